// Stand-in for the WebRTC library's org.webrtc.PeerConnection (the real library is native code that cannot load on
// the JVM). No media flows: the offer/answer state machine of the real one, SDP text that lists the tracks this side
// added (one m= section per audio or video track), one host candidate per m= section reported to the observer once the
// local description is set, and, once a remote description is set, the remote MediaStream (the tracks its SDP lists,
// its video fed with blank frames at 30 fps) handed to onAddStream. Callbacks come on one signaling thread.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PeerConnection {
    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    public static class IceServer {
        private IceServer() {
        }
    }

    private static final ExecutorService SIGNALING_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "signaling_thread");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicInteger PORTS = new AtomicInteger(50000);

    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final List<FrameFeed> remoteFeeds = new ArrayList<>();
    private final long sessionId = System.nanoTime();
    private final int port = PORTS.getAndIncrement();
    private SignalingState signalingState = SignalingState.STABLE;
    private SessionDescription remoteDescription;
    private MediaStream remoteStream;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public synchronized boolean addStream(MediaStream stream) {
        // The stream is only recorded; onRenegotiationNeeded is never called in this stub, whereas
        // WebRTC signals renegotiation when local media is added.
        if (signalingState == SignalingState.CLOSED || localStreams.contains(stream)) return false;
        return localStreams.add(stream);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SIGNALING_THREAD.execute(() -> {
            String error = null;
            String sdp = null;
            synchronized (this) {
                if (signalingState == SignalingState.CLOSED) error = "PeerConnection is closed.";
                else sdp = localSdp();
            }
            if (error != null) sdpObserver.onCreateFailure(error);
            else sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SIGNALING_THREAD.execute(() -> {
            String error = null;
            String sdp = null;
            synchronized (this) {
                if (signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                    error = "CreateAnswer called when PeerConnection is in a wrong state.";
                } else {
                    sdp = localSdp();
                }
            }
            if (error != null) sdpObserver.onCreateFailure(error);
            else sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SIGNALING_THREAD.execute(() -> {
            SignalingState next = nextState(sdp.type, true);
            if (next == null) {
                sdpObserver.onSetFailure("Failed to set local " + sdp.type + " sdp: Called in wrong state: "
                        + signalingState);
                return;
            }
            // Unlike WebRTC, the local description is not kept and no onIceGatheringChange states
            // are reported; candidates follow straight after onSetSuccess on the signaling thread.
            observer.onSignalingChange(next);
            sdpObserver.onSetSuccess();
            List<String> kinds = mediaKinds(sdp.description);
            for (int i = 0; i < kinds.size(); i++) {
                observer.onIceCandidate(new IceCandidate(kinds.get(i), i,
                        "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0"));
            }
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SIGNALING_THREAD.execute(() -> {
            SignalingState next;
            MediaStream added = null;
            synchronized (this) {
                next = nextState(sdp.type, false);
                if (next != null) {
                    remoteDescription = sdp;
                    if (remoteStream == null) added = remoteStream = remoteStream(sdp.description);
                }
            }
            if (next == null) {
                sdpObserver.onSetFailure("Failed to set remote " + sdp.type + " sdp: Called in wrong state: "
                        + signalingState);
                return;
            }
            observer.onSignalingChange(next);
            if (added != null) observer.onAddStream(added);
            sdpObserver.onSetSuccess();
        });
    }

    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        if (signalingState == SignalingState.CLOSED || remoteDescription == null) return false;
        // The candidate is only stored: no connectivity checks run, so onIceConnectionChange never
        // fires and no state reaches CONNECTED, unlike WebRTC.
        return remoteCandidates.add(candidate);
    }

    public void close() {
        synchronized (this) {
            if (signalingState == SignalingState.CLOSED) return;
            signalingState = SignalingState.CLOSED;
            for (FrameFeed feed : remoteFeeds) feed.stop();
        }
        observer.onSignalingChange(SignalingState.CLOSED);
    }

    /** Closes the connection; as in the real one, it is not to be used afterwards. */
    public void dispose() {
        close();
    }

    /** Moves the offer/answer state machine on, or returns null (state kept) when the description is out of turn. */
    private synchronized SignalingState nextState(SessionDescription.Type type, boolean local) {
        SignalingState next = null;
        if (type == SessionDescription.Type.OFFER && signalingState == SignalingState.STABLE) {
            next = local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
        } else if (type == SessionDescription.Type.ANSWER && signalingState
                == (local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER)) {
            next = SignalingState.STABLE;
        }
        if (next != null) signalingState = next;
        return next;
    }

    /** The remote side's stream: a track for each m= section of its SDP; video gets frames at 30 fps. */
    private MediaStream remoteStream(String sdp) {
        MediaStream stream = new MediaStream(streamId(sdp));
        for (String kind : mediaKinds(sdp)) {
            if (kind.equals("audio")) {
                stream.addTrack(new AudioTrack("remote_audio"));
            } else {
                VideoSource source = new VideoSource();
                stream.addTrack(new VideoTrack("remote_video", source));
                FrameFeed feed = new FrameFeed(source.getCapturerObserver());
                remoteFeeds.add(feed);
                feed.start(30);
            }
        }
        return stream;
    }

    private String localSdp() {
        // The SDP holds only these lines; WebRTC's own also carries ICE credentials, DTLS
        // fingerprints and codec lists, so code that parses for those finds none here.
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + sessionId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (MediaStream stream : localStreams) {
            for (AudioTrack track : stream.audioTracks) mediaSection(sdp, "audio", "111", stream, track);
            for (VideoTrack track : stream.videoTracks) mediaSection(sdp, "video", "96", stream, track);
        }
        return sdp.toString();
    }

    private static void mediaSection(StringBuilder sdp, String kind, String payloadType, MediaStream stream,
            MediaStreamTrack track) {
        sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(payloadType)
                .append("\r\nc=IN IP4 0.0.0.0\r\na=mid:").append(kind)
                .append("\r\na=sendrecv\r\na=msid:").append(stream.getId()).append(' ').append(track.id())
                .append("\r\n");
    }

    private static List<String> mediaKinds(String sdp) {
        List<String> kinds = new ArrayList<>();
        for (String line : sdp.split("\r\n")) {
            if (line.startsWith("m=audio")) kinds.add("audio");
            else if (line.startsWith("m=video")) kinds.add("video");
        }
        return kinds;
    }

    private static String streamId(String sdp) {
        for (String line : sdp.split("\r\n")) {
            if (line.startsWith("a=msid:")) return line.substring(7).split(" ")[0];
        }
        return "default";
    }
}
