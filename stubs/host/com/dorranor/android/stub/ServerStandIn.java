/*
 * Stand-in for the app's server behind APIRetroFit.BASE_URL (no public build of it exists): an
 * in-memory HTTP server on 127.0.0.1 with the four endpoints of network/ApiService.
 *   GET  test/patientDevices?uuid=&deviceId=  the stored profile as JSON; 404 when there is none
 *   POST test/patientDevices  (JSON profile)   stores it under its uuid and deviceId; 200 text
 *   GET  test/deviceData?deviceId=&date=       the stored day as AllPMAData JSON; 404 when none
 *   POST test/deviceData      (JSON AllPMAData) merges its readings into that device's day; 200 text
 * Use: ServerStandIn server = ServerStandIn.start(0); then point the app at it with
 * RemoteServiceHelper.setBaseUrl(context, server.getBaseUrl()); server.stop() at the end.
 */
package com.dorranor.android.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServerStandIn {
    private static final String[] READING_TYPES = {"HR", "SPO2", "SLEEP", "STEP", "TEMP"};

    private HttpServer server;
    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> deviceData = new ConcurrentHashMap<>();

    private ServerStandIn() {
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static ServerStandIn start(int port) throws IOException {
        ServerStandIn standIn = new ServerStandIn();
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        standIn.server.createContext("/test/patientDevices", standIn::patientDevices);
        standIn.server.createContext("/test/deviceData", standIn::deviceData);
        standIn.server.start();
        return standIn;
    }

    /** e.g. "http://127.0.0.1:41234/" */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Stores a profile (JSON with uuid and deviceId) as a POST would. */
    public void putProfile(String json) {
        JsonObject profile = new JsonParser().parse(json).getAsJsonObject();
        profiles.put(key(string(profile, "uuid"), string(profile, "deviceId")), profile);
    }

    /** The stored profile as JSON, or null. */
    public String getProfile(String uuid, String deviceId) {
        JsonObject profile = profiles.get(key(uuid, deviceId));
        return profile == null ? null : profile.toString();
    }

    /** Merges a day's AllPMAData (JSON with deviceId and date) as a POST would. */
    public void putDeviceData(String json) {
        mergeDeviceData(new JsonParser().parse(json).getAsJsonObject());
    }

    /** The stored day as AllPMAData JSON, or null. */
    public String getDeviceData(String deviceId, String date) {
        JsonObject day = deviceData.get(key(deviceId, date));
        return day == null ? null : day.toString();
    }

    private void patientDevices(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                Map<String, String> query = query(exchange);
                JsonObject profile = profiles.get(key(query.get("uuid"), query.get("deviceId")));
                if (profile == null) reply(exchange, 404, "text/plain", "Profile not found");
                else reply(exchange, 200, "application/json", profile.toString());
            } else if ("POST".equals(exchange.getRequestMethod())) {
                putProfile(body(exchange));
                reply(exchange, 200, "text/plain", "Profile saved");
            } else {
                reply(exchange, 405, "text/plain", "Method not allowed");
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "text/plain", "Bad request");
        }
    }

    private void deviceData(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                Map<String, String> query = query(exchange);
                JsonObject day = deviceData.get(key(query.get("deviceId"), query.get("date")));
                if (day == null) reply(exchange, 404, "text/plain", "No data");
                else reply(exchange, 200, "application/json", day.toString());
            } else if ("POST".equals(exchange.getRequestMethod())) {
                putDeviceData(body(exchange));
                reply(exchange, 200, "text/plain", "Data saved");
            } else {
                reply(exchange, 405, "text/plain", "Method not allowed");
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "text/plain", "Bad request");
        }
    }

    /** Readings of each type add to (or replace, for the same time) the stored day's. */
    private synchronized void mergeDeviceData(JsonObject upload) {
        String key = key(string(upload, "deviceId"), string(upload, "date"));
        JsonObject day = deviceData.get(key);
        if (day == null) {
            day = new JsonObject();
            day.addProperty("deviceId", string(upload, "deviceId"));
            day.addProperty("date", string(upload, "date"));
            deviceData.put(key, day);
        }
        if (upload.has("uuid")) day.add("uuid", upload.get("uuid"));
        for (String type : READING_TYPES) {
            JsonElement readings = upload.get(type);
            if (readings == null || !readings.isJsonObject()) continue;
            if (!day.has(type)) day.add(type, new JsonObject());
            JsonObject stored = day.getAsJsonObject(type);
            for (Map.Entry<String, JsonElement> reading : readings.getAsJsonObject().entrySet()) {
                stored.add(reading.getKey(), reading.getValue());
            }
        }
    }

    private static String key(String a, String b) {
        return a + "\n" + b;
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(decode(name), decode(value));
        }
        return values;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
