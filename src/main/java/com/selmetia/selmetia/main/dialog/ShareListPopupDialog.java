/*
 * Builds the share popup. One tappable text row is added for each of the five platforms, labelled
 * from PLATFORM_NAMES. Tapping a row closes the popup and hands that platform's title, content,
 * image and link, each asked of the Parcel, to ShareDialog.share. show pairs a new dialog with the
 * parcel through Courier and shows it under an empty tag.
 */
package com.selmetia.selmetia.main.dialog;

import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.selmetia.selmetia.utils.Courier;
import com.selmetia.selmetia.utils.dialog.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享列表弹窗：顶部是各分享平台，其后是Parcel个性化的内容和取消按钮
 */
public class ShareListPopupDialog extends ListPopupDialog<ShareListPopupDialog.Parcel> {

    public static void show(FragmentManager fragmentManager, Parcel parcel) {
        Courier.post(new ShareListPopupDialog(), parcel).show(fragmentManager, "");
    }

    /**
     * Parallel to PLATFORMS by index: name i labels platform i, so both arrays must keep the same
     * length and order. For example, index 2 pairs "QQ好友" with SHARE_MEDIA.QQ.
     */
    private static final String[] PLATFORM_NAMES = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博"};
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    @Override
    public void personalizedParcelTop(final Parcel parcel) {
        for (int i = 0; i < PLATFORMS.length; i++) {
            // A final copy of the loop index, so each anonymous row keeps its own platform
            // position.
            final int position = i;
            mAdapter.add(TextHolder.class, new Item() {
                @Override
                public void onCreate(TextView tv) {
                    tv.setText(PLATFORM_NAMES[position]);
                }

                @Override
                public void onClick(TextView tv) {
                    dismiss();
                    // The Parcel is asked once per platform, so each platform can get its own
                    // title, text, image and link.
                    SHARE_MEDIA platform = PLATFORMS[position];
                    ShareDialog.share(mActivity, platform, parcel.title(platform), parcel.content(platform),
                            parcel.media(platform), parcel.url(platform));
                }
            });
        }
    }

    /**
     * 分享的标题、描述、图片和链接，按平台取
     */
    public static abstract class Parcel extends ListPopupDialog.Parcel {

        public abstract String title(SHARE_MEDIA platform);

        public abstract String content(SHARE_MEDIA platform);

        public abstract UMImage media(SHARE_MEDIA platform);

        public abstract String url(SHARE_MEDIA platform);
    }
}
