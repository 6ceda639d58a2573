/*
 * Shared base for photographer poster templates. bindView looks up the image, text and QR views in
 * the inflated layout, initView fills them from a UserInfo, and onEditViewClick lets the user
 * replace an image slot or edit the name and description. Edits are written with save under keys
 * such as "name", "description" and "image" plus the slot number. initView reads them back with
 * get and falls back to the user's own values, so a saved name, description or server-path image
 * wins on the next fill. bindView must run before initView and onEditViewClick, because both read
 * the fields it sets. PhotographerTemplate5 adds slots 4 to 8, changes the avatar loading and
 * overrides initView and onEditViewClick; PhotographerTemplate1 changes the screenshot.
 */
package com.selmetia.selmetia.app.poster.photographer.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.math.MathUtils;
import androidx.core.os.BundleKt$$ExternalSyntheticOutline0;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter4.BaseQuickAdapter$$ExternalSyntheticLambda1;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.app.poster.PosterTemplate;
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity;
import com.selmetia.selmetia.app.workbench.groupbuy.GroupBuyShareCallback;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.js.OrderDetailObserver;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity;
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity;
import com.selmetia.selmetia.pages.poster.common.dialog.PosterTextEditorDialog;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;
import com.selmetia.selmetia.view.QRCodeView;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.text.CharsKt;

import org.dranetix.openid.a;

public abstract class PhotographerTemplate extends PosterTemplate {
    /**
     * Set by bindView. Each field stays null when the layout has no view with the matching id, and
     * initView then skips that view.
     */
    public ImageView mIvAvatar;
    public ImageView mIvImage0;
    public ImageView mIvImage1;
    public ImageView mIvImage2;
    public ImageView mIvImage3;
    public QRCodeView mQrCode;
    public TextView mQrInfo;
    public TextView mTvDescription;
    public TextView mTvHomepage;
    public TextView mTvLocation;
    public TextView mTvName;
    public TextView mTvPhone;
    public TextView mTvWechat;

    public final PhotographerPosterActivity mListener;

    public PhotographerTemplate(int cover, int layout, PhotographerPosterActivity mListener) {
        super(cover, layout);
        this.mListener = mListener;
    }

    /**
     * Subclasses that add views call this first and then bind their own ids, as
     * PhotographerTemplate5 does.
     */
    @Override
    public void bindView(View root) {
        mIvImage0 = root.findViewById(R.id.iv_image_0);
        mIvImage1 = root.findViewById(R.id.iv_image_1);
        mIvImage2 = root.findViewById(R.id.iv_image_2);
        mIvImage3 = root.findViewById(R.id.iv_image_3);
        mTvName = root.findViewById(R.id.tv_name);
        mIvAvatar = root.findViewById(R.id.iv_avatar);
        mTvDescription = root.findViewById(R.id.tv_description);
        mTvWechat = root.findViewById(R.id.tv_wechat);
        mTvHomepage = root.findViewById(R.id.tv_homepage);
        mQrCode = root.findViewById(R.id.qr_code);
        mQrInfo = root.findViewById(R.id.qr_info);
        mTvLocation = root.findViewById(R.id.tv_location);
        mTvPhone = root.findViewById(R.id.tv_phone);
    }

    /**
     * Lets the user pick one image for the given slot, then shows it in view and saves it. Inside
     * a FragmentActivity, a two-choice bottom sheet comes first: "choose from cover images" or
     * "choose from local album". Outside one, the selector opens directly without a preset list.
     * The slot is narrowed to a byte, which holds the slots 0 to 8 used here unchanged.
     */
    public final void editPhotographerImage(ImageView view, int slot) {
        final byte slotByte = (byte) slot;
        final Context context = view.getContext();
        Objects.toString(context);
        if (context instanceof FragmentActivity) {
            final FragmentActivity activity = (FragmentActivity) context;
            CommonBottomListDialog.Companion.show(activity.getSupportFragmentManager(),
                    new CommonBottomListDialog.Parcel(
                            new String[]{"从封面图片中选取", "从本地相册选取"}) {
                        @Override
                        public final void onClick(int position) {
                            CommonTextInputActivity.TEMPLATE.start(activity,
                                    new CommonImageSelectorActivity.Parcel() {
                                        // The first option offers the user's own cover images
                                        @Override
                                        public final List<BeanImage> input() {
                                            // For the album choice at position 1, no list is
                                            // supplied.
                                            if (position == 0) {
                                                return BeanImage.fromImageMeta(
                                                        ((UserInfo) PhotographerTemplate.this.mData).covers);
                                            }
                                            return null;
                                        }

                                        @Override
                                        public final void onCommit(ArrayList<BeanImage> arrayList) {
                                            // An empty result leaves the view and the saved value
                                            // unchanged. Only the first image is used, even when
                                            // several come back.
                                            if (arrayList.isEmpty()) {
                                                return;
                                            }
                                            BeanImage bean = arrayList.get(0);
                                            // A local pick is shown straight from its Uri. It is
                                            // then copied through CharsKt.copyUriToCache, and the
                                            // copy's file path is what gets saved, not the Uri.
                                            if (bean.hasUri()) {
                                                ImageView imageView = view;
                                                Uri uri = bean.uri;
                                                imageView.getClass();
                                                RequestManager with = Glide.with(imageView);
                                                with.getClass();
                                                RequestBuilder<Bitmap> asBitmap = with.asBitmap();
                                                RequestBuilder<Bitmap> load = asBitmap.load(
                                                        uri);
                                                // Only android.resource URIs get the resource theme
                                                // and signature. Any other scheme, or a null Uri,
                                                // uses the plain load request.
                                                // (load(Uri) applies them.)
                                                ImageRequest imageRequest = new ImageRequest(
                                                        Objects.requireNonNull(load));
                                                // dontTransform stops Glide from applying any
                                                // transformation, such as the view's scale-type
                                                // crop, to the bitmap before it is displayed.
                                                imageRequest.request.dontTransform();
                                                imageRequest.into(imageView);
                                                File copyUriToCache = CharsKt.copyUriToCache(
                                                        activity, bean.uri);
                                                // If the copy returns null, the picked image is
                                                // still on screen but nothing is saved for this
                                                // slot.
                                                if (copyUriToCache != null) {
                                                    PhotographerTemplate.this.save(
                                                            BundleKt$$ExternalSyntheticOutline0.m(slotByte, "image"),
                                                            copyUriToCache.getPath());
                                                    return;
                                                }
                                                return;
                                            }
                                            // A server image is shown from its server path, and
                                            // the same path is saved under "image" plus the slot
                                            // number. initPhotographerImage later reads it from
                                            // that key.
                                            ImageView imageView = view;
                                            String serverPath = bean.serverPath;
                                            imageView.getClass();
                                            RequestManager with = Glide.with(imageView);
                                            with.getClass();
                                            ImageRequest imageRequest = new ImageRequest(
                                                    c$$ExternalSyntheticOutline0.m(with, serverPath));
                                            imageRequest.request.dontTransform();
                                            imageRequest.into(imageView);
                                            PhotographerTemplate.this.save(
                                                    "image" + (int) slotByte,
                                                    bean.serverPath);
                                        }
                                    });
                        }
                    });
            return;
        }
        // Without a FragmentActivity there is no fragment manager for the bottom sheet, so the
        // selector opens directly without overriding input.
        CommonTextInputActivity.TEMPLATE.start(context, new CommonImageSelectorActivity.Parcel() {
            @Override
            public final void onCommit(ArrayList<BeanImage> arrayList) {
                if (arrayList.isEmpty()) {
                    return;
                }
                BeanImage bean = arrayList.get(0);
                // Same handling as the dialog path, except that the cache copy is made with the
                // plain context.
                if (bean.hasUri()) {
                    ImageView imageView = view;
                    Uri uri = bean.uri;
                    imageView.getClass();
                    RequestManager with = Glide.with(imageView);
                    with.getClass();
                    RequestBuilder<Bitmap> asBitmap = with.asBitmap();
                    // load(Uri) gives android.resource URIs the resource theme and signature
                    RequestBuilder<Bitmap> load = asBitmap.load(uri);
                    ImageRequest imageRequest = new ImageRequest(Objects.requireNonNull(load));
                    imageRequest.request.dontTransform();
                    imageRequest.into(imageView);
                    File copyUriToCache = CharsKt.copyUriToCache(context, bean.uri);
                    if (copyUriToCache != null) {
                        PhotographerTemplate.this.save(BundleKt$$ExternalSyntheticOutline0.m(slotByte, "image"),
                                copyUriToCache.getPath());
                        return;
                    }
                    return;
                }
                ImageView imageView = view;
                String serverPath = bean.serverPath;
                imageView.getClass();
                RequestManager with = Glide.with(imageView);
                with.getClass();
                ImageRequest imageRequest = new ImageRequest(c$$ExternalSyntheticOutline0.m(with, serverPath));
                imageRequest.request.dontTransform();
                imageRequest.into(imageView);
                // The saved key is "image" plus the slot number, for example "image2" for slot 2.
                PhotographerTemplate.this.save(
                        "image" + (int) slotByte, bean.serverPath);
            }
        });
    }

    /**
     * Loads avatar_url with the avatar styling from asAvatar, capped at 540 by 960 pixels. A
     * layout without an avatar view leaves view null, and nothing happens.
     */
    public void initPhotographerAvatar(ImageView view, UserInfo userInfo) {
        if (view != null) {
            RequestManager with = Glide.with(view);
            with.getClass();
            ImageRequest imageRequest = new ImageRequest(
                    c$$ExternalSyntheticOutline0.m(with, userInfo.avatar_url));
            imageRequest.asAvatar(null);
            imageRequest.override(540, 960);
            imageRequest.into(view);
        }
    }

    /**
     * Fills one slot. A saved "image"+slot value is looked up first. For slots that have a matching
     * cover, the cover URL is passed as the fallback. For slots beyond the cover list, the
     * fallback is null, and a null result shows the default cover drawable. For example, with 2
     * covers, slots 2 and 3 show either a saved image or the placeholder.
     */
    public final void initPhotographerImage(ImageView view, UserInfo userInfo, int slot) {
        if (view != null) {
            // userInfo.covers must not be null here, because its size decides whether a cover URL
            // is the fallback.
            if (slot < userInfo.covers.size()) {
                RequestManager with = Glide.with(view);
                with.getClass();
                String imagePath = get("image" + slot,
                        userInfo.covers.get(slot).getUrl());
                ImageRequest imageRequest = new ImageRequest(c$$ExternalSyntheticOutline0.m(with, imagePath));
                imageRequest.override(540, 960);
                imageRequest.request.dontTransform();
                imageRequest.into(view);
                return;
            }
            String savedPath = get("image" + slot, null);
            if (savedPath == null) {
                view.setImageResource(R.drawable.bg_user_page_cover);
                return;
            }
            RequestManager with = Glide.with(view);
            with.getClass();
            ImageRequest imageRequest = new ImageRequest(c$$ExternalSyntheticOutline0.m(with, savedPath));
            imageRequest.override(540, 960);
            imageRequest.request.dontTransform();
            imageRequest.into(view);
        }
    }

    @Override
    public void initView(View rootView, Object data, QrCodeType qrCodeType) {
        // Casts the generic data to UserInfo; data of any other type throws ClassCastException.
        initView(rootView, (UserInfo) data, qrCodeType);
    }

    /**
     * Fills slots 0 to 3, then the text fields, the avatar and the QR code. Only name and
     * description read saved edits. WeChat, homepage, location and phone always show the UserInfo
     * values.
     */
    public void initView(View rootView, UserInfo userInfo, QrCodeType qrCodeType) {
        initPhotographerImage(mIvImage0, userInfo, 0);
        initPhotographerImage(mIvImage1, userInfo, 1);
        initPhotographerImage(mIvImage2, userInfo, 2);
        initPhotographerImage(mIvImage3, userInfo, 3);
        TextView nameView = mTvName;
        if (nameView != null) {
            nameView.setText(get("name", userInfo.user_name));
        }
        initPhotographerAvatar(mIvAvatar, userInfo);
        TextView descriptionView = mTvDescription;
        if (descriptionView != null) {
            descriptionView.setText(get("description", userInfo.description()));
        }
        TextView wechatView = mTvWechat;
        if (wechatView != null) {
            wechatView.setText(userInfo.admin_wx);
        }
        TextView homepageView = mTvHomepage;
        if (homepageView != null) {
            homepageView.setText(userInfo.getPublicDomain());
        }
        QRCodeView qrCodeView = mQrCode;
        if (qrCodeView != null) {
            // The QR view is wrapped in a GroupBuyShareCallback inside an OrderDetailObserver.
            // That observer is passed with the user's uuid to Session.sSession.updateUserInfo, and
            // this branch draws nothing on the view directly.
            if (qrCodeType == QrCodeType.MiniProgram) {
                Session.sSession.updateUserInfo(new OrderDetailObserver(
                        new GroupBuyShareCallback(qrCodeView, (byte) 2), userInfo.uuid, (byte) 21, false));
            } else if (qrCodeType == QrCodeType.WeChatCode) {
                // The WeChat code comes from the session's UserInfo, not from the userInfo
                // argument. A null or empty URL shows the blank placeholder drawable.
                if (TextUtils.isEmpty(
                        Session.sSession.getUserInfo().wx_qrcode_url)) {
                    qrCodeView.load(R.drawable.icon_wx_code_blank);
                } else {
                    qrCodeView.load(
                            Session.sSession.getUserInfo().wx_qrcode_url, true);
                }
            } else {
                // Any other type encodes the URL that MathUtils.photographerH5Url builds from the
                // user's uuid.
                qrCodeView.setQrContent(
                        MathUtils.photographerH5Url(userInfo.uuid));
            }
        }
        TextView qrInfoView = mQrInfo;
        if (qrInfoView != null) {
            // The label follows the declaration order of QrCodeType. Ordinal 0 reads "scan to view
            // homepage", 1 reads "scan to view mini program" and 3 reads "scan to add WeChat". Any
            // other ordinal, such as 2, keeps the layout's text and spacing. Letter spacing is 0.2
            // em, except 0 for the mini program label.
            int ordinal = qrCodeType.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 3) {
                        qrInfoView.setText("扫码添加微信");
                        qrInfoView.setLetterSpacing(0.2f);
                    }
                } else {
                    qrInfoView.setText("扫码查看小程序");
                    qrInfoView.setLetterSpacing(0.0f);
                }
            } else {
                qrInfoView.setText("扫码查看主页");
                qrInfoView.setLetterSpacing(0.2f);
            }
        }
        TextView locationView = mTvLocation;
        if (locationView != null) {
            locationView.setText(userInfo.location);
        }
        TextView phoneView = mTvPhone;
        // The number is written only when is_show_phone is 1; otherwise the view keeps whatever
        // text it already had.
        if (phoneView != null && userInfo.is_show_phone == 1) {
            phoneView.setText(userInfo.contact_number);
        }
        QRCodeView qrCodeView2 = mQrCode;
        if (qrCodeView2 != null) {
            // Replaces any earlier listener, so after each initView the click uses the latest
            // qrCodeType.
            qrCodeView2
                    .setOnClickListener(new BaseQuickAdapter$$ExternalSyntheticLambda1(this, qrCodeType, (byte) 4));
        }
    }

    /**
     * Dispatches by view id. The image ids for slots 0 to 3 go to editPhotographerImage. The
     * description and name ids open a text editor prefilled with the view's current text, and any
     * other id does nothing. The editors cast the view's context to FragmentActivity, so that view
     * must be hosted in one.
     */
    @Override
    public void onEditViewClick(View view) {
        String name;
        int id = view.getId();
        if (id == R.id.iv_image_0) {
            editPhotographerImage(mIvImage0, 0);
        } else if (id == R.id.iv_image_1) {
            editPhotographerImage(mIvImage1, 1);
        } else if (id == R.id.iv_image_2) {
            editPhotographerImage(mIvImage2, 2);
        } else if (id == R.id.iv_image_3) {
            editPhotographerImage(mIvImage3, 3);
        } else {
            if (id == R.id.tv_description) {
                final TextView descriptionView = mTvDescription;
                PosterTextEditorDialog
                        .show(((FragmentActivity) descriptionView.getContext()).getSupportFragmentManager(),
                                new PosterTextEditorDialog.Parcel(descriptionView.getText().toString()) {
                                    @Override
                                    public final void onCommit(String description) {
                                        // Saving before showing means the next initView reads the
                                        // edited text through get("description", ...), not
                                        // userInfo.description().
                                        PhotographerTemplate.this.save("description", description);
                                        descriptionView.setText(description);
                                    }
                                });
                return;
            }
            if (id == R.id.tv_name) {
                final TextView nameView = mTvName;
                name = nameView.getText().toString();
                PosterTextEditorDialog
                        .show(((FragmentActivity) nameView.getContext()).getSupportFragmentManager(),
                                new PosterTextEditorDialog.Parcel(name) {
                                    @Override
                                    public final void onCommit(String editedName) {
                                        // Stored under "name", which initView prefers over
                                        // user_name on later fills.
                                        PhotographerTemplate.this.save("name", editedName);
                                        nameView.setText(editedName);
                                    }
                                });
            }
        }
    }

}
