/*
 * Glide bitmap transformation that clips an image to a rectangle whose four corners each have
 * their own radius in pixels. transform copies the source into a pooled ARGB_8888 bitmap of the
 * same size. It does so by filling a rounded outline with a paint whose shader is the source, so
 * pixels outside the outline stay as the pool delivered them. equals, hashCode and
 * updateDiskCacheKey all derive from the four radii, which keeps Glide's memory and disk caches
 * from mixing results made with different radii.
 */
package com.selmetia.selmetia.tools.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IndependentRoundedCornersTransformation extends BitmapTransformation {
    public static final byte[] DISK_CACHE_ID_BYTES;
    public final int bottomLeft;
    public final int bottomRight;
    /**
     * The paint and rectCache are reused across calls, which is why transform is synchronized.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rectCache = new RectF();
    public final int topLeft;
    public final int topRight;

    static {
        DISK_CACHE_ID_BYTES = "com.selmetia.selmetia.utils.glide.transformation.IndependentRoundedCorners".getBytes(Key.CHARSET);
    }

    public IndependentRoundedCornersTransformation(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IndependentRoundedCornersTransformation) {
            IndependentRoundedCornersTransformation transformation = (IndependentRoundedCornersTransformation) other;
            if (this.topLeft == transformation.topLeft && this.topRight == transformation.topRight && this.bottomLeft == transformation.bottomLeft && this.bottomRight == transformation.bottomRight) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same four values as equals, so equal transformations hash alike; radii 8, 8, 0,
        // 0 hash the id followed by |8|8|0|0.
        return ("com.selmetia.selmetia.utils.glide.transformation.IndependentRoundedCorners|" + this.topLeft + "|" + this.topRight + "|" + this.bottomLeft + "|" + this.bottomRight).hashCode();
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(DISK_CACHE_ID_BYTES);
        // Sixteen bytes hold the four radii as big-endian ints in corner order; reordering them
        // would change every disk cache key.
        messageDigest.update(ByteBuffer.allocate(16).putInt(this.topLeft).putInt(this.topRight).putInt(this.bottomLeft).putInt(this.bottomRight).array());
    }

    @Override
    public final synchronized Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // The output matches the source size; outWidth and outHeight are not used.
        Bitmap outBitmap = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        // With no local matrix, the shader maps source pixels one to one, so path coordinates are
        // source pixel coordinates.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.paint.setShader(shader);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Outline counter-clockwise from the top-left, each corner with its own radius
        Path path = new Path();
        path.moveTo(0.0f, (float) this.topLeft);
        path.lineTo(0.0f, (float) (height - this.bottomLeft));
        // Each arc sits in a square twice the radius wide, in its corner: bottomLeft 10 with
        // height 100 gives the square (0, 80)-(20, 100), and the arc runs from (0, 90) to (10,
        // 100).
        this.rectCache.set(0.0f, (float) (height - (this.bottomLeft * 2)), (float) (this.bottomLeft * 2), (float) height);
        path.arcTo(this.rectCache, 180.0f, -90.0f);
        path.lineTo((float) (width - this.bottomRight), (float) height);
        this.rectCache.set((float) (width - (this.bottomRight * 2)), (float) (height - (this.bottomRight * 2)), (float) width, (float) height);
        path.arcTo(this.rectCache, 90.0f, -90.0f);
        path.lineTo((float) width, (float) this.topRight);
        this.rectCache.set((float) (width - (this.topRight * 2)), 0.0f, (float) width, (float) (this.topRight * 2));
        path.arcTo(this.rectCache, 0.0f, -90.0f);
        path.lineTo((float) this.topLeft, 0.0f);
        this.rectCache.set(0.0f, 0.0f, (float) (this.topLeft * 2), (float) (this.topLeft * 2));
        path.arcTo(this.rectCache, -90.0f, -90.0f);
        path.close();
        canvas.drawPath(path, this.paint);
        return outBitmap;
    }
}
