/*
 * Runs the forgot-password flow as a chain of bottom-anchored dialogs: request an OTP for a mobile
 * number, check the typed PIN against the OTP the server returned, then collect a new password and
 * submit it through ForgotChange_Services. The server's OTP is kept in the otp field, which
 * otpValidate reads and resendOTP overwrites, so the latest send decides which PIN passes. Each
 * step dismisses the dialog before it. reSendProgress and countdownTimer are set only once the
 * first request succeeds, so the resend code depends on forgotPassword having reached that point.
 */
package com.peldato.taxhelp.customDialog.SignIn

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.peldato.taxhelp.R
import com.peldato.taxhelp.ServiceInterfaces.APIService
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.models.RegistrationResponseModel
import com.chaos.view.PinView
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Forgot_Services(private val context: Context){
    /**
     * Null until a successful reply. otpValidate compares its decimal text with the typed PIN, so
     * a null value becomes "null", which already fails the six-character check.
     */
    var otp :Int? = null
    /**
     * Assigned when the verification dialog is built and read by resendOTP's callbacks; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var reSendProgress: ProgressBar
    /**
     * Replaced each time a verification dialog is built; the resend button restarts this same
     * timer.
     */
    private lateinit var countdownTimer :CountDownTimer
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    /**
     * The button, progress bar and earlier dialog are optional and are touched only when non-null.
     * Every failure path re-enables the button and hides the bar, so the caller can retry.
     */
    fun forgotPassword(mobile :String?, generateOTP :ImageButton?, progressforgot :ProgressBar?, forgotdialog : AlertDialog?)
    {
        val mAPIService: APIService = ApiUtils.apiService
        val postRegister = JsonObject()
        postRegister.addProperty("mobile", mobile)
        Log.w("BTAG","Map $postRegister")

        mAPIService.forgotPasswordU(postRegister).enqueue(object :
            Callback<RegistrationResponseModel?> {
            override fun onResponse(
                call: Call<RegistrationResponseModel?>,
                response: Response<RegistrationResponseModel?>
            ) {
                if (response.isSuccessful) {
                    val status = response.body()!!.success
                    // A flag other than 1 is a refusal: the forgot dialog stays open and the
                    // server's message is shown as a toast.
                    if(status !=1)
                    {
                        progressforgot?.visibility = View.GONE
                        generateOTP?.isEnabled = true

                        val model = response.body()
                        Toast.makeText(context, model?.message, Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        val model = response.body()
                        // This is the value the user's PIN must equal in otpValidate.
                        otp = model?.otp

                        //create verification layout in Dialog form
                        val dialogView = LayoutInflater.from(context).inflate(R.layout.activity_verification, null)
                        //initializing the  up view
                        val text_Back = dialogView.findViewById<TextView>(R.id.vremovetextView2)
                        val verify_Button = dialogView.findViewById<ImageButton>(R.id.verifyButton)
                        val openOTP = dialogView.findViewById<PinView>(R.id.otptext)
                        val timer_Value = dialogView.findViewById<TextView>(R.id.displayTimer)
                        val pin_progressbar = dialogView.findViewById<ProgressBar>(R.id.progressBar3)
                        val resend_Button = dialogView.findViewById<ImageButton>(R.id.resendotpButton)
                        val valid_resend = dialogView.findViewById<TextView>(R.id.resendtextView4)
                        // Stored in the field rather than a local, so resendOTP's callbacks can
                        // hide it.
                        reSendProgress = dialogView.findViewById(R.id.progressBar6)
                        //create a new Dialog builder
                        val dialogBuilder = AlertDialog.Builder(context)
                        // Set the custom layout as the view for the dialog
                        dialogBuilder.setView(dialogView)
                        // Back presses and outside touches do nothing, so the text_Back listener
                        // below is the only way out.
                        dialogBuilder.setCancelable(false)
                        // Create the dialog
                        val dialog = dialogBuilder.create()
                        // Set the background color of the dialog window
                        dialog.window?.setBackgroundDrawable(colorDrawable)
                        dialog.window?.apply {
                            // Adjust gravity to display at the bottom
                            attributes = attributes?.apply {
                                gravity = android.view.Gravity.BOTTOM
                            }
                        }
                        //dismiss the previous dialouge
                        forgotdialog?.dismiss()
                        //setting the Dialouge anims
                        dialog.window?.apply {
                            attributes?.apply {
                                windowAnimations = R.style.DialogAnimation
                            }
                        }
                        //showes the Alertdialog
                        dialog.show()

                        //Timer feature on create xml verification
                        resend_Button.visibility = View.GONE
                        valid_resend.visibility = View.GONE
                        timer_Value.visibility = View.VISIBLE
                        // 30 000 ms with 1 000 ms ticks. Each tick shows the whole seconds left by
                        // integer division, e.g. 29 500 ms shows 29. The resend controls come back
                        // only when the countdown finishes.
                        countdownTimer = object :
                            CountDownTimer(30000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                // Update the TextView with the remaining seconds
                                val seconds = millisUntilFinished / 1000
                                timer_Value.text = seconds.toString()
                            }

                            // Reverses the visibility set just before start, swapping the
                            // countdown for the resend button and its label.
                            override fun onFinish() {
                                // Perform actions when the countdown is finished
                                resend_Button.visibility = View.VISIBLE
                                valid_resend.visibility = View.VISIBLE
                                timer_Value.visibility = View.GONE
                            }

                        }
                        countdownTimer.start()

                        verify_Button.setOnClickListener(){
                            // Only the message is used, and only when the check fails.
                            val (otpValidate,errorMsg) = otpValidate(openOTP.text.toString())
                            if (otpValidate)
                            {
                                // Disabled so that repeated taps cannot build a second confirm
                                // dialog; this dialog is dismissed just below, so the button is
                                // never re-enabled.
                                verify_Button.isEnabled = false
                                pin_progressbar.visibility = View.VISIBLE

                                //create a confirmPass layout in Dialog form
                                val confirmView = LayoutInflater.from(context).inflate(R.layout.activity_confirm_password, null)
                                //initializing the design view
                                val text_Back = confirmView.findViewById<TextView>(R.id.textView2)
                                val changeNewPass = confirmView.findViewById<EditText>(R.id.editTextTextPassword)
                                val changeConfirmPass = confirmView.findViewById<EditText>(R.id.editTextTextPassword2)
                                val changeConfirmButt = confirmView.findViewById<ImageButton>(R.id.confirmButton)
                                val confirmPassProgress = confirmView.findViewById<ProgressBar>(R.id.progressBar5)
                                val dialogbuilder = AlertDialog.Builder(context)
                                // Set the custom layout as the view for the dialog
                                dialogbuilder.setView(confirmView)
                                // Likewise not cancelable; its text_Back listener is the exit.
                                dialogbuilder.setCancelable(false)
                                // Create the dialog
                                val confirmdialog = dialogbuilder.create()
                                // Set the background color of the dialog window
                                confirmdialog.window?.setBackgroundDrawable(colorDrawable)
                                confirmdialog.window?.apply {
                                    // Adjust gravity to display at the bottom
                                    attributes = attributes?.apply {
                                        gravity = android.view.Gravity.BOTTOM
                                    }
                                }
                                // dismiss the previous dialouge
                                dialog.dismiss()
                                //setting the Dialouge anims
                                confirmdialog.window?.apply {
                                    attributes?.apply {
                                        windowAnimations = R.style.DialogAnimation
                                    }
                                }
                                //shows the Alertdialog
                                confirmdialog.show()

                                // Each valid tap creates a new ForgotChange_Services on the same
                                // context. On success it starts MainActivity and finishes the
                                // activity; otherwise it hides the bar and re-enables this button.
                                changeConfirmButt.setOnClickListener(){

                                    // A pair where both fields are empty gives the empty message.
                                    // One filled field against an empty one gives the mismatch
                                    // message. Two equal non-empty strings of any length pass.
                                    val (confirmValidate,error_Msg)= ConfirmValidation(changeNewPass.text.toString(),changeConfirmPass.text.toString())
                                    if (confirmValidate)
                                    {
                                        confirmPassProgress.visibility = View.VISIBLE
                                        // Stays disabled until forgotPassAction's callback
                                        // re-enables it on any outcome other than success.
                                        changeConfirmButt.isEnabled = false

                                        val service : ForgotChange_Services = ForgotChange_Services(context)
                                        // submit the new password to the API
                                        service.forgotPassAction(mobile,changeNewPass.text.toString(), confirmPassProgress,changeConfirmButt)

                                    }
                                    else
                                    {
                                        Toast.makeText(context, error_Msg, Toast.LENGTH_SHORT).show()
                                    }
                                }
                                // The verification dialog is already dismissed, so backing out
                                // here ends the flow instead of returning to the PIN step.
                                text_Back.setOnClickListener(){
                                    confirmdialog.dismiss()
                                }
                            }
                            else
                            {
                                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
                            }

                        }
                        // The resend controls are hidden and the shared timer restarts at once,
                        // before the new OTP arrives. The previous otp stays valid until
                        // resendOTP's reply replaces it.
                        resend_Button.setOnClickListener(){
                            reSendProgress.visibility = View.VISIBLE
                            resend_Button.visibility = View.GONE
                            valid_resend.visibility = View.GONE
                            timer_Value.visibility = View.VISIBLE
                            resendOTP(mobile)
                            countdownTimer.start()
                        }
                        // The forgot dialog was dismissed when this one opened, so closing here
                        // leaves no earlier step on screen.
                        text_Back.setOnClickListener(){
                            dialog.dismiss()
                        }
                    }

                }
                else
                {
                    // On an HTTP error the body is not read; the toast shows Retrofit's HTTP
                    // status message instead.
                    progressforgot?.visibility = View.GONE
                    generateOTP?.isEnabled = true
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show()
                }

            }

            // On a network or conversion failure the cause goes only to the log; the user just
            // sees the button enabled again.
            override fun onFailure(call: Call<RegistrationResponseModel?>, t: Throwable) {
                Log.w("BTAGG", "post registration to API f ${t.message}")
                progressforgot?.visibility = View.GONE
                generateOTP?.isEnabled = true
            }
        })

    }

    /**
     * The both-empty check runs first, so ("", "") and (null, "") get the empty message, ("abc",
     * "") falls through to the mismatch message, and ("abc", "abc") passes.
     */
    fun ConfirmValidation(new_Password: String?, confirm_Password: String?): Pair<Boolean, String> {
        return if (new_Password.isNullOrEmpty() && confirm_Password.isNullOrEmpty()) {
            Pair(false, "NewPassword and ConfirmPassword cannot be empty.")
        } else if (new_Password == confirm_Password)
        {
            Pair(true, "Password are Match")
        }
        else {
            Pair(false, "NewPassword and ConfirmPassword does not match.")
        }
    }

    /**
     * Checks run in order: empty, then exactly six characters, then equality with otp's text. With
     * otp 482913, "48291" fails on length and "482914" fails on the comparison.
     */
    fun otpValidate(otp_text :String?): Pair<Boolean, String>{

        return if (otp_text.isNullOrEmpty())
        {
            Pair(false, "field cannot be empty.")
        }
        else if (otp_text.length != 6) {
            Pair(false, "Please enter a 6-digit PIN.")
        }
        else if (otp_text==otp.toString())
        {
            Pair(true, "Valid Pin.")
        }
        else
        {
            Pair(false, "Please enter Correct PIN.")
        }
    }

    /**
     * Sends the same request to the same endpoint as forgotPassword, but builds no dialog. It only
     * updates otp and the spinner, and it relies on reSendProgress having been set by
     * forgotPassword's success path.
     */
    fun resendOTP(number: String?){

        val mAPIService: APIService = ApiUtils.apiService
        val postRegister = JsonObject()
        postRegister.addProperty("mobile", number)
        Log.w("BTAG","Map $postRegister")
        mAPIService.forgotPasswordU(postRegister).enqueue(object :
            Callback<RegistrationResponseModel?> {
            override fun onResponse(
                call: Call<RegistrationResponseModel?>,
                response: Response<RegistrationResponseModel?>
            ) {
                if (response.isSuccessful) {
                    val status = response.body()!!.success

                    // A refusal leaves the earlier otp in place.
                    if(status !=1)
                    {
                        reSendProgress.visibility = View.GONE
                        val model = response.body()
                        Toast.makeText(context, model?.message, Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        val model = response.body()

                        // From here on only the newest code passes otpValidate.
                        otp = model?.otp
                        reSendProgress.visibility = View.GONE
                        Toast.makeText(context, model?.message, Toast.LENGTH_SHORT).show()
                    }

                }
                else
                {
                    // The spinner is hidden without a message. The timer started by the resend tap
                    // keeps running and brings the resend button back when it finishes.
                    reSendProgress.visibility = View.GONE
                }

            }

            override fun onFailure(call: Call<RegistrationResponseModel?>, t: Throwable) {
                Log.w("BTAGG", "post registration to API f ${t.message}")
                reSendProgress.visibility = View.GONE
            }
        })

    }
}
