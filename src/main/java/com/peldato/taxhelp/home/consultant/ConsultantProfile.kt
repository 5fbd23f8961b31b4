/*
 * Shows one consultant's profile and lets the signed-in user follow or unfollow, share and rate
 * that consultant; the consultant is chosen by the consultant_id intent extra. onCreate binds the
 * views, sets up the tab pager and listeners, and loads the similar-consultants list once. onStart
 * reloads the profile and the follow state each time the screen becomes visible. Every server call
 * is an enqueued Retrofit request through ApiUtils.apiService, and its callback updates the views.
 * The profile callback fills lateinit fields with the rating, per-star counts, work done, name and
 * image address, which the see-all ratings dialog and its nested rate dialog read later.
 */
package com.peldato.taxhelp.home.consultant

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.consultant.ConsultantAdapter.ConsultantRatingAdapter
import com.peldato.taxhelp.home.consultant.ConsultantAdapter.ConsultantSimilarProfileListAdapter
import com.peldato.taxhelp.home.consultant.ui.main.SectionsPagerAdapter
import com.peldato.taxhelp.models.BusinessProfileResponseModel
import com.peldato.taxhelp.models.ConsultancyResponseModel
import com.peldato.taxhelp.models.ConsultantRatingByUser
import com.peldato.taxhelp.models.ConsultantRatingListModel
import com.peldato.taxhelp.models.Consultancy_ListModel
import com.peldato.taxhelp.models.Consultancy_RatingListModel
import com.peldato.taxhelp.models.UpdateProfileResponseModel
import com.bumptech.glide.Glide
import com.db.williamchart.view.HorizontalBarChartView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * All view fields are lateinit and bound in onCreate after setContentView, so nothing may touch
 * them before that call has run.
 */
class ConsultantProfile : AppCompatActivity() {

    /**
     * Session of the signed-in user. Its userDetails supply the id sent as user_id or cust_id in
     * follow and rating requests, and the name shown in the rate dialog. It is created in
     * onCreate, so it is ready before onStart calls followerStatus.
     */
    lateinit var login: LoginSession
    private lateinit var unFollowbtn: ImageView
    private lateinit var followbtn: ImageView
    private lateinit var ratingNot: TextView
    private lateinit var barChartHorizontal: HorizontalBarChartView
    /**
     * Raw per-star count texts r1 to r5 from the profile response. They are assigned only when the
     * overall rating lies in 1 to 5, and the ratings dialog parses them again with toFloatOrNull,
     * so non-numeric text becomes a bar of 0.
     */
    private lateinit var ratingValues1: String
    private lateinit var ratingValues2: String
    private lateinit var ratingValues3: String
    private lateinit var ratingValues4: String
    private lateinit var ratingValues5: String
    /**
     * Rating text from the last successful profile response, empty when the server sent none. It
     * is assigned after the other popup fields, so the see-all handler checks whether it is
     * initialized before reading any of them.
     */
    private lateinit var barChartHorizontalUps: String
    /**
     * Work-done text copied from the profile for the ratings dialog.
     */
    private lateinit var conWorkDoneUps: String
    /**
     * Rating text as the profile response gave it. The ratings dialog shows it and parses it for
     * its star bar.
     */
    private lateinit var ratingBarHighpopUps: String
    private lateinit var allShare: ImageView
    private lateinit var whatsappShare: ImageView
    /**
     * Profile image address as text. A missing image becomes the text null, which fails the http
     * prefix test in the rate dialog, so no load is tried.
     */
    private lateinit var displayProfileUrl: String
    /**
     * Capitalized consultant name, shown as the title of the rate dialog.
     */
    private lateinit var consultantNameRating: String
    private lateinit var callCounts: TextView
    private lateinit var chatCountss: TextView
    private lateinit var videoCallCounts: TextView
    private lateinit var ratingBarHigh: RatingBar
    private lateinit var ratingNoProfile: TextView
    private lateinit var consultantworkdone: TextView
    /**
     * Read once from the intent in onCreate. Every profile, rating, follow and pager request uses
     * it, so it must be set before onStart sends the first request.
     */
    private lateinit var consultantId: String
    /**
     * Fully transparent background shared by both dialog windows, so only the inflated layout is
     * drawn.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    /**
     * Backing list for the similar-consultants adapter. It is cleared before each refill, so a
     * repeated load replaces the entries instead of appending them.
     */
    private val consultantList =ArrayList<Consultancy_ListModel>()
    /**
     * Chart animation length in milliseconds, used by both the screen chart and the popup chart.
     */
    private val animationDuration = 1500L

    private lateinit var seeall: TextView
    private lateinit var consultantWork: TextView
    private lateinit var experienceConsultant: TextView
    private lateinit var verifiedIcon: ImageView
    private lateinit var displayProfile: ImageView
    private lateinit var rating: RatingBar
    private lateinit var consultantName: TextView
    private lateinit var consultantProfession: TextView
    private lateinit var consultantQualification: TextView
    private lateinit var consultantLanguage: TextView
    private lateinit var consultantAdddress: TextView
    private lateinit var consultantAboutUs: TextView


    /**
     * Binds every view field, then builds the pager and tabs, the session and the similar list
     * before attaching the listeners. onStart runs afterwards and relies on the consultantId and
     * login set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.consultant_profile)

        ratingNot= findViewById(R.id.ratingnot_found)
        chatCountss= findViewById(R.id.chatCounts)
        callCounts= findViewById(R.id.callCount)
        videoCallCounts= findViewById(R.id.videoCallCount)
        consultantworkdone= findViewById(R.id.consultantworkdone)
        seeall= findViewById(R.id.seeall)
        experienceConsultant=findViewById(R.id.textexperiencelanguageView12)
        verifiedIcon= findViewById(R.id.imageView10)
        displayProfile= findViewById(R.id.displayprofileCircularimg)
        rating= findViewById(R.id.ratingprofileBar)
        consultantName= findViewById(R.id.textprofileView10)
        consultantProfession= findViewById(R.id.textprofileprofessionView11)
        consultantQualification= findViewById(R.id.textprofilequalificationView11)
        consultantLanguage= findViewById(R.id.textprofilelanguageView12)
        consultantAdddress= findViewById(R.id.textprofileaddressView13)
        consultantAboutUs= findViewById(R.id.consultantDescription)
        consultantWork= findViewById(R.id.consultantprofileworkdone)
        followbtn= findViewById(R.id.imageView)
        unFollowbtn= findViewById(R.id.imageViewun)
        allShare= findViewById(R.id.consultantProfileAllShare)
        whatsappShare= findViewById(R.id.consultantProfileWhatsapShare)
        ratingNoProfile= findViewById(R.id.textView37)

        ratingBarHigh= findViewById(R.id.ratingBar)

        consultantId =intent.getStringExtra("consultant_id").toString()
        // The pager adapter receives the consultant id, so its tab pages load data for the same
        // consultant. setupWithViewPager then makes the tabs follow the pager's pages.
        val sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager,consultantId)
        val viewPager: ViewPager = findViewById(R.id.view_pagerconsultantProfile)
        viewPager.adapter = sectionsPagerAdapter
        val tabs: TabLayout = findViewById(R.id.tabsconsultantProfile)
        tabs.setupWithViewPager(viewPager)


        val backtoscreen= findViewById<ImageView>(R.id.backtoscreen)


        // Initialize LoginSession
        login = LoginSession(this)

        //loading similar consultants
        getHomeConsultantList()


        // When the caller passed ConsultantServiceFinish as finish, the screen just closes and the
        // previous screen shows again. Any other value, including a missing extra, opens Home
        // first and then closes. Both paths play the same slide animation.
        backtoscreen.setOnClickListener {
            if(intent.getStringExtra("ConsultantServiceFinish").toString()=="finish"){
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }else{
                val intentHome = Intent(this, Home::class.java)
                startActivity(intentHome)
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        }

        // Tags crash reports raised while this screen is active with the screen name.
        val firebaseCrashlytics= FirebaseCrashlytics.getInstance()
        firebaseCrashlytics.setCustomKey("Screen", "ConsultantProfile")

        barChartHorizontal= findViewById(R.id.barChartHorizontal)
        // Sets the animation length before any data arrives, so the later animate call in the
        // profile callback plays for 1500 ms.
        barChartHorizontal.animation.duration = animationDuration



        // Builds a plain-text send intent whose message holds the name currently on screen and the
        // consultant id from the intent, then lets the system chooser pick the target app. If the
        // button is pressed before the profile loads, the message carries whatever name text the
        // layout shows.
        allShare.setOnClickListener {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                val consultationName=consultantName.text
                val consultationId=intent.getStringExtra("consultant_id")

                putExtra(Intent.EXTRA_TEXT, "Hello! I recommend you to connect with the best service provider and consultant $consultationName on Advisora App for all your financial needs.\n" +
                        "https://www.advisora.example/consultant/index/$consultationId")
                type = "text/plain"

            }
            startActivity(Intent.createChooser(shareIntent, null))

        }

        // Sends the same recommendation text, but to the single app package targeted by
        // shareTextToWhatsApp instead of through the chooser.
        whatsappShare.setOnClickListener {

            val consultationName=consultantName.text
            val consultationId=intent.getStringExtra("consultant_id")

            val msg="Hello! I recommend you to connect with the best service provider and consultant $consultationName on Advisora App for all your financial needs.\n" +"https://www.advisora.example/consultant/index/$consultationId"
            shareTextToWhatsApp(msg)

        }

        // Follow and unfollow each send one request. The visible button swaps only when the server
        // reports success, so a failed call leaves the current state on screen.
        followbtn.setOnClickListener{

            addFollowerByUser_ConsultantId()

        }
        unFollowbtn.setOnClickListener {

            deleteFollower()

        }

        // Opens a bottom dialog with the rating breakdown chart, the review list and a button to
        // add a rating. The guard below stops it until a profile response has succeeded.
        seeall.setOnClickListener {

            // getConsultantProfileData assigns displayProfileUrl, consultantNameRating,
            // ratingBarHighpopUps and conWorkDoneUps before barChartHorizontalUps. So once this
            // field is initialized, every other field this handler and the rate dialog read is
            // initialized too. Reading any of them earlier would throw.
            if (!::barChartHorizontalUps.isInitialized) {
                Toast.makeText(this, "Please Try Again", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // A new list for each opening of the dialog, filled by the rating-list callback below.
            val consultantRatingList = ArrayList<Consultancy_RatingListModel>()
            val builder = AlertDialog.Builder(this)
            val dialogView = LayoutInflater.from(this).inflate(R.layout.consultant_profilerating, null)

            // Set the custom layout for the dialog
            builder?.setView(dialogView)
            // Because the dialog is not cancelable, neither a tap outside nor the back key closes
            // it. Only its back button or a rating result does.
            builder?.setCancelable(false)

            // Show the dialog
            val dialog = builder?.create() // Use create() method to get the dialog instance
            // The transparent window background, bottom gravity and DialogAnimation style place
            // the dialog at the bottom of the screen with that window animation. Assigning the
            // attributes back to the window applies the gravity change.
            dialog?.window?.setBackgroundDrawable(colorDrawable)
            dialog?.window?.attributes =dialog?.window?.attributes?.apply { gravity = android.view.Gravity.BOTTOM }
            dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
            dialog?.show()

            // The dialog layout reuses ids from the screen layout, but these lookups go through
            // dialogView, so they find the dialog's own views.
            val popupName=dialogView?.findViewById<TextView>(R.id.textView37)
            val popupRatingBar=dialogView?.findViewById<RatingBar>(R.id.ratingBar)
            val popupWorkDone=dialogView?.findViewById<TextView>(R.id.consultantworkdone)
            val popupBarChart=dialogView?.findViewById<HorizontalBarChartView>(R.id.barChartHorizontal)
            val popupRatingNotFound=dialogView?.findViewById<TextView>(R.id.ratingnot_found)
            val popupBackButton=dialogView?.findViewById<ImageView>(R.id.backtoscreen)
            val popupRateButton=dialogView?.findViewById<TextView>(R.id.textView48)
            val popupRatingRecycler=dialogView?.findViewById<RecyclerView>(R.id.ratingRecyclearview)

            // The layout manager is set now because the adapter only arrives later from the
            // rating-list callback.
            popupRatingRecycler?.layoutManager = LinearLayoutManager(dialogView.context)
            popupRatingRecycler?.setHasFixedSize(true)


            // ratingBarHighpopUps, conWorkDoneUps and barChartHorizontalUps are lateinit and are
            // assigned only in the success path of getConsultantProfileData. This dialog therefore
            // opens only after that response has arrived. A missing or non-numeric rating shows as
            // 0 stars.
            popupName?.text=ratingBarHighpopUps
            popupRatingBar?.rating=ratingBarHighpopUps.toFloatOrNull() ?: 0f
            popupWorkDone?.text=conWorkDoneUps
            popupBackButton?.setOnClickListener {
                dialog?.dismiss()
            }

            // Opens a second non-cancelable dialog above the ratings dialog. Both dialog
            // references stay in scope, so every submission outcome can close both at once.
            popupRateButton?.setOnClickListener {

                val builder = AlertDialog.Builder(this)
                val dialogView = LayoutInflater.from(this).inflate(R.layout.rate_this_consultant, null)

                // Set the custom layout for the dialog
                builder?.setView(dialogView)
                builder?.setCancelable(false)

                // Show the dialog
                val rateThisConsultantDialog = builder?.create() // Use create() method to get the dialog instance
                rateThisConsultantDialog?.window?.setBackgroundDrawable(colorDrawable)
                rateThisConsultantDialog?.window?.attributes =rateThisConsultantDialog?.window?.attributes?.apply { gravity = android.view.Gravity.BOTTOM }
                rateThisConsultantDialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
                rateThisConsultantDialog?.show()

                val close_rate_button = dialogView?.findViewById<TextView>(R.id.textView85  )
                val txtNameRateThisConsultant = dialogView?.findViewById<TextView>(R.id.textView82)
                val txtImgRateThisConsultant = dialogView?.findViewById<ImageView>(R.id.displayprofileCircularimg)
                val txtUserRateThisConsultant = dialogView?.findViewById<TextView>(R.id.textView822)
                val txtFeedbackTextNewRating = dialogView?.findViewById<EditText>(R.id.descTextText)
                val btnSubmitNewRating = dialogView?.findViewById<TextView>(R.id.textView84)
                val rateThisConsultantRatingBar = dialogView?.findViewById<RatingBar>(R.id.rb_rating)
                val progressBarRating = dialogView?.findViewById<ProgressBar>(R.id.progressBar10)

                // The name comes from the profile response, which the see-all guard has already
                // required.
                txtNameRateThisConsultant?.text= consultantNameRating
                // Load the image using Glide if the context is valid

                if (!this@ConsultantProfile.isFinishing && !this@ConsultantProfile.isDestroyed && txtImgRateThisConsultant != null) {
                    // The image loads only while the activity is neither finishing nor destroyed,
                    // and only for a non-empty address that starts with http in any letter case.
                    // Otherwise the layout's default image stays.
                    val url1 = displayProfileUrl
                    if (url1.length > 0) {
                        val lowerCaseUrl1 = url1.lowercase(Locale.ROOT)
                        if (lowerCaseUrl1.startsWith("http") || lowerCaseUrl1.startsWith("https")) {
                            Glide.with(txtImgRateThisConsultant.context).load(displayProfileUrl)
                                .into(txtImgRateThisConsultant)
                        }
                    }

                }


                // Shows the signed-in user's name from the session as the author of the rating.
                txtUserRateThisConsultant?.text = login.userDetails?.get("name")
                close_rate_button?.setOnClickListener {
                    rateThisConsultantDialog?.dismiss()
                }
                // With stepSize 0.5 the bar yields 0, 0.5, 1 and so on up to 5. Each change shows
                // a toast with the chosen value, for example Rating: 3.5.
                rateThisConsultantRatingBar?.apply {
                    // Set initial rating (0 to 5 stars)
                    rating = 0f

                    // Allow half-star ratings
                    stepSize = 0.5f

                    // Listen for rating changes
                    onRatingBarChangeListener =
                        RatingBar.OnRatingBarChangeListener { _, ratingValue, _ ->
                            // Show the selected rating
                            Toast.makeText(
                                this@ConsultantProfile,
                                "Rating: $ratingValue",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                }

                btnSubmitNewRating?.setOnClickListener {
                    // The feedback is trimmed before validation, so text made only of spaces
                    // counts as empty. It then shows the error message and sends no request.
                    val (isDataValid, errorMessage) = RatingDescValidate(
                        txtFeedbackTextNewRating?.text.toString().trim())
                    if (isDataValid) {
                        if (progressBarRating != null) {
                            progressBarRating.visibility = View.VISIBLE
                        }
                        // Submit the rating to the API
                        val retrofitAPI = ApiUtils.apiService
                        // Request body: user_id is the consultant being rated, cust_id is the
                        // signed-in user, rating is the bar value as text such as 3.5, and
                        // feedback is the trimmed text.
                        val json = JsonObject()
                        json.addProperty("user_id", consultantId)
                        json.addProperty("feedback", txtFeedbackTextNewRating?.text.toString().trim())
                        json.addProperty("rating", rateThisConsultantRatingBar?.rating?.toString())
                        json.addProperty("cust_id", login.userDetails?.get("id"))

                        retrofitAPI.getConsultantRatingByUser(json).enqueue(object :
                            Callback<ConsultantRatingByUser> {
                            override fun onResponse(
                                call: Call<ConsultantRatingByUser>,
                                response: Response<ConsultantRatingByUser>
                            ) {
                                if (response.isSuccessful) {
                                    // success 1 means the rating was stored, 0 means this user has
                                    // already rated the consultant, and any other value asks to
                                    // retry. Every branch hides the progress bar and closes both
                                    // dialogs.
                                    if (response.body()!!.success == 1) {
                                        progressBarRating?.visibility = View.GONE
                                        Toast.makeText(
                                            this@ConsultantProfile,
                                            "Thank you for your valuable feedback.",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        rateThisConsultantDialog?.dismiss()
                                        dialog?.dismiss()
                                    }else if(response.body()!!.success == 0){
                                        progressBarRating?.visibility = View.GONE
                                        Toast.makeText(
                                            this@ConsultantProfile,
                                            "Feedback already exists",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        rateThisConsultantDialog?.dismiss()
                                        dialog?.dismiss()

                                    } else {
                                        progressBarRating?.visibility = View.GONE
                                        Toast.makeText(
                                            this@ConsultantProfile,
                                            "Please Try Again",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        rateThisConsultantDialog?.dismiss()
                                        dialog?.dismiss()

                                    }
                                } else {
                                    // A non-2xx response gets the same retry toast and closing as
                                    // an unknown success code.
                                    progressBarRating?.visibility = View.GONE
                                    Toast.makeText(
                                        this@ConsultantProfile,
                                        "Please Try Again",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    rateThisConsultantDialog?.dismiss()
                                    dialog?.dismiss()
                                }
                            }
                            // A network failure closes both dialogs with only a log entry and no
                            // toast.
                            override fun onFailure(call: Call<ConsultantRatingByUser>, t: Throwable) {
                                progressBarRating?.visibility = View.GONE
                                Log.w("BTAGG", "post registration to API f " + t.message)
                                rateThisConsultantDialog?.dismiss()
                                dialog?.dismiss()
                            }
                        })

                    }else {
                        Toast.makeText(this@ConsultantProfile, errorMessage, Toast.LENGTH_SHORT).show()
                    }
                }

            }

            // An empty rating leaves the popup chart and the not-found text as the layout defines
            // them.
            if(barChartHorizontalUps.isNotEmpty()){
                // A non-numeric rating counts as 0. The range is inclusive: 1 and 5 both show the
                // chart. A rating of 0 hides the chart and shows the not-found text.
                val isBetween1And5 = (barChartHorizontalUps.toFloatOrNull() ?: 0f) in 1f..5f
                // This branch runs only when the stored rating passed the same 1 to 5 test in
                // getConsultantProfileData, the branch that also assigned ratingValues1 to
                // ratingValues5.
                if(isBetween1And5){
                    val ratingValue1 =ratingValues1.toFloatOrNull()?:0f
                    val ratingValue2 =ratingValues2.toFloatOrNull()?:0f
                    val ratingValue3 =ratingValues3.toFloatOrNull()?:0f
                    val ratingValue4 =ratingValues4.toFloatOrNull()?:0f
                    val ratingValue5 =ratingValues5.toFloatOrNull()?:0f

                    // linkedMapOf keeps insertion order, so the bars are drawn from 1 star to 5
                    // stars. For example, counts 2, 0, 1, 4 and 9 give five bars in that order.
                    val data = linkedMapOf(
                        "1 Star" to ratingValue1,
                        "2 Stars" to ratingValue2,
                        "3 Stars" to ratingValue3,
                        "4 Stars" to ratingValue4,
                        "5 Stars" to ratingValue5,
                    )
                    // The duration is set before animate, so the popup chart plays for 1500 ms.
                    popupBarChart?.animation?.duration = animationDuration
                    popupBarChart?.animate(data)

                }else{
                    popupBarChart?.visibility=View.GONE
                    popupRatingNotFound?.visibility=View.VISIBLE
                }
            }

            // The review list is fetched each time the dialog opens, keyed by the consultant id.
            val retrofitAPI = ApiUtils.apiService

            val json = JsonObject()
            json.addProperty("user_id", consultantId)

            Log.w("BTAG", "Map $json")

            retrofitAPI.getConsultantRatingList(json).enqueue(object : Callback<ConsultantRatingListModel> {

                override fun onResponse(
                    call: Call<ConsultantRatingListModel>,
                    response: Response<ConsultantRatingListModel>
                ) {
                    if (response.isSuccessful) {

                        // On success 1 with a non-null list, the entries fill the list and a new
                        // adapter is attached. A null list leaves the recycler empty, other codes
                        // show a retry toast, and a non-2xx response changes nothing.
                        if ( response.body()!!.success == 1) {

                            val consultantRatingDataList = response.body()?.rating


                            if (consultantRatingDataList != null) {
                                consultantRatingList.clear()
                                consultantRatingList.addAll(consultantRatingDataList)
                                popupRatingRecycler?.adapter = ConsultantRatingAdapter(consultantRatingList,this@ConsultantProfile)
                            }

                        } else {
                            Toast.makeText(this@ConsultantProfile, "Please Try Again", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onFailure(call: Call<ConsultantRatingListModel>, t: Throwable) {
                    Log.w("BTAGG", "post registration to API f " + t.message)
                }
            })

        }


    }

    //share intent on WhatsApp
    fun shareTextToWhatsApp(message: String) {
        // Checks that an activity in the named package can take a plain-text send before adding
        // the text. The catch covers an activity that goes away between the check and the launch.
        // Both failure paths show the same toast.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.setPackage("com.whatsapp")
        if (intent.resolveActivity(packageManager) != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs on every return to the foreground, so the profile data and follow state are refreshed
     * each time. The similar list loads only in onCreate.
     */
    override fun onStart() {
        super.onStart()

        //loading consultant data
        getConsultantProfileData()
        followerStatus()

    }

    //loading profile consultant data from API
    fun getConsultantProfileData() {

        // Fetches the consultant profile and fills the header, counters, rating bars, chart and
        // verified icon, and stores the texts the ratings dialog reads later. A failure, a non-2xx
        // response or a success code other than 1 leaves the screen unchanged.
        val retrofitAPI = ApiUtils.apiService

        val json = JsonObject()
        json.addProperty("user_id", consultantId)

        Log.w("BTAG", "Map $json")

        retrofitAPI.getProfileBusiness(json).enqueue(object : Callback<BusinessProfileResponseModel> {

            override fun onResponse(
                call: Call<BusinessProfileResponseModel>,
                response: Response<BusinessProfileResponseModel>
            ) {
                if (response.isSuccessful) {

                    if ( response.body()!!.success == 1) {

                        val profile =  response.body()?.profile

                        // A null or empty image address keeps the layout's default image. A value
                        // that does not start with http is skipped too, and the load runs only
                        // while the activity is alive.
                        val url =profile?.profile_img
                        if(url.isNullOrEmpty()){

                        }else{
                            val lowerCaseUrl = url.lowercase(Locale.ROOT)
                            if (lowerCaseUrl.startsWith("http") || lowerCaseUrl.startsWith("https")) {
                                if (!isFinishing && !isDestroyed) {
                                    Glide.with(displayProfile.context)
                                        .load(url) // Resource to load (can be URL or local file)
                                        .into(displayProfile)
                                }
                            }
                        }

                        displayProfileUrl = profile?.profile_img.toString()

                        // The same transformed name goes to the screen and to the rate dialog
                        // title, so the two always match.
                        consultantName.text = getFirstName(profile?.name.toString())
                        consultantNameRating = getFirstName(profile?.name.toString())
                        consultantProfession.text= getFirstName(profile?.profession.toString())
                        consultantLanguage.text= profile?.language
                        consultantQualification.text= profile?.qualification
                        // Joins address, city, pin code, state and country with commas, for
                        // example 12 Main Road, Springfield, 100001, Central State, Examplestan.
                        consultantAdddress.text= profile?.address+", "+profile?.city_name+", "+profile?.pincode+", "+profile?.state_name+", "+profile?.country_name
                        consultantAboutUs.text= profile?.about_us.toString()
                        // Shown as Exp- 5 Years for an experience value of 5.
                        experienceConsultant.text= "Exp- "+profile?.experience.toString()+" Years"
                        // Requires profile to be present. A missing or non-numeric rating shows
                        // as 0 stars.
                        rating.rating=profile!!.rating?.toFloatOrNull() ?: 0f
                        ratingNoProfile.text=profile.rating.toString()
                        consultantWork.text= profile.work_done.toString()
                        consultantworkdone.text= profile.work_done.toString()
                        ratingBarHigh.rating=profile.rating?.toFloatOrNull() ?: 0f
                        // Each counter is shown with a mins suffix, for example 30 mins for a chat
                        // value of 30.
                        chatCountss.text= profile.chat+" mins"
                        callCounts.text= profile.call+" mins"
                        videoCallCounts.text= profile.video+" mins"

                        // Kept for the ratings dialog, which reads these texts instead of the
                        // views.
                        ratingBarHighpopUps=profile.rating.toString()
                        conWorkDoneUps= profile.work_done.toString()

                        //set Data for chart
                        barChartHorizontalUps = profile.rating.orEmpty()
                        // A missing rating is stored as empty text. Only an empty rating skips the
                        // chart.
                        if (barChartHorizontalUps.isNullOrEmpty()) {

                        } else {

                            // Parsed once for the range test below. The per-star values r1 to r5
                            // are parsed the same way, with non-numeric text counted as 0.
                            val ratingFloat = barChartHorizontalUps.toFloatOrNull()

                            val ratingValue1 = profile.r1!!.toFloatOrNull() ?: 0f
                            val ratingValue2 = profile.r2!!.toFloatOrNull() ?: 0f
                            val ratingValue3 = profile.r3!!.toFloatOrNull() ?: 0f
                            val ratingValue4 = profile.r4!!.toFloatOrNull() ?: 0f
                            val ratingValue5 = profile.r5!!.toFloatOrNull() ?: 0f

                            // A non-numeric rating counts as 0 and shows the not-found text.
                            val isBetween1And5 = (ratingFloat ?: 0f) in 1f..5f
                            // For a rating of 4.2 the chart animates five bars. For 0 or 6 the
                            // chart is hidden and the not-found text is shown. The per-star texts
                            // are saved only in this branch, matching the range test the ratings
                            // dialog repeats.
                            if (isBetween1And5) {

                                val data = linkedMapOf(
                                    "1 Star" to ratingValue1,
                                    "2 Stars" to ratingValue2,
                                    "3 Stars" to ratingValue3,
                                    "4 Stars" to ratingValue4,
                                    "5 Stars" to ratingValue5,
                                )

                                barChartHorizontal.animate(data)
                                barChartHorizontal.animation.duration = animationDuration
                                ratingValues1=profile.r1.toString()
                                ratingValues2=profile.r2.toString()
                                ratingValues3=profile.r3.toString()
                                ratingValues4=profile.r4.toString()
                                ratingValues5=profile.r5.toString()

                            } else {
                                barChartHorizontal.visibility = View.GONE
                                ratingNot.visibility=View.VISIBLE

                            }
                        }

                        // The verified icon appears only when ustatus equals Active exactly. Any
                        // other value, a difference in letter case, or null hides it.
                        val userStatus=profile.ustatus
                        if(userStatus=="Active"){

                            verifiedIcon.visibility=View.VISIBLE

                        }else{

                            verifiedIcon.visibility=View.GONE
                        }
                    }
                }
            }
            override fun onFailure(call: Call<BusinessProfileResponseModel>, t: Throwable) {
                Log.w("BTAGG", "post registration to API f " + t.message)
            }
        })


    }

    /**
     * Returns the whole input with only its first character uppercased, so tax advisor gives Tax
     * advisor. An empty string returns empty.
     */
    fun getFirstName(fullName: String): String {
        return if (fullName.isNotEmpty()) {
            val firstName = fullName[0].uppercaseChar() + fullName.substring(1)
            firstName
        } else {
            ""
        }
    }

    //loading consultant list from API
    fun getHomeConsultantList() {
        // Loads the consultant list for the similar-profiles row. A success code other than 1
        // shows a retry toast, and failures are only logged.
        val retrofitAPI = ApiUtils.apiService
        retrofitAPI.getConsultantList().enqueue(object : Callback<ConsultancyResponseModel> {
            override fun onResponse(
                call: Call<ConsultancyResponseModel>,
                response: Response<ConsultancyResponseModel>
            ) {
                if (response.isSuccessful) {

                    if ( response.body()!!.success == 1) {

                        val dashboardConsultant =  response.body()?.consultacy_list!!

                        consultantList.clear()
                        consultantList.addAll(dashboardConsultant)
                        // The recycler is looked up when the response arrives, and each response
                        // attaches a new adapter over the refilled list.
                        findViewById<RecyclerView>(R.id.consultantprofileHomeListRecyclerview).adapter = ConsultantSimilarProfileListAdapter(consultantList, this@ConsultantProfile)

                    } else {
                        Toast.makeText(this@ConsultantProfile, "Please Try Again", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            override fun onFailure(call: Call<ConsultancyResponseModel>, t: Throwable) {
                Log.w("BTAGG", "post registration to API f " + t.message)
            }
        })

    }

    fun addFollowerByUser_ConsultantId() {

        // Sends the signed-in user as user_id and the consultant as buser_id. Only success 1 swaps
        // to the unfollow button and shows a toast; other codes and failures change nothing on
        // screen.
        val retrofitAPI = ApiUtils.apiService

        val json = JsonObject()
        json.addProperty("user_id", login.userDetails?.get("id"))
        json.addProperty("buser_id",consultantId)

        Log.w("BTAG", "Map $json")

        retrofitAPI.addFollower(json).enqueue(object : Callback<UpdateProfileResponseModel> {
            override fun onResponse(call: Call<UpdateProfileResponseModel>, response: Response<UpdateProfileResponseModel>) {
                if (response.isSuccessful) {
                    if (response.body()!!.success == 1) {

                        //after Api Call
                        followbtn.visibility=View.GONE
                        unFollowbtn.visibility=View.VISIBLE
                        Toast.makeText(this@ConsultantProfile, "You are now following ${consultantName.text}", Toast.LENGTH_SHORT).show()

                    }
                }
            }

            override fun onFailure(call: Call<UpdateProfileResponseModel>, t: Throwable) {
                Log.w("BTAGG", "post registration to API f " + t.message)
            }
        })

    }

    fun deleteFollower(){

        // Works like addFollowerByUser_ConsultantId but calls deleteFollower. Success 1 shows the
        // follow button again.
        val retrofitAPI = ApiUtils.apiService

        val json = JsonObject()
        json.addProperty("user_id", login.userDetails?.get("id"))
        json.addProperty("buser_id",consultantId)

        Log.w("BTAG", "Map $json")

        retrofitAPI.deleteFollower(json).enqueue(object : Callback<UpdateProfileResponseModel> {
            override fun onResponse(call: Call<UpdateProfileResponseModel>, response: Response<UpdateProfileResponseModel>) {
                if (response.isSuccessful) {
                    if (response.body()!!.success == 1) {

                        //after Api Call
                        followbtn.visibility=View.VISIBLE
                        unFollowbtn.visibility=View.GONE
                        Toast.makeText(this@ConsultantProfile, "You have now unfollow ${consultantName.text}", Toast.LENGTH_SHORT).show()


                    }
                }
            }

            override fun onFailure(call: Call<UpdateProfileResponseModel>, t: Throwable) {
                Log.w("BTAGG", "post registration to API f " + t.message)
            }
        })

    }

    fun followerStatus(){

        // Asks whether the signed-in user follows this consultant. Success 1 shows the unfollow
        // button, 0 shows the follow button, and any other code or a failure leaves both buttons
        // as they were.
        val retrofitAPI = ApiUtils.apiService

        val json = JsonObject()
        json.addProperty("user_id", login.userDetails?.get("id"))
        json.addProperty("buser_id",consultantId)

        Log.w("BTAG", "Map $json")

        retrofitAPI.checkFollowerStatus(json).enqueue(object : Callback<UpdateProfileResponseModel> {
            override fun onResponse(call: Call<UpdateProfileResponseModel>, response: Response<UpdateProfileResponseModel>) {
                if (response.isSuccessful) {
                    if (response.body()!!.success == 1) {

                        followbtn.visibility=View.GONE
                        unFollowbtn.visibility=View.VISIBLE

                    }else if(response.body()!!.success == 0){

                        followbtn.visibility=View.VISIBLE
                        unFollowbtn.visibility=View.GONE

                    }
                }
            }

            override fun onFailure(call: Call<UpdateProfileResponseModel>, t: Throwable) {
                Log.w("BTAGG", "post registration to API f " + t.message)
            }
        })
    }

    /**
     * Accepts any non-empty input. The caller trims first, so feedback made only of whitespace
     * fails and its error text is shown as a toast.
     */
    fun RatingDescValidate(input: String): Pair<Boolean, String> {
        return when {
            input.isNotEmpty() -> Pair(true, "Valid Name .")
            else -> Pair(false, "Form cannot be empty.")
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Routes the same way as the back arrow listener in onCreate.
        if(intent.getStringExtra("ConsultantServiceFinish").toString()=="finish"){
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }else{
            val intentHome = Intent(this, Home::class.java)
            startActivity(intentHome)
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

}
