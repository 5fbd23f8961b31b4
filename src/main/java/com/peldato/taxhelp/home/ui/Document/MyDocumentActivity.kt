/*
 * Lists the logged-in customer's documents. The customer id comes from LoginSession's user
 * details, MyDocumentViewModel fetches the documents on each start, and the observed
 * myDocumentList decides whether the recycler or an empty-state image is shown. The status bar is
 * turned white on creation, and both the back arrow and the system back button open Home with a
 * slide transition.
 */
package com.peldato.taxhelp.home.ui.Document

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.ui.Document.docAdapter.myDocAdapter

class MyDocumentActivity : AppCompatActivity() {
    private var previousStatusBarColor: Int = 0
    private lateinit var customerRecycler: RecyclerView
    private lateinit var noDataimg: ImageView

    private val documentViewModel: MyDocumentViewModel by viewModels()
    lateinit var login: LoginSession


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_document)
        // Keeps the window's status bar color from before it is set to white.
        previousStatusBarColor = window.statusBarColor
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)


        login = LoginSession(this)



        customerRecycler = findViewById(R.id.documentRecyclerviewactivitygroup)
        customerRecycler.layoutManager = LinearLayoutManager(this)
        customerRecycler.setHasFixedSize(true)
        noDataimg = findViewById(R.id.nodocDataImageView)

        val backTo = findViewById<ImageView>(R.id.backtoscreen)
        backTo.setOnClickListener{
            startActivity(Intent(this, Home::class.java))
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        // The observer is registered in onCreate, so each list posted by the load in onStart
        // reaches it. A new adapter replaces the old one on every update.
        documentViewModel.myDocumentList.observe(this) {
            // Both views are toggled together, so only one of the list and the placeholder is
            // visible at a time.
            if (it != null && it.isNotEmpty()) {
                customerRecycler.adapter =
                    myDocAdapter(it, this)
                noDataimg.visibility = View.GONE
                customerRecycler.visibility = View.VISIBLE
            } else {
                noDataimg.visibility = View.VISIBLE
                customerRecycler.visibility = View.GONE
            }
        }


    }

    override fun onStart() {
        super.onStart()
        // If there is no user-details map or no "id" entry, toString turns the null into the text
        // "null", and that text is sent as the customer id.
        val customerId = login.userDetails?.get("id")
        documentViewModel.getMyDocument(customerId.toString())
    }


    override fun onBackPressed() {
        super.onBackPressed()
        val backHome = Intent(this, Home::class.java)
        startActivity(backHome)
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
