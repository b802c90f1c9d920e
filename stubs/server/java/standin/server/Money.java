// Stand-in for the AllChat app's backend (not the real server): wallet, recharge orders, withdrawals, cards, bills, red envelopes, transfers, score, VIP.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.BackendServer.Fail;
import standin.server.BackendServer.Req;
import standin.server.State.Bill;
import standin.server.State.Envelope;
import standin.server.State.Grab;
import standin.server.State.Transfer;
import standin.server.State.User;

import static standin.server.State.empty;
import static standin.server.State.fail;
import static standin.server.State.m;
import static standin.server.State.money;
import static standin.server.State.ok;
import static standin.server.State.r2;

final class Money {
    private Money() {}

    static void routes(BackendServer s) {
        State st = s.st;

        // ---- settings from data.json
        s.on("/api/user/transfer/getSetting", r -> ok("result", st.cfg.get("transferSetting")));
        s.on("/api/user/cash/getCash", r -> ok("result", st.cfg.get("cashSetting")));

        // ---- recharge: an order stays unpaid until the payment provider's notice (BackendServer.notifyPaid, given only by tests)
        s.on("/api/user/order/pay", r -> {
            double amount = r.opt("amount") == null ? 0 : r.d("amount");
            if (amount <= 0) throw fail("请输入充值金额");
            State.Order o = new State.Order();
            o.id = st.next(); o.userId = r.user.id; o.amount = r2(amount); o.time = System.currentTimeMillis();
            st.orders.put(o.id, o);
            return ok("id", o.id, "result", m("id", o.id, "amount", o.amount, "status", o.status, "createTime", State.fmt(o.time)));
        });
        s.on("/api/user/pay/wechatPay", r -> {
            State.Order o = order(st, r);
            JsonObject w = st.cfgO("wechatPay");
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // The sign field is only a random token in upper case, not a signature computed over
            // the other fields with the merchant key. WeChat Pay's app-pay parameters need that
            // real signature, so these values cannot start a real WeChat payment.
            Map<String, Object> d = m("appid", w.get("appid").getAsString(), "noncestr", st.token(), "package", "Sign=WXPay",
                    "partnerid", w.get("partnerid").getAsString(), "prepayid", "wx" + o.id + ts, "sign", st.token().toUpperCase(), "timestamp", ts);
            return ok("data", BackendServer.GSON.toJson(d));
        });
        s.on("/api/user/pay/aliPay", r -> {
            State.Order o = order(st, r);
            String biz = BackendServer.GSON.toJson(m("out_trade_no", String.valueOf(o.id), "total_amount", money(o.amount),
                    "subject", "零钱充值", "product_code", "QUICK_MSECURITY_PAY"));
            // The order string sets sign_type=RSA2 but has no sign parameter. Alipay's app-pay
            // order string must carry an RSA2 signature, so a real Alipay client would not accept
            // this one.
            return ok("data", "app_id=" + st.cfgO("alipay").get("app_id").getAsString() + "&biz_content=" + biz
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + State.now() + "&version=1.0");
        });
        s.on("/api/user/pay/payTest", r -> {
            State.Order o = order(st, r);
            r.i("type");
            if (o.status != 1) throw fail("订单未支付，请先完成支付");
            return ok("msg", "订单已支付");
        });

        // ---- withdrawals
        s.on("/api/user/cash/add", r -> {
            User u = r.user;
            double amount = r2(r.d("amount"));
            int type = r.i("type"), fromId = r.i("fromId");
            if (type == 1) {
                State.Card c = st.cards.get(fromId);
                if (c == null || c.userId != u.id) throw fail("未选择银行卡");
            } else if (type == 2) {
                State.Alipay a = st.alipays.get(fromId);
                if (a == null || a.userId != u.id) throw fail("未选择支付宝账号");
            } else throw fail("参数错误");
            st.checkPay(u, r.opt("payPassword"));
            if (amount < st.cfgD("withdrawMin")) throw fail("提现金额不能小于" + money(st.cfgD("withdrawMin")).replace(".00", "") + "元");
            double rate = -1;
            if (amount <= st.cfgD("withdrawMin")) rate = 1;
            else for (JsonElement e : st.cfg.getAsJsonArray("cashSetting")) {
                JsonObject t = e.getAsJsonObject();
                if (amount < t.get("amount").getAsDouble()) { rate = Double.parseDouble(t.get("cost").getAsString().replace("%", "")); break; }
            }
            if (rate < 0) throw fail("超出单笔提现上限");
            double fee = r2(Math.max(st.cfgD("withdrawMinFee"), amount * rate / 100));
            if (u.balance < amount + fee) throw fail("余额不足");
            u.balance = r2(u.balance - amount - fee);
            st.bill(u, 2, 5, amount + fee, type == 1 ? "提现-银行卡" : "提现-支付宝", "含手续费¥" + money(fee), null);
            return ok("msg", "提现申请已提交", "result", m("amount", amount, "fee", fee, "balance", u.balance));
        });

        // ---- bank cards and alipay accounts
        s.on("/api/user/bank/list", r -> {
            List<Object> list = new ArrayList<>();
            for (State.Card c : st.cards.values())
                if (c.userId == r.user.id) list.add(m("id", c.id, "name", c.name, "cardNo", c.cardNo, "bankName", c.bankName));
            return ok("result", list);
        });
        s.on("/api/user/bank/bindBank", r -> {
            String name = r.opt("name"), no = r.opt("cardNo");
            if (empty(name)) throw fail("请输入持卡人姓名");
            if (empty(no)) throw fail("请输入银行卡号");
            st.checkPay(r.user, r.opt("payPassword"));
            JsonObject bin = s.bankBin(no.trim());
            if (bin == null) throw fail("无效银行卡");
            if (!"DC".equals(bin.get("cardType").getAsString())) throw fail("不支持信用卡");
            for (State.Card c : st.cards.values()) if (c.userId == r.user.id && c.cardNo.equals(no.trim())) throw fail("该银行卡已绑定过");
            State.Card c = new State.Card();
            c.id = st.next(); c.userId = r.user.id; c.name = name.trim(); c.cardNo = no.trim(); c.bankName = bin.get("name").getAsString();
            st.cards.put(c.id, c);
            return ok("msg", "绑定成功");
        });
        s.on("/api/user/account/list", r -> {
            List<Object> list = new ArrayList<>();
            for (State.Alipay a : st.alipays.values()) if (a.userId == r.user.id) list.add(m("id", a.id, "name", a.name, "uin", a.uin));
            return ok("result", list);
        });
        s.on("/api/user/account/add", r -> {
            String name = r.opt("name"), uin = r.opt("uin");
            if (empty(name) || empty(uin)) throw fail("请输入姓名和支付宝账号");
            for (State.Alipay a : st.alipays.values())
                if (a.userId == r.user.id && a.uin.equals(uin.trim()) && a.name.equals(name.trim())) throw fail("该支付宝账号已绑定");
            State.Alipay a = new State.Alipay();
            a.id = st.next(); a.userId = r.user.id; a.name = name.trim(); a.uin = uin.trim();
            st.alipays.put(a.id, a);
            return ok("msg", "绑定成功");
        });
        s.on("/api/user/account/del", r -> {
            State.Alipay a = st.alipays.get(r.i("id"));
            if (a == null || a.userId != r.user.id) throw fail("支付宝账号不存在");
            st.alipays.remove(a.id);
            return ok("msg", "已删除");
        });

        // ---- bills
        s.on("/api/user/bills/getTime", r -> {
            Map<String, double[]> months = new LinkedHashMap<>();
            for (Bill b : mine(st, r.user)) {
                double[] v = months.computeIfAbsent(State.fmt(b.time).substring(0, 7), k -> new double[2]);
                if (b.type == 2) v[1] += b.amount; else v[0] += b.amount;
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, double[]> e : months.entrySet())
                list.add(m("time", e.getKey(), "income", r2(e.getValue()[0]), "expenditure", r2(e.getValue()[1])));
            return ok("result", list);
        });
        s.on("/api/user/bills/list", r -> {
            String time = r.opt("time");
            int page = Math.max(1, r.i("pageNumber")), size = r.i("pageSize");
            if (size <= 0) size = 10;
            List<Object> rows = new ArrayList<>();
            for (Bill b : mine(st, r.user)) {
                if (!empty(time) && !State.fmt(b.time).startsWith(time.trim())) continue;
                rows.add(m("id", b.id, "type", b.type, "source", b.source, "amount", b.amount, "explain", b.explain,
                        "content", b.content, "avatar", State.abs(r.host, b.avatar), "createTime", State.fmt(b.time)));
            }
            int from = Math.min(rows.size(), (page - 1) * size), to = Math.min(rows.size(), from + size);
            boolean last = to >= rows.size();
            return ok("result", m("list", rows.subList(from, to), "lastPage", last, "isLastPage", last, "pageNum", page,
                    "pageSize", size, "total", rows.size(), "pages", (rows.size() + size - 1) / size));
        });
        s.on("/api/user/bills/clearBills", r -> {
            st.bills.removeIf(b -> b.userId == r.user.id);
            r.user.recordsClearedAt = System.currentTimeMillis();
            return ok("msg", "账单已清除");
        });

        // ---- red envelopes
        final String P = "/api/user/redPacket/";
        s.on(P + "payRedPacket", r -> {
            User u = r.user;
            double amount = r.d("amount");
            int source = r.i("source"), fromId = r.i("fromId"), number = r.i("number"), type = r.i("type");
            st.checkPay(u, r.opt("payPassword"));
            long cents = Math.round(amount * 100);
            if (cents <= 0) throw fail("红包金额必须大于0");
            if (number < 1) throw fail("红包个数至少为1个");
            if (type != 1 && type != 2) throw fail("参数错误");
            if (cents < number) throw fail("单个红包金额不能低于0.01元");
            if (source == 1) {
                if (number != 1) throw fail("私聊红包只能发1个");
                User t = st.user(fromId);
                if (!st.friends(u, t)) throw new Fail("501", "对方不是你的好友");
                double limit = st.cfgO("transferSetting").get("redLimit").getAsDouble();
                if (cents > Math.round(limit * 100)) throw fail("单个红包金额不能超过" + money(limit) + "元");
            } else if (source == 2) {
                st.member(st.group(fromId), u);
            } else throw fail("参数错误");
            if (Math.round(u.balance * 100) < cents) throw fail("余额不足");
            Envelope e = new Envelope();
            e.id = st.next(); e.senderId = u.id; e.source = source; e.fromId = fromId; e.number = number; e.type = type;
            e.remark = r.opt("remark") == null ? "" : r.opt("remark"); e.cents = cents; e.time = System.currentTimeMillis();
            split(st, e);
            st.envelopes.put(e.id, e);
            u.balance = r2(u.balance - cents / 100.0);
            st.bill(u, 2, 3, cents / 100.0, "发红包", e.remark, null);
            st.imChat(u, source, fromId, "RedMsg", m("id", String.valueOf(e.id), "content", e.remark,
                    "userId", String.valueOf(u.id), "nickname", u.nickname));
            return ok("msg", "红包已发出", "result", m("id", e.id, "balance", u.balance));
        });
        s.on(P + "checkRedPacket", r -> {
            Envelope e = envelope(st, r);
            return ok("result", m("isRob", grabOf(e, r.user.id) != null ? "1" : "0", "isRed", e.left.isEmpty() ? "0" : "1", "type", e.type));
        });
        s.on(P + "robRedPacket", r -> {
            Envelope e = envelope(st, r);
            User u = r.user;
            if (e.source == 1 && e.fromId != u.id) throw fail("该红包只有对方可以领取");
            if (grabOf(e, u.id) != null) throw fail("已领取过");
            if (e.left.isEmpty()) throw fail(e.refunded ? "该红包已过期" : "手慢了，红包派完了");
            Grab g = new Grab();
            g.userId = u.id; g.cents = e.left.remove(0); g.time = System.currentTimeMillis();
            e.grabs.add(g);
            if (e.left.isEmpty() && e.type == 1 && e.number > 1) {
                Grab best = e.grabs.get(0);
                for (Grab x : e.grabs) if (x.cents > best.cents) best = x;
                best.lucky = 1;
            }
            User sender = st.users.get(e.senderId);
            u.balance = r2(u.balance + g.cents / 100.0);
            st.bill(u, 1, 3, g.cents / 100.0, "领取红包-来自" + st.shownName(u, sender), e.remark, null);
            return ok("msg", "领取成功", "result", detail(st, e, u, r.host));
        });
        s.on(P + "getRedInfo", r -> ok("result", detail(st, envelope(st, r), r.user, r.host)));
        s.on(P + "payRedRecord", r -> {
            List<Object> list = new ArrayList<>();
            double sum = 0;
            for (Envelope e : st.envelopes.values()) {
                if (e.senderId != r.user.id || e.time <= r.user.recordsClearedAt) continue;
                sum += e.cents / 100.0;
                list.add(m("id", e.id, "type", e.type, "amount", e.cents / 100.0, "number", e.number, "createTime", State.fmt(e.time)));
            }
            Collections.reverse(list);
            return ok("data", m("money", r2(sum), "count", list.size(), "list", list));
        });
        s.on(P + "robRedRecord", r -> {
            List<Object> list = new ArrayList<>();
            double sum = 0;
            int lucky = 0;
            for (Envelope e : st.envelopes.values()) {
                Grab g = grabOf(e, r.user.id);
                if (g == null || g.time <= r.user.recordsClearedAt) continue;
                User sender = st.users.get(e.senderId);
                sum += g.cents / 100.0;
                lucky += g.lucky;
                list.add(m("id", e.id, "nickname", sender.nickname, "avatar", State.abs(r.host, sender.avatar), "amount", g.cents / 100.0,
                        "createTime", State.fmt(g.time), "lucky", g.lucky, "type", e.type));
            }
            Collections.reverse(list);
            return ok("data", m("money", r2(sum), "count", list.size(), "lucky", lucky, "list", list));
        });

        // ---- money transfers
        s.on("/api/user/transfer/transferAccount", r -> {
            User u = r.user, t = st.user(r.i("fromId"));
            double amount = r2(r.d("amount"));
            if (t == u) throw fail("不能给自己转账");
            if (!st.friends(u, t)) throw new Fail("501", "对方不是你的好友");
            st.checkPay(u, r.opt("payPassword"));
            if (amount <= 0) throw fail("转账金额必须大于0");
            JsonObject set = st.cfgO("transferSetting");
            if (amount > set.get("maxLimit").getAsDouble()) throw fail("单笔转账金额不能超过" + money(set.get("maxLimit").getAsDouble()) + "元");
            double fee = r2(Math.max(set.get("minFee").getAsDouble(), amount * Double.parseDouble(set.get("cost").getAsString()) / 100));
            if (u.balance < amount + fee - 1e-9) throw fail("余额不足");
            Transfer x = newTransfer(st, u, t, r.opt("remark"));
            x.amount = amount; x.fee = fee;
            u.balance = r2(u.balance - amount - fee);
            st.bill(u, 2, 2, amount + fee, "转账-转给" + st.shownName(u, t), "含手续费¥" + money(fee), null);
            st.imChat(u, 1, t.id, "TransferMsg", m("id", String.valueOf(x.id), "money", money(amount), "content", x.remark));
            return ok("msg", "转账成功", "result", m("id", x.id, "amount", amount, "fee", fee, "balance", u.balance));
        });
        s.on("/api/user/transfer/getInfo", r -> {
            Transfer x = transfer(st, r, false);
            return ok("result", m("id", x.id, "userId", x.userId, "fromId", x.fromId, "amount", x.amount, "fee", x.fee, "status", x.status,
                    "remark", x.remark, "createTime", State.fmt(x.time), "updateTime", x.updated == 0 ? "" : State.fmt(x.updated)));
        });
        s.on("/api/user/transfer/receive", r -> {
            Transfer x = receivable(st, r, false);
            x.status = 2;
            x.updated = System.currentTimeMillis();
            r.user.balance = r2(r.user.balance + x.amount);
            st.bill(r.user, 1, 2, x.amount, "转账-来自" + st.shownName(r.user, st.users.get(x.userId)), x.remark, null);
            return ok("msg", "已收款");
        });

        // ---- score gifts
        s.on("/api/user/score/transfer", r -> {
            User u = r.user, t = st.user(r.i("fromId"));
            int score = r.i("score");
            if (t == u) throw fail("不能转赠给自己");
            if (!st.friends(u, t)) throw new Fail("501", "对方不是你的好友");
            st.checkPay(u, r.opt("payPassword"));
            if (score <= 0) throw fail("转赠数量必须大于0");
            if (score > u.score) throw fail("股分不足");
            Transfer x = newTransfer(st, u, t, "");
            x.isScore = true; x.score = score;
            u.score -= score;
            st.award(u, 2, score, "转赠股分给" + st.shownName(u, t));
            st.imChat(u, 1, t.id, "TransferScoreMsg", m("id", String.valueOf(x.id), "score", score));
            return ok("msg", "转赠成功", "result", m("id", x.id, "score", score));
        });
        s.on("/api/user/score/getInfo", r -> {
            Transfer x = transfer(st, r, true);
            return ok("result", m("id", x.id, "userId", x.userId, "fromId", x.fromId, "score", x.score, "status", x.status,
                    "createTime", State.fmt(x.time), "updateTime", x.updated == 0 ? "" : State.fmt(x.updated)));
        });
        s.on("/api/user/score/receive", r -> {
            Transfer x = receivable(st, r, true);
            x.status = 2;
            x.updated = System.currentTimeMillis();
            r.user.score += x.score;
            st.award(r.user, 1, x.score, "收到" + st.shownName(r.user, st.users.get(x.userId)) + "转赠的股分");
            return ok("msg", "已领取");
        });

        // ---- VIP
        s.on("/api/user/member/pay", r -> {
            User u = r.user;
            st.checkPay(u, r.opt("payPassword"));
            if (u.vip >= 1) throw fail("您已是VIP会员");
            double price = st.cfgD("vipPrice");
            if (u.balance < price) throw fail("余额不足");
            u.balance = r2(u.balance - price);
            u.vip = 1;
            st.bill(u, 2, 5, price, "购买VIP会员", null, null);
            return ok("msg", "购买成功");
        });
    }

    private static State.Order order(State st, Req r) throws Fail {
        State.Order o = st.orders.get(r.i("orderId"));
        if (o == null || o.userId != r.user.id) throw fail("订单不存在");
        return o;
    }

    private static List<Bill> mine(State st, User u) {
        List<Bill> l = new ArrayList<>();
        for (Bill b : st.bills) if (b.userId == u.id) l.add(b);
        Collections.reverse(l);
        return l;
    }

    /** Shares in cents: equal (remainder to the last share) or a random split, every share at least 0.01. */
    private static void split(State st, Envelope e) {
        long rest = e.cents;
        for (int i = 0; i < e.number - 1; i++) {
            int n = e.number - i;
            long share;
            if (e.type == 2) share = e.cents / e.number;
            else {
                long max = Math.min(rest - (n - 1), Math.max(1, 2 * rest / n));
                share = 1 + (long) (st.rnd.nextDouble() * max);
                if (share > max) share = max;
            }
            e.left.add(share);
            rest -= share;
        }
        e.left.add(rest);
    }

    private static Grab grabOf(Envelope e, int userId) {
        for (Grab g : e.grabs) if (g.userId == userId) return g;
        return null;
    }

    /** The envelope of field id, visible to its sender, the private receiver or the group's members. */
    private static Envelope envelope(State st, Req r) throws Fail {
        Envelope e = st.envelopes.get(r.i("id"));
        if (e == null) throw fail("红包不存在");
        if (e.senderId == r.user.id || grabOf(e, r.user.id) != null) return e;
        if (e.source == 1 && e.fromId == r.user.id) return e;
        if (e.source == 2) {
            State.Group g = st.groups.get(e.fromId);
            if (g != null && g.members.containsKey(r.user.id)) return e;
        }
        throw fail("无权查看该红包");
    }

    private static Map<String, Object> detail(State st, Envelope e, User me, String host) {
        User sender = st.users.get(e.senderId);
        List<Object> list = new ArrayList<>();
        long sum = 0;
        for (Grab g : e.grabs) {
            User u = st.users.get(g.userId);
            sum += g.cents;
            list.add(m("userId", u.id, "nickname", u.nickname, "avatar", State.abs(host, u.avatar), "amount", g.cents / 100.0,
                    "createTime", State.fmt(g.time), "lucky", g.lucky));
        }
        Grab mine = grabOf(e, me.id);
        return m("id", e.id, "userId", sender.id, "nickname", sender.nickname, "avatar", State.abs(host, sender.avatar),
                "amount", e.cents / 100.0, "number", e.number, "robAmount", money(mine == null ? 0 : mine.cents / 100.0),
                "robSumAmount", sum / 100.0, "type", e.type, "remark", e.remark, "createTime", State.fmt(e.time), "list", list);
    }

    private static Transfer newTransfer(State st, User from, User to, String remark) {
        Transfer x = new Transfer();
        x.id = st.next(); x.userId = from.id; x.fromId = to.id; x.remark = remark == null ? "" : remark; x.time = System.currentTimeMillis();
        st.transfers.put(x.id, x);
        return x;
    }

    private static Transfer transfer(State st, Req r, boolean score) throws Fail {
        Transfer x = st.transfers.get(r.i("id"));
        if (x == null || x.isScore != score) throw fail(score ? "转赠记录不存在" : "转账记录不存在");
        if (x.userId != r.user.id && x.fromId != r.user.id) throw fail("无权查看");
        return x;
    }

    private static Transfer receivable(State st, Req r, boolean score) throws Fail {
        Transfer x = transfer(st, r, score);
        if (x.fromId != r.user.id) throw fail("只有收款人可以操作");
        if (x.status == 2) throw fail("已领取");
        if (x.status == 3) throw fail("已退还");
        if (x.status != 1) throw fail("该记录已失效");
        return x;
    }
}
