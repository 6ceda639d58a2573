/*
 * Base fragment whose view comes only from getLayoutContent(). After the view is created,
 * fragments that implement DataIntent.Listener receive their extracted data, or null when
 * extraction fails. initBaseData() then runs unless the data was invalid and the fragment is being
 * removed, is detached, or its activity is finishing.
 */
package component.ui.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import component.utilities.android.DataIntent

/**
 * 协议Fragment
 * 根据工程需求，可在父级Fragment保持略微大的差异性
 * 但切记， 差异性不可影响下级
 *
 *
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutContent(): View

    open fun initBaseData() {
        //default
    }

    @MainThread
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater and container are not used, so getLayoutContent() must set any layout
        // params it needs itself.
        return this.getLayoutContent()
    }

    @CallSuper
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var data: Any?
        var fatal = false
        if (this is DataIntent.Listener) {
            try {
                data = DataIntent.extract(this)
                if (data == null) {
                    fatal = true
                }
            } catch (t : Exception) {
                // A thrown extraction error is handled like a null result: the listener still gets
                // null and the fragment is marked fatal.
                fatal = true
                data = null
            }
            try {
                (this as DataIntent.Listener).onDataReceived(data)
            } catch (e: ClassCastException) {
                (this as DataIntent.Listener).onDataReceived(null)
                fatal = true
            }
        }
        // A fatal result alone does not stop initBaseData(). It is skipped only when the fragment
        // or its activity is already going away.
        if (fatal) {
            if (isRemoving || isDetached) {
                return
            } else {
                activity?.let {
                    if (it.isFinishing) {
                        return
                    }
                }
            }
        }
        initBaseData()
    }
}
