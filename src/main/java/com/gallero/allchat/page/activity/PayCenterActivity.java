/*
 * Shows the payment-center menu and keeps the identity-certification row in step with the user's
 * status. initData loads the cached user from Hawk and registers the user-info worker, and
 * initComponent then asks that worker for fresh data. Its callbacks render the status from the
 * server's value on success, or from the cached one on failure. Status codes 0 to 3 mean
 * uncertified, certified, under review and rejected; only 0 leaves the row clickable.
 */
package com.gallero.allchat.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.user.UserInfoBean;
import com.gallero.allchat.bean.user.UserInfoResult;
import com.gallero.allchat.function.user.GetUserInfoV2P;
import com.gallero.allchat.function.user.GetUserInfoWorker;
import com.gallero.allchat.page.base.BaseActivity;

/**
 * @description 支付中心
 */
public class PayCenterActivity extends BaseActivity implements GetUserInfoV2P.IView {
    private static final int REQUEST_CODE_CERT = 100;
    private UserBean userBean;                     // 当前登录用户信息
    private GetUserInfoWorker getUserInfoWorker;   // 获取用户信息的数据源


    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_cert_status)
    TextView tvCertStatus;
    @InjectView(R.id.rl_certification)
    RelativeLayout rlCert;

    @Override
    protected int layoutId() {
        return R.layout.activity_pay_center;
    }


    /**
     * The certification row opens only when the cached status is 0, which matches the clickability
     * the status callbacks set, so a certified or pending user cannot start it again.
     */
    @OnClick({R.id.btn_back, R.id.rl_bill, R.id.rl_certification, R.id.rl_update_pay_pwd, R.id.rl_forget_pay_pwd})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_bill:
                gotoActivityNotClose(BillActivity.class, null);
                break;
            case R.id.rl_certification:
                if (userBean.getExistAuth() == 0) {
                    gotoActivityForResult(REQUEST_CODE_CERT, CertificationActivity.class, null);
                }
                break;
            case R.id.rl_update_pay_pwd:
                gotoActivityNotClose(UpdatePayPwdActivity.class, null);
                break;
            case R.id.rl_forget_pay_pwd:
                gotoActivityNotClose(ForgetPayPwdActivity.class, null);
                break;
        }
    }


    /**
     * Only a RESULT_OK return counts, so cancelling certification leaves the status and label as
     * they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_CERT: // 认证页面返回，状态改为审核中
                // The change is made in memory and on the label only; it is not written to Hawk
                // here.
                userBean.setExistAuth(2);
                tvCertStatus.setText("审核中");
                break;
        }
    }


    @Override
    protected void initData() {
        super.initData();
        // The cached user may be stale; getUserInfoSuccess compares against it and rewrites the
        // cache when the server's value differs.
        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        // 获取用户信息的数据源
        getUserInfoWorker = new GetUserInfoWorker();
        addPresenter(getUserInfoWorker);
        tvTitle.setText("支付中心");
    }


    @Override
    protected void initComponent() {
        // The fetch relies on initData having already created and registered getUserInfoWorker.
        // Its outcome arrives in getUserInfoSuccess or getUserInfoFailed.
        super.initComponent();
        // 获取用户信息
        getUserInfoWorker.getUserInfo();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void getUserInfoSuccess(UserInfoResult bean) {
        // A response without a result body changes nothing, so the label keeps whatever it showed
        // before.
        if (bean.getResult() == null) return;
        UserInfoBean userInfoBean = bean.getResult();
        // Values outside 0 to 3 match no case and leave the label and clickability untouched.
        switch (userInfoBean.getExistAuth()) {
            case 0: // 未认证
                tvCertStatus.setText("去认证");
                rlCert.setClickable(true);
                break;
            case 1: // 已经认证
                tvCertStatus.setText("已认证");
                rlCert.setClickable(false);
                break;
            case 2: // 审核中
                tvCertStatus.setText("审核中");
                rlCert.setClickable(false);
                break;
            case 3: // 审核失败
                tvCertStatus.setText("审核不通过");
                rlCert.setClickable(false);
                break;
        }
        // For example, with cached 0 and server 1, the label reads 已认证 and the row stops taking
        // clicks. The cached bean is then set to 1 and saved under the same Hawk key, so the next
        // read of that key sees it.
        if (userInfoBean.getExistAuth() != userBean.getExistAuth()) {
            // 赋值新的认证状态，同时更新本地用户信息
            userBean.setExistAuth(userInfoBean.getExistAuth());
            Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
        }
    }

    @Override
    public void getUserInfoFailed(String code, String message) {
        // Without fresh data the cached status drives the same mapping, so the row still reflects
        // the last known state.
        switch (userBean.getExistAuth()) {
            case 0: // 未认证
                tvCertStatus.setText("去认证");
                rlCert.setClickable(true);
                break;
            case 1: // 已经认证
                tvCertStatus.setText("已认证");
                rlCert.setClickable(false);
                break;
            case 2: // 审核中
                tvCertStatus.setText("审核中");
                rlCert.setClickable(false);
                break;
            case 3: // 审核失败
                tvCertStatus.setText("审核不通过");
                rlCert.setClickable(false);
                break;
        }
    }

    @Override
    public void tokenExpire() {

    }
}
