/*
 * Shows the content of one help entry. The text arrives as the intent extra "INTENT_HELP_CONTENT",
 * is read in initData, and is displayed in initComponent. A fixed placeholder is shown when the
 * extra is absent or empty.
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
 * 帮助详情界面
 */

public class HelpDetailActivity extends BaseActivity {


    @OnClick(R.id.btn_back)
    public void onViewClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_text)
    TextView tvText;

    private String content;

    @Override
    protected int layoutId() {
        return R.layout.activity_help_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(new FramePresenter());
        // When the extra is missing, content stays null, and initComponent shows the placeholder.
        if (getIntent() != null)
            content = getIntent().getStringExtra("INTENT_HELP_CONTENT");
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        // Both a null and an empty content string show "无帮助内容" instead of a blank view.
        if (!TextUtils.isEmpty(content))
            tvText.setText(content);
        else
            tvText.setText("无帮助内容");

        tvTitle.setText("用户帮助详情");
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

}
