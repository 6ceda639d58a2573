/*
 * Shows a paged list of orders, with any unread order invites above it, a bar of tip counts and
 * two drop-down filters for state and sort order. doRequest loads one page at a time. On a refresh
 * it clears the list and then fetches the invites separately, inserting them at the top. onResume
 * reloads every page loaded so far in one request, zipped with the invites, and rebuilds the list
 * inside an adapter transaction. It also fetches the order bar on every resume, which fills the
 * tips and supplies the state filter rows. The fields mFilterIndex, mSort and mLoadedPage are
 * shared by the request code, the filter rows and onResume.
 */
package com.selmetia.selmetia.app.workbench.order;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.view.menu.BaseMenuWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Fi;
import com.selmetia.selmetia.api.bean.OrderInfo;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.api.server.OrderExecutor;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonFilterDialog;
import com.selmetia.selmetia.common.dialog.CommonFilterDialog$Listener;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyTextHolder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyTextHolder$EmptyText;
import com.selmetia.selmetia.pages.order.center.OrderUnsureCenterActivity;
import com.selmetia.selmetia.pages.order.edit.OrderPreCreateActivity;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.selmetia.selmetia.utils.rxjava.functions.Zip2;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.app.activity.BaseActivity;
import component.ui.app.theme.bar.impl.LightStyle;
import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.text.CharsKt;

import org.dranetix.openid.a;

/**
 * As a CommonFilterDialog$Listener this activity is called back through onUpdateFilter to fill the
 * dialog's list for filter type 1 (state) or 2 (sort).
 */
public class OrderCenterActivity extends OrderCenterIncludeFilter implements CommonFilterDialog$Listener {

    public View mTvAdd;
    public LinearLayout mRlState1;
    public TextView mTvState1;
    public LinearLayout mRlState2;
    public FrameLayout mFrame;
    public PBTextView mTvUnsureTips;
    public PBTextView mTvScreenshotTips;
    public PBTextView mTvOriginalTips;
    public PBTextView mTvFixedTips;
    public PBTextView mTvSelectTips;

    public CommonFilterDialog mFilterDialog;

    public ImageView mIvPoint1;
    public ImageView mIvPoint2;
    public TextView mTvState2;

    public OrderCenterActivity() {
        // mLastSortPosition starts at 2, the same value mSort starts with.
        this.mLastSortPosition = 2;
        this.mShootDate = new OrderCenterIncludeFilter.DateFilter(1);
        this.mOrderDate = new OrderCenterIncludeFilter.DateFilter(2);
        this.mSelectedExecutor = new ArrayList<>();
    }

    /**
     * One row per unread pending invite, showing avatar and nick name; tapping its action view
     * opens ExecutorAcceptActivity for that invite's order_id.
     */
    public class UntreatedInviteHolder extends CommonRecyclerAdapter.Holder<OrderExecutor.UnReadPendOrder> {

        private PBImageView mIvAvatar;
        private TextView mTvContent;

        public UntreatedInviteHolder(ViewGroup parent) {
            super(parent, R.layout.order_center_item_untreated_invite);
        }

        @Override
        public void bindData(int position, OrderExecutor.UnReadPendOrder data) {
            // The nick name is passed along with the URL as well as being shown as the row text.
            mIvAvatar.avatar(data.avatar_url, data.nick_name);
            mTvContent.setText(data.nick_name);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mIvAvatar = (PBImageView) view.findViewById(R.id.iv_avatar);
            mTvContent = (TextView) view.findViewById(R.id.tv_content);
            view.findViewById(R.id.action).setOnClickListener(v -> onViewClicked());
        }

        public void onViewClicked() {
            Context context = OrderCenterActivity.this;
            // data is the item most recently bound to this holder, so the click always uses the
            // row's current invite.
            context.startActivity(DataIntent.post(context, ExecutorAcceptActivity.class, data.order_id));
        }
    }

    /**
     * A single header row placed above the invites; tapping anywhere on it asks for confirmation
     * and then accepts every unread invite in one call.
     */
    public class AcceptInviteHolder extends CommonRecyclerAdapter.Holder<Object> implements View.OnClickListener {
        TextView mTvAcceptAll;

        public AcceptInviteHolder(ViewGroup parent) {
            super(parent, R.layout.item_accept_invite);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvAcceptAll = view.findViewById(R.id.tv_accept_all);
        }

        @Override
        public void onClick(View v) {
            CommonDialog.show(OrderCenterActivity.this.getSupportFragmentManager(),
                    new CommonDialog.Parcel("是否确认同意所有订单邀请") {
                        @Override
                        public void onPositive() {
                            API.ask(Order.class).acceptAllUnread().observeOn(AndroidSchedulers.mainThread()).subscribe(new APIObserver() {
                                @Override
                                public void onSuccess(Object result) {
                                    // The label is changed and disabled only after the accept-all
                                    // request succeeds; on failure the row stays as it was.
                                    mTvAcceptAll.setText("批量同意中...");
                                    mTvAcceptAll.setTextColor(OrderCenterActivity.this.color(R.color.textContentSecondary));
                                    mTvAcceptAll.setEnabled(false);
                                    a.show("已同意所有订单邀请");
                                    // Calling onResume directly reruns the full reload of loaded
                                    // pages, invites and order bar without waiting for a lifecycle
                                    // change.
                                    OrderCenterActivity.this.onResume();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * A fixed 8dp blank row that sits above the accept-all row; it has no data and binds nothing.
     */
    public class SpaceHolder extends CommonRecyclerAdapter.Holder<Object> {
        public SpaceHolder(ViewGroup parent) {
            super(new Space(parent.getContext()));
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(8.0F));
            itemView.setLayoutParams(params);
        }

        @Override
        public void bindData(int position, Object data) {

        }
    }

    @Override
    public final CharsKt getDefaultAppTheme() {
        // The inherited theme is kept only to answer isDarkTheme; the status bar style is always
        // replaced.
        final CharsKt defaultAppTheme = super.getDefaultAppTheme();
        return new CharsKt() {
            @Override
            public BaseMenuWrapper getStatusBarStyle(BaseActivity activity) {
                return new LightStyle(activity, (byte) 1);
            }

            @Override
            public boolean isDarkTheme() {
                return defaultAppTheme.isDarkTheme();
            }
        };
    }

    @Override
    public final int getRequestPageSize() {
        // Also used by onResume, which multiplies it by mLoadedPage to cover every loaded page in
        // one request.
        return 30;
    }

    @Override
    public final void doRequest(final int page, int pageSize, final boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_size", pageSize);
        map.put("page_num", page);
        map.put("filterIndex", mFilterIndex);
        map.put("sort", mSort);
        API.ask(Order.class).list(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new ListObserver<OrderInfo>(this) {
            @Override
            public void onRequestSuccess(List<OrderInfo> result) {
                // Set only on success, so a page that failed to load is not counted when onResume
                // works out how many rows to reload.
                mLoadedPage = page;
                if (isRefresh) {
                    mAdapter.clear();
                    // This result is delivered through the main-thread scheduler after the current
                    // callback returns, so by then this page's order rows or empty row are already
                    // in the adapter. With two invites the list becomes [Space, Accept, invite0,
                    // invite1, orders…].
                    API.ask(OrderExecutor.class).getUnReadPendOrders().observeOn(AndroidSchedulers.mainThread()).subscribe(new APIObserver<List<OrderExecutor.UnReadPendOrder>>() {
                        @Override
                        public void onSuccess(List<OrderExecutor.UnReadPendOrder> result) {
                            if (!result.isEmpty()) {
                                // The invites go above the orders already listed, then Accept
                                // is inserted at 0 and Space at 0, so Space ends up above Accept.
                                for (int i = 0; i < result.size(); i++) {
                                    mAdapter.add(i, UntreatedInviteHolder.class, result.get(i));
                                }
                                mAdapter.add(0, AcceptInviteHolder.class, null);
                                mAdapter.add(0, SpaceHolder.class, null);
                                mRecycler.smoothScrollToPosition(0);
                            }
                        }
                    });
                }
                // An empty refresh adds one empty-text row instead of order rows.
                if (result.isEmpty() && isRefresh) {
                    // The return skips adding OrderHolder rows, so an empty first page shows only
                    // this text row plus any invites that arrive later.
                    mAdapter.add(CommonEmptyTextHolder.class, new CommonEmptyTextHolder$EmptyText("暂无订单数据", ""));
                    return;
                } else {
                    // Later pages are appended after the rows already shown.
                    mAdapter.add(result, OrderHolder.class);
                }
            }
        });

    }

    @Override
    public final String getActivityTitle() {
        return "订单中心";
    }

    @Override
    public final void initViewBeforeDataIntent() {
        super.initViewBeforeDataIntent();
        Toaster.fitNavBottom(findViewById(android.R.id.content));
        mFilterDialog = new CommonFilterDialog(this, mFrame, this);
    }

    @Override
    public final void bindView() {
        super.bindView();
        mLlOrderTips = (LinearLayout) findViewById(R.id.ll_order_tips);
        TextView mTvUnsureCount = (TextView) findViewById(R.id.tv_unsure_count);
        mTvUnsureTips = (PBTextView) findViewById(R.id.tv_unsure_tips);
        mTvScreenshotTips = (PBTextView) findViewById(R.id.tv_screenshot_tips);
        mTvOriginalTips = (PBTextView) findViewById(R.id.tv_original_tips);
        mTvFixedTips = (PBTextView) findViewById(R.id.tv_fixed_tips);
        mTvSelectTips = (PBTextView) findViewById(R.id.tv_select_tips);
        RelativeLayout mRlUnsureDate = (RelativeLayout) findViewById(R.id.rl_unsure_date);
        mTvState1 = (TextView) findViewById(R.id.tv_state1);
        mIvPoint1 = (ImageView) findViewById(R.id.iv_point1);
        mRlState1 = (LinearLayout) findViewById(R.id.rl_state1);
        mTvState2 = (TextView) findViewById(R.id.tv_state2);
        mIvPoint2 = (ImageView) findViewById(R.id.iv_point2);
        mRlState2 = (LinearLayout) findViewById(R.id.rl_state2);
        mFrame = (FrameLayout) findViewById(R.id.frame);

        mTvAdd = findViewById(R.id.tv_add);
        mRlState1.setOnClickListener(v -> onViewClicked(v));
        mRlState2.setOnClickListener(v -> onViewClicked(v));
        mTvAdd.setOnClickListener(v -> onViewClicked(v));
        mTvUnsureTips.setOnClickListener(v -> onViewClicked(v));
        mTvScreenshotTips.setOnClickListener(v -> onViewClicked(v));
        mTvOriginalTips.setOnClickListener(v -> onViewClicked(v));
        mTvFixedTips.setOnClickListener(v -> onViewClicked(v));
        mTvSelectTips.setOnClickListener(v -> onViewClicked(v));
    }

    public Order.OrderBar mOrderBar;

    /**
     * Opens the filter dialogs, the create-order screen, or one of the tip list screens; any id
     * not handled here goes to the superclass.
     */
    public void onViewClicked(View v) {
        int id = v.getId();

        if (id == R.id.rl_state1) {
            // The state filter rows come from mOrderBar.list in onUpdateFilter, so the dialog is
            // refused until getOrderBar has succeeded at least once.
            if (mOrderBar == null) {
                a.show("数据统计中,请稍后...");
                return;
            }
            mFilterDialog.switchFilterView(mIvPoint1, 1);
        } else if (id == R.id.rl_state2) {
            // The sort filter uses the fixed mOrderSort array, so it needs no loaded data.
            mFilterDialog.switchFilterView(mIvPoint2, 2);
        } else if (id == R.id.tv_add) {
            Fi.commit("【订单中心】点击添加新订单");
            // Nothing is opened when this check on the team config's ORDER_BUTTON_ADD value
            // returns true.
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_ADD)) {
                return;
            }

            startActivity(DataIntent.post(this, OrderPreCreateActivity.class, new OrderPreCreateActivity.Parcel(null)));

        } else if (id == R.id.tv_unsure_tips) {
            Intent intent = new Intent(this, OrderUnsureCenterActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_screenshot_tips) {
            Intent intent = new Intent(this, OrderScreenShotLockedActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_original_tips) {
            Intent is = new Intent(this, OrderTipsListActivity.class);
            // The same list screen serves three tips, told apart by the "type" extra: 1 original,
            // 2 fixed, 3 select.
            is.putExtra("type", 1);
            startActivity(is);
        } else if (id == R.id.tv_fixed_tips) {
            Intent is = new Intent(this, OrderTipsListActivity.class);
            is.putExtra("type", 2);
            startActivity(is);

        } else if (id == R.id.tv_select_tips) {
            Intent is = new Intent(this, OrderTipsListActivity.class);
            is.putExtra("type", 3);
            startActivity(is);
        } else {
            super.onViewClicked(v);
        }
    }

    @Override
    public final void onOptionsItemSelected(int id) {
        // The first right-hand option item opens order search; other items go to the superclass.
        if (id == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
            startActivity(new Intent(this, OrderSearchActivity.class));
        } else {
            super.onOptionsItemSelected(id);
        }
    }

    @Override
    public final boolean isRefreshAble() {
        return true;
    }

    /**
     * Position of the chosen row in the state filter dialog, sent to the server as filterIndex; 0
     * until a row is picked.
     */
    public int mFilterIndex = 0;
    public int mSort = 2; //2=最近操作 1=拍摄时间 0=下单时间

    @Override
    public final void onResume() {
        super.onResume();
        // If three pages have been loaded, this asks for page 1 with page_size 90, fetching the
        // same rows in one request.
        if (mLoadedPage > 0) {
            HashMap<String, Object> map = new HashMap<>();
            //一键刷新已加载的ItemList
            map.put("page_size", mLoadedPage * getRequestPageSize());
            map.put("page_num", 1);
            map.put("filterIndex", mFilterIndex);
            map.put("sort", mSort);
            // zip emits only when both the invite request and the list request have succeeded; if
            // either fails, onSuccess never runs and the list is left unchanged.
            Observable observable = Observable.zip(API.ask(OrderExecutor.class).getUnReadPendOrders(), API.ask(Order.class).list(map), new Zip2());
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new APIObserver<Zip2>() {
                @Override
                public void onSuccess(Zip2 result) {
                    // mT1 the unread invites, mT2 the orders
                    List<OrderExecutor.UnReadPendOrder> invites = (List<OrderExecutor.UnReadPendOrder>) result.mT1;
                    List<OrderInfo> orders = (List<OrderInfo>) result.mT2;
                    // The clear and adds are staged between beginTransaction and
                    // commitTransaction, and the commit is given one comparator per holder class
                    // to match old rows with new ones.
                    mAdapter.beginTransaction();
                    mAdapter.clear();
                    if (!invites.isEmpty()) {
                        // The rows are built in the same order doRequest produces: spacer,
                        // accept-all row, invites, then orders.
                        mAdapter.add(SpaceHolder.class, null);
                        mAdapter.add(AcceptInviteHolder.class, null);
                        mAdapter.add(invites, UntreatedInviteHolder.class);
                    }
                    if (orders.isEmpty()) {
                        mAdapter.add(CommonEmptyTextHolder.class, new CommonEmptyTextHolder$EmptyText("暂无订单数据", ""));
                    } else {
                        mAdapter.add(orders, OrderHolder.class);
                    }
                    mAdapter.commitTransaction(new CommonRecyclerAdapter.DifferenceComparator(UntreatedInviteHolder.class) {
                        @Override public boolean areItemsTheSame(Object oldItem, Object newItem) {
                            OrderExecutor.UnReadPendOrder oldI = (OrderExecutor.UnReadPendOrder)oldItem;
                            OrderExecutor.UnReadPendOrder newI = (OrderExecutor.UnReadPendOrder)newItem;
                            // Invite rows are matched on order_id alone.
                            return oldI.order_id == newI.order_id;
                        }
                    }, new CommonRecyclerAdapter.DifferenceComparator(OrderHolder.class) {
                        @Override public boolean areItemsTheSame(Object oldItem, Object newItem) {
                            OrderInfo oldI = (OrderInfo)oldItem;
                            OrderInfo newI = (OrderInfo)newItem;
                            // An order row counts as the same only if its id and every listed
                            // field are equal; participant accounts are compared by count only, so
                            // a change of member with the same count still matches.
                            return oldI.id == newI.id && oldI.order_name.equals(newI.order_name)
                                    && oldI.series_id == newI.series_id && oldI.schedule_order_state == newI.schedule_order_state
                                    && oldI.state == newI.state && oldI.execute_time.equals(newI.execute_time) &&
                                    oldI.customer.name.equals(newI.customer.name)
                                    && oldI.execute_remarks.equals(newI.execute_remarks) && oldI.customer.channel.equals(newI.customer.channel) &&
                                    oldI.tb_order_participate_accounts.size() == newI.tb_order_participate_accounts.size() &&
                                    oldI.screenshot_lock_state == newI.screenshot_lock_state;
                        }
                    });
                }
            });
        }

        API.ask(Order.class).getOrderBar().observeOn(AndroidSchedulers.mainThread()).subscribe(new APIObserver<Order.OrderBar>() {
            @Override
            public void onSuccess(Order.OrderBar result) {
                // Storing the bar enables the state filter in onViewClicked and supplies its rows
                // in onUpdateFilter.
                mOrderBar = result;
                // The tips layout is made visible on the first successful load and is left visible
                // afterwards.
                if (mLlOrderTips.getVisibility() != View.VISIBLE) {
                    mLlOrderTips.setVisibility(View.VISIBLE);
                }
                mTvUnsureTips.setText(String.format("档期待定(%d)", result.undeterminedCount));
                int screenShotCount = result.screenShotCount;
                // The screenshot tip is hidden when its count is 0, while the other tips always
                // show, including a count of 0.
                if (screenShotCount == 0) {
                    mTvScreenshotTips.setVisibility(View.GONE);
                } else {
                    mTvScreenshotTips.setText(String.format("截屏锁定(%d)", screenShotCount));
                    mTvScreenshotTips.setVisibility(View.VISIBLE);
                }
                mTvOriginalTips.setText(String.format("底片即将到期(%d)", result.exceedCount));
                mTvFixedTips.setText(String.format("修片逾期(%d)", result.overDueCount));
                mTvSelectTips.setText(String.format("选片超时(%d)", result.orderSelectOverdueCount));
            }
        });
    }

    @Override
    public final void onUpdateFilter(int type, UniversalRecyclerAdapter adapter) {
        switch (type) {
            case 1:
                // mOrderBar is non-null here because onViewClicked opens type 1 only after the bar
                // has loaded.
                adapter.addItems(mOrderBar.list, FilterRulerHolder.class);
                break;
            case 2:
                // Arrays.asList is given a clone, so the list handed to the adapter is not backed
                // by the mOrderSort array.
                adapter.addItems(Arrays.asList(mOrderSort.clone()), SortRulerHolder.class);
                break;
        }
    }

    /**
     * Shared row layout for both filter dialogs. Subclasses store the chosen value and then call
     * this onClick, so the refresh runs after the new filter or sort value is in place.
     */
    public abstract class BaseFilterHolder<T> extends UniversalRecyclerAdapter$Holder<T> implements View.OnClickListener {
        protected TextView mTvTitle;
        protected TextView mTvNumber;

        public BaseFilterHolder(ViewGroup parent) {
            super(parent, R.layout.order_center_filter);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvNumber = (TextView) view.findViewById(R.id.tv_number);
        }

        @Override
        public void onClick(View v) {
            mFilterDialog.closeFilterView();
            OrderCenterActivity.this.refresh();
        }
    }

    public class FilterRulerHolder extends BaseFilterHolder<Order.OrderBar.ListBean> {

        public FilterRulerHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bindData(int position, Order.OrderBar.ListBean data) {
            mTvNumber.setText(String.valueOf(data.count));
            mTvTitle.setText(data.name);
        }

        @Override
        public void onClick(View v) {
            // The row's name is copied into the state header.
            mTvState1.setText(data.name);
            // The index is the row's position in the dialog list that onUpdateFilter filled from
            // mOrderBar.list.
            mFilterIndex = getAdapterPosition();
            super.onClick(v);
        }
    }

    public LinearLayout mLlOrderTips;

    /**
     * The array order fixes the sort code sent to the server: SortRulerHolder converts index i to
     * mSort = 2 - i.
     */
    public final String[] mOrderSort = {"最近操作", "拍摄时间", "下单时间"};

    public class SortRulerHolder extends BaseFilterHolder<String> {

        public SortRulerHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bindData(int position, String data) {
            mTvTitle.setText(data);
            // Sort rows have no count, so any number left over from a reused row is cleared.
            mTvNumber.setText(null);
        }

        @Override
        public void onClick(View v) {
            mTvState2.setText(data);
            // Position 0 "最近操作" gives 2, position 1 "拍摄时间" gives 1 and position 2 "下单时间" gives 0,
            // matching the codes on mSort.
            mSort = 2 - getAdapterPosition();
            super.onClick(v);
        }
    }

    /**
     * Set to 0 until a page has loaded; at 0, onResume skips the list reload and refreshes only
     * the order bar.
     */
    public int mLoadedPage = 0;
    /**
     * Binding is done by OrderBaseInfoHolder; this subclass only supplies the activity it needs as
     * its context.
     */
    public class OrderHolder extends OrderBaseInfoHolder{

        public OrderHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public Activity getActivityContent() {
            return OrderCenterActivity.this;
        }

        @Override
        public void bindData(int position, OrderInfo data) {
            super.bindData(position, data);

        }
    }
}
