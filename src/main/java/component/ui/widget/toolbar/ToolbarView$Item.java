/*
 * Text view used for every toolbar item, with styling applied by the menu.
 */
package component.ui.widget.toolbar;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public final class ToolbarView$Item extends AppCompatTextView
{
    public ToolbarView$Item(Context text)
    {
        super(text);
    }
}
