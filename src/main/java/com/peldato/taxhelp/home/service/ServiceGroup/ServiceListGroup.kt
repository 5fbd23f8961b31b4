/*
 * Lists all service groups, and leaving this screen always leads to Home. onStart asks the view
 * model to load the groups. The observer set up in onCreate then swaps in a new adapter, or shows
 * the placeholder image when the result is null or empty. Both the back arrow and the system back
 * button start Home, finish this activity and play the same slide-left animation, so leaving
 * always opens Home rather than the screen that opened this one.
 */
package com.peldato.taxhelp.home.service.ServiceGroup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.service.GroupAdapter.ServiceGroupAdapterListAdp

class ServiceListGroup : AppCompatActivity() {
    private val serviceGroupViewModel : serviceGroupViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_list_group)
        val recyclerView = findViewById<RecyclerView>(R.id.serviceRecyclerviewactivitygroup)
        val image = findViewById<ImageView>(R.id.noServicegroupDataImageView)
        recyclerView.layoutManager =LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        findViewById<ImageView>(R.id.backtoscreen).setOnClickListener {
            startActivity(Intent(this,Home::class.java))
            finish()
            overridePendingTransition(com.peldato.taxhelp.R.anim.slide_in_left, com.peldato.taxhelp.R.anim.slide_out_right)
        }
        serviceGroupViewModel.serviceGroupsLists.observe(this){
            try {
                if (it!==null && it.isNotEmpty()) {
                    image.visibility = View.GONE
                    recyclerView.adapter = ServiceGroupAdapterListAdp(it, this)
                }else{
                    image.visibility = View.VISIBLE
                }
            }catch (e:Exception){}
        }
    }

    /**
     * This runs on every return to the foreground, so the groups are reloaded each time the screen
     * becomes visible again.
     */
    override fun onStart() {
        super.onStart()
        serviceGroupViewModel.getServiceGroup()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this,Home::class.java))
        finish()
        overridePendingTransition(com.peldato.taxhelp.R.anim.slide_in_left, com.peldato.taxhelp.R.anim.slide_out_right)
    }
}
