/*
 * Lists one row per entry of categorySet, showing the category image and name. The full
 * notification list is kept only for click handling. A tap filters that list to the row's
 * cate_name and starts SelfWayRecListInsideActivity with the result as a serializable ArrayList.
 * Row order follows the set's iteration order, which is rebuilt as a list on every bind.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialSelfWay.initialSelfWayListAdp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.InitialDashboard.ui.initialSelfWay.SelfWayRecListInsideActivity
import com.peldato.taxhelp.R
import com.peldato.taxhelp.models.SelfWayNotificationItemInner
import com.peldato.taxhelp.models.SelfWaySetsNotificationItem
import com.bumptech.glide.Glide

/**
 * arrayList and categorySet are expected to come from the same fetch. Otherwise a category row can
 * open an empty filtered list.
 */
class selfWayNameListAdp(private val arrayList: List<SelfWayNotificationItemInner>, private val context: Context,private val categorySet: Set<SelfWaySetsNotificationItem>) : RecyclerView.Adapter<selfWayNameListAdp.ChildHolder>() {
    val colorDrawable: ColorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var selfwayProfileGroup: ImageView
        lateinit var selfwayText: TextView
        lateinit var groupSelfwayRelativeLayout: LinearLayout

        init {
            selfwayProfileGroup = itemView.findViewById<View>(R.id.selfwayProfile) as ImageView
            selfwayText = itemView.findViewById<View>(R.id.selfwayText) as TextView
            groupSelfwayRelativeLayout = itemView.findViewById<View>(R.id.viewSelfWayProviderGroupList) as LinearLayout

        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.selfway_list_activity, parent, false)
        return ChildHolder(view)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        // Index-based access needs a list, and each call rebuilds it from the set's current
        // iteration order.
        val uniqueCategories = categorySet.toList() // Convert the category set to a list for indexed access
        // getItemCount returns the set size, so this holds for every position RecyclerView asks
        // for. The else branch only covers a set that shrank after the count was taken.
        if (position < uniqueCategories.size) {
            val ntficationItem = uniqueCategories[position]

            // Because && binds tighter than ||, and any string starting with "https" also starts
            // with "http", Glide loads the image exactly when nimage, lowercased, starts with
            // "http". Otherwise no image is requested.
            if(ntficationItem.nimage!="" && ntficationItem.nimage?.lowercase()?.startsWith("https") == true || ntficationItem.nimage?.lowercase()?.startsWith("http") == true) {
                Glide.with(context).load(ntficationItem.nimage)
                    .into(holder.selfwayProfileGroup)
            }
            holder.selfwayText.text = ntficationItem.cate_name ?: ""

        holder.groupSelfwayRelativeLayout.setOnClickListener {
            // The filter compares cate_name by equality, so items whose cate_name is null all
            // match a category whose cate_name is null.
            val filteredList = arrayList.filter { it.cate_name == ntficationItem.cate_name }
            val intent = Intent(context, SelfWayRecListInsideActivity::class.java)
            // Wrapping the result in an ArrayList makes it Serializable for putExtra. The
            // receiving activity casts it back with getSerializableExtra.
            intent.putExtra("filteredList", ArrayList(filteredList))
            context.startActivity(intent)
            //Animation
            val activity = context as? Activity
            activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        } else {
            // Hiding the LinearLayout leaves the row's item view in place, even though its content
            // is gone.
            holder.groupSelfwayRelativeLayout.visibility=View.GONE
        }

    }
    override fun getItemCount(): Int {
        return categorySet.count()
    }

    /**
     * Returning the position as the view type means holders are reused only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
