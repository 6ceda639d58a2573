package component.ui.widget.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import component.ui.widget.picker.widget.WheelView;

/**
 * 单项选择器: one wheel over the items; a WheelItem shows its name, anything else its text.
 */
public class SinglePicker<T> extends WheelPicker {

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    public final List<T> items = new ArrayList<>();
    /** The texts shown, index-aligned with the items. */
    public final List<String> itemStrings = new ArrayList<>();
    public int selectedIndex;
    public OnItemPickListener<T> onItemPickListener;
    private WheelView wheel;

    public SinglePicker(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        if (items != null) {
            this.items.addAll(items);
        }
        for (T item : this.items) {
            itemStrings.add(textOf(item));
        }
    }

    private static String textOf(Object item) {
        if (item instanceof component.ui.widget.picker.entity.Region) {
            return ((component.ui.widget.picker.entity.Region) item).getName();
        }
        return String.valueOf(item);
    }

    /** An index out of range keeps the current one. */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        wheel = newWheel(row, 1f);
        wheel.setItems(itemStrings, selectedIndex);
    }

    @Override
    public void onSubmit() {
        if (wheel != null) {
            selectedIndex = wheel.getSelectedIndex();
        }
        if (onItemPickListener != null && selectedIndex < items.size()) {
            onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
        }
    }
}
