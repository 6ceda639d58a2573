package com.selmetia.selmetia.base.js;

import android.content.Intent;

import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveAttrEditActivity;

import component.ui.app.activity.delegate.IStartForResultListener;

import java.util.HashMap;

/**
 * A result listener for screens opened for a result; kind picks the owner's handler.
 * Kind 5: the photo live privacy picker, which answers 555 for public and 666 for not public.
 * The choice is shown and saved on the work as user_set_category (1 public, 0 not).
 */
public final class AJumpJSInterface$ResultHandler implements IStartForResultListener {
    public final Object owner;
    public final byte kind;

    public AJumpJSInterface$ResultHandler(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // Leaving the picker with back sends neither code, and nothing changes.
        if (resultCode != 555 && resultCode != 666) {
            return;
        }
        PhotoLiveAttrEditActivity activity = (PhotoLiveAttrEditActivity) owner;
        int category = resultCode == 555 ? 1 : 0;
        activity.mParcel.user_set_category = category;
        activity.tvPrivacy.setText(category == 1 ? "公开" : "不公开");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_set_category", category);
        activity.modifyWork(params);
    }
}
