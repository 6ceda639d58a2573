/*
 * Date poster template whose layout binding and format depend on kind. Kind 0 binds tv_date_day
 * and writes the month as "M月" with a two-digit day. Any other kind binds tv_year and writes the
 * full English month name with a four-digit year. initWorkDate writes to mTvDateDay, so bindView
 * must have run first.
 */
package com.selmetia.selmetia.app.poster.work.template;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.poster.work.WorkPosterActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date poster template; {@code kind} 0 shows month and day, otherwise English month and year.
 */
public class WorkPosterTemplate3 extends WorkPosterTemplate {

    public TextView mTvDateDay;
    /**
     * Fixed at construction and read by both bindView and initWorkDate, so the view bound and the
     * format used always agree.
     */
    public final byte kind;

    public WorkPosterTemplate3(int width, int height, WorkPosterActivity activity, byte kind) {
        super(width, height, activity);
        this.kind = kind;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        switch (kind) {
            case 0:
                mTvDateDay = view.findViewById(R.id.tv_date_day);
                break;
            default:
                mTvDateDay = view.findViewById(R.id.tv_year);
                break;
        }
    }

    @Override
    public void initWorkDate(TextView textView, Date date) {
        switch (kind) {
            case 0:
                // Month 3 gives "3月", and day 5 gives "05" on the second view.
                textView.setText(DateFormat.format("M月", date));
                mTvDateDay.setText(DateFormat.format("dd", date));
                break;
            default:
                // Locale.ENGLISH keeps the month name in English whatever the device language.
                textView.setText(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(date));
                mTvDateDay.setText(DateFormat.format("yyyy", date));
                break;
        }
    }
}
