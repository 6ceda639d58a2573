/*
 * Single callback that receives an Intent through afterChecked.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.content.Intent;

public interface SeriesEditorActivity$StartCallback {
    void afterChecked(Intent intent);
}
