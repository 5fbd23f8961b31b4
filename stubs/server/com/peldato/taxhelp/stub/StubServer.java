/*
 * Stand-in for the app's server (and, under /payment/, for its payment gateway) on one loopback port:
 * the REST API under /Api_New/index.php/<method>, the gateway's /payment/initiateLink, the WebSocket
 * at /socket, FCM's push send and Google's token endpoint (Fcm), generated images under /images/<name>.png
 * and uploads under /files/. The app's start and the tests start it in-process; main runs it alone:
 * port from the first argument, default any free one.
 */
package com.peldato.taxhelp.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

public final class StubServer {

    private static final String API = "/Api_New/index.php/";
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer server = new MockWebServer();
    private final PaymentGateway gateway = new PaymentGateway();
    private final Signalling signalling = new Signalling();
    private final Fcm fcm = new Fcm();
    private final Map<String, byte[]> images = new HashMap<>();
    private volatile Backend backend;
    private volatile boolean down;

    public static void main(String[] args) throws Exception {
        StubServer stub = new StubServer();
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println(stub.baseUrl());
        System.out.println("payment gateway " + stub.paymentBaseUrl() + "payment/initiateLink (answers unpaid), socket " + stub.socketUrl());
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        start(0);
    }

    public void start(int port) throws IOException {
        SERVER_LOG.setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                while (server.takeRequest(0, TimeUnit.SECONDS) != null) {
                    // Recorded requests are not needed: drop them so long runs keep no bodies.
                }
                return answer(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        backend = new Backend(seed(), root(), gateway);
    }

    public void stop() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app's ApiUtils base URL: http://127.0.0.1:port/Api_New/index.php/ */
    public String baseUrl() {
        return root() + API.substring(1);
    }

    /** The server's root, which replaces the payment gateway's base URL. */
    public String paymentBaseUrl() {
        return root();
    }

    private String root() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public String socketUrl() {
        return "ws://127.0.0.1:" + server.getPort() + "/socket";
    }

    /** The address that replaces FCM's send endpoint (the app's AccessToken.sendUrl). */
    public String pushSendUrl() {
        return root() + "v1/projects/stand-in/messages:send";
    }

    /** The token address a service-account key names (its token_uri), answered here. */
    public String tokenUrl() {
        return root() + "token";
    }

    /** The pushes the app has sent so far, each FCM's "message" object: token, notification, data. */
    public List<JsonObject> pushes() {
        return fcm.pushes();
    }

    /** The gateway answers unpaid until test code switches it to paid. */
    public void setPaymentsPaid(boolean paid) {
        gateway.setPaid(paid);
    }

    /** While down (test code only), every API call is cut off unanswered, as when the server is out of reach. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** The consultant of a thread sends a text into it (as getServiceUserChat would); returns success. */
    public int consultantMessage(String threadId, String text) {
        return backend.consultantMessage(threadId, text).get("success").getAsInt();
    }

    /** The consultant marks a service thread's work "Completed" (or "Rejected"). */
    public void consultantThreadStatus(String threadId, String status) {
        backend.consultantThreadStatus(threadId, status);
    }

    /** The OTP the stand-in last sent to a mobile number, as its forgotPasswordU reply carried it (the user's SMS). */
    public String otpSentTo(String mobile) {
        return backend.otpSentTo(mobile);
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/socket")) {
            return new MockResponse().withWebSocketUpgrade(signalling);
        }
        if (path.startsWith(API)) {
            if (down) return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
            JsonObject out = backend.call(path.substring(API.length()), body(request));
            return out == null ? json(404, Backend.result(0, "Unknown method")) : json(200, out);
        }
        if (path.equals("/payment/initiateLink")) {
            return json(200, gateway.initiateLink(body(request)));
        }
        if (path.equals("/token")) {
            JsonObject token = fcm.token(body(request));
            return json(token.has("error") ? 400 : 200, token);
        }
        if (path.matches("/v1/projects/[^/]+/messages:send")) {
            JsonObject sent = fcm.send(request.getHeader("Authorization"), body(request));
            return json(sent.has("error") ? sent.getAsJsonObject("error").get("code").getAsInt() : 200, sent);
        }
        if (path.startsWith("/images/") && path.endsWith(".png")) {
            return bytes(image(path), "image/png");
        }
        byte[] file = backend.file(path.substring(1));
        if (file != null) {
            String type = URLConnection.guessContentTypeFromName(URLDecoder.decode(path, StandardCharsets.UTF_8));
            return bytes(file, type == null ? "application/octet-stream" : type);
        }
        return new MockResponse().setResponseCode(404);
    }

    /** The request's JSON object body, or its form fields; empty when it has neither. */
    private static JsonObject body(RecordedRequest request) {
        String text = request.getBody().readUtf8();
        String type = request.getHeader("Content-Type");
        JsonObject o = new JsonObject();
        if (type != null && type.contains("x-www-form-urlencoded")) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].isEmpty()) continue;
                o.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            return o;
        }
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return o;
        }
    }

    /** A small solid-colour PNG, its colour taken from the name. */
    private synchronized byte[] image(String path) {
        return images.computeIfAbsent(path, p -> {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((p.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
            for (int y = 0; y < 96; y++) {
                for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    private static MockResponse json(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    private static MockResponse bytes(byte[] body, String type) {
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(body));
    }

    /** stubs/server/seed.json, from the working directory (the project) or beside target/test-classes. */
    private static JsonObject seed() throws IOException {
        Path path = Paths.get("stubs", "server", "seed.json");
        if (!Files.exists(path)) {
            try {
                Path classes = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                path = classes.getParent().getParent().resolve(path);
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
        }
        return JsonParser.parseString(Files.readString(path)).getAsJsonObject();
    }
}
