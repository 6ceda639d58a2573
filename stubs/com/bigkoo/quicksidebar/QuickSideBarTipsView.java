// Stand-in for QuickSideBar's letter bubble (com.bigkoo.quicksidebar.QuickSideBarTipsView): shows
// the touched letter.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class QuickSideBarTipsView extends TextView {
    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(28);
    }

    public void setText(String text, int poistion, float y) {
        setText(text);
        // Moves the view itself; the library shifts an inner bubble's top margin.
        setTranslationY(Math.max(0, y - getHeight() / 2f));
    }
}
