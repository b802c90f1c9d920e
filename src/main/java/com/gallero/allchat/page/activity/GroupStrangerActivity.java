/*
 * Shows one group member's profile (nickname, group nickname and avatar) and a menu of management
 * actions chosen by the viewer's role in the group. initData reads the member, group, viewer role
 * and mute state from the launching intent and registers four workers. initComponent then requests
 * the profile, and its success callback fills the views. The menu button builds a popup whose
 * buttons open confirm dialogs or other screens. A confirmed action calls a worker, and that
 * worker's success callback updates local state and posts an EventBus event for other screens. A
 * successful kick also schedules finish after a delay.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.LoadingUtil;
import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.group.GroupMember;
import com.gallero.allchat.bean.group.GroupUser;
import com.gallero.allchat.bean.group.GroupUserResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.KickMemberEvent;
import com.gallero.allchat.event.NoAllowSpeakEvent;
import com.gallero.allchat.function.group.GetGroupUserV2P;
import com.gallero.allchat.function.group.GetGroupUserWorker;
import com.gallero.allchat.function.group.KickMemberV2P;
import com.gallero.allchat.function.group.KickMemberWorker;
import com.gallero.allchat.function.group.RemoveNoAllowMemberSpeakV2P;
import com.gallero.allchat.function.group.RemoveNoAllowMemberSpeakWorker;
import com.gallero.allchat.function.group.UpdateManageV2P;
import com.gallero.allchat.function.group.UpdateManageWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.CommonDialog;
import com.gallero.allchat.type.AddFriendWay;
import com.gallero.allchat.type.UpdateManageEvent;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.widget.CustomPopWindow;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Description ---- 群聊成员个人信息页面
 */
public class GroupStrangerActivity extends BaseActivity implements GetGroupUserV2P.IView,
        RemoveNoAllowMemberSpeakV2P.IView, UpdateManageV2P.IView, KickMemberV2P.IView {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_nickname)
    TextView tvNickname;
    @InjectView(R.id.tv_group_nickname)
    TextView tvGroupNickname;
    @InjectView(R.id.riv_header)
    ImageView rivHeader;
    @InjectView(R.id.btn_menu)
    Button btnMenu;

    /**
     * Id of the member being viewed. It defaults to 0 when the intent lacks it, which blocks both
     * the profile request and add-friend.
     */
    private int userId;
    /**
     * Id of the group. It defaults to 0 like userId, with the same effect.
     */
    private int groupId;
    /**
     * Viewer's own role, with the codes the menu switch uses: 0 owner, 1 admin, 2 normal member. A
     * missing extra yields 0, so the viewer gets the owner menu.
     */
    private int mineRole;
    /**
     * Member bean from the intent, with the same role codes as mineRole. The menu and every action
     * callback dereference it, so it must be non-null before the menu is opened.
     */
    private GroupMember groupMember;

    private GetGroupUserWorker getGroupUserWorker;
    private UpdateManageWorker updateManageWorker;
    private KickMemberWorker kickMemberWorker;
    private RemoveNoAllowMemberSpeakWorker removeNoAllowMemberSpeakWorker;

    /**
     * Most recent popup, kept so each menu button can dismiss it; a new one replaces it on every
     * menu press.
     */
    private CustomPopWindow morePopView;
    /**
     * A null or empty value means the member is not muted, so the menu offers mute; any non-empty
     * value makes the menu offer unmute. It is set from the intent, set again after a successful
     * mute screen result, and cleared after a successful unmute.
     */
    private String noAllowSpeakEndTime;

    /**
     * Request code that links the mute-time screen's result back to onActivityResult.
     */
    private static final int REQUEST_SET_NO_ALLOW_TIME = 100;

    /**
     * Created in initData; used only to delay finish after a kick.
     */
    private Handler handler;

    @OnClick({R.id.btn_back, R.id.btn_menu, R.id.tv_add_friend})
    public void onViewClick(View view) {
        switch(view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.tv_add_friend:
                // Ids left at 0 by missing extras skip navigation entirely.
                if (groupId > 0 && userId > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("INTENT_USER_ID_KEY", userId);
                    // The source type and group id tell the add-friend screen that the request
                    // came from this group.
                    bundle.putInt("INTENT_ADD_FRIEDN_SOURCE_KEY", AddFriendWay.FORM_GROUP.getValue());
                    bundle.putInt("INTENT_ADD_FRIEDN_SOURCE_ID_KEY", groupId);
                    gotoActivityNotClose(AddFriendActivity.class, bundle);
                }
                break;

            case R.id.btn_menu:
                // Builds a fresh popup each press, so it reflects the current mute state and
                // member role.
                initMorePopView();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result leaves the mute state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_SET_NO_ALLOW_TIME) {
            // The menu only tests for emptiness, so any non-empty value marks the member as muted,
            // and the next menu offers unmute.
            noAllowSpeakEndTime = "60";
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_group_user_message;
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new Handler();
        // Each worker is kept in a field so click handlers can call it, and it is registered
        // through addPresenter.
        addPresenter(getGroupUserWorker = new GetGroupUserWorker());
        addPresenter(updateManageWorker = new UpdateManageWorker());
        addPresenter(kickMemberWorker = new KickMemberWorker());
        addPresenter(removeNoAllowMemberSpeakWorker = new RemoveNoAllowMemberSpeakWorker());

        // Missing extras fall back to 0 for the ints and null for the bean and mute time.
        if (getIntent() != null) {
            userId = getIntent().getIntExtra("INTENT_USER_ID_KEY", 0);
            groupId = getIntent().getIntExtra("INTENT_GROUP_ID_KEY", 0);
            groupMember = (GroupMember) getIntent().getSerializableExtra("INTENT_GROUP_MEMBER_BEAN_KEY");
            mineRole = getIntent().getIntExtra("INTENT_GROUP_ROLE_KEY", 0);
            noAllowSpeakEndTime = getIntent().getStringExtra("INTENT_GROUP_NO_ALLOW_SPEAK_TIME_KEY");
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        tvTitle.setText("群成员消息");

        // The request is sent only when both ids are positive; otherwise the profile views keep
        // their layout defaults.
        if (userId > 0 && groupId > 0) {
            getGroupUserWorker.getGroupUser(groupId, userId);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void getGroupUserSuccess(GroupUserResult result) {
        // A null GroupUser leaves every view unchanged.
        GroupUser groupUser = result.getResult();
        if (groupUser != null) {
            tvNickname.setText("" + groupUser.getNickname());

            // Both null and empty group nicknames show the "not set" placeholder text.
            if (!TextUtils.isEmpty(groupUser.getGroupNickname())) {
                tvGroupNickname.setText("" + groupUser.getGroupNickname());
            } else {
                tvGroupNickname.setText("暂未设置群昵称");
            }

            // The avatar is a relative path appended to the resource base URL, and the default
            // head icon is passed in as well.
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + groupUser.getAvatar(), rivHeader, R.mipmap.icon_default_head);
        }
    }

    @Override
    public void getGroupUserFailed(String errorCode, String errorMsg) {
        // The server's message is shown as is; the error code is not used.
        ToastUtil.show("" + errorMsg);
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    /**
     * Both loading hooks do nothing; the unmute flow shows and hides LoadingUtil itself instead.
     */
    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    /**
     * Inflates the menu layout, then shows or hides and labels its buttons by mineRole against the
     * member's role. It wires handlers that dismiss the popup before acting, and finally shows the
     * popup under btnMenu.
     */
    private void initMorePopView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_group_stranger_menu, null);
        Button btnNoAllowSpeak = contentView.findViewById(R.id.btn_no_allow_speak);
        Button btnKickMember = contentView.findViewById(R.id.btn_kick);
        final Button btnSetManage = contentView.findViewById(R.id.btn_set_manage);
        Button btnComplain = contentView.findViewById(R.id.btn_complain_friend);

        switch (mineRole) {
            // The owner can mute or unmute and kick any member, and can change admin status.
            case 0://群主
                btnSetManage.setVisibility(View.VISIBLE);
                btnNoAllowSpeak.setVisibility(View.VISIBLE);
                btnKickMember.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(noAllowSpeakEndTime)) {
                    btnNoAllowSpeak.setText("用户禁言");
                    btnNoAllowSpeak.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (morePopView != null) {
                                morePopView.dissmiss();
                            }

                            // The target id comes from groupMember, not the userId field.
                            Bundle bundle = new Bundle();
                            bundle.putInt("INTENT_GROUP_ID_KEY", groupId);
                            bundle.putInt("INTENT_USER_ID_KEY", groupMember.getUserId());
                            // The result returns to onActivityResult under
                            // REQUEST_SET_NO_ALLOW_TIME.
                            gotoActivityForResult(REQUEST_SET_NO_ALLOW_TIME, NoAllowSpeakActivity.class, bundle);
                        }
                    });
                } else {
                    btnNoAllowSpeak.setText("解除禁言");
                    btnNoAllowSpeak.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showRemoveNoAllowSpeakDialog();
                            if (morePopView != null) {
                                morePopView.dissmiss();
                            }
                        }
                    });
                }

                // Role 1 offers removal of admin status and role 2 offers promotion; for role 0
                // the button keeps its layout text and gets no listener here.
                if (groupMember.getRole() == 1) {
                    btnSetManage.setText("删除管理员");

                    btnSetManage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showRemoveManageDialog();

                            if (morePopView != null) {
                                morePopView.dissmiss();
                            }
                        }
                    });

                } else if (groupMember.getRole() == 2) {
                    btnSetManage.setText("设置管理员");

                    btnSetManage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSetManageDialog();

                            if (morePopView != null) {
                                morePopView.dissmiss();
                            }
                        }
                    });

                }
                break;

            case 1://管理员
                btnSetManage.setVisibility(View.GONE);

                // An admin gets no mute or kick option against the owner (0) or another admin (1).
                if (groupMember.getRole() == 0 || groupMember.getRole() == 1) {
                    btnKickMember.setVisibility(View.GONE);
                    btnNoAllowSpeak.setVisibility(View.GONE);
                } else if (groupMember.getRole() == 2) {
                    btnNoAllowSpeak.setVisibility(View.VISIBLE);

                    // The mute and unmute choice for an admin follows the same rule as the owner
                    // branch.
                    if (TextUtils.isEmpty(noAllowSpeakEndTime)) {
                        btnNoAllowSpeak.setText("用户禁言");
                        btnNoAllowSpeak.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (morePopView != null) {
                                    morePopView.dissmiss();
                                }

                                Bundle bundle = new Bundle();
                                bundle.putInt("INTENT_GROUP_ID_KEY", groupId);
                                bundle.putInt("INTENT_USER_ID_KEY", groupMember.getUserId());
                                gotoActivityForResult(REQUEST_SET_NO_ALLOW_TIME, NoAllowSpeakActivity.class, bundle);
                            }
                        });
                    } else {
                        btnNoAllowSpeak.setText("解除禁言");
                        btnNoAllowSpeak.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRemoveNoAllowSpeakDialog();
                                if (morePopView != null) {
                                    morePopView.dissmiss();
                                }
                            }
                        });
                    }
                }
                break;

            case 2://普通成员
                // A normal member sees only the complain button.
                btnSetManage.setVisibility(View.GONE);
                btnNoAllowSpeak.setVisibility(View.GONE);
                btnKickMember.setVisibility(View.GONE);
                break;
        }

        // One listener serves kick and complain by switching on the clicked view's id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_kick:
                        if (morePopView != null) {
                            morePopView.dissmiss();
                        }
                        // The popup is dismissed first, then a confirmation dialog is shown; the
                        // kick happens only on its positive button.
                        showKickMemberDialog();
                        break;

                    case R.id.btn_complain_friend:
                        if (morePopView != null) {
                            morePopView.dissmiss();
                        }
                        Bundle bundle = new Bundle();
                        // Only the member's id is passed to the complain screen.
                        bundle.putInt("INTENT_USER_ID_KEY", groupMember.getUserId());
                        gotoActivityNotClose(ComplainActivity.class, bundle);
                        break;
                }
            }
        };

        btnKickMember.setOnClickListener(onClickListener);
        btnComplain.setOnClickListener(onClickListener);

        // The content wraps its size and is anchored directly below btnMenu with zero offsets.
        morePopView = new CustomPopWindow.PopupWindowBuilder(GroupStrangerActivity.this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(btnMenu, 0, 0);
    }

    /**
     * Confirmation for removing the member; the outcome arrives in kickMemberSuccess or
     * kickMemberFailed.
     */
    private void showKickMemberDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("确认将该联系人从群聊中移除？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View view, Bundle bundle) {
                kickMemberWorker.kickMember(groupId, groupMember.getUserId());
            }

            @Override
            public void onNegativeClick(View view, Bundle bundle) {

            }
        });
        CommonDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "kick_member_dialog");
    }

    private void showRemoveNoAllowSpeakDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("解除禁言？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View view, Bundle bundle) {
                // This loading tip is hidden in both unmute callbacks, success and failure.
                LoadingUtil.showTipText(getString(R.string.text_loading_data));
                removeNoAllowMemberSpeakWorker.removeNoAllowMemberSpeak(groupId, groupMember.getUserId());
            }

            @Override
            public void onNegativeClick(View view, Bundle bundle) {

            }
        });
        CommonDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "remove_no_allow_dialog");
    }

    private void showSetManageDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("将该用户设置为群管理员？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View view, Bundle bundle) {
                ArrayList<Integer> userIds = new ArrayList<>();
                userIds.add(groupMember.getUserId());
                // Role 1 requests promotion to admin; the same role comes back in
                // updateManageSuccess and selects the TO_MANAGE event.
                updateManageWorker.updateManage(groupId, String.valueOf(groupMember.getUserId()), 1, userIds, -1);
            }

            @Override
            public void onNegativeClick(View view, Bundle bundle) {

            }
        });
        CommonDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "set_manage_dialog");
    }

    private void showRemoveManageDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContentMessage("取消该用户的管理员身份？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View view, Bundle bundle) {
                ArrayList<Integer> userIds = new ArrayList<>();
                userIds.add(groupMember.getUserId());
                // Role 2 requests demotion to normal member and leads to the TO_NORMAL event.
                updateManageWorker.updateManage(groupId, String.valueOf(groupMember.getUserId()), 2, userIds, -1);
            }

            @Override
            public void onNegativeClick(View view, Bundle bundle) {

            }
        });
        CommonDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "remove_manage_dialog");
    }

    @Override
    public void updateManageSuccess(DefaultResult result, ArrayList<Integer> userIds, int role, int roomId) {
        ToastUtil.show("设置管理员成功");
        if (role == 1) {
            groupMember.setRole(1);
            EventBus.getDefault().post(new UpdateManageEvent("TO_MANAGE", userIds));
        } else if (role == 2) {
            groupMember.setRole(2);
            EventBus.getDefault().post(new UpdateManageEvent("TO_NORMAL", userIds));
        }
    }

    @Override
    public void updateManageFailed(String errorCode, String errorMsg) {
        ToastUtil.show("" + errorMsg);
    }

    @Override
    public void kickMemberSuccess(DefaultResult result) {
        ToastUtil.show("踢人成功");
        // The screen closes after AppConstant.DELAY_MIDDLE milliseconds, while the kick event is
        // posted at once with the removed member's id.
        handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
        EventBus.getDefault().post(new KickMemberEvent(groupMember.getUserId()));
    }

    @Override
    public void kickMemberFailed(String errorCode, String errorMsg) {
        ToastUtil.show("" + errorMsg);
    }

    @Override
    public void removeNoAllowMemberSpeakSuccess(DefaultResult result) {
        LoadingUtil.hidden();
        ToastUtil.show("解除禁言成功");
        // Clearing the value makes the next menu offer mute again.
        noAllowSpeakEndTime = "";
        EventBus.getDefault().post(new NoAllowSpeakEvent("REMOVE_NO_ALLOW_SPEAK",
                groupId, groupMember.getUserId()));
    }

    @Override
    public void removeNoAllowMemberSpeakFailed(String errorCode, String errorMsg) {
        LoadingUtil.hidden();
        ToastUtil.show("" + errorMsg);
    }

    /**
     * Posted with a delay by kickMemberSuccess; running it closes this screen.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
}
