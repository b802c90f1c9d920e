/*
 * Shows the current user's incoming friend requests with accept and refuse actions, plus a search
 * that finds one user and starts an add-friend flow. initData reads the local user from Hawk and
 * creates the five workers; the UI actions call them, and their results come back through the
 * IView callbacks implemented here. Those callbacks toggle four areas: the request list, the
 * blank-reason block, the search-result block and the rl_recently block. Accept and refuse update
 * the row in place and post an EventBus event.
 */
package com.gallero.allchat.page.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.LoadingUtil;
import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.adapter.NewFriendAdapter;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.user.FriendRequestItem;
import com.gallero.allchat.bean.user.FriendRequestResult;
import com.gallero.allchat.bean.user.SearchFriendResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.AddNewFriendEvent;
import com.gallero.allchat.event.RefuseFriendEvent;
import com.gallero.allchat.function.user.AgreeFriendRequestV2P;
import com.gallero.allchat.function.user.AgreeFriendRequestWorker;
import com.gallero.allchat.function.user.CheckFirendV2P;
import com.gallero.allchat.function.user.CheckFriendWorker;
import com.gallero.allchat.function.user.DisagreeFriendRequestV2P;
import com.gallero.allchat.function.user.DisagreeFriendRequestWorker;
import com.gallero.allchat.function.user.GetFriendRequestV2P;
import com.gallero.allchat.function.user.GetFriendRequestWorker;
import com.gallero.allchat.function.user.SearchFriendV2P;
import com.gallero.allchat.function.user.SearchFriendWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.type.AddFriendWay;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.gallero.allchat.widget.RoundImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 新的好友
 */

public class NewFriendsActivity extends BaseActivity implements GetFriendRequestV2P.IView, DisagreeFriendRequestV2P.IView, AgreeFriendRequestV2P.IView, SearchFriendV2P.IView, CheckFirendV2P.IView {


    /**
     * These fields are filled by the injector by resource id and are null after its reset.
     */
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.rv_new_friends)
    RecyclerView rvNewFriends;
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;
    @InjectView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @InjectView(R.id.rl_friend_message)
    RelativeLayout rlFriendMessage;
    @InjectView(R.id.tv_no_result)
    TextView tvNoResult;
    @InjectView(R.id.riv_header)
    RoundImageView rivHeader;
    @InjectView(R.id.tv_nick_name)
    TextView tvNickName;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.rl_recently)
    RelativeLayout rlRecently;
    /**
     * This is the last user a search found. It is set only when a search returns a user, and the
     * card that reads it is hidden whenever a search finds nobody.
     */
    private SearchFriendResult.UserBean searchUserBean;
    private NewFriendAdapter adapter;
    private UserBean mineUserBean;

    @Override
    protected int layoutId() {
        return R.layout.activity_new_friends;
    }

    /**
     * A single handler serves all three clickable ids and branches on the clicked view's id.
     */
    @OnClick({R.id.btn_back, R.id.btn_search, R.id.rl_friend_message})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                // The text is trimmed, so whitespace-only input such as "   " becomes "" and sends
                // no request.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    searchFriendWorker.searchFriend(etSearch.getText().toString().trim());
                }
                break;
            case R.id.rl_friend_message:

                // Nothing has been found yet, so a tap does nothing.
                if (searchUserBean == null) {
                    return;
                }

                // 我自己
                if (searchUserBean.getId() == mineUserBean.getId()) {
                    gotoActivityNotClose(UserMessageActivity.class, null);
                } else {

                    // 查看关系
                    LoadingUtilSimple.show();
                    checkFriendWorker.checkFriend(searchUserBean.getId());

                }

                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // This is the current user, used only to tell whether a search result is you.
        mineUserBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        // Each worker is handed to the base activity and also kept in a field for direct calls.
        // initComponent's first load uses getFriendRequestWorker, so it must exist by then.
        addPresenter(getFriendRequestWorker = new GetFriendRequestWorker());
        addPresenter(agreeFriendRequestWorker = new AgreeFriendRequestWorker());
        addPresenter(disagreeFriendRequestWorker = new DisagreeFriendRequestWorker());
        addPresenter(searchFriendWorker = new SearchFriendWorker());
        addPresenter(checkFriendWorker = new CheckFriendWorker());
    }

    private GetFriendRequestWorker getFriendRequestWorker;
    private AgreeFriendRequestWorker agreeFriendRequestWorker;
    private DisagreeFriendRequestWorker disagreeFriendRequestWorker;
    private SearchFriendWorker searchFriendWorker;
    private CheckFriendWorker checkFriendWorker;

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("新的好友");
        adapter = new NewFriendAdapter(this, R.layout.item_new_friend);
        // The adapter reports the row position with the requester id. The position travels through
        // the worker and returns in the success callback, so that row can be updated.
        adapter.setOnFriendRequesActionListener(new NewFriendAdapter.OnFriendRequesActionListener() {
            @Override
            public void onRefuse(int position, int requestUserId) {
                disagreeFriendRequestWorker.disagreeFriendRequest(requestUserId, position);
            }

            @Override
            public void onAgree(int position, int requestUserId) {
                agreeFriendRequestWorker.agreeFriendRequest(requestUserId, position);
            }
        });
        rvNewFriends.setLayoutManager(new LinearLayoutManager(this));
        rvNewFriends.setAdapter(adapter);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setColorSchemeResources(R.color.app_main_blue);
        // Pull-to-refresh reloads the whole list. Both the success and the failure callback stop
        // the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFriendRequestWorker.getAllFriendRequest();
            }
        });

        // This tip is cleared by LoadingUtil.hidden in either get callback.
        LoadingUtil.showTipText(getString(R.string.text_loading_data));
        getFriendRequestWorker.getAllFriendRequest();
    }

    @Override
    protected void initListener() {
        super.initListener();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after the search starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                    if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        searchFriendWorker.searchFriend(etSearch.getText().toString().trim());
                    }

                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only fully empty text resets the view: the search result is hidden and
                // rl_recently is shown again. The text is not trimmed here, so leftover spaces
                // keep the last result on screen.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    hideResult();
                    showAddressFriend();
                }
            }
        });


    }

    /**
     * 显示好友列表
     */
    private void showFriendList() {
        rvNewFriends.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    /**
     * 隐藏好友列表
     */
    private void hideFriendList(String blankReason) {
        rvNewFriends.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);

        // An empty reason leaves whatever text tvBlankReason already shows.
        if (!TextUtils.isEmpty(blankReason)) {
            tvBlankReason.setText(blankReason);
        }

    }

    @Override
    public void getFriendRequestSuccess(FriendRequestResult result) {
        refreshLayout.setRefreshing(false);
        LoadingUtil.hidden();
        // A null or empty list shows the blank block with a fixed "no pending friend requests"
        // message instead of an empty list.
        if (result.getResult() != null && result.getResult().size() > 0) {
            showFriendList();
            adapter.replaceAll(result.getResult());
        } else {
            hideFriendList("当前无好友添加请求");
        }
    }

    @Override
    public void getFriendRequestFailed(String code, String message) {
        LoadingUtil.hidden();
        refreshLayout.setRefreshing(false);
        // The concatenation turns a null message into the text "null", so hideFriendList always
        // receives a non-null string.
        hideFriendList(message + "");
    }

    @Override
    public void startLoading() {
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
    public void disagreeFriendRequestSuccess(DefaultResult result, int position) {
        // A position past the end is ignored, for example when a refresh has shortened the list
        // since the tap. With 3 rows, position 3 fails the check because 3 > 2.
        if (position > adapter.getData().size() - 1) {
            return;
        }
        FriendRequestItem item = adapter.getData().get(position);
        if (item != null) {
            // The refuse path writes status 3 and the agree path writes 2. adapter.set then
            // redraws that row.
            item.setStatus(3);
            adapter.set(position, item);
        }
        // The event carries the requester's user id for any subscriber.
        EventBus.getDefault().post(new RefuseFriendEvent(item.getUserId()));
    }

    @Override
    public void disagreeFriendRequestFailed(String code, String message) {
        ToastUtil.show(message + "");
    }

    @Override
    public void agreeFriendRequestSuccess(DefaultResult result, int position) {
        if (position > adapter.getData().size() - 1) {
            return;
        }

        FriendRequestItem item = adapter.getData().get(position);
        if (item != null) {
            item.setStatus(2);
            adapter.set(position, item);
        }
        EventBus.getDefault().post(new AddNewFriendEvent(item.getUserId()));
    }

    @Override
    public void agreeFriendRequestFailed(String code, String message) {
        ToastUtil.show(message + "");
    }

    @Override
    public void searchFriendSuccess(SearchFriendResult result) {
        // A search outcome always shows the result block and hides rl_recently, whether or not a
        // user was found.
        showResult();
        hideAddressFriend();
        if (result.getUser() != null) {
            searchUserBean = result.getUser();
            showUserMessage(result.getUser());
        } else {
            // Passing "" keeps tvNoResult's existing text instead of replacing it.
            showNoUser("");
        }
    }

    @Override
    public void searchFriendFailed(String code, String message) {
        showResult();
        hideAddressFriend();
        showNoUser(message);
    }

    @Override
    public void isYourFriends(int id) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("您已添加过该好友");
    }

    @Override
    public void isNotYouFriends(int id) {
        LoadingUtilSimple.hidden();
        Bundle mBundle = new Bundle();
        // The id comes from searchUserBean rather than the callback's id. The source value records
        // that the user was found by phone search.
        mBundle.putInt("INTENT_USER_ID_KEY", searchUserBean.getId());
        mBundle.putInt("INTENT_ADD_FRIEDN_SOURCE_KEY", AddFriendWay.FROM_PHONE.getValue());
        gotoActivityNotClose(AddFriendActivity.class, mBundle);
    }

    @Override
    public void checkFriendFailed(String code, String message) {
        LoadingUtilSimple.hidden();
        ToastUtil.show(message + "");
    }

    private void showResult() {
        llSearchResult.setVisibility(View.VISIBLE);
    }

    private void hideResult() {
        llSearchResult.setVisibility(View.GONE);
    }

    private void showAddressFriend() {
        rlRecently.setVisibility(View.VISIBLE);
    }

    private void hideAddressFriend() {
        rlRecently.setVisibility(View.GONE);
    }

    private void showUserMessage(SearchFriendResult.UserBean user) {
        rlFriendMessage.setVisibility(View.VISIBLE);
        tvNoResult.setVisibility(View.GONE);

        // The avatar path is appended to the resource base URL, and the default head drawable is
        // passed along to the loader.
        GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + user.getAvatar(), rivHeader, R.mipmap.icon_default_head);
        tvNickName.setText(user.getNickname() + "");
        tvPhone.setText(user.getPhone() + "");
    }

    private void showNoUser(String message) {
        rlFriendMessage.setVisibility(View.GONE);
        tvNoResult.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            tvNoResult.setText(message);
        }
        // The card's image and text are cleared so a later showUserMessage never briefly shows the
        // previous user.
        rivHeader.setImageDrawable(getResources().getDrawable(R.mipmap.icon_default_head));
        tvNickName.setText("");
        tvPhone.setText("");
    }
}
