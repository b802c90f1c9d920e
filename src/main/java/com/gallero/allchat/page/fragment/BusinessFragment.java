/*
 * Hosts a business web page inside a WebView and keeps it in step with the jump items fetched by
 * JumpUrlWorker. Setup configures the view, reads the stored user and requests the items. The
 * success callback takes the item of type 3, loads its URL with the user's id as uid and renames
 * the main activity's tab; each later visibility repeats the request and reloads only on a URL
 * change. File inputs on the page go through the chrome client, which stores the page's callback
 * and opens a chooser with a camera option; onActivityResult then answers the pending callback.
 * Back presses walk the web history before reaching the host.
 */
package com.gallero.allchat.page.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.InjectView;

import com.library.base.util.LogUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.other.JumpItem;
import com.gallero.allchat.bean.other.JumpResult;
import com.gallero.allchat.function.other.JumpUrlV2P;
import com.gallero.allchat.function.other.JumpUrlWorker;
import com.gallero.allchat.page.activity.MainActivity;
import com.gallero.allchat.single.ConfigManage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BusinessFragment extends BackHandledFragment implements JumpUrlV2P.IView {


    /**
     * Filled by the view injector once the layout exists; onDestroy destroys the web view and
     * nulls this field.
     */
    @InjectView(R.id.web_view)
    WebView mWebview;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private String testUrl = "http://203.0.113.10:10004/index.html";
    /**
     * Single-URI callback from openFileChooser; it is answered in onActivityResult or
     * chooseGetPictureWay and is set to null once answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * These codes tell apart results from the plain content chooser (100) and from the
     * camera-plus-gallery chooser (101).
     */
    private final static int FILE_CHOOSER_REQUEST_CODE = 100;
    private static final int ALL_WAY_REQUEST_CODE = 101;
    /**
     * Array callback from onShowFileChooser. For code 100 it is checked before mUploadMessage; for
     * code 101 it is checked after.
     */
    private ValueCallback<Uri[]> mUploadMessageAboveL;
    /**
     * Camera target set when the combined chooser opens. It is returned when the result intent
     * carries no URI, and it is the file sent to the media scanner.
     */
    private Uri imageUri;
    public static final int REQUEST_PERMISSION_UPLOAD_IMAGE = 200;
    private String cameraFielPath;

    /**
     * Cleared and refilled on every non-empty fetch; getJumpItem searches it.
     */
    private List<JumpItem> jumpItemList = new ArrayList<>();
    private JumpUrlWorker jumpUrlWorker;
    /**
     * The item whose page is loaded. It stays null until the first usable fetch, after which it
     * lets later fetches skip reloading an unchanged URL.
     */
    private JumpItem currentJumpBusiness;

    /**
     * Read from Hawk in initComponent; its id becomes the uid query parameter of every loaded URL.
     */
    private UserBean userBean;

    /**
     * Message code 1 steps the web view back one page; any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mWebview.goBack();
            }
        }
    };

    /**
     * Checked as a set before the chooser opens and requested together when the check fails.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * True only while the fragment is resumed and marked visible to the user.
     */
    private boolean isTaoFragmentVisible() {
        return isResumed() && getUserVisibleHint();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_tao;
    }

    /**
     * The presenter is registered and the web view configured before the first fetch. The user is
     * read before getJumpUrl because the success callback appends the user's id. Pull-to-refresh
     * is switched off for this page.
     */
    @Override
    protected void initComponent() {
        jumpUrlWorker = new JumpUrlWorker();
        addPresenter(jumpUrlWorker);
        initWebView();
        refreshLayout.setEnabled(false);
        userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        jumpUrlWorker.getJumpUrl();
    }

    @Override
    protected void refreshUI() {
    }


    /**
     * 处理图片选择结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK and CANCELED results are handled here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                // With no page callback waiting there is nothing to answer, so the result is
                // dropped.
                if (mUploadMessage == null && mUploadMessageAboveL == null) return;
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                // The array callback takes precedence and is filled by onActivityResultAboveL;
                // otherwise the single callback receives the picked URI or null.
                if (mUploadMessageAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, data);
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            } else if (requestCode == ALL_WAY_REQUEST_CODE) {
                // The media scan of the camera target runs whether or not the camera was actually
                // used.
                updatePhotos();
                // The picked URI wins when the intent carries one; otherwise the camera file is
                // returned. For example, after a camera shot data is null or has no URI, so
                // imageUri goes to the page.
                if (mUploadMessage != null) {
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            mUploadMessage.onReceiveValue(uri);
                        } else {
                            mUploadMessage.onReceiveValue(imageUri);
                        }
                    } else {
                        mUploadMessage.onReceiveValue(imageUri);
                        imageUri = null;
                    }
                    mUploadMessage = null;
                } else if (mUploadMessageAboveL != null) {
                    // Same choice for the array callback, wrapped in a one-element array.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            Uri[] uris = new Uri[1];
                            uris[0] = uri;
                            mUploadMessageAboveL.onReceiveValue(uris);
                        } else {
                            mUploadMessageAboveL.onReceiveValue(new Uri[]{imageUri});
                        }
                    } else {
                        Uri[] uris = new Uri[1];
                        uris[0] = imageUri;
                        mUploadMessageAboveL.onReceiveValue(uris);
                    }
                    mUploadMessageAboveL = null;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            if (mUploadMessageAboveL != null) {
                mUploadMessageAboveL.onReceiveValue(null);
            }
            if (imageUri != null) {
                imageUri = null;
            }
        }
    }


    /**
     * 更新相册
     */
    private void updatePhotos() {
        // Asks the media scanner to index the camera target so a saved photo shows up in the
        // gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);

        getFrameActivity().sendBroadcast(intent);
    }

    /**
     * Builds the URI array for a code 100 result and always clears the callback afterwards.
     * Several picks arrive as clip data, but a data string, when present, replaces them with one
     * parsed URI. For example, three clip items plus a data string yield one URI. With no intent,
     * null is delivered.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || mUploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        mUploadMessageAboveL.onReceiveValue(results);
        mUploadMessageAboveL = null;
    }


    /**
     * 初始化webview
     */
    private void initWebView() {
        // JavaScript, DOM storage and databases are enabled for the page, and file and content
        // access are allowed. Caching is off, so each load fetches fresh content. Wide viewport
        // with overview mode fits the page to the screen, and pinch zoom works with the on-screen
        // buttons hidden.
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // These two clients route SSL errors and file-chooser requests back into this fragment.
        mWebview.setWebViewClient(new MineWebViewClient());
        mWebview.setWebChromeClient(new MineWebChromeClient());
    }

    /**
     * Any SSL error cancels the load, so a page with a certificate problem is not shown.
     */
    class MineWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                       SslError sslError) {
            sslErrorHandler.cancel();
        }
    }

    /**
     * 选择照片
     */
    private void chooseGetPictureWay() {
        // With permissions granted, the shared config flag for leaving to another app is set
        // before the chooser starts.
        if (getFrameActivity().hasPermission(permissions)) {
            ConfigManage.getInstance().setUserActionGotoOtherApp(true);
            openAllWayChooseImageActivity();
        } else {
            // Without permissions, they are requested and any pending callback gets null at once,
            // so the page's file input is not left waiting.
            requestPermissions(permissions, REQUEST_PERMISSION_UPLOAD_IMAGE);
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            if (mUploadMessageAboveL != null) {
                mUploadMessageAboveL.onReceiveValue(null);
            }
            if (imageUri != null) {
                imageUri = null;
            }
        }
    }

    /**
     * Both chooser entry points store the page's callback before calling chooseGetPictureWay,
     * which forwards or answers it.
     */
    class MineWebChromeClient extends WebChromeClient {

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            super.openFileChooser(uploadMsg, acceptType, capture);
            mUploadMessage = uploadMsg;
            chooseGetPictureWay();
        }

        /**
         * @param newProgress 0-100
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        /**
         * Returning true tells the WebView this fragment will deliver the result through
         * uploadMsg.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            mUploadMessageAboveL = uploadMsg;
            chooseGetPictureWay();
            return true;
        }


    }

    /**
     * 旧的图片选择
     */
    private void openImageChooserActivity() {
        // Opens a chooser of openable image sources; its result comes back under
        // FILE_CHOOSER_REQUEST_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * 所有方式选择事件
     */
    private void openAllWayChooseImageActivity() {

        // The camera target lives in the public Pictures directory and is named IMG_ plus the
        // current date and 12-hour time.
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        String name = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";//照片命名
        imageUri = Uri.fromFile(new File(path + name));//指定照片保存路径（SD卡）
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        Intent imagePickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        // The chooser lists image content sources and adds the camera capture as an extra first
        // option; either way the result returns under ALL_WAY_REQUEST_CODE.
        Intent intent = Intent.createChooser(i, "Image Chooser");
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});

        startActivityForResult(intent, ALL_WAY_REQUEST_CODE);
    }


    private void loadWebView(String url) {
        mWebview.loadUrl(url);
    }

    /**
     * Steps back only when history exists; otherwise it does nothing.
     */
    public void onWebViewBack() {
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        }
    }


    /**
     * Returns true when the press was used to go back in web history, and false so the host
     * handles it.
     */
    @Override
    public boolean onBackPressed() {
        if (mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Refetches on every return to view, so changes to the type 3 item reach the page.
     */
    @Override
    public void onUserVisible() {
        jumpUrlWorker.getJumpUrl();
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void getJumpUrlSuccess(JumpResult jumpResult) {


        // A null or empty result keeps the current list and page.
        if (jumpResult == null || jumpResult.getResult().size() <= 0) {
            return;
        }

        jumpItemList.clear();
        jumpItemList.addAll(jumpResult.getResult());

        // Only the item of type 3 drives this page; if none exists, nothing changes.
        JumpItem jumpItem = getJumpItem(3);
        if (jumpItem == null) {
            return;
        }

        if(currentJumpBusiness == null){
            currentJumpBusiness = jumpItem;
            // One trailing slash is cut before the query is appended. For example, "shop/" and
            // "shop" with user id 42 both give "shop?uid=42".
            String loadUrl = currentJumpBusiness.getUrl().substring(currentJumpBusiness.getUrl().length()-1, currentJumpBusiness.getUrl().length()).equals("/") ? currentJumpBusiness.getUrl().substring(0,currentJumpBusiness.getUrl().length()-1) : currentJumpBusiness.getUrl();
            loadWebView(loadUrl+"?uid="+userBean.getId());
            LogUtil.i("TAG_URL", loadUrl+"?uid="+userBean.getId());
            MainActivity activity = (MainActivity) getActivity();
            if(activity != null){
                activity.updateBuinessTabName(currentJumpBusiness.getName());
            }
        } else {
            // Later fetches rename the tab only when the name changed and reload only when the URL
            // changed, so an unchanged item keeps the page and its history.
            if(!currentJumpBusiness.getName().equals(jumpItem.getName())){
                MainActivity activity = (MainActivity) getActivity();
                if(activity != null){
                    activity.updateBuinessTabName(jumpItem.getName());
                }
            }

            if(!currentJumpBusiness.getUrl().equals(jumpItem.getUrl())){
                String loadUrl = jumpItem.getUrl().substring(jumpItem.getUrl().length()-1, jumpItem.getUrl().length()).equals("/") ? jumpItem.getUrl().substring(0,jumpItem.getUrl().length()-1) : jumpItem.getUrl();
                loadWebView(loadUrl+"?uid="+userBean.getId());
            }
            currentJumpBusiness = jumpItem;
        }
    }

    @Override
    public void getJumpUrlFailed(String errorCode, String errorMessage) {

    }

    @Override
    public void tokenExpire() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes only pending callbacks and messages whose token is this fragment.
            handler.removeCallbacksAndMessages(this);
        }
        if (mWebview != null) {
            // The view is detached from its parent, then stopped, cleared and destroyed, and the
            // field is nulled.
            ViewParent parent = mWebview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebview);
            }
            mWebview.stopLoading();
            mWebview.getSettings().setJavaScriptEnabled(false);
            mWebview.clearHistory();
            mWebview.clearView();
            mWebview.removeAllViews();
            mWebview.destroy();
            mWebview = null;
        }
    }


    public static BusinessFragment newInstance() {

        // Starts with an empty arguments bundle; this fragment reads no arguments.
        BusinessFragment template = new BusinessFragment();

        Bundle args = new Bundle();
        template.setArguments(args);

        return template;

    }

    /**
     * 按类型获取跳转地址
     *
     * @return
     */
    private JumpItem getJumpItem(int status) {
        // Returns the first item whose type equals status, or null when the list is empty or
        // nothing matches. For example, items of types 1, 3, 3 yield the first type 3 item.
        if (jumpItemList.size() <= 0) {
            return null;
        }
        for (JumpItem jumpItem : jumpItemList) {
            if (jumpItem.getType() == status) {
                return jumpItem;
            }
        }
        return null;
    }
}
