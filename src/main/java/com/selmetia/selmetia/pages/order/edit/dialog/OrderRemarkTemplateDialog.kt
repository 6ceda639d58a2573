/*
 * Shows a full-screen dialog listing the server's order remark templates, where the user can apply
 * one, add a new template or open template management. getLayoutContent builds the view holder,
 * initBaseData wires the list and both buttons and then loads data, and onDataReceived supplies
 * the object that each template tap hands to UseTemplate.apply. Loaded templates are copied into
 * list as Adapter.Item rows and submitted to the adapter, and the add button is enabled only while
 * fewer than five templates exist.
 */
package com.selmetia.selmetia.pages.order.edit.dialog

import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.emoji2.text.MetadataRepo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.app.workbench.order.RemarkTemplateEditActivity
import com.selmetia.selmetia.app.workbench.order.RemarkTemplateManageActivity
import com.selmetia.selmetia.databinding.DialogScanResultBinding
import com.selmetia.selmetia.pages.order.edit.OrderRemarkTemplateCallback
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverSelectAdapter
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 订单备注模板
 */
@Configuration
class OrderRemarkTemplateDialog : BaseFullScreenDialog(), DataIntent.Listener {

    // 数据小包
    var parcel: OrderRemarkTemplateCallback? = null

    // 界面
    private lateinit var binding: MetadataRepo

    // 适配器
    private lateinit var adapter: UserInfoCoverSelectAdapter

    // 列表
    private val list = ArrayList<Adapter.Item>()

    // 加载UI
    override fun getLayoutContent(content: FrameLayout): View {
        // Each required child is checked in turn and id always holds the one being checked, so the
        // exception below names the first missing view; if fl_template_manage is absent, id is
        // still R.id.fl_template_manage when the throw runs.
        val view = layoutInflater.inflate(R.layout.dialog_order_remark_template, content, false)
        var id = R.id.fl_template_add
        val templateAdd = MathUtils.findChildViewById<FrameLayout>(view, id)
        if (templateAdd != null) {
            id = R.id.fl_template_manage
            val templateManage = MathUtils.findChildViewById<FrameLayout>(view, id)
            if (templateManage != null) {
                id = R.id.ll_bottom
                val bottom = MathUtils.findChildViewById<LinearLayoutCompat>(view, id)
                if (bottom != null) {
                    id = R.id.rv_template_list
                    val templateList = MathUtils.findChildViewById<RecyclerView>(view, id)
                    if (templateList != null) {
                        val root = view as LinearLayoutCompat
                        // The holder gets the root, the add button, the manage button, the bottom
                        // bar and the list, in that order, and initBaseData reads them back
                        // through casts.
                        binding = MetadataRepo(root, templateAdd, templateManage, bottom, templateList)
                        return root
                    }
                }
            }
        }
        // 缺少必需的视图
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun obtainAnimations() = R.style.animations_popup_in_drop_out

    // 初始化
    override fun initBaseData() {
        // 设置边距
        setMarginBottom(binding.mRootNode as LinearLayoutCompat)

        // 模板列表
        // The template list is the shared adapter's kind 3; a tap hands the row's description to
        // onTemplate through its item click listener.
        val onTemplate: (String) -> Unit = onTemplate@{ description ->
            val ui = binding.mTypeface as RecyclerView
            // Taps are dropped while the list is disabled, so only one template request runs at a
            // time; the callback re-enables the list whatever the result.
            if (!ui.isEnabled) return@onTemplate
            MathUtils.setEnabledStatus(ui, false)
            UseTemplate.apply(parcel, description) {
                MathUtils.setEnabledStatus(ui, true)
                // A null result leaves the dialog open for another choice, and any non-null result
                // closes it.
                it?.let {
                    dismiss()
                }
            }
        }
        adapter = UserInfoCoverSelectAdapter(onTemplate, 3.toByte()).apply {
            setOnItemClickListener(OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0(this, 4))
        }
        (binding.mTypeface as RecyclerView).layoutManager = LinearLayoutManager(requireActivity())
        (binding.mTypeface as RecyclerView).adapter = adapter

        // 添加备注模板
        (binding.mMetadataList as FrameLayout).setOnClickListener {
            // A blank RemarksTemplate is posted, so the edit screen opens for a new template; the
            // list here is reloaded only when the dialog is built again.
            val activity = requireActivity()
            activity.startActivity(
                DataIntent.post(
                    activity,
                    RemarkTemplateEditActivity::class.java,
                    Order.RemarksTemplate()
                )
            )
            dismiss()
        }

        // 管理备注模板
        (binding.mEmojiCharArray as FrameLayout).setOnClickListener {
            val activity = requireActivity()
            // Management opens without a payload, and this dialog closes.
            activity.startActivity(Intent(activity, RemarkTemplateManageActivity::class.java))
            dismiss()
        }

        // Loading runs last because onSuccess uses adapter and the holder, which are lateinit and
        // are set only above.
        refreshData()
    }

    // 加载数据
    private fun refreshData() {
        // Results are observed on the main thread because onSuccess rewrites list and touches
        // views.
        API.ask(Order::class.java)
            .remarkTemplate
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<List<Order.RemarksTemplate>>() {
                override fun onSuccess(data: List<Order.RemarksTemplate>) {
                    // list is cleared first so a repeated load does not append duplicates; every
                    // template must have a non-null name and description here.
                    list.clear()
                    data.forEach {
                        list.add(
                            Adapter.Item(
                                it.name!!,
                                it.description!!
                            )
                        )
                    }
                    // The add button then follows the count: with 4 templates it stays enabled,
                    // and with 5 or more it is disabled.
                    adapter.submitList(list)
                    // 模板数量达到上限时禁用添加
                    MathUtils.setEnabledStatus(binding.mMetadataList as FrameLayout, data.size < 5)
                }
            })
    }

    // 接收到数据
    override fun onDataReceived(data: Any?) {
        // A null payload closes the dialog instead of being stored; otherwise parcel becomes the
        // object passed to UseTemplate.apply on every tap, and it stays null until this runs.
        parcel = (data as OrderRemarkTemplateCallback?) ?: return dismiss()
    }

    // 模板列表的数据项与视图持有
    class Adapter {

        /**
         * description is the value a tap on the row applies.
         */
        data class Item(
            val name: String,
            val description: String
        )

        /**
         * VH持有
         */
        data class VH @JvmOverloads constructor(
            val parent: ViewGroup,
            val binding: DialogScanResultBinding = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_order_remark_template, parent, false)
                .let { view ->
                    val title = MathUtils.findChildViewById<TextView>(view, R.id.tv_title)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title)
                        )
                    /**
                     * The inflated row must be a RelativeLayout for this cast to succeed.
                     */
                    DialogScanResultBinding(view as RelativeLayout, title)
                }
        // The binding keeps only the title; the row itself is the title's parent layout.
        ) : RecyclerView.ViewHolder(binding.tvContext.parent as View)
    }

}
