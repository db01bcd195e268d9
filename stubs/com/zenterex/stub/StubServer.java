/*
 * Stand-in for the servers the app calls, which can't be had here (not part of the app): the sports
 * content API (".../api/..."), the sign-in service ("auth proxy", ".../connect/authproxy/service.svc/...")
 * and the key server (".../api/cs-keyserver/key/"). One JDK HTTP server on 127.0.0.1 and a free port
 * answers them all from the data file stub-data.json beside this class, and keeps what is posted
 * (devices, subscriptions, failure alerts, sessions) while it runs. Dates in the data are
 * written "@<days from today> <HH:mm>" and resolved on each request, so the data stays current.
 * start() starts it and points every HttpRequest of the app at it, keeping path and query; stop()
 * undoes both. No session may watch restricted streams unless the tests call entitle().
 */
package com.zenterex.stub;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Each exchange passes through handle, which holds the instance lock, logs the request, parses
 * path, query and form or JSON body into a Request, and lets route pick a handler, turning any
 * RuntimeException into a 500 JSON error. Handlers read the parsed data file through resolve,
 * which returns copies with "@" dates computed from today(), keys starting with "_" dropped and
 * teams filled in. Entry adds the tags, day span and timestamp that content lists filter and sort
 * by. Posted devices, subscriptions, alerts and sessions stay in instance collections that tests
 * read through deep-copying getters.
 */
public class StubServer {

    private static final DateTimeFormatter FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx").withZone(ZoneOffset.UTC);
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static StubServer sRunning;

    private final HttpServer mHttp;
    private final JsonObject mData;
    private final Map<String, JsonObject> mTeams = new HashMap<>();
    private final List<JsonObject> mDevices = new ArrayList<>();
    private final List<JsonObject> mSubscriptions = new ArrayList<>();
    private final List<JsonObject> mAlerts = new ArrayList<>();
    private final List<String> mRequests = new ArrayList<>();
    private final Map<String, JsonObject> mSessions = new LinkedHashMap<>();
    private final Set<String> mEntitled = new HashSet<>();
    private LocalDate mToday;
    private String mVersion;
    private int mNextId = 1;

    /** Starts the server (once) and routes every HttpRequest of the app to it. */
    public static synchronized StubServer start() throws IOException {
        if (sRunning == null) {
            sRunning = new StubServer();
            final int port = sRunning.getPort();
            HttpRequest.setConnectionFactory(new HttpRequest.ConnectionFactory() {
                @Override
                public HttpURLConnection create(URL url) throws IOException {
                    return (HttpURLConnection) local(url, port).openConnection(Proxy.NO_PROXY);
                }

                @Override
                public HttpURLConnection create(URL url, Proxy proxy) throws IOException {
                    return create(url);
                }
            });
        }
        return sRunning;
    }

    public static synchronized void stop() {
        if (sRunning != null) {
            HttpRequest.setConnectionFactory(null);
            sRunning.mHttp.stop(0);
            sRunning = null;
        }
    }

    /** Runs the server alone, e.g. for curl: prints its address and serves until killed. */
    public static void main(String[] args) throws IOException {
        System.out.println("http://127.0.0.1:" + start().getPort() + "/api/");
    }

    private StubServer() throws IOException {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("stub-data.json"),
                StandardCharsets.UTF_8)) {
            mData = new JsonParser().parse(in).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> sport : mData.getAsJsonObject("teams").entrySet()) {
            for (JsonElement team : sport.getValue().getAsJsonArray()) {
                mTeams.put(str(team.getAsJsonObject(), "id"), team.getAsJsonObject());
            }
        }
        mVersion = str(mData, "version");
        mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        mHttp.createContext("/", this::handle);
        mHttp.start();
    }

    // ---------------------------------------------------------------------------------------------
    // For the tests: settings and what was posted

    public int getPort() {
        return mHttp.getAddress().getPort();
    }

    /** The day that the data's day offsets count from; null means the real date. */
    public synchronized void setToday(LocalDate today) {
        mToday = today;
    }

    /** The latest app version that the device answer names. */
    public synchronized void setVersion(String version) {
        mVersion = version;
    }

    /** Lets a signed-in session watch restricted streams (only tests do this). */
    public synchronized void entitle(String sessionId) {
        mEntitled.add(sessionId);
    }

    public synchronized List<JsonObject> getDevices() {
        return copies(mDevices);
    }

    public synchronized List<JsonObject> getSubscriptions() {
        return copies(mSubscriptions);
    }

    public synchronized List<JsonObject> getAlerts() {
        return copies(mAlerts);
    }

    public synchronized List<JsonObject> getSessions() {
        return copies(mSessions.values());
    }

    /** Every request received, as "METHOD path?query", decoded. */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(mRequests);
    }

    private static List<JsonObject> copies(Iterable<JsonObject> objects) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject object : objects) {
            list.add(object.deepCopy());
        }
        return list;
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    /** The same request on this server: scheme, host and port replaced, characters a URI forbids escaped. */
    static URL local(URL url, int port) throws IOException {
        StringBuilder file = new StringBuilder();
        for (byte b : url.getFile().getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if (c < 128 && (Character.isLetterOrDigit(c) || "-._~!$&'()*+,;=:@/?%".indexOf(c) >= 0)) {
                file.append(c);
            } else {
                file.append(String.format("%%%02X", b & 0xff));
            }
        }
        return new URL("http", "127.0.0.1", port, file.toString());
    }

    private static final class Request {
        String method;
        List<String> path = new ArrayList<>();
        Map<String, List<String>> params = new HashMap<>();
        JsonObject json;
        HttpExchange exchange;

        String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> all(String name) {
            List<String> values = params.get(name);
            return values == null ? Collections.<String>emptyList() : values;
        }

        int number(String name, int fallback) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    private static final class Reply {
        final int code;
        final JsonElement body;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        mRequests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "?"
                + exchange.getRequestURI().getQuery());
        try {
            reply = route(read(exchange));
        } catch (RuntimeException e) {
            reply = error(500, String.valueOf(e));
        }
        byte[] bytes = reply.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.exchange = exchange;
        request.method = exchange.getRequestMethod();
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) {
                request.path.add(decode(segment.replace("+", "%2B")));
            }
        }
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        String text = body.toString("UTF-8");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json") && !text.trim().isEmpty()) {
            JsonElement json = new JsonParser().parse(text);
            request.json = json.isJsonObject() ? json.getAsJsonObject() : null;
        } else if (type != null && type.contains("form-urlencoded")) {
            parse(text, request.params);
        }
        return request;
    }

    private static void parse(String query, Map<String, List<String>> params) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = decode(equals < 0 ? pair : pair.substring(0, equals));
            String value = equals < 0 ? "" : decode(pair.substring(equals + 1));
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return new Reply(code, body);
    }

    private Reply route(Request r) {
        List<String> p = r.path;
        if (p.size() >= 3 && p.get(0).equals("connect") && p.get(1).equals("authproxy")) {
            return authProxy(r, p.subList(3, p.size()));
        }
        if (p.isEmpty() || !p.get(0).equals("api")) {
            return error(404, "Not found");
        }
        List<String> a = p.subList(1, p.size());
        String what = a.isEmpty() ? "" : a.get(0);
        String id = a.size() > 1 ? a.get(1) : null;
        boolean get = r.method.equals("GET");
        switch (what) {
            case "cs-keyserver":
                return key(r);
            case "device":
                return r.method.equals("POST") ? register(r) : error(405, "Use POST");
            case "content":
                return content(r, id);
            case "fixtures":
                if (a.size() == 2 && get) {
                    return fixture(r, id);
                } else if (a.size() == 4 && a.get(2).equals("scorecard")) {
                    return scorecard(id, a.get(3));
                } else if (a.size() == 3 && a.get(2).equals("subscriptions") && r.method.equals("POST")) {
                    return subscribe(r, id);
                }
                break;
            case "videos":
                if (a.size() == 2 && get) {
                    return video(id);
                } else if (a.size() == 2 && r.method.equals("PUT")) {
                    return heartbeat(r, id);
                } else if (a.size() == 3 && a.get(2).equals("alert") && r.method.equals("POST")) {
                    return alert(r, id);
                }
                break;
            case "logs":
                if (id != null && mData.getAsJsonObject("logs").has(id)) {
                    JsonObject logs = new JsonObject();
                    logs.add("logs", resolve(mData.getAsJsonObject("logs").get(id)));
                    return ok(logs);
                }
                break;
            case "posts":
                return id == null ? faqs(r) : faq(id);
            case "topics":
                return id == null ? error(404, "Not found") : topics(r, id, a.size() > 2 ? a.get(2) : null);
            case "subscriptions":
                if (id == null && r.method.equals("POST")) {
                    return subscribe(r, null);
                } else if (id != null && (r.method.equals("PUT") || r.method.equals("DELETE"))) {
                    return changeSubscription(r, id);
                }
                break;
        }
        return error(404, "Not found");
    }

    // ---------------------------------------------------------------------------------------------
    // Data helpers

    private LocalDate today() {
        return mToday != null ? mToday : LocalDate.now(ZoneId.systemDefault());
    }

    /** "@-1 15:00": the day before today at 15:00, local time. */
    private ZonedDateTime at(String when) {
        String[] parts = when.substring(1).trim().split(" ");
        return today().plusDays(Integer.parseInt(parts[0])).atTime(LocalTime.parse(parts[1]))
                .atZone(ZoneId.systemDefault());
    }

    /**
     * A copy for the answer: dates resolved, keys starting with "_" (the server's own) left out,
     * teams named by id filled in from the teams list.
     */
    private JsonElement resolve(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(resolve(item));
            }
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (!entry.getKey().startsWith("_")) {
                    copy.add(entry.getKey(), resolve(entry.getValue()));
                }
            }
            JsonObject team = mTeams.get(str(copy, "id"));
            if (team != null && !copy.has("name")) {
                copy.addProperty("name", str(team, "name"));
                copy.addProperty("short_name", str(team, "short_name"));
            }
            if (team != null && !copy.has("image_url")) {
                copy.addProperty("image_url", "https://img.example.com/teams/" + str(team, "id") + ".png");
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().startsWith("@")) {
            return new JsonPrimitive(FORMAT.format(at(element.getAsString())));
        }
        return element;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean flag(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private JsonArray array(String key) {
        return mData.getAsJsonArray(key);
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The sport that a sport, tournament or team id belongs to. */
    private JsonObject sportOf(String topicId) {
        for (JsonElement sport : array("sports")) {
            String id = str(sport.getAsJsonObject(), "id");
            if (topicId != null && (topicId.equals(id) || topicId.startsWith(id + "-"))) {
                return sport.getAsJsonObject();
            }
        }
        return null;
    }

    /** Any topic (sport, tournament, team or event) by id. */
    private JsonObject topic(String id) {
        JsonObject sport = sportOf(id);
        if (sport != null) {
            JsonObject tournament = find(sport.getAsJsonArray("topics"), id);
            return id.equals(str(sport, "id")) ? sport : tournament != null ? tournament : mTeams.get(id);
        }
        return find(array("events"), id);
    }

    /** One item of a content list, with what the server filters and sorts it by. */
    private final class Entry {
        JsonObject json;
        String topic;
        String sport;
        long time;
        LocalDate from;
        LocalDate to;
        Set<String> tags = new HashSet<>();

        Entry(JsonObject raw, String kind) {
            json = (JsonObject) resolve(raw);
            topic = str(raw, "_topic");
            JsonObject sportTopic = sportOf(topic);
            sport = str(sportTopic, "id");
            JsonObject tournament = topic == null || topic.equals(sport) ? null : topic(topic);
            if (tournament != null && !json.has("tournament")) {
                json.addProperty("tournament", str(tournament, "name"));
            }
            if (sportTopic != null && !json.has("sport")) {
                json.addProperty("sport", str(sportTopic, "name"));
            }
            ZonedDateTime start = at(str(raw, raw.has("starts_at") ? "starts_at" : "published_at"));
            time = start.toEpochSecond();
            json.addProperty("timestamp", time);
            from = start.toLocalDate();
            to = raw.has("ends_at") ? at(str(raw, "ends_at")).toLocalDate() : from;

            tags.add(kind.toLowerCase(Locale.ROOT));
            String status = str(raw, "status");
            if (status != null) {
                tags.add(status.toLowerCase(Locale.ROOT));
                if (kind.equals("Fixture") && status.equalsIgnoreCase("fixture")) {
                    tags.add("coming up");
                }
            }
            if (sportTopic != null) {
                tags.add("ss" + str(sportTopic, "name").toLowerCase(Locale.ROOT));
            }
            LocalDate today = today();
            if (on(today)) {
                tags.add("today");
            }
            if (on(today.plusDays(1))) {
                tags.add("tomorrow");
            }
            if (on(today.minusDays(1))) {
                tags.add("yesterday");
            }
            if (kind.equals("Fixture")) {
                String id = str(raw, "id");
                for (JsonElement video : array("videos")) {
                    if (id.equals(str(video.getAsJsonObject(), "_fixture"))) {
                        boolean live = "live".equalsIgnoreCase(str(video.getAsJsonObject(), "status"));
                        json.addProperty(live ? "has_live_videos" : "has_videos", true);
                    }
                }
            }
        }

        boolean on(LocalDate day) {
            return !day.isBefore(from) && !day.isAfter(to);
        }
    }

    private List<Entry> entries(String key, String kind) {
        List<Entry> list = new ArrayList<>();
        for (JsonElement raw : array(key)) {
            list.add(new Entry(raw.getAsJsonObject(), kind));
        }
        return list;
    }

    /** One page of items as {content, pagination}; page counts from 1. */
    private static JsonObject page(Request r, List<JsonObject> items, int defaultSize) {
        int size = Math.max(1, r.number("per_page", defaultSize));
        int page = Math.max(1, r.number("page", 1));
        JsonArray content = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            content.add(items.get(i));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("results", items.size());
        pagination.addProperty("pages", Math.max(1, (items.size() + size - 1) / size));
        pagination.addProperty("page", page);
        JsonObject out = new JsonObject();
        out.add("content", content);
        out.add("pagination", pagination);
        return out;
    }

    private static boolean descending(Request r) {
        return "desc".equalsIgnoreCase(r.param("sort"));
    }

    // ---------------------------------------------------------------------------------------------
    // Content lists

    private Reply content(Request r, String topicId) {
        List<Entry> all = entries("fixtures", "Fixture");
        all.addAll(entries("videos", "Video"));
        all.addAll(entries("articles", "Article"));
        all.addAll(entries("posts", "Post"));
        Set<String> required = new HashSet<>();
        for (String tag : r.all("tag[]")) {
            required.add(tag.toLowerCase(Locale.ROOT));
        }
        Set<String> anyOf = new HashSet<>();
        for (String tag : r.all("tags[]")) {
            anyOf.add(tag.toLowerCase(Locale.ROOT));
        }
        LocalDate day = null;
        if (r.param("timestamp") != null) {
            day = LocalDate.ofEpochDay(Math.floorDiv(Long.parseLong(r.param("timestamp")), 86400L));
        }
        List<Entry> found = new ArrayList<>();
        for (Entry entry : all) {
            boolean inTopic = topicId == null || topicId.equals(entry.topic) || topicId.equals(entry.sport);
            if (inTopic && entry.tags.containsAll(required)
                    && (anyOf.isEmpty() || !Collections.disjoint(anyOf, entry.tags))
                    && (day == null || entry.on(day))) {
                found.add(entry);
            }
        }
        if ("timestamp".equals(r.param("order"))) {
            found.sort(Comparator.comparingLong(entry -> entry.time));
            if (descending(r)) {
                Collections.reverse(found);
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (Entry entry : found) {
            items.add(entry.json);
        }
        JsonObject out = page(r, items, 18);
        JsonArray adverts = new JsonArray();
        for (JsonElement advert : array("adverts")) {
            if (required.contains(str(advert.getAsJsonObject(), "_for").toLowerCase(Locale.ROOT))) {
                adverts.add(resolve(advert));
            }
        }
        out.add("adverts", adverts);
        return ok(out);
    }

    // ---------------------------------------------------------------------------------------------
    // Fixture details and golf scorecards

    private Reply fixture(Request r, String id) {
        JsonObject raw = find(array("fixtures"), id);
        if (raw == null || "Page".equals(str(raw, "class_name"))) {
            return error(404, "Fixture not found");
        }
        JsonObject extra = mData.getAsJsonObject("details").getAsJsonObject(id);
        if ("Tennis".equals(str(raw, "class_name"))) {
            JsonObject tennis = extra == null ? new JsonObject() : (JsonObject) resolve(extra);
            tennis.addProperty("status", str(raw, "status"));
            return ok(tennis);
        }
        Entry entry = new Entry(raw, "Fixture");
        JsonObject detail = entry.json;
        if (extra != null) {
            merge(detail, (JsonObject) resolve(extra));
        }
        detail.addProperty("class", str(raw, "class_name").toLowerCase(Locale.ROOT));
        JsonObject device = device(r);
        JsonArray subscriptions = new JsonArray();
        for (JsonObject subscription : subscriptionsOf(device)) {
            if (id.equals(str(subscription, "fixture")) && flag(subscription, "enabled")) {
                subscriptions.add(subscriptionOut(subscription));
            }
        }
        detail.add("subscriptions", subscriptions);
        detail.addProperty("checked_in", subscriptions.size() > 0);
        JsonArray videos = new JsonArray();
        JsonArray liveVideos = new JsonArray();
        for (Entry video : entries("videos", "Video")) {
            if (id.equals(str(find(array("videos"), str(video.json, "id")), "_fixture"))) {
                (video.tags.contains("live") ? liveVideos : videos).add(video.json);
            }
        }
        detail.add("videos", videos);
        detail.add("live_videos", liveVideos);
        JsonArray related = new JsonArray();
        for (Entry other : entries("fixtures", "Fixture")) {
            if (entry.topic.equals(other.topic) && !id.equals(str(other.json, "id"))) {
                related.add(other.json);
            }
        }
        detail.add("related", related);
        for (String side : new String[]{"home_team", "away_team"}) {
            JsonElement team = detail.get(side);
            if (team != null && team.isJsonObject() && mTeams.containsKey(str(team.getAsJsonObject(), "id"))) {
                JsonArray topics = new JsonArray();
                topics.add(topicOut(mTeams.get(str(team.getAsJsonObject(), "id")), device, false));
                team.getAsJsonObject().add("topics", topics);
            }
        }
        return ok(detail);
    }

    /** Copies the detail's keys onto the summary, objects key by key. */
    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            JsonElement old = into.get(entry.getKey());
            if (old != null && old.isJsonObject() && entry.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else {
                into.add(entry.getKey(), entry.getValue());
            }
        }
    }

    /** A player's rounds from the data's strokes per hole (0: not played yet) and the course's pars. */
    private Reply scorecard(String fixtureId, String competitorId) {
        JsonObject detail = mData.getAsJsonObject("details").getAsJsonObject(fixtureId);
        JsonArray strokes = mData.getAsJsonObject("scorecards").getAsJsonArray(competitorId);
        if (detail == null || !detail.has("_pars") || strokes == null) {
            return error(404, "Scorecard not found");
        }
        JsonArray pars = detail.getAsJsonArray("_pars");
        JsonArray rounds = new JsonArray();
        for (int i = 0; i < strokes.size(); i++) {
            JsonArray holes = new JsonArray();
            int parTotal = 0;
            int strokeTotal = 0;
            for (int h = 0; h < pars.size(); h++) {
                int played = strokes.get(i).getAsJsonArray().get(h).getAsInt();
                JsonObject hole = new JsonObject();
                hole.addProperty("number", h + 1);
                hole.addProperty("par", pars.get(h).getAsString());
                hole.addProperty("strokes", played == 0 ? null : played);
                holes.add(hole);
                parTotal += pars.get(h).getAsInt();
                strokeTotal += played;
            }
            JsonObject round = new JsonObject();
            round.addProperty("number", i + 1);
            round.addProperty("par", String.valueOf(parTotal));
            round.addProperty("strokes", strokeTotal);
            round.add("holes", holes);
            rounds.add(round);
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", competitorId);
        card.add("rounds", rounds);
        return ok(card);
    }

    // ---------------------------------------------------------------------------------------------
    // Videos

    private Reply video(String id) {
        JsonObject raw = find(array("videos"), id);
        if (raw == null) {
            return error(404, "Video not found");
        }
        Entry video = new Entry(raw, "Video");
        JsonObject detail = video.json;
        JsonArray images = new JsonArray();
        if (detail.has("image")) {
            images.add(detail.remove("image"));
        }
        detail.add("images", images);
        JsonArray related = new JsonArray();
        JsonArray recommended = new JsonArray();
        for (Entry other : entries("videos", "Video")) {
            if (!id.equals(str(other.json, "id"))) {
                if (video.sport != null && video.sport.equals(other.sport)) {
                    related.add(other.json);
                } else if (other.tags.contains("highlight")) {
                    recommended.add(other.json);
                }
            }
        }
        detail.add("related", related);
        detail.add("recommended", recommended);
        return ok(detail);
    }

    /**
     * A stream for an unrestricted video; a live or restricted one needs a signed-in session (else
     * 401) that is entitled to it (else 403).
     */
    private Reply heartbeat(Request r, String id) {
        JsonObject raw = find(array("videos"), id);
        if (raw == null) {
            return error(404, "Video not found");
        }
        JsonObject device = device(r);
        JsonObject out = new JsonObject();
        out.addProperty("ss_id", id);
        out.addProperty("device_id", str(device, "uuid"));
        if ("live".equalsIgnoreCase(str(raw, "status")) || flag(raw, "restricted")) {
            String session = r.header("X-Session-ID");
            if (!sessionValid(session)) {
                out.addProperty("error", "Please sign in to watch this video.");
                return new Reply(401, out);
            }
            if (!mEntitled.contains(session)) {
                out.addProperty("error", "Your subscription does not include this video.");
                return new Reply(403, out);
            }
        }
        out.addProperty("stream_url", str(raw, "_stream"));
        return ok(out);
    }

    private Reply alert(Request r, String id) {
        JsonObject alert = new JsonObject();
        alert.addProperty("video", id);
        alert.addProperty("error", r.json == null ? null : str(r.json, "error"));
        alert.addProperty("device_id", str(device(r), "uuid"));
        mAlerts.add(alert);
        return ok(alert);
    }

    // ---------------------------------------------------------------------------------------------
    // FAQ posts

    private Reply faqs(Request r) {
        String query = r.param("query");
        query = query == null ? "" : query.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (Entry faq : entries("faqs", "F.A.Q")) {
            String text = (str(faq.json, "title") + " " + str(faq.json, "description")).toLowerCase(Locale.ROOT);
            boolean tagged = true;
            for (String tag : r.all("tag[]")) {
                tagged &= faq.tags.contains(tag.toLowerCase(Locale.ROOT));
            }
            if (tagged && text.contains(query)) {
                // A list shows an excerpt of a long answer, ending "..."; posts/{id} has it whole.
                String answer = str(faq.json, "description");
                if (answer != null && answer.length() > 100) {
                    faq.json.addProperty("description", answer.substring(0, 100) + "...");
                }
                found.add(faq.json);
            }
        }
        return ok(page(r, found, 10));
    }

    private Reply faq(String id) {
        if (find(array("faqs"), id) == null) {
            return error(404, "Post not found");
        }
        JsonObject detail = null;
        JsonArray related = new JsonArray();
        for (Entry faq : entries("faqs", "F.A.Q")) {
            if (id.equals(str(faq.json, "id"))) {
                detail = faq.json;
            } else {
                related.add(faq.json);
            }
        }
        detail.add("related", related);
        return ok(detail);
    }

    // ---------------------------------------------------------------------------------------------
    // Topics

    /** A topic as the app reads it, with this device's subscription to it. */
    private JsonObject topicOut(JsonObject raw, JsonObject device, boolean subscribedByDefault) {
        JsonObject topic = (JsonObject) resolve(raw);
        String id = str(raw, "id");
        if (!topic.has("slug")) {
            topic.addProperty("slug", id);
        }
        boolean subscribed = subscribedByDefault;
        JsonArray subscriptions = new JsonArray();
        for (JsonObject subscription : subscriptionsOf(device)) {
            if (subscription.getAsJsonArray("topics").contains(new JsonPrimitive(id)) && !subscription.has("fixture")) {
                subscribed = flag(subscription, "enabled");
                if (subscribed) {
                    subscriptions.add(subscriptionOut(subscription));
                }
            }
        }
        topic.addProperty("subscription", subscribed);
        topic.add("subscriptions", subscriptions);
        if (raw.has("topics")) {
            JsonArray tournaments = new JsonArray();
            for (JsonElement tournament : raw.getAsJsonArray("topics")) {
                tournaments.add(topicOut(tournament.getAsJsonObject(), device, true));
            }
            topic.add("topics", tournaments);
        }
        return topic;
    }

    /**
     * "sport": the sports with their tournaments; a sport's id: its tournaments; "event": what one can
     * be notified of; "team-{sport}" + "list": that sport's teams.
     */
    private Reply topics(Request r, String which, String list) {
        JsonArray raws;
        boolean byDefault = true;
        if (which.equals("sport")) {
            raws = array("sports");
        } else if (which.equals("event")) {
            raws = array("events");
            byDefault = false;
        } else if (which.startsWith("team-") && "list".equals(list)
                && mData.getAsJsonObject("teams").has(which.substring(5))) {
            raws = mData.getAsJsonObject("teams").getAsJsonArray(which.substring(5));
            byDefault = false;
        } else if (find(array("sports"), which) != null) {
            raws = find(array("sports"), which).getAsJsonArray("topics");
        } else {
            return error(404, "Topic not found");
        }
        JsonObject device = device(r);
        List<JsonObject> topics = new ArrayList<>();
        for (JsonElement raw : raws) {
            topics.add(topicOut(raw.getAsJsonObject(), device, byDefault));
        }
        if ("name".equals(r.param("order"))) {
            topics.sort(Comparator.comparing(topic -> str(topic, "name")));
        }
        if (descending(r)) {
            Collections.reverse(topics);
        }
        JsonArray popular = new JsonArray();
        for (JsonElement raw : raws) {
            if (flag(raw.getAsJsonObject(), "_popular")) {
                popular.add(topicOut(raw.getAsJsonObject(), device, byDefault));
            }
        }
        return ok(topicList(topics, popular));
    }

    /** All topics on one page, as {topics, popular, pagination}. */
    private static JsonObject topicList(List<JsonObject> topics, JsonArray popular) {
        Request all = new Request();
        all.params.put("per_page", Collections.singletonList(String.valueOf(topics.size())));
        JsonObject out = page(all, topics, 1);
        out.add("topics", out.remove("content"));
        out.add("popular", popular);
        return out;
    }

    // ---------------------------------------------------------------------------------------------
    // Devices and subscriptions

    /** The subscriptions of a device (none for null). */
    private List<JsonObject> subscriptionsOf(JsonObject device) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject subscription : mSubscriptions) {
            if (device != null && str(device, "uuid").equals(str(subscription, "device_id"))) {
                list.add(subscription);
            }
        }
        return list;
    }

    /** The device named by "Authorization: Token token=<secret or uuid>", or null. */
    private JsonObject device(Request r) {
        String key = token(r);
        for (JsonObject device : mDevices) {
            if (key != null && (key.equals(str(device, "uuid")) || key.equals(str(device, "secret")))) {
                return device;
            }
        }
        return null;
    }

    private static String token(Request r) {
        String header = r.header("Authorization");
        return header != null && header.startsWith("Token token=") ? header.substring(12).trim() : null;
    }

    private Reply register(Request r) {
        JsonObject device = device(r);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("uuid", token(r) != null ? token(r) : random(32));
            device.addProperty("secret", random(40));
            device.addProperty("type", "android");
            mDevices.add(device);
        }
        if (r.param("device[name]") != null) {
            device.addProperty("name", r.param("device[name]"));
        }
        if (r.param("device[token]") != null) {
            device.addProperty("token", r.param("device[token]"));
        }
        JsonObject out = device.deepCopy();
        JsonArray sports = new JsonArray();
        for (JsonElement raw : array("sports")) {
            JsonObject sport = topicOut(raw.getAsJsonObject(), device, true);
            if (flag(sport, "subscription")) {
                JsonArray tournaments = new JsonArray();
                for (JsonElement tournament : sport.getAsJsonArray("topics")) {
                    if (flag(tournament.getAsJsonObject(), "subscription")) {
                        tournaments.add(tournament);
                    }
                }
                sport.add("topics", tournaments);
                sports.add(sport);
            }
        }
        JsonObject menu = new JsonObject();
        menu.add("topics", sports);
        out.add("main_menu", menu);
        out.add("pages", resolve(array("pages")));
        JsonArray subscriptions = new JsonArray();
        for (JsonObject subscription : subscriptionsOf(device)) {
            subscriptions.add(subscriptionOut(subscription));
        }
        out.add("subscriptions", subscriptions);
        out.addProperty("version", mVersion);
        out.add("use_c4c", mData.get("use_c4c"));
        JsonArray adverts = new JsonArray();
        for (JsonElement advert : array("adverts")) {
            if ("Device".equals(str(advert.getAsJsonObject(), "_for"))) {
                adverts.add(resolve(advert));
            }
        }
        out.add("adverts", adverts);
        return ok(out);
    }

    /** The stored subscription with its topics spelled out. */
    private JsonObject subscriptionOut(JsonObject subscription) {
        JsonObject out = subscription.deepCopy();
        JsonArray topics = new JsonArray();
        for (JsonElement id : subscription.getAsJsonArray("topics")) {
            JsonObject raw = topic(id.getAsString());
            JsonObject topic = raw == null ? new JsonObject() : (JsonObject) resolve(raw);
            topic.remove("topics");
            topic.addProperty("id", id.getAsString());
            topic.addProperty("slug", id.getAsString());
            topic.addProperty("subscription", flag(subscription, "enabled"));
            topics.add(topic);
        }
        out.add("topics", topics);
        return out;
    }

    /**
     * POST subscriptions (or fixtures/{id}/subscriptions) with subscription[slugs][] and optionally
     * subscription[enabled]: the device's subscription to exactly those topics is created, or changed.
     */
    private Reply subscribe(Request r, String fixtureId) {
        JsonObject device = device(r);
        if (device == null) {
            return error(401, "Unknown device");
        }
        JsonArray slugs = slugs(r);
        if (slugs.size() == 0) {
            return error(422, "No topics given");
        }
        boolean enabled = !"false".equalsIgnoreCase(r.param("subscription[enabled]"));
        for (JsonObject subscription : subscriptionsOf(device)) {
            if (String.valueOf(fixtureId).equals(String.valueOf(str(subscription, "fixture")))
                    && sameTopics(subscription.getAsJsonArray("topics"), slugs)) {
                subscription.addProperty("enabled", enabled);
                return ok(subscriptionOut(subscription));
            }
        }
        JsonObject subscription = new JsonObject();
        subscription.addProperty("id", "sub-" + mNextId++);
        subscription.addProperty("device_id", str(device, "uuid"));
        subscription.add("account_id", null);
        subscription.add("user_id", null);
        subscription.addProperty("enabled", enabled);
        subscription.add("topics", slugs);
        if (fixtureId != null) {
            subscription.addProperty("fixture", fixtureId);
        }
        mSubscriptions.add(subscription);
        return ok(subscriptionOut(subscription));
    }

    /** PUT subscriptions/{id}: new topics (and enabled flag); DELETE: removes it, answers its topics. */
    private Reply changeSubscription(Request r, String id) {
        JsonObject device = device(r);
        for (JsonObject subscription : subscriptionsOf(device)) {
            if (id.equals(str(subscription, "id"))) {
                JsonObject out = subscriptionOut(subscription);
                if (r.method.equals("DELETE")) {
                    mSubscriptions.remove(subscription);
                    List<JsonObject> topics = new ArrayList<>();
                    out.getAsJsonArray("topics").forEach(topic -> topics.add(topic.getAsJsonObject()));
                    return ok(topicList(topics, new JsonArray()));
                }
                if (slugs(r).size() > 0) {
                    subscription.add("topics", slugs(r));
                }
                if (r.param("subscription[enabled]") != null) {
                    subscription.addProperty("enabled", !"false".equalsIgnoreCase(r.param("subscription[enabled]")));
                }
                return ok(subscriptionOut(subscription));
            }
        }
        return error(404, "Subscription not found");
    }

    private static JsonArray slugs(Request r) {
        JsonArray slugs = new JsonArray();
        for (String slug : r.all("subscription[slugs][]")) {
            slugs.add(slug);
        }
        return slugs;
    }

    private static boolean sameTopics(JsonArray a, JsonArray b) {
        Set<JsonElement> left = new HashSet<>();
        a.forEach(left::add);
        Set<JsonElement> right = new HashSet<>();
        b.forEach(right::add);
        return left.equals(right);
    }

    // ---------------------------------------------------------------------------------------------
    // Key server and auth proxy (sign-in service)

    private boolean sessionValid(String id) {
        JsonObject session = id == null ? null : mSessions.get(id);
        return session != null && session.get("expires").getAsLong() > System.currentTimeMillis();
    }

    private Reply key(Request r) {
        if (!sessionValid(r.header("session-id"))) {
            return error(401, "No valid session");
        }
        JsonObject key = new JsonObject();
        key.addProperty("key", random(32));
        key.addProperty("iv", random(16));
        return ok(key);
    }

    private static String random(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return text.toString();
    }

    private static Reply proxyReply(int httpCode, String reason) {
        JsonObject body = new JsonObject();
        body.addProperty("httpcode", httpCode);
        body.addProperty("reason", reason);
        return new Reply(httpCode == 0 ? 200 : httpCode, body);
    }

    private JsonObject user(String name) {
        for (JsonElement user : array("users")) {
            if (name != null && (name.equalsIgnoreCase(str(user.getAsJsonObject(), "username"))
                    || name.equalsIgnoreCase(str(user.getAsJsonObject(), "email")))) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply authProxy(Request r, List<String> call) {
        JsonObject client = mData.getAsJsonObject("proxy_client");
        String basic = "Basic " + Base64.getEncoder().encodeToString(
                (str(client, "username") + ":" + str(client, "password")).getBytes(StandardCharsets.UTF_8));
        if (!basic.equals(r.header("Authorization"))) {
            return proxyReply(401, "Unknown client");
        }
        String what = call.isEmpty() ? "" : call.get(0);
        JsonObject body = r.json == null ? new JsonObject() : r.json;
        if (what.equals("session") && call.size() == 1 && r.method.equals("POST")) {
            JsonObject user = user(str(body, "username"));
            if (user == null || !str(user, "password").equals(str(body, "password"))) {
                return proxyReply(401, "The username or password is incorrect.");
            }
            long ttl;
            try {
                ttl = Long.parseLong(str(body, "ttlsec"));
            } catch (NumberFormatException e) {
                ttl = 86400;
            }
            JsonObject session = new JsonObject();
            session.addProperty("sessionId", random(32));
            session.addProperty("username", str(user, "username"));
            session.addProperty("connectId", str(user, "connect_id"));
            session.addProperty("base36Id", str(user, "base36_id"));
            session.addProperty("clientIp", str(body, "clientIp"));
            session.addProperty("expires", System.currentTimeMillis() + ttl * 1000L);
            mSessions.put(str(session, "sessionId"), session);
            JsonObject out = proxyReply(0, null).body.getAsJsonObject();
            for (String key : new String[]{"sessionId", "connectId", "base36Id"}) {
                out.add(key, session.get(key));
            }
            return ok(out);
        }
        if (what.equals("session") && call.size() == 2) {
            boolean valid = sessionValid(call.get(1));
            Reply reply = proxyReply(valid ? 0 : 404, valid ? null : "The session has expired or does not exist.");
            reply.body.getAsJsonObject().addProperty("status", valid ? "ok" : "expired");
            return reply;
        }
        if (what.equals("eligibility") && call.size() >= 2) {
            boolean known = false;
            for (JsonElement user : array("users")) {
                known |= call.get(1).equals(str(user.getAsJsonObject(), "connect_id"));
            }
            Reply reply = proxyReply(known ? 0 : 404, known ? null : "Unknown user");
            reply.body.getAsJsonObject().addProperty("eligible", false);
            return reply;
        }
        if (what.equals("password") && call.size() == 2 && call.get(1).equals("forgot")) {
            return user(str(body, "email")) != null ? proxyReply(0, null)
                    : proxyReply(404, "No account was found for that email address.");
        }
        return proxyReply(404, "Not found");
    }
}
