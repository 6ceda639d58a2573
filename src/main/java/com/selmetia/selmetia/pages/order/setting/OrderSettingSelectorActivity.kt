/*
 * A screen of order-level photo selection settings: it builds its view by hand, loads one order's
 * details, and opens a sub-screen or dialog for each setting. getLayoutContent inflates the layout
 * and fills the lateinit binding, which initBaseData then uses to attach one shared click
 * listener, so getLayoutContent has to run first. onDataReceived takes the order id from the
 * incoming Parcel. onResume requests that order's info each time the screen comes back to the
 * foreground and passes the result to SeriesSortResultObserver. Click handlers read detailInfo and
 * hand its fields, wrapped in a parcel, to the next screen through DataIntent.post.
 */
package com.selmetia.selmetia.pages.order.setting

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope

import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.OrderDetailsInfo
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.app.team.SeriesSortResultObserver
import com.selmetia.selmetia.app.workbench.order.PwdSettingActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.get
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.databinding.MsgVisitorBinding
import com.selmetia.selmetia.pages.order.dialog.DownloadPermissionDialog
import com.selmetia.selmetia.pages.order.setting.selecttip.OrderSettingSelectTipOrderActivity
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService

import component.network.ext.getOrNull
import component.ui.widget.item.setting.impl.ImageTextArrowItemView
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.launch

class OrderSettingSelectorActivity : SelmeTiaActivity(), DataIntent.Listener {

    override fun getActivityTitle() = "选片设置"
    /**
     * Returns -1 instead of a layout resource id, because this screen's content view is built in
     * getLayoutContent.
     */
    override fun getLayoutRes() = -1
    /**
     * Order matters: DownloadPermissionObserver picks an entry with download_type - 1, so type 1
     * maps to index 0 and type 3 to index 2. Reordering or inserting entries changes which text
     * each type shows.
     */
    val downloadTypeText = arrayOf(
        "选片时，可下载全部底片",
        "选片时，仅可下载已选底片",
        "仅下载精修片"
    )
    /**
     * Assigned only in getLayoutContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MsgVisitorBinding

    /**
     * Set from the incoming Parcel in onDataReceived; while it is still 0, onResume requests order
     * 0.
     */
    var orderId = 0
    /**
     * Read by every click handler. All of them except the select-tip handler use !!, so tapping a
     * row while this is still null throws a NullPointerException.
     */
    var detailInfo: OrderDetailsInfo? = null

    override fun getLayoutContent(): View {
        // Inflated with a null parent and attachToRoot false, so the root's own layout_ attributes
        // are not resolved against a parent here; the view is returned as the screen content
        // instead.
        val view = layoutInflater.inflate(R.layout.activity_order_setting_selector, null, false)
        // 查找必需的子View，缺失时抛出异常
        fun <T : View> requireChild(id: Int): T =
            MathUtils.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )
        val itemCommitPermission = requireChild<ImageTextArrowItemView>(R.id.item_commit_permission)
        val itemDownloadPermission = requireChild<ImageTextArrowItemView>(R.id.item_download_permission)
        val itemJiapianPayment = requireChild<ImageTextArrowItemView>(R.id.item_jiapian_payment)
        val itemRecommend = requireChild<ImageTextArrowItemView>(R.id.item_recommend)
        val itemScreenshot = requireChild<ImageTextArrowItemView>(R.id.item_screenshot)
        val itemSelectMethod = requireChild<ImageTextArrowItemView>(R.id.item_select_method)
        val itemSelectPermission = requireChild<ImageTextArrowItemView>(R.id.item_select_permission)
        val itemSelectPwd = requireChild<ImageTextArrowItemView>(R.id.item_select_pwd)
        val itemSelectTip = requireChild<ImageTextArrowItemView>(R.id.item_select_tip)
        val tvOrderNum = requireChild<AppCompatTextView>(R.id.tv_order_num)
        // The layout root must be a LinearLayoutCompat; any other root type fails this cast with
        // ClassCastException.
        val root = view as LinearLayoutCompat
        // Arguments are positional, and nine of them share the type ImageTextArrowItemView.
        // Swapping two still compiles but wires the wrong row to the wrong binding field and click
        // handler.
        binding = MsgVisitorBinding(
            root,
            itemCommitPermission,
            itemDownloadPermission,
            itemJiapianPayment,
            itemRecommend,
            itemScreenshot,
            itemSelectMethod,
            itemSelectPermission,
            itemSelectPwd,
            itemSelectTip,
            tvOrderNum
        )
        return root
    }

    /**
     * Depends on getLayoutContent having already filled binding; it only wires clicks and loads no
     * data itself.
     */
    override fun initBaseData() {
        // binding.etVisitorSearch must be a LinearLayoutCompat or the cast throws. The views
        // listed below share one listener that dispatches with when on the clicked view by View
        // equality, which is identity, and a view with no matching branch does nothing.
        Toaster.fitNavBottom(binding.etVisitorSearch as LinearLayoutCompat)  // 适配底部导航
        // 一次性设置多个View的点击事件 start
        listOf(
            binding.tvVisitorTipsClose,//密码访问
            binding.llVipTips,//下载权限设置
            binding.layoutNewVisitorCount,//允许提交选片群
            binding.llVisitorTips,//允许添加精修片
            binding.tvGetVip,//允许推荐精选
            binding.tvVisitorHelp,//提交方式
            binding.tvNewVisitorCount,//批量提单
            binding.tvVisitorSetting,//选片权限
            binding.tvVisitorBack,//截屏保护
        ).forEach {
            (it as View).setOnClickListener { view ->//点击时传入被点击的view
                when (view) {
                    //密码访问
                    binding.tvVisitorTipsClose -> {
                        // The password screen gets the order id and the current select_pwd.
                        startActivity(
                            DataIntent.post(
                                this@OrderSettingSelectorActivity,
                                PwdSettingActivity::class.java,
                                PwdSettingActivity.PwdInfo(
                                    detailInfo!!.id,
                                    detailInfo!!.select_pwd
                                )
                            )
                        )
                    }
                    //下载权限设置
                    binding.llVipTips -> {
                        // The dialog receives the current download_type and an
                        // OrderTipsRemindInputListener built with byte 1; this data is posted to
                        // the dialog before show is called.
                        val dialog = DownloadPermissionDialog()
                        DataIntent.post(
                            dialog,
                            DownloadPermissionDialog.Parcel(
                                downloadType = detailInfo!!.download_type,
                                listener = OrderTipsRemindInputListener(
                                    this@OrderSettingSelectorActivity,
                                    1.toByte()
                                )
                            )
                        )
                        dialog.show(supportFragmentManager, "")
                    }
                    //允许提交选片群
                    binding.layoutNewVisitorCount -> {
                        // select_auth is passed as selectedType, together with the order id and
                        // state.
                        startActivity(
                            DataIntent.post(
                                this@OrderSettingSelectorActivity,
                                OrderSettingSelectCommitActivity::class.java,
                                CommitPermissionParcel(
                                    selectedType = detailInfo!!.select_auth,
                                    orderInfo = OrderSettingSelectCommitActivity.OrderInfo(
                                        id = detailInfo!!.id,
                                        state = detailInfo!!.state
                                    )
                                )
                            )
                        )
                    }
                    //允许添加精修片
                    binding.llVisitorTips -> {
                        // jiapian_payment_type is passed as selectedType, and has_lock_jiapian
                        // goes along with the id and state.
                        startActivity(
                            DataIntent.post(
                                this@OrderSettingSelectorActivity,
                                OrderSettingSelectJiapianActivity::class.java,
                                SelectJiapianParcel(
                                    selectedType = detailInfo!!.jiapian_payment_type,
                                    orderInfo = OrderInfo(
                                        id = detailInfo!!.id,
                                        state = detailInfo!!.state,
                                        hasLockJiapian = detailInfo!!.has_lock_jiapian,
                                    )
                                )
                            )
                        )
                    }
                    //允许推荐精选
                    binding.tvGetVip -> {
                        // is_lock_recommend_selected is passed as selectedType, with the same id,
                        // state and has_lock_jiapian values as the jiapian screen.
                        startActivity(
                            DataIntent.post(
                                this@OrderSettingSelectorActivity,
                                OrderSettingSelectRecommendActivity::class.java,
                                SelectRecommendParcel(
                                    selectedType = detailInfo!!.is_lock_recommend_selected,
                                    orderInfo = OrderSettingSelectRecommendActivityOrderInfo(
                                        id = detailInfo!!.id,
                                        state = detailInfo!!.state,
                                        hasLockJiapian = detailInfo!!.has_lock_jiapian,
                                    )
                                )
                            )
                        )
                    }
                    //提交方式
                    binding.tvVisitorHelp -> {
                        // select_option_type is passed as selectedType here.
                        startActivity(
                            DataIntent.post(
                                this@OrderSettingSelectorActivity,
                                OrderSettingSelectMethodActivity::class.java,
                                SelectMethodParcel(
                                    selectedType = detailInfo!!.select_option_type,
                                    orderInfo = OrderInfo(
                                        id = detailInfo!!.id,
                                        state = detailInfo!!.state,
                                        hasLockJiapian = detailInfo!!.has_lock_jiapian,
                                    )
                                )
                            )
                        )
                    }

                    //批量提单
                    binding.tvNewVisitorCount -> {
                        // Continues only when requireVip returns true; otherwise this handler does
                        // nothing more.
                        if (BundleCompat.requireVip(
                                this@OrderSettingSelectorActivity,
                                supportFragmentManager,
                                Entrance.Other
                            )
                        ) {
                            //批量提单
                            detailInfo?.apply {
                                // Works on the detailInfo object held at tap time. If it is null,
                                // the tap is ignored without error, unlike the !! handlers.
                                // lifecycleScope cancels this coroutine if the activity is
                                // destroyed mid-request.
                                lifecycleScope.launch {
                                    val dialog =
                                        showProgressDialog(supportFragmentManager) {
                                            // Lets the user cancel the progress dialog while the
                                            // request runs.
                                            defCancelable = true
                                        }
                                    // Fetches fresh order detail by id. When getOrNull yields
                                    // null, decorateNum falls back to 0 and priceDecorate to 0.0
                                    // below, and the screen still opens.
                                    val res = get<ApiOrderService>(dialog, true, false).getOrderDetail(
                                        CommonParams.Id(id)
                                    ).getOrNull()
                                    // Dismissed before navigating, including when res is null.
                                    dialog.dismiss()
                                    // isOpen is true only when is_open_select_tip == 1, so 0 or 2
                                    // give false; a null select_tip_content becomes an empty
                                    // string.
                                    startActivity(
                                        DataIntent.post(
                                            this@OrderSettingSelectorActivity,
                                            OrderSettingSelectTipOrderActivity::class.java,
                                            OrderSettingSelectTipOrderActivity.Parcel(
                                                orderId = id,
                                                state = state,
                                                isOpen = is_open_select_tip == 1,
                                                content = select_tip_content.orEmpty(),
                                                decorateNum = res?.decorateNum ?: 0,
                                                priceDecorate = res?.priceDecorate ?: 0.0,
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }

                    //选片权限
                    binding.tvVisitorSetting -> {
                        // can_select_free is passed as selectedType, together with the order id
                        // and state.
                        startActivity(
                            DataIntent.post(
                                this@OrderSettingSelectorActivity,
                                OrderSettingSelectPermissionActivity::class.java,
                                SelectPermissionParcel(
                                    selectedType = detailInfo!!.can_select_free,
                                    orderInfo = OrderSettingSelectPermissionActivity.OrderInfo(
                                        id = detailInfo!!.id,
                                        state = detailInfo!!.state,
                                    )
                                )
                            )
                        )
                    }
                    //截屏保护
                    binding.tvVisitorBack -> {
                        // The same VIP gate as the select-tip handler.
                        if (BundleCompat.requireVip(
                                this@OrderSettingSelectorActivity,
                                supportFragmentManager,
                                Entrance.Other
                            )
                        ) {
                            // isProtected is true only when is_order_screenshot_protected is
                            // exactly 1, and the type is always THIS_ORDER from this screen.
                            startActivity(
                                DataIntent.post(
                                    this@OrderSettingSelectorActivity,
                                    OrderSettingScreenshotActivity::class.java,
                                    SettingScreenshotParcel(
                                        type = OrderSettingScreenshotActivity.SettingType.THIS_ORDER,
                                        isProtected = detailInfo!!.is_order_screenshot_protected == 1,
                                        id = detailInfo!!.id,
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
        // end
    }


    /**
     * Receives the launch data from DataIntent; with no data there is no order to show, so the
     * screen closes.
     */
    override fun onDataReceived(data: Any?) {
        if (data == null) {
            finish()
            // finish does not end this method, so the return keeps the cast below from running on
            // null.
            return
        }
        // Any non-null payload other than Parcel throws ClassCastException here; after this cast,
        // data.orderId can be read.
        data as Parcel
        orderId = data.orderId
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a sub-setting screen requests the order info
        // again with the current orderId. observeOn delivers the observer's callbacks on the main
        // thread, where UI updates are allowed.
        API.ask(Order::class.java).getOrderInfo(orderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SeriesSortResultObserver(this, 19.toByte()))
    }

    /**
     * The launch payload expected by onDataReceived; callers must send one carrying the order id.
     */
    data class Parcel(
        val orderId: Int
    )

}
