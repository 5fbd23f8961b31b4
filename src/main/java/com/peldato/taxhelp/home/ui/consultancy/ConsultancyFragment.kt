/*
 * Builds the consultancy screen: a three-page tabbed pager that opens on the middle page, and a
 * main floating button that expands or collapses two contact buttons. One contact button places a
 * direct phone call when call permission is held, and otherwise asks for it. The other opens a
 * chat link with a prefilled, URL-encoded message if any installed app can handle it. The binding
 * exists only between onCreateView and onDestroyView, and areFabsVisible decides which way the
 * next main-button tap goes.
 */
package com.peldato.taxhelp.home.ui.consultancy

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.databinding.FragmentConsultancyBinding
import com.peldato.taxhelp.home.ui.consultancy.ui.main.SectionsPagerAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.URLEncoder

class ConsultancyFragment : Fragment() {

    /**
     * Nullable so onDestroyView can drop the view tree; it is non-null only between onCreateView
     * and onDestroyView.
     */
    private var _binding: FragmentConsultancyBinding? = null
    lateinit var login: LoginSession
    private lateinit var fabMain: FloatingActionButton
    private lateinit var fabCustomerSupport: FloatingActionButton
    private lateinit var fabWhatsapp: FloatingActionButton
    /**
     * showFabs sets this true and hideFabs sets it false, so each fabMain tap flips between the
     * two.
     */
    private var areFabsVisible = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout? {
        _binding = FragmentConsultancyBinding.inflate(inflater, container, false)

        login= LoginSession(requireContext())
        FirebaseCrashlytics.getInstance().setCustomKey("Screen", "ConsultancyFragment")


        // childFragmentManager ties the page fragments to this fragment's lifecycle instead of the
        // activity's.
        val sectionsPagerAdapter = SectionsPagerAdapter(requireContext(), childFragmentManager)
        val viewPager: ViewPager = _binding!!.viewPager
        viewPager.adapter = sectionsPagerAdapter
        val tabs: TabLayout = _binding!!.tabs
        tabs.setupWithViewPager(viewPager)

        // Index 1 is the second of three pages, which SectionsPagerAdapter maps to
        // VideoCallConsultancyFragment.
        viewPager.currentItem=1

        fabMain=_binding!!.fabMain
        fabCustomerSupport=_binding!!.fabCustomerSupport
         fabWhatsapp=_binding!!.fabWhatsapp

        fabMain.setOnClickListener {
            if (areFabsVisible) {
                hideFabs()
            } else {
                showFabs()
            }


        fabCustomerSupport.setOnClickListener {

            // ACTION_CALL dials at once without showing the dialer, which is why CALL_PHONE must
            // be granted at runtime first.
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:+15550100123")

            // Check permission first
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CALL_PHONE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The tap that triggers this request does not place the call; only a later tap,
                // after the grant, reaches startActivity.
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.CALL_PHONE),
                    1
                )
                Toast.makeText(context, "Please grant call permission", Toast.LENGTH_SHORT).show()
            } else {
                startActivity(intent)
            }
        }

        fabWhatsapp.setOnClickListener {
            val phoneNumber = "+15550100123"
            val message =
                "Hi Acme Advisors,\nCould you please help me understand the Acme Advisors app so that I can decide which service or consultancy to purchase?"

            // Encode message safely
            val encodedMessage = URLEncoder.encode(message, "UTF-8")
            val url = "https://wa.me/$phoneNumber?text=$encodedMessage"

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = url.toUri()

            // Check if WhatsApp exists
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            } else {
                Toast.makeText(context, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
            }
        }
        }

        return    _binding?.root
    }

    private fun showFabs() {
        // 20dp converted to pixels; at density 2.0 this gives 40px, so both buttons slide up by
        // 40px.
        val offset = 20 * resources.displayMetrics.density

        fabCustomerSupport.apply {
            visibility = View.VISIBLE
            // Alpha and translation are reset before animating, so each expansion starts from the
            // collapsed state even if a hide was still running.
            alpha = 0f
            translationY = 0f
            animate().translationY(-offset).alpha(1f).setDuration(200).start()
        }

        fabWhatsapp.apply {
            visibility = View.VISIBLE
            alpha = 0f
            translationY = 0f
            animate().translationY(-offset ).alpha(1f).setDuration(200).start()
        }

        areFabsVisible = true
    }

    private fun hideFabs() {
        // Visibility goes to GONE only in the end action, so the fade-out stays visible while it
        // runs.
        fabCustomerSupport.animate().translationY(0f).alpha(0f).setDuration(200)
            .withEndAction { fabCustomerSupport.visibility = View.GONE }.start()

        fabWhatsapp.animate().translationY(0f).alpha(0f).setDuration(200)
            .withEndAction { fabWhatsapp.visibility = View.GONE }.start()

        // The flag is set at once rather than when the animation ends, so a quick second tap calls
        // showFabs during the fade.
        areFabsVisible = false
    }


    override fun onDestroyView() {
        // The binding is cleared before super so the fragment stops holding the destroyed view
        // hierarchy.
        _binding = null
        super.onDestroyView()
    }
}
