/*
 * Holds the initial home screen's data, fetched through the shared ApiUtils service with
 * asynchronous Retrofit calls. Each fetch method enqueues one request and, when the body reports
 * success == 1, publishes the result to its LiveData: banner and web URLs, the service list or the
 * consultant list. The callbacks set .value directly, relying on Retrofit delivering them on the
 * Android main thread. Nothing is fetched until a caller invokes these methods, and a repeat call
 * overwrites the earlier value.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialhome

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.models.BannerResponseModel
import com.peldato.taxhelp.models.ConsultancyResponseModel
import com.peldato.taxhelp.models.Consultancy_ListModel
import com.peldato.taxhelp.models.ServiceResponseModel
import com.peldato.taxhelp.models.Service_ListModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InitialHomeViewModel : ViewModel() {
    val bannerUrl = MutableLiveData<String>()
    val webUrl = MutableLiveData<String>()
    /**
     * Only getBanner writes here; the other fetches log their failures instead.
     */
    val errorMessage = MutableLiveData<String>()

    // LiveData to observe service list changes
    private val _serviceList = MutableLiveData<List<Service_ListModel>>()
    val serviceList: LiveData<List<Service_ListModel>> get() = _serviceList

    private val consultantLists = MutableLiveData<List<Consultancy_ListModel>>()

    /**
     * Read-only view of consultantLists, so observers cannot post values.
     */
    val consultantListLiveData: LiveData<List<Consultancy_ListModel>> get() = consultantLists


    fun getBanner() {
        val retrofit = ApiUtils.apiService?.getBanner()
        retrofit?.enqueue(object : Callback<BannerResponseModel> {
            override fun onResponse(
                call: Call<BannerResponseModel>,
                response: Response<BannerResponseModel>
            ) {
                // A non-2xx HTTP response sets no LiveData at all; only a successful response
                // whose success is not 1 produces the retry message.
                if (response.isSuccessful) {
                    if (response.body()?.success == 1) {
                        // Update bannerUrl LiveData
                        bannerUrl.value = response.body()?.banner_url.toString()
                        // banner_url and web_url pass through toString, so a missing field arrives
                        // as the text "null" rather than a null value.
                        webUrl.value = response.body()?.web_url.toString()
                    } else {
                        // Update errorMessage LiveData
                        errorMessage.value = "Please Try Again"
                    }
                }
            }

            override fun onFailure(call: Call<BannerResponseModel>, t: Throwable) {
                // Update errorMessage LiveData
                errorMessage.value = "Error: ${t.message}"
            }
        })
    }

    fun getServices() {
        val retrofit = ApiUtils.apiService

        retrofit.getServiceList().enqueue(object : Callback<ServiceResponseModel> {
            override fun onResponse(
                call: Call<ServiceResponseModel>,
                response: Response<ServiceResponseModel>
            ) {
                // Failed or unsuccessful responses leave the previous list in place, and a null
                // service_list is ignored as well.
                if (response.isSuccessful && response.body()?.success == 1) {
                    val serviceList = response.body()?.service_list

                    // Update LiveData serviceList
                    serviceList?.let { _serviceList.value = it }
                }
            }

            override fun onFailure(call: Call<ServiceResponseModel>, t: Throwable) {
                Log.w("BTAGG", "post registration to API failed: ${t.message}")
            }
        })
    }
    fun getHomeConsultantList(){
        val retrofit = ApiUtils.apiService
        retrofit.getConsultantList().enqueue(object : Callback<ConsultancyResponseModel> {
            override fun onResponse(
                call: Call<ConsultancyResponseModel>,
                response: Response<ConsultancyResponseModel>,
            ) {
                if (response.isSuccessful && response.body()?.success == 1) {
                    // A null consultacy_list leaves the last published list untouched.
                    response.body()?.consultacy_list?.let { consultantLists.value = it }
                }
            }

            override fun onFailure(call: Call<ConsultancyResponseModel>, t: Throwable) {
                Log.w("BTAGG", "post registration to API f ${t.message}")
            }
        })
    }
}
