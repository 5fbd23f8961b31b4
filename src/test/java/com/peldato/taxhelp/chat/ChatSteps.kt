package com.peldato.taxhelp.chat

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.view.View
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.peldato.taxhelp.BackGroundServices.ChatThreadSendBGServices
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.home.chats.Chat_Screen
import com.peldato.taxhelp.home.ui.intakeForm.Servicesintakeform
import com.peldato.taxhelp.home.ui.orderhistory.Add_money_wallet
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.ByteArrayInputStream
import java.util.concurrent.CopyOnWriteArrayList

/** What the chat tests share: a paid top-up, a bought service's chat, the consultant's side, picked files. */
object ChatSteps {

    /** The wallet top-up as the wallet tab opens it, paid at the gateway only for this call. */
    fun topUp(amount: String) {
        val wallet = TestApp.launch(Add_money_wallet::class.java)
        wallet.findViewById<EditText>(R.id.addamtinput).setText(amount)
        TestApp.server.setPaymentsPaid(true)
        try {
            wallet.findViewById<View>(R.id.proceedRecharge).performClick()
            TestApp.waitFor("the wallet credit") { wallet.isFinishing }
            // Back to the wallet history it came from.
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        } finally {
            TestApp.server.setPaymentsPaid(false)
        }
    }

    /** The intake form as the service list opens it for service 1 (Priya Sharma, player-101), with its flags. */
    fun intakeIntent(skip: Boolean): Intent =
        Intent(RuntimeEnvironment.getApplication(), Servicesintakeform::class.java)
            .putExtra("ServiceActivityToIntake", "")
            .putExtra("service_userid", "101")
            .putExtra("service_id", "1")
            .putExtra("serviceIntakeDocument", "Form 16,PAN Card,Aadhaar Card")
            .putExtra("targetPlayerId", "player-101")
            .apply { if (skip) putExtra("skiptIntakeFormNow", "YesskiptIntakeForm") }

    /** The device has an internet connection (the chat screens check it before syncing). */
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** The content provider Android installs from Picasso's manifest entry (Robolectric installs none by itself). */
    fun installPicasso() {
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.peldato.taxhelp.com.squareup.picasso")
    }

    /**
     * Shared storage as on a device: the public folders (Download) lie in the external storage root
     * (Robolectric keeps two roots); and FileProvider, which keeps the roots it first read for the
     * life of the process, reads this test's afresh, as a new process would.
     */
    fun deviceStorage() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** Signs a new user in, tops up and buys service 1 through its intake form: the intent that opens its chat. */
    fun boughtService(): Intent {
        TestApp.signIn()
        online()
        installPicasso()
        deviceStorage()
        topUp("1000")
        TestApp.launch(Servicesintakeform::class.java, intakeIntent(skip = true))
        return startedIntent(Chat_Screen::class.java)
    }

    /** Waits until the app starts a [type] activity; its intent, not launched. */
    fun startedIntent(type: Class<out Activity>): Intent {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = null
        TestApp.waitFor("the app to start ${type.simpleName}") {
            intent = shadowOf(app).nextStartedActivity
            intent?.component?.className == type.name
        }
        return intent!!
    }

    /** A suspending call of the app, run off the main thread as the screens run it, while the main looper runs. */
    fun <T> await(what: String, call: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { call() }
        TestApp.waitFor(what) { result.isCompleted }
        return runBlocking { result.await() }
    }

    /** Runs the background sends the app started, as Android would. */
    fun runSends() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className == ChatThreadSendBGServices::class.java.name) {
                Robolectric.buildService(ChatThreadSendBGServices::class.java, intent).create().startCommand(0, 1)
            }
        }
    }

    fun rows(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    /** The consultant's device on the chat socket, registered under its player id. */
    class Consultant(private val playerId: String) {
        val frames = CopyOnWriteArrayList<JsonObject>()
        private val socket: WebSocket = OkHttpClient().newWebSocket(
            Request.Builder().url(TestApp.server.socketUrl()).build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) {
                    frames.add(JsonParser.parseString(text).asJsonObject)
                }
            })

        init {
            send("store_chat_user", "null")
            TestApp.waitFor("the consultant's registration") { received("store_user_chatCall").isNotEmpty() }
        }

        fun send(type: String, target: String, intakeFormMsg: String? = null) {
            socket.send(JsonObject().apply {
                addProperty("type", type)
                addProperty("name", playerId)
                addProperty("target", target)
                if (intakeFormMsg != null) addProperty("intakeFormMsg", intakeFormMsg)
            }.toString())
        }

        /** Answers the app's chat offer with its own, as the consultant's app does: the app then shows it Online. */
        fun answerPresence() {
            TestApp.waitFor("the app's chat offer") { received("answer_chat_received").isNotEmpty() }
            send("create_chat_offer", received("answer_chat_received").last().get("name").asString, "Online")
        }

        fun received(type: String) = frames.filter { it.get("type")?.asString == type }

        fun close() = socket.close(1000, null)
    }

    /** A document provider as the system picker hands a file back: content://picked/<name>. */
    class PickedFiles : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = when (uri.lastPathSegment!!.substringAfterLast('.')) {
            "pdf" -> "application/pdf"
            "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            else -> "image/jpeg"
        }
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

        companion object {
            /** A picked file with [bytes] under [name]; its content uri. */
            fun pick(name: String, bytes: ByteArray): Uri {
                val resolver = RuntimeEnvironment.getApplication().contentResolver
                if (resolver.acquireContentProviderClient("picked")?.apply { close() } == null) {
                    Robolectric.setupContentProvider(PickedFiles::class.java, "picked")
                }
                val uri = Uri.parse("content://picked/$name")
                shadowOf(resolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(bytes) }
                return uri
            }
        }
    }

    /** The requests for a result (pickers, camera, permission prompts) [activity] made since the last call, newest first. */
    fun requests(activity: Activity): List<ShadowActivity.IntentForResult> =
        generateSequence { shadowOf(activity).nextStartedActivityForResult }.filter { it.requestCode >= 0 }.toList()

    /** Answers the activity's latest request for a result (picker, camera) with [data]. */
    fun answer(activity: Activity, data: Intent) {
        shadowOf(activity).receiveResult(requests(activity).first().intent, Activity.RESULT_OK, data)
    }
}
