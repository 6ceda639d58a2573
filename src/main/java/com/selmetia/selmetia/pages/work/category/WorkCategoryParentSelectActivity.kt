/*
 * Lets the user pick one category from the server's work category list and returns its id as the
 * activity result. onDataReceived stores the Parcel whose id marks the preselected row, and each
 * onResume reloads the list. A row tap only records the chosen Item. The move button then puts
 * that Item's id under CommonValue.Both.KeyValue, sets RESULT_OK and finishes.
 */
package com.selmetia.selmetia.pages.work.category

import com.selmetia.selmetia.constant.CommonValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Categories
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity.LoadingActivityObserver
import com.selmetia.selmetia.databinding.ItemSpecGroupBinding
import com.selmetia.selmetia.pages.series.dialog.adapter.SpecItemAdapter
import com.selmetia.selmetia.pages.work.category.adapter.WorkCategoryManageParentSelectAdapter.Item
import component.ui.app.common.recycler.manager.CommonManagerScrollLinearLayout
import component.ui.widget.toolbar.ToolbarView
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers

class WorkCategoryParentSelectActivity : SelmeTiaActivity(), DataIntent.Listener {
 /**
  * Its id is compared with each category id to decide which row starts selected and is scrolled
  * to.
  */
 abstract class Parcel(var id: Int = 0)

 lateinit var binding: ItemSpecGroupBinding
 lateinit var categoryAdapter: SpecItemAdapter
 var categoryList = mutableListOf<Item>()
 /**
  * Stays null until a row is tapped, so a preselected row alone does not let the move button
  * return anything.
  */
 var currentSelectItem: Item? = null

 lateinit var parcel: Parcel

 override fun getActivityTitle(): String {
  return "选择目标分类"
 }

 // Inflates the layout and binds its required views, failing on any missing one
 override fun getLayoutContent(): View {
  val view = layoutInflater.inflate(R.layout.activity_work_category_parent_select, null, false)
  var viewId = R.id.category_recycler_view
  val recyclerView = MathUtils.findChildViewById<RecyclerView>(view, viewId)
  if (recyclerView != null) {
   val root = view as LinearLayoutCompat
   viewId = R.id.toolbar
   if (MathUtils.findChildViewById<ToolbarView>(view, viewId) != null) {
    viewId = R.id.tv_category_move
    val moveView = MathUtils.findChildViewById<AppCompatTextView>(view, viewId)
    if (moveView != null) {
     binding = ItemSpecGroupBinding(root, recyclerView, moveView)
     return root
    }
   }
  }
  // viewId still holds the id of the first lookup that failed, so the message names the missing
  // view.
  throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
 }

 override fun getLayoutRes(): Int {
  return -1
 }

 override fun initViewBeforeDataIntent() {
  binding.rvSpecItems.layoutManager = CommonManagerScrollLinearLayout(this)
  val adapter = SpecItemAdapter(null, 9)
  categoryAdapter = adapter
  // getOrNull leaves the selection null for a position outside categoryList, which is the same
  // list handed to the adapter.
  adapter.setOnItemClickListener { _, _, position ->
   currentSelectItem = categoryList.getOrNull(position)
  }
  binding.rvSpecItems.adapter = adapter
  binding.tvGroupName.setOnClickListener {
   // Without a tapped row the click does nothing and the screen stays open.
   val item = currentSelectItem ?: return@setOnClickListener
   dataIntent.putInt(CommonValue.Both.KeyValue, item.id)
   setResult(RESULT_OK, dataIntent)
   finish()
  }
 }

 override fun onDataReceived(data: Any?) {
  // A null payload closes the screen at once; parcel must be set before a load succeeds, because
  // onSuccess reads parcel.id.
  this.parcel = data as Parcel? ?: return finish()
 }

 override fun onResume() {
  super.onResume()
  // Runs on every resume, so coming back to the screen rebuilds categoryList from fresh server
  // data.
  API.ask(Categories::class.java).getWorkCategoryListV3()
   .observeOn(AndroidSchedulers.mainThread())
   .subscribe(object : LoadingActivityObserver<List<Categories.CategoryInfo>>(this@WorkCategoryParentSelectActivity) {
    override fun onSuccess(data: List<Categories.CategoryInfo>) {
     // Parents with no children get a null total count. Categories with 30 or more children are
     // dropped, so one with 30 children is removed while one with 29 stays.
     categoryList =
      data.map {
       Item(
        it.id,
        it.name,
        it.work_count,
        if (it.childrens.isEmpty()) null else it.total_work_count,
        it.childrens.size,
        it.id == this@WorkCategoryParentSelectActivity.parcel.id,
       )
      }
       .filter { it.childrenSize < 30 }
       .toMutableList()
     categoryAdapter.submitList(categoryList)

     // Scrolls to the first row whose id matched parcel.id, if that row survived the filter.
     categoryList
      .find { it.isSelected }
      ?.let { binding.rvSpecItems.smoothScrollToPosition(categoryList.indexOf(it)) }
    }
   })
 }
}
