/*
 * Passes the chosen executor ids, the execute time and the order id unchanged to the
 * OrderExecutorManageActivity.Parcel constructor, adding nothing of its own.
 */
package com.selmetia.selmetia.pages.order.detail.fragment;

import com.selmetia.selmetia.app.workbench.order.OrderExecutorManageActivity;

import java.util.ArrayList;

/**
 * 订单详情打开执行者管理页的参数：已选执行者、执行时间和订单id。有订单id时保存直接提交到服务器，
 * 所以不需要onChanged。
 */
public final class OrderDetailRefreshData extends OrderExecutorManageActivity.Parcel {

    public OrderDetailRefreshData(ArrayList<Integer> selectedIds, Long execute_time, int order_id) {
        super(selectedIds, execute_time, order_id);
    }
}
