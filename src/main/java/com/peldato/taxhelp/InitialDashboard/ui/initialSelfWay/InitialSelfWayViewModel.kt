/*
 * Shows the self-way notifications from one Retrofit call in two forms: the full item list and a
 * set of category name and image pairs built from it. Callers trigger fetchSelfWayNotifications
 * and observe the two read-only LiveData fields. A reply only updates them when the HTTP call
 * succeeds, the body is present and its success flag equals 1. Any other reply leaves both values
 * as they were, and only HTTP errors and transport failures are logged.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialSelfWay

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.models.SelfWayNotificationItem
import com.peldato.taxhelp.models.SelfWayNotificationItemInner
import com.peldato.taxhelp.models.SelfWaySetsNotificationItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InitialSelfWayViewModel : ViewModel() {

    // LiveData for the full notification list
    private val _notificationList = MutableLiveData<List<SelfWayNotificationItemInner>?>()
    val notificationList: LiveData<List<SelfWayNotificationItemInner>?> = _notificationList

    // LiveData for the unique category set
    private val _categorySet = MutableLiveData<Set<SelfWaySetsNotificationItem>?>()
    val categorySet: LiveData<Set<SelfWaySetsNotificationItem>?> = _categorySet

    // Fetch notifications from the API
    fun fetchSelfWayNotifications() {
        val apiService = ApiUtils.getApiService()
        val call = apiService.getSelfWayNotification()

        // enqueue runs the call asynchronously, so this method returns before either LiveData
        // changes.
        call.enqueue(object : Callback<SelfWayNotificationItem> {
            override fun onResponse(
                call: Call<SelfWayNotificationItem>,
                response: Response<SelfWayNotificationItem>
            ) {
                if (response.isSuccessful) {
                    // A null body on a successful response is dropped silently, without a log
                    // entry.
                    response.body()?.let { selfWayNotificationItem ->
                        if (selfWayNotificationItem.success == 1) {
                            // Update LiveData with full list and unique category set
                            _notificationList.value = selfWayNotificationItem.document
                            // Each item is reduced to its cate_name and nimage pair, and toSet
                            // collapses pairs that compare equal. For example, three items in one
                            // category with the same image give one entry.
                            _categorySet.value = selfWayNotificationItem.document
                                .map {
                                    SelfWaySetsNotificationItem(
                                        cate_name = it.cate_name,
                                        nimage = it.nimage
                                    )
                                }
                                .toSet()
                        }
                    }
                } else {
                    // Only the status code is logged here. A success value other than 1 is not
                    // logged at all.
                    Log.e("API_ERROR", "API responded with error code: ${response.code()}")
                }
            }

            override fun onFailure(call: Call<SelfWayNotificationItem>, t: Throwable) {
                Log.e("API_ERROR", "Failed to fetch notifications: ${t.message}", t)
            }
        })
    }
}
