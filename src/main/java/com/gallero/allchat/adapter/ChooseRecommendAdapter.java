/*
 * Feeds a RecyclerView with one flat, ordered list of FriendsItem entries in which letter-header
 * rows and friend rows sit side by side, so the list can be scrolled with a letter side bar.
 * getItemViewType reads each entry's type to pick a layout, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it from that same entry. The *Notify methods change
 * the shared list and then ask the RecyclerView to redraw. Taps on friend rows reach the
 * registered listener as the row's current position.
 */
package com.gallero.allchat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallero.allchat.R;
import com.gallero.allchat.adapter.view_holder.BaseViewHolder;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.util.GlideUtilNormal;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择好友
 *
 */

public class ChooseRecommendAdapter extends ListWithSideBarBaseAdapter<FriendsItem, BaseViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder, so the
     * two must stay in step.
     */
    private static final int TYPE_FRIEND = 1;
    private static final int TYPE_INDEX = 2;
    private Context context;
    /**
     * Backing list for every position lookup; getData hands out this same instance, so edits made
     * through it need a notify call before the screen changes.
     */
    private List<FriendsItem> data = new ArrayList<>();
    private OnMineItemClickListener onItemClickListener;

    public List<FriendsItem> getData() {
        return data;
    }

    public ChooseRecommendAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnMineItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Inflates the friend layout for TYPE_FRIEND and the header layout for TYPE_INDEX, passing
     * false so RecyclerView attaches the row itself.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_FRIEND:
                View viewType1 = LayoutInflater.from(context).inflate(R.layout.item_address_book_friend, viewGroup, false);
                return new FriendViewHolder(viewType1);
            case TYPE_INDEX:
                View viewType2 = LayoutInflater.from(context).inflate(R.layout.item_address_book_index, viewGroup, false);
                return new IndexViewHolder(viewType2);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder baseViewHolder, int position) {
        if (baseViewHolder == null) {
            return;
        }
        final FriendsItem addressBookItem = data.get(position);

        if (baseViewHolder instanceof FriendViewHolder) {
            FriendViewHolder friendViewHolder = (FriendViewHolder) baseViewHolder;
            ImageView ivHeader = friendViewHolder.ivHeader;
            TextView tvName = friendViewHolder.tvName;

            // Avatars are stored as a relative path and prefixed with the resource base URL; when
            // there is none the default head is set explicitly, so a recycled row does not keep an
            // earlier friend's picture.
            if (!TextUtils.isEmpty(addressBookItem.getAvatar())) {
                String imgPath = AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + addressBookItem.getAvatar();
                GlideUtilNormal.loadPicture(imgPath, ivHeader, R.mipmap.icon_default_head);
            } else {
                ivHeader.setImageResource(R.mipmap.icon_default_head);
            }
            // A non-empty remark wins over the nickname as the displayed name.
            if (!TextUtils.isEmpty(addressBookItem.getRemark())) {
                tvName.setText(addressBookItem.getRemark());
            } else {
                tvName.setText("" + addressBookItem.getNickname());
            }

            // The position is read when the tap happens rather than captured at bind time, so it
            // stays right after rows are inserted or removed above this one.
            friendViewHolder.rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(baseViewHolder.getAdapterPosition());
                    }
                }
            });

        } else if (baseViewHolder instanceof IndexViewHolder) {
            IndexViewHolder indexViewHolder = (IndexViewHolder) baseViewHolder;
            // Header rows carry their letter in the first-letter field; the "#" bucket is shown
            // with a fixed label instead of the symbol.
            String index = addressBookItem.getFirstLetter();
            if (!TextUtils.isEmpty(index)) {
                if (index.equals("#")) {
                    indexViewHolder.tvIndex.setText("其他");
                } else {
                    indexViewHolder.tvIndex.setText(index);
                }
            }
        }
    }

    /**
     * Only type 1 gives a friend row; any other type value, 0 included, is drawn as a letter
     * header.
     */
    @Override
    public int getItemViewType(int position) {
        FriendsItem addressBookItem = data.get(position);
        if (addressBookItem.getType() == 1) {
            return TYPE_FRIEND;
        }
        return TYPE_INDEX;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * Scans from the top for the first entry whose upper-cased first letter has the given char
     * code; for example, sectionIndex 66 ('B') matches a first letter of "b" or "B". Returns -1
     * when nothing matches.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = data.get(i).getFirstLetter();
            if (TextUtils.isEmpty(sortStr) == false && sortStr.toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the raw char code of the entry's first letter, e.g. 65 for "A", with no
     * upper-casing, and 0 when the list is empty or the entry has no letter.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (data != null && data.size() > 0) {
            String firstLetter = data.get(position).getFirstLetter();
            if (!TextUtils.isEmpty(firstLetter)) {
                return firstLetter.charAt(0);
            }
        }
        return 0;
    }

    @Override
    public void updateData(List<FriendsItem> data) {

    }

    public static class FriendViewHolder extends BaseViewHolder {
        private RelativeLayout rlContainer;
        private ImageView ivHeader;
        private TextView tvName;

        public FriendViewHolder(View itemView) {
            super(itemView);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            ivHeader = (ImageView) itemView.findViewById(R.id.riv_header);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public static class IndexViewHolder extends BaseViewHolder {
        private TextView tvIndex;

        public IndexViewHolder(View itemView) {
            super(itemView);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    public interface OnMineItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Appends one entry and redraws the whole list.
     */
    public void addNotify(FriendsItem addressBook) {
        data.add(addressBook);
        notifyDataSetChanged();
    }

    public void insertNotify(int index, FriendsItem addressBook) {
        data.add(index, addressBook);
        notifyDataSetChanged();
    }

    public void addAllNotify(List<FriendsItem> addressBook) {
        data.addAll(addressBook);
        notifyDataSetChanged();
    }

    /**
     * The only mutator that refreshes a single row, since replacing an entry leaves every other
     * position where it was.
     */
    public void replaceNotify(int index, FriendsItem addressBook) {
        data.set(index, addressBook);
        notifyItemChanged(index);
    }

    public void removeNotify(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Swaps the contents of the same list object, so a reference obtained from getData still
     * reflects the adapter.
     */
    public void replaceAllNotify(List<FriendsItem> addressBook) {
        data.clear();
        data.addAll(addressBook);
        notifyDataSetChanged();
    }

    public void clearNotify() {
        data.clear();
        notifyDataSetChanged();
    }
}
