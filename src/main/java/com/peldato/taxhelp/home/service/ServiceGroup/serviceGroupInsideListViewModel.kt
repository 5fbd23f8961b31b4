/*
 * Sends one slug to the services endpoint and exposes the returned provider list, or an error
 * text, as two separate LiveData streams. The request body is a JSON object with a single "slug"
 * property, and the call is enqueued. The callback then posts to exactly one of the two streams.
 * Because the streams are independent, a later success does not clear an error posted earlier.
 * Each call starts a new request, so overlapping calls can post their results in any order.
 */
package com.peldato.taxhelp.home.service.ServiceGroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.models.ServiceResponseModel
import com.peldato.taxhelp.models.Service_ListModel
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class serviceGroupInsideListViewModel : ViewModel() {

    private val _services = MutableLiveData<List<Service_ListModel>>()
    val services: LiveData<List<Service_ListModel>> get() = _services

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> get() = _error

    fun fetchGUSIServices(slugs: String) {
        // Create JSON object with the 'slug' value
        val jsonObject = JsonObject().apply {
            addProperty("slug", slugs)
        }

        // Make the API call asynchronously
        ApiUtils.apiService.getServicesGUSI(jsonObject).enqueue(object : Callback<ServiceResponseModel> {
            override fun onResponse(call: Call<ServiceResponseModel>, response: Response<ServiceResponseModel>) {
                if (response.isSuccessful) {
                    val responseData = response.body()
                    // A missing body, or a body whose success flag is anything other than 1, is
                    // treated as a rejection and produces the generic retry message.
                    if (responseData != null && responseData.success == 1) {
                        // Update the LiveData with the service list
                        _services.postValue(responseData.service_list)
                    } else {
                        _error.postValue("Please Try Again")
                    }
                } else {
                    // A non-2xx HTTP status ends up here, whatever the body holds.
                    _error.postValue("Response not successful")
                }
            }

            override fun onFailure(call: Call<ServiceResponseModel>, t: Throwable) {
                // Covers network and conversion failures; if the throwable has no message,
                // toString on null posts the text "null".
                _error.postValue(t.message.toString())
            }
        })
    }
}
