// Stand-in for the WebRTC library's org.webrtc.SurfaceViewRenderer: a SurfaceView that layouts can hold and tracks
// can feed; it draws nothing. Like the real one, init() on an initialised renderer throws and release() may repeat.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private volatile boolean initialized;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        if (initialized) throw new IllegalStateException("SurfaceViewRenderer: Already initialized");
        initialized = true;
    }

    public synchronized void release() {
        initialized = false;
    }

    public void setMirror(boolean mirror) {
    }

    public void setEnableHardwareScaler(boolean enabled) {
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Nothing to draw; frames that come before init() or after release() are dropped, as by the real one.
    }
}
