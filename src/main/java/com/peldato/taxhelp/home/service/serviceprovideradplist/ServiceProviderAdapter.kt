/*
 * Renders each Service_ListModel as a provider card in a RecyclerView, showing name, profession,
 * rating, order count, photo, experience, language, state and a verified badge. Tapping the photo
 * opens ConsultantProfile for that provider's user_id. When setBackActivity is "serviceFinish",
 * the profile intent also carries a finish flag. The share icon sends a plain-text recommendation
 * through the system chooser. The list is fixed at construction and indexed directly by adapter
 * position.
 */
package com.peldato.taxhelp.home.service.serviceprovideradplist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import com.peldato.taxhelp.models.Service_ListModel
import com.bumptech.glide.Glide

class ServiceProviderAdapter(
    private val arrayList: List<Service_ListModel>,
    private val context: Context,
    private val finishData: String,
    private val setBackActivity: String
) : RecyclerView.Adapter<ServiceProviderAdapter.ChildHolder>() {

    lateinit var login: LoginSession
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    lateinit var intent: Intent

    // This function is required by the abstract parent class
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.service_provider_view_list, parent, false)
        // login and intent are rebuilt each time a holder is created.
        login = LoginSession(context)
        intent=Intent()
        return ChildHolder(itemView)
    }

    /**
     * A null or non-numeric rating shows as zero stars.
     */
    override fun onBindViewHolder(holder: ChildHolder, position: Int) {

        val provider = arrayList[position]

        // Set data
        // Ensure correct capitalization
        holder.username.text = getFirstName(provider.name.toString())
        // For example, "tax consultant" becomes "Tax Consultant" (14 characters) and is kept,
        // while any result longer than 20 characters is replaced.
        holder.profession.text = formatSentence(provider.profession.toString())
        holder.rating.rating = provider.rating?.toFloatOrNull() ?: 0f
        // A null work_done shows as "null orders".
        holder.orderText.text = "${provider.work_done} orders"


        // An empty string skips loading entirely, and a null value passes this check but matches
        // neither branch below. In both cases the holder keeps whatever image it already shows.
        if (!(provider.profile_img == "")) {


            when {
                // The check is case-insensitive; every "https" value also starts with "http", so
                // both branches load the same way.
                provider.profile_img?.toLowerCase()?.startsWith("https") == true -> {
                    // Use Glide to load the image
                    Glide.with(context)
                        .load(provider.profile_img)
                        .into(holder.imgdisplay)
                }
                provider.profile_img?.toLowerCase()?.startsWith("http") == true -> {
                    // Use Glide to load the image
                    Glide.with(context)
                        .load(provider.profile_img)
                        .into(holder.imgdisplay)
                }
            }
        }


        holder.experience.text = "Exp-${provider.experience} Years"
        holder.language.text = provider.language
        holder.state.text = provider.state_name.toString()

        // Set onClickListener
        holder.imgdisplay.setOnClickListener { view ->



            val intent = Intent(context, ConsultantProfile::class.java)
            // The provider's user_id is passed under the key "consultant_id".
            intent.putExtra("consultant_id", provider.user_id)

            // Only the exact text "serviceFinish" adds the extra.
            if(setBackActivity.equals("serviceFinish")){
                intent.putExtra("ConsultantServiceFinish", "finish")
            }
            context.startActivity(intent)

            // When the context is not an Activity, the cast yields null and the slide transition
            // is skipped.
            val activity = context as? Activity
            activity?.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )

        }

        // Only an exact "Pending" hides the badge; null or any other status shows it.
        if(provider.service_status.equals("Pending")){
            holder.verified.visibility=View.GONE
        }
        else
        {
            holder.verified.visibility=View.VISIBLE
        }


        holder.share.setOnClickListener {

            val intent = Intent()
            // ACTION_SEND with a text/plain type lets any app that accepts shared text receive the
            // message.
            intent.action = Intent.ACTION_SEND
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "Hello! I recommend you to connect with the best service provider and consultant ${provider.name} on ConsultHub App for all your financial needs.\n" +
                        "https://www.consulthub.example/consultant/index/${provider.user_id}"
            )
            intent.type = "text/plain"
            val chooser = Intent.createChooser(intent, null)
            context.startActivity(chooser)

        }
    }

    fun inputAmtValidate(input: String?): Pair<Boolean, String> {
        return when {
            // Only the literal four-letter text "null" is rejected; a real null, an empty string
            // or any other value passes as valid.
            input.equals("null") -> Pair(false, "Please Choose The Amount")
            else -> Pair(true, "Valid Amount .")
        }
    }


    fun getFirstName(fullName: String): String {
            // An empty string comes back empty, and "hello world" becomes "Hello world".
            return fullName.replaceFirstChar { it.uppercaseChar() }  // Capitalizes the first letter, rest remains unchanged
        }

    fun formatSentence(input: String): String {
        // Splitting on a single space keeps empty words from double spaces, and the 20-character
        // limit applies to the joined result, spaces included.
        return input.split(" ")  // Split by space
            .map { it.capitalize() } // Capitalize each word
            .joinToString(" ")
            .let {
                if (it.length <= 20) it else "Consultant"  // Fall back to "Consultant" if longer than 20 characters
            }
    }


    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is reported as its own view type, so a holder is only reused for the same
        // position.
        return position
    }


    /**
     * The views are looked up once per holder by their ids in service_provider_view_list and
     * reused on every bind.
     */
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var username: TextView = itemView.findViewById(R.id.textView10)
        var profession: TextView = itemView.findViewById(R.id.textView11)
        var imgdisplay: ImageView = itemView.findViewById(R.id.displayCircularimg)
        val rating: RatingBar = itemView.findViewById(R.id.ratingBar)
        val verified: ImageView = itemView.findViewById(R.id.imageView10)
        val orderText: TextView = itemView.findViewById(R.id.textView14)
        var experience: TextView = itemView.findViewById(R.id.textView11experience)
        val language: TextView = itemView.findViewById(R.id.textView11language)
        val state: TextView = itemView.findViewById(R.id.textView11state)
        val share: ImageView = itemView.findViewById(R.id.consultantProfileAllShare)
    }
}
