/*
 * Adapter that lists customer care contacts in a RecyclerView, binding each contact's name, mobile
 * number and email into the customer_care_list row. The call icon opens the dialer with the number
 * and then asks for CALL_PHONE if it is not yet granted; the copy control puts the email on the
 * clipboard. The context passed in must be an Activity, because the call handler casts it to one.
 */
package com.peldato.taxhelp.home.ui.customerCare.customerCareAdapter

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.models.cusList

class MyCustomerCareAdapter(
    private val arrayList: List<cusList>,
    private val context: Context,
) : RecyclerView.Adapter<MyCustomerCareAdapter.ChildHolder>() {

    private val REQUEST_CALL_PHONE_PERMISSION = 205
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.customer_care_list, parent, false)
        return ChildHolder(itemView)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        val list = arrayList[position]
        // The name is passed through getFirstName, which only changes the case of its first
        // character.
        holder.consultantName.text =getFirstName(list.name.toString())
        holder.numberText.text = list.mobile_no.toString()
        holder.cusEmail.text = list.email.toString()
        // A null or blank email hides both the email text and its copy control, so the copy
        // handler is not reachable in that case.
        if (list.email.isNullOrBlank()){
            holder.copyIcon.visibility = View.GONE
            holder.cusEmail.visibility = View.GONE
        }
        holder.callIcon.setOnClickListener {
            // This cast throws if the adapter was built with a non-Activity context.
            val granted = ContextCompat.checkSelfPermission(context as Activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
            // ACTION_DIAL only prefills the number in the dialer; it does not place the call and
            // needs no permission, so the dialer opens on every tap.
            val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+list.mobile_no))
            holder.callIcon.context.startActivity(callIntent)
            if (!granted) {
                // The result goes to the Activity's permission callback with this request
                // code.
                ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.CALL_PHONE), REQUEST_CALL_PHONE_PERMISSION)
            }
        }
        holder.copyIcon.setOnClickListener {
            copyTextToClipboard(context, list.email.toString())
            Toast.makeText(context, "Email copied", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Uppercases the first character and keeps the rest as given, so "ravi kumar" becomes "Ravi
     * kumar"; an empty string returns "" because there is no index 0.
     */
    fun getFirstName(fullName: String): String {
        return if (fullName.isNotEmpty()) {
            "${fullName[0].uppercaseChar()}${fullName.substring(1)}"
        } else {
            ""
        }
    }
    fun copyTextToClipboard(context: Context?, textToCopy: String) {
        // A null context yields null here, and the cast to the non-null ClipboardManager then
        // throws.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", textToCopy)
        clipboard.setPrimaryClip(clip)
    }

    override fun getItemCount(): Int {
            return arrayList.size
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var consultantName: TextView = itemView.findViewById(R.id.custext)
        var numberText:TextView = itemView.findViewById(R.id.cusnumber)
        var callIcon:ImageView  = itemView.findViewById(R.id.callem)
        var cusEmail:TextView  = itemView.findViewById(R.id.cusemail)
        val copyIcon       : TextView         = itemView.findViewById(R.id.tvCopyCode)
    }
}
