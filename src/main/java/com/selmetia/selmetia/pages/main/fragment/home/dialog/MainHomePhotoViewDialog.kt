/*
 * Shows the covers in parcel.details.covers as a full-screen image pager on a black background.
 * getLayoutContent inflates the layout and packs its views into binding. initBaseData then sets up
 * insets, the page-change listener, and the close and edit buttons, fills the pager, and opens it
 * at parcel.position. The edit button starts UserInfoCoverActivity and dismisses the viewer.
 */
package com.selmetia.selmetia.pages.main.fragment.home.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.core.view.ViewCompat
import androidx.lifecycle.internal.SavedStateHandleImpl
import com.bumptech.glide.load.model.ModelCache
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.js.AJumpJSInterfaceParcel
import com.selmetia.selmetia.pages.main.fragment.home.HomeFragmentCoverSelection
import com.selmetia.selmetia.pages.order.edit.dialog.PhotoPageChangeListener
import com.selmetia.selmetia.pages.photolive.PhotoLiveListener
import com.selmetia.selmetia.pages.user.info.UserInfoCoverActivity
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.permission.PermissionToolRequestPermissionsLambda1
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.BaseFullScreenViewerDarkDialog
import component.ui.app.fragment.annotations.Configuration
import component.ui.module.layout.HorizontalImageViewPager
import component.utilities.android.DataIntent

/**
 * Full-screen dark viewer for the covers in a HomeFragmentCoverSelection. The data must arrive through
 * onDataReceived before initBaseData runs, because parcel is lateinit.
 */
@Configuration
class MainHomePhotoViewDialog : BaseFullScreenViewerDarkDialog(), DataIntent.Listener {
    /**
     * Fields are read below through casts: regular and mutableFlows as PBTextView, flows as the
     * root ConstraintLayout, providers as the pager and savedStateProvider as the indicator text
     * view.
     */
    lateinit var binding: SavedStateHandleImpl
    lateinit var parcel: HomeFragmentCoverSelection
    /**
     * Filled once in initBaseData; its size sets both the pager length and the indicator total.
     */
    var mCovers: ArrayList<BeanImage>? = null

    override fun getBackgroundColor(): Int {
        return requireContext().getColor(com.selmetia.selmetia.R.color.black)
    }

    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_main_home_photo_view, container, false)
        // id is reassigned before each lookup, so on failure it still holds the first view that
        // could not be found, and the message names that view.
        var id = R.id.home
        val home = MathUtils.findChildViewById(view, id) as PBTextView?
        if (home != null) {
            id = R.id.pager
            val pager = MathUtils.findChildViewById(view, id) as HorizontalImageViewPager?
            if (pager != null) {
                val content = view as ConstraintLayout
                id = R.id.tv_edit
                val edit = MathUtils.findChildViewById(view, id) as PBTextView?
                if (edit != null) {
                    id = R.id.tv_indicator
                    val indicator = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                    if (indicator != null) {
                        // The root ConstraintLayout is passed twice, in the first and fourth
                        // positions.
                        binding = SavedStateHandleImpl(content, home, pager, content, edit, indicator)
                        return content
                    }
                }
            }
        }
        // Reached when any of the four lookups fails; the missing view's resource name is
        // reported, and null is returned if control comes back.
        PermissionToolRequestPermissionsLambda1.fail(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        return null
    }

    override fun initBaseData() {
        BaseFullScreenDialog.setMarginTop(binding.regular as PBTextView)
        // 16 dp converted to pixels, e.g. density 2.75 gives 44 px, handed to PhotoLiveListener
        // together with this dialog.
        val bottomMargin = (resources.displayMetrics.density * 16.0E0f).toInt()
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.flows as ConstraintLayout,
            PhotoLiveListener(this, bottomMargin, 1)
        )
        (binding.flows as ConstraintLayout).requestApplyInsets()
        (binding.providers as HorizontalImageViewPager)
            .addOnPageChangeListener(PhotoPageChangeListener(this, 1))
        (binding.regular as PBTextView).setOnClickListener { dismiss() }
        (binding.mutableFlows as PBTextView).setOnClickListener {
            val context = requireActivity()
            context.startActivity(
                DataIntent.post(context, UserInfoCoverActivity::class.java, AJumpJSInterfaceParcel(1))
            )
            dismiss()
        }
        // The edit button is set VISIBLE only when the cover owner's id equals the session user's
        // id and the USER_INFO_MODULE permission check passes; otherwise the visibility from the
        // layout is kept.
        if (parcel.details.id == Session.sSession.userInfo.id) {
            if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().USER_INFO_MODULE)) {
                (binding.mutableFlows as PBTextView).visibility = View.VISIBLE
            }
        }

        mCovers = BeanImage.fromImageMeta(parcel.details.covers)
        (binding.savedStateProvider as AppCompatTextView).text = "1/%d".format(mCovers!!.size)
        val pager = binding.providers as HorizontalImageViewPager
        pager.length = mCovers!!.size
        pager.imageInflater = ModelCache(this, 27)
        // length and imageInflater are set before notifyDataSetChanged so the adapter sees the new
        // page count.
        pager.adapter.notifyDataSetChanged()
        pager.currentItem = 0
        pager.offscreenPageLimit = 10

        // Moves from page 0 to the selected cover, e.g. position 3 opens the fourth image.
        pager.currentItem = parcel.position
    }

    override fun onDataReceived(data: Any?) {
        // Null data dismisses the dialog and leaves parcel unassigned.
        parcel = (data as HomeFragmentCoverSelection?) ?: return dismiss()
    }

    override fun obtainAnimations(): Int {
        return com.selmetia.selmetia.R.style.animations_popup_in_drop_out
    }

    override fun obtainShadow(): Float {
        return 0F
    }
}
