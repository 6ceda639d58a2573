package com.selmetia.selmetia.gihub.com.pnikosis.materialishprogress;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for the app's progress wheel (com.selmetia.selmetia.view.ProgressWheel):
 * the same view, spinning or showing a progress.
 */
public class ProgressWheel extends com.selmetia.selmetia.view.ProgressWheel {

    public ProgressWheel(Context context) {
        super(context);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
