/*
 * Hides the EditText's cursor on every focus change of the view it is attached to, whether focus
 * was gained or lost.
 */
package component.utilities.android.viewer.util;

import android.view.View;
import android.widget.EditText;

public final class ViewerFocusListener implements View.OnFocusChangeListener {
    public final EditText editText;

    public ViewerFocusListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        editText.setCursorVisible(false);
    }
}
