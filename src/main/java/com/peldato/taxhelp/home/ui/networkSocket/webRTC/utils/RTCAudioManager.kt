/*
 * Takes the system AudioManager from the context given to create(). Each setDefaultAudioDevice
 * call sets the mode to in-communication, and it turns the speakerphone on only for SPEAKER_PHONE.
 */
package com.peldato.taxhelp.home.ui.networkSocket.webRTC.utils

import android.content.Context
import android.media.AudioManager

/**
 * Routes the call's sound to the loudspeaker or the earpiece.
 */
class RTCAudioManager private constructor(context: Context) {

    enum class AudioDevice { SPEAKER_PHONE, EARPIECE }

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun setDefaultAudioDevice(device: AudioDevice) {
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = device == AudioDevice.SPEAKER_PHONE
    }

    companion object {
        fun create(context: Context): RTCAudioManager = RTCAudioManager(context)
    }
}
