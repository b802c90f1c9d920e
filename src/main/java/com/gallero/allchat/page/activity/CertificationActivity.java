/*
 * Collects a real name, an ID card number and ID card photos, uploads each photo, then submits the
 * identity details. Tapping one of three photo areas records the slot in currentType and opens a
 * full-screen chooser. The camera or album result is uploaded through uploadWorker with that slot,
 * and uploadSuccess or uploadFailed updates the matching URL and preview views. The finish button
 * validates the inputs and the front and back URLs before calling doUserCertWorker, whose success
 * callback updates the cached user and closes the screen with RESULT_OK after a delay.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.LoadingUtil;
import com.library.base.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.common.UploadResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.auth.DoUserCertV2P;
import com.gallero.allchat.function.auth.DoUserCertWorker;
import com.gallero.allchat.function.common.UploadV2P;
import com.gallero.allchat.function.common.UploadWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.util.ImageUtil;
import com.gallero.allchat.util.TextInputUtils;
import com.gallero.allchat.widget.CustomPopWindow;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class CertificationActivity extends BaseActivity implements DoUserCertV2P.IView, UploadV2P.IView {

    /**
     * Slot codes stored in currentType, which the upload callbacks compare against again.
     */
    private final static int TYPE_FRONT = 1;
    private final static int TYPE_BACK = 2;
    private final static int TYPE_HOLD = 3;

    @InjectView(R.id.iv_camera_front)
    ImageView ivCameraFront;

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.et_name)
    EditText etName;

    @InjectView(R.id.et_id_card)
    EditText etIdCard;

    @InjectView(R.id.tv_front_tip)
    TextView tvFrontTip;

    @InjectView(R.id.iv_front_img)
    ImageView ivFrontImg;

    @InjectView(R.id.iv_camera_back)
    ImageView ivCameraBack;

    @InjectView(R.id.tv_back_tip)
    TextView tvBackTip;

    @InjectView(R.id.iv_back_img)
    ImageView ivBackImg;

    @InjectView(R.id.iv_camera_hold)
    ImageView ivCameraHold;

    @InjectView(R.id.tv_hold_tip)
    TextView tvHoldTip;

    @InjectView(R.id.iv_hold_img)
    ImageView ivHoldImg;

    private CustomPopWindow chooseGetPictureWayPopView;

    private DoUserCertWorker doUserCertWorker;
    private UploadWorker uploadWorker;
    /**
     * The URL values are kept exactly as the upload result returns them, and the show methods
     * prepend the resource base URL. An empty or null value means that side is still missing,
     * which blocks submission.
     */
    private String frontImgUrl;  //正面照（人头像）
    private String backImgUrl;   //背面照（国徽面）
    /**
     * This is set on each photo-area tap and read when an upload starts, not when it ends. Tapping
     * another area while an upload runs therefore affects only later uploads.
     */
    private int currentType;     //图片类型
    private Handler handler;

    @Override
    protected int layoutId() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("实名认证");
        handler = new Handler();
        addPresenter(doUserCertWorker = new DoUserCertWorker());
        addPresenter(uploadWorker = new UploadWorker());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @OnClick({R.id.btn_back, R.id.ll_id_card_positive_picture, R.id.ll_id_card_negative_picture,
         R.id.ll_id_card_hold_picture, R.id.btn_finish})
    public void onViewClick(View view) {
        // One handler serves the five views bound in the injector. The three photo areas differ
        // only in the slot they record before showing the chooser.
        int i = view.getId();
        if (i == R.id.btn_back) {
            finish();
        } else if (i == R.id.ll_id_card_positive_picture) {
            currentType = TYPE_FRONT;
            initGetPhotoWay();
        } else if (i == R.id.ll_id_card_negative_picture) {
            currentType = TYPE_BACK;
            initGetPhotoWay();
        } else if (i == R.id.ll_id_card_hold_picture) {
            currentType = TYPE_HOLD;
            initGetPhotoWay();
        } else if (i == R.id.btn_finish) {
            // 提交
            String name = etName.getText().toString().trim();
            String idCard = etIdCard.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show("请输入姓名");
                return;
            }

            if (TextUtils.isEmpty(idCard)) {
                ToastUtil.show("请输入身份证号");
                return;
            }

            // A ParseException from the validator ends the submission with a stack trace and no
            // toast.
            try {
                if (!TextInputUtils.IDCardValidate(idCard)) {
                    ToastUtil.show("请输入有效身份证号");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }

            if (TextUtils.isEmpty(frontImgUrl)) {
                ToastUtil.show("请上传身份证正面照片");
                return;
            }

            if (TextUtils.isEmpty(backImgUrl)) {
                ToastUtil.show("请上传身份反面照片");
                return;
            }

            // The tip stays up until doUserCertSuccess or doUserCertFailed hides it.
            LoadingUtil.showTipText(getString(R.string.text_loading_data));
            doUserCertWorker.doUserCert(name, idCard, frontImgUrl, backImgUrl);
        }
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void doUserCertSuccess(DefaultResult result) {
        LoadingUtil.hidden();
        ToastUtil.show("审请实名认证成功，等待审核");
        // Reads the cached user under LOCAL_USER_BEAN_KEY, sets existAuth to 2 and writes it back,
        // so later reads of that key see the new value.
        UserBean userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        userBean.setExistAuth(2);
        Hawk.put("LOCAL_USER_BEAN_KEY",userBean);
        // Closing is delayed by AppConstant.DELAY_MIDDLE milliseconds through the Handler made in
        // initData. runnable is an instance field, so it is already set when this posts it.
        handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
    }

    /**
     * Sets RESULT_OK so the caller's onActivityResult sees a successful submission, then closes.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    public void doUserCertFailed(String tag, String message) {
        LoadingUtil.hidden();
        // Prefixing with an empty string turns a null message into the text null.
        ToastUtil.show("" + message);
    }

    @Override
    public void tokenExpire() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach super.onActivityResult, and any other result code returns
        // first. Of those results, only the two PictureSelector request codes are handled.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
                    if(data != null){
                        // The first item is used. Its path prefers the compressed file, then the
                        // cropped file, then the original, so an item that is both cropped and
                        // compressed uploads the compressed path.
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if(selectList.size() == 0) {
                            ToastUtil.show("获取照片失败");
                        } else {
                            LocalMedia media = selectList.get(0);
                            String path = "";
                            if (media.isCompressed()) {
                                path = media.getCompressPath();
                            } else if(media.isCut()){
                                path = media.getCutPath();
                            } else {
                                path = media.getPath();
                            }
                            LoadingUtil.showTipText("上传图片中...");
                            // The literal 4 is the same on every upload call here. currentType is
                            // passed as the slot code that the callbacks below compare with the
                            // TYPE_ constants.
                            uploadWorker.upload(path, 4, currentType);
                        }
                    }
                }
                break;
            default:
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the Album camera for one image, and cancelling does nothing. An empty result starts
     * nothing. Otherwise the path is run through ImageUtil.getRightDegreeBitmapPath, and the raw
     * path is uploaded only when that returns empty.
     */
    private void takeCamera() {
        Album.camera(this).image()
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        if (!TextUtils.isEmpty(result)) {
                            LoadingUtil.showTipText(getString(R.string.text_uploading_img));
                            String path = ImageUtil.getRightDegreeBitmapPath(result, CertificationActivity.this);
                            if (!TextUtils.isEmpty(path)) {
                                uploadWorker.upload(path, 4, currentType);
                            } else {
                                uploadWorker.upload(result, 4, currentType);
                            }
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                    }
                })
                .start();
    }

    /**
     * Album picker limited to one image, with no camera cell and three images per row. The tip is
     * shown before the path is checked, so an empty path must hide it again. An empty result list
     * does nothing.
     */
    private void getImgByChoose() {
        Album.image(this)
                .singleChoice()
                .camera(false)
                .columnCount(3)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        if (result.size() > 0) {
                            AlbumFile albumFile = result.get(0);
                            LoadingUtil.showTipText(getString(R.string.text_uploading_img));
                            if (!TextUtils.isEmpty(albumFile.getPath())) {
                                LoadingUtil.showTipText(getString(R.string.text_uploading_img));
                                String path = ImageUtil.getRightDegreeBitmapPath(albumFile.getPath(), CertificationActivity.this);
                                if (!TextUtils.isEmpty(path)) {
                                    uploadWorker.upload(path, 4, currentType);
                                } else {
                                    uploadWorker.upload(albumFile.getPath(), 4, currentType);
                                }
                            } else {
                                LoadingUtil.hidden();
                            }
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                    }
                })
                .start();
    }

    /**
     * Builds a fresh full-screen popup on each call and replaces chooseGetPictureWayPopView, so
     * the listener dismisses the popup shown last. Tapping the background or cancel only
     * dismisses. Each of the two choices starts its capture first and then dismisses, and
     * currentType keeps the slot set by the caller.
     */
    private void initGetPhotoWay() {
        View chooseGetPictureWayView = LayoutInflater.from(this).inflate(R.layout.pop_get_picture_way, null);
        RelativeLayout rlContainer = (RelativeLayout) chooseGetPictureWayView.findViewById(R.id.rl_container);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_container:
                    case R.id.rl_cancel:
                        if (null != chooseGetPictureWayPopView)
                            chooseGetPictureWayPopView.dissmiss();
                        break;
                    case R.id.rl_take_photo:
                        takeCamera();
                        if (null != chooseGetPictureWayPopView)
                            chooseGetPictureWayPopView.dissmiss();
                        break;
                    case R.id.rl_local_photo:
                        getImgByChoose();
                        if (null != chooseGetPictureWayPopView)
                            chooseGetPictureWayPopView.dissmiss();
                        break;
                    default:
                        break;
                }
            }
        };
        chooseGetPictureWayView.findViewById(R.id.rl_take_photo).setOnClickListener(listener);
        chooseGetPictureWayView.findViewById(R.id.rl_local_photo).setOnClickListener(listener);
        chooseGetPictureWayView.findViewById(R.id.rl_cancel).setOnClickListener(listener);
        rlContainer.setOnClickListener(listener);
        chooseGetPictureWayPopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(chooseGetPictureWayView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Results come back through onActivityResult under REQUEST_CAMERA here, or CHOOSE_REQUEST from
     * the gallery. The gallery allows one image with compression and cropping on, which matches
     * the path order checked there.
     */
    private void openCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .forResult(PictureConfig.REQUEST_CAMERA);// 结果回调onActivityResult code
    }

    private void openImageSelector() {
        // 相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .maxSelectNum(1)// 最大图片选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .theme(R.style.style_default_picture)// 主题样式
                .isCamera(false)// 是否显示拍照按钮
                .compress(true)// 是否压缩
                .enableCrop(true)// 是否裁剪
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Request codes that doRequestPermissionSuccess maps to the camera and gallery launchers.
     */
    private final int PERMISSION_CODE_CAMERA = 1000;
    private final int PERMISSION_CODE_EXTERNAL_STORAGE = 1001;

    /**
     * The base class is told first, then the granted code picks a launcher. Unknown codes do
     * nothing.
     */
    @Override
    protected void doRequestPermissionSuccess(int code) {
        super.doRequestPermissionSuccess(code);
        switch (code) {
            case PERMISSION_CODE_CAMERA:
                openCamera();
                break;
            case PERMISSION_CODE_EXTERNAL_STORAGE:
                openImageSelector();
                break;
            default:
                break;
        }
    }

    @Override
    public void uploadSuccess(UploadResult uploadResult, int ratio, String type, int uploadType) {
        LoadingUtil.hidden();

        if (null != uploadResult.getFile()
                && !TextUtils.isEmpty(uploadResult.getFile().getUrl())) {
            if (uploadType == TYPE_FRONT) {
                frontImgUrl = uploadResult.getFile().getUrl();
                showFrontImg(frontImgUrl);
            } else if (uploadType == TYPE_BACK) {
                backImgUrl = uploadResult.getFile().getUrl();
                showBackImg(backImgUrl);
            } else if (uploadType == TYPE_HOLD) {
                showHoldImg(uploadResult.getFile().getUrl());
            }
        }
    }

    @Override
    public void uploadFailed(String tag, String message, int type) {
        LoadingUtil.hidden();
        ToastUtil.show("" + message);
        if (type == TYPE_FRONT) {
            frontImgUrl = "";
            hideFrontImg();
        } else if (type == TYPE_BACK) {
            backImgUrl = "";
            hideBackImg();
        }
    }

    /**
     * Swaps the camera icon and tip for the preview and loads the base URL followed by the stored
     * value. For example, a stored img/a.jpg loads from the base URL plus img/a.jpg.
     */
    private void showFrontImg(String img) {
        ivCameraFront.setVisibility(View.GONE);
        tvFrontTip.setVisibility(View.GONE);
        ivFrontImg.setVisibility(View.VISIBLE);
        GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + img, ivFrontImg);
    }

    /**
     * Reverses showFrontImg and drops the bitmap so the old preview cannot reappear.
     */
    private void hideFrontImg() {
        ivCameraFront.setVisibility(View.VISIBLE);
        tvFrontTip.setVisibility(View.VISIBLE);
        ivFrontImg.setVisibility(View.GONE);
        ivFrontImg.setImageBitmap(null);
    }

    /**
     * The same swap as the front slot, applied to the back-side views.
     */
    private void showBackImg(String img) {
        ivCameraBack.setVisibility(View.GONE);
        tvBackTip.setVisibility(View.GONE);
        ivBackImg.setVisibility(View.VISIBLE);
        GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + img, ivBackImg);
    }

    private void hideBackImg() {
        ivCameraBack.setVisibility(View.VISIBLE);
        tvBackTip.setVisibility(View.VISIBLE);
        ivBackImg.setVisibility(View.GONE);
        ivBackImg.setImageBitmap(null);
    }

    /**
     * The same swap for the held-photo views. Its URL exists only within this call.
     */
    private void showHoldImg(String img) {
        ivCameraHold.setVisibility(View.GONE);
        tvHoldTip.setVisibility(View.GONE);
        ivHoldImg.setVisibility(View.VISIBLE);
        GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + img, ivHoldImg);
    }

    private void hideHoldImg() {
        ivHoldImg.setVisibility(View.VISIBLE);
        tvHoldTip.setVisibility(View.VISIBLE);
        ivHoldImg.setVisibility(View.GONE);
        ivHoldImg.setImageBitmap(null);
    }
}
