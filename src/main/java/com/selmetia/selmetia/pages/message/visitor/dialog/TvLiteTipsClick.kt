/*
 * Subclasses Parcel, passes isToBlackList straight to its constructor and adds no members.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

import com.selmetia.selmetia.pages.message.visitor.VisitorBlacklistActivity.Parcel

class TvLiteTipsClick(isToBlackList:Boolean):Parcel(isToBlackList) {
}
