package com.peldato.taxhelp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, run the way Android runs it, with Robolectric as the host (README: "Start").
 * It starts the backend stand-in and points the app's clients at it (TestApp), launches the manifest's
 * MAIN/LAUNCHER activity inside the manifest's Application, lets the clock run so the app goes on by
 * itself, and launches each activity the app starts; for each screen it prints the activity's name
 * and visible texts and saves a screenshot under target/screens/. It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        println("Backend stand-in: " + TestApp.server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).first().activityInfo
        var intent: Intent? = Intent(Intent.ACTION_MAIN).setClassName(app, launcher.name)
        var screen = 0
        while (intent != null && screen < 10) {
            val target = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            if (target?.packageName == app.packageName) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(target.name) as Class<Activity>
                val activity = TestApp.launch(type, intent)
                TestApp.pass(3000)
                show(activity, ++screen)
            } else {
                println("== Leaves the app: $intent")
            }
            intent = shadowOf(app).nextStartedActivity
        }
        TestApp.server.stop()
    }

    private fun show(activity: Activity, screen: Int) {
        val root = activity.window.decorView
        println("== Screen $screen: ${activity.javaClass.name}")
        texts(root).forEach { println("   $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/%02d-%s.png".format(screen, activity.javaClass.simpleName))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: $file")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
