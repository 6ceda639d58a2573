/*
 * Shows a full-screen image viewer. show() creates the dialog, posts an ImageBean to it through
 * DataIntent and displays it, and onDataReceived stores the bean or dismisses when it is null.
 * initBaseData loads the URL into the photo view with Glide and reveals the download button when
 * canDownload is true. A tap on the download button fetches the bitmap on an IO coroutine, saves
 * it through saveBitmap and passes a success or failure message to a.show.
 */
package com.selmetia.selmetia.pages.work.detail.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogWorkImagePreviewBinding
import com.selmetia.selmetia.tools.image.ImageFileTool
import com.selmetia.selmetia.tools.image.ImageRequest
import component.ui.app.fragment.BaseFullScreenViewerDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.android.DataIntent.Listener
import kotlin.text.generateFileName
import kotlin.text.saveBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.dranetix.openid.a

@Configuration
class WorkImagePreviewDialog : BaseFullScreenViewerDialog(),Listener{
    
    
    companion object{
        fun show(
            fragmentManager: FragmentManager,
            data:ImageBean,
        ) {
            val dialog = WorkImagePreviewDialog()
            DataIntent.post(dialog, data)
            dialog.show(fragmentManager,"")
        }
    }
    
    //<editor-fold desc="数据">
    data class ImageBean(
        val url:String,
        val canDownload:Boolean = true
    )
    
    /**
     * initBaseData reads this lateinit field, so it throws UninitializedPropertyAccessException if
     * no bean was stored first.
     */
    private lateinit var parcel: ImageBean
    
    override fun onDataReceived(data: Any?) {
        // A null value passes the nullable cast, but a non-null value of another type throws
        // ClassCastException.
        val received = data as ImageBean?
        if (received == null){
            dismiss()
            return
        }
        parcel = received
    }
    //</editor-fold>
    
    lateinit var binding: DialogWorkImagePreviewBinding
    override fun getLayoutContent(layout: FrameLayout): View {
        binding = DialogWorkImagePreviewBinding.inflate(layoutInflater,layout,false)
        return binding.root
    }
    
    override fun initBaseData() {
        setMarginTop(binding.tvBack)
        // FIT_CENTER scales the whole image to fit inside the view and keeps its aspect ratio.
        binding.pvContent.scaleType = ImageView.ScaleType.FIT_CENTER
        // Tapping the image closes the viewer, the same as the back button.
        binding.pvContent.setOnClickListener{
            dismiss()
        }
        ImageRequest(Glide.with(requireActivity()).asBitmap().load(parcel.url))
            .into(binding.pvContent)
        // Only the visible state is set here; when canDownload is false the button keeps the
        // visibility the layout gives it.
        if (parcel.canDownload) binding.tvDownload.visibility = View.VISIBLE
        binding.tvBack.setOnClickListener{
            dismiss()
        }
        binding.tvDownload.setOnClickListener{
            // The URL is read on the main thread before the work moves to the IO dispatcher.
            val url = parcel.url
            try{
                // Each tap builds a new scope with its own Job, and this scope is not tied to the
                // dialog's lifecycle.
                CoroutineScope(Dispatchers.IO+Job())
                    .launch {
                        // Glide's get() blocks until the bitmap is ready, which is why this runs
                        // on Dispatchers.IO.
                        try {
                            // Int.MIN_VALUE requests the original image size
                            val bitmap = ImageRequest(Glide.with(requireActivity()).asBitmap().load(url))
                                .get(Int.MIN_VALUE, Int.MIN_VALUE)
                            // saveBitmap gets a generated file name and the common folder type,
                            // and a null Uri counts as failure.
                            val uri = saveBitmap(
                                activity = requireActivity() as AppCompatActivity,
                                bitmap = bitmap,
                                fileName = String.generateFileName(),
                                folderType = ImageFileTool.FolderType.FOLDER_COMMON
                            )
                            if (uri != null) {
                                a.show("已保存到系统相册")
                            }else{
                                a.show("保存失败")
                            }
                        } catch (e: Exception) {
                            a.show("保存失败")
                            e.printStackTrace()
                        }
                    }
            }catch (e:Exception){
                // Only errors from building the scope or launching reach here, because exceptions
                // inside launch do not propagate to this try.
                a.show("保存失败")
                e.printStackTrace()
            }
        }
    }
    
    override fun isLightBar(): Boolean {
        return false
    }
    
    override fun obtainAnimations(): Int {
        return R.style.animations_dialog_normal
    }
}
