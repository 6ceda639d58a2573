/*
 * Handles the result of three kinds of request, chosen by kind. Kind 0 fills a PhotoLiveActivity
 * from a work-details list, while kinds 1 and 2 save visitor-setting toggles on a
 * VisitorSettingActivity. The owner is cast to the activity type its kind expects, so each kind
 * must be paired with the matching owner or the cast fails. For kind 0, isResume separates the
 * first load, which builds the pager, tabs, cover, author row and guide, from later refreshes,
 * which only update workInfo, title, time, place and two buttons. For kinds 1 and 2 the same flag
 * carries the requested on or off state.
 */
package com.selmetia.selmetia.pages.photolive

import component.ui.widget.toolbar.`ToolbarView$Item`
import android.os.Bundle
import android.text.Html
import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveDateLineLazyFragment
import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveHotLazyFragment
import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveLazyFragment
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.view.viewpager.CommonViewPagerAdapter
import com.selmetia.selmetia.pages.message.visitor.VisitorSettingActivity
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity
import com.selmetia.selmetia.tools.image.ImageRequest
import component.ui.widget.toolbar.ToolbarView
import component.utilities.android.DisplayUtils
import component.utilities.android.viewer.agent.OverAnimationAgent
import component.utilities.android.viewer.use.Guider
import component.utilities.android.viewer.use.`Guider$Frame$Builder`
import io.socket.parser.IOParser
import io.socket.utf8.UTF8
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.dranetix.openid.a

class PhotoLiveDataObserver(private val kind: Byte, private val owner: SelmeTiaActivity, private val isResume: Boolean) : SelmeTiaActivity.ActivityObserver<Any?>(owner) {

    override fun onFailure(s: String) {
        when (kind) {
            // Only kinds 1 and 2 handle failure here; kind 0 and any other value use the base
            // class handling.
            1.toByte(), 2.toByte() -> {
                val activity = owner as VisitorSettingActivity
                // Kind 1 sets the visitor-filter switch, and kind 2 the wechat-auth switch, back to
                // the opposite of the requested state.
                activity.setSwitchChecked((if (kind == 1.toByte()) activity.binding.mStretchStrMap else activity.binding.mTodayCheckedBackground) as SwitchCompat, !isResume)
                a.show(s)
            }
            else -> super.onFailure(s)
        }
    }

    override fun onSuccess(o: Any?) {
        // isResume becomes 1 or 0: kind 0 uses it to tell the first load from a refresh, and kinds
        // 1 and 2 store it as the new setting.
        val i = if (isResume) 1 else 0
        when (kind) {
            0.toByte() -> {
                val data = o as List<WorkInfo>
                val activity = owner as PhotoLiveActivity
                // Only the first work in the list is used; storing it on the activity enables its
                // click handlers and menu actions.
                val workInfo = data[0]
                activity.workInfo = workInfo
                val binding = activity.binding
                if (workInfo.title == null || workInfo.title.isEmpty()) {
                    binding.tvWorkTitle.text = "未填写标题"
                } else {
                    binding.tvWorkTitle.text = workInfo.title
                }
                // Place and time are shown only when both are non-empty; otherwise their views
                // keep their previous visibility and text.
                if (workInfo.liveAppends.live_address != null && workInfo.liveAppends.live_address.isNotEmpty() && workInfo.liveAppends.live_time != null && workInfo.liveAppends.live_time.isNotEmpty()) {
                    binding.tvActivityTime.visibility = View.VISIBLE
                    binding.tvActivityLocation.visibility = View.VISIBLE
                    binding.tvActivityLocation.text = workInfo.liveAppends.live_address
                    // live_time is a JSON string decoded into start and end values, which
                    // DateFormat formats as yyyy.MM.dd HH:mm.
                    val time = Gson().fromJson(workInfo.liveAppends.live_time, WorkInfo.LiveAppends.Time::class.java)
                    val startText = DateFormat.format("yyyy.MM.dd HH:mm", time.start).toString()
                    // The first ten characters are the yyyy.MM.dd part. When start and end share
                    // it, substring(11) keeps only the end's HH:mm, so a same-day span reads as
                    // the full start, then ~, then the end's HH:mm.
                    var endText = DateFormat.format("yyyy.MM.dd HH:mm", time.end).toString()
                    // Same day: show only the end time
                    if (endText.substring(0, 10) == startText.substring(0, 10)) {
                        endText = endText.substring(11)
                    }
                    binding.tvActivityTime.text = "$startText ~ $endText"
                    // Updated here on every result that has a place and time, so a refresh can
                    // also show or hide these buttons.
                    binding.btnMore.visibility = if (workInfo.liveAppends.is_order_open == 1) View.VISIBLE else View.GONE
                    binding.btnContact.visibility = if (workInfo.liveAppends.is_contact_open == 1) View.VISIBLE else View.GONE
                }
                // Everything below builds the page once; refreshes skip it, which keeps the pager
                // and its fragments from being replaced.
                if (i == 0) {
                    if (workInfo.cover_url != null && workInfo.cover_url.isNotEmpty()) {
                        ImageRequest(Glide.with(activity).asBitmap().load(workInfo.cover_url)).into(binding.ivWorkBanner)
                    } else {
                        ImageRequest(Glide.with(activity).asBitmap().load(R.drawable.bg_live_default)).into(binding.ivWorkBanner)
                    }

                    // The author row shows the session's signed-in user, not a field of the work.
                    val userInfo: UserInfo = Session.sSession.getUserInfo()
                    binding.ivTopAuthorAvatar.avatar(userInfo.avatar_url, null)
                    binding.tvTopAuthorName.text = "by " + userInfo.name()
                    // The shown count is read_count times read_count_multiple; for example, 40
                    // reads with a multiple of 3 displays 120.
                    binding.tvVisitorNumber.text = Html.fromHtml("已有 <font color=#C1A081>" + workInfo.read_count * workInfo.liveAppends.read_count_multiple + "</font> 人查看了此次图片直播")
                    activity.pagerAdapter = CommonViewPagerAdapter(activity.supportFragmentManager)
                    val fragment = PhotoLiveLazyFragment()
                    val bundle = Bundle()
                    bundle.putInt("work_id", workInfo.id)
                    fragment.arguments = bundle
                    activity.photoLiveLazyFragment = fragment
                    // image_order picks the time-line order. 0 gives sort_by_create_time false and
                    // isDesc true; 1 gives both true; 2 gives both false; 3 gives
                    // sort_by_create_time true and isDesc false.
                    val dateDesc =
                            workInfo.liveAppends.image_order == 1 || workInfo.liveAppends.image_order == 3
                    val isDesc =
                            workInfo.liveAppends.image_order == 0 || workInfo.liveAppends.image_order == 1
                    var dateLineFragment = PhotoLiveDateLineLazyFragment()
                    val dateLineArgs = Bundle()
                    dateLineArgs.putInt("work_id", workInfo.id)
                    dateLineArgs.putBoolean("sort_by_create_time", dateDesc)
                    dateLineArgs.putBoolean("isDesc", isDesc)
                    dateLineFragment.arguments = dateLineArgs
                    var hotFragment = PhotoLiveHotLazyFragment()
                    val hotArgs = Bundle()
                    hotArgs.putInt("work_id", workInfo.id)
                    hotFragment.arguments = hotArgs
                    // Page order must match titles and the listener below: index 0 is the pictures
                    // fragment that the mode switch controls.
                    activity.pagerAdapter.addFragment(activity.photoLiveLazyFragment,
                            activity.titles[0])
                    activity.pagerAdapter.addFragment(dateLineFragment, activity.titles[1])
                    activity.pagerAdapter.addFragment(hotFragment, activity.titles[2])
                    binding.viewPager.adapter = activity.pagerAdapter
                    binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                        override fun onPageSelected(position: Int) {
                            // The fall/normal mode switch acts only on the pictures page, so it is
                            // hidden on the other two.
                            activity.binding.llModeSwitch.visibility = if (position == 0) View.VISIBLE else View.GONE
                        }
                    })
                    val commonNavigator = CommonNavigator(activity)
                    commonNavigator.isAdjustMode = false
                    commonNavigator.adapter =
                            OrderRemarkActivity.IndicatorAdapter(activity, 5.toByte())
                    binding.tabLayout.navigator = commonNavigator
                    ViewPagerHelper.bind(binding.tabLayout, binding.viewPager)
                    binding.llLiveInfoGroup.visibility = View.VISIBLE
                    binding.viewPager.visibility = View.VISIBLE
                    binding.llModeSwitch.visibility = View.VISIBLE
                    binding.llTopAuthorInfo.visibility = View.VISIBLE
                    binding.ivLiveDesc.visibility = View.VISIBLE
                    // Reveals the toolbar items hidden in onCreateOptionsMenu; toolbarMenu is
                    // lateinit and must already be set, or this throws.
                    activity.toolbarMenu.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1).visibility = View.VISIBLE
                    activity.toolbarMenu.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_2).visibility = View.VISIBLE
                    binding.llSlideMenu.visibility = View.VISIBLE
                    binding.llLayoutBottom.visibility = View.VISIBLE
                    // Show the description guide only once
                    if (UTF8.get("LIVE_GUIDE", true)) {
                        UTF8.save(false, "LIVE_GUIDE")
                        val guider = IOParser.Decoder(activity.findViewById<FrameLayout>(android.R.id.content))
                        val builder = `Guider$Frame$Builder`(R.layout.photo_live_view_desc_guide)
                        builder.target = binding.ivLiveDesc
                        builder.horizontalInner = false
                        builder.verticalInner = false
                        builder.offsetX = DisplayUtils.dp2px(-45f)
                        builder.offsetY = DisplayUtils.dp2px(-20f)
                        builder.gravity = Gravity.TOP or Gravity.START
                        builder.animationAgent = OverAnimationAgent(1)
                        guider.addFrame(builder)
                        // The 简介 icon was only just shown: the guide plays once it is laid out.
                        Guider.runAfterGetSize(binding.ivLiveDesc) { guider.play() }
                    }
                    // Set again here so the buttons follow their flags on the first load, even
                    // when place or time is empty.
                    binding.btnMore.visibility =
                            if (workInfo.liveAppends.is_order_open == 1) View.VISIBLE else View.GONE
                    binding.btnContact.visibility =
                            if (workInfo.liveAppends.is_contact_open == 1) View.VISIBLE else View.GONE
                }
            }
            1.toByte() -> {
                o!!
                // Kind 1 stores the requested visitor-filter state in the session user once the
                // request succeeds.
                Session.sSession.getUserInfo().visitor_filter = i
            }
            else -> {
                val activity = owner as VisitorSettingActivity
                o!!
                // Kind 2 stores the wechat-auth state, then keeps the visitor-filter switch in
                // step: checked when auth turns on, unchecked when it turns off, and changed only
                // if it differs.
                Session.sSession.getUserInfo().is_wechat_auth = i
                if (i != 0 && !(activity.binding.mStretchStrMap as SwitchCompat).isChecked) {
                    (activity.binding.mStretchStrMap as SwitchCompat).isChecked = true
                }
                if (i == 0 && (activity.binding.mStretchStrMap as SwitchCompat).isChecked) {
                    (activity.binding.mStretchStrMap as SwitchCompat).isChecked = false
                }
            }
        }

    }
}
