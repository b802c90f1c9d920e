/*
 * Shows the signed-in user's QR code, avatar and nickname, read from the UserBean stored in Hawk.
 * initData loads the bean and initComponent renders it; when no bean is stored, only the title and
 * the fixed brief text appear.
 */
package com.gallero.allchat.page.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.bertsir.zbar.utils.QRUtils;

import com.library.base.mvp.FramePresenter;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.util.TheQrCodeUtils;

/**
 * 我的二维码
 *
 */

public class MineQrCodeActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_qr)
    ImageView ivQr;
    @InjectView(R.id.riv_header)
    ImageView rivHeader;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_brief)
    TextView tvBrief;

    private UserBean userBean;

    @OnClick({R.id.btn_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Hawk.get returns null when nothing is stored under this key, and the null checks in
        // initComponent rely on that.
        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        addPresenter(new FramePresenter());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("我的二维码");
        if (userBean != null) {
            //生成二维码
            String userQrStr = TheQrCodeUtils.createQrStr(1, userBean.getId());
            Bitmap qrCode = QRUtils.getInstance().createQRCode(userQrStr);
            if (qrCode != null) {
                ivQr.setImageBitmap(qrCode);
            }
        }
        if (userBean != null) {
            // The avatar URL is the resource base URL plus the stored path, falling back to the
            // default head image; "" + nickname shows a null nickname as "null".
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + userBean.getAvatar(), rivHeader, R.mipmap.icon_default_head);
            tvName.setText("" + userBean.getNickname());
        }
        // This is set whether or not a user bean exists, so the hint text always appears.
        tvBrief.setText("打开众聊sky扫二维码,加我好友");
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_qr_code;
    }
}
