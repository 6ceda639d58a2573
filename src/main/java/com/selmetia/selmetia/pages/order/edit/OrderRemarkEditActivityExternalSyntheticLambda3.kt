/*
 * No-argument callback shared by the remark editor and the order photo screen, chosen by kind.
 * Kind 0 opens the image selector for the remark editor once requireVip passes. Kind 1 opens
 * storage settings for the current order detail. Any other kind requests the camera permission for
 * the photo screen. Each branch casts activity to the screen it serves, so a kind must be paired
 * with that screen.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import androidx.core.os.BundleCompat
import com.necer.painter.NumBackground
import com.selmetia.selmetia.app.poster.work.ImageSelectorLaunchParcel
import com.selmetia.selmetia.app.setting.StorageSettingActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.permission.PermissionTool
import component.utilities.android.DataIntent

public class OrderRemarkEditActivityExternalSyntheticLambda3(
    private val activity: SelmeTiaActivity,
    private val kind: Byte
) : Function0<Unit> {
    // kind selects which of the shared callbacks runs
    public override fun invoke() {
        when (kind) {
            0.toByte() -> {
                val it: OrderRemarkEditActivity = activity as OrderRemarkEditActivity
                val supportFragmentManager = it.supportFragmentManager

                // When requireVip returns false, nothing is opened.
                if (BundleCompat.requireVip(it, supportFragmentManager,
                        `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1), Entrance.Other)) {
                    it.startActivity(DataIntent.post(it, CommonImageSelectorActivity::class.java,
                        ImageSelectorLaunchParcel(it, 5)))
                }
            }
            1.toByte() -> {
                val it2 = activity as OrderPhotoSelectActivity
                // A null id skips the whole branch quietly, before any VIP check.
                val id = it2.requireDetail().id

                if (id != null) {
                    // Because of &&, requireVip runs first and checkIsNoToast is evaluated only
                    // when requireVip passes.
                    val supportFragmentManager = it2.supportFragmentManager
                    // 打开存储管理
                    if (BundleCompat.requireVip(it2, supportFragmentManager,
                            `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1), Entrance.Other)
                        && !BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().IMAGE_STORAGE_MODULE)) {
                        // Reached only when requireVip passes and checkIsNoToast is false for the
                        // image-storage module. The result is handled by
                        // OrderPhotoSelectActivityResultListener.
                        it2.startActivityForResult(
                            StorageSettingActivity.intent(it2, id),
                            OrderPhotoSelectActivityResultListener(
                                it2
                            )
                        )
                    }
                }
            }
            else -> {
                val photoActivity = activity as OrderPhotoSelectActivity
                // state must be non-null, or the !! throws; it is handed with 4 to NumBackground
                // as the callback for the request.
                val state: Int = photoActivity.requireDetail().state!!
                // The request lists one permission, the camera.
                PermissionTool.requestPermissions(photoActivity, NumBackground(photoActivity, state, 4),
                    mutableListOf("android.permission.CAMERA"))
            }
        }
    }
}
