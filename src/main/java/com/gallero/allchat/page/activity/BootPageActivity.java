/*
 * Splash screen that opens MainActivity when AuthUtil reports a login and LoginActivity otherwise,
 * then finishes itself. initData starts a one-second TimeCount whose onFinish takes that route. A
 * tap on the button takes the same route sooner. The tap listener and onDestroy cancel the timer
 * so the navigation does not run a second time.
 */
package com.gallero.allchat.page.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.R;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;

/**
 * 启动页  初始化数据
 */
public class BootPageActivity extends BaseActivity {


    @InjectView(R.id.btn_time_count)
    Button btnTimeCount;
    @InjectView(R.id.iv_bg)
    ImageView ivBg;

    /**
     * 提示Timer
     */
    private TimeCount timeCount;

    /**
     * Navigates like the timer but does not cancel it; finish leads to onDestroy, which cancels
     * timeCount.
     */
    @OnClick({R.id.btn_time_count})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_time_count:
                if (AuthUtil.isLogin()) gotoActivity(MainActivity.class, null);
                else gotoActivity(LoginActivity.class, null);
                finish();
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_boot;
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(new FramePresenter());
        // Equal total and interval give one countdown step, so onFinish fires about 1000 ms after
        // start.
        timeCount = new TimeCount(1000, 1000);
        timeCount.start();

    }

    @Override
    protected void initComponent() {
        super.initComponent();

    }

    @Override
    protected void initListener() {
        super.initListener();
        btnTimeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelled first so onFinish cannot open a second screen after this tap.
                if (null != timeCount) timeCount.cancel();
                if(AuthUtil.isLogin()){
                    gotoActivity(MainActivity.class,null);
                }else{
                    gotoActivity(LoginActivity.class,null);
                }
                finish();
            }
        });
    }


    /**
     * 把一个Bitmap图片按比例缩放到指定宽度
     *
     * @param bitmap
     * @param newWidth
     * @return
     */
    private Bitmap adjustBitmapSize(Bitmap bitmap, int newWidth) {
        int width = bitmap.getWidth();
        Matrix matrix = new Matrix();
        // The same factor scales both axes, keeping the aspect ratio; a 1080x1920 bitmap with
        // newWidth 540 gives scale 0.5 and a 540x960 result.
        float scale = ((float) newWidth) / width;
        matrix.postScale(scale, scale);
        // The last argument, true, turns on filtering for a smoother scaled image.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set to null after cancelling so the tap listener's null check skips the timer
        // afterwards.
        if (null != timeCount) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    /**
     * 自定义倒计时类中
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            // Same login check as the button, run when the second has elapsed.
            if (AuthUtil.isLogin()) gotoActivity(MainActivity.class, null);
            else gotoActivity(LoginActivity.class, null);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
        }
    }
}
