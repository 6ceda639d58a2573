/*
 * Shows a list of work items as RecyclerView rows and computes list updates off the main thread
 * through DIFF_CALLBACK. When an item's contents change but its cover URL does not,
 * getChangePayload hands back a marker. onBindViewHolder then sees only that marker and does a
 * partial bind that leaves the loaded cover alone. Any other update does a full bind. VH inflates
 * each row and looks up its child views once. bindWork fills those views from a WorkListItem and
 * wires both click callbacks to that item.
 */
package com.selmetia.selmetia.pages.work.adapter

import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseDifferAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.MsgVisitorBinding
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.image.SelmeTiaGlideModule
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto
import com.selmetia.selmetia.view.PBTextView
import component.ui.module.text.impl.DrawableTextView
import component.ui.util.IcoMoon
import component.utilities.date.DateUtils2
import io.socket.utf8.UTF8

/**
 * Adapter for the work management list.
 */
class WorkManageAdapter(
    val onWorkClick: (WorkDto.WorkListItem) -> Unit,
    val onControllerClick: (WorkDto.WorkListItem) -> Unit,
) : BaseDifferAdapter<WorkDto.WorkListItem, WorkManageAdapter.VH>(
    AsyncDifferConfig.Builder(DIFF_CALLBACK).build(),
) {

    /**
     * viewType is ignored, so every row gets the same layout and holder type.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    /**
     * A null item returns at once and leaves the row as it was. Click listeners are set again on
     * every bind so that they capture the item currently shown.
     */
    fun bindWork(holder: VH, item: WorkDto.WorkListItem?, fullBind: Boolean) {
        item ?: return
        // --- Work cover ---
        val ivCover = holder.binding.llVisitorTips as ImageView
        // Only full binds start a cover request. For example, a change to the title alone yields
        // the payload marker, fullBind is false, and the image already shown stays.
        if (fullBind) {
            // A null coverUrl skips resolveUrl and passes null to load.
            val coverUrl = item.coverUrl?.let { IcoMoon.resolveUrl(it, ImageUrlPreset.WORK_COVER) }
            val request = ImageRequest(Glide.with(ivCover).load(coverUrl))
            request.placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER)
            request.fitToTarget(null, null)
            request.into(ivCover)
        }

        val tvBack = holder.binding.tvVisitorBack as PBTextView
        val tvVisitorTipsClose = holder.binding.tvVisitorTipsClose as DrawableTextView
        val tvHelp = holder.binding.tvVisitorHelp as PBTextView
        val tipsTextView = holder.binding.tvVisitorTips as TextView
        // The local readCount holds h5EvaluationCount, not item.readCount. A null value counts as
        // 0, and 0 passes null instead of text, while 5 passes "5".
        val readCount = item.h5EvaluationCount ?: 0
        UTF8.setTextOrGone(tvBack, if (readCount > 0) readCount.toString() else null)

        // item.readCount is always shown, and null shows "0".
        tvHelp.text = (item.readCount ?: 0).toString()
        // Only the value 1 picks icon_eye_4. Any other value, including null, picks icon_eye_3.
        when (item.userSetCategory) {
            1 -> tvHelp.setIconLeft(context.getString(R.string.icon_eye_4))
            else -> tvHelp.setIconLeft(context.getString(R.string.icon_eye_3))
        }

        (holder.binding.tvVisitorSetting as PBTextView).visibility =
            if (item.isTop == 1) View.VISIBLE else View.GONE

        (holder.binding.tvNewVisitorCount as TextView).text = DateFormat.format(
            "yyyy/MM/dd",
            DateUtils2.parse(
                item.createdAt ?: "",
            ),
        )
        // A null or empty title shows the fixed hint. Otherwise the hint is set to empty, so a
        // recycled row does not keep an earlier row's hint.
        tipsTextView.hint = if (TextUtils.isEmpty(item.title)) "\u672a\u586b\u5199\u6807\u9898" else ""
        tipsTextView.text = item.title

        // Only the end drawable can be set. Passing resource 0 for the other three positions
        // leaves them without a drawable.
        tipsTextView.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (item.isInfiniteCapacity == 1) {
                // The drawable appears only when isInfiniteCapacity is exactly 1. Null or any
                // other value falls to 0.
                R.drawable.icon_live_paid_state
            } else {
                // Resource 0 clears any drawable left from a previously bound item.
                0
            },
            0,
        )

        (holder.binding.llVipTips as LinearLayout).visibility =
            if ((item.imageCount ?: 0) == 0 && item.showWaterfallFlow == 2) View.VISIBLE else View.GONE
        (holder.binding.tvGetVip as PBTextView).visibility =
            if (item.showWaterfallFlow == 2) View.VISIBLE else View.GONE

        // A null favorCount counts as 0, so null, 0 or a negative value hides the view. A count of
        // 3 shows "3".
        if ((item.favorCount ?: 0) > 0) {
            tvVisitorTipsClose.visibility = View.VISIBLE
            // favorCount is non-null here because the check above compared it against 0 after
            // defaulting only null.
            tvVisitorTipsClose.text = item.favorCount.toString()
        } else {
            // Hiding the view keeps a recycled row from showing another item's count.
            tvVisitorTipsClose.visibility = View.GONE
        }

        (holder.binding.layoutNewVisitorCount as LinearLayout).setOnClickListener {
            // The lambda captures the item from this bind, not a later position lookup.
            onWorkClick(item)
        }

        (holder.binding.etVisitorSearch as ImageView).setOnClickListener {
            // Same capture rule as the work click, but it goes to the controller callback.
            onControllerClick(item)
        }
    }

    /**
     * RecyclerView calls this overload for partial updates. An empty payload list means a normal
     * full bind.
     */
    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: WorkDto.WorkListItem?,
        payloads: List<Any>,
    ) {
        // Payloads consisting only of content-change markers keep the already loaded cover
        val fullBind = payloads.isEmpty() || payloads.any { it != PAYLOAD_WORK_CONTENT_CHANGED }
        // Payloads ["work_content_changed"] give false. Payloads [] give true, and so does a list
        // holding any other object.
        bindWork(holder, item, fullBind)
    }

    /**
     * There are no payloads on this path, so the row is always fully bound, cover included.
     */
    override fun onBindViewHolder(holder: VH, position: Int, item: WorkDto.WorkListItem?) {
        bindWork(holder, item, true)
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView adds the view itself.
     */
    class VH(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.work_manage_item, parent, false),
    ) {
        /**
         * Built once per holder at construction, so a layout missing any expected view fails when
         * the holder is created, not during binding.
         */
        val binding: MsgVisitorBinding = bindViews(itemView)

        // Looks up every child view in turn; the first missing one is reported by its resource name
        private fun bindViews(view: View): MsgVisitorBinding {
            // id always holds the view being looked up, so the exception can name the one that was
            // missing.
            var id = R.id.iv_controller
            // Each lookup that returns null jumps out of run and falls through to the throw below.
            run {
                val ivController = MathUtils.findChildViewById(view, id) as ImageView? ?: return@run
                id = R.id.iv_cover
                val ivCover = MathUtils.findChildViewById(view, id) as ImageView? ?: return@run
                id = R.id.ll_live_mask
                val llLiveMask = MathUtils.findChildViewById(view, id) as LinearLayout? ?: return@run
                id = R.id.tv_date
                val tvDate = MathUtils.findChildViewById(view, id) as TextView? ?: return@run
                id = R.id.tv_live_type
                val tvLiveType = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
                id = R.id.tv_msg_collect
                val tvMsgCollect = MathUtils.findChildViewById(view, id) as DrawableTextView? ?: return@run
                id = R.id.tv_msg_count
                val tvMsgCount = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
                id = R.id.tv_open_count
                val tvOpenCount = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
                id = R.id.tv_title
                val tvTitle = MathUtils.findChildViewById(view, id) as TextView? ?: return@run
                id = R.id.tv_top
                val tvTop = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
                // The root is cast to LinearLayout, so a layout with another root type throws
                // ClassCastException here.
                return MsgVisitorBinding(
                    view as LinearLayout,
                    ivController,
                    ivCover,
                    llLiveMask,
                    tvDate,
                    tvLiveType,
                    tvMsgCollect,
                    tvMsgCount,
                    tvOpenCount,
                    tvTitle,
                    tvTop,
                )
            }
            // Reached only when one of the lookups above returned null.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }

    companion object {
        /**
         * Compared by equality against each payload in onBindViewHolder, so any other payload
         * object forces a full bind.
         */
        private const val PAYLOAD_WORK_CONTENT_CHANGED = "work_content_changed"

        /** Only cover / display fields matter for content equality. */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WorkDto.WorkListItem>() {
            // Rows are the same item only when their work ids match.
            override fun areItemsTheSame(
                oldItem: WorkDto.WorkListItem,
                newItem: WorkDto.WorkListItem,
            ): Boolean = oldItem.id == newItem.id

            // Every field shown in the row is compared, so a change in any of them triggers a
            // rebind.
            override fun areContentsTheSame(
                oldItem: WorkDto.WorkListItem,
                newItem: WorkDto.WorkListItem,
            ): Boolean = oldItem.coverUrl == newItem.coverUrl &&
                oldItem.isTop == newItem.isTop &&
                oldItem.topTime == newItem.topTime &&
                oldItem.title == newItem.title &&
                oldItem.userSetCategory == newItem.userSetCategory &&
                oldItem.createdAt == newItem.createdAt &&
                oldItem.readCount == newItem.readCount &&
                oldItem.favorCount == newItem.favorCount &&
                oldItem.h5EvaluationCount == newItem.h5EvaluationCount &&
                oldItem.isInfiniteCapacity == newItem.isInfiniteCapacity &&
                oldItem.imageCount == newItem.imageCount &&
                oldItem.showWaterfallFlow == newItem.showWaterfallFlow

            // Called only for items that are the same but whose contents differ. If the cover is
            // the same and the title changed, it returns the marker and the row gets a partial
            // bind. If the cover changed, it returns null, the bind arrives with empty payloads,
            // and the new cover is loaded.
            override fun getChangePayload(
                oldItem: WorkDto.WorkListItem,
                newItem: WorkDto.WorkListItem,
            ): Any? = if (oldItem.coverUrl == newItem.coverUrl) {
                PAYLOAD_WORK_CONTENT_CHANGED
            } else {
                null
            }
        }
    }
}
