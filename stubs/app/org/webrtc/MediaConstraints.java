// Stand-in for the WebRTC library's org.webrtc.MediaConstraints (the real library is native code that cannot load on the JVM).
package org.webrtc;

public class MediaConstraints {
}
