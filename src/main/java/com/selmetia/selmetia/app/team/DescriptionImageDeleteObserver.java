package com.selmetia.selmetia.app.team;

import com.selmetia.selmetia.api.bean.mine.DescriptionImageBean;
import com.selmetia.selmetia.app.workbench.user.DescriptionEditActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

/**
 * A description image deleted on the server (kind 2) leaves the editor's list, which is then
 * rebuilt, so the add button comes back below the 20-image limit.
 */
public final class DescriptionImageDeleteObserver extends SelmeTiaActivity.ActivityObserver<Object> {
    public final DescriptionEditActivity owner;
    public final DescriptionImageBean image;
    public final byte kind;

    public DescriptionImageDeleteObserver(DescriptionEditActivity owner, DescriptionImageBean image, byte kind) {
        super(owner, (byte) 0);
        this.owner = owner;
        this.image = image;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object data) {
        owner.mSelectImages.remove(image);
        owner.updateImages(owner.mSelectImages);
    }
}
