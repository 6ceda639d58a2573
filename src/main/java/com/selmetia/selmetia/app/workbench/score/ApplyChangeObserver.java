/*
 * Redraws one list row after a server call succeeds, by calling notifyItemChanged with the row
 * position given at construction. The only constructor sets variant to 0, so onSuccess casts owner
 * to ScoreRequestActivity.
 */
package com.selmetia.selmetia.app.workbench.score;

import com.selmetia.selmetia.api.observer.APIObserver;

import org.dranetix.openid.a;

public final class ApplyChangeObserver extends APIObserver {

    private final int position;
    private final byte variant;
    private final Object owner;

    /**
     * owner must be a ScoreRequestActivity, or the cast in onSuccess fails. position is the row's
     * adapter position, captured when the request is sent.
     */
    ApplyChangeObserver(Object o, int position) {
        this.variant = 0;
        this.owner = o;
        this.position = position;
    }

    @Override
    public void onSuccess(Object o) {
        switch (variant) {
            case 0:
                a.show("操作成功");
                ((ScoreRequestActivity) owner).mAdapter.notifyItemChanged(position);
                break;
            default:
                a.show("操作成功");
                ((ScoreDetailsApplyFragment) owner).mAdapter.notifyItemChanged(position);
        }
    }
}
