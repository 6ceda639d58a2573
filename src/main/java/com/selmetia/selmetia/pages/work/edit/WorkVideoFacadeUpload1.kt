/*
 * Receives the results of an upload run and, by classId, hands them to the screen or callback
 * stored in onComplete. The secondary constructors each fix classId from the caller's type: 0 is
 * the upload callback, 5 the video preview, 6 the ModelCache, 7 the order remark, 8 the jiapian
 * setting, 9 a string callback and 10 the splash fragment. classIds 1 to 4 come only through the
 * primary constructor. Every onComplete branch calls super, and most take server paths from the
 * values of failList. onSuccess writes serverPath onto each BeanImage for classIds 2 and 3, and
 * only classId 2 resets the series editor's submit state on failure or cancel.
 */
package com.selmetia.selmetia.pages.work.edit

import androidx.fragment.app.FragmentManager

import com.bumptech.glide.load.model.ModelCache
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.api.server.MineServer
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.app.poster.work.ImageSelectorLaunchParcel
import com.selmetia.selmetia.app.setting.pwd.`ChangePwdActivity$1`
import com.selmetia.selmetia.app.workbench.customer.CustomerChannelsEditActivity
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity
import com.selmetia.selmetia.app.workbench.series.`SeriesEditorActivity$$ExternalSyntheticLambda5` as SeriesEditorActivityExternalSyntheticLambda5
import com.selmetia.selmetia.app.workbench.series.`SeriesEditorActivity$9` as SeriesEditorActivity9
import com.selmetia.selmetia.app.workbench.series.`SeriesEditorActivity$$ExternalSyntheticLambda5`
import com.selmetia.selmetia.app.workbench.series.`SeriesEditorActivity$9`
import com.selmetia.selmetia.app.workbench.user.DescriptionEditActivity
import com.selmetia.selmetia.app.workbench.user.DescriptionImageAddObserver
import com.selmetia.selmetia.app.workbench.work.LongPhotoLogoSettingActivity
import com.selmetia.selmetia.base.js.OrderDetailObserver
import com.selmetia.selmetia.common.abs.CommonProgressUploadCallback
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.view.recyler.CommonColumn3GridEditAdapter.ImageData
import com.selmetia.selmetia.pages.module.common.CommonVideoPreviewActivity
import com.selmetia.selmetia.pages.work.dialog.WorkFilterPopupControllerAction
import com.selmetia.selmetia.pages.order.edit.OrderRemarkEditActivity
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectJiapianActivity
import com.selmetia.selmetia.pages.series.edit.specification.adapter.SeriesSpecificationDetailAdapter.Item
import com.selmetia.selmetia.pages.series.edit.specification.adapter.SeriesSpecificationTypeAdapter.SpecificationType
import com.selmetia.selmetia.pages.user.wechatapp.fragment.WechatAppSplashVideoFragment
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage

import component.utilities.date.DateUtils2

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Hashtable

import org.dranetix.openid.a

/**
 * 上传回调，按 classId 区分调用方
 */
class WorkVideoFacadeUpload1(
    val onComplete: Any,
    supportFragmentManager: FragmentManager,
    val classId: Byte,
) : CommonProgressUploadCallback(supportFragmentManager) {

    constructor(fragment: WechatAppSplashVideoFragment, supportFragmentManager: FragmentManager) :
        this(fragment, supportFragmentManager, 10)

    /**
     * With classId 0, the callback gets the first failList value as its server path.
     */
    constructor(onUploadSuccess: WorkVideoFacade.OnUploadSuccess, supportFragmentManager: FragmentManager) :
        this(onUploadSuccess, supportFragmentManager, 0)

    constructor(activity: CommonVideoPreviewActivity, supportFragmentManager: FragmentManager) :
        this(activity, supportFragmentManager, 5)

    constructor(activity: OrderSettingSelectJiapianActivity, supportFragmentManager: FragmentManager) :
        this(activity, supportFragmentManager, 8)

    constructor(activity: OrderRemarkEditActivity, supportFragmentManager: FragmentManager) :
        this(activity, supportFragmentManager, 7)

    constructor(cache: ModelCache, supportFragmentManager: FragmentManager) :
        this(cache, supportFragmentManager, 6)

    /**
     * classId 9 takes a plain (String) -> Unit, which branch 9 casts back unchecked.
     */
    constructor(callback: (String) -> Unit, supportFragmentManager: FragmentManager) :
        this(callback, supportFragmentManager, 9)

    override fun onComplete(
        successList: List<*>,
        failList: Map<*, *>
    ) {
        // A classId with no branch of its own only runs the base onComplete.
        when (classId.toInt()) {
            0 -> {
                super.onComplete(successList, failList)

                // An empty failList reports nothing. A null first value skips onSuccess, and only
                // the first value is ever delivered.
                if (failList.isNotEmpty()) {
                    a.show("上传完成")

                    (failList.values.firstOrNull() as String?)
                        ?.let((onComplete as WorkVideoFacade.OnUploadSuccess)::onSuccess)
                }
            }
            1 -> {
                super.onComplete(successList, failList)
                // iterator().next() throws on an empty failList, so this branch expects at least
                // one value.
                val serverPath = failList.values.iterator().next() as String
                val activity = onComplete as CustomerChannelsEditActivity
                // mPbImage must already be set, or !! throws. The new path is stored on it and
                // then read back as icon_url.
                activity.mPbImage!!.serverPath = serverPath
                val supportFragmentManager = activity.supportFragmentManager
                // The non-cancelable dialog is passed to OrderDetailObserver with the activity, so
                // the observer holds it while the request runs.
                val dialog = CommonProgressDialog()
                dialog.defFragmentManager = supportFragmentManager
                dialog.defCancelable = false
                dialog.setProgressVisible(true)
                dialog.setFullDialog(false)
                dialog.show()
                val params = HashMap<String, Any?>()
                // Create mode sends no id and calls createChannelData. Edit mode sends mParcel's
                // id and calls modifyChannelData. For example, editing channel 12 named Foo sends
                // id 12, name Foo and the new path as icon_url.
                if (!activity.isCreatedMode) {
                    params["id"] = activity.mParcel!!.id
                }
                // The name is read from the text field as it stands when the upload completes.
                params["name"] = activity.mEtName.text.toString()
                params["icon_url"] = activity.mPbImage!!.serverPath
                (if (activity.isCreatedMode) API.ask(Customer::class.java).createChannelData(params)
                else API.ask(Customer::class.java).modifyChannelData(params))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(OrderDetailObserver(activity, dialog, 6))
            }
            // This branch ignores failList and rebuilds the whole series form from the activity's
            // fields. Image paths come from the serverPath on each BeanImage in mImages, which
            // onSuccess fills for this classId.
            2 -> {
                super.onComplete(successList, failList)
                val activity = onComplete as SeriesEditorActivity
                val checkedIds = activity.checkedIds
                val specificationDetails = activity.specificationDetails
                val supportFragmentManager = activity.supportFragmentManager
                val dialog = CommonProgressDialog()
                dialog.defFragmentManager = supportFragmentManager
                dialog.defCancelable = false
                dialog.setTitle("提示")
                dialog.setNegative()
                dialog.show()
                dialog.setContent("正在保存套系")
                val params = HashMap<String, Any?>()
                if (!activity.mIsCreateMode) {
                    params["id"] = activity.mSeriesInfo.id
                }
                params["name"] = activity.mEdtName.text.toString()
                // Category and work time are sent as the ids of their dictionary objects, not as
                // the objects.
                params["cid"] = activity.mSeriesInfo.dic_series_category.id
                // mImages[0] is the cover and must exist. Its path fills both cover fields, and
                // images take indices 1 onward, so 4 images give one cover and 3 images.
                params["cover_url"] = (activity.mImages[0] as BeanImage).serverPath
                params["cover_url_src"] = (activity.mImages[0] as BeanImage).serverPath
                val albums = ArrayList<Any>()
                // Create and edit send images and albums in different shapes. Create sends bare
                // path strings and only album_id. Edit wraps each path as a map under url and adds
                // sid, the series id, to every album.
                if (activity.mIsCreateMode) {
                    val images = ArrayList<Any?>()
                    val size = activity.mImages.size
                    for (index in 1 until size) {
                        images.add((activity.mImages[index] as BeanImage).serverPath)
                    }
                    params["images"] = images
                    var index = 0
                    while (index < activity.mSeriesInfo.albums.size) {
                        val info = activity.mSeriesInfo.albums[index]
                        val album = Hashtable<String, Any>()
                        album["album_id"] = info.id
                        albums.add(album)
                        index++
                    }
                } else {
                    val images = ArrayList<Any?>()
                    val size = activity.mImages.size
                    for (index in 1 until size) {
                        val image = HashMap<String, Any?>()
                        image["url"] = (activity.mImages[index] as BeanImage).serverPath
                        images.add(image)
                    }
                    params["images"] = images
                    var index = 0
                    while (index < activity.mSeriesInfo.albums.size) {
                        val info = activity.mSeriesInfo.albums[index]
                        val album = Hashtable<String, Any>()
                        album["sid"] = activity.mSeriesInfo.id
                        album["album_id"] = info.id
                        albums.add(album)
                        index++
                    }
                }
                params["albums"] = albums
                // The remaining fields are copied one to one from mSeriesInfo, whatever their
                // current values.
                params["video_type"] = activity.mSeriesInfo.video_type
                params["video_url"] = activity.mSeriesInfo.video_url
                params["video_show_index"] = activity.mSeriesInfo.video_show_index
                params["video_cover_url"] = activity.mSeriesInfo.video_cover_url
                params["deposit"] = activity.mSeriesInfo.deposit
                params["is_hide_deposit"] = activity.mSeriesInfo.is_hide_deposit
                params["price"] = activity.mSeriesInfo.price
                params["is_hide_price"] = activity.mSeriesInfo.is_hide_price
                params["is_hide_refund"] = activity.mSeriesInfo.is_hide_refund
                params["refund_type"] = activity.mSeriesInfo.refund_type
                params["work_time_text"] = activity.mSeriesInfo.work_time_text
                params["work_time"] = activity.mSeriesInfo.dic_series_work_time.id
                params["photo_num"] = activity.mSeriesInfo.photo_num
                params["give_type"] = activity.mSeriesInfo.give_type
                params["modify_num"] = activity.mSeriesInfo.modify_num
                params["dress_num"] = activity.mSeriesInfo.dress_num
                params["dress_num_text"] = activity.mSeriesInfo.dress_num_text
                params["is_makeup"] = activity.mSeriesInfo.is_makeup
                params["album_num"] = activity.mSeriesInfo.album_num
                params["album_provide_type"] = activity.mSeriesInfo.album_provide_type
                params["description"] = activity.mSeriesInfo.description
                params["price_decorate"] = activity.mSeriesInfo.price_decorate
                params["is_use_default_location"] = activity.mSeriesInfo.is_use_default_location
                params["default_location"] = activity.mSeriesInfo.default_location
                params["other_product"] = activity.mSeriesInfo.other_product
                params["is_standard_mode"] = activity.mSeriesInfo.is_standard_mode
                params["series_type"] = activity.mSeriesInfo.series_type
                params["other_give_type"] = activity.mSeriesInfo.other_give_type
                params["is_open_question"] = activity.mSeriesInfo.is_open_question
                params["question_id"] = activity.mSeriesInfo.question_id
                params["is_question_phone_auth"] = activity.mSeriesInfo.is_question_phone_auth
                params["can_studio_pay"] = activity.mSeriesInfo.can_studio_pay
                // Without specifications, series_specs is still sent, with empty category and item
                // lists.
                if (activity.haveSpecification) {
                    // categories keeps the order of specificationTypes, with one name per type.
                    val categories = ArrayList<String>()
                    for (type in activity.specificationTypes as ArrayList<SpecificationType>) {
                        categories.add(type.name)
                    }
                    val specItems = ArrayList<SeriesInfo.SeriesSpecItemParent>()
                    for (item in specificationDetails as ArrayList<Item>) {
                        val parent = SeriesInfo.SeriesSpecItemParent()
                        // A row with a null name2 is a one-level spec. Its price, original price,
                        // deposit, image and enabled flag (1 or 0) go straight into
                        // parent.details.
                        if (item.name2 == null) {
                            parent.name = item.name1
                            val detail = SeriesInfo.SeriesSpecItemDetail()
                            parent.details = detail
                            detail.price = item.price
                            detail.original_price = item.priceOriginal
                            detail.deposit = item.deposit
                            detail.image_url = item.imageUrl
                            detail.enabled = if (item.isEnable) 1 else 0
                        } else {
                            // A two-level row scans every row and collects each row with the same
                            // name1 as a child. For example, rows A/red, A/blue and B/red give
                            // parent A with children red and blue. That parent is rebuilt for each
                            // A row, and the stream check below decides whether each copy is
                            // added.
                            for (other in specificationDetails as ArrayList<Item>) {
                                if (parent.items == null) {
                                    parent.items = ArrayList()
                                }
                                if (item.name1 == other.name1) {
                                    val child = SeriesInfo.SeriesSpecItemChild()
                                    child.name = other.name2
                                    val detail = SeriesInfo.SeriesSpecItemDetail()
                                    child.details = detail
                                    detail.price = other.price
                                    detail.original_price = other.priceOriginal
                                    detail.deposit = other.deposit
                                    detail.image_url = other.imageUrl
                                    detail.enabled = if (other.isEnable) 1 else 0
                                    parent.items.add(child)
                                }
                                parent.name = item.name1
                            }
                        }
                        // 同名规格只保留一个
                        if (specItems.stream().filter(`SeriesEditorActivity$$ExternalSyntheticLambda5`(parent)).count() == 0L) {
                            specItems.add(parent)
                        }
                    }
                    val save = SeriesInfo.SeriesSpecForSave()
                    save.specs_categories = categories
                    save.specs_items = specItems
                    params["series_specs"] = save
                } else {
                    val save = SeriesInfo.SeriesSpecForSave()
                    save.specs_categories = ArrayList()
                    save.specs_items = ArrayList()
                    params["series_specs"] = save
                }
                params["pass_show_type_check"] = 1
                params["pass_mulit_specs_check"] = 1
                // The discount items are sent as an array rather than as the list.
                params["select_discount_items"] = activity.mSeriesInfo.tb_series_select_discount_items.toTypedArray()
                // Marketing series send promotion_type 2 and an append map. The start and end
                // times go through DateUtils2.parse and are sent as its time value.
                if (activity.mIsMarketing) {
                    params["promotion_type"] = 2
                    val appendParams = HashMap<String, Any?>()
                    appendParams["promotion_start_time"] =
                        DateUtils2.parse(activity.mSeriesInfo.append.promotion_start_time).time
                    appendParams["promotion_end_time"] =
                        DateUtils2.parse(activity.mSeriesInfo.append.promotion_end_time).time
                    appendParams["is_list_show"] = activity.mSeriesInfo.append.is_list_show
                    appendParams["is_online"] = activity.mSeriesInfo.append.is_online
                    appendParams["repository"] = activity.mSeriesInfo.append.repository
                    appendParams["original_price"] = activity.mSeriesInfo.append.original_price
                    appendParams["is_show_group_status"] = activity.mSeriesInfo.append.is_show_group_status
                    appendParams["order_count_start"] = activity.mSeriesInfo.append.order_count_start
                    params["append"] = appendParams
                    val seriesInfo = activity.mSeriesInfo
                    val append = seriesInfo.append
                    // For marketing series, homepage_show_type is sent only when is_list_show or
                    // is_online equals 1. A non-marketing series sends it unconditionally. In both
                    // paths, select_customer_ids is added only when homepage_show_type is 2.
                    if (append.is_list_show == 1 || append.is_online == 1) {
                        params["homepage_show_type"] = seriesInfo.homepage_show_type
                        if (activity.mSeriesInfo.homepage_show_type == 2) {
                            params["select_customer_ids"] = checkedIds
                        }
                    }
                } else {
                    params["homepage_show_type"] = activity.mSeriesInfo.homepage_show_type
                    if (activity.mSeriesInfo.homepage_show_type == 2) {
                        params["select_customer_ids"] = checkedIds
                    }
                }
                // Create mode calls add, and edit mode calls modify with the prefix market/ for
                // marketing series or an empty prefix otherwise. Both observers receive the
                // activity and the dialog.
                if (activity.mIsCreateMode) {
                    API.ask(Series::class.java).add(params).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(`SeriesEditorActivity$9`(activity, dialog))
                } else {
                    API.ask(Series::class.java).modify(if (activity.mIsMarketing) "market/" else "", params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(`ChangePwdActivity$1`(activity, dialog, 1))
                }
            }
            4 -> {
                super.onComplete(successList, failList)
                // saveProfile runs only for a non-empty failList, with the first value as the path
                // and true as its second argument.
                if (failList.isNotEmpty()) {
                    val serverPath = failList.values.iterator().next() as String
                    val activity = onComplete as LongPhotoLogoSettingActivity
                    activity.saveProfile(serverPath, true)
                }
            }
            5 -> {
                super.onComplete(successList, failList)
                val activity = onComplete as CommonVideoPreviewActivity
                // first() throws on an empty failList. The path is assigned to mCoverUrl before
                // loadVideo is called.
                activity.mCoverUrl = failList.values.first() as String
                activity.loadVideo()
            }
            6 -> {
                super.onComplete(successList, failList)
                // The path is wrapped in WorkFilterPopupControllerAction with 2 and applied
                // through the ModelCache, but only when the first value is non-null.
                if (failList.isNotEmpty()) {
                    a.show("上传完成")
                    val serverPath = failList.values.firstOrNull() as String?
                    if (serverPath != null) {
                        (onComplete as ModelCache)
                            .applyVideo(WorkFilterPopupControllerAction(serverPath, 2))
                    }
                }
            }
            7 -> {
                val activity = onComplete as OrderRemarkEditActivity
                super.onComplete(successList, failList)
                // Every entry with a non-empty value is appended as ImageData in map iteration
                // order, and null or empty values are skipped. The list refreshes once, after the
                // loop.
                for (entry in failList.entries) {
                    if (!(entry.value as CharSequence?).isNullOrEmpty()) {
                        activity.imageList.add(ImageData(entry.value as String))
                    }
                }
                activity.refreshList()
            }
            8 -> {
                super.onComplete(successList, failList)
                // Both lists must be non-empty. The first failList value becomes jiapianWechatUrl
                // before reloadQrData is called.
                if (successList.isNotEmpty() && failList.isNotEmpty()) {
                    val serverPath = failList.values.first() as String
                    val activity = onComplete as OrderSettingSelectJiapianActivity
                    activity.jiapianWechatUrl = serverPath
                    activity.reloadQrData()
                }
            }
            9 -> {
                super.onComplete(successList, failList)
                // The callback runs only when both lists are non-empty and the first path is
                // neither null nor empty.
                if (successList.isNotEmpty() && failList.isNotEmpty()) {
                    val serverPath = failList.values.first() as String?
                    if (!serverPath.isNullOrEmpty()) {
                        (onComplete as (String) -> Unit).invoke(serverPath)
                    }
                }
            }
            10 -> {
                val fragment = onComplete as WechatAppSplashVideoFragment
                super.onComplete(successList, failList)
                if (failList.isNotEmpty()) {
                    a.show("上传完成")
                    val serverPath = failList.values.firstOrNull() as String?
                    if (serverPath != null) {
                        // One path fills both videoUrl and coverUrl, and isPfop becomes 1.
                        // refreshUi runs only while binding is non-null, but onChanged runs either
                        // way.
                        fragment.videoUrl = serverPath
                        fragment.coverUrl = serverPath
                        fragment.isPfop = 1
                        if (fragment.binding != null) {
                            fragment.refreshUi()
                        }
                        fragment.onChanged.invoke()
                    }
                }
            }
            else -> super.onComplete(successList, failList)
        }
    }

    /**
     * Only classId 2 reacts to a cancelled dialog, by clearing mSubmitting and re-enabling
     * mActionCommit. Other values do nothing here and do not call super.
     */
    override fun onDialogCancel() {
        when (classId.toInt()) {
            2 -> {
                val activity = onComplete as SeriesEditorActivity
                activity.mSubmitting = false
                activity.mActionCommit.setEnabled(true)
            }
        }
    }

    /**
     * For classId 2, the message goes to a.show, progressDialog is dismissed and the submit state
     * is reset as on cancel. Other values use the base handling.
     */
    override fun onFailure(message: String?) {
        when (classId.toInt()) {
            2 -> {
                a.show(message)
                progressDialog.dismiss()
                val activity = onComplete as SeriesEditorActivity
                activity.mSubmitting = false
                activity.mActionCommit.setEnabled(true)
            }
            else -> super.onFailure(message)
        }
    }

    /**
     * For classIds 2 and 3, super gets the bean first and then serverPath is written onto it. A
     * bean that is not a BeanImage makes the cast throw.
     */
    override fun onSuccess(index: Int, bean: Any?, serverPath: String?) {
        when (classId.toInt()) {
            2 -> {
                val image = bean as BeanImage
                super.onSuccess(index, image, serverPath)
                image.serverPath = serverPath
            }
            3 -> {
                val image = bean as BeanImage
                super.onSuccess(index, image, serverPath)
                // classId 3 expects onComplete to be an ImageSelectorLaunchParcel whose activity
                // is a DescriptionEditActivity. Each successful image is sent to
                // addDescriptionImage in its own request.
                val activity = (onComplete as ImageSelectorLaunchParcel).activity as DescriptionEditActivity
                API.ask(MineServer::class.java).addDescriptionImage(serverPath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DescriptionImageAddObserver(activity))
                image.serverPath = serverPath
            }
            else -> super.onSuccess(index, bean, serverPath)
        }
    }
}
