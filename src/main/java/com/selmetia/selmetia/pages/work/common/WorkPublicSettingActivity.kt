package com.selmetia.selmetia.pages.work.common

import android.text.Html
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.app.setting.act.ConfirmDialogParcel
import com.selmetia.selmetia.app.workbench.work.WorkEvaluationSettingDialog
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.MsgVisitorBinding
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.ToastHelper

class WorkPublicSettingActivity : SelmeTiaActivity() {

    /**
     * 作品与现场的公开数量.
     */
    var mWorkPublicCount: Work.WorkPublicCount? = null

    /**
     * 布局数据
     */
    lateinit var binding: MsgVisitorBinding

    /**
     * 保存选中的状态
     * true 代表选中
     * false 代表未选中
     */
    var isLiveSelected = false
    var isWorkSelected = false

    override fun getActivityTitle(): String {
        return "批量设置公开属性"
    }

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_work_public_setting, null, false)
        //缺少必需的控件时抛出异常
        var missingId = R.id.cb_all_live
        // A failed lookup leaves this block through return@run and falls through to the throw;
        // only a complete set of views returns normally.
        run {
            val cbAllLive = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.cb_all_works
            val cbAllWorks = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.cl_all_live
            val clAllLive = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.cl_all_works
            val clAllWorks = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.ll_category_setting
            val llCategorySetting = ViewBindings.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@run
            missingId = R.id.tv_all_hide
            val tvAllHide = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_all_live
            // Checked for presence only; this view is not kept in the binding.
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_all_show
            val tvAllShow = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_all_works
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_live_number
            val tvLiveNumber = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_selected_number
            val tvSelectedNumber = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_work_number
            val tvWorkNumber = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            // The layout root must be a LinearLayoutCompat, otherwise this cast throws.
            val root = view as LinearLayoutCompat
            binding = MsgVisitorBinding(
                root,
                cbAllLive,
                cbAllWorks,
                clAllLive,
                clAllWorks,
                llCategorySetting,
                tvAllHide,
                tvAllShow,
                tvLiveNumber,
                tvSelectedNumber,
                tvWorkNumber
            )
            return root
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    /**
     * Results are applied on the main thread because they update views.
     */
    override fun initBaseData() {
        API.ask(Work::class.java)
            .getWorkPublicCount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SelmeTiaActivity.LoadingActivityObserver<Any>(this@WorkPublicSettingActivity) {
                override fun onSuccess(response: Any?) {
                    response as Work.WorkPublicCount
                    // Kept for later clicks; until it arrives, the show and hide buttons do
                    // nothing and the selected total is not drawn.
                    mWorkPublicCount = response
                    (binding.tvVisitorTips as AppCompatTextView).text = String.format(
                        "已公开%d个，未公开%d个",
                        response.workPublicCount, response.workPrivateCount
                    )
                    (binding.tvVisitorTipsClose as AppCompatTextView).text = String.format(
                        "已公开%d个，未公开%d个",
                        response.livePublicCount, response.livePrivateCount
                    )
                    //如果当前没有动态 禁止点击图片选中
                    (binding.llVipTips as View).isEnabled = response.workCount != 0
                    (binding.layoutNewVisitorCount as View).isEnabled = response.liveCount != 0
                }
            })
    }

    override fun initViewBeforeDataIntent() {
        Toaster.fitNavBottom(binding.etVisitorSearch as View)
        // Each tap flips one group's selection, then redraws the checkmarks and the selected
        // total.
        (binding.tvGetVip as View).setOnClickListener {
            isWorkSelected = !isWorkSelected
            redrawChecked()
        }
        (binding.llVisitorTips as View).setOnClickListener {
            isLiveSelected = !isLiveSelected
            redrawChecked()
        }
        // Hide and show share one handler: false hides, true makes public.
        (binding.tvVisitorHelp as View).setOnClickListener {
            onVisibleButtonClick(false)
        }
        (binding.tvVisitorSetting as View).setOnClickListener {
            onVisibleButtonClick(true)
        }
        // Only shows a tip about per-category settings; it changes no setting.
        (binding.tvVisitorBack as View).setOnClickListener {
            val commonDialog: BaseDialogFragment = CommonDialog()
            DataIntent.post(commonDialog, ConfirmDialogParcel(
                title = "提示",
                msg = "您可以进入作品-分类-编辑分类，批量设置某个分类下的作品可见范围",
                confirmMsg = "知道了",
                cancelMessage = null
            ))
            commonDialog.show(supportFragmentManager, "")
        }
    }

    /**
     * 点击可见状态按钮的时候的回调
     * @param isVisible Boolean 公开还是隐藏
     */
    fun onVisibleButtonClick(isVisible: Boolean) {
        //如果个数返回失败 就不去执行接口调用
        if (mWorkPublicCount != null) {
            //需要更改可见范围的数量
            val number = mWorkPublicCount!!.workCount.let { if (!isWorkSelected) 0 else it } +
                    mWorkPublicCount!!.liveCount.let { if (!isLiveSelected) 0 else it }
            // Example: 5 works and 3 live items with only works checked gives 5, both checked
            // gives 8. Zero means nothing checked or only empty groups checked, so no dialog is
            // shown.
            if (number == 0) {
                ToastHelper.show("未选择作品")
                return
            }
            supportFragmentManager.let {
                val text = if (isVisible) "公开" else "隐藏"
                // The change itself is left to this callback; this method only opens the
                // confirmation dialog with the count in its message.
                val callback = WorkEvaluationSettingDialog(
                    this,
                    isVisible,
                    String.format(
                        "即将批量${text}%d个作品，请谨慎操作，是否确认？", number
                    )
                )
                val commonDialog: BaseDialogFragment = CommonDialog()
                DataIntent.post(commonDialog, callback)
                commonDialog.show(it, "")
            }
        }
    }

    /**
     * Uses the same total as onVisibleButtonClick, so the shown count matches the one in the
     * confirmation message.
     */
    fun redrawChecked() {
        if (isWorkSelected) (binding.llVipTips as AppCompatImageView).setImageDrawable(
            getDrawable(R.drawable.icon_green_check_24dp)
        )
        else (binding.llVipTips as AppCompatImageView).setImageDrawable(
            getDrawable(R.drawable.icon_uncheck_24dp)
        )
        if (isLiveSelected) (binding.layoutNewVisitorCount as AppCompatImageView).setImageDrawable(
            getDrawable(R.drawable.icon_green_check_24dp)
        )
        else (binding.layoutNewVisitorCount as AppCompatImageView).setImageDrawable(
            getDrawable(R.drawable.icon_uncheck_24dp)
        )
        // Before the counts load, only the icons change and the total text keeps its previous
        // state.
        mWorkPublicCount?.apply {
            val actualNumber = workCount.let { if (isWorkSelected) it else 0 } +
                    liveCount.let { if (isLiveSelected) it else 0 }
            // Hidden when the total is zero, so no line reading zero selected is shown.
            (binding.tvNewVisitorCount as View).visibility = if (actualNumber == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
            (binding.tvNewVisitorCount as AppCompatTextView).text = Html.fromHtml(
                String.format("已选中 <font color='#70D0CF'>%d</font> 个作品", actualNumber)
            )
        }
    }

}
