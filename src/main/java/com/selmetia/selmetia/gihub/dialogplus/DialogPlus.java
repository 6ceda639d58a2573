/*
 * Draws a dialog inside the activity's content frame. The constructor builds the whole view tree
 * once: a full-screen overlay, rootView, holds contentContainer, which is placed by gravity and
 * holds the holder's view. show() attaches rootView and plays the in animation. dismiss() plays
 * the out animation and removes rootView after it ends. Whether the dialog is showing is read from
 * whether rootView has a parent. A tap on the overlay or a back key goes through onBackPressed:
 * the cancel listener runs first, then dismiss.
 */
package com.selmetia.selmetia.gihub.dialogplus;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * A dialog drawn inside the activity's content view: a dimmed overlay with the holder's view placed
 * by gravity. Clicks on any view of the content that has an id go to the OnClickListener.
 */
public class DialogPlus {

	/**
	 * Length in milliseconds of the default slide and fade animations.
	 */
	private static final long ANIMATION_DURATION = 250;

	private final DialogPlusBuilder builder;
	private final ViewGroup decorView;
	private final FrameLayout rootView;
	private final FrameLayout contentContainer;
	private final View holderView;
	private final Animation inAnim;
	private final Animation outAnim;
	/**
	 * Set while the out animation runs, so a second dismiss() call does not start it again before
	 * rootView is removed.
	 */
	private boolean isDismissing;

	public static DialogPlusBuilder newDialog(Context context) {
		return new DialogPlusBuilder(context);
	}

	/**
	 * The builder must have a holder set, and its context must be or wrap an Activity.
	 */
	DialogPlus(DialogPlusBuilder builder) {
		this.builder = builder;
		Context context = builder.context;
		Activity activity = findActivity(context);
		// Despite its name, this is the activity's content frame, android.R.id.content, not the
		// window's decor view.
		decorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

		rootView = new FrameLayout(context);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootView.setBackgroundColor(builder.overlayBackgroundColor);
		// Being clickable, the overlay takes every touch, so views underneath cannot be tapped
		// while the dialog is shown.
		rootView.setClickable(true);
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the overlay cancels only a cancelable dialog.
				if (DialogPlus.this.builder.cancelable) {
					onBackPressed();
				}
			}
		});

		contentContainer = new FrameLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, builder.gravity);
		contentContainer.setLayoutParams(params);
		// Clicks inside the content must not reach the overlay.
		contentContainer.setClickable(true);

		Holder holder = builder.holder;
		holder.setBackgroundResource(builder.contentBackgroundResource);
		// The key listener is set before getView, so a holder such as ViewHolder can apply it to
		// the root it builds. On a non-cancelable dialog the back key is still consumed (true), so
		// it does not reach the activity.
		holder.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					if (DialogPlus.this.builder.cancelable) {
						onBackPressed();
					}
					return true;
				}
				return false;
			}
		});
		// contentContainer is passed as the parent so the holder's root gets its context and
		// layout params from it.
		holderView = holder.getView(LayoutInflater.from(context), contentContainer);
		contentContainer.addView(holderView);
		// Only the holder's inflated view gets listeners. For ViewHolder that is the content view,
		// not its header or footer.
		assignClickListenerRecursively(holder.getInflatedView());
		rootView.addView(contentContainer);

		// A resource id of 0 means none was set, so the default animation for the gravity is used
		// instead.
		inAnim = builder.inAnimation != 0
				? AnimationUtils.loadAnimation(context, builder.inAnimation)
				: defaultAnimation(builder.gravity, true);
		outAnim = builder.outAnimation != 0
				? AnimationUtils.loadAnimation(context, builder.outAnimation)
				: defaultAnimation(builder.gravity, false);
	}

	/**
	 * Walks the chain of base contexts until it reaches an Activity. An application context, for
	 * example, reaches no Activity and throws.
	 */
	private static Activity findActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		throw new IllegalArgumentException("DialogPlus needs an Activity context");
	}

	/**
	 * Bottom dialogs slide, all others fade.
	 */
	private static Animation defaultAnimation(int gravity, boolean in) {
		Animation animation;
		// The mask keeps only the vertical part of the gravity. BOTTOM|CENTER_HORIZONTAL gives
		// BOTTOM and slides, from one own height below into place when showing and back out when
		// leaving. CENTER gives CENTER_VERTICAL and fades.
		if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
			animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, in ? 1 : 0, Animation.RELATIVE_TO_SELF, in ? 0 : 1);
		} else {
			animation = new AlphaAnimation(in ? 0 : 1, in ? 1 : 0);
		}
		animation.setDuration(ANIMATION_DURATION);
		return animation;
	}

	/**
	 * Depth first, children before their parent and last child first, so every view in the subtree
	 * that has an id gets the listener.
	 */
	private void assignClickListenerRecursively(View parent) {
		if (parent == null) {
			return;
		}
		if (parent instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) parent;
			for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
				assignClickListenerRecursively(viewGroup.getChildAt(i));
			}
		}
		setClickListener(parent);
	}

	private void setClickListener(View view) {
		// Views without an id, and lists, keep their own click handling.
		if (view.getId() == View.NO_ID || view instanceof AbsListView) {
			return;
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (builder.onClickListener != null) {
					builder.onClickListener.onClick(DialogPlus.this, v);
				}
			}
		});
	}

	public boolean isShowing() {
		return rootView.getParent() != null;
	}

	public void show() {
		if (isShowing()) {
			return;
		}
		decorView.addView(rootView);
		inAnim.setAnimationListener(builder.rootInListener);
		contentContainer.startAnimation(inAnim);
		// Focus lets the holder's root receive key events, so the back key reaches the listener
		// set in the constructor.
		holderView.requestFocus();
	}

	/**
	 * The root view of the holder
	 */
	public View getHolderView() {
		return holderView;
	}

	public View findViewById(int resourceId) {
		return contentContainer.findViewById(resourceId);
	}

	public void dismiss() {
		if (isDismissing || !isShowing()) {
			return;
		}
		isDismissing = true;
		// A new listener replaces any earlier one each time, so it always refers to this
		// dismissal.
		outAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Posting runs the removal after the animation callback returns, on the next pass
				// of the main loop.
				decorView.post(new Runnable() {
					@Override
					public void run() {
						decorView.removeView(rootView);
						// Clearing the flag lets the same dialog be shown and dismissed again.
						isDismissing = false;
						if (builder.onDismissListener != null) {
							builder.onDismissListener.onDismiss(DialogPlus.this);
						}
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		contentContainer.startAnimation(outAnim);
	}

	private void onBackPressed() {
		// The cancel listener runs first. The dismiss listener follows only after the out
		// animation ends.
		if (builder.onCancelListener != null) {
			builder.onCancelListener.onCancel(this);
		}
		dismiss();
	}

}
