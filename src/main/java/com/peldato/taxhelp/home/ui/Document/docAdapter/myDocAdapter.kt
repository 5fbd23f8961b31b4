/*
 * Shows a list of Document items in a RecyclerView, one document_ui row each, with the row's text
 * set to the item's file_name.
 */
package com.peldato.taxhelp.home.ui.Document.docAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.models.Document

/**
 * Lists the user's documents by the name each attachment was sent under.
 */
class myDocAdapter(private val arrayList: List<Document>, private val context: Context)
    : RecyclerView.Adapter<myDocAdapter.ChildHolder>()
{
    inner class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        /**
         * Looked up once when the holder is created, so rebinding a recycled row reuses it.
         */
        var docTitle: TextView = itemView.findViewById(R.id.doctitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, view_type: Int): ChildHolder
    {
        // Not attached here: RecyclerView adds the row itself, and parent only supplies layout
        // params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.document_ui, parent, false)
        return ChildHolder(view)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int)
    {
        holder.docTitle.text = arrayList[position].file_name
    }

    /**
     * Counts the list passed at construction; nothing in the adapter changes it.
     */
    override fun getItemCount(): Int { return arrayList.size }
}
