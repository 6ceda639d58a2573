package com.selmetia.selmetia.app.workbench.score;

/**
 * What the gift editor hands the coupon selector: the editor (this$0), which takes the coupon
 * picked there.
 */
public final class ScoreGiftEditorActivity$2 implements ScoreCouponSelectorActivity$Parcel {
    public final ScoreGiftEditorActivity this$0;

    public ScoreGiftEditorActivity$2(ScoreGiftEditorActivity activity) {
        this.this$0 = activity;
    }
}
