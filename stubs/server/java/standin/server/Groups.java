// Stand-in for the AllChat app's backend (not the real server): groups, members, roles, mutes, invitations, group settings.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.BackendServer.Fail;
import standin.server.BackendServer.Req;
import standin.server.State.Group;
import standin.server.State.GroupReq;
import standin.server.State.Member;
import standin.server.State.User;

import static standin.server.State.empty;
import static standin.server.State.fail;
import static standin.server.State.m;
import static standin.server.State.ok;

final class Groups {
    private Groups() {}

    static void routes(BackendServer s) {
        State st = s.st;
        final String G = "/api/user/group/group/";

        s.on(G + "createGroup", r -> {
            String name = r.opt("createGroup");
            if (empty(name)) throw fail("请输入群名称");
            Set<Integer> ids = ids(r.opt("users"));
            ids.remove(r.user.id);
            if (ids.isEmpty()) throw fail("请选择群成员");
            for (int id : ids) if (!st.friends(r.user, st.user(id))) throw new Fail("501", "只能邀请好友加入群聊");
            Group g = new Group();
            g.id = st.next(); g.ownerId = r.user.id; g.name = name.trim();
            g.avatar = r.opt("avatar") == null ? "" : r.opt("avatar");
            g.createTime = g.settingTime = State.now();
            st.addMember(g, r.user.id, 0);
            for (int id : ids) st.addMember(g, id, 2);
            st.groups.put(g.id, g);
            return ok("msg", "创建成功", "id", g.id, "result", groupMap(g, r.user));
        });
        s.on(G + "showGroupByUser", r -> {
            List<Object> list = new ArrayList<>();
            for (Group g : st.groups.values()) if (g.members.containsKey(r.user.id)) list.add(groupMap(g, r.user));
            return ok("list", list);
        });
        s.on(G + "getGroupById", r -> {
            Group g = st.group(r.i("groupId"));
            st.member(g, r.user);
            List<Object> list = new ArrayList<>();
            for (int role = 0; role <= 2; role++)
                for (Member mb : g.members.values()) if (mb.role == role) list.add(memberMap(st, mb));
            return ok("result", list);
        });
        s.on(G + "getManage", r -> {
            Group g = st.group(r.i("groupId"));
            st.member(g, r.user);
            List<Object> list = new ArrayList<>();
            for (Member mb : g.members.values()) if (mb.role == 1) list.add(memberMap(st, mb));
            return ok("result", list);
        });
        s.on(G + "getUserByGroup", r -> {
            Group g = st.group(r.i("groupId"));
            st.member(g, r.user);
            Member mb = g.members.get(r.i("userId"));
            if (mb == null) throw fail("该用户不在群中");
            return ok("result", memberMap(st, mb));
        });
        s.on(G + "updateInfo", r -> {
            Group g = st.group(r.i("groupId"));
            Member me = st.member(g, r.user);
            String notice = r.opt("notice"), avatar = r.opt("avatar");
            if (notice != null && !notice.equals(g.notice) && me.role == 2 && g.groupInfo != 1) throw fail("群主已禁止群成员修改群资料");
            if (avatar != null && !avatar.equals(g.avatar) && me.role == 2 && g.groupInfo != 1) throw fail("群主已禁止群成员修改群资料");
            if (notice != null) g.notice = notice;
            if (avatar != null) g.avatar = avatar;
            return ok("msg", "修改成功");
        });
        s.on(G + "updateGroup", r -> {
            Group g = st.group(r.i("groupId"));
            Member me = st.member(g, r.user);
            String name = r.opt("name");
            if (empty(name)) throw fail("群名称不能为空");
            if (me.role == 2 && g.groupInfo != 1) throw fail("群主已禁止群成员修改群资料");
            g.name = name.trim();
            return ok("msg", "修改成功");
        });
        s.on(G + "updateNickname", r -> {
            Group g = st.group(r.i("groupId"));
            Member me = st.member(g, r.user);
            if (empty(r.opt("nickname"))) throw fail("昵称不能为空");
            me.nickname = r.opt("nickname").trim();
            return ok("msg", "修改成功");
        });
        s.on(G + "updateManage", r -> {
            Group g = st.group(r.i("groupId"));
            if (st.member(g, r.user).role != 0) throw fail("只有群主可以设置管理员");
            int role = r.i("role");
            if (role != 1 && role != 2) throw fail("参数错误");
            Set<Integer> ids = ids(r.opt("userId"));
            if (ids.isEmpty()) throw fail("还未选择管理员");
            for (int id : ids) {
                Member mb = g.members.get(id);
                if (mb == null) throw fail("该用户不在群中");
                if (mb.role == 0) throw fail("不能修改群主的身份");
            }
            for (int id : ids) g.members.get(id).role = role;
            return ok("msg", role == 1 ? "已设为管理员" : "已取消管理员");
        });
        s.on(G + "kickGroup", r -> {
            Group g = st.group(r.i("groupId"));
            Member me = st.member(g, r.user);
            Member t = g.members.get(r.i("userId"));
            if (t == null) throw fail("该用户不在群中");
            if (t == me || me.role == 2 || t.role <= me.role) throw fail("无权移除该成员");
            g.members.remove(t.userId);
            return ok("msg", "已移出群聊");
        });
        s.on(G + "quitGroup", r -> {
            Group g = st.group(r.i("groupId"));
            if (st.member(g, r.user).role == 0) throw fail("群主不能退出群聊，请先转让群主或解散该群");
            g.members.remove(r.user.id);
            return ok("msg", "已退出群聊");
        });
        s.on(G + "transferGroup", r -> {
            Group g = st.group(r.i("groupId"));
            Member me = st.member(g, r.user);
            if (me.role != 0) throw fail("只有群主可以转让群");
            Member t = g.members.get(r.i("userId"));
            if (t == null) throw fail("该用户不在群中");
            if (t == me) throw fail("不能转让给自己");
            t.role = 0;
            me.role = 2;
            g.ownerId = t.userId;
            return ok("msg", "群主已转让");
        });
        s.on(G + "dismissGroup", r -> {
            Group g = st.group(r.i("groupId"));
            if (st.member(g, r.user).role != 0) throw fail("只有群主可以解散群");
            st.groups.remove(g.id);
            st.groupReqs.values().removeIf(q -> q.groupId == g.id);
            return ok("msg", "群已解散");
        });
        s.on(G + "groupQrcode", r -> {
            Group g = st.groups.get(r.i("groupId"));
            if (g == null) throw fail("该群不存在或已解散");
            if (g.qrcode != 1) throw fail("该群已关闭扫码入群");
            if (g.members.containsKey(r.user.id)) throw fail("你已在该群中");
            st.addMember(g, r.user.id, 2);
            return ok("msg", "加群成功");
        });
        s.on(G + "checkGroup", r -> {
            Group g = st.group(r.i("groupId"));
            Member me = st.member(g, r.user);
            if (me.muteEnd > System.currentTimeMillis()) throw new Fail("502", "你已被禁言");
            if (g.prohibit == 1 && me.role == 2) throw new Fail("502", "全员禁言中");
            return ok("msg", "在群中");
        });

        // ---- mutes
        final String M = "/api/user/group/member/";
        s.on(M + "getList", r -> {
            Group g = st.group(r.i("groupId"));
            st.member(g, r.user);
            List<Object> list = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Member mb : g.members.values()) if (mb.muteEnd > now) list.add(m("userId", mb.userId, "time", State.fmt(mb.muteEnd)));
            return ok("result", m("code", 0, "members", list));
        });
        s.on(M + "add", r -> {
            Group g = st.group(r.i("groupId"));
            Member t = target(st, g, r);
            int minute = r.i("minute");
            if (minute <= 0 || minute > 43199) throw fail("禁言时长不正确");
            t.muteEnd = System.currentTimeMillis() + minute * 60_000L;
            return ok("msg", "已禁言");
        });
        s.on(M + "remove", r -> {
            Group g = st.group(r.i("groupId"));
            Member t = target(st, g, r);
            t.muteEnd = 0;
            return ok("msg", "已解除禁言");
        });

        // ---- invitations and join requests
        final String R = "/api/user/group/request/";
        s.on(R + "addGroupRequest", r -> {
            Group g = st.group(r.i("groupId"));
            Member me = st.member(g, r.user);
            if (me.role == 2 && g.invite != 1) throw fail("群主已禁止群成员邀请好友");
            boolean direct = me.role != 2 || g.inviteConfirm != 1;
            int n = 0;
            for (int id : ids(r.opt("users"))) {
                User u = st.user(id);
                if (g.members.containsKey(u.id)) continue;
                if (!st.friends(r.user, u)) throw new Fail("501", "只能邀请好友加入群聊");
                n++;
                if (direct) { st.addMember(g, u.id, 2); continue; }
                boolean pending = false;
                for (GroupReq q : st.groupReqs.values()) pending |= q.groupId == g.id && q.fromId == u.id && q.status == 1;
                if (pending) continue;
                GroupReq q = new GroupReq();
                q.id = st.next(); q.groupId = g.id; q.userId = r.user.id; q.fromId = u.id; q.time = System.currentTimeMillis();
                st.groupReqs.put(q.id, q);
            }
            if (n == 0) throw fail("所选好友已在群中");
            if (!direct) {
                for (Member mb : g.members.values()) if (mb.role != 2) st.imSystem(mb.userId, r.user.id, "RequestMsg", m("mode", 2));
            }
            return ok("msg", direct ? "已将好友拉进群" : "已发送入群邀请，等待确认");
        });
        s.on(R + "getGroupRequest", r -> {
            Integer status = r.optInt("status");
            List<Object> list = new ArrayList<>();
            List<GroupReq> qs = new ArrayList<>(st.groupReqs.values());
            qs.sort((a, b) -> Long.compare(b.time, a.time));
            for (GroupReq q : qs) {
                Group g = st.groups.get(q.groupId);
                Member me = g == null ? null : g.members.get(r.user.id);
                if (me == null || me.role == 2 || (status != null && q.status != status)) continue;
                list.add(m("id", q.id, "status", q.status, "userName", st.users.get(q.userId).nickname,
                        "fromName", st.users.get(q.fromId).nickname, "groupName", g.name, "groupId", g.id,
                        "userId", q.userId, "fromId", q.fromId, "createTime", State.fmt(q.time)));
            }
            return ok("result", list);
        });
        s.on(R + "updateGroupRequest", r -> {
            GroupReq q = st.groupReqs.get(r.i("id"));
            int status = r.i("status");
            if (q == null) throw fail("入群申请不存在");
            Group g = st.group(q.groupId);
            if (st.member(g, r.user).role == 2) throw fail("只有群主或管理员可以审核");
            if (q.status != 1) throw fail("该申请已处理");
            if (status != 2 && status != 3) throw fail("参数错误");
            q.status = status;
            if (status == 2 && !g.members.containsKey(q.fromId)) st.addMember(g, q.fromId, 2);
            return ok("msg", status == 2 ? "已同意" : "已拒绝");
        });

        // ---- group settings
        s.on("/api/user/group/setting/getInfo", r -> {
            Group g = st.group(r.i("groupId"));
            st.member(g, r.user);
            return ok("data", m("id", g.id, "groupId", g.id, "prohibit", g.prohibit, "groupInfo", g.groupInfo, "wheat", g.wheat,
                    "invite", g.invite, "qrcode", g.qrcode, "inviteConfirm", g.inviteConfirm, "userInfo", g.userInfo, "updateTime", g.settingTime));
        });
        s.on("/api/user/group/setting/update", r -> {
            Group g = st.group(r.i("groupId"));
            if (st.member(g, r.user).role != 0) throw fail("只有群主可以修改群设置");
            int[] v = {r.i("prohibit"), r.i("groupInfo"), r.i("wheat"), r.i("invite"), r.i("qrcode"), r.i("inviteConfirm"), r.i("userInfo")};
            for (int x : v) if (x != 1 && x != 2) throw fail("参数错误");
            g.prohibit = v[0]; g.groupInfo = v[1]; g.wheat = v[2]; g.invite = v[3]; g.qrcode = v[4]; g.inviteConfirm = v[5]; g.userInfo = v[6];
            g.settingTime = State.now();
            return ok("msg", "设置成功");
        });
    }

    /** The member a mute change is aimed at: the owner may mute anyone but himself, a manager only normal members. */
    private static Member target(State st, Group g, Req r) throws Fail {
        Member me = st.member(g, r.user);
        Member t = g.members.get(r.i("userId"));
        if (t == null) throw fail("该用户不在群中");
        if (t == me || me.role == 2 || t.role <= me.role) throw fail("无权对该成员禁言");
        return t;
    }

    static Set<Integer> ids(String csv) throws Fail {
        Set<Integer> ids = new LinkedHashSet<>();
        if (csv == null) return ids;
        try {
            for (String x : csv.split(",")) if (!x.trim().isEmpty()) ids.add(Integer.parseInt(x.trim()));
        } catch (NumberFormatException e) {
            throw fail("参数错误");
        }
        return ids;
    }

    private static Map<String, Object> groupMap(Group g, User me) {
        Member mb = g.members.get(me.id);
        return m("id", g.id, "name", g.name, "avatar", g.avatar, "notice", g.notice, "membership", g.members.size(),
                "role", mb == null ? 2 : mb.role, "ownerId", g.ownerId, "createTime", g.createTime);
    }

    private static Map<String, Object> memberMap(State st, Member mb) {
        User u = st.users.get(mb.userId);
        return m("userId", u.id, "nickname", u.nickname, "groupNickname", mb.nickname, "avatar", u.avatar, "role", mb.role,
                "chatNumber", u.chatNumber, "personalSign", u.personalSign);
    }
}
