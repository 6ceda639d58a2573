package com.selmetia.selmetia.gihub.dialogplus;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;

/**
 * Collects the settings of a {@link DialogPlus}. Every setter returns the builder.
 */
public class DialogPlusBuilder {

	final Context context;
	Holder holder;
	int gravity = Gravity.BOTTOM;
	boolean cancelable = true;
	int contentBackgroundResource = android.R.color.white;
	int overlayBackgroundColor = 0x80000000;
	int inAnimation;
	int outAnimation;
	Animation.AnimationListener rootInListener;
	OnClickListener onClickListener;
	OnCancelListener onCancelListener;
	OnDismissListener onDismissListener;

	DialogPlusBuilder(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public DialogPlusBuilder setContentHolder(Holder holder) {
		this.holder = holder;
		return this;
	}

	public DialogPlusBuilder setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}

	public DialogPlusBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public DialogPlusBuilder setContentBackgroundResource(int resourceId) {
		this.contentBackgroundResource = resourceId;
		return this;
	}

	/**
	 * @param inAnimation animation resource played when the content appears
	 */
	public DialogPlusBuilder setInAnimation(int inAnimation) {
		this.inAnimation = inAnimation;
		return this;
	}

	/**
	 * @param outAnimation animation resource played when the content leaves
	 */
	public DialogPlusBuilder setOutAnimation(int outAnimation) {
		this.outAnimation = outAnimation;
		return this;
	}

	/**
	 * Listens to the content's in animation; its end marks the dialog fully shown.
	 */
	public DialogPlusBuilder setRootInListener(Animation.AnimationListener listener) {
		this.rootInListener = listener;
		return this;
	}

	public DialogPlusBuilder setOnClickListener(OnClickListener listener) {
		this.onClickListener = listener;
		return this;
	}

	public DialogPlusBuilder setOnCancelListener(OnCancelListener listener) {
		this.onCancelListener = listener;
		return this;
	}

	public DialogPlusBuilder setOnDismissListener(OnDismissListener listener) {
		this.onDismissListener = listener;
		return this;
	}

	public DialogPlus create() {
		return new DialogPlus(this);
	}

}
