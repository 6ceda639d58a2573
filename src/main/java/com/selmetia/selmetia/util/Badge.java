/*
 * Draws a notification badge, a rounded box with optional text, onto a view through the view's
 * ViewOverlay. The static default setters change shared defaults, and each new Badge copies them
 * when it is constructed. with(view) tags the view and returns a builder whose fluent setters
 * override those copies. text or show then builds a Drawable that replaces everything in the
 * overlay. Sizes, margins, padding and radius are unit values that are multiplied by density at
 * draw time. The static show helpers turn a count or a flag into showing or clearing the badge.
 */
package com.selmetia.selmetia.util;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOverlay;

import com.selmetia.selmetia.R;

/**
 * Description: 提示点 <br>
 */
public class Badge {

    /**
     * This is the factor that turns unit values into pixels. It is read from system resources and
     * can be overridden for every badge created later.
     */
    public static float defaultDensity = Resources.getSystem().getDisplayMetrics().density;

    private static int defaultGravity = Gravity.END | Gravity.TOP;
    private static int defaultBackgroundColor = Color.RED;
    private static int defaultTextColor = Color.WHITE;
    /**
     * The default margin and padding rectangles are changed in place by their setters. Each Badge
     * copies them, so later changes don't reach badges that already exist.
     */
    private static RectF defaultMargin = new RectF(3, 3, 3, 3);
    private static RectF defaultPadding = new RectF(3, 3, 3, 3);
    private static float defaultTextSize = 10;
    /**
     * A radius of zero means pill ends: the corner radius becomes half the box height.
     */
    private static float defaultRadius = 0;

    /**
     * 设置默认与屏幕密度
     *
     * @param defaultDensity
     */
    public static void defaultDensity(float defaultDensity) {
        Badge.defaultDensity = defaultDensity;
    }

    /**
     * 设置默认的背景颜色
     */
    public static void defaultBackgroundColor(int defaultBackgroundColor) {
        Badge.defaultBackgroundColor = defaultBackgroundColor;
    }

    /**
     * 设置默认的文字颜色
     */
    public static void defaultTextColor(int defaultTextColor) {
        Badge.defaultTextColor = defaultTextColor;
    }

    /**
     * 设置默认的位置
     */
    public static void defaultGravity(int defaultGravity) {
        Badge.defaultGravity = defaultGravity;
    }

    /**
     * 设置默认文字大小
     */
    public static void defaultTextSize(float defaultTextSize) {
        Badge.defaultTextSize = defaultTextSize;
    }

    /**
     * 设置默认外填充
     */
    public static void defaultMargin(float padding) {
        defaultMargin.set(padding, padding, padding, padding);
    }

    /**
     * 设置默认外填充
     */
    public static void defaultMargin(float top, float left) {
        // The left value applies to both horizontal sides and the top value to both vertical
        // sides.
        defaultMargin.set(left, top, left, top);
    }

    /**
     * 设置默认内填充
     */
    public static void defaultPadding(float padding) {
        defaultPadding.set(padding, padding, padding, padding);
    }

    /**
     * 设置默认内填充
     */
    public static void defaultPadding(float top, float left) {
        defaultPadding.set(left, top, left, top);
    }

    /**
     * 设置默认角度
     */
    public static void defaultRadius(float defaultRadius) {
        Badge.defaultRadius = defaultRadius;
    }

    /**
     * 清除提示点
     */
    public static void clear(View view) {
        // A view that was never passed to with() is left alone. The tag is never reset, though, so
        // on a tagged view this clears every overlay drawable, not only the badge.
        if (view == null || view.getTag(R.id.badge) == null) {
            return;
        }
        view.getOverlay().clear();
    }

    /**
     * 创建提示点
     */
    public static Badge with(View view) {
        // The tag is what lets clear know a badge may be present.
        view.setTag(R.id.badge, true);
        return new Badge(view);
    }

    private final View view;
    /**
     * These initializers capture the static defaults at construction time.
     */
    private int mBackgroundColor = defaultBackgroundColor;
    private int mTextColor = defaultTextColor;
    private int mGravity = defaultGravity;
    private float mTextSize = defaultTextSize;
    private float mRadius = defaultRadius;
    private RectF mPadding = new RectF(defaultPadding);
    private RectF mMargin = new RectF(defaultMargin);
    private float mDensity = defaultDensity;
    private PointF mCenter = null;

    private Badge(View view) {
        this.view = view;
    }

    /**
     * 设置背景色
     */
    public Badge background(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        return this;
    }

    /**
     * 设置文字颜色
     */
    public Badge color(int color) {
        mTextColor = color;
        return this;
    }

    /**
     * 设置位置，defaultGravity = Gravity.END | Gravity.TOP 相关配置信息请见
     * Gravity
     */
    public Badge gravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    /**
     * 设置文字大小
     */
    public Badge size(float size) {
        mTextSize = size;
        return this;
    }

    /**
     * 设置外填充
     */
    public Badge margin(float margin) {
        mMargin.set(margin, margin, margin, margin);
        return this;
    }

    /**
     * 设置外填充
     */
    public Badge margin(int top, int left) {
        mMargin.set(left, top, left, top);
        return this;
    }

    /**
     * 设置内填充
     */
    public Badge padding(float top) {
        mPadding.set(top, top, top, top);
        return this;
    }

    /**
     * 设置内填充
     */
    public Badge padding(int top, int left) {
        mPadding.set(left, top, left, top);
        return this;
    }

    /**
     * 设置角度
     */
    public Badge radius(float radius) {
        mRadius = radius;
        return this;
    }

    /**
     * The center is in raw pixels and is not scaled by density. When it is set, the box is
     * centered on this point instead of using gravity and margin. Gravity still decides which side
     * grows when the box is widened.
     */
    public Badge center(PointF center) {
        mCenter = center;
        return this;
    }

    /**
     * 设置屏幕密度
     */
    public Badge density(float density) {
        mDensity = density;
        return this;
    }

    /**
     * 显示不带文字的提示点
     */
    public void show() {
        // Empty text has zero bounds, so the box is padding only. With padding 3 on each side, it
        // is 6 by 6 units with radius 3, which draws a circle.
        text("");
    }

    /**
     * 显示提示点
     */
    public void text(int text) {
        text(String.valueOf(text));
    }

    /**
     * 显示提示点
     */
    public void text(final String text) {
        // The layout is recomputed on every draw from the view's current width and height.
        Drawable drawable = new Drawable() {

            @Override
            public int getOpacity() {
                return PixelFormat.OPAQUE;
            }

            @Override
            public void draw(@NonNull Canvas canvas) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setTextSize(densityValue(mTextSize));
                Rect textBounds = new Rect();
                // Text bounds are measured from the baseline, and top is negative above it, so
                // bottom - top gives the glyph height.
                paint.getTextBounds(text, 0, text.length(), textBounds);
                paint.setColor(mBackgroundColor);
                RectF rectF = new RectF();
                if (mCenter == null) {
                    // Only the full BOTTOM bits count as bottom; CENTER_VERTICAL anchors to the
                    // top. For example, with top gravity, margin 3, padding 3, density 2 and text
                    // height 20, top is 6 and bottom is 6 + 6 + 20 + 6 = 38.
                    if ((mGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                        rectF.top = view.getHeight() - densityValue(mMargin.bottom) - densityValue(mPadding.bottom) -
                                (textBounds.bottom - textBounds.top) - densityValue(mPadding.top);
                        rectF.bottom = (float) view.getHeight() - densityValue(mMargin.bottom);
                    } else {
                        rectF.top = densityValue(mMargin.top);
                        rectF.bottom = densityValue(mMargin.top) + densityValue(mPadding.top) +
                                (textBounds.bottom - textBounds.top) + densityValue(mPadding.bottom);
                    }
                } else {
                    rectF.top = mCenter.y - (textBounds.bottom - textBounds.top) / 2 -
                            densityValue(mPadding.top);
                    rectF.bottom = mCenter.y + (textBounds.bottom - textBounds.top) / 2 +
                            densityValue(mPadding.bottom);
                }
                if (mCenter == null) {
                    // START contains the LEFT bits, but the default END and CENTER_HORIZONTAL do
                    // not, so both anchor to the right edge. The text width is taken as
                    // bounds.right + bounds.left.
                    if ((mGravity & Gravity.LEFT) == Gravity.LEFT) {
                        rectF.left = densityValue(mMargin.left);
                        rectF.right = densityValue(mMargin.left) + densityValue(mPadding.left) +
                                textBounds.right + textBounds.left + densityValue(mPadding.right);
                    } else {
                        rectF.left = (float) view.getWidth() - densityValue(mMargin.right) - densityValue(mPadding.right) -
                                textBounds.right - textBounds.left - densityValue(mPadding.left);
                        rectF.right = (float) view.getWidth() - densityValue(mMargin.right);
                    }
                } else {
                    rectF.left = mCenter.x - (textBounds.right + textBounds.left) / 2 -
                            densityValue(mPadding.left);
                    rectF.right = mCenter.x + (textBounds.right + textBounds.left) / 2 +
                            densityValue(mPadding.right);
                }

                // A box taller than it is wide, such as one holding a single digit, is widened by
                // the difference so it is at least square. It grows away from the anchored side.
                // For example, height 38 and width 30 give border 8, and the width becomes 38. A
                // box that is already wider keeps border 0.
                float border = Math.abs(rectF.top - rectF.bottom) - Math.abs(rectF.left - rectF.right);
                if (border < 0) {
                    border = 0;
                } else {
                    if ((mGravity & Gravity.LEFT) == Gravity.LEFT) {
                        rectF.right += border;
                    } else {
                        rectF.left -= border;
                    }
                }
                float radius;
                if (mRadius == 0) {
                    radius = Math.abs(rectF.top - rectF.bottom) * .5f;
                } else {
                    radius = densityValue(mRadius);
                }
                canvas.drawRoundRect(rectF, radius, radius, paint);
                paint.setColor(mTextColor);
                // Adding half of border centers the text in the widened box. Using rectF.top -
                // textBounds.top puts the baseline where the glyph top meets the top padding.
                canvas.drawText(text, rectF.left + densityValue(mPadding.left) + border / 2,
                        rectF.top - textBounds.top + densityValue(mPadding.top), paint);
            }

            @Override
            public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
            }

            @Override
            public void setColorFilter(@Nullable ColorFilter colorFilter) {
            }
        };
        ViewOverlay overlay = view.getOverlay();
        // Clearing first means repeated calls replace the badge instead of stacking new ones.
        overlay.clear();
        overlay.add(drawable);
    }

    /**
     * 与屏幕密度相乘
     */
    private float densityValue(float value) {
        return mDensity * value;
    }

    /**
     * 显示提示点带外填充
     */
    public static boolean show(View targetView, int status, int top, int left) {
        // Counts above 99 show "99+", so 150 displays "99+". Zero or negative counts clear the
        // badge. The return value says whether a badge is shown.
        if (status > 0) {
            if (status > 99) {
                // This margin overload takes the top value first, then the left value.
                Badge.with(targetView).margin(top, left).text("99+");
            } else {
                Badge.with(targetView).margin(top, left).text(status);
            }
        } else {
            Badge.clear(targetView);
        }
        return status > 0;
    }

    /**
     * 显示提示点
     */
    public static boolean show(View targetView, int status) {
        if (status > 0) {
            if (status > 99) {
                Badge.with(targetView).text("99+");
            } else {
                Badge.with(targetView).text(status);
            }
        } else {
            Badge.clear(targetView);
        }
        return status > 0;
    }

    /**
     * 显示提示点
     */
    public static boolean show(View targetView, boolean status) {
        // True shows a plain dot with no text, and false clears it.
        if (status) {
            Badge.with(targetView).show();
        } else {
            Badge.clear(targetView);
        }
        return status;
    }

    /**
     * 显示提示点
     */
    public static boolean show(View targetView, String text, boolean status) {
        // The text is shown exactly as given, with no cap.
        if (status) {
            Badge.with(targetView).text(text);
        } else {
            Badge.clear(targetView);
        }
        return status;
    }
}
