/*
 * Binds dialog_work_editor_privacy to one holder under a FrameLayout root. The layout holds a
 * title EditText, a cover, three author images, category tags, settings rows with four Switches,
 * and a commit text view. inflate creates the tree detached and optionally attaches it. bind then
 * looks up thirty-six ids in a fixed order, and thirty-four of the views end up in fields. The
 * first lookup that returns null stops the run and becomes a NullPointerException naming that id.
 * Otherwise the root is cast and every stored view is passed to the constructor in field order.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

/**
 * Holds direct references to the views of dialog_work_editor_privacy, the work editor's privacy
 * and publish settings page. Every field is final and is set once by the constructor.
 */
public final class DialogWorkEditorPrivacyBinding {

  /**
   * Typed FrameLayout because bind casts the inflated root to that type. A layout with a different
   * root type fails in bind with ClassCastException, and only after all lookups succeed.
   */
  public final FrameLayout rootView;
  public final EditText etTitle;
  public final LinearLayout groupWatermark;
  /**
   * ivAuthor0, ivAuthor1 and ivAuthor2 are separate PBImageView fields, not an array. Code that
   * addresses an author by index must pick the field itself.
   */
  public final PBImageView ivAuthor0;
  public final PBImageView ivAuthor1;
  public final PBImageView ivAuthor2;
  public final ImageView ivCover;
  public final ImageView ivPureModeTip;
  public final ImageView ivViewTypeTip;
  public final LinearLayout layoutAuthor;
  public final FrameLayout layoutCreatedDate;
  public final FrameLayout layoutCustomer;
  public final FrameLayout layoutLayout;
  public final FrameLayout layoutPrivacy;
  public final FrameLayout layoutPwd;
  public final LinearLayoutCompat llCategoryEdit;
  public final RecyclerView rvCategoryTags;
  public final Switch swIsPureMode;
  public final Switch swShowCreate;
  public final Switch swShowPv;
  public final Switch swcCanDownload;
  public final TextView tvAuthorTips;
  public final PBTextView tvCommit;
  public final TextView tvContent;
  public final PBTextView tvCreatedDate;
  public final PBTextView tvCustomer;
  public final PBTextView tvLayout;
  public final PBTextView tvPrivacy;
  public final TextView tvPureModeTitle;
  public final TextView tvPureModeVersion;
  public final PBTextView tvPwd;
  public final PBTextView tvSx;
  public final PBTextView tvTw;
  public final TextView tvViewTypeTitle;
  /**
   * Looked up last, so a missing view earlier in the list is always reported before tv_watermark
   * would be.
   */
  public final TextView tvWatermark;

  /**
   * Arguments are stored as given, with no null check, so a null view stays null in its field.
   */
  public DialogWorkEditorPrivacyBinding(FrameLayout rootView, EditText etTitle,
      LinearLayout groupWatermark, PBImageView ivAuthor0, PBImageView ivAuthor1,
      PBImageView ivAuthor2, ImageView ivCover, ImageView ivPureModeTip,
      ImageView ivViewTypeTip, LinearLayout layoutAuthor, FrameLayout layoutCreatedDate,
      FrameLayout layoutCustomer, FrameLayout layoutLayout, FrameLayout layoutPrivacy,
      FrameLayout layoutPwd, LinearLayoutCompat llCategoryEdit, RecyclerView rvCategoryTags,
      Switch swIsPureMode, Switch swShowCreate, Switch swShowPv, Switch swcCanDownload,
      TextView tvAuthorTips, PBTextView tvCommit, TextView tvContent, PBTextView tvCreatedDate,
      PBTextView tvCustomer, PBTextView tvLayout, PBTextView tvPrivacy,
      TextView tvPureModeTitle, TextView tvPureModeVersion, PBTextView tvPwd, PBTextView tvSx,
      PBTextView tvTw, TextView tvViewTypeTitle, TextView tvWatermark) {
    // Assignments follow the parameters one to one, so getRoot returns the exact object that bind
    // cast.
    this.rootView = rootView;
    this.etTitle = etTitle;
    this.groupWatermark = groupWatermark;
    this.ivAuthor0 = ivAuthor0;
    this.ivAuthor1 = ivAuthor1;
    this.ivAuthor2 = ivAuthor2;
    this.ivCover = ivCover;
    this.ivPureModeTip = ivPureModeTip;
    this.ivViewTypeTip = ivViewTypeTip;
    this.layoutAuthor = layoutAuthor;
    this.layoutCreatedDate = layoutCreatedDate;
    this.layoutCustomer = layoutCustomer;
    this.layoutLayout = layoutLayout;
    this.layoutPrivacy = layoutPrivacy;
    this.layoutPwd = layoutPwd;
    this.llCategoryEdit = llCategoryEdit;
    this.rvCategoryTags = rvCategoryTags;
    this.swIsPureMode = swIsPureMode;
    this.swShowCreate = swShowCreate;
    this.swShowPv = swShowPv;
    this.swcCanDownload = swcCanDownload;
    this.tvAuthorTips = tvAuthorTips;
    this.tvCommit = tvCommit;
    this.tvContent = tvContent;
    this.tvCreatedDate = tvCreatedDate;
    this.tvCustomer = tvCustomer;
    this.tvLayout = tvLayout;
    this.tvPrivacy = tvPrivacy;
    this.tvPureModeTitle = tvPureModeTitle;
    this.tvPureModeVersion = tvPureModeVersion;
    this.tvPwd = tvPwd;
    this.tvSx = tvSx;
    this.tvTw = tvTw;
    this.tvViewTypeTitle = tvViewTypeTitle;
    this.tvWatermark = tvWatermark;
  }

  /**
   * Returns the root passed to bind, already cast. When inflate was called with attachToParent
   * true, it is already a child of that parent.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the inflater has no parent to derive the root's
   * layout parameters from. The caller must add the returned root wherever it goes.
   */
  public static DialogWorkEditorPrivacyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogWorkEditorPrivacyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false here keeps inflation from attaching; the separate addView below does that. addView
    // throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.dialog_work_editor_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing view stops the lookup and is named in the exception. group_category and
   * the android home button are checked for presence only; the fragment looks the home button up
   * itself.
   */
  public static DialogWorkEditorPrivacyBinding bind(View rootView) {
    // id is set before every lookup. break missingId jumps past the return to the throw, carrying
    // the id that came back null.
    int id;
    missingId: {
      id = R.id.et_title;
      EditText etTitle = MathUtils.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }
      id = R.id.group_category;
      LinearLayout groupCategory = MathUtils.findChildViewById(rootView, id);
      if (groupCategory == null) {
        break missingId;
      }
      id = R.id.group_watermark;
      LinearLayout groupWatermark = MathUtils.findChildViewById(rootView, id);
      if (groupWatermark == null) {
        break missingId;
      }
      // This id is the framework's android.R.id.home, not one of the app's own ids. The view under
      // it is read as a PBTextView.
      id = android.R.id.home;
      PBTextView home = MathUtils.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }
      // The author images are checked in index order. If iv_author1 is missing, the message names
      // iv_author1 and iv_author2 is never tried.
      id = R.id.iv_author0;
      PBImageView ivAuthor0 = MathUtils.findChildViewById(rootView, id);
      if (ivAuthor0 == null) {
        break missingId;
      }
      id = R.id.iv_author1;
      PBImageView ivAuthor1 = MathUtils.findChildViewById(rootView, id);
      if (ivAuthor1 == null) {
        break missingId;
      }
      id = R.id.iv_author2;
      PBImageView ivAuthor2 = MathUtils.findChildViewById(rootView, id);
      if (ivAuthor2 == null) {
        break missingId;
      }
      id = R.id.iv_cover;
      ImageView ivCover = MathUtils.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.iv_pure_mode_tip;
      ImageView ivPureModeTip = MathUtils.findChildViewById(rootView, id);
      if (ivPureModeTip == null) {
        break missingId;
      }
      id = R.id.iv_view_type_tip;
      ImageView ivViewTypeTip = MathUtils.findChildViewById(rootView, id);
      if (ivViewTypeTip == null) {
        break missingId;
      }
      // The six layout_ containers come next. layoutAuthor is a LinearLayout, and the other five
      // are FrameLayouts.
      id = R.id.layout_author;
      LinearLayout layoutAuthor = MathUtils.findChildViewById(rootView, id);
      if (layoutAuthor == null) {
        break missingId;
      }
      id = R.id.layout_created_date;
      FrameLayout layoutCreatedDate = MathUtils.findChildViewById(rootView, id);
      if (layoutCreatedDate == null) {
        break missingId;
      }
      id = R.id.layout_customer;
      FrameLayout layoutCustomer = MathUtils.findChildViewById(rootView, id);
      if (layoutCustomer == null) {
        break missingId;
      }
      id = R.id.layout_layout;
      FrameLayout layoutLayout = MathUtils.findChildViewById(rootView, id);
      if (layoutLayout == null) {
        break missingId;
      }
      id = R.id.layout_privacy;
      FrameLayout layoutPrivacy = MathUtils.findChildViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }
      id = R.id.layout_pwd;
      FrameLayout layoutPwd = MathUtils.findChildViewById(rootView, id);
      if (layoutPwd == null) {
        break missingId;
      }
      id = R.id.ll_category_edit;
      LinearLayoutCompat llCategoryEdit = MathUtils.findChildViewById(rootView, id);
      if (llCategoryEdit == null) {
        break missingId;
      }
      id = R.id.rv_category_tags;
      RecyclerView rvCategoryTags = MathUtils.findChildViewById(rootView, id);
      if (rvCategoryTags == null) {
        break missingId;
      }
      // The four switches are looked up back to back. If any one is missing, all the later text
      // views are left untried.
      id = R.id.sw_is_pure_mode;
      Switch swIsPureMode = MathUtils.findChildViewById(rootView, id);
      if (swIsPureMode == null) {
        break missingId;
      }
      id = R.id.sw_show_create;
      Switch swShowCreate = MathUtils.findChildViewById(rootView, id);
      if (swShowCreate == null) {
        break missingId;
      }
      id = R.id.sw_show_pv;
      Switch swShowPv = MathUtils.findChildViewById(rootView, id);
      if (swShowPv == null) {
        break missingId;
      }
      id = R.id.swc_can_download;
      Switch swcCanDownload = MathUtils.findChildViewById(rootView, id);
      if (swcCanDownload == null) {
        break missingId;
      }
      id = R.id.tv_author_tips;
      TextView tvAuthorTips = MathUtils.findChildViewById(rootView, id);
      if (tvAuthorTips == null) {
        break missingId;
      }
      // tv_commit is fetched as PBTextView, as are tv_created_date, tv_customer, tv_layout,
      // tv_privacy, tv_pwd, tv_sx and tv_tw. The other tv_ ids are plain TextView.
      id = R.id.tv_commit;
      PBTextView tvCommit = MathUtils.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }
      id = R.id.tv_content;
      TextView tvContent = MathUtils.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.tv_created_date;
      PBTextView tvCreatedDate = MathUtils.findChildViewById(rootView, id);
      if (tvCreatedDate == null) {
        break missingId;
      }
      id = R.id.tv_customer;
      PBTextView tvCustomer = MathUtils.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }
      id = R.id.tv_layout;
      PBTextView tvLayout = MathUtils.findChildViewById(rootView, id);
      if (tvLayout == null) {
        break missingId;
      }
      id = R.id.tv_privacy;
      PBTextView tvPrivacy = MathUtils.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }
      id = R.id.tv_pure_mode_title;
      TextView tvPureModeTitle = MathUtils.findChildViewById(rootView, id);
      if (tvPureModeTitle == null) {
        break missingId;
      }
      id = R.id.tv_pure_mode_version;
      TextView tvPureModeVersion = MathUtils.findChildViewById(rootView, id);
      if (tvPureModeVersion == null) {
        break missingId;
      }
      id = R.id.tv_pwd;
      PBTextView tvPwd = MathUtils.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }
      id = R.id.tv_sx;
      PBTextView tvSx = MathUtils.findChildViewById(rootView, id);
      if (tvSx == null) {
        break missingId;
      }
      id = R.id.tv_tw;
      PBTextView tvTw = MathUtils.findChildViewById(rootView, id);
      if (tvTw == null) {
        break missingId;
      }
      id = R.id.tv_view_type_title;
      TextView tvViewTypeTitle = MathUtils.findChildViewById(rootView, id);
      if (tvViewTypeTitle == null) {
        break missingId;
      }
      id = R.id.tv_watermark;
      TextView tvWatermark = MathUtils.findChildViewById(rootView, id);
      if (tvWatermark == null) {
        break missingId;
      }
      // Reached only after all thirty-six lookups succeed, and the cast is the last step that can
      // fail. The arguments follow the constructor's parameter order, which matches field order.
      // Swapping two views of the same type here would still compile but bind the wrong view.
      return new DialogWorkEditorPrivacyBinding((FrameLayout) rootView, etTitle,
          groupWatermark, ivAuthor0, ivAuthor1, ivAuthor2, ivCover, ivPureModeTip,
          ivViewTypeTip, layoutAuthor, layoutCreatedDate, layoutCustomer, layoutLayout,
          layoutPrivacy, layoutPwd, llCategoryEdit, rvCategoryTags, swIsPureMode,
          swShowCreate, swShowPv, swcCanDownload, tvAuthorTips, tvCommit, tvContent,
          tvCreatedDate, tvCustomer, tvLayout, tvPrivacy, tvPureModeTitle,
          tvPureModeVersion, tvPwd, tvSx, tvTw, tvViewTypeTitle, tvWatermark);
    }
    // Example: every view up to tv_pwd is present and tv_sx is absent. Then id is R.id.tv_sx,
    // tv_tw and later ids are never looked up, and the message ends in the resource name of tv_sx.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
