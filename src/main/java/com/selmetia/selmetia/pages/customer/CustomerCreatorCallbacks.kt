/*
 * Bundles three callbacks in one class whose target is cast differently for each callback. The
 * activity result and the text input expect a CustomerCreatorActivity, whose channel and
 * special-date state they update. The item click expects a CustomerDuplicationActivity.Adapter.
 */
package com.selmetia.selmetia.pages.customer

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.common.dialog.CommonInputDialog
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import org.dranetix.openid.a

class CustomerCreatorCallbacks(
    private val target : Any
) : ActivityResultCallback<ActivityResult>,
    CommonInputDialog.OnTextInputListener,
    BaseQuickAdapter.OnItemClickListener<CustomerDto.PhoneInfo> {

    override fun onActivityResult(result: ActivityResult) {
        with(target as CustomerCreatorActivity){
            val resultCode = result.resultCode
            // 从渠道管理页带来的数据
            result.data?.apply {
                // Only RESULT_OK with data updates the channel. A missing id gives -1, so
                // redrawChannel shows the placeholder.
                if (resultCode == Activity.RESULT_OK){
                    try {
                        channelId = getIntExtra("id", -1)
                        channelName = getStringExtra("name") ?: ""
                        channelIconUrl = getStringExtra("icon_url") ?: ""
                        redrawChannel()
                    } catch (_: NullPointerException) {}
                }
            }
        }
    }

    override fun afterTextInput(content: String): Boolean {
        with(target as CustomerCreatorActivity){
            // Empty input shows a message and returns false without opening a picker.
            if (content.isEmpty()){
                a.show("请输入日期项名")
                return false
            }
            showDatePick(content)
        }
        return true
    }

    override fun onClick(adapter: BaseQuickAdapter<CustomerDto.PhoneInfo, *>, view: View, position: Int) {
        with(target as CustomerDuplicationActivity.Adapter){
            val dto = adapter.getItem(position) as CustomerDto.PhoneInfo
            // Passes the tapped row's phone as text to kotlin.io.start with the adapter's context.
            kotlin.io.start(context, dto.phone.toString())
        }
    }

}
