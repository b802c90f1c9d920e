/*
 * Implements both friend-request fetches with identical result handling. Success goes to
 * getFriendRequestSuccess, codes "10001" and "10002" go to tokenExpire, and other failures go to
 * getFriendRequestFailed. Nothing is reported while v is null. Neither method calls startLoading
 * or finishLoading.
 */
package com.gallero.allchat.function.user;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.UserApi;
import com.gallero.allchat.bean.user.FriendRequestResult;

public class GetFriendRequestWorker extends GetFriendRequestV2P.Presenter{

    /**
     * One API instance serves both fetch methods of this worker.
     */
    private UserApi api = Http.createApi(UserApi.class);

    @Override
    public void getAllFriendRequest() {
        // If both fetches are started, each result reaches the same view method, in whatever order
        // the two callbacks run.
        api.getAllFriendRequest().enqueue(new DefaultCallBack<FriendRequestResult>() {
            @Override
            public void success(FriendRequestResult result) {
                if(null != v){
                   v.getFriendRequestSuccess(result);
                }
            }

            @Override
            public void fail(String errorCode, String errorMsg) {
                if(null != v){
                    if(errorCode.equals("10002")
                            || errorCode.equals("10001")){
                        v.tokenExpire();
                    }else{
                        v.getFriendRequestFailed(errorCode,errorMsg);
                    }
                }
            }

        });
    }

    /**
     * type is passed to getFriendRequest on UserApi unchanged. No range check happens in this
     * worker, so any int is sent.
     */
    @Override
    public void getFriendRequest(int type) {
        api.getFriendRequest(type).enqueue(new DefaultCallBack<FriendRequestResult>() {
            @Override
            public void success(FriendRequestResult result) {
                if(null != v){
                    v.getFriendRequestSuccess(result);
                }
            }

            @Override
            public void fail(String errorCode, String errorMsg) {
                if(null != v){
                    if(errorCode.equals("10002")
                            || errorCode.equals("10001")){
                        v.tokenExpire();
                    }else{
                        v.getFriendRequestFailed(errorCode,errorMsg);
                    }
                }
            }
        });
    }
}
