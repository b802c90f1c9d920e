/*
 * Binds GroupMember rows with a check mark, avatar and name for picking one member. The adapter
 * never changes the choose flag itself: tapping the check icon sends the row position to
 * onChooseManageClick or onUnChooseManageClick, and the listener must update the members and
 * refresh the list.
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

/**
 * 选择群主
 */
public class ChooseMasterAdapter extends BaseQuickAdapter<GroupMember, BaseAdapterHelper> {
    private Context context;

    private OnChooseManageItemClickListener onChooseManageItemClickListener;
    public void setOnChooseManageItemClickListener(OnChooseManageItemClickListener onChooseManageItemClickListener){
        this.onChooseManageItemClickListener = onChooseManageItemClickListener;
    }

    public ChooseMasterAdapter(Context context, int layoutResId) {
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

        // An empty avatar path skips the network load and sets the default head at once; otherwise
        // the path is joined to the resource base URL.
        if(!TextUtils.isEmpty(item.getAvatar())){
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + item.getAvatar(), ivHeader);
        }else{
            ivHeader.setImageResource(R.mipmap.icon_default_head);
        }

        // The group nickname, when non-empty, is shown in place of the account nickname.
        if(TextUtils.isEmpty(item.getGroupNickname())){
            helper.setText(R.id.tv_name, item.getNickname() + "");
        }else{
            helper.setText(R.id.tv_name, item.getGroupNickname());
        }

        // The adapter position is taken at tap time, so inserts or removals after binding still
        // report the current row; a chosen item goes to the unchoose callback, an unchosen one to
        // the choose callback.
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
     * Shares its name with the interface in ChooseManageAdapter but is a separate nested type, so
     * a listener written for one cannot be passed to the other.
     */
    public interface OnChooseManageItemClickListener{
        public void onChooseManageClick(int position);
        public void onUnChooseManageClick(int position);
    }
}
