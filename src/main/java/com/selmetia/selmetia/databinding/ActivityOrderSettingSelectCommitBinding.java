package com.selmetia.selmetia.databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * Unlike the other bindings here, this one keeps the root it was given, so callers can reach the
 * whole inflated tree from rootView.
 */
public final class ActivityOrderSettingSelectCommitBinding {
    public final LinearLayoutCompat rootView;
    public final AppCompatTextView btnCommitSave;
    /**
     * Each radio button has a RelativeLayout of matching name; the binding stores them as separate
     * fields and links neither to the other.
     */
    public final AppCompatRadioButton rbAllowCommit;
    public final AppCompatRadioButton rbNotAllowCommit;
    public final RelativeLayout rlAllowCommit;
    public final RelativeLayout rlNotAllowCommit;
    public final AppCompatTextView tvSettingType;

    public ActivityOrderSettingSelectCommitBinding(LinearLayoutCompat rootView, AppCompatTextView btnCommitSave, AppCompatRadioButton rbAllowCommit, AppCompatRadioButton rbNotAllowCommit, RelativeLayout rlAllowCommit, RelativeLayout rlNotAllowCommit, AppCompatTextView tvSettingType) {
        this.rootView = rootView;
        this.btnCommitSave = btnCommitSave;
        this.rbAllowCommit = rbAllowCommit;
        this.rbNotAllowCommit = rbNotAllowCommit;
        this.rlAllowCommit = rlAllowCommit;
        this.rlNotAllowCommit = rlNotAllowCommit;
        this.tvSettingType = tvSettingType;
    }
}
