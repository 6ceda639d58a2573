/*
 * Fills a visitor-track dialog from a loaded visitor log and wires the dialog's buttons to report
 * back to its parent. When the request succeeds, onSuccess casts the result to
 * APIOldVisitor.LogsInfo and keeps it in dialog.logsInfo. It then fills the header (name, remark,
 * avatar, phone), the summary tips (mini-program visits, share referrer, series), the share icon
 * and the action list in dialog.adapter. Last, it either starts dialog.getBlockStatus behind a
 * progress dialog or shows the blocked styling. Clicks send a result keyed by a VisitorTrackDialog
 * request constant through setFragmentResult and then dismiss the dialog; onFailure shows the
 * empty state instead of the list.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

import android.graphics.drawable.Drawable
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.APIOldVisitor
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.message.visitor.adapter.VisitorTrackAdapter
import com.selmetia.selmetia.view.PBTextView
import com.selmetia.selmetia.view.layout.PBLinearLayout
import component.ui.module.image.RoundImageView
import component.utilities.ext.loadAvatar
import component.utilities.text.StringEditor
import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import org.dranetix.openid.ToastHelper

/**
 * Writes straight into the given dialog's binding and fields; the activity is passed on only to
 * LoadingObserver.
 */
class LoadTrackObserver(
    private val dialog: VisitorTrackDialog,
    activity: FragmentActivity
): LoadingObserver<Any>(activity) {
    override fun onSuccess(data: Any?) {
        // The unchecked cast throws if data is null or is not a LogsInfo.
        val sourceData = data as APIOldVisitor.LogsInfo
        // An empty action list counts as a failure: logsInfo is cleared and only the empty state
        // is shown, so the header and tips keep whatever they showed before.
        if (sourceData.actions.isEmpty()) {
            dialog.logsInfo = null
            onFailure("")
            return
        }
        dialog.logsInfo = sourceData
        (dialog.binding.groupWithdrawals as ConstraintLayout).visibility = View.VISIBLE

        var onClickListener: View.OnClickListener
        val visitor = sourceData.visitor
        val remark = visitor.visitor_remark
        val type = sourceData.visitor.type
        val remarkName = remark?.remark_name
        // tvWithdrawDetail is shown exactly when ParseQS.isFalse(is_auth) returns true; the same
        // test is reused for the share icon further down.
        val isBinding = ParseQS.isFalse(visitor.is_auth)
        if (!isBinding) {
            (dialog.binding.tvWithdrawDetail as PBTextView).visibility = View.GONE
        } else {
            (dialog.binding.tvWithdrawDetail as PBTextView).visibility = View.VISIBLE
        }
        // Falls back to log_nick_name when the visitor nickname is null or empty; the result may
        // still be null, hence the orEmpty before escaping.
        val mName = if (visitor.nickname.isNullOrEmpty()) {
            sourceData.log_nick_name
        } else {
            visitor.nickname
        }
        // Types 1 and 2 both get the Lite suffix; 3 and any other value show the bare name. The
        // name is escaped, so it shows as typed.
        val safeName = Html.escapeHtml(mName.orEmpty())
        (dialog.binding.tvIsSetWithdraw as AppCompatTextView).text = when (type) {
            // Type 0 gets a small grey " H5" suffix after the name.
            0 -> {
                Html.fromHtml("$safeName<small><font color='#666666'> H5</font></small>")
            }

            1, 2 /** Lite */ -> {
                Html.fromHtml("$safeName<small><font color='#666666'> Lite</font></small>")
            }

            3 -> {
                Html.fromHtml(safeName)
            }

            else -> {
                Html.fromHtml(safeName)
            }
        }

        //备注
        if (remarkName.isNullOrEmpty()) {
            (dialog.binding.tvLineRevenue as AppCompatTextView).visibility = View.GONE
        } else {
            (dialog.binding.tvLineRevenue as AppCompatTextView).text = "备注名：$remarkName"
            (dialog.binding.tvLineRevenue as AppCompatTextView).visibility = View.VISIBLE
        }

        //头像
        (dialog.binding.groupTrades as RoundImageView).loadAvatar(visitor.avatar_url, mName)

        // The listener below reads element only when clicked, so it sends whichever phone was
        // chosen here: the visitor phone first, else remark_phone; with both empty the view is
        // hidden.
        val mPhone = Ref.ObjectRef<String>()
        mPhone.element = sourceData.visitor.phone
        val remarkPhone = remark?.remark_phone
        if (mPhone.element.isNullOrEmpty()) {
            if (remarkPhone.isNullOrEmpty()) {
                (dialog.binding.tvWxCommission as PBTextView).visibility = View.GONE
            } else {
                // Example: the visitor phone is empty and remark_phone is set, so the remark phone
                // is both shown and sent on click.
                mPhone.element = remarkPhone
                (dialog.binding.tvWxCommission as PBTextView).text = remarkPhone
                (dialog.binding.tvWxCommission as PBTextView).visibility = View.VISIBLE
            }
        } else {
            (dialog.binding.tvWxCommission as PBTextView).visibility = View.VISIBLE
            (dialog.binding.tvWxCommission as PBTextView).text = mPhone.element
        }

        // Sends the phone under the key "data" with REQUEST_TO_PHONE, then dismisses; the listener
        // is attached even when the view is hidden.
        onClickListener = View.OnClickListener {
            dialog.setFragmentResult(
                VisitorTrackDialog.REQUEST_TO_PHONE,
                bundleOf("data" to mPhone.element)
            )
            dialog.dismissAllowingStateLoss()
        }
        (dialog.binding.tvWxCommission as PBTextView).setOnClickListener(onClickListener)

        // Three flags drive the tips area: isLite when wxapp_pv is nonzero, isRecorder when no
        // sharer nickname is present, and isSeries when the series count is nonzero.
        val isLite: Boolean
        var isRecorder: Boolean
        if (sourceData.wxapp_pv != 0) {
            isLite = true
        } else {
            isLite = false
        }
        // visitor_visit_from_share itself is dereferenced, so it must be non-null even when there
        // is no sharer.
        if (sourceData.visitor_visit_from_share.nickname.isNullOrEmpty()) {
            isRecorder = true
        } else {
            isRecorder = false
        }
        var isSeries = false
        if (sourceData.wxapp_visit_series_count != 0) {
            isSeries = true
        }

        // The tips area is hidden only when there are no visits, no sharer and no series. Example:
        // wxapp_pv 3, no sharer and series count 0 show the area, with tvTip holding the visit
        // sentence and tvTipsContent hidden.
        if (!isLite && isRecorder && !isSeries) {
            (dialog.binding.groupWithdrawSetting as PBLinearLayout).visibility = View.GONE
        } else {
            (dialog.binding.groupWithdrawSetting as PBLinearLayout).visibility = View.VISIBLE
            // With neither visits nor a sharer, the area holds only the series line.
            if (!isLite && isRecorder) {
                (dialog.binding.tvTip as AppCompatTextView).visibility = View.GONE
                (dialog.binding.tvTip as AppCompatTextView).setOnClickListener(null)
            } else {
                (dialog.binding.tvTip as AppCompatTextView).visibility = View.VISIBLE
                // Either sentence may be empty; with visits and a sharer both are joined into one
                // tip.
                var visitText = ""
                if (isLite) {
                    visitText = "已访问小程序 <font color='#008489'>${sourceData.wxapp_pv}</font> 次。"
                }
                var shareText = ""
                if (!isRecorder) {
                    // The !! holds because this branch runs only when the nickname is non-null and
                    // non-empty.
                    val sharerNickname = sourceData.visitor_visit_from_share.nickname
                    shareText = "来自 <font color='#008489'>${
                        StringEditor.getOmissionText(
                            5,
                            sharerNickname!!,
                            ""
                        )
                    }</font> 的分享推荐。"
                }
                (dialog.binding.tvTip as AppCompatTextView).text = Html.fromHtml(visitText + shareText)
                val tipsDrawable: Drawable? =
                    ContextCompat.getDrawable(dialog.requireContext(), R.drawable.ic_tips_grey_visitor)
                // The grey tips icon and its toast are set only when the question-mark text is
                // non-empty. Otherwise the listener and drawables are cleared, so the view does
                // not keep the ones from an earlier load.
                val tips: String = sourceData.wxapp_visit_questionmark_text
                if (tips.length > 0) {
                    (dialog.binding.tvTip as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        tipsDrawable,
                        null
                    )
                    (dialog.binding.tvTip as AppCompatTextView).setOnClickListener {
                        ToastHelper.showWarn(tips)
                    }
                } else {
                    (dialog.binding.tvTip as AppCompatTextView).setOnClickListener(null)
                    (dialog.binding.tvTip as AppCompatTextView).setCompoundDrawables(null, null, null, null)
                }
            }

            if (isSeries) {
                (dialog.binding.tvTipsContent as AppCompatTextView).visibility = View.VISIBLE
                val wxapp_visit_series_count = sourceData.wxapp_visit_series_count
                val wxapp_visit_most_pv_series = sourceData.wxapp_visit_most_pv_series
                var mostViewedSeriesText = ""
                // The "most viewed" clause is added only when the series id is nonzero.
                if (wxapp_visit_most_pv_series.id != 0) {
                    mostViewedSeriesText = "，其中查看最多的套系为<font color='#008489'>《${
                        StringEditor.getOmissionText(
                            5,
                            wxapp_visit_most_pv_series.name,
                            ""
                        )
                    }》</font>"
                }
                (dialog.binding.tvTipsContent as AppCompatTextView).text =
                    Html.fromHtml("查看套系 <font color='#008489'>$wxapp_visit_series_count</font> 个$mostViewedSeriesText。")
                (dialog.binding.tvTipsContent as AppCompatTextView).setOnClickListener {
                    //跳转套系
                    dialog.setFragmentResult(
                        VisitorTrackDialog.REQUEST_TO_SERIES,
                        bundleOf("series_id" to sourceData.wxapp_visit_most_pv_series.id.toString())
                    )
                    // Sends wxapp_visit_most_pv_series.id as a string under "series_id" with
                    // REQUEST_TO_SERIES, then dismisses.
                    dialog.dismissAllowingStateLoss()
                }
            } else {
                (dialog.binding.tvTipsContent as AppCompatTextView).visibility = View.GONE
                (dialog.binding.tvTipsContent as AppCompatTextView).setOnClickListener(null)
            }
        }

        // The share icon shows when is_auth is false per ParseQS or no_avatar_reason is true;
        // clicking it sends REQUEST_TO_SHARE with an empty bundle.
        if (ParseQS.isFalse(sourceData.visitor.is_auth) || sourceData.visitor.no_avatar_reason) {
            (dialog.binding.tvWithdrawProgress as AppCompatImageView).visibility = View.VISIBLE
            onClickListener = View.OnClickListener {
                dialog.setFragmentResult(
                    VisitorTrackDialog.REQUEST_TO_SHARE,
                    bundleOf()
                )
                dialog.dismissAllowingStateLoss()
            }
            (dialog.binding.tvWithdrawProgress as AppCompatImageView).setOnClickListener(onClickListener)
        } else {
            (dialog.binding.tvWithdrawProgress as AppCompatImageView).visibility = View.GONE
        }
        val list = ArrayList<VisitorTrackAdapter.Item>()
        val actions: List<APIOldVisitor.LogsInfo.Action> = sourceData.actions
        var isAdd = false
        // Starts from a copy of now and moves it back one year (field 1 is Calendar.YEAR), giving
        // the cutoff for the divider.
        val calendar = Calendar.getInstance().clone() as Calendar
        calendar.add(1, -1)
        val lastYear = calendar.time
        var lastDate = ""
        // The strict parser reads timestamps such as 2020-01-02T03:04:05.678Z as GMT; a time that
        // fails to parse becomes null and never triggers the divider.
        val inputSimpleDateFormat: DateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CHINA)
        inputSimpleDateFormat.isLenient = false
        inputSimpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
        for (info in actions) {
            val currentDate: Date? = try {
                inputSimpleDateFormat.parse(info.time)
            } catch (e: ParseException) {
                null
            }
            // The YearDivider is added at most once, before the first action in list order that is
            // older than the cutoff. Example: an action from last week followed by one from two
            // years ago puts the divider between them.
            if (!isAdd && currentDate != null && currentDate.before(lastYear)) {
                list.add(VisitorTrackAdapter.YearDivider)
                isAdd = true
            }

            // showDay is true only when this action's formatted date differs from the previous
            // action's. Example: three actions on one day and then one on another give true,
            // false, false, true.
            val date = UTF8.toSelmetiaFormatDateYMDStr(info.time)
            val isEqu = date == lastDate
            if (!isEqu) {
                lastDate = date
            }
            // Zero ids and empty strings become null, so the adapter sees them as absent.
            list.add(VisitorTrackAdapter.Track(
                showDay = !isEqu,
                time = info.time,
                action = info.action,
                workId = if (info.work_id != 0) info.work_id else null,
                workUUID = if (info.uuid.isNullOrEmpty()) null else info.uuid,
                seriesId = if (info.series_id != 0) info.series_id else null,
                seriesPromotionType = if (info.promotion_type != 0) info.promotion_type else null,
                seriesDuration = if (info
                        .customer_pv_duration.isNullOrEmpty()
                ) null else info.customer_pv_duration
            ))
        }
        if (list.isEmpty()) {
            (dialog.binding.tvTipsDetail as LinearLayoutCompat).visibility = View.VISIBLE
            (dialog.binding.tvWalletTitle as RecyclerView).visibility = View.GONE
        } else {
            (dialog.binding.tvTipsDetail as LinearLayoutCompat).visibility = View.GONE
            (dialog.binding.tvWalletTitle as RecyclerView).visibility = View.VISIBLE
            // Replaces the adapter's contents with the newly built list.
            dialog.adapter.submitList(list)
        }

        val savedLogsInfo = dialog.logsInfo
        if (savedLogsInfo == null) {
            ToastHelper.showWarn("数据加载中，请稍侯再试")
        } else {
            val wx_customer_id = savedLogsInfo.wx_customer_id
            val wxapp_customer_id = savedLogsInfo.wxapp_customer_id
            val isBlocked = ParseQS.isTrue(savedLogsInfo.is_blocked)
            val visitorNickname = dialog.logsInfo!!.visitor.nickname

            // Block handling runs only when at least one customer id is nonzero.
            if ((wx_customer_id != 0 || wxapp_customer_id != 0)) {
                // When not blocked, a cancelable, non-full-screen progress dialog is shown on the
                // dialog's child fragment manager and passed to getBlockStatus. The phone button
                // then turns light blue and tvAccountTips is hidden; when blocked, tvAccountTips
                // shows and the button turns grey.
                if (!isBlocked) {
                    val childFragmentManager = dialog.childFragmentManager
                    val loadingDialog = CommonProgressDialog()
                    loadingDialog.defFragmentManager = childFragmentManager
                    loadingDialog.defCancelable = true
                    loadingDialog.setProgressVisible(true)
                    loadingDialog.setFullDialog(false)
                    loadingDialog.show()
                    dialog.getBlockStatus(visitorNickname, wx_customer_id, wxapp_customer_id, loadingDialog)
                    (dialog.binding.tvAccountTips as AppCompatTextView).visibility = View.GONE
                    (dialog.binding.tvWxCommission as PBTextView).setBorderColor(0xFF96CDED.toInt())
                    (dialog.binding.tvWxCommission as PBTextView).setTextColor(0xFF96CDED.toInt())
                    (dialog.binding.tvWxCommission as PBTextView).setIconColor(0xFF96CDED.toInt())
                } else {
                    (dialog.binding.tvAccountTips as AppCompatTextView).visibility = View.VISIBLE
                    (dialog.binding.tvWxCommission as PBTextView).setBorderColor(0x333F495D)
                    (dialog.binding.tvWxCommission as PBTextView).setTextColor(0x333F495D)
                    (dialog.binding.tvWxCommission as PBTextView).setIconColor(0x333F495D)
                }
            }
        }
    }

    /**
     * Ignores errorMsg: it shows the top tip and the empty view and hides the list, also when
     * called from onSuccess with an empty message.
     */
    override fun onFailure(errorMsg: String) {
        (dialog.binding.clTipsTop as ConstraintLayout).visibility = View.VISIBLE
        (dialog.binding.tvTipsDetail as LinearLayoutCompat).visibility = View.VISIBLE
        (dialog.binding.tvWalletTitle as RecyclerView).visibility = View.GONE
    }
}
