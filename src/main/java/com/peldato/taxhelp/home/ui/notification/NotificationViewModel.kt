/*
 * Fetches the notification list from the API and exposes it as LiveData for the fragment to
 * observe. getNotification enqueues an asynchronous Retrofit call, and a successful response with
 * a list replaces the current value. Failures leave the current value unchanged.
 */
package com.peldato.taxhelp.home.ui.notification

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.models.NotificationListData
import com.peldato.taxhelp.models.NotificationResponsemodel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is Notification Fragment"
    }
    val text: LiveData<String> = _text

    private val _notificationLiveData = MutableLiveData<List<NotificationListData>>()
    val notificationLiveData: LiveData<List<NotificationListData>> = _notificationLiveData

    fun getNotification() {
        // enqueue runs the request off the main thread. On Android, Retrofit delivers the
        // callbacks on the main thread, so setting value directly below is allowed.
        ApiUtils.getApiService().getNotificatoinList()
            .enqueue(object : Callback<NotificationResponsemodel>{
                override fun onResponse(
                    call: Call<NotificationResponsemodel>,
                    response: Response<NotificationResponsemodel>

                ) {
                    // The list is posted only when the HTTP call succeeds and the body's success
                    // field equals 1. Any other result leaves observers without an update.
                    if(response.isSuccessful && response.body()!!.success==1) {
                        // A null list in the body leaves the previous value in place.
                        response.body()?.list?.let { _notificationLiveData.value = it }

                    }

                }

                // Network or conversion errors are only logged. Observers receive nothing and no
                // retry is made.
                override fun onFailure(call: Call<NotificationResponsemodel>, t: Throwable) {
                    Log.w("BTAGG","post registration to API f ${t.message}")

                }

            })
    }
}
