/*
 * Shows a dialog whose layout and window setup come from a runtime @Configuration annotation on
 * the subclass. onCreateView wraps the configured layout in a FrameLayout, binds ButterKnife views
 * to it and keeps that layout's FrameLayout params. onStart then copies that size and gravity onto
 * the dialog window and applies the animation, soft-input, dim, background and cancelable
 * settings, each read through an overridable obtain* method. After initView, delivery from Courier
 * is posted for subclasses that implement Courier.Listener.
 */
package com.selmetia.selmetia.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.FloatRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.selmetia.selmetia.utils.Courier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public abstract class PBDialogFragment extends DialogFragment {

    protected Activity mActivity;
    private final Configuration mConfiguration = getClass().getAnnotation(Configuration.class);
    /**
     * Written in onCreateView and read in onStart, so onStart relies on this class having created
     * the view first.
     */
    private FrameLayout.LayoutParams mLayoutParams;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; the older Activity overload below sets
        // the same field.
        mActivity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * 设置 Fragment 的布局
     */
    @LayoutRes
    protected int obtainLayout() {
        return mConfiguration.layout();
    }

    /**
     * Fragment 出场动画
     */
    @StyleRes
    protected int obtainAnimations() {
        return mConfiguration.animations();
    }

    /**
     * Fragment 阴影度（透明度）
     */
    @FloatRange(from = 0, to = 1)
    protected float obtainShadow() {
        return mConfiguration.shadow();
    }

    /**
     * 软键盘模式
     */
    protected int obtainSoftInputMode() {
        return mConfiguration.softInputMode();
    }

    /**
     * 点击根布局 Dismiss
     */
    protected boolean obtainClickRootDismiss() {
        return mConfiguration.clickRootDismiss();
    }

    /**
     * 是否全屏
     */
    protected boolean obtainFullscreen() {
        return mConfiguration.fullscreen();
    }

    /**
     * 是否撑起屏幕
     */
    protected boolean obtainFitsSystemWindows() {
        return mConfiguration.fitsSystemWindows();
    }

    /**
     * 背景 color
     */
    protected int obtainBackground() {
        return mConfiguration.background();
    }

    /**
     * 是否可取消
     */
    protected boolean obtainCancelable() {
        return mConfiguration.cancelable();
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view;
        // An existing view is returned as is, so the wrapper, click listener and binding are built
        // once per view.
        if (getView() == null) {
            FrameLayout frameLayout = new FrameLayout(getActivity());
            view = frameLayout; // 外层
            // The listener is on the wrapper, so it fires for taps that reach the wrapper rather
            // than being handled by a clickable view in the body.
            if (obtainClickRootDismiss()) {
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }

            // Giving the FrameLayout as parent with attach false makes the inflater build
            // FrameLayout.LayoutParams from the layout root's attributes. That is why the cast on
            // the next line holds and why width, height and gravity are kept for onStart.
            View layout = inflater.inflate(obtainLayout(), frameLayout, false); // 主体
            mLayoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
            ButterKnife.bind(this, layout);
            frameLayout.addView(layout);
        } else {
            view = getView();
        }
        return view;
    }

    @Override
    @CallSuper
    public final void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        initView(savedInstanceState);
        // Posting with zero delay defers delivery to a later pass of the message queue, after
        // initView and onViewCreated have returned.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PBDialogFragment.this instanceof Courier.Listener)
                    ((Courier.Listener) PBDialogFragment.this).onParcelDelivery(Courier.extract());
            }
        }, 0);
    }

    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();

        setCancelable(obtainCancelable());

        final Window window = getDialog().getWindow();
        assert window != null;
        WindowManager.LayoutParams params = window.getAttributes();
        View decorView = getView();
        assert decorView != null;
        // The window takes its size from the body layout. A root declared match_parent by
        // wrap_content with bottom gravity gives a full-width window sized to its content and
        // pinned to the bottom.
        params.width = mLayoutParams.width;
        params.height = mLayoutParams.height;
        // Only a body that fills both directions gets a translucent status bar and, when
        // fullscreen is on, content laid out behind it. fitsSystemWindows then makes the wrapper
        // pad itself out of the bars.
        if (mLayoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT
                && mLayoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (obtainFullscreen()) {
                if (obtainFitsSystemWindows())
                    getView().setFitsSystemWindows(true);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        params.gravity = mLayoutParams.gravity;
        int animations = obtainAnimations();
        // Zero, the annotation default, keeps the theme's window animations.
        if (animations != 0)
            params.windowAnimations = animations;
        int inputMode = obtainSoftInputMode();
        // Both 0 and the default -1 leave the window's soft-input mode untouched.
        if (inputMode != 0 && inputMode != -1)
            params.softInputMode = inputMode;
        float shadow = obtainShadow();
        // The default -1 keeps the theme's dim amount; any other value is taken as the dim, meant
        // to lie in 0 to 1.
        if (shadow != -1)
            params.dimAmount = shadow;
        window.setAttributes(params);
        // With the default background of 0 this is a fully transparent ColorDrawable, so the
        // window draws no color of its own behind the body.
        window.setBackgroundDrawable(new ColorDrawable(obtainBackground()));
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismiss();
    }

    public void onDismiss() {

    }

    /**
     * Fragment 配置参数
     */
    @Inherited
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Configuration {

        /**
         * The only member without a default, so every annotated subclass must name its layout.
         */
        @LayoutRes
        int layout();

        @StyleRes
        int animations() default 0;

        @FloatRange(from = 0, to = 1)
        float shadow() default -1;

        int softInputMode() default -1;

        boolean clickRootDismiss() default false;

        boolean fullscreen() default true;

        boolean fitsSystemWindows() default true;

        int background() default 0;

        boolean cancelable() default true;
    }

}
