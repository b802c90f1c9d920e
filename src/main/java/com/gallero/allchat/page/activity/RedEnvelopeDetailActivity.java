/*
 * Shows the details of one red envelope: who sent it, the amount the current user got, a status
 * line and the list of people who grabbed it. initData reads the envelope id, type, sender flag,
 * avatar and an optional preloaded detail from the intent. initComponent then sets up the list and
 * pull-to-refresh, and starts with a status check through checkRedEnvelopeWorker.
 * checkRedEnvelopeSuccess either renders the preloaded detail or requests it from
 * getRedEnvelopeDetailWorker, and initView fills the header, the status text and the list from the
 * two fields that these callbacks share.
 */
package com.gallero.allchat.page.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.LoadingUtil;
import com.library.base.util.ToastUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.red_envelope.CheckRedEnvelopeBean;
import com.gallero.allchat.bean.red_envelope.CheckRedEnvelopeResult;
import com.gallero.allchat.bean.red_envelope.GrabRedEnvelope;
import com.gallero.allchat.bean.red_envelope.GrabRedEnvelopeItem;
import com.gallero.allchat.bean.red_envelope.GrabRedEnvelopeResult;
import com.gallero.allchat.function.red_envelope.CheckRedEnvelopeV2P;
import com.gallero.allchat.function.red_envelope.CheckRedEnvelopeWorker;
import com.gallero.allchat.function.red_envelope.GetRedEnvelopeDetailV2P;
import com.gallero.allchat.function.red_envelope.GetRedEnvelopeDetailWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.ArithUtils;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.GlideUtilNormal;

/**
 * The results of both workers arrive through the two IView interfaces, and each success and
 * failure callback below belongs to one of them.
 */
public class RedEnvelopeDetailActivity extends BaseActivity implements GetRedEnvelopeDetailV2P.IView,
                                                                       CheckRedEnvelopeV2P.IView {
    /**
     * 下拉刷新
     */
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * 列表控件所在整个页面的容器
     */
    @InjectView(R.id.rl_container)
    RelativeLayout rlContainer;
    /**
     * 谁的红包
     */
    @InjectView(R.id.tv_from_who)
    TextView tvFromWho;
    /**
     * 头像
     */
    @InjectView(R.id.riv_header)
    ImageView rivHeader;
    /**
     * 红包金额
     */
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.tv_un_get)
    TextView tvUnGet;
    /**
     * 去钱包
     */
    @InjectView(R.id.tv_goto_wallet)
    TextView mTvGotoWallet;
    /**
     * 简介
     */
    @InjectView(R.id.tv_brief)
    TextView tvBrief;
    /**
     * 红包列表
     */
    @InjectView(R.id.rv_contacts)
    RecyclerView rvContacts;
    /**
     * 当拿不到详情时的占位控件
     */
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankContainer;
    /**
     * 占位原因
     */
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;
    /**
     * 红包详情拉去逻辑
     */
    private GetRedEnvelopeDetailWorker getRedEnvelopeDetailWorker;
    /**
     * 查询红包逻辑
     */
    private CheckRedEnvelopeWorker checkRedEnvelopeWorker;
    /**
     * 红包详情数据源
     */
    private GrabRedEnvelope grabRedEnvelope;
    /**
     * 检查红包数据源
     */
    private CheckRedEnvelopeBean checkRedEnvelopeBean;
    /**
     * 这个界面的方便控制的参数，是否是我的红包
     */
    private boolean isFromMe;
    /**
     * 红包id
     */
    private int redId;
    /**
     * 红包类型
     */
    private int redType;
    /**
     * 头部头像
     */
    private String avatar;
    /**
     * 列表适配器
     */
    private QuickAdapter<GrabRedEnvelopeItem> adapter =
            new QuickAdapter<GrabRedEnvelopeItem>(this, R.layout.item_red_envelope_people) {
                // Fills one row per grabber with the nickname, the time, the amount with 元
                // appended, and the avatar, passing the default head icon to GlideUtilNormal.
                @Override
                protected void convert(BaseAdapterHelper helper, GrabRedEnvelopeItem item) {
                    TextView textView = helper.getTextView(R.id.tv_luckiest);
                    // The empty-string prefix turns any value into text; a null nickname or time
                    // would appear as the word null.
                    helper.setText(R.id.tv_nick_name, "" + item.getNickname());
                    helper.setText(R.id.tv_time, "" + item.getCreateTime());
                    helper.setText(R.id.tv_money, ArithUtils.saveTwoDecimals(item.getAmount()) + "元");
                    GlideUtilNormal.loadPicture(item.getAvatar(), helper.getImageView(R.id.riv_avatar),
                            R.mipmap.icon_default_head);

                    // The luckiest badge applies only to redType 1. For example, redType 1 with
                    // lucky 1 shows it, while redType 1 with lucky 0, or any other redType, hides
                    // it. Both states are set explicitly because recycled rows keep the visibility
                    // of the item they showed before.
                    if (redType == 1) {
                        if (item.getLucky() == 1) {
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setVisibility(View.GONE);
                        }

                    } else {
                        textView.setVisibility(View.GONE);
                    }

                }
            };


    /**
     * Both ids are wired to this one method, so it branches on the clicked view's id; any other id
     * does nothing.
     */
    @OnClick({ R.id.btn_back, R.id.tv_goto_wallet })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goto_wallet://去钱包
                gotoActivityNotClose(MineChangeActivity.class, null);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * 页面布局
     */
    @Override
    protected int layoutId() {
        return R.layout.activity_group_red_envelope_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour can only be set from API 21 on, and the window must first be
        // flagged to draw the system bar background itself. Older versions keep their default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            //获取window对象
            Window window = getWindow();
            //添加该flag表示该window对应的view负责绘制系统的statusBar背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置statusBarColor颜色
            window.setStatusBarColor(getResources().getColor(R.color.colorRed));
        }
    }

    /**
     * 初始化一些数据
     */
    @Override
    protected void initData() {
        super.initData();
        // initComponent and the refresh listener call these workers, so both must be created
        // before either of them runs.
        addPresenter(getRedEnvelopeDetailWorker = new GetRedEnvelopeDetailWorker());//获取红包详情逻辑
        addPresenter(checkRedEnvelopeWorker = new CheckRedEnvelopeWorker());//查询红包逻辑
        if (null != getIntent()) {
            // When the caller passes the detail already, it is rendered as soon as the status
            // check returns, without another detail request.
            grabRedEnvelope = (GrabRedEnvelope) getIntent().getSerializableExtra("INTENT_RED_ENVELOPE_DETAIL_BEAN_KEY");//抢红包的红包详情实体类
            // Missing extras fall back to 0 and false. Without an id, redId stays 0, and no detail
            // fetch follows the check.
            redId = getIntent().getIntExtra("INTENT_RED_ENVELOPE_ID_KEY", 0);
            isFromMe = getIntent().getBooleanExtra("INTENT_IS_FROM_ME", false);
            redType = getIntent().getIntExtra("INTENT_RED_TYPE", 0);//红包的类型
            avatar = getIntent().getStringExtra("INTENT_AVATAR");
        }
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initComponent() {
        super.initComponent();
        // The header avatar comes only from the intent; without one, the ImageView keeps whatever
        // the layout gives it.
        if (!TextUtils.isEmpty(avatar)) {
            GlideUtilNormal.loadPicture(avatar, rivHeader, R.mipmap.icon_default_head);
        }
        /**
         * 列表
         */
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        rvContacts.setAdapter(adapter);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setColorSchemeResources(R.color.app_main_blue);
        // A pull refreshes only the detail; the status from the first check is kept and reused by
        // initView.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRedEnvelopeDetailWorker.getRedEnvelopeDetail(redId);
            }
        });
        // The loading dialog stays open through the check and, if needed, the detail request. Each
        // callback path below ends by hiding it.
        LoadingUtil.show();
        //拿详情之前，先去检查红包
        checkRedEnvelopeWorker.checkRedEnvelope(redId);
    }

    /**
     * 适配
     */
    private void initView() {
        // Runs after either success callback. With no detail yet there is nothing to render, so
        // the screen is left as it is.
        if (null == grabRedEnvelope) {
            return;
        }
        // The grabbed amount decides the header. Above zero, the amount and the wallet link are
        // shown; zero or less, for example 0, hides both.
        Double aDouble = Double.valueOf(grabRedEnvelope.getRobAmount());
        tvFromWho.setText(grabRedEnvelope.getNickname() + "的红包");
        if (aDouble > 0) {
            tvMoney.setText(ArithUtils.saveTwoDecimals(grabRedEnvelope.getRobAmount()) + "元");
            tvMoney.setVisibility(View.VISIBLE);
            mTvGotoWallet.setVisibility(View.VISIBLE);
        } else {
            tvMoney.setVisibility(View.GONE);
            mTvGotoWallet.setVisibility(View.GONE);
        }


        // The status line needs the check result; if no check has succeeded, tvBrief keeps its
        // previous text. For the user's own envelope, isRed "0" means it has been taken.
        if (isFromMe && null != checkRedEnvelopeBean) {//从聊天界面是我的
            //已被对方领取
            if (checkRedEnvelopeBean.getIsRed().equals("0")) {
                // A single share states the whole amount and whether it was taken. Multi-share
                // envelopes use text_grab_red_envelope_result: for example, a list of 2 grabbers,
                // 5 shares, 3.5 grabbed and 10 in total fill it with "2", "5" and the two
                // formatted sums.
                if (grabRedEnvelope.getNumber() == 1) {
                    tvBrief.setText("红包金额" + ArithUtils.saveTwoDecimals(grabRedEnvelope.getAmount()) + "元,已被对方领取");
                } else {
                    if (aDouble > 0) {
                        tvBrief.setText(getString(R.string.text_grab_red_envelope_result,
                                "" + grabRedEnvelope.getList().size(),
                                "" + grabRedEnvelope.getNumber(),
                                ArithUtils.saveTwoDecimals(grabRedEnvelope.getRobSumAmount()),
                                ArithUtils.saveTwoDecimals(grabRedEnvelope.getAmount())));
                    } else {
                        tvBrief.setText(getString(R.string.text_grab_red_envelope_result,
                                "" + grabRedEnvelope.getList().size(),
                                "" + grabRedEnvelope.getNumber(),
                                ArithUtils.saveTwoDecimals(grabRedEnvelope.getRobSumAmount()),
                                ArithUtils.saveTwoDecimals(grabRedEnvelope.getAmount())));
                    }

                }
            } else {
                if (grabRedEnvelope.getNumber() == 1) {
                    tvBrief.setText("红包金额" + ArithUtils.saveTwoDecimals(grabRedEnvelope.getAmount()) + "元,等待领取");
                } else {
                    tvBrief.setText(getString(R.string.text_grab_red_envelope_result,
                            "" + grabRedEnvelope.getList().size(),
                            "" + grabRedEnvelope.getNumber(),
                            ArithUtils.saveTwoDecimals(grabRedEnvelope.getRobSumAmount()),
                            ArithUtils.saveTwoDecimals(grabRedEnvelope.getAmount())));
                }
            }
        } else if (!isFromMe && null != checkRedEnvelopeBean) {
            // For an envelope from someone else, a single share shows only 已领取 when isRed is "0"
            // and 未领取 otherwise, with no amounts. Multi-share envelopes use the same formatted
            // summary.
            if (checkRedEnvelopeBean.getIsRed().equals("0")) {
                if (grabRedEnvelope.getNumber() == 1) {
                    tvBrief.setText("已领取");
                } else {
                    if (aDouble > 0) {
                        tvBrief.setText(getString(R.string.text_grab_red_envelope_result,
                                "" + grabRedEnvelope.getList().size(),
                                "" + grabRedEnvelope.getNumber(),
                                ArithUtils.saveTwoDecimals(grabRedEnvelope.getRobSumAmount()),
                                ArithUtils.saveTwoDecimals(grabRedEnvelope.getAmount())));

                    } else {
                        tvBrief.setText(getString(R.string.text_grab_red_envelope_result,
                                "" + grabRedEnvelope.getList().size(),
                                "" + grabRedEnvelope.getNumber(),
                                ArithUtils.saveTwoDecimals(grabRedEnvelope.getRobSumAmount()),
                                ArithUtils.saveTwoDecimals(grabRedEnvelope.getAmount())));
                    }


                }
            } else {
                if (grabRedEnvelope.getNumber() == 1) {
                    tvBrief.setText("未领取");
                } else {
                    tvBrief.setText(getString(R.string.text_grab_red_envelope_result,
                            "" + grabRedEnvelope.getList().size(),
                            "" + grabRedEnvelope.getNumber(),
                            ArithUtils.saveTwoDecimals(grabRedEnvelope.getRobSumAmount()),
                            ArithUtils.saveTwoDecimals(grabRedEnvelope.getAmount())));
                }
            }
        }

        // The list is replaced only when the detail carries grabbers, so a null or empty list
        // leaves the rows from an earlier load on screen.
        if (null != grabRedEnvelope.getList() && grabRedEnvelope.getList().size() > 0) {
            adapter.replaceAll(grabRedEnvelope.getList());
        }
    }


    /**
     * 初始化监听器
     */
    @Override
    protected void initListener() {
        super.initListener();

    }

    /**
     * 显示详情
     */
    private void showDetail() {
        // Shows the detail container and hides the placeholder; showBlank does the reverse.
        rlContainer.setVisibility(View.VISIBLE);
        llBlankContainer.setVisibility(View.GONE);
    }

    /**
     * 显示空布局
     */
    private void showBlank(String text) {
        rlContainer.setVisibility(View.GONE);
        llBlankContainer.setVisibility(View.VISIBLE);
        // A null or empty reason keeps the text already shown in tvBlankReason.
        if (!TextUtils.isEmpty(text)) {
            tvBlankReason.setText(text);
        }
    }

    /**
     * The workers' loading hooks do nothing here. The LoadingUtil dialog opened in initComponent
     * is closed in the result callbacks instead.
     */
    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void getRedEnvelopeDetailSuccess(GrabRedEnvelopeResult bean, int requestCode) {
        // This callback answers both the first load and a pull, so it ends the dialog and the
        // refresh spinner together.
        LoadingUtil.hidden();
        refreshLayout.setRefreshing(false);
        // The fetched detail replaces any earlier one, including one passed in the intent; a null
        // result makes initView return without changes.
        grabRedEnvelope = bean.getResult();
        initView();
    }

    @Override
    public void getRedEnvelopeDetailFailed(String code, String msg, int requestCode) {
        // On failure the old detail stays on screen. Concatenating with an empty string hands
        // ToastUtil a String even when msg is null.
        LoadingUtil.hidden();
        refreshLayout.setRefreshing(false);
        ToastUtil.show(msg + "");
    }

    @Override
    public void tokenExpire() {
        // Token expiry reported by either worker is handled the same way, through AuthUtil.
        AuthUtil.tokenExpire();//token失效
    }

    /**
     * 查询过后的红包，不一定是抢过的
     *
     * @param bean
     */
    @Override
    public void checkRedEnvelopeSuccess(CheckRedEnvelopeResult bean, int requestCode) {
        // The status is stored first because initView reads it for the brief text, both here and
        // after a later detail fetch.
        checkRedEnvelopeBean = bean.getResult();
        // A detail passed in the intent is rendered at once. Otherwise a positive id starts the
        // detail request, and the dialog stays up until it answers. With no id, for example redId
        // 0 from a missing extra, the dialog is simply closed.
        if (null != grabRedEnvelope) {
            LoadingUtil.hidden();
            initView();
        } else if (redId > 0) {
            getRedEnvelopeDetailWorker.getRedEnvelopeDetail(redId);
        } else {
            LoadingUtil.hidden();
        }
    }

    @Override
    public void checkRedEnvelopeFailed(String code, String msg, int requestCode) {
        // A failed check stops the flow: no detail is fetched, and even a detail passed in the
        // intent is not rendered.
        LoadingUtil.hidden();
        ToastUtil.show(msg + "");
    }
}
