/*
 * Inflates main_home_work_recycler with no parent, requires its recycler and smart_refresh_layout
 * children, and wraps them with the LinearLayout root in a holder of final fields. A missing child
 * raises a NullPointerException naming its id.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MainHomeWorkRecyclerBinding {
  public final LinearLayout root;

  public final RecyclerView recycler;

  public final SmartRefreshLayout smartRefreshLayout;

  public MainHomeWorkRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.root = rootView;
    this.recycler = recycler;
    this.smartRefreshLayout = smartRefreshLayout;
  }


  /**
   * recycler is checked before smart_refresh_layout, so if both are absent the message names
   * recycler. The root cast throws ClassCastException if the layout root is not a LinearLayout.
   */
  public static MainHomeWorkRecyclerBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.main_home_work_recycler, null, false);
    int id;
    id = R.id.recycler;
    RecyclerView recycler = MathUtils.findChildViewById(rootView, id);
    if (recycler != null) {
      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = MathUtils.findChildViewById(rootView, id);
      if (smartRefreshLayout != null) {
        return new MainHomeWorkRecyclerBinding((LinearLayout) rootView, recycler, smartRefreshLayout);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
