/*
 * Caches the child views of a sent chat row for an adapter to fill. It has views for a text
 * message, an image, a PDF, a Word document and an Excel document, each with its own pair of tick
 * ImageViews, plus share buttons, timestamps, a date text view and a date header card. It is built
 * like ReciverViewHolder, and both holders look up the container, the text and PDF share buttons
 * and the date header under the same ids.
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

class SenderViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * As in the receiver holder, the non-null type on each field means a layout missing any of
     * these ids throws during construction.
     */
    val chatSenderTextView: TextView = itemView.findViewById(R.id.textView40sender)
    val showimages : ImageView = itemView.findViewById(R.id.imageSendShow)
    val sendpdf : ImageButton = itemView.findViewById(R.id.showpdf)
    val sendTimeStamp : TextView =  itemView.findViewById(R.id.sendtimestamp)
    val sendContrainlayout : ConstraintLayout   =  itemView.findViewById(R.id.layout_gchat_container_me1)
    val disDate : TextView = itemView.findViewById(R.id.display_date)
    val textTimeDisplay :TextView =  itemView.findViewById(R.id.sendtexttimestamp)
    val  shareRight : ImageButton =  itemView.findViewById(R.id.shareRightIcon)
    val  sharePdf : ImageButton =  itemView.findViewById(R.id.sharepdfRightIcon)

    /**
     * Ticks come as a double-tick and blue-tick pair for each message kind: text here, then image,
     * PDF, Word and Excel below, each looked up separately.
     */
    val  doubleTickSend : ImageView =  itemView.findViewById(R.id.textdoubleTick)
    val  blueTickSend : ImageView =  itemView.findViewById(R.id.blueTickText)

    val  ImagedoubleTickSend : ImageView =  itemView.findViewById(R.id.imageView12)
    val  ImageblueTickSend : ImageView =  itemView.findViewById(R.id.imageView122)

    val  sendPdfText : TextView =  itemView.findViewById(R.id.pdftexts)
    val  doubTickPdf : ImageView =  itemView.findViewById(R.id.textdoubleTickpdf)
    val  blueTickPdf : ImageView =  itemView.findViewById(R.id.blueTickTextpdf)

    val dateHeaderCardView :CardView =  itemView.findViewById(R.id.dateHeader)
    val dateTextSend :TextView =  itemView.findViewById(R.id.dateTextSend)

    val  showwordDoc : ImageButton =  itemView.findViewById(R.id.showwordDoc)
    val  wordtexts : TextView =  itemView.findViewById(R.id.wordtexts)

    val textdoubleTickword: ImageView = itemView.findViewById(R.id.textdoubleTickword)
    val blueTickTextword: ImageView = itemView.findViewById(R.id.blueTickTextword)

    val  sharewordRightIcon : ImageButton =  itemView.findViewById(R.id.sharewordRightIcon)


    val  showexcelDoc : ImageButton =  itemView.findViewById(R.id.showexcelDoc)
    val  exceltexts : TextView =  itemView.findViewById(R.id.exceltexts)


    val textdoubleTickexcel: ImageView = itemView.findViewById(R.id.textdoubleTickexcel)
    val blueTickTextexcel: ImageView = itemView.findViewById(R.id.blueTickTextexcel)
    val  shareexcelRightIcon : ImageButton =  itemView.findViewById(R.id.shareexcelRightIcon)

    /**
     * Uses the same transition name as the receiver holder's image view, so either image can take
     * part in a shared-element transition under that name.
     */
    init {
        ViewCompat.setTransitionName(showimages, "sharedElementTransitionName")
    }
}
