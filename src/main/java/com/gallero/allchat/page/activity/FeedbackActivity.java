/*
 * Lets a user pick a feedback category, type a message and attach one picture, then submits all
 * three. A tap on the picture opens a popup offering camera or gallery. After any needed
 * permission is granted, the picker returns through onActivityResult, which hands the chosen file
 * to the upload worker. uploadSuccess keeps the returned URL in avatar and previews it, and
 * confirm refuses to submit until feedbackType, the text and avatar are all set. After a
 * successful submit the screen closes on a delay posted to handler, which onDestroy cancels.
 */
package com.gallero.allchat.page.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.common.UploadResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.common.UploadV2P;
import com.gallero.allchat.function.common.UploadWorker;
import com.gallero.allchat.function.user.FeedbackV2P;
import com.gallero.allchat.function.user.FeedbackWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.widget.CustomPopWindow;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.gallero.allchat.widget.nice_spinner.NiceSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements UploadV2P.IView, FeedbackV2P.IView {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.nsp_type)
    NiceSpinner nspType;
    @InjectView(R.id.et_feedback)
    EditText etFeedback;
    @InjectView(R.id.iv_picture)
    ImageView ivPicture;
    @InjectView(R.id.tv_current_length)
    TextView tvCurrentLength;
    @InjectView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Posts the delayed finish after a successful submit. It is kept as a field so onDestroy can
     * remove the pending runnable.
     */
    private Handler handler;
    /**
     * Category code sent with the feedback. 0 means nothing chosen, and 1 to 4 follow the order of
     * the entries added to types in initData.
     */
    private int feedbackType=0;
    private List<String> types=new ArrayList<>();
    /**
     * Server URL of the uploaded picture, set only by uploadSuccess and cleared by uploadFailed.
     * Confirm blocks while it is empty, so a picture is required.
     */
    private String avatar;

    @Override
    protected int layoutId() {
        return R.layout.activity_feedback;
    }

    @OnClick({R.id.btn_back, R.id.btn_confirm, R.id.iv_picture})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.btn_back:
                finish();
                break;

            case R.id.iv_picture:
                initGetPhotoWay();
                break;

            case R.id.btn_confirm:
                // The checks run in the order category, text, picture, and the first failure shows
                // a toast and returns without contacting the server. Only emptiness of the
                // untrimmed text is tested.
                String content=etFeedback.getText().toString();
                if (feedbackType==0){
                    ToastUtil.show("请选择反馈类型");
                    return;
                }
                if (TextUtils.isEmpty(content)){
                    ToastUtil.show("请输入反馈内容");
                    return;
                }
                if (TextUtils.isEmpty(avatar)){
                    ToastUtil.show("请上传相关图片");
                    return;
                }
                // This loading indicator is hidden again in addFeedbackSuccess, addFeedbackFailed
                // or tokenExpire.
                LoadingUtilSimple.show();
                feedbackWorker.addFeedback(content,feedbackType,avatar);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Both workers are registered through addPresenter here, and onViewClick and
        // onActivityResult reach them through these fields, so initData must have run before
        // either is used.
        uploadWorker=new UploadWorker();
        addPresenter(uploadWorker);
        feedbackWorker=new FeedbackWorker();
        addPresenter(feedbackWorker);
        handler=new Handler();
        // The prompt entry sits at index 0, so the spinner's initial selection maps to
        // feedbackType 0 and confirm rejects it until a real category is chosen.
        types.add("请选择反馈类型：");
        types.add("平台问题");
        types.add("软件bug");
        types.add("页面优化");
        types.add("用户体验");
        nspType.attachDataSource(types);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("意见反馈");
    }

    @Override
    protected void initListener() {
        super.initListener();
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 500; for example, 12 typed characters display
                // "12/500". The limit itself is not enforced here.
                tvCurrentLength.setText(s.length()+"/500");
            }
        });
        nspType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the selected entry back to its code by its text rather than by position, so
                // an entry added to types without a case here falls to the default and counts as
                // 0. Selecting the third entry, for example, gives feedbackType 2.
                switch (types.get(i)){
                    case "请选择反馈类型：":
                        feedbackType=0;
                        break;
                    case "平台问题":
                        feedbackType=1;
                        break;
                    case "软件bug":
                        feedbackType=2;
                        break;
                    case "页面优化":
                        feedbackType=3;
                        break;
                    case "用户体验":
                        feedbackType=4;
                        break;
                        default:
                            feedbackType=0;
                            break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private UploadWorker uploadWorker;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker result leaves the current picture and avatar unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if ((requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) && data != null) {
            // Only the first item is used, matching the single-selection picker. The path is
            // chosen in this order: compressed, then cropped, then original.
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList.size() == 0) {
                ToastUtil.show("获取照片失败");
            } else {
                LocalMedia localMedia = localMediaList.get(0);
                String filePath;
                if (localMedia.isCompressed()) {
                    filePath = localMedia.getCompressPath();
                } else {
                    filePath = localMedia.isCut() ? localMedia.getCutPath() : localMedia.getPath();
                }
                // The upload runs asynchronously, and its outcome arrives in uploadSuccess or
                // uploadFailed.
                uploadWorker.upload(filePath, 3,0);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private CustomPopWindow chooseGetPictureWayPopView;

    /**
     * Builds a fresh full-screen popup each time the picture is tapped and keeps it in
     * chooseGetPictureWayPopView so the click handler can dismiss it.
     */
    private void initGetPhotoWay() {

        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_get_picture_way, null);

        RelativeLayout rl_container = (RelativeLayout) inflate.findViewById(R.id.rl_container);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_take_photo:
                        // If the permission is already granted, the picker opens straight away.
                        // Otherwise the request code is later matched in
                        // doRequestPermissionSuccess to run the same action. The popup is
                        // dismissed either way.
                        if (hasPermission(Manifest.permission.CAMERA)) {
                            openCamera();
                        } else {
                            requestPermission(PERMISSION_CODE_CAMERA, Manifest.permission.CAMERA);
                        }
                        if (chooseGetPictureWayPopView != null) {
                            chooseGetPictureWayPopView.dissmiss();
                        }
                        break;

                    case R.id.rl_local_photo:
                        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            openImageSelector();
                        } else {
                            requestPermission(PERMISSION_CODE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                        if (chooseGetPictureWayPopView != null) {
                            chooseGetPictureWayPopView.dissmiss();
                        }
                        break;

                    // Tapping the popup's outer container acts like cancel, so a tap outside the
                    // option rows closes the popup.
                    case R.id.rl_cancel:
                    case R.id.rl_container:
                        if (chooseGetPictureWayPopView != null) {
                            chooseGetPictureWayPopView.dissmiss();
                        }
                        break;

                }

            }
        };

        inflate.findViewById(R.id.rl_take_photo).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.rl_local_photo).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.rl_cancel).setOnClickListener(onClickListener);
        rl_container.setOnClickListener(onClickListener);


        CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(this);
        // The popup is anchored to the rl_container view that findViewById finds in the activity's
        // own layout, not the popup's view of the same id, at offset 0,0.
        chooseGetPictureWayPopView = builder.setView(inflate)//显示的布局
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//设置显示的大小
                .create()//创建PopupWindow
                .showAtLocation(findViewById(R.id.rl_container)
                        , Gravity.NO_GRAVITY
                        , 0//设置显示的位置
                        , 0//设置显示的位置
                );
    }

    /**
     * Camera capture sets no compress or crop options here, so onActivityResult normally falls
     * through to the plain path for it.
     */
    private void openCamera() {
        //启动相机拍照，结果回调onActivityResult
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * Selects a single image from the gallery with compression and cropping enabled, which is why
     * onActivityResult checks the compressed and cropped paths first.
     */
    private void openImageSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//只选图片
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .imageSpanCount(3)// 每行显示个数 int
                .theme(R.style.style_default_picture)//主题样式
                .isCamera(false)//是否显示拍照按钮 true or false
                .compress(true)
                .enableCrop(true)
                .hideBottomControls(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Replays the action that needed the permission, keyed by the request code passed to
     * requestPermission in the popup handler.
     */
    @Override
    protected void doRequestPermissionSuccess(int requestCode) {
        super.doRequestPermissionSuccess(requestCode);

        switch (requestCode) {
            case PERMISSION_CODE_CAMERA:
                openCamera();
                break;

            case PERMISSION_CODE_EXTERNAL_STORAGE:
                openImageSelector();
                break;
        }

    }

    /**
     * Because these instance fields are final and initialized with constants, they are
     * compile-time constants, which lets the switch in doRequestPermissionSuccess use them as case
     * labels.
     */
    private final int PERMISSION_CODE_CAMERA = 1000;
    private final int PERMISSION_CODE_EXTERNAL_STORAGE = 1001;

    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void uploadSuccess(UploadResult result, int serviceType, String fileUrl, int uploadState) {
        // A response without a file or with an empty URL leaves avatar and the preview as they
        // were. avatar keeps the URL as returned, and the resource base URL is prepended only to
        // load the preview.
        if (result.getFile()!=null && !TextUtils.isEmpty(result.getFile().getUrl())){
            avatar=result.getFile().getUrl();
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + avatar, ivPicture);
        }
    }

    @Override
    public void uploadFailed(String code, String message, int uploadState) {
        // A failed upload clears both the stored URL and the preview, so confirm will require a
        // new picture.
        ToastUtil.show("" + message);
        avatar=null;
        ivPicture.setImageBitmap(null);
    }

    @Override
    public void addFeedbackSuccess(DefaultResult result) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("添加反馈成功");
        // The delay lets the success toast show before runnable finishes the activity.
        handler.postDelayed(runnable,AppConstant.DELAY_MIDDLE);
    }

    @Override
    public void addFeedbackFailed(String code, String message) {
        ToastUtil.show("" + message);
        LoadingUtilSimple.hidden();
    }
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };


    private FeedbackWorker feedbackWorker;

    @Override
    public void tokenExpire() {
        LoadingUtilSimple.hidden();
        AuthUtil.tokenExpire();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending finish so runnable does not run on an already destroyed activity.
        if (handler!=null){
            handler.removeCallbacks(runnable);
        }
    }
}
