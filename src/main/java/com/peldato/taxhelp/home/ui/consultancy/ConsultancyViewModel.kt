/*
 * Fetches a user's wallet transactions, nets credits against debits into a whole-number balance,
 * then loads consultant listings and offers searched, sorted and filtered views of them. getWallet
 * posts the user id and hands the returned transactions to processWalletData. That method totals
 * them, resets its accumulators and calls getConsultancies with the balance as text.
 * getConsultancies publishes the balance and picks one of two endpoints, writing results to
 * consultancyList. The search, sort and filter methods read consultancyList's current value when
 * called. The keyword search writes filteredList, the rest write filteredLists, and request
 * problems go to errorMessage as text.
 */
package com.peldato.taxhelp.home.ui.consultancy

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldato.taxhelp.ServiceInterfaces.APIService
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.models.ConsultancyResponseModel
import com.peldato.taxhelp.models.Consultancy_ListModel
import com.peldato.taxhelp.models.WalletListModel
import com.peldato.taxhelp.models.WalletListResponeModel
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConsultancyViewModel : ViewModel() {
    /**
     * Source list for every search, sort and filter method below; each treats a missing value as
     * nothing to show.
     */
    val consultancyList = MutableLiveData<List<Consultancy_ListModel>>()
    private val _filteredList = MutableLiveData<List<Consultancy_ListModel>>()
    val filteredList: LiveData<List<Consultancy_ListModel>> get() = _filteredList
    val filteredLists = MutableLiveData<List<Consultancy_ListModel>>()
    val errorMessage = MutableLiveData<String>()
    lateinit var walletlist: ArrayList<WalletListModel>
    var creditnum: Double?=null
    var Debitnum: Double?=null
    /**
     * Running totals start at 0.0 and are set back to 0.0 after each balance is computed, so
     * repeated wallet loads do not add up.
     */
    var creditsum: Double?=0.0
    var debitsum: Double?=0.0
    var totalsum: Double?=0.0
    val walletConsultancyList = MutableLiveData<List<WalletListModel>>()
    /**
     * These collectors live on the ViewModel and outlive one call; processWalletData empties them
     * once it has used them.
     */
    val creditnumbers = arrayListOf<Double>()
    val debitnumbers = arrayListOf<Double>()
    private val _balanceAmt = MutableLiveData<String>()
    val balanceAmtLiveData: LiveData<String> get() = _balanceAmt

    /**
     * type and consultantId are not used for the wallet request itself; they are carried through
     * to getConsultancies once the balance is known.
     */
    fun getWallet(userId: String,type:String,consultantId:String) {

        walletlist = ArrayList()
        walletlist.clear()
        val apiService: APIService? = ApiUtils.apiService

        var params = JsonObject()
        params.addProperty("user_id", userId)
        Log.w("BTAG","Map "+params)

        // The double-bang operators throw if ApiUtils gives no service or the call is null.
        apiService!!.getcWallet(params)!!
            .enqueue(object : Callback<WalletListResponeModel?> {
                override fun onResponse(
                    call: Call<WalletListResponeModel?>,
                    response: Response<WalletListResponeModel?>
                ) {
                    if (response.isSuccessful) {
                        if (response.body()!!.success == 1) {

                            if(response.body()?.walletTransationList != null) {
                                walletlist = response?.body()?.walletTransationList!!
                                Log.w("BTAG", "size-->" + walletlist.size)

                                processWalletData(walletlist, type, consultantId)
                            }else{
                                walletlist.clear()
                                // The response's null transaction list is what
                                // walletConsultancyList receives here.
                                walletConsultancyList.value =response?.body()?.walletTransationList
                                processWalletData(walletlist, type, consultantId)



                            }
                        } else {
                            errorMessage.value = "Please Try Again"
                        }
                    } else {
                        errorMessage.value = "Please Try Again"
                    }
                }

                override fun onFailure(call: Call<WalletListResponeModel?>, t: Throwable) {
                    Log.w("BTAGG", "post registration to API failed: ${t.message}")
                    errorMessage.value = "Error: ${t.message}"
                }
            })
    }

    /**
     * Only rows whose transaction_type is exactly "Credit" or "Debit" count, and case matters; any
     * other type is skipped.
     */
    private fun processWalletData(walletlist: List<WalletListModel>, type:String, consultantId: String) {

        for (i in walletlist.indices) {
            if (walletlist[i].transaction_type.equals("Credit")) {
                val cridamt: Double? = walletlist[i].wallet_amount!!.toDouble()
                creditnum = cridamt
                creditnumbers.add(cridamt!!)
            } else if (walletlist[i].transaction_type.equals("Debit")) {
                val debamt: Double? = walletlist[i].wallet_amount!!.toDouble()
                Debitnum = debamt
                debitnumbers.add(debamt!!)
            }
        }
        for(i in creditnumbers){
            creditsum = creditsum?.plus(i)
            Log.w("BTAG", "creditnumbers "+creditsum)
        }
        for(i in debitnumbers){
            debitsum = debitsum?.plus(i)
            Log.w("BTAG", "debitsum "+debitsum)
        }
        // Example: credits of 500 and 250.5 with one debit of 100 give 750.5 - 100 = 650.5. toInt
        // then truncates that to 650, which is passed on as "650".
        totalsum = creditsum?.minus(debitsum!!)

        val finalamount = totalsum?.toInt()
        // Every accumulator is cleared before the chained request, so the next getWallet call
        // starts from zero.
        creditnum = null
        Debitnum = null
        creditsum = 0.0
        debitsum = 0.0
        totalsum = 0.0
        creditnumbers.clear()
        debitnumbers.clear()
        getConsultancies(finalamount.toString(),type,consultantId)
    }


    fun getConsultancies(balanceAmt: String,type: String,consultantId: String) {
        // The balance is published before the request runs, so observers see it even if loading
        // consultancies fails.
        _balanceAmt.value = balanceAmt
        // For "consultantProfile" the consultant's id is sent as user_id; every other type loads
        // the general consultancies list.
        if (type == "consultantProfile"){
            val apiService: APIService? = ApiUtils.apiService
            var params = JsonObject()
            params.addProperty("user_id", consultantId)

            apiService!!.getConsultanciesByIdConsultantProfile(params).enqueue(object :
                Callback<ConsultancyResponseModel?> {
                override fun onResponse(
                    call: Call<ConsultancyResponseModel?>,
                    response: Response<ConsultancyResponseModel?>
                ) {
                    if (response.isSuccessful) {
                        // A response whose success is not 1 publishes nothing in this branch, and
                        // a network failure below is only logged.
                        if (response.body()!!.success == 1) {
                            response.body()?.consultacy_list?.let {
                                consultancyList.value = it
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ConsultancyResponseModel?>, t: Throwable) {
                    Log.w("BTAGG", "post registration to API f ${t.message}")
                }
            })
        }else {
            val apiService: APIService? = ApiUtils.apiService
            // The safe calls mean nothing is requested and no error is reported when the service
            // or call is null.
            apiService?.consultancies?.enqueue(object : Callback<ConsultancyResponseModel?> {
                override fun onResponse(
                    call: Call<ConsultancyResponseModel?>,
                    response: Response<ConsultancyResponseModel?>
                ) {
                    if (response.isSuccessful) {
                        if (response.body()?.success == 1) {
                            // A null consultacy_list leaves the previous consultancyList value in
                            // place.
                            response.body()?.consultacy_list?.let {
                                consultancyList.value = it
                            }
                        } else {
                            errorMessage.value = "Please Try Again"
                        }
                    }
                }

                override fun onFailure(call: Call<ConsultancyResponseModel?>, t: Throwable) {
                    errorMessage.value = "Error: ${t.message}"
                }
            })
        }
    }

    /**
     * Keeps items whose const_name or name contains the keyword as a substring, ignoring case; for
     * example "tax" matches "Tax Advisors". Null names never match.
     */
    fun filterListByKeyword(keyword: String?) {
        val originalList = consultancyList.value
        try {
            // Filter based on the keyword
            if (!keyword.isNullOrEmpty()) {
                if (originalList != null) {
                    var filteredItems = arrayListOf<Consultancy_ListModel>()
                    filteredItems.clear()
                    originalList.forEach { item ->
                        if (item.const_name?.contains(keyword, ignoreCase = true) == true ||
                            item.name?.contains(keyword, ignoreCase = true) == true) {
                            filteredItems.add(item)
                        }
                    }
                    _filteredList.value = filteredItems // Update the filtered list
                } else {
                    // No list loaded yet; the null check throws and is caught below
                    _filteredList.value = originalList!!
                }
            } else {
                // If no keyword, show the full list
                _filteredList.value = originalList!!
            }
        } catch (e: Exception) {
            // Any exception, including the null list case, is only printed, and filteredList keeps
            // whatever it held before.
            e.printStackTrace()
        }
    }

    /**
     * Ratings are parsed as numbers, and a missing or non-numeric rating counts as 0.0. Those
     * items end up last when true sorts descending, and first when false sorts ascending.
     */
    fun filterRating(rating: Boolean) {
        val items = consultancyList.value ?: emptyList()
        if (rating) {
            filteredLists.value = items.sortedByDescending { it.rating?.toDoubleOrNull() ?: 0.0 } // Sort by rating descending
        } else {
            filteredLists.value = items.sortedBy { it.rating?.toDoubleOrNull() ?: 0.0 } // Sort by rating ascending
        }
    }

    /**
     * price true sorts cheapest first and false dearest first. type chooses video_rate, chat_rate
     * or consult_charges, and unparseable prices count as 0.0. Any other type leaves filteredLists
     * unchanged.
     */
    fun filterPriceLow(price: Boolean, type: String) {
        val items = consultancyList.value ?: emptyList()
            if (type == "videoCall") {
                filteredLists.value = if (price) {
                    items.sortedBy { it.video_rate?.toDoubleOrNull() ?: 0.0 }
                } else {
                    items.sortedByDescending { it.video_rate?.toDoubleOrNull() ?: 0.0 }
                }
            } else if (type == "Chat") {
                filteredLists.value = if (price) {
                    items.sortedBy { it.chat_rate?.toDoubleOrNull() ?: 0.0 }
                } else {
                    items.sortedByDescending { it.chat_rate?.toDoubleOrNull() ?: 0.0 }
                }
            } else if (type == "Call") {
                filteredLists.value = if (price) {
                    items.sortedBy { it.consult_charges?.toDoubleOrNull() ?: 0.0 }
                } else {
                    items.sortedByDescending { it.consult_charges?.toDoubleOrNull() ?: 0.0 }
                }
            }
        }

    /**
     * Matching is exact and case-sensitive, so "male" does not match "Male".
     */
    fun filterGenderList(gender: String) {
        val items = consultancyList.value ?: emptyList()
        val filteredList = items.filter { item ->
            item.gender==gender
        }
        filteredLists.value = filteredList
    }

    /**
     * language is split on commas with no trimming, so "English, Hindi" yields " Hindi" and does
     * not match "Hindi". Items with no language are dropped.
     */
    fun filterLanguageList(language: String) {
        val items = consultancyList.value ?: emptyList()
        val filteredList = items.filter { item ->
            item.language?.split(",")?.contains(language) == true
        }
        filteredLists.value = filteredList

    }


    /**
     * state_name is matched in the same way as language: split on commas, untrimmed, exact
     * equality, and null excluded.
     */
    fun filterStateList(stateName: String) {
        val items = consultancyList.value ?: emptyList()
        val filteredList = items.filter { item ->
            item.state_name?.split(",")?.contains(stateName) == true
        }
        filteredLists.value = filteredList

    }
}
