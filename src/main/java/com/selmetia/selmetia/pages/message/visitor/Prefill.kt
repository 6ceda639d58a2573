/*
 * Holds an optional name and phone pair; either may be null.
 */
package com.selmetia.selmetia.pages.message.visitor

data class Prefill(val name: String?, val phone:String?)
