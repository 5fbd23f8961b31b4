// Stand-in for the WebRTC library's org.webrtc.CameraVideoCapturer (the real library is native code that cannot load on the JVM).
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {
    }

    interface CameraSwitchHandler {
    }

    void switchCamera(CameraSwitchHandler switchEventsHandler);
}
