/*
 * Fetches service lists over Retrofit and publishes them through LiveData, then derives searched,
 * sorted and filtered views from the last list that loaded. The fetch methods fill
 * _serviceLiveData or _serviceDeepLinkLiveData from their callbacks. Every filter and sort reads
 * only _serviceLiveData, so getServices must succeed before any of them can return results.
 * Keyword search publishes to filteredList, while the sort and attribute filters publish to
 * filteredLists, so observers need both.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialservices

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.models.ServiceDeepLinkResponseModel
import com.peldato.taxhelp.models.ServiceResponseModel
import com.peldato.taxhelp.models.Service_DeepLinkListModel
import com.peldato.taxhelp.models.Service_ListModel
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Response

class InitialServicesViewModel : ViewModel() {

    /**
     * Starts with a fixed string, and nothing in this class changes it afterwards.
     */
    private val _text = MutableLiveData<String>().apply {
        value = "This is Service Fragment"
    }

    val text: LiveData<String> = _text

    /**
     * Each filter starts again from this full list, so filters never stack on one another.
     */
    private val _serviceLiveData = MutableLiveData<List<Service_ListModel>>()

    /**
     * Filled only by getServicesDeepLink, and no filter reads it.
     */
    private val _serviceDeepLinkLiveData = MutableLiveData<List<Service_DeepLinkListModel>>()

    // LiveData that holds the filtered list
    private val _filteredList = MutableLiveData<List<Service_ListModel>>()

    /**
     * Public and mutable, unlike filteredList. The sort, gender, language and state filters write
     * here.
     */
    val filteredLists = MutableLiveData<List<Service_ListModel>>()

    val serviceLiveData: LiveData<List<Service_ListModel>> = _serviceLiveData

    val serviceLiveDeepLinkData: LiveData<List<Service_DeepLinkListModel>> = _serviceDeepLinkLiveData

    // Exposed LiveData for observation
    val filteredList: LiveData<List<Service_ListModel>> = _filteredList

    /**
     * A type of "consultancyProfile" posts user_id to the profile endpoint, and any other type
     * fetches all services with no body. Both callbacks publish service_list only when the HTTP
     * call succeeds and success equals 1. Otherwise the previous list stays in place.
     */
    fun getServices(consultantId: String,type:String) {
        if(type=="consultancyProfile") {
            ApiUtils.apiService.getServicesByIdConsultantProfile(JsonObject().apply {
                addProperty("user_id",consultantId)
            }).enqueue(object : retrofit2.Callback<ServiceResponseModel> {
                override fun onFailure(call: Call<ServiceResponseModel>, t: Throwable) {
                    // Failures are only logged, so observers receive no update.
                    Log.w("BTAGG", "post registration to API f " + t.message)
                }

                override fun onResponse(
                    call: Call<ServiceResponseModel>,
                    response: Response<ServiceResponseModel>
                ) {
                    if (response.isSuccessful) {
                        if (response.body()!!
                                .success == 1
                        ) {
                            // A null service_list leaves the earlier value unchanged.
                            response.body()?.service_list?.let { _serviceLiveData.value = it }
                        }
                    }
                }
            })
        }else{
            ApiUtils.apiService.getServices().enqueue(object : retrofit2.Callback<ServiceResponseModel> {
                override fun onFailure(call: Call<ServiceResponseModel>, t: Throwable) {
                    Log.w("BTAGG", "post registration to API f " + t.message)
                }

                override fun onResponse(
                    call: Call<ServiceResponseModel>,
                    response: Response<ServiceResponseModel>
                ) {
                    if (response.isSuccessful) {
                        if (response.body()!!
                                .success == 1
                        ) {
                            response.body()?.service_list?.let { _serviceLiveData.value = it }
                        }
                    }
                }
            })
        }
    }

    /**
     * The id is sent as serv_id in a JSON body, and the result is published under the same success
     * rules as getServices.
     */
    fun getServicesDeepLink(serviceId: String) {
        ApiUtils.apiService.getServicesByIdDeepLink(JsonObject().apply {
            addProperty("serv_id",serviceId)
        }).enqueue(object : retrofit2.Callback<ServiceDeepLinkResponseModel> {
            override fun onFailure(call: Call<ServiceDeepLinkResponseModel>, t: Throwable) {
                Log.w("BTAGG", "post registration to API f " + t.message)
            }

            override fun onResponse(
                call: Call<ServiceDeepLinkResponseModel>,
                response: Response<ServiceDeepLinkResponseModel>
            ) {
                if (response.isSuccessful) {
                    if (response.body()!!
                            .success == 1
                    ) {
                        response.body()?.service_list?.let { _serviceDeepLinkLiveData.value = it }
                    }
                }
            }
        })
    }


// Function to filter the list based on keyword
    fun filterListByKeyword(keyword: String?) {
        // Any exception is printed, and _filteredList keeps its earlier value.
        try {
            val list = _serviceLiveData.value
            val filteredDataList: ArrayList<Service_ListModel> = arrayListOf()
            filteredDataList.clear()
            // A null or empty keyword republishes the whole loaded list without filtering it.
            if (keyword.isNullOrEmpty() || list == null) {
                // With no services loaded yet, an empty list is published.
                _filteredList.value = list ?: emptyList()
                return
            }

            // An item matches if service_name or name contains the keyword, ignoring case. A null
            // field never matches. For example, "tax" matches the service_name "Income Tax
            // Filing".
            for (i in list) {
                if (i.service_name?.contains(keyword, ignoreCase = true) == true || i.name?.contains(
                        keyword,
                        ignoreCase = true
                    ) == true
                ) {
                    filteredDataList.add(i)
                }
            }
            _filteredList.value = filteredDataList
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Sort by rating
    fun filterRating(rating: Boolean) {
        val list = _serviceLiveData.value ?: emptyList()

        // Ratings are parsed as doubles, and a null or unparseable rating counts as 0.0. For
        // example, "4.5", null and "x" sort high to low as 4.5, 0.0, 0.0, and equal keys keep
        // their loaded order.
        if (rating) {
            // HIGH TO LOW
            filteredLists.value = list.sortedByDescending { it.rating?.toDoubleOrNull() ?: 0.0 }
        } else {
            // LOW TO HIGH
            filteredLists.value = list.sortedBy { it.rating?.toDoubleOrNull() ?: 0.0 }
        }
    }

    //Sort by price
    fun filterPriceLow(price: Boolean){
        val list = _serviceLiveData.value ?: emptyList()

        // Here true means low to high, the opposite of what true means in filterRating. Missing or
        // unparseable fees count as 0.0, so they sort first.
        filteredLists.value = if (price) {
            // LOW TO HIGH
            list.sortedBy { it.service_fees?.toDoubleOrNull() ?: 0.0 }
        } else {
            // HIGH TO LOW
            list.sortedByDescending { it.service_fees?.toDoubleOrNull() ?: 0.0 }
        }
    }


    // Function to filter male female gender
    fun filterGenderList(gender: String){
        val list = _serviceLiveData.value ?: emptyList()

        // Uses exact, case-sensitive equality, and a null gender never matches.
        filteredLists.value = list.filter { it.gender == gender}
    }

    //language filter
    fun filterLanguageList(language: String) {
        val list = _serviceLiveData.value ?: emptyList()

        // The comma-separated value is split without trimming, so each entry must equal the
        // argument exactly. For example, "English,Hindi" matches "Hindi", but "English, Hindi"
        // yields " Hindi", which does not.
        filteredLists.value = list.filter { listItem ->
            listItem.language?.split(",")?.contains(language) == true
        }
    }

    //State filter
    fun filterStateList(stateName: String){
        val list = _serviceLiveData.value ?: emptyList()

        // Follows the same exact-match splitting as the language filter, applied to state_name.
        filteredLists.value = list.filter { listItem ->
            listItem.state_name?.split(",")?.contains(stateName) == true
        }
    }
}
