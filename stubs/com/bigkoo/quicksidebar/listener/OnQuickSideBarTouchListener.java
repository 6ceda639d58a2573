// Stand-in for QuickSideBar's touch callback (com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener).
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
