/*
 * Stores the logged-in user's profile in one private SharedPreferences file and reads it back as
 * string maps. The constructor opens the file once and keeps a single editor, and every write
 * method queues its puts on that editor before saving. createUserLoginSession takes most fields
 * from the login response, but it takes the wallet balance and phone from this instance's wallbac
 * and phone fields, so callers must set those first. Readers fill in an empty string for any
 * missing key. logout wipes the whole file and restarts the app at the initial dashboard.
 */
package com.peldato.taxhelp.controllers

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import com.peldato.taxhelp.InitialDashboard.InitialDashBoardActivity
import com.peldato.taxhelp.models.LoginResponseModel

import java.util.HashMap

class LoginSession {

    // Shared pref mode
    var PRIVATE_MODE = 0
    /**
     * createUserLoginSession saves this as the wallet balance, so it stays "0" unless the caller
     * changes it first.
     */
    var wallbac: String? = "0"
    /**
     * If this is still null at login, putString with null removes KEY_PHONE, and getUserDetails
     * later returns "" for it.
     */
    var phone:String?=null
    // Sharedpref file name
    private val PREF_NAME = "TAXHLPUSRTBDITSLTN786"

    // All Shared Preferences Keys
    val KEY_ID = "id"
    val KEY_NAME = "name"
    val KEY_Mobile = "mobile"
    val KEY_EMAIL = "email"
    val KEY_ProfileImage = "img"
    val IS_USER_LOGIN = "IsUserLoggedIn"
    val KEY_REFERALCODE = "refer"
    val KEY_REFERALPOINT = "refer_point"
    val KEY_WALLETBAL = "wall_bal"
    val KEY_PHONE = "phone"
    val KEY_PROFILE = "imgurl"
    val KEY_STATE = "states"
    val PLAYER_ID = "playerIdSocket"
    val CITY = "city"
    val PINCODE = "pincode"
    val wamount = "wamount"



    // Context
    private val context: Context

    // Shared Preferences reference
    private var sharedPreferences: SharedPreferences

    // Editor reference for Shared preferences
    private var editor: SharedPreferences.Editor

    // Constructor
    constructor(context: Context) {
        this.context = context
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        // This editor is shared by every write method, so puts from one call are saved by
        // whichever apply or commit runs next.
        editor = sharedPreferences.edit()
    }


    // Create login session

    fun createUserLoginSession(
        loginResponseModel: LoginResponseModel
    ) {
        // Storing login value as TRUE
        editor.putBoolean(IS_USER_LOGIN, true)

        // Storing user data in pref
        editor.putString(KEY_ID, loginResponseModel.data?.id)
        // If data is null, each of these values is null, and putString with null removes the key,
        // so later reads return "".
        editor.putString(KEY_NAME, loginResponseModel.data?.name)
        editor.putString(KEY_Mobile, loginResponseModel.data?.mobile)
        editor.putString(KEY_EMAIL, loginResponseModel.data?.email)
        editor.putString(KEY_ProfileImage, loginResponseModel.data?.profile_img)
        editor.putString(KEY_REFERALCODE, loginResponseModel.data?.referral_code)
        editor.putString(KEY_REFERALPOINT, loginResponseModel.data?.refrealPoint)
        editor.putString(KEY_WALLETBAL, wallbac)
        editor.putString(KEY_PHONE, phone)
        editor.putString(KEY_STATE, loginResponseModel.data?.state)
        editor.putString(CITY, loginResponseModel.data?.city)
        editor.putString(PINCODE, loginResponseModel.data?.pincode)


        // commit changes
        editor.apply()
        // apply queues an asynchronous write and commit then writes at once; commit's boolean
        // result is ignored, and every setter below uses the same pattern.
        editor.commit()
    }
    fun createProfileSession(

        name: String

    )
    {

        editor.putString(KEY_NAME, name)


        // commit changes
        editor.apply()
        editor.commit()
    }
    fun AddReferalAmtSession(

        amt: String

    )
    {

        // The amount is stored under the referral-code key, so it replaces the code saved at
        // login, and getUserDetails returns it under KEY_REFERALCODE.
        editor.putString(KEY_REFERALCODE, amt)


        // commit changes
        editor.apply()
        editor.commit()
    }
    fun addWalletAmt(wamounts: String): Unit{
        // This is stored under wamount, a key separate from the wall_bal value written at login,
        // and getUserDetails returns both.
        editor.putString(wamount, wamounts)


        // commit changes
        editor.apply()
        editor.commit()
    }

    fun createProfileEmailSession(
        email: String,
        estate:String,
    ) {
        editor.putString(KEY_EMAIL, email)
        // The estate value overwrites the state saved at login.
        editor.putString(KEY_STATE, estate)

        // commit changes
        editor.apply()
        editor.commit()
    }

    fun createPlayerId(pId: String) {

        editor.putString(PLAYER_ID, pId)

        // commit changes
        editor.apply()
        editor.commit()
    }

    fun getProfileDetails(): HashMap<String, String?> {
        val user = HashMap<String, String?>()
        // Only the name is returned, and a missing key gives "".
        user[KEY_NAME] = sharedPreferences.getString(KEY_NAME, "")

        return user
    }
    /**
     * JvmName keeps this getter from clashing on the JVM with getPlayerIdDetails, which would
     * otherwise have the same signature.
     */
    val playerIdDetails: HashMap<String, String> @JvmName("playerIdDetails") get() = getPlayerIdDetails()
    fun getPlayerIdDetails(): HashMap<String, String> {
        val user = HashMap<String, String>()
        // The "" default means a missing key yields an empty string, not null.
        user[PLAYER_ID] = sharedPreferences.getString(PLAYER_ID, "")!!

        return user
    }


    // Get Login State
    val isUserLoggedIn: Boolean
        /**
         * Without this JvmName, the property getter would compile to isUserLoggedIn() and clash
         * with the function on the next line.
         */
        @JvmName("isUserLoggedInValue") get() = sharedPreferences.getBoolean(IS_USER_LOGIN, false)
    fun isUserLoggedIn() = isUserLoggedIn

    /**
     * The property and getUserDetails would compile to the same getUserDetails() method, so the
     * getter is renamed.
     */
    val userDetails: HashMap<String, String> @JvmName("userDetails") get() = getUserDetails()
    fun getUserDetails(): HashMap<String, String> {
        val user = HashMap<String, String>()
        // Every key defaults to "", so keys removed by a null put show up as empty strings.
        user[KEY_ID] = sharedPreferences.getString(KEY_ID, "")!!
        user[KEY_NAME] = sharedPreferences.getString(KEY_NAME, "")!!
        user[KEY_Mobile] = sharedPreferences.getString(KEY_Mobile, "")!!
        user[KEY_EMAIL] = sharedPreferences.getString(KEY_EMAIL, "")!!
        user[KEY_ProfileImage] = sharedPreferences.getString(KEY_ProfileImage, "")!!
        user[KEY_REFERALCODE] = sharedPreferences.getString(KEY_REFERALCODE, "")!!
        user[KEY_REFERALPOINT] = sharedPreferences.getString(KEY_REFERALPOINT, "")!!
        user[KEY_WALLETBAL] = sharedPreferences.getString(KEY_WALLETBAL, "")!!
        user[KEY_PHONE] = sharedPreferences.getString(KEY_PHONE, "")!!
        user[KEY_STATE] = sharedPreferences.getString(KEY_STATE, "")!!
        user[CITY] = sharedPreferences.getString(CITY, "")!!
        user[PINCODE] = sharedPreferences.getString(PINCODE, "")!!
        user[wamount] = sharedPreferences.getString(wamount, "")!!
        return user
    }


    fun logout() {
        // Clearing all data from Shared Preferences
        editor.clear()
        // clear removes every key, including the player ID and wallet amount, and commit writes
        // this synchronously before the dashboard starts.
        editor.commit()

        // After logout redirect user to the initial dashboard
        val intent = Intent(context, InitialDashBoardActivity::class.java)

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Assigning flags replaces the CLEAR_TOP flag added above, so the final value is NEW_TASK
        // | CLEAR_TASK. This starts the dashboard in a fresh task and drops the existing back
        // stack, and NEW_TASK is also needed when the context is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }
}
