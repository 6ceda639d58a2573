/*
 * Shows a list of withdrawal records fetched from the withdraw list endpoint. initWidget binds the
 * views, attaches a RecordAdapter over an empty JSONArray, then posts the request. On a successful
 * result the response is parsed, its "datas" array replaces the array field, and checkRecord runs
 * on the UI thread to switch between the empty-state panel and the list. RecordAdapter keeps its
 * own array reference, so checkRecord has to hand the new array over through setArray before
 * notifying. Each row is coloured by trade_state: 0 is shown as in progress, any other value as
 * completed.
 */
package com.selmetia.selmetia.ui.activity.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现记录
 */
public class WalletWithdrawRecordActivity extends BaseActivity {

    LinearLayout llNoneRecord;
    RecyclerView recyclerView;

    /**
     * Starts empty so the adapter has a non-null array to count before the response arrives; it is
     * replaced wholesale, not appended to, when the response is parsed.
     */
    JSONArray array = new JSONArray();
    RecordAdapter adapter;

    /**
     * Opens the screen with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WalletWithdrawRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_withdrawal_record;
    }

    @Override
    protected void initWidget() {
        // ib_close is routed to onClick, which finishes the activity.
        setOnClick(R.id.ib_close);
        llNoneRecord = (LinearLayout) findById(R.id.ll_none_record);
        recyclerView = (RecyclerView) findById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordAdapter(this, array);
        recyclerView.setAdapter(adapter);

        // 设置数据源
        final String url = "https://api.shop.example/api/p/user/withdraw/list";
        // The callback may run off the main thread, hence the runOnUiThread hop before any view is
        // touched. Only onSuccess is handled, so when no success arrives the list stays empty and
        // the views keep the visibility the layout gave them.
        NetworkUtil.post(url, new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {
                // A result that does not report success is dropped without any change to the
                // screen.
                if (result.isSuccess()) {
                    try {
                        // The result's string form is parsed as JSON; a JSONException is only
                        // logged, leaving the previous array and views as they were.
                        JSONObject jsonObject = new JSONObject(result.toString());

                        // optJSONArray yields null when "datas" is missing or not an array;
                        // checkRecord treats null the same as an empty list.
                        array = jsonObject.optJSONArray("datas");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkRecord();
                            }
                        });

                    } catch (JSONException e) {
                        DebugUtil.log(e);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
        }
    }

    /**
     * Must run on the UI thread. A null or zero-length array shows ll_none_record and hides the
     * list; otherwise the list is shown, the adapter gets the new array and every row is rebound.
     */
    private void checkRecord() {
        if (array == null || array.length() == 0){
            llNoneRecord.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            llNoneRecord.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setArray(array);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner class, so the holder can call the activity's getResources for row colours.
     */
    class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordHolder> {

        private Context mContext;
        private JSONArray array;

        public RecordAdapter(Context context, JSONArray array) {
            this.mContext = context;
            this.array = array;
        }

        @Override
        public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_withdrawal_records, parent, false);
            return new RecordHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecordHolder holder, int position) {
            holder.setData(array.optJSONObject(position));
        }

        @Override
        public int getItemCount() {
            // Never null here: the constructor receives the initialised empty array, and
            // checkRecord calls setArray only after its null check.
            return array.length();
        }

        public void setArray(JSONArray array){
            this.array = array;
        }

        public class RecordHolder extends RecyclerView.ViewHolder {
            private TextView tv_state;
            private TextView tv_date;
            private TextView tv_price;
            private TextView tv_rmb;

            public RecordHolder(View itemView) {
                super(itemView);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                tv_rmb = (TextView) itemView.findViewById(R.id.tv_rmb);
            }

            // 设置viewHolder的数据
            public void setData(JSONObject object) {
                // 状态的显示
                if (object.optInt("trade_state") == 0) {
                    // 未完成状态的显示
                    tv_state.setText("处理中");

                    // trade_state 0, which is also what optInt returns when the key is missing,
                    // gives a dark state label, a grey date and primary-coloured amounts.
                    tv_state.setTextColor(getResources().getColor(R.color.textDark));
                    tv_date.setTextColor(getResources().getColor(R.color.textGrey));
                    tv_price.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv_rmb.setTextColor(getResources().getColor(R.color.colorPrimary));

                } else {
                    // 已完成状态的显示
                    tv_state.setText("已完成");

                    // Any non-zero state draws all four text views in the same read colour.
                    tv_state.setTextColor(getResources().getColor(R.color.textIsRead));
                    tv_date.setTextColor(getResources().getColor(R.color.textIsRead));
                    tv_price.setTextColor(getResources().getColor(R.color.textIsRead));
                    tv_rmb.setTextColor(getResources().getColor(R.color.textIsRead));
                }

                // 取出金额
                String priceString = String.format(Locale.getDefault(), "%.2f", (float) object.optInt("amount"));
                // amount is read as an int and widened to float, so 150 displays as "150.00", with
                // the decimal separator of the default locale.
                tv_price.setText(priceString);

                // 日期的显示
                Date date = CalendarUtil.fromStringToChinaDate(object.optString("createdAt"));
                // createdAt is parsed and re-formatted by CalendarUtil; the accepted input format
                // is decided there.
                tv_date.setText(CalendarUtil.fromDateToChineseStringDateSecond(date));
            }
        }
    }
}
