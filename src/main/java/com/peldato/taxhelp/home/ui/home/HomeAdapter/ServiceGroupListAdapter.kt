/*
 * Shows a list of consultant services as RecyclerView rows and takes the user from a row towards
 * booking. Each bind fills a row from one Service_ListModel, choosing between the full fee and the
 * discounted price. It also wires click paths for the profile image, share, a details dialog and a
 * proceed button, and the details dialog repeats those paths with its own views. Proceeding
 * compares the wallet balance read from LoginSession with the price. A shortfall opens a top-up
 * dialog that hands off to Add_money_wallet; otherwise a confirm dialog hands off to
 * Servicesintakeform. The finalAmt field is shared by all rows and is written on each proceed tap
 * before it is read.
 */
package com.peldato.taxhelp.home.ui.home.HomeAdapter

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
import kotlin.math.abs

/**
 * Takes the rows to show and a Context used for inflation, dialogs, image loads and starting
 * activities. finishData is forwarded unchanged under the extra ServiceActivityToIntake. When
 * setBackActivity equals serviceFinish, every profile intent gets an extra finish flag.
 */
class ServiceGroupListAdapter(
    private val arrayList: List<Service_ListModel>,
    private val context:  Context,
    private  val finishData:String,
    private  val setBackActivity:String
) : RecyclerView.Adapter<ServiceGroupListAdapter.ChildHolder>() {

    /**
     * Whole-rupee result of balance minus price, set by either proceed button before it is read. A
     * negative value means the balance is short, and null means the balance text did not parse.
     * Each tap recomputes it, so the resets to 0 inside the dialogs never carry into the next
     * calculation.
     */
    var finalAmt:Int?=0
    /**
     * Fully transparent drawable given to every dialog window, so the default window background is
     * not drawn behind the inflated layouts.
     */
    val colorDrawable=ColorDrawable(Color.parseColor("#00000000"))
    /**
     * Set in onCreateViewHolder, which RecyclerView calls before any bind. That guarantees it is
     * initialised by the time a click handler reads the wallet balance; reading it earlier would
     * throw as an uninitialised lateinit.
     */
    lateinit var login:LoginSession



    /**
     * Holds one row's views, looked up once per holder. The details dialog layout reuses the same
     * ids for the same pieces of data.
     */
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         var share :ImageView=itemView.findViewById(R.id.imageView8)
         var viewdetails:ImageView=itemView.findViewById(R.id.imageView9)
         var username:TextView=itemView.findViewById(R.id.textView10)
         var profession:TextView=itemView.findViewById(R.id.textView11)
         var amount:TextView=itemView.findViewById(R.id.textView13)
         var proceedbtn:TextView=itemView.findViewById(R.id.imageButton3)
         var imgdisplay:ImageView=itemView.findViewById(R.id.displayCircularimg)
        val minmax: TextView = itemView.findViewById(R.id.textView12)
        val rating: RatingBar =itemView.findViewById(R.id.ratingBar)
        val verified: ImageView =itemView.findViewById(R.id.imageView10)
        val orderText: TextView =itemView.findViewById(R.id.textView14)
        val disPer:TextView=itemView.findViewById(R.id.dis_per)
        val oldAmt:TextView=itemView.findViewById(R.id.old_amt)
    }

     /**
      * Replaced with an empty Intent on every holder creation; the click handlers build their own
      * local intents instead.
      */
     lateinit var intent: Intent
    /**
     * Inflates a row without attaching it, since the parent is passed only for layout params.
     * Because getItemViewType returns the position, this runs once per position rather than once
     * per shared type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        // Inflate the layout for each child item
       val view=LayoutInflater.from(parent.context).inflate(R.layout.service_view_list_group,parent,false)
        // Builds a new LoginSession from the adapter context for each created holder; the last one
        // built is the one the handlers read.
        login= LoginSession(context)
        intent= Intent()
        return ChildHolder(view)
    }


    /**
     * Fills the row and attaches its handlers. Every lambda captures modellist, so it acts on this
     * position's item.
     */
    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        val modellist = arrayList[position]
        holder.username.text = getFirstName(modellist.name.toString())
        holder.profession.text= formatSentence(modellist.profession.toString())
        // A price counts as undiscounted only when both disc_per and dis_amt are the string 0.
        // Otherwise the discount shows: disc_per 20, fee 500 and dis_amt 400 give a down-arrow 20%
        // label, a struck-out rupee 500 and 400 as the amount.
        if(modellist.disc_per=="0" && modellist.dis_amt=="0"){
            holder.disPer.visibility=View.GONE
            holder.oldAmt.visibility=View.GONE
            holder.amount.text=modellist.service_fees
        }else{
            holder.disPer.visibility=View.VISIBLE
            holder.oldAmt.visibility=View.VISIBLE
            holder.disPer.text="${"\u2193"}${modellist.disc_per}${"% "}"
            // Html.fromHtml renders the strike tag as strikethrough text; the rupee sign is added
            // here but not to the current amount.
            holder.oldAmt.text= Html.fromHtml("<strike>\u20B9${modellist.service_fees}</strike>")
            holder.amount.text= modellist.dis_amt
        }
        // Shows the duration range as min-max, so 3 and 7 give 3-7; a null bound prints as the
        // text null.
        holder.minmax.text= "${modellist.service_duration_min}"+ "-" + "${modellist.service_duration_max}"
        // rating must be non-null and numeric. The !! throws on null, and toFloat throws on
        // non-numeric text.
        holder.rating.rating= modellist.rating!!.toFloat()
        // Shows work_done followed by the word orders, so 12 gives 12 orders.
        holder.orderText.text= "${modellist.work_done}"+ " orders"
        // Loads only http or https URLs, checked case-insensitively; https already passes the http
        // test. A null profile_img passes the first check but fails the second, so no load
        // happens.
        if(modellist.profile_img!=""){
            if(modellist.profile_img?.lowercase()?.startsWith("https") == true || modellist.profile_img?.lowercase()?.startsWith("http")==true){
                Glide.with(context).load(modellist.profile_img).into(holder.imgdisplay)
            }
        }
        // Opens ConsultantProfile for the provider's user_id, adding the finish extra only for the
        // serviceFinish back mode.
        holder.imgdisplay.setOnClickListener {
            val intent = Intent(context, ConsultantProfile::class.java)
            intent.putExtra("consultant_id", modellist.user_id)
            if(setBackActivity=="serviceFinish"){
                intent.putExtra("ConsultantServiceFinish", "finish")
            }
            context.startActivity(intent)
            // overridePendingTransition exists only on Activity, so the slide animation is applied
            // only when the context is one.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
        // Builds a centred dialog repeating the row's data plus description, documents and
        // deliverables, with its own profile, share and proceed handlers. A fresh view and dialog
        // are created on every tap.
        holder.viewdetails.setOnClickListener {
            val  viewDetails =
                LayoutInflater.from(context).inflate(R.layout.service_view_details_group, null)
            val  shareView: ImageView =viewDetails.findViewById(R.id.imageView8)
            val username: TextView =viewDetails.findViewById(R.id.textView10)
            val profession:TextView=viewDetails.findViewById(R.id.textView11)
            val amount:TextView=viewDetails.findViewById(R.id.textView13)
            val btn:TextView=viewDetails.findViewById(R.id.imageButton3)
            val profileImg:ImageView=viewDetails.findViewById(R.id.displayCircularimg)
            val minmax: TextView = viewDetails.findViewById(R.id.textView12)
            val ratings: RatingBar =viewDetails.findViewById(R.id.ratingBar)
            val serviceDescription:TextView=viewDetails.findViewById(R.id.desctext)
            val serviceDocs:TextView=viewDetails.findViewById(R.id.doctext)
            val serviceDevs:TextView=viewDetails.findViewById(R.id.devtext)
            val verifiedImg: ImageView =viewDetails.findViewById(R.id.imageView10)
            val orderText: TextView =viewDetails.findViewById(R.id.textView14)
            val disPer:TextView=viewDetails.findViewById(R.id.dis_per)
            val oldAmt:TextView=viewDetails.findViewById(R.id.old_amt)
            val builder =
                AlertDialog.Builder(context)
            builder.setView(viewDetails)
            val dialog = builder.create()
            // The window is set up before show, so the transparent background, centre gravity and
            // animation style are in place when the dialog appears.
            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawable(colorDrawable)
                val lp = dialog.window!!.attributes
                lp.gravity = Gravity.CENTER
                dialog.window!!.attributes = lp
                dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
            }
            dialog.show()
            username.text= getFirstName(modellist.name.toString())
            profession.text = formatSentence(modellist.profession.toString())
            // Same price rule as the row: the fee alone when both discount fields are 0, otherwise
            // the discount label, the struck-out fee and dis_amt.
            if(modellist.disc_per=="0" && modellist.dis_amt=="0"){
                disPer.visibility=View.GONE
                oldAmt.visibility=View.GONE
                amount.text=modellist.service_fees
            }else{
                disPer.visibility=View.VISIBLE
                oldAmt.visibility=View.VISIBLE
                disPer.text="${"\u2193"}${modellist.disc_per}${"% "}"
                oldAmt.text=Html.fromHtml("<strike>\u20B9${modellist.service_fees}</strike>")
                amount.text= modellist.dis_amt
            }
            minmax.text= "${modellist.service_duration_min}"+ "-" + "${modellist.service_duration_max}"
            // service_desc goes through toString, so a null value shows as the text null;
            // documents and deliverables are assigned as they are.
            serviceDescription.text= modellist.service_desc.toString()
            serviceDocs.text= modellist.service_document
            serviceDevs.text= modellist.deliverables
            ratings.rating= modellist.rating!!.toFloat()
            orderText.text= "${modellist.work_done}"+ " orders"
            if(modellist.profile_img!=""){
                if(modellist.profile_img?.lowercase()?.startsWith("https") == true || modellist.profile_img?.lowercase()?.startsWith("http")==true){
                    Glide.with(context).load(modellist.profile_img).into(profileImg)
                }
            }
            // The verified badge is hidden only for status Pending; any other value, null
            // included, shows it.
            if(modellist.service_status== "Pending"){
                verifiedImg.visibility=View.GONE
            }else{
                verifiedImg.visibility=View.VISIBLE
            }
            // Opens the provider profile with the same extras as the row image, but without the
            // slide transition.
            profileImg.setOnClickListener {
                val intent = Intent(context, ConsultantProfile::class.java)
                intent.putExtra("consultant_id", modellist.user_id)
                if(setBackActivity=="serviceFinish"){
                    intent.putExtra("ConsultantServiceFinish", "finish")
                }
                context.startActivity(intent)
            }
            // Sends a plain-text recommendation through the system chooser, naming the provider
            // and ending with a profile link built from the service id.
            shareView.setOnClickListener {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "Hello! I recommend you to connect with the best service provider and consultant " + modellist.name+ " on Servixa App for all your financial needs."+ "\nhttps://www.servixa.example/serviceprovider/index/"+modellist.id
                    )
                    type = "text/plain"
                }
                val shareIntent = Intent.createChooser(sendIntent, null)
                context.startActivity(shareIntent)
            }
            // Same booking flow as the row's proceed button. Unlike the row button, there is no
            // branch here for a null finalAmt, so nothing is shown in that case.
            btn.setOnClickListener {
                var amount: Double
                if (modellist.disc_per == "0" && modellist.dis_amt == "0") {
                    amount = if (modellist.service_fees.toString().isNotEmpty()) {
                        modellist.service_fees.toString().toDouble()
                    } else {
                        0.0
                    }
                } else {
                    amount = if (modellist.dis_amt.toString().isNotEmpty()) {
                        modellist.dis_amt.toString().toDouble()
                    } else {
                        0.0
                    }
                }
                val remamt: String? = login.userDetails?.get("wamount").toString()
                // The balance minus the price is rounded down, so a part of a rupee short counts
                // as a whole one. For example, balance 100 and price 250.5 give -150.5, stored as
                // -151.
                finalAmt = remamt?.toDoubleOrNull()?.let { Math.floor(it - amount).toInt() }
                if (finalAmt != null) {
                    if(finalAmt!! < 0){
                        // Wallet balance is short: offer a top-up of the shortfall plus 18% GST
                        val view =
                            LayoutInflater.from(context).inflate(R.layout.service_payment_info, null)
                        val cancel: TextView = view.findViewById(R.id.textView28)
                        val recharge: TextView = view.findViewById(R.id.proceedTopay)
                        val newrecharge: TextView = view.findViewById(R.id.rechargeAmts)
                        val walletgst: TextView = view.findViewById(R.id.gstAmts)
                        val payableamt: TextView = view.findViewById(R.id.payableamts)
                        val builder =
                            AlertDialog.Builder(context)
                        builder.setView(view)
                        // Not cancelable, so only the cancel or recharge button closes it.
                        builder.setCancelable(false)
                        val dialogs = builder.create()
                        if (dialogs.window != null) {
                            dialogs.window!!.setBackgroundDrawable(colorDrawable)
                            val lp = dialogs.window!!.attributes
                            lp.gravity = Gravity.BOTTOM
                            dialogs.window!!.attributes = lp
                            dialogs.window!!.attributes.windowAnimations = R.style.DialogAnimation
                        }
                        dialogs.show()
                        // finalAmt is whole, so the shortfall is whole rupees: -151 becomes 151.0
                        // for the recharge label.
                        val temp: Double = abs(finalAmt!!.toDouble())
                        newrecharge.text = (temp).toString()
                        // 18% GST on the shortfall. With 151, the payable label reads 178.18,
                        // while the GST label shows the unrounded Double text.
                        val gst = (18.0/100) * temp
                        walletgst.text= (gst).toString()
                        payableamt.text = "%.2f".format(temp + gst)
                        cancel.setOnClickListener {
                            dialogs.dismiss()
                        }
                        recharge.setOnClickListener {
                            // The wallet screen gets the payable label text, such as 178.18, plus
                            // GST and shortfall as raw Double strings. It also receives the same
                            // service, provider, document and player extras the intake form gets
                            // on the other path.
                            val paybleamt: String = payableamt.text.toString()
                            val intent = Intent(context, Add_money_wallet::class.java)
                            intent.putExtra("payAmount", paybleamt.trim())
                            intent.putExtra("skiptWalletActivity", "yes")
                            intent.putExtra("swk_Service_Consultancy_id", modellist.id.toString())
                            intent.putExtra("pGateWaytypeCategory", "services")
                            intent.putExtra("gstAmts", gst.toString().trim())
                            intent.putExtra("rechargeAmt", temp.toString().trim())
                            intent.putExtra("ServiceActivityToIntake",finishData)
                            intent.putExtra("service_userid",modellist.user_id.toString())
                            intent.putExtra("service_id",modellist.id.toString())
                            intent.putExtra("ServiceActivityToIntake",finishData)
                            intent.putExtra("serviceIntakeDocument",modellist.service_document.toString())
                            intent.putExtra("targetPlayerId",modellist.player_id.toString())
                            context.startActivity(intent)
                            if (context is Activity) {
                                context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                            }
                            finalAmt=0
                            amount = 0.0; // Reinitializing the Double variable
                            dialogs.dismiss()
                        }
                    }else{
                        // The balance covers the price, an exact zero leftover included. The
                        // dialog shows the price and a button leading to the intake form.
                        val view = LayoutInflater.from(context)
                            .inflate(R.layout.service_payment_alert, null)
                        val alert: TextView = view.findViewById(R.id.removepaymentalert)
                        val servicesAmt: TextView = view.findViewById(R.id.serviceamt)
                        val token: TextView = view.findViewById(R.id.tpayableamount)
                        val skipt: TextView = view.findViewById(R.id.proceedToChat)
                        val builder =
                            AlertDialog.Builder(context)
                        builder.setView(view)
                        builder.setCancelable(false)
                        // Not cancelable; it closes only through the skip or dismiss button.
                        val alerts = builder.create()
                        if (alerts.window != null) {
                            alerts.window!!.setBackgroundDrawable(colorDrawable)
                            val lp = alerts.window!!.attributes
                            lp.gravity = Gravity.BOTTOM
                            alerts.window!!.attributes = lp
                            alerts.window!!.attributes.windowAnimations = R.style.DialogAnimation
                        }
                        alerts.show()
                        // Shows the price by the same discount rule, putting the same value in
                        // both labels.
                        if (modellist.disc_per == "0" && modellist.dis_amt == "0") {
                            servicesAmt.text= modellist.service_fees
                            token.text= modellist.service_fees.toString()
                        } else {
                            servicesAmt.text= modellist.dis_amt
                            token.text= modellist.dis_amt.toString()
                        }
                        // Starts the intake form with the service, provider, document and player
                        // extras plus skiptIntakeFormNow, then hides the button and closes the
                        // dialog.
                        skipt.setOnClickListener {
                            val intent=Intent(context,Servicesintakeform::class.java)
                            intent.putExtra("ServiceActivityToIntake",finishData)
                            intent.putExtra("service_userid",modellist.user_id.toString())
                            intent.putExtra("service_id",modellist.id.toString())
                            intent.putExtra("ServiceActivityToIntake",finishData)
                            intent.putExtra("serviceIntakeDocument",modellist.service_document.toString())
                            intent.putExtra("targetPlayerId",modellist.player_id.toString())
                            intent.putExtra("skiptIntakeFormNow","YesskiptIntakeForm")
                            context.startActivity(intent)
                            if (context is Activity) {
                                context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                            skipt.visibility = View.GONE
                            finalAmt=0
                            amount = 0.0; // Reinitializing the Double variable
                            alerts.dismiss()
                        }
                        // Closes the dialog without starting any screen.
                        alert.setOnClickListener {
                            finalAmt=0
                            amount = 0.0; // Reinitializing the Double variable
                            alerts.dismiss()
                        }
                    }
                }
            }

        }
        // Works out the price, then compares it with the wallet balance to choose between the
        // top-up dialog and the confirm dialog.
        holder.proceedbtn.setOnClickListener {
            var amount: Double
            if (modellist.disc_per == "0" && modellist.dis_amt == "0") {
                amount = if (modellist.service_fees.toString().isNotEmpty()) {
                    modellist.service_fees.toString().toDouble()
                } else {
                    0.0
                }
            } else {
                amount = if (modellist.dis_amt.toString().isNotEmpty()) {
                    modellist.dis_amt.toString().toDouble()
                } else {
                    0.0
                }
            }
            // Same null handling as in the details dialog; here a missing or unparsable balance
            // ends in the toast below.
            val remamt: String? = login.userDetails?.get("wamount").toString()
            // This works like the details dialog. The balance minus the price is rounded down,
            // so -150.5 is stored as -151 and the top-up uses 151.
            finalAmt = remamt?.toDoubleOrNull()?.let { Math.floor(it - amount).toInt() }
            if (finalAmt != null) {
                if(finalAmt!! < 0){
                    // Wallet balance is short: offer a top-up of the shortfall plus 18% GST
                    val view =
                        LayoutInflater.from(context).inflate(R.layout.service_payment_info, null)
                    val cancel: TextView = view.findViewById(R.id.textView28)
                    val recharge: TextView = view.findViewById(R.id.proceedTopay)
                    val newrecharge: TextView = view.findViewById(R.id.rechargeAmts)
                    val walletgst: TextView = view.findViewById(R.id.gstAmts)
                    val payableamt: TextView = view.findViewById(R.id.payableamts)
                    val builder =
                        AlertDialog.Builder(context)
                    builder.setView(view)
                    // Only the cancel and recharge buttons close it.
                    builder.setCancelable(false)
                    val dialogs = builder.create()
                    if (dialogs.window != null) {
                        dialogs.window!!.setBackgroundDrawable(colorDrawable)
                        val lp = dialogs.window!!.attributes
                        lp.gravity = Gravity.BOTTOM
                        dialogs.window!!.attributes = lp
                        dialogs.window!!.attributes.windowAnimations = R.style.DialogAnimation
                    }
                    dialogs.show()
                    // With the rounding above, finalAmt -151 becomes 151.0, shown in rechargeAmts
                    // and passed on as rechargeAmt.
                    val temp: Double = abs(finalAmt!!.toDouble())
                    newrecharge.text = (temp).toString()
                    // 18% GST on the shortfall. For example, 150 gives 27 GST and a
                    // payable amount of "177.00".
                    val gst = (18.0/100) * temp
                    walletgst.text= (gst).toString()
                    payableamt.text = "%.2f".format(temp + gst)
                    cancel.setOnClickListener {
                        dialogs.dismiss()
                    }
                    // payAmount is read back from the label, so it keeps the two-decimal
                    // formatting, such as 177.00.
                    recharge.setOnClickListener {
                        val paybleamt: String = payableamt.text.toString()
                        val intent = Intent(context, Add_money_wallet::class.java)
                        intent.putExtra("payAmount", paybleamt.trim())
                        intent.putExtra("skiptWalletActivity", "yes")
                        intent.putExtra("swk_Service_Consultancy_id", modellist.id.toString())
                        intent.putExtra("pGateWaytypeCategory", "services")
                        intent.putExtra("gstAmts", gst.toString().trim())
                        intent.putExtra("rechargeAmt", temp.toString().trim())
                        intent.putExtra("ServiceActivityToIntake",finishData)
                        intent.putExtra("service_userid",modellist.user_id.toString())
                        intent.putExtra("service_id",modellist.id.toString())
                        intent.putExtra("ServiceActivityToIntake",finishData)
                        intent.putExtra("serviceIntakeDocument",modellist.service_document.toString())
                        intent.putExtra("targetPlayerId",modellist.player_id.toString())
                        context.startActivity(intent)
                        if (context is Activity) {
                            context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        }
                        finalAmt=0
                        amount = 0.0; // Reinitializing the Double variable
                        dialogs.dismiss()
                    }
                }else{
                    // Balance at least equal to the price: confirm dialog with the price and a
                    // path to the intake form.
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.service_payment_alert, null)
                    val alert: TextView = view.findViewById(R.id.removepaymentalert)
                    val servicesAmt: TextView = view.findViewById(R.id.serviceamt)
                    val token: TextView = view.findViewById(R.id.tpayableamount)
                    val skipt: TextView = view.findViewById(R.id.proceedToChat)
                    val builder =
                        AlertDialog.Builder(context)
                    builder.setView(view)
                    builder.setCancelable(false)
                    val alerts = builder.create()
                    if (alerts.window != null) {
                        alerts.window!!.setBackgroundDrawable(colorDrawable)
                        val lp = alerts.window!!.attributes
                        lp.gravity = Gravity.BOTTOM
                        alerts.window!!.attributes = lp
                        alerts.window!!.attributes.windowAnimations = R.style.DialogAnimation
                    }
                    alerts.show()
                    // Labels show the full fee or dis_amt by the same rule used on the row.
                    if (modellist.disc_per == "0" && modellist.dis_amt == "0") {
                        servicesAmt.text= modellist.service_fees
                        token.text= modellist.service_fees.toString()
                    } else {
                        servicesAmt.text= modellist.dis_amt
                        token.text= modellist.dis_amt.toString()
                    }
                    // Hands off to the intake form with the same extras as the details path,
                    // including skiptIntakeFormNow.
                    skipt.setOnClickListener {
                        val intent=Intent(context,Servicesintakeform::class.java)
                        intent.putExtra("ServiceActivityToIntake",finishData)
                        intent.putExtra("service_userid",modellist.user_id.toString())
                        intent.putExtra("service_id",modellist.id.toString())
                        intent.putExtra("ServiceActivityToIntake",finishData)
                        intent.putExtra("serviceIntakeDocument",modellist.service_document.toString())
                        intent.putExtra("targetPlayerId",modellist.player_id.toString())
                        intent.putExtra("skiptIntakeFormNow","YesskiptIntakeForm")
                        context.startActivity(intent)
                        if (context is Activity) {
                            context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        skipt.visibility = View.GONE
                        finalAmt=0
                        amount = 0.0; // Reinitializing the Double variable
                        alerts.dismiss()
                    }
                    // Closes without starting any screen.
                    alert.setOnClickListener {
                        finalAmt=0
                        amount = 0.0; // Reinitializing the Double variable
                        alerts.dismiss()
                    }
                }
            }else{
                // Shown when the stored balance is missing or is not a number.
                Toast.makeText(context, "Wallet Amt Unavailable", Toast.LENGTH_SHORT).show()
            }

        }
        // Shares the same recommendation text as the details dialog, through the system chooser.
        holder.share.setOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(
                    Intent.EXTRA_TEXT,
                    "Hello! I recommend you to connect with the best service provider and consultant " + modellist.name+ " on Servixa App for all your financial needs."+ "\nhttps://www.servixa.example/serviceprovider/index/"+modellist.id
                )
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(sendIntent, null)
            context.startActivity(shareIntent)
        }
            // Badge rule as in the dialog: hidden only for Pending.
            if(modellist.service_status== "Pending"){
                holder.verified.visibility=View.GONE
            }else{
                holder.verified.visibility=View.VISIBLE
            }

    }

    /**
     * Rejects only the literal text null, such as toString produces from a null value. A real
     * null, an empty string or any other text passes as valid.
     */
    fun inputAmtValidate(input:String?):Pair<Boolean,String>{
        if(input=="null"){
            return Pair(false,"Please Choose The Amount")
        }
        return Pair(true,"Valid Amount .")
    }

    /**
     * Keeps the whole string and only uppercases its first character, so abc def becomes Abc def,
     * and empty input stays empty. Callers pass name.toString(), so a null name shows as Null.
     */
    fun getFirstName(fullName: String): String {
        return if (fullName.isNotEmpty()) {
            fullName.replaceFirstChar { it.uppercaseChar() }
        } else {
            ""
        }
    }

    /**
     * Capitalises each space-separated word, then falls back to Consultant when the result exceeds
     * 20 characters. For example, tax advisor gives Tax Advisor, while chartered accountant firm,
     * at 25 characters, gives Consultant. Repeated spaces survive, since split keeps the empty
     * pieces.
     */
    fun formatSentence(input: String): String {
        return input.split(" ").joinToString(" ") { it.replaceFirstChar { it.uppercase() } }
            .takeIf { it.length <= 20 } ?: "Consultant"
    }

    /**
     * The list is fixed at construction; nothing in the adapter adds or removes items.
     */
    override fun getItemCount(): Int {
        return arrayList.size
    }
    /**
     * Each position is its own view type, so a holder created for one position is reused only for
     * that position. Images and bindings from one item therefore never appear on another row, at
     * the cost of one holder per position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
