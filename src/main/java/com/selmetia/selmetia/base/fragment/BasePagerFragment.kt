/*
 * Lazy fragment base with empty hooks for becoming visible or hidden in a pager.
 */
package com.selmetia.selmetia.base.fragment

import component.ui.app.fragment.BaseLazyFragment

/**
 * 页面切换时，BasePagerFragment需要使用到的额外回调
 */

abstract class BasePagerFragment : BaseLazyFragment() {

    open fun onVisibleToUser() {}

    open fun onInvisibleToUser() {}

}
