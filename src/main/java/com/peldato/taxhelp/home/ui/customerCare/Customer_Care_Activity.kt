/*
 * Shows the customer-care list. onCreate sets the layout, saves the old status-bar color and tints
 * it yellow, and wires up the recycler and back icon. Each onStart posts a request and fills or
 * hides the list from the reply. Success code 1 with a non-null list shows the recycler with a new
 * adapter over customerCareList; any other code hides it and shows the no-data image. The back
 * icon and system back both open Home with a left-slide transition.
 */
package com.peldato.taxhelp.home.ui.customerCare

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.ServiceInterfaces.APIService
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.ui.customerCare.customerCareAdapter.MyCustomerCareAdapter
import com.peldato.taxhelp.models.CustomerCareResponseModel
import com.peldato.taxhelp.models.cusList
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Customer_Care_Activity : AppCompatActivity() {

lateinit var login: LoginSession
private lateinit var customerRecycler:RecyclerView
/**
 * Backing list that each successful reply clears and refills before it is handed to a new adapter.
 */
private val customerCareList = mutableListOf<cusList>()
private lateinit var noDataimg:ImageView
    private var previousStatusBarColor: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_customer_care)

    // Captured before the yellow tint is applied.
    previousStatusBarColor = window.statusBarColor
    window.statusBarColor = ContextCompat.getColor(this, R.color.yellow)

    login = LoginSession(this)

        customerRecycler=findViewById(R.id.customerRecyclearList)
        customerRecycler.layoutManager=LinearLayoutManager(this)
        // Tells RecyclerView that changes to the items do not change its own size, so it can skip
        // re-measuring itself.
        customerRecycler.setHasFixedSize(true)
        noDataimg=findViewById(R.id.noDataImageView)


    val  customerbackscreen = findViewById<ImageView>(R.id.customerbackscreen);
    customerbackscreen.setOnClickListener {
        // Starts a new Home instead of popping back to it, then finishes this screen.
        val intent = Intent(this@Customer_Care_Activity, Home::class.java)
        startActivity(intent)
        finish()
        overridePendingTransition(
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }

    }

override fun onStart() {
    super.onStart()
    // Runs on every start, so coming back to this screen fetches the list again.
    getCustomerCare()

}

    fun getCustomerCare(){
        val mAPIService: APIService = ApiUtils.getApiService()
        val payload = JsonObject()
        // The request body is {"type":"U"}.
        payload.addProperty("type","U" )


        mAPIService.getCustomerCareList(payload).enqueue(object :
            Callback<CustomerCareResponseModel> {
            override fun onResponse(
                call: Call<CustomerCareResponseModel>,
                response: Response<CustomerCareResponseModel>
            ) {
                // Non-2xx replies are ignored, and the screen keeps whatever it showed before.
                if(response.isSuccessful){

                    // body()!! throws NullPointerException if a successful reply has no body.
                    val msssage = response.body()!!.success

                    if (msssage == 1) {
                        val dataList = response.body()!!.dataList
                        // With code 1 and a null list, nothing on screen changes.
                        if (dataList != null) {
                            customerRecycler.visibility = View.VISIBLE
                            noDataimg.visibility = View.GONE
                            customerCareList.clear()
                            customerCareList.addAll(dataList)

                            val adapter = MyCustomerCareAdapter(
                                customerCareList,
                                this@Customer_Care_Activity
                            )
                            customerRecycler.adapter = adapter
                        }

                    }
                    else{
                        customerRecycler.visibility=View.GONE
                        customerCareList.clear()
                        noDataimg.visibility=View.VISIBLE
                    }
                }
            }

            // Network or parsing failures are only logged; the list and the no-data image stay as
            // they were.
            override fun onFailure(call: Call<CustomerCareResponseModel>, t: Throwable) {

                Log.w("BTAGG", "post registration to API f " + t.message);


            }

        })
    }
    override fun onBackPressed() {
        // The default back handling runs first; then Home is still started and the same slide
        // transition applied as for the back icon.
        super.onBackPressed()
        startActivity(Intent(this, Home::class.java))
        finish()
        overridePendingTransition(
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }


}
