/*
 * Edits a work whose WorkInfo arrives as JSON in the "Work" extra. initBaseIntent parses it with
 * Gson. initViewBeforeDataIntent serializes it again and hands it to a ModifyWorkFragment under
 * the same "Work" argument key, adding that fragment to fragment_container. While alive, the
 * activity sits in the static ModifyWorkModel.listeners collection: onCreate adds it and onDestroy
 * removes it.
 */
package com.selmetia.selmetia.app.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.model.ModifyWorkModel;
import com.selmetia.selmetia.pages.work.edit.fragment.ModifyWorkFragment;

import org.dranetix.openid.a;

/**
 * 修改作品
 */
public class ModifyWorkActivity extends SelmeTiaActivity implements View.OnClickListener {

    public WorkInfo mWork;
    public ModifyWorkFragment mModifyWorkFragment;
    public FrameLayout fragmentContainer;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_modify_work;
    }


    @Override
    public void initBaseIntent(Intent data) {
        if (data != null) {
            String dataStr = data.getStringExtra("Work");
            Gson gson = new Gson();
            mWork = gson.fromJson(dataStr, WorkInfo.class);
            // Gson returns null for a missing or empty JSON string, so either case passes the
            // message to a.show and finishes.
            if (mWork == null)
            {
                a.show("数据错误");
                finish();
            }
        }
    }

    @Override
    public void initViewBeforeDataIntent() {
        fragmentContainer = findViewById(R.id.fragment_container);
        initWorkfragment();
    }

    /**
     * Serializes mWork as it stands; if it is null, Gson writes the text "null", which the
     * fragment then receives.
     */
    private void initWorkfragment() {
        Gson gson = new Gson();
        String dataStr = gson.toJson(mWork);
        ModifyWorkFragment fragment = new ModifyWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Work", dataStr);
        fragment.setArguments(bundle);
        mModifyWorkFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Uses add rather than replace, so each call puts another fragment instance into the
        // container.
        fragmentManager.beginTransaction()
                .add(fragmentContainer.getId(), mModifyWorkFragment)
                .commit();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_btn_back){
            finish();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModifyWorkModel.listeners.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the entry stops the static collection from holding this destroyed activity.
        ModifyWorkModel.listeners.remove(this);
    }
}
