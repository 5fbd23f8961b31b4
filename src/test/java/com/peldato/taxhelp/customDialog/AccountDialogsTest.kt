/*
 * Drives sign-in, sign-up and password reset through the dialogs that the entry screen opens,
 * against the test server. Each test fills fields with type and taps buttons with tap. It checks
 * each validation toast in the order the dialog tests its fields, then the server's refusal, then
 * the success path. Success is judged by the started Home activity, the saved LoginSession and the
 * server's records. Server replies arrive asynchronously, so server-side toasts are awaited while
 * local validation toasts are read at once.
 */
package com.peldato.taxhelp.customDialog

import android.app.Dialog
import android.view.View
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.peldato.taxhelp.MainActivity
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.tap
import com.peldato.taxhelp.TestApp.type
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.HomeSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Sign in, sign up and the password reset, from the entry screen's dialogs. */
@RunWith(RobolectricTestRunner::class)
class AccountDialogsTest {

    /**
     * Launches a new entry screen on every call and returns the dialog that its [button] opens.
     */
    private fun entryDialog(button: Int): Dialog {
        TestApp.launch(MainActivity::class.java).findViewById<View>(button).performClick()
        return TestApp.latestDialog()
    }

    /**
     * Waits for the toast instead of reading it at once, because the toast comes from the server's
     * asynchronous reply.
     */
    private fun Dialog.tapAndToast(id: Int, toast: String) {
        tap(id)
        TestApp.waitFor("the toast \"$toast\"") { ShadowToast.getTextOfLatestToast() == toast }
    }

    /**
     * Fills both fields and taps sign-in. Any earlier text in the fields is replaced by the new
     * values.
     */
    private fun Dialog.signIn(mobile: String, password: String) {
        type(R.id.editTextPhone, mobile)
        type(R.id.editTextTextPassword, password)
        tap(R.id.SignInimageButton2)
    }

    @Test
    fun signInSendsThePushTokenAsPlayerIdAndOpensHome() {
        val user = TestApp.registeredUser("Asha Rao")
        val entry = TestApp.launch(MainActivity::class.java)
        // The create-account button must be visible on the entry screen.
        assertTrue(entry.findViewById<View>(R.id.createAccountButton2).isShown)
        entry.findViewById<View>(R.id.imageSingInButton).performClick()
        val dialog = TestApp.latestDialog()
        dialog.signIn(user.mobile, user.password)

        // A successful sign-in starts Home, finishes the entry screen and closes the dialog.
        val home = TestApp.started(Home::class.java)
        assertTrue(entry.isFinishing)
        assertFalse(dialog.isShowing)
        // The device's push token is saved in the session as playerIdSocket and, through the
        // profile call, on the server as the user's player_id.
        val token = FirebaseMessaging.getInstance().token.result
        val session = LoginSession(home)
        assertEquals("Asha Rao", session.userDetails["name"])
        assertEquals(token, session.playerIdDetails["playerIdSocket"])
        val profile = ApiUtils.apiService.getProfile(JsonObject().apply { addProperty("user_id", session.userDetails["id"]) })
            .execute().body()!!.profile!!
        assertEquals(token, profile.getPlayer_id())
    }

    @Test
    fun signInChecksItsFieldsAndShowsTheServersRefusal() {
        val user = TestApp.registeredUser()
        val dialog = entryDialog(R.id.imageSingInButton)
        // Each pair of (mobile, password) inputs must produce its toast before any server call.
        // "98765 4321" has only nine digits, and a password of only spaces counts as empty.
        for ((input, toast) in listOf(
            ("" to "secret") to "Mobile number cannot be empty.",
            ("98765 4321" to "secret") to "Mobile number must have exactly 10 digits.",
            (user.mobile to "   ") to "Password cannot be empty.")) {
            dialog.signIn(input.first, input.second)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }

        // The mobile field still holds the registered number from the loop's last round, so only
        // the password is wrong here.
        dialog.type(R.id.editTextTextPassword, "wrong")
        dialog.tapAndToast(R.id.SignInimageButton2, "Invalid mobile number or password")
        // After a refusal the button is enabled again, the spinner is hidden and no Home intent
        // has been started.
        assertTrue(dialog.findViewById<View>(R.id.SignInimageButton2).isEnabled)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.progressBar2).visibility)
        assertTrue(HomeSteps.appIntents().none { it.component!!.className == Home::class.java.name })
    }

    @Test
    fun signUpChecksItsFieldsRefusesATakenMobileThenSignsInAndOpensHome() {
        val taken = TestApp.registeredUser()
        val dialog = entryDialog(R.id.createAccountButton2)
        // The fields are checked in the order name, mobile and then password, one toast per tap.
        // Only then does the server reject the taken mobile as a duplicate.
        dialog.tapAndToast(R.id.imageButton, "Name cannot be empty.")
        dialog.type(R.id.editText, "Ravi Menon")
        dialog.type(R.id.editTextPhone, "12345")
        dialog.tapAndToast(R.id.imageButton, "Mobile number must have exactly 10 digits.")
        dialog.type(R.id.editTextPhone, taken.mobile)
        dialog.tapAndToast(R.id.imageButton, "Password cannot be empty.")
        dialog.type(R.id.editTextPassword, "ravi123")
        dialog.tapAndToast(R.id.imageButton, "Duplicate Record")
        assertTrue(dialog.findViewById<View>(R.id.imageButton).isEnabled)

        // Builds another ten-digit number by replacing the first two digits of the taken one.
        val mobile = "97" + taken.mobile.substring(2)
        dialog.type(R.id.editTextPhone, mobile)
        // A successful sign-up signs in directly, and the new number and name are stored in the
        // session.
        dialog.tap(R.id.imageButton)
        val home = TestApp.started(Home::class.java)
        assertEquals(mobile, LoginSession(home).userDetails["mobile"])
        assertEquals("Ravi Menon", LoginSession(home).userDetails["name"])
    }

    /** From the sign-in dialog's "forgot password" to the new-password dialog, checking the OTP steps on the way. */
    private fun resetDialog(mobile: String): Dialog {
        entryDialog(R.id.imageSingInButton).tap(R.id.ForgotPassimageView3)
        val forgot = TestApp.latestDialog()
        forgot.type(R.id.editTextPhone, "12345")
        forgot.tapAndToast(R.id.generateOTPButton, "Mobile number must have exactly 10 digits.")
        forgot.type(R.id.editTextPhone, mobile)
        forgot.tap(R.id.generateOTPButton)
        // Identity comparison: the wait ends when a dialog other than the forgot dialog becomes
        // the latest.
        TestApp.waitFor("the verification dialog") { TestApp.latestDialog() !== forgot }
        val verify = TestApp.latestDialog()
        assertFalse(forgot.isShowing)
        return verify
    }

    /**
     * Types a code into the verification field and submits it.
     */
    private fun Dialog.pin(pin: String) {
        type(R.id.otptext, pin)
        tap(R.id.verifyButton)
    }

    @Test
    fun forgotPasswordChecksTheOtpResendsItAndSetsANewPasswordThatSignInAccepts() {
        val user = TestApp.registeredUser()
        val verify = resetDialog(user.mobile)
        val sent = TestApp.server.otpSentTo(user.mobile)
        // Chooses a six-digit code that differs from the one the server sent, so it is sure to be
        // refused.
        val wrong = if (sent == "111111") "222222" else "111111"
        // The PIN checks run in this order: empty, then not six digits, then wrong.
        for ((pin, toast) in listOf("" to "field cannot be empty.", "12345" to "Please enter a 6-digit PIN.",
            wrong to "Please enter Correct PIN.")) {
            verify.pin(pin)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // The resend button stays hidden until 30 seconds have passed.
        assertEquals(View.GONE, verify.findViewById<View>(R.id.resendotpButton).visibility)
        TestApp.pass(30_000)
        verify.tapAndToast(R.id.resendotpButton, "OTP sent to your mobile number")
        val resent = TestApp.server.otpSentTo(user.mobile)
        // A resend may issue a new code. If it does, the first code must no longer be accepted.
        if (resent != sent) {
            verify.pin(sent)
            assertEquals("Please enter Correct PIN.", ShadowToast.getTextOfLatestToast())
        }
        // The current code closes the verification dialog and opens the new-password dialog.
        verify.pin(resent)
        val confirm = TestApp.latestDialog()
        assertFalse(verify.isShowing)
        confirm.tapAndToast(R.id.confirmButton, "NewPassword and ConfirmPassword cannot be empty.")
        confirm.type(R.id.editTextTextPassword, "fresh42")
        confirm.type(R.id.editTextTextPassword2, "fresh24")
        confirm.tapAndToast(R.id.confirmButton, "NewPassword and ConfirmPassword does not match.")
        confirm.type(R.id.editTextTextPassword2, "fresh42")
        confirm.tap(R.id.confirmButton)

        // Setting the new password returns to the entry screen. The old password is then refused
        // and the new one opens Home.
        TestApp.started(MainActivity::class.java).findViewById<View>(R.id.imageSingInButton).performClick()
        val signIn = TestApp.latestDialog()
        signIn.signIn(user.mobile, user.password)
        TestApp.waitFor("the old password refused") { ShadowToast.getTextOfLatestToast() == "Invalid mobile number or password" }
        signIn.signIn(user.mobile, "fresh42")
        TestApp.started(Home::class.java)
    }

    @Test
    fun aRefusedResetLeavesTheConfirmButtonUsable() {
        val user = TestApp.registeredUser()
        val verify = resetDialog(user.mobile)
        verify.pin(TestApp.server.otpSentTo(user.mobile))
        val confirm = TestApp.latestDialog()
        // The OTP is used up meanwhile (by the app's reset call, as from another device), so the server refuses this one.
        ApiUtils.apiService.forgotPassActionU(JsonObject().apply {
            addProperty("mobile", user.mobile)
            addProperty("password", "elsewhere")
        }).execute()
        // The server refuses this confirm because the code was already used. The spinner must be
        // hidden, the button enabled and the dialog left open so the user can try again.
        confirm.type(R.id.editTextTextPassword, "fresh42")
        confirm.type(R.id.editTextTextPassword2, "fresh42")
        confirm.tapAndToast(R.id.confirmButton, "Request an OTP first")
        assertEquals(View.GONE, confirm.findViewById<View>(R.id.progressBar5).visibility)
        assertTrue(confirm.findViewById<View>(R.id.confirmButton).isEnabled)
        assertTrue(confirm.isShowing)
    }
}
