package com.selmetia.selmetia.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selmetia.selmetia.view.AvatarsGroup;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.module.image.RoundImageView;

/**
 * Every field is a plain View because the five constructors pass unrelated widget types into the
 * same field. Depending on the constructor, btnCreative receives an AvatarsGroup, a SeekBar, a
 * LinearLayoutCompat or a RoundImageView. Field names give no reliable hint of the type, so check
 * with instanceof before casting.
 */
public final class FragmentSetSeriesTipBinding {

  @NonNull
  public final View btnCreative;

  @NonNull
  public final View btnLover;

  @NonNull
  public final View btnOther;

  @NonNull
  public final View btnParenting;

  @NonNull
  public final View btnPhotoBook;

  @NonNull
  public final View btnTravel;

  @NonNull
  public final View btnWedding;

  @NonNull
  public final View btnWeddingDress;

  @NonNull
  public final View etContent;

  @NonNull
  public final View groupCategory;

  @NonNull
  public final View ibTip;

  @NonNull
  public final View imgBtnBack;

  @NonNull
  public final View tvFinish;

  /**
   * Every view is taken as a plain View, so a call whose arguments are all statically typed View
   * can only resolve to this overload.
   */
  public FragmentSetSeriesTipBinding(@NonNull ViewGroup rootView, @NonNull View btnCreative,
      @NonNull View btnLover, @NonNull View btnOther, @NonNull View btnParenting,
      @NonNull View btnPhotoBook, @NonNull View btnTravel, @NonNull View btnWedding,
      @NonNull View btnWeddingDress, @NonNull View etContent, @NonNull View groupCategory,
      @NonNull View ibTip, @NonNull View imgBtnBack, @NonNull View tvFinish) {
    // Each constructor must assign all thirteen final fields. Adding a field means adding an
    // assignment to all five constructors, or the class stops compiling.
    this.btnCreative = btnCreative;
    this.btnLover = btnLover;
    this.btnOther = btnOther;
    this.btnParenting = btnParenting;
    this.btnPhotoBook = btnPhotoBook;
    this.btnTravel = btnTravel;
    this.btnWedding = btnWedding;
    this.btnWeddingDress = btnWeddingDress;
    this.etContent = etContent;
    this.groupCategory = groupCategory;
    this.ibTip = ibTip;
    this.imgBtnBack = imgBtnBack;
    this.tvFinish = tvFinish;
  }

  /**
   * There is no root argument here; groupCategory comes first as a LinearLayout. The
   * thirteen-argument constructors differ only in argument types, so the static types at the call
   * site decide which one runs.
   */
  public FragmentSetSeriesTipBinding(@NonNull LinearLayout groupCategory,
      @NonNull AvatarsGroup btnCreative, @NonNull ConstraintLayout btnLover,
      @NonNull LinearLayout btnOther, @NonNull TextView tvFinish, @NonNull TextView btnParenting,
      @NonNull PBTextView btnPhotoBook, @NonNull TextView btnTravel, @NonNull TextView btnWedding,
      @NonNull TextView btnWeddingDress, @NonNull TextView etContent, @NonNull TextView ibTip,
      @NonNull View imgBtnBack) {
    this.groupCategory = groupCategory;
    this.btnCreative = btnCreative;
    this.btnLover = btnLover;
    this.btnOther = btnOther;
    this.tvFinish = tvFinish;
    this.btnParenting = btnParenting;
    this.btnPhotoBook = btnPhotoBook;
    this.btnTravel = btnTravel;
    this.btnWedding = btnWedding;
    this.btnWeddingDress = btnWeddingDress;
    this.etContent = etContent;
    this.ibTip = ibTip;
    this.imgBtnBack = imgBtnBack;
  }

  /**
   * Argument order differs from field order: tvFinish is sixth and ibTip ninth. Positional calls
   * copied from another overload would bind the wrong views.
   */
  public FragmentSetSeriesTipBinding(@NonNull LinearLayout groupCategory,
      @NonNull SeekBar btnCreative, @NonNull SeekBar btnLover, @NonNull Switch btnOther,
      @NonNull Switch btnParenting, @NonNull TextView tvFinish, @NonNull PBTextView btnPhotoBook,
      @NonNull PBTextView btnTravel, @NonNull ImageView ibTip, @NonNull PBTextView btnWedding,
      @NonNull TextView btnWeddingDress, @NonNull PBTextView etContent,
      @NonNull TextView imgBtnBack) {
    this.groupCategory = groupCategory;
    this.btnCreative = btnCreative;
    this.btnLover = btnLover;
    this.btnOther = btnOther;
    this.btnParenting = btnParenting;
    this.tvFinish = tvFinish;
    this.btnPhotoBook = btnPhotoBook;
    this.btnTravel = btnTravel;
    this.ibTip = ibTip;
    this.btnWedding = btnWedding;
    this.btnWeddingDress = btnWeddingDress;
    this.etContent = etContent;
    this.imgBtnBack = imgBtnBack;
  }

  /**
   * Takes exactly the thirteen fields, in declaration order.
   */
  public FragmentSetSeriesTipBinding(@NonNull LinearLayoutCompat btnCreative,
      @NonNull AppCompatTextView btnLover, @NonNull AppCompatImageView btnOther,
      @NonNull AppCompatImageView btnParenting, @NonNull LinearLayoutCompat btnPhotoBook,
      @NonNull LinearLayoutCompat btnTravel, @NonNull AppCompatRadioButton btnWedding,
      @NonNull AppCompatRadioButton btnWeddingDress, @NonNull RelativeLayout etContent,
      @NonNull RelativeLayout groupCategory, @NonNull AppCompatTextView ibTip,
      @NonNull AppCompatTextView imgBtnBack, @NonNull AppCompatTextView tvFinish) {
    this.btnCreative = btnCreative;
    this.btnLover = btnLover;
    this.btnOther = btnOther;
    this.btnParenting = btnParenting;
    this.btnPhotoBook = btnPhotoBook;
    this.btnTravel = btnTravel;
    this.btnWedding = btnWedding;
    this.btnWeddingDress = btnWeddingDress;
    this.etContent = etContent;
    this.groupCategory = groupCategory;
    this.ibTip = ibTip;
    this.imgBtnBack = imgBtnBack;
    this.tvFinish = tvFinish;
  }

  /**
   * ibTip is the third argument here, between btnCreative and btnLover.
   */
  public FragmentSetSeriesTipBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RoundImageView btnCreative, @NonNull ImageView ibTip, @NonNull PBTextView btnLover,
      @NonNull AppCompatTextView btnOther, @NonNull AppCompatTextView btnParenting,
      @NonNull AppCompatTextView btnPhotoBook, @NonNull PBTextView btnTravel,
      @NonNull PBTextView btnWedding, @NonNull AppCompatTextView btnWeddingDress,
      @NonNull AppCompatTextView etContent, @NonNull AppCompatTextView groupCategory,
      @NonNull AppCompatTextView imgBtnBack, @NonNull PBTextView tvFinish) {
    this.btnCreative = btnCreative;
    this.ibTip = ibTip;
    this.btnLover = btnLover;
    this.btnOther = btnOther;
    this.btnParenting = btnParenting;
    this.btnPhotoBook = btnPhotoBook;
    this.btnTravel = btnTravel;
    this.btnWedding = btnWedding;
    this.btnWeddingDress = btnWeddingDress;
    this.etContent = etContent;
    this.groupCategory = groupCategory;
    this.imgBtnBack = imgBtnBack;
    this.tvFinish = tvFinish;
  }

}
