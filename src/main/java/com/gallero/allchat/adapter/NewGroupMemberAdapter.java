/*
 * Binds group invitation requests to list rows through the quick adapter's convert. Each row shows
 * a tip sentence built from the request's user name and group name, a name line from its fromName
 * field, and, depending on status, either agree/refuse buttons or a done label. Button taps pass
 * the row's current position and the request id to the registered listener.
 */
package com.gallero.allchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.BaseQuickAdapter;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.group.GroupRequestItem;

/**
 * 群请求
 *
 */

public class NewGroupMemberAdapter extends BaseQuickAdapter<GroupRequestItem, BaseAdapterHelper> {

    private Context context;
    private OnNewMemberClickListener onNewMemberClickListener;

    public void setOnNewMemberClickListener(OnNewMemberClickListener onNewMemberClickListener) {
        this.onNewMemberClickListener = onNewMemberClickListener;
    }

    public NewGroupMemberAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final GroupRequestItem item) {
        helper.getImageView(R.id.riv_header);
        LinearLayout llUnhandler = (LinearLayout) helper.getView(R.id.ll_unhandler);
        Button btnRefuse = helper.getButton(R.id.btn_refuse);
        Button btnAgree = helper.getButton(R.id.btn_agree);
        TextView tvDone = helper.getTextView(R.id.tv_done);

        // The user name and group name are placed into a fixed sentence around the quoted group
        // name.
        helper.setText(R.id.tv_tip, item.getUserName() + "邀请以下用户加入群“" + item.getGroupName() + "”");
        helper.setText(R.id.tv_user_name, "" + item.getFromName());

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

        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNewMemberClickListener != null) {
                    onNewMemberClickListener.onRefuse(helper.getAdapterPosition(), item.getId());
                }
            }
        });

        // The position is read at tap time, so it still matches this row after earlier rows are
        // removed.
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNewMemberClickListener != null) {
                    onNewMemberClickListener.onAgree(helper.getAdapterPosition(), item.getId());
                }
            }
        });
    }

    /**
     * Callbacks for the two buttons: position identifies the row, id the group request.
     */
    public interface OnNewMemberClickListener {
        void onAgree(int position, int id);

        void onRefuse(int position, int id);
    }
}
