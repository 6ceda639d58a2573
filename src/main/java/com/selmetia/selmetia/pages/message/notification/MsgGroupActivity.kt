/*
 * Hosts one message list chosen by the msg_type extra. initBaseIntent reads the type and the title
 * follows it. initBaseData then puts the market list (type 3) or a notification list for that type
 * into the frame, or it finishes the screen when the type is 0. The toolbar ellipsis opens
 * MorePopupParcel's menu with this activity as owner.
 */
package com.selmetia.selmetia.pages.message.notification

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.databinding.ActivityMsgGroupBinding
import com.selmetia.selmetia.pages.message.notification.fragment.MsgMarketListFragment
import com.selmetia.selmetia.pages.message.notification.fragment.MsgNotificationListFragment
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import component.ui.app.fragment.BaseDialogFragment
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent

class MsgGroupActivity: SelmeTiaActivity() {
    /**
     * Lazy so that it is built after initBaseIntent has set msgType; reading it earlier would
     * build the notification list for type 0.
     */
    val listFragment: Fragment by lazy {
        if (msgType == 3) MsgMarketListFragment.newInstance() else MsgNotificationListFragment.newInstance(msgType)
    }
    private var msgType = 0
    private lateinit var binding: ActivityMsgGroupBinding
    override fun getActivityTitle(): String =
        (when (msgType) {
            1 -> "预约消息"
            2 -> "订单消息"
            3 -> "营销通知"
            else -> "消息通知"
        })
    override fun getLayoutContent(): View? {
        // The binding keeps only the fragment frame, so the root view is returned from here.
        val root = layoutInflater.inflate(R.layout.activity_msg_group, null, false) as LinearLayoutCompat
        binding = ActivityMsgGroupBinding(root, root.findViewById(R.id.fragment_container))
        return root
    }

    override fun initBaseData() {
        // A missing msg_type extra reads as 0, so the screen closes instead of showing a list.
        if (msgType == 0) finish() else {
            supportFragmentManager.beginTransaction().replace(binding.fragmentContainer.id, listFragment)
                .commit()
        }
    }

    override fun initBaseIntent(intent: Intent) {
        msgType = intent?.getIntExtra("msg_type", 0) ?: 0
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, R.string.icon_ellipsis_1)
    }
    override fun onOptionsItemSelected(which: Int) {
        super.onOptionsItemSelected(which)
        if (which==SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1){
            // Only the main team account gets the clear row; MorePopupParcel matches rows by these
            // labels.
            val sArray=if (BuiltinTeamHelper.isMain()) arrayOf("清空","访客设置","通知设置") else arrayOf("访客设置", "通知设置")
            val dialog: BaseDialogFragment = CommonBottomListDialog()
            // The same labels serve as both keys and displayed texts, with the texts passed as a
            // separate copy.
            DataIntent.post(dialog, MorePopupParcel(sArray, this, sArray.copyOf()))
            dialog.show(supportFragmentManager, "")
        }
    }
}
