// Stand-in for the AllChat app's backend (not the real server): accounts, profile, settings, friends, invites, content.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.BackendServer.Fail;
import standin.server.State.FriendReq;
import standin.server.State.User;

import static standin.server.State.empty;
import static standin.server.State.fail;
import static standin.server.State.m;
import static standin.server.State.ok;

final class Users {
    private Users() {}

    static void routes(BackendServer s) {
        State st = s.st;

        // ---- captcha, register, login, passwords
        s.pub("/api/user/common/sendCaptcha", r -> {
            String phone = r.str("phone").trim();
            int type = r.i("type");
            if (!phone.matches("\\d{11}")) throw fail("请输入正确的手机号");
            if (type < 1 || type > 4) throw fail("验证码类型错误");
            User u = st.byPhone(phone);
            if (type == 1 && u != null) throw fail("该手机号已注册");
            if (type != 1 && u == null) throw fail("该手机号未注册");
            st.sendCaptcha(phone, type);
            return ok("msg", "验证码已发送");
        });
        s.pub("/api/user/login/register", r -> {
            String phone = r.str("phone").trim(), pwd = r.str("password"), invite = r.opt("inviteCode");
            if (!phone.matches("\\d{11}")) throw fail("请输入正确的手机号");
            if (empty(pwd)) throw fail("密码不能为空");
            if (st.byPhone(phone) != null) throw fail("该手机号已注册");
            User inviter = null;
            if (!empty(invite) && (inviter = st.byInvite(invite.trim())) == null) throw fail("邀请码不存在");
            st.useCaptcha(phone, 1, r.opt("captcha"));
            User u = st.newUser(phone, pwd, inviter == null ? null : inviter.id);
            return ok("msg", "注册成功", "result", m("id", u.id));
        });
        s.pub("/api/user/login/doLogin", r -> {
            String phone = r.str("phone").trim();
            User u = st.byPhone(phone);
            if (u == null) throw fail("该手机号未注册");
            if (!u.password.equals(r.str("password"))) throw fail("密码错误");
            if (u.accessToken != null) { st.tokens.remove(u.accessToken); st.deadTokens.add(u.accessToken); }
            if (u.rongToken != null) st.rongTokens.remove(u.rongToken);
            u.accessToken = st.token();
            u.rongToken = st.token();
            st.tokens.put(u.accessToken, u);
            st.rongTokens.put(u.rongToken, u);
            u.lastLoginTime = State.now();
            u.lastIp = u.ip;
            u.ip = r.ip;
            return ok("msg", "登录成功", "user", st.userMap(u, true));
        });
        s.on("/api/user/login/logOut", r -> {
            User u = r.user;
            st.tokens.remove(u.accessToken);
            st.deadTokens.add(u.accessToken);
            st.rongTokens.remove(u.rongToken);
            u.accessToken = u.rongToken = null;
            return ok("msg", "已退出登录");
        });
        s.pub("/api/user/login/retSetPwd", r -> {
            String phone = r.str("phone").trim(), pwd = r.str("password");
            User u = st.byPhone(phone);
            if (u == null) throw fail("该手机号未注册");
            if (empty(pwd)) throw fail("密码不能为空");
            st.useCaptcha(phone, 2, r.opt("captcha"));
            u.password = pwd;
            return ok("msg", "密码重置成功");
        });
        s.on("/api/user/login/updatePwd", r -> {
            String old = r.str("oldPassword"), pwd = r.str("newPassword");
            if (!r.user.password.equals(old)) throw fail("原密码错误");
            if (empty(pwd)) throw fail("新密码不能为空");
            if (!pwd.equals(r.opt("checkPwd"))) throw fail("两次密码输入不一致");
            r.user.password = pwd;
            return ok("msg", "密码修改成功");
        });
        s.on("/api/user/authentica/auth", r -> {
            User u = r.user;
            String name = r.opt("name"), id = r.opt("idCard"), front = r.opt("frontImg"), back = r.opt("backImg");
            if (empty(name) || empty(id) || empty(front) || empty(back)) throw fail("请完善实名认证信息");
            if (u.existAuth == 1) throw fail("您已通过实名认证");
            if (u.existAuth == 2) throw fail("实名认证审核中，请耐心等待");
            u.certName = name.trim(); u.certFront = front; u.certBack = back;
            u.certAt = System.currentTimeMillis();
            u.existAuth = 2;
            return ok("msg", "提交成功，等待审核");
        });

        // ---- profile
        s.on("/api/user/user/getInfo", r -> ok("result", st.userMap(r.user, false)));
        s.on("/api/user/user/update", r -> {
            String nick = r.opt("nickName"), avatar = r.opt("avatar");
            if (nick == null && avatar == null) throw fail("参数错误");
            if (nick != null) {
                if (empty(nick)) throw fail("昵称不能为空");
                r.user.nickname = nick.trim();
                r.user.changeName = 1;
            }
            if (avatar != null) r.user.avatar = avatar;
            r.user.updateTime = State.now();
            return ok("msg", "修改成功");
        });
        s.on("/api/user/user/updateChatOrSign", r -> {
            String chat = r.opt("chatNumber"), sign = r.opt("personalSign");
            if (chat == null && sign == null) throw fail("参数错误");
            if (chat != null) {
                if (r.user.changeChat == 1) throw fail("只允许修改一次号码");
                if (empty(chat)) throw fail("号码不能为空");
                User o = st.byChat(chat.trim());
                if (o != null && o != r.user) throw fail("该号码已被占用");
                r.user.chatNumber = chat.trim();
                r.user.changeChat = 1;
            }
            if (sign != null) r.user.personalSign = sign;
            return ok("msg", "修改成功");
        });
        s.on("/api/user/user/updatePayPassword", r -> {
            String pwd = r.str("payPassword"), old = r.opt("oldPass");
            if (!pwd.matches("\\d{6}")) throw fail("支付密码必须为6位数字");
            if (old == null && r.user.payPassword != null) throw fail("您已设置过支付密码");
            if (old != null && (r.user.payPassword == null || !r.user.payPassword.equals(old))) throw fail("原支付密码错误");
            r.user.payPassword = pwd;
            return ok("msg", old == null ? "支付密码设置成功" : "支付密码修改成功");
        });
        s.on("/api/user/user/retSetPayPwd", r -> {
            String phone = r.str("phone").trim(), pwd = r.str("password");
            if (!phone.equals(r.user.phone)) throw fail("手机号与当前账号不符");
            if (!pwd.matches("\\d{6}")) throw fail("支付密码必须为6位数字");
            st.useCaptcha(phone, 2, r.opt("captcha"));
            r.user.payPassword = pwd;
            return ok("msg", "支付密码重置成功");
        });
        s.on("/api/user/user/updateLock", r -> {
            if (empty(r.opt("lock"))) throw fail("请绘制手势密码");
            r.user.lock = r.opt("lock");
            return ok("msg", "手势密码设置成功");
        });
        s.on("/api/user/user/closeLock", r -> {
            r.user.lock = null;
            return ok("msg", "手势密码已关闭");
        });
        s.on("/api/user/user/cleanLock", r -> {
            String phone = r.opt("phone");
            if (phone != null || r.opt("captcha") != null) {
                if (phone == null || !phone.trim().equals(r.user.phone)) throw fail("手机号与当前账号不符");
                st.useCaptcha(r.user.phone, 4, r.opt("captcha"));
            }
            r.user.lock = null;
            return ok("msg", "手势密码已清除");
        });
        s.on("/api/user/user/feedback", r -> {
            if (empty(r.opt("content"))) throw fail("反馈内容不能为空");
            r.i("type");
            return ok("msg", "感谢您的反馈");
        });
        s.on("/api/user/user/report", r -> {
            if (empty(r.opt("content"))) throw fail("举报内容不能为空");
            st.user(r.i("userId"));
            return ok("msg", "举报已提交");
        });
        s.on("/api/user/user/shareCard", r -> {
            User card = st.user(r.i("id"));
            int source = r.i("source"), to = r.i("fromId");
            if (source == 1) {
                if (!st.friends(r.user, st.user(to))) throw new Fail("501", "对方不是你的好友");
            } else if (source == 2) {
                st.member(st.group(to), r.user);
            } else throw fail("参数错误");
            st.imChat(r.user, source, to, "CardMsg", m("id", String.valueOf(card.id), "userId", String.valueOf(r.user.id),
                    "chatNumber", card.chatNumber, "nickname", card.nickname, "avatar", card.avatar));
            return ok("msg", "分享成功");
        });

        // ---- settings
        s.on("/api/user/setting/getSetting", r -> {
            User u = r.user;
            return ok("result", m("id", u.id, "userId", u.id, "addAuth", u.addAuth, "phone", u.phoneWay, "group", u.groupWay,
                    "qrcode", u.qrcodeWay, "card", u.cardWay, "updateTime", u.settingTime));
        });
        s.on("/api/user/setting/update", r -> {
            int[] v = {r.i("addAuth"), r.i("phone"), r.i("group"), r.i("qrcode"), r.i("card")};
            for (int x : v) if (x != 1 && x != 2) throw fail("参数错误");
            User u = r.user;
            u.addAuth = v[0]; u.phoneWay = v[1]; u.groupWay = v[2]; u.qrcodeWay = v[3]; u.cardWay = v[4];
            u.settingTime = State.now();
            return ok("msg", "设置成功");
        });

        // ---- content from data.json
        s.pub("/api/user/sysSetting/getUserClause", r -> {
            JsonObject c = st.cfgO("clauses").getAsJsonObject(String.valueOf(r.i("type")));
            if (c == null) throw fail("条款不存在");
            return ok("result", m("type", r.i("type"), "title", c.get("title").getAsString(), "content", c.get("content").getAsString()));
        });
        s.on("/api/user/sysSetting/userHelp", r -> ok("result", st.cfg.get("help")));
        s.on("/api/user/sysSetting/about", r -> ok("result", st.cfg.get("about")));
        s.pub("/api/user/sysSetting/getEdition", r -> {
            JsonObject v = st.cfgO("version").deepCopy();
            v.addProperty("url", State.abs(r.host, v.get("url").getAsString()));
            return ok("result", v);
        });
        s.on("/api/user/sysSetting/getStaff", r -> ok("result", m("id", st.staff.id, "userName", st.staff.nickname, "avatar", st.staff.avatar)));
        s.on("/api/user/sysSetting/getVip", r -> ok("result", jump(r.host, st.cfgO("vip"))));
        s.on("/api/user/sysSetting/getJump", r -> {
            Integer type = r.optInt("type");
            List<Object> all = new ArrayList<>();
            for (JsonElement e : st.cfg.getAsJsonArray("jumps")) {
                if (type == null) all.add(jump(r.host, e.getAsJsonObject()));
                else if (e.getAsJsonObject().get("type").getAsInt() == type) return ok("result", jump(r.host, e.getAsJsonObject()));
            }
            if (type != null) throw fail("暂无该链接");
            return ok("result", all);
        });
        s.on("/api/user/sysSetting/getPaySetting", r -> ok("result", st.cfg.get("paySetting")));

        // ---- invites (from the register inviteCode relation)
        s.on("/api/user/invite/list", r -> {
            List<Object> list = new ArrayList<>();
            for (User u : st.users.values()) {
                if (u.inviterId != null && u.inviterId == r.user.id)
                    list.add(m("id", u.id, "avatar", u.avatar, "nickname", u.nickname, "phone", u.phone, "createTime", u.createTime));
            }
            int earned = 0;
            for (State.Award a : st.awards) if (a.userId == r.user.id && a.explain.startsWith("邀请好友")) earned += a.changeScore;
            return ok("data", m("count", String.valueOf(earned), "number", list.size(), "list", list));
        });
        s.on("/api/user/invite/family", r -> {
            int status = r.i("status");
            List<Object> list = new ArrayList<>();
            for (User u : st.users.values()) {
                if (u.inviterId == null || u.inviterId != r.user.id || (u.existAuth == 1) != (status == 1)) continue;
                list.add(m("id", u.id, "nickname", u.nickname, "phone", u.phone, "createTime", u.createTime, "existAuth", u.existAuth));
            }
            return ok("result", list);
        });
        s.on("/api/user/invite/reward", r -> {
            List<Object> list = new ArrayList<>();
            for (int i = st.awards.size() - 1; i >= 0; i--) {
                State.Award a = st.awards.get(i);
                if (a.userId == r.user.id)
                    list.add(m("id", a.id, "explain", a.explain, "type", a.type, "changeScore", a.changeScore, "createTime", State.fmt(a.time)));
            }
            return ok("result", list);
        });

        // ---- friends
        s.on("/api/user/friend/searchUser", r -> {
            String key = r.str("name").trim();
            for (User u : st.users.values()) {
                if (key.equals(u.chatNumber) || (key.equals(u.phone) && (u.phoneWay == 1 || u == r.user)))
                    return ok("user", m("id", u.id, "nickname", u.nickname, "phone", u.phone, "avatar", u.avatar, "chatNumber", u.chatNumber));
            }
            throw fail("用户不存在");
        });
        s.on("/api/user/friend/findByPhone", r -> {
            Set<String> phones = new HashSet<>(Arrays.asList(r.str("phone").split("\\s*,\\s*")));
            List<Object> list = new ArrayList<>();
            for (User u : st.users.values()) {
                if (u != r.user && u.phoneWay == 1 && phones.contains(u.phone))
                    list.add(m("id", u.id, "nickname", u.nickname, "phone", u.phone, "avatar", u.avatar));
            }
            return ok("result", list);
        });
        s.on("/api/user/friend/addFriend", r -> {
            User me = r.user, t = st.user(r.i("userId"));
            int source = r.i("scource");
            if (t == me) throw fail("不能添加自己为好友");
            if (st.friends(me, t)) throw fail("对方已是你的好友");
            if (empty(r.opt("message"))) throw fail("请输入申请理由");
            if (t.black.contains(me.id)) throw fail("对方拒绝添加你为好友");
            int way = source == 1 ? t.phoneWay : source == 2 ? t.qrcodeWay : source == 3 ? t.cardWay : source == 4 ? t.groupWay : 0;
            if (way == 0) throw fail("参数错误");
            if (way != 1) throw fail("对方已关闭该添加方式");
            FriendReq q = null;
            for (FriendReq x : st.friendReqs.values()) if (x.userId == me.id && x.targetId == t.id) q = x;
            if (q == null) {
                q = new FriendReq();
                q.id = st.next(); q.userId = me.id; q.targetId = t.id;
                st.friendReqs.put(q.id, q);
            }
            q.message = r.opt("message"); q.remark = r.opt("remark") == null ? "" : r.opt("remark");
            q.source = source; q.status = 1; q.time = System.currentTimeMillis();
            if (t.addAuth == 2) {
                agree(st, q);
                st.imSystem(t.id, me.id, "RequestMsg", m("mode", 1));
                return ok("msg", "已添加为好友");
            }
            st.imSystem(t.id, me.id, "RequestMsg", m("mode", 1));
            return ok("msg", "好友申请已发送");
        });
        s.on("/api/user/friend/getFriendRequest", r -> {
            Integer status = r.optInt("status");
            List<FriendReq> qs = new ArrayList<>(st.friendReqs.values());
            qs.sort((a, b) -> Long.compare(b.time, a.time));
            List<Object> list = new ArrayList<>();
            for (FriendReq q : qs) {
                if (q.targetId != r.user.id || (status != null && q.status != status)) continue;
                User u = st.users.get(q.userId);
                list.add(m("id", q.id, "userId", u.id, "nickname", u.nickname, "avatar", u.avatar, "message", q.message,
                        "status", q.status, "source", q.source, "createTime", State.fmt(q.time)));
            }
            return ok("result", list);
        });
        s.on("/api/user/friend/agreeFriend", r -> {
            FriendReq q = myRequest(st, r);
            agree(st, q);
            // The requester hears of it as a contact notice from the accepter, so his Contacts reload.
            String extra = BackendServer.GSON.toJson(m("sourceUserNickname", r.user.nickname));
            st.push(q.userId, "private", String.valueOf(r.user.id), r.user.id, "RC:ContactNtf",
                    BackendServer.GSON.toJson(m("operation", "AcceptResponse", "extra", extra)), st.token(), System.currentTimeMillis());
            return ok("msg", "已添加为好友");
        });
        s.on("/api/user/friend/disagreeFriend", r -> {
            FriendReq q = myRequest(st, r);
            q.status = 3;
            return ok("msg", "已拒绝");
        });
        s.on("/api/user/friend/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, String> e : r.user.friends.entrySet()) {
                User u = st.users.get(e.getKey());
                list.add(m("userId", u.id, "nickname", u.nickname, "avatar", u.avatar, "remark", e.getValue(),
                        "personalSign", u.personalSign, "chatNumber", u.chatNumber, "phone", u.phone));
            }
            return ok("list", list);
        });
        s.on("/api/user/friend/remark", r -> {
            User t = st.user(r.i("userId"));
            if (!r.user.friends.containsKey(t.id)) throw new Fail("501", "对方不是你的好友");
            r.user.friends.put(t.id, r.opt("remark") == null ? "" : r.opt("remark").trim());
            return ok("msg", "备注修改成功");
        });
        s.on("/api/user/friend/delFriend", r -> {
            User t = st.user(r.i("userId"));
            if (!r.user.friends.containsKey(t.id) && !t.friends.containsKey(r.user.id)) throw new Fail("501", "对方不是你的好友");
            r.user.friends.remove(t.id);
            t.friends.remove(r.user.id);
            return ok("msg", "已删除好友");
        });
        s.on("/api/user/friend/checkFriend", r -> {
            User t = st.user(r.i("userId"));
            if (!st.friends(r.user, t)) throw new Fail("501", "对方不是你的好友");
            if (t.black.contains(r.user.id)) throw new Fail("502", "消息已发出，但被对方拒收了");
            return ok("msg", "是好友");
        });

        // ---- blacklist
        s.on("/api/user/blacklist/addBlacklist", r -> {
            User t = st.user(r.i("userId"));
            if (t == r.user) throw fail("不能将自己加入黑名单");
            r.user.black.add(t.id);
            return ok("msg", "已加入黑名单");
        });
        s.on("/api/user/blacklist/removeBlacklist", r -> {
            if (!r.user.black.remove(r.i("userId"))) throw fail("该用户不在黑名单中");
            return ok("msg", "已移出黑名单");
        });
        s.on("/api/user/blacklist/getBlacklist", r -> {
            List<Object> list = new ArrayList<>();
            for (int id : r.user.black) {
                User u = st.users.get(id);
                list.add(m("userId", u.id, "nickname", u.nickname, "avatar", u.avatar));
            }
            return ok("data", list);
        });

    }

    private static FriendReq myRequest(State st, BackendServer.Req r) throws Fail {
        FriendReq q = st.friendReqs.get(r.i("id"));
        if (q == null || q.targetId != r.user.id) throw fail("好友申请不存在");
        if (q.status != 1) throw fail("该申请已处理");
        return q;
    }

    private static void agree(State st, FriendReq q) {
        User a = st.users.get(q.userId), b = st.users.get(q.targetId);
        q.status = 2;
        a.friends.put(b.id, q.remark == null ? "" : q.remark);
        if (!b.friends.containsKey(a.id)) b.friends.put(a.id, "");
        for (FriendReq x : st.friendReqs.values()) if (x.userId == b.id && x.targetId == a.id && x.status == 1) x.status = 2;
    }

    private static JsonObject jump(String host, JsonObject o) {
        JsonObject j = o.deepCopy();
        j.addProperty("url", State.abs(host, o.get("url").getAsString()));
        return j;
    }
}
