/*
 * Gives callers typed fields for the country chooser dialog's views instead of repeated lookups.
 * inflate builds the view tree and hands it to bind. bind looks up each required child by id and
 * either returns a binding or throws naming the missing id.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.quicksidebar.QuickSideBarView;
import com.selmetia.selmetia.R;

/**
 * Views of dialog_country_chooser: the back button, the country list and the letter side bar.
 */
public final class DialogCountryChooserBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuickSideBarView quickSideBarView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvBack;

  private DialogCountryChooserBinding(@NonNull LinearLayout rootView,
      @NonNull QuickSideBarView quickSideBarView, @NonNull RecyclerView recycler,
      @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.quickSideBarView = quickSideBarView;
    this.recycler = recycler;
    this.tvBack = tvBack;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountryChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still take layout params
    // from it; attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_country_chooser, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountryChooserBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls to the throw with id still holding the failed lookup;
    // lookups run side bar, list, then back.
    missingId: {
      id = R.id.quickSideBarView;
      QuickSideBarView quickSideBarView = MathUtils.findChildViewById(rootView, id);
      if (quickSideBarView == null) {
        break missingId;
      }
      id = R.id.recycler;
      RecyclerView recycler = MathUtils.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      id = R.id.tv_back;
      TextView tvBack = MathUtils.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }
      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new DialogCountryChooserBinding((LinearLayout) rootView, quickSideBarView, recycler,
          tvBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
