/*
 * Presents a three-page swipeable guide with a scaled-circle indicator, opened through start with
 * a starting page. initViewBeforeDataIntent hides the navigation bar and connects both the pager
 * and the indicator to the one lazy fragments array, so the page count and the circle count always
 * match. onDataReceived then jumps to the requested page. Destroying the screen passes null to the
 * session's updateUserInfo before the base teardown.
 */
package com.selmetia.selmetia.pages.module.guide

import android.content.Context
import android.view.View

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.databinding.ActivityWorkbenchGuideBinding
import com.selmetia.selmetia.pages.module.guide.fragment.GuideWorkbenchFragment
import com.selmetia.selmetia.view.navigator.ScaleCircleNavigator

import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils

import kotlin.properties.Delegates.notNull

import net.lucode.hackware.magicindicator.ViewPagerHelper

class GuideWorkbenchActivity : SelmeTiaActivity(), DataIntent.Listener {
  private lateinit var binding: ActivityWorkbenchGuideBinding
  /**
   * The notNull delegate throws IllegalStateException if this is read before onDataReceived sets
   * it.
   */
  private var mIndex: Int by notNull()
  override fun getLayoutContent(): View? {
    binding = ActivityWorkbenchGuideBinding.inflate(layoutInflater)
    return binding.root
  }

  override fun getLayoutRes(): Int = -1

  override fun initViewBeforeDataIntent() {
    // 沉浸式状态栏
    WindowInsetsControllerCompat(
      window,
      window.decorView
    ).apply {
      // Only the navigation bars are hidden; the status bar is left as it is.
      hide(WindowInsetsCompat.Type.navigationBars());
    }
    // With three pages, a limit of 2 keeps every page alive: from page 0, pages 1 and 2 both stay
    // loaded.
    binding.viewPage.offscreenPageLimit = 2
    binding.viewPage.pageMargin = DisplayUtils.dp2px(15f)
    binding.viewPage.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
      override fun getCount(): Int = fragments.size

      override fun getItem(position: Int): Fragment = fragments[position]
    }

    val scaleCircleNavigator = ScaleCircleNavigator(this).apply {
      circleCount = fragments.size
      // These ARGB literals exceed the Int range, so they are Longs narrowed with toInt, which
      // keeps the same bits.
      normalCircleColor = 0xff04848C.toInt()
      selectedCircleColor = 0xff13B5B1.toInt()
    }
    with(binding) {
      indicator.navigator = scaleCircleNavigator
      ViewPagerHelper.bind(indicator, viewPage)
      tvClose.setOnClickListener { finish() }
    }
  }

  override fun getDefaultAppTheme(): AppTheme {
    return AppTheme.WorkbenchTheme
  }


  data class Parcel(val index: Int)
  override fun onDataReceived(data: Any?) {
    val parcel = data as Parcel?
    if (parcel == null) {
      // Without a parcel the pager is not moved and stays on its first page.
      mIndex = 0 //默认为首页
      return
    }
    mIndex = parcel.index
    with(binding){
      // ViewPager clamps out-of-range values, so index 5 lands on page 2 and -1 lands on page 0.
      viewPage.currentItem = mIndex
    }
  }

  /**
   * Lazy, so the same three instances serve both the adapter and the indicator count.
   */
  private val fragments:Array<GuideWorkbenchFragment> by lazy {
    arrayOf(
      GuideWorkbenchFragment.newInstance(0),
      GuideWorkbenchFragment.newInstance(1),
      GuideWorkbenchFragment.newInstance(2),
    )
  }

  override fun onDestroy() {
    Session.sSession.updateUserInfo(null)
    super.onDestroy()
  }

  companion object {
    /**
     * Opens the guide on page index (0 the first page).
     */
    @JvmStatic
    fun start(context: Context, index: Int) {
      context.startActivity(DataIntent.post(context, GuideWorkbenchActivity::class.java, Parcel(index)))
    }
  }


}
