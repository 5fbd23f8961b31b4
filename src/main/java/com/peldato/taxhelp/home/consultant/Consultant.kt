/*
 * Shows consultants for one contact mode (chat, voice call or video call), chosen by the
 * "HomeConsultantFilter" intent extra, and hands each list adapter the user's wallet balance. On
 * every onStart, getWallet posts the logged-in user's id, totals the Credit and Debit transactions
 * into a whole-number balance string, and only after that succeeds calls getConsultantList with
 * it. The list response replaces consultantList, which the search listener later filters by
 * keyword. Both the first load and each search drop consultants whose status for the chosen mode
 * is "I". The back arrow and system back both open Home and close this screen with a slide
 * animation.
 */
package com.peldato.taxhelp.home.consultant

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.consultant.ConsultantAdapter.ConsultantListAdapter
import com.peldato.taxhelp.models.ConsultancyResponseModel
import com.peldato.taxhelp.models.Consultancy_ListModel
import com.peldato.taxhelp.models.WalletListModel
import com.peldato.taxhelp.models.WalletListResponeModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Consultant : AppCompatActivity() {
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    private lateinit var progress: ProgressBar
    private lateinit var consultant_Service: SearchView
    /**
     * Assigned only in the wallet success path before it is read; as a lateinit property it throws
     * if read before that assignment.
     */
    lateinit var walletlist: ArrayList<WalletListModel>
    /**
     * Holds the most recently parsed Credit amount while the loop runs; only creditnumbers and the
     * sums use it afterwards.
     */
    var creditnum: Double? = null
    var debitnum: Double? = null
    /**
     * Null until a wallet load succeeds, then holds the truncated balance as text, for example
     * "650". The search listener passes it to every adapter it builds.
     */
    var balanceAmt: String? = null
    private lateinit var noDataimg: ImageView
    private lateinit var consultantRecycler: RecyclerView
    lateinit var login: LoginSession
    /**
     * These three sums are reset or recomputed on each wallet load, so their starting values only
     * matter before the first load.
     */
    var creditsum: Double? = 0.0
    var debitsum: Double? = 0.0
    var totalsum: Double? = 0.0
    /**
     * Both lists are cleared at the start of each wallet parse because they are fields that
     * outlive a single response.
     */
    val creditnumbers = ArrayList<Double>()
    val debitnumbers = ArrayList<Double>()

    /**
     * Sets up views, the mode heading and the search listener only; no request starts here,
     * because onStart loads the data after onCreate returns.
     */
    @SuppressLint("SuspiciousIndentation", "MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consultant)

        val back = findViewById<ImageView>(R.id.backtoscreen)
        // Starts Home as a new screen and then finishes this one, so this screen leaves the back
        // stack. The transition call after finish applies the slide animation to that exit.
        back.setOnClickListener {
            startActivity(
                Intent(this, Home::class.java)
            )
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        // Must be set here because getWallet, which runs from onStart right after onCreate, reads
        // the user id from it.
        login = LoginSession(this)
        progress = findViewById(R.id.progressBarConsultant10)
        noDataimg = findViewById(R.id.noConsultantDataImageView)
        consultantRecycler = findViewById(R.id.consultantListRecyclerview)
        consultantRecycler.layoutManager = LinearLayoutManager(this)
        // Tells the RecyclerView that its own size does not change with the adapter's contents, so
        // swapping adapters does not resize it.
        consultantRecycler.setHasFixedSize(true)
        consultant_Service = findViewById(R.id.consultant_search)


        val chatHeading = findViewById<TextView>(R.id.chatConsultantHeading)
        val callHeading = findViewById<TextView>(R.id.callConsultantHeading)
        val videoCallHeading = findViewById<TextView>(R.id.videoCallHeading)

        // getStringExtra gives null when the extra is missing, and null.toString() is "null". That
        // matches neither "videoCall" nor "Call", so a missing or unknown extra falls through to
        // the chat heading and chat filtering.
        if (intent.getStringExtra("HomeConsultantFilter").toString() == "videoCall") {
            videoCallHeading.visibility = View.VISIBLE
            callHeading.visibility = View.GONE
            chatHeading.visibility = View.GONE

        } else if (intent.getStringExtra("HomeConsultantFilter").toString() == "Call") {
            callHeading.visibility = View.VISIBLE
            videoCallHeading.visibility = View.GONE
            chatHeading.visibility = View.GONE

        } else {
            chatHeading.visibility = View.VISIBLE
            callHeading.visibility = View.GONE
            videoCallHeading.visibility = View.GONE

        }

        // Tags any crash report from this screen with the "Screen" key, which helps tell this
        // screen apart in crash logs.
        FirebaseCrashlytics.getInstance().setCustomKey("Screen", "ChatwithConsultant")

        consultant_Service.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks submit as handled, so no further action happens on submit.
            // Filtering happens on each text change instead.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            // Runs on every keystroke. For example, typing "sh" in Call mode keeps consultants
            // whose const_name or name contains "sh" in any case, then drops those with
            // call_status "I". If nothing is left, the list is hidden and the empty image is
            // shown. Clearing the text returns the full list, which is then mode-filtered again.
            override fun onQueryTextChange(newText: String?): Boolean {
                val list = filterListByKeyword(newText)
                if (list.isEmpty()) {
                    consultantRecycler.visibility = View.GONE
                    noDataimg.visibility = View.VISIBLE
                } else {
                    consultantRecycler.visibility = View.VISIBLE
                    noDataimg.visibility = View.GONE

                    // The mode filter is repeated here because filterListByKeyword matches names
                    // only and returns unfiltered entries.
                    if (intent.getStringExtra("HomeConsultantFilter")
                            .toString() == "Call"
                    ) {
                        val newList = list?.filter { item ->
                            item.call_status != "I"
                        }
                        if (newList?.isNotEmpty() == true) {
                            consultantRecycler.visibility = View.VISIBLE
                            noDataimg.visibility = View.GONE
                            // A new adapter is built for each keystroke, and it receives the mode
                            // string and the current balance.
                            consultantRecycler.adapter =
                                ConsultantListAdapter(
                                    newList!!,
                                    this@Consultant,
                                    intent.getStringExtra("HomeConsultantFilter").toString(),
                                    balanceAmt!!

                                )
                        } else {
                            consultantRecycler.visibility = View.GONE
                            noDataimg.visibility = View.VISIBLE
                        }
                    } else if (intent.getStringExtra("HomeConsultantFilter")
                            .toString() == "videoCall"
                    ) {
                        val newList = list?.filter { item ->
                            item.video_status != "I"
                        }
                        if (newList?.isNotEmpty() == true) {
                            consultantRecycler.visibility = View.VISIBLE
                            noDataimg.visibility = View.GONE
                            consultantRecycler.adapter =
                                ConsultantListAdapter(
                                    newList!!,
                                    this@Consultant,
                                    intent.getStringExtra("HomeConsultantFilter").toString(),
                                    balanceAmt!!

                                )
                        } else {
                            consultantRecycler.visibility = View.GONE
                            noDataimg.visibility = View.VISIBLE
                        }
                    } else {
                        val newList = list?.filter { item ->
                            item.chat_status != "I"
                        }
                        if (newList?.isNotEmpty() == true) {
                            consultantRecycler.visibility = View.VISIBLE
                            noDataimg.visibility = View.GONE
                            consultantRecycler.adapter =
                                ConsultantListAdapter(
                                    newList!!,
                                    this@Consultant,
                                    intent.getStringExtra("HomeConsultantFilter").toString(),
                                    balanceAmt!!

                                )
                        } else {
                            consultantRecycler.visibility = View.GONE
                            noDataimg.visibility = View.VISIBLE
                        }
                    }
                }
                return true
            }
        })
    }
    /**
     * Master copy of the last successful list response. The search listener filters from this
     * list, never from what is currently displayed.
     */
    private val consultantList = ArrayList<Consultancy_ListModel>()
    private var filteredList: List<Consultancy_ListModel> = ArrayList<Consultancy_ListModel>()

    /**
     * Matching ignores case and checks const_name and then name. When the keyword is non-empty,
     * both fields must be non-null on every entry because of the !! assertions. A null or empty
     * keyword returns consultantList itself, not a copy.
     */
    fun filterListByKeyword(keyword: String?): List<Consultancy_ListModel> {
        if (!keyword.isNullOrEmpty()) {
            val filteredListByKeyword = consultantList.filter { item ->
                item.const_name!!.contains(keyword, ignoreCase = true) ||
                        item.name!!.contains(keyword, ignoreCase = true)
            }
            return filteredListByKeyword
        }
        return consultantList
    }

    /**
     * Each time the screen becomes visible, the empty-state image is hidden and the list shown.
     * The wallet and list are loaded again (a top-up may have changed the balance), and the list
     * callbacks then set the real state.
     */
    override fun onStart() {
        super.onStart()
        noDataimg.visibility = View.GONE
        consultantRecycler.visibility = View.VISIBLE
        getWallet()

    }

    /**
     * Starts the two-step load. The progress bar shown here stays visible through the list request
     * and is hidden by that request's callbacks, or by this method's error branches if the chain
     * stops early.
     */
    @SuppressLint("SuspiciousIndentation")
    fun getWallet() {
        //on below line we are displaying
        // our progress bar on below line.
        progress.visibility = View.VISIBLE

        val apiService =
            ApiUtils.apiService
        //on below line we are creating the request body for the wallet request.
        val map = JsonObject()

        //on below line we are adding the logged in user's id to the request body.
        map.addProperty("user_id", login.userDetails?.get("id"))

        Log.w("BTAG", "Map $map")

        //on below line we are calling our api call method and passing our parameter to it.
        val call: Call<WalletListResponeModel?>? = apiService.getcWallet(map)

        //on below line we are calling enqueue to send a network request to fetch the data.
        call!!.enqueue(object : Callback<WalletListResponeModel?> {
            // Treats a response as usable only when the HTTP status is 2xx and the body's success
            // field is 1. The body is asserted non-null before success is read.
            @SuppressLint("SuspiciousIndentation")
            override fun onResponse(
                call: Call<WalletListResponeModel?>,
                response: Response<WalletListResponeModel?>
            ) {
                //on below line we are checking if the status code for response is successful
                if (response.isSuccessful && response.body()!!.success == 1) {

                    //on below line we are checking if the transaction list is present.
                    if (response.body()?.walletTransationList != null) {

                        //on below line we are storing the wallet transactions from the response.
                        walletlist = response.body()?.walletTransationList!!
                        // Without clearing, each return to this screen would append the same
                        // transactions again and inflate the balance.
                        creditnumbers.clear()
                        debitnumbers.clear()

                        Log.w("BTAG", "size-->${walletlist.size}")

                        // The transaction_type comparison is exact and case-sensitive. Entries
                        // that are neither "Credit" nor "Debit" are skipped, and every entry that
                        // does match must have a non-null wallet_amount.
                        for (i in 0..walletlist.size - 1) {

                            if (walletlist.get(i).transaction_type?.toString().equals("Credit")) {

                                creditnum = walletlist.get(i).wallet_amount!!.toDouble()
                                Log.w("BTAG", "num $creditnum")
                                creditnumbers.add(creditnum!!)

                            }else if (walletlist.get(i).transaction_type?.toString().equals("Debit")) {

                                debitnum = walletlist.get(i).wallet_amount!!.toDouble()
                                Log.w("BTAG", "Debitnum $debitnum")
                                debitnumbers.add(debitnum!!)


                            }

                        }
                        // The sums restart at 0.0 for each wallet load, so each entry counts once.
                        creditsum = 0.0
                        debitsum = 0.0
                        for (creditnumber in creditnumbers) {
                            creditsum = creditsum?.plus(creditnumber)
                            Log.w("BTAG", "creditnumbers $creditsum")
                        }
                        for (debitnumber in debitnumbers) {
                            debitsum = debitsum?.plus(debitnumber)
                            Log.w("BTAG", "debitsum $debitsum")
                        }
                        // Worked example: credits of 500.0 and 250.5 and one debit of 100.0 give
                        // 650.5. toInt truncates that to 650, so balanceAmt becomes "650". A total
                        // of -20.7 becomes "-20", because truncation goes toward zero.
                        totalsum = creditsum?.minus(debitsum!!)
                        balanceAmt = totalsum?.toInt().toString()

                        // The consultant list is requested only after the balance is known, so
                        // every adapter built from that response receives a real balance.
                        getConsultantList(balanceAmt!!.toString())

                    } else {
                        // A successful response with no transaction list is handled like a
                        // failure: the list is not requested, and the screen keeps whatever it
                        // showed before.
                        progress.visibility = View.GONE
                        Toast.makeText(
                            this@Consultant, "Please Try Again", Toast.LENGTH_SHORT
                        ).show()
                    }

                } else {
                    progress.visibility = View.GONE
                    Toast.makeText(
                        this@Consultant, "Please Try Again", Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // A network or parsing failure stops the chain here, so the consultant list is not
            // fetched on this pass.
            override fun onFailure(call: Call<WalletListResponeModel?>, t: Throwable) {
                progress.visibility = View.GONE
                Log.w("BTAG", "wallet request failed " + t.message)
                Toast.makeText(
                    this@Consultant, "Please Try Again", Toast.LENGTH_SHORT
                ).show()
            }
        })

    }

    /**
     * The balanceAmt parameter shadows the field of the same name, so the adapters built below use
     * the value passed in from getWallet.
     */
    @SuppressLint("SuspiciousIndentation")
    fun getConsultantList(balanceAmt: String) {

        //on below line we are displaying
        // our progress bar on below line.
        progress.visibility = View.VISIBLE
        val apiService =
            ApiUtils.apiService

        // The request carries no body or user id, so the list returned does not depend on who is
        // logged in.
        val call: Call<ConsultancyResponseModel?>? = apiService.getConsultantList()

        //on below line we are calling enqueue to send a network request to fetch the data.
        call!!.enqueue(object : Callback<ConsultancyResponseModel?> {
            @SuppressLint("SuspiciousIndentation")
            override fun onResponse(
                call: Call<ConsultancyResponseModel?>,
                response: Response<ConsultancyResponseModel?>
            ) {


                // An HTTP success hides the progress bar and the empty image before the success
                // flag is checked. The branches below then set the image's final state.
                if (response.isSuccessful) {
                    progress.visibility = View.GONE
                    noDataimg.visibility = View.GONE
                    if (response.body()!!.success == 1) {
                        // consultacy_list is asserted non-null, so the let block below always runs
                        // when success is 1.
                        val consultancyList = response.body()?.consultacy_list!!
                        consultancyList?.let {
                            // Clearing before adding replaces the list, so repeated onStart loads
                            // do not duplicate consultants.
                            consultantList.clear()
                            consultantList.addAll(it)

                            // With no consultants at all, the search box is hidden as well, since
                            // there is nothing to filter.
                            if (consultantList.isEmpty()) {
                                consultant_Service.visibility = View.GONE
                                noDataimg.visibility = View.VISIBLE
                            } else {
                                consultant_Service.visibility = View.VISIBLE
                                if (intent.getStringExtra("HomeConsultantFilter")
                                        .toString() == "Call"
                                ) {
                                    // A consultant is dropped only when call_status equals "I".
                                    // Any other value, including null, keeps that consultant
                                    // visible.
                                    val newList = consultantList.filter { item ->
                                        item.call_status != "I"
                                    }
                                    consultantRecycler.adapter = ConsultantListAdapter(
                                        newList,
                                        this@Consultant,
                                        intent.getStringExtra("HomeConsultantFilter").toString(),
                                        balanceAmt!!

                                    )
                                    // The empty image can appear even when consultantList is
                                    // non-empty, if every consultant is unavailable for the chosen
                                    // mode.
                                    noDataimg.visibility = if (newList.isEmpty()) View.VISIBLE else View.GONE
                                }else if (intent.getStringExtra("HomeConsultantFilter")
                                        .toString() == "videoCall"
                                ) {
                                    val newList = consultantList.filter { item ->
                                        item.video_status != "I"
                                    }
                                    consultantRecycler.adapter = ConsultantListAdapter(
                                        newList,
                                        this@Consultant,
                                        intent.getStringExtra("HomeConsultantFilter").toString(),
                                        balanceAmt!!

                                    )
                                    noDataimg.visibility = if (newList.isEmpty()) View.VISIBLE else View.GONE
                                }
                                else {
                                    val newList = consultantList.filter { item ->
                                        item.chat_status != "I"
                                    }
                                    consultantRecycler.adapter = ConsultantListAdapter(
                                        newList,
                                        this@Consultant,
                                        intent.getStringExtra("HomeConsultantFilter").toString(),
                                        balanceAmt!!

                                    )
                                    noDataimg.visibility = if (newList.isEmpty()) View.VISIBLE else View.GONE
                                }

                            }

                        }


                    } else {
                        // The server answered but reported failure, so the empty image is shown
                        // and any earlier adapter stays attached.
                        progress.visibility = View.GONE
                        noDataimg.visibility = View.VISIBLE
                        Toast.makeText(
                            this@Consultant, "Please Try Again", Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    progress.visibility = View.GONE
                    noDataimg.visibility = View.VISIBLE
                    Toast.makeText(
                        this@Consultant, "Please Try Again", Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // This failure path only hides the progress bar. It shows no message, and the empty
            // image stays hidden from onStart, so any earlier adapter remains on screen.
            override fun onFailure(call: Call<ConsultancyResponseModel?>, t: Throwable) {

                //on below line we are hiding our progress bar.
                progress.visibility = View.GONE
                //on below line we are logging the error message.
                Log.w("BTAGG", "post registration to API f " + t.message)

            }
        })

    }

    /**
     * super finishes this screen first; Home is then started as a new screen, matching the back
     * arrow's behaviour, including the slide animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(
            Intent(this, Home::class.java)
        )
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)

    }
}
