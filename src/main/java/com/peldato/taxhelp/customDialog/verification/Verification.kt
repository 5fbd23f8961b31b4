/*
 * Sends a mobile number, OTP and referral code to the API's OTP check. If the server reports
 * success, it passes the same mobile, the caller's password, the button, the progress bar and the
 * dialog on to Sign_In_Services.doLogin. The request is queued with Retrofit's enqueue, so
 * vrifyOTP returns before any outcome is known, and the callbacks update the UI later.
 */
package com.peldato.taxhelp.customDialog.verification

import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast
import com.peldato.taxhelp.ServiceInterfaces.APIService
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.customDialog.SignIn.Sign_In_Services
import com.peldato.taxhelp.models.RegistrationResponseModel
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Verification(val context: Context) {
    fun vrifyOTP(
        mobile: String?,
        otp: String?,
        referralCode: String?,
        password: String?,
        veriybtn: ImageButton?,
        bar: ProgressBar?,
        dialog: AlertDialog?
    ) {
        val mAPIService: APIService = ApiUtils.apiService
        // The password is not part of this request body; it is used only for the login step after
        // the OTP is accepted.
        val jsonParam1 = JsonObject()
        jsonParam1.addProperty("mobile", mobile)
        jsonParam1.addProperty("otp", otp)
        jsonParam1.addProperty("referral_code", referralCode)
        Log.w("BTAG", "Map $jsonParam1")
        mAPIService.vrifyOTP(jsonParam1).enqueue(object :
            Callback<RegistrationResponseModel?> {
            override fun onResponse(
                call: Call<RegistrationResponseModel?>,
                response: Response<RegistrationResponseModel?>
            ) {
                if (response.isSuccessful) {
                    val registration_Response_model = response.body()
                    // Only a body whose success field equals 1 counts as accepted, and any other
                    // value shows the toast; the !! throws if a successful response has no body.
                    if (registration_Response_model!!.success == 1) {
                        bar?.visibility = View.GONE
                        // OTP accepted: log the user in with the registered credentials
                        Sign_In_Services(context).doLogin(mobile, password, veriybtn, bar, dialog)
                    } else {
                        Toast.makeText(context, "Invalid OTP", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // On a network or conversion failure the progress bar is hidden and the button is
            // re-enabled, so the user can try again.
            override fun onFailure(call: Call<RegistrationResponseModel?>, t: Throwable) {
                bar?.visibility = View.GONE
                veriybtn?.isEnabled = true
                Log.w("BTAGG", "post registration to API f " + t.message)
            }
        })
    }
}
