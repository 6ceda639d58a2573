/*
 * Screen that sets whether customers may commit their selection. The setting applies to one order
 * or to new orders. DataIntent first delivers a CommitPermissionParcel, and initBaseData then
 * fills both LiveData fields. It wires listener kinds 0 to 3 and observes the LiveData fields so
 * the rows redraw on every change. changeCommitOption reads those fields, sends select_auth
 * through the RxJava API and gives the result to CommitOptionObserver together with both LiveData
 * fields.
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
 * 选片提交权限：允许顾客选片及提交，或仅允许选片。针对本订单或新订单。
 */
class OrderSettingSelectCommitActivity : SelmeTiaActivity(), DataIntent.Listener {

    data class OrderInfo(val id: Int, val state: Int)

    class Model {
        enum class SettingType(val index: Int) {
            THIS_ORDER(0), NEW_ORDER(1);
        }

        /**
         * index is the select_auth value: 0 allows selecting only, 1 also allows committing.
         */
        enum class SelectedType(val index: Int) {
            NotAllowCommit(0), AllowCommit(1);
        }

        /**
         * Both fields are set in initBaseData before anything reads them. changeCommitOption
         * dereferences selectedType with !!.
         */
        val selectedType: MutableLiveData<SelectedType> = MutableLiveData()
        val settingType: MutableLiveData<SettingType> = MutableLiveData()
    }

    val model = Model()
    lateinit var binding: ActivityOrderSettingSelectCommitBinding
    lateinit var parcel: CommitPermissionParcel

    override fun getActivityTitle() = "允许提交选片"

    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        binding = ActivityOrderSettingSelectCommitBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun onDataReceived(data: Any?) {
        // Without a parcel there is nothing to edit, so the screen closes.
        parcel = data as CommitPermissionParcel? ?: return finish()
    }

    override fun initBaseData() {
        if (!::parcel.isInitialized) return
        // The texts are set in code because the select method and select permission screens
        // inflate the same layout with their own labels.
        binding.rootView.findViewById<AppCompatTextView>(R.id.tv_allow_commit).text = "允许客户选片及提交"
        binding.rootView.findViewById<AppCompatTextView>(R.id.tv_not_allow_commit).text = "仅允许选片，不允许提交"
        // Opened from the order settings hub there is no order, so only new orders can be set.
        if (parcel.orderInfo == null) {
            binding.tvSettingType.visibility = View.GONE
            // With tvSettingType hidden and given no listener, settingType stays NEW_ORDER, so
            // changeCommitOption never reads the null orderInfo.
            model.settingType.value = Model.SettingType.NEW_ORDER
        } else {
            binding.tvSettingType.setOnClickListener(OrderSettingSelectCommitActivityClickListener(this, 0))
            model.settingType.value = Model.SettingType.THIS_ORDER
        }
        // Any unknown value falls back to AllowCommit. For example 0 gives NotAllowCommit, 1 gives
        // AllowCommit, and 5 or -1 gives AllowCommit.
        model.selectedType.value = Model.SelectedType.entries.firstOrNull { it.index == parcel.selectedType }
            ?: Model.SelectedType.AllowCommit
        binding.rlAllowCommit.setOnClickListener(OrderSettingSelectCommitActivityClickListener(this, 1))
        binding.rlNotAllowCommit.setOnClickListener(OrderSettingSelectCommitActivityClickListener(this, 2))
        binding.btnCommitSave.setOnClickListener(OrderSettingSelectCommitActivityClickListener(this, 3))
        // The observers are added after both values are set, so LiveData hands them the current
        // values once the activity is active and the first state is drawn.
        model.selectedType.observe(this, OrderTipsAutoCancelActivitySamObserver(OrderTipsAutoCancelActivityLambda2(this, 1), 1))
        model.settingType.observe(this, OrderTipsAutoCancelActivitySamObserver(OrderTipsAutoCancelActivityLambda2(this, 2), 2))
    }

    /**
     * Saves the selected permission; the order id is sent only for THIS_ORDER.
     */
    fun changeCommitOption() {
        val params = HashMap<String, Any>()
        // The !! holds only because THIS_ORDER is set, and its switch wired, only when orderInfo
        // is present.
        if (model.settingType.value == Model.SettingType.THIS_ORDER) params["order_id"] = parcel.orderInfo!!.id
        // For example, AllowCommit sends select_auth=1. With NEW_ORDER the map holds only this
        // key.
        params["select_auth"] = model.selectedType.value!!.index
        // The result comes back on the main thread before CommitOptionObserver handles it.
        API.ask(Order::class.java).updateSelectAuth(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CommitOptionObserver(model.settingType, this, model.selectedType))
    }
}
