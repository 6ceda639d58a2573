/*
 * Shows the orders returned by the order API, filtered by a status group and rule and sorted by
 * one of three timestamps. Each load, on resume or pull-to-refresh, stores the list in mOrders.
 * showOrderListAfterFilter then sorts it on a computation thread, counts orders per status bucket
 * into mOrderNumber and builds the visible subset, which the main thread renders with one of two
 * row holders. Three header tabs open a FilterDialog whose rows come from onUpdateFilter. Tapping
 * a row changes mFilterGroup, mFilterRulter or mSortRuler, closes the dialog and reruns the filter
 * pass. Counts must exist before a tab opens, because the dialog rows read them.
 */
package com.selmetia.selmetia.main.workbench.order;
import com.selmetia.selmetia.utils.recycler.ID;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;
import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Order;
import com.selmetia.selmetia.api.UserAction;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBSwipeRefreshAcitivty;
import com.selmetia.selmetia.base.PBSwipeRefreshRecyclerActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.manager.DialogManager;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.OrderUtils;
import com.selmetia.selmetia.utils.dialog.FilterDialog;
import com.selmetia.selmetia.utils.image.ImageLoader;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.selmetia.selmetia.view.PBTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The title and layout annotations are read by the base activity classes. The menu, refresh and
 * filter-dialog callbacks below are the entry points that trigger loading and filtering.
 */
@Title(value = "订单中心")
@Layout(value = R.layout.order_center)
public class OrderCenterActivity extends PBSwipeRefreshRecyclerActivity implements FilterDialog.Listener {
    /**
     * Each group value equals the value of its "all" rule (10, 20, 30). A group's rules share its
     * tens digit, so ONGOING_* rules run from 10 to 14, FINISH_* from 20 to 21 and CLOSE_ALL is
     * 30.
     */
    public static final int FILTER_GROUP_ONGOING = 10;
    public static final int FILTER_GROUP_FINISH = 20;
    public static final int FILTER_GROUP_CLOSE = 30;
    public static final int ONGOING_ALL = 10;
    public static final int ONGOING_RESERVE = 11;
    public static final int ONGOING_WAIT_PAY = 12;
    public static final int ONGOING_WAIT_EXECUTE = 13;
    public static final int ONGOING_WAIT_DELIVERY = 14;
    public static final int FINISH_ALL = 20;
    public static final int FINISH_WAIT_EVALUATION = 21;
    public static final int CLOSE_ALL = 30;
    /**
     * These select which timestamp field the comparator in showOrderListAfterFilter parses for
     * each order.
     */
    public static final int SORT_RULER_UPDATE = 0;
    public static final int SORT_RULER_EXECUTE = 1;
    public static final int SORT_RULER_CREATE = 2;
    @BindView(R.id.tv_state0)
    TextView mTvState0;
    @BindView(R.id.iv_point0)
    ImageView mIvPoint0;
    @BindView(R.id.tv_state1)
    TextView mTvState1;
    @BindView(R.id.iv_point1)
    ImageView mIvPoint1;
    @BindView(R.id.tv_state2)
    TextView mTvState2;
    @BindView(R.id.iv_point2)
    ImageView mIvPoint2;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.rl_state0)
    LinearLayout mRlState0;
    @BindView(R.id.rl_state1)
    LinearLayout mRlState1;
    @BindView(R.id.rl_state2)
    LinearLayout mRlState2;
    @BindView(R.id.frame)
    FrameLayout mFrame;
    /**
     * Created in initView over mFrame. It owns the drop-down that the three header tabs toggle.
     */
    private FilterDialog mFilterDialog;
    /**
     * The whole fetched list, not the filtered subset. The computation thread sorts it in place,
     * and each filter pass reads it.
     */
    private List<Order.OrderBean> mOrders;
    /**
     * Holds eight bucket counts, indexed as 0 ongoing total, 1 reserve, 2 wait pay, 3 wait
     * execute, 4 wait delivery, 5 finished total, 6 wait evaluation, 7 closed. It is written on
     * the computation thread and read on the main thread, so volatile makes the newly published
     * array visible. It stays null until the first filter pass completes.
     */
    public volatile int[] mOrderNumber;
    /**
     * The group and rule start as "ongoing, all", which matches the initial state of the header
     * tabs.
     */
    private int mFilterGroup = FILTER_GROUP_ONGOING;
    private int mFilterRulter = ONGOING_ALL;
    private int mSortRuler = SORT_RULER_UPDATE;
    /**
     * True once mOrders has been sorted; it is cleared when a new list replaces mOrders or the sort
     * rule changes.
     */
    private boolean mSortedOrder;

    /**
     * Starts the activity from any Context without extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, OrderCenterActivity.class));
    }

    @Override
    protected void initView() {
        // This listener is the activity, so the dialog calls back into onUpdateFilter to fill its
        // rows.
        mFilterDialog = new FilterDialog(this, mFrame, this);
    }

    @Override
    public void onCreateOptionsMenu(PBActivity.Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Menu item id 1 is the id that onOptionsItemSelected checks for to open order search.
        menu.addIcon(1, R.string.icon_search);
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        switch (id) {
            case 1:
                OrderSearchActivity.start(this);
                return true;
            default:
                return super.onOptionsItemSelected(id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads every time the screen returns to the foreground, so changes made in
        // detail or new-order screens show up on return.
        loadOrderList();
    }

    @Override
    public void onRefresh() {
        loadOrderList();
    }

    private void loadOrderList() {
        // Fetches the full order list. The callback's oldDataModified flag decides whether the
        // current list is replaced.
        API.ask(Order.class).list().enqueue(new PBSwipeRefreshAcitivty.RefreshActivityCallBack<List<Order.OrderBean>>() {
            @Override
            public void onSuccess(boolean oldDataModified, List<Order.OrderBean> data) throws Exception {
                // The list is replaced on the first load, or when the callback reports changed
                // data. Otherwise the current list and its sort are kept and nothing is redrawn.
                if (mOrders == null || oldDataModified) {
                    mOrders = data;
                    // A new list has not been sorted yet, so the next pass must sort it.
                    mSortedOrder = false;
                    showOrderListAfterFilter();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure, everything in the list is replaced by a single retry row.
                mAdapter.clear();
                // This anonymous bean overrides onClick, so tapping the empty-state row reruns the
                // same load through onRefresh.
                mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean("网络不给力，请检查检查您的网络设置\n点击重试") {
                    @Override
                    public void onClick(ImageView imageView, TextView msg, TextView option) {
                        onRefresh();
                    }
                });
            }
        });
    }

    /**
     * Recomputes counts and the visible subset from mOrders using the current group, rule and
     * sort. It is called after a load and after every filter-row tap. It reads mOrders directly,
     * not the emitted value.
     */
    private void showOrderListAfterFilter() {
        Observable.just(mOrders)
                .map(new Function<List<Order.OrderBean>, List<Order.OrderBean>>() {
                    @Override
                    public List<Order.OrderBean> apply(@NonNull List<Order.OrderBean> orderBeen) throws Exception {
                        // Sorting is skipped when only the filter changed. A new list or a new
                        // sort rule clears mSortedOrder and forces a re-sort.
                        if (!mSortedOrder) {
                            // Sorts newest first. For example, if o1 parses to time 100 and o2 to
                            // time 200, the comparator returns 1, so o1 is placed after o2.
                            Collections.sort(mOrders, new Comparator<Order.OrderBean>() {
                                @Override
                                public int compare(Order.OrderBean o1, Order.OrderBean o2) {
                                    long time1 = 0;
                                    long time2 = 0;
                                    switch (mSortRuler) {
                                        case SORT_RULER_UPDATE:
                                            time1 = CalendarUtil.parse(o1.updatedAt).getTime();
                                            time2 = CalendarUtil.parse(o2.updatedAt).getTime();
                                            break;
                                        case SORT_RULER_EXECUTE:
                                            time1 = CalendarUtil.parse(o1.execute_time).getTime();
                                            time2 = CalendarUtil.parse(o2.execute_time).getTime();
                                            break;
                                        case SORT_RULER_CREATE:
                                            time1 = CalendarUtil.parse(o1.create_time).getTime();
                                            time2 = CalendarUtil.parse(o2.create_time).getTime();
                                            break;
                                    }
                                    // This compares the values instead of subtracting them.
                                    // Casting a long difference to int could flip its sign.
                                    return time2 > time1 ? 1 : (time2 < time1 ? -1 : 0);
                                }
                            });
                            mSortedOrder = true;
                        }
                        // A fresh array each pass, so counts never accumulate across filter
                        // changes. It is filled locally and published only once complete.
                        int[] mOrderNumber = new int[8];
                        List<Order.OrderBean> shows = new ArrayList<>();
                        for (Order.OrderBean bean : mOrders) {
                            // The buckets are chosen by state range, checked from the top down:
                            // 3100 and above is closed, 3010 to 3099 is finished, and 3000 to 3009
                            // is ongoing. States below 3000 count nowhere and match no rule.
                            if (bean.state >= 3100) {
                                mOrderNumber[7]++;
                            } else if (bean.state >= 3010) {
                                mOrderNumber[5]++;
                                // Inside this branch the state is already at least 3010, so only
                                // state 3010 adds to the wait-evaluation count.
                                if (bean.state == 3010 || bean.state < 3011) {
                                    mOrderNumber[6]++;
                                }
                            } else if (bean.state >= 3000) {
                                mOrderNumber[0]++;
                                // The else-if order makes each ongoing order land in at most one
                                // sub-bucket. A state-3000 order with schedule_order_state 1 or 2
                                // counts as wait execute, one with 10 or 11 counts as wait pay,
                                // and any other state-3000 order counts only in the total.
                                if (bean.state > 3003 && bean.state < 3010) {
                                    mOrderNumber[4]++;
                                } else if (bean.state == 3003 || (bean.state == 3000 && (bean.schedule_order_state == 1 || bean.schedule_order_state == 2))) {
                                    mOrderNumber[3]++;
                                } else if (bean.state == 3002 || (bean.state == 3000 && (bean.schedule_order_state == 10 || bean.schedule_order_state == 11))) {
                                    mOrderNumber[2]++;
                                } else if (bean.state == 3001) {
                                    mOrderNumber[1]++;
                                }
                            }
                            // The rule conditions use the same ranges as the counting above, so a
                            // rule's row count equals the number of rows it shows.
                            switch (mFilterRulter) {
                                case ONGOING_ALL:
                                    // The ongoing range is 3000 to 3009, which matches bucket 0.
                                    if (bean.state >= 3000 && bean.state < 3010) {
                                        shows.add(bean);
                                    }
                                    break;
                                case ONGOING_RESERVE:
                                    if (bean.state == 3001) {
                                        shows.add(bean);
                                    }
                                    break;
                                case ONGOING_WAIT_PAY:
                                    if (bean.state == 3002 || (bean.state == 3000 && (bean.schedule_order_state == 10 || bean.schedule_order_state == 11))) {
                                        shows.add(bean);
                                    }
                                    break;
                                case ONGOING_WAIT_EXECUTE:
                                    if (bean.state == 3003 || (bean.state == 3000 && (bean.schedule_order_state == 1 || bean.schedule_order_state == 2))) {
                                        shows.add(bean);
                                    }
                                    break;
                                case ONGOING_WAIT_DELIVERY:
                                    if (bean.state > 3003 && bean.state < 3010) {
                                        shows.add(bean);
                                    }
                                    break;
                                case FINISH_ALL:
                                    // The finished range is 3010 to 3099. Closed orders at 3100
                                    // and above are excluded here.
                                    if (bean.state >= 3010 && bean.state < 3100) {
                                        shows.add(bean);
                                    }
                                    break;
                                case FINISH_WAIT_EVALUATION:
                                    if (bean.state == 3010) {
                                        shows.add(bean);
                                    }
                                    break;
                                case CLOSE_ALL:
                                    if (bean.state >= 3100) {
                                        shows.add(bean);
                                    }
                                    break;
                            }
                        }
                        // The local array is published only after every order has been counted, so
                        // readers never see a half-filled array.
                        OrderCenterActivity.this.mOrderNumber = mOrderNumber;
                        return shows;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Order.OrderBean>>() {
                    @Override
                    public void accept(@NonNull List<Order.OrderBean> orderBeen) throws Exception {
                        // The adapter is rebuilt from scratch on each pass, so rows from the
                        // previous filter never remain.
                        mAdapter.clear();
                        if (orderBeen.isEmpty()) {
                            // An empty filter result shows a placeholder row instead of a blank
                            // list.
                            mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean("没有此类订单哦"));
                        } else {
                            for (Order.OrderBean bean : orderBeen) {
                                // Orders with is_invited equal to 1 are shared orders and use the
                                // participator layout. All others use the standard order row.
                                if (bean.is_invited == 1) {
                                    mAdapter.addItem(ParticipatorOrderHolder.class, bean);
                                } else {
                                    mAdapter.addItem(OrderHolder.class, bean);
                                }
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.tv_add, R.id.rl_state0, R.id.rl_state1, R.id.rl_state2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // The user action is recorded before the new-order screen opens.
                UserAction.add("【订单中心】点击添加新订单");
                NewOrderActivity.show(this);
                break;
            case R.id.rl_state0:
                // The dialog's rows read mOrderNumber, so tabs stay inert until the first counts
                // are ready.
                if (mOrderNumber != null)
                    mFilterDialog.switchFilterView(0, mIvPoint0);
                break;
            case R.id.rl_state1:
                if (mOrderNumber != null)
                    mFilterDialog.switchFilterView(1, mIvPoint1);
                break;
            case R.id.rl_state2:
                if (mOrderNumber != null)
                    mFilterDialog.switchFilterView(2, mIvPoint2);
                break;
        }
    }

    @Override
    public void onUpdateFilter(int rulerId, UniversalRecyclerAdapter adapter) {
        switch (rulerId) {
            case 0:
                // Each group row also carries its "all" rule. Picking a group then resets the rule
                // to show the whole group.
                adapter.addItem(FilterGroupHolder.class, new FilterGroupBean("进行中", mOrderNumber[0], FILTER_GROUP_ONGOING, ONGOING_ALL));
                adapter.addItem(FilterGroupHolder.class, new FilterGroupBean("已完成", mOrderNumber[5], FILTER_GROUP_FINISH, FINISH_ALL));
                adapter.addItem(FilterGroupHolder.class, new FilterGroupBean("已关闭", mOrderNumber[7], FILTER_GROUP_CLOSE, CLOSE_ALL));
                break;
            case 1:
                // Only the rules of the currently selected group are offered. Their counts come
                // from the matching indexes of mOrderNumber.
                switch (mFilterGroup) {
                    case FILTER_GROUP_ONGOING:
                        adapter.addItem(FilterRulterHolder.class, new FilterRulterBean("全部", mOrderNumber[0], ONGOING_ALL));
                        adapter.addItem(FilterRulterHolder.class, new FilterRulterBean("预约", mOrderNumber[1], ONGOING_RESERVE));
                        adapter.addItem(FilterRulterHolder.class, new FilterRulterBean("等待支付", mOrderNumber[2], ONGOING_WAIT_PAY));
                        adapter.addItem(FilterRulterHolder.class, new FilterRulterBean("等待拍摄", mOrderNumber[3], ONGOING_WAIT_EXECUTE));
                        adapter.addItem(FilterRulterHolder.class, new FilterRulterBean("等待交付", mOrderNumber[4], ONGOING_WAIT_DELIVERY));
                        break;
                    case FILTER_GROUP_FINISH:
                        adapter.addItem(FilterRulterHolder.class, new FilterRulterBean("全部", mOrderNumber[5], FINISH_ALL));
                        adapter.addItem(FilterRulterHolder.class, new FilterRulterBean("待评价", mOrderNumber[6], FINISH_WAIT_EVALUATION));
                        break;
                    case FILTER_GROUP_CLOSE:
                        adapter.addItem(FilterRulterHolder.class, new FilterRulterBean("全部", mOrderNumber[7], CLOSE_ALL));
                        break;
                }
                break;
            case 2:
                adapter.addItem(SortRulerHolder.class, new SortRulerBean("最近操作", SORT_RULER_UPDATE));
                adapter.addItem(SortRulerHolder.class, new SortRulerBean("拍摄时间", SORT_RULER_EXECUTE));
                adapter.addItem(SortRulerHolder.class, new SortRulerBean("下单时间", SORT_RULER_CREATE));
                break;
        }
    }

    /**
     * Row for an order that is not a shared order. Tapping it opens the order detail screen.
     */
    private class OrderHolder extends UniversalRecyclerAdapter$Holder<Order.OrderBean> implements View.OnClickListener {

        @ID(R.id.iv_cover)
        private ImageView mCover;
        @ID(R.id.tv_kind)
        private TextView mKind;
        @ID(R.id.tv_title)
        private TextView mTitle;
        @ID(R.id.iv_customer_avatar)
        private ImageView mCustomerAvatar;
        @ID(R.id.tv_customer_name)
        private TextView mCustomerName;
        @ID(R.id.tv_time)
        private TextView mTime;
        @ID(R.id.tv_state)
        private TextView mState;

        public OrderHolder(ViewGroup parent) {
            // The holder itself is the click listener for the whole row.
            super(parent, R.layout.order_list_item0);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Order.OrderBean data) {
            ImageLoader.avatar(mCustomerAvatar, data.wxCustomer.avatar_url, data.customer.name);
            mCustomerName.setText(data.customer.name);
            mTitle.setText(data.series_name);
            // An empty category name is shown as the fallback label instead of a blank.
            if (TextUtils.isEmpty(data.dic_series_category.name)) {
                mKind.setText("其他");
            } else {
                mKind.setText(data.dic_series_category.name);
            }
            ImageLoader.with(OrderCenterActivity.this)
                    .load(data.series_cover_url)
                    .mode(1)
                    .size(mCover)
                    .placeholder(R.drawable.entry_order_vc)
                    .into(mCover);
            mTime.setText(CalendarUtil.date(data.execute_time));
            // The status text is computed from both state and schedule_order_state, since a
            // state-3000 order can mean different things depending on its schedule state.
            mState.setText(OrderUtils.state(data.state, data.schedule_order_state, 0));
        }

        @Override
        public void onClick(View v) {
            // The tap is recorded with the order id before navigating.
            UserAction.add("【订单中心】点击某个订单","oid",data.id);
            try {
                // The bean is round-tripped through Gson into a JSONObject, which is what the
                // detail screen's start takes. If conversion or launch throws, the exception is
                // logged and no screen opens.
                JSONObject object = new JSONObject(new Gson().toJson(data));
                OrderDetailActivity.start(OrderCenterActivity.this, object);
            } catch (Exception e) {
                DebugUtil.log(e);
            }
        }
    }

    /**
     * Row for an order shared by a photographer. It shows that photographer rather than the
     * customer.
     */
    private class ParticipatorOrderHolder extends UniversalRecyclerAdapter$Holder<Order.OrderBean> implements View.OnClickListener {

        @ID(R.id.iv_customer_avatar)
        private ImageView mAvatar;
        @ID(R.id.tv_customer_name)
        private TextView mCustomerName;
        @ID(R.id.iv_phone)
        private PBTextView mPhone;
        @ID(R.id.tv_place)
        private TextView mPlace;
        @ID(R.id.tv_time)
        private TextView mTime;
        @ID(R.id.tv_date)
        private TextView mDate;

        public ParticipatorOrderHolder(ViewGroup parent) {
            super(parent, R.layout.order_list_item1);
            // One listener serves both the phone icon and the row, and onClick tells them apart by
            // view id.
            mPhone.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Order.OrderBean data) {
            ImageLoader.avatar(mAvatar, data.photographer.avatar_url, data.photographer.user_name);
            mCustomerName.setText("来自" + data.photographer.user_name + "的共享订单");
            mPlace.setText("地点：" + (TextUtils.isEmpty(data.execute_address) ? "未填写" : data.execute_address));
            // Both the time and date labels are formatted from a single parsed execute_time.
            Date date = CalendarUtil.parse(data.execute_time);
            mTime.setText("时间：" + DateFormat.format("HH:mm:ss", date));
            mDate.setText(DateFormat.format("yyyy-MM-dd", date));
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_phone:
                    // The phone icon opens a dial dialog for the photographer's contact number.
                    // Any other tap opens the participator detail screen by order id.
                    DialogManager.showDialDialog(OrderCenterActivity.this, data.photographer.contact_number);
                    break;
                default:
                    OrderDetailParticipatorActivity.start(OrderCenterActivity.this, data.id);
                    break;
            }
        }
    }

    /**
     * Row in the sort tab. Tapping it changes the sort rule and re-sorts the list.
     */
    private class SortRulerHolder extends BaseFilterHolder<SortRulerBean> {

        @ID(R.id.tv_title)
        TextView mTitle;

        public SortRulerHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        protected void bindData(int position, SortRulerBean data) {
            mTitle.setText(data.name);
        }

        @Override
        public void onClick(View v) {
            // The sort tab label is set to the chosen option's name.
            mTvState2.setText(data.name);
            mSortRuler = data.id;
            // Clearing the flag before super.onClick runs the filter pass makes that pass sort
            // again by the new rule.
            mSortedOrder = false;
            super.onClick(v);
        }
    }

    /**
     * Holds one sort option: its display name and the SORT_RULER_* value it selects.
     */
    static class SortRulerBean {
        public final String name;
        public final int id;

        SortRulerBean(String name, int id) {
            this.name = name;
            this.id = id;
        }
    }

    /**
     * Row in the status-rule tab. Tapping it sets mFilterRulter, then the base class refilters.
     */
    private class FilterRulterHolder extends BaseFilterHolder<FilterRulterBean> {

        @ID(R.id.tv_number)
        TextView mNumber;
        @ID(R.id.tv_title)
        TextView mTitle;

        public FilterRulterHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        protected void bindData(int position, FilterRulterBean data) {
            mNumber.setText(String.valueOf(data.number));
            mTitle.setText(data.name);
        }

        @Override
        public void onClick(View v) {
            // The rule tab label takes the chosen rule's name. The sorted order is kept, because
            // only the subset changes.
            mTvState1.setText(data.name);
            mFilterRulter = data.id;
            super.onClick(v);
        }
    }

    /**
     * Holds one status rule: its label, its current count and the rule constant it selects.
     */
    static class FilterRulterBean {
        public final String name;
        public final int number;
        public final int id;

        FilterRulterBean(String name, int number, int id) {
            this.name = name;
            this.number = number;
            this.id = id;
        }
    }

    /**
     * Row in the group tab. Tapping it switches the group and resets the rule.
     */
    private class FilterGroupHolder extends BaseFilterHolder<FilterGroupBean> {

        @ID(R.id.tv_number)
        TextView mNumber;
        @ID(R.id.tv_title)
        TextView mTitle;

        public FilterGroupHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        protected void bindData(int position, FilterGroupBean data) {
            mNumber.setText(String.valueOf(data.number));
            mTitle.setText(data.name);
        }

        @Override
        public void onClick(View v) {
            mTvState0.setText(data.name);
            // The rule tab label goes back to its default text, because the previous rule belonged
            // to the old group.
            mTvState1.setText("订单状态");
            // The rule becomes the group's "all" rule. Otherwise a rule from another group could
            // stay active and filter out every order.
            mFilterRulter = data.ruler;
            mFilterGroup = data.id;
            super.onClick(v);
        }
    }

    /**
     * Holds one status group: its label, its total count, its FILTER_GROUP_* id and the rule
     * applied when it is chosen.
     */
    static class FilterGroupBean {
        public final String name;
        public final int number;
        public final int id;
        public final int ruler;

        FilterGroupBean(String name, int number, int id, int ruler) {
            this.name = name;
            this.number = number;
            this.id = id;
            this.ruler = ruler;
        }
    }

    /**
     * Shared base for the dialog rows. Every row uses the same filter layout and is its own click
     * listener.
     */
    abstract class BaseFilterHolder<T> extends UniversalRecyclerAdapter$Holder<T> implements View.OnClickListener {

        BaseFilterHolder(ViewGroup parent) {
            super(parent, R.layout.order_center_filter);
            itemView.setOnClickListener(this);
        }

        /**
         * Subclasses set the new filter or sort state first and then call this method, because the
         * filter pass here reads those fields. Calling super earlier would filter with stale
         * values.
         */
        @CallSuper
        @Override
        public void onClick(View v) {
            mFilterDialog.closeFilterView();
            showOrderListAfterFilter();
        }
    }

    /**
     * These marker annotations have source retention only, so nothing about them reaches the
     * compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface FilterGroup {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface FilterRuler {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SortRuler {

    }

}
