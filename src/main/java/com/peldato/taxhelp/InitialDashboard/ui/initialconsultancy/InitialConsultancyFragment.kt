/*
 * Builds a screen with swipeable tabs, a back-press exit confirmation and a small floating action
 * menu. onCreateView inflates the view binding and connects a ViewPager and its tabs to
 * InitialSectionsPagerAdapter, opening on the second page. It registers a back-press callback that
 * asks before finishing the activity. Clicking the main floating button shows or hides two
 * secondary buttons, one for a direct phone call and one for a prefilled chat link; showFabs and
 * hideFabs animate them and keep areFabsVisible in step. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.ui.main.InitialSectionsPagerAdapter
import com.peldato.taxhelp.R
import com.peldato.taxhelp.databinding.FragmentInitialconsultancyfragmentBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.URLEncoder

class InitialConsultancyFragment : Fragment() {

    private var _binding: FragmentInitialconsultancyfragmentBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView has cleared
     * _binding, so it is only usable while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * The main button's click reads this flag to decide whether to show or hide; showFabs sets it
     * to true and hideFabs sets it to false as soon as their animations start.
     */
    private var areFabsVisible = false

    /**
     * Assigned from the binding in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fabMain: FloatingActionButton
    private lateinit var fabCustomerSupport: FloatingActionButton
    private lateinit var fabWhatsapp: FloatingActionButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInitialconsultancyfragmentBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Tags later crash reports with the screen that was active.
        FirebaseCrashlytics.getInstance().setCustomKey("InitialScreen", "InitialConsultancyFragment")
        // Passing childFragmentManager makes the pages nested children of this fragment, so their
        // lifecycle follows it.
        val sectionsPagerAdapter = InitialSectionsPagerAdapter(requireContext(), childFragmentManager)
        val viewPager: ViewPager = binding.viewPager
        viewPager.adapter = sectionsPagerAdapter
        val tabs: TabLayout = binding.tabs
        // Tab titles come from the adapter's page titles, and selecting a tab and swiping stay in
        // sync.
        tabs.setupWithViewPager(viewPager)


        // The index is zero-based, so 1 opens on the second page.
        viewPager.currentItem = 1
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true ) {
                override fun handleOnBackPressed() {
                    // Ask before closing the app
                    val alert: AlertDialog.Builder = AlertDialog.Builder(context)
                    alert.setMessage("Do you want to exit !")
                    alert.setTitle("Alert ")
                    // With cancelable off, neither the back key nor a tap outside closes the
                    // dialog, so the user must choose Yes or No.
                    alert.setCancelable(false)
                    alert.setPositiveButton("Yes") { dialog, which ->
                        // finish() is used to close app
                        (context as Activity).finish()
                        val activity = context as? Activity
                        // Called right after finish so that the closing activity uses the slide
                        // animations.
                        activity?.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                    }

                    // If user press no then dialog box is canceled.
                    alert.setNegativeButton("No") { dialog, which -> dialog.cancel() }
                    val alertDialog = alert.create()
                    alertDialog.show()
                }
            }
        // With the view lifecycle as owner, this callback is removed when the fragment's view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        fabMain = binding.fabMain
        fabCustomerSupport = binding.fabCustomerSupport
        fabWhatsapp = binding.fabWhatsapp

        // The secondary FAB listeners are (re)attached each time the main FAB is clicked
        fabMain.setOnClickListener {
            if (!areFabsVisible) {
                showFabs()
            } else {
                hideFabs()
            }

            fabCustomerSupport.setOnClickListener {
                val callIntent = Intent(Intent.ACTION_CALL)
                // ACTION_CALL with a tel: URI places the call without stopping in the dialer,
                // which is why the CALL_PHONE check below is needed.
                callIntent.data = Uri.parse("tel:+910000000001")

                // If permission is missing, the system prompt is requested and no call is made on
                // this tap, so the user has to tap again after granting it.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Request permission
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CALL_PHONE),
                        1
                    )
                    Toast.makeText(context, "Please grant call permission", Toast.LENGTH_SHORT).show()
                } else {
                    startActivity(callIntent)
                }
            }

            fabWhatsapp.setOnClickListener {
                val phone = "+910000000001"
                val message = "Hi Sampleco,\nCould you please help me understand the Sampleco app so that I can decide which service or consultancy to purchase?"
                // URLEncoder uses form encoding, so spaces become +, the newline becomes %0A and ?
                // becomes %3F, keeping the whole message a single text query value.
                val url = "https://wa.me/$phone?text=${URLEncoder.encode(message, "UTF-8")}"
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                // resolveActivity returns null when no installed app handles the link, which
                // avoids an ActivityNotFoundException from startActivity.
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(intent)
                } else {
                    Toast.makeText(context, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
                }
            }
        }


        return root
    }
    private fun showFabs() {
        // Define margin
        val margin = 20 // Margin in dp
        // Density converts dp to pixels; for example, 20 dp at density 2.0 gives 40 px.
        val scale = resources.displayMetrics.density
        val marginPx = margin * scale
        // Distance to move the FABs up
        val customerSupportTranslationY = -marginPx * 1
        val whatsappTranslationY = -marginPx * 1

        // Show FABs and apply animation
        fabCustomerSupport.apply {
            visibility = View.VISIBLE
            // Alpha and position are reset before each reveal, so the animation always starts
            // fully transparent from the base position.
            alpha = 0f
            translationY = 0f
            animate()
                .translationY(customerSupportTranslationY)
                .alpha(1f)
                .setDuration(200)
                .start()
        }

        fabWhatsapp.apply {
            visibility = View.VISIBLE
            alpha = 0f
            translationY = 0f
            animate()
                .translationY(whatsappTranslationY)
                .alpha(1f)
                .setDuration(200)
                .start()
        }

        areFabsVisible = true
    }

    private fun hideFabs() {
        // Hide all FABs and apply animation
        fabCustomerSupport.animate()
            .translationY(0f)
            .alpha(0f)
            .setDuration(200)
            .withEndAction {
                // Setting the view to GONE only after the fade lets the animation be seen, and
                // afterwards the hidden button no longer takes touches or layout space.
                fabCustomerSupport.visibility = View.GONE
            }.start()

        fabWhatsapp.animate()
            .translationY(0f)
            .alpha(0f)
            .setDuration(200)
            .withEndAction {
                fabWhatsapp.visibility = View.GONE
            }.start()

        areFabsVisible = false
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here to avoid holding the
        // destroyed view hierarchy.
        _binding = null
    }
}
