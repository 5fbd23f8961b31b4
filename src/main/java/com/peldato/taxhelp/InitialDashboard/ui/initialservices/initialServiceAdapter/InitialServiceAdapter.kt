/*
 * Binds a list of service listings to RecyclerView rows and, on demand, to a pop-up details dialog
 * that shows the same data in more depth. onCreateViewHolder inflates a row and wraps it in
 * ChildHolder. onBindViewHolder fills the row from the Service_ListModel at that position and
 * attaches click handlers. The details handler inflates a second layout whose view ids match the
 * row's, then fills it with the same discount, rating, image and status rules. The price, proceed,
 * image and share actions either open a new SignUpDialog or launch a system share chooser. The
 * text helpers getFirstName and formatSentence shape names and professions before display.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialservices.initialServiceAdapter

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

import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.customDialog.SignUp.SignUpDialog
import com.peldato.taxhelp.models.Service_ListModel
import com.bumptech.glide.Glide

class InitialServiceAdapter(
    private val arrayList: List<Service_ListModel>,
    private val context: Context, private val finishData: String,
    private val setBackActivity: String,

    ) : RecyclerView.Adapter<InitialServiceAdapter.ChildHolder>() {
    lateinit var intent: Intent
    /**
     * Fully transparent color, so the details dialog's window background is invisible and only the
     * inflated layout's own drawing shows.
     */
    val colorDrawable: ColorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.service_view_list, parent, false
        )
        intent = Intent()
        return ChildHolder(view)
    }
    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        val model: Service_ListModel = arrayList[position]
        // A null field goes through the string template as the text "null", so it is displayed as
        // "Null".
        holder.servicename.text = getFirstName("${model.service_name}")
        holder.username.text = getFirstName("${model.name}")
        holder.profession.text = formatSentence("${model.profession}")
        // The discount views appear unless both discount fields are exactly "0". For example,
        // disc_per "10", dis_amt "900" and service_fees "1000" show "↓10% ", a struck-through
        // "₹1000" and "900".
        if (model.disc_per == "0" && model.dis_amt == "0"){
            holder.disPer.visibility=View.GONE
            holder.oldAmt.visibility=View.GONE
            holder.amount.text = model.service_fees
        }else{
            holder.disPer.visibility=View.VISIBLE
            holder.oldAmt.visibility=View.VISIBLE
            holder.disPer.text = "\u2193"+model.disc_per+"% "
            holder.oldAmt.text= Html.fromHtml("<strike>"+"\u20B9"+model.service_fees+"</strike>")
            holder.amount.text = model.dis_amt
        }

        holder.minmax.text = model.service_duration_min+"-"+model.service_duration_max
        // rating must be non-null and parse as a number; otherwise this line throws while binding.
        holder.rating.rating = model.rating!!.toFloat()
        holder.orderText.setText(model.work_done+" orders")
        // An image loads only for a non-empty value that begins with "http" in any letter case.
        // Otherwise the view keeps whatever its layout or an earlier load put there.
        if (model.profile_img != "") {
            if (model.profile_img?.lowercase()?.startsWith("https") == true ||
                model.profile_img?.lowercase()?.startsWith("http") == true
            ) {
               Glide.with(context).load(model.profile_img).into(holder.imgdisplay)
            }
        }
        // Each tap builds a new SignUpDialog instead of reusing one.
        holder.imgdisplay.setOnClickListener {
            val signUpDialog = SignUpDialog()
            signUpDialog.show(context)

        }

        // The details dialog is rebuilt from a fresh inflation on every tap and is inflated
        // without a parent. Its widgets are looked up by the same ids the row uses.
        holder.viewdetails.setOnClickListener {

            val view=LayoutInflater.from(context)
                .inflate(R.layout.service_view_details, null)

            // Access the dialog view elements
            val servicename = view.findViewById<TextView>(R.id.textView8)
            val shareBtn= view.findViewById<ImageView>(R.id.imageView8)
            val username = view.findViewById<TextView>(R.id.textView10)
            val profession = view.findViewById<TextView>(R.id.textView11)
            val amount= view.findViewById<TextView>(R.id.textView13)

            val amountBtn= view.findViewById<TextView>(R.id.imageButton3)
            val imgdisplay = view.findViewById<ImageView>(R.id.displayCircularimg)
            val minmax= view.findViewById<TextView>(R.id.textView12)
            val rating= view.findViewById<RatingBar>(R.id.ratingBar)

            val desctext = view.findViewById<TextView>(R.id.desctext)
            val doctext = view.findViewById<TextView>(R.id.doctext)
            val devtext = view.findViewById<TextView>(R.id.devtext)
            val verified= view.findViewById<ImageView>(R.id.imageView10)
            val orderText = view.findViewById<TextView>(R.id.textView14)
            val dispPer= view.findViewById<TextView>(R.id.dis_per)
            val oldamt= view.findViewById<TextView>(R.id.old_amt)
            val builder=AlertDialog.Builder(context)
            builder.setView(view)
            val alertDialog=builder.create()
            alertDialog.window?.setBackgroundDrawable(colorDrawable)
            // The window attributes are read, changed and written back so that the dialog is
            // centred. The animation style is then set directly on the attributes object.
            val layoutParams=alertDialog.window?.attributes
            layoutParams?.gravity= Gravity.CENTER
            alertDialog.window?.attributes=layoutParams
            alertDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation

            // The fields are filled after show(). This works because they are the same view
            // objects the dialog is already displaying.
            alertDialog.show()

            servicename.setText(getFirstName("${model.service_name}"))
            username.setText(getFirstName("${model.name}"))
            profession.setText(formatSentence("${model.profession}"))
            if (model.disc_per == "0" && model.dis_amt == "0"){
                dispPer.visibility=View.GONE
                oldamt.visibility=View.GONE
                amount.text = model.service_fees
            }else{
                dispPer.visibility=View.VISIBLE
                oldamt.visibility=View.VISIBLE
                dispPer.text = "\u2193"+model.disc_per+"% "
                oldamt.text= Html.fromHtml("<strike>"+"\u20B9"+model.service_fees+"</strike>")
                amount.text = model.dis_amt
            }

            minmax.text = model.service_duration_min+"-"+model.service_duration_max
            desctext.setText("${model.service_desc}")
            doctext.setText(model.service_document)
            devtext.setText(model.deliverables)
            rating.rating = model.rating!!.toFloat()
            orderText.setText(model.work_done+" orders")
            if (model.profile_img != "") {
                if (model.profile_img?.lowercase()?.startsWith("https") == true ||
                    model.profile_img?.lowercase()?.startsWith("http") == true
                ) {
                    Glide.with(context).load(model.profile_img).into(imgdisplay)
                }
            }
            // The verified badge is hidden only when the status is exactly "Pending"; any other
            // value, including null, shows it.
            if (model.service_status=="Pending"){
                verified.visibility= View.GONE
            }else{
                verified.visibility= View.VISIBLE
            }
            imgdisplay.setOnClickListener {
                val signUpDialog = SignUpDialog()
                signUpDialog.show(context)

            }
            // Shares plain text that contains the provider's name and an id-based link. Because
            // the chooser has a null title, the system's default chooser title is used.
            shareBtn.setOnClickListener {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT,"Hello! I recommend you to connect with the best service provider and consultant "+model.name+
                            " on Consulto App for all your financial needs.\n" +
                            "https://www.consulto.example/serviceprovider/index/"+model.id)
                    type = "text/plain"
                }

                val shareIntent = Intent.createChooser(sendIntent, null)
                context.startActivity(shareIntent)
            }
            amountBtn.setOnClickListener {
                val signUpDialog = SignUpDialog()
                signUpDialog.show(context)
            }

        }
        holder.proceedbtn.setOnClickListener {
            val signUpDialog = SignUpDialog()
            signUpDialog.show(context)
        }
        holder.share.setOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT,"Hello! I recommend you to connect with the best service provider and consultant "+model.name+
                        " on Consulto App for all your financial needs.\n" +
                        "https://www.consulto.example/serviceprovider/index/"+model.id)
                type = "text/plain"
            }

            val shareIntent = Intent.createChooser(sendIntent, null)
            context.startActivity(shareIntent)

        }
        // Set on every bind, so the badge always matches the model at this position.
        if (model.service_status=="Pending"){
            holder.verified.visibility= View.GONE
        }else{
            holder.verified.visibility= View.VISIBLE
        }



    }

    /**
     * Fails only when the input is the literal four-character string "null". A Kotlin null, an
     * empty string or any other text counts as valid.
     */
    fun inputAmtValidate(input: String?): Pair<Boolean, String> {
        return when {
            input == "null" -> Pair(false, "Please Choose The Amount")
            else -> {
                Pair(true, "Valid Amount .")
            }
        }
    }
    /**
     * Upper-cases only the first character and leaves the rest untouched, so "tax filing" becomes
     * "Tax filing". An empty input returns an empty string.
     */
    fun getFirstName(fullName: String): String {
        return if (fullName.isNotEmpty()) {
            fullName[0].uppercaseChar() + fullName.substring(1)
        } else {
            ""
        }
    }

    /**
     * Splits on single spaces, so repeated spaces produce empty words that are kept and rejoined
     * unchanged. Only words starting with a lowercase letter are capitalised.
     */
    fun formatSentence(input: String): String {
        val words = input.split(" ")

        // Process each word to capitalize its first letter
        val capitalizedWords = words.map { word ->
            if (word.isNotEmpty() && word[0].isLowerCase()) word.substring(0, 1).uppercase() + word.substring(1) else word
        }

        // Join the processed words back into a single string
        val result = capitalizedWords.joinToString(" ")

        // Any result longer than 20 characters is replaced with "Consultant". For example,
        // "chartered accountant" becomes "Chartered Accountant", which is exactly 20 characters
        // and is kept. "tax consultant advisor" becomes 22 characters and turns into "Consultant".
        val login: String = if (result.length > 20) {
            "Consultant"
        } else {
            result
        }

        return login

    }


    override fun getItemCount(): Int {
        return arrayList.size.toInt()
    }
    /**
     * Each position reports its own view type, so RecyclerView never hands a holder created for
     * one position to a different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    /**
     * Looks up every row widget once when the holder is created, so binding only assigns values
     * and listeners.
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
        val disPer: TextView=itemView.findViewById(R.id.dis_per)
        val oldAmt: TextView=itemView.findViewById(R.id.old_amt)
    }
}
