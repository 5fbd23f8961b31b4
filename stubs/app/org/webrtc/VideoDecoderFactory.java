// Stand-in for the WebRTC library's org.webrtc.VideoDecoderFactory: no codecs here.
package org.webrtc;

public interface VideoDecoderFactory {
}
