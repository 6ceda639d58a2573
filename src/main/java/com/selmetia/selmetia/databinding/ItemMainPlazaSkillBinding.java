/*
 * Binds the item_main_plaza_skill layout: a thumbnail image and two text views, tag and title.
 * inflate inflates without attaching, adds the root to parent when asked, and passes it to bind.
 * bind looks up the three ids in order and casts the root to ViewGroup for the constructor. The
 * root is private and read through getRoot.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class ItemMainPlazaSkillBinding {
  /**
   * The layout root, returned by getRoot().
   */
  @NonNull
  private final View root;

  @NonNull
  public final AppCompatImageView ivThumb;

  @NonNull
  public final AppCompatTextView tvTag;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * parent is kept as the root, with ivThumb, tvTag and tvTitle. tvTag and tvTitle share a
   * type, so their order matters.
   */
  public ItemMainPlazaSkillBinding(@NonNull ViewGroup parent,
      @NonNull AppCompatImageView ivThumb, @NonNull AppCompatTextView tvTag,
      @NonNull AppCompatTextView tvTitle) {
    this.root = parent;
    this.ivThumb = ivThumb;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemMainPlazaSkillBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainPlazaSkillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here. addView below needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_main_plaza_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views of item_main_plaza_skill; throws NullPointerException naming the first one missing.
   */
  @NonNull
  public static ItemMainPlazaSkillBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the block with id left at the missing view's id.
    missingId: {
      id = R.id.iv_thumb;
      AppCompatImageView ivThumb = (AppCompatImageView) MathUtils.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }
      id = R.id.tv_tag;
      AppCompatTextView tvTag = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }
      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a ViewGroup, so the layout's root
      // element must be a container.
      return new ItemMainPlazaSkillBinding((ViewGroup) rootView, ivThumb, tvTag, tvTitle);
    }
    // If tv_tag is missing, for example, the message ends in package:id/tv_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
