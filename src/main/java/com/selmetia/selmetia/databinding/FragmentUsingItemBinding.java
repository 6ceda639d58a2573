/*
 * Binds three different layouts into one holder: fragment_using_item, fragment_group_buy_deatil
 * and fragment_msg_notification_list. Each keeps the same four child fields plus a
 * ConstraintLayout root. Each inflate method inflates its layout with no parent and checks a fixed
 * list of ids in order. It throws NullPointerException naming the first id missing, or else builds
 * the binding. Some checked views, such as the loading view and the message text, must exist but
 * are not stored. There is no bind(View) and no attach option here, so the caller gets an
 * unattached root through getRoot.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.tools.permission.PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1;
import com.selmetia.selmetia.view.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentUsingItemBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llEmpty;

  @NonNull
  public final LinearLayoutCompat llFirstLoading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * Stores each argument in the field of the same name. All three inflate methods call this
   * constructor.
   */
  public FragmentUsingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llEmpty,
      @NonNull LinearLayoutCompat llFirstLoading,
      @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.llFirstLoading = llFirstLoading;
    this.recycler = recycler;
    this.refresh = refresh;
  }

  /**
   * Inflates fragment_using_item and requires seven ids: iv_img, ll_empty, ll_first_loading,
   * loading, recycler, refresh and tv_msg.
   */
  public static FragmentUsingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is not attached and its own layout params are not resolved
    // against any parent.
    View root = inflater.inflate(R.layout.fragment_using_item, null, false);

    int id;
    missingId: {
      // iv_img is checked first, so if both iv_img and ll_empty are missing, only iv_img is named.
      id = R.id.iv_img;
      AppCompatImageView ivImg = (AppCompatImageView) MathUtils.findChildViewById(root, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayoutCompat llEmpty = (LinearLayoutCompat) MathUtils.findChildViewById(root, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_first_loading;
      LinearLayoutCompat llFirstLoading = (LinearLayoutCompat) MathUtils.findChildViewById(root, id);
      if (llFirstLoading == null) {
        break missingId;
      }

      id = R.id.loading;
      // loading is only checked for presence and cast to LoadingView. A view with this id but
      // another type throws ClassCastException.
      LoadingView loading = (LoadingView) MathUtils.findChildViewById(root, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) MathUtils.findChildViewById(root, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = (SmartRefreshLayout) MathUtils.findChildViewById(root, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      // tv_msg must be present and an AppCompatTextView, though it is not kept.
      AppCompatTextView tvMsg = (AppCompatTextView) MathUtils.findChildViewById(root, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Only the four stored views are passed, and the root must be a ConstraintLayout for the
      // cast to succeed.
      return new FragmentUsingItemBinding((ConstraintLayout) root, llEmpty, llFirstLoading, recycler,
          refresh);
    }
    String missingId = root.getResources().getResourceName(id);
    // The message goes out as a NullPointerException, so no null binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Works like inflate but for fragment_group_buy_deatil. The refresh container there has the id
   * srl_refresh, and its view is stored in the refresh field.
   */
  public static FragmentUsingItemBinding inflateGroupBuyDetail(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.fragment_group_buy_deatil, null, false);

    int id;
    missingId: {
      id = R.id.iv_img;
      AppCompatImageView ivImg = (AppCompatImageView) MathUtils.findChildViewById(root, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayoutCompat llEmpty = (LinearLayoutCompat) MathUtils.findChildViewById(root, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_first_loading;
      LinearLayoutCompat llFirstLoading = (LinearLayoutCompat) MathUtils.findChildViewById(root, id);
      if (llFirstLoading == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = (LoadingView) MathUtils.findChildViewById(root, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) MathUtils.findChildViewById(root, id);
      if (recycler == null) {
        break missingId;
      }

      // This layout must use the id srl_refresh, not refresh, or inflation fails with srl_refresh
      // named.
      id = R.id.srl_refresh;
      SmartRefreshLayout srlRefresh = (SmartRefreshLayout) MathUtils.findChildViewById(root, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      AppCompatTextView tvMsg = (AppCompatTextView) MathUtils.findChildViewById(root, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new FragmentUsingItemBinding((ConstraintLayout) root, llEmpty, llFirstLoading, recycler,
          srlRefresh);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates fragment_msg_notification_list. It skips the iv_img check and requires tv_empty_msg
   * instead of tv_msg, six ids in all.
   */
  public static FragmentUsingItemBinding inflateMsgNotificationList(
      @NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.fragment_msg_notification_list, null, false);

    int id;
    missingId: {
      id = R.id.ll_empty;
      LinearLayoutCompat llEmpty = (LinearLayoutCompat) MathUtils.findChildViewById(root, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_first_loading;
      LinearLayoutCompat llFirstLoading = (LinearLayoutCompat) MathUtils.findChildViewById(root, id);
      if (llFirstLoading == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = (LoadingView) MathUtils.findChildViewById(root, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) MathUtils.findChildViewById(root, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = (SmartRefreshLayout) MathUtils.findChildViewById(root, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tv_empty_msg;
      AppCompatTextView tvEmptyMsg = (AppCompatTextView) MathUtils.findChildViewById(root, id);
      if (tvEmptyMsg == null) {
        break missingId;
      }

      return new FragmentUsingItemBinding((ConstraintLayout) root, llEmpty, llFirstLoading, recycler,
          refresh);
    }
    // If tv_empty_msg is absent, for example, the message ends in package:id/tv_empty_msg.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Typed ConstraintLayout because every inflate method casts the root to that type before storing
   * it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
