package com.selmetia.selmetia.pages.series.edit

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.DispatchFunction
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import component.network.ext.getOrNull
import component.utilities.android.DataIntent
import kotlin.collections.AbstractCollectionExternalSyntheticLambda0
import kotlinx.coroutines.launch

/**
 * 套系可见范围设置：所有人可见，或只对选中的客户可见。The parcel gives the current type and
 * ids, and its onCommited receives the result (see SeriesShowTypeSettingClickListener).
 */
class SeriesShowTypeSettingActivity : SelmeTiaActivity(), DataIntent.Listener {

    enum class ShowType {
        ALL, SELECTED
    }

    lateinit var parcel: SeriesShowTypeSettingParcel

    var showType: ShowType = ShowType.ALL

    /**
     * Ids of the customers who may see the series; CustomersSelectedListener replaces them.
     */
    val checkedIds: MutableSet<Int> = LinkedHashSet()

    /**
     * The customers of checkedIds, as last loaded by syncUsersInfo.
     */
    var checkedUsers: List<CustomerDto.CustomerInfo> = emptyList()

    lateinit var rbTypeAll: RadioButton
    lateinit var rbTypeSelected: RadioButton
    lateinit var llSelectedCustomers: View
    lateinit var tvSelectedCustomers: TextView

    override fun getActivityTitle(): String = "可见范围"

    override fun getLayoutRes(): Int = R.layout.activity_series_show_type_setting

    override fun bindView() {
        rbTypeAll = findViewById(R.id.rb_type_all)
        rbTypeSelected = findViewById(R.id.rb_type_selected)
        llSelectedCustomers = findViewById(R.id.ll_selected_customers)
        tvSelectedCustomers = findViewById(R.id.tv_selected_customers)
        findViewById<View>(R.id.ll_type_all).setOnClickListener(SeriesShowTypeSettingClickListener(this, 0))
        findViewById<View>(R.id.ll_type_selected).setOnClickListener(SeriesShowTypeSettingClickListener(this, 1))
        llSelectedCustomers.setOnClickListener(SeriesShowTypeSettingClickListener(this, 2))
        findViewById<View>(R.id.tv_save).setOnClickListener(SeriesShowTypeSettingClickListener(this, 3))
    }

    override fun initViewBeforeDataIntent() {
        // Back asks before leaving, because the change is kept only by saving.
        val confirmLeave = AbstractCollectionExternalSyntheticLambda0(this, 12)
        onBackPressedDispatcher.addCallback(this) {
            confirmLeave.invoke(null)
        }
    }

    override fun onDataReceived(data: Any?) {
        // Without a parcel there is nobody to take the result, so the screen closes.
        parcel = data as SeriesShowTypeSettingParcel? ?: run {
            finish()
            return
        }
        showType = parcel.type ?: ShowType.ALL
        checkedIds.clear()
        checkedIds.addAll(parcel.checkedIds)
        refreshSelectedUI()
        lifecycleScope.launch {
            syncUsersInfo()
            refreshSelectedUI()
        }
    }

    /**
     * Loads the customers of checkedIds; on failure the previous list is kept.
     */
    suspend fun syncUsersInfo() {
        if (checkedIds.isEmpty()) {
            checkedUsers = emptyList()
            return
        }
        val response = RequestTool.create(ApiCustomerService::class.java)
            .getList(ApiCustomerService.GetListParam(pageSize = checkedIds.size, pageNum = 1, ids = checkedIds.toList()))
        val data = response.getOrNull() ?: return
        checkedUsers = data.customerList.orEmpty().filter { it.id in checkedIds }
    }

    /**
     * The customer row shows only for SELECTED, with the chosen customers' names.
     */
    fun refreshSelectedUI() {
        rbTypeAll.isChecked = showType == ShowType.ALL
        rbTypeSelected.isChecked = showType == ShowType.SELECTED
        llSelectedCustomers.visibility = if (showType == ShowType.SELECTED) View.VISIBLE else View.GONE
        @Suppress("UNCHECKED_CAST")
        tvSelectedCustomers.text = checkedUsers.joinToString("、", transform = DispatchFunction(25) as (CustomerDto.CustomerInfo) -> CharSequence)
    }
}
