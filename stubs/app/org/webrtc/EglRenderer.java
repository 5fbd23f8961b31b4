// Stand-in for the WebRTC library's org.webrtc.EglRenderer: only its FrameListener, the callback a renderer gives one
// drawn frame to (as a Bitmap, or null when scaled to nothing; frames here have no pixels, so always null).
package org.webrtc;

import android.graphics.Bitmap;

public class EglRenderer {
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }
}
