/*
 * Hosts one child and scales it to fit its own bounds. onMeasure measures the child from its
 * layout params and, when the ratio is kept, shrinks wrap-content sides to the scaled child size.
 * onLayout sets the child's scale, uses gravity to place the scaled size, and lays the child out
 * at its unscaled size around the same center point.
 */
package com.selmetia.selmetia.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.selmetia.selmetia.R;

public class ZoomLayout extends ViewGroup {

    public final Rect mParentRect = new Rect();
    public final Rect mChildRect = new Rect();

    public boolean mKeepRatio;
    public int mGravity;

    public ZoomLayout(Context context) {
        super(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZoomLayout);
        mKeepRatio = ta.getBoolean(R.styleable.ZoomLayout_keep_ratio, true);
        // These defaults hold only for XML inflation. The one-argument constructor leaves the
        // fields at false and 0.
        mGravity = ta.getInteger(R.styleable.ZoomLayout_android_gravity, Gravity.CENTER);
        ta.recycle();
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads route through this one, so a second child is
        // rejected.
        if (getChildCount() > 0) throw new UnsupportedOperationException("ZoomView can host only one direct child");
        super.addView(child, index, params);
    }

    @Override
    public final void onLayout(boolean b, int il, int it, int ir, int ib) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();

            // A zero-sized child would give infinite scales, so it is left unplaced.
            if (cw > 0 && ch > 0) {
                Rect parentRect = mParentRect;
                parentRect.set(0, 0, ir - il, ib - it);

                float scale_X = parentRect.width() / (float) cw;
                float scale_Y = parentRect.height() / (float) ch;

                if (mKeepRatio) {
                    // Taking the smaller factor makes the whole child fit inside the parent
                    // without distortion.
                    scale_X = scale_Y = Math.min(scale_X, scale_Y);
                }

                child.setScaleX(scale_X);
                child.setScaleY(scale_Y);

                // KEY : CALCULATE THE FINAL LAYOUT PARAMETER AFTER SCALING
                Rect childRect = mChildRect;
                // Rounds the scaled size to whole pixels; gravity then fits that size into the
                // parent's box.
                Gravity.apply(mGravity, (int) (scale_X * cw + 0.5F), (int) (scale_Y * ch + 0.5F), parentRect, childRect);

                int ol, ot;
                // The child keeps its unscaled size but is centered on childRect, because scaling
                // uses the default pivot at the view's center. For example, with a 300x100 parent,
                // a 200x200 child and scale 0.5, childRect is (100,0,200,100); the layout is
                // (50,-50,250,150), which draws at (100,0)-(200,100).
                ol = (int) (childRect.exactCenterX() - cw / 2.0 + 0.5);
                ot = (int) (childRect.exactCenterY() - ch / 2.0 + 0.5);
                child.layout(ol, ot, ol + cw, ot + ch);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // size must be specified
        int pw = MeasureSpec.getSize(widthMeasureSpec);
        int ph = MeasureSpec.getSize(heightMeasureSpec);

        if (getChildCount() > 0) {
            View child = getChildAt(0);
            ViewGroup.LayoutParams lp = child.getLayoutParams();

            int w, h;
            // WRAP_CONTENT lets the child pick any width, MATCH_PARENT fixes it at this view's
            // width, and any other value is taken as an exact pixel width.
            switch (lp.width) {
                case ViewGroup.LayoutParams.WRAP_CONTENT:
                    w = MeasureSpec.makeMeasureSpec(pw, MeasureSpec.UNSPECIFIED);
                    break;
                case ViewGroup.LayoutParams.MATCH_PARENT:
                    w = MeasureSpec.makeMeasureSpec(pw, MeasureSpec.EXACTLY);
                    break;
                default:
                    w = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            }
            switch (lp.height) {
                case ViewGroup.LayoutParams.WRAP_CONTENT:
                    h = MeasureSpec.makeMeasureSpec(ph, MeasureSpec.UNSPECIFIED);
                    break;
                case ViewGroup.LayoutParams.MATCH_PARENT:
                    h = MeasureSpec.makeMeasureSpec(ph, MeasureSpec.EXACTLY);
                    break;
                default:
                    h = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            }

            // ONLY THE DIRECT CHILD INVOLVED
            child.measure(w, h);

            // Only sides of this view set to WRAP_CONTENT shrink to the scaled child, and other
            // sides keep the spec size.
            if (mKeepRatio) {
                ViewGroup.LayoutParams vlp = this.getLayoutParams();
                int cw = child.getMeasuredWidth();
                int ch = child.getMeasuredHeight();

                if (cw > 0 && ch > 0) {
                    float scale_X = pw / (float) cw;
                    float scale_Y = ph / (float) ch;
                    // For example, pw 300, ph 300 and a 200x100 child give scale 1.5, so a wrapped
                    // height becomes 150.
                    float scale = Math.min(scale_X, scale_Y); // KEEP X / Y RATIO

                    if (vlp.width == ViewGroup.LayoutParams.WRAP_CONTENT)
                        pw = (int) (scale * cw + 0.5F);

                    if (vlp.height == ViewGroup.LayoutParams.WRAP_CONTENT)
                        ph = (int) (scale * ch + 0.5F);
                }
            }
        }

        setMeasuredDimension(pw, ph);
    }

}
