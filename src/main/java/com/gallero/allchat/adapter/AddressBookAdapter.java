/*
 * Shows the address book as one RecyclerView list that mixes three row kinds: function entries,
 * friend entries and letter index headers. getItemViewType maps each AddressBookItem's type to a
 * row kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills that row
 * from the same item in data. The data list is shared by binding, the sidebar lookups and the
 * notify methods, and each notify method refreshes the view after changing the list. Row clicks go
 * to the listener set with setOnItemClickListener.
 */
package com.gallero.allchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallero.allchat.R;
import com.gallero.allchat.adapter.view_holder.BaseViewHolder;
import com.gallero.allchat.bean.define.AddressBookItem;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.bean.user.FunctionItem;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class AddressBookAdapter extends ListWithSideBarBaseAdapter<AddressBookItem, BaseViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the two
     * must stay in step.
     */
    private final static int TYPE_FRIEND = 0;
    private final static int TYPE_FUNCTION = 1;
    private final static int TYPE_INDEX = 2;

    /**
     * Backing list for every position lookup; updateData swaps in the caller's list object itself,
     * while the other notify methods change this list in place.
     */
    private List<AddressBookItem> data = new ArrayList<>();
    private Context context;

    private AddressBookAdapter.OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(AddressBookAdapter.OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public AddressBookAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, not a copy, so edits made through it are not shown until something
     * triggers a refresh.
     */
    public List<AddressBookItem> getData() {
        return data;
    }

    /**
     * Inflates the layout for the code from getItemViewType; any other code falls through to a
     * null holder, which onBindViewHolder returns early on.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (type){
            case TYPE_FRIEND:
                View friendView = LayoutInflater.from(context).inflate(R.layout.item_address_book_friend, parent, false);
                return new FriendViewHolder(friendView);
            case TYPE_FUNCTION:
                View functionView = LayoutInflater.from(context).inflate(R.layout.item_address_book_function, parent, false);
                return new FunctionViewHolder(functionView);
            case TYPE_INDEX:
                View indexView = LayoutInflater.from(context).inflate(R.layout.item_address_book_index, parent, false);
                return new IndexViewHolder(indexView);
        }
        return null;
    }

    /**
     * Reads the item at position and fills whichever holder kind was created for it; function and
     * friend branches each set a new click listener that captures that item, so a click reports
     * the item bound to the row most recently.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        AddressBookItem addressBookItem = data.get(position);
        if(holder instanceof FunctionViewHolder){
            FunctionViewHolder viewHolder = (FunctionViewHolder) holder;
            int msgNumber = addressBookItem.getMsgNumber();
            TextView tvMessage = viewHolder.tvMessage;
            if(addressBookItem.getFunctionItem() != null){
                FunctionItem functionItem = addressBookItem.getFunctionItem();
                viewHolder.tvTitle.setText(functionItem.getTitle());
                if(functionItem.getDrawableRes() > 0){
                    viewHolder.ivIcon.setImageResource(functionItem.getDrawableRes());
                }
            }

            // The badge shows only on new-friend and new-group-member entries with a positive
            // count; every other case sets it GONE explicitly because a recycled row may still
            // show a badge from an earlier item.
            if(addressBookItem.getType() == AddressBookItem.Type.NEW_FRIEND || addressBookItem.getType() == AddressBookItem.Type.NEW_GROUP_MEMBER){
                if(msgNumber > 0){
                    tvMessage.setVisibility(View.VISIBLE);
                    // The count is turned into a String because TextView.setText(int) would treat
                    // the number as a string resource id; for example 3 becomes the text "3".
                    tvMessage.setText(msgNumber + "");
                }else{
                    tvMessage.setVisibility(View.GONE);
                }
            }else{
                tvMessage.setVisibility(View.GONE);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(addressBookItem);
                    }
                }
            });
        }else if(holder instanceof FriendViewHolder){
            FriendViewHolder viewHolder = (FriendViewHolder) holder;
            FriendsItem friendsItem = addressBookItem.getFriendsItem();
            if(friendsItem != null){
                // A non-empty remark takes priority over the nickname as the shown name.
                if(!TextUtils.isEmpty(friendsItem.getRemark())){
                    viewHolder.tvName.setText(friendsItem.getRemark() + "");
                }else{
                    viewHolder.tvName.setText(friendsItem.getNickname() + "");
                }
            }
            // The avatar is a relative path joined to the server's base prefix. When there is no
            // avatar, the load is skipped and the default head is shown.
            if(friendsItem != null && !TextUtils.isEmpty(friendsItem.getAvatar())){
                GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + friendsItem.getAvatar(), viewHolder.rivHeader, R.mipmap.icon_default_head);
            }else{
                viewHolder.rivHeader.setImageResource(R.mipmap.icon_default_head);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(addressBookItem);
                    }
                }
            });
        }else if(holder instanceof IndexViewHolder){
            IndexViewHolder viewHolder = (IndexViewHolder) holder;
            // Index rows show their letter as is, except "#", which is shown as a fixed label; an
            // empty or null letter sets no text.
            String firstLetter = addressBookItem.getFirstLetter();
            if(!TextUtils.isEmpty(firstLetter)){
                if(firstLetter.equals("#")){
                    viewHolder.tvIndex.setText("其他");
                }else{
                    viewHolder.tvIndex.setText(firstLetter);
                }
            }
        }
    }

    /**
     * Adopts the given list as data rather than copying it. The old list is cleared first only
     * when it is a different object, so passing the current list back keeps its contents; a caller
     * still holding the old list will find it empty.
     */
    @Override
    public void updateData(List<AddressBookItem> friendsItems) {
        if (data != friendsItems) {
            data.clear();
        }
        data = friendsItems;
        notifyDataSetChanged();
    }

    public void addNotify(AddressBookItem friendsItem) {
        data.add(friendsItem);
        notifyDataSetChanged();
    }

    /**
     * Position must lie in 0..size, as List.add(int, E) requires, or an IndexOutOfBoundsException
     * is thrown.
     */
    public void insertNotify(int position, AddressBookItem friendsItem) {
        data.add(position, friendsItem);
        notifyDataSetChanged();
    }

    public void addAllNotify(List<AddressBookItem> friendsItems) {
        data.addAll(friendsItems);
        notifyDataSetChanged();
    }

    /**
     * Only this row is rebound; position must be within 0..size-1.
     */
    public void replaceNotify(int position, AddressBookItem friendsItem) {
        data.set(position, friendsItem);
        notifyItemChanged(position);
    }

    public void removeNotify(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Unlike updateData, keeps the same list object and copies the given items into it.
     */
    public void replaceAllNotify(List<AddressBookItem> friendsItems) {
        data.clear();
        data.addAll(friendsItems);
        notifyDataSetChanged();
    }

    public void clearNotify() {
        data.clear();
        notifyDataSetChanged();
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
     * Scans from the top for the first item whose letter, upper-cased, has a char code equal to
     * section; for example section 66 ('B') matches an item with letter "b". Items with an empty
     * letter are skipped, and -1 means no match.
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
     * Gives the char code of the item's first letter as stored, without upper-casing, for example
     * 65 for "A"; an empty list or an empty letter gives 0.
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

    /**
     * MINE and FRIEND items share the friend row, INDEX gets the header row, and every other type
     * falls to the function row.
     */
    @Override
    public int getItemViewType(int position) {
        AddressBookItem addressBookItem = data.get(position);
        switch (addressBookItem.getType()){
            case MINE:
            case FRIEND:
                return TYPE_FRIEND;
            case INDEX:
                return TYPE_INDEX;
            default:
                return TYPE_FUNCTION;
        }
    }

    /**
     * Holds the views of a friend row; the outer adapter reads these private fields directly,
     * which Java allows for nested classes.
     */
    public static class FriendViewHolder extends BaseViewHolder{
        private RoundImageView rivHeader;
        private TextView tvName;
        private TextView tvStatus;
        public FriendViewHolder(View view) {
            super(view);
            rivHeader = view.findViewById(R.id.riv_header);
            tvName = view.findViewById(R.id.tv_name);
            tvStatus = view.findViewById(R.id.tv_status);
        }
    }

    public static class FunctionViewHolder extends BaseViewHolder{
        private TextView tvTitle;
        private TextView tvMessage;
        private ImageView ivIcon;
        public FunctionViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvMessage = view.findViewById(R.id.tv_message);
            ivIcon = view.findViewById(R.id.iv_icon);
        }
    }

    public static class IndexViewHolder extends BaseViewHolder{
        private TextView tvIndex;
        public IndexViewHolder(View view) {
            super(view);
            tvIndex = view.findViewById(R.id.tv_index);
        }
    }

    /**
     * Receives the AddressBookItem of a tapped function or friend row; index rows set no click
     * listener.
     */
    public interface OnItemClickListener{
        public void onItemClick(AddressBookItem friendsItem);
    }
}
