/*
 * Offers a bottom-sheet menu of survey question types and reports the chosen type to a listener.
 * The host sends a Parcel holding that listener through DataIntent, and onDataReceived stores it.
 * getLayoutContent inflates the menu and fills the lateinit binding. initBaseData then wires each
 * row to call select with one SurveyQuestionType, and wires the cancel view to dismiss. select
 * closes the dialog and, only if a Parcel has arrived, gives the listener a new question of that
 * type, so a click before onDataReceived just closes the menu.
 */
package com.selmetia.selmetia.pages.series.questionnaire.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.SurveyContentBean
import com.selmetia.selmetia.api.bean.SurveyQuestionType
import com.selmetia.selmetia.app.workbench.series.questionnaire.QuestionnaireItemEditorActivity
import com.selmetia.selmetia.app.workbench.series.questionnaire.QuestionnaireItemManageActivity
import com.selmetia.selmetia.app.workbench.series.questionnaire.QuestionnaireItemManageListener
import com.selmetia.selmetia.databinding.MainPlazaBinding

import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class QuestionnaireInputTypeDialog : BaseBottomDialogFragment(), DataIntent.Listener {

    lateinit var binding: MainPlazaBinding
    /**
     * Stays null until onDataReceived gets a Parcel, and while it is null select only dismisses.
     */
    var parcel: Parcel? = null

    /**
     * Wraps the QuestionnaireItemManageListener so it can be delivered as one DataIntent payload.
     */
    class Parcel(val listener: QuestionnaireItemManageListener)

    /**
     * Each child is looked up only after the previous one was found, and id is reassigned before
     * every lookup, so the thrown message names the first missing view. For example, if ll_image
     * is absent, ll_multiple_choice and the later IDs are never searched.
     */
    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_question_type, container, false)
        var id = R.id.ll_date
        val date = MathUtils.findChildViewById(view, id) as LinearLayout?
        if (date != null) {
            id = R.id.ll_dropdown
            val dropdown = MathUtils.findChildViewById(view, id) as LinearLayout?
            if (dropdown != null) {
                id = R.id.ll_image
                val image = MathUtils.findChildViewById(view, id) as LinearLayout?
                if (image != null) {
                    id = R.id.ll_multiple_choice
                    val multipleChoice = MathUtils.findChildViewById(view, id) as LinearLayout?
                    if (multipleChoice != null) {
                        id = R.id.ll_multiple_image_choice
                        val multipleImageChoice = MathUtils.findChildViewById(view, id) as LinearLayout?
                        if (multipleImageChoice != null) {
                            id = R.id.ll_multiple_text
                            val multipleText = MathUtils.findChildViewById(view, id) as LinearLayout?
                            if (multipleText != null) {
                                id = R.id.ll_single_choice
                                val singleChoice = MathUtils.findChildViewById(view, id) as LinearLayout?
                                if (singleChoice != null) {
                                    id = R.id.ll_single_text
                                    val singleText = MathUtils.findChildViewById(view, id) as LinearLayout?
                                    if (singleText != null) {
                                        id = R.id.tv_cancel
                                        val cancel = MathUtils.findChildViewById(view, id) as TextView?
                                        if (cancel != null) {
                                            // Assumes the layout's top view is a LinearLayout, so
                                            // any other root type throws ClassCastException here.
                                            val root = view as LinearLayout
                                            binding = MainPlazaBinding(
                                                root, date, dropdown, image, multipleChoice,
                                                multipleImageChoice, multipleText, singleChoice,
                                                singleText, cancel
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun applyContentInset(): Boolean {
        return false
    }

    override fun obtainAnimations(): Int {
        return R.style.animations_popup_in_drop_out
    }

    /**
     * Reads the lateinit binding, so it throws UninitializedPropertyAccessException unless
     * getLayoutContent ran first. Each cast to LinearLayout or TextView fails if the bound view
     * has another type.
     */
    override fun initBaseData() {
        (binding.tvCloseDisplay as LinearLayout).setOnClickListener { select(SurveyQuestionType.TEXT) }
        (binding.tabClassify as LinearLayout).setOnClickListener { select(SurveyQuestionType.MULTIPLE_TEXT) }
        (binding.tabUsing as LinearLayout).setOnClickListener { select(SurveyQuestionType.SINGLE_CHOICE) }
        (binding.llUsingSkill as LinearLayout).setOnClickListener { select(SurveyQuestionType.MULTIPLE_CHOICE) }
        (binding.rvClassify as LinearLayout).setOnClickListener { select(SurveyQuestionType.MULTIPLE_IMAGE_CHOICE) }
        (binding.layoutDisplay as LinearLayout).setOnClickListener { select(SurveyQuestionType.IMAGE) }
        (binding.ivDisplay as LinearLayout).setOnClickListener { select(SurveyQuestionType.DROPDOWN_LIST) }
        (binding.banner as LinearLayout).setOnClickListener { select(SurveyQuestionType.TIME) }
        (binding.vpUsing as TextView).setOnClickListener { dismiss() }
    }

    /**
     * Dismisses before notifying, so the dialog is closing whatever the listener does. Without a
     * parcel the call is a plain dismissal.
     */
    fun select(type: SurveyQuestionType) {
        dismiss()
        parcel?.run {
            // The new question carries only the chosen type; its other fields keep the
            // QuestionsBean defaults. The listener's activity starts the editor on it.
            listener.onSelected(SurveyContentBean.QuestionsBean(type))
        }
    }

    override fun onDataReceived(`object`: Any?) {
        // A null payload returns and keeps any earlier Parcel. A non-null payload of another type
        // throws ClassCastException instead of being ignored.
        `object` as Parcel? ?: return
        parcel = `object`
    }
}
