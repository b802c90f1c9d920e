/*
 * Shows the result of a failed top-up, with an optional explanation passed in through the
 * launching intent under INTENT_PAY_BRIEF_KEY. initData reads that text and initComponent displays
 * it, so initData must run first. The buttons either close the screen or open the change screen.
 */
package com.gallero.allchat.page.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.R;
import com.gallero.allchat.page.base.BaseActivity;

/**
 * @description 充值失败
 */
public class PayFailedActivity extends BaseActivity {
    private String brief;       // 状态说明

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_brief)
    TextView tvBrief;

    @Override
    protected int layoutId() {
        return R.layout.activity_input_money_failed;
    }


    @OnClick({R.id.btn_back, R.id.btn_look_change, R.id.btn_input_money_again})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_look_change:
                gotoActivity(MineChangeActivity.class, null);
                break;
            // Trying again does nothing more than finish this screen, the same as back.
            case R.id.btn_input_money_again:
                finish();
                break;
        }
    }


    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            brief = getIntent().getStringExtra("INTENT_PAY_BRIEF_KEY");
        }
        addPresenter(new FramePresenter<>());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("充值失败");
        // A null or empty brief keeps whatever text the layout gives tv_brief.
        if (!TextUtils.isEmpty(brief)) tvBrief.setText(brief);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }
}
