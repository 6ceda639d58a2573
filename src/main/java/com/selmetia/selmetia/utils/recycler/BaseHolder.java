/*
 * Gives holders over untyped data a bindData that does nothing, so subclasses only choose how
 * their view is built (default, from a layout resource, or from a given view).
 */
package com.selmetia.selmetia.utils.recycler;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseHolder extends UniversalRecyclerAdapter$Holder<Object>
{
    public BaseHolder(ViewGroup parent)
    {
        super(parent);
    }

    public BaseHolder(ViewGroup parent, @LayoutRes int res)
    {
        super(parent, res);
    }

    public BaseHolder(ViewGroup parent, View v)
    {
        super(parent, v);
    }

    @Override
    protected void bindData(int position, Object data)
    {
    }
}
