/*
 * Holds one row of a checkable, expandable category list: an id, a name, a count, a list of
 * children and two view flags. Equality, hashing and the text form all use the six fields, so two
 * items are equal only when their flags match as well.
 */
package com.selmetia.selmetia.pages.work.category.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class WorkCategoryManageCheckedAdapter$Item {

    public final int id;
    public final String name;
    public final int count;
    public final List children;
    /**
     * isExpanded and isChecked can change, yet equals and hashCode read them, so flipping either
     * changes the hash; do not change an item while it is a key in a hash set or map.
     */
    public boolean isExpanded;
    public boolean isChecked;

    public WorkCategoryManageCheckedAdapter$Item(
        final int id,
        @NonNull final String name,
        final int count,
        final List children,
        boolean isExpanded,
        boolean isChecked
    ) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.children = children;
        this.isExpanded = isExpanded;
        this.isChecked = isChecked;
    }

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof WorkCategoryManageCheckedAdapter$Item) {
            final WorkCategoryManageCheckedAdapter$Item item = (WorkCategoryManageCheckedAdapter$Item)o;
            // name and children must be non-null, since this method and hashCode call methods on
            // both.
            return (id == item.id)
                && name.equals(item.name)
                && (count == item.count)
                && children.equals(item.children)
                && (isExpanded == item.isExpanded)
                && (isChecked == item.isChecked);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: id 1, name "A" (hash 65), count 2, empty children (hash 1) and both flags false
        // (Boolean hash 1237) give 96, 2978, 92319, 2863126 and finally 88758143.
        int result = id;
        result = result * 31 + name.hashCode();
        result = result * 31 + count;
        result = result * 31 + children.hashCode();
        result = result * 31 + Boolean.hashCode(isExpanded);
        return result * 31 + Boolean.hashCode(isChecked);
    }

    @NonNull
    @Override
    public String toString() {
        return "Item(" +
                "id=" + id +
                ", name=" + name +
                ", count=" + count +
                ", children=" + children +
                ", isExpanded=" + isExpanded +
                ", isChecked=" + isChecked +
                ')';
    }
}
