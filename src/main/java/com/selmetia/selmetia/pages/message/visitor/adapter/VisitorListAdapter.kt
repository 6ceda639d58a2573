/*
 * Shows visitor activity in a RecyclerView as three row kinds: day headings, single visitor
 * records, and groups of favourite records. Each kind has its own listener, which inflates a
 * layout, looks up its views into a binding in onCreate, and fills them from a VisitorListItem in
 * onBind. DIFF_CALLBACK decides which items are the same and which have changed when the list is
 * diffed. Record rows and group rows share loadAvatar and loadCover. Their click handlers set
 * isRead on the RecordDto objects in place and repaint the unread background before calling the
 * supplied callbacks, so a row turns read without a new list.
 */
package com.selmetia.selmetia.pages.message.visitor.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogNormalBinding
import com.selmetia.selmetia.databinding.DialogScanResultBinding
import com.selmetia.selmetia.databinding.MsgVisitorBinding
import com.selmetia.selmetia.tools.network.api.message.visitor.dto.VisitorDto
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView
import component.utilities.date.DateUtils2
import component.utilities.misc.MuteUtil
import component.utilities.text.StringEditor

/**
 * The adapter body holds only shared helpers, the diff callback, one listener class per row kind
 * and the holder types; each listener does its own inflation and binding.
 */
class VisitorListAdapter(
    config: AsyncDifferConfig<VisitorListItem>
) : BaseMultiItemAdapter<VisitorListItem>() { // the library's multi-item adapter takes no differ config

    companion object {
        /**
         * Placeholder drawables that loadAvatar picks from when a visitor has no avatar URL.
         */
        private val AVATAR_PLACEHOLDERS = intArrayOf(
            R.drawable.icon_avatar_random_1,
            R.drawable.icon_avatar_random_2,
            R.drawable.icon_avatar_random_3,
            R.drawable.icon_avatar_random_4
        )

        /**
         * Items of different kinds never match, so an item that changes kind is diffed as one
         * removal and one insertion.
         */
        internal val DIFF_CALLBACK: DiffUtil.ItemCallback<VisitorListItem> =
            object : DiffUtil.ItemCallback<VisitorListItem>() {
                override fun areItemsTheSame(oldItem: VisitorListItem, newItem: VisitorListItem): Boolean {
                    return when {
                        // A heading is identified only by its text, so two headings with equal
                        // text count as the same item.
                        oldItem is `VisitorListItem$Title` && newItem is `VisitorListItem$Title` -> oldItem.text == newItem.text
                        oldItem is `VisitorListItem$Normal` && newItem is `VisitorListItem$Normal` ->
                            oldItem.record.id == newItem.record.id
                        // A Like group is identified by the work id of its first record; a missing id counts as 0.
                        oldItem is `VisitorListItem$Like` && newItem is `VisitorListItem$Like` ->
                            (oldItem.records.firstOrNull()?.workId ?: 0) == (newItem.records.firstOrNull()?.workId ?: 0)
                        else -> false
                    }
                }

                // For Like groups the record lists are compared with ==, which for lists checks
                // each element in order with RecordDto's equals.
                @SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(oldItem: VisitorListItem, newItem: VisitorListItem): Boolean {
                    return when {
                        // A heading shows nothing but its text, which areItemsTheSame already
                        // matched, so matching headings never need a rebind.
                        oldItem is `VisitorListItem$Title` && newItem is `VisitorListItem$Title` ->
                            true
                        // Single records are compared with recordContentsEqual rather than
                        // RecordDto equality.
                        oldItem is `VisitorListItem$Normal` && newItem is `VisitorListItem$Normal` ->
                            oldItem.record.recordContentsEqual(newItem.record)
                        oldItem is `VisitorListItem$Like` && newItem is `VisitorListItem$Like` ->
                            oldItem.records == newItem.records
                        else -> false
                    }
                }
            }

        /**
         * Compares every field that NormalListener.onBind draws, plus workId and seriesId; a drawn
         * field left out here would not refresh a bound row when only that field changes. Because
         * of the safe calls, a null visitor, work or series equals one whose compared fields are
         * all null.
         */
        private fun VisitorDto.RecordDto.recordContentsEqual(other: VisitorDto.RecordDto): Boolean {
            return isRead == other.isRead &&
                    isBlocked == other.isBlocked &&
                    isWxapp == other.isWxapp &&
                    unAuthorized == other.unAuthorized &&
                    operateType == other.operateType &&
                    workId == other.workId &&
                    seriesId == other.seriesId &&
                    createdAt == other.createdAt &&
                    visitor?.nickname == other.visitor?.nickname &&
                    visitor?.avatarUrl == other.visitor?.avatarUrl &&
                    visitor?.phone == other.visitor?.phone &&
                    visitor?.type == other.visitor?.type &&
                    visitor?.visitorRemark?.remarkName == other.visitor?.visitorRemark?.remarkName &&
                    visitor?.visitorRemark?.remarkPhone == other.visitor?.visitorRemark?.remarkPhone &&
                    work?.title == other.work?.title &&
                    work?.coverUrl == other.work?.coverUrl &&
                    series?.name == other.series?.name &&
                    series?.coverUrl == other.series?.coverUrl
        }

        /**
         * Shows the visitor's avatar through PBImageView.avatar with the nickname; without a
         * visitor or URL it falls back to a placeholder.
         */
        private fun loadAvatar(view: PBImageView, record: VisitorDto.RecordDto?) {
            val visitor = record?.visitor
            val url = visitor?.avatarUrl
            val name = visitor?.nickname
            // The placeholder index is currentTimeMillis modulo 4; at millis 1002 this gives 2,
            // the third drawable. The same record can therefore get a different placeholder on
            // each bind.
            if (visitor == null || url.isNullOrEmpty()) {
                view.setImageResource(
                    AVATAR_PLACEHOLDERS[(System.currentTimeMillis() % AVATAR_PLACEHOLDERS.size).toInt()]
                )
            } else {
                view.avatar(url, name)
            }
        }

        /**
         * The work cover wins over the series cover, and with neither non-empty the view is hidden
         * with GONE. Visibility is set in every branch because a recycled view may still be GONE
         * from an earlier record.
         */
        private fun loadCover(view: PBImageView, record: VisitorDto.RecordDto?) {
            val workCover = record?.work?.coverUrl
            val seriesCover = record?.series?.coverUrl
            when {
                // The !! cannot throw here because this branch runs only when the URL is neither
                // null nor empty.
                workCover.isNullOrEmpty().not() -> {
                    view.visibility = View.VISIBLE
                    view.load(workCover!!, true)
                }
                seriesCover.isNullOrEmpty().not() -> {
                    view.visibility = View.VISIBLE
                    view.load(seriesCover!!, true)
                }
                else -> view.visibility = View.GONE
            }
        }
    }

    /**
     * Day headings between the records: "今天", "昨天", "前天" or a date.
     */
    class TitleListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<VisitorListItem, TitleVH> {
        /**
         * Inflating with attachToRoot false lets the parent's layout params apply while leaving
         * RecyclerView to attach the view itself.
         */
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): TitleVH {
            val view = LayoutInflater.from(context).inflate(R.layout.msg_visitor_item_title, parent, false)
            // The heading layout's root must itself be a TextView, or this cast throws.
            return TitleVH(DialogScanResultBinding(view as TextView))
        }

        override fun onBind(holder: TitleVH, position: Int, item: VisitorListItem?) {
            // Items of any other kind are skipped without error.
            val item = item as? `VisitorListItem$Title` ?: return
            holder.binding.tvContext.text = item.text
        }
    }

    /**
     * Shows a group of records in one row: up to five avatars, one cover, a count line, and a
     * background that depends on whether the whole group is read.
     */
    class LikeListener(
        val onRecordClicked: (VisitorDto.RecordDto) -> Unit,
        val onCoverClicked: (VisitorDto.RecordDto, PBImageView) -> Unit
    ) : BaseMultiItemAdapter.OnMultiItemAdapterListener<VisitorListItem, LikeVH> {
        // Binds the item views by id; a missing view fails with its resource name.
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): LikeVH {
            val view = LayoutInflater.from(context).inflate(R.layout.msg_visitor_item_like, parent, false)
            // missingId always holds the id being looked up, so when a lookup returns null the
            // exception below names that view. Each found view nests one level deeper until all
            // seven are found.
            var missingId = R.id.iv_avatar_1
            val avatar1: PBImageView? = MathUtils.findChildViewById(view, missingId)
            if (avatar1 != null) {
                missingId = R.id.iv_avatar_2
                val avatar2: PBImageView? = MathUtils.findChildViewById(view, missingId)
                if (avatar2 != null) {
                    missingId = R.id.iv_avatar_3
                    val avatar3: PBImageView? = MathUtils.findChildViewById(view, missingId)
                    if (avatar3 != null) {
                        missingId = R.id.iv_avatar_4
                        val avatar4: PBImageView? = MathUtils.findChildViewById(view, missingId)
                        if (avatar4 != null) {
                            missingId = R.id.iv_avatar_5
                            val avatar5: PBImageView? = MathUtils.findChildViewById(view, missingId)
                            if (avatar5 != null) {
                                missingId = R.id.iv_cover
                                val cover: PBImageView? = MathUtils.findChildViewById(view, missingId)
                                if (cover != null) {
                                    missingId = R.id.tv_info
                                    val info: TextView? = MathUtils.findChildViewById(view, missingId)
                                    if (info != null) {
                                        // onBind reads these views back through the binding:
                                        // tvTitle as the cover, vDivider1 as the count text and
                                        // cbCheckbox as the root row.
                                        val rootLayout = view as ConstraintLayout
                                        val binding = DialogNormalBinding(
                                            rootLayout, avatar1, avatar2, avatar3,
                                            avatar4, avatar5, cover, info
                                        )
                                        return LikeVH(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the seven lookups returned null.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }

        /**
         * Repaints every slot on each bind, because holders are reused between groups of different
         * sizes.
         */
        override fun onBind(holder: LikeVH, position: Int, item: VisitorListItem?) {
            val item = item as? `VisitorListItem$Like` ?: return
            val records = item.records
            holder.binding.run {
                // The first two slots stay INVISIBLE when there is no record for them and keep
                // their space; slots three to five use GONE. With one record, slot one shows, slot
                // two is invisible and slots three to five are gone.
                applyAvatar(ivClose as PBImageView, records, 0, View.INVISIBLE)
                applyAvatar(tvAppendContent as PBImageView, records, 1, View.INVISIBLE)
                applyAvatar(tvContent as PBImageView, records, 2, View.GONE)
                applyAvatar(tvNegative as PBImageView, records, 3, View.GONE)
                applyAvatar(tvPositive as PBImageView, records, 4, View.GONE)
                // The count uses the full group size, so seven records give a count of 7 while
                // only five avatars show.
                val firstRecord = records.firstOrNull()
                (vDivider1 as TextView).text = String.format("%d人收藏", records.size)
                // The cover and both row clicks use the first record. An empty group gets no
                // cover, and its clicks do nothing.
                loadCover(tvTitle as PBImageView, firstRecord)
                // Paints the read or unread styling once at bind time; the click handlers below
                // repaint it again after they change isRead.
                applyReadAggregate(this, records)

                (tvTitle as PBImageView).setOnClickListener {
                    // A true result from MuteUtil.check cancels the click; the same guard is used
                    // on every click in this class.
                    if (!MuteUtil.check(it) && firstRecord != null) {
                        if (anyUnread(records)) {
                            // Every record in the group is marked read, not only the first, and
                            // the row is repainted at once without a rebind.
                            records.forEach { it.isRead = true }
                            applyReadAggregate(this, records)
                        }
                        // The callback gets the first record and the cover view itself.
                        onCoverClicked.invoke(firstRecord, tvTitle as PBImageView)
                    }
                }
                (cbCheckbox as ConstraintLayout).setOnClickListener {
                    if (!MuteUtil.check(it) && firstRecord != null) {
                        if (anyUnread(records)) {
                            records.forEach { it.isRead = true }
                            applyReadAggregate(this, records)
                        }
                        onRecordClicked.invoke(firstRecord)
                    }
                }
            }
        }

        /**
         * Fills one avatar slot from records[index] and gives it a click that opens that record;
         * slots past the end of the list get absentVisibility.
         */
        private fun applyAvatar(
            iv: PBImageView,
            records: ArrayList<VisitorDto.RecordDto>,
            index: Int,
            absentVisibility: Int
        ) {
            if (index < records.size) {
                iv.visibility = View.VISIBLE
                loadAvatar(iv, records[index])
                iv.setOnClickListener {
                    if (MuteUtil.check(it)) return@setOnClickListener
                    // records and index are captured by the listener, so the click opens whichever
                    // record sits at that index in the bound list.
                    onRecordClicked(records[index])
                }
            } else {
                // Clearing the listener stops a recycled slot from keeping the previous group's
                // handler.
                iv.visibility = absentVisibility
                iv.setOnClickListener(null)
            }
        }

        /**
         * A null isRead counts as unread.
         */
        private fun anyUnread(records: ArrayList<VisitorDto.RecordDto>): Boolean =
            records.any { it.isRead != true }

        /**
         * A group counts as read only when every record has isRead exactly true. One unread or
         * null record gives textTitle text and the new_msg background; an empty list counts as
         * read, because all() is true on an empty list.
         */
        private fun applyReadAggregate(binding: DialogNormalBinding, records: ArrayList<VisitorDto.RecordDto>) {
            val read = records.all { it.isRead == true }
            val rootLayout = binding.cbCheckbox as ConstraintLayout
            val context = rootLayout.context
            (binding.vDivider1 as TextView).setTextColor(
                if (read) context.getColor(R.color.textIsRead)
                else context.getColor(R.color.textTitle)
            )
            if (read) {
                rootLayout.background = null
            } else {
                rootLayout.setBackgroundResource(R.color.new_msg)
            }
        }

        /**
         * Returning false tells RecyclerView not to reuse a holder it could not recycle, for
         * example because of transient state.
         */
        override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
            return false
        }

        /**
         * The attach, detach and recycle hooks are empty; nothing is released when a group row is
         * recycled.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        }
    }
    /**
     * The holder's itemView is the ConstraintLayout root that the binding keeps as cbCheckbox.
     */
    class LikeVH(val binding: DialogNormalBinding) : RecyclerView.ViewHolder(binding.cbCheckbox as ConstraintLayout)

    /**
     * Shows one record per row: avatar, name with tags, phone icon, cover, time, action text,
     * blocked and mini-program marks, and the unread background.
     */
    class NormalListener(
        val onRecordClicked: (VisitorDto.RecordDto) -> Unit,
        val onCoverClicked: (VisitorDto.RecordDto, PBImageView) -> Unit
    ) : BaseMultiItemAdapter.OnMultiItemAdapterListener<VisitorListItem, NormalVH> {
        // Binds the item views by id; a missing view fails with its resource name.
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): NormalVH {
            val view = LayoutInflater.from(context).inflate(R.layout.msg_visitor_item_normal, parent, false)
            // Uses the same missingId pattern as LikeListener.onCreate, over nine lookups.
            var missingId = R.id.iv_avatar
            val avatarView: PBImageView? = MathUtils.findChildViewById(view, missingId)
            if (avatarView != null) {
                missingId = R.id.iv_block_state
                val blockStateView: ImageView? = MathUtils.findChildViewById(view, missingId)
                if (blockStateView != null) {
                    missingId = R.id.iv_cover
                    val coverView: PBImageView? = MathUtils.findChildViewById(view, missingId)
                    if (coverView != null) {
                        missingId = R.id.iv_mini_logo
                        val miniLogoView: ImageView? = MathUtils.findChildViewById(view, missingId)
                        if (miniLogoView != null) {
                            // rootLayout is passed in two places in the binding. onBind uses
                            // etVisitorSearch and tvVisitorSetting, both cast to ConstraintLayout,
                            // for the background and context and for the row click.
                            val rootLayout = view as ConstraintLayout
                            missingId = R.id.tv_auth_status
                            val authStatusView: PBTextView? = MathUtils.findChildViewById(view, missingId)
                            if (authStatusView != null) {
                                missingId = R.id.tv_date
                                val dateView: TextView? = MathUtils.findChildViewById(view, missingId)
                                if (dateView != null) {
                                    missingId = R.id.tv_name
                                    val nameView: PBTextView? = MathUtils.findChildViewById(view, missingId)
                                    if (nameView != null) {
                                        missingId = R.id.tv_state
                                        val stateView: TextView? = MathUtils.findChildViewById(view, missingId)
                                        if (stateView != null) {
                                            missingId = R.id.v_blocked
                                            val blockedView: View? = MathUtils.findChildViewById(view, missingId)
                                            if (blockedView != null) {
                                                val binding = MsgVisitorBinding(
                                                    rootLayout, avatarView, blockStateView,
                                                    coverView, miniLogoView, rootLayout, authStatusView,
                                                    dateView, nameView, stateView, blockedView
                                                )
                                                return NormalVH(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }

        override fun onBind(holder: NormalVH, position: Int, item: VisitorListItem?) {
            val item = item as? `VisitorListItem$Normal` ?: return
            val record = item.record
            holder.binding.run {
                // The avatar view is stored in the binding as layoutNewVisitorCount.
                loadAvatar(layoutNewVisitorCount as PBImageView, record)

                (tvVisitorBack as PBTextView).text = when {
                    (record.unAuthorized == true) && !record.visitor?.visitorRemark?.remarkName.isNullOrEmpty() -> Html.fromHtml(record.visitor?.visitorRemark?.remarkName!!)
                    else -> {
                        // An unauthorized visitor with a non-empty remark name shows that name
                        // parsed as HTML. Otherwise the nickname is HTML-escaped, so markup in it
                        // shows literally, and a small grey suffix follows: " H5" for type 0, "
                        // Lite" for types 1 and 2, and nothing for any other type or null.
                        val nickname = Html.escapeHtml(record.visitor?.nickname.orEmpty())
                        when (record.visitor?.type) {
                            0 -> Html.fromHtml("$nickname<small><font color='#666666'> H5</font></small>")
                            1, 2 -> Html.fromHtml("$nickname<small><font color='#666666'> Lite</font></small>")
                            else -> Html.fromHtml(nickname)
                        }
                    }
                }

                // The phone icon shows when either the visitor's own phone or the remark phone is
                // non-empty. It is set to null otherwise, so a recycled row drops the icon.
                val phone = record.visitor?.phone
                val remarkPhone = record.visitor?.visitorRemark?.remarkPhone
                if (phone.isNullOrEmpty().not() || remarkPhone.isNullOrEmpty().not()) {
                    (tvVisitorBack as PBTextView).iconRight =
                        (etVisitorSearch as ConstraintLayout).context.getString(R.string.icon_phone_4)
                } else {
                    (tvVisitorBack as PBTextView).iconRight = null
                }

                // The cover view is stored as llVisitorTips and is also the cover click target.
                // The next line formats createdAt as HH:mm and leaves the time empty when
                // createdAt is missing or fails to parse.
                loadCover(llVisitorTips as PBImageView, record)

                (tvNewVisitorCount as TextView).text = DateUtils2.parse(record.createdAt ?: "")?.let { time ->
                    DateFormat.format("HH:mm", time)
                } ?: ""
                (tvVisitorTips as TextView).text = let {
                    // A missing work title or series name becomes an empty string, so the
                    // formatted text shows empty brackets.
                    val title = record.work?.title.orEmpty()
                    val seriesTitle = record.series?.name.orEmpty()
                    // operateType selects the action text; a null or unlisted code leaves the text
                    // empty.
                    when (record.operateType) {
                        1 -> "扫描了主页二维码"
                        2 -> String.format("分享了作品《%s》图文页至朋友圈", title)
                        3 -> String.format("分享了作品《%s》图文页至好友", title)
                        4 -> String.format("分享了作品《%s》播放页至朋友圈", title)
                        5 -> String.format("分享了作品《%s》播放页至好友", title)
                        6 -> String.format("评论了作品《%s》", title)
                        7 -> String.format("给作品《%s》送了一个礼物", title)
                        8 -> String.format("扫描了作品《%s》的二维码", title)
                        10 -> "浏览了你的主页"
                        12 -> String.format("浏览了套系《%s》", seriesTitle)
                        14, 15 -> "分享了你的主页"
                        16, 17 -> String.format("分享了套系《%s》", seriesTitle)
                        18 -> "查看了你的微博"
                        19 -> "查看了你的微信"
                        20 -> "查看了你的联系方式"
                        21 -> String.format("浏览了你的促销套系《%s》", seriesTitle)
                        23 -> String.format("分享了小程序作品《%s》", title)
                        24 -> String.format("分享了小程序套系《%s》", seriesTitle)
                        25 -> "转发了你的小程序主页"
                        26 -> String.format("点评了你的作品《%s》", title)
                        27 -> "浏览了你的小程序主页"
                        28 -> "浏览了你的小程序套系"
                        30 -> "访问了您的预约页"
                        // Only the favourite texts for codes 9, 22 and 42 pass through
                        // StringEditor.getOmissionText with 10 and an empty string.
                        9, 22 -> StringEditor.getOmissionText(10, String.format("收藏了作品《%s》", title), "")
                        42 -> StringEditor.getOmissionText(10, String.format("收藏了套系《%s》", seriesTitle), "")
                        else -> ""
                    }
                }
                (llVipTips as ImageView).isVisible = record.isBlocked == 1
                (tvVisitorTipsClose as View).isVisible = record.isBlocked == 1

                // The two blocked views above show only when isBlocked is exactly 1. The
                // mini-program logo shows only when isWxapp is 1, and the authorization tag shows
                // only when unAuthorized is true.
                applyReadBackground(this, record)

                (tvVisitorHelp as ImageView).isVisible = record.isWxapp == 1
                (tvGetVip as PBTextView).isVisible = record.unAuthorized == true

                (llVisitorTips as PBImageView).setOnClickListener(View.OnClickListener {
                    if (MuteUtil.check(it)) return@OnClickListener
                    // Only this record is marked read, and the background is repainted before the
                    // callback runs.
                    if (record.isRead != true) {
                        record.isRead = true
                        applyReadBackground(this, record)
                    }
                    onCoverClicked.invoke(record, llVisitorTips as PBImageView)
                })

                (tvVisitorSetting as ConstraintLayout).setOnClickListener(View.OnClickListener {
                    if (MuteUtil.check(it)) return@OnClickListener
                    if (record.isRead != true) {
                        record.isRead = true
                        applyReadBackground(this, record)
                    }
                    onRecordClicked.invoke(record)
                })
            }
        }

        /**
         * A null isRead counts as unread. The background is cleared to null once the record is
         * read, so a recycled row drops the new_msg highlight.
         */
        private fun applyReadBackground(binding: MsgVisitorBinding, record: VisitorDto.RecordDto) {
            val isRead = record.isRead == true
            val rootLayout = binding.etVisitorSearch as ConstraintLayout
            if (isRead) {
                rootLayout.background = null
            } else {
                rootLayout.setBackgroundResource(R.color.new_msg)
            }
        }

        /**
         * Same recycle policy and empty lifecycle hooks as LikeListener.
         */
        override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
            return false
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        }
    }

    /**
     * The holder's itemView is the root layout that the binding exposes as etVisitorSearch.
     */
    class NormalVH(val binding: MsgVisitorBinding) : RecyclerView.ViewHolder(binding.etVisitorSearch as ConstraintLayout)

    /**
     * The heading holder's itemView is the TextView root that TitleListener inflates.
     */
    class TitleVH(val binding: DialogScanResultBinding) : RecyclerView.ViewHolder(binding.tvContext)
}
