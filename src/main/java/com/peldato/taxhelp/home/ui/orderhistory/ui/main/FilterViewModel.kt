/*
 * Requests a user's wallet transactions from the server and publishes them through LiveData.
 * getWallet stores the full list and a credit-minus-debit balance, and the four filter methods
 * each repeat the same request and keep only entries whose consultancy_type or payment_type equals
 * the given string, each writing into its own LiveData. Every call is asynchronous and
 * independent, so whichever response arrives last sets the value. Retrofit's enqueue delivers
 * callbacks on the Android main thread, which is where assigning LiveData.value is permitted.
 */
package com.peldato.taxhelp.home.ui.orderhistory.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.models.WalletListModel
import com.peldato.taxhelp.models.WalletListResponeModel
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FilterViewModel() : ViewModel() {
    private val _walletList = MutableLiveData<List<WalletListModel>>()
    /**
     * Credit and debit sums are not exposed; they exist only so that _totalSum can be derived from
     * them.
     */
    private val _creditSum = MutableLiveData<Double>()
    private val _debitSum = MutableLiveData<Double>()
    private val _totalSum = MutableLiveData<Double>()
    /**
     * Each of these four holders is written by exactly one filter method and read through its
     * matching getter.
     */
    private val filterListCall = MutableLiveData<List<WalletListModel>>()
    private val filterListChat = MutableLiveData<List<WalletListModel>>()
    private val filterListVideoCall = MutableLiveData<List<WalletListModel>>()
    private val filterListService = MutableLiveData<List<WalletListModel>>()
    // LiveData to observe wallet transaction data
    val walletList: LiveData<List<WalletListModel>> get() = _walletList

    // LiveData to observe total sum of wallet amounts
    val totalSum: LiveData<Double> get() = _totalSum

    /**
     * Fetches the wallet transaction list from the server based on the provided user ID.
     * Updates LiveData objects with transaction data and calculated sums.
     */
    fun getWallet(id: String) {
        // If no service is returned, the safe calls skip the request and no LiveData changes.
        val apiService = ApiUtils.getApiService()
        val jsonParams = JsonObject().apply {
            addProperty("user_id", id)
        }
        apiService?.getcWallet(jsonParams)?.enqueue(object : Callback<WalletListResponeModel> {
            override fun onResponse(
                call: Call<WalletListResponeModel>,
                response: Response<WalletListResponeModel>
            ) {
                // The body's success field must convert to 1; any other value, or an HTTP error,
                // leaves every LiveData untouched.
                if (response.isSuccessful && response.body()?.success?.toInt() == 1) {
                    // The let block runs only when the list is non-null; otherwise the run branch
                    // below handles the missing list.
                    response.body()?.walletTransationList?.let { transactions ->
                        _walletList.value = transactions

                        // Calculate credit and debit sums
                        val creditSum = transactions
                            .filter { it.transaction_type == "Credit" }
                            .mapNotNull { it.wallet_amount?.toDouble() }
                            .sum()

                        // Matching is exact and case-sensitive, so a type other than "Credit" or
                        // "Debit" counts toward neither sum. Entries with a null wallet_amount are
                        // dropped by mapNotNull.
                        val debitSum = transactions
                            .filter { it.transaction_type == "Debit" }
                            .mapNotNull { it.wallet_amount?.toDouble() }
                            .sum()

                        _creditSum.value = creditSum
                        _debitSum.value = debitSum
                        // Example: credits 100 and 50 and a debit of 30 give 150 − 30 = 120. The
                        // !! cannot fail because _debitSum was assigned on the line above.
                        _totalSum.value = _creditSum.value?.minus(_debitSum.value!!)

                    } ?: run {
                        // Here the list is null, so walletList is cleared and the balance reads
                        // 0.0.
                        _walletList.value = response.body()?.walletTransationList
                        _totalSum.value = 0.0
                    }

                }

            }

            // On failure all values keep their previous state, unlike the filter methods, which
            // post null.
            override fun onFailure(call: Call<WalletListResponeModel>, t: Throwable) {
            }
        })
    }


    /**
     * The getters hand out the mutable holders, so callers can also write to them directly.
     */
    fun getFilterListCall(): MutableLiveData<List<WalletListModel>> {
        return filterListCall
    }
    fun getFilterListChat(): MutableLiveData<List<WalletListModel>> {
        return filterListChat
    }
    fun getFilterListVideoCall(): MutableLiveData<List<WalletListModel>> {
        return filterListVideoCall
    }
    fun getFilterListService(): MutableLiveData<List<WalletListModel>> {
        return filterListService
    }
    /**
     * Compares each entry's consultancy_type with type using exact string equality; id is sent as
     * user_id.
     */
    fun filterCall(type: String,id:String){
        val apiService = ApiUtils.getApiService()
        val jsonParams = JsonObject().apply {
            addProperty("user_id", id)
        }
        apiService?.getcWallet(jsonParams)?.enqueue(object : Callback<WalletListResponeModel> {
            override fun onResponse(
                call: Call<WalletListResponeModel>,
                response: Response<WalletListResponeModel>
            ) {
                if (response.isSuccessful && response.body()?.success?.toInt() == 1) {
                    // When the list is null, the else branch assigns that null to the holder.
                    if (response.body()?.walletTransationList != null) {
                        // Example: entries with consultancy_type "Call", "Chat" and "Call" and
                        // type "Call" leave two entries.
                        getFilterListCall().value = response.body()?.walletTransationList
                            ?.filter { it.consultancy_type == type }
                            ?.toMutableList()
                    } else {
                        getFilterListCall().value = response.body()?.walletTransationList
                    }
                }

            }
            // Observers must handle null, which signals a failed request rather than an empty
            // result.
            override fun onFailure(call: Call<WalletListResponeModel>, t: Throwable) {
                getFilterListCall().value = null
            }

        })

    }
    /**
     * The matched type comes from the caller, so the result depends only on type, and this holder
     * receives it.
     */
    fun filterChat(type: String,id:String){
        val apiService = ApiUtils.getApiService()
        val jsonParams = JsonObject().apply {
            addProperty("user_id", id)
        }
        apiService?.getcWallet(jsonParams)?.enqueue(object : Callback<WalletListResponeModel> {
            override fun onResponse(
                call: Call<WalletListResponeModel>,
                response: Response<WalletListResponeModel>
            ) {
                if (response.isSuccessful && response.body()?.success?.toInt() == 1) {
                    if (response.body()?.walletTransationList != null) {
                        getFilterListChat().value = response.body()?.walletTransationList
                            ?.filter { it.consultancy_type == type }
                            ?.toMutableList()
                    } else {
                        getFilterListChat().value = response.body()?.walletTransationList
                    }

                }

            }
            override fun onFailure(call: Call<WalletListResponeModel>, t: Throwable) {
                getFilterListChat().value = null
            }

        })

    }
    /**
     * Behaves like filterCall, but the result is written to filterListVideoCall.
     */
    fun filterVideoCall(type: String,id:String){
        val apiService = ApiUtils.getApiService()
        val jsonParams = JsonObject().apply {
            addProperty("user_id", id)
        }
        apiService?.getcWallet(jsonParams)?.enqueue(object : Callback<WalletListResponeModel> {
            override fun onResponse(
                call: Call<WalletListResponeModel>,
                response: Response<WalletListResponeModel>
            ) {
                if (response.isSuccessful && response.body()?.success?.toInt() == 1) {
                    if (response.body()?.walletTransationList != null) {
                        getFilterListVideoCall().value = response.body()?.walletTransationList
                            ?.filter { it.consultancy_type == type }
                            ?.toMutableList()
                    } else {
                        getFilterListVideoCall().value = response.body()?.walletTransationList
                    }

                }

            }
            override fun onFailure(call: Call<WalletListResponeModel>, t: Throwable) {
                getFilterListVideoCall().value = null
            }

        })

    }
    /**
     * Filters on payment_type rather than consultancy_type; otherwise it follows the same flow as
     * filterCall.
     */
    fun filterservice(type: String,id:String){
        val apiService = ApiUtils.getApiService()
        val jsonParams = JsonObject().apply {
            addProperty("user_id", id)
        }
        apiService?.getcWallet(jsonParams)?.enqueue(object : Callback<WalletListResponeModel> {
            override fun onResponse(
                call: Call<WalletListResponeModel>,
                response: Response<WalletListResponeModel>
            ) {
                // An unsuccessful response or a success value other than 1 keeps the previous
                // list.
                if (response.isSuccessful && response.body()?.success?.toInt() == 1) {
                  if (response.body()?.walletTransationList != null){
                      getFilterListService().value = response.body()?.walletTransationList
                          ?.filter { it.payment_type == type }
                          ?.toMutableList()
                  }
                    else{
                      getFilterListService().value = response.body()?.walletTransationList
                  }
                }

            }
            // Sets the holder to null on network or parsing failure.
            override fun onFailure(call: Call<WalletListResponeModel>, t: Throwable) {
                getFilterListService().value = null
            }

        })

    }
}
