/*
 * Provides one TextWatcher class that serves many screens. The classId passed at construction
 * picks the single branch that runs, and owner is cast to the type that branch expects, so a
 * mismatched pair throws ClassCastException. onTextChanged handles CHECK_DIGIT_LETTER, AREA_SEARCH
 * and SERIES_MANAGEMENT, and afterTextChanged handles every other id in the companion. For an id
 * it does not handle, each method does nothing. Most branches write the new text into a field of
 * the owner before calling that owner's reload method, so the reload sees the current keyword.
 */
package com.selmetia.selmetia.app.team

import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.app.workbench.order.OrderExecutorSearchActivity
import com.selmetia.selmetia.app.workbench.score.ScoreCustomerActivity
import com.selmetia.selmetia.app.workbench.score.ScoreRequestActivity
import com.selmetia.selmetia.common.abs.CommonAbsTextWatcher
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity
import com.selmetia.selmetia.pages.customer.CustomerSelectorForWorkActivity
import com.selmetia.selmetia.pages.customer.fragment.CustomerCheckedFragment
import com.selmetia.selmetia.pages.customer.fragment.CustomerVipFragment
import com.selmetia.selmetia.pages.message.visitor.VisitorActivity
import com.selmetia.selmetia.pages.message.visitor.VisitorPasswordSettingActivity
import com.selmetia.selmetia.pages.message.visitor.VisitorRemarkEditActivity
import com.selmetia.selmetia.pages.module.area.AreaSearchActivity
import com.selmetia.selmetia.pages.order.edit.OrderCreateActivity
import com.selmetia.selmetia.pages.order.edit.OrderExternalTradeConsumeEditActivity
import com.selmetia.selmetia.pages.order.edit.OrderRemarkEditActivity
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity
import com.selmetia.selmetia.pages.series.dialog.SeriesSelectorDialog
import com.selmetia.selmetia.pages.user.bind.UserRedBookBindActivity
import com.selmetia.selmetia.pages.user.story.UserStoryEditActivity
import com.selmetia.selmetia.pages.wallet.KeywordSearchObserver
import com.selmetia.selmetia.pages.wallet.WalletTradeSearchActivity
import com.selmetia.selmetia.pages.work.category.CategoryEditActivity
import com.selmetia.selmetia.pages.work.edit.fragment.ModifyWorkFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.regex.Pattern
import org.dranetix.openid.a

/**
 * Text watcher shared by several screens; [classId] selects which owner's handler runs.
 */
class SimpleTextEditorWatcher(
        private val owner: Any,
        private val classId: Byte
) : CommonAbsTextWatcher() {

    override fun onTextChanged(sequence: CharSequence?, index: Int, start: Int, count: Int) {
        when (classId) {
            CHECK_DIGIT_LETTER -> {
                // Reads the text from the activity's field, not from sequence, and then removes
                // every character that is not an ASCII letter or digit.
                val text = (owner as SimpleTextEditorActivity).mEtEditorContent.text.toString()
                val p = Pattern.compile("[^a-zA-Z0-9]")
                val m = p.matcher(text)
                // Example: "ab c-1" becomes "abc1".
                val trimmed = m.replaceAll("").trim { it <= ' ' }
                // setText fires this watcher again. On that second pass text already equals
                // trimmed, so this check is what stops the recursion. The cursor is then moved to
                // the end, for example to 4 for "abc1".
                if (text != trimmed) {
                    owner.mEtEditorContent.setText(trimmed)
                    owner.mEtEditorContent.setSelection(trimmed.length)
                }
            }
            AREA_SEARCH -> {
                val activity = owner as AreaSearchActivity
                // A null or empty sequence hides the clear icon.
                if (sequence != null && sequence.length != 0) {
                    (activity.binding.ivClear as AppCompatImageView).visibility = View.VISIBLE
                } else {
                    (activity.binding.ivClear as AppCompatImageView).visibility = View.GONE
                }
            }
            SERIES_MANAGEMENT -> {
                val which = owner as SeriesManageActivity
                // sequence is force-unwrapped, so a null here throws. mKeyword is set before
                // refresh so the reload uses the new value.
                val keyword = sequence!!.toString()
                which.mIvClear.visibility = if (keyword.isNotEmpty()) View.VISIBLE else View.GONE
                which.mKeyword = keyword
                which.refresh()
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (classId) {
            ACCOUNT_CREATE_INPUT -> {
                // Every change re-checks all three account fields, not just the one being edited.
                refreshSaveButton(owner as TeamAccountCreateNewActivity)
            }
            USER_MANAGEMENT -> {
                val which = (owner as TeamAccountManagementActivity)
                which.mKeywords = editable!!.toString()
                which.showAfterFilter()
            }
            EXECUTOR_SEARCH -> {
                val which = owner as OrderExecutorSearchActivity
                // An empty keyword restores the current tag through setKeywordsTag. Any other text
                // runs doSearch with it.
                if (TextUtils.isEmpty(editable!!.toString())) {
                    which.setKeywordsTag(which.mKeywordsTag)
                } else {
                    which.doSearch(editable.toString())
                }
            }
            SCORE_CUSTOMER_SEARCH -> {
                val which = owner as ScoreCustomerActivity
                which.mKeyword = editable!!.toString()
                which.getCustomerList()
            }
            SCORE_REQUEST_SEARCH -> {
                val which = owner as ScoreRequestActivity
                which.mKeyword = editable!!.toString()
                which.initBaseData()
            }
            CUSTOMER_MANAGEMENT_TOP -> {
                val activity = owner as CustomerManagementActivity
                // Refreshes both the customer fragment and pageFragments[1], which must be a
                // CustomerVipFragment.
                activity.customerFragment.refreshList(true)
                (activity.pageFragments[1] as CustomerVipFragment).refreshList(true)
            }
            CUSTOMER_SELECTOR_FOR_WORK -> {
                val selectFragment = (owner as CustomerSelectorForWorkActivity).selectFragment
                val recycler = selectFragment.binding.recycler
                // Scrolls back to the top before refreshing so the new results are seen from their
                // first row.
                recycler.scrollToPosition(0)
                selectFragment.refresh()
            }
            CUSTOMER_CHECKED -> {
                val which = owner as CustomerCheckedFragment
                // The binding field btnWeddingDress is used as the list and cast to RecyclerView.
                val recycler = which.binding.btnWeddingDress as RecyclerView
                recycler.scrollToPosition(0)
                which.refresh()
            }

            VISITOR_SEARCH -> {
                val activity = owner as VisitorActivity

                // Nothing happens while the activity has no list fragment.
                val listFragment = activity.listFragment ?: return
                val string = editable?.toString() ?: ""
                listFragment.keyword = string
                // Load-more is enabled only while the keyword is empty.
                listFragment.getSmartRefreshView().setEnableLoadMore(string.isEmpty())
                listFragment.refresh()
            }
            VISITOR_PASSWORD_SETTING -> {
                val which = owner as VisitorPasswordSettingActivity
                // Each change stores the password. Non-empty text also turns isOpen and the switch
                // on, but clearing the text never turns them off.
                if (editable != null) {
                    which.password = editable.toString()
                    if (editable.length > 0) {
                        which.isOpen = true
                        which.binding.swPassword.isChecked = true
                    }
                }
            }
            VISITOR_REMARK_INPUT -> {
                // The mNestedScrollAxesTouch field of the getCount result is shown against a fixed
                // total of 15.
                val remarkLength = MathUtils.getCount(30, editable.toString())
                ((owner as VisitorRemarkEditActivity).binding.tvContent as AppCompatTextView).text = remarkLength.mNestedScrollAxesTouch.toString() + "/15"
            }
            ORDER_INPUT_PRICE -> {
                val which = owner as OrderCreateActivity
                // Runs only when both price and deposit hold text.
                if (which.binding.etPrice.length() > 0 && which.binding.etDeposit.length() > 0) {
                    try {
                        val depositPrice = java.lang.Double.parseDouble(which.binding.etDeposit.text.toString())
                        val totalPrice = java.lang.Double.parseDouble(which.binding.etPrice.text.toString())
                        // A deposit above the price only triggers a.show. Both values are still
                        // stored below, for example price 100 and deposit 120.
                        if (depositPrice > totalPrice) {
                            a.show("定金需小于价格！")
                        }
                    } catch (e: NumberFormatException) {
                        // On a parse failure, both fields are reset to the last stored form
                        // values, which are written as Double text such as "100.0" and so parse
                        // back below.
                        which.binding.etPrice.setText("" + which.form.price)
                        which.binding.etDeposit.setText("" + which.form.deposit)
                    }

                    // Stores the parsed values after either path.
                    which.form.price = which.binding.etPrice.text.toString().toDouble()
                    which.form.deposit = which.binding.etDeposit.text.toString().toDouble()
                }
            }
            ORDER_EXTERNAL_USER_REPORT_TAG_INPUT -> {
                val text = editable.toString()
                val which = owner as OrderExternalTradeConsumeEditActivity
                var finalText: String? = null
                val illegalText = which.illegalText
                val illegalCount = illegalText.size
                var containIndex = 0
                // Finds the first illegalText entry that occurs anywhere in the text. An empty
                // list breaks at once and leaves finalText null.
                do {
                    if (containIndex >= illegalCount) {
                        break
                    }
                    val textInList = illegalText[containIndex]
                    if (text.contains(textInList)) {
                        finalText = textInList
                        break
                    }
                    ++containIndex
                } while (containIndex < illegalCount)
                val equalCount = which.illegalText.size
                var equalIndex = 0
                var hit = false
                // An exact match takes priority over a partial one. With the list ["A"], "A" shows
                // the tip in colorPrimary, "xA" shows it in color_gold, and "x" hides it.
                while (equalIndex < equalCount) {
                    val textInList = which.illegalText[equalIndex]
                    if (text == textInList) {
                        (which.binding.tvNameTips as AppCompatTextView).text = "· 系统会自动录入“" + text + "”，请避免重复添加相同消费"
                        (which.binding.tvNameTips as AppCompatTextView).setTextColor(which.getColor(R.color.colorPrimary))
                        (which.binding.tvNameTips as AppCompatTextView).visibility = View.VISIBLE
                        hit = true
                        break
                    }
                    ++equalIndex
                }
                if (!hit) {
                    if (finalText != null) {
                        (which.binding.tvNameTips as AppCompatTextView).text = "· 系统会自动录入“" + finalText + "”，请避免重复添加相同消费"
                        (which.binding.tvNameTips as AppCompatTextView).setTextColor(which.getColor(R.color.color_gold))
                        (which.binding.tvNameTips as AppCompatTextView).visibility = View.VISIBLE
                    } else {
                        (which.binding.tvNameTips as AppCompatTextView).visibility = View.GONE
                    }
                }
            }
            ORDER_REMARK_INPUT -> {
                // A null editable leaves the counter unchanged. The counter only displays
                // length/300 and does not limit input.
                if (editable == null) {
                    return
                } else {
                    val which = owner as OrderRemarkEditActivity
                    (which.binding.tvCount as AppCompatTextView).setText(editable.length.toString() + "/300")
                }
            }
            SERIES_SEARCH -> {
                val dialog = owner as SeriesSelectorDialog
                // A null editable counts as an empty keyword, which hides the clear icon. The
                // series are then reloaded through getSeries.
                val keywords = editable?.toString() ?: ""
                (dialog.binding.ivClear as ImageView).visibility = if (keywords.isNotEmpty()) View.VISIBLE else View.GONE
                dialog.getSeries()
            }
            WALLET_TRADE_INPUT -> {
                val keywords = editable.toString()
                val which = owner as WalletTradeSearchActivity
                // Each change sends a new getTradeResult request. Its result is delivered to
                // KeywordSearchObserver on the main thread.
                API.ask(Wallet::class.java).getTradeResult(keywords)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(KeywordSearchObserver(which))
            }
            USER_RED_BOOK_BIND -> {
                val which = owner as UserRedBookBindActivity
                // Dims the save view to 0.3 alpha when the text is empty. Only the look changes,
                // and its enabled state is not touched.
                which.mTvStorySave.alpha = if (TextUtils.isEmpty(editable!!.toString())) 0.3f else 1.0f
            }
            USER_STORY_INPUT -> {
                val which = owner as UserStoryEditActivity
                (which.binding.mRootNode as TextView).alpha = if (TextUtils.isEmpty(editable.toString())) 0.3f else 1.0f
            }
            CATEGOTY_EDIT_NAME_INPUT -> {
                // 监听限制编辑文字的长度
                val thiz = owner as CategoryEditActivity
                // The listener is removed so that editable.replace below does not re-enter this
                // watcher, and it is re-added at the end.
                thiz.mEdtName.removeTextChangedListener(this)
                val result = MathUtils.getCount(6, editable!!.toString())
                var length = result.mNestedScrollAxesTouch
                // Past 6, the text is cut from index mNestedScrollAxesNonTouch + 1 to the end, and
                // the counter is capped at 6.
                if (length > 6) {
                    editable.replace(result.mNestedScrollAxesNonTouch + 1, editable.length, "")
                    length = 6
                }
                thiz.mTvNum.text = String.format(Locale.getDefault(), "%d/%d",
                        length, 6)
                thiz.mEdtName.addTextChangedListener(this)
            }
            MODIFY_WORK_NAME -> {
                val title = editable.toString()
                val fragment = owner as ModifyWorkFragment
                // No request is sent when the title equals the stored one.
                if (fragment.mWork!!.title == title) {
                    return
                }
                val work = API.ask(Work::class.java)
                val body = HashMap<String, Any>()
                body["id"] = fragment.mWork!!.id
                body["title"] = title
                // Sends id and title to modify. Both the success and the error handlers are empty,
                // so the result and any error are discarded.
                work.modify(body)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ }, { })
            }
        }
    }

    private fun refreshSaveButton(which: TeamAccountCreateNewActivity) {
        // The button is enabled, with the primary background, only when user name, password and
        // nick name are all non-empty.
        val hasInput = !TextUtils.isEmpty(which.mEtAccountUserName.text.toString()) && !TextUtils.isEmpty(which.mEtAccountUserPwd.text.toString()) && !TextUtils.isEmpty(which.mEtAccountNickName.text.toString())
        which.mBtnSaveAndSetting.setBackgroundResource(if (hasInput) R.drawable.bg_primary_radius else R.drawable.bg_grey_ccc_radius)
        which.mBtnSaveAndSetting.isEnabled = hasInput
    }

    companion object {
        /**
         * Ids for the classId constructor argument. Each branch matches exactly one value, so the
         * values must stay distinct.
         */
        const val CHECK_DIGIT_LETTER: Byte = 0
        const val ACCOUNT_CREATE_INPUT = 1.toByte()
        const val USER_MANAGEMENT = 2.toByte()
        const val EXECUTOR_SEARCH = 3.toByte()
        const val SCORE_CUSTOMER_SEARCH = 4.toByte()
        const val SCORE_REQUEST_SEARCH = 5.toByte()
        const val CUSTOMER_MANAGEMENT_TOP = 6.toByte()
        const val CUSTOMER_SELECTOR_FOR_WORK = 7.toByte()
        const val CUSTOMER_CHECKED = 8.toByte()
        const val VISITOR_SEARCH = 9.toByte()
        const val VISITOR_PASSWORD_SETTING = 10.toByte()
        const val VISITOR_REMARK_INPUT = 11.toByte()
        const val AREA_SEARCH = 12.toByte()
        const val ORDER_INPUT_PRICE = 13.toByte()
        const val ORDER_EXTERNAL_USER_REPORT_TAG_INPUT = 14.toByte()
        const val ORDER_REMARK_INPUT = 15.toByte()
        const val SERIES_MANAGEMENT = 16.toByte()
        const val SERIES_SEARCH = 17.toByte()
        const val USER_RED_BOOK_BIND = 18.toByte()
        const val USER_STORY_INPUT = 19.toByte()
        const val WALLET_TRADE_INPUT = 20.toByte()
        const val CATEGOTY_EDIT_NAME_INPUT = 21.toByte()
        const val MODIFY_WORK_NAME = 22.toByte()
    }

}
