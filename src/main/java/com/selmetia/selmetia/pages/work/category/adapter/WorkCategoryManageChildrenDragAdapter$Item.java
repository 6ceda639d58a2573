/*
 * Value type for one row in the draggable child category list, carrying its own id, its parent's
 * id, a name and two counts. equals, hashCode and toString all use the five fields.
 */
package com.selmetia.selmetia.pages.work.category.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WorkCategoryManageChildrenDragAdapter$Item {

    public final int id;
    public final int parentId;
    public final String name;
    public final int workCount;
    public final int publicCount;

    /**
     * The parameter order differs from the field order: the two counts come before the name, so
     * positional callers must follow this signature.
     */
    public WorkCategoryManageChildrenDragAdapter$Item(
        final int id,
        final int parentId,
        final int workCount,
        final int publicCount,
        @NonNull final String name
    ) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.workCount = workCount;
        this.publicCount = publicCount;
    }

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof WorkCategoryManageChildrenDragAdapter$Item) {
            final WorkCategoryManageChildrenDragAdapter$Item item =
                    (WorkCategoryManageChildrenDragAdapter$Item) o;
            // name must be non-null here and in hashCode, since both call methods on it.
            return (id == item.id)
                && (parentId == item.parentId)
                && name.equals(item.name)
                && (workCount == item.workCount)
                && (publicCount == item.publicCount);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: id 1, parentId 2, name "A" (hash 65), workCount 3 and publicCount 4 give 33,
        // 1088, 33731 and finally 1045665.
        int result = id;
        result = result * 31 + parentId;
        result = result * 31 + name.hashCode();
        result = result * 31 + workCount;
        return result * 31 + publicCount;
    }

    @NonNull
    @Override
    public String toString() {
        return "Item(" +
                "id=" + id +
                ", parentId=" + parentId +
                ", name=" + name +
                ", workCount=" + workCount +
                ", publicCount=" + publicCount +
                ')';
    }
}
