/*
 * Fetches the services of one group over the network and exposes the outcome as two LiveData
 * streams, services for the list and error for message text, which the activity observes. Only the
 * private mutable holders are written, and only from the Retrofit callbacks, using postValue.
 */
package com.peldato.taxhelp.home.service.ServiceGroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.models.ServiceGuiResponseModel
import com.peldato.taxhelp.models.Service_Gui_ListModel
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServiceNameListViewModel : ViewModel() {
    private val _services = MutableLiveData<List<Service_Gui_ListModel>?>()
    val services: LiveData<List<Service_Gui_ListModel>?> get() = _services

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> get() = _error

    fun fetchGUIServices(sgroupId: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("sgroup_id", sgroupId)
        val call = ApiUtils.getApiService().getServicesGUI(jsonObject)
        call.enqueue(object : Callback<ServiceGuiResponseModel> {
            override fun onResponse(call: Call<ServiceGuiResponseModel>, response: Response<ServiceGuiResponseModel>) {
                if (response.isSuccessful) {
                    // The error branch runs only when the body is null or its success flag is not
                    // 1. For a body with success 2, takeIf yields null and the error is posted. A
                    // successful let returns Unit, which is not null, so the elvis is skipped.
                    response.body()?.takeIf { it.success == 1 }?.let {
                        _services.postValue(it.service_list)
                    } ?: _error.postValue("Please Try Again")
                } else {
                    _error.postValue("Response not successful")
                }
            }

            override fun onFailure(call: Call<ServiceGuiResponseModel>, t: Throwable) {
                _error.postValue(t.message.toString())
            }
        })
    }
}
