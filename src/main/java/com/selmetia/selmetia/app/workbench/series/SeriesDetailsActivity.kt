/*
 * Shows one series' details. A Parcel holding the series id arrives through DataIntent. The series
 * is fetched from the Series API when that data arrives and again on every resume, and each result
 * rebuilds one RecyclerView. The list holds an optional video, the info card, the sample images
 * and a contact card. The inner holders read the activity's seriesInfo and seriesPromotionType, so
 * they only make sense after a successful fetch; the toolbar menu is rebuilt at that point too.
 * The promotion and group-buy countdown timers are kept in fields so onDestroy can cancel them,
 * and the inline video player is paused on pause and destroy.
 */
package com.selmetia.selmetia.app.workbench.series

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.AlbumInfo
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.bean.BeanUrl
import com.selmetia.selmetia.common.dialog.CommonTipsDialog
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty3Holder
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonImageHolder
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonLoadingRecyclerAdapter
import com.selmetia.selmetia.common.view.video.CommonVideoPreviewView
import com.selmetia.selmetia.pages.series.dialog.SeriesDetailCollectDialog
import com.selmetia.selmetia.pages.series.dialog.SeriesMultiSpecificationPreviewDialog
import com.selmetia.selmetia.pages.series.dialog.SeriesOperationMenuDialog
import com.selmetia.selmetia.pages.series.dialog.SeriesServerDetailDialog
import com.selmetia.selmetia.pages.series.edit.specification.util.SpecificationUtil
import com.selmetia.selmetia.pages.series.group.GroupBuyDetailsActivity
import com.selmetia.selmetia.pages.series.share.SeriesShareActivity
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.image.SelmeTiaGlideModule
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseDialogFragment
import component.ui.module.image.RatioLimitedImageView
import component.ui.util.IcoMoon
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import component.utilities.date.DateUtils2
import component.utilities.misc.CountDownUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS

import java.util.Locale

import org.dranetix.openid.a
import component.utilities.misc.`CountDownUtil$OnCountDownListener`
import component.utilities.misc.`CountDownUtil$Time`
import com.selmetia.selmetia.common.view.recyler.adapter.holder.`CommonEmpty3Holder$Bean`

class SeriesDetailsActivity : SelmeTiaActivity(), DataIntent.Listener {
    /**
     * Replaced by every successful requestSeriesDetails. The holders and menu handlers read it
     * with !!, so they must only run after at least one success.
     */
    private var seriesInfo: SeriesInfo? = null
    /**
     * Set in onDataReceived; requestSeriesDetails and seriesDetailPath read mSeriesId from it with
     * !!, so both need it already set.
     */
    private var mParcel: Parcel? = null
    private lateinit var mRecycler: RecyclerView
    /**
     * Set only by SeriesVideoHolder for video_type 1; onPause and onDestroy pause it, and stay
     * no-ops while it is null.
     */
    private var mPlayer: CommonVideoPreviewView? = null
    private lateinit var mLlBottom: LinearLayout
    private lateinit var mTvCollect: TextView
    private lateinit var mAdapter: CommonLoadingRecyclerAdapter
    /**
     * The single promotion countdown of the info card; showCountDown cancels the earlier one
     * before replacing it, and onDestroy cancels the last one.
     */
    private var countDownInSale: CountDownUtil? = null
    /**
     * Shared with every GroupBuyForSeriesHolder: each live row timer is added here and removed on
     * rebind, so onDestroy can cancel all that remain.
     */
    private val groupBuyTimers = mutableListOf<CountDownUtil>()
    /**
     * Copied from promotion_type on each success. Value 2 gets the promotion-period text and the
     * permission check on the menu; value 3 gets the group-buy rules, share screen and details
     * screen; other values get neither.
     */
    private var seriesPromotionType: Int = 0

    /**
     * requestSeriesDetails assigns the same title text again after every successful load.
     */
    override fun getActivityTitle(): String = "套系详情"

    override fun getLayoutRes(): Int = R.layout.series_details

    /**
     * The adapter must exist before data arrives, because onSuccess and onFailure of the first
     * request call mAdapter directly.
     */
    override fun initViewBeforeDataIntent() {
        bindView()
        mRecycler.itemAnimator = DefaultItemAnimator()
        mAdapter = CommonLoadingRecyclerAdapter(this)
        mRecycler.adapter = mAdapter
        mRecycler.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Both the reserve button and the bottom bar go to the activity-level onViewClicked, not the
     * info card's handler of the same name.
     */
    override fun bindView() {
        mRecycler = findViewById(R.id.recycler)
        mLlBottom = findViewById(R.id.ll_bottom)
        mTvCollect = findViewById(R.id.tv_collect)
        findViewById<View>(R.id.tv_bottom_reserve).setOnClickListener { onViewClicked(it) }
        mLlBottom.setOnClickListener { onViewClicked(it) }
    }

    /**
     * Called again through invalidateOptionsMenu once the series has loaded; before that only the
     * base items appear.
     */
    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        if (mParcel == null || seriesInfo == null) return
        // The ellipsis item is left out only for promotion type 2 when the team lacks
        // MARKET_SERIES_BUTTON_MODIFY; every other type always gets it. The share item is always
        // added once loaded.
        if (seriesPromotionType != 2 || BuiltinTeamHelper.checkPermission(
                BuiltinTeamSession.getConfig().MARKET_SERIES_BUTTON_MODIFY
            )
        ) {
            menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, R.string.icon_ellipsis_1)
        }
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_2, R.string.icon_share_2)
    }

    override fun onDataReceived(data: Any) {
        // A null parcel or a series id of 0 closes the screen before any request is sent.
        mParcel = data as Parcel?
        if (mParcel == null || mParcel!!.mSeriesId == 0) {
            finish()
            return
        }
        requestSeriesDetails()
    }

    /**
     * Both custom items exist only after onCreateOptionsMenu saw a loaded series, which is what
     * the seriesInfo!! reads below depend on.
     */
    public override fun onOptionsItemSelected(itemId: Int) {
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            // For a group-buy series the ellipsis opens the group-buy details screen instead of
            // the operation menu.
            if (seriesPromotionType == 3) {
                startActivity(
                    DataIntent.post(
                        this,
                        GroupBuyDetailsActivity::class.java,
                        GroupBuyDetailsActivity.Parcel(seriesInfo!!.id)
                    )
                )
                return
            }
            val isPromotion = seriesPromotionType == 2
            // The menu dialog gets the id, whether this is a type 2 promotion, and the offline
            // flag of the series.
            val parcel = SeriesOperationMenuDialog.Parcel(
                seriesInfo!!.id,
                isPromotion,
                seriesInfo!!.is_offline,
            )
            val fragment: BaseDialogFragment = SeriesOperationMenuDialog()
            DataIntent.post(fragment, parcel)
            fragment.show(supportFragmentManager, "")
        } else if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_2) {
            val info = seriesInfo!!
            // Type 3 shares through the group-buy share screen; every other type uses
            // SeriesShareActivity, and both receive the whole SeriesInfo.
            if (seriesPromotionType == 3) {
                val parcel = com.selmetia.selmetia.app.workbench.groupbuy.GroupBuyShareActivity.Parcel(info)
                startActivity(
                    DataIntent.post(
                        this,
                        com.selmetia.selmetia.app.workbench.groupbuy.GroupBuyShareActivity::class.java,
                        parcel
                    )
                )
            } else {
                startActivity(
                    DataIntent.post(
                        this, SeriesShareActivity::class.java, SeriesShareActivity.Parcel(info)
                    )
                )
            }
        } else {
            super.onOptionsItemSelected(itemId)
        }
    }

    override fun onDestroy() {
        // Detaching the adapter lets the list release its holders, including any video preview
        // still bound.
        mRecycler.adapter = null
        super.onDestroy()
        // Cancels the promotion timer and every group-buy row timer, then empties the shared list
        // so no stale timer stays referenced.
        countDownInSale?.timer?.cancel()
        groupBuyTimers.forEach { it.timer?.cancel() }
        groupBuyTimers.clear()
        mPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so changes made on screens opened from here show on return.
        // Each success rebuilds the whole list.
        requestSeriesDetails()
    }

    override fun onPause() {
        super.onPause()
        mPlayer?.pause()
    }

    @SuppressLint("SetTextI18n")
    internal inner class SeriesInfoHolder(parent: ViewGroup) :
        CommonRecyclerAdapter.Holder<Any>(parent, R.layout.series_details_item_info) {
        private lateinit var mIvCover: RatioLimitedImageView
        private lateinit var mTvTitle: TextView
        private lateinit var mTvAvailableCoupon: PBTextView
        private lateinit var mTvOriginalPrice: TextView
        private lateinit var mTvUnit: TextView
        private lateinit var mTvPrice: TextView
        private lateinit var mTvPriceFlag: TextView
        private lateinit var mTvDeposit: TextView
        private lateinit var mLlPrice: LinearLayout
        private lateinit var mTvNoPrice: TextView
        private lateinit var mTvMarketingInfo: TextView
        private lateinit var mLlMarketingDetail: LinearLayout
        private lateinit var mTvInfoWorkTime: TextView
        private lateinit var mTvInfoPhotoNum: TextView
        private lateinit var mTvInfoGiveType: TextView
        private lateinit var mTvInfoModifyNum: TextView
        private lateinit var mTvInfoDressNum: TextView
        private lateinit var mTvProduct: TextView
        private lateinit var mTvRule: TextView
        private lateinit var mRecyclerAlbum: RecyclerView
        /**
         * Created lazily on the first bind that has albums to show, then reused and cleared on
         * later binds.
         */
        private var mRecyclerAlbumAdapter: CommonRecyclerAdapter? = null
        private lateinit var mLayoutAlbum: LinearLayout
        private lateinit var mTvInfoMore: PBTextView
        private lateinit var mLlPrompt: LinearLayout
        private lateinit var mTvPrompt: TextView
        private lateinit var mLlStandardInfo: LinearLayout
        private lateinit var mLlDrawbackRules: LinearLayout
        private lateinit var mLlServiceDetail: LinearLayout
        private lateinit var mLlQuestionTips: LinearLayout
        private lateinit var mTvGroupBuyPeopleCount: PBTextView
        private lateinit var mLlCountdown: LinearLayout
        private lateinit var mTvCountdownType: TextView
        private lateinit var mTvCountdownPre: TextView
        private lateinit var mTvGroupBuyCount: TextView
        private lateinit var mTvCountdownDay: TextView
        private lateinit var mTvCountdownHour: TextView
        private lateinit var mTvCountdownMinute: TextView
        private lateinit var mTvCountdownSecond: TextView
        private lateinit var mTvGroupCountTips: TextView
        private lateinit var mLlGroupBuyInfo: LinearLayout
        private lateinit var mRvGroupBuyList: RecyclerView
        /**
         * Created lazily when the first non-empty group-buy list arrives, then reused across
         * refreshes.
         */
        private var mRecyclerGroupBuyAdapter: CommonRecyclerAdapter? = null

        init {
            mRecyclerAlbum.isFocusableInTouchMode = false
            mRecyclerAlbum.isFocusable = false
        }

        /**
         * The click handlers set here go to this holder's own onViewClicked, which handles the ids
         * inside the card.
         */
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            mIvCover = itemView.findViewById(R.id.iv_cover)
            mTvTitle = itemView.findViewById(R.id.tv_title)
            mTvAvailableCoupon = itemView.findViewById(R.id.tv_available_coupon)
            mTvOriginalPrice = itemView.findViewById(R.id.tv_original_price)
            mTvUnit = itemView.findViewById(R.id.tv_unit)
            mTvPrice = itemView.findViewById(R.id.tv_price)
            mTvPriceFlag = itemView.findViewById(R.id.tv_price_flag)
            mTvDeposit = itemView.findViewById(R.id.tv_deposit)
            mLlPrice = itemView.findViewById(R.id.ll_price)
            mTvNoPrice = itemView.findViewById(R.id.tv_no_price)
            mTvMarketingInfo = itemView.findViewById(R.id.tv_marketing_info)
            mLlMarketingDetail = itemView.findViewById(R.id.ll_marketing_detail)
            mTvInfoWorkTime = itemView.findViewById(R.id.tv_info_work_time)
            mTvInfoPhotoNum = itemView.findViewById(R.id.tv_info_photo_num)
            mTvInfoGiveType = itemView.findViewById(R.id.tv_info_give_type)
            mTvInfoModifyNum = itemView.findViewById(R.id.tv_info_modify_num)
            mTvInfoDressNum = itemView.findViewById(R.id.tv_info_dress_num)
            mTvProduct = itemView.findViewById(R.id.tv_product)
            mTvRule = itemView.findViewById(R.id.tv_rule)
            mRecyclerAlbum = itemView.findViewById(R.id.recycler_album)
            mLayoutAlbum = itemView.findViewById(R.id.layout_album)
            mTvInfoMore = itemView.findViewById(R.id.tv_info_more)
            mLlPrompt = itemView.findViewById(R.id.ll_prompt)
            mTvPrompt = itemView.findViewById(R.id.tv_prompt)
            mLlStandardInfo = itemView.findViewById(R.id.ll_standard_info)
            mLlDrawbackRules = itemView.findViewById(R.id.ll_drawback_rules)
            mLlServiceDetail = itemView.findViewById(R.id.ll_service_detail)
            mLlQuestionTips = itemView.findViewById(R.id.ll_question_tips)
            mTvGroupBuyPeopleCount = itemView.findViewById(R.id.tv_group_buy_people_count)
            mTvCountdownType = itemView.findViewById(R.id.tv_countdown_type)
            mTvCountdownPre = itemView.findViewById(R.id.tv_countdown_pre)
            mTvGroupBuyCount = itemView.findViewById(R.id.tv_group_buy_count)
            mTvCountdownDay = itemView.findViewById(R.id.tv_countdown_day)
            mTvCountdownHour = itemView.findViewById(R.id.tv_countdown_hour)
            mTvCountdownMinute = itemView.findViewById(R.id.tv_countdown_minute)
            mTvCountdownSecond = itemView.findViewById(R.id.tv_countdown_second)
            mLlCountdown = itemView.findViewById(R.id.ll_countdown)
            mTvGroupCountTips = itemView.findViewById(R.id.tv_group_count_tips)
            mLlGroupBuyInfo = itemView.findViewById(R.id.ll_group_buy_info)
            mRvGroupBuyList = itemView.findViewById(R.id.rv_group_buy_list)
            itemView.findViewById<View>(R.id.tv_info_more).setOnClickListener { v: View -> onViewClicked(v) }
            itemView.findViewById<View>(R.id.tv_policy).setOnClickListener { v: View -> onViewClicked(v) }
            itemView.findViewById<View>(R.id.tv_available_coupon).setOnClickListener { v: View ->
                onViewClicked(
                    v
                )
            }
            itemView.findViewById<View>(R.id.ll_question_tips).setOnClickListener {
                onViewClicked(
                    it
                )
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bindData(position: Int, data: Any) {
            val info = data as SeriesInfo
            // The cover is hidden when a video sits above this card; this is the same condition
            // onSuccess uses to add the video holder first.
            mIvCover.visibility =
                if (info.video_type != 0 && info.video_show_index == 1) View.GONE else View.VISIBLE
            // A null cover_url loads null, so only the placeholder shows; other URLs are resolved
            // with the SERIES_COVER preset.
            ImageRequest(
                Glide.with(mIvCover.context).load(
                    info.cover_url?.let { IcoMoon.resolveUrl(it, ImageUrlPreset.SERIES_COVER) }
                )
            ).also { it.placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER); it.fitToTarget(null, null) }
                .into(mIvCover)
            mTvTitle.text = info.name
            // Prices show only when the series does not hide them and belongs to the signed-in
            // user; otherwise the no-price view replaces the whole price row.
            if (seriesInfo!!.is_hide_price != 1 && seriesInfo!!.user_id == Session.sSession.userInfo.id) {
                mLlPrice.visibility = View.VISIBLE
                mTvNoPrice.visibility = View.GONE
                if (seriesInfo!!.is_hide_deposit == 1) {
                    mTvDeposit.visibility = View.GONE
                } else {
                    mTvDeposit.visibility = View.VISIBLE
                }
                mTvUnit.text = Session.sSession.userInfo.showUnitSymbol
                val showUnitSymbol = Session.sSession.userInfo.showUnitSymbol
                // With specifications the row shows a range. Example: prices 100 and 200 with
                // deposits 30 and 50 make the price flag visible, the deposit text "定金：" plus the
                // unit and "30起", and the price text 100.
                if (SpecificationUtil.haveSpecification(seriesInfo!!)) {
                    val dataList: List<SeriesInfo.SeriesSpecItemParent> =
                        seriesInfo!!.series_specs!!.specs_items!!
                    val minMaxPrice = SpecificationUtil.getMinMaxPrice(
                        SpecificationUtil.convertDetails(dataList)
                    )
                    val maxDeposit = minMaxPrice.maxDeposit
                    val minDeposit = minMaxPrice.minDeposit
                    val minPrice = minMaxPrice.minPrice
                    val maxPrice = minMaxPrice.maxPrice
                    if (minPrice != maxPrice) {
                        mTvPriceFlag.visibility = View.VISIBLE
                        // Differing deposits always give the "from" form with the minimum deposit,
                        // whether or not the prices differ.
                        if (minDeposit != maxDeposit) {
                            mTvDeposit.text =
                                "定金：$showUnitSymbol${minDeposit!!.formatWithoutTrailingZero()}起"
                        } else {
                            mTvDeposit.text =
                                "定金：$showUnitSymbol${minDeposit.formatWithoutTrailingZero()}"
                        }
                    } else {
                        mTvPriceFlag.visibility = View.GONE
                        if (minDeposit != maxDeposit) {
                            mTvDeposit.text =
                                "定金：$showUnitSymbol${minDeposit!!.formatWithoutTrailingZero()}起"
                        } else {
                            // Example: all specs priced 200 with deposit 200 give "全款"; the same
                            // price with deposit 80 gives the deposit text with 80.
                            mTvDeposit.text =
                                if (minDeposit != minPrice) "定金：$showUnitSymbol${minDeposit.formatWithoutTrailingZero()}"
                                else {
                                    "全款"
                                }
                        }
                    }
                    // The price always shows the minimum, with trailing zeros dropped by
                    // formatWithoutTrailingZero.
                    mTvPrice.text = minPrice!!.formatWithoutTrailingZero()
                } else {
                    mTvPriceFlag.visibility = View.GONE
                    mTvPrice.text = seriesInfo!!.price!!.formatWithoutTrailingZero()

                    // Without specifications, a deposit equal to the price means full payment,
                    // shown as "全款"; otherwise the deposit amount is shown.
                    mTvDeposit.text = if (seriesInfo!!.deposit != seriesInfo!!.price) {
                        "定金：$showUnitSymbol${seriesInfo!!.deposit.formatWithoutTrailingZero()}"
                    } else {
                        "全款"
                    }
                }
            } else {
                mLlPrice.visibility = View.GONE
                mTvNoPrice.visibility = View.VISIBLE
            }

            // The original price shows only for types 2 and 3: the highest original price across
            // specs, or append.original_price without specs; append must then be non-null.
            if (seriesPromotionType == 2 || seriesPromotionType == 3) {
                mTvOriginalPrice.visibility = View.VISIBLE
                if (SpecificationUtil.haveSpecification(seriesInfo!!)) {
                    val dataList: List<SeriesInfo.SeriesSpecItemParent> =
                        seriesInfo!!.series_specs!!.specs_items!!
                    val maxOriginalPrice = SpecificationUtil.getMinMaxPrice(
                        SpecificationUtil.convertDetails(dataList)
                    ).maxOriginalPrice
                    mTvOriginalPrice.text =
                        Session.sSession.userInfo.showUnitSymbol + " ${maxOriginalPrice!!.formatWithoutTrailingZero()}"
                } else {
                    mTvOriginalPrice.text = Session.sSession.userInfo.showUnitSymbol + " ${
                        seriesInfo!!.append!!.original_price.formatWithoutTrailingZero()
                    }"
                }
            } else {
                mTvOriginalPrice.visibility = View.GONE
            }

            mTvAvailableCoupon.visibility =
                if (seriesInfo!!.is_coupon_show) View.VISIBLE else View.GONE
            // These three blocks follow series flags directly; the service-detail block shows
            // whenever other_product is non-empty.
            mLlStandardInfo.visibility =
                if (info.is_standard_mode == 1) View.VISIBLE else View.GONE
            mLlDrawbackRules.visibility =
                if (info.is_hide_refund == 1) View.GONE else View.VISIBLE
            mLlServiceDetail.visibility =
                if (info.other_product.isEmpty()) View.GONE else View.VISIBLE
            mTvInfoWorkTime.text = info.workTimeText
            // series_type 1 labels the counts as photos: photo_num shots, modify_num retouched
            // images, and give_type 0 as retouched only, any other value as all originals. Other
            // types reuse the same fields for camera positions, minutes of footage and the
            // delivery medium.
            if (info.series_type == 1) {
                ContextCompat.getDrawable(
                    this@SeriesDetailsActivity, R.drawable.icon_series_photo_num
                )?.apply {
                    // setCompoundDrawables uses the drawable's bounds as they are, so each icon
                    // gets explicit bounds first; here the icon is 18×16 dp, the others 18×18 dp.
                    setBounds(0, 0, DisplayUtils.dp2px(18f), DisplayUtils.dp2px(16f))
                    mTvInfoPhotoNum.setCompoundDrawables(null, this, null, null)
                }
                mTvInfoPhotoNum.text = String.format(
                    Locale.CHINA, "拍摄%d张", info.photo_num
                )
                ContextCompat.getDrawable(
                    this@SeriesDetailsActivity, R.drawable.icon_series_modify_num
                )?.apply {
                    setBounds(0, 0, DisplayUtils.dp2px(18f), DisplayUtils.dp2px(18f))
                    mTvInfoModifyNum.setCompoundDrawables(null, this, null, null)
                }
                mTvInfoModifyNum.text = String.format(
                    Locale.CHINA, "%d张精修", info.modify_num
                )
                ContextCompat.getDrawable(
                    this@SeriesDetailsActivity, R.drawable.icon_series_give_type
                )?.apply {
                    setBounds(0, 0, DisplayUtils.dp2px(18f), DisplayUtils.dp2px(18f))
                    mTvInfoGiveType.setCompoundDrawables(null, this, null, null)
                }
                mTvInfoGiveType.text =
                    if (info.give_type == 0) "仅送精修" else "底片全送"
            } else {
                ContextCompat.getDrawable(
                    this@SeriesDetailsActivity, R.drawable.ic_series_shot_position
                )?.apply {
                    setBounds(0, 0, DisplayUtils.dp2px(18f), DisplayUtils.dp2px(18f))
                    mTvInfoPhotoNum.setCompoundDrawables(null, this, null, null)
                }
                // photo_num is turned into Chinese numerals by ParseQS.toChineseNumStr; for
                // example 2 would read as two camera positions.
                mTvInfoPhotoNum.text = "${ParseQS.toChineseNumStr(info.photo_num)}机位"
                ContextCompat.getDrawable(
                    this@SeriesDetailsActivity, R.drawable.ic_series_video_time
                )?.apply {
                    setBounds(0, 0, DisplayUtils.dp2px(18f), DisplayUtils.dp2px(18f))
                    mTvInfoModifyNum.setCompoundDrawables(null, this, null, null)
                }
                mTvInfoModifyNum.text = String.format(
                    Locale.CHINA, "成片 %dmin", info.modify_num
                )
                ContextCompat.getDrawable(
                    this@SeriesDetailsActivity, R.drawable.ic_series_other_give_type
                )?.apply {
                    setBounds(0, 0, DisplayUtils.dp2px(18f), DisplayUtils.dp2px(18f))
                    mTvInfoGiveType.setCompoundDrawables(null, this, null, null)
                }
                // give_type 3 shows the free text in other_give_type, 2 shows a network drive, and
                // any other value, including 0 and 1, shows a USB drive.
                mTvInfoGiveType.text = when (info.give_type) {
                    3 -> {
                        "交付${info.other_give_type}"
                    }

                    2 -> {
                        "交付网盘"
                    }

                    else -> {
                        "交付U盘"
                    }
                }
            }
            // A dress count of 0 means the customer brings their own clothes; otherwise a
            // non-empty dress_num_text wins over the plain count, for example "服装3套" for 3.
            mTvInfoDressNum.text = if (info.dress_num == 0) "服装自备"
            else {
                if (info.dress_num_text.isNullOrEmpty())
                    String.format(Locale.CHINA, "服装%d套", info.dress_num)
                else "服装${info.dress_num_text}"
            }

            // refund_type 1 picks policy text 1 and any other value text 2; the policy dialog in
            // onViewClicked makes the same choice.
            mTvRule.text =
                if (info.refund_type == 1) getString(R.string.tips_series_policy_content1)
                else getString(R.string.tips_series_policy_content2)
            mTvProduct.text = if (TextUtils.isEmpty(info.other_product)) {
                "一套专属微信相册"
            } else {
                info.other_product
            }
            // The album row needs both album_num above 0 and album_provide_type 2; the info-more
            // icon gets "1+" without albums and "2+" with them.
            if (info.album_num <= 0 || info.album_provide_type != 2) {
                mLayoutAlbum.visibility = View.GONE
                mTvInfoMore.setIconTop("1+")
            } else {
                if (mRecyclerAlbumAdapter == null) {
                    mRecyclerAlbum.layoutManager =
                        LinearLayoutManager(this@SeriesDetailsActivity, LinearLayoutManager.HORIZONTAL, false)
                    mRecyclerAlbumAdapter = CommonRecyclerAdapter(this@SeriesDetailsActivity)
                    mRecyclerAlbum.adapter = mRecyclerAlbumAdapter
                }
                // Clearing before adding keeps a rebind from appending the albums a second time.
                mRecyclerAlbumAdapter?.clear()
                mLayoutAlbum.visibility = View.VISIBLE
                mRecyclerAlbumAdapter?.add(info.albums, SeriesAlbumHolder::class.java)
                mTvInfoMore.setIconTop("2+")
            }
            if (TextUtils.isEmpty(info.description)) {
                mLlPrompt.visibility = View.GONE
            } else {
                mLlPrompt.visibility = View.VISIBLE
                mTvPrompt.text = info.description
            }

            // Only types 2 and 3 fill the marketing block; for any other type it is hidden and its
            // old text is kept.
            when (seriesPromotionType) {
                2 -> {
                    mLlMarketingDetail.visibility = View.VISIBLE
                    // The year is shown only when the end year is later than the start year.
                    // Example: a promotion running over New Year prints both dates with yy.MM.dd,
                    // while one inside a single year uses MM.dd.
                    val dateFormat: String =
                        if (Integer.valueOf(
                                (DateFormat.format(
                                    "yyyy",
                                    DateUtils2.parse(info.append!!.promotion_end_time)
                                ).toString())
                            ) -
                            Integer.valueOf(
                                DateFormat.format(
                                    "yyyy",
                                    DateUtils2.parse(info.append!!.promotion_start_time)
                                ).toString()
                            ) > 0
                        ) "yy.MM.dd HH:mm" else "MM.dd HH:mm"
                    val date = "${
                        DateFormat.format(
                            dateFormat, DateUtils2.parse(info.append!!.promotion_start_time)
                        ).toString()
                    } ~ ${
                        DateFormat.format(
                            dateFormat, DateUtils2.parse(info.append!!.promotion_end_time)
                        ).toString()
                    }限时优惠，"

                    // The HTML is a grey date range, then the offer sentence, then the plain price
                    // in red only when there are no specifications, then a red remaining count
                    // when repository is positive, for example "（剩余 5 套）" for 5.
                    val stringBuffer = StringBuffer("<font color='#333333'>")
                    stringBuffer.append(date)
                    stringBuffer.append("</font>")
                    stringBuffer.append("在此期间下单预约可享优惠价")
                    if (!SpecificationUtil.haveSpecification(info)) {
                        stringBuffer.append("<font color='#ff6572'>")
                        stringBuffer.append(Session.sSession.userInfo.showUnitSymbol)
                        stringBuffer.append(info.price)
                        stringBuffer.append("</font>")
                    }
                    if (info.append!!.repository > 0) {
                        stringBuffer.append("</font>")
                        stringBuffer.append("（剩余 ")
                        stringBuffer.append("<font color='#ff6572'>")
                        stringBuffer.append(info.append!!.repository)
                        stringBuffer.append("</font>")
                        stringBuffer.append(" 套）")
                    }
                    // Html.fromHtml turns the font tags into colour spans for the TextView.
                    @Suppress("DEPRECATION") val spanned: Spanned =
                        Html.fromHtml(stringBuffer.toString())
                    mTvMarketingInfo.text = spanned
                }

                3 -> {
                    mLlMarketingDetail.visibility = View.VISIBLE
                    // Fills in the group size and the group price. Example: a limit of 3 and a
                    // price of 99.50 read as 3 people at the unit symbol plus 99.5.
                    val info1 = String.format(
                        "拼团玩法：<font color='#F47175'>%d</font> 人拼团价 <font color='#F47175'>%s%s</font>。支付后开团并邀请好友参团，或直接自行参团，人数不足自动退款",
                        seriesInfo!!.append!!.group_buy_people_limit,
                        Session.sSession.userInfo.showUnitSymbol,
                        seriesInfo!!.price!!.formatWithoutTrailingZero()
                    )
                    mTvMarketingInfo.text = Html.fromHtml(info1)
                }

                else -> {
                    mLlMarketingDetail.visibility = View.GONE
                }
            }
            // The question entry shows for any positive is_open_question.
            mLlQuestionTips.visibility =
                if (seriesInfo!!.is_open_question > 0) View.VISIBLE else View.GONE
            // Runs on every bind; showCountDown replaces any earlier promotion timer.
            showCountDown()
            // The label is visible only for type 3, but its text, like the tip below, reads
            // append!! for every type, so append must be present on every bind.
            mTvGroupBuyPeopleCount.visibility =
                if (seriesPromotionType == 3) View.VISIBLE else View.GONE
            mTvGroupBuyPeopleCount.text =
                String.format("%d人团", seriesInfo!!.append!!.group_buy_people_limit)
            // Each bind also fetches the open group-buy orders of this series.
            getGroupBuyList()
            mTvGroupCountTips.text =
                String.format("%d人成团，可直接参团", (this.data as SeriesInfo).append!!.group_buy_people_limit)
        }

        @SuppressLint("NotifyDataSetChanged")
        private fun getGroupBuyList() {
            API.ask(Series::class.java)
                .getOrderForGroupBuy(hashMapOf<String, Any>("sid" to (data as SeriesInfo).id))
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe(object : APIObserver<List<Series.OrderForGroupBuy>>() {
                    override fun onSuccess(data: List<Series.OrderForGroupBuy>) {
                        val list = arrayListOf<Series.OrderForGroupBuy>()
                        data.forEach {
                            if (it.group_buy_status == 1) {
                                list.add(it)
                            }
                        }
                        if (list.isEmpty()) {
                            mLlGroupBuyInfo.visibility = View.GONE
                        } else {
                            mLlGroupBuyInfo.visibility = View.VISIBLE
                            // A new LinearLayoutManager is assigned on every non-empty result; the
                            // adapter is set again as well.
                            mRvGroupBuyList.layoutManager =
                                LinearLayoutManager(this@SeriesDetailsActivity)
                            if (mRecyclerGroupBuyAdapter == null)
                                mRecyclerGroupBuyAdapter = CommonRecyclerAdapter(
                                    this@SeriesDetailsActivity
                                )
                            mRvGroupBuyList.adapter = mRecyclerGroupBuyAdapter
                            // clear returns the adapter, so the add on the next line runs on the
                            // same instance.
                            mRecyclerGroupBuyAdapter?.clear()
                                ?.add(list, GroupBuyForSeriesHolder::class.java)
                        }
                    }
                })
        }

        /**
         * Needs append and both promotion times. Example: a start two hours ahead counts two hours
         * down with "距开始还剩". Once started, it counts down to the end with "距结束还剩". When both times
         * are past it returns, leaving the countdown row as it already was.
         */
        private fun showCountDown() {
            if (seriesInfo!!.append != null
                && !seriesInfo!!.append!!.promotion_end_time.isNullOrEmpty()
                && !seriesInfo!!.append!!.promotion_start_time.isNullOrEmpty()
            ) {
                val timeStart =
                    DateUtils2.parseToCalendar(seriesInfo!!.append!!.promotion_start_time)
                        .timeInMillis - System.currentTimeMillis()
                val timeEnd = DateUtils2.parseToCalendar(seriesInfo!!.append!!.promotion_end_time)
                    .timeInMillis - System.currentTimeMillis()
                if ((timeStart <= 0) and (timeEnd <= 0)) {
                    return
                }
                mLlCountdown.visibility = View.VISIBLE
                mTvCountdownType.text = when (seriesPromotionType) {
                    2 -> "促销"
                    3 -> "拼团"
                    else -> ""
                }
                mTvGroupBuyCount.visibility =
                    if (seriesPromotionType == 3) View.VISIBLE else View.GONE
                // order_count always fills this label, but it is visible only for type 3.
                mTvGroupBuyCount.text = String.format("%d人+已拼", seriesInfo!!.order_count)
                mTvCountdownPre.text = if (timeStart > 0) "距开始还剩" else "距结束还剩"
                // Stop the countdown of an earlier bind before starting a new one
                countDownInSale?.timer?.cancel()
                // The countdown length is in milliseconds, taken from the difference to
                // System.currentTimeMillis().
                countDownInSale = CountDownUtil.create(
                    if (timeStart > 0) timeStart else timeEnd,
                    object : `CountDownUtil$OnCountDownListener` {
                        // Each tick writes day, hour, minute and second as plain numbers with no
                        // zero padding.
                        override fun onTick(time: `CountDownUtil$Time`) {
                            mTvCountdownDay.text = time.day.toString()
                            mTvCountdownHour.text = time.hour.toString()
                            mTvCountdownMinute.text = time.minute.toString()
                            mTvCountdownSecond.text = time.second.toString()
                        }

                        // Reaching zero hides the row. A countdown to the start does not roll over
                        // to the end time until the next bind.
                        override fun onFinish() {
                            mLlCountdown.visibility = View.GONE
                        }
                    },
                )
                countDownInSale?.start()
            }
        }

        /**
         * Handles clicks inside the info card. The policy dialog shows the same text as mTvRule,
         * and the question entry opens a path from BundleCompat.questionPreview with the Boolean
         * that smartOpen passes.
         */
        @SuppressLint("NonConstantResourceId")
        fun onViewClicked(view: View) {
            when (view.id) {
                R.id.tv_info_more -> {
                    val fragment: BaseDialogFragment = SeriesServerDetailDialog()
                    DataIntent.post(fragment, SeriesServerDetailDialog.Parcel(data as SeriesInfo))
                    fragment.show(supportFragmentManager, "")
                }

                R.id.tv_policy -> {
                    if ((data as SeriesInfo).refund_type == 1) {
                        val fragment: BaseDialogFragment = CommonTipsDialog()
                        DataIntent.post(
                            fragment,
                            CommonTipsDialog.Parcel(
                                R.string.tips_series_policy_title,
                                R.string.tips_series_policy_content1
                            )
                        )
                        fragment.show(supportFragmentManager, "")
                    } else {
                        val fragment: BaseDialogFragment = CommonTipsDialog()
                        DataIntent.post(
                            fragment,
                            CommonTipsDialog.Parcel(
                                R.string.tips_series_policy_title,
                                R.string.tips_series_policy_content2
                            )
                        )
                        fragment.show(supportFragmentManager, "")
                    }
                }

                // The coupon tap only passes a message to a.show; the same message is used for the
                // bottom bar and the zero-favourite collect text.
                R.id.tv_available_coupon -> a.show("请分享到微信中使用")

                R.id.ll_question_tips -> {
                    BuiltinUserWechatAppTool.smartOpen(this@SeriesDetailsActivity) {
                        BundleCompat.questionPreview(
                            seriesInfo!!.question_id,
                            it as Boolean
                        )
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * One open group-buy row. Its timer field lives across rebinds of a recycled holder, so each
     * bind cancels the earlier timer before it may start a new one.
     */
    inner class GroupBuyForSeriesHolder(parent: ViewGroup) :
        CommonRecyclerAdapter.Holder<Any>(parent, R.layout.item_group_buy_for_series), View.OnClickListener {
        /**
         * Never initialised when the row's status is not 1 or its end time has passed; the
         * isInitialized check below guards that case.
         */
        lateinit var timer: CountDownUtil
        private lateinit var mIvAvatar: PBImageView
        private lateinit var mTvPeopleNumber: TextView
        lateinit var mTvRemainingTime: TextView

        init {
            itemView.setOnClickListener(this)
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            mIvAvatar = itemView.findViewById(R.id.iv_avatar)
            mTvPeopleNumber = itemView.findViewById(R.id.tv_people_number)
            mTvRemainingTime = itemView.findViewById(R.id.tv_remaining_time)
        }

        @SuppressLint("SetTextI18n")
        override fun bindData(position: Int, data: Any) {
            val orderForGroupBuy = data as Series.OrderForGroupBuy
            // Uses the first order's customer avatar, so tb_orders must not be empty.
            mIvAvatar.avatar(orderForGroupBuy.tb_orders[0].tb_customer.avatar_url, null)
            // Shows the number still missing. Example: people_limit 5 and real_order_num 3 show 2.
            mTvPeopleNumber.text = Html.fromHtml(
                String.format(
                    "还差<font color='#F47175'> %d人 </font>成团",
                    orderForGroupBuy.people_limit - orderForGroupBuy.real_order_num
                )
            )
            // Drops the recycled holder's previous timer from the shared list and cancels it
            // before this row's data is bound.
            if (this::timer.isInitialized) {
                groupBuyTimers.remove(timer)
                timer.timer?.cancel()
            }
            when (orderForGroupBuy.group_buy_status) {
                1 -> {
                    // group_end_time is compared with System.currentTimeMillis(), so it is taken
                    // as epoch milliseconds. A value at or below now starts no timer and keeps the
                    // old text.
                    val countdown = orderForGroupBuy.group_end_time - System.currentTimeMillis()
                    if (countdown > 0) {
                        timer = CountDownUtil.create(
                            countdown,
                            object : `CountDownUtil$OnCountDownListener` {
                                override fun onTick(time: `CountDownUtil$Time`) {
                                    mTvRemainingTime.text =
                                        "剩余 " + time.day + "天" + time.hour + ":" + time.minute + ":" + time.second
                                }

                                override fun onFinish() {
                                    mTvRemainingTime.visibility = View.GONE
                                }
                            }
                        )
                        // Registered in the activity's list so onDestroy can cancel it if the row
                        // is never rebound.
                        groupBuyTimers.add(timer)
                        timer.start()
                    }
                }

                2 -> {
                    mTvRemainingTime.text = "拼团成功"
                }

                3 -> {
                    mTvRemainingTime.text = "拼团失败"
                }
            }
        }

        override fun onClick(v: View) {
            // Opens the group-buy details for the order's series_id, read from the data bound at
            // click time.
            GroupBuyDetailsActivity.start(this@SeriesDetailsActivity, (data as Series.OrderForGroupBuy).series_id)
        }
    }

    /**
     * An album cover cell in the card's horizontal list; a tap opens the full album preview at
     * this cell's position.
     */
    inner class SeriesAlbumHolder(parent: ViewGroup) :
        CommonImageHolder<AlbumInfo>(
            parent,
            DisplayUtils.dp2px(142f),
            DisplayUtils.dp2px(107f),
            DisplayUtils.dp2px(5f),
            0
        ),
        View.OnClickListener {

        init {
            (itemView as ImageView).scaleType = ImageView.ScaleType.CENTER_CROP
            (itemView as ImageView).setOnClickListener(this)
        }

        override fun bindData(position: Int, data: AlbumInfo) {
            // A null cover_url loads null and shows only the placeholder; other URLs are resolved
            // without a preset.
            ImageRequest(Glide.with(itemView).load(data.cover_url?.let { IcoMoon.resolveUrl(it, null) }))
                .also { it.placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER); it.fitToTarget(null, null) }
                .into(itemView)
        }

        override fun onClick(v: View?) {
            startActivity(
                DataIntent.post(
                    this@SeriesDetailsActivity,
                    SeriesAlbumPreviewActivity::class.java,
                    object : SeriesAlbumPreviewActivity.Parcel {
                        // Both values are read when the preview asks for them, so they reflect the
                        // seriesInfo and adapterPosition current at that moment.
                        override fun albums(): List<*> {
                            return seriesInfo!!.albums
                        }

                        override fun position(): Int {
                            return adapterPosition
                        }
                    })
            )
            // Replaces the default transition with the pop-in and fade-out animations for the
            // album preview.
            overridePendingTransition(R.anim.pop_in, R.anim.fade_out)
        }
    }

    /**
     * Handles the bottom bar and the reserve button.
     */
    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_bottom -> a.show("请分享到微信中使用")
            R.id.tv_bottom_reserve -> {
                // A user without isVip gets a message instead of booking. A VIP user with
                // specifications first picks one in the preview dialog, whose callback opens the
                // mini program path; without specifications the path opens at once.
                if (!Session.sSession.userInfo.isVip) {
                    a.show("您不能预约自己的套系，分享到微信，朋友圈，或其他渠道可以让更多用户查看和预约")
                } else {
                    if (SpecificationUtil.haveSpecification(seriesInfo!!)) {
                        val fragment: BaseDialogFragment = SeriesMultiSpecificationPreviewDialog()
                        DataIntent.post(
                            fragment,
                            SeriesMultiSpecificationPreviewDialog.Parcel(seriesInfo!!) {
                                BuiltinUserWechatAppTool.smartOpen(this@SeriesDetailsActivity) {
                                    seriesDetailPath(it)
                                }
                            },
                        )
                        // Unlike the other dialogs here, this one is shown under a fixed tag.
                        fragment.show(supportFragmentManager, "SeriesMultiSpec")
                    } else {
                        BuiltinUserWechatAppTool.smartOpen(this@SeriesDetailsActivity) {
                            seriesDetailPath(it)
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * The path of this series in the mini program; lite is the Boolean that smartOpen passes.
     */
    fun seriesDetailPath(lite: Any?): String = BundleCompat.seriesDetail(mParcel!!.mSeriesId, lite as Boolean)

    private fun requestSeriesDetails() {
        // Each success replaces the whole list in this order: the video if placed first, the info
        // card, the video if placed after, one row per sample image, and the contact card.
        API.ask(Series::class.java)
            .details(mParcel!!.mSeriesId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ActivityObserver<SeriesInfo>(this@SeriesDetailsActivity) {
                override fun onSuccess(data: SeriesInfo) {
                    seriesInfo = data
                    seriesPromotionType = data.promotion_type
                    // On a refresh the animator is removed and the old rows are cleared, so the
                    // rebuild is not animated; the animator is not put back here.
                    if (!mAdapter.isEmpty) {
                        mRecycler.itemAnimator = null
                        mAdapter.clear(false)
                    }
                    // Makes onCreateOptionsMenu run again now that the series is known.
                    invalidateOptionsMenu()
                    title = "套系详情"

                    val favorCount = seriesInfo!!.favor_count
                    // A positive favourite count shows the number and opens the collector list
                    // dialog with the series id and name; zero shows the plain like text and only
                    // passes a message to a.show.
                    if (favorCount > 0) {
                        mTvCollect.text =
                            String.format(Locale.getDefault(), "%d", seriesInfo!!.favor_count)
                        mTvCollect.setOnClickListener {
                            val fragment: BaseDialogFragment = SeriesDetailCollectDialog()
                            DataIntent.post(
                                fragment,
                                CollectParams(
                                    seriesInfo!!.id,
                                    seriesInfo!!.name,
                                )
                            )
                            fragment.show(supportFragmentManager, "")
                        }
                    } else {
                        mTvCollect.text = "喜欢"
                        mTvCollect.setOnClickListener {
                            a.show("请分享到微信中使用")
                        }
                    }
                    // video_show_index 1 puts the video above the info card and 0 below it; any
                    // other index adds no video row even when video_type is set.
                    if ((seriesInfo!!.video_type != 0) and (seriesInfo!!.video_show_index == 1)) {
                        mAdapter.add(
                            SeriesVideoHolder::class.java,
                            seriesInfo!!,
                        )
                    }
                    mAdapter.add(SeriesInfoHolder::class.java, seriesInfo!!)
                    if ((seriesInfo!!.video_type != 0) and (seriesInfo!!.video_show_index == 0)) {
                        mAdapter.add(
                            SeriesVideoHolder::class.java,
                            seriesInfo!!,
                        )
                    }
                    mAdapter.add(seriesInfo!!.tb_series_images, SeriesSampleHolder::class.java)
                    // The contact card binds the signed-in user's UserInfo, not data taken from
                    // the series.
                    mAdapter.add(
                        AboutUserHolder::class.java, Session.sSession.userInfo
                    )
                    // The bottom bar stays hidden until the first successful load.
                    mLlBottom.visibility = View.VISIBLE
                }

                // The list is replaced by a single retry row showing the error text; tapping it
                // clears the list and requests again.
                override fun onFailure(error: String?) {
                    mAdapter.clear(false)
                    mAdapter.add(CommonEmpty3Holder::class.java, object : `CommonEmpty3Holder$Bean`("$error\n点击重试") {
                        override fun onClick() {
                            mAdapter.clear(true)
                            requestSeriesDetails()
                        }
                    })
                }
            })
    }

    /**
     * One sample image stretched to the screen width; the height is left to the image request.
     */
    inner class SeriesSampleHolder(parent: ViewGroup) :
        CommonRecyclerAdapter.Holder<Any>(parent, R.layout.series_details_item_sample) {
        private lateinit var mIvPhoto: ImageView
        private lateinit var mVDivider: View

        init {
            mIvPhoto.layoutParams.width = DisplayUtils.width
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            mIvPhoto = itemView.findViewById(R.id.iv_photo)
            mVDivider = itemView.findViewById(R.id.v_divider)
        }

        override fun bindData(position: Int, data: Any) {
            val beanUrl = data as BeanUrl
            // The divider is hidden only at adapter position 1; every other position shows it.
            mVDivider.visibility = if (position == 1) View.GONE else View.VISIBLE
            // An empty URL skips loading, so a recycled holder keeps whatever image it showed
            // before.
            if (!TextUtils.isEmpty(beanUrl.url)) {
                @Suppress("DEPRECATION") val request = ImageRequest(
                    Glide.with(mIvPhoto).load(beanUrl.url)
                )
                request.placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER)
                request.error(SelmeTiaGlideModule.ERROR_PLACEHOLDER)
                request.autoHeightCallback = ImageRequest.EMPTY_CALLBACK
                request.into(mIvPhoto)
            }
        }
    }

    /**
     * The video row. video_type 1 plays inline, while 2 and 3 show only a cover whose tap opens
     * the series in the mini program; any other type leaves the view unbound.
     */
    inner class SeriesVideoHolder(parent: ViewGroup) :
        CommonRecyclerAdapter.Holder<Any>(parent, R.layout.series_details_item_video) {
        private lateinit var mVideoPreview: CommonVideoPreviewView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            mVideoPreview = itemView.findViewById(R.id.video_preview)
        }

        @SuppressLint("NonConstantResourceId")
        override fun bindData(position: Int, data: Any) {
            val seriesInfo = data as SeriesInfo
            when (seriesInfo.video_type) {
                1 -> {
                    // Registers this preview as mPlayer so the activity pauses it on pause and
                    // destroy; only type 1 does this.
                    mPlayer = mVideoPreview
                    mVideoPreview.setOnRefreshClick(this::lambdaBindData0)
                    mVideoPreview.bind(
                        seriesInfo.video_play_url,
                        seriesInfo.video_cover_url,
                        seriesInfo.is_pfop,
                        15,
                        seriesInfo.id
                    )
                }

                // Types 2 and 3 differ only in the Boolean passed to bindCover; both open the same
                // series path.
                2 -> mVideoPreview.bindCover(seriesInfo.video_cover_url, false) { lambdaBindData2(seriesInfo) }
                3 -> mVideoPreview.bindCover(seriesInfo.video_cover_url, true) { lambdaBindData4(seriesInfo) }
            }
        }

        /**
         * The refresh tap passes a message to a.show and reloads the series, which rebuilds the
         * whole list with this row included.
         */
        fun lambdaBindData0() {
            a.show("已刷新")
            requestSeriesDetails()
        }

        fun lambdaBindData2(info: SeriesInfo) {
            BuiltinUserWechatAppTool.smartOpen(this@SeriesDetailsActivity) {
                BundleCompat.seriesDetail(info.id, it as Boolean)
            }
        }

        fun lambdaBindData4(info: SeriesInfo) {
            BuiltinUserWechatAppTool.smartOpen(this@SeriesDetailsActivity) {
                BundleCompat.seriesDetail(info.id, it as Boolean)
            }
        }
    }

    /**
     * The contact card: a QR image, name, WeChat id, phone and location, masked when the card's
     * user is not the signed-in user.
     */
    @SuppressLint("SetTextI18n")
    internal inner class AboutUserHolder(parent: ViewGroup) :
        CommonRecyclerAdapter.Holder<Any>(parent, R.layout.work_details_qrcode) {

        private lateinit var tvWx: TextView
        private lateinit var tvPhone: TextView
        private lateinit var tvLocation: TextView
        private lateinit var ivQrcode: ImageView
        private lateinit var tvName: TextView


        override fun bindView(itemView: View) {
            super.bindView(itemView)
            tvWx = itemView.findViewById(R.id.tv_wx)
            tvPhone = itemView.findViewById(R.id.tv_phone)
            tvLocation = itemView.findViewById(R.id.tv_location)
            ivQrcode = itemView.findViewById(R.id.iv_qrcode)
            tvName = itemView.findViewById(R.id.tv_name)
        }

        override fun bindData(position: Int, data: Any) {
            val userInfo = data as UserInfo
            val adminWx = userInfo.admin_wx
            val contactNumber = userInfo.contact_number
            val location = userInfo.location
            // Without a WeChat QR URL the signed-in user's avatar is loaded in its place, styled
            // with asAvatar.
            if (TextUtils.isEmpty(userInfo.wx_qrcode_url)) {
                ImageRequest(
                    Glide.with(ivQrcode)
                        .load(Session.sSession.userInfo.avatar_url?.let {
                            IcoMoon.resolveUrl(it, ImageUrlPreset.QR_CODE)
                        })
                )
                    .also { it.asAvatar(null); it.placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER); it.fitToTarget(null, null) }
                    .into(ivQrcode)
            } else ImageRequest(
                Glide.with(ivQrcode)
                    .load(userInfo.wx_qrcode_url?.let { IcoMoon.resolveUrl(it, ImageUrlPreset.QR_CODE) })
            )
                .also { it.placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER); it.fitToTarget(null, null) }
                .into(ivQrcode)
            tvName.text = userInfo.name()
            // Another user's contact details are shown masked
            if (Session.sSession.userInfo.id != userInfo.id) {
                // Masks every character except the first and last. Example: "abcde" becomes
                // "a***e", and "13812345678" keeps its first and last three digits as
                // "138*****678"; the location loses every character except line breaks.
                tvWx.text = adminWx.replace("(?<=\\w)\\w(?=\\w)".toRegex(), "*")
                tvPhone.text = contactNumber.replace("(?<=\\d{3})\\d(?=\\d{3})".toRegex(), "*")
                tvLocation.text = location.replace(".".toRegex(), "*")
            } else {
                // For the signed-in user, homepage_show_type 0 shows the full phone number and any
                // other value masks it as above.
                val showPhone = seriesInfo!!.homepage_show_type == 0
                tvWx.text = adminWx
                tvPhone.text = if (showPhone) contactNumber else contactNumber
                    .replace("(?<=\\d{3})\\d(?=\\d{3})".toRegex(), "*")
                // The location, when present, is followed by a space and then detail_address.
                tvLocation.text = "${
                    if (TextUtils.isEmpty(location)) "" else "$location "
                }${Session.sSession.userInfo.detail_address}"
            }
        }
    }

    /**
     * Posted to SeriesDetailCollectDialog when the favourite count is tapped, carrying the series
     * id and name.
     */
    class CollectParams(val seriesId: Int, val seriesTitle: String)

    /**
     * It carries just the series id; start() and the marketing list (which waits for a result) build it.
     */
    class Parcel(internal val mSeriesId: Int)

    companion object {
        /**
         * Any Context works. onDataReceived later receives the posted Parcel, and a seriesId of 0
         * makes the screen finish at once.
         */
        @JvmStatic
        fun start(context: Context, seriesId: Int) {
            val parcel = Parcel(seriesId)
            context.startActivity(
                DataIntent.post(
                    context,
                    SeriesDetailsActivity::class.java,
                    parcel
                )
            )
        }
    }
}
