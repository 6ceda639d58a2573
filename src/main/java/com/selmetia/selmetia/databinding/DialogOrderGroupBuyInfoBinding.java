package com.selmetia.selmetia.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DialogOrderGroupBuyInfoBinding {
  public final RecyclerView rvGroupBuyList;

  public final TextView tvCancel;

  public final TextView tvSettingTips;

  /**
   * rootView is accepted but not kept. Only the list and the two texts are reachable.
   */
  public DialogOrderGroupBuyInfoBinding(LinearLayout rootView, RecyclerView rvGroupBuyList, TextView tvCancel,
      TextView tvSettingTips) {
    this.rvGroupBuyList = rvGroupBuyList;
    this.tvCancel = tvCancel;
    this.tvSettingTips = tvSettingTips;
  }
}
