/*
 * Feeds a RecyclerView list of schedule orders grouped by day, with sticky date headers from the
 * stickyheadersrecyclerview library. The rows are ScheduleGroupOrderAdapter$Item objects kept by
 * the differ base class. Each item binds to an order row, and the header library calls getHeaderId
 * per position, so items sharing a groupDate share one header bound from an item of that group.
 * Views are found by id at creation and stored in binding objects whose fields are reached by the
 * names those classes declare. The create methods show which view each binding field receives.
 */
package com.selmetia.selmetia.pages.schedule.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseDifferAdapter;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.BaseQuickAdapter$$ExternalSyntheticLambda1;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.databinding.DialogNormalBinding;
import com.selmetia.selmetia.databinding.DialogVideoTypeSelectorBinding;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.tools.permission.PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1;
import com.selmetia.selmetia.view.PBTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import component.utilities.date.DateUtils2;

import java.util.Calendar;
import java.util.Date;

public final class ScheduleGroupOrderAdapter extends BaseDifferAdapter implements StickyRecyclerHeadersAdapter {

    /**
     * Both callbacks use equals, so the differ never reports a content change for a kept item: a
     * row is either kept as is or replaced. Item declares no equals of its own, so a fresh Item
     * with the same values counts as a different row.
     */
    public ScheduleGroupOrderAdapter(AsyncDifferConfig config) {
        // A null config takes the default differ, which compares rows by equality.
        super(config != null ? config : new AsyncDifferConfig.Builder<Object>(new DiffUtil.ItemCallback<Object>() {
            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return oldItem.equals(newItem);
            }
        }).build());
    }

    /**
     * Inflates item_schedule_group_order and looks up seven child views in a fixed order. Each
     * step sets id before its lookup, so when a view is missing, id still names that view for the
     * error message. The root view is cast to LinearLayout, so the layout root must be one.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_schedule_group_order, parent, false);
        int id = R.id.ll_background;
        LinearLayout llBackground = (LinearLayout) MathUtils.findChildViewById(view, id);
        if (llBackground != null) {
            id = R.id.tv_info;
            TextView tvInfo = (TextView) MathUtils.findChildViewById(view, id);
            if (tvInfo != null) {
                id = R.id.tv_name;
                TextView tvName = (TextView) MathUtils.findChildViewById(view, id);
                if (tvName != null) {
                    id = R.id.tv_pay_status;
                    PBTextView tvPayStatus = (PBTextView) MathUtils.findChildViewById(view, id);
                    if (tvPayStatus != null) {
                        id = R.id.tv_price;
                        TextView tvPrice = (TextView) MathUtils.findChildViewById(view, id);
                        if (tvPrice != null) {
                            id = R.id.tv_time;
                            TextView tvTime = (TextView) MathUtils.findChildViewById(view, id);
                            if (tvTime != null) {
                                id = R.id.v_divider;
                                View vDivider = MathUtils.findChildViewById(view, id);
                                if (vDivider != null) {
                                    LinearLayout root = (LinearLayout) view;
                                    // The argument order decides which binding field gets each
                                    // view. onBindViewHolder relies on it through its casts, for
                                    // example ivClose to LinearLayout and tvNegative to
                                    // PBTextView.
                                    DialogNormalBinding binding = new DialogNormalBinding(root, llBackground, tvInfo,
                                            tvName, tvPayStatus, tvPrice, tvTime, vDivider);
                                    return new ScheduleGroupOrderAdapter$OrderVH(binding);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; m$1 gets the message naming the missing view's
        // resource name, and the method then returns null.
        PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1.m$1("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Binds one order row. It picks a three-color palette, fills the name, series and price, shows
     * the time, sets the pay badge and attaches the click listener. A null item returns at once
     * and leaves whatever a recycled holder last showed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        ScheduleGroupOrderAdapter$OrderVH orderVH = (ScheduleGroupOrderAdapter$OrderVH) holder;
        ScheduleGroupOrderAdapter$Item dataItem = (ScheduleGroupOrderAdapter$Item) item;
        if (dataItem == null) {
            return;
        }

        String scheduleTimeStr = dataItem.executeTime;

        int[] seriesColorArray;

        boolean isPayDeposit = dataItem.isPayDeposit;

        Context context = orderVH.itemView.getContext();
        // divider, background and accent colors per order state
        if (isPayDeposit) {

            // Palette entries are the divider color, the background color and a third accent
            // color; only the first two are applied below. Paired states share a palette, for
            // example 3006 and 3007. A state with no case falls back to white with a gray third
            // entry.
            switch (dataItem.state) {
                case 3004:
                    seriesColorArray = new int[]{0xFFB3ECED, 0xFFF1FCFC, 0xFF6BA0A1};
                    break;
                case 3006:
                case 3007:
                    seriesColorArray = new int[]{0xFF97CDEC, 0xFFEEF9FE, 0xFF6C9295};
                    break;
                case 3005:
                    seriesColorArray = new int[]{0xFFE8C0E8, 0xFFF9F3F9, 0xFF857385};
                    break;
                case 3008:
                case 3009:
                    seriesColorArray = new int[]{0xFF40BCC1, 0xFFE9FBFA, 0xFF669999};
                    break;
                case 3012:
                case 3013:
                    seriesColorArray = new int[]{0xFFE4E4E4, 0xFFF8F8F8, 0xFF4C4C4C};
                    break;
                case 3010:
                case 3011:
                    seriesColorArray = new int[]{0xFFFFCA93, 0xFFFAF6F2, 0xFFA88248};
                    break;
                case 3003:
                    seriesColorArray = new int[]{0xFFB0E4A5, 0xFFF6FDF5, 0xFF74936D};
                    break;
                default:
                    seriesColorArray = new int[]{
                            Color.WHITE,
                            Color.WHITE,
                            0xFF666666
                    };
            }
        } else {
            // Without a deposit the state is ignored, and every such row gets this one fixed
            // palette.
            seriesColorArray = new int[]{
                    0xFFF0ED8E, 0xFFFDFDF3, 0xFFC9A159
            };
        }

        DialogNormalBinding binding = orderVH.binding;
        View vDivider1 = (View) binding.vDivider1;
        TextView tvAppendContent = (TextView) binding.tvAppendContent;
        LinearLayout llContent = (LinearLayout) binding.ivClose;
        TextView tvTitle = (TextView) binding.tvTitle;
        PBTextView pbtvWatermarkAllow = (PBTextView) binding.tvNegative;

        // color
        vDivider1.setBackgroundColor(seriesColorArray[0]);
        llContent.setBackgroundColor(seriesColorArray[1]);

        // content
        ((TextView) binding.tvContent).setText(dataItem.customerName);
        // The price text shows only when the permission check on the team config's
        // ORDER_HIDE_PRICE passes; otherwise the price view shows "--".
        tvAppendContent.setText(dataItem.seriesName);
        ((TextView) binding.tvPositive).setText(BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE) ? dataItem.price : "--");

        // time
        if (dataItem.id > 0) {
            // Positive ids parse executeTime and show it as 24-hour HH:mm, so a parsed 14:05 shows
            // "14:05". The info color saved in the tag by the other branch is restored. Recycled
            // holders may have been recolored there, and without this step the primary color would
            // carry over.
            tvTitle.setText(DateFormat.format("HH:mm", DateUtils2.parse(scheduleTimeStr)));
            if (tvAppendContent.getTag() instanceof ColorStateList) {
                tvAppendContent.setTextColor((ColorStateList) tvAppendContent.getTag());
            }
        } else {
            // This branch sets the primary tvAppendContent color, keeping the layout colors for the other branch.
            if (tvAppendContent.getTag() == null) {
                // The layout's own colors are stored only once, before the first recolor, so the
                // tag keeps the original list and never the primary color.
                tvAppendContent.setTag(tvAppendContent.getTextColors());
            }
            tvAppendContent.setTextColor(context.getColor(R.color.colorPrimary));
            // Non-positive ids show executeTime as given, without parsing.
            tvTitle.setText(scheduleTimeStr);
        }

        int timeColor;
        if (dataItem.isExpire) {
            timeColor = context.getColor(R.color.textContentAssistant);
        } else {
            timeColor = context.getColor(R.color.textTitle);
        }
        tvTitle.setTextColor(timeColor);

        // Badge text follows getPayStatusType: "已付全款" (paid in full) for code 2, "已付定金" (deposit
        // paid) for 1, and empty for 0. Code 2 uses one color for text and border, and every other
        // code uses a second color. For code 0 the badge is hidden anyway.
        pbtvWatermarkAllow.setText(
                (isPayDeposit && dataItem.isPayAllPrice)
                        ? "已付全款"
                        : (isPayDeposit ? "已付定金" : "")
        );
        pbtvWatermarkAllow.setTextColor(dataItem.getPayStatusType() == 2 ? 0xFFD99633 : 0xFF37B486);
        pbtvWatermarkAllow.setBorderColor(dataItem.getPayStatusType() == 2 ? 0xFFD99633 : 0xFF37B486);

        pbtvWatermarkAllow.setVisibility(dataItem.getPayStatusType() == 0 ? View.GONE : View.VISIBLE);

        // A new listener carrying this item and context is set on every bind, so a recycled row
        // never keeps the previous item's listener.
        llContent.setOnClickListener(new BaseQuickAdapter$$ExternalSyntheticLambda1(dataItem, context, (byte) 29));
    }


    /**
     * Every item with the same groupDate maps to the same header id; a null item gives -1.
     */
    @Override
    public long getHeaderId(int position) {
        ScheduleGroupOrderAdapter$Item dataItem = (ScheduleGroupOrderAdapter$Item) getItem(position);
        return dataItem != null ? dataItem.groupDate : -1L;
    }

    /**
     * Uses the same lookup pattern as onCreateViewHolder for item_schedule_group_header. tv_day,
     * tv_lunar and tv_week must exist, and the root must be a RelativeLayout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(RecyclerView parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_group_header, parent, false);
        int id = R.id.tv_day;
        TextView tvDay = (TextView) MathUtils.findChildViewById(view, id);
        if (tvDay != null) {
            id = R.id.tv_lunar;
            TextView tvLunar = (TextView) MathUtils.findChildViewById(view, id);
            if (tvLunar != null) {
                id = R.id.tv_week;
                TextView tvWeek = (TextView) MathUtils.findChildViewById(view, id);
                if (tvWeek != null) {
                    RelativeLayout root = (RelativeLayout) view;
                    DialogVideoTypeSelectorBinding binding = new DialogVideoTypeSelectorBinding(root, tvDay, tvLunar,
                            tvWeek);
                    return new ScheduleGroupOrderAdapter$DateVH(binding);
                }
            }
        }
        // Reached only when a header lookup returned null; the message names the missing view, and
        // null is returned.
        PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1.m$1("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Fills the header from the item at the given position. A null item leaves the header as last
     * bound.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScheduleGroupOrderAdapter$DateVH groupVH = (ScheduleGroupOrderAdapter$DateVH) holder;
        ScheduleGroupOrderAdapter$Item dataItem = (ScheduleGroupOrderAdapter$Item) getItem(position);

        if (dataItem != null) {
            long groupDate = dataItem.groupDate;
            int groupDateColor;

            TextView tvVideoLink = groupVH.binding.tvVideoLink;
            TextView tvVideoLocal = groupVH.binding.tvVideoLocal;
            TextView tvCancel = groupVH.binding.tvCancel;

            // placeholder header with sample texts
            if (groupDate == 3) {
                tvCancel.setText("xx月xx日");
                tvVideoLocal.setText("周一");
                tvVideoLink.setText("三月初四");
                return;
            }

            // The date goes to tvCancel, the weekday to tvVideoLocal and the lunar date to
            // tvVideoLink, the same views the sample branch fills.
            tvCancel.setText(dataItem.groupStringDate);
            tvVideoLocal.setText(dataItem.groupWeekDay);
            tvVideoLink.setText(dataItem.groupLunarDate);

            // Builds today's midnight in the default time zone. Milliseconds are not reset, so
            // todayMilli can lie up to 999 ms past midnight.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            long todayMilli = calendar.getTime().getTime();
            // Only dates strictly after todayMilli get the title color. With todayMilli at T, a
            // groupDate of T + 86,400,000 is future, while a group stamped at today's midnight is
            // not greater than T and gets the assistant color.
            if (groupDate > todayMilli) {
                groupDateColor = groupVH.binding.rlVideoLink.getContext().getColor(R.color.textTitle);
            } else {
                groupDateColor = groupVH.binding.rlVideoLink.getContext().getColor(R.color.textContentAssistant);
            }
            tvCancel.setTextColor(groupDateColor);
        }
    }
}
