/*
 * Shows an order's history in one list with three switchable tabs: status changes, trade entries
 * and download records. The status and trade entries come inside the OrderStatusInfo of the Parcel
 * given to onDataReceived, along with the tab to open first. The download records are requested
 * from the server in initBaseData using the order's uuid. When they arrive, all three lists are
 * reversed and flagged so only the first entry of each calendar day shows its date, then the
 * starting tab is drawn. Each tab switch clears the shared adapter and rebuilds it, and the row
 * holders find the first and last entry from that fixed row layout.
 */
package com.selmetia.selmetia.app.workbench.order;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonDividerHolder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonDividerHolder$Parameter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyTextHolder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyTextHolder$EmptyText;
import com.selmetia.selmetia.view.PBTextView;

import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;
import component.utilities.date.DateUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderStatusLogActivity extends SelmeTiaActivity implements DataIntent.Listener {

    /**
     * Set in onDataReceived. The header reads its id and name, and tabs 1 and 2 read its two
     * lists, which initBaseData reverses in place.
     */
    public OrderStatusInfo mInfo;
    /**
     * Tab drawn once the download records load: 1 status, 2 trade, 3 downloads. Stays 1 only until
     * onDataReceived copies the parcel's type.
     */
    public byte defaultLogType = 1;

    /**
     * Tab labels. Each matching mV view below is made visible only while its tab is selected.
     */
    public TextView mTvOption1;
    public TextView mTvOption2;
    public TextView mTvOption3;
    public View mVOption1;
    public View mVOption2;
    public View mVOption3;
    public RecyclerView mRvOrderLogs;

    public CommonRecyclerAdapter mAdapter;
    /**
     * Final list filled by onSuccess. The adapter is handed this list for tab 3.
     */
    public final ArrayList<Order.OrderDownloadRecord> mOrderDownloadRecords = new ArrayList<>();

    @Override
    public final int getLayoutRes() {
        return R.layout.order_activity_status_log;
    }

    @Override
    public final void bindView() {
        mRvOrderLogs = findViewById(R.id.rv_order_logs);

        mTvOption1 = findViewById(R.id.tv_option_1);
        mTvOption2 = findViewById(R.id.tv_option_2);
        mTvOption3 = findViewById(R.id.tv_option_3);

        mVOption1 = findViewById(R.id.v_option_1);
        mVOption2 = findViewById(R.id.v_option_2);
        mVOption3 = findViewById(R.id.v_option_3);

        // All three labels share one handler, which tells them apart by view id.
        mTvOption1.setOnClickListener(this::onOptionClicked);
        mTvOption2.setOnClickListener(this::onOptionClicked);
        mTvOption3.setOnClickListener(this::onOptionClicked);
    }

    @Override
    public final void initViewBeforeDataIntent() {
        // Built here, before any data arrives, because changeLogType and the holders' position
        // checks use mAdapter.
        mAdapter = new CommonRecyclerAdapter(this);
        mRvOrderLogs.setLayoutManager(new LinearLayoutManager(this));
        mRvOrderLogs.setAdapter(mAdapter);
    }

    @Override
    public final void onDataReceived(Object data) {
        Parcel parcel = (Parcel) data;
        // Without a parcel the screen closes and mInfo is never set.
        if (parcel == null) {
            finish();
            return;
        }

        mInfo = parcel.info;
        defaultLogType = parcel.type;
    }

    @Override
    public final void initBaseData() {
        // Until this request succeeds nothing is listed, because changeLogType is first called
        // from onSuccess. LoadingActivityObserver is tied to this activity, and results are
        // observed on the main thread so the adapter is changed there.
        API.ask(Order.class)
                .getZipDownloadLogs(mInfo.uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingActivityObserver<List<Order.OrderDownloadRecord>>(this) {
                    @Override
                    public void onSuccess(List<Order.OrderDownloadRecord> data) {
                        // Cleared before addAll so a repeated load replaces the records instead of
                        // appending to them.
                        mOrderDownloadRecords.clear();
                        mOrderDownloadRecords.addAll(data);

                        // Reverses the parcel's own list in place, not a copy. Doing it for all
                        // three lists here gives every tab the same order before the day flags are
                        // computed.
                        Collections.reverse(mInfo.logs);
                        Collections.reverse(mOrderDownloadRecords);

                        // Only the first entry of each day shows its date
                        String lastShowDay = "";
                        // Flags depend on neighbouring entries, so they must be set after the
                        // reversal. Entries on days A, A, B get showDay true, false, true; a later
                        // return to day A would show it again.
                        for (OrderStatusLog log : mInfo.logs) {
                            // Only the calendar day is kept, so entries at different times on the
                            // same day compare equal.
                            String nowDay = DateFormat.format("yyyy-MM-dd", DateUtils2.parseToCalendar(log.time)).toString();
                            if (lastShowDay.equals(nowDay)) {
                                log.showDay = false;
                            } else {
                                log.showDay = true;
                                lastShowDay = nowDay;
                            }
                        }

                        // Reset so the trade list's grouping does not carry on from the last day
                        // of the status list.
                        lastShowDay = "";
                        for (OrderTradeInfo log : mInfo.tradeLogs) {
                            String nowDay = DateFormat.format("yyyy-MM-dd", DateUtils2.parseToCalendar(log.time)).toString();
                            if (lastShowDay.equals(nowDay)) {
                                log.showDay = false;
                            } else {
                                log.showDay = true;
                                lastShowDay = nowDay;
                            }
                        }

                        lastShowDay = "";
                        // Download records are grouped by createdAt rather than a time field.
                        for (Order.OrderDownloadRecord log : mOrderDownloadRecords) {
                            String nowDay = DateFormat.format("yyyy-MM-dd", DateUtils2.parseToCalendar(log.createdAt)).toString();
                            if (lastShowDay.equals(nowDay)) {
                                log.showDay = false;
                            } else {
                                log.showDay = true;
                                lastShowDay = nowDay;
                            }
                        }

                        // changeLogType builds the list for the starting tab. changeTabType then
                        // colours the tabs and rebuilds the same list through its own
                        // changeLogType call.
                        changeLogType(defaultLogType);
                        changeTabType(defaultLogType);
                    }
                });
    }

    public final void onOptionClicked(View v) {
        // A view with none of the three ids changes nothing.
        int id = v.getId();
        if (id == R.id.tv_option_1) {
            changeTabType(1);
            changeLogType(1);
        } else if (id == R.id.tv_option_2) {
            changeTabType(2);
            changeLogType(2);
        } else if (id == R.id.tv_option_3) {
            changeTabType(3);
            changeLogType(3);
        }
    }

    /**
     * Colours the chosen label with the primary colour and the other two with the assistant
     * colour, shows only the chosen indicator, then rebuilds the list. A type outside 1 to 3
     * matches no case and leaves the tabs and list as they were.
     */
    public final void changeTabType(int type) {
        switch (type) {
            case 1:
                mTvOption1.setTextColor(color(R.color.colorPrimary));
                mVOption1.setVisibility(View.VISIBLE);

                mTvOption2.setTextColor(color(R.color.textContentAssistant));
                mVOption2.setVisibility(View.GONE);

                mTvOption3.setTextColor(color(R.color.textContentAssistant));
                mVOption3.setVisibility(View.GONE);
                changeLogType(1);
                break;
            case 2:
                mTvOption1.setTextColor(color(R.color.textContentAssistant));
                mVOption1.setVisibility(View.GONE);

                mTvOption2.setTextColor(color(R.color.colorPrimary));
                mVOption2.setVisibility(View.VISIBLE);

                mTvOption3.setTextColor(color(R.color.textContentAssistant));
                mVOption3.setVisibility(View.GONE);
                changeLogType(2);
                break;
            case 3:
                mTvOption1.setTextColor(color(R.color.textContentAssistant));
                mVOption1.setVisibility(View.GONE);

                mTvOption2.setTextColor(color(R.color.textContentAssistant));
                mVOption2.setVisibility(View.GONE);

                mTvOption3.setTextColor(color(R.color.colorPrimary));
                mVOption3.setVisibility(View.VISIBLE);
                changeLogType(3);
                break;
        }
    }

    public final void changeLogType(int type) {
        // Rows are header, spacer, then the entries or one empty-state row, then a spacer. With
        // three status logs that gives header 0, spacer 1, logs 2 to 4 and spacer 5. The holders'
        // position 2 and count-minus-2 checks rely on this layout. A type outside 1 to 3 leaves
        // only the header and two spacers.
        mAdapter.clear();

        mAdapter.add(LogHeaderHolder.class, mInfo);
        mAdapter.add(CommonDividerHolder.class,
                new CommonDividerHolder$Parameter(Color.WHITE, DisplayUtils.dp2px(15f), 0));

        switch (type) {
            case 1:
                if (mInfo.logs.isEmpty()) {
                    mAdapter.add(CommonEmptyTextHolder.class,
                            new CommonEmptyTextHolder$EmptyText("暂无数据", null));
                } else {
                    // The list itself is passed, so LogHolder receives each entry in the reversed
                    // order with its showDay flag.
                    mAdapter.add(
                            mInfo.logs,
                            LogHolder.class
                    );
                }
                break;
            case 2:
                if (mInfo.tradeLogs.isEmpty()) {
                    mAdapter.add(CommonEmptyTextHolder.class,
                            new CommonEmptyTextHolder$EmptyText("暂无数据", null));
                } else {
                    mAdapter.add(
                            mInfo.tradeLogs,
                            TradeLogHolder.class
                    );
                }
                break;
            case 3:
                // This tab's empty state uses a longer message than the other two tabs.
                if (mOrderDownloadRecords.isEmpty()) {
                    mAdapter.add(CommonEmptyTextHolder.class,
                            new CommonEmptyTextHolder$EmptyText("暂无数据（仅显示2023.04.01之后的下载记录）", null));
                } else {
                    mAdapter.add(
                            mOrderDownloadRecords,
                            DownloadLogHolder.class
                    );
                }
                break;
        }

        // Because of this trailing spacer, the last entry sits at the second-to-last position, not
        // the last.
        mAdapter.add(CommonDividerHolder.class,
                new CommonDividerHolder$Parameter(Color.WHITE, DisplayUtils.dp2px(15f), 0));
    }

    /**
     * Payload read by onDataReceived. type picks the starting tab with the same 1 to 3 values as
     * changeLogType.
     */
    public static final class Parcel {
        public OrderStatusInfo info;
        public byte type;
    }

    /**
     * uuid keys the download-record request. order_id and order_name fill the header row.
     */
    public static final class OrderStatusInfo {
        public ArrayList<OrderStatusLog> logs;
        public ArrayList<OrderTradeInfo> tradeLogs;

        public String uuid;
        public String order_id;
        public String order_name;

    }

    /**
     * showDay is not part of the received data; initBaseData sets it after reversing the list.
     */
    public static final class OrderTradeInfo {
        public String time;
        public String content;
        public String team_account_name;

        public boolean showDay;
    }

    /**
     * Same shape as OrderTradeInfo and shown by the same row layout. Its showDay is also set in
     * initBaseData.
     */
    public static final class OrderStatusLog {
        public String time;
        public String content;
        public String team_account_name;

        public boolean showDay;
    }

    /**
     * Inner class so it shares the activity's layout resources. It shows the order id and customer
     * name above every tab's list.
     */
    public class LogHeaderHolder extends CommonRecyclerAdapter.Holder<OrderStatusInfo> {

        private TextView mTvOrderId;
        private TextView mTvCustomerName;

        public LogHeaderHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_log_header);
        }

        @Override
        public void bindView(View rootView) {
            super.bindView(rootView);

            mTvOrderId = rootView.findViewById(R.id.tv_order_id);
            mTvCustomerName = rootView.findViewById(R.id.tv_customer_name);
        }

        @Override
        public void bindData(int position, OrderStatusInfo orderStatusInfo) {
            // String concatenation with + turns a null order_id into the text "null".
            mTvOrderId.setText("订单编号：" + orderStatusInfo.order_id);
            mTvCustomerName.setText("客户姓名：".concat(orderStatusInfo.order_name));
        }
    }

    /**
     * Draws one status entry as a point on a vertical timeline. It is an inner class so bindData
     * can read mAdapter's row count and the activity's colours.
     */
    public class LogHolder extends CommonRecyclerAdapter.Holder<OrderStatusLog> {


        private View mVLineTop;
        private View mVLineBottom;
        private ImageView mVPoint;
        private PBTextView mVPointSelected;
        private TextView mTvDate;
        private TextView mTvYear;
        private TextView mTvAction;
        private TextView mTvTime;

        public LogHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_log);
        }

        @Override
        public void bindView(View rootView) {
            super.bindView(rootView);

            mVLineTop = rootView.findViewById(R.id.v_line_top);
            mVLineBottom = rootView.findViewById(R.id.v_line_bottom);
            mVPoint = rootView.findViewById(R.id.v_point);
            mVPointSelected = rootView.findViewById(R.id.v_point_selected);
            mTvDate = rootView.findViewById(R.id.tv_date);
            mTvYear = rootView.findViewById(R.id.tv_year);
            mTvAction = rootView.findViewById(R.id.tv_action);
            mTvTime = rootView.findViewById(R.id.tv_time);
        }

        @Override
        public void bindData(int position, OrderStatusLog log) {
            boolean isSelected = false;
            // Position 2 is the first entry after the header and spacer, so the newest entry after
            // reversal is highlighted.
            if (position == 2) isSelected = true;

            boolean isLast = false;
            // The count minus 2 skips the trailing spacer. In the three-log example the count is
            // 6, so position 4 is last.
            if (position == mAdapter.getDataCount() - 2) isLast = true;

            mVPointSelected.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            // The highlighted first entry hides the line above it so the timeline starts at its
            // point. The last entry hides the line below it, and a single entry hides both.
            mVLineTop.setVisibility(isSelected ? View.INVISIBLE : View.VISIBLE);
            mVLineBottom.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);

            mTvAction.setText(log.content);
            // The highlighted entry's text and date use the content colour; the others use the
            // assistant colour.
            mTvAction.setTextColor(OrderStatusLogActivity.this.color(isSelected ? R.color.textContentColor : R.color.textContentAssistant));

            mTvYear.setText(DateFormat.format("yyyy", DateUtils2.parse(log.time)).toString());
            // INVISIBLE, not GONE, keeps the date column's space, so rows without a date still
            // line up with those that show one.
            mTvYear.setVisibility(log.showDay ? View.VISIBLE : View.INVISIBLE);

            mTvDate.setText(DateFormat.format("MM-dd", DateUtils2.parse(log.time)).toString());
            mTvDate.setTextColor(OrderStatusLogActivity.this.color(isSelected ? R.color.textContentColor : R.color.textContentAssistant));
            mTvDate.setVisibility(log.showDay ? View.VISIBLE : View.INVISIBLE);

            // Shows hours and minutes, adding " by " and the account name only when the name is
            // neither null nor empty.
            mTvTime.setText(DateFormat.format("HH:mm", DateUtils2.parse(log.time)).toString() + (TextUtils.isEmpty(log.team_account_name) ? "" : " by " + log.team_account_name));
        }
    }

    /**
     * Same timeline row as LogHolder, bound to trade entries, with the same first and last rules
     * because tab 2 uses the same row layout.
     */
    public class TradeLogHolder extends CommonRecyclerAdapter.Holder<OrderTradeInfo> {


        private View mVLineTop;
        private View mVLineBottom;
        private ImageView mVPoint;
        private PBTextView mVPointSelected;
        private TextView mTvDate;
        private TextView mTvYear;
        private TextView mTvAction;
        private TextView mTvTime;

        public TradeLogHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_log);
        }

        @Override
        public void bindView(View rootView) {
            super.bindView(rootView);

            mVLineTop = rootView.findViewById(R.id.v_line_top);
            mVLineBottom = rootView.findViewById(R.id.v_line_bottom);
            mVPoint = rootView.findViewById(R.id.v_point);
            mVPointSelected = rootView.findViewById(R.id.v_point_selected);
            mTvDate = rootView.findViewById(R.id.tv_date);
            mTvYear = rootView.findViewById(R.id.tv_year);
            mTvAction = rootView.findViewById(R.id.tv_action);
            mTvTime = rootView.findViewById(R.id.tv_time);
        }

        @Override
        public void bindData(int position, OrderTradeInfo log) {
            boolean isSelected = false;
            // Highlighted and last entries use the same positions as in LogHolder.
            if (position == 2) isSelected = true;

            boolean isLast = false;
            if (position == mAdapter.getDataCount() - 2) isLast = true;

            mVPointSelected.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            mVLineTop.setVisibility(isSelected ? View.INVISIBLE : View.VISIBLE);
            mVLineBottom.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);

            mTvAction.setText(log.content);
            mTvAction.setTextColor(OrderStatusLogActivity.this.color(isSelected ? R.color.textContentColor : R.color.textContentAssistant));

            mTvYear.setText(DateFormat.format("yyyy", DateUtils2.parse(log.time)).toString());
            mTvYear.setVisibility(log.showDay ? View.VISIBLE : View.INVISIBLE);

            mTvDate.setText(DateFormat.format("MM-dd", DateUtils2.parse(log.time)).toString());
            mTvDate.setTextColor(OrderStatusLogActivity.this.color(isSelected ? R.color.textContentColor : R.color.textContentAssistant));
            mTvDate.setVisibility(log.showDay ? View.VISIBLE : View.INVISIBLE);

            mTvTime.setText(DateFormat.format("HH:mm", DateUtils2.parse(log.time)).toString() + (TextUtils.isEmpty(log.team_account_name) ? "" : " by " + log.team_account_name));
        }
    }

    /**
     * Same timeline row for download records. Its texts come from the record's own year, month-day
     * and time getters instead of being formatted here, and no account name is added.
     */
    public class DownloadLogHolder extends CommonRecyclerAdapter.Holder<Order.OrderDownloadRecord> {


        private View mVLineTop;
        private View mVLineBottom;
        private ImageView mVPoint;
        private PBTextView mVPointSelected;
        private TextView mTvDate;
        private TextView mTvYear;
        private TextView mTvAction;
        private TextView mTvTime;

        public DownloadLogHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_log);
        }

        @Override
        public void bindView(View rootView) {
            super.bindView(rootView);

            mVLineTop = rootView.findViewById(R.id.v_line_top);
            mVLineBottom = rootView.findViewById(R.id.v_line_bottom);
            mVPoint = rootView.findViewById(R.id.v_point);
            mVPointSelected = rootView.findViewById(R.id.v_point_selected);
            mTvDate = rootView.findViewById(R.id.tv_date);
            mTvYear = rootView.findViewById(R.id.tv_year);
            mTvAction = rootView.findViewById(R.id.tv_action);
            mTvTime = rootView.findViewById(R.id.tv_time);
        }

        @Override
        public void bindData(int position, Order.OrderDownloadRecord log) {
            boolean isSelected = false;
            if (position == 2) isSelected = true;

            boolean isLast = false;
            // The same count-minus-2 rule as the other holders applies, since tab 3 also ends with
            // the trailing spacer.
            if (position == mAdapter.getDataCount() - 2) isLast = true;

            mVPointSelected.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            mVLineTop.setVisibility(isSelected ? View.INVISIBLE : View.VISIBLE);
            mVLineBottom.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);

            mTvAction.setText(log.getContent());
            mTvAction.setTextColor(OrderStatusLogActivity.this.color(isSelected ? R.color.textContentColor : R.color.textContentAssistant));

            mTvYear.setText(log.getYear());
            mTvYear.setVisibility(log.showDay ? View.VISIBLE : View.INVISIBLE);

            mTvDate.setText(log.getMonthDay());
            mTvDate.setTextColor(OrderStatusLogActivity.this.color(isSelected ? R.color.textContentColor : R.color.textContentAssistant));
            mTvDate.setVisibility(log.showDay ? View.VISIBLE : View.INVISIBLE);

            mTvTime.setText(log.getHHss());
        }
    }

}
