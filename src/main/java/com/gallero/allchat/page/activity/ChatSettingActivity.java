/*
 * Runs the chat settings screen, where the user picks a chat background image from the camera or
 * gallery, picks a chat font scale from a popup, opens a clear-cache dialog or resets chat
 * settings. Each setting change is saved through LocalSettingUtil under the current user's id and
 * also posted on EventBus as SetFontSizeEvent or SetBgEvent. The user bean is loaded from Hawk in
 * initData, and the font, reset and image-result handlers all read its id. Camera or gallery
 * access first checks permissions; a missing permission is requested with a request code, and
 * doRequestPermissionSuccess maps that code back to the same action.
 */
package com.gallero.allchat.page.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.mvp.FramePresenter;
import com.library.base.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.event.SetBgEvent;
import com.gallero.allchat.event.SetFontSizeEvent;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.ClearCacheDialog;
import com.gallero.allchat.page.dialog.CommonDialog;
import com.gallero.allchat.util.LocalSettingUtil;
import com.gallero.allchat.widget.CustomPopWindow;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatSettingActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The two request codes must stay distinct, because doRequestPermissionSuccess uses them to
     * tell which action to resume after permission is granted.
     */
    private  final int PERMISSION_CODE_CAMERA=1000;
    private  final int PERMISSION_CODE_EXTERNAL_STORAGE=1001;
    /**
     * Each field is reassigned every time its popup is built, so the click handlers dismiss
     * whichever window is currently shown.
     */
    private CustomPopWindow chooseFontSizePopView;
    private CustomPopWindow chooseGetPictureWayPopView;
    /**
     * Supplies the id that keys every saved chat setting.
     */
    private UserBean userBean;
    @OnClick({
            R.id.btn_back,
            R.id.rl_chat_bg,
            R.id.rl_chat_font_size,
            R.id.rl_clear_cache,
            R.id.rl_reset_chat_setting
    })
    public void onViewClick(View v ) {
        // Views not listed in the switch fall through with no action.
        int id=v.getId();
        switch (id){
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_chat_bg:
                initGetPhotoWay();
                break;
            case R.id.rl_chat_font_size:
                initChooseOutputWay();
                break;
            case R.id.rl_clear_cache:
                showClearDialog();
                break;
            case R.id.rl_reset_chat_setting:
                showResetChatDialog();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(new FramePresenter());
        // Reads the user bean stored under this key.
        userBean= Hawk.get("LOCAL_USER_BEAN_KEY");
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_chat_setting;
    }
    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("聊天设置");
    }
    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * show clear cache dialog
     */
    private void showClearDialog(){
        ClearCacheDialog.Builder builder=new ClearCacheDialog.Builder();
        builder.setContentMessage("是否清除缓存？");
        ClearCacheDialog clearCacheDialog =builder.build();
        clearCacheDialog.show(getSupportFragmentManager(), "clear_cache");
    }

    /**
     * 初始化 对话框
     */
    private void  initChooseOutputWay(){
        // Inflated with a null parent, because the popup window, not this activity's layout,
        // becomes its host.
        View view=LayoutInflater.from(this).inflate(R.layout.pop_choose_font_size,null);
        RelativeLayout rlContainer=(RelativeLayout)view.findViewById(R.id.rl_container);
        RelativeLayout rlOne=(RelativeLayout)view.findViewById(R.id.rl_font_size_one);
        RelativeLayout rlTwo=(RelativeLayout)view.findViewById(R.id.rl_font_size_two);
        RelativeLayout rlThree=(RelativeLayout)view.findViewById(R.id.rl_font_size_three);
        RelativeLayout rlFour=(RelativeLayout)view.findViewById(R.id.rl_font_size_four);
        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id=v.getId();
                switch (id){
                    case R.id.rl_font_size_one:
                        // Four preset scales are offered: 1.0, 1.2, 1.3 and 1.5. Each is saved for
                        // the user first and then posted, so other listeners can apply it right
                        // away, and then the popup closes.
                        LocalSettingUtil.setLocalChatSettingFontSize(userBean.getId(), 1.0f);
                        EventBus.getDefault().post(new SetFontSizeEvent(1.0f));
                        ToastUtil.show("字体设置成功");
                        if(chooseFontSizePopView!=null){
                            chooseFontSizePopView.dissmiss();
                        }
                        break;
                    case R.id.rl_font_size_two:
                        LocalSettingUtil.setLocalChatSettingFontSize(userBean.getId(), 1.2f);
                        EventBus.getDefault().post(new SetFontSizeEvent(1.2f));
                        ToastUtil.show("字体设置成功");
                        if(chooseFontSizePopView!=null){
                            chooseFontSizePopView.dissmiss();
                        }
                        break;
                    case R.id.rl_font_size_three:
                        LocalSettingUtil.setLocalChatSettingFontSize(userBean.getId(), 1.3f);
                        EventBus.getDefault().post(new SetFontSizeEvent(1.3f));
                        ToastUtil.show("字体设置成功");
                        if(chooseFontSizePopView!=null){
                            chooseFontSizePopView.dissmiss();
                        }
                        break;
                    case R.id.rl_font_size_four:
                        LocalSettingUtil.setLocalChatSettingFontSize(userBean.getId(), 1.5f);
                        EventBus.getDefault().post(new SetFontSizeEvent(1.5f));
                        ToastUtil.show("字体设置成功");
                        if(chooseFontSizePopView!=null){
                            chooseFontSizePopView.dissmiss();
                        }
                        break;
                    case R.id.rl_cancel:
                        if(chooseFontSizePopView!=null){
                            chooseFontSizePopView.dissmiss();
                        }
                        break;
                    // rl_container is the full-screen root of the popup, so a tap outside the
                    // option rows reaches this case and just dismisses.
                    case R.id.rl_container:
                        if(chooseFontSizePopView!=null){
                            chooseFontSizePopView.dissmiss();
                        }
                        break;
                }
            }
        };
        rlOne.setOnClickListener(onClickListener);
        rlTwo.setOnClickListener(onClickListener);
        rlThree.setOnClickListener(onClickListener);
        rlFour.setOnClickListener(onClickListener);
        view.findViewById(R.id.rl_cancel).setOnClickListener(onClickListener);
        rlContainer.setOnClickListener(onClickListener);

        // The builder chain returns the shown window and stores it in the field that the handlers
        // null-check. The window fills the screen and is anchored at the top-left of ll_container.
        chooseFontSizePopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size( RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * show reset chat dialog
     */
    private void showResetChatDialog(){
        // The positive button resets the font scale to 1.0, saves a null background path and posts
        // both values. The negative button does nothing.
        CommonDialog.Builder builder=new CommonDialog.Builder();
        builder.setContentMessage("您确认要重置聊天设置？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle data) {
                LocalSettingUtil.setLocalChatSettingFontSize(userBean.getId(),  1.0f);
                LocalSettingUtil.setLocalChatSettingBg(userBean.getId(), null);
                EventBus.getDefault().post(new SetFontSizeEvent( 1.0f));
                EventBus.getDefault().post(new SetBgEvent( null));

                ToastUtil.show("重置聊天设置成功");
            }

            @Override
            public void onNegativeClick(View v, Bundle data) {

            }
        });
        CommonDialog clearCacheDialog =builder.build();
        clearCacheDialog.show(getSupportFragmentManager(), "logout_dialog");
    }

    /**
     * 清除所有的 会话内容
     */
    private void clearAllConversations(){
        RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.show("清除所有聊天记录成功");
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.show("清除所有聊天记录失败");
            }
        }, Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return early and skip super.onActivityResult as well.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Camera capture and gallery pick share one path, because both return their results
            // through PictureSelector.
            case PictureConfig.REQUEST_CAMERA:
            case PictureConfig.CHOOSE_REQUEST:
                if (data == null) {
                    break;
                }
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // An OK result with no media items only shows a failure toast, and nothing is
                // saved.
                if (selectList.size() == 0) {
                    ToastUtil.show( "获取照片失败");
                    break;
                }

                // Only the first item is used; the gallery is limited to one selection, and the
                // camera returns one shot.
                LocalMedia media = selectList.get(0);
                String imagePath;
                // 图片是否压缩了
                if (media.isCompressed()) {
                    imagePath = media.getCompressPath();
                } else if (media.isCut()) {
                    imagePath = media.getCutPath();
                } else {
                    imagePath = media.getPath();
                }

                // The chosen path is saved for the user first and then posted, so open chat views
                // can switch background.
                LocalSettingUtil.setLocalChatSettingBg(userBean.getId(), imagePath);
                EventBus.getDefault().post(new SetBgEvent( imagePath));

                break;
        }
        // Runs only for OK results, after any background handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void  setLocalBg(String path){
        BitmapFactory.decodeFile(path);
    }

    /**
     * 初始化 对话框
     */
    private void  initGetPhotoWay(){
        // Builds the camera-or-gallery popup in the same way as the font popup, with rl_container
        // acting as the dismiss backdrop.
        View view=LayoutInflater.from(this).inflate(R.layout.pop_get_picture_way,null);
        RelativeLayout rlContainer=(RelativeLayout)view.findViewById(R.id.rl_container);
        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id=v.getId();
                switch (id){
                    case R.id.rl_take_photo:
                        // When permission is missing, the request goes out and the popup still
                        // closes; the camera opens later through doRequestPermissionSuccess.
                        if (hasPermission(Manifest.permission.CAMERA)) {
                            openCamera();
                        } else {
                            requestPermission(PERMISSION_CODE_CAMERA,Manifest.permission.CAMERA);
                        }
                        if(chooseGetPictureWayPopView!=null){
                            chooseGetPictureWayPopView.dissmiss();
                        }
                        break;
                    case R.id.rl_local_photo:
                        // Both storage permissions must be held; if not, both are requested
                        // together under one code.
                        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE ,Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            openImageSelector();
                        } else {
                            requestPermission(PERMISSION_CODE_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                        if(chooseGetPictureWayPopView!=null){
                            chooseGetPictureWayPopView.dissmiss();
                        }
                        break;
                    case R.id.rl_cancel:
                        if(chooseGetPictureWayPopView!=null){
                            chooseGetPictureWayPopView.dissmiss();
                        }
                        break;
                    case R.id.rl_container:
                        if(chooseGetPictureWayPopView!=null){
                            chooseGetPictureWayPopView.dissmiss();
                        }
                        break;
                }
            }
        };
        view.findViewById(R.id.rl_take_photo).setOnClickListener(onClickListener);
        view.findViewById(R.id.rl_local_photo).setOnClickListener(onClickListener);
        view.findViewById(R.id.rl_cancel).setOnClickListener(onClickListener);
        rlContainer.setOnClickListener(onClickListener);

        chooseGetPictureWayPopView = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    /*** 打开摄像头 */
    private void openCamera() {
        // Results come back to onActivityResult under REQUEST_CAMERA.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .forResult(PictureConfig.REQUEST_CAMERA);
    }
    private void openImageSelector() {
        // Opens the gallery for a single image, with no camera tile, compression on and cropping
        // on. The result arrives under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1) //最多选几张
                .imageSpanCount(3)//每行几个图片
                .theme(R.style.style_default_picture)
                .isCamera(false)
                .compress(true)
                .enableCrop(true)
                .hideBottomControls(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void doRequestPermissionSuccess(int requestCode) {
        super.doRequestPermissionSuccess(requestCode);
        // Resumes the action that triggered the permission request; codes not listed here are
        // ignored.
        switch (requestCode) {
            case PERMISSION_CODE_CAMERA:
                openCamera();
                break;
            case PERMISSION_CODE_EXTERNAL_STORAGE:
                openImageSelector();
                break;
        }
    }

}
