package com.peldato.taxhelp.home.ui.chatHistory.chatAdapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.RoomDb.Entity.ConsultancyChatThread
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.chats.PreviewImageActivity
import com.squareup.picasso.Picasso

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ConsultancyChatSendReceivedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    var context: Context
    private val arrayList: List<ConsultancyChatThread>
    var userid: String? = null
    /**
     * These values are what getItemViewType returns and what onCreateViewHolder branches on.
     */
    val ITEM_SENDER = 2
    val ITEM_REciver = 1
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    var axpbUserName : String

    /**
     * axpbUserName is passed through only to the image preview for received messages.
     */
    constructor(context: Context, arrayList: List<ConsultancyChatThread>, axpbUserName: String) {
        this.context = context
        // The list is kept by reference, not copied. Changes to it need a matching notify call
        // before the next layout.
        this.arrayList = arrayList
        this.axpbUserName = axpbUserName
        this.userid = LoginSession(context).getUserDetails()?.get("id").toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val session = LoginSession(context)
        val user = session.getUserDetails()
        // Cached for getItemViewType. This is re-read from the session each time a holder is
        // created, not once per adapter.
        userid = user?.get("id").toString()
        // Any value other than ITEM_REciver, including ITEM_SENDER, inflates the sent-message
        // layout.
        if (viewType == ITEM_REciver) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_container_received_message, parent, false)
            return ReciverViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_container_sent_message, parent, false)
            return SenderViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // userid is the signed-in user's id. A row whose senderId equals it uses the
        // sent layout, and every other row uses the received layout. If the session has no user or
        // no "id", toString() on null gives the text "null", so only a senderId of "null" would
        // match.
        if (arrayList[position].senderId == userid) {
            return ITEM_SENDER
        } else {
            return ITEM_REciver
        }
    }

    /**
     * One row per thread entry; date headers live inside rows, not as separate items.
     */
    override fun getItemCount(): Int {
        return arrayList.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SenderViewHolder) {
            // Extract the message object for the current position
            val thread = arrayList[position]
            (holder as SenderViewHolder).showimages.tag = thread
                // The header shows only when thread_date is non-empty. A null thread_date becomes
                // the text "null", which is not empty, so "null" is displayed.
                thread?.let { thread.thread_date.toString() }?.let {
                    if (it.isEmpty()) {
                        (holder as SenderViewHolder).dateHeaderCardView.visibility = View.GONE
                        (holder as SenderViewHolder).dateTextSend.visibility = View.GONE
                    } else {
                        (holder as SenderViewHolder).dateHeaderCardView.visibility =View.VISIBLE
                        (holder as SenderViewHolder).dateTextSend.visibility = View.VISIBLE
                        (holder as SenderViewHolder).dateTextSend.text = thread.thread_date.toString()
                    }
                }

            // Under 10 characters the bubble wraps its text. From 10 characters up it takes the
            // fixed_width dimension, so long messages wrap inside a bubble of constant width. A
            // null description becomes "null" (4 characters), takes the wrap branch, and is
            // displayed as "null".
            if (thread!!.description.toString().length < 10) {
                val params = (holder as SenderViewHolder).chatSenderTextView.layoutParams
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                (holder as SenderViewHolder).chatSenderTextView.layoutParams = params

            } else {
                val width =context.resources.getDimensionPixelSize(R.dimen.fixed_width)
                val params = (holder as SenderViewHolder).chatSenderTextView.layoutParams
                params.width = width
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                (holder as SenderViewHolder).chatSenderTextView.layoutParams = params

            }
            (holder as SenderViewHolder).chatSenderTextView.setText(thread.description.toString())
            (holder as SenderViewHolder).textTimeDisplay.setText(getTimeInformation(thread!!.created.toString()))


                // "Unread" shows the double tick and "Read" shows the blue tick. Any other status,
                // including null (the text "null"), falls back to the double tick.
                if (thread.status.toString().equals("Unread")) {
                    (holder as SenderViewHolder).doubleTickSend.visibility = View.VISIBLE
                    (holder as SenderViewHolder).blueTickSend.visibility = View.GONE
                } else if (thread.status.toString().equals("Read")) {
                    (holder as SenderViewHolder).blueTickSend.visibility = View.VISIBLE
                    (holder as SenderViewHolder).doubleTickSend.visibility = View.GONE
                } else {
                    (holder as SenderViewHolder).doubleTickSend.visibility = View.VISIBLE
                    (holder as SenderViewHolder).blueTickSend.visibility = View.GONE
                }

                // Check file extension and set visibility accordingly
                val extension = getFileExtensionFromUrl(thread.file.toString())
                (holder as SenderViewHolder).wordtexts.visibility = View.GONE

                // The comparison is exact and case-sensitive. Only "jpg" takes the image branch;
                // "jpeg", "png" or "JPG" fall through to the plain-text branch.
                if (extension.equals("jpg")) {
                    (holder as SenderViewHolder).sendContrainlayout.visibility = View.VISIBLE
                    (holder as SenderViewHolder).showimages.visibility = View.VISIBLE
                    (holder as SenderViewHolder).sendTimeStamp.visibility = View.VISIBLE
                    (holder as SenderViewHolder).shareRight.visibility = View.VISIBLE
                    (holder as SenderViewHolder).shareRight.setOnClickListener {
                        val shareintent = Intent()
                        shareintent.setAction(Intent.ACTION_SEND)
                        // Shares the remote link as plain text, not the file itself, so no URI
                        // permission is granted here.
                        shareintent.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                        shareintent.setType("text/plain")
                        // A null title lets the system chooser use its default heading.
                        val share = Intent.createChooser(shareintent, null)
                        context.startActivity(share)
                    }
                    (holder as SenderViewHolder).sendTimeStamp.setText(getTimeInformation(thread!!.created.toString()))

                    // Unlike the text ticks, a status other than "Unread" or "Read" leaves the
                    // image tick views as the recycled holder last set them.
                    if (thread.status.toString().equals("Unread")) {
                        (holder as SenderViewHolder).imagedoubleTickSend.visibility = View.VISIBLE
                        (holder as SenderViewHolder).imageblueTickSend.visibility = View.GONE
                    } else if (thread.status.toString().equals("Read")) {
                        (holder as SenderViewHolder).imageblueTickSend.visibility = View.VISIBLE
                        (holder as SenderViewHolder).imagedoubleTickSend.visibility = View.GONE
                    }

                    // Picasso's into() must run on the main thread, so the load is posted back
                    // through runOnUiThread; the IO launch adds no background work. The try guards
                    // only the cast to Activity and the posting. A context that is not an Activity
                    // throws ClassCastException, which is printed, and the image is never loaded.
                    GlobalScope.launch(Dispatchers.IO) {
                        try {
                            (context as Activity).runOnUiThread {
                                if ((holder as SenderViewHolder).showimages.tag !== thread) return@runOnUiThread
                                Picasso.get().load("file://" + thread.file).into((holder as SenderViewHolder).showimages)
                                (holder as SenderViewHolder).chatSenderTextView.visibility = View.GONE
                                (holder as SenderViewHolder).textTimeDisplay.visibility = View.GONE
                                (holder as SenderViewHolder).blueTickSend.visibility = View.GONE
                                (holder as SenderViewHolder).doubleTickSend.visibility = View.GONE
                                (holder as SenderViewHolder).sendpdf.visibility = View.GONE
                                (holder as SenderViewHolder).sendPdfText.visibility = View.GONE
                                (holder as SenderViewHolder).sharePdf.visibility = View.GONE
                                (holder as SenderViewHolder).showexcelDoc.visibility = View.GONE
                                (holder as SenderViewHolder).shareexcelRightIcon.visibility = View.GONE
                                (holder as SenderViewHolder).exceltexts.visibility = View.GONE
                                (holder as SenderViewHolder).showwordDoc.visibility = View.GONE
                                (holder as SenderViewHolder).sharewordRightIcon.visibility = View.GONE
                                (holder as SenderViewHolder).showexcelDoc.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                } else if (extension == "pdf") {
                    (holder as SenderViewHolder).showexcelDoc.visibility = View.GONE
                    (holder as SenderViewHolder).shareexcelRightIcon.visibility = View.GONE
                    (holder as SenderViewHolder).exceltexts.visibility = View.GONE
                    (holder as SenderViewHolder).showwordDoc.visibility = View.GONE
                    (holder as SenderViewHolder).sharewordRightIcon.visibility = View.GONE
                    (holder as SenderViewHolder).showexcelDoc.visibility = View.GONE

                    (holder as SenderViewHolder).sendpdf.visibility = View.VISIBLE
                    (holder as SenderViewHolder).sendPdfText.visibility = View.VISIBLE
                    (holder as SenderViewHolder).showimages.visibility = View.GONE
                    (holder as SenderViewHolder).chatSenderTextView.visibility = View.GONE
                    (holder as SenderViewHolder).textTimeDisplay.visibility = View.GONE
                    (holder as SenderViewHolder).blueTickSend.visibility = View.GONE
                    (holder as SenderViewHolder).doubleTickSend.visibility = View.GONE
                    (holder as SenderViewHolder).sendTimeStamp.visibility = View.GONE
                    (holder as SenderViewHolder).sendContrainlayout.visibility = View.GONE
                    (holder as SenderViewHolder).shareRight.visibility = View.GONE
                    (holder as SenderViewHolder).sharePdf.visibility = View.VISIBLE
                    (holder as SenderViewHolder).sendPdfText.text = thread.type.toString()
                    if (thread.status.toString().equals("Unread")) {
                        (holder as SenderViewHolder).doubTickPdf.visibility = View.VISIBLE
                        (holder as SenderViewHolder).blueTickPdf.visibility = View.GONE
                    } else if (thread.status.toString().equals("Read")) {
                        (holder as SenderViewHolder).blueTickPdf.visibility = View.VISIBLE
                        (holder as SenderViewHolder).doubTickPdf.visibility = View.GONE
                    }
                    (holder as SenderViewHolder).sharePdf.setOnClickListener {
                        val shareintent = Intent()
                        shareintent.setAction(Intent.ACTION_SEND)
                        shareintent.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                        shareintent.setType("text/plain")
                        val share = Intent.createChooser(shareintent, null)
                        context.startActivity(share)
                    }
                } else if (extension == "docx") {

                    (holder as SenderViewHolder).showexcelDoc.visibility = View.GONE
                    (holder as SenderViewHolder).exceltexts.visibility = View.GONE
                    (holder as SenderViewHolder).shareexcelRightIcon.visibility = View.GONE

                    (holder as SenderViewHolder).showwordDoc.visibility = View.VISIBLE
                    (holder as SenderViewHolder).wordtexts.visibility = View.VISIBLE
                    (holder as SenderViewHolder).sendpdf.visibility = View.GONE
                    (holder as SenderViewHolder).sendPdfText.visibility = View.GONE
                    (holder as SenderViewHolder).showimages.visibility = View.GONE
                    (holder as SenderViewHolder).chatSenderTextView.visibility = View.GONE
                    (holder as SenderViewHolder).blueTickSend.visibility = View.GONE
                    (holder as SenderViewHolder).doubleTickSend.visibility = View.GONE
                    (holder as SenderViewHolder).textTimeDisplay.visibility = View.GONE
                    (holder as SenderViewHolder).sendTimeStamp.visibility = View.GONE
                    (holder as SenderViewHolder).sendContrainlayout.visibility = View.GONE
                    (holder as SenderViewHolder).shareRight.visibility = View.GONE
                    (holder as SenderViewHolder).sharePdf.visibility = View.GONE
                    (holder as SenderViewHolder).sharewordRightIcon.visibility = View.VISIBLE

                    // Any exception while deriving or setting the label is swallowed, and the
                    // label keeps its previous text from the recycled holder.
                    try {
                        // Extract last part of file URL for Word document name
                        if(thread.type.toString().equals("Text")){
                            val fileUrl = thread.httpFile.toString()
                            val lastSlashIndex = fileUrl.lastIndexOf("/")
                            // Takes the segment after the last slash, so "a/b/report.docx" gives
                            // "report.docx". No slash, or a slash as the last character, gives the
                            // fallback text.
                            val wordDocName = if (lastSlashIndex != -1 && lastSlashIndex < fileUrl.length - 1) {
                                fileUrl.substring(lastSlashIndex + 1)
                            }else{
                                "No Word Document name found"
                            }

                        // Both outcomes set WRAP_CONTENT for width and height, so the label wraps
                        // whatever the name length.
                        if (wordDocName.toString().length < 10) {
                            val params = (holder as SenderViewHolder).wordtexts.layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            (holder as SenderViewHolder).wordtexts.layoutParams = params

                        } else {
                            val params = (holder as SenderViewHolder).wordtexts.layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            (holder as SenderViewHolder).wordtexts.layoutParams = params
                        }
                            (holder as SenderViewHolder).wordtexts.setText(wordDocName.toString())
                    }else{
                            (holder as SenderViewHolder).wordtexts.setText(thread.type.toString())

                     }
                    }catch (e:Exception){

                    }
                    (holder as SenderViewHolder).sharewordRightIcon.setOnClickListener {
                        val shareintent = Intent()
                        shareintent.setAction(Intent.ACTION_SEND)
                        shareintent.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                        shareintent.setType("text/plain")
                        val share = Intent.createChooser(shareintent, null)
                        context.startActivity(share)
                    }
                    // Only "Unread" and "Read" change the Word tick views. Any other status keeps
                    // whatever a recycled holder showed before.
                    if (thread.status.toString().equals("Unread")) {
                        (holder as SenderViewHolder).textdoubleTickword.visibility = View.VISIBLE
                        (holder as SenderViewHolder).blueTickTextword.visibility = View.GONE
                    } else if (thread.status.toString().equals("Read")) {
                        (holder as SenderViewHolder).blueTickTextword.visibility = View.VISIBLE
                        (holder as SenderViewHolder).textdoubleTickword.visibility = View.GONE
                    }
                } else if (extension == "xlsx") {
                    (holder as SenderViewHolder).showexcelDoc.visibility = View.VISIBLE
                    (holder as SenderViewHolder).exceltexts.visibility = View.VISIBLE

                    (holder as SenderViewHolder).showwordDoc.visibility = View.GONE
                    (holder as SenderViewHolder).wordtexts.visibility = View.GONE
                    (holder as SenderViewHolder).sendpdf.visibility = View.GONE
                    (holder as SenderViewHolder).sendPdfText.visibility = View.GONE
                    (holder as SenderViewHolder).showimages.visibility = View.GONE
                    (holder as SenderViewHolder).chatSenderTextView.visibility = View.GONE
                    (holder as SenderViewHolder).blueTickSend.visibility = View.GONE
                    (holder as SenderViewHolder).doubleTickSend.visibility = View.GONE
                    (holder as SenderViewHolder).textTimeDisplay.visibility = View.GONE
                    (holder as SenderViewHolder).sendTimeStamp.visibility = View.GONE
                    (holder as SenderViewHolder).sendContrainlayout.visibility = View.GONE
                    (holder as SenderViewHolder).shareRight.visibility = View.GONE
                    (holder as SenderViewHolder).sharePdf.visibility = View.GONE
                    (holder as SenderViewHolder).sharewordRightIcon.visibility = View.GONE
                    (holder as SenderViewHolder).shareexcelRightIcon.visibility = View.VISIBLE

                    try {
                        // Extract last part of file URL for Excel document name
                        if(thread.type.toString().equals("Text")){
                            val fileUrl = thread.httpFile.toString()
                            val lastSlashIndex = fileUrl.lastIndexOf("/")
                            val ExcelDocname = if (lastSlashIndex != -1 && lastSlashIndex < fileUrl.length - 1) {
                                fileUrl.substring(lastSlashIndex + 1)
                            }else{
                                "No Excel Document name found"
                            }

                            if (ExcelDocname.toString().length < 10) {
                                val params = (holder as SenderViewHolder).exceltexts.layoutParams
                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                (holder as SenderViewHolder).exceltexts.layoutParams = params

                            } else {
                                val params = (holder as SenderViewHolder).exceltexts.layoutParams
                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                (holder as SenderViewHolder).exceltexts.layoutParams = params
                            }
                            (holder as SenderViewHolder).exceltexts.setText(ExcelDocname.toString())
                        }else{
                            (holder as SenderViewHolder).exceltexts.setText(thread.type.toString())

                        }
                    }catch (e:Exception){

                    }
                    (holder as SenderViewHolder).shareexcelRightIcon.setOnClickListener {
                        val shareintent = Intent()
                        shareintent.setAction(Intent.ACTION_SEND)
                        shareintent.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                        shareintent.setType("text/plain")
                        val share = Intent.createChooser(shareintent, null)
                        context.startActivity(share)
                    }
                    // Only "Unread" and "Read" change the Excel tick views. Any other status keeps
                    // the recycled holder's previous state.
                    if (thread.status.toString().equals("Unread")) {
                        (holder as SenderViewHolder).textdoubleTickexcel.visibility = View.VISIBLE
                        (holder as SenderViewHolder).blueTickTextexcel.visibility = View.GONE
                    } else if (thread.status.toString().equals("Read")) {
                        (holder as SenderViewHolder).blueTickTextexcel.visibility = View.VISIBLE
                        (holder as SenderViewHolder).textdoubleTickexcel.visibility = View.GONE
                    }
                }
                else {
                    (holder as SenderViewHolder).showexcelDoc.visibility = View.GONE
                    (holder as SenderViewHolder).shareexcelRightIcon.visibility = View.GONE
                    (holder as SenderViewHolder).exceltexts.visibility = View.GONE
                    (holder as SenderViewHolder).showwordDoc.visibility = View.GONE
                    (holder as SenderViewHolder).sharewordRightIcon.visibility = View.GONE
                    (holder as SenderViewHolder).showexcelDoc.visibility = View.GONE
                    (holder as SenderViewHolder).showimages.visibility = View.GONE
                    (holder as SenderViewHolder).chatSenderTextView.visibility = View.VISIBLE
                    (holder as SenderViewHolder).textTimeDisplay.visibility = View.VISIBLE
                    (holder as SenderViewHolder).sendpdf.visibility = View.GONE
                    (holder as SenderViewHolder).sendPdfText.visibility = View.GONE
                    (holder as SenderViewHolder).sendTimeStamp.visibility = View.GONE
                    (holder as SenderViewHolder).sendContrainlayout.visibility = View.GONE
                    (holder as SenderViewHolder).shareRight.visibility = View.GONE
                    (holder as SenderViewHolder).sharePdf.visibility = View.GONE
                }

                (holder as SenderViewHolder).sendpdf.setOnClickListener {
                    openPdf(thread.file.toString())
                }
                (holder as SenderViewHolder).showwordDoc.setOnClickListener {
                        openWordFile(thread.file.toString())
                }
                (holder as SenderViewHolder).showexcelDoc.setOnClickListener {
                    openExcelFile(thread.file.toString())
                }
                (holder as SenderViewHolder).showimages.setOnClickListener {
                    val intent = Intent(context, PreviewImageActivity::class.java)
                    intent.putExtra("showimageview", thread.file.toString())
                    // The preview receives the thumbnail's transition name so it can match the
                    // shared-element animation.
                    intent.putExtra("transitionName", ViewCompat.getTransitionName((holder as SenderViewHolder).showimages))
                    val timestamp = thread.created!!
                    // Takes characters 11 to 15, the HH:mm that follows the "yyyy-MM-dd " prefix.
                    // For "yyyy-MM-dd 14:30:00" this gives "14:30". A null created throws
                    // NullPointerException, and a value shorter than 16 characters throws
                    // StringIndexOutOfBoundsException, both inside the click handler.
                    val time = timestamp.substring(11, 16)
                    intent.putExtra("showimageTime", time)
                    // No shared-element pairs are passed, so this applies the activity-level scene
                    // transition. It requires context to be an Activity.
                    val transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        (context as Activity),
                    ).toBundle()
                    context.startActivity(intent, transitionActivityOptions)
                }

        }
        else if(holder is ReciverViewHolder) {
            // Extract the message object for the current position
            val thread = arrayList[position]
            (holder as ReciverViewHolder).receiveshowimages.tag = thread
                // Same rule as the sent side: an empty thread_date hides the header, and a null
                // one shows "null".
                thread?.let { thread.thread_date.toString() }?.let {
                    if (it.isEmpty()) {
                        (holder as ReciverViewHolder).dateHeaderCardView.visibility = View.GONE
                        (holder as ReciverViewHolder).dateTextreceiver.visibility = View.GONE
                    } else {
                        (holder as ReciverViewHolder).dateHeaderCardView.visibility = View.VISIBLE
                        (holder as ReciverViewHolder).dateTextreceiver.visibility = View.VISIBLE
                        (holder as ReciverViewHolder).dateTextreceiver.text = thread.thread_date.toString()
                    }
                }


                // Same width rule as sent messages: under 10 characters wraps, and 10 or more uses
                // fixed_width.
                if (thread!!.description.toString().length < 10) {
                    val params = (holder as ReciverViewHolder).chatReceiverTextView.layoutParams
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    (holder as ReciverViewHolder).chatReceiverTextView.layoutParams = params

                } else {
                    val width =context.resources.getDimensionPixelSize(R.dimen.fixed_width)
                    val params = (holder as ReciverViewHolder).chatReceiverTextView.layoutParams
                    params.width = width
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    (holder as ReciverViewHolder).chatReceiverTextView.layoutParams = params

                }
                (holder as ReciverViewHolder).chatReceiverTextView.setText(thread.description.toString())
                (holder as ReciverViewHolder).textTimeDisplay.setText(getTimeInformation(thread!!.created.toString()))

                // Check file extension and set visibility accordingly
                val extension = getFileExtensionFromUrl(thread.file.toString())

                if (extension.equals("jpg")) {
                    (holder as ReciverViewHolder).receiveContrainlayout.visibility = View.VISIBLE
                    (holder as ReciverViewHolder).receiveshowimages.visibility = View.VISIBLE
                    (holder as ReciverViewHolder).receiveTimeStamp.visibility = View.VISIBLE
                    (holder as ReciverViewHolder).shareRight.visibility = View.VISIBLE
                    (holder as ReciverViewHolder).shareRight.setOnClickListener {
                        val shareintent = Intent()
                        shareintent.setAction(Intent.ACTION_SEND)
                        shareintent.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                        shareintent.setType("text/plain")
                        val share = Intent.createChooser(shareintent, null)
                        context.startActivity(share)
                    }
                    (holder as ReciverViewHolder).receiveTimeStamp.setText(getTimeInformation(thread!!.created.toString()))

                    // Same pattern as the sent side: into() must run on the main thread. The
                    // posted block also hides the text, PDF, Word and Excel views, so this row's
                    // hiding happens after onBindViewHolder returns.
                    GlobalScope.launch(Dispatchers.IO) {
                        try {
                            (context as Activity).runOnUiThread {
                                if ((holder as ReciverViewHolder).receiveshowimages.tag !== thread) return@runOnUiThread
                                Picasso.get().load("file://" + thread.file).into((holder as ReciverViewHolder).receiveshowimages)
                                (holder as ReciverViewHolder).chatReceiverTextView.visibility = View.GONE
                                (holder as ReciverViewHolder).textTimeDisplay.visibility = View.GONE
                                (holder as ReciverViewHolder).receivepdf.visibility = View.GONE
                                (holder as ReciverViewHolder).receivePdfText.visibility = View.GONE
                                (holder as ReciverViewHolder).sharePdf.visibility = View.GONE
                                // Hide file options for word and excel
                                (holder as ReciverViewHolder).receiveshowworddoc.visibility = View.GONE
                                (holder as ReciverViewHolder).receiveworddoctexts.visibility = View.GONE
                                (holder as ReciverViewHolder).shareWordRightIcon.visibility = View.GONE
                                (holder as ReciverViewHolder).receiveshowexceldoc.visibility = View.GONE
                                (holder as ReciverViewHolder).receiveexceldoctexts.visibility = View.GONE
                                (holder as ReciverViewHolder).shareExcelRightIcon.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }  else if (extension == "pdf"){

                    (holder as ReciverViewHolder).receivepdf.visibility = View.VISIBLE
                    (holder as ReciverViewHolder).receivePdfText.visibility = View.VISIBLE
                    (holder as ReciverViewHolder).receiveshowimages.visibility = View.GONE
                    (holder as ReciverViewHolder).chatReceiverTextView.visibility = View.GONE
                    (holder as ReciverViewHolder).textTimeDisplay.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveTimeStamp.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveContrainlayout.visibility = View.GONE
                    (holder as ReciverViewHolder).shareRight.visibility = View.GONE
                    (holder as ReciverViewHolder).sharePdf.visibility = View.VISIBLE
                    (holder as ReciverViewHolder).receiveshowworddoc.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveworddoctexts.visibility = View.GONE
                    (holder as ReciverViewHolder).shareWordRightIcon.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveshowexceldoc.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveexceldoctexts.visibility = View.GONE
                    (holder as ReciverViewHolder).shareExcelRightIcon.visibility = View.GONE
                    (holder as ReciverViewHolder).sharePdf.setOnClickListener {
                        val shareintent = Intent()
                        shareintent.setAction(Intent.ACTION_SEND)
                        shareintent.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                        shareintent.setType("text/plain")
                        val share = Intent.createChooser(shareintent, null)
                        context.startActivity(share)
                    }
                    // Any exception here is swallowed, and receivePdfText keeps whatever the
                    // recycled holder last showed.
                    try {
                        val fileUrl = thread.httpFile.toString()
                        val lastSlashIndex = fileUrl.lastIndexOf("/")
                        // The last path segment of httpFile is used as the label, so
                        // "a/b/report.pdf" shows "report.pdf". The fallback covers a missing slash
                        // or a trailing one.
                        val pdfName = if (lastSlashIndex != -1 && lastSlashIndex < fileUrl.length - 1) {
                            fileUrl.substring(lastSlashIndex + 1)
                        }else{
                            "No PDF name found"
                        }

                        // Both outcomes apply WRAP_CONTENT, so the PDF label always wraps its
                        // text.
                        if (pdfName.toString().length < 10) {
                            val params = (holder as ReciverViewHolder).receivePdfText.layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            (holder as ReciverViewHolder).receivePdfText.layoutParams = params

                        } else {
                            val params = (holder as ReciverViewHolder).receivePdfText.layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            (holder as ReciverViewHolder).receivePdfText.layoutParams = params
                        }

                        // Set PDF name
                        (holder as ReciverViewHolder).receivePdfText.text = pdfName

                    }catch (e:Exception){

                    }

                } else if (extension == "docx"){
                    // Show options for Word document
                    (holder as ReciverViewHolder).receiveshowworddoc.visibility = View.VISIBLE
                    (holder as ReciverViewHolder).receiveworddoctexts.visibility = View.VISIBLE
                    (holder as ReciverViewHolder).shareWordRightIcon.visibility = View.VISIBLE

                    // Hide file options for excel
                    (holder as ReciverViewHolder).receiveshowexceldoc.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveexceldoctexts.visibility = View.GONE
                    (holder as ReciverViewHolder).shareExcelRightIcon.visibility = View.GONE

                    // Hide file options for pdf
                    (holder as ReciverViewHolder).receivepdf.visibility = View.GONE
                    (holder as ReciverViewHolder).receivePdfText.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveshowimages.visibility = View.GONE
                    (holder as ReciverViewHolder).chatReceiverTextView.visibility = View.GONE
                    (holder as ReciverViewHolder).textTimeDisplay.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveTimeStamp.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveContrainlayout.visibility = View.GONE
                    (holder as ReciverViewHolder).shareRight.visibility = View.GONE
                    (holder as ReciverViewHolder).sharePdf.visibility = View.GONE
                    (holder as ReciverViewHolder).shareWordRightIcon.setOnClickListener {
                        val shareintent = Intent()
                        shareintent.setAction(Intent.ACTION_SEND)
                        shareintent.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                        shareintent.setType("text/plain")
                        val share = Intent.createChooser(shareintent, null)
                        context.startActivity(share)
                    }
                    try {
                        // Extract last part of file URL for Word document name
                        val fileUrl = thread.httpFile.toString()
                        val lastSlashIndex = fileUrl.lastIndexOf("/")
                        // The last path segment of httpFile becomes the Word label. A missing or
                        // trailing slash gives the fallback text.
                        val wordDocName = if (lastSlashIndex != -1 && lastSlashIndex < fileUrl.length - 1) {
                            fileUrl.substring(lastSlashIndex + 1)
                        }else{
                            "No Word Document name found"
                        }

                        if (wordDocName.toString().length < 10) {
                            val params = (holder as ReciverViewHolder).receiveworddoctexts.layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            (holder as ReciverViewHolder).receiveworddoctexts.layoutParams = params
                        } else {
                            val params = (holder as ReciverViewHolder).receiveworddoctexts.layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            (holder as ReciverViewHolder).receiveworddoctexts.layoutParams = params
                        }
                         (holder as ReciverViewHolder).receiveworddoctexts.text = wordDocName

                    }catch (e:Exception){

                    }
                }else if (extension == "xlsx"){

                    // Show options for Excel document
                    (holder as ReciverViewHolder).receiveshowexceldoc.visibility = View.VISIBLE
                    (holder as ReciverViewHolder).receiveexceldoctexts.visibility = View.VISIBLE
                    (holder as ReciverViewHolder).shareExcelRightIcon.visibility = View.VISIBLE

                    // Hide file options for Word document
                    (holder as ReciverViewHolder).receiveshowworddoc.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveworddoctexts.visibility = View.GONE
                    (holder as ReciverViewHolder).shareWordRightIcon.visibility = View.GONE

                    // Hide file options for pdf
                    (holder as ReciverViewHolder).receivepdf.visibility = View.GONE
                    (holder as ReciverViewHolder).receivePdfText.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveshowimages.visibility = View.GONE
                    (holder as ReciverViewHolder).chatReceiverTextView.visibility = View.GONE
                    (holder as ReciverViewHolder).textTimeDisplay.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveTimeStamp.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveContrainlayout.visibility = View.GONE
                    (holder as ReciverViewHolder).shareRight.visibility = View.GONE
                    (holder as ReciverViewHolder).sharePdf.visibility = View.GONE
                    (holder as ReciverViewHolder).shareExcelRightIcon.setOnClickListener {
                        val shareintent = Intent()
                        shareintent.setAction(Intent.ACTION_SEND)
                        shareintent.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                        shareintent.setType("text/plain")
                        val share = Intent.createChooser(shareintent, null)
                        context.startActivity(share)
                    }
                    try {
                        // Extract last part of file URL for Excel document name
                        val fileUrl = thread.httpFile.toString()
                        val lastSlashIndex = fileUrl.lastIndexOf("/")
                        // The last path segment of httpFile becomes the Excel label. A missing or
                        // trailing slash gives the fallback text.
                        val exceldocname = if (lastSlashIndex != -1 && lastSlashIndex < fileUrl.length - 1) {
                            fileUrl.substring(lastSlashIndex + 1)
                        } else{
                            "No Excel Document name found"
                        }

                        if (exceldocname.toString().length < 10) {
                            val params = (holder as ReciverViewHolder).receiveexceldoctexts.layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            (holder as ReciverViewHolder).receiveexceldoctexts.layoutParams = params
                        } else {
                            val params = (holder as ReciverViewHolder).receiveexceldoctexts.layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            (holder as ReciverViewHolder).receiveexceldoctexts.layoutParams = params
                        }

                         (holder as ReciverViewHolder).receiveexceldoctexts.text = exceldocname
                    }catch (e:Exception){

                    }
                }
                else {
                    // Hide file options for other files
                    (holder as ReciverViewHolder).receiveshowimages.visibility = View.GONE
                    (holder as ReciverViewHolder).chatReceiverTextView.visibility = View.VISIBLE
                    (holder as ReciverViewHolder).textTimeDisplay.visibility = View.VISIBLE
                    (holder as ReciverViewHolder).receivepdf.visibility = View.GONE
                    (holder as ReciverViewHolder).receivePdfText.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveTimeStamp.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveContrainlayout.visibility = View.GONE
                    (holder as ReciverViewHolder).shareRight.visibility = View.GONE
                    (holder as ReciverViewHolder).sharePdf.visibility = View.GONE

                    // Hide file options for excel and word
                    (holder as ReciverViewHolder).receiveshowworddoc.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveworddoctexts.visibility = View.GONE
                    (holder as ReciverViewHolder).shareWordRightIcon.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveshowexceldoc.visibility = View.GONE
                    (holder as ReciverViewHolder).receiveexceldoctexts.visibility = View.GONE
                    (holder as ReciverViewHolder).shareExcelRightIcon.visibility = View.GONE
                }

                (holder as ReciverViewHolder).receivepdf.setOnClickListener {
                    openPdf(thread.file.toString())
                }

                (holder as ReciverViewHolder).receiveshowworddoc.setOnClickListener {
                    openWordFile(thread.file.toString())

                }
                (holder as ReciverViewHolder).receiveshowexceldoc.setOnClickListener {
                    openExcelFile(thread.file.toString())
                }

                (holder as ReciverViewHolder).receiveshowimages.setOnClickListener {
                    val intent = Intent(context, PreviewImageActivity::class.java)
                    intent.putExtra("showimageview", thread.file.toString())
                    intent.putExtra("transitionName", ViewCompat.getTransitionName((holder as ReciverViewHolder).receiveshowimages))
                    val timestamp = thread.created!!
                    // Same slice as the sent side: the HH:mm at indices 11 to 15. It needs created
                    // to be non-null and at least 16 characters long.
                    val time = timestamp.substring(11, 16)
                    intent.putExtra("showimageTime", time)
                    // Only received images pass the business user name to the preview, presumably
                    // for labelling the sender.
                    intent.putExtra("axpBusinessUserName", axpbUserName)
                    val transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        (context as Activity),
                    ).toBundle()
                    context.startActivity(intent, transitionActivityOptions)
                }

        }
    }

    fun getTimeInformation(timestamp: String): String {
        // parse() reads the "yyyy-MM-dd HH:mm" prefix and ignores any trailing seconds.
        val inputSdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        return try {
            val date = inputSdf.parse(timestamp)
            // Converts to 12-hour time: 14:30 becomes "02:30 PM". The AM/PM marker follows the
            // default locale.
            val outputSdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
            outputSdf.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            "Error parsing timestamp"
        }
    }
    // Helper function to extract file extension from URL
    fun getFileExtensionFromUrl(url: String): String {
        // Only the path part of the URI is passed on, so a query string or fragment does not end
        // up in the extension. A name without a dot yields an empty extension, which reaches the
        // plain-text branch.
        val uri = Uri.parse(url)
        val path = uri.path
        return path?.substringAfterLast('/')?.substringAfterLast('.', "") ?: ""
    }

    private fun openPdf(filePath: String) {
        val file = File(filePath)
        // The authority must match the FileProvider declared in the manifest, which is the package
        // name plus ".fileprovider". getUriForFile throws IllegalArgumentException for a path
        // outside the provider's configured roots, and this call sits before the try.
        val fileUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(fileUri, "application/pdf")
        // Lets the receiving viewer read the content URI without holding a storage permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Both catches only print; a missing viewer or a missing file gives no visible feedback on
        // the PDF path.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openWordFile(filePath: String) {
        val file = File(filePath)
        // Checks existence before building the URI, so a missing file shows a toast instead of
        // launching a viewer with nothing to read.
        if (!file.exists()) {
            Toast.makeText(context, "Word file not found", Toast.LENGTH_SHORT).show()
            return
        }
        val fileUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(fileUri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Shown when no installed app handles the Word MIME type.
            Toast.makeText(context, "No app found to open word file", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "Unable to open word file", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openExcelFile(filePath: String) {
        val file = File(filePath)
        // Same guard as the Word path: a missing local file stops here with a toast.
        if (!file.exists()) {
            Toast.makeText(context, "Excel File not found", Toast.LENGTH_SHORT).show()
            return
        }
        val fileUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(fileUri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Shown when no installed app handles the spreadsheet MIME type.
            Toast.makeText(context, "No app found to open Excel file", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "Unable to open Excel file", Toast.LENGTH_SHORT).show()
        }
    }
}
