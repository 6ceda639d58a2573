package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

/**
 * The base of the status and navigation bar styles (component.ui.app.theme.bar.impl: DarkStyle,
 * LightStyle) that a screen's theme gives: made with the screen, applyStyle sets the bars.
 * This class stands in the place of appcompat's BaseMenuWrapper, which the library's
 * MenuWrapperICS and MenuItemWrapperICS extend, so it keeps the library's constructor (a Context),
 * fields and wrapper cache.
 */
public abstract class BaseMenuWrapper {

    // The library's context; the screen for the bar styles
    protected final Context mContext;

    private SimpleArrayMap<SupportMenuItem, MenuItem> mMenuItems;
    private SimpleArrayMap<SupportSubMenu, SubMenu> mSubMenus;

    protected BaseMenuWrapper(Context context) {
        mContext = context;
    }

    /** Sets the screen's bars; the library's menu wrappers have none. */
    public void applyStyle() {
    }

    final MenuItem getMenuItemWrapper(final MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            final SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            if (mMenuItems == null) {
                mMenuItems = new SimpleArrayMap<>();
            }
            // A wrapper made before for this item is used again
            MenuItem wrappedItem = mMenuItems.get(supportMenuItem);
            if (null == wrappedItem) {
                wrappedItem = new MenuItemWrapperICS(mContext, supportMenuItem);
                mMenuItems.put(supportMenuItem, wrappedItem);
            }
            return wrappedItem;
        }
        return menuItem;
    }

    final SubMenu getSubMenuWrapper(final SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            final SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
            if (mSubMenus == null) {
                mSubMenus = new SimpleArrayMap<>();
            }
            SubMenu wrappedMenu = mSubMenus.get(supportSubMenu);
            if (null == wrappedMenu) {
                wrappedMenu = new SubMenuWrapperICS(mContext, supportSubMenu);
                mSubMenus.put(supportSubMenu, wrappedMenu);
            }
            return wrappedMenu;
        }
        return subMenu;
    }

    final void internalClear() {
        if (mMenuItems != null) {
            mMenuItems.clear();
        }
        if (mSubMenus != null) {
            mSubMenus.clear();
        }
    }

    final void internalRemoveGroup(final int groupId) {
        if (mMenuItems == null) {
            return;
        }
        for (int i = 0; i < mMenuItems.size(); i++) {
            if (mMenuItems.keyAt(i).getGroupId() == groupId) {
                mMenuItems.removeAt(i);
                i--;
            }
        }
    }

    final void internalRemoveItem(final int id) {
        if (mMenuItems == null) {
            return;
        }
        for (int i = 0; i < mMenuItems.size(); i++) {
            if (mMenuItems.keyAt(i).getItemId() == id) {
                mMenuItems.removeAt(i);
                break;
            }
        }
    }
}
