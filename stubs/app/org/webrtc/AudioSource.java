// Stand-in for the WebRTC library's org.webrtc.AudioSource: the microphone, which records nothing here.
package org.webrtc;

public class AudioSource {
    AudioSource() {
    }

    public void dispose() {
    }
}
