/*
 * Fills a horizontal list of consultant cards. A tap on a card's video call controls leads either
 * to a call or to a wallet top-up. onBindViewHolder fills each card from its Consultancy_ListModel
 * and wires three listeners: the photo opens the profile screen, and the card button and the text
 * button both compare the wallet balance given at construction with five minutes at the
 * consultant's video_rate. When the balance is larger, VideoCall_Activity starts with the
 * consultant's details and the host activity finishes; otherwise a bottom dialog offers fixed
 * recharge amounts. The chosen amount lives in a local payAmt that the dialog's listeners share,
 * is checked by inputAmtValidate, is shown with 18% GST in a second dialog, and is then handed to
 * Add_money_wallet.
 */
package com.peldato.taxhelp.home.ui.home.HomeAdapter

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
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import com.peldato.taxhelp.home.ui.orderhistory.Add_money_wallet
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.VideoCall_Activity
import com.peldato.taxhelp.models.Consultancy_ListModel
import com.bumptech.glide.Glide

/**
 * Holds the consultant list, the context used for inflating, Glide and starting activities, and
 * balanceAmt, the wallet balance as text. balanceAmt is parsed with toInt on every video call tap,
 * so it must hold a plain whole number. It is fixed for the adapter's life, so a changed balance
 * needs a new adapter.
 */
class HorizontialVideoConsultant(private val arrayList: List<Consultancy_ListModel>, private val context: Context,private val balanceAmt: String) : RecyclerView.Adapter<HorizontialVideoConsultant.ChildHolder>(){
    /**
     * Fully transparent drawable set as the window background of every dialog built here, so only
     * the inflated layout's own shapes show, not the default dialog frame.
     */
    val colorDrawable: ColorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    /**
     * Looks up all card views once per inflated item, so onBindViewHolder only assigns text,
     * images and listeners.
     */
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var username: TextView = itemView.findViewById(R.id.consultantName)
        var displayiimg: ImageView = itemView.findViewById(R.id.consultantProfile)
        var amtcharge: TextView = itemView.findViewById(R.id.consultantAmount)
        // The card-level video call area. Its listener and the one on textVideoCall run the same
        // balance check and the same dialogs.
        var imgVideoCall: ConstraintLayout = itemView.findViewById(R.id.homeconsultancyImgVideoCall)
        var textVideoCall: TextView = itemView.findViewById(R.id.homeconsultancyTextVideoCall)
        var profession: TextView = itemView.findViewById(R.id.consultantProfession)
    }
    /**
     * Inflates with attachToRoot false so the RecyclerView itself attaches the item, while the
     * parent still supplies the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView =
            inflater.inflate(R.layout.horizontial_video_call_consultant, parent, false)
        return ChildHolder(itemView)
    }
    /**
     * Sets every field of the card and replaces all its listeners on each bind. Each listener
     * closes over this position's model, so a tap acts on the consultant whose card it is.
     */
    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        val model = arrayList[position]
        // Only the first word of the name is shown, title-cased; "alpha beta" becomes "Alpha".
        holder.username.text = getFirstName(model.name.toString())
        // A profession whose title-cased form runs past 20 characters is shown as "Consultant"
        // instead; see formatSentence.
        holder.profession.text = formatSentence(model.profession.toString())
        // Glide is called only for a non-empty value that begins with http or https in any letter
        // case. Any other value leaves the ImageView as it is, since no placeholder or clear is
        // set here.
        if (!model.profile_img.equals("")){
            val urlcheck=model.profile_img
            if (urlcheck != null) {
                // Lowercasing first lets an upper-case scheme pass too. A value beginning with
                // https also begins with http, so the http test alone decides the outcome.
                if (urlcheck.lowercase().startsWith("https")||urlcheck.lowercase().startsWith("http")){
                    Glide.with(context).load(model.profile_img).into(holder.displayiimg)
                }
            }

        }

        // A photo tap opens the consultant's profile, passing user_id under consultant_id. The new
        // screen slides in from the right when the context is an Activity; the as? cast skips the
        // animation for any other context.
        holder.displayiimg.setOnClickListener {
            val intent = Intent(context, ConsultantProfile::class.java)
            intent.putExtra("consultant_id",model.user_id)
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }


        // The rate is shown as a bare number, with no currency sign added here.
        holder.amtcharge.text=model.video_rate.toString()
        holder.imgVideoCall.setOnClickListener {
            // The balance must be strictly greater than five minutes at the rate. With a
            // video_rate of 30 the bar is 150, so a balance of 150 opens the top-up dialog and 151
            // starts the call. Both sides go through toInt, so a balance or rate with a decimal
            // point or other text throws NumberFormatException here.
            if (balanceAmt.toInt() > model.video_rate.toString().toInt() * 5) {
                // Everything the call screen needs travels as string extras under these exact
                // keys. The balance is passed as received, and the rate as text.
                val intent = Intent(context, VideoCall_Activity::class.java)
                intent.putExtra("ConsultantNameIntake", getFirstName(model.name.toString()))
                intent.putExtra("ConsultantCategoryIntake", "Video Call")
                intent.putExtra("userplayerId", model.player_id.toString())
                intent.putExtra("WalletbalanceAmt", balanceAmt)
                intent.putExtra("consultantAmt", model.video_rate.toString())
                intent.putExtra("businessuserId", model.user_id.toString())
                intent.putExtra("consultancyId", model.id.toString())
                intent.putExtra("Axpertzbusinessconst_desc", model.const_desc.toString())
                intent.putExtra("videoCallMsg","yy")
                // After the call starts, the host activity is finished, so going back from the
                // call does not return to this list. The plain cast on the next line needs the
                // context to be an Activity.
                context.startActivity(intent)
                (context as Activity).finish()
            } else {
                val inflater = LayoutInflater.from(context)
                // Inflated with a null root because the AlertDialog takes the view. The layout
                // supplies the message, a close view, a proceed view and eight amount chips, each
                // a LinearLayout row holding a TextView.
                val itemView = inflater.inflate(R.layout.consultancy_pop_up_amt, null)
                val textView22 = itemView.findViewById<TextView>(R.id.textView22)
                val textView28 = itemView.findViewById<TextView>(R.id.textView28)
                val textProceedzero = itemView.findViewById<TextView>(R.id.proceedConsultancyTopay)
                val fiftyAmtId = itemView.findViewById<LinearLayout>(R.id.fiftyrupeeid)
                val hundreedAmtId = itemView.findViewById<LinearLayout>(R.id.hundreedrupeeid)
                val twohundreedAmtId = itemView.findViewById<LinearLayout>(R.id.twohundreedrupeeid)
                val fivehundreedAmtId = itemView.findViewById<LinearLayout>(R.id.fivehundreedrupeeid)
                val onethousendAmtId = itemView.findViewById<LinearLayout>(R.id.onethousandrupeeid)
                val twothousendAmtId = itemView.findViewById<LinearLayout>(R.id.twothousandrupeeid)
                val threethousendAmtId =
                    itemView.findViewById<LinearLayout>(R.id.threethousandrupeeid)
                val fourthousendAmtId = itemView.findViewById<LinearLayout>(R.id.fourthousandrupeeid)
                val textfifty = itemView.findViewById<TextView>(R.id.fiftytextid)
                val textHundread = itemView.findViewById<TextView>(R.id.hundreadtextid)
                val textTwohundread = itemView.findViewById<TextView>(R.id.twohundreadtextid)
                val textFivehundread = itemView.findViewById<TextView>(R.id.fivehundreadtextid)
                val textOnethousend = itemView.findViewById<TextView>(R.id.onethousandtextid)
                val textTwothousend = itemView.findViewById<TextView>(R.id.twothousandtextid)
                val textThreethousend = itemView.findViewById<TextView>(R.id.threethousandtextid)
                val textFourthousend = itemView.findViewById<TextView>(R.id.fourthousandtextid)
                val builder = AlertDialog.Builder(context)
                builder.setView(itemView)
                // Not cancelable, so back presses and outside taps do nothing. Only the close view
                // or a completed payment hand-off dismisses it.
                builder.setCancelable(false)
                val dialog = builder.create()

                // The window is set up between create and show: a transparent background, the
                // window pinned to the bottom, and the DialogAnimation style for enter and exit.
                dialog.window?.setBackgroundDrawable(colorDrawable)
                dialog.window?.attributes?.gravity = Gravity.BOTTOM
                dialog.window?.setAttributes(dialog.window?.attributes)
                dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
                dialog.show()
                // The minimum shown is video_rate × 5, the figure the button compared against. For
                // example, a video_rate of 30 shows INR 150.
                textView22.text = "Minimum balance of 5 minutes (INR " + model.video_rate.toString().toInt()*5+") is required to start video call with " +getFirstName(model.name.toString())
                // Starts null and is set by whichever chip was tapped last. The proceed listener
                // reads it later, so it uses the choice standing when proceed is pressed. Each tap
                // on the video call control builds a fresh dialog with its own payAmt.
                var payAmt:String? = null
                // Each chip listener highlights its own row in yellow and clears the other seven
                // to transparent, so at most one row looks selected. It then stores that chip's
                // text as the amount.
                textfifty.setOnClickListener {
                    fiftyAmtId.setBackgroundResource(R.color.yellow)
                    hundreedAmtId.setBackgroundResource(R.color.transparent)
                    twohundreedAmtId.setBackgroundResource(R.color.transparent)
                    fivehundreedAmtId.setBackgroundResource(R.color.transparent)
                    onethousendAmtId.setBackgroundResource(R.color.transparent)
                    twothousendAmtId.setBackgroundResource(R.color.transparent)
                    threethousendAmtId.setBackgroundResource(R.color.transparent)
                    fourthousendAmtId.setBackgroundResource(R.color.transparent)
                    payAmt = textfifty.text.toString().replace("₹", "")
                    val amountnumeric = payAmt
                    print(amountnumeric)
                }
                // Same selection pattern as the fifty chip; only the highlighted row and the
                // stored text differ.
                textHundread.setOnClickListener {
                    hundreedAmtId.setBackgroundResource(R.color.yellow)
                    fiftyAmtId.setBackgroundResource(R.color.transparent)
                    twohundreedAmtId.setBackgroundResource(R.color.transparent)
                    fivehundreedAmtId.setBackgroundResource(R.color.transparent)
                    onethousendAmtId.setBackgroundResource(R.color.transparent)
                    twothousendAmtId.setBackgroundResource(R.color.transparent)
                    threethousendAmtId.setBackgroundResource(R.color.transparent)
                    fourthousendAmtId.setBackgroundResource(R.color.transparent)
                    payAmt = textHundread.text.toString().replace("₹", "")
                    val amountnumeric = payAmt
                    print(amountnumeric)
                }
                textTwohundread.setOnClickListener {
                    twohundreedAmtId.setBackgroundResource(R.color.yellow)
                    hundreedAmtId.setBackgroundResource(R.color.transparent)
                    fiftyAmtId.setBackgroundResource(R.color.transparent)
                    fivehundreedAmtId.setBackgroundResource(R.color.transparent)
                    onethousendAmtId.setBackgroundResource(R.color.transparent)
                    twothousendAmtId.setBackgroundResource(R.color.transparent)
                    threethousendAmtId.setBackgroundResource(R.color.transparent)
                    fourthousendAmtId.setBackgroundResource(R.color.transparent)
                    payAmt = textTwohundread.text.toString().replace("₹", "")
                    val amountnumeric = payAmt
                    print(amountnumeric)
                }
                textFivehundread.setOnClickListener {
                    fivehundreedAmtId.setBackgroundResource(R.color.yellow)
                    hundreedAmtId.setBackgroundResource(R.color.transparent)
                    twohundreedAmtId.setBackgroundResource(R.color.transparent)
                    onethousendAmtId.setBackgroundResource(R.color.transparent)
                    fiftyAmtId.setBackgroundResource(R.color.transparent)
                    twothousendAmtId.setBackgroundResource(R.color.transparent)
                    threethousendAmtId.setBackgroundResource(R.color.transparent)
                    fourthousendAmtId.setBackgroundResource(R.color.transparent)
                    payAmt = textFivehundread.text.toString().replace("₹", "")
                    val amountnumeric = payAmt
                    print(amountnumeric)
                }
                textOnethousend.setOnClickListener {
                    onethousendAmtId.setBackgroundResource(R.color.yellow)
                    hundreedAmtId.setBackgroundResource(R.color.transparent)
                    twohundreedAmtId.setBackgroundResource(R.color.transparent)
                    fivehundreedAmtId.setBackgroundResource(R.color.transparent)
                    fiftyAmtId.setBackgroundResource(R.color.transparent)
                    twothousendAmtId.setBackgroundResource(R.color.transparent)
                    threethousendAmtId.setBackgroundResource(R.color.transparent)
                    fourthousendAmtId.setBackgroundResource(R.color.transparent)
                    payAmt = textOnethousend.text.toString().replace("₹", "")
                    val amountnumeric = payAmt
                    print(amountnumeric)
                }
                textTwothousend.setOnClickListener {
                    twothousendAmtId.setBackgroundResource(R.color.yellow)
                    hundreedAmtId.setBackgroundResource(R.color.transparent)
                    twohundreedAmtId.setBackgroundResource(R.color.transparent)
                    fivehundreedAmtId.setBackgroundResource(R.color.transparent)
                    onethousendAmtId.setBackgroundResource(R.color.transparent)
                    fiftyAmtId.setBackgroundResource(R.color.transparent)
                    threethousendAmtId.setBackgroundResource(R.color.transparent)
                    fourthousendAmtId.setBackgroundResource(R.color.transparent)
                    payAmt = textTwothousend.text.toString().replace("₹", "")
                    val amountnumeric = payAmt
                    print(amountnumeric)
                }

                textThreethousend.setOnClickListener {
                    threethousendAmtId.setBackgroundResource(R.color.yellow)
                    hundreedAmtId.setBackgroundResource(R.color.transparent)
                    twohundreedAmtId.setBackgroundResource(R.color.transparent)
                    fivehundreedAmtId.setBackgroundResource(R.color.transparent)
                    onethousendAmtId.setBackgroundResource(R.color.transparent)
                    twothousendAmtId.setBackgroundResource(R.color.transparent)
                    fiftyAmtId.setBackgroundResource(R.color.transparent)
                    fourthousendAmtId.setBackgroundResource(R.color.transparent)
                    payAmt = textThreethousend.text.toString().replace("₹", "")
                    val amountnumeric = payAmt
                    print(amountnumeric)
                }
                textFourthousend.setOnClickListener {
                    fourthousendAmtId.setBackgroundResource(R.color.yellow)
                    hundreedAmtId.setBackgroundResource(R.color.transparent)
                    twohundreedAmtId.setBackgroundResource(R.color.transparent)
                    fivehundreedAmtId.setBackgroundResource(R.color.transparent)
                    onethousendAmtId.setBackgroundResource(R.color.transparent)
                    twothousendAmtId.setBackgroundResource(R.color.transparent)
                    threethousendAmtId.setBackgroundResource(R.color.transparent)
                    fiftyAmtId.setBackgroundResource(R.color.transparent)
                    payAmt = textFourthousend.text.toString().replace("₹", "")
                    val amountnumeric = payAmt
                    print(amountnumeric)
                }
                // Proceed works in two steps. It checks that a chip was chosen, then shows a
                // second bottom dialog with the GST breakdown, whose own proceed opens the wallet
                // top-up.
                textProceedzero.setOnClickListener {
                    // payAmt.toString() on a null String? yields the text "null", which is exactly
                    // what inputAmtValidate rejects. Pressing proceed with no chip selected
                    // therefore shows a toast instead of the breakdown.
                    val inputAmt = inputAmtValidate(payAmt.toString())
                    if (inputAmt.first) {
                        val inflater = LayoutInflater.from(context)
                        // The breakdown dialog is stacked over the amount dialog, which stays open
                        // underneath until the hand-off completes or the breakdown is closed.
                        val itemView = inflater.inflate(R.layout.service_payment_info, null)
                        val textView28 = itemView.findViewById<TextView>(R.id.textView28)
                        val textProceedTopay = itemView.findViewById<TextView>(R.id.proceedTopay)
                        val rechargeAmt = itemView.findViewById<TextView>(R.id.rechargeAmts)
                        val gstAmt = itemView.findViewById<TextView>(R.id.gstAmts)
                        val payableAmt = itemView.findViewById<TextView>(R.id.payableamts)
                        val builder1 = AlertDialog.Builder(context)
                        builder1.setView(itemView)
                        builder1.setCancelable(false)
                        val dialog1 = builder1.create()
                        dialog1.window?.setBackgroundDrawable(colorDrawable)
                        dialog1.window?.attributes?.gravity = Gravity.BOTTOM
                        dialog1.window?.setAttributes(dialog1.window?.attributes)
                        dialog1.window?.attributes?.windowAnimations = R.style.DialogAnimation
                        dialog1.show()
                        // The amount before tax, captured when this breakdown opens and later sent
                        // as rechargeAmt.
                        val payamtNoGst = payAmt.toString()
                        val gstPercentage: Int = 18 // Provide the GST percentage here
                        rechargeAmt.text = payAmt.toString()
                        // GST is 18% of the chosen amount, worked in Double: for 100 the tax is 18
                        // and the payable total is 118. The !! holds here because validation has
                        // already turned away a null payAmt.
                        val gstValue = (gstPercentage.toDouble() / 100) * payAmt!!.toDouble()
                        gstAmt.text = gstValue.toString()
                        // All three figures are Double.toString output, so a whole amount shows
                        // with a trailing ".0".
                        payableAmt.text = (payAmt!!.toDouble() + gstValue).toString()
                        // Closing the breakdown returns to the amount dialog with the selection
                        // intact, so another chip can be picked and proceed pressed again.
                        textView28.setOnClickListener {
                            dialog1.dismiss()
                        }
                        textProceedTopay.setOnClickListener {
                            // The total sent is payAmt plus the gstValue computed when this
                            // breakdown opened.
                            val totalAmtPayment =
                                ((payAmt!!.toDouble() + gstValue).toString()).trim()
                            val rechargeServAmtNoGst = payamtNoGst.trim()
                            val gstServAmtNoGst = gstValue.toString().trim()
                            // The wallet screen receives the total to charge, the GST and pre-tax
                            // parts separately, the consultancy id, "consultancy" as the gateway
                            // category, and "yes" under skiptWalletActivity.
                            val intent = Intent(context, Add_money_wallet::class.java)
                            intent.putExtra("payAmount", totalAmtPayment)
                            intent.putExtra("skiptWalletActivity", "yes")
                            intent.putExtra("swk_Service_Consultancy_id", model.id.toString())
                            intent.putExtra("pGateWaytypeCategory","consultancy")
                            intent.putExtra("gstAmts", gstServAmtNoGst)
                            intent.putExtra("rechargeAmt", rechargeServAmtNoGst)
                            context.startActivity(intent)
                            // Both dialogs close once the wallet screen is started. Unlike the
                            // call path, the host activity is not finished here.
                            dialog1.dismiss()
                            dialog.dismiss()
                        }


                    } else {
                        // The message comes from inputAmtValidate, so when no chip is selected the
                        // toast reads "Please Choose The Amount".
                        val message = inputAmt.second.toString()
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }

                }
                // The close view only dismisses the amount dialog. No choice survives, because the
                // next tap builds a new dialog with a fresh payAmt.
                textView28.setOnClickListener {
                    dialog.dismiss()
                }

            }
        }
        // The label under the card takes the same path as the card button, so the two blocks must
        // be changed together to keep their rules alike.
        holder.textVideoCall.setOnClickListener {
            // The text button repeats the card's check and hand-off with video_rate.
            if (balanceAmt.toInt() > model.video_rate.toString().toInt() * 5) {
                val intent = Intent(context, VideoCall_Activity::class.java)
                intent.putExtra("ConsultantNameIntake", getFirstName(model.name.toString()))
                intent.putExtra("ConsultantCategoryIntake", "Video Call")
                intent.putExtra("userplayerId", model.player_id.toString())
                intent.putExtra("WalletbalanceAmt", balanceAmt)
                intent.putExtra("consultantAmt", model.video_rate.toString())
                intent.putExtra("businessuserId", model.user_id.toString())
                intent.putExtra("consultancyId", model.id.toString())
                intent.putExtra("Axpertzbusinessconst_desc", model.const_desc.toString())
                intent.putExtra("videoCallMsg","yy")
                context.startActivity(intent)
                (context as Activity).finish()
            } else {
                // This dialog is built and wired line for line like the card button's, with its
                // own payAmt and its own pair of dialogs.
                val inflater = LayoutInflater.from(context)
                val itemView = inflater.inflate(R.layout.consultancy_pop_up_amt, null)
                val textView22 = itemView.findViewById<TextView>(R.id.textView22)
                val textView28 = itemView.findViewById<TextView>(R.id.textView28)
                val textProceedzero = itemView.findViewById<TextView>(R.id.proceedConsultancyTopay)
                val fiftyAmtId = itemView.findViewById<LinearLayout>(R.id.fiftyrupeeid)
                val hundreedAmtId = itemView.findViewById<LinearLayout>(R.id.hundreedrupeeid)
                val twohundreedAmtId = itemView.findViewById<LinearLayout>(R.id.twohundreedrupeeid)
                val fivehundreedAmtId = itemView.findViewById<LinearLayout>(R.id.fivehundreedrupeeid)
                val onethousendAmtId = itemView.findViewById<LinearLayout>(R.id.onethousandrupeeid)
                val twothousendAmtId = itemView.findViewById<LinearLayout>(R.id.twothousandrupeeid)
                val threethousendAmtId =
                    itemView.findViewById<LinearLayout>(R.id.threethousandrupeeid)
                val fourthousendAmtId = itemView.findViewById<LinearLayout>(R.id.fourthousandrupeeid)
                val textfifty = itemView.findViewById<TextView>(R.id.fiftytextid)
                val textHundread = itemView.findViewById<TextView>(R.id.hundreadtextid)
                val textTwohundread = itemView.findViewById<TextView>(R.id.twohundreadtextid)
                val textFivehundread = itemView.findViewById<TextView>(R.id.fivehundreadtextid)
                val textOnethousend = itemView.findViewById<TextView>(R.id.onethousandtextid)
                val textTwothousend = itemView.findViewById<TextView>(R.id.twothousandtextid)
                val textThreethousend = itemView.findViewById<TextView>(R.id.threethousandtextid)
                val textFourthousend = itemView.findViewById<TextView>(R.id.fourthousandtextid)
                val builder = AlertDialog.Builder(context)
                builder.setView(itemView)
                builder.setCancelable(false)
                val dialog = builder.create()
                dialog.window?.setBackgroundDrawable(colorDrawable)
                dialog.window?.attributes?.gravity = Gravity.BOTTOM
                dialog.window?.setAttributes(dialog.window?.attributes)
                dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
                dialog.show()
                // Same minimum-balance text as the other button: video_rate × 5.
                textView22.text = "Minimum balance of 5 minutes (INR " + model.video_rate.toString().toInt()*5+") is required to start video call with " +getFirstName(model.name.toString())
                // Separate from the card button's payAmt, so a choice made in one control's dialog
                // is not seen by the other's.
                var payAmt:String? = null
                textfifty.setOnClickListener {
                    fiftyAmtId.setBackgroundResource(R.color.yellow)
                    hundreedAmtId.setBackgroundResource(R.color.transparent)
                    twohundreedAmtId.setBackgroundResource(R.color.transparent)
                    fivehundreedAmtId.setBackgroundResource(R.color.transparent)
                    onethousendAmtId.setBackgroundResource(R.color.transparent)
                    twothousendAmtId.setBackgroundResource(R.color.transparent)
                    threethousendAmtId.setBackgroundResource(R.color.transparent)
                    fourthousendAmtId.setBackgroundResource(R.color.transparent)
                    payAmt = textfifty.text.toString().replace("₹", "")
                    val amountnumeric = payAmt
                    print(amountnumeric)
                }
                textHundread.setOnClickListener {
                    hundreedAmtId.setBackgroundResource(R.color.yellow)
                    fiftyAmtId.setBackgroundResource(R.color.transparent)
                    twohundreedAmtId.setBackgroundResource(R.color.transparent)
                    fivehundreedAmtId.setBackgroundResource(R.color.transparent)
                    onethousendAmtId.setBackgroundResource(R.color.transparent)
                    twothousendAmtId.setBackgroundResource(R.color.transparent)
                    threethousendAmtId.setBackgroundResource(R.color.transparent)
                    fourthousendAmtId.setBackgroundResource(R.color.transparent)
                    payAmt = textHundread.text.toString().replace("₹", "")
                    val amountnumeric = payAmt
                    print(amountnumeric)
                }
                textTwohundread.setOnClickListener {
                    twohundreedAmtId.setBackgroundResource(R.color.yellow)
                    hundreedAmtId.setBackgroundResource(R.color.transparent)
                    fiftyAmtId.setBackgroundResource(R.color.transparent)
                    fivehundreedAmtId.setBackgroundResource(R.color.transparent)
                    onethousendAmtId.setBackgroundResource(R.color.transparent)
                    twothousendAmtId.setBackgroundResource(R.color.transparent)
                    threethousendAmtId.setBackgroundResource(R.color.transparent)
                    fourthousendAmtId.setBackgroundResource(R.color.transparent)
                    payAmt = textTwohundread.text.toString().replace("₹", "")
                    val amountnumeric = payAmt
                    print(amountnumeric)
                }
                textFivehundread.setOnClickListener {
                    fivehundreedAmtId.setBackgroundResource(R.color.yellow)
                    hundreedAmtId.setBackgroundResource(R.color.transparent)
                    twohundreedAmtId.setBackgroundResource(R.color.transparent)
                    onethousendAmtId.setBackgroundResource(R.color.transparent)
                    fiftyAmtId.setBackgroundResource(R.color.transparent)
                    twothousendAmtId.setBackgroundResource(R.color.transparent)
                    threethousendAmtId.setBackgroundResource(R.color.transparent)
                    fourthousendAmtId.setBackgroundResource(R.color.transparent)
                    payAmt = textFivehundread.text.toString().replace("₹", "")
                    val amountnumeric = payAmt
                    print(amountnumeric)
                }
                textOnethousend.setOnClickListener {
                    onethousendAmtId.setBackgroundResource(R.color.yellow)
                    hundreedAmtId.setBackgroundResource(R.color.transparent)
                    twohundreedAmtId.setBackgroundResource(R.color.transparent)
                    fivehundreedAmtId.setBackgroundResource(R.color.transparent)
                    fiftyAmtId.setBackgroundResource(R.color.transparent)
                    twothousendAmtId.setBackgroundResource(R.color.transparent)
                    threethousendAmtId.setBackgroundResource(R.color.transparent)
                    fourthousendAmtId.setBackgroundResource(R.color.transparent)
                    payAmt = textOnethousend.text.toString().replace("₹", "")
                    val amountnumeric = payAmt
                    print(amountnumeric)
                }
                textTwothousend.setOnClickListener {
                    twothousendAmtId.setBackgroundResource(R.color.yellow)
                    hundreedAmtId.setBackgroundResource(R.color.transparent)
                    twohundreedAmtId.setBackgroundResource(R.color.transparent)
                    fivehundreedAmtId.setBackgroundResource(R.color.transparent)
                    onethousendAmtId.setBackgroundResource(R.color.transparent)
                    fiftyAmtId.setBackgroundResource(R.color.transparent)
                    threethousendAmtId.setBackgroundResource(R.color.transparent)
                    fourthousendAmtId.setBackgroundResource(R.color.transparent)
                    payAmt = textTwothousend.text.toString().replace("₹", "")
                    val amountnumeric = payAmt
                    print(amountnumeric)
                }

                textThreethousend.setOnClickListener {
                    threethousendAmtId.setBackgroundResource(R.color.yellow)
                    hundreedAmtId.setBackgroundResource(R.color.transparent)
                    twohundreedAmtId.setBackgroundResource(R.color.transparent)
                    fivehundreedAmtId.setBackgroundResource(R.color.transparent)
                    onethousendAmtId.setBackgroundResource(R.color.transparent)
                    twothousendAmtId.setBackgroundResource(R.color.transparent)
                    fiftyAmtId.setBackgroundResource(R.color.transparent)
                    fourthousendAmtId.setBackgroundResource(R.color.transparent)
                    payAmt = textThreethousend.text.toString().replace("₹", "")
                    val amountnumeric = payAmt
                    print(amountnumeric)
                }
                textFourthousend.setOnClickListener {
                    fourthousendAmtId.setBackgroundResource(R.color.yellow)
                    hundreedAmtId.setBackgroundResource(R.color.transparent)
                    twohundreedAmtId.setBackgroundResource(R.color.transparent)
                    fivehundreedAmtId.setBackgroundResource(R.color.transparent)
                    onethousendAmtId.setBackgroundResource(R.color.transparent)
                    twothousendAmtId.setBackgroundResource(R.color.transparent)
                    threethousendAmtId.setBackgroundResource(R.color.transparent)
                    fiftyAmtId.setBackgroundResource(R.color.transparent)
                    payAmt = textFourthousend.text.toString().replace("₹", "")
                    val amountnumeric = payAmt
                    print(amountnumeric)
                }
                // Validation, the 18% breakdown and the hand-off match the card button's proceed
                // listener, except for where the pre-tax amount is read.
                textProceedzero.setOnClickListener {
                    val inputAmt = inputAmtValidate(payAmt.toString())
                    if (inputAmt.first) {
                        val inflater = LayoutInflater.from(context)
                        val itemView = inflater.inflate(R.layout.service_payment_info, null)
                        val textView28 = itemView.findViewById<TextView>(R.id.textView28)
                        val textProceedTopay = itemView.findViewById<TextView>(R.id.proceedTopay)
                        val rechargeAmt = itemView.findViewById<TextView>(R.id.rechargeAmts)
                        val gstAmt = itemView.findViewById<TextView>(R.id.gstAmts)
                        val payableAmt = itemView.findViewById<TextView>(R.id.payableamts)
                        val builder1 = AlertDialog.Builder(context)
                        builder1.setView(itemView)
                        builder1.setCancelable(false)
                        val dialog1 = builder1.create()
                        dialog1.window?.setBackgroundDrawable(colorDrawable)
                        dialog1.window?.attributes?.gravity = Gravity.BOTTOM
                        dialog1.window?.setAttributes(dialog1.window?.attributes)
                        dialog1.window?.attributes?.windowAnimations = R.style.DialogAnimation
                        dialog1.show()
                        // No copy of the pre-tax amount is kept when this breakdown opens, unlike
                        // the card button's payamtNoGst.
                        val gstPercentage: Int = 18 // Provide the GST percentage here
                        rechargeAmt.text = payAmt.toString()
                        val gstValue = (gstPercentage.toDouble() / 100) * payAmt!!.toDouble()
                        gstAmt.text = gstValue.toString()
                        payableAmt.text = (payAmt!!.toDouble() + gstValue).toString()
                        textView28.setOnClickListener {
                            dialog1.dismiss()
                        }
                        textProceedTopay.setOnClickListener {
                            val totalAmtPayment =
                                ((payAmt!!.toDouble() + gstValue).toString()).trim()
                            val intent = Intent(context, Add_money_wallet::class.java)
                            intent.putExtra("payAmount", totalAmtPayment)
                            intent.putExtra("skiptWalletActivity", "yes")
                            intent.putExtra("swk_Service_Consultancy_id", model.id.toString())
                            intent.putExtra("pGateWaytypeCategory","consultancy")
                            intent.putExtra("gstAmts", gstValue.toString().trim())
                            // Reads and trims payAmt when pay is pressed, whereas the card button
                            // sends the value it captured when the breakdown opened.
                            intent.putExtra("rechargeAmt", payAmt!!.trim())
                            context.startActivity(intent)
                            dialog1.dismiss()
                            dialog.dismiss()
                        }


                    } else {
                        val message = inputAmt.second.toString()
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }

                }
                textView28.setOnClickListener {
                    dialog.dismiss()
                }

            }
        }
    }
    /**
     * Returns a flag and a message. The only input treated as missing is the literal text "null",
     * which is what payAmt.toString() gives before any chip is chosen. An empty or non-numeric
     * string passes as valid here and fails only later, when it is parsed.
     */
    fun inputAmtValidate(input: String?): Pair<Boolean, String> {
        return if (input.equals("null")) {
            Pair(false, "Please Choose The Amount")
        } else {
            Pair(true, "Valid Amount .")
        }
    }
    /**
     * One card for each entry of the list passed to the constructor.
     */
    override fun getItemCount(): Int {
        return arrayList.size
    }
    /**
     * Each position reports its own view type, so RecyclerView keeps a separate pool per position.
     * A holder is reused only for the same position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    /**
     * Splits on single spaces and title-cases the first piece. "alpha beta" gives "Alpha", while "
     * alpha" gives "" because the piece before a leading space is empty, and an empty name also
     * gives "".
     */
    fun getFirstName(fullName: String): String {
        val parts = fullName.split(" ")
        return if (parts.isNotEmpty()) {
            parts[0].replaceFirstChar { it.titlecase() }
        } else {
            ""
        }
    }
    /**
     * Title-cases the first letter of each space-separated word, leaving the rest of each word
     * unchanged. It falls back to the fixed label "Consultant" when the result is longer than 20
     * characters: "chartered accountant" becomes "Chartered Accountant", exactly 20 characters,
     * and is kept, while anything longer is replaced.
     */
    fun formatSentence(input: String): String {
        val formattedString = input.split(" ")
            .joinToString(" ") { word ->
                word.replaceFirstChar { it.titlecase() }
            }
        // The length counts the joined string, spaces included, so a profession of exactly 20
        // characters still shows as written.
        if(formattedString.length <= 20){
            return formattedString
        }else{
            return "Consultant"
        }

    }
}
