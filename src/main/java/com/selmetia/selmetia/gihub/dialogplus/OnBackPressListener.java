package com.selmetia.selmetia.gihub.dialogplus;

/**
 * The interface notify the parent that the back button is pressed
 */
public interface OnBackPressListener {
    /**
     * @param dialogPlus represents the widget on which the event will be triggered
     */
    void onBackPressed(DialogPlus dialogPlus);
}
