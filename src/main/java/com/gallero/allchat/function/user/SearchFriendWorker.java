/*
 * Looks up a user by account through UserApi.searchUser and reports the outcome to v, with
 * startLoading called before the request and finishLoading after the reply. Each callback checks v
 * for null again, so a reply that arrives while v is null is dropped.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.UserApi;
import com.gallero.allchat.bean.user.SearchFriendResult;

public class SearchFriendWorker extends SearchFriendV2P.Presenter {

    /**
     * Each worker instance builds its own UserApi through Http.createApi.
     */
    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void searchFriend(String account) {
        if (null != v) {
            v.startLoading();
        }
        api.searchUser(account).enqueue(new DefaultCallBack<SearchFriendResult>() {
            @Override
            public void success(SearchFriendResult result) {
                if (null != v) {
                    v.searchFriendSuccess(result);
                    v.finishLoading();
                }
            }

            @Override
            public void fail(String errorCode, String msg) {
                if (null != v) {
                    v.finishLoading();
                    // Either code triggers tokenExpire, and searchFriendFailed still runs
                    // afterwards, so v receives both calls for those codes.
                    if (errorCode.equals("10002") || errorCode.equals("10001")) {
                        v.tokenExpire();
                    }
                    v.searchFriendFailed(errorCode,msg);
                }
            }
        });
    }
}
