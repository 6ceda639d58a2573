/*
 * Passes type and url unchanged to WorkDetailCollectDialog.Parcel and adds no behaviour of its
 * own.
 */
package com.selmetia.selmetia.app.workbench.work

import com.selmetia.selmetia.pages.work.detail.dialog.WorkDetailCollectDialog

class WorkDetailsActivityVisitorHolder1(type:Int,url:String): WorkDetailCollectDialog.Parcel(type, url)
