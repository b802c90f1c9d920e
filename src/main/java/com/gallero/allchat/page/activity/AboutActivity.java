package com.gallero.allchat.page.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.common.UpdateVersionResult;
import com.gallero.allchat.bean.other.AboutApp;
import com.gallero.allchat.bean.other.AboutAppResult;
import com.gallero.allchat.bean.setting.UserClause;
import com.gallero.allchat.bean.setting.UserClauseResult;
import com.gallero.allchat.function.common.UpdateVersionV2P;
import com.gallero.allchat.function.common.UpdateVersionWorker;
import com.gallero.allchat.function.other.AboutAppV2P;
import com.gallero.allchat.function.other.AboutAppWorker;
import com.gallero.allchat.function.setting.GetUserClauseV2P;
import com.gallero.allchat.function.setting.GetUserClauseWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.CommonDialog;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;

import java.io.File;

/**
 * Shows the installed version name, contact details fetched from the server, and entries for the
 * terms, the privacy text and an update check. initData registers three workers as presenters, and
 * initComponent fires the about-info request and two clause requests. Results return through the
 * IView callbacks, which fill the text views or cache clauses by type. The update row asks the
 * server for the latest version, and when its name differs from the installed one, a dialog offers
 * to download the package through DownloadManager.
 */
public class AboutActivity extends BaseActivity implements AboutAppV2P.IView, UpdateVersionV2P.IView , GetUserClauseV2P.IView {

    private AboutAppWorker aboutAppWorker;

    private UpdateVersionWorker updateVersionWorker;

    private GetUserClauseWorker getUserClauseWorker;

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_wechat)
    TextView tvWechat;
    @InjectView(R.id.tv_QQ)
    TextView tvQQ;
    @InjectView(R.id.tv_feedback)
    TextView tvFeedback;
    @InjectView(R.id.tv_cooperate)
    TextView tvCooperate;
    @InjectView(R.id.tv_version)
    TextView tvVersion;
    @InjectView(R.id.tv_version2)
    TextView tvVersion2;


    /**
     * Clause bodies cached by getUserClauseSuccess for types 2 and 3; each stays null until its
     * response arrives.
     */
    private UserClause userClause2;
    private UserClause userClause3;

    @OnClick({R.id.btn_back, R.id.tv_terms_of_user, R.id.tv_privacy_rights, R.id.rl_update})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_terms_of_user:
                Bundle bundle = new Bundle();
                // If the type 2 clause has not arrived yet, the tap only re-requests it and opens
                // nothing; the user has to tap again once it is cached.
                if (userClause2 != null) {
                    bundle.putString("INTENT_HTML_CONTENT_KEY", userClause2.getContent());
                    bundle.putString("INTENT_TITLE", "使用条款");
                    gotoActivityNotClose(LocalWebViewActivity.class, bundle);
                } else {
                    getUserClauseWorker.getUserClause(2);
                }
                break;
            case R.id.tv_privacy_rights:
                gotoActivityNotClose(TextAgreementActivity.class, null);
                break;
            case R.id.rl_update:
                // A running download blocks a new check, so one update cannot be started twice
                // from this screen.
                if (DownloadManager.getInstance() != null && DownloadManager.getInstance().isDownloading()) {
                    ToastUtil.show("正在下载新版本中");
                } else {
                    // The loading indicator shown here is hidden in both updateVersionSuccess and
                    // updateVersionFailed.
                    LoadingUtilSimple.show();
                    updateVersionWorker.updateVersion();
                }
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        super.initData();
        aboutAppWorker = new AboutAppWorker();
        addPresenter(aboutAppWorker);

        updateVersionWorker = new UpdateVersionWorker();
        addPresenter(updateVersionWorker);

        getUserClauseWorker=new GetUserClauseWorker();
        addPresenter(getUserClauseWorker);

    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("关于众聊sky");
        // The version labels are filled locally before any request; the three requests are started
        // back to back, and nothing here waits for one before the next.
        String version = getAppVersionName(this);
        tvVersion.setText("版本：" + version);
        tvVersion2.setText("版本：" + version);
        aboutAppWorker.getAboutApp();

        getUserClauseWorker.getUserClause(2);
        getUserClauseWorker.getUserClause(3);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void getAboutAppSuccess(AboutAppResult data) {
        AboutApp app = data.getResult();
        // A null result leaves the contact fields with their layout text.
        if (app != null) {
            tvWechat.setText("" + app.getWechat());
            tvQQ.setText("" + app.getQq());
            tvCooperate.setText("" + app.getCooperate());
            tvFeedback.setText("" + app.getFeedback());
        }
    }

    @Override
    public void getAboutAppFailed(String code, String msg) {
        ToastUtil.show("" + msg);
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }


    @Override
    public void updateVersionSuccess(UpdateVersionResult data) {
        // Hiding the loader first keeps it from staying on screen when the result is null or
        // either version is empty, since those paths return without a message.
        LoadingUtilSimple.hidden();
        UpdateVersionResult.ResultBean appInfo = data.getResult();
        if (appInfo != null) {
            String currVersion = getAppVersionName(this);
            UpdateVersionResult.ResultBean versionInfo = appInfo;
            if (!TextUtils.isEmpty(currVersion) && !TextUtils.isEmpty(versionInfo.getVersion())) {
                // Versions are compared by string equality, not by ordering, so any difference
                // offers the update, for example installed 1.2.0 against server 1.2.
                if (!currVersion.equals(versionInfo.getVersion())) {
                    // Checked again because a download could have started between the tap and this
                    // response.
                    if (DownloadManager.getInstance() != null && DownloadManager.getInstance().isDownloading()) {
                        ToastUtil.show("正在下载新版本");
                    } else {
                        showUpdateAppDialog(versionInfo);
                    }
                } else {
                    ToastUtil.show("已经是最新版本");
                }
            }
        }
    }

    @Override
    public void updateVersionFailed(String code, String msg) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + msg);
    }


    /**
     * Returns the installed versionName, or an empty string when it is null or empty or the lookup
     * throws, so callers test with TextUtils.isEmpty rather than for null.
     */
    public String getAppVersionName(Context context) {
        String version = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;

            if (null == version || version.length() <= 0) {
                return "";
            }
        } catch (Exception e) {

        }
        return version;
    }

    /**
     * 下载apk
     */
    private void showUpdateAppDialog(UpdateVersionResult.ResultBean versionInfo) {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("检测到新版本，是否更新？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View view, Bundle args) {
                try {
                    // Any earlier DownloadManager instance is released before a new one is
                    // configured; a failure here is only logged, so the download still starts.
                    DownloadManager.getInstance().release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UpdateConfiguration configuration = new UpdateConfiguration()
                        .setEnableLog(true)
                        .setJumpInstallPage(true)
                        .setDialogButtonTextColor(Color.WHITE)
                        .setShowNotification(true)
                        .setShowBgdToast(true)
                        .setOnDownloadListener(new OnDownloadListener() {
                            @Override
                            public void start() {
                            }

                            @Override
                            public void downloading(int max, int progress) {

                            }

                            @Override
                            public void done(File apk) {

                            }

                            @Override
                            public void error(Exception e) {
                                ToastUtil.show("下载出错");
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                // Status 2 from the server makes the upgrade forced; every other status leaves it
                // optional.
                if(versionInfo.getStatus()==2){
                    configuration.setForcedUpgrade(true);
                }else{
                    configuration.setForcedUpgrade(false);
                }
                downloadManager = DownloadManager.getInstance(AboutActivity.this);
                // The package is saved as allchat.apk in the allChatAppUpdate folder of external
                // storage, from the URL the server returned; the configured listener reacts only
                // to errors, with a toast.
                downloadManager.setApkName("allchat.apk")
                        .setApkUrl(versionInfo.getUrl())
                        .setDownloadPath(Environment.getExternalStorageDirectory() + "/allChatAppUpdate")
                        .setSmallIcon(R.mipmap.icon_logo)
                        .setConfiguration(configuration)
                        .download();
            }

            @Override
            public void onNegativeClick(View view, Bundle args) {
            }
        });
        // The dialog is shown as a fragment tagged update_app_dialog on this activity's fragment
        // manager.
        builder.build().show(getSupportFragmentManager(), "update_app_dialog");
    }

    private DownloadManager downloadManager;

    @Override
    public void getUserClauseSuccess(UserClauseResult data, int type) {
        // A null result is ignored, and types other than 2 and 3 are dropped.
        if(data.getResult()!=null){
            if(type==2){
                userClause2=data.getResult();
            }else if(type==3){
                userClause3=data.getResult();
            }

        }
    }

    /**
     * Failures are silent; the cached clause stays null, so each tap on the terms entry keeps
     * re-requesting it.
     */
    @Override
    public void getUserClauseFailed(String code, String msg) {

    }

    /**
     * Both loading hooks do nothing; the update check shows and hides LoadingUtilSimple itself.
     */
    @Override
    public void startLoading() {
    }

    @Override
    public void finishLoading() {
    }
}
