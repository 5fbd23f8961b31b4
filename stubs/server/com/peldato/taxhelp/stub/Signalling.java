/*
 * Stand-in for the app's server: its WebSocket (/socket) for call signalling and chat presence.
 * Connections register under a name; frames are relayed to the connection registered under their
 * target, keeping the sender's fields and changing only "type" (api.md, "Decisions made for the build").
 */
package com.peldato.taxhelp.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class Signalling extends WebSocketListener {

    /** Frame type a client sends -> frame type its target receives. */
    private static final Map<String, String> RELAYS = Map.ofEntries(
            Map.entry("create_offer", "offer_received_user"),
            Map.entry("create_answer", "answer_received"),
            Map.entry("create_voice_offer", "offer_voice_received_user"),
            Map.entry("create_voice_answer", "answer_voice_received"),
            Map.entry("ice_candidate", "ice_candidate"),
            Map.entry("tyingAxpertzUpdate", "answer_tUpdate_user_received"),
            Map.entry("refreshAxpertzUpdate", "answer_tUpdatereferesh_user_received"),
            Map.entry("create_chat_offer", "answer_chat_received"),
            Map.entry("countdown_update", "countdown_update"),
            Map.entry("countdown_voice_update", "countdown_voice_update"),
            Map.entry("countdown_chat_update", "countdown_chat_update"),
            Map.entry("endVideoCallConnection", "endVideoCallConnection_Updateuser"),
            Map.entry("endVoiceCallConnection", "endVoiceCallConnection_Updateuser"));

    private final Map<String, WebSocket> connected = new HashMap<>();

    @Override
    public synchronized void onMessage(WebSocket socket, String text) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String type = Backend.str(frame, "type"), name = Backend.str(frame, "name");
        WebSocket target = connected.get(Backend.str(frame, "target"));
        switch (type) {
            case "store_user":
                WebSocket holder = connected.get(name);
                if (holder != null && holder != socket) {
                    send(socket, "user already exists", null);
                } else {
                    connected.put(name, socket);
                    send(socket, "store_user_startCall", null);
                }
                break;
            case "store_chat_user":
                connected.put(name, socket);
                send(socket, "store_user_chatCall", null);
                break;
            case "start_call":
                send(socket, "call_response", target == null ? "user is not online" : "user is online");
                break;
            case "start_chat_call":
                send(socket, "call_chat_response", target == null ? "user is not online Chat" : "user is online Chat");
                break;
            case "close":
                connected.remove(name, socket);
                break;
            default:
                String relayed = RELAYS.get(type);
                if (relayed != null && target != null) {
                    frame.addProperty("type", relayed);
                    target.send(frame.toString());
                }
        }
    }

    @Override
    public void onClosing(WebSocket socket, int code, String reason) {
        socket.close(1000, null);
    }

    @Override
    public synchronized void onClosed(WebSocket socket, int code, String reason) {
        connected.values().removeIf(s -> s == socket);
    }

    @Override
    public synchronized void onFailure(WebSocket socket, Throwable t, Response response) {
        connected.values().removeIf(s -> s == socket);
    }

    private static void send(WebSocket socket, String type, String data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("type", type);
        if (data != null) frame.addProperty("data", data);
        socket.send(frame.toString());
    }
}
