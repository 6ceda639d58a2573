/*
 * Builds a centered confirm-style dialog. The fluent setters only store the title, content, button
 * texts, negative color, listeners and an optional extra layout, and nothing is drawn until
 * show(). show() inflates the dialog layout and hides each part whose text was never set. It then
 * wraps the view in a DialogPlus with a transparent background and an entry animation, and hands
 * the builder to the inherited show(builder). Clicks reach the general listener first, and then
 * the dialog is dismissed and the matching button listener runs; cancelling counts as the negative
 * action.
 */
package com.selmetia.selmetia.utils.dialog;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlusBuilder;
import com.selmetia.selmetia.gihub.dialogplus.OnCancelListener;
import com.selmetia.selmetia.gihub.dialogplus.OnClickListener;
import com.selmetia.selmetia.gihub.dialogplus.ViewHolder;

/**
 * Modal类的对话框
 */
public class ChooseDialog extends BaseDialog {

	private Context context;
	private String positive, negative, title, content;
	/**
	 * The value -1 marks that no extra layout was given. negativeColor stays 0 only while no
	 * negative button is set, and then the button is hidden and the color is unused.
	 */
	private int viewstub = -1, negativeColor;
	private OnClickListener mOnClickListener;
	private OnViewStubInflateListener mOnViewStubInflateListener;
	private View.OnClickListener positiveListener, negativeListener;

	public static ChooseDialog Builder(Context context) {
		return new ChooseDialog(context);
	}

	private ChooseDialog(Context context) {
		this.context = context;
	}

	public ChooseDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public ChooseDialog setOnClickListener(OnClickListener onClickListener) {
		this.mOnClickListener = onClickListener;
		return this;
	}

	/**
	 * The listener is called directly from show() whenever a layout was given, so it must be
	 * non-null in that case.
	 */
	public ChooseDialog setView(@LayoutRes int view, OnViewStubInflateListener listener) {
		this.viewstub = view;
		mOnViewStubInflateListener = listener;
		return this;
	}

	public ChooseDialog setContent(String content) {
		this.content = content;
		return this;
	}

	public ChooseDialog setPositiveButton(String positive, View.OnClickListener listener) {
		this.positive = positive;
		this.positiveListener = listener;
		return this;
	}

	public ChooseDialog setNegativeButton(String negative, View.OnClickListener listener) {
		this.negative = negative;
		// Default text color for the negative button is opaque gray, with alpha 0xff and each
		// color channel 0x99.
		this.negativeColor = 0xff999999;
		this.negativeListener = listener;
		return this;
	}

	public ChooseDialog setNegativeButton(String negative, @ColorInt int color, View.OnClickListener listener) {
		this.negative = negative;
		this.negativeColor = color;
		this.negativeListener = listener;
		return this;
	}

	public void show() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose, null);
		
		// The custom layout replaces the stub, and the inflated view reaches the listener before
		// the dialog is shown, so the caller can fill it in first.
		if (viewstub != -1) {
			ViewStub stub = (ViewStub) view.findViewById(R.id.viewsub);
			stub.setLayoutResource(viewstub);
			mOnViewStubInflateListener.onViewStubInflate(stub.inflate());
		}

		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		// Only a null value hides a part. GONE also removes the space the part takes in the
		// layout.
		if (title == null) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
		}

		TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
		if (content == null) {
			tvContent.setVisibility(View.GONE);
		} else {
			tvContent.setText(content);
		}

		Button btnPositive = (Button) view.findViewById(R.id.btn_positive);
		if (positive == null) {
			btnPositive.setVisibility(View.GONE);
		} else {
			btnPositive.setText(positive);
		}
		
		Button btnNegative = (Button) view.findViewById(R.id.btn_negative);
		if (negative == null) {
			btnNegative.setVisibility(View.GONE);
		} else {
			btnNegative.setText(negative);
			btnNegative.setTextColor(negativeColor);
		}

		DialogPlusBuilder builder = DialogPlus.newDialog(context);
		builder.setContentHolder(new ViewHolder(view));
		builder.setContentBackgroundResource(R.color.transparent);
		builder.setInAnimation(R.anim.dialog_in);
		builder.setGravity(Gravity.CENTER);

		// Cancelling runs the negative listener with a null view, so that listener must cope with
		// a null argument.
		builder.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogPlus dialog) {
				if (negativeListener != null) {
					negativeListener.onClick(null);
				}
			}
		});

		builder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(DialogPlus dialog, View view) {
				// The general listener sees every click, including the two buttons, before any
				// dismiss. Ids other than the two buttons reach only this listener.
				if (mOnClickListener != null) {
					mOnClickListener.onClick(dialog, view);
				}
				switch (view.getId()) {
					case R.id.btn_positive:
						// The dialog is dismissed before the button listener runs.
						dialog.dismiss();
						if (positiveListener != null) {
							positiveListener.onClick(view);
						}
						break;
					case R.id.btn_negative:
						dialog.dismiss();
						if (negativeListener != null) {
							negativeListener.onClick(view);
						}
						break;
				}
			}
		});

		show(builder);
	}

	public interface OnViewStubInflateListener {
		public void onViewStubInflate(View view);
	}
}
