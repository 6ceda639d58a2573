/*
 * Handles the switches on the work edit page, with kind choosing which one: 0 for pure mode, 1 for
 * showing gifts, 2 for customer photo download, and 3 or any other value for confirmation dialogs.
 * Kinds 0 and 2 first ask requireVip for access. When access is refused, they flip the switch back
 * with its listener detached, so the revert does not call this method again. The other paths
 * either send a modify request straight away or open a CommonDialog. That dialog's callback is
 * handed over through DataIntent.post before show and acts on the user's answer.
 */
package com.selmetia.selmetia.pages.work.edit.fragment

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.widget.CompoundButton
import android.widget.Switch
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.user.info.TeamPermissionObserver
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import java.util.HashMap
import kotlinx.coroutines.launch

class ModifyWorkCheckedChangeListener(private val fragment: ModifyWorkFragment, private val kind: Byte) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        when (kind) {
            0.toByte() -> {
                if (checked) {
                    //未开通vip
                    val vipParam = `CommonVipDialogManager$TeamOrCustomContent`(
                        VipRequireType.Any, 1.toByte()
                    );
                    // A false result means VIP access is not granted. The revert then reattaches
                    // the fragment's pureModeListener, not this, so that instance must be the one
                    // registered on the pure-mode switch.
                    if (!BundleCompat.requireVip(fragment.requireActivity(), fragment.getChildFragmentManager(), vipParam, Entrance.Other)) {
                        /**
                         * 用户虽然使button的selector切换成打开模式, 但不开通vip是无法继续进行操作的
                         */
                        (fragment.binding.swIsPureMode as Switch).setOnCheckedChangeListener(null);
                        (fragment.binding.swIsPureMode as Switch).setChecked(false);
                        (fragment.binding.swIsPureMode as Switch).setOnCheckedChangeListener(fragment.pureModeListener);
                    }
                    else if (fragment.isSupportPureMode != null) {
                        // A non-null isSupportPureMode lets the fragment show its confirmation
                        // dialog at once, with no loading step.
                        fragment.showPureModeCheckedDialog();
                    }
                    else {
                        // Otherwise a cancelable progress dialog is shown, and
                        // onPureModeCheckedChange runs in a coroutine on the fragment's
                        // lifecycleScope with that dialog. The coroutine is cancelled when the
                        // fragment's lifecycle ends.
                        val childFragmentManager = fragment.getChildFragmentManager()
                        val dialog = CommonProgressDialog()
                        dialog.defFragmentManager = childFragmentManager
                        dialog.defCancelable = true
                        dialog.setProgressVisible(true)
                        dialog.setFullDialog(false)
                        dialog.show()
                        fragment.lifecycleScope.launch {
                            fragment.onPureModeCheckedChange(dialog)
                        }
                    }
                }
                else {
                    // 关闭
                    val childFragmentManager = fragment.getChildFragmentManager()
                    // Turning pure mode off skips the VIP check and asks for confirmation through
                    // ViewTypeSxClickDialog with argument 1.
                    val callback = ViewTypeSxClickDialog(fragment, 1.toByte())
                    val dialog: BaseDialogFragment = CommonDialog()
                    DataIntent.post(dialog, callback)
                    dialog.show(childFragmentManager, "")
                }
            }
            1.toByte() -> {
                val params = HashMap<String, Any>();
                params["id"] = fragment.mWork!!.id;
                // Sends show_gift as 1 or 0 immediately, with no confirmation and no VIP check.
                params["show_gift"] = if (checked)  1 else  0;
                API.ask(Work::class.java).modify(params)
                    .subscribe(TeamPermissionObserver(23));
            }
            2.toByte() -> {
                //首先查询是否是vip
                val vipParam = `CommonVipDialogManager$TeamOrCustomContent`(
                    VipRequireType.Any, 6.toByte()
                );
                // Unlike kind 0, this passes requireContext and the WorkPhotoDownloadSwitch
                // entrance. On refusal the download switch is reset with this same listener
                // reattached.
                if (!BundleCompat.requireVip(
                        fragment.requireContext(), fragment.getChildFragmentManager(), vipParam, Entrance.WorkPhotoDownloadSwitch
                    )
                ) {
                    (fragment.binding.swCanDownload as Switch).setOnCheckedChangeListener(null);
                    (fragment.binding.swCanDownload as Switch).setChecked(false);
                    (fragment.binding.swCanDownload as Switch).setOnCheckedChangeListener(this);
                } else {
                    val childFragmentManager = fragment.getChildFragmentManager()
                    // The prefix is empty when enabling and 不 when disabling, so one template
                    // gives both prompts. ShowPvCheckedChangeDialog receives the new state along
                    // with this text.
                    val message = String.format(
                        "%s允许顾客下载图片，是否确认？", if (checked) "" else "不"
                    )
                    val callback = ShowPvCheckedChangeDialog(fragment, checked, message)
                    val dialog: BaseDialogFragment = CommonDialog()
                    DataIntent.post(dialog, callback)
                    dialog.show(childFragmentManager, "")
                }
            }
            3.toByte() -> {
                val childFragmentManager = fragment.getChildFragmentManager()
                // Opens the confirmation on every change, whatever checked is, using
                // ViewTypeSxClickDialog with argument 2.
                val callback = ViewTypeSxClickDialog(fragment, 2.toByte())
                val dialog: BaseDialogFragment = CommonDialog()
                DataIntent.post(dialog, callback)
                dialog.show(childFragmentManager, "")
            }
            else -> {
                val childFragmentManager = fragment.getChildFragmentManager()
                // Any unlisted kind uses ShowPvCheckedChangeDialog with a byte 0 in place of a
                // message.
                val callback = ShowPvCheckedChangeDialog(fragment, checked, 0.toByte())
                val dialog: BaseDialogFragment = CommonDialog()
                DataIntent.post(dialog, callback)
                dialog.show(childFragmentManager, "")
            }
        }
    }
}
