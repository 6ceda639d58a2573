/*
 * Reads styling attributes from XML into public fields, then turns them into a rounded
 * GradientDrawable background and up to four TextDrawable compound icons in invalidateStyle.
 * Almost every setter stores its value and rebuilds that styling; setIconCenter only redraws. Each
 * setText checks whether the text is a single character at or above 0xe000, switching to the
 * IcoMoon typeface and restoring the captured default typeface, padding and max lines otherwise.
 * When icon centering is on, onDraw shifts the canvas so the first present compound drawable and
 * the text are centered as one block. The constructor must capture defaults before calling
 * setTextStyle and read attributes before invalidateStyle.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;

import com.selmetia.selmetia.R;

import component.ui.util.IcoMoon;
import component.utilities.img.TextDrawable;

/**
 * A TextView with a configurable rounded background and {@link IcoMoon} icons on each side.
 */
@SuppressWarnings("WeakerAccess, unused")
public class PBTextView extends AppCompatTextView {

    // stays false while the super constructor calls setText()
    public final boolean init;

    /**
     * Read once in the constructor and final, so unlike the other icon fields it has no setter and
     * stays fixed for the view's life.
     */
    public final int mIconBorderSize;

    /**
     * Captured right after the super constructor, before any icon-font switch, so setTextStyle can
     * restore them when the text stops being an icon.
     */
    public final Typeface mDefaultTypeface;
    public final int mDefaultLineCount;
    public final boolean mDefaultIncludeFontPadding;

    /**
     * Background fields; a GradientDrawable is built from them only when at least one differs from
     * transparent or zero.
     */
    public int mBgColor;
    public int mBorderSize;
    public int mBorderColor;
    public float mRadius;

    public int mIconBg;
    public int mIconColor;
    public float mIconRadius;
    public int mIconBorderColor;
    public float mIconSize;
    public float mIconWidth;
    public float mIconHeight;
    public CharSequence mIconLeft;
    public CharSequence mIconTop;
    public CharSequence mIconRight;
    public CharSequence mIconBottom;
    /**
     * True while the icon-font style is applied, so setTextStyle changes typeface, padding and
     * lines only on a transition, not on every setText.
     */
    public boolean mIconText;
    /**
     * Set by the four icon-text setters so invalidateStyle pushes compound drawables even when all
     * four icons are now null, which clears the old ones.
     */
    public boolean mChangeIcon;
    /**
     * Read only in onDraw; no styling is rebuilt when it changes.
     */
    public boolean mIconCenter;

    public PBTextView(Context context) {
        this(context, null);
    }

    public PBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned only after super returns, so the setText override skips setTextStyle during
        // super construction, before the default-typeface fields below hold values.
        init = true;
        // Must run before setTextStyle, which may replace the typeface with the icon font; in the
        // other order the icon font would be saved as the default.
        mDefaultTypeface = getTypeface();
        mDefaultLineCount = getMaxLines();
        mDefaultIncludeFontPadding = getIncludeFontPadding();
        // Applies icon-font styling to text set from XML, which the setText override skipped while
        // init was false.
        setTextStyle();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PBTextView);
        {
            mBgColor = a.getColor(R.styleable.PBTextView_bg_color, Color.TRANSPARENT);
            mBorderSize = (int) a.getDimension(R.styleable.PBTextView_border_size, 0);
            mBorderColor = a.getColor(R.styleable.PBTextView_border_color, Color.TRANSPARENT);
            mRadius = a.getDimension(R.styleable.PBTextView_radius, 0);
            { // icon
                mIconBg = a.getColor(R.styleable.PBTextView_icon_bg, Color.TRANSPARENT);
                // Icon glyphs default to the view's current text color.
                mIconColor = a.getColor(R.styleable.PBTextView_icon_color, getCurrentTextColor());
                mIconRadius = a.getDimension(R.styleable.PBTextView_icon_radius, 0);
                mIconBorderSize = (int) a.getDimension(R.styleable.PBTextView_icon_border_size, 0);
                mIconBorderColor =
                        a.getColor(R.styleable.PBTextView_icon_border_color, Color.TRANSPARENT);
                // Size, width and height all default to the text size; with a 42px text size and
                // no icon attributes each icon is a 42x42 box with a 42px glyph.
                float textSize = getTextSize();
                mIconSize = a.getDimension(R.styleable.PBTextView_icon_size, textSize);
                mIconWidth = a.getDimension(R.styleable.PBTextView_icon_width, textSize);
                mIconHeight = a.getDimension(R.styleable.PBTextView_icon_height, textSize);
                // getText yields null for an absent attribute, and icon() then returns null so
                // that side gets no drawable.
                mIconLeft = a.getText(R.styleable.PBTextView_icon_left);
                mIconTop = a.getText(R.styleable.PBTextView_icon_top);
                mIconRight = a.getText(R.styleable.PBTextView_icon_right);
                mIconBottom = a.getText(R.styleable.PBTextView_icon_bottom);
                mIconCenter = a.getBoolean(R.styleable.PBTextView_icon_center, false);
            }
        }
        // The TypedArray is returned to the pool after the last read and must not be touched
        // afterwards.
        a.recycle();
        // Builds the background and icons from the values just read.
        invalidateStyle();
    }

    public int getBgColor() {
        return mBgColor;
    }

    /**
     * set background color for this view
     * @param bgColor color
     */
    public void setBgColor(@ColorInt int bgColor) {
        this.mBgColor = bgColor;
        invalidateStyle();
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    /**
     * set background border color for this view
     * @param borderColor color
     */
    public void setBorderColor(@ColorInt int borderColor) {
        this.mBorderColor = borderColor;
        invalidateStyle();
    }

    public int getBorderSize() {
        return mBorderSize;
    }

    /**
     * set background border thickness for this view
     * @param borderSize thickness
     */
    public void setBorderSize(int borderSize) {
        this.mBorderSize = borderSize;
        invalidateStyle();
    }

    /**
     * set background border color and thickness for this view together
     */
    public void setBorder(@ColorInt int borderColor, int borderSize) {
        // Both values are stored before a single rebuild, instead of two rebuilds through the
        // separate setters.
        this.mBorderColor = borderColor;
        this.mBorderSize = borderSize;
        invalidateStyle();
    }

    public int getIconBg() {
        return mIconBg;
    }

    /**
     * set icon background color for this view
     * @param iconBg color
     */
    public void setIconBg(int iconBg) {
        this.mIconBg = iconBg;
        invalidateStyle();
    }

    /**
     * set icon border color for this view
     * @param iconBorderColor color
     */
    public void setIconBorderColor(int iconBorderColor) {
        this.mIconBorderColor = iconBorderColor;
        invalidateStyle();
    }

    public CharSequence getIconBottom() {
        return mIconBottom;
    }

    /**
     * set icon text for bottom of this view, internal must supports by {@link IcoMoon}
     * @param iconBottom text
     */
    public void setIconBottom(CharSequence iconBottom) {
        this.mIconBottom = iconBottom;
        // Flagged so invalidateStyle replaces the compound drawables even if iconBottom is null.
        mChangeIcon = true;
        invalidateStyle();
    }

    /**
     * center the icon together with the text inside this view
     * @param iconCenter whether to center
     */
    public void setIconCenter(boolean iconCenter) {
        this.mIconCenter = iconCenter;
        // Centering is applied at draw time in onDraw, so only a redraw is needed.
        invalidate();
    }

    public int getIconColor() {
        return mIconColor;
    }

    /**
     * set icon color for this view
     * @param iconColor color
     */
    public void setIconColor(int iconColor) {
        this.mIconColor = iconColor;
        invalidateStyle();
    }

    public float getIconHeight() {
        return mIconHeight;
    }

    /**
     * set icon height for this view
     * @param iconHeight height
     */
    public void setIconHeight(float iconHeight) {
        this.mIconHeight = iconHeight;
        invalidateStyle();
    }

    public CharSequence getIconLeft() {
        return mIconLeft;
    }

    /**
     * set icon text for left of this view, internal must supports by {@link IcoMoon}
     * @param iconLeft text
     */
    public void setIconLeft(CharSequence iconLeft) {
        this.mIconLeft = iconLeft;
        mChangeIcon = true;
        invalidateStyle();
    }

    public float getIconRadius() {
        return mIconRadius;
    }

    /**
     * set icon background radius for this view
     * @param iconRadius radius
     */
    public void setIconRadius(float iconRadius) {
        this.mIconRadius = iconRadius;
        invalidateStyle();
    }

    public CharSequence getIconRight() {
        return mIconRight;
    }

    /**
     * set icon text for right of this view, internal must supports by {@link IcoMoon}
     * @param iconRight text
     */
    public void setIconRight(CharSequence iconRight) {
        this.mIconRight = iconRight;
        mChangeIcon = true;
        invalidateStyle();
    }

    public float getIconSize() {
        return mIconSize;
    }

    /**
     * set icon size for this view
     * @param iconSize size
     */
    public void setIconSize(float iconSize) {
        this.mIconSize = iconSize;
        invalidateStyle();
    }

    public CharSequence getIconTop() {
        return mIconTop;
    }

    /**
     * set icon text for top of this view, internal must supports by {@link IcoMoon}
     * @param iconTop text
     */
    public void setIconTop(CharSequence iconTop) {
        this.mIconTop = iconTop;
        mChangeIcon = true;
        invalidateStyle();
    }

    public float getIconWidth() {
        return mIconWidth;
    }

    /**
     * set icon width for this view
     * @param iconWidth width
     */
    public void setIconWidth(float iconWidth) {
        this.mIconWidth = iconWidth;
        invalidateStyle();
    }

    public float getRadius() {
        return mRadius;
    }

    /**
     * set background corners radius for this view
     * @param radius radius
     */
    public void setRadius(float radius) {
        this.mRadius = radius;
        invalidateStyle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The array is left, top, right, bottom; only the first non-null drawable in that order is
        // centered with the text.
        if (mIconCenter) {
            Drawable[] drawables = getCompoundDrawables();
            if (drawables[0] != null) {
                // Left-aligned vertical-center gravity puts the icon and text at the left edge;
                // the guard avoids calling setGravity again on every draw.
                if (getGravity() != Gravity.CENTER_VERTICAL) {
                    setGravity(Gravity.CENTER_VERTICAL);
                }
                float textWidth = getPaint().measureText(getText(), 0, length());
                float drawableWidth = drawables[0].getIntrinsicWidth();
                float contentWidth = textWidth + getCompoundDrawablePadding() + drawableWidth;
                // Shift right by half the free width: view 300, text 100, padding 10, drawable 40
                // gives content 150 and a shift of 75.
                canvas.translate((getWidth() - contentWidth) / 2F, 0);
            } else if (drawables[1] != null) {
                if (getGravity() != Gravity.CENTER_HORIZONTAL) {
                    setGravity(Gravity.CENTER_HORIZONTAL);
                }
                // Text height is one line, bottom minus top of the font metrics, so multi-line
                // text is not accounted for.
                Paint.FontMetrics fm = getPaint().getFontMetrics();
                float textHeight = fm.bottom - fm.top;
                float drawableHeight = drawables[1].getIntrinsicHeight();
                float contentHeight = textHeight + getCompoundDrawablePadding() + drawableHeight;
                canvas.translate(0, (getHeight() - contentHeight) / 2F);
            } else if (drawables[2] != null) {
                // End gravity packs the content at the right edge, so the same half free space is
                // applied as a leftward shift below.
                if (getGravity() != (Gravity.CENTER_VERTICAL | GravityCompat.END)) {
                    setGravity(Gravity.CENTER_VERTICAL | GravityCompat.END);
                }
                float textWidth = getPaint().measureText(getText(), 0, length());
                float drawableWidth = drawables[2].getIntrinsicWidth();
                float contentWidth = textWidth + getCompoundDrawablePadding() + drawableWidth;
                canvas.translate(-(getWidth() - contentWidth) / 2F, 0);
            } else if (drawables[3] != null) {
                // Bottom gravity packs the content at the bottom, so the shift below moves it up
                // by half the free height.
                if (getGravity() != (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)) {
                    setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                }
                Paint.FontMetrics fm = getPaint().getFontMetrics();
                float textHeight = fm.bottom - fm.top;
                float drawableHeight = drawables[3].getIntrinsicHeight();
                float contentHeight = textHeight + getCompoundDrawablePadding() + drawableHeight;
                canvas.translate(0, -(getHeight() - contentHeight) / 2F);
            }
        }
        // The superclass draws text and drawables into the translated canvas.
        super.onDraw(canvas);
    }

    @Override
    @CallSuper
    public final void setText(CharSequence text, TextView.BufferType type) {
        // The new text is stored first so setTextStyle inspects it rather than the previous text.
        super.setText(text, type);
        if (init) {
            setTextStyle();
        }
    }

    public final void invalidateStyle() {
        // When all four are at defaults no background is set, so any background already on the
        // view stays in place.
        if (mBgColor != Color.TRANSPARENT || mBorderColor != Color.TRANSPARENT ||
                mBorderSize != 0 || mRadius != 0) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(mBgColor);
            gd.setCornerRadius(mRadius);
            gd.setStroke(mBorderSize, mBorderColor);
            setBackground(gd);
        }
        // All four sides share the same icon styling; only the icon text differs.
        TextDrawable left = icon(mIconLeft, mIconBg, mIconColor, mIconRadius, mIconBorderColor,
                mIconBorderSize, mIconSize, mIconWidth, mIconHeight);
        TextDrawable top = icon(mIconTop, mIconBg, mIconColor, mIconRadius, mIconBorderColor,
                mIconBorderSize, mIconSize, mIconWidth, mIconHeight);
        TextDrawable right = icon(mIconRight, mIconBg, mIconColor, mIconRadius, mIconBorderColor,
                mIconBorderSize, mIconSize, mIconWidth, mIconHeight);
        TextDrawable bottom = icon(mIconBottom, mIconBg, mIconColor, mIconRadius, mIconBorderColor,
                mIconBorderSize, mIconSize, mIconWidth, mIconHeight);
        // Skipping the call when nothing is present and no icon changed keeps compound drawables
        // set by other means; left and right are passed as start and end.
        if (mChangeIcon || left != null || top != null || right != null || bottom != null) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom);
            // Cleared so later rebuilds with no icons do not wipe drawables again.
            mChangeIcon = false;
        }
    }

    @Nullable
    public final TextDrawable icon(CharSequence icon, @ColorInt int bgColor, @ColorInt int iconColor,
                                   float radius, @ColorInt int borderColor, int borderSize, float size,
                                   float width, float height) {
        // A null icon text means no drawable for that side.
        if (icon == null) {
            return null;
        }
        TextDrawable.Builder builder = TextDrawable.builder();
        // Dimensions are truncated to whole pixels, e.g. 42.7 becomes 42.
        builder.width = (int) width;
        builder.height = (int) height;
        builder.textColor = iconColor;
        builder.fontSize = (int) size;
        builder.borderThickness = borderSize;
        builder.border_color = borderColor;
        builder.font = IcoMoon.typeface(getContext());
        String string = icon.toString();
        // The radius is truncated to whole pixels; eight equal values give every corner the same x
        // and y radius, and the null inset arguments make the shape solid.
        float radii = (int) radius;
        builder.radius = radii;
        float[] radiis = {radii, radii, radii, radii, radii, radii, radii, radii};
        builder.shape = new RoundRectShape(radiis, null, null);
        builder.color = bgColor;
        builder.text = string;
        return new TextDrawable(builder);
    }

    public final void setTextStyle() {
        // A one-character text at or above 0xe000 enters icon mode; "A" (0x41) or any text of two
        // or more characters leaves it.
        boolean icon;
        // a single private-use character is rendered with the icon font
        if (length() == 1 && getText().charAt(0) >= 0xe000) {
            icon = true;
        } else {
            icon = false;
        }
        if (icon) {
            // Only the transition into icon mode applies the icon font, removes font padding and
            // fixes the view to one line.
            if (!mIconText) {
                mIconText = true;
                setTypeface(IcoMoon.typeface(getContext()));
                setIncludeFontPadding(false);
                setLines(1);
            }
        } else {
            // Leaving icon mode restores the values captured in the constructor.
            if (mIconText) {
                mIconText = false;
                setTypeface(mDefaultTypeface);
                setIncludeFontPadding(mDefaultIncludeFontPadding);
                setMaxLines(mDefaultLineCount);
            }
        }
    }
}
