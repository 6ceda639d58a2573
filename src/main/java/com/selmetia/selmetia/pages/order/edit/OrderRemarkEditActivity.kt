package com.selmetia.selmetia.pages.order.edit

import component.ui.widget.toolbar.`ToolbarView$Menu`
import android.text.InputFilter
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.selmetia.selmetia.app.team.SimpleTextEditorWatcher
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.view.recyler.CommonColumn3GridAdapter
import com.selmetia.selmetia.common.view.recyler.CommonColumn3GridEditAdapter
import com.selmetia.selmetia.common.view.recyler.CommonColumn3GridEditAdapter.ItemType
import com.selmetia.selmetia.databinding.ActivityOrderRemarkEditBinding
import com.selmetia.selmetia.pages.order.edit.fragment.OrderRemarkParcel
import component.ui.app.common.input.CommonImplCharLengthFilter
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent.Listener

/**
 * Edits one remark of an order. The result goes back into the fragment carried by the received
 * OrderRemarkParcel, so the parcel must arrive before the done action is used.
 */
class OrderRemarkEditActivity : SelmeTiaActivity(), Listener {

    lateinit var binding: ActivityOrderRemarkEditBinding

    lateinit var parcel: OrderRemarkParcel

    val imageList = ArrayList<CommonColumn3GridEditAdapter.ImageData>()


    /**
     * -1 because the view comes from getLayoutContent, not from a layout resource.
     */
    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View = ActivityOrderRemarkEditBinding.inflate(layoutInflater).apply {
        // The binding is assigned before root is returned, so later methods can reach views
        // through it.
        binding = this
    }.root

    lateinit var adapter: CommonColumn3GridEditAdapter

    /**
     * Runs before onDataReceived, so adapter is already set when refreshList first uses it.
     */
    override fun initViewBeforeDataIntent() {
        // load image, preview image, add image, delete image
        adapter = CommonColumn3GridEditAdapter(
            OrderRemarkEditActivityExternalSyntheticLambda1(this, 0),
            OrderRemarkEditActivityExternalSyntheticLambda2(this, 0),
            OrderRemarkEditActivityExternalSyntheticLambda3(this, 0),
            OrderRemarkEditActivityExternalSyntheticLambda2(this, 1)
        )

        // Three columns, so the nine-image cap in refreshList fills at most three rows.
        binding.rvRemarkImg.layoutManager = GridLayoutManager(this, 3)
        binding.rvRemarkImg.adapter = adapter

        binding.btnTemplate.setOnClickListener(OrderRemarkEditActivityExternalSyntheticLambda0(this, 0))

        binding.etExecuteRemarks.filters = arrayOf<InputFilter>(CommonImplCharLengthFilter(0))
        binding.etExecuteRemarks.addTextChangedListener(SimpleTextEditorWatcher(this, 15))
    }

    override fun onCreateOptionsMenu(toolBar: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(toolBar)
        toolBar.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "完成")
    }

    override fun onOptionsItemSelected(groupId: Int) {
        super.onOptionsItemSelected(groupId)
        when (groupId) {
            SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1 -> {
                val text = binding.etExecuteRemarks.text.toString()
                // kind 0 is the public remark, any other kind the private one
                when (parcel.kind.toInt()) {
                    0 -> {
                        parcel.fragment.publicText = text
                        parcel.fragment.refreshData()
                    }
                    else -> {
                        parcel.fragment.privateText = text

                        // Cleared first, so the fragment's list becomes a copy of imageList rather
                        // than growing on every save.
                        parcel.fragment.privateImageList.clear()
                        imageList.forEach {
                            parcel.fragment.privateImageList.add(CommonColumn3GridAdapter.Item(it.url))
                        }
                        parcel.fragment.refreshData()
                    }
                }

                finish()
            }
        }
    }

    override fun onDataReceived(data: Any?) {
        // A null parcel closes the screen, because every later step reads parcel.
        val p = data as OrderRemarkParcel?
        if (p == null) {
            finish()
            return
        }

        val imgList = p.imageList

        parcel = p
        binding.etExecuteRemarks.setText(p.text)

        if (!p.isPrivate) {
            setTitle("外部备注")
            // Public remarks hide the image grid and template button, and imageList is never
            // filled for them.
            binding.rvRemarkImg.visibility = View.GONE
            binding.btnTemplate.visibility = View.GONE
            binding.tvTips.text = "* 该备注将显示在客户订单服务详情中，并支持打印"

        } else {
            setTitle("内部备注")
            binding.tvTips.text = "* 该备注客户不可见"

            // A null image list keeps whatever imageList already holds.
            if (imgList != null) {
                imageList.clear()
                imageList.addAll(imgList)
            }

            refreshList()
        }
    }

    fun refreshList() {
        val list = ArrayList<CommonColumn3GridEditAdapter.Item>()
        imageList.forEach {
            // Entries with an empty url get no tile.
            if (it.url.isNotEmpty()) {
                list.add(CommonColumn3GridEditAdapter.Item(ItemType.IMG, it))
            }
        }

        // The add tile shows while fewer than nine entries are held. Entries skipped above still
        // count, so 8 entries with 2 empty urls give 6 image tiles plus add.
        if (imageList.size < 9) {
            list.add(CommonColumn3GridEditAdapter.Item(ItemType.ADD, null))
        }

        adapter.submitList(list, null)
    }
}
