/*
 * Carries a title, content and confirm text for a common dialog, passing all three straight to the
 * parent.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.common.dialog.CommonDialog;

public final class SeriesEditorActivity$Content3Holder$5 extends CommonDialog.Parcel {

    public SeriesEditorActivity$Content3Holder$5(java.lang.String title, java.lang.String content, java.lang.String confirmText) {
        super(title, content, confirmText);
    }
}
