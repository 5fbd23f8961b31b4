/*
 * Binds a category's notification items to rows that each show a title, a YouTube icon and an
 * embedded WebView preview of the item's nweb_url. Tapping the icon pulls a video id out of
 * nvideo_url and tries the YouTube app first, then falls back to the YouTube watch page. Tapping
 * the touch_blocker view opens SelfWayWebViewActivity with the same nweb_url in the "webviewUrl"
 * extra, which that activity reads.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialSelfWay.initialSelfWayListAdp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.InitialDashboard.ui.initialSelfWay.SelfWayWebViewActivity
import com.peldato.taxhelp.R
import com.peldato.taxhelp.models.SelfWayNotificationItemInner

/**
 * The context is used to start SelfWayWebViewActivity. It only gets the slide transition when it
 * is an Activity.
 */
class selfWayNameInsideListAdp(private val arrayList: List<SelfWayNotificationItemInner>, private val context: Context) : RecyclerView.Adapter<selfWayNameInsideListAdp.ChildHolder>() {
    val colorDrawable: ColorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var selfwayText: TextView
        lateinit var youtube_icon:ImageView
        lateinit var blocker:View
        lateinit var container: FrameLayout
        lateinit var webView: WebView
        init {
            selfwayText = itemView.findViewById<View>(R.id.text_heading) as TextView
            youtube_icon = itemView.findViewById<View>(R.id.youtube_icon) as ImageView
            container = itemView.findViewById<View>(R.id.webview_container) as FrameLayout
            webView = itemView.findViewById<View>(R.id.video_webview) as WebView
            blocker = itemView.findViewById<View>(R.id.touch_blocker)

        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.self_way_inside_video_web_list, parent, false)
        return ChildHolder(view)
    }

    /**
     * Each bind sets up the WebView settings and client again and reloads nweb_url, so every row
     * shown triggers a page load.
     */
    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        val ntficationItem = arrayList[position]
        holder.selfwayText.text = ntficationItem.ntitle

        holder.youtube_icon.setOnClickListener {
            // The listener captures the position at bind time and reads the item again through it.
            val videoUrl = arrayList[position].nvideo_url
            // A null nvideo_url becomes the text "null". That has no match, so it leads to the
            // toast below.
            val videoId = extractVideoId(videoUrl.toString())

            if (videoId != null) {
                val context = holder.itemView.context
                // The vnd.youtube scheme targets an installed YouTube app. If no activity handles
                // it, ActivityNotFoundException switches to the https watch URL with the same id.
                val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$videoId")).apply {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not
                    // an Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$videoId")).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                try {
                    context.startActivity(appIntent)
                } catch (e: ActivityNotFoundException) {
                    context.startActivity(webIntent)
                }
            } else {
                Toast.makeText(holder.itemView.context, "Invalid YouTube URL", Toast.LENGTH_SHORT).show()
            }

        }
        holder.webView.settings.javaScriptEnabled = true

        // Enable localStorage
        holder.webView.settings.domStorageEnabled = true

        // Block file access
        holder.webView.settings.allowFileAccess = false

        // Let scripts open windows
        holder.webView.settings.javaScriptCanOpenWindowsAutomatically = true

        // Handle multiple windows
        holder.webView.settings.setSupportMultipleWindows(true)
        // Both overloads load every link the page follows inside the row's own WebView and return
        // true. Navigation never leaves the row.
        holder.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                view?.loadUrl(request?.url.toString())  // Load the URL in the same WebView
                return true  // Return true to prevent the WebView from opening the default browser
            }
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url ?: "")  // Load the URL in the same WebView
                return true  // Prevent default browser action
            }
        }
        holder.webView.loadUrl(ntficationItem.nweb_url)
        // The WebView is made non-clickable and non-focusable, and taps are handled by the blocker
        // listener below.
        holder.webView.isClickable = false
        holder.webView.isFocusable = false
        holder.blocker.setOnClickListener {
            val intent = Intent(context, SelfWayWebViewActivity::class.java)
            intent.putExtra("webviewUrl",ntficationItem.nweb_url.toString())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            // The slide animation is only applied when the context is an Activity. Otherwise the
            // cast gives null and no transition is set.
            val activity = context as? Activity
            activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

        }

    }


    fun extractVideoId(url: String): String? {
        val regex = """(?:v=|youtu\.be/|embed/)([\w-]+)""".toRegex()
        val matchResult = regex.find(url)
        return matchResult?.groups?.get(1)?.value
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
