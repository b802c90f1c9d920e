/*
 * Invite-promotion screen. initData reads the locally stored user, appends its invite code to the
 * registration link and creates the WeChat and QQ share clients. initComponent then shows the
 * user's nickname, avatar and a QR code built from the user id. The share button opens a
 * full-screen popup whose choices send the link to WeChat chat, WeChat Moments or QQ and then
 * close it. url and both clients are set in initData and read by the share methods, so initData
 * has to run before any share click.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.bertsir.zbar.utils.QRUtils;

import com.library.base.mvp.FramePresenter;
import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.util.TheQrCodeUtils;
import com.gallero.allchat.widget.CustomPopWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * @describe: 推广界面
 */
public class ShareActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView tvTitle;//标题
    @InjectView(R.id.riv_header)
    ImageView rivHeader;//头像
    @InjectView(R.id.tv_user_name)
    TextView tvUserName;//用户名
    @InjectView(R.id.iv_invite)
    ImageView ivInvite;//二维码

    /**
     * Rebuilt on every share click; the field holds the latest popup so the click listener can
     * dismiss it.
     */
    private CustomPopWindow chooseShareWayPopView;//选择分享方式弹框
    private IWXAPI iwxapi;//微信api
    private Tencent tencent;//qqapi
    /**
     * With a stored user whose invite code is AB12, initData turns this into HTTP_SERVICE_URL +
     * "/register?inviteCode=AB12"; with no stored user the link carries no invite code.
     */
    private String url = AppConstant.HTTP_SERVICE_URL + "/register";//分享连接
    private String imgUrl = "";//分享图片地址

    @Override
    protected void initData() {
        super.initData();
        addPresenter(new FramePresenter());
        // Hawk returns null when nothing is stored under the key, which the check below handles;
        // an object of another type stored there would fail the cast.
        UserBean userBean = (UserBean) Hawk.get("LOCAL_USER_BEAN_KEY");
        if (userBean != null) {
            url=url + "?inviteCode=" + userBean.getInviteCode();
        }
        //微信分享
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        //QQ分享
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        imgUrl = "http://";
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("推广");
        UserBean userBean = (UserBean) Hawk.get("LOCAL_USER_BEAN_KEY");
        if (userBean != null) {
            tvUserName.setText(userBean.getNickname() + "");//显示昵称
            // The QR text comes from TheQrCodeUtils using the user id; if QRUtils returns no
            // bitmap, the image view keeps whatever the layout gave it.
            String qrStr = TheQrCodeUtils.createQrStr(1, userBean.getId());//二维码数据
            Bitmap bitmap = QRUtils.getInstance().createQRCode(qrStr);//产生二维码位图
            if (bitmap != null) {
                ivInvite.setImageBitmap(bitmap);
            }
            // The avatar path is relative, so it is prefixed with the resource base URL, and the
            // default head icon is passed to the loader.
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + userBean.getAvatar(), rivHeader, R.mipmap.icon_default_head);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @OnClick({R.id.btn_back, R.id.btn_share})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.btn_share://分享-弹框
                initChooseShareWayPopView();
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_share;
    }

    /**
     * 初始化选择分享方式弹框
     */
    private void initChooseShareWayPopView() {
        // Inflated with a null parent, so the popup's size comes from the builder's MATCH_PARENT
        // settings below.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_choose_share_way, null);
        LinearLayout llContainer = (LinearLayout) contentView.findViewById(R.id.ll_container);//内容容器
        View searchTagContainerView = contentView.findViewById(R.id.view_space);//空白容器
        //点击监听
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share choice sends first and then dismisses, while a tap on the blank space
                // only dismisses; the null checks cover a click arriving before the builder chain
                // has assigned the field.
                switch (v.getId()) {
                    case R.id.ll_qq:
                        shareToQQ();
                        if (chooseShareWayPopView != null) {
                            chooseShareWayPopView.dissmiss();
                        }
                        break;
                    case R.id.ll_wechat:
                        shareToWechat(SendMessageToWX.Req.WXSceneSession, "SHARE_TO_FRIEND");
                        if (chooseShareWayPopView != null) {
                            chooseShareWayPopView.dissmiss();
                        }
                        break;
                    case R.id.ll_wechat_moments:
                        shareToWechat(SendMessageToWX.Req.WXSceneTimeline, "SHARE_TO_MOMENTS");
                        if (chooseShareWayPopView != null) {
                            chooseShareWayPopView.dissmiss();
                        }
                        break;
                    case R.id.view_space:
                    case R.id.rl_container:
                        if (chooseShareWayPopView != null) {
                            chooseShareWayPopView.dissmiss();
                        }
                        break;
                }
            }
        };
        //点击监听设置
        contentView.findViewById(R.id.ll_wechat_moments).setOnClickListener(clickListener);
        contentView.findViewById(R.id.ll_wechat).setOnClickListener(clickListener);
        contentView.findViewById(R.id.ll_qq).setOnClickListener(clickListener);
        // ll_container's id matches no case in the listener, so taps on the content area are taken
        // by it and do nothing.
        llContainer.setOnClickListener(clickListener);
        searchTagContainerView.setOnClickListener(clickListener);
        //构建弹框
        chooseShareWayPopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 分享到微信
     */
    private void shareToWechat(int scene, String type) {
        //微信分享
        if (!checkIsInstallWechat()) {
            ToastUtil.show("未安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getString(R.string.share_title);
        msg.description = getString(R.string.share_description);
        // The logo is decoded anew on each share and recycled inside bmpToByteArray because
        // needRecycle is true; its PNG bytes become the card's thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
        msg.thumbData = bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction tags the request with the share type string, and scene picks chat
        // (WXSceneSession) or Moments (WXSceneTimeline).
        req.transaction = type;
        req.message = msg;
        req.scene = scene;
        iwxapi.sendReq(req);
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ() {
        Bundle params = new Bundle();
        // The bundle keys follow the Tencent share API; title, summary and link match the WeChat
        // share, and imgUrl from initData fills the image field.
        params.putInt("req_type", 1);
        params.putString("title", getString(R.string.share_title));
        params.putString("summary", getString(R.string.share_description));
        params.putString("targetUrl", url);
        params.putString("imageLocalUrl", imgUrl);
        params.putString("appName", getString(R.string.app_name));
        tencent.shareToQQ(this, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * 判断手机是否安装微信客户端
     */
    private boolean checkIsInstallWechat() {
        // The SDK check runs first. If it reports no client, the installed packages are scanned
        // for the WeChat package name, compared without case, and false is returned when neither
        // check finds it.
        if (iwxapi.isWXAppInstalled()) {
            return true;
        }
        boolean isWeixinAvilible = false;
        // Flag 0 asks only for basic package info, which is enough to read packageName.
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return isWeixinAvilible;
    }

    // 微信分享压缩图片
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 argument has no effect; the bitmap is fully encoded
        // into the stream before it may be recycled.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling frees the pixels, so callers passing true must not draw the bitmap
            // afterwards.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, and the bytes were already copied out
        // above.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
