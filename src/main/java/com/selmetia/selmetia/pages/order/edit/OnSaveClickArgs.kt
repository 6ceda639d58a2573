package com.selmetia.selmetia.pages.order.edit

/**
 * Bundles the edit activity with a content string and a phone string as one value.
 */
class OnSaveClickArgs(val activity: OrderEditActivity, val content: String, val phone: String)
