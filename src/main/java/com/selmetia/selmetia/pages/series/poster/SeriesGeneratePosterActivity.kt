/*
 * Builds a shareable series poster from the Parcel delivered through DataIntent: the first series'
 * cover, the user's name, and a list where the series are grouped by promotion type. Each group is
 * a run of spacer, title, series and optional divider items. binding, adapter and imageLauncher
 * are lateinit and are set during layout and view setup, so addGroup, onDataReceived and the
 * change cover click rely on that setup having run. The save option draws the whole scroll content
 * into a bitmap and passes it to saveBitmapWithPermissionCheck.
 */
package com.selmetia.selmetia.pages.series.poster

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.google.zxing.qrcode.`QRCodeWriter$$ExternalSyntheticBUOutline0`
import com.selmetia.selmetia.api.server.Series.SeriesForOrder
import com.selmetia.selmetia.app.workbench.groupbuy.GroupBuyShareCallback
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.js.OrderDetailObserver
import com.selmetia.selmetia.databinding.ActivitySeriesGeneratePosterBinding
import com.selmetia.selmetia.pages.module.area.adapter.AreaSearchAdapter
import com.selmetia.selmetia.pages.module.area.adapter.AreaSearchAdapterListener
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.order.edit.PickContactPhoneContract
import com.selmetia.selmetia.pages.series.poster.adapter.SeriesPosterAdapter
import com.selmetia.selmetia.pages.series.poster.adapter.SeriesPosterItemListener
import com.selmetia.selmetia.tools.image.ImageFileTool
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.network.UploadToolExternalSyntheticLambda3
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import component.utilities.ext.loadImageUrl
import component.utilities.log.LogUtils
import java.io.IOException
import kotlin.text.generateFileName
import kotlin.text.saveBitmapWithPermissionCheck
import org.dranetix.openid.a

class SeriesGeneratePosterActivity : SelmeTiaActivity(), DataIntent.Listener {

  /**
   * Assigned in getLayoutContent; every other view access goes through it.
   */
  lateinit var binding: ActivitySeriesGeneratePosterBinding
  lateinit var adapter: AreaSearchAdapter
  /**
   * Set only in onDataReceived; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var parcel: Parcel
  /**
   * Receives the crop result started by CoverImageCommitListener; it is registered in
   * initViewBeforeDataIntent, because AndroidX requires registration before the activity is
   * started.
   */
  lateinit var imageLauncher: ActivityResultLauncher<Intent>


  /**
   * The order of selectedSeries is kept inside each group, and its first element supplies the
   * cover image.
   */
  abstract class Parcel(val selectedSeries: ArrayList<SeriesForOrder>)

  /**
   * Appends to the end of the adapter, so groups appear in call order; a group of n series adds 2
   * + 2n items, plus 2 with a divider. For example, two series with divider true give spacer 40,
   * title, spacer 30, series, spacer 26, series, spacer 40, divider: 8 items.
   */
  fun addGroup(title: String, color: Int, children: ArrayList<SeriesForOrder>, divider: Boolean) {
    adapter.add(SeriesPosterAdapter.Item(SeriesPosterAdapter.ItemType.SPACER, space = DisplayUtils.dp2px(40f)))
    adapter.add(SeriesPosterAdapter.Item(SeriesPosterAdapter.ItemType.TITLE, color = color, title = title))
    children.forEachIndexed { index, seriesForOrder ->
      adapter.add(SeriesPosterAdapter.Item(SeriesPosterAdapter.ItemType.SPACER, space = DisplayUtils.dp2px(if (index == 0) 30f else 26f)))
      adapter.add(SeriesPosterAdapter.Item(SeriesPosterAdapter.ItemType.SERIES_ITEM, color = color, series = seriesForOrder))
    }
    if (divider) {
      adapter.add(SeriesPosterAdapter.Item(SeriesPosterAdapter.ItemType.SPACER, space = DisplayUtils.dp2px(40f)))
      adapter.add(SeriesPosterAdapter.Item(SeriesPosterAdapter.ItemType.DIVIDER))
    }
  }


  override fun getLayoutContent(): View? {
    binding = ActivitySeriesGeneratePosterBinding.inflate(layoutInflater)
    return binding.root
  }

  override fun getLayoutRes(): Int {
    return -1
  }

  override fun getActivityTitle(): String {
    return "生成套系海报"
  }

  override fun initViewBeforeDataIntent() {
    binding.rvSeries.layoutManager = LinearLayoutManager(this)
    // Starts with no items; addGroup fills it once data arrives.
    adapter = AreaSearchAdapter(null)
    // Register a view holder for every poster item type
    adapter.addItemType(SeriesPosterAdapter.ItemType.SPACER.ordinal, AreaSearchAdapterListener(9))
    adapter.addItemType(SeriesPosterAdapter.ItemType.TITLE.ordinal, AreaSearchAdapterListener(10))
    // The series rows are bound as poster Items; every row of this adapter is one.
    @Suppress("UNCHECKED_CAST")
    adapter.addItemType(SeriesPosterAdapter.ItemType.SERIES_ITEM.ordinal, SeriesPosterItemListener() as BaseMultiItemAdapter.OnMultiItemAdapterListener<Any, SeriesPosterAdapter.SeriesItemVH>)
    adapter.addItemType(SeriesPosterAdapter.ItemType.DIVIDER.ordinal, AreaSearchAdapterListener(11))
    adapter.addItemType(SeriesPosterAdapter.ItemType.QRCODE.ordinal, AreaSearchAdapterListener(12))
    @Suppress("UNCHECKED_CAST")
    adapter.onItemViewType(`QRCodeWriter$$ExternalSyntheticBUOutline0`(27) as BaseMultiItemAdapter.OnItemViewTypeListener<Any>)
    binding.rvSeries.adapter = adapter
    imageLauncher = registerForActivityResult(
      PickContactPhoneContract(3),
      OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0(this, 11)
    )
    // 更换封面：选图后裁剪，结果回到 imageLauncher
    binding.btvChangeCover.setOnClickListener { CommonImageSelectorActivity.start(this, CoverImageCommitListener(this)) }
  }

  override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
    super.onCreateOptionsMenu(menu)
    // Its id is the one that onOptionsItemSelected checks to start saving.
    menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存")
  }

  override fun onDataReceived(any: Any?) {
    // Accepts a Parcel or null; a non-null value of any other type throws ClassCastException at
    // this cast.
    val parcel = any as Parcel?
    if (parcel == null) {
      finish()
      return
    }

    this.parcel = parcel
    binding.tvNickname.text = Session.sSession.userInfo.user_name
    // With no series or a null cover_url, an empty url is passed to loadImageUrl.
    val url = parcel.selectedSeries.firstOrNull()?.cover_url ?: ""
    binding.ivCover.loadImageUrl(url, ImageUrlPreset.SERIES_COVER)
    val activityGroup = ArrayList<SeriesForOrder>()
    val activityBulkGroup = ArrayList<SeriesForOrder>()
    val otherGroup = ArrayList<SeriesForOrder>()
    // Split the selected series into groups by promotion type
    this.parcel.selectedSeries.forEach {
      // For example, types 2, 5, 3 and 2 give two promotion items, one group-buy item and one
      // other item; any type besides 2 and 3 falls to otherGroup.
      when (it.promotion_type) {
        2 -> {
          activityGroup += it
        }
        3 -> {
          activityBulkGroup += it
        }
        else -> {
          otherGroup += it
        }
      }
    }
    // Groups are added in this fixed order whatever the input order, and empty groups are skipped.
    // Only otherGroup omits the divider, so if it is empty, the last shown group still ends with
    // one.
    if (activityGroup.isNotEmpty()) {
      addGroup("促销活动", Color.parseColor("#FF61ABAC"), activityGroup, true)
    }
    if (activityBulkGroup.isNotEmpty()) {
      addGroup("多人拼团", Color.parseColor("#FFF47175"), activityBulkGroup, true)
    }
    if (otherGroup.isNotEmpty()) {
      addGroup("尊享套系", Color.parseColor("#FFCFBB90"), otherGroup, false)
    }
    // Refreshes the user info, then hands the mini program QR link for this user to the callback.
    Session.sSession.updateUserInfo(OrderDetailObserver(GroupBuyShareCallback(this, 4), Session.sSession.userInfo.uuid, 21.toByte(), false))
  }

  override fun onOptionsItemSelected(itemId: Int) {
    super.onOptionsItemSelected(itemId)
    if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
      val supportFragmentManager = supportFragmentManager
      val progressDialog = `c$$ExternalSyntheticOutline0`.m(supportFragmentManager)
      progressDialog.defFragmentManager = supportFragmentManager
      progressDialog.defCancelable = true
      `c$$ExternalSyntheticOutline0`.m(progressDialog, true, false)
      // Hidden before drawing; this method makes it visible again only in the IOException branch.
      binding.btvChangeCover.visibility = View.GONE
      try {
        // Render the whole scrollable poster content into a bitmap
        with(binding.nsvPoster) {
          // The child's height is the full content height rather than the visible viewport, so
          // rows that are scrolled out of view are drawn too. For example, a width of 1080 and a
          // height of 4000 give a 1080×4000 ARGB_8888 bitmap of 17,280,000 bytes.
          val h: Int = getChildAt(0).height
          val bitmap = Bitmap.createBitmap(width, h, Bitmap.Config.ARGB_8888)
          draw(Canvas(bitmap))
          // Only an IOException thrown synchronously inside this call reaches the catch below.
          this@SeriesGeneratePosterActivity.saveBitmapWithPermissionCheck(
            bitmap,
            generateFileName(),
            ImageFileTool.FolderType.FOLDER_COMMON,
            UploadToolExternalSyntheticLambda3(this@SeriesGeneratePosterActivity, progressDialog, 4)
          )
        }
      } catch (e: IOException) {
        // Undoes the setup at the top of this branch by restoring the cover button and dismissing
        // the dialog, after reporting the message and logging.
        a.show("保存图片失败:" + e.message)
        LogUtils.exception(e)
        binding.btvChangeCover.visibility = View.VISIBLE
        progressDialog.dismiss()
      }
    }
  }

}
