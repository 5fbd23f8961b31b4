/*
 * Binds a list of consultants into RecyclerView rows showing name, rating, photo, profession,
 * language, description, work done, a rate and a verified badge, with one action button picked by
 * the setData mode string. Tapping that button compares the wallet balance given at construction
 * with five minutes at the consultant's rate for that mode. If the balance is higher, it opens the
 * voice, chat or video screen and finishes the hosting activity; otherwise it opens a bottom
 * dialog of preset top-up amounts. In that dialog the tapped tile's amount lives in a local shared
 * by the tile handlers and the proceed handler. Proceed checks it with inputAmtValidate, then
 * opens a second dialog with the amount, an 18 percent charge and their total, whose pay button
 * starts Add_money_wallet with those figures and closes both dialogs.
 */
package com.peldato.taxhelp.home.ui.consultancy.consultancyAdapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import com.peldato.taxhelp.home.ui.orderhistory.Add_money_wallet
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.ConsultantChat_Activity
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.VideoCall_Activity
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.VoiceCall_Activity
import com.peldato.taxhelp.models.Consultancy_ListModel
import com.bumptech.glide.Glide

/**
 * The list, Context, mode string and balance text are all fixed for the adapter's life, so a
 * top-up made elsewhere is not seen by the five-minute checks until a new adapter is built. The
 * Context is used to inflate dialogs, load images and start activities, and it must be an Activity
 * for the direct launch paths, which cast it without a check. The profile-photo tap uses a checked
 * cast and tolerates any Context.
 */
class ConsultancyListAdapter(private val arrayList:List<Consultancy_ListModel>, private val context:Context, private val setData:String, private val balanceAmt:String) :
    RecyclerView.Adapter<ConsultancyListAdapter.ChildHolder>() {
    /**
     * A single drawable instance serves as the window background for every dialog this adapter
     * builds, both the amount pickers and the payment summaries.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    /**
     * Looks each row view up once per inflated consultant_view_list layout, so binding does not
     * repeat findViewById; every id used here must exist in that layout.
     */
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var username: TextView
        var ratingbar : RatingBar
        var displayiimg : ImageView
        var professionname : TextView
        var language : TextView
        var contdesc : TextView
        var amtcharge : TextView
        var workdone : TextView
        // The three action buttons; onBindViewHolder gives each its own click handler but leaves
        // only the one matching setData visible.
        val consultancyCalls:TextView
        val consultancyChats:TextView
        val consultancyVideoCalls:TextView
        // Hidden only for consultants whose consult_status is exactly "Pending"; see the end of
        // onBindViewHolder.
        val verifiedIcon:ImageView

        init {
            username = itemView.findViewById(R.id.textView10)
            displayiimg = itemView.findViewById(R.id.displayCircularimg)
            ratingbar = itemView.findViewById(R.id.ratingBar)
            professionname = itemView.findViewById(R.id.textView11)
            language = itemView.findViewById(R.id.textView12)
            contdesc = itemView.findViewById(R.id.textView13)
            amtcharge = itemView.findViewById(R.id.amtcharges)
            workdone = itemView.findViewById(R.id.textView14)
            consultancyCalls = itemView.findViewById(R.id.consultancyCall)
            consultancyChats = itemView.findViewById(R.id.consultancyChat)
            consultancyVideoCalls = itemView.findViewById(R.id.consultancyVideoCall)
            verifiedIcon = itemView.findViewById(R.id.imageView10)
        }
    }

    /**
     * Callback shape for a row click, carrying the row's model, its adapter position and a
     * free-form flag string.
     */
    interface OnClickListener {
        fun OnItemClick(slots: Consultancy_ListModel, position: Int,flag : String)
    }

    /**
     * Inflates with the parent so the row gets the parent's layout params, but with attachToRoot
     * false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val listItem = layoutInflater.inflate(R.layout.consultant_view_list, parent, false)
        return ChildHolder(listItem)
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only hands a
     * holder back to the same position it was first created for, and onCreateViewHolder runs once
     * per distinct position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Steps run in this order: name, rating, photo and its tap handler, the text fields, the three
     * action handlers, then the badge and the setData mode. Each handler captures this bind's
     * mModel and holder and reads them only when tapped, long after binding has finished.
     */
    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        // Everything in the bind runs inside this try. An exception partway stops the bind at
        // that point, so the row keeps the fields already
        // set and gets none of the click listeners below. The click handlers run after this method
        // has returned, so exceptions thrown inside them are not caught here.
        try {
            // The position comes from RecyclerView, so it stays within 0 until getItemCount().
            val mModel = arrayList[position]
            // A null name reaches getFirstName as the text "null" through toString and shows as
            // "Null"; a name like "tax expert" shows as "Tax expert".
            holder.username.text = getFirstName(mModel.name.toString())
            // A null or non-numeric rating shows as zero stars.
            holder.ratingbar.setRating(mModel.rating?.toFloatOrNull() ?: 0f)
            // An empty string skips loading. A null value passes this test, but the safe-call
            // chain below then yields null, which is not true, so nothing is loaded for it either.
            if (mModel.profile_img != ""){
                // The prefix check is case-insensitive, so http and https URLs in any letter case
                // go to Glide. Any other value leaves the ImageView showing whatever drawable it
                // already has.
                if(mModel.profile_img?.lowercase()?.startsWith("http") == true){
                    Glide.with(context).load(mModel.profile_img).into(holder.displayiimg)
                }

            }
            // Opens the consultant's profile with user_id as consultant_id. The slide animation is
            // applied only when the Context really is an Activity, and it has to follow
            // startActivity directly to affect that transition.
            holder.displayiimg.setOnClickListener {
                val intent = Intent(context, ConsultantProfile::class.java)
                intent.putExtra("consultant_id", mModel.user_id)
                context.startActivity(intent)
                (context as? Activity)?.overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
                )

            }
            // formatSentence capitalizes each word, and any result longer than 20 characters is
            // replaced by "Consultant".
            holder.professionname.text = formatSentence(mModel.profession.toString())
            // These three fields are set as given; TextView treats a null text as empty, so
            // missing values show as blank lines.
            holder.language.text = mModel.language
            holder.contdesc.text = mModel.const_desc
            holder.workdone.text = mModel.work_done
            // Runs on tap, not during binding. The threshold is five minutes at consult_charges,
            // and the wallet must hold strictly more than that to skip the top-up picker.
            holder.consultancyCalls.setOnClickListener {

                val WalletbalanceAmt = balanceAmt
                val consultantAmt = mModel.consult_charges

                val min = 5
                // Both the rate and, below, balanceAmt go through toInt, so they must be
                // whole-number text. A null rate becomes the text "null" and, like "20.5", makes
                // toInt throw NumberFormatException.
                val amt = min.toString().toInt() * consultantAmt.toString().toInt()

                // Worked example: rate "20" gives amt 5 × 20 = 100. A balance of "150" opens the
                // voice screen, while "100" or anything lower opens the top-up picker, because the
                // comparison is strictly greater.
                if (WalletbalanceAmt!!.toInt() > amt){
                    // Passes display name, mode label "Call", photo URL text, player id, balance,
                    // rate and the two ids, all as strings, then finishes the hosting activity so
                    // it leaves the back stack. That unchecked cast needs the Context to be an
                    // Activity.
                    val intent = Intent(context, VoiceCall_Activity::class.java)
                    intent.putExtra("ConsultantNameIntake", getFirstName(mModel.name.toString()))
                    intent.putExtra("ConsultantCategoryIntake", "Call")
                    intent.putExtra("ConsultantCategoryProfileUrl", mModel.profile_img.toString())
                    intent.putExtra("userplayerId", mModel.player_id.toString())
                    intent.putExtra("WalletbalanceAmt", WalletbalanceAmt)
                    intent.putExtra("consultantAmt", mModel.consult_charges.toString())
                    intent.putExtra("businessuserId", mModel.user_id.toString())
                    intent.putExtra("consultancyId", mModel.id.toString())
                    intent.putExtra("videoCallMsg", "yy")
                    intent.putExtra("Axpertzbusinessconst_desc", mModel.const_desc.toString())
                    context.startActivity(intent)
                    (context as Activity).finish()

                }else{
                    // The balance is too low, so a top-up picker is built from
                    // consultancy_pop_up_amt. It is inflated without a parent because the dialog
                    // supplies its own window.
                    val inflater = LayoutInflater.from(context)
                    val view = inflater.inflate(R.layout.consultancy_pop_up_amt, null)
                    val textMsg = view.findViewById<TextView>(R.id.textView22)
                    val textCancel = view.findViewById<TextView>(R.id.textView28)
                    val textProceed = view.findViewById<TextView>(R.id.proceedConsultancyTopay)

                    //pay50rupess
                    val pay50rs = view.findViewById<LinearLayout>(R.id.fiftyrupeeid)
                    val pay100rs = view.findViewById<LinearLayout>(R.id.hundreedrupeeid)
                    val pay200rs = view.findViewById<LinearLayout>(R.id.twohundreedrupeeid)
                    val pay500rs = view.findViewById<LinearLayout>(R.id.fivehundreedrupeeid)
                    val pay1000rs= view.findViewById<LinearLayout>(R.id.onethousandrupeeid)
                    val pay2000rs = view.findViewById<LinearLayout>(R.id.twothousandrupeeid)
                    val pay3000rs= view.findViewById<LinearLayout>(R.id.threethousandrupeeid)
                    val pay4000rs = view.findViewById<LinearLayout>(R.id.fourthousandrupeeid)

                    //paytext
                    val text50rs = view.findViewById<TextView>(R.id.fiftytextid)
                    val text100rs = view.findViewById<TextView>(R.id.hundreadtextid)
                    val text200rs = view.findViewById<TextView>(R.id.twohundreadtextid)
                    val text500rs = view.findViewById<TextView>(R.id.fivehundreadtextid)
                    val text1000rs= view.findViewById<TextView>(R.id.onethousandtextid)
                    val text2000rs = view.findViewById<TextView>(R.id.twothousandtextid)
                    val text3000rs = view.findViewById<TextView>(R.id.threethousandtextid)
                    val text4000rs = view.findViewById<TextView>(R.id.fourthousandtextid)

                    // setCancelable(false) stops back presses and outside taps from closing the
                    // picker. Only the cancel label or a finished payment dismisses it.
                    val builder = AlertDialog.Builder(context)
                    builder.setView(view)
                    builder.setCancelable(false)
                    val alertDialog = builder.create()
                    alertDialog.window?.setBackgroundDrawable(colorDrawable)
                    // Bottom gravity is written back through the window's attributes setter so the
                    // window applies it. The animation style is then set on the same attributes
                    // object, before show().
                    val windowAttributes = alertDialog.window?.attributes
                    windowAttributes?.gravity = Gravity.BOTTOM
                    alertDialog.window?.attributes = windowAttributes
                    alertDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
                    alertDialog.show()
                    // This is the same five-minute figure as amt, recomputed for the message text.
                    val mincharges = min.toString().toInt() * consultantAmt.toString().toInt()


                    // The message embeds the call button's visible label, so its wording follows
                    // that button's layout text.
                    val paymentTypee = holder.consultancyCalls.text
                    val consltname = getFirstName(mModel.name.toString())

                    // With rate "20", this reads "Minimum balance of 5 minutes (INR 100) is
                    // required to start ", then the button label, " with ", and the display name.
                    textMsg.text = "Minimum balance of 5 minutes (INR " + mincharges + ") is required to start "+paymentTypee+" with "+ consltname

                    // This local is captured by all eight tile handlers and the proceed handler of
                    // this one picker. It starts as null for every new picker, and each tile tap
                    // overwrites it, so the last tile tapped wins.
                    var payAmts :String? = null

                    // Highlights this tile and resets the other seven to transparent, so exactly
                    // one tile is highlighted after any tap. A label reading "₹50" would store
                    // "50".
                    text50rs.setOnClickListener {
                        pay50rs.setBackgroundResource(R.color.yellow)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text50rs.text.toString().replace("₹", "")
                        print(payAmts)
                    }
                    // Same pattern for the second tile: it takes the highlight, the rest are
                    // cleared, and its label minus ₹ becomes payAmts.
                    text100rs.setOnClickListener {
                        pay100rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text100rs.text.toString().replace("₹", "")
                        print(payAmts)
                    }

                    text200rs.setOnClickListener {
                        pay200rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text200rs.text.toString().replace("₹", "")
                        print(payAmts)
                    }

                    text500rs.setOnClickListener {
                        pay500rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)

                        payAmts = text500rs.text.toString().replace("₹", "")
                        print(payAmts)

                    }

                    text1000rs.setOnClickListener {
                        pay1000rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text1000rs.text.toString().replace("₹", "")
                        print(payAmts)
                    }
                    text2000rs.setOnClickListener {
                        pay2000rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text2000rs.text.toString().replace("₹", "")
                        print(payAmts)
                    }
                    text3000rs.setOnClickListener {
                        pay3000rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text3000rs.text.toString().replace("₹", "")
                        print(payAmts)
                    }
                    // The last tile follows the same pattern; adding a tile means clearing it in
                    // every other tile's handler too, or two tiles can stay highlighted.
                    text4000rs.setOnClickListener {
                        pay4000rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text4000rs.text.toString().replace("₹", "")
                        print(payAmts)
                    }
                    // If no tile was tapped, payAmts is null, toString gives "null",
                    // inputAmtValidate rejects it, and the else branch shows a toast while the
                    // picker stays open.
                    textProceed.setOnClickListener {
                        val Charges = inputAmtValidate(payAmts.toString())
                        if (Charges.first){
                            val inflater = LayoutInflater.from(context)
                            // Stacks a second bottom dialog, built from service_payment_info, on
                            // top of the picker, which stays open underneath.
                            val view = inflater.inflate(R.layout.service_payment_info, null)
                            val textProceedPay = view.findViewById<TextView>(R.id.textView28)
                            val textPay = view.findViewById<TextView>(R.id.proceedTopay)
                            val rechargAmt = view.findViewById<TextView>(R.id.rechargeAmts)
                            val gstCharges = view.findViewById<TextView>(R.id.gstAmts)
                            val payableAmtCharges = view.findViewById<TextView>(R.id.payableamts)

                            val builder = AlertDialog.Builder(context)
                            builder.setView(view)
                            builder.setCancelable(false)
                            val dialog = builder.create()
                            dialog.window?.setBackgroundDrawable(colorDrawable)
                            val windowAttributes = dialog.window?.attributes
                            windowAttributes?.gravity = Gravity.BOTTOM
                            dialog.window?.attributes = windowAttributes
                            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
                            dialog.show()
                            // Figures are computed once, when this summary opens, from the amount
                            // chosen at that moment; later tile taps in the picker do not update
                            // an open summary.
                            val payAmt = payAmts

                            // The extra charge is 18 percent of the chosen amount. For "500",
                            // gstCharge is 18.0 / 100 × 500 = 90.0 and total is 590.0, shown as
                            // "500", "90.0" and "590.0".
                            val gstRs = 18
                            rechargAmt.text = payAmt.toString()
                            val gst1 = payAmt?.toDouble()
                            var gstCharge :Double = gstRs.toDouble() / 100 * gst1!!
                            gstCharges.text = gstCharge.toString()

                            var total: Double = payAmt?.toDouble()!! + gstCharge!!
                            payableAmtCharges.text = total.toString()

                            val payAmtCharge = payAmt.toString()
                            // This label closes only the summary and returns to the picker with
                            // the chosen tile still highlighted, so a different amount can be
                            // tried.
                            textProceedPay.setOnClickListener {
                                dialog.dismiss()
                            }
                            // Sends the total as payAmount, the 18 percent part as gstAmts and the
                            // chosen amount as rechargeAmt, for example "590.0", "90.0" and "500",
                            // plus the model id and two fixed flag strings. It then closes both
                            // dialogs. Unlike the direct launch path, it does not finish the
                            // hosting activity.
                            textPay.setOnClickListener {

                                val totAmt = total.toString()
                                val intent = Intent(context, Add_money_wallet::class.java)
                                intent.putExtra("payAmount", totAmt.toString().trim().toString())
                                intent.putExtra("skiptWalletActivity", "yes")
                                intent.putExtra("swk_Service_Consultancy_id", mModel.id.toString())
                                intent.putExtra("pGateWaytypeCategory", "consultancy")
                                intent.putExtra("gstAmts", gstCharge.toString().trim().toString()) // gst value
                                intent.putExtra("rechargeAmt", payAmtCharge.trim().toString())
                                context.startActivity(intent)
                                dialog.dismiss()
                                alertDialog.dismiss()
                            }
                        }else{
                            // Only reached for the "null" text, so the toast shows "Please Choose
                            // The Amount".
                            val msg = Charges.second
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                        }


                    }
                    // Closes the picker only; no summary can be open at this point unless one is
                    // still stacked above it.
                    textCancel.setOnClickListener {
                        alertDialog.dismiss()
                    }
                }

            }
            // The balance test is the same as for calls but uses chat_rate. Rate "10" gives a
            // threshold of 50, so a balance of "51" opens chat and "50" does not.
            holder.consultancyChats.setOnClickListener {
                val WalletbalanceAmt = balanceAmt
                val consultantAmt = mModel.chat_rate
                val min = 5
                val amt = min.toString().toInt() * consultantAmt.toString().toInt()

                if (WalletbalanceAmt!!.toInt() > amt ){
                    // The extra keys here differ from the voice and video launches even for the
                    // same values (name, photo, player id, user id, model id), and this path also
                    // adds consultancyIntaketNotification. Any key change therefore has to be made
                    // per target screen.
                    val intent = Intent(context, ConsultantChat_Activity::class.java)
                    intent.putExtra("AxpertzbusinessuserName", getFirstName(mModel.name.toString()))
                    intent.putExtra("ConsultantCategoryIntake", "Chat")
                    intent.putExtra("Axpertzbusinessprofile_img", mModel.profile_img.toString())
                    intent.putExtra("targetPlayerId", mModel.player_id.toString())
                    intent.putExtra("WalletbalanceAmt", WalletbalanceAmt)
                    intent.putExtra("consultantAmt", mModel.chat_rate.toString())
                    intent.putExtra("buid", mModel.user_id.toString())
                    intent.putExtra("service_id", mModel.id.toString())
                    intent.putExtra("Axpertzbusinessservice_name", mModel.const_desc.toString())
                    intent.putExtra("videoCallMsg", "yy")
                    intent.putExtra("consultancyIntaketNotification", "intake")
                    context.startActivity(intent)
                    (context as Activity).finish()
                }else{
                    // Builds the same top-up picker as the call branch; only the rate in the
                    // message and the button label differ.
                    val inflater = LayoutInflater.from(context)
                    val view = inflater.inflate(R.layout.consultancy_pop_up_amt, null)
                    val textMsg = view.findViewById<TextView>(R.id.textView22)
                    val textCancel = view.findViewById<TextView>(R.id.textView28)
                    val textProceed = view.findViewById<TextView>(R.id.proceedConsultancyTopay)

                    //pay50rupess
                    val pay50rs = view.findViewById<LinearLayout>(R.id.fiftyrupeeid)
                    val pay100rs = view.findViewById<LinearLayout>(R.id.hundreedrupeeid)
                    val pay200rs = view.findViewById<LinearLayout>(R.id.twohundreedrupeeid)
                    val pay500rs = view.findViewById<LinearLayout>(R.id.fivehundreedrupeeid)
                    val pay1000rs= view.findViewById<LinearLayout>(R.id.onethousandrupeeid)
                    val pay2000rs = view.findViewById<LinearLayout>(R.id.twothousandrupeeid)
                    val pay3000rs= view.findViewById<LinearLayout>(R.id.threethousandrupeeid)
                    val pay4000rs = view.findViewById<LinearLayout>(R.id.fourthousandrupeeid)

                    //paytext
                    val text50rs = view.findViewById<TextView>(R.id.fiftytextid)
                    val text100rs = view.findViewById<TextView>(R.id.hundreadtextid)
                    val text200rs = view.findViewById<TextView>(R.id.twohundreadtextid)
                    val text500rs = view.findViewById<TextView>(R.id.fivehundreadtextid)
                    val text1000rs= view.findViewById<TextView>(R.id.onethousandtextid)
                    val text2000rs = view.findViewById<TextView>(R.id.twothousandtextid)
                    val text3000rs = view.findViewById<TextView>(R.id.threethousandtextid)
                    val text4000rs = view.findViewById<TextView>(R.id.fourthousandtextid)

                    val builder = AlertDialog.Builder(context)
                    builder.setView(view)
                    builder.setCancelable(false)
                    val alertDialog = builder.create()
                    alertDialog.window?.setBackgroundDrawable(colorDrawable)
                    val windowAttributes = alertDialog.window?.attributes
                    windowAttributes?.gravity = Gravity.BOTTOM
                    alertDialog.window?.attributes = windowAttributes
                    alertDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
                    alertDialog.show()
                    // This repeats amt for the message; with chat_rate "10" it reads INR 50.
                    val mincharges = min.toString().toInt() * consultantAmt.toString().toInt()


                    // Uses the chat button's visible label in the message.
                    val paymentTypee = holder.consultancyChats.text
                    val consltname = getFirstName(mModel.name.toString())

                    textMsg.text = "Minimum balance of 5 minutes (INR " + mincharges + ") is required to start "+paymentTypee+" with "+ consltname
                    // This picker gets its own payAmts, independent of any picker opened from the
                    // call or video buttons.
                    var payAmts :String? = null

                    // Tile handlers work as in the call picker: one highlight, and the label minus
                    // ₹ stored as the amount.
                    text50rs.setOnClickListener {
                        pay50rs.setBackgroundResource(R.color.yellow)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text50rs.text.toString().replace("₹", "")
                        print(payAmts)
                    }
                    text100rs.setOnClickListener {
                        pay100rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text100rs.text.toString().replace("₹", "")
                        print(payAmts)

                    }

                    text200rs.setOnClickListener {
                        pay200rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text200rs.text.toString().replace("₹", "")
                        print(payAmts)

                    }

                    text500rs.setOnClickListener {
                        pay500rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)

                        payAmts = text500rs.text.toString().replace("₹", "")
                        print(payAmts)

                    }

                    text1000rs.setOnClickListener {
                        pay1000rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text1000rs.text.toString().replace("₹", "")
                        print(payAmts)

                    }
                    text2000rs.setOnClickListener {
                        pay2000rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text2000rs.text.toString().replace("₹", "")
                        print(payAmts)

                    }
                    text3000rs.setOnClickListener {

                        pay3000rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text3000rs.text.toString().replace("₹", "")
                        print(payAmts)
                    }
                    text4000rs.setOnClickListener {
                        pay4000rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text4000rs.text.toString().replace("₹", "")
                        print(payAmts)
                    }
                    // The same validation and summary flow as the call picker, fed by this
                    // picker's own payAmts.
                    textProceed.setOnClickListener {
                        val Charges = inputAmtValidate(payAmts.toString())
                        if (Charges.first){
                            val inflater = LayoutInflater.from(context)
                            val view = inflater.inflate(R.layout.service_payment_info, null)
                            val textProceedPay = view.findViewById<TextView>(R.id.textView28)
                            val textPay = view.findViewById<TextView>(R.id.proceedTopay)
                            val rechargAmt = view.findViewById<TextView>(R.id.rechargeAmts)
                            val gstCharges = view.findViewById<TextView>(R.id.gstAmts)
                            val payableAmtCharges = view.findViewById<TextView>(R.id.payableamts)

                            val builder = AlertDialog.Builder(context)
                            builder.setView(view)
                            builder.setCancelable(false)
                            val dialog = builder.create()
                            dialog.window?.setBackgroundDrawable(colorDrawable)
                            val windowAttributes = dialog.window?.attributes
                            windowAttributes?.gravity = Gravity.BOTTOM
                            dialog.window?.attributes = windowAttributes
                            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
                            dialog.show()
                            val payAmt = payAmts

                            // For a chosen "1000", the charge is 0.18 × 1000 = 180.0 and the total
                            // is 1180.0.
                            val gstRs = 18
                            rechargAmt.text = payAmt.toString()
                            val gst1 = payAmt?.toDouble()
                            var gstCharge :Double = gstRs.toDouble() / 100 * gst1!!
                            gstCharges.text = gstCharge.toString()

                            var total: Double = payAmt?.toDouble()!! + gstCharge!!
                            payableAmtCharges.text = total.toString()

                            val payAmtCharge = payAmt.toString()
                            textProceedPay.setOnClickListener {
                                dialog.dismiss()
                            }
                            // Starts Add_money_wallet with the same extra keys and flags as the
                            // call path, then closes the summary and the picker.
                            textPay.setOnClickListener {

                                val totAmt = total.toString()
                                val intent = Intent(context, Add_money_wallet::class.java)
                                intent.putExtra("payAmount", totAmt.toString().trim().toString())
                                intent.putExtra("skiptWalletActivity", "yes")
                                intent.putExtra("swk_Service_Consultancy_id", mModel.id.toString())
                                intent.putExtra("pGateWaytypeCategory", "consultancy")
                                intent.putExtra("gstAmts", gstCharge.toString().trim().toString()) // gst value
                                intent.putExtra("rechargeAmt", payAmtCharge.trim().toString())
                                context.startActivity(intent)
                                dialog.dismiss()
                                alertDialog.dismiss()

                            }
                        }else{
                            val msg = Charges.second
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Closes this chat picker only.
                    textCancel.setOnClickListener {
                        alertDialog.dismiss()
                    }
                }

            }
            // The balance test uses video_rate. Rate "30" gives a threshold of 150, so a balance
            // of "200" opens the video screen and "150" opens the picker.
            holder.consultancyVideoCalls.setOnClickListener {
                val WalletbalanceAmt = balanceAmt
                val consultantAmt = mModel.video_rate
                val min = 5
                val amt = min.toString().toInt() * consultantAmt.toString().toInt()

                if (WalletbalanceAmt!!.toInt() > amt ){
                    // Uses the same extra keys as the voice launch but sends no profile image URL,
                    // and labels the mode "Video Call".
                    val intent = Intent(context, VideoCall_Activity::class.java)
                    intent.putExtra("ConsultantNameIntake", getFirstName(mModel.name.toString()))
                    intent.putExtra("ConsultantCategoryIntake", "Video Call")
                    intent.putExtra("userplayerId", mModel.player_id.toString())
                    intent.putExtra("WalletbalanceAmt", WalletbalanceAmt)
                    intent.putExtra("consultantAmt", mModel.video_rate.toString())
                    intent.putExtra("businessuserId", mModel.user_id.toString())
                    intent.putExtra("consultancyId", mModel.id.toString())
                    intent.putExtra("Axpertzbusinessconst_desc", mModel.const_desc.toString())
                    intent.putExtra("videoCallMsg", "yy")
                    context.startActivity(intent)

                    (context as Activity).finish()
                }else{
                    // Builds the same top-up picker as the other two branches, keyed to
                    // video_rate.
                    val inflater = LayoutInflater.from(context)
                    val view = inflater.inflate(R.layout.consultancy_pop_up_amt, null)
                    val textMsg = view.findViewById<TextView>(R.id.textView22)
                    val textCancel = view.findViewById<TextView>(R.id.textView28)
                    val textProceed = view.findViewById<TextView>(R.id.proceedConsultancyTopay)

                    //pay50rupess
                    val pay50rs = view.findViewById<LinearLayout>(R.id.fiftyrupeeid)
                    val pay100rs = view.findViewById<LinearLayout>(R.id.hundreedrupeeid)
                    val pay200rs = view.findViewById<LinearLayout>(R.id.twohundreedrupeeid)
                    val pay500rs = view.findViewById<LinearLayout>(R.id.fivehundreedrupeeid)
                    val pay1000rs= view.findViewById<LinearLayout>(R.id.onethousandrupeeid)
                    val pay2000rs = view.findViewById<LinearLayout>(R.id.twothousandrupeeid)
                    val pay3000rs= view.findViewById<LinearLayout>(R.id.threethousandrupeeid)
                    val pay4000rs = view.findViewById<LinearLayout>(R.id.fourthousandrupeeid)

                    //paytext
                    val text50rs = view.findViewById<TextView>(R.id.fiftytextid)
                    val text100rs = view.findViewById<TextView>(R.id.hundreadtextid)
                    val text200rs = view.findViewById<TextView>(R.id.twohundreadtextid)
                    val text500rs = view.findViewById<TextView>(R.id.fivehundreadtextid)
                    val text1000rs= view.findViewById<TextView>(R.id.onethousandtextid)
                    val text2000rs = view.findViewById<TextView>(R.id.twothousandtextid)
                    val text3000rs = view.findViewById<TextView>(R.id.threethousandtextid)
                    val text4000rs = view.findViewById<TextView>(R.id.fourthousandtextid)

                    val builder = AlertDialog.Builder(context)
                    builder.setView(view)
                    builder.setCancelable(false)
                    val alertDialog = builder.create()
                    alertDialog.window?.setBackgroundDrawable(colorDrawable)
                    val windowAttributes = alertDialog.window?.attributes
                    windowAttributes?.gravity = Gravity.BOTTOM
                    alertDialog.window?.attributes = windowAttributes
                    alertDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
                    alertDialog.show()
                    val mincharges = min.toString().toInt() * consultantAmt.toString().toInt()


                    // Uses the video button's visible label in the message.
                    val paymentTypee = holder.consultancyVideoCalls.text
                    val consltname = getFirstName(mModel.name.toString())

                    textMsg.text = "Minimum balance of 5 minutes (INR " + mincharges + ") is required to start "+ paymentTypee+" with "+ consltname
                    // This picker gets its own payAmts, starting at null.
                    var payAmts :String? = null

                    text50rs.setOnClickListener {
                        pay50rs.setBackgroundResource(R.color.yellow)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text50rs.text.toString().replace("₹", "")
                        print(payAmts)
                    }
                    text100rs.setOnClickListener {
                        pay100rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text100rs.text.toString().replace("₹", "")
                        print(payAmts)

                    }

                    text200rs.setOnClickListener {
                        pay200rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text200rs.text.toString().replace("₹", "")
                        print(payAmts)

                    }

                    text500rs.setOnClickListener {
                        pay500rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)

                        payAmts = text500rs.text.toString().replace("₹", "")
                        print(payAmts)

                    }

                    text1000rs.setOnClickListener {
                        pay1000rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text1000rs.text.toString().replace("₹", "")
                        print(payAmts)

                    }
                    text2000rs.setOnClickListener {
                        pay2000rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text2000rs.text.toString().replace("₹", "")
                        print(payAmts)

                    }
                    text3000rs.setOnClickListener {

                        pay3000rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay4000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text3000rs.text.toString().replace("₹", "")
                        print(payAmts)
                    }
                    text4000rs.setOnClickListener {
                        pay4000rs.setBackgroundResource(R.color.yellow)
                        pay50rs.setBackgroundResource(R.color.transparent)
                        pay100rs.setBackgroundResource(R.color.transparent)
                        pay200rs.setBackgroundResource(R.color.transparent)
                        pay500rs.setBackgroundResource(R.color.transparent)
                        pay1000rs.setBackgroundResource(R.color.transparent)
                        pay2000rs.setBackgroundResource(R.color.transparent)
                        pay3000rs.setBackgroundResource(R.color.transparent)
                        payAmts = text4000rs.text.toString().replace("₹", "")
                        print(payAmts)
                    }
                    // The same validation and summary flow as the call and chat pickers.
                    textProceed.setOnClickListener {
                        val Charges = inputAmtValidate(payAmts.toString())
                        if (Charges.first){
                            val inflater = LayoutInflater.from(context)
                            val view = inflater.inflate(R.layout.service_payment_info, null)
                            val textProceedPay = view.findViewById<TextView>(R.id.textView28)
                            val textPay = view.findViewById<TextView>(R.id.proceedTopay)
                            val rechargAmt = view.findViewById<TextView>(R.id.rechargeAmts)
                            val gstCharges = view.findViewById<TextView>(R.id.gstAmts)
                            val payableAmtCharges = view.findViewById<TextView>(R.id.payableamts)

                            val builder = AlertDialog.Builder(context)
                            builder.setView(view)
                            builder.setCancelable(false)
                            val dialog = builder.create()
                            dialog.window?.setBackgroundDrawable(colorDrawable)
                            val windowAttributes = dialog.window?.attributes
                            windowAttributes?.gravity = Gravity.BOTTOM
                            dialog.window?.attributes = windowAttributes
                            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
                            dialog.show()
                            val payAmt = payAmts

                            // For a chosen "200", the charge is 0.18 × 200 = 36.0 and the total is
                            // 236.0.
                            val gstRs = 18
                            rechargAmt.text = payAmt.toString()
                            val gst1 = payAmt?.toDouble()
                            var gstCharge :Double = gstRs.toDouble() / 100 * gst1!!
                            gstCharges.text = gstCharge.toString()

                            var total: Double = payAmt?.toDouble()!! + gstCharge!!
                            payableAmtCharges.text = total.toString()

                            val payAmtCharge = payAmt.toString()
                            textProceedPay.setOnClickListener {
                                dialog.dismiss()
                            }
                            // Starts Add_money_wallet with the shared extras and closes both
                            // dialogs.
                            textPay.setOnClickListener {

                                val totAmt = total.toString()
                                val intent = Intent(context, Add_money_wallet::class.java)
                                intent.putExtra("payAmount", totAmt.toString().trim().toString())
                                intent.putExtra("skiptWalletActivity", "yes")
                                intent.putExtra("swk_Service_Consultancy_id", mModel.id.toString())
                                intent.putExtra("pGateWaytypeCategory", "consultancy")
                                intent.putExtra("gstAmts", gstCharge.toString().trim().toString()) // gst value
                                intent.putExtra("rechargeAmt", payAmtCharge.trim().toString())
                                context.startActivity(intent)
                                dialog.dismiss()
                                alertDialog.dismiss()

                            }
                        }else{
                            val msg = Charges.second
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                        }
                    }


                    // Closes this video picker only.
                    textCancel.setOnClickListener {
                        alertDialog.dismiss()
                    }
                }

            }
            // The comparison is exact and case-sensitive, so a null status or any other text, such
            // as "pending", shows the badge.
            if (mModel.consult_status == "Pending"){
                holder.verifiedIcon.visibility = View.GONE
            }else{
                holder.verifiedIcon.visibility = View.VISIBLE
            }
            // The mode strings "Chat", "Call" and "videoCall" are matched exactly. Each sets the
            // shown rate and leaves only its own button visible. Any other value leaves the rate
            // text and all three buttons as inflated.
            if (setData == "Chat"){
                holder.amtcharge.text = mModel.chat_rate
                holder.consultancyCalls.visibility = View.GONE
                holder.consultancyChats.visibility = View.VISIBLE
                holder.consultancyVideoCalls.visibility = View.GONE
            }else if (setData == "Call"){
                holder.amtcharge.text = mModel.consult_charges
                holder.consultancyCalls.visibility = View.VISIBLE
                holder.consultancyChats.visibility = View.GONE
                holder.consultancyVideoCalls.visibility = View.GONE
            }else if( setData =="videoCall"){
                holder.amtcharge.text = mModel.video_rate
                holder.consultancyCalls.visibility = View.GONE
                holder.consultancyChats.visibility = View.GONE
                holder.consultancyVideoCalls.visibility = View.VISIBLE
            }

        } catch (e: Exception) {

        }
    }
    /**
     * One row per model in the list given at construction; the list is never changed here.
     */
    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Despite its name, this returns the whole string with only its first character uppercased, so
     * "tax expert" becomes "Tax expert"; an empty input returns an empty string.
     */
    fun getFirstName(fullName: String): String {
        val FName = if (fullName!!.length > 0) {
            fullName?.get(0)!!.uppercaseChar().plus(fullName!!.substring(1))
        } else {
            ""
        }
        return FName
    }
    /**
     * Produces the profession label shown in each row.
     */
    fun formatSentence(input: String): String {
        // Splitting on single spaces keeps empty entries for repeated spaces, so the join below
        // restores the original spacing.
        val words = input.split(" ") // Split the string into words
        // capitalize changes only the first character of each word and leaves the rest as given,
        // so "tax ADVISOR" becomes "Tax ADVISOR".
        val capitalizedWords = words.map { it.capitalize() } // Capitalize each word

        // Long professions fall back to a generic label
        if (capitalizedWords.joinToString(" ").length <= 20) {
            // "tax consultant" becomes "Tax Consultant" (14 characters) and "chartered accountant"
            // is exactly 20 characters and is kept, while "income tax consultant" is 21 characters
            // and becomes "Consultant".
            return capitalizedWords.joinToString(" ")
        } else {
            val reformattedString = "Consultant"
            return reformattedString
        }


    }
    /**
     * Callers pass payAmts.toString(), so an unset amount arrives as the text "null". Only that
     * exact text is rejected; every other input, including an actual Kotlin null, returns true,
     * and callers read the message only on false.
     */
    fun inputAmtValidate(input: String?): Pair<Boolean, String> {
        if (input == "null") {
            return Pair(false, "Please Choose The Amount")
        }
        return Pair(true, "Valid Amount .")
    }

}
