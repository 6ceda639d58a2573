/*
 * One adapter class serves seven kinds of list, and the classId byte chosen by the constructor
 * decides which one. These are the cover picker, message notifications, external consumption rows,
 * remark templates, a checked category tree, a single-select category tree and layout settings.
 * onCreateViewHolder and onBindViewHolder switch on the same classId with the same mapping, so
 * each bind branch casts to the holder type that its create branch built. onChecked carries the
 * per-list callback or owner object, and its real type depends on classId. Constructors also
 * register the row click listener where a list needs one.
 */
package com.selmetia.selmetia.pages.user.info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.daimajia.swipe.SwipeLayout;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.message.MessageNotificationCommonBean;
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivityLambda4;
import com.selmetia.selmetia.databinding.ItemWorkCategorySelectBinding;
import com.selmetia.selmetia.pages.message.notification.fragment.MsgMarketListFragment$Adapter$$ExternalSyntheticLambda0;
import com.selmetia.selmetia.pages.message.notification.fragment.MsgNotificationListFragment;
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0;
import com.selmetia.selmetia.pages.order.edit.adapter.OrderExternalTradeConsumeAdapterItem;
import com.selmetia.selmetia.pages.order.edit.adapter.OrderExternalTradeConsumeAdapterVH;
import com.selmetia.selmetia.pages.order.edit.dialog.OrderRemarkTemplateDialog;
import com.selmetia.selmetia.pages.series.dialog.adapter.SpecItemAdapter;
import com.selmetia.selmetia.pages.work.category.adapter.WorkCategoryManageCheckedAdapter$Item;
import com.selmetia.selmetia.pages.work.category.adapter.WorkCategoryManageCheckedAdapter$VH;
import com.selmetia.selmetia.pages.work.category.adapter.WorkCategoryManageSelectAdapterItem;
import com.selmetia.selmetia.pages.work.category.adapter.WorkCategoryManageSelectAdapterVH;
import com.selmetia.selmetia.pages.work.edit.dialog.WorkLayoutSettingDialog;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;
import com.qiniu.android.common.AutoZone$3;
import com.qiniu.android.http.dns.DnsCacheFile;
import com.youth.banner.adapter.BannerAdapter$$ExternalSyntheticLambda0;
import com.youth.banner.adapter.BannerAdapter$$ExternalSyntheticLambda1;

import component.utilities.date.DateUtils2;
import component.utilities.ext.NumberExtKt;
import component.utilities.text.StringEditor;

import java.util.List;

import kotlin.Function;
import kotlin.collections.AbstractCollectionExternalSyntheticLambda0;
import kotlin.text.StringsKt__StringsKt$$ExternalSyntheticLambda0;

import com.selmetia.selmetia.databinding.ItemOrderOtherConsumeBinding;

/**
 * Extends BaseQuickAdapter, which hands each row's item to onBindViewHolder and supplies
 * getContext and setOnItemClickListener.
 */
public final class UserInfoCoverSelectAdapter extends BaseQuickAdapter {
    // selects which kind of list this adapter binds
    public final byte classId;
    /**
     * Its type varies by list: a callback for the message and remark lists, the shared category
     * click listener for classId 4 and 5, the owning dialog for the layout list, and whatever
     * Function the generic constructor receives.
     */
    public final Object onChecked;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i, Object item) {
        // In every branch a null item returns at once, so a recycled row keeps the views from its
        // last bind. A non-null item is bound and then breaks out of the switch.
        switch (classId) {
            case 0:
                UserInfoCoverSelectAdapter$VH holder = (UserInfoCoverSelectAdapter$VH) vh;
                UserInfoCoverSelectAdapter$Item itemData = (UserInfoCoverSelectAdapter$Item) item;
                if (itemData != null) {
                    DnsCacheFile dnsCacheFile = holder.binding;
                    // The holder's binding fields are cast back to the cover image view and the
                    // selection text view.
                    PBImageView imageView = (PBImageView) dnsCacheFile.directory;
                    PBTextView textView = (PBTextView) dnsCacheFile.f;
                    imageView.load(itemData.image.getUrl(), true);
                    // Checked covers get the primary colour behind the selection text. Unchecked
                    // covers pass 0, the fully transparent colour value.
                    textView.setBgColor(itemData.isChecked ? getContext().getColor(R.color.colorPrimary) : 0);
                    // The glyph string follows the same flag as the colour, so background and icon
                    // always agree for a row.
                    textView.setText(itemData.isChecked ? getContext().getString(R.string.icon_cbx_3) : getContext().getString(R.string.icon_cbx_2));
                    // The listener captures this adapter and the item itself rather than a
                    // position. Each bind replaces the listener set on the recycled view.
                    textView.setOnClickListener(new BannerAdapter$$ExternalSyntheticLambda0(this, itemData, (byte) 8));
                    break;
                }
                return;
            case 1:
                MsgNotificationListFragment.Adapter.VH holder2 = (MsgNotificationListFragment.Adapter.VH) vh;
                MessageNotificationCommonBean bean = (MessageNotificationCommonBean) item;
                if (bean != null) {
                    // msg_system_item: a delete button, b content row, c swipe layout, d content,
                    // g time, h title
                    org.dranetix.com.meizu.flyme.openidsdk.b binding = holder2.getBinding();
                    TextView title = (TextView) binding.h;
                    ConstraintLayout content = (ConstraintLayout) binding.b;
                    title.setText(bean.getTitle());
                    ((TextView) binding.d).setText(bean.getContent());
                    ((TextView) binding.g).setText(DateUtils2.format2msgTime(bean.getCreatedAt()));
                    // Only is_read equal to 1 counts as read and gets a transparent background.
                    // Any other value, 0 included, shows the new_msg highlight.
                    content.setBackgroundResource(bean.getIs_read() == 1 ? android.R.color.transparent : R.color.new_msg);
                    ((SwipeLayout) binding.c).setClickToClose(true);
                    // The content tap listener and the delete button listener both receive the
                    // holder and the bean, so they act on this row's data. The content listener
                    // also gets the binding.
                    content.setOnClickListener(new MsgMarketListFragment$Adapter$$ExternalSyntheticLambda0(binding, this, holder2, bean, (byte) 1));
                    ((Button) binding.a).setOnClickListener(new MyVipActivityLambda4(holder2, bean, this, (byte) 2));
                    break;
                }
                return;
            case 2:
                OrderExternalTradeConsumeAdapterVH holder3 = (OrderExternalTradeConsumeAdapterVH) vh;
                OrderExternalTradeConsumeAdapterItem itemData2 = (OrderExternalTradeConsumeAdapterItem) item;
                if (itemData2 != null) {
                    ItemOrderOtherConsumeBinding consumeBinding = holder3.getBinding();
                    // The title goes through getOmissionText with a limit of 15 and an empty third
                    // argument. Date, amount and amount type are set as the item supplies them,
                    // the amount after formatting by format2F.
                    consumeBinding.tvTitle.setText(StringEditor.getOmissionText(15, itemData2.title, ""));
                    consumeBinding.tvDate.setText(itemData2.date);
                    consumeBinding.tvAmount.setText(NumberExtKt.format2F(itemData2.amount));
                    consumeBinding.tvAmountType.setText(itemData2.amountType);
                    // The delete listener captures the position i from this bind together with the
                    // item, and it is rebuilt each time the row binds.
                    consumeBinding.tvDelete.setOnClickListener(new BannerAdapter$$ExternalSyntheticLambda1(this, i, itemData2));
                    break;
                }
                return;
            case 3:
                OrderRemarkTemplateDialog.Adapter.VH holder4 = (OrderRemarkTemplateDialog.Adapter.VH) vh;
                OrderRemarkTemplateDialog.Adapter.Item itemData3 = (OrderRemarkTemplateDialog.Adapter.Item) item;
                if (itemData3 != null) {
                    holder4.getBinding().tvContext.setText(itemData3.getName());
                    break;
                }
                return;
            case 4:
                WorkCategoryManageCheckedAdapter$VH holder5 = (WorkCategoryManageCheckedAdapter$VH) vh;
                WorkCategoryManageCheckedAdapter$Item item2 = (WorkCategoryManageCheckedAdapter$Item) item;
                if (item2 != null) {
                    List children = item2.children;
                    ItemWorkCategorySelectBinding binding2 = holder5.binding;
                    TextView title2 = binding2.tvTitle;
                    AppCompatImageView ivSwitch = binding2.ivSwitch;
                    View ivArrow = binding2.ivArrow;
                    TextView tvTitle = binding2.tvCategoryWorkCount;
                    RecyclerView rvChild = binding2.rvChild;
                    title2.setText(item2.name);
                    // The count is wrapped in parentheses; for example, a count of 7 shows as (7).
                    tvTitle.setText("(" + item2.count + ")");
                    // Expansion drives both the child list and the arrow: VISIBLE with 90° when
                    // expanded, GONE with 0° when collapsed.
                    if (item2.isExpanded) {
                        rvChild.setVisibility(View.VISIBLE);
                        ivArrow.setRotation(90f);
                    } else {
                        rvChild.setVisibility(View.GONE);
                        ivArrow.setRotation(0f);
                    }
                    // The check icon is always set from isChecked, but it is visible only on leaf
                    // categories below.
                    ivSwitch.setImageDrawable(getContext().getDrawable(item2.isChecked ? R.drawable.icon_green_check_24dp : R.drawable.icon_uncheck_24dp));
                    // A leaf shows the switch and the count and clears any child adapter left from
                    // a recycled parent row. A parent hides both, shows the arrow and gets a fresh
                    // child list.
                    if (children.isEmpty()) {
                        ivArrow.setVisibility(View.GONE);
                        ivSwitch.setVisibility(View.VISIBLE);
                        tvTitle.setVisibility(View.VISIBLE);
                        rvChild.setAdapter(null);
                        break;
                    } else {
                        ivArrow.setVisibility(View.VISIBLE);
                        ivSwitch.setVisibility(View.GONE);
                        tvTitle.setVisibility(View.GONE);
                        // A new layout manager and child adapter are built on every bind of a
                        // parent row. The child adapter uses the same listener held in onChecked
                        // that the constructor set for parent rows, so one handler receives clicks
                        // from both levels.
                        rvChild.setLayoutManager(new LinearLayoutManager(holder5.itemView.getContext()));
                        OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0 clickListener = (OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0) this.onChecked;
                        // The byte passed to SpecItemAdapter differs between the two category
                        // lists: 8 here and 10 in the single-select list.
                        SpecItemAdapter specItemAdapter = new SpecItemAdapter(null, (byte) 8);
                        specItemAdapter.setOnItemClickListener(clickListener);
                        rvChild.setAdapter(specItemAdapter);
                        specItemAdapter.submitList(children);
                        break;
                    }
                }
                return;
            case 5:
                WorkCategoryManageSelectAdapterVH holder6 = (WorkCategoryManageSelectAdapterVH) vh;
                WorkCategoryManageSelectAdapterItem item3 = (WorkCategoryManageSelectAdapterItem) item;
                if (item3 != null) {
                    List children2 = item3.children;
                    ItemWorkCategorySelectBinding binding3 = holder6.binding;
                    TextView tvTitle2 = binding3.tvTitle;
                    AppCompatImageView ivSwitch2 = binding3.ivSwitch;
                    RecyclerView rvChild2 = binding3.rvChild;
                    View ivArrow2 = binding3.ivArrow;
                    tvTitle2.setText(item3.name);
                    TextView tvCategoryWorkCount = binding3.tvCategoryWorkCount;
                    Integer totalCount = item3.totalCount;
                    // A non-null totalCount replaces count. For example, totalCount null with
                    // count 4 shows (4), while totalCount 9 with count 4 shows (9).
                    tvCategoryWorkCount.setText("(" + (totalCount != null ? totalCount.intValue() : item3.count) + ")");
                    if (item3.isExpanded) {
                        rvChild2.setVisibility(View.VISIBLE);
                        ivArrow2.setRotation(90f);
                    } else {
                        rvChild2.setVisibility(View.GONE);
                        ivArrow2.setRotation(0f);
                    }
                    // The radio icon follows isSelected, unlike the checked list, which reads
                    // isChecked.
                    ivSwitch2.setImageDrawable(getContext().getDrawable(item3.isSelected ? R.drawable.ic_radio_select_new : R.drawable.ic_radio_unselect_new));
                    // Only the switch and the arrow toggle here. The count text keeps the
                    // visibility the layout gives it, so parents still show their total.
                    if (children2.isEmpty()) {
                        ivSwitch2.setVisibility(View.VISIBLE);
                        ivArrow2.setVisibility(View.GONE);
                        rvChild2.setAdapter(null);
                        break;
                    } else {
                        ivSwitch2.setVisibility(View.GONE);
                        ivArrow2.setVisibility(View.VISIBLE);
                        rvChild2.setLayoutManager(new LinearLayoutManager(holder6.itemView.getContext()));
                        // As in the checked list, the child adapter gets the listener held in
                        // onChecked, and that listener also handles parent rows.
                        OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0 clickListener2 = (OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0) this.onChecked;
                        SpecItemAdapter specItemAdapter2 = new SpecItemAdapter(null, (byte) 10);
                        specItemAdapter2.setOnItemClickListener(clickListener2);
                        specItemAdapter2.submitList(children2);
                        rvChild2.setAdapter(specItemAdapter2);
                        break;
                    }
                }
                return;
            default:
                WorkLayoutSettingDialog.Adapter.VH holder7 = (WorkLayoutSettingDialog.Adapter.VH) vh;
                WorkLayoutSettingDialog.Item item4 = (WorkLayoutSettingDialog.Item) item;
                if (item4 != null) {
                    AutoZone$3 autoZone3 = holder7.binding;
                    // onChecked holds the dialog passed to the constructor. The row whose id
                    // equals the dialog's current selection gets the filled circle, and every
                    // other row gets the empty one.
                    WorkLayoutSettingDialog dialog = (WorkLayoutSettingDialog) this.onChecked;
                    ((AppCompatImageView) autoZone3.val$cacheKey).setImageResource(item4.id == dialog.getCurrentSelectedId() ? R.drawable.icon_checked_circle : R.drawable.icon_unchecked_circle);
                    ((AppCompatTextView) autoZone3.this$0).setText(item4.title);
                    ((AppCompatTextView) autoZone3.val$finalZonesInfo).setText(item4.subTitle);
                    ((AppCompatImageView) autoZone3.val$completeHandler).setImageResource(item4.icon);
                    break;
                }
                return;
        }
    }

    /**
     * The view type argument is not consulted, so all rows of one adapter share a single holder
     * type, chosen by classId alone.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        // Any classId outside 0 to 5, such as the 6 set for the layout list or a negative byte,
        // falls to the layout-setting holder, just as in the bind switch.
        switch (classId) {
            case 0:
                return new UserInfoCoverSelectAdapter$VH(viewGroup);
            case 1:
                return new MsgNotificationListFragment.Adapter.VH(viewGroup);
            case 2:
                return new OrderExternalTradeConsumeAdapterVH(viewGroup);
            case 3:
                return new OrderRemarkTemplateDialog.Adapter.VH(viewGroup);
            case 4:
                return new WorkCategoryManageCheckedAdapter$VH(viewGroup);
            case 5:
                return new WorkCategoryManageSelectAdapterVH(viewGroup);
            default:
                return new WorkLayoutSettingDialog.Adapter.VH(viewGroup);
        }
    }

    /**
     * Message list, classId 1. The click callback is stored in onChecked, while the activity is
     * only a constructor argument.
     */
    public UserInfoCoverSelectAdapter(FragmentActivity activity, StringsKt__StringsKt$$ExternalSyntheticLambda0 onMsgItemClick) {
        super();
        this.classId = (byte) 1;
        this.onChecked = onMsgItemClick;
    }

    public UserInfoCoverSelectAdapter(AbstractCollectionExternalSyntheticLambda0 onItemClick) {
        super();
        this.classId = (byte) 3;
        this.onChecked = onItemClick;
        // Remark list, classId 3. Row taps go to a listener built around this adapter, and the
        // callback passed in waits in onChecked.
        setOnItemClickListener(new OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0(this, (byte) 4));
    }

    public UserInfoCoverSelectAdapter(OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0 onItemClick) {
        super();
        this.classId = (byte) 4;
        this.onChecked = onItemClick;
        // Checked category list, classId 4. This listener handles parent row taps here and child
        // row taps through the child adapter built in each bind.
        setOnItemClickListener(onItemClick);
    }

    /**
     * The byte only tells this overload apart from the previous one. Its value is not read, and
     * classId is always 5.
     */
    public UserInfoCoverSelectAdapter(OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0 onItemClick, byte b) {
        super();
        this.classId = (byte) 5;
        this.onChecked = onItemClick;
        setOnItemClickListener(onItemClick);
    }

    public UserInfoCoverSelectAdapter(WorkLayoutSettingDialog dialog) {
        super();
        // The value 6 matches no case, so both switches take their default, layout-setting branch.
        this.classId = (byte) 6;
        this.onChecked = dialog;
        // Row taps go to a listener built around the dialog, and the dialog is also kept in
        // onChecked for the selection check at bind time.
        setOnItemClickListener(new OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0(dialog, (byte) 17));
    }

    /**
     * The caller's byte becomes classId unchecked. Among the constructors shown, this is the only
     * one that can select the cover branch 0 or the consumption branch 2.
     */
    public UserInfoCoverSelectAdapter(Function function, byte b) {
        super();
        this.classId = b;
        this.onChecked = function;
    }
}
