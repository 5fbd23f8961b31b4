/*
 * Fetches service listings through Retrofit, publishes them as LiveData, and derives filtered or
 * sorted copies from the last fetched list. `getServices` and `getServicesDeepLink` enqueue
 * requests and write to their own LiveData only when the response reports success 1.
 * `filterListByKeyword` writes `filteredList`, while the rating, price, gender, language and state
 * helpers write `filteredLists`. Every filter reads `_serviceLiveData`, so a fetch must finish
 * before filtering gives results; until then the filters work on an empty list.
 */
package com.peldato.taxhelp.home.ui.service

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
import retrofit2.Callback
import retrofit2.Response

class ServiceViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is Service Fragment"
    }
    val text: LiveData<String> = _text

    /**
     * Source list for every filter. It changes only when a `getServices` response has success 1
     * and a non-null `service_list`.
     */
    private val _serviceLiveData: MutableLiveData<List<Service_ListModel>> = MutableLiveData<List<Service_ListModel>>()
    val serviceLiveData: LiveData<List<Service_ListModel>> = _serviceLiveData

    /**
     * Filled only by `getServicesDeepLink`. None of the filters read it.
     */
    private val _serviceDeepLinkLiveData: MutableLiveData<List<Service_DeepLinkListModel>> = MutableLiveData<List<Service_DeepLinkListModel>>()
    val serviceLiveDeepLinkData: LiveData<List<Service_DeepLinkListModel>> = _serviceDeepLinkLiveData

    private val _filteredList = MutableLiveData<List<Service_ListModel>>()
    val filteredList: LiveData<List<Service_ListModel>> = _filteredList

    /**
     * Shared output of the sort and attribute filters. Each call rebuilds it from the full source
     * list, so a later filter replaces an earlier one rather than narrowing its result.
     */
    val filteredLists = MutableLiveData<List<Service_ListModel>>()



    /**
     * The "consultancyProfile" type sends `consultantId` as `user_id` to the profile endpoint. Any
     * other type calls the general endpoint and ignores `consultantId`. Both branches write the
     * same LiveData, so whichever response arrives last is what observers see.
     */
    fun getServices(consultantId: String,type: String) {

        if(type.equals("consultancyProfile")){
            val taskService: retrofit2.Call<ServiceResponseModel> =
                ApiUtils.getApiService()!!.getServicesByIdConsultantProfile(
                    JsonObject().apply {
                        addProperty("user_id", consultantId)

                    }
                )
            taskService.enqueue(object :
                Callback<ServiceResponseModel?> {
                override fun onResponse(
                    callService: Call<ServiceResponseModel?>,
                    response: Response<ServiceResponseModel?>
                ) {
                    if (response.isSuccessful) {
                        val serviceResponseModel = response.body()
                        // Any other success value leaves the previous list in place, with no
                        // change published.
                        if (serviceResponseModel!!.success == 1) {

                            response.body()?.service_list?.let { _serviceLiveData.value = it }

                        }
                    }
                }

                // A network failure is only logged, and the LiveData keeps its old value.
                override fun onFailure(callService: Call<ServiceResponseModel?>, t: Throwable) {
                    Log.w("BTAGG", "post registration to API f " + t.message)

                }
            })

        }else{
            val taskService: retrofit2.Call<ServiceResponseModel> =
                ApiUtils.getApiService()!!.getServices()


            taskService.enqueue(object :
                Callback<ServiceResponseModel?> {
                override fun onResponse(
                    callService: Call<ServiceResponseModel?>,
                    response: Response<ServiceResponseModel?>
                ) {
                    if (response.isSuccessful) {
                        val serviceResponseModel = response.body()
                        if (serviceResponseModel!!.success == 1) {

                            response.body()?.service_list?.let { _serviceLiveData.value = it }

                        }
                    }
                }

                override fun onFailure(callService: Call<ServiceResponseModel?>, t: Throwable) {
                    Log.w("BTAGG", "post registration to API f " + t.message)

                }
            })

        }

    }

    /**
     * Sends `serviceId` as `serv_id` and publishes the returned list only when success is 1.
     */
    fun getServicesDeepLink(serviceId: String) {

        val taskService: retrofit2.Call<ServiceDeepLinkResponseModel> =
            ApiUtils.getApiService()!!.getServicesByIdDeepLink(
                JsonObject().apply {
                    addProperty("serv_id", serviceId)

                }
            )


        taskService.enqueue(object :
            Callback<ServiceDeepLinkResponseModel?> {
            override fun onResponse(
                callService: Call<ServiceDeepLinkResponseModel?>,
                response: Response<ServiceDeepLinkResponseModel?>
            ) {
                if (response.isSuccessful) {
                    val serviceResponseModel = response.body()
                    if (serviceResponseModel!!.success == 1) {

                        response.body()?.service_list?.let { _serviceDeepLinkLiveData.value = it }

                    }
                }
            }

            // A failure only logs and leaves the deep-link list unchanged.
            override fun onFailure(callService: Call<ServiceDeepLinkResponseModel?>, t: Throwable) {
                Log.w("BTAGG", "post registration to API f " + t.message)

            }
        })
    }


    fun filterListByKeyword(keyword: String?) {
        try {
            val originalList = _serviceLiveData.value

            // A null or empty keyword republishes the whole list. If no fetch has completed yet,
            // an empty list is published instead.
            if (keyword.isNullOrEmpty() || originalList == null) {
                _filteredList.value = originalList ?: emptyList() // Show original list if no keyword
            } else {
                val filtered = mutableListOf<Service_ListModel>()
                filtered.clear()

                // An item is kept when either `service_name` or `name` contains the keyword,
                // ignoring case. For example, "tax" matches a `service_name` of "Income Tax". A
                // null field counts as no match.
                originalList.forEach { itemModel ->
                    if (itemModel.service_name?.contains(keyword, ignoreCase = true) == true ||
                        itemModel.name?.contains(keyword, ignoreCase = true) == true) {
                        filtered.add(itemModel) // Add matching items to the filtered list
                    }
                }

                _filteredList.value = filtered
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun filterRating(rating: Boolean) {
        val currentList = _serviceLiveData.value ?: emptyList()

        filteredLists.value = if (rating) {
            // Ratings are stored as strings. Null or unparseable values count as 0.0, so for
            // "4.5", "abc" and null the descending order puts "4.5" first. The other two tie, and
            // the stable sort keeps their original order.
            currentList.sortedByDescending { it.rating?.toDoubleOrNull() ?: 0.0 }
        } else {
            currentList.sortedBy { it.rating?.toDoubleOrNull() ?: 0.0 }
        }
    }

    fun filterPriceLow(price: Boolean) {
        val currentList = _serviceLiveData.value ?: emptyList()

        // A true argument sorts by fee from lowest to highest. Fees that are missing or not
        // numeric sort as 0.0, so they come first in that order.
        filteredLists.value = if (price) {
            currentList.sortedBy { it.service_fees?.toDoubleOrNull() ?: 0.0 }
        } else {
            currentList.sortedByDescending { it.service_fees?.toDoubleOrNull() ?: 0.0 }
        }
    }

    fun filterGenderList(gender: String) {
        val currentList = _serviceLiveData.value ?: emptyList()

        // This is an exact, case-sensitive match, and items with a null gender are dropped.
        filteredLists.value = currentList.filter { it.gender == gender }
    }
    fun filterLanguageList(language: String) {
        val currentList = _serviceLiveData.value ?: emptyList()

        // Languages are stored as a comma-separated string and compared token by token without
        // trimming. For example, "English,Hindi" matches "Hindi", while "English, Hindi" yields "
        // Hindi" and does not match.
        filteredLists.value = currentList.filter { it.language?.split(",")?.contains(language) == true }
    }

    fun filterStateList(stateName: String) {
        val currentList = _serviceLiveData.value ?: emptyList()

        // States use the same comma-split, exact-token rule as languages, and a null `state_name`
        // excludes the item.
        filteredLists.value = currentList.filter { it.state_name?.split(",")?.contains(stateName) == true }
    }




}
