// Stand-in for the Umeng social SDK's share request (com.umeng.socialize.ShareAction).
// share() hands the text and link to the system share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    /**
     * Ignores the platform and opens the system chooser with plain text, where the SDK shares
     * through the platform's own app.
     */
    public void share() {
        send(callback);
    }

    void send(UMShareListener listener) {
        if (listener != null) listener.onStart(platform);
        StringBuilder body = new StringBuilder();
        if (web != null) {
            if (web.getTitle() != null) body.append(web.getTitle()).append('\n');
            if (web.getDescription() != null) body.append(web.getDescription()).append('\n');
            body.append(web.toUrl());
        } else if (text != null) {
            body.append(text);
        } else if (image != null && image.toUrl() != null) {
            body.append(image.toUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            activity.startActivity(Intent.createChooser(send, null));
            // onResult fires once the chooser opens, before the user picks or cancels, so onCancel
            // is never called.
            if (listener != null) listener.onResult(platform);
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(platform, e);
        }
    }
}
