/*
 * Shows a list of poster template previews and starts the poster flow when one is tapped.
 * getLayoutContent must run first because it builds the binding. initDataLazy then installs a
 * scaling layout manager and the adapter, and loads previews from the Marketing API. On success
 * the list holds one PosterTemplatePreviewHolder per preview; on failure it holds a single retry
 * item with the error text. Tapping a preview checks VIP status, then shows a progress dialog and
 * hands it, with the template id, to CheckHasActivityObserver.
 */
package com.selmetia.selmetia.pages.marketing.fragment

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Marketing
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.app.workbench.series.SeriesDetailsRetryItem
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty3Holder
import com.selmetia.selmetia.common.view.recyler.manager.ScaleLayoutManager
import com.selmetia.selmetia.databinding.FragmentCustomerOrderBinding
import com.selmetia.selmetia.databinding.MarketingActivityPosterItemBinding
import com.selmetia.selmetia.pages.marketing.CheckHasActivityObserver
import com.selmetia.selmetia.pages.marketing.MarketingActivity
import com.selmetia.selmetia.tools.view.Vp2AxisLockTouchHelper
import com.selmetia.selmetia.view.PBImageView
import component.utilities.android.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class MarketingPosterFragment : BasePagerFragment() {
    /**
     * Assigned only in getLayoutContent, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCustomerOrderBinding
    /**
     * Kept as a field so the API callbacks, which run after initDataLazy returns, can reach the
     * adapter.
     */
    lateinit var adapter: CommonRecyclerAdapter

    override fun getLayoutContent(): View {
        // The root is cast to FrameLayout below, so the layout's root must be a FrameLayout or a
        // ClassCastException follows.
        val view = layoutInflater.inflate(R.layout.marketing_activity_poster, null, false)
        val id = R.id.recycler
        // A null result means the layout lacks R.id.recycler, which ends in the
        // NullPointerException naming that resource.
        val recycler = MathUtils.findChildViewById<RecyclerView>(view, id)
        if (recycler != null) {
            val root = view as FrameLayout
            binding = FragmentCustomerOrderBinding(root, recycler)
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initDataLazy() {
        Vp2AxisLockTouchHelper.attach(binding.rvOrderList)

        // minScale is set on the builder before the ScaleLayoutManager is built from it, so items
        // shrink to no less than 0.9 of their size.
        binding.rvOrderList.layoutManager = ScaleLayoutManager(ScaleLayoutManager.Builder(requireActivity()).apply { minScale = 0.9f })

        binding.rvOrderList.adapter = CommonRecyclerAdapter(this).also { adapter = it }

        // Callbacks are moved to the main thread because both of them change the adapter.
        API.ask(Marketing::class.java).posterTemplatePreview()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<MutableList<Marketing.PosterTemplatePreview>>() {
                override fun onSuccess(data: MutableList<Marketing.PosterTemplatePreview>) {
                    // clear() returns the adapter, so old rows are dropped before each preview is
                    // added with PosterTemplatePreviewHolder.
                    adapter.clear().add(data, PosterTemplatePreviewHolder::class.java)
                }

                override fun onFailure(msg: String) {
                    // The message becomes the first line and the retry prompt the second, and the
                    // fragment is passed to the retry item.
                    adapter.clear().add(CommonEmpty3Holder::class.java, SeriesDetailsRetryItem(3.toByte(), this@MarketingPosterFragment, "${msg}\n点击重试"))
                }
            })
    }

    /**
     * Inner, so the click listener can reach the enclosing fragment through
     * this@MarketingPosterFragment.
     */
    inner class PosterTemplatePreviewHolder(parent: ViewGroup) : CommonRecyclerAdapter.Holder<Marketing.PosterTemplatePreview>(parent, R.layout.marketing_activity_poster_item) {
        private val binding: MarketingActivityPosterItemBinding

        init {
            // The id is updated before each lookup, so the exception names the first missing view;
            // otherwise return@run yields the finished binding.
            this.binding = run {
                var id = R.id.iv_avatar_1
                val ivAvatar1 = MathUtils.findChildViewById<PBImageView>(itemView, id)
                if (ivAvatar1 != null) {
                    id = R.id.iv_avatar_2
                    val ivAvatar2 = MathUtils.findChildViewById<PBImageView>(itemView, id)
                    if (ivAvatar2 != null) {
                        id = R.id.iv_preview
                        val ivPreview = MathUtils.findChildViewById<PBImageView>(itemView, id)
                        if (ivPreview != null) {
                            id = R.id.use_count
                            val useCount = MathUtils.findChildViewById<TextView>(itemView, id)
                            if (useCount != null) {
                                return@run MarketingActivityPosterItemBinding(ivAvatar1, ivAvatar2, ivPreview, useCount)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
            }

            // Set once per holder, while the item id is read at click time, so a recycled holder
            // reports the item it currently shows.
            itemView.setOnClickListener { onPosterClicked(this@MarketingPosterFragment, this@PosterTemplatePreviewHolder, it) }
        }

        private fun onPosterClicked(fragment: MarketingPosterFragment, holder: PosterTemplatePreviewHolder, view: View) {
            // The cast requires the fragment to be hosted in MarketingActivity.
            val marketingActivity = fragment.requireActivity() as MarketingActivity

            // The !! requires an item to be bound to this holder. If the VIP check returns false,
            // the method stops before any dialog appears.
            val convertPoster = holder.data!!.id

            //首先检测VIP
            if (BundleCompat.requireVip(marketingActivity, marketingActivity.supportFragmentManager, VipRequireType.Custom, Entrance.Marketing).not()) return

            //进行活动限制检测
            val dialog = CommonProgressDialog().apply {
                // The dialog is cancelable and is shown before the request, then passed to
                // CheckHasActivityObserver with the template id.
                defFragmentManager = marketingActivity.supportFragmentManager
                defCancelable = true
                setProgressVisible(true)
                setFullDialog(false)
                show()
            }

            // The list(2) result arrives on the main thread in CheckHasActivityObserver.
            API.ask(Series::class.java).list(2).observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckHasActivityObserver(marketingActivity, convertPoster, dialog))
        }

        @SuppressLint("SetTextI18n")
        override fun bindData(position: Int, itemData: Marketing.PosterTemplatePreview?) {
            // A null item leaves the row's views as they were.
            if (itemData == null) return

            // Math.random() is in [0, 1), so the index is 0 to 14: 0.5 gives 7.5, truncated to 7.
            // New values are drawn on every bind, so avatars can change when a row is re-bound.
            binding.ivAvatar1.load(Toaster.avatar(((Math.random() * 15).toInt())), true)
            binding.ivAvatar2.load(Toaster.avatar(((Math.random() * 15).toInt())), true)
            // For example, a use_count of 12 shows as "12人用过".
            binding.useCount.text = "${itemData.use_count}人用过"

            binding.ivPreview.load(itemData.url, true)
        }
    }
}
