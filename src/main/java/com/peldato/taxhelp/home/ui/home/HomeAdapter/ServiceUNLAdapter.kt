/*
 * Shows a row of short service names, and tapping a name opens a bottom dialog listing every
 * service whose name matches it exactly. The dialog is shown empty at first and filled once the
 * service list call returns. The response is copied into serviceList, filterServiceByName narrows
 * it into filteredList, and a ServiceAdapter is attached to the dialog's list. Both lists are
 * fields shared by all rows, so each tap replaces whatever an earlier tap loaded.
 */
package com.peldato.taxhelp.home.ui.home.HomeAdapter

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.home.ui.service.serviceAdapter.ServiceAdapter
import com.peldato.taxhelp.models.ServiceListModels
import com.peldato.taxhelp.models.Service_ListModel
import retrofit2.Call
import retrofit2.Response

class ServiceUNLAdapter(private val arrayList: List<ServiceListModels>,
                        internal val context: Context)

    : RecyclerView.Adapter<ServiceUNLAdapter.ChildHolder>() {

    /**
     * Holds the full service list from the latest successful response and is cleared and refilled
     * on each tap.
     */
    internal val serviceList : MutableList<Service_ListModel> = ArrayList()
    /**
     * Holds the services that match the tapped name, and filterServiceByName replaces it with a
     * new list on every call.
     */
    internal var filteredList : MutableList<Service_ListModel> = ArrayList()
    /**
     * Fully transparent fill, used as the dialog window's background.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_service_status, parent, false)
        return ChildHolder(view)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        val models: ServiceListModels = arrayList[position]


        // The row shows at most seven characters of the first word. For example, "income tax"
        // becomes "Income Tax" and then "Income", while the filter later uses the full name
        // without this truncation.
        holder.serviceName.text=extractFirstSevenCharacters(capitalizeFirstLetterOfEachWord(models.service_name.toString()))


        holder.serviceName.setOnClickListener {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.servicename_filter, null)
            val service_list = view.findViewById<RecyclerView>(R.id.serviceNameRecyclerview)

                // Create the AlertDialog
                val builder = AlertDialog.Builder(context)
                builder.setView(view)

                val dialog = builder.create()
                dialog.window?.setBackgroundDrawable(colorDrawable)
                val wmlp = dialog.window?.attributes
                wmlp?.gravity = Gravity.BOTTOM
                // The changed attributes are written back so the window applies the bottom
                // gravity.
                if (wmlp != null) dialog.window?.attributes = wmlp
                dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
                dialog.show()

            // The layout manager is set right after the dialog is shown and before the network
            // call, so the adapter can be attached whenever the response arrives.
            service_list.layoutManager = LinearLayoutManager(context)
            service_list.setHasFixedSize(true)

            ApiUtils.apiService.getServices().enqueue(object : retrofit2.Callback<com.peldato.taxhelp.models.ServiceResponseModel>{
                override fun onResponse(
                    call: Call<com.peldato.taxhelp.models.ServiceResponseModel>,
                    response: Response<com.peldato.taxhelp.models.ServiceResponseModel>
                ) {
                    if (response.isSuccessful){
                        // If the HTTP call succeeds but success is not 1, only a toast is shown. A
                        // non-successful HTTP status leaves the dialog open and empty.
                        if (response.body()!!.success == 1){

                            val serviceDetails = response.body()!!.service_list
                            // A null service_list leaves both lists and the dialog unchanged.
                            if (serviceDetails != null) {
                                serviceList.clear()
                                serviceList.addAll(serviceDetails)
                                // Matching uses the row's full service_name and plain equality, so
                                // any difference in case or spacing excludes a service.
                                filterServiceByName(models.service_name.toString())
                                service_list.adapter = ServiceAdapter(filteredList, context, "", "")
                            }
                        }else{
                            Toast.makeText(context,"Please Try Again",Toast.LENGTH_SHORT).show()
                        }
                    }

                }

                override fun onFailure(call: Call<com.peldato.taxhelp.models.ServiceResponseModel>, t: Throwable) {
                    // Failures are logged, the empty dialog is closed and a toast is shown.
                    Log.w("BTAGG","post registration to API f "+t.message)
                    if (dialog.isShowing) dialog.dismiss()
                    Toast.makeText(context,"Please Try Again",Toast.LENGTH_SHORT).show()
                }

            })
        }

    }


    fun extractFirstSevenCharacters(input: String): String {
        val words = input.split(" ")
        // split always yields at least one element, so first() does not throw, and an empty input
        // gives an empty result.
        val firstWord = words.first()
        return firstWord.take(7)
    }

    internal fun filterServiceByName(serviceName: String) {
        filteredList.clear()
        // filter builds a new list, so afterwards filteredList is a different object from the one
        // cleared on the line above.
        filteredList=serviceList.filter { it.service_name== serviceName}.toMutableList()
    }

    fun capitalizeFirstLetterOfEachWord(sentence: String): String {
        val words = sentence.split(" ")

        val capitalizedWords = words.map { word ->
            word.capitalize()
        }

        return capitalizedWords.joinToString(" ")
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var serviceName : TextView

        init {
            serviceName = itemView.findViewById(R.id.serviceStatusName)
        }
    }

}
