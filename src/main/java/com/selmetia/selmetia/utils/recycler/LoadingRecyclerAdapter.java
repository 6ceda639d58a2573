/*
 * Adapter that starts with a single loading row and drops it before the first real edit. Every
 * add, change, remove, move and addOrChange override, plus a transaction commit, first clears the
 * whole list while the loading flag is set. This keeps the placeholder from mixing with real rows.
 * reLoading puts the placeholder back, and isEmpty treats the list as empty while it is shown.
 */
package com.selmetia.selmetia.utils.recycler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.selmetia.selmetia.view.LoadingView;

import java.util.List;

public class LoadingRecyclerAdapter extends RecyclerAdapter{

    /**
     * True only while the single row is the placeholder added by reLoading; clear resets it to
     * false.
     */
    private boolean loading;

    public LoadingRecyclerAdapter(@Nullable Object tag)
    {
        super(tag);
        // loading is still false here, so reLoading clears the list and adds the placeholder.
        reLoading();
    }

    @Override
    public boolean isEmpty()
    {
        // Reports empty while loading even though the placeholder occupies one row.
        return loading || super.isEmpty();
    }

    public boolean isLoading()
    {
        return loading;
    }

    public <DataType> RecyclerAdapter add(int index, Class<? extends Holder<DataType>> holder, DataType data)
    {
        clearLoading();
        return super.add(index, holder, data);
    }

    public <DataType> RecyclerAdapter add(int index, @NonNull Class<? extends Holder<DataType>> holder, List<DataType> data)
    {
        clearLoading();
        return super.add(index, holder, data);
    }

    public <DataType> RecyclerAdapter add(Class<? extends Holder<DataType>> holder, DataType data)
    {
        clearLoading();
        return super.add(holder, data);
    }

    public <DataType> RecyclerAdapter add(Class<? extends Holder<DataType>> holder, List<DataType> data)
    {
        clearLoading();
        return super.add(holder, data);
    }

    public <DataType> RecyclerAdapter change(int index, Class<? extends Holder<DataType>> holder, DataType data)
    {
        clearLoading();
        return super.change(index, holder, data);
    }

    public <DataType> RecyclerAdapter change(int index, Class<? extends Holder<DataType>> holder, List<DataType> data)
    {
        clearLoading();
        return super.change(index, holder, data);
    }

    public <DataType> RecyclerAdapter change(int index, int count, Class<? extends Holder<DataType>> holder, List<DataType> data)
    {
        clearLoading();
        return super.change(index, count, holder, data);
    }

    public RecyclerAdapter remove(int index)
    {
        clearLoading();
        return super.remove(index);
    }

    public RecyclerAdapter remove(int index, int count)
    {
        clearLoading();
        return super.remove(index, count);
    }

    public RecyclerAdapter move(int from, int to)
    {
        clearLoading();
        return super.move(from, to);
    }

    public <DataType> boolean addOrChange(int position, Class<? extends Holder<DataType>> holder, DataType data)
    {
        clearLoading();
        return super.addOrChange(position, holder, data);
    }

    public <DataType> boolean addOrChange(int position, Class<? extends Holder<DataType>> holder, List<DataType> data)
    {
        clearLoading();
        return super.addOrChange(position, holder, data);
    }

    public RecyclerAdapter clear()
    {
        // Resetting here means any path that clears the list also ends the loading state.
        loading = false;
        return super.clear();
    }

    public void reLoading()
    {
        if (!loading)
        {
            clear();
            // The flag is still false, so this add's clearLoading does nothing and the placeholder
            // stays; setting the flag first would wipe it immediately.
            add(LoadingRecyclerAdapter.LoadingHolder.class, new Object());
            loading = true;
        }
    }

    private void clearLoading()
    {
        // Wipes the whole list, not just the placeholder row, so the caller's edit starts from an
        // empty adapter.
        if (loading) clear();
    }

    @Override
    public Transaction beginTransaction()
    {
        // Returns the subclass transaction so that committing a batch also drops the placeholder.
        return new Transaction(this);
    }

    /**
     * Private loading row used only by reLoading, separate from the top-level LoadingHolder.
     */
    private static class LoadingHolder extends RecyclerAdapter.Holder<Object>
    {
        public LoadingHolder(ViewGroup parent)
        {
            super(parent, new LoadingView(parent.getContext()));
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void bindData(int position, Object data)
        {
        }
    }

    public static class Transaction extends RecyclerAdapter.Transaction
    {
        private Transaction(RecyclerAdapter adapter)
        {
            super(adapter);
        }

        @Override
        public RecyclerAdapter commit()
        {
            ((LoadingRecyclerAdapter) adapter).clearLoading();
            // The placeholder is cleared before the base commit runs.
            return super.commit();
        }
    }

}
