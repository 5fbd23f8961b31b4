// Stand-in for the WebRTC library's org.webrtc.Camera2Enumerator: a device with a back camera "0" and a front camera "1".
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator {
    static final String BACK = "0";
    static final String FRONT = "1";
    private final Context context;

    public Camera2Enumerator(Context context) {
        this.context = context;
    }

    public String[] getDeviceNames() {
        return new String[] {BACK, FRONT};
    }

    public boolean isFrontFacing(String deviceName) {
        return FRONT.equals(deviceName);
    }

    public CameraVideoCapturer createCapturer(String deviceName,
            CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Camera2Capturer(context, deviceName, eventsHandler);
    }
}
