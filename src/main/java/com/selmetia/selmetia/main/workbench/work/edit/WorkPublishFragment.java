/*
 * Main publish form: it shows the cover, title and description of the activity's WorkMeta and
 * opens sub-fragments for category and privacy. On commit it copies the gift switch into the meta
 * and checks that a category was chosen. The sub-fragments write their choice into the same
 * WorkMeta, and onFragmentResult then redraws the category, share mode and privacy labels from it.
 * work() is the only way the fragment reaches the meta, so it works only inside
 * WorkPublishActivity.
 */
package com.selmetia.selmetia.main.workbench.work.edit;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.PBFragment;
import com.selmetia.selmetia.manager.CategoryManager;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DebugUtil;

/**
 * 发布作品
 */
public class WorkPublishFragment extends PBFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    @BindView(R.id.fl_commit)
    FrameLayout mFlCommit;

    @BindView(R.id.iv_cover)
    ImageView mIvCover;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.tv_category)
    TextView mTvCategory;

    @BindView(R.id.group_category)
    LinearLayout mGroupCategory;

    @BindView(R.id.tv_privacy)
    TextView mTvPrivacy;

    @BindView(R.id.group_privacy)
    LinearLayout mGroupPrivacy;

    @BindView(R.id.tv_share_mode)
    TextView mTvShareMode;

    @BindView(R.id.group_share_mode)
    LinearLayout mGroupShareMode;

    @BindView(R.id.sw_gift)
    Switch mSwGift;

    @BindView(R.id.group_gift)
    LinearLayout mGroupGift;

    @BindView(R.id.rdo_group_share)
    RadioGroup mRdoGroupShare;

    @BindView(R.id.rdo_pyq)
    RadioButton mRdoPyq;

    @BindView(R.id.rdo_wx)
    RadioButton mRdoWx;

    @BindView(R.id.rdo_qq)
    RadioButton mRdoQq;

    @BindView(R.id.rdo_qzone)
    RadioButton mRdoQzone;

    @BindView(R.id.rdo_weibo)
    RadioButton mRdoWeibo;

    public static WorkPublishFragment newInstance() {
        return new WorkPublishFragment();
    }


    @Override
    public int obtainLayout() {
        return R.layout.create_work;
    }


    @Override
    public void initView() {
        // Changes of the share target group are routed to onCheckedChanged.
        mRdoGroupShare.setOnCheckedChangeListener(this);

        WorkMeta work = work();
        // ImageMeta loads the cover into mIvCover, using the activity as context.
        work.cover.with(getActivity()).into(mIvCover);
        // A null title or description leaves its text view empty.
        mTvTitle.setText(work.title);
        mTvContent.setText(work.desc);

        // The switch starts from the user's account setting (is_open_gift equal to 1), not from
        // WorkMeta.gift; commit writes the switch state back.
        mSwGift.setChecked(PBApplication.user().is_open_gift == 1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugUtil.log("WorkPublishFragment @ setUserVisibleHint : %s", isVisibleToUser);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rdo_pyq:
                break;
            case R.id.rdo_wx:
                break;
            case R.id.rdo_qq:
                break;
            case R.id.rdo_qzone:

                break;
            case R.id.rdo_weibo:

                break;
            default:
        }
    }

    /**
     * Casts the host activity, so any host other than WorkPublishActivity throws
     * ClassCastException.
     */
    private WorkMeta work() {
        return ((WorkPublishActivity) getActivity()).getWorkMeta();
    }

    @OnClick({R.id.fl_commit, R.id.group_category, R.id.group_privacy, R.id.group_share_mode, R.id.group_gift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Passes the current category so the list can mark it; the new choice comes back
            // through WorkMeta.
            case R.id.group_category:
                //分类
                getPBFragmentActivity().addFragment(WorkPublishCategoryFragment.newInstance(work().category));
                break;
            case R.id.group_privacy:
                // Privacy follows the same pattern: the current value goes in as an argument and
                // the new one comes back through WorkMeta.
                getPBFragmentActivity().addFragment(WorkPublishPrivacyFragment.newInstance(work().privacy));
                break;
            case R.id.fl_commit:
                //发布
                commit();
                break;
        }
    }

    private void commit() {
        WorkMeta work = work();
        // The gift value is taken from the switch only here, so toggling the switch changes
        // nothing in WorkMeta until commit runs.
        work.gift = mSwGift.isChecked() ? 1 : 0;

        //校验
        if (work.category < 0) {
            // A category below zero means none has been chosen yet, as with the initial -1, so the
            // user is asked to pick one.
            AlertUtil.negative(getActivity(), "请选择分类");
        }
    }


    @Override
    public void onFragmentResult(int responseCode, Bundle bundle) {
        // Both arguments are ignored; every label is rebuilt from WorkMeta, whichever sub-fragment
        // finished.
        mTvCategory.setText(CategoryManager.getInstance().getCategoryName(work().category));
        // share_mode 1 selects the first label and any other value the second. Privacy works the
        // same way: 1 shows the public label, and anything else, such as the default 0, shows the
        // other.
        mTvShareMode.setText(work().share_mode == 1 ? "放映模式" : "图文模式");
        mTvPrivacy.setText(work().privacy == 1 ? "公开" : "不公开");
    }
}
