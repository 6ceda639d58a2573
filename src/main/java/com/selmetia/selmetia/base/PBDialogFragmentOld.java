/*
 * Wraps the subclass layout in a full-size FrameLayout on the platform DialogFragment. It fades
 * that wrapper's background color in when the view is created and back out on dismiss. A single
 * animator serves both runs: onViewCreated starts it forward, and dismiss reverses it and only
 * closes the dialog when the reverse ends, with empty hooks around each run. Tapping the wrapper
 * dismisses when obtainCancelAble allows, page views go to MobclickAgent on resume and pause, and
 * onDestroyView releases the binding and references.
 */
package com.selmetia.selmetia.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.utils.Courier;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.animator.ArgbEvaluator;
import com.umeng.analytics.MobclickAgent;

public abstract class PBDialogFragmentOld extends DialogFragment implements View.OnClickListener {

    private FrameLayout mRoot;
    private View mView;
    private Unbinder mUnbinder;
    /**
     * Non-null only while a background fade exists; dismiss uses it to choose between an animated
     * and an immediate close.
     */
    private ObjectAnimator mAnimator;

    /**
     * 此处填写Fragment的布局ID
     */
    @LayoutRes
    public abstract int obtainLayout();

    /**
     * 子类可设置点击背景是否取消
     */
    public boolean obtainCancelAble() {
        return true;
    }

    /**
     * 子类可自己设置背景色
     */
    @ColorInt
    public int obtainBackground() {
        return getResources().getColor(R.color.translucent);
    }

    /**
     * 子类可自己设置动画的间隔时间
     */
    public int obtainDuration() {
        return getResources().getInteger(R.integer.animation_duration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments reach subclasses once per onCreate, before any view exists.
        handleArguments(getArguments());
    }

    protected void handleArguments(Bundle arguments) {
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = new FrameLayout(getActivity());
        mRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRoot.setOnClickListener(this);
        // With attachToRoot true the inflater returns mRoot itself, so mView is the wrapper and
        // ButterKnife searches from there.
        mView = inflater.inflate(obtainLayout(), mRoot, true);
        mUnbinder = ButterKnife.bind(this, mView);
        return mRoot;
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // background anim
        final int background = obtainBackground();
        int duration = obtainDuration();
        // A background of 0 skips the fade and leaves mAnimator null, so dismiss closes at once.
        if (background != 0) {
            // Animates the wrapper's backgroundColor property from 0 to the chosen color over
            // obtainDuration milliseconds. By default that is the translucent color over the
            // animation_duration integer resource.
            mAnimator = ObjectAnimator.ofInt(mRoot, "backgroundColor", 0, background);
            mAnimator.setDuration(duration);
            mAnimator.setEvaluator(ArgbEvaluator.getInstance());
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    onStartAnimationStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener removes itself at the end, so the later reverse run in dismiss
                    // does not call the opening hooks again.
                    if (mAnimator != null)
                        mAnimator.removeListener(this);
                    onStartAnimationEnd();
                }
            });
            mAnimator.start();
        }

        onViewCreated(getArguments());
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PBDialogFragmentOld.this instanceof Courier.Listener)
                    ((Courier.Listener) PBDialogFragmentOld.this).onParcelDelivery(Courier.extract());
            }
        }, 0);
    }

    protected void onViewCreated(Bundle arguments) {
    }

    public void dismissImmediately() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        if (mAnimator == null) {
            super.dismiss();
        } else {
            // Runs the fade backwards to 0 and defers the real dismissal to the end of that run.
            mAnimator.reverse();
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    onEndAnimationStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // If onDestroyView has already cleared mAnimator, neither onEndAnimationEnd
                    // nor the dismissal runs here.
                    if (mAnimator != null) {
                        mAnimator.removeListener(this);
                        onEndAnimationEnd();
                        PBDialogFragmentOld.super.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the subclass's simple name, so each dialog type is counted separately;
        // onPause ends the same name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the animator here means a dismiss after the view is gone takes the immediate
        // path.
        mUnbinder.unbind();
        mAnimator = null;
        mView = null;
        mRoot = null;
    }

    public void onStartAnimationStart() {

    }

    public void onStartAnimationEnd() {

    }

    public void onEndAnimationStart() {

    }

    public void onEndAnimationEnd() {

    }

    @Override
    public void onClick(View view) {
        // Only the wrapper has this listener, so this handles taps on the background area, not on
        // clickable views inside the layout.
        if (obtainCancelAble()){
            dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try{
            // Any exception from showing, such as a commit after the state has been saved, is
            // logged through DebugUtil and not rethrown.
            super.show(manager, tag);
        } catch (Exception e){
            DebugUtil.log(e, true);
        }
    }

    /**
     * A PBActivity host gets the listener directly, and a PBActivityNew host gets an adapter
     * relaying both results. With no host or any other host type nothing is requested and the
     * listener is never called.
     */
    public void requestPermissions(final PBActivity.RequestPermissionsListener requestPermissionsListener, String... permissions) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof PBActivity) {
            ((PBActivity) activity).requestPermissions(requestPermissionsListener, permissions);
        }
        if (activity != null && activity instanceof PBActivityNew) {
            ((PBActivityNew) activity).requestPermissions(new PBActivityNew.RequestPermissionsListener() {
                @Override
                public void onPermissionsGranted() {
                    requestPermissionsListener.onPermissionsGranted();
                }

                @Override
                public void onPermissionsRefused() {
                    requestPermissionsListener.onPermissionsRefused();
                }
            }, permissions);
        }
    }
}
