/*
 * Builds and fills RecyclerView rows for several list screens from one listener class, where the
 * classId fixed at construction, not the viewType passed in, picks the row kind. An adapter
 * registers one instance per view type, and each instance's onCreate and onBind must take the same
 * branch so the holder casts in onBind match what onCreate built. The recycle, attach and detach
 * callbacks do nothing, and payload binds fall through to the full bind. A classId with no branch
 * of its own gets the user-info cover "add" row in both methods.
 */
package com.selmetia.selmetia.pages.module.area.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.ItemLocationBinding
import com.selmetia.selmetia.databinding.ItemLocationNoneBinding
import com.selmetia.selmetia.databinding.ItemNotFoundLocationBinding
import com.selmetia.selmetia.databinding.ItemUserInfoCoverAddBinding
import com.selmetia.selmetia.databinding.ItemVisitorTrackYearDividerBinding
import com.selmetia.selmetia.databinding.DialogScanResultBinding
import com.selmetia.selmetia.pages.message.visitor.adapter.VisitorListAdapter
import com.selmetia.selmetia.pages.message.visitor.adapter.VisitorListItem
import com.selmetia.selmetia.pages.message.visitor.adapter.VisitorTrackAdapter
import com.selmetia.selmetia.pages.module.setting.notice.NotificationSettingDividerVH
import com.selmetia.selmetia.pages.module.setting.notice.NotificationSettingItem
import com.selmetia.selmetia.pages.module.setting.notice.NotificationSettingItemTitle
import com.selmetia.selmetia.pages.module.setting.notice.NotificationSettingTitleVH
import com.selmetia.selmetia.pages.order.edit.adapter.OrderRemarkSurveyAdapterEmptyVH
import com.selmetia.selmetia.pages.order.edit.adapter.OrderRemarkSurveyAdapterItem
import com.selmetia.selmetia.pages.series.edit.specification.adapter.SeriesSpecificationAdapter
import com.selmetia.selmetia.pages.series.poster.adapter.SeriesPosterAdapter
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverAdapter
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import component.ui.module.text.impl.HalfBackgroundTextView
import component.utilities.android.DisplayUtils
import component.utilities.ext.loadImageUrl
import com.selmetia.selmetia.pages.message.visitor.adapter.`VisitorListItem$Title`

/** Shared item-type listener; [classId] selects which list and row kind it creates and binds. */
class AreaSearchAdapterListener(val classId: Byte) :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<Any, RecyclerView.ViewHolder> {

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }

    /**
     * Returning false lets RecyclerView discard a view that still holds transient state instead of
     * reusing it.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean = false

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    }

    /**
     * viewType is ignored, so two instances sharing a classId always build the same row kind.
     */
    override fun onCreate(
        context: Context,
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder = when (classId.toInt()) {
        0 -> AreaSearchAdapter.LocationInfoVH(
            ItemLocationBinding.inflate(LayoutInflater.from(context), parent, false)
        )

        // The inflated root is cast to TextView, so msg_visitor_item_title must have a TextView as
        // its root.
        1 -> VisitorListAdapter.TitleVH(
            DialogScanResultBinding(LayoutInflater.from(context).inflate(R.layout.msg_visitor_item_title, parent, false) as TextView)
        )

        2 -> VisitorTrackAdapter.YearDividerVH(
            ItemVisitorTrackYearDividerBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        )

        3 -> AreaSearchAdapter.LocationNoneVH(
            ItemLocationNoneBinding.inflate(LayoutInflater.from(context), parent, false).root
        )

        4 -> AreaSearchAdapter.LocationNotFoundVH(
            ItemNotFoundLocationBinding.inflate(LayoutInflater.from(context), parent, false).root
        )

        5 -> NotificationSettingTitleVH(parent)

        6 -> NotificationSettingDividerVH(View(context).apply {
            // The height of 1 is raw pixels, unlike branch 11, which converts 1dp (about 3px on a
            // 3x screen).
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
            )
            setBackgroundColor(0xFFD8D8D8.toInt())
        })

        7 -> OrderRemarkSurveyAdapterEmptyVH(parent)

        8 -> SeriesSpecificationAdapter.AddVH(parent)

        // The spacer starts at WRAP_CONTENT, and branch 9 of onBind sets its real height from the
        // item.
        9 -> SeriesPosterAdapter.SpacerVH(View(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })

        10 -> SeriesPosterAdapter.TitleVH(parent)

        11 -> SeriesPosterAdapter.DividerVH(View(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(1f)
            )
            setBackgroundColor(Color.parseColor("#80eeeeee"))
        })

        12 -> SeriesPosterAdapter.QrCodeVH(parent)

        else -> UserInfoCoverAdapter.AddVH(
            ItemUserInfoCoverAddBinding.inflate(LayoutInflater.from(context), parent, false).root
        )
    }

    /**
     * Payloads are ignored, so a partial change notification rebinds the whole row.
     */
    override fun onBind(
        holder: RecyclerView.ViewHolder,
        position: Int,
        element: Any?,
        payloads: List<Any>,
    ) {
        onBind(holder, position, element)
    }

    override fun onBind(
        holder: RecyclerView.ViewHolder,
        position: Int,
        element: Any?,
    ) {
        // Each cast expects the holder built by the same classId branch in onCreate, and a
        // mismatch throws ClassCastException.
        when (classId.toInt()) {
            0 -> (holder as AreaSearchAdapter.LocationInfoVH).binding.run {
                // This row needs a non-null Item with non-null data, or the !! throws.
                val item = element as AreaSearchAdapter.Item?
                val info = item?.data!!
                tvLocationName.text = info.name
                tvLocationRoad.text = info.road
            }

            1 -> (holder as VisitorListAdapter.TitleVH).binding.run {
                // Only the Title subtype sets text, and any other VisitorListItem leaves the
                // reused view's previous text in place.
                val item = (element as VisitorListItem?) as? `VisitorListItem$Title`
                item?.apply {
                    tvContext.text = item.text
                }
            }

            // Branches 2, 3, 4, 6, 8 and 11 and the else branch only cast the holder, because
            // their rows show nothing from the item.
            2 -> holder as VisitorTrackAdapter.YearDividerVH

            3 -> holder as AreaSearchAdapter.LocationNoneVH

            4 -> holder as AreaSearchAdapter.LocationNotFoundVH

            5 -> (holder as NotificationSettingTitleVH).run {
                // As in branch 1, only a NotificationSettingItemTitle updates the text.
                val item = (element as NotificationSettingItem?) as? NotificationSettingItemTitle
                item?.apply {
                    binding.tvContext.text = item.text
                }
            }

            6 -> holder as NotificationSettingDividerVH

            7 -> (holder as OrderRemarkSurveyAdapterEmptyVH).run {
                val item = element as OrderRemarkSurveyAdapterItem?
                item?.apply {
                    // The item's emptyData is shown as the hint, not the text, of tvCount.
                    binding.tvCount.hint = item.emptyData
                }
            }

            8 -> holder as SeriesSpecificationAdapter.AddVH

            9 -> (holder as SeriesPosterAdapter.SpacerVH).run {
                val item = element as SeriesPosterAdapter.Item?
                item?.apply {
                    // A null space collapses the spacer to a height of 0, for example space = 24
                    // gives a 24-pixel gap.
                    itemView.layoutParams.height = item.space ?: 0
                }
            }

            10 -> (holder as SeriesPosterAdapter.TitleVH).run {
                val item = element as SeriesPosterAdapter.Item?
                item?.apply {
                    (binding.cache as HalfBackgroundTextView).run {
                        setText(item.title)
                        // An alpha of 76 out of 255 draws the item color at about 30% opacity
                        // behind the title.
                        setBackgroundColor(ColorUtils.setAlphaComponent(item.color, 76))
                    }
                }
            }

            11 -> holder as SeriesPosterAdapter.DividerVH

            12 -> (holder as SeriesPosterAdapter.QrCodeVH).run {
                val item = element as SeriesPosterAdapter.Item?
                item?.apply {
                    // A null qrCodeUrl is passed on as an empty string, with the QR code preset.
                    binding.ivImg.loadImageUrl(
                        item.qrCodeUrl.orEmpty(),
                        ImageUrlPreset.QR_CODE,
                    )
                }
            }

            else -> holder as UserInfoCoverAdapter.AddVH
        }
    }
}
