/*
 * Shows information about the current device: a fixed title, the app name with its version name,
 * and the manufacturer, model and system version from EquipmentUtil. The text is set once in
 * initComponent and never refreshed. The back button closes the screen.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.R;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.EquipmentUtil;

/**
 * 登入设备信息
 */
public class EquipmentMessageActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_version)
    TextView tvVersion;
    @InjectView(R.id.tv_phone_type_version)
    TextView tvPhoneTypeVersion;
    @InjectView(R.id.tv_ip)
    TextView tvIp;

    @Override
    protected int layoutId() {
        return R.layout.activity_equipment_message;
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(new FramePresenter<>());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvVersion.setText("");

        tvTitle.setText("登入设备信息");
        tvIp.setText("");
        tvVersion.setText(getString(R.string.app_name) + ":" + EquipmentUtil.getAppVersionName(this));

        // Example of the format: manufacturer, a hyphen, the model, two spaces, then the system
        // version.
        String phoneTypeVersion = EquipmentUtil.getDeviceManufacturer() + "-"
                + EquipmentUtil.getSystemModel() + "  " + EquipmentUtil.getSystemVersion();

        tvPhoneTypeVersion.setText(phoneTypeVersion);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.btn_back})
    public void onViewClick(View view) {
        // Only the back button id is handled, and it finishes the activity.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
