/*
 * Hosts a ViewPager2 whose adapter is MainInitBaseDataAdapter, with swiping turned off.
 * getLayoutContent finds the pager and stores it in the lateinit binding, so it must run before
 * initBaseData configures the pager. A page-change callback tells each BasePagerFragment held in
 * fragments whether it is the selected page.
 */
package com.selmetia.selmetia.pages.user.home

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.model.ModelCache
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.pages.main.MainInitBaseDataAdapter
import com.selmetia.selmetia.tools.permission.PermissionRequestLambda

class HomeActivity : SelmeTiaActivity() {

    /**
     * Has a single slot that starts null. The callback skips entries that are null or not a
     * BasePagerFragment.
     */
    val fragments = arrayOfNulls<Fragment>(1)

    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            for (index in fragments.indices) {
                (fragments[index] as? BasePagerFragment)?.apply {
                    // For example, when position 0 is selected, fragments[0] gets onVisibleToUser,
                    // and every other index gets onInvisibleToUser.
                    if (index == position) onVisibleToUser()
                    else onInvisibleToUser()
                }
            }
        }
    }

    // cache: the view pager
    private lateinit var binding: ModelCache

    override fun getLayoutContent(): View? {
        val view = layoutInflater.inflate(R.layout.activity_home, null, false)
        val pagerId = R.id.pager
        val pager = MathUtils.findChildViewById(view, pagerId) as ViewPager2?
        if (pager != null) {
            val root = view as LinearLayoutCompat
            binding = ModelCache(root, pager, 22.toByte())
            return root
        }
        // Reached only when the pager view is absent, and null is then returned.
        PermissionRequestLambda.reportMissingView(
            "Missing required view with ID: " + view.resources.getResourceName(pagerId)
        )
        return null
    }

    override fun getLayoutRes() = -1

    override fun initBaseData() {
        // The callback is registered before currentItem is set, and user input is then disabled,
        // so page changes come only from code setting currentItem.
        Toaster.fitNavBottom(binding.cache as ViewPager2)
        (binding.cache as ViewPager2).adapter = MainInitBaseDataAdapter(this, 15.toByte())
        (binding.cache as ViewPager2).registerOnPageChangeCallback(pageChangeCallback)
        (binding.cache as ViewPager2).currentItem = 0
        (binding.cache as ViewPager2).isUserInputEnabled = false
    }
}
