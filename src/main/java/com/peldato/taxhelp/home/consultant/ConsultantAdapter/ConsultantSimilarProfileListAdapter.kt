/*
 * Shows similar consultants in rows inflated from check_similar_consultant, each with the
 * consultant's first name, a Glide-loaded profile picture and the consultation charge. Tapping the
 * picture opens ConsultantProfile for that consultant's user_id, with a slide animation when the
 * adapter's context is an Activity. Binding follows the same steps as ConsultantRatingAdapter:
 * ChildHolder looks up the views once, and onBindViewHolder copies one model's fields into them.
 */
package com.peldato.taxhelp.home.consultant.ConsultantAdapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import com.peldato.taxhelp.models.Consultancy_ListModel
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

class ConsultantSimilarProfileListAdapter(
    private val arrayList: List<Consultancy_ListModel>,
    private val context: Context
) : RecyclerView.Adapter<ConsultantSimilarProfileListAdapter.ChildHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.check_similar_consultant, parent, false)
        return ChildHolder(v)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        var list_data: Consultancy_ListModel = arrayList!!.get(position)

        holder.username.setText(getFirstName(list_data.name.toString()))
        // Same rule as the rating adapter: only a value starting with http, in any letter case, is
        // loaded.
        if (!list_data.profile_img.equals("")) {
            if (list_data.profile_img?.toLowerCase()?.startsWith("https") == true
                || list_data.profile_img?.toLowerCase()?.startsWith("http") == true
            ) {

                val builder: RequestBuilder<Drawable?> = Glide.with(context)
                    .load(
                        list_data.profile_img
                    )
                builder.into(
                    holder.displayiimg
                )
            }
        }

        // The listener captures list_data from this bind, so a holder that is bound again opens
        // the newly bound consultant. The id is passed under the extra key consultant_id.
        holder.displayiimg.setOnClickListener {
            val intent = Intent(context, ConsultantProfile::class.java)
            intent.putExtra("consultant_id",list_data.user_id)
            context.startActivity(intent)
            // overridePendingTransition needs an Activity, so with any other context the profile
            // opens with the default animation.
            if (context is Activity) {
                val activity = context as Activity
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
        holder.amtcharge.setText(list_data.consult_charges)
    }
    /**
     * Splits on single spaces and keeps the first part. A two-word name yields its first word, an
     * empty string yields an empty string, and a name with a leading space also yields an empty
     * string because the part before that space is empty.
     */
    fun getFirstName(fullName: String): String {
        val nameParts = fullName.split(" ")
        return if (nameParts.isNotEmpty()) {
            nameParts[0]
        } else {
            ""
        }
    }

    override fun getItemCount(): Int {
        return arrayList!!.size
    }

    /**
     * As in the rating adapter, each position is its own view type, so holders are reused only for
     * the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ChildHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var username: TextView
        var displayiimg: ImageView
        var amtcharge: TextView

        init {
            username = itemView.findViewById(R.id.consultant_similar_Name)
            displayiimg = itemView.findViewById(R.id.consultant_similar_Profile)
            amtcharge = itemView.findViewById(R.id.consultant_similar_Amount)
        }
    }
}
