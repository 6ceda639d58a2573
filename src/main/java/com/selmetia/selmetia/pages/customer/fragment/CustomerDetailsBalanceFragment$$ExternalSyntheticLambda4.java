package com.selmetia.selmetia.pages.customer.fragment;

/**
 * Carries the balance page to CustomerLevelDateActivity, which builds the save observer on fragment
 * (a CustomerDetailsBalanceFragment) so that the page redraws after the expiry date is saved.
 */
public final /* synthetic */ class CustomerDetailsBalanceFragment$$ExternalSyntheticLambda4 {
    public final /* synthetic */ Object fragment;

    public /* synthetic */ CustomerDetailsBalanceFragment$$ExternalSyntheticLambda4(Object fragment) {
        this.fragment = fragment;
    }
}
