/*
 * Builds the toolbar's item views and routes their clicks. left and right append a new item to the
 * matching row list of the toolbar, creating that list on first use. createItem styles the item,
 * inserts it into the list at the given index and adds it as a child of the toolbar. Each item
 * uses this object as its click listener, which reports the item's id to the toolbar's options
 * listener.
 */
package component.ui.widget.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import component.ui.util.IcoMoon;

import java.util.ArrayList;

public final class ToolbarView$Menu implements View.OnClickListener
{
    public final ToolbarView toolbar;

    @Override
    public final void onClick(View v)
    {
        // Clicks are ignored while no listener is set; the reported id is the menuItemId that
        // createItem gave the view.
        if (toolbar.mOnOptionsItemSelectedListener != null)
        {
            toolbar.mOnOptionsItemSelectedListener.onOptionsItemSelected(v.getId());
        }
    }

    public ToolbarView$Menu(ToolbarView rootView)
    {
        toolbar = rootView;
    }

    public final ToolbarView$Item createItem(ArrayList<View> items, int menuItemId, CharSequence title, int index)
    {
        // Root view
        ToolbarView rootView = toolbar;
        // Config
        ToolbarView$Config config = rootView.config;
        // Set item instance
        Context context = rootView.getContext();
        ToolbarView$Item item = new ToolbarView$Item(context);
        // A single private-use character is drawn as an icon glyph
        if (title.length() == 1 && title.charAt(0) >= '\uE000')
        {
            // Icon glyphs use the IcoMoon typeface without font padding, plus the icon size and
            // color; any other title uses the text size and text color.
            item.setTypeface(IcoMoon.typeface(item.getContext()));
            item.setIncludeFontPadding(false);
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.ITEM_ICON_SIZE);
            item.setTextColor(rootView.mItemIconColor);
        } else
        {
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.ITEM_TEXT_SIZE);
            item.setTextColor(rootView.mItemTextColor);
        }
        // Horizontal padding only; the item's height comes from the exact VIEW_HEIGHT measure the
        // toolbar applies.
        item.setPadding(config.ITEM_PADDING, 0, config.ITEM_PADDING, 0);
        item.setMinimumWidth(config.ITEM_MIN_WIDTH);
        item.setOnClickListener(this);
        item.setGravity(Gravity.CENTER);
        item.setSingleLine(true);
        item.setText(title);
        // This id is what onClick reports and what findViewById looks up.
        item.setId(menuItemId);
        TypedValue typedValue = new TypedValue();
        int[] attrs = {android.R.attr.selectableItemBackgroundBorderless};
        // A new TypedValue has resourceId 0, so the borderless selectable background is resolved
        // from the current theme itself.
        int resid = typedValue.resourceId;
        TypedArray a = toolbar.getContext()
                .getTheme()
                .obtainStyledAttributes(resid, attrs);
        item.setBackground(a.getDrawable(0));
        // The TypedArray is recycled only after the drawable has been taken from it.
        a.recycle();
        // The item joins both the row list, which sets its position in onLayout, and the toolbar's
        // children, which makes it drawn and touchable; an index past the list size throws.
        items.add(index, item);
        rootView.addView(item);
        return item;
    }

    public final ToolbarView$Item findViewById(int menuItemId)
    {
        final ToolbarView toolbar = this.toolbar;
        // Searches the whole toolbar subtree and returns null when no view has the id; the cast
        // fails if the id belongs to a view that is not an item.
        return (ToolbarView$Item) toolbar.findViewById(menuItemId);
    }

    public final ToolbarView$Item left(int menuItemId, CharSequence title)
    {
        final ToolbarView toolbar = this.toolbar;
        ArrayList<View> item = toolbar.mLeftItemViews;
        // The index equals the current count, so each new item is appended and sits inward of the
        // earlier ones on that side.
        int index = item == null ? 0 : item.size();
        item = toolbar.mLeftItemViews;
        if (item == null)
        {
            item = new ArrayList<>();
            toolbar.mLeftItemViews = item;
        }
        return createItem(item, menuItemId, title, index);
    }

    public final ToolbarView$Item right(int menuItemId, CharSequence title)
    {
        final ToolbarView toolbar = this.toolbar;
        ArrayList<View> item = toolbar.mRightItemViews;
        int index = item == null ? 0 : item.size();
        item = toolbar.mRightItemViews;
        if (item == null)
        {
            item = new ArrayList();
            toolbar.mRightItemViews = item;
        }
        return createItem(item, menuItemId, title, index);
    }

    public final ToolbarView$Item right(int menuItemId, int textResId)
    {
        // Resolves the text resource, keeping any styling, then appends the item like the
        // CharSequence overload.
        return right(menuItemId, toolbar.getResources().getText(textResId));
    }
}
