/*
 * Collects a short intake message before a consultation and forwards it to a video call, voice
 * call or chat screen, together with the booking details received in the launching Intent.
 * onCreate sets up the header, the back icon and the start button. The button's click handler
 * checks the message with intakeMsgValidate and picks the target screen from the
 * "ConsultantCategoryIntake" extra. Every forwarded value is read from the incoming Intent at
 * click time, so the launching screen must supply them. Both the back icon and the system back key
 * either just finish or reopen Home, depending on the "ConsultantActivityToIntake" extra.
 */
package com.peldato.taxhelp.home.ui.intakeForm

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.peldato.taxhelp.R
import com.peldato.taxhelp.databinding.ActivityConsultancyIntakeFormBinding
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.ConsultantChat_Activity
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.VideoCall_Activity
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.VoiceCall_Activity

class ConsultancyIntakeForm : AppCompatActivity() {
    lateinit var binding: ActivityConsultancyIntakeFormBinding
    private lateinit var textBtn: TextView
    private lateinit var videoCallMsg: EditText
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConsultancyIntakeFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this@ConsultancyIntakeForm, R.color.yellow)

        findViewById<ImageView>(R.id.consultancyIntakebackscreen)
            .setOnClickListener {
                // A missing extra becomes the string "null" through toString(), so only an
                // explicit "finish" value simply closes the form; any other value, or none, starts
                // Home first.
                if (intent.getStringExtra("ConsultantActivityToIntake").toString() == "finish") {
                    finish()
                } else {
                    startActivity(Intent(this, Home::class.java))
                    finish()
                }
            }
        textBtn = binding.consultancyIntakeBtn
        videoCallMsg = binding.aboutTextText

        // Missing category or name extras appear as the text "null", so the button would read
        // "Start null with null" if neither was passed.
        textBtn.text = "Start ${intent.getStringExtra("ConsultantCategoryIntake")} with ${
            intent.getStringExtra(
                "ConsultantNameIntake"
            )
        }"

        binding.consultancyIntakeBtn.setOnClickListener {
            // Validation sees the trimmed text, so a message of only spaces is rejected, while the
            // forwarded "videoCallMsg" extra below carries the untrimmed text.
            val validationResult =intakeMsgValidate(videoCallMsg.text.toString().trim())

            // These values are read on every click and converted with toString(), so absent extras
            // travel on as the string "null"; constDesc is not converted and stays nullable.
            val WalletbalanceAmt = intent.getStringExtra("WalletbalanceAmt").toString()
            val consultantAmt = intent.getStringExtra("consultantAmt").toString()
            val userplayerId = intent.getStringExtra("userplayerId").toString()
            val businessuserId = intent.getStringExtra("businessuserId").toString()
            val consultancyId = intent.getStringExtra("consultancyId").toString()
            val constDesc = intent.getStringExtra("Axpertzbusinessconst_desc")
            // The category must match exactly, including case; any value other than "Video Call",
            // "Call" or "Chat" makes the click do nothing, not even show a toast.
            if (intent.getStringExtra("ConsultantCategoryIntake").toString() == "Video Call") {
                if (validationResult.first) {
                    // This local intent shadows the activity's intent, so every activity extra a
                    // branch needs must be read before this line, as the Call and Chat branches do
                    // with their profile values.
                    val intent = Intent(this@ConsultancyIntakeForm, VideoCall_Activity::class.java)
                    intent.putExtra("videoCallMsg", videoCallMsg.text.toString())
                    intent.putExtra("userplayerId", userplayerId)
                    intent.putExtra("WalletbalanceAmt", WalletbalanceAmt)
                    intent.putExtra("consultantAmt", consultantAmt)
                    intent.putExtra("businessuserId", businessuserId)
                    intent.putExtra("consultancyId", consultancyId)
                    intent.putExtra("Axpertzbusinessconst_desc", constDesc)
                    // CLEAR_TASK with NEW_TASK removes this form and the rest of the task, so the
                    // call screen becomes the task root and going back from it cannot return here.
                    intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()

                } else {
                    val msg = validationResult.second
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                }

            } else if (intent.getStringExtra("ConsultantCategoryIntake").toString() == "Call"){
                if (validationResult.first) {
                    val userimgurl = intent.getStringExtra("ConsultantCategoryProfileUrl").toString()
                    val targetPlayerName = intent.getStringExtra("ConsultantNameIntake").toString()

                    val intent = Intent(this, VoiceCall_Activity::class.java)
                    intent.putExtra("videoCallMsg", videoCallMsg.text.toString())
                    intent.putExtra("userplayerId", userplayerId)
                    intent.putExtra("ConsultantCategoryProfileUrl", userimgurl)
                    intent.putExtra("ConsultantNameIntake", targetPlayerName)
                    intent.putExtra("WalletbalanceAmt", WalletbalanceAmt)
                    intent.putExtra("consultantAmt", consultantAmt)
                    intent.putExtra("businessuserId", businessuserId)
                    intent.putExtra("consultancyId", consultancyId)
                    intent.putExtra("Axpertzbusinessconst_desc", constDesc)
                    intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()

                } else {
                    val msg = validationResult.second
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                }

            } else if (intent.getStringExtra("ConsultantCategoryIntake").toString() == "Chat") {
                if (validationResult.first) {
                    val Axpertzbusinessprofile_img = intent.getStringExtra("ConsultantCategoryProfileUrl").toString()
                    val AxpertzbusinessuserName = intent.getStringExtra("ConsultantNameIntake").toString()
                    val AxpertzbusinessserviceTxt = intent.getStringExtra("Axpertzbusinessservice_name").toString()

                    // The chat screen gets the same values under different keys: the player id as
                    // "targetPlayerId", the business user id as "buid" and the consultancy id as
                    // "service_id". It receives no "Axpertzbusinessconst_desc", but gets an
                    // "intake" marker instead.
                    val intent = Intent(this, ConsultantChat_Activity::class.java)
                    intent.putExtra("videoCallMsg", videoCallMsg.text.toString())
                    intent.putExtra("targetPlayerId", userplayerId)
                    intent.putExtra("Axpertzbusinessprofile_img", Axpertzbusinessprofile_img)
                    intent.putExtra("AxpertzbusinessuserName", AxpertzbusinessuserName)
                    intent.putExtra("WalletbalanceAmt", WalletbalanceAmt)
                    intent.putExtra("consultantAmt", consultantAmt)
                    intent.putExtra("buid", businessuserId)
                    intent.putExtra("service_id", consultancyId)
                    intent.putExtra("Axpertzbusinessservice_name", AxpertzbusinessserviceTxt)
                    intent.putExtra("consultancyIntaketNotification", "intake")
                    intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()

                } else {
                    val msg = validationResult.second
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    /**
     * Returns a validity flag and a message; callers only show the message when the flag is false,
     * so the success text is never displayed by this class.
     */
    fun intakeMsgValidate(videoCallMsg: String): Pair<Boolean, String> {

        return if (videoCallMsg.isNotEmpty()) {
            Pair(true, "Valid Name .")
        } else {
            Pair(false, "Form cannot be empty.")
        }
    }

    /**
     * Repeats the back icon's choice: an explicit "finish" extra just closes the form, while any
     * other value, including a missing one, opens Home before closing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (intent.getStringExtra("ConsultantActivityToIntake").toString() == "finish") {
            finish()
        } else {
            startActivity(Intent(this, Home::class.java))
            finish()
        }
    }
}
