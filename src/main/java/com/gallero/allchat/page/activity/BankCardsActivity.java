/*
 * Shows the user's bound bank cards in a pull-to-refresh list and opens the bind screen with the
 * current list. initData must create the list worker before initComponent, which requests the list
 * on start and on each pull. The worker answers through getBankCardListSuccess or
 * getBankCardListFailed, which stop the spinner and switch between the list and the blank-reason
 * panel. bankCardItems holds the last result and gates the bind action, and a successful return
 * from the bind screen requests the list again.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.change.BankCardItem;
import com.gallero.allchat.bean.change.BankCardListResult;
import com.gallero.allchat.function.change.GetBankCardListV2P;
import com.gallero.allchat.function.change.GetBankCardListWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.TextFormatUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 我的银行卡页面
 */

public class BankCardsActivity extends BaseActivity implements GetBankCardListV2P.IView {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.rv_bank_cards)
    RecyclerView rvBankCards;
    /**
     * Created in initData and registered as a presenter. Every list request in this class goes
     * through it, so it must exist before initComponent runs.
     */
    private GetBankCardListWorker getBankCardListWorker;
    /**
     * Binds one row per card, so the item_bank_card layout must contain tv_bank_name and
     * tv_bank_card_no.
     */
    private QuickAdapter<BankCardItem> adapter = new QuickAdapter<BankCardItem>(BankCardsActivity.this, R.layout.item_bank_card) {
        @Override
        protected void convert(BaseAdapterHelper helper, BankCardItem item) {
            helper.setText(R.id.tv_bank_name, item.getBankName() + "");
            // A null or empty card number writes an empty string, so a recycled row never keeps
            // the number of a previous card.
            if (!TextUtils.isEmpty(item.getCardNo()))
                helper.setText(R.id.tv_bank_card_no, TextFormatUtils.formatBankStr(item.getCardNo()));
            else
                helper.setText(R.id.tv_bank_card_no, "");
        }
    };
    /**
     * Null until a response sets it, and null again if a response carries no list. An empty list
     * is kept as an empty list, not as null.
     */
    private List<BankCardItem> bankCardItems;
    private static final int REQUEST_BIND_BANK_CARD = 100;

    @OnClick({R.id.btn_back, R.id.ll_bind_bank})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.ll_bind_bank:
                // With no list yet the bind screen is not opened. An empty but non-null list still
                // passes, so a user with no cards can bind one.
                if (bankCardItems == null){
                    ToastUtil.show("获取当前绑定银行卡失败，请下拉刷新");
                    return;
                }

                Bundle bundle = new Bundle();
                // The cast requires the list returned by getResult to be Serializable; otherwise
                // it throws ClassCastException at this line.
                bundle.putSerializable("INTENT_BANK_CARD_LIST_KEY", (Serializable) bankCardItems);
                gotoActivityForResult(REQUEST_BIND_BANK_CARD, BindBankCardActivity.class, bundle);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled bind screen, or any result other than RESULT_OK, leaves the shown list as it
        // is.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_BIND_BANK_CARD:
                // Refetches after a card was bound so the new card appears. This code does not
                // start the refresh spinner for this reload.
                getBankCardListWorker.getBankCardList();
                break;

            default:
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_bank_cards;
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(getBankCardListWorker = new GetBankCardListWorker());
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("我的银行卡");

        rvBankCards.setLayoutManager(new LinearLayoutManager(this));
        rvBankCards.setAdapter(adapter);

        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setColorSchemeResources(R.color.app_main_blue);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBankCardListWorker.getBankCardList();
            }
        });

        // Initial load when the screen is built; the result arrives through the IView callbacks
        // below.
        getBankCardListWorker.getBankCardList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void showContent() {
        rvBankCards.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    private void hideContent(String reason) {
        rvBankCards.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        // An empty reason keeps whatever text tvBlankReason already shows.
        if (!TextUtils.isEmpty(reason))
            tvBlankReason.setText(reason);
    }

    @Override
    public void getBankCardListSuccess(BankCardListResult bankCardListResult) {
        // The spinner is stopped first on both success and failure, so a pull always ends.
        refreshLayout.setRefreshing(false);

        // Stored even when null or empty, which is what lets onViewClick tell a failed load from
        // an empty one.
        bankCardItems = bankCardListResult.getResult();

        if (bankCardListResult.getResult() != null && bankCardListResult.getResult().size() > 0) {
            showContent();
            adapter.replaceAll(bankCardListResult.getResult());
        } else {
            // With no cards the RecyclerView is hidden, but the adapter is not cleared; the next
            // non-empty result replaces its rows.
            hideContent("当前未绑定银行卡");
        }
    }

    @Override
    public void getBankCardListFailed(String errorCode, String errorDisplay) {
        refreshLayout.setRefreshing(false);
        // Concatenating with an empty string turns a null message into the text null, which is
        // non-empty and so is shown. bankCardItems is left as it was, so a list from an earlier
        // success still allows binding.
        hideContent(errorDisplay+"");
    }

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
}
