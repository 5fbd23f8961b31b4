/*
 * Shows a horizontal list of consultants, each row with a first name, a profession, a charge and
 * an image, and sends taps to a profile screen, a voice call, or a two-step top-up flow. Tapping
 * the call image or the call text runs the same logic. If the wallet balance passed to the
 * constructor is not above five times the consultant's charge, a bottom dialog asks the user to
 * pick a preset amount. Proceed then opens a second dialog showing that amount plus 18% GST before
 * it starts the wallet top-up screen. Otherwise the voice call activity starts with the
 * consultant's details as extras, and the hosting activity is finished. The chosen amount lives in
 * a local variable that the amount listeners write and the Proceed listener reads.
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
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import com.peldato.taxhelp.home.ui.orderhistory.Add_money_wallet
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.VoiceCall_Activity
import com.peldato.taxhelp.models.Consultancy_ListModel
import com.bumptech.glide.Glide

/**
 * Adapter over a read-only list. balanceAmt is the wallet balance as text and is parsed with
 * toInt() on every call tap, so it must hold a whole number. context inflates dialogs, starts
 * activities and feeds Glide, and the call path also casts it to Activity.
 */
class HorizontialCallConsultant(
    private val arrayList: List<Consultancy_ListModel>,
    private val context: Context,
    private val balanceAmt: String
) : RecyclerView.Adapter<HorizontialCallConsultant.ChildHolder>(){
    /**
     * A fully transparent background (zero alpha), shared by every dialog this adapter creates, so
     * the dialog window shows only the inflated layout's own shapes instead of the default frame.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.horizontial_call_consultant, parent, false)
        return ChildHolder(view)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        // The listeners below capture this model, so each bind wires the holder's views to the
        // item at the current position.
        val model = arrayList[position]
        // Only the first word is shown, capitalized; for example "tax expert" becomes "Tax".
        holder.username.text=getFirstName(model.name.toString())
        // A profession longer than 20 characters after capitalizing is shown as "Consultant".
        holder.profession.text=formatSentence(model.profession.toString())
        // An empty value skips loading. A null value passes this check but fails the prefix test
        // below, so no load is made either.
        if (model.profile_img != "") {
            // The test ignores case, and any value starting with "http" matches, which also covers
            // "https". Values with other prefixes are not loaded, so the view keeps what the
            // layout supplies.
            if (model.profile_img?.lowercase()?.startsWith("https") == true || model.profile_img?.lowercase()?.startsWith("http") == true) {
                Glide.with(context).load(model.profile_img).into(holder.displayiimg!!)
            }
        }
        // Tapping the image opens the consultant's profile, passing the consultant's user_id under
        // "consultant_id".
        holder.displayiimg.setOnClickListener {
            val intent = Intent(context, ConsultantProfile::class.java).apply {
                putExtra("consultant_id",model.user_id)
            }
            context.startActivity(intent)
            // The slide transition is applied only when context really is an Activity; otherwise
            // the new screen opens with the default animation.
            val activity = context as? Activity
            activity?.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }
        // The charge is shown as its toString() text. The same text is parsed with toInt() for the
        // balance check, so it must be a whole number.
        holder.amtcharge.text=model.consult_charges.toString()

        holder.imgCall.setOnClickListener {
            // Gate for starting a call: the balance must be strictly greater than five minutes'
            // charge. For example, with charge 20 and balance 100, 100 <= 100 holds, so the top-up
            // dialog opens; with balance 101 the call starts.
            if (balanceAmt!!.toInt() <= model.consult_charges.toString().toInt()*5){
                // Minimum amount alert box
                val inflater = LayoutInflater.from(context)
                // Inflated with a null root because the dialog, not a parent view, hosts this
                // layout.
                val alertLayout: View = inflater.inflate(R.layout.consultancy_pop_up_amt, null)
                val messages = alertLayout.findViewById<TextView>(R.id.textView22)
                val cancel = alertLayout.findViewById<TextView>(R.id.textView28)
                val proceed= alertLayout.findViewById<TextView>(R.id.proceedConsultancyTopay)

                // The eight LinearLayouts are highlight containers and the eight TextViews below
                // are the tap targets whose labels hold the amounts; each container pairs with one
                // label.
                val fiftyrupee= alertLayout.findViewById<LinearLayout>(R.id.fiftyrupeeid)
                val hundreedrupee= alertLayout.findViewById<LinearLayout>(R.id.hundreedrupeeid)
                val twohundreedrupee= alertLayout.findViewById<LinearLayout>(R.id.twohundreedrupeeid)
                val fivehundreedrupee= alertLayout.findViewById<LinearLayout>(R.id.fivehundreedrupeeid)
                val onethousandrupee= alertLayout.findViewById<LinearLayout>(R.id.onethousandrupeeid)
                val twothousandrupee= alertLayout.findViewById<LinearLayout>(R.id.twothousandrupeeid)
                val threethousandrupee= alertLayout.findViewById<LinearLayout>(R.id.threethousandrupeeid)
                val fourthousandrupee= alertLayout.findViewById<LinearLayout>(R.id.fourthousandrupeeid)

                val fifty= alertLayout.findViewById<TextView>(R.id.fiftytextid)
                val hundreed= alertLayout.findViewById<TextView>(R.id.hundreadtextid)
                val twohundreed= alertLayout.findViewById<TextView>(R.id.twohundreadtextid)
                val fivehundreed= alertLayout.findViewById<TextView>(R.id.fivehundreadtextid)
                val onethousand= alertLayout.findViewById<TextView>(R.id.onethousandtextid)
                val twothousand= alertLayout.findViewById<TextView>(R.id.twothousandtextid)
                val threethousand= alertLayout.findViewById<TextView>(R.id.threethousandtextid)
                val fourthousand= alertLayout.findViewById<TextView>(R.id.fourthousandtextid)

                val alert = AlertDialog.Builder(context)
                alert.setView(alertLayout)
                // The dialog is not cancelable, so back presses and outside taps do not close it.
                // It closes through the cancel text or after the pay button is used.
                alert.setCancelable(false)
                val dialog = alert.create()
                val window: Window? = dialog.window
                window?.setBackgroundDrawable(colorDrawable)
                // Gravity is set on the window's attribute object and written back, so the dialog
                // sits at the bottom of the screen.
                val wlp: WindowManager.LayoutParams? = window?.getAttributes()
                if (wlp != null) {
                    wlp.gravity = Gravity.BOTTOM
                }
                window?.setAttributes(wlp)

                if (window != null) {
                    // The animation style is set before show() so that it applies when the dialog
                    // first appears.
                    window.attributes?.windowAnimations = R.style.DialogAnimation
                }
                dialog.show()

                // Shared selection state. It is null until an amount is tapped, each tap
                // overwrites it, and Proceed reads it. Because it is declared inside the click
                // handler, every newly opened dialog starts with no selection.
                var amtTyp :String?=null
                // Select the amount
                fifty.setOnClickListener(View.OnClickListener {
                    // Only the tapped row is highlighted in yellow and the other seven are
                    // cleared, so exactly one row looks selected.
                    fiftyrupee.setBackgroundResource(R.color.yellow)
                    hundreedrupee.setBackgroundResource(R.color.transparent)
                    twohundreedrupee.setBackgroundResource(R.color.transparent)
                    fivehundreedrupee.setBackgroundResource(R.color.transparent)
                    onethousandrupee.setBackgroundResource(R.color.transparent)
                    twothousandrupee.setBackgroundResource(R.color.transparent)
                    threethousandrupee.setBackgroundResource(R.color.transparent)
                    fourthousandrupee.setBackgroundResource(R.color.transparent)
                    amtTyp=fifty.text.toString().replace("₹","")
                    print(amtTyp)
                })
                // Every preset follows the same pattern: highlight its own row, clear the other
                // seven, store its own label's amount. Adding a preset means adding its row to
                // every listener's clearing list.
                hundreed.setOnClickListener(View.OnClickListener {
                    hundreedrupee.setBackgroundResource(R.color.yellow)
                    fiftyrupee.setBackgroundResource(R.color.transparent)
                    twohundreedrupee.setBackgroundResource(R.color.transparent)
                    fivehundreedrupee.setBackgroundResource(R.color.transparent)
                    onethousandrupee.setBackgroundResource(R.color.transparent)
                    twothousandrupee.setBackgroundResource(R.color.transparent)
                    threethousandrupee.setBackgroundResource(R.color.transparent)
                    fourthousandrupee.setBackgroundResource(R.color.transparent)
                    amtTyp=hundreed.text.toString().replace("₹","")
                    print(amtTyp)
                })
                twohundreed.setOnClickListener(View.OnClickListener {
                    twohundreedrupee.setBackgroundResource(R.color.yellow)

                    hundreedrupee.setBackgroundResource(R.color.transparent)
                    fiftyrupee.setBackgroundResource(R.color.transparent)

                    fivehundreedrupee.setBackgroundResource(R.color.transparent)
                    onethousandrupee.setBackgroundResource(R.color.transparent)
                    twothousandrupee.setBackgroundResource(R.color.transparent)
                    threethousandrupee.setBackgroundResource(R.color.transparent)
                    fourthousandrupee.setBackgroundResource(R.color.transparent)
                    amtTyp=twohundreed.text.toString().replace("₹","")
                    print(amtTyp)
                })
                fivehundreed.setOnClickListener(View.OnClickListener {
                    fivehundreedrupee.setBackgroundResource(R.color.yellow)
                    hundreedrupee.setBackgroundResource(R.color.transparent)
                    twohundreedrupee.setBackgroundResource(R.color.transparent)
                    fiftyrupee.setBackgroundResource(R.color.transparent)
                    onethousandrupee.setBackgroundResource(R.color.transparent)
                    twothousandrupee.setBackgroundResource(R.color.transparent)
                    threethousandrupee.setBackgroundResource(R.color.transparent)
                    fourthousandrupee.setBackgroundResource(R.color.transparent)
                    amtTyp=fivehundreed.text.toString().replace("₹","")
                    print(amtTyp)
                })
                onethousand.setOnClickListener(View.OnClickListener {
                    onethousandrupee.setBackgroundResource(R.color.yellow)
                    hundreedrupee.setBackgroundResource(R.color.transparent)
                    twohundreedrupee.setBackgroundResource(R.color.transparent)
                    fivehundreedrupee.setBackgroundResource(R.color.transparent)
                    fiftyrupee.setBackgroundResource(R.color.transparent)
                    twothousandrupee.setBackgroundResource(R.color.transparent)
                    threethousandrupee.setBackgroundResource(R.color.transparent)
                    fourthousandrupee.setBackgroundResource(R.color.transparent)
                    amtTyp=onethousand.text.toString().replace("₹","")
                    print(amtTyp)
                })
                twothousand.setOnClickListener(View.OnClickListener {
                    twothousandrupee.setBackgroundResource(R.color.yellow)
                    hundreedrupee.setBackgroundResource(R.color.transparent)
                    twohundreedrupee.setBackgroundResource(R.color.transparent)
                    fivehundreedrupee.setBackgroundResource(R.color.transparent)
                    onethousandrupee.setBackgroundResource(R.color.transparent)
                    fiftyrupee.setBackgroundResource(R.color.transparent)
                    threethousandrupee.setBackgroundResource(R.color.transparent)
                    fourthousandrupee.setBackgroundResource(R.color.transparent)
                    amtTyp=twothousand.text.toString().replace("₹","")
                    print(amtTyp)
                })
                threethousand.setOnClickListener(View.OnClickListener {
                    threethousandrupee.setBackgroundResource(R.color.yellow)
                    hundreedrupee.setBackgroundResource(R.color.transparent)
                    twohundreedrupee.setBackgroundResource(R.color.transparent)
                    fivehundreedrupee.setBackgroundResource(R.color.transparent)
                    onethousandrupee.setBackgroundResource(R.color.transparent)
                    twothousandrupee.setBackgroundResource(R.color.transparent)
                    fiftyrupee.setBackgroundResource(R.color.transparent)
                    fourthousandrupee.setBackgroundResource(R.color.transparent)
                    amtTyp=threethousand.text.toString().replace("₹","")
                    print(amtTyp)
                })
                fourthousand.setOnClickListener(View.OnClickListener {
                    fourthousandrupee.setBackgroundResource(R.color.yellow)
                    hundreedrupee.setBackgroundResource(R.color.transparent)
                    twohundreedrupee.setBackgroundResource(R.color.transparent)
                    fivehundreedrupee.setBackgroundResource(R.color.transparent)
                    onethousandrupee.setBackgroundResource(R.color.transparent)
                    twothousandrupee.setBackgroundResource(R.color.transparent)
                    threethousandrupee.setBackgroundResource(R.color.transparent)
                    fiftyrupee.setBackgroundResource(R.color.transparent)
                    amtTyp=fourthousand.text.toString().replace("₹","")
                    print(amtTyp)
                })

                proceed.setOnClickListener{
                    // If no amount was tapped, amtTyp is null and toString() gives "null", which
                    // the validator rejects. A Toast then appears and no payment dialog opens.
                    val (isValid, message) = inputAmtValidate(amtTyp.toString())
                    if (isValid) {
                        val inflater = LayoutInflater.from(context)
                        // A second dialog opens on top of the amount picker to summarise the
                        // recharge; the picker stays open underneath.
                        val alertLayout: View = inflater.inflate(R.layout.service_payment_info, null)
                        val cancel = alertLayout.findViewById<TextView>(R.id.textView28)
                        val paydigo= alertLayout.findViewById<TextView>(R.id.proceedTopay)

                        val rechrgeamt= alertLayout.findViewById<TextView>(R.id.rechargeAmts)
                        val gstamt= alertLayout.findViewById<TextView>(R.id.gstAmts)
                        val payabletAmt= alertLayout.findViewById<TextView>(R.id.payableamts)
                        val alert = AlertDialog.Builder(context)
                        alert.setView(alertLayout)
                        alert.setCancelable(false)
                        val payDialog = alert.create()
                        val window: Window? = payDialog.window
                        window?.setBackgroundDrawable(colorDrawable)
                        val wlp: WindowManager.LayoutParams? = window?.getAttributes()
                        if (wlp != null) {
                            wlp.gravity = Gravity.BOTTOM
                        }
                        window?.setAttributes(wlp)

                        if (window != null) {
                            window.attributes?.windowAnimations = R.style.DialogAnimation
                        }
                        payDialog.show()
                        // The base amount is kept as text, shown as is, and parsed again for the
                        // arithmetic.
                        var rechargeAmt=amtTyp.toString()
                        rechrgeamt.text=amtTyp.toString()
                        // GST is a flat 18% of the chosen amount. For example, 500 gives 90.0 GST
                        // and a payable total of 590.0, shown through Double.toString().
                        val gstamtamt=((18.00/100)*(rechargeAmt.toDouble()))
                        gstamt.text=gstamtamt.toString()
                        payabletAmt.text=(rechargeAmt!!.toDouble()+gstamtamt).toString()
                        // Cancel here closes only the summary, leaving the picker open so a
                        // different amount can be chosen.
                        cancel.setOnClickListener{payDialog.dismiss() }

                        paydigo.setOnClickListener{
                            // The total is rebuilt from amtTyp at tap time plus the GST computed
                            // when the summary opened.
                            val sendRechargeAmtGST =(amtTyp!!.toDouble()+gstamtamt).toString()
                            // The wallet screen receives the total, the GST and the base amount as
                            // trimmed strings, plus the consultancy id and the category
                            // "consultancy". "skiptWalletActivity" is always "yes" on this path.
                            val intent = Intent(context, Add_money_wallet::class.java).apply {
                                putExtra("payAmount", sendRechargeAmtGST.trim())
                                putExtra("skiptWalletActivity","yes")
                                putExtra("swk_Service_Consultancy_id",model.id.toString())
                                putExtra("pGateWaytypeCategory","consultancy")
                                putExtra("gstAmts",gstamtamt.toString().trim())
                                putExtra("rechargeAmt",rechargeAmt!!.trim())
                            }
                            context.startActivity(intent)
                            payDialog.dismiss()
                            // Both the summary and the picker close once the wallet screen has
                            // been started; the picker is reached through the closure.
                            dialog.dismiss()
                        }


                    } else {
                        // Shows the validator's "Please Choose The Amount" text.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }


                }



                // The message is filled in after show(); the TextView updates in place. For
                // example, charge 20 gives "INR 100" and the consultant's first name.
                messages.setText("Minimum balance of 5 minutes (INR "+model.consult_charges.toString().toInt()*5+") is required to start call with "+getFirstName(model.name.toString()))
                cancel.setOnClickListener{dialog.dismiss() }
            }else {
                // The balance is enough, so the call screen starts. The extras carry the
                // consultant's first name, image value, player_id, charge, user id, consultancy id
                // and description, plus the unparsed balance string; "ConsultantCategoryIntake" is
                // fixed to "Call".
                val intent = Intent(context, VoiceCall_Activity::class.java)
                intent.putExtra("ConsultantNameIntake", getFirstName(model.name.toString()))
                intent.putExtra("ConsultantCategoryIntake", "Call")
                intent.putExtra("ConsultantCategoryProfileUrl", model.profile_img.toString())
                intent.putExtra("userplayerId", model.player_id.toString())
                intent.putExtra("WalletbalanceAmt", balanceAmt)
                intent.putExtra("consultantAmt", model.consult_charges.toString())
                intent.putExtra("businessuserId",model.user_id.toString())
                intent.putExtra("consultancyId",model.id.toString())
                intent.putExtra("Axpertzbusinessconst_desc",model.const_desc.toString())
                intent.putExtra("videoCallMsg","yy")

                // The hosting activity is finished after the call screen starts. context must
                // therefore be an Activity here, or the cast throws ClassCastException.
                context.startActivity(intent)
                (context as Activity).finish()
            }
        }

        // The text button repeats the image-button flow step for step: same threshold, picker, GST
        // summary and call launch. A change to one must be copied to the other to keep both entry
        // points the same.
        holder.textCall.setOnClickListener {

                // Same rule as the image button. For example, charge 15 puts the limit at 75, so
                // the call needs a balance of at least 76.
                if (balanceAmt!!.toInt() <= model.consult_charges.toString().toInt()*5){
                    // Minimum amount alert box
                    val inflater = LayoutInflater.from(context)
                    val alertLayout: View = inflater.inflate(R.layout.consultancy_pop_up_amt, null)
                    val messages = alertLayout.findViewById<TextView>(R.id.textView22)
                    val cancel = alertLayout.findViewById<TextView>(R.id.textView28)
                    val proceed= alertLayout.findViewById<TextView>(R.id.proceedConsultancyTopay)

                    val fiftyrupee= alertLayout.findViewById<LinearLayout>(R.id.fiftyrupeeid)
                    val hundreedrupee= alertLayout.findViewById<LinearLayout>(R.id.hundreedrupeeid)
                    val twohundreedrupee= alertLayout.findViewById<LinearLayout>(R.id.twohundreedrupeeid)
                    val fivehundreedrupee= alertLayout.findViewById<LinearLayout>(R.id.fivehundreedrupeeid)
                    val onethousandrupee= alertLayout.findViewById<LinearLayout>(R.id.onethousandrupeeid)
                    val twothousandrupee= alertLayout.findViewById<LinearLayout>(R.id.twothousandrupeeid)
                    val threethousandrupee= alertLayout.findViewById<LinearLayout>(R.id.threethousandrupeeid)
                    val fourthousandrupee= alertLayout.findViewById<LinearLayout>(R.id.fourthousandrupeeid)

                    val fifty= alertLayout.findViewById<TextView>(R.id.fiftytextid)
                    val hundreed= alertLayout.findViewById<TextView>(R.id.hundreadtextid)
                    val twohundreed= alertLayout.findViewById<TextView>(R.id.twohundreadtextid)
                    val fivehundreed= alertLayout.findViewById<TextView>(R.id.fivehundreadtextid)
                    val onethousand= alertLayout.findViewById<TextView>(R.id.onethousandtextid)
                    val twothousand= alertLayout.findViewById<TextView>(R.id.twothousandtextid)
                    val threethousand= alertLayout.findViewById<TextView>(R.id.threethousandtextid)
                    val fourthousand= alertLayout.findViewById<TextView>(R.id.fourthousandtextid)

                    val alert = AlertDialog.Builder(context)
                    alert.setView(alertLayout)
                    alert.setCancelable(false)
                    val dialog = alert.create()
                    val window: Window? = dialog.window
                    window?.setBackgroundDrawable(colorDrawable)
                    val wlp: WindowManager.LayoutParams? = window?.getAttributes()
                    if (wlp != null) {
                        wlp.gravity = Gravity.BOTTOM
                    }
                    window?.setAttributes(wlp)

                    if (window != null) {
                        window.attributes?.windowAnimations = R.style.DialogAnimation
                    }
                    dialog.show()

                    // This selection state is separate from the image-button flow and belongs to
                    // this dialog only.
                    var amtTyp :String?=null
                    // Select the amount
                    fifty.setOnClickListener(View.OnClickListener {
                        fiftyrupee.setBackgroundResource(R.color.yellow)
                        hundreedrupee.setBackgroundResource(R.color.transparent)
                        twohundreedrupee.setBackgroundResource(R.color.transparent)
                        fivehundreedrupee.setBackgroundResource(R.color.transparent)
                        onethousandrupee.setBackgroundResource(R.color.transparent)
                        twothousandrupee.setBackgroundResource(R.color.transparent)
                        threethousandrupee.setBackgroundResource(R.color.transparent)
                        fourthousandrupee.setBackgroundResource(R.color.transparent)
                        amtTyp=fifty.text.toString().replace("₹","")
                        print(amtTyp)
                    })
                    hundreed.setOnClickListener(View.OnClickListener {
                        hundreedrupee.setBackgroundResource(R.color.yellow)
                        fiftyrupee.setBackgroundResource(R.color.transparent)
                        twohundreedrupee.setBackgroundResource(R.color.transparent)
                        fivehundreedrupee.setBackgroundResource(R.color.transparent)
                        onethousandrupee.setBackgroundResource(R.color.transparent)
                        twothousandrupee.setBackgroundResource(R.color.transparent)
                        threethousandrupee.setBackgroundResource(R.color.transparent)
                        fourthousandrupee.setBackgroundResource(R.color.transparent)
                        amtTyp=hundreed.text.toString().replace("₹","")
                        print(amtTyp)
                    })
                    twohundreed.setOnClickListener(View.OnClickListener {
                        twohundreedrupee.setBackgroundResource(R.color.yellow)

                        hundreedrupee.setBackgroundResource(R.color.transparent)
                        fiftyrupee.setBackgroundResource(R.color.transparent)

                        fivehundreedrupee.setBackgroundResource(R.color.transparent)
                        onethousandrupee.setBackgroundResource(R.color.transparent)
                        twothousandrupee.setBackgroundResource(R.color.transparent)
                        threethousandrupee.setBackgroundResource(R.color.transparent)
                        fourthousandrupee.setBackgroundResource(R.color.transparent)
                        amtTyp=twohundreed.text.toString().replace("₹","")
                        print(amtTyp)
                    })
                    fivehundreed.setOnClickListener(View.OnClickListener {
                        fivehundreedrupee.setBackgroundResource(R.color.yellow)
                        hundreedrupee.setBackgroundResource(R.color.transparent)
                        twohundreedrupee.setBackgroundResource(R.color.transparent)
                        fiftyrupee.setBackgroundResource(R.color.transparent)
                        onethousandrupee.setBackgroundResource(R.color.transparent)
                        twothousandrupee.setBackgroundResource(R.color.transparent)
                        threethousandrupee.setBackgroundResource(R.color.transparent)
                        fourthousandrupee.setBackgroundResource(R.color.transparent)
                        amtTyp=fivehundreed.text.toString().replace("₹","")
                        print(amtTyp)
                    })
                    onethousand.setOnClickListener(View.OnClickListener {
                        onethousandrupee.setBackgroundResource(R.color.yellow)
                        hundreedrupee.setBackgroundResource(R.color.transparent)
                        twohundreedrupee.setBackgroundResource(R.color.transparent)
                        fivehundreedrupee.setBackgroundResource(R.color.transparent)
                        fiftyrupee.setBackgroundResource(R.color.transparent)
                        twothousandrupee.setBackgroundResource(R.color.transparent)
                        threethousandrupee.setBackgroundResource(R.color.transparent)
                        fourthousandrupee.setBackgroundResource(R.color.transparent)
                        amtTyp=onethousand.text.toString().replace("₹","")
                        print(amtTyp)
                    })
                    twothousand.setOnClickListener(View.OnClickListener {
                        twothousandrupee.setBackgroundResource(R.color.yellow)
                        hundreedrupee.setBackgroundResource(R.color.transparent)
                        twohundreedrupee.setBackgroundResource(R.color.transparent)
                        fivehundreedrupee.setBackgroundResource(R.color.transparent)
                        onethousandrupee.setBackgroundResource(R.color.transparent)
                        fiftyrupee.setBackgroundResource(R.color.transparent)
                        threethousandrupee.setBackgroundResource(R.color.transparent)
                        fourthousandrupee.setBackgroundResource(R.color.transparent)
                        amtTyp=twothousand.text.toString().replace("₹","")
                        print(amtTyp)
                    })
                    threethousand.setOnClickListener(View.OnClickListener {
                        threethousandrupee.setBackgroundResource(R.color.yellow)
                        hundreedrupee.setBackgroundResource(R.color.transparent)
                        twohundreedrupee.setBackgroundResource(R.color.transparent)
                        fivehundreedrupee.setBackgroundResource(R.color.transparent)
                        onethousandrupee.setBackgroundResource(R.color.transparent)
                        twothousandrupee.setBackgroundResource(R.color.transparent)
                        fiftyrupee.setBackgroundResource(R.color.transparent)
                        fourthousandrupee.setBackgroundResource(R.color.transparent)
                        amtTyp=threethousand.text.toString().replace("₹","")
                        print(amtTyp)
                    })
                    fourthousand.setOnClickListener(View.OnClickListener {
                        fourthousandrupee.setBackgroundResource(R.color.yellow)
                        hundreedrupee.setBackgroundResource(R.color.transparent)
                        twohundreedrupee.setBackgroundResource(R.color.transparent)
                        fivehundreedrupee.setBackgroundResource(R.color.transparent)
                        onethousandrupee.setBackgroundResource(R.color.transparent)
                        twothousandrupee.setBackgroundResource(R.color.transparent)
                        threethousandrupee.setBackgroundResource(R.color.transparent)
                        fiftyrupee.setBackgroundResource(R.color.transparent)
                        amtTyp=fourthousand.text.toString().replace("₹","")
                        print(amtTyp)
                    })

                    proceed.setOnClickListener{

                        // The same "null" rejection applies when nothing was picked.
                        val (isValid, message) = inputAmtValidate(amtTyp.toString())
                        if (isValid) {
                                val inflater = LayoutInflater.from(context)
                                val alertLayout: View = inflater.inflate(R.layout.service_payment_info, null)
                                val cancel = alertLayout.findViewById<TextView>(R.id.textView28)
                                val paydigo= alertLayout.findViewById<TextView>(R.id.proceedTopay)

                                val rechrgeamt= alertLayout.findViewById<TextView>(R.id.rechargeAmts)
                                val gstamt= alertLayout.findViewById<TextView>(R.id.gstAmts)
                                val payabletAmt= alertLayout.findViewById<TextView>(R.id.payableamts)
                                val alert = AlertDialog.Builder(context)
                                alert.setView(alertLayout)
                                alert.setCancelable(false)
                                val payDialog = alert.create()
                                val window: Window? = payDialog.window
                                window?.setBackgroundDrawable(colorDrawable)
                                val wlp: WindowManager.LayoutParams? = window?.getAttributes()
                                if (wlp != null) {
                                    wlp.gravity = Gravity.BOTTOM
                                }
                                window?.setAttributes(wlp)

                                if (window != null) {
                                    window.attributes?.windowAnimations = R.style.DialogAnimation
                                }
                                payDialog.show()
                            var rechargeAmt=amtTyp.toString()
                                rechrgeamt.text=amtTyp.toString()
                                // The same 18% calculation; for example, 1000 gives 180.0 GST and
                                // 1180.0 payable.
                                val gstamtamt=((18.00/100)*(rechargeAmt.toDouble()))
                                gstamt.text=gstamtamt.toString()
                                payabletAmt.text=(rechargeAmt!!.toDouble()+gstamtamt).toString()
                                cancel.setOnClickListener{payDialog.dismiss() }

                                paydigo.setOnClickListener{
                                    val sendRechargeAmtGST =(amtTyp!!.toDouble()+gstamtamt).toString()
                                    val intent = Intent(context, Add_money_wallet::class.java).apply {
                                        putExtra("payAmount", sendRechargeAmtGST.trim())
                                        putExtra("skiptWalletActivity","yes")
                                        putExtra("swk_Service_Consultancy_id",model.id.toString())
                                        putExtra("pGateWaytypeCategory","consultancy")
                                        putExtra("gstAmts",gstamtamt.toString().trim())
                                        putExtra("rechargeAmt",rechargeAmt.trim())
                                    }
                                    context.startActivity(intent)
                                    payDialog.dismiss()
                                    // The summary and the picker both close once the wallet screen
                                    // is launched.
                                    dialog.dismiss()
                                }


                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                            }


                    }



                    // The same minimum-balance message, built from the charge times five.
                    messages.setText("Minimum balance of 5 minutes (INR "+model.consult_charges.toString().toInt()*5+") is required to start call with "+getFirstName(model.name.toString()))
                    cancel.setOnClickListener{dialog.dismiss() }
                }else {
                    val intent = Intent(context, VoiceCall_Activity::class.java)
                    intent.putExtra("ConsultantNameIntake", getFirstName(model.name.toString()))
                    intent.putExtra("ConsultantCategoryIntake", "Call")
                    intent.putExtra("ConsultantCategoryProfileUrl", model.profile_img.toString())
                    intent.putExtra("userplayerId", model.player_id.toString())
                    intent.putExtra("WalletbalanceAmt", balanceAmt)
                    intent.putExtra("consultantAmt", model.consult_charges.toString())
                    intent.putExtra("businessuserId",model.user_id.toString())
                    intent.putExtra("consultancyId",model.id.toString())
                    intent.putExtra("Axpertzbusinessconst_desc",model.const_desc.toString())
                    intent.putExtra("videoCallMsg","yy")

                    // The host activity is finished right after the call screen starts, as in the
                    // image-button branch.
                    context.startActivity(intent)
                    (context as Activity).finish()
                }

        }
        }

    // Function to validate the input amount
    fun inputAmtValidate(input: String?): Pair<Boolean, String> {
        // Only the literal text "null", which is what a missing selection becomes after
        // toString(), is invalid; any other text counts as valid. The message is returned
        // alongside the result for the caller's Toast.
        return when {
            input == "null" -> Pair(false, "Please Choose The Amount")
            else -> Pair(true, "Valid Amount .")
        }
    }


    fun getFirstName(fullName: String): String {
        // split(" ") always yields at least one element, so takeIf never returns null and the
        // first token is used. A leading space makes that token empty, so the result is "".
        // capitalize() uppercases only the first character.
        return fullName.split(" ").takeIf { it.isNotEmpty() }?.get(0)?.capitalize() ?: ""
    }
    fun formatSentence(input: String): String {
        // Each space-separated word gets its first letter uppercased and the rest is left as is.
        // For example, "income tax advisor" becomes "Income Tax Advisor" (18 characters) and is
        // kept, while "chartered accountant consultant" is over 20 and becomes "Consultant".
        val formattedText = input.split(" ").joinToString(" ") { it.capitalize() }
        if (formattedText.length <= 20) {
            return formattedText
        } else {
            return "Consultant"
        }

    }

    /**
     * One row per list item; an empty list shows nothing.
     */
    override fun getItemCount(): Int {
        return arrayList.size

    }
    /**
     * Returning the position makes every row its own view type, so a holder is reused only for the
     * same position, and each new position gets a view from onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    /**
     * Looks up the six row views once per holder, using ids from the horizontial_call_consultant
     * layout, so binding needs no further lookups.
     */
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var username: TextView = itemView.findViewById(R.id.consultantName)
        var displayiimg: ImageView = itemView.findViewById(R.id.consultantProfile)
        var amtcharge: TextView = itemView.findViewById(R.id.consultantAmount)
        var imgCall: ConstraintLayout = itemView.findViewById(R.id.homeconsultancyImgCall)
        var textCall: TextView = itemView.findViewById(R.id.homeconsultancyTextCall)
        var profession: TextView = itemView.findViewById(R.id.consultantProfession)
    }
}
