/*
 * Holds a start and an end Calendar for a list with separate month-header and day item types. The
 * constructor rejects an end date that falls before the start. getMonthCount gives the number of
 * month steps between the two dates.
 */
package com.selmetia.selmetia.ui.activity.schedule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selmetia.selmetia.common.BaseViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @文件说明 列表适配器
 */
public class CalendarAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    /**
     * View type ids for month headers and day cells.
     */
    private static final int TYPE_MONTH = 0, TYPE_DAY = 1;

    //日期S
    private Calendar startDate;
    //日期E
    private Calendar endDate;
    private Context mContext;
    private List<Date> mSelected = new ArrayList<Date>();


    public CalendarAdapter(Context mContext, Calendar mStartDate, Calendar mEndDate) {
        this.mContext = mContext;
        this.startDate = mStartDate;
        this.endDate = mEndDate;
        // Equal dates pass, since only a strictly earlier end throws.
        if (mEndDate.getTime().before(mStartDate.getTime())) {
            throw new RuntimeException("End date must after start date.");
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * 获得月数
     */
    private int getMonthCount() {
        // Counts month boundaries crossed, not the inclusive number of months. Month index 10 of
        // one year to month index 1 of the next gives 1 * 12 + (1 - 10) = 3, and the same month
        // gives 0.
        int mYearCount = endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
        return mYearCount * 12 + (endDate.get(Calendar.MONTH) - startDate.get(Calendar.MONTH));
    }

    /**
     * 日历项
     */
    private class DayHolder extends BaseViewHolder {

        public DayHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * 月份项的标头
     */
    private class MonthHolder extends BaseViewHolder {


        public MonthHolder(View itemView) {
            super(itemView);

        }
    }
}
