/*
 * Stand-in for Firebase Cloud Messaging's HTTP v1 send endpoint (POST /v1/projects/<id>/messages:send)
 * and for Google's OAuth token endpoint (POST /token) that the app's service-account key names.
 * The token endpoint answers a signed-key grant with a bearer token it makes; a send is accepted only
 * with a token issued here (else 401, as FCM answers), and each accepted push is kept in order for
 * the tests' consultant side: target token, notification title and body, data.
 */
package com.peldato.taxhelp.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

final class Fcm {

    private static final String JWT_GRANT = "urn:ietf:params:oauth:grant-type:jwt-bearer";

    private final Set<String> issued = new HashSet<>();
    private final List<JsonObject> pushes = new ArrayList<>();

    /** /token: grant_type and assertion (a signed JWT) as form fields; the token, or OAuth's invalid_grant error. */
    synchronized JsonObject token(JsonObject form) {
        JsonObject o = new JsonObject();
        String assertion = Backend.str(form, "assertion");
        if (!JWT_GRANT.equals(Backend.str(form, "grant_type")) || assertion.split("\\.").length != 3) {
            o.addProperty("error", "invalid_grant");
            return o;
        }
        String token = "ya29." + UUID.randomUUID();
        issued.add(token);
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 3600);
        o.addProperty("token_type", "Bearer");
        return o;
    }

    /** messages:send with its Authorization header: FCM's answer, the message's name or an error with its HTTP code. */
    synchronized JsonObject send(String authorization, JsonObject body) {
        if (authorization == null || !issued.contains(authorization.replaceFirst("^Bearer ", ""))) {
            return error(401, "Request had invalid authentication credentials.");
        }
        if (!body.has("message") || !body.get("message").isJsonObject()) return error(400, "Invalid JSON payload received.");
        pushes.add(body.getAsJsonObject("message"));
        JsonObject answer = new JsonObject();
        answer.addProperty("name", "projects/stand-in/messages/" + pushes.size());
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", e);
        return answer;
    }

    /** The pushes accepted so far, each FCM's "message" object (token, notification, data). */
    synchronized List<JsonObject> pushes() {
        return new ArrayList<>(pushes);
    }
}
