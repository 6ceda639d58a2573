/*
 * Shows a paged list of visitor records, grouping them under day headings and merging likes on the
 * same work into one item. For each page, doRequest resets its grouping state on page 1, fetches
 * the records, and turns them into Title, Normal and Like items, which initAdapter maps to view
 * types 0, 1 and 2. The day offset, merge map and item count carry across pages, so pages must
 * load in order. Click and banner callbacks come from a Parcel delivered through onDataReceived,
 * which must arrive before an item is clicked or a non-VIP page loads.
 */
package com.selmetia.selmetia.pages.message.visitor.fragment

import android.text.format.DateFormat
import android.view.View

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.RecyclerView

import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.databinding.FragmentVisitorListBinding
import com.selmetia.selmetia.pages.message.visitor.adapter.VisitorListAdapter
import com.selmetia.selmetia.pages.message.visitor.adapter.VisitorListItem
import com.selmetia.selmetia.pages.message.visitor.adapter.`VisitorListItem$Like` as Like
import com.selmetia.selmetia.pages.message.visitor.adapter.`VisitorListItem$Normal` as Normal
import com.selmetia.selmetia.pages.message.visitor.adapter.`VisitorListItem$Title` as Title
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.message.visitor.ApiVisitor
import com.selmetia.selmetia.tools.network.api.message.visitor.dto.VisitorDto
import com.selmetia.selmetia.view.PBImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import component.network.ext.getOrNull
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2

import java.util.Calendar
import java.util.Date

class VisitorListFragment : ListFragment<VisitorListItem, VisitorListAdapter>(), DataIntent.Listener {

    companion object {
        /**
         * Headings for day offsets 0, 1 and 2; larger offsets fall back to formatDate.
         */
        @JvmField
        val TITLE_NAMES = arrayOf("今天", "昨天", "前天")
    }

    lateinit var binding: FragmentVisitorListBinding
    lateinit var parcel: Parcel

    /**
     * Counts list items emitted, not raw records: a merged Like counts once however many records
     * it holds.
     */
    var recordSizeForVip = 0
    var keyword = ""

    /**
     * Set once a non-VIP user reaches the item cap; every later page then returns an empty list
     * until page 1 resets it.
     */
    var limitFlag = false
    /**
     * Day offset of the most recent heading; -1 forces a heading before the first dated record.
     */
    var lastDayOffset = -1
    /**
     * Like items of the current day keyed by work id. It persists across pages, so a like on page
     * 2 can be appended to a Like already returned on page 1, and it is cleared when a new day
     * begins.
     */
    val mergeOfPage = HashMap<Int, Like>()

    override fun getRecyclerView(): RecyclerView {
        return binding.rvVisitor
    }

    override fun getSmartRefreshView(): SmartRefreshLayout {
        return binding.srlVisitor
    }

    override fun initAdapter(): VisitorListAdapter {
        val onRecordClicked: (VisitorDto.RecordDto) -> Unit = { record ->
            parcel.onRecordClicked.invoke(record)
        }
        val onCoverClicked: (VisitorDto.RecordDto, PBImageView) -> Unit = { record, view ->
            parcel.onCoverClicked.invoke(record, view)
        }
        val adapter = VisitorListAdapter(AsyncDifferConfig.Builder(VisitorListAdapter.DIFF_CALLBACK).build())
        adapter.addItemType(0, VisitorListAdapter.TitleListener())
        adapter.addItemType(1, VisitorListAdapter.NormalListener(onRecordClicked, onCoverClicked))
        adapter.addItemType(2, VisitorListAdapter.LikeListener(onRecordClicked, onCoverClicked))
        // Any item that is neither Title nor Normal is treated as a Like, type 2.
        adapter.onItemViewType { position, list ->
            when (list[position]) {
                is Title -> 0
                is Normal -> 1
                else -> 2
            }
        }
        return adapter
    }

    override fun getLayoutContent(): View {
        return FragmentVisitorListBinding.inflate(layoutInflater).also { binding = it }.root
    }

    override suspend fun doRequest(pageIndex: Int, pageSize: Int): List<VisitorListItem>? {
        // A keyword search turns off load-more, so only its first page is shown.
        if (keyword.isNotEmpty()) getSmartRefreshView().setEnableLoadMore(false)
        if (pageIndex == 1) {
            lastDayOffset = -1
            recordSizeForVip = 0
            limitFlag = false
            mergeOfPage.clear()
        }
        if (limitFlag) return emptyList()

        // A failed request returns null rather than an empty list.
        val records =
            RequestTool.create(ApiVisitor::class.java)
                .getRecords(pageIndex, pageSize, keyword)
                .getOrNull() ?: return null
        val isVip = Session.sSession.userInfo.isVip
        val result = mutableListOf<VisitorListItem>()
        val today = Calendar.getInstance()
        for (record in records) {
            // Records without a parseable creation time are skipped and get no heading.
            val date = DateUtils2.parse(record.createdAt ?: "") ?: continue
            val offset = DateUtils2.offsetOfDay(DateUtils2.parseToCalendar(date), today)
            // A heading is emitted only for a non-negative offset that differs from the last one;
            // for example, offset 1 takes the second label and offset 5 a formatted date.
            if (offset in 0..Int.MAX_VALUE && lastDayOffset != offset) {
                mergeOfPage.clear()
                lastDayOffset = offset
                TITLE_NAMES.getOrNull(offset)?.also { result += Title(it) }
                    ?: result.add(Title(formatDate(date)))
            }
            if (record.operateType == 9 || record.operateType == 22) {
                // Likes on the same work within one day are merged into a single item
                val workId = record.workId ?: 0
                // Records without a work id all share key 0 and merge together.
                mergeOfPage[workId]?.also { like ->
                    like.records.add(record)
                } ?: run {
                    val list = arrayListOf(record)
                    mergeOfPage[workId] = Like(list).also { result.add(it) }
                    recordSizeForVip++
                }
            } else {
                result.add(Normal().also { it.record = record })
                recordSizeForVip++
            }
            // Non-VIP users only get the first 10 records
            if (!isVip && recordSizeForVip >= 10) {
                // Once ten items are reached, the loop stops, and the rest of this page's records
                // are dropped and never fetched again.
                limitFlag = true
                break
            }
        }
        // Runs on every non-VIP page that returned records, even before the cap is hit.
        if (!isVip && records.isNotEmpty()) parcel.onNonVipBannerVisible.invoke()
        return result
    }

    private fun formatDate(date: Date): String {
        return DateFormat.format("yyyy - MM - dd", date).toString()
    }

    override fun onDataReceived(data: Any?) {
        (data as Parcel?)?.also { parcel = it }
    }

    override fun onEmpty(empty: Boolean) {
        binding.tvEmpty.text = "暂无微信访客"
        if (empty) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.srlVisitor.visibility = View.GONE
        } else {
            binding.llEmpty.visibility = View.GONE
            binding.srlVisitor.visibility = View.VISIBLE
        }
    }

    class Parcel(
        val onRecordClicked: (VisitorDto.RecordDto) -> Unit,
        val onCoverClicked: (VisitorDto.RecordDto, View) -> Unit,
        val onNonVipBannerVisible: () -> Unit
    )

}
