/*
 * Holds chat threads for the history screens. getChatThreadList posts user_id and type through
 * Retrofit and, when the body has success 1, stores the list and its size. filterListByKeyword
 * filters whatever list was last stored into filteredList, so it gives an empty result before the
 * first successful load. A failed request is only logged, and earlier values stay.
 */
package com.peldato.taxhelp.home.ui.chatHistory

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.models.ChatTheadListDataModel
import com.peldato.taxhelp.models.ChatTheadListResponseModel
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChatViewModel : ViewModel() {

    /**
     * Holds null until the first successful response.
     */
    private val _chatThreadList = MutableLiveData<List<ChatTheadListDataModel>?>()
    val chatThreadList: LiveData<List<ChatTheadListDataModel>?> = _chatThreadList

    private val _chatThreadCount = MutableLiveData<Int>()
    val chatThreadCount: LiveData<Int> = _chatThreadCount

    private val _filteredList = MutableLiveData<List<ChatTheadListDataModel>>()
    val filteredList: LiveData<List<ChatTheadListDataModel>> = _filteredList

    /**
     * type "service" loads the service chat threads, "" the consultancy ones.
     */
    fun getChatThreadList(userId: String, type: String) {
        ApiUtils.getApiService().getUserChatThreadList(
            JsonObject().apply {
                addProperty("user_id", userId)
                addProperty("type", type)
            }
        ).enqueue(object : Callback<ChatTheadListResponseModel> {
            override fun onResponse(
                call: Call<ChatTheadListResponseModel>,
                response: Response<ChatTheadListResponseModel>
            ) {
                // A non-success response changes nothing; a success body with a null list stores
                // an empty list and a count of 0.
                if (response.isSuccessful && response.body()?.success == 1) {
                    val list = response.body()?.list ?: emptyList()
                    // Setting value needs the main thread; Retrofit on Android delivers enqueue
                    // callbacks there.
                    _chatThreadList.value = list
                    _chatThreadCount.value = list.size
                }
            }

            override fun onFailure(call: Call<ChatTheadListResponseModel>, t: Throwable) {
                Log.w("BTAGG", "post registration to API f " + t.message)
            }
        })
    }

    fun filterListByKeyword(keyword: String) {
        // filteredList is only recomputed here, so after a new load it keeps the old result until
        // this is called again.
        val originalList = _chatThreadList.value ?: emptyList()
        // Matches the consultant's name or the service name; an empty keyword shows every thread.
        _filteredList.value = originalList.filter {
            // A thread whose two fields are both null never matches, even for an empty keyword.
            it.buserName?.contains(keyword, ignoreCase = true) == true ||
                    it.service_name?.contains(keyword, ignoreCase = true) == true
        }
    }
}
