/*
 * Shows one row per chat thread record, with the business user name, profile image and service
 * name, and opens ConsultantChat_Activity when a row is tapped. Each ChildHolder looks up its row
 * views once, and onBindViewHolder fills them from the ChatTheadListDataModel at that position.
 * The click handler copies the row's fields into Intent extras, starts the chat screen, and plays
 * a slide animation when the context is an Activity.
 */
package com.peldato.taxhelp.home.ui.chatHistory.chatAdapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.ConsultantChat_Activity
import com.peldato.taxhelp.models.ChatTheadListDataModel
import com.bumptech.glide.Glide

class consultancyChatListUser(private val arrayList: List<ChatTheadListDataModel>, private val context: Context) : RecyclerView.Adapter<consultancyChatListUser.ChildHolder>() {
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var username: TextView
        var displayiimg: ImageView
        var serviceName: TextView
        var currentTime: TextView
        var timeLeft: TextView
        val fullChatConstrainLayouts : ConstraintLayout
        init {
            username = itemView.findViewById<View>(R.id.textView36) as TextView
            displayiimg = itemView.findViewById<View>(R.id.displayprofileCircularimg) as ImageView
            serviceName = itemView.findViewById<View>(R.id.textView37) as TextView
            currentTime = itemView.findViewById<View>(R.id.textView38) as TextView
            timeLeft = itemView.findViewById<View>(R.id.textView39) as TextView
            fullChatConstrainLayouts=itemView.findViewById<View>(R.id.fullChatconstrainLayout) as ConstraintLayout

            // Every holder gets this same fixed transition name, so the name does not tell one row
            // from another.
            ViewCompat.setTransitionName(this.username, "sharedElementTransitionName");
        }
    }

    /**
     * Returning the position makes each row its own view type, so a holder is only reused for the
     * same position; onCreateViewHolder ignores viewType and inflates the same layout every time.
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
        // Glide loads the image only when it is non-empty and starts with "http" in any letter
        // case, which also covers "https". In every other case nothing is loaded, and the view
        // keeps its current image.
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

        // Both time views are hidden on every bind, and nothing in this adapter makes them visible
        // again.
        holder.currentTime.visibility=View.GONE
        holder.timeLeft.visibility=View.GONE

        // All three statuses must equal "Completed" exactly, with case counted. A null status
        // becomes "null" through toString, so it fails the test.
        if (axpertzBusinessModel.getThread_status().toString().equals("Completed") &&
            axpertzBusinessModel.getBthread_status().toString().equals("Completed") &&
            axpertzBusinessModel.getThchats_status().toString().equals("Completed")
        ) {
            holder.timeLeft.text = "Completed"

        }

        // The listener captures the record from this bind, and each rebind replaces the listener.
        holder.fullChatConstrainLayouts.setOnClickListener {
            val mainActivityIntent = Intent(context, ConsultantChat_Activity::class.java)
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
            // service_id and buid are passed with their getters' own types. The other extras are
            // converted with toString, which turns null into the text "null".
            mainActivityIntent.putExtra("service_id", axpertzBusinessModel.getService_id())
            mainActivityIntent.putExtra("buid", axpertzBusinessModel.getBuid())
            mainActivityIntent.putExtra("targetPlayerId", axpertzBusinessModel.getPlayer_id().toString())
            mainActivityIntent.putExtra("consultancyList","finish")
            // The slide animation runs only when the safe cast finds an Activity. With any other
            // context the activity starts with the default transition.
            context.startActivity(mainActivityIntent)
            (context as? Activity)?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }
}
