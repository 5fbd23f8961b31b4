/*
 * Sends a mobile number and a new password to the reset endpoint, then updates the UI the caller
 * passed in. A reply whose success flag is 1 opens MainActivity and finishes the calling activity.
 * Any other flag, an HTTP error or a network failure hides the progress bar and re-enables the
 * button, so the user can try again.
 */
package com.peldato.taxhelp.customDialog.SignIn

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast
import com.peldato.taxhelp.MainActivity
import com.peldato.taxhelp.ServiceInterfaces.APIService
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.models.RegistrationResponseModel
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotChange_Services(private val context: Context){
    /**
     * The progress bar and button are optional, and each is touched only when non-null. On the
     * success path the context is cast to Activity so it can be finished, so it must be an
     * Activity there.
     */
    fun forgotPassAction(mobile: String?, password: String?, confirmPassProgress: ProgressBar?,changeConfirmButt: ImageButton?){

        val mAPIService: APIService = ApiUtils.apiService
        val postRegister = JsonObject()
        postRegister.addProperty("mobile", mobile)
        postRegister.addProperty("password", password)
        // The password is kept out of the log
        Log.w("BTAG","Map mobile=$mobile")

        mAPIService.forgotPassActionU(postRegister).enqueue(object :
            Callback<RegistrationResponseModel?> {

            override fun onResponse(
                call: Call<RegistrationResponseModel?>,
                response: Response<RegistrationResponseModel?>
            ) {
                if (response.isSuccessful) {
                    val status = response.body()!!.success
                    // Any flag other than 1 is a refusal: the screen stays put and the server's
                    // own message is shown.
                    if(status !=1)
                    {
                        confirmPassProgress?.visibility = View.GONE
                        changeConfirmButt?.isEnabled = true
                        Toast.makeText(context, response.body()!!.message, Toast.LENGTH_SHORT).show()
                    }
                    else{
                        val intent = Intent(context, MainActivity::class.java)
                        // Finishing the current activity after starting MainActivity takes the
                        // reset screen off the back stack.
                        context.startActivity(intent)
                        (context as Activity).finish()
                    }
                } else {
                    confirmPassProgress?.visibility = View.GONE
                    changeConfirmButt?.isEnabled = true
                }
            }

            override fun onFailure(call: Call<RegistrationResponseModel?>, t: Throwable) {
                confirmPassProgress?.visibility = View.GONE
                changeConfirmButt?.isEnabled = true
                Log.w("BTAGG", "post registration to API f ${t.message}")
            }
        })

    }
}
