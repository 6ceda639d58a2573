/*
 * Shows cover images in a grid that can be reordered by dragging, with an add tile while fewer
 * covers than the limit are present. The images live in covers. submitCovers replaces that list,
 * and updateCovers turns it into adapter items, so any change to covers needs a later updateCovers
 * before it appears. getLayoutContent must run before initBaseData because it sets the lateinit
 * binding. Drag results go out through onCoverChanged, and taps on the add tile go to
 * OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0.
 */
package com.selmetia.selmetia.pages.user.info.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.ItemSpecGroupBinding
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverAdapter
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverAdapter.Item
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverAdapter.ItemType
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.qiniu.android.utils.Wait
import component.ui.app.common.recycler.manager.CommonSpaceGridItemDecoration
import component.ui.app.fragment.BaseFragment
import component.utilities.android.DisplayUtils
import kotlin.collections.AbstractCollectionExternalSyntheticLambda0

class UserInfoCoverFragment(
    /**
     * 提示内容描述
     */
    private val tipsText: String,

    /**
     * 是否横图
     */
    private val isHorizontalImages: Boolean,

    /**
     * 最多可选择的封面数量
     */
    limitMax: Int,

    val limitMin: Int = 0,
    val onCoverChanged: (List<BeanImage>) -> Unit
): BaseFragment() {
    private lateinit var binding: ItemSpecGroupBinding
    /**
     * Narrowed to a Byte, and updateCovers compares covers.size against this narrowed value.
     */
    val limitMax = limitMax.toByte()
    val limitTipsText = "封面图片不能少于一张"
    /**
     * Shared by submitCovers and updateCovers, and passed as a whole to onCoverChanged by the drag
     * callback.
     */
    val covers = arrayListOf<BeanImage>()

    /**
     * Looks up rv_cover and then tv_tips. id always holds the ID searched last, so the exception
     * names the first missing view. For example, if rv_cover is found but tv_tips is not, it names
     * tv_tips.
     */
    override fun getLayoutContent(): View {
        val root = layoutInflater.inflate(R.layout.fragment_user_info_cover, null, false)

        var id = R.id.rv_cover
        val rvCover: RecyclerView? = MathUtils.findChildViewById(root, id)
        if (rvCover != null) {
            id = R.id.tv_tips
            val tvTips: AppCompatTextView? = MathUtils.findChildViewById(root, id)
            if (tvTips != null) {
                // The inflated root must itself be a ConstraintLayout, or this cast throws.
                val layout = root as ConstraintLayout
                binding = ItemSpecGroupBinding(layout, rvCover, tvTips)
                return layout
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Needs binding from getLayoutContent. Sets the tips text, a four-column grid with 5dp
     * spacing, the adapter and drag handling, then fills the grid from covers.
     */
    override fun initBaseData() {
        binding.also {
            it.tvGroupName.text = tipsText
            it.rvSpecItems.apply {
                layoutManager = GridLayoutManager(this@UserInfoCoverFragment.context, 4)
                addItemDecoration(CommonSpaceGridItemDecoration(
                    DisplayUtils.dp2px(5f),
                    DisplayUtils.dp2px(5f),
                    0.toByte(),
                ))
                adapter = this@UserInfoCoverFragment.adapter
            }
            // 封面支持拖动排序，不支持侧滑
            QuickDragAndSwipe().apply {
                setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
                setItemViewSwipeEnabled(false)
                attachToRecyclerView(it.rvSpecItems)
                // Drag changes are reported through a Wait built from a lambda that passes covers
                // to onCoverChanged.
                setDataCallback(Wait({ onCoverChanged(covers) }, 7.toByte()))
            }
        }
        // Uses whatever covers holds at this point. If it is empty, the grid shows only the add
        // tile, provided limitMax is above zero.
        updateCovers()
    }

    /**
     * 替换全部封面并刷新列表
     */
    fun submitCovers(list: ArrayList<BeanImage>) {
        // Copies the caller's items into covers, so later changes to list itself do not show until
        // it is submitted again.
        covers.clear()
        covers.addAll(list)
        updateCovers()
    }

    /**
     * Created at construction. Each value the adapter hands to its lambda goes to
     * AbstractCollectionExternalSyntheticLambda0, built with this fragment and 16.
     */
    val adapter = UserInfoCoverAdapter { AbstractCollectionExternalSyntheticLambda0(this, 16).invoke(it) }.apply {
        /**
         * 封面列表的点击事件
         */
        setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) ?: return@OnItemClickListener
            // A position with no item returns early, and only ADD items respond to a tap.
            when (item.type) {
                ItemType.COVER -> { /* 无点击事件*/ }
                ItemType.ADD -> {
                    // 从已上传图片选择或从相册选择（先检查存储空间）
                    OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0(this@UserInfoCoverFragment, 12).onClick(adapter as BaseQuickAdapter<Any, *>, view, position)
                }
            }
        })
    }

    /**
     * 更新封面列表的显示内容
     */
    fun updateCovers() {
        // Puts the add tile first, then one COVER item per image in covers order. With limitMax 3,
        // two covers give ADD, c1, c2, while three covers give c1, c2, c3 and no add tile.
        buildList {
            if (covers.size < limitMax) {
                this += Item(ItemType.ADD, null)
            }
            covers.forEach {
                this += Item(ItemType.COVER, it)
            }
        }.also {
            // submitList replaces the adapter's whole item list with the rebuilt one.
            adapter.submitList(it)
        }
    }
}
