/*
 * Collects a numeric password and hands it back to the caller. On start the screen focuses the
 * input and opens the keyboard. When InputPwdView reports the entry complete, it returns the text
 * as INTENT_PWD_KEY with RESULT_OK and closes. The back button finishes without setting a result,
 * so the caller gets the default cancelled result.
 */
package com.gallero.allchat.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.R;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.KeyboardUtil;
import com.gallero.allchat.widget.InputPwdView;

public class CheckPwdActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.input_pwd_view)
    InputPwdView inputPwdView;

    @OnClick({R.id.btn_back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_check_pay_pwd;
    }

    @Override
    protected void initData() {
        super.initData();
        // A plain FramePresenter is registered, since the screen has no worker of its own.
        addPresenter(new FramePresenter<>());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("验证身份");
        // The edit text is made focusable and focused before openKeyboard so that the keyboard
        // attaches to it.
        inputPwdView.getEditText().setFocusable(true);
        inputPwdView.getEditText().setFocusableInTouchMode(true);
        inputPwdView.getEditText().requestFocus();
        inputPwdView.setInputNumberPwdType();
        KeyboardUtil.openKeyboard(inputPwdView.getEditText(), this);

    }

    @Override
    protected void initListener() {
        super.initListener();
        inputPwdView.setInputCompleteListener(new InputPwdView.InputCompleteListener() {
            @Override
            public void invalidContent() {

            }

            @Override
            public void inputComplete() {
                Intent intent = new Intent();
                intent.putExtra("INTENT_PWD_KEY", inputPwdView.getEditContent());
                // The keyboard is closed before finishing so it does not stay open over the
                // caller.
                KeyboardUtil.closeKeybord(CheckPwdActivity.this);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
