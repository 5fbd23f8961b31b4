/*
 * Binds NotificationListData items to rows inflated from notification_list, filling the title and
 * message text and loading the image with Glide. The row's view references are looked up once per
 * ChildHolder and reused on each bind. The date and time helpers turn timestamp strings into
 * display formats. None of them is called while binding rows.
 */
package com.peldato.taxhelp.home.ui.notification.NotificationAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.models.NotificationListData
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale

class NotificationAdp(private val arrayList: List<NotificationListData>, private val context: Context) :
    RecyclerView.Adapter<NotificationAdp.ChildHolder?>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {

        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.notification_list, parent, false)
        return ChildHolder(view)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int) {

        val data = arrayList[position]
        holder.username.text = data.title.toString()
        holder.message.text = data.description.toString()
        // An empty string skips loading. A null image gets past this check, but the checks below
        // then give null, not true, so nothing loads.
        if (data.image!=""){
            // Lowercasing makes the scheme check case-insensitive. Any value starting with "http"
            // passes, and that includes "https".
            if (data.image?.lowercase()?.startsWith("https") == true ||
                data.image?.lowercase()?.startsWith("http") == true)
                Glide.with(context).load(data.image).into(holder.Img)

        }
    }


    /**
     * Both strings must be in dd-MM-yyyy. A parse failure throws and is not caught here. The
     * result is end minus start in whole days, so it is 1 for consecutive days and negative when
     * end comes first.
     */
    fun getDaysBetweenDates(startDate: String, endDate: String): Long {
        val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")

        val date1 = LocalDate.parse(startDate, formatter)
        val date2 = LocalDate.parse(endDate, formatter)

        return ChronoUnit.DAYS.between(date1, date2)
    }
    /**
     * Converts yyyy-MM-dd to dd-MM-yyyy. SimpleDateFormat.parse reads from the start and ignores
     * trailing text, so a "yyyy-MM-dd HH:mm" value also works. On failure it returns the message
     * string, not a date.
     */
    fun getDateInformation(timestamp: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        return try {
            val formattedDate = "dd-MM-yyyy"
            val dateObject: Date? = inputFormat.parse(timestamp)
            val outputFormat = SimpleDateFormat(formattedDate, Locale.getDefault())
            outputFormat.format(dateObject)

        } catch (e: Exception) {
            // Handle parsing error
            e.printStackTrace()
            "Error parsing timestamp"
        }
    }
    /**
     * Uses the same dd-MM-yyyy pattern that getDaysBetweenDates expects, so its result can be
     * passed there directly.
     */
    fun getCurrentDate(): String {
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        return sdf.format(Date())
    }
    /**
     * Turns a 24-hour "yyyy-MM-dd HH:mm" value into 12-hour form, so a time of 14:05 becomes
     * "02:05 PM". The replace calls uppercase the marker where the locale writes it in lowercase.
     */
    fun getTimeInformation(timestamp: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

        return try {
            val formattedTime = "hh:mm a"
            val dateObject: Date? = inputFormat.parse(timestamp)
            val outputFormat = SimpleDateFormat(formattedTime, Locale.getDefault())
            return outputFormat.format(dateObject)
                .replace("am", "AM")
                .replace("pm", "PM")
        } catch (e: Exception) {
            // Handle parsing error
            e.printStackTrace()
            "Error parsing timestamp"
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Returning the position gives every row its own view type, so a holder is never reused for
     * another position. onCreateViewHolder ignores viewType, so every row still uses the same
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var username: TextView = itemView.findViewById(R.id.titleNotification)
        var message: TextView = itemView.findViewById(R.id.notificationMessage)
        var Img: ImageView = itemView.findViewById(R.id.displayImgNotifiaction)
    }
}
