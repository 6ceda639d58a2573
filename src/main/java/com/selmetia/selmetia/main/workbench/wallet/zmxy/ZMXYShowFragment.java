/*
 * Score screen: after binding, initView hands the cached user's zmxy_score to the
 * CreditSesameView, so it shows whatever the user object holds at that moment, such as the value
 * ZMXYWebFragment stores after authorisation.
 */
package com.selmetia.selmetia.main.workbench.wallet.zmxy;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.PBFragment;
import com.selmetia.selmetia.view.CreditSesameView;

public class ZMXYShowFragment extends PBFragment {

    public static ZMXYShowFragment newInstance() {
        return new ZMXYShowFragment();
    }

    @Override
    public int obtainLayout() {
        return R.layout.zmxy_show;
    }

    @BindView(R.id.csv_zmxy)
    CreditSesameView mCsvZmxy;

    @Override
    public void initView() {
        mCsvZmxy.setSesameValues(PBApplication.user().zmxy_score);
    }

}
