/*
 * Shows one visitor's track in a full-screen dialog and routes taps on it to other screens. The
 * opener's Parcel arrives through onDataReceived and must be stored before loadTrack runs, because
 * every load reads parcel.id. getLayoutContent inflates and checks the layout and fills binding,
 * which initBaseData then uses to wire click handlers and the list before starting the first load.
 * logsInfo stays null until a load succeeds, and the more menu and remark actions refuse to act
 * until then. onResume reloads the logs, and onDismiss passes the close on to the Parcel when one
 * was stored.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.APIOldVisitor
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.ActivityWalletBinding
import com.selmetia.selmetia.pages.message.visitor.VisitorBlacklistActivity
import com.selmetia.selmetia.pages.message.visitor.VisitorRemarkEditActivity
import com.selmetia.selmetia.pages.message.visitor.adapter.VisitorTrackAdapter
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.view.PBTextView
import com.selmetia.selmetia.view.layout.PBLinearLayout

import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.BaseFullScreenViewerDialog
import component.ui.app.fragment.annotations.Configuration
import component.ui.module.image.RoundImageView
import component.utilities.android.DataIntent
import component.utilities.android.viewer.ViewerShowListener
import component.utilities.android.viewer.agent.OverAnimationAgent
import component.utilities.android.viewer.use.`Guider$Frame$Builder`

import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import io.socket.parser.IOParser

import java.util.Objects

import kotlinx.coroutines.launch

import org.dranetix.openid.a

/**
 * Implements DataIntent.Listener so the opener's payload comes in through onDataReceived; a null
 * payload closes the dialog instead of loading.
 */
@Configuration
class VisitorTrackDialog : BaseFullScreenViewerDialog(), DataIntent.Listener {

    /**
     * Set only in onDataReceived; loadTrack and onEditRemarkClick read it unchecked and throw if
     * it was never set, while onDismiss checks isInitialized first.
     */
    lateinit var parcel: Parcel
    /**
     * Null until a load succeeds; both the more menu and onEditRemarkClick test it and pass a
     * warning to a.showWarn instead of acting on missing data.
     */
    var logsInfo: APIOldVisitor.LogsInfo? = null

    /**
     * Assigned in getLayoutContent; every view access in initBaseData goes through it, so
     * initBaseData relies on that assignment having happened.
     */
    lateinit var binding: ActivityWalletBinding
    /**
     * Created in initBaseData; item clicks read rows back from it by position.
     */
    lateinit var adapter: VisitorTrackAdapter

    // Binds the layout's views, reporting the first id that is missing
    override fun getLayoutContent(layout: FrameLayout): View {
        // Inflated with attachToRoot false, so the view is not yet added to layout; the root
        // returned below is what the caller receives.
        val view = layoutInflater.inflate(R.layout.dialog_visitor_track, layout, false)
        // viewId is updated before each lookup so the exception names the id that failed; for
        // example, if iv_edit is missing the message carries the resource name of R.id.iv_edit.
        var viewId = R.id.cl_no_permission
        // Any missing view leaves this block through return@bind and falls through to the throw;
        // only a complete set of views reaches the return.
        run bind@{
            val clNoPermission = MathUtils.findChildViewById(view, viewId) as ConstraintLayout? ?: return@bind
            viewId = R.id.iv_avatar
            val ivAvatar = MathUtils.findChildViewById(view, viewId) as RoundImageView? ?: return@bind
            viewId = R.id.iv_edit
            val ivEdit = MathUtils.findChildViewById(view, viewId) as AppCompatImageView? ?: return@bind
            viewId = R.id.iv_icon
            // Looked up only to prove it exists; the view is not passed to the binding.
            MathUtils.findChildViewById(view, viewId) as AppCompatImageView? ?: return@bind
            viewId = R.id.iv_more
            val ivMore = MathUtils.findChildViewById(view, viewId) as AppCompatImageView? ?: return@bind
            viewId = R.id.ll_content
            val llContent = MathUtils.findChildViewById(view, viewId) as LinearLayoutCompat? ?: return@bind
            viewId = R.id.ll_customer_action_info
            val llCustomerActionInfo = MathUtils.findChildViewById(view, viewId) as PBLinearLayout? ?: return@bind
            viewId = R.id.ll_customer_info
            val llCustomerInfo = MathUtils.findChildViewById(view, viewId) as ConstraintLayout? ?: return@bind
            viewId = R.id.ll_empty
            val llEmpty = MathUtils.findChildViewById(view, viewId) as LinearLayoutCompat? ?: return@bind
            // The inflated root must be a FrameLayout; any other type makes this cast throw
            // ClassCastException instead of the missing-view error.
            val root = view as FrameLayout
            viewId = R.id.rv_track_list
            val rvTrackList = MathUtils.findChildViewById(view, viewId) as RecyclerView? ?: return@bind
            viewId = R.id.tv_auth_status
            val tvAuthStatus = MathUtils.findChildViewById(view, viewId) as PBTextView? ?: return@bind
            viewId = R.id.tv_block_tips
            val tvBlockTips = MathUtils.findChildViewById(view, viewId) as AppCompatTextView? ?: return@bind
            viewId = R.id.tv_close
            val tvClose = MathUtils.findChildViewById(view, viewId) as PBTextView? ?: return@bind
            viewId = R.id.tv_lite_tips
            val tvLiteTips = MathUtils.findChildViewById(view, viewId) as AppCompatTextView? ?: return@bind
            viewId = R.id.tv_name
            val tvName = MathUtils.findChildViewById(view, viewId) as AppCompatTextView? ?: return@bind
            viewId = R.id.tv_no_auth
            val tvNoAuth = MathUtils.findChildViewById(view, viewId) as AppCompatImageView? ?: return@bind
            viewId = R.id.tv_phone
            val tvPhone = MathUtils.findChildViewById(view, viewId) as PBTextView? ?: return@bind
            viewId = R.id.tv_remark
            val tvRemark = MathUtils.findChildViewById(view, viewId) as AppCompatTextView? ?: return@bind
            viewId = R.id.tv_second_title
            // Like iv_icon, tv_second_title and tv_title are only checked for presence.
            MathUtils.findChildViewById(view, viewId) as AppCompatTextView? ?: return@bind
            viewId = R.id.tv_title
            MathUtils.findChildViewById(view, viewId) as AppCompatTextView? ?: return@bind
            viewId = R.id.tv_visit_count
            val tvVisitCount = MathUtils.findChildViewById(view, viewId) as AppCompatTextView? ?: return@bind
            viewId = R.id.tv_visit_series_count
            val tvVisitSeriesCount = MathUtils.findChildViewById(view, viewId) as AppCompatTextView? ?: return@bind
            // Arguments are positional, so their order has to match the binding's constructor;
            // root is passed both first and in the tenth slot.
            binding = ActivityWalletBinding(
                root,
                clNoPermission, ivAvatar, ivEdit, ivMore, llContent,
                llCustomerActionInfo, llCustomerInfo, llEmpty, root,
                rvTrackList, tvAuthStatus, tvBlockTips, tvClose, tvLiteTips,
                tvName, tvNoAuth, tvPhone, tvRemark, tvVisitCount,
                tvVisitSeriesCount
            )
            return root
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // full resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(viewId)))
    }

    override fun initBaseData() {
        BaseFullScreenDialog.setMarginBottom(binding.tvWithdrawPaymentType as PBTextView)
        BaseFullScreenDialog.setMarginTop(binding.llTrades as LinearLayoutCompat)
        (binding.tvWithdrawPaymentType as PBTextView).setOnClickListener {
            dismiss()
        }
        (binding.clTipsTop as ConstraintLayout).setOnClickListener {
            // Only the main account may use this action; any other account gets a notice passed to
            // a.show instead.
            if (BuiltinTeamHelper.isMain()) {
                IOParser.Encoder.start(requireActivity())
            } else {
                a.show("该功能暂未对子账号开放")
            }
        }

        (binding.groupWithdrawPaymentSetting as AppCompatImageView).setOnClickListener {
            // Guards against taps that come before the first load has filled logsInfo.
            if (logsInfo == null) {
                a.showWarn("数据加载中，请稍侯再试")
                return@setOnClickListener
            }
            // The block flag is read once when the menu opens, so the menu reflects the logs as
            // last loaded.
            val isBlock = ParseQS.isTrue(logsInfo?.is_blocked)
            val guider = IOParser.Decoder(binding.tvWalletBalance as FrameLayout)
            // The menu frame is built from dialog_visitor_more, anchored to the more icon at
            // bottom-right and offset by -50 on x and 15 on y.
            val builder = `Guider$Frame$Builder`(R.layout.dialog_visitor_more).apply {
                target = binding.groupWithdrawPaymentSetting as AppCompatImageView
                setGravity(Gravity.BOTTOM or Gravity.RIGHT)
                offsetX = -50
                offsetY = 15
                animationAgent = OverAnimationAgent(2.toByte())
                // The two runnables differ only in their integer argument: 0 for the tv_black_list
                // entry and 1 for ll_white_list.
                addClickedEvent(R.id.tv_black_list, VisitorTrackRunnable(this@VisitorTrackDialog, 0))
                addClickedEvent(R.id.ll_white_list, VisitorTrackRunnable(this@VisitorTrackDialog, 1))
                addClickedEvent(R.id.ll_remark) {
                    onEditRemarkClick()
                }
                // When the menu shows, ll_white_list is visible only for a blocked visitor, and
                // the tv_black_list label switches between remove and add wording by the same
                // flag.
                onShowListener = ViewerShowListener { viewer ->
                    val tvText = viewer.mContent.findViewById<AppCompatTextView>(R.id.tv_black_list)
                    val llWhiteList = viewer.mContent.findViewById<PBLinearLayout>(R.id.ll_white_list)
                    llWhiteList.visibility = if (isBlock) View.VISIBLE else View.GONE
                    tvText.text = if (isBlock) "解除黑名单" else "加入黑名单"
                }
            }
            guider.addFrame(builder)
            guider.play()
        }

        (binding.tvComplaintNum as AppCompatTextView).setOnClickListener {
            // requireActivity is read before dismiss, while the dialog is still attached; the
            // blacklist screen is opened with a Parcel built with true.
            val context: Context = requireActivity()
            context.startActivity(
                DataIntent.post(
                    context,
                    VisitorBlacklistActivity::class.java,
                    object : VisitorBlacklistActivity.Parcel(true) {}
                )
            )
            dismiss()
        }

        (binding.ivWalletSettingWarning as AppCompatImageView).setOnClickListener {
            onEditRemarkClick()
        }

        // The list is reached through binding.tvWalletTitle and gets a LinearLayoutManager, which
        // lays rows out vertically by default.
        adapter = VisitorTrackAdapter()
        (binding.tvWalletTitle as RecyclerView).layoutManager = LinearLayoutManager(requireActivity())
        (binding.tvWalletTitle as RecyclerView).adapter = adapter
        adapter.setOnItemClickListener { _, view, position ->
            if (view is RoundImageView) {
                // requireNonNull throws if the position has no item, so the ?.run never receives
                // null.
                Objects.requireNonNull(adapter.getItem(position))?.run {
                    // Only a row that is a picture has an address to view; track and year rows
                    // have none.
                    val img_url = (this as? ImageItem)?.img_url
                    // A missing or empty address is skipped; a non-empty one is wrapped in a new
                    // ImageItem and handed to Director for viewing.
                    if (!img_url.isNullOrEmpty()) {
                        val image = ImageItem(img_url)
                        Director(requireActivity()).startToViewPhotos(image, null)
                    }
                }
            }
        }

        // This is the first load; onResume calls loadTrack again, so the logs refresh each time
        // the dialog comes back to the foreground.
        loadTrack()
    }

    fun loadTrack() {
        // Results are observed on the main thread because the observer fills views from them.
        API.ask(APIOldVisitor::class.java).getVisitorLogs(parcel.id)
            .observeOn(AndroidSchedulers.mainThread())
            // LoadTrackObserver keeps the logs in logsInfo and fills the views from them.
            .subscribe(LoadTrackObserver(this, requireActivity()))
    }

    /**
     * Shared by the menu's ll_remark entry and the remark icon; it copies the loaded visitor
     * fields into a Parcel for VisitorRemarkEditActivity.
     */
    fun onEditRemarkClick() {
        if (logsInfo == null) {
            a.showWarn("数据加载中，请稍侯再试")
            return
        }
        logsInfo?.apply {
            val customerId = this.wx_customer_id
            val wxappCustomerId = this.wxapp_customer_id
            // Falls back to log_nick_name when the visitor nickname is null or empty;
            // visitorNickname below keeps the raw value, which may be empty.
            val nickname = if (this.visitor.nickname.isNullOrEmpty()) this.log_nick_name else this.visitor.nickname
            val type = this.visitor.type
            val telephone = this.visitor.phone
            val avatar = this.visitor.avatar_url
            val isAuth = ParseQS.isTrue(this.visitor.is_auth)
            // Unlocked only when the visitor is authorised and a phone is present; for example,
            // is_auth true with an empty phone gives false.
            val isUnlock = isAuth && telephone.isNullOrEmpty().not()
            // The first positive id wins: customer_id, otherwise visitor.customer_id. If neither
            // is above 0, the activity receives 0; for example, 0 and 42 give 42.
            val id = this.customer_id.takeIf { it > 0 } ?: this.visitor.customer_id.takeIf { it > 0 }
            // Both remark fields are null when visitor_remark is null.
            val remarkName = this.visitor.visitor_remark?.remark_name
            val remarkPhone = this.visitor.visitor_remark?.remark_phone
            val visitorNickname = this.visitor.nickname
            val context: Context = requireActivity()
            context.startActivity(
                DataIntent.post(
                    context,
                    VisitorRemarkEditActivity::class.java,
                    object : VisitorRemarkEditActivity.Parcel(
                        customerId,
                        wxappCustomerId,
                        nickname,
                        type,
                        avatar,
                        isUnlock,
                        telephone,
                        remarkName,
                        remarkPhone,
                        parcel.id,
                        id ?: 0,
                        visitorNickname,
                        isAuth
                    ) {}
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including when returning from the remark or blacklist screens.
        this.loadTrack()
    }

    override fun onDataReceived(data: Any?) {
        // A non-null payload that is not a Parcel makes this cast throw ClassCastException.
        val parcel = data as Parcel?
        if(parcel == null) dismiss() else{
            this.parcel = parcel
        }
    }

    // Data handed over by the opener; onDismiss is called back when the dialog closes
    abstract class Parcel(val id: Int) {
        /**
         * Called from this dialog's onDismiss, and only when a Parcel was stored.
         */
        abstract fun onDismiss()
    }

    companion object {
        /**
         * Result keys set on this dialog when it hands a tap on to its host: the visitor's phone
         * ("data"), a series ("series_id") and the share prompt.
         */
        const val REQUEST_TO_PHONE = "request_to_phone"
        const val REQUEST_TO_SERIES = "request_to_series"
        const val REQUEST_TO_SHARE = "request_to_share"
    }

    /**
     * Runs checkBlockStatus on this dialog's lifecycle, so it stops when the dialog goes away.
     */
    fun getBlockStatus(visitorNickname: String, wxCustomerId: Int, wxAppCustomerId: Int,
                       progressDialog: CommonProgressDialog) {
        // this@VisitorTrackDialog is named explicitly because, inside launch, this is the
        // CoroutineScope.
        lifecycleScope.launch {
            checkBlockStatus(visitorNickname, wxCustomerId, wxAppCustomerId, progressDialog, this@VisitorTrackDialog)
        }
    }

    /**
     * Supplies the style resource used for this dialog's show and hide animations.
     */
    override fun obtainAnimations(): Int = R.style.animations_popup_in_drop_out

    override fun onDismiss() {
        // Guarded because the dialog can close before a Parcel was stored, for example when
        // onDataReceived got null and called dismiss.
        if (this::parcel.isInitialized) {
            parcel.onDismiss()
        }
    }

}
