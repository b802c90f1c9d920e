// Stand-in for the AllChat app's backend (not the real server): HTTP front, routing, uploads, bank check and IM relay.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.State.User;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler { Object handle(Req r) throws Fail; }

    static class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        User user;
        String host, ip;
        byte[] file;
        String fileName;

        String opt(String k) { return p.get(k); }
        String str(String k) throws Fail {
            String v = p.get(k);
            if (v == null) throw new Fail("400", "参数错误：缺少" + k);
            return v;
        }
        int i(String k) throws Fail {
            try { return Integer.parseInt(str(k).trim()); } catch (NumberFormatException e) { throw new Fail("400", "参数错误：" + k); }
        }
        Integer optInt(String k) throws Fail { return State.empty(p.get(k)) ? null : i(k); }
        double d(String k) throws Fail {
            try { return Double.parseDouble(str(k).trim()); } catch (NumberFormatException e) { throw new Fail("400", "参数错误：" + k); }
        }
    }

    private static class Route {
        final boolean pub; final Handler h;
        Route(boolean pub, Handler h) { this.pub = pub; this.h = h; }
    }

    final State st = new State();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("port " + s.port());
        System.out.flush();
    }

    public static BackendServer start(int port) throws IOException { return new BackendServer(port); }

    private BackendServer(int port) throws IOException {
        Users.routes(this);
        Groups.routes(this);
        Money.routes(this);
        on("/api/user/upload/uploadImg", this::upload);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }
    public void stop() { server.stop(0); pool.shutdownNow(); }
    public String captcha(String phone) { synchronized (st) { return st.lastCaptcha.get(phone); } }
    /** A header of the last API request, as a server log would show it. */
    public String lastHeader(String name) { return lastHeaders == null ? null : lastHeaders.getFirst(name); }
    private volatile com.sun.net.httpserver.Headers lastHeaders;
    /** Publishes a release as the operator would: getEdition answers it and its apk is served at its url. */
    public void publish(String version, int status, byte[] apk) {
        synchronized (st) {
            JsonObject v = st.cfgO("version");
            String url = "/upload/allchat-" + version + ".apk";
            v.addProperty("version", version);
            v.addProperty("status", status);
            v.addProperty("url", url);
            if (apk != null) st.files.put(url, apk);
        }
    }

    /** The payment provider's notice that a recharge order is paid (only tests give it): the order's amount enters the wallet. */
    public void notifyPaid(int orderId) {
        synchronized (st) { st.paid(st.orders.get(orderId)); }
    }

    void on(String path, Handler h) { routes.put(path, new Route(false, h)); }
    void pub(String path, Handler h) { routes.put(path, new Route(true, h)); }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Req r = new Req();
            if (path.startsWith("/api/")) lastHeaders = ex.getRequestHeaders();
            r.host = ex.getRequestHeaders().getFirst("Host");
            if (r.host == null) r.host = "127.0.0.1:" + port();
            r.ip = ex.getRemoteAddress().getAddress().getHostAddress();
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            if ("GET".equals(ex.getRequestMethod()) && !routes.containsKey(path)) {
                get(ex, path, r);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) parseMultipart(body, ct, r);
            else parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            Object res;
            if (path.startsWith("/im/")) {
                synchronized (st) {
                    st.sweep();
                    res = im(path, r);
                }
            } else {
                res = api(ex, path, r);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(State.m("code", "500", "msg", "服务器内部错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object api(HttpExchange ex, String path, Req r) {
        Route rt = routes.get(path);
        if (rt == null) return State.m("code", "404", "msg", "接口不存在");
        synchronized (st) {
            try {
                st.sweep();
                if (!rt.pub) r.user = auth(ex.getRequestHeaders().getFirst("accessToken"));
                return rt.h.handle(r);
            } catch (Fail f) {
                return State.m("code", f.code, "msg", f.getMessage());
            }
        }
    }

    private User auth(String token) throws Fail {
        if (State.empty(token)) throw new Fail("10001", "请先登录");
        User u = st.tokens.get(token);
        if (u != null) return u;
        if (st.deadTokens.contains(token)) throw new Fail("10002", "登录信息已失效，请重新登录");
        throw new Fail("10001", "请先登录");
    }

    // ---- IM relay: /im/connect, /im/upload (media files), /im/send, /im/poll
    private Object im(String path, Req r) {
        User u = st.rongTokens.get(r.opt("token") == null ? "" : r.opt("token"));
        if (u == null) return State.m("code", "10001", "msg", "IM令牌无效，请重新登录");
        try {
            switch (path) {
                case "/im/connect":
                    return State.ok("userId", String.valueOf(u.id));
                case "/im/upload":
                    return upload(r);
                case "/im/clear": { // the user's own history of one conversation, up to "time"
                    String type = r.str("type"), target = r.str("targetId");
                    long time = Long.parseLong(r.str("time"));
                    st.inbox.getOrDefault(u.id, new ArrayList<>()).removeIf(m -> type.equals(m.get("type"))
                            && target.equals(m.get("targetId")) && (Long) m.get("sentTime") <= time);
                    return State.ok();
                }
                case "/im/send": {
                    String type = r.str("type"), target = r.str("targetId"), obj = r.str("objectName"), content = r.str("content");
                    String uid = st.token();
                    long t = System.currentTimeMillis();
                    int tid;
                    try { tid = Integer.parseInt(target.trim()); } catch (NumberFormatException e) { throw new Fail("400", "目标不存在"); }
                    if ("group".equals(type)) {
                        State.Group g = st.group(tid);
                        st.member(g, u);
                        for (int id : g.members.keySet()) if (id != u.id) st.push(id, "group", target, u.id, obj, content, uid, t);
                    } else if ("private".equals(type) || "system".equals(type)) {
                        st.user(tid);
                        st.push(tid, type, String.valueOf(u.id), u.id, obj, content, uid, t);
                    } else {
                        throw new Fail("400", "消息类型错误");
                    }
                    return State.ok("uid", uid, "sentTime", t);
                }
                case "/im/poll": {
                    int after = State.empty(r.opt("after")) ? 0 : r.i("after");
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (Map<String, Object> m : st.inbox.getOrDefault(u.id, new ArrayList<>()))
                        if ((Integer) m.get("seq") > after) out.add(m);
                    return State.ok("messages", out);
                }
                default:
                    return State.m("code", "404", "msg", "接口不存在");
            }
        } catch (Fail f) {
            return State.m("code", f.code, "msg", f.getMessage());
        }
    }

    // ---- uploads (multipart part "file"), served back by GET at the returned path
    private Object upload(Req r) throws Fail {
        if (r.file == null || r.file.length == 0) throw new Fail("400", "请选择要上传的图片");
        String ext = "jpg";
        if (r.fileName != null && r.fileName.lastIndexOf('.') >= 0) {
            String e = r.fileName.substring(r.fileName.lastIndexOf('.') + 1).toLowerCase();
            if (e.matches("[a-z0-9]{1,5}")) ext = e;
        }
        String url = "/upload/" + st.token() + "." + ext;
        st.files.put(url, r.file);
        return State.ok("file", State.m("url", url, "name", r.fileName, "size", r.file.length, "type", r.opt("type")));
    }

    private void get(HttpExchange ex, String path, Req r) throws IOException {
        if (path.startsWith("/upload/")) {
            byte[] b;
            synchronized (st) { b = st.files.get(path); }
            if (b == null) { send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8)); return; }
            String e = path.substring(path.lastIndexOf('.') + 1);
            String type = e.equals("png") ? "image/png" : e.equals("gif") ? "image/gif" : e.equals("jpg") || e.equals("jpeg") ? "image/jpeg" : "application/octet-stream";
            send(ex, 200, type, b);
        } else if (path.equals("/validateAndCacheCardInfo.json")) {
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(bankCheck(r.opt("cardNo"))).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/page/") && st.cfgO("pages").has(path.substring(6))) {
            send(ex, 200, "text/html; charset=utf-8", st.cfgO("pages").get(path.substring(6)).getAsString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(State.m("code", "404", "msg", "接口不存在")).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The card check the app asks of an outside host: Luhn-valid 16-19 digits, type and bank by the first matching prefix in data.json. */
    Map<String, Object> bankCheck(String cardNo) {
        JsonObject bin = bankBin(cardNo);
        if (bin == null) {
            return State.m("cardNo", cardNo, "key", cardNo, "validated", false, "stat", "ok",
                    "messages", Arrays.asList(State.m("errorCodes", "CARD_BIN_NOT_MATCH", "name", "cardNo")));
        }
        return State.m("cardType", bin.get("cardType").getAsString(), "bank", bin.get("bank").getAsString(), "key", cardNo,
                "validated", true, "stat", "ok", "messages", new ArrayList<>());
    }

    JsonObject bankBin(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) return null;
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int d = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            if (i % 2 == 1) { d *= 2; if (d > 9) d -= 9; }
            sum += d;
        }
        if (sum % 10 != 0) return null;
        for (JsonElement e : st.cfg.getAsJsonArray("bankBins")) {
            if (cardNo.startsWith(e.getAsJsonObject().get("prefix").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- plumbing
    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)[; ]name=\"([^\"]*)\""), FILE = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String ct, Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            Matcher n = NAME.matcher(headers), f = FILE.matcher(headers);
            if (f.find()) { r.fileName = f.group(1); r.file = content; }
            else if (n.find()) r.p.put(n.group(1), new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
