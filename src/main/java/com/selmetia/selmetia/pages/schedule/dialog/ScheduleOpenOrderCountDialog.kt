/*
 * Lets the user pick a daily count with a seek bar and saves the choice both to the activity and
 * through the Schedule API. onDataReceived receives the ScheduleSettingsActivityListener, seeds
 * the bar from its activity's mDailyCount and keeps the label in step while the bar moves. Nothing
 * is saved until the positive button runs the code in initBaseData. That code writes the value
 * back and sends the request. Both steps read binding, which getLayoutContent must set first.
 */
package com.selmetia.selmetia.pages.schedule.dialog

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.math.MathUtils
import androidx.emoji2.text.MetadataRepo

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Schedule
import com.selmetia.selmetia.pages.schedule.ScheduleSettingsActivityListener
import com.selmetia.selmetia.pages.schedule.ScheduleSettingsActivityListenerLambda

import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 开团数设置
 */
@Configuration
class ScheduleOpenOrderCountDialog : BaseCenterDialogFragment(),
    DataIntent.Listener {

    lateinit var binding: MetadataRepo

    override fun getLayoutContent(layout: FrameLayout): View? {
        val view = layoutInflater.inflate(
            R.layout.dialog_schedule_open_order_count,
            layout,
            false
        )
        // id tracks the view being looked up, so a missing one can be reported
        var id = R.id.sb_open_count
        // Each lookup runs only if the previous one succeeded, so id ends on the first missing
        // view.
        val openCountBar: SeekBar? = MathUtils.findChildViewById(view, id)
        if (openCountBar != null) {
            id = R.id.tv_negative
            val negative: TextView? = MathUtils.findChildViewById(view, id)
            if (negative != null) {
                id = R.id.tv_open_count
                val openCount: TextView? = MathUtils.findChildViewById(view, id)
                if (openCount != null) {
                    id = R.id.tv_positive
                    val positive: TextView? = MathUtils.findChildViewById(view, id)
                    if (positive != null) {
                        val root = view as LinearLayout
                        binding = MetadataRepo(root, openCountBar, negative, openCount, positive)
                        return root
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getBackgroundColor() = Color.TRANSPARENT

    override fun obtainAnimations() = R.style.animations_popup_in_drop_out

    /**
     * Kept so that the confirm handler can write mDailyCount back to the same activity.
     */
    var listener: ScheduleSettingsActivityListener? = null

    override fun onDataReceived(next: Any?) {
        (next as ScheduleSettingsActivityListener?)?.let {
            listener = it
            // A stored count above 99, such as 999, is shown as 不限 in the label.
            val count = it.activity.mDailyCount
            (binding.mMetadataList as SeekBar).progress = count
            (binding.mRootNode as TextView).text = if (count > 99) "不限" else String.format(
                "%d单", count
            )
            (binding.mMetadataList as SeekBar).setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                // Only the label changes while dragging; the activity and the server are updated
                // on confirm.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    (binding.mRootNode as TextView).text = if (progress > 99) "不限" else String.format(
                        "%d单", progress
                    )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
    }

    override fun initBaseData() {
        (binding.mEmojiCharArray as TextView).setOnClickListener {
            dismiss()
        }
        (binding.mTypeface as TextView).setOnClickListener {
            val value = (binding.mMetadataList as SeekBar).progress
            listener?.apply {
                // The bar's maximum stands for no limit and is stored as 999; any other position
                // is stored as is, so 40 stays 40.
                val realValue = if (value == (binding.mMetadataList as SeekBar).max) {
                    999
                } else {
                    value
                }
                // Written locally before the request is sent, whatever the request's outcome.
                activity.mDailyCount = realValue
                // The response is handled on the main thread by
                // ScheduleSettingsActivityListenerLambda, which gets the activity.
                API.ask(Schedule::class.java)
                    .modifyOpenCount(realValue)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ScheduleSettingsActivityListenerLambda(activity))
            }
            // Closes right after subscribing, without waiting for the response, even when no
            // listener was received.
            dismiss()
        }
    }

}
