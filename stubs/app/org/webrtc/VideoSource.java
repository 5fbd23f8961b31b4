// Stand-in for the WebRTC library's org.webrtc.VideoSource: hands each captured frame to the tracks made from it.
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each captured frame straight to every track made from this source, on the capturer's
 * calling thread, unlike the real source, which routes frames through native code.
 */
public class VideoSource {
    private final CopyOnWriteArrayList<VideoTrack> tracks = new CopyOnWriteArrayList<>();
    private final CapturerObserver capturerObserver = new CapturerObserver() {
        // Ignored here, whereas the real observer records capture start and stop as the source's
        // state.
        @Override
        public void onCapturerStarted(boolean success) {
        }

        @Override
        public void onCapturerStopped() {
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            for (VideoTrack track : tracks) track.deliver(frame);
        }
    };

    VideoSource() {
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    void addTrack(VideoTrack track) {
        tracks.add(track);
    }

    /**
     * Empty here; the real dispose frees the native source.
     */
    public void dispose() {
    }
}
