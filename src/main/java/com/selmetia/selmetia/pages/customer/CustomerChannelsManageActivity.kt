/*
 * Lists the customer channels fetched from the server in two three-column grids: enabled ones
 * (status 1) and disabled ones (status 0). The user can pick, add, edit, enable, disable or delete
 * channels from here. requestData runs on every onResume and after each successful status change
 * or delete. Each run refills both adapters and recomputes isOverdue, which the add tile reads
 * before opening CustomerChannelsEditActivity. ChannelsHolder binds each channel, returns a tapped
 * enabled channel to the caller, and on long press shows a PopupMenuView whose menu depends on the
 * channel's status and type; menu choices call back into setChannelStatus and requestData.
 */
package com.selmetia.selmetia.pages.customer

import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.api.server.Customer.CustomerChannel
import com.selmetia.selmetia.app.workbench.customer.CustomerChannelsEditActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.tools.image.ImageRequest
import component.ui.app.fragment.BaseDialogFragment
import component.ui.module.image.RoundImageView
import component.ui.widget.item.setting.impl.SettingGroupView
import component.ui.widget.menu.option.OptionMenu
import component.ui.widget.menu.option.OptionMenuView
import component.ui.widget.menu.option.PopupMenuView
import component.utilities.android.DataIntent
import component.utilities.ext.getChanelUrl
import component.utilities.reflect.ObjectUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.ToastHelper

/**
 * 客户渠道管理页面
 */
class CustomerChannelsManageActivity : SelmeTiaActivity() {
    /**
     * UI Elements
     */
    private lateinit var mRvEnableChannels: RecyclerView
    /**
     * Nullable but assigned in initViewBeforeDataIntent; requestData dereferences it with !!, so
     * it relies on that setup having run first.
     */
    private var mEnableAdapter: CommonRecyclerAdapter? = null
    private lateinit var mRvDisableChannels: RecyclerView
    private var mDisableAdapter: CommonRecyclerAdapter? = null
    private lateinit var mChannelDisableLayout: SettingGroupView
    /**
     * Shown as the page title through getActivityTitle; replaced by the "title" intent extra when
     * one is present.
     */
    private var title = "选择渠道"
    /**
     * Both lists are rebuilt from each server response; a channel whose status is neither 0 nor 1
     * lands in neither list and is not shown.
     */
    private var mEnableCustomerChannels: List<CustomerChannel> = emptyList()
    private var mDisableCustomerChannels: List<CustomerChannel> = emptyList()
    /**
     * True once the response holds 30 or more channels of type 1, counting enabled and disabled
     * alike; the add tile then shows a warning dialog instead of opening the editor.
     */
    private var isOverdue = false

    override fun getActivityTitle(): String {
        return title
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_customer_channels_manage
    }

    /**
     * Reads the optional title extra, keeping the default when it is missing, and wires each
     * RecyclerView to its own CommonRecyclerAdapter in a 3-column grid.
     */
    override fun initViewBeforeDataIntent() {
        title = intent.getStringExtra("title") ?: "选择渠道"
        val contentLayout = findViewById<View>(android.R.id.content)
        Toaster.fitNavBottom(contentLayout)
        mRvEnableChannels = findViewById<RecyclerView>(R.id.rv_enable_channels)
        mRvDisableChannels = findViewById<RecyclerView>(R.id.rv_disable_channels)
        mEnableAdapter = CommonRecyclerAdapter(this)
        mRvEnableChannels.setLayoutManager(GridLayoutManager(this, 3))
        mRvEnableChannels.setAdapter(mEnableAdapter)
        mDisableAdapter = CommonRecyclerAdapter(this)
        mRvDisableChannels.setLayoutManager(GridLayoutManager(this, 3))
        mRvDisableChannels.setAdapter(mDisableAdapter)
        mChannelDisableLayout = findViewById(R.id.ll_channel_disable)
    }

    /**
     * Reloading here means the grids pick up changes made in CustomerChannelsEditActivity once the
     * user comes back to this page.
     */
    override fun onResume() {
        super.onResume()
        requestData()
    }

    private fun requestData() {
        // Requests the channel list with an empty parameter map and handles the result on the main
        // thread, so onSuccess can touch adapters and views directly.
        API.ask<Customer>(Customer::class.java)
            .getChannelsList(mapOf<String, String>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SelmeTiaActivity.LoadingActivityObserver<Any>(this@CustomerChannelsManageActivity) {
                override fun onSuccess(customerChannels: Any) {
                    // The response arrives as Any and is cast unchecked to a list of
                    // CustomerChannel.
                    customerChannels as List<CustomerChannel>
                    mEnableCustomerChannels =
                        customerChannels.filter { it.status == 1 }
                    mDisableCustomerChannels =
                        customerChannels.filter { it.status == 0 }

                    // The disabled section, including its group container, is hidden entirely when
                    // no channel has status 0.
                    if (mDisableCustomerChannels.isEmpty()) {
                        mChannelDisableLayout.setVisibility(View.GONE)
                    } else {
                        mChannelDisableLayout.setVisibility(View.VISIBLE)
                    }

                    val enableAdapter = mEnableAdapter!!
                    // Replaces the enabled grid content inside a transaction; the comparator
                    // treats two items as the same only when they are the same object reference,
                    // not when their ids match.
                    enableAdapter.beginTransaction()
                    enableAdapter.clear()
                        .add(mEnableCustomerChannels, ChannelsHolder::class.java)
                        .commitTransaction(object :
                            CommonRecyclerAdapter.DifferenceComparator<CustomerChannel>(ChannelsHolder::class.java) {
                            override fun areItemsTheSame(
                                item1: CustomerChannel,
                                item2: CustomerChannel
                            ): Boolean {
                                return item1 === item2
                            }
                        })

                    // Example: 28 type-1 channels enabled and 2 disabled gives 30, so isOverdue is
                    // true although only 28 appear in the enabled grid.
                    isOverdue =
                        customerChannels.filter { it.type == 1 }.size >= 30
                    // Appends the add tile after the enabled channels, outside the transaction and
                    // with null data, so it follows every enabled channel in the grid.
                    mEnableAdapter!!.add(ChannelsAddHolder::class.java, null)

                    val disableAdapter = mDisableAdapter!!
                    // Same refill as the enabled grid, but without an add tile.
                    disableAdapter.beginTransaction()
                    disableAdapter.clear()
                        .add(mDisableCustomerChannels, ChannelsHolder::class.java)
                        .commitTransaction(object :
                            CommonRecyclerAdapter.DifferenceComparator<CustomerChannel>(ChannelsHolder::class.java) {
                            override fun areItemsTheSame(
                                item1: CustomerChannel,
                                item2: CustomerChannel
                            ): Boolean {
                                return item1 === item2
                            }
                        })
                }
            })
    }

    /*
    设置渠道状态
     */
    private fun setChannelStatus(id: Int, status: Int) {
        // Sends only the channel id and the new status (1 to enable, 0 to disable); on success the
        // whole list is reloaded instead of patching the single item.
        val params = mutableMapOf<String, Any?>()
        params["id"] = id
        params["status"] = status
        API.ask<Customer>(Customer::class.java)
            .modifyChannelData(params).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SelmeTiaActivity.LoadingActivityObserver<Any>(this@CustomerChannelsManageActivity) {
                override fun onSuccess(`object`: Any) {
                    requestData()
                }
            })
    }

    /**
     * 添加渠道Holder
     */
    inner class ChannelsAddHolder(group: ViewGroup) :
        CommonRecyclerAdapter.Holder<Any>(group, R.layout.item_customer_channels_manage_add) {
        /**
         * Tile with no bound data; clicking it either blocks creation at the limit or starts
         * CustomerChannelsEditActivity with a fresh channel.
         */
        init {
            itemView.setOnClickListener { view -> onAddClick(this@CustomerChannelsManageActivity, view) }
        }

        private fun onAddClick(activity: CustomerChannelsManageActivity, view: View?) {
            // Reflects the last successful requestData; before the first response arrives it stays
            // false.
            if (isOverdue) {
                // Dialog with a single confirm button; the negative label is null and no callback
                // is overridden, so it only informs.
                val parcel: CommonDialog.Parcel = object : CommonDialog.Parcel(
                    "提示",
                    "请勿创建超过30个渠道", "知道了", null
                ) {}
                val dialog: BaseDialogFragment = CommonDialog()
                DataIntent.post(dialog, parcel)
                dialog.show(activity.getSupportFragmentManager(), "")
            } else {
                // A new CustomerChannel is prepared by ObjectUtils.inflaterNullField before being
                // handed to the editor through DataIntent.post.
                val customerChannel = CustomerChannel()
                ObjectUtils.inflaterNullField(customerChannel)
                activity.startActivity(
                    DataIntent.post(
                        activity,
                        CustomerChannelsEditActivity::class.java, customerChannel
                    )
                )
            }
        }
    }

    /**
     * 渠道Holder
     */
    inner class ChannelsHolder(group: ViewGroup) :
        CommonRecyclerAdapter.Holder<CustomerChannel>(group, R.layout.item_customer_channels_manage) {
        private val mTvCategoryName: TextView
        private val mIvIcon: RoundImageView
        /**
         * The four menu lists are built once per holder and chosen on each long press. Type 2
         * channels get only the status toggle, while other types also get edit and delete. The
         * toggle reads disable or enable depending on the current status.
         */
        private val systemEnableMenuList: MutableList<OptionMenu>
        private val systemDisableMenuList: MutableList<OptionMenu>
        private val customEnableMenuList: MutableList<OptionMenu>
        private val customDisableMenuList: MutableList<OptionMenu>
        // 弹出方向优先级：0 上，2 右，3 下，1 左
        private val sites: ArrayList<Int>
        private val onOptionMenuClickListener: OptionMenuView.OnOptionMenuClickListener

        init {
            mTvCategoryName = itemView.findViewById(R.id.tv_category_name) as TextView
            mIvIcon = itemView.findViewById(R.id.iv_icon) as RoundImageView

            systemEnableMenuList = ArrayList<OptionMenu>()
            systemEnableMenuList.add(OptionMenu("停用"))
            systemDisableMenuList = ArrayList<OptionMenu>()
            systemDisableMenuList.add(OptionMenu("启用"))
            customEnableMenuList = ArrayList<OptionMenu>()
            customEnableMenuList.add(OptionMenu("编辑"))
            customEnableMenuList.add(OptionMenu("删除"))
            customEnableMenuList.add(OptionMenu("停用"))
            customDisableMenuList = ArrayList<OptionMenu>()
            customDisableMenuList.add(OptionMenu("编辑"))
            customDisableMenuList.add(OptionMenu("删除"))
            customDisableMenuList.add(OptionMenu("启用"))

            // Order in which popup sides are tried; onItemLongClick packs it into two-bit slots of
            // mSites.
            sites = arrayListOf<Int>(0, 2, 3, 1)
            // Built once, so every long press reuses the same listener, which routes the chosen
            // menu item to onOptionMenuItemClick with this holder.
            onOptionMenuClickListener =
                OptionMenuView.OnOptionMenuClickListener { position, menu ->
                    onOptionMenuItemClick(
                        this@CustomerChannelsManageActivity,
                        this@ChannelsHolder,
                        position,
                        menu
                    )
                }

            itemView.setOnClickListener { view -> onItemClick(this@CustomerChannelsManageActivity, view) }
            itemView.setOnLongClickListener { view -> onItemLongClick(this@CustomerChannelsManageActivity, view) }
        }

        private fun onItemClick(
            activity: CustomerChannelsManageActivity, view: View?
        ) {
            // Tapping a disabled channel only shows a toast. An enabled one is returned to the
            // calling screen with its id, name and icon_url under RESULT_OK, and this page closes.
            val channel = data as CustomerChannel
            if (channel.status == 0) {
                ToastHelper.show("该渠道已停用，请在启用后再使用")
                return
            }
            val returnIntent = Intent()
            returnIntent.putExtra("id", channel.id)
            returnIntent.putExtra("name", channel.name)
            returnIntent.putExtra("icon_url", channel.icon_url)
            activity.setResult(RESULT_OK, returnIntent)
            activity.finish()
        }

        private fun onItemLongClick(
            activity: CustomerChannelsManageActivity, view: View?
        ): Boolean {
            // A new PopupMenuView is created on each long press; every path of this method returns
            // true, so the long click is always consumed.
            val popupMenuView = PopupMenuView(activity)
            val mOptionMenuView = popupMenuView.mOptionMenuView
            val channel = data as CustomerChannel
            val mDataList =
                if (channel.status == 1) (if (channel.type == 2) systemEnableMenuList else customEnableMenuList) else (if (channel.type == 2) systemDisableMenuList else customDisableMenuList)
            mOptionMenuView.setOptionMenus(mDataList)
            if (popupMenuView.getContentView() != null) {
                // Measured unconstrained so measuredWidth and measuredHeight below hold the
                // popup's natural size.
                popupMenuView.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED)
            }
            // 展示方向，每个方向占两位
            popupMenuView.mSites = 0
            for (i in sites.indices) {
                // Each entry is shifted left by twice its index: 0 | 2 shl 2 | 3 shl 4 | 1 shl 6
                // gives 0 + 8 + 48 + 64 = 120.
                popupMenuView.mSites = popupMenuView.mSites or (sites[i] shl (i shl 1))
            }
            // 菜单项点击监听
            popupMenuView.mOnOptionMenuClickListener = onOptionMenuClickListener
            // 弹出PopupMenuView
            val anchorView = itemView
            mOptionMenuView.notifyMenusChange()

            // mAnchor starts at (-1, -1) and is not set elsewhere, so the check below always moves
            // it to the centre of the item. mAnchorScreenBounds starts empty, so it is always
            // filled from the window's visible display frame.
            val mAnchor = Point(-1, -1)
            val mAnchorScreenBounds = Rect()
            val offsets = IntArray(2)
            anchorView.getLocationInWindow(offsets)
            if (mAnchor.x < 0 || mAnchor.y < 0) mAnchor.set(
                anchorView.width shr 1,
                anchorView.height shr 1
            )
            if (mAnchorScreenBounds.isEmpty || !mAnchorScreenBounds.contains(
                    mAnchor.x + offsets[0],
                    mAnchor.y + offsets[1]
                )
            ) anchorView.getWindowVisibleDisplayFrame(mAnchorScreenBounds)
            val anchorX = offsets[0]
            val anchorY = offsets[1]
            val anchorWidth = anchorView.width
            val anchorHeight = anchorView.height
            val width = popupMenuView.getContentView().measuredWidth
            val height = popupMenuView.getContentView().measuredHeight
            // Default popup rectangle: directly below the item and left-aligned with it, in window
            // coordinates from getLocationInWindow.
            val outRectDef = Rect(anchorX, anchorY + anchorHeight, anchorX + width, anchorY + anchorHeight + height)
            val desiredCenter = Point(anchorX + mAnchor.x, anchorY + mAnchor.y)

            // Centres the popup on the item's centre. Example: item at (100, 500), size 200x100,
            // popup 300x150. outRectDef is (100, 600, 400, 750) and the desired centre is (200,
            // 550), so outRect becomes (50, 475, 350, 625).
            val outRect = Rect(outRectDef)
            val offsetX = desiredCenter.x - outRect.centerX()
            val offsetY = desiredCenter.y - outRect.centerY()
            outRect.offset(offsetX, offsetY)

            // 超出可见区域时平移回区域内，上、左边界优先
            if (!mAnchorScreenBounds.contains(outRect)) {
                // Top and left checks run after bottom and right, so when the popup is larger than
                // the visible frame, its top and left edges are the ones kept inside.
                var dy = 0
                if (outRect.bottom > mAnchorScreenBounds.bottom) {
                    dy = mAnchorScreenBounds.bottom - outRect.bottom
                }
                if (outRect.top < mAnchorScreenBounds.top) {
                    dy = mAnchorScreenBounds.top - outRect.top
                }

                var dx = 0
                if (outRect.right > mAnchorScreenBounds.right) {
                    dx = mAnchorScreenBounds.right - outRect.right
                }
                if (outRect.left < mAnchorScreenBounds.left) {
                    dx = mAnchorScreenBounds.left - outRect.left
                }
                outRect.offset(dx, dy)
            }
            // How far the centred and clamped rectangle moved from the default; in the example
            // above, (-50, -125).
            val plusOffset = Point(
                outRect.left - outRectDef.left,
                outRect.top - outRectDef.top
            )
            // Reads two bits at a time from the lowest. 120 yields 0 (above), 2 (right), 3
            // (below), 1 (left), and the first side with room shows the popup and returns.
            var site = popupMenuView.mSites
            do {
                val popLayout = popupMenuView.mPopLayout
                // Each branch passes setSiteMode its own code. The setOffset value is the item
                // centre's distance from the popup's left edge (above or below) or top edge (left
                // or right). In the example that is 200 - 50 = 150 horizontally, or 550 - 475 = 75
                // vertically.
                when (site and 0b11) {
                    0 -> {
                        if (anchorY - height > mAnchorScreenBounds.top) {
                            popLayout.setSiteMode(3)
                            popLayout.setOffset(mAnchor.x - plusOffset.x)
                            // A y offset of one item height plus one popup height upward (-100 -
                            // 150 = -250 in the example) puts the popup right above the item; the
                            // x offset keeps the horizontal centring.
                            popupMenuView.showAsDropDown(
                                anchorView,
                                plusOffset.x,
                                -anchorHeight - height
                            )
                            return true
                        }
                    }

                    // On the sides, the x offset steps past the item width (right) or back by the
                    // popup width (left), and the y offset keeps the vertical shift from
                    // plusOffset.
                    2 -> {
                        if (anchorX + anchorWidth + width < mAnchorScreenBounds.right) {
                            popLayout.setSiteMode(1)
                            popLayout.setOffset(-mAnchor.y - plusOffset.y)
                            popupMenuView.showAsDropDown(
                                anchorView,
                                anchorWidth,
                                plusOffset.y
                            )
                            return true
                        }
                    }

                    1 -> {
                        if (anchorX - width > mAnchorScreenBounds.left) {
                            popLayout.setSiteMode(2)
                            popLayout.setOffset(-mAnchor.y - plusOffset.y)
                            popupMenuView.showAsDropDown(
                                anchorView, -width, plusOffset.y
                            )
                            return true
                        }
                    }

                    // Below the item the y offset is 0 and only the horizontal centring shift is
                    // applied.
                    3 -> {
                        if (anchorY + anchorHeight + height < mAnchorScreenBounds.bottom) {
                            popLayout.setSiteMode(0)
                            popLayout.setOffset(mAnchor.x - plusOffset.x)
                            popupMenuView.showAsDropDown(
                                anchorView,
                                plusOffset.x,
                                0
                            )
                            return true
                        }
                    }

                    else -> {}
                }
                // After 120 shifts down to 0, slot 0 (above) is tried once more; if it still lacks
                // room, the method returns without showing the popup.
                if (site <= 0) {
                    return true
                }
                site = site shr 2
            } while (site >= 0)
            return true
        }

        private fun onOptionMenuItemClick(
            activity: CustomerChannelsManageActivity, holder: ChannelsHolder,
            position: Int, menu: OptionMenu
        ): Boolean {
            // Compares against the literal menu titles, so these strings must match those used to
            // build the menu lists; edit passes the bound channel itself to the editor.
            if (menu.title == "编辑") {
                val customerChannel = holder.data as CustomerChannel
                activity.startActivity(
                    DataIntent.post(
                        activity,
                        CustomerChannelsEditActivity::class.java, customerChannel
                    )
                )
            } else if (menu.title == "启用") {
                // Enabling happens immediately, while disabling and deleting first go through a
                // confirmation dialog.
                val id = (holder.data as CustomerChannel).id
                activity.setChannelStatus(id, 1)
                return true
            } else if (menu.title == "停用") {
                val parcel: CommonDialog.Parcel = object : CommonDialog.Parcel(
                    "停用渠道",
                    "停用后，已添加该渠道的客户不受影响，" + "是否确认？",
                    "确认", "取消"
                ) {
                    // The channel id is read from the holder when the user confirms, not when the
                    // menu was opened.
                    override fun onPositive() {
                        val id = (holder.data as CustomerChannel).id
                        activity.setChannelStatus(id, 0)
                    }
                }
                val dialog: BaseDialogFragment = CommonDialog()
                DataIntent.post(dialog, parcel)
                dialog.show(activity.getSupportFragmentManager(), "")
            } else if (menu.title == "删除") {
                val parcel: CommonDialog.Parcel =
                    object : CommonDialog.Parcel("删除渠道", "", "确认", "取消") {
                        // The message depends on customer_count: below 1 it is a plain
                        // confirmation, otherwise the count is shown in coloured text through an
                        // HTML font tag.
                        override fun obtainSpanned(): Spanned {
                            val channel = holder.data as CustomerChannel
                            return Html.fromHtml(
                                if (channel.customer_count < 1) "是否确认删除" else String.format(
                                    "当前共有<font color='#f47175'>"
                                            + channel.customer_count + "</font>个客户设置为该渠道。删除后将取消设置，是否确认?"
                                )
                            )
                        }

                        override fun onPositive() {
                            val id = (holder.data as CustomerChannel).id
                            // Deletes by id and reloads the list on success, which also recomputes
                            // isOverdue and the disabled section's visibility.
                            API.ask<Customer>(Customer::class.java)
                                .deleteChannelData(id).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : SelmeTiaActivity.LoadingActivityObserver<Any>(activity) {
                                    override fun onSuccess(`object`: Any) {
                                        activity.requestData()
                                    }
                                })
                        }
                    }
                val dialog: BaseDialogFragment = CommonDialog()
                DataIntent.post(dialog, parcel)
                dialog.show(activity.getSupportFragmentManager(), "")
            }
            return true
        }

        override fun bindData(position: Int, category: CustomerChannel) {
            // Disabled channels are drawn at half opacity and all others at full opacity, for both
            // the name and the icon.
            if (category.status == 0) {
                mTvCategoryName.setAlpha(0.5f)
                mIvIcon.setAlpha(0.5f)
            } else {
                mTvCategoryName.setAlpha(1.0f)
                mIvIcon.setAlpha(1.0f)
            }
            // The icon URL is passed through getChanelUrl before Glide loads it into the round
            // icon view.
            val url = getChanelUrl(category.icon_url)
            ImageRequest(Glide.with(this@CustomerChannelsManageActivity)
                .load(url))
                .into(mIvIcon)
            mTvCategoryName.setText(category.name)
        }
    }
}
