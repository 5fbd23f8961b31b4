/*
 * Shows the consultants available for video calls, leaving out every entry whose video_status is
 * "I", and lets the user narrow the list by keyword search or through a sort-and-filter dialog
 * that opens at the bottom of the screen. InitialConsultancyViewModel holds the data. The fragment
 * asks it to fetch or filter, then observes its LiveData (consultancyList, filteredList,
 * filteredLists and errorMessage) and builds a new RecyclerView adapter from each result. A fetch
 * starts on every onStart, on a swipe refresh after a 2-second delay, and when Reset is pressed in
 * the dialog. onCreateView must run before onStart and onPause, because it assigns the lateinit
 * views and the refresh runnable that those methods use.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.ui.main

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
import com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.InitialConsultancyAdp.InitialConsultancyAdapter
import com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.InitialConsultancyViewModel
import com.peldato.taxhelp.R
import com.peldato.taxhelp.databinding.FragmentIntialVideoCallConsultancyBinding
import com.peldato.taxhelp.models.Consultancy_ListModel

/**
 * Each list shown here is built by copying the chosen entries into a new ArrayList and passing it
 * to a fresh InitialConsultancyAdapter in "videoCall" mode. No adapter is ever updated in place.
 */
class InitialVideoCallConsultancyFragment : Fragment() {

    /**
     * Parsed once per fragment instance and reused as the window background of every filter dialog
     * that is opened.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    private lateinit var initialconsultancyViewModel: InitialConsultancyViewModel
    /**
     * Bound to the main looper, so the refresh runnable runs on the UI thread, where it is allowed
     * to touch the SwipeRefreshLayout.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned in onCreateView. onPause reads it to cancel a pending delayed refresh, so onPause
     * depends on onCreateView having run first.
     */
    private lateinit var refreshRunnable: Runnable
    private lateinit var consultancyService: SearchView
    private lateinit var consultantRecycler:RecyclerView
    private lateinit var noDataimg:ImageView
    /**
     * Non-null only between onCreateView and onDestroyView. Every !! on it throws if it is reached
     * outside that window.
     */
    private var _binding: FragmentIntialVideoCallConsultancyBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SwipeRefreshLayout? {

        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        _binding = FragmentIntialVideoCallConsultancyBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so the same view model instance, and any filter state it holds,
        // survives configuration changes and reopenings of the dialog.
        initialconsultancyViewModel = ViewModelProvider(this).get(InitialConsultancyViewModel::class.java)
        // These views are cached in lateinit fields so the observers and listeners below can reach
        // them without going through the nullable binding.
        consultancyService = _binding?.consultancySearch!!
        consultantRecycler = _binding?.consultantRecyclerview!!
        noDataimg = _binding?.noDataImageView!!


        consultantRecycler.layoutManager = LinearLayoutManager(context)
        // Tells the RecyclerView that adapter changes do not change its own size. This holds here
        // because each result replaces the whole adapter.
        consultantRecycler.setHasFixedSize(true)

        // Runs on every new fetch result. For example, a list whose video_status values are "X",
        // "I", "X" produces two rows. A list made only of "I" entries produces no rows and shows
        // the no-data image, but the search box and filter icon stay visible.
        initialconsultancyViewModel.consultancyList.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()){

                val filteredConsultantList = ArrayList<Consultancy_ListModel>()
                // Iterate through the consultant list and filter out items with video_status = "I"
                for (list in it) {
                    if (list.video_status != "I") {
                        filteredConsultantList.add(list)
                    }
                }
                val consultantadp = InitialConsultancyAdapter(filteredConsultantList, requireContext(), "videoCall","")
                consultantRecycler.adapter = consultantadp
                // When every entry is "I", the no-data image shows in place of an empty list.
                noDataimg.visibility = if (filteredConsultantList.isEmpty()) View.VISIBLE else View.GONE
                consultantRecycler.visibility = if (filteredConsultantList.isEmpty()) View.GONE else View.VISIBLE
                consultancyService.visibility = View.VISIBLE
                _binding?.filterIcon!!.visibility = View.VISIBLE

            }
            else {
                // A null or empty fetch shows the no-data image and hides the search box and
                // filter icon, so there is no search or filter over nothing. The RecyclerView's
                // visibility is left as it was.
                noDataimg.visibility = View.VISIBLE
                consultancyService.visibility = View.GONE
                _binding?.filterIcon?.visibility = View.GONE
            }


        }
        // Every error string the view model posts is shown as a short toast, for as long as the
        // view's lifecycle is active.
        initialconsultancyViewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
        }
        consultancyService.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextChange(newText: String?): Boolean {
                try {
                    // The newText value may be null. The view model receives it as is, and its
                    // result comes back through filteredList, which is observed on the next lines.
                    initialconsultancyViewModel.filterListByKeyword(newText)
                    // The previous keystroke's observer is removed before observing again, so
                    // only one stays.
                    initialconsultancyViewModel.filteredList.removeObservers(viewLifecycleOwner)
                    // A null or empty keyword result hides the list. A non-empty result is then
                    // filtered again by status, so a keyword that matches only "I" entries also
                    // ends on the no-data image.
                    initialconsultancyViewModel.filteredList.observe(viewLifecycleOwner) { filteredList ->
                        if (!filteredList.isNullOrEmpty()) {
                            consultantRecycler.visibility = View.VISIBLE
                            noDataimg.visibility = View.GONE

                            val filteredConsultantList = ArrayList<Consultancy_ListModel>()

                            // Iterate through the consultant list and filter out items with video_status = "I"
                            for (list in filteredList) {
                                if (list.video_status != "I") {
                                    filteredConsultantList.add(list)
                                }
                            }

                            // If the filtered consultant list is not empty, update the adapter
                            if (filteredConsultantList.isNotEmpty()) {
                                consultantRecycler.visibility = View.VISIBLE
                                noDataimg.visibility = View.GONE

                                // Update the adapter with the filtered list
                                val adapter = InitialConsultancyAdapter(filteredConsultantList, requireContext(), "videoCall","")
                                consultantRecycler.adapter = adapter
                            } else {
                                consultantRecycler.visibility = View.GONE
                                noDataimg.visibility = View.VISIBLE
                            }

                        } else {
                            // Handle the case when the filtered list is empty
                            consultantRecycler.visibility = View.GONE
                            noDataimg.visibility = View.VISIBLE
                        }

                    }

                }
                catch (e: Exception) {
                    // An exception is only logged. The list and image keep whatever state they had
                    // before this keystroke.
                    e.printStackTrace()
                }
                // Returning true reports that the listener has handled the text change.
                return true
            }

            // Returning true marks the submit as handled, so SearchView runs no default search
            // action. Filtering has already happened while the user was typing.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

        })
       // Runs 2 seconds after a swipe. It starts a new fetch and stops the spinner at once,
       // without waiting for the fetch to finish.
       refreshRunnable = Runnable {
            initialconsultancyViewModel.getConsultancies()
            _binding?.consultancyswipeRefreshLayout?.isRefreshing = false
        }

        _binding!!.consultancyswipeRefreshLayout.setOnRefreshListener {
            // The spinner keeps showing until the runnable runs. onPause removes a pending
            // runnable so it cannot fire after the screen is left.
            refreshHandler.postDelayed(refreshRunnable, 2000)
        }

        // The dialog and its layout are built again on every tap. Radio selections therefore start
        // from the layout's defaults each time, while any filter state kept in the view model
        // stays.
        _binding?.filterIcon?.setOnClickListener {

            val inflater = LayoutInflater.from(context)
            // Inflated with no parent because AlertDialog.Builder.setView attaches the view into
            // the dialog.
            val view = inflater.inflate(R.layout.filters, null)

            val dialogbtn = view.findViewById<TextView>(R.id.removeneedCorrection)
            val sortBy = view.findViewById<LinearLayout>(R.id.sortBy)
            val language = view.findViewById<LinearLayout>(R.id.language)
            val Gender = view.findViewById<LinearLayout>(R.id.Gender)
            val State = view.findViewById<LinearLayout>(R.id.State)

            val sortById = view.findViewById<LinearLayout>(R.id.sortById)
            val languageById = view.findViewById<LinearLayout>(R.id.languageById)
            val GenderById = view.findViewById<LinearLayout>(R.id.GenderById)
            val sortState = view.findViewById<LinearLayout>(R.id.sortState)


            val applybtn = view.findViewById<TextView>(R.id.applybtn)
            val filterresetbtn = view.findViewById<TextView>(R.id.filterresetbtn)
            val heading = view.findViewById<TextView>(R.id.textView17)

            val builder = AlertDialog.Builder(context)
            builder.setView(view)

            // Back press and outside taps do not close the dialog. Only the close text, Apply and
            // Reset dismiss it.
            builder.setCancelable(false)
            val dialog = builder.create()
            // The dialog window gets the shared drawable as its background, in place of the
            // default dialog frame.
            dialog.window?.setBackgroundDrawable(colorDrawable)
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            // In Kotlin, assigning the property calls Window.setAttributes, which hands the
            // changed gravity back to the window.
            dialog.window?.attributes = dialog.window?.attributes
            // This animation style is set on the attributes before show() is called below.
            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation

            dialog.show()
            // The heading is set in code, after show(), so its text comes from here and not from
            // the layout.
            heading.text = "Sort & Filter"
            dialogbtn.setOnClickListener {
                dialog.dismiss()
            }


            // Starting tab state: Sort By is highlighted in white and the other three tabs use
            // lighthex.
            sortBy.setBackgroundResource(R.color.white)
            language.setBackgroundResource(R.color.lighthex)
            Gender.setBackgroundResource(R.color.lighthex)
            State.setBackgroundResource(R.color.lighthex)

            // All four tab handlers follow one pattern. The tapped tab turns white and shows its
            // panel, and the other three turn lighthex and hide their panels, so only one panel is
            // visible at a time.
            sortBy.setOnClickListener {

                sortBy.setBackgroundResource(R.color.white)
                language.setBackgroundResource(R.color.lighthex)
                Gender.setBackgroundResource(R.color.lighthex)
                State.setBackgroundResource(R.color.lighthex)

                sortById.visibility = View.VISIBLE
                languageById.visibility = View.GONE
                GenderById.visibility = View.GONE
                sortState.visibility =View.GONE
            }

            language.setOnClickListener {

                language.setBackgroundResource(R.color.white)
                sortBy.setBackgroundResource(R.color.lighthex)
                Gender.setBackgroundResource(R.color.lighthex)
                State.setBackgroundResource(R.color.lighthex)

                languageById.visibility = View.VISIBLE
                sortById.visibility = View.GONE
                GenderById.visibility = View.GONE
                sortState.visibility =View.GONE
            }
            Gender.setOnClickListener {

                Gender.setBackgroundResource(R.color.white)
                sortBy.setBackgroundResource(R.color.lighthex)
                language.setBackgroundResource(R.color.lighthex)
                State.setBackgroundResource(R.color.lighthex)

                GenderById.visibility = View.VISIBLE
                sortById.visibility = View.GONE
                languageById.visibility = View.GONE
                sortState.visibility =View.GONE
            }

            State.setOnClickListener {
                State.setBackgroundResource(R.color.white)
                Gender.setBackgroundResource(R.color.lighthex)
                sortBy.setBackgroundResource(R.color.lighthex)
                language.setBackgroundResource(R.color.lighthex)

                sortState.visibility =View.VISIBLE
                GenderById.visibility = View.GONE
                sortById.visibility = View.GONE
                languageById.visibility = View.GONE
            }


            val sortRadioGroup = view.findViewById<View>(R.id.radioGroup) as RadioGroup
            // A choice calls the view model as soon as it is checked, but the list on screen is
            // not redrawn until Apply is pressed. Any id without a branch, such as -1 when the
            // group is cleared, does nothing.
            sortRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.high -> initialconsultancyViewModel.filterRating(true)
                    // This branch passes "videoCall" to filterPriceLow, while filterRating in the
                    // branch above takes no call type.
                    R.id.low -> initialconsultancyViewModel.filterPriceLow(true,"videoCall")

                }
            }

            val gender = view.findViewById<View>(R.id.radioGroup2) as RadioGroup
            // The gender strings are passed to the view model with a capital first letter, exactly
            // as written.
            gender.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.female -> initialconsultancyViewModel.filterGenderList("Female")
                    R.id.male -> initialconsultancyViewModel.filterGenderList("Male")

                }
            }

            val languageRadioGroup = view.findViewById<View>(R.id.radioGroup1) as RadioGroup
            // Each language radio id maps to the language name as a literal string. Because there
            // is no else branch, ids not listed here are ignored.
            languageRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.english -> initialconsultancyViewModel.filterLanguageList("English")
                    R.id.hindi -> initialconsultancyViewModel.filterLanguageList("Hindi")
                    R.id.marathi -> initialconsultancyViewModel.filterLanguageList("Marathi")

                    R.id.Bengali -> initialconsultancyViewModel.filterLanguageList("Bengali")
                    R.id.Telugu -> initialconsultancyViewModel.filterLanguageList("Telugu")
                    R.id.Tamil -> initialconsultancyViewModel.filterLanguageList("Tamil")

                    R.id.Gujarati -> initialconsultancyViewModel.filterLanguageList("Gujarati")
                    R.id.Urdu -> initialconsultancyViewModel.filterLanguageList("Urdu")
                    R.id.Kannada -> initialconsultancyViewModel.filterLanguageList("Kannada")

                    R.id.Odia -> initialconsultancyViewModel.filterLanguageList("Odia")
                    R.id.Malayalam -> initialconsultancyViewModel.filterLanguageList("Malayalam")
                }
            }

            val stateradioGroup = view.findViewById<View>(R.id.radioGroup1State) as RadioGroup
            // Each state id maps to a display name that can contain spaces, for example
            // AndhraPradesh maps to "Andhra Pradesh". The Dadra id maps to the full union
            // territory name.
            stateradioGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.Maharashtra -> {
                        initialconsultancyViewModel.filterStateList("Maharashtra")
                    }
                    R.id.AndhraPradesh -> {
                        initialconsultancyViewModel.filterStateList("Andhra Pradesh")
                    }
                    R.id.ArunachalPradesh -> {
                        initialconsultancyViewModel.filterStateList("Arunachal Pradesh")
                    }
                    R.id.Assam -> {
                        initialconsultancyViewModel.filterStateList("Assam")
                    }
                    R.id.Bihar -> {
                        initialconsultancyViewModel.filterStateList("Bihar")
                    }
                    R.id.Chhattisgarh -> {
                        initialconsultancyViewModel.filterStateList("Chhattisgarh")
                    }
                    R.id.Goa -> {
                        initialconsultancyViewModel.filterStateList("Goa")
                    }
                    R.id.Gujarat -> {
                        initialconsultancyViewModel.filterStateList("Gujarat")
                    }
                    R.id.Haryana -> {
                        initialconsultancyViewModel.filterStateList("Haryana")
                    }
                    R.id.HimachalPradesh -> {
                        initialconsultancyViewModel.filterStateList("Himachal Pradesh")
                    }
                    R.id.Jharkhand -> {
                        initialconsultancyViewModel.filterStateList("Jharkhand")
                    }
                    R.id.Karnataka -> {
                        initialconsultancyViewModel.filterStateList("Karnataka")
                    }
                    R.id.Kerala -> {
                        initialconsultancyViewModel.filterStateList("Kerala")
                    }
                    R.id.MadhyaPradesh -> {
                        initialconsultancyViewModel.filterStateList("Madhya Pradesh")
                    }
                    R.id.Manipur -> {
                        initialconsultancyViewModel.filterStateList("Manipur")
                    }
                    R.id.Meghalaya -> {
                        initialconsultancyViewModel.filterStateList("Meghalaya")
                    }
                    R.id.Mizoram -> {
                        initialconsultancyViewModel.filterStateList("Mizoram")
                    }
                    R.id.Nagaland -> {
                        initialconsultancyViewModel.filterStateList("Nagaland")
                    }
                    R.id.Odisha -> {
                        initialconsultancyViewModel.filterStateList("Odisha")
                    }
                    R.id.Punjab -> {
                        initialconsultancyViewModel.filterStateList("Punjab")
                    }
                    R.id.Rajasthan -> {
                        initialconsultancyViewModel.filterStateList("Rajasthan")
                    }
                    R.id.Sikkim -> {
                        initialconsultancyViewModel.filterStateList("Sikkim")
                    }
                    R.id.TamilNadu -> {
                        initialconsultancyViewModel.filterStateList("Tamil Nadu")
                    }
                    R.id.Telangana -> {
                        initialconsultancyViewModel.filterStateList("Telangana")
                    }
                    R.id.Tripura -> {
                        initialconsultancyViewModel.filterStateList("Tripura")
                    }
                    R.id.UttarPradesh -> {
                        initialconsultancyViewModel.filterStateList("Uttar Pradesh")
                    }
                    R.id.Uttarakhand -> {
                        initialconsultancyViewModel.filterStateList("Uttarakhand")
                    }
                    R.id.WestBengal -> {
                        initialconsultancyViewModel.filterStateList("West Bengal")
                    }
                    R.id.AndamanandNicobarIslands -> {
                        initialconsultancyViewModel.filterStateList("Andaman and Nicobar Islands")
                    }
                    R.id.Chandigarh -> {
                        initialconsultancyViewModel.filterStateList("Chandigarh")
                    }
                    R.id.Dadra -> {
                        initialconsultancyViewModel.filterStateList("Dadra and Nagar Haveli and Daman and Diu")
                    }
                    R.id.Delhi -> {
                        initialconsultancyViewModel.filterStateList("Delhi")
                    }
                    R.id.JammuandKashmir -> {
                        initialconsultancyViewModel.filterStateList("Jammu and Kashmir")
                    }
                    R.id.Lakshadweep -> {
                        initialconsultancyViewModel.filterStateList("Lakshadweep")
                    }
                    R.id.Puducherry -> {
                        initialconsultancyViewModel.filterStateList("Puducherry")
                    }
                    R.id.Ladakh -> {
                        initialconsultancyViewModel.filterStateList("Ladakh")
                    }

                }
            }


            // Apply reads the view model's filteredLists, which is a different LiveData from the
            // filteredList observed by the keyword search.
            applybtn.setOnClickListener {
                // Get the filtered list from the view model
                val filteredOrderList = (initialconsultancyViewModel.filteredLists.value ?: emptyList()).filter { it.video_status != "I" }

                // Example: three filtered entries with video_status values "I", "I", "X" leave one
                // entry, so one row is shown. Three "I" entries leave none, so the no-data image
                // is shown.
                if (filteredOrderList.isEmpty()) {
                    // If the filtered list is empty, hide the consultant recycler view and show the no data image view
                    consultantRecycler.visibility = View.GONE
                    noDataimg.visibility = View.VISIBLE
                } else {
                    // If the filtered list is not empty, show the consultant recycler view and hide the no data image view
                    consultantRecycler.visibility = View.VISIBLE
                    noDataimg.visibility = View.GONE
                    // The list is rebuilt again with the same status check before it is given to a
                    // new adapter.
                    val filteredConsultantList = ArrayList<Consultancy_ListModel>()

                    // Iterate through the consultant list and filter out items with video_status = "I"
                    for (list in filteredOrderList) {
                        if (list.video_status != "I") {
                            filteredConsultantList.add(list)
                        }
                    }

                    // Update the adapter with the filtered list
                    val adapter = InitialConsultancyAdapter(filteredConsultantList, requireContext(), "videoCall","")
                    consultantRecycler.adapter = adapter

                }

                // Dismiss the dialog
                dialog.dismiss()
            }

            filterresetbtn.setOnClickListener {
                // The list is made visible before the refetch. When the data arrives, the
                // consultancyList observer rebuilds the adapter and shows the search box and
                // filter icon again.
                noDataimg.visibility = View.GONE
                consultantRecycler.visibility = View.VISIBLE
                // Reset does not clear the dialog's radio choices, but the dialog is closed and
                // rebuilt fresh the next time it opens.
                initialconsultancyViewModel.getConsultancies()
                dialog.dismiss()
            }


        }

        return _binding?.root

    }

    override fun onStart() {
        super.onStart()
        // Hidden at the start of every visit. The consultancyList observer decides again whether
        // to show it once the fetch returns.
        noDataimg.visibility = View.GONE
        // A new fetch runs each time the fragment becomes visible, including when the user comes
        // back from another screen.
        initialconsultancyViewModel.getConsultancies()
    }

    override fun onPause() {
        super.onPause()
        // Cancels a refresh still waiting out its 2-second delay and stops the spinner, so the
        // screen does not go back to showing a refresh in progress.
        refreshHandler.removeCallbacks(refreshRunnable)
        _binding!!.consultancyswipeRefreshLayout.isRefreshing = false
    }

    override fun onDestroyView() {
        // The refresh listener is detached and the binding is set to null before
        // super.onDestroyView(). Observers registered with viewLifecycleOwner stop receiving
        // updates once the view is destroyed.
        _binding!!.consultancyswipeRefreshLayout.setOnRefreshListener(null)
        _binding?.consultancyswipeRefreshLayout?.isRefreshing = false
        _binding = null
        super.onDestroyView()
    }


}
