package com.selmetia.selmetia.ui.widget.androidpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: one scrolling column of text items, built on the platform number picker. Used alone in
 * layouts (DatePickerDialog) and by the pickers of this package.
 */
public class WheelView extends NumberPicker {

    /**
     * Told of every change of the selected item; isUserScroll is false when it was set in code.
     */
    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int selectedIndex, String item);
    }

    private final List<String> mItems = new ArrayList<>();
    private OnWheelViewListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mListener != null && newVal < mItems.size()) {
                mListener.onSelected(true, newVal, mItems.get(newVal));
            }
        });
    }

    /**
     * Replaces the items; the selection stays at its index when it still exists, else the last.
     */
    public void setItems(List<String> items) {
        int selected = getValue();
        mItems.clear();
        mItems.addAll(items);
        // The displayed values are cleared first, because the platform checks them against the
        // range on every change.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, mItems.size() - 1));
        setDisplayedValues(mItems.isEmpty() ? null : mItems.toArray(new String[0]));
        setSelectedIndex(Math.min(selected, Math.max(0, mItems.size() - 1)));
    }

    public List<String> getItems() {
        return mItems;
    }

    public void setSelectedIndex(int index) {
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        setValue(index);
        if (mListener != null) {
            mListener.onSelected(false, index, mItems.get(index));
        }
    }

    public void setSelectedItem(String item) {
        setSelectedIndex(mItems.indexOf(item));
    }

    public int getSelectedIndex() {
        return getValue();
    }

    public String getSelectedItem() {
        int index = getValue();
        return index < mItems.size() ? mItems.get(index) : "";
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }
}
