/*
 * Shows a centred dialog holding a share poster for a series (cover, name, price and a QR code
 * image) and saves a capture of that poster to the gallery. getLayoutContent inflates the layout
 * and builds the binding, initBaseData wires the close and save clicks, and onDataReceived fills
 * the poster from the SeriesInfo it is given. All three use the lateinit binding, so
 * getLayoutContent has to run before the other two or they throw. isCommonWxapp is read from the
 * arguments on each data delivery and affects only the QR code request.
 */
package com.selmetia.selmetia.app.workbench.series

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils

import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.pages.series.edit.specification.util.SpecificationUtil
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.view.PBTextView
import org.dranetix.openid.ToastHelper

import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import com.qiniu.android.utils.Wait
import io.socket.utf8.UTF8
import kotlin.text.saveBitmap

import java.util.Locale

/**
 * 分享海报
 */
@Configuration
class SeriesPosterShareDialog : BaseCenterDialogFragment(), DataIntent.Listener {
    /**
     * Assigned only in getLayoutContent, after every required child has been found; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogFilterBinding
    /**
     * Comes from the COMMON_WXAPP argument in onDataReceived and defaults to false; when true, the
     * QR request gets an extra lite=1 parameter.
     */
    private var isCommonWxapp = false


    override fun getBackgroundColor(): Int? {
        return Color.TRANSPARENT
    }

    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_series_poster_share, container, false)
        // Looks up every required child; the first missing one ends the chain and is reported below
        var id = R.id.btn_save2locate
        val btnSave2locate = MathUtils.findChildViewById(view, id) as Button?
        if (btnSave2locate != null) {
            id = R.id.cl_poster_layout
            val clPosterLayout = MathUtils.findChildViewById(view, id) as ConstraintLayout?
            if (clPosterLayout != null) {
                id = R.id.fl_poster
                // fl_poster and tv_title are only checked for presence and are not passed to the
                // binding.
                if ((MathUtils.findChildViewById(view, id) as FrameLayout?) != null) {
                    id = R.id.iv_poster_bg
                    val ivPosterBg = MathUtils.findChildViewById(view, id) as ImageView?
                    if (ivPosterBg != null) {
                        id = R.id.iv_poster_qrcode
                        val ivPosterQrcode = MathUtils.findChildViewById(view, id) as ImageView?
                        if (ivPosterQrcode != null) {
                            id = R.id.tv_close
                            val tvClose = MathUtils.findChildViewById(view, id) as PBTextView?
                            if (tvClose != null) {
                                id = R.id.tv_poster_price
                                val tvPosterPrice = MathUtils.findChildViewById(view, id) as TextView?
                                if (tvPosterPrice != null) {
                                    id = R.id.tv_poster_title
                                    val tvPosterTitle = MathUtils.findChildViewById(view, id) as TextView?
                                    if (tvPosterTitle != null) {
                                        id = R.id.tv_title
                                        if ((MathUtils.findChildViewById(view, id) as TextView?) != null) {
                                            // The root is cast to ConstraintLayout, so a layout
                                            // with a different root type fails here with
                                            // ClassCastException rather than with the
                                            // NullPointerException below.
                                            val root = view as ConstraintLayout
                                            binding = DialogFilterBinding(
                                                root, btnSave2locate, clPosterLayout, ivPosterBg,
                                                ivPosterQrcode, tvClose, tvPosterPrice, tvPosterTitle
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
        // This throw is reached only when a lookup fails. id still holds the ID of that first
        // missing view, so the message names it.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Both listeners go through casts on binding properties, so a property whose view is not of
     * the cast type throws as soon as initBaseData runs.
     */
    override fun initBaseData() {
        (binding.tvAppendOption as PBTextView).setOnClickListener { dismiss() }
        (binding.rootView as Button).setOnClickListener {
            try {
                // Captures the poster layout and scales it to 720 px wide before saving. A failed
                // save or any exception is reported with a toast, and the dialog stays open.
                val bitmap = Wait.scaleToWidth(UTF8.screenshots(binding.filterMask as ConstraintLayout), 720)
                val bitmapSave = (requireActivity() as AppCompatActivity).saveBitmap(bitmap)
                // Only a non-null save result shows the success toast and closes the dialog.
                if (bitmapSave != null) {
                    ToastHelper.show("海报已保存到相册")
                    dismiss()
                } else {
                    ToastHelper.show("海报保存失败")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastHelper.show("海报保存失败")
            }
        }
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    /**
     * A null payload closes the dialog at once. A payload that is not a SeriesInfo throws
     * ClassCastException at the cast.
     */
    override fun onDataReceived(any: Any?) {
        val seriesInfo = any as SeriesInfo?
        arguments?.let {
            // Re-read on each delivery. With no arguments bundle, the earlier value is kept, which
            // is false at first.
            isCommonWxapp = it.getBoolean("COMMON_WXAPP", false)
        }
        if (seriesInfo != null) {
            ImageRequest(Glide.with(requireActivity()).load(seriesInfo.cover_url))
                .into(binding.filterRecycler as ImageView)
            (binding.tvAppendOption2 as TextView).text = seriesInfo.name

            // A hidden price shows a consult-customer-service text at 7sp; otherwise a yuan amount
            // is shown at 10sp.
            val isHidePrice = seriesInfo.is_hide_price == 1
            if (isHidePrice) {
                (binding.llAppendOption2 as TextView).text = "价格咨询客服"
            } else {
                // With specifications the lowest price is shown, with 起 appended when lowest and
                // highest differ: min 99 and max 199 gives ¥99起, while both at 99 gives ¥99.
                if (SpecificationUtil.haveSpecification(seriesInfo)) {
                    val convertDetails = SpecificationUtil.convertDetails(seriesInfo.series_specs.specs_items)
                    val minMaxPrice = SpecificationUtil.getMinMaxPrice(convertDetails)
                    (binding.llAppendOption2 as TextView).text = if (minMaxPrice.minPrice == minMaxPrice.maxPrice)
                        "¥${minMaxPrice.minPrice}" else "¥${minMaxPrice.minPrice}起"
                } else {
                    (binding.llAppendOption2 as TextView).text = "¥${seriesInfo.price}"
                }
            }
            (binding.llAppendOption2 as TextView).textSize = if (isHidePrice) 7f else 10f


            // Locale.ROOT keeps the %d user id free of locale digits and grouping. The id comes
            // from the current session and the uuid from the series. With isCommonWxapp true and
            // id 42, uuid ab, the query ends user_id=42&uuid=ab&lite=1.
            val seriesUrl = String.format(
                Locale.ROOT,
                "%s/api/p/series/getWxappQrcodeV3?user_id=%d&uuid=%s%s",
                "https://wxqrcode.example", Session.sSession.userInfo.id, seriesInfo.uuid,
                if (isCommonWxapp) "&lite=1" else ""
            )
            ImageRequest(Glide.with(requireActivity()).load(seriesUrl))
                .into(binding.llAppendOption as ImageView)
        } else {
            dismiss()
        }
    }

}
