/*
 * Click listener for the two buttons of the picker's confirm dialog, with one listener built for
 * each button. Both branches close the picker's dialog and then hand control to the picker's
 * cancel or submit handler.
 */
package component.ui.widget.picker.popup;

import android.view.View;

import component.ui.widget.picker.WheelPicker;

public final class ConfirmPopup$1 implements View.OnClickListener {
    // 0 cancels the picker, any other value submits it
    public final byte action;
    public final WheelPicker picker;

    public ConfirmPopup$1(WheelPicker popup, byte i) {
        this.action = i;
        this.picker = popup;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Both branches call dismiss before the picker callback.
                this.picker.dialog.dismiss();
                this.picker.onCancel();
                return;
            default:
                this.picker.dialog.dismiss();
                this.picker.onSubmit();
                return;
        }
    }
}
