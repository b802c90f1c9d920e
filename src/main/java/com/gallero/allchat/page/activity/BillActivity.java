/*
 * Shows the user's bills grouped by time period, paging through the periods one after another as
 * the list loads more. getBillTime fetches the periods, and getBillTimeSuccess stages a header for
 * the first period in billBeans and requests its first page. Each getBillSuccess appends that
 * page's items, advances to the next page or to the next period with its header, then flushes
 * billBeans into billAdapter. The fields currentTimeItemPos, currentPageNumber, isNoMoreData and
 * isToNextTime carry the position between requests. Pull-to-refresh, the period picker and the
 * clean-bill event each reset or clear that state.
 */
package com.gallero.allchat.page.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gallero.allchat.R;
import com.gallero.allchat.adapter.view_holder.BillAdapter;
import com.gallero.allchat.bean.bill.BillBean;
import com.gallero.allchat.bean.bill.BillItem;
import com.gallero.allchat.bean.bill.BillPage;
import com.gallero.allchat.bean.bill.BillResult;
import com.gallero.allchat.bean.bill.BillTimeItem;
import com.gallero.allchat.bean.bill.BillTimeResult;
import com.gallero.allchat.event.CleanBillAndRedRecordEvent;
import com.gallero.allchat.function.bill.GetBillTimeV2P;
import com.gallero.allchat.function.bill.GetBillTimeWorker;
import com.gallero.allchat.function.bill.GetBillV2P;
import com.gallero.allchat.function.bill.GetBillWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.AuthUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账单页面
 */

public class BillActivity extends BaseActivity implements GetBillTimeV2P.IView, GetBillV2P.IView {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;
    @InjectView(R.id.rv_bills)
    RecyclerView rvBills;

    /**
     * Both workers are created and registered in initData and are first used in initComponent.
     */
    private GetBillTimeWorker getBillTimeWorker;
    private GetBillWorker getBillWorker;

    /**
     * Periods in the order the server returned them. The list is replaced by the result list on
     * each successful time request, and its index is the position used everywhere else.
     */
    private List<BillTimeItem> billTimeItemList = new ArrayList<>();
    private int currentTimeItemPos = 0;//当前时间的位置
    private int currentPageNumber = 1;//当前时间的currentPageNumber

    private int pageNumberWhenGoToNextTime;//切换到下一时间时的currentPageNumber
    /**
     * Set once the last page of the last period has arrived, or when there are no periods.
     * Load-more then reports no more data instead of requesting.
     */
    private boolean isNoMoreData = false;
    private BillAdapter billAdapter;
    //每次请求得到的数据，添加到billAdapter后清空
    private List<BillBean> billBeans = new ArrayList<>();

    //选择时间
    private List<String> timeList= new ArrayList<>();

    /**
     * 清空账单事件，在主线程中执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanBillEvent(CleanBillAndRedRecordEvent billEvent) {
        // Other event types are ignored. The adapter is emptied, but the paging state is left as
        // it is.
        if (billEvent.getType().equals("TYPE_CLEAN_BILL")) {
            //without any data
            billAdapter.clearNotify();
            hideBillList("当前无账单记录");
        }
    }

    @OnClick(R.id.btn_back)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(getBillTimeWorker = new GetBillTimeWorker());
        addPresenter(getBillWorker = new GetBillWorker());
    }


    @Override
    protected void initComponent() {
        registerEventBus();
        super.initComponent();
        tvTitle.setText("账单");

        billAdapter = new BillAdapter(this);
        rvBills.setLayoutManager(new LinearLayoutManager(this));
        rvBills.setAdapter(billAdapter);

        // Starts the chain: periods come first, and the first bill page is requested only from
        // getBillTimeSuccess.
        getBillTimeWorker.getBillTime();
    }

    private OnRefreshLoadMoreListener onRefreshLoadMoreListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // With no periods there is nothing to page, so load-more ends as failed. Otherwise it
            // requests the current period and page, which the previous getBillSuccess already
            // advanced.
            if (billTimeItemList.isEmpty())
                refreshlayout.finishLoadMore(false);
            else if (!isNoMoreData)
                getBillWorker.getBill(billTimeItemList.get(currentTimeItemPos).getTime(), currentPageNumber, -1);
            else
                refreshlayout.finishLoadMoreWithNoMoreData();//没有更多数据了
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Refresh throws away every shown bill and all paging state, then starts over from the
            // period request. isToNextTime is cleared too, so a later failure cannot roll back to
            // a period from before the refresh.
            billAdapter.clearNotify();
            billBeans.clear();
            billTimeItemList.clear();
            currentTimeItemPos = 0;
            currentPageNumber = 1;
            pageNumberWhenGoToNextTime=0;
            isToNextTime = false;
            isNoMoreData = false;

            getBillTimeWorker.getBillTime();
        }
    };

    @Override
    protected void initListener() {
        super.initListener();

        refreshLayout.setOnRefreshLoadMoreListener(onRefreshLoadMoreListener);

        billAdapter.setOnChooseDateClickListener(new BillAdapter.OnChooseDateClickListener() {
            @Override
            public void onChooseDate(final BillTimeItem billTimeItem) {

                // The picker opens only when periods exist. The billTimeItem passed by the adapter
                // is not used; the choice comes from timeList.
                if (billTimeItemList.size()>0) {

                    OptionsPickerView pvOptions = new OptionsPickerBuilder(BillActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // timeList is filled from billTimeItemList in the same order, and the
                            // chosen string is then looked up by value to get its period position.
                            final String timeStr = timeList.get(options1);
                           final int targetPos= getPosInBillTimeList(timeStr);

                            // Choosing a period drops everything shown and restarts paging at page
                            // 1 of that period. Later periods load through load-more as before,
                            // while earlier ones are not shown again until a refresh.
                            billAdapter.clearNotify();
                            billBeans.clear();
                            currentTimeItemPos = targetPos;
                            currentPageNumber = 1;
                            pageNumberWhenGoToNextTime=0;
                            isToNextTime = false;
                            isNoMoreData = false;

                            billBeans.add(new BillBean(billTimeItemList.get(targetPos)));
                            // Unlike the other bill requests, this passes the chosen position as
                            // the third argument instead of -1.
                            getBillWorker.getBill(timeStr, currentPageNumber, targetPos);
                        }
                    })
                            .setOutSideCancelable(true)//点击外部dismiss default true
                            .setContentTextSize(20)
                            .build();
                    pvOptions.setPicker(timeList);//一级选择器

                    pvOptions.show();
                }
            }
        });
    }

    /**
     * Returns the index of the first period whose time equals timeStr, or -1 when none does.
     */
    public int getPosInBillTimeList(String timeStr){
        for (int i = 0; i <  billTimeItemList.size(); i++) {
            if(billTimeItemList.get(i).getTime().equals(timeStr))
                return i;
        }
        return -1;
    }

    private void finishRefreshLoadMore(boolean isSuccess) {
        // Ends whichever of refresh or load-more is in progress. When neither is, as for the first
        // request from initComponent, nothing is finished.
        if (refreshLayout.getState() == RefreshState.Refreshing)
            refreshLayout.finishRefresh(isSuccess);//传入false表示刷新失败
        if (refreshLayout.getState() == RefreshState.Loading)
            refreshLayout.finishLoadMore(isSuccess);
    }


    private void showBillList() {
        rvBills.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    private void hideBillList(String reason) {
        rvBills.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(reason))
            tvBlankReason.setText(reason);
    }

    @Override
    public void getBillTimeSuccess(BillTimeResult billTimeResult) {
        // Old periods and staged beans are cleared before the new ones are taken, so stale headers
        // never reach the adapter.
        finishRefreshLoadMore(true);
        billTimeItemList.clear();
        billBeans.clear();
        timeList.clear();
        currentPageNumber = 1;//初始化到第1页

        if (billTimeResult.getResult() != null && billTimeResult.getResult().size() > 0) {
            showBillList();
            // The result's own list object becomes billTimeItemList, so a later onRefresh clears
            // that list.
            billTimeItemList = billTimeResult.getResult();

            for (BillTimeItem billTimeItem:billTimeItemList){
                timeList.add(billTimeItem.getTime());
            }

            currentTimeItemPos = 0;
            // A header bean for the period goes into billBeans ahead of its bills. It reaches the
            // adapter together with the first page in getBillSuccess.
            billBeans.add(new BillBean(billTimeItemList.get(currentTimeItemPos)));
            getBillWorker.getBill(billTimeItemList.get(currentTimeItemPos).getTime(), currentPageNumber,-1);
        } else {
            //without any data
            isNoMoreData = true;

            // With isNoMoreData set just above, later load-more calls end with no more data
            // instead of requesting.
            hideBillList("当前无账单记录");
        }
    }

    @Override
    public void getBillTimeFailed(String errorCode, String errorDisplay) {
        finishRefreshLoadMore(false);

        // A null message becomes the text null through the concatenation and is shown as the
        // reason. Periods and paging state are left untouched.
        hideBillList(errorDisplay + "");
    }

    /**
     * True only between a success that moved to the next period and the following response.
     * getBillFailed uses it to undo that move.
     */
    private boolean isToNextTime = false;

    @Override
    public void getBillSuccess(BillResult billResult, int currentTimeItemPos) {
        finishRefreshLoadMore(true);

        BillPage billPage = billResult.getResult();

        List<BillItem> billItemList = billPage.getList();

        // An empty or null item list adds no beans but still advances the page or period below.
        if (billItemList != null && billItemList.size() > 0) {

            //将数据转化成 BillBean
            for (BillItem billItem : billItemList) {
                billBeans.add(new BillBean(billItem));
            }
        }
        isToNextTime = false;
        // Example with periods A and B: if page 1 of A is not last, currentPageNumber becomes 2.
        // If page 2 of A is last, currentTimeItemPos moves to 1, 2 is saved in
        // pageNumberWhenGoToNextTime, currentPageNumber becomes 1 and B's header is staged. When
        // B's last page arrives, isNoMoreData becomes true.
        if (billPage.isLastPage()) {
            if (this.currentTimeItemPos < billTimeItemList.size() - 1) {//当前时间阶段不是最后一个，切换到下一时间阶段
                isToNextTime = true;
                this.currentTimeItemPos++;
                pageNumberWhenGoToNextTime=currentPageNumber;
                currentPageNumber = 1;

                //下一时间阶段的标题
                billBeans.add(new BillBean(billTimeItemList.get(this.currentTimeItemPos)));
            } else if (this.currentTimeItemPos == billTimeItemList.size() - 1) {//已是最后一个时间阶段
                isNoMoreData = true;//没有更多数据了
            }
        } else {//当前时间阶段还有更多数据，currentPageNumber++
            currentPageNumber++;
        }
        // Items and any next-period header reach the adapter together, and the buffer is emptied
        // so the next response starts from an empty billBeans.
        billAdapter.addAllNotify(billBeans);
        billBeans.clear();//数据添加到adapter后，将其clear
    }

    @Override
    public void getBillFailed(String errorCode, String errorDisplay) {
        finishRefreshLoadMore(false);

        // Continuing the example, a failed request for page 1 of B moves back to A and restores
        // page 2, so the next load-more asks for A again.
        if (isToNextTime) {//已切换到下一时间阶段，回退到上一时间阶段及其页码
            if (this.currentTimeItemPos >= 1)
                this.currentTimeItemPos--;
            else
                this.currentTimeItemPos = 0;

            this.currentPageNumber = pageNumberWhenGoToNextTime;

            isToNextTime=false;
        } else {//仍在当前时间阶段，页码不变
            // The page is kept, so the next load-more retries the same page; the clamp keeps it at
            // least 1.
            if (currentPageNumber < 1)
                currentPageNumber = 1;
        }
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
