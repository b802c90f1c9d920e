/*
 * Lets the user find people to befriend in two ways: a typed search that shows at most one matched
 * user, and a list of registered users whose phone numbers match the device contacts. Typing or
 * tapping search goes to SearchFriendWorker. Once READ_CONTACTS is granted, the contacts go to
 * FindByPhoneWorker as one comma-joined string, and the replies toggle the search-result panel and
 * the contacts panel. Tapping the found user or a list row opens UserMessageActivity for the
 * signed-in user; for anyone else it asks CheckFriendWorker and, for a non-friend, opens
 * AddFriendActivity with checkUserId. initData must run before any click, since it creates the
 * workers and loads mineUserBean.
 */
package com.gallero.allchat.page.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.user.FindByPhoneItem;
import com.gallero.allchat.bean.user.FindByPhoneResult;
import com.gallero.allchat.bean.user.SearchFriendResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.user.CheckFirendV2P;
import com.gallero.allchat.function.user.CheckFriendWorker;
import com.gallero.allchat.function.user.FindByPhoneV2P;
import com.gallero.allchat.function.user.FindByPhoneWorker;
import com.gallero.allchat.function.user.SearchFriendV2P;
import com.gallero.allchat.function.user.SearchFriendWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.type.AddFriendWay;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.widget.LoadingUtilSimple;
import com.gallero.allchat.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class AddSearchFriendActivity extends BaseActivity implements SearchFriendV2P.IView, CheckFirendV2P.IView, FindByPhoneV2P.IView {
    private SearchFriendWorker searchFriendWorker;
    private CheckFriendWorker checkFriendWorker;
    private FindByPhoneWorker findByPhoneWorker;
    /**
     * The signed-in user, loaded from Hawk in initData; its id is compared with every tapped
     * result to tell self from others.
     */
    private UserBean mineUserBean;
    // id of the user whose friendship is being checked
    private int checkUserId;

    @OnClick({R.id.btn_back, R.id.btn_search, R.id.rl_friend_message})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                // The search key is trimmed, so whitespace-only input sends no request.
                String userKey = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(userKey)) {
                    searchFriendWorker.searchFriend(etSearch.getText().toString().trim());
                }
                break;
            case R.id.rl_friend_message:
                // searchUserBean is null until a search has returned a user.
                if (searchUserBean == null) return;

                if (searchUserBean.getId() == mineUserBean.getId()) {
                    gotoActivityNotClose(UserMessageActivity.class, null);
                } else {
                    // The loader is shown by hand here because this screen's startLoading and
                    // finishLoading do nothing; each of the three friend-check callbacks hides it.
                    LoadingUtilSimple.show();
                    // Saved for isNotYouFriends, which forwards this id, not its own argument, to
                    // the add-friend screen.
                    checkUserId = searchUserBean.getId();
                    checkFriendWorker.checkFriend(searchUserBean.getId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_add_search_friend;
    }

    @Override
    protected void initData() {
        super.initData();
        mineUserBean = Hawk.get("LOCAL_USER_BEAN_KEY");
        searchFriendWorker = new SearchFriendWorker();
        addPresenter(searchFriendWorker);
        checkFriendWorker = new CheckFriendWorker();
        addPresenter(checkFriendWorker);
        findByPhoneWorker = new FindByPhoneWorker();
        addPresenter(findByPhoneWorker);
    }

    /**
     * Request code that ties the permission callbacks below to the contacts request; other codes
     * reach only the base class.
     */
    private final int PERMISSION_CODE_READ_CONTACT = 0x01;
    private String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};


    @Override
    protected void doRequestPermissionSuccess(int requestCode) {
        super.doRequestPermissionSuccess(requestCode);
        if (requestCode == PERMISSION_CODE_READ_CONTACT) {
            //权限申请成功
            ToastUtil.show("获取读取通讯录权限成功");
            // Once permission is granted, contacts are read straight away, the same path
            // initComponent takes when permission was already held.
            matchContacts();
        }
    }

    @Override
    protected void doRequestPermissionFail(int requestCode) {
        super.doRequestPermissionFail(requestCode);
        if (requestCode == PERMISSION_CODE_READ_CONTACT) {
            //权限申请失败
            ToastUtil.show("获取读取通讯录权限失败");
        }
    }

    /**
     * 获取通讯录
     */
    private void matchContacts() {
        // Each phone number is trimmed and stripped of dashes and spaces, e.g. " 12-34 56" becomes
        // "123456". It is kept only if its length then equals AppConstant.PHONE_NUMBER_LENGTH.
        ArrayList<String> phoneList = new ArrayList<>();
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                null,
                null,
                null);
        //取得电话本中开始一项的光标

        while (cursor.moveToNext()) {
            String mobileNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim();
            mobileNumber = mobileNumber.replace("-", "");
            mobileNumber = mobileNumber.replace(" ", "");
            if (!TextUtils.isEmpty(mobileNumber)) {
                if (mobileNumber.length() == AppConstant.PHONE_NUMBER_LENGTH) {
                    phoneList.add(mobileNumber);
                    Log.i("TAG_PHONE", "" + mobileNumber);
                }
            }
        }
        // The cursor is closed after the loop whether or not any number qualified.
        cursor.close();

        // Numbers are joined with commas and no trailing comma, e.g. ["111", "222"] gives
        // "111,222". Repeated numbers are sent as they are, and with no qualifying number no
        // request is made.
        if (phoneList.size() > 0) {
            String phoneStr = "";
            for (int i = 0; i < phoneList.size(); i++) {
                if (i != phoneList.size() - 1) {
                    phoneStr = phoneStr + phoneList.get(i) + ",";
                } else {
                    phoneStr = phoneStr + phoneList.get(i);
                }
            }
            if (!TextUtils.isEmpty(phoneStr)) {
                findByPhoneWorker.findByPhone(phoneStr);
            }

        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // The search-result panel starts hidden; the contacts panel is shown only once matches
        // arrive or the search text is cleared.
        hideResult();
        tvTitle.setText("添加好友");
        rvPhoneContacts.setLayoutManager(new LinearLayoutManager(this));
        rvPhoneContacts.setAdapter(adapter);
        // With permission already held the contacts are matched now; otherwise the outcome arrives
        // in doRequestPermissionSuccess or doRequestPermissionFail.
        if (hasPermission(permissions)) {
            //权限已申请
            matchContacts();
        } else {
            requestPermission(PERMISSION_CODE_READ_CONTACT, permissions);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    //点击搜索
                    case EditorInfo.IME_ACTION_SEARCH:
                        // The keyboard search action runs the same trimmed, non-empty check as the
                        // search button.
                        if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                            searchFriendWorker.searchFriend(etSearch.getText().toString().trim());
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the editor's default handling.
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
                // Emptying the field switches back from the search panel to the contacts panel,
                // even if no contacts matched.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    hideResult();
                    showAddressFriend();
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // List rows follow the same self-or-check flow as the search-result row, using the
                // tapped item's id.
                FindByPhoneItem item = (FindByPhoneItem) adapter.getItem(position);
                if (item.getId() == mineUserBean.getId()) {
                    gotoActivityNotClose(UserMessageActivity.class, null);
                } else {
                    LoadingUtilSimple.show();
                    checkUserId = item.getId();
                    checkFriendWorker.checkFriend(item.getId());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void showResult() {
        llSearchResult.setVisibility(View.VISIBLE);
    }

    private void hideResult() {
        llSearchResult.setVisibility(View.GONE);
    }

    private void showAddressFriend() {
        llAddressBook.setVisibility(View.VISIBLE);
    }

    private void hideAddressFriend() {
        llAddressBook.setVisibility(View.GONE);
    }

    private void showUserMessage(SearchFriendResult.UserBean bean) {
        rlFriendMessage.setVisibility(View.VISIBLE);
        tvNoResult.setVisibility(View.GONE);
        String avatarUrl = bean.getAvatar();
        // The avatar path gets the resource base URL prepended, and the default head icon serves
        // as the placeholder.
        GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + avatarUrl, rivHeader, R.mipmap.icon_default_head);
        tvNickName.setText("" + bean.getNickname());
        tvPhone.setText("" + bean.getPhone());
    }

    private void showNoUser(String msg) {
        rlFriendMessage.setVisibility(View.GONE);
        tvNoResult.setVisibility(View.VISIBLE);
        // An empty message keeps whatever text tvNoResult already had; the header, nickname and
        // phone are reset so data from an earlier user does not show.
        if (!TextUtils.isEmpty(msg)) {
            tvNoResult.setText(msg);
        }
        rivHeader.setImageDrawable(getResources().getDrawable(R.mipmap.icon_default_head));
        tvNickName.setText("");
        tvPhone.setText("");
    }

    /**
     * 搜索好友回调成功
     */
    @Override
    public void searchFriendSuccess(SearchFriendResult data) {
        showResult();
        hideAddressFriend();
        // A found user is kept in searchUserBean for the row click. When no user is found the
        // previous value stays, but the row is hidden, so it cannot be tapped.
        if (data.getUser() != null) {
            searchUserBean = data.getUser();
            showUserMessage(data.getUser());
        } else {
            showNoUser("");
        }
    }

    @Override
    public void searchFriendFailed(String errorcode, String msg) {
        showResult();
        hideAddressFriend();
        showNoUser(msg);
    }

    /**
     * Left empty; the loader is driven by hand around friend checks instead.
     */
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

    private SearchFriendResult.UserBean searchUserBean;

    /**
     * 该用户已经是好友了
     */
    @Override
    public void isYourFriends(int userId) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("您已添加过该好友");
    }

    /**
     * 该用户不是好友
     */
    @Override
    public void isNotYouFriends(int friendId) {
        LoadingUtilSimple.hidden();
        Bundle argument = new Bundle();
        // Only the user id and the phone source are passed, so AddFriendActivity reads its source
        // id as -1.
        argument.putInt("INTENT_USER_ID_KEY", checkUserId);
        argument.putInt("INTENT_ADD_FRIEDN_SOURCE_KEY", AddFriendWay.FROM_PHONE.getValue());
        gotoActivityNotClose(AddFriendActivity.class, argument);
    }

    @Override
    public void checkFriendFailed(String errorcode, String msg) {
        // Hides the loader shown before the check, then shows the server message.
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + msg);
    }

    /**
     * Each row shows a contact match's nickname, phone and avatar, with the avatar URL built from
     * the same base URL as the search result.
     */
    private QuickAdapter<FindByPhoneItem> adapter = new QuickAdapter<FindByPhoneItem>(this, R.layout.item_new_friend) {
        @Override
        protected void convert(BaseAdapterHelper helper, FindByPhoneItem item) {
            ImageView rivHeader = helper.getImageView(R.id.riv_header);
            helper.setText(R.id.tv_nick_name, "" + item.getNickname());
            helper.setText(R.id.tv_phone, "" + item.getPhone());
            GlideUtilNormal.loadPicture(AppConstant.HTTP_SERVICE_RESOURCE_BASE_URL + item.getAvatar(), rivHeader, R.mipmap.icon_default_head);
        }
    };

    @Override
    public void findByPhoneSuccess(FindByPhoneResult data) {
        // Null entries are dropped, and the list and panels change only when at least one non-null
        // user remains, so an empty reply leaves the screen as it was.
        if (data.getResult() != null && data.getResult().size() > 0) {
            List<FindByPhoneItem> dataList = new ArrayList<>();
            for (FindByPhoneItem bean : data.getResult()) {
                if (bean != null) {
                    dataList.add(bean);
                }
            }

            if (dataList.size() > 0) {
                showAddressFriend();
                hideResult();
                adapter.replaceAll(dataList);
            }
        }

    }

    @Override
    public void findByPhoneFailed(String errorcode, String msg) {
        // A failed contact lookup hides both panels, including any search result on screen.
        hideAddressFriend();
        hideResult();
    }

    /**
     * The views below are bound by the view injector, which requires every id to exist in the
     * layout.
     */
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @InjectView(R.id.ll_address_book)
    LinearLayout llAddressBook;
    @InjectView(R.id.rv_phone_contacts)
    RecyclerView rvPhoneContacts;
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
}
