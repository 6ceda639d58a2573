/*
 * Lets the user edit a single text value and hands it back to the account screen for saving.
 * onDataReceived receives an InputInfo and uses it to set the title, input type, hint, length
 * limit and starting text. When the toolbar item is picked, the text is sent through
 * callBack.target.requestSaveAccount, with the field chosen by callBack.classId, and the activity
 * then finishes. bindView must run before onDataReceived, because it assigns the lateinit views
 * that onDataReceived reads. SimpleTextEditorWatcher and SimpleTextEditorFocusRunnable read
 * mEtEditorContent from outside this class.
 */
package com.selmetia.selmetia.app.team

import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.`LiveData$1`
import com.daimajia.swipe.`SwipeLayout$2`
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import component.ui.util.IcoMoon
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import fm.jiecao.jcvideoplayer_lib.`JCMediaManager$1`
import org.dranetix.openid.a

/**
 * 通用编辑框
 */
class SimpleTextEditorActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Assigned only in onDataReceived. Reading it before data has arrived throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mInputInfo: InputInfo

    /**
     * Left public because the watcher and the focus runnable read and rewrite it directly.
     */
    lateinit var mEtEditorContent: EditText
    lateinit var mTvEditorRemark: TextView

    override fun getLayoutRes(): Int {
        return R.layout.activity_text_editor
    }

    override fun bindView() {
        mEtEditorContent = findViewById(R.id.et_editor_content)
        val mBtnCommit: Button = findViewById(R.id.btn_text_edit_commit)
        mTvEditorRemark = findViewById(R.id.tv_editor_remark)
    }

    override fun onDataReceived(data: Any?) {
        // If data is null, the method returns and leaves the screen untouched. Non-null data of
        // any other type throws ClassCastException.
        val info: InputInfo = data as InputInfo? ?: return
        mInputInfo = info
        title = info.title
        // Widens the Short stored in InputInfo back to the Int that EditText expects.
        mEtEditorContent.inputType = mInputInfo!!.input_type.toInt()
        mEtEditorContent.setText(mInputInfo!!.content ?: "")
        mEtEditorContent.hint = mInputInfo!!.hint
        mEtEditorContent.filters = arrayOf(InputFilter.LengthFilter(mInputInfo!!.max_length.toInt()))
        val isRemarkEmpty = TextUtils.isEmpty(null)
        if (isRemarkEmpty) {
            mTvEditorRemark.visibility = View.GONE
        } else {
            mTvEditorRemark.visibility = View.VISIBLE
            mTvEditorRemark.text = Html.fromHtml(null)
        }
        // The watcher is attached after setText, so it does not rewrite the starting content. Only
        // later edits are filtered.
        if (!mInputInfo!!.support_chinese) {
            mEtEditorContent.addTextChangedListener(SimpleTextEditorWatcher(this, SimpleTextEditorWatcher.CHECK_DIGIT_LETTER))
        }
        mEtEditorContent.post(`LiveData$1`(this, 17))
        mTvEditorRemark.setOnClickListener(`SwipeLayout$2`(this, 5))
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "完成")
    }

    override fun onOptionsItemSelected(itemId: Int) {
        super.onOptionsItemSelected(itemId)
        when (itemId) {
            SelmeTiaConstantActivity.OPTION_ITEM_1 -> {
                val inputStr = mEtEditorContent.text.toString()
                // Empty input returns here, so no request is sent and the screen stays open.
                if (TextUtils.isEmpty(inputStr)) {
                    a.show("请输入内容")
                    return
                }
                val callBack: `TeamAccountEditActivity$$ExternalSyntheticLambda2` = mInputInfo!!.callBack
                // A classId of 1 saves the nick_name field and 0 saves user_name. Any other value
                // saves pwd.
                when (callBack.classId.toInt()) {
                    1 -> {
                        callBack.target.requestSaveAccount("nick_name", inputStr, AccountSaveCallback(callBack.target, inputStr, 1))
                    }
                    0 -> {
                        callBack.target.requestSaveAccount("user_name", inputStr, AccountSaveCallback(callBack.target, inputStr, 0))
                    }
                    else -> {
                        // The pwd field receives IcoMoon.MD5 of the input instead of the raw text.
                        callBack.target.requestSaveAccount("pwd", IcoMoon.MD5(inputStr), `JCMediaManager$1`(2))
                    }
                }
                // Finishes right after sending the request, without waiting for a result. The
                // outcome is left to the callback objects created above.
                finish()
            }
            else -> {
            }
        }
    }

    class InputInfo(
            val title: String,
            val hint: String?,
            max_length: Int,
            input_type: Int,
            val support_chinese: Boolean,
            val content: String?,
            val callBack: `TeamAccountEditActivity$$ExternalSyntheticLambda2`) {
        /**
         * Callers must pass 0..127, because toByte keeps only the low 8 bits (200 becomes -56).
         */
        val max_length: Byte = max_length.toByte()
        /**
         * The input type flags passed in must fit in 16 bits, since only the low 16 are kept.
         */
        val input_type: Short = input_type.toShort()
    }
}
