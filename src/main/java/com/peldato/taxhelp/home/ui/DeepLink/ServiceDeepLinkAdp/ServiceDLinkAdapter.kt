/*
 * Shows a list of service offerings from Service_DeepLinkListModel rows and drives the steps from
 * browsing to payment. onBindViewHolder fills each row, and fills the same fields again in a
 * details dialog; both places wire a proceed button that compares the stored wallet balance from
 * LoginSession against the service fee. A shortfall opens a top-up dialog with preset amounts.
 * From there the user gets either a profile prompt, when the stored email is empty, or a payment
 * summary that adds 18 percent and starts Add_money_wallet. A covered fee opens a confirmation
 * that starts Servicesintakeform. All flows write the shared finalAmt field and need login, which
 * onCreateViewHolder sets before any bind.
 */
package com.peldato.taxhelp.home.ui.DeepLink.ServiceDeepLinkAdp

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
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
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import com.peldato.taxhelp.home.profile.Profile
import com.peldato.taxhelp.home.ui.intakeForm.Servicesintakeform
import com.peldato.taxhelp.home.ui.orderhistory.Add_money_wallet
import com.peldato.taxhelp.models.Service_DeepLinkListModel
import com.peldato.taxhelp.models.Service_ListModel
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import java.util.Locale

/**
 * Adapter over arrayList, with one row per element in list order. context is used to inflate
 * dialogs, load images and start activities, and some paths also cast it to Activity. finishData
 * is passed on unchanged to the intake form as "ServiceActivityToIntake". setBackActivity only
 * matters when it equals "serviceFinish", which adds an extra to the profile intent.
 */
class ServiceDLinkAdapter(
    private val arrayList: List<Service_DeepLinkListModel>,
    private val context: Context,
    private val finishData: String,
    private val setBackActivity:String
) :
    RecyclerView.Adapter<ServiceDLinkAdapter.ChildHolder>() {
    /**
     * Shared by all rows. It is assigned in onCreateViewHolder and read by the proceed handlers to
     * fetch the stored "wamount", "email" and "name" values.
     */
    lateinit var login: LoginSession
    lateinit var intent: Intent
    /**
     * This holds the wallet balance minus the fee, rounded down to Int, from the last proceed tap. It
     * is null when no balance is stored, and is set back to 0 when most of the dialogs close.
     */
    var finalAmt: Int? = 0
    /**
     * A single fully transparent drawable is shared as the window background of every dialog this
     * adapter opens. Only the inflated layout is drawn, with no default dialog frame behind it.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    interface OnClickListener {
        fun OnItemClick(slots: Service_ListModel, position: Int, flag: String)
    }

    /**
     * Inflates R.layout.service_view_list without attaching it to parent, so RecyclerView can add
     * it itself. Because getItemViewType returns the position, this runs for each position rather
     * than once per layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val layoutId = R.layout.service_view_list
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
        // login is lateinit and is read only inside click handlers, so creating it here means it
        // exists before any bound row can be tapped. Each call replaces it with a new LoginSession
        // on the same context.
        login = LoginSession(context)
        intent = Intent()
        return ChildHolder(view)
    }


    /**
     * Fills one row and attaches four handlers: the profile image, the details icon, the proceed
     * button and the share icon. Every handler captures model, so it acts on this row's element no
     * matter how long after binding it runs.
     */
    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        val model = arrayList[position]
        // toString turns a null name into the text "null", which getFirstName then shows as
        // "Null". A non-null value only has its first character upper-cased.
        holder.servicename.text = getFirstName(model.service_name.toString())
        holder.username.text = getFirstName(model.name.toString())
        // formatSentence capitalises each word and substitutes "Consultant" when the result is
        // longer than 20 characters, so long professions never reach the row.
        holder.profession.text = formatSentence(model.profession.toString())
        holder.amount.text = model.service_fees
        // Shows the duration range as "min-max", so 3 and 7 give "3-7". A null bound appears as
        // the text "null" on its side.
        holder.minmax.text = model.service_duration_min.toString() + "-" + model.service_duration_max
        // rating must be non-null, because a null value reaches the !! and throws during binding.
        holder.rating.rating = (model.rating)?.toFloat()!!
        holder.orderText.text = "${model.work_done} orders"
        // The image loads only for a non-empty value whose lower-cased form starts with "http",
        // which also covers "https". A null value passes the first test but fails the second. In
        // every other case the ImageView keeps whatever the layout or an earlier bind of this row
        // put there.
        if (model.profile_img != "") {
            if (model.profile_img?.lowercase()?.startsWith("https") == true || model.profile_img?.lowercase()
                    ?.startsWith("http") == true
            ) {
                val profileurl: RequestBuilder<Drawable> = Glide.with(context)
                    .load(model.profile_img)
                profileurl.into(holder.imgdisplay)
            }
        }
        // Tapping the row's image opens ConsultantProfile for this row's user_id, with a slide-in
        // from the right when context is an Activity.
        holder.imgdisplay.setOnClickListener {
            val details = Intent(context, ConsultantProfile::class.java)
            details.putExtra(
                "consultant_id",
                model.user_id
            )
            // The extra is added only when setBackActivity is exactly "serviceFinish"; any other
            // value, including an empty one, leaves it out.
            if(setBackActivity=="serviceFinish"){
                details.putExtra(
                    "ConsultantServiceFinish","finish"
                )
            }
            context.startActivity(details)
            (context as? Activity)?.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }
        // Only the exact status "Pending" hides the badge; any other value, null included, shows
        // it. Both branches set visibility, so a rebound view never keeps its previous state.
        if (model.service_status == "Pending") {
            holder.verified.visibility = View.GONE
        } else {
            holder.verified.visibility = View.VISIBLE
        }

        // Builds a new details dialog on every tap from R.layout.service_view_details. That layout
        // reuses the row's view ids and adds description, document and deliverables fields. The
        // dialog repeats the row's proceed, share and profile logic on its own views, and nothing
        // in those flows dismisses it.
        holder.viewdetails.setOnClickListener {
            val inflater = LayoutInflater.from(context)
            val dialogView: View = inflater.inflate(R.layout.service_view_details, null)
            val servicename = dialogView.findViewById<TextView>(R.id.textView8)
            val sharebtn = dialogView.findViewById<ImageView>(R.id.imageView8)
            val username = dialogView.findViewById<TextView>(R.id.textView10)
            val profession = dialogView.findViewById<TextView>(R.id.textView11)
            val amount = dialogView.findViewById<TextView>(R.id.textView13)
            val proceedbtn = dialogView.findViewById<TextView>(R.id.imageButton3)
            val imgdisplay = dialogView.findViewById<ImageView>(R.id.displayCircularimg)
            val minmax = dialogView.findViewById<TextView>(R.id.textView12)
            val rating = dialogView.findViewById<RatingBar>(R.id.ratingBar)
            val desctext = dialogView.findViewById<TextView>(R.id.desctext)
            val doctext = dialogView.findViewById<TextView>(R.id.doctext)
            val devtext = dialogView.findViewById<TextView>(R.id.devtext)
            val verifiedimg = dialogView.findViewById<ImageView>(R.id.imageView10)
            val orderText = dialogView.findViewById<TextView>(R.id.textView14)
            // This dialog keeps the default cancelable setting, so back or an outside tap closes
            // it. It is centred, while every payment dialog below sits at the bottom and is not
            // cancelable.
            val dialog = AlertDialog.Builder(context)
            dialog.setView(dialogView)
            val alertDialog = dialog.create()
            alertDialog.window?.setBackgroundDrawable(colorDrawable)
            alertDialog.window?.attributes?.let { params ->
                params.gravity = Gravity.CENTER
                alertDialog.window?.attributes = params
            }
            alertDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
            alertDialog.show()
            // The fields are filled after show(). This works because the views already belong to
            // the inflated dialogView, and they are looked up there, not in the row.
            servicename.text = getFirstName(model.service_name.toString())
            username.text = getFirstName(model.name.toString())
            profession.text = formatSentence(model.profession.toString())
            amount.text = model.service_fees
            minmax.text = model.service_duration_min.toString() + "-" + model.service_duration_max
            // Only the dialog shows description, required documents and deliverables; the
            // remaining fields mirror the row exactly.
            desctext.text = model.service_desc.toString()
            doctext.text = model.service_document
            devtext.text = model.deliverables
            rating.rating = (model.rating)?.toFloat()!!
            orderText.text = "${model.work_done} orders"
            if (model.profile_img != "") {
                if (model.profile_img?.lowercase()?.startsWith("https") == true || model.profile_img?.lowercase()
                        ?.startsWith("http") == true
                ) {
                    val profileurl: RequestBuilder<Drawable> = Glide.with(context)
                        .load(model.profile_img)
                    profileurl.into(imgdisplay)
                }
            }

            if (model.service_status == "Pending") {
                verifiedimg.visibility = View.GONE
            } else {
                verifiedimg.visibility = View.VISIBLE
            }

            // Same profile navigation as the row image, including the "serviceFinish" extra. The
            // details dialog stays open behind the started activity.
            imgdisplay.setOnClickListener {
                val details1 = Intent(context, ConsultantProfile::class.java)
                details1.putExtra(
                    "consultant_id",
                    model.user_id
                )
                if(setBackActivity=="serviceFinish"){
                    details1.putExtra(
                        "ConsultantServiceFinish","finish"
                    )
                }
                context.startActivity(details1)
                (context as? Activity)?.overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
                )
            }

            // Shares plain text naming the provider, with a provider page address ending in
            // model.id. It goes through a system chooser, so the user picks the target app.
            sharebtn.setOnClickListener {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "Hello! I recommend you to connect with the best service provider and consultant " + model.name + " " +
                                "on Fintrova App for all your financial needs.\n" + "https://www.fintrova.example/serviceprovider/index/" + model.id
                    )
                    type = "text/plain"
                }
                val shareIntent = Intent.createChooser(sendIntent, null)
                context.startActivity(shareIntent)
            }
            // Dialog version of the proceed flow. It differs from the row button only in that a
            // missing wallet balance does nothing here instead of showing a toast.
            proceedbtn.setOnClickListener {
                val amt = model.service_fees.toString()
                val amtInt = if (amt.isNotEmpty()) {
                    amt.toDouble()
                } else {
                    0.0
                }
                // wamount is read when the button is tapped, not when the row is bound, so the
                // balance stored in LoginSession at that moment is used. A null userDetails or a
                // missing key gives null, which leads to the no-balance branch.
                val walletAmt = login.userDetails?.get("wamount")
                var finalPayableAmt = if (!walletAmt.isNullOrEmpty()) {
                    // Balance minus fee, rounded down. For example, wallet "250.75" and fee "300"
                    // give -49.25, which becomes -50 and opens the top-up dialog; wallet "299.5"
                    // gives -1, so a shortfall under one unit is still short.
                    var amountDouble: Double = walletAmt.toDouble()
                    Math.floor(amountDouble - amtInt).toInt()
                } else {
                    null
                }
                // finalAmt is written before branching, so it holds this tap's result even on
                // paths that never reset it, such as closing the top-up dialog with its remove
                // button.
                finalAmt = finalPayableAmt
                // When no balance is stored, this version shows nothing and opens no dialog.
                if (finalPayableAmt != null) {
                    // Any result below zero, meaning the balance falls short of the fee by any
                    // amount, goes to top-up. Zero and above go to the confirmation dialog.
                    if (finalPayableAmt < 0) {
                        val dialoginflater = LayoutInflater.from(context)
                        val dialogViewbox: View =
                            dialoginflater.inflate(R.layout.service_pop_up_amt, null)
                        val removeAlert = dialogViewbox.findViewById<TextView>(R.id.textView28)
                        val ProceedTopay =
                            dialogViewbox.findViewById<TextView>(R.id.proceedConsultancyTopay)
                        val fifty = dialogViewbox.findViewById<LinearLayout>(R.id.fiftyrupeeid)
                        val hundreed = dialogViewbox.findViewById<LinearLayout>(R.id.hundreedrupeeid)
                        val twohundreed =
                            dialogViewbox.findViewById<LinearLayout>(R.id.twohundreedrupeeid)
                        val fivehundreed =
                            dialogViewbox.findViewById<LinearLayout>(R.id.fivehundreedrupeeid)
                        val onethousand =
                            dialogViewbox.findViewById<LinearLayout>(R.id.onethousandrupeeid)
                        val twothousand =
                            dialogViewbox.findViewById<LinearLayout>(R.id.twothousandrupeeid)
                        val threethousand =
                            dialogViewbox.findViewById<LinearLayout>(R.id.threethousandrupeeid)
                        val fourthousand =
                            dialogViewbox.findViewById<LinearLayout>(R.id.fourthousandrupeeid)
                        val fiftytxt = dialogViewbox.findViewById<TextView>(R.id.fiftytextid)
                        val hundreadtxt = dialogViewbox.findViewById<TextView>(R.id.hundreadtextid)
                        val twohundreaddtxt =
                            dialogViewbox.findViewById<TextView>(R.id.twohundreadtextid)
                        val fivehundreadtxt =
                            dialogViewbox.findViewById<TextView>(R.id.fivehundreadtextid)
                        val onethousandtxt =
                            dialogViewbox.findViewById<TextView>(R.id.onethousandtextid)
                        val twothousandtxt =
                            dialogViewbox.findViewById<TextView>(R.id.twothousandtextid)
                        val threethousandtxt =
                            dialogViewbox.findViewById<TextView>(R.id.threethousandtextid)
                        val fourthousandtxt =
                            dialogViewbox.findViewById<TextView>(R.id.fourthousandtextid)
                        // The top-up dialog is not cancelable, so only its remove button, the
                        // profile confirm button or the wallet proceed path close it.
                        val box = AlertDialog.Builder(context)
                        // payAmt starts at "1000", and the 1000 row is highlighted right after
                        // show(), so the default choice and the highlight agree until a preset is
                        // tapped. payAmt is a local captured by every handler below, so each
                        // preset tap updates the value the proceed handler reads.
                        val payamt = "1000"
                        var payAmt: String? = payamt
                        box.setView(dialogViewbox)
                        box.setCancelable(false)
                        val alertboxdialog = box.create()
                        alertboxdialog.window?.setBackgroundDrawable(colorDrawable)
                        alertboxdialog.window?.attributes?.let { params ->
                            params.gravity = Gravity.BOTTOM
                            alertboxdialog.window?.attributes = params
                        }
                        alertboxdialog.window?.attributes?.windowAnimations =
                            R.style.DialogAnimation
                        alertboxdialog.show()
                        onethousand.setBackgroundResource(R.color.yellow)
                        print(payAmt)
                        // Each of the eight preset handlers highlights its own row, clears the
                        // other seven and reads its own label. A new preset has to be added to
                        // every handler's clearing list, or two rows can stay highlighted at once.
                        fiftytxt.setOnClickListener {
                            fifty.setBackgroundResource(R.color.yellow)
                            hundreed.setBackgroundResource(R.color.transparent)
                            twohundreed.setBackgroundResource(R.color.transparent)
                            fivehundreed.setBackgroundResource(R.color.transparent)
                            onethousand.setBackgroundResource(R.color.transparent)
                            twothousand.setBackgroundResource(R.color.transparent)
                            threethousand.setBackgroundResource(R.color.transparent)
                            fourthousand.setBackgroundResource(R.color.transparent)
                            val targetid = fiftytxt.text.toString()
                            payAmt = targetid.replace("₹", "")
                            print(payAmt)
                        }
                        hundreadtxt.setOnClickListener {
                            hundreed.setBackgroundResource(R.color.yellow)
                            fifty.setBackgroundResource(R.color.transparent)
                            twohundreed.setBackgroundResource(R.color.transparent)
                            fivehundreed.setBackgroundResource(R.color.transparent)
                            onethousand.setBackgroundResource(R.color.transparent)
                            twothousand.setBackgroundResource(R.color.transparent)
                            threethousand.setBackgroundResource(R.color.transparent)
                            fourthousand.setBackgroundResource(R.color.transparent)
                            val targetid = hundreadtxt.text.toString()
                            payAmt = targetid.replace("₹", "")
                            print(payAmt)

                        }
                        twohundreaddtxt.setOnClickListener {
                            twohundreed.setBackgroundResource(R.color.yellow)
                            fifty.setBackgroundResource(R.color.transparent)
                            hundreed.setBackgroundResource(R.color.transparent)
                            fivehundreed.setBackgroundResource(R.color.transparent)
                            onethousand.setBackgroundResource(R.color.transparent)
                            twothousand.setBackgroundResource(R.color.transparent)
                            threethousand.setBackgroundResource(R.color.transparent)
                            fourthousand.setBackgroundResource(R.color.transparent)
                            val targetid = twohundreaddtxt.text.toString()
                            payAmt = targetid.replace("₹", "")
                            print(payAmt)

                        }
                        fivehundreadtxt.setOnClickListener {
                            fivehundreed.setBackgroundResource(R.color.yellow)
                            fifty.setBackgroundResource(R.color.transparent)
                            hundreed.setBackgroundResource(R.color.transparent)
                            twohundreed.setBackgroundResource(R.color.transparent)
                            onethousand.setBackgroundResource(R.color.transparent)
                            twothousand.setBackgroundResource(R.color.transparent)
                            threethousand.setBackgroundResource(R.color.transparent)
                            fourthousand.setBackgroundResource(R.color.transparent)
                            val targetid = fivehundreadtxt.text.toString()
                            payAmt = targetid.replace("₹", "")
                            print(payAmt)

                        }
                        onethousandtxt.setOnClickListener {
                            onethousand.setBackgroundResource(R.color.yellow)
                            fifty.setBackgroundResource(R.color.transparent)
                            hundreed.setBackgroundResource(R.color.transparent)
                            twohundreed.setBackgroundResource(R.color.transparent)
                            fivehundreed.setBackgroundResource(R.color.transparent)
                            twothousand.setBackgroundResource(R.color.transparent)
                            threethousand.setBackgroundResource(R.color.transparent)
                            fourthousand.setBackgroundResource(R.color.transparent)
                            val targetid = onethousandtxt.text.toString()
                            payAmt = targetid.replace("₹", "")
                            print(payAmt)

                        }
                        twothousandtxt.setOnClickListener {
                            twothousand.setBackgroundResource(R.color.yellow)
                            fifty.setBackgroundResource(R.color.transparent)
                            hundreed.setBackgroundResource(R.color.transparent)
                            twohundreed.setBackgroundResource(R.color.transparent)
                            fivehundreed.setBackgroundResource(R.color.transparent)
                            onethousand.setBackgroundResource(R.color.transparent)
                            threethousand.setBackgroundResource(R.color.transparent)
                            fourthousand.setBackgroundResource(R.color.transparent)
                            val targetid = twothousandtxt.text.toString()
                            payAmt = targetid.replace("₹", "")
                            print(payAmt)

                        }
                        threethousandtxt.setOnClickListener {
                            threethousand.setBackgroundResource(R.color.yellow)
                            fifty.setBackgroundResource(R.color.transparent)
                            hundreed.setBackgroundResource(R.color.transparent)
                            twohundreed.setBackgroundResource(R.color.transparent)
                            fivehundreed.setBackgroundResource(R.color.transparent)
                            onethousand.setBackgroundResource(R.color.transparent)
                            twothousand.setBackgroundResource(R.color.transparent)
                            fourthousand.setBackgroundResource(R.color.transparent)
                            val targetid = threethousandtxt.text.toString()
                            payAmt = targetid.replace("₹", "")
                            print(payAmt)
                        }
                        fourthousandtxt.setOnClickListener {
                            fourthousand.setBackgroundResource(R.color.yellow)
                            fifty.setBackgroundResource(R.color.transparent)
                            hundreed.setBackgroundResource(R.color.transparent)
                            twohundreed.setBackgroundResource(R.color.transparent)
                            fivehundreed.setBackgroundResource(R.color.transparent)
                            onethousand.setBackgroundResource(R.color.transparent)
                            twothousand.setBackgroundResource(R.color.transparent)
                            threethousand.setBackgroundResource(R.color.transparent)
                            val targetid = fourthousandtxt.text.toString()
                            payAmt = targetid.replace("₹", "")
                            print(payAmt)
                        }
                        // Proceeds with the chosen amount. A rejected amount shows a toast, an
                        // empty stored email opens the profile prompt, and any other case opens
                        // the payment summary on top of the top-up dialog.
                        ProceedTopay.setOnClickListener {
                            // inputAmtValidate rejects only the text "null", which is what
                            // payAmt.toString() gives when payAmt is null. Every preset handler
                            // stores a non-null string.
                            val amtValidateInputArray = inputAmtValidate(payAmt.toString())
                            if (amtValidateInputArray.first) {

                                // The text form is compared with "", so only an email stored as an
                                // empty string triggers the prompt. A null userDetails or a
                                // missing key gives "null", which goes on to payment.
                                if (login.userDetails?.get("email").toString() == "") {
                                    val inflaterEmail = LayoutInflater.from(context)
                                    val dialoginflaterEmail: View =
                                        inflaterEmail.inflate(R.layout.common_alert_msg, null)
                                    val msgboxText =
                                        dialoginflaterEmail.findViewById<TextView>(R.id.socketimageButton3)
                                    val cancelbox =
                                        dialoginflaterEmail.findViewById<TextView>(R.id.textView46)
                                    val alertText =
                                        dialoginflaterEmail.findViewById<TextView>(R.id.socketTextMsg)
                                    val alertBox = AlertDialog.Builder(context)
                                    alertBox.setView(dialoginflaterEmail)
                                    alertBox.setCancelable(false)
                                    val alertEmailbox = alertBox.create()
                                    alertEmailbox.window?.setBackgroundDrawable(colorDrawable)
                                    alertEmailbox.window?.attributes?.let { params ->
                                        params.gravity = Gravity.BOTTOM
                                        alertEmailbox.window?.attributes = params
                                    }
                                    alertEmailbox.window?.attributes?.windowAnimations =
                                        R.style.DialogAnimation
                                    alertEmailbox.show()
                                    // Greets the user by the stored name. When no name is stored,
                                    // the greeting reads "Hello null".
                                    val profiletext =
                                        "Hello " + login.userDetails?.get("name") + ", we appreciate your interest in our service. To proceed, could you kindly take a moment to update your profile details? You may also choose to include a profile image at your discretion. Thank you! Click on the \"Confirm\" button to initiate the profile details update."
                                    alertText.text = profiletext
                                    // Confirm starts Profile and then finishes the hosting
                                    // Activity, so context must be an Activity for the plain cast.
                                    // Both the top-up dialog and the prompt then close.
                                    msgboxText.setOnClickListener {
                                        val intent = Intent(context, Profile::class.java)
                                        context.startActivity(intent)
                                        (context as Activity).finish()
                                        (context as? Activity)?.overridePendingTransition(
                                            R.anim.slide_in_right,
                                            R.anim.slide_out_left
                                        )
                                        alertboxdialog.dismiss()
                                        alertEmailbox.dismiss()
                                    }
                                    // Cancel closes only the prompt and resets finalAmt to 0. The
                                    // top-up dialog stays open with its current choice.
                                    cancelbox.setOnClickListener {
                                        finalAmt = 0
                                        alertEmailbox.dismiss()
                                    }
                                } else {
                                    // Payment summary: shows the chosen amount, 18 percent of it
                                    // and their sum, and passes all three to the wallet screen.
                                    val dialoginflaterpay = LayoutInflater.from(context)
                                    val dialogViewPay: View =
                                        dialoginflaterpay.inflate(R.layout.service_payment_info, null)
                                    val removeAlert =
                                        dialogViewPay.findViewById<TextView>(R.id.textView28)
                                    val ProceedTopay =
                                        dialogViewPay.findViewById<TextView>(R.id.proceedTopay)
                                    val rechargeamt =
                                        dialogViewPay.findViewById<TextView>(R.id.rechargeAmts)
                                    val gstamt =
                                        dialogViewPay.findViewById<TextView>(R.id.gstAmts)
                                    val payableamt =
                                        dialogViewPay.findViewById<TextView>(R.id.payableamts)
                                    val box = AlertDialog.Builder(context)
                                    box.setView(dialogViewPay)
                                    box.setCancelable(false)
                                    val alertboxdialogPay = box.create()
                                    alertboxdialogPay.window?.setBackgroundDrawable(colorDrawable)
                                    alertboxdialogPay.window?.attributes?.let { params ->
                                        params.gravity = Gravity.BOTTOM
                                        alertboxdialogPay.window?.attributes = params
                                    }
                                    alertboxdialogPay.window?.attributes?.windowAnimations =
                                        R.style.DialogAnimation
                                    alertboxdialogPay.show()
                                    // 18% of Amount Calculation //
                                    val rechargeFirstAmt =
                                        payAmt.toString()
                                    rechargeamt.text = payAmt.toString()
                                    // Tax rate in percent. It is converted to a double before
                                    // dividing by 100, so integer division cannot truncate it to
                                    // 0.
                                    val g = 18
                                    // For payAmt "1000" this is 0.18 × 1000.0 = 180.0, shown as
                                    // "180.0"; for "50" it is 9.0.
                                    val amountGst =
                                        (g.toDouble() / 100) * payAmt!!.toDouble()
                                    gstamt.text = amountGst.toString()
                                    // The payable total is amount plus tax as a double string:
                                    // "1000" gives 1180.0, shown as "1180.0".
                                    val payamtatergst = (payAmt!!.toDouble() + amountGst).toString()
                                    payableamt.text = payamtatergst
                                    // 18% of Amount Calculation End //
                                    removeAlert.setOnClickListener {
                                        // Closes only the summary. The top-up dialog stays open so
                                        // another amount can be chosen, and finalAmt keeps its
                                        // value.
                                        alertboxdialogPay.dismiss()
                                    }
                                    // Recomputes the same total from payAmt and amountGst instead
                                    // of reading the TextView, then hands off to Add_money_wallet.
                                    ProceedTopay.setOnClickListener {
                                        val amtatergst = (payAmt!!.toDouble() + amountGst).toString()
                                        val gstamt = amountGst.toString()
                                        val intent1 =
                                            Intent(context, Add_money_wallet::class.java)
                                        // For a 1000 top-up the extras are payAmount "1180.0",
                                        // gstAmts "180.0" and rechargeAmt "1000".
                                        // swk_Service_Consultancy_id carries the service id,
                                        // pGateWaytypeCategory is "services" and
                                        // skiptWalletActivity is "yes".
                                        intent1.putExtra("payAmount", amtatergst.trim())
                                        intent1.putExtra("skiptWalletActivity", "yes")
                                        intent1.putExtra(
                                            "swk_Service_Consultancy_id",
                                            model.id.toString()
                                        )
                                        intent1.putExtra("pGateWaytypeCategory", "services")
                                        intent1.putExtra(
                                            "gstAmts",
                                            gstamt.trim()
                                        )
                                        intent1.putExtra(
                                            "rechargeAmt",
                                            rechargeFirstAmt.trim()
                                        )
                                        context.startActivity(intent1)
                                        // After the wallet screen starts, finalAmt is reset and
                                        // both the top-up and summary dialogs close. The details
                                        // dialog this flow came from stays open.
                                        finalAmt = 0
                                        alertboxdialog.dismiss()
                                        alertboxdialogPay.dismiss()
                                    }
                                }
                            } else {
                                // Shows the validator's message when the amount is rejected; the
                                // top-up dialog stays open.
                                Toast.makeText(
                                    context, amtValidateInputArray.second,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // Closes the top-up dialog without resetting finalAmt, so finalAmt keeps
                        // this tap's negative result.
                        removeAlert.setOnClickListener {
                            alertboxdialog.dismiss()
                        }

                    } else {
                        // Show alert //
                        val dialoginflater = LayoutInflater.from(context)
                        // Confirmation for a balance that covers the fee. Both amount fields show
                        // the raw service_fees value, with no tax added.
                        val dialogViewbox: View =
                            dialoginflater.inflate(R.layout.service_payment_alert, null)
                        val removeAlert = dialogViewbox.findViewById<TextView>(R.id.removepaymentalert)
                        val serviceamt = dialogViewbox.findViewById<TextView>(R.id.serviceamt)
                        val tpayableamount =
                            dialogViewbox.findViewById<TextView>(R.id.tpayableamount)
                        val proceedToChat = dialogViewbox.findViewById<TextView>(R.id.proceedToChat)
                        serviceamt.text = model.service_fees
                        val box = AlertDialog.Builder(context)
                        box.setView(dialogViewbox)
                        box.setCancelable(false)
                        val alertboxdialog = box.create()
                        alertboxdialog.window?.setBackgroundDrawable(colorDrawable)
                        alertboxdialog.window?.attributes?.let { params ->
                            params.gravity = Gravity.BOTTOM
                            alertboxdialog.window?.attributes = params
                        }
                        alertboxdialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
                        alertboxdialog.show()
                        tpayableamount.text = model.service_fees.toString()
                        removeAlert.setOnClickListener {
                            finalAmt = 0
                            alertboxdialog.dismiss()
                        }
                        // Starts the intake form with the service owner id, the service id, the
                        // required-document text, player_id and finishData.
                        proceedToChat.setOnClickListener {
                            val intent1 = Intent(context, Servicesintakeform::class.java)
                            intent1.putExtra(
                                "ServiceActivityToIntake",
                                finishData
                            )
                            intent1.putExtra("service_userid", model.user_id.toString())
                            intent1.putExtra("service_id", model.id.toString())
                            intent1.putExtra("ServiceActivityToIntake", finishData)
                            intent1.putExtra(
                                "serviceIntakeDocument",
                                model.service_document.toString()
                            )
                            // toString turns a missing player_id into the text "null", so the
                            // receiver gets that text rather than no extra at all.
                            intent1.putExtra(
                                "targetPlayerId",
                                model.player_id.toString()
                            )
                            context.startActivity(intent1)
                            (context as? Activity)?.overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )
                            // Hiding the button stops it from taking further taps while the dialog
                            // is dismissed.
                            proceedToChat.visibility = View.GONE
                            finalAmt = 0
                            alertboxdialog.dismiss()
                        }
                    }
                }
            }
        }

        // Row version of the proceed flow. It matches the details dialog's handler step for step,
        // except that a missing balance shows a toast.
        holder.proceedbtn.setOnClickListener {
            val amt = model.service_fees.toString()
            val amtInt = if (amt.isNotEmpty()) {
                amt.toDouble()
            } else {
                0.0
            }
            // Read at tap time, so the balance in LoginSession at that moment decides the branch.
            val walletAmt = login.userDetails?.get("wamount")
            // Same calculation as in the details dialog. For example, wallet "1000" and fee "1200"
            // give -200, which opens the top-up dialog; wallet "1200.9" and fee "1200" give 0
            // after rounding down, which opens the intake confirmation.
            var finalPayableAmt = if (!walletAmt.isNullOrEmpty()) {
                var amountDouble: Double = walletAmt.toDouble()
                Math.floor(amountDouble - amtInt).toInt()
            } else {
                null
            }
            // Set before any dialog opens. finalAmt therefore reflects the latest tap from either
            // the row or the details dialog, whichever came last.
            finalAmt = finalPayableAmt
            if (finalPayableAmt != null) {
                // Below zero opens top-up, and zero or more opens the confirmation. For example, a
                // fee of 0 with any stored balance of 0 or more goes to confirmation.
                if (finalPayableAmt < 0) {
                    val dialoginflater = LayoutInflater.from(context)
                    val dialogViewbox: View =
                        dialoginflater.inflate(R.layout.service_pop_up_amt, null)
                    val removeAlert = dialogViewbox.findViewById<TextView>(R.id.textView28)
                    val ProceedTopay =
                        dialogViewbox.findViewById<TextView>(R.id.proceedConsultancyTopay)
                    val fifty = dialogViewbox.findViewById<LinearLayout>(R.id.fiftyrupeeid)
                    val hundreed = dialogViewbox.findViewById<LinearLayout>(R.id.hundreedrupeeid)
                    val twohundreed =
                        dialogViewbox.findViewById<LinearLayout>(R.id.twohundreedrupeeid)
                    val fivehundreed =
                        dialogViewbox.findViewById<LinearLayout>(R.id.fivehundreedrupeeid)
                    val onethousand =
                        dialogViewbox.findViewById<LinearLayout>(R.id.onethousandrupeeid)
                    val twothousand =
                        dialogViewbox.findViewById<LinearLayout>(R.id.twothousandrupeeid)
                    val threethousand =
                        dialogViewbox.findViewById<LinearLayout>(R.id.threethousandrupeeid)
                    val fourthousand =
                        dialogViewbox.findViewById<LinearLayout>(R.id.fourthousandrupeeid)
                    val fiftytxt = dialogViewbox.findViewById<TextView>(R.id.fiftytextid)
                    val hundreadtxt = dialogViewbox.findViewById<TextView>(R.id.hundreadtextid)
                    val twohundreaddtxt =
                        dialogViewbox.findViewById<TextView>(R.id.twohundreadtextid)
                    val fivehundreadtxt =
                        dialogViewbox.findViewById<TextView>(R.id.fivehundreadtextid)
                    val onethousandtxt =
                        dialogViewbox.findViewById<TextView>(R.id.onethousandtextid)
                    val twothousandtxt =
                        dialogViewbox.findViewById<TextView>(R.id.twothousandtextid)
                    val threethousandtxt =
                        dialogViewbox.findViewById<TextView>(R.id.threethousandtextid)
                    val fourthousandtxt =
                        dialogViewbox.findViewById<TextView>(R.id.fourthousandtextid)
                    val box = AlertDialog.Builder(context)
                    // Same default as the dialog flow: "1000", with the 1000 row highlighted after
                    // show().
                    val payamt = "1000"
                    var payAmt: String? = payamt
                    box.setView(dialogViewbox)
                    box.setCancelable(false)
                    val alertboxdialog = box.create()
                    alertboxdialog.window?.setBackgroundDrawable(colorDrawable)
                    alertboxdialog.window?.attributes?.let { params ->
                        params.gravity = Gravity.BOTTOM
                        alertboxdialog.window?.attributes = params
                    }
                    alertboxdialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
                    alertboxdialog.show()
                    onethousand.setBackgroundResource(R.color.yellow)
                    print(payAmt)
                    // Preset handlers as in the details flow: each highlights one row, clears the
                    // rest and stores its label text without the rupee sign.
                    fiftytxt.setOnClickListener {
                        fifty.setBackgroundResource(R.color.yellow)
                        hundreed.setBackgroundResource(R.color.transparent)
                        twohundreed.setBackgroundResource(R.color.transparent)
                        fivehundreed.setBackgroundResource(R.color.transparent)
                        onethousand.setBackgroundResource(R.color.transparent)
                        twothousand.setBackgroundResource(R.color.transparent)
                        threethousand.setBackgroundResource(R.color.transparent)
                        fourthousand.setBackgroundResource(R.color.transparent)
                        val targetid = fiftytxt.text.toString()
                        payAmt = targetid.replace("₹", "")
                        print(payAmt)
                    }
                    hundreadtxt.setOnClickListener {
                        hundreed.setBackgroundResource(R.color.yellow)
                        fifty.setBackgroundResource(R.color.transparent)
                        twohundreed.setBackgroundResource(R.color.transparent)
                        fivehundreed.setBackgroundResource(R.color.transparent)
                        onethousand.setBackgroundResource(R.color.transparent)
                        twothousand.setBackgroundResource(R.color.transparent)
                        threethousand.setBackgroundResource(R.color.transparent)
                        fourthousand.setBackgroundResource(R.color.transparent)
                        val targetid = hundreadtxt.text.toString()
                        payAmt = targetid.replace("₹", "")
                        print(payAmt)

                    }
                    twohundreaddtxt.setOnClickListener {
                        twohundreed.setBackgroundResource(R.color.yellow)
                        fifty.setBackgroundResource(R.color.transparent)
                        hundreed.setBackgroundResource(R.color.transparent)
                        fivehundreed.setBackgroundResource(R.color.transparent)
                        onethousand.setBackgroundResource(R.color.transparent)
                        twothousand.setBackgroundResource(R.color.transparent)
                        threethousand.setBackgroundResource(R.color.transparent)
                        fourthousand.setBackgroundResource(R.color.transparent)
                        val targetid = twohundreaddtxt.text.toString()
                        payAmt = targetid.replace("₹", "")
                        print(payAmt)

                    }
                    fivehundreadtxt.setOnClickListener {
                        fivehundreed.setBackgroundResource(R.color.yellow)
                        fifty.setBackgroundResource(R.color.transparent)
                        hundreed.setBackgroundResource(R.color.transparent)
                        twohundreed.setBackgroundResource(R.color.transparent)
                        onethousand.setBackgroundResource(R.color.transparent)
                        twothousand.setBackgroundResource(R.color.transparent)
                        threethousand.setBackgroundResource(R.color.transparent)
                        fourthousand.setBackgroundResource(R.color.transparent)
                        val targetid = fivehundreadtxt.text.toString()
                        payAmt = targetid.replace("₹", "")
                        print(payAmt)

                    }
                    onethousandtxt.setOnClickListener {
                        onethousand.setBackgroundResource(R.color.yellow)
                        fifty.setBackgroundResource(R.color.transparent)
                        hundreed.setBackgroundResource(R.color.transparent)
                        twohundreed.setBackgroundResource(R.color.transparent)
                        fivehundreed.setBackgroundResource(R.color.transparent)
                        twothousand.setBackgroundResource(R.color.transparent)
                        threethousand.setBackgroundResource(R.color.transparent)
                        fourthousand.setBackgroundResource(R.color.transparent)
                        val targetid = onethousandtxt.text.toString()
                        payAmt = targetid.replace("₹", "")
                        print(payAmt)

                    }
                    twothousandtxt.setOnClickListener {
                        twothousand.setBackgroundResource(R.color.yellow)
                        fifty.setBackgroundResource(R.color.transparent)
                        hundreed.setBackgroundResource(R.color.transparent)
                        twohundreed.setBackgroundResource(R.color.transparent)
                        fivehundreed.setBackgroundResource(R.color.transparent)
                        onethousand.setBackgroundResource(R.color.transparent)
                        threethousand.setBackgroundResource(R.color.transparent)
                        fourthousand.setBackgroundResource(R.color.transparent)
                        val targetid = twothousandtxt.text.toString()
                        payAmt = targetid.replace("₹", "")
                        print(payAmt)

                    }
                    threethousandtxt.setOnClickListener {
                        threethousand.setBackgroundResource(R.color.yellow)
                        fifty.setBackgroundResource(R.color.transparent)
                        hundreed.setBackgroundResource(R.color.transparent)
                        twohundreed.setBackgroundResource(R.color.transparent)
                        fivehundreed.setBackgroundResource(R.color.transparent)
                        onethousand.setBackgroundResource(R.color.transparent)
                        twothousand.setBackgroundResource(R.color.transparent)
                        fourthousand.setBackgroundResource(R.color.transparent)
                        val targetid = threethousandtxt.text.toString()
                        payAmt = targetid.replace("₹", "")
                        print(payAmt)
                    }
                    fourthousandtxt.setOnClickListener {
                        fourthousand.setBackgroundResource(R.color.yellow)
                        fifty.setBackgroundResource(R.color.transparent)
                        hundreed.setBackgroundResource(R.color.transparent)
                        twohundreed.setBackgroundResource(R.color.transparent)
                        fivehundreed.setBackgroundResource(R.color.transparent)
                        onethousand.setBackgroundResource(R.color.transparent)
                        twothousand.setBackgroundResource(R.color.transparent)
                        threethousand.setBackgroundResource(R.color.transparent)
                        val targetid = fourthousandtxt.text.toString()
                        payAmt = targetid.replace("₹", "")
                        print(payAmt)
                    }
                    // Validates the choice, then branches on the stored email exactly as in the
                    // details flow.
                    ProceedTopay.setOnClickListener {
                        val amtValidateInputArray = inputAmtValidate(payAmt.toString())
                        if (amtValidateInputArray.first) {

                            // Only an empty stored email prompts for profile details. A missing
                            // email reads as "null" and skips the prompt.
                            if (login.userDetails?.get("email").toString() == "") {
                                val inflaterEmail = LayoutInflater.from(context)
                                val dialoginflaterEmail: View =
                                    inflaterEmail.inflate(R.layout.common_alert_msg, null)
                                val msgboxText =
                                    dialoginflaterEmail.findViewById<TextView>(R.id.socketimageButton3)
                                val cancelbox =
                                    dialoginflaterEmail.findViewById<TextView>(R.id.textView46)
                                val alertText =
                                    dialoginflaterEmail.findViewById<TextView>(R.id.socketTextMsg)
                                val alertBox = AlertDialog.Builder(context)
                                alertBox.setView(dialoginflaterEmail)
                                alertBox.setCancelable(false)
                                val alertEmailbox = alertBox.create()
                                alertEmailbox.window?.setBackgroundDrawable(colorDrawable)
                                alertEmailbox.window?.attributes?.let { params ->
                                    params.gravity = Gravity.BOTTOM
                                    alertEmailbox.window?.attributes = params
                                }
                                alertEmailbox.window?.attributes?.windowAnimations =
                                    R.style.DialogAnimation
                                alertEmailbox.show()
                                val profiletext =
                                    "Hello " + login.userDetails?.get("name") + ", we appreciate your interest in our service. To proceed, could you kindly take a moment to update your profile details? You may also choose to include a profile image at your discretion. Thank you! Click on the \"Confirm\" button to initiate the profile details update."
                                alertText.text = profiletext
                                // Finishes the hosting Activity after starting Profile, which
                                // removes this screen from the back stack.
                                msgboxText.setOnClickListener {
                                    val intent = Intent(context, Profile::class.java)
                                    context.startActivity(intent)
                                    (context as Activity).finish()
                                    (context as? Activity)?.overridePendingTransition(
                                        R.anim.slide_in_right,
                                        R.anim.slide_out_left
                                    )
                                    alertboxdialog.dismiss()
                                    alertEmailbox.dismiss()
                                }
                                // Leaves the top-up dialog open, so the user can pick another
                                // amount or close it.
                                cancelbox.setOnClickListener {
                                    finalAmt = 0
                                    alertEmailbox.dismiss()
                                }
                            } else {
                                // Summary dialog built the same way as in the details flow:
                                // bottom-aligned and not cancelable.
                                val dialoginflaterpay = LayoutInflater.from(context)
                                val dialogViewPay: View =
                                    dialoginflaterpay.inflate(R.layout.service_payment_info, null)
                                val removeAlert =
                                    dialogViewPay.findViewById<TextView>(R.id.textView28)
                                val ProceedTopay =
                                    dialogViewPay.findViewById<TextView>(R.id.proceedTopay)
                                val rechargeamt =
                                    dialogViewPay.findViewById<TextView>(R.id.rechargeAmts)
                                val gstamt =
                                    dialogViewPay.findViewById<TextView>(R.id.gstAmts)
                                val payableamt =
                                    dialogViewPay.findViewById<TextView>(R.id.payableamts)
                                val box = AlertDialog.Builder(context)
                                box.setView(dialogViewPay)
                                box.setCancelable(false)
                                val alertboxdialogPay = box.create()
                                alertboxdialogPay.window?.setBackgroundDrawable(colorDrawable)
                                alertboxdialogPay.window?.attributes?.let { params ->
                                    params.gravity = Gravity.BOTTOM
                                    alertboxdialogPay.window?.attributes = params
                                }
                                alertboxdialogPay.window?.attributes?.windowAnimations =
                                    R.style.DialogAnimation
                                alertboxdialogPay.show()
                                // 18% of Amount Calculation //
                                val rechargeFirstAmt =
                                    payAmt.toString()
                                rechargeamt.text = payAmt.toString()
                                val g = 18
                                // Same 18 percent step: a "2000" choice gives 360.0 tax and 2360.0
                                // payable.
                                val amountGst =
                                    (g.toDouble() / 100) * payAmt!!.toDouble()
                                gstamt.text = amountGst.toString()
                                val payamtatergst = (payAmt!!.toDouble() + amountGst).toString()
                                payableamt.text = payamtatergst
                                // 18% of Amount Calculation End //
                                removeAlert.setOnClickListener {
                                    alertboxdialogPay.dismiss()
                                }
                                // Passes the same extras as the details flow. For "2000" these are
                                // payAmount "2360.0", gstAmts "360.0" and rechargeAmt "2000".
                                ProceedTopay.setOnClickListener {
                                    val amtatergst = (payAmt!!.toDouble() + amountGst).toString()
                                    val gstamt = amountGst.toString()
                                    val intent1 =
                                        Intent(context, Add_money_wallet::class.java)
                                    intent1.putExtra("payAmount", amtatergst.trim())
                                    intent1.putExtra("skiptWalletActivity", "yes")
                                    intent1.putExtra(
                                        "swk_Service_Consultancy_id",
                                        model.id.toString()
                                    )
                                    intent1.putExtra("pGateWaytypeCategory", "services")
                                    intent1.putExtra(
                                        "gstAmts",
                                        gstamt.trim()
                                    )
                                    intent1.putExtra(
                                        "rechargeAmt",
                                        rechargeFirstAmt.trim()
                                    )
                                    context.startActivity(intent1)
                                    finalAmt = 0
                                    alertboxdialog.dismiss()
                                    alertboxdialogPay.dismiss()
                                }
                            }
                        } else {
                            Toast.makeText(
                                context, amtValidateInputArray.second,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // Closes only the top-up dialog; finalAmt keeps this tap's negative value.
                    removeAlert.setOnClickListener {
                        alertboxdialog.dismiss()
                    }

                } else {
                    // Show alert //
                    val dialoginflater = LayoutInflater.from(context)
                    // Confirmation for a covered fee. It is bottom-aligned and not cancelable, so
                    // only remove or proceed closes it.
                    val dialogViewbox: View =
                        dialoginflater.inflate(R.layout.service_payment_alert, null)
                    val removeAlert = dialogViewbox.findViewById<TextView>(R.id.removepaymentalert)
                    val serviceamt = dialogViewbox.findViewById<TextView>(R.id.serviceamt)
                    val tpayableamount = dialogViewbox.findViewById<TextView>(R.id.tpayableamount)
                    val proceedToChat = dialogViewbox.findViewById<TextView>(R.id.proceedToChat)
                    serviceamt.text = model.service_fees
                    val box = AlertDialog.Builder(context)
                    box.setView(dialogViewbox)
                    box.setCancelable(false)
                    val alertboxdialog = box.create()
                    alertboxdialog.window?.setBackgroundDrawable(colorDrawable)
                    alertboxdialog.window?.attributes?.let { params ->
                        params.gravity = Gravity.BOTTOM
                        alertboxdialog.window?.attributes = params
                    }
                    alertboxdialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
                    alertboxdialog.show()
                    tpayableamount.text = model.service_fees.toString()
                    // Remove resets finalAmt before closing, unlike the top-up dialog's remove
                    // button.
                    removeAlert.setOnClickListener {
                        finalAmt = 0
                        alertboxdialog.dismiss()
                    }
                    // Opens the intake form with the same extras as the details flow. player_id
                    // goes through toString, so a missing id arrives as "null".
                    proceedToChat.setOnClickListener {
                        val intent1 = Intent(context, Servicesintakeform::class.java)
                        intent1.putExtra(
                            "ServiceActivityToIntake",
                            finishData
                        )
                        intent1.putExtra("service_userid", model.user_id.toString())
                        intent1.putExtra("service_id", model.id.toString())
                        intent1.putExtra("ServiceActivityToIntake", finishData)
                        intent1.putExtra("serviceIntakeDocument", model.service_document.toString())
                        intent1.putExtra("targetPlayerId",model.player_id.toString())
                        context.startActivity(intent1)
                        (context as? Activity)?.overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                        // Hides the button before dismissing, so it takes no further taps while
                        // the dialog closes.
                        proceedToChat.visibility = View.GONE
                        finalAmt = 0
                        alertboxdialog.dismiss()
                    }
                }
            } else {
                // Reached when no balance is stored: userDetails is null, the "wamount" key is
                // missing, or its value is empty.
                Toast.makeText(
                    context,
                    "Wallet Amt Unavailable",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Row share, the same as the details dialog's: plain text through a chooser, with the
        // provider name and an address ending in model.id.
        holder.share.setOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(
                    Intent.EXTRA_TEXT,
                    "Hello! I recommend you to connect with the best service provider and consultant " + model.name + " " +
                            "on Fintrova App for all your financial needs.\n" + "https://www.fintrova.example/serviceprovider/index/" + model.id
                )
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(sendIntent, null)
            context.startActivity(shareIntent)
        }
    }

    /**
     * One row per element of arrayList.
     */
    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView then reuses a holder
     * only for the same position, and onCreateViewHolder runs at least once for each position
     * shown.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Looks up the row views once per holder. The details layout uses the same ids, so each lookup
     * must go through the right root view: itemView here, dialogView in the details handler.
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
    }

    /**
     * Returns false with a prompt only for the exact text "null", which a null payAmt becomes
     * through toString. Any other string, including an empty or non-numeric one, passes as valid.
     */
    fun inputAmtValidate(input: String?): Pair<Boolean, String> {
        return if (input == "null") {
            false to "Please Choose The Amount"
        } else {
            true to "Valid Amount ."
        }
    }

    /**
     * Returns the whole string with only its first character upper-cased, so "tax filing" gives
     * "Tax filing". An empty string comes back unchanged.
     */
    fun getFirstName(fullName: String): String {
        return fullName.replaceFirstChar { it.uppercaseChar() }
    }

    /**
     * Splits on single spaces, so repeated spaces give empty words that are kept and joined back
     * unchanged. Each word's first character is upper-cased in the default locale when it is
     * lower-case, so "income tax expert" becomes "Income Tax Expert".
     */
    fun formatSentence(input: String): String {
        val formattedSentence = input.split(" ").joinToString(" ") { word ->
            word.replaceFirstChar { if (it.isLowerCase()) it.toString().uppercase(Locale.getDefault()) else it.toString() }
        }
        // The limit applies to the formatted text. "income tax expert" has 17 characters and is
        // kept, while "chartered tax consultant" has 24 and becomes "Consultant".
        if (formattedSentence.length > 20) {
            return "Consultant"
        }
        return formattedSentence
    }

}
