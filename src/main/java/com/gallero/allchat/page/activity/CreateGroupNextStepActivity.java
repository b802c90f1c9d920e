/*
 * Final step of creating a group chat. It shows the members passed in by the previous screen and
 * lets the user pick and upload a group image. It then sends the group name, the member ids and
 * the image path to the create-group worker. The image flows from a popup choice, through a
 * permission check, to the picture selector, then back through onActivityResult to the upload
 * worker, whose success callback stores the returned path in avatarUrl. On success the screen sets
 * RESULT_OK and closes after a delay through the shared handler and runnable, which onDestroy
 * cancels.
 */
package com.gallero.allchat.page.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.QuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.common.UploadResult;
import com.gallero.allchat.bean.user.FriendsItem;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.common.UploadV2P;
import com.gallero.allchat.function.common.UploadWorker;
import com.gallero.allchat.function.group.CreateGroupV2P;
import com.gallero.allchat.function.group.CreateGroupWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.widget.CustomPopWindow;
import com.gallero.allchat.widget.LoadingUtilSimple;

import java.util.ArrayList;
import java.util.List;

//创建群组，填写群组名称，之后就直接创建群成功
public class CreateGroupNextStepActivity extends BaseActivity implements CreateGroupV2P.IView, UploadV2P.IView {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_next_step)
    Button btnNextStep;
    @InjectView(R.id.riv_choose_img)
    ImageView rivChooseImg;
    @InjectView(R.id.et_group_name)
    EditText etGroupName;
    @InjectView(R.id.rv_contacts)
    RecyclerView rvContacts;
    @InjectView(R.id.tv_friends_number)
    TextView tvFriendsNumber;

    /**
     * Lists the chosen members. The avatar path is relative, so it is appended to the server host,
     * and empty paths show the default head. A null nickname shows as the text "null".
     */
    private QuickAdapter<FriendsItem> adapter = new QuickAdapter<FriendsItem>(this, R.layout.item_group_create_group) {
        @Override
        protected void convert(BaseAdapterHelper helper, FriendsItem item) {
            if (!TextUtils.isEmpty(item.getAvatar())) {
                GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + item.getAvatar(), helper.getImageView(R
                        .id.riv_header));
            } else {
                helper.getImageView(R.id.riv_header).setImageResource(R.mipmap.icon_default_head);
            }
            helper.setText(R.id.tv_name, "" + item.getNickname());
        }
    };
    /**
     * Filled from the intent in initData; initComponent hands it to the adapter and counts it, so
     * it must be filled before initComponent runs.
     */
    private List<FriendsItem> friendsItemList = new ArrayList<>();
    private CreateGroupWorker createGroupWorker;
    private UploadWorker uploadWorker;
    private Handler handler;
    /**
     * Member ids from the previous screen as one string, passed unchanged to createGroup; an empty
     * or missing value blocks creation.
     */
    private String userIds;
    /**
     * Server-relative path of the uploaded group image, empty until an upload succeeds and set to
     * null when an upload fails; sent as-is to createGroup.
     */
    private String avatarUrl = "";

    @Override
    protected int layoutId() {
        return R.layout.activity_create_group_finish;
    }

    @Override
    protected void initData() {
        super.initData();
        // Both workers are kept in fields so the click and result handlers can call them; the
        // IView methods below handle what they report.
        addPresenter(createGroupWorker = new CreateGroupWorker());
        addPresenter(uploadWorker = new UploadWorker());

        // Bound to the looper of the thread running initData; the delayed close posted in
        // createGroupSuccess runs there.
        handler = new Handler();

        if (getIntent() != null) {
            userIds = getIntent().getStringExtra("INTENT_USER_IDS_KEY");
            List<FriendsItem> tempList = (List<FriendsItem>) getIntent().getSerializableExtra
                    ("INTENT_FRIENDS_LIST_KEY");
            friendsItemList.addAll(tempList);
        }

    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("创建群聊");
        btnNextStep.setText(getString(R.string.text_finish));
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        rvContacts.setAdapter(adapter);
        adapter.replaceAll(friendsItemList);
        // The count comes from the same list the adapter shows, e.g. three members give "3个群成员".
        tvFriendsNumber.setText(friendsItemList.size() + "个群成员");
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @OnClick({R.id.btn_back, R.id.btn_next_step, R.id.riv_choose_img})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next_step:
                // The checks run in order: a missing member id string is reported before an empty
                // name, and either one stops the request, while the image is optional and creation
                // goes ahead with whatever avatarUrl holds.
                String groupName = etGroupName.getText().toString();
                if (TextUtils.isEmpty(userIds)) {
                    ToastUtil.show("创建群组异常，请重新创建");
                    return;
                }
                if (TextUtils.isEmpty(groupName)) {
                    ToastUtil.show("请输入群名称");
                    return;
                }
                if (TextUtils.isEmpty(avatarUrl)) {
                }
                //开始创建群组
                createGroupWorker.createGroup(groupName, userIds, avatarUrl);
                break;
            case R.id.riv_choose_img:
                //选择图片
                initGetPhotoWay();
                break;
        }
    }

    @Override
    public void createGroupSuccess(DefaultResult result) {
        ToastUtil.show("创建群聊成功");
        // Ignores further taps on the finish button while the delayed close is pending, so the
        // same group is not requested again.
        btnNextStep.setClickable(false);
        //返回结果给上一个页面
        setResult(Activity.RESULT_OK);
        // Closes the screen after AppConstant.DELAY_MIDDLE so the success toast is seen first;
        // onDestroy removes this callback if the activity goes away earlier.
        handler.postDelayed(mRunnable, AppConstant.DELAY_MIDDLE);
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void createGroupFailed(String code, String message) {
        // Prefixing an empty string turns a null message into the text "null" rather than handing
        // null to the toast.
        ToastUtil.show("" + message);
    }

    @Override
    public void startLoading() {
    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here, so the superclass only ever receives OK
        // results.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 188 is the gallery request from openImageSelector and 909 the camera request from
        // openCamera; any other OK result goes straight to the superclass.
        if ((requestCode == 188 || requestCode == 909) && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() == 0) {
                ToastUtil.show("获取照片失败");
            } else {
                // Only the first selected item is used; the compressed file wins over the cropped
                // one, which wins over the original path.
                LocalMedia media = selectList.get(0);
                String path = "";
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else if (media.isCut()) {
                    path = media.getCutPath();
                } else {
                    path = media.getPath();
                }

                // The loading indicator stays up until uploadSuccess or uploadFailed hides it.
                LoadingUtilSimple.show();
                uploadWorker.upload(path, 2, 0);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the popup from the latest initGetPhotoWay call so the option handlers can dismiss it;
     * every tap on the image view builds a new one.
     */
    private CustomPopWindow chooseGetPictureWayPopView;

    private void initGetPhotoWay() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_get_picture_way, null);
        final RelativeLayout rlContainer = (RelativeLayout) contentView.findViewById(R.id.rl_container);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rl_take_photo:
                        //打开相机拍摄
                        if (CreateGroupNextStepActivity.this.hasPermission(Manifest.permission.CAMERA)) {
                            openCamera();
                        } else {
                            requestPermission(PERMISSION_CODE_CAMERA, Manifest.permission.CAMERA);
                        }
                        if (chooseGetPictureWayPopView != null) {
                            chooseGetPictureWayPopView.dissmiss();;
                        }
                        break;
                    case R.id.rl_local_photo:
                        //选取本地图片
                        if (CreateGroupNextStepActivity.this.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            openImageSelector();
                        } else {
                            requestPermission(PERMISSION_CODE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                        if (chooseGetPictureWayPopView != null) {
                            chooseGetPictureWayPopView.dissmiss();;
                        }
                        break;
                    case R.id.rl_cancel:
                        if (chooseGetPictureWayPopView != null) {
                            chooseGetPictureWayPopView.dissmiss();;
                        }
                        break;
                    // A tap on the full-screen backdrop around the options also closes the popup.
                    case R.id.rl_container:
                        if (chooseGetPictureWayPopView != null) {
                            chooseGetPictureWayPopView.dissmiss();;
                        }
                        break;
                }
            }
        };

        contentView.findViewById(R.id.rl_take_photo).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.rl_local_photo).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.rl_cancel).setOnClickListener(onClickListener);
        rlContainer.setOnClickListener(onClickListener);

        // The popup is sized to fill the screen and shown at the origin over ll_container, so its
        // backdrop covers the whole page.
        chooseGetPictureWayPopView = new CustomPopWindow
                .PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    private void openCamera() {
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                .forResult(909);
    }

    private void openImageSelector() {
        // Allows a single image with crop and compression enabled and no camera tile in the grid;
        // the pick returns to onActivityResult under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())

                .selectionMode(1)
                .maxSelectNum(1)
                .imageSpanCount(3)
                .theme(R.style.style_default_picture)

                .isCamera(false)
                .compress(true)
                .enableCrop(true)
                .hideBottomControls(false)

                .forResult(188);
    }

    /**
     * Request codes that doRequestPermissionSuccess maps back to the action that asked for the
     * permission.
     */
    private final int PERMISSION_CODE_CAMERA = 1000;
    private final int PERMISSION_CODE_EXTERNAL_STORAGE = 1001;

    @Override
    protected void doRequestPermissionSuccess(int reqCode) {
        super.doRequestPermissionSuccess(reqCode);
        switch (reqCode) {
            case PERMISSION_CODE_CAMERA:
                openCamera();
                break;
            case PERMISSION_CODE_EXTERNAL_STORAGE:
                openImageSelector();
                break;
        }
    }

    @Override
    public void uploadSuccess(UploadResult result, int type, String role, int role_id) {
        LoadingUtilSimple.hidden();
        if (result.getFile() != null && !TextUtils.isEmpty(result.getFile().getUrl())) {
            avatarUrl = result.getFile().getUrl();
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + avatarUrl, rivChooseImg);
        }
    }

    @Override
    public void uploadFailed(String code, String msg, int type) {
        LoadingUtilSimple.hidden();
        // Clears both the stored path and the preview, so a later create request does not reuse
        // the path from an earlier upload.
        avatarUrl = null;
        rivChooseImg.setImageBitmap(null);
        ToastUtil.show("" + msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is null only if initData never ran; removing mRunnable keeps a pending delayed
        // finish from running after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
        }
    }
}
