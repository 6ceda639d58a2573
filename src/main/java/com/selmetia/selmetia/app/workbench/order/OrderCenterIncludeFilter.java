/*
 * Implements the right-hand filter drawer of the order center screen. It loads filter options from
 * Order.getFilterOptions and shows them as an outer list of collapsible sections, each with its
 * own inner list. On confirm, the chosen sort, executors, filter, type and two date ranges become
 * FilterParams for OrderFilterResultActivity. Selection state lives in activity fields: the three
 * mLast*Position indexes, mSelectedExecutor and the two DateFilter objects. Item holders write
 * those fields on click and call notifyDataSetChanged on the outer adapter, so the sections rebind
 * and repaint from that state; reset restores the defaults the same way.
 */
package com.selmetia.selmetia.app.workbench.order;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager$TeamOrCustomContent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.os.BundleCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.tracing.Trace;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.OrderFilterBean;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonDividerHolder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonDividerHolder$Parameter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonLoadingHolder;
import com.selmetia.selmetia.pages.order.setting.OrderSettingActivity;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.app.common.recycler.manager.CommonManagerFlowLayout;
import component.ui.module.recycler.NestedRecyclerView;
import component.ui.widget.picker.DateTimePicker;
import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.utf8.UTF8;

import java.util.ArrayList;
import java.util.Calendar;

import org.dranetix.openid.a;

/**
 * Abstract, with getLayoutRes, onCreate and onCreateOptionsMenu final, so subclasses can only
 * extend through the non-final hooks such as bindView, initViewBeforeDataIntent,
 * onOptionsItemSelected and onViewClicked.
 */
public abstract class OrderCenterIncludeFilter extends SelmeTiaListCompatActivity {

    public LinearLayout mLlSlideFilter;
    public DrawerLayout mDlOrderLayout;
    public CommonRecyclerAdapter mFilterAdapter;
    public RecyclerView mRvFilterList;
    public TextView mTvAdd;
    public TextView mTvSelectedAll;

    /**
     * Index of the highlighted chip in the sort section's inner list; it starts and resets at 2,
     * so the third sort option is selected by default, and confirm sends it as sort_id.
     */
    public int mLastSortPosition = 2;
    /**
     * Inner-list index of the chosen filter option, default 0 (the first chip), sent as filter_id.
     */
    public int mLastFilterPosition = 0;
    /**
     * Inner-list index of the chosen type option, default 0, sent as type.
     */
    public int mLastTypePosition = 0;
    public OrderFilterBean mOrderFilterBean;
    /**
     * Raw list of checked executor ids (element.id values) shared by the ExecutorHolder
     * checkboxes, the select-all button and the confirm step; the contains checks before each add
     * keep one copy per id.
     */
    public ArrayList mSelectedExecutor = new ArrayList();
    /**
     * Both filters start with 0 bounds, which means unset: DateHolder shows empty text for values
     * not above 0, and confirm sends the 0 through.
     */
    public DateFilter mShootDate = new DateFilter(DateFilter.DATE_SHOOT);
    /**
     * Type 2 is not DATE_SHOOT, so DateClassify gives this filter the second caption.
     */
    public DateFilter mOrderDate = new DateFilter(2);
    public View mTvFilterConfirm;
    public View mTvFilterReset;
    public View mLlFilter;

    /**
     * Looks up the drawer views and routes the filter button, confirm and reset to onViewClicked;
     * initViewBeforeDataIntent dereferences mLlSlideFilter, mRvFilterList and mDlOrderLayout, so
     * these lookups must already have run.
     */
    @Override
    public void bindView() {
        super.bindView();
        mDlOrderLayout = findViewById(R.id.dl_order_layout);
        mRvFilterList = findViewById(R.id.rv_filter_list);
        mTvAdd = findViewById(R.id.tv_add);
        mLlSlideFilter = findViewById(R.id.ll_slide_filter);
        mTvFilterConfirm = findViewById(R.id.tv_filter_confirm);
        mTvFilterReset = findViewById(R.id.tv_filter_reset);
        mLlFilter = findViewById(R.id.ll_filter);
        mTvFilterConfirm.setOnClickListener(v -> onViewClicked(v));
        mTvFilterReset.setOnClickListener(v -> onViewClicked(v));
        mLlFilter.setOnClickListener(v -> onViewClicked(v));
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.order_center;
    }

    @Override
    public void initViewBeforeDataIntent() {
        super.initViewBeforeDataIntent();
        // Back finishes the activity directly; this callback is enabled from the start and does
        // nothing else.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
        // The drawer panel is 80% of DisplayUtils.width, truncated to int; with 1080 the panel
        // becomes 864.
        ViewGroup.LayoutParams layoutParams = mLlSlideFilter.getLayoutParams();
        layoutParams.width = (int) (DisplayUtils.width * 0.8f);
        mLlSlideFilter.setLayoutParams(layoutParams);

        mFilterAdapter = new CommonRecyclerAdapter(this);
        mRvFilterList.setLayoutManager(new LinearLayoutManager(this));
        mRvFilterList.setAdapter(mFilterAdapter);
        // A loading row stays in the list until onSuccess clears the adapter; if the request
        // fails, it is never removed.
        mFilterAdapter.add(CommonLoadingHolder.class, null);
        // Lock mode 1 is DrawerLayout's LOCK_MODE_LOCKED_CLOSED, so the drawer cannot be swiped
        // open when the team permission check fails or when the VIP type is neither custom nor
        // team. The ll_filter button does its own requireVip check in onViewClicked.
        if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_FILTER_BUTTON)) {
            mDlOrderLayout.setDrawerLockMode(1);
        } else {
            if (!UserInfoExtKt.vipLevel(Session.sSession.getUserInfo()).getVipType().isCustomOrTeam()) {
                mDlOrderLayout.setDrawerLockMode(1);
            }
        }

        // One-time guide, only when BuiltinTeamHelper.isMain() holds and Trace.is2() does not:
        // UTF8.get reads order_guide with a default of true. The flag is saved as false before the
        // delayed click, so mTvAdd is clicked at most once per stored flag, 480 ms later.
        if (BuiltinTeamHelper.isMain() && !Trace.is2()) {
            Boolean aBoolean = (Boolean) UTF8.get("order_guide", true);
            if (aBoolean) {
                UTF8.save(false, "order_guide");
                mTvAdd.postDelayed(() -> {
                    mTvAdd.performClick();
                }, 480);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filter options are fetched once per creation and observed on the main thread because
        // onSuccess changes the adapter; onSuccess needs mFilterAdapter to exist already.
        API.ask(Order.class)
                .getFilterOptions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<OrderFilterBean>() {
                    @Override
                    public void onSuccess(OrderFilterBean bean) {
                        // Stored so that onSelectedCountChanged can compare the selection size
                        // with the executor option count.
                        mOrderFilterBean = bean;
                        // Clearing removes the loading row; the sections are then added in a fixed
                        // order: a 24dp white divider, sort, executor, filter, type, shoot date
                        // and order date.
                        mFilterAdapter.clear();
                        mFilterAdapter.add(CommonDividerHolder.class, new CommonDividerHolder$Parameter(Color.WHITE, DisplayUtils.dp2px(24.0f), 0));
                        mFilterAdapter.add(SortClassify.class, bean.sort);
                        mFilterAdapter.add(ExecutorClassify.class, bean.executor);
                        mFilterAdapter.add(FilterClassify.class, bean.filter);
                        mFilterAdapter.add(TypeClassify.class, bean.type);
                        mFilterAdapter.add(DateClassify.class, mShootDate);
                        mFilterAdapter.add(DateClassify.class, mOrderDate);
                    }

                    @Override
                    public void onFailure(String msg) {
                        a.show(msg);
                    }
                });
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Settings takes the RIGHT_2 slot and search takes RIGHT_1; only RIGHT_2 is handled in
        // onOptionsItemSelected.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_2, R.string.icon_setting_1);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, R.string.icon_search_1);
    }

    @Override
    public void onOptionsItemSelected(int action) {
        // Settings opens only when requireVip returns true and the sub-account permission check on
        // ORDER_DATA_LIST passes; otherwise a warning is shown. The search item and every other
        // action fall through to super.
        if (action == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_2) {
            if (!BundleCompat.requireVip(this, getSupportFragmentManager(), Entrance.Other)) {
                return;
            }
            if (!BuiltinTeamHelper.checkNeighborPermission(BuiltinTeamSession.getConfig().ORDER_DATA_LIST)) {
                a.showWarn("该功能未对子账号开放");
                return;
            }
            startActivity(new Intent(this, OrderSettingActivity.class));
            return;
        }
        super.onOptionsItemSelected(action);
    }

    /**
     * Repaints the select-all button from the counts: filled primary with white text when the
     * selection size equals the number of executor options, grey border with dark text otherwise.
     * It does nothing until ExecutorClassify has captured the button and the options have loaded.
     * With zero options and nothing selected the counts match, so the button shows as all
     * selected.
     */
    public final void onSelectedCountChanged() {
        if (mTvSelectedAll != null && mOrderFilterBean != null) {
            boolean selectAll = mOrderFilterBean.executor.options.size() == mSelectedExecutor.size();
            mTvSelectedAll.setBackgroundResource(selectAll
                    ? R.drawable.bg_btn_solid_primary
                    : R.drawable.bg_btn_border_grey);
            mTvSelectedAll.setTextColor(selectAll ? Color.WHITE : Color.parseColor("#333333"));
        }
    }


    /**
     * The locals alias the shared fields, so writes through shootDate, orderDate and
     * selectedExecutor change the activity state itself.
     */
    public void onViewClicked(View v) {
        DateFilter orderDate = mOrderDate;
        DateFilter shootDate = mShootDate;
        ArrayList selectedExecutor = mSelectedExecutor;
        int id = v.getId();
        if (id == R.id.ll_filter) {

            // The drawer opens only when requireVip, asked for the Custom VIP type, returns true.
            if (!BundleCompat.requireVip(this, getSupportFragmentManager(),
                    new CommonVipDialogManager$TeamOrCustomContent(VipRequireType.Custom), Entrance.Other)) {
                return;
            }
            mDlOrderLayout.openDrawer(Gravity.END);
        } else if (id == R.id.tv_filter_confirm) {//确认
            // The inner-list positions themselves are sent as the sort, filter and type ids, and a
            // 0 date means no bound; with defaults this gives sort_id 2, filter_id 0, type 0 and
            // all four times 0.
            int lastSortPosition = mLastSortPosition;
            int lastFilterPosition = mLastFilterPosition;
            int lastTypePosition = mLastTypePosition;
            long startDate = shootDate.startDate;
            long endDate = shootDate.endDate;
            long startOrder = orderDate.startDate;
            long endOrder = orderDate.endDate;
            OrderFilterResultActivity.FilterParams params = new OrderFilterResultActivity.FilterParams();
            params.sort_id = lastSortPosition;
            params.executor_ids = selectedExecutor;
            params.filter_id = lastFilterPosition;
            params.type = lastTypePosition;
            params.execute_time_start = startDate;
            params.execute_time_end = endDate;
            params.create_time_start = startOrder;
            params.create_time_end = endOrder;
            startActivity(DataIntent.post(this, OrderFilterResultActivity.class, params));
        } else if (id == R.id.tv_filter_reset) {//重置
            // Restores the same defaults the fields start with and then rebinds the outer
            // sections, which refill their inner lists from the shared state; mOrderFilterBean is
            // kept, so no reload is needed.
            mLastFilterPosition = 0;
            mLastSortPosition = 2;
            mLastTypePosition = 0;
            shootDate.startDate = 0;
            shootDate.endDate = 0;
            orderDate.startDate = 0;
            orderDate.endDate = 0;
            selectedExecutor.clear();
            mFilterAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Mutable start and end bounds, in epoch milliseconds, for one date section, where 0 means
     * unset. type chooses the caption in DateClassify and is narrowed to a byte, so it only holds
     * small values unchanged.
     */
    public static final class DateFilter {
        public long startDate;
        public long endDate;
        public final static int DATE_SHOOT = 1;
        public final byte type;

        public DateFilter(int type) {
            this.type = (byte) type;
        }
    }


    /**
     * Common section row: a title, an arrow that collapses or expands the inner list, and a
     * select-all button that only the executor section makes visible. Each holder owns its own
     * inner adapter; subclasses call super first and then fill that adapter, and they may replace
     * the layout manager through getLayoutManager.
     */
    public abstract class BaseFilterHolder<T> extends CommonRecyclerAdapter.Holder<T> {
        protected TextView mTvFilterClassifyName;
        protected PBTextView mTvFilterClassifyArrow;
        protected RelativeLayout mLlFilterClassify;
        protected NestedRecyclerView mRvFilterList;
        protected TextView mTvFilterSelectAll;
        CommonRecyclerAdapter mFilterInnerAdapter = new CommonRecyclerAdapter(OrderCenterIncludeFilter.this);

        public BaseFilterHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_filter_classify);
        }

        @Override
        public void bindData(int position, T element) {
            // getLayoutManager returns a fresh instance on each call; a LayoutManager can be
            // attached to only one RecyclerView at a time.
            mRvFilterList.setLayoutManager(getLayoutManager());
            mRvFilterList.setAdapter(mFilterInnerAdapter);
            mTvFilterClassifyArrow.setOnClickListener(v -> {
                // Current visibility decides the direction: a visible list collapses and a gone
                // list expands, and the arrow icon flips to match.
                boolean close = mRvFilterList.getVisibility() == View.VISIBLE;
                mTvFilterClassifyArrow.setText(close ? R.string.icon_down_1 : R.string.icon_up_1);
                if (close) {
                    // The collapse slides the list up by its own height over 240 ms and sets GONE
                    // only when the animation ends, so the slide stays visible while it runs.
                    mRvFilterList.animate().translationY(-mRvFilterList.getHeight())
                            .setDuration(240).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    mRvFilterList.setVisibility(View.GONE);
                                }
                            });
                } else {
                    mRvFilterList.setVisibility(View.VISIBLE);
                    // setListener(null) is needed because a ViewPropertyAnimator keeps its
                    // listener across animations; without it, the collapse listener would hide the
                    // list when this expand ends.
                    mRvFilterList.animate().translationY(0).setDuration(240)
                            .setListener(null);
                }
            });
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvFilterClassifyName = view.findViewById(R.id.tv_filter_classify_name);
            mTvFilterClassifyArrow = view.findViewById(R.id.tv_filter_classify_arrow);
            mLlFilterClassify = view.findViewById(R.id.ll_filter_classify);
            mRvFilterList = view.findViewById(R.id.rv_filter_list);
            mTvFilterSelectAll = view.findViewById(R.id.tv_filter_select_all);
        }

        /**
         * Vertical list by default; the sort, filter and type sections return
         * CommonManagerFlowLayout instead, while the executor and date sections keep this one.
         */
        public RecyclerView.LayoutManager getLayoutManager() {
            return new LinearLayoutManager(OrderCenterIncludeFilter.this);
        }
    }


    /**
     * Sort section: shows the condition name and lays out its options as SortHolder chips in a
     * flow layout.
     */
    public class SortClassify extends BaseFilterHolder<OrderFilterBean.Condition> {

        public SortClassify(ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bindData(int position, OrderFilterBean.Condition element) {
            super.bindData(position, element);
            mTvFilterClassifyName.setText(element.name);
            // Refilling on every bind is what lets notifyDataSetChanged on the outer adapter
            // repaint the chips from mLastSortPosition.
            mFilterInnerAdapter.clear().add(element.options, SortHolder.class);
        }

        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            return new CommonManagerFlowLayout();
        }
    }

    /**
     * Filter section; the same as the sort section, except that its chips are FilterHolder rows
     * bound to mLastFilterPosition.
     */
    public class FilterClassify extends BaseFilterHolder<OrderFilterBean.Condition> {

        public FilterClassify(ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bindData(int position, OrderFilterBean.Condition element) {
            super.bindData(position, element);
            mTvFilterClassifyName.setText(element.name);
            mFilterInnerAdapter.clear().add(element.options, FilterHolder.class);
        }

        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            return new CommonManagerFlowLayout();
        }
    }

    /**
     * Type section; the same as the sort section, except that its chips are TypeHolder rows bound
     * to mLastTypePosition.
     */
    public class TypeClassify extends BaseFilterHolder<OrderFilterBean.Condition> {

        public TypeClassify(ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bindData(int position, OrderFilterBean.Condition element) {
            super.bindData(position, element);
            mTvFilterClassifyName.setText(element.name);
            mFilterInnerAdapter.clear().add(element.options, TypeHolder.class);
        }

        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            return new CommonManagerFlowLayout();
        }
    }


    /**
     * Executor section: a vertical list of ExecutorHolder rows plus the visible select-all button,
     * which toggles between none and every executor id.
     */
    public class ExecutorClassify extends BaseFilterHolder<OrderFilterBean.ExecutorBean> {
        public ExecutorClassify(ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bindData(int position, OrderFilterBean.ExecutorBean element) {
            super.bindData(position, element);
            // Only the first bound executor section's button is stored as mTvSelectedAll, and
            // later binds keep that reference; onSelectedCountChanged paints it.
            if (OrderCenterIncludeFilter.this.mTvSelectedAll == null) {
                OrderCenterIncludeFilter.this.mTvSelectedAll = mTvFilterSelectAll;
            }
            mTvFilterClassifyName.setText(element.name);
            mFilterInnerAdapter.clear().add(element.options, ExecutorHolder.class);
            OrderFilterBean.ExecutorBean bean = element;
            mTvFilterSelectAll.setVisibility(View.VISIBLE);
            mTvFilterSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // White text means every executor is currently selected
                    int textColor = mTvFilterSelectAll.getCurrentTextColor();
                    // The toggle reads the state back from the text color that
                    // onSelectedCountChanged sets: white clears the selection, and any other color
                    // replaces it with every id from bean.getAllID(). Clearing first keeps ids
                    // from being duplicated.
                    if (textColor == Color.WHITE) {
                        mSelectedExecutor.clear();
                    } else {
                        mSelectedExecutor.clear();
                        mSelectedExecutor.addAll(bean.getAllID());
                    }
                    // Rebinding the rows resyncs each checkbox, and each row bind calls
                    // onSelectedCountChanged, which repaints this button.
                    mFilterInnerAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Date section: a single DateHolder row that edits both bounds of its DateFilter.
     */
    public class DateClassify extends BaseFilterHolder<DateFilter> {

        public DateClassify(ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bindData(int position, DateFilter element) {
            super.bindData(position, element);
            // Any type other than DATE_SHOOT gets the second caption, and that is how mOrderDate
            // (type 2) gets its label.
            mTvFilterClassifyName.setText(element.type == DateFilter.DATE_SHOOT ? "拍摄时间" : "下单时间");
            mFilterInnerAdapter.clear().add(DateHolder.class, element);
        }
    }


    /**
     * One sort chip: red text and the primary stroke when its inner-list position equals
     * mLastSortPosition, grey otherwise.
     */
    public class SortHolder extends CommonRecyclerAdapter.Holder<OrderFilterBean.Condition.ConditionOptions> implements View.OnClickListener {
        private TextView mTvFilterName;

        public SortHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_filter);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, OrderFilterBean.Condition.ConditionOptions element) {
            mTvFilterName.setText(element.name);
            mTvFilterName.setTextColor(getAdapterPosition() == mLastSortPosition
                    ? Color.parseColor("#F47175") : Color.parseColor("#666666"));
            mTvFilterName.setBackgroundResource(getAdapterPosition() == mLastSortPosition
                    ? R.drawable.border_max_primary_stroke : R.drawable.bg_grey_max_radius);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvFilterName = view.findViewById(R.id.tv_filter_name);
        }

        @Override
        public void onClick(View v) {
            // Stores this chip's inner-list position and rebinds the whole outer list, so the sort
            // section refills and the previously chosen chip loses its highlight.
            mLastSortPosition = getAdapterPosition();
            mFilterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One filter chip, highlighted when its inner-list position equals mLastFilterPosition.
     */
    public class FilterHolder extends CommonRecyclerAdapter.Holder<OrderFilterBean.Condition.ConditionOptions> implements View.OnClickListener {
        private TextView mTvFilterName;

        public FilterHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_filter);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, OrderFilterBean.Condition.ConditionOptions element) {
            mTvFilterName.setText(element.name);
            mTvFilterName.setTextColor(getAdapterPosition() == mLastFilterPosition
                    ? Color.parseColor("#F47175") : Color.parseColor("#666666"));
            mTvFilterName.setBackgroundResource(getAdapterPosition() == mLastFilterPosition
                    ? R.drawable.border_max_primary_stroke : R.drawable.bg_grey_max_radius);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvFilterName = view.findViewById(R.id.tv_filter_name);
        }

        @Override
        public void onClick(View v) {
            // Same pattern as SortHolder.onClick: store the position, then rebind the outer list
            // so only this chip stays highlighted.
            mLastFilterPosition = getAdapterPosition();
            mFilterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One executor row with avatar, name, role and a checkbox that reflects whether element.id is
     * in mSelectedExecutor; tapping the row toggles the checkbox.
     */
    public class ExecutorHolder extends CommonRecyclerAdapter.Holder<OrderFilterBean.ExecutorBean.ExecutorOptions> implements View.OnClickListener {
        private PBImageView mIvExecutorAvatar;
        private TextView mTvExecutorName;
        private TextView mTvExecutorRole;
        private CheckBox mCbExecutorCheck;

        public ExecutorHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_executor);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, OrderFilterBean.ExecutorBean.ExecutorOptions element) {
            mIvExecutorAvatar.textName(2, DisplayUtils.sp2px(11.0f), element.avatar, element.nick_name, element.color);
            mTvExecutorName.setText(element.nick_name);
            mTvExecutorRole.setText(element.role_name);
            // The listener is removed before setChecked because a recycled holder still carries
            // the previous row's listener, and setChecked would fire it and add or remove the
            // wrong id.
            mCbExecutorCheck.setOnCheckedChangeListener(null);
            mCbExecutorCheck.setChecked(mSelectedExecutor.contains(element.id));
            mCbExecutorCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The contains guards keep one copy per id. Removal boxes the id with
                    // Integer.valueOf so that ArrayList.remove(Object) drops the value instead of
                    // treating the id as an index.
                    if (isChecked) {
                        if (!mSelectedExecutor.contains(element.id)) {
                            mSelectedExecutor.add(element.id);
                        }
                    } else {
                        if (mSelectedExecutor.contains(element.id)) {
                            mSelectedExecutor.remove(Integer.valueOf(element.id));
                        }
                    }
                    // Each change repaints select-all: for example, checking the third of 3
                    // executors makes the counts 3 and 3, and the button turns white.
                    OrderCenterIncludeFilter.this.onSelectedCountChanged();
                }
            });
            // Also repaints on bind, so after reset or select-all the button follows the rebuilt
            // selection.
            OrderCenterIncludeFilter.this.onSelectedCountChanged();
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mIvExecutorAvatar = view.findViewById(R.id.iv_executor_avatar);
            mTvExecutorName = view.findViewById(R.id.tv_executor_name);
            mTvExecutorRole = view.findViewById(R.id.tv_executor_role);
            mCbExecutorCheck = view.findViewById(R.id.cb_executor_check);
        }

        @Override
        public void onClick(View v) {
            // Flipping the checkbox fires its change listener, so a tap on the row and a tap on
            // the checkbox update mSelectedExecutor the same way.
            mCbExecutorCheck.setChecked(!mCbExecutorCheck.isChecked());
        }
    }

    /**
     * One type chip, highlighted when its inner-list position equals mLastTypePosition.
     */
    public class TypeHolder extends CommonRecyclerAdapter.Holder<OrderFilterBean.Condition.ConditionOptions> implements View.OnClickListener {

        private TextView mTvFilterName;

        public TypeHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_filter);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, OrderFilterBean.Condition.ConditionOptions element) {
            mTvFilterName.setText(element.name);
            mTvFilterName.setTextColor(getAdapterPosition() == mLastTypePosition
                    ? Color.parseColor("#F47175") : Color.parseColor("#666666"));
            mTvFilterName.setBackgroundResource(getAdapterPosition() == mLastTypePosition
                    ? R.drawable.border_max_primary_stroke : R.drawable.bg_grey_max_radius);

        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvFilterName = view.findViewById(R.id.tv_filter_name);
        }

        @Override
        public void onClick(View v) {
            // Same pattern as SortHolder.onClick, for mLastTypePosition.
            mLastTypePosition = getAdapterPosition();
            mFilterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows and edits one date range; bound values above 0 are shown as yyyy/MM/dd, and 0 shows as
     * empty.
     */
    public class DateHolder extends CommonRecyclerAdapter.Holder<DateFilter> {

        private TextView mTvStartDate;
        private TextView mTvEndDate;

        public DateHolder(ViewGroup parent) {
            super(parent, R.layout.item_date_filter);
        }

        @Override
        public void bindData(int position, DateFilter element) {
            mTvStartDate.setText(element.startDate > 0
                    ? DateFormat.format("yyyy/MM/dd", element.startDate)
                    : "");
            mTvEndDate.setText(element.endDate > 0
                    ? DateFormat.format("yyyy/MM/dd", element.endDate)
                    : "");
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvStartDate = view.findViewById(R.id.tv_start_date);
            mTvEndDate = view.findViewById(R.id.tv_end_date);
            view.findViewById(R.id.tv_start_date).setOnClickListener(v -> onViewClicked(v));
            view.findViewById(R.id.tv_end_date).setOnClickListener(v -> onViewClicked(v));
        }

        /**
         * Each bound opens a DateTimePicker preset to the stored value, or to the current time
         * when the value is 0. The chosen time is written to data and shown with hours and
         * minutes, while later binds show only the date. Nothing here notifies the outer adapter;
         * confirm reads the values when it is tapped.
         */
        public void onViewClicked(View view) {
            if (view.getId() == R.id.tv_start_date) {
                DateTimePicker picker = new DateTimePicker(OrderCenterIncludeFilter.this, 0, 3);
                Calendar calendar = Calendar.getInstance();
                if (data.startDate > 0) {
                    calendar.setTimeInMillis(data.startDate);
                }

                // Calendar months are 0-based but the picker takes 1-based months, hence +1 here
                // and -1 when reading back: March is MONTH 2, the picker shows 3, and a picked 3
                // is stored as 2.
                picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                picker.onDateTimePickListener = (DateTimePicker.OnYearMonthDayTimePickListener) (year, month, day, hour, minute) -> {
                    // set replaces only the year through minute fields, so seconds and
                    // milliseconds keep the values of the current time.
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day),
                            Integer.parseInt(hour), Integer.parseInt(minute));
                    data.startDate = calendar2.getTimeInMillis();
                    mTvStartDate.setText(DateFormat.format("yyyy/MM/dd HH:mm", data.startDate));
                };
                picker.show();
            }
            // A separate check instead of else; the two ids differ, so at most one branch runs for
            // a click.
            if (view.getId() == R.id.tv_end_date) {
                DateTimePicker picker = new DateTimePicker(OrderCenterIncludeFilter.this, 0, 3);
                Calendar calendar = Calendar.getInstance();
                if (data.endDate > 0) {
                    calendar.setTimeInMillis(data.endDate);
                }
                picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                picker.onDateTimePickListener = (DateTimePicker.OnYearMonthDayTimePickListener) (year, month, day, hour, minute) -> {
                    // Same steps as for the start bound, except that the result goes to endDate
                    // and mTvEndDate.
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day),
                            Integer.parseInt(hour), Integer.parseInt(minute));
                    data.endDate = calendar2.getTimeInMillis();
                    mTvEndDate.setText(DateFormat.format("yyyy/MM/dd HH:mm", data.endDate));
                };
                picker.show();
            }
        }
    }
}
