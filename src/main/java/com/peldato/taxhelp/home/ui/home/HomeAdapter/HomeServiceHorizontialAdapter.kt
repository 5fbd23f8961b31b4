/*
 * Shows each service provider as a horizontal card with a first name, a profile photo and a
 * shortened profession, and opens that provider's consultant profile when the card is tapped.
 * onCreateViewHolder inflates the card, and ChildHolder caches its views. onBindViewHolder then
 * fills those views from the model at that position, using getFirstName and formatSentence to
 * shape the text.
 */
package com.peldato.taxhelp.home.ui.home.HomeAdapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import com.peldato.taxhelp.models.Service_ListModel
import com.bumptech.glide.Glide

class HomeServiceHorizontialAdapter(private val arrayList: List<Service_ListModel>, private val context: Context)

    : RecyclerView.Adapter<HomeServiceHorizontialAdapter.ChildHolder>() {

    lateinit var login: LoginSession
    lateinit var intent: Intent

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.service_provider_horizontial_list, parent, false)
        login = LoginSession(context)
        intent=Intent()
        return ChildHolder(view)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        val models: Service_ListModel = arrayList[position]

        // A null name becomes the text "null" through toString, so it shows as "Null".
        holder.username.text =  getFirstName(models.name.toString())
        // Glide loads the photo only for a non-null, non-empty value that starts with http in any
        // letter case. Null or other values skip Glide and leave the image view as it was.
        if (models.profile_img != "") {
            if (models.profile_img?.lowercase()?.startsWith("https") == true || models.profile_img?.lowercase()?.startsWith("http") == true) {
                Glide.with(context)
                    .load(models.profile_img)
                    .into(holder.imgdisplay)
            }
        }
        holder.specificServiceProviderList.setOnClickListener {
            val intent = Intent(context, ConsultantProfile::class.java)
            // The profile screen receives the provider's user_id under the "consultant_id" key.
            intent.putExtra("consultant_id",models.user_id)
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        holder.profession.text= formatSentence(models.profession.toString() )
    }

    fun getFirstName(fullName: String): String {
        // split always returns at least one element, so "jane doe" gives "Jane", while a name with
        // a leading space gives an empty string.
        val nameList = fullName.split(" ")
        return if (nameList.isNotEmpty()) {
            nameList[0].capitalize()
        } else {
            ""
        }
    }

    /**
     * Each word gets an upper-case first letter. For example, "tax advisor" becomes "Tax Advisor",
     * which has 11 characters and is kept, while any result over 20 characters is replaced by
     * "Consultant".
     */
    fun formatSentence(input: String): String {
        val capitalizedSentence = input.split(" ").map { it.capitalize() }.joinToString(" ")
        return if (capitalizedSentence.length <= 20) {
            capitalizedSentence
        } else {
            "Consultant"
        }
    }



    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses a
     * holder from one position for a different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var username: TextView
        var imgdisplay : ImageView
        var specificServiceProviderList : LinearLayout
        var profession :TextView

        init {
            username = itemView.findViewById(R.id.serviceProviderName)
            imgdisplay = itemView.findViewById(R.id.serviceProfile)
            specificServiceProviderList=itemView.findViewById(R.id.viewServiceProviderList)
            profession = itemView.findViewById(R.id.serviceProviderProfession)
        }
    }

}
