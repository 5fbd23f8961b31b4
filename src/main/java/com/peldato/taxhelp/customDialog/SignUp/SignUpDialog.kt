/*
 * Shows the sign-up form as a dialog anchored to the bottom of the screen, checks the name, mobile
 * and password on the device, and passes valid input to SignUp_Service for the network call. show
 * builds and displays the dialog, then wires two click listeners. The submit listener runs the
 * three validators and calls doregistration with the trimmed fields. It also hands over the
 * button, the progress bar and the dialog itself, so the service can restore or close them. The
 * other listener switches to SignInDialog.
 */
package com.peldato.taxhelp.customDialog.SignUp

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
import android.widget.Toast

import com.peldato.taxhelp.R
import com.peldato.taxhelp.customDialog.SignIn.SignInDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlin.text.Regex

class SignUpDialog {
    /**
     * Alpha is zero, so the dialog window draws no background of its own behind the inflated
     * layout.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    fun show(context: Context) {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.activity_sign_up,null)

        var signUpButton : ImageButton = view.findViewById(R.id.imageButton)
        var signUpName : EditText = view.findViewById(R.id.editText)
        var signUpMobile : EditText = view.findViewById(R.id.editTextPhone)
        var signUpPassword : EditText = view.findViewById(R.id.editTextPassword)
        var signUpReferral : EditText = view.findViewById(R.id.editTextReferral)
        val signUpProgress: ProgressBar = view.findViewById(R.id.progressBar7)
        var signInShow: ImageButton = view.findViewById(R.id.signinButton2)
        val mBuilder = AlertDialog.Builder(context)
        mBuilder.setView(view)
        val dialog: AlertDialog = mBuilder.create()
        dialog.window?.setBackgroundDrawable(colorDrawable)
        val wmlp = dialog.window?.attributes
        // Gravity is changed on the window's attributes object, which is then assigned back to the
        // window so the change takes effect.
        wmlp?.gravity = Gravity.BOTTOM
        dialog.window?.attributes = wmlp
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog.show()

        // Tag crash reports with the current screen
        FirebaseCrashlytics.getInstance().setCustomKey("Screen", "SignUp")

        signUpButton.setOnClickListener {

            // All three checks run on trimmed text before any result is read. Only the first
            // failure, in the order name, mobile, password, is shown as a toast.
            val (isNameValid, nameError) = nameValidate(signUpName.text.toString().trim())
            val (isMobileValid, mobileError) = validateMobileNumber(signUpMobile.text.toString().trim())
            val (isPasswordValid, passwordError) = passwordValidate(signUpPassword.text.toString().trim())

            // Determine referral value, "na" when none was entered
            val referralCode = signUpReferral.text.toString().trim().ifEmpty { "na" }


            if (!isNameValid) {
                Toast.makeText(context, nameError, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (!isMobileValid) {
                Toast.makeText(context, mobileError, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (!isPasswordValid) {
                Toast.makeText(context, passwordError, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The button stays disabled while the request runs, which blocks repeat submissions.
            // SignUp_Service re-enables it when registration is rejected or fails.
            signUpProgress.visibility = View.VISIBLE
            signUpButton.isEnabled = false
            SignUp_Service(context).doregistration(
                signUpName.text.toString().trim(),
                signUpMobile.text.toString().trim(),
                signUpPassword.text.toString().trim(),
                referralCode,
                signUpButton,
                signUpProgress,
                dialog
            )

        }

        // Opens the sign-in dialog before dismissing this one, so the user moves between the two
        // forms.
        signInShow.setOnClickListener {
            val loginDialog = SignInDialog()
            loginDialog.show(context)
            dialog.dismiss()
        }
    }



    /**
     * The caller passes trimmed text, so a name made only of spaces counts as empty, and any other
     * content passes.
     */
    fun nameValidate(input: String?): Pair<Boolean, String> {
        return if (input.isNullOrEmpty()) {
            Pair(false, "Name cannot be empty.")
        } else {
            Pair(true, "Valid Name .")
        }
    }

    /**
     * Counts digits after dropping every other character. "(987) 654-3210" becomes "9876543210"
     * and passes, while "+91 9876543210" leaves 12 digits and fails.
     */
    fun validateMobileNumber(input: String?): Pair<Boolean, String> {
        if (input.isNullOrEmpty()) return Pair(false, "Mobile number cannot be empty.")

        // Remove non-numeric characters
        val cleanedInput = input.replace(Regex("[^\\d]"), "")

        if (cleanedInput.length != 10) return Pair(false, "Mobile number must have exactly 10 digits.")

        return Pair(true, "Valid mobile number.")
    }

    /**
     * Only an empty value is rejected; there is no length or character rule here.
     */
    fun passwordValidate(input: String?): Pair<Boolean, String> {
        return if (input.isNullOrEmpty()) {
            Pair(false, "Password cannot be empty.")
        } else {
            Pair(true, "Valid password .")
        }
    }

}
