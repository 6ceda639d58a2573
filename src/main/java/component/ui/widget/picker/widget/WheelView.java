package component.ui.widget.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: one scrolling column of text items, built on the platform number picker.
 */
public class WheelView extends NumberPicker {

    /** Told of the index the user scrolls to. */
    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    private final List<String> items = new ArrayList<>();
    private OnItemSelectListener onItemSelectListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (onItemSelectListener != null && newVal < items.size()) {
                onItemSelectListener.onSelected(newVal);
            }
        });
    }

    /**
     * Replaces the items and selects the given index (clamped to the new range).
     */
    public void setItems(List<String> newItems, int selectedIndex) {
        items.clear();
        items.addAll(newItems);
        // The displayed values are cleared first, because the platform checks them against the
        // range on every change.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.isEmpty() ? new String[]{""} : items.toArray(new String[0]));
        setValue(Math.max(0, Math.min(selectedIndex, items.size() - 1)));
    }

    public List<String> getItems() {
        return items;
    }

    /** Selects the index when it is in range; else the selection stays. */
    public void setSelectedIndexSafe(int index) {
        if (index >= 0 && index < items.size()) {
            setValue(index);
        }
    }

    public int getSelectedIndex() {
        return getValue();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }
}
