/*
 * Runs one-argument callbacks for four screens, chosen by classId, casting the stored activity and
 * the argument to the types each branch needs. 0 applies a card-style pick on
 * CustomerLevelEditActivity, 1 handles a tapped level on CustomerLevelSettingActivity, 2 handles
 * back on CustomerManagementActivity, and any other id handles a chosen customer on
 * CustomerSelectorForWorkActivity. If classId does not match the activity or the argument type, a
 * cast throws ClassCastException. Every branch returns Unit.
 */
package com.selmetia.selmetia.pages.customer

import android.view.Gravity

import androidx.activity.OnBackPressedCallback
import androidx.drawerlayout.widget.DrawerLayout

import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto

import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

class CustomerLevelEditActivityLambda3(private val activity: SelmeTiaActivity, private val classId: Byte) : Function1<Any, Any?> {
    override operator fun invoke(p1: Any): Any? {
        when(classId.toInt()) {
            0 -> {
                run {
                    val activity = activity as CustomerLevelEditActivity
                    // p1 is the 0-based card index, and these are the same steps as the card
                    // selection callback in CustomerLevelEditActivity: index 2 becomes style id 3.
                    activity.vipColorId = (p1 as Int) + 1
                    activity.setCardStyle()
                    activity.vipCardAdapter.selectedId = activity.vipColorId
                    activity.vipCardAdapter.notifyDataSetChanged()
                }
                return Unit
            }
            1 -> {
                run {
                    val activity = activity as CustomerLevelSettingActivity
                    val item = p1 as CustomerLevelSettingActivity.LevelItem
                    when(item) {
                        is CustomerLevelSettingActivity.LevelItem.None -> {
                            // Choosing no membership is reported as a level with id -1, style 1
                            // and the discount off, then the picker closes.
                            activity.listener?.onSelected(
                                Customer.LevelInfo(
                                    -1,
                                    "非会员",
                                    "",
                                    0,
                                    1
                                )
                            )
                            activity.finish()
                        }
                        is CustomerLevelSettingActivity.LevelItem.Level -> {
                            // In edit mode the editor is opened with the level's stored fields as
                            // extras. Style 1, empty texts and discount off are used when
                            // configMap has no entry, and the listener built from this item lets
                            // the editor write its result back into configMap.
                            if (activity.isEditMode) {
                                // 编辑会员
                                val level = activity.configMap[item.dic.id]
                                activity.startActivity(
                                    DataIntent.post(
                                        activity,
                                        CustomerLevelEditActivity::class.java,
                                        CustomerLevelSettingListener(activity, item)
                                    ).apply {
                                        putExtra("level_id", item.dic.id)
                                        putExtra("face_color_id", level?.face_color_id ?: 1)
                                        putExtra("name", level?.name ?: "")
                                        putExtra("desc", level?.description ?: "")
                                        putExtra("is_discount_open", level?.is_discount_open ?: 0)
                                    }
                                )
                            } else {
                                // 使用会员
                                val info = activity.configMap[item.dic.id]
                                // Only a level with a stored configuration can be chosen;
                                // otherwise a notice is shown and the screen stays open.
                                if (info != null) {
                                    activity.listener?.onSelected(info)
                                    activity.finish()
                                } else {
                                    val fragment: BaseDialogFragment = CommonDialog()
                                    DataIntent.post(
                                        fragment,
                                        object : CommonDialog.Parcel(null, "当前会员未设置，请在设置后使用", "知道了", null) {}
                                    )
                                    fragment.show(activity.supportFragmentManager, "")
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            2 -> {
                run {
                    val activity = activity as CustomerManagementActivity
                    val callback = p1 as OnBackPressedCallback
                    // Back first closes an open end drawer; only a back press with the drawer
                    // closed finishes the activity.
                    if ((activity.binding.ivClose as DrawerLayout).isDrawerOpen(Gravity.END)) {
                        (activity.binding.ivClose as DrawerLayout).closeDrawer(Gravity.END)
                    } else {
                        activity.finish()
                    }
                }
                return Unit
            }
            else -> {
                run {
                    val activity = activity as CustomerSelectorForWorkActivity
                    val work = p1 as CustomerDto.CustomerInfo
                    // When parcel is null, nothing is reported, but the screen still closes.
                    activity.parcel?.onCustomerSelected(work)
                    activity.finish()
                }
                return Unit
            }
        }
    }
}
