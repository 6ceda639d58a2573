/*
 * Two-choice privacy picker: it marks the current value from its argument, and on a tap writes 0
 * or 1 into the activity's WorkMeta.privacy and closes itself. WorkPublishFragment then shows the
 * matching label from that field.
 */
package com.selmetia.selmetia.main.workbench.work.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBFragment;

public class WorkPublishPrivacyFragment extends PBFragment {

    public static final String ARG_PRIVACY = "PRIVACY";

    @BindView(R.id.iv_select_privacy)
    ImageView mIvSelectPrivacy;

    @BindView(R.id.iv_select_public)
    ImageView mIvSelectPublic;

    private int mPrivacy;

    public static WorkPublishPrivacyFragment newInstance(int privacy) {
        Bundle args = new Bundle();
        args.putInt(ARG_PRIVACY, privacy);
        WorkPublishPrivacyFragment fragment = new WorkPublishPrivacyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // Create the fragment only through newInstance, since otherwise getArguments is null here.
        mPrivacy = getArguments().getInt(ARG_PRIVACY);

        // 1 marks public and 0 marks private; any other value marks neither, so 2 leaves both
        // marks hidden.
        mIvSelectPublic.setVisibility(mPrivacy == 1 ? View.VISIBLE : View.INVISIBLE);
        mIvSelectPrivacy.setVisibility(mPrivacy == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int obtainLayout() {
        return R.layout.work_publish_privacy;
    }

    @OnClick({R.id.group_public, R.id.group_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Private maps to 0 and public to 1, matching the labels WorkPublishFragment shows.
            // The finish carries no data because the choice is already stored in WorkMeta.
            case R.id.group_privacy:
                ((WorkPublishActivity) getActivity()).getWorkMeta().privacy = 0;
                getPBFragmentActivity().finishFragment(0, null);
                break;
            case R.id.group_public:
                ((WorkPublishActivity) getActivity()).getWorkMeta().privacy = 1;
                getPBFragmentActivity().finishFragment(0, null);
                break;
        }
    }
}
