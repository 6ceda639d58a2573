/*
 * Shows a view-bound screen whose only behaviour is a back button that closes the activity.
 */
package com.selmetia.selmetia.pages.work.edit

import android.view.View
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivityCreateWorkOnPcBinding

/**
 * 创建作品 PC
 */
class WorkCreateOnPCActivity: SelmeTiaActivity(){
    /**
     * Assigned only in getLayoutContent; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding:ActivityCreateWorkOnPcBinding

    override fun getLayoutContent(): View? {
        binding = ActivityCreateWorkOnPcBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun initViewBeforeDataIntent() {
        binding.btnBack.setOnClickListener { finish() }
    }
}
