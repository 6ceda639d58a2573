/*
 * Shows a paged, pull-to-refresh list of announcements filtered by title and category. The filter
 * arrives through DataIntent as a Parcel: onDataReceived stores it and doRequest sends it with
 * every page request. onEmpty then shows either the empty view or the list. The binding is created
 * in getLayoutContent, and the other view accessors depend on it.
 */
package com.selmetia.selmetia.pages.message.announcement.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.databinding.FragmentUsingItemBinding
import com.selmetia.selmetia.pages.main.fragment.plaza.fragment.UsingItemFragment
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.announcement.ApiAnnouncement
import com.selmetia.selmetia.tools.network.api.announcement.dto.AnnouncementDto
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.network.ext.pageOrNull
import component.utilities.android.DataIntent

class AnnouncementItemFragment :
    ListFragment<Any, UsingItemFragment.Adapter>(),
    DataIntent.Listener {

    /**
     * Set only in getLayoutContent. The recycler, refresh and visibility code throws if it runs
     * before that.
     */
    private lateinit var binding: FragmentUsingItemBinding
    var title: String? = null
    private var category: String? = null

    override fun getLayoutContent(): View {
        binding = FragmentUsingItemBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun getRecyclerView(): RecyclerView = binding.recycler

    override fun getSmartRefreshView(): SmartRefreshLayout = binding.refresh

    override fun initAdapter(): UsingItemFragment.Adapter = UsingItemFragment.Adapter(requireActivity(), 1)

    /**
     * Returns null when pageOrNull yields nothing, otherwise that page's data. A null title or
     * category is passed through unchanged.
     */
    override suspend fun doRequest(pageIndex: Int, pageSize: Int): List<AnnouncementDto>? {
        return RequestTool.create(ApiAnnouncement::class.java)
            .getAnnouncementList(
                ApiAnnouncement.GetPlazaListParam(
                    categories = category,
                    title = title,
                    page = pageIndex,
                    size = pageSize,
                )
            ).pageOrNull()?.data
    }

    /**
     * A null payload leaves the current filter as it was. A Parcel replaces both fields, so a null
     * field in it clears that filter for the next request.
     */
    override fun onDataReceived(data: Any?) {
        (data as Parcel?)?.let {
            title = it.title
            category = it.category
        }
    }

    /**
     * The first-loading view is hidden in both cases, so it disappears after the first result.
     */
    override fun onEmpty(isEmpty: Boolean) {
        binding.llFirstLoading.visibility = View.GONE
        if (isEmpty) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.refresh.visibility = View.GONE
        } else {
            binding.llEmpty.visibility = View.GONE
            binding.refresh.visibility = View.VISIBLE
        }
    }

    data class Parcel(val title: String?, val category: String?)

}
