/*
 * Screen that sets how customers submit their selection, by checking (勾选) or by deleting (删选). The
 * setting applies to one order or to new orders. It reuses the commit-permission layout and
 * binding, with its own labels. initBaseData fills both LiveData fields from the parcel, wires
 * listener kinds 0 to 3 and observes the fields through OrderSettingSelectMethodObserver.
 * changeCheckMode sends select_option_type and hands the result to ChangeCheckModeObserver.
 */
package com.selmetia.selmetia.pages.order.setting

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivityOrderSettingSelectCommitBinding
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 选片提交方式：勾选或删选。针对本订单或新订单。
 */
class OrderSettingSelectMethodActivity : SelmeTiaActivity(), DataIntent.Listener {

    class Model {
        enum class SettingType(val index: Int) {
            THIS_ORDER(0), NEW_ORDER(1);
        }

        /**
         * index is the select_option_type value: 1 is 勾选, anything else 删选.
         */
        enum class SelectedType(val index: Int) {
            FILTER(0), CHECK(1);
        }

        val selectedType: MutableLiveData<SelectedType> = MutableLiveData()
        val settingType: MutableLiveData<SettingType> = MutableLiveData()
    }

    val model = Model()
    lateinit var binding: ActivityOrderSettingSelectCommitBinding
    lateinit var parcel: SelectMethodParcel

    override fun getActivityTitle() = "提交方式"

    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        binding = ActivityOrderSettingSelectCommitBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun onDataReceived(data: Any?) {
        parcel = data as SelectMethodParcel? ?: return finish()
    }

    override fun initBaseData() {
        if (!::parcel.isInitialized) return
        // Relabels the shared layout: the first row reads 勾选 and the second 删选.
        binding.rootView.findViewById<AppCompatTextView>(R.id.tv_allow_commit).text = "勾选"
        binding.rootView.findViewById<AppCompatTextView>(R.id.tv_not_allow_commit).text = "删选"
        // Without an order only the new-order setting can change.
        if (parcel.orderInfo == null) {
            binding.tvSettingType.visibility = View.GONE
            model.settingType.value = Model.SettingType.NEW_ORDER
        } else {
            // Kind 3 here, while the commit screen gives the same view kind 0. Each listener class
            // numbers its kinds separately.
            binding.tvSettingType.setOnClickListener(OrderSettingSelectMethodClickListener(this, 3))
            model.settingType.value = Model.SettingType.THIS_ORDER
        }
        // Only 1 maps to CHECK. For example 1 gives CHECK, while 0 or 3 gives FILTER.
        model.selectedType.value = if (parcel.selectedType == Model.SelectedType.CHECK.index) Model.SelectedType.CHECK else Model.SelectedType.FILTER
        binding.rlAllowCommit.setOnClickListener(OrderSettingSelectMethodClickListener(this, 1))
        binding.rlNotAllowCommit.setOnClickListener(OrderSettingSelectMethodClickListener(this, 2))
        // Save uses kind 0, and the two rows use kinds 1 and 2.
        binding.btnCommitSave.setOnClickListener(OrderSettingSelectMethodClickListener(this, 0))
        model.selectedType.observe(this, OrderTipsAutoCancelActivitySamObserver(OrderSettingSelectMethodObserver(this, 0), 0))
        model.settingType.observe(this, OrderTipsAutoCancelActivitySamObserver(OrderSettingSelectMethodObserver(this, 1), 1))
    }

    /**
     * Saves the selected method; the order id is sent only for THIS_ORDER.
     */
    fun changeCheckMode() {
        val params = HashMap<String, Any>()
        // order_id goes in only for THIS_ORDER, which is set only when orderInfo exists, so the !!
        // holds.
        if (model.settingType.value == Model.SettingType.THIS_ORDER) params["order_id"] = parcel.orderInfo!!.id
        // For example, CHECK sends select_option_type=1 and FILTER sends 0.
        params["select_option_type"] = model.selectedType.value!!.index
        // Results are observed on the main thread for ChangeCheckModeObserver.
        API.ask(Order::class.java).modifySelectOptionType(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChangeCheckModeObserver(model.settingType, this, model.selectedType))
    }
}
