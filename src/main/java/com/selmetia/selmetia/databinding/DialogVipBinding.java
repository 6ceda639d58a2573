/*
 * Maps dialog_vip onto five typed references under a LinearLayout root. inflate creates the tree
 * without attaching it, adds it to parent when attachToParent is true, and returns bind's result.
 * bind can also be called directly on a tree inflated elsewhere. Lookups run in the order content,
 * link, positive, title, close. The first one that returns null ends the search with an exception
 * naming that id.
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

import com.selmetia.selmetia.R;

/**
 * Views of dialog_vip: title, content, the primary button, the optional link button and the close
 * mark.
 */
public final class DialogVipBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a plain View, so bind accepts whatever view class carries v_close.
   */
  @NonNull
  public final View vClose;

  private DialogVipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvLink, @NonNull TextView tvPositive, @NonNull TextView tvTitle,
      @NonNull View vClose) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvLink = tvLink;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
    this.vClose = vClose;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipBinding bind(@NonNull View rootView) {
    // Each id assignment comes before its lookup. Breaking out of missingId therefore leaves the
    // failing id behind for the message.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = MathUtils.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.tv_link;
      TextView tvLink = MathUtils.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }
      id = R.id.tv_positive;
      TextView tvPositive = MathUtils.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = MathUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.v_close;
      View vClose = MathUtils.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }
      // Built only when all five lookups are non-null. The cast of rootView to LinearLayout comes
      // last, so a wrong root type fails here with ClassCastException.
      return new DialogVipBinding((LinearLayout) rootView, tvContent, tvLink, tvPositive, tvTitle,
          vClose);
    }
    // Example: if tv_positive is missing, content and link were found, id is R.id.tv_positive, and
    // tv_title and v_close are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
