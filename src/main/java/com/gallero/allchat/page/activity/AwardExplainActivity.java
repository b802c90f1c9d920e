/*
 * Static screen that inflates the award explanation layout and wires only the back button.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import com.gallero.allchat.R;
import com.gallero.allchat.page.base.BaseActivity;

/**
 * 奖励说明: a fixed explanation text (the backend has no content for it).
 */
public class AwardExplainActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_award_explain;
    }

    @Override
    protected void initListener() {
        // The base listener setup runs before the back button is bound.
        super.initListener();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to whichever screen started it; there is no other
                // navigation here.
                finish();
            }
        });
    }
}
