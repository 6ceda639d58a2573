/*
 * Outcome callbacks for requestPermissions; granted also fires when nothing is missing.
 */
package com.selmetia.selmetia.tools.permission;

public interface RequestPermissionsListener {
  void onPermissionsGranted();

  void onPermissionsRefused();
}
