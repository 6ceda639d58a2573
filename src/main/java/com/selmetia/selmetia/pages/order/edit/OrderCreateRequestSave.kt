/*
 * Submits a schedule order from OrderCreateActivity as a suspend extension while a cancelable
 * progress dialog is shown. For an order with a set date, it first checks whether that day is
 * full, sets forceAdd from the answer and may refresh the full-day tip. It then posts
 * addScheduleOrder and hands the returned data to saveReminderAndView. Cancellation is rethrown,
 * BizException passes its message (or a fallback) to a.show, and other errors are logged. Every
 * path ends by closing the dialog and re-enabling submission.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import component.network.ext.BizException
import component.network.ext.getOrThrow
import component.utilities.date.CalendarUtil
import component.utilities.log.LogUtils
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CancellationException
import org.dranetix.openid.a

suspend fun OrderCreateActivity.sendScheduleOrder(params: ApiOrderService.ScheduleOrderParams, generation: Int) {
    // 加载中框
    val progressDialog = CommonProgressDialog()
    progressDialog.defFragmentManager = supportFragmentManager
    progressDialog.defCancelable = true
    progressDialog.show(false)

    try {

        // 构建强制添加标记（日期待定时不检查档期）
        if (params.isUndetermined != 1) {
            // This runs only when isUndetermined is not 1. executeTime must then be non-null, or
            // the !! throws a NullPointerException, which the generic catch only logs.
            val calendar = Calendar.getInstance()
            calendar.time = Date(params.executeTime!!)
            val isFull = loadScheduleIsFull(calendar)
            // A full day sends forceAdd = 1 and a free day sends null, so no flag goes out unless
            // needed.
            params.forceAdd = if (isFull) 1 else null
            // The tip is refreshed only if scheduleStatusGeneration still equals the generation
            // passed in and the order's stringDate matches the form date in yyyy-MM-dd. This keeps
            // a stale check from overwriting the tip for another date.
            if (generation == scheduleStatusGeneration && params.stringDate == CalendarUtil.convertString(form.dateTime.time, "yyyy-MM-dd", CalendarUtil.DEFAULT_LOCALE)) {
                updateScheduleFullTip(isFull)
            }
        }

        // 创建订单
        val body = RequestTool.create(ApiOrderService::class.java).addScheduleOrder(params)
        // If this throws, saveReminderAndView is skipped and control goes to the catch blocks.
        val data = body.getOrThrow()
        // 保存提醒
        saveReminderAndView(data)
    } catch (e: CancellationException) {
        // Without this rethrow, the catch-all below would swallow coroutine cancellation.
        throw e
    } catch (e: Exception) {
        when (e) {
            is BizException -> a.show(e.msg ?: "创建失败")
            else -> LogUtils.exception(e)
        }
    } finally {
        // This runs on success, error and cancellation alike, so the submit item is always
        // re-enabled and mSubmitting cleared.
        progressDialog.dismiss()
        mSubmitting = false
        mSubmitItem?.isEnabled = true
    }
}
