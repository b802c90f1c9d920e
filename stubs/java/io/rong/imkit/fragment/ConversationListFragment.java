// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
// The conversation list, built in code; refreshed on every store change. A tap goes to the app's
// ConversationListBehaviorListener, and when it returns false the chat opens through startConversation.
// Types marked "true" in the conversationlist uri are aggregated into one row that opens their sub-list.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationListFragment extends Fragment implements RongIMClient.StoreObserver {
    private ConversationListAdapter adapter;
    private Conversation.ConversationType[] types;
    private final List<Conversation.ConversationType> gathered = new ArrayList<>();
    private ListView listView;

    public void setAdapter(ConversationListAdapter adapter) { this.adapter = adapter; }

    /** Shown types, none = all. */
    public void setConversationTypes(Conversation.ConversationType... types) {
        this.types = types;
        refresh();
    }

    /** rong://<package>/conversationlist?private=false&system=true (the query names are the shown types, true = aggregated) or .../subconversationlist?type=group. */
    public void setUri(Uri uri) {
        List<Conversation.ConversationType> list = new ArrayList<>();
        String single = uri.getQueryParameter("type");
        gathered.clear();
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (single != null ? t.getName().equals(single) : uri.getQueryParameter(t.getName()) != null) list.add(t);
            if (single == null && "true".equals(uri.getQueryParameter(t.getName()))) gathered.add(t);
        }
        setConversationTypes(list.toArray(new Conversation.ConversationType[0]));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) adapter = new ConversationListAdapter(getActivity());
        Uri data = getActivity().getIntent().getData();
        if (types == null && data != null && data.getPath() != null && data.getPath().contains("conversationlist")) setUri(data);
        listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation c = adapter.getItem(position);
            RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
            if (l == null || !l.onConversationClick(view.getContext(), view, c)) {
                if (c.getConversationGatherState()) RongIM.getInstance().startSubConversationList(view.getContext(), c.getConversationType());
                else RongIM.getInstance().startConversation(view.getContext(), c.getConversationType(), c.getConversationTargetId(), c.getUIConversationTitle());
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
            // When no listener is set or it returns false, nothing happens here, whereas the kit
            // then shows its own menu to pin or remove the conversation.
            return l != null && l.onConversationLongClick(view.getContext(), view, adapter.getItem(position));
        });
        RongIMClient.getInstance().addStoreObserver(this);
        refresh();
        return listView;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeStoreObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onStoreChanged(Message message) { refresh(); }

    public void refresh() {
        if (adapter == null || listView == null) return;
        List<UIConversation> rows = new ArrayList<>();
        Map<Conversation.ConversationType, UIConversation> merged = new HashMap<>();
        for (Conversation c : RongIMClient.getInstance().conversations(types)) {
            UIConversation row = merged.get(c.getConversationType());
            if (row == null) rows.add(row = new UIConversation(c));
            if (gathered.contains(c.getConversationType())) {
                row.gather(c);
                merged.put(c.getConversationType(), row);
            }
        }
        adapter.setConversations(rows);
    }
}
