/*
 * Serves as the entry screen for visitors who are not signed in: it builds a toolbar, side drawer
 * and bottom bar driven by one navigation controller, and sends any user with a stored login id
 * straight to Home. Most drawer entries and the wallet icon open SignUpDialog instead of
 * navigating, while the consultant entry opens a store listing. A connectivity receiver registered
 * in onCreate calls back onConnectivityChanged, which shares the noConnectionDialog field with
 * onCreate and onDestroy so at most one dialog is held at a time. onCreate also asks for
 * notification permission and builds the service chat channel on the manager kept in
 * MyFirebaseService.
 */
package com.peldato.taxhelp.InitialDashboard

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.customDialog.NoConnectionDialog
import com.peldato.taxhelp.customDialog.SignUp.SignUpDialog
import com.peldato.taxhelp.databinding.ActivityInitialDashBoardBinding
import com.peldato.taxhelp.fcm.MyFirebaseService
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.internetConnection.ConnectivityListener
import com.peldato.taxhelp.internetConnection.ConnectivityReceiver
import com.peldato.taxhelp.internetConnection.InternetConnection
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics

class InitialDashBoardActivity : AppCompatActivity(), ConnectivityListener {

    /**
     * Created and registered in onCreate and unregistered in onDestroy; reading this lateinit
     * property before onCreate assigns it throws.
     */
    private lateinit var connectivityReceiver: ConnectivityReceiver
    /**
     * Built in onCreate and read again by onSupportNavigateUp, so up navigation uses the same
     * top-level set as the toolbar.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Null whenever no offline dialog is held; onConnectivityChanged checks this before creating
     * one.
     */
    private var noConnectionDialog: NoConnectionDialog? = null
    private lateinit var binding: ActivityInitialDashBoardBinding

    // The permission result is not used
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInitialDashBoardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.initialAppBarHome.initialToolbar)
        val drawerLayout: DrawerLayout = binding.initialDrawerLayout
        val navView: NavigationView = binding.initialNavView
        val navView1: BottomNavigationView = binding.bottomNavView
        // One controller feeds the action bar, the drawer and the bottom bar, so a selection in
        // one is reflected in the others.
        val navController = findNavController(R.id.nav_host_fragment_activity_initial_dash_board)
        // Destinations listed here are top-level: on them the toolbar shows the drawer toggle
        // instead of an up arrow, because the drawer is set as the openable layout.
        appBarConfiguration = AppBarConfiguration.Builder(
            R.id.navigation_initial_service,
            R.id.nav_initial_home,
            R.id.navigation_initial_consultancy,
            R.id.initial_nav_wallettransaction,
            R.id.initial_nav_orderhistory,
            R.id.initial_nav_referral,R.id.navigation_initial_selfway
            )
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener {
                // Returning false reports that up navigation was not handled, so
                // onSupportNavigateUp goes on to call super.
                return@setFallbackOnNavigateUpListener false
            }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        navView1.setupWithNavController(navController)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        connectivityReceiver = ConnectivityReceiver(this)
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // CONNECTIVITY_ACTION broadcasts reach connectivityReceiver, which was given this activity
        // as its listener and reports back through onConnectivityChanged.
        registerReceiver(connectivityReceiver, intentFilter)


        // check connection
        if (!InternetConnection.isNetworkConnected(this)) {
            // If there is no connection, show the dialog
            noConnectionDialog = NoConnectionDialog(this)
            // Kept in the field so a later online event or onDestroy can dismiss it.
            noConnectionDialog!!.show()
        }
        // Tags crash reports with the screen they came from.
        FirebaseCrashlytics.getInstance().setCustomKey("InitialScreen", "InitialDashBoardActivity")
        val loginSession = LoginSession(this@InitialDashBoardActivity)
        // A logged-in session with a non-empty id skips this screen: Home is started and this
        // activity finishes. finish() does not return from onCreate, so the permission request,
        // channel setup and view wiring below still run on both branches.
        if (loginSession.isUserLoggedIn()) {
            val userDetails = loginSession.userDetails
            // userDetails may be null, in which case userId is null and is treated like an empty
            // id.
            val userId = userDetails?.get("id")
            if (!userId.isNullOrEmpty()) {
                val feedIntent = Intent(this@InitialDashBoardActivity, Home::class.java)
                startActivity(feedIntent)
                finish()


            } else {
                // logout() starts a fresh instance of this activity, and finish() removes the
                // current one from the back stack.
                loginSession.logout()
                finish()
            }

        }

        //===============Notification Permission================//
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            // FCM SDK (and your app) can post notifications.
            Log.e(TAG, "onCreate: PERMISSION GRANTED")
        }

        else {
            // Directly ask for the permission
            Log.e(TAG, "onCreate: ask for permissions")
            // Runs on every onCreate while the permission is not granted; the launcher was
            // registered when the activity was constructed, which must happen before it starts.
            requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }

        //======================================================//

        //=======================Notification Channel================//


        MyFirebaseService.notificationManagerCall =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Drops the channel registered under this id, if any, before the service chat channel is
        // created.
        MyFirebaseService.notificationManagerCall!!.deleteNotificationChannel("miscellaneous_channel_id")

        // For Service Chat
        val serviceChatChannel = NotificationChannel(
            "Service_chat_channel_id",
            "service chat",
            NotificationManager.IMPORTANCE_HIGH
        )


        // Android reads this array as alternating off and on durations in milliseconds, starting
        // with off: wait 100, vibrate 200, wait 300, vibrate 400, wait 500, vibrate 400, wait 300,
        // vibrate 200, then a final 400 ms pause.
        serviceChatChannel.vibrationPattern = longArrayOf(
            100,
            200,
            300,
            400,
            500,
            400,
            300,
            200,
            400
        )
        serviceChatChannel.description = "Channel for Service chat notifications"

        serviceChatChannel.enableLights(true)
        serviceChatChannel.lightColor = Color.RED
        serviceChatChannel.enableVibration(true)

        // Once a channel with this id exists on a device, creating it again updates only
        // user-visible text such as name and description, so changed vibration or light settings
        // here do not reach devices that already have it.
        MyFirebaseService.notificationManagerCall!!.createNotificationChannel(serviceChatChannel)

        //===================================================================//


        val appBarLayout = findViewById<LinearLayout>(R.id.initial_appbarLayout)
        // These four header texts are switched by the destination listener so that the one
        // matching the current screen shows.
        val serviceScreen = findViewById<TextView>(R.id.initial_servicescreen)
        val homeScreen = findViewById<TextView>(R.id.initial_homescreen)
        val consultancyScreen = findViewById<TextView>(R.id.initial_consultancyscreen)
        val selfwayscreen = findViewById<TextView>(R.id.initial_selfWayscreen)

        val walletHistory = findViewById<ImageView>(R.id.intial_wallet)
        // Tapping the wallet icon shows SignUpDialog instead of navigating anywhere.
        walletHistory.setOnClickListener {

            val signUpDialog = SignUpDialog()
            signUpDialog.show(this@InitialDashBoardActivity)
        }
        /* Shows the header text that matches the current destination */
        navController.addOnDestinationChangedListener { controller, destination, arguments ->

            // Consultancy screen
            if (destination.id == R.id.navigation_initial_consultancy) {

                // For each of the four named destinations exactly one header becomes VISIBLE and
                // the other three GONE.
                homeScreen.visibility = View.GONE
                consultancyScreen.visibility = View.VISIBLE
                serviceScreen.visibility = View.GONE
                selfwayscreen.visibility = View.GONE

            }

            // Change back to Home
            else if (destination.id == R.id.nav_initial_home) {
                homeScreen.visibility = View.VISIBLE
                consultancyScreen.visibility = View.GONE
                serviceScreen.visibility = View.GONE
                selfwayscreen.visibility = View.GONE
            }
// Service Form Screen
            else if (destination.id == R.id.navigation_initial_service) {
                consultancyScreen.visibility = View.GONE
                homeScreen.visibility = View.GONE
                serviceScreen.visibility = View.VISIBLE
                selfwayscreen.visibility = View.GONE

            }else if (destination.id == R.id.navigation_initial_selfway) {
                consultancyScreen.visibility = View.GONE
                homeScreen.visibility = View.GONE
                serviceScreen.visibility = View.GONE
                selfwayscreen.visibility = View.VISIBLE
            }

            else {
                // Any other destination makes the app bar layout visible and hides three headers;
                // homeScreen keeps whatever visibility it had before.
                appBarLayout.visibility = View.VISIBLE
                consultancyScreen.visibility = View.GONE
                serviceScreen.visibility = View.GONE
                selfwayscreen.visibility = View.GONE
            }


        }
        // Header of NavigationView
        val headerView: View = navView.getHeaderView(0)

        // These views come from the first header view of the drawer; the name and contact set
        // below are fixed strings, not data from the session.
        val profileheader: LinearLayout = headerView.findViewById(R.id.profileheader)
        val headerTextClose: LinearLayout = headerView.findViewById(R.id.textclose)
        val navTextUserName: TextView = headerView.findViewById(R.id.headername)
        val navTextUserContact: TextView = headerView.findViewById(R.id.textViewcontact)
        navTextUserName.text = "Customer Name"
        navTextUserContact.text = "9604xxx"
        profileheader.setOnClickListener {
            val signUpDialog = SignUpDialog()
            signUpDialog.show(this@InitialDashBoardActivity)
        }

        //Menus Options of NavigationView
        val menu = navView.menu
        //My-Documents
            val navMyDocument = menu.findItem(R.id.initial_nav_mydocumen)
        // Returning true from a menu item's own click listener consumes the tap, so NavigationView
        // does not navigate to a destination tied to the item; the same holds for every item
        // below.
        navMyDocument.setOnMenuItemClickListener {

            val signUpDialog = SignUpDialog()
            signUpDialog.show(this@InitialDashBoardActivity)

            true
        }
        // Signup as Consultant
        val signupAsConsultant = menu.findItem(R.id.initial_nav_signupconsultant)
        signupAsConsultant.setOnMenuItemClickListener {

                // Opens the consultant app's store listing through openGooglePlayStore.
                openGooglePlayStore()

            true
        }
        //Order_History
        val orderHistory = menu.findItem(R.id.initial_nav_orderhistory)

        // initial_nav_orderhistory is also a top-level destination in appBarConfiguration, but
        // because this listener consumes the tap, choosing it in the drawer only shows the dialog.
        orderHistory.setOnMenuItemClickListener {
            val signUpDialog = SignUpDialog()
            signUpDialog.show(this@InitialDashBoardActivity)
            true
        }
        //"Wallet_Transaction
        val walletTransaction = menu.findItem(R.id.initial_nav_wallettransaction)
        // As with order history, the wallet transaction destination is top-level yet is never
        // reached from this drawer item.
        walletTransaction.setOnMenuItemClickListener {
            val signUpDialog = SignUpDialog()
            signUpDialog.show(this@InitialDashBoardActivity)
            true
        }
        //"Setting
        val settingClick = menu.findItem(R.id.initial_nav_setting)
        settingClick.setOnMenuItemClickListener {
            val signUpDialog = SignUpDialog()
            signUpDialog.show(this@InitialDashBoardActivity)
            true
        }

        //"Following
        val followingClick = menu.findItem(R.id.initial_nav_myfollowing)
        followingClick.setOnMenuItemClickListener {
            val signUpDialog = SignUpDialog()
            signUpDialog.show(this@InitialDashBoardActivity)
            true
        }
        //"Customer care
        val customarecare = menu.findItem(R.id.initial_nav_customercare)
        customarecare.setOnMenuItemClickListener {
            val signUpDialog = SignUpDialog()
            signUpDialog.show(this@InitialDashBoardActivity)
            true
        }

        //Referral
        val referral = menu.findItem(R.id.initial_nav_referral)
        // The referral destination is likewise top-level, and this item only shows the dialog.
        referral.setOnMenuItemClickListener {
            val signUpDialog = SignUpDialog()
            signUpDialog.show(this@InitialDashBoardActivity)
            true
        }


        headerTextClose.setOnClickListener {

            // Closes only the drawer that holds navView.
            drawerLayout.closeDrawer(navView)
        }

    }



    /**
     * Tries the market: scheme first, which an installed store app handles; if no activity accepts
     * it, ActivityNotFoundException switches to the https page, which a browser can open. A
     * failure of the second startActivity is not caught here.
     */
    private fun openGooglePlayStore() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.consultantapp")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.consultantapp")
                )
            )
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_activity_initial_dash_board)
        // With appBarConfiguration, navigateUp opens the drawer on a top-level destination and
        // pops back elsewhere; super runs only when that returns false.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }


    override fun onDestroy() {
        // Dismisses and releases any held offline dialog so nothing keeps a reference to this
        // activity.
        noConnectionDialog?.dismiss()
        noConnectionDialog = null
        super.onDestroy()
        // Pairs with registerReceiver in onCreate; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        unregisterReceiver(connectivityReceiver)
    }

    /**
     * Called by connectivityReceiver. Being online dismisses the dialog and clears the field;
     * being offline creates a dialog only when none is held, so offline, offline, online leads to
     * one dialog shown and then dismissed.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        if (isConnected) {
            // Internet connection is available, dismiss the dialog
            noConnectionDialog?.dismiss()
            noConnectionDialog = null
        } else {
            // No internet connection, show the dialog
            if (noConnectionDialog == null) {
                // Creating and showing only inside the null check keeps repeated offline
                // broadcasts from stacking several dialogs.
                noConnectionDialog = NoConnectionDialog(this)
                noConnectionDialog!!.show()
            }
        }
    }
}
