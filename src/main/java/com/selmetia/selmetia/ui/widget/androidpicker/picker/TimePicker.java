package com.selmetia.selmetia.ui.widget.androidpicker.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import com.selmetia.selmetia.ui.widget.androidpicker.widget.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 时间选择器: hour (0-23) and minute wheels, both two digits.
 */
public class TimePicker extends WheelPicker {

    /** The only mode the screens use: a 24-hour clock. */
    public static final int HOUR_24 = 0;

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private final int mode;
    private int selectedHour = 0;
    private int selectedMinute = 0;
    private OnTimePickListener listener;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    public TimePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.listener = listener;
    }

    private static List<String> numbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(String.format(Locale.CHINA, "%02d", i));
        }
        return list;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        hourWheel = newWheel(row);
        minuteWheel = newWheel(row);
        hourWheel.setItems(numbers(24));
        minuteWheel.setItems(numbers(60));
        hourWheel.setSelectedIndex(selectedHour);
        minuteWheel.setSelectedIndex(selectedMinute);
    }

    @Override
    protected void onSubmit() {
        selectedHour = hourWheel.getSelectedIndex();
        selectedMinute = minuteWheel.getSelectedIndex();
        if (listener != null) {
            listener.onTimePicked(hourWheel.getSelectedItem(), minuteWheel.getSelectedItem());
        }
    }
}
