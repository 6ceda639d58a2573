/*
 * Presents a bottom sheet of export choices for one WorkInfo, received as a Parcel through
 * DataIntent. onDataReceived has to run before initBaseData, which attaches listeners only when a
 * Parcel is present, and a null value closes the sheet at once. The automatic option shows a
 * CommonDialog built from this sheet, the activity and the work. The manual option opens a
 * selector seeded with the work's images and, on commit, sends the chosen images with the work to
 * ImageSortActivity. The logo option opens its settings screen without dismissing, and cancel only
 * closes the sheet.
 */
package com.selmetia.selmetia.pages.work.popover

import com.selmetia.selmetia.app.common.`ImageSortActivity$LongImages`
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.app.common.ImageSortActivity
import com.selmetia.selmetia.app.workbench.work.LongPhotoLogoSettingActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.LayoutExportFunctionBinding
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.pages.user.login.dialog.LoginDialogLoginOnFailureParcel
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.view.bean.SimpleImageData
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class WorkExportSelectorDialog: BaseBottomDialogFragment(), DataIntent.Listener {

    private lateinit var binding: LayoutExportFunctionBinding
    private var parcel: Parcel? = null

    public override fun applyContentInset(): Boolean {
        return false
    }

    public override fun obtainShadow(): Float? {
        return 0.3f
    }

    public override fun getBackgroundColor(): Int? {
        return Color.TRANSPARENT
    }

    public override fun onDataReceived(data: Any?) {
        // A null value dismisses the sheet rather than leaving it with no work; a value of another
        // type makes the cast throw.
        val data = (data as Parcel?) ?: return this.dismiss()
        this.parcel = data
    }

    public override fun getLayoutContent(parent: FrameLayout): View? {
        binding = LayoutExportFunctionBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    public override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    public override fun initBaseData() {
        // With no Parcel no listener is attached, so every row does nothing when tapped.
        val parcel = this.parcel ?: return
        binding.tvExportAuto.setOnClickListener { view ->
            val activity: FragmentActivity = this.requireActivity()
            dismiss()
            val workInfo = parcel.workInfo
            activity.supportFragmentManager.run {
                val dialog = CommonDialog()
                DataIntent.post(
                    dialog,
                    LoginDialogLoginOnFailureParcel(
                        this@WorkExportSelectorDialog,
                        activity,
                        workInfo
                    )
                )
                // The confirmation dialog is shown on the activity's fragment manager with an
                // empty tag.
                dialog.show(this, "")
            }
        }
        binding.tvExportManually.setOnClickListener { view ->
            val activity: FragmentActivity = this.requireActivity()
            dismiss()
            val workInfo = parcel.workInfo
            // The anonymous parcel supplies the starting list, the limit and the commit callback,
            // and it captures only activity and workInfo.
            CommonTextInputActivity.TEMPLATE.start(
                activity,
                object: CommonImageSelectorActivity.Parcel() {
                    override fun input(): List<BeanImage> {
                        val images: MutableList<BeanImage> = ArrayList<BeanImage>()
                        // Only entries with content_type 1 become BeanImage items, built from
                        // image_url in content order. For example, types 1, 2, 1 give two images,
                        // and a work with no such entries gives an empty list.
                        for (content_info in workInfo.content) {
                            if (content_info.content_type == 1) images.add(
                                BeanImage(
                                    content_info.image_url
                                )
                            )
                        }
                        return images
                    }

                    override fun limit(): Int {
                        // limit reports a maximum of 10 images.
                        return 10
                    }

                    public override fun onCommit(result: ArrayList<BeanImage>) {
                        val images: ArrayList<SimpleImageData?> = ArrayList<SimpleImageData?>()
                        // An image with a local URI becomes SimpleImageData with that URI and an
                        // explicit null url, otherwise its server path is used. Each result item
                        // therefore maps to one entry in the same order.
                        for (beanImage in result) {
                            if (beanImage.hasUri()) {
                                val data = SimpleImageData()
                                data.uri = beanImage.uri
                                data.url = null
                                images.add(data)
                            }
                            else images.add(SimpleImageData(beanImage.serverPath))
                        }
                        // The sort screen receives the original work together with the converted
                        // list through DataIntent.
                        val parcel = `ImageSortActivity$LongImages`()
                        parcel.workInfo = workInfo
                        parcel.images = images
                        activity.startActivity(
                            DataIntent.post(
                                activity,
                                ImageSortActivity::class.java,
                                parcel
                            )
                        )
                    }
                }
            )
        }

        binding.tvLogoSetting.setOnClickListener { view ->
            val activity: FragmentActivity = this.requireActivity()
            // Unlike the other options this one does not dismiss; it only clears the exit
            // animation before opening the logo settings screen.
            this.clearExitAnimation()
            activity.startActivity(Intent(activity, LongPhotoLogoSettingActivity::class.java))
        }
        binding.tvCancel.setOnClickListener { view -> dismiss() }
    }

    /**
     * Holds the work whose content feeds both export paths.
     */
    class Parcel(
        val workInfo: WorkInfo
    )

}
