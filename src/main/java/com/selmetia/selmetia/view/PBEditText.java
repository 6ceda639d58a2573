/*
 * An EditText that builds its own rounded background and side icons from styled attributes, and
 * can turn its right icon into a clear button. The constructor reads every attribute and then
 * calls invalidateStyle, which every setter also calls to rebuild the background and all four icon
 * drawables from the current fields. When the clear option is on, the view listens to its own
 * text, and afterTextChanged shows the close icon only while there is text. onSizeChanged records
 * the width that onTouch uses to decide whether a press landed on that icon, and such a press
 * empties the field.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.selmetia.selmetia.R;

import component.ui.util.IcoMoon;
import component.utilities.img.TextDrawable;

public class PBEditText extends AppCompatEditText
        implements View.OnTouchListener
        , TextWatcher {
    /**
     * Background, border and corner values; when all four are zero, invalidateStyle removes the
     * background entirely.
     */
    public int mBgColor;
    public int mBorderSize;
    public int mBorderColor;
    public float mRadius;
    /**
     * Icon settings shared by all four sides; a side's icon text is null when its attribute is
     * absent, which leaves that side without a drawable.
     */
    public int mIconBg;
    public int mIconColor;
    public float mIconRadius;
    public CharSequence mIconTop;
    public CharSequence mIconBottom;
    public CharSequence mIconRight;
    public CharSequence mIconLeft;
    public float mIconSize;
    public float mIconWidth;
    public float mIconHeight;

    /**
     * When true, the right icon is replaced by a close glyph, and tapping it clears the text.
     */
    public boolean mShowClear;

    public TextDrawable mTopDrawable;
    public TextDrawable mBottomDrawable;
    public TextDrawable mLeftDrawable;
    public TextDrawable mRightDrawable;
    /**
     * Whether the close icon is currently applied; after each invalidateStyle it equals length()
     * != 0, and while the clear option is on afterTextChanged keeps it that way.
     */
    public boolean mClearBtnShowing;
    /**
     * Last measured width, used by onTouch to find the right-hand icon strip.
     */
    public int mW;

    public PBEditText(Context context) {
        this(context, null);
    }

    public PBEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.PBEditText);
        mBgColor = typedArray.getColor(R.styleable.PBEditText_bg_color,
                0);
        mBorderSize = (int) typedArray.
                getDimension(R.styleable.PBEditText_border_size,
                        0);
        mBorderColor = typedArray.
                getColor(R.styleable.PBEditText_border_color,
                        0);
        mRadius = typedArray.
                getDimension(R.styleable.PBEditText_radius,
                        0);
        mIconBg = typedArray.
                getColor(R.styleable.PBEditText_icon_bg,
                        0);
        // Icon color falls back to the current text color, and icon size, width and height fall
        // back to the text size, so icons match the text unless styled.
        mIconColor = typedArray.
                getColor(R.styleable.PBEditText_icon_color,
                        getCurrentTextColor());
        mIconRadius = typedArray.
                getDimension(R.styleable.PBEditText_icon_radius,
                        0);
        mIconTop = typedArray.
                getText(R.styleable.PBEditText_icon_top);
        mIconBottom = typedArray.
                getText(R.styleable.PBEditText_icon_bottom);
        mIconRight = typedArray.
                getText(R.styleable.PBEditText_icon_right);
        mIconLeft = typedArray.
                getText(R.styleable.PBEditText_icon_left);
        mIconSize = typedArray.
                getDimension(R.styleable.PBEditText_icon_size,
                        getTextSize());
        mIconWidth = typedArray.
                getDimension(R.styleable.PBEditText_icon_width,
                        getTextSize());
        mIconHeight = typedArray.
                getDimension(R.styleable.PBEditText_icon_height,
                        getTextSize());
        mShowClear = typedArray.
                getBoolean(R.styleable.PBEditText_show_clear,
                        false);
        typedArray.recycle();
        // Builds the background and drawables only after every field has been read.
        invalidateStyle();
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Acts only when the text switches between empty and non-empty, so typing more characters
        // does not rebuild the compound drawables.
        if (mClearBtnShowing) {
            if (length() == 0) {
                mClearBtnShowing = false;
                // The text became empty: with the clear option on, the right slot is left empty;
                // otherwise the configured right icon stays.
                setCompoundDrawablesWithIntrinsicBounds(mLeftDrawable, mTopDrawable,
                        mShowClear ? null : mRightDrawable, mBottomDrawable);
            }
        } else {
            if (length() != 0) {
                mClearBtnShowing = true;
                // The text became non-empty: the right slot gets mRightDrawable, which holds the
                // close icon when the clear option is on.
                setCompoundDrawablesWithIntrinsicBounds(mLeftDrawable, mTopDrawable,
                        mRightDrawable, mBottomDrawable);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public int getBorderSize() {
        return mBorderSize;
    }

    public int getIconBg() {
        return mIconBg;
    }

    public CharSequence getIconBottom() {
        return mIconBottom;
    }

    public int getIconColor() {
        return mIconColor;
    }

    public float getIconHeight() {
        return mIconHeight;
    }

    public CharSequence getIconLeft() {
        return mIconLeft;
    }

    public float getIconRadius() {
        return mIconRadius;
    }

    public CharSequence getIconRight() {
        return mIconRight;
    }

    public float getIconSize() {
        return mIconSize;
    }

    public CharSequence getIconTop() {
        return mIconTop;
    }

    public float getIconWidth() {
        return mIconWidth;
    }

    public float getRadius() {
        return mRadius;
    }

    /**
     * Turns an icon string into a rounded TextDrawable, or returns null for null text so that side
     * stays blank. Float sizes and the radius are truncated to int, e.g. a 24.7px width becomes
     * 24.
     */
    public final TextDrawable icon(CharSequence text, int bgColor, int
            iconColor, float radius, float size, float width, float height) {
        if (text == null) {
            return null;
        }
        TextDrawable.Builder builder = TextDrawable.builder();
        builder.width = (int) width;
        builder.height = (int) height;
        builder.textColor = iconColor;
        builder.fontSize = (int) size;
        // Glyphs are drawn with the typeface returned by IcoMoon.typeface.
        builder.font = IcoMoon.typeface(getContext());
        builder.radius = (int) radius;
        // All eight corner radii (x and y for each of the four corners) use the same truncated
        // radius.
        builder.shape = new RoundRectShape(new float[]{(int) radius, (int) radius, (int) radius, (int) radius,
                (int) radius, (int) radius, (int) radius, (int) radius}, null, null);
        builder.color = bgColor;
        builder.text = text.toString();
        return new TextDrawable(builder);
    }

    public final void invalidateStyle() {
        // A GradientDrawable is built only if some value differs from zero; otherwise the
        // background is set to null, which also drops the EditText's default background.
        if (mBgColor != 0 ||
                mBorderColor != 0 ||
                mBorderSize != 0 ||
                mRadius != 0) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(mBgColor);
            drawable.setCornerRadius(mRadius);
            drawable.setStroke(mBorderSize, mBorderColor);
            setBackground(drawable);
        } else {
            setBackground(null);
        }

        // Every icon is rebuilt from scratch, so a change to any shared icon setting reaches all
        // sides.
        mLeftDrawable = icon(mIconLeft, mIconBg,
                mIconColor, mIconRadius,
                mIconSize, mIconWidth, mIconHeight);
        mRightDrawable = icon(mIconRight, mIconBg,
                mIconColor, mIconRadius,
                mIconSize, mIconWidth, mIconHeight);
        mTopDrawable = icon(mIconTop, mIconBg,
                mIconColor, mIconRadius,
                mIconSize, mIconWidth, mIconHeight);
        mBottomDrawable = icon(mIconBottom, mIconBg,
                mIconColor, mIconRadius,
                mIconSize, mIconWidth, mIconHeight);
        // The clear option registers this view as its own text watcher and overrides any
        // configured right icon with the close glyph; turning the option off unregisters the
        // watcher.
        if (mShowClear) {
            addTextChangedListener(this);
            mRightDrawable = icon(getResources().getString(R.string.icon_close_2), mIconBg,
                    mIconColor, mIconRadius,
                    mIconSize, mIconWidth, mIconHeight);
        } else {
            removeTextChangedListener(this);
        }
        // Shows all icons first; the afterTextChanged call below then hides the close icon if the
        // text is empty.
        setCompoundDrawablesWithIntrinsicBounds(mLeftDrawable, mTopDrawable,
                mRightDrawable, mBottomDrawable);
        // Inverted on purpose so afterTextChanged applies the state for the current text.
        mClearBtnShowing = length() == 0;
        afterTextChanged(null);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the width is kept here, for the hit test in onTouch.
        mW = w;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The clear-button check runs only when the option is on and the view is enabled; the
        // event always continues to the normal EditText handling.
        if (mShowClear && isEnabled()) {
            onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mClearBtnShowing) {
                // A press counts as on the close icon when it falls in the rightmost mIconWidth
                // pixels, e.g. a width of 600 and an icon width of 48 match x above 552.
                if (event.getX() > mW - mIconWidth) {
                    setText("");
                }
            }
            // The cursor is made visible on every press, whether or not the text was cleared.
            setCursorVisible(true);
        }
        // Returns false, so the event is never reported as consumed here.
        return false;
    }

    public void setBgColor(int mBgColor) {
        this.mBgColor = mBgColor;
        invalidateStyle();
    }

    public void setBorderColor(int mBorderColor) {
        this.mBorderColor = mBorderColor;
        invalidateStyle();
    }

    public void setBorderSize(int mBorderSize) {
        this.mBorderSize = mBorderSize;
        invalidateStyle();
    }

    public void setIconBg(int mIconBg) {
        this.mIconBg = mIconBg;
        invalidateStyle();
    }

    public void setIconBottom(CharSequence mIconBottom) {
        this.mIconBottom = mIconBottom;
        invalidateStyle();
    }

    public void setIconColor(int mIconColor) {
        this.mIconColor = mIconColor;
        invalidateStyle();
    }

    public void setIconHeight(float mIconHeight) {
        this.mIconHeight = mIconHeight;
        invalidateStyle();
    }

    public void setIconLeft(CharSequence mIconLeft) {
        this.mIconLeft = mIconLeft;
        invalidateStyle();
    }

    public void setIconRadius(float mIconRadius) {
        this.mIconRadius = mIconRadius;
        invalidateStyle();
    }

    public void setIconRight(CharSequence mIconRight) {
        this.mIconRight = mIconRight;
        invalidateStyle();
    }

    public void setIconSize(float mIconSize) {
        this.mIconSize = mIconSize;
        invalidateStyle();
    }

    public void setIconTop(CharSequence mIconTop) {
        this.mIconTop = mIconTop;
        invalidateStyle();
    }

    public void setIconWidth(float mIconWidth) {
        this.mIconWidth = mIconWidth;
        invalidateStyle();
    }

    public void setRadius(float mRadius) {
        this.mRadius = mRadius;
        invalidateStyle();
    }

    /**
     * Like the other setters, stores the value and rebuilds the whole style through
     * invalidateStyle; this one also adds or removes the text watcher.
     */
    public void setShowClear(boolean showClear) {
        mShowClear = showClear;
        invalidateStyle();
    }
}
