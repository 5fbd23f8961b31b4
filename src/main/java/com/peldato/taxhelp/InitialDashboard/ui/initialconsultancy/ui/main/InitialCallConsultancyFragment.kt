/*
 * Shows a searchable, filterable list of consultants in "Call" mode, backed by
 * InitialConsultancyViewModel and a RecyclerView that gets a new InitialConsultancyAdapter each
 * time results change. Results reach the list in three ways: the consultancyList observer for full
 * loads, the filteredList observer for keyword search, and a one-time read of filteredLists when
 * the filter dialog's Apply is pressed. All three drop entries whose call_status is "I" before
 * binding, and they swap the recycler with a no-data image. Full loads are requested from onStart,
 * from pull-to-refresh after a 2000 ms delay, and from the dialog's Reset button. The view binding
 * exists only from onCreateView to onDestroyView, and onPause cancels any pending delayed reload.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.ui.main

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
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

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.InitialConsultancyAdp.InitialConsultancyAdapter
import com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.InitialConsultancyViewModel
import com.peldato.taxhelp.R
import com.peldato.taxhelp.databinding.FragmentInitialCallConsultancyBinding
import com.peldato.taxhelp.models.Consultancy_ListModel

/**
 * Marks the whole fragment as needing API level 30 or higher, so lint flags any use of it from
 * code not already limited to that level.
 */
@RequiresApi(Build.VERSION_CODES.R)
class InitialCallConsultancyFragment : Fragment() {

    /**
     * Set in onCreateView and reset to null in onDestroyView, so the fragment does not keep a
     * destroyed view hierarchy reachable.
     */
    private var _binding: FragmentInitialCallConsultancyBinding? = null
    /**
     * Non-null accessor that throws if read before onCreateView or after onDestroyView, which is
     * why the refresh runnable goes through _binding with safe calls instead.
     */
    private val binding get() = _binding!!
    /**
     * The SearchView; it is hidden whenever the loaded list is null or empty, because there is
     * nothing to search.
     */
    private lateinit var consultancyService : SearchView
    private lateinit var consultantRecycler : RecyclerView
    /**
     * Obtained with ViewModelProvider(this), so it is scoped to the fragment and survives the view
     * being destroyed and recreated.
     */
    private lateinit var initialconsultancyViewModel: InitialConsultancyViewModel
    /**
     * Colour with zero alpha, used as the filter dialog's window background so that only the
     * inflated layout's own drawing shows.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    private lateinit var noDataimg : ImageView
    /**
     * Bound to the main looper, so the delayed reload runs on the UI thread, where it may touch
     * the SwipeRefreshLayout.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned in onCreateView, which runs before onPause passes it to removeCallbacks; reading it
     * before assignment would throw.
     */
    private lateinit var refreshRunnable: Runnable

    /**
     * Turns off lint's check that ids passed to findViewById exist in the inflated layout, which
     * covers the lookups in the filter dialog below.
     */
    @SuppressLint("MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SwipeRefreshLayout? {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself; passing the container still lets the parent's layout params apply.
        _binding = FragmentInitialCallConsultancyBinding.inflate(inflater, container, false)
        initialconsultancyViewModel = ViewModelProvider(this).get(InitialConsultancyViewModel::class.java)
        consultancyService = binding.consultancySearch
        consultantRecycler = binding.consultantRecyclerview
        noDataimg = binding.noDataImageView

        consultantRecycler.layoutManager = LinearLayoutManager(context)
        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // measuring itself again when items change.
        consultantRecycler.setHasFixedSize(true)

        // Runs for each list the view model posts, and again with the stored value when the view
        // lifecycle becomes active. It stops by itself when the view is destroyed.
        initialconsultancyViewModel.consultancyList.observe(viewLifecycleOwner
        ) { filterLists ->
            if (!filterLists.isNullOrEmpty()) {

                // Only entries whose call_status equals "I" are removed. For example, statuses
                // "A", "I", "B" leave a two-item list.
                val filteredLists = filterLists.filter { it.call_status != "I" }
                // A new adapter is built on each emission rather than updating the old one; every
                // binding path passes the same "Call" and "" arguments.
                consultantRecycler.adapter = InitialConsultancyAdapter(
                    filteredLists, requireContext(), "Call",""
                )
                // Visibility follows the filtered list, not the raw one. If all three loaded
                // entries have status "I", the raw list is non-empty but filteredLists is empty,
                // so the no-data image shows while the search box and filter icon stay visible.
                noDataimg.visibility = if (filteredLists.isEmpty()) View.VISIBLE else View.GONE
                consultantRecycler.visibility = if (filteredLists.isEmpty()) View.GONE else View.VISIBLE
                consultancyService.visibility = View.VISIBLE
                binding.filterIcon.visibility = View.VISIBLE
            }else{
                // A null list and an empty list are handled alike. The recycler's visibility is
                // left as it was, and search and filtering are hidden.
                noDataimg.visibility = View.VISIBLE
                consultancyService.visibility = View.GONE
                binding.filterIcon.visibility = View.GONE
            }
        }

        // Each posted error is shown as a short toast. requireContext is valid here because the
        // observer only fires while the view lifecycle is at least started.
        initialconsultancyViewModel.errorMessage.observe(viewLifecycleOwner
        ) { err ->
            Toast.makeText(requireContext(), err, Toast.LENGTH_SHORT).show()
        }


        consultancyService.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks the submit as handled, so the SearchView takes no further
            // action; filtering happens only as the text changes.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            // Called on every keystroke, including when the text is cleared. newText may be null
            // and is passed to the view model unchanged.
            override fun onQueryTextChange(newText: String?): Boolean {
                try {
                    // The keyword result arrives through filteredList, not consultancyList, so it
                    // does not go through the observer above. The previous keystroke's observer is
                    // removed before observing again, so only one stays.
                    initialconsultancyViewModel.filterListByKeyword(newText)
                    initialconsultancyViewModel.filteredList.removeObservers(viewLifecycleOwner)
                    initialconsultancyViewModel.filteredList.observe(viewLifecycleOwner,{
                        // A null or empty result hides the recycler. A non-empty result is then
                        // filtered by call_status, and the visibility set in the inner branch
                        // overrides the one set just before. For example, a keyword that matches
                        // only "I" entries leaves data empty and shows the no-data image.
                        if(!it.isNullOrEmpty()){
                            consultantRecycler.visibility = View.VISIBLE
                            noDataimg.visibility = View.GONE
                            val data = it.filter { it.call_status != "I" }
                            if(data.isNotEmpty())
                            {
                                consultantRecycler.visibility = View.VISIBLE
                                noDataimg.visibility = View.GONE
                                // The adapter is replaced only when entries remain; on an empty
                                // result the old adapter stays attached but the recycler is
                                // hidden.
                                consultantRecycler.adapter = InitialConsultancyAdapter(data, requireContext(),"Call","")
                            }else{
                                consultantRecycler.visibility = View.GONE
                                noDataimg.visibility = View.VISIBLE
                            }
                        }else{
                            consultantRecycler.visibility = View.GONE
                            noDataimg.visibility = View.VISIBLE
                        }
                    })
                }catch (e : Exception){
                    // Catches only exceptions thrown while this listener runs, including a first
                    // dispatch during observe. Exceptions from later emissions run outside this
                    // try and are not caught, and the change is still reported as handled.
                    e.printStackTrace()
                }
                return true
            }
        })

        // Asks the view model to reload and stops the spinner. Because it uses _binding with safe
        // calls, it leaves the views alone if it fires after onDestroyView has cleared the
        // binding.
        refreshRunnable = Runnable {
            initialconsultancyViewModel.getConsultancies()
            _binding?.consultancyswipeRefreshLayout?.isRefreshing = false
        }

        binding.consultancyswipeRefreshLayout.setOnRefreshListener {
            // The reload waits 2000 ms after the pull. Each pull posts another copy of the same
            // runnable, and removeCallbacks in onPause drops every pending copy at once.
            refreshHandler.postDelayed(refreshRunnable, 2000)
        }


        // A new dialog is inflated on every tap of the filter icon, so its radio buttons always
        // start from the layout's default state.
        binding.filterIcon.setOnClickListener {
            val layoutInflater = LayoutInflater.from(context)
            // With a null parent, the layout root's own layout attributes are not applied at
            // inflation; the dialog supplies layout params when the view is set on it.
            val view = layoutInflater.inflate(R.layout.filters, null)

            val removeneedCorrection = view.findViewById<TextView>(R.id.removeneedCorrection)
            val sortBy = view.findViewById<LinearLayout>(R.id.sortBy)
            val language = view.findViewById<LinearLayout>(R.id.language)
            val gender = view.findViewById<LinearLayout>(R.id.Gender)
            val state = view.findViewById<LinearLayout>(R.id.State)

            // The four header rows above act as tabs, and these four containers are the panels
            // that each header shows.
            val sortById = view.findViewById<LinearLayout>(R.id.sortById)
            val languageById = view.findViewById<LinearLayout>(R.id.languageById)
            val genderById = view.findViewById<LinearLayout>(R.id.GenderById)
            val sortState = view.findViewById<LinearLayout>(R.id.sortState)
            val applybtn  = view.findViewById<TextView>(R.id.applybtn)
            val resetbtn  = view.findViewById<TextView>(R.id.filterresetbtn)

            val contentTextView = view.findViewById<TextView>(R.id.textView17)

            val builder = AlertDialog.Builder(context)

            builder.setView(view)
            // Set this flag to prevent closing when touching outside
            builder.setCancelable(false)


            val dialog = builder.create()

            // The window is configured before show(), so the dialog first appears with a
            // transparent background and anchored to the bottom of the screen.
            val window = dialog.window
            window?.setBackgroundDrawable(colorDrawable)
            val wlp = window?.attributes
            wlp?.gravity = Gravity.BOTTOM
            // Reassigning the attributes makes the window apply the changed gravity.
            window?.attributes = wlp

            // This is the same window as above; the animation style is set on its attributes
            // before the dialog is shown.
            val windowAnim = dialog.window
            val wlpAnim = windowAnim?.attributes
            wlpAnim?.windowAnimations = R.style.DialogAnimation
            dialog.show()

            contentTextView.text = "Sort & Filter"

            // Because the dialog is not cancelable, this close control, Apply and Reset are the
            // only ways to dismiss it.
            removeneedCorrection.setOnClickListener {
                dialog.dismiss()
            }

            // Starts with the sort header selected: white marks the selected header and lighthex
            // the others. Panel visibility stays as the layout defines it until a header is
            // tapped.
            sortBy.setBackgroundResource(R.color.white)
            language.setBackgroundResource(R.color.lighthex)
            gender.setBackgroundResource(R.color.lighthex)
            state.setBackgroundResource(R.color.lighthex)

            // The four header handlers follow one pattern: whiten the tapped header, set the other
            // three to lighthex, show its own panel and hide the other three. Keep all four in
            // step when adding a tab.
            sortBy.setOnClickListener { _ ->
                sortBy.setBackgroundResource(R.color.white)
                language.setBackgroundResource(R.color.lighthex)
                gender.setBackgroundResource(R.color.lighthex)
                state.setBackgroundResource(R.color.lighthex)
                sortById.visibility = View.VISIBLE
                languageById.visibility = View.GONE
                genderById.visibility = View.GONE
                sortState.visibility = View.GONE
            }
            language.setOnClickListener { _ ->

                language.setBackgroundResource(R.color.white)
                sortBy.setBackgroundResource(R.color.lighthex)
                gender.setBackgroundResource(R.color.lighthex)
                state.setBackgroundResource(R.color.lighthex)
                languageById.visibility = View.VISIBLE
                sortById.visibility = View.GONE
                genderById.visibility = View.GONE
                sortState.visibility = View.GONE
            }
            gender.setOnClickListener {
                gender.setBackgroundResource(R.color.white)
                sortBy.setBackgroundResource(R.color.lighthex)
                language.setBackgroundResource(R.color.lighthex)
                state.setBackgroundResource(R.color.lighthex)
                genderById.visibility = View.VISIBLE
                sortById.visibility = View.GONE
                languageById.visibility = View.GONE
                sortState.visibility = View.GONE
            }
            state.setOnClickListener {
                state.setBackgroundResource(R.color.white)
                gender.setBackgroundResource(R.color.lighthex)
                sortBy.setBackgroundResource(R.color.lighthex)
                language.setBackgroundResource(R.color.lighthex)
                sortState.visibility = View.VISIBLE
                genderById.visibility = View.GONE
                sortById.visibility = View.GONE
                languageById.visibility = View.GONE
            }

            // Each selection is passed to the view model as soon as a radio button is checked, not
            // when Apply is pressed; Apply only reads the result.
            val radioGroup = view.findViewById<View>(R.id.radioGroup) as RadioGroup
            // Handle radio button selection
            radioGroup.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.high) {
                    // The two options in this group call different view model methods: high calls
                    // filterRating, while low calls filterPriceLow with the "Call" mode.
                    initialconsultancyViewModel.filterRating(true)
                    // The high option is selected
                } else if (checkedId == R.id.low) {
                    initialconsultancyViewModel.filterPriceLow(true, "Call")
                    // The low price option is selected
                }
            }

            val radioGroup2 = view.findViewById<View>(R.id.radioGroup2) as RadioGroup
            // Handle radio button selection
            radioGroup2.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.female) {
                    initialconsultancyViewModel.filterGenderList("Female")
                    // The selected gender is Female
                } else if (checkedId == R.id.male) {
                    initialconsultancyViewModel.filterGenderList("Male")
                    // The selected gender is Male
                }
            }

            // Unlisted ids, and the -1 that RadioGroup reports when it is cleared, match no branch
            // and trigger no filter call.
            val radioGroup1 = view.findViewById<View>(R.id.radioGroup1) as RadioGroup
            // Handle radio button selection
            radioGroup1.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.english) {
                    initialconsultancyViewModel.filterLanguageList("English")
                    // The selected language is English
                } else if (checkedId == R.id.hindi) {
                    initialconsultancyViewModel.filterLanguageList("Hindi")
                    // The selected language is Hindi
                }
                else if (checkedId == R.id.marathi) {
                    initialconsultancyViewModel.filterLanguageList("Marathi")
                    // The selected language is Marathi
                }
                else if (checkedId == R.id.Bengali) {
                    initialconsultancyViewModel.filterLanguageList("Bengali")
                    // The selected language is Bengali
                }
                else if (checkedId == R.id.Telugu) {
                    initialconsultancyViewModel.filterLanguageList("Telugu")
                    // The selected language is Telugu
                }
                else if (checkedId == R.id.Tamil) {
                    initialconsultancyViewModel.filterLanguageList("Tamil")
                    // The selected language is Tamil
                }
                else if (checkedId == R.id.Gujarati) {
                    initialconsultancyViewModel.filterLanguageList("Gujarati")
                    // The selected language is Gujarati
                }
                else if (checkedId == R.id.Urdu) {
                    initialconsultancyViewModel.filterLanguageList("Urdu")
                    // The selected language is Urdu
                }
                else if (checkedId == R.id.Kannada) {
                    initialconsultancyViewModel.filterLanguageList("Kannada")
                    // The selected language is Kannada
                }
                else if (checkedId == R.id.Odia) {
                    initialconsultancyViewModel.filterLanguageList("Odia")
                    // The selected language is Odia
                }
                else if (checkedId == R.id.Malayalam) {
                    initialconsultancyViewModel.filterLanguageList("Malayalam")
                    // The selected language is Malayalam
                }
            }

            // The view model receives the full spaced name rather than the id's spelling; for
            // example, R.id.AndhraPradesh sends "Andhra Pradesh". The when has no else branch, so
            // an unlisted id does nothing.
            val radioGroup1State = view.findViewById<View>(R.id.radioGroup1State) as RadioGroup
            // Handle radio button selection
            radioGroup1State.setOnCheckedChangeListener { _, checkedId ->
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


            // Reads the current value of filteredLists once, treating null as empty, then drops
            // "I" entries. For example, if the last filter left five entries and two have status
            // "I", three are bound. This is a different LiveData from the filteredList used by
            // search.
            applybtn.setOnClickListener {
                val result = initialconsultancyViewModel.filteredLists.value.orEmpty().filter { it.call_status != "I" }
                if (result.isEmpty()) {
                    consultantRecycler.visibility = View.GONE
                    noDataimg.visibility = View.VISIBLE
                } else {
                    consultantRecycler.visibility = View.VISIBLE
                    noDataimg.visibility = View.GONE
                    val filteredLists = result.filter { it.call_status != "I" }
                    consultantRecycler.adapter = InitialConsultancyAdapter(
                        filteredLists, requireContext(), "Call",""
                    )
                }
                // Dismisses on both branches, after the recycler has been updated.
                dialog.dismiss()
            }

            // Shows the recycler and hides the no-data image at once, then asks for a full reload.
            // It sets no adapter itself, so the recycler keeps its current adapter until an
            // observer above binds a new one.
            resetbtn.setOnClickListener {
                noDataimg.visibility = View.GONE
                consultantRecycler.visibility = View.VISIBLE
                initialconsultancyViewModel.getConsultancies()
                dialog.dismiss()
            }
        }
        // The root is the SwipeRefreshLayout, which matches the declared return type.
        return binding.root
    }

    /**
     * Runs each time the fragment becomes visible, including on return from another screen, so the
     * list is reloaded every time and the no-data image stays hidden until a result calls for it.
     */
    override fun onStart() {
        super.onStart()
        noDataimg.visibility = View.GONE
        initialconsultancyViewModel.getConsultancies()
    }


    /**
     * Runs before onDestroyView, so the non-null binding is still set here. A pull made just
     * before pausing is lost, but onStart asks for a reload when the fragment returns.
     */
    override fun onPause() {
        super.onPause()
        // Remove pending refresh callbacks
        refreshHandler.removeCallbacks(refreshRunnable)
        // Ensure the SwipeRefreshLayout is not in a refreshing state
        binding.consultancyswipeRefreshLayout.isRefreshing = false
    }
    /**
     * The listener and spinner are cleared while the binding still exists, and the binding is
     * nulled only after that, since any read through binding after this point would throw.
     */
    override fun onDestroyView() {
        binding.consultancyswipeRefreshLayout.setOnRefreshListener(null)
        _binding?.consultancyswipeRefreshLayout?.isRefreshing = false
        _binding = null
        super.onDestroyView()
    }
}
