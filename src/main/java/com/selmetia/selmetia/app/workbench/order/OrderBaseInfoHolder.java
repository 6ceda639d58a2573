/*
 * Binds one order into the item_order_center layout and routes taps on it. bindData fills every
 * part of the card from an OrderInfo: customer, cover, remark, specification items, channel icon,
 * trash mark, state and time, payment tip, and up to three participant avatars. It then sets the
 * schedule-storage lines, promotion and group-buy badges, agreement icon and screenshot-lock mask.
 * Subclasses supply the host activity through getActivityContent. The click handlers cast it to
 * reach a fragment manager or to start OrderDetailActivity. Because holders are reused, most
 * branches set both the shown and the hidden case.
 */
package com.selmetia.selmetia.app.workbench.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.os.BundleCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.transition.ViewUtilsApi19;

import com.bumptech.glide.Glide;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.OrderInfo;
import com.selmetia.selmetia.api.bean.team.TeamOrderAccount;
import com.selmetia.selmetia.app.team.CommonConfirmParcel;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity;
import com.selmetia.selmetia.pages.order.edit.dialog.OrderRemarkDetailsDialog;
import com.selmetia.selmetia.tools.image.ImageLoader;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.app.fragment.BaseDialogFragment;
import component.ui.module.image.RoundImageView;
import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;
import component.utilities.ext.NumberExtKt;
import component.utilities.log.LogUtils;

import io.socket.utf8.UTF8;

import java.util.List;
import java.util.Objects;

@Deprecated
public abstract class OrderBaseInfoHolder extends CommonRecyclerAdapter.Holder<OrderInfo> implements View.OnClickListener {

    PBImageView mIvCustomerAvatar;
    TextView mTvCustomerName;
    LinearLayout mLlTrash;
    TextView mTvState;


    //订单标题
    TextView mTvTitle;
    TextView mTvKind;
    TextView mTvSeriesSpecification;
    PBImageView mIvCover;
    TextView mTvTime;
    /**
     * Payment tip badge whose text, visibility and background come from pay_tip and pay_tip_color.
     */
    PBTextView tvBackPayTips;
    /**
     * Slots for the first three participant accounts; mIvAvatar0 holds index 0.
     */
    PBImageView mIvAvatar2;
    PBImageView mIvAvatar1;
    PBImageView mIvAvatar0;
    TextView mTvMark;
    LinearLayout mLlRemark;

    //档期规档
    TextView mTvOrderOriginStatus;
    /**
     * Shown only when both storage texts are present, sitting between them.
     */
    View mVDivider;
    TextView mTvOrderDecoratedStatus;
    LinearLayout mLlStorageStatus;

    //拼团
    PBTextView mTvPromotionType;
    PBTextView mTvGroupBuyState;


    ImageView mIvAgreeState;

    RoundImageView mIvChannel;

    /**
     * Mask over the cover while the screenshot lock is on; tapping it goes to
     * unlockScreenshotProtect.
     */
    LinearLayoutCompat mLlCoverMaskLock;

    protected OrderBaseInfoHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_order_center);
        // Item taps and remark taps share onClick, which tells them apart by view id.
        itemView.setOnClickListener(this);
        // mLlRemark and mLlCoverMaskLock are dereferenced right after super, so they must have
        // been bound during it.
        mLlRemark.setOnClickListener(this);
        mLlCoverMaskLock.setOnClickListener(this::unlockScreenshotProtect);
    }

    @Override
    public void bindView(View view) {
        mIvCustomerAvatar = view.findViewById(R.id.iv_customer_avatar);
        mTvCustomerName = view.findViewById(R.id.tv_customer_name);
        mLlTrash = view.findViewById(R.id.ll_trash);
        mTvState = view.findViewById(R.id.tv_state);

        mTvTitle = view.findViewById(R.id.tv_title);
        mTvKind = view.findViewById(R.id.tv_kind);
        mTvSeriesSpecification = view.findViewById(R.id.tv_series_specification);
        mIvCover = view.findViewById(R.id.iv_cover);
        mTvTime = view.findViewById(R.id.tv_time);
        tvBackPayTips = view.findViewById(R.id.tv_back_pay_tips);
        mIvAvatar2 = view.findViewById(R.id.iv_avatar2);
        mIvAvatar1 = view.findViewById(R.id.iv_avatar1);
        mIvAvatar0 = view.findViewById(R.id.iv_avatar0);
        mTvMark = view.findViewById(R.id.tv_mark);
        mLlRemark = view.findViewById(R.id.ll_remark);

        mTvOrderOriginStatus = view.findViewById(R.id.tv_order_origin_status);
        mVDivider = view.findViewById(R.id.v_divider);
        mTvOrderDecoratedStatus = view.findViewById(R.id.tv_order_decorated_status);
        mLlStorageStatus = view.findViewById(R.id.ll_storage_status);

        mTvPromotionType = view.findViewById(R.id.tv_promotion_type);
        mTvGroupBuyState = view.findViewById(R.id.tv_group_buy_state);

        mIvAgreeState = view.findViewById(R.id.iv_agree_state);

        mIvChannel = view.findViewById(R.id.iv_channel);

        mLlCoverMaskLock = view.findViewById(R.id.ll_cover_lock_mask);
    }

    private void setAvatar(PBImageView imageView, TeamOrderAccount teamOrderAccount) {
        // Main accounts get a regular avatar; other accounts are drawn by textName with their own
        // colour and 8sp text.
        if (teamOrderAccount.isMain()) {
            imageView.avatar(teamOrderAccount.getAvatar(), teamOrderAccount.getName());
        } else {
            imageView.textName(2, DisplayUtils.sp2px(8), teamOrderAccount.getAvatar(), teamOrderAccount.getName(), teamOrderAccount.getColor());
        }
    }

    private void unlockScreenshotProtect(View view) {
        // getActivityContent must return a FragmentActivity here, otherwise this cast throws
        // ClassCastException.
        FragmentActivity activity = ((FragmentActivity) getActivityContent());
        // The confirm dialog is shown only when requireVip returns true.
        if (BundleCompat.requireVip(activity, activity.getSupportFragmentManager(), Entrance.Other)) {
            CommonDialog.show(((AppCompatActivity) getActivityContent()).getSupportFragmentManager(), new CommonConfirmParcel(this));
        }
    }

    @Override
    public void bindData(int position, OrderInfo data) {
        mIvCustomerAvatar.avatar(data.customer.avatar_url, data.customer.name);
        // A non-empty order name takes the place of the customer name.
        mTvCustomerName.setText(TextUtils.isEmpty(data.order_name) ? data.customer.name : data.order_name);

        mTvTitle.setText(data.series_name);
        UTF8.setTextOrDefault(mTvKind, data.dic_series_category.name, "其他");

        // An empty cover_url falls back to the series cover; placeholder and error resources are
        // set before load so they apply to this request.
        String coverUrl = data.cover_url.isEmpty() ? data.series_cover_url : data.cover_url;
        mIvCover.mPlaceholderRes = R.drawable.entry_order_vc;
        mIvCover.mErrorholderRes = R.drawable.entry_order_vc;
        mIvCover.load(coverUrl, true);

        // trim makes a remark of only whitespace count as empty, hiding the row.
        if (TextUtils.isEmpty(data.all_remarks.trim())) {
            mLlRemark.setVisibility(View.GONE);
        } else {
            mTvMark.setText(data.all_remarks);
            mLlRemark.setVisibility(View.VISIBLE);
        }

        // Each item name is followed by a space, so items "A" and "B" give "A B ".
        if (!data.tb_order_series_specification_items.isEmpty()) {
            StringBuilder specBuilder = new StringBuilder();
            for (OrderInfo.SpecificationItem specificationItem : data.tb_order_series_specification_items) {
                specBuilder.append(specificationItem.item_name).append(" ");
            }
            mTvSeriesSpecification.setText(specBuilder.toString());
        } else {
            mTvSeriesSpecification.setText("");
        }

        // The channel icon shows only when customer, channel and a non-empty icon_url all exist;
        // the url passes through getChanelUrl before loading.
        if (data.customer != null && data.customer.channel != null && !data.customer.channel.icon_url.isEmpty()) {
            mIvChannel.setVisibility(View.VISIBLE);
            new ImageLoader(Objects.requireNonNull(Glide.with(mIvChannel.getContext()))).loadIcon(NumberExtKt.getChanelUrl(data.customer.channel.icon_url), "").into(mIvChannel);
        } else {
            mIvChannel.setVisibility(View.GONE);
        }

        if (data.is_trash == 1) {
            mLlTrash.setVisibility(View.VISIBLE);
        } else {
            mLlTrash.setVisibility(View.GONE);
        }

        // While state is below 3101, an undetermined schedule puts the same pending label in both
        // the state and time views, in red. Otherwise the state label comes from state and
        // schedule_order_state in grey, and the time reads "label：value" from displayDate.
        if (data.is_undetermined == 1 && data.state < 3101) {
            mTvState.setText("档期待定");
            mTvState.setTextColor(0xfff47175);
            mTvTime.setText("档期待定");
        } else {
            mTvState.setText(ViewUtilsApi19.state(data.state, data.schedule_order_state));
            mTvState.setTextColor(0xff999999);
            mTvTime.setText(data.displayDate.label + "：" + data.displayDate.value);
        }

        // The tip text is set even when hidden, so a reused holder never shows a previous order's
        // tip.
        tvBackPayTips.setVisibility(data.pay_tip.isEmpty() ? View.GONE : View.VISIBLE);
        tvBackPayTips.setText(data.pay_tip);
        // pay_tip_color is a hex string without '#'. Color.parseColor throws
        // IllegalArgumentException for a malformed value, which is caught so the rest of the card
        // still binds and the badge keeps its previous background.
        try {
            if (!this.data.pay_tip_color.isEmpty()) {
                tvBackPayTips.setBgColor(Color.parseColor("#" + this.data.pay_tip_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int teamSize;
        List<TeamOrderAccount> teamOrderAccountList = data.tb_order_participate_accounts;
        // A null list leaves the three avatar views as they were.
        if (teamOrderAccountList != null) {
            teamSize = teamOrderAccountList.size();
            // The cases fall through. With 3 or more accounts (default) all three slots are
            // filled, with 2 the first two, and with 1 only the first. For example, 5 accounts
            // still show only indexes 0 to 2.
            switch (teamSize) {
                case 3:
                default:
                    setAvatar(mIvAvatar2, data.tb_order_participate_accounts.get(2));
                case 2:
                    setAvatar(mIvAvatar1, data.tb_order_participate_accounts.get(1));
                case 1:
                    setAvatar(mIvAvatar0, data.tb_order_participate_accounts.get(0));
                case 0:
            }

            // Slot n is shown only when the list holds more than n accounts.
            mIvAvatar2.setVisibility(teamSize > 2 ? View.VISIBLE : View.GONE);
            mIvAvatar1.setVisibility(teamSize > 1 ? View.VISIBLE : View.GONE);
            mIvAvatar0.setVisibility(teamSize > 0 ? View.VISIBLE : View.GONE);
        }

        //订单是否规档显示
        OrderInfo.RestDay restDay = this.data.rest_day;
        // The storage row appears when rest_day exists and at least one of its two texts is
        // non-empty.
        if (restDay != null && (!TextUtils.isEmpty(restDay.origin_text) || !TextUtils.isEmpty(this.data.rest_day.decorated_text))) {
            mLlStorageStatus.setVisibility(View.VISIBLE);
            // Null fields appended to the builder become the text "null", which replaceAll strips.
            // For example, origin_text "A", origin_color null and origin_day 3 give "A<font
            // color=''>3</font>".
            mTvOrderOriginStatus.setText(Html.fromHtml(new StringBuilder()
                    .append(this.data.rest_day.origin_text)
                    .append("<font color='")
                    .append(this.data.rest_day.origin_color)
                    .append("'>")
                    .append(this.data.rest_day.origin_day)
                    .append("</font>")
                    .toString().replaceAll("null", "")));
            mTvOrderDecoratedStatus.setText(Html.fromHtml(new StringBuilder()
                    .append(this.data.rest_day.decorated_text)
                    .append("<font color='")
                    .append(this.data.rest_day.decorated_color)
                    .append("'>")
                    .append(this.data.rest_day.decorated_day)
                    .append("</font>")
                    .toString().replaceAll("null", "")));
            // Each line hides when its own text is empty, and the divider appears only when both
            // lines show.
            mTvOrderOriginStatus.setVisibility(TextUtils.isEmpty(this.data.rest_day.origin_text) ? View.GONE : View.VISIBLE);
            mTvOrderDecoratedStatus.setVisibility(TextUtils.isEmpty(this.data.rest_day.decorated_text) ? View.GONE : View.VISIBLE);
            mVDivider.setVisibility(!TextUtils.isEmpty(this.data.rest_day.origin_text) && !TextUtils.isEmpty(this.data.rest_day.decorated_text) ? View.VISIBLE : View.GONE);
        } else {
            mLlStorageStatus.setVisibility(View.GONE);
        }

        //拼团主订单
        mTvPromotionType.setVisibility(this.data.series_promotion_type != 1 ? View.VISIBLE : View.GONE);
        mTvPromotionType.setText(this.data.series_promotion_type == 2 ? "促" : this.data.series_promotion_type == 3 ? "拼" : "");

        //拼团子订单
        mTvGroupBuyState.setVisibility((this.data.group_buy_status == 1 || this.data.group_buy_status == 3) ? View.VISIBLE : View.GONE);
        mTvGroupBuyState.setText(this.data.group_buy_status == 1 ? "拼团中" : this.data.group_buy_status == 3 ? "拼团失败" : "");
        int groupBuyStatusColor = this.data.group_buy_status == 1 ? 0xff66c37b : 0xffaaaaaa;
        mTvGroupBuyState.setTextColor(groupBuyStatusColor);
        mTvGroupBuyState.setBorderColor(groupBuyStatusColor);


        // The agreement icon needs a group buy that has not failed (status 3), a state below 3100,
        // and a config whose is_open and has_sign are both non-zero; has_pic_sign == 1 picks the
        // signed icon.
        if (data.group_buy_status != 3
                && data.state < 3100
                && data.tb_order_service_agree_config != null
                && data.tb_order_service_agree_config.is_open != 0
                && data.tb_order_service_agree_config.has_sign != 0) {
            mIvAgreeState.setVisibility(View.VISIBLE);
            mIvAgreeState.setImageResource(data.tb_order_service_agree_config.has_pic_sign == 1 ? R.drawable.icon_order_agree_sign : R.drawable.icon_order_agree_unsign);
        } else {
            mIvAgreeState.setVisibility(View.GONE);
        }
        int isCoverLocked = data.screenshot_lock_state;
        // A lock state of 1 puts the mask over the cover; any other value hides it.
        if (isCoverLocked == 1) {
            mLlCoverMaskLock.setVisibility(View.VISIBLE);
        } else {
            mLlCoverMaskLock.setVisibility(View.GONE);
        }

    }


    /**
     * The click handlers cast the result to FragmentActivity and AppCompatActivity, so
     * implementations must return an AppCompatActivity.
     */
    public abstract Activity getActivityContent();

    @Override
    public void onClick(View v) {
        // The remark row opens OrderRemarkDetailsDialog for this order's id; every other click,
        // including the item itself, opens the order detail.
        if (v.getId() == R.id.ll_remark) {
            FragmentManager supportFragmentManager = ((AppCompatActivity) getActivityContent()).getSupportFragmentManager();
            int orderId = data.id;
            BaseDialogFragment fragment = new OrderRemarkDetailsDialog();
            DataIntent.post(fragment, new OrderRemarkDetailsDialog.Parcel(orderId));
            fragment.show(supportFragmentManager, "");
        } else {
            // Exceptions while building the launch bundle or starting the activity are logged, and
            // the tap then does nothing.
            try {
                Context activityContent = getActivityContent();
                OrderDetailActivity.Parcel parcel = new OrderDetailActivity.Parcel(this.data.id);
                // The options bundle is built from mIvCover under the name "cover" and passed
                // along with the intent.
                Bundle bundle = ViewUtilsApi19.setLauncherView(getActivityContent(), mIvCover, "cover");
                activityContent.startActivity(DataIntent.post(activityContent, OrderDetailActivity.class, parcel), bundle);
            } catch (Exception e) {
                LogUtils.exception(e);
            }
        }
    }

}
