package com.selmetia.selmetia.pages.order.edit

class OrderCreateActivity {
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
