/*
 * Privacy settings screen that reads the stored user from Hawk and shows its last login time. It
 * fetches the user's settings through a worker and mirrors the add-verification flag into a
 * switch. Toggling the switch sends an updated copy of the settings; success writes the flag back
 * into the cached settings, and failure puts the switch back to the cached value. The gesture lock
 * row opens either a set-lock page or a popup to update or clear the lock, and any result writes
 * the new lock into the cached user. initComponent calls the worker created in initData, so
 * initData has to run first.
 */
package com.gallero.allchat.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.setting.UserSetting;
import com.gallero.allchat.bean.setting.UserSettingResult;
import com.gallero.allchat.event.UpdateUserSettingEvent;
import com.gallero.allchat.function.setting.GetUserSettingV2P;
import com.gallero.allchat.function.setting.GetUserSettingWorker;
import com.gallero.allchat.function.setting.UpdateUserSettingV2P;
import com.gallero.allchat.function.setting.UpdateUserSettingWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.widget.CustomPopWindow;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.gallero.allchat.widget.SwitchButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *----------项目说明---------------
 * 描   述：隐私设置界面
 */

public class SecuritySettingActivity extends BaseActivity implements GetUserSettingV2P.IView,UpdateUserSettingV2P.IView{

    @InjectView(R.id.tv_title)
    TextView                  tvTitle;
    @InjectView(R.id.sbtn_need_verify)
    SwitchButton              sbtnNeedVerify;
    @InjectView(R.id.tv_current_login_time)
    TextView                    tvCurrentLoginTime;

    /**
     * Cached user from Hawk; its lock string is the gesture password, and an empty or null lock
     * means none is set.
     */
    private UserBean            userBean;
    private GetUserSettingWorker getUserSettingWorker;
    private UpdateUserSettingWorker updateUserSettingWorker;
    private CustomPopWindow     updateGesturePwdPopView;
    /**
     * Stays null until the fetch returns a result or an update event arrives; while null, the
     * added-way row and the switch do nothing.
     */
    private UserSetting userSetting;

    /**
     * Request code shared by the set, update and clear gesture pages, so all their results go
     * through the same onActivityResult branch.
     */
    private static final int REQUEST_UDPATE_LOCK_PWD = 100;

    @Override
    protected int layoutId() {
        return R.layout.activity_security;
    }

    /**
     * Replaces the cached settings only for a non-null payload; the switch is not refreshed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserSettingEvent(UpdateUserSettingEvent update) {
        if (update.getUserSetting() != null) {
            userSetting = update.getUserSetting();
        }
    }

    @OnClick({R.id.btn_back,R.id.rl_added_way, R.id.rl_recently_online_time, R.id.rl_pwd_lock,R.id.rl_update_pay_pwd,R.id.rl_black_list,
            R.id.rl_login_message})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_pwd_lock:
                // TextUtils.isEmpty treats null and "" alike, so either one leads to the set-lock
                // page instead of the popup.
                if (!TextUtils.isEmpty(userBean.getLock())) {
                    initUpdateGesturePopView();
                } else {
                    gotoActivityForResult(REQUEST_UDPATE_LOCK_PWD, SetGesturePwdActivity.class, null);
                }
                break;
            case R.id.rl_update_pay_pwd:
                gotoActivityNotClose(UpdatePwdActivity.class, null);
                break;

            case R.id.rl_added_way:
                // Nothing is opened until settings are loaded, since the next page needs the
                // settings object.
                if (userSetting == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("INTENT_USER_SETTING_BEAN_KEY", userSetting);
                gotoActivityNotClose(AddedWaySettingActivity.class, bundle);
                break;
            // Clicks on this row are received but do nothing.
            case R.id.rl_recently_online_time:
                break;
            case R.id.rl_black_list:
                this.gotoActivityNotClose(BlackListActivity.class, null);
                break;
            case R.id.rl_login_message:
                this.gotoActivityNotClose(EquipmentMessageActivity.class, null);
                break;
        }
    }



    @Override
    protected void initData() {
        super.initData();
        getUserSettingWorker = new GetUserSettingWorker();
        updateUserSettingWorker = new UpdateUserSettingWorker();
        addPresenter(getUserSettingWorker);
        addPresenter(updateUserSettingWorker);
        userBean = (UserBean) Hawk.get("LOCAL_USER_BEAN_KEY");
        // String concatenation gives the text form of whatever getLastLoginTime returns, and
        // prints "null" for a null object.
        tvCurrentLoginTime.setText("" + userBean.getLastLoginTime());

    }

    @Override
    protected void initComponent() {
        // Registered before the fetch so that update events are received while the request is in
        // flight.
        registerEventBus();
        super.initComponent();
        tvTitle.setText("隐私设置");
        getUserSettingWorker.getUserSetting();//获取设置信息
    }

    @Override
    protected void initListener() {
        super.initListener();
        sbtnNeedVerify.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                //进行网络请求
                update(1,isChecked);
            }
        });
    }

    private void update(int type,boolean isChecked) {
        // Settings are not loaded yet, so there is nothing to build the update from.
        if (userSetting == null) {
            return;
        }
        // Checked maps to 1 (verification needed), unchecked to 2; turning the switch on sends
        // addAuth 1.
        int addWayInt = isChecked?1:2;

        // The request is built from a copy, so the cached settings keep the last confirmed value
        // until the server succeeds.
        UserSetting setting = new UserSetting(userSetting.getPhone(),userSetting.getQrcode(),userSetting.getAddAuth(),userSetting.getUpdateTime(),
                userSetting.getId(),userSetting.getUserId(),userSetting.getCard(),userSetting.getGroup());
        setting.setAddAuth(addWayInt);
        updateUserSettingWorker.updateUserSetting(setting,type);
    }

    @Override
    public void getUserSettingSuccess(UserSettingResult data) {
        // A null result leaves the switch as it was and keeps userSetting null, so later toggles
        // are ignored.
        userSetting = data.getResult();
        if (userSetting != null) {
            if (userSetting.getAddAuth() == 1) {//需要
                sbtnNeedVerify.setChecked(true);
            } else {
                sbtnNeedVerify.setChecked(false);
            }
        }
    }

    @Override
    public void getUserSettingFailed(String errCode, String msg) {
        ToastUtil.show(""+msg);
    }

    @Override
    public void updateUserSettingSuccess(DefaultResult data, UserSetting userSetting, int type) {//type 1 、验证方式
        if (type == 1) {//验证方式
            this.userSetting.setAddAuth(userSetting.getAddAuth());//验证方式
        }
    }

    @Override
    public void updateUserSettingFailed(String errCode, String msg, int type) {
        ToastUtil.show(""+msg);
        if (type == 1) {//验证方式更新失败
            // Rolls the switch back to the last confirmed value: if the cache holds 2 and the user
            // turned the switch on, a failure unchecks it again.
            if (this.userSetting.getAddAuth() == 1) {//需要
                sbtnNeedVerify.setChecked(true);
            } else {
                sbtnNeedVerify.setChecked(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed page leaves the stored lock unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_UDPATE_LOCK_PWD:
                // getStringExtra gives null when the extra is missing, and a null lock sends the
                // next tap on the row to the set-lock page.
                String lock = data.getStringExtra("INTENT_LOCK_PWD");
                userBean.setLock(lock);
                break;
        }
    }

    /**
     * Builds a new full-screen popup on each tap, shown over ll_container.
     */
    private void initUpdateGesturePopView(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_update_gesture_pwd, null);
        RelativeLayout         layout            = (RelativeLayout) contentView.findViewById(R.id.rl_container);
        View.OnClickListener   onClickListener   = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rl_cancel:
                    // Tapping the full-screen backdrop closes the popup just like the cancel row.
                    case R.id.rl_container:
                        if (updateGesturePwdPopView != null) {
                            updateGesturePwdPopView.dissmiss();
                        }
                        break;
                    case R.id.rl_update_gesture_pwd:
                        Bundle bundle = new Bundle();
                        bundle.putString("INTENT_LOCK_KEY", userBean.getLock());
                        // The same page handles both actions; type 1 asks it to update the lock
                        // and type 2 to clear it, and both pass the current lock for checking.
                        bundle.putInt("INTENT_CHECK_GESTURE_TYPE", 1);
                        gotoActivityForResult(REQUEST_UDPATE_LOCK_PWD, UpdateGesturePwdActivity.class, bundle);
                        if (updateGesturePwdPopView != null) {
                            updateGesturePwdPopView.dissmiss();
                        }
                        break;
                    case R.id.rl_clear_gesture_pwd:
                        Bundle bundleClear = new Bundle();
                        bundleClear.putString("INTENT_LOCK_KEY", userBean.getLock());
                        bundleClear.putInt("INTENT_CHECK_GESTURE_TYPE", 2);
                        gotoActivityForResult(REQUEST_UDPATE_LOCK_PWD, UpdateGesturePwdActivity.class, bundleClear);
                        if (updateGesturePwdPopView != null) {
                            updateGesturePwdPopView.dissmiss();
                        }
                        break;
                }
            }
        };

        contentView.findViewById(R.id.rl_update_gesture_pwd).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.rl_clear_gesture_pwd).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.rl_cancel).setOnClickListener(onClickListener);
        layout.setOnClickListener(onClickListener);

        // The field is set only after the listener is created, which is why the listener
        // null-checks it before dismissing.
        updateGesturePwdPopView = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView)//显示的布局，还可以通过设置一个View
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//设置显示的大小，不设置就默认包裹内容
                .create()
                .showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);

    }

    @Override
    public void startLoading() {
        // Called around worker requests to show a shared loading indicator.
        LoadingUtilSimple.show();
    }

    @Override
    public void finishLoading() {
        LoadingUtilSimple.hidden();
    }

    @Override
    public void tokenExpire() {
        // Token expiry handling is delegated to AuthUtil.
        AuthUtil.tokenExpire();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the indicator in case a request was still loading when the screen closed.
        LoadingUtilSimple.hidden();
    }
}
