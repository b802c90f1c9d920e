/*
 * Shows the signed-in user's profile and lets the user edit parts of it, change the avatar and log
 * out. userBean, read from Hawk in initData, is the shared state that the views, the click
 * handling and the callbacks all read and update. Changing the avatar runs from a popup through an
 * image picker, an orientation correction, an upload and a profile update. When that update
 * succeeds, the bean is saved back to Hawk, the IM user cache is refreshed and an event is
 * broadcast. Edits made on other screens come back either as activity results that set
 * one-time-change flags or as EventBus events that update both the bean and the views.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.LoadingUtil;
import com.library.base.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.common.UploadResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.UpdateUserMessageEvent;
import com.gallero.allchat.function.auth.LogoutV2P;
import com.gallero.allchat.function.auth.LogoutWorker;
import com.gallero.allchat.function.common.UploadV2P;
import com.gallero.allchat.function.common.UploadWorker;
import com.gallero.allchat.function.user.UpdateNicknameOrHeaderV2P;
import com.gallero.allchat.function.user.UpdateNicknameOrHeaderWorker;
import com.gallero.allchat.im.IMManager;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.CommonDialog;
import com.gallero.allchat.page.dialog.DialogWithTipOneBtn;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.util.ImageUtil;
import com.gallero.allchat.widget.CustomPopWindow;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.gallero.allchat.widget.RoundImageView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMessageActivity extends BaseActivity implements
		LogoutV2P.IView,
		UploadV2P.IView,
		UpdateNicknameOrHeaderV2P.IView {

	/**
	 * Value the change flags hold once a one-time change has been made; onViewClick compares
	 * getChangeChat with it and onActivityResult writes it.
	 */
	public static final int AFTER_CHANGE_VALUE = 1;//已经修改过

	//请求码
	private static final int REQUEST_UPDATE_NICKNAME = 100;
	/**
	 * Request codes passed to gotoActivityForResult and matched in onActivityResult; they are
	 * distinct from the picker codes 188 and 909 also handled there.
	 */
	private static final int REQUEST_UPDATE_CHAT_NUMBER = 200;

	/**
	 * Most signature characters shown in the profile row. A 15-character signature shows only its
	 * first 12, indexes 0 to 11.
	 */
	private static final int PERSON_DEFAULT_LENGTH = 12;

	@InjectView(R.id.tv_title)//标题
			TextView tvTitle;
	@InjectView(R.id.riv_header)//头像
			RoundImageView rivHeader;
	@InjectView(R.id.tv_user_name)//名字
			TextView tvUserName;
	@InjectView(R.id.tv_user_type)//用户类型
			TextView tvUserType;
	@InjectView(R.id.tv_chat_number)//云号
			TextView tvChatNumber;
	@InjectView(R.id.tv_personal_signature)//个性签名
			TextView tvPersonalSignature;
	@InjectView(R.id.tv_phone_number)//手机号
			TextView tvPhoneNumber;

	/**
	 * Local copy of the user profile stored under LOCAL_USER_BEAN_KEY; if nothing is stored it is
	 * null and initComponent leaves the views unfilled.
	 */
	private UserBean userBean;
	private LogoutWorker logoutWorker;
	private UploadWorker uploadWorker;
	private UpdateNicknameOrHeaderWorker updateNicknameOrHeaderWorker;

	/**
	 * onDestroy removes any pending post of the runnable below, so finish is not called after the
	 * activity is gone.
	 */
	private Handler handler;
	//退出回调
	private Runnable runnable = new Runnable() {
		public void run() {
			finish();
		}
	};
	/**
	 * Each tap on the avatar builds a new popup and replaces this reference; the popup's buttons
	 * dismiss whichever popup this field holds.
	 */
	private CustomPopWindow chooseGetPictureWayPopView;

	//授权请求码
	private final int PERMISSION_CODE_CAMERA = 1000;
	/**
	 * Request codes checked in doRequestPermissionSuccess: the camera code opens the
	 * PictureSelector camera and the storage code opens the PictureSelector gallery.
	 */
	private final int PERMISSION_CODE_EXTERNAL_STORAGE = 1001;

	/**
	 * Runs on the main thread for each UpdateUserMessageEvent and writes the new value to both
	 * userBean and its text view. Types not listed here, including the avatar event this activity
	 * posts itself, fall through with no effect. eventType must not be null, because a Java string
	 * switch throws NullPointerException on null.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateEvent(UpdateUserMessageEvent updateUserMessageEvent) {
		String eventType = updateUserMessageEvent.getEventType();
		String change = updateUserMessageEvent.getChange();
		switch (eventType) {
			case "UPDATE_USER_MESSAGE_CHAT_NUMBER":
				userBean.setChatNumber(change);
				tvChatNumber.setText("" + change);
				break;
			case "UPDATE_USER_MESSAGE_NICKNAME":
				userBean.setNickname(change);
				tvUserName.setText("" + change);
				break;
			case "UPDATE_USER_MESSAGE_PERSONAL_SIGN":
				// Cut to the same 12-character limit as in initComponent, so a signature edited
				// elsewhere displays the same way as it does on first load.
				userBean.setPersonalSign(change);
				//当个性签名有值的时候，判断长度，大于12只显示12
				if (userBean.getPersonalSign().length() > PERSON_DEFAULT_LENGTH) {
					tvPersonalSignature.setText(userBean.getPersonalSign().substring(0, PERSON_DEFAULT_LENGTH));
				} else {
					tvPersonalSignature.setText(userBean.getPersonalSign());
				}
				break;
		}
	}

	@Override
	protected int layoutId() {
		return R.layout.activity_user_message;
	}

	@Override
	protected void initData() {
		super.initData();
		// Hawk returns null when the key is absent, which is why initComponent checks userBean
		// before filling views.
		userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
		handler = new Handler();
		logoutWorker = new LogoutWorker();
		// Each worker is handed to addPresenter; its results come back through the LogoutV2P,
		// UploadV2P and UpdateNicknameOrHeaderV2P IView methods this class implements.
		addPresenter(logoutWorker);
		uploadWorker = new UploadWorker();
		addPresenter(uploadWorker);
		updateNicknameOrHeaderWorker = new UpdateNicknameOrHeaderWorker();
		addPresenter(updateNicknameOrHeaderWorker);
	}

	@Override
	protected void initComponent() {

		registerEventBus();
		super.initComponent();
		tvTitle.setText("个人信息");
		if (userBean != null) {
			tvUserName.setText(userBean.getNickname());
			// The avatar is stored as a path relative to the resource server, so the base URL is
			// prepended; updateNicknameOrHeaderSuccess builds the URL the same way.
			GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + userBean.getAvatar(), rivHeader);
			// An empty or null chat number, signature or phone shows the text_un_setting string
			// instead.
			if (TextUtils.isEmpty(userBean.getChatNumber())) {
				tvChatNumber.setText(getString(R.string.text_un_setting));
			} else {
				tvChatNumber.setText(userBean.getChatNumber());
			}
			if (TextUtils.isEmpty(userBean.getPersonalSign())) {
				tvPersonalSignature.setText(getString(R.string.text_un_setting));
			} else {
				//当个性签名有值的时候，判断长度，大于12只显示12
				if (userBean.getPersonalSign().length() > PERSON_DEFAULT_LENGTH) {
					tvPersonalSignature.setText(userBean.getPersonalSign().substring(0, PERSON_DEFAULT_LENGTH));
				} else {
					tvPersonalSignature.setText(userBean.getPersonalSign());
				}
			}
			if (TextUtils.isEmpty(userBean.getPhone())) {
				tvPhoneNumber.setText(getString(R.string.text_un_setting));
			} else {
				tvPhoneNumber.setText(userBean.getPhone());
			}
			// Type 0 shows the normal-user string in gray. Any other type shows the VIP string in
			// gold, formatted with the type number; type 3 fills the placeholder with "3".
			if (userBean.getType() == 0) {
				tvUserType.setTextColor(getResources().getColor(R.color.colorGray66));
				tvUserType.setText(getString(R.string.text_user_type_normal));
			} else {
				tvUserType.setTextColor(getResources().getColor(R.color.colorGoldMiddle));
				tvUserType.setText(getString(R.string.text_user_type_vip, "" + userBean.getType()));
			}
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@OnClick({
			R.id.btn_back,//返回
			R.id.rl_nickname,//修改昵称
			R.id.rl_mine_rqcode,//二维码
			R.id.rl_allchat_account,//更改云号
			R.id.rl_phone_number,//手机号码
			R.id.rl_personal_signature,//修改个人签名
			R.id.rl_share_mine_card,//分享我的名片
			R.id.riv_header,//头像
			R.id.btn_logout//退出登录
	})
	public void onViewClick(View view) {
		// Each id here is bound to this method in the view injector, so one switch serves all nine
		// clickable views.
		switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.riv_header://头像
						initGetPhotoWay();
						break;
					case R.id.rl_nickname://修改昵称
						// Opened for a result so that a confirmed edit sets changeName in
						// onActivityResult; the shown name changes only through an
						// UPDATE_USER_MESSAGE_NICKNAME event.
						gotoActivityForResult(REQUEST_UPDATE_NICKNAME, UpdateNicknameActivity.class, null);
						break;
					case R.id.rl_mine_rqcode://二维码
						gotoActivityNotClose(MineQrCodeActivity.class, null);//二维码页面不关闭
						break;
					case R.id.rl_allchat_account://更改云号
						// The chat number can be changed once. When changeChat already equals
						// AFTER_CHANGE_VALUE a notice is shown; otherwise the edit screen opens
						// for a result, and onActivityResult then sets the flag so later taps get
						// the notice.
						if (userBean.getChangeChat() == AFTER_CHANGE_VALUE) {//已经修改过一次了
							//弹框说已经改过了，不能再改了
							showAlreadyChangeChatNumber();
						} else {//没有改过才能改，改完才关闭
							gotoActivityForResult(REQUEST_UPDATE_CHAT_NUMBER, UpdateChatNumberActivity.class, null);
						}
						break;
					case R.id.rl_personal_signature://修改个性签名
						// Opened without a result; the new signature reaches this screen only
						// through an UPDATE_USER_MESSAGE_PERSONAL_SIGN event.
						gotoActivityNotClose(UpdatePersonalSignActivity.class, null);
						break;
					case R.id.rl_phone_number://手机号码
						break;
					case R.id.btn_logout://退出
						showExitDialog();
						break;
					case R.id.rl_share_mine_card://分享我的名片
				gotoActivityNotClose(ShareMineCardActivity.class, null);//分享我的名片
						break;
				}
			}

	/**
	 * 退出登录的对话框
	 */
	private void showExitDialog() {
		// Only the positive button starts the logout request; the negative button closes the
		// dialog and leaves the user signed in.
		CommonDialog.Builder builder = new CommonDialog.Builder();
		builder.setContentMessage("确认退出登陆？");
		builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
			@Override
			public void onPositiveClick(View view, Bundle savedState) {
				//调用api退出
				logoutWorker.logout();
			}

			@Override
			public void onNegativeClick(View view, Bundle savedState) {
			}
		});
		builder.build().show(getSupportFragmentManager(), "logout_dialog");
	}

	/**
	 * Only a successful logout response signs out locally and closes the screen; logoutFailed
	 * shows the server message and stays.
	 */
	@Override
	public void logoutSuccess(DefaultResult result) {
		//退出
		AuthUtil.logout();
		//返回登录页面
		finish();
	}

	@Override
	public void logoutFailed(String code, String msg) {
		ToastUtil.show("" + msg);
	}

	@Override
	public void startLoading() {
		// Loading for the presenter requests uses LoadingUtilSimple; the photo upload path
		// separately shows tip text through LoadingUtil.
		LoadingUtilSimple.show();
	}

	@Override
	public void finishLoading() {
		LoadingUtilSimple.hidden();
	}

	@Override
	public void tokenExpire() {
		AuthUtil.tokenExpire();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely, so the one-time flags are set only
		// after a confirmed edit.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_UPDATE_NICKNAME://修改昵称成功
				userBean.setChangeName(AFTER_CHANGE_VALUE);
				break;
			case REQUEST_UPDATE_CHAT_NUMBER://更改云号成功
				userBean.setChangeChat(AFTER_CHANGE_VALUE);
				break;
			// 188 and 909 are the codes that openImageSelector and openCamera pass to forResult.
			case 188://相册图片
			case 909://系统相机图片
				if (data != null) {
					List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
					String path;
					// The first selected item is used. Its compressed file is preferred, then its
					// cropped file, then the original path, and whichever is chosen is uploaded.
					if (result.size() == 0) {
						ToastUtil.show("获取照片失败");
					} else {
						LocalMedia localMedia = result.get(0);
						if (localMedia.isCompressed()) {
							path = localMedia.getCompressPath();
						} else if (localMedia.isCut()) {
							path = localMedia.getCutPath();
						} else {
							path = localMedia.getPath();
						}
						//开始上传图片
						uploadWorker.upload(path, 1, 0);
					}

				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化获取照片的方式
	 */
	private void initGetPhotoWay() {
		// Builds a full-screen popup anchored at ll_container. Tapping the backdrop rl_container
		// or cancel only dismisses it; the camera and local-photo choices start their picker first
		// and then dismiss.
		View rootView = LayoutInflater.from(this).inflate(R.layout.pop_get_picture_way, null);

		RelativeLayout rlContainer = (RelativeLayout) rootView.findViewById(R.id.rl_container);

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
					case R.id.rl_container:
					case R.id.rl_cancel://取消
						if (chooseGetPictureWayPopView != null) {
							chooseGetPictureWayPopView.dissmiss();
						}
						break;
					case R.id.rl_take_photo://拍照
								takeCamera();
								if (chooseGetPictureWayPopView != null) {
									chooseGetPictureWayPopView.dissmiss();
								}
								break;
							case R.id.rl_local_photo://本地照片
								getImgByChoose();
								if (chooseGetPictureWayPopView != null) {
									chooseGetPictureWayPopView.dissmiss();
								}
								break;
						}
					}
				};
		rootView.findViewById(R.id.rl_take_photo).setOnClickListener(onClickListener);
		rootView.findViewById(R.id.rl_local_photo).setOnClickListener(onClickListener);
		rootView.findViewById(R.id.rl_cancel).setOnClickListener(onClickListener);
		rlContainer.setOnClickListener(onClickListener);

		chooseGetPictureWayPopView = new CustomPopWindow.PopupWindowBuilder(this)
				.setView(rootView)
				.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
				.create()
				.showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * 拍照
	 */
	private void takeCamera() {
		// The camera returns a file path, and an empty result uploads nothing. ImageUtil writes an
		// orientation-corrected copy, which is uploaded; if it returns an empty path, the original
		// file is uploaded instead.
		Album.camera(this)
				.image() // 拍照图片。
				.onResult(new Action<String>() {//返回图片地址。
					@Override
					public void onAction(@NonNull String result) {
						if (!TextUtils.isEmpty(result)) {
							// This tip stays visible until uploadSuccess or uploadFailed hides it.
							LoadingUtil.showTipText(getString(R.string.text_uploading_img));
							String filePath = result;
							//校正image
							String newCorrectImagePath = ImageUtil.getRightDegreeBitmapPath(filePath, UserMessageActivity.this);
							if (!TextUtils.isEmpty(newCorrectImagePath)) {
								//开始上传图片
								uploadWorker.upload(newCorrectImagePath, 1, 0);
							} else {
								//校正失败，使用原图
								filePath = result;
								//开始上传图片
								uploadWorker.upload(filePath, 1, 0);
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
	 * 本地选择照片
	 */
	private void getImgByChoose() {
		// Single-choice gallery with no camera tile, laid out in three columns; only the first
		// file is used. An empty path hides the tip and uploads nothing; otherwise the same
		// orientation fallback as takeCamera applies.
		Album.image(this) // 选择图片。
				.singleChoice()//单选
				.camera(false)
				.columnCount(3) // 横向数量。
				.onResult(new Action<ArrayList<AlbumFile>>() {
					@Override
					public void onAction(@NonNull ArrayList<AlbumFile> result) {
						if (result.size() > 0) {
							AlbumFile albumFile = result.get(0);
							LoadingUtil.showTipText(getString(R.string.text_uploading_img));
							String filePath = "";
							if (!TextUtils.isEmpty(albumFile.getPath())) {
								LoadingUtil.showTipText(getString(R.string.text_uploading_img));
								//校正image
								String newCorrectImagePath = ImageUtil.getRightDegreeBitmapPath(albumFile.getPath(), UserMessageActivity.this);
								if (!TextUtils.isEmpty(newCorrectImagePath)) {
									//开始上传图片
									uploadWorker.upload(newCorrectImagePath, 1, 0);
								} else {
									//校正失败，使用原图
									filePath = albumFile.getPath();
									//开始上传图片
									uploadWorker.upload(filePath, 1, 0);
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

	//调用系统相机拍照
	private void openCamera() {
		PictureSelector.create(this)
				.openCamera(PictureMimeType.ofImage())
				.forResult(909);
	}

	//打开相册选择照片
	private void openImageSelector() {
		// Gallery limited to one image, with compression and cropping on; the pick arrives in
		// onActivityResult under 188, like the camera result under 909.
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

	@Override
	protected void doRequestPermissionSuccess(int requestCode) {
		super.doRequestPermissionSuccess(requestCode);
		// Runs when the base activity reports a granted permission; a refusal, handled in
		// doRequestPermissionFail, does nothing beyond calling super.
		switch (requestCode) {
			case PERMISSION_CODE_CAMERA:
				openCamera();
				break;
			case PERMISSION_CODE_EXTERNAL_STORAGE:
				openImageSelector();
				break;
		}
	}

	@Override
	protected void doRequestPermissionFail(int requestCode) {
		super.doRequestPermissionFail(requestCode);
		switch (requestCode) {
			case PERMISSION_CODE_CAMERA:
				break;
			case PERMISSION_CODE_EXTERNAL_STORAGE:
				break;
		}
	}

	/**
	 * 上传成功回调
	 * @param uploadResult
	 */
	@Override
	public void uploadSuccess(UploadResult uploadResult, int uploadAction, String tag, int fileType) {
		// The upload tip is hidden first. Only an upload that returns a non-empty file URL moves
		// on to the profile update, which gets null as its first argument and the URL as its
		// second; any other result stops here with no message.
		LoadingUtil.hidden();
		if (uploadResult.getFile() != null && !TextUtils.isEmpty(uploadResult.getFile().getUrl())) {//上传成功，地址不为空
			//开始更新头像
			LoadingUtilSimple.show();
			updateNicknameOrHeaderWorker.updateNicknameOrHeader(null, uploadResult.getFile().getUrl());
		}
	}

	/**
	 * 上传失败的回调
	 * @param code
	 * @param msg
	 */
	@Override
	public void uploadFailed(String code, String msg, int fileType) {
		LoadingUtil.hidden();
		ToastUtil.show("" + msg);
	}

	/**
	 * 更新用户头像成功
	 * @param avatarUrl
	 */
	@Override
	public void updateNicknameOrHeaderSuccess(DefaultResult defaultResult, String avatarUrl) {
		// The returned avatarUrl is saved in the bean and in Hawk. The IM cache entry for this
		// user id is then rebuilt with the nickname and full avatar URL, the header image is
		// reloaded, and an UPDATE_USER_MESSAGE_HEADER event is posted for other screens.
		LoadingUtilSimple.hidden();
		ToastUtil.show("修改头像成功");
		//本地保存起来
		userBean.setAvatar(avatarUrl);
		Hawk.put("LOCAL_USER_BEAN_KEY", userBean);
		UserInfo user = new UserInfo(String.valueOf(userBean.getId()), userBean.getNickname(), Uri.parse(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + userBean.getAvatar()));
		IMManager.getInstance().updateUserInfoCache(user);
		//更新我的页面头像UI
		GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + userBean.getAvatar(), rivHeader);
		//发送修改成功的event
		EventBus.getDefault().post(new UpdateUserMessageEvent("UPDATE_USER_MESSAGE_HEADER", avatarUrl));
	}

	@Override
	public void updateNicknameOrHeaderFailed(String code, String msg) {
		LoadingUtilSimple.hidden();
		ToastUtil.show("" + msg);
	}

	@Override
	protected void onDestroy() {
		// Hides the presenter loading indicator in case a request was still running when the
		// screen closed.
		super.onDestroy();
		LoadingUtilSimple.hidden();
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
	}

	/**
	 * 已经改过昵称了
	 */
	private void showAlreadyChangeNickname() {
		DialogWithTipOneBtn.Builder builder = new DialogWithTipOneBtn.Builder();
		builder.setTipMessage("提示");
		builder.setContentMessage("只允许修改一次昵称，您已经修改过了，不能再修改了");
		builder.setDialogButtonClickListener(new DialogWithTipOneBtn.OnDialogButtonClickListener() {
			@Override
			public void onPositiveClick(View view, Bundle savedState) {
			}

			@Override
			public void onNegativeClick(View view, Bundle savedState) {
			}
		});
		builder.build().show(getSupportFragmentManager(), "");
	}

	/**
	 * 已经改过云号了
	 */
	private void showAlreadyChangeChatNumber() {
		// Informational notice only; both button handlers are empty, so the notice changes no
		// state.
		DialogWithTipOneBtn.Builder builder = new DialogWithTipOneBtn.Builder();
		builder.setTipMessage("提示");
		builder.setContentMessage("只允许修改一次云号，您已经修改过了，不能再修改了");
		builder.setDialogButtonClickListener(new DialogWithTipOneBtn.OnDialogButtonClickListener() {
			@Override
			public void onPositiveClick(View view, Bundle savedState) {
			}

			@Override
			public void onNegativeClick(View view, Bundle savedState) {
			}
		});
		builder.build().show(getSupportFragmentManager(), "");
	}

}
