package com.selmetia.selmetia.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class FragmentOrderDetailIncomeBinding {

  @NonNull
  public final LinearLayoutCompat llIncomeDecorate;

  @NonNull
  public final AppCompatTextView tvIncomeDecorate;

  @NonNull
  public final AppCompatTextView tvPayedDecorateNum;

  public FragmentOrderDetailIncomeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llIncomeDecorate, @NonNull AppCompatTextView tvIncomeDecorate,
      @NonNull AppCompatTextView tvPayedDecorateNum) {
    this.llIncomeDecorate = llIncomeDecorate;
    this.tvIncomeDecorate = tvIncomeDecorate;
    this.tvPayedDecorateNum = tvPayedDecorateNum;
  }

}
