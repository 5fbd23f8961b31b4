/*
 * Feeds a horizontal RecyclerView of consultants, one row per item of the list given to the
 * constructor. Each row shows the consultant's first name, a capitalized profession capped at 20
 * characters, the video rate, and a profile image when its URL looks like a web address. The
 * image, the video-call container and the video-call text all open a new SignUpDialog rather than
 * starting a call.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialhome.InitialHomeAdapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.customDialog.SignUp.SignUpDialog
import com.peldato.taxhelp.models.Consultancy_ListModel
import com.bumptech.glide.Glide

class InitialHorizontialVideoConsultant(private  val arrayList: List<Consultancy_ListModel>, private val context:Context,private val balanceAmt:String):
    RecyclerView.Adapter<InitialHorizontialVideoConsultant.ChildHolder>() {

    val colorDrawable = ColorDrawable(Color.parseColor("#00000000")) // Transparent color


    /**
     * Looks up each row's views once when the row is inflated, so binding only sets their
     * contents.
     */
    inner class ChildHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        var username: TextView = itemView.findViewById(R.id.consultantName)
        var displayiimg: ImageView = itemView.findViewById(R.id.consultantProfile)
        var amtcharge: TextView = itemView.findViewById(R.id.consultantAmount)
        var imgVideoCall: ConstraintLayout = itemView.findViewById(R.id.homeconsultancyImgVideoCall)
        var textVideoCall: TextView = itemView.findViewById(R.id.homeconsultancyTextVideoCall)
        var profession: TextView = itemView.findViewById(R.id.consultantProfession)



    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val inflatedview = LayoutInflater.from(parent.context).inflate(R.layout.horizontial_video_call_consultant, parent, false)
        return ChildHolder(inflatedview)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        val childModel = arrayList[position]
        holder.username.text = getFirstName(childModel.name.toString())
        holder.profession.text = formatSentence(childModel.profession.toString())
        // A null profile_img passes this check, but the next line turns it into the text "null",
        // which fails the http test, so Glide is never called for it.
        if(childModel.profile_img!=""){
            val url: String = childModel.profile_img?.toLowerCase().toString()
            if (url.startsWith("https") || url.startsWith("http")) {
                Glide.with(context)
                    .load(childModel.profile_img)
                    .into(holder.displayiimg)
            }
        }

        holder.displayiimg.setOnClickListener {

            val signUpDialog = SignUpDialog()
            signUpDialog.show(context)
        }

        holder.amtcharge.text = childModel.video_rate.toString()

        holder.imgVideoCall.setOnClickListener {

            val signUpDialog = SignUpDialog()
            signUpDialog.show(context)
        }

        holder.textVideoCall.setOnClickListener {


            val signUpDialog = SignUpDialog()
            signUpDialog.show(context)


        }
    }

    /**
     * Rejects only the literal text "null". Any other input, including a real null reference, is
     * reported as valid.
     */
    fun inputAmtValidate(input: String?): Pair<Boolean, String> {
        return when {

            input == "null" -> {
                Pair(false, "Please Choose The Amount")
            }

            else -> {
                Pair(true, "Valid Amount .")
            }
        }
    }

    /**
     * Keeps the text before the first space and capitalizes it, so "john smith" becomes "John".
     */
    fun getFirstName(fullName: String): String {
        val words = fullName.split(" ")
        return if (words.isNotEmpty()) {
            words[0].capitalize()
        } else {
            ""
        }
    }
    /**
     * Capitalizes every word, then checks the total length. For example, "income tax advisor" (18
     * characters) is shown as "Income Tax Advisor", while "chartered accountant expert" (27
     * characters) is replaced by "Consultant".
     */
    fun formatSentence(input: String): String {
        val modifiedInput = input.split(" ").joinToString(" ") { it.capitalize() }
        return if (modifiedInput.length <= 20) {
            modifiedInput
        } else {
            "Consultant"
        }
    }


    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Returns the position as the view type, so every row has its own type and a holder is never
     * reused for a different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
