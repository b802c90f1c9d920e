/*
 * Shows four switches that control whether others may add the user by phone, group chat, QR code
 * or card, and sends each change through UpdateUserSettingWorker. The UserSetting arrives in the
 * intent in initData, and initComponent copies its flags onto the switches. initListener makes
 * every toggle call update with a type code from 2 to 5, and update sends a copy of the setting
 * with one flag changed. The worker answers through updateUserSettingSuccess or
 * updateUserSettingFailed with the same type code, which picks the one field to commit or the one
 * switch to roll back.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.setting.UserSetting;
import com.gallero.allchat.event.UpdateUserSettingEvent;
import com.gallero.allchat.function.setting.UpdateUserSettingV2P;
import com.gallero.allchat.function.setting.UpdateUserSettingWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.gallero.allchat.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;

public class AddedWaySettingActivity extends BaseActivity implements UpdateUserSettingV2P.IView{

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.sbtn_from_phone)
    SwitchButton sbtnFromPhone;
    @InjectView(R.id.sbtn_from_group)
    SwitchButton sbtnFromGroup;
    @InjectView(R.id.sbtn_from_rqcode)
    SwitchButton sbtnFromRqcode;
    @InjectView(R.id.sbtn_from_card)
    SwitchButton sbtnFromCard;

    private UpdateUserSettingWorker updateUserSettingWorker;

    /**
     * Changed only in updateUserSettingSuccess and never by update, so it holds the last committed
     * flags that a failed toggle rolls back to.
     */
    private UserSetting userSetting;

    @OnClick({R.id.btn_back})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        updateUserSettingWorker=new UpdateUserSettingWorker();
        addPresenter(updateUserSettingWorker);

        if (getIntent() != null){
            // Stays null when the extra is missing; initComponent then leaves the switches in
            // their layout default.
            userSetting = (UserSetting) getIntent().getSerializableExtra("INTENT_USER_SETTING_BEAN_KEY");
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("添加我的方式");

        // A flag counts as on only when it equals 1. Any other value, including the 2 that update
        // sends for off, leaves the switch unchecked.
        if (userSetting != null){
            if (userSetting.getPhone()==1){
                sbtnFromPhone.setChecked(true);
            }else {
                sbtnFromPhone.setChecked(false);
            }

            if (userSetting.getGroup()==1){
                sbtnFromGroup.setChecked(true);
            }else {
                sbtnFromGroup.setChecked(false);
            }

            if (userSetting.getQrcode()==1){
                sbtnFromRqcode.setChecked(true);
            }else {
                sbtnFromRqcode.setChecked(false);
            }

            if (userSetting.getCard()==1){
                sbtnFromCard.setChecked(true);
            }else {
                sbtnFromCard.setChecked(false);
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Every switch reports its new state with its own type code, which update and both result
        // callbacks map back to the same field and switch.
        sbtnFromPhone.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton button, boolean selected) {
                update(2,selected);

            }
        });

        sbtnFromGroup.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton button, boolean selected) {
                update(3,selected);

            }
        });

        sbtnFromRqcode.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton button, boolean selected) {
                update(4,selected);

            }
        });

        sbtnFromCard.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton button, boolean selected) {
                update(5,selected);

            }
        });
    }

    /**
     * @param type 2-电话 3-群聊 4-二维码 5-名片
     * @param canSearch true-允许 fasle-不允许
     */
    private void update(int type,boolean canSearch){

        // Maps the switch state to the stored flag: checked sends 1 and unchecked sends 2, so
        // turning off the QR code switch sends qrcode=2.
        int value;
        if (canSearch){
            value=1;
        }else {
            value=2;
        }

        // Builds a fresh copy instead of editing userSetting, so the cached flags keep their last
        // committed value until the success callback. The arguments follow the constructor's order
        // (phone, qrcode, addAuth, updateTime, id, userId, card, group), not the getters' order.
        UserSetting setting=new UserSetting(userSetting.getPhone(),userSetting.getQrcode(),
                userSetting.getAddAuth(),userSetting.getUpdateTime(),
                userSetting.getId(),userSetting.getUserId(),
                userSetting.getCard(),userSetting.getGroup());

        // A type outside 2 to 5 sends nothing.
        switch (type){
            case 2:
                setting.setPhone(value);
                updateUserSettingWorker.updateUserSetting(setting,2);
                break;
            case 3:
                setting.setGroup(value);
                updateUserSettingWorker.updateUserSetting(setting,3);
                break;
            case 4:
                setting.setQrcode(value);
                updateUserSettingWorker.updateUserSetting(setting,4);
                break;
            case 5:
                setting.setCard(value);
                updateUserSettingWorker.updateUserSetting(setting,5);
                break;
        }
    }

    @Override
    public void startLoading() {
        LoadingUtilSimple.show();
    }

    @Override
    public void finishLoading() {
        LoadingUtilSimple.hidden();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_added_way_setting;
    }

    @Override
    public void updateUserSettingSuccess(DefaultResult result, UserSetting response,int type) {
        // Commits only the field named by type from the response. For type 3, userSetting takes
        // the response's group flag and keeps its other flags.
        switch (type){
            case 2:
                userSetting.setPhone(response.getPhone());
                break;
            case 3:
                userSetting.setGroup(response.getGroup());
                break;
            case 4:
                userSetting.setQrcode(response.getQrcode());
                break;
            case 5:
                userSetting.setCard(response.getCard());
                break;
        }

        // Posts the whole response so EventBus subscribers receive the updated setting.
        EventBus.getDefault().post(new UpdateUserSettingEvent(response));
    }

    @Override
    public void updateUserSettingFailed(String code, String error,int type) {
        ToastUtil.show(""+error);

        // Rolls the toggled switch back to the cached flag, which update left untouched. For
        // example, a failed attempt to turn the card switch off leaves card at 1 and re-checks the
        // switch.
        switch (type){
            case 2:
                if (userSetting.getPhone()==1){
                    sbtnFromPhone.setChecked(true);
                }else {
                    sbtnFromPhone.setChecked(false);
                }
                break;
            case 3:
                if (userSetting.getGroup()==1){
                    sbtnFromGroup.setChecked(true);
                }else {
                    sbtnFromGroup.setChecked(false);
                }
                break;
            case 4:
                if (userSetting.getQrcode()==1){
                    sbtnFromRqcode.setChecked(true);
                }else {
                    sbtnFromRqcode.setChecked(false);
                }
                break;
            case 5:
                if (userSetting.getCard()==1){
                    sbtnFromCard.setChecked(true);
                }else {
                    sbtnFromCard.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }
}
