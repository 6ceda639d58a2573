// Stand-in for shizhefei's fixed tab row (com.shizhefei.view.indicator.FixedIndicatorView): the
// adapter's tab views side by side, equal width, the current one selected.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tabs are built once in setIndicatorAdapter, always at equal width and with no scroll bar, and
 * they are not redrawn when the adapter changes later, which the library view does support.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private OnIndicatorItemClickListener onIndicatorItemClickListener;
    private int current = -1;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setIndicatorAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getView(i, null, this);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (onIndicatorItemClickListener != null && onIndicatorItemClickListener.onItemClick(v, position)) return;
                setCurrentItem(position);
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        int selected = current < 0 ? 0 : Math.min(current, getChildCount() - 1);
        current = -1;
        if (getChildCount() > 0) setCurrentItem(selected);
    }

    @Override
    public void setCurrentItem(int item) {
        if (item < 0 || item >= getChildCount() || item == current) return;
        int pre = current;
        current = item;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == item);
        if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(getChildAt(item), item, pre);
    }

    @Override
    public int getCurrentItem() {
        return Math.max(current, 0);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        onIndicatorItemClickListener = listener;
    }
}
