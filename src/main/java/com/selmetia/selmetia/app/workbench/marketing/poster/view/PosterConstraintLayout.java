package com.selmetia.selmetia.app.workbench.marketing.poster.view;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Container node of a poster layout; PosterData adds the child views with their constraints.
 */
public final class PosterConstraintLayout extends ConstraintLayout {

    public PosterConstraintLayout(Context context) {
        super(context);
    }
}
