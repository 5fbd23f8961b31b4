/*
 * Lists service groups as rows with an image and a name, and opens ServiceNameList for the tapped
 * group. Each row binds straight from the list at its position. Images load through Glide only
 * when the address starts with http. The click handler passes the group id along with viewAll set
 * to "yes".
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.home.service.ServiceGroup.ServiceNameList
import com.peldato.taxhelp.models.ServiceListModelGroup
import com.bumptech.glide.Glide

/// main group
class ServiceGroupAdapterListAdp(private val arrayList: List<ServiceListModelGroup>, private val context: Context)
    : RecyclerView.Adapter<ServiceGroupAdapterListAdp.ChildHolder>()
{
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    /**
     * The holder looks up the row's image, name and clickable layout once per inflated view, so
     * binding does not search the layout again.
     */
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        var serviceProfileGroup: ImageView
        var serviceName: TextView
        var groupServiceRelativeLayout: LinearLayout

        init
        {
            serviceProfileGroup = itemView.findViewById(R.id.serviceProfilegroup)
            groupServiceRelativeLayout = itemView.findViewById(R.id.viewServiceProviderGroupList)
            // text view
            serviceName = itemView.findViewById(R.id.serviceProviderProfessiongroup)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, view_type: Int): ChildHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.service_group_list_activity
                , parent, false)
        return ChildHolder(view)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int)
    {
        val list: ServiceListModelGroup = arrayList[position]

        // A null image passes this check, but it makes the URL test below false, so nothing is
        // loaded; an empty string also skips loading.
        if ( !list.image.equals(""))
        {
            // Lower-casing makes the scheme test case-insensitive, so an address beginning "HTTPS"
            // also loads, while relative paths and other schemes are not loaded.
            val isValidURL: Boolean = list.image?.toLowerCase()?.startsWith("https") == true || list.image
                ?.toLowerCase()?.startsWith("http") == true;

            if (isValidURL)
            {
                // image Provider
                Glide.with(context)
                    .load(list.image)
                    .into(holder.serviceProfileGroup)
            }
        }

        holder.serviceName.text = list.name.toString()

        holder.groupServiceRelativeLayout.setOnClickListener {
            val intent = Intent(context, ServiceNameList::class.java)
            intent.putExtra("viewAll","yes")
            // The id must be set: a null id throws when the row is tapped, not when it is bound.
            intent.putExtra("servicegroupId",list.id!!.toString())
            context.startActivity(intent)
            // The slide transition applies only when the adapter was built with an Activity
            // context; with any other context it is skipped.
            val activity: Activity? = context as? Activity
            activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    override fun getItemCount(): Int { return arrayList.size }

    /**
     * Returning the position makes every row its own view type, so a holder is never reused at
     * another position.
     */
    override fun getItemViewType(position: Int): Int { return position }
}
