/*
 * Fills a horizontal list of consultant cards and turns a tap on a card's chat controls into
 * either a chat launch or a wallet top-up flow. onBindViewHolder sets each row's name, profession,
 * rate and photo, then attaches click handlers that compare the wallet balance given to the
 * constructor with five times the consultant's rate. When the balance is larger, the consultant's
 * details go as extras to ConsultantChat_Activity and the host activity is finished. Otherwise a
 * bottom dialog of preset amounts opens, a second dialog adds 18 percent GST to the chosen amount,
 * and confirming starts Add_money_wallet. The chosen amount lives in a local variable shared by
 * that dialog's listeners, and inputAmtValidate, getFirstName and formatSentence shape the text.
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
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.ConsultantChat_Activity
import com.peldato.taxhelp.models.Consultancy_ListModel
import com.bumptech.glide.Glide

/**
 * balanceAmt is kept as text and parsed with toInt only when a chat control is tapped, so it must
 * hold a whole number such as "250"; text like "250.50" makes toInt throw NumberFormatException
 * inside the click handler. The same balance is compared against every row, so a new adapter is
 * needed for the rows to see a changed balance.
 */
class HomeConsultantHorizontialAdapter(
    private val arrayList: List<Consultancy_ListModel>,
    private val context: Context,
    private val balanceAmt: String
) : RecyclerView.Adapter<HomeConsultantHorizontialAdapter.ChildHolder>() {
    /**
     * The ARGB value has alpha 00, so it is fully transparent. Both dialogs use it as their window
     * background so that only the inflated layout is drawn, with no default dialog frame behind
     * it.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    /**
     * Each view is looked up once when a row is inflated. onBindViewHolder then only sets text,
     * images and listeners on these cached references.
     */
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var username: TextView = itemView.findViewById(R.id.consultantName)
        var displayiimg: ImageView = itemView.findViewById(R.id.consultantProfile)
        var amtcharge: TextView = itemView.findViewById(R.id.consultantAmount)
        var CardChat: ConstraintLayout = itemView.findViewById(R.id.homeconsultancyImgChat)
        var textChat: TextView = itemView.findViewById(R.id.homeconsultancyTextChat)
        var profession: TextView = itemView.findViewById(R.id.consultantProfession)
    }
    /**
     * Rows are inflated with attachToRoot false because RecyclerView attaches the view itself; the
     * parent is still passed so the layout's own size parameters apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.consultant_horizontal_view_list, parent, false
        )
        return ChildHolder(view)
    }

    /**
     * Each bind reads one item and installs fresh listeners that capture that item, so a tap
     * always acts on the consultant shown in the row. The two chat handlers below run the same
     * balance check and dialogs; they differ only in how the rechargeAmt extra is taken.
     */
    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        val childItem = arrayList[position]
        // toString turns a null name into the text "null", which getFirstName then shows as
        // "Null". A name such as "first second" is shown as "First".
        holder.username.text = getFirstName(childItem.name.toString())
        // formatSentence falls back to the word "Consultant" when the capitalised profession is
        // longer than 20 characters, which keeps the label short on the card.
        holder.profession.text = formatSentence(childItem.profession.toString())

        // A photo is loaded only for a non-empty url beginning with "http", which also covers
        // "https", compared without regard to case. For a null, empty or other url, no Glide
        // request is made and the image view keeps whatever it already shows.
        val url = childItem.profile_img
        // A null url gets past this check because the nullable equals returns false. It is then
        // stopped at the next line, where the safe call yields null and null == true is false.
        if (!url.equals("")) {
            if (url?.lowercase()?.startsWith("https") == true || url?.lowercase()?.startsWith("http") == true) {
                Glide.with(context).load(childItem.profile_img)
                    .into(holder.displayiimg)
            }
        }
        // Tapping the photo opens the consultant's profile, keyed by the item's user_id.
        holder.displayiimg.setOnClickListener {
            val intent = Intent(context, ConsultantProfile::class.java)
            intent.putExtra("consultant_id", childItem.user_id)
            context.startActivity(intent)
            // The slide animation can only be applied through an Activity, so a non-Activity
            // context still opens the profile, only without the custom transition.
            if (context is Activity) {
                context.overridePendingTransition(
                    R.anim.slide_in_right, R.anim.slide_out_left
                )
            }
        }
        // The rate is shown exactly as stored, with no currency sign or formatting added here.
        holder.amtcharge.text = childItem.chat_rate.toString()
        // Opening a chat needs a balance strictly above five minutes of the consultant's rate. For
        // example, chat_rate 20 gives a threshold of 100: a balance of 101 opens the chat, while a
        // balance of exactly 100 shows the top-up dialog.
        holder.CardChat.setOnClickListener {
            // Parsed on every tap rather than once per bind; a non-integer balance string throws
            // here before any dialog is shown.
            val convertedAmt = balanceAmt.toInt()
            // The rate goes through toString before toInt, so a rate whose text is not a whole
            // number, such as "12.5", throws NumberFormatException at this point.
            val adminAmt = (childItem.chat_rate.toString().toInt() * 5)
            if (convertedAmt > adminAmt) {
                // The extras below carry everything the chat screen is given about the consultant:
                // the display name, photo, player id, business user id, service id and
                // description, plus the balance and rate as strings.
                val intent = Intent(context, ConsultantChat_Activity::class.java)
                intent.putExtra(
                    "AxpertzbusinessuserName",
                    getFirstName(childItem.name.toString())
                )
                intent.putExtra(
                    "ConsultantCategoryIntake",
                    "Chat"
                )
                intent.putExtra(
                    "Axpertzbusinessprofile_img",
                    childItem.profile_img.toString()
                )
                intent.putExtra(
                    "targetPlayerId",
                    childItem.player_id.toString()
                )
                // The balance goes through unchanged as the original string, not the parsed
                // integer.
                intent.putExtra(
                    "WalletbalanceAmt", balanceAmt
                )
                // The rate is sent under "consultantAmt" as text, so the receiver sees the same
                // value the card shows.
                intent.putExtra(
                    "consultantAmt",
                    childItem.chat_rate.toString()
                )
                // "buid" is the consultant's user_id. This is the same value the profile screen
                // gets as "consultant_id", but here it is sent as a String.
                intent.putExtra(
                    "buid",
                    childItem.user_id.toString()
                )
                intent.putExtra(
                    "service_id",
                    childItem.id.toString()
                )
                intent.putExtra(
                    "Axpertzbusinessservice_name",
                    childItem.const_desc.toString()
                )
                // These two extras are fixed marker strings; they do not depend on the item.
                intent.putExtra(
                    "videoCallMsg",
                    "yy"
                )
                intent.putExtra(
                    "consultancyIntaketNotification",
                    "intake"
                )
                // After starting the chat, the host is finished so that it is removed from the
                // back stack. The cast requires the adapter's context to be an Activity; any other
                // Context throws ClassCastException here, after the chat activity has already been
                // started.
                context.startActivity(intent)
                (context as Activity).finish()
            } else {
                // Alert
                val rootView = LayoutInflater.from(context)
                    .inflate(R.layout.consultancy_pop_up_amt, null)
                // The views are looked up inside the freshly inflated dialog layout, not in the
                // row. Each tap builds a new, independent dialog with its own views and its own
                // listeners.
                val diagExitApp = rootView.findViewById<TextView>(R.id.textView22)
                val diagNo = rootView.findViewById<TextView>(R.id.textView28)
                // The confirm button runs validation on the current selection before the payment
                // summary dialog opens.
                val proceedTopay =
                    rootView.findViewById<TextView>(R.id.proceedConsultancyTopay)
                // The eight LinearLayouts are the highlight containers. Only their backgrounds
                // change; the click listeners sit on the TextViews inside them.
                val fiftyrupeeid =
                    rootView.findViewById<LinearLayout>(R.id.fiftyrupeeid)
                val hundreedrupeeid =
                    rootView.findViewById<LinearLayout>(R.id.hundreedrupeeid)
                val twohundreedrupeeid =
                    rootView.findViewById<LinearLayout>(R.id.twohundreedrupeeid)
                val fivehundreedrupeeid =
                    rootView.findViewById<LinearLayout>(R.id.fivehundreedrupeeid)
                val onethousandrupeeid =
                    rootView.findViewById<LinearLayout>(R.id.onethousandrupeeid)
                val twothousandrupeeid =
                    rootView.findViewById<LinearLayout>(R.id.twothousandrupeeid)
                val threethousandrupeeid =
                    rootView.findViewById<LinearLayout>(R.id.threethousandrupeeid)
                val fourthousandrupeeid =
                    rootView.findViewById<LinearLayout>(R.id.fourthousandrupeeid)

                // These TextViews hold the amount labels. Their text, with any "₹" removed, must
                // parse as a number, because it later becomes the recharge amount used in the GST
                // arithmetic.
                val fiftytextid = rootView.findViewById<TextView>(R.id.fiftytextid)
                val hundreadtextid = rootView.findViewById<TextView>(R.id.hundreadtextid)
                val twohundreadtextid =
                    rootView.findViewById<TextView>(R.id.twohundreadtextid)
                val fivehundreadtextid =
                    rootView.findViewById<TextView>(R.id.fivehundreadtextid)
                val onethousandtextid =
                    rootView.findViewById<TextView>(R.id.onethousandtextid)
                val twothousandtextid =
                    rootView.findViewById<TextView>(R.id.twothousandtextid)
                val threethousandtextid =
                    rootView.findViewById<TextView>(R.id.threethousandtextid)
                val fourthousandtextid =
                    rootView.findViewById<TextView>(R.id.fourthousandtextid)

                // The dialog is built on the adapter's context, which therefore has to be able to
                // host a window, as an Activity can.
                val dBuilder = AlertDialog.Builder(context)
                dBuilder.setView(rootView)
                // With cancel turned off, the back button and taps outside do not close the
                // dialog. It only goes away through the "no" view or after the payment flow
                // completes.
                dBuilder.setCancelable(false)
                val diagApp = dBuilder.create()
                // The transparent drawable is set before show so that the first frame already has
                // no default background.
                diagApp.window?.setBackgroundDrawable(colorDrawable)
                val wlp = diagApp.window?.attributes
                // The window is anchored to the bottom of the screen. The attributes are read,
                // changed and written back, because the gravity only takes effect once it is
                // assigned back to the window.
                wlp?.gravity = Gravity.BOTTOM
                diagApp.window?.attributes = wlp
                // The enter and exit animation style is set on the window's attributes object
                // before show, so it applies to the dialog's appearance as well as its dismissal.
                diagApp.window?.attributes?.windowAnimations =
                     R.style.DialogAnimation
                // The message text is set after show; this works because the views already belong
                // to the inflated layout that the dialog displays.
                diagApp.show()
                // The required amount is recomputed from chat_rate in the same way as the
                // threshold. With chat_rate 20, the message reads "Minimum balance of 5 minutes
                // (INR 100) is required to start chat with" followed by the first name.
                val textString =
                    "Minimum balance of 5 minutes (INR ${(childItem.chat_rate.toString().toInt() * 5)}) is required to start chat with ${
                        getFirstName(
                            childItem.name.toString()
                        )
                    }"
                diagExitApp.text = textString

                // payAmt is the shared selection state for this dialog instance. It starts as
                // null, each amount tile overwrites it, and the confirm handlers read it. Because
                // it is a local captured by the lambdas, a new dialog always starts with nothing
                // chosen.
                var payAmt: String? = null
                // Every tile handler follows the same pattern: it paints its own container yellow,
                // resets all seven others to transparent so only one is ever highlighted, and
                // stores its label as the chosen amount. Tapping a second tile replaces the
                // earlier choice.
                fiftytextid.setOnClickListener {
                    fiftyrupeeid.setBackgroundResource(R.color.yellow)
                    hundreedrupeeid.setBackgroundResource(R.color.transparent)
                    twohundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fivehundreedrupeeid.setBackgroundResource(R.color.transparent)
                    onethousandrupeeid.setBackgroundResource(R.color.transparent)
                    twothousandrupeeid.setBackgroundResource(R.color.transparent)
                    threethousandrupeeid.setBackgroundResource(R.color.transparent)
                    fourthousandrupeeid.setBackgroundResource(R.color.transparent)
                    payAmt = fiftytextid.text.toString().replace("₹", "")
                    println(payAmt)
                }

                // Same single-selection pattern as the first tile; only the highlighted container
                // and the source label differ.
                hundreadtextid.setOnClickListener {
                    hundreedrupeeid.setBackgroundResource(R.color.yellow)
                    fiftyrupeeid.setBackgroundResource(R.color.transparent)
                    twohundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fivehundreedrupeeid.setBackgroundResource(R.color.transparent)
                    onethousandrupeeid.setBackgroundResource(R.color.transparent)
                    twothousandrupeeid.setBackgroundResource(R.color.transparent)
                    threethousandrupeeid.setBackgroundResource(R.color.transparent)
                    fourthousandrupeeid.setBackgroundResource(R.color.transparent)
                    payAmt = hundreadtextid.text.toString().replace("₹", "")
                    println(payAmt)
                }

                twohundreadtextid.setOnClickListener {
                    twohundreedrupeeid.setBackgroundResource(R.color.yellow)
                    hundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fiftyrupeeid.setBackgroundResource(R.color.transparent)
                    fivehundreedrupeeid.setBackgroundResource(R.color.transparent)
                    onethousandrupeeid.setBackgroundResource(R.color.transparent)
                    twothousandrupeeid.setBackgroundResource(R.color.transparent)
                    threethousandrupeeid.setBackgroundResource(R.color.transparent)
                    fourthousandrupeeid.setBackgroundResource(R.color.transparent)
                    payAmt = twohundreadtextid.text.toString().replace("₹", "")
                    println(payAmt)
                }

                fivehundreadtextid.setOnClickListener {
                    fivehundreedrupeeid.setBackgroundResource(R.color.yellow)
                    hundreedrupeeid.setBackgroundResource(R.color.transparent)
                    twohundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fiftyrupeeid.setBackgroundResource(R.color.transparent)
                    onethousandrupeeid.setBackgroundResource(R.color.transparent)
                    twothousandrupeeid.setBackgroundResource(R.color.transparent)
                    threethousandrupeeid.setBackgroundResource(R.color.transparent)
                    fourthousandrupeeid.setBackgroundResource(R.color.transparent)
                    payAmt = fivehundreadtextid.text.toString().replace("₹", "")
                    println(payAmt)
                }

                onethousandtextid.setOnClickListener {
                    onethousandrupeeid.setBackgroundResource(R.color.yellow)
                    hundreedrupeeid.setBackgroundResource(R.color.transparent)
                    twohundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fivehundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fiftyrupeeid.setBackgroundResource(R.color.transparent)
                    twothousandrupeeid.setBackgroundResource(R.color.transparent)
                    threethousandrupeeid.setBackgroundResource(R.color.transparent)
                    fourthousandrupeeid.setBackgroundResource(R.color.transparent)
                    payAmt = onethousandtextid.text.toString().replace("₹", "")
                    println(payAmt)
                }

                twothousandtextid.setOnClickListener {
                    twothousandrupeeid.setBackgroundResource(R.color.yellow)
                    hundreedrupeeid.setBackgroundResource(R.color.transparent)
                    twohundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fivehundreedrupeeid.setBackgroundResource(R.color.transparent)
                    onethousandrupeeid.setBackgroundResource(R.color.transparent)
                    fiftyrupeeid.setBackgroundResource(R.color.transparent)
                    threethousandrupeeid.setBackgroundResource(R.color.transparent)
                    fourthousandrupeeid.setBackgroundResource(R.color.transparent)
                    payAmt = twothousandtextid.text.toString().replace("₹", "")
                    println(payAmt)
                }

                threethousandtextid.setOnClickListener {
                    threethousandrupeeid.setBackgroundResource(R.color.yellow)
                    hundreedrupeeid.setBackgroundResource(R.color.transparent)
                    twohundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fivehundreedrupeeid.setBackgroundResource(R.color.transparent)
                    onethousandrupeeid.setBackgroundResource(R.color.transparent)
                    twothousandrupeeid.setBackgroundResource(R.color.transparent)
                    fiftyrupeeid.setBackgroundResource(R.color.transparent)
                    fourthousandrupeeid.setBackgroundResource(R.color.transparent)
                    payAmt = threethousandtextid.text.toString().replace("₹", "")
                    println(payAmt)
                }

                fourthousandtextid.setOnClickListener {
                    fourthousandrupeeid.setBackgroundResource(R.color.yellow)
                    hundreedrupeeid.setBackgroundResource(R.color.transparent)
                    twohundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fivehundreedrupeeid.setBackgroundResource(R.color.transparent)
                    onethousandrupeeid.setBackgroundResource(R.color.transparent)
                    twothousandrupeeid.setBackgroundResource(R.color.transparent)
                    threethousandrupeeid.setBackgroundResource(R.color.transparent)
                    fiftyrupeeid.setBackgroundResource(R.color.transparent)
                    payAmt = fourthousandtextid.text.toString().replace("₹", "")
                    println(payAmt)
                }

                // This confirm step turns the chosen amount into a payment summary dialog. Nothing
                // is charged here; money only moves once Add_money_wallet is started from the
                // inner button.
                proceedTopay.setOnClickListener {
                    // When no tile was tapped, payAmt is null, and null.toString() is the text
                    // "null", which is exactly what inputAmtValidate rejects. This is how "nothing
                    // chosen" is detected.
                    val amtResponse = inputAmtValidate(payAmt.toString())
                    // first is true for any selection; second carries the toast message used when
                    // it is false.
                    if (amtResponse.first) {
                        // A second bottom dialog is inflated on top of the amount dialog. The
                        // amount dialog stays open underneath until the final confirm dismisses
                        // both.
                        val paymentPopUP =
                            LayoutInflater.from(context)
                                .inflate(R.layout.service_payment_info, null)
                        // These names shadow the outer diagNo and proceedTopay, so inside this
                        // block they refer to the payment dialog's buttons, not the amount
                        // dialog's.
                        val diagNo = paymentPopUP.findViewById<TextView>(R.id.textView28)
                        val proceedTopay =
                            paymentPopUP.findViewById<TextView>(R.id.proceedTopay)
                        val rechargeAmt =
                            paymentPopUP.findViewById<TextView>(R.id.rechargeAmts)
                        val gstAmt = paymentPopUP.findViewById<TextView>(R.id.gstAmts)
                        val payableAmt =
                            paymentPopUP.findViewById<TextView>(R.id.payableamts)
                        // It is configured like the amount dialog: non-cancelable, transparent
                        // background, bottom gravity and the same animation.
                        val dBuilder = android.app.AlertDialog.Builder(context)
                        dBuilder.setView(paymentPopUP)
                        dBuilder.setCancelable(false)
                        val paymentDiag = dBuilder.create()
                        // The same transparent drawable instance is reused as the background, the
                        // one already used by the amount dialog.
                        paymentDiag.window?.setBackgroundDrawable(colorDrawable)
                        val wlp = paymentDiag.window?.attributes
                        wlp?.gravity = Gravity.BOTTOM
                        paymentDiag.window?.attributes = wlp
                        paymentDiag.window?.attributes?.windowAnimations =
                             R.style.DialogAnimation
                        paymentDiag.show()
                        // The net amount is captured as text when this summary opens, and later
                        // sent as "rechargeAmt".
                        val rechargepayAmt = payAmt.toString()
                        rechargeAmt.text = payAmt.toString()
                        // GST is 18 percent of the chosen amount, computed in Double. For "500"
                        // this gives 90.0. The !! is reached only after validation, and a label
                        // that does not parse as a number throws NumberFormatException here.
                        val gstAmtDisplay: Double = (18.0 / 100) * payAmt!!.toDouble()
                        gstAmt.text = (gstAmtDisplay.toString())
                        // The payable total is the amount plus GST, shown via Double.toString. For
                        // "500" the three fields read "500", "90.0" and "590.0".
                        payableAmt.text = ((payAmt!!.toDouble() + gstAmtDisplay).toString())
                        // Closing the summary leaves the amount dialog open, so the user can pick
                        // a different tile and confirm again.
                        diagNo.setOnClickListener {
                            paymentDiag.dismiss()
                        }
                        // Final confirmation passes both the gross and the net figures to the
                        // wallet screen and then closes both dialogs.
                        proceedTopay.setOnClickListener {
                            // The total is recomputed from payAmt as it is at tap time, using the
                            // GST value fixed when the summary opened.
                            val payableAmtFinal =
                                ((payAmt!!.toDouble() + gstAmtDisplay).toString())
                            // The fixed "yes" and "consultancy" extras, together with the service
                            // id, accompany the amounts; the values are text, so "payAmount"
                            // arrives as for example "590.0".
                            val intent = Intent(context, Add_money_wallet::class.java)
                            // "payAmount" is the GST-inclusive total, while "rechargeAmt" further
                            // down is the amount before GST and "gstAmts" is the tax on its own.
                            intent.putExtra(
                                "payAmount",
                                payableAmtFinal.trim()
                            )
                            intent.putExtra(
                                "skiptWalletActivity",
                                "yes"
                            )
                            intent.putExtra(
                                "swk_Service_Consultancy_id",
                                childItem.id.toString()
                            )
                            intent.putExtra(
                                "pGateWaytypeCategory",
                                "consultancy"
                            )
                            intent.putExtra(
                                "gstAmts",
                                gstAmtDisplay.toString().trim()
                            )
                            // This handler sends the net amount captured when the summary opened;
                            // the text-label handler reads payAmt at tap time instead.
                            intent.putExtra(
                                "rechargeAmt",
                                rechargepayAmt.trim()
                            )
                            // Unlike the chat path, the host activity is not finished here, so
                            // returning from the wallet screen comes back to this list.
                            context.startActivity(intent)
                            paymentDiag.dismiss()
                            // The summary is dismissed before the amount dialog, which closes the
                            // stacked dialogs from top to bottom.
                            diagApp.dismiss()
                        }
                    } else {
                        // This message appears only when no amount tile has been chosen.
                        Toast.makeText(context, amtResponse.second, Toast.LENGTH_SHORT).show()
                    }
                }
                // Closing the amount dialog discards the selection, since payAmt dies with this
                // dialog's listeners.
                diagNo.setOnClickListener {
                    diagApp.dismiss()
                }
            }
        }
        // The text label repeats the card handler step for step, with its own fresh dialog and
        // selection state.
        holder.textChat.setOnClickListener {
            val convertedAmt = balanceAmt.toInt()
            val adminAmt = (childItem.chat_rate.toString().toInt() * 5)
            // The rule is the same strict check: the balance must exceed chat_rate × 5 to go
            // straight to chat.
            if (convertedAmt > adminAmt) {
                val intent = Intent(context, ConsultantChat_Activity::class.java)
                intent.putExtra(
                    "AxpertzbusinessuserName",
                    getFirstName(childItem.name.toString())
                )
                intent.putExtra(
                    "ConsultantCategoryIntake",
                    "Chat"
                )
                intent.putExtra(
                    "Axpertzbusinessprofile_img",
                    childItem.profile_img.toString()
                )
                intent.putExtra(
                    "targetPlayerId",
                    childItem.player_id.toString()
                )
                intent.putExtra(
                    "WalletbalanceAmt", balanceAmt
                )
                intent.putExtra(
                    "consultantAmt",
                    childItem.chat_rate.toString()
                )
                intent.putExtra(
                    "buid",
                    childItem.user_id.toString()
                )
                intent.putExtra(
                    "service_id",
                    childItem.id.toString()
                )
                intent.putExtra(
                    "Axpertzbusinessservice_name",
                    childItem.const_desc.toString()
                )
                intent.putExtra(
                    "videoCallMsg",
                    "yy"
                )
                intent.putExtra(
                    "consultancyIntaketNotification",
                    "intake"
                )
                // Here too the host must be an Activity, because the cast and finish run after the
                // chat activity has started.
                context.startActivity(intent)
                (context as Activity).finish()
            } else {
                // Alert
                val rootView = LayoutInflater.from(context)
                    .inflate(R.layout.consultancy_pop_up_amt, null)
                val diagExitApp = rootView.findViewById<TextView>(R.id.textView22)
                val diagNo = rootView.findViewById<TextView>(R.id.textView28)
                val proceedTopay =
                    rootView.findViewById<TextView>(R.id.proceedConsultancyTopay)
                val fiftyrupeeid =
                    rootView.findViewById<LinearLayout>(R.id.fiftyrupeeid)
                val hundreedrupeeid =
                    rootView.findViewById<LinearLayout>(R.id.hundreedrupeeid)
                val twohundreedrupeeid =
                    rootView.findViewById<LinearLayout>(R.id.twohundreedrupeeid)
                val fivehundreedrupeeid =
                    rootView.findViewById<LinearLayout>(R.id.fivehundreedrupeeid)
                val onethousandrupeeid =
                    rootView.findViewById<LinearLayout>(R.id.onethousandrupeeid)
                val twothousandrupeeid =
                    rootView.findViewById<LinearLayout>(R.id.twothousandrupeeid)
                val threethousandrupeeid =
                    rootView.findViewById<LinearLayout>(R.id.threethousandrupeeid)
                val fourthousandrupeeid =
                    rootView.findViewById<LinearLayout>(R.id.fourthousandrupeeid)

                val fiftytextid = rootView.findViewById<TextView>(R.id.fiftytextid)
                val hundreadtextid = rootView.findViewById<TextView>(R.id.hundreadtextid)
                val twohundreadtextid =
                    rootView.findViewById<TextView>(R.id.twohundreadtextid)
                val fivehundreadtextid =
                    rootView.findViewById<TextView>(R.id.fivehundreadtextid)
                val onethousandtextid =
                    rootView.findViewById<TextView>(R.id.onethousandtextid)
                val twothousandtextid =
                    rootView.findViewById<TextView>(R.id.twothousandtextid)
                val threethousandtextid =
                    rootView.findViewById<TextView>(R.id.threethousandtextid)
                val fourthousandtextid =
                    rootView.findViewById<TextView>(R.id.fourthousandtextid)

                // This amount dialog is built and shown in the same way as the one opened from the
                // card.
                val dBuilder = AlertDialog.Builder(context)
                dBuilder.setView(rootView)
                dBuilder.setCancelable(false)
                val diagApp = dBuilder.create()
                diagApp.window?.setBackgroundDrawable(colorDrawable)
                val wlp = diagApp.window?.attributes
                wlp?.gravity = Gravity.BOTTOM
                diagApp.window?.attributes = wlp
                diagApp.window?.attributes?.windowAnimations =
                     R.style.DialogAnimation
                diagApp.show()
                val textString =
                    "Minimum balance of 5 minutes (INR ${(childItem.chat_rate.toString().toInt() * 5)}) is required to start chat with ${
                        getFirstName(
                            childItem.name.toString()
                        )
                    }"
                diagExitApp.text = textString
                // This is a separate selection variable, independent of the card handler's, and it
                // is null until a tile is tapped.
                var payAmt: String? = null
                fiftytextid.setOnClickListener {
                    fiftyrupeeid.setBackgroundResource(R.color.yellow)
                    hundreedrupeeid.setBackgroundResource(R.color.transparent)
                    twohundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fivehundreedrupeeid.setBackgroundResource(R.color.transparent)
                    onethousandrupeeid.setBackgroundResource(R.color.transparent)
                    twothousandrupeeid.setBackgroundResource(R.color.transparent)
                    threethousandrupeeid.setBackgroundResource(R.color.transparent)
                    fourthousandrupeeid.setBackgroundResource(R.color.transparent)
                    payAmt = fiftytextid.text.toString().replace("₹", "")
                    println(payAmt)
                }

                hundreadtextid.setOnClickListener {
                    hundreedrupeeid.setBackgroundResource(R.color.yellow)
                    fiftyrupeeid.setBackgroundResource(R.color.transparent)
                    twohundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fivehundreedrupeeid.setBackgroundResource(R.color.transparent)
                    onethousandrupeeid.setBackgroundResource(R.color.transparent)
                    twothousandrupeeid.setBackgroundResource(R.color.transparent)
                    threethousandrupeeid.setBackgroundResource(R.color.transparent)
                    fourthousandrupeeid.setBackgroundResource(R.color.transparent)
                    payAmt = hundreadtextid.text.toString().replace("₹", "")
                    println(payAmt)
                }

                twohundreadtextid.setOnClickListener {
                    twohundreedrupeeid.setBackgroundResource(R.color.yellow)
                    hundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fiftyrupeeid.setBackgroundResource(R.color.transparent)
                    fivehundreedrupeeid.setBackgroundResource(R.color.transparent)
                    onethousandrupeeid.setBackgroundResource(R.color.transparent)
                    twothousandrupeeid.setBackgroundResource(R.color.transparent)
                    threethousandrupeeid.setBackgroundResource(R.color.transparent)
                    fourthousandrupeeid.setBackgroundResource(R.color.transparent)
                    payAmt = twohundreadtextid.text.toString().replace("₹", "")
                    println(payAmt)
                }

                fivehundreadtextid.setOnClickListener {
                    fivehundreedrupeeid.setBackgroundResource(R.color.yellow)
                    hundreedrupeeid.setBackgroundResource(R.color.transparent)
                    twohundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fiftyrupeeid.setBackgroundResource(R.color.transparent)
                    onethousandrupeeid.setBackgroundResource(R.color.transparent)
                    twothousandrupeeid.setBackgroundResource(R.color.transparent)
                    threethousandrupeeid.setBackgroundResource(R.color.transparent)
                    fourthousandrupeeid.setBackgroundResource(R.color.transparent)
                    payAmt = fivehundreadtextid.text.toString().replace("₹", "")
                    println(payAmt)
                }

                onethousandtextid.setOnClickListener {
                    onethousandrupeeid.setBackgroundResource(R.color.yellow)
                    hundreedrupeeid.setBackgroundResource(R.color.transparent)
                    twohundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fivehundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fiftyrupeeid.setBackgroundResource(R.color.transparent)
                    twothousandrupeeid.setBackgroundResource(R.color.transparent)
                    threethousandrupeeid.setBackgroundResource(R.color.transparent)
                    fourthousandrupeeid.setBackgroundResource(R.color.transparent)
                    payAmt = onethousandtextid.text.toString().replace("₹", "")
                    println(payAmt)
                }

                twothousandtextid.setOnClickListener {
                    twothousandrupeeid.setBackgroundResource(R.color.yellow)
                    hundreedrupeeid.setBackgroundResource(R.color.transparent)
                    twohundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fivehundreedrupeeid.setBackgroundResource(R.color.transparent)
                    onethousandrupeeid.setBackgroundResource(R.color.transparent)
                    fiftyrupeeid.setBackgroundResource(R.color.transparent)
                    threethousandrupeeid.setBackgroundResource(R.color.transparent)
                    fourthousandrupeeid.setBackgroundResource(R.color.transparent)
                    payAmt = twothousandtextid.text.toString().replace("₹", "")
                    println(payAmt)
                }

                threethousandtextid.setOnClickListener {
                    threethousandrupeeid.setBackgroundResource(R.color.yellow)
                    hundreedrupeeid.setBackgroundResource(R.color.transparent)
                    twohundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fivehundreedrupeeid.setBackgroundResource(R.color.transparent)
                    onethousandrupeeid.setBackgroundResource(R.color.transparent)
                    twothousandrupeeid.setBackgroundResource(R.color.transparent)
                    fiftyrupeeid.setBackgroundResource(R.color.transparent)
                    fourthousandrupeeid.setBackgroundResource(R.color.transparent)
                    payAmt = threethousandtextid.text.toString().replace("₹", "")
                    println(payAmt)
                }

                fourthousandtextid.setOnClickListener {
                    fourthousandrupeeid.setBackgroundResource(R.color.yellow)
                    hundreedrupeeid.setBackgroundResource(R.color.transparent)
                    twohundreedrupeeid.setBackgroundResource(R.color.transparent)
                    fivehundreedrupeeid.setBackgroundResource(R.color.transparent)
                    onethousandrupeeid.setBackgroundResource(R.color.transparent)
                    twothousandrupeeid.setBackgroundResource(R.color.transparent)
                    threethousandrupeeid.setBackgroundResource(R.color.transparent)
                    fiftyrupeeid.setBackgroundResource(R.color.transparent)
                    payAmt = fourthousandtextid.text.toString().replace("₹", "")
                    println(payAmt)
                }

                // Validation and the GST arithmetic match the card handler: "nothing chosen" shows
                // as the string "null", and the total is the amount plus 18 percent.
                proceedTopay.setOnClickListener {
                    val amtResponse = inputAmtValidate(payAmt.toString())
                    if (amtResponse.first) {
                        val paymentPopUP =
                            LayoutInflater.from(context)
                                .inflate(R.layout.service_payment_info, null)
                        val diagNo = paymentPopUP.findViewById<TextView>(R.id.textView28)
                        val proceedTopay =
                            paymentPopUP.findViewById<TextView>(R.id.proceedTopay)
                        val rechargeAmt =
                            paymentPopUP.findViewById<TextView>(R.id.rechargeAmts)
                        val gstAmt = paymentPopUP.findViewById<TextView>(R.id.gstAmts)
                        val payableAmt =
                            paymentPopUP.findViewById<TextView>(R.id.payableamts)
                        val dBuilder = android.app.AlertDialog.Builder(context)
                        dBuilder.setView(paymentPopUP)
                        dBuilder.setCancelable(false)
                        val paymentDiag = dBuilder.create()
                        paymentDiag.window?.setBackgroundDrawable(colorDrawable)
                        val wlp = paymentDiag.window?.attributes
                        wlp?.gravity = Gravity.BOTTOM
                        paymentDiag.window?.attributes = wlp
                        paymentDiag.window?.attributes?.windowAnimations =
                             R.style.DialogAnimation
                        paymentDiag.show()
                        // No snapshot of the net amount is kept here; the final button reads
                        // payAmt again.
                        rechargeAmt.text = payAmt.toString()
                        // For "50" this gives a GST of 9.0 and a payable total of 59.0.
                        val gstAmtDisplay: Double = (18.0 / 100) * payAmt!!.toDouble()
                        gstAmt.text = (gstAmtDisplay.toString())
                        payableAmt.text = ((payAmt!!.toDouble() + gstAmtDisplay).toString())
                        diagNo.setOnClickListener {
                            paymentDiag.dismiss()
                        }
                        // This builds the same wallet intent as the card handler, apart from the
                        // rechargeAmt source.
                        proceedTopay.setOnClickListener {
                            val payableAmtFinal =
                                ((payAmt!!.toDouble() + gstAmtDisplay).toString())
                            val intent = Intent(context, Add_money_wallet::class.java)
                            intent.putExtra(
                                "payAmount",
                                payableAmtFinal.trim()
                            )
                            intent.putExtra(
                                "skiptWalletActivity",
                                "yes"
                            )
                            intent.putExtra(
                                "swk_Service_Consultancy_id",
                                childItem.id.toString()
                            )
                            intent.putExtra(
                                "pGateWaytypeCategory",
                                "consultancy"
                            )
                            intent.putExtra(
                                "gstAmts",
                                gstAmtDisplay.toString().trim()
                            )
                            // payAmt is read at tap time, so this extra always matches the amount
                            // the payable total was recomputed from.
                            intent.putExtra("rechargeAmt", payAmt!!.trim())
                            context.startActivity(intent)
                            paymentDiag.dismiss()
                            // As in the card handler, both dialogs close after the wallet screen
                            // starts.
                            diagApp.dismiss()
                        }
                    } else {
                        Toast.makeText(context, amtResponse.second, Toast.LENGTH_SHORT).show()
                    }
                }
                // This "no" view belongs to the amount dialog, since the inner diagNo is scoped to
                // the summary block.
                diagNo.setOnClickListener {
                    diagApp.dismiss()
                }
            }
        }
    }

    fun inputAmtValidate(input: String?): Pair<Boolean, String> {
        // Passing an actual null does not match "null" and therefore returns true.
        return if (input == "null") {
            Pair(false, "Please Choose The Amount")
        } else
            Pair(true, "Valid Amount .")
    }

    /**
     * Returns the text before the first space with its first character upper-cased. For example,
     * "first second" gives "First", and a name with a leading space gives "".
     */
    fun getFirstName(fullName: String): String {
        val nameParts = fullName.split(" ")
        // split always returns at least one element, so the else branch is not reached; an empty
        // name yields "" through the first branch.
        return if (nameParts.isNotEmpty()) nameParts[0].capitalize() else ""
    }

    /**
     * Returns the input with each space-separated word capitalised, or the fixed label
     * "Consultant" when the result is longer than 20 characters.
     */
    fun formatSentence(input: String): String {
        // Split the input into words using space as a delimiter
        val words = input.split(" ")

        // Capitalize the first letter of each word
        val formattedSentence = words.map { it.capitalize() }.joinToString(" ")

        // The limit counts spaces and applies after capitalisation. "tax advisor" becomes "Tax
        // Advisor" (11 characters) and is kept, while a 32-character phrase is replaced by
        // "Consultant".
        return if(formattedSentence.length <= 20){
            formattedSentence
        }else{
            "Consultant"
        }
    }
    /**
     * The count comes from the list given at construction. The list is not mutated here, so the
     * rows stay the same for the adapter's lifetime.
     */
    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView then reuses a holder
     * only for the same position, so the onCreateViewHolder above runs at least once for each
     * position that is displayed.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
