/*
 * Binds each GroupMember to a selectable row built from the layout id given to the constructor,
 * showing a check mark, avatar and name. The adapter only reads the choose flag; tapping the check
 * icon asks the listener to choose or unchoose that position, so the listener must update the flag
 * and refresh the row for the mark to change.
 */
package com.gallero.allchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.BaseQuickAdapter;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.group.GroupMember;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.util.GlideUtilNormal;

public class ChooseManageAdapter extends BaseQuickAdapter<GroupMember, BaseAdapterHelper> {
    private Context context;

    private OnChooseManageItemClickListener onChooseManageItemClickListener;
    public void setOnChooseManageItemClickListener(OnChooseManageItemClickListener onChooseManageItemClickListener){
        this.onChooseManageItemClickListener = onChooseManageItemClickListener;
    }

    public ChooseManageAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, GroupMember item) {
        ImageView ivCheck = helper.getImageView(R.id.iv_check);
        ImageView ivHeader = helper.getImageView(R.id.riv_header);

        if(item.isChoose()){
            ivCheck.setImageResource(R.mipmap.icon_check);
        }else{
            ivCheck.setImageResource(R.mipmap.icon_uncheck);
        }

        // The avatar path is always joined to the resource base URL, with the default head passed
        // as the fallback image.
        GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + item.getAvatar(), ivHeader, R.mipmap.icon_default_head);

        // The group nickname wins when non-empty; otherwise the account nickname is shown.
        if(TextUtils.isEmpty(item.getGroupNickname())){
            helper.setText(R.id.tv_name, item.getNickname() + "");
        }else{
            helper.setText(R.id.tv_name, item.getGroupNickname());
        }

        // The position is read at tap time, not bind time, so it follows rows that moved since
        // binding; which callback fires depends on the flag at that moment.
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onChooseManageItemClickListener != null){
                    if(item.isChoose()){
                        onChooseManageItemClickListener.onUnChooseManageClick(helper.getAdapterPosition());
                    }else{
                        onChooseManageItemClickListener.onChooseManageClick(helper.getAdapterPosition());
                    }
                }
            }
        });
    }

    /**
     * Callbacks for the check icon; each receives the adapter position of the tapped row.
     */
    public interface OnChooseManageItemClickListener{
        public void onChooseManageClick(int position);
        public void onUnChooseManageClick(int position);
    }
}
