/*
 * Image view that draws a paying-state banner along its bottom edge on top of what the base class
 * draws. The banner is built lazily in onDraw from one of two drawables, scaled to the view,
 * cached in a field and dropped on size change; setPaying stores the state and asks for a redraw.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import com.selmetia.selmetia.R;

public final class AvatarGroupBuyImageView extends PBImageView {
    public Bitmap mPayingIcon;
    public int mPayingState;

    public AvatarGroupBuyImageView(Context context) {
        super(context);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropping the cached banner makes the next draw rebuild it at the new size.
        mPayingIcon = null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mPayingState > 0) {
            if (mPayingIcon == null) {
                Bitmap source = ((BitmapDrawable) getResources().getDrawable(mPayingState == 1 ? R.drawable.img_paying_state : R.drawable.img_paying_state_unpaid)).getBitmap();

                int iw = source.getWidth();
                int ih = source.getHeight();

                // Banner height is view height over 2.4 and its width is the full view width; a
                // 96x96 view gives a 96x40 banner drawn from y 56.
                int targetDimen = (int) (getHeight() / 2.4f);

                float rr = (float) targetDimen / ih; // 缩放比

                int targetWidth = (int) (getWidth() / 1f);

                Matrix matrix = new Matrix();
                matrix.postScale((float) targetWidth / iw, rr);

                mPayingIcon = Bitmap.createBitmap(source, 0, 0, iw, ih, matrix, true);
            }
            canvas.drawBitmap(mPayingIcon, 0, getHeight() - mPayingIcon.getHeight(), null);
        }

    }

    public void setPaying(int payingState) {
        mPayingState = payingState;
        invalidate();
    }
}
