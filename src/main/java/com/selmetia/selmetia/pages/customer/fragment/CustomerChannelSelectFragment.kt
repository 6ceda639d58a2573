/*
 * Shows the list of customer channels fetched from the server and lets the user mark one as the
 * current channel. getLayoutContent inflates the layout and stores its views in binding.
 * initBaseData then wires the clicks and the adapter over the shared items list. Each onResume
 * refetches the channels, filters them, puts an id -1 entry first and refreshes the list. The
 * adapter reads currentChannelItem back from the fragment to decide which row shows the check
 * mark, so a row click only has to replace that field and notify.
 */
package com.selmetia.selmetia.pages.customer.fragment

import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.lifecycle.internal.SavedStateHandleImpl

import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.api.server.Customer.CustomerChannel
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseFragment
import component.utilities.ext.getChanelUrl
import component.utilities.ext.loadIcon

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList

class CustomerChannelSelectFragment : BaseFragment() {
    private lateinit var binding: SavedStateHandleImpl
    private val items = ArrayList<CustomerChannel>()
    private lateinit var adapter: ChannelAdapter
    /**
     * Starts as an entry with id -1, the same id as the item onResume puts first, so that row is
     * checked until the user picks another. Selection is matched by id only, never by object
     * identity.
     */
    var currentChannelItem: CustomerChannel = CustomerChannel().also {
        it.id = -1
        it.name = "全部"
    }

    /**
     * Each lookup runs only if the one before it succeeded, so the exception names the first
     * missing view. The root is cast to LinearLayoutCompat, so any other root type fails with a
     * ClassCastException instead.
     */
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.fragment_customer_channel_select, null, false)
        // Holds the id of the view being looked up, so a missing one can be reported
        var missingId = R.id.channel_tv_confirm
        val confirmView = MathUtils.findChildViewById(view, missingId) as PBTextView?
        if (confirmView != null) {
            missingId = R.id.channel_tv_edit
            val editView = MathUtils.findChildViewById(view, missingId) as PBTextView?
            if (editView != null) {
                missingId = R.id.ll_progress
                val progressLayout = MathUtils.findChildViewById(view, missingId) as LinearLayoutCompat?
                if (progressLayout != null) {
                    missingId = R.id.lv_channel
                    val channelListView = MathUtils.findChildViewById(view, missingId) as ListView?
                    if (channelListView != null) {
                        val root = view as LinearLayoutCompat
                        // The rest of the fragment reads these five views back through binding's
                        // fields with casts.
                        binding = SavedStateHandleImpl(root, confirmView, editView, progressLayout, channelListView)
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Needs binding, so it must run after getLayoutContent. It also creates adapter, which the
     * click listener and onResume both use.
     */
    override fun initBaseData() {
        Toaster.fitNavBottom(binding.regular as LinearLayoutCompat)

        (binding.savedStateProvider as ListView).setOnItemClickListener { _, _, position, id ->
            currentChannelItem = adapter.getItem(position) as CustomerChannel
            // The row clicked becomes the selection, and the redraw lets getView move the check
            // mark to it.
            adapter.notifyDataSetChanged()
        }
        (binding.flows as PBTextView).setOnClickListener(CustomerVipClickListener(this, 2))
        (binding.providers as PBTextView).setOnClickListener(CustomerVipClickListener(this, 1))
        // The adapter wraps the same items list that onResume clears and refills in place, so new
        // data appears after notifyDataSetChanged.
        adapter = ChannelAdapter(this, items)
        (binding.savedStateProvider as ListView).adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        (binding.mutableFlows as LinearLayoutCompat).visibility = View.VISIBLE
        // Refetches with empty parameters on every resume. The progress view shown just above
        // stays visible until onComplete.
        API.ask(Customer::class.java).getChannelsList(emptyMap())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<Any>() {
                override fun onSuccess(result: Any?) {
                    val channelList: List<CustomerChannel> = result as List<CustomerChannel>
                    items.clear()
                    items.addAll(
                        channelList
                            // Keeps enabled channels and disabled ones that still have customers
                            .filter {
                                // Example: status 1 is kept; status 0 with customer_count 3 is
                                // kept; status 0 with customer_count 0 is dropped, and so is any
                                // other status value.
                                it.status == 1 || (it.status == 0 && it.customer_count > 0)
                            }
                            .toMutableList()
                            .apply {
                                // Inserted after filtering, so this id -1 entry is always present
                                // at index 0 whatever the server returns.
                                add(0, CustomerChannel().also {
                                    it.id = -1
                                    it.name = "全部"
                                })
                            }
                    )
                    adapter.notifyDataSetChanged()
                }

                // Hides the progress view whether the request succeeded or failed.
                override fun onComplete(success: Boolean) {
                    super.onComplete(success)
                    (binding.mutableFlows as LinearLayoutCompat).visibility = View.GONE
                }
            })
    }

    /**
     * Inflates one row per channel, reusing recycled rows through ViewHolder.
     */
    class ChannelAdapter(
        val fragment: CustomerChannelSelectFragment,
        data: ArrayList<CustomerChannel>
    ) : ArrayAdapter<CustomerChannel>(
        fragment.requireActivity() as CustomerManagementActivity,
        R.layout.item_selected_channel,
        data
    ) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val rootView: View
            val viewHolder: ViewHolder
            if (convertView == null) {
                rootView = LayoutInflater.from(context)
                    .inflate(R.layout.item_selected_channel, parent, false)
                viewHolder = ViewHolder()
                viewHolder.itemLayout = rootView.findViewById(R.id.item_layout)
                viewHolder.titleView = rootView.findViewById(R.id.item_title)
                viewHolder.disableView = rootView.findViewById(R.id.item_disable)
                viewHolder.imageView = rootView.findViewById(R.id.item_img)
                viewHolder.checkedImg = rootView.findViewById(R.id.item_checked_img)
                // The holder rides on the row's tag, so a recycled convertView skips the
                // findViewById calls.
                rootView.tag = viewHolder
            } else {
                rootView = convertView
                viewHolder = convertView.tag as ViewHolder
            }
            val currentItem = getItem(position) as CustomerChannel
            viewHolder.titleView.text = currentItem.name
            // Disabled channels are dimmed to half opacity with the disabled label shown. The id
            // -1 entry is exempt, and every branch resets all values because rows are recycled.
            if (currentItem.status == 0 && currentItem.id != -1) {
                viewHolder.itemLayout.alpha = 0.5f
                viewHolder.titleView.alpha = 0.5f
                viewHolder.imageView.alpha = 0.5f
                viewHolder.checkedImg.alpha = 0.5f
                viewHolder.disableView.visibility = View.VISIBLE
            } else {
                viewHolder.itemLayout.alpha = 1f
                viewHolder.titleView.alpha = 1f
                viewHolder.imageView.alpha = 1f
                viewHolder.checkedImg.alpha = 1f
                viewHolder.disableView.visibility = View.GONE
            }
            // A null icon_url hides the image; otherwise the icon is loaded with the channel name
            // passed along.
            if (currentItem.icon_url == null) {
                viewHolder.imageView.visibility = View.GONE
            } else {
                viewHolder.imageView.visibility = View.VISIBLE
                viewHolder.imageView.loadIcon(getChanelUrl(currentItem.icon_url), currentItem.name)
            }
            // Only the row whose id equals the fragment's current selection shows the check image.
            if (currentItem.id == (fragment).currentChannelItem.id) {
                viewHolder.checkedImg.visibility = View.VISIBLE
            } else {
                viewHolder.checkedImg.visibility = View.GONE
            }
            return rootView
        }
    }

    /**
     * Caches the row's child views; all five are set together when a row is first inflated.
     */
    class ViewHolder {
        lateinit var itemLayout: LinearLayoutCompat
        lateinit var titleView: AppCompatTextView
        lateinit var disableView: AppCompatTextView
        lateinit var imageView: AppCompatImageView
        lateinit var checkedImg: AppCompatImageView
    }
}
