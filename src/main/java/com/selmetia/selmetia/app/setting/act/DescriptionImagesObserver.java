/*
 * Replaces the description editor's selected images with the list loaded from the server, then
 * redraws the editor from that same list.
 */
package com.selmetia.selmetia.app.setting.act;

import com.selmetia.selmetia.api.bean.mine.DescriptionImageBean;
import com.selmetia.selmetia.app.workbench.user.DescriptionEditActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

import java.util.List;

/**
 * kind 2: the description images saved on the server fill the editor's list, which is then
 * rebuilt.
 */
public final class DescriptionImagesObserver extends SelmeTiaActivity.ActivityObserver<List<DescriptionImageBean>> {
    public final DescriptionEditActivity owner;
    public final byte kind;

    public DescriptionImagesObserver(DescriptionEditActivity owner, byte kind) {
        // The base observer always gets kind 0; the kind passed in is kept only in this.kind.
        super(owner, (byte) 0);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(List<DescriptionImageBean> images) {
        // Clearing first stops images from an earlier load from repeating, and the list is
        // refilled in place rather than replaced.
        owner.mSelectImages.clear();
        owner.mSelectImages.addAll(images);
        owner.updateImages(owner.mSelectImages);
    }
}
