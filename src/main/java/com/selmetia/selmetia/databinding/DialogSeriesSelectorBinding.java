/*
 * Gives typed access to the views of dialog_series_selector: a select-all CheckBox, a search
 * EditText with its clear ImageView, two RecyclerViews and three TextViews. inflate creates the
 * tree without attaching it, adds it to parent on request, and passes it to bind. bind fetches
 * eight views in declaration order. It either returns a holder of all of them or throws at the
 * first one that is absent. Nothing in the holder changes after construction, so callers keep it
 * and read its final fields.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;

/**
 * Binding of dialog_series_selector.
 */
public final class DialogSeriesSelectorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAllSelected;

  @NonNull
  public final EditText etSeriesSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView rvSeries;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCreateSeries;

  /**
   * Holds a RecyclerView, which bind fetches with that type under R.id.tv_series_category.
   */
  @NonNull
  public final RecyclerView tvSeriesCategory;

  private DialogSeriesSelectorBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAllSelected, @NonNull EditText etSeriesSearch, @NonNull ImageView ivClear, @NonNull RecyclerView rvSeries, @NonNull TextView tvClose, @NonNull TextView tvConfirm, @NonNull TextView tvCreateSeries, @NonNull RecyclerView tvSeriesCategory) {
    this.rootView = rootView;
    this.cbAllSelected = cbAllSelected;
    this.etSeriesSearch = etSeriesSearch;
    this.ivClear = ivClear;
    this.rvSeries = rvSeries;
    this.tvClose = tvClose;
    this.tvConfirm = tvConfirm;
    this.tvCreateSeries = tvCreateSeries;
    this.tvSeriesCategory = tvSeriesCategory;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeriesSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // bind casts the layout's root, so the root must be a LinearLayout. attachToParent true with a
    // null parent fails in addView with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_series_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static DialogSeriesSelectorBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. A null result breaks out of the labelled block and skips
    // the return, so the throw below reads the id that was not found.
    int id;
    missingId: {
      id = R.id.cb_all_selected;
      CheckBox cbAllSelected = MathUtils.findChildViewById(rootView, id);
      if (cbAllSelected == null) {
        break missingId;
      }

      id = R.id.et_series_search;
      EditText etSeriesSearch = MathUtils.findChildViewById(rootView, id);
      if (etSeriesSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = MathUtils.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.rv_series;
      RecyclerView rvSeries = MathUtils.findChildViewById(rootView, id);
      if (rvSeries == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = MathUtils.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = MathUtils.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_create_series;
      TextView tvCreateSeries = MathUtils.findChildViewById(rootView, id);
      if (tvCreateSeries == null) {
        break missingId;
      }

      id = R.id.tv_series_category;
      RecyclerView tvSeriesCategory = MathUtils.findChildViewById(rootView, id);
      if (tvSeriesCategory == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, so every field of the new holder is
      // non-null, as its annotation states.
      return new DialogSeriesSelectorBinding((LinearLayout) rootView, cbAllSelected, etSeriesSearch, ivClear, rvSeries, tvClose, tvConfirm, tvCreateSeries, tvSeriesCategory);
    }
    // Example: if et_series_search is absent, the search stops there and iv_clear and later ids
    // are never tried. The message names et_series_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
