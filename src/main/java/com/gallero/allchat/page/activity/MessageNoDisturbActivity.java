/*
 * Lets the user turn new-message quiet hours on or off and choose their start and end times. The
 * switch state and the stored hours are read from LocalSettingUtil, keyed by the user id taken
 * from the launching intent. Each change goes to the RongIM SDK first and is written locally only
 * after the SDK reports success. On success the new state is also set as the activity result under
 * INTENT_IS_NO_DISTURB. On failure a toast appears and the switch is reset to the locally stored
 * flag, so local settings follow what the SDK accepted.
 */
package com.gallero.allchat.page.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.mvp.FramePresenter;
import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.LocalSettingUtil;
import com.gallero.allchat.util.QuietHours;
import com.gallero.allchat.widget.SwitchButton;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 新消息免打扰设置
 *
 * @fileName MessageNoDisturbActivity
 */
public class MessageNoDisturbActivity extends BaseActivity {

    /**
     * Dispatches by view id, and any id not listed falls through the switch and does nothing.
     */
    @OnClick({R.id.btn_back, R.id.ll_start_time, R.id.ll_end_time})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_start_time:
                showSelectStartTime();
                break;
            case R.id.ll_end_time:
                showSelectEndTime();
                break;
        }
    }

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @InjectView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @InjectView(R.id.sbtn_no_disturb)
    SwitchButton sbtnNoDisturb;
    @InjectView(R.id.tv_start_time)
    TextView tvStartTime;
    @InjectView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * The two defaults and the span describe one full day: 60 * 24 - 1 = 1439 minutes from
     * 00:00:00 ends at 23:59, matching the default end.
     */
    private static final String DEFAULT_START_TIME = "00:00:00";
    private static final String DEFAULT_END_TIME = "23:59:59";
    private static final int DEFAULT_SPANMINUTES = 60 * 24 - 1;

    private int mineUserId;

    @Override
    protected int layoutId() {
        return R.layout.activity_no_disturb_setting;
    }

    @Override
    protected void initData() {
        super.initData();

        if (getIntent() != null) {
            // A missing extra yields 0, and settings are then read and written under user id 0.
            // initComponent and initListener both read mineUserId, so it must be set here first.
            mineUserId = getIntent().getIntExtra("INTENT_USER_ID_KEY", 0);
        }

        addPresenter(new FramePresenter<>());
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        tvTitle.setText("免打扰时间段");

        // Row visibility is derived from the stored flag right here, so the screen opens in the
        // saved state.
        sbtnNoDisturb.setChecked(LocalSettingUtil.getLocalNewMessageDonotDistrab(mineUserId));

        if (sbtnNoDisturb.isChecked()) {
            showTimeSetting();
        } else {
            hideTimeSetting();
        }

        final QuietHours value = LocalSettingUtil.getNotifiQuietHours(mineUserId);
        // With no stored hours, both time labels keep whatever text the layout gives them.
        if (value != null) {
            tvStartTime.setText(value.getStartTimeFormat() + "");
            tvEndTime.setText(value.getEndTimeFormat());
        }
    }

    // 显示选择时间设置
    private void showTimeSetting() {
        llStartTime.setVisibility(View.VISIBLE);
        llEndTime.setVisibility(View.VISIBLE);
    }

    // 隐藏选择时间
    private void hideTimeSetting() {
        llStartTime.setVisibility(View.GONE);
        llEndTime.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();

        sbtnNoDisturb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                // Turning the switch on re-sends the stored hours to the SDK, or the full-day
                // defaults when none are usable.
                if (isChecked) {
                    MessageNoDisturbActivity.this.showTimeSetting();

                    String startTime = DEFAULT_START_TIME;
                    String endTime = DEFAULT_END_TIME;
                    int spanminutes = DEFAULT_SPANMINUTES;

                    final QuietHours quietHours = LocalSettingUtil.getNotifiQuietHours(mineUserId);
                    // removeNotificationQuietHours stores "" and 0, so after turning the switch
                    // off and on again these checks select 00:00:00 and a span of 1439.
                    if (quietHours != null) {
                        startTime = quietHours.getStartTimeFormat();
                        if (TextUtils.isEmpty(startTime)) {
                            startTime = DEFAULT_START_TIME;
                        }

                        endTime = quietHours.getEndTimeFormat();
                        if (TextUtils.isEmpty(endTime)) {
                            endTime = DEFAULT_END_TIME;
                        }

                        spanminutes = quietHours.spanMinutes;
                        if (spanminutes <= 0) {
                            spanminutes = DEFAULT_SPANMINUTES;
                        }
                    }

                    tvStartTime.setText(startTime);
                    tvEndTime.setText(endTime);
                    // The labels are updated before the SDK answers; if the call fails, onError
                    // resets only the switch, not these labels.
                    setNotificationQuietHours(startTime, spanminutes);
                } else {
                    MessageNoDisturbActivity.this.hideTimeSetting();
                    removeNotificationQuietHours();
                }
            }
        });
    }

    private void showSelectStartTime() {
        // With nothing stored, the picker opens at 00:00.
        int hour = 0;
        int minute = 0;
        final QuietHours value = LocalSettingUtil.getNotifiQuietHours(mineUserId);
        if (value != null) {
            hour = QuietHours.getHours(value.getStartTime());
            minute = QuietHours.getMinutes(value.getStartTime());
        }

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String timeString = QuietHours.getFormatTime(hourOfDay, minute);
                tvStartTime.setText(timeString);

                String endTime = tvEndTime.getText().toString();
                // The span falls back to the stored span, or to 1439, and is recomputed from the
                // start just picked and the end shown in tvEndTime whenever that label has text.
                int spanminutes = value != null ? value.spanMinutes : DEFAULT_SPANMINUTES;
                if(!TextUtils.isEmpty(endTime)){
                    spanminutes = QuietHours.getSpanMinutes(timeString, endTime);
                }
                setNotificationQuietHours(timeString, spanminutes);
            }
        }, hour, minute, true);

        timePickerDialog.show();
    }

    private void showSelectEndTime() {
        int hour = 0;
        int minute = 0;
        final QuietHours value = LocalSettingUtil.getNotifiQuietHours(mineUserId);
        if (value != null) {
            hour = QuietHours.getHours(value.getEndTime());
            minute = QuietHours.getMinutes(value.getEndTime());
        }

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String timeString = QuietHours.getFormatTime(hourOfDay, minute);
                tvEndTime.setText(timeString);

                // The start comes from the hours stored when the picker opened, or from the
                // default, not from tvStartTime, and the span is measured from that start to the
                // picked end.
                String startTime = value != null ? value.getStartTimeFormat() : DEFAULT_START_TIME;
                int spanminutes = QuietHours.getSpanMinutes(startTime, timeString);
                setNotificationQuietHours(startTime, spanminutes);
            }
        }, hour, minute, true);

        timePickerDialog.show();
    }

    private void setNotificationAllTime() {
        setNotificationQuietHours(DEFAULT_START_TIME, DEFAULT_SPANMINUTES);
    }

    /**
     * On success the flag and the hours are written together under mineUserId, so later reads in
     * this screen see the start and span sent to the SDK. The activity result is set without
     * finishing, so the caller receives it when the user leaves the screen.
     */
    private void setNotificationQuietHours(final String startTime, final int spanMinutes) {
        RongIM.getInstance().setNotificationQuietHours(startTime, spanMinutes, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LocalSettingUtil.setLocalNewMessageQuietDonotDistrab(mineUserId, true);
                LocalSettingUtil.setNotifiQuietHours(mineUserId, startTime, spanMinutes);

                Intent intent = new Intent();
                intent.putExtra("INTENT_IS_NO_DISTURB",true);
                setResult(Activity.RESULT_OK,intent);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.show("设置免打扰时间失败");
                // The stored flag changes only on success, so this puts the switch back to its
                // state before the failed attempt.
                sbtnNoDisturb.setChecked(LocalSettingUtil.getLocalNewMessageDonotDistrab(mineUserId));
            }
        });
    }

    private void removeNotificationQuietHours() {
        RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LocalSettingUtil.setLocalNewMessageQuietDonotDistrab(mineUserId, false);
                // Clearing to "" and 0 marks the hours as unset for the fallback checks in the
                // switch listener.
                LocalSettingUtil.setNotifiQuietHours(mineUserId, "", 0);
                Intent intent = new Intent();
                intent.putExtra("INTENT_IS_NO_DISTURB",false);
                setResult(Activity.RESULT_OK,intent);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.show("设置免打扰时间失败");
                sbtnNoDisturb.setChecked(LocalSettingUtil.getLocalNewMessageDonotDistrab(mineUserId));
            }
        });
    }

    private void getNotificationQuietHours() {
        // The SDK reply carries a start time string and a span in minutes, the same pair
        // setNotificationQuietHours sends.
        RongIM.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
            @Override
            public void onSuccess(String startTime, int spanMinutes) {
                QuietHours quietHours = new QuietHours();
                quietHours.startTime = startTime;
                quietHours.spanMinutes = spanMinutes;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}
