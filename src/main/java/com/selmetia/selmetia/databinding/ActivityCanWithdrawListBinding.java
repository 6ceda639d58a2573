/*
 * Holds six view references for one screen: an empty-state layout, a RecyclerView and four text
 * views, each set once by the constructor and read as a public final field.
 */
package com.selmetia.selmetia.databinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class ActivityCanWithdrawListBinding {
    public final LinearLayoutCompat llEmpty;
    public final RecyclerView recyclerView;
    public final AppCompatTextView tvAmountAll;
    public final AppCompatTextView tvTrades;
    public final AppCompatTextView tvWithdrawTips;
    public final AppCompatTextView tvWxRemark;

    /**
     * Four AppCompatTextView parameters sit in a row, so swapped arguments still compile and only
     * show as the wrong text; no argument is null-checked.
     */
    public ActivityCanWithdrawListBinding(LinearLayoutCompat rootView, LinearLayoutCompat llEmpty, RecyclerView recyclerView, AppCompatTextView tvAmountAll, AppCompatTextView tvTrades, AppCompatTextView tvWithdrawTips, AppCompatTextView tvWxRemark) {
        this.llEmpty = llEmpty;
        this.recyclerView = recyclerView;
        this.tvAmountAll = tvAmountAll;
        this.tvTrades = tvTrades;
        this.tvWithdrawTips = tvWithdrawTips;
        this.tvWxRemark = tvWxRemark;
    }
}
