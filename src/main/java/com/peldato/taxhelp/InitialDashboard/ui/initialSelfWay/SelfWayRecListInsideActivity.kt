/*
 * Shows one category's notification items in a vertical RecyclerView. The items arrive as the
 * "filteredList" serializable extra, which the category adapter attaches when a category row is
 * tapped.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialSelfWay

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.InitialDashboard.ui.initialSelfWay.initialSelfWayListAdp.selfWayNameInsideListAdp
import com.peldato.taxhelp.R
import com.peldato.taxhelp.models.SelfWayNotificationItemInner

class SelfWayRecListInsideActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_way_rec_list_inside)

        val stringArrayList = findViewById<RecyclerView>(R.id.selfwayRecyclerviewa)
        val linearLayoutManager = LinearLayoutManager(this)
        stringArrayList.layoutManager = linearLayoutManager
        stringArrayList.setHasFixedSize(true)

        // The safe cast gives null when the extra is missing or is not an ArrayList. The element
        // type cannot be checked at runtime here.
        val filteredList=intent.getSerializableExtra("filteredList") as? ArrayList<SelfWayNotificationItemInner>

        // With no list, no adapter is set and the RecyclerView stays empty.
        if (filteredList != null) {
            stringArrayList.adapter = selfWayNameInsideListAdp(filteredList, this)
        }

    }
    /**
     * The slide animations mirror the slide_in_right and slide_out_left transition that the
     * category adapter applies when opening this screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Apply transition for back navigation if necessary
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
