/*
 * Shows the consultants open for chat: it takes the view model's consultancy list, drops every
 * entry whose chat_status is "I", and adds search, pull-to-refresh and a bottom filter dialog over
 * that list. onCreateView sets everything up: the list, search and error observers, the refresh
 * runnable and the filter icon's dialog. onStart then asks the view model to reload through
 * getWallet, passing the logged-in user's id. Search results arrive through filteredList; the
 * dialog's radio buttons call view model filters at once, and Apply reads filteredLists back.
 * onPause and onDestroyView tear down the refresh handler and the binding, in that lifecycle
 * order.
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
import com.peldato.taxhelp.databinding.FragmentChatConsultancyBinding
import com.peldato.taxhelp.home.ui.consultancy.ConsultancyViewModel
import com.peldato.taxhelp.home.ui.consultancy.consultancyAdapter.ConsultancyListAdapter

@Suppress("KotlinConstantConditions", "DEPRECATION")
class ChatConsultancyFragment : Fragment() {

    /**
     * Set in onCreateView and set back to null in onDestroyView, so any code that runs outside
     * that window sees null.
     */
    private var _binding: FragmentChatConsultancyBinding?=null
    /**
     * Scoped to this fragment by ViewModelProvider(this). Every list the screen shows, and every
     * filter, goes through this object.
     */
    private lateinit var consultancyViewModel: ConsultancyViewModel
    private lateinit var consultancyService: SearchView
    private lateinit var consultantRecycler: RecyclerView
    /**
     * Built in onCreateView. Its userDetails "id" entry is the user id passed to each getWallet
     * call.
     */
    lateinit var  login: LoginSession
    private lateinit var noDataimg:ImageView
    /**
     * The colour has an alpha of zero, so the filter dialog's window draws no background of its
     * own and only the inflated layout shows.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    /**
     * Built in onCreateView and removed from the handler in onPause. It must be initialised before
     * onPause runs.
     */
    private lateinit var refreshRunnable: Runnable
    /**
     * Bound to the main looper, so the delayed refresh runs on the UI thread, where it may touch
     * views.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): SwipeRefreshLayout? {
        // Inflated with attachToParent false, because the fragment manager attaches the returned
        // root itself.
        _binding= FragmentChatConsultancyBinding.inflate(inflater,container,false)
        // Shown before any observer is added, because every observer below reads LiveData from
        // this instance.
        consultancyViewModel = ViewModelProvider(this).get(ConsultancyViewModel::class.java)
        consultancyService=_binding?.consultancySearch!!
        consultantRecycler=_binding?.consultantRecyclerview!!
        noDataimg=_binding?.noDataImageView!!
        consultantRecycler.layoutManager=LinearLayoutManager(context)
        // The recycler's size does not depend on its contents, so swapping adapters on each search
        // or filter does not re-measure it.
        consultantRecycler.setHasFixedSize(true)
        login= LoginSession(this.requireContext())

        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and is
        // added again with the next view.
        consultancyViewModel.consultancyList.observe(viewLifecycleOwner) { consultancylist ->
            if (!consultancylist.isNullOrEmpty()) {
                val chatconsultancylist = consultancylist?.filter { it.chat_status != "I" }
                // A new adapter is built on every update, in "Chat" mode, with the current
                // balance. This requires balanceAmtLiveData to already hold a value, because !!
                // throws when it is null.
                consultantRecycler.adapter = chatconsultancylist?.let { ConsultancyListAdapter(it, requireContext(),"Chat",consultancyViewModel.balanceAmtLiveData.value!!) }
                // When every entry is "I", the no-data image shows in place of an empty list.
                noDataimg.visibility=if (chatconsultancylist.isNullOrEmpty()) View.VISIBLE else View.GONE
                // Example: a list of four where three entries are "I" leaves one row, so the
                // recycler shows and the image hides.
                consultantRecycler.visibility=if (chatconsultancylist.isNullOrEmpty()) View.GONE else View.VISIBLE
                consultancyService.visibility=View.VISIBLE
                // The search box and filter icon appear only when the unfiltered list has entries,
                // even if every one of them is "I".
                _binding?.filterIcon!!.visibility=View.VISIBLE
            } else {
                // On a null or empty list there is nothing to search or filter, so both controls
                // are hidden and only the no-data image is shown.
                noDataimg.visibility=View.VISIBLE
                consultancyService.visibility=View.GONE
                _binding?.filterIcon!!.visibility=View.GONE
            }
        }

        // Each new error value posts one short toast. A value that is already held is delivered
        // again when a new view starts observing.
        consultancyViewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            // Show error message if any
            Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
        }

        consultancyService.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning true consumes the submit action, so nothing extra happens on enter.
                // Filtering is driven by onQueryTextChange alone.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Filter the list when the search text changes
                try {
                    // Called on every keystroke, including an empty or null text after clearing
                    // the box. How a blank keyword is handled is left to the view model.
                    consultancyViewModel.filterListByKeyword(newText)
                    // The previous keystroke's observer is removed before observing again, so
                    // only one stays.
                    consultancyViewModel.filteredList.removeObservers(viewLifecycleOwner)
                    // Runs for the current filteredList value and for each later one, and applies
                    // the same "I" exclusion as the main list.
                    consultancyViewModel.filteredList.observe(viewLifecycleOwner) { filteredList ->
                        if(!filteredList.isNullOrEmpty()){
                            consultantRecycler.visibility = View.VISIBLE
                            noDataimg.visibility = View.GONE
                            // There are two emptiness checks because a non-empty search result can
                            // still become empty here. Example: three matches, all with
                            // chat_status "I", leave an empty list, so the recycler hides and the
                            // image shows.
                            val chatfilterlist=filteredList.filter { it.chat_status != "I" }
                            if(!chatfilterlist.isNullOrEmpty()){
                                consultantRecycler.visibility = View.VISIBLE
                                noDataimg.visibility = View.GONE
                                // Needs balanceAmtLiveData to hold a value, like the main observer
                                // does.
                                consultantRecycler.adapter= ConsultancyListAdapter(chatfilterlist,requireContext(),"Chat",consultancyViewModel.balanceAmtLiveData.value!!)
                            }
                            else{
                                consultantRecycler.visibility = View.GONE
                                noDataimg.visibility = View.VISIBLE
                            }
                        }else{

                                consultantRecycler.visibility = View.GONE
                                noDataimg.visibility = View.VISIBLE

                        }
                        // Update the UI or adapter with the filtered list
                    }
                }catch (e:Exception){ e.printStackTrace()}
                // Returns true whether or not filtering threw, because any exception is only
                // printed by the catch above.
                return true
            }
        })
        // Reloads through getWallet and then stops the spinner. The safe call on _binding means a
        // run after onDestroyView touches no layout.
        refreshRunnable = Runnable {
            consultancyViewModel.getWallet(login.userDetails?.get("id").toString(),"","")
            _binding?.consultancyswipeRefreshLayout?.isRefreshing = false
        }

        _binding?.consultancyswipeRefreshLayout!!.setOnRefreshListener {
            // Each pull posts one more copy of the runnable to run 2000 ms later. onPause removes
            // every pending copy.
            refreshHandler.postDelayed(refreshRunnable, 2000)
        }
        _binding?.filterIcon!!.setOnClickListener {
            // The layout is inflated fresh on each tap, so radio choices and the selected tab from
            // an earlier dialog are not kept.
            val dialogView = LayoutInflater.from(context).inflate(R.layout.filters, null)
            val removeIcon = dialogView.findViewById<TextView>(R.id.removeneedCorrection)
            val sortBybtn = dialogView.findViewById<LinearLayout>(R.id.sortBy)
            val sortLanguage = dialogView.findViewById<LinearLayout>(R.id.language)
            val sortGender = dialogView.findViewById<LinearLayout>(R.id.Gender)
            val sortState = dialogView.findViewById<LinearLayout>(R.id.State)
            val sortingBy=dialogView.findViewById<LinearLayout>(R.id.sortById)
            val LanguageBy=dialogView.findViewById<LinearLayout>(R.id.languageById)
            val GenderBy=dialogView.findViewById<LinearLayout>(R.id.GenderById)
            val StateBy=dialogView.findViewById<LinearLayout>(R.id.sortState)
            val  applyfilters=dialogView.findViewById<TextView>(R.id.applybtn)
            val  resetfilters=dialogView.findViewById<TextView>(R.id.filterresetbtn)
            val filterstextview=dialogView.findViewById<TextView>(R.id.textView17)


            val builder = AlertDialog.Builder(context)
            builder.setView(dialogView)
            // Back presses and outside touches do not close the dialog. Only the remove icon,
            // Apply and Reset dismiss it.
            builder.setCancelable(false)
            val alertDialog = builder.create()
            // The transparent drawable replaces the default dialog frame. It must be set on the
            // created dialog, so it comes after create().
            alertDialog.window?.setBackgroundDrawable(colorDrawable)
            val dialogWindow = alertDialog.window
            val attributes = dialogWindow?.attributes
            // Gravity is set on a copy of the window attributes and then written back, which makes
            // the dialog sit at the bottom of the screen.
            attributes?.gravity = Gravity.BOTTOM
            dialogWindow?.attributes = attributes
            // Set before show() so the opening uses the DialogAnimation style.
            alertDialog.window?.attributes?.windowAnimations=R.style.DialogAnimation
            alertDialog.show()
            filterstextview.text="Sort & Filter"
            removeIcon.setOnClickListener {
               alertDialog.dismiss()
            }
            // The dialog opens on the Sort By tab: white marks the selected tab, and lighthex
            // marks the other three.
            sortBybtn.setBackgroundResource(R.color.white)
            sortLanguage.setBackgroundResource(R.color.lighthex)
            sortGender.setBackgroundResource(R.color.lighthex)
            sortState.setBackgroundResource(R.color.lighthex)

            sortState.setBackgroundResource(R.color.lighthex)

//             ↓↓↓  when Sort By is selected ↓↓↓
            sortBybtn.setOnClickListener {
                // Every tab listener follows the same pattern. The tapped tab turns white and its
                // panel shows, while the other three turn lighthex and their panels are hidden.
                // Only one panel is visible at a time.
                sortBybtn.setBackgroundResource(R.color.white)
                sortLanguage.setBackgroundResource(R.color.lighthex)
                sortGender.setBackgroundResource(R.color.lighthex)
                sortState.setBackgroundResource(R.color.lighthex)

                sortingBy.visibility=View.VISIBLE
                LanguageBy.visibility=View.GONE
                GenderBy.visibility=View.GONE
                StateBy.visibility=View.GONE
            }
            sortLanguage.setOnClickListener {
                sortLanguage.setBackgroundResource(R.color.white)
                sortBybtn.setBackgroundResource(R.color.lighthex)
                sortGender.setBackgroundResource(R.color.lighthex)
                sortState.setBackgroundResource(R.color.lighthex)

                LanguageBy.visibility=View.VISIBLE
                sortingBy.visibility=View.GONE
                GenderBy.visibility=View.GONE
                StateBy.visibility=View.GONE
            }
            sortGender.setOnClickListener {
                sortGender.setBackgroundResource(R.color.white)
                sortBybtn.setBackgroundResource(R.color.lighthex)
                sortLanguage.setBackgroundResource(R.color.lighthex)
                sortState.setBackgroundResource(R.color.lighthex)

                GenderBy.visibility=View.VISIBLE
                sortingBy.visibility=View.GONE
                LanguageBy.visibility=View.GONE
                StateBy.visibility=View.GONE
            }
            sortState.setOnClickListener {
                sortState.setBackgroundResource(R.color.white)
                sortGender.setBackgroundResource(R.color.lighthex)
                sortBybtn.setBackgroundResource(R.color.lighthex)
                sortLanguage.setBackgroundResource(R.color.lighthex)

                StateBy.visibility=View.VISIBLE
                GenderBy.visibility=View.GONE
                sortingBy.visibility=View.GONE
                LanguageBy.visibility=View.GONE

            }

            // Sort choices: "high" calls filterRating(true) and "low" calls filterPriceLow(true,
            // "Chat"). Each change reaches the view model at once, not when Apply is pressed.
            val sortbybtns=dialogView.findViewById<RadioGroup>(R.id.radioGroup)
            sortbybtns.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.high) {
               consultancyViewModel.filterRating(true)
            } else if (checkedId == R.id.low) {
                consultancyViewModel.filterPriceLow(true,"Chat")

            }
        }
            // Passes "Female" or "Male" to filterGenderList. Any other checked id, including -1
            // when the group is cleared, does nothing.
            val genderRadioGroup = dialogView.findViewById<RadioGroup>(R.id.radioGroup2)
            genderRadioGroup.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == R.id.female) {
                    consultancyViewModel.filterGenderList("Female")
                } else if (checkedId == R.id.male) {
                    consultancyViewModel.filterGenderList("Male")

                }
            }

            val languageRadioGroup = dialogView.findViewById<RadioGroup>(R.id.radioGroup1)
            // Maps each language radio id to the language name sent to filterLanguageList. An id
            // not listed here changes nothing.
            languageRadioGroup.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == R.id.english) {
                    consultancyViewModel.filterLanguageList("English")
                }else if (checkedId == R.id.hindi) {
                    consultancyViewModel.filterLanguageList("Hindi")
                }
                else if (checkedId == R.id.marathi) {
                    consultancyViewModel.filterLanguageList("Marathi")
                }
                else if (checkedId == R.id.Bengali) {
                    consultancyViewModel.filterLanguageList("Bengali")
                }
                else if (checkedId == R.id.Telugu) {
                    consultancyViewModel.filterLanguageList("Telugu")
                }
                else if (checkedId == R.id.Tamil) {
                    consultancyViewModel.filterLanguageList("Tamil")
                }
                else if (checkedId == R.id.Gujarati) {
                    consultancyViewModel.filterLanguageList("Gujarati")
                }
                else if (checkedId == R.id.Urdu) {
                    consultancyViewModel.filterLanguageList("Urdu")
                }
                else if (checkedId == R.id.Kannada) {
                    consultancyViewModel.filterLanguageList("Kannada")
                }
                else if (checkedId == R.id.Odia) {
                    consultancyViewModel.filterLanguageList("Odia")
                }
                else if (checkedId == R.id.Malayalam) {
                    consultancyViewModel.filterLanguageList("Malayalam")
                }
            }
            val stateRadioGroup = dialogView.findViewById<RadioGroup>(R.id.radioGroup1State)
            // Maps each state or territory radio id to its full display name, with spaces, for
            // filterStateList. Example: the Dadra id sends "Dadra and Nagar Haveli and Daman and
            // Diu".
            stateRadioGroup.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == R.id.Maharashtra) {
                    consultancyViewModel.filterStateList("Maharashtra")
                } else if (checkedId == R.id.AndhraPradesh) {
                    consultancyViewModel.filterStateList("Andhra Pradesh")
                } else if (checkedId == R.id.ArunachalPradesh) {
                    consultancyViewModel.filterStateList("Arunachal Pradesh")
                } else if (checkedId == R.id.Assam) {
                    consultancyViewModel.filterStateList("Assam")
                } else if (checkedId == R.id.Bihar) {
                    consultancyViewModel.filterStateList("Bihar")
                } else if (checkedId == R.id.Chhattisgarh) {
                    consultancyViewModel.filterStateList("Chhattisgarh")
                } else if (checkedId == R.id.Goa) {
                    consultancyViewModel.filterStateList("Goa")
                } else if (checkedId == R.id.Gujarat) {
                    consultancyViewModel.filterStateList("Gujarat")
                } else if (checkedId == R.id.Haryana) {
                    consultancyViewModel.filterStateList("Haryana")
                } else if (checkedId == R.id.HimachalPradesh) {
                    consultancyViewModel.filterStateList("Himachal Pradesh")
                } else if (checkedId == R.id.Jharkhand) {
                    consultancyViewModel.filterStateList("Jharkhand")
                } else if (checkedId == R.id.Karnataka) {
                    consultancyViewModel.filterStateList("Karnataka")
                } else if (checkedId == R.id.Kerala) {
                    consultancyViewModel.filterStateList("Kerala")

                } else if (checkedId == R.id.MadhyaPradesh) {
                    consultancyViewModel.filterStateList("Madhya Pradesh")


                } else if (checkedId == R.id.Manipur) {
                    consultancyViewModel.filterStateList("Manipur")

                } else if (checkedId == R.id.Meghalaya) {
                    consultancyViewModel.filterStateList("Meghalaya")

                } else if (checkedId == R.id.Mizoram) {
                    consultancyViewModel.filterStateList("Mizoram")


                } else if (checkedId == R.id.Nagaland) {
                    consultancyViewModel.filterStateList("Nagaland")


                } else if (checkedId == R.id.Odisha) {
                    consultancyViewModel.filterStateList("Odisha")


                } else if (checkedId == R.id.Punjab) {
                    consultancyViewModel.filterStateList("Punjab")


                } else if (checkedId == R.id.Rajasthan) {
                    consultancyViewModel.filterStateList("Rajasthan")


                } else if (checkedId == R.id.Sikkim) {
                    consultancyViewModel.filterStateList("Sikkim")


                } else if (checkedId == R.id.TamilNadu) {
                    consultancyViewModel.filterStateList("Tamil Nadu")


                } else if (checkedId == R.id.Telangana) {
                    consultancyViewModel.filterStateList("Telangana")


                } else if (checkedId == R.id.Tripura) {
                    consultancyViewModel.filterStateList("Tripura")


                } else if (checkedId == R.id.UttarPradesh) {
                    consultancyViewModel.filterStateList("Uttar Pradesh")


                } else if (checkedId == R.id.Uttarakhand) {
                    consultancyViewModel.filterStateList("Uttarakhand")


                } else if (checkedId == R.id.WestBengal) {
                    consultancyViewModel.filterStateList("West Bengal")


                } else if (checkedId == R.id.AndamanandNicobarIslands) {
                    consultancyViewModel.filterStateList("Andaman and Nicobar Islands")


                } else if (checkedId == R.id.Chandigarh) {
                    consultancyViewModel.filterStateList("Chandigarh")


                } else if (checkedId == R.id.Dadra) {
                    consultancyViewModel.filterStateList("Dadra and Nagar Haveli and Daman and Diu")


                } else if (checkedId == R.id.Delhi) {
                    consultancyViewModel.filterStateList("Delhi")


                } else if (checkedId == R.id.JammuandKashmir) {
                    consultancyViewModel.filterStateList("Jammu and Kashmir")


                } else if (checkedId == R.id.Lakshadweep) {
                    consultancyViewModel.filterStateList("Lakshadweep")


                } else if (checkedId == R.id.Puducherry) {
                    consultancyViewModel.filterStateList("Puducherry")


                } else if (checkedId == R.id.Ladakh) {
                    consultancyViewModel.filterStateList("Ladakh")
                }

            }

            applyfilters.setOnClickListener {
                // Reads filteredLists once, at the moment Apply is tapped. A null value counts as
                // empty, and "I" entries are dropped just as in the main list.
                val filteredData = (consultancyViewModel.filteredLists.value ?: emptyList()).filter { it.chat_status != "I" }
                if (filteredData.isEmpty()) {
                    consultantRecycler.visibility = View.GONE
                    // The example where every filtered consultant is "I" ends here too: the
                    // recycler hides and the image shows.
                    noDataimg.visibility = View.VISIBLE
                }
                else{
                    consultantRecycler.visibility = View.VISIBLE
                    noDataimg.visibility = View.GONE

                    // Like the other adapter builds, this needs balanceAmtLiveData to be non-null.
                    consultantRecycler.adapter = ConsultancyListAdapter(filteredData, requireContext(),"Chat",consultancyViewModel.balanceAmtLiveData.value!!)
                }
                // The dialog closes in both branches, so Apply always ends the filter session.
                alertDialog.dismiss()
            }

            resetfilters.setOnClickListener {
                // The recycler is shown before the reload. The list itself changes only when the
                // consultancyList observer fires again.
                noDataimg.visibility = View.GONE
                consultantRecycler.visibility = View.VISIBLE
                // Makes the same getWallet call as onStart and pull-to-refresh, with the user's id
                // and two empty strings.
                consultancyViewModel.getWallet(login.userDetails?.get("id").toString(),"","")
                alertDialog.dismiss()
            }


        }

        // The declared return type means the binding's root is a SwipeRefreshLayout, the same one
        // used for refreshing above.
        return _binding?.root
    }

    override fun onStart() {
        super.onStart()
        // Hides the image before each reload, so a no-data state from a previous visit is not
        // shown while the new data loads.
        noDataimg.visibility = View.GONE
        // Runs every time the fragment becomes visible again, not only on first creation.
        consultancyViewModel.getWallet(login.userDetails?.get("id").toString(),"","")
    }

    override fun onPause() {
        super.onPause()
        // Drops any refresh still waiting in its 2000 ms delay, so getWallet does not run while
        // the fragment is paused.
        refreshHandler.removeCallbacks(refreshRunnable)
        _binding?.consultancyswipeRefreshLayout!!.isRefreshing = false
    }
    override fun onDestroyView() {
        // Detaches the refresh listener before the binding is cleared, so a late pull cannot post
        // new runnables.
        _binding?.consultancyswipeRefreshLayout!!.setOnRefreshListener(null)
        _binding?.consultancyswipeRefreshLayout?.isRefreshing = false
        // Cleared before super.onDestroyView, so _binding is already null once the view is gone.
        _binding = null
        super.onDestroyView()
    }
    }
