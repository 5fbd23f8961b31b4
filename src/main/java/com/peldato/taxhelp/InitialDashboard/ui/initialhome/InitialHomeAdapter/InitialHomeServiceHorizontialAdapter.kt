/*
 * Backs a horizontal RecyclerView of service providers, binding each Service_ListModel to a row
 * inflated from service_provider_horizontial_list. For each position, onBindViewHolder reduces the
 * name to a capitalized first word, reshapes the profession through formatSentence, and loads the
 * profile image with Glide when it is an http(s) URL. Tapping a row opens a SignUpDialog rather
 * than any provider screen. ChildHolder looks up the row's views once, and bind only writes into
 * them.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialhome.InitialHomeAdapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.customDialog.SignUp.SignUpDialog
import com.peldato.taxhelp.models.Service_ListModel
import com.bumptech.glide.Glide

class InitialHomeServiceHorizontialAdapter(
        private val arrayList: List<Service_ListModel>,
        private val context: Context
) : RecyclerView.Adapter<InitialHomeServiceHorizontialAdapter.ChildHolder>() {

    lateinit var intent: Intent


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        // Passing parent with attachToRoot false lets the row's XML layout params resolve against
        // the RecyclerView, which attaches the view itself.
        val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.service_provider_horizontial_list, parent,
                false
        )

        intent = Intent()
        // return a new holder instance
        return ChildHolder(itemView)
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: ChildHolder, position: Int) {

        val categoriesModule1 = arrayList[position]

        holder.username.text = getFirstName(categoriesModule1.name.toString())

        // A null, empty or non-http(s) profile_img skips Glide, and the image view is left as it
        // is.
        if (categoriesModule1.profile_img != "") {

            if (categoriesModule1.profile_img?.lowercase()?.startsWith("https") == true || categoriesModule1.profile_img?.lowercase()?.startsWith(
                        "http"
                ) == true
            ) {
                Glide
                    .with(context)
                    .load(categoriesModule1.profile_img)
                    .into(holder.imgdisplay)
            }
        }
        // The listener is set again on every bind, so it replaces any earlier one on this holder.
        holder.specificServiceProviderList.setOnClickListener {
            val signUpDialog = SignUpDialog()
            signUpDialog.show(context)

        }
        holder.profession.text = formatSentence(categoriesModule1.profession.toString())

    }

    /**
     * split always returns at least one element, so an empty name yields "". For example, "john
     * doe" gives "John".
     */
    fun getFirstName(fullName: String): String {

        val list = fullName.split(" ")


        var name: String = ""
        if (list.size>0){
            name = list[0].capitalize()
        }


        return name

    }
    /**
     * Capitalizes each space-separated word, then swaps in "Consultant" if the joined text exceeds
     * 20 characters. For example, "tax consultant" (14 characters) becomes "Tax Consultant", while
     * "chartered accountant india" (26 characters) becomes "Consultant".
     */
    fun formatSentence(input: String): String {
        val strval=input.split(" ").joinToString(" ") { it.capitalize() }
        return if (strval.length>20){
            val str = "Consultant"
            str
        }else
            strval
    }

    // return the size of your list
    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Giving every position its own view type means RecyclerView only reuses a holder for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {

        return position
    }

    inner class ChildHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        var username: TextView = itemView.findViewById(R.id.serviceProviderName)
        var imgdisplay: ImageView = itemView.findViewById(R.id.serviceProfile)
        var specificServiceProviderList: LinearLayout = itemView.findViewById(R.id.viewServiceProviderList)

        var profession: TextView = itemView.findViewById(R.id.serviceProviderProfession)


    }
}
