/*
 * Base screen that runs a fixed setup sequence in onCreate, tracks presenters and the EventBus
 * registration so both are released in onDestroy, and opens other screens. It also runs permission
 * requests: needPermission either succeeds at once or asks the system, and
 * onRequestPermissionsResult reports the outcome. Either way the outcome reaches the subclass's
 * public methods annotated with RequestPermissionSuccess or RequestPermissionFail whose
 * requestCode matches. The loading and token-expiry callbacks of IBaseView are passed on to
 * LoadingUtilSimple and AuthUtil.
 */
package com.gallero.allchat.page.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.gallero.allchat.function.IBaseView;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.library.base.annotate.RequestPermissionFail;
import com.library.base.annotate.RequestPermissionSuccess;
import com.library.base.mvp.FramePresenter;

import org.greenrobot.eventbus.EventBus;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Screen base: layoutId → setContentView → ButterKnife, then initData, initComponent,
 * initListener, refreshUI. Presenters added here lose their view when the screen is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {
    /**
     * Every presenter attached through addPresenter, kept so onDestroy can detach each one.
     */
    private final List<FramePresenter> presenters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so a subclass can configure the window before any layout
        // exists.
        activityConfigure();
        setContentView(layoutId());
        // Injection comes after setContentView because the bound views must already be in the
        // content view.
        ButterKnife.inject(this);
        initData();
        initComponent();
        initListener();
        refreshUI();
    }

    protected void activityConfigure() {
    }

    protected int layoutId() {
        return 0;
    }

    protected void initData() {
    }

    protected void initComponent() {
    }

    protected void initListener() {
    }

    protected void refreshUI() {
    }

    @SuppressWarnings("unchecked")
    public void addPresenter(FramePresenter presenter) {
        // Attaches before storing, so a presenter is only ever in the list once it has this screen
        // as its view.
        presenter.attachView(this);
        presenters.add(presenter);
    }

    public void registerEventBus() {
        // The isRegistered check keeps repeated calls harmless; EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching lets presenters drop this destroyed screen; clearing the list keeps a second
        // onDestroy from detaching again.
        for (FramePresenter presenter : presenters) presenter.detachView();
        presenters.clear();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    public void gotoActivity(Class<?> cls, Bundle bundle) {
        gotoActivityNotClose(cls, bundle);
        // The new screen is started first and this one finished afterwards, so the current screen
        // is replaced rather than stacked.
        finish();
    }

    public void gotoActivityNotClose(Class<?> cls, Bundle bundle) {
        startActivity(intent(cls, bundle));
    }

    public void gotoActivityForResult(int requestCode, Class<?> cls, Bundle bundle) {
        startActivityForResult(intent(cls, bundle), requestCode);
    }

    private Intent intent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle simply adds no extras.
        if (bundle != null) intent.putExtras(bundle);
        return intent;
    }

    /**
     * True only if every permission is granted; with no permissions passed the loop never runs and
     * the result is true.
     */
    public boolean hasPermission(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /** Runs the success route at once when everything is granted, else asks for it. */
    public void needPermission(int requestCode, String... permissions) {
        // When everything is already granted, the success methods run synchronously and no system
        // dialog appears.
        if (hasPermission(permissions)) doRequestPermissionSuccess(requestCode);
        else requestPermission(requestCode, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which the system delivers when the request is interrupted, counts
        // as denied; otherwise one denial among several makes the whole request fail.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
        if (granted) doRequestPermissionSuccess(requestCode);
        else doRequestPermissionFail(requestCode);
    }

    protected void doRequestPermissionSuccess(int requestCode) {
        invokeAnnotated(RequestPermissionSuccess.class, requestCode);
    }

    protected void doRequestPermissionFail(int requestCode) {
        invokeAnnotated(RequestPermissionFail.class, requestCode);
    }

    private void invokeAnnotated(Class<? extends Annotation> type, int requestCode) {
        // getMethods returns only public methods, including inherited ones, so handlers must be
        // public. Every matching method runs, not just the first, and each is called with no
        // arguments.
        for (Method m : getClass().getMethods()) {
            Annotation a = m.getAnnotation(type);
            if (a == null) continue;
            // The cast to RequestPermissionFail is reached only when type is
            // RequestPermissionFail, because getAnnotation returned an annotation of the requested
            // type.
            int code = a instanceof RequestPermissionSuccess ? ((RequestPermissionSuccess) a).requestCode()
                    : ((RequestPermissionFail) a).requestCode();
            if (code != requestCode) continue;
            try {
                m.invoke(this);
            } catch (Exception e) {
                // Exceptions from the reflective call, including those thrown by the handler
                // itself, are rethrown unchecked and so crash the caller.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    @Override
    public void startLoading() {
        LoadingUtilSimple.show();
    }

    @Override
    public void finishLoading() {
        LoadingUtilSimple.hidden();
    }
}
