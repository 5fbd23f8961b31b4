/*
 * Shows a pull-to-refresh list of self-way entries for the initial dashboard, fed by
 * InitialSelfWayViewModel, with a placeholder image when no entries arrive. onCreateView inflates
 * the binding, adds observers that build a selfWayNameListAdp from the notification list and
 * category set, and starts the first fetch; each swipe posts a delayed refetch on refreshHandler,
 * which onPause cancels. The same method sets up a floating button menu that expands into call and
 * chat buttons, an exit confirmation on back, and a Play in-app update check. Update state passes
 * from checkForAppUpdate to registerUpdateListener to showUpdateCompleteDialog, and onDestroyView
 * unregisters that listener and drops the binding.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialSelfWay

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.peldato.taxhelp.R
import com.peldato.taxhelp.InitialDashboard.ui.initialSelfWay.initialSelfWayListAdp.selfWayNameListAdp
import com.peldato.taxhelp.databinding.FragmentInitialSelfWayBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.net.URLEncoder

class InitialSelfWay : Fragment() {

    /**
     * Set in onCreateView and cleared at the end of onDestroyView; the !! reads in onPause and
     * onDestroyView assume they run between those two points.
     */
    private var _binding: FragmentInitialSelfWayBinding? = null
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    private lateinit var selfWayRecycler: RecyclerView
    private lateinit var noDataimg: ImageView
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Kept so onDestroyView can unregister the same instance; it stays null unless an immediate
     * update flow was started.
     */
    private var installStateUpdatedListener: InstallStateUpdatedListener? = null

    /**
     * Assigned in onCreateView; onPause passes it to removeCallbacks, so it must be set before the
     * first pause.
     */
    private lateinit var refreshRunnable: Runnable
    /**
     * Bound to the main looper so the posted runnable can touch views directly.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())

    /**
     * Passed to startUpdateFlowForResult and matched again in onActivityResult to pick out the
     * update result.
     */
    private val appUpdateRequestCode = 180223

    private lateinit var fabMain: FloatingActionButton
    private lateinit var fabCustomerSupport: FloatingActionButton
    private lateinit var fabWhatsapp: FloatingActionButton
    /**
     * Changed only by showFabs and hideFabs, and read by the main button to choose which of the
     * two to call.
     */
    private var areFabsVisible = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): SwipeRefreshLayout? {
        // Scoped to this fragment, so the observers and the refresh runnable below all talk to the
        // same instance.
        val enquiryViewModel =
            ViewModelProvider(this)[InitialSelfWayViewModel::class.java]

        _binding = FragmentInitialSelfWayBinding.inflate(inflater, container, false)
        // The binding was just inflated, so the !! throws only if the layout lacks this view.
        selfWayRecycler = _binding?.selfwayRecyclerviewa!!
        selfWayRecycler.layoutManager = LinearLayoutManager(context)
        selfWayRecycler.setHasFixedSize(true)
        noDataimg = _binding?.noSelfWayDataImageView!!


        // Tag Crashlytics reports with the current screen
        FirebaseCrashlytics.getInstance().setCustomKey("InitialScreen", "InitialSelfWayFragment")



        // Initialize FABs
        fabMain = _binding?.fabMain!!
        fabCustomerSupport = _binding?.fabCustomerSupport!!
        fabWhatsapp = _binding?.fabWhatsapp!!

        // FAB main button click handler; the sub-FAB handlers are attached on tap
        fabMain.setOnClickListener {
            // Toggles the menu: a first tap expands the two secondary buttons, the next tap
            // collapses them.
            if (!areFabsVisible) {
                showFabs()
            } else {
                hideFabs()
            }

            // Customer support FAB
            fabCustomerSupport.setOnClickListener {
                // ACTION_CALL dials straight away and needs the CALL_PHONE runtime permission;
                // without it startActivity would throw a SecurityException.
                val dialIntent = Intent(Intent.ACTION_CALL)
                dialIntent.data = Uri.parse("tel:+910000000000")

                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The request uses code 1 and nothing here places the call after a grant, so
                    // the user has to tap again once permission is given.
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CALL_PHONE),
                        1
                    )
                    Toast.makeText(context, "Please grant call permission", Toast.LENGTH_SHORT).show()
                } else {
                    startActivity(dialIntent)
                }
            }

            // WhatsApp FAB
            fabWhatsapp.setOnClickListener {
                val phone = "+910000000000"
                val text = "Hi Example Co,\nCould you please help me understand the Example Co app so that I can decide which service or consultancy to purchase?"
                // The message goes through URLEncoder with UTF-8 so the newline, commas and
                // question mark survive as one query parameter; spaces become plus signs.
                val url = "https://wa.me/$phone?text=${URLEncoder.encode(text, "UTF-8")}"
                val whatsappIntent = Intent(Intent.ACTION_VIEW)
                whatsappIntent.data = Uri.parse(url)

                // resolveActivity is null when no installed app handles the link, so a toast is
                // shown instead of letting startActivity throw ActivityNotFoundException.
                if (whatsappIntent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(whatsappIntent)
                } else {
                    Toast.makeText(context, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // A null or empty list shows the placeholder at once; a non-empty one is paired with the
        // latest categorySet in a nested observer before an adapter is built.
        enquiryViewModel.notificationList.observe(viewLifecycleOwner) {
            if (it != null && it.isNotEmpty()) {
                enquiryViewModel.categorySet.observe(viewLifecycleOwner) { set ->
                    if (it != null && it.isNotEmpty()) {
                        // A fresh adapter replaces the old one on each emission, and a null
                        // category set is passed as an empty set.
                        selfWayRecycler.adapter = selfWayNameListAdp(
                            it,
                            requireContext(),
                            set.orEmpty()
                        )
                        noDataimg.visibility = View.GONE
                    } else {
                        noDataimg.visibility = View.VISIBLE
                    }
                }
            } else {
                noDataimg.visibility = View.VISIBLE
            }
        }
        // First load; later loads come only from the swipe runnable below.
        enquiryViewModel.fetchSelfWayNotifications()

        // Refetches and then stops the spinner; the new data reaches the list through the
        // observers above, not through this runnable.
        refreshRunnable = Runnable {
            enquiryViewModel.fetchSelfWayNotifications()
            _binding?.selfwayRefreshLayout?.isRefreshing = false
        }

        _binding?.selfwayRefreshLayout!!.setOnRefreshListener {
            // Each swipe waits 2000 ms before refetching, so the spinner stays visible for at
            // least that long.
            refreshHandler.postDelayed(refreshRunnable, 2000)
        }

        // Enabled from the start, so every back press while this view exists opens the dialog, and
        // leaving only happens through Yes.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val alertDialog: AlertDialog.Builder = AlertDialog.Builder(context)
                alertDialog.setMessage("Do you want to exit !")
                alertDialog.setTitle("Alert ")
                alertDialog.setCancelable(false)

                // Yes finishes the hosting activity and then applies the slide-out transition; No
                // just closes the dialog.
                alertDialog.setPositiveButton("Yes") { _, _ ->
                    (context as Activity).finish()
                    (context as? Activity)?.overridePendingTransition(
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )
                }
                alertDialog.setNegativeButton("No") { dialog, _ ->
                    dialog.cancel()
                }
                val alert: AlertDialog = alertDialog.create()
                alert.show()
            }
        }

        // Must be created before checkForAppUpdate, which reads it straight away.
        appUpdateManager = AppUpdateManagerFactory.create(requireContext())
        checkForAppUpdate()
        // This callback is tied to the view's lifecycle, so it is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        return _binding?.root
    }

    override fun onStart() {
        super.onStart()
        // Each start resets to the list view. The placeholder is hidden only when the list has
        // items; otherwise it keeps the state the observers last set.
        if ((selfWayRecycler.adapter?.itemCount ?: 0) > 0) noDataimg.visibility = View.GONE
        selfWayRecycler.visibility = View.VISIBLE
    }

    // Check for app update
    private fun checkForAppUpdate() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // The flow starts only when an update is available and the immediate type is allowed;
        // every other case is just logged.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                Log.d("UpdateFragment", "Update available. Starting update flow.")

                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    requireActivity(),
                    appUpdateRequestCode
                )

                // The listener is registered after the flow is launched and stays registered until
                // onDestroyView.
                registerUpdateListener()
            } else {
                Log.d("UpdateFragment", "No update available or update type not allowed.")
            }
        }.addOnFailureListener { exception ->
            Log.e("UpdateFragment", "Failed to check update availability", exception)
        }
    }

    private fun registerUpdateListener() {
        // Only DOWNLOADED, INSTALLED and FAILED get a reaction; every other status is ignored.
        installStateUpdatedListener = InstallStateUpdatedListener { state ->
            when (state.installStatus()) {
                InstallStatus.DOWNLOADED -> {
                    showUpdateCompleteDialog()
                }
                InstallStatus.INSTALLED -> {
                    Toast.makeText(context, "App updated successfully!", Toast.LENGTH_LONG).show()
                }
                InstallStatus.FAILED -> {
                    Toast.makeText(context, "Update failed. Please try again.", Toast.LENGTH_LONG)
                        .show()
                }
            }
        }

        // The property was assigned on the statement above, so the !! holds here.
        appUpdateManager.registerListener(installStateUpdatedListener!!)
    }


    private fun showUpdateCompleteDialog() {
        // Both Install and cancelling the dialog call completeUpdate, so the install goes ahead
        // either way.
        AlertDialog.Builder(context)
            .setTitle("Update Downloaded")
            .setMessage("The update has been downloaded. The app will now install the update.")
            .setPositiveButton("Install") { _, _ ->
                appUpdateManager.completeUpdate()
            }
            .setOnCancelListener {
                appUpdateManager.completeUpdate()
            }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the update request code is checked; a result other than RESULT_OK is logged without
        // a retry, and every code still reaches super.
        if (requestCode == appUpdateRequestCode) {
            if (resultCode != Activity.RESULT_OK) {
                Log.e("UpdateFragment", "Update flow failed! Result code: $resultCode")
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showFabs() {
        // For example, at density 2.0 the 20 dp offset is 40 px, so both buttons rise 40 px above
        // their resting place.
        val animationOffset = 20f * resources.displayMetrics.density // Convert dp to pixels

        // Animate customer support FAB
        fabCustomerSupport.visibility = View.VISIBLE
        // Alpha and position are reset first so each expand starts from transparent at the resting
        // place, even when a hide animation was cut short.
        fabCustomerSupport.alpha = 0f
        fabCustomerSupport.translationY = 0f
        fabCustomerSupport.animate()
            .translationY(-animationOffset)
            .alpha(1f)
            .setDuration(200)
            .start()

        // Animate WhatsApp FAB
        fabWhatsapp.visibility = View.VISIBLE
        fabWhatsapp.alpha = 0f
        fabWhatsapp.translationY = 0f
        fabWhatsapp.animate()
            .translationY(-animationOffset)
            .alpha(1f)
            .setDuration(200)
            .start()

        areFabsVisible = true
    }

    /**
     * Reverses showFabs by sliding both buttons back to their resting place while fading them out
     * over 200 ms.
     */
    private fun hideFabs() {
        // Animate customer support FAB
        fabCustomerSupport.animate()
            .translationY(0f)
            .alpha(0f)
            .setDuration(200)
            .withEndAction {
                // Visibility becomes GONE only once the fade ends, so the button stays drawn while
                // it animates out.
                fabCustomerSupport.visibility = View.GONE
            }
            .start()

        // Animate WhatsApp FAB
        fabWhatsapp.animate()
            .translationY(0f)
            .alpha(0f)
            .setDuration(200)
            .withEndAction {
                fabWhatsapp.visibility = View.GONE
            }
            .start()

        areFabsVisible = false
    }

    override fun onPause() {
        super.onPause()
        // Drops any refresh still waiting in its 2000 ms delay so it cannot fire while paused, and
        // stops the spinner it would have cleared.
        refreshHandler.removeCallbacks(refreshRunnable)
        _binding?.selfwayRefreshLayout!!.isRefreshing = false
    }

    override fun onDestroyView() {
        // The refresh listener is cleared and the update listener unregistered before the binding
        // is dropped, so neither can reach views that no longer exist.
        _binding?.selfwayRefreshLayout!!.setOnRefreshListener(null)
        _binding?.selfwayRefreshLayout?.isRefreshing = false
        installStateUpdatedListener?.let { appUpdateManager.unregisterListener(it) }
        installStateUpdatedListener = null
        _binding = null
        super.onDestroyView()
    }
}
