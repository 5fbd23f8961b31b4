/*
 * Shows the services for a deep-linked service id: the activity reads the "service_id" extra, asks
 * ServiceViewModel to load the matching services each time it starts, and observes
 * serviceLiveDeepLinkData to fill the list or show the empty-state image. The back arrow and the
 * system back button both open Home and finish this screen with a left-slide transition.
 */
package com.peldato.taxhelp.home.ui.DeepLink

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.ui.DeepLink.ServiceDeepLinkAdp.ServiceDLinkAdapter
import com.peldato.taxhelp.home.ui.service.ServiceViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ServiceDeepLinkActivity : AppCompatActivity() {

    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    private lateinit var serviceRecycler: RecyclerView
    private lateinit var noDataimg: ImageView



    private lateinit var serviceViewModel: ServiceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_deep_link)

        serviceRecycler = findViewById(R.id.serviceRecyclerview)
        serviceRecycler.layoutManager = LinearLayoutManager(this)
        serviceRecycler.setHasFixedSize(true)
        noDataimg = findViewById(R.id.noServiceDataImageView)

        val backToScreen = findViewById<ImageView>(R.id.backtoscreen)


        // The view model is scoped to this activity, so it and its LiveData survive rotation. The
        // observer below is registered here in onCreate, before onStart triggers the load.
        serviceViewModel = ViewModelProvider(this)[ServiceViewModel::class.java]









        // Home is started explicitly before finishing, so Home is what appears next whatever the
        // back stack holds.
        backToScreen.setOnClickListener{
            startActivity(Intent(this, com.peldato.taxhelp.home.Home::class.java))
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }


        FirebaseCrashlytics.getInstance().setCustomKey("Screen", "ServiceDeepLink")


        serviceViewModel.serviceLiveDeepLinkData.observe(this) {

            // A null or empty list shows the placeholder image. An adapter is built only when
            // there is at least one service.
            if (it != null && it.isNotEmpty()) {
                val serviceDLink = ServiceDLinkAdapter(it, this, "", "")
                serviceRecycler.adapter = serviceDLink
                noDataimg.visibility = View.GONE
            } else {
                noDataimg.visibility = View.VISIBLE
            }
        }
        var serviceDetails = "serviceId="+intent.getStringExtra("service_id")
        System.out.print(serviceDetails)

    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to the screen reloads the services. If the
        // extra is missing, toString turns the null into the text "null", and that text is what
        // gets sent.
        serviceViewModel.getServicesDeepLink(intent.getStringExtra("service_id").toString())
    }


    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, Home::class.java))
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
