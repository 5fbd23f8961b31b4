/*
 * Binds consultant records into horizontal cards on which every tap on the photo or chat controls
 * opens a sign-up dialog. onCreateViewHolder inflates the card, and ChildHolder caches its views.
 * onBindViewHolder then shortens the name to its first word, title-cases the profession, loads an
 * http or https photo with Glide and shows the chat rate.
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

class InitialHomeConsultantHorizontialAdapter(private val arrayList: List<Consultancy_ListModel>,private val context: Context,private val balanceAmt : String): RecyclerView.Adapter<InitialHomeConsultantHorizontialAdapter.ChildHolder>()
{
    val colorDrawable= ColorDrawable(Color.parseColor("#00000000"))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.consultant_horizontal_view_list, parent, false)
        return ChildHolder(view)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        val menuItem = arrayList[position]
        holder.username.text = getFirstName(menuItem.name.toString())
        holder.profession.text = formatSentence(menuItem.profession.toString())
        // The photo loads only when the address is non-empty and starts with http (https also
        // matches that prefix); otherwise the image view is left as it was.
        if(menuItem.profile_img != ""){
            if (menuItem.profile_img?.lowercase()?.startsWith("https") == true || menuItem.profile_img?.lowercase()?.startsWith("http") == true)
            {
                val imgLoad = Glide.with(context)
                    .load(menuItem.profile_img)
                imgLoad.into(holder.displayiimg)
            }
        }
        holder.displayiimg.setOnClickListener{
            SignUpDialog().show(context)
        }
        holder.amtcharge.text = menuItem.chat_rate.toString()

        holder.imgChat.setOnClickListener {
            SignUpDialog().show(context)
        }
        holder.textChat.setOnClickListener {
            SignUpDialog().show(context)
        }
    }

    /**
     * Returns false with a prompt only when the input is exactly the text "null"; any other value,
     * including a real null, counts as valid.
     */
    fun inputAmtValidate(input:String?):Pair<Boolean,String>
    {
        if(input == "null"){
            return Pair(false,"Please Choose The Amount")
        }
        else{
            return Pair(true,"Valid Amount .")
        }
    }

    /**
     * Example: "ab cd" splits into ["ab", "cd"] and yields "Ab"; split always returns at least one
     * element, so the else branch is never reached.
     */
    fun getFirstName(fullName: String): String {
        val split = fullName.split(" ")
        return if (split.isNotEmpty()) split[0].capitalize() else ""
    }
    /**
     * Capitalizes the first letter of each space-separated word and keeps the result only up to 20
     * characters: "income tax" becomes "Income Tax" (10 characters), but a 25-character profession
     * is shown as Consultant.
     */
    fun formatSentence(input: String): String {
            val words = input.split(" ")
            val formattedWords = words.map { it.capitalize() }
            val formattedSentence = formattedWords.joinToString(" ")

            return if (formattedSentence.length <= 20) {
                formattedSentence
            } else {
                "Consultant"
            }
    }

    override fun getItemCount(): Int {return arrayList.size}
    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    override fun getItemViewType(position: Int): Int {return position}

    /**
     * Looks up the card's child views once at creation, so binding does not repeat findViewById.
     */
    inner class ChildHolder(itemView:View): RecyclerView.ViewHolder(itemView)
    {
        var username: TextView
        var displayiimg: ImageView
        var amtcharge: TextView
        var imgChat: ConstraintLayout
        var textChat: TextView
        var profession: TextView

        init {
            username = itemView.findViewById(R.id.consultantName)
            displayiimg = itemView.findViewById(R.id.consultantProfile)
            amtcharge = itemView.findViewById(R.id.consultantAmount)
            imgChat = itemView.findViewById(R.id.homeconsultancyImgChat)
            textChat = itemView.findViewById(R.id.homeconsultancyTextChat)
            profession = itemView.findViewById(R.id.consultantProfession)
        }
    }
}
