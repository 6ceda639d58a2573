package androidx.appcompat.view.menu;

import android.view.View;

import com.selmetia.selmetia.common.dialog.CommonDropdownPopupDialog;

/**
 * The dropdown popup's anchor (classId 4, this$0 the popup): once the anchor leaves the window,
 * the popup closes.
 * This class stands in the place of appcompat's StandardMenuPopup$2, so with the library's
 * constructor (a StandardMenuPopup) it drops that popup's layout listener when its anchor leaves.
 */
public class StandardMenuPopup$2 implements View.OnAttachStateChangeListener {
    // The popup (or the library's StandardMenuPopup)
    final Object this$0;
    // -1 for the library's StandardMenuPopup
    public final byte classId;

    StandardMenuPopup$2(StandardMenuPopup popup) {
        this.this$0 = popup;
        this.classId = -1;
    }

    public StandardMenuPopup$2(Object popup, byte classId) {
        this.this$0 = popup;
        this.classId = classId;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (this.classId == 4) {
            ((CommonDropdownPopupDialog) this.this$0).dismiss();
            v.removeOnAttachStateChangeListener(this);
            return;
        }
        StandardMenuPopup popup = (StandardMenuPopup) this.this$0;
        if (popup.mTreeObserver != null) {
            if (!popup.mTreeObserver.isAlive()) {
                popup.mTreeObserver = v.getViewTreeObserver();
            }
            popup.mTreeObserver.removeGlobalOnLayoutListener(popup.mGlobalLayoutListener);
        }
        v.removeOnAttachStateChangeListener(this);
    }
}
