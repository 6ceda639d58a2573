/*
 * Holds dialog views in public, reassignable fields. inflate builds the binding from
 * dialog_normal, throws NullPointerException for the first missing id and keeps the group as root.
 * bind instead maps eight share-panel text views into the same eight fields, reports a missing one
 * through m$1 and returns null, and leaves the root unset. The no-argument constructor leaves
 * every field null.
 */
package com.selmetia.selmetia.databinding;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.tools.permission.PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1;

public final class DialogNormalBinding {
  public View cbCheckbox;

  public View ivClose;

  public View tvAppendContent;

  public View tvContent;

  public View tvNegative;

  public View tvPositive;

  /**
   * Typed as KeyEvent.Callback, which View implements, so any view fits here; code that needs View
   * methods must cast.
   */
  public KeyEvent.Callback tvTitle;

  /**
   * Typed as Object: inflate stores v_divider_1 here and bind stores share_platform_wechat_friend.
   */
  public Object vDivider1;

  public DialogNormalBinding(View cbCheckbox, View ivClose, View tvAppendContent, View tvContent,
      View tvNegative, View tvPositive, View tvTitle, View vDivider1) {
    this.cbCheckbox = cbCheckbox;
    this.ivClose = ivClose;
    this.tvAppendContent = tvAppendContent;
    this.tvContent = tvContent;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
    this.vDivider1 = vDivider1;
  }

  /**
   * Fields are filled by position, not by meaning. cbCheckbox gets share_copy_link, ivClose
   * share_platform_qq, tvAppendContent share_platform_qrcode, tvContent share_platform_qzone,
   * tvNegative share_platform_screen, tvPositive share_platform_sina, tvTitle
   * share_platform_wechat_cycle and vDivider1 share_platform_wechat_friend.
   */
  public static DialogNormalBinding bind(View rootView) {
    int id;
    missingId: {
      TextView shareCopyLink = (TextView) MathUtils.findChildViewById(rootView, R.id.share_copy_link);
      if (shareCopyLink == null) {
        id = R.id.share_copy_link;
        break missingId;
      }

      TextView sharePlatformQq = (TextView) MathUtils.findChildViewById(rootView, R.id.share_platform_qq);
      if (sharePlatformQq == null) {
        id = R.id.share_platform_qq;
        break missingId;
      }

      TextView sharePlatformQrcode = (TextView) MathUtils.findChildViewById(rootView, R.id.share_platform_qrcode);
      if (sharePlatformQrcode == null) {
        id = R.id.share_platform_qrcode;
        break missingId;
      }

      TextView sharePlatformQzone = (TextView) MathUtils.findChildViewById(rootView, R.id.share_platform_qzone);
      if (sharePlatformQzone == null) {
        id = R.id.share_platform_qzone;
        break missingId;
      }

      TextView sharePlatformScreen = (TextView) MathUtils.findChildViewById(rootView, R.id.share_platform_screen);
      if (sharePlatformScreen == null) {
        id = R.id.share_platform_screen;
        break missingId;
      }

      TextView sharePlatformSina = (TextView) MathUtils.findChildViewById(rootView, R.id.share_platform_sina);
      if (sharePlatformSina == null) {
        id = R.id.share_platform_sina;
        break missingId;
      }

      TextView sharePlatformWechatCycle =
          (TextView) MathUtils.findChildViewById(rootView, R.id.share_platform_wechat_cycle);
      if (sharePlatformWechatCycle == null) {
        id = R.id.share_platform_wechat_cycle;
        break missingId;
      }

      TextView sharePlatformWechatFriend =
          (TextView) MathUtils.findChildViewById(rootView, R.id.share_platform_wechat_friend);
      if (sharePlatformWechatFriend == null) {
        id = R.id.share_platform_wechat_friend;
        break missingId;
      }

      // The cast requires rootView to be a HorizontalScrollView; otherwise ClassCastException is
      // thrown once all eight lookups have succeeded.
      HorizontalScrollView root = (HorizontalScrollView) rootView;
      return new DialogNormalBinding(shareCopyLink, sharePlatformQq, sharePlatformQrcode, sharePlatformQzone,
          sharePlatformScreen, sharePlatformSina, sharePlatformWechatCycle, sharePlatformWechatFriend);
    }
    // Reports the id of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Unlike inflate, a missing view is handed to m$1 with its resource name, and null is returned
    // afterwards.
    PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1.m$1(
        "Missing required view with ID: ".concat(missingId));
    return null;
  }

  /**
   * The root of the normal dialog layout; set only by the form that takes the group (and so by
   * inflate), null otherwise.
   */
  private View rootView;

  public View getRoot() {
    return rootView;
  }

  /**
   * group becomes the root. Otherwise this matches the eight-argument form.
   */
  public DialogNormalBinding(ViewGroup group, View cbCheckbox, View ivClose, View tvAppendContent,
      View tvContent, View tvNegative, View tvPositive, View tvTitle, View vDivider1) {
    this.rootView = group;
    this.cbCheckbox = cbCheckbox;
    this.ivClose = ivClose;
    this.tvAppendContent = tvAppendContent;
    this.tvContent = tvContent;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
    this.vDivider1 = vDivider1;
  }

  /**
   * Inflates dialog_normal, the common dialog: title, content, appended content, check box, the
   * two buttons with the divider between them, and the close mark.
   */
  public static DialogNormalBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards still lets parent supply
    // layout parameters; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int[] ids = {R.id.cb_checkbox, R.id.iv_close, R.id.tv_append_content, R.id.tv_content,
        R.id.tv_negative, R.id.tv_positive, R.id.tv_title, R.id.v_divider_1};
    View[] views = new View[ids.length];
    // Lookups follow the order of the ids array, so if both tv_content and tv_title are absent the
    // exception names tv_content.
    for (int i = 0; i < ids.length; i++) {
      views[i] = MathUtils.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException(
            "Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
      }
    }
    // The casts require cb_checkbox to be a CheckBox and indices 2 to 6 to be TextViews; any
    // mismatch throws ClassCastException.
    return new DialogNormalBinding((ViewGroup) root, (CheckBox) views[0], views[1],
        (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5],
        (TextView) views[6], views[7]);
  }

  public DialogNormalBinding() {}
}
