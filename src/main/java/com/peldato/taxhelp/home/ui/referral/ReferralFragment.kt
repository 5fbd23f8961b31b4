/*
 * Screen that shows the logged-in user's refer value, lets them copy it, and shares an invitation
 * built from it. onCreate inflates the layout, tints the status bar yellow, and passes the refer
 * value to a ReferralViewModel. The copy button reads the value from the session, while the invite
 * button reads it back from the view model. Both the back arrow and the system back key open Home
 * with a slide animation and finish this activity.
 */
package com.peldato.taxhelp.home.ui.referral

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.databinding.FragmentReferralBinding
import com.peldato.taxhelp.home.Home

class ReferralFragment : AppCompatActivity() {
    private lateinit var binding : FragmentReferralBinding
    private lateinit var login: LoginSession
    private var previousStatusBarColor: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentReferralBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val referralViewModel =
            ViewModelProvider(this).get(ReferralViewModel::class.java)
             login = LoginSession(this)

        previousStatusBarColor = window.statusBarColor
        window.statusBarColor = ContextCompat.getColor(this, R.color.yellow)
        binding.backreferral.setOnClickListener {
            startActivity(Intent(this, Home::class.java))
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        // Both labels get the same wrapped string, and the view model gets the raw refer value.
        // For example, a refer value of 50 becomes "₹ 50/-".
        binding.tvInviteUFrendess?.text="₹ ${login.userDetails?.get("refer")}/-"
        binding.tvReferalCode?.text="₹ ${login.userDetails?.get("refer")}/-"
        // If the session has no refer value, ?.toString() gives null and orEmpty turns it into "".
        // The invite button below treats that as having no code.
        referralViewModel.setReferralCode(login.userDetails?.get("refer")?.toString().orEmpty())
        binding.tvCopyCode?.setOnClickListener {
            // Copies the raw refer value from the session, not the "₹ .../-" label text.
            var text = login.userDetails?.get("refer")
            referralViewModel.copyTextToClipboard(this,text)
            Toast.makeText(this, "Text copied", Toast.LENGTH_LONG).show()
        }

        binding.btnInviteFriends?.setOnClickListener {
            val referralCode = referralViewModel.getReferralCode()
            // A blank or empty code makes the button do nothing, and the user sees no message.
            if (!referralCode.isNullOrBlank()) {
                val punchLine = referralViewModel.generateInvitationMessage()
                startShareIntent(punchLine)
            }
        }
    }

    private fun startShareIntent(message: String) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, message)
            type = "text/plain"
        }
        // Wraps the send intent in a chooser so the user picks which app shares the message.
        startActivity(Intent.createChooser(intent, null))
    }
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, Home::class.java))
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

}
