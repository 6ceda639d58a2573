package com.selmetia.selmetia.pages.work.category

import component.ui.widget.toolbar.`ToolbarView$Menu`
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils

import com.blankj.utilcode.util.KeyboardUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Categories
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.view.PBEditText
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseDialogFragment
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers

import org.dranetix.openid.ToastHelper

class WorkCategoryManageEditChildActivity : SelmeTiaActivity(), DataIntent.Listener {
    
    /**
     * Both fields must be set before the Parcel is posted, because onDataReceived reads both and
     * an unset lateinit throws on first read.
     */
    class Parcel {
        lateinit var categoryChildren: Categories.CategoryChildren
        lateinit var categoryParent: Categories.CategoryInfo
    }
    
    lateinit var binding: DialogFilterBinding
    lateinit var categoryChildren: Categories.CategoryChildren
    lateinit var categoryParent: Categories.CategoryInfo
    var isCreatedMode = false
    
    override fun getActivityTitle(): String {
        return "编辑子分类"
    }
    
    override fun getLayoutRes() = -1
    
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_work_category_manage_child_edit, null, false)
        // Each lookup records its id so a missing view can be reported by name
        var id = R.id.category_move_count
        val categoryMoveCount = MathUtils.findChildViewById(view, id) as AppCompatTextView?
        if (categoryMoveCount != null) {
            id = R.id.et_category_name
            val etCategoryName = MathUtils.findChildViewById(view, id) as PBEditText?
            if (etCategoryName != null) {
                id = R.id.ll_category_move
                val llCategoryMove = MathUtils.findChildViewById(view, id) as LinearLayoutCompat?
                if (llCategoryMove != null) {
                    id = R.id.ll_category_parent
                    val llCategoryParent = MathUtils.findChildViewById(view, id) as LinearLayoutCompat?
                    if (llCategoryParent != null) {
                        id = R.id.tv_category_delete
                        val tvCategoryDelete = MathUtils.findChildViewById(view, id) as PBTextView?
                        if (tvCategoryDelete != null) {
                            id = R.id.tv_category_parent
                            val tvCategoryParent = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                            if (tvCategoryParent != null) {
                                id = R.id.tv_tips
                                val tvTips = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                                if (tvTips != null) {
                                    // This cast assumes the inflated layout's root is a
                                    // LinearLayoutCompat and throws ClassCastException otherwise.
                                    val root = view as LinearLayoutCompat
                                    binding = DialogFilterBinding(
                                        root,
                                        categoryMoveCount,
                                        etCategoryName,
                                        llCategoryMove,
                                        llCategoryParent,
                                        tvCategoryDelete,
                                        tvCategoryParent,
                                        tvTips,
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // The id is updated before each lookup, so this names the first view that came back null,
        // not the last one tried.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    
    override fun initViewBeforeDataIntent() {
        (binding.tvAppendOption as PBTextView).setOnClickListener {
            // Deletion is refused while the child still holds works, and the notice shows how
            // many. Only an empty child reaches the confirm dialog.
            if (categoryChildren.work_count > 0) {
                val notice: BaseDialogFragment = CommonDialog()
                DataIntent.post(notice, CommonDialog.Parcel(
                    "提示",
                    "该分类下还有${categoryChildren.work_count}个作品，无法删除",
                    "知道了",
                    null
                ))
                notice.show(supportFragmentManager, "")
            } else {
                val fragment: BaseDialogFragment = CommonDialog()
                DataIntent.post(fragment, object : CommonDialog.Parcel("是否确认删除该子分类？") {
                    override fun onPositive() {
                        API.ask(Categories::class.java)
                            .deleteWorkCategory(categoryChildren.id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : APIObserver<Any>() {
                                override fun onFailure(desc: String) {
                                    val notice: BaseDialogFragment = CommonDialog()
                                    DataIntent.post(notice, CommonDialog.Parcel("提示", desc, "知道了", null))
                                    notice.show(supportFragmentManager, "")
                                }
                                
                                // The page closes only after the server confirms the delete. On
                                // failure it stays open and shows the server's text.
                                override fun onSuccess(t: Any) {
                                    super.onSuccess(t)
                                    ToastHelper.show("删除成功")
                                    finish()
                                }
                            })
                    }
                })
                fragment.show(supportFragmentManager, "")
            }
        }
        (binding.filterRecycler as LinearLayoutCompat).setOnClickListener {
            startActivity(DataIntent.post(
                this,
                WorkCategorySelectActivity::class.java,
                WorkCategoryMoveCallback(
                    2,
                    categoryChildren.id,
                    categoryChildren.work_count,
                    this,
                    "移动“${categoryChildren.name}”分类中${categoryChildren.work_count}个作品至"
                )))
        }
        (binding.llAppendOption as LinearLayoutCompat).setOnClickListener {
            val parentId = categoryParent.id
            startActivity(DataIntent.post(
                this,
                WorkCategoryParentSelectActivity::class.java,
                object : WorkCategoryParentSelectActivity.Parcel() {
                    init {
                        id = parentId
                    }
                }))
        }
    }
    
    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "保存")
    }

    override fun onDataReceived(data: Any?) {
        val pc = data as Parcel?
        if (pc == null) {
            finish()
            return
        }
        this.categoryChildren = pc.categoryChildren
        this.categoryParent = pc.categoryParent
        // An id of 0 means the child does not exist yet. Create mode hides the delete action,
        // skips the name and ID prefill, and later sends an add request without an "id" key.
        this.isCreatedMode = categoryChildren.id == 0
        (binding.tvAppendOption as PBTextView).visibility = if (isCreatedMode) View.GONE else View.VISIBLE
        if (!isCreatedMode) {
            (binding.filterMask as PBEditText).setText(categoryChildren.name)
            (binding.tvAppendOption2 as AppCompatTextView).text = StringBuilder((binding.tvAppendOption2 as AppCompatTextView).text.toString()).apply {
                // Prepends an ID line and keeps the existing tips text below it, e.g. "·
                // 分类ID：42\n" followed by the original text.
                insert(0, "· 分类ID：${categoryChildren.id}\n")
            }.toString()
        }
        (binding.llAppendOption2 as AppCompatTextView).text = categoryParent.name
        // The move row is shown only when there are works to move. The count appears in brackets,
        // e.g. "(3)".
        if (categoryChildren.work_count > 0) {
            (binding.filterRecycler as LinearLayoutCompat).visibility = View.VISIBLE
            (binding.rootView as AppCompatTextView).text = "(${categoryChildren.work_count})"
        } else {
            (binding.filterRecycler as LinearLayoutCompat).visibility = View.GONE
        }
        (binding.filterMask as PBEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val length = s.length
                // Caps the name at 7 characters by trimming the tail, so pasting 10 keeps the
                // first 7. The delete triggers this watcher again, and that second pass finds
                // length 7 and stops.
                if (length > 7) {
                    s.delete(7, length)
                }
            }
        })
        title = if (isCreatedMode) "添加子分类" else "编辑子分类"
    }
    
    override fun onOptionsItemSelected(menuIndex: Int) {
        super.onOptionsItemSelected(menuIndex)
        if (menuIndex == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
            KeyboardUtils.hideSoftInput(this)
            // An empty name is rejected locally and no request is sent. The keyboard is hidden on
            // every save tap, whether or not the name is valid.
            if ((binding.filterMask as PBEditText).text == null || (binding.filterMask as PBEditText).text.toString().length == 0) {
                ToastHelper.show("请输入子分类名称")
            } else {
                val request = HashMap<String, Any>()
                // Only an edit sends "id". The name and parent id go to both add and modify.
                if (!isCreatedMode) {
                    request["id"] = categoryChildren.id
                }
                request["name"] = (binding.filterMask as PBEditText).text.toString()
                request["parent_id"] = categoryParent.id
                (if (isCreatedMode)
                    API.ask(Categories::class.java).addWorkCategory(request) 
                    else
                        API.ask(Categories::class.java).modifyWorkCategory(request))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : APIObserver<Any>() {
                        // Only success closes the page. Failure handling is left to APIObserver's
                        // defaults, and the screen stays open.
                        override fun onSuccess(t: Any) {
                            super.onSuccess(t)
                            ToastHelper.show("保存成功")
                            finish()
                        }
                    })
            }
            // Other menu indexes get only the super handling.
            return
        }
    }
}
