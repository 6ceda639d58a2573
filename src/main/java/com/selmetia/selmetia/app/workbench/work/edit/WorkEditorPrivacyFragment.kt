/*
 * Shows a full-screen dialog for editing one work's visibility, layout, view type, download,
 * watermark, author, password, category and pure-mode settings, and then hands the edited work on
 * for submission. Data enters through onDataReceived, which takes a `WorkEditorActivity$11`
 * parcel, copies its work into mWork and fills every view from it. Clicks reach onViewClicked and
 * the pure-mode switch reaches onCheckedChanged; each handler either writes an mWork field
 * directly or opens a dialog or activity with a callback object built from this fragment.
 * getLayoutContent must run before anything touches binding, and mWork must be assigned before
 * initBaseData's pure-mode reset. onDestroy undoes the fields that onDataReceived set on the
 * parcel's activity.
 */
package com.selmetia.selmetia.app.workbench.work.edit

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$EditPublishDateContent`

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivityLambda2
import com.selmetia.selmetia.app.team.`TeamAccountEditActivity$10`
import com.selmetia.selmetia.app.workbench.work.WorkEvaluationSettingDialog
import com.selmetia.selmetia.app.workbench.work.WorkWatermarkSettingActivity
import com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsEditAdapter
import com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsEditAdapterCategoryTag
import com.selmetia.selmetia.app.workbench.work.live.CheckedCategoryHolder
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.DialogWorkEditorPrivacyBinding
import com.selmetia.selmetia.pages.customer.CustomerSelectorForWorkActivity
import com.selmetia.selmetia.pages.work.category.WorkCategoryCheckedActivity
import com.selmetia.selmetia.pages.work.edit.dialog.WorkEditorIsPublicDialog
import com.selmetia.selmetia.pages.work.edit.dialog.WorkLayoutSettingDialog
import com.selmetia.selmetia.pages.work.edit.dialog.WorkPureModeSettingTipDialog
import com.selmetia.selmetia.pages.work.edit.dialog.WorkViewTypeSettingTipDialog
import com.selmetia.selmetia.pages.work.edit.fragment.LayoutSelectCallback
import com.selmetia.selmetia.pages.work.edit.fragment.PwdCallback
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppVersionTool
import com.selmetia.selmetia.tools.builtin.user.ext.WechatAppStatus
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppAuthorizationType
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppStatus
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppUsingType
import com.selmetia.selmetia.tools.builtin.work.BuiltinWorkTool
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.ui.widget.picker.DateTimePicker
import component.utilities.android.DataIntent
import component.utilities.date.CalendarUtil
import component.utilities.reflect.ObjectUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.launch

import org.dranetix.openid.a

/**
 * Implements three listener interfaces so the fragment itself is the pure-mode switch listener,
 * the DataIntent receiver for its parcel and the title TextWatcher.
 */
@Configuration
class WorkEditorPrivacyFragment : BaseFullScreenDialog(), CompoundButton.OnCheckedChangeListener, DataIntent.Listener, TextWatcher {
    /**
     * Holds the child views bound in getLayoutContent, each typed as the layout declares it
     * (ivCover is the cover ImageView, swIsPureMode the pure-mode Switch).
     */
    lateinit var binding: DialogWorkEditorPrivacyBinding
    /**
     * Created in onDataReceived, so it must not be read before a parcel has arrived.
     */
    lateinit var workDetailCategoryTagsAdapter: WorkDetailCategoryTagsEditAdapter
    /**
     * Flattened category tags for the work; onCategoryEditClick sends their ids out, and the
     * commit handler refuses to continue while this list is empty.
     */
    val currentCategoryTags = ArrayList<WorkDetailCategoryTagsEditAdapterCategoryTag>()
    /**
     * Holds the time at which the fragment was constructed; it seeds the date label,
     * mWork.createdAt and the date-time picker.
     */
    val mSelectedDate: Calendar = Calendar.getInstance()
    /**
     * The object returned by ObjectUtils.copy for the parcel's work; every edit in this fragment
     * writes to this object rather than to parcel.work.
     */
    lateinit var mWork: WorkInfo
    /**
     * The view with android.R.id.home; its click dismisses the dialog.
     */
    lateinit var mHome: View
    /**
     * Null means no pure-mode support answer has been stored yet; onCheckedChanged treats any
     * non-null value as known and skips the version check.
     */
    var isSupportPureMode: Boolean? = null
    /**
     * Kept so the commit handler can read hasText and onDestroy can reset fields on the parcel's
     * activity; it stays null if no parcel arrived.
     */
    var mParcel: `WorkEditorActivity$11`? = null
    /**
     * Makes the pure-mode settings dialog appear only on the first check in this fragment
     * instance; later checks apply pure mode at once.
     */
    var haveShowedPureModeDialog = false

    /**
     * No dim shadow is drawn behind this full-screen dialog.
     */
    override fun obtainShadow(): Float? {
        return 0f
    }

    /**
     * Slides the dialog in from the right and out to the right.
     */
    override fun obtainAnimations(): Int? {
        return R.style.animations_dialog_right_in_right_out
    }

    /**
     * Inflates without attaching to the container, builds the binding by hand and returns its
     * root; the layout root must be a FrameLayout or the cast below throws ClassCastException.
     */
    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_work_editor_privacy, container, false)
        // Binds every required child view; a missing one fails with its resource name
        var id = R.id.et_title
        // Each failed lookup leaves this labelled block early and falls through to the throw,
        // while success returns from the function inside the block, so the throw is reached only
        // on a miss; id always holds the ID that was being looked up, e.g. R.id.iv_cover if that
        // view is absent.
        run bind@{
            val etTitle = MathUtils.findChildViewById<EditText>(view, id) ?: return@bind
            id = R.id.group_category
            // Checked only for presence; the result is not stored in the binding.
            MathUtils.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.group_watermark
            val groupWatermark = MathUtils.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = android.R.id.home
            // Also checked only for presence; the same view is fetched again into mHome after
            // binding.
            MathUtils.findChildViewById<PBTextView>(view, id) ?: return@bind
            id = R.id.iv_author0
            val ivAuthor0 = MathUtils.findChildViewById<PBImageView>(view, id) ?: return@bind
            id = R.id.iv_author1
            val ivAuthor1 = MathUtils.findChildViewById<PBImageView>(view, id) ?: return@bind
            id = R.id.iv_author2
            val ivAuthor2 = MathUtils.findChildViewById<PBImageView>(view, id) ?: return@bind
            id = R.id.iv_cover
            val ivCover = MathUtils.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.iv_pure_mode_tip
            val ivPureModeTip = MathUtils.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.iv_view_type_tip
            val ivViewTypeTip = MathUtils.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.layout_author
            val layoutAuthor = MathUtils.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.layout_created_date
            val layoutCreatedDate = MathUtils.findChildViewById<FrameLayout>(view, id) ?: return@bind
            id = R.id.layout_customer
            val layoutCustomer = MathUtils.findChildViewById<FrameLayout>(view, id) ?: return@bind
            id = R.id.layout_layout
            val layoutLayout = MathUtils.findChildViewById<FrameLayout>(view, id) ?: return@bind
            id = R.id.layout_privacy
            val layoutPrivacy = MathUtils.findChildViewById<FrameLayout>(view, id) ?: return@bind
            id = R.id.layout_pwd
            val layoutPwd = MathUtils.findChildViewById<FrameLayout>(view, id) ?: return@bind
            val rootView = view as FrameLayout
            id = R.id.ll_category_edit
            val llCategoryEdit = MathUtils.findChildViewById<LinearLayoutCompat>(view, id) ?: return@bind
            id = R.id.rv_category_tags
            val rvCategoryTags = MathUtils.findChildViewById<RecyclerView>(view, id) ?: return@bind
            id = R.id.sw_is_pure_mode
            val swIsPureMode = MathUtils.findChildViewById<Switch>(view, id) ?: return@bind
            id = R.id.sw_show_create
            val swShowCreate = MathUtils.findChildViewById<Switch>(view, id) ?: return@bind
            id = R.id.sw_show_pv
            val swShowPv = MathUtils.findChildViewById<Switch>(view, id) ?: return@bind
            id = R.id.swc_can_download
            val swcCanDownload = MathUtils.findChildViewById<Switch>(view, id) ?: return@bind
            id = R.id.tv_author_tips
            val tvAuthorTips = MathUtils.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tv_commit
            val tvCommit = MathUtils.findChildViewById<PBTextView>(view, id) ?: return@bind
            id = R.id.tv_content
            val tvContent = MathUtils.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tv_created_date
            val tvCreatedDate = MathUtils.findChildViewById<PBTextView>(view, id) ?: return@bind
            id = R.id.tv_customer
            val tvCustomer = MathUtils.findChildViewById<PBTextView>(view, id) ?: return@bind
            id = R.id.tv_layout
            val tvLayout = MathUtils.findChildViewById<PBTextView>(view, id) ?: return@bind
            id = R.id.tv_privacy
            val tvPrivacy = MathUtils.findChildViewById<PBTextView>(view, id) ?: return@bind
            id = R.id.tv_pure_mode_title
            val tvPureModeTitle = MathUtils.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tv_pure_mode_version
            val tvPureModeVersion = MathUtils.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tv_pwd
            val tvPwd = MathUtils.findChildViewById<PBTextView>(view, id) ?: return@bind
            id = R.id.tv_sx
            val tvSx = MathUtils.findChildViewById<PBTextView>(view, id) ?: return@bind
            id = R.id.tv_tw
            val tvTw = MathUtils.findChildViewById<PBTextView>(view, id) ?: return@bind
            id = R.id.tv_view_type_title
            val tvViewTypeTitle = MathUtils.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tv_watermark
            val tvWatermark = MathUtils.findChildViewById<TextView>(view, id) ?: return@bind
            // Arguments are positional and must follow the binding constructor's parameter order;
            // a swapped pair of same-typed views would compile and then bind the wrong view.
            binding = DialogWorkEditorPrivacyBinding(
                rootView, etTitle,
                groupWatermark,
                ivAuthor0,
                ivAuthor1,
                ivAuthor2,
                ivCover,
                ivPureModeTip,
                ivViewTypeTip,
                layoutAuthor,
                layoutCreatedDate,
                layoutCustomer,
                layoutLayout,
                layoutPrivacy,
                layoutPwd,
                llCategoryEdit,
                rvCategoryTags,
                swIsPureMode,
                swShowCreate,
                swShowPv,
                swcCanDownload,
                tvAuthorTips,
                tvCommit,
                tvContent,
                tvCreatedDate,
                tvCustomer,
                tvLayout,
                tvPrivacy,
                tvPureModeTitle,
                tvPureModeVersion,
                tvPwd,
                tvSx,
                tvTw,
                tvViewTypeTitle,
                tvWatermark
            )
            // Looked up from the root rather than taken from the binding, which has no field for
            // this view.
            mHome = rootView.findViewById(android.R.id.home)
            return binding.root
        }
        // getResourceName turns the failing id into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Wires every clickable row to onViewClicked. The download, show-create and show-pv switches
     * use click listeners, so by the time the handler runs they already show their new checked
     * state.
     */
    override fun initBaseData() {
        (binding.llCategoryEdit as LinearLayoutCompat)
            .setOnClickListener { onCategoryEditClick() }
        (binding.tvViewTypeTitle as TextView)
            .setOnClickListener { onViewClicked(it) }
        (binding.ivViewTypeTip as ImageView)
            .setOnClickListener { onViewClicked(it) }
        (binding.tvSx as PBTextView)
            .setOnClickListener { onViewClicked(it) }
        (binding.tvTw as PBTextView)
            .setOnClickListener { onViewClicked(it) }
        // Clicking home goes to onViewClicked, which dismisses the dialog.
        mHome.setOnClickListener { onViewClicked(it) }
        (binding.layoutPrivacy as FrameLayout)
            .setOnClickListener { onViewClicked(it) }
        (binding.layoutCreatedDate as FrameLayout)
            .setOnClickListener { onViewClicked(it) }
        (binding.layoutLayout as FrameLayout)
            .setOnClickListener { onViewClicked(it) }
        (binding.swcCanDownload as Switch)
            .setOnClickListener { onViewClicked(it) }
        (binding.groupWatermark as LinearLayout)
            .setOnClickListener { onViewClicked(it) }
        (binding.tvCommit as PBTextView)
            .setOnClickListener { onViewClicked(it) }
        (binding.layoutCustomer as FrameLayout)
            .setOnClickListener { onViewClicked(it) }
        (binding.swShowCreate as Switch)
            .setOnClickListener { onViewClicked(it) }
        (binding.swShowPv as Switch)
            .setOnClickListener { onViewClicked(it) }
        (binding.layoutAuthor as LinearLayout)
            .setOnClickListener { onViewClicked(it) }
        (binding.layoutPwd as FrameLayout)
            .setOnClickListener { onViewClicked(it) }
        (binding.tvPureModeVersion as TextView)
            .setOnClickListener { onViewClicked(it) }
        (binding.tvPureModeTitle as TextView)
            .setOnClickListener { onViewClicked(it) }
        (binding.ivPureModeTip as ImageView)
            .setOnClickListener { onViewClicked(it) }
        (binding.swIsPureMode as Switch).setOnCheckedChangeListener(this)
        // updatePureMode writes mWork.is_pure_mode, and mWork is lateinit and assigned only in
        // onDataReceived, so this call relies on data having arrived first.
        updatePureMode(false)
    }

    /**
     * A null payload returns before any state changes; a non-null payload of another type fails
     * the cast.
     */
    override fun onDataReceived(data: Any?) {
        val parcel = (data as `WorkEditorActivity$11`?) ?: return
        val work = parcel.work
        val cover = parcel.cover
        mParcel = parcel
        val childFragmentManager = childFragmentManager
        // `this$0` is the activity held by the parcel; it receives this fragment's child manager
        // and is reset in onDestroy.
        val activity = parcel.`this$0`
        activity.mDialogManager = childFragmentManager
        if (childFragmentManager == null) activity.mPrivacyShowing = false
        // A cover with a local uri is loaded from that uri; otherwise its serverPath is loaded,
        // both as bitmaps into ivCover.
        if (cover.hasUri()) {
            ImageRequest(Glide.with(this).asBitmap().load(cover.uri))
                .into(binding.ivCover as ImageView)
        } else {
            ImageRequest(Glide.with(this).asBitmap().load(cover.serverPath))
                .into(binding.ivCover as ImageView)
        }
        mWork = ObjectUtils.copy(work) as WorkInfo
        // A custom or team VIP whose work has videos gets the user's default_view_type; every
        // other case falls through to 0. Example: team VIP, two videos, default 1 gives 1; the
        // same user with no videos gives 0.
        run {
            if (Session.sSession.userInfo.vipLevel().vipType.isCustomOrTeam) {
                if (mWork.videos.isNotEmpty()) {
                    mWork.view_type = Session.sSession.userInfo.default_view_type
                    return@run
                }
            }
            mWork.view_type = 0
        }
        // Highlights the view-type button that matches the value just chosen.
        refreshViewTypeUI(mWork.view_type)
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA)
        calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 0, 0] =
            0
        calendar[Calendar.MILLISECOND] = 0
        (binding.etTitle as EditText).setText(mWork.title)
        (binding.etTitle as EditText).addTextChangedListener(this)
        (binding.rvCategoryTags as RecyclerView)
            .setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        // Tags are laid out in a horizontal row.
        workDetailCategoryTagsAdapter =
            WorkDetailCategoryTagsEditAdapter(PrivacyCategoryCallback(this, 0.toByte()), 0.toByte())
        (binding.rvCategoryTags as RecyclerView)
            .setAdapter(workDetailCategoryTagsAdapter)
        // A category with children adds one tag per child and not itself; a category without
        // children adds itself. Example: A with children B and C, then D with none, gives tags B,
        // C, D.
        for (category in mWork.work_categorys) {
            if (category.childrens.isNotEmpty()) {
                for (c in category.childrens) {
                    val newCategoryTag = WorkDetailCategoryTagsEditAdapterCategoryTag(
                        c.id, c.name
                    )
                    currentCategoryTags.add(newCategoryTag)
                }
                continue
            }
            val newCategoryTag = WorkDetailCategoryTagsEditAdapterCategoryTag(
                category.id, category.name
            )
            currentCategoryTags.add(newCategoryTag)
        }
        workDetailCategoryTagsAdapter.submitList(currentCategoryTags)
        workDetailCategoryTagsAdapter.setOnItemClickListener(PrivacyUploadAndItemClickListener(this, 0.toByte()))
        (binding.tvContent as TextView).text = parcel.description
        // Writes the existing value back to mWork and sets the matching label.
        updateIsPublic(mWork.user_set_category)
        // show_waterfall_flow 1 and 4 each get their own label; any other value, including 0, gets
        // the third label.
        val layout = when (mWork.show_waterfall_flow) {
            1 -> "拼图"
            4 -> "瀑布流"
            else -> "单图"
        }
        (binding.tvLayout as PBTextView).text = layout
        (binding.swShowCreate as Switch)
            .isChecked = Session.sSession.userInfo.is_show_work_date == 1
        (binding.swShowPv as Switch)
            .isChecked = Session.sSession.userInfo.is_show_work_pv == 1
        // Shown in the "yyyy-MM-dd HH:mm" pattern with CalendarUtil's default locale.
        val date = CalendarUtil.convertString(
            mSelectedDate.time, "yyyy-MM-dd HH:mm",
            CalendarUtil.DEFAULT_LOCALE
        )
        (binding.tvCreatedDate as PBTextView).text = date
        // The same moment in a pattern with milliseconds, where T and Z are quoted and so appear
        // as literal characters.
        mWork.createdAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(mSelectedDate.time)
        // The password comes from the parcel's work, not the copy, and is written into the copy by
        // updatePwd.
        updatePwd(work.pwd)
        Session.sSession.updateUserInfo(`TeamAccountEditActivity$10`(this, 23.toByte()))
        // Needs mWork.member_list, so it runs after the copy is made.
        loadAuthor()
    }

    /**
     * Runs on every edit, so mWork.title always matches the field; a null Editable sets the title
     * to null.
     */
    override fun afterTextChanged(s: Editable?) {
        mWork.title = s?.toString()
    }

    /**
     * Required by TextWatcher and left empty; the title is read only after each change.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * 1 shows the public label; any other value shows the non-public label.
     */
    fun updateIsPublic(isPublic: Int) {
        mWork.user_set_category = isPublic
        (binding.tvPrivacy as PBTextView)
            .setText(if (isPublic == 1) "公开" else "不公开")
    }

    /**
     * Dispatches every click wired in initBaseData by view id; ids not listed here do nothing.
     */
    fun onViewClicked(v: View) {
        val id = v.id
        when (id) {
            android.R.id.home -> dismiss()
            R.id.layout_privacy -> {
                // The current setting is posted to the dialog before show, so the dialog can read
                // it when it opens.
                val fragment: BaseDialogFragment = WorkEditorIsPublicDialog()
                DataIntent.post(fragment, WorkEditorPrivacyFragmentOnViewClicked(this, mWork.user_set_category))
                fragment.show(childFragmentManager, "")
            }
            // The layout dialog starts from the current show_waterfall_flow and reports back
            // through LayoutSelectCallback.
            R.id.layout_layout -> {
                WorkLayoutSettingDialog.show(
                    childFragmentManager,
                    LayoutSelectCallback(this, mWork.show_waterfall_flow, 1.toByte())
                )
            }
            // Without the required VIP level the switch is forced back off and can_download keeps
            // its old value; otherwise can_download becomes 1 or 0 from the switch's already
            // toggled state.
            R.id.swc_can_download -> {
                if (!BundleCompat.requireVip(
                        requireActivity(), childFragmentManager,
                        `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1.toByte()),
                        Entrance.WorkPhotoDownload
                    )
                ) {
                    (binding.swcCanDownload as Switch)
                        .isChecked = false
                    return
                }
                mWork.can_download =
                    if ((binding.swcCanDownload as Switch).isChecked) 1 else 0
            }
            // The watermark screen opens only when requireVip returns true; otherwise nothing else
            // happens here.
            R.id.group_watermark -> {
                if (BundleCompat.requireVip(
                        requireActivity(), childFragmentManager,
                        `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1.toByte()),
                        Entrance.Other
                    )
                ) {
                    val context: Context = requireActivity()
                    context.startActivity(
                        DataIntent.post(
                            context, WorkWatermarkSettingActivity::class.java,
                            WatermarkStatusRunnable(this, 0.toByte())
                        )
                    )
                }
            }
            // The selected customer comes back through CustomerSelectedListener.
            R.id.layout_customer -> {
                val context: Context = requireActivity()
                context.startActivity(
                    DataIntent.post(
                        context, CustomerSelectorForWorkActivity::class.java,
                        CustomerSelectedListener(this)
                    )
                )
            }
            // The switch has already toggled; the confirm dialog gets this fragment and the byte
            // 0, which sets this case apart from the other PrivacyConfirmDialog uses (1, 2 and 3).
            R.id.sw_show_create -> {
                val fragment: BaseDialogFragment = CommonDialog()
                DataIntent.post(fragment, PrivacyConfirmDialog(this, 0.toByte()))
                fragment.show(childFragmentManager, "")
            }
            // When is_v is 0, a subscribe dialog is shown instead of the picker; its flag is true
            // when vip_end_date is not empty.
            R.id.layout_created_date -> {
                if (Session.sSession.userInfo.is_v == 0) {
                    BundleCompat.showSubscribeDialog(
                        requireActivity(),
                        childFragmentManager,
                        `CommonVipDialogManager$EditPublishDateContent`(
                            !TextUtils.isEmpty(
                                Session.sSession.userInfo.vip_end_date
                            )
                        ), Entrance.EditAttributes
                    )
                    return
                }
                // The picker is seeded from mSelectedDate; Calendar.MONTH is zero-based, so March
                // (2) is passed as 3.
                val dateTimePicker = DateTimePicker(requireActivity(), 0, 3)
                dateTimePicker.setSelectedItem(
                    mSelectedDate[Calendar.YEAR],
                    mSelectedDate[Calendar.MONTH] + 1,
                    mSelectedDate[Calendar.DAY_OF_MONTH],
                    mSelectedDate[Calendar.HOUR_OF_DAY],
                    mSelectedDate[Calendar.MINUTE]
                )
                // The picked date and time come back through WorkDateTimePickedListener.
                dateTimePicker.onDateTimePickListener = WorkDateTimePickedListener(this)
                dateTimePicker.show()
            }
            // Same confirm flow as the show-create switch, using the byte 2.
            R.id.sw_show_pv -> {
                val fragment: BaseDialogFragment = CommonDialog()
                DataIntent.post(fragment, PrivacyConfirmDialog(this, 2.toByte()))
                fragment.show(childFragmentManager, "")
            }
            // Needs the Custom VIP type, not just any VIP, before the author list opens.
            R.id.layout_author -> {
                if (BundleCompat.requireVip(
                        requireActivity(), childFragmentManager,
                        `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Custom, 0.toByte()),
                        Entrance.Other
                    )
                ) {
                    val context: Context = requireActivity()
                    context.startActivity(
                        DataIntent.post(context, WorkAuthorListActivity::class.java, AuthorSelectCallback(this))
                    )
                }
            }
            // Stops with a message when no category is chosen; otherwise stores the tag ids in
            // list order, keeping duplicates, and hands the layout and the parcel's hasText flag
            // (false without a parcel) to the layout check with two callbacks.
            R.id.tv_commit -> {
                val message =
                    if (currentCategoryTags.isEmpty()) "请选择分类" else null
                if (message != null) {
                    a.show(message)
                    return
                }
                val ids = ArrayList<Int>()
                for (categoryTag in currentCategoryTags) {
                    ids.add(categoryTag.id)
                }
                mWork.work_category_ids = ids
                BuiltinWorkTool.checkLegalLayoutWithText(
                    childFragmentManager,
                    mWork.show_waterfall_flow,
                    mParcel?.hasText ?: false,
                    BgMusicSearchCallback(this, 1.toByte()),
                    WorkShowTypeCallback(this)
                )
            }
            // The chosen password returns through PwdCallback.
            R.id.layout_pwd -> {
                val context: Context = requireActivity()
                context.startActivity(
                    DataIntent.post(
                        context, WorkPwdSettingActivity::class.java,
                        PwdCallback(this, 1.toByte())
                    )
                )
            }
            // Title and tip icon open the same explanation dialog.
            R.id.tv_pure_mode_title, R.id.iv_pure_mode_tip -> {
                WorkPureModeSettingTipDialog().show(childFragmentManager, "")
            }
            R.id.tv_pure_mode_version -> gotoUpdateMiniApp()
            R.id.tv_view_type_title, R.id.iv_view_type_tip -> {
                WorkViewTypeSettingTipDialog().show(childFragmentManager, "")
            }
            // Needs the Custom VIP type and at least one video. An unregistered wechatAppStatus or
            // general wechatAppUsingType switches at once, individual authorization asks for
            // confirmation first (byte 3), and any other case switches inside lifecycleScope.
            R.id.tv_sx -> {
                if (BundleCompat.requireVip(
                        requireActivity(), childFragmentManager, VipRequireType.Custom, Entrance.Other
                    )
                ) {
                    if (mWork.videos.isEmpty()) {
                        a.showWarn("当前客片无视频")
                        return
                    }
                    if (Session.sSession.userInfo.wechatAppStatus() == WechatAppStatus.Unregistered || Session.sSession.userInfo.wechatAppUsingType().isGeneral) {
                        changeViewTypeToSx()
                        return
                    }
                    if (Session.sSession.userInfo.wechatAppAuthorizationType().isIndividual) {
                        val fragment: BaseDialogFragment = CommonDialog()
                        DataIntent.post(fragment, PrivacyConfirmDialog(this, 3.toByte()))
                        fragment.show(childFragmentManager, "")
                        return
                    }
                    lifecycleScope.launch { changeViewTypeToSx() }
                }
            }
            // Switching back needs no VIP check.
            R.id.tv_tw -> {
                mWork.view_type = 0
                refreshViewTypeUI(0)
            }
        }
    }

    /**
     * A HashSet drops duplicate ids before they are sent; the new selection returns through
     * CheckedCategoryHolder.
     */
    fun onCategoryEditClick() {
        val ids = HashSet<Int>()
        for (categoryTag in currentCategoryTags) {
            ids.add(categoryTag.id)
        }
        val context = requireContext()
        context.startActivity(
            DataIntent.post(
                context, WorkCategoryCheckedActivity::class.java,
                CheckedCategoryHolder(ids, this, 1.toByte())
            )
        )
    }

    /**
     * The value from the Fi chain is passed on to WebViewActivity with a relative path that
     * carries the user's is_v.
     */
    fun gotoUpdateMiniApp() {
        val sentTime = Fi.with("客片-纯净模式弹窗-小程序")
            .data("user_id", Session.sSession.userInfo.id).commitWithID()
        WebViewActivity.startWithSentTime(
            requireActivity(),
            "/vip/v2/introWxApp?sourceName=Workbench&is_v=" + Session.sSession.userInfo.is_v, sentTime
        )
    }

    /**
     * With no members, the placeholder text is shown and all three avatars are hidden. Otherwise
     * the label shows the total count and up to the first three avatars are loaded. Example: five
     * members shows 5 and avatars 0 to 2; two members hides ivAuthor2.
     */
    fun loadAuthor() {
        if (mWork.member_list.isEmpty()) {
            (binding.tvAuthorTips as TextView).text = "未设置"
            (binding.ivAuthor0 as PBImageView).visibility = View.GONE
            (binding.ivAuthor1 as PBImageView).visibility = View.GONE
            (binding.ivAuthor2 as PBImageView).visibility = View.GONE
            return
        }
        val authorCount = mWork.member_list.size
        (binding.tvAuthorTips as TextView).text = String.format("等%d人", authorCount)
        if (authorCount >= 3) (binding.ivAuthor2 as PBImageView)
            .avatar(mWork.member_list[2].avatar_url, null)
        if (authorCount >= 2) (binding.ivAuthor1 as PBImageView)
            .avatar(mWork.member_list[1].avatar_url, null)
        if (authorCount >= 1) (binding.ivAuthor0 as PBImageView)
            .avatar(mWork.member_list[0].avatar_url, null)
        (binding.ivAuthor2 as PBImageView)
            .setVisibility(if (authorCount > 2) View.VISIBLE else View.GONE)
        (binding.ivAuthor1 as PBImageView)
            .setVisibility(if (authorCount > 1) View.VISIBLE else View.GONE)
        (binding.ivAuthor0 as PBImageView)
            .setVisibility(if (authorCount > 0) View.VISIBLE else View.GONE)
    }

    /**
     * The password is stored as given; a null or empty one shows an empty label.
     */
    fun updatePwd(pwd: String?) {
        mWork.pwd = pwd
        (binding.tvPwd as PBTextView).text =
            if (TextUtils.isEmpty(pwd)) "" else mWork.pwd
    }

    /**
     * Reacts only to the pure-mode switch. Turning it on needs VIP, then either opens the dialog
     * straight away when support is known or first runs the version check behind a cancelable
     * progress dialog. Turning it off asks for confirmation with the byte 1.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.id == R.id.sw_is_pure_mode) {
            if (isChecked) {
                if (!BundleCompat.requireVip(
                        requireActivity(), childFragmentManager,
                        `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1.toByte()),
                        Entrance.Other
                    )
                ) {
                    (binding.swIsPureMode as Switch)
                        .setOnCheckedChangeListener(null)
                    (binding.swIsPureMode as Switch)
                        .setChecked(false)
                    (binding.swIsPureMode as Switch)
                        .setOnCheckedChangeListener(this)
                    return
                }
                if (isSupportPureMode != null) {
                    showPureModeCheckedDialog()
                    return
                }
                val dialog = CommonProgressDialog()
                dialog.defFragmentManager = childFragmentManager
                dialog.defCancelable = true
                dialog.setCanceledOnTouchOutside(true).show()
                val type = BuiltinUserWechatAppVersionTool.VersionType.PURE_MODE
                BuiltinUserWechatAppVersionTool.isMiniAppVersionSupportByTypeForJava(
                    this, PureModeDialogCallback(dialog, this, 0.toByte())
                )
            } else {
                val fragment: BaseDialogFragment = CommonDialog()
                DataIntent.post(fragment, PrivacyConfirmDialog(this, 1.toByte()))
                fragment.show(childFragmentManager, "")
            }
        }
    }

    /**
     * Every resume shows a cancelable progress dialog and starts the pure-mode version check again
     * with the callback byte 1, not 0 as in onCheckedChanged.
     */
    override fun onResume() {
        super.onResume()
        val dialog = CommonProgressDialog()
        dialog.defFragmentManager = childFragmentManager
        dialog.defCancelable = true
        dialog.setCanceledOnTouchOutside(true).show()
        val type = BuiltinUserWechatAppVersionTool.VersionType.PURE_MODE
        BuiltinUserWechatAppVersionTool.isMiniAppVersionSupportByTypeForJava(
            this, PureModeDialogCallback(dialog, this, 1.toByte())
        )
    }

    /**
     * The first call shows the settings dialog; every later call turns pure mode on directly.
     * needUpdateMiniApp is true only when support is explicitly false and the app is registered,
     * so a null value counts as no update.
     */
    fun showPureModeCheckedDialog() {
        if (haveShowedPureModeDialog) {
            updatePureMode(true)
            return
        }
        haveShowedPureModeDialog = true
        val needUpdateMiniApp = isSupportPureMode == false &&
            Session.sSession.userInfo.wechatAppStatus() != WechatAppStatus.Unregistered
        val fragment: BaseDialogFragment = CommonDialog()
        DataIntent.post(fragment, WorkEvaluationSettingDialog(this, needUpdateMiniApp))
        fragment.show(childFragmentManager, "")
    }

    /**
     * The field is set at once; the UI work is posted to the activity's main thread, and
     * requireActivity throws if the fragment is detached.
     */
    fun updatePureMode(isOpen: Boolean) {
        mWork.is_pure_mode = if (isOpen) 1 else 0
        requireActivity().runOnUiThread(MyVipActivityLambda2(this, isOpen, 1.toByte()))
    }

    /**
     * If a parcel arrived, the activity's dialog manager and showing flag are cleared; without one
     * there is nothing to reset.
     */
    override fun onDestroy() {
        super.onDestroy()
        val parcel = mParcel
        if (parcel != null) {
            parcel.`this$0`.mDialogManager = null
            parcel.`this$0`.mPrivacyShowing = false
        }
    }

    /**
     * The version link shows only when pure mode is open, support is known to be false and the app
     * is registered. Example: open with support still null keeps it hidden.
     */
    fun refreshPureModeUI(isOpen: Boolean) {
        val support = isSupportPureMode
        val show = support != null && !support &&
            Session.sSession.userInfo.wechatAppStatus() != WechatAppStatus.Unregistered
        (binding.tvPureModeVersion as TextView)
            .setVisibility(if (!isOpen || !show) View.GONE else View.VISIBLE)
    }

    /**
     * Sets view_type to 1 and restyles the two buttons; callers do the VIP and video checks.
     */
    fun changeViewTypeToSx() {
        mWork.view_type = 1
        refreshViewTypeUI(1)
    }

    /**
     * 0 highlights tvTw; any other value, e.g. 2, highlights tvSx. The other button gets the
     * assistant text color for both text and border.
     */
    fun refreshViewTypeUI(viewType: Int) {
        if (viewType == 0) {
            (binding.tvTw as PBTextView).setTextColor(requireContext().getColor(R.color.colorPrimary))
            (binding.tvTw as PBTextView).setBorderColor(requireContext().getColor(R.color.colorPrimary))

            (binding.tvSx as PBTextView)
                .setTextColor(requireContext().getColor(R.color.textContentAssistant))
            (binding.tvSx as PBTextView)
                .setBorderColor(requireContext().getColor(R.color.textContentAssistant))
        } else {
            (binding.tvSx as PBTextView)
                .setTextColor(requireContext().getColor(R.color.colorPrimary))
            (binding.tvSx as PBTextView)
                .setBorderColor(requireContext().getColor(R.color.colorPrimary))

            (binding.tvTw as PBTextView)
                .setTextColor(requireContext().getColor(R.color.textContentAssistant))
            (binding.tvTw as PBTextView)
                .setBorderColor(requireContext().getColor(R.color.textContentAssistant))
        }
    }
}
