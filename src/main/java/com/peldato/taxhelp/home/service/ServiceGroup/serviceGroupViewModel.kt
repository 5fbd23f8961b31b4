/*
 * Fetches the service-group list and publishes it as a mutable list. Only a successful response
 * whose success flag equals 1 changes the LiveData. Every other response, and any failure, leaves
 * the previous value in place and reports nothing to observers.
 */
package com.peldato.taxhelp.home.service.ServiceGroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.models.ServiceListModelGroup
import com.peldato.taxhelp.models.serviceGroup

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class serviceGroupViewModel : ViewModel() {

  private  val _serviceStatusGroupList = MutableLiveData<MutableList<ServiceListModelGroup>>()
  val serviceGroupsLists :LiveData<MutableList<ServiceListModelGroup>>
      get() = _serviceStatusGroupList

    fun getServiceGroup(){

        // The safe calls mean that if apiService is null, no request is made and nothing is
        // published.
        ApiUtils.apiService?.getServiceGroup()?.enqueue(object :Callback<serviceGroup>
        {
            override fun onResponse(call: Call<serviceGroup>, response: Response<serviceGroup>) {



                if (response.isSuccessful) {

                    if (response.body()?.success == 1) {
                        // This assigns with value rather than postValue, which relies on Retrofit
                        // delivering Android callbacks on the main thread; a null list sets the
                        // LiveData to null.
                        _serviceStatusGroupList.value = response.body()!!.list?.toMutableList()
                    }


                }
            }

            override fun onFailure(call: Call<serviceGroup>, t: Throwable) {

            }

        })



    }



}
