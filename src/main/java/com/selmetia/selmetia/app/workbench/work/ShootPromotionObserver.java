/*
 * Receives the shoot-promotion existence result for WorkDetailsMineActivity and has that page
 * rebuild its options menu.
 */
package com.selmetia.selmetia.app.workbench.work;

import com.selmetia.selmetia.api.server.ShootPromotion;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

final class ShootPromotionObserver extends SelmeTiaActivity.ActivityObserver<ShootPromotion.ShootPromotionExists> {

    private final WorkDetailsMineActivity workDetailsActivity;

    public ShootPromotionObserver(WorkDetailsMineActivity workDetailsActivity) {
        super(workDetailsActivity, (byte) 0);
        this.workDetailsActivity = workDetailsActivity;
    }

    /**
     * The result value is unused; any success triggers the rebuild, delivered on the main thread
     * because the caller observes there.
     */
    @Override
    public final void onSuccess(ShootPromotion.ShootPromotionExists shootPromotionExists) {
        workDetailsActivity.invalidateOptionsMenu();
    }
}
