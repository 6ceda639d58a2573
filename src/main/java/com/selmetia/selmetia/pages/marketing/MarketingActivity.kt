/*
 * Hosts the promotion screen, a two-page ViewPager2 driven by a MagicIndicator tab strip.
 * getLayoutContent inflates the layout by hand and builds the lateinit binding, so it must run
 * before initViewBeforeDataIntent and onDataReceived touch the pager. initViewBeforeDataIntent
 * wires the navigator, the pager adapter and the page-change listener. onDataReceived then picks
 * the starting page from a Parcel, or closes the screen when no data arrives.
 */
package com.selmetia.selmetia.pages.marketing

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.viewpager2.widget.ViewPager2
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.score.IndicatorNavigatorAdapter
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.databinding.FragmentHomeWorkBinding
import com.selmetia.selmetia.pages.main.MainInitBaseDataAdapter
import com.selmetia.selmetia.pages.marketing.fragment.MarketingListFragment
import com.selmetia.selmetia.pages.marketing.fragment.MarketingPosterFragment
import component.ui.app.common.viewpager.CommonIndicatorViewPagerChangeListener
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MarketingActivity : SelmeTiaActivity(), DataIntent.Listener {

	lateinit var binding: FragmentHomeWorkBinding

	class Parcel(pageIndex: Int) {
		// Any non-zero index selects the second page
		val pageIndex: Boolean = pageIndex != 0

		/**
		 * Equality follows the collapsed flag, so Parcel(1) and Parcel(2) are equal and both print
		 * pageIndex=1.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Parcel) return false
			return pageIndex == other.pageIndex
		}

		override fun hashCode(): Int = (if (pageIndex) 1 else 0).hashCode()

		override fun toString(): String = "Parcel(pageIndex=${if (pageIndex) 1 else 0})"
	}

	@JvmField
	val titles = arrayOf("促销海报", "我的促销活动")
	val fragments = arrayOf<BasePagerFragment>(MarketingPosterFragment(), MarketingListFragment())

	override fun getActivityTitle() = "促销活动"

	override fun getLayoutRes() = -1

	override fun getLayoutContent(): View {
		val view = layoutInflater.inflate(R.layout.activity_marketing, null, false)
		// Binds the indicator and pager of the layout, reporting the first missing one
		var id = R.id.indicator
		val indicator = MathUtils.findChildViewById(view, id) as MagicIndicator?
		if (indicator != null) {
			id = R.id.pager
			val pager = MathUtils.findChildViewById(view, id) as ViewPager2?
			if (pager != null) {
				// The root must be a LinearLayout, and any other root type throws
				// ClassCastException.
				val root = view as LinearLayout
				binding = FragmentHomeWorkBinding(root, indicator, pager)
				return root
			}
		}
		// id still holds the indicator id if that lookup failed, or the pager id if only the pager
		// was missing.
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
	}

	override fun initViewBeforeDataIntent() {
		BundleCompat.reduceDragSensitivity(binding.vpWork)
		CommonNavigator(this).run {
			isAdjustMode = true
			adapter = IndicatorNavigatorAdapter(this@MarketingActivity, 6.toByte())
			binding.tabLayout.navigator = this
			val linearLayout = titleContainer
			// Dividers are drawn only between tab titles and are inset by 12dp.
			linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
			linearLayout.dividerDrawable = ColorDrawable(0x1a000000)
			linearLayout.dividerPadding = DisplayUtils.dp2px(12f)
		}
		binding.vpWork.adapter = MainInitBaseDataAdapter(this, 8.toByte())
		binding.vpWork.registerOnPageChangeCallback(CommonIndicatorViewPagerChangeListener(binding.tabLayout))
	}

	override fun onDataReceived(data: Any?) {
		// Data that isn't a Parcel throws ClassCastException. A true flag opens the second page
		// and a false flag opens the first.
		if (data == null) finish() else (data as Parcel).let { parcel -> binding.vpWork.setCurrentItem(if (parcel.pageIndex) 1 else 0) }
	}

}
