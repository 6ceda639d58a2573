/*
 * Shows a calendar dialog that shades each day according to the schedules fetched for a date
 * range, either the caller's own or those of the given user id. An anonymous data provider holds
 * the paints, today's key and a map of schedules keyed by a packed year-month-day integer. init
 * requests the schedules, fills that map on a background thread and then calls initCommit. draw
 * asks style about each cell, and style recolors the shared paints as a side effect, so it must
 * run before that cell's background and text are painted.
 */
package com.selmetia.selmetia.utils.dialog;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Schedule;
import com.selmetia.selmetia.api.Schedule.ScheduleBean;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.view.calendar.CalendarView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class ScheduleCalendarDialog {

    public static void show(Activity activity, Integer user_id) {
        CalendarDialog.show(activity, new CalendarDialog.DataProvider() {
            // Pixel gap between the diagonal hatch lines drawn by drawSlash, converted from 6 dp.
            private final int SLASH_SPACE = DisplayUtils.dp2px(6F);

            // One calendar is reused both for today's key and for parsing each schedule date in
            // init. It is mutated on each use rather than recreated.
            private Calendar mCalendar = Calendar.getInstance();
            private Paint mPaintBG = new Paint(Paint.ANTI_ALIAS_FLAG);
            private Paint mPaintT1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            private Paint mPaintT2 = new Paint(Paint.ANTI_ALIAS_FLAG);

            private int mToday;
            // Maps the packed date key to the schedule on that day. When two schedules fall on the
            // same day, the one put last replaces the earlier one.
            private SparseArray<ScheduleBean> mSchedules = new SparseArray<>();

            {
                // mToday uses the same packing as mSchedules and style: year*10000 + zero-based
                // month*100 + day. For example, year Y with month index 11 and day 31 gives
                // Y*10000 + 1131. Month and day both stay below 100, so comparing keys numerically
                // orders dates correctly.
                mPaintT1.setTextAlign(Paint.Align.CENTER);
                mPaintT1.setTextSize(DisplayUtils.sp2px(14F));
                mPaintT2.setTextAlign(Paint.Align.CENTER);
                mPaintT2.setTextSize(DisplayUtils.sp2px(7F));
                int y = mCalendar.get(Calendar.YEAR);
                int m = mCalendar.get(Calendar.MONTH);
                int d = mCalendar.get(Calendar.DAY_OF_MONTH);
                mToday = y * 10000 + m * 100 + d;
            }

            @Override
            public boolean commitBtn() {
                return false;
            }

            @Override
            public boolean cancelBtn() {
                return false;
            }

            // Requests schedules from three months before now to twenty-four months after now, as
            // epoch milliseconds. The add of 27 counts from the calendar that was already moved
            // back 3 months.
            @Override
            public void init() {

                Calendar calendar = Calendar.getInstance();

                calendar.add(Calendar.MONTH, -3);
                long s = calendar.getTime().getTime();

                calendar.add(Calendar.MONTH, 27);
                long e = calendar.getTime().getTime();

                Call<API.Response<List<ScheduleBean>>> call;
                // A null user id requests the list without a user argument; otherwise the id is
                // passed as a third parameter.
                if (user_id == null) {
                    call = API.ask(Schedule.class).list(s, e);
                } else {
                    call = API.ask(Schedule.class).list(s, e, user_id);
                }
                call.enqueue(new API.CallBack<List<ScheduleBean>>() {
                    // Ties the request's overdue check to whether the hosting activity has been
                    // destroyed.
                    @Override
                    public boolean isOverdue() {
                        return activity.isDestroyed();
                    }

                    // Each schedule's date is parsed and packed into mSchedules inside map, on the
                    // computation scheduler. The observer ignores individual items and calls
                    // initCommit on the main thread once the stream ends, whether it completes or
                    // errors. A date that fails to parse therefore ends the stream and leaves
                    // later entries unrecorded, but the calendar still initializes.
                    @Override
                    public void onSuccess(boolean cache, List<ScheduleBean> data) throws Exception {
                        Observable.fromIterable(data)
                                .map(new Function<ScheduleBean, ScheduleBean>() {
                                    @Override
                                    public ScheduleBean apply(@NonNull ScheduleBean bean) throws Exception {
                                        Date date = CalendarUtil.parse(bean.schedule_date);
                                        mCalendar.setTime(date);
                                        int y = mCalendar.get(Calendar.YEAR);
                                        int m = mCalendar.get(Calendar.MONTH);
                                        int d = mCalendar.get(Calendar.DAY_OF_MONTH);
                                        mSchedules.put(y * 10000 + m * 100 + d, bean);

                                        return bean;
                                    }
                                })
                                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<ScheduleBean>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable disposable) {

                                    }

                                    @Override
                                    public void onNext(@NonNull ScheduleBean scheduleBean) {

                                    }

                                    @Override
                                    public void onError(@NonNull Throwable throwable) {
                                        initCommit();
                                    }

                                    @Override
                                    public void onComplete() {
                                        initCommit();
                                    }
                                });
                    }

                    // When the request fails, the message is shown and initCommit still runs.
                    // mSchedules stays empty, so every day draws as having no schedule.
                    @Override
                    public void onFailure(String message) {
                        AlertUtil.neutral(activity, message);
                        initCommit();
                    }
                });
            }

            // Hatches the cell with diagonal lines SLASH_SPACE apart. start walks down the left
            // edge and end walks along the top edge, and each pass draws one line from left edge
            // to top edge and one from bottom edge to right edge. For an 18-pixel square with
            // 6-pixel spacing, passes run at 6 and 12 and stop at 18, once both counters reach
            // their far edges.
            void drawSlash(Canvas canvas, Paint paint, float left, float top, float right, float bottom) {
                float start = top + SLASH_SPACE;
                float end = left + SLASH_SPACE;

                while (true) {
                    if (start >= bottom && end >= right) {
                        break;
                    }
                    canvas.drawLine(end, bottom, right, start, paint);
                    canvas.drawLine(left, start, end, top, paint);
                    start += SLASH_SPACE;
                    end += SLASH_SPACE;
                }
            }

            // A day of 0 marks a cell with no date, which gets only the border. Dated cells get a
            // background, the centered day number and the mark chosen by style, which must run
            // first because it sets all three paints.
            @Override
            public void draw(Canvas canvas, int y, int m, int d, float left, float top, float right, float bottom) {
                int style = 0;

                if (d != 0) {
                    style = style(y, m, d);

                    // 绘制背景
                    canvas.drawRect(left + 1, top + 1, right - 1, bottom - 1, mPaintBG);

                    // 绘制文字
                    CalendarView.drawTextCenterY(canvas, String.valueOf(d), (right - left) / 2 + left, (bottom - top) / 2 + top, mPaintT1);

                    // Style -1 (no schedule) hatches the cell, and 1 puts the 满 mark near the
                    // top-right corner, one text size in from the right and down from the top.
                    // Style 0 adds nothing.
                    switch (style) {
                        case -1:
                            // 绘制“/”
                            drawSlash(canvas, mPaintT1, left, top, right, bottom);
                            break;
                        case 1:
                            // 绘制“满”
                            CalendarView.drawTextCenterY(canvas, "满", right - mPaintT2.getTextSize(), mPaintT2.getTextSize() + top, mPaintT2);
                            break;
                        case 0:
                        default:
                            break;
                    }
                }

                // The border is drawn last, with a stroke paint, over every cell. This overwrites
                // mPaintBG's style and color, which is why style resets both for each dated cell.
                mPaintBG.setStyle(Paint.Style.STROKE);
                mPaintBG.setColor(0xFFE0E0E0);
                canvas.drawRect(left, top, right, bottom, mPaintBG);
            }

            @Override
            public void click(float moveX, float moveY, int y, int m, int d, float left, float top, float right, float bottom) {

            }

            @Override
            public void onCommit() {

            }

            // Returns -1 when the day has no schedule, 1 for schedule_state 3 and 0 otherwise,
            // setting the three paints for that case. Days before mToday that have no schedule or
            // an unhandled state get the past-day palette. Today and later days get a stroke
            // background instead.
            private int style(int y, int m, int d) {
                ScheduleBean bean = mSchedules.get(y * 10000 + m * 100 + d);

                int style;

                if (bean == null) {
                    style = -1;


                    if (y * 10000 + m * 100 + d < mToday) {
                        mPaintBG.setStyle(Paint.Style.FILL);
                        mPaintBG.setColor(0xFFF7F7F7);

                        mPaintT1.setColor(0x40778088);
                        mPaintT2.setColor(0x40778088);
                    } else {
                        mPaintBG.setStyle(Paint.Style.STROKE);
                        mPaintBG.setColor(0x00000000);

                        mPaintT1.setColor(0xFF778088);
                        mPaintT2.setColor(0xFF778088);
                    }
                } else {
                    // States 1, 2 and 3 all use a filled background with one shared text color.
                    // States 2 and 3 also share a fill color and differ only in the returned
                    // style, so only state 3 gets the 满 mark.
                    switch (bean.schedule_state) {
                        case 1:
                            style = 0;
                            mPaintBG.setStyle(Paint.Style.FILL);
                            mPaintBG.setColor(0xFFFCD150);

                            mPaintT1.setColor(0xFFFFFFFF);
                            mPaintT2.setColor(0xFFFFFFFF);
                            break;
                        case 2:
                            style = 0;
                            mPaintBG.setStyle(Paint.Style.FILL);
                            mPaintBG.setColor(0xFFFF6572);

                            mPaintT1.setColor(0xFFFFFFFF);
                            mPaintT2.setColor(0xFFFFFFFF);
                            break;
                        case 3:
                            style = 1;
                            mPaintBG.setStyle(Paint.Style.FILL);
                            mPaintBG.setColor(0xFFFF6572);

                            mPaintT1.setColor(0xFFFFFFFF);
                            mPaintT2.setColor(0xFFFFFFFF);
                            break;
                        default:
                            style = 0;
                            if (y * 10000 + m * 100 + d < mToday) {
                                mPaintBG.setStyle(Paint.Style.FILL);
                                mPaintBG.setColor(0xFFF7F7F7);

                                mPaintT1.setColor(0x40778088);
                                mPaintT2.setColor(0x40778088);
                            } else {
                                mPaintBG.setStyle(Paint.Style.STROKE);
                                mPaintBG.setColor(0x00000000);

                                mPaintT1.setColor(0xFF778088);
                                mPaintT2.setColor(0xFF778088);
                            }
                            break;
                    }
                }

                return style;
            }
        });
    }
}
