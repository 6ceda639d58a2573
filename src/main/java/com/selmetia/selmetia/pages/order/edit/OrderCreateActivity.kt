package com.selmetia.selmetia.pages.order.edit

import androidx.appcompat.app.AppCompatActivity
import com.selmetia.selmetia.pages.order.edit.enums.PayType
import java.util.Calendar

class OrderCreateActivity : AppCompatActivity() {

    /**
     * Equality and hashing use all four fields, so a change of color alone makes it a different
     * value.
     */
    data class ExecutorUserInfo(val id: Int, val name: String, val avatarUrl: String, val color: String)

    class Parcel {
        lateinit var type: PayType
        var calendar: Calendar? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Parcel) return false
            return type == other.type && calendar == other.calendar
        }

        /**
         * hashCode and equals both read the lateinit type, so they throw until type is set. A null
         * calendar adds 0 to the hash.
         */
        override fun hashCode(): Int = type.hashCode() * 31 + (calendar?.hashCode() ?: 0)

        override fun toString(): String = "Parcel(type=$type, calendar=$calendar)"
    }

    /**
     * 表单内容
     */
    data class Form(
        val dateTime: Calendar,
        val type: PayType,
        var price: Double = 0.0,
        var deposit: Double = 0.0,
        var seriesId: Int = -1,
        var channelId: Int = -1,
        var customerId: Int = -1,
        var customerPhone: String? = null,
        var specialDate: SpecialDateInfo? = null,
        var executors: ArrayList<ExecutorUserInfo>? = null,
        var externalTrade: MutableList<Any>
    )

    data class SpecialDateInfo(
        val id: Int?,
        var name: String?,//纪念日
        var type: SpecialDateType?,//公历
        var time: String?,
        var timestamp: Long
    )

    /**
     * Gregorian matches dateType 0 (or null); any other dateType becomes Chinese.
     */
    enum class SpecialDateType {
        Gregorian, Chinese;

        companion object
    }
}
