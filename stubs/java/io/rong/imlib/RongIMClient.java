// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
// The engine: connection, polling and sending through the backend stand-in's IM relay (/im/connect, /im/upload, /im/send,
// /im/poll, /im/clear at System.getProperty("allchat.server")), and the in-memory per-user store. Store and callbacks live on the main looper.
package io.rong.imlib;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import io.rong.imkit.RongContext;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the real client, which keeps its own connection to RongCloud's servers, stores messages
 * in a local database and uploads media to its file service, this stub sends form posts to an HTTP
 * relay, polls it every 300 ms and keeps each user's store in memory only, so everything is lost
 * when the process ends.
 */
public class RongIMClient {
    /**
     * Only five codes here; the real ErrorCode enum has many more, each with a numeric value.
     */
    public enum ErrorCode { UNKNOWN, NOT_CONNECTED, NETWORK_ERROR, TOKEN_INCORRECT, MSG_SEND_CANCELED }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode e);
    }

    public static abstract class GetNotificationQuietHoursCallback {
        public abstract void onSuccess(String startTime, int spanMinutes);

        public abstract void onError(ErrorCode e);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /** Holds the status enum so that it is an inherited member type inside ConnectionStatusListener implementations. */
    public interface StatusNames {
        interface ConnectionStatusListener {
            enum ConnectionStatus {
                CONNECTED("已连接"), CONNECTING("连接中"), DISCONNECTED("已断开"), NETWORK_UNAVAILABLE("网络不可用"),
                KICKED_OFFLINE_BY_OTHER_CLIENT("其他设备登录"), TOKEN_INCORRECT("token 无效");

                private final String message;

                ConnectionStatus(String message) { this.message = message; }

                public String getMessage() { return message; }
            }
        }
    }

    public interface ConnectionStatusListener extends StatusNames, StatusNames.ConnectionStatusListener {
        void onChanged(ConnectionStatus status);
    }

    public interface TypingStatusListener {
    }

    /** The kit's send gate: onSend may block, null cancels; onSent gets null on success. */
    public interface SendInterceptor {
        Message onSend(Message message);
        void onSent(Message message, ErrorCode error);
    }

    /** Called on the main looper after any store or connection change; message is the new or updated one, if any. */
    public interface StoreObserver {
        void onStoreChanged(Message message);
    }

    private static class Store {
        final Map<String, Conversation> convs = new LinkedHashMap<>();
        final Map<String, List<Message>> msgs = new HashMap<>();
        final Map<String, Conversation.ConversationNotificationStatus> notify = new HashMap<>();
        int nextId = 1;
    }

    private static final Executor DEFAULT_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rong-send");
        t.setDaemon(true);
        return t;
    });
    private static final RongIMClient INSTANCE = new RongIMClient();

    private Executor executor = DEFAULT_EXECUTOR;
    private volatile int session;
    private volatile String token;
    private volatile String userId;
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private final Map<String, Store> stores = new HashMap<>();
    private final Map<String, Long> lastSeq = new ConcurrentHashMap<>();
    private final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private final List<StoreObserver> observers = new CopyOnWriteArrayList<>();
    private OnReceiveMessageListener receiveListener;
    private ConnectionStatusListener statusListener;
    private SendInterceptor interceptor;
    private ConversationType openType;
    private String openTargetId;
    private String quietStart;
    private int quietSpan;

    static {
        reset();
    }

    public static RongIMClient getInstance() { return INSTANCE; }

    /** Drops the connection, every user's store, listeners and types; registers the built-in types. */
    public static void reset() {
        RongIMClient c = INSTANCE;
        c.session++;
        c.token = null;
        c.userId = null;
        c.status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        c.stores.clear();
        c.lastSeq.clear();
        c.types.clear();
        c.observers.clear();
        c.receiveListener = null;
        c.statusListener = null;
        c.interceptor = null;
        c.openType = null;
        c.openTargetId = null;
        c.quietStart = null;
        c.executor = DEFAULT_EXECUTOR;
        for (Class<? extends MessageContent> t : Arrays.asList(TextMessage.class, ImageMessage.class, GIFMessage.class, FileMessage.class,
                LocationMessage.class, VoiceMessage.class, ContactNotificationMessage.class, RealTimeLocationStartMessage.class)) {
            registerMessageType(t);
        }
    }

    private static String serverUrl() { return System.getProperty("allchat.server"); }
    public static void registerMessageType(Class<? extends MessageContent> type) { INSTANCE.types.put(Message.objectNameOf(type), type); }
    public static void setOnReceiveMessageListener(OnReceiveMessageListener l) { INSTANCE.receiveListener = l; }
    public static void setConnectionStatusListener(ConnectionStatusListener l) { INSTANCE.statusListener = l; }
    /**
     * The listener is ignored, so no typing status is ever reported; the real client passes typing
     * status changes to it.
     */
    public static void setTypingStatusListener(TypingStatusListener l) { }
    public static void setSendInterceptor(SendInterceptor i) { INSTANCE.interceptor = i; }

    /** Runs connect and the send pipeline (whose gate blocks on HTTP); null restores the default background thread. */
    public static void setExecutor(Executor e) { INSTANCE.executor = e == null ? DEFAULT_EXECUTOR : e; }
    public void addStoreObserver(StoreObserver o) { observers.add(o); }
    public void removeStoreObserver(StoreObserver o) { observers.remove(o); }

    // ---- connection ----

    public static void connect(final String token, final ConnectCallback cb) {
        final RongIMClient c = INSTANCE;
        final int s = ++c.session;
        c.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        c.executor.execute(() -> {
            JSONObject r;
            try {
                r = http("/im/connect", "token", token);
            } catch (IOException e) {
                Log.e("RongIMClient", "connect", e);
                c.onMain(s, () -> {
                    c.setStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                    if (cb != null) cb.onError(ErrorCode.NETWORK_ERROR);
                });
                return;
            }
            final boolean ok = "200".equals(r.optString("code"));
            final String uid = r.optString("userId");
            c.onMain(s, () -> {
                if (!ok) {
                    c.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    if (cb != null) cb.onTokenIncorrect();
                    return;
                }
                c.token = token;
                c.userId = uid;
                c.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                c.startPolling(s);
                if (cb != null) cb.onSuccess(uid);
                c.changed(null);
            });
        });
    }

    public void disconnect() {
        session++;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect();
        token = null;
        userId = null;
    }

    public String getCurrentUserId() { return userId; }
    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() { return status; }

    private void setStatus(ConnectionStatusListener.ConnectionStatus st) {
        status = st;
        final ConnectionStatusListener l = statusListener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onChanged(st));
    }

    private void startPolling(final int s) {
        Thread t = new Thread(() -> {
            while (s == session) {
                try {
                    pollOnce();
                } catch (IOException e) {
                    Log.w("RongIMClient", "poll: " + e);
                }
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "rong-poll");
        t.setDaemon(true);
        t.start();
    }

    /** The poll thread fetches new messages from the relay every 300 ms; they are handled on the main looper. */
    private synchronized int pollOnce() throws IOException {
        final int s = session;
        final String tk = token;
        final String me = userId;
        if (tk == null || status != ConnectionStatusListener.ConnectionStatus.CONNECTED) return 0;
        long after = lastSeq.containsKey(me) ? lastSeq.get(me) : 0;
        JSONObject r = http("/im/poll", "token", tk, "after", String.valueOf(after));
        JSONArray a = r.optJSONArray("messages");
        if (!"200".equals(r.optString("code")) || a == null || a.length() == 0) return 0;
        final List<JSONObject> batch = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            after = Math.max(after, o.optLong("seq"));
            if ("RC:LocMsg".equals(o.optString("objectName"))) fetchThumbnail(o);
            batch.add(o);
        }
        lastSeq.put(me, after);
        onMain(s, () -> {
            for (int i = 0; i < batch.size(); i++) receive(batch.get(i), batch.size() - 1 - i);
        });
        return batch.size();
    }

    /** A received location's thumbnail that the relay serves is fetched into the cache first: the app's bubble shows local pictures only. */
    private static void fetchThumbnail(JSONObject o) {
        try {
            JSONObject c = new JSONObject(o.optString("content"));
            String url = c.optString("imgUri");
            if (!url.startsWith("http")) return;
            File f = new File(RongContext.getInstance().getCacheDir(), Uri.parse(url).getLastPathSegment());
            if (!f.exists()) {
                try (InputStream in = new URL(url).openStream()) {
                    Files.copy(in, f.toPath());
                }
            }
            o.put("content", c.put("imgUri", Uri.fromFile(f).toString()).toString());
        } catch (IOException | JSONException e) {
            Log.w("RongIMClient", "location thumbnail: " + e);
        }
    }

    private void receive(JSONObject j, int left) {
        Class<? extends MessageContent> type = types.get(j.optString("objectName"));
        if (type == null) {
            Log.w("RongIMClient", "unregistered message type " + j.optString("objectName"));
            return;
        }
        ConversationType ct = ConversationType.fromName(j.optString("type"));
        String targetId = j.optString("targetId");
        String uid = j.optString("uid", null);
        if (uid != null) {
            for (Message old : messages(ct, targetId)) {
                if (uid.equals(old.getUId())) return;
            }
        }
        MessageContent content = decode(type, j.optString("content").getBytes(StandardCharsets.UTF_8));
        if (content == null) return;
        Message m = Message.obtain(targetId, ct, content);
        boolean own = j.optString("senderId").equals(userId);
        m.setSenderUserId(j.optString("senderId"));
        m.setUId(uid);
        m.setSentTime(j.optLong("sentTime"));
        m.setReceivedTime(System.currentTimeMillis());
        m.setMessageDirection(own ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        m.setSentStatus(own ? Message.SentStatus.SENT : Message.SentStatus.RECEIVED);
        int flag = flagOf(m);
        if ((flag & MessageTag.ISPERSISTED) != 0) {
            store(m, (flag & MessageTag.ISCOUNTED) != 0 && !own && !(ct == openType && targetId.equals(openTargetId)));
        }
        if (receiveListener != null) receiveListener.onReceived(m, left);
        changed(m);
    }

    /** Builds the content with its (byte[]) constructor, then passes it once through a Parcel (writeToParcel + CREATOR). */
    private static MessageContent decode(Class<? extends MessageContent> type, byte[] data) {
        Parcel p = Parcel.obtain();
        try {
            MessageContent c = type.getConstructor(byte[].class).newInstance((Object) data);
            c.writeToParcel(p, 0);
            p.setDataPosition(0);
            return (MessageContent) ((Parcelable.Creator<?>) type.getField("CREATOR").get(null)).createFromParcel(p);
        } catch (ReflectiveOperationException e) {
            Log.e("RongIMClient", "decode " + type.getName(), e);
            return null;
        } finally {
            p.recycle();
        }
    }

    // ---- sending ----

    public void sendMessage(final Message m, String pushContent, String pushData, final IRongCallback.ISendMessageCallback cb) {
        // pushContent and pushData are ignored here; the real client uses them for the remote push
        // notification shown to a receiver who is offline.
        final int s = session;
        if (userId == null || status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            onMain(s, () -> {
                m.setSentStatus(Message.SentStatus.FAILED);
                if (cb != null) cb.onError(m, ErrorCode.NOT_CONNECTED);
            });
            return;
        }
        m.setSenderUserId(userId);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSentStatus(Message.SentStatus.SENDING);
        m.setSentTime(System.currentTimeMillis());
        final String tk = token;
        executor.execute(() -> {
            final SendInterceptor gate = interceptor;
            final Message out = gate == null ? m : gate.onSend(m);
            if (out == null) {
                onMain(s, () -> {
                    m.setSentStatus(Message.SentStatus.CANCELED);
                    if (cb != null) cb.onError(m, ErrorCode.MSG_SEND_CANCELED);
                });
                return;
            }
            onMain(s, () -> {
                if ((flagOf(out) & MessageTag.ISPERSISTED) != 0) store(out, false);
                if (cb != null) cb.onAttached(out);
                changed(out);
            });
            JSONObject r = null;
            try {
                MessageContent wire = upload(out.getContent(), tk);
                r = http("/im/send", "token", tk, "type", out.getConversationType().getName(), "targetId", out.getTargetId(),
                        "objectName", out.getObjectName(), "content", new String(wire.encode(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                Log.e("RongIMClient", "send", e);
            }
            final JSONObject res = r;
            onMain(s, () -> {
                boolean ok = res != null && "200".equals(res.optString("code"));
                if (ok) {
                    out.setSentStatus(Message.SentStatus.SENT);
                    out.setUId(res.optString("uid", null));
                    if (res.optLong("sentTime") > 0) out.setSentTime(res.optLong("sentTime"));
                } else {
                    out.setSentStatus(Message.SentStatus.FAILED);
                }
                if (cb != null) {
                    if (ok) cb.onSuccess(out);
                    else cb.onError(out, ErrorCode.NETWORK_ERROR);
                }
                if (gate != null) gate.onSent(out, ok ? null : ErrorCode.NETWORK_ERROR);
                changed(out);
            });
        });
    }

    /**
     * An image, file or location thumbnail that is still a local uri goes to the relay's file store first; the content sent (returned)
     * then carries the served address. A location keeps its local thumbnail in the sender's store: the copy sent carries the address.
     */
    private static MessageContent upload(MessageContent content, String tk) throws IOException {
        Uri local = content instanceof ImageMessage ? ((ImageMessage) content).getRemoteUri()
                : content instanceof FileMessage ? ((FileMessage) content).getFileUrl()
                : content instanceof LocationMessage ? ((LocationMessage) content).getImgUri() : null;
        if (local == null || !("file".equals(local.getScheme()) || "content".equals(local.getScheme()))) return content;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (InputStream in = RongContext.getInstance().getContentResolver().openInputStream(local)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) data.write(buf, 0, n);
        }
        String name = content instanceof FileMessage ? ((FileMessage) content).getName() : local.getLastPathSegment();
        String b = "rong" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl() + "/im/upload").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + tk + "\r\n--" + b
                    + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            data.writeTo(o);
            o.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        JSONObject r = answer(c, "/im/upload");
        JSONObject file = r.optJSONObject("file");
        if (file == null) throw new IOException("upload: " + r);
        Uri remote = Uri.parse(serverUrl() + file.optString("url"));
        if (content instanceof LocationMessage) {
            LocationMessage l = (LocationMessage) content;
            return LocationMessage.obtain(l.getLat(), l.getLng(), l.getPoi(), remote);
        }
        if (content instanceof ImageMessage) ((ImageMessage) content).setRemoteUri(remote);
        else ((FileMessage) content).setFileUrl(remote);
        return content;
    }

    /** The content type's MessageTag flags (ISPERSISTED, ISCOUNTED), 0 without a tag. */
    public static int flagOf(Message m) {
        MessageTag tag = m.getContent().getClass().getAnnotation(MessageTag.class);
        return tag == null ? 0 : tag.flag();
    }

    // ---- store (main looper) ----

    private Store store(String user) {
        String k = user == null ? "" : user;
        Store s = stores.get(k);
        if (s == null) stores.put(k, s = new Store());
        return s;
    }

    private static String key(ConversationType type, String targetId) { return type.getName() + "/" + targetId; }

    private Conversation row(ConversationType type, String targetId, boolean create) {
        Store s = store(userId);
        Conversation c = s.convs.get(key(type, targetId));
        if (c == null && create) {
            s.convs.put(key(type, targetId), c = new Conversation(type, targetId));
            if (s.notify.containsKey(key(type, targetId))) c.setNotificationStatus(s.notify.get(key(type, targetId)));
        }
        return c;
    }

    private void store(Message m, boolean countUnread) {
        Store s = store(userId);
        Conversation c = row(m.getConversationType(), m.getTargetId(), true);
        String k = key(m.getConversationType(), m.getTargetId());
        List<Message> list = s.msgs.get(k);
        if (list == null) s.msgs.put(k, list = new ArrayList<>());
        m.setMessageId(s.nextId++);
        list.add(m);
        c.setLatestMessage(m);
        if (countUnread) c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
    }

    /** Tells the observers (lists, open chat, unread observers) to redraw, on the main looper. */
    public void notifyChanged() {
        onMain(session, () -> changed(null));
    }

    private void changed(Message m) { for (StoreObserver o : observers) o.onStoreChanged(m); }

    /** The conversation shown on screen: its incoming messages are not counted unread, and its count is cleared now. */
    public void setOpenConversation(ConversationType type, String targetId) {
        openType = type;
        openTargetId = targetId;
        Conversation c = type == null ? null : row(type, targetId, false);
        if (c != null && c.getUnreadMessageCount() > 0) {
            c.setUnreadMessageCount(0);
            changed(null);
        }
    }

    public Conversation conversation(ConversationType type, String targetId) { return row(type, targetId, false); }

    /** Conversations of the given types (all when none), top ones first, then newest first. */
    public List<Conversation> conversations(ConversationType... types) {
        List<Conversation> out = new ArrayList<>();
        List<ConversationType> wanted = types == null ? Collections.emptyList() : Arrays.asList(types);
        for (Conversation c : store(userId).convs.values()) {
            if (wanted.isEmpty() || wanted.contains(c.getConversationType())) out.add(c);
        }
        Collections.sort(out, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        return out;
    }

    /** Stored messages of a conversation, oldest first. */
    public List<Message> messages(ConversationType type, String targetId) {
        List<Message> l = store(userId).msgs.get(key(type, targetId));
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    public int unreadCount(ConversationType... types) {
        int n = 0;
        for (Conversation c : conversations(types)) n += c.getUnreadMessageCount();
        return n;
    }

    private void onMain(final int s, final Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (s == session) r.run();
        });
    }

    private <T> void answer(final ResultCallback<T> cb, final Supplier<T> task) {
        onMain(session, () -> {
            T t = task.get();
            if (cb != null) cb.onSuccess(t);
        });
    }

    // ---- conversation API: answers on the main looper ----

    public void getConversation(ConversationType type, String targetId, ResultCallback<Conversation> cb) {
        answer(cb, () -> row(type, targetId, false));
    }

    public void getConversationList(ResultCallback<List<Conversation>> cb, ConversationType... types) {
        answer(cb, () -> conversations(types));
    }

    public void removeConversation(ConversationType type, String targetId, ResultCallback<Boolean> cb) {
        answer(cb, () -> {
            boolean had = store(userId).convs.remove(key(type, targetId)) != null;
            changed(null);
            return had;
        });
    }

    public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> cb) {
        answer(cb, () -> {
            store(userId).msgs.remove(key(type, targetId));
            Conversation c = row(type, targetId, false);
            if (c != null) {
                c.setLatestMessage(null);
                c.setUnreadMessageCount(0);
            }
            changed(null);
            return true;
        });
    }

    public void clearMessagesUnreadStatus(ConversationType type, String targetId, ResultCallback<Boolean> cb) {
        answer(cb, () -> {
            Conversation c = row(type, targetId, false);
            if (c != null) c.setUnreadMessageCount(0);
            changed(null);
            return true;
        });
    }

    public void clearConversations(ResultCallback cb, ConversationType... types) {
        answer((ResultCallback<Object>) cb, () -> {
            Store s = store(userId);
            for (Conversation c : conversations(types)) {
                s.convs.remove(key(c.getConversationType(), c.getTargetId()));
                s.msgs.remove(key(c.getConversationType(), c.getTargetId()));
            }
            changed(null);
            return true;
        });
    }

    public void setConversationToTop(ConversationType type, String targetId, boolean top, boolean needCreate, ResultCallback<Boolean> cb) {
        answer(cb, () -> {
            Conversation c = row(type, targetId, needCreate && top);
            if (c != null) c.setTop(top);
            changed(null);
            return c != null;
        });
    }

    public void setConversationNotificationStatus(ConversationType type, String targetId, Conversation.ConversationNotificationStatus st,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> cb) {
        answer(cb, () -> {
            store(userId).notify.put(key(type, targetId), st);
            Conversation c = row(type, targetId, false);
            if (c != null) c.setNotificationStatus(st);
            return st;
        });
    }

    public void getConversationNotificationStatus(ConversationType type, String targetId, ResultCallback<Conversation.ConversationNotificationStatus> cb) {
        answer(cb, () -> {
            Conversation.ConversationNotificationStatus st = store(userId).notify.get(key(type, targetId));
            return st == null ? Conversation.ConversationNotificationStatus.NOTIFY : st;
        });
    }

    /** Stored messages with an id below oldestMessageId (-1: from the newest), newest first, at most count. */
    public void getHistoryMessages(ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> cb) {
        answer(cb, () -> {
            List<Message> all = messages(type, targetId);
            List<Message> out = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0 && out.size() < count; i--) {
                if (oldestMessageId < 0 || all.get(i).getMessageId() < oldestMessageId) out.add(all.get(i));
            }
            return out;
        });
    }

    /** Stored text and file messages containing the keyword, newest first; count 0 means no limit. */
    public void searchMessages(ConversationType type, String targetId, String keyword, int count, long beginTime, ResultCallback<List<Message>> cb) {
        answer(cb, () -> {
            List<Message> all = messages(type, targetId);
            List<Message> out = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0 && (count <= 0 || out.size() < count); i--) {
                Message m = all.get(i);
                String text = m.getContent() instanceof TextMessage ? ((TextMessage) m.getContent()).getContent()
                        : m.getContent() instanceof FileMessage ? ((FileMessage) m.getContent()).getName() : null;
                if (text != null && keyword != null && text.contains(keyword) && (beginTime <= 0 || m.getSentTime() < beginTime)) out.add(m);
            }
            return out;
        });
    }

    /** Drops this user's messages of the conversation sent up to time from the relay, so that a new client does not poll them again. */
    public void cleanRemoteHistoryMessages(ConversationType type, String targetId, long time, OperationCallback cb) {
        final int s = session;
        final String tk = token;
        executor.execute(() -> {
            boolean ok;
            try {
                ok = "200".equals(http("/im/clear", "token", tk, "type", type.getName(), "targetId", targetId, "time", String.valueOf(time)).optString("code"));
            } catch (IOException e) {
                Log.e("RongIMClient", "clean", e);
                ok = false;
            }
            final boolean done = ok;
            if (cb != null) onMain(s, () -> {
                if (done) cb.onSuccess();
                else cb.onError(ErrorCode.NETWORK_ERROR);
            });
        });
    }

    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback cb) {
        // Kept only in memory and cleared by reset; the real client saves quiet hours on the
        // server.
        quietStart = startTime;
        quietSpan = spanMinutes;
        if (cb != null) onMain(session, cb::onSuccess);
    }

    public void removeNotificationQuietHours(OperationCallback cb) {
        quietStart = null;
        quietSpan = 0;
        if (cb != null) onMain(session, cb::onSuccess);
    }

    /** Whether now falls in the quiet hours (start "HH:mm:ss", span in minutes), in which the kit posts no notification. */
    public boolean inQuietHours() {
        if (quietStart == null || quietSpan <= 0) return false;
        String[] hm = quietStart.split(":");
        Calendar now = Calendar.getInstance();
        int start = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
        return (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) - start + 1440) % 1440 < quietSpan;
    }

    public void getNotificationQuietHours(GetNotificationQuietHoursCallback cb) {
        final String st = quietStart;
        final int span = quietSpan;
        onMain(session, () -> cb.onSuccess(st, span));
    }

    /**
     * Empty body: the listener is never stored or called, unlike the real client, which reports a
     * human agent's evaluation request to it.
     */
    public void setCustomServiceHumanEvaluateListener(io.rong.imlib.cs.CustomServiceManager.OnHumanEvaluateListener l) { }

    /**
     * Empty body: nothing is sent and cb never gets onSuccess or onError, whereas the real client
     * submits the evaluation and answers through cb.
     */
    public void evaluateCustomService(String serviceId, int source, CustomServiceConfig.CSEvaSolveStatus status, String tag,
                                      String suggest, String dialogId, OperationCallback cb) { }

    // ---- relay HTTP ----

    private static JSONObject http(String path, String... kv) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            if (b.length() > 0) b.append('&');
            b.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1] == null ? "" : kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setConnectTimeout(10000);
        c.setReadTimeout(20000);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(b.toString().getBytes(StandardCharsets.UTF_8));
        }
        return answer(c, path);
    }

    private static JSONObject answer(HttpURLConnection c, String path) throws IOException {
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        c.disconnect();
        try {
            return new JSONObject(out.toString("UTF-8"));
        } catch (JSONException e) {
            throw new IOException("bad answer from " + path + ": " + out, e);
        }
    }
}
