package com.peldato.taxhelp.home

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Steps the Home-tab and service tests share. */
object ServiceSteps {

    /** Row [pos] of a list, made and bound by the list's own adapter. */
    fun RecyclerView.row(pos: Int): View {
        val adapter = adapter!!
        val holder = adapter.createViewHolder(this, adapter.getItemViewType(pos))
        adapter.bindViewHolder(holder, pos)
        return holder.itemView
    }

    /** Waits until the list has [count] rows (or, with null, any) and returns it. */
    fun Activity.list(id: Int, count: Int? = null): RecyclerView {
        var list: RecyclerView? = null
        TestApp.waitFor("the list ${resources.getResourceEntryName(id)}") {
            list = findViewById(id)
            val n = list?.adapter?.itemCount ?: 0
            if (count == null) n > 0 else n == count
        }
        return list!!
    }

    /** Opens the Services tab from Home's bottom bar and waits for the services. */
    fun Home.servicesTab(): RecyclerView {
        findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.navigation_service
        return list(R.id.serviceRecyclerview, 12)
    }

    /** The intent the last tap started (inside or outside the app; permission prompts passed over), not launched. */
    fun startedIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = null
        TestApp.waitFor("an activity to start") {
            intent = shadowOf(app).nextStartedActivity
            intent != null && intent!!.action != PackageManager.ACTION_REQUEST_PERMISSIONS
        }
        return intent!!
    }

    fun Intent.opens(type: Class<*>): Intent = apply { assertEquals(type.name, component?.className) }

    /** Pays the open top-up screen with the gateway stand-in switched to paid, as test code may. */
    fun payTopUp(wallet: Activity) {
        TestApp.server.setPaymentsPaid(true)
        wallet.findViewById<View>(R.id.proceedRecharge).performClick()
    }
}
