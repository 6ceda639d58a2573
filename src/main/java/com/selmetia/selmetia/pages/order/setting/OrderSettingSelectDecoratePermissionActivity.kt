/*
 * Hosts the screen where the retouched-photo permission is chosen and saved. The parcel delivered
 * through onDataReceived supplies the order and its current flag. initBaseData seeds the model
 * from it, wires four DecoratePermissionClickListener kinds and observes both LiveData fields with
 * DecoratePermissionTypeObserver. Clicks change the model, the observers redraw, and the save
 * click calls changePayDecoratePermission, whose result goes to
 * ChangePayDecoratePermissionObserver.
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
 * 精修片权限：客户付款后才可查看精修片，或无需付款即可查看。针对本订单或新订单。
 */
class OrderSettingSelectDecoratePermissionActivity : SelmeTiaActivity(), DataIntent.Listener {

    data class OrderInfo(val id: Int, val state: Int)

    class Model {
        enum class SettingType(val index: Int) {
            THIS_ORDER(0), NEW_ORDER(1);
        }

        enum class SelectedType {
            NEED_PAY, NOT_NEED_PAY;
        }

        /**
         * Starts without a value until initBaseData fills it from the parcel, before the observers
         * attach.
         */
        val selectedType:MutableLiveData<SelectedType> = MutableLiveData()
        val settingType: MutableLiveData<SettingType> = MutableLiveData()

        init {
            settingType.value = SettingType.THIS_ORDER
        }
    }


    /**
     * selectedType is the order's is_not_pay_show_decorated: 1 shows the retouched photos without
     * payment, any other value needs payment first.
     */
    open class Parcel(
        val decorateActivity: OrderSettingDecorateActivity,
        val orderInfo: OrderInfo,
        val selectedType: Int = 0
    )

    val model = Model()
    lateinit var binding: ActivityOrderSettingSelectCommitBinding

    lateinit var parcel: Parcel

    override fun getActivityTitle() = "精修片权限"

    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        binding = ActivityOrderSettingSelectCommitBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun onDataReceived(data: Any?) {
        // A null parcel finishes the activity at once and leaves parcel uninitialized, so
        // initBaseData checks for that and skips setup.
        parcel = data as Parcel? ?: return finish()
    }

    override fun initBaseData() {
        if (!::parcel.isInitialized) return
        // NEED_PAY checks rbAllowCommit (see DecoratePermissionTypeObserver).
        binding.rootView.findViewById<AppCompatTextView>(R.id.tv_allow_commit).text = "付款后可查看精修片"
        binding.rootView.findViewById<AppCompatTextView>(R.id.tv_not_allow_commit).text = "无需付款即可查看精修片"
        binding.tvSettingType.setOnClickListener(DecoratePermissionClickListener(this, 0))
        binding.rlAllowCommit.setOnClickListener(DecoratePermissionClickListener(this, 1))
        binding.rlNotAllowCommit.setOnClickListener(DecoratePermissionClickListener(this, 2))
        binding.btnCommitSave.setOnClickListener(DecoratePermissionClickListener(this, 3))
        // Parcel flag 1 means no payment is needed; any other value, such as the default 0, maps
        // to NEED_PAY.
        model.selectedType.value =
            if (parcel.selectedType == 1) Model.SelectedType.NOT_NEED_PAY else Model.SelectedType.NEED_PAY
        // Because the observers are registered after the value is set, each receives the current
        // value once the activity is active, so the views show the parcel state from the start.
        model.selectedType.observe(this, OrderTipsAutoCancelActivitySamObserver(DecoratePermissionTypeObserver(this, 0), 0))
        model.settingType.observe(this, OrderTipsAutoCancelActivitySamObserver(DecoratePermissionTypeObserver(this, 1), 1))
    }

    fun changePayDecoratePermission() {
        val params = HashMap<String, Any>()
        // order_id is sent only for the current-order scope, so leaving it out marks a new-order
        // default.
        if (model.settingType.value == Model.SettingType.THIS_ORDER) params["order_id"] = parcel.orderInfo.id
        // The flag inverts the enum: NEED_PAY sends 0 and NOT_NEED_PAY sends 1.
        params["is_not_pay_show_decorated"] = if (model.selectedType.value == Model.SelectedType.NEED_PAY) 0 else 1
        API.ask(Order::class.java).updateOrderNotPayShowDecorated(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChangePayDecoratePermissionObserver(model.settingType, this, model.selectedType))
    }
}
