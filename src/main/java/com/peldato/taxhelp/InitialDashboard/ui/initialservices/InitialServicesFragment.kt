/*
 * Shows a list of services with keyword search, a sort-and-filter dialog that slides up from the
 * bottom, pull-to-refresh, two contact buttons and an in-app update check. Nearly all wiring
 * happens in onCreateView. It gets the view model, observes its serviceLiveData and filteredList,
 * starts getServices, and then hooks up search, filters, refresh, back handling and the update
 * check. The view model holds and filters the data. This fragment passes it keywords and filter
 * values, and builds a new InitialServiceAdapter each time a list arrives or Apply is pressed.
 * onPause and onDestroyView cancel a pending refresh, stop the spinner and unregister the update
 * listener.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialservices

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

import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.peldato.taxhelp.InitialDashboard.ui.initialservices.initialServiceAdapter.InitialServiceAdapter
import com.peldato.taxhelp.R
import com.peldato.taxhelp.databinding.FragmentInitialservicesBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.net.URLEncoder

/**
 * Every view lookup and listener is set up in onCreateView. The lifecycle overrides below only
 * reset visibility, cancel delayed work or release the update listener.
 */
class InitialServicesFragment : Fragment() {
    /**
     * Holds the inflated layout between onCreateView and onDestroyView, and is set back to null in
     * onDestroyView. Code that runs later, such as the refresh runnable, reaches it through ?. for
     * that reason.
     */
    private var _binding: FragmentInitialservicesBinding? = null
    private lateinit var serviceRecycler: RecyclerView
    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var searchService: SearchView
    private lateinit var noDataimg: ImageView
    /**
     * Color.parseColor reads eight hex digits as alpha then red, green and blue, so an alpha of 00
     * gives a fully transparent drawable. It replaces the window background of each filter dialog.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    /**
     * Assigned near the end of onCreateView and cancelled in onPause. It must be set before any
     * pause, which the fragment lifecycle guarantees because onCreateView runs first.
     */
    private lateinit var refreshRunnable: Runnable

    /**
     * Passed to startUpdateFlowForResult and compared in onActivityResult, so only results from
     * the update flow are checked there.
     */
    private val appUpdateRequestCode = 180223
    /**
     * Stays null until checkForAppUpdate finds an immediate update and registerUpdateListener
     * runs. onDestroyView unregisters it only when it is non-null.
     */
    private var installStateUpdatedListener: InstallStateUpdatedListener? = null
    private lateinit var fabMain: FloatingActionButton
    private lateinit var fabCustomerSupport: FloatingActionButton
    private lateinit var fabWhatsapp: FloatingActionButton
    /**
     * Flipped by showFabs and hideFabs, and read by the main button to choose which of the two to
     * run.
     */
    private var areFabsVisible = false
    /**
     * Bound to the main looper, so the delayed refresh runs on the UI thread and may touch views
     * and the binding.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())


    /**
     * The declared return type relies on the layout's root being a SwipeRefreshLayout. The same
     * root is looked up again as serviceswipeRefreshLayout for the refresh listener.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SwipeRefreshLayout? {
        // ViewModelProvider(this) scopes the view model to this fragment, so every listener below
        // shares one instance and its lists outlive a recreated view.
        val initialserviceViewModel = ViewModelProvider(this).get(InitialServicesViewModel::class.java)

        _binding = FragmentInitialservicesBinding.inflate(inflater,container,false)

        // The binding was assigned on the line above, so these !! checks cannot fail at this
        // point.
        serviceRecycler = _binding?.serviceRecyclerview!!
        serviceRecycler.layoutManager = LinearLayoutManager(context)
        // Tells RecyclerView that adapter changes never resize the view itself, which lets it skip
        // a layout pass when items change.
        serviceRecycler.setHasFixedSize(true)
        searchService=_binding?.serviceSearch!!
        noDataimg=_binding?.noServiceDataImageView!!

        // Attaches a screen marker to any later crash report from this process.
        FirebaseCrashlytics.getInstance().setCustomKey("InitialScreen", "InitialServiceFragment")





        //Floating Action Button/....................................
        fabMain = _binding?.fabMain!!
        fabCustomerSupport = _binding?.fabCustomerSupport!!
        fabWhatsapp = _binding?.fabWhatsapp!!



        // Each tap toggles the two secondary buttons between shown and hidden, based on
        // areFabsVisible.
        fabMain.setOnClickListener {
            if (!areFabsVisible) {
                showFabs()
            } else {
                hideFabs()
            }

            // The support and WhatsApp listeners are attached only inside the main button's click
            // handler. Before the first tap they have none, and each later tap replaces them with
            // new ones.
            fabCustomerSupport.setOnClickListener {
                val intent = Intent(Intent.ACTION_CALL).apply {
                    data = Uri.parse("tel:+910000000000")
                }

                // ACTION_CALL needs CALL_PHONE at runtime. Without it, this tap only asks for the
                // permission with request code 1 and shows a toast, and the call is placed on a
                // later tap once permission is granted.
                if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(android.Manifest.permission.CALL_PHONE),
                        1
                    )
                    Toast.makeText(context, "Please grant call permission", Toast.LENGTH_SHORT).show()
                } else {
                    startActivity(intent)
                }
            }

            fabWhatsapp.setOnClickListener {
                // Only the message text is encoded, so the phone part of the link stays readable
                // to the resolver.
                val message = "Hi Sample Co,\n" +
                        "Could you please help me understand the Sample Co app so that I can decide which service or consultancy to purchase?"
                // URLEncoder.encode does form encoding, so spaces become + and the newline becomes
                // %0A in the query text.
                val url = "https://wa.me/+910000000000?text=" + URLEncoder.encode(message, "UTF-8")
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                val packageManager = requireActivity().packageManager
                // resolveActivity returns null when no installed app handles the link, and the
                // toast is shown instead of letting startActivity throw.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                } else {
                    Toast.makeText(context, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
                }
            }


        }
        //Floating Action Button/....................................



        // Observe service data
        initialserviceViewModel.serviceLiveData.observe(viewLifecycleOwner, Observer { services ->
            if (services.isEmpty()){
                // An empty list still gets an adapter set on it. That keeps onStart from treating
                // the list as not yet loaded, and the search box and filter icon are hidden
                // because there is nothing to narrow.
                noDataimg.visibility=View.VISIBLE
                serviceRecycler.adapter = InitialServiceAdapter(services, requireContext(),"","")
                serviceRecycler.visibility=View.GONE
                searchService.visibility=View.GONE
                _binding?.filterIcon!!.visibility=View.GONE
            }else{
                // A new adapter is built on each emission instead of updating the old one. The two
                // empty strings are passed unchanged on every path in this file.
                val adapter = InitialServiceAdapter(services, requireContext(),"","")
                serviceRecycler.adapter = adapter
                serviceRecycler.visibility=View.VISIBLE
                noDataimg.visibility=View.GONE
                searchService.visibility=View.VISIBLE
                _binding?.filterIcon!!.visibility=View.VISIBLE
            }

        })




        // The same call with two empty strings is reused by Reset and by pull-to-refresh. Its
        // result arrives through the serviceLiveData observer above.
        initialserviceViewModel.getServices("","")



        // The try covers only the registration of the observer. An exception thrown later inside
        // the observer's callback is not caught here.
        try {
            // Carries the results of keyword search, a different property from the filteredLists
            // read by Apply. Null and empty are treated alike, and only the list and image are
            // toggled; search stays visible.
            initialserviceViewModel.filteredList.observe(viewLifecycleOwner) { services ->
                if (services.isNullOrEmpty()) {
                    serviceRecycler.visibility = View.GONE
                    noDataimg.visibility = View.VISIBLE
                } else {
                    serviceRecycler.visibility = View.VISIBLE
                    noDataimg.visibility = View.GONE
                    serviceRecycler.adapter = InitialServiceAdapter(services, requireContext(),"","")
                }
            }
        }
        catch (e:Exception){
            e.printStackTrace()
        }



        // Filtering happens as the text changes. Returning false from submit leaves the keyboard
        // and submit behaviour to SearchView's default handling.
        searchService.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // A cleared or null query becomes "", so the view model always receives a non-null
                // keyword.
                initialserviceViewModel.filterListByKeyword(newText.orEmpty())
                return true
            }
        })



        val filterIcon = _binding?.filterIcon!!
        filterIcon.setOnClickListener {
            // Each tap inflates a new layout with no parent and creates a new dialog and
            // listeners. Radio selections from an earlier opening are therefore not shown again.
            val filtersView = LayoutInflater.from(context).inflate(R.layout.filters, null)
            val removeNeedCorrection=filtersView.findViewById<TextView>(R.id.removeneedCorrection)
            val sortBy=filtersView.findViewById<LinearLayout>(R.id.sortBy)
            val language=filtersView.findViewById<LinearLayout>(R.id.language)
            val gender=filtersView.findViewById<LinearLayout>(R.id.Gender)
            val state=filtersView.findViewById<LinearLayout>(R.id.State)
            val sortState=filtersView.findViewById<LinearLayout>(R.id.sortState)
            val sortById=filtersView.findViewById<LinearLayout>(R.id.sortById)
            val languageById=filtersView.findViewById<LinearLayout>(R.id.languageById)
            val genderById=filtersView.findViewById<LinearLayout>(R.id.GenderById)
            val applybutton=filtersView.findViewById<TextView>(R.id.applybtn)
            val resetbutton=filtersView.findViewById<TextView>(R.id.filterresetbtn)
            val title =filtersView.findViewById<TextView>(R.id.textView17)


            // setCancelable(false) stops back and outside touches from closing the dialog, so only
            // the close text, Apply and Reset dismiss it.
            val builder = AlertDialog.Builder(context)
            builder.setView(filtersView)
            builder.setCancelable(false)
            val dialog = builder.create()
            // The window attributes must be changed before show() for the bottom gravity and the
            // enter animation to apply when the dialog appears.
            dialog.window?.setBackgroundDrawable(colorDrawable)
            val dialogWindow = dialog.window
            val layoutParams = dialogWindow?.attributes
            layoutParams?.gravity = Gravity.BOTTOM
            dialogWindow?.attributes = layoutParams
            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
            dialog.show()

            title.text=("Sort & Filter")
            removeNeedCorrection.setOnClickListener {
                dialog.dismiss()
            }

            // The dialog opens with the sort tab highlighted. Which panel shows first comes from
            // the layout itself, since visibility is not set here.
            sortBy.setBackgroundResource(R.color.white)
            language.setBackgroundResource(R.color.lighthex)
            gender.setBackgroundResource(R.color.lighthex)
            state.setBackgroundResource(R.color.lighthex)

            // The four tabs act as one group. The tapped tab turns white, the others turn
            // lighthex, and only its matching panel stays visible. For example, state shows
            // sortState, and language shows languageById.
            sortBy.setOnClickListener {
                sortBy.setBackgroundResource(R.color.white) // Change the color
                language.setBackgroundResource(R.color.lighthex)
                gender.setBackgroundResource(R.color.lighthex)
                state.setBackgroundResource(R.color.lighthex)


                sortById.visibility=View.VISIBLE
                languageById.visibility=View.GONE
                genderById.visibility=View.GONE
                sortState.visibility=View.GONE
            }

            language.setOnClickListener {
                language.setBackgroundResource(R.color.white)
                sortBy.setBackgroundResource(R.color.lighthex)
                gender.setBackgroundResource(R.color.lighthex)
                state.setBackgroundResource(R.color.lighthex)

                languageById.visibility=View.VISIBLE
                sortById.visibility=View.GONE
                genderById.visibility=View.GONE
                sortState.visibility=View.GONE
            }

            gender.setOnClickListener {
                gender.setBackgroundResource(R.color.white)
                sortBy.setBackgroundResource(R.color.lighthex)
                language.setBackgroundResource(R.color.lighthex)
                state.setBackgroundResource(R.color.lighthex)

                genderById.visibility=View.VISIBLE
                sortById.visibility=View.GONE
                languageById.visibility=View.GONE
                sortState.visibility=View.GONE
            }

            state.setOnClickListener {
                state.setBackgroundResource(R.color.white)
                gender.setBackgroundResource(R.color.lighthex)
                sortBy.setBackgroundResource(R.color.lighthex)
                language.setBackgroundResource(R.color.lighthex)

                sortState.visibility=View.VISIBLE
                genderById.visibility=View.GONE
                sortById.visibility=View.GONE
                languageById.visibility=View.GONE

            }




            // Filters run as soon as a radio button is checked, not when Apply is pressed. The
            // high button calls filterRating(true) and the low button calls filterPriceLow(true);
            // any other id does nothing.
            val sortByRadioGroup = filtersView.findViewById<RadioGroup>(R.id.radioGroup)
            sortByRadioGroup.setOnCheckedChangeListener { radioGroup1, i ->
                run {
                    if (i == R.id.high) {
                        initialserviceViewModel.filterRating(true)
                    }else if (i == R.id.low) {
                        initialserviceViewModel.filterPriceLow(true)

                    }
                }
            }

            // The gender strings are passed exactly as written, capitalised, to filterGenderList.
            val genderradioGroup = filtersView.findViewById<RadioGroup>(R.id.radioGroup2)
            genderradioGroup.setOnCheckedChangeListener { radioGroup, i ->
                run {
                    if (i == R.id.female) {
                        initialserviceViewModel.filterGenderList("Female")

                    }else if (i == R.id.male) {
                        initialserviceViewModel.filterGenderList("Male")

                    }
                }
            }

            val languageradioGroup = filtersView.findViewById<RadioGroup>(R.id.radioGroup1)
            // Each language button passes its own display name. An id with no branch leaves the
            // current filter unchanged.
            languageradioGroup.setOnCheckedChangeListener { radioGroup, i ->
                run {
                    if (i == R.id.english) {
                        initialserviceViewModel.filterLanguageList("English")
                    } else if (i == R.id.hindi) {
                        initialserviceViewModel.filterLanguageList("Hindi")
                    } else if (i == R.id.marathi) {
                        initialserviceViewModel.filterLanguageList("Marathi")
                    } else if (i == R.id.Bengali) {
                        initialserviceViewModel.filterLanguageList("Bengali")
                    } else if (i == R.id.Telugu) {
                        initialserviceViewModel.filterLanguageList("Telugu")
                    } else if (i == R.id.Tamil) {
                        initialserviceViewModel.filterLanguageList("Tamil")
                    } else if (i == R.id.Gujarati) {
                        initialserviceViewModel.filterLanguageList("Gujarati")
                    } else if (i == R.id.Urdu) {
                        initialserviceViewModel.filterLanguageList("Urdu")
                    } else if (i == R.id.Kannada) {
                        initialserviceViewModel.filterLanguageList("Kannada")
                    } else if (i == R.id.Odia) {
                        initialserviceViewModel.filterLanguageList("Odia")
                    } else if (i == R.id.Malayalam) {
                        initialserviceViewModel.filterLanguageList("Malayalam")
                    }
                }
            }

            // Each button passes the full display name, spaces included. For example, the
            // AndhraPradesh id sends "Andhra Pradesh" and the Dadra id sends the combined
            // territory name.
            val statRadioGroup = filtersView.findViewById<RadioGroup>(R.id.radioGroup1State)
            statRadioGroup.setOnCheckedChangeListener { radioGroup, i ->
                run {
                    if (i==R.id.Maharashtra){
                        initialserviceViewModel.filterStateList("Maharashtra")

                    }else if (i==R.id.AndhraPradesh){
                        initialserviceViewModel.filterStateList("Andhra Pradesh")

                    }else if (i==R.id.ArunachalPradesh){
                        initialserviceViewModel.filterStateList("Arunachal Pradesh")

                    }else if (i==R.id.Assam){
                        initialserviceViewModel.filterStateList("Assam")

                    }else if (i==R.id.Bihar){
                        initialserviceViewModel.filterStateList("Bihar")

                    }else if (i==R.id.Chhattisgarh){
                        initialserviceViewModel.filterStateList("Chhattisgarh")

                    }else if (i==R.id.Goa){
                        initialserviceViewModel.filterStateList("Goa")

                    }else if (i==R.id.Gujarat){
                        initialserviceViewModel.filterStateList("Gujarat")

                    }else if (i==R.id.Haryana){
                        initialserviceViewModel.filterStateList("Haryana")

                    }else if (i==R.id.HimachalPradesh){
                        initialserviceViewModel.filterStateList("Himachal Pradesh")

                    }else if (i==R.id.Jharkhand){
                        initialserviceViewModel.filterStateList("Jharkhand")

                    }else if (i==R.id.Karnataka){
                        initialserviceViewModel.filterStateList("Karnataka")

                    }else if (i==R.id.Kerala){
                        initialserviceViewModel.filterStateList("Kerala")

                    }else if (i==R.id.MadhyaPradesh){
                        initialserviceViewModel.filterStateList("Madhya Pradesh")

                    }else if (i==R.id.Manipur){
                        initialserviceViewModel.filterStateList("Manipur")

                    }else if (i==R.id.Meghalaya){
                        initialserviceViewModel.filterStateList("Meghalaya")

                    }else if (i==R.id.Mizoram){
                        initialserviceViewModel.filterStateList("Mizoram")

                    }else if (i==R.id.Nagaland){
                        initialserviceViewModel.filterStateList("Nagaland")

                    }else if (i==R.id.Odisha){
                        initialserviceViewModel.filterStateList("Odisha")

                    }else if (i==R.id.Punjab){
                        initialserviceViewModel.filterStateList("Punjab")

                    }else if (i==R.id.Rajasthan){
                        initialserviceViewModel.filterStateList("Rajasthan")

                    }else if (i==R.id.Sikkim){
                        initialserviceViewModel.filterStateList("Sikkim")

                    }else if (i==R.id.TamilNadu){
                        initialserviceViewModel.filterStateList("Tamil Nadu")

                    }else if (i==R.id.Telangana){
                        initialserviceViewModel.filterStateList("Telangana")

                    }else if (i==R.id.Tripura){
                        initialserviceViewModel.filterStateList("Tripura")

                    }else if (i==R.id.UttarPradesh){
                        initialserviceViewModel.filterStateList("Uttar Pradesh")

                    }else if (i==R.id.Uttarakhand){
                        initialserviceViewModel.filterStateList("Uttarakhand")

                    }else if (i==R.id.WestBengal){
                        initialserviceViewModel.filterStateList("West Bengal")

                    }else if (i==R.id.AndamanandNicobarIslands){
                        initialserviceViewModel.filterStateList("Andaman and Nicobar Islands")

                    }else if (i==R.id.Chandigarh){
                        initialserviceViewModel.filterStateList("Chandigarh")

                    }else if (i==R.id.Dadra){
                        initialserviceViewModel.filterStateList("Dadra and Nagar Haveli and Daman and Diu")

                    }else if (i==R.id.Delhi){
                        initialserviceViewModel.filterStateList("Delhi")

                    }else if (i==R.id.JammuandKashmir){
                        initialserviceViewModel.filterStateList("Jammu and Kashmir")

                    }else if (i==R.id.Lakshadweep){
                        initialserviceViewModel.filterStateList("Lakshadweep")

                    }else if (i==R.id.Puducherry){
                        initialserviceViewModel.filterStateList("Puducherry")

                    }else if (i==R.id.Ladakh){
                        initialserviceViewModel.filterStateList("Ladakh")

                    }
                }
            }

            // Apply only shows what the radio handlers already produced. It reads
            // filteredLists.value once, treats null as an empty list, and either shows the image
            // or builds a new adapter.
            applybutton.setOnClickListener {
                val updatedList = initialserviceViewModel.filteredLists.value ?: emptyList()
                if (updatedList.isEmpty()){
                    serviceRecycler.visibility=View.GONE
                    noDataimg.visibility=View.VISIBLE
                }else{
                    serviceRecycler.visibility=View.VISIBLE
                    noDataimg.visibility=View.GONE
                    serviceRecycler.adapter= InitialServiceAdapter(updatedList,requireContext(),"","")
                }
                dialog.dismiss()
            }

            // Reset reloads the full list through getServices. The serviceLiveData observer then
            // replaces the adapter and shows the search box and filter icon again if data exists.
            resetbutton.setOnClickListener {
                noDataimg.visibility=View.GONE
                serviceRecycler.visibility=View.VISIBLE
                initialserviceViewModel.getServices("","")
                dialog.dismiss()
            }

        }


        // The spinner is turned off right after getServices is called, not when data arrives. A
        // pull at time t starts the fetch at about t plus 2000 ms.
        refreshRunnable = Runnable {
            initialserviceViewModel.getServices("","")
            _binding?.serviceswipeRefreshLayout?.isRefreshing = false
        }
        // Each pull posts another delayed run. onPause removes every pending copy of this
        // runnable.
        _binding?.serviceswipeRefreshLayout!!.setOnRefreshListener {
            refreshHandler.postDelayed(refreshRunnable, 2000)
        }

        // The callback is enabled from creation, so every back press while this view exists asks
        // for confirmation instead of popping the screen.
        val callback = object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                val builder = AlertDialog.Builder(context)
                builder.setMessage("Do you want to exit !")
                builder.setTitle("Alert ")
                builder.setCancelable(false)
                // Yes finishes the host activity and applies the slide transition. No cancels only
                // the dialog.
                builder.setPositiveButton("Yes") { dialog, which ->
                    (context as Activity).finish()
                    (context as? Activity)?.overridePendingTransition(
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )
                }
                builder.setNegativeButton("No") { dialog, which ->
                    dialog.cancel()
                }
                val alertDialog = builder.create()
                alertDialog.show()
            }
        }

        //App Update...
        // Initialize App Update Manager
        appUpdateManager = AppUpdateManagerFactory.create(requireContext())
        // Check for updates
        checkForAppUpdate()

        // The view lifecycle is the owner, so the callback is removed when this fragment's view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        // The returned root is the view that onDestroyView later releases by setting the binding
        // to null.
        return _binding?.root
    }



    override fun onStart() {
        super.onStart()

        // Until data has set an adapter, a start shows the list and hides the no-data image.
        if (serviceRecycler.adapter == null) {
            noDataimg.visibility=View.GONE
            serviceRecycler.visibility=View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        // refreshRunnable is always initialised here, because onCreateView assigns it before the
        // fragment can pause.
        refreshHandler.removeCallbacks(refreshRunnable) // Stop the handler when the fragment is paused
        _binding?.serviceswipeRefreshLayout!!.isRefreshing = false // Prevent spinner from lingering
    }


    /**
     * The check is asynchronous. It starts the flow only for an available update that allows the
     * IMMEDIATE type; failures are only logged.
     */
    private fun checkForAppUpdate() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // An immediate update is available
                Log.d("UpdateFragment", "Update available. Starting update flow.")
                // Uses the hosting activity and appUpdateRequestCode, and the outcome arrives in
                // onActivityResult. The progress listener is registered right after the flow
                // starts.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    requireActivity(),
                    appUpdateRequestCode
                )
                // Start listening for updates
                registerUpdateListener()
            } else {
                Log.d("UpdateFragment", "No update available or update type not allowed.")
            }
        }.addOnFailureListener { e ->
            Log.e("UpdateFragment", "Failed to check update availability", e)
        }
    }

    /**
     * The listener is kept in a field so onDestroyView can unregister the same instance. Statuses
     * other than the three handled below are ignored.
     */
    private fun registerUpdateListener() {
        installStateUpdatedListener = InstallStateUpdatedListener { state ->
            when (state.installStatus()) {
                InstallStatus.INSTALLED -> {
                    Toast.makeText(context, "App updated successfully!", Toast.LENGTH_LONG).show()
                }
                InstallStatus.FAILED -> {
                    Toast.makeText(context, "Update failed. Please try again.", Toast.LENGTH_LONG).show()
                }
                InstallStatus.DOWNLOADED -> {
                    showUpdateCompleteDialog()
                }
            }
        }
        // The field was assigned on the previous statement, so !! cannot fail here.
        appUpdateManager.registerListener(installStateUpdatedListener!!)
    }

    /**
     * The dialog is cancelable by default, and both Install and a cancel, such as a back press,
     * call completeUpdate. Closing it either way still installs the update.
     */
    private fun showUpdateCompleteDialog() {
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

    /**
     * Only results carrying appUpdateRequestCode are inspected, and a non-OK result is only
     * logged. Every result is still passed to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == appUpdateRequestCode) {
            if (resultCode != Activity.RESULT_OK) {
                Log.e("UpdateFragment", "Update flow failed! Result code: $resultCode")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }




    /**
     * Both buttons start fully transparent at their resting position and rise together over 200
     * ms. For example, at density 2.75, 20 dp gives a rise of 55 px.
     */
    private fun showFabs() {
        areFabsVisible = true

        // Convert dp to px for the Y translation
        val translationYDp = 20  // 20 dp
        val translationYpx = translationYDp * resources.displayMetrics.density // Convert dp to px

        // Set initial states for animation
        fabCustomerSupport.visibility = View.VISIBLE
        fabCustomerSupport.alpha = 0f
        fabCustomerSupport.translationY = 0f

        fabCustomerSupport.animate()
            .translationY(-translationYpx) // Move up by the specified dp amount
            .alpha(1f)
            .setDuration(200)
            .start()

        fabWhatsapp.visibility = View.VISIBLE
        fabWhatsapp.alpha = 0f
        fabWhatsapp.translationY = 0f

        fabWhatsapp.animate()
            .translationY(-translationYpx) // Move up by the specified dp amount
            .alpha(1f)
            .setDuration(200)
            .start()
    }

    /**
     * Visibility becomes GONE only in the end action, so the buttons stay visible while they fade
     * back to their resting position.
     */
    private fun hideFabs() {
        areFabsVisible = false

        fabCustomerSupport.animate()
            .translationY(0f) // Reset to original position
            .alpha(0f)
            .setDuration(200)
            .withEndAction {
                fabCustomerSupport.visibility = View.GONE
            }
            .start()

        fabWhatsapp.animate()
            .translationY(0f) // Reset to original position
            .alpha(0f)
            .setDuration(200)
            .withEndAction {
                fabWhatsapp.visibility = View.GONE
            }
            .start()
    }


    /**
     * Tears down in reverse of setup. It drops the refresh listener and spinner, unregisters the
     * update listener if one was registered, then releases the binding before calling super.
     */
    override fun onDestroyView() {
        _binding?.serviceswipeRefreshLayout!!.setOnRefreshListener(null)
        _binding?.serviceswipeRefreshLayout?.isRefreshing = false
        installStateUpdatedListener?.let { appUpdateManager.unregisterListener(it) }

        _binding = null

        super.onDestroyView()
    }

}
