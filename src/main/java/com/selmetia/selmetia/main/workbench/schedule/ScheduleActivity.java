/*
 * Shows the user's schedule as a scrollable multi-select calendar, loads each day's state from the
 * server, and lets the user open closed days, add orders or edit a chosen day. onCreate calls
 * initCalendar, which needs the date range and views built in initWidget; it sets up the picker
 * with the user's default state and count and then calls requestScheduleList. A successful list
 * reply refills mSchedules, pushes each entry into the calendar through setScheduleFilter, and
 * then runs checkNeedGuide. Tapping a date fills mOrders and slides in the day panel. Saves go
 * through requestSaveSchedule, which posts every selected cell and then reloads the whole list.
 */
package com.selmetia.selmetia.main.workbench.schedule;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.UserAction;
import com.selmetia.selmetia.api2.bean.ScheduleInfo;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.Schedule;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.event.IEventHandler;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.OnItemClickListener;
import com.selmetia.selmetia.main.workbench.order.NewOrderActivity;
import com.selmetia.selmetia.ui.activity.schedule.ScheduleEditFragment;
import com.selmetia.selmetia.ui.activity.schedule.adapter.OrderAdapter;
import com.selmetia.selmetia.ui.animation.AnimWrapper;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.GetUserActionUtil;
import com.selmetia.selmetia.util.LogUtil;
import com.selmetia.selmetia.util.ResourceUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.ViewUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.ObjectUtils;
import com.selmetia.selmetia.utils.Preferences;
import com.selmetia.selmetia.utils.dialog.PopListDialog;
import com.shizhefei.guide.GuideHelper;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarSchedule;
import com.squareup.timessquare.MonthCellDescriptor;
import com.squareup.timessquare.SimpleLunarCalendar;
import com.squareup.timessquare.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * 日程管理界面
 */
public class ScheduleActivity extends BaseActivity implements IEventHandler {

    /**
     * Read in onCreate, and read again after a RESULT_OK for request code 100; initCalendar takes
     * the default schedule state and count from it and shows an error toast instead when it is
     * null.
     */
    private UserDetails mUserDetails;

    /**
     * Value of noticeType when a save should show no extra toast.
     */
    private static final int NOTICE_TYPE_NORMAL = 0x00;
    /**
     * 开放档期的通知类型
     */
    private static final int NOTICE_TYPE_OPEN_SCHEDULE = 0x01;
    private CalendarPickerView mCalendar;
    /**
     * First day of the month three months back, at midnight; it is the lower bound for the picker
     * and for the list request.
     */
    private Calendar mStartDate;
    /**
     * Last day of the month two years ahead, at midnight; it is the upper bound for the picker and
     * for the list request.
     */
    private Calendar mEndDate;
    private ViewGroup groupBottom;
    private ViewGroup groupEditSchedule;
    private ViewGroup groupEditOrderCount;
    private TextView tvOpenSchedule;
    private TextView tvOpen;
    private TextView tvClose;
    private TextView tvIsFull;
    private int mTempCount;
    private ImageView ivReduce;
    private ImageView ivPlus;
    private TextView tvSave;
    private LinearLayout colorTip;

    /**
     * Server entries from the last successful list request, replaced in place on each reload;
     * checkNeedGuide scans it and the card screen gets a converted copy.
     */
    private final List<Schedule> mSchedules = new ArrayList<>();

    private List<MonthCellDescriptor> mSelectedDates = new ArrayList<>();

    /**
     * The same list object is handed to OrderAdapter, so it is refilled with clear/addAll and
     * never reassigned, or the adapter would keep showing a stale list.
     */
    private List<User> mOrders = new ArrayList<>();
    private AnimWrapper groupBottomWrapper;
    private AnimWrapper groupEditScheduleWrapper;
    private AnimatorSet groupEditScheduleShowAnim;
    private AnimatorSet groupEditScheduleHideAnim;
    /**
     * Becomes true only when the show animation ends; hideEditPan clears it at once and the hide
     * animation clears it again when it ends. Save and cancel use it to pick which pan to hide.
     */
    private boolean isEditScheduleShowing = false;
    private AnimatorSet groupOrderInfoShowAfterHideScheduleAnim;
    private AnimatorSet groupOrderInfoHideAnim;
    private AnimatorSet groupOrderInfoShowAfterHideOrderAnim;
    private AnimatorSet groupOrderInfoShowAnim;
    /**
     * Set true when the order info show animation ends and false when its hide animation ends;
     * showOrderInfoPan reads it to pick the animation to chain.
     */
    private boolean isOrderInfoShowing = false;
    private SwipeRefreshLayout srCalendar;
    /**
     * 0 lets checkNeedGuide show the reminder dialog. It is set to 1 when a schedule already has
     * orders or a reminder was shown within seven days, and it is never set back to 0.
     */
    private int isNeedGuide = 0;
    /**
     * Set for each tapped date in onDateSelected; showScheduleEditView reads it to hide the edit
     * and add buttons for past days.
     */
    private boolean outDate;
    /**
     * One-shot flag that requestSaveSchedule copies and resets before it posts, so only the save
     * that set it shows the "opened" toast.
     */
    private int noticeType = NOTICE_TYPE_NORMAL;

    private Dialog mPupopWindow;
    /**
     * Cell shown in the day panel. showScheduleEditView sets it and the panel's hide animation
     * sets it to null when it ends; onResume and the add button act on it.
     */
    private MonthCellDescriptor mSchedule;

    public static void start(Context context){
        Intent intent = new Intent(context, ScheduleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering under TAG lets handleEvent receive events; onDestroy removes the same key.
        EventManager.getInstance().register(TAG, this);

        super.onCreate(savedInstanceState);

        mUserDetails = MyApplication.getUserDetails();
        // Runs after mUserDetails is refreshed, because init takes the state and default count
        // from it.
        initCalendar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(TAG);
    }

    /**
     * Handles clicks for the views wired in initWidget and for the panel buttons wired in
     * showScheduleEdit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_add_order:
                // On a closed day the add button reads "open schedule", so it saves instead of
                // creating an order. The count is the user's default but at least 1: a default of
                // 0 sends 1, a default of 3 sends 3. The save sends every selected cell, not only
                // mSchedule.
                if (mSchedule != null) {
                    if (mSchedule.isClosed()) {
                        // Tells the save callback to show the "opened" toast; requestSaveSchedule
                        // sets it back to NOTICE_TYPE_NORMAL when it reads it.
                        noticeType = NOTICE_TYPE_OPEN_SCHEDULE;
                        requestSaveSchedule(Math.max(PBApplication.user().schedule_default_count, 1));
                    } else {
                        NewOrderActivity.show(this, mSchedule);
                    }
                }
                break;
            case R.id.tv_save:
                GetUserActionUtil.getUserAction("【档期当日开放状态】点击保存");
                // Save and cancel both close whichever bottom pan is up; cancel also drops the
                // selection first.
                if (isEditScheduleShowing) {
                    hideEditPan();
                } else {
                    hideOrderInfoPan();
                }
                break;
            case R.id.tv_cancel:
                GetUserActionUtil.getUserAction("【档期当日开放状态】点击取消");

                mCalendar.clearSelectedDates();
                if (isEditScheduleShowing) {
                    hideEditPan();
                } else {
                    hideOrderInfoPan();
                }
                break;
            case R.id.ib_close:
                finish();
                break;
            case R.id.tv_more:
                // Positions 0 and 1 are the two rows from the first items call, and 2 is the
                // cancel row added by the second call.
                PopListDialog.Builder(this)
                        .items(R.color.Grey900, "搜索团队成员", "批量设置档期")
                        .items("取消")
                        .setOnCancelListener(null)
                        .show(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                switch (position) {
                                    case 0:
                                        // 搜索团队成员
                                        ScheduleViewRelationshipActivity.start(ScheduleActivity.this);
                                        break;
                                    case 1:
                                        // 批量设置档期
                                        GetUserActionUtil.getUserAction("【档期管理】点击高级设置");
                                        showSettingFragment();
                                        break;
                                    case 2:
                                        // 取消
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                break;
            case R.id.tv_edit:
                // The edit sheet gets the shown cell and the number of orders now listed for it.
                ScheduleEditFragment fragment = ScheduleEditFragment.newInstance(mSchedule, mOrders.size());
                fragment.show(getSupportFragmentManager(), "ScheduleEdit");
                break;
            case R.id.tv_card:
                // The card screen gets mSchedules converted to ScheduleInfo objects.
                ScheduleCardActivity.start(this, ObjectUtils.copy(mSchedules, ScheduleInfo.class));
                break;
            case R.id.group_outer:
                if (mPupopWindow.isShowing()){
                    mPupopWindow.dismiss();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_schedule;
    }

    @Override
    protected void initWidget() {
        final Calendar today;
        setOnClick(R.id.ib_close);
        setOnClick(R.id.tv_card);
        setOnClick(R.id.tv_more);
        groupBottom = (ViewGroup) findById(R.id.group_bottom);
        groupEditSchedule = (ViewGroup) findById(R.id.group_edit_schedule);
        groupEditOrderCount = (ViewGroup) findById(R.id.group_edit_order_count);
        tvOpenSchedule = (TextView) findById(R.id.tv_open_schedule);
        tvOpen = (TextView) setOnClick(R.id.tv_open);
        tvClose = (TextView) setOnClick(R.id.tv_close);
        tvIsFull = (TextView) findById(R.id.tv_is_full);
        colorTip = (LinearLayout) findById(R.id.ll_color_tip);
        ivReduce = (ImageView) findById(R.id.iv_reduce);
        ivPlus = (ImageView) findById(R.id.iv_plus);
        tvSave = (TextView) findById(R.id.tv_save);
        setOnClick(R.id.iv_reduce);
        setOnClick(R.id.iv_plus);
        setOnClick(R.id.tv_cancel);
        setOnClick(R.id.tv_save);

        // initialize the calendar
        // start before 3 month from now
        mStartDate = Calendar.getInstance();
        // Worked example: if now is the 15th of month M, this yields the 1st of month M-3 at
        // 00:00:00.000.
        mStartDate.add(Calendar.MONTH, -3);
        mStartDate.set(Calendar.DATE, 1);
        mStartDate.set(Calendar.HOUR_OF_DAY, 0);
        mStartDate.set(Calendar.MINUTE, 0);
        mStartDate.set(Calendar.SECOND, 0);
        mStartDate.set(Calendar.MILLISECOND, 0);
        // Worked example: from the 15th of month M, adding 2 years and 1 month gives the 15th of
        // M+25. Setting the day to 1 and going back one day lands on the last day of M+24, at
        // midnight.
        mEndDate = Calendar.getInstance();
        mEndDate.add(Calendar.YEAR, 2);
        mEndDate.add(Calendar.MONTH, 1);
        mEndDate.set(Calendar.DATE, 1);
        mEndDate.add(Calendar.DATE, -1);
        mEndDate.set(Calendar.HOUR_OF_DAY, 0);
        mEndDate.set(Calendar.MINUTE, 0);
        mEndDate.set(Calendar.SECOND, 0);
        mEndDate.set(Calendar.MILLISECOND, 0);
        srCalendar = (SwipeRefreshLayout) findById(R.id.sr_calendar);
        srCalendar.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Pull-to-refresh only reloads the list; it does not re-run the picker's init.
        srCalendar.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestScheduleList();
            }
        });

        mCalendar = (CalendarPickerView) findById(R.id.calendar_view);
        mCalendar.setDecorators(Collections.emptyList());

        // Despite its name, the variable becomes yesterday at 00:00:00.001. With that extra
        // millisecond, a cell dated yesterday at midnight counts as "before" and so as past, while
        // one at today's midnight does not.
        today = Calendar.getInstance();
        today.add(Calendar.DATE, -1);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 1);
        final Date yesterday = today.getTime();
        // Moves 730 days past that instant. after() then turns away any date later than that
        // point.
        today.add(Calendar.DATE, 365 * 2);
        // upper bound of the selectable range
        final Date oneYearLater = today.getTime();

        // Any scroll state change while the day panel is visible slides the panel away and drops
        // the selection.
        mCalendar.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scheduleEdit != null && scheduleEdit.getVisibility() != View.GONE) {
                    hideScheduleEditView(null);
                    mCalendar.clearSelectedDates();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mCalendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(MonthCellDescriptor date) {
                GetUserActionUtil.getUserAction("【档期管理】点击某个日期");
                // Stored in the field so that showScheduleEditView, which runs later, sees the
                // same past/not-past answer.
                outDate = date.getDate().before(yesterday);

                DebugUtil.log("ScheduleActivity："
                        + "onDateSelected:outDate:" + outDate);
                // A past day is refused only when it has no order of any kind. A past day with
                // orders still opens the panel, where showScheduleEditView hides the edit and add
                // buttons.
                if (outDate
                        && !date.isConfirmedOrder() && !date.hasNewOrder()
                        && !date.isPassedConfirmedOrder() && !date.hasPassedNewOrder()) {
                    ToastUtil.show("已过往日期不可添加档期");
                    // 选择过往没有订单日期，清理选择
                    mCalendar.clearSelectedDates();
                } else if (date.getDate().after(oneYearLater)) {
                    ToastUtil.show("超过档期设置范围");
                    mCalendar.clearSelectedDates();
                } else {
                    // 重新更新已操作订单
                    if (date.isConfirmedOrder() ||
                            date.hasNewOrder() ||
                            date.isPassedConfirmedOrder() || date.hasPassedNewOrder()) {
                        // mOrders is refilled in place before showScheduleEdit so that the
                        // adapter's notify shows this day's orders.
                        mOrders.clear();
                        mOrders.addAll(date.getOrders());
                    } else {
                        mOrders.clear();
                    }
                    showScheduleEdit(date);
                }
            }

            @Override
            public void onDateUnselected(MonthCellDescriptor date) {
                // The pan closes only once the last selected date is gone, not on each unselect.
                if (mCalendar.getSelectedDates().isEmpty()) {
                    if (isEditScheduleShowing) {
                        hideEditPan();
                    } else {
                        hideOrderInfoPan();
                    }
                }
                // Identity comparison: only unselecting the cell now in the panel slides the panel
                // away.
                if (date == mSchedule){
                    hideScheduleEditView(null);
                }
            }
        });
    }

    private RecyclerView rvOrder;
    private TextView btnAddOrder;
    private TextView tvDate;
    private TextView tvState;
    private OrderAdapter mOrderAdapter;
    /**
     * The panel and its child views are looked up once, on the first showScheduleEdit, and kept in
     * these fields afterwards.
     */
    private View scheduleEdit;

    /**
     * Binds the day panel lazily on first use. If the panel is already up, it slides out first and
     * the new day is shown from the completion callback. The hide end sets mSchedule to null, so
     * showing right away would let that pending reset wipe the new cell.
     */
    private void showScheduleEdit(final MonthCellDescriptor schedule) {
        if (scheduleEdit == null) {
            scheduleEdit = findById(R.id.window_edit_schedule);
            // Passing null still marks the view clickable, so taps on the panel are taken by it
            // and do not reach the calendar underneath.
            scheduleEdit.setOnClickListener(null);
            tvDate = (TextView) scheduleEdit.findViewById(R.id.tv_date);
            tvState = (TextView) scheduleEdit.findViewById(R.id.tv_state);
            rvOrder = (RecyclerView) scheduleEdit.findViewById(R.id.rv_order);
            btnAddOrder = (TextView) scheduleEdit.findViewById(R.id.btn_add_order);
            btnAddOrder.setOnClickListener(this);
            scheduleEdit.findViewById(R.id.tv_edit).setOnClickListener(this);
            rvOrder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The adapter holds the mOrders list object itself, which is why that list is only
            // ever changed in place.
            mOrderAdapter = new OrderAdapter(this, mOrders);
            rvOrder.setAdapter(mOrderAdapter);
        }
        if (scheduleEdit.getVisibility() != View.GONE) {
            hideScheduleEditView(new Runnable() {
                @Override
                public void run() {
                    showScheduleEditView(schedule);
                }
            });
        } else {
            showScheduleEditView(schedule);
        }

    }

    private void showScheduleEditView(MonthCellDescriptor schedule) {
        LogUtil.i(TAG, "showScheduleEditView: ");
        // mSchedule is set before the panel appears, so the add and edit buttons act on this cell.
        mSchedule = schedule;
        mOrderAdapter.notifyDataSetChanged();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date = schedule.getDate();
        // The second line of the date label is the lunar day string for the same date.
        SimpleLunarCalendar calendar = new SimpleLunarCalendar(schedule.getDate());
        tvDate.setText(sdf.format(date) + "\n" + calendar.getDayString());
        if (outDate) {
            findViewById(R.id.tv_edit).setVisibility(View.GONE);
            btnAddOrder.setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_edit).setVisibility(View.VISIBLE);
            btnAddOrder.setVisibility(View.VISIBLE);
        }
        // A closed day shows a rest label and a button that opens the day, with the order list
        // hidden. An open day shows its order count, or a no-plans label when mOrders is empty.
        if (schedule.isClosed()) {
            tvState.setText("今日休息");
            btnAddOrder.setText("开放档期");
            rvOrder.setVisibility(View.GONE);
        } else {
            btnAddOrder.setText("+ 添加档期");
            if (mOrders.size() > 0) {
                // 有订单
                tvState.setText("今日共有" + mOrders.size() + "个拍摄订单");
                rvOrder.setVisibility(View.VISIBLE);
            } else {
                tvState.setText("暂无日程安排");
                rvOrder.setVisibility(View.GONE);
            }
        }
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_botton_refer_self);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scheduleEdit.setVisibility(View.VISIBLE);
        scheduleEdit.startAnimation(anim);
    }

    /**
     * Slides the day panel out and, when the animation ends, hides it, sets mSchedule to null, and
     * then runs completeDo. If the panel was never built nothing happens, and completeDo is not
     * run.
     */
    private void hideScheduleEditView(@Nullable final Runnable completeDo) {
        Log.i(TAG, "hideScheduleEditView: ");
        if (scheduleEdit != null) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_botton_refer_self);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    scheduleEdit.clearAnimation();
                    scheduleEdit.setVisibility(View.GONE);
                    mSchedule = null;
                    if (completeDo != null) {
                        completeDo.run();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            scheduleEdit.startAnimation(anim);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request code 100 re-reads the user details and rebuilds the
        // calendar; other results go straight to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    mUserDetails = MyApplication.getUserDetails();
                    initCalendar();
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 需要引导说明文案
     */
    private void checkNeedGuide() {
        // 判断本地档期有没有用户订单
        for (int i = 0; i < mSchedules.size(); i++) {
            // Any schedule with a non-empty order list means the user already has orders, so no
            // reminder is needed.
            if (mSchedules.get(i).orders != null && mSchedules.get(i).orders.size() > 0) {
                // 已有用户订单，无需提醒
                isNeedGuide = 1;
                break;
            }
        }
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
        String date = sDateFormat.format(new java.util.Date());
        SharedPreferences preferences = getSharedPreferences("scheduleGuideDate", Activity.MODE_PRIVATE);
        // When no date is stored, parsing fails and the catch leaves isNeedGuide as it was, so the
        // reminder can show.
        String dateTempString = preferences.getString("scheduleGuideDate", "");
        // 如果一周内已经提醒过，不再提醒

        try {
            Date dateTemp = sDateFormat.parse(dateTempString);
            // The time zone does not change getTimeInMillis, so this compares the current instant
            // with the stored day's midnight in the default zone. Seven days is 604800000 ms; a
            // reminder from three days ago is about 259200000 ms old, which is less, so no dialog.
            Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));  //当前时间
            Calendar dateDate = Calendar.getInstance();
            dateDate.setTime(dateTemp);

            if (today.getTimeInMillis() - dateDate.getTimeInMillis() < 7L * 24 * 60 * 60 * 1000) {
                // 一周内已经提醒过
                isNeedGuide = 1;
            }
        } catch (ParseException e1) {
            DebugUtil.log(e1);
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Today's date is saved before the dialog shows, so the seven-day window starts from this
        // reminder. The finishing and destroyed checks keep the dialog off a closing activity.
        if (isNeedGuide == 0 && !isFinishing() && !isDestroyed()) {
            // save the date
            SharedPreferences.Editor sharedPreferences = getSharedPreferences("scheduleGuideDate", Activity.MODE_PRIVATE).edit();
            sharedPreferences.putString("scheduleGuideDate", date);
            sharedPreferences.commit();
            dialog.setTitle("提醒").setMessage("您还没有拍摄计划，现在设置吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UserAction.add("【设置档期添加拍摄计划提醒】点击取消按钮");
                }
            });
            dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UserAction.add("【设置档期添加拍摄计划提醒】点击确认按钮");
                    NewOrderActivity.show(ScheduleActivity.this);
                    dialog.dismiss();
                }
            }).show();
        }
        // 添加档期页引导
        TextView tvCard = (TextView) findById(R.id.tv_card);
        // The flag is keyed by the card view and turned off before the tip shows, so the tip
        // appears only once.
        if (Preferences.get(tvCard, true)) {
            Preferences.save(tvCard, false);
            GuideHelper guide = new GuideHelper(this);

            @SuppressLint("InflateParams")
            GuideHelper.TipData tipData1 = new GuideHelper.TipData(getLayoutInflater().inflate(R.layout.schedule_card_guide,
                    null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, tvCard);
            // Moves the tip 24 dp to the left of its anchored position.
            tipData1.setLocation(DisplayUtils.dp2px(-24), 0);

            guide.addPage(tipData1);
            guide.show(false);
        }
    }

    private void initCalendar() {
        // The spinner is turned off by the list request's onAfterExecute. The error branch below
        // makes no request, so it turns the spinner off itself.
        if (srCalendar != null) {
            srCalendar.setRefreshing(true);
        }
        if (mUserDetails == null || mStartDate == null) {
            ToastUtil.show("数据错误，请重试");
            if (srCalendar != null) {
                srCalendar.setRefreshing(false);
            }
        } else {
            int scheduleState = mUserDetails.scheduleState;
            int defaultCount = mUserDetails.scheduleDefaultCount;
            // The picker spans mStartDate to mEndDate in multiple selection mode, seeded with the
            // user's default state and daily count.
            mCalendar.init(mStartDate.getTime(), mEndDate.getTime(), scheduleState, defaultCount)
                    .inMode(CalendarPickerView.SelectionMode.MULTIPLE);
            // Three months after mStartDate is the first day of the current month, so the view
            // opens on today's month.
            Calendar mTempDate = (Calendar) mStartDate.clone();
            mTempDate.add(Calendar.MONTH, 3);
            mCalendar.scrollToDate(mTempDate.getTime());
            requestScheduleList();
        }
    }

    /**
     * 请求保存日历
     *
     * @param openOrderCount 新开放、开档状态的档期添加的数目
     */
    private void requestSaveSchedule(int openOrderCount) {
        // The panel starts sliding out, and when it finishes mSchedule becomes null.
        // requestNoticeType keeps this save's notice even after the field is reset.
        hideScheduleEditView(null);
        final int requestNoticeType = noticeType;
        noticeType = NOTICE_TYPE_NORMAL;
        // Every selected cell is sent, not only the one in the panel.
        final List<MonthCellDescriptor> selectedData = mCalendar.getSelectedCells();
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<Long> dates = new ArrayList<>();
        for (MonthCellDescriptor data : selectedData) {
            // 休息的档期没有日期ID，要传递日期
            if (data.isClosed() && data.getId() == 0) {
                dates.add(data.getDate().getTime());
            } else {
                ids.add(data.getId());
            }
        }
        HashMap<String, Object> args = new HashMap<>();
        args.put("ids", ids);//老ID的List
        args.put("dates", dates);//新的日期的List
        // 新开放、开档状态的档期添加的数目
        args.put("open_num", openOrderCount);
        NetworkUtil.post("https://api.schedule.example/api/p/user/schedule/manual", new Gson().toJson(args), new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {
                // Only a successful result does anything here; the selection and panel stay as
                // they are otherwise.
                if (result.isSuccess()) {
                    // This toast is shown only for the "open closed day" action. noticeType is
                    // set back to normal when the request is made, so later saves stay silent.
                    switch (requestNoticeType) {
                        case NOTICE_TYPE_OPEN_SCHEDULE:
                            ToastUtil.show("档期已开放");
                            break;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // 设置刷新状态
                                srCalendar.setRefreshing(true);
                                // This local shadows the field of the same name; it only holds the
                                // list entry that matches the first selected cell.
                                Schedule mSchedule = null;
                                // 判断是否需要局部刷新
                                for (Schedule schedule : mSchedules) {
                                    // 该日期存在且匹配
                                    if (!selectedData.isEmpty() && selectedData.get(0).getDate().compareTo(CalendarUtil.fromString(schedule.schedule_date)) == 0) {
                                        mSchedule = schedule;
                                        break;
                                    }
                                }
                                if (mSchedule != null) {
                                    setScheduleFilter(mSchedule);
                                }
                                mCalendar.clearSelectedDates();
                                // 最终刷新
                                requestScheduleList();

                            } catch (NullPointerException e) {
                                DebugUtil.log(e);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the mStartDate..mEndDate range in milliseconds and rebuilds mSchedules from the reply.
     * onAfterExecute stops the refresh spinner on the UI thread, and failures and errors are shown
     * as toasts.
     */
    private void requestScheduleList() {
        HashMap<String, Object> args = new HashMap<>();
        args.put("start", mStartDate.getTimeInMillis());
        args.put("end", mEndDate.getTimeInMillis());
        NetworkUtil.post("https://api.schedule.example/api/p/user/schedule/list/v2", new Gson().toJson(args), new NetworkCallBack<Result<List<Schedule>>>() {
            @Override
            public void onAfterExecute() {
                super.onAfterExecute();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (srCalendar != null) {
                            srCalendar.setRefreshing(false);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.show(errMsg);
            }

            @Override
            public void onError(String json) {
                ToastUtil.show(json);
            }

            @Override
            public void onSuccess(Result<List<Schedule>> result) {
                if (result != null && result.isSuccess()) {
                    if (mSchedules != null) {

                        mSchedules.clear();
                        // The contents are replaced and the list object is kept, since other code
                        // holds this final list.
                        mSchedules.addAll(result.datas);

                        setScheduleFilter();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread because it may show a dialog and a guide.
                                checkNeedGuide();
                            }
                        });
                    }
                } else {
                    // 请求结束
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            srCalendar.setRefreshing(false);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds one CalendarSchedule per entry, taking the order count from order_id.size(). Each is
     * posted to the UI thread on its own, so N entries mean N posts, each followed by
     * validateAndUpdate. Nothing is pushed while isViewInitialized is false.
     */
    private void setScheduleFilter() {
        if (isViewInitialized) {
            for (final Schedule schedule : mSchedules) {
                final CalendarSchedule calendarSchedule = new CalendarSchedule(schedule.getId(), schedule.user_id,
                        schedule.schedule_date, schedule.order_id.size(), schedule.confirm_count,
                        schedule.open_count, schedule.orders, schedule.schedule_state);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCalendar.setDateSchedule(calendarSchedule);
                        mCalendar.validateAndUpdate();
                        if (srCalendar != null) {
                            srCalendar.setRefreshing(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same as the list version for a single entry, but the open count is forced to 0.
     */
    private void setScheduleFilter(final Schedule schedule) {
        if (isViewInitialized) {

            final CalendarSchedule calendarSchedule = new CalendarSchedule(schedule.getId(), schedule.user_id,
                    schedule.schedule_date, schedule.order_id.size(), schedule.confirm_count,
                    0, schedule.orders, schedule.schedule_state);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCalendar.setDateSchedule(calendarSchedule);
                    mCalendar.validateAndUpdate();
                    if (srCalendar != null) {
                        srCalendar.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * 显示档期设置展示页面
     */
    private void showSettingFragment() {

        // User details are read fresh here, so the settings screen gets the current state and
        // daily count.
        UserDetails userDetails = MyApplication.getUserDetails();

        int type = userDetails.scheduleState;
        int dailyCount = userDetails.scheduleDefaultCount;
        ScheduleSettingsActivity.start(this, type, dailyCount);
    }

    /**
     * The flag is cleared before the animation starts, so a second call while it runs does not
     * start it again. The flag only becomes true through an animation built in initAnim, so the
     * hide set already exists whenever this branch runs.
     */
    private void hideEditPan() {
        colorTip.setVisibility(View.VISIBLE);

        if (isEditScheduleShowing) {
            isEditScheduleShowing = false;
            groupEditScheduleHideAnim.start();
        }
    }

    /**
     * If the edit pan is up, it is hidden and then the order info is shown. If the order info is
     * already up, it is hidden and shown again. Otherwise the plain show runs. Only that last
     * branch may need initAnim, since either flag can be true only after initAnim has built the
     * sets.
     */
    private void showOrderInfoPan() {
        colorTip.setVisibility(View.GONE);
        if (isEditScheduleShowing) {
            groupOrderInfoShowAfterHideScheduleAnim.start();
        } else if (isOrderInfoShowing) {
            groupOrderInfoShowAfterHideOrderAnim.start();
        } else {
            if (groupBottomWrapper == null) {
                initAnim();
            }
            groupOrderInfoShowAnim.start();
        }
    }

    /**
     * The hide runs only while the order info is marked as showing, so the set already exists
     * whenever it is started.
     */
    private void hideOrderInfoPan() {
        colorTip.setVisibility(View.VISIBLE);
        if (isOrderInfoShowing) {
            groupOrderInfoHideAnim.start();
        }
    }

    /**
     * The highlight only changes while the edit pan is up.
     */
    private void selectOpenSchedule() {
        if (isEditScheduleShowing) {
            tvOpen.setTextColor(ResourceUtil.getColor(this, R.color.white));
            tvOpen.setBackgroundResource(R.drawable.round_rectangle_primary);
            tvClose.setTextColor(ResourceUtil.getColor(this, R.color.textGrey));
            tvClose.setBackground(null);
        }
    }

    private void selectCloseSchedule() {
        if (isEditScheduleShowing) {
            tvOpen.setTextColor(ResourceUtil.getColor(this, R.color.textGrey));
            tvOpen.setBackground(null);
            tvClose.setTextColor(ResourceUtil.getColor(this, R.color.white));
            tvClose.setBackgroundResource(R.drawable.round_rectangle_primary);
        }
    }

    @SuppressWarnings("unused")
    private void selectNoneSchedule() {
        if (isEditScheduleShowing) {
            tvOpen.setTextColor(ResourceUtil.getColor(this, R.color.textBlack26));
            tvOpen.setBackground(null);
            tvClose.setTextColor(ResourceUtil.getColor(this, R.color.textBlack26));
            tvClose.setBackground(null);
        }
    }

    /**
     * 初始化动画
     */
    private void initAnim() {
        groupBottomWrapper = new AnimWrapper(groupBottom);
        groupEditScheduleWrapper = new AnimWrapper(groupEditSchedule);
        Animator groupBottomExpand = ObjectAnimator.ofInt(groupBottomWrapper, "height", ViewUtil.dp2px(178));
        groupBottomExpand.setStartDelay(38);
        groupBottomExpand.setDuration(140);
        Animator groupEditScheduleUp = ObjectAnimator.ofInt(groupEditScheduleWrapper, "height", ViewUtil.dp2px(178));
        groupEditScheduleUp.setDuration(178);

        groupEditScheduleShowAnim = new AnimatorSet();
        groupEditScheduleShowAnim.playTogether(groupBottomExpand, groupEditScheduleUp);
        groupEditScheduleShowAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // While the edit pan is shown, the order count editor replaces the order list; the
                // order info show does the reverse.
                groupEditOrderCount.setVisibility(View.VISIBLE);
                rvOrder.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isEditScheduleShowing = true;
            }
        });


        Animator groupBottomShrink = ObjectAnimator.ofInt(groupBottomWrapper, "height", ViewUtil.dp2px(38));
        groupBottomShrink.setStartDelay(38);
        groupBottomShrink.setDuration(140);
        Animator groupEditScheduleDown = ObjectAnimator.ofInt(groupEditScheduleWrapper, "height", ViewUtil.dp2px(0));
        groupEditScheduleDown.setDuration(178);

        groupEditScheduleHideAnim = new AnimatorSet();
        groupEditScheduleHideAnim.playTogether(groupBottomShrink, groupEditScheduleDown);
        groupEditScheduleHideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isEditScheduleShowing = false;
            }
        });

        Animator groupBottomExpand2 = ObjectAnimator.ofInt(groupBottomWrapper, "height", ViewUtil.dp2px(223));
        groupBottomExpand2.setStartDelay(38);
        groupBottomExpand2.setDuration(185);
        Animator groupEditScheduleUp2 = ObjectAnimator.ofInt(groupEditScheduleWrapper, "height", ViewUtil.dp2px(223));
        groupEditScheduleUp2.setDuration(223);

        groupOrderInfoShowAnim = new AnimatorSet();
        groupOrderInfoShowAnim.playTogether(groupBottomExpand2, groupEditScheduleUp2);
        groupOrderInfoShowAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                groupEditOrderCount.setVisibility(View.GONE);
                rvOrder.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOrderInfoShowing = true;
            }
        });


        Animator groupBottomShrink2 = ObjectAnimator.ofInt(groupBottomWrapper, "height", ViewUtil.dp2px(38));
        groupBottomShrink2.setStartDelay(38);
        groupBottomShrink2.setDuration(185);
        Animator groupEditScheduleDown2 = ObjectAnimator.ofInt(groupEditScheduleWrapper, "height", ViewUtil.dp2px(0));
        groupEditScheduleDown2.setDuration(223);

        groupOrderInfoHideAnim = new AnimatorSet();
        groupOrderInfoHideAnim.playTogether(groupBottomShrink2, groupEditScheduleDown2);
        groupOrderInfoHideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOrderInfoShowing = false;
            }
        });


        groupOrderInfoShowAfterHideScheduleAnim = new AnimatorSet();
        // The chained sets reuse the hide and show sets as children, so the flags set by their
        // listeners still update.
        groupOrderInfoShowAfterHideScheduleAnim.playSequentially(groupEditScheduleHideAnim, groupOrderInfoShowAnim);

        groupOrderInfoShowAfterHideOrderAnim = new AnimatorSet();
        groupOrderInfoShowAfterHideOrderAnim.playSequentially(groupOrderInfoHideAnim, groupOrderInfoShowAnim);
    }

    @Override
    public boolean handleEvent(int event, Bundle data) {
        switch (event) {
            case 4000:
                MonthCellDescriptor mData = (MonthCellDescriptor) data.getSerializable("SCHEDULE");
                requestSaveSchedule(mData.getOpenCount());
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While a day is in the panel, a save is posted with that cell's open count, read when the
        // runnable runs. requestSaveSchedule then slides the panel away, which clears mSchedule
        // when the animation ends.
        if (mSchedule != null)
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    requestSaveSchedule(mSchedule.getOpenCount());
                }
            });
    }
}
