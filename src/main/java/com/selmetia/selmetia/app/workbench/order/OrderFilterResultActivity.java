/*
 * Shows a paged list of orders that match the FilterParams passed in through DataIntent. Each
 * request builds one parameter map from those filters and sends it to the list endpoint. On a
 * refresh the adapter is cleared and a separate count request runs as well; when the count is
 * positive it inserts a summary header at position 0. List results are appended as OrderHolder
 * rows, and an empty refresh adds a placeholder row. Every resume after the first triggers a
 * refresh.
 */
package com.selmetia.selmetia.app.workbench.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty2Holder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty2Holder$Bean;

import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFilterResultActivity extends SelmeTiaListCompatActivity implements DataIntent.Listener {

    /**
     * Header row showing the total number of matches, bound with the Integer from getFilterCount.
     */
    public class ResultCountHolder extends CommonRecyclerAdapter.Holder<Integer> {
        private TextView mTvOrderFilterResult;

        public ResultCountHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_filter_result);
        }

        @Override
        public void bindData(int positionInAllNotes, Integer data) {
            // A count of 12 renders as "共有12个筛选结果".
            mTvOrderFilterResult.setText(String.format("共有%d个筛选结果", data));
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mTvOrderFilterResult = itemView.findViewById(R.id.tv_order_filter_result);
        }
    }


    @Override
    public final void doRequest(int page, int rows, final boolean isRefresh) {
        // The same map goes to both getFilterCount and list, so both requests use identical
        // filters and paging.
        Map<String, Object> params = new HashMap<>();
        params.put("page_num", page);
        params.put("page_size", rows);
        params.put("sort", mFilterParams.sort_id);
        // The raw executor_ids list is copied into an Integer[], so every element must be an
        // Integer or toArray throws ArrayStoreException.
        params.put("team_account_id", mFilterParams.executor_ids.toArray(new Integer[mFilterParams.executor_ids.size()]));
        params.put("filterIndex", mFilterParams.filter_id);
        params.put("type", mFilterParams.type);
        params.put("execute_time_start", mFilterParams.execute_time_start);
        params.put("execute_time_end", mFilterParams.execute_time_end);
        params.put("create_time_start", mFilterParams.create_time_start);
        params.put("create_time_end", mFilterParams.create_time_end);
        // The adapter is cleared only on refresh; load-more pages are appended below the rows
        // already shown.
        if (isRefresh) {
            mAdapter.clear();
            API.ask(Order.class)
                    .getFilterCount(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new APIObserver<Integer>() {
                        @Override
                        public void onSuccess(final Integer data) {
                            // Inserting at index 0 keeps the header above the rows no matter which
                            // request returns first; a count of 0 adds no header.
                            if (data > 0) {
                                mAdapter.add(0, ResultCountHolder.class, data);
                            }
                        }
                    });
        }
        // The list request runs for both refresh and load-more, paged by page_num and page_size.
        API.ask(Order.class)
                .list(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver(this) {
                    @Override
                    public void onRequestSuccess(List data) {
                        final int size = data.size();
                        // An empty page on refresh adds the "暂无相关订单" placeholder instead of rows.
                        if (size > 0) {
                            mAdapter.add(data, OrderHolder.class);
                        } else if (isRefresh) {
                            mAdapter.add(CommonEmpty2Holder.class, new CommonEmpty2Holder$Bean(null, "暂无相关订单"));
                        }
                    }
                });
    }

    @Override
    public final String getActivityTitle() {
        return "筛选结果";
    }

    /**
     * Filter criteria from onDataReceived; doRequest dereferences it, so it must be set before the
     * first request.
     */
    public OrderFilterResultActivity.FilterParams mFilterParams;

    public class OrderHolder extends OrderBaseInfoHolder {
        public OrderHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public Activity getActivityContent() {
            return OrderFilterResultActivity.this;
        }
    }

    @Override
    public final boolean isRefreshAble() {
        return true;
    }

    @Override
    public final boolean isLoadMoreAble() {
        // Load-more is on, so the base list activity calls doRequest with isRefresh false for
        // later pages.
        return true;
    }

    @Override
    public final void initViewBeforeDataIntent() {
        super.initViewBeforeDataIntent();
        // Opaque light gray behind the list.
        mRecycler.setBackgroundColor(0xFFF6F6F6);
    }

    /**
     * Lets onResume skip the first resume so that only later returns to the screen trigger a
     * reload.
     */
    public boolean isFirstResume = true;

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume only clears the flag; each later resume calls refresh(), which reloads
        // page one and the count header.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            refresh();
        }
    }

    @Override
    public final void onDataReceived(Object data) {
        // Null data leaves mFilterParams unchanged.
        if (data != null) {
            mFilterParams = (OrderFilterResultActivity.FilterParams) data;
        }
    }

    /**
     * Filter values copied directly into the request map: sort, filterIndex, type,
     * team_account_id, and the execute and create time ranges.
     */
    public static final class FilterParams {
        public int sort_id;
        public ArrayList executor_ids;
        public long create_time_end;
        public long create_time_start;
        public long execute_time_end;
        public long execute_time_start;
        public int filter_id;
        public int type;
    }
}
