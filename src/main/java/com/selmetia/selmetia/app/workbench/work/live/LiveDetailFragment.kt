/*
 * Shows a photo live's details in a bottom dialog. getLayoutContent finds the views,
 * onDataReceived stores the WorkInfo or dismisses when none came, and initBaseData fills the views
 * from the stored work. initBaseData therefore needs both of the other steps done before it runs.
 */
package com.selmetia.selmetia.app.workbench.work.live

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.WorkInfo
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The photo live's details: title, live time, address and introduction. The work arrives through
 * DataIntent.
 */
@Configuration
class LiveDetailFragment : BaseBottomDialogFragment(), DataIntent.Listener {

    /**
     * Stays null when no work arrived; initBaseData then sets up only the close button.
     */
    private var work: WorkInfo? = null

    private lateinit var tvTitle: AppCompatTextView
    private lateinit var tvTime: AppCompatTextView
    private lateinit var tvAddress: AppCompatTextView
    private lateinit var tvDesc: AppCompatTextView
    private lateinit var tvClose: AppCompatTextView

    override fun getLayoutContent(layout: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_live_detail, layout, false)
        tvTitle = view.findViewById(R.id.tv_title)
        tvTime = view.findViewById(R.id.tv_time)
        tvAddress = view.findViewById(R.id.tv_address)
        tvDesc = view.findViewById(R.id.tv_desc)
        tvClose = view.findViewById(R.id.tv_close)
        return view
    }

    override fun onDataReceived(data: Any?) {
        // Null data dismisses the dialog and returns, so work stays unset.
        work = data as WorkInfo? ?: run {
            dismiss()
            return
        }
    }

    override fun initBaseData() {
        // Set before the null check, so the close button works even when no work was stored.
        tvClose.setOnClickListener { dismiss() }
        val work = work ?: return
        tvTitle.text = work.title
        val appends = work.liveAppends
        // Without live appends only the title is filled; time, address and description keep what
        // the layout shows.
        if (appends != null) {
            val time = appends.liveTime
            // Start and end are read as epoch milliseconds by Date and shown to the minute as
            // year-month-day hour:minute.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
            tvTime.text = "直播时间：${format.format(Date(time.start))} 至 ${format.format(Date(time.end))}"
            // A missing address or description shows as empty text rather than "null".
            tvAddress.text = "直播地点：${appends.live_address ?: ""}"
            tvDesc.text = appends.live_description ?: ""
        }
    }

    override fun obtainAnimations() = R.style.animations_popup_in_drop_out
}
