/*
 * Common type for the two parcels that carry a work, or its media, into the editor.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

public interface WorkEditorActivity$Parcel
{
    // without methods
}
