package com.peldato.taxhelp.InitialDashboard.ui.initialSelfWay

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.peldato.taxhelp.R

class SelfWayWebViewActivity : AppCompatActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_way_web_view)

        val mywebview = findViewById<WebView>(R.id.selfwayweb)
        mywebview.settings.javaScriptEnabled = true

// Enable localStorage
        mywebview.settings.domStorageEnabled = true

// Allow file access
        mywebview.settings.allowFileAccess = true

// Let scripts open windows
        mywebview.settings.javaScriptCanOpenWindowsAutomatically = true

// Handle multiple windows
        mywebview.settings.setSupportMultipleWindows(true)

        // Every link the page follows loads inside this WebView instead of handing off to another
        // app, except links to local files (file:), which are not loaded at all.
        mywebview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (!"file".equals(request?.url?.scheme, ignoreCase = true)) {
                    view?.loadUrl(request?.url.toString())  // Load the URL in the same WebView
                }
                return true  // Return true to prevent the WebView from opening the default browser
            }
            // This String overload covers older API levels that never call the WebResourceRequest
            // version.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (!"file".equals(Uri.parse(url?.trim() ?: "").scheme, ignoreCase = true)) {
                    view?.loadUrl(url ?: "")  // Load the URL in the same WebView
                }
                return true  // Prevent default browser action
            }
        }
        // Without a "webviewUrl" extra, nothing is loaded and the view stays blank.
        val webviewUrl=intent.getStringExtra("webviewUrl")
        if (webviewUrl != null) {
            mywebview.loadUrl(webviewUrl)
        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Apply transition for back navigation if necessary
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
