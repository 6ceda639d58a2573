/*
 * A full-screen dialog that lets the user choose whether a work is public or private. The caller
 * passes a Parcel through onDataReceived, which holds the current type and a callback for the
 * chosen one. initBaseData reads parcel.type to place the checkmark, and gives the close, info,
 * public and private views their own instance of the shared click listener. The parcel is
 * lateinit, so onDataReceived must run before initBaseData.
 */
package com.selmetia.selmetia.pages.work.edit.dialog

import android.view.View
import android.widget.FrameLayout
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogWorkPrivacySettingBinding
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class WorkPrivacySettingDialog : BaseFullScreenDialog(), DataIntent.Listener {
    
    /**
     * index is the work's user_set_category: 1 public, 0 private.
     */
    enum class TYPE(val index: Int) {
        PUBLIC(1), PRIVACY(0);

        companion object
    }
    
    /**
     * The caller subclasses this to set the starting type and to receive the type the user picks.
     */
    abstract class Parcel {
        open lateinit var type: TYPE
        
        abstract fun onCommitted(viewType: TYPE)
    }
    
    lateinit var binding: DialogWorkPrivacySettingBinding

    lateinit var parcel: Parcel

    override fun onDataReceived(data: Any?) {
        // Any other object type makes this cast throw a ClassCastException.
        parcel = data as Parcel
    }

    override fun getLayoutContent(layout: FrameLayout): View {
        binding = DialogWorkPrivacySettingBinding.inflate(layoutInflater, layout, false)
        return binding.root
    }
    
    override fun initBaseData() {
        // The ids 0 to 3 passed here pick the branch the listener runs: 0 closes, 1 chooses
        // public, 2 chooses private and 3 opens public settings.
        binding.title.leftImage.setOnClickListener(WorkPrivacySettingDialogClickListener(this, 0))
        binding.title.title.text = getString(R.string.page_title_work_editor_privacy_setting)
        binding.title.rightImage.visibility = View.VISIBLE
        binding.title.rightImage.setOnClickListener(WorkPrivacySettingDialogClickListener(this, 3))
        
        binding.publicType.setOnClickListener(WorkPrivacySettingDialogClickListener(this, 1))
        binding.privacyType.setOnClickListener(WorkPrivacySettingDialogClickListener(this, 2))
        // TYPE has only two values, so exactly one of the two checkmarks below is visible.
        val type = parcel.type
        binding.ivPublicChecked.visibility = if (type == TYPE.PUBLIC) View.VISIBLE else View.GONE
        binding.ivPrivacyChecked.visibility = if (type == TYPE.PRIVACY) View.VISIBLE else View.GONE
    }
    
}
