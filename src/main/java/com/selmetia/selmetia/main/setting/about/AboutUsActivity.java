/*
 * Shows the about screen: a version label built from a fixed version string plus the application's
 * patch version, and a website entry that opens its address in another app.
 */
package com.selmetia.selmetia.main.setting.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBActivity;

public class AboutUsActivity extends PBActivity {

    @BindView(R.id.tv_version)
    TextView mTvVersion;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    public String obtainTitle() {
        return "关于我们";
    }

    @Override
    public int obtainLayout() {
        return R.layout.setting_about_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The patch number is added in brackets only when greater than zero, so patch 3 gives
        // "版本：2.1.8[3]" and patch 0 gives just "版本：2.1.8".
        mTvVersion.setText(new StringBuilder().append("版本：2.1.8")
                .append(getPBApplication().getPatchVersion() > 0 ? "[" + getPBApplication().getPatchVersion() + "]" : "")
                .toString());
    }

    @OnClick(R.id.tv_website)
    public void onViewClicked() {
        // ACTION_VIEW with an https URI hands the address to whichever installed app handles web
        // links.
        startActivity(new Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://www.sampleapp.example")));
    }
}
