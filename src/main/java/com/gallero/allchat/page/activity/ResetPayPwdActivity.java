/*
 * Collects a numeric pay password and hands it back to the calling screen as an activity result.
 * initComponent focuses the input and opens the keyboard. initListener sets the title and a
 * completion listener that puts the entered text under INTENT_PWD_KEY, sets RESULT_OK and
 * finishes, so the caller receives it in onActivityResult.
 */
package com.gallero.allchat.page.activity;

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

/**
 * 重置支付密码 页面
 */

public class ResetPayPwdActivity extends BaseActivity {

    @InjectView(R.id.input_pwd_view)
    InputPwdView inputPwdView;
    @InjectView(R.id.tv_title)
    TextView     tvTitle;

    @OnClick({R.id.btn_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_set_pay_pwd;
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(new FramePresenter<>());
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        // The edit text must be focusable in touch mode and hold focus before the keyboard is
        // opened, so that typing goes straight into it.
        inputPwdView.getEditText().setFocusable(true);
        inputPwdView.getEditText().setFocusableInTouchMode(true);
        inputPwdView.getEditText().requestFocus();
        inputPwdView.setInputNumberPwdType();
        KeyboardUtil.openKeyboard(inputPwdView.getEditText(), this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvTitle.setText("设置密码");
        inputPwdView.setInputCompleteListener(new InputPwdView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Only a complete input returns a password. Leaving with the back button finishes
                // without setResult, so the caller sees the default cancelled result and no extra.
                Intent intent = new Intent();
                intent.putExtra("INTENT_PWD_KEY", inputPwdView.getEditContent());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void invalidContent() {

            }
        });
    }
}
