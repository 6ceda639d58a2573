/*
 * A checkable text view for option menu rows that passes a zero default style attribute to its
 * parent constructor.
 */
package component.ui.widget.menu.option;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class OptionItemView extends AppCompatCheckedTextView {

    public OptionItemView(Context context) {
        super(context, null, 0);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
