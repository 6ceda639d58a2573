/*
 * Lays out one month as a grid of square cells, each one seventh of the width: a title row with
 * the month number, then one row per week. Column 0 is Sunday, as given by Calendar.DAY_OF_WEEK
 * minus one. Week count, weekday of the 1st and day count come from a packed table for 2016 to
 * 2024 and from java.util.Calendar for other years. draw and click share the same cell arithmetic
 * and pass each cell to a DayPainter; both read the cell size stored by the last height call, so
 * height must run first. The getOff methods sum month heights to turn a date into a pixel position
 * within a year.
 */
package com.selmetia.selmetia.view.calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.selmetia.selmetia.utils.DisplayUtils;

import java.util.Calendar;
import java.util.Date;

public interface MonthPainter {

    float height(float width, int year, int month);

    void draw(Canvas canvas, float width, float height, int year, int month,
              float left, float top, float right, float bottom);

    void click(float x, float y, float width, float height, int year, int month,
               float left, float top, float right, float bottom);

    DayPainter getDayPainter();

    void setDayPainter(DayPainter dayPainter);

    float getOffMin(float width, int year, Date min);

    float getOffCurrent(float width, int year, Date current);

    float getOffMax(float width, int year, Date max);

    class Default implements MonthPainter {

        private static final int DATA_MIN_YEAR = 2016;
        private static final int DATA_MAX_YEAR = 2025;

        // Per year and month: weeks * 1000 + weekday of the 1st * 100 + days in month
        private static final short[][] WEEKS = {
                {6531, 5129, 5231, 5530, 5031, 5330, 6531, 5131, 5430, 6631, 5230, 5431},
                {5031, 5328, 5331, 6630, 5131, 5430, 6631, 5231, 5530, 5031, 5330, 6531},
                {5131, 5428, 5431, 5030, 5231, 5530, 5031, 5331, 6630, 5131, 5430, 6631},
                {5231, 5528, 6531, 5130, 5331, 6630, 5131, 5431, 5030, 5231, 5530, 5031},
                {5331, 5629, 5031, 5330, 6531, 5130, 5331, 6631, 5230, 5431, 5030, 5231},
                {6531, 5128, 5131, 5430, 6631, 5230, 5431, 5031, 5330, 6531, 5130, 5331},
                {6631, 5228, 5231, 5530, 5031, 5330, 6531, 5131, 5430, 6631, 5230, 5431},
                {5031, 5328, 5331, 6630, 5131, 5430, 6631, 5231, 5530, 5031, 5330, 6531},
                {5131, 5429, 6531, 5130, 5331, 6630, 5131, 5431, 5030, 5231, 5530, 5031},
                {5331, 5628, 6631, 5230, 5431, 5030, 5231, 6531, 5130, 5331, 6630, 5131}
        };

        /**
         * Cell side length, set only by height(); draw and click read it without recomputing it.
         */
        private float mGridWidth;

        private DayPainter mDayPainter = new DayPainter.Default();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Default() {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(DisplayUtils.sp2px(14));
        }

        @Override
        public float height(float width, int year, int month) {
            mGridWidth = width / 7f;
            // One extra row holds the title; e.g. a five-week month at width 700 is 100 * 6 = 600
            // px tall.
            return mGridWidth * (weeks(year, month) + 1);
        }

        @Override
        public void draw(Canvas canvas, float width, float height, int year, int month,
                         float left, float top, float right, float bottom) {
            // The title row and the month outline are drawn only when the title band is on screen.
            if (CalendarView.inScreen(top, height, top + mGridWidth)) {
                mPaint.setColor(Color.BLACK);
                CalendarView.drawTextCenterY(canvas, (month + 1) + "月",
                        (right - left) / 2, mGridWidth / 2 + top, mPaint);
                mPaint.setColor(CalendarView.BODER_COLOR);
                canvas.drawRect(left, top, right, bottom, mPaint);
            }

            final int WEEKS = weeks(year, month) + 1;
            final int OFF = off(year, month);
            final int DAYS = days(year, month);

            // Row 0 is the title, so week rows run from index 1 up to the week count; rows outside
            // the view are skipped entirely.
            for (int i = 1; i < WEEKS; i++) {
                if (CalendarView.inScreen(top + mGridWidth * i, height, top + mGridWidth * (i + 1))) {
                    for (int j = 0; j < 7; j++) {
                        // Day number for row i and column j; e.g. with the 1st on column 3, row 1
                        // column 0 gives -2 (a padding cell, passed as 0) and column 3 gives 1.
                        int d = (i - 1) * 7 + j - OFF + 1;
                        if (d <= 0 | d > DAYS) d = 0;

                        mDayPainter.draw(canvas, year, month, d,
                                left + mGridWidth * j, top + mGridWidth * i,
                                left + mGridWidth * (j + 1), top + mGridWidth * (i + 1));
                    }
                }
            }
        }

        @Override
        public void click(float x, float y, float width, float height, int year, int month,
                          float left, float top, float right, float bottom) {
            final int WEEKS = weeks(year, month) + 1;
            final int OFF = off(year, month);
            final int DAYS = days(year, month);

            for (int i = 1; i < WEEKS; i++) {
                // Uses the same visibility test and cell arithmetic as draw, so a tap maps to the
                // cell drawn under it.
                if (CalendarView.inScreen(top + mGridWidth * i, height, top + mGridWidth * (i + 1))) {
                    for (int j = 0; j < 7; j++) {
                        int d = (i - 1) * 7 + j - OFF + 1;
                        if (d <= 0 | d > DAYS) d = 0;

                        mDayPainter.click(x, y, year, month, d,
                                left + mGridWidth * j, top + mGridWidth * i,
                                left + mGridWidth * (j + 1), top + mGridWidth * (i + 1));
                    }
                }
            }
        }

        @Override
        public DayPainter getDayPainter() {
            return mDayPainter;
        }

        @Override
        public void setDayPainter(DayPainter dayPainter) {
            mDayPainter = dayPainter;
        }

        /**
         * For year y, sums the heights of the months before min's month when y is min's year, or
         * of all 12 months otherwise, giving either the top of that month within the year or the
         * full year height.
         */
        @Override
        public float getOffMin(float width, int y, Date min) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(min);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);

            float height = 0;

            for (int i = 0; i < 12; i++) {
                if (y == year && i == month) {
                    break;
                }
                height += height(width, y, i);
            }
            return height;
        }

        @Override
        public float getOffCurrent(float width, int year, Date current) {
            // The current date is placed like the lower bound, at the top of its month.
            return getOffMin(width, year, current);
        }

        /**
         * Like getOffMin but also counts max's own month, so the result is the bottom of that
         * month within its year, or the full year height for other years.
         */
        @Override
        public float getOffMax(float width, int y, Date max) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(max);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);

            float height = 0;

            for (int i = 0; i < 12; i++) {
                if (y == year && i == month) {
                    height += height(width, y, i);
                    break;
                }
                height += height(width, y, i);
            }
            return height;
        }

        private static int off(int year, int month) {
            // Table rows are used for 2016 up to, but not including, DATA_MAX_YEAR; other years
            // fall back to Calendar.
            if (year >= DATA_MIN_YEAR && year < DATA_MAX_YEAR) {
                return (WEEKS[year - DATA_MIN_YEAR][month] / 100) % 10;
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, 1);
                // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives the column, 0 to
                // 6.
                return calendar.get(Calendar.DAY_OF_WEEK) - 1;
            }
        }

        private static int days(int year, int month) {
            if (year >= DATA_MIN_YEAR && year < DATA_MAX_YEAR) {
                return WEEKS[year - DATA_MIN_YEAR][month] % 100;
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, 1);
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
        }

        private static int weeks(int year, int month) {
            if (year >= DATA_MIN_YEAR && year < DATA_MAX_YEAR) {
                int r = WEEKS[year - DATA_MIN_YEAR][month];
                return r / 1000;
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, 1);

                int offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Rows needed for the leading padding plus the days; e.g. 31 days starting on
                // column 5 need ceil(36 / 7) = 6 rows.
                return (int) Math.ceil((days + offset) / 7f);
            }
        }
    }
}
