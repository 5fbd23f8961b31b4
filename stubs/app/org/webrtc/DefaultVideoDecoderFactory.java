// Stand-in for the WebRTC library's org.webrtc.DefaultVideoDecoderFactory: no codecs here.
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
