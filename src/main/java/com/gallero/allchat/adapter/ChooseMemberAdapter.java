/*
 * Lists friends for choosing group members, mixing letter header rows with checkable friend rows
 * in one RecyclerView list. getItemViewType reads each FriendsItem's type to choose the row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the same
 * data list that the sidebar lookups scan. The adapter never flips an item's choose flag: the
 * check icon reports its position to the listener, which must change the item and refresh, for
 * instance through replaceNotify. The notify methods change the list in place and refresh the
 * view.
 */
package com.gallero.allchat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallero.allchat.R;
import com.gallero.allchat.adapter.view_holder.BaseViewHolder;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.util.GlideUtilNormal;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择群成员
 */
public class ChooseMemberAdapter extends ListWithSideBarBaseAdapter<FriendsItem, BaseViewHolder> {
    /**
     * Row kind codes shared by getItemViewType and onCreateViewHolder; they must stay in step.
     */
    private final static int TYPE_FRIEND = 1;
    private final static int TYPE_INDEX = 2;

    /**
     * Backing list for every position lookup; the notify methods change it in place, so the same
     * list object stays in use.
     */
    private List<FriendsItem> data = new ArrayList<>();
    private Context context;

    private OnChooseMemberItemClickListener onChooseMemberItemClickListener;
    public void setOnChooseMemberItemClickListener(OnChooseMemberItemClickListener onChooseMemberItemClickListener){
        this.onChooseMemberItemClickListener = onChooseMemberItemClickListener;
    }

    public ChooseMemberAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, not a copy; direct edits show only after a refresh.
     */
    public List<FriendsItem> getData() {
        return data;
    }

    /**
     * Inflates a friend or header layout, with headers reusing the address book index layout; any
     * other code returns null, which onBindViewHolder returns early on.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        switch (type){
            case TYPE_FRIEND:
                View friendView = LayoutInflater.from(context).inflate(R.layout.item_group_choose_friend, parent, false);
                return new FriendViewHolder(friendView);
            case TYPE_INDEX:
                View indexView = LayoutInflater.from(context).inflate(R.layout.item_address_book_index, parent, false);
                return new IndexViewHolder(indexView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        FriendsItem friendsItem = data.get(position);
        if(holder instanceof FriendViewHolder){
            FriendViewHolder viewHolder = (FriendViewHolder) holder;
            ImageView ivCheck = viewHolder.ivCheck;
            ImageView ivHeader = viewHolder.ivHeader;
            TextView tvName = viewHolder.tvName;

            // The check image always mirrors the item's choose flag, so after the listener changes
            // the flag the row must be rebound to update.
            if(friendsItem.isChoose()){
                ivCheck.setImageResource(R.mipmap.icon_check);
            }else{
                ivCheck.setImageResource(R.mipmap.icon_uncheck);
            }

            // An empty avatar path shows the default head without loading; otherwise the path is
            // joined to the resource base URL, with the same default as fallback.
            if(!TextUtils.isEmpty(friendsItem.getAvatar())){
                GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + friendsItem.getAvatar(), ivHeader, R.mipmap.icon_default_head);
            }else{
                ivHeader.setImageResource(R.mipmap.icon_default_head);
            }

            // A non-empty remark is shown in place of the nickname.
            if(!TextUtils.isEmpty(friendsItem.getRemark())){
                tvName.setText(friendsItem.getRemark());
            }else{
                tvName.setText(friendsItem.getNickname() + "");
            }

            // Only the check icon is tappable. The position is read at tap time and the callback
            // picked by the current flag: a chosen item goes to onUnChooseMemberClick, an unchosen
            // one to onChooseMemberClick.
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onChooseMemberItemClickListener != null){
                        if(friendsItem.isChoose()){
                            onChooseMemberItemClickListener.onUnChooseMemberClick(holder.getAdapterPosition());
                        }else{
                            onChooseMemberItemClickListener.onChooseMemberClick(holder.getAdapterPosition());
                        }
                    }
                }
            });
        }else if(holder instanceof IndexViewHolder){
            IndexViewHolder viewHolder = (IndexViewHolder) holder;
            // Headers show their letter, with "#" replaced by a fixed label; an empty or null
            // letter sets no text.
            String firstLetter = friendsItem.getFirstLetter();
            if(!TextUtils.isEmpty(firstLetter)){
                if(firstLetter.equals("#")){
                    viewHolder.tvIndex.setText("其他");
                }else{
                    viewHolder.tvIndex.setText(firstLetter);
                }
            }
        }
    }

    @Override
    public void updateData(List<FriendsItem> friendsItems) {

    }

    /**
     * Items of type 1 become friend rows; any other type value, including 0, becomes a header row.
     */
    @Override
    public int getItemViewType(int position) {
        FriendsItem friendsItem = data.get(position);
        if(friendsItem.getType() == 1){
            return TYPE_FRIEND;
        }else{
            return TYPE_INDEX;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * No section objects are offered; the sidebar works with character codes through the two
     * methods below.
     */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * Returns the first position whose letter, upper-cased, has char code section, skipping empty
     * letters; for example section 67 ('C') finds an item with letter "c". -1 means no match.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String firstLetter = data.get(i).getFirstLetter();
            if(TextUtils.isEmpty(firstLetter)){
                continue;
            }
            char firstChar = firstLetter.toUpperCase().charAt(0);
            if (firstChar == section){
                return i;
            }
        }
        return -1;
    }

    /**
     * Gives the char code of the stored first letter, for example 65 for "A"; an empty list or an
     * empty letter gives 0.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (data == null || data.size() <= 0){
            return 0;
        }
        String firstLetter = data.get(position).getFirstLetter();
        if(!TextUtils.isEmpty(firstLetter)){
            return firstLetter.charAt(0);
        }
        return 0;
    }

    public void addNotify(FriendsItem friendsItem) {
        data.add(friendsItem);
        notifyDataSetChanged();
    }

    /**
     * Position must lie in 0..size, as List.add(int, E) requires.
     */
    public void insertNotify(int position, FriendsItem friendsItem) {
        data.add(position, friendsItem);
        notifyDataSetChanged();
    }

    public void addAllNotify(List<FriendsItem> friendsItems) {
        data.addAll(friendsItems);
        notifyDataSetChanged();
    }

    /**
     * Only this row is rebound; position must be within 0..size-1, which suits updating a single
     * row after its choose flag changes.
     */
    public void replaceNotify(int position, FriendsItem friendsItem) {
        data.set(position, friendsItem);
        notifyItemChanged(position);
    }

    public void removeNotify(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Keeps the same list object and copies the given items into it after clearing.
     */
    public void replaceAllNotify(List<FriendsItem> friendsItems) {
        data.clear();
        data.addAll(friendsItems);
        notifyDataSetChanged();
    }

    public void clearNotify() {
        data.clear();
        notifyDataSetChanged();
    }

    public static class IndexViewHolder extends BaseViewHolder {
        private TextView tvIndex;
        public IndexViewHolder(View view) {
            super(view);
            tvIndex = view.findViewById(R.id.tv_index);
        }
    }

    /**
     * Holds the check, avatar and name views of a friend row; the outer adapter reads these
     * private fields directly.
     */
    public static class FriendViewHolder extends BaseViewHolder {
        private ImageView ivCheck;
        private ImageView ivHeader;
        private TextView tvName;

        public FriendViewHolder(View view) {
            super(view);
            ivCheck = view.findViewById(R.id.iv_check);
            ivHeader = view.findViewById(R.id.riv_header);
            tvName = view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Callbacks for the check icon, each given the adapter position of the tapped friend row.
     */
    public interface OnChooseMemberItemClickListener{
        public void onChooseMemberClick(int position);
        public void onUnChooseMemberClick(int position);
    }
}
