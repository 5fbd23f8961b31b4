/*
 * Sends sign-up and OTP resend requests through the Retrofit service from ApiUtils and reports
 * outcomes with toasts and the widgets it is handed. When the server's success flag is 1,
 * doregistration logs in at once through Sign_In_Services with the same mobile and password,
 * passing along the button, progress bar and dialog. Every other outcome hides the progress bar
 * and re-enables the button. resendOTP uses the two lateinit widget fields, which a caller must
 * assign before its callback runs. otpValidate is a plain length check.
 */
package com.peldato.taxhelp.customDialog.SignUp

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast

import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.customDialog.SignIn.Sign_In_Services
import com.peldato.taxhelp.models.RegistrationResponseModel
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUp_Service(internal val context: Context) {

    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    /**
     * This field and signUpResend must be assigned before resendOTP's callback fires; reading an
     * unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var reSendProgress : ProgressBar
    lateinit var signUpResend:ImageButton

    fun doregistration(
        nameUser: String?,
        mobile: String?,
        password: String?,
        referralCode: String?,
        signUpBtn: ImageButton?,
        signUpProgress: ProgressBar?,
        dialog:AlertDialog?,
    ){
        val mAPIService = ApiUtils.getApiService()

        // Body keys are name, mobile, password and referral. Referral arrives as "na" from
        // SignUpDialog when the field is left blank.
        val map = JsonObject()
        map.addProperty("name", nameUser)
        map.addProperty("mobile", mobile)
        map.addProperty("password", password)
        map.addProperty("referral", referralCode)

        // Only the field names are logged, never the password
        Log.w("BTAG", "Map ${map.keySet()}")
        // enqueue returns at once. On Android, Retrofit delivers the callbacks on the main thread,
        // so the widgets can be updated directly.
        mAPIService.doRegistration(map).enqueue(object : Callback<RegistrationResponseModel> {
            override fun onResponse(call: Call<RegistrationResponseModel>, response: Response<RegistrationResponseModel>) {
                if (response.isSuccessful) {
                    // Any success value other than 1 is reported to the user as a duplicate
                    // record.
                    if (response.body()!!.success == 1) {
                        signUpProgress?.visibility = View.GONE
                        // Registration succeeded, log the new user in right away
                        Sign_In_Services(context).doLogin(
                            mobile,
                            password,
                            signUpBtn,
                            signUpProgress,
                            dialog)

                    }else {
                        signUpProgress?.visibility = View.GONE
                        signUpBtn?.isEnabled = true
                        Toast.makeText(context, "Duplicate Record", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // A non-2xx HTTP status ends here with a generic retry message.
                    signUpProgress?.visibility = View.GONE
                    signUpBtn?.isEnabled = true
                    Toast.makeText(context, "Registration failed, please try again", Toast.LENGTH_SHORT).show()
                }
            }
            // Network or conversion failures only log the message and show no toast. The button is
            // re-enabled so the user can try again.
            override fun onFailure(call: Call<RegistrationResponseModel>, t: Throwable) {
                signUpProgress?.visibility = View.GONE
                signUpBtn?.isEnabled = true
                Log.w("BTAGG", "post registration to API f " + t.message)
            }
        })
    }



    /**
     * Counts characters, not digits: "123456" passes, while "12345" fails with the PIN message.
     */
    fun otpValidate(input: String?): Pair<Boolean, String> {
        return if (input.isNullOrEmpty()) {
            Pair(false, "fild cannot be empty.")
        } else if (input.length != 6) {
            Pair(false, "Please enter a 6-digit PIN.")

        } else {
            Pair(true, "Valid Pin.")
        }
    }
    


    /**
     * Posts only the mobile number, to the forgot-password endpoint, to request a new code.
     */
    fun resendOTP(mobile: String?) {
        val mAPIService = ApiUtils.getApiService()

        val map = JsonObject()
        map.addProperty("mobile", mobile)

        Log.w("BTAG", "Map $map")
        mAPIService.forgotPasswordU(map).enqueue(object : Callback<RegistrationResponseModel> {
            override fun onResponse(call: Call<RegistrationResponseModel>, response: Response<RegistrationResponseModel>) {
                if (response.isSuccessful) {
                    val model =response.body()
                    // A flag of 1 also hides the progress bar; either way the server's message is
                    // shown. A non-2xx response changes nothing on screen.
                    if (response.body()!!.success == 1) {
                        reSendProgress.visibility = View.GONE
                        Toast.makeText(context, model?.message, Toast.LENGTH_SHORT).show()

                    }else {
                        Toast.makeText(context, model?.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            override fun onFailure(call: Call<RegistrationResponseModel>, t: Throwable) {
                // Hides the progress bar and re-enables the resend button, both of which must
                // already be assigned.
                reSendProgress.visibility = View.GONE
                signUpResend.isEnabled = true
                Log.w("BTAGG", "post registration to API f " + t.message)
            }
        })
    }

}
