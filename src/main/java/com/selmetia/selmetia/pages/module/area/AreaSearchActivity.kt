/*
 * Lets the user search for a place by keyword and pick one from a list, or pick none. The screen
 * gets a UserInfoBasicParcel through DataIntent, fills the search box with its location, and
 * closes if no parcel arrives. The search button and the keyboard's search action both call
 * getAddressSuggestion and pass the response to a new SearchObserver on the main thread.
 * SearchObserver rebuilds the adapter list from the response. onDataReceived writes to binding, so
 * getLayoutContent must have run first.
 */
package com.selmetia.selmetia.pages.module.area

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.`OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.MineServer
import com.selmetia.selmetia.app.workbench.user.UserInfoBasicParcel
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.UserActivityAreaSearchBinding
import com.selmetia.selmetia.pages.module.area.adapter.AreaSearchAdapter
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.a

class AreaSearchActivity : SelmeTiaActivity(), DataIntent.Listener {
    /**
     * Stays null until onDataReceived gets a non-null parcel.
     */
    var parcel: UserInfoBasicParcel? = null
    lateinit var binding: UserActivityAreaSearchBinding

    /**
     * Set in initViewBeforeDataIntent; SearchObserver reads it, so it must be set before any
     * search starts.
     */
    lateinit var adapter: AreaSearchAdapter
    override fun getActivityTitle(): String = "选择位置"

    override fun getLayoutContent(): View {
        binding = UserActivityAreaSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutRes(): Int {
        // no layout resource, the content comes from getLayoutContent
        return -1
    }

    override fun initViewBeforeDataIntent() {
        // The keyboard is requested 500 ms later, posted on the edit text's own message queue.
        binding.edtSearch.postDelayed({
            KeyboardUtils.showSoftInput(binding.edtSearch)
        }, 500)

        // the adapter registers its item types itself
        adapter = AreaSearchAdapter(null)

        binding.rvLocationSearchList.layoutManager = LinearLayoutManager(this)
        binding.rvLocationSearchList.adapter = adapter
        // The shared item listener writes the picked place (or none) into the basic-info screen:
        // its 定位 row, locate_address and coordinates.
        adapter.setOnItemClickListener(`OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`(this, 15))

        // Before any search, the list holds only the LOCATION_NONE row, so the user can choose no
        // place without searching.
        val items: MutableList<AreaSearchAdapter.Item> = ArrayList()
        items.add(AreaSearchAdapter.Item(AreaSearchAdapter.ItemType.LOCATION_NONE, null))
        adapter.submitList(items)



        binding.tvSearch.setOnClickListener { _: View? ->
            val keyword = binding.edtSearch.text.toString()
            // Only an empty box is skipped; a keyword of spaces, such as "  ", is still sent.
            if (TextUtils.isEmpty(keyword)) {
                return@setOnClickListener
            }

            // 去搜索结果
            API.ask(MineServer::class.java)
                .getAddressSuggestion(keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchObserver())
        }
        // Returns true only when a search request was sent; other actions and an empty box return
        // false.
        binding.edtSearch.setOnEditorActionListener { view: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = view.text.toString()
                if (TextUtils.isEmpty(keyword)) {
                    return@setOnEditorActionListener false
                }

                // 去搜索结果
                API.ask(MineServer::class.java)
                    .getAddressSuggestion(keyword)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SearchObserver())
                return@setOnEditorActionListener true
            }
            false
        }
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Also runs when onDataReceived fills the box, so a prefilled location shows the clear
            // icon at once.
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    binding.ivClear.setVisibility(View.GONE)
                } else {
                    binding.ivClear.setVisibility(View.VISIBLE)
                }
            }
        })
        // Clearing the text triggers afterTextChanged, which hides this icon again.
        binding.ivClear.setOnClickListener { _: View? -> binding.edtSearch.setText("") }
    }

    override fun onDataReceived(data: Any?) {
        // Null data closes the screen before parcel or the search box is touched.
        val received = data as UserInfoBasicParcel?
        if (received == null) {
            finish()
            return
        }
        parcel = received
        binding.edtSearch.setText(received.location)
    }

    /**
     * Each search makes its own observer instance, and observeOn delivers its callbacks on the
     * main thread.
     */
    internal inner class SearchObserver : SelmeTiaActivity.LoadingActivityObserver<Any>(this@AreaSearchActivity) {
        /**
         * After the base handling, the whole list, including the LOCATION_NONE row, is replaced by
         * a single LOCATION_NOT_FOUND row.
         */
        override fun onFailure(content: String) {
            super.onFailure(content)
            val items: MutableList<AreaSearchAdapter.Item> = ArrayList()
            items.add(AreaSearchAdapter.Item(AreaSearchAdapter.ItemType.LOCATION_NOT_FOUND, null))
            this@AreaSearchActivity.adapter.submitList(items)
        }

        override fun onSuccess(data: Any) {
            val activity = this@AreaSearchActivity
            val info = data as MineServer.LocationSearchInfo
            // When is_error is set, the keyboard is hidden and the method returns, so the current
            // list is not changed.
            if (info.is_error) {
                KeyboardUtils.hideSoftInput(activity)
                a.showWarn("今日地址搜索次数已用完，每人每日最多可搜30次")
                return
            }
            // A null or empty data list returns before a new list is built, so the adapter keeps
            // what it showed.
            if (info.data == null || info.data!!.isEmpty()) {
                a.showWarn("未搜索到该位置")
                return
            }

            // 有结果，没有则显示上一次的结果
            val items: MutableList<AreaSearchAdapter.Item> = ArrayList()
            // A successful list always starts again with the LOCATION_NONE row.
            items.add(AreaSearchAdapter.Item(AreaSearchAdapter.ItemType.LOCATION_NONE, null))
            // Results without a location are skipped. For example, three results with one missing
            // its location give three rows: LOCATION_NONE and two LOCATION_INFO rows.
            for (result in info.data!!) {
                if (result.location == null) {
                    continue
                }
                items.add(
                    AreaSearchAdapter.Item(
                        AreaSearchAdapter.ItemType.LOCATION_INFO,
                        AreaSearchAdapter.LocationInfo(
                            result.location!!.lng, result.location!!
                                .lat, result.title, result.address
                        )
                    )
                )
            }

            // submitList replaces the earlier rows with this list.
            activity.adapter.submitList(items)
        }
    }
}
