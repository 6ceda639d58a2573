/*
 * Full-screen dialog for editing one calendar day. It reads the day and its order count from the
 * arguments, then shows the date, weekday, lunar date and a status line. A seek bar, tied to an
 * open/closed switch, sets the day's order capacity, and each change writes straight into the day
 * object. The OK button posts that object through EventManager with code 4000, then dismisses.
 * Build instances with newInstance so that initWidget finds the arguments.
 */
package com.selmetia.selmetia.ui.activity.schedule;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.FullScreenDialogFragment;
import com.selmetia.selmetia.event.EventManager;
import com.squareup.timessquare.MonthCellDescriptor;
import com.squareup.timessquare.SimpleLunarCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @文件说明 日历编辑
 */
public class ScheduleEditFragment extends FullScreenDialogFragment implements SeekBar.OnSeekBarChangeListener {
    private MonthCellDescriptor schedule;//日历数据
    /**
     * Capacity saved when the switch is turned off and restored when it is turned on again; it
     * starts at 0.
     */
    private int progressTemp;//关闭时，进度
    private int orderCount;//订单数

    public static ScheduleEditFragment newInstance(MonthCellDescriptor schedule, int orderCount) {
        ScheduleEditFragment fragment = new ScheduleEditFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("schedule", schedule);
        bundle.putInt("orderCount", orderCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextView tvDate;
    private TextView tvWeek;
    private TextView tvLunarDate;
    private TextView tvState;
    private Switch swOpenSchedule;
    private TextView tvOrderUnit;
    private TextView tvOrderSaturationCapacity;//日容量
    private SeekBar sbOrderSaturationCapacity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule_edit;
    }

    @Override
    protected void initWidget() {
        //参数
        if (getArguments() != null) {
            schedule = (MonthCellDescriptor) getArguments().getSerializable("schedule");
            orderCount = getArguments().getInt("orderCount");
        } else {
            // With no arguments, schedule stays null, so initData and onProgressChanged skip their
            // work and the widgets keep their layout defaults.
            schedule = null;
            orderCount = 0;
        }
        tvDate = (TextView) findById(R.id.tv_date);
        tvWeek = (TextView) findById(R.id.tv_week);
        tvLunarDate = (TextView) findById(R.id.tv_lunar_date);
        tvState = (TextView) findById(R.id.tv_state);
        swOpenSchedule = (Switch) findById(R.id.sw_open_schedule);//开关档期
        swOpenSchedule.setOnClickListener(this);
        tvOrderUnit = (TextView) findById(R.id.tv_order_unit);// 自定义接单量
        tvOrderSaturationCapacity = (TextView) findById(R.id.tv_order_saturation_capacity);/*下面设置进度的时候联动执行了，初始化了进度，在初始化文字*/
        sbOrderSaturationCapacity = (SeekBar) findById(R.id.sb_order_saturation_capacity);
        sbOrderSaturationCapacity.setOnSeekBarChangeListener(this);
        setOnClick(R.id.iv_close);
        setOnClick(R.id.tv_ok);
        // initData runs last because setting the bar's progress there calls onProgressChanged,
        // which needs every widget looked up above.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                Bundle data = new Bundle();
                data.putSerializable("SCHEDULE", schedule);
                EventManager.getInstance().post(4000, data);
                dismiss();
                break;
            case R.id.iv_close:// 关闭
                dismiss();
                break;
            case R.id.sw_open_schedule:
                if (swOpenSchedule.isChecked())
                    sbOrderSaturationCapacity.setProgress(progressTemp);
                else {
                    // Setting progress to 0 triggers onProgressChanged, which unchecks the switch
                    // and stores 0. If the day already has new or confirmed orders, the bar snaps
                    // back to the order count and the switch is checked again.
                    progressTemp = sbOrderSaturationCapacity.getProgress();
                    sbOrderSaturationCapacity.setProgress(0);
                }
                break;
        }
    }

    /**
     * 显示信息
     */
    private void initData() {
        if (schedule != null) {
            Date date = schedule.getDate();
            SimpleLunarCalendar mSimpleLunarCalendar = new SimpleLunarCalendar(schedule.getDate());
            tvDate.setText(new SimpleDateFormat("yyyy.MM.dd").format(date));
            tvWeek.setText(new SimpleDateFormat("EEEE").format(date));
            tvLunarDate.setText("农历：" + mSimpleLunarCalendar.getMonthString() + "月"
                    + mSimpleLunarCalendar.getDayString() + "日");
            if (schedule.isClosed())
                tvState.setText("今日休息");
            else if (orderCount > 0)
                tvState.setText("今日共有" + orderCount + "个拍摄订单");
            else
                tvState.setText("暂无日程安排");
            swOpenSchedule.setChecked(!schedule.isClosed());
            // A stored count above the bar's maximum is clamped by SeekBar, and onProgressChanged
            // then stores 999 and shows the unlimited label. A count of 0 leaves the progress
            // unchanged, so no change event fires and the capacity text stays unset.
            sbOrderSaturationCapacity.setProgress(schedule.getOpenCount());
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == sbOrderSaturationCapacity && schedule != null) {
            // A day with new or confirmed orders cannot drop below its order count. With 3 orders,
            // dragging to 1 resets the bar to 3, and that second change event stores 3.
            if ((schedule.hasNewOrder() || schedule.isConfirmedOrder()) && progress < schedule.getOrders().size())
                sbOrderSaturationCapacity.setProgress(schedule.getOrders().size());
            else {
                swOpenSchedule.setChecked(progress > 0);
                // The maximum position stands for no limit and is stored as 999; any lower
                // position is stored as it is.
                if (progress >= seekBar.getMax()) {
                    schedule.setOpenCount(999);
                    tvOrderSaturationCapacity.setText("");
                    tvOrderUnit.setText("无限");
                } else {
                    schedule.setOpenCount(progress);
                    tvOrderSaturationCapacity.setText(String.valueOf(progress));
                    tvOrderUnit.setText("单");
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
