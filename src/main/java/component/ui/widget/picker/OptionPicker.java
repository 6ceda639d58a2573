package component.ui.widget.picker;

import android.app.Activity;

import java.util.List;

/**
 * 选项选择器: a single picker over texts.
 */
public class OptionPicker extends SinglePicker<String> {

    public OptionPicker(Activity activity, String[] items) {
        super(activity, items);
    }

    public OptionPicker(Activity activity, List<String> items) {
        super(activity, items);
    }
}
