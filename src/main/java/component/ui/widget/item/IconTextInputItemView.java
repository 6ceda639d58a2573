/*
 * A form row with an icon, a title, prefix text, an arrow and an input value held twice: once in
 * an editable field and once in a read-only text view. The constructor inflates the layout and
 * looks up the children. When attributes are given, it fills in the icon, title and prefix, and
 * puts the starting value into both copies. setInputText writes both copies, setEditorInputDisable
 * swaps the editable field for the read-only one, and getInputText reads only the editable field.
 */
package component.ui.widget.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.selmetia.component.ui.R;

public final class IconTextInputItemView extends LinearLayout {

    public final AppCompatImageView ivArrow;
    public final AppCompatTextView tvDefaultText;
    public final AppCompatTextView tvPreDefaultText;
    public final AppCompatEditText edtDefaultText;

    public IconTextInputItemView(Context context) {
        this(context, null, 6);
    }

    public IconTextInputItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

    public IconTextInputItemView(Context context,
                                 AttributeSet attrs,
                                 int defaultsMask) {
        // Bit 2 of the mask drops the attribute set; the default style is always 0.
        super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
        // Clearing the local copy as well makes the attribute block below skip whenever the mask
        // dropped the attributes for the base constructor.
        if ((defaultsMask & 2) != 0) {
            attrs = null;
        }
        LayoutInflater
                .from(context)
                .inflate(R.layout.widget_icon_text_input_item_view, this, true);

        AppCompatImageView iconView = findViewById(R.id.iv_icon);
        AppCompatTextView titleView = findViewById(R.id.tv_title);
        edtDefaultText = findViewById(R.id.edt_input);
        tvDefaultText = findViewById(R.id.tv_input);
        tvPreDefaultText = findViewById(R.id.tv_pretext);
        ivArrow = findViewById(R.id.iv_arrow);

        if (attrs != null) {
            @SuppressLint("Recycle") final TypedArray typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.IconTextInputItemView,
                            0, 0);

            int itiivIcon = typedArray.getResourceId(R.styleable.IconTextInputItemView_itiivIcon, 0);
            // A resource id of 0 means the attribute was absent, so the layout's own image is
            // kept.
            if (itiivIcon != 0) {
                iconView.setImageResource(itiivIcon);
            }

            titleView.setText(typedArray.getString(R.styleable.IconTextInputItemView_itiivTitle));
            // The starting value goes into both copies so either mode shows the same text.
            edtDefaultText.setText(typedArray.getString(R.styleable.IconTextInputItemView_itiivDefaultText));
            tvDefaultText.setText(typedArray.getString(R.styleable.IconTextInputItemView_itiivDefaultText));
            tvPreDefaultText.setText(typedArray.getString(R.styleable.IconTextInputItemView_itiivPreDefaultText));
            typedArray.recycle();
        }
    }

    public void setArrowVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not shift.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        ivArrow.setVisibility(visibility);
    }

    public void setEditorInputDisable() {
        // INVISIBLE keeps the field's space; nothing in this class shows it again.
        edtDefaultText.setVisibility(View.INVISIBLE);
        tvDefaultText.setVisibility(View.VISIBLE);
    }

    public void setEditorFilter(@NonNull InputFilter[] filters) {
        edtDefaultText.setFilters(filters);
    }

    public void setInputText(@NonNull String text) {
        edtDefaultText.setText(text);
        tvDefaultText.setText(text);
    }

    public void setPreDefaultText(@NonNull String text) {
        tvPreDefaultText.setText(text);
    }

    public String getInputText() {
        return String.valueOf(edtDefaultText.getText());
    }
}
