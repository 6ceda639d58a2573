/*
 * Holds the title, body and button labels of a confirmation prompt about a visitor, together with
 * the ids and track dialog needed to act once the prompt is confirmed.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

class MoveToBlacklistConfirm (val title:String,val content:String){
    val confirmText = "确认"
    val cancelText = "取消"
    var classId:Byte = 0
    var wxCustomerId:Int = 0
    var wxAppCustomerId:Int = 0
    lateinit var dialog:VisitorTrackDialog
    /**
     * classId picks the text: 1 for do-not-disturb, 2 for removal from the blacklist, and any
     * other value for adding to it.
     */
    constructor(wxCustomerId:Int,wxAppCustomerId:Int,dialog: VisitorTrackDialog,classId:Byte):this(
        title=when(classId.toInt()){
            1->"确定将此人设为免打扰？"
            2->"移出黑名单？"
            else->"确定要将此人加入黑名单？"
        },
        content=when(classId.toInt()){
            1->"设为免打扰后，对方仍可浏览您的小程序，但不再显示足迹和通知。是否确认？"
            2->"移出黑名单后，对方将可以浏览您的小程序，访问您的主页、套系、客片、订单等！是否确定？"
            else->"加入黑名单后，对方将不能再浏览您的小程序，不能访问您的主页、套系、客片等！并且不能转发您的小程序，是否确认拉黑？"
        }
    ){
        this.classId = classId
        this.wxCustomerId = wxCustomerId
        this.wxAppCustomerId = wxAppCustomerId
        this.dialog = dialog
    }
}
