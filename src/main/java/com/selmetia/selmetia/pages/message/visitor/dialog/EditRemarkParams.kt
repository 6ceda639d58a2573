/*
 * Bundles a visitor's ids, nickname, avatar, authorization flags and starting remark name and
 * phone into one value with only read-only properties.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

class EditRemarkParams(
    val wxCustomerId: Int, val wxAppCustomerId: Int, val nickname: String, val visitorType: Int,
    val avatarUrl: String, val isPhoneAuthorized: Boolean, val authorizedPhone: String, val initialRemarkName: String,
    val initialRemarkPhone: String, val visitorLogId: Int, val customerId: Int, val authorizedNickname: String,
    val isVisitorAuthorized: Boolean
)
