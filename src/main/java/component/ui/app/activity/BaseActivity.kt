// kotlin.text.CharsKt (the theme) extends the Kotlin library's char functions, whose part class Kotlin
// can't see; its own members are plain, so the missing supertype is let through here.
@file:Suppress("MISSING_DEPENDENCY_SUPERCLASS")

package component.ui.app.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.selmetia.component.ui.R
import component.ui.app.activity.delegate.IActivityDelegate
import component.ui.app.activity.delegate.IStartForResultListener
import component.ui.app.activity.delegate.impl.DataIntentActivityDelegate
import component.ui.app.activity.delegate.impl.StartForResultActivityDelegate
import component.ui.app.activity.delegate.impl.ThemeActivityDelegate
import component.ui.app.activity.delegate.impl.ToolbarActivityDelegate
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$OnOptionsItemSelectedListener`
import component.ui.widget.toolbar.`ToolbarView$Menu`
import kotlin.text.CharsKt

/**
 * 全能的Activity
 * 任何需要能力都可以通过activityDelegate进行额外扩展
 * 目的统一所有Activity行为
 *
 *
 */
@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity(), `ToolbarView$OnOptionsItemSelectedListener` {

    // 当前Activity内部的代理
    val delegateMap = LinkedHashMap<Class<*>, IActivityDelegate>()

    /**
     * Looks up the delegate stored under exactly this class key and casts it. The `!!` throws if
     * nothing was registered for clazz, for example before initBaseDelegate() has run in onCreate.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : IActivityDelegate> getActivityDelegate(clazz: Class<T>): T =
        delegateMap[clazz]!! as T

    /**
     * 返回布局id
     * @return R.layout.
     */
    @LayoutRes
    abstract fun getLayoutRes(): Int
    /**
     * Queried in onCreate before super.onCreate, and its isDarkTheme() result picks dark or light
     * system-bar styling.
     */
    abstract fun getDefaultAppTheme(): CharsKt
    /**
     * Used only when getLayoutRes() returns 0 or less. Returning null here as well makes onCreate
     * throw.
     */
    open fun getLayoutContent(): View? {
        return null
    }

    /**
     * Each delegate is keyed by its own class. LinkedHashMap keeps insertion order, so every
     * lifecycle loop reaches StartForResult, Theme, Toolbar and then DataIntent. An override that
     * skips super makes the later delegate lookups throw.
     */
    open fun initBaseDelegate() {
        delegateMap[StartForResultActivityDelegate::class.java] =
            StartForResultActivityDelegate(this)
        delegateMap[ThemeActivityDelegate::class.java] = ThemeActivityDelegate(this)
        delegateMap[ToolbarActivityDelegate::class.java] = ToolbarActivityDelegate(this)
        delegateMap[DataIntentActivityDelegate::class.java] = DataIntentActivityDelegate(this)
    }

    /**
     * Runs first in onCreate, before any delegate exists and before super.onCreate, so it may read
     * the Intent but not views or delegates.
     */
    open fun initBaseIntent(intent: Intent) {}
    open fun initBaseData() {}
    open fun initBaseActivity() {}
    /**
     * Steps run in this order: intent hook, delegate registration, system-bar styling, delegate
     * beforeCreate, super.onCreate, content view, initBaseActivity, delegate onViewCreated, and
     * finally initBaseData.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        initBaseIntent(intent)
        initBaseDelegate()

        // Both branches make the status and navigation bars transparent; only the icon contrast
        // style differs.
        if (getDefaultAppTheme().isDarkTheme()) {
            enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
                navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
            )
        } else {
            enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.light(
                    Color.TRANSPARENT,
                    Color.TRANSPARENT
                ),
                navigationBarStyle = SystemBarStyle.light(
                    Color.TRANSPARENT,
                    Color.TRANSPARENT
                )
            )
        }

        //BaseActivity可对Activity实现完全管理，源头控制所有ViewTree
        for (delegate in delegateMap.values) {
            // Called before super.onCreate, so delegates act before the framework restores state
            // or any view tree exists.
            delegate.beforeCreate()
        }

        //super标准逻辑触发
        super.onCreate(savedInstanceState)
        for (delegate in delegateMap.values) {
        }

        //绑定ViewTree
        val layoutRes = getLayoutRes()
        // A positive layout resource wins, and getLayoutContent() is consulted only otherwise.
        // With neither one, creation throws.
        if (layoutRes > 0) {
            setContentView(layoutRes)
        } else {
            val layoutContent = getLayoutContent()
            if (layoutContent != null) {
                setContentView(layoutContent)
            } else {
                throw RuntimeException("请至少指定一种布局模式")
            }
        }

        //BaseActivity初始化
        initBaseActivity()
        for (delegate in delegateMap.values) {
            // Delegates see the content view only after initBaseActivity(), so views the subclass
            // prepared there are already set up.
            delegate.onViewCreated()
        }

        //业务初始化
        if (isFinishing.not() && isDestroyed.not()) {
            // Skipped if a delegate or initBaseActivity() already finished the activity during
            // creation.
            initBaseData()
        }
    }

    public override fun onResume() {
        super.onResume()
        for (delegate in delegateMap.values) {
            delegate.onResume()
        }
    }

    /**
     * Every delegate sees each result before the superclass handles it.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (delegate in delegateMap.values) {
            delegate.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Delegates are notified only after the framework's own teardown in super.onDestroy().
     */
    public override fun onDestroy() {
        super.onDestroy()
        for (delegate in delegateMap.values) {
            delegate.onDestroy()
        }
    }


    /**
     * Gives the title when it is non-empty, otherwise the superclass string. getActivityTitle()
     * follows the same rule but can be overridden.
     */
    final override fun toString(): String {
        return if (TextUtils.isEmpty(title)) {
            super.toString()
        } else title.toString()
    }

    /**
     * 注册ActivityResult
     */
    fun startActivityForResult(intent: Intent, listener: IStartForResultListener) {
        val delegate =
            getActivityDelegate(StartForResultActivityDelegate::class.java) as StartForResultActivityDelegate
        delegate.startActivityForResult(intent, listener)
    }

    open fun getActivityTitle(): String {
        return if (TextUtils.isEmpty(title)) {
            super.toString()
        } else title.toString()
    }

    /**
     * Each title change is pushed to the toolbar delegate's view, and the color argument is not
     * used. Nothing happens when there is no toolbar view.
     */
    public final override fun onTitleChanged(sequence: CharSequence, color: Int) {
        val delegate =
            getActivityDelegate(ToolbarActivityDelegate::class.java) as ToolbarActivityDelegate
        val toolbarView = delegate.toolbarView
        if (toolbarView != null) {
            toolbarView.setTitle(sequence)
        }
    }

    /**
     * Adds one left-side home item, labelled with R.string.icon_left_1, and creates the toolbar's
     * left item list on first use. Selecting it arrives at onOptionsItemSelected(Int).
     */
    open fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        val view = (getActivityDelegate(ToolbarActivityDelegate::class.java) as ToolbarActivityDelegate)
            .toolbarView ?: return
        val text = view.resources.getText(R.string.icon_left_1)
        var leftItemViews = view.mLeftItemViews
        if (leftItemViews == null) {
            leftItemViews = ArrayList()
            view.mLeftItemViews = leftItemViews
        }
        menu.createItem(leftItemViews, android.R.id.home, text, 0)
    }

    /**
     * Framework menu items keep the default handling, while toolbar items arrive through the Int
     * overload below.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onOptionsItemSelected(item: Int) {
        // Only the home id is handled, and it goes through the back dispatcher so registered back
        // callbacks get first chance.
        if (android.R.id.home == item) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Rebuilds the toolbar menu by passing a fresh menu from the toolbar view to
     * onCreateOptionsMenu, instead of the framework menu. Nothing happens without a toolbar view.
     */
    final override fun supportInvalidateOptionsMenu() {
        val delegate =
            getActivityDelegate(ToolbarActivityDelegate::class.java) as ToolbarActivityDelegate
        val toolbarView = delegate.toolbarView
        if (toolbarView != null) {
            delegate.activity.onCreateOptionsMenu(toolbarView.newMenu)
        }
    }

    /**
     * Same rebuild as supportInvalidateOptionsMenu, so both invalidate calls refresh only the
     * toolbar menu.
     */
    override fun invalidateOptionsMenu() {
        val delegate =
            getActivityDelegate(ToolbarActivityDelegate::class.java) as ToolbarActivityDelegate
        val toolbarView = delegate.toolbarView
        toolbarView?.let { delegate.activity.onCreateOptionsMenu(it.newMenu) }
    }
}
