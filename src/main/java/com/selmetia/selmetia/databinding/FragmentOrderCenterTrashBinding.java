/*
 * Binds the order-center trash screen. inflate builds the view tree from
 * fragment_order_center_trash and hands the root to bind. bind finds the five required child views
 * by id and returns a binding only when all of them are present. The constructor just copies the
 * references, storing the root in the field root.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selmetia.selmetia.R;

public final class FragmentOrderCenterTrashBinding {

  /**
   * Holds the view passed as rootView. bind fills it by casting the inflated root to
   * ConstraintLayout, so a layout with another root class fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayoutCompat llEmpty;

  @NonNull
  public final LinearLayoutCompat llFirstLoading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final AppCompatTextView tvTopCount;

  public FragmentOrderCenterTrashBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llEmpty, @NonNull LinearLayoutCompat llFirstLoading,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout srlRefresh,
      @NonNull AppCompatTextView tvTopCount) {
    this.root = rootView;
    this.llEmpty = llEmpty;
    this.llFirstLoading = llFirstLoading;
    this.recycler = recycler;
    this.srlRefresh = srlRefresh;
    this.tvTopCount = tvTopCount;
  }

  /**
   * Inflates fragment_order_center_trash; attachToParent is passed on to the inflater.
   */
  @NonNull
  public static FragmentOrderCenterTrashBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false so the inflater returns the layout root itself rather than
    // the parent, which is what bind needs. The root is then added to parent by hand. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_order_center_trash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each view is looked up by id; the first one missing is named in the exception.
   */
  @NonNull
  public static FragmentOrderCenterTrashBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, when a lookup returns null, it still holds that
    // view's id for the message. Example: if ll_empty and ll_first_loading are found but recycler
    // is not, the exception names recycler.
    int id = R.id.ll_empty;
    LinearLayoutCompat llEmpty = (LinearLayoutCompat) MathUtils.findChildViewById(rootView, id);
    if (llEmpty != null) {
      id = R.id.ll_first_loading;
      LinearLayoutCompat llFirstLoading = (LinearLayoutCompat) MathUtils.findChildViewById(rootView, id);
      if (llFirstLoading != null) {
        id = R.id.recycler;
        RecyclerView recycler = (RecyclerView) MathUtils.findChildViewById(rootView, id);
        if (recycler != null) {
          id = R.id.srl_refresh;
          SmartRefreshLayout srlRefresh = (SmartRefreshLayout) MathUtils.findChildViewById(rootView, id);
          if (srlRefresh != null) {
            id = R.id.tv_top_count;
            AppCompatTextView tvTopCount = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
            if (tvTopCount != null) {
              return new FragmentOrderCenterTrashBinding((ConstraintLayout) rootView, llEmpty, llFirstLoading,
                  recycler, srlRefresh, tvTopCount);
            }
          }
        }
      }
    }
    // Reached only when one of the nested lookups returns null. getResourceName turns the numeric
    // id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
