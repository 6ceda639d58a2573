/*
 * Three payment states an entered order can carry, from none to full.
 */
package com.selmetia.selmetia.pages.order.edit.enums

/**
 * 录单付款方式：未付款、已付定金、已付全款
 */
enum class PayType {
    NONE, DEPOSIT, FULL
}
