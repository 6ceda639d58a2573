package com.selmetia.selmetia.base.activity

import android.content.Intent
import androidx.annotation.ColorRes

import com.selmetia.selmetia.api.APIRegister
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.app.workbench.work.edit.BGMusicFragment
import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveHotLazyFragment
import com.selmetia.selmetia.base.activity.delegate.UMengActivityDelegate
import com.selmetia.selmetia.common.dialog.CommonProgressDialog

import component.ui.app.theme.ThemeUtil
import kotlin.text.CharsKt

abstract class SelmeTiaActivity : SelmeTiaConstantActivity() {

    @JvmField val mAPIRegister = APIRegister()

    /**
     * The Intent a screen fills and hands to setResult.
     */
    val dataIntent: Intent by lazy { Intent() }

    /**
     * Puts an int extra, as screens fill dataIntent.
     */
    fun Intent.putInt(key: String, value: Int): Intent = putExtra(key, value)

    /**
     * Shows progressDialog as a loading box on this screen. closeable lets the back key close it;
     * withOnCancelListener adds a 取消 button that closes the dialog and the screen.
     */
    fun showProgressDialog(
        progressDialog: CommonProgressDialog,
        closeable: Boolean,
        withOnCancelListener: Boolean
    ) {
        progressDialog.defFragmentManager = supportFragmentManager
        if (withOnCancelListener) {
            progressDialog.setNegative("取消") {
                finish()
                true
            }
        }
        progressDialog.show(closeable, false)
    }

    open fun bindView() {}
    open fun initViewBeforeDataIntent() {}

    final override fun initBaseDelegate() {
        // The UMeng delegate is put in delegateMap before super runs, so the base setup already
        // sees it.
        delegateMap[UMengActivityDelegate::class.java] = UMengActivityDelegate(this)
        super.initBaseDelegate()
    }

    /**
     * Final, so subclasses hook in through these two calls, which always run with bindView first.
     */
    final override fun initBaseActivity() {
        bindView()
        initViewBeforeDataIntent()
    }

    fun color(@ColorRes color: Int) =
        resources.getColor(color, theme)

    /**
     * 获取APP主题实例
     */
    override fun getDefaultAppTheme(): CharsKt {
        // A missing preference counts as "defaultLight"; any other stored name selects the dark
        // theme.
        val themeName = getSharedPreferences("selmetia-ui", MODE_PRIVATE)
            .getString("selmetia-theme", "defaultLight")
        return if (themeName == "defaultLight") ThemeUtil.LIGHT_THEME else ThemeUtil.DARK_THEME
    }

    /**
     * T is the type of the data delivered to onSuccess. outer is the owner: an activity, a
     * BGMusicFragment or a PhotoLiveHotLazyFragment, with the matching class code; given only the
     * owner, the code is taken from its type.
     */
    abstract class ActivityObserver<T>(
        private val outer: Any?,
        private val `class`: Byte
    ) : APIObserver<T>() {

        constructor(outer: Any?) : this(
            outer,
            when (outer) {
                is SelmeTiaActivity -> CLASS_ACTIVITY
                is BGMusicFragment -> CLASS_FRAGMENT_BGMUSIC
                else -> CLASS_FRAGMENT_PHOTOLIVE
            }
        )

        /**
         * Only activity owners supply their own register; fragment owners use the base one.
         */
        override fun register() =
            when (`class`) {
                CLASS_ACTIVITY -> (outer as SelmeTiaActivity).mAPIRegister
                else -> super.register()
            }

        /**
         * outer must match the class code: 0 for an activity, 1 for BGMusicFragment, anything else
         * for PhotoLiveHotLazyFragment.
         */
        override fun discarded() =
            when (`class`) {
                CLASS_ACTIVITY -> (outer as SelmeTiaActivity).isDestroyed
                CLASS_FRAGMENT_BGMUSIC -> (outer as BGMusicFragment).run { view == null || activity == null }
                else -> (outer as PhotoLiveHotLazyFragment).run { view == null || activity == null }
            }

        companion object {
            const val CLASS_ACTIVITY = 0.toByte()
            const val CLASS_FRAGMENT_BGMUSIC = 1.toByte()
            const val CLASS_FRAGMENT_PHOTOLIVE = 2.toByte()
        }

    }

    /**
     * T is the type of the data delivered to onSuccess.
     */
    abstract class LoadingActivityObserver<T>(
        private val activity: SelmeTiaActivity
    ) : LoadingObserver<T>(activity) {

        final override fun register() =
            activity.mAPIRegister

        /**
         * Discarded once the activity is destroyed, or whenever the loading base reports so.
         */
        final override fun discarded() =
            activity.isDestroyed || super.discarded()

    }

}
