/*
 * Shows an order's progress as four step indicators and one status text, driven by the order
 * detail passed to refreshData. getLayoutContent inflates the layout, checks that each required
 * child view exists and builds the binding that every other method reads, so it must run before
 * initBaseData, refreshData or setProgress. refreshData maps the numeric order state to a step
 * count and a text, and setProgress greys every indicator before tinting the first steps. A later
 * check can overwrite the text while the schedule is undetermined, but it never changes the
 * progress.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import org.dranetix.com.meizu.flyme.openidsdk.b

class OrderDetailTopStatusProgressFragment: AbsOrderDetailFragment() {

    /**
     * Assigned only in getLayoutContent; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: b

    /**
     * Registers a single click listener that calls the host activity's showOrderLog with 3.
     */
    override fun initBaseData() {
        (binding.g as RelativeLayout).setOnClickListener {
            detailActivity.showOrderLog(3)
        }
    }

    override fun refreshData(detailInfo: OrderDto.OrderDetail) {
        // Replaces the inherited detailInfo with the newest order before anything is rendered.
        this.detailInfo = detailInfo
        // progress step and status text by order state
        when(detailInfo.state) {
            3000->{
                setProgress(1)
                // In state 3000 the text depends on scheduleOrderState: 1, 2, and 10 or 11 each
                // get their own text, and any other value, 0 included, falls to the final else.
                if(detailInfo.scheduleOrderState==1){
                    (binding.h as AppCompatTextView).text = "已付定金，等待拍摄"
                }else if(detailInfo.scheduleOrderState==2){
                    (binding.h as AppCompatTextView).text = "已付全款，等待拍摄"
                }else if(detailInfo.scheduleOrderState==10||detailInfo.scheduleOrderState==11){
                    (binding.h as AppCompatTextView).text = "等待客户支付"
                }else{
                    (binding.h as AppCompatTextView).text = "等待客户在微信中确认订单"
                }
            }
            3001,3002->{
                setProgress(1)
                (binding.h as AppCompatTextView).text = "等待您确认档期"
            }
            3003->{
                setProgress(2)
                (binding.h as AppCompatTextView).text = "已支付定金，等待拍摄"
            }
            3004->{
                setProgress(3)
                (binding.h as AppCompatTextView).text = "客户等待上传原片，请尽快上传照片"
            }
            3005->{
                setProgress(3)
                (binding.h as AppCompatTextView).text = "已上传完原片，等待客户选片"
            }
            3006,3007-> {
                setProgress(3)
                (binding.h as AppCompatTextView).text = "请尽快上传精修片"
            }
            3008-> {
                setProgress(3)
                (binding.h as AppCompatTextView).text = "精修片及作品已上传，等待客户下载"
            }
            3009-> {
                setProgress(3)
                (binding.h as AppCompatTextView).text = "精修片及作品已上传，等待用户下载"
            }
            3010,3011->{
                setProgress(4)
                (binding.h as AppCompatTextView).text = "订单已完成等待客户评价"
            }
            3012->{
                setProgress(4)
                (binding.h as AppCompatTextView).text = "评价完毕，订单已完成"
            }
            3013->{
                setProgress(4)
                (binding.h as AppCompatTextView).text = "客户超时未评价，订单已完成"
            }
            3101,3201,3301->{
                // Closed and cancelled states pass 0, which matches no branch in setProgress, so
                // all four indicators end grey.
                setProgress(0)
                (binding.h as AppCompatTextView).text = "您已关闭订单"
            }
            3102,3302->{
                // cancelReason is joined as it is, so a null reason shows the word null after the
                // prefix.
                setProgress(0)
                (binding.h as AppCompatTextView).text = "客户取消：" + detailInfo.cancelReason
            }
            3103->{
                setProgress(0)
                (binding.h as AppCompatTextView).text = "超期未确认，已自动关闭"
            }
            3202->{
                setProgress(0)
                (binding.h as AppCompatTextView).text = "客户超时未支付，订单已自动关闭"
            }
            3203->{
                setProgress(0)
                (binding.h as AppCompatTextView).text = "超时未支付取消"
            }
        }
        // schedule not yet confirmed: replaces the status text
        if(detailInfo.isUndetermined() ==1 ){
            // This runs after the when, so it overrides the state text but not the progress. A
            // scheduleOrderState other than 1, 2, 10 or 11 keeps the text the when set.
            if(detailInfo.scheduleOrderState==1){
                (binding.h as AppCompatTextView).text = "已付定金，等待确认档期"
            }else if(detailInfo.scheduleOrderState==2){
                (binding.h as AppCompatTextView).text = "已付全款，等待确认档期"
            }else if(detailInfo.scheduleOrderState==10||detailInfo.scheduleOrderState==11){
                (binding.h as AppCompatTextView).text = "未付款，等待确认档期"
            }
        }
    }

    override fun getLayoutContent(): View {
        // Inflated with no parent and attachToRoot false, so the returned view is the layout's own
        // root.
        val view = layoutInflater.inflate(R.layout.fragment_order_detail_top_status_progress, null, false)
        // id is reassigned before each lookup, so when a lookup returns null the exception below
        // names that view's resource.
        var id = R.id.iv_circle_five
        val ivCircleFive = MathUtils.findChildViewById(view, id) as AppCompatImageView?
        if (ivCircleFive != null) {
            id = R.id.iv_circle_four
            val ivCircleFour = MathUtils.findChildViewById(view, id) as AppCompatImageView?
            if (ivCircleFour != null) {
                id = R.id.iv_circle_one
                val ivCircleOne = MathUtils.findChildViewById(view, id) as AppCompatImageView?
                if (ivCircleOne != null) {
                    id = R.id.iv_circle_three
                    val ivCircleThree = MathUtils.findChildViewById(view, id) as AppCompatImageView?
                    if (ivCircleThree != null) {
                        id = R.id.ll_state
                        // ll_state must be present, but it is not kept or passed to the binding.
                        if (MathUtils.findChildViewById(view, id) as LinearLayoutCompat? != null) {
                            id = R.id.rl_status_log
                            val rlStatusLog = MathUtils.findChildViewById(view, id) as RelativeLayout?
                            if (rlStatusLog != null) {
                                id = R.id.tv_state_top
                                val tvStateTop = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                                if (tvStateTop != null) {
                                    // This cast throws ClassCastException if the layout's root is
                                    // not a LinearLayoutCompat.
                                    val root = view as LinearLayoutCompat
                                    // The views are passed in a fixed order: root, the circles
                                    // five, four, one and three, the status-log container, then
                                    // the top text.
                                    binding = b(root, ivCircleFive, ivCircleFour, ivCircleOne, ivCircleThree,
                                        rlStatusLog, tvStateTop)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // the inflated layout lacks a required child view
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Resets all four indicators to grey, then tints a prefix in the order c, d, b, a. Type 1
     * tints one, 2 tints two, 3 tints three and 4 tints all four. Example: setProgress(3) leaves
     * only binding.a grey.
     */
    fun setProgress(type:Int){
        (binding.a as AppCompatImageView).setBackgroundResource(R.drawable.circle_gray_aaaaaa)
        (binding.b as AppCompatImageView).setBackgroundResource(R.drawable.circle_gray_aaaaaa)
        (binding.c as AppCompatImageView).setBackgroundResource(R.drawable.circle_gray_aaaaaa)
        (binding.d as AppCompatImageView).setBackgroundResource(R.drawable.circle_gray_aaaaaa)
        // Any value outside 1 to 4, such as 0 or 5, matches no branch and leaves everything grey
        // after the reset.
        when(type){
            1->{
                (binding.c as AppCompatImageView).setBackgroundResource(R.drawable.circle_primary)
            }
            2-> {
                (binding.c as AppCompatImageView).setBackgroundResource(R.drawable.circle_primary)
                (binding.d as AppCompatImageView).setBackgroundResource(R.drawable.circle_primary)
            }
            3-> {
                (binding.c as AppCompatImageView).setBackgroundResource(R.drawable.circle_primary)
                (binding.d as AppCompatImageView).setBackgroundResource(R.drawable.circle_primary)
                (binding.b as AppCompatImageView).setBackgroundResource(R.drawable.circle_primary)
            }
            // This is the only case that tints binding.a. Each higher case repeats the lower
            // cases' calls because Kotlin's when does not fall through.
            4-> {
                (binding.c as AppCompatImageView).setBackgroundResource(R.drawable.circle_primary)
                (binding.d as AppCompatImageView).setBackgroundResource(R.drawable.circle_primary)
                (binding.b as AppCompatImageView).setBackgroundResource(R.drawable.circle_primary)
                (binding.a as AppCompatImageView).setBackgroundResource(R.drawable.circle_primary)
            }
        }
    }
}
