/*
 * Search screen for announcements. initBaseData opens the keyboard on the input and sends both the
 * search button and the keyboard's search action to onSearchClick. onSearchClick rejects blank
 * input, puts one AnnouncementItemFragment into fragmentContainer on the first search, and then
 * sets that fragment's title to the query and calls refresh. Later searches reuse the same
 * fragment.
 */
package com.selmetia.selmetia.pages.message.announcement

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.commit
import com.blankj.utilcode.util.KeyboardUtils
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivityAnnouncementSearchBinding
import com.selmetia.selmetia.pages.message.announcement.fragment.AnnouncementItemFragment
import com.selmetia.selmetia.pages.message.announcement.fragment.AnnouncementItemFragment.Parcel
import component.utilities.android.DataIntent
import org.dranetix.openid.ToastHelper

class AnnouncementSearchActivity : SelmeTiaActivity() {
    lateinit var binding: ActivityAnnouncementSearchBinding
    /**
     * Null until the first non-blank search; after that it holds the one result fragment.
     */
    var fragment: AnnouncementItemFragment? = null

    override fun getActivityTitle(): String {
        return "活动公告"
    }

    override fun getLayoutContent(): View? {
        binding =
            ActivityAnnouncementSearchBinding.inflate(
                layoutInflater
            )
        return binding.root
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun initBaseData() {
        KeyboardUtils.showSoftInput(binding.etSearch)
        binding.tvSearch.setOnClickListener { onSearchClick() }
        binding.etSearch
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchClick()
                    // Returning true consumes the search action; other actions return false so
                    // their default handling still runs.
                    true
                } else {
                    false
                }
            }
    }

    fun onSearchClick() {
        val text = binding.etSearch.text.toString()
        // isBlank also rejects whitespace-only input such as "  ", so no request is made for it.
        if (text.isBlank()) {
            ToastHelper.show("请输入搜索内容")
            return
        }

        var item =
            fragment

        // The result fragment is added once and reused for later searches
        if (item == null) {
            fragment =
                AnnouncementItemFragment().apply { DataIntent.post(this, Parcel(text, null)) }
            supportFragmentManager
                .commit {
                    // replace removes anything already in the container before adding the result
                    // fragment.
                    replace(
                        binding.fragmentContainer.id,
                        fragment!!,
                        null
                    )
                }
            item = fragment
        }

        // On the first search the parcel already carries the text, and the title is set too; later
        // searches change only the title before refresh.
        item!!.title = text
        item.refresh()
    }
}
