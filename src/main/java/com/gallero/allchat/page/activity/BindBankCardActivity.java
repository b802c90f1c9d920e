/*
 * Screen for binding a bank card. The user enters a name and a card number, and CheckBankWorker
 * checks the card first. Only a card of type "DC" that is not already in the intent's list opens
 * CheckPwdActivity to collect the payment password. When that screen returns RESULT_OK,
 * onActivityResult sends the name, card number and password to BindBankCardWorker. On success, a
 * delayed runnable returns RESULT_OK and finishes, and onDestroy cancels it. The card number is
 * read from the field again at each step rather than stored, so an edit in between changes what
 * gets checked and bound.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.change.BankCardItem;
import com.gallero.allchat.bean.common.CheckBankResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.function.change.BindBankCardV2P;
import com.gallero.allchat.function.change.BindBankCardWorker;
import com.gallero.allchat.function.common.CheckBankV2P;
import com.gallero.allchat.function.common.CheckBankWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.util.KeyboardUtil;
import com.gallero.allchat.widget.CustomPopWindow;
import com.gallero.allchat.widget.LoadingUtilSimple;

import java.util.List;

/**
 * 绑定银行卡页面
 */

public class BindBankCardActivity extends BaseActivity
        implements BindBankCardV2P.IView, CheckBankV2P.IView{
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_card_no)
    EditText etCardNo;
    @InjectView(R.id.btn_next_step)
    Button btnNextStep;

    private BindBankCardWorker bindBankCardWorker;
    private Handler handler;
    private CustomPopWindow inputPasswordPopView;
    /**
     * Cards already bound, taken from the intent extra. It may be null, and isBindCard treats null
     * as an empty list.
     */
    private List<BankCardItem> bankCardItems;
    private CheckBankWorker checkBankWorker;

    /**
     * Request code that onActivityResult matches to recognise the result from the password screen.
     */
    private static final int REQUEST_CODE_CHECK_PAY_PWD = 100;

    /**
     * Posted after a successful bind with a delay of AppConstant.DELAY_MIDDLE. It returns
     * RESULT_OK and closes the screen. onDestroy removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    protected void initData() {
        super.initData();

        handler = new Handler();

        if(getIntent() != null) {
            bankCardItems = (List<BankCardItem>) getIntent().getSerializableExtra(
                    "INTENT_BANK_CARD_LIST_KEY");
        }

        addPresenter(bindBankCardWorker = new BindBankCardWorker());
        addPresenter(checkBankWorker = new CheckBankWorker());
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        tvTitle.setText("绑定银行卡");

        etName.setFocusable(true);
        etName.setFocusableInTouchMode(true);
        KeyboardUtil.openKeyboard(etName, this);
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
    public void bindBankCardSuccess(DefaultResult result) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("绑定银行卡成功");
        // Making the button unclickable prevents another submit while the delayed finish is
        // pending.
        btnNextStep.setClickable(false);
        handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
    }

    @Override
    public void bindBankCardFailed(String errorCode, String errorMsg) {
        LoadingUtilSimple.hidden();
        ToastUtil.show("" + errorMsg);
    }

    @Override
    public void tokenExpire() {

    }

    @OnClick({R.id.btn_back, R.id.btn_next_step})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next_step:
                String name = etName.getText().toString().trim();
                String cardNo = etCardNo.getText().toString().trim();

                // Inputs are trimmed first, so fields holding only spaces are rejected here.
                if(TextUtils.isEmpty(name)) {
                    ToastUtil.show("姓名不能为空");
                    return;
                }

                if(TextUtils.isEmpty(cardNo)) {
                    ToastUtil.show("银行卡号不能为空");
                    return;
                }

                // The indicator shown here is hidden in checkBankSuccess or checkBankFailed,
                // whichever callback arrives.
                LoadingUtilSimple.show();
                checkBankWorker.checkBank(true, cardNo);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void checkBankSuccess(CheckBankResult result) {
        LoadingUtilSimple.hidden();

        // Only the card type "DC" continues. Any other type gets the message that credit cards are
        // not supported.
        if(result.getCardType().equals("DC")) {
            // The duplicate check runs on the current text of the field after trimming, not on the
            // value that was sent to checkBank.
            if(!isBindCard(etCardNo.getText().toString().trim())) {
                // No extras are passed. The password comes back in the result intent instead.
                gotoActivityForResult(REQUEST_CODE_CHECK_PAY_PWD, CheckPwdActivity.class, null);
            } else {
                ToastUtil.show("该银行卡已绑定过");
            }
        } else {
            ToastUtil.show("不支持信用卡");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result returns here, so no bind request is sent without a
        // password.
        if(resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_CODE_CHECK_PAY_PWD:
                // INTENT_PWD_KEY carries the password that was entered on CheckPwdActivity.
                String password = data.getStringExtra("INTENT_PWD_KEY");
                LoadingUtilSimple.show();
                LoadingUtilSimple.show();
                // The name and card number are read from the fields again at this point, after the
                // password screen has closed.
                bindBankCardWorker.bindBankCard(etName.getText().toString().trim(),
                        "", etCardNo.getText().toString().trim(), password);
                break;
        }
    }

    @Override
    public void checkBankFailed(String errorCode, String errorMsg) {
        LoadingUtilSimple.hidden();
        // The server's message is not shown. Every failure displays the same invalid-card text.
        ToastUtil.show("无效银行卡");
    }

    /**
     * Matches on the card number only, by exact string equality with the trimmed input. A null or
     * empty list means the card is not bound.
     */
    private boolean isBindCard(String cardNo) {
        if(bankCardItems == null || bankCardItems.size() <= 0) return false;

        for(BankCardItem bankCardItem : bankCardItems) {
            if(bankCardItem.getCardNo().equals(cardNo)) {
                return true;
            }
        }

        return false;
    }
}
