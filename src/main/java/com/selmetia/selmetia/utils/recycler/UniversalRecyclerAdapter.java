/*
 * Backs a RecyclerView with rows of any data, each shown by a holder class chosen per row. The
 * holder class hash is the view type, mHash2Holder maps it back to the class, and
 * onCreateViewHolder builds holders by reflection. An optional loading row stands in while loading
 * is true, and the first add of any kind removes it. Each change to mItems is followed by the
 * matching notify call so the view stays in step.
 */
package com.selmetia.selmetia.utils.recycler;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import component.utilities.log.LogUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//type --> int hash
//vh --> class
public class UniversalRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Passed to holder constructors as their first argument, so holders that are inner classes of
     * it can be built.
     */
    public final Object mItemParent;
    public boolean loading;

    public final ArrayList mItems = new ArrayList();
    public final SparseArray mHash2Holder = new SparseArray();

    public UniversalRecyclerAdapter(Object parent, boolean showLoading) {
        this.mItemParent = parent;
        if (showLoading) {
            // The list is still empty here, so clear only resets loading and notifies an empty
            // range.
            clear();
            addItem(UniversalRecyclerAdapter$LoadingHolder.class, null);
            // Set after addItem, which would otherwise clear the loading row it has just added.
            loading = true;
        }
    }

    /**
     * Without a loading row; the list starts empty.
     */
    public UniversalRecyclerAdapter(Object parent) {
        this(parent, false);
    }

    /**
     * The loading row counts as empty, as does a list with no rows.
     */
    public final boolean isEmpty() {
        return loading || mItems.isEmpty();
    }

    /**
     * Replaces every row with the single loading row, as the constructor does with showLoading.
     */
    public final void reLoading() {
        clear();
        addItem(UniversalRecyclerAdapter$LoadingHolder.class, null);
        loading = true;
    }

    public final void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type is the holder class's hashCode; under a given hash, the first class
        // registered keeps the slot.
        return ((UniversalRecyclerAdapter$ItemBean) mItems.get(position)).hash;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<UniversalRecyclerAdapter$Holder> clz = (Class<UniversalRecyclerAdapter$Holder>) mHash2Holder.get(viewType);
        if (mItemParent != null) {
            Class<?> parentClz = mItemParent.getClass();
            // Walks up the parent's class chain because getDeclaredConstructor needs the exact
            // parameter type. For a parent of class B that extends A, it tries (B, ViewGroup),
            // then (A, ViewGroup), then (Object, ViewGroup). This finds holders declared as inner
            // classes of the parent, whose constructors take the outer instance first.
            while (parentClz != null) {
                try {
                    Constructor<UniversalRecyclerAdapter$Holder> constructor = clz.getDeclaredConstructor(parentClz, ViewGroup.class);
                    constructor.setAccessible(true);
                    return constructor.newInstance(mItemParent, parent);
                } catch (NoSuchMethodException e) {
                    parentClz = parentClz.getSuperclass();
                } catch (Exception e) {
                    LogUtils.exception(e);
                    throw new UniversalRecyclerAdapter$Holder$ErrorConstructorException(clz);
                }
            }
        }
        // Fallback for holders that have only a (ViewGroup) constructor; also used when
        // mItemParent is null.
        try {
            Constructor<UniversalRecyclerAdapter$Holder> constructor = clz.getDeclaredConstructor(ViewGroup.class);
            constructor.setAccessible(true);
            return constructor.newInstance(parent);
        } catch (NoSuchMethodException e) {
            throw new UniversalRecyclerAdapter$Holder$ErrorConstructorException(clz);
        } catch (Exception e) {
            LogUtils.exception(e);
            throw new UniversalRecyclerAdapter$Holder$ErrorConstructorException(clz);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UniversalRecyclerAdapter$Holder rh = (UniversalRecyclerAdapter$Holder) holder;
        // data is stored on the holder before bindData so click handlers can read it later.
        rh.data = ((UniversalRecyclerAdapter$ItemBean) mItems.get(position)).data;
        rh.bindData(position, rh.data);
    }

    @Override
    public final int getItemCount() {
        return mItems.size();
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        ((UniversalRecyclerAdapter$Holder) holder).onViewAttachedToWindow();
    }

    @Override
    public final void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        ((UniversalRecyclerAdapter$Holder) holder).onViewDetachedFromWindow();
    }

    public final void clear() {
        loading = false;
        // The count is taken before the list is emptied so the removal notice covers every old
        // row.
        int count = mItems.size();
        mItems.clear();
        notifyItemRangeRemoved(0, count);
    }

    public final void addItems(List items, Class holder) {
        if (loading) {
            clear();
        }
        // The loading row is removed even when nothing is added, so an empty or null list ends
        // loading and leaves no rows.
        if (items == null || items.isEmpty()) {
            return;
        }
        final int hash = holder.hashCode();
        if (mHash2Holder.indexOfKey(hash) < 0) {
            mHash2Holder.put(hash, holder);
        }
        for (Object item : items) {
            mItems.add(new UniversalRecyclerAdapter$ItemBean(hash, item));
        }
        // Start is the first new row: with 3 rows and 2 added the size is 5, so rows 3 and 4 are
        // announced.
        notifyItemRangeInserted(mItems.size() - items.size(), items.size());
    }

    public final void addItem(Class holder, Object data) {
        if (loading) {
            clear();
        }
        final int hash = holder.hashCode();
        if (mHash2Holder.indexOfKey(hash) < 0) {
            mHash2Holder.put(hash, holder);
        }
        mItems.add(new UniversalRecyclerAdapter$ItemBean(hash, data));
        notifyItemInserted(mItems.size() - 1);
    }

    public final void addItem(int index, Class holder, Object data) {
        // The loading row is removed first, so index counts positions in the list without it.
        if (loading) {
            clear();
        }
        final int hash = holder.hashCode();
        if (mHash2Holder.indexOfKey(hash) < 0) {
            mHash2Holder.put(hash, holder);
        }
        mItems.add(index, new UniversalRecyclerAdapter$ItemBean(hash, data));
        notifyItemInserted(index);
    }

    /**
     * Replaces the row at index with data shown by holder.
     */
    public final void setItem(int index, Class holder, Object data) {
        // Unlike the add methods, this does not clear a loading row or reset loading.
        final int hash = holder.hashCode();
        if (mHash2Holder.indexOfKey(hash) < 0) {
            mHash2Holder.put(hash, holder);
        }
        mItems.set(index, new UniversalRecyclerAdapter$ItemBean(hash, data));
        notifyItemChanged(index);
    }

    /**
     * Swaps the rows at from and to, as a drag over one cell does.
     */
    public final void move(int from, int to) {
        Collections.swap(mItems, from, to);
        notifyItemMoved(from, to);
    }
}
