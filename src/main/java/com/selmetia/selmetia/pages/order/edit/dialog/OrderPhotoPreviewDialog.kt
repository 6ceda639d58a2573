/*
 * Full-screen dark dialog that pages through an order's photos, starting at a chosen index. Data
 * arrives through onDataReceived as a Parcel. getLayoutContent builds the view binding.
 * initBaseData then sets up the pager, and each page change calls setInfoOnPagerSelected, which
 * updates the counter, file name and remark bar. savePic shows a cancelable progress dialog while
 * a short Rx chain runs.
 */
package com.selmetia.selmetia.pages.order.edit.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import com.github.chrisbanes.photoview.PhotoView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.ui.app.fragment.BaseFullScreenViewerDarkDialog
import component.ui.app.fragment.annotations.Configuration
import component.ui.module.layout.HorizontalImageViewPager
import component.ui.module.layout.`HorizontalImageViewPager$ClickListener`
import component.ui.module.layout.`HorizontalImageViewPager$ImageInflater`
import component.ui.app.fragment.BaseFullScreenDialog
import component.utilities.android.DataIntent
import component.utilities.ext.loadImageUrl
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.dranetix.com.meizu.flyme.openidsdk.b

/**
 * <b>我的订单中单张预览照片对画框</b>
 *
 */
@Configuration
class OrderPhotoPreviewDialog : BaseFullScreenViewerDarkDialog(), DataIntent.Listener
{

	// Each required child is looked up in turn, and id always holds the last one tried. The first
	// one missing therefore skips to the throw, whose message names that ID.
	override fun getLayoutContent(container: FrameLayout): View?
	{
		val view = layoutInflater.inflate(R.layout.dialog_order_photo_preview, container, false)
		var id = R.id.cl_bottom
		val clBottom = MathUtils.findChildViewById(view, id) as ConstraintLayout?
		if (clBottom != null)
		{
			id = R.id.iv_close
			val ivClose = MathUtils.findChildViewById(view, id) as AppCompatImageView?
			if (ivClose != null)
			{
				id = R.id.pager
				val pager = MathUtils.findChildViewById(view, id) as HorizontalImageViewPager?
				if (pager != null)
				{
					id = R.id.tv_current_num
					val tvCurrentNum = MathUtils.findChildViewById(view, id) as AppCompatTextView?
					if (tvCurrentNum != null)
					{
						id = R.id.tv_customer_remark
						val tvCustomerRemark = MathUtils.findChildViewById(view, id) as AppCompatTextView?
						if (tvCustomerRemark != null)
						{
							id = R.id.tv_filename
							val tvFilename = MathUtils.findChildViewById(view, id) as AppCompatTextView?
							if (tvFilename != null)
							{
								val root = view as ConstraintLayout
								binding = b(root, clBottom, ivClose, pager, tvCurrentNum, tvCustomerRemark, tvFilename)
								return root
							}
						}
					}
				}
			}
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
	}

	// Set only in getLayoutContent. initBaseData and setInfoOnPagerSelected read it, so reading it
	// before the layout is built throws.
	internal lateinit var binding: b

	// position is the 0-based index into list of the image to show first.
	data class Parcel(val position: Int, val list: ArrayList<OrderDto.ImageInfo>)
	{
		/**
		 * Hash uses the same two fields as data class equality, combined as list.hashCode() * 31 +
		 * position.
		 */
		override fun hashCode(): Int = list.hashCode() * 31 + position.hashCode()

		override fun toString(): String = "Parcel(list=$list, position=$position)"
	}

	// Assigned only by onDataReceived. initBaseData reads it without a check.
	lateinit var parcel: Parcel

	override fun initBaseData()
	{
		BaseFullScreenDialog.setMarginTop(binding.b as AppCompatImageView)

		(binding.c as HorizontalImageViewPager).run {
			// Length is set before notifyDataSetChanged so the adapter sees the new page count.
			length = parcel.list.size
			imageInflater = object : `HorizontalImageViewPager$ImageInflater`
			{
				override fun inflater(position: Int, view: PhotoView)
				{
					// A null URL is loaded as an empty string rather than skipped.
					view.loadImageUrl(parcel.list[position].url ?: "", ImageUrlPreset.ORDER_PHOTO_PREVIEW)
				}
			}
			adapter.notifyDataSetChanged()
			setCurrentItem(0)
			// Keeps up to 10 pages on each side loaded, so nearby photos don't reload while
			// swiping.
			offscreenPageLimit = 10
			// Kind 0 sends every page selection back to setInfoOnPagerSelected on this dialog.
			addOnPageChangeListener(PhotoPageChangeListener(this@OrderPhotoPreviewDialog, 0))
			(binding.c as HorizontalImageViewPager).setOnImageClick(object : `HorizontalImageViewPager$ClickListener` {
				override fun onClick() {
					dismiss()
				}

				// A long press does nothing here.
				override fun onLongClick(position: Int) {
				}
			})
		}

		// The labels are filled in directly for the start image, and then the pager moves from
		// page 0 to it.
		setInfoOnPagerSelected(parcel.position)
		(binding.c as HorizontalImageViewPager).setCurrentItem(parcel.position)

		(binding.b as AppCompatImageView).setOnClickListener { dismiss() }
	}

	// position is 0-based but shown 1-based, so index 2 of 5 photos shows "3/5". A position
	// outside list throws.
	@SuppressLint("SetTextI18n")
	fun setInfoOnPagerSelected(position: Int)
	{
		val item = parcel.list[position]
		(binding.d as AppCompatTextView).text = "${position + 1}/${parcel.list.size}"
		// A null fileName clears the label. isThumb == 1 appends the thumbnail marker.
		item.fileName?.run {
			(binding.h as AppCompatTextView).text = this + if (item.isThumb == 1) "(缩略图)" else ""
		} ?: run { (binding.h as AppCompatTextView).text = "" }

		// Customer remarks take priority over opinion. When either is shown the bar gets a
		// background color, and when neither is, the text is cleared and the background goes fully
		// transparent.
		if (!item.customerRemarks.isNullOrEmpty())
		{
			(binding.a as ConstraintLayout).setBackgroundColor(Color.parseColor("#AA000000"))
			(binding.g as AppCompatTextView).text = "客户留言: ${item.customerRemarks}"
		}
		else if (!item.opinion.isNullOrEmpty())
		{
			(binding.a as ConstraintLayout).setBackgroundColor(Color.parseColor("#AA000000"))
			(binding.g as AppCompatTextView).text = "客户意见: ${item.opinion}"
		}
		else
		{
			(binding.g as AppCompatTextView).text = ""
			(binding.a as ConstraintLayout).setBackgroundColor(Color.parseColor("#00000000"))
		}
	}

	override fun obtainAnimations(): Int = R.style.animations_popup_in_drop_out

	// A null data dismisses the dialog and returns without setting parcel. A non-Parcel value
	// makes the cast throw.
	override fun onDataReceived(data: Any?)
	{
		parcel = data as Parcel? ?: run {
			dismiss()
			return
		}
	}

	// The progress dialog is attached to this dialog's child fragment manager. The chain emits pic
	// on the io scheduler and dismisses the progress dialog on the main thread once the value
	// arrives.
	fun savePic(pic: String)
	{
		val fra = childFragmentManager
		val dialog = CommonProgressDialog()
		dialog.defFragmentManager = fra
		dialog.defCancelable = true
		dialog.show()
		try
		{
			Observable.just(pic)
					.map { pic }
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe { dialog.dismiss() }
		}
		catch (e: Exception)
		{
			e.printStackTrace()
			dialog.dismiss()
		}
	}
}
