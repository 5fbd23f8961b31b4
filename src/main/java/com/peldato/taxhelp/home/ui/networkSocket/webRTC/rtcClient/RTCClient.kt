package com.peldato.taxhelp.home.ui.networkSocket.webRTC.rtcClient

import android.app.Application
import android.util.Log
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.socketRepository.VideoCallSocketRepository
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.utils.PeerConnectionObserver
import com.peldato.taxhelp.models.MessageModel
import org.webrtc.AudioTrack
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack

/**
 * One call's peer connection: local camera and microphone, offers and answers sent through the signalling socket
 * (SDP text in `data`, this user's name in `name`). The screen that owns the observer sends the ICE candidates.
 */
class RTCClient(
    private val application: Application,
    private val username: String,
    private val socketRepository: VideoCallSocketRepository,
    observer: PeerConnectionObserver
) {

    init {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(application).createInitializationOptions()
        )
    }

    private val eglContext = EglBase.create()
    private val peerConnectionFactory = PeerConnectionFactory.builder()
        .setVideoEncoderFactory(DefaultVideoEncoderFactory(eglContext.eglBaseContext, true, true))
        .setVideoDecoderFactory(DefaultVideoDecoderFactory(eglContext.eglBaseContext))
        .createPeerConnectionFactory()

    // No STUN/TURN server is known: host candidates only.
    private var peerConnection: PeerConnection? =
        peerConnectionFactory.createPeerConnection(emptyList<PeerConnection.IceServer>(), observer)
    private val localVideoSource by lazy { peerConnectionFactory.createVideoSource(false) }
    private val localAudioSource by lazy { peerConnectionFactory.createAudioSource(MediaConstraints()) }
    private val localStream by lazy {
        peerConnectionFactory.createLocalMediaStream("local_stream").also { peerConnection?.addStream(it) }
    }
    private var videoCapturer: CameraVideoCapturer? = null
    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    private var localVideoTrack: VideoTrack? = null
    private var localAudioTrack: AudioTrack? = null
    private var released = false

    /** Prepares [view] for rendering; a view that is already prepared is kept as it is. */
    fun initializeSurfaceView(view: SurfaceViewRenderer) {
        view.setMirror(true)
        view.setEnableHardwareScaler(true)
        try {
            view.init(eglContext.eglBaseContext, null)
        } catch (e: IllegalStateException) {
            Log.d(TAG, "renderer already initialised")
        }
    }

    /** Starts the front camera (once per call) with the microphone and shows the camera in [view]. */
    fun startLocalVideo(view: SurfaceViewRenderer) {
        val videoTrack = localVideoTrack ?: peerConnectionFactory.createVideoTrack("local_track", localVideoSource).also {
            val helper = SurfaceTextureHelper.create("CaptureThread", eglContext.eglBaseContext)
            videoCapturer = frontCamera().apply {
                initialize(helper, application, localVideoSource.capturerObserver)
                startCapture(320, 240, 30)
            }
            surfaceTextureHelper = helper
            localVideoTrack = it
            localStream.addTrack(it)
        }
        videoTrack.addSink(view)
        startLocalVoice()
    }

    /** Starts the microphone (once per call). */
    fun startLocalVoice() {
        if (localAudioTrack != null) return
        localAudioTrack = peerConnectionFactory.createAudioTrack("local_track_audio", localAudioSource).also {
            localStream.addTrack(it)
        }
    }

    private fun frontCamera(): CameraVideoCapturer = Camera2Enumerator(application).run {
        createCapturer(deviceNames.firstOrNull { isFrontFacing(it) } ?: deviceNames.first(), null)
    }

    /** Video offer to [target]. */
    fun call(target: String, intakeFormMsg: String) {
        peerConnection?.createOffer(sendWhenSet("create_offer", target, intakeFormMsg), MediaConstraints())
    }

    /** Audio offer to [target]. */
    fun voicecall(target: String, intakeFormMsg: String) {
        peerConnection?.createOffer(sendWhenSet("create_voice_offer", target, intakeFormMsg), MediaConstraints())
    }

    /** Answers the video offer of [target], once its offer has been received. */
    fun answer(target: String) {
        peerConnection?.createAnswer(sendWhenSet("create_answer", target, null), MediaConstraints())
    }

    /** Answers the audio offer of [target], once its offer has been received. */
    fun answervoice(target: String) {
        peerConnection?.createAnswer(sendWhenSet("create_voice_answer", target, null), MediaConstraints())
    }

    /** Sets a created description as the local one and then sends it to [target] as [type]. */
    private fun sendWhenSet(type: String, target: String, intakeFormMsg: String?) = object : SdpLog(type) {
        override fun onCreateSuccess(p0: SessionDescription?) {
            peerConnection?.setLocalDescription(object : SdpLog(type) {
                override fun onSetSuccess() {
                    socketRepository.sendMessageToSocket(
                        MessageModel(type, username, target, p0?.description, intakeFormMsg)
                    )
                }
            }, p0)
        }
    }

    fun onRemoteSessionReceived(session: SessionDescription) {
        peerConnection?.setRemoteDescription(SdpLog("remote ${session.type}"), session)
    }

    fun addIceCandidate(candidate: IceCandidate?) {
        candidate?.let { peerConnection?.addIceCandidate(it) }
    }

    fun switchCamera() {
        videoCapturer?.switchCamera(null)
    }

    /** [mute] true silences the microphone. */
    fun toggleAudio(mute: Boolean) {
        localAudioTrack?.setEnabled(!mute)
    }

    /** [cameraPause] true stops sending the camera. */
    fun toggleCamera(cameraPause: Boolean) {
        localVideoTrack?.setEnabled(!cameraPause)
    }

    /** Stops the camera, closes the connection and releases its native resources; later calls do nothing more. */
    fun endCall() {
        videoCapturer?.stopCapture()
        videoCapturer?.dispose()
        videoCapturer = null
        surfaceTextureHelper?.dispose()
        surfaceTextureHelper = null
        peerConnection?.close()
        if (released) return
        released = true
        // Disposing the connection also disposes the local stream and its tracks.
        peerConnection?.dispose()
        peerConnection = null
        if (localVideoTrack != null) localVideoSource.dispose()
        if (localAudioTrack != null) localAudioSource.dispose()
        localVideoTrack = null
        localAudioTrack = null
        peerConnectionFactory.dispose()
        eglContext.release()
    }

    private open class SdpLog(private val step: String) : SdpObserver {
        override fun onCreateSuccess(p0: SessionDescription?) {}

        override fun onSetSuccess() {}

        override fun onCreateFailure(p0: String?) {
            Log.e(TAG, "$step: $p0")
        }

        override fun onSetFailure(p0: String?) {
            Log.e(TAG, "$step: $p0")
        }
    }

    companion object {
        private const val TAG = "RTCClient"
    }
}
