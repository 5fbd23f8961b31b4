/*
 * Takes a top-up amount, either typed or filled in by a tile, and shows its GST and payable total
 * as it changes. On proceed, initiatePayment charges the payable total through the gateway under a
 * fresh txnid. A paid result goes on to addWalletMoney, which records the amount, GST, payable,
 * txnid and bank reference on the backend. When that succeeds, the session balance is raised by
 * the pre-GST amount and continueAfterCredit picks the next screen from the intent extras. GST and
 * payable are worked out again from the amount at payment time, so the shown texts are never sent.
 */
package com.peldato.taxhelp.home.ui.orderhistory

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.controllers.PaymentGatewayApiUtils
import com.peldato.taxhelp.home.ui.intakeForm.Servicesintakeform
import com.peldato.taxhelp.models.PaymentGateWayResponse
import com.peldato.taxhelp.models.UpdateProfileResponseModel
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.UUID

/**
 * Wallet top-up: an amount typed or picked from the tiles, plus 18% GST, is paid through the
 * payment gateway; only a paid result (status 1) is credited to the wallet with addWalletMoney.
 */
class Add_money_wallet : AppCompatActivity() {

    /**
     * Read for the user's id, name, contact details and balance, and written with the new balance
     * after a credit.
     */
    lateinit var login: LoginSession
    private lateinit var addAmtInput: EditText
    private lateinit var gstAmt: TextView
    private lateinit var payableAmt: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_money_wallet)
        window.statusBarColor = ContextCompat.getColor(this@Add_money_wallet, R.color.yellow)

        login = LoginSession(this@Add_money_wallet)
        addAmtInput = findViewById(R.id.addamtinput)
        gstAmt = findViewById(R.id.gstamt)
        payableAmt = findViewById(R.id.payableamt)

        // Only the wallet tab sends the balance; the other callers show the session's.
        findViewById<TextView>(R.id.walletamt).text =
            intent.getStringExtra("AvailableBalance") ?: login.userDetails["wamount"]
        // A caller short of balance sends the amount, its GST and the payable total.
        addAmtInput.setText(intent.getStringExtra("rechargeAmt"))
        // These extras are shown unchanged until the input is edited, because the text listener is
        // attached after the prefilled setText and so does not fire for it.
        gstAmt.text = intent.getStringExtra("gstAmts")
        payableAmt.text = intent.getStringExtra("payAmount")

        addAmtInput.doAfterTextChanged {
            // Empty or non-numeric input counts as 0, so both fields show 0.00. For example, 500
            // gives GST 90.00 and payable 590.00.
            val amount = it.toString().toDoubleOrNull() ?: 0.0
            gstAmt.text = "%.2f".format(18.0 / 100 * amount)
            payableAmt.text = "%.2f".format(amount + 18.0 / 100 * amount)
        }

        // Each tile reads "₹<amount>".
        listOf(
            R.id.idfiftyamt, R.id.idhundreadamt, R.id.idtwohundreadamt, R.id.idfivehundreadamt,
            R.id.idonethousandhundreadamt, R.id.idfifteenthousandamt, R.id.idtwentrythousandamt,
            R.id.idthirtythousandamt, R.id.idfourtythousandamt, R.id.ideightythousandamt,
            R.id.idonelack, R.id.idtwolack, R.id.idfivelack
        ).forEach { id ->
            val tile = findViewById<TextView>(id)
            // Removing the rupee sign turns "₹500" into "500", and that setText fires the listener
            // above, which refreshes GST and payable.
            tile.setOnClickListener { addAmtInput.setText(tile.text.toString().replace("₹", "")) }
        }

        findViewById<ImageView>(R.id.orderaddbackscreen).setOnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        findViewById<TextView>(R.id.proceedRecharge).setOnClickListener {
            val amount = addAmtInput.text.toString().trim()
            if ((amount.toDoubleOrNull() ?: 0.0) > 0) {
                initiatePayment(amount)
            } else {
                Toast.makeText(this, "Please Choose The Amount", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun initiatePayment(amount: String) {
        // Worked out again from the amount rather than read from the text views, so a gstAmts
        // extra never reaches the backend.
        val gst = "%.2f".format(18.0 / 100 * amount.toDouble())
        val payable = "%.2f".format(amount.toDouble() + 18.0 / 100 * amount.toDouble())
        // Prefix plus the first 12 hex digits of a random UUID with the dashes removed, 18
        // characters in all. The same txnid is passed on to addWalletMoney, which ties the credit
        // to this payment.
        val txnid = "Axpwal" + UUID.randomUUID().toString().replace("-", "").substring(0, 12)
        val userDetails = login.userDetails
        PaymentGatewayApiUtils.getPaymentApiService().initiatePayment(
            JsonObject().apply {
                addProperty("txnid", txnid)
                // The gateway is charged the payable total, meaning the amount plus GST, and not
                // the bare amount.
                addProperty("amount", payable)
                addProperty("productinfo", "wallet")
                addProperty("firstname", userDetails["name"])
                addProperty("phone", userDetails["mobile"])
                addProperty("email", userDetails["email"])
            }
        ).enqueue(object : Callback<PaymentGateWayResponse> {
            override fun onResponse(
                call: Call<PaymentGateWayResponse>,
                response: Response<PaymentGateWayResponse>
            ) {
                // status 1 is paid, with data the bank reference; anything else credits nothing
                // and data tells why.
                val result = response.body()
                // Both the HTTP success and status 1 are required; inside this branch result is
                // non-null, so result.data can be passed on.
                if (response.isSuccessful && result?.status == 1) {
                    addWalletMoney(amount, gst, payable, txnid, result.data)
                } else {
                    // On a failed or unpaid result the gateway's data text is shown as the reason,
                    // or a generic retry message when there is no body.
                    Toast.makeText(this@Add_money_wallet, result?.data ?: "Please Try Again", Toast.LENGTH_LONG).show()
                }
            }

            override fun onFailure(call: Call<PaymentGateWayResponse>, t: Throwable) {
                // No wallet call is made and the screen stays open.
                Log.w("BTAGG", "post registration to API f " + t.message)
                Toast.makeText(this@Add_money_wallet, "Network Error", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Called only after a paid gateway result. It sends the pre-GST amount along with the GST and
     * payable figures and the gateway's txnid and bank reference.
     */
    private fun addWalletMoney(amount: String, gst: String, payable: String, txnid: String, bankRefNum: String) {
        ApiUtils.getApiService().addWalletMoney(
            JsonObject().apply {
                addProperty("user_id", login.userDetails["id"])
                addProperty("amount", amount)
                addProperty("gst_amount", gst)
                addProperty("payable", payable)
                addProperty("txnid", txnid)
                addProperty("bank_ref_num", bankRefNum)
            }
        ).enqueue(object : Callback<UpdateProfileResponseModel> {
            override fun onResponse(
                call: Call<UpdateProfileResponseModel>,
                response: Response<UpdateProfileResponseModel>
            ) {
                val result = response.body()
                // The server's message is shown whatever the outcome. Only success == 1 goes on to
                // update the balance.
                Toast.makeText(this@Add_money_wallet, result?.getMessage() ?: "Please Try Again", Toast.LENGTH_SHORT).show()
                // New balance is the stored balance plus the pre-GST amount. For example, a stored
                // "100" plus "500" is saved as "600.0". A missing or unparsable stored balance
                // counts as 0.
                if (response.isSuccessful && result?.getSuccess() == 1) {
                    // The service lists check the session's balance before a purchase.
                    login.addWalletAmt(((login.userDetails["wamount"]?.toDoubleOrNull() ?: 0.0) + amount.toDouble()).toString())
                    continueAfterCredit()
                }
            }

            override fun onFailure(call: Call<UpdateProfileResponseModel>, t: Throwable) {
                // Only logs and toasts; the session balance is not touched and the screen stays
                // open.
                Log.w("BTAGG", "post registration to API f " + t.message)
                Toast.makeText(this@Add_money_wallet, "Network Error", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * From the wallet tab back to a fresh wallet history. A service bought with too little balance
     * goes on to its intake form, which opens the chat at once; a consultancy (and a deep-linked
     * service, which sends no intake extras) returns to its list to start again.
     */
    private fun continueAfterCredit() {
        // Any value other than "yes", a missing extra included, is treated as the wallet tab.
        if (intent.getStringExtra("skiptWalletActivity") != "yes") {
            startActivity(Intent(this, OrderHistoryTab::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        } else if (intent.getStringExtra("pGateWaytypeCategory") == "services" && intent.hasExtra("service_userid")) {
            // All of the caller's extras are forwarded, together with the flag that tells the
            // intake form to skip ahead.
            startActivity(
                Intent(this, Servicesintakeform::class.java)
                    .putExtras(intent)
                    .putExtra("skiptIntakeFormNow", "YesskiptIntakeForm")
            )
        }
        // Runs in every branch, so in the consultancy case no screen is started and the screen
        // underneath comes back.
        finish()
    }
}
