/*
 * Shows a full-screen dialog with an animation, holding a title, a description and a QR code, and
 * lets the user save the code as an image. show posts a Parcel with DataIntent and then shows the
 * dialog. onDataReceived fills in the title and description and gives the QR view its content,
 * either straight from the Parcel's data or by loading its url. Tapping the save view captures the
 * QR view with UTF8.screenshots and passes the bitmap to saveBitmap as a JPEG for
 * FolderType.FOLDER_QR_CODE. It then passes one of two messages to a.show, depending on whether a
 * file came back, and dismisses. Tapping the close view only dismisses.
 */
package com.selmetia.selmetia.pages.poster.common.dialog

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import com.selmetia.selmetia.view.QRCodeView
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.tools.image.ImageFileTool.FolderType

import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import io.socket.utf8.UTF8

import org.dranetix.openid.a

@Configuration
class QRCodeDownloadForInnerDialog : BaseFullScreenDialog(), DataIntent.Listener {
    // 绑定类
    lateinit var binding: DialogFilterBinding

    // 填充布局并返回根视图
    override fun getLayoutContent(parent: FrameLayout): View {
        // 加载视图layout
        binding = DialogFilterBinding.inflate(layoutInflater, parent)
        // 返回layout
        return binding.rootView as View
    }

    // 初始化数据
    override fun initBaseData() {
        // 设置保存的点击事件
        (binding.tvAppendOption as View).setOnClickListener { v -> onViewClicked(v) }
        // 设置关闭的点击事件
        (binding.filterRecycler as View).setOnClickListener { v -> onViewClicked(v) }
        // 拦截内容区域的点击事件
        (binding.llAppendOption as View).setOnClickListener { v -> onViewClicked(v) }
    }

    // 是否适应系统窗口
    override fun isFitsSystemWindow(): Boolean {
        return false
    }

    // 获取动画的样式
    override fun obtainAnimations(): Int? {
        return R.style.animations_update
    }

    // 更新内部收到的信息
    override fun onDataReceived(data: Any?) {
        // Null data returns early and leaves every view unchanged. A non-null value that is not a
        // Parcel makes the cast below throw.
        data ?: return
        // 获取数据
        val parcel = data as Parcel
        // 更新标题
        (binding.tvAppendOption2 as TextView).text = parcel.title
        // 加载
        if (parcel.data != null) {
            (binding.filterMask as QRCodeView).setQrContent(parcel.data)
        } else {
            (binding.filterMask as QRCodeView).load(parcel.url, true)
        }
        // 更新文案
        (binding.llAppendOption2 as TextView).text = parcel.desc
    }

    // 表示点击事件的处理
    fun onViewClicked(v: View) {
        // 获取当前的id
        val id = v.id
        // 判断点击的是保存
        if (id == (binding.tvAppendOption as View).id) {
            // 截取二维码图片
            val bitmap = UTF8.screenshots(binding.filterMask as QRCodeView)
            // 保存图片
            val file = saveBitmap(requireActivity() as AppCompatActivity, bitmap, generateFileName(), FolderType.FOLDER_QR_CODE, Bitmap.CompressFormat.JPEG)
            // 显示保存的提示
            if (file != null) a.show("已保存到系统相册") else a.show("保存失败")
            // 关闭对话框
            dismiss()
            return
        }

        // 判断点击的是关闭区域
        if (id == (binding.filterRecycler as View).id) {
            // 关闭对话框
            dismiss()
            return
        }
    }

    // 需要传递的数据
    class Parcel constructor(val title: String?, val desc: String?, val url: String?, val data: String?);

    // 关联对外的显示
    companion object {
        // 关联对外的显示 需要传入FragmentManager和标题、文案、url、数据
        @JvmStatic
        fun show(parent: FragmentManager, parcel: Parcel) {
            // 构建一个框
            val dialog = QRCodeDownloadForInnerDialog()
            // 传递参数
            DataIntent.post(dialog, parcel)
            // 向外展示
            dialog.show(parent, "")
        }
    }
}
