/*
 * Robolectric tests of buying a service with the wallet: the first buy tap shows a top-up offer,
 * payTopUp pays it through the shared server, and a second tap on the same card then shows the
 * confirmation that opens the intake form. The flow is run from the Services tab and from a
 * service link that Home hands on to the deep-link screen. Amounts are read from the dialogs
 * TestApp.latestDialog returns, and each started screen is taken in turn from the queue with
 * startedIntent or TestApp.started.
 */
package com.peldato.taxhelp.home

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.text
import com.peldato.taxhelp.home.ServiceSteps.list
import com.peldato.taxhelp.home.ServiceSteps.opens
import com.peldato.taxhelp.home.ServiceSteps.payTopUp
import com.peldato.taxhelp.home.ServiceSteps.row
import com.peldato.taxhelp.home.ServiceSteps.servicesTab
import com.peldato.taxhelp.home.ServiceSteps.startedIntent
import com.peldato.taxhelp.home.ui.DeepLink.ServiceDeepLinkActivity
import com.peldato.taxhelp.home.ui.intakeForm.Servicesintakeform
import com.peldato.taxhelp.home.ui.orderhistory.Add_money_wallet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Buying a service from the Services tab and from a shared link: too little in the wallet
 * offers a top-up of the shortfall plus 18% GST; a wallet topped up (paid in the test) opens the intake form.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceBuyTest {

    /**
     * Resets the paid flag payTopUp sets on the shared server, so the next test starts unpaid.
     */
    @After
    fun paymentsUnpaid() = TestApp.server.setPaymentsPaid(false)

    /**
     * Reads a dialog's TextView as a plain string for the amount checks.
     */
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun buyingOffersATopUpWhenShortAndOpensTheIntakeFormWhenPaid() {
        val home = TestApp.signIn()
        val itrFiling = home.servicesTab().row(0) // ₹999 less 10%: ₹899
        itrFiling.findViewById<View>(R.id.imageButton3).performClick()
        val offer = TestApp.latestDialog()
        // With an empty wallet the whole 899 is short: 18% of 899 is 161.82, and 899 + 161.82 =
        // 1060.82 to pay.
        assertEquals("899.0", offer.text(R.id.rechargeAmts))
        assertEquals("161.82", offer.text(R.id.gstAmts))
        assertEquals("1060.82", offer.text(R.id.payableamts))
        offer.findViewById<View>(R.id.proceedTopay).performClick()
        val wallet = TestApp.started(Add_money_wallet::class.java)
        assertEquals("1060.82", wallet.text(R.id.payableamt))

        payTopUp(wallet)
        // Once the top-up is paid, the intake form for service 1 opens straight away.
        assertEquals("1", startedIntent().opens(Servicesintakeform::class.java).getStringExtra("service_id"))

        itrFiling.findViewById<View>(R.id.imageButton3).performClick()
        // The wallet now covers the price, so the same tap shows the confirmation instead of the
        // offer.
        val confirm = TestApp.latestDialog()
        assertEquals("899", confirm.text(R.id.serviceamt))
        assertEquals("899", confirm.text(R.id.tpayableamount))
        confirm.findViewById<View>(R.id.proceedToChat).performClick()
        val intake = startedIntent().opens(Servicesintakeform::class.java)
        assertEquals("1", intake.getStringExtra("service_id"))
        assertEquals("101", intake.getStringExtra("service_userid"))
        assertEquals("Form 16,PAN Card,Aadhaar Card", intake.getStringExtra("serviceIntakeDocument"))
        // From the Services tab the intake form is told to skip, unlike the link path below.
        assertEquals("YesskiptIntakeForm", intake.getStringExtra("skiptIntakeFormNow"))
    }

    /** The wallet check in whole rupees rounds the balance down: ₹898.50 against ₹899 is still short. */
    @Test
    fun aShortfallUnderARupeeStillOffersATopUp() {
        val home = TestApp.signIn()
        val itrFiling = home.servicesTab().row(0)
        itrFiling.findViewById<View>(R.id.imageButton3).performClick()
        TestApp.latestDialog().findViewById<View>(R.id.proceedTopay).performClick()
        val wallet = TestApp.started(Add_money_wallet::class.java)
        wallet.findViewById<EditText>(R.id.addamtinput).setText("898.5")
        // Pays 898.5, half a rupee under the price.
        payTopUp(wallet)
        startedIntent().opens(Servicesintakeform::class.java)

        itrFiling.findViewById<View>(R.id.imageButton3).performClick()
        val offer = TestApp.latestDialog()
        // 898.5 counts as 898, leaving 1 short: GST 0.18, payable 1.18.
        assertEquals("1.0", offer.text(R.id.rechargeAmts))
        assertEquals("0.18", offer.text(R.id.gstAmts))
        assertEquals("1.18", offer.text(R.id.payableamts))
    }

    @Test
    fun aSharedServiceLinkOpensTheServiceToBuy() {
        TestApp.signIn()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.consulthub.example/serviceprovider/index/9"))
        val app = RuntimeEnvironment.getApplication()
        // The link resolves to Home through the app's own intent filter, and Home passes it on and
        // finishes.
        assertEquals(Home::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val home = TestApp.launch(Home::class.java, link)
        assertTrue(home.isFinishing)
        val screen = TestApp.started(ServiceDeepLinkActivity::class.java)
        val card = screen.list(R.id.serviceRecyclerview, 1).row(0)
        assertEquals("GST Return Filing", card.text(R.id.textView8))
        assertEquals("799", card.text(R.id.textView13))

        card.findViewById<View>(R.id.imageButton3).performClick()
        TestApp.latestDialog().findViewById<View>(R.id.proceedConsultancyTopay).performClick() // the ₹1000 tile is chosen
        val offer = TestApp.latestDialog()
        // The chosen tile is offered whole: 18% of 1000 is 180.0, payable 1180.0; on this path
        // 1000 is written without a decimal.
        assertEquals("1000", offer.text(R.id.rechargeAmts))
        assertEquals("180.0", offer.text(R.id.gstAmts))
        assertEquals("1180.0", offer.text(R.id.payableamts))
        offer.findViewById<View>(R.id.proceedTopay).performClick()
        val wallet = TestApp.started(Add_money_wallet::class.java)
        payTopUp(wallet)
        // The wallet screen finishing marks the credit as done, so the next tap sees the new
        // balance.
        TestApp.waitFor("the credit") { wallet.isFinishing }

        card.findViewById<View>(R.id.imageButton3).performClick()
        val confirm = TestApp.latestDialog()
        assertEquals("799", confirm.text(R.id.tpayableamount))
        confirm.findViewById<View>(R.id.proceedToChat).performClick()
        val intake = startedIntent().opens(Servicesintakeform::class.java)
        assertEquals("9", intake.getStringExtra("service_id"))
        assertEquals("106", intake.getStringExtra("service_userid"))
        // Buying through the link gives the intake form no skip extra.
        assertFalse(intake.hasExtra("skiptIntakeFormNow"))
    }
}
