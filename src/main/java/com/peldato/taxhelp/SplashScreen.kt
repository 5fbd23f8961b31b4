package com.peldato.taxhelp

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.peldato.taxhelp.InitialDashboard.InitialDashBoardActivity

/**
 * Shown first; hands over to InitialDashBoardActivity after a fixed delay.
 */
class SplashScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        // Delay for 1 second
        val handler = Handler(Looper.getMainLooper())
        // Bound to the main looper, so the activity switch runs on the UI thread.
        handler.postDelayed({
            val intent = Intent(this, InitialDashBoardActivity::class.java)
            startActivity(intent)
            finish() // Close this activity so it's removed from the back stack
        }, 1000) // 1000 milliseconds = 1 second
    }
}
