/*
 * Loads one work from the fragment arguments, fills the edit form with it, and wires each setting
 * to its own modify request that carries the work id and the one changed field. onCreate parses
 * the JSON argument. initBaseData then binds the click handlers, stops early if no work was
 * parsed, and otherwise fills in the cover, title, text, customer, categories, privacy, date,
 * switches and authors. Category tags live in currentCategoryTags, which is shared by the tag
 * click handler, the category picker and saveCategoryAndRefreshList. Turning pure mode on goes
 * through a confirmation dialog the first time, and the switch is rolled back if the server
 * rejects the change.
 */
package com.selmetia.selmetia.pages.work.edit.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton

import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.tracing.Trace

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.work.live.CheckedCategoryHolder
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsEditAdapter
import com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsEditAdapterCategoryTag
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.FragmentModifyWorkBinding
import com.selmetia.selmetia.pages.work.category.WorkCategoryCheckedActivity
import com.selmetia.selmetia.pages.work.edit.dialog.WorkPrivacySettingDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.image.ImageRequest

import component.ui.app.fragment.BaseFragment
import component.ui.widget.picker.DateTimePicker
import component.utilities.android.DataCallback
import component.utilities.android.DataIntent
import component.utilities.date.CalendarUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.utf8.UTF8

import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.TimeZone

import kotlinx.coroutines.launch

/**
 * Edits one work passed in as JSON under the "Work" argument. Switches for gift, download, date
 * and view count, category, pure mode and view type are each sent to the server on their own.
 */
class ModifyWorkFragment : BaseFragment() {

    /**
     * Stays null when the "Work" argument is missing. In that case initBaseData stops after wiring
     * the clicks, and any later `!!` use throws.
     */
    var mWork: WorkInfo? = null
    /**
     * Three states: null means unknown. Only an explicit false, in an overseas session, leads to
     * the upgrade prompt instead of the update.
     */
    var isSupportPureMode: Boolean? = null
    /**
     * Set to true the first time showPureModeCheckedDialog gets past its early return. After that,
     * a checked switch sends the update directly without the dialog.
     */
    var haveShowedPureModeDialog = false
    /**
     * Assigned only in initBaseData, and only when mWork is present. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSelectedDate: Calendar
    var mDatePicker: DateTimePicker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            if (getString("Work") != null) {
                // Only a non-null argument is parsed, so mWork otherwise keeps its null default.
                mWork = Gson().fromJson<WorkInfo>(getString("Work"), WorkInfo::class.java)
            }
        }
    }

    lateinit var workDetailCategoryTagsAdapter: WorkDetailCategoryTagsEditAdapter

    /**
     * Replaced with a new ArrayList when a tag is removed, rather than edited in place. It is then
     * handed to the adapter by saveCategoryAndRefreshList.
     */
    var currentCategoryTags = ArrayList<WorkDetailCategoryTagsEditAdapterCategoryTag>()
    lateinit var binding: FragmentModifyWorkBinding

    override fun getLayoutContent(): View {
        // binding is assigned only here, so every later binding access assumes this has already
        // run.
        binding = FragmentModifyWorkBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A cancelable progress dialog is shown on every resume. The launched block has no
        // suspending call, so it dismisses the dialog as soon as it runs.
        val dialog = CommonProgressDialog()
        dialog.defFragmentManager = childFragmentManager
        dialog.defCancelable = true
        dialog.setProgressVisible(true)
        dialog.setFullDialog(false)
        dialog.show()
        lifecycleScope.launch {
            dialog.dismiss()
        }
    }

    override fun initBaseData() {
        binding.apply {
            imgBtnBack.setOnClickListener { activity?.finish() }
            groupPrivacy.setOnClickListener(ModifyWorkFragmentClickListener(this@ModifyWorkFragment, ModifyWorkFragmentClickListener.EDIT_PRIVACY))
            groupLayout.setOnClickListener(ModifyWorkFragmentClickListener(this@ModifyWorkFragment, ModifyWorkFragmentClickListener.LAYOUT_SELECT))
            groupCreateAt.setOnClickListener(ModifyWorkFragmentClickListener(this@ModifyWorkFragment, ModifyWorkFragmentClickListener.EDIT_PUBLISH_TIME))
            groupCustomer.setOnClickListener(ModifyWorkFragmentClickListener(this@ModifyWorkFragment, ModifyWorkFragmentClickListener.SELECT_CUSTOMER))
            groupWatermark.setOnClickListener(ModifyWorkFragmentClickListener(this@ModifyWorkFragment, ModifyWorkFragmentClickListener.SELECT_WATERMARK))
            groupAuthor.setOnClickListener(ModifyWorkFragmentClickListener(this@ModifyWorkFragment, ModifyWorkFragmentClickListener.SELECT_AUTHOR))
            groupPwd.setOnClickListener(ModifyWorkFragmentClickListener(this@ModifyWorkFragment, ModifyWorkFragmentClickListener.SET_REQUIRE_PWD))
            ivPureModeTip.setOnClickListener { showPureModeCheckedDialog() }
            tvPureModeTitle.setOnClickListener { showPureModeCheckedDialog() }
            tvPureModeVersion.setOnClickListener { gotoUpdateMiniApp() }
            tvViewTypeTitle.setOnClickListener { ivViewTypeTip.callOnClick() }
            ivViewTypeTip.setOnClickListener(ModifyWorkFragmentClickListener(this@ModifyWorkFragment, ModifyWorkFragmentClickListener.SHOW_TIP_DIALOG))
            tvSx.setOnClickListener { updateViewType(1) }
            tvTw.setOnClickListener { updateViewType(0) }
        }

        // The click handlers above are wired even without a work. Everything below dereferences
        // mWork.
        mWork ?: return

        val todayStart = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA)
        todayStart.set(
            todayStart.get(Calendar.YEAR),
            todayStart.get(Calendar.MONTH),
            todayStart.get(Calendar.DAY_OF_MONTH),
            0,
            0,
            0
        )
        todayStart.set(Calendar.MILLISECOND, 0)
        val oneYearLater = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA)
        oneYearLater.time = todayStart.time
        oneYearLater.add(Calendar.YEAR, 1)
        oneYearLater.add(Calendar.DAY_OF_MONTH, -1)

        // The parsed createdAt becomes mSelectedDate, a UTC+8 calendar that is later formatted
        // into tvCreateAt.
        val chinaDate = CalendarUtil.fromStringToChinaDate(mWork!!.createdAt)
        mSelectedDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA)
        mSelectedDate.time = chinaDate

        // 封面
        val request = ImageRequest(Glide.with(requireActivity()).load(mWork!!.cover_url))
        request.into(binding.ivCover)

        binding.etWorkTitle.setText(mWork!!.title)
        var content: String? = null
        // Takes the text of the first content item whose content_type is 0. If there is none,
        // content stays null and the description is used instead.
        for (wc in mWork!!.content) {
            if (wc.content_type == 0) {
                content = wc.text_content
                break
            }
        }

        content = content ?: mWork!!.description
        binding.tvContent.text = content


        // 客户管理
        mWork!!.customer?.apply {
            val permission = BuiltinTeamSession.getConfig().CUSTOMER_MODULE
            val hasPermission = BuiltinTeamHelper.checkPermission(permission)
            binding.tvCustomer.text = if (hasPermission) mWork!!.customer.name else "--"
        }


        binding.llCategoryEdit.setOnClickListener { onCategoryEditClick() }
        binding.rvCategoryTags.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Tapping the adapter's edit entry opens the same picker as llCategoryEdit.
        workDetailCategoryTagsAdapter = WorkDetailCategoryTagsEditAdapter({ onCategoryEditClick() }, 0.toByte())
        binding.rvCategoryTags.adapter = workDetailCategoryTagsAdapter
        currentCategoryTags = ArrayList()
        // Flattens the categories into tags. A category with children adds each child; one without
        // children adds itself. Example: A{a1, a2} and B{} give the tags a1, a2, B. A null name
        // makes requireNonNull throw.
        mWork!!.work_categorys.forEach { category ->
            if (category.childrens.isNotEmpty()) {
                category.childrens.forEach {
                    currentCategoryTags.add(
                        WorkDetailCategoryTagsEditAdapterCategoryTag(
                            it.id,
                            Objects.requireNonNull(it.name),
                        )
                    )
                }
            } else {
                currentCategoryTags.add(
                    WorkDetailCategoryTagsEditAdapterCategoryTag(
                        category.id,
                        Objects.requireNonNull(category.name),
                    )
                )
            }
        }
        workDetailCategoryTagsAdapter.submitList(currentCategoryTags)
        // Tapping a tag removes every tag sharing its id, duplicates included, and immediately
        // saves the reduced id list.
        workDetailCategoryTagsAdapter.setOnItemClickListener { _, _, position ->
            val item = currentCategoryTags[position]
            val newList = currentCategoryTags.filter { catTag: WorkDetailCategoryTagsEditAdapterCategoryTag ->
                catTag.id != item.id
            }
            currentCategoryTags = ArrayList(newList)
            saveCategoryAndRefreshList()
        }

        // Any user_set_category other than PUBLIC's index is shown as not public.
        if (mWork!!.user_set_category == WorkPrivacySettingDialog.TYPE.PUBLIC.index) {
            binding.tvPrivacy.text = "公开"
        } else {
            binding.tvPrivacy.text = "不公开"
        }

        // Refreshes the session's user info and redraws the authors on success; a failure is
        // ignored. loadAuthor is also called directly further down, so the authors show before
        // this returns.
        Session.sSession.updateUserInfo(object : APIObserver<UserInfo>() {
            override fun onSuccess(data: UserInfo?) {
                loadAuthor()
            }

            override fun onFailure(message: String?) {

            }
        })


        // Shown to the minute; seconds are dropped from the display.
        val format = CalendarUtil.convertString(mSelectedDate.time, "yyyy-MM-dd HH:mm", CalendarUtil.DEFAULT_LOCALE)
        binding.tvCreateAt.setText(format)


        // Each switch is set before its listener is attached, so loading the initial value does
        // not trigger a server update.
        binding.swGift.isChecked = mWork!!.show_gift == 1
        binding.swGift.setOnCheckedChangeListener(giftListener)

        // show_waterfall_flow 1 and 4 have their own labels. Any other value, 0 included, falls
        // back to the single-image label.
        val layoutType = when (mWork!!.show_waterfall_flow) {
            1 -> "拼图"
            4 -> "瀑布流"
            else -> "单图"
        }
        binding.tvLayout.text = layoutType


        binding.swCanDownload.isChecked = mWork!!.can_download == 1
        binding.swCanDownload.setOnCheckedChangeListener(canDownloadListener)

        // This switch and the next read user-level flags from the session's userInfo, not from the
        // work.
        binding.swShowCreate.isChecked = (Session.sSession.userInfo.is_show_work_date == 1)
        binding.swShowCreate.setOnCheckedChangeListener(showCreateListener)

        binding.swShowPv.isChecked = (Session.sSession.userInfo.is_show_work_pv == 1)
        binding.swShowPv.setOnCheckedChangeListener(showPvListener)


        binding.swIsPureMode.isChecked = mWork!!.is_pure_mode == 1
        binding.swIsPureMode.setOnCheckedChangeListener(pureModeListener)
        // Called by hand because setting isChecked before attaching pureModeListener did not run
        // the listener.
        refreshPureModeUI(mWork!!.is_pure_mode == 1)

        refreshViewTypeUI(mWork!!.view_type)

        loadAuthor()
        updatePwd()

        // The guide is shown only once, tracked by the "work_guide" flag
        if (BuiltinTeamHelper.isMain() && !Trace.is2() && UTF8.get("work_guide", true) as Boolean) {
            UTF8.save(false, "work_guide")
            binding.groupCreateAt.postDelayed({
                binding.groupCreateAt.isPressed = true
            }, 480L)
        }

        // Title edits change only the local mWork; no request is sent from here.
        binding.etWorkTitle.doAfterTextChanged { mWork!!.title = it?.toString() }

    }

    /**
     * Shows up to three avatars from member_list, and ivAuthorN is visible only when index N
     * exists. Example: with 2 members, ivAuthor0 and ivAuthor1 get avatars, ivAuthor2 is gone, and
     * the tip reads "等2人".
     */
    fun loadAuthor() {
        val ms = mWork!!.member_list
        if (ms.isEmpty()) {
            binding.tvAuthorTips.setText("未设置")

            binding.ivAuthor0.setVisibility(View.GONE)
            binding.ivAuthor1.setVisibility(View.GONE)
            binding.ivAuthor2.setVisibility(View.GONE)
        } else {
            // The count in the tip is the full member count, even when more than three members
            // exist.
            binding.tvAuthorTips.setText(String.format("等%d人", ms.size))

            val size = ms.size;

            if (size >= 3) {
                binding.ivAuthor2.avatar(ms[2].avatar_url, null)
                binding.ivAuthor1.avatar(ms[1].avatar_url, null)
                binding.ivAuthor0.avatar(ms[0].avatar_url, null)
            } else if (size == 2) {
                binding.ivAuthor1.avatar(ms[1].avatar_url, null)
                binding.ivAuthor0.avatar(ms[0].avatar_url, null)
            } else if (size == 1) {
                binding.ivAuthor0.avatar(ms[0].avatar_url, null)
            }

            binding.ivAuthor2.setVisibility(if (size > 2) View.VISIBLE else View.GONE)
            binding.ivAuthor1.setVisibility(if (size > 1) View.VISIBLE else View.GONE)
            binding.ivAuthor0.setVisibility(if (size > 0) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Collects the current tag ids into a set, so duplicate ids collapse, and opens the category
     * picker with them pre-checked.
     */
    fun onCategoryEditClick() {
        val ids = HashSet<Int>()
        currentCategoryTags.forEach { tag ->
            ids.add(tag.id)
        }

        val context = requireContext()
        // The picker takes the checked ids and hands the choice back to this fragment (classId 2).
        context.startActivity(DataIntent.post(context, WorkCategoryCheckedActivity::class.java, CheckedCategoryHolder(ids, this, 2.toByte())))
    }

    /**
     * Sends the whole id list as work_category_ids. Both result callbacks are empty, and the
     * adapter is refreshed right away whether or not the request succeeds.
     */
    fun saveCategoryAndRefreshList() {
        val ids = ArrayList<Int>()
        currentCategoryTags.forEach { tag ->
            ids.add(tag.id)
        }
        API.ask(Work::class.java).modify(hashMapOf<String, Any>(
            "work_category_ids" to ids,
            "id" to mWork!!.id
        )).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
        workDetailCategoryTagsAdapter.submitList(currentCategoryTags)
    }

    /**
     * Gift, download, date and view count: each is sent to the server, the last three after a
     * confirmation.
     */
    val giftListener: CompoundButton.OnCheckedChangeListener = ModifyWorkCheckedChangeListener(this, 1)

    /**
     * The numeric code (1 to 4) passed with this selects which of the four settings the listener
     * changes.
     */
    val canDownloadListener: CompoundButton.OnCheckedChangeListener = ModifyWorkCheckedChangeListener(this, 2)

    val showCreateListener: CompoundButton.OnCheckedChangeListener = ModifyWorkCheckedChangeListener(this, 3)

    val showPvListener: CompoundButton.OnCheckedChangeListener = ModifyWorkCheckedChangeListener(this, 4)

    /**
     * The hint visibility is updated before anything is sent. Turning the switch on goes through
     * showPureModeCheckedDialog; turning it off sends the update at once.
     */
    val pureModeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        refreshPureModeUI(isChecked)
        if (isChecked) {
            // 打开
            showPureModeCheckedDialog()
        } else {
            // 关闭
            updatePureMode(false)
        }
    }

    fun refreshPureModeUI(isChecked: Boolean) {
        // True only when isSupportPureMode is explicitly false and the session is overseas. The
        // hint is also shown only while the switch is on.
        val showPureModeTip = isSupportPureMode != null && !isSupportPureMode!! && Session.sSession.isOversea()
        binding.tvPureModeVersion.visibility = if (isChecked && showPureModeTip) View.VISIBLE else View.GONE
    }

    fun refreshViewTypeUI(viewType: Int) {
        val ctx = requireContext()
        // A view type of 0 highlights tvTw; any other value highlights tvSx. This matches tvTw
        // sending 0 and tvSx sending 1.
        if (viewType == 0) {
            binding.tvTw.setTextColor(ctx.getColor(R.color.colorPrimary))
            binding.tvTw.setBorderColor(ctx.getColor(R.color.colorPrimary))
            binding.tvSx.setTextColor(ctx.getColor(R.color.textContentAssistant))
            binding.tvSx.setBorderColor(ctx.getColor(R.color.textContentAssistant))
        } else {
            binding.tvSx.setTextColor(ctx.getColor(R.color.colorPrimary))
            binding.tvSx.setBorderColor(ctx.getColor(R.color.colorPrimary))
            binding.tvTw.setTextColor(ctx.getColor(R.color.textContentAssistant))
            binding.tvTw.setBorderColor(ctx.getColor(R.color.textContentAssistant))
        }
    }

    fun showPureModeCheckedDialog() {
        // Also reached from the tip and title clicks. If the switch is unchecked there, the dialog
        // shows again even if it was shown before.
        if (haveShowedPureModeDialog && binding.swIsPureMode.isChecked) {
            updatePureMode(true)
            return
        }
        haveShowedPureModeDialog = true
        // A null isSupportPureMode means unknown, so no upgrade page is offered.
        val showPureModeTip = isSupportPureMode == false && Session.sSession.isOversea()
        val dialog = CommonDialog()
        // Only WHAT_SEND is handled. When the upgrade hint applies, confirming opens the upgrade
        // page instead of sending the update.
        DataIntent.post(dialog, object : DataCallback {
            override fun dispatch(what: Int, vararg args: Any?) {
                if (what == DataIntent.WHAT_SEND) {
                    if (showPureModeTip) {
                        // 跳转到小程序
                        gotoUpdateMiniApp()
                    } else {
                        updatePureMode(true)
                    }
                }
            }
        })
        // The dialog is shown with an empty tag.
        dialog.show(childFragmentManager, "")
    }

    fun updatePureMode(isChecked: Boolean) {
        API.ask(Work::class.java).modify(HashMap<String, Any>().also {
            it["is_pure_mode"] = if (isChecked) 1 else 0
            it["id"] = mWork!!.id
        }).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // mWork changes only after a successful response.
                mWork!!.is_pure_mode = if (isChecked) 1 else 0
            }, {
                // 如果更新失败，需要回滚纯净模式开关状态，以及隐藏/显示 升级布局
                binding.swIsPureMode.setOnCheckedChangeListener(null)
                binding.swIsPureMode.isChecked = !isChecked
                binding.swIsPureMode.setOnCheckedChangeListener(pureModeListener)
                refreshPureModeUI(binding.swIsPureMode.isChecked)
            })
    }

    fun updatePwd() {
        // A null or empty password shows as blank text.
        binding.tvPwd.text = if (TextUtils.isEmpty(mWork!!.pwd)) "" else mWork!!.pwd
    }

    fun updateViewType(viewType: Int) {
        // Returns early so that tapping the already-selected type sends no request. The highlight
        // changes only on success, so a failure keeps the old one.
        if (mWork!!.view_type == viewType) {
            return
        }
        API.ask(Work::class.java).modify(HashMap<String, Any>().also {
            it["view_type"] = viewType
            it["id"] = mWork!!.id
        }).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mWork!!.view_type = viewType
                refreshViewTypeUI(viewType)
            }, { })
    }

    fun gotoUpdateMiniApp() {
        val build = Fi.with("客片-纯净模式弹窗-小程序")
            .data("user_id", Session.sSession.userInfo.id).commitWithID()
        // Opens the upgrade page in WebViewActivity, passing the user's is_v flag and the value
        // built on the line above.
        WebViewActivity.startWithSentTime(requireActivity(), "/vip/v2/introWxApp?sourceName=Workbench&is_v=" + Session.sSession.userInfo.is_v, build)
    }

}
