/*
 * Shows the services of one service group, whose id arrives in the servicegroupId extra. onStart
 * sends that id to the view model; its services LiveData fills the list and its error LiveData
 * appears as a toast. How the screen is left depends on the viewAll extra. Only the exact string
 * yes makes the back arrow and the back button just finish, returning to whatever opened this
 * screen. Any other value, including an absent extra (which toString turns into the text null),
 * opens Home first.
 */
package com.peldato.taxhelp.home.service.ServiceGroup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.service.GroupAdapter.ServiceGroupNameListAdp

class ServiceNameList : AppCompatActivity() {
    private val serviceViewModel : ServiceNameListViewModel by viewModels()
    private lateinit var serviceGroupProvider: RecyclerView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_name_list)

        serviceGroupProvider = findViewById<RecyclerView>(R.id.serviceRecyclerviewactivitygroup)
        serviceGroupProvider.layoutManager = LinearLayoutManager(this)
        serviceGroupProvider.setHasFixedSize(true)
        val image = findViewById<ImageView>(R.id.noServicegroupDataImageView)
        findViewById<ImageView>(R.id.backtoscreen).setOnClickListener {
            if (intent.getStringExtra("viewAll").toString() == "yes"){
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }else{
                startActivity(Intent(this,Home::class.java))
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
        // A non-empty list gets a fresh adapter; a null or empty one only reveals the placeholder
        // image.
        serviceViewModel.services.observe(this){
            if (it!==null && it.isNotEmpty()) {
                serviceGroupProvider.adapter = ServiceGroupNameListAdp(it,this)
                image.visibility = View.GONE
            }else{
                image.visibility = View.VISIBLE
            }
        }
        // Each message the view model posts, whether it reports a refused response or network
        // failure text, appears as a short toast.
        serviceViewModel.error.observe(this){
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStart() {
        super.onStart()
        // The servicegroupId extra must be present, because the !! throws a NullPointerException
        // when it is missing, before any request is made.
        serviceViewModel.fetchGUIServices(intent.getStringExtra("servicegroupId")!!.toString())
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (intent.getStringExtra("viewAll").toString() == "yes"){
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }else{
            startActivity(Intent(this,Home::class.java))
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
