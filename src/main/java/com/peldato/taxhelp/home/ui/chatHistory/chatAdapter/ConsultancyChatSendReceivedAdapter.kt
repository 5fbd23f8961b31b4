/*
 * Renders a consultancy chat thread as a RecyclerView list, one row per ConsultancyChatThread, and
 * picks a sent or received layout by comparing each row's senderId with the signed-in user's id
 * from LoginSession. onBindViewHolder then decides which views of that layout to show from the
 * extension of the row's local file path: jpg rows load the image with Picasso, pdf, docx and xlsx
 * rows show a document label, and any other row shows the message text and its time. Attachment
 * rows get a share button that sends the httpFile string as plain text. Tapping an attachment
 * opens the local file through a FileProvider URI, or opens PreviewImageActivity for images. Both
 * layouts use the getTimeInformation and getFileExtensionFromUrl helpers, and the image code casts
 * context to Activity, so the adapter needs an Activity context.
 */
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

/**
 * Two view types back the list, and three methods must stay consistent: getItemViewType returns
 * ITEM_SENDER or ITEM_REciver for each position, onCreateViewHolder turns that code into a
 * SenderViewHolder or ReciverViewHolder, and onBindViewHolder branches on the holder's class.
 */
class ConsultancyChatSendReceivedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Used to inflate layouts, read dimensions, show toasts and start activities. The image
     * loading and preview code casts it to Activity, which throws ClassCastException if a
     * non-Activity context was passed.
     */
    var context: Context
    /**
     * Rows are read by position straight from this list and getItemCount returns its size, so
     * whoever changes the list must notify the adapter before the next layout pass.
     */
    private val arrayList: List<ConsultancyChatThread>
    /**
     * Compared with each row's senderId in getItemViewType. It is set in the constructor and set
     * again on every onCreateViewHolder call.
     */
    var userid: String? = null
    /**
     * View type codes returned by getItemViewType. onCreateViewHolder tests only for ITEM_REciver,
     * so any other value inflates the sent layout.
     */
    val ITEM_SENDER = 2
    val ITEM_REciver = 1
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    /**
     * Only forwarded to PreviewImageActivity when a received image is tapped; sent images do not
     * pass it.
     */
    var axpbUserName : String

    constructor(context: Context, arrayList: List<ConsultancyChatThread>, axpbUserName: String) {
        this.context = context
        this.arrayList = arrayList
        this.axpbUserName = axpbUserName
        // Read once at construction so that getItemViewType has a value to compare before any
        // holder is created.
        this.userid = LoginSession(context).getUserDetails()?.get("id").toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The session is read again for each new holder, so userid follows the current login for
        // later getItemViewType calls. This does not change the view type of the holder being
        // created here.
        val session = LoginSession(context)
        val user = session.getUserDetails()
        userid = user?.get("id").toString()
        // The layout choice follows viewType only: ITEM_REciver inflates the received layout, and
        // every other value, including ITEM_SENDER, inflates the sent one.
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

    override fun getItemCount(): Int {
        return arrayList.size
    }


    /**
     * Both branches follow the same order: store the row on the image view's tag, show or hide the
     * date header, size and fill the message text, pick one attachment layout from the file
     * extension, then attach click listeners that open the file. Holders are recycled, so each
     * branch sets visibility for the views it uses, and a view that a branch does not touch keeps
     * whatever the previous row left on it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SenderViewHolder) {
            // Extract the message object for the current position
            val thread = arrayList[position]
            // The tag marks which row this holder currently shows. The posted image block below
            // compares it by identity before touching the views.
            holder.showimages.tag = thread
                // thread_date goes through toString(), so only an empty string hides the header. A
                // null date becomes the text "null" and is shown like any other date.
                thread?.let { thread.thread_date.toString() }?.let {
                    if (it.isEmpty()) {
                        holder.dateHeaderCardView.visibility = View.GONE
                        holder.dateTextSend.visibility = View.GONE
                    } else {
                        holder.dateHeaderCardView.visibility =View.VISIBLE
                        holder.dateTextSend.visibility = View.VISIBLE
                        holder.dateTextSend.text = thread.thread_date.toString()
                    }
                }

            // Short messages wrap to their text, and longer ones get the fixed_width dimension so
            // the bubble wraps onto new lines. For example, "Thanks" (6 characters) gets
            // WRAP_CONTENT and "Please send the form" (20) gets fixed_width pixels. A null
            // description becomes "null" (4 characters) and wraps.
            if (thread!!.description.toString().length < 10) {
                val params = holder.chatSenderTextView.layoutParams
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                holder.chatSenderTextView.layoutParams = params

            } else {
                val width =context.resources.getDimensionPixelSize(R.dimen.fixed_width)
                val params = holder.chatSenderTextView.layoutParams
                params.width = width
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                holder.chatSenderTextView.layoutParams = params

            }
            holder.chatSenderTextView.setText(thread.description.toString())
            // getTimeInformation turns created into a 12-hour time such as "02:05 PM". It returns
            // the text "Error parsing timestamp" when created does not start with the pattern
            // "yyyy-MM-dd HH:mm".
            holder.textTimeDisplay.setText(getTimeInformation(thread!!.created.toString()))


                // For message ticks, "Unread" and any unknown status show the double tick, and
                // only "Read" shows the blue tick. The match is exact and case-sensitive.
                if (thread.status.toString().equals("Unread")) {
                    holder.doubleTickSend.visibility = View.VISIBLE
                    holder.blueTickSend.visibility = View.GONE
                } else if (thread.status.toString().equals("Read")) {
                    holder.blueTickSend.visibility = View.VISIBLE
                    holder.doubleTickSend.visibility = View.GONE
                } else {
                    holder.doubleTickSend.visibility = View.VISIBLE
                    holder.blueTickSend.visibility = View.GONE
                }

                // Check file extension and set visibility accordingly
                val extension = getFileExtensionFromUrl(thread.file.toString())
                // Hidden before the branch so that only the docx branch, which sets it visible
                // again, shows the Word label on a sent row.
                holder.wordtexts.visibility = View.GONE

                // Extensions compare exactly, so "JPG", "jpeg" or "png" do not reach this branch
                // and fall through to the plain-text layout.
                if (extension.equals("jpg")) {
                    holder.sendContrainlayout.visibility = View.VISIBLE
                    holder.showimages.visibility = View.VISIBLE
                    holder.sendTimeStamp.visibility = View.VISIBLE
                    holder.shareRight.visibility = View.VISIBLE
                    // Shares the httpFile string as plain text rather than the file itself.
                    // createChooser with a null title lets the user pick the target app. The same
                    // pattern is repeated for each attachment type in both layouts.
                    holder.shareRight.setOnClickListener {
                        val shareintent = Intent()
                        shareintent.setAction(Intent.ACTION_SEND)
                        shareintent.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                        shareintent.setType("text/plain")
                        val share = Intent.createChooser(shareintent, null)
                        context.startActivity(share)
                    }
                    // Image rows show their time in sendTimeStamp, in the same 12-hour format as
                    // the text time.
                    holder.sendTimeStamp.setText(getTimeInformation(thread!!.created.toString()))

                    // Unlike the text ticks, there is no fallback here: a status other than
                    // "Unread" or "Read" leaves both image tick icons as the recycled holder had
                    // them.
                    if (thread.status.toString().equals("Unread")) {
                        holder.imagedoubleTickSend.visibility = View.VISIBLE
                        holder.imageblueTickSend.visibility = View.GONE
                    } else if (thread.status.toString().equals("Read")) {
                        holder.imageblueTickSend.visibility = View.VISIBLE
                        holder.imagedoubleTickSend.visibility = View.GONE
                    }

                    // The IO coroutine does no work of its own. runOnUiThread, called from that
                    // background thread, posts the block to the main thread, so the block runs
                    // after this bind call has returned. Until then, the text, tick and document
                    // views stay in their earlier state.
                    GlobalScope.launch(Dispatchers.IO) {
                        try {
                            (context as Activity).runOnUiThread {
                                // Guards against recycling. Suppose the holder was bound to row 3
                                // and then rebound to row 7 before this block ran. The tag now
                                // holds row 7's thread, so row 3's block returns without loading
                                // the wrong image.
                                if (holder.showimages.tag !== thread) return@runOnUiThread
                                Picasso.get().load("file://" + thread.file).into(holder.showimages)
                                holder.chatSenderTextView.visibility = View.GONE
                                holder.textTimeDisplay.visibility = View.GONE
                                holder.blueTickSend.visibility = View.GONE
                                holder.doubleTickSend.visibility = View.GONE
                                holder.sendpdf.visibility = View.GONE
                                holder.sendPdfText.visibility = View.GONE
                                holder.sharePdf.visibility = View.GONE
                                holder.showexcelDoc.visibility = View.GONE
                                holder.shareexcelRightIcon.visibility = View.GONE
                                holder.exceltexts.visibility = View.GONE
                                holder.showwordDoc.visibility = View.GONE
                                holder.sharewordRightIcon.visibility = View.GONE
                                holder.showexcelDoc.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                } else if (extension == "pdf") {
                    // For a PDF row, the Word and Excel views and the image, text and tick views
                    // are hidden, and the PDF icon, label and share button are shown.
                    holder.showexcelDoc.visibility = View.GONE
                    holder.shareexcelRightIcon.visibility = View.GONE
                    holder.exceltexts.visibility = View.GONE
                    holder.showwordDoc.visibility = View.GONE
                    holder.sharewordRightIcon.visibility = View.GONE
                    holder.showexcelDoc.visibility = View.GONE

                    holder.sendpdf.visibility = View.VISIBLE
                    holder.sendPdfText.visibility = View.VISIBLE
                    holder.showimages.visibility = View.GONE
                    holder.chatSenderTextView.visibility = View.GONE
                    holder.textTimeDisplay.visibility = View.GONE
                    holder.blueTickSend.visibility = View.GONE
                    holder.doubleTickSend.visibility = View.GONE
                    holder.sendTimeStamp.visibility = View.GONE
                    holder.sendContrainlayout.visibility = View.GONE
                    holder.shareRight.visibility = View.GONE
                    holder.sharePdf.visibility = View.VISIBLE
                    // On a sent PDF, the label shows the row's type value, not a file name. The
                    // received branch derives the name from httpFile instead.
                    holder.sendPdfText.text = thread.type.toString()
                    // PDF ticks change only for the two exact statuses, with no fallback for
                    // others.
                    if (thread.status.toString().equals("Unread")) {
                        holder.doubTickPdf.visibility = View.VISIBLE
                        holder.blueTickPdf.visibility = View.GONE
                    } else if (thread.status.toString().equals("Read")) {
                        holder.blueTickPdf.visibility = View.VISIBLE
                        holder.doubTickPdf.visibility = View.GONE
                    }
                    holder.sharePdf.setOnClickListener {
                        val shareintent = Intent()
                        shareintent.setAction(Intent.ACTION_SEND)
                        shareintent.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                        shareintent.setType("text/plain")
                        val share = Intent.createChooser(shareintent, null)
                        context.startActivity(share)
                    }
                } else if (extension == "docx") {

                    // For a docx row, the Word icon, label and share button are shown, and every
                    // other attachment view and the text bubble are hidden.
                    holder.showexcelDoc.visibility = View.GONE
                    holder.exceltexts.visibility = View.GONE
                    holder.shareexcelRightIcon.visibility = View.GONE

                    holder.showwordDoc.visibility = View.VISIBLE
                    holder.wordtexts.visibility = View.VISIBLE
                    holder.sendpdf.visibility = View.GONE
                    holder.sendPdfText.visibility = View.GONE
                    holder.showimages.visibility = View.GONE
                    holder.chatSenderTextView.visibility = View.GONE
                    holder.blueTickSend.visibility = View.GONE
                    holder.doubleTickSend.visibility = View.GONE
                    holder.textTimeDisplay.visibility = View.GONE
                    holder.sendTimeStamp.visibility = View.GONE
                    holder.sendContrainlayout.visibility = View.GONE
                    holder.shareRight.visibility = View.GONE
                    holder.sharePdf.visibility = View.GONE
                    holder.sharewordRightIcon.visibility = View.VISIBLE

                    // Any exception inside this block is swallowed, leaving the label with
                    // whatever text it had before.
                    try {
                        // Extract last part of file URL for Word document name
                        if(thread.type.toString().equals("Text")){
                            // The label is the last path segment of httpFile; for example,
                            // "docs/user/tax_return.docx" gives "tax_return.docx".
                            val fileUrl = thread.httpFile.toString()
                            val lastSlashIndex = fileUrl.lastIndexOf("/")
                            // lastIndexOf returns -1 when there is no slash, and a slash as the
                            // last character leaves nothing after it. Both cases use the fallback
                            // label.
                            val wordDocName = if (lastSlashIndex != -1 && lastSlashIndex < fileUrl.length - 1) {
                                fileUrl.substring(lastSlashIndex + 1)
                            }else{
                                "No Word Document name found"
                            }

                        // Both branches set WRAP_CONTENT, so a document name of any length wraps
                        // to its content, unlike the message text above.
                        if (wordDocName.toString().length < 10) {
                            val params = holder.wordtexts.layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.wordtexts.layoutParams = params

                        } else {
                            val params = holder.wordtexts.layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.wordtexts.layoutParams = params
                        }
                            holder.wordtexts.setText(wordDocName.toString())
                    }else{
                            // Rows whose type is not "Text" show the type value itself instead of
                            // a file name.
                            holder.wordtexts.setText(thread.type.toString())

                     }
                    }catch (e:Exception){

                    }
                    holder.sharewordRightIcon.setOnClickListener {
                        val shareintent = Intent()
                        shareintent.setAction(Intent.ACTION_SEND)
                        shareintent.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                        shareintent.setType("text/plain")
                        val share = Intent.createChooser(shareintent, null)
                        context.startActivity(share)
                    }
                    // Word ticks change only for the exact statuses "Unread" and "Read".
                    if (thread.status.toString().equals("Unread")) {
                        holder.textdoubleTickword.visibility = View.VISIBLE
                        holder.blueTickTextword.visibility = View.GONE
                    } else if (thread.status.toString().equals("Read")) {
                        holder.blueTickTextword.visibility = View.VISIBLE
                        holder.textdoubleTickword.visibility = View.GONE
                    }
                } else if (extension == "xlsx") {
                    // An xlsx row mirrors the docx branch using the Excel views, and hides the
                    // Word, PDF, image and text views.
                    holder.showexcelDoc.visibility = View.VISIBLE
                    holder.exceltexts.visibility = View.VISIBLE

                    holder.showwordDoc.visibility = View.GONE
                    holder.wordtexts.visibility = View.GONE
                    holder.sendpdf.visibility = View.GONE
                    holder.sendPdfText.visibility = View.GONE
                    holder.showimages.visibility = View.GONE
                    holder.chatSenderTextView.visibility = View.GONE
                    holder.blueTickSend.visibility = View.GONE
                    holder.doubleTickSend.visibility = View.GONE
                    holder.textTimeDisplay.visibility = View.GONE
                    holder.sendTimeStamp.visibility = View.GONE
                    holder.sendContrainlayout.visibility = View.GONE
                    holder.shareRight.visibility = View.GONE
                    holder.sharePdf.visibility = View.GONE
                    holder.sharewordRightIcon.visibility = View.GONE
                    holder.shareexcelRightIcon.visibility = View.VISIBLE

                    try {
                        // Extract last part of file URL for Excel document name
                        if(thread.type.toString().equals("Text")){
                            // Same naming rule as the Word label: the text after the last slash of
                            // httpFile, or the fallback when there is none.
                            val fileUrl = thread.httpFile.toString()
                            val lastSlashIndex = fileUrl.lastIndexOf("/")
                            val ExcelDocname = if (lastSlashIndex != -1 && lastSlashIndex < fileUrl.length - 1) {
                                fileUrl.substring(lastSlashIndex + 1)
                            }else{
                                "No Excel Document name found"
                            }

                            if (ExcelDocname.toString().length < 10) {
                                val params = holder.exceltexts.layoutParams
                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                holder.exceltexts.layoutParams = params

                            } else {
                                val params = holder.exceltexts.layoutParams
                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                holder.exceltexts.layoutParams = params
                            }
                            holder.exceltexts.setText(ExcelDocname.toString())
                        }else{
                            holder.exceltexts.setText(thread.type.toString())

                        }
                    }catch (e:Exception){

                    }
                    holder.shareexcelRightIcon.setOnClickListener {
                        val shareintent = Intent()
                        shareintent.setAction(Intent.ACTION_SEND)
                        shareintent.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                        shareintent.setType("text/plain")
                        val share = Intent.createChooser(shareintent, null)
                        context.startActivity(share)
                    }
                    if (thread.status.toString().equals("Unread")) {
                        holder.textdoubleTickexcel.visibility = View.VISIBLE
                        holder.blueTickTextexcel.visibility = View.GONE
                    } else if (thread.status.toString().equals("Read")) {
                        holder.blueTickTextexcel.visibility = View.VISIBLE
                        holder.textdoubleTickexcel.visibility = View.GONE
                    }
                }
                else {
                    // Plain message row. It is also used for an empty extension and for any
                    // unmatched one such as "png". The text bubble and its time are shown, and
                    // every attachment view is hidden.
                    holder.showexcelDoc.visibility = View.GONE
                    holder.shareexcelRightIcon.visibility = View.GONE
                    holder.exceltexts.visibility = View.GONE
                    holder.showwordDoc.visibility = View.GONE
                    holder.sharewordRightIcon.visibility = View.GONE
                    holder.showexcelDoc.visibility = View.GONE
                    holder.showimages.visibility = View.GONE
                    holder.chatSenderTextView.visibility = View.VISIBLE
                    holder.textTimeDisplay.visibility = View.VISIBLE
                    holder.sendpdf.visibility = View.GONE
                    holder.sendPdfText.visibility = View.GONE
                    holder.sendTimeStamp.visibility = View.GONE
                    holder.sendContrainlayout.visibility = View.GONE
                    holder.shareRight.visibility = View.GONE
                    holder.sharePdf.visibility = View.GONE
                }

                // These listeners are set on every bind, whatever the branch, so each click uses
                // the row currently bound. On rows where the view is GONE, it receives no taps.
                holder.sendpdf.setOnClickListener {
                    // The openers take the local file path, while the share buttons use httpFile.
                    openPdf(thread.file.toString())
                }
                holder.showwordDoc.setOnClickListener {
                        openWordFile(thread.file.toString())
                }
                holder.showexcelDoc.setOnClickListener {
                    openExcelFile(thread.file.toString())
                }
                holder.showimages.setOnClickListener {
                    val intent = Intent(context, PreviewImageActivity::class.java)
                    intent.putExtra("showimageview", thread.file.toString())
                    intent.putExtra("transitionName", ViewCompat.getTransitionName(holder.showimages))
                    // created must be non-null, or !! throws; the substring below then needs at
                    // least 16 characters.
                    val timestamp = thread.created!!
                    // Characters 11 to 15 of a "yyyy-MM-dd HH:mm..." string are the hour and
                    // minute, so a value whose time part is 14:05:30 passes "14:05". A shorter
                    // string throws StringIndexOutOfBoundsException.
                    val time = timestamp.substring(11, 16)
                    intent.putExtra("showimageTime", time)
                    // No shared-element pairs are passed, so only the activity's scene transition
                    // animation is used. The transition name travels separately in the intent
                    // extras.
                    val transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        (context as Activity),
                    ).toBundle()
                    context.startActivity(intent, transitionActivityOptions)
                }

        }
        else if(holder is ReciverViewHolder) {
            // Extract the message object for the current position
            val thread = arrayList[position]
            // Received rows follow the sent logic using the receiver's view names, with
            // differences noted where they occur.
            holder.receiveshowimages.tag = thread
                thread?.let { thread.thread_date.toString() }?.let {
                    if (it.isEmpty()) {
                        holder.dateHeaderCardView.visibility = View.GONE
                        holder.dateTextreceiver.visibility = View.GONE
                    } else {
                        holder.dateHeaderCardView.visibility = View.VISIBLE
                        holder.dateTextreceiver.visibility = View.VISIBLE
                        holder.dateTextreceiver.text = thread.thread_date.toString()
                    }
                }


                // Same width rule as sent messages: under 10 characters wraps, otherwise the
                // bubble gets fixed_width.
                if (thread!!.description.toString().length < 10) {
                    val params = holder.chatReceiverTextView.layoutParams
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.chatReceiverTextView.layoutParams = params

                } else {
                    val width =context.resources.getDimensionPixelSize(R.dimen.fixed_width)
                    val params = holder.chatReceiverTextView.layoutParams
                    params.width = width
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.chatReceiverTextView.layoutParams = params

                }
                holder.chatReceiverTextView.setText(thread.description.toString())
                // Received rows show the time in textTimeDisplay like sent rows; receiveTimeStamp
                // is filled only for images.
                holder.textTimeDisplay.setText(getTimeInformation(thread!!.created.toString()))

                // Check file extension and set visibility accordingly
                val extension = getFileExtensionFromUrl(thread.file.toString())

                // Unlike the sent branch, received rows have no read ticks, so status is not
                // consulted anywhere below.
                if (extension.equals("jpg")) {
                    holder.receiveContrainlayout.visibility = View.VISIBLE
                    holder.receiveshowimages.visibility = View.VISIBLE
                    holder.receiveTimeStamp.visibility = View.VISIBLE
                    holder.shareRight.visibility = View.VISIBLE
                    holder.shareRight.setOnClickListener {
                        val shareintent = Intent()
                        shareintent.setAction(Intent.ACTION_SEND)
                        shareintent.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                        shareintent.setType("text/plain")
                        val share = Intent.createChooser(shareintent, null)
                        context.startActivity(share)
                    }
                    holder.receiveTimeStamp.setText(getTimeInformation(thread!!.created.toString()))

                    // Same posting as for the sent image: the block runs later on the main thread,
                    // and the tag check drops it if the holder was rebound.
                    GlobalScope.launch(Dispatchers.IO) {
                        try {
                            (context as Activity).runOnUiThread {
                                if (holder.receiveshowimages.tag !== thread) return@runOnUiThread
                                Picasso.get().load("file://" + thread.file).into(holder.receiveshowimages)
                                holder.chatReceiverTextView.visibility = View.GONE
                                holder.textTimeDisplay.visibility = View.GONE
                                holder.receivepdf.visibility = View.GONE
                                holder.receivePdfText.visibility = View.GONE
                                holder.sharePdf.visibility = View.GONE
                                // Hide file options for word and excel
                                holder.receiveshowworddoc.visibility = View.GONE
                                holder.receiveworddoctexts.visibility = View.GONE
                                holder.shareWordRightIcon.visibility = View.GONE
                                holder.receiveshowexceldoc.visibility = View.GONE
                                holder.receiveexceldoctexts.visibility = View.GONE
                                holder.shareExcelRightIcon.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }  else if (extension == "pdf"){

                    // Received PDF rows show the icon, label and share button, and hide the image,
                    // text, Word and Excel views.
                    holder.receivepdf.visibility = View.VISIBLE
                    holder.receivePdfText.visibility = View.VISIBLE
                    holder.receiveshowimages.visibility = View.GONE
                    holder.chatReceiverTextView.visibility = View.GONE
                    holder.textTimeDisplay.visibility = View.GONE
                    holder.receiveTimeStamp.visibility = View.GONE
                    holder.receiveContrainlayout.visibility = View.GONE
                    holder.shareRight.visibility = View.GONE
                    holder.sharePdf.visibility = View.VISIBLE
                    holder.receiveshowworddoc.visibility = View.GONE
                    holder.receiveworddoctexts.visibility = View.GONE
                    holder.shareWordRightIcon.visibility = View.GONE
                    holder.receiveshowexceldoc.visibility = View.GONE
                    holder.receiveexceldoctexts.visibility = View.GONE
                    holder.shareExcelRightIcon.visibility = View.GONE
                    holder.sharePdf.setOnClickListener {
                        val shareintent = Intent()
                        shareintent.setAction(Intent.ACTION_SEND)
                        shareintent.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                        shareintent.setType("text/plain")
                        val share = Intent.createChooser(shareintent, null)
                        context.startActivity(share)
                    }
                    // Unlike on a sent PDF, the label here is the file name taken from httpFile;
                    // any exception leaves it unset.
                    try {
                        val fileUrl = thread.httpFile.toString()
                        val lastSlashIndex = fileUrl.lastIndexOf("/")
                        // For example, "files/inbox/return.pdf" gives "return.pdf". An httpFile of
                        // "null", from a null value, has no slash and gives "No PDF name found".
                        val pdfName = if (lastSlashIndex != -1 && lastSlashIndex < fileUrl.length - 1) {
                            fileUrl.substring(lastSlashIndex + 1)
                        }else{
                            "No PDF name found"
                        }

                        // Both branches apply WRAP_CONTENT, so the name's length does not change
                        // the layout.
                        if (pdfName.toString().length < 10) {
                            val params = holder.receivePdfText.layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.receivePdfText.layoutParams = params

                        } else {
                            val params = holder.receivePdfText.layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.receivePdfText.layoutParams = params
                        }

                        // Set PDF name
                        holder.receivePdfText.text = pdfName

                    }catch (e:Exception){

                    }

                } else if (extension == "docx"){
                    // Show options for Word document
                    holder.receiveshowworddoc.visibility = View.VISIBLE
                    holder.receiveworddoctexts.visibility = View.VISIBLE
                    holder.shareWordRightIcon.visibility = View.VISIBLE

                    // Hide file options for excel
                    holder.receiveshowexceldoc.visibility = View.GONE
                    holder.receiveexceldoctexts.visibility = View.GONE
                    holder.shareExcelRightIcon.visibility = View.GONE

                    // Hide file options for pdf
                    holder.receivepdf.visibility = View.GONE
                    holder.receivePdfText.visibility = View.GONE
                    holder.receiveshowimages.visibility = View.GONE
                    holder.chatReceiverTextView.visibility = View.GONE
                    holder.textTimeDisplay.visibility = View.GONE
                    holder.receiveTimeStamp.visibility = View.GONE
                    holder.receiveContrainlayout.visibility = View.GONE
                    holder.shareRight.visibility = View.GONE
                    holder.sharePdf.visibility = View.GONE
                    holder.shareWordRightIcon.setOnClickListener {
                        val shareintent = Intent()
                        shareintent.setAction(Intent.ACTION_SEND)
                        shareintent.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                        shareintent.setType("text/plain")
                        val share = Intent.createChooser(shareintent, null)
                        context.startActivity(share)
                    }
                    // Received Word rows always derive the name from httpFile, whereas sent rows
                    // do so only when type is "Text".
                    try {
                        // Extract last part of file URL for Word document name
                        val fileUrl = thread.httpFile.toString()
                        val lastSlashIndex = fileUrl.lastIndexOf("/")
                        val wordDocName = if (lastSlashIndex != -1 && lastSlashIndex < fileUrl.length - 1) {
                            fileUrl.substring(lastSlashIndex + 1)
                        }else{
                            "No Word Document name found"
                        }

                        if (wordDocName.toString().length < 10) {
                            val params = holder.receiveworddoctexts.layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.receiveworddoctexts.layoutParams = params
                        } else {
                            val params = holder.receiveworddoctexts.layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.receiveworddoctexts.layoutParams = params
                        }
                         holder.receiveworddoctexts.text = wordDocName

                    }catch (e:Exception){

                    }
                }else if (extension == "xlsx"){

                    // Show options for Excel document
                    holder.receiveshowexceldoc.visibility = View.VISIBLE
                    holder.receiveexceldoctexts.visibility = View.VISIBLE
                    holder.shareExcelRightIcon.visibility = View.VISIBLE

                    // Hide file options for Word document
                    holder.receiveshowworddoc.visibility = View.GONE
                    holder.receiveworddoctexts.visibility = View.GONE
                    holder.shareWordRightIcon.visibility = View.GONE

                    // Hide file options for pdf
                    holder.receivepdf.visibility = View.GONE
                    holder.receivePdfText.visibility = View.GONE
                    holder.receiveshowimages.visibility = View.GONE
                    holder.chatReceiverTextView.visibility = View.GONE
                    holder.textTimeDisplay.visibility = View.GONE
                    holder.receiveTimeStamp.visibility = View.GONE
                    holder.receiveContrainlayout.visibility = View.GONE
                    holder.shareRight.visibility = View.GONE
                    holder.sharePdf.visibility = View.GONE
                    holder.shareExcelRightIcon.setOnClickListener {
                        val shareintent = Intent()
                        shareintent.setAction(Intent.ACTION_SEND)
                        shareintent.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                        shareintent.setType("text/plain")
                        val share = Intent.createChooser(shareintent, null)
                        context.startActivity(share)
                    }
                    // Same as for Word: the name is the text after the last slash of httpFile,
                    // with the fallback when there is none, and exceptions leave the label
                    // unchanged.
                    try {
                        // Extract last part of file URL for Excel document name
                        val fileUrl = thread.httpFile.toString()
                        val lastSlashIndex = fileUrl.lastIndexOf("/")
                        val exceldocname = if (lastSlashIndex != -1 && lastSlashIndex < fileUrl.length - 1) {
                            fileUrl.substring(lastSlashIndex + 1)
                        } else{
                            "No Excel Document name found"
                        }

                        if (exceldocname.toString().length < 10) {
                            val params = holder.receiveexceldoctexts.layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.receiveexceldoctexts.layoutParams = params
                        } else {
                            val params = holder.receiveexceldoctexts.layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.receiveexceldoctexts.layoutParams = params
                        }

                         holder.receiveexceldoctexts.text = exceldocname
                    }catch (e:Exception){

                    }
                }
                else {
                    // Hide file options for other files
                    holder.receiveshowimages.visibility = View.GONE
                    // Plain received message: only the text bubble and its time stay visible for
                    // an empty or unmatched extension.
                    holder.chatReceiverTextView.visibility = View.VISIBLE
                    holder.textTimeDisplay.visibility = View.VISIBLE
                    holder.receivepdf.visibility = View.GONE
                    holder.receivePdfText.visibility = View.GONE
                    holder.receiveTimeStamp.visibility = View.GONE
                    holder.receiveContrainlayout.visibility = View.GONE
                    holder.shareRight.visibility = View.GONE
                    holder.sharePdf.visibility = View.GONE

                    // Hide file options for excel and word
                    holder.receiveshowworddoc.visibility = View.GONE
                    holder.receiveworddoctexts.visibility = View.GONE
                    holder.shareWordRightIcon.visibility = View.GONE
                    holder.receiveshowexceldoc.visibility = View.GONE
                    holder.receiveexceldoctexts.visibility = View.GONE
                    holder.shareExcelRightIcon.visibility = View.GONE
                }

                // Set on every bind, as in the sent branch, so each tap opens the file of the row
                // currently bound.
                holder.receivepdf.setOnClickListener {
                    openPdf(thread.file.toString())
                }

                holder.receiveshowworddoc.setOnClickListener {
                    openWordFile(thread.file.toString())

                }
                holder.receiveshowexceldoc.setOnClickListener {
                    openExcelFile(thread.file.toString())
                }

                // Same preview launch as for sent images, with the same requirements on created
                // and on an Activity context.
                holder.receiveshowimages.setOnClickListener {
                    val intent = Intent(context, PreviewImageActivity::class.java)
                    intent.putExtra("showimageview", thread.file.toString())
                    intent.putExtra("transitionName", ViewCompat.getTransitionName(holder.receiveshowimages))
                    val timestamp = thread.created!!
                    val time = timestamp.substring(11, 16)
                    intent.putExtra("showimageTime", time)
                    // Only received images pass the business user name to the preview.
                    intent.putExtra("axpBusinessUserName", axpbUserName)
                    val transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        (context as Activity),
                    ).toBundle()
                    context.startActivity(intent, transitionActivityOptions)
                }

        }
    }

    /**
     * Reformats a "yyyy-MM-dd HH:mm" timestamp as a 12-hour "hh:mm a" time in the default locale;
     * for example, a time part of 14:05 gives "02:05 PM" in an English locale. Both formatters are
     * created on each call, so no SimpleDateFormat instance is shared between calls.
     */
    fun getTimeInformation(timestamp: String): String {
        val inputSdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        return try {
            // parse(String) reads from the start and may stop before the end, so trailing seconds
            // such as ":30" are ignored. Text that does not start with the pattern throws
            // ParseException.
            val date = inputSdf.parse(timestamp)
            val outputSdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
            outputSdf.format(date)
        } catch (e: Exception) {
            // The error text is returned and shown in the time view, so a bad timestamp appears as
            // "Error parsing timestamp" instead of failing the bind.
            e.printStackTrace()
            "Error parsing timestamp"
        }
    }
    // Helper function to extract file extension from URL
    fun getFileExtensionFromUrl(url: String): String {
        // Uses the path part of the URI, so a query or fragment does not affect the result. A
        // plain local path parses with the whole string as its path.
        val uri = Uri.parse(url)
        val path = uri.path
        // Takes the last path segment, then the text after its last dot, or "" if there is no dot.
        // For example, "dir/report.final.pdf" gives "pdf" and "dir/notes" gives "". A null path
        // also gives "". The result keeps its original case.
        return path?.substringAfterLast('/')?.substringAfterLast('.', "") ?: ""
    }

    /**
     * Opens a local PDF in another app through a content URI. Unlike the Word and Excel openers,
     * it does not check that the file exists and shows no toast; a failure to start an activity
     * only prints a stack trace.
     */
    private fun openPdf(filePath: String) {
        val file = File(filePath)
        // The authority must match a FileProvider declared for this package, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        // This call is outside the try below.
        val fileUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(fileUri, "application/pdf")
        // Grants the receiving app read access to the content URI for this intent; without the
        // flag, the viewer could not read the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as openPdf with the Word MIME type, but it first checks that the file exists and
     * reports each failure with a toast.
     */
    private fun openWordFile(filePath: String) {
        val file = File(filePath)
        // A missing file stops here with a toast, before FileProvider is asked for a URI.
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
            // ActivityNotFoundException means no installed app handles this MIME type, so the user
            // is told instead of the tap doing nothing.
            Toast.makeText(context, "No app found to open word file", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "Unable to open word file", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Excel counterpart of openWordFile: an existence check, a FileProvider URI with the
     * spreadsheet MIME type, and a toast for a missing file, a missing handler, or any other
     * failure.
     */
    private fun openExcelFile(filePath: String) {
        val file = File(filePath)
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
            Toast.makeText(context, "No app found to open Excel file", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "Unable to open Excel file", Toast.LENGTH_SHORT).show()
        }
    }
}
