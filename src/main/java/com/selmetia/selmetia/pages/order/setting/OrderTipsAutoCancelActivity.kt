package com.selmetia.selmetia.pages.order.setting

import component.ui.widget.toolbar.`ToolbarView$Menu`
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.ItemGroupBuyManageBinding
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import kotlinx.coroutines.launch

/**
 * 未支付订单自动关闭时间（online_order_auto_close）。
 *
 * binding: radio buttons tvCount (never), ivStatusOffline (5 min), tvCollect (30 min), ivOption
 * (1 day), ivCover (7 days); their rows tvDate, tvOriginalPrice, tvPrice, tvGroupAuto,
 * tvGroupNum; tvName the tips text, vOfflineMask the help link.
 */
class OrderTipsAutoCancelActivity : SelmeTiaActivity() {

    class Model {
        /**
         * index is the online_order_auto_close value; declaration order is the order on screen.
         */
        enum class SettingsType(val index: Int) {
            NEVER(0), MINUTE5(1), MINUTE30(3), DAY1(4), DAY7(2);
        }

        val selectedType: MutableLiveData<SettingsType> = MutableLiveData()
    }

    val model = Model()
    lateinit var binding: ItemGroupBuyManageBinding

    override fun getActivityTitle() = "自动关闭订单"

    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        val root = layoutInflater.inflate(R.layout.activity_order_tips_auto_cancel, null, false) as ViewGroup
        binding = ItemGroupBuyManageBinding(
            root,
            root.findViewById(R.id.rb_day7),
            root.findViewById(R.id.rb_day1),
            root.findViewById(R.id.rb_minute5),
            root.findViewById(R.id.rb_minute30),
            root.findViewById(R.id.rb_never),
            root.findViewById(R.id.rl_never),
            root.findViewById(R.id.rl_minute5),
            root.findViewById(R.id.rl_minute30),
            root.findViewById(R.id.rl_day1),
            root.findViewById(R.id.rl_day7),
            root.findViewById<AppCompatTextView>(R.id.tv_auto_cancel_tips),
            root.findViewById<AppCompatTextView>(R.id.tv_auto_cancel_help)
        )
        return root
    }

    override fun initBaseData() {
        model.selectedType.observe(this, OrderTipsAutoCancelActivitySamObserver(OrderTipsAutoCancelActivityLambda2(this, 0), 0))
        // An unknown stored value starts with nothing selected.
        val current = Session.sSession.userInfo.online_order_auto_close
        Model.SettingsType.entries.firstOrNull { it.index == current }?.let { model.selectedType.value = it }
        (binding.tvDate as View).setOnClickListener(OrderTipsAutoCancelActivityLambda3(this, 0))
        (binding.tvOriginalPrice as View).setOnClickListener(OrderTipsAutoCancelActivityLambda3(this, 1))
        (binding.tvPrice as View).setOnClickListener(OrderTipsAutoCancelActivityLambda3(this, 2))
        (binding.tvGroupAuto as View).setOnClickListener(OrderTipsAutoCancelActivityLambda3(this, 3))
        (binding.tvGroupNum as View).setOnClickListener(OrderTipsAutoCancelActivityLambda3(this, 4))
        val help = OrderTipsAutoCancelActivityLambda0(this, 0)
        (binding.vOfflineMask as View).setOnClickListener { help.run() }
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存")
    }

    override fun onOptionsItemSelected(itemId: Int) {
        super.onOptionsItemSelected(itemId)
        // Nothing is sent until a time is chosen.
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1 && model.selectedType.value != null) {
            val progressDialog = CommonProgressDialog().apply {
                defFragmentManager = supportFragmentManager
                defCancelable = true
                show(true, false)
            }
            lifecycleScope.launch { saveSetting(progressDialog) }
        }
    }
}
