/*
 * Drives the profile screen end to end under Robolectric. Each test signs in through TestApp,
 * opens the profile from Home's drawer header with open, then edits fields, photos and the date of
 * birth through view clicks, checking the toasts the screen raises. Validation is walked one field
 * at a time: each step refills the field that just failed and empties the next, so the toast names
 * exactly one field. A save is proved kept by backing out to Home and reopening the profile, which
 * loads the values again instead of reusing the old views. The field, fill and submitAndToast
 * helpers act on a Profile that open has already waited for.
 */
package com.peldato.taxhelp.home.profile

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.tap
import com.peldato.taxhelp.home.Home
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The profile: filled from the stand-in, photo, date of birth, the form's checks, the update kept. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {

    /**
     * The application, used to grant permissions and to register package-manager resolutions in
     * the photo test.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the profile from Home's drawer header and waits for the stand-in's profile and states. */
    private fun open(home: Home): Profile {
        // The header click must start Profile and finish Home, so tests that come back later start
        // a fresh Home rather than reusing this one.
        home.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<View>(R.id.profileheader).performClick()
        val profile = TestApp.started(Profile::class.java)
        assertTrue(home.isFinishing)
        // The profile's data arrives asynchronously. The state adapter must have entries and the
        // date label must have left its "Select date" text before any field is read or edited, or
        // the checks would see empty views.
        TestApp.waitFor("the profile and the states") {
            (profile.findViewById<AutoCompleteTextView>(R.id.stateText).adapter?.count ?: 0) > 0 &&
                profile.findViewById<TextView>(R.id.dobText).text.toString() != "Select date"
        }
        return profile
    }

    /**
     * Reads any of the profile's text views as a TextView, including the state
     * AutoCompleteTextView and the date label.
     */
    private fun Profile.field(id: Int) = findViewById<TextView>(id)

    /**
     * Clicks submit, and the step only ends once this exact text is the latest toast.
     */
    private fun Profile.submitAndToast(toast: String) {
        findViewById<View>(R.id.submitextended_fab).performClick()
        TestApp.waitFor("the toast \"$toast\"") { ShadowToast.getTextOfLatestToast() == toast }
    }

    /**
     * Sets each id's text in the order given, so a later pair for the same id wins.
     */
    private fun Profile.fill(vararg values: Pair<Int, String>) = values.forEach { (id, text) -> field(id).text = text }

    @Test
    fun profileChecksEachFieldThenKeepsTheUpdateAndShowsItWhenReopened() {
        val user = TestApp.registeredUser("Kavya Iyer")
        val profile = open(TestApp.signIn(user))
        // Name and phone are filled in from the registered account before any edit.
        assertEquals("Kavya Iyer", profile.field(R.id.nameText).text.toString())
        assertEquals(user.mobile, profile.field(R.id.phone).text.toString())
        val states = profile.findViewById<AutoCompleteTextView>(R.id.stateText)
        assertEquals(36, states.adapter.count)

        // The pairs below follow the order in which the screen checks its fields; each one fixes
        // the previous field and empties the next.
        profile.fill(R.id.nameText to "")
        profile.submitAndToast("Name cannot be empty.")
        profile.fill(R.id.nameText to "Kavya S Iyer", R.id.emailText to "")
        profile.submitAndToast("Email address cannot be empty.")
        // An address containing a space is rejected as invalid even though it is not empty.
        profile.fill(R.id.emailText to "kavya s@mail.example")
        profile.submitAndToast("Invalid email address.")
        profile.fill(R.id.emailText to "kavya@mail.example", R.id.addressText to "")
        profile.submitAndToast("Address cannot be empty.")
        profile.fill(R.id.addressText to "12 Lake Road", R.id.pincodeText to "")
        profile.submitAndToast("Pincode cannot be empty.")
        profile.fill(R.id.pincodeText to "600001", R.id.stateText to "")
        profile.submitAndToast("state cannot be empty.")
        // Typing "tamil" filters the adapter to one entry, and clicking item 0 picks it from the
        // list; that picked entry is what reads back as "Tamil Nadu" after reopening.
        states.setText("tamil")
        assertEquals(1, states.adapter.count)
        states.onItemClickListener.onItemClick(null, null, 0, 0)
        profile.fill(R.id.cityText to "")
        profile.submitAndToast("city cannot be empty.")
        profile.fill(R.id.cityText to "Chennai")
        // With every text field valid, the gender is the only check left.
        profile.submitAndToast("Please select a gender")

        profile.findViewById<RadioButton>(R.id.radioFemale).performClick()
        // The month argument is zero-based, so updateDate(1990, 0, 5) is January and the label
        // reads "JAN 5 1990".
        profile.field(R.id.dobText).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(1990, 0, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Gives the picker's date callback time to run before the label is read.
        TestApp.pass(100)
        assertEquals("JAN 5 1990", profile.field(R.id.dobText).text.toString())
        profile.submitAndToast("Profile updated successfully")

        // Back returns to Home, and a newly started Home reopens the profile, so the values shown
        // come from the save.
        profile.findViewById<View>(R.id.backprofile).performClick()
        val again = open(TestApp.started(Home::class.java))
        val shown = listOf(R.id.nameText, R.id.emailText, R.id.addressText, R.id.pincodeText, R.id.stateText, R.id.cityText, R.id.dobText)
            .map { again.field(it).text.toString() }
        assertEquals(listOf("Kavya S Iyer", "kavya@mail.example", "12 Lake Road", "600001", "Tamil Nadu", "Chennai", "JAN 5 1990"), shown)
        assertTrue(again.findViewById<RadioButton>(R.id.radioFemale).isChecked)
    }

    @Test
    fun aPhotoFromTheCameraOrTheGalleryIsPreviewedAndKept() {
        val profile = open(TestApp.signIn())
        // Without permissions the first tap requests them with code 101; answering with a denial
        // only raises the denial toast.
        profile.findViewById<View>(R.id.uploadIcon).performClick()
        assertEquals(101, shadowOf(profile).lastRequestedPermission.requestCode)
        profile.onRequestPermissionsResult(101, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Storage permission denied", ShadowToast.getTextOfLatestToast())

        // Once both permissions are granted, the same tap shows the picker sheet instead of asking
        // again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        profile.findViewById<View>(R.id.uploadIcon).performClick()
        val sheet = TestApp.latestDialog()
        sheet.tap(R.id.uploadcamera)
        // No activity resolves ACTION_IMAGE_CAPTURE yet, so the camera option only toasts and
        // starts nothing.
        assertEquals("No camera app found", ShadowToast.getTextOfLatestToast())

        // Registering a resolver for the capture intent lets the same tap start the camera for a
        // result.
        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        shadowOf(app.packageManager).addResolveInfoForIntent(camera, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "Camera" }
        })
        val preview = profile.findViewById<ImageView>(R.id.displayCircularimg)
        // The drawable shown before any pick, kept so the preview can be compared by identity
        // after a photo arrives.
        val placeholder = preview.drawable
        sheet.tap(R.id.uploadcamera)
        val capture = shadowOf(profile).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // The camera result carries a 16×16 bitmap in the "data" extra. Receiving it closes the
        // sheet and replaces the preview's drawable.
        shadowOf(profile).receiveResult(capture.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)))
        assertFalse(sheet.isShowing)
        assertNotSame(placeholder, preview.drawable)

        // A real JPEG in the cache dir gives the gallery result a file Uri the screen can open.
        val photo = File(profile.cacheDir, "picked.jpg")
        photo.outputStream().use { Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        profile.findViewById<View>(R.id.uploadIcon).performClick()
        TestApp.latestDialog().tap(R.id.uploadgallery)
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertFalse(TestApp.latestDialog().isShowing)

        // The rest of the form is completed so that submit succeeds and the picked photo is saved
        // with the profile.
        profile.fill(R.id.emailText to "pic@mail.example", R.id.addressText to "1 Hill Road", R.id.pincodeText to "110001",
            R.id.stateText to "Delhi", R.id.cityText to "New Delhi")
        profile.findViewById<RadioButton>(R.id.radioMale).performClick()
        profile.submitAndToast("Profile updated successfully")
        profile.findViewById<View>(R.id.backprofile).performClick()
        val again = open(TestApp.started(Home::class.java))
        val kept = again.findViewById<ImageView>(R.id.displayCircularimg)
        // The saved photo loads asynchronously after reopening, so the check waits until the
        // preview holds a BitmapDrawable.
        TestApp.waitFor("the kept photo in place of the placeholder") { kept.drawable is BitmapDrawable }
    }
}
