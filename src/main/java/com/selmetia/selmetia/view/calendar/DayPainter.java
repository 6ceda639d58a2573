/*
 * Draws and hit-tests a single day cell of a month grid, where day 0 marks a padding cell outside
 * the month. The default painter records the last tapped year, month and day in click. On later
 * draw calls it fills that cell gray with a white number, and every other cell gets a light
 * border.
 */
package com.selmetia.selmetia.view.calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.selmetia.selmetia.utils.DisplayUtils;

public interface DayPainter {

    void draw(Canvas canvas, int year, int month, int day, float left, float top, float right, float bottom);

    void click(float x, float y, int year, int month, int day, float left, float top, float right, float bottom);

    class Default implements DayPainter {

        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * These start at zero, and a zero day never highlights, so nothing is selected until a tap
         * lands inside a cell.
         */
        private int mClickYear;
        private int mClickMonth;
        private int mClickDay;

        public Default() {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(DisplayUtils.sp2px(14));
        }

        @Override
        public void draw(Canvas canvas, int year, int month, int day,
                         float left, float top, float right, float bottom) {
            // The day check keeps a tapped padding cell from being highlighted.
            if (day != 0 && mClickYear == year && mClickMonth == month && mClickDay == day) {
                mPaint.setColor(Color.GRAY);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(left, top, right, bottom, mPaint);
                // Switches the shared paint back to stroke before the number is drawn with it.
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(Color.WHITE);
            } else {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(CalendarView.BODER_COLOR);
                canvas.drawRect(left, top, right, bottom, mPaint);
            }

            if (day != 0) {
                CalendarView.drawTextCenterY(canvas, String.valueOf(day),
                        (right - left) / 2 + left, (bottom - top) / 2 + top, mPaint);
            }
        }

        @Override
        public void click(float x, float y, int year, int month, int day,
                          float left, float top, float right, float bottom) {
            // Strict bounds ignore taps exactly on a cell edge; a tap inside this cell replaces
            // the previous selection, and a tap elsewhere leaves it unchanged.
            if (x > left && x < right && y > top && y < bottom) {
                mClickYear = year;
                mClickMonth = month;
                mClickDay = day;
            }
        }

    }

}
