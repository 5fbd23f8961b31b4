/*
 * Backs a horizontal RecyclerView of consultants, binding each Consultancy_ListModel to a
 * horizontial_call_consultant row. Each row shows the first name, the formatted profession, the
 * consultation charge and, for http(s) URLs, a Glide-loaded profile image. The profile image, the
 * call area and the call text each open a SignUpDialog instead of acting directly. ChildHolder
 * caches the row's views, and getFirstName and formatSentence shape the text written into them.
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

class InitialHorizontialCallConsultant(
        private val arrayList: List<Consultancy_ListModel>,
        private val context: Context,
        private val balanceAmt: String
) : RecyclerView.Adapter<InitialHorizontialCallConsultant.ChildHolder>() {

    /**
     * A fully transparent ColorDrawable, created once per adapter instance.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"));
    // creates and inflates a new view and return a new ViewHolder.
    // Also takes a parent argument if you need to access properties of the parent view.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {

        val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.horizontial_call_consultant, parent,
                false
        )

        // return a new holder instance
        return ChildHolder(itemView)
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: ChildHolder, position: Int) {

        // getItemCount returns arrayList.size, so position always indexes within the list.
        val categoriesModule1 = arrayList[position]

        holder.username.text = getFirstName(categoriesModule1.name.toString())
        holder.profession.text = formatSentence(categoriesModule1.profession.toString())
        // A null, empty or non-http(s) profile_img skips the Glide load and leaves the image view
        // unchanged.
        if (categoriesModule1.profile_img != "") {

            if (categoriesModule1.profile_img?.lowercase()?.startsWith("https") == true || categoriesModule1.profile_img?.lowercase()?.startsWith(
                        "http"
                ) == true
            ) {
                Glide.with(context)
                        .load(categoriesModule1.profile_img)
                        .into(holder.displayiimg)
            }
        }

        // Tapping the profile picture opens the same sign-up prompt as the call controls.
        holder.displayiimg.setOnClickListener(){
            val signUpDialog= SignUpDialog()
            signUpDialog.show(context)
        }
        // The charge is shown as its raw toString text, with no currency formatting.
        holder.amtcharge.text = categoriesModule1.consult_charges.toString()

        //--------------Call Operation---------------//
        holder.imgCall.setOnClickListener {
            val signUpDialog= SignUpDialog()
            signUpDialog.show(context)
        }
        holder.textCall.setOnClickListener {
            val signUpDialog= SignUpDialog()
            signUpDialog.show(context)
        }


    }

    /**
     * Only the literal text "null" is rejected, returning (false, "Please Choose The Amount"). A
     * null reference, an empty string or any other text returns (true, "Valid Amount .").
     */
    fun inputAmtValidate(input: String?): Pair<Boolean, String> {
        return when {
            input == "null" -> Pair(false, "Please Choose The Amount")
            else -> Pair(true, "Valid Amount .")
        }
    }

    /**
     * Keeps only the first space-separated word, capitalized. For example, "priya sharma" gives
     * "Priya", and "" gives "".
     */
    fun getFirstName(fullName: String): String {

        val list = fullName.split(" ")


        var name: String = ""
        if (list.size>0){
            name = list[0].capitalize()
        }


        return name

    }
    /**
     * Any profession that exceeds 20 characters after capitalization is shown as "Consultant". For
     * example, "income tax advisor" (18 characters) stays "Income Tax Advisor".
     */
    fun formatSentence(input: String): String {
        val strval=input.split(" ").joinToString(" ") { it.capitalize() }
        return if (strval.length>20){
            val str = "Consultant"
            str
        }else
            strval
    }


    // return the size of your list
    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Returning the position as the view type keeps holders from being shared between positions.
     */
    override fun getItemViewType(position: Int): Int {

        return position
    }

    /**
     * The views are found once when the holder is created, so repeated binds avoid findViewById.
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
