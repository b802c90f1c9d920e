// Stand-in for the AllChat app's backend (not the real server): in-memory state, config from data.json, shared helpers.
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import standin.server.BackendServer.Fail;

final class State {
    static class User {
        int id, score, vip, existAuth, changeChat, changeName, status = 1;
        int addAuth = 1, phoneWay = 1, groupWay = 1, qrcodeWay = 1, cardWay = 1;
        String phone, password, payPassword, nickname, avatar = "", chatNumber, personalSign = "", inviteCode, lock;
        String realName, certName, certFront, certBack, accessToken, rongToken;
        String lastLoginTime, createTime, updateTime, settingTime, ip = "", lastIp = "";
        double balance;
        Integer inviterId;
        long certAt, recordsClearedAt;
        final Map<Integer, String> friends = new LinkedHashMap<>();
        final Set<Integer> black = new LinkedHashSet<>();
    }
    static class FriendReq { int id, userId, targetId, source, status = 1; String message, remark; long time; }
    static class Member { int userId, role; String nickname = ""; long muteEnd; }
    static class Group {
        int id, ownerId, prohibit = 2, groupInfo = 1, wheat = 1, invite = 1, qrcode = 1, inviteConfirm = 1, userInfo = 1;
        String name, avatar = "", notice = "", createTime, settingTime;
        final Map<Integer, Member> members = new LinkedHashMap<>();
    }
    static class GroupReq { int id, groupId, userId, fromId, status = 1; long time; }
    static class Grab { int userId, lucky; long cents, time; }
    static class Envelope {
        int id, senderId, source, fromId, number, type; String remark; long cents, time; boolean refunded;
        final List<Long> left = new ArrayList<>(); final List<Grab> grabs = new ArrayList<>();
    }
    static class Transfer { int id, userId, fromId, status = 1, score; boolean isScore; double amount, fee; String remark = ""; long time, updated; }
    static class Bill { int id, userId, type, source; double amount; String explain, content, avatar; long time; }
    static class Award { int id, userId, type, changeScore; String explain; long time; }
    static class Card { int id, userId; String name, cardNo, bankName; }
    static class Alipay { int id, userId; String name, uin; }
    static class Order { int id, userId, status; double amount; long time; }
    static class Captcha { String code; long time; }

    final JsonObject cfg;
    final SecureRandom rnd = new SecureRandom();
    int nextId = 100;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>(), rongTokens = new HashMap<>();
    final Set<String> deadTokens = new HashSet<>();
    final Map<String, Captcha> captchas = new HashMap<>();
    final Map<String, String> lastCaptcha = new HashMap<>();
    final Map<Integer, FriendReq> friendReqs = new LinkedHashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, GroupReq> groupReqs = new LinkedHashMap<>();
    final Map<Integer, Envelope> envelopes = new LinkedHashMap<>();
    final Map<Integer, Transfer> transfers = new LinkedHashMap<>();
    final List<Bill> bills = new ArrayList<>();
    final List<Award> awards = new ArrayList<>();
    final Map<Integer, Card> cards = new LinkedHashMap<>();
    final Map<Integer, Alipay> alipays = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Integer, List<Map<String, Object>>> inbox = new HashMap<>();
    final Map<Integer, Integer> inboxSeq = new HashMap<>();
    final User staff;

    State() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("/standin/server/data.json"), StandardCharsets.UTF_8)) {
            cfg = new JsonParser().parse(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("data.json not found on the class path", e);
        }
        JsonObject s = cfg.getAsJsonObject("staff");
        staff = newUser(s.get("phone").getAsString(), s.get("password").getAsString(), null);
        staff.nickname = s.get("nickname").getAsString();
        staff.avatar = s.get("avatar").getAsString();
        staff.existAuth = 1;
    }

    // ---- config access
    double cfgD(String k) { return cfg.get(k).getAsDouble(); }
    JsonObject cfgO(String k) { return cfg.getAsJsonObject(k); }
    long expireMs() { return (long) (cfgD("expireHours") * 3600_000L); }

    // ---- small helpers
    int next() { return nextId++; }
    static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }
    static String now() { return fmt(System.currentTimeMillis()); }
    static double r2(double v) { return Math.round(v * 100) / 100.0; }
    static String money(double v) { return String.format("%.2f", v); }
    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }
    String token() { return UUID.randomUUID().toString().replace("-", ""); }
    String digits(int n) { StringBuilder b = new StringBuilder(); for (int i = 0; i < n; i++) b.append(rnd.nextInt(10)); return b.toString(); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = m("code", "200", "msg", "操作成功");
        r.putAll(m(kv));
        return r;
    }
    static Fail fail(String msg) { return new Fail("400", msg); }

    static String abs(String host, String rel) {
        if (empty(rel) || rel.startsWith("http")) return rel == null ? "" : rel;
        return "http://" + host + (rel.startsWith("/") ? "" : "/") + rel;
    }

    // ---- users
    User newUser(String phone, String password, Integer inviterId) {
        User u = new User();
        u.id = next();
        u.phone = phone;
        u.password = password;
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        do { u.chatNumber = "zl" + digits(8); } while (byChat(u.chatNumber) != null);
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append(abc.charAt(rnd.nextInt(abc.length())));
            u.inviteCode = b.toString();
        } while (byInvite(u.inviteCode) != null);
        u.inviterId = inviterId;
        u.balance = cfgD("startBalance");
        u.score = cfg.get("startScore").getAsInt();
        u.createTime = u.updateTime = u.settingTime = now();
        users.put(u.id, u);
        return u;
    }
    User byPhone(String p) { for (User u : users.values()) if (u.phone.equals(p)) return u; return null; }
    User byChat(String c) { for (User u : users.values()) if (c.equals(u.chatNumber)) return u; return null; }
    User byInvite(String c) { for (User u : users.values()) if (c.equalsIgnoreCase(u.inviteCode)) return u; return null; }
    User user(int id) throws Fail { User u = users.get(id); if (u == null) throw fail("用户不存在"); return u; }
    boolean friends(User a, User b) { return a.friends.containsKey(b.id) && b.friends.containsKey(a.id); }
    String shownName(User me, User other) { String r = me.friends.get(other.id); return empty(r) ? other.nickname : r; }

    Map<String, Object> userMap(User u, boolean withToken) {
        Map<String, Object> r = m("id", u.id, "phone", u.phone, "nickname", u.nickname, "avatar", u.avatar,
                "chatNumber", u.chatNumber, "personalSign", u.personalSign, "balance", r2(u.balance), "score", u.score,
                "vip", u.vip, "type", u.vip, "existAuth", u.existAuth, "payStatus", u.payPassword == null ? 0 : 1,
                "inviteCode", u.inviteCode, "lock", u.lock, "realName", u.realName, "changeChat", u.changeChat,
                "changeName", u.changeName, "lastLoginTime", u.lastLoginTime, "status", u.status,
                "createTime", u.createTime, "updateTime", u.updateTime, "ip", u.ip, "lastIp", u.lastIp);
        if (withToken) { r.put("accessToken", u.accessToken); r.put("rongcloudToken", u.rongToken); }
        return r;
    }

    // ---- captcha
    Captcha sendCaptcha(String phone, int type) {
        Captcha c = new Captcha();
        c.code = digits(6);
        c.time = System.currentTimeMillis();
        captchas.put(phone + ":" + type, c);
        lastCaptcha.put(phone, c.code);
        System.out.println("captcha " + phone + " " + c.code);
        System.out.flush();
        return c;
    }
    void useCaptcha(String phone, int type, String code) throws Fail {
        Captcha c = captchas.get(phone + ":" + type);
        if (empty(code)) throw fail("请输入验证码");
        if (c == null || !c.code.equals(code.trim())) throw fail("验证码错误");
        if (System.currentTimeMillis() - c.time > (long) (cfgD("captchaMinutes") * 60_000)) throw fail("验证码已过期，请重新获取");
        captchas.remove(phone + ":" + type);
    }

    // ---- money helpers
    void checkPay(User u, String pwd) throws Fail {
        if (u.payPassword == null) throw fail("请先设置支付密码");
        if (pwd == null || !u.payPassword.equals(pwd)) throw fail("支付密码错误");
    }
    void bill(User u, int type, int source, double amount, String explain, String content, String avatar) {
        Bill b = new Bill();
        b.id = next(); b.userId = u.id; b.type = type; b.source = source; b.amount = r2(amount);
        b.explain = explain; b.content = content; b.avatar = avatar; b.time = System.currentTimeMillis();
        bills.add(b);
    }
    void award(User u, int type, int change, String explain) {
        Award a = new Award();
        a.id = next(); a.userId = u.id; a.type = type; a.changeScore = change; a.explain = explain; a.time = System.currentTimeMillis();
        awards.add(a);
    }

    // ---- groups
    Group group(int id) throws Fail { Group g = groups.get(id); if (g == null) throw new Fail("501", "该群不存在或已解散"); return g; }
    Member member(Group g, User u) throws Fail { Member m = g.members.get(u.id); if (m == null) throw new Fail("501", "你不在该群中"); return m; }
    Member addMember(Group g, int userId, int role) {
        Member m = new Member(); m.userId = userId; m.role = role;
        g.members.put(userId, m);
        return m;
    }

    // ---- IM relay queues
    Map<String, Object> push(int to, String type, String targetId, int sender, String objectName, String content, String uid, long time) {
        int seq = inboxSeq.getOrDefault(to, 0) + 1;
        inboxSeq.put(to, seq);
        Map<String, Object> msg = m("seq", seq, "uid", uid, "type", type, "targetId", targetId, "senderId", String.valueOf(sender),
                "objectName", objectName, "content", content, "sentTime", time);
        inbox.computeIfAbsent(to, k -> new ArrayList<>()).add(msg);
        return msg;
    }
    /** A message the backend sends in a user's name into a private chat (source 1) or a group (source 2); the sender gets his own copy too. */
    void imChat(User from, int source, int target, String objectName, Map<String, Object> content) {
        String json = BackendServer.GSON.toJson(content), uid = token();
        long t = System.currentTimeMillis();
        if (source == 1) {
            push(target, "private", String.valueOf(from.id), from.id, objectName, json, uid, t);
        } else {
            Group g = groups.get(target);
            if (g != null) for (int id : g.members.keySet()) if (id != from.id) push(id, "group", String.valueOf(target), from.id, objectName, json, uid, t);
        }
        push(from.id, source == 1 ? "private" : "group", String.valueOf(target), from.id, objectName, json, uid, t);
    }
    void imSystem(int to, int sender, String objectName, Map<String, Object> content) {
        push(to, "system", String.valueOf(sender), sender, objectName, BackendServer.GSON.toJson(content), token(), System.currentTimeMillis());
    }

    /** A recharge order completed on the payment provider's notice: status paid, balance up, a recharge bill line. */
    void paid(Order o) {
        User u = users.get(o.userId);
        o.status = 1;
        u.balance = r2(u.balance + o.amount);
        bill(u, 1, 1, o.amount, "零钱充值", null, null);
    }

    // ---- time-driven changes, run on every API and IM request: 24 h refunds and the stand-in certification reviewer
    void sweep() {
        long now = System.currentTimeMillis(), exp = expireMs();
        for (Envelope e : envelopes.values()) {
            if (e.refunded || e.left.isEmpty() || now - e.time < exp) continue;
            long rest = 0;
            for (long c : e.left) rest += c;
            e.left.clear();
            e.refunded = true;
            User u = users.get(e.senderId);
            u.balance = r2(u.balance + rest / 100.0);
            bill(u, 3, 3, rest / 100.0, "红包退款", "红包超过24小时未被领完，已退回零钱", null);
        }
        for (Transfer t : transfers.values()) if (t.status == 1 && now - t.time >= exp) refund(t);
        for (User u : users.values()) {
            if (u.existAuth != 2 || now < u.certAt + (long) (cfgD("certReviewSeconds") * 1000)) continue;
            if (samePicture(u.certFront, u.certBack)) rejectCert(u);
            else approveCert(u);
        }
    }
    void refund(Transfer t) {
        User u = users.get(t.userId);
        t.status = 3;
        t.updated = System.currentTimeMillis();
        if (t.isScore) {
            u.score += t.score;
            award(u, 1, t.score, "转赠股分退还");
        } else {
            u.balance = r2(u.balance + t.amount);
            bill(u, 3, 2, t.amount, "转账退还", "对方未领取，已退回零钱", null);
        }
    }
    void approveCert(User u) {
        u.existAuth = 1;
        u.realName = u.certName;
        u.updateTime = now();
        if (u.inviterId != null && users.containsKey(u.inviterId)) {
            int s = cfg.get("inviteRewardScore").getAsInt();
            User inv = users.get(u.inviterId);
            inv.score += s;
            award(inv, 1, s, "邀请好友" + u.nickname + "完成实名认证奖励");
        }
        imSystem(u.id, staff.id, "SysMsg", m("status", "1", "content", "您的实名认证已通过审核"));
    }

    /** The reviewer's one rule: the front and the back photo may not be the same picture (same path or same uploaded bytes). */
    boolean samePicture(String front, String back) {
        byte[] f = files.get(front);
        return front.equals(back) || f != null && Arrays.equals(f, files.get(back));
    }
    void rejectCert(User u) {
        u.existAuth = 3;
        u.updateTime = now();
        imSystem(u.id, staff.id, "SysMsg", m("status", "3", "content", "您的实名认证未通过审核：身份证正面与背面为同一张照片"));
    }
}
