/*
 * Tests OrderHistoryTab and its five tab fragments, the Add_money_wallet top-up and the Invoice
 * screen. The tab helper moves the ViewPager and returns the view of the first attached fragment
 * of the wanted class; titles and walletRows read the lists inside those views. Money comes in
 * through ConsultSteps.payTopUp or the top-up screen once TestApp.server is set to paid. Money
 * goes out through direct ApiUtils.apiService calls shaped like the app's own, so balances and
 * rows are exact sums of the test's actions. @After sets payments back to unpaid.
 */
package com.peldato.taxhelp.orderhistory

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.text
import com.peldato.taxhelp.consultant.ConsultSteps.nextStarted
import com.peldato.taxhelp.consultant.ConsultSteps.payTopUp
import com.peldato.taxhelp.consultant.ConsultSteps.row
import com.peldato.taxhelp.consultant.ConsultSteps.waitForRows
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import com.peldato.taxhelp.home.ui.intakeForm.Servicesintakeform
import com.peldato.taxhelp.home.ui.orderhistory.Add_money_wallet
import com.peldato.taxhelp.home.ui.orderhistory.Invoice
import com.peldato.taxhelp.home.ui.orderhistory.OrderHistoryTab
import com.peldato.taxhelp.home.ui.orderhistory.ui.main.CallFragment
import com.peldato.taxhelp.home.ui.orderhistory.ui.main.ChatFragment
import com.peldato.taxhelp.home.ui.orderhistory.ui.main.PlaceholderFragment
import com.peldato.taxhelp.home.ui.orderhistory.ui.main.ServiceFilterFragment
import com.peldato.taxhelp.home.ui.orderhistory.ui.main.VideoCallFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The wallet and order history tabs, the wallet top-up, copying a transaction id and the invoice. */
@RunWith(RobolectricTestRunner::class)
class WalletHistoryTest {

    /**
     * Runs after every test so paid payments never carry into the next one.
     */
    @After
    fun unpaid() = TestApp.server.setPaymentsPaid(false)

    /** The tab [index] of the history screen, as the view of its fragment [type]. */
    private fun OrderHistoryTab.tab(index: Int, type: Class<out Fragment>): View {
        // Setting currentItem makes the pager create that page, and pass(200) lets it attach.
        // first then picks by class, so one fragment per class is expected, and it throws if none
        // is attached yet.
        findViewById<ViewPager>(R.id.view_pager).currentItem = index
        TestApp.pass(200)
        return supportFragmentManager.fragments.first { type.isInstance(it) }.requireView()
    }

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * A hidden list counts as having no titles even if its adapter still holds items, so waiting
     * for non-empty titles also waits for the list to show.
     */
    private fun View.titles(): List<String> {
        val rows = findViewById<RecyclerView>(R.id.filterRecyclearview)
        return if (rows.visibility != View.VISIBLE) emptyList() else (0 until rows.adapter!!.itemCount).map { rows.row(it).text(R.id.textView23) }
    }

    private fun walletRows(wallet: View) = wallet.findViewById<RecyclerView>(R.id.nav_wallettransactionRecyclearList)

    @Test
    fun walletAndOrderHistoryOpenFromTheWalletIconAndTheDrawer() {
        TestApp.signIn().findViewById<View>(R.id.wallet).performClick()
        val fromIcon = TestApp.started(OrderHistoryTab::class.java)
        val tabs = fromIcon.findViewById<TabLayout>(R.id.tabs)
        // Five tabs in this order. Opening from the wallet icon selects tab 0, and the title keeps
        // its leading space.
        assertEquals(listOf("Wallet", "Call", "Chat", "Video Call", "Service"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf(0, " Wallet Transaction"),
            listOf(fromIcon.findViewById<ViewPager>(R.id.view_pager).currentItem, fromIcon.window.decorView.text(R.id.textView155)))
        // A new account: no transactions on any tab.
        val wallet = fromIcon.tab(0, PlaceholderFragment::class.java)
        // A new account shows a balance of "0.0" and the no-data view; the loop below expects the
        // same view on every other tab.
        TestApp.waitFor("the empty wallet") { wallet.text(R.id.textView13) == "0.0" && wallet.shown(R.id.orderhistorynoData) }
        listOf(1 to CallFragment::class.java, 2 to ChatFragment::class.java, 3 to VideoCallFragment::class.java,
            4 to ServiceFilterFragment::class.java).forEach { (i, type) ->
            val tab = fromIcon.tab(i, type)
            TestApp.waitFor("the empty tab $i") { tab.shown(R.id.orderhistorynoData) }
        }
        // Back finishes the history and lands on a newly started Home.
        fromIcon.findViewById<View>(R.id.orderbackscreen).performClick()
        assertTrue(fromIcon.isFinishing)
        val home = TestApp.started(Home::class.java)

        // The order-history drawer item opens the history on tab 1, and the wallet-transaction
        // item opens it on tab 0.
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_orderhistory, 0)
        assertEquals(1, TestApp.started(OrderHistoryTab::class.java).findViewById<ViewPager>(R.id.view_pager).currentItem)
        TestApp.launch(Home::class.java).findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_wallettransaction, 0)
        assertEquals(0, TestApp.started(OrderHistoryTab::class.java).findViewById<ViewPager>(R.id.view_pager).currentItem)
    }

    @Test
    fun anUnpaidTopUpIsToldAndCreditsNothing() {
        TestApp.signIn().findViewById<View>(R.id.wallet).performClick()
        val history = TestApp.started(OrderHistoryTab::class.java)
        val wallet = history.tab(0, PlaceholderFragment::class.java)
        TestApp.waitFor("the wallet") { wallet.text(R.id.textView13) == "0.0" }
        wallet.findViewById<View>(R.id.linearLayout7).performClick()
        val topUp = TestApp.started(Add_money_wallet::class.java)
        val page = topUp.window.decorView
        // Worked figures: the preset 1000 gives 18% GST of 180.00 and 1180.00 to pay; typing 250
        // recalculates to 45.00 and 295.00 as the text changes.
        topUp.findViewById<View>(R.id.idonethousandhundreadamt).performClick()
        assertEquals(listOf("1000", "180.00", "1180.00"), listOf(R.id.addamtinput, R.id.gstamt, R.id.payableamt).map { page.text(it) })
        topUp.findViewById<TextView>(R.id.addamtinput).text = "250"
        assertEquals(listOf("45.00", "295.00"), listOf(R.id.gstamt, R.id.payableamt).map { page.text(it) })
        topUp.findViewById<TextView>(R.id.addamtinput).text = ""
        // With the amount empty, proceed only toasts.
        topUp.findViewById<View>(R.id.proceedRecharge).performClick()
        assertEquals("Please Choose The Amount", ShadowToast.getTextOfLatestToast())

        topUp.findViewById<TextView>(R.id.addamtinput).text = "250"
        topUp.findViewById<View>(R.id.proceedRecharge).performClick()
        // Payments are unpaid here, so the gateway's answer toasts and the top-up screen stays
        // open; the reopened wallet still shows 0.0 with no rows.
        TestApp.waitFor("the gateway's answer") { ShadowToast.getTextOfLatestToast() == "Payment not completed" }
        assertFalse(topUp.isFinishing)
        val again = TestApp.launch(OrderHistoryTab::class.java).tab(0, PlaceholderFragment::class.java)
        TestApp.waitFor("the wallet again") { again.shown(R.id.orderhistorynoData) }
        assertEquals("0.0", again.text(R.id.textView13))
    }

    @Test
    fun aPaidTopUpIsCreditedListedCopiedAndInvoiced() {
        TestApp.signIn().findViewById<View>(R.id.wallet).performClick()
        val wallet = TestApp.started(OrderHistoryTab::class.java).tab(0, PlaceholderFragment::class.java)
        TestApp.waitFor("the wallet") { wallet.text(R.id.textView13) == "0.0" }
        // The recharge button sends the current balance as "AvailableBalance". payTopUp then pays
        // 2000, and the top-up screen finishes.
        wallet.findViewById<View>(R.id.rechargeAmt).performClick()
        val intent = nextStarted()!!
        assertEquals("0.0", intent.getStringExtra("AvailableBalance"))
        assertTrue(payTopUp(intent, "2000").isFinishing)

        val history = TestApp.started(OrderHistoryTab::class.java).tab(0, PlaceholderFragment::class.java)
        waitForRows(walletRows(history), "the credit")
        // One credit row of 2000, and the balance equals it.
        assertEquals("2000.0", history.text(R.id.textView13))
        val credit = walletRows(history).row(0)
        assertEquals(listOf("Credit Online", "+₹ 2000/-"), listOf(credit.text(R.id.textView23), credit.text(R.id.textView26)))
        // This transaction id is what the copy icon puts on the clipboard and what the invoice
        // shows.
        val txnid = credit.text(R.id.textView25)
        credit.findViewById<View>(R.id.imageView13).performClick()
        assertEquals("Transaction Id copied", ShadowToast.getTextOfLatestToast())
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(txnid, clipboard.primaryClip!!.getItemAt(0).text.toString())

        assertTrue(credit.findViewById<View>(R.id.textView80).visibility == View.VISIBLE)
        credit.findViewById<View>(R.id.textView80).performClick()
        val invoice = TestApp.started(Invoice::class.java).window.decorView
        // Worked figures: 2000 plus 18% GST of 360 gives INR 2360.0, spelled out in words; all
        // 360.0 is IGST, with CGST and SGST at 0.
        assertEquals(listOf("Test User", txnid, "2000", "INR 2360.0", "INR Two Thousand Three Hundred Sixty Rupees", "INR 360.0", "360.0", "0", "0"),
            listOf(R.id.textView57, R.id.textView67, R.id.tamt, R.id.tramt78, R.id.tamttext, R.id.tgamt12, R.id.igsttotal,
                R.id.cgstamt, R.id.sgstamt).map { invoice.text(it) })
        // The invoice and bank reference numbers are checked only by their prefix.
        assertTrue(invoice.text(R.id.textView717).startsWith("INV") && invoice.text(R.id.textView68).startsWith("BRN"))
    }

    @Test
    fun aPaidTopUpForAServiceGoesOnToItsIntakeForm() {
        val strip = TestApp.signIn().findViewById<RecyclerView>(R.id.consultantHomeListRecyclerview)
        waitForRows(strip, "the home consultants")
        strip.row(0).findViewById<View>(R.id.consultantProfile).performClick()
        val profile = TestApp.started(ConsultantProfile::class.java)
        TestApp.pass(200)
        val services = profile.findViewById<RecyclerView>(R.id.serviceRecyclerview)
        waitForRows(services, "the consultant's services")
        services.row(0).findViewById<View>(R.id.imageButton3).performClick()  // ITR Filing, 899 with no balance
        TestApp.latestDialog().findViewById<View>(R.id.proceedTopay).performClick()
        val topUp = nextStarted()!!
        // Worked figure: 899 × 1.18 = 1060.82 to pay, with the gateway category "services".
        assertEquals(listOf("899.0", "1060.82", "services"), listOf("rechargeAmt", "payAmount", "pGateWaytypeCategory").map { topUp.getStringExtra(it) })
        assertTrue(payTopUp(topUp).isFinishing)
        // After payment the next start is the intake form, carrying the consultant, service,
        // player id and skip flag.
        val intake = nextStarted()!!
        assertEquals(Servicesintakeform::class.java.name, intake.component!!.className)
        assertEquals(listOf("101", "1", "player-101", "YesskiptIntakeForm"),
            listOf("service_userid", "service_id", "targetPlayerId", "skiptIntakeFormNow").map { intake.getStringExtra(it) })
    }

    @Test
    fun historyTabsShowOnlyTheirKindAndTheBalanceIsCreditsLessDebits() {
        TestApp.signIn().findViewById<View>(R.id.wallet).performClick()
        TestApp.started(OrderHistoryTab::class.java)
        // Credits 2000 before any spending, so every debit below is covered.
        payTopUp(amount = "2000")
        // Spent as the app's purchase and consultation screens spend: a service and a call, chat and video call.
        val user = LoginSession(RuntimeEnvironment.getApplication()).userDetails["id"]!!
        fun body(vararg pairs: Pair<String, String>) = JsonObject().apply { pairs.forEach { addProperty(it.first, it.second) } }
        // Buying service 1 from consultant 101 through the chat-thread call debits its 899 price;
        // a success of 1 confirms the debit happened.
        assertEquals(1, ApiUtils.apiService.getCreatechatThread(body("service_userid" to "101", "service_id" to "1",
            "cust_id" to user, "wallet_amt" to "")).execute().body()!!.success)
        // Every charge starts at 10:00:00, so the call lasts 2 min, the chat 3 min and the video 1
        // min. The transaction id joins type, id and user, so each one is distinct.
        listOf(Triple("8", "call", "10:02:00"), Triple("2", "chat", "10:03:00"), Triple("4", "video", "10:01:00")).forEach { (id, type, end) ->
            assertEquals(1, ApiUtils.apiService.consultancyWalletCharges(body("user_id" to user, "consultancyId" to id,
                "type" to type, "transactionId" to "Axp$type$id$user", "sstart" to "10:00:00", "eend" to end)).execute().body()!!.getSuccess())
        }

        val history = TestApp.launch(OrderHistoryTab::class.java)
        val wallet = history.tab(0, PlaceholderFragment::class.java)
        waitForRows(walletRows(wallet), "the transactions")
        // Worked figures: 2000 − 899 = 1101, then less 28 for the call, 24 for the chat and 60 for
        // the video, which leaves 989.
        assertEquals("989.0", wallet.text(R.id.textView13))  // 2000 - 899 - 2 × 14 - 3 × 8 - 1 × 60
        // Five rows: the credit plus the four debits.
        assertEquals(5, walletRows(wallet).adapter!!.itemCount)
        // Each tab waits until its list is visible with rows and then returns the titles, so each
        // comparison sees that tab's own kind only.
        fun tab(i: Int, type: Class<out Fragment>) = history.tab(i, type).also { t -> TestApp.waitFor("tab $i") { t.titles().isNotEmpty() } }.titles()
        assertEquals(listOf("Deduction against  call booked with  Vikram Singh 2 min"), tab(1, CallFragment::class.java))
        assertEquals(listOf("Deduction against  chat booked with  Rahul Verma 3 min"), tab(2, ChatFragment::class.java))
        // Unlike the call and chat rows, the video title puts the minutes on a new line.
        assertEquals(listOf("Deduction against Video call booked with  Karthik Iyer \n1 min"), tab(3, VideoCallFragment::class.java))
        assertEquals(listOf("To : Priya Sharma\nFor : ITR Filing"), tab(4, ServiceFilterFragment::class.java))
    }

    @Test
    fun invoiceSplitsTheTaxAndSpellsTheTotalInWords() {
        // Builds the Invoice intent directly from extras, so the amount, GST and tax type can vary
        // without going through a history row.
        fun invoice(amount: String, gst: String, type: String): View = TestApp.launch(Invoice::class.java,
            Intent(RuntimeEnvironment.getApplication(), Invoice::class.java).putExtra("invoice_no", "TXN1").putExtra("amount", amount)
                .putExtra("date", "2026-03-05 10:15").putExtra("type", type).putExtra("gstamt", gst)
                .putExtra("bankRefNum", "BRN1").putExtra("invoiceNos", "INV1")).window.decorView
        // With IGST the whole 45 goes to IGST and to the tax total, and 250 + 45 = 295 is spelled
        // out.
        val whole = invoice("250", "45", "IGST")
        assertEquals(listOf("45.0", "45.0", "0", "0", "INR Two Hundred Ninety Five Rupees", "05 Mar 2026"),
            listOf(R.id.igsttotal, R.id.igstamt, R.id.cgstamt, R.id.sgstamt, R.id.tamttext, R.id.textView71).map { whole.text(it) })
        val split = invoice("250", "45", "CGST")
        // With CGST the 45 is split 22.5 and 22.5, and IGST shows 0.
        assertEquals(listOf("0", "22.5", "22.5"), listOf(R.id.igstamt, R.id.cgstamt, R.id.sgstamt).map { split.text(it) })
        // Indian grouping: 500000 + 90000 = 590000 reads in lakh, and 10000000 + 1800000 =
        // 11800000 reads in crore and lakh.
        assertEquals("INR Five Lakh Ninety Thousand Rupees", invoice("500000", "90000", "IGST").text(R.id.tamttext))
        assertEquals("INR One Crore Eighteen Lakh Rupees", invoice("10000000", "1800000", "IGST").text(R.id.tamttext))
        // 857 + 154.26 = 1011.26; the words drop the fraction and give One Thousand Eleven.
        assertEquals("INR One Thousand Eleven Rupees", invoice("857", "154.26", "IGST").text(R.id.tamttext))
        // A fractional tax total is shown as 18.9, with no padding to two places.
        assertEquals("18.9", invoice("105", "18.9", "IGST").text(R.id.igsttotal))
    }
}
