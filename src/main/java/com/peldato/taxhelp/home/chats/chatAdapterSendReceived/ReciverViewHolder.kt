/*
 * Caches the child views of a received chat row so an adapter can fill them without repeated
 * lookups. It holds one set each for a text message, an image, a PDF, a Word document and an Excel
 * document, with share buttons, timestamp text views and a date header card. All lookups run once,
 * when RecyclerView creates the holder.
 */
package com.peldato.taxhelp.home.chats.chatAdapterSendReceived

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R

class ReciverViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup is typed non-null, so if the inflated layout lacks one of these ids the
     * constructor throws a NullPointerException instead of storing null.
     */
    val chatReceiverTextView: TextView = itemView.findViewById<TextView>(R.id.textView40receiver)!!
    val receiveshowimages : ImageView = itemView.findViewById(R.id.imageReceiveShow)
    val receivepdf : ImageButton = itemView.findViewById(R.id.receiveshowpdf)
    val receiveTimeStamp : TextView =  itemView.findViewById(R.id.receivetimestamp)
    val receiveContrainlayout : ConstraintLayout  =  itemView.findViewById(R.id.layout_gchat_container_me1)
    val textTimeDisplay :TextView =  itemView.findViewById(R.id.receivetexttimestamp)
    val shareRight : ImageButton =  itemView.findViewById(R.id.shareRightIcon)
    val sharePdf : ImageButton =  itemView.findViewById(R.id.sharepdfRightIcon)
    val receivePdfText :TextView =  itemView.findViewById(R.id.receivepdftexts)
    val dateHeaderCardView :CardView =  itemView.findViewById(R.id.dateHeader)
    val dateTextreceiver : TextView = itemView.findViewById(R.id.dateTextreceiver)

    val receiveshowworddoc : ImageButton = itemView.findViewById(R.id.receiveshowworddoc)
    val receiveworddoctexts : TextView =  itemView.findViewById(R.id.receiveworddoctexts)
    val shareWordRightIcon : ImageButton =  itemView.findViewById(R.id.shareWordRightIcon)

    val receiveshowexceldoc : ImageButton = itemView.findViewById(R.id.receiveshowexceldoc)
    val receiveexceldoctexts : TextView =  itemView.findViewById(R.id.receiveexceldoctexts)
    val shareExcelRightIcon : ImageButton =  itemView.findViewById(R.id.shareExcelRightIcon)

    /**
     * Gives the image view a fixed transition name so a shared-element transition can pair it with
     * another view carrying the same name.
     */
    init {
        ViewCompat.setTransitionName(receiveshowimages, "sharedElementTransitionName")
    }
}
