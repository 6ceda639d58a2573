/*
 * Handles taps on the order creation screen. One listener is built per view with an index, and
 * onClick switches on that index to open the matching picker, dialog or activity. It reads and
 * writes OrderCreateActivity's form, binding, seriesSpecInfo and saved date text directly, and
 * picks come back through the callback objects handed to each screen. Index 8 also toggles the
 * undetermined-date state and checks the schedule again, and any index outside 0–8 opens the
 * schedule date picker.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.content.Intent
import android.graphics.Color
import android.util.Pair
import android.view.View
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.selmetia.selmetia.app.workbench.order.OrderExecutorManageActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.customer.CustomerChannelsManageActivity
import com.selmetia.selmetia.pages.message.kll.KllActivityDialogParcel
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleSelectorDialog
import com.selmetia.selmetia.pages.series.dialog.SeriesSelectorDialog
import component.ui.app.fragment.BaseDialogFragment
import component.ui.widget.picker.DatePicker
import component.utilities.android.DataIntent
import component.utilities.date.CalendarUtil
import java.util.Calendar
import kotlinx.coroutines.launch

class OrderCreateActivityClickListener(
    private val activity: OrderCreateActivity,
    private val classId: Byte
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The indexes 0–8 are the ones given in initBaseData; 9 falls through to the else branch.
        when (classId.toInt()) {
            0 -> {
                // onTakeTimeClick is a suspend call, so it runs in the activity's lifecycleScope
                // and is cancelled when the activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.onTakeTimeClick()
                }
            }

            1 -> {
                // 选择执行人
                val fragmentManager = activity.supportFragmentManager
                val vip = BundleCompat.requireVip(
                    activity,
                    fragmentManager,
                    `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Custom),
                    Entrance.Other
                )
                // The executor screen opens only when requireVip returns true.
                if (vip) {
                    val execIds = activity.form.executors?.map { it.id }?.toList() ?: listOf()
                    // A time of 0 is sent while the date is undetermined; otherwise the current
                    // shoot time is sent along with the chosen executor ids.
                    val time = if (activity.binding.cbUnknownDate.isChecked) 0L else activity.form.dateTime.timeInMillis
                    activity.startActivity(
                        DataIntent.post(
                            activity,
                            OrderExecutorManageActivity::class.java,
                            OrderCreateMoreExecutorChanged(activity, execIds, time)
                        )
                    )
                }
            }

            2 -> {
                val fragmentManager = activity.supportFragmentManager
                val specialDate = activity.form.specialDate
                // Example: a custom name X labels the third option "自定义 • X"; no entry, 生日 or 纪念日
                // leave it plain.
                val replace = when {
                    specialDate == null -> ""
                    specialDate.name == "生日" -> ""
                    specialDate.name == "纪念日" -> ""
                    else -> " • ${specialDate.name}"
                }
                val listOf = arrayOf("生日", "纪念日", "自定义$replace")
                val fragment: BaseDialogFragment = CommonBottomListDialog()
                DataIntent.post(fragment, KllActivityDialogParcel(activity, listOf, 11))
                fragment.show(fragmentManager, "")
            }

            3 -> {
                // The date picker opens only once a special name is shown; otherwise the tap is
                // forwarded to the name branch, index 2.
                if (activity.binding.tvSpecialName.visibility == View.VISIBLE) {
                    val picker = object : DatePicker(activity, 3, -1) {
                        override fun onCancel() {
                            // Cancelling resets the label to the prompt text, even when a date was
                            // picked before.
                            this@OrderCreateActivityClickListener.activity.binding.tvSpecialDate.text = "编辑日期"
                        }
                    }
                    // A stored date string is parsed to preselect the picker, and the month is
                    // shifted by one because Calendar months start at 0. A null from parse throws
                    // at !!. With no date, the picker starts at year 1990, month 1, day 1.
                    if (activity.form.specialDate!!.time != null) {
                        val calendar = Calendar.getInstance()
                        val date = CalendarUtil.parse(activity.form.specialDate!!.time!!)!!
                        calendar.time = date
                        val year = calendar.get(Calendar.YEAR)
                        val month = calendar.get(Calendar.MONTH) + 1
                        val day = calendar.get(Calendar.DAY_OF_MONTH)
                        picker.setSelectedItem(year, month, day, 0)
                    } else picker.setSelectedItem(1990, 1, 1, 0)
                    picker.setOnDatePickListener(OnTvSpecialDateClickListener(activity))
                    picker.show()
                } else activity.binding.tvSpecialName.performClick()
            }

            4 -> {
                // The current external trade list is passed in, so the screen starts from what
                // form already holds.
                activity.startActivity(
                    DataIntent.post(
                        activity,
                        OrderExternalTradeConsumeActivity::class.java,
                        OrderCreateExternalTradeCommit(activity, activity.form.externalTrade)
                    )
                )
            }

            5 -> {
                // The keyboard is hidden before the bottom list opens.
                KeyboardUtils.hideSoftInput(activity)
                val fragmentManager = activity.supportFragmentManager
                val containers = listOf("使用订单名称", "选择已有客户", "选择通讯录好友").toTypedArray()
                val fragment: BaseDialogFragment = CommonBottomListDialog()
                DataIntent.post(fragment, ContactChoiceDialog(activity, containers))
                fragment.show(fragmentManager, "")
            }

            6 -> {
                val supportFragmentManager = activity.supportFragmentManager
                // Preselected ids come from the config, and the spec name pair comes from the last
                // pick, if there was one.
                val config = OrderCreateSeriesSelectorConfig(activity)
                val dialog = SeriesSelectorDialog()
                dialog.mConfig = config
                dialog.mSelectedIds.addAll(config.getSelectedIds())
                val seriesSpecInfo = activity.seriesSpecInfo
                if (seriesSpecInfo != null) {
                    dialog.mSelectedSpecification = Pair(seriesSpecInfo.name1, seriesSpecInfo.name2)
                }
                dialog.mIgnoreIds.addAll(arrayListOf())
                dialog.show(supportFragmentManager, "")
            }

            7 -> {
                // launcher is registered when the activity is built, and results come back to
                // OrderCreateCallback mode 0.
                activity.launcher!!.launch(Intent(activity, CustomerChannelsManageActivity::class.java))
            }

            8 -> {
                // A CheckBox toggles before its click listener runs, so isChecked already holds
                // the new state here.
                if (activity.binding.cbUnknownDate.isChecked) {
                    // 保存上次填写的档期内容
                    activity.lastSelectedDate = activity.binding.tvTakeDate.text.toString()
                    activity.lastSelectedTime = activity.binding.tvTakeTime.text.toString()

                    // 当选中档期待定时，改变文字颜色，隐藏时钟图标，禁用拍摄日期、时间及执行人等控件
                    activity.binding.cbUnknownDate.setTextColor(Color.parseColor("#F47175"))
                    activity.binding.ivClock.visibility = View.INVISIBLE
                    activity.binding.tvTakeDate.text = "档期待定"
                    activity.binding.tvTakeTime.text = ""
                    activity.binding.tvTakeDate.isClickable = false
                    activity.binding.tvTakeTime.isClickable = false
                    activity.binding.llMoreExecutor.isEnabled = false
                } else {
                    // Unchecking restores the saved text and enables the date, time and executor
                    // controls again; form.dateTime was never changed by checking.
                    activity.binding.cbUnknownDate.setTextColor(Color.parseColor("#999999"))
                    activity.binding.ivClock.visibility = View.VISIBLE
                    activity.binding.tvTakeDate.text = activity.lastSelectedDate
                    activity.binding.tvTakeTime.text = activity.lastSelectedTime
                    activity.binding.llMoreExecutor.isEnabled = true
                    activity.binding.tvTakeDate.isClickable = true
                    activity.binding.tvTakeTime.isClickable = true
                }
                // Runs in both states; while the box is checked it only hides the tip.
                activity.refreshScheduleStatus(false)
            }
            else -> {
                // Index 9, the date text, and any other unmatched index open the schedule date
                // picker, and OrderCreateDateListener receives the pick.
                val supportFragmentManager = activity.supportFragmentManager
                val fragment: BaseDialogFragment = ScheduleSelectorDialog()
                DataIntent.post(fragment, OrderCreateDateListener(activity))
                fragment.show(supportFragmentManager, "")
            }
        }
    }
}
