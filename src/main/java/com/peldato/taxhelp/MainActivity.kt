/*
 * Runs the landing screen: it sends a user with a cached session on to Home and lets everyone else
 * open the sign-in or sign-up dialogs. A connectivity receiver registered in onCreate reports back
 * through onConnectivityChanged. That callback shares noConnectionDialog with onCreate and
 * onDestroy, so at most one offline dialog is shown. onCreate also asks for notification
 * permission and sets up the service chat notification channel, using a manager stored on
 * MyFirebaseService.
 */
package com.peldato.taxhelp

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.customDialog.NoConnectionDialog
import com.peldato.taxhelp.customDialog.SignIn.SignInDialog
import com.peldato.taxhelp.customDialog.SignUp.SignUpDialog
import com.peldato.taxhelp.fcm.MyFirebaseService
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.internetConnection.ConnectivityListener
import com.peldato.taxhelp.internetConnection.ConnectivityReceiver
import com.peldato.taxhelp.internetConnection.InternetConnection
import com.google.firebase.crashlytics.FirebaseCrashlytics

class MainActivity : AppCompatActivity() , ConnectivityListener{
    private lateinit var connectivityReceiver: ConnectivityReceiver
    /**
     * Null whenever no offline dialog is showing. The null check in onConnectivityChanged depends
     * on this.
     */
    private var noConnectionDialog: NoConnectionDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        this.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        val signInButton: ImageView = findViewById(R.id.imageSingInButton)
        val createAccountButton: ImageView = findViewById(R.id.createAccountButton2)
        // The activity passes itself as the listener the receiver reports to.
        connectivityReceiver = ConnectivityReceiver(this)

        // Register BroadcastReceiver
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Paired with unregisterReceiver in onDestroy, so the receiver is registered once per
        // instance.
        registerReceiver(connectivityReceiver, filter)
        // Runs before any connectivity broadcast is delivered, so a dialog opened here makes the
        // later callback skip opening a second one.
        if (!InternetConnection.isNetworkConnected(this)) {
            noConnectionDialog = NoConnectionDialog(this)
            noConnectionDialog!!.show()
        }
        FirebaseCrashlytics.getInstance().setCustomKey("Screen", "MainActivity")
        //CHECK FOR CACHED SESSION
        var session = LoginSession(this)
        if (session.isUserLoggedIn) {
            val user: HashMap<String, String>? =  session.userDetails
            //check if user has id
            if (!user?.get("id").isNullOrEmpty()) {
                startActivity(Intent(this, Home::class.java)) //send user to home screen
                finish()
            } else {
                session.logout()
                // finish does not end onCreate, so the permission request, channel setup and click
                // listeners below still run on this instance.
                startActivity(Intent(this, MainActivity::class.java)) //restart this screen logged out
                finish()
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            Log.e(ContentValues.TAG, "onCreate: PERMISSION GRANTED")
        }
        else {
            Log.e(ContentValues.TAG, "onCreate: ask for permissions")
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        // Must be set before the two !! uses below.
        MyFirebaseService.notificationManagerCall = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        MyFirebaseService.notificationManagerCall!!.deleteNotificationChannel("miscellaneous_channel_id")


        // Channel for service chat
        val channelServiceChat = NotificationChannel(
            "Service_chat_channel_id",
            "service chat", // Channel name shown in notification settings
            NotificationManager.IMPORTANCE_HIGH
        )

        // Off and on durations in milliseconds, alternating and starting with a 100 ms wait.
        channelServiceChat.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        channelServiceChat.description = "Channel for Service chat notifications"
        channelServiceChat.enableLights(true)
        channelServiceChat.lightColor = Color.RED
        channelServiceChat.enableVibration(true)
        // If this channel id already exists, Android keeps the importance, vibration and light
        // settings it was first created with.
        MyFirebaseService.notificationManagerCall!!.createNotificationChannel(channelServiceChat)


        signInButton.setOnClickListener {
            SignInDialog().show(this)
        }
        createAccountButton.setOnClickListener {
            SignUpDialog().show(this)
        }

    }
    /**
     * Registered as a field initializer, so it is in place before onCreate, as
     * registerForActivityResult requires.
     */
    private val requestPermissionLauncher = registerForActivityResult(

        ActivityResultContracts.RequestPermission()

    ) { _ ->
        // The permission result is not acted upon
    }

    override fun onDestroy() {
        // Dismissing the dialog here keeps it from outliving its window.
        noConnectionDialog?.dismiss()
        noConnectionDialog = null
        super.onDestroy()
        unregisterReceiver(connectivityReceiver)
    }
    /**
     * A dialog is opened only when none is showing, and it is cleared as soon as the connection
     * returns.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        if (isConnected) {
            noConnectionDialog?.dismiss()
            noConnectionDialog = null
        } else {
            if (noConnectionDialog == null) {
                noConnectionDialog = NoConnectionDialog(this)
                noConnectionDialog!!.show()
            }
        }
    }
}
