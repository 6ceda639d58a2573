/*
 * Extension functions that copy schedule DTOs into the Schedule and ScheduleInfo bean types. Null
 * numbers become zero, null booleans false and null lists empty, while strings and other nullable
 * fields pass through unchanged.
 */
package com.selmetia.selmetia.tools.network.api.schedule

import com.selmetia.selmetia.api.bean.OrderMeta
import com.selmetia.selmetia.api.bean.ScheduleInfo
import com.selmetia.selmetia.api.server.Schedule
import com.selmetia.selmetia.tools.network.api.schedule.dto.ScheduleDto

fun ScheduleDto.Holiday.toHolidayInfo(): Schedule.HolidayInfo {
    return Schedule.HolidayInfo().apply {
        name = this@toHolidayInfo.name
        // A missing isHoliday becomes 0.
        is_holiday = this@toHolidayInfo.isHoliday ?: 0
        holiday_date = this@toHolidayInfo.holidayDate
        holiday_tag = this@toHolidayInfo.holidayTag
    }
}

fun List<ScheduleDto.Holiday>?.toHolidayInfos(): List<Schedule.HolidayInfo> {
    // A null list maps to an empty list rather than null.
    return this?.map(ScheduleDto.Holiday::toHolidayInfo) ?: emptyList()
}

fun ScheduleDto.RemoteSchedule.toRemoteScheduleInfo(): Schedule.RemoteScheduleInfo {
    // Null order or event ids become 0L before reaching the constructor; the remaining fields are
    // set afterwards.
    return Schedule.RemoteScheduleInfo(
        this.orderId ?: 0L,
        this.eventId ?: 0L
    ).apply {
        execute_time = this@toRemoteScheduleInfo.executeTime
        execute_address = this@toRemoteScheduleInfo.executeAddress
        customer_name = this@toRemoteScheduleInfo.customerName
    }
}

fun ScheduleDto.Info.toScheduleInfo(): ScheduleInfo {
    return ScheduleInfo().apply {
        // id, openCount and scheduleState default to 0, but confirmCount is copied as-is, null
        // included.
        id = this@toScheduleInfo.id ?: 0
        schedule_date = this@toScheduleInfo.scheduleDate
        string_date = this@toScheduleInfo.stringDate
        schedule_remark = this@toScheduleInfo.scheduleRemark
        open_count = this@toScheduleInfo.openCount ?: 0
        confirm_count = this@toScheduleInfo.confirmCount
        schedule_state = this@toScheduleInfo.scheduleState ?: 0
        // Each order keeps only state (0 if null) and isPayDeposit (false if null); a null orders
        // list becomes empty.
        orders = this@toScheduleInfo.orders?.map { order ->
            OrderMeta().apply {
                state = order.state ?: 0
                is_pay_deposit = order.isPayDeposit ?: false
            }
        } ?: emptyList()
    }
}
