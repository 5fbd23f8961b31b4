/*
 * Implements all ten PeerConnection.Observer callbacks it lists as no-ops. Because the class is
 * open, a subclass inherits these bodies and overrides only the events it reacts to.
 */
package com.peldato.taxhelp.home.ui.networkSocket.webRTC.utils

import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection

/**
 * PeerConnection.Observer with empty bodies, so that a call screen overrides only the events it needs.
 */
open class PeerConnectionObserver : PeerConnection.Observer {
    override fun onSignalingChange(p0: PeerConnection.SignalingState?) {}

    override fun onIceConnectionChange(p0: PeerConnection.IceConnectionState?) {}

    override fun onIceConnectionReceivingChange(p0: Boolean) {}

    override fun onIceGatheringChange(p0: PeerConnection.IceGatheringState?) {}

    /**
     * Every parameter here is nullable, as in the Java interface, and the empty bodies ignore null
     * as well.
     */
    override fun onIceCandidate(p0: IceCandidate?) {}

    override fun onIceCandidatesRemoved(p0: Array<out IceCandidate>?) {}

    override fun onAddStream(p0: MediaStream?) {}

    override fun onRemoveStream(p0: MediaStream?) {}

    override fun onDataChannel(p0: DataChannel?) {}

    override fun onRenegotiationNeeded() {}
}
