/*
 * A minimal activity on the BaseActivity lifecycle. It keeps the base layout id, registers a
 * FramePresenter in initData, and closes itself from the back button its injector wires.
 */
package com.gallero.allchat.page.activity;

import android.view.View;

import butterknife.OnClick;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.R;
import com.gallero.allchat.page.base.BaseActivity;

public class TemplateActivity extends BaseActivity {

    @OnClick(R.id.btn_back)
    public void onViewClick(View view){
        switch (view.getId())
        {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected int layoutId() {
        return super.layoutId();
    }

    @Override
    protected void initData() {
        super.initData();
        // No reference to this presenter is kept here, so it is reached only through the base
        // class.
        addPresenter(new FramePresenter<>());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }
}
