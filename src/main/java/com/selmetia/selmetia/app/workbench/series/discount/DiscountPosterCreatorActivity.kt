/*
 * Shows a discount poster for a series and saves a capture of it as an image. bindView finds the
 * views, initViewBeforeDataIntent attaches the list adapter, and onDataReceived fills in cover,
 * name, QR code and discount rows from the SeriesInfo payload. These must run in that order,
 * because each one uses fields set by the one before. The Save toolbar item captures the poster
 * layout and passes it to a permission-checked save. DiscountItemHolder formats one row per
 * discount bean according to its discount_type.
 */
package com.selmetia.selmetia.app.workbench.series.discount

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.tools.image.ImageFileTool
import com.selmetia.selmetia.tools.image.ImageRequest
import com.qiniu.android.utils.Wait

import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import component.utilities.android.TextSpanUtils

import io.socket.utf8.UTF8

import java.util.Locale

import kotlin.text.generateFileName
import kotlin.text.saveBitmapWithPermissionCheck

open class DiscountPosterCreatorActivity : SelmeTiaActivity(), DataIntent.Listener {
    private lateinit var mAdapter: CommonRecyclerAdapter
    private lateinit var mIvDiscountSeriesCover: ImageView
    private lateinit var mTvDiscountSeriesName: TextView
    private lateinit var mRvDiscountItem: RecyclerView
    private lateinit var mIvQrCode: ImageView
    private lateinit var mLlDiscountPoster: LinearLayout

    private lateinit var mSeriesInfo: SeriesInfo
    /**
     * Working copy of the series' discount items. It is cleared, refilled and sorted on each
     * delivery, so the series' own list keeps its order.
     */
    private val mDiscountItems = ArrayList<Series.DiscountBean>()

    override fun bindView() {
        mIvDiscountSeriesCover = findViewById(R.id.iv_discount_series_cover)
        mTvDiscountSeriesName = findViewById(R.id.tv_discount_series_name)
        mRvDiscountItem = findViewById(R.id.rv_discount_item)
        mIvQrCode = findViewById(R.id.iv_qr_code)
        mLlDiscountPoster = findViewById(R.id.ll_discount_poster)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_discount_poster_crateor
    }

    /**
     * Runs before any data arrives, so onDataReceived can add rows to mAdapter directly.
     */
    override fun initViewBeforeDataIntent() {
        mAdapter = CommonRecyclerAdapter(this)
        mRvDiscountItem.layoutManager = LinearLayoutManager(this)
        mRvDiscountItem.adapter = mAdapter
    }

    override fun onCreateOptionsMenu(rightMenu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(rightMenu)
        rightMenu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存")
    }

    override fun onDataReceived(any: Any?) {
        // The cast is non-null, so a null or non-SeriesInfo payload throws here.
        mSeriesInfo = any as SeriesInfo
        mTvDiscountSeriesName.text = mSeriesInfo.name
        ImageRequest(
            Glide.with(this)
                .load(mSeriesInfo.cover_url)
        ).into(mIvDiscountSeriesCover)

        // Same QR request as the share dialog but never with the lite flag; Locale.ROOT keeps the
        // user id digits unlocalised.
        val qrCodeUrl = String.format(
            Locale.ROOT,
            "%s/api/p/series/getWxappQrcodeV3?user_id=%d&uuid=%s",
            "https://wxqrcode.example", Session.sSession.userInfo.id, mSeriesInfo.uuid
        )
        ImageRequest(
            Glide.with(this)
                .load(qrCodeUrl)
        ).into(mIvQrCode)

        mDiscountItems.clear()
        mDiscountItems.addAll(mSeriesInfo.tb_series_select_discount_items)
        // Sorts ascending by photo_num, so 10, 5, 20 become 5, 10, 20; sortWith is stable, so
        // equal counts keep their original order.
        mDiscountItems.sortWith { o1, o2 ->
            o1.photo_num - o2.photo_num
        }
        mAdapter.add(mDiscountItems, DiscountItemHolder::class.java)
    }

    override fun onOptionsItemSelected(itemId: Int) {
        super.onOptionsItemSelected(itemId)
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            try {
                // Captures the poster layout scaled to 1080 px wide. Any exception is printed
                // and shown as a short message, and so is a save that gives no Uri.
                saveBitmapWithPermissionCheck(
                    Wait.scaleToWidth(UTF8.screenshots(mLlDiscountPoster), 1080),
                    generateFileName(),
                    ImageFileTool.FolderType.FOLDER_COMMON
                ) { it ?: Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show() }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Shows one discount bean per row. Its three lateinit views are found in bindView, which must
     * run before bindData reads them.
     */
    internal inner class DiscountItemHolder(parent: ViewGroup) :
        CommonRecyclerAdapter.Holder<Series.DiscountBean>(parent, R.layout.item_decorate_discount_poster) {
        private lateinit var mTvDiscountTitle: TextView
        private lateinit var mTvDiscountValue: TextView
        private lateinit var mTvDiscountGift: TextView


        /**
         * Type 1 gives extra free photos, 2 a fixed reduction in yuan, 3 a discount rate, and 4 a
         * price for all negatives. Any other type leaves the title and value text from an earlier
         * bind on this holder.
         */
        override fun bindData(position: Int, discountBean: Series.DiscountBean) {
            when (discountBean.discount_type) {
                1 -> {
                    // 每满 is inserted only when is_every_full is 1, so photo_num 10 reads 加选每满10张照片
                    // instead of 加选10张照片.
                    mTvDiscountTitle.text = String.format(
                        "加选%s%d张照片",
                        if (discountBean.is_every_full == 1) "每满" else "", discountBean.photo_num
                    )
                    // discount_value is truncated to an Int, so 2.7 shows as 2.
                    val discount =
                        String.format("额外赠送  %d  张", discountBean.discount_value.toInt())
                    // The last two config arguments are 5 and one before 张. For value 3 the text
                    // 额外赠送  3  张 has 张 at 9, so the bounds are 5 and 8, which are the second space
                    // before the number and the second space after it.
                    mTvDiscountValue.text = BundleCompat.parseFontColor(
                        discount,
                        *arrayOf(
                            TextSpanUtils.FontColorConfig(
                                -0x1,
                                -0x9d5456,
                                5,
                                discount.indexOf("张") - 1
                            )
                        )
                    )
                }

                2 -> {
                    mTvDiscountTitle.text = String.format(
                        "加选%s%d张照片",
                        if (discountBean.is_every_full == 1) "每满" else "", discountBean.photo_num
                    )
                    // With %.2f, 5.0 reads 可立减  5.00  元, where 元 is at 11, so the bounds are 4 and
                    // 10. The start is again the second space after the three-character prefix.
                    val discount =
                        String.format("可立减  %.2f  元", discountBean.discount_value)
                    mTvDiscountValue.text = BundleCompat.parseFontColor(
                        discount,
                        *arrayOf(
                            TextSpanUtils.FontColorConfig(
                                -0x1,
                                -0x9d5456,
                                4,
                                discount.indexOf("元") - 1
                            )
                        )
                    )
                }

                3 -> {
                    mTvDiscountTitle.text =
                        String.format("加购%d张照片", discountBean.photo_num)
                    // With %.1f, 8.5 reads 可享受  8.5  折, where 折 is at 10, giving bounds 4 and 9.
                    val discount =
                        String.format("可享受  %.1f  折", discountBean.discount_value)
                    mTvDiscountValue.text = BundleCompat.parseFontColor(
                        discount,
                        *arrayOf(
                            TextSpanUtils.FontColorConfig(
                                -0x1,
                                -0x9d5456,
                                4,
                                discount.indexOf("折") - 1
                            )
                        )
                    )
                }

                4 -> {
                    mTvDiscountTitle.text = "打包全部底片"
                    // The prefix is six characters, so start 7 again lands on the second space
                    // before the amount.
                    val discount =
                        String.format("所有底片仅需  %.2f  元", discountBean.discount_value)
                    mTvDiscountValue.text = BundleCompat.parseFontColor(
                        discount,
                        *arrayOf(
                            TextSpanUtils.FontColorConfig(
                                -0x1,
                                -0x9d5456,
                                7,
                                discount.indexOf("元") - 1
                            )
                        )
                    )
                }
            }
            // An empty or null extra_gift falls back to a prompt to ask the studio for details.
            mTvDiscountGift.text =
                if (TextUtils.isEmpty(discountBean.extra_gift)) "更多详情请咨询工作室" else discountBean.extra_gift
        }

        /**
         * super.bindView runs first; the three lateinit views must be found here before bindData
         * reads them.
         */
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            mTvDiscountTitle = itemView.findViewById(R.id.tv_discount_title)
            mTvDiscountValue = itemView.findViewById(R.id.tv_discount_value)
            mTvDiscountGift = itemView.findViewById(R.id.tv_discount_gift)
        }

    }
}
