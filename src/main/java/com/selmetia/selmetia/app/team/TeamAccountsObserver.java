package com.selmetia.selmetia.app.team;

import com.selmetia.selmetia.api.bean.team.TeamExecutorBean;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.app.workbench.order.OrderExecutorManageActivity;

import java.util.List;

/**
 * The team accounts that can execute an order (kind 1, OrderExecutorManageActivity): the accounts
 * whose ids the caller passed come back selected, and the list shows the executor heading, the
 * accounts and the add button.
 */
public final class TeamAccountsObserver extends APIObserver<List<TeamExecutorBean>> {
    public final OrderExecutorManageActivity activity;
    public final List<Integer> selectedIds;
    public final byte kind;

    public TeamAccountsObserver(OrderExecutorManageActivity activity, List<Integer> selectedIds, byte kind) {
        this.activity = activity;
        this.selectedIds = selectedIds;
        this.kind = kind;
    }

    @Override
    public final boolean discarded() {
        return activity.isFinishing() || super.discarded();
    }

    @Override
    public final void onSuccess(List<TeamExecutorBean> data) {
        // The save button reads this list, so it holds the selection state too.
        activity.mTeamExecutorBeans = data;
        for (TeamExecutorBean bean : data) {
            bean.isSelected = selectedIds != null && selectedIds.contains(bean.getId());
        }
        activity.mAdapter.clear()
                .add(OrderExecutorManageActivity.ClassifyExecutorHolder.class, "执行者")
                .add(data, OrderExecutorManageActivity.ExecutorHolder.class)
                .add(OrderExecutorManageActivity.AddExecutorHolder.class, null);
        activity.mAdapter.notifyDataSetChanged();
    }
}
