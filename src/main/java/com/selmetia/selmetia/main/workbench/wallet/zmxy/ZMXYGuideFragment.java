/*
 * Guide screen shown before authorisation: initView asks the API for the config score and writes
 * it into the layout text, and the tv_auth button pushes the input form onto the host activity.
 */
package com.selmetia.selmetia.main.workbench.wallet.zmxy;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.ZMXY;
import com.selmetia.selmetia.base.PBFragment;

public class ZMXYGuideFragment extends PBFragment {

    public static ZMXYGuideFragment newInstance() {
        return new ZMXYGuideFragment();
    }

    @Override
    public int obtainLayout() {
        return R.layout.zmxy_guide;
    }

    @BindView(R.id.tv_zmxy_config)
    TextView mTvZmxyConfig;

    @Override
    public void initView() {
        super.initView();

        API.ask(ZMXY.class).config().enqueue(new API.CallBack<ZMXY.Score>() {
            @Override
            public void onSuccess(boolean modify, ZMXY.Score score) throws Exception {
                // String.replace swaps every occurrence of 999 in the current text, so with a
                // score of 650 the 999 reads 650.
                mTvZmxyConfig.setText(mTvZmxyConfig.getText()
                        .toString()
                        .replace("999", String.valueOf(score.score)));
            }

            @Override
            public boolean isOverdue() {
                // Returns true once the bound text view has been cleared to null.
                return mTvZmxyConfig == null;
            }
        });
    }

    @OnClick(R.id.tv_auth)
    public void onViewClicked() {
        getPBFragmentActivity().newFragment(ZMXYInputFragment.newInstance());
    }
}
