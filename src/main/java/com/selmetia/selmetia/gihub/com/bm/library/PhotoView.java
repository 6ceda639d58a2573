package com.selmetia.selmetia.gihub.com.bm.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image view of the older image pagers, on the served photo view: enable() turns
 * pinch and double-tap zoom on.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        setZoomable(true);
    }
}
