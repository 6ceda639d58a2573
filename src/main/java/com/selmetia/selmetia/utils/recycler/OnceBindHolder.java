/*
 * Holder that passes bound data to subclasses until a non-null value has been stored. After that
 * every bind is ignored, so a recycled view keeps showing its first item.
 */
package com.selmetia.selmetia.utils.recycler;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

/**
 * Auto save first bind data.
 */
public abstract class OnceBindHolder<DataType> extends UniversalRecyclerAdapter$Holder<DataType>
{
    /**
     * A null bind is still forwarded but leaves this null, so the next bind is forwarded too.
     */
    private DataType data;

    public OnceBindHolder(ViewGroup parent)
    {
        super(parent);
    }

    public OnceBindHolder(ViewGroup parent, @LayoutRes int res)
    {
        super(parent, res);
    }

    public OnceBindHolder(ViewGroup parent, View v)
    {
        super(parent, v);
    }

    @Override
    protected final void bindData(int position, DataType data)
    {
        if (null == this.data)
        {
            this.data = data;
            // Boxed so the abstract overload is called instead of this one
            bindData((Integer) position, data);
        }
    }

    protected abstract void bindData(Integer position, DataType data);
}
