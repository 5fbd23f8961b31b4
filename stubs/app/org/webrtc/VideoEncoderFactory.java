// Stand-in for the WebRTC library's org.webrtc.VideoEncoderFactory: no codecs here.
package org.webrtc;

public interface VideoEncoderFactory {
}
