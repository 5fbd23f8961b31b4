/*
 * Shows a searchable, filterable list of consultants for calls inside a swipe-to-refresh layout.
 * The view model is the data source. onStart asks getWallet for data, and the fragment observes
 * consultancyList, filteredList and errorMessage. Each list update builds a new
 * ConsultancyListAdapter in "Call" mode from rows whose call_status is not "I", plus the
 * balanceAmtLiveData value read at that moment. Search text, the bottom filter dialog's radio
 * groups and the apply and reset buttons all call view model methods and then read its LiveData
 * back. The binding exists from onCreateView until onDestroyView, and pull-to-refresh runs a
 * delayed runnable on the main looper.
 */
package com.peldato.taxhelp.home.ui.consultancy.ui.main

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.databinding.FragmentConsultancyTabBinding
import com.peldato.taxhelp.home.ui.consultancy.ConsultancyViewModel
import com.peldato.taxhelp.home.ui.consultancy.consultancyAdapter.ConsultancyListAdapter

/**
 * All views, observers and listeners are wired in onCreateView, so onStart, onPause and
 * onDestroyView depend on the lateinit fields and the binding set there.
 */
class CallConsultancyFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, which is the window in which the !!
     * reads below are made.
     */
    private var _binding: FragmentConsultancyTabBinding? = null
    private lateinit var consultantRecycler: RecyclerView
    private lateinit var consultancyService: SearchView
    /**
     * Built from requireContext in onCreateView. The "id" entry of its userDetails is the first
     * argument of all three getWallet calls in this class.
     */
    lateinit var login: LoginSession
    private lateinit var consultancyViewModel: ConsultancyViewModel
    private lateinit var noDataimg: ImageView
    /**
     * A fully transparent color set as the filter dialog's window background, so only the inflated
     * layout's own drawing is visible.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    /**
     * Assigned in onCreateView. onPause removes it from refreshHandler, so onCreateView must have
     * run before any pause.
     */
    private lateinit var refreshRunnable: Runnable
    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread and may set view
     * state directly.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SwipeRefreshLayout? {
        // Inflated without attaching to container, because the fragment manager attaches the
        // returned root itself.
        _binding = FragmentConsultancyTabBinding.inflate(inflater, container, false)

        // Initialize ViewModel using ViewModelProvider
        consultancyViewModel = ViewModelProvider(this).get(ConsultancyViewModel::class.java)

        // Find views
        consultancyService = _binding?.consultancySearch!!
        consultantRecycler = _binding?.consultantRecyclerview!!
        noDataimg = _binding?.noDataImageView!!

        // Set RecyclerView layout manager
        consultantRecycler.layoutManager = LinearLayoutManager(context)
        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip remeasuring itself when a new adapter is set.
        consultantRecycler.setHasFixedSize(true)
        //Login session getter
        login = LoginSession(requireContext())

        // Observe LiveData changes
        consultancyViewModel.consultancyList.observe(viewLifecycleOwner) { list ->
            if (list != null && list.isNotEmpty()) {
                // Worked example: rows with call_status "A", "I", "I" leave one row, so the
                // recycler shows and the no-data image hides. Rows of only "I" leave an empty
                // list, and the image shows instead.
                val nroCallAndChatList = list.filter{it.call_status != "I"}
                val balanceAmt = consultancyViewModel.balanceAmtLiveData.value
                // The balance is read once when the list arrives and is not observed, so the
                // adapter holds whatever the wallet LiveData contains at this moment.
                consultantRecycler.adapter = ConsultancyListAdapter(nroCallAndChatList,requireContext(),"Call",balanceAmt!!)
                // When every row is "I", the no-data image shows in place of an empty list.
                noDataimg.visibility = if (nroCallAndChatList.isEmpty()) View.VISIBLE else View.GONE
                consultantRecycler.visibility = if (nroCallAndChatList.isEmpty()) View.GONE else View.VISIBLE
                // Search and filter controls appear whenever the raw list has rows, even if
                // removing "I" rows left none to show.
                consultancyService.visibility = View.VISIBLE
                _binding?.filterIcon!!.visibility = View.VISIBLE
            }else{
                // A null or empty list hides search and filter and shows the image, but leaves the
                // recycler's visibility and adapter as they were.
                noDataimg.visibility = View.VISIBLE
                consultancyService.visibility = View.GONE
                _binding?.filterIcon!!.visibility = View.GONE
            }
        }

        // Handle error messages
        consultancyViewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }

        // Handle search query changes
        consultancyService.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting adds nothing, because filtering already ran on each keystroke. Returning
            // true marks the event as handled so the default submit action does not run.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            // Runs on every text change, including clearing the field. newText may be null and is
            // passed unchanged to filterListByKeyword.
            override fun onQueryTextChange(newText: String?): Boolean {
                try {
                    // Apply the filter
                    consultancyViewModel.filterListByKeyword(newText)

                    // Observe the filtered LiveData. The previous keystroke's observer is removed
                    // before observing again, so only one stays.
                    consultancyViewModel.filteredList.removeObservers(viewLifecycleOwner)
                    // LiveData delivers its current value to a newly active observer, so the list
                    // is redrawn right after this call and again on later updates.
                    consultancyViewModel.filteredList.observe(viewLifecycleOwner) { filteredList ->
                        if (filteredList != null && filteredList.isNotEmpty()) {
                            consultantRecycler.visibility = View.VISIBLE
                            noDataimg.visibility = View.GONE

                            // Drop consultants whose call status is "I"
                            val nroCallAndChatList = filteredList.filter { it.call_status != "I" }
                            // The outer check only saw rows before filtering. This check decides
                            // after removing "I" rows, so a result made only of "I" rows lands in
                            // the else branch and shows the no-data image.
                            if(nroCallAndChatList.isNotEmpty()){
                                consultantRecycler.visibility = View.VISIBLE
                                noDataimg.visibility = View.GONE
                                val balanceAmt = consultancyViewModel.balanceAmtLiveData.value
                                consultantRecycler.adapter = ConsultancyListAdapter(nroCallAndChatList,requireContext(),"Call",balanceAmt!!)
                            }else{
                                consultantRecycler.visibility = View.GONE
                                noDataimg.visibility = View.VISIBLE
                            }
                        } else {
                            consultantRecycler.visibility = View.GONE
                            noDataimg.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from filtering or observing is only logged. The method still
                    // returns true, and the list keeps its previous adapter.
                    e.printStackTrace()
                }
                return true
            }

        })

        //swipe to refresh
        refreshRunnable = Runnable {
            // Refetches with the logged-in id. In Kotlin, toString on a null map or a missing key
            // gives the text "null" rather than throwing.
            consultancyViewModel.getWallet(login.userDetails?.get("id").toString(),"","")
            // The spinner stops as soon as the request is started, not when its data comes back.
            _binding?.consultancyswipeRefreshLayout?.isRefreshing = false
        }

        _binding?.consultancyswipeRefreshLayout!!.setOnRefreshListener {
            // Each pull posts the refresh 2000 ms later. Several pulls before it runs queue
            // several runs, and onPause's removeCallbacks drops all of them.
            refreshHandler.postDelayed(refreshRunnable, 2000)
        }

        //Filters
        _binding?.filterIcon!!.setOnClickListener { view ->
            val inflater = LayoutInflater.from(context)
            // Inflated with no parent because the dialog supplies one. A fresh layout on every tap
            // means no radio selection or tab state carries over between openings.
            val customView = inflater.inflate(R.layout.filters, null)

            val removeneedCorrection = customView.findViewById<TextView>(R.id.removeneedCorrection)

            val sortBy = customView.findViewById<LinearLayout>(R.id.sortBy)
            val language = customView.findViewById<LinearLayout>(R.id.language)
            val Gender = customView.findViewById<LinearLayout>(R.id.Gender)
            val State = customView.findViewById<LinearLayout>(R.id.State)

            val sortById = customView.findViewById<LinearLayout>(R.id.sortById)
            val languageById = customView.findViewById<LinearLayout>(R.id.languageById)
            val GenderById = customView.findViewById<LinearLayout>(R.id.GenderById)
            val sortState = customView.findViewById<LinearLayout>(R.id.sortState)

            //button
            val applybtn = customView.findViewById<TextView>(R.id.applybtn)
            val filterresetbtn = customView.findViewById<TextView>(R.id.filterresetbtn)
            val filterHeading = customView.findViewById<TextView>(R.id.textView17)

            // The builder uses the fragment's context, so the dialog takes that context's theme.
            val dialog = AlertDialog.Builder(context)
            dialog.setView(customView)

            // Not cancelable, so back presses and outside taps leave it open. The close text,
            // apply and reset are the only ways the code shown dismisses it.
            dialog.setCancelable(false)
            val alertDialog = dialog.create()

            // create() builds the window without showing it, so its background and attributes can
            // be changed before show().
            val window = alertDialog.window
            window?.setBackgroundDrawable(colorDrawable)

            val layoutParams = window?.attributes

            // Set the layout parameters
            layoutParams?.gravity = Gravity.BOTTOM

            // Apply the layout parameters to the window
            window?.attributes = layoutParams

            val param = alertDialog.window?.attributes
            // Set before show(), so the window opens and closes using the DialogAnimation style.
            param?.windowAnimations = R.style.DialogAnimation

            alertDialog.show()

            filterHeading.setText("Sort & Filter")
            //close dialog
            removeneedCorrection.setOnClickListener {
                // Each tap on the filter icon inflates and builds a new dialog. This one is
                // dismissed.
                alertDialog.dismiss()
            }

            // Set the initial colors
            sortBy.setBackgroundResource(R.color.white)
            language.setBackgroundResource(R.color.lighthex)
            Gender.setBackgroundResource(R.color.lighthex)
            State.setBackgroundResource(R.color.lighthex)

            // Each of the four tab listeners paints its own tab white and the other three
            // lighthex, and shows only its own panel. After any tap, exactly one tab looks
            // selected and one panel is visible.
            sortBy.setOnClickListener {
                sortBy.setBackgroundResource(R.color.white)
                language.setBackgroundResource(R.color.lighthex)
                Gender.setBackgroundResource(R.color.lighthex)
                State.setBackgroundResource(R.color.lighthex)

                sortById.visibility = View.VISIBLE
                languageById.visibility = View.GONE
                GenderById.visibility = View.GONE
                sortState.visibility = View.GONE
            }

            language.setOnClickListener {
                language.setBackgroundResource(R.color.white)
                sortBy.setBackgroundResource(R.color.lighthex)
                Gender.setBackgroundResource(R.color.lighthex)
                State.setBackgroundResource(R.color.lighthex)

                languageById.visibility = View.VISIBLE
                sortById.visibility = View.GONE
                GenderById.visibility = View.GONE
                sortState.visibility = View.GONE
            }

            Gender.setOnClickListener {
                Gender.setBackgroundResource(R.color.white)
                sortBy.setBackgroundResource(R.color.lighthex)
                language.setBackgroundResource(R.color.lighthex)
                State.setBackgroundResource(R.color.lighthex)

                GenderById.visibility = View.VISIBLE
                sortById.visibility = View.GONE
                languageById.visibility = View.GONE
                sortState.visibility = View.GONE
            }
            State.setOnClickListener {
                State.setBackgroundResource(R.color.white)
                Gender.setBackgroundResource(R.color.lighthex)
                sortBy.setBackgroundResource(R.color.lighthex)
                language.setBackgroundResource(R.color.lighthex)

                sortState.visibility = View.VISIBLE
                GenderById.visibility = View.GONE
                sortById.visibility = View.GONE
                languageById.visibility = View.GONE
            }

            //sortById

            val radioGroup = customView.findViewById<RadioGroup>(R.id.radioGroup)

            // Each check calls the view model at once. The recycler is redrawn from these results
            // when apply reads filteredLists. "high" calls filterRating and "low" calls
            // filterPriceLow in "Call" mode.
            radioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
                if (checkedId == R.id.high) {
                    consultancyViewModel.filterRating(true)
                } else if (checkedId == R.id.low) {
                    consultancyViewModel.filterPriceLow(true,"Call")
                }
            }

            //GenderById
            val radioGroup2 = customView.findViewById<RadioGroup>(R.id.radioGroup2)

            // Any other checked id, including the -1 a RadioGroup reports when its selection is
            // cleared, calls nothing.
            radioGroup2.setOnCheckedChangeListener { radioGroup, checkedId ->
                if (checkedId == R.id.female) {
                    consultancyViewModel.filterGenderList("Female")
                } else if (checkedId == R.id.male) {
                    consultancyViewModel.filterGenderList("Male")
                }
            }

            //languageById
            val radioGroup1 = customView.findViewById<RadioGroup>(R.id.radioGroup1)

            // Each language radio id maps to one string passed to filterLanguageList. An id not in
            // the chain calls nothing.
            radioGroup1.setOnCheckedChangeListener { radioGroup, checkedId ->
                if(checkedId == R.id.english){
                    consultancyViewModel.filterLanguageList("English")
                }else if(checkedId == R.id.hindi) {
                    consultancyViewModel.filterLanguageList("Hindi")
                }else if(checkedId == R.id.marathi) {
                    consultancyViewModel.filterLanguageList("Marathi")
                }else if(checkedId == R.id.Bengali) {
                    consultancyViewModel.filterLanguageList("Bengali")
                }else if(checkedId == R.id.Telugu) {
                    consultancyViewModel.filterLanguageList("Telugu")
                }else if(checkedId == R.id.Tamil) {
                    consultancyViewModel.filterLanguageList("Tamil")
                }else if(checkedId == R.id.Gujarati) {
                    consultancyViewModel.filterLanguageList("Gujarati")
                }else if(checkedId == R.id.Urdu) {
                    consultancyViewModel.filterLanguageList("Urdu")
                }else if(checkedId == R.id.Kannada) {
                    consultancyViewModel.filterLanguageList("Kannada")
                }else if(checkedId == R.id.Odia) {
                    consultancyViewModel.filterLanguageList("Odia")
                }else if(checkedId == R.id.Malayalam) {
                    consultancyViewModel.filterLanguageList("Malayalam")
                }
            }

            //State
            val radioGroup1State = customView.findViewById<RadioGroup>(R.id.radioGroup1State)

            // Maps each state or union territory radio to its display name with spaces. For
            // example, the AndhraPradesh id sends "Andhra Pradesh", and Dadra sends the full
            // combined territory name.
            radioGroup1State.setOnCheckedChangeListener { radioGroup, checkedId ->
                if(checkedId == R.id.Maharashtra){
                    consultancyViewModel.filterStateList("Maharashtra")
                }else if(checkedId == R.id.AndhraPradesh) {
                    consultancyViewModel.filterStateList("Andhra Pradesh")
                }else if(checkedId == R.id.ArunachalPradesh) {
                    consultancyViewModel.filterStateList("Arunachal Pradesh")
                }else if(checkedId == R.id.Assam) {
                    consultancyViewModel.filterStateList("Assam")
                }else if(checkedId == R.id.Bihar) {
                    consultancyViewModel.filterStateList("Bihar")
                }else if(checkedId == R.id.Chhattisgarh) {
                    consultancyViewModel.filterStateList("Chhattisgarh")
                }else if(checkedId == R.id.Goa) {
                    consultancyViewModel.filterStateList("Goa")
                }else if(checkedId == R.id.Gujarat) {
                    consultancyViewModel.filterStateList("Gujarat")
                }else if(checkedId == R.id.Haryana) {
                    consultancyViewModel.filterStateList("Haryana")
                }else if(checkedId == R.id.HimachalPradesh) {
                    consultancyViewModel.filterStateList("Himachal Pradesh")
                }else if(checkedId == R.id.Jharkhand) {
                    consultancyViewModel.filterStateList("Jharkhand")
                }else if(checkedId == R.id.Karnataka) {
                    consultancyViewModel.filterStateList("Karnataka")
                }else if(checkedId == R.id.Kerala) {
                    consultancyViewModel.filterStateList("Kerala")
                }else if(checkedId == R.id.MadhyaPradesh) {
                    consultancyViewModel.filterStateList("Madhya Pradesh")
                }else if(checkedId == R.id.Manipur) {
                    consultancyViewModel.filterStateList("Manipur")
                }else if(checkedId == R.id.Meghalaya) {
                    consultancyViewModel.filterStateList("Meghalaya")
                }else if(checkedId == R.id.Mizoram) {
                    consultancyViewModel.filterStateList("Mizoram")
                }else if(checkedId == R.id.Nagaland) {
                    consultancyViewModel.filterStateList("Nagaland")
                }else if(checkedId == R.id.Odisha) {
                    consultancyViewModel.filterStateList("Odisha")
                }else if(checkedId == R.id.Punjab) {
                    consultancyViewModel.filterStateList("Punjab")
                }else if(checkedId == R.id.Rajasthan) {
                    consultancyViewModel.filterStateList("Rajasthan")
                }else if(checkedId == R.id.Sikkim) {
                    consultancyViewModel.filterStateList("Sikkim")
                }else if(checkedId == R.id.TamilNadu) {
                    consultancyViewModel.filterStateList("Tamil Nadu")
                }else if(checkedId == R.id.Telangana) {
                    consultancyViewModel.filterStateList("Telangana")
                }else if(checkedId == R.id.Tripura) {
                    consultancyViewModel.filterStateList("Tripura")
                }else if(checkedId == R.id.UttarPradesh) {
                    consultancyViewModel.filterStateList("Uttar Pradesh")
                }else if(checkedId == R.id.Uttarakhand) {
                    consultancyViewModel.filterStateList("Uttarakhand")
                }else if(checkedId == R.id.WestBengal) {
                    consultancyViewModel.filterStateList("West Bengal")
                }else if(checkedId == R.id.AndamanandNicobarIslands) {
                    consultancyViewModel.filterStateList("Andaman and Nicobar Islands")
                }else if(checkedId == R.id.Chandigarh) {
                    consultancyViewModel.filterStateList("Chandigarh")
                }else if(checkedId == R.id.Dadra) {
                    consultancyViewModel.filterStateList("Dadra and Nagar Haveli and Daman and Diu")
                }else if(checkedId == R.id.Delhi) {
                    consultancyViewModel.filterStateList("Delhi")
                }else if(checkedId == R.id.JammuandKashmir) {
                    consultancyViewModel.filterStateList("Jammu and Kashmir")
                }else if(checkedId == R.id.Lakshadweep) {
                    consultancyViewModel.filterStateList("Lakshadweep")
                }else if(checkedId == R.id.Puducherry) {
                    consultancyViewModel.filterStateList("Puducherry")
                }else if(checkedId == R.id.Ladakh) {
                    consultancyViewModel.filterStateList("Ladakh")
                }
            }

            //apply button
            applybtn.setOnClickListener {
                // Reads filteredLists once. A null value becomes an empty list, and "I" rows are
                // dropped. For example, four filtered rows with one "I" give an adapter of three.
                val consultancyFiltered = (consultancyViewModel.filteredLists.value ?: emptyList()).filter{it.call_status != "I"}

                // consultancyFiltered can never be null here, so this acts as an emptiness check
                // that picks between the no-data image and the list.
                if(consultancyFiltered.isNullOrEmpty()){
                    consultantRecycler.visibility = View.GONE
                    noDataimg.visibility = View.VISIBLE
                }else{
                    consultantRecycler.visibility = View.VISIBLE
                    noDataimg.visibility = View.GONE
                    val balanceAmt = consultancyViewModel.balanceAmtLiveData.value
                    // The balance is read at tap time, as in the other adapter builds, so all
                    // three build paths pass the same "Call" mode and the current balance.
                    consultantRecycler.adapter = ConsultancyListAdapter(consultancyFiltered,requireContext(),"Call",balanceAmt!!)
                }
                // Runs after both branches, so apply always closes the dialog, whether or not any
                // rows matched.
                alertDialog.dismiss()
            }

            //reset the filters
            filterresetbtn.setOnClickListener {
                // Shows the recycler before new data arrives. The refetch goes through getWallet,
                // the same call onStart uses to load the list.
                noDataimg.visibility = View.GONE
                consultantRecycler.visibility = View.VISIBLE
                consultancyViewModel.getWallet(login.userDetails?.get("id").toString(), "", "")
                // Reset closes the dialog without clearing radio checks, but the next tap on the
                // filter icon inflates a fresh layout with default selections.
                alertDialog.dismiss()
            }
        }
        // This is the SwipeRefreshLayout that matches the declared return type. It is null only if
        // the binding was cleared, which cannot happen inside this method.
        return _binding?.root
    }

    /**
     * Runs each time the fragment becomes started, so the list is fetched again on every return to
     * the screen and not only on first creation.
     */
    override fun onStart() {
        super.onStart()
        // The image is hidden while data loads, and the consultancyList observer decides what to
        // show once a list arrives.
        noDataimg.visibility = View.GONE
        // Fetch data
        consultancyViewModel.getWallet(login.userDetails?.get("id").toString(), "", "")
    }

    /**
     * Removing pending posts keeps a queued refresh from calling getWallet while the fragment is
     * paused. The spinner is stopped because that runnable, which would have stopped it, no longer
     * runs.
     */
    override fun onPause() {
        super.onPause()
        refreshHandler.removeCallbacks(refreshRunnable)
        _binding?.consultancyswipeRefreshLayout!!.isRefreshing = false
    }

    /**
     * The refresh listener is cleared and the spinner stopped while the binding still exists.
     * After _binding becomes null, the !! reads on it in this class would throw, so they must not
     * run until onCreateView inflates a new one.
     */
    override fun onDestroyView() {
        _binding?.consultancyswipeRefreshLayout!!.setOnRefreshListener(null)
        _binding?.consultancyswipeRefreshLayout?.isRefreshing = false
        // Dropping the binding releases the view tree, while the fragment instance and its view
        // model can outlive the view.
        _binding = null
        super.onDestroyView()
    }
}
