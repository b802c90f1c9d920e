/*
 * Shows a group's avatar, name and a QR code for the group, using the group id passed in the
 * launching intent. initData reads the id, looks up the cached group and fills the avatar and
 * name; initComponent encodes the same id into a QR string and renders it as a bitmap. The back
 * button finishes the activity.
 */
package com.gallero.allchat.page.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.bertsir.zbar.utils.QRUtils;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.group.GroupItem;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.util.TheQrCodeUtils;

public class GroupQrCodeActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.riv_header)
    ImageView rivHeader;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.iv_qr)
    ImageView ivQr;

    private String groupId;

    @Override
    protected int layoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("INTENT_GROUP_ID_KEY");
            // Integer.valueOf throws NumberFormatException when the extra is missing or not a
            // number, so callers must pass a numeric id string.
            GroupItem groupItem = UserMessageManage.getGroupItemByTargetId(Integer.valueOf(groupId));
            if (groupItem != null) {
                if (!TextUtils.isEmpty(groupItem.getAvatar())) {
                    // The stored avatar is a relative path, so it is joined to the resource base
                    // URL before loading.
                    GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + groupItem.getAvatar(), rivHeader);
                }
                // Appending an empty string turns a null name into the text "null" rather than
                // throwing.
                tvName.setText(groupItem.getName() + "");
            }
        }
        addPresenter(new FramePresenter());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("群二维码");
        if (!TextUtils.isEmpty(groupId)) {
            // type 2 marks a group QR code
            String str = TheQrCodeUtils.createQrStr(2, Integer.valueOf(groupId));
            // A null bitmap leaves the image view unchanged, so a failed encode shows no code
            // instead of crashing.
            Bitmap bitmap = QRUtils.getInstance().createQRCode(str);
            if (bitmap != null) {
                ivQr.setImageBitmap(bitmap);
            }

        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }


    @OnClick(R.id.btn_back)
    public void onViewClick(View view) {
        int i = view.getId();
        // The id is checked so further click targets can share this handler without also finishing
        // the activity.
        if (i == R.id.btn_back) {
            finish();
        }
    }
}
