/*
 * Sends a profile update to the server and, when it succeeds, copies the new name, email and state
 * id into the login session. UpdateProfile builds a JSON body from its arguments and the stored
 * user id. It posts the body asynchronously through APIService.updateProfileU and reports the
 * result with a Toast.
 */
package com.peldato.taxhelp.home.profile

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.peldato.taxhelp.ServiceInterfaces.APIService
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.models.UpdateProfileResponseModel
import com.google.gson.JsonObject
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Profile_Services(private val context: Context) {
    /**
     * This is assigned at the start of every UpdateProfile call and read again inside its
     * callbacks, so it cannot be used before the first call.
     */
    lateinit var login: LoginSession

    fun UpdateProfile(etName: String?, etMobile: String?, etEmail: String?, etCity: String?
                      , etPincode: String?, tvCountry: String,  mstateid: String?
                      , etAddress: String?, imagetostring: String?, imagename: String?, dob:String?, gender:String?) {

        // Session class instance
        login= LoginSession(context);
        val apiService: APIService = ApiUtils.apiService

        val map = JsonObject();
        // The user id is read from the session's detail map under "id". If the map or the key is
        // missing, the id is sent as JSON null, and so is any null argument below.
        val user: HashMap<String, String>? = login.getUserDetails()
        // id
        val userid = user?.get("id")

        map.addProperty("user_id", userid)
        map.addProperty("name", etName)
        map.addProperty("mobile", etMobile)
        map.addProperty("email", etEmail)
        map.addProperty("city", etCity)
        map.addProperty("pincode", etPincode)
        map.addProperty("country",tvCountry)
        map.addProperty("state_id",mstateid)
        map.addProperty("address",etAddress)
        map.addProperty("base64_image",imagetostring)
        map.addProperty("image_name",imagename)
        map.addProperty("dob",dob)
        map.addProperty("gender",gender)

        Log.w("BTAG", "mapProUp=> $map")
        // The call is queued, so this method returns before the server answers. On Android,
        // Retrofit runs the callbacks on the main thread, which lets them show Toasts.
        apiService.updateProfileU(map).enqueue(object : Callback<UpdateProfileResponseModel?> {
            override fun onResponse(
                    call: Call<UpdateProfileResponseModel?>, response: Response<UpdateProfileResponseModel?>) {
                Log.w("BTAG", "UpdateProfile $response")
                // Only a success value of 1 counts; a missing body, as on an HTTP error, falls to
                // the else branch. Nullable arguments are saved through toString, so a null name
                // is stored as the text "null".
                if (response.body()?.success == 1) {
                    login.createProfileSession(etName.toString())
                    login.createProfileEmailSession(etEmail.toString(), mstateid.toString())

                    Toast.makeText(context, "" + response.body()!!.message, Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(context, "" + (response.body()?.message ?: "Please Try Again"), Toast.LENGTH_SHORT).show()
                }
            }

            // This runs on network or conversion errors; a Throwable without a message shows the
            // text "null".
            override fun onFailure(call: Call<UpdateProfileResponseModel?>, t: Throwable) {
                Toast.makeText(context, "" + t.message, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
