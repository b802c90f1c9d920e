/*
 * Shows one image full-screen and lets the user save it. initData reads the path from the IMG_PATH
 * extra, and initComponent loads it into ivImg when it is non-empty. A long press opens a save
 * dialog. Confirming asks for storage read and write permission, and the callback annotated with
 * the matching request code either saves the image through SaveImgUtil or shows a toast.
 */
package com.gallero.allchat.page.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.library.base.annotate.RequestPermissionFail;
import com.library.base.annotate.RequestPermissionSuccess;
import com.library.base.mvp.FramePresenter;
import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.listener.OnDefaultDialogListener;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.DialogSaveImage;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.util.SaveImgUtil;

public class LookImageActivity extends BaseActivity {

    private String imgPath;
    /**
     * Both storage permissions are requested together under REQUEST_PERMISSION_WRITE_READ.
     */
    private String[] permission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**写读权限*/
    private static final int REQUEST_PERMISSION_WRITE_READ = 100;

    @InjectView(R.id.iv_img)
    ImageView ivImg;

    @Override
    protected int layoutId() {
        return R.layout.activity_look_image;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(new FramePresenter<>());
        if(getIntent() != null){
            imgPath = getIntent().getStringExtra("IMG_PATH");
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // A missing or empty path leaves the image view blank.
        if(!TextUtils.isEmpty(imgPath)){
            GlideUtilNormal.loadPicture(imgPath, ivImg);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ivImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showConfirmSaveDialog();
                // Returning false leaves the long press unconsumed, so the view may still treat
                // the touch as a click, which the empty click listener ignores.
                return false;
            }
        });
    }

    private void showConfirmSaveDialog(){
        DialogSaveImage dialogSaveImage = new DialogSaveImage(this);
        dialogSaveImage.setOnDefaultTipsListener(new OnDefaultDialogListener() {
            @Override
            public void onConfirm() {
                // The outcome arrives in whichever method below is annotated with this request
                // code.
                needPermission(REQUEST_PERMISSION_WRITE_READ, permission);
            }

            @Override
            public void onCancel() {

            }
        });
        dialogSaveImage.show();
    }


    @RequestPermissionSuccess(requestCode = REQUEST_PERMISSION_WRITE_READ)
    public void writerAndReadPermissionSuccess(){
        // Saves from the same path that was loaded for display.
        SaveImgUtil.downloadImg(LookImageActivity.this, imgPath);
    }

    @RequestPermissionFail(requestCode = REQUEST_PERMISSION_WRITE_READ)
    public void writerAndReadPermissionFail(){
        ToastUtil.show(getString(R.string.text_get_read_write_permission_failed));
    }
}
