/*
 * Carries the remark editor to the template dialog and holds no logic of its own.
 */
package com.selmetia.selmetia.pages.order.edit

class OrderRemarkTemplateCallback(val activity: OrderRemarkEditActivity) {
}
