/*
 * Holds one URL, which may be null.
 */
package com.selmetia.selmetia.base.bean

data class BeanUrl(
    val url: String?
)
