/*
 * Holds a key together with a countdown and reports that key to a listener when the countdown
 * ends. Either constructor fixes the duration in milliseconds and at once starts an Android
 * CountDownTimer ticking every AppConstant.DEFAULT_COUNT_DOWN_INTERVAL. Calling clearTimeCount
 * cancels it, so the listener is not called. The inner TimeCount reads the outer key and listener
 * when it finishes, so a later setKey changes the key that gets reported.
 */
package com.gallero.allchat.bean;

import android.os.CountDownTimer;

import com.gallero.allchat.configuration.AppConstant;

public class MessageNotifySetting {
    private String key;
    private long time;
    private int hour;
    private TimeCount timeCount;

    private IOnTimeCountListener iOnTimeCountListener;

    // 时长单位为毫秒
    public MessageNotifySetting(String key, long time, IOnTimeCountListener iOnTimeCountListener) {
        this.key = key;
        this.time = time;
        this.iOnTimeCountListener = iOnTimeCountListener;
        // 启动倒计时，结束时回调监听
        timeCount = new TimeCount(this.time, AppConstant.DEFAULT_COUNT_DOWN_INTERVAL);
        // Starting here makes the countdown run from construction, and CountDownTimer delivers its
        // callbacks through a Handler on the creating thread's Looper.
        timeCount.start();
    }

    // 时长单位为小时
    public MessageNotifySetting(String key, int hour, IOnTimeCountListener iOnTimeCountListener) {
        this.key = key;
        // Only this constructor sets hour; the millisecond constructor leaves it at 0.
        this.hour = hour;
        // This is computed in long. For example, 2 hours gives 7200000.
        this.time = hour * 60L * 60 * 1000;
        this.iOnTimeCountListener = iOnTimeCountListener;
        // 启动倒计时，结束时回调监听
        timeCount = new TimeCount(this.time, AppConstant.DEFAULT_COUNT_DOWN_INTERVAL);
        timeCount.start();
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The null check makes a second call do nothing, and once cancelled no finish callback fires.
     */
    public void clearTimeCount() {
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    public long getTime() {
        return time;
    }

    /**
     * Changing time or hour afterwards neither restarts nor resizes the countdown that is already
     * running.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }


    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (iOnTimeCountListener != null) {
                iOnTimeCountListener.finishCount(key);
            }
        }
    }

    public interface IOnTimeCountListener {
        void finishCount(String key);
    }
}
