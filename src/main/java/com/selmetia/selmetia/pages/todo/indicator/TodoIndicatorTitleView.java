/*
 * Builds one tab title for a pager indicator: a two-line label of text and count, drawn over a
 * thin coloured bar pinned to the bottom. The indicator calls onEnter and onLeave with a progress
 * fraction, which sets the label colour and stretches the bar vertically. The stretch uses the
 * height cached by onSizeChanged, so before the first layout the bar stays at scale 1. setNumber
 * rewrites the count line at any time after construction.
 */
package com.selmetia.selmetia.pages.todo.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.tracing.Trace;

import component.utilities.android.DisplayUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public final class TodoIndicatorTitleView extends FrameLayout implements IPagerTitleView {

    public static final int BG_HEIGHT = DisplayUtils.dp2px(1);
    public static final int BG_MARGIN = DisplayUtils.dp2px(1);

    public final View mBGView;
    public final TextView mTextView;

    public final String mText;
    public int mHeight;

    public TodoIndicatorTitleView(Context context, int index, String text, int titleDivider, int titleDividerColor) {
        super(context);
        mBGView = new View(context);
        final FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(DisplayUtils.dp2px(82), BG_HEIGHT);
        bgParams.gravity = Gravity.BOTTOM;
        // Margins leave a gap between neighbouring bars. With titleDivider 3, index 0 gets only an
        // end margin, index 1 gets both, and index 2 gets only a start margin.
        if (index > 0) {
            bgParams.setMarginStart(BG_MARGIN);
        }
        if (index + 1 < titleDivider) {
            bgParams.setMarginEnd(BG_MARGIN);
        }
        mBGView.setLayoutParams(bgParams);
        mBGView.setBackgroundColor(titleDividerColor);
        addView(mBGView);
        mText = text;
        mTextView = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mTextView.setLayoutParams(params);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setLineSpacing(0, 1.1f);
        mTextView.setTextSize(12);
        addView(mTextView);
        // The label shows a count of 0 until setNumber is called.
        setNumber(0);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;
    }


    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        final int colorEval = Trace.eval(0xFF212121, enterPercent, 0xFFFFFFFF);
        mTextView.setTextColor(colorEval);
        final float small = enterPercent * 2;
        // At enterPercent 0.5, small is 1 and the scale is mHeight / BG_HEIGHT, so the bar reaches
        // the full view height. Above 0.5 it grows past that height, and at 0 the max keeps the
        // scale at 1.
        final float targetScale = Math.max(1, small * mHeight / BG_HEIGHT);
        mBGView.setScaleY(targetScale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        final int colorEval = Trace.eval(0xFFFFFFFF, leavePercent, 0xFF212121);
        mTextView.setTextColor(colorEval);
        // This mirrors onEnter. A leavePercent of 0.5 gives target 0.5, big 1 and the full view
        // height, and a leavePercent of 1 brings the scale back to 1.
        final float target = 1 - leavePercent;
        final float big = target * 2;
        final float targetScale = Math.max(1, big * mHeight / BG_HEIGHT);
        mBGView.setScaleY(targetScale);
    }

    public void setNumber(int number) {
        String textMsg = String.format("%s\n%d", mText, number);
        mTextView.setText(textMsg);
    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }
}
