/*
 * Empty marker type; SeriesServiceLocationEditActivity casts its instance to
 * SeriesEditorActivity$Content2Holder$11 to reach the editor.
 */
package com.selmetia.selmetia.app.workbench.series;

public interface SeriesServiceLocationEditActivity$Listener {
}
