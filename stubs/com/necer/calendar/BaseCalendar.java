// Stand-in for NCalendar's pager of month pages (com.necer.calendar.BaseCalendar): pages through
// months, keeps the checked day and reports each change to its listener.
// Pages come from the project's com.necer.adapter.MonthPagerAdapter when the app has it (looked up
// by name, so this stand-in builds on its own), else from a plain adapter of drawn month views.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.necer.enumeration.CalendarBuild;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.helper.CalendarHelper;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;
import com.necer.view.CalendarView;
import com.necer.view.CalendarView2;

import org.joda.time.LocalDate;
import org.joda.time.Months;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCalendar extends ViewPager {
    /**
     * The bounds are fixed here, while NCalendar lets setDateInterval change them. Dates outside
     * them are never paged to or checked.
     */
    private static final LocalDate START = new LocalDate(1901, 1, 1);
    private static final LocalDate END = new LocalDate(2099, 12, 31);

    public DateChangeBehavior mDateChangeBehavior = DateChangeBehavior.INITIALIZE;

    private final List<LocalDate> mCheckedDates = new ArrayList<>();
    private final LocalDate mInitializeDate = new LocalDate();
    private final int mPageSize;
    private final int mPageCurrIndex;
    private CalendarAdapter mCalendarAdapter;
    private OnCalendarChangedListener mOnCalendarChangedListener;
    private boolean mPagesReady;
    private boolean mDefaultCheckedFirstDate;

    public BaseCalendar(Context context) {
        this(context, null);
    }

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPageSize = Months.monthsBetween(START.withDayOfMonth(1), END.withDayOfMonth(1)).getMonths() + 1;
        mPageCurrIndex = Months.monthsBetween(START.withDayOfMonth(1), mInitializeDate.withDayOfMonth(1)).getMonths();
        mCheckedDates.add(mInitializeDate);
        addOnPageChangeListener(new PageListener(this));
        // Like NCalendar, the first report is posted from the constructor, so a listener set in
        // the same pass still hears it, and a jump the owner posts afterwards lands after it.
        post(() -> dispatchChange(mInitializeDate, DateChangeBehavior.INITIALIZE));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mPagesReady) buildPages();
    }

    private void buildPages() {
        mPagesReady = true;
        setAdapter(createPagerAdapter());
        setCurrentItem(mPageCurrIndex, false);
    }

    private PagerAdapter createPagerAdapter() {
        try {
            Class<?> type = Class.forName("com.necer.adapter.MonthPagerAdapter");
            Object adapter = type.getDeclaredConstructor().newInstance();
            type.getField("mCalendar").set(adapter, this);
            type.getField("mContext").set(adapter, getContext());
            type.getField("mInitializeDate").set(adapter, mInitializeDate);
            type.getField("mPageCurrIndex").setInt(adapter, mPageCurrIndex);
            type.getField("mPageSize").setInt(adapter, mPageSize);
            return (PagerAdapter) adapter;
        } catch (ReflectiveOperationException | ClassCastException e) {
            return new DrawnPagerAdapter(this);
        }
    }

    public CalendarBuild getCalendarBuild() {
        return mCalendarAdapter != null ? CalendarBuild.ADAPTER : CalendarBuild.DRAW;
    }

    public CalendarAdapter getCalendarAdapter() {
        return mCalendarAdapter;
    }

    public void setCalendarAdapter(CalendarAdapter calendarAdapter) {
        mCalendarAdapter = calendarAdapter;
        if (mPagesReady) {
            int current = getCurrentItem();
            setAdapter(createPagerAdapter());
            setCurrentItem(current, false);
        }
    }

    /**
     * NCalendar's switch for checking a page's first day when paging. The pages here always check
     * the first day (today in today's month), which is what true asks; the flag is only kept.
     */
    public void setDefaultCheckedFirstDate(boolean defaultCheckedFirstDate) {
        mDefaultCheckedFirstDate = defaultCheckedFirstDate;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mOnCalendarChangedListener = listener;
    }

    public List<LocalDate> getTotalCheckedDateList() {
        return mCheckedDates;
    }

    public List<LocalDate> getAllSelectDateList() {
        return new ArrayList<>(mCheckedDates);
    }

    public boolean isAvailable(LocalDate localDate) {
        return !localDate.isBefore(START) && !localDate.isAfter(END);
    }

    // Redraws every page, e.g. after the adapter's data changed.
    public void notifyCalendar() {
        for (int i = 0; i < getChildCount(); i++) refreshPage(getChildAt(i));
    }

    private static void refreshPage(View page) {
        if (page instanceof CalendarView2) {
            BaseAdapter adapter = ((CalendarView2) page).gridViewAdapter;
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        page.invalidate();
    }

    public void jumpMonth(int year, int month) {
        jumpDate(new LocalDate(year, month, 1), false);
    }

    public void jumpDate(int year, int month, int day) {
        jumpDate(new LocalDate(year, month, day), true);
    }

    public void jumpDate(String date) {
        jumpDate(new LocalDate(date), true);
    }

    private void jumpDate(LocalDate date, boolean check) {
        if (!isAvailable(date)) return;
        int page = pageOf(date);
        if (check) {
            mCheckedDates.clear();
            mCheckedDates.add(date);
        }
        mDateChangeBehavior = DateChangeBehavior.API;
        if (page != getCurrentItem()) {
            setCurrentItem(page, Math.abs(page - getCurrentItem()) == 1);
        } else {
            notifyCalendar();
            dispatchChange(mCheckedDates.isEmpty() ? date : mCheckedDates.get(0), DateChangeBehavior.API);
        }
    }

    public void toToday() {
        LocalDate today = new LocalDate();
        jumpDate(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
    }

    public void toLastPager() {
        setCurrentItem(getCurrentItem() - 1, true);
    }

    public void toNextPager() {
        setCurrentItem(getCurrentItem() + 1, true);
    }

    // A day was tapped on a page.
    public void onClickDate(LocalDate date) {
        if (!isAvailable(date)) return;
        mCheckedDates.clear();
        mCheckedDates.add(date);
        int page = pageOf(date);
        if (page != getCurrentItem()) {
            mDateChangeBehavior = DateChangeBehavior.CLICK_PAGE;
            setCurrentItem(page, true);
        } else {
            notifyCalendar();
            dispatchChange(date, DateChangeBehavior.CLICK);
        }
    }

    private int pageOf(LocalDate date) {
        return Months.monthsBetween(START.withDayOfMonth(1), date.withDayOfMonth(1)).getMonths();
    }

    LocalDate pageMonth(int position) {
        return mInitializeDate.plusMonths(position - mPageCurrIndex);
    }

    void onPageChanged(int position) {
        LocalDate month = pageMonth(position);
        LocalDate checked = mCheckedDates.isEmpty() ? null : mCheckedDates.get(0);
        if (checked == null || checked.getYear() != month.getYear() || checked.getMonthOfYear() != month.getMonthOfYear()) {
            LocalDate today = new LocalDate();
            checked = today.getYear() == month.getYear() && today.getMonthOfYear() == month.getMonthOfYear()
                    ? today : month.withDayOfMonth(1);
            mCheckedDates.clear();
            mCheckedDates.add(checked);
        }
        notifyCalendar();
        DateChangeBehavior behavior = mDateChangeBehavior;
        mDateChangeBehavior = DateChangeBehavior.PAGE;
        dispatchChange(checked, behavior);
    }

    private void dispatchChange(LocalDate date, DateChangeBehavior behavior) {
        if (mOnCalendarChangedListener != null) {
            LocalDate month = getAdapter() != null ? pageMonth(getCurrentItem()) : date;
            mOnCalendarChangedListener.onCalendarChange(this, month.getYear(), month.getMonthOfYear(), date, behavior);
        }
    }

    static final class PageListener extends SimpleOnPageChangeListener {
        private final BaseCalendar calendar;

        PageListener(BaseCalendar calendar) {
            this.calendar = calendar;
        }

        @Override
        public void onPageSelected(int position) {
            calendar.onPageChanged(position);
        }
    }

    // Month pages drawn by CalendarView, used when the app has no page adapter of its own.
    static final class DrawnPagerAdapter extends PagerAdapter {
        private final BaseCalendar calendar;

        DrawnPagerAdapter(BaseCalendar calendar) {
            this.calendar = calendar;
        }

        @Override
        public int getCount() {
            return calendar.mPageSize;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            CalendarView view = new CalendarView(calendar.getContext());
            view.mCurrentDistance = -1;
            view.mCalendarHelper = new CalendarHelper(calendar, calendar.pageMonth(position));
            view.mDateList = view.mCalendarHelper.mDateList;
            view.setTag(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
