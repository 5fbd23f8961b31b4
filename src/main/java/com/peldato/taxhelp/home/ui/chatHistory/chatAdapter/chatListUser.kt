package com.peldato.taxhelp.home.ui.chatHistory.chatAdapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.home.chats.Chat_Screen
import com.peldato.taxhelp.models.ChatTheadListDataModel
import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale

/**
 * Adapter that binds ChatTheadListDataModel rows into chat_user_list. Tapping a row opens
 * Chat_Screen and finishes the host activity when the context is an Activity.
 */
class chatListUser(private val arrayList: List<ChatTheadListDataModel>, private val context: Context) : RecyclerView.Adapter<chatListUser.ChildHolder>() {
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var username: TextView
        var displayiimg: ImageView
        var serviceName: TextView
        var currentTime: TextView
        var timeLeft: TextView
        val fullChatConstrainLayouts : ConstraintLayout
        var lastMsg: TextView
        var newMsgCount: TextView

        init {
            username = itemView.findViewById(R.id.textView36)
            displayiimg = itemView.findViewById(R.id.displayprofileCircularimg)
            serviceName = itemView.findViewById(R.id.textView37)
            currentTime = itemView.findViewById(R.id.textView38)
            timeLeft = itemView.findViewById(R.id.textView39)
            fullChatConstrainLayouts = itemView.findViewById(R.id.fullChatconstrainLayout)
            lastMsg= itemView.findViewById(R.id.textView378)
            newMsgCount= itemView.findViewById(R.id.newmsgCount)

            ViewCompat.setTransitionName(this.username, "sharedElementTransitionName");

        }
    }

    /**
     * Each position gets its own view type, so a recycled holder is only rebound to the same row.
     * Fields that some branches leave unset (image, lastMsg, badge visibility) therefore never
     * carry over from a different row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.chat_user_list, parent, false)
        return ChildHolder(itemView)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        val axpertzBusinessModel = arrayList[position]


        holder.username.text = axpertzBusinessModel.getBuserName().toString()
        // The image is loaded only when the value begins with "http", ignoring case. Otherwise the
        // layout's default image stays.
        if (!axpertzBusinessModel.getProfile_img().equals("")) {
            if (axpertzBusinessModel.getProfile_img()?.lowercase()?.startsWith("https") == true ||
                axpertzBusinessModel.getProfile_img()?.lowercase()?.startsWith(
                    "http"
                ) == true
            ) {

                Glide.with(context)
                    .load(axpertzBusinessModel.getProfile_img())
                    .into((holder.displayiimg))

            }
        }

        holder.serviceName.text = axpertzBusinessModel.getService_name().toString()

        // getLast_time is expected as "yyyy-MM-dd HH:mm". If parsing fails, the row shows the
        // error string instead of a time.
        holder.currentTime.setText(getTimeInformation(axpertzBusinessModel.getLast_time().toString()))

        // "NA" marks a thread with no last message, so lastMsg keeps its layout text.
        if(!axpertzBusinessModel.getChat_msg().toString().equals("NA"))
        {
            holder.lastMsg.setText(axpertzBusinessModel.getChat_msg().toString())

        }


        // The first matching status combination wins. A Pending thread whose business status is
        // Completed shows "Completed" whether the chat status is Pending or Rejected. These status
        // branches never change the unread badge's visibility.
        if (axpertzBusinessModel.getThread_status().toString().equals("Rejected") &&
            axpertzBusinessModel.getBthread_status().toString().equals("Rejected") &&
            axpertzBusinessModel.getThchats_status().toString().equals("Rejected")
        ) {
            holder.timeLeft.text = axpertzBusinessModel.getThread_status().toString()

        } else if (axpertzBusinessModel.getThread_status().toString().equals("Completed") &&
            axpertzBusinessModel.getBthread_status().toString().equals("Completed") &&
            axpertzBusinessModel.getThchats_status().toString().equals("Completed")
        ) {
            holder.timeLeft.text = "Completed"

        } else if (axpertzBusinessModel.getThread_status().toString().equals("Pending") &&
            axpertzBusinessModel.getThchats_status().toString().equals("Pending") &&
            axpertzBusinessModel.getBthread_status().toString().equals("Completed")
        ) {
            holder.timeLeft.text = "Completed"

        }else if (axpertzBusinessModel.getThread_status().toString().equals("Pending") &&
            axpertzBusinessModel.getThchats_status().toString().equals("Rejected") &&
            axpertzBusinessModel.getBthread_status().toString().equals("Completed")
        ) {
            holder.timeLeft.text = "Completed"

        }else if (axpertzBusinessModel.getThread_status().toString().equals("Pending") &&
            axpertzBusinessModel.getThchats_status().toString().equals("Pending") &&
            axpertzBusinessModel.getBthread_status().toString().equals("Rejected")
        ) {
            holder.timeLeft.text = "Rejected"

        } else if(axpertzBusinessModel.getChatCount().equals("0")) {
            holder.newMsgCount.visibility=View.GONE
            val dob = getDateInformation(axpertzBusinessModel.getCreated().toString())
            val receiveDob = getCurrentDate()
            // Days elapsed since creation. For example, created 3 days ago with a max duration of
            // 10 gives "7 Days Left". At 10 or more days it gives "Expired". If the elapsed days
            // are negative and the difference is still positive, neither branch runs and timeLeft
            // keeps its previous text.
            val dayy = getDaysBetweenDates(dob, receiveDob).toString()

            // service_duration_max must hold a whole number of days, because toInt throws
            // NumberFormatException on anything else.
            val receive = axpertzBusinessModel.getService_duration_max().toString()
            if (receive!!.toInt() > dayy!!.toInt() && dayy!!.toInt() >= 0) {
                holder.timeLeft.text = "${receive!!.toInt() - dayy!!.toInt()} Days Left"
            } else if (receive!!.toInt() - dayy!!.toInt() <= 0) {
                holder.timeLeft.text = "Expired"
            }

            //update ui change

            holder.serviceName.setTextColor(Color.parseColor("#FF000000"))
            // Grey last message for a thread with no unread messages. The unread branch uses green
            // instead.
            holder.lastMsg.setTextColor(Color.parseColor("#6F6E6E"))



        } else {
            holder.newMsgCount.visibility=View.VISIBLE

            holder.newMsgCount.text= axpertzBusinessModel.getChatCount().toString()
            //update ui change
            holder.serviceName.setTextColor(Color.parseColor("#FF000000"))
            holder.lastMsg.setTextColor(Color.parseColor("#00A884"))

            val dob = getDateInformation(axpertzBusinessModel.getCreated().toString())
            val receiveDob = getCurrentDate()
            val dayy = getDaysBetweenDates(dob, receiveDob).toString()

            val receive = axpertzBusinessModel.getService_duration_max().toString()
            if (receive!!.toInt() > dayy!!.toInt() && dayy!!.toInt() >= 0) {
                holder.timeLeft.text = "${receive!!.toInt() - dayy!!.toInt()} Days Left"
            } else if (receive!!.toInt() - dayy!!.toInt() <= 0) {
                holder.timeLeft.text = "Expired"
            }
        }
        // serviceDuration is recomputed here, so it reflects the date at the moment of the tap,
        // not at bind time.
        holder.fullChatConstrainLayouts.setOnClickListener {
            val mainActivityIntent = Intent(context, Chat_Screen::class.java)
            mainActivityIntent.putExtra("AxpertzbusinessuserName", axpertzBusinessModel.getBuserName().toString())
            mainActivityIntent.putExtra(
                "Axpertzbusinessprofile_img",
                axpertzBusinessModel.getProfile_img().toString()
            )
            mainActivityIntent.putExtra(
                "Axpertzbusinessservice_name",
                axpertzBusinessModel.getService_name().toString()
            )
            mainActivityIntent.putExtra(
                "thread_id",
                axpertzBusinessModel.getThread_id().toString()
            )
            mainActivityIntent.putExtra("service_id", axpertzBusinessModel.getService_id())
            mainActivityIntent.putExtra("chatstatus", axpertzBusinessModel.getThread_status())
            mainActivityIntent.putExtra("chatstatus1", axpertzBusinessModel.getBthread_status())
            mainActivityIntent.putExtra("chatstatus2", axpertzBusinessModel.getThchats_status())
            mainActivityIntent.putExtra("buid", axpertzBusinessModel.getBuid())

            val dob = getDateInformation(axpertzBusinessModel.getCreated().toString())
            val receiveDob = getCurrentDate()
            val dayy = getDaysBetweenDates(dob, receiveDob).toString()
            val receive = axpertzBusinessModel.getService_duration_max().toString()
            if (receive!!.toInt() > dayy!!.toInt() && dayy!!.toInt() >= 0) {
                mainActivityIntent.putExtra(
                    "serviceDuration",
                    "${receive!!.toInt() - dayy!!.toInt()} Days Left"
                )
            } else if (receive!!.toInt() - dayy!!.toInt() <= 0) {
                mainActivityIntent.putExtra("serviceDuration", "Expired")
            }

            mainActivityIntent.putExtra("targetPlayerId", axpertzBusinessModel.getPlayer_id().toString())

            // businessThread_status is added only for these two Pending/Completed combinations.
            // For every other status set, the extra is absent.
            val status: String? = axpertzBusinessModel.getThread_status()
            if (status.equals("Pending") && axpertzBusinessModel.getThchats_status().equals("Pending") && axpertzBusinessModel.getBthread_status().equals("Completed")) {
                mainActivityIntent.putExtra("businessThread_status", axpertzBusinessModel.getBthread_status())
            } else if (axpertzBusinessModel.getThread_status().equals("Pending") && axpertzBusinessModel.getThchats_status().equals("Rejected") && axpertzBusinessModel.getBthread_status().equals("Completed")) {
                mainActivityIntent.putExtra("businessThread_status", axpertzBusinessModel.getBthread_status())
            }
            // The slide transition is applied after finish() so it animates the switch from this
            // list to Chat_Screen. Both calls are skipped when the context is not an Activity.
            context.startActivity(mainActivityIntent)
            (context as? Activity)?.finish()
            (context as? Activity)?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Both arguments must be "dd-MM-yyyy". The result counts whole calendar days and is negative
     * when endDate is before startDate.
     */
    fun getDaysBetweenDates(startDate: String, endDate: String): Long {
        val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
        val start = LocalDate.parse(startDate, formatter)
        val end = LocalDate.parse(endDate, formatter)
        return ChronoUnit.DAYS.between(start, end)
    }

    /**
     * DateFormat.parse(String) reads only the leading "yyyy-MM-dd", so a value with a trailing
     * time still parses. On failure it returns the error string, not a date.
     */
    fun getDateInformation(timestamp: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

        return try {
            val date = inputFormat.parse(timestamp)
            outputFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            "Error parsing timestamp"
        }
    }

    /**
     * Today in the device's default time zone. It uses the same "dd-MM-yyyy" pattern as
     * getDateInformation's output so that getDaysBetweenDates can parse both.
     */
    fun getCurrentDate(): String {
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val currentDate = Date()
        return dateFormat.format(currentDate)
    }

    /**
     * Example: "… 14:05" becomes "02:05 PM". The replace calls make locales that print lowercase
     * am/pm show uppercase.
     */
    fun getTimeInformation(timestamp: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val outputFormat = SimpleDateFormat("hh:mm a", Locale.getDefault()) // Time format

        return try {
            val time = inputFormat.parse(timestamp)
            val formatted = outputFormat.format(time)
            formatted.replace("am","AM").replace("pm","PM")
        } catch (e: Exception) {
            e.printStackTrace()
            "Error parsing timestamp"
        }
    }

}
