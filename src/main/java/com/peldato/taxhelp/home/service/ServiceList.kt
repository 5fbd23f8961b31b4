/*
 * Shows a list of services fetched from the backend, with live text search and a bottom-aligned
 * dialog for sorting and filtering. onCreate wires the views and listeners, and onStart loads data
 * each time the screen becomes visible. The "checkstatus" extra decides whether onStart loads one
 * consultant's services (getServices) or the full list (getServiceProvider). Both fetches refill
 * serviceList, the master copy that every search, filter and sort reads from. Dialog choices store
 * their result in filteredList, which is shown only when Apply is pressed; search results are
 * shown at once and never stored.
 */
package com.peldato.taxhelp.home.service

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.service.serviceprovideradplist.ServiceProviderAdapter
import com.peldato.taxhelp.models.ServiceResponseModel
import com.peldato.taxhelp.models.Service_ListModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServiceList : AppCompatActivity() {
    /**
     * Fully transparent; set as the dialog window background so that only the inflated layout
     * draws anything.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    private lateinit var serviceRecycler: RecyclerView
    /**
     * Master list from the last successful fetch. It is cleared and refilled in place, so an
     * adapter built on it keeps seeing the same object.
     */
    private val serviceList: MutableList<Service_ListModel> = mutableListOf()
    /**
     * Result of the last dialog choice. It starts empty, and each radio selection replaces it
     * rather than adding to it.
     */
    private var filteredList: MutableList<Service_ListModel> = mutableListOf()
    private lateinit var searchService : SearchView
    private lateinit var noDataimg : ImageView
    private lateinit var progress : ProgressBar
    private lateinit var filterIconimg : ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_list)
        val context : Context = this
        serviceRecycler = findViewById(R.id.serviceRecyclerview)
        serviceRecycler.layoutManager = LinearLayoutManager(this)
        serviceRecycler.setHasFixedSize(true)
        searchService = findViewById(R.id.service_search)
        noDataimg = findViewById(R.id.noServiceDataImageView)
        progress = findViewById(R.id.progressBar9)
        filterIconimg = findViewById(R.id.filterIcons)

        val back : ImageView = findViewById(R.id.backtoscreen)
        // Leaves by opening Home and finishing this activity, the same way onBackPressed does
        // below.
        back.setOnClickListener {
            startActivity(Intent(context, Home::class.java))
            finish()
            overridePendingTransition(
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
        }
        // Tags any crash reported while this screen is in use with the screen name.
        FirebaseCrashlytics.getInstance().setCustomKey("Screen","ServiceList")
        searchService.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true consumes the submit with no further action, since results already
            // update on each keystroke.
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // This local list shadows the field, so search results are only displayed and
                // never change what Apply shows. Clearing the text returns serviceList itself,
                // which restores the full list.
                val filteredList = filterListByKeyword(newText)
                if (filteredList.isEmpty()) {
                    serviceRecycler.visibility = View.GONE
                    noDataimg.visibility = View.VISIBLE

                } else {
                    serviceRecycler.visibility = View.VISIBLE
                    noDataimg.visibility = View.GONE
                    // A new adapter is built on every keystroke that has matches.
                    serviceRecycler.adapter =  ServiceProviderAdapter(filteredList,this@ServiceList,"finish","serviceFinish")
                }
                return true
            }
        })
        filterIconimg.setOnClickListener {
            val dialogBuilder = AlertDialog.Builder(this)
            val inflater = LayoutInflater.from(this)
            val dialogView = inflater.inflate(R.layout.filters, null)

            val removeView: TextView = dialogView.findViewById(R.id.removeneedCorrection)
            val sortByLinear: LinearLayout = dialogView.findViewById(R.id.sortBy)
            val languageLinear: LinearLayout = dialogView.findViewById(R.id.language)
            val genderLinear: LinearLayout = dialogView.findViewById(R.id.Gender)
            val sortById: LinearLayout = dialogView.findViewById(R.id.sortById)
            val languageById: LinearLayout = dialogView.findViewById(R.id.languageById)
            val genderById: LinearLayout = dialogView.findViewById(R.id.GenderById)
            val applyBtn: TextView = dialogView.findViewById(R.id.applybtn)
            val resetBtn: TextView = dialogView.findViewById(R.id.filterresetbtn)
            val titleTxt: TextView = dialogView.findViewById(R.id.textView17)

            dialogBuilder.setView(dialogView)
            // The dialog can't be cancelled by an outside touch or by back, so the cross view,
            // Apply and Reset are the only ways to close it.
            dialogBuilder.setCancelable(false)
            val alertDialog = dialogBuilder.create()
            alertDialog.window?.setBackgroundDrawable(colorDrawable)
            val getWindows = alertDialog.window
            val wl = getWindows?.attributes
            wl?.gravity = Gravity.BOTTOM
            getWindows?.attributes = wl
            getWindows?.attributes?.windowAnimations = R.style.DialogAnimation
            alertDialog.show()
            titleTxt.text = "Sort & Filter"
            removeView.setOnClickListener {
                alertDialog.dismiss()
            }
            // Only the tab backgrounds are set here; the layout decides which panel is visible at
            // first. Each tab click below highlights that tab, dims the other two and shows only
            // its own panel.
            sortByLinear.setBackgroundResource(R.color.white)
            languageLinear.setBackgroundResource(R.color.lighthex)
            genderLinear.setBackgroundResource(R.color.lighthex)
            sortByLinear.setOnClickListener {
                sortByLinear.setBackgroundResource(R.color.white)
                languageLinear.setBackgroundResource(R.color.lighthex)
                genderLinear.setBackgroundResource(R.color.lighthex)
                sortById.visibility = View.VISIBLE
                languageById.visibility = View.GONE
                genderById.visibility = View.GONE
            }
            languageLinear.setOnClickListener {
                languageLinear.setBackgroundResource(R.color.white)
                sortByLinear.setBackgroundResource(R.color.lighthex)
                genderLinear.setBackgroundResource(R.color.lighthex)
                languageById.visibility = View.VISIBLE
                sortById.visibility = View.GONE
                genderById.visibility = View.GONE
            }
            genderLinear.setOnClickListener {
                genderLinear.setBackgroundResource(R.color.white)
                sortByLinear.setBackgroundResource(R.color.lighthex)
                languageLinear.setBackgroundResource(R.color.lighthex)
                genderById.visibility = View.VISIBLE
                sortById.visibility = View.GONE
                languageById.visibility = View.GONE
            }
            val radioGroup: RadioGroup = dialogView.findViewById(R.id.radioGroup2)
            // Each choice rebuilds filteredList from the full serviceList, so gender, language and
            // sort choices do not combine; the last one made wins. For example, choosing Hindi and
            // then Female yields every female provider, whatever her language.
            radioGroup.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.female) {
                    filterGenderList("Female")
                } else if (checkedId == R.id.male) {
                    filterGenderList("Male")
                }
            }

            val radioGrouplanguage: RadioGroup = dialogView.findViewById(R.id.radioGroup1)
            // The option text passed here must match an entry in the provider's language field
            // exactly, case included.
            radioGrouplanguage.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.english) {
                    filterLanguageList("English")
                } else if (checkedId == R.id.hindi) {
                    filterLanguageList("Hindi")
                } else if (checkedId == R.id.marathi) {
                    filterLanguageList("Marathi")
                }else if (checkedId == R.id.Bengali) {
                    filterLanguageList("Bengali")
                }else if (checkedId == R.id.Telugu) {
                    filterLanguageList("Telugu")
                }else if (checkedId == R.id.Tamil) {
                    filterLanguageList("Tamil")
                }else if (checkedId == R.id.Gujarati) {
                    filterLanguageList("Gujarati")
                }else if (checkedId == R.id.Urdu) {
                    filterLanguageList("Urdu")
                }else if (checkedId == R.id.Kannada) {
                    filterLanguageList("Kannada")
                }else if (checkedId == R.id.Odia) {
                    filterLanguageList("Odia")
                }else if (checkedId == R.id.Malayalam) {
                    filterLanguageList("Malayalam")
                }
            }

            val radioGroupsort: RadioGroup = dialogView.findViewById(R.id.radioGroup)
            radioGroupsort.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.high) {
                    filterRating(true)
                } else if (checkedId == R.id.low) {
                    // Sorts by fee in ascending order, not by rating. Fees that are missing or not
                    // numeric count as 0.0 and so come first: "250", "abc" and "100" end up
                    // ordered as "abc", "100", "250".
                    filteredList = serviceList.sortedBy { it.service_fees?.toDoubleOrNull() ?: 0.0 }.toMutableList()
                }
            }
            applyBtn.setOnClickListener {
               // Pressing Apply before making any choice shows the no-data image, because
               // filteredList starts empty and only the radio handlers fill it.
               if(filteredList.isEmpty()){
                   noDataimg.visibility  = View.VISIBLE
                   serviceRecycler.visibility = View.GONE
               }else{
                   noDataimg.visibility  = View.GONE
                   serviceRecycler.visibility = View.VISIBLE
                   serviceRecycler.adapter = ServiceProviderAdapter(filteredList,this,"finish","serviceFinish")
               }
                alertDialog.dismiss()
            }
            resetBtn.setOnClickListener {
                // Both lists are emptied and the current adapter is told to redraw, so the screen
                // stays blank until the refetch below refills serviceList.
                filteredList.clear()
                serviceList.clear()
                serviceRecycler.adapter?.notifyDataSetChanged()
                noDataimg.visibility = View.GONE
                serviceRecycler.visibility = View.VISIBLE
                // A missing extra becomes the text "null" through toString, which sends control to
                // the full-list fetch. This is the same branch rule that onStart uses.
                if(intent.getStringExtra("checkstatus").toString()=="preServiceName"){
                    getServices()
                }else{
                    getServiceProvider()
                }
                alertDialog.dismiss()
            }
        }
    }
    private fun filterGenderList(gender: String) {
        // The result is a new list holding only the entries whose gender equals the argument
        // exactly, case included.
        filteredList = mutableListOf()
        val filteredGenderList = serviceList.filter {
            it.gender == gender
        }
        filteredList = filteredGenderList.toMutableList()
    }
    /**
     * The split is on bare commas with no trimming. "English,Hindi" matches "Hindi", but "English,
     * Hindi" yields " Hindi", which does not match. A null language field never matches.
     */
    private fun filterLanguageList(language: String) {
        filteredList = mutableListOf()
        // Language is stored as a comma-separated list
        val filteredLanguageList = serviceList.filter { user ->
            user.language?.split(",")?.contains(language) == true
        }
        filteredList = filteredLanguageList.toMutableList()
    }
    /**
     * True sorts by rating from highest to lowest, and false from lowest to highest. Both are
     * stable sorts of serviceList, so equal ratings keep their fetched order.
     */
    private fun filterRating(Isselect : Boolean) {
        filteredList = mutableListOf()
        if(Isselect){
            val filteredRatingList = serviceList.sortedByDescending { it.rating}
            filteredList = filteredRatingList.toMutableList()
        }else{
            val filteredRatingList = serviceList.sortedBy { it.rating }
            filteredList = filteredRatingList.toMutableList()
        }
    }
    /**
     * Runs every time the activity returns to the foreground. The list is therefore refetched, and
     * a successful response replaces any filter or search result on screen. The views used here
     * are assigned in onCreate, which always runs before the first onStart.
     */
    override fun onStart() {
        super.onStart()
        // A single consultant's services are shown without the filter
        if(intent.getStringExtra("checkstatus").toString()=="preServiceName"){
            getServices()
            // Nothing in this file makes the icon visible again.
            filterIconimg.visibility = View.GONE
        }else{
            getServiceProvider()
        }
    }
    /**
     * Posts the "userIds" extra as user_id, and a missing extra is sent as the text "null". When
     * success is 1 and service_list is not null, the response replaces serviceList and is shown.
     * Unlike getServiceProvider, this shows no progress bar and gives no message for a non-2xx
     * status.
     */
    fun getServices(){
        val apiService1 = ApiUtils.getApiService()
        val serviceId = JsonObject()
        serviceId.addProperty("user_id",intent.getStringExtra("userIds").toString())
        apiService1.getServicesByIdConsultantProfile(serviceId).enqueue(object :
            Callback<ServiceResponseModel> {
            override fun onResponse(
                call: Call<ServiceResponseModel>,
                response: Response<ServiceResponseModel>
            ) {
                if (response.isSuccessful) {
                    if (response.body()!!.success != 1) {
                        Toast.makeText(
                            this@ServiceList,
                            "Please Try Again",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // A null service_list leaves the current list and adapter as they are.
                        response.body()!!.service_list?.let { serviceLists ->
                            serviceList.clear()
                            serviceList.addAll(serviceLists)
                            serviceRecycler.adapter =  ServiceProviderAdapter(serviceList,this@ServiceList,"finish","serviceFinish")
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ServiceResponseModel>, t: Throwable) {
                // Network or parsing failures are only logged, and the screen keeps whatever it
                // showed before.
                Log.w("BTAGG", "post registration to API f " + t.message)
            }
        })
    }
    /**
     * Shows the progress bar, then fetches every service; each callback branch hides the bar
     * again. A success value other than 1, or a non-2xx status, produces a "Please Try Again"
     * toast.
     */
    fun getServiceProvider() {
        progress.visibility = View.VISIBLE
        val apiService = ApiUtils.getApiService()
        apiService.getServiceList().enqueue(object : Callback<ServiceResponseModel> {
            override fun onResponse(
                call: Call<ServiceResponseModel>,
                response: Response<ServiceResponseModel>
            ) {
                if (response.isSuccessful) {
                    progress.visibility = View.GONE
                    if (response.body()!!.success != 1) {
                        progress.visibility = View.GONE
                        Toast.makeText(
                            this@ServiceList,
                            "Please Try Again",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        progress.visibility = View.GONE
                        response.body()!!.service_list?.let { serviceLists ->
                            serviceList.clear()
                            serviceList.addAll(serviceLists)
                            // The adapter holds serviceList itself, so Reset's clear and notify
                            // empty this view directly.
                            serviceRecycler.adapter =  ServiceProviderAdapter(serviceList,this@ServiceList,"finish","serviceFinish")
                        }
                    }
                } else {
                    progress.visibility = View.GONE
                    Toast.makeText(
                        this@ServiceList,
                        "Please Try Again",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFailure(call: Call<ServiceResponseModel>, t: Throwable) {
                progress.visibility = View.GONE
                Log.w("BTAGG", "post registration to API f " + t.message)
            }
        })
    }
    /**
     * Matches a case-insensitive substring against either the name or the service name and keeps
     * the fetched order. For example, "gst" matches a service named "GST Filing". A null or empty
     * keyword returns serviceList itself rather than a copy.
     */
    fun filterListByKeyword(keyword: String?): List<Service_ListModel> {
        return if (keyword.isNullOrEmpty()) {
            serviceList
        } else {
            val filteredList = mutableListOf<Service_ListModel>()
            for (connectUser in serviceList) {
                if (connectUser.name!!.contains(keyword, ignoreCase = true) ||
                    connectUser.service_name!!.contains(keyword, ignoreCase = true)
                ) {
                    filteredList.add(connectUser)
                }
            }
            filteredList
        }
    }
    override fun onBackPressed() {
        // The default back handling finishes this activity, and Home is then started explicitly
        // with a left-slide transition.
        super.onBackPressed()
        startActivity(Intent(this, Home::class.java))
        finish()
        overridePendingTransition(
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }
}
