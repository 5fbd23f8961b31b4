// Stand-in for the WebRTC library's org.webrtc.CapturerObserver (the real library is native code that cannot load on the JVM).
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
