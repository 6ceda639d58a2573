package com.selmetia.selmetia.gihub.dialogplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base interface representing a {@link com.selmetia.selmetia.gihub.dialogplus.DialogPlus} content
 * holder.
 */
public interface Holder {

	/**
	 * @param inflater to inflate the content view
	 * @param parent   parent view that can be used as parent layout for the inflated view
	 * @return the inflated view
	 */
	View getView(LayoutInflater inflater, ViewGroup parent);


	/**
	 * @return the root inflated view of the dialog
	 */
	View getInflatedView();
	/**
	 * @return the header view of the dialog
	 */
	View getHeader();

	/**
	 * @return the footer view of the dialog
	 */
	View getFooter();

	/**
	 * Add a view to the header of the dialog.
	 *
	 * @param view
	 */
	void addHeader(View view);

	/**
	 * Add a view to the footer of the dialog.
	 *
	 * @param view
	 */
	void addFooter(View view);

	/**
	 * Sets the key listeners to be notified of key events on the view.
	 *
	 * @param onKeyListener
	 */
	void setOnKeyListener(View.OnKeyListener onKeyListener);

	/**
	 * @param resId the resource identifier for the dialog background
	 */
	void setBackgroundResource(int resId);

}
