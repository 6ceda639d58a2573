/*
 * Shows a full-screen dialog where the user edits a series prompt text and hands the result back
 * through a caller-supplied Parcel. show() posts the Parcel through DataIntent before showing the
 * dialog. onDataReceived stores it in a lateinit field, and initBaseData reads that field to fill
 * the text box and wire the finish button. Setup also fetches prompt templates behind a progress
 * dialog. Once they arrive, eight category buttons appear, and each one copies the template at its
 * fixed index into the text field.
 */
package com.selmetia.selmetia.pages.series.dialog

import android.widget.TextView
import android.view.ViewGroup
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import component.network.ext.getOrNull
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.CommonTipsDialog
import com.selmetia.selmetia.databinding.FragmentSetSeriesTipBinding
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.series.ApiSeries
import com.selmetia.selmetia.tools.network.api.series.dto.SeriesDto
import kotlinx.coroutines.launch

@Configuration
class SeriesSetPromptTipSettingDialog : BaseFullScreenDialog(), DataIntent.Listener {

    /**
     * prompt is the starting text, and null shows an empty field. onFinish returns true to close
     * the dialog or false to keep it open.
     */
    abstract class Parcel(val prompt: String?) {
        abstract fun onFinish(content: String): Boolean
    }

    companion object {
        @JvmStatic
        fun show(manager: FragmentManager, parcel: Parcel) {
            val dialog = SeriesSetPromptTipSettingDialog()
            DataIntent.post(dialog, parcel)
            dialog.show(manager, "")
        }
    }

    /**
     * Stays null until the template request succeeds, and while it is null onOptionClick does
     * nothing.
     */
    @JvmField
    var promptList: List<SeriesDto.Prompt>? = null

    lateinit var binding: FragmentSetSeriesTipBinding
    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.fragment_set_series_tip, container, false)
        binding = FragmentSetSeriesTipBinding(
            view as ViewGroup,
            view.findViewById(R.id.btn_creative),
            view.findViewById(R.id.btn_lover),
            view.findViewById(R.id.btn_other),
            view.findViewById(R.id.btn_parenting),
            view.findViewById(R.id.btn_photo_book),
            view.findViewById(R.id.btn_travel),
            view.findViewById(R.id.btn_wedding),
            view.findViewById(R.id.btn_wedding_dress),
            view.findViewById(R.id.et_content),
            view.findViewById(R.id.group_category),
            view.findViewById(R.id.ib_tip),
            view.findViewById(R.id.img_btn_back),
            view.findViewById(R.id.tv_finish)
        )
        return view
    }

    lateinit var parcel: Parcel
    override fun onDataReceived(data: Any?) {
        // Any payload that is not a Parcel dismisses the dialog at once, leaving parcel
        // uninitialized.
        parcel = data as? Parcel ?: run {
            dismiss()
            return
        }
    }

    override fun initBaseData() {
        (binding.etContent as TextView).setText(parcel.prompt ?: "")

        binding.imgBtnBack.setOnClickListener { dismiss() }
        // The dialog closes only when the caller's onFinish accepts the current text.
        binding.tvFinish.setOnClickListener {
            val content = (binding.etContent as TextView).text.toString()
            if (parcel.onFinish(content)) dismiss()
        }

        binding.ibTip.setOnClickListener {
            val tipsDialog = CommonTipsDialog()
            DataIntent.post(
                tipsDialog,
                CommonTipsDialog.Parcel(R.string.tips_series_notice_title, R.string.tips_series_notice_content)
            )
            tipsDialog.show(childFragmentManager, "")
        }

        // Category buttons stay hidden until the prompt templates have loaded
        binding.groupCategory.visibility = View.GONE

        // Each button maps to a fixed position in promptList, so what a button inserts depends on
        // the order of the server's list.
        binding.btnWeddingDress.setOnClickListener { onOptionClick(0) }
        binding.btnParenting.setOnClickListener { onOptionClick(1) }
        binding.btnPhotoBook.setOnClickListener { onOptionClick(2) }
        binding.btnTravel.setOnClickListener { onOptionClick(3) }
        binding.btnLover.setOnClickListener { onOptionClick(4) }
        binding.btnWedding.setOnClickListener { onOptionClick(5) }
        binding.btnCreative.setOnClickListener { onOptionClick(6) }
        binding.btnOther.setOnClickListener { onOptionClick(7) }

        val progressDialog = CommonProgressDialog()
        progressDialog.defFragmentManager = childFragmentManager
        // The user may cancel the progress dialog, but the request keeps running and can still
        // reveal the categories afterwards.
        progressDialog.defCancelable = true
        progressDialog.setProgressVisible(true)
        progressDialog.setFullDialog(false)
        progressDialog.show()
        lifecycleScope.launch {
            // getOrNull gives null when the request fails, so the result is treated as a nullable
            // list.
            val list = RequestTool.create(ApiSeries::class.java).getPromptsTemplates().getOrNull() as List<SeriesDto.Prompt>?
            progressDialog.dismiss()

            // On failure the category group stays hidden, so none of the option buttons can be
            // pressed.
            list ?: return@launch
            promptList = list
            binding.groupCategory.visibility = View.VISIBLE
        }
    }

    fun onOptionClick(pos: Int) {
        // size >= pos + 1 keeps the index in range. With five templates, pos 5 would need size 6,
        // so it is ignored, while pos 4 reads it[4].
        promptList?.takeIf { it.size >= pos + 1 }?.let { (binding.etContent as TextView).setText(it[pos].content) }
    }
}
