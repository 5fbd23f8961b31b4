/*
 * Fetches the consultant list through Retrofit and derives searched, sorted and filtered views of
 * it for the UI. Keyword search publishes to filteredList, while the rating, price, gender,
 * language and state methods publish to filteredLists. Every derived view starts again from the
 * current consultancyList, so filters replace one another rather than stacking. Before a fetch has
 * delivered data, these methods publish an empty list, and keyword search publishes nothing.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.models.ConsultancyResponseModel
import com.peldato.taxhelp.models.Consultancy_ListModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InitialConsultancyViewModel : ViewModel() {

    val consultancyList = MutableLiveData<List<Consultancy_ListModel>>()
    private val _filteredList = MutableLiveData<List<Consultancy_ListModel>>()
    val filteredList: LiveData<List<Consultancy_ListModel>>
        get() = _filteredList
    /**
     * Shared output of every sort and attribute filter; each call overwrites the previous result.
     */
    val filteredLists = MutableLiveData<List<Consultancy_ListModel>>()
    /**
     * Set either to the retry message or to the failure's message text.
     */
    val errorMessage = MutableLiveData<String>()

    fun getConsultancies() {
        val apiService = ApiUtils.getApiService()
        apiService?.getConsultancies()?.enqueue(object : Callback<ConsultancyResponseModel> {
            override fun onResponse(call: Call<ConsultancyResponseModel>, response: Response<ConsultancyResponseModel>) {
                // A non-2xx response updates neither the list nor errorMessage.
                if (response.isSuccessful) {
                    // An HTTP success still needs success == 1 in the body; any other value, or a
                    // null body, posts the retry message.
                    if (response.body()?.success == 1) {
                        // A null consultacy_list keeps the previous list and posts no error.
                        response.body()?.consultacy_list?.let {
                            consultancyList.value = it
                        }
                    }else{
                        errorMessage.value = "Please Try Again"
                    }
                }
            }

            override fun onFailure(call: Call<ConsultancyResponseModel>, t: Throwable) {
                errorMessage.value = "Error: ${t.message}"
            }
        })
    }

    // Filters the list by consultancy name or name, ignoring case
    fun filterListByKeyword(keyword: String?) {
        val originalList = consultancyList.value
        try {
            // An empty or null keyword republishes the whole list; with no list loaded, the
            // exception lands in the catch below and filteredList keeps its old value.
            if (keyword.isNullOrEmpty() || originalList == null) {
                _filteredList.value = originalList!!
            } else {
                val filteredList = ArrayList<Consultancy_ListModel>()
                filteredList.clear()
                for (item in originalList) {
                    // Case-insensitive substring match on either field, so "tax" matches a
                    // const_name of "City Tax Desk".
                    if (item.const_name?.contains(keyword, ignoreCase = true) == true || item.name?.contains(keyword, ignoreCase = true) == true) {
                        filteredList.add(item)
                    }
                }
                _filteredList.value = filteredList
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Function to filter and sort the list based on rating
    fun filterRating(rating: Boolean) {
        val originalList = consultancyList.value ?: emptyList()
        // true puts the highest rating first, false the lowest.
        val sortedList = if (rating) {
            originalList.sortedWith(RatingDescending())
        } else {
            originalList.sortedWith(RatingAscending())
        }
        filteredLists.value = sortedList
    }

    // Function to filter and sort the list based on price types
    fun filterPriceLow(price: Boolean, type: String) {
        val originalList = consultancyList.value ?: emptyList()
        // Type strings are compared case-sensitively; any value other than these three publishes
        // nothing, and price true sorts cheapest first.
        if (type=="videoCall"){
            val sortedList = if (price) {
                originalList.sortedWith(VideoRateAscending())
            } else {
                originalList.sortedWith(VideoRateDescending())
            }
            filteredLists.value = sortedList
        }else if (type=="Chat"){
            val sortedList = if (price) {
                originalList.sortedWith(ChatRateAscending())
            } else {
                originalList.sortedWith(ChatRateDescending())
            }
            filteredLists.value = sortedList
        }else if (type=="Call"){
            val sortedList = if (price) {
                originalList.sortedWith(ConsultChargesAscending())
            } else {
                originalList.sortedWith(ConsultChargesDescending())
            }
            filteredLists.value = sortedList
        }
    }

    fun filterGenderList(gender: String) {
        val originalList = consultancyList.value ?: emptyList()
        // Exact, case-sensitive equality; a null gender never matches.
        filteredLists.value = originalList.filter { it.gender == gender }
    }

    fun filterLanguageList(language: String) {
        val originalList = consultancyList.value ?: emptyList()
        // Split on commas without trimming, so "A,B" matches "B" but "A, B" does not; the same
        // holds for state_name below.
        filteredLists.value = originalList.filter { it.language?.split(",")?.contains(language) == true }
    }

    fun filterStateList(stateName: String) {
        val originalList = consultancyList.value ?: emptyList()
        filteredLists.value = originalList.filter { it.state_name?.split(",")?.contains(stateName) == true }
    }
}
