/*
 * Shows the services inside one group. The activity reads a display name and a slug from its
 * intent extras, asks its view model to fetch services for that slug each time it starts, and
 * redraws the list whenever the view model's services LiveData changes. The observer is registered
 * in onCreate, before the first fetch in onStart, so the first result is not missed.
 */
package com.peldato.taxhelp.home.service.ServiceGroup

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.home.ui.home.HomeAdapter.ServiceGroupListAdapter

class ServiceGroupInsideList : AppCompatActivity() {
    private val serviceGroupInsideViewModel : serviceGroupInsideListViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_group_inside_list)
        val recyclerView = findViewById<RecyclerView>(R.id.serviceRecyclerviewinsidegroup)
        val noservicedata = findViewById<ImageView>(R.id.noServicegroupDataImageView)
        recyclerView.layoutManager =  LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        findViewById<TextView>(R.id.textView8grouptitle).text = intent.getStringExtra("service_name").toString()
        // A null or empty list only shows the placeholder image. Any other list gets a new
        // adapter, built with two empty strings as its last arguments.
        serviceGroupInsideViewModel.services.observe(this){
            try {
                if (it != null && it.isNotEmpty()){
                    noservicedata.visibility = View.GONE
                    recyclerView.adapter = ServiceGroupListAdapter(it,
                        this,"","")
                }else{
                    noservicedata.visibility = View.VISIBLE
                }
            }catch (e:Exception){}
        }
    }

    override fun onStart() {
        super.onStart()
        serviceGroupInsideViewModel.fetchGUSIServices(intent.getStringExtra("slugData").toString())
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
