/*
 * Screen that sets whether customers may select photos without paying. The setting applies to one
 * order or to new orders. It reuses the commit-permission layout. After DataIntent delivers a
 * SelectPermissionParcel, initBaseData relabels the rows and picks the setting scope from
 * orderInfo. It maps can_select_free to an enum, wires SelectPermissionClickListener kinds 0 to 3
 * and observes both LiveData fields through SelectPermissionObserver.
 */
package com.selmetia.selmetia.pages.order.setting

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivityOrderSettingSelectCommitBinding
import component.utilities.android.DataIntent

/**
 * 选片权限：是否允许顾客免费选片。针对本订单或新订单。
 */
class OrderSettingSelectPermissionActivity : SelmeTiaActivity(), DataIntent.Listener {

    data class OrderInfo(val id: Int, val state: Int)

    class Model {
        enum class SettingType(val index: Int) {
            THIS_ORDER(0), NEW_ORDER(1);
        }

        /**
         * index is the can_select_free value: 1 lets the customer select without paying.
         */
        enum class SelectedType(val index: Int) {
            NEED_PAY(0), NOT_NEED_PAY(1);
        }

        val selectedType: MutableLiveData<SelectedType> = MutableLiveData()
        val settingType: MutableLiveData<SettingType> = MutableLiveData()
    }

    val model = Model()
    lateinit var binding: ActivityOrderSettingSelectCommitBinding
    lateinit var parcel: SelectPermissionParcel

    override fun getActivityTitle() = "选片权限"

    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        binding = ActivityOrderSettingSelectCommitBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun onDataReceived(data: Any?) {
        parcel = data as SelectPermissionParcel? ?: return finish()
    }

    override fun initBaseData() {
        if (!::parcel.isInitialized) return
        // Labels on the shared layout: the first row reads 不允许选片 and the second 允许选片.
        binding.rootView.findViewById<AppCompatTextView>(R.id.tv_allow_commit).text = "不允许选片"
        binding.rootView.findViewById<AppCompatTextView>(R.id.tv_not_allow_commit).text = "允许选片"
        // Without an order only the new-order setting can change.
        if (parcel.orderInfo == null) {
            binding.tvSettingType.visibility = View.GONE
            model.settingType.value = Model.SettingType.NEW_ORDER
        } else {
            // The scope toggle is wired only when an order exists, so THIS_ORDER never appears
            // without orderInfo.
            binding.tvSettingType.setOnClickListener(SelectPermissionClickListener(this, 1))
            model.settingType.value = Model.SettingType.THIS_ORDER
        }
        // Only 1 maps to NOT_NEED_PAY. For example 1 gives NOT_NEED_PAY, while 0 or 2 gives
        // NEED_PAY.
        model.selectedType.value = if (parcel.selectedType == Model.SelectedType.NOT_NEED_PAY.index) Model.SelectedType.NOT_NEED_PAY else Model.SelectedType.NEED_PAY
        binding.rlAllowCommit.setOnClickListener(SelectPermissionClickListener(this, 2))
        binding.rlNotAllowCommit.setOnClickListener(SelectPermissionClickListener(this, 3))
        // Save uses kind 0 and the rows use kinds 2 and 3. The observers use kind 0 for the choice
        // and 1 for the scope.
        binding.btnCommitSave.setOnClickListener(SelectPermissionClickListener(this, 0))
        model.selectedType.observe(this, OrderTipsAutoCancelActivitySamObserver(SelectPermissionObserver(this, 0), 0))
        model.settingType.observe(this, OrderTipsAutoCancelActivitySamObserver(SelectPermissionObserver(this, 1), 1))
    }
}
