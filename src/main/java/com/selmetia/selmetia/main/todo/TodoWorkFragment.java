package com.selmetia.selmetia.main.todo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api2.bean.Order;
import com.selmetia.selmetia.main.workbench.order.OrderDetailActivity;
import com.selmetia.selmetia.utils.recycler.RecyclerAdapter;

/**
 * An order page of the task board. obtainType tells the pages apart: 1 wait-execute, 2 unfinished,
 * 3 reserve. Tapping a row opens the order by its id.
 */
public abstract class TodoWorkFragment extends TodoFragment<Order> {

    protected abstract int obtainType();

    @Override
    protected String obtainEmptyMsg() {
        // Example: "任务板-预约" gives "暂无预约".
        return "暂无" + toString().replace("任务板-", "");
    }

    @Override
    protected Class<? extends RecyclerAdapter.Holder<Order>> obtainHolderType() {
        return WorkHolder.class;
    }

    /**
     * One order: series name, shooting time and address.
     */
    static class WorkHolder extends RecyclerAdapter.Holder<Order> implements View.OnClickListener {

        private final TextView mName;
        private final TextView mDate;
        private final TextView mContent;

        WorkHolder(ViewGroup parent) {
            super(parent, R.layout.item_todo_order_task);
            mName = itemView.findViewById(R.id.tv_name);
            mDate = itemView.findViewById(R.id.tv_date);
            mContent = itemView.findViewById(R.id.tv_content);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Order data) {
            mName.setText(data.series_name);
            mDate.setText(data.execute_time);
            mContent.setText(data.execute_address);
        }

        @Override
        public void onClick(View v) {
            // Only the id is sent, so the schedule path is taken (see OrderDetailActivity.start).
            OrderDetailActivity.start(v.getContext(), data.id, OrderDetailActivity.Type_fromSchedule);
        }
    }
}
