package com.selmetia.selmetia.app.workbench.series.questionnaire

import com.selmetia.selmetia.api.bean.SurveyContentBean
import com.selmetia.selmetia.common.dialog.CommonDialog

/**
 * 是否确认删除该选项: the editor's option delete confirmation, posted where at least three options
 * are left. Confirming removes the option at position through the editor's own OptionDeleteDialog.
 */
class QuestionnaireOptionDeleteTask(
    activity: QuestionnaireItemEditorActivity,
    position: Int,
    option: SurveyContentBean.QuestionsBean.QuestionBean.OptionBean
) : CommonDialog.Parcel("是否确认删除该选项") {

    private val delete = activity.OptionDeleteDialog(activity, position, option)

    override fun onPositive() {
        delete.onPositive()
    }
}
