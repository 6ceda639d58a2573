/*
 * Builds a poster view from a layout and lets the user edit it. create inflates mLayout against
 * the parent without attaching it, runs the subclass bindView (any Exception from it is printed
 * and swallowed) and then initView. It then walks the tree so each EditableView gets a click
 * listener that calls back into onEditViewClick, and switches those views into edit mode. Edited
 * values live in the caller's map, read with get and written with save. create must run first,
 * because mRootView and mEditSave are lateinit.
 */
package com.selmetia.selmetia.app.poster

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selmetia.selmetia.app.poster.common.view.EditableView
import io.socket.utf8.UTF8

abstract class PosterTemplate(@JvmField val mCover: Int, @JvmField val mLayout: Int) {

    lateinit var mRootView: View

    @JvmField
    var mData: Any? = null

    lateinit var mEditSave: MutableMap<String, String?>

    fun create(parent: ViewGroup, data: Any?, editSave: HashMap<String, String?>, type: QrCodeType): View {
        mData = data
        mEditSave = editSave
        mRootView = LayoutInflater.from(parent.context).inflate(mLayout, parent, false)
        try {
            bindView(mRootView)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        initView(mRootView, data, type)
        setEditListener(mRootView)
        setInEditMode(true)
        return mRootView
    }

    abstract fun bindView(view: View)

    abstract fun initView(view: View, data: Any?, type: QrCodeType)

    /**
     * Returns def both when viewName has no entry and when its stored value is null; an empty
     * string is returned as stored.
     */
    operator fun get(viewName: String, `def`: String?): String? {
        return if (mEditSave[viewName] == null) {
            `def`
        } else {
            mEditSave[viewName]
        }
    }

    fun save(viewName: String, `val`: String) {
        mEditSave[viewName] = `val`
    }

    /**
     * Every EditableView leaves edit mode only while the bitmap is taken. Edit mode is then set
     * back to true, whatever state it had before.
     */
    open fun screenshots(): Bitmap? {
        setInEditMode(false)
        val bitmap = UTF8.screenshots(mRootView)
        setInEditMode(true)
        return bitmap
    }

    fun setEditListener(view: View?) {
        if (view is EditableView) {
            view.setOnClickListener(PosterTemplateClickListener(this, 0))
        }
        if (view is ViewGroup) {
            val parent = view as ViewGroup?
            for (i in 0 until parent!!.getChildCount()) {
                setEditListener(parent.getChildAt(i))
            }
        }
    }

    abstract fun onEditViewClick(view: View?)

    fun setInEditMode(inEditMode: Boolean) {
        setInEditMode(mRootView, inEditMode)
    }

    enum class QrCodeType {
        Normal, MiniProgram, Mv, WeChatCode
    }

    companion object {

        @JvmStatic
        fun setInEditMode(view: View, inEditMode: Boolean) {
            if (view is EditableView) {
                view.setInEditMode(inEditMode)
            }
            if (view is ViewGroup) {
                val parent = view as ViewGroup
                for (i in 0 until parent.childCount) {
                    setInEditMode(parent.getChildAt(i), inEditMode)
                }
            }
        }
    }

}
