/*
 * Shows a list of document names passed in by the caller, lets the user attach PDFs to it, and
 * then opens a chat thread for the chosen service. The names come in as one comma-separated extra
 * and are shown as rows through ServiceDocumentAdapter. Rows call back into this activity to start
 * the PDF picker. onActivityResult turns each picked PDF into a Base64 entry in imageContentList.
 * The submit button, the skip button and the auto-skip flag all run getCreatechatThread, which
 * creates the thread and sends every stored entry to it as a chat message. It then opens
 * Chat_Screen and finishes, so documents count only if they are picked before that call succeeds.
 */
package com.peldato.taxhelp.home.ui.intakeForm

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.ServiceInterfaces.APIService
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.chats.Chat_Screen
import com.peldato.taxhelp.home.ui.intakeForm.serviceIntakeAdapter.ServiceDocumentAdapter
import com.peldato.taxhelp.models.CreatechatThreadResponseModel
import com.peldato.taxhelp.models.ServiceDocumentList
import com.peldato.taxhelp.models.serviceDocumentImageList
import com.google.gson.JsonObject

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the adapter's UploadListener, so rows can ask for a file pick. The picked file comes
 * back through onActivityResult under the request code the listener method used.
 */
class Servicesintakeform : AppCompatActivity(),ServiceDocumentAdapter.UploadListener {

    /**
     * Assigned only in the success path of getCreatechatThread, right before it is shown; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var ServiceIntakeLoaderdialog: AlertDialog
    /**
     * bitmap, imagename and imagetostring keep only the latest pick, and each new result
     * overwrites them.
     */
    var bitmap: Bitmap? = null
    var imagename: String? = null
    var imagetostring: String? = null
    private lateinit var login: LoginSession
    /**
     * Set to true when a thread request starts and back to false in onResponse or onFailure, so
     * taps while a request is in flight are ignored.
     */
    private var isCreatingThread = false
    /**
     * Gets one entry per PDF picked through request code 122, holding the Base64 content and a
     * generated file name. Picking the same file twice adds two entries, and each is sent.
     */
    val imageContentList: MutableList<serviceDocumentImageList> = mutableListOf()
    /**
     * Used as the loader dialog's window background.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    /**
     * Request codes 123 and 101 are named here; the PDF branches use the literal codes 12 and 122.
     */
    private val CAPTURE_IMAGE_REQUEST_CODE = 123
    private val PICK_IMAGE_REQUEST_CODE = 101
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_servicesintakeform)
        window.statusBarColor= ContextCompat.getColor(this@Servicesintakeform, R.color.yellow);

        val imageBackButton=findViewById<ImageView>(R.id.serviceIntakebackscreen)
        val submitButton=findViewById<TextView>(R.id.serviceSubmitBtn)
        val skipButton=findViewById<TextView>(R.id.serviceSkipNowBtn)
        val recyclerView=findViewById<RecyclerView>(R.id.serviceIntakeRecyclearview)

        login = LoginSession(this@Servicesintakeform)
        // The safe call here is followed by a non-null assertion when the adapter is set, so a
        // missing view fails there.
        recyclerView?.layoutManager = LinearLayoutManager(this@Servicesintakeform)


        imageBackButton.setOnClickListener {
            // toString() on a missing extra gives the text "null". That does not equal "finish",
            // so without the extra the user is sent to Home.
            if (intent.getStringExtra("ServiceActivityToIntake").toString() == "finish") {
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            } else {
                startActivity(Intent(this@Servicesintakeform, Home::class.java))
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        }

        // For example, "PAN, Aadhaar" gives the rows "PAN" and "Aadhaar" once each part is
        // trimmed. A missing extra gives one row reading "null".
        val documentName=intent.getStringExtra("serviceIntakeDocument").toString().split(",")
        val listlist = mutableListOf<ServiceDocumentList>()
        listlist.clear()
        documentName.forEach {
            listlist.add(ServiceDocumentList(it.trim().toString()))
        }
        recyclerView!!.adapter =
            ServiceDocumentAdapter(listlist, this@Servicesintakeform,this)

        // Submit and skip make the same call with an empty wallet amount; any document already
        // picked is sent either way.
        submitButton.setOnClickListener {
            getCreatechatThread(
                intent.getStringExtra("service_userid").toString(),
                intent.getStringExtra("service_id").toString(),
                ""
            )
        }

        skipButton.setOnClickListener {
            getCreatechatThread(
                intent.getStringExtra("service_userid").toString(),
                intent.getStringExtra("service_id").toString(),
                ""
            )
        }

        // With this flag the chat thread is created as soon as the screen is first built, without
        // waiting for a tap.
        if (savedInstanceState == null && intent.getStringExtra("skiptIntakeFormNow").toString()=="YesskiptIntakeForm"){
            // Checking savedInstanceState == null keeps this call from running again when the
            // activity is recreated, for example on rotation.
            getCreatechatThread(
                intent.getStringExtra("service_userid").toString(),
                intent.getStringExtra("service_id").toString(),
                ""
            )
        }

    }

    /**
     * Picks the branch by request code. Codes 101 and 123 store an image, and 12 and 122 read a
     * PDF through the content resolver. Only 122 adds anything to imageContentList.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PICK_IMAGE_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val filePath = data.data
                    try {
                        // Loads the whole image at full size. An IOException leaves the earlier
                        // field values in place and shows a "Failed!" toast.
                        bitmap = MediaStore.Images.Media.getBitmap(contentResolver, filePath)
                        // The no-argument encode() reads the bitmap field set on the line above,
                        // at JPEG quality 80.
                        imagetostring = encode()
                        val calendar = Calendar.getInstance()
                        // The name is the current time in milliseconds plus ".jpg", for example
                        // "12345.jpg".
                        imagename = File(
                            calendar.timeInMillis.toString() + ".jpg"
                        ).toString()

                    } catch (e: IOException) {
                        e.printStackTrace()
                        Toast.makeText(this@Servicesintakeform, "Failed!", Toast.LENGTH_SHORT).show()
                    }
                }

        }
        else if (requestCode == CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val snapShot = data.extras?.get("data")
                // The safe cast makes a missing or non-Bitmap "data" extra give null, which skips
                // the block.
                val compressedImage = snapShot as? Bitmap
                compressedImage?.let {
                    // The Base64 text uses quality 50, while the copy written to filesDir below
                    // uses quality 100.
                    imagetostring = encode(it)
                    imagename = "${System.currentTimeMillis()}.jpg"
                    val imagefile = File(filesDir, imagename!!)
                    val fos = FileOutputStream(imagefile)
                    compressedImage!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.close()
                }
            }
        }
        else if(requestCode == 12) {
            if (resultCode === RESULT_OK) {
                // Needs a URI in the result; without one the non-null assertion throws.
                val uri = data?.data!!
                val src = uri!!.toString()
                val myFile = File(src)
                // Reads the whole document into memory as Base64 before the display name is looked
                // up.
                imagetostring = getStringPdf(uri)
                Log.w("BTAG", "Uri " + imagetostring)
                var cursor: Cursor? = null
                if (src.startsWith("content://")) {
                    try {
                        cursor = applicationContext.contentResolver.query(uri, null, null, null, null)
                        if (cursor != null && cursor.moveToFirst()) {
                            imagename = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        }
                    } finally {
                        cursor?.close()
                    }
                }
            }
        }
      else if(requestCode == 122) {
            if (resultCode === RESULT_OK) {
                val uri = data?.data!!
                val src = uri.toString()
                val myFile = File(src)
                // Unlike code 12, this branch keeps the content in a local value and does not set
                // imagetostring.
                val mapFilestring = getStringPdf(uri)
                Log.w("BTAG", "Uri " + imagetostring)
                var cursor: Cursor? = null
                if (src.startsWith("content://")) {
                    try {
                        cursor = applicationContext.contentResolver.query(uri, null, null, null, null)
                        // The cursor is used only to check that the URI resolves to a row. The
                        // entry is added only then, with a generated name in place of the display
                        // name.
                        if (cursor != null && cursor.moveToFirst()) {
                            val localDateTime = generateUniquePdfName()
                            imageContentList.add(serviceDocumentImageList(mapFilestring,localDateTime))

                        }
                    } finally {
                        cursor?.close()
                    }
                }
            }
        }

    }
    /**
     * Builds "generated_pdf_" + a yyyyMMdd_HHmmss timestamp in the default locale + the first 8
     * characters of a random UUID + ".pdf". Two picks in the same second still get different
     * names, because the UUID part differs.
     */
    fun generateUniquePdfName(): String {
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val uuid = UUID.randomUUID().toString().substring(0, 8) // Use first 8 characters of UUID for uniqueness
        return "generated_pdf_${timestamp}${uuid}.pdf"
    }

    /**
     * Posts service_userid, service_id, the session's cust_id and wallet_amt to the create-thread
     * endpoint without waiting. On success == 1 it sends the stored documents, opens Chat_Screen
     * with the thread details and finishes this activity.
     */
    fun getCreatechatThread(
        service_userid: String, service_id: String,
        wall_bal: String
    ) {
        if (isCreatingThread) return
        isCreatingThread = true
        val mAPIService: APIService = ApiUtils.apiService
        val map = JsonObject()
        map.addProperty("service_userid", service_userid)
        map.addProperty("service_id", service_id)
        val userDetails = login.userDetails
        map.addProperty("cust_id", userDetails?.get("id"))
        map.addProperty("wallet_amt", wall_bal)
        mAPIService.getCreatechatThread(map).enqueue(object :
            Callback<CreatechatThreadResponseModel?> {
            override fun onResponse(
                call: Call<CreatechatThreadResponseModel?>,
                response: retrofit2.Response<CreatechatThreadResponseModel?>,
            ) {
                // The flag is reset before the response is examined, so every outcome re-enables
                // the buttons.
                isCreatingThread = false
                // Any exception in here, including a null body hitting the non-null assertion,
                // ends in a "Network Error" toast.
                try {
                    // A response that is not successful shows nothing, and the user stays on this
                    // screen.
                    if (response.isSuccessful) {
                        // Only success == 1 moves on; any other value shows "Please Try Again".
                        if (response.body()!!.success == 1) {
                            val intent_chat = Intent(this@Servicesintakeform, Chat_Screen::class.java)
                            intent_chat.putExtra("thread_id", response.body()?.data?.thread_id)
                            intent_chat.putExtra(
                                "Axpertzbusinessservice_name",
                                response.body()?.data?.service_name
                            )
                            intent_chat.putExtra(
                                "AxpertzbusinessuserName",
                                response.body()?.data?.buserName
                            )
                            intent_chat.putExtra("service_id", response.body()?.data?.service_id)
                            intent_chat.putExtra("buid", response.body()?.data?.buid)
                            intent_chat.putExtra("mobile", response.body()?.data?.mobile)
                            intent_chat.putExtra("chatstatus1", "Pending")
                            intent_chat.putExtra(
                                "Axpertzbusinessprofile_img",
                                response.body()?.data?.profile_img.toString()
                            )
                            intent_chat.putExtra(
                                "Axpertzbusinessprofile_img",
                                response.body()?.data?.profile_img.toString()
                            )
                            // Passes on this activity's own targetPlayerId extra, or the text
                            // "null" if it was not given.
                            intent_chat.putExtra("targetPlayerId",intent.getStringExtra("targetPlayerId").toString())

                            // The loader dialog is built again on each success, cannot be
                            // cancelled, and is centred with the DialogAnimation window animation.
                            val dialogLayout =
                                LayoutInflater.from(this@Servicesintakeform)
                                    .inflate(R.layout.loader_layout, null)
                            val builder: AlertDialog.Builder =
                                AlertDialog.Builder(this@Servicesintakeform)
                            builder.setView(dialogLayout)
                            builder.setCancelable(false)
                            ServiceIntakeLoaderdialog = builder.create()
                            ServiceIntakeLoaderdialog!!.window?.setBackgroundDrawable(
                                colorDrawable
                            )
                            val layoutParams: WindowManager.LayoutParams? =
                                ServiceIntakeLoaderdialog!!.window?.attributes
                            layoutParams?.gravity = Gravity.CENTER
                            if (layoutParams != null) {
                                ServiceIntakeLoaderdialog!!.window?.attributes = layoutParams
                            }

                            val dialogWindowAnimations: WindowManager.LayoutParams? =
                                ServiceIntakeLoaderdialog!!.window?.attributes
                            dialogWindowAnimations?.windowAnimations =
                                R.style.DialogAnimation
                            ServiceIntakeLoaderdialog!!.show()

                            // Each stored document goes out as its own chat message on the new
                            // thread. receiver_id is the buid just put into intent_chat, and file
                            // and file_name come from the entry.
                            if (!imageContentList.isEmpty()) {
                                for (items in imageContentList) {

                                    val mAPIService: APIService = ApiUtils.apiService
                                    val map = JsonObject()
                                    map.addProperty("receiver_id",intent_chat.getStringExtra("buid"))
                                    map.addProperty("service_id",response.body()?.data?.service_id.toString())
                                    val userDetails = login.userDetails
                                    // toString() on a missing id sends the text "null" as
                                    // sender_id.
                                    map.addProperty("sender_id",userDetails?.get("id").toString())
                                    map.addProperty("textdata","")
                                    map.addProperty("thread_id",response.body()?.data?.thread_id.toString())
                                    map.addProperty("file",items.serviceDocumentName)
                                    map.addProperty("file_name",items.serviceImageName)
                                    map.addProperty("reason", "")
                                    Log.w("BTAG", "Map $map")
                                    // Each upload is queued without waiting and its result is not
                                    // examined. The activity goes on to the chat screen at once.
                                    mAPIService.getServiceUserChat(map).enqueue(ServiceUserChatCallback())

                                }
                            }

                            // Runs right after the uploads are queued, so the dialog is dismissed
                            // as soon as it is shown; then the chat opens and this activity
                            // finishes.
                            ServiceIntakeLoaderdialog.dismiss()
                            startActivity(intent_chat)
                            finish()
                        } else {
                            Toast.makeText(
                                this@Servicesintakeform,
                                "Please Try Again",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        this@Servicesintakeform,
                        "Network Error",
                        Toast.LENGTH_SHORT
                    ).show()
                    e.printStackTrace()
                }
            }

            override fun onFailure(
                call: Call<CreatechatThreadResponseModel?>,
                t: Throwable,
            ) {
                // Failures are logged and shown as a "Network Error" toast; the user stays on this screen.
                isCreatingThread = false
                Log.w("BTAGG", "post registration to API f " + t.message)
                Toast.makeText(
                    this@Servicesintakeform,
                    "Network Error",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Copies the stream into memory 1024 bytes at a time, then Base64-encodes it with NO_WRAP so
     * the result is one line with no breaks. An IOException is logged, and the bytes read before
     * it are still encoded and returned.
     */
    fun getStringPdf(filepath: Uri?): String {
        var inputStream: InputStream? = null
        val buffer = ByteArrayOutputStream()
        try {
            val cr = contentResolver
            inputStream = cr.openInputStream(filepath!!)
            val buf = ByteArray(1024)
            var n: Int
            // read() returns -1 at end of stream; each chunk writes only its first n bytes, so a
            // short last read adds no stale data.
            while (inputStream!!.read(buf).also { n = it } != -1) buffer.write(buf, 0, n)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        val `val` = buffer.toByteArray()
        return Base64.encodeToString(`val`, Base64.NO_WRAP)
    }

    /**
     * Encodes the bitmap field as JPEG at quality 80. When the field is null, it encodes the empty
     * output stream.
     */
    fun encode(): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val imgString = if (bitmap != null) {
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream)
            val imageBytes = byteArrayOutputStream.toByteArray()
            Base64.encodeToString(imageBytes, Base64.NO_WRAP)
        } else {
            Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
        }
        return imgString
    }

    /**
     * Encodes the given bitmap at quality 50, which gives smaller text than the quality-80
     * overload.
     */
    fun encode(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream)
        val imageBytes = byteArrayOutputStream.toByteArray()
        val imgString = Base64.encodeToString(imageBytes, Base64.NO_WRAP)
        return imgString
    }

    /**
     * Goes the same way as the on-screen back button: it either just finishes or opens Home first,
     * depending on the "ServiceActivityToIntake" extra.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (intent.getStringExtra("ServiceActivityToIntake").toString() == "finish") {
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        } else {
            startActivity(Intent(this@Servicesintakeform, Home::class.java))
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    /**
     * Opens the system picker limited to PDFs. CATEGORY_OPENABLE means the returned URI can be
     * opened through the content resolver. Code 122 sends the result to the branch that fills
     * imageContentList.
     */
    override fun onPdfUploadRequested() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/pdf"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, 122)
    }

    override fun onImageUploadRequested() {
    }

    // Callback for the document uploads sent to the new chat thread.
    private class ServiceUserChatCallback<T> : Callback<T> {
        /**
         * Both methods have empty bodies, so the outcome of each document upload is dropped.
         */
        override fun onResponse(call: Call<T>, response: Response<T>) {
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
        }
    }
}
