// Stand-in for the WebRTC library's org.webrtc.RendererCommon: only the type SurfaceViewRenderer.init names.
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents {
    }
}
