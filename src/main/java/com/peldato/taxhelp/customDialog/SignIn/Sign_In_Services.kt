/*
 * Signs the user in once the device's Firebase Cloud Messaging token is available. doLogin waits
 * for the token, builds a JSON body from the mobile number, the password and the token, and queues
 * a Retrofit call. On success the callback stores the session and opens Home; otherwise it hides
 * the progress bar, re-enables the button and reports the problem. The UI objects passed in by
 * SignInDialog are nullable, so each update to them is skipped when one is absent.
 */
package com.peldato.taxhelp.customDialog.SignIn

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast

import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.models.LoginResponseModel
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Sign_In_Services(private val context: Context) {
    /**
     * Assigned only when a login succeeds, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var login: LoginSession

fun doLogin(
    etMobile: String?,
    etpassword: String?,
    signInbtn: ImageButton?,
    progress: ProgressBar?,
    dialog: AlertDialog?
) {
    // When the token task does not succeed, none of the code below runs, so the progress bar and
    // button stay as the caller left them.
    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            val playerId = task.result

            val apiService = ApiUtils.apiService
            val map = JsonObject().apply {
                addProperty("mobile", etMobile)
                addProperty("password", etpassword)
                addProperty("player_id", playerId.toString())
            }

            // Only the key names are logged, not the mobile or password values.
            Log.w("BTAG", "Map ${map.keySet()}")

            apiService.loginPost(map)
                .enqueue(object : Callback<LoginResponseModel> {
                    override fun onResponse(
                        call: Call<LoginResponseModel>,
                        response: Response<LoginResponseModel>
                    ) {
                        // There are four outcomes: HTTP success with success equal to 1, HTTP
                        // success with any other value (the server's message is shown), a non-2xx
                        // response (a generic message is shown), and a transport failure handled
                        // in onFailure.
                        if (response.isSuccessful) {
                            val responseBody = response.body()!!

                            // Any value other than 1, including 0, is treated as a rejection.
                            if (responseBody.success == 1) {
                                progress?.visibility = View.GONE
                                Log.d("BTAG", "Res==>$response")

                                login = LoginSession(context)
                                login.createUserLoginSession(responseBody)

                                // Fall back to default profile values when email or state is missing
                                if (responseBody.data?.email.toString() == "" || responseBody.data?.state.toString() == "" || responseBody.data?.email.toString().isEmpty()
                                    || responseBody.data?.state.toString().isEmpty()) {

                                    // toString() turns a null value into the text "null", so this
                                    // default is written only when email or state arrives as an
                                    // empty string.
                                    login.createProfileEmailSession("user@mail.example", "Maharashtra")
                                }

                                // The token stored here is the same one that was sent as player_id
                                // in this request.
                                login.createPlayerId(playerId.toString())

                                Log.d("loginResponse=", "Res==>$responseBody")

                                // Navigate to Home activity
                                val i = Intent(context, Home::class.java)
                                // The context must be an Activity, or the cast below throws
                                // ClassCastException. Finishing it closes the screen that hosted
                                // the sign-in dialog, and the button stays disabled since that
                                // screen is going away.
                                context.startActivity(i)
                                (context as Activity).finish()
                                dialog?.cancel()

                            } else {
                                progress?.visibility = View.GONE
                                signInbtn?.isEnabled = true
                                Toast.makeText(context, responseBody.message.toString(), Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            progress?.visibility = View.GONE
                            signInbtn?.isEnabled = true
                            Toast.makeText(context, "Login failed, please try again", Toast.LENGTH_SHORT).show()
                        }
                    }

                    // Transport errors are only logged, so the user sees the progress bar hide and
                    // the button re-enable with no message.
                    override fun onFailure(call: Call<LoginResponseModel>, t: Throwable) {
                        progress?.visibility = View.GONE
                        signInbtn?.isEnabled = true
                        Log.w("BTAGG", "post registration to API f " + t.message)
                    }
                })
        }
    }
}



}
