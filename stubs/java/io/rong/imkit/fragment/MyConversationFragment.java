// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
// The chat screen's fragment, built in code: the message list (id rc_list when the app defines it) above the input bar.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import io.rong.imkit.RongExtension;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import java.util.List;

public class MyConversationFragment extends Fragment implements RongIMClient.StoreObserver {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private AutoRefreshListView listView;
    private MessageListAdapter adapter;
    private RongExtension extension;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = getActivity();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new AutoRefreshListView(c);
        int id = c.getResources().getIdentifier("rc_list", "id", c.getPackageName());
        listView.setId(id != 0 ? id : View.generateViewId());
        listView.setDivider(null);
        adapter = new MessageListAdapter(c);
        listView.setAdapter(adapter);
        extension = new RongExtension(c);
        extension.setFragment(this);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(extension, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Uri data = getActivity().getIntent().getData();
        if (conversationType == null && data != null && data.getQueryParameter("targetId") != null) setUri(data);
        RongIMClient.getInstance().addStoreObserver(this);
        reload(true);
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeStoreObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().setOpenConversation(conversationType, targetId);
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().setOpenConversation(null, null);
        super.onPause();
    }

    /** rong://<package>/conversation/<private|group|...>?targetId=..; reloads the list when the view exists. */
    public void setUri(Uri uri) {
        conversationType = Conversation.ConversationType.fromName(uri.getLastPathSegment());
        targetId = uri.getQueryParameter("targetId");
        if (isResumed()) RongIMClient.getInstance().setOpenConversation(conversationType, targetId);
        if (adapter != null) reload(true);
    }

    public MessageListAdapter getMessageAdapter() { return adapter; }
    public Conversation.ConversationType getConversationType() { return conversationType; }
    public String getTargetId() { return targetId; }

    private void reload(boolean first) {
        if (conversationType == null) return;
        if (first) extension.setConversation(conversationType, targetId);
        List<Message> messages = RongIMClient.getInstance().messages(conversationType, targetId);
        adapter.setMessages(messages);
        int select = messages.size() - 1;
        long indexTime = first ? getActivity().getIntent().getLongExtra("indexMessageTime", 0) : 0;
        for (int i = 0; indexTime > 0 && i < messages.size(); i++) {
            if (messages.get(i).getSentTime() == indexTime) select = i;
        }
        listView.setSelection(select);
    }

    @Override
    public void onStoreChanged(Message m) {
        if (m == null || (m.getConversationType() == conversationType && m.getTargetId().equals(targetId))) reload(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!extension.onActivityPluginResult(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        extension.onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
