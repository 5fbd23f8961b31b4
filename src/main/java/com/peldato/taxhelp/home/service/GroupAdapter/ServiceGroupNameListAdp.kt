/*
 * Lists service names in a RecyclerView and opens ServiceGroupInsideList for the tapped service.
 * Each row shows service_name, and its click handler passes the slug and the name as the
 * "slugData" and "service_name" extras.
 */
package com.peldato.taxhelp.home.service.GroupAdapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.home.service.ServiceGroup.ServiceGroupInsideList
import com.peldato.taxhelp.models.Service_Gui_ListModel

class ServiceGroupNameListAdp(private val arrayList: List<Service_Gui_ListModel>, private val context: Context)
    : RecyclerView.Adapter<ServiceGroupNameListAdp.ChildHolder>()
{
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    /**
     * This holds the clickable row layout and the name text, both found once per inflated view.
     */
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        var groupServiceRelativeLayout: LinearLayout
        var serviceName: TextView

        init
        {
            groupServiceRelativeLayout = itemView.findViewById(R.id.viewServiceProviderGroupList)
            // text view
            serviceName = itemView.findViewById(R.id.serviceProviderProfessionNamegroup)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, view_type: Int): ChildHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.services_name
                , parent, false)
        return ChildHolder(view)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int)
    {
        val list: Service_Gui_ListModel = arrayList[position]

        // If service_name is null, toString turns it into the text "null" rather than leaving the
        // row blank.
        holder.serviceName.text = list.service_name.toString()

        holder.groupServiceRelativeLayout.setOnClickListener {
            val intent = Intent(context, ServiceGroupInsideList::class.java)
            // Null values are passed as the text "null", not as missing extras.
            intent.putExtra("slugData",list.slug.toString())
            intent.putExtra("service_name",list.service_name.toString())
            context.startActivity(intent)
            // The slide transition runs only when the context is an Activity.
            val activity: Activity? = context as? Activity
            activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    override fun getItemCount(): Int { return arrayList.size }

    /**
     * Using the position as the view type makes each row its own type, so no holder is reused at
     * another position.
     */
    override fun getItemViewType(position: Int): Int { return position }
}
