/*
 * Settings screen with one switch that sets whether new work evaluations are shown by default. The
 * switch starts from the session user's is_show_work_eva flag. Each user toggle opens a
 * confirmation dialog, which either sends the change or puts the switch back.
 */
package com.selmetia.selmetia.app.workbench.work

import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView

import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog

open class WorkEvaluationSettingActivity: SelmeTiaActivity(), CompoundButton.OnCheckedChangeListener {

    lateinit var mSwWorkEvaluation: Switch
    lateinit var mTvSubTitle: TextView

    final override fun bindView() {
        mSwWorkEvaluation = findViewById(R.id.sw_work_evaluation)
        mTvSubTitle = findViewById(R.id.tv_sub_title)
    }

    final override fun getActivityTitle(): String {
        return "客片评论设置"
    }

    final override fun getLayoutRes(): Int {
        return R.layout.activity_work_evaluation_setting
    }

    final override fun initViewBeforeDataIntent() {
        // The listener is attached only after the saved state is applied, so loading that state
        // does not open the dialog.
        mSwWorkEvaluation.isChecked = Session.sSession.getUserInfo().is_show_work_eva == 1
        mSwWorkEvaluation.setOnCheckedChangeListener(this)

        // The subtitle is set only here, from the state at setup; nothing in this class updates it
        // after a toggle.
        mTvSubTitle.setText( if (mSwWorkEvaluation.isChecked) "新增客片评论默认公开，可手动隐藏"
        else "新增客片评论默认隐藏，可手动公开")
    }

    /**
     * isChecked is the newly requested state. The dialog receives it and undoes the toggle if
     * cancelled.
     */
    final override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        CommonDialog.show(supportFragmentManager,
                WorkEvaluationSettingDialog(this, isChecked))
    }
}
