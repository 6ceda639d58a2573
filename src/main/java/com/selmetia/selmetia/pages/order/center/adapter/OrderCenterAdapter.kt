/*
 * Binds order list entries into rows of a RecyclerView list built on BaseQuickAdapter. Each view
 * holder wraps one inflated ItemOrderCenterBinding, and onBindViewHolder fills the row from a
 * single OrderDto.OrderListItem: customer, cover, remarks, channel icon, trash marker, state text,
 * payment tip, participant avatars, storage status, promotion and group-buy badges and agreement
 * icon. Holders are reused, so the optional views are set to visible or gone on each bind rather
 * than only when data is present. The companion loadAvatar fills the participant avatar slots.
 */
package com.selmetia.selmetia.pages.order.center.adapter

import component.ui.module.image.RoundImageView
import com.selmetia.selmetia.view.PBTextView
import android.widget.TextView
import android.widget.ImageView
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ViewUtilsApi19
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.ItemOrderCenterBinding
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.view.PBImageView
import component.utilities.android.DisplayUtils
import component.utilities.ext.getChanelUrl
import component.utilities.ext.loadIcon
import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8

class OrderCenterAdapter(
    val activity: FragmentActivity
) : BaseQuickAdapter<OrderDto.OrderListItem, OrderCenterAdapter.VH>() {

    /**
     * Registers the row click listener once at construction, passing the adapter itself with the
     * argument 1 and casting the result to the item-typed listener interface.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        setOnItemClickListener(OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0(this, 1)
            as BaseQuickAdapter.OnItemClickListener<OrderDto.OrderListItem>)
    }

    class VH(
        val binding: ItemOrderCenterBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Inflates the row layout against parent without attaching it, because RecyclerView
         * attaches holder views itself.
         */
        constructor(parent: ViewGroup) : this(
            ItemOrderCenterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Every row uses the same holder type, since viewType is not consulted.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(
        holder: VH, position: Int, item: OrderDto.OrderListItem?
    ) {
        // A null item returns before any view is changed, so the row keeps whatever an earlier
        // bind set.
        item ?: return
        val binding = holder.binding
        (binding.ivCustomerAvatar as PBImageView).avatar(
            UTF8.fill(item.customerInfo?.avatarUrl), UTF8.fill(item.customerInfo?.name)
        )

        (binding.tvCustomerName as TextView).text = if (!item.orderName.isNullOrEmpty()) item.orderName
        else UTF8.fill(item.customerInfo?.name)

        (binding.tvTitle as TextView).text = UTF8.fill(item.seriesName)

        val category = item.dicSeriesCategory?.name

        // Falls back to a fixed label when the series category or its name is null or empty.
        binding.tvKind.text = if (category.isNullOrEmpty()) "其他" else category

        // The item's own coverUrl wins; only when it is null or empty is the series cover, passed
        // through UTF8.fill, used. The placeholder and error drawables are set before load so they
        // apply to this request.
        val cover =
            if (item.coverUrl.isNullOrEmpty()) UTF8.fill(item.seriesCoverUrl) else item.coverUrl

        (binding.ivCover as PBImageView).mPlaceholderRes = R.drawable.entry_order_vc
        (binding.ivCover as PBImageView).mErrorholderRes = R.drawable.entry_order_vc
        (binding.ivCover as PBImageView).load(cover, true)


        if (!item.allRemarks.isNullOrEmpty()) {
            binding.tvMark.text = item.allRemarks
            binding.llRemark.visibility = VISIBLE
        } else {
            binding.llRemark.visibility = GONE
        }

        (binding.ivChannel as RoundImageView).let { ivChannel ->
            ivChannel.visibility = GONE

            // The channel icon is hidden first and shown only when customer, channel and iconUrl
            // are all non-null, so a recycled row never keeps an earlier order's icon.
            item.customerInfo?.channel?.iconUrl?.let { iconUrl ->
                ivChannel.visibility = VISIBLE
                ivChannel.loadIcon(getChanelUrl(iconUrl), "")
            }
        }

        val isTrash = ParseQS.isTrue(item.isTrash)
        binding.llTrash.apply {
            if (isTrash) {
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        }

        when {
            // For example, isUndetermined 1 with state 3100 shows the red label in both the state
            // and time views, while state 3101 falls through to the normal state text.
            item.isUndetermined == 1 && ParseQS.fill0(item.state) < 3101 -> {
                (binding.tvState as TextView).text = "档期待定"
                (binding.tvState as TextView).setTextColor(0XFFF47175.toInt())
                (binding.tvTime as TextView).text = "档期待定"
            }
            else -> {
                (binding.tvState as TextView).text = ViewUtilsApi19.state(ParseQS.fill0(item.state), ParseQS.fill0(item.scheduleOrderState))
                (binding.tvState as TextView).setTextColor(0XFF999999.toInt())
                (binding.tvTime as TextView).text = ""
                // The time text is cleared first so a row without displayDate shows nothing;
                // otherwise it reads label, a full-width colon, then value.
                item.displayDate?.let {
                    (binding.tvTime as TextView).text = "${it.label}：${it.value}"
                }
            }
        }

        (binding.tvBackPayTips as PBTextView).apply {
            visibility = if (item.payTip.isNullOrEmpty()) GONE else VISIBLE
            text = item.payTip
        }

        // payTipColor is stored without a leading hash; Color.parseColor throws
        // IllegalArgumentException on malformed input, which is caught here so binding continues
        // and the background is left as it was.
        try {
            if (!item.payTipColor.isNullOrEmpty()) {
                (binding.tvBackPayTips as PBTextView).setBgColor(Color.parseColor("#${item.payTipColor}"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        (binding.ivAvatar0 as PBImageView).visibility = GONE
        (binding.ivAvatar1 as PBImageView).visibility = GONE
        (binding.ivAvatar2 as PBImageView).visibility = GONE
        // At most three participants are shown. All three slots are hidden first, then one is
        // shown per available account, so two accounts show slots 0 and 1 and leave slot 2 hidden;
        // an empty list returns early with every slot hidden.
        item.participateAccounts?.let { accounts ->

            if (accounts.isEmpty()) return@let

            (binding.ivAvatar0 as PBImageView).apply {
                visibility = VISIBLE
                loadAvatar(this, accounts[0])
            }

            if (accounts.size > 1) (binding.ivAvatar1 as PBImageView).apply {
                visibility = VISIBLE
                loadAvatar(this, accounts[1])
            }

            if (accounts.size > 2) (binding.ivAvatar2 as PBImageView).apply {
                visibility = VISIBLE
                loadAvatar(this, accounts[2])
            }
        }

        // The storage block is shown only when restDay has both originText and decoratedText
        // non-empty; otherwise it stays hidden.
        binding.llStorageStatus.run {
            visibility = GONE

            item.restDay?.let {
                if (!it.originText.isNullOrEmpty() && !it.decoratedText.isNullOrEmpty()) {
                    visibility = VISIBLE

                    // Missing values are formatted as "null" and stripped out
                    val originFormat = "%s<font color='%s'>%s</font>"
                    // For example, originText "Stored ", originColor "#FF0000" and originDay null
                    // give "Stored <font color='#FF0000'>null</font>", and after the replacement
                    // the font tag is empty.
                    val originData = java.lang.String.format(
                        originFormat,
                        it.originText,
                        it.originColor,
                        it.originDay
                    ).replace("null", "")
                    (binding.tvOrderOriginStatus as TextView).text = Html.fromHtml(originData)

                    val decoratedFormat = "%s<font color='%s'>%s</font>"
                    val decoratedData = java.lang.String.format(
                        decoratedFormat, it.decoratedText, it.decoratedColor, it.decoratedDay
                    ).replace("null", "")
                    (binding.tvOrderDecoratedStatus as TextView).text = Html.fromHtml(decoratedData)

                    (binding.tvOrderOriginStatus as TextView).visibility =
                        if (it.originText.isEmpty()) GONE else VISIBLE

                    (binding.tvOrderDecoratedStatus as TextView).visibility =
                        if (it.decoratedText.isEmpty()) GONE else VISIBLE

                    // The enclosing check already requires both texts to be non-empty, so whenever
                    // this block runs both text views and the divider end up visible.
                    binding.vDivider.visibility =
                        if (it.originText.isNotEmpty() && it.decoratedText.isNotEmpty()) VISIBLE else GONE

                }
            }
        }

        (binding.tvPromotionType as PBTextView).apply {
            // Type 1 hides the badge and types 2 and 3 show a one-character label; any other
            // value, including null, shows the badge with empty text.
            visibility = when (item.seriesPromotionType) {
                1 -> GONE
                else -> VISIBLE
            }

            text = when (item.seriesPromotionType) {
                2 -> "促"
                3 -> "拼"
                else -> ""
            }
        }

        // Only statuses 1 and 3 show the group-buy badge. Its text, text colour and border colour
        // are set even when it is hidden, green for status 1 and grey for all others.
        val groupBuyStatus = item.groupBuyStatus
        (binding.tvGroupBuyState as PBTextView).visibility =
            if (groupBuyStatus == 1 || groupBuyStatus == 3) VISIBLE else GONE

        (binding.tvGroupBuyState as PBTextView).text = when (groupBuyStatus) {
            1 -> "拼团中"
            3 -> "拼团失败"
            else -> ""
        }

        val color = when (groupBuyStatus) {
            1 -> 0xFF66C37B.toInt()
            3 -> 0xFFAAAAAA.toInt()
            else -> 0xFFAAAAAA.toInt()
        }.also {
            (binding.tvGroupBuyState as PBTextView).setTextColor(it)
            (binding.tvGroupBuyState as PBTextView).setBorderColor(it)
        }


        // Group-buy status 3, or an order state of 3100 or above, hides the agreement icon.
        val gpStatus = ParseQS.fill0(item.groupBuyStatus)
        val orderState = ParseQS.fill0(item.state)

        val agreeConfig = item.serviceAgreeConfig
        // Showing the icon also needs a non-null config whose isOpen and hasSign both fail
        // ParseQS.isFalse.
        if (gpStatus != 3 && orderState < 3100 && agreeConfig != null && ParseQS.isFalse(agreeConfig.isOpen).not() && ParseQS.isFalse(agreeConfig.hasSign).not()) {
            (binding.ivAgreeState as ImageView).visibility = VISIBLE
            // A hasSign that passes ParseQS.isTrue picks the signed icon; a value that is neither
            // false nor true by ParseQS picks the unsigned one.
            val resId = if (ParseQS.isTrue(agreeConfig.hasSign)) R.drawable.icon_order_agree_sign
            else R.drawable.icon_order_agree_unsign
            (binding.ivAgreeState as ImageView).setImageResource(resId)
        } else {
            (binding.ivAgreeState as ImageView).visibility = GONE
        }
    }

    companion object {
        /**
         * JvmStatic exposes loadAvatar to Java callers as a static method. Main executors get an
         * image avatar from avatar and name; all others go through textName with 2, an 8sp size
         * converted to pixels, and their avatar, name and color.
         */
        @JvmStatic
        fun loadAvatar(view: PBImageView, executor: OrderDto.OrderListExecutor) {
            if (executor.isMain()) {
                view.avatar(executor.avatar, executor.name)
            } else {
                view.textName(
                    2, DisplayUtils.sp2px(8f), executor.avatar, executor.name, executor.color
                )
            }
        }
    }
}
