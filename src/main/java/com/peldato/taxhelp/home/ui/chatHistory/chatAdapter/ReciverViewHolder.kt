/*
 * Holds references to the views of one chat row built from the layout with the receive ids. Each
 * view is looked up once when the holder is created, so an adapter rebinding a recycled row reuses
 * these fields instead of searching the view tree again. Text, image, PDF, Word and Excel content
 * each have their own views, alongside a date header and timestamps.
 */
package com.peldato.taxhelp.home.ui.chatHistory.chatAdapter

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R

class ReciverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textTimeDisplay = itemView.findViewById<TextView>(R.id.receivetexttimestamp)
    /**
     * Only this lookup is forced with !!. If the inflated layout has no textView40receiver,
     * constructing the holder throws a NullPointerException immediately rather than failing later
     * while binding.
     */
    val chatReceiverTextView: TextView = itemView.findViewById<TextView>(R.id.textView40receiver)!!
    val receivepdf = itemView.findViewById<ImageButton>(R.id.receiveshowpdf)
    val receiveTimeStamp = itemView.findViewById<TextView>(R.id.receivetimestamp)
    /**
     * The lookup searches only this itemView, so SenderViewHolder can use the same ids without
     * clashing.
     */
    val receiveContrainlayout = itemView.findViewById<ConstraintLayout>(R.id.layout_gchat_container_me1)
    val shareRight = itemView.findViewById<ImageButton>(R.id.shareRightIcon)


    val receiveshowimages = itemView.findViewById<ImageView>(R.id.imageReceiveShow)

    val sharePdf = itemView.findViewById<ImageButton>(R.id.sharepdfRightIcon)

    val receivePdfText = itemView.findViewById<TextView>(R.id.receivepdftexts)

    val dateHeaderCardView = itemView.findViewById<CardView>(R.id.dateHeader)

    val dateTextreceiver = itemView.findViewById<TextView>(R.id.dateTextreceiver)
    val receiveshowworddoc = itemView.findViewById<ImageButton>(R.id.receiveshowworddoc)
    val receiveworddoctexts = itemView.findViewById<TextView>(R.id.receiveworddoctexts)

    val shareWordRightIcon = itemView.findViewById<ImageButton>(R.id.shareWordRightIcon)
    val receiveshowexceldoc = itemView.findViewById<ImageButton>(R.id.receiveshowexceldoc)

    val receiveexceldoctexts = itemView.findViewById<TextView>(R.id.receiveexceldoctexts)
    val shareExcelRightIcon = itemView.findViewById<ImageButton>(R.id.shareExcelRightIcon)
    /**
     * Every holder gives its image view the same fixed transition name. A shared-element
     * transition uses this name to pair the view with a view of the same name on the other screen.
     */
    init {
        ViewCompat.setTransitionName(
            receiveshowimages, "sharedElementTransitionName"
        )
    }
}
