/*
 * Shows a centered dialog that edits one line of text, with a title, a hint and an optional length
 * counter, and hands the result back through a callback. getLayoutContent inflates the layout and
 * packs the title, editor, counter and two buttons into binding. The other methods reach those
 * views only by casting binding's fields back to widget types, so binding must be set before them.
 * onDataReceived takes a Builder, fills the views and starts watching edits. afterTextChanged then
 * trims any text over the limit, and the positive button passes the text to the Builder's
 * callback.
 */
package com.selmetia.selmetia.pages.schedule.dialog

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.math.MathUtils
import androidx.lifecycle.internal.SavedStateHandleImpl

import com.selmetia.selmetia.R
import com.selmetia.selmetia.view.layout.PBLinearLayout

import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import java.util.Locale

@Configuration
class ScheduleEditTextInputDialog : BaseCenterDialogFragment(),
    DataIntent.Listener, TextWatcher {

    /**
     * Carries the setup handed in through onDataReceived; a limit of 0 or less turns off counting
     * and trimming.
     */
    class Builder {
        var title: String? = null
        var content: String? = null
        var hint: String? = null
        var limit: Int = 0
        var positiveListener: ((String) -> Unit)? = null
    }

    lateinit var binding: SavedStateHandleImpl

    var builder: Builder? = null

    override fun getLayoutContent(layout: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_schedule_edit_text_input, layout, false)
        // id tracks the view being looked up, so a missing one can be reported
        var id = R.id.et_editor
        // Each lookup runs only if the one before it found its view, so id ends on the first
        // missing view.
        val editor: EditText? = MathUtils.findChildViewById(view, id)
        if (editor != null) {
            id = R.id.tv_limit
            val limitView: TextView? = MathUtils.findChildViewById(view, id)
            if (limitView != null) {
                id = R.id.tv_negative
                val negative: TextView? = MathUtils.findChildViewById(view, id)
                if (negative != null) {
                    id = R.id.tv_positive
                    val positive: TextView? = MathUtils.findChildViewById(view, id)
                    if (positive != null) {
                        id = R.id.tv_title
                        val title: TextView? = MathUtils.findChildViewById(view, id)
                        if (title != null) {
                            val root = view as PBLinearLayout
                            binding = SavedStateHandleImpl(root, editor, limitView, negative, positive, title)
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getBackgroundColor() = Color.TRANSPARENT

    override fun obtainAnimations() = R.style.animations_dialog_normal

    override fun obtainShadow(): Float? = .3f

    /**
     * The positive and negative click handlers are set up here.
     */
    override fun initBaseData() {
        (binding.mutableFlows as TextView).setOnClickListener {
            val text = (binding.regular as EditText).text.toString()
            // With no positiveListener, a tap on positive does nothing and the dialog stays open.
            builder?.positiveListener?.let {
                it(text)
                dismiss()
            }
        }
        (binding.flows as TextView).setOnClickListener {
            dismiss()
        }
    }

    /**
     * A null argument is ignored; any type other than Builder fails the cast.
     */
    override fun onDataReceived(next: Any?) {
        (next as Builder?)?.let {
            // Stored so that the text watcher and the positive button can read limit and
            // positiveListener later.
            builder = it
            (binding.savedStateProvider as TextView).text = it.title
            (binding.regular as EditText).hint = it.hint
            (binding.regular as EditText).setText(it.content)
            (binding.mutableFlows as TextView).setTextColor(0xff666666.toInt())
            (binding.flows as TextView).setTextColor(0xff666666.toInt())
            (binding.providers as TextView).visibility = if (it.limit > 0) View.VISIBLE else View.GONE
            (binding.providers as TextView).text = String.format(
                "%d/%d", MathUtils.getCount(it.limit, it.content).mNestedScrollAxesTouch, it.limit
            )
            (binding.regular as EditText).addTextChangedListener(this)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * The check and trim happen only when a Builder has arrived and its limit is above 0.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        builder?.let {
            if (it.limit > 0) {
                (binding.regular as EditText).removeTextChangedListener(this)
                val check = MathUtils.getCount(it.limit, s.toString())
                // The mNestedScrollAxesTouch value from MathUtils.getCount is checked against the
                // limit and shown in the counter. For example, with limit 10 and a value of 12,
                // the counter reads 10/10.
                val limited = check.mNestedScrollAxesTouch > it.limit
                val length = if (limited) it.limit else check.mNestedScrollAxesTouch
                // If the text is over the limit, everything from index mNestedScrollAxesNonTouch +
                // 1 to the end is deleted.
                if (limited) s.replace(check.mNestedScrollAxesNonTouch + 1, s.length, "")
                (binding.providers as TextView).text = String.format(
                    Locale.getDefault(),
                    "%d/%d", length, it.limit
                )
                (binding.regular as EditText).addTextChangedListener(this)
            }
        }
    }

}
