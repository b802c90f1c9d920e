/*
 * Shows the user's wallet: balance, score, whether a bank card and an Alipay account are bound,
 * and optional VIP and share entries, and routes each tap to a follow-up screen. initData loads
 * the cached UserBean from Hawk and fires six worker requests. Their success and failure callbacks
 * set the shared state (userBean, payStatus, isBindCard, isBindAlipay, jumpVipItem) and update the
 * views. onViewClick reads that state to gate withdrawal and account actions behind a pay
 * password, real-name authentication and a bound account, launching setup screens for result.
 * onActivityResult and the EventBus handlers then patch that state locally, while a withdrawal
 * event triggers a fresh user-info fetch.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.change.AlipayAccountListResult;
import com.gallero.allchat.bean.change.BankCardListResult;
import com.gallero.allchat.bean.change.OutputMoneySettingResult;
import com.gallero.allchat.bean.other.JumpItem;
import com.gallero.allchat.bean.other.JumpResult;
import com.gallero.allchat.bean.other.VipJumpResult;
import com.gallero.allchat.bean.user.UserInfoResult;
import com.gallero.allchat.event.DeleteAlipayAccountEvent;
import com.gallero.allchat.event.GetRealNameEvent;
import com.gallero.allchat.event.InputMoneyEvent;
import com.gallero.allchat.event.OutputMoneyEvent;
import com.gallero.allchat.function.change.AlipayAccountListV2P;
import com.gallero.allchat.function.change.AlipayAccountListWorker;
import com.gallero.allchat.function.change.GetBankCardListV2P;
import com.gallero.allchat.function.change.GetBankCardListWorker;
import com.gallero.allchat.function.change.OutputMoneySettingV2P;
import com.gallero.allchat.function.change.OutputMoneySettingWorker;
import com.gallero.allchat.function.other.JumpUrlV2P;
import com.gallero.allchat.function.other.JumpUrlWorker;
import com.gallero.allchat.function.other.VipUrlV2P;
import com.gallero.allchat.function.other.VipUrlWorker;
import com.gallero.allchat.function.user.GetUserInfoV2P;
import com.gallero.allchat.function.user.GetUserInfoWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.BindAlipayDialog;
import com.gallero.allchat.page.dialog.BindBankCardDialog;
import com.gallero.allchat.page.dialog.CertDialog;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.util.ArithUtils;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.widget.CustomPopWindow;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineChangeActivity extends BaseActivity implements GetUserInfoV2P.IView,
    GetBankCardListV2P.IView,
    OutputMoneySettingV2P.IView,
    AlipayAccountListV2P.IView,
    VipUrlV2P.IView,
    JumpUrlV2P.IView{

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_balance)
    TextView tvBalance;
    @InjectView(R.id.tv_alipay)
    TextView tvAlipay;
    @InjectView(R.id.tv_bank_card)
    TextView tvBankCard;
    @InjectView(R.id.tv_vip)
    TextView tvVip;
    @InjectView(R.id.tv_vip_name)
    TextView tvVipName;
    @InjectView(R.id.tv_share)
    TextView tvShare;
    @InjectView(R.id.rl_share)
    RelativeLayout rlShare;
    @InjectView(R.id.rl_vip)
    RelativeLayout rlVip;
    private UserBean userBean;
    /**
     * Pay password state from the last user-info fetch. -1 means unknown (not yet loaded, or the
     * fetch failed), 1 means set, and any other value sends the user to SetPayPwdActivity; see
     * isSetPayPassword.
     */
    private int payStatus = -1;
    private GetUserInfoWorker getUserInfoWorker;
    /**
     * Request codes passed to gotoActivityForResult. onActivityResult matches on them, so each
     * must stay distinct from the others.
     */
    private static final int REQUEST_BIND_BANK_CARD = 100;
    private static final int REQUEST_CERT_CODE = 101;
    private static final int REQUEST_CODE_SET_PAY_PWD = 200;
    private static final int REQUEST_BUY_VIP = 300;
    private static final int REQUEST_BIND_ALIPAY_ACCOUNT = 104;
    /**
     * Both flags start false and are set by the list callbacks, onActivityResult and the delete
     * event. A tap that lands before the lists load treats the account as unbound and offers the
     * bind dialog.
     */
    private boolean isBindCard = false;
    private boolean isBindAlipay = false;
    private GetBankCardListWorker getBankCardListWorker;
    private CustomPopWindow chooseOutputWayPopView;
    private OutputMoneySettingWorker outputMoneySettingWorker;
    private AlipayAccountListWorker alipayAccountListWorker;
    private VipUrlWorker vipUrlWorker;
    /**
     * VIP entry from getVipUrlSuccess. It stays null until that succeeds, and while it is null a
     * tap on rl_vip re-requests it instead of opening the page.
     */
    private JumpItem jumpVipItem;
    private JumpUrlWorker jumpUrlWorker;

    @Override
    protected int layoutId() {
        return R.layout.activity_mine_change;
    }

    /**
     * Clears the Alipay bind state after an account is deleted elsewhere. The next withdrawal or
     * Alipay tap then shows the bind dialog instead of opening the account screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAlipayAccountEvent(DeleteAlipayAccountEvent event){
        isBindAlipay = false;
        tvAlipay.setText(getString(R.string.text_un_bind));
    }

    /**
     * Marks the in-memory user as authenticated (existAuth 1) and stores the delivered real name,
     * which unlocks the authenticated branches of onViewClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRealNameEvent(GetRealNameEvent event){
        userBean.setRealName(event.getRealName());
        userBean.setExistAuth(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inputMoneyEvent(InputMoneyEvent event){
        userBean.setBalance(ArithUtils.add(userBean.getBalance(),event.getAmount()));
        tvBalance.setText("￥"+ArithUtils.formatDoubleTostr(userBean.getBalance()));
    }

    /**
     * A withdrawal is not subtracted locally. The user info is refetched instead, and
     * getUserInfoSuccess redraws balance and score from the server values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void outputMoneyEvent(OutputMoneyEvent event){
        getUserInfoWorker.getUserInfo();
    }

    @OnClick({R.id.btn_back,R.id.btn_menu,R.id.rl_red_envelope_records,R.id.btn_input_money,R.id.btn_output_money,R.id.rl_bill,R.id.rl_bank_cards,R.id.rl_alipay,R.id.rl_share,R.id.rl_vip})

    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_menu:
                gotoActivityNotClose(PayCenterActivity.class,null);
                break;
            case R.id.rl_red_envelope_records://红包记录
                gotoActivityNotClose(EnvelopeRecordsActivity.class,null);
                break;
            case R.id.btn_input_money://充值
                gotoActivityNotClose(InputMoneyActivity.class,null);
                break;
            case R.id.btn_output_money://提现
                // Withdrawal passes three gates in order. First the pay password must be set, and
                // isSetPayPassword may itself open the setup screen. Then existAuth must be 1, and
                // then an Alipay account must be bound. Failing a gate shows the matching dialog
                // or toast and stops. An existAuth value outside 0 to 3 matches no case, so
                // nothing happens.
                if(isSetPayPassword()) {
                    switch (userBean.getExistAuth()) {
                        case 0://未实名认证
                            showToCert();
                            break;
                        case 1://已实名认证
                            if (isBindAlipay) {
                                gotoActivityNotClose(AlipayOutputActivity.class,null);
                            } else {
                                showToBindAlipay();
                            }
                            break;
                        case 2://实名认证审核中
                            ToastUtil.show("实名认证审核中，请等待审核通过");
                            break;
                        case 3://实名认证审核失败
                            ToastUtil.show("实名认证未通过，请联系客服");
                            break;
                    }
                }
                break;
            case R.id.rl_bill://账单记录
                gotoActivityNotClose(BillActivity.class,null);
                break;
            case R.id.rl_bank_cards://银行卡
                // Bank cards need only the pay password gate, not real-name authentication.
                if(isSetPayPassword()) {
                    if (isBindCard) {
                        gotoActivityNotClose(BankCardsActivity.class,null);
                    } else {
                        showToBindBankCard();
                    }
                }
                break;
            case R.id.rl_alipay://支付宝账户
                // Uses the same authentication switch as withdrawal but skips the pay password
                // check. When an account is bound, it opens the account screen instead of the
                // withdrawal screen.
                switch (userBean.getExistAuth()){
                    case 0://未实名认证
                        showToCert();
                        break;
                    case 1://已实名认证
                        if (isBindAlipay) {
                            gotoActivityNotClose(AlipayAccountActivity.class,null);
                        } else {
                            showToBindAlipay();
                        }
                        break;
                    case 2://实名认证审核中
                        ToastUtil.show("实名认证审核中，请等待审核通过");
                        break;
                    case 3://实名认证审核失败
                        ToastUtil.show("实名认证未通过，请联系客服");
                        break;
                }
                break;
            case R.id.rl_share:
                gotoActivityNotClose(MineAwardActivity.class,null);
                break;
            case R.id.rl_vip:
                // Opens the VIP page in WebViewActivity, passing the item under
                // INTENT_JUMP_ITEM_BEAN_KEY. If the item never loaded, this tap only starts a new
                // fetch, and the user must tap again once it arrives.
                if(jumpVipItem != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("INTENT_JUMP_ITEM_BEAN_KEY", jumpVipItem);
                    gotoActivityNotClose(WebViewActivity.class, bundle);
                }else{
                    vipUrlWorker.getVipUrl();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK change nothing. For RESULT_OK, the request code decides
        // which piece of local state to advance.
        if(resultCode != RESULT_OK)return;
        if(requestCode == REQUEST_CODE_SET_PAY_PWD){
            payStatus = 1;
        }else if(requestCode == REQUEST_BIND_BANK_CARD){
            isBindCard = true;
            tvBankCard.setText(getString(R.string.text_bind));
        }else if(requestCode == REQUEST_CERT_CODE){
            // A submitted certification becomes existAuth 2 (under review). The next gated tap
            // therefore shows the review toast instead of the certification dialog.
            userBean.setExistAuth(2);
        }else if(requestCode == REQUEST_BUY_VIP){
            // Type 1 is a nonzero type, which initComponent also labels as VIP opened.
            userBean.setType(1);
            tvVip.setText("已开通");
        }else if(requestCode == REQUEST_BIND_ALIPAY_ACCOUNT){
            isBindAlipay = true;
            tvAlipay.setText(getString(R.string.text_bind));
        }
    }

    /**
     * Returns true only when payStatus is 1. With -1 it shows a toast saying the data failed to
     * load and asks the user to reopen the page. With any other value, for example 0, it starts
     * SetPayPwdActivity for REQUEST_CODE_SET_PAY_PWD and returns false. The caller's action then
     * runs only on a later tap, after onActivityResult has set payStatus to 1.
     */
    private boolean isSetPayPassword(){
        if(payStatus == -1){
            ToastUtil.show(getString(R.string.text_tip_get_data_failed_please_open_this_page_again));
            return false;
        }
        if(payStatus == 1){
            return true;
        }

        gotoActivityForResult(REQUEST_CODE_SET_PAY_PWD,SetPayPwdActivity.class,null);

        return false;
    }


    /**
     * Asks before binding a card. Only the positive button launches BindBankCardActivity for
     * REQUEST_BIND_BANK_CARD; the negative callback does nothing.
     */
    private void showToBindBankCard() {
        final BindBankCardDialog.Builder dialogBuilder = new BindBankCardDialog.Builder();

        dialogBuilder.setDialogButtonClickListener(new BindBankCardDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle bundle) {
                gotoActivityForResult(REQUEST_BIND_BANK_CARD, BindBankCardActivity.class,null);
            }

            @Override
            public void onNegativeClick(View v, Bundle bundle) {

            }
        });

        BindBankCardDialog dialog = dialogBuilder.build();
        dialog.show(getSupportFragmentManager(), "bindBankCard_dialog");
    }

    /**
     * Same pattern as the card dialog. A positive choice starts BindAlipayAccountActivity, and its
     * OK result marks Alipay as bound.
     */
    private void showToBindAlipay() {
        final BindAlipayDialog.Builder dialogBuilder = new BindAlipayDialog.Builder();

        dialogBuilder.setDialogButtonClickListener(new BindAlipayDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle bundle) {
                gotoActivityForResult(REQUEST_BIND_ALIPAY_ACCOUNT, BindAlipayAccountActivity.class,null);
            }

            @Override
            public void onNegativeClick(View v, Bundle bundle) {

            }
        });

        BindAlipayDialog dialog = dialogBuilder.build();
        dialog.show(getSupportFragmentManager(), "bindAlipay_dialog");
    }

    /**
     * A positive choice launches CertificationActivity for REQUEST_CERT_CODE, and its OK result
     * marks authentication as under review.
     */
    private void showToCert() {
        final CertDialog.Builder dialogBuilder = new CertDialog.Builder();

        dialogBuilder.setDialogButtonClickListener(new CertDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle bundle) {
                gotoActivityForResult(REQUEST_CERT_CODE, CertificationActivity.class,null);
            }

            @Override
            public void onNegativeClick(View v, Bundle bundle) {

            }
        });

        CertDialog certDialog = dialogBuilder.build();
        certDialog.show(getSupportFragmentManager(), "cert_dialog");
    }

    @Override
    protected void initData() {
        // userBean comes from the Hawk cache under LOCAL_USER_BEAN_KEY, and the later handlers
        // read it directly. Each worker is registered with addPresenter before its first request,
        // and all six requests are fired together.
        super.initData();
        userBean = (UserBean) Hawk.get("LOCAL_USER_BEAN_KEY");
        addPresenter(getUserInfoWorker = new GetUserInfoWorker());
        addPresenter(getBankCardListWorker = new GetBankCardListWorker());
        addPresenter(outputMoneySettingWorker = new OutputMoneySettingWorker());
        addPresenter(alipayAccountListWorker = new AlipayAccountListWorker());
        addPresenter(vipUrlWorker = new VipUrlWorker());
        addPresenter(jumpUrlWorker = new JumpUrlWorker());
        getUserInfoWorker.getUserInfo();
        getBankCardListWorker.getBankCardList();
        alipayAccountListWorker.getAlipayAccountList();
        outputMoneySettingWorker.getOutputMoneySetting();
        vipUrlWorker.getVipUrl();
        jumpUrlWorker.getJumpUrl();

    }

    @Override
    protected void initComponent() {
        // Registering with EventBus lets the @Subscribe handlers above receive events. The VIP
        // label reads type 0 as not opened and any other value as opened.
        registerEventBus();
        super.initComponent();
        tvTitle.setText("零钱");
        tvVip.setText(userBean.getType() == 0 ? "未开通":"已开通");
    }

    @Override
    protected void initListener() {
        super.initListener();
    }


    @Override
    public void startLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void getUserInfoSuccess(UserInfoResult result) {
        // The cached bean is rewritten and saved back to Hawk only when balance, score, existAuth
        // or type differs from the server. For example, a server balance of 50 against a cached 45
        // overwrites all four fields and persists them. payStatus is taken whenever a result is
        // present, and the labels are redrawn from the bean either way.
        if(result.getResult() != null &&
            (result.getResult().getBalance() != userBean.getBalance() ||
                    result.getResult().getScore() != userBean.getScore() ||
                    result.getResult().getExistAuth() != userBean.getExistAuth() ||
                    result.getResult().getType() != userBean.getType())){
            userBean.setBalance(result.getResult().getBalance());
            userBean.setScore(result.getResult().getScore());
            userBean.setExistAuth(result.getResult().getExistAuth());
            userBean.setType(result.getResult().getType());
            Hawk.put("LOCAL_USER_BEAN_KEY",userBean);
        }
        if(result.getResult() != null){
            payStatus = result.getResult().getPayStatus();
        }
        tvShare.setText(userBean.getScore()+"分");
        tvBalance.setText("￥"+ArithUtils.formatDoubleTostr(userBean.getBalance()));
    }

    @Override
    public void getUserInfoFailed(String code, String msg) {
        if(userBean != null){
            tvShare.setText(userBean.getScore()+"分");
            tvBalance.setText("￥"+ArithUtils.formatDoubleTostr(userBean.getBalance()));
        }
        // Resetting to -1 makes isSetPayPassword refuse pay-gated actions with a reload hint
        // rather than act on an old value. The cached balance and score are still shown when a
        // bean exists.
        payStatus = -1;
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    @Override
    public void getAlipayAccountListSuccess(AlipayAccountListResult result) {
        // A non-empty account list counts as bound, and a null or empty list counts as unbound.
        // The failure callback below leaves the previous flag and label untouched.
        if(result.getResult() != null && result.getResult().size() > 0){
            tvAlipay.setText(getString(R.string.text_bind));
            isBindAlipay = true;
        }else{
            tvAlipay.setText(getString(R.string.text_un_bind));
            isBindAlipay = false;
        }
    }

    @Override
    public void getAlipayAccountListFailed(String code, String msg) {

    }

    @Override
    public void getBankCardListSuccess(BankCardListResult result) {
        // Same rule as the Alipay list: at least one card means bound. A failed fetch keeps
        // whatever state was there before.
        if(result.getResult() != null && result.getResult().size() > 0){
            tvBankCard.setText(getString(R.string.text_bind));
            isBindCard = true;
        }else{
            tvBankCard.setText(getString(R.string.text_un_bind));
            isBindCard = false;
        }
    }

    @Override
    public void getBankCardListFailed(String code, String msg) {

    }

    /**
     * Builds a full-screen popup that offers bank or Alipay withdrawal, anchored at the top-left
     * of ll_container. Bank withdrawal opens OutputMoneyActivity when a card is bound, and
     * otherwise starts card binding for result. Each choice dismisses the popup after navigating,
     * and rl_container is wired like rl_cancel, so tapping it only dismisses.
     */
    private void initChooseOutputWay() {
        View chooseView = LayoutInflater.from(this).inflate(R.layout.pop_choose_output_money_way, null);

        final RelativeLayout rlContainer = (RelativeLayout) chooseView.findViewById(R.id.rl_container);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_bank:
                        if (isBindCard) {
                            gotoActivityNotClose(OutputMoneyActivity.class,null);
                        } else {
                            gotoActivityForResult(REQUEST_BIND_BANK_CARD,BindBankCardActivity.class,null);
                        }
                        // The popup field is assigned from showAtLocation's return only after the
                        // listeners are wired, hence the null checks before dismissing.
                        if(chooseOutputWayPopView != null){
                            chooseOutputWayPopView.dissmiss();
                        }
                        break;
                    case R.id.rl_alipay:
                        gotoActivityNotClose(AlipayOutputActivity.class,null);
                        if(chooseOutputWayPopView != null){
                            chooseOutputWayPopView.dissmiss();
                        }
                        break;
                    case R.id.rl_cancel:
                    case R.id.rl_container:
                        if(chooseOutputWayPopView != null){
                            chooseOutputWayPopView.dissmiss();
                        }
                        break;
                }
            }
        };

        chooseView.findViewById(R.id.rl_bank).setOnClickListener(onClickListener);
        chooseView.findViewById(R.id.rl_alipay).setOnClickListener(onClickListener);
        chooseView.findViewById(R.id.rl_cancel).setOnClickListener(onClickListener);
        rlContainer.setOnClickListener(onClickListener);

        chooseOutputWayPopView = new CustomPopWindow.PopupWindowBuilder(this).setView(chooseView).size(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT).create()
                .showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void getOutputMoneySettingSuccess(OutputMoneySettingResult result) {
        // Stores the withdrawal settings in the UserMessageManage singleton; nothing on this page
        // reads them back.
        UserMessageManage.getInstance().setOutputMoneySettings(result.getResult());
    }

    @Override
    public void getOutputMoneySettingFailed(String code, String msg) {

    }

    @Override
    public void getVipUrlSuccess(VipJumpResult result) {
        // The item is kept even when the row is hidden, but the row is shown only for a non-null
        // item with status 1. On failure the row keeps whatever visibility it already had.
        jumpVipItem = result.getResult();
        if(jumpVipItem != null && jumpVipItem.getStatus() == 1){
            rlVip.setVisibility(View.VISIBLE);
            tvVipName.setText(""+jumpVipItem.getName());
        }else{
            rlVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void getVipUrlFailed(String code, String msg) {

    }

    @Override
    public void getJumpUrlSuccess(JumpResult result) {
        // The share row becomes visible as soon as an item of type 9 with status 1 is found. A
        // null or empty list hides the row, while a non-empty list without such an item leaves its
        // visibility as it was.
        if(result != null && result.getResult() != null && result.getResult().size() > 0){
            List<JumpItem> jumpList = result.getResult();
            if(jumpList.size() <= 0){
                rlShare.setVisibility(View.GONE);
            }
            for(JumpItem jumpItem:jumpList){
                if(jumpItem.getType() == 9 && jumpItem.getStatus() == 1){
                    rlShare.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }else{
            rlShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void getJumpUrlFailed(String code, String msg) {
        // A failed fetch hides the share row, so the entry appears only after a successful check.
        rlShare.setVisibility(View.GONE);
    }
}
