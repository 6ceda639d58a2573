/*
 * Binds activity_order_setting_select_commit: inflate creates the tree with no parent and bind
 * looks up six child views one by one, nesting each lookup in the success of the one before, then
 * builds an instance with the root. The first null stops the chain and the shared throw names that
 * id.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

public final class ActivityOrderSettingSelectCommitBinding {
    /**
     * Public final root, cast from the bound view, so the layout root must be a
     * LinearLayoutCompat.
     */
    public final LinearLayoutCompat rootView;
    public final AppCompatTextView btnCommitSave;
    /**
     * rbAllowCommit and rbNotAllowCommit are separate radio buttons; this class does not link
     * them.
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

    /**
     * Inflates activity_order_setting_select_commit, which the commit, method, permission and
     * recommendation settings share.
     */
    public static ActivityOrderSettingSelectCommitBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_order_setting_select_commit, null, false));
    }

    /**
     * Lookup order is btn_commit_save, rb_allow_commit, rb_not_allow_commit, rl_allow_commit,
     * rl_not_allow_commit, tv_setting_type; example: with only rl_allow_commit missing, three
     * lookups succeed, the fourth returns null, and tv_setting_type is never searched.
     */
    public static ActivityOrderSettingSelectCommitBinding bind(View rootView) {
        // id is reassigned before each lookup and untouched after a failure, so at the throw it
        // holds the id that returned null.
        int id = R.id.btn_commit_save;
        AppCompatTextView btnCommitSave = MathUtils.findChildViewById(rootView, id);
        if (btnCommitSave != null) {
            id = R.id.rb_allow_commit;
            AppCompatRadioButton rbAllowCommit = MathUtils.findChildViewById(rootView, id);
            if (rbAllowCommit != null) {
                id = R.id.rb_not_allow_commit;
                AppCompatRadioButton rbNotAllowCommit = MathUtils.findChildViewById(rootView, id);
                if (rbNotAllowCommit != null) {
                    id = R.id.rl_allow_commit;
                    RelativeLayout rlAllowCommit = MathUtils.findChildViewById(rootView, id);
                    if (rlAllowCommit != null) {
                        id = R.id.rl_not_allow_commit;
                        RelativeLayout rlNotAllowCommit = MathUtils.findChildViewById(rootView, id);
                        if (rlNotAllowCommit != null) {
                            id = R.id.tv_setting_type;
                            AppCompatTextView tvSettingType = MathUtils.findChildViewById(rootView, id);
                            if (tvSettingType != null) {
                                // Reached only when all six are found; the root cast comes last,
                                // so a wrong root class shows as ClassCastException after every
                                // child passed.
                                return new ActivityOrderSettingSelectCommitBinding((LinearLayoutCompat) rootView,
                                        btnCommitSave, rbAllowCommit, rbNotAllowCommit, rlAllowCommit,
                                        rlNotAllowCommit, tvSettingType);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
