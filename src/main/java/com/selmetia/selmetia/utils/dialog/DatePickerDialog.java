/*
 * Shows a date picker made of three wheels: calendar type, month and day. view() inflates the
 * layout and fills the wheels. show() wraps that view in a cancelable DialogPlus, and its confirm
 * button reports the three selections to the listener.
 */
package com.selmetia.selmetia.utils.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlusBuilder;
import com.selmetia.selmetia.gihub.dialogplus.OnClickListener;
import com.selmetia.selmetia.gihub.dialogplus.ViewHolder;
import com.selmetia.selmetia.ui.widget.androidpicker.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Modal类的日期选择对话框
 */
public class DatePickerDialog extends BaseDialog {

	private final Context mContext;
	private WheelView mWheel0, mWheel1, mWheel2;

	public static DatePickerDialog Builder(Context context) {
		return new DatePickerDialog(context);
	}

	private DatePickerDialog(Context context) {
		mContext = context;
	}

	/**
	 * The listener is used only on confirm, and by then view() has assigned the wheel fields while
	 * the builder was being made.
	 */
	public void show(final Listener listener) {
		DialogPlusBuilder builder = DialogPlus.newDialog(mContext);
		builder.setContentHolder(new ViewHolder(view()));
		builder.setCancelable(true);
		builder.setContentBackgroundResource(R.color.transparent);
		builder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(DialogPlus dialog, View view) {
				int witch = view.getId();
				switch (witch) {
					case R.id.tv_cancel:
						dialog.dismiss();
						break;
					case R.id.tv_commit:
						dialog.dismiss();
						// The calendar type index is passed as is: 0 for the first item and 1 for
						// the second. The month and day indices gain 1 to become 1-based, so
						// indices 0, 1 and 27 give (0, 2, 28).
						listener.onDateSelected(mWheel0.getSelectedIndex(), mWheel1.getSelectedIndex() + 1, mWheel2.getSelectedIndex() + 1);
						break;
				}
			}
		});

		show(builder);
	}

	private View view() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_date_picker, null);
		mWheel0 = (WheelView) view.findViewById(R.id.wv0);
		mWheel1 = (WheelView) view.findViewById(R.id.wv1);
		mWheel2 = (WheelView) view.findViewById(R.id.wv2);

		List<String> list = Arrays.asList("公历", "农历");
		mWheel0.setItems(list);

		ArrayList<String> month = new ArrayList<>();
		for (int i = 1; i <= 12; i++) {
			month.add(i + "月");
		}
		mWheel1.setItems(month);
		// Each month selection rebuilds the day wheel from a fixed table. February always gets 29
		// days, whatever the year or calendar type, so index 1 gives 1日 to 29日.
		mWheel1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
				int[] days = new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
				int dayCount = days[selectedIndex];
				ArrayList<String> day = new ArrayList<>();
				for (int i = 1; i <= dayCount; i++) {
					day.add(i + "日");
				}
				mWheel2.setItems(day);
			}
		});

		// The day wheel starts with 31 days, matching the first month, until a month selection
		// fires the listener.
		ArrayList<String> day = new ArrayList<>();
		for (int i = 1; i <= 31; i++) {
			day.add(i + "日");
		}
		mWheel2.setItems(day);

		return view;
	}

	public interface Listener {
		void onDateSelected(int calendarType, int month, int day);
	}
}
