/*
 * Lets the user pick how long a group member is kept from speaking, either with one of four preset
 * switches or with a custom day, hour and minute picker. The choice is confirmed in a dialog and
 * sent in minutes through the worker, for the group and user ids taken from the intent.
 * currentSbtn carries the preset awaiting confirmation between the switch listener, the dialog
 * buttons and the failure callback, and is null for a custom time. On success the activity waits a
 * delay, posts a NoAllowSpeakEvent, returns RESULT_OK and closes; on failure or cancel the chosen
 * switch is turned off or the custom text is cleared.
 */
package com.gallero.allchat.page.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.library.base.util.LoadingUtil;
import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.NoAllowSpeakEvent;
import com.gallero.allchat.function.group.NoAllowMemberSpeakV2P;
import com.gallero.allchat.function.group.NoAllowMemberSpeakWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.CommonDialog;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 禁言时长设置Activity
 */
public class NoAllowSpeakActivity extends BaseActivity implements NoAllowMemberSpeakV2P.IView {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.sbtn_no_allow_time1)
    SwitchButton sbtnNoAllowTime1;
    @InjectView(R.id.sbtn_no_allow_time2)
    SwitchButton sbtnNoAllowTime2;
    @InjectView(R.id.sbtn_no_allow_time3)
    SwitchButton sbtnNoAllowTime3;
    @InjectView(R.id.sbtn_no_allow_time4)
    SwitchButton sbtnNoAllowTime4;
    @InjectView(R.id.tv_custom_time)
    TextView tvCustomTime;

    /**
     * Both default to 0 when the intent lacks the extra, and are sent unchanged with every
     * request.
     */
    private int groupId, userId;        //禁言user所属群id，user id
    /**
     * Set by a preset switch when it is turned on, and reset to null for a custom time or after a
     * cancel.
     */
    private SwitchButton currentSbtn = null;
    private NoAllowMemberSpeakWorker noAllowMemberSpeakWorker;

    @OnClick({R.id.btn_back, R.id.rl_no_allow_speak_time_custom})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:           //返回
                finish();
                break;
            case R.id.rl_no_allow_speak_time_custom:
                showChooseCustomTime();
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_no_allow_speak;
    }

    @Override
    protected void initData() {
        super.initData();
        // The success callback and onDestroy both use this handler, so it must exist before any
        // request is sent.
        handler = new Handler();
        noAllowMemberSpeakWorker = new NoAllowMemberSpeakWorker();
        addPresenter(noAllowMemberSpeakWorker);
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("INTENT_GROUP_ID_KEY", 0);
            userId = getIntent().getIntExtra("INTENT_USER_ID_KEY", 0);
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("禁言时长");
    }

    @Override
    protected void initListener() {
        super.initListener();
        // An unchecked state is ignored, so turning a switch off after a cancel or failure never
        // opens another dialog.
        sbtnNoAllowTime1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    currentSbtn = sbtnNoAllowTime1;
                    showConfirmNoAllowSpeak();
                }
            }
        });
        sbtnNoAllowTime2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    currentSbtn = sbtnNoAllowTime2;
                    showConfirmNoAllowSpeak();
                }
            }
        });
        sbtnNoAllowTime3.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    currentSbtn = sbtnNoAllowTime3;
                    showConfirmNoAllowSpeak();
                }
            }
        });
        sbtnNoAllowTime4.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    currentSbtn = sbtnNoAllowTime4;
                    showConfirmNoAllowSpeak();
                }
            }
        });
    }

    /**
     * The list entries are the strings of 0 to 29, 0 to 23 and 0 to 59, so each selected index
     * parses back to the same number.
     */
    private void showChooseCustomTime() {
        List<String> dayList = new ArrayList<>();
        List<String> hourList = new ArrayList<>();
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            dayList.add(String.valueOf(i));
        }
        for (int i = 0; i < 24; i++) {
            hourList.add(String.valueOf(i));
        }
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.valueOf(i));
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(NoAllowSpeakActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                int day = Integer.valueOf(dayList.get(options1));
                int hour = Integer.valueOf(hourList.get(options2));
                int minute = Integer.valueOf(minuteList.get(options3));
                // All three at zero clears the text and sends nothing, so a zero duration is never
                // requested from the picker.
                if (day == 0 && hour == 0 && minute == 0) {
                    tvCustomTime.setText("");
                } else {
                    // Example: 1 day, 2 hours and 30 minutes gives 1440 + 120 + 30 = 1590 minutes;
                    // the largest choice, 29 days 23 hours 59 minutes, gives 43199.
                    int totalTime = day * 24 * 60 + hour * 60 + minute; //总分钟数
                    String info = day + "天" + hour + "时" + minute + "分";
                    // Clearing currentSbtn marks this as a custom time, so cancel and failure
                    // clear the text instead of touching a switch.
                    currentSbtn = null;
                    tvCustomTime.setText(info);
                    showConfirmNoAllowSpeak(info, totalTime);
                }
            }
        })
                .setOutSideCancelable(true)
                .setContentTextSize(20)   //设置选项文字大小
                .setLabels("天", "时", "分")    //设置选择的三级单位
                .build();
        pvOptions.setNPicker(dayList, hourList, minuteList);
        pvOptions.show();
    }

    /**
     * Confirms a custom duration; time is the minute total captured when the dialog was built, and
     * cancelling also clears the custom text.
     */
    private void showConfirmNoAllowSpeak(String timeTxt, int time) {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认禁言该用户" + timeTxt + "？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle args) {
                LoadingUtil.showTipText(getString(R.string.text_loading_data));
                noAllowMemberSpeakWorker.noAllowMemberSpeak(groupId, userId, time);
            }

            @Override
            public void onNegativeClick(View v, Bundle args) {
                if (currentSbtn != null) {
                    currentSbtn.setChecked(false);
                }
                currentSbtn = null;
                tvCustomTime.setText("");
            }
        });
        CommonDialog exitTipDlg = builder.build();
        exitTipDlg.show(getSupportFragmentManager(), "confirm_no_allow_dialog");
    }

    /**
     * Does nothing without a selected switch; the label is chosen from the same switch that
     * onPositiveClick later maps to minutes.
     */
    private void showConfirmNoAllowSpeak() {
        if (currentSbtn == null) return;
        String confirmStr = "";
        if (currentSbtn == sbtnNoAllowTime1) {
            confirmStr = "10" + "分钟";
        } else if (currentSbtn == sbtnNoAllowTime2) {
            confirmStr = "1" + "小时";
        } else if (currentSbtn == sbtnNoAllowTime3) {
            confirmStr = "12" + "小时";
        } else if (currentSbtn == sbtnNoAllowTime4) {
            confirmStr = "1" + "天";
        }
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认禁言该用户" + confirmStr + "？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle args) {
                //单位：分钟
                int time = 0;
                // Minutes are read from currentSbtn when the button is pressed: 10, 60, 12 * 60 =
                // 720 or 24 * 60 = 1440; any other value keeps time at 0 and skips the request.
                if (currentSbtn == sbtnNoAllowTime1) {
                    time = 10;
                } else if (currentSbtn == sbtnNoAllowTime2) {
                    time = 60;
                } else if (currentSbtn == sbtnNoAllowTime3) {
                    time = 12 * 60;
                } else if (currentSbtn == sbtnNoAllowTime4) {
                    time = 24 * 60;
                }
                if (time > 0) {
                    LoadingUtil.showTipText(getString(R.string.text_loading_data));
                    noAllowMemberSpeakWorker.noAllowMemberSpeak(groupId, userId, time);
                }
            }

            @Override
            public void onNegativeClick(View v, Bundle args) {
                if (currentSbtn != null) {
                    currentSbtn.setChecked(false);
                }
                currentSbtn = null;
            }
        });
        CommonDialog exitTipDlg = builder.build();
        exitTipDlg.show(getSupportFragmentManager(), "confirm_no_allow_dialog");
    }

    private Handler handler;
    /**
     * Runs after the success delay: it posts the event with the group and user ids, sets RESULT_OK
     * for the caller and closes the screen.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new NoAllowSpeakEvent("SET_NO_ALLOW_SPEAK", groupId, userId));
            setResult(RESULT_OK);
            finish();
        }
    };

    /**
     * Empty; the tip is shown before each request and hidden in both result callbacks.
     */
    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void noAllowMemberSpeakSuccess(DefaultResult result) {
        LoadingUtil.hidden();
        ToastUtil.show("禁言成功");
        // The screen stays open for AppConstant.DELAY_MIDDLE while the toast shows, then the
        // runnable closes it.
        handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
    }

    @Override
    public void noAllowMemberSpeakFailed(String code, String message) {
        LoadingUtil.hidden();
        ToastUtil.show("" + message);
        // A preset failure turns its switch back off; a custom failure clears the shown duration,
        // since currentSbtn is null for custom times.
        if (currentSbtn != null) {
            currentSbtn.setChecked(false);
        } else {
            tvCustomTime.setText("");
        }
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing the pending runnable means that closing the screen during the delay sends
            // no event and no result.
            handler.removeCallbacks(runnable);
        }
    }
}
