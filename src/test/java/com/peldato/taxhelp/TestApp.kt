package com.peldato.taxhelp

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.controllers.RetrofitClient
import com.peldato.taxhelp.controllers.RetrofitPaymentGateWayClient
import com.peldato.taxhelp.fcm.AccessToken
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.socketRepository.VideoCallSocketRepository
import com.peldato.taxhelp.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.URI
import java.security.KeyPairGenerator
import java.time.Duration
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger

/**
 * What the job tests share; the host's part, as in AppStart: the backend stand-in the app is
 * pointed at, launching the activities the app starts, letting the clock and the app's network
 * replies run, and an account signed in through the app's own sign-in dialog.
 */
object TestApp {

    /**
     * The backend stand-in, started once per Robolectric sandbox, with the app's clients pointed at it.
     * Each use also has frames come with the clock, as on a device (Robolectric resets that for each
     * test), so an endless animation, even one an earlier test's screen left running, does not hold the looper.
     */
    val server: StubServer
        get() {
            ShadowChoreographer.setPaused(true)
            return stub
        }

    private val stub: StubServer by lazy {
        // On a device Retrofit and OkHttp see the Android runtime (and Retrofit calls back on the main thread).
        System.setProperty("java.vm.name", "Dalvik")
        StubServer().apply {
            start()
            RetrofitClient.getClient(baseUrl())
            RetrofitPaymentGateWayClient.getClient(paymentBaseUrl())
            VideoCallSocketRepository.socketUrl = socketUrl()
            AccessToken.sendUrl = pushSendUrl()
            // One key per stand-in: each Robolectric sandbox runs its own.
            AccessToken.keyFile = "assets/service-account-${URI(baseUrl()).port}.json"
            serviceAccountKey(tokenUrl(), AccessToken.keyFile)
        }
    }

    /**
     * A throwaway service-account key made for this run, naming the stand-in as its token address, put
     * where AccessToken reads it ([name] on the class path) and deleted when the run ends; no key ships.
     */
    private fun serviceAccountKey(tokenUrl: String, name: String) {
        val key = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().private
        val json = JsonObject().apply {
            addProperty("type", "service_account")
            addProperty("project_id", "stand-in")
            addProperty("private_key_id", "run-key")
            addProperty("private_key", "-----BEGIN PRIVATE KEY-----\n" + Base64.getEncoder().encodeToString(key.encoded) + "\n-----END PRIVATE KEY-----\n")
            addProperty("client_email", "app@stand-in.iam.gserviceaccount.com")
            addProperty("client_id", "1")
            addProperty("token_uri", tokenUrl)
        }
        val classPath = File(TestApp::class.java.classLoader.getResource("robolectric.properties")!!.toURI()).parentFile
        File(classPath, name).apply { parentFile.mkdirs(); deleteOnExit() }.writeText(json.toString())
    }

    private val mobiles = AtomicInteger(0)

    class User(val name: String, val mobile: String, val password: String)

    /** Runs the main looper (and its clock) until [done] holds, while the app's calls are answered. */
    fun waitFor(what: String, timeoutMillis: Long = 10_000, done: () -> Boolean) {
        server
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Lets [millis] of the app's time pass (timers, delayed posts), answering its calls meanwhile. */
    fun pass(millis: Long) {
        server
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T {
        server
        return Robolectric.buildActivity(type, intent ?: Intent(RuntimeEnvironment.getApplication(), type)).setup().get()
    }

    /**
     * Waits until the app starts one of its own activities (system ones, like the permission
     * prompt, are passed over), checks it is a [type] and launches it as Android would.
     */
    fun <T : Activity> started(type: Class<T>): T {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = null
        waitFor("an activity of the app to start") {
            intent = shadowOf(app).nextStartedActivity
            intent != null && app.packageManager.resolveActivity(intent!!, 0)?.activityInfo?.packageName == app.packageName
        }
        assertEquals(type.name, app.packageManager.resolveActivity(intent!!, 0)!!.activityInfo.name)
        return launch(type, intent)
    }

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog() ?: throw AssertionError("no dialog shown")

    fun Dialog.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun Dialog.tap(id: Int) = findViewById<View>(id).performClick()

    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /**
     * Pulls this layout down with the finger, as far as a refresh needs. Robolectric runs the
     * spinner's view animation with the clock but, drawing nothing, never calls the view's
     * onAnimationEnd (a draw pass does that on a device), which is where the layout starts the
     * refresh: that call is made here once the animation has run.
     */
    fun SwipeRefreshLayout.pullDown() {
        val t = SystemClock.uptimeMillis()
        val x = width / 2f
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5f, 0))
        for (y in listOf(40f, 200f, 500f, 900f)) {
            dispatchTouchEvent(MotionEvent.obtain(t, t + y.toLong(), MotionEvent.ACTION_MOVE, x, y, 0))
        }
        dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 900f, 0))
        val spinner = (0 until childCount).map { getChildAt(it) }.first { it.animation != null }
        waitFor("the spinner to come down") { spinner.animation == null }
        ReflectionHelpers.callInstanceMethod<Any>(spinner, "onAnimationEnd")
    }

    /** A new account, registered through the app's own API call (a fresh mobile number each time). */
    fun registeredUser(name: String = "Test User"): User {
        val mobile = "98%08d".format(System.nanoTime() % 100_000_000 / 100 * 100 + mobiles.incrementAndGet() % 100)
        val body = JsonObject().apply {
            addProperty("name", name)
            addProperty("mobile", mobile)
            addProperty("password", "secret1")
            addProperty("referral", "na")
        }
        server
        assertEquals(1, ApiUtils.apiService.doRegistration(body).execute().body()!!.success)
        return User(name, mobile, "secret1")
    }

    /**
     * Signs [user] in through the entry screen's sign-in dialog, as a user does, and opens Home,
     * once Home has read the account's profile (the wallet amount the purchase checks use).
     */
    fun signIn(user: User = registeredUser()): Home {
        val entry = launch(MainActivity::class.java)
        entry.findViewById<View>(R.id.imageSingInButton).performClick()
        val dialog = latestDialog()
        dialog.type(R.id.editTextPhone, user.mobile)
        dialog.type(R.id.editTextTextPassword, user.password)
        dialog.tap(R.id.SignInimageButton2)
        val home = started(Home::class.java)
        waitFor("Home to read the profile") { LoginSession(home).userDetails["wamount"]!!.isNotEmpty() }
        return home
    }
}
