/*
 * Presents a user-agreement dialog fragment with a body text that can carry tappable spans, a
 * separate HTML tip line and two buttons. The nested Builder fills a ControllerParams object and
 * build() binds it to a fresh instance; onCreateView inflates the agreement layout unless a
 * subclass gives its own, wires the buttons and applies the parameters. Each button dismisses,
 * then lets a subclass hook consume the click or passes it to the listener with an optional
 * Bundle. onStart finally makes the window background transparent.
 */
package com.gallero.allchat.page.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallero.allchat.R;

/**
 * 自定义样式Dialog
 * 1.使用自定义布局
 *
 * <p>Button：Id=R.id.dialog_btn_negative ；text= params.negativeText;</p>
 *
 * <p>Button：Id=R.id.dialog_btn_positive ；text= params.positiveText;</p>
 *
 * <p>View：Id=R.id.dialog_v_btn_separate ；</p>
 *
 * <p>RelativeLayout：Id=R.id.dialog_content_container ;如果有自定义的内容布局需要填充到这里</p>
 *
 * <p>TextView：Id=R.id.dialog_tv_content;如果使用默认的内容布局，这里的textview为默认布局的textview</p>
 */
public class DialogUserAgree extends DialogFragment {

	/**
	 * Only build() sets this; when null, onCreateView leaves all layout defaults and button clicks
	 * just dismiss.
	 */
	private ControllerParams params;

	@Override
	public void onStart() {
		super.onStart();
		// Runs after the view is created; the transparent background leaves only the inflated
		// layout's own drawing visible.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// A subclass layout returned here must still provide all six ids below, including
		// dialog_tv_tip, since none of the lookups is null-checked.
		View content = getDialogView();
		if (content == null) {
			content = View.inflate(getContext(), R.layout.dialog_user_agree, null);
		}

		Button btnNegative = content.findViewById(R.id.dialog_btn_negative);
		Button btnPositive = content.findViewById(R.id.dialog_btn_positive);
		View vSeparate = content.findViewById(R.id.dialog_v_btn_separate);
		RelativeLayout containerLayout = content.findViewById(R.id.dialog_content_container);
		TextView tvContent = content.findViewById(R.id.dialog_tv_content);
		// The tip line is a second text view, filled from tipMessage independently of the main
		// content.
		TextView tipContent = content.findViewById(R.id.dialog_tv_tip);

		btnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismiss runs before the hook, so the dialog closes whether or not
				// onNegativeClick intercepts.
				dismiss();
				if (onNegativeClick()) return;
				if (params != null && params.listener != null)
					params.listener.onNegativeClick(v, getNegativeDatas());
			}
		});
		btnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// Returning true here leaves the listener uncalled for this click.
				if (onPositiveClick()) return;
				if (params != null && params.listener != null)
					params.listener.onPositiveClick(v, getPositiveDatas());
			}
		});
		//参数设置
		if (params != null) {
			// A custom content view replaces the container's children, and then neither
			// contentMessage nor tipMessage is applied.
			View contentView = onCreateContentView();//内容布局自定义
			if (contentView != null) {
				containerLayout.removeAllViews();
				containerLayout.addView(contentView);
			} else {
				// Only null is skipped: an empty builder still replaces the layout text with an
				// empty string.
				if (params.contentMessage != null) {
					// LinkMovementMethod makes clickable spans inside the spannable respond to
					// taps; without it links in the agreement text would render but not react.
					tvContent.setMovementMethod(LinkMovementMethod.getInstance());
					tvContent.setText(params.contentMessage);
				}
				// The tip is parsed as HTML, unlike the content, which is shown with its spans as
				// given; a null or empty tip keeps the layout text.
				if (!TextUtils.isEmpty(params.tipMessage)) {
					tipContent.setText(Html.fromHtml(params.tipMessage.toString()));
				}
			}
			// A value of 0, the default, keeps the layout's label; other values are used as string
			// resource ids.
			if (params.positiveText > 0) {
				btnPositive.setText(params.positiveText);
			}
			if (params.negativeText > 0) {
				btnNegative.setText(params.negativeText);
			}
			// Single-button mode hides cancel and its divider and gives the positive button the
			// single-button background selector.
			if (params.isOnlyConfirm) {
				btnNegative.setVisibility(View.GONE);
				vSeparate.setVisibility(View.GONE);
				btnPositive.setBackgroundResource(R.drawable.common_dialog_single_positive_seletor);
			}
			// Stays false unless the Builder set it, so back press and outside touches then cannot
			// close the agreement.
			this.setCancelable(params.isCancelable);
		}
		//去除标题栏
		Dialog dialog = getDialog();
		if (dialog != null) {
			// Must be requested before content is set on the dialog, which DialogFragment does
			// after this method returns.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		return content;
	}

	private void setParams(ControllerParams params) {
		this.params = params;
	}

	/**
	 * Returns the Bundle from Builder.setExpandParams, or null when no parameters are bound.
	 */
	public Bundle getExpandParams() {
		if (this.params == null) return null;
		return this.params.expandParams;
	}

	//region 对话框的直接自定义接口
	protected View getDialogView() {
		return null;
	}

	/**
	 * 返回取消或者关闭的回调
	 *
	 * @return true 拦截.false不拦截
	 */
	protected boolean onNegativeClick() {
		return false;
	}

	/**
	 * 返回确定或者关闭的回调
	 *
	 * @return true 拦截.false不拦截
	 */
	protected boolean onPositiveClick() {
		return false;
	}

	/**
	 * 内容布局自定义
	 *
	 * @return 自定义的布局
	 */
	protected View onCreateContentView() {
		return null;
	}
	//endregion

	//region 对话框数据以及自定义数据
	protected Bundle getNegativeDatas() {
		// Supplies addDatas for the listener's onNegativeClick; the default is null.
		return null;
	}

	protected Bundle getPositiveDatas() {
		return null;
	}
	//endregion

	public interface OnDialogButtonClickListener {
		/**
		 * Called only after the dialog is dismissed and onNegativeClick returned false.
		 */
		void onNegativeClick(View button, Bundle addDatas);

		void onPositiveClick(View button, Bundle addDatas);
	}

	//region default controller ===============绑定的参数
	private static class ControllerParams {
		public CharSequence tipMessage;
		public boolean isCancelable;
		public int positiveText;
		public int negativeText;
		public Bundle expandParams;
		public OnDialogButtonClickListener listener;
		private boolean isOnlyConfirm;
		/**
		 * Typed as SpannableStringBuilder so clickable spans reach the text view unchanged instead
		 * of going through HTML parsing.
		 */
		public SpannableStringBuilder contentMessage;
	}
	//endregion

	//region Dialog的Builder
	public static class Builder {

		//设置参数的存放点
		private ControllerParams params = new ControllerParams();

		public Builder setTipMessage(CharSequence msg) {
			this.params.tipMessage = msg;
			return this;
		}

		public Builder setContentMessage(SpannableStringBuilder msg) {
			this.params.contentMessage = msg;
			return this;
		}

		public Builder isCancelable(boolean isCancelable) {
			this.params.isCancelable = isCancelable;
			return this;
		}

		public Builder setButtonText(int positivetxt, int negativetxt) {
			this.params.positiveText = positivetxt;
			this.params.negativeText = negativetxt;
			return this;
		}

		public Builder setDialogButtonClickListener(OnDialogButtonClickListener listener) {
			this.params.listener = listener;
			return this;
		}

		public Builder setExpandParams(Bundle expandParams) {
			this.params.expandParams = expandParams;
			return this;
		}


		public Builder setIsOnlyConfirm(boolean isOnlyConfirm) {

			this.params.isOnlyConfirm = isOnlyConfirm;

			return this;

		}

		public DialogUserAgree build() {

			// A Builder subclass can override getCurrentDialog so build() binds these parameters
			// to a subclass instance.
			DialogUserAgree instance = getCurrentDialog();

			// The holder is attached by reference, so a Builder reused for several dialogs shares
			// one holder among them.
			instance.setParams(params);
			return instance;
		}

		protected DialogUserAgree getCurrentDialog() {
			return new DialogUserAgree();
		}

	}

	//endregion

}
