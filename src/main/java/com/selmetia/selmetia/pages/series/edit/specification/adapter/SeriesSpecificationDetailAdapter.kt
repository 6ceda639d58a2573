/*
 * Binds editable specification rows into a RecyclerView list, copying each Item's names, three
 * amounts, enabled flag and optional image URL into one inflated row. Amounts are prefixed with
 * the session user's unit symbol and a space. The deposit is drawn in the primary color when it
 * exceeds the price (deposit 120 against price 100), and the original price when it is below the
 * price. Taps on row areas are forwarded to the constructor callbacks with the row position, so
 * all edits are made by the caller. The hide flags and marketing mode are read at each bind, so
 * changing them shows only after rows are rebound.
 */
package com.selmetia.selmetia.pages.series.edit.specification.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.databinding.FragmentSetSeriesTipBinding
import component.ui.widget.item.setting.impl.TextArrowItemView
import component.utilities.ext.format2F

class SeriesSpecificationDetailAdapter(var isHidePrice: Boolean, var isHideDeposit: Boolean, val isMarketing: Boolean, val onPriceClick: (position: Int) -> Unit, val onPriceOriginalClick: (position: Int) -> Unit, val onDepositClick: (position: Int) -> Unit, val onEnabledClick: (position: Int) -> Unit, val onImageClick: (position: Int) -> Unit) : BaseQuickAdapter<SeriesSpecificationDetailAdapter.Item, SeriesSpecificationDetailAdapter.VH>() {

    /**
     * Inflates the row layout with attachToRoot false, so RecyclerView attaches the view itself.
     */
    data class VH(val parent: ViewGroup, val binding: FragmentSetSeriesTipBinding = FragmentSetSeriesTipBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_series_specfication_detail, parent, false))) : RecyclerView.ViewHolder(binding.root)

    /**
     * Fields are var, so a caller can change a row in place and then rebind it.
     */
    data class Item(var name1: String, var name2: String? = null, @JvmField var price: Double = 0.0, @JvmField var priceOriginal: Double = 0.0, @JvmField var deposit: Double = 0.0, var isEnable: Boolean = true, var imageUrl: String? = "")

    override fun onBindViewHolder(holder: VH, position: Int, item: Item?) {
        /**
         * A null item returns early, so the recycled row keeps whatever it showed before.
         */
        item ?: return

        val binding = holder.binding
        binding.run {
            (btnWedding as TextView).text = item.name1
            // Only null hides the second name and tvFinish; an empty string still shows both, with
            // blank text.
            if (item.name2 == null) {
                btnWeddingDress.visibility = View.GONE
                (btnWeddingDress as TextView).text = ""
                tvFinish.visibility = View.GONE
            } else {
                btnWeddingDress.visibility = View.VISIBLE
                (btnWeddingDress as TextView).text = item.name2
                tvFinish.visibility = View.VISIBLE
            }

            // Null or empty URLs clear both the text and the icon; otherwise the text is cleared
            // with null and Glide loads the image center-cropped and then circle-cropped.
            if (item.imageUrl.isNullOrEmpty()) {
                (btnCreative as TextArrowItemView).setDefaultText("")
                (btnCreative as TextArrowItemView).setDefaultIcon(null as Drawable?)
            } else {
                (btnCreative as TextArrowItemView).setDefaultText(null)
                if (!item.imageUrl.isNullOrEmpty()) {
                    (btnCreative as TextArrowItemView).setDefaultIcon { imageView: ImageView ->
                        Glide.with(imageView).load(item.imageUrl).centerCrop().circleCrop().into(imageView)
                    }
                } else {
                    (btnCreative as TextArrowItemView).setDefaultIcon(null as Drawable?)
                }
            }

            (etContent as TextView).setText(Session.sSession.userInfo.showUnitSymbol + " " + item.price.format2F())

            (btnTravel as TextView).text = Session.sSession.userInfo.showUnitSymbol + " " + item.deposit.format2F()

            (groupCategory as TextView).setText(Session.sSession.userInfo.showUnitSymbol + " " + item.priceOriginal.format2F())

            (btnTravel as TextView).setTextColor(if (item.deposit > item.price) context.getColor(R.color.colorPrimary) else context.getColor(R.color.textContentSecondary))
            (groupCategory as TextView).setTextColor(if (item.priceOriginal < item.price) context.getColor(R.color.colorPrimary) else context.getColor(R.color.textContentSecondary))

            (btnPhotoBook as ImageView).setImageDrawable(if (item.isEnable) context.getDrawable(R.drawable.ic_switch_on) else context.getDrawable(R.drawable.ic_switch_off))

            // imgBtnBack is shown only for disabled rows, alongside the switch-off icon.
            imgBtnBack.isVisible = !item.isEnable

            // Each lambda captures the position passed to this bind, and that value is what the
            // callback receives.
            btnParenting.setOnClickListener { onPriceClick(position) }
            btnLover.setOnClickListener { onDepositClick(position) }
            btnOther.setOnClickListener { onPriceOriginalClick(position) }
            btnPhotoBook.setOnClickListener { onEnabledClick(position) }
            btnCreative.setOnClickListener { onImageClick(position) }

            // Marketing mode switches the tip label text and shows the original-price area
            // (btnOther); otherwise that area is gone.
            if (isMarketing) {
                (ibTip as TextView).text = "促销价"
                btnOther.visibility = View.VISIBLE

            } else {
                (ibTip as TextView).text = "价格"
                btnOther.visibility = View.GONE
            }

            // The hide flags only dim these areas to half opacity; their click listeners stay
            // active.
            btnLover.alpha = if (isHideDeposit) 0.5F else 1F
            btnParenting.alpha = if (isHidePrice) 0.5F else 1F

        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

}
