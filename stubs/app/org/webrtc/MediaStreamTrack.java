// Stand-in for the WebRTC library's org.webrtc.MediaStreamTrack (the real library is native code that cannot load on the JVM).
package org.webrtc;

public class MediaStreamTrack {
    private final String id;
    private volatile boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
