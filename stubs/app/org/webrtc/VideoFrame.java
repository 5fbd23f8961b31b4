// Stand-in for the WebRTC library's org.webrtc.VideoFrame: a frame without pixels, only its capture time.
package org.webrtc;

public class VideoFrame {
    private final long timestampNs;

    VideoFrame(long timestampNs) {
        this.timestampNs = timestampNs;
    }

    public long getTimestampNs() {
        return timestampNs;
    }
}
