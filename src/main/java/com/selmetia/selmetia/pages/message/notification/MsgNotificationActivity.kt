package com.selmetia.selmetia.pages.message.notification

import android.content.Intent
import android.view.View
import androidx.fragment.app.commit
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.MessageServer
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.databinding.ActivityMsgNotificationBinding
import com.selmetia.selmetia.pages.message.notification.fragment.MsgNotificationListFragment
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.view.VideoPlayerObserver
import component.ui.app.fragment.BaseDialogFragment
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers

class MsgNotificationActivity: SelmeTiaActivity() {

    lateinit var binding: ActivityMsgNotificationBinding

    override fun getActivityTitle(): String {
        return "订单消息"
    }

    /**
     * Inflating here assigns binding, which initBaseData and onResume read; reading it earlier
     * throws because it is lateinit.
     */
    override fun getLayoutContent(): View {
        binding = ActivityMsgNotificationBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The view comes from the binding in getLayoutContent, so no layout resource id is given.
     */
    override fun getLayoutRes(): Int = -1

    override fun initBaseData() {
        // Both entries open MsgGroupActivity and differ only in the msg_type extra.
        binding.llMarket.setOnClickListener {
            val intent = Intent(this@MsgNotificationActivity, MsgGroupActivity::class.java)
            intent.putExtra("msg_type", 1)
            startActivity(intent)
        }
        binding.llReserve.setOnClickListener {
            val intent = Intent(this@MsgNotificationActivity, MsgGroupActivity::class.java)
            intent.putExtra("msg_type", 3)
            startActivity(intent)
        }

        // When not the main team, the reserve entry is hidden and the menu below also drops "清空".
        if (!BuiltinTeamHelper.isMain()) {
            binding.llReserve.setVisibility(View.GONE)
        }

        supportFragmentManager.commit {
            replace(binding.fragmentContainer.id, listFragment)
        }
    }

    val listFragment by lazy {
        MsgNotificationListFragment()
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, R.string.icon_ellipsis_1)
    }

    override fun onOptionsItemSelected(itemId: Int) {
        super.onOptionsItemSelected(itemId)
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
            var titles = arrayOf("清空", "访客设置", "通知设置")
            // The non-main list has two titles, so positions in the dialog shift by one compared
            // with the main list.
            if (!BuiltinTeamHelper.isMain()) {
                titles = arrayOf("访客设置", "通知设置")
            }
            val dialog: BaseDialogFragment = CommonBottomListDialog()
            // copyOf passes a separate array, so changing one of the two arrays leaves the other
            // as it was.
            DataIntent.post(dialog, MorePopupParcel(titles, this, titles.copyOf()))
            dialog.show(supportFragmentManager,"")
        }
    }

    override fun onResume() {
        super.onResume()

        // The group data is fetched again on every resume; VideoPlayerObserver case 3 shows the
        // unread counts of the reserve and market groups as badges.
        API.ask(MessageServer::class.java).messageGroupDatas
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VideoPlayerObserver(this, 3))
    }
}
