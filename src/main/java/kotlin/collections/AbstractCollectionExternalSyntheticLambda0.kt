/*
 * Runs one of many unrelated callbacks through a single one-argument function, picking the branch
 * by classId and casting the captured object and the argument to the types that branch expects. A
 * caller builds an instance with a fixed classId and a captured screen, dialog, adapter, enum or
 * callback, then passes it wherever a one-argument function is wanted. invoke returns a computed
 * value (text, an upload path, a file name, or whatever a helper returns) or Unit. The branches
 * share no state with each other; any state they read or change lives on the captured object. If
 * classId does not match the captured or argument type, the matching cast throws
 * ClassCastException.
 */
package kotlin.collections

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.BundleCompat
import androidx.core.os.`BundleKt$$ExternalSyntheticOutline0`
import androidx.emoji2.text.EmojiProcessor
import androidx.fragment.app.FragmentManager
import androidx.tracing.Trace
import cn.jiguang.a.`a$$ExternalSyntheticOutline0`
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.api.server.Storage
import com.selmetia.selmetia.app.workbench.groupbuy.GroupBuyShareActivity
import com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsEditAdapter
import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveAttrEditActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonCountryChooserDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonImagePreviewDialog
import com.selmetia.selmetia.common.view.recyler.CommonColumn3GridAdapter
import com.selmetia.selmetia.pages.main.fragment.message.MessageFragment
import com.selmetia.selmetia.pages.main.fragment.message.MessageFragmentRefreshUiCallback
import com.selmetia.selmetia.pages.message.visitor.fragment.VisitorListFragment
import com.selmetia.selmetia.pages.order.detail.dialog.OrderPrintUnitSymbolSettingDialog
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity
import com.selmetia.selmetia.pages.order.edit.adapter.OrderRemarkSurveyAdapterAnswerType
import com.selmetia.selmetia.pages.order.edit.adapter.OrderRemarkSurveyAdapterItem
import com.selmetia.selmetia.pages.order.edit.adapter.OrderRemarkSurveyAdapterItemType
import com.selmetia.selmetia.pages.order.edit.adapter.OrderRemarkSurveyAdapterSurveyAnswerInfo
import com.selmetia.selmetia.pages.order.edit.adapter.OrderRemarkSurveyAnswerImageAdapterItem
import com.selmetia.selmetia.pages.order.edit.dialog.OrderRemarkDetailsDialog
import com.selmetia.selmetia.pages.order.edit.dialog.OrderRemarkTemplateDialog
import com.selmetia.selmetia.pages.order.edit.fragment.OrderRemarkSubscribeFragment
import com.selmetia.selmetia.pages.order.edit.fragment.OrderRemarkSubscribeFragmentExternalSyntheticLambda5
import com.selmetia.selmetia.pages.photolive.PhotoLiveShareActivity
import com.selmetia.selmetia.pages.series.edit.SeriesShowTypeSettingActivity
import com.selmetia.selmetia.pages.series.edit.specification.SeriesSpecificationDetailActivity
import com.selmetia.selmetia.pages.series.edit.specification.SeriesSpecificationTypeActivity
import com.selmetia.selmetia.pages.series.edit.specification.adapter.SeriesSpecificationDetailAdapter
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverAdapter
import com.selmetia.selmetia.pages.user.info.fragment.UserInfoCoverFragment
import com.selmetia.selmetia.pages.work.category.WorkCategoryManageActivity
import com.selmetia.selmetia.pages.work.dialog.WorkCategoryFilterItem
import com.selmetia.selmetia.pages.work.dialog.WorkCategoryFilterPopupDialog
import com.selmetia.selmetia.pages.work.dialog.WorkFilterPopupController
import com.selmetia.selmetia.pages.work.dialog.WorkFilterPopupDialog
import com.selmetia.selmetia.tools.builtin.DelPrecheckToolCallback
import com.selmetia.selmetia.tools.builtin.upload.BuiltinImageUploadGuard
import com.selmetia.selmetia.tools.builtin.upload.StorageInfoObserver
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.network.UploadToolExternalSyntheticLambda3
import com.selmetia.selmetia.tools.network.api.message.visitor.dto.VisitorDto
import com.selmetia.selmetia.tools.network.upload.IUploadCallback
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.selmetia.selmetia.tools.network.upload.enums.VideoSource
import com.selmetia.selmetia.tools.permission.`PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1`
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`
import component.ui.module.text.impl.BorderTextView
import component.ui.widget.item.IconTextInputItemView
import component.utilities.android.DataIntent
import component.utilities.ext.loadImageUrl
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.ByteArrayOutputStream
import java.util.UUID
import org.dranetix.openid.a

/* Shared Function1 that runs one of several callbacks, chosen by classId, on the captured object. */
class AbstractCollectionExternalSyntheticLambda0(
    @JvmField val captured: Any?,
    @JvmField val classId: Byte
) : Function1<Any?, Any?> {

    /**
     * classId is widened to Int before matching; ids 0 to 23 have their own branches, and every
     * other value falls to the last branch, which calls captured as a no-argument function and
     * ignores obj.
     */
    override fun invoke(obj: Any?): Any? {
        return when (classId.toInt()) {
            // The element is compared by identity with the captured list, so a list that contains
            // itself prints a fixed label instead of recursing into its own toString; every other
            // element, null included, goes through toString, which gives "null" for null.
            0 -> if (obj === (captured as AbstractList<*>)) "(this Collection)" else obj.toString()
            1 -> {
                val activity = captured as GroupBuyShareActivity
                val booleanValue = obj as Boolean
                // The branch's value is whatever seriesDetail returns for the series id in the
                // activity's parcel and the boolean argument.
                BundleCompat.seriesDetail(activity.mParcel.mSeries.id, booleanValue)
            }
            2 -> {
                val photoLiveAttrEditActivity = captured as PhotoLiveAttrEditActivity
                val categoryTag = obj as com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsEditAdapterCategoryTag
                val list = photoLiveAttrEditActivity.currentCategoryTags
                // A category list must keep at least one tag: with two tags the clicked one is
                // removed and the one left is saved, but with one tag a message is shown and the
                // list is not touched.
                if (list.size == 1) {
                    a.show("分类数量不能少于一个")
                } else {
                    list.remove(categoryTag)
                    // The save and refresh run only after the removal, so they work on the
                    // shortened list.
                    photoLiveAttrEditActivity.saveAndRefreshList(list)
                }
                Unit
            }
            3 -> {
                val dialog = captured as CommonCountryChooserDialog
                val path = obj as String
                // Reads the asset at the given path in full and returns it as UTF-8 text; use
                // closes the stream even when a read throws, and a missing asset makes open throw.
                dialog.requireActivity().assets.open(path).use { open ->
                    val bArr = ByteArray(1024)
                    // Decoded once at the end so multi-byte characters split between reads stay intact
                    val bytes = ByteArrayOutputStream()
                    // Each read may return fewer than 1024 bytes, so only the count it reports is
                    // copied; a 2500-byte asset takes reads of 1024, 1024 and 452 bytes, then a -1
                    // ends the loop.
                    while (true) {
                        val read = open.read(bArr)
                        if (read == -1) {
                            break
                        }
                        bytes.write(bArr, 0, read)
                    }
                    // As the last expression of the use block, this string is the value invoke
                    // returns for this branch.
                    String(bytes.toByteArray(), Charsets.UTF_8)
                }
            }
            4 -> {
                val messageFragment = captured as MessageFragment
                val data = obj as Selmetia.MessageIndexData
                // Asks the session to update the user info and hands it a callback built from the
                // fragment and the message data; the branch returns Unit straight away without
                // waiting for that update.
                Session.sSession.updateUserInfo(MessageFragmentRefreshUiCallback(messageFragment, data))
                Unit
            }
            5 -> {
                val visitorListFragment = captured as VisitorListFragment
                val record = obj as VisitorDto.RecordDto
                // Only forwards the clicked visitor record to the handler held in the fragment's
                // parcel.
                visitorListFragment.parcel.onRecordClicked.invoke(record)
                Unit
            }
            6 -> {
                val orderPrintUnitSymbolSettingDialog = captured as OrderPrintUnitSymbolSettingDialog
                val currentUnitType = obj as OrderPrintUnitSymbolSettingDialog.Model.CurrentUnitType
                // The two branches mirror each other: RMB gives ivDisplay the fixed highlight
                // color and layoutDisplay the secondary text color, hides the arrows on the five
                // input items and uses the order's symbol; any other currency swaps the two
                // colors, shows the arrows and uses the user's symbol.
                if (currentUnitType.isRMB()) {
                    (orderPrintUnitSymbolSettingDialog.binding.ivDisplay as BorderTextView).setBorderColor(-757387)
                    (orderPrintUnitSymbolSettingDialog.binding.ivDisplay as BorderTextView).setTextColor(-757387)
                    (orderPrintUnitSymbolSettingDialog.binding.layoutDisplay as BorderTextView).setBorderColor(orderPrintUnitSymbolSettingDialog.requireActivity().getColor(R.color.textContentSecondary))
                    (orderPrintUnitSymbolSettingDialog.binding.layoutDisplay as BorderTextView).setTextColor(orderPrintUnitSymbolSettingDialog.requireActivity().getColor(R.color.textContentSecondary))
                    (orderPrintUnitSymbolSettingDialog.binding.banner as BorderTextView).setText("打印订单默认显示RMB，与您当前系统默认货币不一致，如需修改币种请按汇率自行修改并填写")
                    (orderPrintUnitSymbolSettingDialog.binding.tabUsing as IconTextInputItemView).setArrowVisible(false)
                    (orderPrintUnitSymbolSettingDialog.binding.llUsingSkill as IconTextInputItemView).setArrowVisible(false)
                    (orderPrintUnitSymbolSettingDialog.binding.tabClassify as IconTextInputItemView).setArrowVisible(false)
                    (orderPrintUnitSymbolSettingDialog.binding.tvCloseDisplay as IconTextInputItemView).setArrowVisible(false)
                    (orderPrintUnitSymbolSettingDialog.binding.rvClassify as IconTextInputItemView).setArrowVisible(false)
                    // The !! makes this branch throw NullPointerException when the order's unit
                    // symbol info has no symbol.
                    val unitSymbol = orderPrintUnitSymbolSettingDialog.orderUnitSymbolInfo.unitSymbol!!
                    (orderPrintUnitSymbolSettingDialog.binding.tabUsing as IconTextInputItemView).setPreDefaultText(unitSymbol)
                    (orderPrintUnitSymbolSettingDialog.binding.llUsingSkill as IconTextInputItemView).setPreDefaultText(unitSymbol)
                    (orderPrintUnitSymbolSettingDialog.binding.tabClassify as IconTextInputItemView).setPreDefaultText(unitSymbol)
                    (orderPrintUnitSymbolSettingDialog.binding.tvCloseDisplay as IconTextInputItemView).setPreDefaultText(unitSymbol)
                    (orderPrintUnitSymbolSettingDialog.binding.rvClassify as IconTextInputItemView).setPreDefaultText(unitSymbol)
                    // redrawValues is called last, after all five items have their new pre-default
                    // text.
                    orderPrintUnitSymbolSettingDialog.redrawValues()
                } else {
                    (orderPrintUnitSymbolSettingDialog.binding.layoutDisplay as BorderTextView).setBorderColor(-757387)
                    (orderPrintUnitSymbolSettingDialog.binding.layoutDisplay as BorderTextView).setTextColor(-757387)
                    (orderPrintUnitSymbolSettingDialog.binding.ivDisplay as BorderTextView).setBorderColor(orderPrintUnitSymbolSettingDialog.requireActivity().getColor(R.color.textContentSecondary))
                    (orderPrintUnitSymbolSettingDialog.binding.ivDisplay as BorderTextView).setTextColor(orderPrintUnitSymbolSettingDialog.requireActivity().getColor(R.color.textContentSecondary))
                    (orderPrintUnitSymbolSettingDialog.binding.banner as BorderTextView).setText("打印订单显示海外货币，请填写或编辑外币金额")
                    (orderPrintUnitSymbolSettingDialog.binding.tabUsing as IconTextInputItemView).setArrowVisible(true)
                    (orderPrintUnitSymbolSettingDialog.binding.llUsingSkill as IconTextInputItemView).setArrowVisible(true)
                    (orderPrintUnitSymbolSettingDialog.binding.tabClassify as IconTextInputItemView).setArrowVisible(true)
                    (orderPrintUnitSymbolSettingDialog.binding.tvCloseDisplay as IconTextInputItemView).setArrowVisible(true)
                    (orderPrintUnitSymbolSettingDialog.binding.rvClassify as IconTextInputItemView).setArrowVisible(true)
                    // As in the RMB branch, a missing user unit symbol throws here before any item
                    // text is set.
                    val unitSymbol2 = orderPrintUnitSymbolSettingDialog.userUnitSymbolInfo.unitSymbol!!
                    (orderPrintUnitSymbolSettingDialog.binding.tabUsing as IconTextInputItemView).setPreDefaultText(unitSymbol2)
                    (orderPrintUnitSymbolSettingDialog.binding.llUsingSkill as IconTextInputItemView).setPreDefaultText(unitSymbol2)
                    (orderPrintUnitSymbolSettingDialog.binding.tabClassify as IconTextInputItemView).setPreDefaultText(unitSymbol2)
                    (orderPrintUnitSymbolSettingDialog.binding.tvCloseDisplay as IconTextInputItemView).setPreDefaultText(unitSymbol2)
                    (orderPrintUnitSymbolSettingDialog.binding.rvClassify as IconTextInputItemView).setPreDefaultText(unitSymbol2)
                    // Called after all five items have the user's symbol set, the same order as in
                    // the RMB branch.
                    orderPrintUnitSymbolSettingDialog.redrawValues()
                }
                Unit
            }
            7 -> {
                // The preview URL is the item's URL joined with the order-photo preview suffix and
                // wrapped in the preview dialog's parcel; the dialog is then shown through the
                // FragmentManager read from the adapter's onRemoveClick.
                val userInfoCoverAdapter = captured as UserInfoCoverAdapter
                val item = obj as OrderRemarkSurveyAnswerImageAdapterItem
                val fragmentManager = userInfoCoverAdapter.onRemoveClick as FragmentManager
                val parcel2 = CommonImagePreviewDialog.Parcel(EmojiProcessor(`BundleKt$$ExternalSyntheticOutline0`.`m$1`(item.url, ImageUrlPreset.ORDER_PHOTO_PREVIEW.suffix)))
                val previewDialog = CommonImagePreviewDialog()
                // Each branch in this function that calls DataIntent.post does so on the new
                // dialog before show is called.
                DataIntent.post(previewDialog, parcel2)
                // The dialog is shown with an empty tag.
                previewDialog.show(fragmentManager, "")
                Unit
            }
            8 -> {
                val orderRemarkDetailsDialog = captured as OrderRemarkDetailsDialog
                val item = obj as CommonColumn3GridAdapter.Item
                // Same preview flow as branch 7, but the dialog's own child fragment manager is
                // used, so the preview is nested under the remark details dialog.
                val childFragmentManager = orderRemarkDetailsDialog.childFragmentManager
                val parcel2 = CommonImagePreviewDialog.Parcel(EmojiProcessor(`BundleKt$$ExternalSyntheticOutline0`.`m$1`(item.url, ImageUrlPreset.ORDER_PHOTO_PREVIEW.suffix)))
                val previewDialog = CommonImagePreviewDialog()
                DataIntent.post(previewDialog, parcel2)
                previewDialog.show(childFragmentManager, "")
                Unit
            }
            9 -> {
                val templateDialog = captured as OrderRemarkTemplateDialog
                val text = obj as String
                // Puts the chosen template text into the remarks field of the activity held by the
                // dialog's parcel, then dismisses; a null parcel makes the !! throw before
                // anything is written.
                templateDialog.parcel!!.activity.binding.etExecuteRemarks.setText(text)
                templateDialog.dismiss()
                Unit
            }
            10 -> {
                val orderRemarkSubscribeFragment = captured as OrderRemarkSubscribeFragment
                val data = obj as OrderRemarkActivity.RemarkInfo
                // Both values are read once and used for the button state, the survey rows and the
                // empty-state text below.
                val inviteType = data.inviteType
                val surveyAnswers = data.surveyAnswers
                (orderRemarkSubscribeFragment.binding.tvDayOfMonth as AppCompatTextView).setText(data.customerRemarks)
                (orderRemarkSubscribeFragment.binding.indicator as AppCompatTextView).visibility = View.VISIBLE
                (orderRemarkSubscribeFragment.binding.tvMonth as AppCompatTextView).setText(data.customerInfoRemark)
                (orderRemarkSubscribeFragment.binding.tvWeek as AppCompatTextView).setText(data.customerInfoTitle)
                // inviteType -2, -1 or 0 gets one fixed background; 1 gets another plus a label
                // that depends on whether any answers exist; any other value leaves ivCover as it
                // was.
                if (inviteType == -2 || inviteType == -1 || inviteType == 0) {
                    (orderRemarkSubscribeFragment.binding.ivCover as AppCompatTextView).setBackgroundColor(-3092272)
                } else if (inviteType == 1) {
                    (orderRemarkSubscribeFragment.binding.ivCover as AppCompatTextView).setBackgroundColor(-9383729)
                    (orderRemarkSubscribeFragment.binding.ivCover as AppCompatTextView).setText(if (surveyAnswers.isEmpty()) "邀请客户填写问卷" else "重新填写问卷")
                }
                // Builds the rows for the survey adapter: one Answer row per survey answer, or a
                // single EMPTY row when there are none.
                val items = ArrayList<OrderRemarkSurveyAdapterItem>()
                if (surveyAnswers.isNotEmpty()) {
                    for (surveyAnswer in surveyAnswers) {
                        val itemType = OrderRemarkSurveyAdapterItemType.Answer
                        // Only the answer types "image_choice" and "image" are shown as images;
                        // every other type, including a null type, is OTHER.
                        val answerType = if ("image_choice" == surveyAnswer.type || "image" == surveyAnswer.type) OrderRemarkSurveyAdapterAnswerType.IMAGE else OrderRemarkSurveyAdapterAnswerType.OTHER
                        val showText = surveyAnswer.showText
                        // A null value list becomes an empty list, so the answer still gets a row,
                        // just with no images.
                        val values = surveyAnswer.value ?: ArrayList<String>()
                        // Each value string becomes one image item, so an answer with three values
                        // gives three image items.
                        val images = ArrayList(values.map { OrderRemarkSurveyAnswerImageAdapterItem(it) })
                        items.add(OrderRemarkSurveyAdapterItem(itemType, null, OrderRemarkSurveyAdapterSurveyAnswerInfo(answerType, showText, images)))
                    }
                } else {
                    // With no answers, a negative inviteType (-2 or -1) picks the first text and 0
                    // or above picks the second; inviteType -1 gives one EMPTY row with the first
                    // text.
                    val emptyText = if (inviteType < 0) "未设置调查问卷" else "客户未填写"
                    items.add(OrderRemarkSurveyAdapterItem(OrderRemarkSurveyAdapterItemType.EMPTY, emptyText))
                }
                // The adapter gets the whole list built above in one call.
                orderRemarkSubscribeFragment.surveyAdapter.submitList(items)
                (orderRemarkSubscribeFragment.binding.tvCalendarOld as AppCompatTextView).setOnClickListener(OrderRemarkSubscribeFragmentExternalSyntheticLambda5(orderRemarkSubscribeFragment, data, 1))
                (orderRemarkSubscribeFragment.binding.ivCover as AppCompatTextView).setOnClickListener(OrderRemarkSubscribeFragmentExternalSyntheticLambda5(orderRemarkSubscribeFragment, data, 0))
                (orderRemarkSubscribeFragment.binding.tvMonth as AppCompatTextView).setOnClickListener(OrderRemarkSubscribeFragmentExternalSyntheticLambda5(orderRemarkSubscribeFragment, data, 2))
                (orderRemarkSubscribeFragment.binding.fitStatus as AppCompatTextView).setOnClickListener(OrderRemarkSubscribeFragmentExternalSyntheticLambda5(orderRemarkSubscribeFragment, data, 3))
                (orderRemarkSubscribeFragment.binding.indicator as AppCompatTextView).setOnClickListener(OrderRemarkSubscribeFragmentExternalSyntheticLambda5(orderRemarkSubscribeFragment, data, 4))
                // The five listeners get the same fragment and data with indexes 0 to 4, and they
                // are set only after the list has been submitted.
                Unit
            }
            11 -> {
                val parcelPhotoLiveShare = captured as PhotoLiveShareActivity.Parcel
                val booleanValue = obj as Boolean
                // The work id goes in as a string under the key "workId" along with the boolean,
                // the user's uuid and the page path; the branch returns what format returns, and a
                // null uuid makes the !! throw first.
                val id = parcelPhotoLiveShare.mWorkInfo.id
                val uuid = Session.sSession.getUserInfo().uuid!!
                val valueOf = id.toString()
                BundleCompat.format(Trace.listOf(Pair("workId", valueOf)), booleanValue, uuid, "pages/live/details")
            }
            12 -> {
                val seriesShowTypeSettingActivity = captured as SeriesShowTypeSettingActivity
                val supportFragmentManager = seriesShowTypeSettingActivity.supportFragmentManager
                // Shows a CommonDialog whose parcel is a DelPrecheckToolCallback built on this
                // activity, using the same post-then-show order as the other dialog branches.
                val parcel = DelPrecheckToolCallback(seriesShowTypeSettingActivity)
                val dialog = CommonDialog()
                DataIntent.post(dialog, parcel)
                dialog.show(supportFragmentManager, "")
                Unit
            }
            13 -> {
                val seriesSpecificationDetailActivity = captured as SeriesSpecificationDetailActivity
                // Passes back the parcel flag that says whether the screen was opened from the
                // specification type screen.
                seriesSpecificationDetailActivity.back(seriesSpecificationDetailActivity.parcel.isOpenFromTypeActivity)
                Unit
            }
            14 -> {
                val seriesSpecificationTypeActivity = captured as SeriesSpecificationTypeActivity
                val supportFragmentManager = seriesSpecificationTypeActivity.supportFragmentManager
                // Same confirm-dialog flow as branch 12, built on the specification type activity.
                val parcel = DelPrecheckToolCallback(seriesSpecificationTypeActivity)
                val dialog = CommonDialog()
                DataIntent.post(dialog, parcel)
                dialog.show(supportFragmentManager, "")
                Unit
            }
            15 -> {
                val item = captured as SeriesSpecificationDetailAdapter.Item
                val view = obj as ImageView
                // An item without an image URL throws here through !! instead of loading an empty
                // image.
                val imageUrl = item.imageUrl!!
                view.loadImageUrl(imageUrl)
                Unit
            }
            16 -> {
                val userInfoCoverFragment = captured as UserInfoCoverFragment
                val item = obj as UserInfoCoverAdapter.Item
                val covers = userInfoCoverFragment.covers
                val size = covers.size
                val limitMin = userInfoCoverFragment.limitMin
                // limitMin of 0 turns the minimum off; otherwise a removal is refused with a tip
                // dialog while the count is at or below the minimum, so with limitMin 1 a single
                // cover is kept but one of two can go.
                if (size <= limitMin && limitMin != 0) {
                    val supportFragmentManager = userInfoCoverFragment.requireActivity().supportFragmentManager
                    `c$$ExternalSyntheticOutline0`.m(CommonDialog.Parcel("提示", userInfoCoverFragment.limitTipsText, null, "知道了"), supportFragmentManager, "")
                } else if (covers.remove(item.image)) {
                    userInfoCoverFragment.updateCovers()
                    // The callback gets the covers list after the removal and the refresh.
                    userInfoCoverFragment.onCoverChanged.invoke(covers)
                }
                Unit
            }
            17 -> {
                val workCategoryManageActivity = captured as WorkCategoryManageActivity
                // Back presses are ignored while a sort is being saved.
                if (!workCategoryManageActivity.isSavingSort) {
                    val workCategoryManageDragAdapter = workCategoryManageActivity.categoryAdapter
                    // Outside sort mode the screen finishes; in sort mode with unsaved changes a
                    // confirm dialog is shown; in sort mode with the order already saved it goes
                    // back to normal mode.
                    if (!workCategoryManageDragAdapter.isSortMode) {
                        workCategoryManageActivity.finish()
                    } else if (!workCategoryManageActivity.isSavedSort) {
                        val supportFragmentManager = workCategoryManageActivity.supportFragmentManager
                        val parcel = DelPrecheckToolCallback(workCategoryManageActivity)
                        val dialog = CommonDialog()
                        DataIntent.post(dialog, parcel)
                        dialog.show(supportFragmentManager, "")
                    } else {
                        workCategoryManageActivity.switchNormalMode()
                    }
                }
                Unit
            }
            18 -> {
                val workCategoryFilterPopupDialog = captured as WorkCategoryFilterPopupDialog
                val workCategoryFilterItem = obj as WorkCategoryFilterItem
                // The popup is dismissed before onSelected runs, so the callback always runs after
                // the dismissal has been asked for.
                workCategoryFilterPopupDialog.dismiss()
                workCategoryFilterPopupDialog.onSelected.invoke(workCategoryFilterItem)
                Unit
            }
            19 -> {
                val workFilterPopupDialog = captured as WorkFilterPopupDialog
                val option = obj as WorkFilterPopupController.Option
                // Same order as branch 18: dismiss first, then pass the chosen option to
                // onSelected.
                workFilterPopupDialog.dismiss()
                workFilterPopupDialog.onSelected.invoke(option)
                Unit
            }
            20 -> {
                val builtinImageUploadGuard = captured as BuiltinImageUploadGuard
                // The argument is a no-argument function that is passed, with the guard and id 5,
                // into the storage-info callback.
                val function0 = obj as () -> Any?
                val onStorageInfo = UploadToolExternalSyntheticLambda3(builtinImageUploadGuard, function0, 5)
                // The storage-expiry request is observed on the Android main thread; the branch
                // returns Unit as soon as it subscribes, before any result comes in.
                API.ask(Storage::class.java).getStorageExpired().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(StorageInfoObserver(onStorageInfo))
                Unit
            }
            21 -> {
                val videoSource = captured as VideoSource
                val id = Session.sSession.getUserInfo().id
                // Only ordinals 0 to 4 map to a path segment; ordinal 1 gives "live".
                val segment = when (videoSource.ordinal) {
                    0 -> "work"
                    1 -> "live"
                    2 -> "homepage"
                    3 -> "series"
                    4 -> "splash"
                    else -> {
                        // Any other ordinal calls this helper and then returns null from invoke
                        // itself, not only from the when.
                        `PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1`.m()
                        return null
                    }
                }
                // A new random UUID is used on each call, so two calls for the same user and
                // source give different paths.
                val uuid = UUID.randomUUID()
                // The helper gets the user id, the separators and the segment; the UUID and a
                // fixed trailing name are then appended to what it returns, and the result becomes
                // a string.
                `a$$ExternalSyntheticOutline0`.m(id, "/", "/", segment, "/").append(uuid).append("/tencent_source").toString()
            }
            22 -> {
                val imageSource = captured as ImageSource
                // The name is the user id, the wall-clock millis and the nanoTime value joined by
                // underscores, with ".JPG" at the end; user id 42 gives "42_<millis>_<nanos>.JPG".
                val fileName = Session.sSession.getUserInfo().id.toString() + "_" + System.currentTimeMillis() + "_" + System.nanoTime() + ".JPG"
                // Some ordinals share a prefix (1 and 2, 4 and 5, 14 and 15); ordinal 7 with user
                // 42 gives "img_order_remark_42_<millis>_<nanos>.JPG".
                val prefix = when (imageSource.ordinal) {
                    0 -> "unknown_"
                    1, 2 -> "work_"
                    3 -> "img_cover_category_"
                    4, 5 -> "series_"
                    6 -> "img_questionnaire_"
                    7 -> "img_order_remark_"
                    8 -> "user_avatar_"
                    9 -> "user_qrcode_"
                    10 -> "user_cover_"
                    11 -> "img_user_info_"
                    12 -> "user_splash_"
                    13 -> "img_team_avatar_"
                    14, 15 -> "img_cover_video_"
                    16 -> "logo_source_channel_logo_"
                    17 -> "gift_cover_"
                    18 -> "logo_longphoto_"
                    19 -> "img_kll_"
                    else -> {
                        // Ordinals from 20 up have no prefix: the helper is called and invoke
                        // returns null with no file name.
                        `PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1`.m()
                        return null
                    }
                }
                // The prefix always goes before the user-id part.
                prefix + fileName
            }
            // Passes the string argument straight to the captured upload callback as its failure
            // message.
            23 -> {
                (captured as IUploadCallback).onFailure(obj as String)
                Unit
            }
            else -> (captured as () -> Any?).invoke()
        }
    }
}
