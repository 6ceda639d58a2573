/*
 * Dialog fragment base that inflates the subclass's layout into mRootView and calls initWidget
 * before returning it. Widgets can then be looked up and wired with the helpers, which use the
 * fragment as the default click listener.
 */
package com.selmetia.selmetia.common;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    protected View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the view itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initWidget();
        return mRootView;
    }

    protected abstract @LayoutRes
    int getLayoutId();

    protected abstract void initWidget();

    @Override
    public void onClick(View v) {
    }

    /**
     * Throws until onCreateView has inflated the root, for example if called from onCreate.
     */
    protected View findViewById(@IdRes int id) {
        if (mRootView == null) {
            throw new RuntimeException("The fragment root view has not initialized");
        }

        return mRootView.findViewById(id);
    }

    /**
     * Unchecked cast to the caller's type.
     */
    protected <T extends View> T findById(@IdRes int id) {
        return (T) findViewById(id);
    }

    /**
     * Returns null when the id is absent, with no listener set.
     */
    protected <T extends View> T setOnClick(@IdRes int id) {
        T view = findById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }

        return view;
    }

    protected <T extends View> T setOnClick(@IdRes int id, View.OnClickListener listener) {
        T view = findById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }
}
