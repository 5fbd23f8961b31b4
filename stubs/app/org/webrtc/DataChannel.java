// Stand-in for the WebRTC library's org.webrtc.DataChannel: only the type, which PeerConnection.Observer names.
package org.webrtc;

public class DataChannel {
    private DataChannel() {
    }
}
