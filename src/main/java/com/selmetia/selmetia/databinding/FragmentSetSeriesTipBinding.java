/*
 * Binds the layout item_series_specfication_detail. inflate inflates it and bind looks up thirteen
 * child views, stops at the first one missing, and otherwise builds the binding through the
 * ViewGroup constructor. Every view field is typed View, so each of the five constructors can fill
 * them although they pass different concrete classes under the same field names. Callers must cast
 * before using type-specific methods. getRoot returns the private root, which the constructors
 * take from different arguments.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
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

public final class FragmentSetSeriesTipBinding {
  /**
   * The layout root, returned by getRoot().
   */
  @NonNull
  private final View root;


  /**
   * Each public field is a plain View. For example, btnCreative is given as an AvatarsGroup, a
   * SeekBar, a LinearLayoutCompat or a RoundImageView, depending on the constructor.
   */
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
   * The constructor bind uses. It takes the root separately, then each view as a plain View in the
   * order the fields are declared.
   */
  public FragmentSetSeriesTipBinding(@NonNull ViewGroup rootView, @NonNull View btnCreative,
      @NonNull View btnLover, @NonNull View btnOther, @NonNull View btnParenting,
      @NonNull View btnPhotoBook, @NonNull View btnTravel, @NonNull View btnWedding,
      @NonNull View btnWeddingDress, @NonNull View etContent, @NonNull View groupCategory,
      @NonNull View ibTip, @NonNull View imgBtnBack, @NonNull View tvFinish) {
    this.root = rootView;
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
   * Has no separate root argument: the LinearLayout passed as groupCategory becomes both root and
   * groupCategory. tvFinish is the fifth argument rather than the last.
   */
  public FragmentSetSeriesTipBinding(@NonNull LinearLayout groupCategory,
      @NonNull AvatarsGroup btnCreative, @NonNull ConstraintLayout btnLover,
      @NonNull LinearLayout btnOther, @NonNull TextView tvFinish, @NonNull TextView btnParenting,
      @NonNull PBTextView btnPhotoBook, @NonNull TextView btnTravel, @NonNull TextView btnWedding,
      @NonNull TextView btnWeddingDress, @NonNull TextView etContent, @NonNull TextView ibTip,
      @NonNull View imgBtnBack) {
    this.root = groupCategory;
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
   * Follows the same root rule as the previous constructor, but the parameter order and types
   * differ. For example, ibTip is an ImageView in ninth place, and btnCreative and btnLover are
   * SeekBars.
   */
  public FragmentSetSeriesTipBinding(@NonNull LinearLayout groupCategory,
      @NonNull SeekBar btnCreative, @NonNull SeekBar btnLover, @NonNull Switch btnOther,
      @NonNull Switch btnParenting, @NonNull TextView tvFinish, @NonNull PBTextView btnPhotoBook,
      @NonNull PBTextView btnTravel, @NonNull ImageView ibTip, @NonNull PBTextView btnWedding,
      @NonNull TextView btnWeddingDress, @NonNull PBTextView etContent,
      @NonNull TextView imgBtnBack) {
    this.root = groupCategory;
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
   * root comes from the RelativeLayout passed as groupCategory, the tenth argument, so the
   * groupCategory field and getRoot() return the same view.
   */
  public FragmentSetSeriesTipBinding(@NonNull LinearLayoutCompat btnCreative,
      @NonNull AppCompatTextView btnLover, @NonNull AppCompatImageView btnOther,
      @NonNull AppCompatImageView btnParenting, @NonNull LinearLayoutCompat btnPhotoBook,
      @NonNull LinearLayoutCompat btnTravel, @NonNull AppCompatRadioButton btnWedding,
      @NonNull AppCompatRadioButton btnWeddingDress, @NonNull RelativeLayout etContent,
      @NonNull RelativeLayout groupCategory, @NonNull AppCompatTextView ibTip,
      @NonNull AppCompatTextView imgBtnBack, @NonNull AppCompatTextView tvFinish) {
    this.root = groupCategory;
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
   * Takes an explicit LinearLayoutCompat root, separate from groupCategory, which is an
   * AppCompatTextView here. ibTip is the third argument.
   */
  public FragmentSetSeriesTipBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RoundImageView btnCreative, @NonNull ImageView ibTip, @NonNull PBTextView btnLover,
      @NonNull AppCompatTextView btnOther, @NonNull AppCompatTextView btnParenting,
      @NonNull AppCompatTextView btnPhotoBook, @NonNull PBTextView btnTravel,
      @NonNull PBTextView btnWedding, @NonNull AppCompatTextView btnWeddingDress,
      @NonNull AppCompatTextView etContent, @NonNull AppCompatTextView groupCategory,
      @NonNull AppCompatTextView imgBtnBack, @NonNull PBTextView tvFinish) {
    this.root = rootView;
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


  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSetSeriesTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is a detached root with no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetSeriesTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false, so the inflater returns the inflated root itself and bind receives it. The
    // root is then added to parent by hand when attachToParent is true, in which case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_series_specfication_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views of item_series_specfication_detail; throws NullPointerException naming the first one missing.
   */
  @NonNull
  public static FragmentSetSeriesTipBinding bind(@NonNull View rootView) {
    // ib_tip is looked up second, before btn_lover. If both are missing, the message names ib_tip.
    // The constructor call below still passes ibTip in its declared position.
    int id;
    missingId: {
      id = R.id.btn_creative;
      // Each lookup is typed View, so no cast can fail at these assignments. Any view class
      // carrying the right id is accepted.
      View btnCreative = MathUtils.findChildViewById(rootView, id);
      if (btnCreative == null) {
        break missingId;
      }
      id = R.id.ib_tip;
      View ibTip = MathUtils.findChildViewById(rootView, id);
      if (ibTip == null) {
        break missingId;
      }
      id = R.id.btn_lover;
      View btnLover = MathUtils.findChildViewById(rootView, id);
      if (btnLover == null) {
        break missingId;
      }
      id = R.id.btn_other;
      View btnOther = MathUtils.findChildViewById(rootView, id);
      if (btnOther == null) {
        break missingId;
      }
      id = R.id.btn_parenting;
      View btnParenting = MathUtils.findChildViewById(rootView, id);
      if (btnParenting == null) {
        break missingId;
      }
      id = R.id.btn_photo_book;
      View btnPhotoBook = MathUtils.findChildViewById(rootView, id);
      if (btnPhotoBook == null) {
        break missingId;
      }
      id = R.id.btn_travel;
      View btnTravel = MathUtils.findChildViewById(rootView, id);
      if (btnTravel == null) {
        break missingId;
      }
      id = R.id.btn_wedding;
      View btnWedding = MathUtils.findChildViewById(rootView, id);
      if (btnWedding == null) {
        break missingId;
      }
      id = R.id.btn_wedding_dress;
      View btnWeddingDress = MathUtils.findChildViewById(rootView, id);
      if (btnWeddingDress == null) {
        break missingId;
      }
      id = R.id.et_content;
      View etContent = MathUtils.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }
      id = R.id.group_category;
      View groupCategory = MathUtils.findChildViewById(rootView, id);
      if (groupCategory == null) {
        break missingId;
      }
      id = R.id.img_btn_back;
      View imgBtnBack = MathUtils.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }
      id = R.id.tv_finish;
      View tvFinish = MathUtils.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }
      // Casting to ViewGroup means a root that is a plain View rather than a container throws
      // ClassCastException instead of the missing-view error.
      return new FragmentSetSeriesTipBinding((ViewGroup) rootView, btnCreative, btnLover, btnOther, btnParenting, btnPhotoBook, btnTravel, btnWedding, btnWeddingDress, etContent, groupCategory, ibTip, imgBtnBack, tvFinish);
    }
    // id holds the lookup that failed. Example: with btn_creative and ib_tip present but btn_lover
    // absent, the break happens after R.id.btn_lover is assigned, so the message names btn_lover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
