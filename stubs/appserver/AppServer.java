/*
 * AppServer: a small replacement, on this machine, of the app's server behind
 * ApiConstant.BASE_URL and https://api.example/, which can't be reached here.
 * It answers the calls the app's code makes (POST, JSON object body, dispatched
 * on the path only), every reply computed from its in-memory state loaded from
 * seed.json. Replies are HTTP 200 {"code":200,"msg":"...","data":...}; errors
 * carry code 400 (bad body, missing/empty parameter) or 404 (unknown id); an
 * unknown path is HTTP 404 with code 404.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppServer {
    private final HttpServer server;
    private final JsonObject users, rooms;
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final List<JsonObject> packets = new ArrayList<>();
    private final Map<String, Map<String, String>> grabs = new HashMap<>(); // packet id -> mid -> amount, in grab order

    private static class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    private AppServer(int port, JsonObject seed) throws IOException {
        users = seed.getAsJsonObject("users");
        rooms = seed.getAsJsonObject("rooms");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("follows").entrySet()) {
            Set<String> s = new LinkedHashSet<>();
            for (JsonElement m : e.getValue().getAsJsonArray()) s.add(m.getAsString());
            follows.put(e.getKey(), s);
        }
        for (JsonElement p : seed.getAsJsonArray("redPackets")) packets.add(p.getAsJsonObject());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static AppServer start(int port, File seed) throws IOException {
        JsonObject s;
        try (Reader r = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            s = JsonParser.parseReader(r).getAsJsonObject();
        }
        AppServer a = new AppServer(port, s);
        a.server.start();
        return a;
    }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File seed = args.length > 1 ? new File(args[1]) : new File("stubs/appserver/seed.json");
        System.out.println("app server replacement on http://127.0.0.1:" + start(port, seed).getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject reply = new JsonObject();
        try {
            String path = ex.getRequestURI().getPath();
            JsonElement data = call(path, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (data == null) throw new ApiError(status = 404, "接口不存在: " + path);
            reply.addProperty("code", 200);
            reply.addProperty("msg", "success");
            reply.add("data", data);
        } catch (ApiError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", status = 500);
            reply.addProperty("msg", "服务器错误: " + e);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** Returns the reply's data, or null for an unknown path. */
    private synchronized JsonElement call(String path, String body) {
        switch (path) {
            case "/app/LiveVideo/get_v2_room_detail": return roomDetail(parse(body));
            case "/app/LiveVideo/getEncourageRanking": return ranking(parse(body));
            case "/app/focus/toFollow": return toFollow(parse(body));
            case "/app/LiveVideo/redEnvelopeCover": return cover(parse(body));
            case "/app/LiveVideo/getRedEnvelopes": return grab(parse(body));
            case "/app/LiveVideo/redEnvelopeReceiveDetail": return receiveDetail(parse(body));
            default: return null;
        }
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject()) return e.getAsJsonObject();
            if (e.isJsonNull()) return new JsonObject(); // empty body: parameters are then reported missing
        } catch (JsonParseException ignored) {
        }
        throw new ApiError(400, "请求体不是JSON对象");
    }

    /** A parameter as a string, whether it came as a JSON string or number. */
    private static String param(JsonObject q, String name) {
        JsonElement e = q.get(name);
        String v = e != null && e.isJsonPrimitive() ? e.getAsString().trim() : "";
        if (v.isEmpty()) throw new ApiError(400, "缺少参数: " + name);
        return v;
    }

    private JsonObject user(String mid) {
        if (!users.has(mid)) throw new ApiError(404, "用户不存在");
        return users.getAsJsonObject(mid);
    }

    private JsonObject room(String id) {
        if (!rooms.has(id)) throw new ApiError(404, "直播间不存在");
        return rooms.getAsJsonObject(id);
    }

    private JsonObject packet(String id) {
        for (JsonObject p : packets) if (p.get("id").getAsString().equals(id)) return p;
        throw new ApiError(404, "红包不存在");
    }

    private static String str(JsonObject o, String k) { return o.get(k).getAsString(); }

    private JsonElement roomDetail(JsonObject q) {
        String id = param(q, "id"), mid = param(q, "mid");
        JsonObject r = room(id);
        user(mid);
        JsonObject a = user(str(r, "anchor")), d = new JsonObject();
        d.addProperty("nickname", str(a, "nickname"));
        d.addProperty("head_url", str(a, "headerurl"));
        d.addProperty("v_sign", a.get("v_sign").getAsInt());
        return d;
    }

    private JsonObject rankEntry(String mid, String ranking, String total) {
        JsonObject u = user(mid), s = new JsonObject(), e = new JsonObject();
        s.addProperty("mid", mid);
        s.addProperty("nickname", str(u, "nickname"));
        s.addProperty("headerurl", str(u, "headerurl"));
        s.addProperty("v_sign", u.get("v_sign").getAsInt());
        e.add("sender", s);
        e.addProperty("ranking", ranking);
        e.addProperty("total", total);
        e.addProperty("mid", mid);
        return e;
    }

    private JsonElement ranking(JsonObject q) {
        String live = param(q, "live_id"), mid = param(q, "mid");
        JsonObject r = room(live);
        JsonObject me = rankEntry(mid, "未上榜", "0");
        List<Map.Entry<String, JsonElement>> donors = new ArrayList<>(r.getAsJsonObject("encourage").entrySet());
        donors.sort((a, b) -> Long.compare(b.getValue().getAsLong(), a.getValue().getAsLong()));
        JsonArray list = new JsonArray();
        for (int i = 0; i < donors.size(); i++) {
            String m = donors.get(i).getKey();
            JsonObject e = rankEntry(m, String.valueOf(i + 1), donors.get(i).getValue().getAsString());
            list.add(e);
            if (m.equals(mid)) me = e;
        }
        JsonObject d = new JsonObject();
        d.add("rankList", list);
        d.add("memberRank", me);
        return d;
    }

    private JsonElement toFollow(JsonObject q) {
        String mid = param(q, "mid"), target = param(q, "follow_mid");
        user(mid);
        user(target);
        Set<String> s = follows.computeIfAbsent(mid, k -> new LinkedHashSet<>());
        boolean now = !s.remove(target) && s.add(target);
        JsonObject d = new JsonObject();
        d.addProperty("status", now ? 1 : 0);
        return d;
    }

    private JsonElement cover(JsonObject q) {
        String mid = param(q, "mid"), live = param(q, "live_id");
        JsonObject r = room(live), p = null;
        user(mid);
        for (JsonObject x : packets) if (str(x, "room").equals(live)) p = x;
        if (p == null) throw new ApiError(404, "暂无红包");
        String sender = str(p, "sender");
        JsonObject s = user(sender), d = new JsonObject();
        d.addProperty("id", str(p, "id"));
        d.addProperty("title", str(p, "title"));
        d.addProperty("nickname", str(s, "nickname"));
        d.addProperty("header_url", str(s, "headerurl"));
        d.addProperty("isAnchorSend", sender.equals(str(r, "anchor")) ? 1 : 0);
        d.addProperty("isFollow", follows.getOrDefault(mid, Collections.emptySet()).contains(sender) ? 1 : 0);
        return d;
    }

    private JsonElement grab(JsonObject q) {
        String mid = param(q, "mid"), id = param(q, "red_envelopes_id"), live = param(q, "live_id");
        room(live);
        user(mid);
        JsonObject p = packet(id), d = new JsonObject();
        if (!str(p, "room").equals(live)) throw new ApiError(404, "红包不存在");
        Map<String, String> got = grabs.computeIfAbsent(id, k -> new LinkedHashMap<>());
        int total = p.get("total").getAsInt(), shares = p.get("shares").getAsInt();
        String amount = null;
        int status;
        if (got.containsKey(mid)) {
            status = 3;
        } else if (System.currentTimeMillis() > p.get("expires").getAsLong() || got.size() >= shares) {
            status = 2;
        } else {
            int each = total / shares;
            amount = String.valueOf(got.size() == shares - 1 ? total - each * (shares - 1) : each);
            got.put(mid, amount);
            status = 1;
        }
        d.addProperty("status", status);
        d.addProperty("title", str(p, "title"));
        if (amount != null) d.addProperty("rtnum", amount);
        return d;
    }

    private JsonElement receiveDetail(JsonObject q) {
        String id = param(q, "red_envelopes_id");
        packet(id);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : grabs.getOrDefault(id, Collections.emptyMap()).entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("mid", e.getKey());
            o.addProperty("nickname", str(user(e.getKey()), "nickname"));
            o.addProperty("rtnum", e.getValue());
            list.add(o);
        }
        return list;
    }
}
