/*
 * Binds the order-detail income layout, whose root is a LinearLayoutCompat with three required
 * child views. Callers either use inflate, which builds the tree and delegates to bind, or call
 * bind on a view that is already inflated. bind looks up each child in turn and either builds the
 * binding or throws, naming the absent view.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

public final class FragmentOrderDetailIncomeBinding {

  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final LinearLayoutCompat llIncomeDecorate;

  @NonNull
  public final AppCompatTextView tvIncomeDecorate;

  @NonNull
  public final AppCompatTextView tvPayedDecorateNum;

  public FragmentOrderDetailIncomeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llIncomeDecorate, @NonNull AppCompatTextView tvIncomeDecorate,
      @NonNull AppCompatTextView tvPayedDecorateNum) {
    this.root = rootView;
    this.llIncomeDecorate = llIncomeDecorate;
    this.tvIncomeDecorate = tvIncomeDecorate;
    this.tvPayedDecorateNum = tvPayedDecorateNum;
  }

  /**
   * Convenience form with no parent and no attachment. Because the inflater gets a null parent,
   * layout params that a parent would supply are not applied, and the returned root is detached.
   */
  @NonNull
  public static FragmentOrderDetailIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_order_detail_income; attachToParent is passed on to the inflater.
   */
  @NonNull
  public static FragmentOrderDetailIncomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes false so the inflater returns the layout root, keeping bind working on that root. It
    // is added to parent afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_order_detail_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each view is looked up by id; the first one missing is named in the exception.
   */
  @NonNull
  public static FragmentOrderDetailIncomeBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order and stop at the first null. When several views are absent, only
    // the earliest one (ll_income_decorate, then tv_income_decorate, then tv_payed_decorate_num)
    // is reported.
    int id = R.id.ll_income_decorate;
    LinearLayoutCompat llIncomeDecorate = (LinearLayoutCompat) MathUtils.findChildViewById(rootView, id);
    if (llIncomeDecorate != null) {
      id = R.id.tv_income_decorate;
      AppCompatTextView tvIncomeDecorate = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvIncomeDecorate != null) {
        id = R.id.tv_payed_decorate_num;
        AppCompatTextView tvPayedDecorateNum = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvPayedDecorateNum != null) {
          // The root is cast to LinearLayoutCompat. A root of another class throws
          // ClassCastException instead of the missing-view error.
          return new FragmentOrderDetailIncomeBinding((LinearLayoutCompat) rootView, llIncomeDecorate,
              tvIncomeDecorate, tvPayedDecorateNum);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
