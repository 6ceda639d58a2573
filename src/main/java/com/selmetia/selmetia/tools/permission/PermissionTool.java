/*
 * Checks which of the requested permissions the activity still lacks. If any are missing, it shows
 * a confirmation dialog that lists a readable reason for each one, with the reasons taken from the
 * TIPS table. The dialog's callback is an AutoZone$3 built from the missing permissions, the
 * message builder and the listener.
 */
package com.selmetia.selmetia.tools.permission;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_CALENDAR;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.tools.builtin.DelPrecheckTool;
import com.qiniu.android.common.AutoZone$3;

import component.ui.app.fragment.BaseDialogFragment;
import component.utilities.android.DataIntent;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public abstract class PermissionTool {
  public static void requestPermissions(AppCompatActivity activity,
      final RequestPermissionsListener listener, List<String> permissions) {
    // Keeps only permissions that are not yet granted, in the order of the input list.
    final List<String> needPermissions = permissions.stream()
        .filter(permission -> activity.checkSelfPermission(permission)
            != PackageManager.PERMISSION_GRANTED)
        .collect(Collectors.toList());
    // When nothing is missing, the listener is told at once and no dialog is shown.
    if (needPermissions.isEmpty()) {
      listener.onPermissionsGranted();
      return;
    }
    final StringBuilder permissionMessage = new StringBuilder();
    for (int i = 0, s = needPermissions.size(); i < s; i++) {
      // A permission with no entry in TIPS shows its raw name instead: CAMERA plus an unknown "x"
      // gives the camera tip, a newline, then "x".
      final String tip = TIPS.get(needPermissions.get(i));
      permissionMessage.append(
          Objects.isNull(tip) ? needPermissions.get(i) : tip);
      // A newline goes only between entries, never after the last one.
      if (i != needPermissions.size() - 1) {
        permissionMessage.append("\n");
      }
    }
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    String message = permissionMessage.toString();
    AutoZone$3 permissionCallback = new AutoZone$3(activity,
        needPermissions, permissionMessage, listener, (byte) 23);
    // Wraps the list in a header saying the operation needs these permissions and a closing line
    // asking the user to grant them.
    String dialogMessage =
        "该操作需要以下权限:\n" + message + "\n请授予示例应用使用相关权限";
    DelPrecheckTool.ConfirmDialogArgs data = new DelPrecheckTool.ConfirmDialogArgs(
        permissionCallback, dialogMessage);
    BaseDialogFragment dialog = new CommonDialog();
    DataIntent.post(dialog, data);
    dialog.show(fragmentManager, "");
  }

  /**
   * Media and notification tips exist only from API 33, and the partial media tip only from API
   * 34; the storage, camera, phone and calendar tips are always present.
   */
  public static final HashMap<String, String> TIPS = new HashMap() {
    {
      put(READ_EXTERNAL_STORAGE, "存储权限：用于编辑、保存海报、生成分享码等场景");
      put(CAMERA, "相机权限：用于扫描二维码、拍摄照片等场景");
      put(READ_PHONE_STATE, "设备权限：用于推送通道设备识别等场景");
      put(READ_CALENDAR, "日历读权限：用于将档期同步到系统日历等场景");
      put(WRITE_CALENDAR, "日历写权限：用于将档期同步到系统日历等场景");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        put(READ_MEDIA_IMAGES, "读取图片权限，用于上传头像、客片、套系图片等场景");
        put(READ_MEDIA_VIDEO, "读取视频权限，用于上传客片、套系视频等场景");
        put(POST_NOTIFICATIONS, "通知权限：用于接收订单、客资、系统等消息提醒");
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        put(READ_MEDIA_VISUAL_USER_SELECTED, "读取部分媒体权限，用于在仅授权部分照片或视频时选择更多内容");
      }
    }
  };
}
