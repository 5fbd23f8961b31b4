/*
 * Shows a back arrow, two text rows and a logout row. The rows open the bundled privacy policy and
 * terms strings in an OK-only dialog whose title is the row's own text. Logout clears the session
 * through LoginSession and closes the screen. Both the back arrow and the system back start Home,
 * close this screen and play the slide-out animation.
 */
package com.peldato.taxhelp.home.ui.setting

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.Home

/**
 * Settings: the privacy policy and the terms, and log out. Deleting the account has no backend
 * call, so text_delete has no action.
 */
class Setting : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_activity)
        window.statusBarColor = ContextCompat.getColor(this@Setting, R.color.yellow)

        findViewById<ImageView>(R.id.settingbackscreen).setOnClickListener {
            startActivity(Intent(this, Home::class.java))
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        val textPolicy = findViewById<TextView>(R.id.textPolicy)
        textPolicy.setOnClickListener {
            // The title is the tapped row's own text, so renaming the row in the layout also
            // renames the dialog.
            showText(textPolicy.text, getString(R.string.privacy_policy_text))
        }
        val textTerm = findViewById<TextView>(R.id.textTerm)
        textTerm.setOnClickListener {
            showText(textTerm.text, getString(R.string.terms_conditions_text))
        }

        findViewById<TextView>(R.id.text_logout).setOnClickListener {
            // Only finish() follows; no screen is started here.
            LoginSession(this@Setting).logout()
            finish()
        }
    }

    private fun showText(title: CharSequence, message: String) {
        AlertDialog.Builder(this@Setting)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("OK", null)
            .show()
    }

    override fun onBackPressed() {
        // The default back handling already finishes the activity; Home is then started on top.
        super.onBackPressed()
        startActivity(Intent(this, Home::class.java))
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
