/*
 * Binds each followed consultant to a row with photo, rating and profile text, and gives each row
 * four actions: open the profile, share through the system chooser, share straight to one
 * messaging app, and unfollow. The list is read, not copied, so changes the owning screen makes to
 * it appear after a notify. A successful unfollow restarts Following and finishes the current
 * screen, and that restart is how the list reloads. This needs context to be an Activity. login is
 * set when the first holder is created and is read later by deleteFollower.
 */
package com.peldato.taxhelp.home.ui.myFollowing.MyFollowingAdapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import com.peldato.taxhelp.home.ui.myFollowing.Following
import com.peldato.taxhelp.models.MyFollowingProfileList
import com.peldato.taxhelp.models.UpdateProfileResponseModel
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyFollowAdapter(private val arrayList: List<MyFollowingProfileList>, private val context : Context,private val setBackActivity : String) : RecyclerView.Adapter<MyFollowAdapter.ChildHolder>()
{
    /**
     * Set in onCreateViewHolder, so it exists before any row button can call deleteFollower.
     */
    lateinit var login : LoginSession

    inner class ChildHolder(itemView : View) : RecyclerView.ViewHolder(itemView)
    {
        var displayProfile: ImageView = itemView.findViewById(R.id.displayprofileCircularimgs)
        var rating: RatingBar = itemView.findViewById(R.id.ratingprofileBars)
        var consultantName: TextView = itemView.findViewById(R.id.textprofileView10s)
        var consultantProfession: TextView = itemView.findViewById(R.id.textprofileprofessionView11s)
        var consultantQualification: TextView = itemView.findViewById(R.id.textprofilequalificationView11s)
        var consultantLanguage: TextView = itemView.findViewById(R.id.textprofilelanguageView12s)
        var consultantAdddress: TextView = itemView.findViewById(R.id.textprofileaddressView13s)
        var consultantWork: TextView = itemView.findViewById(R.id.consultantprofileworkdones)
        var unFollowbtn: ImageView = itemView.findViewById(R.id.imageViewuns)


        var allShare: ImageView = itemView.findViewById(R.id.consultantProfileAllShares)
        var whatsappShare: ImageView = itemView.findViewById(R.id.consultantProfileWhatsapShares)
    }


    /**
     * Each position is its own view type, so a holder is reused only for the same position, and
     * what one row shows never carries over to another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.my_following_list, parent, false)
        // Rebuilt for every new holder, and each new holder replaces the previous session object.
        login = LoginSession(context)

        return ChildHolder(itemView)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int) {

        val consultant = arrayList[position]

        // A null image becomes the text "null", which fails the http test below, so no image is
        // loaded.
        var profile = consultant.profile_img.toString()
        if (profile != "") {
            // Only values starting with http or https are loaded; anything else, such as a
            // relative path, leaves the view unchanged.
            if (profile.lowercase().startsWith("https") || profile.lowercase()
                    .startsWith("http")
            ) {

                Glide.with(context)
                    .load(consultant.profile_img.toString())
                    .into(holder.displayProfile)
            }
        }

        holder.displayProfile.setOnClickListener {

            val profileIntent = Intent(context, ConsultantProfile::class.java)
            // The id is sent as text, so a null id arrives as "null".
            profileIntent.putExtra("consultant_id",consultant.id.toString())

            // Following passes "serviceFinish", so rows built there always add this extra.
            if(setBackActivity == "serviceFinish")
            {
                profileIntent.putExtra("ConsultantServiceFinish","finish")
            }

            context.startActivity(profileIntent)
        }

        // A null or non-numeric rating shows as zero stars.
        holder.rating.rating = consultant.rating?.toFloatOrNull() ?: 0f

        holder.consultantName.text = consultant.name.toString()
        holder.consultantProfession.text = consultant.profession.toString()
        holder.consultantLanguage.text = consultant.language.toString()
        holder.consultantAdddress.text = consultant.address.toString()
        holder.consultantQualification.text = consultant.qualification.toString()
        holder.consultantWork.text = consultant.work_done.toString()

        holder.allShare.setOnClickListener {

            val intent = Intent()
            intent.action = Intent.ACTION_SEND

            // The name is read from the bound TextView, so the message matches what the row shows.
            val consultantName = holder.consultantName.text

            val consultantId = consultant.id

            // The consultant id is appended to the end of the link in the message.
            intent.putExtra(Intent.EXTRA_TEXT, "Hello! I recommend you to connect with the best service provider and consultant $consultantName on ConsultHub App for all your financial needs.\nhttps://www.consulthub.example/consultant/index/$consultantId")
            intent.type = "text/plain"
            // With no title given, the chooser lists any app that accepts plain text.
            val chooser = Intent.createChooser(intent,null)
            context.startActivity(chooser)
        }

        holder.whatsappShare.setOnClickListener {

            val consultantName = holder.consultantName.text

            val consultantId = consultant.id

            shareTextToWhatsApp("Hello! I recommend you to connect with the best service provider and consultant $consultantName on ConsultHub App for all your financial needs.\nhttps://www.consulthub.example/consultant/index/$consultantId")

        }


        holder.unFollowbtn.setOnClickListener {

            val consultantId = consultant.id.toString()
            val consultantName = consultant.name.toString()

            // The name is used only in the success toast, while the id identifies whom to
            // unfollow.
            deleteFollower(consultantId,consultantName)
        }

    }

    fun deleteFollower(consultantId:String,consultantName : String)
    {
        val apiService =
            ApiUtils.getApiService()

        val input = JsonObject()

        val user = login.userDetails
        val userId = user?.get("id")

        // user_id comes from the session, and buser_id below is the consultant's id.
        input.addProperty("user_id",userId)

        input.addProperty("buser_id",consultantId)

        Log.w("BTAG","Map ${input}")
        apiService.deleteFollower(input).enqueue(object :
            Callback<UpdateProfileResponseModel> {
            override fun onResponse(
                call: Call<UpdateProfileResponseModel>,
                response: Response<UpdateProfileResponseModel>
            ) {
                if(response.isSuccessful)
                {
                    val Successfull = response.body()!!.success

                    // A null success value, or any value other than 1, changes nothing and shows
                    // no message.
                    if(Successfull != null) {
                        if (Successfull == 1) {

                            // Reopen the list so it reflects the removal
                            val i = Intent(context, Following::class.java)
                            // The new Following refetches in its onStart; the cast below works
                            // because Following builds this adapter with itself as context.
                            context.startActivity(i)
                            (context as Activity).finish()

                            Toast.makeText(context,"You have now unfollow $consultantName",Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<UpdateProfileResponseModel>, t: Throwable) {
                // Failures are only logged, so the row stays and the user sees no message.
                Log.w("BTAGG","post registration to API f ${t.message}")
            }
        })
    }


    fun shareTextToWhatsApp(message: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"

        val whatsappPackage = "com.whatsapp"
        // Limiting the intent to this package skips the chooser and sends it to that app alone.
        intent.setPackage(whatsappPackage)

        // resolveActivity gives null when nothing in that package accepts the intent, which leads
        // to the same toast as the exception path.
        if (intent.resolveActivity(context.packageManager) != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message)
            try {
                context.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                // Handle case where WhatsApp is not installed
                Toast.makeText(context, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Show a toast message if WhatsApp is not installed
            Toast.makeText(context, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show()
        }
    }




    override fun getItemCount(): Int {
        // Counts the shared list as it is now, so it follows clears made by Following.
        return arrayList.size
    }
}
