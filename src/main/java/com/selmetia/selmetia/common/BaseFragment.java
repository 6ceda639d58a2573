package com.selmetia.selmetia.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for fragments, the counterpart of BaseActivity: inflates getLayoutId() once, keeps the view
 * in mView and calls initWidget.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected String TAG;

    protected FragmentActivity mActivity;

    protected View mView;

    @LayoutRes
    protected int getLayoutId() {
        // 0 means no layout; onCreateView then returns null.
        return 0;
    }

    protected void initWidget() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The runtime subclass name, also used as an event key by subclasses.
        TAG = getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is created again.
        if (mView == null && getLayoutId() != 0) {
            mView = inflater.inflate(getLayoutId(), container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget();
    }

    @Override
    public void onClick(View v) {
    }

    protected View findViewById(@IdRes int id) {
        return mView == null ? null : mView.findViewById(id);
    }

    protected <T extends View> T findById(@IdRes int id) {
        // Unchecked cast; a wrong T fails with ClassCastException at the caller's assignment.
        return (T) findViewById(id);
    }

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
