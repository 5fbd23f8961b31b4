/*
 * Shows a list of consultant records as rows of a RecyclerView, inflating one consultant_view_list
 * layout per item. Each bind fills the row's name, rating, photo, profession, language,
 * description and work text from the record, then uses the mode string given to the constructor to
 * pick which rate is shown and which single contact button is visible. Tapping the photo or any
 * contact button opens a new sign-up dialog. Small helpers capitalize the name and profession text
 * before it is shown.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.InitialConsultancyAdp

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.customDialog.SignUp.SignUpDialog
import com.peldato.taxhelp.models.Consultancy_ListModel
import com.bumptech.glide.Glide

class InitialConsultancyAdapter (private val arrayList : List<Consultancy_ListModel>, private val context: Context, private val setData: String, private val balanceAmt : String)
    : RecyclerView.Adapter<InitialConsultancyAdapter.ChildHolder>() {

    val colorDrawable: ColorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.consultant_view_list, parent, false)

        return ChildHolder(v)
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        // Any exception while binding is logged with its position, and the row keeps whatever was
        // set before the failure.
        try {
            val data = arrayList[position]

            val fname = data.name
            // A null name becomes the text "null", which is shown as "Null".
            holder.username.text = getFirstName(fname.toString())
            // A null rating leaves the bar at its current value.
            data.rating?.let { holder.ratingbar.rating = it.toFloat() }

                if (!data.profile_img.equals("")){

                    if (data.profile_img.toString().lowercase().startsWith("https") || data.profile_img.toString().lowercase().startsWith("http")) {

                        Glide.with(context).load(data.profile_img).into(holder.displayiimg)

                    }
                }

            holder.displayiimg.setOnClickListener {
                SignUpDialog().show(context)
            }

            holder.professionname.text = formatSentence(data.profession.toString())
            holder.language.text = data.language
            holder.contdesc.text = data.const_desc
            holder.workdone.text = data.work_done

            holder.consultancyCalls.setOnClickListener {
                SignUpDialog().show(context)
            }

            holder.consultancyChats.setOnClickListener {
                SignUpDialog().show(context)
            }

            holder.consultancyVideoCalls.setOnClickListener {
                SignUpDialog().show(context)
            }

            // Only the exact text "Pending" hides the badge; null or any other status shows it.
            if (data.consult_status.equals("Pending")){
                holder.verifiedIcon.visibility = View.GONE
            }else{
                holder.verifiedIcon.visibility = View.VISIBLE
            }

            // "Chat" shows chat_rate, "Call" shows consult_charges and "videoCall" shows
            // video_rate, each with its matching button; any other mode leaves the charge text and
            // button visibility as the layout sets them.
            if (setData == "Chat") {
                holder.amtcharge.text = data.chat_rate
                holder.consultancyCalls.visibility = View.GONE
                holder.consultancyChats.visibility = View.VISIBLE
                holder.consultancyVideoCalls.visibility = View.GONE}
            else if (setData == "Call"){
                holder.amtcharge.text = data.consult_charges
                holder.consultancyCalls.visibility = View.VISIBLE
                holder.consultancyChats.visibility = View.GONE
                holder.consultancyVideoCalls.visibility = View.GONE
            }
            else if (setData == "videoCall") {
                holder.amtcharge.text = data.video_rate
                holder.consultancyCalls.visibility = View.GONE
                holder.consultancyChats.visibility = View.GONE
                holder.consultancyVideoCalls.visibility = View.VISIBLE
            }

        } catch (e: Exception){
            Log.e("InitialConsultancyAdapter", "Failed to bind row at position $position", e)
        }

    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Upper-cases only the first character and keeps the rest as given, so "tax expert" becomes
     * "Tax expert"; an empty input returns an empty string.
     */
    fun getFirstName(fullName: String): String {

        var capitalizedFullName = ""

        if (fullName.isNotEmpty()) {
            val firstChar = fullName[0].uppercaseChar()
            val restOfString = fullName.substring(1)
            capitalizedFullName = "$firstChar$restOfString"
        }

        // Return the capitalized full name
        return capitalizedFullName
    }

    /**
     * Splits on single spaces and capitalizes each word. A result longer than 20 characters is
     * replaced: "chartered accountant" (20) is kept as "Chartered Accountant", while "senior
     * chartered accountant" (27) becomes "Consultant".
     */
    fun formatSentence(input: String): String {
        val formattedSentence = input.split(" ").map { it.capitalize() }.joinToString(" ")
        return if (formattedSentence.length <= 20) {
            formattedSentence
        } else {
            "Consultant"
        }
    }

    /**
     * Only the four-letter text "null" fails; an actual null or an empty string is reported as
     * valid.
     */
    fun inputAmtValidate(input: String?): Pair<Boolean, String> {
        return when {

            input.equals("null") -> {
                Pair(false, "Please Choose The Amount")
            }
            else -> {
                Pair(true, "Valid Amount .")
            }
        }
    }

    /**
     * Looks up the row's views once per inflated layout; a missing id makes findViewById return
     * null, which throws when assigned to these non-null properties.
     */
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var username : TextView = itemView.findViewById<TextView>(R.id.textView10)
        var displayiimg: ImageView = itemView.findViewById(R.id.displayCircularimg)
        var ratingbar : RatingBar = itemView.findViewById<RatingBar>(R.id.ratingBar)
        var professionname: TextView = itemView.findViewById<TextView>(R.id.textView11)
        var language: TextView = itemView.findViewById<TextView>(R.id.textView12)
        var contdesc: TextView = itemView.findViewById<TextView>(R.id.textView13)
        var amtcharge: TextView = itemView.findViewById<TextView>(R.id.amtcharges)
        var workdone : TextView = itemView.findViewById<TextView>(R.id.textView14)
        val consultancyCalls : TextView = itemView.findViewById<TextView>(R.id.consultancyCall)
        val consultancyChats : TextView = itemView.findViewById<TextView>(R.id.consultancyChat)
        val consultancyVideoCalls : TextView = itemView.findViewById<TextView>(R.id.consultancyVideoCall)
        val verifiedIcon : ImageView = itemView.findViewById<ImageView>(R.id.imageView10)
    }

    /**
     * Callback contract that carries the clicked record, its position and a flag string.
     */
    interface OnClickListener {

        fun OnItemClick( slots: Consultancy_ListModel, position: Int, flag: String )

    }
}
