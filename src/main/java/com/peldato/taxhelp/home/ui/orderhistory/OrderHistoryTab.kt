/*
 * Hosts the order-history screen as a tabbed ViewPager whose pages and titles come from
 * SectionsPagerAdapter. The intent extra "orderHistory" chooses the start: "index1" opens the
 * second page, and any other value, including a missing one, keeps the first page and sets the
 * header to the wallet-transaction label. The status bar is tinted yellow while the screen is
 * open. Both the on-screen back control and the system back action return to Home with a slide
 * animation.
 */
package com.peldato.taxhelp.home.ui.orderhistory

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.peldato.taxhelp.R
import com.peldato.taxhelp.databinding.ActivityOrderHistoryTabBinding
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.ui.orderhistory.ui.main.SectionsPagerAdapter
import com.google.android.material.tabs.TabLayout

class OrderHistoryTab : AppCompatActivity() {

    private lateinit var binding: ActivityOrderHistoryTabBinding
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    private var previousStatusBarColor: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {



        super.onCreate(savedInstanceState)
        binding = ActivityOrderHistoryTabBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Keeps the status bar colour from before the yellow tint is applied.
        previousStatusBarColor=window.statusBarColor
        window.statusBarColor = ContextCompat.getColor(
            this@OrderHistoryTab,
            R.color.yellow
        )

        val sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)
        val viewPager: ViewPager = binding.viewPager
        viewPager.adapter = sectionsPagerAdapter

        val orderHistoryType=intent.getStringExtra("orderHistory").toString()

        if(orderHistoryType=="index1")
        {
            // Selecting the page before setupWithViewPager lets the tab row start on that same
            // tab.
            viewPager.currentItem=1
        }
        else
        {
            binding.textView155.text=  " Wallet Transaction"
        }
        val tabs: TabLayout = binding.tabs
        // Builds one tab per adapter page, using the adapter's page titles, and keeps tab
        // selection and swiping in sync.
        tabs.setupWithViewPager(viewPager)


        // Starts a new Home and finishes this screen; the slide-left transition is set after
        // finish so it applies to the exit.
        binding.orderbackscreen.setOnClickListener{
            startActivity(Intent(this, Home::class.java))
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first, then Home is started explicitly with the same
        // slide transition as the header's back control.
        super.onBackPressed()
        startActivity(Intent(this, Home::class.java))
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }
}
