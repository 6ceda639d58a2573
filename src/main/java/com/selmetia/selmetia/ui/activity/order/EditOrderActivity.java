/*
 * Lets the user edit a shoot order (date, time and address, plus package, price and deposit in the
 * full mode) and posts the changes to the server. The order arrives as a JSON string in the launch
 * intent and is parsed into infoObj. Every edit writes back into infoObj or mSelectedDate and then
 * calls loadInfo, which redraws the fields from them. A calendar dialog loads schedule days from
 * the server, paints each cell by its schedule state and accepts only open days between today and
 * the two-year limit. Saving runs checkParams, asks for confirmation and posts the order, then
 * updates the device calendar event (asking for calendar permissions if needed) before returning
 * RESULT_OK.
 */
package com.selmetia.selmetia.ui.activity.order;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import java.util.LinkedHashMap;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Schedule;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.ui.fragment.CommonEditFragment;
import com.selmetia.selmetia.ui.widget.androidpicker.picker.OptionPicker;
import com.selmetia.selmetia.ui.widget.androidpicker.picker.TimePicker;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.PermissionUtil;
import com.selmetia.selmetia.util.ScheduleCalendarUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.Lunar;
import com.selmetia.selmetia.utils.dialog.CalendarDialog;
import com.selmetia.selmetia.view.calendar.CalendarView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditOrderActivity extends BaseActivity {

    /**
     * Mode flags passed through the "Type" extra. ALL edits every field, while ONLY_SHOOT leaves
     * series, price and deposit out of the display, the validation and the save request.
     */
    public @interface Type {
        int ALL = 0;
        int ONLY_SHOOT = 1;
    }

    /**
     * The order is turned into a string extra because getIntentData parses it again, so the extra
     * keys must match there. The caller gets the result in onActivityResult under request code
     * 110, with RESULT_OK only after a successful save.
     */
    public static void start(Activity activity, @Type int type, JSONObject object) {
        Intent intent = new Intent(activity, EditOrderActivity.class);
        intent.putExtra("Type", type);
        intent.putExtra("infoObj", object.toString());
        activity.startActivityForResult(intent, 110);
    }

    /**
     * Read from the intent and not changed afterwards; initWidget, loadInfo, checkParams and
     * requestSave all branch on it.
     */
    private @Type
    int mTye = Type.ALL;

    /**
     * mSelectedDate holds the chosen shoot date and time. mToday is midnight today and
     * mAfterTodayOneYear is the last allowed instant, both in GMT+8. Together they bound the dates
     * accepted by the calendar dialog and by checkParams.
     */
    private Calendar mSelectedDate, mToday, mAfterTodayOneYear;
    private TextView tvDate, tvSeries, tvPrice, tvDeposit, tvCouponPrice, tvFinalPrice, tvTime, tvLocation;
    /**
     * Working copy of the order: edits are written here with putOpt, and the display and the save
     * request read back from it. When it contains tb_wx_customer_coupon_log, its price field holds
     * the price after the coupon amount has been taken off.
     */
    private JSONObject infoObj;
    private RelativeLayout rlFinalPrice;
    private TimePicker mTimePicker;
    private OptionPicker mSeriesPicker;
    /**
     * Packages keyed by id; insertion order is kept, so the picker lists them in the order the
     * server sent them.
     */
    private Map<Integer, SeriesEntity> mSeries = new LinkedHashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The package list loads asynchronously, so a tap on the package row before it arrives
        // finds mSeries empty and does nothing.
        requestSeriesList();
        // initData must run before loadInfo, which formats mSelectedDate and needs it to be set.
        initData();
        loadInfo();
    }

    @Override
    protected void getIntentData(@Nullable Intent intent) {
        super.getIntentData(intent);
        if (intent != null) {
            mTye = intent.getIntExtra("Type", Type.ALL);
            try {
                // Parses the extra from the activity's launch intent; a malformed string is logged
                // and the activity finishes.
                infoObj = new JSONObject(getIntent().getStringExtra("infoObj"));
            } catch (JSONException e) {
                DebugUtil.log(e);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.tv_save:
                // The confirmation dialog appears only when checkParams passes; requestSave runs
                // from its positive button, and the negative button does nothing.
                if (checkParams()) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("保存提示").setMessage("修改拍摄信息后请及时通知客户。是否确认修改？");
                    dialog.setNegativeButton("取消", null);
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestSave();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.group_date:
                // The provider below draws each day cell and filters taps. A tapped day is kept in
                // its own mClick fields until onCommit copies it into mSelectedDate.
                CalendarDialog.show(this, new CalendarDialog.DataProvider() {

                    // Distance of the day number (above) and the lunar label (below) from the
                    // cell's vertical centre.
                    private final int TEXT_SPACE = DisplayUtils.sp2px(7);
                    // Gap between neighbouring hatch lines in a cell that has no schedule.
                    private final int SLASH_SPACE = DisplayUtils.dp2px(6);
                    private int mClickYear;
                    private int mClickMonth;
                    private int mClickDay;
                    // Scratch calendar reused for every drawn cell and for reading schedule dates
                    // in init.
                    private Calendar mCalendar = Calendar.getInstance();
                    private Paint mPaintBG = new Paint(Paint.ANTI_ALIAS_FLAG);
                    private Paint mPaintT1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    private Paint mPaintT2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // Filled by init and read by style and click; a missing key means the day has
                    // no schedule.
                    private SparseArray<Schedule.ScheduleBean> mSchedules = new SparseArray<>();
                    // Today's date key. Inside this provider it shadows the activity's Calendar
                    // field of the same name.
                    private int mToday;

                    {
                        mPaintT1.setTextAlign(Paint.Align.CENTER);
                        mPaintT1.setTextSize(DisplayUtils.sp2px(14));
                        mPaintT2.setTextAlign(Paint.Align.CENTER);
                        mPaintT2.setTextSize(DisplayUtils.sp2px(7));
                        // The dialog opens with the activity's current date as the pending choice.
                        mClickYear = mSelectedDate.get(Calendar.YEAR);
                        mClickMonth = mSelectedDate.get(Calendar.MONTH);
                        mClickDay = mSelectedDate.get(Calendar.DAY_OF_MONTH);
                        int year = mCalendar.get(Calendar.YEAR);
                        int month = mCalendar.get(Calendar.MONTH);
                        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                        // Dates are keyed as year * 10000 + month * 100 + day (month zero-based)
                        mToday = year * 10000 + month * 100 + day;
                    }

                    // Hatches the cell with parallel diagonals SLASH_SPACE apart. Each pass draws
                    // one line cutting off the top-left corner and one cutting off the
                    // bottom-right corner, and the loop runs until both offsets have crossed the
                    // cell. Example: a 60 by 60 cell with spacing 6 uses offsets 6, 12, ... 54,
                    // which gives nine pairs.
                    private void drawSlash(Canvas canvas, Paint paint, float l, float t, float r, float b) {
                        for (float start = t + SLASH_SPACE, end = l + SLASH_SPACE; start < b || end < r; start +=
                                SLASH_SPACE, end += SLASH_SPACE) {
                            canvas.drawLine(end, b, r, start, paint);
                            canvas.drawLine(l, start, end, t, paint);
                        }
                    }

                    @Override
                    public void draw(Canvas canvas, int year, int month, int day, float l, float t, float r, float b) {
                        // A day of 0 marks a cell with no date; it gets only the grey border.
                        if (day != 0) {
                            mCalendar.set(year, month, day);
                            // style() must run before any drawing because it sets all three
                            // paints; its return value only chooses the overlay drawn last.
                            int style = style(mClickYear == year && mClickMonth == month && mClickDay == day,
                                    year, month, day);
                            // Inset by one pixel so the fill stays inside the border drawn at the
                            // end.
                            canvas.drawRect(l + 1, t + 1, r - 1, b - 1, mPaintBG);
                            CalendarView.drawTextCenterY(canvas, String.valueOf(day), (r - l) / 2 + l,
                                    t - TEXT_SPACE + (b - t) / 2, mPaintT1);
                            CalendarView.drawTextCenterY(canvas, new Lunar(mCalendar.getTime()).toString(), (r -
                                    l) / 2
                                    + l, t + TEXT_SPACE + (b - t) / 2, mPaintT2);
                            // -1 (no schedule) hatches the cell in the day-number colour. 1
                            // (schedule state 3) adds the 满 mark near the top-right corner. 0 adds
                            // nothing.
                            switch (style) {
                                case -1:
                                    drawSlash(canvas, mPaintT1, l, t, r, b);
                                    break;
                                case 1:
                                    CalendarView.drawTextCenterY(canvas, "满", r - mPaintT2.getTextSize(), t + mPaintT2
                                            .getTextSize(), mPaintT2);
                                    break;
                            }
                        }
                        // Leaves mPaintBG as a grey stroke after every cell. The next cell's
                        // style() call sets it again before its fill.
                        mPaintBG.setStyle(Paint.Style.STROKE);
                        mPaintBG.setColor(0xffe0e0e0);
                        canvas.drawRect(l, t, r, b, mPaintBG);
                    }

                    @Override
                    public void init() {
                        // Requests schedules from three months before now to 24 months after (-3
                        // then +27 months), which spans the selectable range up to the two-year
                        // limit.
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.MONTH, -3);
                        long min = calendar.getTime().getTime();
                        calendar.add(Calendar.MONTH, 27);
                        long max = calendar.getTime().getTime();
                        API.ask(Schedule.class)
                                .list(min, max)
                                .enqueue(new API.CallBack<List<Schedule.ScheduleBean>>() {

                                    @Override
                                    public boolean isOverdue() {
                                        // Links this request to the activity: it reports overdue
                                        // once the activity is destroyed.
                                        return isDestroyed();
                                    }

                                    @Override
                                    public void onSuccess(boolean immediately, List<Schedule.ScheduleBean> beans) throws Exception {
                                        // Indexes each schedule by its date key on a computation
                                        // thread, then signals the dialog on the main thread.
                                        // onNext is empty because the map step already stores each
                                        // schedule.
                                        Observable
                                                .fromIterable(beans)
                                                .map(new Function<Schedule.ScheduleBean, Schedule.ScheduleBean>() {
                                                    @Override
                                                    public Schedule.ScheduleBean apply(@NonNull Schedule.ScheduleBean schedule) throws Exception {
                                                        // Example: a schedule on 15 March 2024 is stored
                                                        // under 2024*10000 + 2*100 + 15 = 20240215, because
                                                        // Calendar months start at zero.
                                                        Date date = CalendarUtil.parse(schedule.schedule_date);
                                                        mCalendar.setTime(date);
                                                        int year = mCalendar.get(Calendar.YEAR);
                                                        int month = mCalendar.get(Calendar.MONTH);
                                                        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                                                        mSchedules.put(year * 10000 + month * 100 + day, schedule);
                                                        return schedule;
                                                    }
                                                })
                                                .subscribeOn(Schedulers.computation())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<Schedule.ScheduleBean>() {
                                                    @Override
                                                    public void onSubscribe(@NonNull Disposable d) {

                                                    }

                                                    @Override
                                                    public void onNext(@NonNull Schedule.ScheduleBean schedule) {

                                                    }

                                                    @Override
                                                    public void onError(@NonNull Throwable e) {
                                                        // initCommit is called whether the indexing
                                                        // completes or stops part-way. After an error, only
                                                        // the schedules indexed before it are in mSchedules.
                                                        initCommit();
                                                    }

                                                    @Override
                                                    public void onComplete() {
                                                        initCommit();
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        // A failed request still commits with mSchedules empty.
                                        // Every day then draws hatched, and click refuses every
                                        // day as having no schedule.
                                        AlertUtil.neutral(EditOrderActivity.this, "载入档期失败，请注意当天档期是否已满");
                                        initCommit();
                                    }
                                });
                    }

                    // Sets mPaintBG, mPaintT1 and mPaintT2 for one cell and returns which overlay
                    // draw() adds: -1 for a day with no schedule, 1 for schedule_state 3, 0
                    // otherwise. Past days (key below mToday) get a faded look. States 1, 2 and 3
                    // get a filled background with white text, and 2 and 3 share one colour. The
                    // selected day then overrides the paints but keeps the returned style, so a
                    // selected state-3 day still shows its mark.
                    private int style(boolean selected, int year, int month, int day) {
                        int style;
                        Schedule.ScheduleBean schedule = mSchedules.get(year * 10000 + month * 100 + day);
                        if (schedule == null) {
                            // Comparing keys orders dates correctly because month (0 to 11) and
                            // day (1 to 31) each fit in two decimal digits.
                            if (year * 10000 + month * 100 + day < mToday) {
                                mPaintBG.setStyle(Paint.Style.FILL);
                                mPaintBG.setColor(0xfff7f7f7);
                                mPaintT1.setColor(0x40778088);
                                mPaintT2.setColor(0x40778088);
                            } else {
                                mPaintBG.setStyle(Paint.Style.STROKE);
                                mPaintBG.setColor(0);
                                mPaintT1.setColor(0xff778088);
                                mPaintT2.setColor(0xff778088);
                            }
                            style = -1;
                        } else {
                            switch (schedule.schedule_state) {
                                case 1:
                                    mPaintBG.setStyle(Paint.Style.FILL);
                                    mPaintBG.setColor(0xfffcd150);
                                    mPaintT1.setColor(0xffffffff);
                                    mPaintT2.setColor(0xffffffff);
                                    style = 0;
                                    break;
                                case 2:
                                    mPaintBG.setStyle(Paint.Style.FILL);
                                    mPaintBG.setColor(0xffff6572);
                                    mPaintT1.setColor(0xffffffff);
                                    mPaintT2.setColor(0xffffffff);
                                    style = 0;
                                    break;
                                case 3:
                                    mPaintBG.setStyle(Paint.Style.FILL);
                                    mPaintBG.setColor(0xffff6572);
                                    mPaintT1.setColor(0xffffffff);
                                    mPaintT2.setColor(0xffffffff);
                                    style = 1;
                                    break;
                                // Any other state is drawn like a day without a schedule but
                                // returns 0. It gets no hatching, and click accepts it because a
                                // schedule exists.
                                default:
                                    if (year * 10000 + month * 100 + day < mToday) {
                                        mPaintBG.setStyle(Paint.Style.FILL);
                                        mPaintBG.setColor(0xfff7f7f7);
                                        mPaintT1.setColor(0x40778088);
                                        mPaintT2.setColor(0x40778088);
                                    } else {
                                        mPaintBG.setStyle(Paint.Style.STROKE);
                                        mPaintBG.setColor(0);
                                        mPaintT1.setColor(0xff778088);
                                        mPaintT2.setColor(0xff778088);
                                    }
                                    style = 0;
                                    break;
                            }
                        }
                        if (selected) {
                            mPaintBG.setStyle(Paint.Style.FILL);
                            mPaintBG.setColor(0xff778088);
                            mPaintT1.setColor(0xffffffff);
                            mPaintT2.setColor(0xffffffff);
                        }
                        return style;
                    }

                    // Acts only on a tap strictly inside this cell. It refuses past days, days
                    // after the two-year limit and days without a schedule, each with an alert,
                    // and otherwise records the day as the pending choice.
                    @Override
                    public void click(float x, float y, int year, int month, int day,
                                      float left, float top, float right, float bottom) {
                        if (day != 0) {
                            if (x > left && x < right && y > top && y < bottom) {
                                int d = year * 10000 + month * 100 + day;
                                if (d < mToday) {
                                    AlertUtil.neutral(EditOrderActivity.this, "不能选择过往日期哦");
                                } else {
                                    // Key of the last allowed day. Example: today 15 March 2024
                                    // gives a limit of 14 March 2026, key 20260214, so 15 March
                                    // 2026 (20260215) is refused.
                                    int out = mAfterTodayOneYear.get(Calendar.YEAR) * 10000 + mAfterTodayOneYear.get
                                            (Calendar.MONTH) * 100 + mAfterTodayOneYear.get(Calendar.DAY_OF_MONTH);
                                    if (d > out) {
                                        AlertUtil.neutral(EditOrderActivity.this, "日期超出2年范围");
                                    } else if (mSchedules.get(d) == null) {
                                        AlertUtil.neutral(EditOrderActivity.this, "当日未开放档期");
                                    } else {
                                        mClickYear = year;
                                        mClickMonth = month;
                                        mClickDay = day;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onCommit() {
                        // Changes only year, month and day, keeping the hour and minute already
                        // picked.
                        EditOrderActivity.this.mSelectedDate.set(mClickYear, mClickMonth, mClickDay);
                        loadInfo();
                    }
                });
                break;
            case R.id.group_time:
                // Created on first use and reused afterwards; its listener is set again on each
                // open.
                if (mTimePicker == null) {
                    mTimePicker = new TimePicker(this, 0);
                }
                // 00:00 means no time has been set (loadInfo shows 待定), so the wheel starts at
                // 12:00 instead.
                if (mSelectedDate.get(Calendar.HOUR_OF_DAY) == 0 && mSelectedDate.get(Calendar.MINUTE) == 0) {
                    mTimePicker.setSelectedItem(12, 0);
                } else {
                    mTimePicker.setSelectedItem(mSelectedDate.get(Calendar.HOUR_OF_DAY), mSelectedDate.get(Calendar
                            .MINUTE));
                }
                mTimePicker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                    @Override
                    public void onTimePicked(String hour, String minute) {
                        try {
                            // Seconds are left unchanged. Picking 00:00 on a date whose seconds
                            // are zero makes loadInfo show 待定 again.
                            mSelectedDate.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour));
                            mSelectedDate.set(Calendar.MINUTE, Integer.valueOf(minute));
                            loadInfo();
                        } catch (NumberFormatException e) {
                            DebugUtil.log(e);
                        }
                    }
                });
                mTimePicker.show();
                break;
            case R.id.group_location: {
                // Starts from the address shown on screen. The edited text goes into infoObj and
                // the label, and requestSave later reads it back from the label.
                CommonEditFragment fragment = CommonEditFragment.newInstance("编辑拍摄地址",
                        tvLocation.getText().toString());
                fragment.setOnFinishListener(new CommonEditFragment.OnFinishListener() {
                    @Override
                    public boolean onFinish(String text) {
                        try {
                            infoObj.putOpt("execute_address", text);
                            tvLocation.setText(text);
                        } catch (JSONException e) {
                            DebugUtil.log(e);
                        }
                        // Returns true for any input, unlike the price and deposit editors, which
                        // return false on empty input.
                        return true;
                    }
                });
                fragment.show(getSupportFragmentManager(), "EditAddress");
                break;
            }
            case R.id.group_series:
                // Does nothing until requestSeriesList has filled mSeries.
                if (mSeries.size() > 0) {
                    // The picker is built once from the packages present at first open; later
                    // changes to mSeries do not rebuild it. strings and ids are parallel arrays,
                    // so a picked index maps to its package id.
                    if (mSeriesPicker == null) {
                        final String[] strings = new String[mSeries.size()];
                        final int[] ids = new int[mSeries.size()];
                        int i = 0;
                        for (SeriesEntity se : mSeries.values()) {
                            strings[i] = se.name;
                            ids[i] = se.id;
                            i++;
                        }
                        mSeriesPicker = new OptionPicker(this, strings);
                        mSeriesPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int index, String option) {
                                try {
                                    SeriesEntity se = mSeries.get(ids[index]);
                                    if (se != null) {
                                        // Without a coupon the package price is stored as it is;
                                        // with one, the coupon amount is taken off first. Example:
                                        // a 1200 package with a 200 coupon stores 1000.
                                        if (infoObj.optJSONObject("tb_wx_customer_coupon_log") == null) {
                                            infoObj.putOpt("price", se.price);
                                        } else {
                                            int price = se.price - infoObj.optJSONObject("tb_wx_customer_coupon_log")
                                                    .optInt("amount");
                                            if (price >= 0) {
                                                infoObj.putOpt("price", price);
                                            } else {
                                                // A coupon larger than the package price cancels the
                                                // pick before anything in infoObj changes. Example:
                                                // a 300 package with a 500 coupon gives -200 and is
                                                // refused.
                                                ToastUtil.show("减免后价格已小于0元，请重新选择套系");
                                                return;
                                            }
                                        }
                                        // Picking a package replaces the deposit with that
                                        // package's own deposit.
                                        infoObj.putOpt("deposit", se.deposit);
                                    }
                                    infoObj.putOpt("series_id", ids[index]);
                                    infoObj.putOpt("series_name", strings[index]);
                                    loadInfo();
                                } catch (JSONException e) {
                                    DebugUtil.log(e);
                                }
                            }
                        });
                    }
                    // Pre-selects the current package by its name.
                    mSeriesPicker.setSelectedItem(infoObj.optString("series_name"));
                    mSeriesPicker.show();
                }
                break;
            case R.id.group_price: {
                // The field starts from the price row, which shows the amount before any coupon.
                CommonEditFragment fragment = CommonEditFragment.newInstance("编辑价格",
                        "", tvPrice.getText().toString());
                fragment.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);
                fragment.setOnFinishListener(new CommonEditFragment.OnFinishListener() {
                    @Override
                    public boolean onFinish(String text) {
                        // Empty input is refused with a toast and a false result.
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.show("请输入价格");
                            return false;
                        }
                        try {
                            if (infoObj.optJSONObject("tb_wx_customer_coupon_log") == null) {
                                // Every character other than digits and dots is removed before
                                // parsing, so "1,200" becomes 1200.
                                infoObj.putOpt("price", Integer.valueOf(text.replaceAll("[^0-9.]", "")));
                            } else {
                                // With a coupon, the typed amount is taken as the price before the
                                // coupon, and the coupon amount is subtracted before storing. This
                                // matches how loadInfo adds it back for display.
                                int price = Integer.valueOf(text.replaceAll("[^0-9.]", "")) - infoObj
                                        .optJSONObject("tb_wx_customer_coupon_log")
                                        .optInt("amount");
                                // A negative result only shows a toast. The stored price stays as
                                // it was, and loadInfo still refreshes the fields.
                                if (price < 0) {
                                    ToastUtil.show("减免后价格已小于0元，请重新输入价格");
                                } else {
                                    infoObj.putOpt("price", price);
                                }
                            }
                            loadInfo();
                        } catch (JSONException e) {
                            DebugUtil.log(e);
                        }
                        return true;
                    }
                });
                fragment.show(getSupportFragmentManager(), "EditPrice");
                break;
            }
            case R.id.group_deposit: {
                CommonEditFragment fragment = CommonEditFragment.newInstance("编辑定金",
                        "", tvDeposit.getText().toString());
                fragment.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);
                fragment.setOnFinishListener(new CommonEditFragment.OnFinishListener() {
                    @Override
                    public boolean onFinish(String text) {
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.show("请输入定金");
                            return false;
                        }
                        try {
                            // The deposit is stored as typed, after the same character removal,
                            // with no coupon adjustment.
                            infoObj.putOpt("deposit", Integer.valueOf(text.replaceAll("[^0-9.]", "")));
                            loadInfo();
                        } catch (JSONException e) {
                            DebugUtil.log(e);
                        }
                        return true;
                    }
                });
                fragment.show(getSupportFragmentManager(), "EditDeposit");
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_edit;
    }

    private void initData() {
        // Midnight today in GMT+8. The six-argument set leaves milliseconds untouched, so
        // MILLISECOND is cleared separately.
        mToday = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        mToday.set(mToday.get(Calendar.YEAR), mToday.get(Calendar.MONTH), mToday.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        mToday.set(Calendar.MILLISECOND, 0);
        mAfterTodayOneYear = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        mAfterTodayOneYear.setTime(mToday.getTime());
        // The end of the last allowed day, which is the day before the same date two years on.
        mAfterTodayOneYear.add(Calendar.YEAR, 2);
        // Example: from 29 February 2024, adding two years gives 28 February 2026 because Calendar
        // clamps the day, and the step back gives 27 February 2026.
        mAfterTodayOneYear.add(Calendar.DAY_OF_MONTH, -1);
        // Moved to 23:59:59.999 so any time on the last day passes the after() check in
        // checkParams.
        mAfterTodayOneYear.set(mAfterTodayOneYear.get(Calendar.YEAR), mAfterTodayOneYear.get(Calendar.MONTH), mAfterTodayOneYear.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        mAfterTodayOneYear.set(Calendar.MILLISECOND, 999);
        // The order's execute_time becomes the first selection. A time of exactly 00:00:00 shows
        // as 待定.
        Date date = CalendarUtil.fromStringToChinaDate(infoObj.optString("execute_time"));
        mSelectedDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        mSelectedDate.setTime(date);
    }

    @Override
    protected void initWidget() {
        // Registers the close button, the save button and each editable row with onClick; the IDs
        // here match the cases handled there.
        setOnClick(R.id.ib_close);
        setOnClick(R.id.tv_save);
        tvDate = (TextView) findById(R.id.tv_date);
        tvTime = (TextView) findById(R.id.tv_time);
        tvLocation = (TextView) findById(R.id.tv_location);
        tvSeries = (TextView) findById(R.id.tv_series);
        tvPrice = (TextView) findById(R.id.tv_price);
        tvDeposit = (TextView) findById(R.id.tv_deposit);
        tvCouponPrice = (TextView) findById(R.id.tv_coupon_price);
        tvFinalPrice = (TextView) findById(R.id.tv_final_price);
        rlFinalPrice = (RelativeLayout) findById(R.id.rl_final_price);
        setOnClick(R.id.group_date);
        setOnClick(R.id.group_time);
        setOnClick(R.id.group_location);
        setOnClick(R.id.group_series);
        setOnClick(R.id.group_price);
        setOnClick(R.id.group_deposit);
        ViewGroup groupSeriesInfo = (ViewGroup) findById(R.id.group_series_info);
        // Only ALL mode shows the package information group.
        if (mTye == Type.ALL) {
            groupSeriesInfo.setVisibility(View.VISIBLE);
        } else {
            groupSeriesInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Rewrites the labels from mSelectedDate and infoObj. The editors call it after changing
     * either one.
     */
    private void loadInfo() {
        String dateString = CalendarUtil.convertString(mSelectedDate
                .getTime(), "yyyy年MM月dd日 EEEE");
        tvDate.setText(dateString);
        // Exactly 00:00:00 is treated as an unset time.
        if (mSelectedDate.get(Calendar.HOUR_OF_DAY) == 0 && mSelectedDate.get(Calendar.MINUTE) == 0 && mSelectedDate
                .get(Calendar.SECOND) == 0) {
            tvTime.setText("待定");
        } else {
            tvTime.setText(CalendarUtil.convertTimeOfDay(mSelectedDate
                    .getTime()));
        }
        tvLocation.setText(infoObj.optString("execute_address"));
        if (mTye == Type.ALL) {
            tvSeries.setText(infoObj.optString("series_name"));
            // Amounts are whole numbers shown with a fixed .00 suffix; for example, 800 shows as
            // 800.00.
            tvDeposit.setText(String.format(Locale.getDefault(), "%d", infoObj.optInt("deposit")) + ".00");
            if (infoObj.optJSONObject("tb_wx_customer_coupon_log") == null) {
                tvCouponPrice.setVisibility(View.GONE);
                rlFinalPrice.setVisibility(View.GONE);
                tvPrice.setText(String.format(Locale.getDefault(), "%d", infoObj.optInt("price")) + ".00");
            } else {
                tvCouponPrice.setVisibility(View.VISIBLE);
                rlFinalPrice.setVisibility(View.VISIBLE);
                String string = "将使用优惠券减免¥" + String.format(Locale.getDefault(), "%.2f", infoObj
                        .optJSONObject
                                ("tb_wx_customer_coupon_log").optDouble("amount"));
                int s = string.indexOf("¥");
                SpannableStringBuilder builder = new SpannableStringBuilder(string);
                // Colours the text from the ¥ sign to the end. EXCLUSIVE_INCLUSIVE also colours
                // any text later added at the end.
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), s, string
                        .length(), Spanned
                        .SPAN_EXCLUSIVE_INCLUSIVE);
                tvCouponPrice.setText(builder);
                // Adds the coupon back, so the price row shows the amount before the coupon and
                // the final row shows the stored, reduced amount. Example: stored 2500 with a 500
                // coupon shows 3000.00 and ¥2500.00.
                int price = infoObj.optInt("price") + infoObj.optJSONObject("tb_wx_customer_coupon_log").optInt("amount");
                tvPrice.setText(String.format(Locale.getDefault(), "%d", price) + ".00");
                tvFinalPrice.setText("¥" + infoObj.optInt("price") + ".00");
            }
        }
    }

    /**
     * Shows one toast for the first check that fails and returns true only when every check
     * passes. The date must lie between mToday and mAfterTodayOneYear, both ends included. In
     * ONLY_SHOOT mode the package, price and deposit are not checked.
     */
    private boolean checkParams() {
        if (TextUtils.isEmpty(tvDate.getText())) {
            ToastUtil.show("请选择日期");
        } else if (mSelectedDate.before(mToday) || mSelectedDate.after(mAfterTodayOneYear)) {
            ToastUtil.show("日期超出2年范围");
        } else if (mTye == Type.ALL) {
            if (TextUtils.isEmpty(tvSeries.getText())) {
                ToastUtil.show("请选择套系");
            } else if (TextUtils.isEmpty(tvPrice.getText())) {
                ToastUtil.show("请输入价格");
            } else if (TextUtils.isEmpty(tvDeposit.getText())) {
                ToastUtil.show("请输入定金");
            } else {
                int price = 0;
                try {
                    price = infoObj.optInt("price");
                } catch (NumberFormatException ignored) {

                }
                int deposit = 0;
                try {
                    deposit = infoObj.optInt("deposit");
                } catch (NumberFormatException ignored) {

                }
                // Compares the stored price, which is after any coupon, with the deposit; equal
                // values pass. Example: a 3000 package with a 600 coupon stores 2400, so a deposit
                // of 2500 is refused.
                if (price < deposit) {
                    ToastUtil.show("价格必须大于定金");
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }


    /**
     * Builds the request from infoObj and the current selection, and adds package id, price and
     * deposit only in ALL mode.
     */
    private void requestSave() {
        try {
            Map<String, Object> params = new HashMap<>();
            // Read with optDouble and then cut to an int, so a numeric id stored as a string or a
            // decimal still yields an integer.
            params.put("id", (int) infoObj.optDouble("id"));
            // Sent as epoch milliseconds of the selected date and time.
            params.put("execute_time", mSelectedDate.getTimeInMillis());
            params.put("execute_address", tvLocation.getText().toString());
            if (mTye == Type.ALL) {
                params.put("sid", (int) infoObj.optDouble("series_id"));
                if (infoObj.optJSONObject("tb_wx_customer_coupon_log") == null) {
                    params.put("price", infoObj.optInt("price"));
                } else {
                    // The server receives the price before the coupon (stored price plus the
                    // coupon amount), the same figure shown in the price row.
                    params.put("price", infoObj.optInt("price") + infoObj.optJSONObject("tb_wx_customer_coupon_log")
                            .optInt("amount"));
                }
                params.put("deposit", infoObj.optInt("deposit"));
            }
            NetworkUtil.post("https://api.studio-app.example/api/p/order/modify/v3", new Gson().toJson
                    (params), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {
                    // A successful result is handled on the UI thread because it reads tvLocation
                    // and finishes the activity. A failed one shows the server message if there is
                    // one, otherwise datas when it is a string, otherwise falls back to
                    // onFailure(null).
                    if (result.isSuccess()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The device calendar event is updated only when both permissions
                                // are granted. Otherwise they are requested under code 19, and
                                // onRequestPermissionsResult completes the save steps.
                                if (PermissionUtil.check(EditOrderActivity.this, Manifest.permission.READ_CALENDAR)
                                        && PermissionUtil.check(EditOrderActivity.this, Manifest.permission
                                        .WRITE_CALENDAR)) {
                                    ScheduleCalendarUtil.updateEvent(EditOrderActivity.this, infoObj.optInt("id"),
                                            mSelectedDate, tvLocation
                                                    .getText().toString());
                                    ToastUtil.show("保存成功");
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                } else {
                                    String[] permissions = new String[2];
                                    permissions[0] = Manifest.permission.READ_CALENDAR;
                                    permissions[1] = Manifest.permission.WRITE_CALENDAR;
                                    PermissionUtil.request(EditOrderActivity.this, permissions, 19);
                                }
                            }
                        });
                    } else if (!TextUtils.isEmpty(result.message)) {
                        ToastUtil.show(result.message);
                    } else if (result.datas instanceof String) {
                        ToastUtil.show((String) result.datas);
                    } else {
                        onFailure(null);
                    }
                }

                @Override
                public void onError(String message) {
                    // A network error closes the screen without RESULT_OK, so the caller gets no
                    // success result.
                    super.onError(message);
                    ToastUtil.show("数据错误");
                    finish();
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request closes the screen in the same
            // way.
            ToastUtil.show("数据错误");
            finish();
            DebugUtil.log(e);
        }

    }

    private void requestSeriesList() {
        // Fetches the packages offered for orders and rebuilds mSeries from the datas array in the
        // result's string form.
        NetworkUtil.post("https://api.studio-app.example/api/p/series/getListForOrder", new
                NetworkCallBack<Result<Object>>() {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        if (result.isSuccess()) {
                            // Cleared before parsing; if parsing fails part-way, only the packages
                            // read before the error remain.
                            mSeries.clear();
                            try {
                                JSONObject jsonObject = new JSONObject(result.toString());
                                JSONArray ja = jsonObject.getJSONArray("datas");
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                    SeriesEntity se = new SeriesEntity();
                                    se.id = jo.optInt("id");
                                    se.name = jo.optString("name");
                                    se.price = jo.optInt("price");
                                    se.deposit = jo.optInt("deposit");
                                    // A repeated id replaces the earlier entry's value but keeps
                                    // that entry's position in the map.
                                    mSeries.put(jo.optInt("id"), se);
                                }
                            } catch (JSONException e) {
                                DebugUtil.log(e);
                            }
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 19 comes from requestSave's permission request. The order is already saved on
            // the server, so this branch runs the same steps as the granted path, and grantResults
            // is not consulted.
            case 19:
                ScheduleCalendarUtil.updateEvent(this, infoObj.optInt("id"),
                        mSelectedDate, tvLocation.getText().toString());
                ToastUtil.show("保存成功");
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * One package as read from the server: its id, display name, price and deposit.
     */
    private class SeriesEntity {

        public int id, price, deposit;
        public String name;

    }

}
