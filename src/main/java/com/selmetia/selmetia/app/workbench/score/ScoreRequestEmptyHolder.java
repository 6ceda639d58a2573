package com.selmetia.selmetia.app.workbench.score;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty4Holder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty4Holder$EmptyCommon;

public final class ScoreRequestEmptyHolder extends CommonEmpty4Holder$EmptyCommon {

    private final byte variant;
    private final Object owner;

    /**
     * variant 0: owner must be a ScoreRequestActivity or the cast fails.
     */
    public ScoreRequestEmptyHolder(Object owner) {
        this.variant = 0;
        this.owner = owner;
    }

    /** Any variant but 0 keeps the parent's background (the customer list, variant 1). */
    public ScoreRequestEmptyHolder(Object owner, byte variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public Integer getBackgroundColor() {
        switch (variant) {
            case 0:
                // Uses the window background colour so the empty row matches the screen.
                return ((ScoreRequestActivity) owner).getColor(R.color.windowBackground);
            default:
                return super.getBackgroundColor();
        }
    }
}
