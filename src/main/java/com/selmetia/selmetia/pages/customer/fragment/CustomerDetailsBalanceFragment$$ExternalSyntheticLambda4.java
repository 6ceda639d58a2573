package com.selmetia.selmetia.pages.customer.fragment;

/**
 * Carries the balance page to CustomerLevelDateActivity, which builds the save observer on f$0
 * (a CustomerDetailsBalanceFragment) so that the page redraws after the expiry date is saved.
 */
public final /* synthetic */ class CustomerDetailsBalanceFragment$$ExternalSyntheticLambda4 {
    public final /* synthetic */ Object f$0;

    public /* synthetic */ CustomerDetailsBalanceFragment$$ExternalSyntheticLambda4(Object obj) {
        this.f$0 = obj;
    }
}
