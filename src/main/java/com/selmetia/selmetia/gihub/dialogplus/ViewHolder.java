/*
 * Builds the dialog content for DialogPlus: each getView call creates a vertical LinearLayout of
 * header, content and footer, in that order. Key listener and background are stored first and
 * applied when the root is built, or, for the key listener, straight away on a root that already
 * exists.
 */
package com.selmetia.selmetia.gihub.dialogplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holder whose content is a given view, with optional header and footer views above and below it.
 */
public class ViewHolder implements Holder {

	private final View contentView;
	/**
	 * Root from the most recent getView; it is null before the first call.
	 */
	private LinearLayout rootView;
	private View header;
	private View footer;
	private View.OnKeyListener keyListener;
	private int backgroundResource;

	public ViewHolder(View contentView) {
		this.contentView = contentView;
	}

	/**
	 * Each call builds a new root. The background is applied only when a non-zero resource was
	 * set, and DialogPlus sets it before calling this.
	 */
	@Override
	public View getView(LayoutInflater inflater, ViewGroup parent) {
		LinearLayout root = new LinearLayout(parent.getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (backgroundResource != 0) {
			root.setBackgroundResource(backgroundResource);
		}
		if (header != null) {
			root.addView(header);
		}
		// A content view already attached elsewhere is moved into this holder.
		ViewGroup oldParent = (ViewGroup) contentView.getParent();
		if (oldParent != null) {
			oldParent.removeView(contentView);
		}
		root.addView(contentView);
		if (footer != null) {
			root.addView(footer);
		}
		// A focusable root can take focus and so receive the back key through keyListener.
		root.setFocusable(true);
		root.setFocusableInTouchMode(true);
		if (keyListener != null) {
			root.setOnKeyListener(keyListener);
		}
		rootView = root;
		return root;
	}

	@Override
	public View getInflatedView() {
		return contentView;
	}

	@Override
	public View getHeader() {
		return header;
	}

	@Override
	public View getFooter() {
		return footer;
	}

	@Override
	public void addHeader(View view) {
		header = view;
	}

	@Override
	public void addFooter(View view) {
		footer = view;
	}

	@Override
	public void setOnKeyListener(View.OnKeyListener onKeyListener) {
		keyListener = onKeyListener;
		if (rootView != null) {
			rootView.setOnKeyListener(onKeyListener);
		}
	}

	/**
	 * Stored only, so it takes effect on the next getView.
	 */
	@Override
	public void setBackgroundResource(int resId) {
		backgroundResource = resId;
	}

}
