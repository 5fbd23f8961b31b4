/*
 * Holds the referral code for the referral screen and provides the clipboard copy and the
 * invitation text built from that code. The code exists only in this view model and starts as
 * null. The activity sets it, and getReferralCode and generateInvitationMessage read it back.
 */
package com.peldato.taxhelp.home.ui.referral

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ReferralViewModel() : ViewModel() {

    /**
     * A fixed placeholder that nothing in this class changes.
     */
    private val _text = MutableLiveData<String>().apply {
        value = "This is Referral Fragment"
    }
    val text: LiveData<String> = _text

    private var referralCode: String? = null

    fun copyTextToClipboard(context: Context?, textToCopy: String?) {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Builds a plain-text clip labelled "text" and puts it on the clipboard in place of the
        // current primary clip.
        val clip = ClipData.newPlainText("text", textToCopy)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Stores the code exactly as given, so an empty string stays empty and does not become null.
     */
    fun setReferralCode(code: String?) {
        referralCode = code
    }

    fun getReferralCode(): String? {
        return referralCode
    }

    /**
     * Uses referralCode exactly as stored: the activity sets the raw refer value, without the
     * "₹ .../-" wrapper of its labels. If no code was set, the message shows "null".
     */
    fun generateInvitationMessage(): String {
        return "Hey there,\n" +
                "I recently discovered Sampleapp, a fantastic app that provides expert services and consultancy for all kinds of needs. I think it could really help you and I wanted to share it with you. Don’t forget to use my referral code '$referralCode' while Registration! So go ahead and give it a try, I'm sure you won't be disappointed. Looking forward to hearing about your experience with Sampleapp!\n" +
                "Download this App below the Link\n"+
                "https://play.google.com/store/apps/details?id=com.peldato.taxhelp\n"
    }
}
