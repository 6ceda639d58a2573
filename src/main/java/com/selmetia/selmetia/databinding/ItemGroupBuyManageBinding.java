/*
 * The no-argument constructor fills the twelve Object fields with Material shape parts. build
 * assembles them into a ShapeAppearanceModel: four corner treatments, four corner sizes, then the
 * top, right, bottom and left edges. The fields are public and mutable, so a caller can replace
 * any part before build, but each part must still be of the type build casts it to. The View
 * constructor stores views in the same fields, and the int constructor leaves them all null.
 */
package com.selmetia.selmetia.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class ItemGroupBuyManageBinding {
  public Object ivCover;

  public Object ivOption;

  public Object ivStatusOffline;

  public Object tvCollect;

  public Object tvCount;

  public Object tvDate;

  public Object tvOriginalPrice;

  public Object tvPrice;

  public Object tvGroupAuto;

  public Object tvGroupNum;

  public Object tvName;

  public Object vOfflineMask;

  // Defaults for building a shape appearance model: corner treatments, corner sizes and edges.
  public ItemGroupBuyManageBinding() {
    // All four corners default to RoundedCornerTreatment.
    ivCover = new RoundedCornerTreatment();
    ivOption = new RoundedCornerTreatment();
    ivStatusOffline = new RoundedCornerTreatment();
    tvCollect = new RoundedCornerTreatment();
    // The corner sizes are an absolute 0, so even with the rounded treatments the corners come out
    // square until a size is replaced.
    tvCount = new AbsoluteCornerSize(0.0F);
    tvDate = new AbsoluteCornerSize(0.0F);
    tvOriginalPrice = new AbsoluteCornerSize(0.0F);
    tvPrice = new AbsoluteCornerSize(0.0F);
    // The four edges are plain (straight) edges.
    tvGroupAuto = new EdgeTreatment();
    tvGroupNum = new EdgeTreatment();
    tvName = new EdgeTreatment();
    vOfflineMask = new EdgeTreatment();
  }

  public ShapeAppearanceModel build() {
    // Each field is cast to the part it feeds. An instance built by the View constructor makes the
    // first cast throw ClassCastException.
    ShapeAppearanceModel model = new ShapeAppearanceModel.Builder()
        .setTopLeftCorner((CornerTreatment) ivCover)
        .setTopRightCorner((CornerTreatment) ivOption)
        .setBottomRightCorner((CornerTreatment) ivStatusOffline)
        .setBottomLeftCorner((CornerTreatment) tvCollect)
        .setTopLeftCornerSize((CornerSize) tvCount)
        .setTopRightCornerSize((CornerSize) tvDate)
        .setBottomRightCornerSize((CornerSize) tvOriginalPrice)
        .setBottomLeftCornerSize((CornerSize) tvPrice)
        .setTopEdge((EdgeTreatment) tvGroupAuto)
        .setRightEdge((EdgeTreatment) tvGroupNum)
        .setBottomEdge((EdgeTreatment) tvName)
        .setLeftEdge((EdgeTreatment) vOfflineMask)
        .build();
    return model;
  }

  /**
   * Stores the twelve views in the same Object fields. build cannot succeed on such an instance,
   * because views are not shape parts.
   */
  public ItemGroupBuyManageBinding(@NonNull ViewGroup parent,
      @NonNull View ivCover, @NonNull View ivOption, @NonNull View ivStatusOffline,
      @NonNull View tvCollect, @NonNull View tvCount, @NonNull View tvDate,
      @NonNull View tvOriginalPrice, @NonNull View tvPrice, @NonNull View tvGroupAuto,
      @NonNull View tvGroupNum, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView vOfflineMask) {
    this.ivCover = ivCover;
    this.ivOption = ivOption;
    this.ivStatusOffline = ivStatusOffline;
    this.tvCollect = tvCollect;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvGroupAuto = tvGroupAuto;
    this.tvGroupNum = tvGroupNum;
    this.tvName = tvName;
    this.vOfflineMask = vOfflineMask;
  }

  /**
   * Leaves every field null.
   */
  public ItemGroupBuyManageBinding(int unused) {}
}
