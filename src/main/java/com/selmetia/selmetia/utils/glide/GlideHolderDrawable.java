/*
 * Draws a fixed bitmap as a placeholder inside an ImageView. It fills the canvas with a light gray
 * and centers the bitmap at its own pixel size, shrinking it only when it is larger than the
 * canvas. The ImageView applies its image matrix to this drawable, so draw reads that matrix's
 * scale and divides it back out; the placeholder therefore keeps its size whatever the view's
 * scale type. Alpha and color filter requests are ignored.
 */
package com.selmetia.selmetia.utils.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

public class GlideHolderDrawable extends Drawable {
    private final Bitmap holder;
    private final int bw, bh;
    private final ImageView view;
    private final Paint paint = new Paint();

    public GlideHolderDrawable(ImageView view, Bitmap bitmap) {
        this.view = view;
        holder = bitmap;
        bw = bitmap.getWidth();
        bh = bitmap.getHeight();
        paint.setColor(0xfffafafa);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // An empty bitmap, or below an empty canvas, leaves nothing drawn.
        if (bw <= 0 || bh <= 0) return;
        int ch = canvas.getHeight();
        int cw = canvas.getWidth();
        if (cw <= 0 || ch <= 0) return;

        Bitmap image = holder;
        // Shrinks only and keeps the aspect ratio: a 200x100 bitmap on a 100x100 canvas gives
        // scale min(0.5, 1) = 0.5 and a 100x50 copy.
        if (bw > cw || bh > ch) {
            float sx = (float) cw / (float) bw;
            float sy = (float) ch / (float) bh;
            float scale = Math.min(sx, sy);

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            image = Bitmap.createBitmap(image, 0, 0, bw, bh, matrix, true);
        }

        // Taken before the unscale below, because the centering offsets are measured in canvas
        // pixels and only then divided by the view scale.
        int iw = image.getWidth();
        int ih = image.getHeight();

        // Undo the view's image scaling so the holder keeps its own size
        Matrix matrix = view.getImageMatrix();
        float[] matrixs = new float[9];
        matrix.getValues(matrixs);
        // With a scale of 1 on both axes no extra bitmap copy is made.
        if (matrixs[Matrix.MSCALE_X] != 1 || matrixs[Matrix.MSCALE_Y] != 1) {
            Matrix unscale = new Matrix();
            unscale.postScale(1 / matrixs[Matrix.MSCALE_X], 1 / matrixs[Matrix.MSCALE_Y]);
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), unscale, true);
        }

        // Dividing by the scale lets the view's matrix stretch the rect back over the full canvas.
        canvas.drawRect(0, 0, cw / matrixs[Matrix.MSCALE_X], ch / matrixs[Matrix.MSCALE_Y], paint);

        canvas.drawBitmap(image, ((cw - iw) * .5f) / matrixs[Matrix.MSCALE_X],
                ((ch - ih) * .5f) / matrixs[Matrix.MSCALE_Y], paint);
    }
}
