/*
 * Lets the user write a complaint about another user and submit it through ComplainWorker, then
 * closes itself shortly after success. initData takes the reported user's id from the intent.
 * onViewClick checks that id and the text before calling complain. The worker reports back through
 * complainSuccess or complainFailed, while startLoading and finishLoading show and hide a loading
 * overlay.
 */
package com.gallero.allchat.page.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.user.ComplainV2P;
import com.gallero.allchat.function.user.ComplainWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;

public class ComplainActivity extends BaseActivity implements ComplainV2P.IView{

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_complain)
    EditText etComplain;
    @InjectView(R.id.btn_confirm)
    Button btnConfirm;

    private ComplainWorker complainWorker;

    /**
     * Defaults to 0 without the extra, and any value of 0 or below blocks submission.
     */
    private int userId;

    private Handler handler = new Handler();
    /**
     * Posted after a successful complaint so the success toast can be seen before the screen
     * closes.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_complain;
    }

    @Override
    protected void initData() {
        super.initData();
        complainWorker = new ComplainWorker();
        addPresenter(complainWorker);

        if(getIntent() != null){
            userId = getIntent().getIntExtra("INTENT_USER_ID_KEY", 0);
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("举报联系人");
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    public void startLoading() {
        LoadingUtilSimple.show();
    }

    @Override
    public void finishLoading() {
        LoadingUtilSimple.hidden();
    }

    @OnClick({R.id.btn_back, R.id.btn_confirm})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm:
                if(userId <= 0){
                    ToastUtil.show(R.string.text_programmer_error);
                    return;
                }
                String complain = etComplain.getText().toString();
                if(TextUtils.isEmpty(complain)){
                    ToastUtil.show("举报内容不能为空");
                    return;
                }
                // Sent only after both checks pass; the button stays clickable until success, so a
                // failed attempt can be retried.
                complainWorker.complain(complain, userId);
                break;
        }
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    @Override
    public void complainSuccess(DefaultResult data) {
        ToastUtil.show("举报成功");
        // Disabling the button stops a second submission during the delay before finish.
        btnConfirm.setClickable(false);
        handler.postDelayed(mRunnable, AppConstant.DELAY_MIDDLE);
    }

    @Override
    public void complainFailed(String code, String msg) {
        // Concatenating with "" means a null message still yields a string.
        ToastUtil.show("" + msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a finish that is still pending, so it does not run on an activity that has
        // already been destroyed.
        if(handler != null){
            handler.removeCallbacks(mRunnable);
        }
    }
}
