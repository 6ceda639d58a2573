/*
 * Screen for editing the user's covers, horizontal carousel images and homepage video, shown in a
 * tabbed bottom pager under a banner pager. It needs a Parcel from the data intent. Once it has
 * one, it builds both cover fragments and starts RefreshBottomDataObserver id 0, which fills
 * userInfo, the template tip and the fragments. Save uploads and saves the covers, then the
 * horizontal images, through CoverUploadActions and CoverActions, ending with parcel.onCommitted
 * and finish. Video edits go through HomepageVideoSelector and its observers, which refresh
 * userInfo and the titles.
 */
package com.selmetia.selmetia.pages.user.info

import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.hihonor.push.sdk.`c$$ExternalSyntheticLambda1`
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivityLambda2
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.abs.CommonAbsLinkClickOption
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverBottomViewPagerAdapter
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverTopBannerViewPagerAdapter
import com.selmetia.selmetia.pages.user.info.fragment.UserInfoCoverFragment
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.api.user.info.ApiUserInfo
import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import component.network.data.ApiResponse
import component.ui.app.common.viewpager.CommonIndicatorViewPagerChangeListener
import component.ui.module.text.impl.RichTextView
import component.ui.util.IcoMoon
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Receives its Parcel through DataIntent.Listener.onDataReceived.
 */
class UserInfoCoverActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Assigned only in getLayoutContent. Reading it before then throws
     * UninitializedPropertyAccessException. Its fields are cast to concrete view types at each
     * use.
     */
    lateinit var binding: DialogFilterBinding

    /**
     * Set in onDataReceived; it receives the final cover list through onCommitted after both saves
     * succeed.
     */
    lateinit var parcel: Parcel
    /**
     * Set by RefreshBottomDataObserver id 0 and by HomepageVideoSaveObserver. The title callbacks,
     * the video parcel and the save methods all read it.
     */
    lateinit var userInfo: UserInfo
    /**
     * Holds the regular covers (at most 50, at least 1). Save uploads this list first, and it is
     * what is finally committed.
     */
    lateinit var coverFragment: UserInfoCoverFragment
    /**
     * Holds the horizontal carousel images (at most 12), which are saved after the covers.
     */
    lateinit var coverHorizontalFragment: UserInfoCoverFragment
    /**
     * setIndicatorTitle clears and refills this list in place, always in the order cover,
     * horizontal, video.
     */
    val bottomIndicatorTitles = arrayListOf("封面", "横版轮播图", "首页视频")

    override fun getActivityTitle(): String {
        return "上传封面"
    }

    override fun getLayoutContent(): View {
        // Inflated without a parent. The root must be a ConstraintLayout, or the cast below
        // throws.
        val view = layoutInflater.inflate(R.layout.activity_user_info_cover, null, false)
        // id of the view that is looked up last, reported when it is missing
        var id = R.id.bottom_indicator
        val bottomIndicator = ViewBindings.findChildViewById<MagicIndicator>(view, id)
        if (bottomIndicator != null) {
            id = R.id.toolbar
            if (ViewBindings.findChildViewById<ToolbarView>(view, id) != null) {
                id = R.id.tv_homepage
                val tvHomepage = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (tvHomepage != null) {
                    id = R.id.tv_mini_program
                    val tvMiniProgram = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (tvMiniProgram != null) {
                        id = R.id.tv_mobile
                        val tvMobile = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (tvMobile != null) {
                            id = R.id.tv_tips_desc
                            val tvTipsDesc = ViewBindings.findChildViewById<RichTextView>(view, id)
                            if (tvTipsDesc != null) {
                                id = R.id.v_divider
                                if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                    id = R.id.vp_banner
                                    val vpBanner = ViewBindings.findChildViewById<ViewPager>(view, id)
                                    if (vpBanner != null) {
                                        id = R.id.vp_bottom
                                        val vpBottom = ViewBindings.findChildViewById<ViewPager2>(view, id)
                                        if (vpBottom != null) {
                                            // The eight views are passed to DialogFilterBinding by
                                            // position, so this order must match its constructor.
                                            val root = view as ConstraintLayout
                                            binding = DialogFilterBinding(
                                                root, bottomIndicator, tvHomepage, tvMiniProgram,
                                                tvMobile, tvTipsDesc, vpBanner, vpBottom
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
        // Reached when any lookup returns null. id then names the first missing view: for example,
        // a missing vp_banner reports vp_banner, because id was set just before its lookup.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getLayoutRes(): Int {
        return View.NO_ID
    }

    override fun initViewBeforeDataIntent() {
        (binding.tvAppendOption2 as ViewPager2).clipToPadding = false
        Toaster.fitNavBottom(binding.tvAppendOption2 as ViewPager2)

        // The callback disables itself before dispatching again, so the press reaches the next
        // enabled callback or the default handling instead of looping back into this one.
        onBackPressedDispatcher.addCallback(this) {
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }

        (binding.tvAppendOption as ViewPager).adapter = UserInfoCoverTopBannerViewPagerAdapter()
        (binding.filterMask as AppCompatTextView).setOnClickListener {
            (binding.tvAppendOption as ViewPager).setCurrentItem(0, true)
        }
        (binding.llAppendOption as AppCompatTextView).setOnClickListener {
            (binding.tvAppendOption as ViewPager).setCurrentItem(1, true)
        }
        (binding.filterRecycler as AppCompatTextView).setOnClickListener {
            (binding.tvAppendOption as ViewPager).setCurrentItem(2, true)
        }
    }

    override fun onDataReceived(data: Any?) {
        // A null Parcel finishes the screen and skips all setup. Data of another type throws
        // ClassCastException at the cast.
        this.parcel = data as Parcel? ?: kotlin.run {
            finish()
            return
        }

        // The navigator is attached to the indicator, and the indicator is linked to the bottom
        // pager's page changes, so tab and page stay in step.
        CommonNavigator(this).apply {
            isAdjustMode = true
            adapter = OrderRemarkActivity.IndicatorAdapter(this@UserInfoCoverActivity, 6)
        }.also {
            (binding.rootView as MagicIndicator).navigator = it
        }
        (binding.tvAppendOption2 as ViewPager2).registerOnPageChangeCallback(
            CommonIndicatorViewPagerChangeListener(binding.rootView as MagicIndicator)
        )

        // Cover list: at most 50 images, not horizontal-only, at least 1. Its change callback (classId 1)
        // updates the first tab title.
        UserInfoCoverFragment(
            tipsText = "（不超过50张，支持横竖图，长按拖动排序）",
            isHorizontalImages = false,
            limitMax = 50,
            limitMin = 1,
            onCoverChanged = CoverCallbacks(this, 1)
        ).also {
            coverFragment = it
        }

        // Horizontal list: at most 12 images, horizontal only. Its change callback (classId 2) updates
        // the second title. Both fragments must exist before the pager adapter is set and before
        // RefreshBottomDataObserver submits covers into them.
        UserInfoCoverFragment(
            tipsText = "（不超过12张，仅支持横图，建议尺寸为2560*1200px）",
            isHorizontalImages = true,
            limitMax = 12,
            onCoverChanged = CoverCallbacks(this, 2)
        ).also {
            coverHorizontalFragment = it
        }
        (binding.tvAppendOption2 as ViewPager2).adapter = UserInfoCoverBottomViewPagerAdapter(
            this,
            coverFragment,
            coverHorizontalFragment
        )

        // This dialog stays open until RefreshBottomDataObserver id 0 dismisses it, after the
        // first load or on failure.
        val progressDialog = CommonProgressDialog()
        progressDialog.defFragmentManager = supportFragmentManager
        progressDialog.defCancelable = false
        progressDialog.setProgressVisible(true)
        progressDialog.setFullDialog(false)
        progressDialog.show()
        // The refreshed info is needed before the titles, tip or fragments can be filled; userInfo
        // stays unset until it arrives.
        Session.sSession.updateUserInfo(RefreshBottomDataObserver(this, progressDialog, 0))
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        // Adds the right-hand Save item whose id onOptionsItemSelected handles.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "保存")
    }

    override fun onOptionsItemSelected(itemId: Int) {
        super.onOptionsItemSelected(itemId)
        when (itemId) {
            SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1 -> {
                // Save runs in this order: upload new covers, save covers (id 2), upload new
                // horizontal images (id 1), save them (id 0). CoverActions id 2 then shows success
                // and runs this commit action.
                val commitAction = CoverActions(this, 0)
                val coverList = this.coverFragment.covers
                // Both lists are taken from the fragments at tap time. The horizontal list travels
                // as payload until its own upload step.
                val coverHorizontalList = this.coverHorizontalFragment.covers
                uploadCover(
                    "封面图片上传中",
                    coverList,
                    CoverUploadActions(
                        this,
                        coverList,
                        coverHorizontalList,
                        commitAction,
                        2
                    )
                )
            }
        }
    }

    /**
     * 设置标题
     */
    fun setIndicatorTitle(coverSize: Int, coverHorizontalSize: Int, videoSize: Boolean) {
        // Example: setIndicatorTitle(3, 5, true) gives the titles 封面 3, 横版轮播图 5 and 首页视频 1. The
        // video tab only ever shows 0 or 1.
        bottomIndicatorTitles.clear()
        bottomIndicatorTitles.add("封面 $coverSize")
        bottomIndicatorTitles.add("横版轮播图 $coverHorizontalSize")
        bottomIndicatorTitles.add("首页视频 ${if (videoSize) 1 else 0}")
        (binding.rootView as MagicIndicator).navigator.notifyDataSetChanged()
    }

    /**
     * 获取模板信息
     */
    suspend fun getTemplateInfo(): Triple<List<UserInfoDto.TemplateDto>, List<UserInfoDto.TemplateDto>, UserInfoDto.CustomTemplateInfo?>? {
        var userTemplate: List<UserInfoDto.TemplateDto>
        var userHomepageTemplate: List<UserInfoDto.TemplateDto>
        var userCustomTemplate: UserInfoDto.CustomTemplateInfo? = null
        // One dialog covers all three requests, and each early return dismisses it first.
        val progressDialog = CommonProgressDialog()
        progressDialog.defFragmentManager = supportFragmentManager
        progressDialog.defCancelable = false
        progressDialog.setProgressVisible(true)
        progressDialog.setFullDialog(false)
        progressDialog.show()

        // 获取小程序模板信息
        when (val response = RequestTool.create(ApiUserInfo::class.java).getUserWechatTemplate()) {
            is ApiResponse.Ok -> {
                userTemplate = response.data
            }

            else -> {
                // Any non-Ok response aborts the whole fetch with null, so callers get all three
                // parts or nothing.
                progressDialog.dismiss()
                return null
            }
        }

        // 获取网站模板信息
        when (val response = RequestTool.create(ApiUserInfo::class.java).getUserHomepageTemplate()) {
            is ApiResponse.Ok -> {
                userHomepageTemplate = response.data
            }

            else -> {
                progressDialog.dismiss()
                return null
            }
        }

        // 获取自定义模板信息
        if (userInfo.tb_user_homepage_appends.user_wxapp_template_id > 0) {
            // Fetched only when a custom template id is set (> 0); otherwise the third part stays
            // null.
            when (val response = RequestTool.create(ApiUserInfo::class.java).getCustomTemplateInfo(
                ApiUserInfo.GetCustomTemplateInfoParam(userInfo.tb_user_homepage_appends.user_wxapp_template_id)
            )) {
                is ApiResponse.Ok -> {
                    userCustomTemplate = response.data
                }

                else -> {
                    progressDialog.dismiss()
                    return null
                }
            }
        }

        progressDialog.dismiss()
        return Triple(userTemplate, userHomepageTemplate, userCustomTemplate)
    }

    /**
     * 更新模板信息
     */
    suspend fun updateTemplateInfo() {
        // A null from getTemplateInfo, meaning a request failed, leaves the tip unchanged.
        val (userTemplate, userHomepageTemplate, userCustomTemplate) = getTemplateInfo() ?: return

        // 获取调用接口返回的网站模板信息
        val currentUserHomepageTemplateId = userInfo.tb_user_homepage_appends.homepage_template_id
        // If the homepage template id matches none of the returned templates, the method stops and
        // the tip is not set.
        val currentHomepageTemplate = userHomepageTemplate.find {
            it.id == currentUserHomepageTemplateId
        } ?: return

        // Example: a custom id of 7 with topCardCoverImageSource 2 gives (custom name, true,
        // true); source 1 gives (name, true, false); source null or 0 gives (name, false, false).
        // Without a custom id or custom info, the user template list is used, and isWechatSwitch
        // is always true.
        val (templateName, isWechatSwitch, isCustomSwitch) =
            if (userInfo.tb_user_homepage_appends.user_wxapp_template_id <= 0 || userCustomTemplate == null) {
                val currentUserTemplateId = userInfo.tb_user_homepage_appends.wxapp_template_id
                val currentTemplate = userTemplate.find {
                    it.id == currentUserTemplateId
                } ?: return
                // name!! throws if the matched template has no name. isCustomSwitch follows
                // canSettingLoop == 1.
                Triple(currentTemplate.name!! + "模板", true, currentTemplate.canSettingLoop == 1)
            } else {
                val coverImageSource = userCustomTemplate.topCardCoverImageSource
                Triple(
                    userCustomTemplate.name,
                    coverImageSource != null && coverImageSource != 0,
                    userCustomTemplate.topCardCoverImageSource == 2
                )
            }

        // Example: isWechatSwitch true with isCustomSwitch false gives the 封面图 link.
        // isWechatSwitch false drops the link and ends the clause with 。
        val templateTips = if (isWechatSwitch) {
            "，封面展示<a href='loopWechat'>${if (isCustomSwitch) "轮播图" else "封面图"}</a>。"
        } else {
            "。"
        }
        // The homepage part names 横版轮播图 when the homepage template allows a loop (canSettingLoop
        // == 1), and 封面图 otherwise.
        val homepageCover = if (currentHomepageTemplate.canSettingLoop == 1) "横版轮播图" else "封面图"
        // The hrefs loopWechat, loopHomePage and tips must match the keys passed to setOptions
        // below. The &#xea5c; entity relies on the IcoMoon typeface set there.
        val originTip = "您的小程序已选$templateName${templateTips}网站已选${currentHomepageTemplate.name}模板，展示<a href='loopHomePage'>$homepageCover</a> <a href='tips'>&#xea5c;</a>"

        // 设置提示信息
        (binding.llAppendOption2 as RichTextView).typeface = IcoMoon.typeface(this)
        (binding.llAppendOption2 as RichTextView).setOptions(
            originTip,
            mutableMapOf(
                "loopWechat" to CommonAbsLinkClickOption(this, MyVipActivityLambda2(this, isCustomSwitch, 2)),
                "loopHomePage" to CommonAbsLinkClickOption(this, `c$$ExternalSyntheticLambda1`(this, currentHomepageTemplate, 14)),
                "tips" to CommonAbsLinkClickOption(UserInfoActivityRunnable(this, 1), false, getColor(R.color.greyMid))
            )
        )
    }

    /**
     * 上传封面
     *
     * @param covers 封面列表
     * @param nextAction 成功后的动作
     */
    fun uploadCover(title: String, covers: List<BeanImage>, nextAction: () -> Unit) {
        // Only covers with a local uri and no server path are uploaded, and covers with neither
        // are skipped. All covers, uploaded or not, stay in the list that the next step saves.
        covers.let {
            // 得到要上传的文件
            val uris = arrayListOf<BeanImage>()

            for (cover in it) {
                if (!cover.hasServerPath() && cover.hasUri()) {
                    uris.add(cover)
                }
            }

            // Nothing to upload: nextAction runs at once, on the calling thread, without any
            // dialog.
            if (uris.isEmpty()) {
                nextAction()
                return
            }

            // 上传图片
            UploadTool.newImageUploader(this, ImageSource.USER_COVER, null, null).apply {
                imageUploadMaxWidth = 3000
                addAll(uris)
            }.start(UserInfoActivity8(title, nextAction, supportFragmentManager))
        }
    }

    /**
     * Sends the full cover list, in order, as the user's covers; a missing server path is sent as
     * an empty string. On success it refreshes the session user info without an observer, closes
     * the dialog and runs onSuccess. Otherwise it closes the dialog and runs onFailure.
     */
    fun saveCovers(covers: List<BeanImage>, onSuccess: () -> Unit, onFailure: () -> Unit) {
        // Runs in lifecycleScope, so the request is cancelled if the activity is destroyed before
        // it returns.
        lifecycleScope.launch {
            val progressDialog = CommonProgressDialog()
            progressDialog.defFragmentManager = supportFragmentManager
            progressDialog.defCancelable = false
            progressDialog.setProgressVisible(true)
            progressDialog.setFullDialog(false)
            progressDialog.show()
            val api = RequestTool.create(ApiUserInfo::class.java)
            val param = ApiUserInfo.ModifyUserInfoParam(
                userInfo.id,
                covers.map {
                    UserInfoDto.Cover(null, it.serverPath ?: "", null, null, null, null, null, null)
                }
            )
            val response = api.modifyUserInfo(param)
            if (response !is ApiResponse.Ok) {
                progressDialog.dismiss()
                onFailure()
                return@launch
            }
            Session.sSession.updateUserInfo(null)
            progressDialog.dismiss()
            onSuccess()
        }
    }

    /**
     * Replaces the horizontal image list with the given covers, in order, sending an empty string
     * for a missing server path. Unlike saveCovers, it does not refresh the session, and it calls
     * onSuccess before dismissing the dialog.
     */
    fun saveHorizontalCovers(covers: List<BeanImage>, onSuccess: () -> Unit, onFailure: () -> Unit) {
        lifecycleScope.launch {
            val progressDialog = CommonProgressDialog()
            progressDialog.defFragmentManager = supportFragmentManager
            progressDialog.defCancelable = false
            progressDialog.setProgressVisible(true)
            progressDialog.setFullDialog(false)
            progressDialog.show()
            val api = RequestTool.create(ApiUserInfo::class.java)
            val list = covers.map {
                UserInfoDto.Cover(null, it.serverPath ?: "", null, null, null, null, null, null)
            }
            val param = ApiUserInfo.UpdateHorizontalImagesParam(ArrayList(list))
            val response = api.updateHorizontalImages(param)
            if (response !is ApiResponse.Ok) {
                progressDialog.dismiss()
                onFailure()
                return@launch
            }
            onSuccess()
            progressDialog.dismiss()
        }
    }

    /**
     * Supplied through the data intent. onCommitted receives the cover fragment's list once both
     * saves have succeeded.
     */
    abstract class Parcel {
        abstract fun onCommitted(covers: ArrayList<BeanImage>)
    }
}
