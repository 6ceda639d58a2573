/*
 * Keeps the activity and view passed to its constructor in two final public fields; the class does
 * nothing else with them.
 */
package com.selmetia.selmetia.app.workbench.marketing;

import android.view.View;

public final class PosterEditorAfterSelectActivity$5 {
    public final com.selmetia.selmetia.app.workbench.marketing.PosterEditorAfterSelectActivity activity;
    public final View view;

    public PosterEditorAfterSelectActivity$5(final com.selmetia.selmetia.app.workbench.marketing.PosterEditorAfterSelectActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }
}
