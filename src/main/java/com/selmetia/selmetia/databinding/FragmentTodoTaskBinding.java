/*
 * Binds the fragment_todo_task layout: its empty-state view, first-load view, list and refresh
 * container. inflate inflates the layout without attaching, adds it to parent when asked, and
 * passes the root to bind. bind finds the four views by id in order and builds the binding. The
 * root is kept private and read only through getRoot.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentTodoTaskBinding {
  /**
   * The layout root, returned by getRoot().
   */
  @NonNull
  private final View root;

  @NonNull
  public final LinearLayoutCompat llEmpty;

  @NonNull
  public final LinearLayoutCompat llFirstLoading;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The refresh container from the SmartRefresh library, found under R.id.refresh.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * rootView is kept for getRoot().
   */
  public FragmentTodoTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llEmpty,
      @NonNull LinearLayoutCompat llFirstLoading,
      @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh) {
    this.root = rootView;
    this.llEmpty = llEmpty;
    this.llFirstLoading = llFirstLoading;
    this.recycler = recycler;
    this.refresh = refresh;
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTodoTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTodoTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so attaching is left to addView below. That call needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_todo_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views of fragment_todo_task; throws NullPointerException naming the first one missing.
   */
  @NonNull
  public static FragmentTodoTaskBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the id that was not found.
    missingId: {
      id = R.id.ll_empty;
      LinearLayoutCompat llEmpty = (LinearLayoutCompat) MathUtils.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }
      id = R.id.ll_first_loading;
      LinearLayoutCompat llFirstLoading = (LinearLayoutCompat) MathUtils.findChildViewById(rootView, id);
      if (llFirstLoading == null) {
        break missingId;
      }
      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) MathUtils.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      id = R.id.refresh;
      SmartRefreshLayout refresh = (SmartRefreshLayout) MathUtils.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }
      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentTodoTaskBinding((ConstraintLayout) rootView, llEmpty, llFirstLoading, recycler,
          refresh);
    }
    // The message names the missing id. If the list is absent, for example, it ends in
    // package:id/recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
