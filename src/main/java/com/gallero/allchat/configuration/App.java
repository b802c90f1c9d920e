/*
 * Sets up the application process. A static block installs defaults for every pull-to-refresh
 * layout, and attachBaseContext installs MultiDex before onCreate runs. In onCreate, display and
 * image helpers start up, then Hawk's encrypted SQLite store is built, then the HTTP client gets
 * its base URL and fixed headers, then IM, the X5 web view and the album loader are initialized.
 * The order matters because the access-token header is read from Hawk, so Hawk must be built
 * first. Lifecycle callbacks count started activities and keep a foreground flag that other code
 * can query.
 */
package com.gallero.allchat.configuration;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.library.base.util.DisplayUtil;
import com.library.base.util.LogUtil;
import com.library.base.util.http.Http;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.event.IsForegroundEvent;
import com.gallero.allchat.im.IMManager;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.util.MediaLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.security.MessageDigest;

import org.greenrobot.eventbus.EventBus;

public class App extends Application {
    private static final String TAG_RONG = "APP_RONG";

    static {
        // The static block runs once when the class loads, before any layout exists, so every
        // SmartRefreshLayout created later gets these defaults unless it overrides them.
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
                //禁止自动加载
                layout.setEnableAutoLoadMore(false);
            }
        });
        // Each new layout gets its own ClassicsHeader built from that layout's context.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                ClassicsHeader header = new ClassicsHeader(context);
                header.setTextSizeTitle(12);
                header.setTextSizeTime(12);
                // The colour is ARGB with alpha 0, which is fully transparent, so the header shows
                // whatever is behind it.
                header.setPrimaryColor(0x00000000);
                return header;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                //设置文本大小
                footer.setTextSizeTitle(12);
                //设置 主要颜色 （背景颜色）
                footer.setPrimaryColor(0x00000000);
                return footer;
            }
        });
    }

    /**
     * Counts activities that have started but not yet stopped. For example: A starts (0→1, event
     * posted), B starts (1→2), A stops (2→1), then B stops (1→0, flag cleared).
     */
    private int activityAount = 0;
    /**
     * Starts as true so the app reads as foreground before the first onActivityStarted.
     */
    private boolean isForeground = true;

    public boolean isForeground() {
        return isForeground;
    }

    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the transition from 0 to 1 posts the event, so moving between activities inside
            // the app posts nothing.
            if (activityAount == 0) {
                isForeground = true;
                EventBus.getDefault().post(new IsForegroundEvent(true));
            }
            activityAount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Reaching 0 clears the flag but posts no event, so code learns the app went to the
            // background only by calling isForeground().
            activityAount--;
            if (activityAount == 0) {
                isForeground = false;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Set in onCreate and null before that.
     */
    private static App appInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other initialization, so getAppInstance returns this instance from
        // here on.
        appInstance = this;

        // Registered before the rest of setup, so every activity started afterwards is counted.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        DisplayUtil.init(this);
        GlideUtilNormal.init(this);

        LogUtil.setEnable(false);
        // 本地数据存储初始化(同步方式)
        Hawk.init(this)
                .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                .setStorage(HawkBuilder.newSqliteStorage(this))
                .setLogLevel(LogLevel.FULL)
                .build();

        // 初始化 HTTP 框架
        Http.initHttp(getApplicationContext(), AppConstant.HTTP_SERVICE_URL);
        // 添加固定HTTP头
        Http.addHeader(AppConstant.HTTP_HEADER_PLATFORM, "1");
        // 设置统一的header:accessToken
        UserBean userBean = (UserBean) Hawk.get(AppConstant.LOCAL_USER_BEAN_KEY);

        // The token header is added only when Hawk already holds a user bean with a non-empty
        // token, so a fresh install sends no accessToken header.
        if (null != userBean && !TextUtils.isEmpty(userBean.getAccessToken())) {
            Http.addHeader(AppConstant.HTTP_HEADER_ACCESSTOKEN, userBean.getAccessToken());
        }

        // The header value comes from generateDeviceId and is an empty string if hashing failed.
        Http.addHeader(AppConstant.HTTP_HEADER_CODE, generateDeviceId());

        LogUtil.i("tag_code", "" + generateDeviceId());

        // 初始化 IM
        IMManager.getInstance().init(this);

        initQbWebView();

        /*      相册      */
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .build());
    }

    /**
     * Starts X5 initialization asynchronously. onViewInitFinished later reports whether X5 loaded,
     * and the result is only logged.
     */
    private void initQbWebView() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                LogUtil.i("TAG_APP", " onViewInitFinished is " + arg0);

            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static App getAppInstance() {
        return appInstance;
    }

    /**
     * attachBaseContext runs before onCreate, so MultiDex must be installed here to make classes
     * in secondary dex files loadable for the setup below.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 生成deviceId
     *
     * @return deviceId
     */
    private String generateDeviceId() {
        try {
            //获取deviceId
            String hexChars = "0123456789abcdef";
            // Concatenates the package name, manufacturer, brand, device, serial and ANDROID_ID. A
            // null ANDROID_ID is appended as the text "null" by string concatenation.
            String string = getBaseContext().getPackageName() + Build.MANUFACTURER
                    + Build.BRAND + Build.DEVICE + Build.SERIAL
                    + Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.System.ANDROID_ID);
            // MD5 yields 16 bytes, which become 32 lowercase hex characters.
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(string.getBytes("UTF-8"));
            byte[] digest = instance.digest();
            // The capacity of digest.length << 1 is 32, two characters per byte.
            StringBuilder stringBuilder = new StringBuilder(digest.length << 1);
            for (int i = 0; i < digest.length; i++) {
                // The shift sign-extends negative bytes, and & 0x0f keeps only the high nibble.
                // For byte 0xA7 (-89): -89 >> 4 = -6, and -6 & 0x0f = 10, giving 'a'. Then 0xA7 &
                // 0x0f = 7 gives '7', so the pair is "a7".
                stringBuilder.append(hexChars.charAt((digest[i] >> 4) & 0x0f));
                stringBuilder.append(hexChars.charAt(digest[i] & 0x0f));
            }
            String deviceId = stringBuilder.toString();
            Log.i("deviceId", deviceId);
            return deviceId;
        } catch (Exception e) {
            // Any exception, such as a missing MD5 provider or UTF-8 encoding, yields an empty
            // string instead of crashing startup.
            return "";
        }
    }
}
