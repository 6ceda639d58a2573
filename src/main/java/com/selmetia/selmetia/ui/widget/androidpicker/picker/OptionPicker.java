package com.selmetia.selmetia.ui.widget.androidpicker.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import com.selmetia.selmetia.ui.widget.androidpicker.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 单项选择器: one wheel of texts.
 */
public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    /** The choices; subclasses may drop some before show(). */
    protected final List<String> options = new ArrayList<>();
    private int selectedIndex = 0;
    private OnOptionPickListener listener;
    private WheelView wheel;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options.addAll(Arrays.asList(options));
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < options.size()) {
            selectedIndex = index;
        }
    }

    /**
     * An item not among the options leaves the selection as it was.
     */
    public void setSelectedItem(String item) {
        setSelectedIndex(options.indexOf(item));
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        wheel = newWheel(row);
        wheel.setItems(options);
        wheel.setSelectedIndex(selectedIndex);
    }

    @Override
    protected void onSubmit() {
        selectedIndex = wheel.getSelectedIndex();
        if (listener != null && selectedIndex < options.size()) {
            listener.onOptionPicked(selectedIndex, options.get(selectedIndex));
        }
    }
}
