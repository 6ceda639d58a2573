/*
 * Click listener that calls dismiss() on the given MsgVisitorBinding. onClick branches on classId,
 * and ONLY_DISMISS is the one named value.
 */
package com.selmetia.selmetia.common.dialog

import android.view.View
import com.selmetia.selmetia.databinding.MsgVisitorBinding

/**
 * 点击事件类
 *
 * @param binding MsgVisitorBinding
 */
class DismissClickListener(private val binding: MsgVisitorBinding, private val classId: Byte) :
    View.OnClickListener {
    companion object{
        const val ONLY_DISMISS:Byte = 0x00
    }
    override fun onClick(v: View) {
        when(classId){
            ONLY_DISMISS->{
                binding.dismiss()
            }
            else->{
                binding.dismiss()
            }
        }
    }
}
