/*
 * Edits the per-specification settings of a series: each item's price, deposit and original price,
 * whether it is enabled, and its square cover image. The caller hands in a Parcel through
 * DataIntent. onDataReceived copies it into fields, initBaseData builds the list adapter with the
 * row callbacks, and the header fields and row dialogs edit the shared specificationDetails items
 * in place, each edit followed by refreshUI. The submit button validates the items and returns
 * them through parcel.onCommit. Closing with submit instead reopens the type screen and forwards
 * that screen's result to the same onCommit.
 */
package com.selmetia.selmetia.pages.series.edit.specification

import android.annotation.SuppressLint
import android.net.Uri
import android.text.Html
import android.view.View

import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.databinding.DialogScheduleEditBinding
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.series.edit.specification.adapter.SeriesSpecificationDetailAdapter
import com.selmetia.selmetia.pages.series.edit.specification.adapter.SeriesSpecificationTypeAdapter
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorModifyCustomDialog
import com.selmetia.selmetia.pages.work.edit.WorkVideoFacadeUploadCallback
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.selmetia.selmetia.tools.network.upload.enums.UploadStatus
import com.selmetia.selmetia.tools.third.ThirdUCropTool
import com.selmetia.selmetia.view.PBTextView
import com.yalantis.ucrop.UCrop

import component.ui.app.activity.delegate.impl.StartForResultActivityDelegate
import component.ui.app.fragment.BaseDialogFragment
import component.ui.widget.toolbar.ToolbarView
import component.utilities.android.DataIntent
import component.utilities.ext.format2F
import component.utilities.ext.to2F

import io.socket.parseqs.ParseQS

import kotlin.text.cacheImage

import org.dranetix.openid.ToastHelper

/**
 * Every handler below reads parcel and specificationDetails, which are lateinit, so onDataReceived
 * must have set them before any view callback or initBaseData runs, or the access throws
 * UninitializedPropertyAccessException.
 */
class SeriesSpecificationDetailActivity : SelmeTiaActivity(), DataIntent.Listener {
    /**
     * The caller subclasses this to receive the edited lists and the two hide flags in onCommit.
     * isCreateMode and seriesId decide which series id an uploaded cover is sent with, and they
     * are passed on when going back to the type screen.
     */
    abstract class Parcel(
        val isCreateMode: Boolean,
        val seriesId: Int?,
        val specificationTypeList: List<SeriesSpecificationTypeAdapter.SpecificationType>,
        val specificationDetailList: List<SeriesSpecificationDetailAdapter.Item>,
        val isMarketing: Boolean,
        val isHidePrice: Boolean,
        val isHideDeposit: Boolean,
        val isOpenFromTypeActivity: Boolean,
    ) {
        /**
         * Called by the submit button with the unchanged type list and the edited details, and
         * also by the forwarding parcel built in back(true).
         */
        abstract fun onCommit(
            specificationTypeList: List<SeriesSpecificationTypeAdapter.SpecificationType>,
            specificationDetailList: List<SeriesSpecificationDetailAdapter.Item>,
            isHidePrice: Boolean,
            isHideDeposit: Boolean
        )
    }

    /**
     * Set only in onDataReceived; if that method finishes early because the input is null or
     * empty, this stays unset.
     */
    lateinit var parcel: Parcel
    /**
     * This is the same list object as parcel.specificationDetailList, so every price, deposit,
     * enable and image change below mutates the items the caller passed in.
     */
    lateinit var specificationDetails: List<SeriesSpecificationDetailAdapter.Item>
    /**
     * These start from the parcel's values, are flipped by the two eye toggles, are pushed into
     * the adapter by refreshUI, and are returned through onCommit.
     */
    private var isHidePrice: Boolean = false
    private var isHideDeposit: Boolean = false

    /**
     * Built by hand in getLayoutContent from views looked up one by one.
     */
    lateinit var binding: DialogScheduleEditBinding
    private lateinit var adapter: SeriesSpecificationDetailAdapter

    override fun getActivityTitle(): String = "服务规格"

    override fun getLayoutRes(): Int = -1

    override fun getLayoutContent(): View {
        // The view is inflated with no parent, and getLayoutContent hands it back for the base
        // activity to install.
        val view = layoutInflater.inflate(R.layout.activity_series_specification_detail, null, false)
        // Looks up every view of the layout; the first missing one is reported below
        var id = R.id.ll_bottom_bar
        // Any lookup that returns null leaves the run block through return@run, so control falls
        // through to the throw with id still naming that view. Only when every lookup succeeds
        // does the block return root. The bottom bar, toolbar, titles and dividers are only
        // checked for presence and are not kept.
        run {
            ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@run
            id = R.id.ll_original_price_setting
            val llOriginalPriceSetting = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@run
            id = R.id.ll_pay_deposit
            val llPayDeposit = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@run
            id = R.id.ll_price_setting
            val llPriceSetting = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@run
            id = R.id.recycler
            val recycler = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = R.id.toolbar
            ViewBindings.findChildViewById<ToolbarView>(view, id) ?: return@run
            id = R.id.tv_deposit
            val tvDeposit = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_edit
            val tvEdit = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.tv_hide_deposit
            val tvHideDeposit = ViewBindings.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.tv_hide_price
            val tvHidePrice = ViewBindings.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.tv_multiple_setting_title
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_original_price
            val tvOriginalPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_original_unit_symbol_price
            val tvOriginalUnitSymbolPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_price
            val tvPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_price_title
            val tvPriceTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_specification_num
            val tvSpecificationNum = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_specification_title
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_submit
            val tvSubmit = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_unit_symbol
            val tvUnitSymbol = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_unit_symbol_deposit
            val tvUnitSymbolDeposit = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_unit_symbol_price
            val tvUnitSymbolPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.view_divider
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.view_divider2
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.view_divider_original
            ViewBindings.findChildViewById<View>(view, id) ?: return@run

            // The inflated root must be a LinearLayoutCompat, or this cast throws
            // ClassCastException.
            val root = view as LinearLayoutCompat
            // The binding receives root plus 17 views positionally, so this argument order must
            // match the binding's constructor parameters.
            binding = DialogScheduleEditBinding(
                root,
                llOriginalPriceSetting, llPayDeposit, llPriceSetting, recycler, tvDeposit,
                tvEdit, tvHideDeposit, tvHidePrice, tvOriginalPrice, tvOriginalUnitSymbolPrice,
                tvPrice, tvPriceTitle, tvSpecificationNum, tvSubmit, tvUnitSymbol,
                tvUnitSymbolDeposit, tvUnitSymbolPrice
            )
            return root
        }
        // This is reached only after a failed lookup; getResourceName turns the failing id into
        // its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        // The system back action leaves without committing anything (back(false)), while the close
        // icon uses back(true).
        onBackPressedDispatcher.addCallback(this) {
            back(false)
        }

        (binding.rvMomentTag as RecyclerView).layoutManager = LinearLayoutManager(this)
        // Each callback receives a row position that indexes specificationDetails directly. That
        // works because the adapter is fed this very list by submitList in refreshUI(true), so
        // both keep the same order.
        adapter = SeriesSpecificationDetailAdapter(
            isHidePrice,
            isHideDeposit,
            parcel.isMarketing,
            ::onItemPriceClick,
            ::onItemPriceOriginalClick,
            ::onItemDepositClick,
            ::onItemEnabledClick,
            ::onItemImageClick
        )
        (binding.rvMomentTag as RecyclerView).adapter = adapter

        // In marketing mode the price header reads "促销价" (promotional price), one extra view is
        // shown and both eye toggles are hidden, so the hide flags keep the parcel's values.
        // Otherwise the header reads "价格" (price) and the toggles are visible.
        if (parcel.isMarketing) {
            binding.tvOk.text = "促销价"
            binding.llMomentTip.visibility = View.VISIBLE
            binding.swOpenSchedule.visibility = View.GONE
            binding.sbOrderSaturationCapacity.visibility = View.GONE
        } else {
            binding.tvOk.text = "价格"
            binding.llMomentTip.visibility = View.GONE
            binding.swOpenSchedule.visibility = View.VISIBLE
            binding.sbOrderSaturationCapacity.visibility = View.VISIBLE
        }

        // Passing true hands the list to the adapter once; every later refresh only rebinds the
        // rows.
        refreshUI(true)
    }

    @SuppressLint("SetTextI18n")
    override fun initViewBeforeDataIntent() {
        // The close icon goes back with submit, which reopens the type screen carrying the current
        // edits.
        binding.ivClose.setOnClickListener {
            back(true)
        }

        binding.tvScheduleRemark.setOnClickListener {
            // Opens a web page whose relative path is resolved by ParseQS.url.
            WebViewActivity.start(this, ParseQS.url("/vip/v2/wechatApp/setting/money"))
        }
        // This is a bulk price edit. The dialog is prefilled with the header's current text, or
        // 0.0 when it is empty, and a commit sets the price of every item, enabled or not. For
        // example, entering 99 gives every row the to2F form of 99 and shows format2F(99) in the
        // header.
        binding.tvMomentSetting.setOnClickListener {
            val value = binding.tvMomentSetting.text.toString()

            val fragment: BaseDialogFragment = SeriesEditorModifyCustomDialog()
            DataIntent.post(
                fragment,
                object : SeriesEditorModifyCustomDialog.Parcel(
                    "价格", "请输入价格", if (value.isNotEmpty()) value.toDouble().to2F()
                    else 0.0
                ) {
                    override fun onCommit(result: Double) {
                        specificationDetails.forEach {
                            it.price = result.to2F()
                        }
                        // The header keeps the entered value, which refreshUI later reads back to
                        // colour the deposit and original-price headers.
                        binding.tvMomentSetting.text = result.format2F()
                        binding.tvMomentSetting.hint = null
                        binding.tvWeek.visibility = View.VISIBLE
                        refreshUI(false)
                    }
                }
            )
            fragment.show(supportFragmentManager, "")
        }
        // Same bulk flow as the price header, but it writes every item's deposit.
        binding.tvDate.setOnClickListener {
            val value = binding.tvDate.text.toString()

            val fragment: BaseDialogFragment = SeriesEditorModifyCustomDialog()
            DataIntent.post(
                fragment,
                object : SeriesEditorModifyCustomDialog.Parcel(
                    "定金", "请输入定金", if (value.isNotEmpty()) value.toDouble().to2F()
                    else 0.0
                ) {
                    override fun onCommit(result: Double) {
                        specificationDetails.forEach {
                            it.deposit = result.to2F()
                        }
                        binding.tvDate.text = result.format2F()
                        binding.tvDate.hint = null
                        binding.tvState.visibility = View.VISIBLE
                        refreshUI(false)
                    }
                }
            )
            fragment.show(supportFragmentManager, "")
        }
        // Same bulk flow again, writing every item's original price.
        binding.tvLunarDate.setOnClickListener {
            val value = binding.tvLunarDate.text.toString()

            val fragment: BaseDialogFragment = SeriesEditorModifyCustomDialog()
            DataIntent.post(
                fragment,
                object : SeriesEditorModifyCustomDialog.Parcel(
                    "原价", "请输入原价", if (value.isNotEmpty()) value.toDouble().to2F()
                    else 0.0
                ) {
                    override fun onCommit(result: Double) {
                        specificationDetails.forEach {
                            it.priceOriginal = result.to2F()
                        }
                        binding.tvLunarDate.text = result.format2F()
                        binding.tvLunarDate.hint = null
                        binding.tvMomentEdit.visibility = View.VISIBLE
                        refreshUI(false)
                    }
                }
            )
            fragment.show(supportFragmentManager, "")
        }

        // The checks run in order, and the first one that fails shows a toast and keeps the screen
        // open without committing.
        binding.tvOrderUnit.setOnClickListener {
            // Only enabled rows need a value: an enabled row whose price and deposit are both 0
            // blocks the submit, while a disabled row may stay at 0 and 0.
            if (specificationDetails.any { it.price == 0.0 && it.deposit == 0.0 && it.isEnable }) {
                ToastHelper.showWarn("价格不能为空")
                return@setOnClickListener
            }

            // At least one item has to be enabled for the submit to go through.
            if (specificationDetails.none { it.isEnable }) {
                ToastHelper.showWarn("请至少启用一项规格")
                return@setOnClickListener
            }

            // This check covers every row, disabled ones included. For example, a disabled row
            // with price 100 and deposit 150 still blocks the submit.
            if (specificationDetails.any { it.deposit > it.price }) {
                ToastHelper.showWarn("定金不能大于${if (parcel.isMarketing) "促销价格" else "价格"}")
                return@setOnClickListener
            }

            if (parcel.isMarketing) {
                // In marketing mode each original price must be at least the promotional price.
                // For example, an original price of 80 against a price of 100 blocks the submit,
                // while 100 against 100 passes.
                if (specificationDetails.any { it.priceOriginal < it.price }) {
                    ToastHelper.showWarn("原价不能小于促销价")
                    return@setOnClickListener
                }
            }

            // The type list goes back as received, and the details are the same item objects that
            // were edited in place.
            parcel.onCommit(
                parcel.specificationTypeList,
                specificationDetails,
                isHidePrice,
                isHideDeposit
            )

            // This path finishes directly, without reopening the type screen as back(true) does.
            finish()
        }

        // Flips the hide-price flag, toasts the new state ("隐藏总价", hide the total price, or
        // "取消隐藏总价", stop hiding it) and redraws.
        binding.swOpenSchedule.setOnClickListener {
            isHidePrice = !isHidePrice
            if (isHidePrice) {
                ToastHelper.show("隐藏总价")
            } else {
                ToastHelper.show("取消隐藏总价")
            }
            refreshUI(false)
        }
        // Flips the hide-deposit flag in the same way, with its own toast texts.
        binding.sbOrderSaturationCapacity.setOnClickListener {
            isHideDeposit = !isHideDeposit
            if (isHideDeposit) {
                ToastHelper.show("隐藏定金")
            } else {
                ToastHelper.show("取消隐藏定金")
            }
            refreshUI(false)
        }
    }

    override fun onDataReceived(originalData: Any?) {
        // The cast yields null for null input but throws ClassCastException for a non-null object
        // that is not a Parcel.
        val parcel = originalData as Parcel?
        if (parcel == null || parcel.specificationTypeList.isEmpty()) {
            finish()
            return
        }

        // The hide flags are copied into local fields so that toggling them here changes nothing
        // in the parcel until commit.
        this.parcel = parcel!!
        this.specificationDetails = parcel.specificationDetailList
        this.isHideDeposit = parcel.isHideDeposit
        this.isHidePrice = parcel.isHidePrice
    }

    override fun onResume() {
        super.onResume()
        // Refreshes user info on every resume. The block passed in finishes this screen whenever
        // Session invokes it: when the user info cannot be refreshed (a success would close the
        // screen on every opening).
        Session.sSession.updateUserInfo(object : APIObserver<Any?>() {
            override fun onFailure(message: String?) {
                finish()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun refreshUI(shouldSubmitList: Boolean) {
        // The adapter flags are set before any redraw so the rows bind with the new state.
        adapter.isHidePrice = isHidePrice
        adapter.isHideDeposit = isHideDeposit
        // Only initBaseData passes true; all edits pass false and just rebind the rows already
        // shown.
        if (shouldSubmitList) {
            adapter.submitList(specificationDetails)
        } else {
            // The rebind is queued with post, so it runs after the current handler returns. Every
            // row is rebound with the "refresh" payload.
            binding.rvMomentTag.post {
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "refresh")
            }
        }

        // While prices are hidden, the toggle shows icon_eye_3 and rootView is dimmed to half
        // alpha; otherwise it shows icon_eye_4 at full alpha.
        if (isHidePrice) {
            (binding.swOpenSchedule as PBTextView).text = getString(R.string.icon_eye_3)
            binding.rootView.alpha = 0.5f
        } else {
            (binding.swOpenSchedule as PBTextView).text = getString(R.string.icon_eye_4)
            binding.rootView.alpha = 1f
        }

        // The deposit toggle works the same way, dimming clMomentList instead.
        if (isHideDeposit) {
            (binding.sbOrderSaturationCapacity as PBTextView).text = getString(R.string.icon_eye_3)
            binding.clMomentList.alpha = 0.5f
        } else {
            (binding.sbOrderSaturationCapacity as PBTextView).text = getString(R.string.icon_eye_4)
            binding.clMomentList.alpha = 1f
        }

        (binding.sbOrderSaturationCapacity as PBTextView).text =
            getString(if (isHideDeposit) R.string.icon_eye_3 else R.string.icon_eye_4)

        // The header texts are parsed back into numbers; empty or non-numeric text counts as 0.0.
        val price = binding.tvMomentSetting.text.toString().toDoubleOrNull() ?: 0.0
        val deposit = binding.tvDate.text.toString().toDoubleOrNull() ?: 0.0
        val originalPrice = binding.tvLunarDate.text.toString().toDoubleOrNull() ?: 0.0

        // The deposit header turns colorPrimary when it exceeds the price. For example, price 100
        // with deposit 120 is highlighted, while 100 with 80 uses textTitle.
        if (deposit > price) {
            binding.tvDate.setTextColor(getColor(R.color.colorPrimary))
        } else {
            binding.tvDate.setTextColor(getColor(R.color.textTitle))
        }

        // The original-price header is highlighted when it is below the price. Because empty text
        // reads as 0.0, price 100 with an empty original is highlighted, while both empty gives 0
        // < 0, which is not highlighted.
        if (originalPrice < price) {
            binding.tvLunarDate.setTextColor(getColor(R.color.colorPrimary))
        } else {
            binding.tvLunarDate.setTextColor(getColor(R.color.textTitle))
        }

        // Only enabled items are counted. For example, 3 enabled out of 5 renders "共启用 3 种规格" (3
        // specifications enabled), with the 3 inside a coloured font tag that Html.fromHtml turns
        // into styled text.
        val enableItems = specificationDetails.filter {
            it.isEnable
        }
        binding.tvOrderSaturationCapacity.text = Html.fromHtml(
            buildString {
                append("共启用 <font color='#F47175'>")
                append(enableItems.size)
                append("</font> 种规格")
            }
        )
    }

    /**
     * Edits one row's price: the dialog is prefilled with that row's current price, and a commit
     * stores the to2F value and rebinds all rows. The position is the one captured when the row
     * was tapped.
     */
    private fun onItemPriceClick(position: Int) {
        val fragment: BaseDialogFragment = SeriesEditorModifyCustomDialog()
        DataIntent.post(
            fragment,
            object : SeriesEditorModifyCustomDialog.Parcel(
                "价格",
                "请输入价格",
                specificationDetails[position].price
            ) {
                override fun onCommit(result: Double) {
                    specificationDetails[position].price = result.to2F()
                    refreshUI(false)
                }
            }
        )
        fragment.show(supportFragmentManager, "")
    }

    /**
     * Same single-row flow as the price edit, for the original price.
     */
    private fun onItemPriceOriginalClick(position: Int) {
        val fragment: BaseDialogFragment = SeriesEditorModifyCustomDialog()
        DataIntent.post(
            fragment,
            object : SeriesEditorModifyCustomDialog.Parcel(
                "原价",
                "请输入原价",
                specificationDetails[position].priceOriginal
            ) {
                override fun onCommit(result: Double) {
                    specificationDetails[position].priceOriginal = result.to2F()
                    refreshUI(false)
                }
            }
        )
        fragment.show(supportFragmentManager, "")
    }

    /**
     * Same single-row flow as the price edit, for the deposit.
     */
    private fun onItemDepositClick(position: Int) {
        val fragment: BaseDialogFragment = SeriesEditorModifyCustomDialog()
        DataIntent.post(
            fragment,
            object : SeriesEditorModifyCustomDialog.Parcel(
                "定金",
                "请输入定金",
                specificationDetails[position].deposit
            ) {
                override fun onCommit(result: Double) {
                    specificationDetails[position].deposit = result.to2F()
                    refreshUI(false)
                }
            }
        )
        fragment.show(supportFragmentManager, "")
    }

    private fun onItemEnabledClick(position: Int) {
        // Flips the flag in place, redraws this row and refreshes the enabled count.
        specificationDetails[position].isEnable = !specificationDetails[position].isEnable
        adapter.notifyItemChanged(position)
        refreshUI(false)
    }

    private fun onItemImageClick(position: Int) {
        // A row that already has an image offers "删除" (delete) or "重新上传" (upload again); a row
        // without one goes straight to the picker.
        val url = specificationDetails[position].imageUrl
        if (!url.isNullOrEmpty()) {
            val fragment: BaseDialogFragment = CommonBottomListDialog()
            DataIntent.post(
                fragment,
                object : CommonBottomListDialog.Parcel(
                    *arrayOf("删除", "重新上传")
                ) {
                    // The choice is matched by its label, so any item other than "删除" starts a new
                    // upload.
                    override fun onClick(itemIdx: Int) {
                        val item = items[itemIdx]
                        if (item == "删除") {
                            // Clearing the url redraws only this row, since the enabled count is
                            // unaffected and refreshUI is not needed.
                            specificationDetails[position].imageUrl = null
                            adapter.notifyItemChanged(position)
                        } else {
                            selectItemCover(position)
                        }
                    }
                }
            )
            fragment.show(supportFragmentManager, "")
        } else {
            selectItemCover(position)
        }
    }

    /**
     * Chains four steps for one row: pick a single image, crop it square, upload the crop, then
     * store the returned URL on the row at position.
     */
    fun selectItemCover(position: Int) {
        startActivity(
            DataIntent.post(
                this,
                CommonImageSelectorActivity::class.java,
                object : CommonImageSelectorActivity.Parcel() {
                    override fun limit(): Int = 1
                    override fun onCommit(imgUrlList: ArrayList<BeanImage>) {
                        // If nothing was picked, no crop is started.
                        if (imgUrlList.isNullOrEmpty()) return

                        // cacheImage supplies the file that the crop writes its output to.
                        val outputUri = cacheImage()
                        val options = ThirdUCropTool.getUCropOptions().apply {
                            withAspectRatio(1f, 1f)
                        }

                        // The crop source is the first picked image's uri; the !! throws if that
                        // uri is null.
                        val uCrop = UCrop.of(imgUrlList[0].uri!!, Uri.fromFile(outputUri))
                            .withOptions(options)

                        val intent = uCrop.getIntent(this@SeriesSpecificationDetailActivity)

                        // The crop result comes back to the lambda below through the delegate
                        // rather than through onActivityResult.
                        val startForResultActivityDelegate = getActivityDelegate(
                            StartForResultActivityDelegate::class.java
                        )

                        startForResultActivityDelegate.startActivityForResult(
                            intent
                        ) { resultCode, data ->
                            if (resultCode == RESULT_OK) {
                                // A cancelled crop or a missing output Uri ends the chain without
                                // uploading.
                                UCrop.getOutput(data)?.also { sourceFile ->
                                    UploadTool.newImageUploader(
                                        this@SeriesSpecificationDetailActivity,
                                        ImageSource.SERIES_SPEC,
                                        null,
                                        if (parcel.isCreateMode) null else parcel.seriesId
                                    ).apply {
                                        add(BeanImage(sourceFile))
                                        start(WorkVideoFacadeUploadCallback(
                                            { status, progress ->
                                                when (status) {
                                                    UploadStatus.SUCCESS -> {
                                                        // The URL is the second element of the first value
                                                        // in the progress map; progress must be non-null on
                                                        // SUCCESS, or the !! throws.
                                                        val uploadedUrl = progress!!.values.first().second
                                                        specificationDetails[position].imageUrl = uploadedUrl
                                                        adapter.notifyItemChanged(position)
                                                    }
                                                    // Any other status is ignored.
                                                    UploadStatus.FAIL, UploadStatus.MISSING -> {
                                                        ToastHelper.show("上传失败")
                                                    }
                                                    else -> {}
                                                }
                                            },
                                            this@SeriesSpecificationDetailActivity.supportFragmentManager
                                        ))
                                    }
                                }
                            }
                        }
                    }
                }
            )
        )
    }

    /**
     * back(true) reopens SeriesSpecificationTypeActivity with the current items and flags. That
     * screen's commit is forwarded to this parcel's onCommit, so the original caller still gets
     * the result. back(false) only finishes.
     */
    fun back(isSubmit: Boolean) {
        if (isSubmit) {
            startActivity(
                DataIntent.post(
                    this,
                    SeriesSpecificationTypeActivity::class.java,
                    object : SeriesSpecificationTypeActivity.Parcel(
                        parcel.isCreateMode,
                        parcel.seriesId,
                        parcel.specificationTypeList,
                        specificationDetails,
                        parcel.isMarketing,
                        isHidePrice,
                        isHideDeposit
                    ) {
                        override fun onCommit(
                            specificationTypeList: List<SeriesSpecificationTypeAdapter.SpecificationType>,
                            specificationDetailList: List<SeriesSpecificationDetailAdapter.Item>,
                            isHidePrice: Boolean,
                            isHideSatAndCap: Boolean
                        ) {
                            parcel.onCommit(
                                specificationTypeList,
                                specificationDetailList,
                                isHidePrice,
                                isHideSatAndCap
                            )
                        }
                    }
                )
            )
            // Zero animations make the switch to the type screen appear instant.
            overridePendingTransition(0, 0)
        }
        // The screen finishes in both cases.
        finish()
    }
}
