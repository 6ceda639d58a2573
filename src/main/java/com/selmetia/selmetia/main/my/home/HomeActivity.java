/*
 * Hosts a HomeFragment for one photographer id, which start passes as an int extra and
 * handleIntent reads. initView uses that id, so it depends on handleIntent having run first. When
 * the fragment reports a title through TitleCallback, the activity shows it as the screen title.
 */
package com.selmetia.selmetia.main.my.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;

/**
 * 摄影师信息
 *
 */
@Layout(R.layout.layout_frame)
@Title("")
public class HomeActivity extends PBActivity implements HomeFragment.TitleCallback {

    public static final String ARG_PHOTOGRAPHER = "PHOTOGRAPHER";

    private HomeFragment mFragment;

    public static void start(Context context, int photographer) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(ARG_PHOTOGRAPHER, photographer);
        context.startActivity(intent);
    }

    private int mPhotographerId;

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra yields -1, which is passed on to the fragment unchanged.
        mPhotographerId = intent.getIntExtra(ARG_PHOTOGRAPHER, -1);
    }

    @Override
    protected void initView() {
        mFragment = HomeFragment.newInstance(mPhotographerId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 在 onFragmentViewCreated 中调 setUserVisibleHint(true)
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                mFragment.setUserVisibleHint(true);
            }
        }, false);
        fragmentManager.beginTransaction().replace(R.id.frame, mFragment).commit();
    }

    @Override
    public void updateTitle(String title) {
        setTitle(title);
    }
}
