/*
 * Forwards clicks from the score center's four entry rows to ScoreCenterActivity.onViewClicked.
 * The type byte given in bindView, 0 to 3, picks a switch branch, but every branch makes the same
 * call. The clicked view's id, not the type, therefore decides where onViewClicked navigates.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.view.View;

public final class ScoreCenterActivity$$ExternalSyntheticLambda1 implements View.OnClickListener {
    /**
     * Set from the byte passed in bindView. It only chooses a switch branch.
     */
    public final byte type;
    public final ScoreCenterActivity activity;

    public ScoreCenterActivity$$ExternalSyntheticLambda1(ScoreCenterActivity scoreCenterActivity, byte type) {
        this.type = type;
        this.activity = scoreCenterActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                int i = ScoreCenterActivity.classInit;
                this.activity.onViewClicked(view);
                return;
            }
            case 1: {
                int i = ScoreCenterActivity.classInit;
                this.activity.onViewClicked(view);
                return;
            }
            case 2: {
                int i = ScoreCenterActivity.classInit;
                this.activity.onViewClicked(view);
                return;
            }
            default: {
                int i = ScoreCenterActivity.classInit;
                this.activity.onViewClicked(view);
                return;
            }
        }
    }
}
