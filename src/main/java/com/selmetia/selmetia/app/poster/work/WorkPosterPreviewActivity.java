package com.selmetia.selmetia.app.poster.work;

import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterPreviewActivity;

/**
 * The preview of a captured poster as the close confirmation with classId 10 sees it: the card
 * preview's screen, whose parcel leads back (outer) to the poster screen that closes with it.
 */
public class WorkPosterPreviewActivity extends PhotographerPosterPreviewActivity {
}
