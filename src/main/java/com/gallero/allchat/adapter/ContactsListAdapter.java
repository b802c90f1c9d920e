/*
 * Drives the contacts RecyclerView from one list of AddressBookItem entries, each wrapping either
 * a function entry or a friend. getItemViewType maps the entry's type to one of two layouts,
 * onCreateViewHolder inflates it, and onBindViewHolder fills it from the wrapped FunctionItem or
 * FriendsItem. Taps on either kind of row give the single listener the tapped entry itself rather
 * than its position, so the caller decides by the entry's type what to do. The *Notify methods
 * change the list and then request a redraw.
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

public class ContactsListAdapter extends ListWithSideBarBaseAdapter<AddressBookItem, BaseViewHolder> {
    /**
     * Local view-type codes, separate from the entries' own types; getItemViewType picks them and
     * onCreateViewHolder switches on them.
     */
    private static final int TYPE_FRIEND = 0;
    private static final int TYPE_FUNCTION = 1;
    private Context context;
    /**
     * Backing list for every position lookup; getData returns this same instance, so outside edits
     * need a notify call before the screen changes.
     */
    private List<AddressBookItem> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ContactsListAdapter(Context context) {
        this.context = context;
    }

    public List<AddressBookItem> getData() {
        return data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FRIEND:
                View view = LayoutInflater.from(context).inflate(R.layout.item_address_book_friend, parent, false);
                return new FriendViewHolder(view);
            case TYPE_FUNCTION:
                View functionView = LayoutInflater.from(context).inflate(R.layout.item_address_book_function, parent, false);
                return new FunctionViewHolder(functionView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        if (baseViewHolder == null) {
            return;
        }

        // Captured as final so the click listeners set below report the entry bound to this row;
        // each mutator triggers a rebind, which replaces the captured entry.
        final AddressBookItem addressBookItem = data.get(position);

        if (baseViewHolder instanceof FunctionViewHolder) {//Function
            FunctionViewHolder functionViewHolder = (FunctionViewHolder) baseViewHolder;

            // Title, badge and icon are filled only when the entry carries a FunctionItem.
            if (addressBookItem.getFunctionItem() != null) {
                TextView tvMessage = functionViewHolder.tvMessage;
                FunctionItem functionItem = addressBookItem.getFunctionItem();

                functionViewHolder.tvTitle.setText(functionItem.getTitle());
                // The unread badge hides for a count of 0 or less and otherwise shows the number,
                // e.g. a count of 3 shows "3".
                if (functionItem.getMessageNum() <= 0) {
                    tvMessage.setVisibility(View.GONE);
                } else {
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("" + functionItem.getMessageNum());
                }

                // Resource ids are positive, so a value of 0 or less means no icon and the current
                // image is left untouched.
                if (functionItem.getDrawableRes() > 0) {
                    functionViewHolder.ivIcon.setImageResource(functionItem.getDrawableRes());
                }
            }

            functionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(addressBookItem);
                    }
                }
            });

        } else if (baseViewHolder instanceof FriendViewHolder) {//Friend

            FriendViewHolder friendViewHolder = (FriendViewHolder) baseViewHolder;
            // The name is set only when a FriendsItem is present; the avatar check below repeats
            // that null test.
            FriendsItem friendsItem = addressBookItem.getFriendsItem();
            if (friendsItem != null) {
                friendViewHolder.tvName.setText("" + addressBookItem.getFriendsItem().getNickname());
            }

            // The stored avatar path is relative and is joined to the resource base URL; the
            // default head is set explicitly otherwise, so a recycled row does not keep a previous
            // picture.
            if (friendsItem != null && !TextUtils.isEmpty(friendsItem.getAvatar())) {
                String imgPath = AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + friendsItem.getAvatar();
                GlideUtilNormal.loadPicture(imgPath, friendViewHolder.rivHeader, R.mipmap.icon_default_head);
            } else {
                friendViewHolder.rivHeader.setImageResource(R.mipmap.icon_default_head);
            }

            friendViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(addressBookItem);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    /**
     * FRIEND and MINE entries share the friend layout; every other entry type gets the function
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        AddressBookItem addressBookItem = data.get(position);
        switch (addressBookItem.getType()) {
            case FRIEND:
            case MINE:
                return TYPE_FRIEND;
            default:
                return TYPE_FUNCTION;
        }
    }

    /**
     * Holder for function rows: a title, an unread-count badge and an icon.
     */
    public static class FunctionViewHolder extends BaseViewHolder {
        private TextView tvTitle;
        private TextView tvMessage;
        private ImageView ivIcon;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Holder for friend and own-profile rows.
     */
    public static class FriendViewHolder extends BaseViewHolder {
        private RoundImageView rivHeader;
        private TextView tvName;
        private TextView tvStatus;

        public FriendViewHolder(View itemView) {
            super(itemView);
            rivHeader = (RoundImageView) itemView.findViewById(R.id.riv_header);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

    @Override
    public void updateData(List<AddressBookItem> data) {

    }

    /**
     * Receives the tapped entry itself, whichever kind of row was tapped.
     */
    public interface OnItemClickListener {
        public void onItemClick(AddressBookItem addressBookItem);
    }

    public void addNotify(AddressBookItem addressBook) {
        data.add(addressBook);
        notifyDataSetChanged();
    }

    public void insertNotify(int index, AddressBookItem addressBook) {
        data.add(index, addressBook);
        notifyDataSetChanged();
    }

    public void addAllNotify(List<AddressBookItem> addressBook) {
        data.addAll(addressBook);
        notifyDataSetChanged();
    }

    /**
     * Refreshes only the replaced row; the other mutators redraw the whole list.
     */
    public void replaceNotify(int index, AddressBookItem addressBook) {
        data.set(index, addressBook);
        notifyItemChanged(index);
    }

    public void removeNotify(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object, so a reference from getData stays in sync.
     */
    public void replaceAllNotify(List<AddressBookItem> addressBook) {
        data.clear();
        data.addAll(addressBook);
        notifyDataSetChanged();
    }

    public void clearNotify() {
        data.clear();
        notifyDataSetChanged();
    }
}
