/*
 * Holds seven view references for several unrelated layouts in fields typed as Object, so a field
 * name says little about what it holds; the constructor chosen, by its parameter names rather than
 * their positions, decides which value lands in which field. Each of the three static inflate
 * overloads inflates a different layout without attaching it. Each then looks up the required
 * child views one by one through MathUtils.findChildViewById and, if all are found, hands them to
 * a matching constructor. When a lookup yields null, the sequence stops, the first missing id is
 * turned into a message for m$1, and null is returned.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.WeakReference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.util.pool.FactoryPools;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.tools.permission.PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1;
import com.selmetia.selmetia.view.AvatarsGroup;
import com.selmetia.selmetia.view.PBEditText;
import com.selmetia.selmetia.view.PBTextView;
import com.selmetia.selmetia.view.QRCodeView;

import component.ui.module.recycler.MaxHeightRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DialogFilterBinding {
  /**
   * Every field is typed as Object, so callers must cast to the type that the constructor they
   * relied on actually stored.
   */
  public final Object rootView;

  public final Object filterMask;

  public final Object filterRecycler;

  public final Object llAppendOption;

  public final Object llAppendOption2;

  public final Object tvAppendOption;

  public final Object tvAppendOption2;

  /**
   * tvAppendOption2 is assigned first, from Glide's FactoryPools.threadSafe, with a factory that
   * captures this before the other six fields are set; the three GlideExecutor and two Engine
   * arguments fill the remaining slots by parameter name.
   */
  public DialogFilterBinding(GlideExecutor rootView, GlideExecutor filterMask, GlideExecutor filterRecycler,
      GlideExecutor llAppendOption, Engine llAppendOption2, Engine tvAppendOption) {
    // Thread-safe pool of up to 150 instances.
    this.tvAppendOption2 = FactoryPools.threadSafe(150, new WeakReference(this, (byte) 27));
    this.rootView = rootView;
    this.filterMask = filterMask;
    this.filterRecycler = filterRecycler;
    this.llAppendOption = llAppendOption;
    this.llAppendOption2 = llAppendOption2;
    this.tvAppendOption = tvAppendOption;
  }

  /**
   * inflate(LayoutInflater) uses this form: each parameter goes to the field of the same name,
   * with the dialog_filter root as rootView.
   */
  public DialogFilterBinding(ViewGroup rootView, View filterMask, View filterRecycler, View llAppendOption,
      View llAppendOption2, TextView tvAppendOption, TextView tvAppendOption2) {
    this.rootView = rootView;
    this.filterMask = filterMask;
    this.filterRecycler = filterRecycler;
    this.llAppendOption = llAppendOption;
    this.llAppendOption2 = llAppendOption2;
    this.tvAppendOption = tvAppendOption;
    this.tvAppendOption2 = tvAppendOption2;
  }

  public DialogFilterBinding(ViewGroup group, View rootView, View filterMask, View filterRecycler,
      View llAppendOption, PBTextView tvAppendOption, TextView llAppendOption2, TextView tvAppendOption2) {
    this.rootView = rootView;
    this.filterMask = filterMask;
    this.filterRecycler = filterRecycler;
    this.llAppendOption = llAppendOption;
    this.tvAppendOption = tvAppendOption;
    this.llAppendOption2 = llAppendOption2;
    this.tvAppendOption2 = tvAppendOption2;
  }

  public DialogFilterBinding(ViewGroup group, View rootView, View filterMask, PBTextView tvAppendOption,
      PBTextView tvAppendOption2, PBTextView filterRecycler, AppCompatTextView llAppendOption,
      View llAppendOption2) {
    this.rootView = rootView;
    this.filterMask = filterMask;
    this.tvAppendOption = tvAppendOption;
    this.tvAppendOption2 = tvAppendOption2;
    this.filterRecycler = filterRecycler;
    this.llAppendOption = llAppendOption;
    this.llAppendOption2 = llAppendOption2;
  }

  /**
   * Here the root slot receives a RecyclerView and the two LinearLayouts come first in the list;
   * assignment follows the parameter names, not their order.
   */
  public DialogFilterBinding(LinearLayout llAppendOption, LinearLayout llAppendOption2, RecyclerView rootView,
      TextView filterMask, TextView filterRecycler, TextView tvAppendOption, TextView tvAppendOption2) {
    this.llAppendOption = llAppendOption;
    this.llAppendOption2 = llAppendOption2;
    this.rootView = rootView;
    this.filterMask = filterMask;
    this.filterRecycler = filterRecycler;
    this.tvAppendOption = tvAppendOption;
    this.tvAppendOption2 = tvAppendOption2;
  }

  /**
   * This is the form used by inflate(LayoutInflater, ViewGroup). For item_group_buy_details_order,
   * rootView gets the ConstraintLayout root and filterRecycler the avatar group. tvAppendOption
   * gets tv_auto, llAppendOption tv_date, llAppendOption2 tv_name, tvAppendOption2 tv_state and
   * filterMask v_line.
   */
  public DialogFilterBinding(ConstraintLayout rootView, AvatarsGroup filterRecycler, PBTextView tvAppendOption,
      AppCompatTextView llAppendOption, AppCompatTextView llAppendOption2, PBTextView tvAppendOption2,
      View filterMask) {
    this.rootView = rootView;
    this.filterRecycler = filterRecycler;
    this.tvAppendOption = tvAppendOption;
    this.llAppendOption = llAppendOption;
    this.llAppendOption2 = llAppendOption2;
    this.tvAppendOption2 = tvAppendOption2;
    this.filterMask = filterMask;
  }

  public DialogFilterBinding(LinearLayout llAppendOption, ImageView rootView, LinearLayout llAppendOption2,
      MagicIndicator filterMask, TextView filterRecycler, TextView tvAppendOption, ViewPager2 tvAppendOption2) {
    this.llAppendOption = llAppendOption;
    this.rootView = rootView;
    this.llAppendOption2 = llAppendOption2;
    this.filterMask = filterMask;
    this.filterRecycler = filterRecycler;
    this.tvAppendOption = tvAppendOption;
    this.tvAppendOption2 = tvAppendOption2;
  }

  public DialogFilterBinding(LinearLayout llAppendOption, ImageView rootView, RecyclerView filterMask,
      NestedScrollView filterRecycler, TextView llAppendOption2, PBTextView tvAppendOption,
      PBTextView tvAppendOption2) {
    this.llAppendOption = llAppendOption;
    this.rootView = rootView;
    this.filterMask = filterMask;
    this.filterRecycler = filterRecycler;
    this.llAppendOption2 = llAppendOption2;
    this.tvAppendOption = tvAppendOption;
    this.tvAppendOption2 = tvAppendOption2;
  }

  public DialogFilterBinding(ConstraintLayout layout, ImageView rootView, TextView filterRecycler,
      TextView llAppendOption, PBTextView tvAppendOption, TextView llAppendOption2, TextView tvAppendOption2,
      View filterMask) {
    this.rootView = rootView;
    this.filterRecycler = filterRecycler;
    this.llAppendOption = llAppendOption;
    this.tvAppendOption = tvAppendOption;
    this.llAppendOption2 = llAppendOption2;
    this.tvAppendOption2 = tvAppendOption2;
    this.filterMask = filterMask;
  }

  public DialogFilterBinding(LinearLayout layout, TextView rootView, TextView filterMask, TextView filterRecycler,
      TextView llAppendOption, TextView llAppendOption2, TextView tvAppendOption2, PBTextView tvAppendOption) {
    this.rootView = rootView;
    this.filterMask = filterMask;
    this.filterRecycler = filterRecycler;
    this.llAppendOption = llAppendOption;
    this.llAppendOption2 = llAppendOption2;
    this.tvAppendOption2 = tvAppendOption2;
    this.tvAppendOption = tvAppendOption;
  }

  public DialogFilterBinding(LinearLayout layout, PBEditText rootView, LinearLayout llAppendOption,
      PBTextView tvAppendOption, PBTextView tvAppendOption2, PBTextView filterMask, TextView filterRecycler,
      PBTextView llAppendOption2) {
    this.rootView = rootView;
    this.llAppendOption = llAppendOption;
    this.tvAppendOption = tvAppendOption;
    this.tvAppendOption2 = tvAppendOption2;
    this.filterMask = filterMask;
    this.filterRecycler = filterRecycler;
    this.llAppendOption2 = llAppendOption2;
  }

  /**
   * This is the form used by inflate(LayoutInflater, FrameLayout), which passes the layout root as
   * both rootView and filterRecycler. llAppendOption gets ll_card, filterMask the QR code view,
   * tvAppendOption tv_download_qrcode, llAppendOption2 tv_qrcode_info and tvAppendOption2
   * tv_top_title.
   */
  public DialogFilterBinding(ConstraintLayout rootView, LinearLayout llAppendOption, QRCodeView filterMask,
      ConstraintLayout filterRecycler, PBTextView tvAppendOption, TextView llAppendOption2,
      TextView tvAppendOption2) {
    this.rootView = rootView;
    this.llAppendOption = llAppendOption;
    this.filterMask = filterMask;
    this.filterRecycler = filterRecycler;
    this.tvAppendOption = tvAppendOption;
    this.llAppendOption2 = llAppendOption2;
    this.tvAppendOption2 = tvAppendOption2;
  }

  public DialogFilterBinding(ConstraintLayout layout, AppCompatImageView rootView,
      AppCompatImageView filterRecycler, AppCompatImageView llAppendOption, View filterMask,
      RecyclerView llAppendOption2, AppCompatTextView tvAppendOption, AppCompatTextView tvAppendOption2) {
    this.rootView = rootView;
    this.filterRecycler = filterRecycler;
    this.llAppendOption = llAppendOption;
    this.filterMask = filterMask;
    this.llAppendOption2 = llAppendOption2;
    this.tvAppendOption = tvAppendOption;
    this.tvAppendOption2 = tvAppendOption2;
  }

  public DialogFilterBinding(ViewGroup group, View rootView, View filterMask, View filterRecycler,
      View llAppendOption, View llAppendOption2, View tvAppendOption, View tvAppendOption2) {
    this.rootView = rootView;
    this.filterMask = filterMask;
    this.filterRecycler = filterRecycler;
    this.llAppendOption = llAppendOption;
    this.llAppendOption2 = llAppendOption2;
    this.tvAppendOption = tvAppendOption;
    this.tvAppendOption2 = tvAppendOption2;
  }

  /**
   * Inflates dialog_poster_qrcode_download without attaching it, so parent only supplies layout
   * parameters. Because this overload takes a FrameLayout, any argument whose static type is
   * FrameLayout, or a bare null, resolves here rather than to the ViewGroup overload, which
   * inflates a different layout.
   */
  public static DialogFilterBinding inflate(LayoutInflater inflater, FrameLayout parent) {
    View rootView = inflater.inflate(R.layout.dialog_poster_qrcode_download, parent, false);
    int id;
    // A failed lookup records its id and breaks out of this labeled block, so only the first
    // missing view in this order is reported; reaching the end of the block returns a binding
    // instead.
    missingId: {
      ImageView ivClip = (ImageView) MathUtils.findChildViewById(rootView, R.id.iv_clip);
      if (ivClip == null) {
        id = R.id.iv_clip;
        break missingId;
      }

      ImageView ivTopLogo = (ImageView) MathUtils.findChildViewById(rootView, R.id.iv_top_logo);
      if (ivTopLogo == null) {
        id = R.id.iv_top_logo;
        break missingId;
      }

      LinearLayout llCard = (LinearLayout) MathUtils.findChildViewById(rootView, R.id.ll_card);
      if (llCard == null) {
        id = R.id.ll_card;
        break missingId;
      }

      QRCodeView qrvQrcode = (QRCodeView) MathUtils.findChildViewById(rootView, R.id.qrv_qrcode);
      if (qrvQrcode == null) {
        id = R.id.qrv_qrcode;
        break missingId;
      }

      // The cast runs before the last four lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException before any of those views can be reported missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      PBTextView tvDownloadQrcode = (PBTextView) MathUtils.findChildViewById(rootView, R.id.tv_download_qrcode);
      if (tvDownloadQrcode == null) {
        id = R.id.tv_download_qrcode;
        break missingId;
      }

      TextView tvQrcodeInfo = (TextView) MathUtils.findChildViewById(rootView, R.id.tv_qrcode_info);
      if (tvQrcodeInfo == null) {
        id = R.id.tv_qrcode_info;
        break missingId;
      }

      TextView tvTopTitle = (TextView) MathUtils.findChildViewById(rootView, R.id.tv_top_title);
      if (tvTopTitle == null) {
        id = R.id.tv_top_title;
        break missingId;
      }

      // v_top_line, like iv_clip and iv_top_logo, must be present for the binding to be built,
      // even though none of the three is among the constructor arguments.
      View vTopLine = MathUtils.findChildViewById(rootView, R.id.v_top_line);
      if (vTopLine == null) {
        id = R.id.v_top_line;
        break missingId;
      }

      return new DialogFilterBinding(root, llCard, qrvQrcode, root, tvDownloadQrcode, tvQrcodeInfo,
          tvTopTitle);
    }
    // Reports the id of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the first missing id in the package:type/entry form that
    // Resources.getResourceName returns; after m$1 is called the method returns null, so callers
    // must handle a null binding.
    PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1.m$1(
        "Missing required view with ID: ".concat(missingId));
    return null;
  }

  /**
   * Inflates dialog_filter with no parent, so the root gets no layout parameters from a container.
   * filter_layout must exist, and the other six views are passed on. The cast of the root to
   * FrameLayout happens only after all seven lookups succeed.
   */
  public static DialogFilterBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_filter, null, false);
    int id;
    missingId: {
      LinearLayout filterLayout = (LinearLayout) MathUtils.findChildViewById(rootView, R.id.filter_layout);
      if (filterLayout == null) {
        id = R.id.filter_layout;
        break missingId;
      }

      // Lookup order decides what is reported: if both filter_mask and filter_recycler are absent,
      // the message names filter_mask.
      View filterMask = MathUtils.findChildViewById(rootView, R.id.filter_mask);
      if (filterMask == null) {
        id = R.id.filter_mask;
        break missingId;
      }

      MaxHeightRecyclerView filterRecycler =
          (MaxHeightRecyclerView) MathUtils.findChildViewById(rootView, R.id.filter_recycler);
      if (filterRecycler == null) {
        id = R.id.filter_recycler;
        break missingId;
      }

      LinearLayout llAppendOption = (LinearLayout) MathUtils.findChildViewById(rootView, R.id.ll_append_option);
      if (llAppendOption == null) {
        id = R.id.ll_append_option;
        break missingId;
      }

      LinearLayout llAppendOption2 = (LinearLayout) MathUtils.findChildViewById(rootView, R.id.ll_append_option2);
      if (llAppendOption2 == null) {
        id = R.id.ll_append_option2;
        break missingId;
      }

      PBTextView tvAppendOption = (PBTextView) MathUtils.findChildViewById(rootView, R.id.tv_append_option);
      if (tvAppendOption == null) {
        id = R.id.tv_append_option;
        break missingId;
      }

      PBTextView tvAppendOption2 = (PBTextView) MathUtils.findChildViewById(rootView, R.id.tv_append_option2);
      if (tvAppendOption2 == null) {
        id = R.id.tv_append_option2;
        break missingId;
      }

      return new DialogFilterBinding((FrameLayout) rootView, filterMask, filterRecycler,
          llAppendOption, llAppendOption2, tvAppendOption, tvAppendOption2);
    }
    // Reports the id of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The same reporting as the poster overload applies: the first missing id is named through
    // m$1, then null is returned.
    PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1.m$1(
        "Missing required view with ID: ".concat(missingId));
    return null;
  }

  /**
   * Inflates item_group_buy_details_order under parent without attaching it. All six looked-up
   * views are stored, and the root must be a ConstraintLayout, cast only after every lookup
   * succeeds.
   */
  public static DialogFilterBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_group_buy_details_order, parent, false);
    int id;
    missingId: {
      AvatarsGroup agAvatars = (AvatarsGroup) MathUtils.findChildViewById(rootView, R.id.ag_avatars);
      if (agAvatars == null) {
        id = R.id.ag_avatars;
        break missingId;
      }

      PBTextView tvAuto = (PBTextView) MathUtils.findChildViewById(rootView, R.id.tv_auto);
      if (tvAuto == null) {
        id = R.id.tv_auto;
        break missingId;
      }

      AppCompatTextView tvDate = (AppCompatTextView) MathUtils.findChildViewById(rootView, R.id.tv_date);
      if (tvDate == null) {
        id = R.id.tv_date;
        break missingId;
      }

      AppCompatTextView tvName = (AppCompatTextView) MathUtils.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        id = R.id.tv_name;
        break missingId;
      }

      PBTextView tvState = (PBTextView) MathUtils.findChildViewById(rootView, R.id.tv_state);
      if (tvState == null) {
        id = R.id.tv_state;
        break missingId;
      }

      View vLine = MathUtils.findChildViewById(rootView, R.id.v_line);
      if (vLine == null) {
        id = R.id.v_line;
        break missingId;
      }

      return new DialogFilterBinding((ConstraintLayout) rootView, agAvatars, tvAuto, tvDate, tvName,
          tvState, vLine);
    }
    // Reports the id of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1.m$1(
        "Missing required view with ID: ".concat(missingId));
    return null;
  }
}
