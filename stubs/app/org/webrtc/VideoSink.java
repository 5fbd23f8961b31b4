// Stand-in for the WebRTC library's org.webrtc.VideoSink (the real library is native code that cannot load on the JVM).
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
