/*
 * Receives the outcome of the rename request for the category being edited: on success it writes
 * the field's text into mEditCategory, refreshes that row, re-applies edit mode and calls
 * onBackPressed; on failure it passes the error message to a.show.
 */
package com.selmetia.selmetia.pages.work.category;

import com.selmetia.selmetia.api.server.Categories;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;

import org.dranetix.openid.a;

public final class CategoryEditObserver extends SelmeTiaActivity.LoadingActivityObserver<Object> {

    private final CategoryEditActivity activity;

    public CategoryEditObserver(CategoryEditActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        a.show("编辑分类成功");
        final CategoryEditActivity activity = this.activity;
        // The name is read from the field when the response arrives, and mEditCategory must still
        // be non-null at that point.
        activity.mEditCategory.name = activity.mEdtName.getText().toString();
        activity.mAdapter.change(activity.mEditCategory, new CommonRecyclerAdapter.DifferenceComparator(CategoryEditActivity.CategoryHolder.class) {
            @Override
            public boolean areItemsTheSame(Object oldData, Object newData) {
                // Picks the row to change by id, so the row whose id equals mEditCategory's is the
                // one updated.
                return ((Categories.Category) oldData).id == ((Categories.Category) newData).id;
            }
        });
        activity.updateEditCategory(activity.mEditCategory);
        activity.onBackPressed();
    }

    @Override
    public void onFailure(String errorMessage) {
        a.show(errorMessage);
    }
}
