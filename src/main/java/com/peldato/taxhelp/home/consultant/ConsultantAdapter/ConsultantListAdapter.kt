/*
 * Renders a list of consultants as cards and turns a tap on a card's chat, voice-call or
 * video-call button into either a direct session start or a wallet top-up flow. onBindViewHolder
 * fills each card from a Consultancy_ListModel and attaches all three service listeners, while the
 * setData mode decides which single button and price are visible. Each listener compares the
 * wallet balance given to the constructor with five times the chosen rate; enough balance starts
 * the session activity and finishes the host, otherwise a bottom dialog lets the user pick a
 * preset recharge amount. Confirming that amount opens a second dialog that adds 18% GST and hands
 * the totals to Add_money_wallet. The state for one attempt lives only in local variables captured
 * by the dialog listeners.
 */
package com.peldato.taxhelp.home.consultant.ConsultantAdapter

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
 * arrayList is read by index and never modified here. context serves inflation, Glide and activity
 * launches, and it must be an Activity whenever the balance is sufficient, because those paths
 * cast it unchecked before finish(). setData picks the visible service. balanceAmt is the wallet
 * balance as a whole-number string; it is fixed at construction, so every comparison uses that
 * value rather than any later balance.
 */
class ConsultantListAdapter(
    private val arrayList:List<Consultancy_ListModel>,
    private val context: Context,
    private val setData:String,
    private val balanceAmt:String
) : RecyclerView.Adapter<ConsultantListAdapter.ChildHolder>() {
    /**
     * Fully transparent colour shared by every dialog this adapter opens; it is set as each
     * dialog's window background so only the custom layout itself is drawn.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    /**
     * Inflates one card with attachToRoot false because RecyclerView attaches the view itself; the
     * holder then looks up all the child views once.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.consultant_view_list, parent, false)
        return ChildHolder(view)
    }

    /**
     * Runs on every bind, including the rebind of a reused holder, so each listener is replaced by
     * one that captures this position's model. All three service listeners are attached whatever
     * the mode is; the visibility block at the end decides which button can actually be tapped.
     */
    override fun onBindViewHolder(holder: ChildHolder, position: Int) {

        val models = arrayList.get(position)



        val states = models.name
        // The name only gets its first character upper-cased; if name is null, toString() passes
        // the text "null", which shows as "Null".
        holder.username.text = getFirstName(states.toString())
        // A null or non-numeric rating shows as zero stars.
        holder.ratingbar.setRating(models.rating?.toFloatOrNull() ?: 0f)
        // An empty profile_img skips loading. A null one passes this check, but then neither
        // prefix test below is true, so nothing is loaded in that case either.
        if (!models.profile_img.equals(""))
        {
            val url_check = models.profile_img
            val secure_url = url_check?.toLowerCase()?.startsWith("https") == true
            val unsecure_url = url_check?.toLowerCase()?.startsWith("http") == true
            if (secure_url) {
                Glide.with(context).load(models.profile_img)
                    .into(holder.displayiimg)
            } else if (unsecure_url) {
                Glide.with(context).load(models.profile_img)
                    .into(holder.displayiimg)
            }
        }
        // Tapping the picture opens the profile screen for this consultant's user_id. The slide
        // animation is applied only when context is an Activity; the safe cast skips it otherwise
        // instead of failing.
        holder.displayiimg.setOnClickListener(View.OnClickListener {

            val callIntent = Intent(context, ConsultantProfile::class.java)
            callIntent.putExtra("ConsultantServiceFinish", "finish")
            callIntent.putExtra("consultant_id", models.user_id)
            context.startActivity(callIntent)
            (context as? Activity)?.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        })
        // profession goes through the same first-letter upper-casing as the name; language,
        // description and work done are shown exactly as stored.
        holder.professionname.text = getFirstName(models.profession.toString())
        holder.language.text = models.language
        holder.contdesc.text = models.const_desc
        holder.workdone.text = models.work_done
        // Chat button: decides between starting a chat right away and asking for a top-up first.
        holder.consultancyChats.setOnClickListener {

            // The balance must strictly exceed five times the chat rate. With chat_rate "10" the
            // threshold is 50, so a balance of "50" opens the top-up dialog and "51" starts the
            // chat. Both balanceAmt and chat_rate must be whole-number strings; toInt() throws
            // NumberFormatException on anything else, such as "10.5".
            if(balanceAmt.toInt() > models.chat_rate.toString().toInt()*5){

                // Starts the chat with the display name, picture URL, player_id as the target,
                // balance, rate, the consultant's user_id and the service id. The chat extras use
                // different key names from the call and video branches, for example targetPlayerId
                // against userplayerId, so keys cannot be copied from one branch to another.
                val callIntent = Intent(context, ConsultantChat_Activity::class.java)
                callIntent.putExtra("AxpertzbusinessuserName",getFirstName(models.name.toString()))
                callIntent.putExtra("ConsultantCategoryIntake","Chat")
                callIntent.putExtra("Axpertzbusinessprofile_img",models.profile_img.toString())
                callIntent.putExtra("targetPlayerId",models.player_id.toString())
                callIntent.putExtra("WalletbalanceAmt",balanceAmt)
                callIntent.putExtra("consultantAmt",models.chat_rate.toString())
                callIntent.putExtra("buid",models.user_id.toString())
                callIntent.putExtra("service_id",models.id.toString())
                // The service name extra is filled from const_desc, the same description the card
                // shows.
                callIntent.putExtra("Axpertzbusinessservice_name",models.const_desc.toString())
                callIntent.putExtra("videoCallMsg","yy")
                callIntent.putExtra("consultancyIntaketNotification","intake")
                context.startActivity(callIntent)
                (context as Activity).finish()
            }else{

                // Not enough balance: builds the recharge picker from consultancy_pop_up_amt,
                // inflated without a parent because the dialog supplies the window.
                val inflater = LayoutInflater.from(context)
                val popupView = inflater.inflate(R.layout.consultancy_pop_up_amt, null)
                val text  = popupView.findViewById<TextView>(R.id.textView22)
                val cancel = popupView.findViewById<TextView>(R.id.textView28)
                val add    = popupView.findViewById<TextView>(R.id.proceedConsultancyTopay)

                // The eight LinearLayout tiles are only highlight targets; the eight paired
                // TextViews below are the tap targets, and their text supplies the amount.
                val fiftyamt = popupView.findViewById<LinearLayout>(R.id.fiftyrupeeid)
                val hundreedamt = popupView.findViewById<LinearLayout>(R.id.hundreedrupeeid)
                val twohundreedamt = popupView.findViewById<LinearLayout>(R.id.twohundreedrupeeid)
                val fivehundreedamt = popupView.findViewById<LinearLayout>(R.id.fivehundreedrupeeid)
                val onethousandamt = popupView.findViewById<LinearLayout>(R.id.onethousandrupeeid)
                val twothousandamt = popupView.findViewById<LinearLayout>(R.id.twothousandrupeeid)
                val threethousandamt = popupView.findViewById<LinearLayout>(R.id.threethousandrupeeid)
                val fourthousandamt = popupView.findViewById<LinearLayout>(R.id.fourthousandrupeeid)


                val fiftyamtText = popupView.findViewById<TextView>(R.id.fiftytextid)
                val hundreedamtText = popupView.findViewById<TextView>(R.id.hundreadtextid)
                val twohundreedamtText = popupView.findViewById<TextView>(R.id.twohundreadtextid)
                val fivehundreedamtText = popupView.findViewById<TextView>(R.id.fivehundreadtextid)
                val onethousandamtText = popupView.findViewById<TextView>(R.id.onethousandtextid)
                val twothousandamtText = popupView.findViewById<TextView>(R.id.twothousandtextid)
                val threethousandamtText = popupView.findViewById<TextView>(R.id.threethousandtextid)
                val fourthousandamtText = popupView.findViewById<TextView>(R.id.fourthousandtextid)

                // Holds the chosen amount for this dialog only and is shared by the tile listeners
                // and the add button through closure capture. It stays null until a tile is
                // tapped, and pay_amt.toString() then yields "null", which inputAmtValidate
                // rejects.
                var pay_amt: String? = null


                // setCancelable(false) blocks dismissal by Back or by touching outside, so the
                // picker closes only through its cancel view or through the end of the payment
                // flow.
                val builder = AlertDialog.Builder(context)
                builder.setView(popupView)
                builder.setCancelable(false)
                val alert = builder.create()

                // All window settings are made on the created dialog before show(): a transparent
                // background, placement at the bottom edge, and the DialogAnimation style for
                // entering and leaving.
                alert?.window?.setBackgroundDrawable(colorDrawable)
                alert?.window?.attributes?.gravity = Gravity.BOTTOM
                alert?.window?.attributes = alert?.window?.attributes
                alert?.window?.attributes?.windowAnimations = R.style.DialogAnimation
                alert.show()
                // This is the same threshold as the check above, now shown to the user. With
                // chat_rate "10", mans is 50 and the text reads "Minimum balance of 5 minutes (INR
                // 50) is required to start ... with ...", where the verb is the chat button's
                // current label.
                val mans = models.chat_rate.toString()!!.toInt()*5
                val bvaluechats  =  holder.consultancyChats.text.toString()
                text.text = "Minimum balance of 5 minutes (INR "+ mans + ") is required to start "+ bvaluechats +" with " + getFirstName(models.name.toString())

                // Each of the eight tile listeners paints its own tile yellow and resets the other
                // seven to transparent, so at most one tile looks selected. It then stores the
                // tile's text with the ₹ sign removed, so "₹500" becomes "500". print() only
                // writes that value to standard output.
                fiftyamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.yellow)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = fiftyamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                hundreedamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.yellow)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = hundreedamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                twohundreedamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.yellow)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = twohundreedamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                fivehundreedamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.yellow)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = fivehundreedamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                onethousandamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.yellow)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = onethousandamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                twothousandamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.yellow)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt  = twothousandamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                threethousandamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.yellow)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = threethousandamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                // Last tile. Tapping another tile later simply overwrites pay_amt, so only the
                // most recent choice counts.
                fourthousandamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.yellow)
                    pay_amt = fourthousandamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                add.setOnClickListener(View.OnClickListener {

                    val (isValidUserId,messageAmtValidate) = inputAmtValidate(pay_amt.toString())
                    if (isValidUserId) {
                        // Opens a second bottom dialog on top that summarises the charge. The
                        // picker stays open underneath, so closing this summary returns to it.
                        val inflater = LayoutInflater.from(context)
                        val popupView = inflater.inflate(R.layout.service_payment_info, null)
                        val addProduct = popupView.findViewById<TextView>(R.id.textView28)
                        val addMoney = popupView.findViewById<TextView>(R.id.proceedTopay)
                        val amt = popupView.findViewById<TextView>(R.id.rechargeAmts)
                        val gsts = popupView.findViewById<TextView>(R.id.gstAmts)
                        val payableamts = popupView.findViewById<TextView>(R.id.payableamts)
                        val builder = AlertDialog.Builder(context)
                        builder.setView(popupView)
                        builder.setCancelable(false)
                        val payAlert = builder.create()
                        payAlert?.window?.setBackgroundDrawable(colorDrawable)
                        payAlert?.window?.attributes?.gravity = Gravity.BOTTOM
                        payAlert?.window?.attributes = payAlert?.window?.attributes
                        payAlert?.window?.attributes?.windowAnimations = R.style.DialogAnimation
                        payAlert.show()
                        // Shows the base amount exactly as the tile text had it, while the GST and
                        // the total below are Double values and display with a decimal part.
                        amt.text = pay_amt.toString()
                        val a = pay_amt!!.toDouble()
                        val b = 18
                        val c = b.toDouble()
                        // GST is a fixed 18% of the base: b = 18 becomes 0.18 after the division,
                        // so a 500 recharge gives d = 90.0 and a payable total e = 590.0.
                        val d = c.div(100)* a
                        gsts.text = d.toString()
                        val e = a.plus(d)
                        payableamts.text = e.toString()


                        // Dismisses only the summary dialog and leaves pay_amt and the tile
                        // highlight as they were.
                        addProduct.setOnClickListener(View.OnClickListener {

                            payAlert.dismiss()
                        })
                        addMoney.setOnClickListener(View.OnClickListener {

                            // Recomputes the total the same way as e above, so payAmount carries
                            // base plus GST. For a 500 recharge the extras are payAmount "590.0",
                            // gstAmts "90.0" and rechargeAmt "500".
                            val amts = pay_amt!!.toDouble().plus(d)

                            // This local gsts holds the numeric GST and shadows the TextView of
                            // the same name for the rest of the block.
                            var gsts  = d
                            // Along with the amounts, Add_money_wallet receives
                            // skiptWalletActivity "yes", the category "consultancy" and this
                            // card's service id under swk_Service_Consultancy_id.
                            val callIntent = Intent(context, Add_money_wallet::class.java)
                            callIntent.putExtra("payAmount", amts.toString().trim())
                            callIntent.putExtra("skiptWalletActivity", "yes")
                            callIntent.putExtra("swk_Service_Consultancy_id",models.id.toString())
                            callIntent.putExtra("pGateWaytypeCategory","consultancy")
                            callIntent.putExtra("gstAmts",gsts.toString().trim())
                            callIntent.putExtra("rechargeAmt", pay_amt!!.trim())
                            context.startActivity(callIntent)
                            // Both dialogs close after the wallet screen is launched, but unlike
                            // the sufficient-balance path the host activity is not finished.
                            payAlert.dismiss()
                            alert.dismiss()
                        })
                    } else {
                        // Shown when no tile has been picked yet, with the message "Please Choose
                        // The Amount".
                        Toast.makeText(context, messageAmtValidate, Toast.LENGTH_SHORT).show()
                    }
                })
                // Closing the picker also drops its pay_amt; the next tap on the service button
                // builds a fresh dialog that starts from null again.
                cancel.setOnClickListener(View.OnClickListener {

                    alert.dismiss()

                })
            }
        }
        // Voice-call button: the same gate and top-up flow as chat, but priced by consult_charges.
        holder.consultancyCalls.setOnClickListener {

            // The threshold is consult_charges × 5 and again strict: charges of "20" need a
            // balance of at least 101.
            if(balanceAmt.toInt() > models.consult_charges.toString().toInt()*5){

                // Launches VoiceCall_Activity. Its extras carry the consultant id as
                // businessuserId and the service id as consultancyId, unlike the buid and
                // service_id keys of the chat path.
                val callIntent = Intent(context, VoiceCall_Activity::class.java)
                callIntent.putExtra("ConsultantNameIntake",getFirstName(models.name.toString()))
                callIntent.putExtra("ConsultantCategoryIntake","Call")
                callIntent.putExtra("ConsultantCategoryProfileUrl",models.profile_img.toString())
                callIntent.putExtra("userplayerId",models.player_id.toString())
                callIntent.putExtra("WalletbalanceAmt",balanceAmt)
                callIntent.putExtra("consultantAmt",models.consult_charges.toString())
                callIntent.putExtra("businessuserId",models.user_id.toString())
                callIntent.putExtra("consultancyId",models.id.toString())
                callIntent.putExtra("videoCallMsg","yy")
                callIntent.putExtra("Axpertzbusinessconst_desc",models.const_desc.toString())
                context.startActivity(callIntent)
                (context as Activity).finish()
            }else{

                // Builds a separate picker for the call service; its views, pay_amt and dialogs
                // share nothing with the chat picker.
                val inflater = LayoutInflater.from(context)
                val popupView = inflater.inflate(R.layout.consultancy_pop_up_amt, null)
                val text  = popupView.findViewById<TextView>(R.id.textView22)
                val cancel = popupView.findViewById<TextView>(R.id.textView28)
                val add    = popupView.findViewById<TextView>(R.id.proceedConsultancyTopay)

                val fiftyamt = popupView.findViewById<LinearLayout>(R.id.fiftyrupeeid)
                val hundreedamt = popupView.findViewById<LinearLayout>(R.id.hundreedrupeeid)
                val twohundreedamt = popupView.findViewById<LinearLayout>(R.id.twohundreedrupeeid)
                val fivehundreedamt = popupView.findViewById<LinearLayout>(R.id.fivehundreedrupeeid)
                val onethousandamt = popupView.findViewById<LinearLayout>(R.id.onethousandrupeeid)
                val twothousandamt = popupView.findViewById<LinearLayout>(R.id.twothousandrupeeid)
                val threethousandamt = popupView.findViewById<LinearLayout>(R.id.threethousandrupeeid)
                val fourthousandamt = popupView.findViewById<LinearLayout>(R.id.fourthousandrupeeid)


                val fiftyamtText = popupView.findViewById<TextView>(R.id.fiftytextid)
                val hundreedamtText = popupView.findViewById<TextView>(R.id.hundreadtextid)
                val twohundreedamtText = popupView.findViewById<TextView>(R.id.twohundreadtextid)
                val fivehundreedamtText = popupView.findViewById<TextView>(R.id.fivehundreadtextid)
                val onethousandamtText = popupView.findViewById<TextView>(R.id.onethousandtextid)
                val twothousandamtText = popupView.findViewById<TextView>(R.id.twothousandtextid)
                val threethousandamtText = popupView.findViewById<TextView>(R.id.threethousandtextid)
                val fourthousandamtText = popupView.findViewById<TextView>(R.id.fourthousandtextid)

                var pay_amt: String? = null


                val builder = AlertDialog.Builder(context)
                builder.setView(popupView)
                builder.setCancelable(false)
                val alert = builder.create()

                alert?.window?.setBackgroundDrawable(colorDrawable)
                alert?.window?.attributes?.gravity = Gravity.BOTTOM
                alert?.window?.attributes = alert?.window?.attributes
                alert?.window?.attributes?.windowAnimations = R.style.DialogAnimation
                alert.show()
                // The message uses the call charge, so charges of "20" show INR 100, with the call
                // button's label as the verb.
                val mans = models.consult_charges.toString()!!.toInt()*5
                val bvaluechats  =  holder.consultancyCalls.text.toString()
                text.text = "Minimum balance of 5 minutes (INR "+ mans + ") is required to start "+ bvaluechats +" with " + getFirstName(models.name.toString())

                // The tile listeners mirror the chat picker: highlight one tile, clear the rest,
                // and store the amount without the ₹ sign.
                fiftyamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.yellow)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = fiftyamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                hundreedamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.yellow)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = hundreedamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                twohundreedamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.yellow)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = twohundreedamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                fivehundreedamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.yellow)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = fivehundreedamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                onethousandamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.yellow)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = onethousandamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                twothousandamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.yellow)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt  = twothousandamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                threethousandamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.yellow)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = threethousandamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                fourthousandamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.yellow)
                    pay_amt = fourthousandamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                // The confirmation path matches the chat one; only models.id, sent as
                // swk_Service_Consultancy_id, differs from card to card.
                add.setOnClickListener(View.OnClickListener {

                    val (isValidUserId,messageAmtValidate) = inputAmtValidate(pay_amt.toString())
                    if (isValidUserId) {
                        val inflater = LayoutInflater.from(context)
                        val popupView = inflater.inflate(R.layout.service_payment_info, null)
                        val addProduct = popupView.findViewById<TextView>(R.id.textView28)
                        val addMoney = popupView.findViewById<TextView>(R.id.proceedTopay)
                        val amt = popupView.findViewById<TextView>(R.id.rechargeAmts)
                        val gsts = popupView.findViewById<TextView>(R.id.gstAmts)
                        val payableamts = popupView.findViewById<TextView>(R.id.payableamts)
                        val builder = AlertDialog.Builder(context)
                        builder.setView(popupView)
                        builder.setCancelable(false)
                        val payAlert = builder.create()
                        payAlert?.window?.setBackgroundDrawable(colorDrawable)
                        payAlert?.window?.attributes?.gravity = Gravity.BOTTOM
                        payAlert?.window?.attributes = payAlert?.window?.attributes
                        payAlert?.window?.attributes?.windowAnimations = R.style.DialogAnimation
                        payAlert.show()
                        amt.text = pay_amt.toString()
                        val a = pay_amt!!.toDouble()
                        val b = 18
                        val c = b.toDouble()
                        // Same 18%: a 1000 recharge gives GST 180.0 and a total of 1180.0.
                        val d = c.div(100)* a
                        gsts.text = d.toString()
                        val e = a.plus(d)
                        payableamts.text = e.toString()

                        addProduct.setOnClickListener(View.OnClickListener {

                            payAlert.dismiss()
                        })
                        addMoney.setOnClickListener(View.OnClickListener {

                            val amts = pay_amt!!.toDouble().plus(d)

                            var gsts  = d
                            // pGateWaytypeCategory is "consultancy" for all three services, so
                            // these extras do not say whether a call, chat or video recharge
                            // triggered the payment.
                            val callIntent = Intent(context, Add_money_wallet::class.java)
                            callIntent.putExtra("payAmount", amts.toString().trim())
                            callIntent.putExtra("skiptWalletActivity", "yes")
                            callIntent.putExtra("swk_Service_Consultancy_id",models.id.toString())
                            callIntent.putExtra("pGateWaytypeCategory","consultancy")
                            callIntent.putExtra("gstAmts",gsts.toString().trim())
                            callIntent.putExtra("rechargeAmt", pay_amt!!.trim())
                            context.startActivity(callIntent)
                            payAlert.dismiss()
                            alert.dismiss()
                        })
                    } else {
                        Toast.makeText(context, messageAmtValidate, Toast.LENGTH_SHORT).show()
                    }
                })
                // Dismisses only the picker; no amount is kept.
                cancel.setOnClickListener(View.OnClickListener {

                    alert.dismiss()

                })
            }

        }

        // Only the exact status "Pending" hides the verified icon; any other value, including a
        // differently cased "pending", shows it. Both branches set visibility, so a reused card
        // never keeps the previous consultant's state.
        if(models.consult_status.equals("Pending")){
            holder.verifiedIcon.visibility = View.GONE
        }else{
            holder.verifiedIcon.visibility = View.VISIBLE
        }
        // Video button: the same flow again, priced by video_rate.
        holder.consultancyVideoCalls.setOnClickListener {

            // video_rate "15" sets the threshold at 75, so the balance must be at least 76.
            if(balanceAmt.toInt() > models.video_rate.toString().toInt()*5){

                // Unlike the voice path, these extras send no profile picture URL.
                val callIntent = Intent(context, VideoCall_Activity::class.java)
                callIntent.putExtra("ConsultantNameIntake",getFirstName(models.name.toString()))
                callIntent.putExtra("ConsultantCategoryIntake","Video Call")
                callIntent.putExtra("userplayerId",models.player_id.toString())
                callIntent.putExtra("WalletbalanceAmt",balanceAmt)
                callIntent.putExtra("consultantAmt",models.video_rate.toString())
                callIntent.putExtra("businessuserId",models.user_id.toString())
                callIntent.putExtra("consultancyId",models.id.toString())
                callIntent.putExtra("Axpertzbusinessconst_desc",models.const_desc.toString())
                callIntent.putExtra("videoCallMsg","yy")
                context.startActivity(callIntent)
                (context as Activity).finish()
            }else{

                // Third independent picker, built the same way as the other two.
                val inflater = LayoutInflater.from(context)
                val popupView = inflater.inflate(R.layout.consultancy_pop_up_amt, null)
                val text  = popupView.findViewById<TextView>(R.id.textView22)
                val cancel = popupView.findViewById<TextView>(R.id.textView28)
                val add    = popupView.findViewById<TextView>(R.id.proceedConsultancyTopay)

                val fiftyamt = popupView.findViewById<LinearLayout>(R.id.fiftyrupeeid)
                val hundreedamt = popupView.findViewById<LinearLayout>(R.id.hundreedrupeeid)
                val twohundreedamt = popupView.findViewById<LinearLayout>(R.id.twohundreedrupeeid)
                val fivehundreedamt = popupView.findViewById<LinearLayout>(R.id.fivehundreedrupeeid)
                val onethousandamt = popupView.findViewById<LinearLayout>(R.id.onethousandrupeeid)
                val twothousandamt = popupView.findViewById<LinearLayout>(R.id.twothousandrupeeid)
                val threethousandamt = popupView.findViewById<LinearLayout>(R.id.threethousandrupeeid)
                val fourthousandamt = popupView.findViewById<LinearLayout>(R.id.fourthousandrupeeid)


                val fiftyamtText = popupView.findViewById<TextView>(R.id.fiftytextid)
                val hundreedamtText = popupView.findViewById<TextView>(R.id.hundreadtextid)
                val twohundreedamtText = popupView.findViewById<TextView>(R.id.twohundreadtextid)
                val fivehundreedamtText = popupView.findViewById<TextView>(R.id.fivehundreadtextid)
                val onethousandamtText = popupView.findViewById<TextView>(R.id.onethousandtextid)
                val twothousandamtText = popupView.findViewById<TextView>(R.id.twothousandtextid)
                val threethousandamtText = popupView.findViewById<TextView>(R.id.threethousandtextid)
                val fourthousandamtText = popupView.findViewById<TextView>(R.id.fourthousandtextid)

                var pay_amt: String? = null


                val builder = AlertDialog.Builder(context)
                builder.setView(popupView)
                builder.setCancelable(false)
                val alert = builder.create()

                alert?.window?.setBackgroundDrawable(colorDrawable)
                alert?.window?.attributes?.gravity = Gravity.BOTTOM
                alert?.window?.attributes = alert?.window?.attributes
                alert?.window?.attributes?.windowAnimations = R.style.DialogAnimation
                alert.show()
                // video_rate "15" shows INR 75 in the message.
                val mans = models.video_rate.toString()!!.toInt()*5
                val bvaluechats  =  holder.consultancyVideoCalls.text.toString()
                text.text = "Minimum balance of 5 minutes (INR "+ mans + ") is required to start "+ bvaluechats +" with " + getFirstName(models.name.toString())

                fiftyamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.yellow)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = fiftyamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                hundreedamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.yellow)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = hundreedamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                twohundreedamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.yellow)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = twohundreedamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                fivehundreedamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.yellow)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = fivehundreedamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                onethousandamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.yellow)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = onethousandamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                twothousandamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.yellow)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt  = twothousandamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                threethousandamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.yellow)
                    fourthousandamt.setBackgroundResource(R.color.transparent)
                    pay_amt = threethousandamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                fourthousandamtText.setOnClickListener(View.OnClickListener {

                    fiftyamt.setBackgroundResource(R.color.transparent)
                    hundreedamt.setBackgroundResource(R.color.transparent)
                    twohundreedamt.setBackgroundResource(R.color.transparent)
                    fivehundreedamt.setBackgroundResource(R.color.transparent)
                    onethousandamt.setBackgroundResource(R.color.transparent)
                    twothousandamt.setBackgroundResource(R.color.transparent)
                    threethousandamt.setBackgroundResource(R.color.transparent)
                    fourthousandamt.setBackgroundResource(R.color.yellow)
                    pay_amt = fourthousandamtText.text.toString().replace("₹","")
                    print(pay_amt)
                })
                // Same confirmation flow: with pay_amt "2000" the summary shows GST 360.0 and
                // 2360.0 payable.
                add.setOnClickListener(View.OnClickListener {
                    val (isValidUserId,messageAmtValidate) = inputAmtValidate(pay_amt.toString())
                    if (isValidUserId) {
                        val inflater = LayoutInflater.from(context)
                        val popupView = inflater.inflate(R.layout.service_payment_info, null)
                        val addProduct = popupView.findViewById<TextView>(R.id.textView28)
                        val addMoney = popupView.findViewById<TextView>(R.id.proceedTopay)
                        val amt = popupView.findViewById<TextView>(R.id.rechargeAmts)
                        val gsts = popupView.findViewById<TextView>(R.id.gstAmts)
                        val payableamts = popupView.findViewById<TextView>(R.id.payableamts)
                        val builder = AlertDialog.Builder(context)
                        builder.setView(popupView)
                        builder.setCancelable(false)
                        val payAlert = builder.create()
                        payAlert?.window?.setBackgroundDrawable(colorDrawable)
                        payAlert?.window?.attributes?.gravity = Gravity.BOTTOM
                        payAlert?.window?.attributes = payAlert?.window?.attributes
                        payAlert?.window?.attributes?.windowAnimations = R.style.DialogAnimation
                        payAlert.show()
                        amt.text = pay_amt.toString()
                        // pay_amt is non-null here because "null" was rejected just above.
                        val a = pay_amt!!.toDouble()
                        val b = 18
                        val c = b.toDouble()
                        val d = c.div(100)* a
                        gsts.text = d.toString()
                        val e = a.plus(d)
                        payableamts.text = e.toString()

                        addProduct.setOnClickListener(View.OnClickListener {

                            payAlert.dismiss()
                        })
                        // Hands off to Add_money_wallet and closes both dialogs, leaving this
                        // screen in place.
                        addMoney.setOnClickListener(View.OnClickListener {

                            val amts = pay_amt!!.toDouble().plus(d)

                            var gsts  = d
                            val callIntent = Intent(context, Add_money_wallet::class.java)
                            callIntent.putExtra("payAmount", amts.toString().trim())
                            callIntent.putExtra("skiptWalletActivity", "yes")
                            callIntent.putExtra("swk_Service_Consultancy_id",models.id.toString())
                            callIntent.putExtra("pGateWaytypeCategory","consultancy")
                            callIntent.putExtra("gstAmts",gsts.toString().trim())
                            callIntent.putExtra("rechargeAmt", pay_amt!!.trim())
                            context.startActivity(callIntent)
                            payAlert.dismiss()
                            alert.dismiss()
                        })
                    } else {
                        Toast.makeText(context, messageAmtValidate, Toast.LENGTH_SHORT).show()
                    }
                })
                cancel.setOnClickListener(View.OnClickListener {

                    alert.dismiss()

                })
            }

        }

        // This mode is chosen when the adapter is built. "Call" shows only the voice button with
        // consult_charges, "videoCall" only the video button with video_rate, and any other value
        // shows the chat button with chat_rate. The price text and the visible button always come
        // from the same rate field.
        if (setData == "Call")
        {
            holder.consultancyCalls.visibility = View.VISIBLE
            holder.amtcharge.text = models.consult_charges
            holder.consultancyChats.visibility = View.GONE
            holder.consultancyVideoCalls.visibility = View.GONE
        }
        else if(setData == "videoCall"){
            holder.amtcharge.text = models.video_rate
            holder.consultancyCalls.visibility = View.GONE
            holder.consultancyChats.visibility = View.GONE
            holder.consultancyVideoCalls.visibility = View.VISIBLE
        }
        else
        {
            holder.amtcharge.text = models.chat_rate
            holder.consultancyCalls.visibility = View.GONE
            holder.consultancyChats.visibility = View.VISIBLE
            holder.consultancyVideoCalls.visibility = View.GONE
        }
    }
    /**
     * Upper-cases just the first character and keeps the rest unchanged, so "tax expert" becomes
     * "Tax expert"; it does not cut the text at the first space. An empty string returns ""
     * instead of indexing past the end.
     */
    fun getFirstName(fullName: String): String {
        return if (fullName.length > 0)
            Character.toUpperCase(fullName[0]).toString() + fullName.substring(1)
        else
            ""
    }
    /**
     * Rejects only the literal string "null", which is what an unset pay_amt becomes through
     * toString(). Any other text, even an empty one, counts as valid. The caller destructures the
     * pair and shows the message in a Toast when the Boolean is false.
     */
    fun inputAmtValidate(input: String): Pair<Boolean, String> {

        return if (input == "null") {
            Pair(false, "Please Choose The Amount")
        } else {
            Pair(true,"Valid Amount .")
        }
    }
    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for the same position and creates a new one for each distinct position.
     */
    override fun getItemViewType(position: Int): Int {
        return position

    }

    /**
     * The row count follows the list size; an empty list shows no cards.
     */
    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Looks up every card view once, when the holder is created. Each cast needs the id to exist
     * in consultant_view_list with that widget type; a missing id makes the cast fail as soon as
     * the holder is built.
     */
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var username = itemView.findViewById(R.id.textView10) as TextView
        var displayiimg = itemView.findViewById(R.id.displayCircularimg) as ImageView
        var ratingbar = itemView.findViewById(R.id.ratingBar) as RatingBar
        var professionname = itemView.findViewById(R.id.textView11) as TextView
        var language = itemView.findViewById(R.id.textView12) as TextView
        var contdesc = itemView.findViewById(R.id.textView13) as TextView
        /**
         * Shows the price of whichever service setData selects.
         */
        var amtcharge = itemView.findViewById(R.id.amtcharges) as TextView
        var workdone = itemView.findViewById(R.id.textView14) as TextView
        /**
         * The three service buttons. Their labels also supply the verb in the minimum-balance
         * message.
         */
        val consultancyCalls = itemView.findViewById(R.id.consultancyCall) as TextView
        val consultancyChats = itemView.findViewById(R.id.consultancyChat) as TextView
        val consultancyVideoCalls = itemView.findViewById(R.id.consultancyVideoCall) as TextView
        /**
         * Verified badge, shown or hidden from consult_status on each bind.
         */
        val verifiedIcon = itemView.findViewById(R.id.imageView10) as ImageView


    }

    interface OnClickListener {
        fun OnItemClick(slots: Consultancy_ListModel, position: Int, flag: String)
    }

}
