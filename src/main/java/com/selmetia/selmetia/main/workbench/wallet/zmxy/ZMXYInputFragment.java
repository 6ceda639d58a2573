/*
 * Form for name and certificate number: initView shows the cached user's phone, and the tv_auth
 * click checks both fields, requests an authorisation URL for phone, name and certificate, and
 * opens the returned URL in a ZMXYWebFragment.
 */
package com.selmetia.selmetia.main.workbench.wallet.zmxy;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.ZMXY;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.PBFragment;
import com.selmetia.selmetia.utils.AlertUtil;

public class ZMXYInputFragment extends PBFragment {

    public static ZMXYInputFragment newInstance() {
        return new ZMXYInputFragment();
    }

    @Override
    public int obtainLayout() {
        return R.layout.zmxy_input;
    }

    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.edt_cert)
    EditText mEdtCert;

    @Override
    public void initView() {
        mTvPhone.setText(PBApplication.user().phone);
    }

    @OnClick(R.id.tv_auth)
    public void onViewClicked() {
        String name = mEdtName.getText().toString(),
                cert = mEdtCert.getText().toString();

        // Fields are not trimmed, so whitespace-only input counts as filled in.
        if (name.isEmpty() || cert.isEmpty()) {
            AlertUtil.negative(getActivity(), "请输入完整信息");
        } else {

            API.ask(ZMXY.class).authUrl(PBApplication.user().phone, name, cert).enqueue(new FragmentCallBack<Object>() {
                @Override
                public void onSuccess(boolean modify, Object res) throws Exception {
                    // The untyped response is checked through its string form; a null result
                    // becomes the text null and ends in onFailure.
                    String ret = String.valueOf(res);
                    if (ret.startsWith("{url=") && ret.endsWith("}")) {
                        getPBFragmentActivity().newFragment(ZMXYWebFragment.newInstance(ret.substring(5, ret.length() - 1)));
                    } else {
                        onFailure("输入信息有误");
                    }
                }

                @Override
                public void onFailure(String msg) {
                    AlertUtil.negative(getActivity(), msg);
                }
            });
        }
    }
}
