/*
 * One class implements many listener and callback interfaces. Each instance pairs a target object
 * with a classId byte, and each method casts target to the type it needs. Four methods,
 * onApplyWindowInsets, construct, the adapter onClick and onActivityResult, choose a branch by
 * classId; all others ignore the id. A target of the wrong type fails with ClassCastException at
 * the cast. The branches cover system-bar inset tracking, no-args and allocator-based object
 * construction, list clicks that call the Score and Plaza APIs or start activities, a menu built
 * into a viewer, and handling of activity results.
 */
package androidx.activity

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.insets.ProtectionGroup
import androidx.core.view.insets.SystemBarStateMonitor
import androidx.emoji2.text.EmojiProcessor

import com.alipay.sdk.app.H5PayActivity
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.util.GlideSuppliers
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.`BaseQuickAdapter$$ExternalSyntheticLambda1`
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import com.hihonor.push.sdk.BaseExtensionService
import com.hihonor.push.sdk.RemoteNotificationContent
import com.hihonor.push.sdk.c
import com.necer.calendar.MonthCalendar
import com.necer.painter.CalendarBackground
import com.qiniu.android.storage.UpToken
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.Plaza
import com.selmetia.selmetia.api.server.Score
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.workbench.score.ScoreCustomerDetailActivity
import com.selmetia.selmetia.app.workbench.series.SeriesDetailsActivity
import com.selmetia.selmetia.app.workbench.work.WorkDetailsActivity
import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveAttrEditActivity
import com.selmetia.selmetia.common.dialog.CommonDropdownPopupDialog
import com.selmetia.selmetia.common.dialog.CommonGuiderMenu
import com.selmetia.selmetia.common.dialog.CommonInputDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.CommonUpgradeDialog
import com.selmetia.selmetia.common.dialog.adapter.CommonDropdownDefaultAdapter
import com.selmetia.selmetia.pages.message.visitor.adapter.VisitorTrackAdapter
import com.selmetia.selmetia.pages.message.visitor.dialog.VisitorTrackDialog
import com.selmetia.selmetia.pages.module.area.AreaSearchActivity
import com.selmetia.selmetia.pages.module.area.adapter.AreaSearchAdapter
import com.selmetia.selmetia.pages.module.common.business.LinkVideoFormActivity
import com.selmetia.selmetia.pages.module.common.business.LinkVideoFormActivityUploadImage
import com.selmetia.selmetia.pages.work.dialog.WorkCategoryFilterItem
import com.selmetia.selmetia.pages.work.dialog.WorkCategoryFilterPopupDialog
import com.selmetia.selmetia.pages.main.fragment.plaza.fragment.UsingItemFragment
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.api.announcement.dto.AnnouncementDto
import com.selmetia.selmetia.tools.network.api.announcement.dto.AnnouncementPlazaDto
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.selmetia.selmetia.tools.network.api.announcement.dto.SysArticleDto
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.selmetia.selmetia.view.PBTextView
import com.yalantis.ucrop.UCrop

import component.ui.widget.picker.SinglePicker
import component.utilities.android.DisplayUtils
import component.utilities.android.viewer.Viewer
import component.utilities.android.viewer.ViewerShowListener

import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList

import kotlin.io.getDomain

import org.joda.time.LocalDate
import org.dranetix.openid.a

/**
 * target is never null-checked. An id not matched by a branch falls to that method's else branch,
 * which assumes its own target type.
 */
class `OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`(
    private val target: Any,
    private val classId: Byte
) : OnApplyWindowInsetsListener, GlideSuppliers.GlideSupplier<Any?>, ObjectConstructor<Any?>,
    BaseExtensionService.IExtensionCallback, CalendarBackground, CommonProgressDialog.OnDismissListener,
    CommonProgressDialog.OnBtnClickListener,
    CommonInputDialog.OnTextInputListener, SinglePicker.OnItemPickListener<Any?>,
    BaseQuickAdapter.OnItemClickListener<Any>, ViewerShowListener, ActivityResultCallback<Any?>,
    OnItemClickListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Id 2 tracks system-bar insets on a SystemBarStateMonitor. Any other id passes target,
        // cast to View, along with both arguments to H5PayActivity.a and returns what that call
        // returns.
        when (classId) {
            2.toByte() -> {
                @Suppress("UNCHECKED_CAST")
                val _this = target as SystemBarStateMonitor
                // Insets.min keeps the smaller value on each side of the two masks' insets, e.g.
                // tops of 24 and 0 give 0. The same is done ignoring visibility.
                val systemBarsInsets: Insets =
                    Insets.min(insets.getInsets(519), insets.getInsets(64))
                val systemBarsInsetsIgnoringVisibility: Insets =
                    Insets.min(insets.getInsetsIgnoringVisibility(519), insets.getInsetsIgnoringVisibility(64))
                // Stored values and groups change only when either result differs, so repeated
                // identical dispatches don't call updateInsets again.
                if (systemBarsInsets != _this.mInsets || systemBarsInsetsIgnoringVisibility != _this.mInsetsIgnoringVisibility) {
                    _this.mInsets = systemBarsInsets
                    _this.mInsetsIgnoringVisibility = systemBarsInsetsIgnoringVisibility
                    // Walks from the last group to the first. Both fields are set before
                    // updateInsets, so each group updates from the new values.
                    for (i in _this.mCallbacks.indices.reversed()) {
                        val protectionGroup: ProtectionGroup = _this.mCallbacks[i]
                        protectionGroup.mInsets = systemBarsInsets
                        protectionGroup.mInsetsIgnoringVisibility = systemBarsInsetsIgnoringVisibility
                        protectionGroup.updateInsets()
                    }
                }
                // The insets are returned unconsumed, so they still reach the rest of the view
                // tree.
                return insets
            }

            else -> {
                return H5PayActivity.a(target as View, v, insets)
            }
        }
    }

    override fun construct(): Any {
        val _this = target
        when (classId) {
            6.toByte() -> {
                // classId 6 expects a Constructor target. Every other id expects a Class.
                // gson's no-args constructor: a failing constructor is reported with its name.
                val constructor = _this as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    // The constructor's own exception, not the reflection wrapper, becomes the
                    // cause.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    throw ReflectionHelper.createExceptionForUnexpectedIllegalAccess(e)
                }
            }

            else -> {
                // gson's last resort for a class without a usable constructor: allocate it unset.
                try {
                    // A target that is not a Class fails the cast inside the try and is reported
                    // through the same wrapped message.
                    return UnsafeAllocator.INSTANCE.newInstance(_this as Class<*>)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of " + _this + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }
            }
        }
    }

    override fun get(): Any {
        @Suppress("UNCHECKED_CAST")
        val _this = target as Glide
        // The supplier hands out this Glide's registry.
        return _this.registry
    }

    override fun getBackgroundDrawable(date: LocalDate?, currentDistance: Int, totalDistance: Int): Drawable? {
        @Suppress("UNCHECKED_CAST") val _this = target as MonthCalendar
        // The same drawable is returned for every date and both distances: the calendar's own
        // background, as the calendar stand-in keeps no attribute set.
        return _this.background
    }

    override fun onFinish(remoteNotificationContent: RemoteNotificationContent?) {
        @Suppress("UNCHECKED_CAST") val _this = target as c
        c.`$r8$lambda$CZ0OS3aI5n0V8X40yJbyU6tYcEQ`(_this, remoteNotificationContent)
    }

    /**
     * Id 14: the "取消" button of the authorization progress in RegisterChooseAvatarOptionsDialog;
     * it only closes the progress dialog.
     */
    override fun onClick(): Boolean {
        // Constant result; neither target nor classId is read.
        return true
    }

    override fun onDismiss() {
        @Suppress("UNCHECKED_CAST") val _this = target as LoadingObserver<*>
        // Dismissing the progress dialog cancels the observer it belongs to.
        _this.cancel()
    }

    override fun afterTextInput(text: String): Boolean {
        @Suppress("UNCHECKED_CAST") val _this = target as ScoreCustomerDetailActivity
        // toInt accepts only a decimal integer within Int range, with an optional sign. Any other
        // text throws from here, before any request is made.
        val integer = text.toInt()
        // Zero returns false and sends no request.
        if (integer == 0) {
            a.show("请输入赠送的积分")
            return false
        }
        // The response is handled on the main thread by ScoreActionObserver.
        API.ask(Score::class.java)
            .chargeCustomerScore(_this.mCustomerId, integer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(com.selmetia.selmetia.app.workbench.score.ScoreActionObserver(_this, 0.toByte()))
        // Returns true as soon as the request is subscribed; its outcome does not change this
        // result.
        return true
    }

    override fun onItemPicked(position: Int, item: Any?) {
        @Suppress("UNCHECKED_CAST") val _this = target as (Int, String) -> Unit
        // The item must be a String, and the position is shifted by one: picker index 0 reaches
        // the target as 1.
        val type = item as String
        _this.invoke(position + 1, type)
    }

    override fun onClick(
        adapter: BaseQuickAdapter<Any, *>,
        view: View,
        position: Int
    ) {
        // Each id picks the target type and the item type the clicked adapter must hold.
        when (classId) {
            14.toByte() -> {
                @Suppress("UNCHECKED_CAST")
                val _this = target as PhotoLiveAttrEditActivity
                _this.onCategoryEditClick()
            }

            16.toByte() -> {
                @Suppress("UNCHECKED_CAST")
                val _this = target as CommonDropdownPopupDialog
                // The item is cast without a null check. The selection callback runs before
                // dismiss, so it sees the dialog still showing.
                val info = adapter.getItem(position) as CommonDropdownDefaultAdapter.Item
                _this.onSelectedDialog.invoke(info)
                _this.dismiss()
            }

            20.toByte() -> {
                @Suppress("UNCHECKED_CAST")
                val _this = target as (CustomerDto.CustomerInfo, View) -> Unit
                // Null items are skipped. The callback gets the clicked row's R.id.iv_avatar view
                // along with the item.
                val item = adapter.getItem(position) as CustomerDto.CustomerInfo?
                if (item != null) _this.invoke(item, view.findViewById(R.id.iv_avatar))
            }

            21.toByte() -> {
                @Suppress("UNCHECKED_CAST")
                val _this = target as (Int, CustomerDto.CustomerInfo?) -> Unit
                val item = adapter.getItem(position) as CustomerDto.CustomerInfo?
                if (item != null) _this.invoke(position, item)
            }

            22.toByte() -> {
                @Suppress("UNCHECKED_CAST")
                val _this = target as WorkCategoryFilterPopupDialog.Adapter
                val item = adapter.getItem(position) as WorkCategoryFilterItem?
                if (item != null) _this.onSelected.invoke(item)
            }

            24.toByte() -> {
                @Suppress("UNCHECKED_CAST")
                val _this = target as UsingItemFragment.Adapter
                val item = adapter.getItem(position) as AnnouncementPlazaDto?
                if (item != null) {
                    // The read mark is subscribed without waiting, and the page opens at once. A
                    // null id throws here, before the page opens.
                    API.ask(Plaza::class.java)
                        .setRead(item.id!!)
                        .subscribe()
                    WebViewActivity.start(_this.activity, item.url)
                }
            }

            25.toByte() -> {
                @Suppress("UNCHECKED_CAST") val _this = target as UsingItemFragment.Adapter
                val item = adapter.getItem(position) as AnnouncementDto?
                if (item != null) {
                    // Unlike id 24, this opens with the title and a false flag, and nothing is
                    // marked read.
                    WebViewActivity.start(_this.activity, item.title, item.url, false)
                }
            }

            26.toByte() -> {
                @Suppress("UNCHECKED_CAST") val _this = target as VisitorTrackDialog
                val item = adapter.getItem(position)
                // Items that are not Tracks are ignored.
                val track = if (item is VisitorTrackAdapter.Track) item else null
                if (track == null) return
                val seriesID = track.seriesId
                val uuid = track.workUUID
                val workID = track.workId
                // A workId takes precedence. With a workId but no UUID nothing opens, even if a
                // seriesId is set. A series opens only with a non-null promotion type.
                if (workID != null) {
                    if (uuid == null) return
                    val activity = _this.requireActivity()
                    activity.startActivity(WorkDetailsActivity.intent(workID, uuid, activity))
                    return
                }
                if (seriesID != null) {
                    if (track.seriesPromotionType == null) return
                    SeriesDetailsActivity.start(_this.requireActivity(), seriesID)
                }
            }

            else -> {
                // The three item types are checked one after another, and any other type does
                // nothing.
                @Suppress("UNCHECKED_CAST") val _this = target as AreaSearchActivity
                val item = adapter.getItem(position) as AreaSearchAdapter.Item
                val type = item.type
                val noneText = "不显示"
                if (type == AreaSearchAdapter.ItemType.LOCATION_INFO) {
                    val parcel = _this.parcel
                    val resultInfo = item.data!!
                    // road and name are joined into one address, and an empty result shows the
                    // placeholder text instead.
                    val address = (resultInfo.road + resultInfo.name)
                    // A missing parcel throws here.
                    val userInfoActivity = parcel!!.activity
                    (userInfoActivity.binding.tabClassify as PBTextView)
                        .setText(if (TextUtils.isEmpty(address)) noneText else address)
                    val userParcel = userInfoActivity.parcel
                    // The chosen address and coordinates are written into the calling activity's
                    // parcel, and then this activity finishes.
                    userParcel.locate_address = address
                    userParcel.lng = resultInfo.lng
                    userParcel.lat = resultInfo.lat
                    _this.finish()
                }
                if (type == AreaSearchAdapter.ItemType.LOCATION_NONE) {
                    val parcel = _this.parcel
                    // Clearing the location always shows the placeholder text and resets both
                    // coordinates to 0.0.
                    val address = ""
                    val userInfoActivity = parcel!!.activity
                    (userInfoActivity.binding.tabClassify as PBTextView)
                        .setText(if (TextUtils.isEmpty(address)) noneText else address)
                    val userParcel = userInfoActivity.parcel
                    userParcel.locate_address = address
                    userParcel.lng = 0.0
                    userParcel.lat = 0.0
                    _this.finish()
                }
                if (type == AreaSearchAdapter.ItemType.LOCATION_NOT_FOUND) {
                    // Opens a fixed article page under the domain, and this activity stays open.
                    WebViewActivity.start(_this, getDomain() + "/post/?article_id=300")
                }
            }
        }
    }

    /**
     * Id 23: a page of the plaza banner that UpToken set up; the article opens in the web view.
     */
    override fun onItemClick(position: Int) {
        @Suppress("UNCHECKED_CAST") val _this = target as UpToken
        // bucket is read as a list whose elements are SysArticleDto, indexed by the banner
        // position; token is used as the Activity that starts the page.
        val article = (_this.bucket as List<*>)[position] as SysArticleDto
        WebViewActivity.start(_this.token as Activity, getDomain() + "/post/?article_id=" + article.id)
    }

    /**
     * Each item in mGlyphChecker adds a clickable row and then a divider to ll_container, so two
     * items add four children: row, divider, row, divider.
     */
    override fun onViewerShow(viewer: Viewer) {
        @Suppress("UNCHECKED_CAST") val _this = target as EmojiProcessor
        val viewContent: View = viewer.mContent
        val llContainer: LinearLayoutCompat =
            viewContent.findViewById(R.id.ll_container)
        @Suppress("UNCHECKED_CAST")
        for (item in _this.mGlyphChecker as ArrayList<CommonGuiderMenu.Item>) {
            val context: Context = viewContent.context
            // The row's click listener gets the item, the viewer and id 8.
            val listener: View.OnClickListener = `BaseQuickAdapter$$ExternalSyntheticLambda1`(item, viewer, 8.toByte())
            val row = LinearLayoutCompat(context).apply {
                // Each row is 40dp tall with 20dp padding at both ends.
                layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(40f))
                setPadding(DisplayUtils.dp2px(20f), 0, DisplayUtils.dp2px(20f), 0)
                orientation = LinearLayoutCompat.VERTICAL
                setOnClickListener(listener)
            }
            val tvContent = PBTextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(context.getColor(R.color.textTitle))
                textSize = 13f
                text = item.title
            }
            val iconResId = item.iconResId
            // An iconResId of 0 adds no icon. Otherwise the icon is text from resources, 13 units
            // in size, width and height, with 8dp padding before the title.
            if (iconResId != 0) {
                tvContent.apply {
                    setIconLeft(context.getText(iconResId))
                    setIconColor(context.getColor(R.color.textContentAssistant))
                    setIconSize(DisplayUtils.sp2px(13f).toFloat())
                    setIconWidth(DisplayUtils.dp2px(13f).toFloat())
                    setIconHeight(DisplayUtils.dp2px(13f).toFloat())
                    compoundDrawablePadding = DisplayUtils.dp2px(8f)
                }
            }
            row.addView(tvContent)
            llContainer.addView(row)
            val context2 = viewContent.context
            val divider = View(context2).apply {
                // The divider is 1 pixel high, not 1dp, and inset 20dp from each side.
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1).apply {
                    setMargins(DisplayUtils.dp2px(20f), 0, DisplayUtils.dp2px(20f), 0)
                }
                setBackgroundColor(context2.getColor(R.color.greyLightest))
            }
            llContainer.addView(divider)
        }
    }

    override fun onActivityResult(result: Any?) {
        when (classId) {
            // Id 18 ignores the result itself. The pending file is cleared before installing, so a
            // later result cannot act on it again.
            18.toByte() -> {
                val _this = target as CommonUpgradeDialog
                val pendingInstallFile = _this.pendingInstallFile
                if (pendingInstallFile != null) {
                    _this.pendingInstallFile = null
                    // If install requests are allowed, the file installs; otherwise a message is
                    // shown and jumpToBrowser runs.
                    if (_this.requireActivity().packageManager.canRequestPackageInstalls()) {
                        _this.install(pendingInstallFile)
                    } else {
                        a.show("未开启安装权限，已转应用市场更新")
                        _this.jumpToBrowser()
                    }
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST") val _this = target as LinkVideoFormActivity
                // The result must be an ActivityResult. Only RESULT_OK with a crop output URI
                // leads to an upload, and RESULT_OK with null data throws.
                val data = result as ActivityResult
                if (data.resultCode == Activity.RESULT_OK) {
                    val intent = data.data
                    val url = UCrop.getOutput(intent!!)
                    if (url != null) {
                        // Uploads that single image as a VIDEO_COVER, with a listener built from
                        // the activity and its fragment manager.
                        val uploader = UploadTool.newImageUploader(_this, ImageSource.VIDEO_COVER, null, null)
                        uploader.add(BeanImage(url))
                        val supportFragmentManager = _this.supportFragmentManager
                        uploader.start(LinkVideoFormActivityUploadImage(_this, supportFragmentManager))
                    }
                }
            }
        }
    }
}
