package com.selmetia.selmetia.manager;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Categories;
import com.selmetia.selmetia.ui.activity.series.Category;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The studio's work categories for the older screens. The first getInstance asks the server for
 * them; until the answer comes the list is empty.
 */
public class CategoryManager {

    private static volatile CategoryManager sInstance;

    private final List<Category> mCategories = new ArrayList<>();

    private CategoryManager() {
    }

    public static CategoryManager getInstance() {
        if (sInstance == null) {
            synchronized (CategoryManager.class) {
                if (sInstance == null) {
                    sInstance = new CategoryManager();
                    sInstance.refresh();
                }
            }
        }
        return sInstance;
    }

    /** Reloads the categories from the server; a failed request keeps the current list. */
    public void refresh() {
        API.ask(Categories.class).getCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mCategories.clear();
                    for (int i = 0; i < list.size(); i++) {
                        Categories.Category value = list.get(i);
                        Category category = new Category();
                        category.id = value.id;
                        category.content = value.name;
                        category.sequence = i;
                        mCategories.add(category);
                    }
                }, throwable -> {
                });
    }

    /** A copy of the categories in the server's order. */
    public List<Category> getCategories() {
        return new ArrayList<>(mCategories);
    }

    /** The name of the category with that id, or "" when it is not known. */
    public String getCategoryName(int id) {
        for (Category category : mCategories) {
            if (category.id == id) {
                return category.content == null ? "" : category.content;
            }
        }
        return "";
    }
}
