/*
 * Withdrawal screen: the user picks a bank card, types an amount, confirms it against the balance
 * and a tiered fee, enters a pay password, and the request is sent. initData reads the cached user
 * and registers three workers, whose results come back through the IView callbacks implemented
 * here. The card list is requested as the screen starts and its first card becomes the default
 * choice. Fee tiers are cached in the UserMessageManage singleton and fetched on demand; when they
 * arrive the fee table opens. A successful withdrawal posts an event, locks the button and closes
 * the screen after a delay.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.auth.UserBean;
import com.gallero.allchat.bean.change.BankCardItem;
import com.gallero.allchat.bean.change.BankCardListResult;
import com.gallero.allchat.bean.change.OutputMoneySetting;
import com.gallero.allchat.bean.change.OutputMoneySettingResult;
import com.gallero.allchat.configuration.AppConstant;
import com.gallero.allchat.event.OutputMoneyEvent;
import com.gallero.allchat.function.change.GetBankCardListV2P;
import com.gallero.allchat.function.change.GetBankCardListWorker;
import com.gallero.allchat.function.change.OutputMoneySettingV2P;
import com.gallero.allchat.function.change.OutputMoneySettingWorker;
import com.gallero.allchat.function.change.OutputMoneyV2P;
import com.gallero.allchat.function.change.OutputMoneyWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.single.UserMessageManage;
import com.gallero.allchat.util.ArithUtils;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.util.KeyboardUtil;
import com.gallero.allchat.util.LimitInputHelper;
import com.gallero.allchat.widget.CustomPopWindow;
import com.gallero.allchat.widget.InputPwdView;
import com.gallero.allchat.widget.LoadingUtilSimple;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现
 */
public class OutputMoneyActivity extends BaseActivity implements
		OutputMoneyV2P.IView,
		GetBankCardListV2P.IView,
		OutputMoneySettingV2P.IView {

	/**
	 * 校验支付密码请求码
	 */
	private static final int REQUEST_CODE_CHECK_PAY_PWD = 100;

	@InjectView(R.id.tv_title)
	TextView tvTitle;

	@InjectView(R.id.tv_bank_card)
	TextView tvBankCard;

	@InjectView(R.id.et_output_money)
	EditText etOutputMoney;

	@InjectView(R.id.btn_output_money)
	Button btnOutputMoney;

	@InjectView(R.id.tv_cost)
	TextView tvCost;

	@InjectView(R.id.tv_tip)
	TextView tvTip;

	private List<BankCardItem> bankCardItems = new ArrayList<>();

	private OutputMoneyWorker outputMoneyWorker;
	private GetBankCardListWorker getBankCardListWorker;
	private OutputMoneySettingWorker outputMoneySettingWorker;

	private CustomPopWindow chooseBankPopView;
	private CustomPopWindow costDetailPopView;

	private UserBean userBean;

	private BankCardItem chooseBankCardItem = null;

	private Handler handler;

	@InjectView(R.id.tv_tip_minimum_money)
	TextView tvTipMinimumMoney;

	@Override
	protected int layoutId() {
		return R.layout.activity_output_money;
	}

	@OnClick({R.id.btn_output_money, R.id.btn_back, R.id.tv_bank_card, R.id.tv_tip})
	public void onViewClick(View view) {

		// One handler serves every clickable view bound by the injector, so each case is chosen by
		// view id.
		switch (view.getId()) {
			// 返回
			case R.id.btn_back:
				finish();
				break;

			// 提现
			case R.id.btn_output_money:

				String moneyText = etOutputMoney.getText().toString();

				// The checks run in this order and stop at the first failure: card chosen, amount
				// entered, amount not above the cached balance, amount above zero, then a fee tier
				// found.
				if (chooseBankCardItem == null) {
					ToastUtil.show("未选择银行卡");
					return;
				}

				if (TextUtils.isEmpty(moneyText)) {
					ToastUtil.show("请输入提现金额");
					return;
				}

				if (Double.valueOf(moneyText) > userBean.getBalance()) {
					ToastUtil.show("可提现金额为:" + userBean.getBalance() + "元");
					return;
				}

				if (Double.valueOf(moneyText) <= 0) {
					ToastUtil.show("提现金额不能为0");
					return;
				}

				// Above 100 the fee comes from the tiers: unloaded tiers are fetched first (their
				// table opens when they arrive), and an amount above every tier is refused as the
				// server refuses it, instead of showing the 1 yuan floor as its fee.
				if (getCost(Double.valueOf(moneyText)) < 0) {
					if (UserMessageManage.getInstance().getOutputMoneySettings().size() > 0) {
						ToastUtil.show("超出单笔提现上限");
					} else {
						ToastUtil.show("手续费获取中，请稍后再试");
						outputMoneySettingWorker.getOutputMoneySetting();
					}
					return;
				}

				// This is reached only once getCost has returned a non-negative value, and
				// initPayPwd computes its fee from that same value.
				initPayPwd();
				break;

			// 选择银行卡
			case R.id.tv_bank_card:
				// The picker opens only after getBankCardListSuccess has filled the list, so a tap
				// made before that does nothing.
				if (bankCardItems.size() > 0) {
					initChooseBank();
				}
				break;

			// 手续费详情
			case R.id.tv_tip:

				// If tiers are already cached the table opens straight away; otherwise they are
				// fetched, and getOutputMoneySettingSuccess opens the table when they arrive.
				if (UserMessageManage.getInstance().getOutputMoneySettings().size() > 0) {
					initCostDetail();
				} else {
					outputMoneySettingWorker.getOutputMoneySetting();
				}

				break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_OK) {
			return;
		}

		// A password returned under request code 100 submits the same withdrawal as the popup's
		// completion listener, reading the amount and card again at that moment.
		switch (requestCode) {
			case REQUEST_CODE_CHECK_PAY_PWD:
				String pwd = data.getStringExtra("INTENT_PWD_KEY");
				LoadingUtilSimple.show();
				outputMoneyWorker.outputMoney(
						Double.valueOf(etOutputMoney.getText().toString().trim()),
						chooseBankCardItem.getName(),
						chooseBankCardItem.getCardNo(),
						pwd,
						chooseBankCardItem.getId(),
						1);
				break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// The cached user supplies the balance used by the withdraw checks; it is read once here
		// and not refreshed on this screen.
		userBean = Hawk.get("LOCAL_USER_BEAN_KEY");
		handler = new Handler();
		outputMoneyWorker = new OutputMoneyWorker();
		// Each worker is registered with the base activity and reports back through the matching
		// IView methods of this class.
		addPresenter(outputMoneyWorker);
		getBankCardListWorker = new GetBankCardListWorker();
		addPresenter(getBankCardListWorker);
		outputMoneySettingWorker = new OutputMoneySettingWorker();
		addPresenter(outputMoneySettingWorker);
	}

	@Override
	protected void initComponent() {
		super.initComponent();

		tvTitle.setText("零钱提现");
		tvTip.setText(Html.fromHtml("<font color='#F25E4C'><font color='#F25E4C'>温馨提示：提现金额不满100元，提现手续费按照1元扣除，提现超过100元(含100元)，按照以下费率扣除！</font><font color='#3F75EF'>点击查看详细</font></font>"));
		tvTipMinimumMoney.setText("提现最低金额为100元");
		etOutputMoney.setFocusable(true);
		etOutputMoney.setFocusableInTouchMode(true);
		etOutputMoney.requestFocus();
		KeyboardUtil.openKeyboard(etOutputMoney, this);

		// The card request starts as soon as the screen is built, and its success handler
		// preselects the first card.
		getBankCardListWorker.getBankCardList();
	}

	@Override
	protected void initListener() {
		super.initListener();
		etOutputMoney.addTextChangedListener(new LimitInputHelper(etOutputMoney).getMoneyBuyTextWatcher());

		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int pos) {
				// The adapter's data is the list passed to replaceAll in initChooseBank, so pos
				// indexes bankCardItems as it stood when the picker opened.
				BankCardItem bankCardItem = adapter.getData().get(pos);

				// Title rows only label the list and cannot be chosen as the target card.
				if (bankCardItem.isTitle()) {
					return;
				}

				chooseBankCardItem = bankCardItem;
				tvBankCard.setText("" + chooseBankCardItem.getBankName());

				if (chooseBankPopView != null) chooseBankPopView.dissmiss();
			}

			@Override
			public void onItemLongClick(View view, int pos) {

			}
		});

		etOutputMoney.addTextChangedListener(new LimitInputHelper(etOutputMoney).getMoneyBuyTextWatcher());
		etOutputMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (UserMessageManage.getInstance().getOutputMoneySettings().size() <= 0) {
					return;
				}


			}
		});
	}

	/**
	 * 提现成功
	 */
	@Override
	public void outputMoneySuccess(DefaultResult result, double money) {
		LoadingUtilSimple.hidden();
		ToastUtil.show("提现成功");

		// The withdrawn amount is posted on the default EventBus so that other subscribers can
		// react to it.
		EventBus.getDefault().post(new OutputMoneyEvent(money));

		if (inputPasswordPopView != null) inputPasswordPopView.dissmiss();

		// The button stops taking clicks so that no second withdrawal can start during the delay
		// before the runnable closes the screen.
		btnOutputMoney.setClickable(false);
		handler.postDelayed(runnable, AppConstant.DELAY_MIDDLE);
	}

	@Override
	public void outputMoneyFailed(String code, String msg) {
		LoadingUtilSimple.hidden();
		ToastUtil.show(msg);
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

	/**
	 * Posted by outputMoneySuccess after AppConstant.DELAY_MIDDLE, so the success toast is shown
	 * before the screen closes.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			finish();
		}
	};

	@Override
	public void getBankCardListSuccess(BankCardListResult result) {
		// A null or empty result leaves any earlier list and selection unchanged.
		if (result.getResult() == null || result.getResult().size() <= 0) {
			return;
		}

		bankCardItems.clear();
		bankCardItems.addAll(result.getResult());

		// The first card becomes the default so that the user can withdraw without opening the
		// picker.
		tvBankCard.setText(bankCardItems.get(0).getBankName());
		chooseBankCardItem = bankCardItems.get(0);
	}

	@Override
	public void getBankCardListFailed(String code, String msg) {
		ToastUtil.show("" + msg);
	}

	/**
	 * Renders a picker row with the bank name and the account holder's name in parentheses, and
	 * the full card number beneath.
	 */
	private QuickAdapter<BankCardItem> adapter = new QuickAdapter<BankCardItem>(this, R.layout.item_bank_card_choose) {
		@Override
		protected void convert(BaseAdapterHelper helper, BankCardItem item) {
			TextView tvCardState = helper.getTextView(R.id.tv_card_name);
			TextView tvCardDesc = helper.getTextView(R.id.tv_tip);

			String cardNo = item.getCardNo();
			String accountNo = "";
			if (cardNo.length() >= 10) {
				accountNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
			}
			tvCardState.setText(item.getBankName() + "(" + item.getName() + ")");
			tvCardDesc.setText("" + item.getCardNo());
		}
	};

	/**
	 * 初始化银行卡选择
	 */
	private void initChooseBank() {
		// A new layout and popup are built on every open, and the shared adapter is refilled from
		// bankCardItems each time.
		View view = LayoutInflater.from(this).inflate(R.layout.pop_choose_bank, null);
		RelativeLayout rlContainer = view.findViewById(R.id.rl_container);
		RecyclerView rvBankCards = view.findViewById(R.id.rv_bank_cards);

		rvBankCards.setLayoutManager(new LinearLayoutManager(this));
		rvBankCards.setAdapter(adapter);

		adapter.replaceAll(bankCardItems);

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
					case R.id.rl_container:
						// A tap on the full-screen background closes the picker; picking a card
						// closes it through the item listener.
						if (chooseBankPopView != null) chooseBankPopView.dissmiss();
						break;
				}
			}
		};
		view.findViewById(R.id.rl_container).setOnClickListener(listener);
		rlContainer.setOnClickListener(listener);

		chooseBankPopView = new CustomPopWindow.PopupWindowBuilder(this)
				.setView(view)
				.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
				.create().showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * Rows are the fee tiers cached in UserMessageManage, loaded in initCostDetail.
	 */
	private QuickAdapter<OutputMoneySetting> costAdapter = new QuickAdapter<OutputMoneySetting>(this, R.layout.item_cost) {
		@Override
		protected void convert(BaseAdapterHelper helper, OutputMoneySetting item) {

			TextView tvText = helper.getTextView(R.id.tv_text);
			// Each row shows the range from the previous row's upper bound to this row's amount.
			// With amounts 1000 and 5000 the rows read 100–1000 and 1000–5000. The previous row is
			// looked up in the adapter data.
			int pos = getData().indexOf(item);
			double lastMaxMoney = pos > 0 ? getData().get(pos - 1).getAmount() : 100;
			tvText.setText(getString(R.string.text_cost_detail, "" + lastMaxMoney, "" + item.getAmount(), item.getCost()));
		}
	};

	/**
	 * 费用详情
	 */
	private void initCostDetail() {
		View view = LayoutInflater.from(this).inflate(R.layout.pop_cost_detail, null);
		RelativeLayout rlContainer = view.findViewById(R.id.rl_container);
		RecyclerView rvCost = view.findViewById(R.id.rv_cost);

		rlContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (costDetailPopView != null) costDetailPopView.dissmiss();
			}
		});

		rvCost.setLayoutManager(new LinearLayoutManager(this));
		rvCost.setAdapter(costAdapter);

		// The table shows the cached tiers in their stored order, which is also the order getCost
		// searches them in.
		costAdapter.replaceAll(UserMessageManage.getInstance().getOutputMoneySettings());

		costDetailPopView = new CustomPopWindow.PopupWindowBuilder(this)
				.setView(view)
				.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
				.create().showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
	}


	/**
	 * Returns the fee rate as a percent number: 1 for amounts up to 100, otherwise the cost of the
	 * first tier in list order whose amount is above money, with any % sign stripped before
	 * parsing, or -1 when no tier is above it. An amount equal to a tier's amount falls into the
	 * next tier: with tiers 1000 and 5000, 1000 is priced by the 5000 tier. With no cached tiers,
	 * any amount above 100 gives -1.
	 */
	private double getCost(double money) {

		if (money <= 100) {
			return 1;
		}

		for (int i = 0; i < UserMessageManage.getInstance().getOutputMoneySettings().size(); i++) {
			OutputMoneySetting moneySetting = UserMessageManage.getInstance().getOutputMoneySettings().get(i);
			if (money < moneySetting.getAmount()) {
				return Double.valueOf(moneySetting.getCost().replace("%", ""));
			}
		}

		return -1;
	}

	private CustomPopWindow inputPasswordPopView;

	/**
	 * 展示输入支付密码弹窗
	 */
	private void initPayPwd() {
		View view = LayoutInflater.from(this).inflate(R.layout.pop_output_money_input_pay_pwd, null);
		RelativeLayout rlContainer = view.findViewById(R.id.rl_container);
		InputPwdView inputPwdView = view.findViewById(R.id.input_pwd_view);
		TextView tvMoney = view.findViewById(R.id.tv_money);
		TextView tvCost = view.findViewById(R.id.tv_cost);

		tvMoney.setText("￥" + etOutputMoney.getText().toString());

		// The percent from getCost is turned into money and raised to at least 1: with 50, the
		// rate 1 gives 0.5, shown as 1; with 1500 and a 0.6% tier, 1500 × 0.006 = 9.
		double pay = Double.valueOf(etOutputMoney.getText().toString());
		double cost = ArithUtils.mul(pay, ArithUtils.div(getCost(pay), 100));
		cost = (cost <= 1) ? 1 : cost;
		tvCost.setText("￥" + cost);

		double total = ArithUtils.add(pay, cost);

		inputPwdView.setInputNumberPwdType();
		inputPwdView.setInputCompleteListener(new InputPwdView.InputCompleteListener() {
			@Override
			public void inputComplete() {
				LoadingUtilSimple.show();
				outputMoneyWorker.outputMoney(
						Double.valueOf(etOutputMoney.getText().toString().trim()),
						chooseBankCardItem.getName(),
						chooseBankCardItem.getCardNo(),
						inputPwdView.getEditContent(),
						chooseBankCardItem.getId(),
						1);
			}

			@Override
			public void invalidContent() {

			}
		});

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
					case R.id.btn_close:
						if (inputPasswordPopView != null) inputPasswordPopView.dissmiss();
						break;
				}
			}
		};
		rlContainer.setOnClickListener(listener);
		view.findViewById(R.id.btn_close).setOnClickListener(listener);
		rlContainer.setOnClickListener(listener);

		// Input mode is set so the soft keyboard shows over the popup for password entry, and the
		// dismiss listener hides the keyboard however the popup closes.
		inputPasswordPopView = new CustomPopWindow.PopupWindowBuilder(this)
				.setView(view)
				.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
				.setOnDissmissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						KeyboardUtil.closeKeybord(OutputMoneyActivity.this);
					}
				})
				.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
				.create().showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
	}

	@Override
	public void getOutputMoneySettingSuccess(OutputMoneySettingResult result) {

		// An empty or null tier list is ignored, so neither the cache nor the table changes.
		if (result.getResult() == null || result.getResult().size() <= 0) {
			return;
		}

		// Tiers are cached in the singleton before the table opens, so getCost and later clicks
		// see them; this also runs when the fetch was started by the withdraw button.
		UserMessageManage.getInstance().setOutputMoneySettings(result.getResult());
		initCostDetail();
	}

	/**
	 * Nothing is shown on failure; the next tap on the tip or withdraw button asks for the tiers
	 * again.
	 */
	@Override
	public void getOutputMoneySettingFailed(String code, String msg) {

	}
}
