/*
 * Binds friend requests to list rows through the quick adapter, whose convert runs once per item.
 * Each row shows the nickname, request message and avatar, and the request status decides whether
 * agree/refuse buttons or a done label appears. Button taps pass the row's current position and
 * the request id to the registered listener, so the caller can act on the request and then update
 * that row.
 */
package com.gallero.allchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.BaseQuickAdapter;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.user.FriendRequestItem;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.util.GlideUtilNormal;

/**
 * 新的朋友adapter
 *
 */

public class NewFriendAdapter extends BaseQuickAdapter<FriendRequestItem, BaseAdapterHelper> {
    private Context context;
    private OnFriendRequesActionListener onFriendRequesActionListener;

    public void setOnFriendRequesActionListener(OnFriendRequesActionListener onFriendRequesActionListener) {
        this.onFriendRequesActionListener = onFriendRequesActionListener;
    }

    public NewFriendAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final FriendRequestItem item) {
        ImageView ivHeader = helper.getImageView(R.id.riv_header);
        LinearLayout llUnhandler = (LinearLayout) helper.getView(R.id.ll_unhandler);
        Button btnRefuse = helper.getButton(R.id.btn_refuse);
        Button btnAgree = helper.getButton(R.id.btn_agree);
        TextView tvDone = helper.getTextView(R.id.tv_done);

        helper.setText(R.id.tv_nick_name, "" + item.getNickname());
        helper.setText(R.id.tv_phone, "" + item.getMessage());

        // The stored avatar path is relative, so it is joined to the resource base URL before
        // loading.
        String imgPath = AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + item.getAvatar();
        GlideUtilNormal.loadPicture(imgPath, ivHeader, R.mipmap.icon_default_head);

        // Status 1 is pending and shows the buttons; 2 and 3 are settled and swap the buttons for
        // a label with the outcome; any other value changes neither view.
        switch (item.getStatus()) {
            case 1://unhandler
                llUnhandler.setVisibility(View.VISIBLE);
                tvDone.setVisibility(View.GONE);
                break;
            case 2://已同意
                llUnhandler.setVisibility(View.GONE);
                tvDone.setVisibility(View.VISIBLE);
                tvDone.setText("已同意");
                break;
            case 3://已拒绝
                llUnhandler.setVisibility(View.GONE);
                tvDone.setVisibility(View.VISIBLE);
                tvDone.setText("已拒绝");
                break;
        }

        // The position is read at tap time, so it still points at this row after earlier rows have
        // been removed.
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFriendRequesActionListener != null) {
                    onFriendRequesActionListener.onRefuse(helper.getAdapterPosition(), item.getId());
                }
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFriendRequesActionListener != null) {
                    onFriendRequesActionListener.onAgree(helper.getAdapterPosition(), item.getId());
                }
            }
        });
    }

    /**
     * Callbacks for the two buttons: position identifies the row, friendRequestID the request to
     * act on.
     */
    public interface OnFriendRequesActionListener {
        void onAgree(int position, int friendRequestID);

        void onRefuse(int position, int friendRequestID);
    }
}
