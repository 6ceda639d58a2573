/*
 * Binds the dialog_work_detail_collect layout. inflate() builds the view tree, attaches it to a
 * parent when asked, and passes the root to bind(). bind() finds four views by id and returns a
 * binding holding them and the root. When built through bind(), the root must be a
 * ConstraintLayout, and getRoot() returns it. The constructors can also be called directly with
 * views built elsewhere.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class DialogWorkDetailCollectBinding {
  /**
   * The layout root, returned by getRoot().
   */
  @NonNull
  private final View root;

  @NonNull
  public final LinearLayoutCompat llClose;

  @NonNull
  public final RecyclerView rvVisitor;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * This overload takes no root. It sets the same view fields as the ConstraintLayout overload
   * below.
   */
  public DialogWorkDetailCollectBinding(@NonNull LinearLayoutCompat llClose,
      @NonNull RecyclerView rvVisitor, @NonNull AppCompatTextView tvEmpty,
      @NonNull AppCompatTextView tvTitle) {
    // With no root given, the root of llClose's view tree stands as the root.
    this.root = llClose.getRootView();
    // The root was read once at construction time, so it is the top of llClose's hierarchy at that
    // moment and does not follow later re-parenting.
    this.llClose = llClose;
    this.rvVisitor = rvVisitor;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  /**
   * The ConstraintLayout root is kept for getRoot().
   */
  public DialogWorkDetailCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llClose, @NonNull RecyclerView rvVisitor,
      @NonNull AppCompatTextView tvEmpty, @NonNull AppCompatTextView tvTitle) {
    this.root = rootView;
    this.llClose = llClose;
    this.rvVisitor = rvVisitor;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DialogWorkDetailCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkDetailCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params. Attaching happens
    // through addView below, before bind() checks the views.
    View root = inflater.inflate(R.layout.dialog_work_detail_collect, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views of dialog_work_detail_collect; throws NullPointerException naming the first one missing.
   */
  @NonNull
  public static DialogWorkDetailCollectBinding bind(@NonNull View rootView) {
    int id;
    // Checks ll_close, rv_visitor, tv_empty and tv_title in that order. The first null breaks to
    // the throw with id still holding that view's id.
    missingId: {
      id = R.id.ll_close;
      LinearLayoutCompat llClose = (LinearLayoutCompat) MathUtils.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }
      id = R.id.rv_visitor;
      RecyclerView rvVisitor = (RecyclerView) MathUtils.findChildViewById(rootView, id);
      if (rvVisitor == null) {
        break missingId;
      }
      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }
      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogWorkDetailCollectBinding((ConstraintLayout) rootView, llClose, rvVisitor, tvEmpty,
          tvTitle);
    }
    // For instance, if only tv_empty is absent, the first two lookups succeed and the message
    // names id/tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
