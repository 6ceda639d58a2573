/*
 * Holds the texts of a withdrawal record row as final fields set once by the constructor: amount,
 * date, state and exception status, plus the PBTextView tvOldState.
 */
package com.selmetia.selmetia.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selmetia.selmetia.view.PBTextView;

public final class ItemWithdrawRecordBinding {
  public final TextView tvExceptionStatus;

  public final PBTextView tvOldState;

  public final TextView tvRecordAmount;

  public final TextView tvRecordDate;

  public final TextView tvRecordState;

  public ItemWithdrawRecordBinding(@NonNull TextView tvExceptionStatus,
      @NonNull PBTextView tvOldState, @NonNull TextView tvRecordAmount,
      @NonNull TextView tvRecordDate, @NonNull TextView tvRecordState) {
    this.tvExceptionStatus = tvExceptionStatus;
    this.tvOldState = tvOldState;
    this.tvRecordAmount = tvRecordAmount;
    this.tvRecordDate = tvRecordDate;
    this.tvRecordState = tvRecordState;
  }
}
