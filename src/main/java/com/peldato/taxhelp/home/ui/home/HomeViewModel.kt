/*
 * Loads home-screen data from the API service and publishes it through LiveData fields that the
 * screen observes. Each public method enqueues one asynchronous Retrofit call, and its callback
 * fills in the data lists and URLs only when the HTTP response succeeds and the body's success
 * field equals 1. getBanner needs a Context because it creates the login session that its callback
 * writes into. getWallet chains work: the returned transactions go to processWalletData, which
 * nets credits against debits and passes the whole-number balance to getHomeConsultantList. That
 * method publishes the balance and then loads the consultant list.
 */
package com.peldato.taxhelp.home.ui.home

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.models.BannerResponseModel
import com.peldato.taxhelp.models.ConsultancyResponseModel
import com.peldato.taxhelp.models.Consultancy_ListModel
import com.peldato.taxhelp.models.ServiceListModelGroup
import com.peldato.taxhelp.models.ServiceListModels
import com.peldato.taxhelp.models.ServiceResponseModel
import com.peldato.taxhelp.models.Service_ListModel
import com.peldato.taxhelp.models.UpdateProfileResponseModel
import com.peldato.taxhelp.models.WalletListModel
import com.peldato.taxhelp.models.WalletListResponeModel
import com.peldato.taxhelp.models.serviceGroup
import com.peldato.taxhelp.models.serviceNameResponse
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeViewModel : ViewModel() {

    /**
     * Filled by getBanner, together with webUrl; errorMessage is shared by getServiceGroup,
     * getBanner and submitCeoFeedback.
     */
    val bannerUrl = MutableLiveData<String>()
    val webUrl = MutableLiveData<String>()
    val errorMessage = MutableLiveData<String>()
    /**
     * Private mutable holders, exposed read-only through the getters declared below.
     */
    private val _servicestatusList = MutableLiveData<List<ServiceListModels>>()
    private val _servicestatusGroupList = MutableLiveData<List<ServiceListModelGroup>>()
    private val _serviceList = MutableLiveData<List<Service_ListModel>>()

    /**
     * Set to true or false by submitCeoFeedback; a non-successful HTTP response leaves it
     * unchanged.
     */
    val feedbackSuccess = MutableLiveData<Boolean>()
    /**
     * Assigned only in getBanner, before that method's request is enqueued, so its callback always
     * finds it initialized.
     */
    private lateinit var login: LoginSession
    val serviceLists: LiveData<List<ServiceListModels>> get() = _servicestatusList
    val serviceGroupLists: LiveData<List<ServiceListModelGroup>> get() = _servicestatusGroupList
    val serviceList: LiveData<List<Service_ListModel>> get() = _serviceList

    private lateinit var walletlist :ArrayList<WalletListModel>

    /**
     * Running values for processWalletData; it resets them at the end of each run so the next
     * wallet load starts from zero.
     */
    var creditnum : Double? = null
    var creditsum : Double? = 0.0
    var Debitnum : Double? = null
    var debitsum : Double? = 0.0
    var totalsum : Double? = 0.0
    /**
     * Cleared at the start of processWalletData, then refilled from the current transaction list.
     */
    val creditnumbers = ArrayList<Double>()
    val debitnumbers = ArrayList<Double>()

    /**
     * Holds the balance as text, for example "650".
     */
    private val _balanceAmt = MutableLiveData<String>()
    val balanceAmtLiveData: LiveData<String> get() = _balanceAmt

    private val consultantLists = MutableLiveData<List<Consultancy_ListModel>>()
    val  consultantListLiveData: LiveData<List<Consultancy_ListModel>> get() = consultantLists

    /**
     * Assigned only in getWallet's branch where the response carries no transaction list.
     */
    val walletConsultancyList = MutableLiveData<List<WalletListModel>>()

    /**
     * Loads the service groups; a body whose success field is not 1 is ignored without setting
     * errorMessage.
     */
    fun getServiceGroup() {
        ApiUtils.apiService?.getServiceGroup()?.enqueue(object : Callback<serviceGroup> {
            override fun onResponse(call: Call<serviceGroup>, response: Response<serviceGroup>) {
                if (response.isSuccessful) {
                    response.body()?.let { result ->
                        if (result.success == 1) {
                            _servicestatusGroupList.value = result.list
                        }
                    }
                }
            }
            override fun onFailure(call: Call<serviceGroup>, t: Throwable) {
                errorMessage.value = "Error: ${t.message}"
            }
        })
    }

    /**
     * Creates the login session first, because the callback stores the referral code through it.
     */
    fun getBanner(context: Context) {
        login = LoginSession(context)
        ApiUtils.apiService?.getBanner()?.enqueue(object : Callback<BannerResponseModel> {
            override fun onResponse(call: Call<BannerResponseModel>, response: Response<BannerResponseModel>) {
                if (response.isSuccessful) {
                    if (response.body()?.success == 1) {
                        // Calling toString() on a missing field gives the text "null", not a null
                        // value.
                        bannerUrl.value = response.body()?.banner_url.toString()
                        // Saves the referral code from the banner response into the login session.
                        login.AddReferalAmtSession(response.body()?.referal_code.toString())
                        webUrl.value = response.body()?.web_url.toString()
                    } else {
                        errorMessage.value = "Please Try Again"
                    }
                }
            }
            override fun onFailure(call: Call<BannerResponseModel>, t: Throwable) {
                errorMessage.value = "Error: ${t.message}"
            }
        })
    }

    fun submitCeoFeedback(userId: String, feedback: String) {
        val apiService = ApiUtils.apiService
        // Gson JSON body with the two fields the feedback endpoint reads.
        val payload = JsonObject().apply {
            addProperty("user_id", userId)
            addProperty("feedback", feedback)
        }
        // If apiService is null, no request is sent and neither LiveData changes.
        apiService?.createCeoFeedback(payload)?.enqueue(object : Callback<UpdateProfileResponseModel> {
            override fun onResponse(call: Call<UpdateProfileResponseModel>, response: Response<UpdateProfileResponseModel>) {
                if (response.isSuccessful) {
                    if (response.body()?.success == 1) {
                        feedbackSuccess.value = true
                    } else {
                        feedbackSuccess.value = false
                        errorMessage.value = "Feedback submission failed"
                    }
                }
            }
            override fun onFailure(call: Call<UpdateProfileResponseModel>, t: Throwable) {
                feedbackSuccess.value = false
                errorMessage.value = "Error: ${t.message}"
            }
        })
    }

    fun getServiceUlN() {
        ApiUtils.apiService.getServiceUlN().enqueue(object : Callback<serviceNameResponse> {
            override fun onResponse(call: Call<serviceNameResponse>, response: Response<serviceNameResponse>) {
                // The second check only runs after the HTTP status succeeds, so an error response
                // never has its body read.
                if (response.isSuccessful && response.body()?.success == 1) {
                    response.body()?.list?.let {
                        _servicestatusList.value = it
                    }
                }
            }
            // Failures here are only logged and do not set errorMessage.
            override fun onFailure(call: Call<serviceNameResponse>, t: Throwable) {
                Log.w("BTAGG", "post registration to API failed: ${t.message}")
            }
        })
    }

    fun getServices() {
        ApiUtils.apiService.getServiceList().enqueue(object : Callback<ServiceResponseModel> {
            override fun onResponse(call: Call<ServiceResponseModel>, response: Response<ServiceResponseModel>) {
                if (response.isSuccessful && response.body()?.success == 1) {
                    response.body()?.let {
                        it.service_list?.let { it1 ->
                            _serviceList.value = it1
                        }
                    }
                }
            }
            // Like getServiceUlN, a failure is only logged and the previous service list stays in
            // place.
            override fun onFailure(call: Call<ServiceResponseModel>, t: Throwable) {
                Log.w("BTAGG", "post registration to API failed: ${t.message}")
            }
        })
    }

    fun getWallet(userId: String) {
        // Starts each load with a fresh, empty list before the request is sent.
        walletlist = arrayListOf()
        walletlist.clear()
        ApiUtils.apiService.getcWallet(JsonObject().apply {
            addProperty("user_id", userId)
        }.also { Log.w("BTAG", "Map $it") }).enqueue(object :
            retrofit2.Callback<WalletListResponeModel> {
            override fun onResponse(call: Call<WalletListResponeModel>, response: Response<WalletListResponeModel>) {
                if (response.isSuccessful && response.body()!!.success == 1) {
                    if (response.body()?.walletTransationList != null) {
                        // Replaces the local list with the server's list, which is then totalled.
                        walletlist = response.body()?.walletTransationList!!
                        Log.w("BTAG", "size-->${walletlist.size}")
                        processWalletData(walletlist)
                    } else {
                        walletlist.clear()
                        walletConsultancyList.value = response.body()?.walletTransationList
                    }
                }
            }

            override fun onFailure(call: Call<WalletListResponeModel>, t: Throwable) {
                Log.w("BTAGG", "post registration to API failed: ${t.message}")
            }
        })
    }

    /**
     * Only entries whose type is exactly "Credit" or "Debit" count. Example: Credit 500, Credit
     * 250.5, Debit 100 gives creditsum 750.5, debitsum 100, totalsum 650.5 and a balance of 650.
     */
    private fun processWalletData(walletlist: ArrayList<WalletListModel>) {
        // Start from empty lists so a repeated load does not count earlier transactions again
        creditnumbers.clear()
        debitnumbers.clear()
        for (i in walletlist.indices) {
            if (walletlist[i].transaction_type == "Credit") {
                // The amount is converted to Double before it is stored. The same happens for
                // debits below.
                creditnum = walletlist[i].wallet_amount!!.toDouble()
                creditnum?.let { creditnumbers.add(it) }
            } else if (walletlist[i].transaction_type == "Debit") {
                Debitnum = walletlist[i].wallet_amount!!.toDouble()
                Debitnum?.let { debitnumbers.add(it) }
            }
        }

        // Adds to creditsum, which starts at 0.0 because the end of the previous run reset it.
        for (creditValue in creditnumbers) {
            creditsum = creditsum?.plus(creditValue)
            Log.w("BTAG", "creditnumbers $creditsum")
        }
        for (debitValue in debitnumbers) {
            debitsum = debitsum?.plus(debitValue)
            Log.w("BTAG", "debitsum $debitsum")
        }

        // Net balance equals total credits minus total debits; it is negative when debits are
        // larger.
        totalsum = creditsum?.minus(debitsum!!)

        // toInt truncates toward zero: 650.5 becomes 650 and -20.7 becomes -20.
        val ans = totalsum?.toInt()

        // Resets the shared fields so a later wallet load does not add onto these totals.
        creditnum = null
        Debitnum = null
        creditsum = 0.0
        debitsum = 0.0
        totalsum = 0.0

        // Hands the balance on as text; the consultant list is loaded only after the wallet has
        // been processed.
        getHomeConsultantList(ans.toString())
    }


    /**
     * Can also be called directly with any balance text, and does not depend on getWallet.
     */
    fun getHomeConsultantList(balanceAmt: String) {

        // Published before the request, so the balance still appears if the consultant call fails.
        _balanceAmt.value = balanceAmt

        ApiUtils.apiService.getConsultantList().enqueue(object : Callback<ConsultancyResponseModel> {
            override fun onResponse(call: Call<ConsultancyResponseModel>, response: Response<ConsultancyResponseModel>) {
                if (response.isSuccessful && response.body()?.success == 1) {
                    response.body()?.let { it ->
                        it.consultacy_list?.let {
                            // Replaces the previous consultant list only when the body contains a
                            // list.
                            consultantLists.value = it
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ConsultancyResponseModel>, t: Throwable) {
                // A failure is only logged; the balance published above stays visible.
                Log.w("BTAGG", "post registration to API f ${t.message}")
            }
        })
    }



}
