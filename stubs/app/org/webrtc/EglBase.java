// Stand-in for the WebRTC library's org.webrtc.EglBase: no GL here, only a context object to share between renderers.
package org.webrtc;

public interface EglBase {
    interface Context {
    }

    static EglBase create() {
        Context context = new Context() {
        };
        return () -> context;
    }

    Context getEglBaseContext();

    /** Nothing to free without GL. */
    default void release() {
    }
}
