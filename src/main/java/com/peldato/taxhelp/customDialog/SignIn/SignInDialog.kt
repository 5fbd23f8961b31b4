/*
 * Builds and shows a sign-in dialog with a transparent background, anchored to the bottom of the
 * screen, then wires its three buttons. The sign-in button checks the mobile number and then the
 * password, and each check returns a flag and a message. Only when both pass does it show the
 * progress bar, disable the button and pass the trimmed inputs, the button, the progress bar and
 * the dialog to Sign_In_Services, which updates them when the request ends. The forgot-password
 * button replaces this dialog with a second one that cannot be cancelled, and the create-account
 * button switches to SignUpDialog.
 */
package com.peldato.taxhelp.customDialog.SignIn

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.peldato.taxhelp.R
import com.peldato.taxhelp.customDialog.SignUp.SignUpDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SignInDialog {

    /**
     * Alpha is zero, so the window background is fully transparent and only the inflated layout is
     * drawn; both dialogs use this drawable.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    fun show(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        // The parent is null because the AlertDialog supplies the container through setView.
        val view = layoutInflater.inflate(R.layout.activity_sign_in, null)

        val forgotPass = view.findViewById<ImageButton>(R.id.ForgotPassimageView3)

        val SignIn = view.findViewById<ImageButton>(R.id.SignInimageButton2)
        val EditTextPhone = view.findViewById<EditText>(R.id.editTextPhone)
        val EditTextTextPassword = view.findViewById<EditText>(R.id.editTextTextPassword)


        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar2)


        val createAccountButton = view.findViewById<ImageButton>(R.id.createAccountButton2)


        val builder = AlertDialog.Builder(context)
        builder.setView(view)

        val dialog: AlertDialog = builder.create()
        dialog.window?.setBackgroundDrawable(colorDrawable)
        // The attributes are read after create(), changed to bottom gravity and written back,
        // because assigning them to the window is what applies the change; this same object is
        // reused later by the forgot-password dialog.
        var layoutParams = dialog.window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        dialog.window?.attributes = layoutParams
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation // Set the animation

        dialog.show()

        // Set custom key for Crashlytics
        FirebaseCrashlytics.getInstance().setCustomKey("Screen", "SignInDialog")

        // Both checks run on every tap, but the mobile result is tested first. With an empty phone
        // and an empty password, only "Mobile number cannot be empty." is shown.
        SignIn.setOnClickListener {
            val  valuemobile = validateMobileNumber(EditTextPhone.text.toString().trim())
            val valueforpassword = ValidatePassword(EditTextTextPassword.text.toString().trim())
            if(valuemobile.first){

                if(valueforpassword.first) {
                    progressBar.visibility = View.VISIBLE
                    // Disabling the button stops a second request while one is in flight.
                    // Sign_In_Services re-enables it on a server rejection, an HTTP error or a
                    // network failure, but not on success, because the screen then closes.
                    SignIn.isEnabled = false
                    Sign_In_Services(context).doLogin(
                        EditTextPhone.text.toString().trim(),
                        EditTextTextPassword.text.toString().trim(),
                        SignIn,
                        progressBar,
                        dialog)
                }
                else{
                    Toast.makeText(context, valueforpassword.second, Toast.LENGTH_SHORT).show()
                }
            }
            else{
                Toast.makeText(context, valuemobile.second, Toast.LENGTH_SHORT).show()
            }
        }

        // The view, builder and progressBar declared inside this listener hide the sign-in ones
        // with the same names; only dialog and layoutParams still refer to the sign-in dialog.
        forgotPass.setOnClickListener {
            val layoutInflater = LayoutInflater.from(context)//use current context
            val view = layoutInflater.inflate(
                R.layout . activity_forgot_password , null
            )
            val btnGenerateOTP = view.findViewById<ImageButton>(R.id.generateOTPButton)
            val txtCancelforgotpassword = view.findViewById<TextView>(R.id.removetextView2)
            val mobieEditText = view.findViewById<EditText>(R.id.editTextPhone)
            val progressBar = view.findViewById<ProgressBar>(R.id.progressBar4)

            val builder = AlertDialog.Builder(context)
            builder.setView(view)
            // Back presses and outside touches do not close this dialog; here only the cancel
            // text's listener dismisses it.
            builder.setCancelable(false)
            val dialog_forgot: AlertDialog = builder.create()
            dialog_forgot.window?.setBackgroundDrawable(colorDrawable)
            val forgotLayoutParams = dialog_forgot.window?.attributes
            forgotLayoutParams?.gravity = Gravity.BOTTOM
            // Applies the sign-in dialog's window attributes to this dialog
            dialog_forgot.window?.attributes = layoutParams
            dialog_forgot.window?.attributes?.windowAnimations = R.style.DialogAnimation // Set the animation
            // The sign-in dialog is dismissed first, so cancelling the forgot-password dialog does
            // not bring it back.
            dialog.dismiss()
            dialog_forgot.show()
            btnGenerateOTP.setOnClickListener{
                // Unlike sign-in, the text is not trimmed, so the raw input is both checked and
                // passed to Forgot_Services.
                val valuemobile = validateMobileNumber(mobieEditText.text.toString())
                if(valuemobile.first) {
                    progressBar.visibility = View.VISIBLE
                    btnGenerateOTP.isEnabled = false
                    Forgot_Services(context).forgotPassword(mobieEditText.text.toString(),btnGenerateOTP,progressBar,dialog_forgot)
                }
                else{
                    Toast.makeText(context, valuemobile.second, Toast.LENGTH_SHORT).show()
                }

            }
            txtCancelforgotpassword.setOnClickListener {
                dialog_forgot.dismiss()
            }
        }

        // SignUpDialog is shown before this dialog is dismissed, so the two overlap briefly.
        createAccountButton.setOnClickListener {
            // Create a new instance of SignUpDialog and show it

            SignUpDialog().show(context)
            dialog.dismiss() // Dismiss the SignInDialog
        }
    }


    // Validate mobile number has exactly 10 digits
    fun validateMobileNumber(input: String?): Pair<Boolean, String> {
        // The branches are tried in order, so null or empty input is caught before the regex runs.
        // "(987) 654-3210" strips to the 10 digits 9876543210 and passes, while "+91 9876543210"
        // strips to 12 digits and is rejected.
        return when {
            input.isNullOrEmpty() -> Pair(false, "Mobile number cannot be empty.")
            // Remove non-digit characters (for formatting flexibility)
            input.replace("[^\\d]".toRegex(), "").length != 10 -> Pair(false, "Mobile number must have exactly 10 digits.")
            // If none of the above conditions are met, it's a valid mobile number
            else -> Pair(true, "Valid mobile number.")
        }
    }

    // Validate password not empty
    fun ValidatePassword(input: String?): Pair<Boolean, String> {
        // Only null or empty input fails; any non-empty string, even one character, passes.
        // Callers trim first, so a password of only spaces counts as empty.
        return when {
            input.isNullOrEmpty() -> Pair(false, "Password cannot be empty.")
            else -> Pair(true, "Valid password .")
        }
    }

}
