package com.selmetia.selmetia.app.workbench.work.live;

import androidx.fragment.app.Fragment;

import java.util.HashSet;

/**
 * Carries the ids of the already checked categories to the category picker, with the screen that
 * takes the result back. classId tells the picker that screen's type: 0 PhotoLiveAttrEditActivity,
 * 1 WorkEditorPrivacyFragment, any other value ModifyWorkFragment.
 */
public final class CheckedCategoryHolder {
    /**
     * The set passed in is kept as is, not copied.
     */
    public final HashSet<Integer> checkedIds;

    public final Object owner;

    public final byte classId;

    public CheckedCategoryHolder(PhotoLiveAttrEditActivity activity, HashSet<Integer> checkedIds) {
        this(checkedIds, activity, (byte) 0);
    }

    public CheckedCategoryHolder(HashSet<Integer> checkedIds) {
        this(checkedIds, null, (byte) 0);
    }

    public CheckedCategoryHolder(HashSet<Integer> checkedIds, Fragment fragment, byte classId) {
        this(checkedIds, (Object) fragment, classId);
    }

    private CheckedCategoryHolder(HashSet<Integer> checkedIds, Object owner, byte classId) {
        this.checkedIds = checkedIds;
        this.owner = owner;
        this.classId = classId;
    }
}
