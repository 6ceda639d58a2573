/*
 * Edits the play settings of a work: orientation, rotate, fullscreen and effects, each stored in
 * the WorkMeta as 0 or 1. handleIntent reads the WorkMeta, and initView sets the controls from it
 * before attaching listeners. The check-change handlers then write each change back into the same
 * object. Confirm returns that edited WorkMeta to the caller.
 */
package com.selmetia.selmetia.main.workbench.work.edit;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBActivity;

public
class PlaySettingActivity extends PBActivity
                          implements CompoundButton.OnCheckedChangeListener,
                                     RadioGroup.OnCheckedChangeListener {

  // ============================================================================
  //  Tags
  // ============================================================================
  public static final String REQUEST_ARG_WORK_META = "WORK_META";
  public static final int RESULT_CODE_COMMIT = 1;
  /**
   * Same key as the request, so the caller reads back the edited meta under the name it sent.
   */
  public static final String RESULT_ARG_WORK_META = REQUEST_ARG_WORK_META;

  // ============================================================================
  //  ButterKnife
  // ============================================================================
  @BindView(R.id.rdo_orientation_landscape)
  RadioButton mRdoOrientationLandscape;
  @BindView(R.id.rdo_orientation_portrait)
  RadioButton mRdoOrientationPortrait;
  @BindView(R.id.swc_rotate)
  Switch mSwcRotate;
  @BindView(R.id.swc_fullscreen)
  Switch mSwcFullscreen;
  @BindView(R.id.rdo_effects_none)
  RadioButton mRdoEffectsNone;
  @BindView(R.id.rdo_effects_sunshine)
  RadioButton mRdoEffectsSunshine;

  /**
   * 需要操作的作品
   */
  private WorkMeta mWorkMeta;

  // ============================================================================
  //  Class Methods
  // ============================================================================

  public static void start(Activity activity, int requestCode, WorkMeta work) {
    Intent intent = new Intent(activity, PlaySettingActivity.class);
    intent.putExtra(REQUEST_ARG_WORK_META, work);
    activity.startActivityForResult(intent, requestCode);
  }

  // ============================================================================
  //  Lifecycle
  // ============================================================================

  @Override
  public String obtainTitle() {return "放映设置";}

  @Override
  public int obtainLayout() {return R.layout.play_setting;}

  @Override
  protected void handleIntent(Intent intent) {
    // Without a WorkMeta the screen has nothing to edit, so it refuses to start.
    mWorkMeta = intent.getParcelableExtra(REQUEST_ARG_WORK_META);
    if (mWorkMeta == null) {
      throw new IllegalArgumentException("WORK_META must not null");
    }
  }

  @Override
  protected void initView() {
    // Orientation 1 shows landscape. Every other value shows portrait.
    if (mWorkMeta.orientation == 1) {
      mRdoOrientationLandscape.setChecked(true);
    } else {
      mRdoOrientationPortrait.setChecked(true);
    }
    // Listeners go on after the initial setChecked calls, so setting up the screen does not write
    // back into the meta.
    mRdoOrientationLandscape.setOnCheckedChangeListener(this);
    mRdoOrientationPortrait.setOnCheckedChangeListener(this);

    mSwcRotate.setChecked(mWorkMeta.rotate == 1);
    mSwcRotate.setOnCheckedChangeListener(this);
    mSwcFullscreen.setChecked(mWorkMeta.fullscreen == 1);
    mSwcFullscreen.setOnCheckedChangeListener(this);

    // Only 1 selects sunshine. Any other stored value shows "none", but the meta keeps that value
    // until a button changes.
    switch (mWorkMeta.effects) {
      case 1: {
        mRdoEffectsSunshine.setChecked(true);
        break;
      }
      default: {
        mRdoEffectsNone.setChecked(true);
        break;
      }
    }
    mRdoEffectsSunshine.setOnCheckedChangeListener(this);
    mRdoEffectsNone.setOnCheckedChangeListener(this);
  }

  @Override
  public void onCreateOptionsMenu(PBActivity.Menu menu) {
    super.onCreateOptionsMenu(menu);
    // "确定" uses RESULT_CODE_COMMIT as its id, which onOptionsItemSelected matches.
    menu.addText(RESULT_CODE_COMMIT, "确定");
  }

  @Override
  public boolean onOptionsItemSelected(int id) {
    boolean ret = true;
    switch (id) {
      case RESULT_CODE_COMMIT: {
        // Returns the same WorkMeta instance that the check handlers have been changing.
        finishWithResult(RESULT_CODE_COMMIT, new Intent().putExtra(RESULT_ARG_WORK_META, mWorkMeta));
        break;
      }
      default: {
        ret = super.onOptionsItemSelected(id);
        break;
      }
    }
    return ret;
  }

  // ============================================================================
  //  Setting
  // ============================================================================

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (buttonView.getId()) {
      case R.id.swc_rotate: {
        mWorkMeta.rotate = isChecked ? 1 : 0;
        break;
      }
      case R.id.swc_fullscreen: {
        mWorkMeta.fullscreen = isChecked ? 1 : 0;
        break;
      }
      case R.id.rdo_orientation_landscape:
      case R.id.rdo_orientation_portrait: {
        // Both buttons of a pair fire when the choice moves. Reading the landscape button's state
        // makes either event store the same value.
        mWorkMeta.orientation = mRdoOrientationLandscape.isChecked() ? 1 : 0;
        break;
      }
      case R.id.rdo_effects_none:
      case R.id.rdo_effects_sunshine: {
        // For example, switching to sunshine fires for both buttons, and both calls store 1.
        mWorkMeta.effects = mRdoEffectsSunshine.isChecked() ? 1 : 0;
        break;
      }
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
    switch (group.getId()) {
      case R.id.rdo_group_orientation: {
        // Same rule as the per-button handler: 1 only when landscape is checked.
        mWorkMeta.orientation = mRdoOrientationLandscape.isChecked() ? 1 : 0;
        break;
      }
      case R.id.rdo_group_effects: {
        int ef;
        switch (checkedId) {
          case R.id.rdo_effects_sunshine: {
            ef = 1;
            break;
          }
          // Any other id, including -1 for a cleared group, stores 0.
          default: {
            ef = 0;
            break;
          }
        }
        mWorkMeta.effects = ef;
        break;
      }
    }
  }
}
