// Stand-in for the WebRTC library's org.webrtc.SdpObserver (the real library is native code that cannot load on the JVM).
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
