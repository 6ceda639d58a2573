/*
 * Lets the user pick work categories from a two-level list and hands the picks back to the screen
 * that opened it. The holder delivered to onDataReceived supplies the preselected ids, an owner
 * object and a classId that decides how results are returned. Each onResume refetches the category
 * tree, marks the items whose ids are in currentStateCheckedIds and shows them in the list.
 * getCurrentCheckedItems collects the checked items and also rewrites currentStateCheckedIds from
 * them, so later refreshes follow the list's flags rather than the original holder. The view and
 * its binding are built by hand in getLayoutContent.
 */
package com.selmetia.selmetia.pages.work.category

import android.content.Intent
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Categories
import com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsEditAdapter
import com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsEditAdapterCategoryTag
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorPrivacyFragment
import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveAttrEditActivity
import com.selmetia.selmetia.app.workbench.work.live.CheckedCategoryHolder
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.DialogWorkDetailCollectBinding
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverSelectAdapter
import com.selmetia.selmetia.pages.work.category.adapter.`WorkCategoryManageCheckedAdapter$Item` as Item
import com.selmetia.selmetia.pages.work.edit.fragment.ModifyWorkFragment
import com.selmetia.selmetia.tools.permission.PermissionToolRequestLambda

import component.ui.widget.toolbar.ToolbarView
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers

import org.dranetix.openid.a

class WorkCategoryCheckedActivity : SelmeTiaActivity(), DataIntent.Listener {

    lateinit var binding: DialogWorkDetailCollectBinding
    /**
     * Set only in onDataReceived. The confirm handler reads its classId and owner, so it must be
     * assigned before confirm is tapped.
     */
    lateinit var parcel: CheckedCategoryHolder
    /**
     * Starts as a copy of the holder's checkedIds and is replaced on every call to
     * getCurrentCheckedItems. It is the source of checked state each time onResume rebuilds the
     * list.
     */
    lateinit var currentStateCheckedIds: MutableSet<Int>
    lateinit var categoryAdapter: UserInfoCoverSelectAdapter

    /**
     * Holds the top-level items, each carrying its children. It stays empty until the first fetch
     * succeeds.
     */
    var categoryList = ArrayList<Item>()

    override fun getActivityTitle(): String {
        return "选择分类"
    }

    /**
     * Wires the list and both click handlers. The binding read here is the one created in
     * getLayoutContent.
     */
    override fun initViewBeforeDataIntent() {
        val ll_close = binding.llClose

        Toaster.fitNavBottom(ll_close)
        binding.rvVisitor.layoutManager = LinearLayoutManager(this)
        // The adapter receives a callback bound to this activity.
        categoryAdapter = UserInfoCoverSelectAdapter(OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0(this, 13.toByte()))
        binding.rvVisitor.adapter = categoryAdapter
        binding.tvTitle.setOnClickListener {
            // Opens the category management screen. On return, onResume refetches, so changes made
            // there show up here.
            val intent = Intent(this@WorkCategoryCheckedActivity, WorkCategoryManageActivity::class.java)
            startActivity(intent)
        }

        // Confirm copies the checked items into tag objects, pushes them to the owner, then closes
        // this screen.
        binding.tvEmpty.setOnClickListener {
            val checkedItems = getCurrentCheckedItems()
            // The set is built from categoryList, so it is also empty when confirm is tapped
            // before the first fetch has filled that list.
            if (checkedItems.isEmpty()) {
                a.show("分类不能为空")
                return@setOnClickListener
            }
            // classId picks the owner type, and the cast in each branch throws ClassCastException
            // if owner is some other type. Any value other than 0 or 1 goes to the
            // ModifyWorkFragment branch.
            when(parcel.classId.toInt()){
                0->{
                    val checkedList = ArrayList<WorkDetailCategoryTagsEditAdapterCategoryTag>()
                    checkedItems.forEach {
                        checkedList.add(WorkDetailCategoryTagsEditAdapterCategoryTag(it.id, it.name))
                    }

                    val fragment = parcel.owner as PhotoLiveAttrEditActivity
                    fragment.currentCategoryTags = checkedList
                    fragment.saveAndRefreshList(checkedList)
                }
                1->{

                    val fragment = parcel.owner as WorkEditorPrivacyFragment
                    val checkedList = ArrayList<WorkDetailCategoryTagsEditAdapterCategoryTag>()
                    checkedItems.forEach {
                        checkedList.add(WorkDetailCategoryTagsEditAdapterCategoryTag(it.id, it.name))
                    }
                    // The owner's existing list is cleared and refilled in place rather than
                    // replaced, then submitted to its adapter.
                    val currentList = fragment.currentCategoryTags
                    currentList.clear()
                    currentList.addAll(checkedList)
// 提交列表
                    fragment.workDetailCategoryTagsAdapter.submitList(currentList)
                }else->{
                    val checkedList = ArrayList<WorkDetailCategoryTagsEditAdapterCategoryTag>()
                    checkedItems.forEach {
                        checkedList.add(WorkDetailCategoryTagsEditAdapterCategoryTag(it.id, it.name))
                    }

                    val fragment = parcel.owner as ModifyWorkFragment
                    fragment.currentCategoryTags = checkedList
                    fragment.saveCategoryAndRefreshList()
                }
            }
            // Closing happens only after the owner has been updated. The empty case above returns
            // without closing.
            finish()
        }
    }

    override fun onDataReceived(data: Any?) {
        // A null payload closes the screen at once. A non-null payload of another type throws from
        // the cast.
        parcel = data as CheckedCategoryHolder? ?: run {
            finish()
            return
        }
        currentStateCheckedIds = parcel.checkedIds.toMutableSet()
    }

    /**
     * The fetch runs on every resume, not once, so returning from the management screen reloads
     * the tree with the current checks.
     */
    override fun onResume() {
        super.onResume()
        API.ask(Categories::class.java)
            .getWorkCategoryListV3()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : LoadingActivityObserver<Any>(this@WorkCategoryCheckedActivity){
                override fun onSuccess(tagList: Any?) {
                    @Suppress("UNCHECKED_CAST")
                    val currentSource = ArrayList(tagList as List<Categories.CategoryInfo>)
                        .map {

                            // Collects the parent_id of each checked child so the parent can be
                            // flagged. For example, a parent with id 5 whose child 7 (parent_id 5)
                            // is checked gets selectParent true, while a parent with no checked
                            // child gets false.
                            val matchIds = mutableSetOf<Int>()
                            val items = it.childrens.map { children ->
                                val isChecked = currentStateCheckedIds.contains(children.id)
                                if (isChecked) {
                                    matchIds.add(children.parent_id)
                                }
                                // Children never carry the parent flag or children of their own,
                                // so only two levels are built.
                                val selectParent = false
                                Item(
                                    children.id,
                                    children.name,
                                    children.work_count,
                                    emptyList<Item>(),
                                    selectParent,
                                    isChecked
                                )
                            }
                            val selectParent = matchIds.contains(it.id)
                            val isChecked = currentStateCheckedIds.contains(it.id)
                            Item(
                                it.id,
                                it.name,
                                it.work_count,
                                items,
                                selectParent,
                                isChecked
                            )
                        }
                    // The list is replaced with a new one rather than mutated, then submitted to
                    // the adapter.
                    categoryList = ArrayList(currentSource);
                    categoryAdapter.submitList(categoryList)
                    // Counting here also resyncs currentStateCheckedIds. With three checked items,
                    // the button reads 确认（3/10）.
                    val checkedItems = getCurrentCheckedItems()
                    val currentSize = checkedItems.size
                    binding.tvEmpty.text = "确认（$currentSize/10）"
                }

            })
    }

    /**
     * Walks each top-level item and then its children in list order. The LinkedHashSets keep that
     * order, so the returned set and the id set follow the list.
     */
    fun getCurrentCheckedItems(): LinkedHashSet<Item> {
        val list = LinkedHashSet<Item>()
        val ids = LinkedHashSet<Int>()
        categoryList.forEach {
            if (it.isChecked) {
                list.add(it)
                ids.add(it.id)
            }
            @Suppress("UNCHECKED_CAST")
            (it.children as List<Item>).forEach { sub ->
                if(sub.isChecked){
                    list.add(sub)
                    ids.add(sub.id)
                }
            }
        }
        // As a side effect, this overwrites the checked-id state with exactly what is flagged now.
        // Holder ids that match no item in the fetched tree are dropped.
        currentStateCheckedIds = ids
        return list
    }

    /**
     * 获取布局id
     */
    override fun getLayoutRes(): Int {
        return -1
    }

    /**
     * @note
     * 1.添加viewBinding
     */
    override fun getLayoutContent(): View? {
        // Builds the binding by hand. Each required view is looked up in turn, and id tracks the
        // one currently being sought.
        val inflate = layoutInflater.inflate(R.layout.activity_work_category_checked, null, false)
        var id = R.id.category_recycler_view
        val recyclerView = MathUtils.findChildViewById<RecyclerView>(inflate, id)
        if (recyclerView != null) {
            val root = inflate as LinearLayoutCompat
            id = R.id.toolbar
            if (MathUtils.findChildViewById<ToolbarView>(inflate, id) != null) {
                id = R.id.tv_category_confirm
                val confirmView = MathUtils.findChildViewById<AppCompatTextView>(inflate, id)
                if (confirmView != null) {
                    id = R.id.tv_category_manage
                    val manageView = MathUtils.findChildViewById<AppCompatTextView>(inflate, id)
                    if (manageView != null) {
                        binding = DialogWorkDetailCollectBinding(root, recyclerView, confirmView, manageView)
                        return root
                    }
                }
            }
        }
        // Reached when any lookup fails. id then names the first missing view, and null is
        // returned with no binding assigned.
        PermissionToolRequestLambda.reportMissingView(
            "Missing required view with ID: " + inflate.resources.getResourceName(id)
        )
        return null
    }
}
