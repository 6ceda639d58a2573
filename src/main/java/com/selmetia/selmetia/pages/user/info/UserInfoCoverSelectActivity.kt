package com.selmetia.selmetia.pages.user.info

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.FragmentCustomerOrderBinding
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverSelectAdapter
import com.selmetia.selmetia.pages.user.info.fragment.SelectImageFromCoverArgs
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import component.ui.app.common.recycler.manager.CommonSpaceGridItemDecoration
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import org.dranetix.openid.a
import com.selmetia.selmetia.pages.user.info.adapter.`UserInfoCoverSelectAdapter$Item`
import component.ui.widget.toolbar.`ToolbarView$Menu`

class UserInfoCoverSelectActivity : SelmeTiaActivity(), DataIntent.Listener {

    lateinit var binding: FragmentCustomerOrderBinding
    lateinit var userInfoCoverSelectAdapter: UserInfoCoverSelectAdapter
    lateinit var parcel: SelectImageFromCoverArgs
    var list: ArrayList<`UserInfoCoverSelectAdapter$Item`> = ArrayList()

    override fun getActivityTitle(): String {
        return "选择图片"
    }

    /**
     * The view is bound by hand. Both rv_images and toolbar must exist, and only rv_images is kept
     * in the binding.
     */
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_user_info_cover_select, null, false)
        var id = R.id.rv_images
        val rvImages = MathUtils.findChildViewById(view, id) as RecyclerView?
        if (rvImages != null) {
            id = R.id.toolbar
            if (MathUtils.findChildViewById(view, id) as ToolbarView? != null) {
                val root = view as ConstraintLayout
                binding = FragmentCustomerOrderBinding(root, rvImages)
                return root
            }
        }
        // id still holds the view that failed the check, so the message names the missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun initViewBeforeDataIntent() {
        val adapter = UserInfoCoverSelectAdapter(CoverCallbacks(this, 3), 0)
        userInfoCoverSelectAdapter = adapter
        // Four columns with 5 dp spacing on both axes.
        binding.rvOrderList.layoutManager = GridLayoutManager(this, 4)
        binding.rvOrderList.addItemDecoration(
            CommonSpaceGridItemDecoration(
                DisplayUtils.dp2px(5.0f),
                DisplayUtils.dp2px(5.0f),
                0
            )
        )
        binding.rvOrderList.adapter = userInfoCoverSelectAdapter

        // The dialog stays up until the refresh callback, which receives it.
        val dialog = CommonProgressDialog().apply {
            defFragmentManager = supportFragmentManager
            defCancelable = true
        }
        dialog.setProgressVisible(true)
        dialog.setFullDialog(false)
        dialog.show()
        Session.sSession.updateUserInfo(
            RefreshBottomDataObserver(dialog, this)
        )
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "完成")
    }

    /**
     * Without a parcel the page closes at once. parcel is lateinit, so the "完成" handler relies on
     * this assignment having run.
     */
    override fun onDataReceived(data: Any?) {
        val parcel = data as SelectImageFromCoverArgs?
        if (parcel == null) {
            finish()
            return
        }
        this.parcel = parcel
    }

    override fun onOptionsItemSelected(itemType: Int) {
        super.onOptionsItemSelected(itemType)
        if (itemType != SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) return

        val selectedCount = list.count { it.isChecked }
        // At least one checked item is required before anything is added.
        if (selectedCount == 0) {
            a.showWarn("请选择图片")
            return
        }

        val parcel = this.parcel
        // Checked items keep their list order and are appended after the existing covers.
        val selectedImages = list
            .filter { it.isChecked }
            .map { BeanImage(it.image.url) }
        val images = ArrayList(selectedImages)
        val fragment = parcel.fragment
        val covers = fragment.covers
        covers.addAll(images)
        fragment.updateCovers()
        // The fragment refreshes its covers before onCoverChanged gets the full merged list.
        fragment.onCoverChanged.invoke(covers)
        finish()
    }
}
