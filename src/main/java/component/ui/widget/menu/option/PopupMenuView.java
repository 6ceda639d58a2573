package component.ui.widget.menu.option;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup holding one OptionMenuView inside a PopLayout bubble. The caller places it and
 * sets the bubble's site mode and arrow offset. A menu click goes to mOnOptionMenuClickListener;
 * the popup closes when that listener returns true.
 */
public class PopupMenuView extends PopupWindow {

    public final PopLayout mPopLayout;
    public final OptionMenuView mOptionMenuView;
    // Preferred directions, two bits each, the first choice lowest.
    public int mSites;
    public OptionMenuView.OnOptionMenuClickListener mOnOptionMenuClickListener;

    public PopupMenuView(Context context) {
        super(context);
        mOptionMenuView = new OptionMenuView(context);
        mPopLayout = new PopLayout(context);
        mPopLayout.addView(mOptionMenuView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mOptionMenuView.mMenuClickListener = (position, menu) -> {
            boolean handled = mOnOptionMenuClickListener != null
                    && mOnOptionMenuClickListener.onOptionMenuClick(position, menu);
            if (handled) dismiss();
            return handled;
        };
        setContentView(mPopLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background with outside touch lets a tap elsewhere close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
