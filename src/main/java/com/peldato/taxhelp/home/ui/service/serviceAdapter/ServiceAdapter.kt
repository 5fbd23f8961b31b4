/*
 * Backs a RecyclerView list of services. Each row shows a consultant's service name, name,
 * profession, price with any discount, duration range, rating, order count and verified badge.
 * onBindViewHolder fills a ChildHolder from the Service_ListModel at that position and sets its
 * clicks: the avatar opens ConsultantProfile, share sends a text link, and the detail icon opens a
 * dialog that repeats the row and adds description, documents and deliverables. Proceed compares
 * the price with the wallet balance read through LoginSession. A shortfall opens a dialog that
 * adds 18% GST and passes the total to Add_money_wallet, while enough balance opens a confirmation
 * that leads to Servicesintakeform. The mutable fields login and finalAmt are shared by every row;
 * login is set when holders are created and finalAmt on each proceed click.
 */
package com.peldato.taxhelp.home.ui.service.serviceAdapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import com.peldato.taxhelp.home.ui.intakeForm.Servicesintakeform
import com.peldato.taxhelp.home.ui.orderhistory.Add_money_wallet
import com.peldato.taxhelp.models.Service_ListModel
import com.bumptech.glide.Glide

/**
 * finishData is passed on unchanged as the ServiceActivityToIntake extra to both Add_money_wallet
 * and Servicesintakeform. setBackActivity matters only when it equals "serviceFinish", which adds
 * ConsultantServiceFinish = "finish" to the profile Intent. context starts every activity and
 * builds every dialog, and the slide transitions apply only when context is an Activity.
 */
class ServiceAdapter (private val arrayList: List<Service_ListModel>, private val context: Context, private val finishData: String, private val setBackActivity: String) : RecyclerView.Adapter<ServiceAdapter.ChildHolder>(){

    /**
     * Set in onCreateViewHolder. Proceed clicks read the wallet balance through it, and those
     * listeners exist only on holders that were already created, so it is set before any click
     * reads it.
     */
    lateinit var login : LoginSession
    /**
     * Replaced with a fresh empty Intent each time onCreateViewHolder runs; the click handlers
     * build their own local Intents.
     */
    lateinit var intent: Intent
    /**
     * Wallet balance minus the service price, floored, from the most recent proceed click on any
     * row or detail dialog. It is null when the balance cannot be parsed, and each payment dialog
     * button that leads on or closes sets it back to 0.
     */
    var finalAmt:Int? = 0


    /**
     * Looks up every row view once, when the holder is built, so binding only assigns values and
     * listeners.
     */
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var servicename: TextView = itemView.findViewById(R.id.textView8)
        var share: ImageView = itemView.findViewById(R.id.imageView8)
        var viewdetails: ImageView = itemView.findViewById(R.id.imageView9)
        var username: TextView = itemView.findViewById(R.id.textView10)
        var profession: TextView = itemView.findViewById(R.id.textView11)
        var amount: TextView = itemView.findViewById(R.id.textView13)
        var proceedbtn: TextView = itemView.findViewById(R.id.imageButton3)
        var imgdisplay: ImageView = itemView.findViewById(R.id.displayCircularimg)
        val minmax: TextView = itemView.findViewById(R.id.textView12)
        val rating: RatingBar = itemView.findViewById(R.id.ratingBar)
        val verified: ImageView = itemView.findViewById(R.id.imageView10)
        val orderText: TextView = itemView.findViewById(R.id.textView14)
        val disPer: TextView = itemView.findViewById(R.id.dis_per)
        val oldAmt: TextView = itemView.findViewById(R.id.old_amt)

    }

    /**
     * Fully transparent ARGB colour. It is set as each dialog's window background so only the
     * inflated layout's own shapes show.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    /**
     * Inflates service_view_list without attaching it, because RecyclerView attaches rows itself.
     * It also recreates login and intent, so both exist once any row has been created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.service_view_list, parent, false)

        login = LoginSession(context)
        intent = Intent()

        return ChildHolder(itemView)
    }

    /**
     * Returns the position itself, so every row has its own view type and a holder is reused only
     * for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    /**
     * Runs for each row as it is bound. It sets the texts, the price display, the image and the
     * badge, then replaces the click listeners on the avatar, detail icon, proceed button and
     * share icon. Each listener captures showpost, so a click acts on the item bound at that
     * moment.
     */
    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        val showpost: Service_ListModel = arrayList[position]


         // Only the first letter of service_name and name is uppercased. profession goes through
         // formatSentence, which may replace it with "Consultant".
         holder!!.servicename.text = getFirstName(showpost.service_name.toString())
        holder!!.username.text = getFirstName(showpost.name.toString())
        holder!!.profession.text = formatSentence(showpost.profession.toString())

        // Discount
        if (showpost.disc_per == "0" && showpost.dis_amt == "0") {
            // A row counts as undiscounted only when both values are the literal "0". For example,
            // a fee of 500 with disc_per "10" and dis_amt "450" shows ↓10%, a struck ₹500 and 450.
            holder.disPer.visibility = View.GONE
            holder.oldAmt.visibility = View.GONE
            holder.amount.text = showpost.service_fees
        } else {
            holder.disPer.visibility = View.VISIBLE
            holder.oldAmt.visibility = View.VISIBLE
            holder.disPer.text = "\u2193" + showpost.disc_per + "% "
            // Html.fromHtml renders the strike tag, so the original fee appears crossed out beside
            // the discounted amount.
            holder.oldAmt.text = Html.fromHtml(
                "<strike>₹" + showpost.service_fees + "</strike>"
            )
            holder.amount.text = showpost.dis_amt
        }

        // Joins the two duration bounds with a hyphen, so a min of "3" and a max of "7" show as
        // 3-7.
        holder!!.minmax.text = showpost.service_duration_min+"-"+showpost.service_duration_max
        // The !! throws when rating is null, so every item must carry a rating.
        holder!!.rating.rating = showpost.rating!!.toFloat()
        // work_done is appended as given, so "12" shows as "12 orders".
        holder!!.orderText.text = showpost.work_done+" orders"

        // An image is loaded only when profile_img is non-empty and starts with http in any letter
        // case, which also covers https. Otherwise nothing is loaded into the view.
        if (showpost.profile_img != ""){
            if (showpost.profile_img?.lowercase()?.startsWith("http") == true){
                Glide.with(context).load(showpost.profile_img).into(holder.imgdisplay)
            }
        }

        // Tapping the avatar opens ConsultantProfile for this item's user_id and slides the new
        // screen in from the right.
        holder.imgdisplay.setOnClickListener {
            val moveToConsultantProfile = Intent(context, ConsultantProfile::class.java)
            moveToConsultantProfile.putExtra("consultant_id", showpost.user_id)
            if (setBackActivity == "serviceFinish"){
                moveToConsultantProfile.putExtra("ConsultantServiceFinish", "finish")
            }
            context.startActivity(moveToConsultantProfile)
            (context as? Activity)?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }


        // Builds a centred detail dialog from service_view_details. It repeats the row's fields,
        // adds description, documents and deliverables, and has its own avatar, share and proceed
        // listeners that act like the row's.
        holder!!.viewdetails.setOnClickListener {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.service_view_details, null)
            val servicename = dialogView.findViewById<TextView>(R.id.textView8)
            val share = dialogView.findViewById<ImageView>(R.id.imageView8)
            val username = dialogView.findViewById<TextView>(R.id.textView10)
            val profession = dialogView.findViewById<TextView>(R.id.textView11)
            val amount = dialogView.findViewById<TextView>(R.id.textView13)
            val proceedbtn = dialogView.findViewById<TextView>(R.id.imageButton3)
            val imgdisplay = dialogView.findViewById<ImageView>(R.id.displayCircularimg)
            val minmax = dialogView.findViewById<TextView>(R.id.textView12)
            val rating = dialogView.findViewById<RatingBar>(R.id.ratingBar)
            val desc = dialogView.findViewById<TextView>(R.id.desctext)
            val doc = dialogView.findViewById<TextView>(R.id.doctext)
            val dev = dialogView.findViewById<TextView>(R.id.devtext)
            val verified = dialogView.findViewById<ImageView>(R.id.imageView10)
            val orderText = dialogView.findViewById<TextView>(R.id.textView14)
            val disPer = dialogView.findViewById<TextView>(R.id.dis_per)
            val oldAmt = dialogView.findViewById<TextView>(R.id.old_amt)
            val alert = AlertDialog.Builder(context)
            alert.setView(dialogView)
            val diloge = alert.create()
            // The transparent background and centre gravity go on the dialog's window, which
            // exists once create() has run, and are set before show().
            diloge.window?.setBackgroundDrawable(colorDrawable)
            val dialogWindow = diloge.window
            val params = dialogWindow?.attributes
            params?.gravity = Gravity.CENTER
            dialogWindow?.attributes = params
            val lp = diloge.window?.attributes
            lp?.windowAnimations = R.style.DialogAnimation
            diloge.show()


            // The fields are filled after show(). The views belong to dialogView, so values set
            // now still appear in the open dialog.
            servicename!!.text = getFirstName(showpost.service_name.toString())
            username!!.text = getFirstName(showpost.name.toString())
            profession!!.text = formatSentence(showpost.profession.toString())

            // Discount
            if (showpost.disc_per == "0" && showpost.dis_amt == "0") {
                disPer.visibility = View.GONE
                oldAmt.visibility = View.GONE
                amount.text = showpost.service_fees
            } else {
                disPer.visibility = View.VISIBLE
                oldAmt.visibility = View.VISIBLE
                disPer.text = "\u2193" + showpost.disc_per + "% "
                oldAmt.text = Html.fromHtml(
                    "<strike>₹" + showpost.service_fees + "</strike>"
                )
                amount.text = showpost.dis_amt
            }


            minmax.text = showpost.service_duration_min+"-"+showpost.service_duration_max
            // If service_desc is null, toString gives the text "null". Document and deliverables
            // are assigned directly.
            desc.text = showpost.service_desc.toString()
            doc.text = showpost.service_document
            dev.text = showpost.deliverables
            rating.rating = showpost.rating!!.toFloat()
            orderText.text = showpost.work_done+" orders"

            if (showpost.profile_img != ""){
                if (showpost.profile_img?.lowercase()?.startsWith("http") == true){
                    Glide.with(context).load(showpost.profile_img).into(imgdisplay)
                }
            }

            // The verified mark is hidden only for the exact status "Pending". Any other value,
            // including null, shows it.
            if (showpost.service_status == "Pending"){
                verified.visibility = View.GONE
            }else{
                verified.visibility = View.VISIBLE
            }

            imgdisplay.setOnClickListener {
                val moveToConsultantProfile = Intent(context, ConsultantProfile::class.java)
                moveToConsultantProfile.putExtra("consultant_id", showpost.user_id)
                if (setBackActivity == "serviceFinish"){
                    moveToConsultantProfile.putExtra("ConsultantServiceFinish", "finish")
                }
                context.startActivity(moveToConsultantProfile)
                (context as? Activity)?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }






            // Shares plain text that names the consultant and ends with a link built from this
            // item's id, through the system chooser.
            share.setOnClickListener {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, "Hello! I recommend you to connect with the best service provider and consultant " + showpost.name + " on ConsultHub App for all your financial needs.\n"+"https://www.consulthub.example/serviceprovider/index/" + showpost.id)
                    type = "text/plain"
                }
                val shareIntent = Intent.createChooser(sendIntent, null)
                context.startActivity(shareIntent)

            }

            // The dialog's proceed button runs the same wallet check as the row's. On this path a
            // wallet that cannot be read does nothing, and no message is shown.
            proceedbtn.setOnClickListener {
                var finalamount:Double;
                if (showpost.disc_per=="0" && showpost.dis_amt=="0") {
                    var amt:Double=0.00;
                    if(showpost.service_fees.toString().length>0){
                        amt=showpost.service_fees.toString().toDouble();
                    }
                    finalamount=amt;
                }else{
                    var amt:Double = 0.00;
                    if(showpost.dis_amt.toString().length>0){
                        amt=showpost.dis_amt.toString().toDouble();
                    }
                    finalamount=amt;
                }
                // Wallet balance minus price, rounded down. A wallet of 300.0 and a price of 450.0
                // give -150, the shortfall branch; 100.5 against 100.9 gives -1, still short.
                finalAmt = login.getUserDetails()?.get("wamount").toString()?.toDoubleOrNull()?.minus(finalamount)?.let { Math.floor(it).toInt() }


             if (finalAmt!=null) {
                 // Wallet balance does not cover the service fee
                 if (finalAmt!! < 0) {
                     // The shortfall dialog is built from service_payment_info and pinned to the
                     // bottom. It is not cancelable by back or outside taps, so only its two
                     // buttons close it.
                     val language = LayoutInflater.from(context)
                         .inflate(R.layout.service_payment_info, null)
                     val info = language.findViewById<TextView>(R.id.textView28)
                     val addmoneybtn = language.findViewById<TextView>(R.id.proceedTopay)
                     val rechargeAmts = language.findViewById<TextView>(R.id.rechargeAmts)
                     val gstAmts = language.findViewById<TextView>(R.id.gstAmts)
                     val payableamts = language.findViewById<TextView>(R.id.payableamts)

                     val alert = AlertDialog.Builder(context)
                     alert.setView(language)
                     alert.setCancelable(false)
                     val diloge = alert.create()
                     diloge.window?.setBackgroundDrawable(colorDrawable)
                     val dialogWindow = diloge.window
                     val params = dialogWindow?.attributes
                     params?.gravity = Gravity.BOTTOM
                     dialogWindow?.attributes = params
                     val lp = diloge.window?.attributes
                     lp?.windowAnimations = R.style.DialogAnimation
                     diloge.show()


                     // The recharge amount is the floored shortfall made positive. A difference of
                     // -200 becomes 200.0, with GST 36.0 and 236.00 payable.
                     val payamtbeforegst: Double = Math.abs(finalAmt!!.toDouble())
                     rechargeAmts.text = payamtbeforegst.toString()
                     // 18% GST on the amount to recharge
                     val gstamts = 18.0 / 100 * payamtbeforegst
                     gstAmts.text = gstamts.toString()
                     val totalamount = payamtbeforegst + gstamts
                     // Formats the total to two decimals for display. This same text is later sent
                     // on as payAmount.
                     val formattedNumber: String =
                         java.lang.String.format("%.2f", totalamount)

                     payableamts.text = formattedNumber


                     // textView28 only closes the shortfall dialog; the detail dialog underneath
                     // stays open.
                     info.setOnClickListener { diloge.dismiss() }
                     addmoneybtn.setOnClickListener {

                         // payAmount is read back from the displayed payable text. gstAmts and
                         // rechargeAmt are sent as plain double strings, such as 36.0 and 200.0.
                         val fd = payableamts.text.toString()
                         val intent = Intent(context, Add_money_wallet::class.java)
                         intent.putExtra("payAmount", fd.trim())
                         intent.putExtra("skiptWalletActivity", "yes")
                         intent.putExtra("swk_Service_Consultancy_id", showpost.id.toString())
                         intent.putExtra("pGateWaytypeCategory", "services")
                         intent.putExtra("gstAmts", gstamts.toString().trim())
                         intent.putExtra("rechargeAmt", payamtbeforegst.toString().trim())
                         intent.putExtra("ServiceActivityToIntake", finishData)
                         intent.putExtra("service_userid", showpost.user_id.toString())
                         intent.putExtra("service_id",showpost.id.toString())
                         intent.putExtra("ServiceActivityToIntake", finishData)
                         intent.putExtra("serviceIntakeDocument",showpost.service_document.toString())
                         intent.putExtra("targetPlayerId",showpost.player_id.toString())
                         context.startActivity(intent)
                         (context as? Activity)?.overridePendingTransition(
                             R.anim.slide_in_right,
                             R.anim.slide_out_left
                         )
                         // Resets the shared finalAmt to 0 before closing the dialog.
                         finalAmt = 0
                         finalamount = 0.0
                         diloge.dismiss()
                     }

                 } else {
                     // With enough balance, opens a bottom, non-cancelable confirmation from
                     // service_payment_alert that shows the price to be charged.
                     val language =
                         LayoutInflater.from(context).inflate(R.layout.service_payment_alert, null)
                     val closepopup = language.findViewById<TextView>(R.id.removepaymentalert)
                     val serviceamt = language.findViewById<TextView>(R.id.serviceamt)
                     val tPayableAmount = language.findViewById<TextView>(R.id.tpayableamount)
                     val proceedToChat = language.findViewById<TextView>(R.id.proceedToChat)

                     val alert = AlertDialog.Builder(context)
                     alert.setView(language)
                     alert.setCancelable(false)
                     val diloge = alert.create()
                     diloge.window?.setBackgroundDrawable(colorDrawable)
                     val dialogWindow = diloge.window
                     val params = dialogWindow?.attributes
                     params?.gravity = Gravity.BOTTOM
                     dialogWindow?.attributes = params
                     val lp = diloge.window?.attributes
                     lp?.windowAnimations = R.style.DialogAnimation
                     diloge.show()

                     // Follows the same rule as the row: the discounted amount is shown only when
                     // a discount field is not "0".
                     if (showpost.disc_per == "0" && showpost.dis_amt == "0") {
                         serviceamt.text = showpost.service_fees
                         tPayableAmount.text = showpost.service_fees.toString()
                     } else {
                         serviceamt.text = showpost.dis_amt
                         tPayableAmount.text = showpost.dis_amt.toString()
                     }

                     proceedToChat.setOnClickListener {

                         // Opens Servicesintakeform with the item's user_id, id, document and
                         // player_id, and with skiptIntakeFormNow set.
                         val intent = Intent(context, Servicesintakeform::class.java)
                         intent.putExtra("ServiceActivityToIntake", finishData)
                         intent.putExtra("service_userid", showpost.user_id.toString())
                         intent.putExtra("service_id",showpost.id.toString())
                         intent.putExtra("ServiceActivityToIntake", finishData)
                         intent.putExtra("serviceIntakeDocument",showpost.service_document.toString())
                         intent.putExtra("targetPlayerId",showpost.player_id.toString())
                         intent.putExtra("skiptIntakeFormNow", "YesskiptIntakeForm")
                         context.startActivity(intent)
                         (context as? Activity)?.overridePendingTransition(
                             R.anim.slide_in_right,
                             R.anim.slide_out_left
                         )

                         // Hides the button, resets finalAmt and closes this confirmation. The
                         // detail dialog beneath stays open.
                         proceedToChat.visibility = View.GONE
                         finalAmt = 0
                         finalamount = 0.0
                         diloge.dismiss()
                     }


                     // Close only resets finalAmt and dismisses the dialog; nothing is started.
                     closepopup.setOnClickListener {
                         finalAmt = 0
                         finalamount = 0.0
                         diloge.dismiss()
                     }
                 }
             }


            }


        }


        // The row's proceed computes the price and the wallet check afresh on every click, so each
        // click reads the balance currently held by LoginSession.
        holder!!.proceedbtn.setOnClickListener {

            var finalamount:Double;
            if (showpost.disc_per=="0" && showpost.dis_amt=="0") {
                var amt:Double=0.00;
                if(showpost.service_fees.toString().length>0){
                    amt=showpost.service_fees.toString().toDouble();
                }
                 finalamount=amt;
            }else{
                var amt:Double = 0.00;
                if(showpost.dis_amt.toString().length>0){
                    amt=showpost.dis_amt.toString().toDouble();
                }
                 finalamount=amt;
            }
            // Same floored difference as the detail dialog's check, written into the shared
            // finalAmt.
            finalAmt = login.getUserDetails()?.get("wamount").toString()?.toDoubleOrNull()?.minus(finalamount!!)?.let { Math.floor(it).toInt() }
            if (finalAmt!=null) {
                // Wallet balance does not cover the service fee
                if (finalAmt!! < 0) {

                    val language = LayoutInflater.from(context)
                        .inflate(R.layout.service_payment_info, null)
                    val info = language.findViewById<TextView>(R.id.textView28)
                    val addmoneybtn = language.findViewById<TextView>(R.id.proceedTopay)
                    val rechargeAmts = language.findViewById<TextView>(R.id.rechargeAmts)
                    val gstAmts = language.findViewById<TextView>(R.id.gstAmts)
                    val payableamts = language.findViewById<TextView>(R.id.payableamts)
                    val alert =
                        AlertDialog.Builder(context)
                    alert.setView(language)
                    alert.setCancelable(false)
                    val diloge = alert.create()
                    diloge.window?.setBackgroundDrawable(colorDrawable)
                    val dialogWindow = diloge.window
                    val params = dialogWindow?.attributes
                    params?.gravity = Gravity.BOTTOM
                    dialogWindow?.attributes = params
                    val lp = diloge.window?.attributes
                    lp?.windowAnimations = R.style.DialogAnimation
                    diloge.show()


                    // Same recharge and 18% GST arithmetic as the detail path. A shortfall of 1
                    // gives 1.0, with GST 0.18 and 1.18 payable.
                    val payamtbeforegst: Double = Math.abs(finalAmt!!.toDouble())
                    rechargeAmts.text = "" + payamtbeforegst.toString()
                    // 18% GST on the amount to recharge
                    val gstamts = 18.0 / 100 * payamtbeforegst
                    gstAmts.text = gstamts.toString()
                    var totalamount = payamtbeforegst + gstamts
                    val formattedNumber: String =
                        java.lang.String.format("%.2f", totalamount)

                    payableamts.text = "" + formattedNumber


                    info.setOnClickListener { diloge.dismiss() }
                    // Starts Add_money_wallet with the same extras as the detail path, but no
                    // slide transition is applied here.
                    addmoneybtn.setOnClickListener {

                        val fd = payableamts.text.toString()
                        val intent = Intent(context, Add_money_wallet::class.java)
                        intent.putExtra("payAmount", fd.trim())
                        intent.putExtra("skiptWalletActivity", "yes")
                        intent.putExtra("swk_Service_Consultancy_id", showpost.id.toString())
                        intent.putExtra("pGateWaytypeCategory", "services")
                        intent.putExtra("gstAmts", gstamts.toString().trim())
                        intent.putExtra("rechargeAmt", payamtbeforegst.toString().trim())
                        intent.putExtra("ServiceActivityToIntake", finishData)
                        intent.putExtra("service_userid", showpost.user_id.toString())
                        intent.putExtra("service_id",showpost.id.toString())
                        intent.putExtra("ServiceActivityToIntake", finishData)
                        intent.putExtra("serviceIntakeDocument",showpost.service_document.toString())
                        intent.putExtra("targetPlayerId",showpost.player_id.toString())
                        context.startActivity(intent)
                        finalAmt = 0
                        finalamount = 0.0
                        diloge.dismiss()
                    }

                } else {

                    // Enough balance on the row path gives the same bottom confirmation as the
                    // detail path, filled the same way.
                    val language =
                        LayoutInflater.from(context).inflate(R.layout.service_payment_alert, null)
                    val closepopup = language.findViewById<TextView>(R.id.removepaymentalert)
                    val serviceamt = language.findViewById<TextView>(R.id.serviceamt)
                    val tPayableAmount = language.findViewById<TextView>(R.id.tpayableamount)
                    val proceedToChat = language.findViewById<TextView>(R.id.proceedToChat)
                    val alert =
                        AlertDialog.Builder(context)
                    alert.setView(language)
                    alert.setCancelable(false)
                    val diloge = alert.create()
                    diloge.window?.setBackgroundDrawable(colorDrawable)
                    val dialogWindow = diloge.window
                    val params = dialogWindow?.attributes
                    params?.gravity = Gravity.BOTTOM
                    dialogWindow?.attributes = params
                    val lp = diloge.window?.attributes
                    lp?.windowAnimations = R.style.DialogAnimation
                    diloge.show()


                    if (showpost.disc_per == "0" && showpost.dis_amt == "0") {
                        serviceamt.text = showpost.service_fees
                        tPayableAmount.text = showpost.service_fees.toString()
                    } else {
                        serviceamt.text = showpost.dis_amt
                        tPayableAmount.text = showpost.dis_amt.toString()
                    }

                    proceedToChat.setOnClickListener {
                        val intent = Intent(context, Servicesintakeform::class.java)
                        intent.putExtra("ServiceActivityToIntake", finishData)
                        intent.putExtra("service_userid", showpost.user_id.toString())
                        intent.putExtra("service_id",showpost.id.toString())
                        intent.putExtra("ServiceActivityToIntake", finishData)
                        intent.putExtra("serviceIntakeDocument",showpost.service_document.toString())
                        intent.putExtra("targetPlayerId",showpost.player_id.toString())
                        intent.putExtra("skiptIntakeFormNow", "YesskiptIntakeForm")
                        context.startActivity(intent)
                        (context as? Activity)?.overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )

                        proceedToChat.visibility = View.GONE
                        finalAmt = 0
                        finalamount = 0.0
                        diloge.dismiss()
                    }


                    closepopup.setOnClickListener {
                        finalAmt = 0
                        finalamount = 0.0
                        diloge.dismiss()
                    }
                }
            }else{
                // Shown only on the row path, when the wallet balance cannot be read as a number.
                Toast.makeText(context,"Wallet Amt Unavailable",Toast.LENGTH_SHORT).show()
            }
        }

        // Sends the same share text and link as the detail dialog.
        holder!!.share.setOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, "Hello! I recommend you to connect with the best service provider and consultant " + showpost.name + " on ConsultHub App for all your financial needs.\n"+"https://www.consulthub.example/serviceprovider/index/" + showpost.id)
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(sendIntent, null)
            context.startActivity(shareIntent)
        }

        // Set on every bind, so the badge matches the item now bound.
        if (showpost.service_status == "Pending"){
            holder.verified.visibility = View.GONE
        }else{
            holder.verified.visibility = View.VISIBLE
        }

    }

    /**
     * Fails only for the literal text "null". A real null and any other string, including an empty
     * one, count as valid.
     */
    fun inputAmtValidate(input: String?): Pair<Boolean, String> {
        return if (input == "null") {
            Pair(false, "Please Choose The Amount")
        } else {
            Pair(true, "Valid Amount .")
        }
    }

    /**
     * Uppercases only the first character and keeps the rest as given, so "tax filing" becomes
     * "Tax filing". An empty string stays empty.
     */
    fun getFirstName(fullName: String): String {
        val text = if (fullName.length > 0) {
            val firstLetter = fullName[0].uppercaseChar()
            val restOfString = fullName.substring(1)
            "$firstLetter$restOfString"
        } else {
            ""
        }
        return text
    }


    /**
     * Capitalizes each space-separated word, then keeps the result only if it is at most 20
     * characters. "chartered accountant" (20 characters) becomes "Chartered Accountant", while
     * "certified public accountant" (27 characters) becomes "Consultant".
     */
    fun formatSentence(input: String): String {
        // Split the string into words
        val words = input.split(" ")

        // Iterate through the words and capitalize the first letter of each word
        val formattedWords = words.joinToString(" ") { it.capitalize()}

        if (formattedWords.length <= 20) {
            return formattedWords
        }

        return "Consultant"
    }

    /**
     * One row for each Service_ListModel in arrayList.
     */
    override fun getItemCount(): Int {
        return arrayList.size
    }
    
}
