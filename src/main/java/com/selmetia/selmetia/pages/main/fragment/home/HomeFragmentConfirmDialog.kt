/*
 * Builds home page confirm dialogs from a numeric id: the companion invoke looks the id up in the
 * texts extension and picks the constructor with or without a title, and onPositive runs the
 * action for the same id. Instances are posted into a CommonDialog, as HomeFragment.showHomepage
 * does with id 5.
 */
package com.selmetia.selmetia.pages.main.fragment.home

import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.poster.work.ImageSelectorLaunchParcel
import com.selmetia.selmetia.app.workbench.user.UserInfoContactActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.pages.user.info.UserInfoParcel

import component.utilities.android.DataIntent

import io.socket.parseqs.ParseQS

class HomeFragmentConfirmDialog : CommonDialog.Parcel {

    private val fragment: HomeFragment
    private val classId: Byte

    /**
     * Both constructors are private, so invoke is the only way to build one and the texts always
     * come from the id.
     */
    private constructor(
        fragment: HomeFragment,
        classId: Byte,
        message: String,
        positive: String,
        negative: String
    ) : super(message, positive, negative) {
        this.fragment = fragment
        this.classId = classId
    }

    private constructor(
        fragment: HomeFragment,
        classId: Byte,
        title: String,
        message: String,
        positive: String,
        negative: String
    ) : super(title, message, positive, negative) {
        this.fragment = fragment
        this.classId = classId
    }

    /**
     * Only the positive button has an action here. Ids 1 and 2 share the contact editor, 0, 3 and
     * 4 take the location, WeChat and cover paths, and 5 or any other id opens the VIP intro page.
     */
    override fun onPositive() {
        when (classId) {

            //主页-定位
            0.toByte() -> fragment.onLocateEdit()

            //主页-电话
            1.toByte(), 2.toByte() -> {
                // run makes the session user the receiver, so contact_number and is_show_phone are
                // read from it and go into the parcel with the fragment.
                Session.sSession.userInfo.run {
                    val context = fragment.requireActivity()
                    context.startActivity(
                        DataIntent.post(
                            context,
                            UserInfoContactActivity::class.java,
                            UserInfoParcel(
                                fragment, contact_number, is_show_phone, 1.toByte()
                            )
                        )
                    )
                }
            }

            //主页-微信号
            3.toByte() -> fragment.onWechatEdit()

            //上传主页面封面
            4.toByte() -> {
                fragment.requireActivity().run {
                    // The cover upload starts through CommonTextInputActivity.TEMPLATE with an
                    // ImageSelectorLaunchParcel holding the fragment and code 4.
                    CommonTextInputActivity.TEMPLATE.start(this, ImageSelectorLaunchParcel(fragment, 4.toByte()))
                }
            }


            //VIP介绍页
            else -> WebViewActivity.start(fragment.requireActivity(), ParseQS.url("/vip/v2/introWebsite"))
        }
    }

    companion object {

        // 四段文字时第一段为标题
        operator fun invoke(fragment: HomeFragment, classId: Byte): HomeFragmentConfirmDialog {
            // For id 4 the four texts become title, message, positive and negative; every other id
            // has three, so the three-argument constructor takes them as message, positive and
            // negative.
            val texts = classId.texts
            return if (texts.size == 4) {
                HomeFragmentConfirmDialog(fragment, classId, texts[0], texts[1], texts[2], texts[3])
            } else {
                HomeFragmentConfirmDialog(fragment, classId, texts[0], texts[1], texts[2])
            }
        }
    }
}

/**
 * Ids 1 to 5 have their own texts, and any other id, 0 included, gets the location message; this
 * table and onPositive must be kept in step when ids are added.
 */
private val Byte.texts: Array<String>
    get() = when (this) {
        1.toByte() -> arrayOf("未公开联系电话", "设置", "取消")
        2.toByte() -> arrayOf("未设置联系电话", "设置", "取消")
        3.toByte() -> arrayOf("未填写微信号", "设置", "取消")
        4.toByte() -> arrayOf("提示", "您还未上传封面作品，是否上传", "上传", "取消")
        5.toByte() -> arrayOf("您尚未设置独立域名", "设置", "取消")
        else -> arrayOf("未设置定位", "设置", "取消")
    }
