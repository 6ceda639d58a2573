/*
 * Lets the user pick one or more team accounts as executors of an order, showing each account's
 * enabled state and its order count for the chosen day. A Parcel received through DataIntent
 * starts the flow: contract stores it and requests the accounts for its time. List rows toggle
 * each bean's isSelected flag, and so does a result from the search screen. On save, the selected
 * ids either go to the server with the parcel's order id, or, when the parcel has no order id, the
 * whole bean list goes back through Parcel.onChanged before the screen closes.
 */
package com.selmetia.selmetia.app.workbench.order;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager$TeamOrCustomContent;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.os.BundleCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.team.TeamExecutorBean;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.app.team.SeriesSortResultObserver;
import com.selmetia.selmetia.app.team.TeamAccountsObserver;
import com.selmetia.selmetia.app.team.TeamAccountManagementActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.app.activity.delegate.IStartForResultListener;
import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dranetix.openid.a;

/**
 * 执行者管理（多执行者）
 */
public class OrderExecutorManageActivity extends SelmeTiaActivity implements DataIntent.Listener {
    public RecyclerView mRvExecutorList;
    public LinearLayout mLlExecutorSearch;
    public TextView mTvSave;
    /**
     * Set in contract once data arrives; the save handler reads its order_id, so saving relies on
     * onDataReceived having run with non-null data.
     */
    public Parcel parcel;
    //选择的时间（后续的账号会展示当天排班数量）
    public long mExecute_time = 0;
    /**
     * Both the save and search-result handlers iterate this list without a null check, so it has
     * to be filled before either is used.
     */
    public List<TeamExecutorBean> mTeamExecutorBeans;
    public CommonRecyclerAdapter mAdapter;

    @Override
    public String getActivityTitle() {
        return "执行者";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.order_activity_executor_manage;
    }

    @Override
    public void bindView() {
        mRvExecutorList = findViewById(R.id.rv_executor_list);
        mLlExecutorSearch = findViewById(R.id.ll_executor_search);
        mTvSave = findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ids of selected beans in list order; unselected beans are skipped.
                List<Integer> ids = new ArrayList<>();
                for (TeamExecutorBean bean : mTeamExecutorBeans) {
                    if (bean.isSelected) {
                        ids.add(bean.getId());
                    }
                }
                // An empty selection stops here: nothing is sent and the screen stays open.
                if (ids.size() == 0) {
                    a.show("请至少选择一个执行者");
                } else {
                    // An order_id of -1 comes from the two-argument Parcel constructor and selects
                    // the local path below; any other id means the selection is saved to the
                    // server.
                    if (getIntent() != null && parcel.order_id != -1) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("order_id", parcel.order_id);
                        map.put("account_ids", ids);
                        // The request body maps "order_id" to the parcel's id and "account_ids" to
                        // the collected list; the response is observed on the main thread by
                        // SeriesSortResultObserver with this activity.
                        API.ask(Order.class)
                                .updateOrderParticipateAccounts(map)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SeriesSortResultObserver(OrderExecutorManageActivity.this, (byte) 5));
                    } else {
                        // Hands back every bean, selected or not, so the receiver must read
                        // isSelected itself rather than treat the list as the selection.
                        parcel.onChanged(mTeamExecutorBeans);
                        finish();
                    }

                }
            }
        });
        mLlExecutorSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen receives the current execute time through SearchParcel, which
                // is 0 if no data has arrived yet.
                startActivityForResult(
                        DataIntent.post(OrderExecutorManageActivity.this, OrderExecutorSearchActivity.class,
                                new SearchParcel(mExecute_time)
                        ),
                        new IStartForResultListener() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                // Only a result code of 200 with data is applied; a missing "id"
                                // extra yields -1, which changes only a bean whose id is -1.
                                if (resultCode == 200 && data != null) {
                                    int id = data.getIntExtra("id", -1);
                                    for (TeamExecutorBean bean : mTeamExecutorBeans) {
                                        if (bean.getId() == id) {
                                            // The flag is flipped, not set, so picking an already
                                            // selected account in search deselects it.
                                            bean.isSelected = !bean.isSelected;
                                        }
                                    }
                                    // A full refresh is used because the toggled bean can be at
                                    // any position.
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void initViewBeforeDataIntent() {
        Toaster.fitNavBottom(findViewById(android.R.id.content));
        // Both the search entry and the save button depend on the ORDER_EXECUTOR_SETTING config
        // through checkGone.
        BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().ORDER_EXECUTOR_SETTING, mLlExecutorSearch);
        BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().ORDER_EXECUTOR_SETTING, mTvSave);
        // The adapter is attached before any data arrives, so the list starts empty until the
        // account request returns.
        mAdapter = new CommonRecyclerAdapter(this);
        mRvExecutorList.setLayoutManager(new LinearLayoutManager(this));
        mRvExecutorList.setAdapter(mAdapter);
    }

    @Override
    public void onDataReceived(Object dataObject) {
        // A null parcel closes the screen at once, as there is no time or selection to load.
        Parcel data = (Parcel) dataObject;
        if (data == null) {
            finish();
        } else {
            contract(data);
        }
    }

    public class ExecutorHolder extends CommonRecyclerAdapter.Holder<TeamExecutorBean> implements View.OnClickListener {
        private View mVMask;
        private PBImageView mIvExecutorAvatar;
        private TextView mTvExecutorName;
        private TextView mTvExecutorRole;
        private PBTextView mTvSelectedState;
        private PBTextView mTvDailyCount;
        private PBTextView mTvEnable;

        public ExecutorHolder(ViewGroup parent) {
            super(parent, R.layout.order_item_executor);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mVMask = view.findViewById(R.id.v_mask);
            mIvExecutorAvatar = (PBImageView) view.findViewById(R.id.iv_executor_avatar);
            mTvExecutorName = (TextView) view.findViewById(R.id.tv_executor_name);
            mTvExecutorRole = (TextView) view.findViewById(R.id.tv_executor_role);
            mTvSelectedState = (PBTextView) view.findViewById(R.id.tv_selected_state);
            mTvDailyCount = (PBTextView) view.findViewById(R.id.tv_daily_count);
            mTvEnable = (PBTextView) view.findViewById(R.id.tv_enable);
        }

        @Override
        public void bindData(int position, TeamExecutorBean data) {
            // Main accounts (is_main == 1) get an avatar image and the fixed role label; other
            // accounts get a text avatar at 11sp built from name and color.
            if (data.getIs_main() == 1) {
                mIvExecutorAvatar.avatar(data.getAvatar_url(), null);
            } else {
                mIvExecutorAvatar.textName(2, DisplayUtils.sp2px(11), data.getAvatar_url(), data.getName(), data.getColor());
            }
            mTvExecutorName.setText(data.getName());
            mTvExecutorRole.setText(data.getIs_main() == 1 ? "主账号" : data.getRoleName());
            mTvSelectedState.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
            // The day count is hidden at 0; for example an order_day_count of 3 shows "3单".
            mTvDailyCount.setVisibility(data.order_day_count == 0 ? View.GONE : View.VISIBLE);
            mTvDailyCount.setText(String.format("%d单", data.order_day_count));
            // An is_enable of 0 shows both the disabled tag and the mask over the row.
            mTvEnable.setVisibility(data.getIs_enable() == 0 ? View.VISIBLE : View.GONE);
            mVMask.setVisibility(data.getIs_enable() == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Selection changes only when the permission check passes; only the selected badge is
            // updated instead of rebinding the whole row.
            if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_EXECUTOR_SETTING)) {
                data.isSelected = !data.isSelected;
                mTvSelectedState.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 添加按钮
     */
    public class AddExecutorHolder extends CommonRecyclerAdapter.Holder<Object> implements View.OnClickListener {

        private PBTextView mTvExecutorAdd;

        public AddExecutorHolder(ViewGroup parent) {
            super(parent, R.layout.order_item_executor_add);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvExecutorAdd = view.findViewById(R.id.tv_executor_add);
        }

        @Override
        public void onClick(View v) {
            // When checkIsNoToast returns true for the add-button config, the click does nothing
            // more.
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_EXECUTOR_ADD_BUTTON)) {
                return;
            }
            // The confirmation dialog is shown only when requireVip returns true for the custom
            // team content.
            if (BundleCompat.requireVip(OrderExecutorManageActivity.this, getSupportFragmentManager(), new CommonVipDialogManager$TeamOrCustomContent(VipRequireType.Custom, (byte) 0), Entrance.Other)) {
                CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("即将前往团队管理添加子账号，是否确定？") {

                    @Override
                    public void onPositive() {
                        TeamAccountManagementActivity.start(OrderExecutorManageActivity.this);
                        // This screen is closed after opening team management, so the list is
                        // loaded again from a new start.
                        finish();
                    }

                });
            }
        }
    }

    /**
     * 分类器
     */
    public class ClassifyExecutorHolder extends CommonRecyclerAdapter.Holder<String> {
        private TextView mTvExecutorClassifyName;
        private TextView mTvClassifyRemark;

        public ClassifyExecutorHolder(ViewGroup parent) {
            super(parent, R.layout.order_item_executor_classify);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvExecutorClassifyName = (TextView) view.findViewById(R.id.tv_executor_classify_name);
            mTvClassifyRemark = (TextView) view.findViewById(R.id.tv_classify_remark);
        }

        @Override
        public void bindData(int position, String data) {
            mTvExecutorClassifyName.setText(data);
            // The remark is shown only under the header whose text equals EXECUTOR.
            mTvClassifyRemark.setVisibility(EXECUTOR.equals(data) ? View.VISIBLE : View.GONE);
        }
    }

    protected static final String EXECUTOR = "执行者";

    /**
     * 填充列表
     */
    private void contract(Parcel data) {
        this.parcel = data;
        // execute_time is a Long unboxed into a long here, so a parcel built with a null time
        // fails at this line.
        mExecute_time = data.execute_time;
        List<Integer> selectedIds = data.selectedIds;
        // The account request uses the chosen time, and the parcel's preselected ids are passed to
        // TeamAccountsObserver together with this activity.
        API.ask(Order.class).getTeamAccountsForOrder("", mExecute_time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TeamAccountsObserver(this, selectedIds, (byte) 1));
    }

    /**
     * 执行者搜索页的参数：所选时间
     */
    public final class SearchParcel {
        public final long execute_time;
        // The executor screen that opened the search; the search closes it after sending the
        // user to team management.
        public final OrderExecutorManageActivity outerActivity = OrderExecutorManageActivity.this;

        public SearchParcel(long execute_time) {
            this.execute_time = execute_time;
        }
    }

    /**
     * Callers subclass this to pass the preselected ids and time, and override onChanged to
     * receive the list when no order id is set.
     */
    public static abstract class Parcel {
        public final List<Integer> selectedIds;
        public final Long execute_time;
        public final int order_id;

        public Parcel(List<Integer> selectedIds, Long execute_time) {
            this.selectedIds = selectedIds;
            this.execute_time = execute_time;
            // -1 marks a parcel without an order, which makes save call onChanged instead of the
            // server.
            this.order_id = -1;
        }
        public Parcel(ArrayList<Integer> selectedIds, Long execute_time, int order_id) {
            this.selectedIds = selectedIds;
            this.execute_time = execute_time;
            this.order_id = order_id;
        }

        /**
         * Does nothing by default; it is called only on the local save path, just before the
         * screen finishes.
         */
        public void onChanged(List<TeamExecutorBean> data) {

        }
    }
}
