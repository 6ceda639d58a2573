/*
 * Shows either the visitor blacklist or the whitelist, picked by the Parcel that arrives through
 * DataIntent, and lets the user remove entries. onDataReceived stores the Parcel, sets the title
 * and tip text, then calls refreshList. refreshList fetches the matching list into the list field
 * and hands it to loadList. The search box filters that cached list locally. Tapping a row opens a
 * CommonDialog; its positive button calls the matching remove endpoint, then refetches the list,
 * clears the search and calls Parcel.onChanged. The click handler and refreshList both read the
 * parcel field, so it must be set before either runs.
 */
package com.selmetia.selmetia.pages.message.visitor

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.abs.CommonAbsTextWatcher
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.ActivityVisitorBlacklistBinding
import com.selmetia.selmetia.databinding.ItemVisitorBlacklistBinding
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.message.visitor.ApiVisitor
import com.selmetia.selmetia.tools.network.api.message.visitor.dto.VisitorDto
import component.network.data.ApiResponse
import component.network.ext.getOrNull
import component.utilities.android.DataIntent
import io.socket.utf8.UTF8
import kotlinx.coroutines.launch
import org.dranetix.openid.a

@Suppress("DEPRECATION")
class VisitorBlacklistActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Adapter for the visitor rows; onBindViewHolder fills each item_visitor_blacklist view from
     * one VisitorInfo.
     */
    class Adapter(config: AsyncDifferConfig<VisitorDto.VisitorInfo>?) :
        BaseQuickAdapter<VisitorDto.VisitorInfo, Adapter.VH>() {

        class VH(group: ViewGroup) :
            RecyclerView.ViewHolder(
                LayoutInflater.from(group.context)
                    .inflate(R.layout.item_visitor_blacklist, group, false)
            ) {
            /**
             * Binds to the itemView that was already inflated, so each holder inflates once and
             * keeps reusing the same binding.
             */
            val binding: ItemVisitorBlacklistBinding =
                ItemVisitorBlacklistBinding.bind(itemView)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: VisitorDto.VisitorInfo?) {
            // A null item leaves the row unbound.
            val item = item ?: return

            val binding = holder.binding

            binding.ivAvatar.avatar(item.avatarUrl, null)
            binding.tvName.text = item.nickname
            // Only types 0 and 1 get a suffix label; any other type, null included, shows an empty
            // suffix.
            binding.tvNameSuffix.text = when (item.type) {
                0 -> "H5"
                1 -> "Lite"
                else -> ""
            }
            // The date text comes from UTF8.toSelmetiaFormatDateYMDStr applied to createdAt, which
            // must be non-null here.
            binding.tvAddTime.text = "添加时间：" + UTF8.toSelmetiaFormatDateYMDStr(item.createdAt!!)
        }

        override fun onCreateViewHolder(context: Context, group: ViewGroup, viewType: Int): VH {
            return Adapter.VH(group)
        }
    }

    lateinit var adapter: Adapter
    lateinit var binding: ActivityVisitorBlacklistBinding

    /**
     * Full, unfiltered result of the last refreshList. The search filter always works from this
     * copy, and it stays empty until the first fetch completes.
     */
    var list: List<VisitorDto.VisitorInfo> = ArrayList()

    /**
     * Payload the caller posts through DataIntent. isBlackList selects the blacklist or the
     * whitelist endpoints and texts, and onChanged runs after each successful removal.
     */
    abstract class Parcel(val isBlackList: Boolean) {

        open fun onChanged() {}
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun getLayoutContent(): View {
        binding = ActivityVisitorBlacklistBinding.inflate(layoutInflater)
        return binding.root
    }

    lateinit var parcel: Parcel

    override fun initViewBeforeDataIntent() {
        binding.etBlacklistSearch.addTextChangedListener(object : CommonAbsTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                val current = editable.toString()
                // An empty query restores the full cached list. Otherwise a row matches when its
                // nickname or phone contains the query, case-sensitively, and null fields never
                // match. For example, the query 138 keeps a visitor whose phone is 13800000000
                // even if the nickname lacks it.
                if (TextUtils.isEmpty(current)) {
                    loadList(list)
                } else {
                    loadList(ArrayList(list.filter { data ->
                        data.nickname?.contains(current) ?: false || data.phone?.contains(
                            current
                        ) ?: false
                    }))
                }
            }
        })

        // The adapter is built with a null config, and the row click handler is attached here.
        adapter = Adapter(null).apply {
            setOnItemClickListener { adp, view, position ->
                val item = adp.getItem(position)!!

                // The dialog texts depend on the mode read from parcel at click time.
                val dialog = object : CommonDialog.Parcel(
                    if (parcel.isBlackList) "移出黑名单" else "移出免打扰",
                    if (parcel.isBlackList) "移出黑名单，对方将可以访问您的小程序，是否移出？" else "移出免打扰，对方将可以访问您的小程序并显示足迹和通知，是否移出？",
                    "移出", "取消"
                ) {

                    override fun onPositive() {
                        // An item without an id sends no request.
                        val id = item.id ?: return
                        // The two branches differ only in the endpoint, removeBlacklist or
                        // removeWhitelist, and both send a RemoveListParams that carries the item
                        // id.
                        if (parcel.isBlackList) {
                            val progressDialog = CommonProgressDialog()
                            progressDialog.defFragmentManager = supportFragmentManager
                            progressDialog.defCancelable = true
                            progressDialog.setProgressVisible(true)
                            progressDialog.setFullDialog(false)
                            progressDialog.show()
                            lifecycleScope.launch {
                                val response = RequestTool.create(ApiVisitor::class.java).removeBlacklist(
                                    ApiVisitor.RemoveListParams(id)
                                )
                                // On success this progress dialog is dismissed before refreshList
                                // shows its own. On any other response only the dismissal happens,
                                // so the row stays in the list.
                                if (response is ApiResponse.Ok) {
                                    response.data
                                    progressDialog.dismiss()

                                    a.show("移出成功")

                                    refreshList()

                                    // Clearing the search text fires the watcher above, which
                                    // reloads the cached unfiltered list until the refetch
                                    // replaces it.
                                    binding.etBlacklistSearch.setText("")

                                    // Notifies the caller that its list changed.
                                    parcel.onChanged()
                                } else {
                                    progressDialog.dismiss()
                                }
                            }
                        } else {
                            val progressDialog = CommonProgressDialog()
                            progressDialog.defFragmentManager = supportFragmentManager
                            progressDialog.defCancelable = true
                            progressDialog.setProgressVisible(true)
                            progressDialog.setFullDialog(false)
                            progressDialog.show()
                            lifecycleScope.launch {
                                val response = RequestTool.create(ApiVisitor::class.java).removeWhitelist(
                                    ApiVisitor.RemoveListParams(id)
                                )
                                if (response is ApiResponse.Ok) {
                                    response.data
                                    progressDialog.dismiss()

                                    a.show("移出成功")

                                    refreshList()

                                    binding.etBlacklistSearch.setText("")

                                    parcel.onChanged()
                                } else {
                                    progressDialog.dismiss()
                                }
                            }
                        }
                    }
                }
                val fragment = CommonDialog()
                // The dialog parcel is posted for the CommonDialog through DataIntent before the
                // dialog is shown.
                DataIntent.post(fragment, dialog)
                fragment.show(supportFragmentManager, "")
            }
        }

        binding.rvBlacklist.layoutManager = LinearLayoutManager(this@VisitorBlacklistActivity)
        binding.rvBlacklist.adapter = adapter


    }

    /**
     * Switches between the empty placeholder and the list. An empty list is never submitted, so
     * the adapter keeps its previous rows while it is hidden. Needs binding and adapter to be
     * initialized first.
     */
    fun loadList(list: List<VisitorDto.VisitorInfo>) {
        if (list.isEmpty()) {
            binding.flEmpty.visibility = View.VISIBLE
            binding.rvBlacklist.visibility = View.GONE
        } else {
            binding.flEmpty.visibility = View.GONE
            binding.rvBlacklist.visibility = View.VISIBLE
            adapter.submitList(list)
        }
    }

    override fun onDataReceived(any: Any?) {
        // A null payload closes the screen, because no mode can be chosen.
        val parcel = any as Parcel? ?: run {
            finish()
            return
        }
        this.parcel = parcel
        // The title and tip follow the mode, and the same flag later selects the endpoints.
        title = if (this.parcel.isBlackList) "黑名单" else "免打扰"
        binding.tvTips.text = if (this.parcel.isBlackList) {
            "访客被拉黑后将不可访问小程序"
        } else {
            "免打扰的访客可浏览小程序，但不再显示访问足迹和通知"
        }

        // The first fetch happens here, after parcel is set, because refreshList reads it.
        refreshList()
    }

    /**
     * Shows a progress dialog, then inside lifecycleScope fetches the list for the current mode,
     * replaces the cache and reloads the view.
     */
    fun refreshList() {
        val progressDialog = CommonProgressDialog()
        progressDialog.defFragmentManager = supportFragmentManager
        progressDialog.defCancelable = true
        progressDialog.setProgressVisible(true)
        progressDialog.setFullDialog(false)
        progressDialog.show()
        lifecycleScope.launch {
            val response = if (parcel.isBlackList) {
                RequestTool.create(ApiVisitor::class.java).getBlackList()
            } else {
                RequestTool.create(ApiVisitor::class.java).getWhiteList()
            }
            // When getOrNull yields null, the cache becomes empty and loadList shows the empty
            // placeholder.
            list = response.getOrNull() ?: ArrayList()
            progressDialog.dismiss()
            loadList(list)
        }
    }
}
