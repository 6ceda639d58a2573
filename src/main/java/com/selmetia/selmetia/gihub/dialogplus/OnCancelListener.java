package com.selmetia.selmetia.gihub.dialogplus;

/**
 * Receives the DialogPlus instance that was cancelled.
 */
public interface OnCancelListener {
    /**
     * @param dialogPlus represents the widget on which the event will be triggered
     */
    void onCancel(DialogPlus dialogPlus);
}
