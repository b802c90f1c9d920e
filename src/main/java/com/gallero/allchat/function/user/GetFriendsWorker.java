/*
 * Loads the friend list and reports to v. isFirst is not sent to the API; the callback captures it
 * and returns it unchanged with the result. For example, getFriends(true) leads to
 * getFriendsSuccess(result, true).
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.UserApi;
import com.gallero.allchat.bean.user.FriendsResult;

public class GetFriendsWorker extends GetFriendsV2P.Presenter {

    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void getFriends(boolean isFirst) {
        api.getFriends().enqueue(new DefaultCallBack<FriendsResult>() {
            @Override
            public void success(FriendsResult result) {
                if(null != v){
                    v.getFriendsSuccess(result,isFirst);
                }
            }

            // Every failure goes to getFriendsFailed whatever its code, so this worker never calls
            // tokenExpire.
            @Override
            public void fail(String errorCode, String errorMsg) {
                if(null != v){
                    v.getFriendsFailed(errorCode,errorMsg);
                }
            }

        });
    }
}
