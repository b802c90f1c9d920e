// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
// The chat input bar, built in code: text field, send button and a "+" panel with the registered extension modules' plugins.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utils.KitViews;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {
    private static RongExtension current;
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final EditText input;
    private final LinearLayout panel;
    private final HorizontalScrollView panelScroll;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private IPluginRequestPermissionResultCallback permissionCallback;

    public RongExtension(Context context) { this(context, null); }

    /**
     * Only a text field, a "+" button and a send button are built here, whereas the kit's input
     * bar also offers voice input and an emoji board.
     */
    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setHint("输入消息");
        Button plus = new Button(context);
        plus.setText("+");
        Button send = new Button(context);
        send.setText("发送");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(plus);
        bar.addView(send);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        panel = new LinearLayout(context);
        panelScroll = new HorizontalScrollView(context);
        panelScroll.addView(panel);
        panelScroll.setVisibility(GONE);
        addView(panelScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        plus.setOnClickListener(v -> panelScroll.setVisibility(panelScroll.getVisibility() == VISIBLE ? GONE : VISIBLE));
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().length() > 0 && targetId != null) {
                sendMessage(TextMessage.obtain(text));
                input.setText("");
            }
        });
    }

    /** The extension that last opened a plugin or is handing a plugin its result. */
    public static RongExtension current() { return current; }
    public void setFragment(Fragment fragment) { this.fragment = fragment; }

    /** Sets the conversation and rebuilds the plugin panel from the registered modules. */
    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
        plugins.clear();
        panel.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            plugins.addAll(module.getPluginModules(type));
        }
        int pad = KitViews.dp(getContext(), 12);
        for (final IPluginModule p : plugins) {
            TextView t = new TextView(getContext());
            t.setText(p.obtainTitle(getContext()));
            t.setGravity(Gravity.CENTER);
            t.setPadding(pad, pad, pad, pad);
            t.setCompoundDrawablesWithIntrinsicBounds(null, p.obtainDrawable(getContext()), null, null);
            t.setOnClickListener(v -> {
                current = this;
                p.onClick(fragment, this);
            });
            panel.addView(t);
        }
    }

    public List<IPluginModule> getPluginModules() { return plugins; }
    public Conversation.ConversationType getConversationType() { return conversationType; }
    public String getTargetId() { return targetId; }

    public void sendMessage(MessageContent content) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null, null, null);
    }

    /** The request code carries the plugin's place in the panel, so the result comes back to that plugin with its own code. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        int index = plugins.indexOf(plugin);
        if (index < 0) {
            plugins.add(plugin);
            index = plugins.size() - 1;
        }
        current = this;
        fragment.startActivityForResult(intent, ((index + 1) << 8) | (requestCode & 0xff));
    }

    public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index < 0 || index >= plugins.size()) return false;
        current = this;
        plugins.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        return true;
    }

    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginRequestPermissionResultCallback callback) {
        permissionCallback = callback;
        current = this;
        fragment.requestPermissions(permissions, requestCode & 0xff);
    }

    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        IPluginRequestPermissionResultCallback cb = permissionCallback;
        permissionCallback = null;
        return cb != null && cb.onRequestPermissionResult(fragment, this, requestCode, permissions, grantResults);
    }

    public void showRequestPermissionFailedAlter(String content) { Toast.makeText(getContext(), content, Toast.LENGTH_LONG).show(); }
}
