/*
 * Defines the row model and view holders for a series poster list. Each Item carries an ItemType
 * tag plus optional colour, title, spacing, series and QR code URL. Each inflating holder looks up
 * its required child views once, at construction, and throws NullPointerException naming the
 * resource if one is missing. SPACER and DIVIDER holders only wrap a view the caller supplies.
 * SeriesPosterItemListener reads SeriesItemVH's binding and casts its fields back to the concrete
 * view types assigned here.
 */
package com.selmetia.selmetia.pages.series.poster.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.load.model.ModelCache
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.databinding.DialogNormalBinding
import com.selmetia.selmetia.databinding.ItemCommonColumn3GridBinding

import component.ui.module.shape.ColoredDotView
import component.ui.module.text.impl.HalfBackgroundTextView
import component.ui.module.text.impl.RoundTextView

/**
 * A namespace for the row model and holders; it has no state or behaviour of its own.
 */
class SeriesPosterAdapter {

    /**
     * Five row kinds, matching by name the five holder classes below; each Item carries exactly
     * one.
     */
    enum class ItemType {
        TITLE, SERIES_ITEM, QRCODE, SPACER,
        DIVIDER,
    }

    /**
     * Only the fields relevant to a row's type need values. color defaults to Color.RED and is
     * painted even when series is null, while a null series makes the series binder stop after
     * colouring.
     */
    data class Item(
        val type: ItemType,
        val color: Int = Color.RED,
        val title: String? = null,
        val space: Int? = 0,
        val series: Series.SeriesForOrder? = null,
        val qrCodeUrl: String? = null,
    )

    class TitleVH(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_series_poster_title, parent, false),
        ) {

        /**
         * Wraps the root layout and the title view, built with a byte argument of 25.
         */
        val binding: ModelCache

        init {
            // The lookup runs once per holder, so binds never search the view tree again; a layout
            // without this ID fails at creation, not at bind time.
            val hbtvTitle = ViewBindings.findChildViewById<HalfBackgroundTextView>(itemView, R.id.hbtv_title)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.hbtv_title),
                )
            // The cast requires the title layout's root to be a LinearLayoutCompat; any other root
            // throws ClassCastException here.
            binding = ModelCache(itemView as LinearLayoutCompat, hbtvTitle, 25.toByte())
        }
    }

    /**
     * The root is cast at inflation, so the series layout must have a ConstraintLayout root.
     */
    class SeriesItemVH(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_series_poster_series, parent, false)
            as ConstraintLayout,
    ) {

        /**
         * Assigned once in init; SeriesPosterItemListener casts each field back, so both files
         * must agree on which view sits in which field.
         */
        val binding: DialogNormalBinding

        // The series item layout's views are held in the shared DialogNormalBinding fields
        init {
            // All eight lookups run before the binding is built, so a missing view throws before
            // any field is set.
            val coloredDot = ViewBindings.findChildViewById<ColoredDotView>(itemView, R.id.colored_dot)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.colored_dot),
                )
            val tvDesc = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.tv_desc)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_desc),
                )
            val tvPrice = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.tv_price)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_price),
                )
            val tvPriceFrom = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.tv_price_from)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_price_from),
                )
            val tvPriceOriginal = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.tv_price_original)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_price_original),
                )
            val tvPriceSymbol = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.tv_price_symbol)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_price_symbol),
                )
            val tvTag = ViewBindings.findChildViewById<RoundTextView>(itemView, R.id.tv_tag)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_tag),
                )
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.tv_title)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_title),
                )
            // Field names don't describe their views: for example tvTitle holds the price symbol
            // and vDivider1 the series title. Any change to this mapping must be mirrored by the
            // casts in onBind.
            binding = DialogNormalBinding()
            binding.cbCheckbox = coloredDot
            binding.tvAppendContent = tvDesc
            binding.tvContent = tvPrice
            binding.tvNegative = tvPriceFrom
            binding.tvPositive = tvPriceOriginal
            binding.tvTitle = tvPriceSymbol
            binding.ivClose = tvTag
            binding.vDivider1 = tvTitle
        }
    }

    class QrCodeVH(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_series_poster_qrcode, parent, false),
        ) {

        /**
         * Holds the root layout and the QR code image view.
         */
        val binding: ItemCommonColumn3GridBinding

        init {
            val ivQrCode = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.iv_qr_code)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_qr_code),
                )
            // As with TitleVH, the QR layout's root must be a LinearLayoutCompat or this cast
            // throws.
            binding = ItemCommonColumn3GridBinding(itemView as LinearLayoutCompat, ivQrCode)
        }
    }

    /**
     * Does no inflation or lookup, and nothing here applies Item.space; the caller builds the
     * view.
     */
    class SpacerVH(view: View) : RecyclerView.ViewHolder(view)

    class DividerVH(view: View) : RecyclerView.ViewHolder(view)
}
