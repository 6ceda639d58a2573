/*
 * Fills the discount-type bottom sheet that DecorateDiscountActivity opens with four rows. Each
 * row is a DiscountTypeItem holding this parcel and its index, which it uses to read its label
 * from strings and to reach the activity.
 */
package com.selmetia.selmetia.app.workbench.series.discount;

import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;

public final class DiscountTypeParcel extends CommonBottomListDialog.Parcel {

    final DecorateDiscountActivity activity;
    final String[] strings;

    public DiscountTypeParcel(DecorateDiscountActivity activity, String[] items, String... strings) {
        super(items);
        this.activity = activity;
        this.strings = strings;
    }

    @Override
    public void personalizedParcelMiddle(CommonRecyclerAdapter adapter) {
        // Exactly four rows are added, so strings needs at least four labels. Otherwise
        // DiscountTypeItem.onCreate indexes past its end.
        for (int i = 0; i < 4; i++) {
            adapter.add(CommonBottomListDialog.TextHolder.class, new DiscountTypeItem(this, i));
        }
    }
}
