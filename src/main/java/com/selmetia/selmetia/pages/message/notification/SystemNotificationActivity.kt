package com.selmetia.selmetia.pages.message.notification

import android.view.View
import androidx.fragment.app.commit
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.databinding.ActivitySystemNotificationBinding
import com.selmetia.selmetia.pages.message.kll.KllActivityDialogParcel
import com.selmetia.selmetia.pages.message.notification.fragment.MsgNotificationListFragment
import component.ui.app.fragment.BaseDialogFragment
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent

class SystemNotificationActivity: SelmeTiaActivity() {

    private lateinit var binding:ActivitySystemNotificationBinding

    override fun getActivityTitle(): String {
        return "系统通知"
    }

    /**
     * Inflating here assigns binding, which initBaseData reads to find the fragment container.
     */
    override fun getLayoutContent(): View {
        binding = ActivitySystemNotificationBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The view comes from the binding in getLayoutContent, so no layout resource id is given.
     */
    override fun getLayoutRes(): Int = -1

    override fun initBaseData() {
        supportFragmentManager.commit {
            replace(binding.fragmentContainer.id, listFragment)
        }
    }

    private val listFragment by lazy {
        MsgNotificationListFragment()
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, R.string.icon_ellipsis_1)
    }

    override fun onOptionsItemSelected(itemId: Int) {
        super.onOptionsItemSelected(itemId)
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
            val dialog: BaseDialogFragment = CommonBottomListDialog()
            // The menu here has only the two settings entries and no "清空" option.
            DataIntent.post(dialog, KllActivityDialogParcel(this, arrayOf("访客设置", "通知设置"), 9))
            dialog.show(supportFragmentManager,"")
        }
    }
}
