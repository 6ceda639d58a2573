/*
 * Lets the user pick a batch schedule mode (none, every day, weekdays, weekends or a custom date
 * range) plus a daily order count, then saves it in one or two network steps. start launches the
 * screen for a result with the current mode and count, which getIntentData reads into mType and
 * mDailyCount; initWidget binds the views and applies the mode through selectType. Saving posts
 * the mode and count as JSON; on success it writes them into a cloned copy of the user details
 * and, in custom mode, chains requestSaveCustom. That step fetches the existing schedules in the
 * chosen range and submits a manual update. mType, mDailyCount and the two calendars are shared by
 * all these callbacks, and the custom range is set only through chooseTime.
 */
package com.selmetia.selmetia.main.workbench.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Schedule;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.event.IEventHandler;
import com.selmetia.selmetia.ui.fragment.CommonEditFragment;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 份数设置
 */

public class ScheduleSettingsActivity extends BaseActivity implements IEventHandler {
	/**
	 * Bounds of the custom range; both stay null until chooseTime sets them, and selectType,
	 * requestSaveSettings and requestSaveCustom test for that null.
	 */
	Calendar mCalendarStart, mCalendarEnd;
	RelativeLayout group_daily_count;
	TextView tv_order_everyday;
	private Switch mSwcCustom;
	/**
	 * Daily count; the edit dialog accepts only 1 to 20, and it is sent as 0 whenever the mode is
	 * TYPE_NONE.
	 */
	private int mDailyCount;
	/**
	 * One of the Type constants; selectType also uses it as an index into cbTypes.
	 */
	private int mType;
	/**
	 * Filled in initWidget in Type order, so the index equals the mode value: none 0, all 1,
	 * weekdays 2, weekends 3, custom 4.
	 */
	private CheckBox[] cbTypes;
	private TextView tvDailyCount;
	private TextView mTvCustomTime;

	/**
	 * Copy of the application's user details, edited after a successful save and stored back;
	 * stays null if clone throws.
	 */
	private UserDetails mUserDetails;

	/**
	 * 打开页面
	 * @param activity 当前页面
	 */
	public static void start(Activity activity, int mScheduleState, int mDailyCount) {
		Intent intent = new Intent(activity, ScheduleSettingsActivity.class);
		intent.putExtra("Type", mScheduleState);
		intent.putExtra("DailyCount", mDailyCount);
		// Request code 100; the caller receives RESULT_OK only after a successful save.
		activity.startActivityForResult(intent, 100);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered under TAG so event 140 reaches handleEvent; onDestroy removes the
		// registration.
		EventManager.getInstance().register(TAG, this);
		try {
			mUserDetails = (UserDetails) MyApplication.getUserDetails().clone();
		} catch (CloneNotSupportedException e) {
			DebugUtil.log(e);
		}
	}


	@Override
	protected void onDestroy() {
		EventManager.getInstance().unregister(TAG);
		super.onDestroy();
	}

	@Override
	protected void getIntentData(@Nullable Intent intent) {
		super.getIntentData(intent);
		if (intent != null) {
			// Both extras fall back to 1 when they are absent.
			mType = intent.getIntExtra("Type", 1);
			mDailyCount = intent.getIntExtra("DailyCount", 1);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		final CommonEditFragment fragment;
		switch (v.getId()) {
			case R.id.tv_save:
				requestSaveSettings();
				break;
			case R.id.tv_cancel:
				finish();
				break;
			case R.id.group_all:
			case R.id.cb_all:
				selectType(Type.TYPE_ALL);
				break;
			case R.id.group_only_weekends:
			case R.id.cb_only_weekends:
				selectType(Type.TYPE_ONLY_WEEKENDS);
				break;
			case R.id.group_only_weekdays:
			case R.id.cb_only_weekdays:
				selectType(Type.TYPE_ONLY_WEEKDAYS);
				break;
			case R.id.group_none:
			case R.id.cb_none:
				selectType(Type.TYPE_NONE);
				break;
			case R.id.group_custom:
			case R.id.cb_custom:
				// Choosing custom selects it and then opens the start and end date pickers at
				// once.
				selectType(Type.TYPE_ONLU_CUSTOM);
				chooseTime();
				break;
			case R.id.group_daily_count:
				// The listener below only validates the input and does not store the number;
				// mDailyCount changes in handleEvent.
				fragment = CommonEditFragment.newInstance("饱和单数", "", "请输入饱和单数（1~20）");
				fragment.setEditTextAlign(2);
				fragment.setEditTextInputType(1);
				fragment.setOnFinishListener(new CommonEditFragment.OnFinishListener() {
					@Override
					public boolean onFinish(String content) {
						boolean ret = !TextUtils.isEmpty(content);
						if (ret) {
							// Keeps only digits and dots, so "12单" becomes "12", while "1.5" stays
							// as it is, fails parseInt and is rejected.
							content = content.replaceAll("[^0-9.]", "");
							try {
								int num = Integer.parseInt(content);
								if (num > 0 && num <= 20) {
									ret = true;
								} else {
									ret = false;
								}
							} catch (NumberFormatException e) {
								ret = false;
							}
						}
						if (!ret) {
							Toast.makeText(fragment.getContext(), "饱和单量在1~20之间", Toast.LENGTH_LONG).show();
						}
						return ret;
					}
				});
				fragment.show(getSupportFragmentManager(), "EditDailyCount");
				break;
		}
	}

	/**
	 * Shows two chained pickers, start and then end, both limited to the span from today to two
	 * years ahead; the start value is written into mCalendarStart before the end picker opens.
	 */
	private void chooseTime() {
		if (mCalendarStart == null) {
			mCalendarStart = Calendar.getInstance();
		}
		int startY = mCalendarStart.get(Calendar.YEAR);
		int startM = mCalendarStart.get(Calendar.MONTH) + 1;
		int startD = mCalendarStart.get(Calendar.DAY_OF_MONTH);

		Calendar calendar = Calendar.getInstance();
		final int nowY = calendar.get(Calendar.YEAR);
		final int nowM = calendar.get(Calendar.MONTH) + 1;
		final int nowD = calendar.get(Calendar.DAY_OF_MONTH);

		calendar.add(Calendar.YEAR, 2);
		final int farY = calendar.get(Calendar.YEAR);
		final int farM = calendar.get(Calendar.MONTH) + 1;
		final int farD = calendar.get(Calendar.DAY_OF_MONTH);

		DatePicker picker = new DatePicker(this);
		picker.setTitleText("选择开始时间");
		picker.setRangeStart(nowY, nowM, nowD);
		picker.setRangeEnd(farY, farM, farD);
		// Preselects the earlier start date, or today on the first call.
		picker.setSelectedItem(startY, startM, startD);
		picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
			@Override
			public void onDatePicked(final String year, final String month, final String day) {
				// 开始
				int selectY = Integer.valueOf(year);
				int selectM = Integer.valueOf(month);
				int selectD = Integer.valueOf(day);

				mCalendarStart.set(Calendar.YEAR, selectY);
				mCalendarStart.set(Calendar.MONTH, selectM - 1);
				mCalendarStart.set(Calendar.DAY_OF_MONTH, selectD);

				// Resets the end to the start when it is missing or earlier, so the end picker's
				// preselected day lies inside its range.
				if (mCalendarEnd == null || mCalendarEnd.getTimeInMillis() < mCalendarStart.getTimeInMillis()) {
					mCalendarEnd = (Calendar) mCalendarStart.clone();
				}

				int endY = mCalendarEnd.get(Calendar.YEAR);
				int endM = mCalendarEnd.get(Calendar.MONTH) + 1;
				int endD = mCalendarEnd.get(Calendar.DAY_OF_MONTH);

				// 结束
				DatePicker picker = new DatePicker(ScheduleSettingsActivity.this);
				picker.setTitleText("选择结束时间");
				// The end picker's range begins at the chosen start, so the end date cannot come
				// before the start date.
				picker.setRangeStart(selectY, selectM, selectD);
				picker.setRangeEnd(farY, farM, farD);
				picker.setSelectedItem(endY, endM, endD);
				picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
					@Override
					public void onDatePicked(String endYear, String endMonth, String endDay) {
						int selectY = Integer.valueOf(endYear);
						int selectM = Integer.valueOf(endMonth);
						int selectD = Integer.valueOf(endDay);

						mCalendarEnd.set(Calendar.YEAR, selectY);
						mCalendarEnd.set(Calendar.MONTH, selectM - 1);
						mCalendarEnd.set(Calendar.DAY_OF_MONTH, selectD);

						// Shows the picker strings as given, as start~end in year-month-day form.
						mTvCustomTime.setText(String.format("%s-%s-%s~%s-%s-%s",
								year, month, day,
								endYear, endMonth, endDay
						));

						// Shows the switch once both dates exist, the same condition selectType
						// checks.
						mSwcCustom.setVisibility(View.VISIBLE);
					}
				});
				picker.show();
			}
		});

		picker.show();
	}

	@Override
	public boolean handleEvent(int eventType, Bundle data) {
		boolean ret = false;
		switch (eventType) {
			// Event 140 carries the new count as text under "Result"; it is cleaned the same way
			// as in the dialog check and shown through runOnUiThread, so the TextView update runs
			// on the main thread.
			case 140:
				if (null != data) {
					String text = data.getString("Result");
					if (text != null) {
						text = text.replaceAll("[^0-9.]", "");
						mDailyCount = Integer.parseInt(text);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tvDailyCount.setText(String.format(Locale.getDefault(), "%d", mDailyCount));
							}
						});
					}
				}
				// Event 140 is reported as handled even when data or its text is missing.
				ret = true;
				break;
		}
		return ret;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_schedule_settings;
	}

	@Override
	protected void initWidget() {
		group_daily_count = (RelativeLayout) findById(R.id.group_daily_count);
		setOnClick(R.id.group_daily_count);

		setOnClick(R.id.tv_cancel);
		setOnClick(R.id.tv_save);

		mSwcCustom = (Switch) findById(R.id.swc_custom);

		tv_order_everyday = (TextView) findById(R.id.tv_order_everyday);

		tvDailyCount = (TextView) findById(R.id.tv_daily_count);
		tvDailyCount.setText(String.format(Locale.getDefault(), "%d", mDailyCount));

		mTvCustomTime = (TextView) findById(R.id.tv_time);

		// 初始化
		cbTypes = new CheckBox[]{
				(CheckBox) setOnClick(R.id.cb_none),
				(CheckBox) setOnClick(R.id.cb_all),
				(CheckBox) setOnClick(R.id.cb_only_weekdays),
				(CheckBox) setOnClick(R.id.cb_only_weekends),
				(CheckBox) setOnClick(R.id.cb_custom)
		};
		setOnClick(R.id.group_all);
		setOnClick(R.id.group_only_weekends);
		setOnClick(R.id.group_only_weekdays);
		setOnClick(R.id.group_custom);
		setOnClick(R.id.group_none);

		// Ticks the checkbox for the mode held in mType and sets how the count row looks.
		selectType(mType);
	}

	private void requestSaveSettings() {
		// In custom mode with no range chosen, the screen closes without saving and without a
		// result.
		if (mType == Type.TYPE_ONLU_CUSTOM) {
			if (mCalendarStart == null || mCalendarEnd == null) {
				finish();
				return;
			}
		}
		// Nothing is sent unless the user confirms this dialog.
		ChooseDialog.Builder(this).setTitle("提示").setContent("批量设置将会重置您所选时间段内所有的档期设置，您确定保存吗？")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showProgress("设置中，请稍后");
						Map<String, Object> params = new HashMap<>();
						params.put("type", mType);
						params.put("count", mType == Type.TYPE_NONE ? 0 : mDailyCount);
						NetworkUtil.post("https://api.service.example/api/p/user/schedule/batch",
								new Gson().toJson(params),
								new NetworkCallBack<Result<Object>>() {
									@Override
									public void onSuccess(Result<Object> result) {
										if (result.isSuccess()) {
											// Updates the local copy first, stores it in the
											// application, then asks the application to load the
											// user details again.
											mUserDetails.scheduleState = mType;
											mUserDetails.scheduleDefaultCount = mType == Type.TYPE_NONE ? 0 : mDailyCount;
											MyApplication.setUserDetails(mUserDetails);
											mApp.requestUserDetail();
											// In custom mode the progress stays on screen;
											// requestSaveCustom either closes the screen or
											// dismisses it.
											if (mType == Type.TYPE_ONLU_CUSTOM) {
												requestSaveCustom();
											} else {
												ToastUtil.show("修改成功");
												setResult(Activity.RESULT_OK);
												finish();
											}
										} else {
											dismissProgress();
											AlertUtil.negative(ScheduleSettingsActivity.this, "设置失败，请重试");
										}
									}

									@Override
									public void onError(String error) {
										dismissProgress();
										AlertUtil.negative(ScheduleSettingsActivity.this, "设置失败，请重试");
									}
								}
						);
					}
				}).show();
	}

	/**
	 * Loads the existing schedules between the two dates, with each bound shifted back by eight
	 * hours in milliseconds, then submits the ids of matching schedules and the days that have
	 * none.
	 */
	private void requestSaveCustom() {
		if (mCalendarStart == null || mCalendarEnd == null) {
			finish();
		} else {
			// 日期按 UTC+8 偏移到服务器时间
			API.ask(Schedule.class)
					.list(mCalendarStart.getTimeInMillis() - 28800000L,
							mCalendarEnd.getTimeInMillis() - 28800000L
					).enqueue(new API.CallBack<List<Schedule.ScheduleBean>>() {

				@Override
				public boolean isOverdue() {
					return ScheduleSettingsActivity.this.isDestroyed();
				}

				@Override
				public void onSuccess(boolean cache, List<Schedule.ScheduleBean> schedules) throws Exception {
					final ArrayList<Integer> ids = new ArrayList<>();
					final ArrayList<String> scheduleTimes = new ArrayList<>();
					for (Schedule.ScheduleBean bean : schedules) {
						// With the switch on, every returned day is kept, otherwise only days
						// whose open_count is not zero; each kept day blocks its date from the new
						// list, but its id is sent only when schedule_state is 0.
						if (mSwcCustom.isChecked() || bean.open_count != 0) {
							if (bean.schedule_state == 0) {
								ids.add(bean.id);
							}
							scheduleTimes.add(DateFormat.format("yyyy-MM-dd", CalendarUtil.parse(bean.schedule_date)).toString());
						}
					}
					DebugUtil.log("ScheduleSettingsActivity#onSuccess @ %s,%s", ids, scheduleTimes);
					// Works on a clone so mCalendarStart is not moved; the loop covers both ends.
					// For example, start Monday, end Wednesday, with Tuesday already kept, gives
					// the times for Monday and Wednesday.
					final Calendar calendar = (Calendar) mCalendarStart.clone();
					final long end = mCalendarEnd.getTimeInMillis();
					final ArrayList<Long> dates = new ArrayList<>();
					while (calendar.getTimeInMillis() <= end) {
						String time = DateFormat.format("yyyy-MM-dd", calendar).toString();
						if (!scheduleTimes.contains(time)) {
							dates.add(calendar.getTimeInMillis());
						}
						calendar.add(Calendar.DATE, 1);
					}
					API.ask(Schedule.class)
							.manual(ids, dates, mSwcCustom.isChecked() ? mDailyCount : 0)
							.enqueue(new API.CallBack<String>() {
								@Override
								public boolean isOverdue() {
									return ScheduleSettingsActivity.this.isDestroyed();
								}

								@Override
								public void onSuccess(boolean cache, String s) throws Exception {
									// The screen closes with RESULT_OK; the progress is not
									// dismissed here.
									Toast.makeText(ScheduleSettingsActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
									setResult(Activity.RESULT_OK);
									finish();
								}

								@Override
								public void onFailure(String message) {
									AlertUtil.negative(ScheduleSettingsActivity.this, message);
									dismissProgress();
								}
							});
				}

				@Override
				public void onFailure(String message) {
					AlertUtil.negative(ScheduleSettingsActivity.this, message);
					dismissProgress();
				}
			});
		}
	}

	/**
	 * Applies a mode: sets mType, shows the custom switch only for custom mode with both dates
	 * set, styles the count row and ticks exactly one checkbox.
	 */
	private void selectType(int type) {
		mSwcCustom.setVisibility(type == Type.TYPE_ONLU_CUSTOM && mCalendarStart != null && mCalendarEnd != null ? View.VISIBLE : View.GONE);
		mType = type;

		// 无档期
		if (type == Type.TYPE_NONE) {
			// With no schedule the count row is greyed and stops responding to clicks, since a
			// count of 0 is sent for it anyway.
			group_daily_count.setBackgroundColor(getResources().getColor(R.color.gray_setting));
			tvDailyCount.setTextColor(getResources().getColor(R.color.textGrey));
			tv_order_everyday.setTextColor(getResources().getColor(R.color.textGrey));
			group_daily_count.setClickable(false);
		} else {
			group_daily_count.setBackgroundColor(getResources().getColor(R.color.white));
			tvDailyCount.setTextColor(getResources().getColor(R.color.textBlack));
			tv_order_everyday.setTextColor(getResources().getColor(R.color.textBlack));
			group_daily_count.setClickable(true);
		}

		for (int i = 0; i < cbTypes.length; i++) {
			// Relies on the cbTypes order, so the mode value picks its checkbox; for example, type
			// 3 ticks cb_only_weekends.
			if (i == type) {
				cbTypes[i].setChecked(true);
			} else {
				cbTypes[i].setChecked(false);
			}
		}
	}

	/**
	 * The mode values; each is both the "type" sent to the server and an index into cbTypes, so
	 * their order must match that array.
	 */
	public @interface Type {
		/**
		 * 无档期
		 */
		int TYPE_NONE = 0;
		/**
		 * 全部
		 */
		int TYPE_ALL = 1;
		/**
		 * 工作日
		 */
		int TYPE_ONLY_WEEKDAYS = 2;
		/**
		 * 周末
		 */
		int TYPE_ONLY_WEEKENDS = 3;
		/**
		 * 自定义时间
		 */
		int TYPE_ONLU_CUSTOM = 4;
	}
}
