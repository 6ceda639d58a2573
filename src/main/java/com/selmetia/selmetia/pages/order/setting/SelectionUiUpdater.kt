/*
 * Copies one model value into the jiapian screen's views. classId 0 expects a Model.SelectedType;
 * any other id expects a Model.SettingType. For the selected type, it checks exactly one of the
 * two radio buttons and shows the btnTravel row only when the type is not ONLINE. For the setting
 * type, it writes the scope label and sets btnLover's alpha from the order's state.
 */
package com.selmetia.selmetia.pages.order.setting

import android.view.View

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectJiapianActivity.Model

internal class SelectionUiUpdater(
    private val activity: OrderSettingSelectJiapianActivity,
    private val classId: Byte,
) : (Any?) -> Unit {
    /**
     * param is cast to the type that classId implies. A mismatched or null value throws
     * ClassCastException or NullPointerException.
     */
    override fun invoke(param: Any?) {

        when (classId) {
            0.toByte() -> {

                activity
                    .binding
                    .apply {
                        val it = param as Model.SelectedType
                        // Both buttons are set on every call, so they are never left checked
                        // together.
                        if (it == Model.SelectedType.ONLINE) {
                            (btnWeddingDress as AppCompatRadioButton).isChecked = true
                            (btnWedding as AppCompatRadioButton).isChecked = false
                            (btnTravel as LinearLayoutCompat).visibility = View.INVISIBLE
                        } else {
                            (btnWedding as AppCompatRadioButton).isChecked = true
                            (btnWeddingDress as AppCompatRadioButton).isChecked = false
                            (btnTravel as LinearLayoutCompat).visibility = View.VISIBLE
                        }
                    }
            }

            else -> {

                activity
                    .binding
                    .apply {
                        val type = param as Model.SettingType
                        if (type == Model.SettingType.THIS_ORDER) {
                            (imgBtnBack as AppCompatTextView).text = "针对本订单"
                            // The 0.3 alpha matches the guard in SelectJiapianClickListener id 3,
                            // which refuses changes above state 3005. The NEW_ORDER branch sets
                            // alpha back to 1, so switching scope restores it.
                            if (activity.parcel.orderInfo!!.state > 3005) {
                                (btnLover as AppCompatTextView).alpha = 0.3f
                            } else {
                                (btnLover as AppCompatTextView).alpha = 1f
                            }
                        } else {
                            (imgBtnBack as AppCompatTextView).text = "针对新订单"
                            (btnLover as AppCompatTextView).alpha = 1f
                        }
                    }
            }
        }
    }
}
