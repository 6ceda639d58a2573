/*
 * Connects WorkPublishFragment's bound fields to the views of an inflated layout, routes clicks on
 * five views to its onViewClicked, and undoes all of it in unbind. The constructor finds each view
 * by id under source, checks its type and assigns it to the fragment's package-visible fields. The
 * five clickable views are also kept in this object's own fields, because unbind must remove their
 * listeners after the fragment's fields are already cleared. One binding serves one fragment
 * instance and can be unbound only once.
 */
package com.selmetia.selmetia.main.workbench.work.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;

public class WorkPublishFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private WorkPublishFragment target;

    /**
     * These clickable views are kept only so that unbind can remove their listeners.
     */
    private View flCommitView;
    private View groupCategoryView;
    private View groupPrivacyView;
    private View groupShareModeView;
    private View groupGiftView;

    /**
     * Must run on the main thread because it touches views. Each lookup throws if the id is
     * missing under source or the view has another type, and the quoted text names the field in
     * that error message.
     */
    @UiThread
    public WorkPublishFragment_ViewBinding(final WorkPublishFragment target, View source) {
        this.target = target;

        View view;
        // The commit text view is bound without a listener; taps on the commit area arrive through
        // fl_commit instead.
        target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        // fl_commit is found once and then cast, so the same view serves both the field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.fl_commit, "field 'mFlCommit' and method 'onViewClicked'");
        target.mFlCommit = Utils.castView(view, R.id.fl_commit, "field 'mFlCommit'", FrameLayout.class);
        flCommitView = view;
        // ButterKnife's debouncing listener drops taps that arrive before the previous tap has
        // been processed, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
        // Same find, cast and listener pattern as fl_commit. All five listeners call the same
        // onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.group_category, "field 'mGroupCategory' and method 'onViewClicked'");
        target.mGroupCategory = Utils.castView(view, R.id.group_category, "field 'mGroupCategory'", LinearLayout.class);
        groupCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.group_privacy, "field 'mGroupPrivacy' and method 'onViewClicked'");
        target.mGroupPrivacy = Utils.castView(view, R.id.group_privacy, "field 'mGroupPrivacy'", LinearLayout.class);
        groupPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvShareMode = Utils.findRequiredViewAsType(source, R.id.tv_share_mode, "field 'mTvShareMode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.group_share_mode, "field 'mGroupShareMode' and method 'onViewClicked'");
        target.mGroupShareMode = Utils.castView(view, R.id.group_share_mode, "field 'mGroupShareMode'", LinearLayout.class);
        groupShareModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The gift switch itself gets no listener; its state is read only when the fragment
        // commits.
        target.mSwGift = Utils.findRequiredViewAsType(source, R.id.sw_gift, "field 'mSwGift'", Switch.class);
        view = Utils.findRequiredView(source, R.id.group_gift, "field 'mGroupGift' and method 'onViewClicked'");
        target.mGroupGift = Utils.castView(view, R.id.group_gift, "field 'mGroupGift'", LinearLayout.class);
        groupGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The radio group and its five buttons are bound for reading only; the fragment registers
        // the group's change listener itself.
        target.mRdoGroupShare = Utils.findRequiredViewAsType(source, R.id.rdo_group_share, "field 'mRdoGroupShare'", RadioGroup.class);
        target.mRdoPyq = Utils.findRequiredViewAsType(source, R.id.rdo_pyq, "field 'mRdoPyq'", RadioButton.class);
        target.mRdoWx = Utils.findRequiredViewAsType(source, R.id.rdo_wx, "field 'mRdoWx'", RadioButton.class);
        target.mRdoQq = Utils.findRequiredViewAsType(source, R.id.rdo_qq, "field 'mRdoQq'", RadioButton.class);
        target.mRdoQzone = Utils.findRequiredViewAsType(source, R.id.rdo_qzone, "field 'mRdoQzone'", RadioButton.class);
        target.mRdoWeibo = Utils.findRequiredViewAsType(source, R.id.rdo_weibo, "field 'mRdoWeibo'", RadioButton.class);
    }

    /**
     * Throws if the binding was already cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        WorkPublishFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a second call fails at the null check above.
        this.target = null;

        // Nulling the fragment's fields drops its references to the view tree.
        target.mTvCommit = null;
        target.mFlCommit = null;
        target.mIvCover = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvCategory = null;
        target.mGroupCategory = null;
        target.mTvPrivacy = null;
        target.mGroupPrivacy = null;
        target.mTvShareMode = null;
        target.mGroupShareMode = null;
        target.mSwGift = null;
        target.mGroupGift = null;
        target.mRdoGroupShare = null;
        target.mRdoPyq = null;
        target.mRdoWx = null;
        target.mRdoQq = null;
        target.mRdoQzone = null;
        target.mRdoWeibo = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which refer
        // back to the fragment.
        flCommitView.setOnClickListener(null);
        flCommitView = null;
        groupCategoryView.setOnClickListener(null);
        groupCategoryView = null;
        groupPrivacyView.setOnClickListener(null);
        groupPrivacyView = null;
        groupShareModeView.setOnClickListener(null);
        groupShareModeView = null;
        groupGiftView.setOnClickListener(null);
        groupGiftView = null;
    }
}
