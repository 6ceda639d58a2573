/*
 * Full-screen dialog in which the user picks a work description template, filters templates by
 * category and switches automatic text on or off. onDataReceived keeps the caller's Parcel, then
 * loads all templates into the vertical list and the category names into a horizontal list.
 * Tapping a category rebuilds the vertical list from the cached workDescTemplates, and tapping a
 * template hands its id and content to the Parcel and closes the dialog. The code assumes
 * getLayoutContent and initBaseData have run before onDataReceived, because onDataReceived uses
 * binding and both adapters.
 */
package com.selmetia.selmetia.pages.work.edit.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.api.server.Work.WorkDescTemplate
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonLoadingRecyclerAdapter
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseFullScreenViewerDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers

import org.dranetix.openid.c

@Configuration
class WorkEditorDescTemplateDialog : BaseFullScreenViewerDialog(), DataIntent.Listener{

    /**
     * Category chip in the horizontal list; a click re-filters the template list in place without
     * another network call.
     */
    inner class TitleHolder(parent: ViewGroup):
        CommonRecyclerAdapter.Holder<String>(parent, R.layout.item_work_desc_title), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        override fun bindData(position: Int, value: String) {
            (itemView as? TextView)?.apply {
                text = value
            }
        }

        /**
         * If templates have not arrived yet, workDescTemplates is null, so both branches leave
         * temps empty and the count reads 0.
         */
        override fun onClick(v: View) {
            if(v is TextView) {
                val label = v.text.toString()
                val temps = mutableListOf<WorkDescTemplate>()
                // "全部" lists every template, any other label filters by category
                if(label == "全部") {
                    workDescTemplates?.let {
                        temps.addAll(it)
                    }
                } else {
                    workDescTemplates?.forEach { temp ->
                        if (temp.categories.contains(label)) {
                            temps.add(temp)
                        }
                    }
                }
                adapter.clear(false)
                (binding.e as AppCompatTextView).text = "${temps.size}条文字"
                // For example, with 10 cached templates of which 3 carry the tapped category, the
                // count text becomes 3 and only those 3 rows are added.
                adapter.add(temps, TemplateHolder::class.java)
            }
        }

    }
    
    lateinit var titleAdapter: CommonRecyclerAdapter
    
    inner class TemplateHolder(parent: ViewGroup):
        CommonRecyclerAdapter.Holder<WorkDescTemplate>(parent, R.layout.work_editor_fragment_desc_template_item),
        View.OnClickListener
        {

        init {
            itemView.setOnClickListener(this)
        }

        private lateinit var mTvUsedCount:TextView
        private lateinit var mTvDescTemplate: TextView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            mTvDescTemplate = itemView.findViewById(R.id.tv_desc_template)
            mTvUsedCount = itemView.findViewById(R.id.tv_used_count)
        }

        override fun bindData(position: Int, data: WorkDescTemplate) {
            // Builds the usage line from cited_count; the label text is fixed in code rather than
            // read from resources.
            mTvUsedCount.text = "使用次数："+data.cited_count.toString()+"次"
            mTvDescTemplate.text = data.content
        }

         // Reports the bound template's id and content through parcel, which onDataReceived must
         // have set, then closes the dialog.
         override fun onClick(v: View?) {
             parcel.onCommit(data!!.id, data!!.content)
             dismiss()
         }
    }

    lateinit var binding: c

    lateinit var adapter: CommonLoadingRecyclerAdapter

    /**
     * Null until the template request succeeds; it is the full list that category clicks filter,
     * so it is never replaced by a filtered list.
     */
    var workDescTemplates: MutableList<Work.WorkDescTemplate>? = null

    lateinit var parcel: Parcel

    /**
     * Checks five required views in a fixed order and sets missingId before each lookup, so the
     * exception names the first view that is absent.
     */
    override fun getLayoutContent(parent: FrameLayout): View {
        val v = layoutInflater.inflate(R.layout.work_editor_fragment_desc_template, parent, false)
        var missingId = R.id.img_btn_close
        val closeButton = MathUtils.findChildViewById<PBTextView>(v, missingId)
        if (closeButton != null) {
            missingId = R.id.recycler
            val recycler = MathUtils.findChildViewById<RecyclerView>(v, missingId)
            if (recycler != null) {
                missingId = R.id.rv_desc_titles
                val titleRecycler = MathUtils.findChildViewById<RecyclerView>(v, missingId)
                if (titleRecycler != null) {
                    missingId = R.id.sw_auto
                    val autoSwitch = MathUtils.findChildViewById<SwitchCompat>(v, missingId)
                    if (autoSwitch != null) {
                        missingId = R.id.tv_title
                        val titleText = MathUtils.findChildViewById<AppCompatTextView>(v, missingId)
                        if (titleText != null) {
                            val root = v as LinearLayoutCompat
                            binding = c(root, closeButton, recycler, titleRecycler, autoSwitch, titleText, 6.toByte())
                            return root
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    /**
     * The switch starts checked only when the session flag equals exactly 1.
     */
    override fun initBaseData() {
        (binding.d as SwitchCompat).isChecked = Session.sSession.userInfo.is_open_work_auto_text == 1

        (binding.b as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        adapter = CommonLoadingRecyclerAdapter(this)
        (binding.b as RecyclerView).adapter = adapter

        (binding.c as RecyclerView).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        titleAdapter = CommonRecyclerAdapter(this)
        (binding.c as RecyclerView).adapter = titleAdapter
        (binding.a as PBTextView).setOnClickListener {
            dismiss()
        }

        (binding.d as SwitchCompat).setOnCheckedChangeListener { buttonView, isChecked ->
            API.ask(User::class.java)
                .modifyUserAutoText(if (isChecked) 1 else 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (object : APIObserver<Any>() {
                    // The session copy changes only after the server accepts the new value; on
                    // failure the session is left unchanged.
                    override fun onSuccess(result: Any) {
                        Session.sSession.userInfo.is_open_work_auto_text = if (isChecked) 1 else 0
                    }
                })
        }

    }

    override fun onDataReceived(data: Any?) {
        // Without a Parcel there is nowhere to send a choice, so the dialog closes instead of
        // loading.
        if(data == null) {
            dismiss()
            return
        }
        parcel = data as Parcel
        // take(1) keeps at most one emission of the template list, so the adapter is filled once
        // per call.
        API.ask(Work::class.java)
            .workDescTemplate()
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<MutableList<WorkDescTemplate>>() {
                override fun onSuccess(result: MutableList<WorkDescTemplate>) {
                    workDescTemplates = result
                    // Fills the list with every template, matching the state shown when no
                    // category is picked.
                    adapter.add(result, TemplateHolder::class.java)
                    (binding.e as AppCompatTextView).text = "${result.size}条文字"
                }
            })
        API.ask(Work::class.java)
            .getWorkContentCategoryList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<MutableList<String>>() {
                override fun onSuccess(result: MutableList<String>) {
                    // Clearing first means a repeated delivery replaces the category chips instead
                    // of adding duplicates.
                    titleAdapter.clear()
                        .add(result, TitleHolder::class.java)
                }
            })
    }

    /**
     * Callback through which the chosen template's id and content leave the dialog.
     */
    interface Parcel {
        fun onCommit(id: Int, content: String)
    }

}
