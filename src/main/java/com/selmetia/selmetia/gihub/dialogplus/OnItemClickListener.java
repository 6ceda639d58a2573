package com.selmetia.selmetia.gihub.dialogplus;

import android.view.View;

/**
 * Item click reported together with its owning dialog, the adapter item, its view and its list
 * position.
 */
public interface OnItemClickListener {

    /**
     * @param dialog represents the widget on which the event will be triggered
     * @param item the item that was clicked within the dialog
     * @param view the view that was clicked within the dialog holder
     * @param position of the clicked item
     */
    void onItemClick(DialogPlus dialog, Object item, View view, int position);

}
