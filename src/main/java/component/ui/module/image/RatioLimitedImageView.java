/*
 * An image view that sizes its height from its width and the drawable's aspect ratio, limited by a
 * width:height target of 3:4 unless XML sets it. It draws the image scaled to the full width from
 * the top-left. setImageDrawable records the ratio once and asks for a new layout, onMeasure turns
 * the ratio into a height, and onDraw sets the image matrix just before drawing. Images wider than
 * the target fit exactly; taller ones get the target height and extend below it.
 */
package component.ui.module.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.selmetia.component.ui.R;

/**
 * 重写测量和绘制逻辑，使图片不会裁剪，并能完全显示<p>
 * 首先要吧ImageView的ScaleType就要自定义为Matrix，不然无法让图片不进行裁剪<p>
 * 在绘制图片的地方处理了图片的填充效果和大小
 *
 */
public final class RatioLimitedImageView extends AppCompatImageView {

    /**
     * Width divided by height of the first drawable with a real size; it stays null until then,
     * which makes onMeasure use the given height. Later drawables don't replace it, and setting it
     * directly does not request a layout.
     */
    public Float imageAspectRatio;

    public float defineWidthScale;
    public float defineHeightScale;

    public RatioLimitedImageView(Context context) {
        // Mask 6 sets bit 2, so attrs stays null.
        this(context, null, 6);
    }

    public RatioLimitedImageView(Context context, AttributeSet attrs) {
        // Mask 4 leaves bit 2 clear, so the XML attributes are read.
        this(context, attrs, 4);
    }

    public RatioLimitedImageView(Context context, AttributeSet attrs, int defaultsMask) {
        // Kotlin 默认参数掩码：第 2 位表示 attrs 使用默认值 null
        super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
        if ((defaultsMask & 2) != 0) {
            attrs = null;
        }

        defineWidthScale = 3F;
        defineHeightScale = 4F;

        // Matrix 样式，手动绘制
        setScaleType(ScaleType.MATRIX);

        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioLimitedImageView);
            // Throws NullPointerException here if no TypedArray came back.
            typedArray.getClass();
            try {
                defineWidthScale = typedArray.getFloat(R.styleable.RatioLimitedImageView_width_scale, 3F);
                defineHeightScale = typedArray.getFloat(R.styleable.RatioLimitedImageView_height_scale, 4F);
            } finally {
                // Recycled in finally so the array goes back to the pool even if a read throws.
                typedArray.recycle();
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();

        // 自定义绘制逻辑，裁剪到宽度
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            float width = getWidth();
            float height = getHeight();
            float imageWidth = drawable.getIntrinsicWidth();
            float imageHeight = drawable.getIntrinsicHeight();

            // A drawable with no intrinsic size, such as -1, returns before super.onDraw, so
            // nothing is drawn.
            if (imageWidth <= 0 || imageHeight <= 0) {
                return;
            }

            Matrix matrix = new Matrix();
            float scale = width / imageWidth;
            Log.d("RatioLimitedImageView", "onDraw - ViewSize: " + (int)width + "px × " + (int)height + "px, " + "DrawableSize: " + (int)imageWidth + " × " + (int)imageHeight + ", " + "Scale: " + scale + ", " + "ScaledImageHeight: " + (int)(imageHeight * scale) + "px");
            // matrix 核心代码
            matrix.setScale(scale, scale);
            // A zero shift keeps the image at the top-left, so any extra height runs past the
            // bottom edge.
            matrix.postTranslate(0, 0);
            setImageMatrix(matrix);
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 获取预测的宽高
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;

        // 根据宽高比计算 ImageView 的高度
        if (imageAspectRatio != null) {
            // 以宽度为基准，高度按原图比例适配屏幕
            float imgAspectRatio = imageAspectRatio;
            float targetRatio = defineWidthScale / defineHeightScale;
            // Example with width 300 and target 0.75: a 400×800 image (ratio 0.5) gets height 400
            // and is drawn at 300×600, while a 600×400 image (ratio 1.5) gets height 200 and fits
            // exactly.
            if (imgAspectRatio <= targetRatio) {
                // 图片太高或者正好，给固定大小
                height = (int) (width * defineHeightScale / defineWidthScale);
                Log.d("RatioLimitedImageView", "图片太高或正好 - imgRatio: " + imgAspectRatio + " <= targetRatio: " + targetRatio + ", height: " + height);
            } else {
                // 图片太矮，宽度去填充
                height = (int) (width / imgAspectRatio);
                Log.d("RatioLimitedImageView", "图片太矮 - imgRatio: " + imgAspectRatio + " > targetRatio: " + targetRatio + ", height: " + height);
            }
        } else {
            // 没有宽高比时，使用测量给定的高度
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        Log.d("RatioLimitedImageView", "onMeasure - Width: " + width + "px, Height: " + height + "px, " + "AspectRatio: " + imageAspectRatio + ", TargetRatio: " + (defineWidthScale / defineHeightScale));
        // Both sizes come from the spec sizes without checking the spec mode.
        setMeasuredDimension(width, height);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // 自动计算宽高比
            float ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            Log.d("RatioLimitedImageView", "Auto detected ratio: " + ratio + " (" + drawable.getIntrinsicWidth() + "×" + drawable.getIntrinsicHeight() + ")");
            if (imageAspectRatio == null) {
                imageAspectRatio = ratio;
                // requestLayout makes onMeasure run again now that the ratio is known.
                requestLayout();
                invalidate();
            }
        }
    }
}
