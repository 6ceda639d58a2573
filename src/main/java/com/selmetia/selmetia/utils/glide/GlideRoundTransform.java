/*
 * A Glide bitmap transformation that redraws the source through a BitmapShader inside a
 * rounded-rectangle path, leaving the corners transparent. equals, hashCode and updateDiskCacheKey
 * all derive from ID and the four radii, so Glide caches one result per set of radii.
 */
package com.selmetia.selmetia.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds the corners of a loaded bitmap: one radius for all corners, or one per corner (top left,
 * top right, bottom right, bottom left), in pixels.
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Fixed key prefix; changing it makes Glide miss results already cached on disk.
     */
    private static final String ID = "com.selmetia.selmetia.utils.glide.GlideRoundTransform";

    private final float topLeft;
    private final float topRight;
    private final float bottomRight;
    private final float bottomLeft;

    public GlideRoundTransform(Context context, int radius) {
        this(context, radius, radius, radius, radius);
    }

    /**
     * Radii are in pixels of the source bitmap and stored as floats for Path.
     */
    public GlideRoundTransform(Context context, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output has the source's own size and is taken from Glide's pool for reuse.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is needed so that pixels outside the path stay transparent rather than black.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Path takes an x and a y radius per corner, clockwise from top left, so each value
        // appears twice: radius 8 on the top corners only gives {8,8,8,8,0,0,0,0}.
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundTransform)) {
            return false;
        }
        GlideRoundTransform other = (GlideRoundTransform) o;
        return topLeft == other.topLeft && topRight == other.topRight
                && bottomRight == other.bottomRight && bottomLeft == other.bottomLeft;
    }

    @Override
    public int hashCode() {
        int result = ID.hashCode();
        result = 31 * result + Float.floatToIntBits(topLeft);
        result = 31 * result + Float.floatToIntBits(topRight);
        result = 31 * result + Float.floatToIntBits(bottomRight);
        // Uses the same fields as equals, so equal transforms share a memory-cache key.
        return 31 * result + Float.floatToIntBits(bottomLeft);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // 16 bytes hold the four floats at 4 bytes each, in ByteBuffer's default big-endian order.
        messageDigest.update(ByteBuffer.allocate(16).putFloat(topLeft).putFloat(topRight)
                .putFloat(bottomRight).putFloat(bottomLeft).array());
    }
}
