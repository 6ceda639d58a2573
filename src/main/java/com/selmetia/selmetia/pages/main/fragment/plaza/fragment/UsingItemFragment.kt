/*
 * A paged list fragment that loads plaza items for one category, ten per page, with enableRefresh
 * returning false. The category arrives through DataIntent in onDataReceived and is sent with
 * every page request. The nested Adapter switches on a kind byte: 0 binds plaza items into the
 * plaza skill layout, and any other value binds announcements through the announcement view
 * holder. An empty result switches between the empty view and the refresh layout, depending on
 * canLoadMore.
 */
package com.selmetia.selmetia.pages.main.fragment.plaza.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.`OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0` as ItemClickLambda
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.databinding.FragmentUsingItemBinding
import com.selmetia.selmetia.databinding.ItemMainPlazaSkillBinding
import com.selmetia.selmetia.pages.message.announcement.fragment.AnnouncementItemFragment
import com.selmetia.selmetia.pages.message.announcement.fragment.VH as AnnouncementVH
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.announcement.ApiAnnouncement
import com.selmetia.selmetia.tools.network.api.announcement.dto.AnnouncementDto
import com.selmetia.selmetia.tools.network.api.announcement.dto.AnnouncementPlazaDto
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import component.network.ext.pageOrNull
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2

import java.util.Objects

class UsingItemFragment : ListFragment<Any, UsingItemFragment.Adapter>(), DataIntent.Listener {

    /**
     * category stays null until a Parcel arrives, and a null value is passed to the request as it
     * is.
     */
    var category: String? = null

    lateinit var binding: FragmentUsingItemBinding

    override fun initAdapter(): Adapter {
        // Kind 0 selects the plaza layout and the plaza binding in both onCreateViewHolder and
        // onBindViewHolder.
        return Adapter(Objects.requireNonNull(requireActivity()), 0)
    }


    override fun enableRefresh(): Boolean {
        return false;
    }

    override fun getDefaultPageSize(): Int {
        return 10
    }

    /**
     * Returns null when the response carries no page; otherwise null entries are dropped, so the
     * list holds only non-null items.
     */
    override suspend fun doRequest(page: Int, pageSize: Int): List<Any>? {
        val result = RequestTool.create(ApiAnnouncement::class.java).getPlazaList(
            ApiAnnouncement.GetPlazaListParam(null, category, page, pageSize)
        )
        return result.pageOrNull()?.data?.filterNotNull()
    }

    override fun onDataReceived(extras: Any?) {
        // A null extra leaves category unchanged, while a non-null extra of any other type throws
        // ClassCastException at this cast.
        val parcel = extras as Parcel?
        if (parcel != null) {
            this.category = parcel.category
        }
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recycler
    }

    override fun getSmartRefreshView(): SmartRefreshLayout {
        return binding.refresh
    }

    /**
     * When canLoadMore is true, the empty view is shown and the list is hidden; when it is false,
     * the refresh layout is shown and the empty view is hidden. The first-load placeholder is
     * hidden in both cases.
     */
    override fun onEmpty(canLoadMore: Boolean) {
        binding.llFirstLoading.isVisible = false
        if (canLoadMore) {
            binding.llEmpty.isVisible = true
            binding.refresh.isVisible = false
        } else {
            binding.llEmpty.isVisible = false
            binding.refresh.isVisible = true
        }
    }

    override fun onVisibleToUser() {
        // binding is lateinit, and reading it before getLayoutContent runs would throw, so the
        // relayout is skipped until the view exists.
        if (::binding.isInitialized) {
            binding.recycler.requestLayout();
        }
    }

    override fun getLayoutContent(): View {
        binding = FragmentUsingItemBinding.inflate(layoutInflater)
        return binding.rootView
    }

    class Adapter(val activity : FragmentActivity, val kind: Byte) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {
        init {
            // Only kind 1 picks the first listener; every other value, including the 0 passed by
            // initAdapter, picks the second.
            when(kind) {
                1.toByte() -> {
                    setOnItemClickListener(ItemClickLambda(this, 25))
                }
                else -> {
                    setOnItemClickListener(ItemClickLambda(this, 24))
                }
            }
        }


        /**
         * The holder and the item are cast by kind, so kind must match the one used in
         * onCreateViewHolder; a null item leaves the holder unbound.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
            when(kind) {
                0.toByte() -> {
                    val holder = holder as VH
                    val planInfo = item as AnnouncementPlazaDto?
                    if(planInfo != null){
                        holder.binding.run {
                            ImageRequest(Glide.with(activity)
                                .load(planInfo.plazaThumbUrl)).into(ivThumb)
                            tvTitle.text = planInfo.title
                            tvTag.text = run {
                                val builder = StringBuilder()
                                // Blank tags are skipped, so the tags ["a", "", "b"] give "#a #b "
                                // with a trailing space.
                                for (s in planInfo.tags) {
                                    if (s.isNotEmpty()) {
                                        builder.append("#").append(s).append(" ")
                                    }
                                }
                                return@run builder.toString()
                            }
                        }
                    }
                    return
                }
                else -> {
                    val holder = holder as AnnouncementVH
                    val dto = item as AnnouncementDto?
                    if(dto != null){
                        holder.binding.run {
                            titleView.text = dto.title
                            coverView.load(dto.cover_url,true)
                            // This reads as (is_new ?: 0) != 1: null, or any value other than 1,
                            // hides the badge while it keeps its layout space.
                            newBadge.isInvisible = dto.is_new?:0 != 1
                            timeView.text = DateUtils2.format2msgTime(dto.createdAt)
                        }
                    }
                    return
                }
                
            }
        }


        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
           // viewType is ignored and every holder type follows from kind, so one adapter instance
           // shows a single item type.
           when(kind) {
                0.toByte() -> {
                    return VH(parent)
                }
            else -> {
                return AnnouncementVH(parent)
            }}

        }

        /**
         * The default binding inflates from the parent's context without attaching to the parent,
         * as RecyclerView requires for item views.
         */
        data class VH(
            val parent: ViewGroup,
            val binding: ItemMainPlazaSkillBinding = ItemMainPlazaSkillBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * This Parcel is delivered through DataIntent, and this fragment reads only category from it.
     */
    data class Parcel(
        val title: String? = null,
        val category: String? = null
    )
}
