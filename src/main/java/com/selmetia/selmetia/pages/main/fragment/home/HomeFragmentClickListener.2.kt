package com.selmetia.selmetia.pages.main.fragment.home

import android.view.View

import androidx.core.view.GravityCompat

import com.selmetia.selmetia.pages.main.fragment.home.dialog.MainHomeShareMenuDialog

import component.utilities.android.DataIntent

class HomeFragmentClickListener(
    private val fragment: HomeFragment,
    private val classId: Byte
) : View.OnClickListener {

    /**
     * classId 0 opens the share menu; any other value opens the drawer.
     */
    override fun onClick(v: View) {
        when (classId) {
            //打开分享对话框
            0.toByte() -> fragment.binding.tvShare.run {
                // Without loaded photographer info there is nothing to share, so the click is
                // ignored.
                val info = fragment.photographerInfo ?: return@run
                val manager = fragment.childFragmentManager
                val listener = HomeFragmentBannerListener(info, fragment)
                val location = IntArray(2)
                // The dialog gets the button's screen position and size so it can place itself
                // against the button.
                getLocationOnScreen(location)
                val dialog = MainHomeShareMenuDialog()
                DataIntent.post(
                    dialog,
                    MainHomeShareMenuDialog.Parcel(
                        location[0],
                        location[1],
                        width,
                        height,
                        listener
                    )
                )
                dialog.show(manager, "")
            }

            //打开菜单
            else -> fragment.binding.run {
                dlLayout.openDrawer(GravityCompat.START)
            }
        }
    }
}
