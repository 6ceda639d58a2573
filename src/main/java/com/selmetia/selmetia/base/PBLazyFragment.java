/*
 * Puts off building a fragment's real content until its view exists and it is visible to the user,
 * and shows a preview layout until then. The root layout holds two ViewStubs: the preview stub is
 * inflated when the view is created, and the content stub on the first pre-show, after which the
 * content fades in and the preview fades out and is removed. Visibility changes, view creation and
 * setImmediatelyShow all lead to the same step: the first time to onPreShowInner, later times to
 * onShowInner, and hiding to onHideInner. Flags make onShow and onHide, and onLazyResume and
 * onLazyPause, fire once per change. Layout ids come from a Configuration annotation on the
 * subclass.
 */
package com.selmetia.selmetia.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.selmetia.selmetia.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@PBFragment.Configuration(layout = R.layout.layout_lazy_fragment)
public abstract class PBLazyFragment extends PBFragment {
    private final Configuration mConfiguration = getClass().getAnnotation(Configuration.class);

    private View mView;           //View缓存
    private View mPreview;        //预览View
    private View mContent;        //内容View

    private boolean mIsViewCreated;     //View创建标志
    private boolean mIsVisibleToUser;   //对用户可见标志
    /**
     * While false, pre-show and show are held back until setImmediatelyShow(true).
     */
    private boolean mImmediatelyShow = true;

    private boolean mIsResume;          //Resume调用标志
    private boolean mHasCallPreShow;    //PreShow调用标志
    private boolean mHasLoadContent;    //加载内容标志
    private boolean mIsShowing;         //Show调用标志

    @LayoutRes
    protected int obtainPreviewLayout() {
        return mConfiguration.previewLayout();
    }

    @LayoutRes
    protected int obtainContentLayout() {
        return mConfiguration.contentLayout();
    }

    /**
     * Setting true while the fragment is visible and its view exists runs the held-back step now.
     */
    public final void setImmediatelyShow(boolean immediately) {
        mImmediatelyShow = immediately;
        if (mImmediatelyShow && mIsVisibleToUser && mIsViewCreated) {
            if (!mHasCallPreShow)
                onPreShowInner();
            else
                onShowInner();
        }
    }

    /**
     * May be called before the view exists, as a pager does; then only the flag is stored and
     * onViewCreatedInner acts on it.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (mIsViewCreated) {
            if (isVisibleToUser) {
                if (!mHasCallPreShow)
                    onPreShowInner();
                else
                    onShowInner();
            } else
                onHideInner();
        }
    }

    /**
     * View创建
     *
     */
    @Override
    View onCreateViewInner(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated once and reused when the view is created again, so the preview and
        // content already inflated into it are kept.
        if (mView == null)
            mView = inflater.inflate(obtainLayout(), container, false);
        return mView;
    }


    /**
     * 加载预览布局
     *
     */
    @Override
    void onViewCreatedInner(View view, @Nullable Bundle savedInstanceState) {
        // Inflated only once, because the stub has left the cached view after inflating.
        if (mPreview == null) {
            ViewStub stub = (ViewStub) view.findViewById(R.id.stub_preview);
            stub.setLayoutResource(obtainPreviewLayout());
            mPreview = stub.inflate();
            initPreviewInner();
        }
        mIsViewCreated = true;
        if (mIsVisibleToUser) {
            if (!mHasCallPreShow)
                onPreShowInner();
            else
                onShowInner();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // An invisible page gets no lazy resume here; onShowInner gives it one when the page
        // becomes visible.
        if (mIsViewCreated && mIsVisibleToUser) {
            mIsResume = true;
            onLazyResumeInner();
        }
    }

    void onLazyResumeInner() {
        onLazyResume();
    }

    protected void onLazyResume() {/*convert method*/}

    @Override
    public final void onPause() {
        super.onPause();
        // A lazy pause follows only a lazy resume that was actually delivered.
        if (mIsResume) {
            mIsResume = false;
            onLazyPauseInner();
        }
    }

    void onLazyPauseInner() {
        onLazyPause();
    }

    protected void onLazyPause() { /*convert method*/ }

    void initPreviewInner() {
        initPreview();
    }

    public void initPreview() { /*do nothing*/ }

    /**
     * 如果一直没用，会一直掉此方法。。。
     *
     */
    void onPreShowInner() {
        // When showing is held back nothing is recorded, so the next visibility change tries
        // pre-show again.
        if (mImmediatelyShow) {
            mHasCallPreShow = true;
            onPreShow();
        }
    }

    /**
     * The default loads at once; an override can defer this and call loadContent later itself.
     */
    protected void onPreShow() {
        loadContent();
    }

    /**
     * Returns true whenever the view exists and the fragment is visible, even if the content was
     * loaded before; returns false and does nothing otherwise.
     */
    protected final boolean loadContent() {
        if (mIsViewCreated && mIsVisibleToUser) {
            if (!mHasLoadContent) {
                mHasLoadContent = true;
                ViewStub stub = (ViewStub) getView().findViewById(R.id.stub_content);
                stub.setLayoutResource(obtainContentLayout());
                mContent = stub.inflate();
                mContent.setAlpha(0.0f);
                // The bound fields live in the content layout, so binding targets it and happens
                // before initContent uses them.
                ButterKnife.bind(this, mContent);
                initContentInner(mContent);
                // onShow waits for the fade-in to end and runs only if the fragment is still
                // visible then.
                mContent.animate().alpha(1.0f).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsVisibleToUser)
                            onShowInner();
                    }
                }).start();
                // removeView detaches only a direct child, so the preview stub must sit directly
                // in the root layout.
                mPreview.animate().alpha(0.0f).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        //noinspection ConstantConditions
                        ((ViewGroup) mView).removeView(mPreview);
                    }
                }).start();
            }
            return true;
        }
        return false;
    }

    public boolean isInitContent() {
        return mContent != null;
    }

    void initContentInner(View view) {
        initContent(view);
    }

    public void initContent(View view) {/*do nothing*/}

    void onShowInner() {
        // Also delivers a lazy resume that onResume skipped because the fragment was not yet
        // visible.
        if (!mIsResume && isResumed()) { //如果之前没调用并且需要调用
            mIsResume = true;
            onLazyResumeInner();
        }
        // onShow requires loaded content, and mIsShowing stops it repeating until onHideInner
        // clears the flag.
        if (mImmediatelyShow && mContent != null && !mIsShowing) {
            mIsShowing = true;
            onShow();
        }
    }

    protected void onShow() {/*convert method*/ }

    void onHideInner() {
        if (mContent != null && mIsShowing) {
            mIsShowing = false;
            onHide();
        }
    }

    protected void onHide() {/*convert method*/}

    /**
     * Returns the cached root set in onCreateViewInner; loadContent uses it to find the content
     * stub.
     */
    @Override
    @NonNull
    public View getView() {
        return mView;
    }

    /**
     * Final and empty; subclass setup goes in initPreview and initContent.
     */
    @Override
    @Deprecated
    public final void initView() {}

    public boolean isShowing() {
        return mIsShowing;
    }

    public boolean isResume() {
        return mIsResume;
    }

    public boolean isViewCreated() {
        return mIsViewCreated;
    }

    public boolean isVisibleToUser() {
        return mIsVisibleToUser;
    }

    @Override
    public abstract String toString();

    /**
     * Kept at runtime so mConfiguration can read it. contentLayout must be given; previewLayout
     * has a default.
     */
    @Inherited
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Configuration {
        @LayoutRes
        int previewLayout() default 2130968853;
        @LayoutRes
        int contentLayout();
    }

}
