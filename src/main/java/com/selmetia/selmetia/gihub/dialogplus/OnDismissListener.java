package com.selmetia.selmetia.gihub.dialogplus;

/**
 * The interface to detect when the dialog is dismissed.
 */
public interface OnDismissListener {

    /**
     * @param dialog represents the widget on which the event will be triggered
     */
    void onDismiss(DialogPlus dialog);
}
