package com.selmetia.selmetia.view.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Play/pause and seek bar for the video views. Placed in a layout it stands in place (the
 * platform's from-XML mode) instead of floating over its anchor.
 */
public class MediaController extends android.widget.MediaController {

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
