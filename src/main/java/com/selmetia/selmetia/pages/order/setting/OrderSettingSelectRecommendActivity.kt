/*
 * Lets the user pick the recommend mode or the must-select mode, either for one order or for new
 * orders. onDataReceived stores the incoming parcel, and initBaseData reads it to fill the two
 * LiveData fields in Model. initBaseData then wires the click handlers and registers the observers
 * that redraw the screen from those fields. initBaseData does nothing unless parcel is already
 * set, because it returns early on an uninitialized parcel. changeRecommend runs the save request
 * on lifecycleScope.
 */
package com.selmetia.selmetia.pages.order.setting

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivityOrderSettingSelectCommitBinding
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch

/**
 * 推荐精选：推荐模式或必选模式。针对本订单或新订单。
 */
class OrderSettingSelectRecommendActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Holds the screen state as two LiveData values; the observers registered in initBaseData
     * redraw the screen whenever either value changes.
     */
    class Model {
        enum class SettingType(val index: Int) {
            THIS_ORDER(0), NEW_ORDER(1);
        }

        /**
         * index is the is_lock_recommend_selected value: 0 推荐模式, 1 必选模式.
         */
        enum class SelectedType(val index: Int) {
            RECOMMEND(0), MUST(1);
        }

        val selectedType: MutableLiveData<SelectedType> = MutableLiveData()
        val settingType: MutableLiveData<SettingType> = MutableLiveData()
    }

    val model = Model()
    lateinit var binding: ActivityOrderSettingSelectCommitBinding
    lateinit var parcel: SelectRecommendParcel

    override fun getActivityTitle() = "推荐精选"

    /**
     * Returns -1 because the content view comes from getLayoutContent, built through the binding.
     */
    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        // binding is assigned only here, and initBaseData reads it, so this must run before
        // initBaseData.
        binding = ActivityOrderSettingSelectCommitBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun onDataReceived(data: Any?) {
        // When data is null, the activity finishes and parcel stays uninitialized, which is the
        // case initBaseData checks for.
        parcel = data as SelectRecommendParcel? ?: return finish()
    }

    override fun initBaseData() {
        if (!::parcel.isInitialized) return
        // RECOMMEND checks rbNotAllowCommit (see OrderSettingSelectRecommendActivityLambda0).
        binding.rootView.findViewById<AppCompatTextView>(R.id.tv_allow_commit).text = "必选模式"
        binding.rootView.findViewById<AppCompatTextView>(R.id.tv_not_allow_commit).text = "推荐模式"
        // With no orderInfo the setting can only apply to new orders, so the type row is hidden
        // and never gets a click handler.
        if (parcel.orderInfo == null) {
            binding.tvSettingType.visibility = View.GONE
            model.settingType.value = Model.SettingType.NEW_ORDER
        } else {
            binding.tvSettingType.setOnClickListener(OrderSettingSelectRecommendActivityLambda5(this, 1))
            model.settingType.value = Model.SettingType.THIS_ORDER
        }
        // Only the value 1 maps to MUST; 0, or any other number such as 5, falls back to
        // RECOMMEND.
        model.selectedType.value = if (parcel.selectedType == Model.SelectedType.MUST.index) Model.SelectedType.MUST else Model.SelectedType.RECOMMEND
        binding.rlNotAllowCommit.setOnClickListener(OrderSettingSelectRecommendActivityLambda5(this, 2))
        binding.rlAllowCommit.setOnClickListener(OrderSettingSelectRecommendActivityLambda5(this, 3))
        binding.btnCommitSave.setOnClickListener(OrderSettingSelectRecommendActivityLambda5(this, 0))
        // The values are set before the observers are registered, so each observer receives the
        // current value as its first draw.
        model.selectedType.observe(this, OrderTipsAutoCancelActivitySamObserver(OrderSettingSelectRecommendActivityLambda0(this, 0), 0))
        model.settingType.observe(this, OrderTipsAutoCancelActivitySamObserver(OrderSettingSelectRecommendActivityLambda0(this, 1), 1))
    }

    /**
     * Running on lifecycleScope ties the request to this activity, so it is cancelled when the
     * activity is destroyed.
     */
    fun changeRecommend() {
        lifecycleScope.launch { changeRecommendRequest() }
    }
}
