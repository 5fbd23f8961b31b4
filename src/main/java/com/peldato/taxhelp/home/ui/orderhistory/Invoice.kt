/*
 * Shows an invoice for one order, built from intent extras and the logged-in user's stored
 * details. onCreate binds every TextView, reads the amount, GST amount, invoice and payment
 * references, date and tax type from the launching intent, and fills the views in a single pass.
 * The GST is either shown whole as IGST or split evenly into CGST and SGST. Amounts go through
 * roundToTwoDecimalPlaces, and the total is spelled out in words by convertNumberToWords.
 */
package com.peldato.taxhelp.home.ui.orderhistory

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.LoginSession
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat

class Invoice : AppCompatActivity() {

    private lateinit var txid:TextView
    private lateinit var paymentId:TextView
    private lateinit var created:TextView
    private lateinit var amount:TextView





    private lateinit var igstTextview:TextView
    private lateinit var cgstTextview:TextView
    private lateinit var sgstTextview:TextView
    private lateinit var tgstamt:TextView
    private lateinit var txtValue:TextView
    private lateinit var totalAmt2:TextView
    private lateinit var  totalRAmt:TextView
    private lateinit var tamounttext:TextView
    private lateinit var amtReceived:TextView
    private lateinit var customerName: TextView
    private lateinit var address: TextView
    private lateinit var state: TextView
    private lateinit var invoiceNos: TextView



    /**
     * Source of the customer name, city, pincode and state shown on the invoice, read through its
     * userDetails map.
     */
    private lateinit var login:LoginSession
    private lateinit var  igstTotal:TextView
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice)
        login=LoginSession(this)

            txid=findViewById(R.id.textView67)
            created=findViewById(R.id.textView71)
            amount=findViewById(R.id.tamt)

            igstTextview=findViewById(R.id.igstamt)
            cgstTextview=findViewById(R.id.cgstamt)
            sgstTextview =findViewById(R.id.sgstamt)
            tgstamt=findViewById(R.id.tgamt12)

            txtValue=findViewById(R.id.taxvalue15)
            totalAmt2=findViewById(R.id.tamt52)
            totalRAmt=findViewById(R.id.tramt78)
            tamounttext=findViewById(R.id.tamttext)
            amtReceived=findViewById(R.id.amtreceived)
            paymentId=findViewById(R.id.textView68)
        customerName=findViewById(R.id.textView57)
        address=findViewById(R.id.textView58)
        state=findViewById(R.id.textView61)
        invoiceNos=findViewById(R.id.textView717)
        igstTotal=findViewById(R.id.igsttotal)

        // userDetails is nullable, so a missing map or key makes toString() yield the text "null"
        // rather than throwing.
        customerName.text = login.userDetails?.get("name").toString()
        address.text="${login.userDetails?.get("city")} ${login.userDetails?.get("pincode")}"
        state.text=login.userDetails?.get("states").toString()
       // The amount extra must be a whole-number string; toInt() throws NumberFormatException
       // otherwise, including when the extra is absent and toString() gives "null".
       val amount_=intent.getStringExtra("amount").toString().toInt()
        // A missing or non-numeric gstamt counts as 0.0, so amount "1000" with gstamt "180" gives
        // a total of 1180.0.
        val total=amount_+(intent.getStringExtra("gstamt")?.toDoubleOrNull() ?: 0.0)

            // The total is printed with Double's own formatting, so it is shown as "INR 1180.0"
            // and is not rounded.
            totalRAmt.text = "INR $total"

            txid.text = intent.getStringExtra("invoice_no").toString()

            paymentId.text = intent.getStringExtra("bankRefNum").toString()

            amount.text = intent.getStringExtra("amount").toString()

            txtValue.text = intent.getStringExtra("amount").toString()
            invoiceNos.text=intent.getStringExtra("invoiceNos").toString()

            val inputDateString = intent.getStringExtra("date").toString()
            // Turns a yyyy-MM-dd date into day, short month name and year; parse throws
            // ParseException if the extra doesn't match.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val outputFormat = SimpleDateFormat("dd LLL yyyy")
            val date = inputFormat.parse(inputDateString)
            created.text = outputFormat.format(date).toString()

            // Unlike the total, this line needs gstamt to be present, because of the non-null
            // assertion.
            tgstamt.text = "INR ${roundToTwoDecimalPlaces(
                intent.getStringExtra("gstamt")!!.toDouble())}"

            totalAmt2.text = intent.getStringExtra("amount").toString()

            // Only the integer part of the total is spelled out.
            tamounttext.text = "INR ${convertNumberToWords(total)} Rupees"

            amtReceived.text = "INR $total"

            // For IGST the whole tax is shown as IGST and CGST and SGST are zero; any other type
            // splits the tax evenly between them.
            if (intent.getStringExtra("type").toString() == "IGST") {
                cgstTextview.setText("0")
                sgstTextview.setText("0")
                igstTotal.text =
                    roundToTwoDecimalPlaces(intent.getStringExtra("gstamt")!!.toDouble()).toString()
                igstTextview.text = igstTotal.text

            } else {
                // An absent or non-numeric gstamt becomes 0.0, so both halves then show 0.0.
                var gst =
                    intent.getStringExtra("gstamt").takeIf { it !=null}.let { it.toString() }
                        .toDoubleOrNull() ?: 0.0
                // Each half is truncated separately, so gst 99.99 gives 49.995 and shows 49.99
                // twice.
                var g = (gst / 2).toDouble()

                cgstTextview.text = roundToTwoDecimalPlaces(g).toString()

                sgstTextview.text = roundToTwoDecimalPlaces(g).toString()
                igstTextview.text = "0"
            }






    }
    /**
     * Drops any fraction and counts in thousands, lakhs and crores. 125.0 gives "One Hundred Twenty
     * Five", 236000.0 "Two Lakh Thirty Six Thousand".
     */
    fun convertNumberToWords(number: Double): String {
        if (number == 0.0) return "Zero"

        val belowTwenty = arrayOf(
            "", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine",
            "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
            "Seventeen", "Eighteen", "Nineteen"
        )

        val tens = arrayOf(
            "", "Ten", "Twenty", "Thirty", "Forty", "Fifty",
            "Sixty", "Seventy", "Eighty", "Ninety"
        )

        // Converts to Int: the fraction is dropped, and values beyond the Int range are clamped to
        // its limits.
        val n = number.toInt()

        return when {
            n < 0 -> "Minus " + convertNumberToWords(-number)
            n < 10 -> belowTwenty[n]
            n < 20 -> belowTwenty[n]
            n < 100 -> tens[n / 10] + if (n % 10 != 0) " " + belowTwenty[n % 10] else ""
            n < 1000 -> belowTwenty[n / 100] + " Hundred" + if (n % 100 != 0) " " + convertNumberToWords(
                (n % 100).toDouble()
            ) else ""

            else -> listOf(10000000 to "Crore", 100000 to "Lakh", 1000 to "Thousand").first { n >= it.first }
                .let { (unit, name) -> convertNumberToWords((n / unit).toDouble()) + " " + name +
                    if (n % unit != 0) " " + convertNumberToWords((n % unit).toDouble()) else "" }
        }
    }

    /**
     * Truncates toward zero rather than rounding, so 12.349 gives 12.34 and -1.239 gives -1.23.
     * Going through the Double's string form keeps its short decimal form instead of its exact
     * binary value.
     */
    fun roundToTwoDecimalPlaces(number: Double): Double {
        return BigDecimal(number.toString()).setScale(2, RoundingMode.DOWN).toDouble()
    }

}
