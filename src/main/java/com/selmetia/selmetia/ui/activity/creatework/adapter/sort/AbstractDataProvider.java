package com.selmetia.selmetia.ui.activity.creatework.adapter.sort;

/**
 * The list behind the draggable photo sorters: items with a stable id, a view type and their
 * photo path or url as text, which can be moved and removed.
 */
public abstract class AbstractDataProvider {

    public static abstract class Data {
        public abstract long getId();

        public abstract int getViewType();

        public abstract String getText();
    }

    public abstract int getCount();

    public abstract Data getItem(int index);

    public abstract void removeItem(int position);

    public abstract void moveItem(int fromPosition, int toPosition);
}
