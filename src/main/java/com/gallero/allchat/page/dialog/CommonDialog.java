/*
 * Builds a general-purpose confirm dialog fragment from settings collected by the nested Builder
 * into a private ControllerParams object. build() creates the instance through getCurrentDialog
 * and attaches that object; onCreateView later inflates the common layout or a subclass view,
 * hooks up the negative and positive buttons and applies message, labels, single-button mode and
 * cancelability. Button clicks always dismiss, then either a subclass hook consumes them or the
 * OnDialogButtonClickListener receives them with an optional Bundle. onStart then makes the window
 * background transparent.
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
import android.text.TextUtils;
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
public class CommonDialog extends DialogFragment {

	/**
	 * Null unless the dialog came from Builder.build(); while null, the view keeps all layout
	 * defaults and button clicks only dismiss.
	 */
	private ControllerParams params;
	private static final String COMMON_DIALOG_PARAMS = "common_dialog_params";

	@Override
	public void onStart() {
		super.onStart();
		// Called once the dialog is about to show, after onCreateView, so the transparent
		// background replaces the platform frame around the custom layout.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// Returning a non-null view here skips the common layout entirely; that view must contain
		// the five ids below since none of the lookups is null-checked.
		View content = getDialogView();
		if (content == null) {
			content = View.inflate(getContext(), R.layout.dialog_common, null);
		}

		Button btnNegative = (Button) content.findViewById(R.id.dialog_btn_negative);
		Button btnPositive = (Button) content.findViewById(R.id.dialog_btn_positive);
		View vSeparate = (View) content.findViewById(R.id.dialog_v_btn_separate);
		RelativeLayout containerLayout = (RelativeLayout) content.findViewById(R.id.dialog_content_container);
		TextView tvContent = (TextView) content.findViewById(R.id.dialog_tv_content);

		btnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing happens first, so the dialog is gone before either the subclass hook or
				// the listener runs, and returning true from the hook cannot keep it open.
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
				// A true result stops here, so the listener never hears about this click.
				if (onPositiveClick()) return;
				if (params != null && params.listener != null)
					params.listener.onPositiveClick(v, getPositiveDatas());
			}
		});
		//参数设置
		if (params != null) {
			// When a subclass supplies content it replaces the container's children and
			// contentMessage is not shown at all.
			View contentView = onCreateContentView();//内容布局自定义
			if (contentView != null) {
				containerLayout.removeAllViews();
				containerLayout.addView(contentView);
			} else if (!TextUtils.isEmpty(params.contentMessage)) {
				// Html.fromHtml turns tags in the message into spans; with a null or empty message
				// the layout text is left untouched.
				tvContent.setText(Html.fromHtml(params.contentMessage.toString()));
			}
			// Zero means no resource was given, so the layout's own label is kept; positive values
			// are treated as string resource ids.
			if (params.positiveText > 0) {
				btnPositive.setText(params.positiveText);
			}
			if (params.negativeText > 0) {
				btnNegative.setText(params.negativeText);
			}
			// Hides the cancel button and its divider so the positive button stands alone, then
			// gives it the single-button background selector.
			if (params.isOnlyConfirm) {
				btnNegative.setVisibility(View.GONE);
				vSeparate.setVisibility(View.GONE);
				btnPositive.setBackgroundResource(R.drawable.common_dialog_single_positive_seletor);
			}
			// Defaults to false when the Builder never set it, which blocks back-press and
			// outside-touch dismissal.
			this.setCancelable(params.isCancelable);
		}
		//去除标题栏
		Dialog dialog = getDialog();
		if (dialog != null) {
			// Must run before the dialog receives its content, which DialogFragment does after
			// onCreateView returns.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		return content;
	}

	private void setParams(ControllerParams params) {
		this.params = params;
	}

	/**
	 * Null-safe accessor for the Bundle from Builder.setExpandParams; null both when unset and
	 * when no parameters are bound.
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
		// Supplies the addDatas argument for the listener's onNegativeClick; the default sends
		// null.
		return null;
	}

	protected Bundle getPositiveDatas() {
		return null;
	}
	//endregion

	public interface OnDialogButtonClickListener {
		/**
		 * Reached only when the dialog is already dismissed and onNegativeClick returned false.
		 */
		void onNegativeClick(View button, Bundle addDatas);

		void onPositiveClick(View button, Bundle addDatas);
	}

	//region default controller ===============绑定的参数
	private static class ControllerParams {
		public CharSequence contentMessage;
		public boolean isCancelable;
		public int positiveText;
		public int negativeText;
		public Bundle expandParams;
		public OnDialogButtonClickListener listener;
		private boolean isOnlyConfirm;
	}
	//endregion

	//region Dialog的Builder
	public static class Builder {

		//设置参数的存放点
		private ControllerParams params = new ControllerParams();

		public Builder() {
		}

		public Builder setContentMessage(CharSequence msg) {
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

		public CommonDialog build() {

			// Overridable factory; a Builder subclass returns its own CommonDialog subclass here
			// so the parameters bind to it.
			CommonDialog instance = getCurrentDialog();

			// The Builder's own holder is attached, not a copy, so later Builder calls or a second
			// build() share it.
			instance.setParams(params);
			return instance;
		}

		protected CommonDialog getCurrentDialog() {
			return new CommonDialog();
		}

	}

	//endregion

}
