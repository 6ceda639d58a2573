/*
 * Shows the notice settings screen and wires its two entries to separate screens through
 * SettingNoticeClickListener.
 */
package com.selmetia.selmetia.pages.module.setting.notice

import android.view.View
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivitySettingNoticeBinding

class SettingNoticeActivity : SelmeTiaActivity() {
    private lateinit var binding: ActivitySettingNoticeBinding

    override fun getActivityTitle(): String = "通知"
    override fun getLayoutRes(): Int = -1

    override fun getLayoutContent(): View {
        val binding = ActivitySettingNoticeBinding.inflate(layoutInflater, null, false)
        // Kept for initBaseData; the lateinit field throws if it is read before this runs.
        this.binding = binding
        return binding.root
    }

    override fun initBaseData() {
        // Type 0 opens the SMS screen; passing 1 takes the non-zero branch.
        binding.llSmsNotice.setOnClickListener(SettingNoticeClickListener(this, 0))
        binding.llNotice.setOnClickListener(SettingNoticeClickListener(this, 1))
    }

}
