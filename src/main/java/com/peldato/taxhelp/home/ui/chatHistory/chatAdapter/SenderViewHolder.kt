/*
 * Caches every view a row of the sender layout needs, each found once at construction so an
 * adapter can rebind recycled rows without repeated findViewById calls. Text, image, PDF, Word and
 * Excel content each get their own content view, share buttons and a pair of tick images (double
 * and blue) that binding code can show or hide. A date header and timestamps complete the row.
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

class SenderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val sendpdf = itemView.findViewById<ImageButton>(R.id.showpdf)
    val sendTimeStamp = itemView.findViewById<TextView>(R.id.sendtimestamp)
    /**
     * ReciverViewHolder also uses ids such as layout_gchat_container_me1, shareRightIcon and
     * dateHeader. Each lookup searches only its own itemView, so the two row layouts can share
     * these ids.
     */
    val sendContrainlayout = itemView.findViewById<ConstraintLayout>(R.id.layout_gchat_container_me1)
    val shareRight = itemView.findViewById<ImageButton>(R.id.shareRightIcon)
    val sharePdf = itemView.findViewById<ImageButton>(R.id.sharepdfRightIcon)
    val showwordDoc = itemView.findViewById<ImageButton>(R.id.showwordDoc)
    val textdoubleTickword = itemView.findViewById<ImageView>(R.id.textdoubleTickword)
    val blueTickTextword = itemView.findViewById<ImageView>(R.id.blueTickTextword)
    val sharewordRightIcon = itemView.findViewById<ImageButton>(R.id.sharewordRightIcon)
    val showexcelDoc = itemView.findViewById<ImageButton>(R.id.showexcelDoc)
    val textdoubleTickexcel = itemView.findViewById<ImageView>(R.id.textdoubleTickexcel)
    val blueTickTextexcel = itemView.findViewById<ImageView>(R.id.blueTickTextexcel)
    val shareexcelRightIcon = itemView.findViewById<ImageButton>(R.id.shareexcelRightIcon)

    val doubleTickSend = itemView.findViewById<ImageView>(R.id.textdoubleTick)
    val blueTickSend = itemView.findViewById<ImageView>(R.id.blueTickText)

    /**
     * The tick images for image messages use the generic ids imageView12 and imageView122, unlike
     * the descriptively named tick pairs for text, PDF, Word and Excel.
     */
    val imagedoubleTickSend = itemView.findViewById<ImageView>(R.id.imageView12)
    val imageblueTickSend = itemView.findViewById<ImageView>(R.id.imageView122)

    val sendPdfText = itemView.findViewById<TextView>(R.id.pdftexts)
    val doubTickPdf = itemView.findViewById<ImageView>(R.id.textdoubleTickpdf)
    val blueTickPdf = itemView.findViewById<ImageView>(R.id.blueTickTextpdf)

    val dateHeaderCardView = itemView.findViewById<CardView>(R.id.dateHeader)

    val dateTextSend = itemView.findViewById<TextView>(R.id.dateTextSend)

    val showimages = itemView.findViewById<ImageView>(R.id.imageSendShow)

    val chatSenderTextView = itemView.findViewById<TextView>(R.id.textView40sender)

    val textTimeDisplay = itemView.findViewById<TextView>(R.id.sendtexttimestamp)

    val wordtexts = itemView.findViewById<TextView>(R.id.wordtexts)

    val exceltexts = itemView.findViewById<TextView>(R.id.exceltexts)

    /**
     * This is the same fixed transition name the receiver holder gives its image view. Either
     * row's image can therefore be the shared element paired with a destination view that carries
     * that name.
     */
    init {
        ViewCompat.setTransitionName(
            showimages, "sharedElementTransitionName"
        )
    }
}
