/*
 * Shows a list of consultants for chat, fed by the LiveData of InitialConsultancyViewModel, and
 * hides every entry whose chat_status is "I". onCreateView inflates the binding and observes
 * consultancyList and errorMessage. It also observes filteredList again on each search keystroke,
 * and wires the search, pull-to-refresh and filter-icon listeners. onStart then asks the view
 * model to load, and results come back through those observers rather than as return values, each
 * update swapping in a new InitialConsultancyAdapter and choosing between the recycler and the
 * no-data image. The binding lives from onCreateView to onDestroyView, and onPause cancels any
 * delayed refresh still pending.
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
import android.widget.SearchView.OnQueryTextListener
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.InitialConsultancyAdp.InitialConsultancyAdapter
import com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.InitialConsultancyViewModel
import com.peldato.taxhelp.R
import com.peldato.taxhelp.databinding.FragmentInitialChatConsultancyBinding

class InitialChatConsultancyFragment : Fragment() {

   /**
    * Set in onCreateView and cleared in onDestroyView, so code outside that span sees null and the
    * !! accesses below would throw.
    */
   private var _binding: FragmentInitialChatConsultancyBinding? = null
   /**
    * Scoped to the fragment by ViewModelProvider(this), so it outlives a destroyed and recreated
    * view while the observers are tied to viewLifecycleOwner.
    */
   private lateinit var initialconsultancyViewModel: InitialConsultancyViewModel
   private lateinit var consultancyService: SearchView
   private lateinit var consultantRecycler: RecyclerView
   private lateinit var noDataimg:ImageView
   /**
    * Assigned in onCreateView; onPause relies on that having run first, since reading an
    * unassigned lateinit throws.
    */
   private lateinit var refreshRunnable: Runnable
   /**
    * Bound to the main looper, so the posted refresh runs on the UI thread and may touch views
    * directly.
    */
   private val refreshHandler = Handler(Looper.getMainLooper())

    /**
     * A fully transparent fill, alpha 00, set as the dialog window background so only the inflated
     * filter layout's own drawing shows.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))


    /**
     * Returns the binding root, which is a SwipeRefreshLayout, so the override narrows the return
     * type to it.
     */
    override fun onCreateView(

      inflater: LayoutInflater,

      container: ViewGroup?,

      savedInstanceState: Bundle?
   
   ): SwipeRefreshLayout? {

      _binding = FragmentInitialChatConsultancyBinding.inflate(inflater, container, false)

      initialconsultancyViewModel =ViewModelProvider(this) .get(InitialConsultancyViewModel::class.java)
      // The binding was inflated just above, so these !! accesses cannot meet null here.
      consultancyService = _binding?.consultancySearch!!
      consultantRecycler = _binding?.consultantRecyclerview!!
      noDataimg = _binding?.noDataImageView!!

      consultantRecycler.layoutManager = LinearLayoutManager(context)
      // Tells the RecyclerView that item changes do not resize it, letting it skip relayout of
      // itself.
      consultantRecycler.setHasFixedSize(true)

       // Runs on each new consultancyList value while the view exists. A null or empty list hides
       // the search box and filter icon and shows the no-data image, while a non-empty one shows
       // both controls whatever the filtering leaves.
       initialconsultancyViewModel.consultancyList.observe(viewLifecycleOwner) { consultancies ->
           if (!consultancies.isNullOrEmpty()) {
               // (status == "I") == false keeps the same entries as status != "I"; e.g. statuses
               // ["I", "A", "B"] leave two rows.
               val filtereddata = consultancies?.filter { (it.let { it1 -> it1.chat_status } == "I") == false } // filter based on chat_status
               // A fresh adapter is built on every emission instead of updating the old one;
               // "Chat" and "" are passed through to it unchanged.
               consultantRecycler.adapter = filtereddata?.let { InitialConsultancyAdapter(it,requireContext(),"Chat","") }
               // When every entry is "I", the no-data image shows in place of an empty list.
               noDataimg.visibility = if (filtereddata.isNullOrEmpty()) View.VISIBLE else View.GONE
               consultantRecycler.visibility = if (filtereddata.isNullOrEmpty()) View.GONE else View.VISIBLE
               consultancyService.visibility = View.VISIBLE
               _binding?.filterIcon!!.visibility = View.VISIBLE
           } else {
               noDataimg.visibility = View.VISIBLE
               consultancyService.visibility = View.GONE
               _binding?.filterIcon!!.visibility = View.GONE
           }
       }

      // Each error value the view model publishes is shown as a short toast.
      initialconsultancyViewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
          Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()

      }

       consultancyService.setOnQueryTextListener(object : OnQueryTextListener {
           // Returning true marks the submit as handled with no extra action, since the list
           // already follows every text change.
           override fun onQueryTextSubmit(query: String): Boolean {
               return true
           }

           override fun onQueryTextChange(newText: String?): Boolean {
               // Any exception from filtering or observing is only printed, so the list keeps
               // whatever it showed before that keystroke.
               try {
                   initialconsultancyViewModel.filterListByKeyword(newText)
                   initialconsultancyViewModel.filteredList.removeObservers(viewLifecycleOwner)
                   // The previous keystroke's observer is removed before observing again, so only
                   // one stays. Observation is bound to viewLifecycleOwner, so this callback stops
                   // when the view is destroyed; the results come from filterListByKeyword through
                   // filteredList rather than as a return value.
                   initialconsultancyViewModel.filteredList.observe(
                       viewLifecycleOwner,
                       Observer { filteredList ->
                           if (!filteredList.isNullOrEmpty()) {
                               // Shown first, then overridden below if every filtered entry has
                               // chat_status "I".
                               consultantRecycler.visibility = View.VISIBLE
                               noDataimg.visibility = View.GONE
                               // The same chat_status rule as the main list, so search results
                               // never bring back entries the main list hides.
                               val filtereddata =
                                   filteredList.filter { it.let { it1 -> it1.chat_status } != "I" }
                               if (filtereddata.isNotEmpty()) {
                                   consultantRecycler.visibility = View.VISIBLE
                                   noDataimg.visibility = View.GONE
                                   consultantRecycler.adapter = InitialConsultancyAdapter(
                                       filtereddata,
                                       requireContext(),
                                       "Chat",
                                       ""
                                   )
                               } else {
                                   consultantRecycler.visibility = View.GONE
                                   noDataimg.visibility = View.VISIBLE
                               }
                           } else {
                               consultantRecycler.visibility = View.GONE
                               noDataimg.visibility = View.VISIBLE
                           }
                       })
               } catch (e: Exception) {
                   e.printStackTrace()
               }

               return true
           }
       })

        // Reloads through the view model and stops the spinner at once; the new data arrives later
        // through the consultancyList observer.
        refreshRunnable = Runnable {
            initialconsultancyViewModel.getConsultancies()
            _binding?.consultancyswipeRefreshLayout?.isRefreshing = false
        }

        _binding?.consultancyswipeRefreshLayout!!.setOnRefreshListener {
            // Each pull posts another run after 2000 ms, and onPause removes every pending one.
            refreshHandler.postDelayed(refreshRunnable, 2000)
        }
        // Each tap inflates and builds a new dialog, so tab highlights and radio choices start
        // from the layout defaults every time.
        _binding?.filterIcon?.setOnClickListener {
            val inflater = LayoutInflater.from(context)
            val layout = R.layout.filters;
            // Inflated with no parent; the dialog supplies the container when setView is applied.
            val view = inflater.inflate(layout, null)
            val closeBtn = view.findViewById<TextView>(R.id.removeneedCorrection)
            val sortByid =  view.findViewById<LinearLayout>(R.id.sortBy)
            val languageid =  view.findViewById<LinearLayout>(R.id.language)
            val genderid =  view.findViewById<LinearLayout>(R.id.Gender)
            val stateid=  view.findViewById<LinearLayout>(R.id.State)
            val sortBy = view.findViewById<LinearLayout>(R.id.sortById)
            val languageary = view.findViewById<LinearLayout>(R.id.languageById)
            val gender = view.findViewById<LinearLayout>(R.id.GenderById)
            val stateary = view.findViewById<LinearLayout>(R.id.sortState)
            val applyBtn = view.findViewById<TextView>(R.id.applybtn)
            val reset = view.findViewById<TextView>(R.id.filterresetbtn)
            val heading = view.findViewById<TextView>(R.id.textView17)
            val alertDialog = AlertDialog.Builder(context)
            alertDialog.setView(view)
            // Back presses and outside taps do not close it; only the close, Apply and Reset
            // buttons dismiss it.
            alertDialog.setCancelable(false)
            val dialog = alertDialog.create()
            dialog.window?.setBackgroundDrawable(colorDrawable)
            // Anchors the dialog to the bottom of the screen.
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            // Handing the attributes back to the window applies the gravity change made on that
            // object.
            dialog.window?.attributes = dialog.window?.attributes

            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
            dialog.show()
            // Text set in code rather than taken from the layout.
            heading.text ="Sort & Filter"

            closeBtn.setOnClickListener {
                // dismiss() removes the dialog window; each tap on the filter icon builds and
                // shows a new dialog.
                dialog.dismiss()
            }

            // Starting state: the Sort By tab is marked white and the other tabs lighthex; which
            // pane shows first is left to the layout.
            sortByid.setBackgroundResource(R.color.white)
            languageid.setBackgroundResource(R.color.lighthex)
            genderid.setBackgroundResource(R.color.lighthex)
            stateid.setBackgroundResource(R.color.lighthex)
            stateid.setBackgroundResource(R.color.lighthex)

            // Each tab handler follows one pattern: its tab turns white, the other three turn
            // lighthex, and only its own pane is made visible, so exactly one pane shows after any
            // tab tap.
            sortByid.setOnClickListener{

                sortByid.setBackgroundResource(R.color.white)
                languageid.setBackgroundResource(R.color.lighthex)
                genderid.setBackgroundResource(R.color.lighthex)
                stateid.setBackgroundResource(R.color.lighthex)

                sortBy.visibility = View.VISIBLE
                languageary.visibility = View.GONE
                gender.visibility = View.GONE
                stateary.visibility = View.GONE

            }

            // Language tab: shows the language pane.
            languageid.setOnClickListener{
                languageid.setBackgroundResource(R.color.white)
                sortByid. setBackgroundResource(R.color.lighthex)
                genderid.setBackgroundResource(R.color.lighthex)
                stateid.setBackgroundResource(R.color.lighthex)

                languageary.visibility = View.VISIBLE
                sortBy.visibility = View.GONE
                gender.visibility = View.GONE
                stateary.visibility = View.GONE

            }
            // Gender tab: shows the gender pane.
            genderid.setOnClickListener {
                genderid.setBackgroundResource(R.color.white)
                sortByid.setBackgroundResource(R.color.lighthex)
                languageid.setBackgroundResource(R.color.lighthex)
                stateid.setBackgroundResource(R.color.lighthex)

                gender.visibility = View.VISIBLE
                sortBy.visibility = View.GONE
                languageary.visibility = View.GONE
                stateary.visibility = View.GONE


            }
            // State tab: shows the state pane.
            stateid.setOnClickListener {
                stateid.setBackgroundResource(R.color.white)
                genderid.setBackgroundResource(R.color.lighthex)
                sortByid.setBackgroundResource(R.color.lighthex)
                languageid.setBackgroundResource(R.color.lighthex)

                stateary.visibility = View.VISIBLE
                gender.visibility = View.GONE
                sortBy.visibility = View.GONE
                languageary.visibility = View.GONE


            }

            // Choices go to the view model as soon as they are checked, before Apply; an id other
            // than high or low does nothing.
            view.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedid ->
                if (checkedid == R.id.high) {
                    initialconsultancyViewModel.filterRating(true)
                } else if (checkedid == R.id.low) {
                    // Passes "Chat" so the view model knows which listing this price choice is
                    // for.
                    initialconsultancyViewModel.filterPriceLow(true,"Chat")
                }
            }
                // Only the female and male ids trigger a call; the value sent is the literal
                // "Female" or "Male".
                view.findViewById<RadioGroup>(R.id.radioGroup2).setOnCheckedChangeListener { group, checkedid ->
                        if (checkedid == R.id.female) {
                            initialconsultancyViewModel.filterGenderList("Female")
                        } else if (checkedid == R.id.male) {
                            initialconsultancyViewModel.filterGenderList("Male")
                        }
                    }

                // Each radio id maps to one language name passed as is; an id not listed here
                // falls through the when and does nothing.
                view.findViewById<RadioGroup>(R.id.radioGroup1).setOnCheckedChangeListener { group, checkedid ->
                        when (checkedid) {
                                R.id.english -> initialconsultancyViewModel.filterLanguageList("English")
                               R.id.hindi -> initialconsultancyViewModel.filterLanguageList("Hindi")
                               R.id.marathi -> initialconsultancyViewModel.filterLanguageList("Marathi")
                            R.id.Bengali-> initialconsultancyViewModel.filterLanguageList("Bengali")
                              R.id.Telugu -> initialconsultancyViewModel.filterLanguageList("Telugu")
                            R.id.Tamil-> initialconsultancyViewModel.filterLanguageList("Tamil")
                             R.id.Gujarati -> initialconsultancyViewModel.filterLanguageList("Gujarati")
                              R.id.Urdu -> initialconsultancyViewModel.filterLanguageList("Urdu")
                            R.id.Kannada -> initialconsultancyViewModel.filterLanguageList("Kannada")
                           R.id.Odia -> initialconsultancyViewModel.filterLanguageList("Odia")
                              R.id.Malayalam -> initialconsultancyViewModel.filterLanguageList("Malayalam")
                         }
                        }

            // The state names carry spaces where the ids have none, e.g. R.id.AndhraPradesh sends
            // "Andhra Pradesh"; an unlisted id does nothing.
            view.findViewById<RadioGroup>(R.id.radioGroup1State).setOnCheckedChangeListener { p0, checkedid ->
                when (checkedid) {
                    R.id.Maharashtra -> initialconsultancyViewModel.filterStateList("Maharashtra")
                    R.id.AndhraPradesh -> initialconsultancyViewModel.filterStateList("Andhra Pradesh")
                    R.id.ArunachalPradesh -> initialconsultancyViewModel.filterStateList("Arunachal Pradesh")
                    R.id.Assam -> initialconsultancyViewModel.filterStateList("Assam")
                    R.id.Bihar -> initialconsultancyViewModel.filterStateList("Bihar")
                    R.id.Chhattisgarh -> initialconsultancyViewModel.filterStateList("Chhattisgarh")
                    R.id.Goa -> initialconsultancyViewModel.filterStateList("Goa")
                    R.id.Gujarat -> initialconsultancyViewModel.filterStateList("Gujarat")
                    R.id.Haryana -> initialconsultancyViewModel.filterStateList("Haryana")
                    R.id.HimachalPradesh -> initialconsultancyViewModel.filterStateList("Himachal Pradesh")
                    R.id.Jharkhand -> initialconsultancyViewModel.filterStateList("Jharkhand")
                    R.id.Karnataka -> initialconsultancyViewModel.filterStateList("Karnataka")
                    R.id.Kerala -> initialconsultancyViewModel.filterStateList("Kerala")
                    R.id.MadhyaPradesh -> initialconsultancyViewModel.filterStateList("Madhya Pradesh")
                    R.id.Manipur -> initialconsultancyViewModel.filterStateList("Manipur")
                    R.id.Meghalaya -> initialconsultancyViewModel.filterStateList("Meghalaya")
                    R.id.Mizoram -> initialconsultancyViewModel.filterStateList("Mizoram")
                    R.id.Nagaland -> initialconsultancyViewModel.filterStateList("Nagaland")
                    R.id.Odisha -> initialconsultancyViewModel.filterStateList("Odisha")
                    R.id.Punjab -> initialconsultancyViewModel.filterStateList("Punjab")
                    R.id.Rajasthan -> initialconsultancyViewModel.filterStateList("Rajasthan")
                    R.id.Sikkim -> initialconsultancyViewModel.filterStateList("Sikkim")
                    R.id.TamilNadu -> initialconsultancyViewModel.filterStateList("Tamil Nadu")
                    R.id.Telangana -> initialconsultancyViewModel.filterStateList("Telangana")
                    R.id.Tripura -> initialconsultancyViewModel.filterStateList("Tripura")
                    R.id.UttarPradesh -> initialconsultancyViewModel.filterStateList("Uttar Pradesh")
                    R.id.Uttarakhand -> initialconsultancyViewModel.filterStateList("Uttarakhand")
                    R.id.WestBengal -> initialconsultancyViewModel.filterStateList("West Bengal")
                    R.id.AndamanandNicobarIslands -> initialconsultancyViewModel.filterStateList("Andaman and Nicobar Islands")
                    R.id.Chandigarh -> initialconsultancyViewModel.filterStateList("Chandigarh")
                    // The same name as the radio label and the server's state list.
                    R.id.Dadra -> initialconsultancyViewModel.filterStateList("Dadra and Nagar Haveli and Daman and Diu")
                    R.id.Delhi -> initialconsultancyViewModel.filterStateList("Delhi")
                    R.id.JammuandKashmir -> initialconsultancyViewModel.filterStateList("Jammu and Kashmir")
                    R.id.Lakshadweep -> initialconsultancyViewModel.filterStateList("Lakshadweep")
                    R.id.Puducherry -> initialconsultancyViewModel.filterStateList("Puducherry")
                     R.id.Ladakh -> initialconsultancyViewModel.filterStateList("Ladakh")
                    }
            }
            // Apply reads filteredLists, the list the dialog choices feed, which is not the
            // filteredList used by search.
            applyBtn.setOnClickListener {

                // A null value becomes an empty list, which takes the no-data branch; e.g.
                // statuses ["I", "X"] leave one row to show.
                var data = (initialconsultancyViewModel.filteredLists.value ?: emptyList()).filter { it.chat_status != "I" }

                if(data.isEmpty())
                {
                    consultantRecycler.visibility = View.GONE
                    noDataimg.visibility = View.VISIBLE
                }
                else{
                    consultantRecycler.visibility = View.VISIBLE
                    noDataimg.visibility = View.GONE
                    // data already excludes "I", so this pass leaves it unchanged.
                    val filtereddata = data.filter { it.let { it1 -> it1.chat_status } != "I" } // filter based on chat_status
                    consultantRecycler.adapter = InitialConsultancyAdapter(filtereddata,requireContext(),"Chat","")

                }

                // The dialog closes whether or not anything matched.
                dialog.dismiss()


            }
            // Reloads the full list instead of clearing the chosen filters; the refreshed data
            // replaces the view through the consultancyList observer.
            reset.setOnClickListener {
                noDataimg.visibility = View.GONE
                consultantRecycler.visibility = View.VISIBLE
                initialconsultancyViewModel.getConsultancies()
                dialog.dismiss()

            }




        }


      // Not null here, since _binding was assigned at the start of this method.
      return _binding?.root
   
   }
    /**
     * Runs on every start, including a return from another screen, so the list reloads each time;
     * the no-data image is hidden until the observer decides again.
     */
    override fun onStart() {
        super.onStart()
        noDataimg.visibility = View.GONE
        initialconsultancyViewModel.getConsultancies()
    }

     /**
      * Cancels any delayed refresh still waiting and stops the spinner, so a reload posted before
      * pausing does not run while paused.
      */
     override fun onPause() {
        super.onPause()
        refreshHandler.removeCallbacks(refreshRunnable)
        _binding?.consultancyswipeRefreshLayout!!.isRefreshing = false
    }


    /**
     * Detaches the refresh listener and drops the binding before the superclass call, so nothing
     * here keeps the view hierarchy after it is destroyed.
     */
    override fun onDestroyView() {
        _binding?.consultancyswipeRefreshLayout!!.setOnRefreshListener(null)
        _binding?.consultancyswipeRefreshLayout?.isRefreshing = false
        _binding = null
        super.onDestroyView()
      
   }
}
