package com.selmetia.selmetia.app.workbench.work.live;

import androidx.fragment.app.Fragment;

import java.util.HashSet;

/**
 * Carries the ids of the already checked categories to the category picker.
 */
public final class CheckedCategoryHolder {
    /**
     * The set passed in is kept as is, not copied.
     */
    public final HashSet<Integer> checkedIds;

    /**
     * The activity argument is not stored. Every constructor ends in the single-set one.
     */
    public CheckedCategoryHolder(PhotoLiveAttrEditActivity activity, HashSet<Integer> checkedIds) {
        this(checkedIds);
    }

    public CheckedCategoryHolder(HashSet<Integer> checkedIds) {

        this.checkedIds = checkedIds;
    }

    public CheckedCategoryHolder(HashSet<Integer> checkedIds, Fragment fragment, byte b) {
        this(checkedIds);
    }
}
