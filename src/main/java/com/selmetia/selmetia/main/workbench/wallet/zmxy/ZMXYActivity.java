/*
 * Entry activity for the credit-score flow: start launches it with a plain intent, and initView
 * picks which fragment is shown first.
 */
package com.selmetia.selmetia.main.workbench.wallet.zmxy;

import android.content.Context;
import android.content.Intent;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.PBFragmentActivity;

public class ZMXYActivity extends PBFragmentActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, ZMXYActivity.class));
    }

    @Override
    public int obtainTitleLayout() {
        return R.layout.base_toolbar_title;
    }

    @Override
    public String obtainTitle() {
        return "芝麻信用";
    }

    @Override
    protected void initView() {
        // Only zmxy_is_auth equal to 1 opens the score view; 0 or any other value opens the guide.
        if (PBApplication.user().zmxy_is_auth == 1)
            newFragment(ZMXYShowFragment.newInstance());
        else
            newFragment(ZMXYGuideFragment.newInstance());
    }
}
