/*
 * Builds a schedule card screen and can save it as an image. getLayoutContent creates binding,
 * which every later step reads, so it must run first. initViewBeforeDataIntent sets up a
 * seven-column grid and sets the range from day 1 of this month to the end of next month.
 * initBaseData fetches schedules for mDateStart–mDateEnd into mScheduleMap, then fills the cover,
 * the author and range text, and one header, a run of day cells and a divider per month. Picking a
 * new range through onViewClicked and YearMonthPickListener replaces both dates and calls
 * initBaseData again.
 */
package com.selmetia.selmetia.pages.schedule

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.hjq.toast.Toaster
import com.necer.painter.NumBackground
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.ScheduleInfo
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.schedule.adapter.ScheduleCardAdapter
import com.selmetia.selmetia.tools.image.ImageFileTool
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.schedule.ApiSchedule
import com.selmetia.selmetia.tools.network.api.schedule.toScheduleInfo
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.third.ThirdUCropTool
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.utils.Wait
import com.yalantis.ucrop.UCrop
import component.network.data.ApiResponse
import component.ui.widget.picker.DatePicker
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import java.util.Calendar
import java.util.Objects
import kotlinx.coroutines.launch

class ScheduleCardCreatorActivity : SelmeTiaActivity() {


    /**
     * Lateinit and assigned only in getLayoutContent, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : DialogFilterBinding

    /**
     * Starts as the current instant and is moved to day 1 at 00:00:00 in initViewBeforeDataIntent;
     * YearMonthPickListener swaps in a new instance.
     */
    var mDateStart : Calendar = Calendar.getInstance()
    /**
     * Ends up at 23:59:59 on the last day of a month, either here or in YearMonthPickListener, so
     * the month loop in initBaseData includes that whole month.
     */
    var mDateEnd: Calendar = Calendar.getInstance()
    /**
     * Keyed by each schedule's string_date; a later entry with the same key overwrites an earlier
     * one.
     */
    val mScheduleMap = HashMap<String,ScheduleInfo>()

    lateinit var mAdapter: ScheduleCardAdapter

    override fun getActivityTitle(): String {
        return "生成档期卡"
    }


    /**
     * Looks the six child views up one by one, and each check only runs if the one before it
     * succeeded. id always holds the id of the lookup in progress, so the thrown message names the
     * first view that was not found.
     */
    override fun getLayoutContent(): View? {
        val view = layoutInflater.inflate(R.layout.activity_schedule_card_creator, null, false)
        var id = R.id.iv_cover
        val ivCover = MathUtils.findChildViewById<ImageView>(view, id)
        if (ivCover != null) {
            id = R.id.rv_schedule
            val rvSchedule = MathUtils.findChildViewById<RecyclerView>(view, id)
            if (rvSchedule != null) {
                id = R.id.scroll_view
                val scrollView = MathUtils.findChildViewById<NestedScrollView>(view, id)
                if (scrollView != null) {
                    id = R.id.tv_author
                    val tvAuthor = MathUtils.findChildViewById<TextView>(view, id)
                    if (tvAuthor != null) {
                        id = R.id.tv_cover_change
                        val tvCoverChange = MathUtils.findChildViewById<PBTextView>(view, id)
                        if (tvCoverChange != null) {
                            id = R.id.tv_date_selector
                            val tvDateSelector = MathUtils.findChildViewById<PBTextView>(view, id)
                            if (tvDateSelector != null) {
                                binding = DialogFilterBinding(
                                    view as LinearLayout,
                                    ivCover,
                                    rvSchedule,
                                    scrollView,
                                    tvAuthor,
                                    tvCoverChange,
                                    tvDateSelector
                                )
                                // Both listeners go to onViewClicked, which picks its branch by
                                // the clicked view's id.
                                tvDateSelector.setOnClickListener { onViewClicked(it) }
                                (binding.tvAppendOption as PBTextView).setOnClickListener { onViewClicked(it) }
                                return binding.llAppendOption as LinearLayout
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id is still that view's id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }


    override fun getLayoutRes(): Int {
        return -1
    }

    /**
     * Runs in lifecycleScope, so the request and the UI updates after it stop when the activity's
     * lifecycle is destroyed. Only an ApiResponse.Ok result changes the screen; any other result
     * leaves it as it was, with no message.
     */
    override fun initBaseData() {
        lifecycleScope.launch {

            // 1. 进行档期数据的请求，结果放到 HashMap 里
            val reqParam = ApiSchedule.ListParam(
                start = mDateStart.timeInMillis,
                end = mDateEnd.timeInMillis
            )

            val service = RequestTool.create(ApiSchedule::class.java)
            val rspScheduleList = service.list(
                param = reqParam
            )

            if(rspScheduleList is ApiResponse.Ok) {

                // 获取档期列表成功，处理数据到 HashMap 里
                rspScheduleList.data.forEach {
                    val scheduleBean = it.toScheduleInfo()
                    // Schedules with a null string_date are skipped and never appear on the card.
                    scheduleBean.string_date?.let { date ->
                        mScheduleMap[date] = scheduleBean
                    }
                }


                // 2. 进行背景图片的填充
                if(!Session.sSession.userInfo.covers.isEmpty()) {
                    // Width-to-height ratio of the cover view; a 750 by 352 view gives about 2.13.
                    // CardRefreshTarget crops the loaded bitmap to that ratio.
                    val ratio = (binding.rootView as ImageView).width.toFloat() /
                            ((binding.rootView as ImageView).height * 1.0f)
                    // Only the first cover URL is loaded.
                    val builder = Glide.with(this@ScheduleCardCreatorActivity)
                        .asBitmap()
                        .load(Session.sSession.userInfo.covers[0].url)
                    builder.into(
                        CardRefreshTarget(
                            ratio,
                            this@ScheduleCardCreatorActivity,
                            (binding.rootView as ImageView).width,
                            (binding.rootView as ImageView).height )
                    )
                } else {
                    (binding.rootView as ImageView).setBackgroundResource(R.drawable.bg_workbench)
                }



                // 3. 作者名和日期样式
                (binding.llAppendOption2 as TextView).text = "by ${Session.sSession.userInfo.user_name}"
                (binding.tvAppendOption2 as PBTextView).text = String.format(
                    "%s ~ %s",
                    DateFormat.format("yyyy.MM",mDateStart),
                    DateFormat.format("yyyy.MM",mDateEnd)
                )



                // 4. 进行档期卡日历数据的填充
                val rows = ArrayList<ScheduleCardAdapter.Row>()
                // A clone, so stepping month by month leaves mDateStart unchanged.
                val dtCurr: Calendar = mDateStart.clone() as Calendar
                // mDateStart is on day 1 and adding a month keeps day 1, so there is one pass per
                // month up to the month holding mDateEnd. Start in month M and end on the last day
                // of M+1: two passes.
                while (dtCurr.timeInMillis <= mDateEnd.timeInMillis) {
                    // The header is given the zero-based Calendar month.
                    rows.add(ScheduleCardAdapter.Row.Header(dtCurr[Calendar.MONTH]))
                    // DAY_OF_WEEK is 1 for Sunday, so a month that starts on a Wednesday (4) gets
                    // 3 empty cells. This puts day 1 under its weekday in the seven-column grid,
                    // with Sunday first.
                    for (i in 0 until dtCurr[Calendar.DAY_OF_WEEK] - 1) rows.add(ScheduleCardAdapter.Row.Day(null))
                    for (i in 1..dtCurr.getActualMaximum(Calendar.DATE)) {
                        // Builds a zero-padded key with a one-based month, such as year-03-05 for
                        // day 5 of the third month. A day shows a schedule only if its string_date
                        // is in exactly this form.
                        val strDate = String.format("%d-%02d-%02d",
                            dtCurr[Calendar.YEAR],
                            dtCurr[Calendar.MONTH] + 1,
                            i
                        )
                        // mScheduleMap returns null for days without a schedule.
                        rows.add(ScheduleCardAdapter.Row.Day(NumBackground(i,mScheduleMap[strDate])))
                    }
                    rows.add(ScheduleCardAdapter.Row.Divider)
                    // Moves to day 1 of the next month, which the while condition checks against
                    // mDateEnd.
                    dtCurr.add(Calendar.MONTH, 1)
                }
                // The adapter gets a new full list; rows from the previous range are not kept.
                mAdapter.submitList(rows)



                // 5. 卡片刷新后的操作
                (binding.filterRecycler as NestedScrollView).postDelayed({
                    // After one second, scrolls by minus the current offsets, which brings the
                    // view back to the top-left corner.
                    val filterRecycler = binding.filterRecycler as NestedScrollView
                    filterRecycler.smoothScrollBy(
                        0- filterRecycler.scrollX,
                        0- filterRecycler.scrollY )
                },1000)
            }
        }

    }

    override fun initViewBeforeDataIntent() {
        Toaster.fitNavBottom(findViewById<View>(android.R.id.content))
        (binding.filterMask as RecyclerView).layoutManager = StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL)
        mAdapter = ScheduleCardAdapter(null)
        (binding.filterMask as RecyclerView).adapter = mAdapter

        // Kotlin's indexed set calls Calendar.set(year, month, date, hour, minute, second), which
        // gives day 1 at 00:00:00. Milliseconds keep their current value.
        mDateStart[mDateStart[Calendar.YEAR], mDateStart[Calendar.MONTH], 1, 0, 0] = 0
        // Moves to next month first, so the range covers this month and the next one.
        mDateEnd.add(Calendar.MONTH, 1)
        mDateEnd[mDateEnd[Calendar.YEAR], mDateEnd[Calendar.MONTH], mDateEnd.getActualMaximum(
            Calendar.DATE), 23, 59] = 59
    }

    /**
     * Handles only a successful UCrop result and loads the cropped file into the cover view. Every
     * other result goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val uri = if (data != null) {
                UCrop.getOutput(data)
            } else {
                null
            }

            // A null Intent or a null output uri is ignored.
            uri?.let {

                //开始进行对资源的加载处理
                Glide.with(this)
                    .asBitmap()
                    .load(it)
                    .also { builder ->
                        ImageRequest(Objects.requireNonNull(builder))
                            .into(binding.rootView as ImageView)
                    }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        // The save item added here is handled in onOptionsItemSelected under the same
        // OPTION_ITEM_1 id.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1,"保存")
    }


    /**
     * Hides tvAppendOption so it is not in the capture, and shows it again in the save callback.
     */
    override fun onOptionsItemSelected(optionId: Int) {
        if(optionId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            // 保存到相册之前的动作
            (binding.tvAppendOption as PBTextView).visibility = View.GONE

            // The bitmap's height is the sum of the children's heights, not the scroll view's own
            // height. This lets content outside the visible area be captured.
            val filterRecycler = binding.filterRecycler as NestedScrollView
            var totalHeight = 0
            for (i in 0 until filterRecycler.childCount) {
                totalHeight += filterRecycler.getChildAt(i).height
                // RGB_565 has no alpha channel and a new bitmap starts as all zeros, so
                // transparent areas would come out black. A white background avoids that.
                filterRecycler.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"))
            }
            // 创建对应大小的bitmap
            val bitmap = Bitmap.createBitmap(
                filterRecycler.width,
                totalHeight, Bitmap.Config.RGB_565
            )
            filterRecycler.draw(Canvas(bitmap))
            // 压缩图片尺寸
            val compressWidth = 1200
            // The bitmap and the width 1200 are passed to Wait.scaleToWidth, and its result is
            // what gets saved.
            val compressBitmap = Wait.scaleToWidth(bitmap, compressWidth)

            // 保存到相册
            saveBitmapWithPermissionCheck(
                compressBitmap,
                generateFileName(),
                ImageFileTool.FolderType.FOLDER_COMMON
            ) {
                (binding.tvAppendOption as PBTextView).visibility = View.VISIBLE
            }
            // Returns early so super does not also handle the save item.
            return
        }
        super.onOptionsItemSelected(optionId)
    }


    /**
     * A date-selector click opens two pickers in a row, start month then end month. A cover-change
     * click opens the image selector and then crops the chosen image.
     */
    fun onViewClicked(view: View) {
        if (view.id == R.id.tv_date_selector) {
            val ca = Calendar.getInstance()
            val picker = DatePicker(
                this,
                DatePicker.YEAR_MONTH
            )
            // titleView can be null, in which case titleText is set instead.
            val titleView = picker.titleView
            if (titleView != null) {
                titleView.text = "选择开始日期"
            } else {
                picker.titleText = "选择开始日期"
            }
            // The picker takes one-based months, as the month - 1 conversions below show, hence
            // the + 1 on Calendar.MONTH.
            picker.setSelectedItem(ca[Calendar.YEAR], ca[Calendar.MONTH] + 1)
            picker.setOnDatePickListener(object : DatePicker.OnYearMonthPickListener {
                override fun onDatePicked(year: String, month: String) {
                    // 选定开始月份后，再选择结束月份
                    val calStart = Calendar.getInstance()
                    // Sets the start to day 1 of the picked month at 00:00:00.
                    calStart[year.toInt(), month.toInt() - 1, 1, 0, 0] = 0
                    val endPicker = DatePicker(
                        this@ScheduleCardCreatorActivity,
                        DatePicker.YEAR_MONTH
                    )
                    // The end picker opens on the same month that was picked as the start.
                    endPicker.setSelectedItem(year.toInt(), month.toInt())
                    endPicker.setOnDatePickListener(
                        YearMonthPickListener(calStart, this@ScheduleCardCreatorActivity)
                    )
                    endPicker.show()
                }
            })
            picker.show()
        } else if (view.id == R.id.tv_cover_change) {
            startActivity(
                DataIntent.post(
                    this,
                    CommonImageSelectorActivity::class.java,
                    object : CommonImageSelectorActivity.Parcel() {
                        // Needs at least one image and a non-null uri on the first one; the crop
                        // result comes back through onActivityResult.
                        override fun onCommit(data: ArrayList<BeanImage>) {
                            val file = cacheImage()
                            val options = ThirdUCropTool.getUCropOptions()
                            // 375:176, which is about 2.13 to 1 as width over height.
                            options.withAspectRatio(375f, 176f)
                            UCrop.of(
                                data[0].uri!!,
                                Uri.fromFile(file)
                            )
                                .withOptions(options)
                                .start(this@ScheduleCardCreatorActivity)
                        }
                    }
                )
            )
        }
    }



}
