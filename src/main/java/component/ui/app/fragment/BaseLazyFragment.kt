/*
 * Replaces initBaseData with initDataLazy, which runs on the first onResume where the fragment is
 * not hidden. onDestroyViewLazy is paired with it through two flags that alternate, so a recreated
 * view loads again. The other lifecycle callbacks forward to open hooks after super.
 */
package component.ui.app.fragment

/**
 * 懒加载Fragment
 */
abstract class BaseLazyFragment : BaseFragment() {

    var hasLoaded = false // 是否加载过

    var hasDestroy = false // 是否回收过

    final override fun initBaseData() {

    }

    /**
     * 懒加载
     */
    open fun initDataLazy() {

    }

    final override fun onResume() {
        super.onResume()
        // If the fragment is resumed while hidden, loading is put off until an onResume where it
        // is visible.
        if (!hasLoaded && !isHidden) {
            initDataLazy()
            hasLoaded = true
            hasDestroy = false
        }
        onResumeLazy()
    }

    open fun onResumeLazy() {

    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Runs at most once per load; because hasDestroy starts out false, it also runs when the
        // view is destroyed before any load.
        if (!hasDestroy) {
            onDestroyViewLazy()
            hasDestroy = true
            // Clearing hasLoaded lets the next onResume after the view is recreated call
            // initDataLazy again.
            hasLoaded = false
        }
    }

    open fun onDestroyViewLazy() {

    }

    final override fun onPause() {
        super.onPause()
        onPauseLazy()
    }

    open fun onPauseLazy() {

    }

    final override fun onDestroy() {
        super.onDestroy()
        onDestroyLazy()
    }

    open fun onDestroyLazy() {

    }
}
