/*
 * Shows the video-call consultant list, with live search, pull-to-refresh and a bottom "Sort &
 * Filter" dialog, all backed by ConsultancyViewModel. onCreateView binds the views and observes
 * three LiveData sources: consultancyList for the full list, filteredList for search results, and
 * filteredLists, which is read when the dialog's apply button is pressed. On every path, entries
 * whose video_status is "I" are dropped, and a new ConsultancyListAdapter is built with the
 * "videoCall" tag and the current balanceAmtLiveData value. onStart, the delayed refresh runnable
 * and the dialog's reset button each call getWallet with the logged-in user's "id". The binding
 * lives from onCreateView until onDestroyView, and onPause cancels any refresh still waiting on
 * the main-thread Handler.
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
import android.view.Window
import android.view.WindowManager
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
import com.peldato.taxhelp.databinding.FragmentVideoCallConsultancyBinding
import com.peldato.taxhelp.home.ui.consultancy.ConsultancyViewModel
import com.peldato.taxhelp.home.ui.consultancy.consultancyAdapter.ConsultancyListAdapter

/**
 * The lateinit fields below are set only in onCreateView, and onStart, onPause and the listeners
 * read them. This relies on Android creating the view before those callbacks run.
 */
class VideoCallConsultancyFragment : Fragment() {

    /**
     * Set in onCreateView and set back to null in onDestroyView, so code outside that window must
     * not use it with !!.
     */
    private var _binding: FragmentVideoCallConsultancyBinding? = null
    private lateinit var consultancyViewModel: ConsultancyViewModel
    private lateinit var consultantRecycler: RecyclerView
    /**
     * Built in onCreateView from the fragment's context. Its user-details map supplies the "id"
     * value passed to every getWallet call here.
     */
    lateinit var login: LoginSession
    private lateinit var noDataimg: ImageView
    private lateinit var consultancyService: SearchView
    /**
     * Bound to the main looper, so a runnable posted through it can touch views and the
     * SwipeRefreshLayout on the UI thread.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned once in onCreateView. onPause removes it from refreshHandler, which works because
     * onCreateView always runs before onPause.
     */
    private lateinit var refreshRunnable: Runnable
    /**
     * In Android's #AARRGGBB format all four channels are zero, so this is fully transparent. It
     * becomes the dialog window background, so only the inflated filter layout is drawn.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    // This property is only valid between onCreateView and

    // onDestroyView.
    private val binding get() = _binding

    /**
     * The return type is narrowed from View? to SwipeRefreshLayout?, because the binding's root is
     * that layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SwipeRefreshLayout? {
        // attachToParent is false because the FragmentManager adds the returned view to the
        // container itself.
        _binding = FragmentVideoCallConsultancyBinding.inflate(inflater, container, false)

        // Passing the fragment as owner scopes the view model to this fragment, so it survives
        // view recreation and configuration changes while the fragment does.
        consultancyViewModel = ViewModelProvider(this).get(ConsultancyViewModel::class.java)
        consultancyService = binding!!.consultancySearch
        consultantRecycler = binding!!.consultantRecyclerview
        noDataimg = binding!!.noDataImageView
        // A LinearLayoutManager gives a vertical scrolling list. setHasFixedSize tells
        // RecyclerView that adapter changes do not alter its own size.
        consultantRecycler.layoutManager = LinearLayoutManager(context)
        consultantRecycler.setHasFixedSize(true)
        login = LoginSession(requireContext())

        // Observing with viewLifecycleOwner removes this observer when the view is destroyed. A
        // recreated view registers a fresh one.
        consultancyViewModel.consultancyList.observe(viewLifecycleOwner) { list ->

            if (!list.isNullOrEmpty()) {

                // A list made only of "I" entries shows the no-data image, while the search box
                // and filter icon stay visible.
                val filteredList = list?.filter {
                    it.video_status != "I"
                }

                // A new adapter replaces the old one on every emission and takes the balance as it
                // is at that moment. For example, entries with statuses ["A", "I", "B"] become a
                // two-item adapter.
                consultantRecycler.adapter =
                    filteredList?.let { ConsultancyListAdapter(it,requireContext(),"videoCall",consultancyViewModel.balanceAmtLiveData.value!!) }
                consultantRecycler.visibility = if (filteredList.isNullOrEmpty()) View.GONE else View.VISIBLE
                noDataimg.visibility = if (filteredList.isNullOrEmpty()) View.VISIBLE else View.GONE
                consultancyService.visibility=View.VISIBLE
                binding!!.filterIcon.visibility = View.VISIBLE
            } else {
                // A null or empty list hides both search and filter, since there is nothing to
                // search. Recycler visibility is left as it was.
                noDataimg.visibility = View.VISIBLE
                consultancyService.visibility=View.GONE
                binding!!.filterIcon.visibility = View.GONE
            }
        }


        // Each emitted error message is shown as a short toast, using the fragment's context.
        consultancyViewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
        }

        consultancyService.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Called on every text change, including deleting characters and clearing the box.
            // newText is passed to the view model unchanged, even when it is null.
            override fun onQueryTextChange(newText: String?): Boolean {
                try {
                    // The keyword filter is requested before re-observing. If filteredList already
                    // holds a value, LiveData delivers it to the new observer right away.
                    consultancyViewModel.filterListByKeyword(newText)
                    // The previous keystroke's observer is removed before observing again, so
                    // only one stays.
                    consultancyViewModel.filteredList.removeObservers(viewLifecycleOwner)
                    consultancyViewModel.filteredList.observe(viewLifecycleOwner) { list ->

                        if (!list.isNullOrEmpty()) {
                            // Both views are shown first and then set again from the "I"-filtered
                            // result below. Only the final assignment counts, since all of this
                            // runs in the same frame.
                            consultantRecycler.visibility = View.VISIBLE
                            noDataimg.visibility = View.GONE


                            // Filter out the "I" status
                            val filteredList = list?.filter {
                                it.video_status != "I"
                            }


                            // Example: a search matching two consultants, both with status "I",
                            // gives a non-empty list but an empty filteredList, so this branch
                            // shows the no-data image.
                            if (!filteredList.isNullOrEmpty()) {
                                consultantRecycler.visibility = View.VISIBLE
                                noDataimg.visibility = View.GONE
                                consultantRecycler.adapter =
                                    filteredList?.let { ConsultancyListAdapter(it, requireContext(), "videoCall",consultancyViewModel.balanceAmtLiveData.value!!) }

                            } else {
                                consultantRecycler.visibility = View.GONE
                                noDataimg.visibility = View.VISIBLE
                            }
                        } else {
                            consultantRecycler.visibility = View.GONE
                            noDataimg.visibility = View.VISIBLE
                        }
                    }

                }catch (e:Exception){
                    e.printStackTrace()
                }
                // Returning true marks the change as handled by this listener.
                return true
            }

            // Submit does nothing extra because the list is already updated on each change;
            // returning true keeps the SearchView from taking its default submit action.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }
        })

        // Runs two seconds after a swipe. It reloads through getWallet and then stops the spinner,
        // and the safe call on binding skips that step if the view is already gone.
        refreshRunnable = Runnable {
            consultancyViewModel.getWallet(login.getUserDetails()?.get("id").toString(),"","")

            binding?.consultancyswipeRefreshLayout?.let {
                it.isRefreshing = false
            }
        }


        // Each swipe posts the runnable with a 2000 ms delay instead of reloading at once.
        binding!!.consultancyswipeRefreshLayout.setOnRefreshListener {
            refreshHandler.postDelayed(refreshRunnable, 2000)
        }

        // The dialog and its listeners are built from a freshly inflated layout on every tap, so
        // radio selections from an earlier opening are not shown again.
        binding!!.filterIcon.setOnClickListener { view ->

            val dialogView: View =
                LayoutInflater.from(context).inflate(R.layout.filters, null, false)
            val removeNeed =
                dialogView.findViewById<View>(R.id.removeneedCorrection) as TextView
            val sortBy = dialogView.findViewById<View>(R.id.sortBy) as LinearLayout
            val language = dialogView.findViewById<View>(R.id.language) as LinearLayout
            val gender = dialogView.findViewById<View>(R.id.Gender) as LinearLayout
            val state = dialogView.findViewById<View>(R.id.State) as LinearLayout

            val sortById = dialogView.findViewById<View>(R.id.sortById) as LinearLayout
            val languageById = dialogView.findViewById<View>(R.id.languageById) as LinearLayout
            val genderById = dialogView.findViewById<View>(R.id.GenderById) as LinearLayout
            val stateId = dialogView.findViewById<View>(R.id.sortState) as LinearLayout
            val apply = dialogView.findViewById<View>(R.id.applybtn) as TextView
            val reset = dialogView.findViewById<View>(R.id.filterresetbtn) as TextView
            val title = dialogView.findViewById<View>(R.id.textView17) as TextView
            // The builder uses the fragment's context. Because setCancelable(false) is set below,
            // only removeNeed, apply and reset close the dialog.
            val builder = AlertDialog.Builder(
                context
            )
            builder.setView(dialogView)
            builder.setCancelable(false)
            val dialog = builder.create()
            dialog.window?.setBackgroundDrawable(this.colorDrawable)

            val window: Window? = dialog.window
            val params: WindowManager.LayoutParams? = window?.attributes

            // Set the gravity to BOTTOM
            params?.gravity = Gravity.BOTTOM
            // Writing the attributes back applies the bottom gravity before show.
            window?.attributes = params

            // Set the dialog animation
            val windowAttributes: WindowManager.LayoutParams? = dialog.window?.attributes
            // The animation style is set on the same attributes object before show, which is the
            // point where the window uses it.
            windowAttributes?.windowAnimations = R.style.DialogAnimation
            dialog.show()

            // The title text is fixed here and does not come from string resources.
            title.text = "Sort & Filter"

            removeNeed.setOnClickListener {
                dialog.dismiss()
            }
            // Opening state: "sort by" is highlighted white and the other three tabs use lighthex.
            // Which section starts visible comes from the layout, because no visibility is set
            // here.
            sortBy.setBackgroundResource(R.color.white)
            language.setBackgroundResource(R.color.lighthex)
            gender.setBackgroundResource(R.color.lighthex)
            state.setBackgroundResource(R.color.lighthex)

            // All four tab listeners follow one pattern: the tapped tab turns white and shows its
            // section, while the other three turn lighthex and their sections are set to GONE.
            sortBy.setOnClickListener(View.OnClickListener {
              sortBy.setBackgroundResource(R.color.white)
                language.setBackgroundResource(R.color.lighthex)
                gender.setBackgroundResource(R.color.lighthex)
                state.setBackgroundResource(R.color.lighthex)

                sortById.visibility = View.VISIBLE
                languageById.visibility = View.GONE
                genderById.visibility = View.GONE
                stateId.visibility = View.GONE
            })
            language.setOnClickListener(View.OnClickListener {
                language.setBackgroundResource(R.color.white)
                sortBy.setBackgroundResource(R.color.lighthex)
                gender.setBackgroundResource(R.color.lighthex)
                state.setBackgroundResource(R.color.lighthex)


                languageById.visibility = View.VISIBLE
                sortById.visibility = View.GONE
                genderById.visibility = View.GONE
                stateId.visibility=View.GONE
            })
            gender.setOnClickListener(View.OnClickListener {
                gender.setBackgroundResource(R.color.white)
                sortBy.setBackgroundResource(R.color.lighthex)
                language.setBackgroundResource(R.color.lighthex)
                state.setBackgroundResource(R.color.lighthex)

                genderById.visibility=View.VISIBLE
                sortById.visibility = View.GONE
                languageById.visibility = View.GONE
                stateId.visibility=View.GONE
            })

            state.setOnClickListener(View.OnClickListener {
                state.setBackgroundResource(R.color.white)
                gender.setBackgroundResource(R.color.lighthex)
                sortBy.setBackgroundResource(R.color.lighthex)
                language.setBackgroundResource(R.color.lighthex)

                stateId.visibility=View.VISIBLE
                genderById.visibility = View.GONE
                sortById.visibility = View.GONE
                languageById.visibility = View.GONE
            })

            val radioGroup = dialogView.findViewById<RadioGroup>(R.id.radioGroup)
            // Each checked change calls the view model at once, before apply is pressed. Apply
            // only reads the result from filteredLists.
            radioGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.high -> {
                        // The high option calls filterRating(true).
                        consultancyViewModel.filterRating(true)
                    }
                    R.id.low -> {
                        // The low option calls filterPriceLow(true) with the "videoCall" tag, the
                        // same tag given to the adapter.
                        consultancyViewModel.filterPriceLow(true,"videoCall")

                    }
                }
            }
            val radioGroup2 = dialogView.findViewById<RadioGroup>(R.id.radioGroup2)
            // The gender label is passed as the exact string "Female" or "Male".
            radioGroup2.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.female -> {
                        consultancyViewModel.filterGenderList("Female")
                    }
                    R.id.male -> {
                        consultancyViewModel.filterGenderList("Male")
                    }
                }
            }
            val radioGroup1 = dialogView.findViewById<RadioGroup>(R.id.radioGroup1)
            // Each language radio id maps to one language name string, which is passed to
            // filterLanguageList.
            radioGroup1.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.english -> {
                        consultancyViewModel.filterLanguageList("English")

                    }
                    R.id.hindi -> {
                        consultancyViewModel.filterLanguageList("Hindi")

                    }
                    R.id.marathi -> {
                        consultancyViewModel.filterLanguageList("Marathi")

                    }
                    R.id.Bengali -> {
                        consultancyViewModel.filterLanguageList("Bengali")

                    }
                    R.id.Telugu -> {
                        consultancyViewModel.filterLanguageList("Telugu")

                    }
                    R.id.Tamil -> {
                        consultancyViewModel.filterLanguageList("Tamil")

                    }
                    R.id.Gujarati -> {
                        consultancyViewModel.filterLanguageList("Gujarati")

                    }
                    R.id.Urdu -> {
                        consultancyViewModel.filterLanguageList("Urdu")

                    }
                    R.id.Kannada -> {
                        consultancyViewModel.filterLanguageList("Kannada")

                    }
                    R.id.Odia -> {
                        consultancyViewModel.filterLanguageList("Odia")
                    }
                    R.id.Malayalam -> {
                        consultancyViewModel.filterLanguageList("Malayalam")

                    }


                }

            }


            val radioGroup1State = dialogView.findViewById<RadioGroup>(R.id.radioGroup1State)
            // Each state radio id maps to a display name. Multi-word names keep their spaces, for
            // example AndhraPradesh becomes "Andhra Pradesh".
            radioGroup1State.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.Maharashtra -> {
                        consultancyViewModel.filterStateList("Maharashtra")
                    }
                    R.id.AndhraPradesh -> {
                        consultancyViewModel.filterStateList("Andhra Pradesh")

                    }
                    R.id.ArunachalPradesh -> {
                        consultancyViewModel.filterStateList("Arunachal Pradesh")
                    }
                    R.id.Assam -> {
                        consultancyViewModel.filterStateList("Assam")
                    }
                    R.id.Bihar -> {
                        consultancyViewModel.filterStateList("Bihar")
                    }
                    R.id.Chhattisgarh -> {
                        consultancyViewModel.filterStateList("Chhattisgarh")
                    }
                    R.id.Goa -> {
                        consultancyViewModel.filterStateList("Goa")
                    }
                    R.id.Gujarat -> {
                        consultancyViewModel.filterStateList("Gujarat")
                    }
                    R.id.Haryana -> {
                        consultancyViewModel.filterStateList("Haryana")
                    }
                    R.id.HimachalPradesh -> {
                        consultancyViewModel.filterStateList("Himachal Pradesh")
                    }
                    R.id.Jharkhand -> {
                        consultancyViewModel.filterStateList("Jharkhand")
                    }
                    R.id.Karnataka -> {
                        consultancyViewModel.filterStateList("Karnataka")
                    }
                    R.id.Kerala -> {
                        consultancyViewModel.filterStateList("Kerala")
                    }
                    R.id.MadhyaPradesh -> {
                        consultancyViewModel.filterStateList("Madhya Pradesh")
                    }
                    R.id.Manipur -> {
                        consultancyViewModel.filterStateList("Manipur")
                    }
                    R.id.Meghalaya -> {
                        consultancyViewModel.filterStateList("Meghalaya")
                    }
                    R.id.Mizoram -> {
                        consultancyViewModel.filterStateList("Mizoram")
                    }

                    R.id.Nagaland -> {
                        consultancyViewModel.filterStateList("Nagaland")
                    }
                    R.id.Odisha -> {
                        consultancyViewModel.filterStateList("Odisha")
                    }
                    R.id.Punjab -> {
                        consultancyViewModel.filterStateList("Punjab")
                    }
                    R.id.Rajasthan -> {
                        consultancyViewModel.filterStateList("Rajasthan")
                    }
                    R.id.Sikkim -> {
                        consultancyViewModel.filterStateList("Sikkim")
                    }
                    R.id.TamilNadu -> {
                        consultancyViewModel.filterStateList("Tamil Nadu")
                    }
                    R.id.Telangana -> {
                        consultancyViewModel.filterStateList("Telangana")
                    }
                    R.id.Tripura -> {
                        consultancyViewModel.filterStateList("Tripura")
                    }
                    R.id.UttarPradesh -> {
                        consultancyViewModel.filterStateList("Uttar Pradesh")
                    }
                    R.id.Uttarakhand-> {
                        consultancyViewModel.filterStateList("Uttarakhand")
                    }
                    R.id.WestBengal-> {
                        consultancyViewModel.filterStateList("West Bengal")
                    }
                    R.id.AndamanandNicobarIslands -> {
                        consultancyViewModel.filterStateList("Andaman and Nicobar Islands")
                    }
                    R.id.Chandigarh-> {
                        consultancyViewModel.filterStateList("Chandigarh")
                    }
                    R.id.Dadra-> {
                        // This single id sends the full merged territory name as one string.
                        consultancyViewModel.filterStateList("Dadra and Nagar Haveli and Daman and Diu")
                    }
                    R.id.Delhi-> {
                        consultancyViewModel.filterStateList("Delhi")
                    }
                    R.id.JammuandKashmir-> {
                        consultancyViewModel.filterStateList("Jammu and Kashmir")
                    }
                    R.id.Lakshadweep -> {
                        consultancyViewModel.filterStateList("Lakshadweep")
                    }
                    R.id.Puducherry-> {
                        consultancyViewModel.filterStateList("Puducherry")
                    }
                    R.id.Ladakh-> {
                        consultancyViewModel.filterStateList("Ladakh")
                    }
                }

            }

            // Reads filteredLists as it stands at click time and treats null as an empty list, so
            // pressing apply with no result shows the no-data image.
            apply.setOnClickListener {
                val filteredList =
                    (consultancyViewModel.filteredLists.value
                        ?: emptyList()).filter { it.video_status != "I" }
                // As elsewhere, "I" entries are removed first. A result made only of "I" entries
                // counts as empty.
                if (filteredList.isEmpty()) {
                    consultantRecycler.visibility = View.GONE
                    noDataimg.visibility = View.VISIBLE
                } else {
                    consultantRecycler.visibility = View.VISIBLE
                    noDataimg.visibility = View.GONE

                    consultantRecycler.adapter =
                        ConsultancyListAdapter(filteredList, requireContext(),"videoCall",consultancyViewModel.balanceAmtLiveData.value!!)
                }
                dialog.dismiss()
            }
            // Shows the recycler and reloads through getWallet instead of undoing each filter
            // call. The dialog, along with its selections, is then dismissed.
            reset.setOnClickListener {
                noDataimg.visibility = View.GONE
                consultantRecycler.visibility = View.VISIBLE
                consultancyViewModel.getWallet(
                    login.getUserDetails()?.get(
                        "id"
                    ).toString(),"",""
                )
                dialog.dismiss()
            }
        }

        return binding?.root
    }

    /**
     * Runs each time the fragment becomes visible again. It hides the no-data image and reloads,
     * so the consultancyList observer can decide what to show.
     */
    override fun onStart() {
        super.onStart()
        noDataimg.visibility = View.GONE
        consultancyViewModel.getWallet(login.getUserDetails()?.get("id").toString(),"","")
    }

    /**
     * Pausing removes any refresh still waiting out its delay and stops the spinner, so no reload
     * fires while the fragment is in the background.
     */
    override fun onPause() {
        super.onPause()
        // Remove pending refresh posts
        refreshHandler.removeCallbacks(refreshRunnable)
        binding!!.consultancyswipeRefreshLayout.isRefreshing = false
    }

    /**
     * The listener is cleared and the spinner stopped while the binding is still set, then
     * _binding is set to null before super.onDestroyView.
     */
    override fun onDestroyView() {
        // Clear the refresh listener
        binding!!.consultancyswipeRefreshLayout.setOnRefreshListener(null)
        binding?.consultancyswipeRefreshLayout?.isRefreshing = false
        // Dropping the binding releases the view hierarchy, which matters because the fragment can
        // outlive its view.
        _binding = null
        super.onDestroyView()
    }

}
