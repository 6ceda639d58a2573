package com.selmetia.selmetia.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.transition.Transition$1;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import io.socket.parseqs.ParseQS;

/**
 * Fields are typed Object, so an instance holds either twelve views or twelve shape parts,
 * depending on which constructor built it.
 */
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
    // All four corners start as RoundedCornerTreatment with absolute size 0, giving a radius of 0
    // until a size is replaced.
    ivCover = new RoundedCornerTreatment();
    ivOption = new RoundedCornerTreatment();
    ivStatusOffline = new RoundedCornerTreatment();
    tvCollect = new RoundedCornerTreatment();
    tvCount = new AbsoluteCornerSize(0.0F);
    tvDate = new AbsoluteCornerSize(0.0F);
    tvOriginalPrice = new AbsoluteCornerSize(0.0F);
    tvPrice = new AbsoluteCornerSize(0.0F);
    // The four edges each get a Transition$1 built with argument 1.
    tvGroupAuto = new Transition$1((byte) 1);
    tvGroupNum = new Transition$1((byte) 1);
    tvName = new Transition$1((byte) 1);
    vOfflineMask = new Transition$1((byte) 1);
  }

  /**
   * Copies fields straight into a new model, corners in top-left, top-right, bottom-right,
   * bottom-left order, then the top, right, bottom and left edges. It works only after the no-arg
   * constructor; on view-holding instances the casts throw ClassCastException.
   */
  public ShapeAppearanceModel build() {
    ShapeAppearanceModel model = new ShapeAppearanceModel(0);
    model.topLeftCorner = (ParseQS) ivCover;
    model.topRightCorner = (ParseQS) ivOption;
    model.bottomRightCorner = (ParseQS) ivStatusOffline;
    model.bottomLeftCorner = (ParseQS) tvCollect;
    model.topLeftCornerSize = (CornerSize) tvCount;
    model.topRightCornerSize = (CornerSize) tvDate;
    model.bottomRightCornerSize = (CornerSize) tvOriginalPrice;
    model.bottomLeftCornerSize = (CornerSize) tvPrice;
    model.topEdge = (Transition$1) tvGroupAuto;
    model.rightEdge = (Transition$1) tvGroupNum;
    model.bottomEdge = (Transition$1) tvName;
    model.leftEdge = (Transition$1) vOfflineMask;
    return model;
  }

  /**
   * parent is not stored; the twelve views are kept in field order.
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
   * Leaves every field null, so build() then fills the model with null corners, sizes and edges.
   */
  public ItemGroupBuyManageBinding(int unused) {}
}
