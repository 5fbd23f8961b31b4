/*
 * Covers the consultants list that Home's buttons open for each mode, the search in that list, and
 * a consultant's profile with its details, tabs, similar consultants, follow, share and ratings.
 * The list helper signs in, taps a Home button and waits for rows. openProfile taps a row's photo
 * and launches ConsultantProfile from the intent it started, through ConsultSteps.open. Going
 * through open keeps the ActivityController, so one test can change the configuration of the
 * running profile. Robolectric starts no activity by itself, so each test reads what the screen
 * started with nextStarted and asserts on it or launches it. The server keeps its state between
 * calls, so a follow or a rating made by one step is seen when the profile is opened again.
 */
package com.peldato.taxhelp.consultant

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.tap
import com.peldato.taxhelp.TestApp.text
import com.peldato.taxhelp.consultant.ConsultSteps.nextStarted
import com.peldato.taxhelp.consultant.ConsultSteps.open
import com.peldato.taxhelp.consultant.ConsultSteps.row
import com.peldato.taxhelp.consultant.ConsultSteps.waitForRows
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.consultant.Consultant
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The consultants of one mode, their search, and a consultant's profile with its similar consultants. */
@RunWith(RobolectricTestRunner::class)
class ConsultantsTest {

    /** Signs in and opens the consultants list from the Home button [button]. */
    private fun list(button: Int): Consultant {
        // Every list call signs in again and starts a fresh Consultant screen, so one test can
        // open several lists.
        TestApp.signIn().findViewById<View>(button).performClick()
        // TestApp.started returns the Consultant screen the button started, and the wait means its
        // list has rows before anything reads them.
        return TestApp.started(Consultant::class.java).also {
            waitForRows(it.findViewById(R.id.consultantListRecyclerview), "the consultants")
        }
    }

    private fun Consultant.rows() = findViewById<RecyclerView>(R.id.consultantListRecyclerview)

    /**
     * This checks only this view's visibility, not whether its parents are shown.
     */
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** Opens the profile of the list's row [position] from its photo, as a user does; returns its controller. */
    private fun Consultant.openProfile(position: Int, name: String): ActivityController<ConsultantProfile> {
        // The photo tap starts the profile rather than showing it, so the started intent is
        // launched next.
        rows().row(position).findViewById<View>(R.id.displayCircularimg).performClick()
        val controller = open(ConsultantProfile::class.java, nextStarted())
        // The profile's views fill in only after its reply, so the wait keys on the shown name.
        TestApp.waitFor("the profile") { controller.get().window.decorView.text(R.id.textprofileView10) == name }
        // This gives the profile's other requests, such as tabs and follow state, time to start.
        TestApp.pass(200)
        return controller
    }

    /**
     * The controller is dropped; tests that need no configuration change use the profile activity
     * itself.
     */
    private fun Consultant.profile(position: Int, name: String) = openProfile(position, name).get()

    private fun ConsultantProfile.tabRows(id: Int) = findViewById<RecyclerView>(id)

    @Test
    fun eachModeListsItsAvailableConsultantsWithThatModesRate() {
        // The call heading shown here shows this button opens the call-mode list.
        val call = list(R.id.relativeLayout37)
        assertTrue(call.window.decorView.shown(R.id.callConsultantHeading))
        assertEquals(6, call.rows().adapter!!.itemCount)
        val callRow = call.rows().row(0)
        assertEquals(listOf("Priya Sharma", "20", "Income Tax Planning"),
            listOf(R.id.textView10, R.id.amtcharges, R.id.textView13).map { callRow.text(it) })
        // A row of the call list shows only its call button, not chat or video.
        assertEquals(listOf(true, false, false),
            listOf(R.id.consultancyCall, R.id.consultancyChat, R.id.consultancyVideoCall).map { callRow.shown(it) })

        val chat = list(R.id.consultantList)  // sends no mode: chat
        assertTrue(chat.window.decorView.shown(R.id.chatConsultantHeading))
        assertEquals(listOf("Priya Sharma", "Rahul Verma", "Karthik Iyer", "Meera Nair", "Sneha Kulkarni"),
            (0 until chat.rows().adapter!!.itemCount).map { chat.rows().row(it).text(R.id.textView10) })
        assertEquals("10", chat.rows().row(0).text(R.id.amtcharges))

        val video = list(R.id.relativeLayout377)
        assertTrue(video.window.decorView.shown(R.id.videoCallHeading))
        // The video list has five rows, matching the five consultants on the tab's video page.
        assertEquals(5, video.rows().adapter!!.itemCount)
        // Tapping a row's video button opens the amount picker used by the next step.
        video.rows().row(0).findViewById<View>(R.id.consultancyVideoCall).performClick()
        assertEquals("30", video.rows().row(0).text(R.id.amtcharges))
        // No amount picked: told so, and the amount picker stays open.
        TestApp.latestDialog().tap(R.id.proceedConsultancyTopay)
        assertEquals("Please Choose The Amount", ShadowToast.getTextOfLatestToast())
        assertTrue(TestApp.latestDialog().isShowing)
    }

    @Test
    fun searchMatchesNameOrTitleAndKeepsTheModesStatusRule() {
        val call = list(R.id.relativeLayout37)
        val search = call.findViewById<SearchView>(R.id.consultant_search)
        // This is a lambda, so each call reads the list again after the query changes it.
        val names = { (0 until call.rows().adapter!!.itemCount).map { call.rows().row(it).text(R.id.textView10) } }
        search.setQuery("gst", false)  // "GST help desk" and "E-commerce GST", whose call is off
        assertEquals(listOf("Rahul Verma"), names())
        search.setQuery("SNEHA", false)
        assertEquals(listOf("Sneha Kulkarni"), names())
        search.setQuery("nobody", false)
        assertTrue(call.window.decorView.shown(R.id.noConsultantDataImageView))
        search.setQuery("", false)
        // Clearing the search hides the no-data image and shows the list again.
        assertTrue(call.rows().visibility == View.VISIBLE)
        assertEquals(6, call.rows().adapter!!.itemCount)
    }

    @Test
    fun profileShowsTheDetailsChartAndItsServicesAndConsultanciesTabs() {
        val chat = list(R.id.relativeLayout26)
        val priya = chat.profile(0, "Priya Sharma")
        val page = priya.window.decorView
        assertEquals(listOf("Chartered Accountant", "CA, B.Com", "English,Hindi,Marathi", "Exp- 12 Years",
            "14 FC Road, Pune, 411004, Maharashtra, India", "340"),
            listOf(R.id.textprofileprofessionView11, R.id.textprofilequalificationView11, R.id.textprofilelanguageView12,
                R.id.textexperiencelanguageView12, R.id.textprofileaddressView13, R.id.consultantprofileworkdone).map { page.text(it) })
        // Minutes served so far (other tests' consultations add to them).
        assertTrue(listOf(R.id.chatCounts, R.id.callCount, R.id.videoCallCount).all { page.text(it).matches(Regex("\\d+ mins")) })
        // imageView10 appears only for a verified consultant, and the chart appears only when
        // there are ratings; the test for the unverified consultant below checks the opposite.
        assertTrue(page.shown(R.id.imageView10) && page.shown(R.id.barChartHorizontal) && !page.shown(R.id.ratingnot_found))
        val services = priya.tabRows(R.id.serviceRecyclerview)
        waitForRows(services, "the consultant's services")
        assertEquals(2, services.adapter!!.itemCount)
        val consultancies = priya.tabRows(R.id.consultancy_recyclear_profile)
        waitForRows(consultancies, "the consultant's consultancies")
        val only = consultancies.row(0)
        // The one consultancy is a call at 20, with call shown and chat hidden.
        assertEquals(listOf(1, "20", true, false), listOf(consultancies.adapter!!.itemCount, only.text(R.id.amtcharges),
            only.shown(R.id.consultancyCall), only.shown(R.id.consultancyChat)))

        // Meera: not yet verified, never rated, no services; Arjun: his call consultancy is off.
        val meera = chat.profile(3, "Meera Nair").window.decorView
        // The no-services view appears only after the services reply comes back empty, so the test
        // waits for it.
        TestApp.waitFor("Meera's services") { meera.shown(R.id.serviceDoData) }
        assertTrue(!meera.shown(R.id.imageView10) && meera.shown(R.id.ratingnot_found) && !meera.shown(R.id.barChartHorizontal))
        // The fourth row of the video list; this profile's consultancy tab shows its no-data view
        // because that consultancy is off.
        val arjun = list(R.id.relativeLayout377).profile(3, "Arjun Reddy").window.decorView
        TestApp.waitFor("Arjun's consultancies") { arjun.shown(R.id.consultancyDoData) }
    }

    @Test
    fun aTurnedProfileStillShowsTheConsultantsServicesAndConsultancies() {
        val controller = list(R.id.relativeLayout26).openProfile(0, "Priya Sharma")
        RuntimeEnvironment.setQualifiers("+land")
        // The profile is recreated with landscape qualifiers, and controller.get() afterwards
        // returns the new instance, which must load both tabs again.
        controller.configurationChange()
        TestApp.pass(200)
        val priya = controller.get()
        waitForRows(priya.tabRows(R.id.serviceRecyclerview), "the consultant's services")
        assertEquals(2, priya.tabRows(R.id.serviceRecyclerview).adapter!!.itemCount)
        waitForRows(priya.tabRows(R.id.consultancy_recyclear_profile), "the consultant's consultancies")
        assertEquals("20", priya.tabRows(R.id.consultancy_recyclear_profile).row(0).text(R.id.amtcharges))
    }

    @Test
    fun profileShowsSimilarConsultantsAndATapOpensThatProfile() {
        val similar = list(R.id.relativeLayout26).profile(0, "Priya Sharma").findViewById<RecyclerView>(R.id.consultantprofileHomeListRecyclerview)
        waitForRows(similar, "the similar consultants")
        // Similar consultants show first names only, each with a rate, and the list starts with
        // the profile's own consultant.
        assertEquals(listOf("Priya", "20", "Rahul", "15"), listOf(0, 1).flatMap { position ->
            listOf(R.id.consultant_similar_Name, R.id.consultant_similar_Amount).map { similar.row(position).text(it) } })
        similar.row(1).findViewById<View>(R.id.consultant_similar_Profile).performClick()
        // The similar row's tap starts a new profile, which is launched from its started intent.
        val rahul = open(ConsultantProfile::class.java, nextStarted()).get()
        TestApp.waitFor("Rahul's profile") { rahul.window.decorView.text(R.id.textprofileView10) == "Rahul Verma" }
    }

    @Test
    fun followingIsKeptUntilUnfollowed() {
        val chat = list(R.id.relativeLayout26)
        val profile = chat.profile(4, "Sneha Kulkarni")
        // The follow button appears only once the follow state is loaded.
        TestApp.waitFor("the follow state") { profile.window.decorView.shown(R.id.imageView) }
        profile.findViewById<View>(R.id.imageView).performClick()
        TestApp.waitFor("following") { ShadowToast.getTextOfLatestToast() == "You are now following Sneha Kulkarni" }
        assertTrue(profile.window.decorView.shown(R.id.imageViewun))

        // A second, fresh profile shows unfollow, so the follow was kept by the server rather than
        // only in the first screen.
        val again = chat.profile(4, "Sneha Kulkarni")
        TestApp.waitFor("the kept follow") { again.window.decorView.shown(R.id.imageViewun) }
        again.findViewById<View>(R.id.imageViewun).performClick()
        TestApp.waitFor("unfollowed") { ShadowToast.getTextOfLatestToast() == "You have now unfollow Sneha Kulkarni" }
        assertTrue(again.window.decorView.shown(R.id.imageView))
    }

    @Test
    fun shareAndWhatsAppShareSendTheProfileLink() {
        val profile = list(R.id.relativeLayout26).profile(1, "Rahul Verma")
        profile.findViewById<View>(R.id.consultantProfileAllShare).performClick()
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val text = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text contains the consultant's name and ends with the profile link.
        assertTrue(text, text.contains("Rahul Verma") && text.endsWith("https://www.advisora.example/consultant/index/102"))

        profile.findViewById<View>(R.id.consultantProfileWhatsapShare).performClick()
        assertEquals("WhatsApp is not installed.", ShadowToast.getTextOfLatestToast())
        // Without a receiving app, only a toast appears and nothing is started.
        assertNull(nextStarted())
        val whatsApp = ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")
        // Registering an activity in that package that accepts ACTION_SEND text/plain lets the app
        // find one to send to.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(whatsApp)
            addIntentFilterForActivity(whatsApp, IntentFilter(Intent.ACTION_SEND).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataType("text/plain")
            })
        }
        profile.findViewById<View>(R.id.consultantProfileWhatsapShare).performClick()
        val sent = nextStarted()!!
        // The direct send carries the same text as the chooser and is aimed at that package.
        assertEquals(listOf("com.whatsapp", text), listOf(sent.`package`, sent.getStringExtra(Intent.EXTRA_TEXT)))
    }

    @Test
    fun aRatingIsKeptAndListedInTheReviews() {
        val profile = list(R.id.relativeLayout26).profile(2, "Karthik Iyer")
        profile.findViewById<View>(R.id.seeall).performClick()
        val reviews = TestApp.latestDialog()
        reviews.tap(R.id.textView48)
        val rate = TestApp.latestDialog()
        rate.tap(R.id.textView84)
        // Sending with no rating and no text is refused by a toast, and the dialog stays open.
        assertEquals("Form cannot be empty.", ShadowToast.getTextOfLatestToast())
        rate.findViewById<RatingBar>(R.id.rb_rating).rating = 4.5f
        rate.findViewById<EditText>(R.id.descTextText).setText("Clear advice on my NRI return")
        rate.tap(R.id.textView84)
        TestApp.waitFor("the rating sent") { ShadowToast.getTextOfLatestToast() == "Thank you for your valuable feedback." }
        // A successful rating closes both the rating dialog and the reviews dialog under it.
        assertTrue(!rate.isShowing && !reviews.isShowing)

        profile.findViewById<View>(R.id.seeall).performClick()
        val list = TestApp.latestDialog().findViewById<RecyclerView>(R.id.ratingRecyclearview)
        waitForRows(list, "the reviews")
        // The new review is the first row of the reviews list.
        val mine = list.row(0)
        assertEquals(listOf("Test User", "Clear advice on my NRI return"), listOf(mine.text(R.id.textView82), mine.text(R.id.textView83)))
        assertEquals(4.5f, mine.findViewById<RatingBar>(R.id.ratingBar).rating)

        TestApp.latestDialog().tap(R.id.textView48)
        TestApp.latestDialog().apply { findViewById<EditText>(R.id.descTextText).setText("Again") }.tap(R.id.textView84)
        // The same user's second rating is refused even with text filled in, because the first one
        // is kept.
        TestApp.waitFor("the second rating refused") { ShadowToast.getTextOfLatestToast() == "Feedback already exists" }
    }

    @Test
    fun backFromTheProfileReturnsToTheListOrToHome() {
        val chat = list(R.id.relativeLayout26)
        val fromList = chat.profile(0, "Priya Sharma")
        fromList.findViewById<View>(R.id.backtoscreen).performClick()
        assertTrue(fromList.isFinishing)
        // From the list, back only finishes the profile and starts no other screen.
        assertNull(nextStarted())

        val home = TestApp.launch(Home::class.java)
        val strip = home.findViewById<RecyclerView>(R.id.consultantHomeListRecyclerview)
        waitForRows(strip, "the home consultants")
        strip.row(0).findViewById<View>(R.id.consultantProfile).performClick()
        val fromHome = open(ConsultantProfile::class.java, nextStarted()).get()
        fromHome.findViewById<View>(R.id.backtoscreen).performClick()
        assertTrue(fromHome.isFinishing)
        // From Home's strip, back starts Home itself as well as finishing the profile.
        assertEquals(Home::class.java.name, nextStarted()!!.component!!.className)
    }
}
