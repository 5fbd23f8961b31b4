// Stand-in for the WebRTC library's org.webrtc.AudioTrack: a track that carries no sound.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
