/*
 * Shows the chat history as tabs over a ViewPager and sends the user back to Home on leaving.
 * setContentView must run before the findViewById calls, or they return null. The back arrow and
 * the back button both start Home, finish this activity and play the left slide transition.
 */
package com.peldato.taxhelp.home.ui.chatHistory

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.peldato.taxhelp.R
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.ui.chatHistory.ui.main.SectionsPagerAdapter
import com.google.android.material.tabs.TabLayout

class ChatHistoryTab : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_history_tab)

        window.statusBarColor = ContextCompat.getColor(
            this@ChatHistoryTab,
            R.color.yellow
        )

        // Page 0 lists the service chats, page 1 the consultancy chats.
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        // SectionsPagerAdapter receives the activity and supportFragmentManager to supply the
        // pages.
        viewPager.adapter = SectionsPagerAdapter(this, supportFragmentManager)
        val tabs: TabLayout = findViewById(R.id.tabs)
        // Builds one tab per adapter page, so the tab labels and their number come from the
        // adapter.
        tabs.setupWithViewPager(viewPager)

        findViewById<ImageView>(R.id.chatbackscreen).setOnClickListener {
            startActivity(Intent(this, Home::class.java))
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first; Home is started afterwards, and the slide set here
        // replaces the default transition.
        super.onBackPressed()
        startActivity(Intent(this, Home::class.java))
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
