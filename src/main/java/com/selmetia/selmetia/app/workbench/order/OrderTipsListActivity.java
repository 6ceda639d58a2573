/*
 * Activity that lists orders needing attention for one of three reminder kinds, chosen by the
 * "type" intent extra and kept in mType. mType drives the title, the toolbar settings action,
 * which Order endpoint onResume calls, the empty-state text and where its click leads. Each resume
 * fetches the list again on the main thread and replaces the adapter contents with one row per
 * order, or with a single EmptyOrderTipsHolder row when the list is empty. Two one-time guides are
 * gated by stored flags: one is shown after the first successful type 1 load and one is shown from
 * onStart once the toolbar item exists. Both the settings action and the empty-state click pass a
 * VIP check first.
 */
package com.selmetia.selmetia.app.workbench.order;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.os.BundleCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.app.setting.StorageSettingActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.pages.order.setting.OrderSettingActivity;
import com.selmetia.selmetia.pages.order.setting.OrderTipsOriginRemindActivity;
import com.selmetia.selmetia.pages.order.setting.OrderTipsRemindActivity;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.ui.widget.toolbar.ToolbarView$Item;
import component.utilities.android.DisplayUtils;
import component.utilities.android.viewer.agent.OverAnimationAgent;
import component.utilities.android.viewer.use.Guider$Frame$Builder;
import component.utilities.date.DateUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.parser.IOParser;
import io.socket.utf8.UTF8;

import java.util.List;

import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity;

public class OrderTipsListActivity extends SelmeTiaActivity {

    /**
     * Defaults to 1 when the intent has no "type" extra; any value outside 1..3 gets the type 3
     * title but loads nothing, opens nothing from the toolbar and leaves the empty-state texts
     * unset.
     */
    public int mType = 1;//1 底片到期 2 修片逾期 3 客户选片检查

    public TextView mTvOrderCount;
    public RecyclerView mRvOrderList;
    public LinearLayout mLlOrderCount;
    public TextView mTvRemindSetting;
    public CommonRecyclerAdapter mAdapter;
    /**
     * Only the list matching mType is ever filled; the other two stay null.
     */
    public List<Order.OriginalOrder> mOriginalOrders;
    public List<Order.DecoratedOrder> mDecoratedOrders;
    public List<Order.SelectOrder> mSelectOrders;
    /**
     * Null until onCreateOptionsMenu runs; onStart checks it before anchoring the settings guide
     * to it.
     */
    public ToolbarView$Item mSettingButton;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_order_tips_list;
    }

    @Override
    public final void bindView() {
        mTvOrderCount = findViewById(R.id.tv_order_count);
        mRvOrderList = findViewById(R.id.rv_order_list);
        mLlOrderCount = findViewById(R.id.ll_order_count);
        mTvRemindSetting = findViewById(R.id.tv_remind_setting);

        mLlOrderCount.setOnClickListener(new PwdSettingClickListener(this, (byte) 6));
    }

    @Override
    public final void initViewBeforeDataIntent() {
        // Without an intent, mType stays 1 and no title is set at all.
        if (getIntent() != null) {
            mType = getIntent().getIntExtra("type", 1);
            // Nested ternary: 1 and 2 get their own titles, and every other value falls to the
            // last title.
            setTitle(mType == 1 ? "底片即将到期" : mType == 2 ? "修片逾期" : "客户选片检查");
        }
        // The onResume callbacks call mAdapter.clear(), so the adapter has to exist before the
        // first response arrives.
        mAdapter = new CommonRecyclerAdapter(this);
        mRvOrderList.setLayoutManager(new LinearLayoutManager(this));
        mRvOrderList.setAdapter(mAdapter);
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The returned item is kept so that the settings guide can point at it.
        mSettingButton = menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, R.string.icon_setting_1);
    }

    @Override
    public final void onOptionsItemSelected(int itemId) {
        super.onOptionsItemSelected(itemId);

        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            // When requireVip returns false, the method returns and no screen opens.
            if (!BundleCompat.requireVip(this, getSupportFragmentManager(), Entrance.Other)) {
                return;
            }
            switch (mType) {
                case 1: {
                    // A true result from checkIsNoToast blocks the action for type 1; only false
                    // opens the storage settings screen.
                    if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().IMAGE_STORAGE_MODULE)) {
                        startActivity(StorageSettingActivity.intent(this, 0));
                    }
                    break;
                }
                case 2: {
                    // Type 2 is gated on a different team flag, ORDER_DELAY_SETTING_BUTTON.
                    if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_DELAY_SETTING_BUTTON)) {
                        startActivity(new Intent(this, OrderTipsRemindActivity.class));
                    }
                    break;
                }
                case 3: {
                    // Type 3 has no team check and always opens the order settings screen.
                    startActivity(new Intent(this, OrderSettingActivity.class));
                    break;
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The fetch runs on every resume, so returning from a settings screen reloads the list
        // with the new limits.
        switch (mType) {
            case 1: {
                // observeOn moves the callback to the main thread, because it writes to views and
                // the adapter.
                API.ask(Order.class).exceedList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new APIObserver() {
                            @Override
                            public void onSuccess(Object object) {
                                mOriginalOrders = (List) object;
                                // Counts orders whose original or decorated remaining days is
                                // within the user's notice window, inclusive. Example: with a
                                // 7-day window, an order with 10 and 5 counts, one with 7 and 9
                                // counts, and one with 10 and 8 does not. The list still shows
                                // every returned order, not just the counted ones.
                                int totalCount = 0;
                                for (Order.OriginalOrder orderses : mOriginalOrders) {
                                    if (orderses.original_rest_day <= Session.sSession.getUserInfo().order_photo_expire_notice_days
                                            || orderses.decorated_rest_day <= Session.sSession.getUserInfo().order_photo_expire_notice_days) {
                                        totalCount++;
                                    }
                                }
                                // VIP users see the window length in the text with the assistant
                                // colour; others see only the count in the primary colour.
                                if (Session.sSession.getUserInfo().isVip()) {
                                    mTvOrderCount.setText(String.format("%d天内到期订单：%d", Session.sSession.getUserInfo().order_photo_expire_notice_days, totalCount));
                                    mTvOrderCount.setTextColor(getResources().getColor(R.color.textContentAssistant));
                                } else {
                                    mTvOrderCount.setText(String.format("即将到期订单:%d", totalCount));
                                    mTvOrderCount.setTextColor(getResources().getColor(R.color.colorPrimary));
                                }
                                // Only this type 1 branch changes the count row's visibility.
                                mLlOrderCount.setVisibility(View.VISIBLE);
                                // the remind guide is shown only once
                                boolean orderRemind = (Boolean) UTF8.get("orderRemind", Boolean.TRUE);
                                if (orderRemind) {
                                    UTF8.save(false, "orderRemind");
                                    FrameLayout frameView = findViewById(android.R.id.content);
                                    IOParser.Decoder decoder = new IOParser.Decoder(frameView);
                                    Guider$Frame$Builder builder = new Guider$Frame$Builder(R.layout.guide_order_remind);
                                    builder.target = mTvRemindSetting;
                                    builder.setGravity(Gravity.BOTTOM | Gravity.END);
                                    builder.offsetX = DisplayUtils.dp2px(15);
                                    // The negated dp value gives a 5 dp offset in the negative y
                                    // direction.
                                    builder.offsetY = -DisplayUtils.dp2px(5);
                                    builder.animationAgent = new OverAnimationAgent((byte) 0);
                                    decoder.addFrame(builder);
                                    decoder.play();
                                }
                                // An empty response shows one row with null data, matching the
                                // Holder<Void> type of EmptyOrderTipsHolder.
                                if (mOriginalOrders.isEmpty()) {
                                    // clear() before add() replaces the previous contents, so
                                    // repeated resumes never stack rows.
                                    mAdapter.clear().add(EmptyOrderTipsHolder.class, null);
                                } else {
                                    mAdapter.clear().add(mOriginalOrders, OriginalOrderHolder.class);
                                }
                            }
                        });
                break;
            }
            case 2: {
                API.ask(Order.class).dueList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new APIObserver() {
                            @Override
                            public void onSuccess(Object object) {
                                // Same replace-or-empty pattern as type 1, without a count row or
                                // guide.
                                mDecoratedOrders = (List) object;
                                if (mDecoratedOrders.isEmpty()) {
                                    mAdapter.clear().add(EmptyOrderTipsHolder.class, null);
                                } else {
                                    mAdapter.clear().add(mDecoratedOrders, DecoratedOrderHolder.class);
                                }
                            }
                        });
                break;
            }
            case 3: {
                API.ask(Order.class).selectDueList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new APIObserver() {
                            @Override
                            public void onSuccess(Object object) {
                                // Same replace-or-empty pattern for type 3.
                                mSelectOrders = (List) object;
                                if (mSelectOrders.isEmpty()) {
                                    mAdapter.clear().add(EmptyOrderTipsHolder.class, null);
                                } else {
                                    mAdapter.clear().add(mSelectOrders, SelectOrderHolder.class);
                                }
                            }
                        });
                break;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // If onStart runs before the menu is created, this is skipped and the flag stays true, so
        // a later onStart tries again.
        if (mSettingButton != null) {
            // the settings guide is shown only once
            boolean orderTipsSetting = (Boolean) UTF8.get("ORDER_TIPS_SETTING", Boolean.TRUE);
            if (orderTipsSetting) {
                // Posting defers the guide to a later pass of the main message queue, after the
                // current layout work. It builds the same frame as case 0 of
                // OrderTipsListActivity$$ExternalSyntheticLambda0.
                mSettingButton.post(new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout root = findViewById(android.R.id.content);
                        IOParser.Decoder decoder = new IOParser.Decoder(root);
                        Guider$Frame$Builder builder = new Guider$Frame$Builder(R.layout.guide_order_tips_setting);
                        builder.target = mSettingButton;
                        builder.setGravity(Gravity.BOTTOM | Gravity.END);
                        builder.offsetY = DisplayUtils.dp2px(-16);
                        builder.animationAgent = new OverAnimationAgent((byte) 0);
                        decoder.addFrame(builder);
                        decoder.play();
                    }
                });
                // The flag is cleared right after posting, before the posted runnable has run.
                UTF8.save(false, "ORDER_TIPS_SETTING");
            }
        }
    }

    /**
     * Row for a type 1 order: it shows avatar, name, the date of the last user action, and up to
     * two remaining-time lines. Tapping the row opens that order's detail.
     */
    public class OriginalOrderHolder extends CommonRecyclerAdapter.Holder<Order.OriginalOrder> implements View.OnClickListener {
        private PBImageView mIvAvatar;
        private TextView mTvName;
        private TextView mTvStatus;
        private TextView mTvOriginalDate;
        private View mVDivider;
        private TextView mTvFixedDate;
        private TextView mTvChange;

        public OriginalOrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_tips);
            // The whole row is the click target, not only the tv_change label.
            itemView.setOnClickListener(this);
        }


        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mTvOriginalDate = itemView.findViewById(R.id.tv_original_date);
            mVDivider = itemView.findViewById(R.id.v_divider);
            mTvFixedDate = itemView.findViewById(R.id.tv_fixed_date);
            mTvChange = itemView.findViewById(R.id.tv_change);
        }


        @Override
        public void bindData(int index, Order.OriginalOrder data) {
            mIvAvatar.avatar(data.avatar_url, data.name);
            mTvName.setText(data.name);
            // user_op_time is parsed and reformatted as a year-month-day date.
            mTvStatus.setText("等待精修：" + (DateFormat.format("yyyy-MM-dd", DateUtils2.parse(data.user_op_time))));
            mTvChange.setText("修改期限");
            // The original-photo line is shown only when rest_day exists and origin_text is
            // non-empty; otherwise it is removed from layout.
            if (data.rest_day != null && !TextUtils.isEmpty(data.rest_day.origin_text)) {
                mTvOriginalDate.setVisibility(View.VISIBLE);
                // Builds text plus a coloured day count as HTML, then strips every "null"
                // substring so that null colour or day fields vanish. Example: origin_text "剩余",
                // colour null and day 3 give "剩余<font color=''>3</font>".
                mTvOriginalDate.setText(Html.fromHtml((data.rest_day.origin_text + "<font color='" + data.rest_day.origin_color + "'>" + data.rest_day.origin_day + "</font>")
                        .replaceAll("null", "")));
            } else {
                mTvOriginalDate.setVisibility(View.GONE);
            }
            // Same rule and HTML build for the decorated-photo line, using the decorated_* fields.
            if (data.rest_day != null && !TextUtils.isEmpty(data.rest_day.decorated_text)) {
                mTvFixedDate.setVisibility(View.VISIBLE);
                mTvFixedDate.setText(Html.fromHtml((data.rest_day.decorated_text + "<font color='" + data.rest_day.decorated_color + "'>" + data.rest_day.decorated_day + "</font>")
                        .replaceAll("null", "")));
            } else {
                mTvFixedDate.setVisibility(View.GONE);
            }
            // The divider shows exactly when both date lines are visible, that is when rest_day is
            // non-null and both texts are non-empty.
            mVDivider.setVisibility(data.rest_day == null || TextUtils.isEmpty(data.rest_day.origin_text) || TextUtils.isEmpty(data.rest_day.decorated_text) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // Opens the detail for the order currently bound to this holder, so recycled rows open
            // the right order.
            OrderDetailActivity.start(OrderTipsListActivity.this, data.order_id);
        }
    }

    /**
     * Row for a type 2 order: it shows name, selection date and one red overdue line. Tapping it
     * opens the order detail.
     */
    public class DecoratedOrderHolder extends CommonRecyclerAdapter.Holder<Order.DecoratedOrder> implements View.OnClickListener {
        private PBImageView mIvAvatar;
        private TextView mTvName;
        private TextView mTvStatus;
        private TextView mTvOriginalDate;
        private View mVDivider;
        private TextView mTvFixedDate;
        private TextView mTvChange;

        public DecoratedOrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_tips);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mTvOriginalDate = itemView.findViewById(R.id.tv_original_date);
            mVDivider = itemView.findViewById(R.id.v_divider);
            mTvFixedDate = itemView.findViewById(R.id.tv_fixed_date);
            mTvChange = itemView.findViewById(R.id.tv_change);
        }

        @Override
        public void bindData(int index, Order.DecoratedOrder data) {
            mIvAvatar.avatar(data.avatar_url, data.nickname);
            mTvName.setText(data.nickname);
            mTvStatus.setText("完成选片：" + (DateFormat.format("yyyy-MM-dd", DateUtils2.parse(data.time))));
            mTvChange.setText("上传精修片");

            // Only the fixed-date line is used here, so the original line and the divider are
            // always hidden.
            mTvOriginalDate.setVisibility(View.GONE);

            mVDivider.setVisibility(View.GONE);
            // Visibility depends only on over_due_text; the HTML text below is set even when the
            // line is hidden.
            mTvFixedDate.setVisibility(TextUtils.isEmpty(data.over_due_text) ? View.GONE : View.VISIBLE);
            mTvFixedDate.setText(Html.fromHtml("修片逾期：<font color='#F47175'>" + data.over_due_text + "</font>"));
        }

        @Override
        public void onClick(View v) {
            OrderDetailActivity.start(OrderTipsListActivity.this, data.order_id);
        }
    }

    /**
     * Row for a type 3 order, laid out like DecoratedOrderHolder but with selection-submitted
     * labels.
     */
    public class SelectOrderHolder extends CommonRecyclerAdapter.Holder<Order.SelectOrder> implements View.OnClickListener {
        private PBImageView mIvAvatar;
        private TextView mTvName;
        private TextView mTvStatus;
        private TextView mTvOriginalDate;
        private View mVDivider;
        private TextView mTvFixedDate;
        private TextView mTvChange;

        public SelectOrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_tips);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mTvOriginalDate = itemView.findViewById(R.id.tv_original_date);
            mVDivider = itemView.findViewById(R.id.v_divider);
            mTvFixedDate = itemView.findViewById(R.id.tv_fixed_date);
            mTvChange = itemView.findViewById(R.id.tv_change);
        }

        @Override
        public void bindData(int index, Order.SelectOrder data) {
            mIvAvatar.avatar(data.avatar_url, data.nickname);
            mTvName.setText(data.nickname);
            mTvStatus.setText("提交选片：" + (DateFormat.format("yyyy-MM-dd", DateUtils2.parse(data.time))));
            mTvChange.setText("查看订单");

            mTvOriginalDate.setVisibility(View.GONE);

            mVDivider.setVisibility(View.GONE);
            mTvFixedDate.setVisibility(TextUtils.isEmpty(data.over_due_text) ? View.GONE : View.VISIBLE);
            mTvFixedDate.setText(Html.fromHtml("选片逾期：<font color='#F47175'>" + data.over_due_text + "</font>"));
        }

        @Override
        public void onClick(View v) {
            OrderDetailActivity.start(OrderTipsListActivity.this, data.order_id);
        }
    }

    /**
     * The single row shown when the fetched list is empty; its texts and click target depend on
     * mType at bind and click time.
     */
    public class EmptyOrderTipsHolder extends CommonRecyclerAdapter.Holder<Void> implements View.OnClickListener {

        private TextView mTvTitle;
        private TextView mTvSubTitle;
        private PBTextView mTvOption;

        public EmptyOrderTipsHolder(ViewGroup parent) {
            super(parent, R.layout.item_empty_order_tips);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvSubTitle = itemView.findViewById(R.id.tv_sub_title);
            mTvOption = itemView.findViewById(R.id.tv_option);
        }

        @Override
        public void bindData(int index, Void data) {
            // No default case, so for other mType values the views keep the texts from
            // item_empty_order_tips.
            switch (mType) {
                case 1: {
                    mTvTitle.setText("暂无即将到期的订单");
                    mTvSubTitle.setText("修改查询到期时间，系统会自动提醒您将到期的全部订单！");
                    mTvOption.setText("前往修改 >");
                    break;
                }
                case 2: {
                    mTvTitle.setText("设置修片提醒，超期后提醒您修片");
                    mTvSubTitle.setText("客户选片后，给订单设置修片时限，超期后将警告提示！");
                    mTvOption.setText("前往设置 >");
                    break;
                }
                case 3: {
                    mTvTitle.setText("设置选片时限，超期后自动提醒");
                    mTvSubTitle.setText("为订单设置选片时限，提交底片后开始计时，超期后系统将自动警告提示！");
                    mTvOption.setText("前往设置 >");
                    break;
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Same VIP gate as the toolbar action; a false result stops here.
            if (!BundleCompat.requireVip(OrderTipsListActivity.this, getSupportFragmentManager(), Entrance.Other)) {
                return;
            }
            // All three types are gated on ORDER_DELAY_SETTING_BUTTON here, while the toolbar uses
            // IMAGE_STORAGE_MODULE for type 1 and no team check for type 3.
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_DELAY_SETTING_BUTTON)) {
                return;
            }
            if (mType == 1) {
                // For type 1 this opens the original-photo remind screen, whereas the toolbar
                // opens the storage settings screen.
                startActivity(new Intent(OrderTipsListActivity.this, OrderTipsOriginRemindActivity.class));
            } else if (mType == 2) {
                startActivity(new Intent(OrderTipsListActivity.this, OrderTipsRemindActivity.class));
            } else if (mType == 3) {
                startActivity(new Intent(OrderTipsListActivity.this, OrderSettingActivity.class));
            }
        }
    }
}
