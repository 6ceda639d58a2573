package com.selmetia.selmetia.main.todo;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.Manage;
import com.selmetia.selmetia.api2.Selmetia;
import com.selmetia.selmetia.api2.bean.Order;
import com.selmetia.selmetia.base.PBLazyFragment;
import com.selmetia.selmetia.base.PBRefreshLazyFragment;
import com.selmetia.selmetia.constant.Constant;
import com.selmetia.selmetia.main.start.MainActivity;
import com.selmetia.selmetia.util.Badge;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.utils.Dates;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.GuidePreferences;
import com.selmetia.selmetia.utils.ViewPagerScroller;
import com.selmetia.selmetia.utils.animator.ObjectAnimatorCompat;
import com.selmetia.selmetia.utils.rxjava.filter.DepthEqualsFilter;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

import java.util.List;
import java.util.Locale;

@PBLazyFragment.Configuration(contentLayout = R.layout.main_todo)
public class TodoPagerFragment extends PBRefreshLazyFragment implements Indicator.OnIndicatorItemClickListener,
        ViewPager.OnPageChangeListener, IndicatorViewPager.OnIndicatorPageChangeListener {

    /**
     * Tab background colors indexed by tab position, so they need at least as many entries as
     * mFragments.
     */
    int[] INDICATOR_BG_COLOR = {0xFF2196F3, 0xFF4CAF50, 0xFFF44336, 0xFFFF9800};

    private View[] mIndicatorBg;
    private TextView[] mIndicatorTv;
    /**
     * Order is fixed: 0 task, 1 wait execute, 2 unfinish, 3 reserve; onSuccess and the badge code
     * depend on it.
     */
    private TodoFragment[] mFragments;
    /**
     * Per-tab read flag; false after a badge is shown on that tab, true again when the tab is
     * selected.
     */
    private boolean[] mRedotRead;
    private IndicatorViewPager mIvp;
    private ViewPagerScroller mScroller;
    @BindView(R.id.weather_icon)
    ImageView mWeatherIcon;
    @BindView(R.id.weather_temperature)
    TextView mWeatherTemperature;
    @BindView(R.id.weather_location)
    TextView mWeatherLocation;
    @BindView(R.id.indicator)
    FixedIndicatorView mIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * A weather response this filter rejects never reaches the views.
     */
    private DepthEqualsFilter<Selmetia.Weather> mWeatherFilter = new DepthEqualsFilter<>();
    private DepthEqualsFilter<Manage.Todo> mTaskFilter = new DepthEqualsFilter<Manage.Todo>() {{
        DebugUtil.log("TodoPagerFragment#instance initializer @ %s", "NEW@@@");
    }
        @Override
        public boolean test(@NonNull Manage.Todo data) throws Exception {
            DebugUtil.log("TodoPagerFragment#test @ %s", "NEW@@@" + data);
            DebugUtil.log("TodoPagerFragment#test @ %s", "NEW@@@" + this.data);
            boolean test = super.test(data);
            DebugUtil.log("TodoPagerFragment#test @ %s", "NEW@@@????????????????????????????????" + test);
            return test;
        }
    };

    public TodoPagerFragment() {
        DebugUtil.log("TodoPagerFragment#TodoPagerFragment @ %s", "NEW~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
    }

    @Override
    public void initPreview() {
        super.initPreview();
        DebugUtil.log("TodoPagerFragment#initPreview @ %s", "NEW~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
    }

    @Override
    protected void onShow() {
        super.onShow();
        DebugUtil.log("TodoPagerFragment#onShow @ %s", "NEW~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
    }

    @Override
    protected void onHide() {
        super.onHide();
        DebugUtil.log("TodoPagerFragment#onHide @ %s", "NEW~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
    }

    @Override
    public String toString() {
        return "任务板";
    }

    @Override
    protected void onPreShow() {
        mIndicatorBg = new View[4];
        mIndicatorTv = new TextView[4];
        mFragments = new TodoFragment[]{
                new TodoTaskFragment(),
                new TodoWorkWaitExecuteFragment(),
                new TodoWorkUnfinishFragment(),
                new TodoWorkReserveFragment()
        };
        // All flags start true, so no tab is unread until a badge is shown on it.
        mRedotRead = new boolean[]{true, true, true, true};

        loadContent();

        onRefresh();
    }

    @Override
    public void initContent(View view) {
        super.initContent(view);

        // With four pages, a limit of 3 keeps every page alive, so off-screen pages still get
        // updates and are not rebuilt on tab switches.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(TodoPagerFragment.this);

        // Lets onItemClick set the scroll duration for the pager's animated switch.
        mScroller = new ViewPagerScroller(mViewPager);

        // Clicks on the indicator go to onItemClick and page changes to onIndicatorPageChange.
        mIvp = new IndicatorViewPager(mIndicator, mViewPager);
        mIvp.setOnIndicatorItemClickListener(this);

        mIvp.setOnIndicatorPageChangeListener(this);

        mIvp.setAdapter(new IndicatorViewPager.IndicatorFragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                // Page count follows mFragments, but the view arrays and the color table are sized
                // separately, so all of them must grow together.
                return mFragments.length;
            }

            @Override
            public View getViewForTab(int position, View convertView, ViewGroup container) {
                // A fresh view is inflated on every call and convertView is ignored, so the arrays
                // always hold the newest tab views.
                convertView = mActivity.getLayoutInflater().inflate(R.layout.main_todo_indicator_tab, container, false);

                // Outer tabs get 1dp only on their inner side and middle tabs get 1dp on both
                // sides. Neighbors are therefore 2dp apart while the outer edges stay flush;
                // position 3 is assumed to be the last tab.
                switch (position) {
                    case 0:
                        convertView.setPadding(0, 0, DisplayUtils.dp2px(1), 0);
                        break;
                    case 3:
                        convertView.setPadding(DisplayUtils.dp2px(1), 0, 0, 0);
                        break;
                    default:
                        convertView.setPadding(DisplayUtils.dp2px(1), 0, DisplayUtils.dp2px(1), 0);
                        break;
                }

                mIndicatorBg[position] = convertView.findViewById(R.id.bg);
                mIndicatorBg[position].setBackgroundColor(INDICATOR_BG_COLOR[position]);
                mIndicatorTv[position] = (TextView) convertView.findViewById(R.id.tv);
                // Shows the index until onSuccess writes the count and title.
                mIndicatorTv[position].setText(String.valueOf(position));

                // The current tab starts in the selected look that onIndicatorPageChange animates
                // to: background scaled 100 times vertically and white text.
                if (position == mViewPager.getCurrentItem()) {
                    mIndicatorBg[position].setScaleY(100.0f);
                    mIndicatorTv[position].setTextColor(0xFFFFFFFF);
                }
                return convertView;
            }

            @Override
            public Fragment getFragmentForPage(int position) {
                return mFragments[position];
            }
        });
    }

    @Override
    protected void onLazyResume() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        requestWeather();

        requestTodo();
    }

    private void requestWeather() {
        // Results pass mWeatherFilter and switch to the main thread before touching views.
        API.ask(Selmetia.class).weather()
                .filter(mWeatherFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshFragmentObserver<Selmetia.Weather>() {
                    @Override
                    public void onSuccess(Selmetia.Weather weather) {
                        mWeatherTemperature.setText(weather.weather.temperature);

                        // Two lines: the city, then min/max temperature with ℃, today's date as
                        // MM.dd and the moon text after 农历.
                        mWeatherLocation.setText(String.format(Locale.CHINA, "%s\n%s/%s℃   %s   农历%s",
                                weather.city_name,
                                weather.weather.minTemperature,
                                weather.weather.maxTemperature,
                                CalendarUtil.convertString(System.currentTimeMillis(), "MM.dd"),
                                weather.moon));

                        // img indexes Constant.WEATHER_IMG; with a 10-entry table, 0 to 9 show an
                        // icon while -1 or 10 hide it.
                        if (weather.weather.img >= 0 && weather.weather.img < Constant.WEATHER_IMG.length) {
                            mWeatherIcon.setImageResource(Constant.WEATHER_IMG[weather.weather.img]);
                            mWeatherIcon.setVisibility(View.VISIBLE);
                        } else {
                            mWeatherIcon.setVisibility(View.GONE);
                        }
                    }

                    // A failure leaves the previous weather on screen.
                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    private void requestTodo() {
        DebugUtil.log(1, "TodoPagerFragment#requestTodo @ %s");
        DebugUtil.log(2, "TodoPagerFragment#requestTodo @ %s");
        DebugUtil.log(3, "TodoPagerFragment#requestTodo @ %s");
        DebugUtil.log(4, "TodoPagerFragment#requestTodo @ %s");
        DebugUtil.log(5, "TodoPagerFragment#requestTodo @ %s");
        DebugUtil.log("TodoPagerFragment#requestTodo @ %s", "NEW~~~~~~A");
        API.ask(Manage.class).todo()
                .filter(mTaskFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshFragmentObserver<Manage.Todo>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Manage.Todo todo) {
                        DebugUtil.log("TodoPagerFragment#onSuccess @ %s", "NEW~~~~~~B");
                        // Indices match the mFragments order, so each list reaches its own page
                        // and tab label.
                        update(mIndicatorTv[0], mFragments[0], todo.taskList);
                        update(mIndicatorTv[1], mFragments[1], todo.waitExecuteList);
                        update(mIndicatorTv[2], mFragments[2], todo.unfinishList);
                        update(mIndicatorTv[3], mFragments[3], todo.reserveList);

                        // Only tabs 1 and 3 get badges, checked after all four pages are updated.
                        showWaitExecuteRedot(todo.waitExecuteList);
                        showReserveRedot(todo.reserveList);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    private void showReserveRedot(List<Order> orders) {
                        // An empty list clears the badge but leaves mRedotRead as it was, so a tab
                        // stays unread until it is selected.
                        if (orders.isEmpty()) {
                            Badge.clear(mIndicatorTv[3]);
                        } else {
                            mRedotRead[3] = false;
                            Badge.with(mIndicatorTv[3]).margin(12, 18).show();
                        }
                    }

                    private void showWaitExecuteRedot(List<Order> orders) {
                        // The badge shows as soon as one order's execute_time passes Dates.compare
                        // with 5; an empty list clears it.
                        boolean show = false;
                        for (Order order : orders) {
                            if (Dates.compare(order.execute_time, 5)) {
                                show = true;
                                break;
                            }
                        }

                        if (show) {
                            mRedotRead[1] = false;
                            Badge.with(mIndicatorTv[1]).margin(12, 18).show();
                        } else {
                            Badge.clear(mIndicatorTv[1]);
                        }
                    }

                    // The label is the count, a newline, then the page title without the 任务板-
                    // prefix; three reserve orders give 3 over 预约.
                    private void update(TextView tv, TodoFragment fragment, List data) {
                        tv.setText(data.size() + "\n" + fragment.toString().replace("任务板-", ""));
                        fragment.update(data);
                    }
                });
    }

    @Override
    public boolean onItemClick(View clickItemView, int position) {
        // Also turns off immediate showing on every page until onPageScrollStateChanged sees the
        // pager go idle.
        mScroller.setDuration(mIvp.getCurrentItem(), position);
        for (PBLazyFragment fragment : mFragments) {
            fragment.setImmediatelyShow(false);
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // Idle re-enables pull-to-refresh and immediate page showing after a swipe or click
            // scroll.
            case ViewPager.SCROLL_STATE_IDLE: {
                refresh.setEnabled(true);
                for (PBLazyFragment fragment : mFragments) {
                    fragment.setImmediatelyShow(true);
                }
            }
            break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // Pull-to-refresh is off while pages are dragged, so a horizontal swipe cannot
                // start a refresh.
                refresh.setEnabled(false);
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting a tab marks it read, then checks whether all tabs are read.
        mRedotRead[position] = true;
        hideRedotIfAllRead();
    }

    private void hideRedotIfAllRead() {
        for (boolean read : mRedotRead) {
            if (!read) {
                return;
            }
        }

        GuidePreferences.setShow(getActivity(), "TODO", false, -1);
        ((MainActivity) getActivity()).getRedPoint();
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        // Returns preItem to scale 1 with white-to-black text and gives currentItem scale 100 with
        // black-to-white text, the look getViewForTab sets up.
        mIndicatorBg[preItem].animate()
                .scaleY(1.0f)
                .start();
        ObjectAnimatorCompat.ofArgb(mIndicatorTv[preItem], "textColor", 0xFFFFFFFF, 0xFF000000)
                .start();
        mIndicatorBg[currentItem].animate()
                .scaleY(100.0f)
                .start();
        ObjectAnimatorCompat.ofArgb(mIndicatorTv[currentItem], "textColor", 0xFF000000, 0xFFFFFFFF)
                .start();
    }
}
