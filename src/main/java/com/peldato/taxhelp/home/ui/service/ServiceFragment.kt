/*
 * Shows services from ServiceViewModel in a list with keyword search, a bottom sort-and-filter
 * dialog, pull-to-refresh and two contact buttons. onCreateView wires it all: the serviceLiveData
 * observer draws the full list, search text feeds filteredList, and the dialog's Apply button
 * reads filteredLists. Each path installs a new ServiceAdapter, or swaps the list for the no-data
 * image when the result is empty. Refresh and reset call getServices and let the serviceLiveData
 * observer redraw. The binding, the pending refresh runnable and the floating-button flag are
 * shared across callbacks, and onPause and onDestroyView tear them down.
 */
package com.peldato.taxhelp.home.ui.service

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.peldato.taxhelp.R
import com.peldato.taxhelp.databinding.FragmentServiceBinding
import com.peldato.taxhelp.home.ui.service.serviceAdapter.ServiceAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.net.URLEncoder

class ServiceFragment : Fragment() {

    /**
     * Backing field for binding; set in onCreateView and cleared to null in onDestroyView, so code
     * that may run after the view is gone reads this field with safe calls instead.
     */
    private var _binding: FragmentServiceBinding? = null

    /**
     * Assigned from the binding in onCreateView, so these views must not be touched before that
     * call.
     */
    private lateinit var searchService : SearchView
    lateinit var noDataimg : ImageView
    /**
     * Alpha byte 00 makes this fully transparent; it becomes the filter dialog's window background
     * so only the inflated layout is drawn, not the default dialog frame.
     */
    private val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    /**
     * Its adapter is replaced, never updated in place, by every path that shows a new result.
     */
    lateinit var serviceRecycler : RecyclerView



    // Fab btn
    private lateinit var fabMain: FloatingActionButton
    /**
     * Start hidden and are shown or hidden only through showFabs and hideFabs, which keep
     * areFabsVisible in step.
     */
    private lateinit var fabCustomerSupport: FloatingActionButton
    private lateinit var fabWhatsapp: FloatingActionButton

    // Visibility state for child FABs
    private var areFabsVisible = false


    /**
     * Bound to the main looper so the refresh runnable runs on the UI thread, where it may touch
     * views.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * Created in onCreateView and removed from refreshHandler in onPause, so onPause relies on
     * onCreateView having run first.
     */
    private lateinit var refreshRunnable: Runnable


    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * The only literal text set here is the dialog title, which is why this lint check is
     * suppressed.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SwipeRefreshLayout? {
        // Scoped to this fragment, so the same view model, and any filter state it holds, outlives
        // a rebuilt view.
        val serviceViewModel = ViewModelProvider(this)[ServiceViewModel::class.java]

        // The root is returned at the end, and the layout's swipe-refresh view is also the
        // declared return type.
        _binding = FragmentServiceBinding.inflate(inflater, container, false)

        serviceRecycler = binding.serviceRecyclerview
        serviceRecycler.layoutManager = LinearLayoutManager(context)
        // Tells the RecyclerView that content changes do not change its own size, which lets it
        // skip re-measuring.
        serviceRecycler.setHasFixedSize(true)

        searchService = binding.serviceSearch
        noDataimg = binding.noServiceDataImageView

        // The custom key is attached to crash reports sent after this point, tagging them with
        // this screen.
        val crashlytics = FirebaseCrashlytics.getInstance()
        // To set custom key-value pairs
        crashlytics.setCustomKey("Screen","ServiceFragment")


        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and are not
        // delivered to a dead binding.
        serviceViewModel.serviceLiveData.observe(viewLifecycleOwner) { postServiceModel ->
            if(postServiceModel.isEmpty()){
                // With no services at all, search and the filter icon are hidden too, so neither
                // can be used until a non-empty list arrives.
                noDataimg.visibility = View.VISIBLE
                serviceRecycler.visibility = View.GONE
                searchService.visibility = View.GONE
                binding.filterIcon.visibility = View.GONE
            }
            else{
                // A fresh adapter on each emission; the two empty strings are passed as they
                // stand.
                serviceRecycler.adapter = ServiceAdapter(postServiceModel, requireContext(),"","")
                serviceRecycler.visibility = View.VISIBLE
                noDataimg.visibility = View.GONE
                searchService.visibility = View.VISIBLE
                binding.filterIcon.visibility = View.VISIBLE
            }
        }
        // Empty arguments request the unfiltered list; the result reaches the observer above.
        serviceViewModel.getServices("","")

        searchService.setOnQueryTextListener(object :SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning true marks submit as handled; filtering happens only on text changes.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                try {
                    // The view model is asked to filter first, and the observer below then shows
                    // whatever filteredList holds.
                    serviceViewModel.filterListByKeyword(newText)
                    // Another observer is registered on each text change, every one tied to the
                    // view's lifecycle.
                    serviceViewModel.filteredList.observe(viewLifecycleOwner){filteredList->

                       if(filteredList == null || filteredList.isEmpty()){
                           // Unlike the full-list path, the search box stays visible here so the
                           // user can edit the query back to a match.
                           serviceRecycler.visibility = View.GONE
                           noDataimg.visibility = View.VISIBLE
                       }else{
                           serviceRecycler.visibility = View.VISIBLE
                           noDataimg.visibility = View.GONE
                           serviceRecycler.adapter = ServiceAdapter(filteredList, requireContext(), "", "")
                       }

                    }

                }catch (e:Exception){
                    // Any exception from filtering is only printed, and the callback still reports
                    // the change as handled.
                    e.printStackTrace()
                }

                return true
            }

        })


        binding.filterIcon.setOnClickListener{
            // Inflated with no parent, so the view is attached only through setView; a new view is
            // built on each tap, so radio selections are not carried between openings.
            val dialogView = LayoutInflater.from(context).inflate(R.layout.filters, null)

            // Tapping this text is the dialog's plain close action; it leaves the shown list
            // unchanged.
            val filterTxt = dialogView.findViewById<TextView>(R.id.removeneedCorrection)

            // Four tab headers; each pairs with one content panel below: sortBy with sortById,
            // language with languageById, Gender with GenderById, State with sortState.
            val sortByLayout = dialogView.findViewById<LinearLayout>(R.id.sortBy)
            val LanguageLayout = dialogView.findViewById<LinearLayout>(R.id.language)
            val GenderLayout = dialogView.findViewById<LinearLayout>(R.id.Gender)
            val StateLayout = dialogView.findViewById<LinearLayout>(R.id.State)


            val priceByID = dialogView.findViewById<LinearLayout>(R.id.sortById)
            val languagesByID = dialogView.findViewById<LinearLayout>(R.id.languageById)
            val GenderByID = dialogView.findViewById<LinearLayout>(R.id.GenderById)
            val sortStateCity = dialogView.findViewById<LinearLayout>(R.id.sortState)

            val applyBtn = dialogView.findViewById<TextView>(R.id.applybtn)
            val filterResetBtn = dialogView.findViewById<TextView>(R.id.filterresetbtn)

            val filterText = dialogView.findViewById<TextView>(R.id.textView17)

            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setView(dialogView)
            // Back presses and taps outside do not close the dialog; it closes only through the
            // close text, Apply or Reset.
            alertDialogBuilder.setCancelable(false)

            // Create the AlertDialog
            val alertDialog = alertDialogBuilder.create()
            // Window settings are changed after create so the window exists for them.
            alertDialog.window?.setBackgroundDrawable(colorDrawable)

            // Set dialog position to bottom
            val layoutParams = alertDialog.window?.attributes

            // Attributes can be null when the dialog has no window, in which case gravity is left
            // as is.
            if (layoutParams != null) {
                layoutParams.gravity = Gravity.BOTTOM
            }
            alertDialog.window?.attributes = layoutParams
            // Applies the slide style from R.style.DialogAnimation to the dialog's show and hide
            // transitions.
            alertDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation



            // showing dialog
            alertDialog.show()

            // Set after show; the view is the dialog's own, so the order has no visible effect.
            filterText.text = "Sort & Filter"

            filterTxt.setOnClickListener {
                alertDialog.dismiss()
            }





            // Opens with the sort tab highlighted: the active header is white and the rest use
            // lighthex.
            sortByLayout.setBackgroundResource(R.color.white)
            LanguageLayout.setBackgroundResource(R.color.lighthex)
            GenderLayout.setBackgroundResource(R.color.lighthex)
            StateLayout.setBackgroundResource(R.color.lighthex)

            // Each header click repeats the same pattern: highlight itself, dim the other three,
            // show its own panel and hide the other three.
            sortByLayout.setOnClickListener {
                sortByLayout.setBackgroundResource(R.color.white)
                LanguageLayout.setBackgroundResource(R.color.lighthex)
                GenderLayout.setBackgroundResource(R.color.lighthex)
                StateLayout.setBackgroundResource(R.color.lighthex)



                priceByID.visibility = View.VISIBLE
                languagesByID.visibility = View.GONE
                GenderByID.visibility = View.GONE
                sortStateCity.visibility = View.GONE
            }

            LanguageLayout.setOnClickListener {
                LanguageLayout.setBackgroundResource(R.color.white)
                sortByLayout.setBackgroundResource(R.color.lighthex)
                GenderLayout.setBackgroundResource(R.color.lighthex)
                StateLayout.setBackgroundResource(R.color.lighthex)

                languagesByID.visibility = View.VISIBLE
                priceByID.visibility = View.GONE
                GenderByID.visibility = View.GONE
                sortStateCity.visibility = View.GONE
            }

            GenderLayout.setOnClickListener {
                GenderLayout.setBackgroundResource(R.color.white)
                sortByLayout.setBackgroundResource(R.color.lighthex)
                LanguageLayout.setBackgroundResource(R.color.lighthex)
                StateLayout.setBackgroundResource(R.color.lighthex)

                GenderByID.visibility = View.VISIBLE
                priceByID.visibility = View.GONE
                languagesByID.visibility = View.GONE
                sortStateCity.visibility = View.GONE
            }

            StateLayout.setOnClickListener {
                StateLayout.setBackgroundResource(R.color.white)

                GenderLayout.setBackgroundResource(R.color.lighthex)
                sortByLayout.setBackgroundResource(R.color.lighthex)
                LanguageLayout.setBackgroundResource(R.color.lighthex)

                sortStateCity.visibility = View.VISIBLE
                GenderByID.visibility = View.GONE
                priceByID.visibility = View.GONE
                languagesByID.visibility = View.GONE
            }





            // The cast throws if this id is not a RadioGroup in the filters layout; the same holds
            // for the other three groups.
            val sortRadioGroup = dialogView.findViewById<View>(R.id.radioGroup) as RadioGroup
            // Filtering is requested as soon as a button is checked, but the list on screen
            // changes only when Apply is pressed; ids not tested here are ignored.
            sortRadioGroup.setOnCheckedChangeListener { _, btnId ->
                if (btnId==R.id.high){
                    // The high button calls filterRating and the low button calls filterPriceLow,
                    // each with true.
                    serviceViewModel.filterRating(true)
                }else if (btnId==R.id.low){
                    serviceViewModel.filterPriceLow(true)
                }
            }

            // Passes the gender label exactly as written, including the capital first letter.
            val genderby = dialogView.findViewById<View>(R.id.radioGroup2)as RadioGroup
            genderby.setOnCheckedChangeListener { _, btnId ->
                if(btnId==R.id.female){
                    serviceViewModel.filterGenderList("Female")
                }else if(btnId==R.id.male){
                    serviceViewModel.filterGenderList("Male")
                }
            }


            val languageFilter = dialogView.findViewById<View>(R.id.radioGroup1)as RadioGroup
            // Each language button maps to one label string passed unchanged to
            // filterLanguageList.
            languageFilter.setOnCheckedChangeListener { _, btnId ->
                if (btnId==R.id.english){
                    serviceViewModel.filterLanguageList("English")
                }else if(btnId==R.id.hindi){
                    serviceViewModel.filterLanguageList("Hindi")
                }else if (btnId==R.id.marathi){
                    serviceViewModel.filterLanguageList("Marathi")
                }else if (btnId==R.id.Bengali){
                    serviceViewModel.filterLanguageList("Bengali")
                }else if (btnId==R.id.Telugu){
                    serviceViewModel.filterLanguageList("Telugu")
                }else if (btnId==R.id.Tamil){
                    serviceViewModel.filterLanguageList("Tamil")
                }else if (btnId==R.id.Gujarati){
                    serviceViewModel.filterLanguageList("Gujarati")
                }else if (btnId==R.id.Urdu){
                    serviceViewModel.filterLanguageList("Urdu")
                }else if (btnId==R.id.Kannada){
                    serviceViewModel.filterLanguageList("Kannada")
                }else if (btnId==R.id.Odia){
                    serviceViewModel.filterLanguageList("Odia")
                }else if (btnId==R.id.Malayalam){
                    serviceViewModel.filterLanguageList("Malayalam")
                }

            }


            val StateFilter= dialogView.findViewById<View>(R.id.radioGroup1State)as RadioGroup
            // Each state button maps to the full display name passed to filterStateList, with
            // spaces, for example Tamil Nadu.
            StateFilter.setOnCheckedChangeListener { _, btnId ->
                if (btnId==R.id.Maharashtra){
                    serviceViewModel.filterStateList("Maharashtra")
                }else if(btnId==R.id.AndhraPradesh){
                    serviceViewModel.filterStateList("Andhra Pradesh")
                }else if (btnId==R.id.ArunachalPradesh){
                    serviceViewModel.filterStateList("Arunachal Pradesh")
                }else if (btnId==R.id.Assam){
                    serviceViewModel.filterStateList("Assam")
                }else if (btnId==R.id.Bihar){
                    serviceViewModel.filterStateList("Bihar")
                }else if (btnId==R.id.Chhattisgarh){
                    serviceViewModel.filterStateList("Chhattisgarh")
                }else if (btnId==R.id.Goa){
                    serviceViewModel.filterStateList("Goa")
                }else if (btnId==R.id.Gujarat){
                    serviceViewModel.filterStateList("Gujarat")
                }else if (btnId==R.id.Haryana){
                    serviceViewModel.filterStateList("Haryana")
                }else if (btnId==R.id.HimachalPradesh){
                    serviceViewModel.filterStateList("Himachal Pradesh")
                }else if (btnId==R.id.Jharkhand){
                    serviceViewModel.filterStateList("Jharkhand")
                }else if (btnId==R.id.Karnataka){
                    serviceViewModel.filterStateList("Karnataka")
                }else if (btnId==R.id.Kerala){
                    serviceViewModel.filterStateList("Kerala")
                }else if (btnId==R.id.MadhyaPradesh){
                    serviceViewModel.filterStateList("Madhya Pradesh")
                }else if (btnId==R.id.Manipur){
                    serviceViewModel.filterStateList("Manipur")
                }else if (btnId==R.id.Meghalaya){
                    serviceViewModel.filterStateList("Meghalaya")
                }else if (btnId==R.id.Mizoram){
                    serviceViewModel.filterStateList("Mizoram")
                }else if (btnId==R.id.Nagaland){
                    serviceViewModel.filterStateList("Nagaland")
                }else if (btnId==R.id.Odisha){
                    serviceViewModel.filterStateList("Odisha")
                }else if (btnId==R.id.Punjab){
                    serviceViewModel.filterStateList("Punjab")
                }else if (btnId==R.id.Rajasthan){
                    serviceViewModel.filterStateList("Rajasthan")
                }else if (btnId==R.id.Sikkim){
                    serviceViewModel.filterStateList("Sikkim")
                }else if (btnId==R.id.TamilNadu){
                    serviceViewModel.filterStateList("Tamil Nadu")
                }else if (btnId==R.id.Telangana){
                    serviceViewModel.filterStateList("Telangana")
                }else if (btnId==R.id.Tripura){
                    serviceViewModel.filterStateList("Tripura")
                }else if (btnId==R.id.UttarPradesh){
                    serviceViewModel.filterStateList("Uttar Pradesh")
                }else if (btnId==R.id.Uttarakhand){
                    serviceViewModel.filterStateList("Uttarakhand")
                }else if (btnId==R.id.WestBengal){
                    serviceViewModel.filterStateList("West Bengal")
                }else if (btnId==R.id.AndamanandNicobarIslands){
                    serviceViewModel.filterStateList("Andaman and Nicobar Islands")
                }else if (btnId==R.id.Chandigarh){
                    serviceViewModel.filterStateList("Chandigarh")
                }else if (btnId==R.id.Dadra ){
                    // This one id stands for the combined territory name.
                    serviceViewModel.filterStateList("Dadra and Nagar Haveli and Daman and Diu")
                }else if (btnId==R.id.Delhi){
                    serviceViewModel.filterStateList("Delhi")
                }else if (btnId==R.id.JammuandKashmir){
                    serviceViewModel.filterStateList("Jammu and Kashmir")
                }else if (btnId==R.id.Lakshadweep){
                    serviceViewModel.filterStateList("Lakshadweep")
                }else if (btnId==R.id.Puducherry){
                    serviceViewModel.filterStateList("Puducherry")
                }else if(btnId == R.id.Ladakh){
                    serviceViewModel.filterStateList("Ladakh")
                }
            }

            applyBtn.setOnClickListener {

                // Reads the current value at the moment of the tap rather than observing; a null
                // value counts as an empty result.
                val filteredList = serviceViewModel.filteredLists.value ?: emptyList()


                if (filteredList.isEmpty()) {
                    serviceRecycler.visibility = View.GONE
                    noDataimg.visibility = View.VISIBLE

                } else {
                    serviceRecycler.visibility = View.VISIBLE
                    noDataimg.visibility = View.GONE
                    serviceRecycler.adapter = ServiceAdapter(filteredList, requireContext(), "", "")
                }

                alertDialog.dismiss()
            }

            // The list is shown before new data arrives; the serviceLiveData observer then sets
            // the final visibility and adapter.
            filterResetBtn.setOnClickListener {
                noDataimg.visibility = View.GONE
                serviceRecycler.visibility = View.VISIBLE
                serviceViewModel.getServices("","")

                alertDialog.dismiss()
            }




        }

        // Pull-to-Refresh
        refreshRunnable = Runnable {
            // Perform the actual refresh logic here
            serviceViewModel.getServices("","")

            // Safe call because the binding may already be null by the time the runnable runs.
            _binding?.serviceswipeRefreshLayout?.isRefreshing = false
        }

        // The spinner stays on for the two-second delay and is turned off by the runnable after
        // getServices is called.
        binding.serviceswipeRefreshLayout.setOnRefreshListener {
            // Add a delay of 2000 milliseconds (2 seconds)
            refreshHandler.postDelayed(refreshRunnable, 2000)
        }





        // Top Fab btn

        fabMain = binding.fabMain
        fabCustomerSupport = binding.fabCustomerSupport
        fabWhatsapp = binding.fabWhatsapp




        // The main button only toggles the two child buttons; areFabsVisible decides which
        // animation runs.
        fabMain.setOnClickListener {
            // Toggle the visibility of child FABs
            if (!areFabsVisible) {
                showFabs()
            } else {
                hideFabs()
            }

            // Child listeners are attached inside this click handler, so they exist only after the
            // main button has been tapped once, and each tap replaces them with equal ones.
            fabCustomerSupport.setOnClickListener {

                // ACTION_CALL dials at once without the dialer screen, which is why CALL_PHONE
                // permission is checked first.
                val dialIntent = Intent(Intent.ACTION_CALL).apply {
                    data = Uri.parse("tel:+15555550100")
                }

                if (ContextCompat.checkSelfPermission(
                        requireContext(),

                        android.Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Request code 1 is sent to the host activity; this handler does not retry, so
                    // the user taps again once permission is granted.
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(android.Manifest.permission.CALL_PHONE),
                        1
                    )
                    Toast.makeText(context, "Please grant call permission", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    startActivity(dialIntent)
                }
            }

            fabWhatsapp.setOnClickListener {

                val phoneNumber = "+15555550100"
                // URLEncoder applies form encoding, so spaces become plus signs and the newline
                // becomes %0A, for example "Hi X,\n" turns into "Hi+X%2C%0A".
                val message = "Hi Examplecorp,\n" +
                        "Could you please help me understand the Examplecorp app so that I can decide which service or consultancy to purchase?"

                val encodedMessage = URLEncoder.encode(message, "UTF-8")
                val whatsappUrl = "https://wa.me/$phoneNumber?text=$encodedMessage"

                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(whatsappUrl)

                // The toast appears only when no installed activity can resolve the link.
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(intent)
                } else {
                    Toast.makeText(context, "WhatsApp not installed", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }




        // The binding was set above, so the root is non-null here despite the nullable type.
        return _binding?.root
    }

    /**
     * Returns the same transparent drawable instance used by the dialog, not a copy.
     */
    fun getColorDrawable(): ColorDrawable {
        return colorDrawable
    }

    /**
     * Runs each time the fragment becomes visible again. It restores the default views unless the
     * current result is empty, and keeps the current adapter.
     */
    override fun onStart() {
        super.onStart()

        // Set default visibility when the fragment is displayed
        if (noDataimg.visibility != View.VISIBLE) {
            noDataimg.visibility = View.GONE
            serviceRecycler.visibility = View.VISIBLE
        }
    }

    private fun showFabs() {
        // Converts 20 dp to pixels; at a density of 2.0 this is 40 px, and both buttons rise by
        // that amount.
        val offset = 20f * resources.displayMetrics.density // Convert 20dp to pixels
        fabCustomerSupport.apply {
            // Each button is made visible, fully transparent and at its resting position before
            // animating, so every show starts from the same state.
            visibility = View.VISIBLE
            alpha = 0f
            translationY = 0f

            animate()
                .translationY(-offset)
                .alpha(1f)
                .setDuration(200)
                .start()
        }

        fabWhatsapp.apply {
            visibility = View.VISIBLE
            alpha = 0f
            translationY = 0f

            animate()
                .translationY(-offset)
                .alpha(1f)
                .setDuration(200)
                .start()
        }

        // Set when the animation starts, not when it ends.
        areFabsVisible = true
    }


    private fun hideFabs() {

        // Zero returns the buttons to their resting position as they fade out.
        val offset = 0f

        fabCustomerSupport.animate()
            .translationY(offset)
            .alpha(0f)
            .setDuration(200)
            .withEndAction {
                // Hidden only once the fade ends, so the button stays laid out during the 200 ms
                // animation.
                fabCustomerSupport.visibility = View.GONE
            }
            .start()

        fabWhatsapp.animate()
            .translationY(offset)
            .alpha(0f)
            .setDuration(200)
            .withEndAction {
                fabWhatsapp.visibility = View.GONE
            }
            .start()

        // Flipped immediately, so a second tap during the fade already takes the show path.
        areFabsVisible = false
    }



    override fun onPause() {
        // Dropping the pending runnable stops a delayed refresh from firing while the screen is
        // paused, and the spinner is turned off to match.
        super.onPause()
        // Cancel any pending callbacks when the fragment is paused.
        refreshHandler.removeCallbacks(refreshRunnable)
        binding.serviceswipeRefreshLayout.isRefreshing = false
    }

    /**
     * Uses of binding must come before _binding is set to null, since binding throws once the
     * field is null.
     */
    override fun onDestroyView() {

        // Remove the OnRefreshListener to prevent potential memory leaks
        binding.serviceswipeRefreshLayout.setOnRefreshListener(null)

        // Stop the refresh indicator
        _binding?.serviceswipeRefreshLayout?.isRefreshing = false

        // Releases the view hierarchy; the fragment may outlive its view.
        _binding = null

        super.onDestroyView()
    }
}
