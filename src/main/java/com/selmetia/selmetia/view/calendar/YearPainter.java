/*
 * Stacks one year as a weekday header band two title heights tall, followed by its 12 months, and
 * passes each month to a MonthPainter. height must be called for a year before draw or click,
 * because it caches the cell width and the 12 month heights that those methods use to place
 * months; CalendarView's loop keeps that order. While the year's top is scrolled above the view,
 * draw pins the weekday header to the view's top edge until the year's bottom pushes it off.
 * getOffMin and getOffMax add year and month heights from 2016 onward to turn a date into a
 * content position.
 */
package com.selmetia.selmetia.view.calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.selmetia.selmetia.utils.DisplayUtils;

import java.util.Calendar;
import java.util.Date;

public interface YearPainter {

    float height(float width, int year);

    void draw(Canvas canvas, float width, float height, int year,
              float left, float top, float right, float bottom);

    void click(float x, float y, float width, float height, int year,
               float left, float top, float right, float bottom);

    MonthPainter getMonthPainter();

    void setMonthPainter(MonthPainter monthPainter);

    float getOffMin(float width, Date min);

    float getOffCurrent(float width, Date current);

    float getOffMax(float width, Date max);

    class Default implements YearPainter {
        private MonthPainter mMonthPainter = new MonthPainter.Default();

        private float mGridWidth;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float mTitleHeight;
        /**
         * Heights of the 12 months of the year last passed to height(); draw and click place
         * months with these.
         */
        private final float[] mMonthHeight = new float[12];

        public Default() {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(DisplayUtils.sp2px(14));

            mTitleHeight = DisplayUtils.dp2px(18);
        }

        @Override
        public float height(float width, int year) {
            mGridWidth = width / 7f;

            float height = mTitleHeight + mTitleHeight;
            for (int i = 0; i < 12; i++) {
                height += (mMonthHeight[i] = mMonthPainter.height(width, year, i));
            }
            return height;
        }

        private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

        @Override
        public void draw(Canvas canvas, float width, float height, int year,
                         float left, float top, float right, float bottom) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            // Clears the year's whole band to white before the months are drawn over it.
            canvas.drawRect(left, top, right, bottom, mPaint);

            float mDrawTop = top + mTitleHeight + mTitleHeight;
            for (int i = 0; i < 12; i++) {
                if (CalendarView.inScreen(mDrawTop, height, mDrawTop + mMonthHeight[i])) {
                    mMonthPainter.draw(canvas, width, height, year, i, left, mDrawTop, right, mDrawTop + mMonthHeight[i]);
                }
                mDrawTop += mMonthHeight[i];
            }

            mDrawTop = top;

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);

            // Sticky header: when the year's top is above the view, the header moves to the year's
            // bottom minus its height, or to 0 if that is still positive; e.g. with a 36 px
            // header, bottom 20 gives -16 so the next year pushes it up, while bottom 500 gives 0.
            if (mDrawTop < 0 && ((mDrawTop = bottom - mTitleHeight - mTitleHeight) > 0)) {
                mDrawTop = 0;
            }

            // Drawn after the months so it covers the month rows scrolled beneath it.
            canvas.drawRect(left, mDrawTop, right, mDrawTop + mTitleHeight + mTitleHeight, mPaint);

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            for (int i = 0; i < 7; i++) {
                // Centres each label in column i at the vertical middle of the header band.
                CalendarView.drawTextCenterY(canvas, WEEKS[i], (0.5f + i) * mGridWidth + left,
                        mTitleHeight + mDrawTop, mPaint);
            }
            mPaint.setColor(CalendarView.BODER_COLOR);
            canvas.drawRect(left, mDrawTop, right, mDrawTop + mTitleHeight + mTitleHeight, mPaint);
        }

        @Override
        public void click(float x, float y, float width, float height, int year,
                          float left, float top, float right, float bottom) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);

            float mDrawTop = top + mTitleHeight + mTitleHeight;
            for (int i = 0; i < 12; i++) {
                if (CalendarView.inScreen(mDrawTop, height, mDrawTop + mMonthHeight[i])) {
                    mMonthPainter.click(x, y, width, height, year, i, left, mDrawTop, right, mDrawTop + mMonthHeight[i]);
                }
                mDrawTop += mMonthHeight[i];
            }
        }

        @Override
        public float getOffMin(float width, Date min) {
            Calendar temp = Calendar.getInstance();
            temp.setTime(min);
            int year = temp.get(Calendar.YEAR);

            // Each earlier year adds its header plus all months, and min's year adds its header
            // plus the months before min. Starting at minus one header means that, once negated,
            // the offset puts min's month top just below the pinned header rather than under it.
            float off = -mTitleHeight - mTitleHeight;
            for (int i = CalendarView.MIN_YEAR; i <= year; i++) {
                off += mTitleHeight + mTitleHeight + mMonthPainter.getOffMin(width, i, min);
            }
            return off;
        }

        @Override
        public float getOffCurrent(float width, Date current) {
            return getOffMin(width, current);
        }

        @Override
        public float getOffMax(float width, Date max) {
            Calendar temp = Calendar.getInstance();
            temp.setTime(max);
            int year = temp.get(Calendar.YEAR);

            // Starts at zero, so the sum ends at the bottom of max's month, which CalendarView
            // lines up with the view's bottom edge.
            float off = 0;
            for (int i = CalendarView.MIN_YEAR; i <= year; i++) {
                off += mTitleHeight + mTitleHeight + mMonthPainter.getOffMax(width, i, max);
            }
            return off;
        }

        @Override
        public MonthPainter getMonthPainter() {
            return mMonthPainter;
        }

        @Override
        public void setMonthPainter(MonthPainter monthPainter) {
            mMonthPainter = monthPainter;
        }
    }
}
