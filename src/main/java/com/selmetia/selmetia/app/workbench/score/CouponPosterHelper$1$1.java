/*
 * Chains two Glide loads for a coupon poster through one RequestListener class whose type byte
 * picks the behaviour. A type-0 listener holds a Task$4. When the background bitmap arrives, it
 * shows the bitmap in the binding's tvPositive ImageView and starts the avatar load with a new
 * type-1 listener whose target is the type-0 listener itself. When the avatar arrives, the type-1
 * listener walks back through that target to the same Task$4, sets the avatar, lays the poster
 * view out at 750 by 1120, captures it and hands the image to Toaster.shareImage with
 * WEIXIN_CIRCLE. Every callback returns false.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import bolts.Task$4;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hjq.toast.Toaster;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.databinding.DialogNormalBinding;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.view.PBImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import io.socket.utf8.UTF8;

public final class CouponPosterHelper$1$1 implements RequestListener {
    /**
     * Picks the branch in both callbacks: 0 for the background stage, any other value for the
     * avatar stage.
     */
    public final byte type;
    /**
     * For type 0 this is a Task$4 whose val$callable is the DialogNormalBinding and whose val$tcs
     * is the poster view. For other types it is the type-0 listener that created this one.
     */
    public final Object target;

    public CouponPosterHelper$1$1(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    private void onLoadFailedHelper(GlideException glideException) {
    }

    private void onLoadFailedHelper2(GlideException glideException) {
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        // Both branches return false, so Glide still runs the target's own failure handling. A
        // failed background load never starts the avatar load or the share.
        switch (this.type) {
            case 0:
                onLoadFailedHelper(glideException);
                return false;
            default:
                onLoadFailedHelper2(glideException);
                return false;
        }
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Returning false in either branch lets Glide also deliver the resource to its target as
        // usual.
        switch (this.type) {
            case 0: {
                // Poster background is ready: show it, then load the user's avatar
                DialogNormalBinding dialogNormalBinding = (DialogNormalBinding) ((Task$4) this.target).val$callable;
                ImageView imageView = (ImageView) dialogNormalBinding.tvPositive;
                imageView.setImageBitmap((Bitmap) resource);
                // The binding's tvTitle field is cast to the FragmentActivity that scopes the
                // Glide request and, later, the share.
                FragmentActivity fragmentActivity = (FragmentActivity) dialogNormalBinding.tvTitle;
                RequestManager manager = Glide.with(fragmentActivity);
                ImageRequest imageRequest = new ImageRequest(c$$ExternalSyntheticOutline0.m(manager, Session.sSession.getUserInfo().avatar_url));
                imageRequest.asAvatar(Session.sSession.getUserInfo().name());
                // Using this listener as the new one's target lets the avatar stage reach the same
                // Task$4 without any other shared field.
                CouponPosterHelper$1$1 avatarListener = new CouponPosterHelper$1$1(this, (byte) 1);
                RequestBuilder requestBuilder = imageRequest.request.listener(avatarListener);
                // The builder returned by listener is stored back so that into runs the request
                // that carries the avatar listener.
                imageRequest.request = requestBuilder;
                imageRequest.into((PBImageView) dialogNormalBinding.cbCheckbox);
                return false;
            }
            default: {
                // Avatar is ready: render the poster view and share it to WeChat Moments
                Bitmap bitmap = (Bitmap) resource;
                CouponPosterHelper$1$1 posterListener = (CouponPosterHelper$1$1) this.target;
                Task$4 task = (Task$4) posterListener.target;
                ((PBImageView) ((DialogNormalBinding) task.val$callable).cbCheckbox).setImageBitmap(bitmap);
                DialogNormalBinding dialogNormalBinding = (DialogNormalBinding) task.val$callable;
                View view = (View) task.val$tcs;
                // Exact 750 x 1120 specs size the children; the layout call then fixes the bounds
                // before the capture. Without both calls, a view that was never laid out has width
                // and height 0.
                view.measure(View.MeasureSpec.makeMeasureSpec(750, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1120, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, 750, 1120);
                // The capture runs only after measure and layout, so it sees the 750 by 1120
                // bounds and the avatar set above.
                Bitmap screenshots = UTF8.screenshots(view);
                FragmentActivity fragmentActivity = (FragmentActivity) dialogNormalBinding.tvTitle;
                SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                UMImage uMImage = new UMImage(fragmentActivity, screenshots);
                // The shared image also serves as its own thumbnail.
                uMImage.setThumb(uMImage);
                uMImage.setThumb(uMImage);
                Toaster.shareImage(fragmentActivity, share_media, uMImage, null, null);
                return false;
            }
        }
    }
}
