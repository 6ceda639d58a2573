/*
 * A settings row with an icon, a title with a required marker, an optional description, a value
 * text with prefix text, and an arrow. Both constructors inflate the same layout and look up its
 * children. Only the one taking attributes fills them from XML, hiding the icon, description,
 * value and prefix text when their attributes are absent. Whether a description is present sets
 * the row's minimum height: 50dp without one, 64dp with one. The inner ConstraintLayout row, not
 * this outer view, receives the background, the click and long-click listeners, and the clickable
 * state set by setItemEnabled.
 */
package component.ui.widget.item.setting.impl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selmetia.component.ui.R;

import component.utilities.android.DisplayUtils;

/**
 * 左边图标, 标题, 描述文字，右边默认值和箭头, 预设文字
 */
public final class ImageTextArrowItemView extends LinearLayoutCompat {

    public final AppCompatTextView titleView;
    public final AppCompatTextView requireTextView;
    public final AppCompatTextView descriptionView;
    public final AppCompatTextView defaultTextView;
    public final AppCompatTextView preDefaultTextView;
    /**
     * Inner row that takes the background, clicks and minimum height; it reads as null while the
     * base constructor runs, because this final field is not yet assigned.
     */
    public final ConstraintLayout layoutView;

    public ImageTextArrowItemView(Context context) {
        // No attributes are applied here, so every child keeps the layout's own text, color and
        // visibility.
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_image_text_arrow_item, this, true);
        titleView = findViewById(R.id.text_item_title);
        requireTextView = findViewById(R.id.text_item_required);
        descriptionView = findViewById(R.id.text_item_description);
        defaultTextView = findViewById(R.id.text_item_default);
        preDefaultTextView = findViewById(R.id.text_item_pre_default);
        AppCompatImageView arrowIconView = findViewById(R.id.arrow_item_icon);
        AppCompatImageView iconView = findViewById(R.id.text_item_icon);
        layoutView = findViewById(R.id.text_item_layout);
    }

    public ImageTextArrowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.widget_image_text_arrow_item, this, true);

        titleView = findViewById(R.id.text_item_title);

        requireTextView = findViewById(R.id.text_item_required);
        descriptionView = findViewById(R.id.text_item_description);

        defaultTextView = findViewById(R.id.text_item_default);
        preDefaultTextView = findViewById(R.id.text_item_pre_default);

        AppCompatImageView arrowIconView = findViewById(R.id.arrow_item_icon);
        AppCompatImageView iconView = findViewById(R.id.text_item_icon);

        layoutView = findViewById(R.id.text_item_layout);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextArrowItemView);

        titleView.setText(typedArray.getText(R.styleable.ImageTextArrowItemView_image_text_arrow_item_title));
        // getText returns null for an absent attribute, and each null later hides the matching
        // view.
        final CharSequence description = typedArray.getText(R.styleable.ImageTextArrowItemView_image_text_arrow_item_description);
        final CharSequence defaultText = typedArray.getText(R.styleable.ImageTextArrowItemView_image_text_arrow_item_default_text);
        final CharSequence preText = typedArray.getText(R.styleable.ImageTextArrowItemView_image_text_arrow_item_pre_default_text);


        // A missing icon attribute throws to reach the catch, which hides the icon; any failure
        // while setting the image lands there too.
        try {
            int index = R.styleable.ImageTextArrowItemView_image_text_arrow_item_icon;
            if (!typedArray.hasValue(index)) {
                throw new IllegalArgumentException("Attribute not defined in set.");
            }
            iconView.setImageResource(typedArray.getResourceId(index, 0));
        } catch (Exception e) {
            iconView.setVisibility(View.GONE);
        }

        // Same pattern for each color attribute, but the catch only skips, leaving the layout's
        // color.
        try {
            int index = R.styleable.ImageTextArrowItemView_image_text_arrow_item_title_color;
            if (!typedArray.hasValue(index)) {
                throw new IllegalArgumentException("Attribute not defined in set.");
            }
            titleView.setTextColor(typedArray.getColor(index, 0));
        } catch (Exception e) {
            // Optional attribute; keep the layout's color.
        }

        try {
            int index = R.styleable.ImageTextArrowItemView_image_text_arrow_item_description_color;
            if (!typedArray.hasValue(index)) {
                throw new IllegalArgumentException("Attribute not defined in set.");
            }
            descriptionView.setTextColor(typedArray.getColor(index, 0));
        } catch (Exception e) {
            // Optional attribute; keep the layout's color.
        }

        try {
            int index = R.styleable.ImageTextArrowItemView_image_text_arrow_item_default_text_color;
            if (!typedArray.hasValue(index)) {
                throw new IllegalArgumentException("Attribute not defined in set.");
            }
            defaultTextView.setTextColor(typedArray.getColor(index, 0));
        } catch (Exception e) {
            // Optional attribute; keep the layout's color.
        }

        // Example: a row with description text gets a minimum height of 64dp; one without gets
        // 50dp, and the description view is removed from the layout.
        if (description == null) {
            descriptionView.setVisibility(GONE);
            layoutView.setMinHeight(DisplayUtils.dp2px(50));
        }else {
            descriptionView.setText(description);
            layoutView.setMinHeight(DisplayUtils.dp2px(64));
        }

        // Read before the recycle below, after which the array must not be used.
        boolean require = typedArray.getBoolean(R.styleable.ImageTextArrowItemView_image_text_arrow_item_required, false);
        typedArray.recycle();
        if (require) {
            requireTextView.setText("*");
        } else {
            // A row that is not required shows an empty marker rather than hiding the view.
            requireTextView.setText("");
        }

        if (defaultText == null) {
            defaultTextView.setVisibility(GONE);
        } else {
            defaultTextView.setText(defaultText);
        }

        if (preText == null) {
            preDefaultTextView.setVisibility(GONE);
        } else {
            preDefaultTextView.setText(preText);
        }
    }

    /**
     * The background goes to the inner row, which is also the part that takes clicks, instead of
     * to this outer view, except while the base constructor runs before the row exists.
     */
    @Override
    public void setBackground(Drawable background) {
        if (layoutView == null) {
            super.setBackground(background);
            return;
        }
        layoutView.setBackground(background);
    }

    public void setClick(View.OnClickListener listener) {
        layoutView.setOnClickListener(listener);
    }

    public void setLongClick(View.OnLongClickListener listener) {
        layoutView.setOnLongClickListener(listener);
    }

    public void setItemEnabled(boolean enabled) {
        // setOnClickListener makes a view clickable again, so calling setClick after
        // setItemEnabled(false) undoes the disable.
        layoutView.setClickable(enabled);
        if (!enabled) {
            // The title color comes from the theme: secondary text while disabled, primary while
            // enabled.
            setTitleThemeColor(android.R.attr.textColorSecondary);
        } else {
            setTitleThemeColor(android.R.attr.textColorPrimary);
        }
    }

    // Resolves a theme color attribute before applying it to the title.
    private void setTitleThemeColor(int attr) {
        // The one-attribute array puts the resolved value at index 0; if the theme gives no color
        // list, the title keeps its current color.
        TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{attr});
        ColorStateList colors = typedArray.getColorStateList(0);
        typedArray.recycle();
        if (colors != null) {
            titleView.setTextColor(colors);
        }
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(@NonNull String title) {
        titleView.setText(title);
    }

    /**
     * Returns the text even while the view is hidden.
     */
    public String getDefaultText() {
        return defaultTextView.getText().toString();
    }

    public void setDefaultText(String text) {
        // A null hides the view but keeps its old text, so getDefaultText still returns the
        // previous value; a later non-null call shows it again.
        if (text == null) {
            defaultTextView.setVisibility(GONE);
        } else {
            defaultTextView.setVisibility(VISIBLE);
            defaultTextView.setText(text);
        }
    }

    public void setDescription(String description) {
        // As with setDefaultText, a null keeps the old text, which getDescription still returns.
        if (description == null) {
            descriptionView.setVisibility(GONE);
            layoutView.setMinHeight(DisplayUtils.dp2px(50));
        }else {
            layoutView.setMinHeight(DisplayUtils.dp2px(64));
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(description);
        }
    }

    public String getDescription() {
        return descriptionView.getText().toString();
    }

    public void setDefaultTextColor(int textColor) {
        defaultTextView.setTextColor(textColor);
    }

    public String getPreDefaultText() {
        return preDefaultTextView.getText().toString();
    }

    public void setPreDefaultText(String text) {
        // The same hide-without-clearing rule as setDefaultText applies to getPreDefaultText.
        if (text == null) {
            preDefaultTextView.setVisibility(GONE);
        } else {
            preDefaultTextView.setVisibility(VISIBLE);
            preDefaultTextView.setText(text);
        }
    }

    public void setPreDefaultTextColor(int textColor) {
        preDefaultTextView.setTextColor(textColor);
    }
}
