package com.selmetia.selmetia.main.workbench.work.edit;

import android.view.View;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBFragment;

/**
 * Share mode picker: 0 means 图文模式, 1 放映模式. The choice is written straight into the host's
 * WorkMeta, as the privacy picker does.
 */
public class WorkPublishShareModeFragment extends PBFragment {

    public static WorkPublishShareModeFragment newInstance() {
        return new WorkPublishShareModeFragment();
    }

    @Override
    public int obtainLayout() {
        return R.layout.fragment_share_mode;
    }

    @Override
    public void initView() {
        super.initView();
        setOnClick(R.id.group_mode_text);
        setOnClick(R.id.group_mode_video);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_mode_text:
                ((WorkPublishActivity) getActivity()).getWorkMeta().share_mode = 0;
                getPBFragmentActivity().finishFragment(0, null);
                break;
            case R.id.group_mode_video:
                ((WorkPublishActivity) getActivity()).getWorkMeta().share_mode = 1;
                getPBFragmentActivity().finishFragment(0, null);
                break;
        }
    }
}
