/*
 * Deletes an account by id through ChangeApi asynchronously. On success it returns the caller's
 * position to v; on failure it passes the code and message.
 */
package com.gallero.allchat.function.change;

import com.library.base.util.http.Http;
import com.gallero.allchat.api.ChangeApi;
import com.gallero.allchat.api.DefaultCallBack;
import com.gallero.allchat.api.DefaultResult;

public class DeleteAlipayAccountWorker extends DeleteAlipayAccountV2P.Presenter {

    /**
     * Built once per worker via Http.createApi and reused for each deletion.
     */
    private ChangeApi api = Http.createApi(ChangeApi.class);

    @Override
    public void deleteAlipayAccount(final int id, final int position) {
        // Only id is sent to the API. position is captured as a final variable and returned in
        // deleteAlipayAccountSuccess, for example position 2 comes back as 2.
        api.deleteAlipayAccount(id).enqueue(new DefaultCallBack<DefaultResult>() {
            @Override
            public void success(DefaultResult pojo) {
                if (v != null) v.deleteAlipayAccountSuccess(pojo, position);
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    // tokenExpire fires for "10002" and "10001", and deleteAlipayAccountFailed is
                    // still called afterwards for those codes as well.
                    if (code.equals("10002") || code.equals("10001")){ v.tokenExpire(); }
                    v.deleteAlipayAccountFailed(code, msg);
                }
            }
        });
    }

}
