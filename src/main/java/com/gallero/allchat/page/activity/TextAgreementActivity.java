/*
 * Loads a clause from the server through the user clause worker and writes its HTML into the
 * inherited WebView, setting the title text itself.
 */
package com.gallero.allchat.page.activity;

import com.gallero.allchat.bean.setting.UserClauseResult;
import com.gallero.allchat.function.setting.GetUserClauseV2P;
import com.gallero.allchat.function.setting.GetUserClauseWorker;
import com.library.base.util.ToastUtil;

/**
 * The privacy clause (clause type 3), fetched here and shown like the other clauses in
 * LocalWebViewActivity.
 */
public class TextAgreementActivity extends LocalWebViewActivity implements GetUserClauseV2P.IView {

    private GetUserClauseWorker getUserClauseWorker;

    @Override
    protected void initData() {
        super.initData();
        getUserClauseWorker = new GetUserClauseWorker();
        addPresenter(getUserClauseWorker);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("隐私政策");
        // Requests type 3; the result comes back through getUserClauseSuccess or
        // getUserClauseFailed.
        getUserClauseWorker.getUserClause(3);
    }

    @Override
    public void getUserClauseSuccess(UserClauseResult result, int type) {
        // Skips loading when the response has no result or mWebview is null.
        if (result.getResult() != null && mWebview != null) {
            // A null base URL means relative links and resources in the HTML do not resolve
            // against any site.
            mWebview.loadDataWithBaseURL(null, result.getResult().getContent(), "text/html", "utf-8", null);
        }
    }

    @Override
    public void getUserClauseFailed(String errCode, String message) {
        // Concatenating with an empty string shows the text null for a null message instead of
        // passing null.
        ToastUtil.show("" + message);
    }
}
