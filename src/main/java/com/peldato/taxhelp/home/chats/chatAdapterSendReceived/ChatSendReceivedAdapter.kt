/*
 * Renders a chat thread as a RecyclerView list. Each ChatThread gets a sent or a received bubble,
 * chosen by comparing its senderId with the signed-in user's id. Inside that bubble, the extension
 * of the message's local file path picks a text, image, PDF, Word or Excel layout. Binding sets
 * the visibility of every part of a recycled row, fills in the time, read ticks and date header,
 * and wires click listeners that share the server link, open the local file through a FileProvider
 * URI, or start PreviewImageActivity with a shared-element transition. Image rows store their
 * ChatThread in the row's tag and load the picture in a block posted to the UI thread, which only
 * proceeds while the tag still holds that same thread; getTimeInformation and
 * getFileExtensionFromUrl are the helpers every branch relies on.
 */
package com.peldato.taxhelp.home.chats.chatAdapterSendReceived

import android.annotation.SuppressLint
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
import com.peldato.taxhelp.RoomDb.Entity.ChatThread
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.chats.FileDownloader
import com.peldato.taxhelp.home.chats.PreviewImageActivity
import com.squareup.picasso.Picasso

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Takes the messages in display order, a Context that the image-load and preview paths cast to
 * Activity, and axpbUserName, which is only used as an extra when a received image is previewed.
 * The list is read by position and size only and nothing here changes it, so whoever changes the
 * backing list has to notify the adapter.
 */
class ChatSendReceivedAdapter(
    var context: Context,
    private val arrayList: List<ChatThread>,
    var axpbUserName:String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Signed-in user's id as a String, read once here and again in every onCreateViewHolder call.
     * Because toString() runs after the safe calls, a missing session or id gives the text "null"
     * rather than a null value, and getItemViewType compares senderId against that text.
     */
    var userid: String? = LoginSession(context).userDetails?.get("id").toString()
    /**
     * View type codes returned by getItemViewType. onCreateViewHolder inflates the received layout
     * only for ITEM_REciver (1) and the sent layout for any other value, so a new type code would
     * be drawn as sent unless that method is extended.
     */
    val ITEM_SENDER=2
    val ITEM_REciver=1
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    private var fileDownloader:FileDownloader?=null
    var previousDate:String?=null


    /**
     * Re-reads the session id before inflating, so types computed for rows bound after this call
     * compare against the current id. The holder class chosen here is what onBindViewHolder
     * dispatches on with its is-checks, so layout and holder class must stay paired.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val user = LoginSession(context).userDetails
        userid = user?.get("id").toString()
        return if (viewType==ITEM_REciver){
            val v=LayoutInflater.from(context).inflate(R.layout.item_container_received_message,parent,false)
            ReciverViewHolder(v)
        }else{
            val v=LayoutInflater.from(context).inflate(R.layout.item_container_sent_message,parent,false)
             SenderViewHolder(v)
        }
    }

    override fun getItemViewType(position: Int): Int {
    // A row is drawn as sent when its senderId equals userid, the signed-in user's id.
    return  if (arrayList[position].senderId==userid){
        ITEM_SENDER
    }else{
        ITEM_REciver
    }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Fills a recycled holder for one message. Both halves follow the same order: tag the row,
     * show or hide the date header, size and set the text bubble, set the time, pick a layout by
     * file extension, then attach the open and preview listeners. A holder may still show views
     * from a previous message, so each extension branch sets visibility for the views it uses and
     * hides the others.
     */
    @SuppressLint("ResourceType", "UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is SenderViewHolder){
            val thread=arrayList[position]
            if (thread == null) return
            // The tag records which ChatThread this holder currently shows; the posted image block
            // compares it by identity (!==) and drops its work if the holder has been rebound to
            // another message before it runs.
            holder.itemView.tag = thread

            // A non-empty thread_date shows the date header above the bubble; an empty one hides
            // both the card and its text, so a recycled row does not keep the header of the
            // message it showed before.
            if (thread.thread_date.toString().isNotEmpty()) {
                holder.dateHeaderCardView.visibility=View.VISIBLE
                holder.dateTextSend.visibility=View.VISIBLE
                holder.dateTextSend.text = thread.thread_date.toString()
            } else {
                // Hide the date header UI

                holder.dateHeaderCardView.visibility=View.GONE
                holder.dateTextSend.visibility=View.GONE

            }

            // Messages under 10 characters let the bubble wrap its text; longer ones get the
            // fixed_width dimension and wrap inside it. For example "Hi" (2 characters) wraps
            // tightly, while a 40-character sentence is laid out at fixed_width pixels wide. The
            // LayoutParams object is edited and then set again because setLayoutParams is what
            // makes the view request a new layout.
            if (thread.description.toString().length < 10) {
                val layoutParams = holder.chatSenderTextView.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT // Width
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT // Height
                holder.chatSenderTextView.layoutParams = layoutParams
            } else {
                val fixedWidth = context.resources.getDimensionPixelSize(R.dimen.fixed_width)
                val layoutParams = holder.chatSenderTextView.layoutParams
                layoutParams.width = fixedWidth
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                holder.chatSenderTextView.layoutParams = layoutParams
            }

            holder.chatSenderTextView.setText(thread.description.toString())
            // Shows the created timestamp as a 12-hour time; see getTimeInformation for the
            // accepted format and the text shown when parsing fails.
            holder.textTimeDisplay.setText(getTimeInformation(thread.created.toString()))

            // Ticks for plain-text rows: "Read" shows the blue tick, while "Unread" and every
            // other value, including a null status turned into the text "null", show the double
            // tick. The attachment branches below hide this pair and drive their own tick views
            // instead.
            if (thread.status.toString()=="Unread"){
                holder.doubleTickSend.visibility = View.VISIBLE
                holder.blueTickSend.visibility = View.GONE
            }
            else if(thread.status.toString()=="Read"){
                holder.blueTickSend.visibility = View.VISIBLE
                holder.doubleTickSend.visibility = View.GONE
            }
            else{
                holder.doubleTickSend.visibility = View.VISIBLE
                holder.blueTickSend.visibility = View.GONE
            }
            // The layout comes from the extension of the local file path, compared
            // case-sensitively. Only "jpg", "pdf", "docx" and "xlsx" get an attachment layout. A
            // path ending in .JPG, .jpeg or .png, or a null file (which becomes the path "null"
            // with an empty extension), is drawn as a text message.
            val fileExtension = getFileExtensionFromUrl(thread.file.toString())
            if (fileExtension.equals("jpg")) {
                holder.sendContrainlayout.visibility = View.VISIBLE
                holder.showimages.visibility = View.VISIBLE
                holder.sendTimeStamp.visibility = View.VISIBLE
                holder.shareRight.visibility = View.VISIBLE

                // Handle share icon click
                holder.shareRight.setOnClickListener {
                    val i = Intent()
                    i.action = Intent.ACTION_SEND
                    i.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                    i.setType("text/plain")
                    val ichooser = Intent.createChooser(i, null)
                    context.startActivity(ichooser)
                }

                // Set timestamp and status indicators
                holder.sendTimeStamp.setText(getTimeInformation(thread.created.toString()))
                // Image rows use their own tick pair. Only "Read" and "Unread" change it; any
                // other status leaves both views as the row last had them.
                if (thread.status.toString() == "Unread") {
                    holder.ImagedoubleTickSend.visibility = View.VISIBLE
                    holder.ImageblueTickSend.visibility = View.GONE
                } else if (thread.status.toString() == "Read") {
                    holder.ImageblueTickSend.visibility = View.VISIBLE
                    holder.ImagedoubleTickSend.visibility = View.GONE
                }

                // The coroutine is started on Dispatchers.IO, but all of its work runs inside
                // runOnUiThread, because Picasso's into() and view visibility changes must run on
                // the main thread. If the Context is not an Activity, the cast throws; the catch
                // only prints the trace, so the image stays unloaded.
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        val activity = context as Activity
                        activity.runOnUiThread {
                            // This block runs some time after bind. If the holder was rebound in
                            // the meantime, its tag is another ChatThread object, and returning
                            // here keeps this message's picture and view hiding out of the new
                            // row.
                            if (holder.itemView.tag !== thread) return@runOnUiThread
                            // Load the image from the local storage
                            Picasso.get().load("file://" + thread.file).into(holder.showimages)
                            // The text bubble, text ticks and all document views are hidden here,
                            // after the tag check, and not during bind. Until this block runs, the
                            // row keeps whatever those views showed for its previous message.
                            holder.chatSenderTextView.visibility = View.GONE
                            holder.doubleTickSend.visibility = View.GONE
                            holder.blueTickSend.visibility = View.GONE
                            holder.textTimeDisplay.visibility = View.GONE
                            holder.sendpdf.visibility = View.GONE
                            holder.sendPdfText.visibility = View.GONE
                            holder.sharePdf.visibility = View.GONE
                            holder.showexcelDoc.setVisibility(View.GONE);
                            holder.shareexcelRightIcon.setVisibility(View.GONE);
                            holder.exceltexts.setVisibility(View.GONE);
                            holder.showwordDoc.setVisibility(View.GONE);
                            holder.sharewordRightIcon.setVisibility(View.GONE);
                            holder.wordtexts.setVisibility(View.GONE);
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            } else if (fileExtension.equals("pdf")) {
                // PDF layout: the document icon, file-name label and share icon are shown, and the
                // text, image, Word and Excel views are hidden, since the holder may last have
                // been used for any of them.
                holder.showexcelDoc.setVisibility(View.GONE);
                holder.shareexcelRightIcon.setVisibility(View.GONE);
                holder.exceltexts.setVisibility(View.GONE);
                holder.showwordDoc.setVisibility(View.GONE);
                holder.sharewordRightIcon.setVisibility(View.GONE);
                holder.wordtexts.setVisibility(View.GONE);
                holder.sendpdf.visibility = View.VISIBLE
                holder.sendPdfText.visibility = View.VISIBLE
                holder.showimages.visibility = View.GONE
                holder.chatSenderTextView.visibility = View.GONE
                holder.blueTickSend.visibility = View.GONE
                holder.doubleTickSend.visibility = View.GONE
                holder.textTimeDisplay.visibility = View.GONE
                holder.sendTimeStamp.visibility = View.GONE
                holder.sendContrainlayout.visibility = View.GONE
                holder.shareRight.visibility = View.GONE
                holder.sharePdf.visibility = View.VISIBLE
                try {
                    // Sent documents show a file name only when type is "Text"; for any other
                    // type, the type value itself becomes the label. The name is the part of
                    // httpFile after its last slash, so ".../docs/return.pdf" gives "return.pdf".
                    // When there is no slash, or the slash is the last character, the fallback
                    // text is shown.
                    if (thread.type.toString() == "Text") {
                        val httpFile: String = thread.httpFile.toString()
                        val lastIndex: Int = httpFile.lastIndexOf("/")
                        var output: String = "No PDF name found"
                        if (lastIndex != -1 && lastIndex < httpFile.length - 1) {
                            output = httpFile.substring(lastIndex + 1)
                        }
                        // Both length cases give the label wrap_content width and height, so the
                        // name is sized to its text whatever its length.
                        if (output.length < 10) {
                            val layoutParams = holder.sendPdfText.layoutParams
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.sendPdfText.layoutParams = layoutParams
                        } else {
                            val layoutParams = holder.sendPdfText.layoutParams
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.sendPdfText.layoutParams = layoutParams
                        }
                        holder.sendPdfText.setText(output)
                    } else {
                        holder.sendPdfText.setText(thread.type.toString())
                    }
                } catch (e: Exception) {
                }

                holder.sharePdf.setOnClickListener(View.OnClickListener {
                    val i = Intent()
                    i.action = Intent.ACTION_SEND
                    i.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                    i.setType("text/plain")
                    val ichooser = Intent.createChooser(i, null)
                    context.startActivity(ichooser)
                })
                // PDF rows show read state on doubTickPdf and blueTickPdf; only "Read" and
                // "Unread" change them.
                if (thread.status.toString() == "Unread") {
                    holder.doubTickPdf.visibility = View.VISIBLE
                    holder.blueTickPdf.visibility = View.GONE
                } else if (thread.status.toString() == "Read") {
                    holder.blueTickPdf.visibility = View.VISIBLE
                    holder.doubTickPdf.visibility = View.GONE
                }


            }
            else if (fileExtension.equals("docx")) {
                // Word layout: shows the document icon, name label and share icon, and hides the
                // text, image, PDF and Excel views for the same recycling reason as the PDF
                // branch.
                holder.showexcelDoc.setVisibility(View.GONE);
                holder.shareexcelRightIcon.setVisibility(View.GONE);
                holder.exceltexts.setVisibility(View.GONE);
                holder.showwordDoc.setVisibility(View.VISIBLE);
                holder.wordtexts.setVisibility(View.VISIBLE);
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
                try {
                    // Same naming rule as the PDF branch: the last path segment of httpFile when
                    // type is "Text", with a Word-specific fallback when there is no usable
                    // segment.
                    if (thread.type.toString() == "Text") {
                        val httpFile: String = thread.httpFile.toString()
                        val lastIndex: Int = httpFile.lastIndexOf("/")
                        var output: String = "No Word Document name found"
                        if (lastIndex != -1 && lastIndex < httpFile.length - 1) {
                            output = httpFile.substring(lastIndex + 1)
                        }
                        if (output.length < 10) {
                            val layoutParams = holder.wordtexts.layoutParams
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.wordtexts.layoutParams = layoutParams
                        } else {
                            val layoutParams = holder.wordtexts.layoutParams
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.wordtexts.layoutParams = layoutParams
                        }
                        holder.wordtexts.setText(output)
                    } else {
                        holder.wordtexts.setText(thread.type.toString())
                    }
                } catch (e: Exception) {
                }

                holder.sharewordRightIcon.setOnClickListener(View.OnClickListener {
                    val i = Intent()
                    i.action = Intent.ACTION_SEND
                    i.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                    i.setType("text/plain")
                    val ichooser = Intent.createChooser(i, null)
                    context.startActivity(ichooser)
                })
                // Word rows show read state on textdoubleTickword and blueTickTextword.
                if (thread.status.toString() == "Unread") {
                    holder.textdoubleTickword.visibility = View.VISIBLE
                    holder.blueTickTextword.visibility = View.GONE
                } else if (thread.status.toString() == "Read") {
                    holder.blueTickTextword.visibility = View.VISIBLE
                    holder.textdoubleTickword.visibility = View.GONE
                }
            }
            else if (fileExtension.equals("xlsx")) {
                // Excel layout: the spreadsheet icon, name label and share icon are shown, and the
                // text bubble, image, PDF and Word views are hidden.
                holder.showexcelDoc.setVisibility(View.VISIBLE);
                holder.exceltexts.setVisibility(View.VISIBLE);
                holder.showwordDoc.setVisibility(View.GONE);
                holder.wordtexts.setVisibility(View.GONE);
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
                holder.shareexcelRightIcon.visibility=View.VISIBLE
                try {
                    // Same naming rule as the PDF and Word branches, with an Excel-specific
                    // fallback text.
                    if (thread.type.toString() == "Text") {
                        val httpFile: String = thread.httpFile.toString()
                        val lastIndex: Int = httpFile.lastIndexOf("/")
                        var output: String = "No Excel Document name found"
                        if (lastIndex != -1 && lastIndex < httpFile.length - 1) {
                            output = httpFile.substring(lastIndex + 1)
                        }
                        if (output.length < 10) {
                            val layoutParams = holder.exceltexts.layoutParams
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.exceltexts.layoutParams = layoutParams
                        } else {
                            val layoutParams = holder.exceltexts.layoutParams
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.exceltexts.layoutParams = layoutParams
                        }
                        holder.exceltexts.setText(output)
                    } else {
                        holder.exceltexts.setText(thread.type.toString())
                    }
                } catch (e: Exception) {
                }

                holder.shareexcelRightIcon.setOnClickListener(View.OnClickListener {
                    val i = Intent()
                    i.action = Intent.ACTION_SEND
                    i.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                    i.setType("text/plain")
                    val ichooser = Intent.createChooser(i, null)
                    context.startActivity(ichooser)
                })
                // Excel rows show read state on textdoubleTickexcel and blueTickTextexcel.
                if (thread.status.toString() == "Unread") {
                    holder.textdoubleTickexcel.visibility = View.VISIBLE
                    holder.blueTickTextexcel.visibility = View.GONE
                } else if (thread.status.toString() == "Read") {
                    holder.blueTickTextexcel.visibility = View.VISIBLE
                    holder.textdoubleTickexcel.visibility = View.GONE
                }
            }
            else {
                // Any other extension, including an empty one, is drawn as plain text: the bubble
                // and its time are shown, and every attachment, share and image view is hidden.
                // The tick pair set before the extension check stays as set there.
                holder.showexcelDoc.setVisibility(View.GONE);
                holder.shareexcelRightIcon.setVisibility(View.GONE);
                holder.exceltexts.setVisibility(View.GONE);
                holder.showwordDoc.setVisibility(View.GONE);
                holder.sharewordRightIcon.setVisibility(View.GONE);
                holder.wordtexts.setVisibility(View.GONE);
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

            // These listeners are attached on every bind, whatever the row's layout, but they can
            // only be tapped while their view is visible. Each one opens the local file path, not
            // the server link.
            holder.sendpdf.setOnClickListener(View.OnClickListener {
                openPdf(thread.file.toString())
            })
            holder.showwordDoc.setOnClickListener(View.OnClickListener {
                openWordFile(thread.file.toString())
            })
            holder.showexcelDoc.setOnClickListener(View.OnClickListener {
                openExcelFile(thread.file.toString())
            })
            // Opens the picture full screen with a shared-element transition from the tapped
            // image. The extras carry the local path, the view's transition name, and the time cut
            // from created.
            holder.showimages.setOnClickListener(View.OnClickListener {
                val intent = Intent(context, PreviewImageActivity::class.java)
                intent.putExtra("showimageview", thread.file.toString())
                intent.putExtra("transitionName",
                    ViewCompat.getTransitionName(holder.showimages))

                // Takes characters 11 to 15 of created, the HH:mm part of a "yyyy-MM-dd HH:mm…"
                // string, for example "14:30". created must therefore be non-null and at least 16
                // characters long here.
                val stringDate = thread.created!!.substring(11, 16)
                intent.putExtra("showimageTime",stringDate)
                // makeSceneTransitionAnimation needs an Activity, so this path relies on context
                // being one. The bundle it returns carries the transition into
                // PreviewImageActivity.
                val options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(context as Activity)
                            context.startActivity(intent,options.toBundle())
            })
        }
        else if (holder is ReciverViewHolder){
            // Received rows follow the same order as sent ones, with three differences: they have
            // no read ticks, they always take the document name from httpFile whatever the type,
            // and their image preview also passes axpbUserName.
            val thread=arrayList[position]
            if (thread == null) return
            holder.itemView.tag = thread


            if (thread.thread_date.toString().isNotEmpty()) {
                holder.dateHeaderCardView.visibility=View.VISIBLE
                holder.dateTextreceiver.visibility=View.VISIBLE
                holder.dateTextreceiver.text = thread.thread_date.toString()
            } else {
                // Hide the date header UI

                holder.dateHeaderCardView.visibility=View.GONE
                holder.dateTextreceiver.visibility=View.GONE

            }
            holder.chatReceiverTextView.setText(thread.description.toString())

            // Same width rule as sent bubbles: under 10 characters the bubble wraps, otherwise it
            // uses fixed_width.
            if (thread.description.toString().length < 10) {
                val layoutParams = holder.chatReceiverTextView.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT // Width
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT // Height
                holder.chatReceiverTextView.layoutParams = layoutParams
            } else {

                val fixedWidth = context.resources.getDimensionPixelSize(R.dimen.fixed_width)
                val layoutParams = holder.chatReceiverTextView.layoutParams
                layoutParams.width = fixedWidth
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                holder.chatReceiverTextView.layoutParams = layoutParams
            }
            holder.chatReceiverTextView.setText(thread.description.toString())

            holder.textTimeDisplay.setText(getTimeInformation(thread.created.toString()))

            val fileExtension = getFileExtensionFromUrl(thread.file.toString())

            // Received image layout. As on the sent side, the text bubble and document views are
            // only hidden inside the posted block, after the tag check.
            if (fileExtension.equals("jpg")) {
                holder.receiveContrainlayout.visibility = View.VISIBLE
                holder.receiveshowimages.visibility = View.VISIBLE
                holder.receiveTimeStamp.visibility = View.VISIBLE
                holder.shareRight.visibility = View.VISIBLE


                holder.shareRight.setOnClickListener(View.OnClickListener {
                    val i = Intent()
                    i.action = Intent.ACTION_SEND
                    i.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                    i.setType("text/plain")
                    val ichooser = Intent.createChooser(i, null)
                    context.startActivity(ichooser)
                })
                // The image has its own time label, using the same 12-hour formatting as text
                // bubbles.
                holder.receiveTimeStamp.setText(getTimeInformation(thread.created.toString()))
                // Same posted load as the sent image branch, checked against the row's tag and
                // drawn into receiveshowimages.
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        val activity = context as Activity
                        activity.runOnUiThread {
                            if (holder.itemView.tag !== thread) return@runOnUiThread
                            // Load the image from the local storage
                            Picasso.get().load("file://" + thread.file).into(holder.receiveshowimages)
                            holder.chatReceiverTextView.visibility = View.GONE
                            holder.textTimeDisplay.visibility = View.GONE
                            holder.receivepdf.visibility = View.GONE
                            holder.receivePdfText.visibility = View.GONE
                            holder.sharePdf.visibility = View.GONE
                            holder.receiveshowworddoc.setVisibility(View.GONE);
                            holder.receiveworddoctexts.setVisibility(View.GONE);
                            holder.shareWordRightIcon.setVisibility(View.GONE);
                            holder.receiveshowexceldoc.setVisibility(View.GONE);
                            holder.receiveexceldoctexts.setVisibility(View.GONE);
                            holder.shareExcelRightIcon.setVisibility(View.GONE);

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            } else if (fileExtension.equals("pdf")) {
                // Received PDF layout: the icon, name label and share icon are visible and every
                // other content view is hidden, so a recycled image, Word or Excel row does not
                // leak through.
                holder.receiveshowworddoc.setVisibility(View.GONE);
                holder.receiveworddoctexts.setVisibility(View.GONE);
                holder.shareWordRightIcon.setVisibility(View.GONE);
                holder.receiveshowexceldoc.setVisibility(View.GONE);
                holder.receiveexceldoctexts.setVisibility(View.GONE);
                holder.shareExcelRightIcon.setVisibility(View.GONE);
                holder.receivepdf.visibility = View.VISIBLE
                holder.receivePdfText.visibility = View.VISIBLE
                holder.receiveshowimages.visibility = View.GONE
                holder.chatReceiverTextView.visibility = View.GONE

                holder.textTimeDisplay.visibility = View.GONE
                holder.receiveTimeStamp.visibility = View.GONE
                holder.receiveContrainlayout.visibility = View.GONE
                holder.shareRight.visibility = View.GONE
                holder.sharePdf.visibility = View.VISIBLE

                holder.sharePdf.setOnClickListener(View.OnClickListener {
                    val i = Intent()
                    i.action = Intent.ACTION_SEND
                    i.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                    i.setType("text/plain")
                    val ichooser = Intent.createChooser(i, null)
                    context.startActivity(ichooser)
                })

                // The name is always the text after the last slash of httpFile, whatever the type.
                // If httpFile has no slash or ends with one, "No PDF name found" is shown instead.
                try {
                    val httpFile: String = thread.httpFile.toString()
                    val lastIndex: Int = httpFile.lastIndexOf("/")
                    var output: String = "No PDF name found"
                    if (lastIndex != -1 && lastIndex < httpFile.length - 1) {
                        output = httpFile.substring(lastIndex + 1)
                    }
                    if (output.length < 10) {
                        val layoutParams = holder.receivePdfText.layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        holder.receivePdfText.layoutParams = layoutParams
                    } else {
                        val layoutParams = holder.receivePdfText.layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        holder.receivePdfText.layoutParams = layoutParams
                    }
                    holder.receivePdfText.setText(output)
                } catch (e: java.lang.Exception) {
                }


            }
            else if (fileExtension.equals("docx")) {
                // Received Word layout, with the same recycling rule: the Word views are shown and
                // all other content views are hidden.
                holder.receiveshowworddoc.setVisibility(View.VISIBLE);
                holder.receiveworddoctexts.setVisibility(View.VISIBLE);
                holder.shareWordRightIcon.setVisibility(View.VISIBLE);
                holder.receiveshowexceldoc.setVisibility(View.GONE);
                holder.receiveexceldoctexts.setVisibility(View.GONE);
                holder.shareExcelRightIcon.setVisibility(View.GONE);
                holder.receivepdf.visibility = View.GONE
                holder.receivePdfText.visibility = View.GONE
                holder.receiveshowimages.visibility = View.GONE
                holder.chatReceiverTextView.visibility = View.GONE

                holder.textTimeDisplay.visibility = View.GONE
                holder.receiveTimeStamp.visibility = View.GONE
                holder.receiveContrainlayout.visibility = View.GONE
                holder.shareRight.visibility = View.GONE
                holder.sharePdf.visibility = View.GONE

                holder.shareWordRightIcon.setOnClickListener(View.OnClickListener {
                    val i = Intent()
                    i.action = Intent.ACTION_SEND
                    i.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                    i.setType("text/plain")
                    val ichooser = Intent.createChooser(i, null)
                    context.startActivity(ichooser)
                })
                // Same naming rule as the received PDF branch, with a Word-specific fallback text.
                try {
                    val httpFile: String = thread.httpFile.toString()
                    val lastIndex: Int = httpFile.lastIndexOf("/")
                    var output: String = "No Word Document name found"
                    if (lastIndex != -1 && lastIndex < httpFile.length - 1) {
                        output = httpFile.substring(lastIndex + 1)
                    }
                    if (output.length < 10) {
                        val layoutParams = holder.receiveworddoctexts.layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        holder.receiveworddoctexts.layoutParams = layoutParams
                    } else {
                        val layoutParams = holder.receiveworddoctexts.layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        holder.receiveworddoctexts.layoutParams = layoutParams
                    }
                    holder.receiveworddoctexts.setText(output)
                } catch (e: java.lang.Exception) {
                }
            }
            else if (fileExtension.equals("xlsx")) {
                // Received Excel layout: the spreadsheet icon, name label and share icon are
                // shown, and everything else is hidden.
                holder.receiveexceldoctexts.setVisibility(View.VISIBLE);
                holder.receiveshowexceldoc.setVisibility(View.VISIBLE);
                holder.shareExcelRightIcon.setVisibility(View.VISIBLE);
                holder.receiveshowworddoc.setVisibility(View.GONE);
                holder.receiveworddoctexts.setVisibility(View.GONE);
                holder.shareWordRightIcon.setVisibility(View.GONE);
                holder.receivepdf.visibility = View.GONE
                holder.receivePdfText.visibility = View.GONE
                holder.receiveshowimages.visibility = View.GONE
                holder.chatReceiverTextView.visibility = View.GONE

                holder.textTimeDisplay.visibility = View.GONE
                holder.receiveTimeStamp.visibility = View.GONE
                holder.receiveContrainlayout.visibility = View.GONE
                holder.shareRight.visibility = View.GONE
                holder.sharePdf.visibility = View.GONE

                holder.shareExcelRightIcon.setOnClickListener(View.OnClickListener {
                    val i = Intent()
                    i.action = Intent.ACTION_SEND
                    i.putExtra(Intent.EXTRA_TEXT, thread.httpFile.toString())
                    i.setType("text/plain")
                    val ichooser = Intent.createChooser(i, null)
                    context.startActivity(ichooser)
                })
                // Same naming rule as the received PDF branch, with an Excel-specific fallback
                // text.
                try {
                    val httpFile: String = thread.httpFile.toString()
                    val lastIndex: Int = httpFile.lastIndexOf("/")
                    var output: String = "No Excel Document name found"
                    if (lastIndex != -1 && lastIndex < httpFile.length - 1) {
                        output = httpFile.substring(lastIndex + 1)
                    }
                    if (output.length < 10) {
                        val layoutParams = holder.receiveexceldoctexts.layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        holder.receiveexceldoctexts.layoutParams = layoutParams
                    } else {
                        val layoutParams = holder.receiveexceldoctexts.layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        holder.receiveexceldoctexts.layoutParams = layoutParams
                    }
                    holder.receiveexceldoctexts.setText(output)
                } catch (e: java.lang.Exception) {
                }
            }
            else {
                // Anything that is not one of the four attachment extensions is drawn as a text
                // bubble with its time, with every attachment and share view hidden.
                holder.receiveshowimages.visibility = View.GONE

                holder.chatReceiverTextView.visibility = View.VISIBLE
                holder.textTimeDisplay.visibility = View.VISIBLE
                holder.receivepdf.visibility = View.GONE
                holder.receivePdfText.visibility = View.GONE
                holder.receiveTimeStamp.visibility = View.GONE
                holder.receiveContrainlayout.visibility = View.GONE
                holder.shareRight.visibility = View.GONE
                holder.sharePdf.visibility = View.GONE
                holder.receiveshowworddoc.setVisibility(View.GONE);
                holder.receiveworddoctexts.setVisibility(View.GONE);
                holder.shareWordRightIcon.setVisibility(View.GONE);
                holder.receiveshowexceldoc.setVisibility(View.GONE);
                holder.receiveexceldoctexts.setVisibility(View.GONE);
                holder.shareExcelRightIcon.setVisibility(View.GONE);

            }

            // Attached on every bind, like the sent-side listeners; each opens the local file path
            // of the message this holder was last bound to.
            holder.receivepdf.setOnClickListener(View.OnClickListener {
                openPdf(thread.file.toString())
            })

            holder.receiveshowworddoc.setOnClickListener(View.OnClickListener {
                openWordFile(thread.file.toString())
            })
            holder.receiveshowexceldoc.setOnClickListener(View.OnClickListener {
                openExcelFile(thread.file.toString())
            })
            // Same preview launch as for sent images, plus axpBusinessUserName carrying the
            // axpbUserName given to the adapter.
            holder.receiveshowimages.setOnClickListener(View.OnClickListener {
                val intent = Intent(context, PreviewImageActivity::class.java)
                intent.putExtra("showimageview", thread.file.toString())
                intent.putExtra("transitionName",
                    ViewCompat.getTransitionName(holder.receiveshowimages))
                    // Same HH:mm cut as the sent branch, so created must be non-null and at least
                    // 16 characters long.
                    val stringDate =thread.created!!.substring(11, 16)
                    intent.putExtra("showimageTime", stringDate)
                   intent.putExtra("axpBusinessUserName", axpbUserName)
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(context as Activity)
                context.startActivity(intent,options.toBundle())
            })
        }
        }

    /**
     * Turns a stored timestamp into a 12-hour time label. The "yyyy-MM-dd HH:mm" pattern is
     * matched from the start of the text, so trailing seconds are ignored. A time of 14:05 is
     * shown as "02:05 PM" in an English locale, and the AM/PM text follows the default locale.
     * Text that does not match, including the string "null", throws a ParseException that is
     * printed, and the method then returns "Error parsing timestamp".
     */
    fun getTimeInformation(timestamp: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        try {
            val date = format.parse(timestamp)
            val formatStripTime = SimpleDateFormat("hh:mm a", Locale.getDefault())
            return formatStripTime.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "Error parsing timestamp"
    }

    /**
     * Returns what follows the last dot in the last segment of the URI path, or "" when that
     * segment has no dot or the path is null. For "/storage/chat/report.final.pdf" the segment is
     * "report.final.pdf" and the result is "pdf". For "/storage/chat/notes" the result is "". A
     * dot in a folder name does not count. The return type is nullable, but every path through
     * this code returns a non-null String.
     */
    fun getFileExtensionFromUrl(url: String): String? {
        val uri = Uri.parse(url)
        val path = uri.getPath()
        val extension = path?.substringAfterLast('/')?.substringAfterLast('.', "") ?: ""
        return extension
    }

    /**
     * Opens a local PDF in another app. The file is wrapped in a content URI from the FileProvider
     * whose authority is the package name plus ".fileprovider"; that provider has to be declared
     * for this app with paths covering the file's folder. If no viewer is installed, or starting
     * one fails, the trace is printed and nothing is shown to the user.
     */
    private fun openPdf(filePath: String) {
        val file = File(filePath)
        val context: Context = context
        val documentUri =
            FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
        var intent: Intent = Intent(Intent.ACTION_VIEW)
        try {
            intent.setDataAndType(documentUri, "application/pdf")
            // FileProvider content is not readable by other apps on its own; this flag grants the
            // launched viewer read access to this one URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks that the file exists and shows a short toast if it does not. Otherwise it opens the
     * file through the same FileProvider authority with the Word document MIME type. No app for
     * that type gives a long toast; any other failure prints the trace and shows a short toast.
     */
    private fun openWordFile(filePath: String) {
        val file = File(filePath)
        if (!file.exists()) {
            Toast.makeText(context, "Word file not found", Toast.LENGTH_SHORT).show()
            return
        }
        val context: Context = context
        val fileUri =
            FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
        var intent: Intent = Intent(Intent.ACTION_VIEW)
        try {
            intent.setDataAndType(fileUri,
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No app found to open word file", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "Unable to open word file", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same steps as openWordFile, using the spreadsheet MIME type and Excel wording in its toasts.
     */
    private fun openExcelFile(filePath: String) {
        val file = File(filePath)
        if (!file.exists()) {
            Toast.makeText(context, "Excel File not found", Toast.LENGTH_SHORT).show()
            return
        }
        val context: Context = context
        val fileUri =
            FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
        var intent: Intent = Intent(Intent.ACTION_VIEW)
        try {
            intent.setDataAndType(fileUri,
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No app found to open Excel file", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "Unable to open Excel file", Toast.LENGTH_SHORT).show()
        }
    }

    }
