/*
 * Lists schedule moments (a time string plus a bookable count) from the Schedule service, sorted
 * by time string, in a RecyclerView. The add button opens a time dialog whose callback turns
 * "HH:mm" into milliseconds and sends an add request; AddMomentObserver then appends the returned
 * moment through the public adapter field. Each row holder handles its own delete and edit,
 * confirming first and asking about the lock when the moment is locked. After an edit the whole
 * list is fetched again. initViewBeforeDataIntent uses rvTimeSettingList, so bindView must already
 * have assigned it.
 */
package com.selmetia.selmetia.app.workbench.schedule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.workbench.MomentBean;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Schedule;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonLoadingHolder;
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleTimeAddDialog;
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleTimeSettingGuideDialog;

import component.ui.app.fragment.BaseDialogFragment;
import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.List;

public class ScheduleTimeSettingActivity extends SelmeTiaActivity {

    /**
     * Sends no extras, because the screen fetches its own data.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ScheduleTimeSettingActivity.class));
    }

    public RecyclerView rvTimeSettingList;
    /**
     * Public because AddMomentObserver, a separate class, adds new rows through it.
     */
    public CommonRecyclerAdapter adapter;
    public LinearLayout llAddTime;

    @Override
    public void initViewBeforeDataIntent() {
        adapter = new CommonRecyclerAdapter(this);
        rvTimeSettingList.setLayoutManager(new LinearLayoutManager(this));
        rvTimeSettingList.setAdapter(adapter);
        // A loading row stands in until the list arrives; the clear() on success removes it.
        adapter.add(CommonLoadingHolder.class, -1);

        API.ask(Schedule.class)
                .getMomentList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        List<MomentBean> list = (List<MomentBean>) o;
                        // The times are compared as strings, so the order is chronological only
                        // while every time has the same width: "08:30" sorts before "14:00".
                        Collections.sort(list, (first, second) -> first.getTimeStr().compareTo(second.getTimeStr()));
                        // Replaces the loading row, or any earlier rows, with the full sorted
                        // list.
                        adapter.clear().add(list, TimeSettingHolder.class);
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_schedule_time_setting;
    }

    @Override
    public void bindView() {
        llAddTime = findViewById(R.id.ll_add_time);
        rvTimeSettingList = findViewById(R.id.rv_time_setting_list);

        findViewById(R.id.tv_guide).setOnClickListener(view -> {
            new ScheduleTimeSettingGuideDialog().show(getSupportFragmentManager(), "时刻设置引导");
        });

        llAddTime.setOnClickListener(v -> {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            BaseDialogFragment fragment = new ScheduleTimeAddDialog();
            // The parcel's second argument is null here, where the edit path passes the row's
            // bean.
            DataIntent.post(fragment, new ScheduleTimeAddDialog.Parcel((timeStr, countStr) -> {
                // "HH:mm" is sent as milliseconds since midnight
                String[] hour_min = timeStr.split(":");
                // Example: "14:30" gives 14*3600 + 30*60 = 52200 s, sent as 52,200,000 ms. The
                // largest value, "23:59", gives 86,340,000 ms, which still fits in an int. Input
                // without a colon or with non-digits throws before any request is sent.
                int seconds = Integer.parseInt(hour_min[0]) * 60 * 60 + Integer.parseInt(hour_min[1]) * 60;
                API.ask(Schedule.class)
                        .addMoment(seconds * 1000, Integer.parseInt(countStr))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AddMomentObserver(ScheduleTimeSettingActivity.this));
            }, null));
            fragment.show(supportFragmentManager, "");
        });
    }

    @Override
    public String getActivityTitle() {
        return "批量时间设置";
    }

    /**
     * Non-static inner class, so rows can reach the activity's adapter and fragment manager.
     */
    public class TimeSettingHolder extends CommonRecyclerAdapter.Holder<MomentBean> {

        private TextView tvScheduleTime;
        private TextView tvScheduleCount;

        public TimeSettingHolder(ViewGroup parent) {
            super(parent, R.layout.schedule_item_time_setting);
        }

        @Override
        public void bindView(View rootView) {
            super.bindView(rootView);
            tvScheduleTime = rootView.findViewById(R.id.tv_schedule_time);
            tvScheduleCount = rootView.findViewById(R.id.tv_schedule_count);
            findViewById(R.id.iv_schedule_time_del).setOnClickListener(this::handleDeleteClick);
        }

        private void handleDeleteClick(View view) {
            onClickDel();
        }

        public void onClickDel() {
            // Locked moments get a warning that their lock data is deleted too. Other moments get
            // a confirmation naming the time string. In both cases the delete runs only on the
            // positive button.
            if (data.is_lock == 1) {
                CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("该场次有部分日期被锁定，是否确认连同锁场数据一起删除？") {
                    @Override
                    public void onPositive() {
                        delete();
                    }
                });
            } else {
                CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("是否删除「" + data.getTimeStr() + "」时间段") {
                    @Override
                    public void onPositive() {
                        delete();
                    }
                });
            }
        }

        /**
         * Deletes by the moment's id. On success it removes this holder's current adapter
         * position, so rows that shifted after binding are still removed correctly.
         */
        void delete() {
            API.ask(Schedule.class)
                    .deleteMoment(data.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new APIObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            adapter.remove(getAdapterPosition());
                        }
                    });
        }

        /**
         * Converts the time the same way as adding: "07:05" gives 25500 s, sent as 25,500,000 ms.
         * isLock is sent unchanged.
         */
        void save(String timeStr, String count, int isLock) {
            // "HH:mm" is sent as milliseconds since midnight
            String[] hour_min = timeStr.split(":");
            int hour = Integer.parseInt(hour_min[0]);
            int min = Integer.parseInt(hour_min[1]);
            int seconds = hour * 60 * 60 + min * 60;
            API.ask(Schedule.class)
                    .modifyMoment(data.getId(), seconds * 1000, Integer.parseInt(count), isLock)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new APIObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            // reload the whole list after a change
                            API.ask(Schedule.class)
                                    .getMomentList()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new APIObserver() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            List<MomentBean> list = (List<MomentBean>) result;
                                            Collections.sort(list, (first, second) -> first.getTimeStr().compareTo(second.getTimeStr()));
                                            adapter.clear().add(list, TimeSettingHolder.class);
                                        }
                                    });
                        }
                    });
        }

        @Override
        public void bindData(int index, MomentBean data, Object payload) {
            tvScheduleTime.setText(data.getTimeStr());
            tvScheduleCount.setText("可预约场数：" + data.getOpen_num());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    BaseDialogFragment fragment = new ScheduleTimeAddDialog();
                    // Passing the bean opens the dialog on this moment; the second string it
                    // returns is sent as the count.
                    DataIntent.post(fragment, new ScheduleTimeAddDialog.Parcel(new ScheduleTimeAddDialog.OnAddTimeListener() {
                        @Override
                        public void onSave(String timeStr, String dragStr) {
                            // locked moments ask whether the lock is kept
                            if (data.is_lock == 1) {
                                CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("该场次有部分日期被锁定，修改是否保留锁定状态？", "保留", "清空") {
                                    @Override
                                    public int obtainCloseButtonVisible() {
                                        return 0;
                                    }

                                    @Override
                                    public void onPositive() {
                                        save(timeStr, dragStr, 1);
                                    }

                                    @Override
                                    public void onNegative() {
                                        save(timeStr, dragStr, 0);
                                    }
                                });
                            } else {
                                save(timeStr, dragStr, 1);
                            }
                        }
                    }, data));
                    fragment.show(supportFragmentManager, "");
                }
            });
        }
    }
}
