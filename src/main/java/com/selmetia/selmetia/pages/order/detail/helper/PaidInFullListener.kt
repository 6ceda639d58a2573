package com.selmetia.selmetia.pages.order.detail.helper

/**
 * Handed to the back-pay status sheet, which finishes the order through this helper once the user
 * says how the final payment stands.
 */
class PaidInFullListener(val helper: AbsOrderDetailHelper)
