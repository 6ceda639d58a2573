/*
 * Receives the outcome of the add-category request for CategoryEditActivity: on success it records
 * the new category and puts the screen into editing it, then calls onBackPressed; on failure it
 * passes the error message to a.show.
 */
package com.selmetia.selmetia.pages.work.category;

import com.selmetia.selmetia.api.server.Categories;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

import org.dranetix.openid.a;

public final class CategoryAddObserver extends SelmeTiaActivity.LoadingActivityObserver<Categories.Category> {

    private final CategoryEditActivity activity;

    public CategoryAddObserver(CategoryEditActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Categories.Category category) {
        a.show("添加分类成功");
        final CategoryEditActivity activity = this.activity;
        activity.mAdapter.add(CategoryEditActivity.CategoryHolder.class, category);
        // The category must be in mUserCategories before updateEditCategory, because that call
        // rebuilds every row from this list and highlights the new one by id.
        activity.mUserCategories.add(category);
        activity.updateEditCategory(category);
        activity.onBackPressed();
    }

    @Override
    public void onFailure(String errorMessage) {
        a.show(errorMessage);
    }
}
