package com.yalantis.ucrop;

import android.view.View;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Categories;
import com.selmetia.selmetia.pages.work.category.CategoryAddObserver;
import com.selmetia.selmetia.pages.work.category.CategoryEditActivity;
import com.selmetia.selmetia.pages.work.category.CategoryEditObserver;

import component.ui.module.layout.HorizontalImageViewPager;
import component.utilities.android.viewer.Viewer;
import component.utilities.android.viewer.use.Guider$2$$ExternalSyntheticLambda0;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A click handler, told apart by classId:
 * - 0, a page of the image pager (position fixed when the page was made): tells the pager's image
 *   click listener;
 * - 2, the add button of the category editor: adds a category with the typed name, or renames the
 *   category being edited;
 * - 14, a viewer's views: a tap on the frame around the content cancels the viewer, a tap on a view
 *   that the guide frame named runs that view's step and hides the viewer, and a tap on the content
 *   of a frame that names no view hides it.
 */
public final class UCropActivity$$ExternalSyntheticLambda1 implements View.OnClickListener {

    public final Object owner;
    public final int position;
    public final byte classId;

    public UCropActivity$$ExternalSyntheticLambda1(HorizontalImageViewPager pager, int position) {
        this.owner = pager;
        this.position = position;
        this.classId = 0;
    }

    public UCropActivity$$ExternalSyntheticLambda1(Object owner, byte classId) {
        this.owner = owner;
        this.position = 0;
        this.classId = classId;
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                ((HorizontalImageViewPager) this.owner).onImageClickListener.onClick();
                return;
            case 2: {
                CategoryEditActivity activity = (CategoryEditActivity) this.owner;
                String name = activity.mEdtName.getText().toString();
                if (activity.mEditCategory == null) {
                    API.ask(Categories.class).addCategory(name)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CategoryAddObserver(activity));
                } else {
                    API.ask(Categories.class).modifyCategory(activity.mEditCategory.id, name)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CategoryEditObserver(activity));
                }
                return;
            }
            default: {
                Viewer viewer = (Viewer) this.owner;
                if (view == viewer.mHolder) {
                    viewer.onCancel();
                    return;
                }
                Guider$2$$ExternalSyntheticLambda0 listener = viewer.mOnClickListener;
                if (listener == null) {
                    viewer.hide(null);
                    return;
                }
                Runnable event = (Runnable) listener.frame.clickedEvent.get(view.getId());
                if (event != null) {
                    event.run();
                    viewer.hide(null);
                }
            }
        }
    }
}
