/*
 * Shows one chat image full screen with its sender name and time, reading every value from the
 * launching intent and loading the image with Glide.
 */
package com.peldato.taxhelp.home.chats

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.peldato.taxhelp.R
import com.bumptech.glide.Glide

class PreviewImageActivity : AppCompatActivity() {

    /**
     * Status bar color in effect before this screen set it to black.
     */
    private var previousStatusBarColor: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_image)
        val imagetitle = findViewById<TextView>(R.id.textView43)
        val imageview = findViewById<ImageView>(R.id.imageView24)
        val imagetimes = findViewById<TextView>(R.id.textView44)


        previousStatusBarColor = window.statusBarColor
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        imagetimes.text = intent.getStringExtra("showimageTime").toString()
        // Without this extra the call yields the text "null", so the layout's default title stays.
        if(intent.getStringExtra("axpBusinessUserName").toString() != "null") {
            imagetitle.text = intent.getStringExtra("axpBusinessUserName").toString()
        }
        // Matches the transition name sent by the caller so a shared-element transition can target
        // this image.
        val transitionName = intent.getStringExtra("transitionName")
        ViewCompat.setTransitionName(imageview, transitionName)

        runOnUiThread {
            Glide.with(this)
                .load(intent.getStringExtra("showimageview").toString())
                .into(imageview)
        }
    }
}
