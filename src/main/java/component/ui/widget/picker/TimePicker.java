package component.ui.widget.picker;

import android.app.Activity;

/**
 * 时间选择器: hour and minute wheels only.
 */
public class TimePicker extends DateTimePicker {

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    /** Lets a time listener stand where a date-time listener is kept. */
    public static class TimePickAdapter implements OnDateTimePickListener {
        public final OnTimePickListener listener;

        public TimePickAdapter(OnTimePickListener listener) {
            this.listener = listener;
        }

        public void onTimePicked(String hour, String minute) {
            if (listener != null) {
                listener.onTimePicked(hour, minute);
            }
        }
    }

    public TimePicker(Activity activity, int mode) {
        super(activity, NONE, mode);
    }

    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        onDateTimePickListener = new TimePickAdapter(listener);
    }
}
