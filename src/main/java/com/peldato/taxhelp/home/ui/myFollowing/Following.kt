/*
 * Shows the signed-in user's followed consultants in a vertical list, with a placeholder image
 * when there are none. onCreate sets up the views and the session. onStart fetches the list each
 * time the screen becomes visible. The fetch posts the user id and fills followingList, which the
 * row adapter shares by reference, so clearing it and notifying the adapter empties the rows. The
 * back arrow and the back key both open Home and finish this screen with a slide animation.
 */
package com.peldato.taxhelp.home.ui.myFollowing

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
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.ui.myFollowing.MyFollowingAdapter.MyFollowAdapter
import com.peldato.taxhelp.models.MyFollowingProfileList
import com.peldato.taxhelp.models.MyFollowingResponseModel
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Following : AppCompatActivity()
{
    private lateinit var noDataimg : ImageView
    lateinit var login : LoginSession
    private lateinit var myFollowingRecycler : RecyclerView
    private var previousStatusBarColor: Int = 0
    /**
     * One instance is kept across fetches and every adapter gets this same list, so a later
     * clear() reaches rows already shown.
     */
    private val followingList = mutableListOf<MyFollowingProfileList>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_following)


        // Save the current status bar color
        previousStatusBarColor = window.statusBarColor

        // Set the status bar color for this activity
        val newStatusBarColor = ContextCompat.getColor(this, R.color.yellow)
        window.statusBarColor = newStatusBarColor


        // Must be set before onStart, because getMyFollowing reads the user id from it.
        login = LoginSession(this)

        myFollowingRecycler = findViewById(R.id.followingRecyclearList)
        myFollowingRecycler.layoutManager = LinearLayoutManager(this)
        myFollowingRecycler.setHasFixedSize(true)

        noDataimg = findViewById(R.id.noDataImageView)

        val back = findViewById<ImageView>(R.id.followingbackscreen)
        back.setOnClickListener {
            startActivity(Intent(this@Following,Home::class.java))
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)

        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, not only on creation, so the list reloads whenever the user comes
        // back, including when an unfollow reopens this screen.
        getMyFollowing()
    }

    fun getMyFollowing()
    {
        val apiService = ApiUtils.getApiService()

        val input = JsonObject()

        val user = login.userDetails
        // Null when the session has no user details, so the request then carries no usable id.
        val userId = user?.get("id")

        input.addProperty("user_id",userId)


        apiService.getFollowerList(input).enqueue(object : Callback<MyFollowingResponseModel> {
            override fun onResponse(call: Call<MyFollowingResponseModel>, response: Response<MyFollowingResponseModel>) {
                // A non-2xx response changes nothing, and the rows and placeholder stay as they
                // were.
                if (response.isSuccessful)
                {
                    val Successfull = response.body()!!.success
                    if (Successfull == 1) {
                        val followingData: List<MyFollowingProfileList>? = response.body()!!.profileList
                        if (followingData != null) {
                            followingList.clear() // Clear the existing list before adding new data
                            followingList.addAll(followingData)
                            // A new adapter is made on every successful fetch, and the
                            // "serviceFinish" tag makes each row's profile intent carry the
                            // ConsultantServiceFinish extra.
                            myFollowingRecycler.adapter = MyFollowAdapter(followingList,this@Following,"serviceFinish")
                            noDataimg.visibility = if (followingList.isEmpty()) View.VISIBLE else View.GONE
                        } else {
                            followingList.clear()
                            // The adapter is null if no earlier fetch succeeded, and then there is
                            // nothing to refresh.
                            myFollowingRecycler.adapter?.notifyDataSetChanged()
                            noDataimg.visibility = View.VISIBLE
                        }
                    } else {
                        // Any success value other than 1 is treated as having no followed
                        // consultants: earlier rows are cleared.
                        followingList.clear()
                        myFollowingRecycler.adapter?.notifyDataSetChanged()
                        noDataimg.visibility = View.VISIBLE
                    }
                }
            }

            override fun onFailure(call: Call<MyFollowingResponseModel>, t: Throwable) {
                Log.w("BTAGG","post registration to API f ${t.message}")
                // On a network failure, rows from an earlier fetch are kept, and the placeholder
                // shows only if nothing has loaded yet.
                if (followingList.isEmpty()) {
                    noDataimg.visibility = View.VISIBLE
                }
            }
        })
    }


    override fun onBackPressed() {
        // super finishes this screen first, then Home is started with the same slide animation as
        // the back arrow.
        super.onBackPressed()
        startActivity(Intent(this@Following,Home::class.java))
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
