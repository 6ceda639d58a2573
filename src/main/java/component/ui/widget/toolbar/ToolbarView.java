/*
 * Custom toolbar ViewGroup that draws a centered title and a bottom divider itself and lays out
 * clickable item views in a left row and a right row. Items declared as XML attributes are queued
 * as fixed item info and become views only when getMenu first builds the ToolbarView$Menu, which
 * adds them to the row lists and as children. onMeasure gives every item the configured bar
 * height, onLayout places both rows and records their widths, and onDraw and performLongClick read
 * those widths to fit the title and to show it in full.
 */
package component.ui.widget.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.transition.ViewUtilsApi19;

import com.selmetia.component.ui.R;
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.dranetix.openid.ToastHelper;

/**
 * A {@link ToolbarView} can be used to customize a toolbar.
 *
 */
public class ToolbarView extends ViewGroup
{
    /**
     * Dimensions and colors read once from resources when the view is constructed.
     */
    public final ToolbarView$Config config;

    /**
     * Built lazily by getMenu and dropped by getNewMenu.
     */
    public ToolbarView$Menu mMenu;
    /**
     * Fixed items from the right_1 to right_3 attributes, kept in attribute order; null until one
     * is given.
     */
    public ArrayList<ToolbarView$FixedItemInfo> mRightFixedItems;
    public ArrayList<ToolbarView$FixedItemInfo> mLeftFixedItems;
    /**
     * Item views in layout order: index 0 of the right list sits at the right edge and index 0 of
     * the left list at the left edge; each list is null until the first item on that side is
     * created.
     */
    public ArrayList<View> mRightItemViews;
    public ArrayList<View> mLeftItemViews;
    public CharSequence mTitle;
    public ToolbarView$OnOptionsItemSelectedListener mOnOptionsItemSelectedListener;
    public final int mItemTextColor;
    public final int mItemIconColor;
    /**
     * True when the last draw had to shorten the title; it enables the long press that shows the
     * full title.
     */
    public boolean mEllipsizeTitle;
    /**
     * Row widths including the outer ITEM_PADDING, recomputed by each onLayout and zero before the
     * first one.
     */
    public int mLeftItemsWidth;
    public int mRightItemsWidth;
    /**
     * May be null when the styled divider resolves to no drawable; onDraw then skips the line.
     */
    public final Drawable mDivider;
    public final TextPaint mTitlePaint;

    public ToolbarView(Context context)
    {
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        config = new ToolbarView$Config(context);
        // Every ToolbarView gets this same id, so a lookup by it finds only the first one in a
        // view tree.
        setId(R.id.toolbar);
        setFitsSystemWindows(true);
        // Registers a window-insets listener built with this view; onAttachedToWindow requests
        // insets again so that it runs once the view is attached.
        ViewCompat.setOnApplyWindowInsetsListener(this, new OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0(this, (byte) 28));
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; center alignment makes the x passed in onDraw the
        // midpoint of the title.
        mTitlePaint = new TextPaint(1);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        TypedArray resource = context.obtainStyledAttributes(attrs, R.styleable.Toolbar);
        // A missing title attribute gives null, which leaves mTitle null and skips title drawing.
        setTitle(resource.getText(R.styleable.Toolbar_android_title));
        // Icon and text colors each fall back to item_color, which in turn falls back to the
        // config default.
        int defaultItemColor = resource.getColor(R.styleable.Toolbar_item_color, config.DEFAULT_ITEM_COLOR);
        mItemIconColor = resource.getColor(R.styleable.Toolbar_item_icon_color, defaultItemColor);
        mItemTextColor = resource.getColor(R.styleable.Toolbar_item_text_color, defaultItemColor);
        // Use the styled divider only when a "divider" attribute is given
        boolean hasDivider = false;
        if (attrs != null)
        {
            int attributeCount = attrs.getAttributeCount();
            for (int i = 0; i < attributeCount; i++)
            {
                if ("divider".equals(attrs.getAttributeName(i)))
                {
                    hasDivider = true;
                    break;
                }
            }
        }
        mDivider = hasDivider
                ? resource.getDrawable(R.styleable.Toolbar_android_divider)
                : new ColorDrawable(config.DEFAULT_DIVIDER_COLOR);
        // Fall back to the status bar color when no "background" attribute is given
        boolean hasBackground = false;
        if (attrs != null)
        {
            int attributeCount = attrs.getAttributeCount();
            for (int i = 0; i < attributeCount; i++)
            {
                if ("background".equals(attrs.getAttributeName(i)))
                {
                    hasBackground = true;
                    break;
                }
            }
        }
        if (!hasBackground)
        {
            setBackgroundColor(context.getColor(R.color.statusBarColor));
        }
        // appendFixedItem drops null texts; the others wait in the fixed lists until getMenu turns
        // them into views.
        appendFixedItem(false, R.id.toolbar_item_left_1, resource.getText(R.styleable.Toolbar_left_1));
        appendFixedItem(false, R.id.toolbar_item_left_2, resource.getText(R.styleable.Toolbar_left_2));
        appendFixedItem(false, R.id.toolbar_item_left_3, resource.getText(R.styleable.Toolbar_left_3));
        appendFixedItem(true, R.id.toolbar_item_right_1, resource.getText(R.styleable.Toolbar_right_1));
        appendFixedItem(true, R.id.toolbar_item_right_2, resource.getText(R.styleable.Toolbar_right_2));
        appendFixedItem(true, R.id.toolbar_item_right_3, resource.getText(R.styleable.Toolbar_right_3));
        // Recycled only after every attribute has been read, since a TypedArray must not be used
        // once recycled.
        resource.recycle();
        if (isInEditMode())
        {
            // getMenu runs first and places any fixed left items, then the preview back item is
            // inserted at index 0 so it lands at the far left.
            ToolbarView$Menu menu = getMenu();
            CharSequence backText = getResources().getText(R.string.icon_left_1);
            if (mLeftItemViews == null)
            {
                mLeftItemViews = new ArrayList<>();
            }
            menu.createItem(mLeftItemViews, android.R.id.home, backText, 0);
            return;
        } else
        {
            // Outside edit mode the menu is built right away, so fixed items exist as views as
            // soon as construction ends.
            getMenu();
            return;
        }
    }

    public final void appendFixedItem(boolean right, int id, CharSequence text)
    {
        // Null text means the attribute was absent; each side's list is created on first use.
        if (text == null)
        {
            return;
        }
        ArrayList<ToolbarView$FixedItemInfo> subList;
        if (right)
        {
            if (mRightFixedItems == null)
            {
                mRightFixedItems = new ArrayList<>();
            }
            subList = mRightFixedItems;
        } else
        {
            if (mLeftFixedItems == null)
            {
                mLeftFixedItems = new ArrayList();
            }
            subList = mLeftFixedItems;
        }
        // Duplicates are not checked, so the same id added twice gives two entries.
        subList.add(new ToolbarView$FixedItemInfo(id, text));
    }

    public ToolbarView$Menu getMenu()
    {
        if (mMenu == null)
        {
            // Fixed items become views only here, right side first and then left, each appended in
            // stored order, so right_1 ends up outermost on the right and left_1 outermost on the
            // left.
            mMenu = new ToolbarView$Menu(this);
            if (mRightFixedItems != null)
            {
                ToolbarView$FixedItemInfo fixedItemInfo;
                for (Iterator<ToolbarView$FixedItemInfo> iterator = mRightFixedItems.iterator(); iterator.hasNext(); )
                {
                    fixedItemInfo = iterator.next();
                    mMenu.right(fixedItemInfo.id, fixedItemInfo.text);
                }

            }
            if (mLeftFixedItems != null)
            {
                ToolbarView$FixedItemInfo fixedItemInfo;
                for (Iterator<ToolbarView$FixedItemInfo> iterator = mLeftFixedItems.iterator(); iterator.hasNext(); )
                {
                    fixedItemInfo = iterator.next();
                    mMenu.left(fixedItemInfo.id, fixedItemInfo.text);
                }

            }
        }
        return mMenu;
    }

    public ToolbarView$Menu getNewMenu()
    {
        if (mMenu != null)
        {
            // Drops every child, including the item views, and forgets both rows, so getMenu
            // rebuilds only the fixed items on a fresh menu; the options listener stays set.
            removeAllViews();
            mLeftItemViews = null;
            mRightItemViews = null;
            mMenu = null;
        }
        // With no menu yet, this behaves exactly like getMenu.
        return getMenu();
    }


    public CharSequence getTitle()
    {
        return mTitle;
    }

    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Asks for window insets to be dispatched again once attached, so the listener set in the
        // constructor receives them.
        requestApplyInsets();
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        int width = getWidth();
        int height = getHeight();
        if (mTitle != null)
        {
            int i = getPaddingTop();
            TextPaint textpaint = mTitlePaint;
            textpaint.setColor(config.TITLE_COLOR);
            textpaint.setTextSize(config.TITLE_SIZE);
            // The title gets the full width minus twice the wider row, which keeps it centered and
            // clear of both rows: width 1080, left 150 and right 300 leave 1080 - 600 = 480 px.
            CharSequence s = TextUtils.ellipsize(mTitle, textpaint, width - Math.max(mLeftItemsWidth, mRightItemsWidth) * 2, android.text.TextUtils.TruncateAt.END);
            // Centered horizontally, and vertically at half the bar height below the top padding,
            // so the padding moves it down together with the items.
            ViewUtilsApi19.drawPositionText(canvas, textpaint, s, (float) width * 0.5F, config.VIEW_HEIGHT * 0.5F + i);
            // A shortened title no longer equals mTitle; this flag and long-clickability are
            // refreshed on every draw.
            boolean flag = !s.equals(mTitle);
            mEllipsizeTitle = flag;
            setLongClickable(flag);
        }
        Drawable drawable = mDivider;
        if (drawable != null)
        {
            // A one-pixel strip along the bottom edge, drawn after the title.
            drawable.setBounds(0, height - 1, width, height);
            drawable.draw(canvas);
        }
    }

    @Override
    public final void onLayout(boolean b, int left, int top, int right, int bottom)
    {
        int paddingTop = getPaddingTop();
        if (mRightItemViews != null)
        {
            // Right items start at the right edge minus ITEM_PADDING and move left, and GONE items
            // take no space: width 1080, padding 24 and items 100 and 80 wide give bounds 956 to
            // 1056 and 876 to 956, with mRightItemsWidth 24 + 180 = 204.
            int rightWidth = right - left - config.ITEM_PADDING;
            mRightItemsWidth = config.ITEM_PADDING;
            for (int index = 0; index < mRightItemViews.size(); index++)
            {
                View view = mRightItemViews.get(index);
                if (view.getVisibility() == View.VISIBLE || view.getVisibility() == View.INVISIBLE)
                {
                    int w = view.getMeasuredWidth();
                    // Each item spans from paddingTop to the view height, which matches the exact
                    // VIEW_HEIGHT it was measured with.
                    view.layout(rightWidth - w, paddingTop, rightWidth, bottom - top);
                    rightWidth -= w;
                    mRightItemsWidth += w;
                }
            }
        }
        if (mLeftItemViews != null)
        {
            // The left row mirrors the right one, starting at ITEM_PADDING and moving rightward.
            int leftWidth = config.ITEM_PADDING;
            mLeftItemsWidth = config.ITEM_PADDING;
            for (int index = 0; index < mLeftItemViews.size(); index++)
            {
                View view = this.mLeftItemViews.get(index);
                if (view.getVisibility() == View.VISIBLE || view.getVisibility() == View.INVISIBLE)
                {
                    int w = view.getMeasuredWidth();
                    view.layout(leftWidth, paddingTop, leftWidth + w, bottom - top);
                    leftWidth += w;
                    mLeftItemsWidth += w;
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int paddingTop = getPaddingTop();
        // The spec size is used whatever its mode, and every item is measured at most that wide
        // and exactly VIEW_HEIGHT tall.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mRightItemViews != null)
        {
            for (int index = 0; index < mRightItemViews.size(); index++)
            {
                mRightItemViews.get(index).measure(
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(config.VIEW_HEIGHT, MeasureSpec.EXACTLY)
                );
            }
        }
        if (mLeftItemViews != null)
        {
            for (int index = 0; index < mLeftItemViews.size(); index++)
            {
                mLeftItemViews.get(index).measure(
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(config.VIEW_HEIGHT, MeasureSpec.EXACTLY)
                );
            }
        }
        // Total height adds the top padding to the bar height, so the items sit below the padding.
        setMeasuredDimension(width, config.VIEW_HEIGHT + paddingTop);
    }

    @Override
    public final boolean performLongClick(float x, float y)
    {
        // The full title is shown as a toast only when it was shortened and the press falls in the
        // central band, clear of the wider row's width on each side; default long-click handling
        // runs in every case.
        if (mEllipsizeTitle)
        {
            int leftLeftItemsWidth = Math.max(mLeftItemsWidth, mRightItemsWidth);
            int width = getWidth();
            if (x > leftLeftItemsWidth && x < width - leftLeftItemsWidth)
            {
                ToastHelper.show(mTitle);
            }
        }
        return super.performLongClick(x, y);
    }

    public void setOnOptionsItemSelectedListener(ToolbarView$OnOptionsItemSelectedListener onOptionsItemSelectedListener)
    {
        mOnOptionsItemSelectedListener = onOptionsItemSelectedListener;
    }

    public void setTitle(CharSequence charSequence)
    {
        // An unchanged title, including null replaced by null, skips the redraw; a new one
        // invalidates so that onDraw fits it again.
        if (!Objects.equals(charSequence, mTitle))
        {
            mTitle = charSequence;
            invalidate();
        }
    }
}
