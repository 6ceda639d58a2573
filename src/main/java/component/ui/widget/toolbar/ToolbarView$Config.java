/*
 * Holds the toolbar's sizes and colors, each read once from the context's resources in the
 * constructor and never changed afterwards, so different resources need a new instance. The bar
 * height, item padding and minimum width are whole pixels; the icon and item text sizes are raw
 * pixel floats that the menu applies with COMPLEX_UNIT_PX.
 */
package component.ui.widget.toolbar;

import android.content.Context;

import com.selmetia.component.ui.R;

public final class ToolbarView$Config
{
    public final float ITEM_ICON_SIZE;
    public final float ITEM_TEXT_SIZE;
    public final int VIEW_HEIGHT;
    public final int ITEM_PADDING;
    public final int ITEM_MIN_WIDTH;
    public final float TITLE_SIZE;
    public final int DEFAULT_ITEM_COLOR;
    public final int DEFAULT_DIVIDER_COLOR;
    public final int TITLE_COLOR;

    public ToolbarView$Config(Context textSize)
    {
        // The title size goes through getDimensionPixelSize, so it is rounded to whole pixels,
        // while the icon and text sizes keep fractional pixels from getDimension.
        TITLE_SIZE = textSize.getResources().getDimensionPixelSize(R.dimen.toolbar_title_size);
        VIEW_HEIGHT = textSize.getResources().getDimensionPixelSize(R.dimen.toolbar_view_height);
        ITEM_ICON_SIZE = textSize.getResources().getDimension(R.dimen.toolbar_item_icon_size);
        ITEM_TEXT_SIZE = textSize.getResources().getDimension(R.dimen.toolbar_item_text_size);
        ITEM_MIN_WIDTH = textSize.getResources().getDimensionPixelSize(R.dimen.toolbar_item_min_width);
        ITEM_PADDING = textSize.getResources().getDimensionPixelSize(R.dimen.toolbar_item_padding);
        TITLE_COLOR = textSize.getColor(R.color.toolbar_title_color);
        DEFAULT_DIVIDER_COLOR = textSize.getColor(R.color.dividerColor);
        DEFAULT_ITEM_COLOR = textSize.getColor(R.color.toolbar_default_item_color);
    }
}
