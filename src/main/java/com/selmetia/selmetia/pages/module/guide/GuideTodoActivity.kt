/*
 * Shows one guide page built from a GuideData.Work payload. getLayoutContent inflates the binding,
 * which must exist before onDataReceived fills in the image, content, optional title, toolbar and
 * button; otherwise the lateinit access throws. The button hands this activity to the payload's
 * listener, and a null payload closes the screen.
 */
package com.selmetia.selmetia.pages.module.guide

import android.view.View

import androidx.annotation.DrawableRes

import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivityBannerGuideBinding

import component.utilities.android.DataIntent

class GuideTodoActivity : SelmeTiaActivity(), DataIntent.Listener {
  private lateinit var binding: ActivityBannerGuideBinding
  private lateinit var guideData: GuideData.Work

  override fun getLayoutContent(): View? {
    binding = ActivityBannerGuideBinding.inflate(layoutInflater)
    return binding.root
  }

  override fun getLayoutRes(): Int = -1

  open class GuideData {
    class Work(
      @DrawableRes val img: Int,
      val toolbarTitle: String?,
      title: String?,
      val content: CharSequence,
      val btnText: String?,
      val listener: (GuideTodoActivity) -> Unit
    ) {
      val title: CharSequence? = title
    }
  }

  override fun onDataReceived(data: Any?) {
    // A null payload finishes the activity and returns before any view is touched.
    val data = data as GuideData.Work? ?: run {
      finish()
      return
    }
    guideData = data
    binding.ivGuideImg.setImageResource(guideData.img)
    binding.tvGuideContent.text = guideData.content
    // Only null hides the title; an empty string keeps the view shown with no text.
    if (guideData.title == null) {
      binding.tvGuideTitle.visibility = View.GONE
    } else {
      binding.tvGuideTitle.visibility = View.VISIBLE
      binding.tvGuideTitle.text = guideData.title
    }
    if (guideData.toolbarTitle == null) {
      binding.toolbar.visibility = View.GONE
    } else {
      binding.toolbar.visibility = View.VISIBLE
      // This sets the activity's own title, not a view in the binding.
      title = guideData.toolbarTitle
    }
    binding.tvGuideOption.text = guideData.btnText
    binding.tvGuideOption.setOnClickListener {
      guideData.listener(this)
    }

  }


}
