/*
 * Lists the days of schedule passed in from the schedule page, one row per day. The list travels
 * through the intent as a Gson JSON string and is parsed back in initView. Each row shows the date
 * and either "满" or the confirmed and open counts.
 */
package com.selmetia.selmetia.main.workbench.schedule;

import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api2.bean.ScheduleInfo;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.base.annotation.Title;

import java.util.List;

/**
 * 档期卡：按日期列出档期页传来的档期，每天的已约/开放单数，约满(schedule_state 3)的标"满"
 */
@Title("档期卡")
public class ScheduleCardActivity extends PBRecyclerActivity {

    private static final String ARG_SCHEDULES = "SCHEDULES";

    public static void start(Context context, List<ScheduleInfo> schedules) {
        // Serialized to JSON so the list fits in a string extra.
        context.startActivity(new Intent(context, ScheduleCardActivity.class)
                .putExtra(ARG_SCHEDULES, new Gson().toJson(schedules)));
    }

    @Override
    protected void initView() {
        super.initView();
        // A TypeToken keeps the element type, so Gson builds ScheduleInfo objects rather than
        // untyped maps.
        List<ScheduleInfo> schedules = new Gson().fromJson(getIntent().getStringExtra(ARG_SCHEDULES),
                new TypeToken<List<ScheduleInfo>>() {}.getType());
        // Gson returns null for a missing extra; the screen then stays empty.
        if (schedules != null) {
            mAdapter.addItems(schedules, DayHolder.class);
        }
    }

    public class DayHolder extends UniversalRecyclerAdapter$Holder<ScheduleInfo> {

        private final TextView mTvDate;
        private final TextView mTvCount;

        public DayHolder(ViewGroup parent) {
            super(parent, R.layout.schedule_card_item);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvCount = itemView.findViewById(R.id.tv_count);
        }

        @Override
        protected void bindData(int position, ScheduleInfo data) {
            mTvDate.setText(data.schedule_date);
            // State 3 shows "满" whatever the counts are. Otherwise confirm_count 2 and open_count
            // 5 give "2/5".
            mTvCount.setText(data.schedule_state == 3 ? "满" : data.confirm_count + "/" + data.open_count);
        }
    }
}
