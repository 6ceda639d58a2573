/*
 * On success, inserts the returned image into the open editor's list and drops the add button once
 * 20 images are reached.
 */
package com.selmetia.selmetia.app.workbench.user;

import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

public final class DescriptionImageAddObserver extends SelmeTiaActivity.ActivityObserver {
    public final com.selmetia.selmetia.app.workbench.user.DescriptionEditActivity owner;

    public DescriptionImageAddObserver(com.selmetia.selmetia.app.workbench.user.DescriptionEditActivity owner) {
        super(owner, (byte) 0);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object data) {
        com.selmetia.selmetia.api.bean.mine.DescriptionImageBean image = (com.selmetia.selmetia.api.bean.mine.DescriptionImageBean) data;
        this.owner.mSelectImages.add(image);
        com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter adapter = this.owner.adapter;
        // Row 0 is the editor, so the size after adding equals the insert position. For example,
        // going from 2 to 3 images puts the new row at 3, right after the images at 1 and 2.
        int size = this.owner.mSelectImages.size();
        adapter.add(size, com.selmetia.selmetia.app.workbench.user.DescriptionEditActivity.ImageHolder.class, image);
        // the add button follows the last image; drop it once the limit is reached
        if (this.owner.mSelectImages.size() >= 20) {
            // With 20 images filling rows 1 to 20, the add button is at row 21, which is size + 1.
            this.owner.adapter.remove(this.owner.mSelectImages.size() + 1);
        }
    }
}
