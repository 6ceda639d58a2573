/*
 * Edits how many days pass before the overdue reminder fires for all orders, and saves the value
 * in two requests. The screen starts from the session's overdue_notice_days, and the switch and a
 * number dialog change mDay. On save it first fetches the overdue count, and
 * OrderTipsRemindObserver then either saves directly or shows a dialog that calls saveNoticeDay
 * back. saveNoticeDay posts the value, and its observer writes it to the session and closes the
 * screen.
 */
package com.selmetia.selmetia.pages.order.setting

import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonInputDialog
import com.selmetia.selmetia.common.dialog.CommonInputDialog.OnTextInputListener

import component.ui.widget.toolbar.ToolbarView

import component.ui.widget.toolbar.`ToolbarView$Menu`
import io.reactivex.android.schedulers.AndroidSchedulers

import org.dranetix.openid.ToastHelper

class OrderTipsRemindActivity : SelmeTiaActivity() {

    var mDay: Int = 0

    var mLlNoticeDay: LinearLayout? = null
    var mSwNotice: Switch? = null
    var mTvNoticeDay: TextView? = null

    override fun getActivityTitle(): String {
        return "通用逾期设置"
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_order_tips_remind
    }

    override fun bindView() {
        mSwNotice = findViewById(R.id.sw_notice)
        mLlNoticeDay = findViewById(R.id.ll_notice_day)
        mTvNoticeDay = findViewById(R.id.tv_notice_day)
    }

    override fun initViewBeforeDataIntent() {
        mDay = Session.sSession.userInfo.overdue_notice_days
        // The listener is attached before isChecked is set, so with days already saved the initial
        // assignment fires it and shows the day row. With mDay 0 and the switch already off, no
        // change event fires.
        mSwNotice?.setOnCheckedChangeListener { _, isChecked ->
            mLlNoticeDay?.setVisibility(if (isChecked) View.VISIBLE else View.GONE);
            // Turning the reminder on with no days set falls back to 7 days
            if (isChecked && mDay == 0) {
                mDay = 7;
                mTvNoticeDay?.setText("${mDay} 天");
            }
        }
        mSwNotice?.isChecked = mDay > 0
        mTvNoticeDay?.text = "${mDay} 天"
        mLlNoticeDay?.setOnClickListener {
            val builder = CommonInputDialog.Builder()
            builder.title ="设置期限"
            builder.inputType = InputType.TYPE_CLASS_NUMBER.toByte()
            builder.content = "${mDay}"
            builder.positiveListener = object : OnTextInputListener {
                override fun afterTextInput(content: String): Boolean {
                    // Text that toIntOrNull rejects, such as an empty field, leaves mDay as it was
                    // but still returns true, unlike OrderTipsRemindInputListener, which returns
                    // false for it.
                    mDay = content.toIntOrNull() ?: return true
                    mTvNoticeDay?.text = "${mDay} 天"
                    return true
                }
            }
            CommonInputDialog.show(supportFragmentManager, builder)
        };
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存")
    }

    override fun onOptionsItemSelected(itemId: Int) {
        super.onOptionsItemSelected(itemId)
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            // Typing 0 in the dialog can leave the switch on with zero days, and that case is
            // refused here before any request is sent.
            if (mSwNotice?.isChecked == true && mDay == 0) {
                ToastHelper.show("请输入逾期提醒天数");
                return;
            }
            API.ask(Order::class.java)
                .getSingleOverdueCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OrderTipsRemindObserver(this, OrderTipsRemindObserver.TYPE_LOAD))
        }
    }

    fun saveNoticeDay(isUpdate: Boolean) {
        API.ask(Order::class.java)
            .modifyOverdueNoticeDays(HashMap<String, Any>().also {
                // With the switch off, 0 is sent whatever mDay holds. is_update is true when the
                // load path finds a count of 0, and false when the confirmation dialog triggers
                // the save.
                it["notice_days"] = if (mSwNotice?.isChecked == true) mDay else 0
                it["is_update"] = isUpdate
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OrderTipsRemindObserver(this, OrderTipsRemindObserver.TYPE_MODIFY))
    }

}
