/*
 * Holds sixteen view references for one list item layout, all set once by a single constructor.
 * Nothing here inflates or looks views up.
 */
package com.selmetia.selmetia.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.module.text.impl.DrawableTextView;

public final class MarketingActivityListItemBinding{
  public final PBImageView ivCover;

  public final ImageView ivOffline;

  public final LinearLayout layoutRoot;

  public final PBTextView tvPreview;

  public final PBTextView tvShare;

  /**
   * tvCollect is typed DrawableTextView, unlike its PBTextView and TextView neighbours, so only
   * that class can be stored here.
   */
  public final DrawableTextView tvCollect;

  public final PBTextView tvEdit;

  public final PBTextView tvName;

  public final TextView tvOnline;

  public final PBTextView tvOperation;

  public final TextView tvPrice;

  public final TextView tvPriceFlag;

  public final PBTextView tvQuestionState;

  public final PBTextView tvRepository;

  public final PBTextView tvTime;

  public final TextView tvUnit;

  /**
   * Parameters are in alphabetical order, which differs from the field order above. tvPreview and
   * tvShare are the fourth and fifth fields but the ninth and fourteenth parameters. Many
   * neighbours are PBTextView, so a call written from the field list compiles yet puts views under
   * the wrong fields.
   */
  public MarketingActivityListItemBinding(@NonNull PBImageView ivCover,
      @NonNull ImageView ivOffline, @NonNull LinearLayout layoutRoot,
      @NonNull DrawableTextView tvCollect, @NonNull PBTextView tvEdit, @NonNull PBTextView tvName,
      @NonNull TextView tvOnline, @NonNull PBTextView tvOperation,
      @NonNull PBTextView tvPreview, @NonNull TextView tvPrice, @NonNull TextView tvPriceFlag,
      @NonNull PBTextView tvQuestionState, @NonNull PBTextView tvRepository,
      @NonNull PBTextView tvShare, @NonNull PBTextView tvTime, @NonNull TextView tvUnit) {
    this.ivCover = ivCover;
    this.ivOffline = ivOffline;
    this.layoutRoot = layoutRoot;
    this.tvPreview = tvPreview;
    this.tvShare = tvShare;
    this.tvCollect = tvCollect;
    this.tvEdit = tvEdit;
    this.tvName = tvName;
    this.tvOnline = tvOnline;
    this.tvOperation = tvOperation;
    this.tvPrice = tvPrice;
    this.tvPriceFlag = tvPriceFlag;
    this.tvQuestionState = tvQuestionState;
    this.tvRepository = tvRepository;
    this.tvTime = tvTime;
    this.tvUnit = tvUnit;
  }

}
