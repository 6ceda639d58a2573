/*
 * Opens a privacy settings screen for a work, passing the WorkMeta in under REQUEST_ARG_WORK and
 * reading it back in handleIntent. The view setup here does nothing.
 */
package com.selmetia.selmetia.main.workbench.work.edit;

import android.app.Activity;
import android.content.Intent;

import com.selmetia.selmetia.base.PBFragmentActivity;

public
class PrivacySettingActivity extends PBFragmentActivity {
  public static final String REQUEST_ARG_WORK = "WORK";
  /**
   * Same key as the request, so a result would be read under the name the caller sent.
   */
  public static final String RESULT_ARG_WORK = REQUEST_ARG_WORK;

  /**
   * 需要设置权限的作品
   */
  private WorkMeta mWorkMeta;

  ////////////////////////////////////////////////////////////////////
  //  Class methods
  ////////////////////////////////////////////////////////////////////

  public static void startForResult(Activity activity, int requestCode, WorkMeta work) {
    Intent intent = new Intent(activity, PrivacySettingActivity.class);
    intent.putExtra(REQUEST_ARG_WORK, work);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void handleIntent(Intent intent) {
    // Stays null if the caller passed no work; nothing here checks for that.
    mWorkMeta = intent.getParcelableExtra(REQUEST_ARG_WORK);
  }

  @Override
  protected void initView() {

  }
}
