// Stand-in only (no such class in the WebRTC library): the thread that hands a CapturerObserver one blank
// VideoFrame per tick, in place of a camera or of the frames a remote peer would send.
package org.webrtc;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class FrameFeed {
    private final CapturerObserver observer;
    private ScheduledExecutorService thread;

    FrameFeed(CapturerObserver observer) {
        this.observer = observer;
    }

    synchronized void start(int framerate) {
        if (thread != null) return;
        thread = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "FrameFeed");
            t.setDaemon(true);
            return t;
        });
        observer.onCapturerStarted(true);
        thread.scheduleAtFixedRate(() -> {
            try {
                observer.onFrameCaptured(new VideoFrame(System.nanoTime()));
            } catch (RuntimeException e) {
                e.printStackTrace(); // a failing sink must not end the feed
            }
        }, 0, 1_000_000L / framerate, TimeUnit.MICROSECONDS);
    }

    synchronized void stop() {
        if (thread == null) return;
        thread.shutdownNow();
        thread = null;
        observer.onCapturerStopped();
    }
}
