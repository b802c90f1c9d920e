/*
 * Lets the user give part of their score to the user whose id arrives in the launching intent,
 * after checking pay-password setup, real-name status and the amount. initData loads the cached
 * user record from Hawk. initComponent fills in the header, then asks the server for fresh user
 * info, and that reply sets payStatus. A transfer tap runs the checks in onViewClick and opens the
 * password check screen. Its result in onActivityResult starts the transfer, and the success
 * callback lowers the cached score, then closes the screen after a delay.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.bean.user.UserInfoResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.user.GetUserInfoV2P;
import com.gallero.allchat.function.user.GetUserInfoWorker;
import com.gallero.allchat.function.user.TransferScoreV2P;
import com.gallero.allchat.function.user.TransferScoreWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.CertDialog;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.util.KeyboardUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;

public class TransferScoreActivity extends BaseActivity
    implements TransferScoreV2P.IView, GetUserInfoV2P.IView{

  /**
   * Request codes that onActivityResult uses to tell apart the three screens it can come back
   * from.
   */
  private static final int REQUEST_CODE_CHECK_PAY_PWD = 100;
  private static final int REQUEST_CODE_SET_PAY_PWD = 200;
  private static final int REQUEST_CERT_CODE = 101;

  @InjectView(R.id.tv_title) TextView tvTitle;
  @InjectView(R.id.et_score) EditText etScore;
  @InjectView(R.id.et_remark) EditText etRemark;
  @InjectView(R.id.btn_transfer_score) Button btnTransferScore;
  @InjectView(R.id.riv_header) ImageView rivHeader;
  @InjectView(R.id.tv_name) TextView tvName;
  @InjectView(R.id.tv_score) TextView tvScore;

  private Handler handler;
  private int targetId;
  private TransferScoreWorker transferScoreWorker;
  private GetUserInfoWorker getUserInfoWorker;
  private UserBean userBean;
  /**
   * Stays -1 until getUserInfoSuccess stores the server's pay status. isSetPayPassword treats -1
   * as not loaded, 1 as a password set, and any other value as needing a password first.
   */
  private int payStatus = -1;

  @OnClick({R.id.btn_back, R.id.btn_transfer_score}) public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.btn_transfer_score:
        String inputScore = etScore.getText().toString().trim();
        String inputRemark = etRemark.getText().toString();

        // isSetPayPassword may itself show a toast or open the set-password screen; when it
        // returns false, this tap does nothing more.
        if (isSetPayPassword()) {//检测是否设置了交易密码
          //存在认证状态
          switch (userBean.getExistAuth()) {
            case 0://未认证
              showToCert();
              return;
            case 2://已提交认证，待审核
              ToastUtil.show("实名认证审核中，请等待审核通过");
              return;
            case 3:
              ToastUtil.show("实名认证未通过，请联系客服");
              return;
          }
          // Reached only when the auth status is none of 0, 2 and 3. The amount was trimmed, so
          // input made only of spaces counts as empty here.
          if (TextUtils.isEmpty(inputScore)) {
            ToastUtil.show("请输入转赠股分");
            return;
          }

          int score;
          try {
            // Text that is not a whole number in int range, for example 3000000000, lands in the
            // catch and gets the same toast as an amount above the holding.
            score = Integer.valueOf(inputScore);
          } catch (NumberFormatException e) {
            ToastUtil.show("转赠股分不能超过持有股分");
            return;
          }
          if (score <= 0) {
            ToastUtil.show("转赠股分必须大于0");
            return;
          }

          // Example: holding 50 and typing 80 gives 50 < 80 and a toast; typing 50 passes, so the
          // whole holding may be given.
          if (userBean.getScore() < Integer.valueOf(inputScore)) {
            ToastUtil.show("转赠股分不能超过持有股分");
            return;
          }

          //跳转到校验支付密码页面
          gotoActivityForResult(REQUEST_CODE_CHECK_PAY_PWD, CheckPwdActivity.class, null);
        }
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode,
      @android.support.annotation.Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled child screen leaves payStatus, the auth status and the transfer as they were.
    if (resultCode != RESULT_OK) {
      return;
    }

    if (requestCode == REQUEST_CODE_SET_PAY_PWD) {
      // Marks the password as set so the next transfer tap passes isSetPayPassword; the user has
      // to tap again, because the transfer does not resume from here.
      payStatus = 1;
    } else if (requestCode == REQUEST_CERT_CODE) {
      //进行实名认证
      userBean.setExistAuth(2);//提交过认证了，设置状态
    } else if (requestCode == REQUEST_CODE_CHECK_PAY_PWD) {//校验支付密码完毕
      // The password comes back from CheckPwdActivity under this extra, and the amount is read
      // again from the field that already passed the checks in onViewClick.
      String payPassword = data.getStringExtra("INTENT_PWD_KEY");//获得密码
      LoadingUtilSimple.show();
      transferScoreWorker.transferScore(targetId,
          Integer.valueOf(etScore.getText().toString().trim()), payPassword);
    }
  }

  /**
   * 跳转到实名认证
   */
  private void showToCert() {
    CertDialog.Builder builder = new CertDialog.Builder();
    builder.setDialogButtonClickListener(new CertDialog.OnDialogButtonClickListener() {
      @Override public void onPositiveClick(View v, Bundle bundle) {
        // This screen's result returns under REQUEST_CERT_CODE, where the cached auth status
        // becomes 2, so later taps show the pending-review toast.
        gotoActivityForResult(REQUEST_CERT_CODE, CertificationActivity.class, null);
      }

      @Override public void onNegativeClick(View v, Bundle bundle) {

      }
    });
    CertDialog dialog = builder.build();
    dialog.show(getSupportFragmentManager(), "cert_dialog");
  }

  private boolean isSetPayPassword() {
    if (payStatus == -1) {
      ToastUtil.show(getString(R.string.text_tip_get_data_failed_please_open_this_page_again));
      return false;
    }

    if (payStatus == 1) {//设置了支付密码
      return true;
    }

    gotoActivityForResult(REQUEST_CODE_SET_PAY_PWD, SetPayPwdActivity.class, null);
    return false;
  }

  @Override protected int layoutId() {
    return R.layout.activity_transfer_score;
  }

  @Override protected void initData() {
    super.initData();
    if (getIntent() != null) {
      targetId = getIntent().getIntExtra("INTENT_TARGET_ID_KEY", 0);
    }
    handler = new Handler();
    transferScoreWorker = new TransferScoreWorker();//初始化

    getUserInfoWorker = new GetUserInfoWorker();

    addPresenter(transferScoreWorker);
    addPresenter(getUserInfoWorker);
    userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
  }

  @Override protected void initComponent() {
    super.initComponent();
    tvTitle.setText("转赠股分");
    etScore.setFocusable(true);
    etScore.setFocusableInTouchMode(true);
    KeyboardUtil.openKeyboard(etScore, this);
    tvScore.setText("转赠股分(当前股分:" + userBean.getScore() + ")");

    //根据TargetId得到头像和名称
    FriendsItem friendsItem = UserMessageManage.getFriendItemByUserId(targetId);
    if (friendsItem != null) {
      if (!TextUtils.isEmpty(friendsItem.getAvatar())) {
        String url = AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + friendsItem.getAvatar();

        GlideUtilNormal.loadPicture(url, rivHeader);
      }

      if (!TextUtils.isEmpty(friendsItem.getRemark())) {//该好友备注优先
        tvName.setText(friendsItem.getRemark());//显示
      } else {
        tvName.setText(friendsItem.getNickname());//显示
      }
    }
    // The reply arrives in getUserInfoSuccess; until then payStatus is -1, and a transfer tap only
    // shows the reopen-page toast.
    getUserInfoWorker.getUserInfo();//请求网络获得最新余额
  }

  @Override protected void initListener() {
    super.initListener();
  }

  @Override public void startLoading() {

  }

  @Override public void finishLoading() {

  }

  @Override public void transferScoreSuccess(DefaultResult result, int score) {
    LoadingUtilSimple.hidden();
    ToastUtil.show("转赠股分成功");
    // Lowers the cached score by the amount sent. For example, 50 held and 20 sent leaves 50 - 20
    // = 30, and the record is saved back under the key initData read.
    userBean.setScore(userBean.getScore() - score);
    Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
    // Turning off clicks keeps a second transfer from starting during the delay before the screen
    // closes.
    btnTransferScore.setClickable(false);
    handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
  }

  //延时跳转
  private Runnable runnable = new Runnable() {
    @Override public void run() {
      finish();
    }
  };

  @Override public void transferScoreFailed(String errorCode, String errorMsg) {
    LoadingUtilSimple.hidden();
    ToastUtil.show("转赠股分失败");
  }

  @Override public void tokenExpire() {

  }

  @Override public void getUserInfoSuccess(UserInfoResult result) {
    // Copies balance, score and auth status into the cache and saves it only when at least one of
    // them differs, so an unchanged reply skips the write.
    if (result.getResult() != null) {
      if (result.getResult().getBalance() != userBean.getBalance()
          || result.getResult().getScore() != userBean.getScore()
          || result.getResult().getExistAuth() != userBean.getExistAuth()) {
        userBean.setBalance(result.getResult().getBalance());
        userBean.setScore(result.getResult().getScore());
        userBean.setExistAuth(result.getResult().getExistAuth());
        Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
      }
    }

    if (result.getResult() != null) {
      // payStatus is taken from every non-null reply, whether or not the other fields changed, and
      // this is what lets the transfer checks go past isSetPayPassword.
      payStatus = result.getResult().getPayStatus();
    }
  }

  @Override public void getUserInfoFailed(String errorCode, String errorMsg) {

  }
}
