/*
 * Builds the initial home screen. It inflates the view binding, subscribes to a view model's
 * LiveData for a banner image, its link, a service list and a consultant list, then starts the
 * first fetch of each. A single consultant list feeds three horizontal lists, each filtered on a
 * different status field and each with its own empty-state image. A swipe-to-refresh gesture
 * schedules all three fetches again on a main-thread handler after a delay, and onPause cancels
 * that pending work. Back presses ask for confirmation before finishing the activity, and a main
 * floating button expands two contact buttons, one for a phone call and one for a chat link.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialhome

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peldato.taxhelp.InitialDashboard.ui.initialhome.InitialHomeAdapter.InitialHomeConsultantHorizontialAdapter
import com.peldato.taxhelp.InitialDashboard.ui.initialhome.InitialHomeAdapter.InitialHomeServiceHorizontialAdapter
import com.peldato.taxhelp.InitialDashboard.ui.initialhome.InitialHomeAdapter.InitialHorizontialCallConsultant
import com.peldato.taxhelp.InitialDashboard.ui.initialhome.InitialHomeAdapter.InitialHorizontialVideoConsultant
import com.peldato.taxhelp.R
import com.peldato.taxhelp.databinding.ActivityHomeinitialBinding
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.URLEncoder

class InitialHomeFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so delayed work reads _binding with safe calls instead.
     */
    private var _binding: ActivityHomeinitialBinding? = null
    private val binding get() = _binding!!
    private lateinit var consultantHome: RecyclerView
    private lateinit var serviceHome: RecyclerView
    private lateinit var fabMain: FloatingActionButton
    private lateinit var fabCustomerSupport: FloatingActionButton
    private lateinit var fabWhatsapp: FloatingActionButton
    /**
     * Tracks whether the two contact buttons are expanded; showFabs and hideFabs set it, and the
     * main button's click reads it to pick which one to call.
     */
    private var areFabsVisible = false
    /**
     * Bound to the main looper so the delayed refresh runs on the UI thread and can touch views.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned in onCreateView; onPause dereferences it, so it relies on onCreateView having run
     * first.
     */
    private lateinit var refreshRunnable: Runnable

    @SuppressLint("InvalidFragmentVersionForActivityResult")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SwipeRefreshLayout? {
        // Scoped to this fragment, while every observer below is bound to viewLifecycleOwner, so
        // observers detach with the view and the view model outlives it.
        val viewModel = ViewModelProvider(this).get(InitialHomeViewModel::class.java)

        _binding = ActivityHomeinitialBinding.inflate(inflater, container, false)
        consultantHome = binding.consultantHomeListRecyclerview
        consultantHome.setHasFixedSize(true)
        // The video and call consultant lists get the same fixed-size hint as the chat list.
        binding.consultantHomeListRecyclerviews.setHasFixedSize(true)
        binding.consultantHomeListRecyclerviewss.setHasFixedSize(true)
        serviceHome = binding.serviceHomeListRecyclerview

        serviceHome.setHasFixedSize(true)
        FirebaseCrashlytics.getInstance().setCustomKey("InitialScreen", "InitialHomeFragment")
        // Local holder captured by the banner click listener; it stays null until webUrl emits, so
        // taps before then do nothing.
        var WEB_URL:String? = null


        // Collect banner url; when received, load into ImageView
        viewModel.bannerUrl.observe(viewLifecycleOwner) { url ->
            try {
                // A null emission ends this callback without touching the image.
                val safeUrl = url ?: return@observe
                if (safeUrl.isNotEmpty() && (safeUrl.lowercase().startsWith("https") || safeUrl.lowercase().startsWith("http"))) {
                    Glide.with(requireContext()).load(safeUrl).into(binding.imageView36)
                }
            } catch (e:Exception){

            }
        }

        // Error handling
        viewModel.errorMessage.observe(viewLifecycleOwner) { msg ->
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
        }
        viewModel.webUrl.observe(viewLifecycleOwner){ url->
            try {
                // Each emission replaces the link held for the banner click.
                WEB_URL = url.toString()
            } catch (e:Exception){

            }

        }
        binding.imageView36.setOnClickListener {
            // The link must be both non-empty and non-blank, so a value of only spaces is
            // rejected.
            if(WEB_URL?.isNotEmpty() == true && WEB_URL!!.isNotBlank()){
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(WEB_URL))
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                // The intent is limited to one browser package; if that package is absent,
                // startActivity throws ActivityNotFoundException, which is caught, so the tap does
                // nothing.
                intent.setPackage("com.android.chrome")
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
        }
        // Starts the banner load; its results arrive through the bannerUrl and webUrl observers
        // above.
        viewModel.getBanner()

        // Fetch service list
        viewModel.serviceList.observe(viewLifecycleOwner) { list ->
            try {
                // A null or empty list hides the heading but leaves any adapter set by an earlier
                // emission in place.
                if (!list.isNullOrEmpty()) {
                    // A new adapter is built on every emission rather than updating the existing
                    // one.
                    val servicadapter = InitialHomeServiceHorizontialAdapter(list, requireContext())
                    serviceHome.adapter = servicadapter
                    binding.textView6.visibility = View.VISIBLE
                } else {
                    binding.textView6.visibility = View.GONE
                }



            } catch (e:Exception){

            }

        }
        // Starts the service load that the observer above consumes.
        viewModel.getServices()

        // Fetch home consultants
        viewModel.consultantListLiveData.observe(viewLifecycleOwner) { list ->
            try {
                // The three consultant observers share one LiveData, so each gets every emission;
                // a null or empty list shows this section's empty-state image.
                if (!list.isNullOrEmpty()) {
                    // Drops consultants whose chat_status is "I"; e.g. statuses A, I, A leave two
                    // entries. Emptiness is judged on the unfiltered list, so if all are dropped
                    // the adapter gets an empty list and the empty-state image stays hidden.
                    val filteredList = list?.filter { item ->
                        item.chat_status != "I"
                    }

                    // Check if it's safe to set the adapter
                    val safeFilteredList = filteredList ?: emptyList() // In case it's null, use an empty list

                    // Set the adapter to the consultantHome
                    consultantHome.adapter = InitialHomeConsultantHorizontialAdapter(safeFilteredList, requireContext(), "")

                    binding.noDataImageViewchat.visibility = View.GONE
                } else {
                    binding.noDataImageViewchat.visibility = View.VISIBLE
                }
            } catch (e:Exception){

            }

        }
        viewModel.consultantListLiveData.observe(viewLifecycleOwner) { list ->
            try {
                if (!list.isNullOrEmpty()) {
                    // Same rule as the chat list, keyed on video_status instead.
                    val filteredList = list?.filter { item ->
                        item.video_status != "I"
                    }

                    // Check if it's safe to set the adapter
                    val safeFilteredList = filteredList ?: emptyList() // In case it's null, use an empty list

                    // Set the adapter to the video consultant list
                    binding.consultantHomeListRecyclerviews.adapter = InitialHorizontialVideoConsultant(safeFilteredList, requireContext(), "")

                    binding.noDataImageViewvideocall.visibility = View.GONE
                } else {
                    binding.noDataImageViewvideocall.visibility = View.VISIBLE
                }
            } catch (e:Exception){

            }

        }
        viewModel.consultantListLiveData.observe(viewLifecycleOwner) { list ->
            try {
                if (!list.isNullOrEmpty()) {
                    // Same rule again, keyed on call_status.
                    val filteredList = list?.filter { item ->
                        item.call_status != "I"
                    }

                    // Check if it's safe to set the adapter
                    val safeFilteredList = filteredList ?: emptyList() // In case it's null, use an empty list

                    // Set the adapter to the call consultant list
                    binding.consultantHomeListRecyclerviewss.adapter = InitialHorizontialCallConsultant(safeFilteredList, requireContext(), "")

                    binding.noDataImageViewoncall.visibility = View.GONE
                } else {
                    binding.noDataImageViewoncall.visibility = View.VISIBLE
                }
            } catch (e:Exception){

            }

        }
        // One fetch fills all three consultant lists.
        viewModel.getHomeConsultantList()


        // Re-runs the three fetches and then stops the spinner at once, so the spinner ends when
        // the requests are started, not when their results arrive.
        refreshRunnable = Runnable {
            viewModel.getBanner()
            viewModel.getServices()
            viewModel.getHomeConsultantList()


            // End refresh animation
            _binding?.swipeRefreshLayout?.isRefreshing = false
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            // Each pull posts another run two seconds later; a second pull inside that window
            // queues a second run.
            refreshHandler.postDelayed(refreshRunnable, 2000)
        }

        // Enabled from the start, so it takes every back press while this view exists.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    // Handle the back button event
                    // Create a dialog to confirm if the user really wants to exit the app
                    val alertDialogBuilder =
                        AlertDialog.Builder(getContext()) // Pass the context of the activity or fragment
                    // The dialog cannot be dismissed by tapping outside; the user must pick Yes or
                    // No.
                    alertDialogBuilder.setMessage("Do you want to exit !")
                    alertDialogBuilder.setTitle("Alert ")
                    alertDialogBuilder.setCancelable(false)
                    // Yes finishes the host activity, which the cast requires getContext() to be,
                    // and then sets a slide exit transition.
                    alertDialogBuilder.setPositiveButton(
                        "Yes"
                    ) { dialog, which ->
                        // Exit the app
                        (getContext() as Activity).finish()
                        // overridePendingTransition is called right after finish so the activity
                        // leaves with the slide animation.
                        val activity = getContext() as? Activity
                        activity?.overridePendingTransition(
                            R.anim.slide_in_left,
                            R.anim.slide_out_right
                        )
                    }
                    // No only dismisses the dialog and leaves the screen as it was.
                    alertDialogBuilder.setNegativeButton(
                        "No"
                    ) { dialog, which -> dialog.cancel() }
                    val alertDialog = alertDialogBuilder.create()
                    alertDialog.show()
                }
            }

        // Registered against this fragment's view lifecycle, so it is removed when the view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher()
            .addCallback(viewLifecycleOwner, callback)

        // FAB behavior setup
        fabMain = binding.fabMain
        // The two contact buttons start hidden in the layout flow until showFabs makes them
        // visible.
        fabCustomerSupport = binding.fabCustomerSupport
        fabWhatsapp = binding.fabWhatsapp

        // The call and chat listeners are assigned inside this click handler, so they take effect
        // only after the first tap on the main button and are reassigned on each later tap.
        fabMain.setOnClickListener {
            if (!areFabsVisible) {
                showFabs()
            } else {
                hideFabs()
            }

            // Customer Support (Call)
            fabCustomerSupport.setOnClickListener {
                // Place a call to the support number
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:+15555550100")

                // Without CALL_PHONE it requests the permission with request code 1 and shows a
                // hint instead of calling; a call is placed only on a tap made while the
                // permission is held.
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CALL_PHONE), 1)
                    Toast.makeText(getContext(), "Please grant call permission", Toast.LENGTH_SHORT).show()
                } else {
                    startActivity(intent)
                }
            }

            // WhatsApp Intent
            fabWhatsapp.setOnClickListener {
                // Encode the message using UTF-8
                val message = "Hi Example Team,\nCould you please help me understand the Example app so that I can decide which service or consultancy to purchase?"
                // URL encoding turns spaces into "+" and the newline into "%0A", so the whole text
                // travels as one query parameter.
                val encodedMessage = URLEncoder.encode(message, "UTF-8")

                // Create WhatsApp URL with the pre-filled message
                val url = "https://wa.me/+15555550100?text=$encodedMessage"

                // Create an intent to open WhatsApp
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)

                // Check if WhatsApp is installed
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(intent) // Launch WhatsApp
                } else {
                    Toast.makeText(getContext(), "WhatsApp not installed", Toast.LENGTH_SHORT).show()
                }
            }
        }


        // Returns the binding root, which the declared return type treats as a SwipeRefreshLayout.
        return _binding?.root
    }

    private fun showFabs() {
        // The offset is 20dp in pixels; at density 2.0 it is 40px, so each button rises 40px from
        // its rest position while fading in over 200ms.
        val translationY = 20f * resources.displayMetrics.density
        // Customer Support FAB (middle)
        fabCustomerSupport.visibility = View.VISIBLE
        // Alpha and offset are reset first so every show starts from the same hidden position,
        // even if a hide animation was still running.
        fabCustomerSupport.alpha = 0f
        fabCustomerSupport.translationY = 0f
        fabCustomerSupport.animate()
            .translationY(-translationY)
            .alpha(1f)
            .setDuration(200)
            .start()

        // WhatsApp FAB (top)
        fabWhatsapp.visibility = View.VISIBLE
        fabWhatsapp.alpha = 0f
        fabWhatsapp.translationY = 0f
        fabWhatsapp.animate()
            .translationY(-translationY)
            .alpha(1f)
            .setDuration(200)
            .start()

        // The flag flips at once rather than when the animation ends, so a quick second tap starts
        // hiding mid-animation.
        areFabsVisible = true
    }

    /**
     * Both buttons slide back to their rest position and fade out; visibility becomes GONE only
     * when each animation ends, so they can still take taps while fading.
     */
    private fun hideFabs() {
        // Customer Support FAB (middle)
        fabCustomerSupport.animate()
            .translationY(0f)
            .alpha(0f)
            .setDuration(200)
            .withEndAction {
                fabCustomerSupport.visibility = View.GONE
            }
            .start()

        // WhatsApp FAB (top)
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
        // Cancels any pending refresh so it cannot fire while paused; the spinner is cleared here
        // because that cancelled run would have cleared it.
        refreshHandler.removeCallbacks(refreshRunnable)
        binding.swipeRefreshLayout.isRefreshing = false
    }


    override fun onDestroyView() {
        // The refresh listener is detached while the binding still exists, before the reference is
        // dropped.
        binding.swipeRefreshLayout.setOnRefreshListener(null)
        _binding?.swipeRefreshLayout?.isRefreshing = false
        // Releasing the binding lets the view hierarchy be collected; any later use of binding
        // throws until onCreateView runs again.
        _binding = null
        super.onDestroyView()
    }

}
