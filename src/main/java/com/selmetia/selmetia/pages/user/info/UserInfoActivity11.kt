/*
 * Holds four constructor values as read-only properties and has no behavior of its own.
 */
package com.selmetia.selmetia.pages.user.info

class UserInfoActivity11(val outer: Any, val phone: String, val show: Int, val cid: Byte)
