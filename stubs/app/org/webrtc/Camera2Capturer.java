// Stand-in for the WebRTC library's org.webrtc.Camera2Capturer: a camera that sends blank frames at the asked rate
// on its own thread.
package org.webrtc;

import android.content.Context;

public class Camera2Capturer implements CameraVideoCapturer {
    private volatile String cameraName;
    private FrameFeed feed;

    public Camera2Capturer(Context context, String cameraName, CameraEventsHandler eventsHandler) {
        this.cameraName = cameraName;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
            CapturerObserver capturerObserver) {
        feed = new FrameFeed(capturerObserver);
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        feed.start(framerate);
    }

    @Override
    public void stopCapture() {
        feed.stop();
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        // The handler is never called here, unlike WebRTC, which reports the switch's success or
        // error to it.
        cameraName = Camera2Enumerator.FRONT.equals(cameraName) ? Camera2Enumerator.BACK : Camera2Enumerator.FRONT;
    }
}
