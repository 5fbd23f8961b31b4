/*
 * Shows consultant reviews in a RecyclerView, inflating review_list rows. Each row gets the
 * reviewer's name, star rating and review text, the creation date as day-month-year, and a profile
 * picture loaded by Glide when a web URL is given. ChildHolder looks up the views once, and
 * onBindViewHolder copies the model at each position into them, passing the date through
 * convertToDDMMYYYY.
 */
package com.peldato.taxhelp.home.consultant.ConsultantAdapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.models.Consultancy_RatingListModel
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class ConsultantRatingAdapter(
    private val arrayList: List<Consultancy_RatingListModel>,
    val context: Context

) : RecyclerView.Adapter<ConsultantRatingAdapter.ChildHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ConsultantRatingAdapter.ChildHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.review_list, parent, false)
        return ChildHolder(v)
    }

    override fun onBindViewHolder(
        holder: ConsultantRatingAdapter.ChildHolder,
        position: Int
    ) {
        var list_data: Consultancy_RatingListModel = arrayList!!.get(position)

        holder.desc.setText(list_data.description.toString())

        holder.createDate.setText(convertToDDMMYYYY(list_data.created.toString()))

        // rating is forced non-null, so a review without a rating throws a NullPointerException
        // during binding.
        holder.ratingNo.setRating(list_data.rating!!.toFloat())

        holder.username.setText(list_data.userName.toString())

        // The picture loads only for a URL starting with http in any letter case, which also
        // covers https; an empty string, a null or any other scheme leaves the image view
        // untouched.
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

    }

    /**
     * Parses text in the form yyyy-MM-dd HH:mm:ss and reformats it as dd-MM-yyyy, dropping the
     * time. Text in any other form, including the string "null" from a null created field, makes
     * LocalDateTime.parse throw a DateTimeParseException, which escapes onBindViewHolder.
     */
    fun convertToDDMMYYYY(inputDateTime: String): String {
        val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val outputFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
        val dateTime = LocalDateTime.parse(inputDateTime, inputFormatter)
        return dateTime.format(outputFormatter)
    }

    override fun getItemCount(): Int {
        return arrayList!!.size
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ChildHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var username: TextView
        var ratingNo: RatingBar
        var desc: TextView
        var createDate: TextView
        var displayiimg: ImageView

        init {
            username = itemView.findViewById(R.id.textView82)
            ratingNo = itemView.findViewById(R.id.ratingBar)
            desc = itemView.findViewById(R.id.textView83)
            createDate = itemView.findViewById(R.id.textView832)
            displayiimg = itemView.findViewById(R.id.displayprofileCircularimg)
        }
    }

}
