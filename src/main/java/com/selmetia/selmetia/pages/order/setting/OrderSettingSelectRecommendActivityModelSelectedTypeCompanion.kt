/*
 * Declares an empty class with no constructor parameters, members or behavior.
 */
package com.selmetia.selmetia.pages.order.setting

class OrderSettingSelectRecommendActivityModelSelectedTypeCompanion
