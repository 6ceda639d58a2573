/*
 * Shows and edits whether new customer evaluations are public by default. The switch starts from
 * the session user's is_def_show_evaluation flag. Each toggle sends that flag as 1 or 0 through
 * modifyDefEvaluationShow, and ModifyWatermarkObserver handles the response.
 */
package com.selmetia.selmetia.app.workbench.evaluate;

import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.User;
import com.selmetia.selmetia.app.poster.work.ModifyWatermarkObserver;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class EvaluationSettingActivity extends SelmeTiaActivity implements CompoundButton.OnCheckedChangeListener {

    public Switch mSwShowEvaluation;
    public TextView mTvSubTitle;

    @Override
    public void bindView() {
        mSwShowEvaluation = findViewById(R.id.sw_show_evaluation);
        mTvSubTitle = findViewById(R.id.tv_sub_title);
    }

    @Override
    public String getActivityTitle() {
        return "服务评论设置";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_evaluation_setting;
    }

    @Override
    public void initViewBeforeDataIntent() {
        mSwShowEvaluation.setChecked(Session.sSession.getUserInfo().is_def_show_evaluation == 1);
        // The listener is attached only after the initial setChecked, so restoring the saved state
        // does not send a request.
        mSwShowEvaluation.setOnCheckedChangeListener(this);
        // The subtitle is chosen here from the initial state only.
        mTvSubTitle.setText(mSwShowEvaluation.isChecked() ? "顾客添加评论默认公开，可手动隐藏" : "顾客添加评论默认隐藏，可手动公开");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        User user = API.ask(User.class);
        HashMap<String, Object> params = new HashMap<>();
        // 1 means public by default and 0 hidden, matching the check against 1 made at
        // initialization.
        params.put("is_def_show_evaluation", isChecked ? 1 : 0);
        user
                .modifyDefEvaluationShow(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModifyWatermarkObserver((byte) 1, this, isChecked));
    }
}
