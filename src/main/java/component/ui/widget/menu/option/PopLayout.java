package component.ui.widget.menu.option;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * The bubble behind a popup menu: a rounded box with a small arrow on one side.
 * Site mode: 0 arrow on top (menu below the anchor), 1 arrow on the left (menu to the right),
 * 2 arrow on the right (menu to the left), 3 arrow at the bottom (menu above the anchor).
 * The offset is where the arrow's tip sits along that side, from the box's left or top edge.
 */
public class PopLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mBox = new RectF();
    private final int mArrow;
    private final int mRadius;
    private int mSiteMode;
    private int mOffset;

    public PopLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        mPaint.setColor(0xE6333333);
        mArrow = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        mRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setSiteMode(0);
    }

    public void setSiteMode(int siteMode) {
        mSiteMode = siteMode;
        // Room for the arrow on its own side only.
        setPadding(siteMode == 1 ? mArrow : 0, siteMode == 0 ? mArrow : 0,
                siteMode == 2 ? mArrow : 0, siteMode == 3 ? mArrow : 0);
        invalidate();
    }

    public void setOffset(int offset) {
        mOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mBox.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        mPath.reset();
        mPath.addRoundRect(mBox, mRadius, mRadius, Path.Direction.CW);
        boolean vertical = mSiteMode == 0 || mSiteMode == 3;
        // The arrow stays clear of the rounded corners.
        int min = mRadius + mArrow;
        int max = (vertical ? w : h) - mRadius - mArrow;
        int tip = Math.max(min, Math.min(max, mOffset));
        switch (mSiteMode) {
            case 0:
                mPath.moveTo(tip - mArrow, mBox.top);
                mPath.lineTo(tip, 0);
                mPath.lineTo(tip + mArrow, mBox.top);
                break;
            case 1:
                mPath.moveTo(mBox.left, tip - mArrow);
                mPath.lineTo(0, tip);
                mPath.lineTo(mBox.left, tip + mArrow);
                break;
            case 2:
                mPath.moveTo(mBox.right, tip - mArrow);
                mPath.lineTo(w, tip);
                mPath.lineTo(mBox.right, tip + mArrow);
                break;
            case 3:
                mPath.moveTo(tip - mArrow, mBox.bottom);
                mPath.lineTo(tip, h);
                mPath.lineTo(tip + mArrow, mBox.bottom);
                break;
            default:
                break;
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
