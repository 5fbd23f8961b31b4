package com.peldato.taxhelp.home.ui.intakeForm.serviceIntakeAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.models.ServiceDocumentList

class ServiceDocumentAdapter(private val arrayList: List<ServiceDocumentList>,
                             private val context: Context,
                             private val uploadListener: UploadListener
) : RecyclerView.Adapter<ServiceDocumentAdapter.ChildHolder>() {

    // This method creates a new ViewHolder that inflates the layout for each item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {

        // Inflate the layout for each item
        val view = LayoutInflater.from(parent.context).inflate(R.layout.service_document_list, parent, false)
        return ChildHolder(view)
    }

    // This method binds the data to the View.
    override fun onBindViewHolder(holder: ChildHolder, position: Int) {

        // Bind data to each item
        val list = arrayList[position]

        // Bind the child data to the child holder
        holder.serviceNames.text = list.serviceDocumentName

        holder.uploadPdf.setOnClickListener {
            // The listener is notified before the position check and gets no row identity, so it
            // cannot tell which document was chosen.
            uploadListener.onPdfUploadRequested()
            // NO_POSITION means the holder is no longer tied to a row. In that case the row is not
            // marked uploaded, although the listener has already been called.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                holder.uploadPdf.visibility = View.GONE
                holder.checkBox.isChecked = true
            }
        }

        holder.checkBox.setOnClickListener {
            // Checking the box by hand hides the upload icon without notifying the listener.
            // Unchecking it shows the icon again.
            if(holder.checkBox.isChecked){
                holder.uploadPdf.visibility = View.GONE
            } else {
                holder.uploadPdf.visibility = View.VISIBLE
            }
        }
    }

    // This Method returns the size of the Array list
    override fun getItemCount(): Int {
        return arrayList.size
    }

    // This view returns View Type of each element.
    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a holder is only ever reused for the same
        // position. Its hidden icon and checked box therefore stay with that row.
        return position
    }
    // This method is for element of the layout file.
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var serviceNames: TextView =
            itemView.findViewById(R.id.itemTextServiceName) // To Bind text of each element

        var uploadPdf: ImageView =
            itemView.findViewById(R.id.uploadPdfIcon)

        var checkBox: CheckBox =
            itemView.findViewById(R.id.checkUploadeBox)
    }

    interface UploadListener {
        fun onImageUploadRequested()
        fun onPdfUploadRequested()
    }

}
