/*
 * Hosts the app's main screen: a drawer and a bottom bar bound to one NavController, with header
 * labels switched as the destination changes. On creation it fills the drawer header from the
 * LoginSession, then calls the profile API to load the picture, store the wallet amount and check
 * that this device still holds the session. A ConnectivityReceiver calls back into this activity,
 * which shows or dismisses one shared NoConnectionDialog; the receiver is unregistered in
 * onDestroy. Most drawer and bottom-bar items start separate activities and finish this one. login
 * must be assigned before getProfile runs, because the request reads the user id from it.
 */
package com.peldato.taxhelp.home

import android.app.AlertDialog
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.customDialog.NoConnectionDialog
import com.peldato.taxhelp.databinding.ActivityHomeBinding
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import com.peldato.taxhelp.home.profile.Profile
import com.peldato.taxhelp.home.ui.DeepLink.ServiceDeepLinkActivity
import com.peldato.taxhelp.home.ui.Document.MyDocumentActivity
import com.peldato.taxhelp.home.ui.chatHistory.ChatHistoryTab
import com.peldato.taxhelp.home.ui.customerCare.Customer_Care_Activity
import com.peldato.taxhelp.home.ui.myFollowing.Following
import com.peldato.taxhelp.home.ui.orderhistory.OrderHistoryTab
import com.peldato.taxhelp.home.ui.referral.ReferralFragment
import com.peldato.taxhelp.home.ui.setting.Setting
import com.peldato.taxhelp.internetConnection.ConnectivityListener
import com.peldato.taxhelp.internetConnection.ConnectivityReceiver
import com.peldato.taxhelp.internetConnection.InternetConnection
import com.peldato.taxhelp.models.ProfileResponseModel
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ConnectivityListener so the receiver registered in onCreate can report network
 * changes to onConnectivityChanged.
 */
class Home : AppCompatActivity(), ConnectivityListener {

    /**
     * Built once in onCreate and reused by onSupportNavigateUp, so both agree on which
     * destinations count as top level.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding : ActivityHomeBinding
    private lateinit var connectivityReceiver : ConnectivityReceiver
    /**
     * Null means no offline dialog is on screen; non-null is the one currently shown, which lets
     * later callbacks dismiss it instead of opening a second.
     */
    private var noConnectionDialog: NoConnectionDialog? = null

    /**
     * Header views are assigned in onCreate before getProfile runs; navImage is the target the
     * profile picture is loaded into.
     */
    lateinit var navImage: ImageView
    lateinit var name: TextView
    lateinit var mobile: TextView
    /**
     * Created in onCreate and read by getProfile for the user id, the player id and the wallet
     * amount.
     */
    private lateinit var login: LoginSession
    /**
     * Request code passed by both branches of requestPermission.
     */
    private val PICK_IMAGE_REQUEST_CODE = 101
    /**
     * Steps run in order: inflate and attach the layout, wire navigation, register for
     * connectivity, fill the header, fetch the profile, attach menu listeners, request
     * permissions, then gate on the login session and handle any deep link.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appBarHome.toolbar)


        val drawerLayout: DrawerLayout = binding.drawerLayout
        val navView: NavigationView = binding.navView
        val bottomNavView: BottomNavigationView = binding.bottomNavView
        // Looked up only after setContentView, because the nav host fragment must already be in
        // the view tree.
        val navController = findNavController(R.id.nav_host_fragment_content_home)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.nav_home, R.id.nav_referral, R.id.navigation_consultancy ,R.id.navigation_service,
                R.id.nav_wallettransaction ,R.id.nav_orderhistory, R.id.navigation_chat,R.id.navigation_selfway,

            ), drawerLayout)
        // The destinations in the set show the drawer icon instead of an up arrow, and passing
        // drawerLayout lets that icon open the drawer.
        setupActionBarWithNavController(navController, appBarConfiguration)
        // Both the drawer and the bottom bar drive the same controller, so choosing a destination
        // in either one navigates and highlights the item.
        navView.setupWithNavController(navController)
        bottomNavView.setupWithNavController(navController)


        // These header views come from the activity layout through findViewById, not through the
        // binding.
        val appBarLayout = findViewById<LinearLayout>(R.id.appbarLayout)
        val ServiceScreen = findViewById<TextView>(R.id.servicescreen)
        val HomeScreen = findViewById<TextView>(R.id.homescreen)

        val ConsultantScreen = findViewById<TextView>(R.id.consultancyscreen)
        val selfWayScreen = findViewById<TextView>(R.id.initial_selfWayscreen)
        val walletImage = findViewById<ImageView>(R.id.wallet)

        // The wallet icon opens OrderHistoryTab without the orderHistory extra and finishes this
        // activity, so Back does not return here.
        walletImage.setOnClickListener{
            startActivity(Intent(this,OrderHistoryTab::class.java))
            finish()
        }
        // Runs on every destination change and leaves exactly one of the four labels visible. For
        // example, reaching navigation_service shows ServiceScreen and hides the other three.
        // nav_referral hides the app bar and the bottom bar. Only the final else branch sets the
        // app bar back to visible; the home, consultancy, service and selfway branches leave it as
        // it was, and the else branch does not touch HomeScreen.
        navController.addOnDestinationChangedListener { controller, destination, arguments ->

            if (destination.id == R.id.nav_referral) {
                appBarLayout.visibility = View.GONE
                bottomNavView.visibility = View.GONE

            }else if (destination.id == R.id.navigation_consultancy) {
                HomeScreen.visibility = View.GONE
                ConsultantScreen.visibility = View.VISIBLE
                ServiceScreen.visibility = View.GONE
                selfWayScreen.visibility = View.GONE
            }else if (destination.id== R.id.nav_home){
                HomeScreen.visibility = View.VISIBLE
                ConsultantScreen.visibility = View.GONE
                ServiceScreen.visibility = View.GONE
                selfWayScreen.visibility = View.GONE
            }
            else if (destination.id== R.id.navigation_service){
                ConsultantScreen.visibility = View.GONE
                HomeScreen.visibility = View.GONE
                ServiceScreen.visibility = View.VISIBLE
                selfWayScreen.visibility = View.GONE
            }
            else if (destination.id == R.id.navigation_selfway) {
                HomeScreen.visibility = View.GONE
                ConsultantScreen.visibility = View.GONE
                ServiceScreen.visibility = View.GONE
                selfWayScreen.visibility = View.VISIBLE
            }
            else {
                appBarLayout.visibility = View.VISIBLE
                ConsultantScreen.visibility = View.GONE
                ServiceScreen.visibility = View.GONE
                selfWayScreen.visibility = View.GONE
            }

        }


        // Index 0 is the first header view attached to the NavigationView.
        val headerView = navView.getHeaderView(0);
        val headerview: LinearLayout = headerView.findViewById(R.id.profileheader)
        val textclose: LinearLayout = headerView.findViewById(R.id.textclose)

        // The receiver gets this activity as its listener and is registered for connectivity
        // broadcasts until onDestroy.
        connectivityReceiver = ConnectivityReceiver( this)
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(connectivityReceiver, filter)

        // Checks the state at startup directly and stores the dialog, so a later
        // onConnectivityChanged(true) can dismiss it.
        if (!InternetConnection.isNetworkConnected(this)) {
        noConnectionDialog=    NoConnectionDialog(this).apply {
                show()
            }
        }
        navImage  = headerView.findViewById(R.id.ProfileimageView)
        name  = headerView.findViewById(R.id.headername)
        mobile  = headerView.findViewById(R.id.textViewcontact)

        // Cached session values fill the name and mobile at once; getProfile later replaces only
        // the picture.
        login = LoginSession(this)
        val userDetail = login.getUserDetails()
        // getUserDetails is nullable, so a missing map or key leaves the text empty.
        name.text = userDetail?.get("name")

        val mobileDetail = login.getUserDetails()

        mobile.text = mobileDetail?.get("mobile")

        // Called after login and navImage are assigned, because the request and its callback use
        // both.
        getProfile()

        // Tags later crash reports from this process with the current screen.
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        firebaseCrashlytics.setCustomKey("Screen", "NavigationScreen")


        // Tapping the profile header opens Profile with a slide-in animation and finishes this
        // activity.
        headerview.setOnClickListener{
            startActivity(Intent(this, Profile::class.java))
            finish()
                overridePendingTransition(
                    R.anim.slide_in_right, R.anim.slide_out_left
                );

        }





        // Each item listener below returns true, which consumes the click, so the NavController
        // binding above does not also navigate for that item.
        val menu: Menu = navView.menu






        val MyDocument = menu.findItem(R.id.nav_mydocumen)

        MyDocument.setOnMenuItemClickListener {
            startActivity(Intent(this,MyDocumentActivity::class.java))
            finish()
            overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left
            )


            true
        }

        // Opens the store listing through openGooglePlayStore.
        val register = menu.findItem(R.id.nav_signupconsultant)
        register.setOnMenuItemClickListener {
            openGooglePlayStore()
            true
        }

        // Starts OrderHistoryTab with orderHistory set to index1; the wallet item below starts the
        // same activity without that extra.
        val order_history = menu.findItem(R.id.nav_orderhistory)
        order_history.setOnMenuItemClickListener {
            val intent = Intent(this,OrderHistoryTab::class.java)
            intent.putExtra("orderHistory","index1")
            startActivity(intent)
            finish()
            overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left
            )

            true
        }


        val wallet = menu.findItem(R.id.nav_wallettransaction)
        wallet.setOnMenuItemClickListener {
            startActivity(Intent(this, OrderHistoryTab::class.java))
            finish()
            overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left
            )
            true
        }

        val navigation_setting = menu.findItem(R.id.nav_setting)
        navigation_setting.setOnMenuItemClickListener {
            startActivity(Intent(this, Setting::class.java))
            finish()
            overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left
            )
            true
        }

        val navigation_myfollowing = menu.findItem(R.id.nav_myfollowing)
        navigation_myfollowing.setOnMenuItemClickListener {
            startActivity(Intent(this, Following::class.java))
            finish()
            overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left
            )
            true
        }

        val navigation_customcare = menu.findItem(R.id.nav_customercare)
        navigation_customcare.setOnMenuItemClickListener {
            startActivity(Intent(this, Customer_Care_Activity::class.java))
            finish()
            overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left
            )
            true
        }

        // Starts ReferralFragment as an activity, so the nav_referral destination branch above is
        // not reached from this drawer item.
        val nav_referral = menu.findItem(R.id.nav_referral)
        nav_referral.setOnMenuItemClickListener {
            startActivity(Intent(this, ReferralFragment::class.java))
            finish()
            overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left
            )

            true
        }

        val bottom_navigation = bottomNavView.menu
// For ChatHistory

        val chat = bottom_navigation.findItem(R.id.navigation_chat)
        // The chat item on the bottom bar follows the same pattern as the drawer items: it starts
        // ChatHistoryTab and finishes this activity.
        chat.setOnMenuItemClickListener {
            startActivity(Intent(this, ChatHistoryTab::class.java))
            finish()
            overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left
            )


            true
        }
        // Permissions are requested only when checkPermission reports at least one missing.
        if (!checkPermission()) {
            requestPermission()
        }

        // A session passes only if it is marked logged in and has a non-empty id. A missing id or
        // "" leads to logout, finish and a toast; the same happens when the user is not logged in.
        if( login.isUserLoggedIn()){

            val userDetail = login.getUserDetails()


         if(userDetail?.get("id").isNullOrEmpty()){
             login.logout()
             finish()
             Toast.makeText(this,"Kindly complete the SignUp or SignIn",Toast.LENGTH_LONG).show()

         }else{


             // Get the intent that triggered this activity
             val intent = intent

             // Handle the deep link
             if (intent != null) {
                 // The URI that launched this activity is wrapped in a fresh ACTION_VIEW intent
                 // that carries only that data.
                 val data = intent.data
                 if (data != null) {
                     handleDeepLink(Intent(Intent.ACTION_VIEW, data))
                 }
             }
         }
        }else {

            login.logout()
            finish()
            Toast.makeText(this,"Kindly complete the SignIn or SignUp",Toast.LENGTH_LONG).show()
        }


        // The close control in the header shuts the drawer without navigating.
        textclose.setOnClickListener{
            drawerLayout.closeDrawer(navView)
        }


    }
    /**
     * Recognizes two path prefixes, and the rest of the path must parse as an Int.
     * "/consultant/index/42" opens ConsultantProfile with consultant_id "42";
     * "/consultant/index/42/" or "/consultant/index/abc" yields null, so nothing starts and this
     * screen stays open. Service links work the same way, passing service_id.
     */
    private fun handleDeepLink(intent: Intent?) {
        if (intent != null) {
            val data: Uri? = intent.data
            if (data != null) {
                val path = data.path
                // Check if path matches the expected pattern
                if (path != null && path.startsWith("/consultant/index/")) {
                    // Extract the consultant ID from the URI
                    val consultentId = path.removePrefix("/consultant/index/").toIntOrNull()
                    if (consultentId != null) {
                        // Open the consultant profile with the extracted ID
                        val intent = Intent(this, ConsultantProfile::class.java).apply {
                            putExtra("consultant_id", consultentId.toString())
                        }
                        startActivity(intent)
                        finish()
                        overridePendingTransition(
                            R.anim.slide_in_right, R.anim.slide_out_left
                        )
                    }
                } else if (path != null && path.startsWith("/serviceprovider/index/")) {
                    val serviceId = path.removePrefix("/serviceprovider/index/").toIntOrNull()
                    if(serviceId!= null){
                        val intent = Intent(this, ServiceDeepLinkActivity::class.java).apply {
                            putExtra("service_id", serviceId.toString())
                        }
                        startActivity(intent)
                        finish()
                        overridePendingTransition(
                            R.anim.slide_in_right, R.anim.slide_out_left
                        )
                    }
                }
            }
        }
    }
    /**
     * Returns true only if every permission in the branch is granted. Up to API 32 (S_V2) it
     * checks five permissions, including read and write storage; on newer versions it checks
     * camera, record audio and modify audio settings.
     */
    private fun checkPermission():Boolean{

        return if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            val isStorageReadPermission =
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED

            val isCameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED

            val isRecordAudio = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED

            val isModifyAudio = ContextCompat.checkSelfPermission(this, android.Manifest.permission.MODIFY_AUDIO_SETTINGS) ==
                    PackageManager.PERMISSION_GRANTED

            val isWriteStoragePermission =
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED

               isStorageReadPermission && isCameraPermission && isRecordAudio && isModifyAudio && isWriteStoragePermission
        } else {
            val isCameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED

            val isRecordAudio = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED

            val isModifyAudio = ContextCompat.checkSelfPermission(this, android.Manifest.permission.MODIFY_AUDIO_SETTINGS) ==
                    PackageManager.PERMISSION_GRANTED

            isCameraPermission && isRecordAudio && isModifyAudio
        }
    }
    /**
     * The TIRAMISU cutoff (API 33) sits next to checkPermission's S_V2 (API 32) boundary, so both
     * methods switch lists on the same device versions. The newer branch asks only for camera and
     * audio recording.
     */
    private fun requestPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val permissions = arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.MODIFY_AUDIO_SETTINGS,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            ActivityCompat.requestPermissions(this, permissions, PICK_IMAGE_REQUEST_CODE)
        } else {
            val permissions = arrayOf(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO
            )
            ActivityCompat.requestPermissions(this, permissions, PICK_IMAGE_REQUEST_CODE)
        }
    }


    /**
     * Tries the market: scheme first; if no app can handle it, ActivityNotFoundException triggers
     * the https fallback, which a browser can open.
     */
    private fun openGooglePlayStore() {
        try {
            // Start Google Play Store with the specified URL
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.partnerapp")))
        } catch (e: android.content.ActivityNotFoundException) {
            // If the Google Play Store app is not installed, open the URL in the browser
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.partnerapp")))
        }
    }

    /**
     * At a top-level destination navigateUp opens the drawer; otherwise it pops the back stack,
     * and super handles the case where the controller does nothing.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_home)

        
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * Unregisters the receiver registered in onCreate and dismisses any offline dialog, so no
     * window outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Unregister the receiver when activity is destroyed
        unregisterReceiver(connectivityReceiver)
        noConnectionDialog?.dismiss()
        noConnectionDialog = null
    }

    /**
     * When the connection returns, the dialog is dismissed and the field cleared. When it drops, a
     * dialog is shown only if none is already up, so repeated disconnect callbacks never stack
     * dialogs.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {

// Handle changes in connectivity
        if (isConnected) {
            noConnectionDialog?.dismiss()
            noConnectionDialog = null
        } else if (noConnectionDialog == null) {
            noConnectionDialog = NoConnectionDialog ( this).apply {
                show()
            }
        }
    }

// Profile the Navigation Header
    fun getProfile() {
        // Posts {"user_id": id} and returns at once; the result arrives later in the callback,
        // which Retrofit delivers on the main thread on Android.
        val apiService = ApiUtils.apiService
        val map = JsonObject()
        val user = login.getUserDetails()
        // A missing id becomes null, and Gson adds a null string as JsonNull, so the request is
        // still sent.
        val userId = user?.get("id")

        map.addProperty("user_id", userId)

        Log.w("BTAG", "Map $map")


        apiService.getProfile(map).enqueue(object : Callback<ProfileResponseModel> {

            // On failure the header keeps the cached session values; the error is only logged.
            override fun onFailure(call: Call<ProfileResponseModel>, t: Throwable) {
                Log.w("BTAGG", "post registration to API f " + t.message)

            }

            override fun onResponse(call: Call<ProfileResponseModel>, response: Response<ProfileResponseModel>) {

                // The profile is used only if the HTTP status is successful and the body's success
                // field equals 1; any other result shows a retry toast.
                if (response.isSuccessful) {
                    val responseFromAPI = response.body()
                    if (responseFromAPI!!.success != null && responseFromAPI.success == 1) {
try {
    if (response.body()?.profile?.getProfile_img() != "" &&(response.body()?.profile?.getProfile_img()?.lowercase()?.startsWith("https") == true || response.body()?.profile?.getProfile_img()?.lowercase()?.startsWith("http") == true)) {
        Glide
            .with(this@Home)
            .load(response.body()?.profile?.getProfile_img())
            .into(navImage)
    }


    // The amount is stored as a string, so a missing profile or amount is saved as the text
    // "null".
    login.addWalletAmt(response.body()?.profile?.getWamount().toString())

    // Compares the player id saved on this device with the one the server returns, both as
    // strings. A mismatch means the account is in use on another device; if both values are
    // missing, both read "null" and are treated as equal.
    val playerId = login.getPlayerIdDetails()
    val getPlayerIdSocket = playerId?.get("playerIdSocket")
    val getPlayerIdSocketString = getPlayerIdSocket.toString()
    val getPlayerId = response.body()?.profile?.getPlayer_id().toString()
    if (getPlayerIdSocketString != getPlayerId) {




        // Not cancelable, so Back and outside taps cannot dismiss it; only OK closes it, and OK
        // logs the user out and finishes the activity.
        val build = AlertDialog.Builder(this@Home)
        build.setMessage("You are already logged in on another device.")
        build.setTitle("Alert ")
        build.setCancelable(false)
        build.setPositiveButton(
            "OK"
        ) { dialog, which ->
            login.logout()
            finish()
        }
        val alertDialog: AlertDialog = build.create()
        alertDialog.show()
    }
}catch(e: Exception){

}



                    } else {
                        Toast.makeText(this@Home, "Please Try Again", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@Home, "Please Try Again", Toast.LENGTH_SHORT).show()
                }
            }

        })

    }







    }
