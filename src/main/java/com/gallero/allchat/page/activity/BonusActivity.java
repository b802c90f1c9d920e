/*
 * Shows the "众推" screen, whose rows open share, family, award, explanation and spread screens
 * through one click switch. initData loads the cached UserBean from Hawk under
 * LOCAL_USER_BEAN_KEY. initSharePopView reads that user to fill a full-screen share popup with
 * nickname, member type, avatar and an invite QR code, and copies the invite code to the
 * clipboard. The popup it builds is kept in sharePopView so its own click listener can dismiss it.
 */
package com.gallero.allchat.page.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

/**
 * 分红
 */
public class BonusActivity extends BaseActivity {

    /**
     * Filled by BonusActivity$$ViewInjector and set back to null by its reset.
     */
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Null when Hawk holds nothing under the key; initSharePopView and the copy handler both check
     * for that.
     */
    private UserBean userBean;

    /**
     * Assigned when initSharePopView shows the popup; the background tap handler reads it at click
     * time to dismiss it.
     */
    private CustomPopWindow sharePopView;          // 分享


    /**
     * Each id listed gets a debounced listener in the generated injector that calls this method
     * with the tapped view.
     */
    @OnClick({R.id.btn_back, R.id.rl_mine_share, R.id.rl_mine_family, R.id.rl_mine_award, R.id.rl_explain, R.id.rl_spread})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_mine_share:
                gotoActivityNotClose(MineShareActivity.class, null);
                break;
            case R.id.rl_mine_family:
                gotoActivityNotClose(MineFamilyActivity.class, null);
                break;
            case R.id.rl_mine_award:
                gotoActivityNotClose(MineAwardActivity.class, null);
                break;

            case R.id.rl_explain:
                gotoActivityNotClose(AwardExplainActivity.class, null);
                break;
            case R.id.rl_spread:
                gotoActivityNotClose(ShareActivity.class, null);
                break;
        }
    }


    /**
     * 分享弹窗
     */
    private void initSharePopView() {
        // Inflated without a parent; the popup builder supplies the full-screen size later.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_mine_share, null);
        RelativeLayout rl_container = contentView.findViewById(R.id.rl_container);
        ImageView riv_user_header = contentView.findViewById(R.id.riv_header);
        ImageView iv_invite = contentView.findViewById(R.id.iv_invite);
        TextView tv_user_name = contentView.findViewById(R.id.tv_user_name);
        TextView tv_user_type = contentView.findViewById(R.id.tv_user_type);

        // With no cached user the name, type and QR views keep their layout defaults.
        if(null!=userBean){
            tv_user_name.setText("" + userBean.getNickname());
            // Type 0 shows ordinary user; any other type value shows member.
            tv_user_type.setText(userBean.getType()==0?"普通用户":"会员");

            // QR text comes from TheQrCodeUtils with the constant 1 and the user id, then is
            // rendered to a bitmap.
            String content = TheQrCodeUtils.createQrStr(1,userBean.getId());
            Bitmap qrBitmap = QRUtils.getInstance().createQRCode(content);
            // A null bitmap leaves iv_invite with its layout image.
            if(null!= qrBitmap){
                iv_invite.setImageBitmap(qrBitmap);
            }
            // The stored avatar is a path relative to the resource base URL.
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL+userBean.getAvatar(), riv_user_header);
        }

        View.OnClickListener mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // rl_container fills the popup, so a tap on the background closes it.
                    case R.id.rl_container:
                        if (sharePopView != null) sharePopView.dissmiss();
                        break;

                    case R.id.ll_save_local:
                        break;


                    case R.id.ll_copy:
                        // Without a user or invite code the tap ends here, with no clipboard write
                        // and no toast.
                        if(null == userBean || TextUtils.isEmpty(userBean.getInviteCode())){
                            return;
                        }

                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("text", userBean.getInviteCode());
                        cmb.setPrimaryClip(clip);
                        ToastUtil.show("邀请码已复制到剪切板");
                        break;
                }
            }
        };
        rl_container.setOnClickListener(mListener);
        contentView.findViewById(R.id.ll_save_local).setOnClickListener(mListener);
        contentView.findViewById(R.id.ll_copy).setOnClickListener(mListener);
        // The chained builder shows the popup over ll_container and returns it, so sharePopView is
        // set before any tap can reach the listener above.
        sharePopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)//显示大小
                .create()
                .showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_bonus;
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(new FramePresenter());
        // Hawk returns null when the key is absent, leaving userBean null.
        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("众推");
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

}
