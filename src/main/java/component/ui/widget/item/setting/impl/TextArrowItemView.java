/*
 * Builds a settings row by inflating a layout into this LinearLayoutCompat and keeping references
 * to its title, required marker, description, default text, pre-default text and default icon
 * views. The attribute constructor reads the styled attributes once to fill in texts, colors,
 * visibility and the inner layout's minimum height, and the public setters later change the same
 * child views. The default icon and the default text share one trailing slot: showing either one
 * through a setter hides the other. Clicks, long clicks, background and minimum height go to the
 * inner ConstraintLayout rather than to this view. Both constructors call initView first, because
 * every other member depends on the child references it assigns.
 */
package component.ui.widget.item.setting.impl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selmetia.component.ui.R;

import component.utilities.android.DisplayUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextArrowItemView extends LinearLayoutCompat {

    /**
     * These child references stay null until initView has run.
     */
    public AppCompatTextView titleView;
    public AppCompatTextView descriptionView;
    public AppCompatTextView defaultTextView;
    public AppCompatTextView preDefaultTextView;
    public AppCompatImageView defaultIconImageView;
    /**
     * Inner row container that receives listeners, background and minimum height in place of this
     * view.
     */
    public ConstraintLayout layout;

    public TextArrowItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public TextArrowItemView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        initView();
        // Text attributes read below are null when not set in XML, and that null decides each
        // view's visibility further down.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextArrowItemView);
        CharSequence title = typedArray.getText(R.styleable.TextArrowItemView_text_arrow_item_title);
        titleView.setText(title);
        CharSequence des = typedArray.getText(R.styleable.TextArrowItemView_text_arrow_item_description);
        CharSequence defaultText = typedArray.getText(R.styleable.TextArrowItemView_text_arrow_item_default_text);
        CharSequence preDefaultText = typedArray.getText((R.styleable.TextArrowItemView_text_arrow_item_pre_default_text));
        // Colors are only applied when the attribute is actually set
        try {
            int index = R.styleable.TextArrowItemView_text_arrow_item_title_color;
            if (!typedArray.hasValue(index)) {
                // Throwing here jumps to the empty catch, so an unset color keeps whatever the
                // inflated layout gave the view.
                throw new IllegalArgumentException("Attribute not defined in set.");
            }
            int color = typedArray.getColor(index, 0);
            titleView.setTextColor(color);
        } catch (Exception ignored) {
        }
        try {
            int index = R.styleable.TextArrowItemView_text_arrow_item_description_color;
            if (!typedArray.hasValue(index)) {
                throw new IllegalArgumentException("Attribute not defined in set.");
            }
            int color = typedArray.getColor(index, 0);
            descriptionView.setTextColor(color);
        } catch (Exception ignored) {
        }
        try {
            int index = R.styleable.TextArrowItemView_text_arrow_item_default_text_color;
            if (!typedArray.hasValue(index)) {
                throw new IllegalArgumentException("Attribute not defined in set.");
            }
            int color = typedArray.getColor(index, 0);
            defaultTextView.setTextColor(color);
        } catch (Exception ignored) {
        }
        // A row with a description gets a taller minimum: 64dp against 50dp without one, converted
        // to pixels by DisplayUtils.
        if (des == null) {
            descriptionView.setVisibility(GONE);
            layout.setMinHeight(DisplayUtils.dp2px(50));
        } else {
            descriptionView.setText(des);
            layout.setMinHeight(DisplayUtils.dp2px(64));
        }
        boolean required = typedArray.getBoolean(R.styleable.TextArrowItemView_text_arrow_item_required, false);
        // The marker view always keeps its place; a row that is not required just shows empty
        // text.
        if (required) {
            requiredView.setText("*");
        } else {
            requiredView.setText("");
        }
        if (defaultText == null) {
            defaultTextView.setVisibility(GONE);
        } else {
            defaultTextView.setVisibility(VISIBLE);
            defaultTextView.setText(defaultText.toString());
        }
        // This runs after the default text step, so when both attributes are set the icon is shown
        // and the default text is hidden again; an unset icon goes through the catch and hides the
        // icon view.
        try {
            int index = R.styleable.TextArrowItemView_text_arrow_item_default_icon;
            if (!typedArray.hasValue(index)) {
                throw new IllegalArgumentException("Attribute not defined in set.");
            }
            Integer defaultIconId =
                typedArray.getResourceId(index, 0);
            setDefaultIcon(defaultIconId);
        } catch (Exception ignored) {
            setDefaultIcon((Drawable) null);
        }
        if (preDefaultText == null) {
            preDefaultTextView.setVisibility(GONE);
        } else {
            preDefaultTextView.setVisibility(VISIBLE);
            preDefaultTextView.setText(preDefaultText);
        }
        // Recycling has to come after the last read; the typed array must not be used afterwards.
        typedArray.recycle();
    }

    AppCompatTextView requiredView;

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so the
     * findViewById calls below can locate them.
     */
    void initView() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.widget_text_arrow_item, this, true);
        titleView = findViewById(R.id.text_item_title);
        requiredView = findViewById(R.id.text_item_required);
        descriptionView = findViewById(R.id.text_item_description);
        defaultTextView = findViewById(R.id.text_item_default);
        defaultIconImageView = findViewById(R.id.arrow_item_default_icon);
        preDefaultTextView = findViewById(R.id.text_item_pre_default);
        AppCompatImageView imageView = findViewById(R.id.arrow_item_icon);
        layout = findViewById(R.id.text_item_layout);
    }

    /**
     * Returns the view's current text even while that view is hidden.
     */
    public String getTitle() {
        return titleView.getText().toString();
    }

    public String getDescription() {
        return descriptionView.getText().toString();
    }

    public String getPreDefaultText() {
        return preDefaultTextView.getText().toString();
    }

    public String getDefaultText() {
        return defaultTextView.getText().toString();
    }

    public void setTitle(@NonNull String title) {
        titleView.setText(title);
    }

    /**
     * The listener goes on the inner layout, so it stays separate from any listener set directly
     * on this view.
     */
    public void setClick(@NonNull OnClickListener click) {
        layout.setOnClickListener(click);
    }

    public void setLongClick(@NonNull OnLongClickListener longClick) {
        layout.setOnLongClickListener(longClick);
    }

    /**
     * The background is applied to the inner layout instead of this view, except while the base
     * constructor runs before the layout exists.
     */
    @Override
    public void setBackground(@NonNull Drawable drawable) {
        if (layout == null) {
            super.setBackground(drawable);
            return;
        }
        layout.setBackground(drawable);
    }

    /**
     * Only clickability changes; the title switches to the theme's secondary text color when
     * disabled and back to primary when enabled.
     */
    public void setItemEnabled(boolean enabled) {
        layout.setClickable(enabled);
        if (!enabled) {
            setTitleColorFromAttr(android.R.attr.textColorSecondary);
        } else {
            setTitleColorFromAttr(android.R.attr.textColorPrimary);
        }
    }

    // Resolves a theme color attribute and applies it to the title
    private void setTitleColorFromAttr(int attr) {
        // The attribute is resolved against the context's theme, and a null result leaves the
        // title color unchanged.
        TypedArray colors = getContext().obtainStyledAttributes(new int[]{attr});
        ColorStateList color = colors.getColorStateList(0);
        colors.recycle();
        if (color != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * A null icon hides the icon view but does not bring back the default text.
     */
    public void setDefaultIcon(Drawable icon) {
        if (icon == null) {
            defaultIconImageView.setVisibility(GONE);
        } else {
            defaultIconImageView.setImageDrawable(icon);
            defaultIconImageView.setVisibility(VISIBLE);
            defaultTextView.setVisibility(GONE);
        }
    }

    /**
     * The Integer is treated as a drawable resource id; null behaves as in the Drawable overload.
     */
    public void setDefaultIcon(Integer icon) {
        if (icon == null) {
            defaultIconImageView.setVisibility(GONE);
        } else {
            defaultIconImageView.setImageResource(icon);
            defaultIconImageView.setVisibility(VISIBLE);
            defaultTextView.setVisibility(GONE);
        }
    }

    /**
     * The callback gets the image view to configure as it likes, and the icon is then shown and
     * the default text hidden regardless of what the callback did.
     */
    public void setDefaultIcon(@NonNull Function1<? super ImageView, Unit> setDefaultIconFun) {
        setDefaultIconFun.invoke(defaultIconImageView);
        defaultIconImageView.setVisibility(VISIBLE);
        defaultTextView.setVisibility(GONE);
    }

    /**
     * Only visibility and text change here; the inner layout keeps the minimum height chosen in
     * the constructor.
     */
    public void setDescription(String newDescription) {
        if (newDescription == null) {
            descriptionView.setVisibility(GONE);
        } else {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(newDescription);
        }
    }

    /**
     * Non-null text takes the trailing slot from the icon, while null hides only the text and
     * leaves the icon as it was.
     */
    public void setDefaultText(String newDefaultText) {
        if (newDefaultText == null) {
            defaultTextView.setVisibility(GONE);
        } else {
            defaultIconImageView.setVisibility(GONE);
            defaultTextView.setVisibility(VISIBLE);
            defaultTextView.setText(newDefaultText);
        }
    }

    /**
     * The pre-default text does not share the trailing slot, so it never hides or shows the icon.
     */
    public void setPreDefaultText(String newPreDefaultText) {
        if (newPreDefaultText == null) {
            preDefaultTextView.setVisibility(GONE);
        } else {
            preDefaultTextView.setVisibility(VISIBLE);
            preDefaultTextView.setText(newPreDefaultText);
        }
    }

    /**
     * The value goes straight to setTextColor(int), so it is used as a packed color value.
     */
    public void setDefaultTextColor(int colorId) {
        defaultTextView.setTextColor(colorId);
    }

    public void setPreDefaultTextColor(int colorId) {
        preDefaultTextView.setTextColor(colorId);
    }
}
