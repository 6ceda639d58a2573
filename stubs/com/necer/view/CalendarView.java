// Stand-in for NCalendar's drawn month page (com.necer.view.CalendarView): the days in a 7-column
// grid, other months' days greyed, today in the accent colour, the checked day ringed; a tap checks
// the day.
package com.necer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.necer.helper.CalendarHelper;

import org.joda.time.LocalDate;

import java.util.List;

public class CalendarView extends View {
    public int mCurrentDistance = -1;
    public CalendarHelper mCalendarHelper;
    public List<LocalDate> mDateList;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        super(context);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(15 * context.getResources().getDisplayMetrics().scaledDensity);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        mCirclePaint.setColor(0xFF13B5B1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub draws with fixed paints and colours and no page background, whereas
        // NCalendar's view draws the CalendarBackground and hands each day to the calendar's
        // painter.
        if (mCalendarHelper == null || mDateList == null) return;
        int lines = mCalendarHelper.mLineNum;
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) lines;
        LocalDate today = new LocalDate();
        List<LocalDate> checked = mCalendarHelper.mTotalCheckedListDate;
        for (int i = 0; i < mDateList.size(); i++) {
            LocalDate date = mDateList.get(i);
            float cx = (i % 7 + 0.5f) * cellW;
            float cy = (i / 7 + 0.5f) * cellH;
            if (!mCalendarHelper.isCurrentMonthOrWeek(date)) mTextPaint.setColor(Color.LTGRAY);
            else if (date.equals(today)) mTextPaint.setColor(0xFF13B5B1);
            else mTextPaint.setColor(Color.DKGRAY);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(String.valueOf(date.getDayOfMonth()), cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
            if (checked != null && checked.contains(date) && mCalendarHelper.isCurrentMonthOrWeek(date)) {
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, mCirclePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mCalendarHelper != null && mDateList != null) {
            int col = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / (float) mCalendarHelper.mLineNum));
            int index = row * 7 + col;
            if (index >= 0 && index < mDateList.size()) {
                mCalendarHelper.mCalendar.onClickDate(mDateList.get(index));
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
