/*
 * Click listener that dispatches on classId to one of five unrelated actions. Each action casts
 * the three untyped constructor values to the types that branch needs. 0 opens a mini program page
 * for MyVipActivity. 1 offers to delete a questionnaire option. 2 deletes a system message on the
 * server and in a list. 3 forwards a switch to a stored callback. Any other value checks an order
 * and may open the executor management screen. A classId paired with values of the wrong types
 * throws ClassCastException on click.
 */
package com.selmetia.selmetia.app.common.ui.activity

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.content.Context
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.BundleCompat
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.SurveyContentBean
import com.selmetia.selmetia.api.bean.message.MessageNotificationCommonBean
import com.selmetia.selmetia.api.server.MessageServer
import com.selmetia.selmetia.app.workbench.order.OrderExecutorManageActivity
import com.selmetia.selmetia.app.workbench.series.questionnaire.QuestionnaireItemEditorActivity
import com.selmetia.selmetia.app.workbench.series.questionnaire.QuestionnaireOptionDeleteTask
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.pages.message.notification.fragment.MsgNotificationListFragment
import com.selmetia.selmetia.pages.module.common.adapter.CommonImageSelectorAdapter
import com.selmetia.selmetia.pages.module.setting.notice.NotificationSettingItemSwitch
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailExecutorFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailRefreshData
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverSelectAdapter
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.qiniu.android.storage.UpToken
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2
import org.dranetix.openid.a

class MyVipActivityLambda4(
    private val activity: Any,
    private val parameter: Any,
    private val uri: Any,
    private val classId: Byte
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (classId.toInt()) {
            0 -> {
                // parameter is the button text and uri is the url given to
                // setNavigationWxappPreview.
                BuiltinUserWechatAppTool.openSpecial(
                    activity as MyVipActivity, parameter as String, uri as String
                )
            }

            1 -> {
                val editorActivity = activity as QuestionnaireItemEditorActivity
                val holder = parameter as CommonRecyclerAdapter.Holder<*>
                val option = uri as SurveyContentBean.QuestionsBean.QuestionBean.OptionBean
                // Read at click time, so the position reflects any moves since the item was bound.
                val adapterPosition = holder.adapterPosition
                // With two or fewer items no dialog opens. With three items, for example, the
                // dialog opens and one delete brings the list down to two.
                if (editorActivity.mAdapter.mItems.size <= 2) {
                    a.show("至少保留2个选项")
                } else {
                    // The deletion is left to QuestionnaireOptionDeleteTask, which receives the
                    // position and option captured here.
                    CommonDialog.show(
                        editorActivity.supportFragmentManager,
                        QuestionnaireOptionDeleteTask(editorActivity, adapterPosition, option)
                    )
                }
            }

            2 -> {
                val viewHolder = activity as MsgNotificationListFragment.Adapter.VH
                val msgBean = parameter as MessageNotificationCommonBean
                val recyclerAdapter = uri as UserInfoCoverSelectAdapter
                // bindingAdapterPosition is -1 (NO_POSITION) when the holder is no longer bound,
                // for example after its item was removed; such a click does nothing.
                val position = viewHolder.bindingAdapterPosition
                if (0 <= position) {
                    // The server call is not awaited: the row is removed locally right after
                    // subscribe.
                    API.ask(MessageServer::class.java).deleteSysMessageById(
                        msgBean.msg_type, msgBean.id
                    ).subscribe()
                    recyclerAdapter.removeAt(position)
                }
            }

            3 -> {
                val switchItem = parameter as NotificationSettingItemSwitch
                // Here UpToken's token field holds the SwitchCompat and onSelectMore holds the
                // callback. Both are cast before the callback is invoked.
                val tokenHolder = uri as UpToken
                ((activity as CommonImageSelectorAdapter).onSelectMore
                        as (NotificationSettingItemSwitch, SwitchCompat) -> Unit)
                    .invoke(switchItem, tokenHolder.token as SwitchCompat)
            }
            else -> {
                val order = activity as OrderDto.OrderDetail
                val executors = parameter as List<OrderDto.OrderExecutor>
                val fragment = uri as OrderDetailExecutorFragment
                // Everything below runs only when this check passes; otherwise the click does
                // nothing.
                if (`c$$ExternalSyntheticOutline0`.m(order) <= 3100) {
                    val ids = ArrayList<Int>()
                    for (executor in executors) {
                        // The !! throws NullPointerException for any executor whose id is null.
                        ids.add(executor.id!!)
                    }
                    val executeAt =
                        if (order.isUndetermined == 1) 0L else DateUtils2.parse(order.executeTime).time
                    val content = `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Custom, 0.toByte())
                    // The custom VIP requirement is checked with the fragment's context and child
                    // fragment manager. Only a true result opens the management screen.
                    val requirement = BundleCompat.requireVip(
                        fragment.requireContext(), fragment.childFragmentManager, content, Entrance.Other
                    )
                    if (requirement) {
                        val detailActivity: Context = fragment.detailActivity
                        // The executor ids, the execute time and one more value derived from the
                        // order go to OrderExecutorManageActivity through DataIntent.post.
                        val refreshData = OrderDetailRefreshData(
                            ArrayList(ids),
                            executeAt,
                            `c$$ExternalSyntheticOutline0`.`m$1`(order)
                        )
                        detailActivity.startActivity(
                            DataIntent.post(detailActivity, OrderExecutorManageActivity::class.java, refreshData)
                        )
                    }
                }
            }
        }
    }

}
