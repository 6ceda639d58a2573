/*
 * Shows a share panel and sends content to social platforms through the Umeng share API. show
 * inflates the panel, hides each platform button whose bit is clear in the bean's mask and
 * optionally inflates the bean's own content view. On a click it dismisses the dialog, lets the
 * bean handle the click, and otherwise maps the button to a platform and calls share. share builds
 * a ShareAction from the bean, shares directly when the platform is authorized or is QZONE, and
 * otherwise runs OAuth first, with ShareAuthListener sharing on success. ShareListener turns the
 * outcome into an alert and an optional ShareResultsListener call.
 */
package com.selmetia.selmetia.utils.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlusBuilder;
import com.selmetia.selmetia.gihub.dialogplus.ViewHolder;
import com.selmetia.selmetia.manager.SocialShareManager;
import com.selmetia.selmetia.util.PermissionUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.wxapi.WXOauth2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * 分享弹出框
 *
 */

public class ShareDialog extends BaseDialog {

  /**
   * Shares without a result callback.
   */
  public static void show(Activity activity, ShareBean bean) {
    show(activity, bean, null);
  }

  public static void show(
      final Activity activity,
      final ShareBean bean,
      final ShareResultsListener listener
  ) {
    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);

    int shareMedia = bean.getShareMedia();
    // Each check hides one button when its bit is clear in the mask. The default mask from
    // ShareBean sets all five bits (0x1F), so every button shows.
    if ((shareMedia & SHARE_MEDIA_WEIXIN_CIRCLE) == 0) {
      view.findViewById(R.id.share_pyq).setVisibility(View.GONE);
    }
    if ((shareMedia & SHARE_MEDIA_WEIXIN) == 0) {
      view.findViewById(R.id.share_wx).setVisibility(View.GONE);
    }
    if ((shareMedia & SHARE_MEDIA_SINA) == 0) {
      view.findViewById(R.id.share_wb).setVisibility(View.GONE);
    }
    if ((shareMedia & SHARE_MEDIA_QQ) == 0) {
      view.findViewById(R.id.share_qq).setVisibility(View.GONE);
    }
    if ((shareMedia & SHARE_MEDIA_QZONE) == 0) {
      view.findViewById(R.id.share_kj).setVisibility(View.GONE);
    }

    // A non-zero layout id replaces the ViewStub with that layout, and the inflated view is handed
    // to the bean before the dialog is built.
    final int id = bean.getContentView();
    if (id != 0) {
      ViewStub stub = (ViewStub) view.findViewById(R.id.share_content);
      stub.setLayoutResource(id);
      bean.onContentViewCreated(stub.inflate());
    }

    DialogPlusBuilder builder = DialogPlus.newDialog(activity);
    builder.setContentHolder(new ViewHolder(view));
    builder.setContentBackgroundResource(R.color.transparent);
    builder.setOnClickListener(new com.selmetia.selmetia.gihub.dialogplus.OnClickListener() {
      @Override
      public void onClick(DialogPlus dialog, View v) {
        // Only views with an id dismiss the dialog. Dismissal happens before the bean sees the
        // click, even when the bean then consumes it by returning true.
        if (v.getId() != View.NO_ID) {
          dialog.dismiss();
        }

        if (bean.onClick(dialog, v)) {
          return;
        }
        // Ids other than the five platform buttons fall through without sharing.
        switch (v.getId()) {
          case R.id.share_pyq:
            share(activity, bean, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
            break;
          case R.id.share_wx:
            share(activity, bean, SHARE_MEDIA.WEIXIN, listener);
            break;
          case R.id.share_wb:
            share(activity, bean, SHARE_MEDIA.SINA, listener);
            break;
          case R.id.share_qq:
            share(activity, bean, SHARE_MEDIA.QQ, listener);
            break;
          case R.id.share_kj:
            share(activity, bean, SHARE_MEDIA.QZONE, listener);
            break;
        }
      }
    });
    show(builder);
  }

  /**
   * Single-bit flags with values 1, 2, 4, 8 and 16. They are combined with | in getShareMedia and
   * tested with & in show.
   */
  public static final int SHARE_MEDIA_WEIXIN_CIRCLE = 0x01;
  public static final int SHARE_MEDIA_WEIXIN = SHARE_MEDIA_WEIXIN_CIRCLE << 1;
  public static final int SHARE_MEDIA_SINA = SHARE_MEDIA_WEIXIN_CIRCLE << 2;
  public static final int SHARE_MEDIA_QQ = SHARE_MEDIA_WEIXIN_CIRCLE << 3;
  public static final int SHARE_MEDIA_QZONE = SHARE_MEDIA_WEIXIN_CIRCLE << 4;

  /**
   * Lets lint check that a share-media mask is built only from the five flags above.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef(flag = true,
      value = {
          SHARE_MEDIA_WEIXIN_CIRCLE,
          SHARE_MEDIA_WEIXIN,
          SHARE_MEDIA_SINA,
          SHARE_MEDIA_QQ,
          SHARE_MEDIA_QZONE
      })
  public @interface ShareMedia {
  }

  public static void share(Activity activity, SHARE_MEDIA plain, String title, String description, UMImage imgUrl, String url) {
    share(activity, plain, title, description, imgUrl, url, null);
  }

  public static void share(Activity activity, SHARE_MEDIA plain, String title, String description, UMImage imgUrl, String url, ShareResultsListener listener) {
    share(0, activity, plain, title, description, imgUrl, url, listener);
  }

  /**
   * Wraps fixed values in an anonymous ShareBean whose getters ignore the platform argument. The
   * overloads without a type pass 0.
   */
  public static void share(int type, Activity activity, SHARE_MEDIA plain, String title, String description, UMImage imgUrl, String url, ShareResultsListener listener) {
    share(activity,
        new ShareBean() {
          @Override
          public int type() {
            return type;
          }

          @Override
          public String getTitle(SHARE_MEDIA plain) {
            return title;
          }

          @Override
          public String getText(SHARE_MEDIA plain) {
            return description;
          }

          @Override
          public UMImage getMedia(SHARE_MEDIA plain) {
            return imgUrl;
          }

          @Override
          public String getUrl(SHARE_MEDIA plain) {
            return url;
          }
        },
        plain,
        listener);
  }

  /**
   * Sets the same listener on the view and then, depth first, on every descendant of each view
   * group.
   */
  private static void setOnClickListener(View view, View.OnClickListener l) {
    view.setOnClickListener(l);
    if (view instanceof ViewGroup) {
      ViewGroup parent = (ViewGroup) view;
      for (int index = 0; index < parent.getChildCount(); index++) {
        View child = parent.getChildAt(index);
        setOnClickListener(child, l);
      }
    }
  }

  public static void share(Activity activity, ShareBean bean, SHARE_MEDIA plain) {
    share(activity, bean, plain, null);
  }

  public static void share(Activity activity, ShareBean bean, SHARE_MEDIA plain, ShareResultsListener listener) {
    DebugUtil.log("ShareDialog#share @ %s", bean.getTitle(plain));
    DebugUtil.log("ShareDialog#share @ %s", bean.getText(plain));
    DebugUtil.log("ShareDialog#share @ %s", bean.getMedia(plain));
    DebugUtil.log("ShareDialog#share @ %s", bean.getUrl(plain));

    // When sharing to QQ without external-storage write permission, the permission is requested
    // with code 0 and the call returns. Nothing here retries the share after the permission is
    // granted.
    if (plain == SHARE_MEDIA.QQ && !PermissionUtil.check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      PermissionUtil.request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
      return;
    }

    SocialShareManager.getInstance();
    UMShareAPI share = UMShareAPI.get(activity);

    ShareAction action = new ShareAction(activity).setPlatform(plain);

    // Type 0 builds platform content: SINA gets one text block plus the media, and every other
    // platform gets a web card from UMWeb. Type 1 sends only the media, and any other type adds no
    // content.
    switch (bean.type()) {
      case 0:
        if (plain == SHARE_MEDIA.SINA) {
          final String title = bean.getTitle(plain), text = bean.getText(plain), url = bean.getUrl(plain);
          // Joins the title, then the text after one newline, then the url after two newlines,
          // leaving out each part that is empty. For example, title "A", empty text and url "u"
          // give "A\n\nu".
          action.withText(
              (TextUtils.isEmpty(title) ? "" : title) +
                  (TextUtils.isEmpty(text) ? "" : ("\n" + text)) +
                  (TextUtils.isEmpty(url) ? "" : ("\n\n" + url)));
          action.withMedia(bean.getMedia(plain));
        } else {
          String url = bean.getUrl(plain);
          // For the three WEIXIN platforms, a non-empty url that does not start with the checked
          // prefix is first passed through WXOauth2.wrapper.
          if ((plain == SHARE_MEDIA.WEIXIN || plain == SHARE_MEDIA.WEIXIN_CIRCLE || plain == SHARE_MEDIA.WEIXIN_FAVORITE)
              && url != null
              && !TextUtils.isEmpty(url)
              && !url.startsWith("https://open.weixin.qq.com/")) {
            url = WXOauth2.wrapper(url);
          }

          action.withMedia(UMWeb(activity, url, bean.getTitle(plain), bean.getMedia(plain), bean.getText(plain)));
        }
        break;
      case 1: {
        action.withMedia(bean.getMedia(plain));
      }
    }

    ShareListener shareListener = new ShareListener(activity, listener);
    // QZONE skips the authorization check. An unauthorized platform runs OAuth first and shares
    // only when ShareAuthListener.onComplete is called.
    if (share.isAuthorize(activity, plain) || plain == SHARE_MEDIA.QZONE) {
      share.doShare(activity, action, shareListener);
    } else {
      share.doOauthVerify(activity, plain, new ShareAuthListener(activity, share, action, shareListener));
    }
  }

  /**
   * Builds a web card, filling in a fixed default title and description when they are empty, and a
   * fixed logo when the thumbnail is null or has an empty url. A thumbnail on the checked image
   * host whose url contains no "-" gets the "-WechatShareCover" suffix appended; one that already
   * contains "-" is used as is.
   */
  public static UMWeb UMWeb(Context context, String defaultUrl, String title, UMImage thumb, String description) {
    UMWeb umWeb = new UMWeb(defaultUrl);
    umWeb.setTitle(TextUtils.isEmpty(title) ? "影集空间" : title);
    if (thumb == null || TextUtils.isEmpty(thumb.toUrl())) {
      umWeb.setThumb(new UMImage(context, "https://static.albumspace.example/app/logoNewSmall.png"));
    } else if (thumb.toUrl().startsWith("https://img.albumspace.example/") && !thumb.toUrl().contains("-")) {
      umWeb.setThumb(new UMImage(context, thumb.toUrl() + "-WechatShareCover"));
    } else umWeb.setThumb(thumb);
    umWeb.setDescription(TextUtils.isEmpty(description) ? "来自影集空间的分享" : description);

    return umWeb;
  }

  /**
   * Callback with empty methods, so callers override only what they need. Cancellations and
   * authorization failures also call failure.
   */
  public static class ShareResultsListener {
    public void success() {
    }

    public void failure() {
    }
  }

  /**
   * Holds the prepared share so it can run after OAuth. On error or cancel it shows an alert and
   * reports failure through the ShareListener's result listener.
   */
  private static class ShareAuthListener implements UMAuthListener {

    private final Activity mActivity;
    private final UMShareAPI mShare;
    private final ShareAction mShareAction;
    private final ShareListener mUMShareListener;

    public ShareAuthListener(
        Activity activity,
        UMShareAPI share,
        ShareAction shareAction,
        ShareListener listener
    ) {
      mActivity = activity;
      mShare = share;
      mShareAction = shareAction;
      mUMShareListener = listener;
    }

    @Override
    public void onStart(SHARE_MEDIA plain) {
    }

    @Override
    public void onComplete(SHARE_MEDIA plain, int actionType, Map<String, String> data) {
      mShare.doShare(mActivity, mShareAction, mUMShareListener);
    }

    @Override
    public void onError(SHARE_MEDIA plain, int actionType, Throwable t) {
      AlertUtil.negative(mActivity, "认证失败，无法分享");
      if (mUMShareListener.mListener != null) {
        mUMShareListener.mListener.failure();
      }
    }

    @Override
    public void onCancel(SHARE_MEDIA plain, int actionType) {
      AlertUtil.negative(mActivity, "未获认证，无法分享");
      if (mUMShareListener.mListener != null) {
        mUMShareListener.mListener.failure();
      }
    }
  }


  /**
   * Maps Umeng share outcomes to an alert and the optional ShareResultsListener. mListener is
   * public so ShareAuthListener can report authorization failures to the same listener.
   */
  private static class ShareListener implements UMShareListener {
    private final Activity mActivity;
    public final ShareResultsListener mListener;

    public ShareListener(Activity activity, ShareResultsListener listener) {
      mActivity = activity;
      mListener = listener;
    }

    @Override
    public void onStart(SHARE_MEDIA plain) {
    }

    @Override
    public void onResult(SHARE_MEDIA plain) {
      AlertUtil.positive(mActivity, "分享成功");
      if (mListener != null) {
        mListener.success();
      }
    }

    @Override
    public void onError(SHARE_MEDIA plain, Throwable t) {
      DebugUtil.log(t);
      AlertUtil.negative(mActivity, "分享失败");
      if (mListener != null) {
        mListener.failure();
      }
    }

    /**
     * A cancelled share is reported to the listener as a failure.
     */
    @Override
    public void onCancel(SHARE_MEDIA plain) {
      AlertUtil.neutral(mActivity, "取消分享");
      if (mListener != null) {
        mListener.failure();
      }
    }
  }

  /**
   * By default a bean uses type 0, offers all five platforms and returns null title, text, media
   * and url. It adds no extra content view and leaves clicks to the built-in handling; subclasses
   * override what they share.
   */
  public static class ShareBean implements OnClickListener {
    public int type() {
      return 0;
    }

    @ShareMedia
    public int getShareMedia() {
      return SHARE_MEDIA_WEIXIN_CIRCLE | SHARE_MEDIA_WEIXIN | SHARE_MEDIA_SINA | SHARE_MEDIA_QQ | SHARE_MEDIA_QZONE;
    }

    public String getTitle(SHARE_MEDIA plain) {
      return null;
    }

    public String getText(SHARE_MEDIA plain) {
      return null;
    }

    public UMImage getMedia(SHARE_MEDIA plain) {
      return null;
    }

    public String getUrl(SHARE_MEDIA plain) {
      return null;
    }

    @LayoutRes
    public int getContentView() {
      return 0;
    }

    public void onContentViewCreated(View contentView) {
    }

    @Override
    public boolean onClick(DialogPlus dialog, View view) {
      return false;
    }
  }

  /**
   * Return true to consume a panel click and skip the built-in platform sharing.
   */
  public interface OnClickListener {
    boolean onClick(DialogPlus dialog, View view);
  }
}
