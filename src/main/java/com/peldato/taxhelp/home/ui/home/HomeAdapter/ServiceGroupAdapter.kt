/*
 * Lists service groups as cards with an image and a name, and opens the list of services for a
 * group when its card is tapped. ChildHolder caches the card's three views. onBindViewHolder fills
 * those views and wires the tap, which starts ServiceNameList, closes the current screen and plays
 * a slide transition.
 */
package com.peldato.taxhelp.home.ui.home.HomeAdapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.home.service.ServiceGroup.ServiceNameList
import com.peldato.taxhelp.models.ServiceListModelGroup
import com.bumptech.glide.Glide

class ServiceGroupAdapter(
    private val arrayList: List<ServiceListModelGroup>, private val context: Context)

    : RecyclerView.Adapter<ServiceGroupAdapter.ChildHolder>() {

    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.service_group_provider, parent, false)
        return ChildHolder(view)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        val models: ServiceListModelGroup = arrayList[position]

        // Glide loads the group image only when the value is non-null, non-empty and begins with
        // http in any letter case. Otherwise the image view keeps its layout content.
        if (models.image != "") {
            if (models.image?.lowercase()?.startsWith("https") == true || models.image?.lowercase()?.startsWith("http") == true) {
                Glide.with(context)
                    .load(models.image)
                    .into(holder.serviceProfileGroup)
            }
        }
        holder.serviceName.text = models.name.toString()

        holder.groupServiceRelativeLayout.setOnClickListener {
            val intent = Intent(context, ServiceNameList::class.java)
            // The group id is passed as a string under "servicegroupId", so the receiving screen
            // has to read it as a string extra.
            intent.putExtra("servicegroupId",models.id!!.toString())
            // The context is treated as an Activity here. After the new screen starts, the current
            // one is finished and the slide animation is applied to the switch.
            context.startActivity(intent)
            (context as Activity).finish()
            (context as? Activity)?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * With the position as the view type, each row has its own type, so holders are not recycled
     * between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var serviceProfileGroup : ImageView
        var serviceName :TextView
        var groupServiceRelativeLayout : RelativeLayout

        init {
            serviceProfileGroup = itemView.findViewById(R.id.serviceProfilegroup)
            serviceName = itemView.findViewById(R.id.serviceProviderProfessiongroup)
            groupServiceRelativeLayout=itemView.findViewById(R.id.group_service_relativelayout)
        }
    }

}
