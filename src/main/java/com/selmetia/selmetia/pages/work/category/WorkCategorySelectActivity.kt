/*
 * Shows the server's work categories as parents with nested children, preselects the one matching
 * the callback's defaultSelectId, and confirms a move. onDataReceived stores the
 * WorkCategoryMoveCallback and fills the button and tip text, and each onResume reloads and
 * rebuilds categoryList. The confirm click returns the chosen id under CommonValue.Both.KeyValue
 * with RESULT_OK and passes the Item to onCommitted. Both isChanged and currentSelectItem must be
 * set for that return; otherwise the click only closes the screen.
 */
package com.selmetia.selmetia.pages.work.category

import com.selmetia.selmetia.constant.CommonValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Categories
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity.LoadingActivityObserver
import com.selmetia.selmetia.databinding.DialogWorkDetailCollectBinding
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverSelectAdapter
import com.selmetia.selmetia.pages.work.category.adapter.WorkCategoryManageSelectAdapterItem as Item
import component.ui.app.common.recycler.manager.CommonManagerScrollLinearLayout
import component.ui.widget.toolbar.ToolbarView
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers

class WorkCategorySelectActivity : SelmeTiaActivity(), DataIntent.Listener {

 lateinit var binding: DialogWorkDetailCollectBinding
 lateinit var categoryAdapter: UserInfoCoverSelectAdapter
 var categoryList = mutableListOf<Item>()
 var currentSelectItem: Item? = null
 /**
  * Gates the confirm click and is reset to false after a commit, so each change sends the result
  * only once.
  */
 var isChanged = false

 /**
  * Supplies defaultSelectId for preselection, tipsText for the tip view and onCommitted for the
  * confirmed Item.
  */
 lateinit var parcel: WorkCategoryMoveCallback

 override fun getActivityTitle(): String {
  return "选择目标分类"
 }

 // Inflates the layout and binds its required views, failing on any missing one
 override fun getLayoutContent(): View {
  val view = layoutInflater.inflate(R.layout.activity_work_category_select, null, false)
  var viewId = R.id.category_recycler_view
  val recyclerView = MathUtils.findChildViewById<RecyclerView>(view, viewId)
  if (recyclerView != null) {
   val root = view as LinearLayoutCompat
   viewId = R.id.toolbar
   if (MathUtils.findChildViewById<ToolbarView>(view, viewId) != null) {
    viewId = R.id.tv_category_confirm
    val confirmView = MathUtils.findChildViewById<AppCompatTextView>(view, viewId)
    if (confirmView != null) {
     viewId = R.id.tv_category_tip
     val tipView = MathUtils.findChildViewById<AppCompatTextView>(view, viewId)
     if (tipView != null) {
      binding = DialogWorkDetailCollectBinding(root, recyclerView, confirmView, tipView)
      return root
     }
    }
   }
  }
  // viewId is the id of the first failed lookup, so the message names the missing view.
  throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
 }

 override fun getLayoutRes(): Int {
  return -1
 }

 override fun initViewBeforeDataIntent() {
  Toaster.fitNavBottom(binding.llClose)
  binding.rvVisitor.layoutManager = CommonManagerScrollLinearLayout(this)
  // The category select rows (classId 5): a tap on a parent expands it, a tap on a child selects it.
  categoryAdapter = UserInfoCoverSelectAdapter(OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0(this, 16.toByte()), 5.toByte())
  categoryAdapter.isStateViewEnable = true
  binding.rvVisitor.adapter = categoryAdapter
  binding.tvEmpty.setOnClickListener {
   // Without both a change and a selection, the screen closes with no result set and onCommitted
   // is not called.
   if (isChanged && currentSelectItem != null) {
    dataIntent.putInt(CommonValue.Both.KeyValue, currentSelectItem!!.id)
    setResult(RESULT_OK, dataIntent)
    parcel.onCommitted(currentSelectItem)
    isChanged = false
   }
   finish()
  }
 }

 override fun onDataReceived(data: Any?) {
  // A null payload finishes at once; onSuccess later reads parcel.defaultSelectId, so parcel must
  // be set before a load completes.
  this.parcel = data as WorkCategoryMoveCallback? ?: return finish()
  binding.tvEmpty.text = "确认移动"
  binding.tvTitle.text = this.parcel.tipsText
  binding.tvTitle.visibility = View.VISIBLE
 }

 override fun onResume() {
  super.onResume()
  API.ask(Categories::class.java).getWorkCategoryListV3()
   .observeOn(AndroidSchedulers.mainThread())
   .subscribe(object : LoadingActivityObserver<List<Categories.CategoryInfo>>(this@WorkCategorySelectActivity) {
    override fun onSuccess(data: List<Categories.CategoryInfo>) {
     // Example: with defaultSelectId 12 and category 3 holding child 12, child 12 gets isSelected,
     // parentSelect becomes 3 and category 3 gets isParentSelected, while other rows get neither
     // flag.
     categoryList = data.map { category ->
      var parentSelect = -1
      Item(
       category.id, category.name, category.work_count,
       if (category.childrens.isEmpty()) null else category.total_work_count,
       children = category.childrens.map { children ->
        if (children.id == parcel.defaultSelectId) {
         parentSelect = category.id
        }
        // Children are leaves here: they get no total count and an empty children list.
        Item(
         children.id,
         children.name,
         children.work_count,
         null,
         emptyList(),
         false,
         isSelected = children.id == parcel.defaultSelectId,
        )
       },
       isParentSelected = category.id == parentSelect,
       isSelected = category.id == parcel.defaultSelectId
      )
     }.toMutableList()
     categoryAdapter.submitList(categoryList)

     // Scrolls to the first parent that is selected itself or holds a selected child, using the
     // parent's index in the top-level list, then stops.
     for (item in categoryList) {
      if (item.isSelected) {
       binding.rvVisitor.smoothScrollToPosition(categoryList.indexOf(item))
       return
      }
      if (item.children.isNullOrEmpty().not()) {
       for (children in item.children!!) {
        if (children.isSelected) {
         binding.rvVisitor.smoothScrollToPosition(categoryList.indexOf(item))
         return
        }
       }
      }
     }
    }
   })
 }
}
