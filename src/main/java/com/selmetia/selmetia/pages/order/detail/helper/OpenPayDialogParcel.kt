package com.selmetia.selmetia.pages.order.detail.helper

/**
 * 收款方式弹窗的参数：选中方式后由 helper 提交确认收款
 */
class OpenPayDialogParcel(val helper: OrderDetailPayHelper)
