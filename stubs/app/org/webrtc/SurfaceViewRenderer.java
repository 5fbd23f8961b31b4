// Stand-in for the WebRTC library's org.webrtc.SurfaceViewRenderer: a SurfaceView that layouts can hold and tracks
// can feed; it draws nothing. Like the real one, init() on an initialised renderer throws and release() may repeat,
// and a frame listener is called once, with the next frame drawn.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import java.util.concurrent.CopyOnWriteArrayList;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private volatile boolean initialized;
    private final CopyOnWriteArrayList<EglRenderer.FrameListener> frameListeners = new CopyOnWriteArrayList<>();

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

    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        frameListeners.add(listener);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Nothing to draw; frames that come before init() or after release() are dropped, as by the real one.
        if (!initialized) return;
        for (EglRenderer.FrameListener listener : frameListeners) {
            if (frameListeners.remove(listener)) listener.onFrame(null);
        }
    }
}
