/*
 * Base DialogFragment for classes annotated with @Configuration. It wraps the subclass content in
 * a FrameLayout and builds a ComponentDialog. On the first onViewCreated it copies the content's
 * width, height and gravity into the window, then applies the animation, soft-input, dim,
 * background and cancelable hooks. Listeners of DataIntent get their extracted data before
 * initBaseData(), and a restore whose data is gone is dismissed in onCreate. The calls must run in
 * order: onCreateDialog sets windowInsetsController, onCreateView sets layoutParams, and
 * onViewCreated reads both.
 */
package component.ui.app.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.MainThread
import androidx.annotation.StyleRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.WeakReference
import com.selmetia.component.ui.R
import com.selmetia.selmetia.common.dialog.CalendarPickerDialog
import com.selmetia.selmetia.common.dialog.CommonTipsDialog
import com.selmetia.selmetia.common.dialog.CommonUpgradeDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

/**
 * 目标
 * 统一控制逻辑
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Read from the runtime class, so the annotation must sit on the concrete dialog. If it is
     * null, onCreateView, onViewCreated and dismiss() throw.
     */
    val configuration: Configuration? = javaClass.getAnnotation(Configuration::class.java)
    /**
     * Makes window styling run only on the first onViewCreated of this instance, so a recreated
     * view keeps the attributes already written.
     */
    var isInitUpStyle: Boolean = false
    var isDismiss: Boolean = false
    /**
     * Shared by dismiss() and onDismiss(DialogInterface), so onDismiss() fires at most once even
     * when both paths run.
     */
    var isCallOnDismiss: Boolean = false

    /**
     * Set by onCreate when restored data cannot be extracted. onViewCreated then returns at once
     * while the queued dismissal completes.
     */
    var skipDueToInvalidRestore = false

    /**
     * Assigned in onCreateDialog. It is lateinit, so onViewCreated throws if a subclass's
     * onCreateDialog leaves it unset.
     */
    lateinit var windowInsetsController: WeakReference

    /**
     * The result must be non-null and carry FrameLayout.LayoutParams, because onCreateView applies
     * `!!` and a cast to it, and those params later size the window.
     */
    abstract fun getLayoutContent(layout: FrameLayout): View?

    @MainThread
    @CallSuper
    open fun onInitStyle(
        window: Window,
        layoutParams: FrameLayout.LayoutParams,
        attributes: WindowManager.LayoutParams
    ) {

    }

    @MainThread
    @CallSuper
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (configuration == null) {
            throw RuntimeException("请使用@Configuration注解")
        }
        if (view != null) {
            return view
        }
        // With obtainClickRootDismiss() true, any tap that reaches this container, meaning one the
        // content view does not consume, closes the dialog.
        val rootLayoutContainer = FrameLayout(requireActivity()).apply {
            if (obtainClickRootDismiss()) {
                setOnClickListener {
                    dismiss()
                }
            }
        }
        val contentView = getLayoutContent(rootLayoutContainer)!!
        // Stored for onViewCreated, which copies its width, height and gravity to the window. For
        // example, MATCH_PARENT width, WRAP_CONTENT height and Gravity.BOTTOM give a full-width
        // window pinned to the bottom.
        layoutParams = contentView.layoutParams as FrameLayout.LayoutParams
        rootLayoutContainer.addView(contentView)
        return rootLayoutContainer
    }

    lateinit var layoutParams: FrameLayout.LayoutParams

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreate has already requested dismissal after a failed restore, so styling, data
        // delivery and initBaseData() are skipped.
        if (skipDueToInvalidRestore) {
            return
        }
        val dialogWindow = requireDialog().window!!
        var skipDueToInvalid = false
        if (isInitUpStyle.not()) {
            isInitUpStyle = true
            if (configuration == null) {
                throw RuntimeException("请使用@Configuration注解")
            }
            //由窗口绘制系统栏背景，导航栏透明
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            dialogWindow.navigationBarColor = Color.TRANSPARENT
            dialogWindow.navigationBarDividerColor = Color.TRANSPARENT
            dialogWindow.isNavigationBarContrastEnforced = false
            windowInsetsController.setAppearanceLightNavigationBars(true)
            val windowParamsAttr: WindowManager.LayoutParams = dialogWindow.attributes ?: WindowManager.LayoutParams()
            // Removing the decor padding lets the window match the content's declared size.
            dialogWindow.decorView.setPadding(0, 0, 0, 0)
            windowParamsAttr.width = layoutParams.width
            windowParamsAttr.height = layoutParams.height
            windowParamsAttr.gravity = layoutParams.gravity
            // Runs after size and gravity are copied. The steps below always overwrite
            // softInputMode, background and cancelability, and they replace windowAnimations and
            // dimAmount only when their hooks return non-null.
            onInitStyle(dialogWindow, layoutParams, windowParamsAttr)
            //指定窗口动画
            val animationId = obtainAnimations()
            if (animationId != null) {
                windowParamsAttr.windowAnimations = animationId
            }
            //软输入模式
            windowParamsAttr.softInputMode = obtainSoftInputMode()

            //设置阴影
            val shadow = obtainShadow()
            if (shadow != null) {
                windowParamsAttr.dimAmount = shadow
            }
            val backgroundColor = getBackgroundColor()
            dialogWindow.setBackgroundDrawable(ColorDrawable(backgroundColor ?: Color.TRANSPARENT))
            isCancelable = obtainCancelable()
            // The edited attributes are written back in one assignment, so none of the changes
            // above take effect before this line.
            dialogWindow.attributes = windowParamsAttr
        }
        // Because the decor no longer fits system windows, the root is padded by the system-bar
        // insets so content stays clear of the bars. CalendarPickerDialog opts out by default.
        if (applyContentInset()) {
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                insets
            }
            view.requestApplyInsets()
        }
        if (this is DataIntent.Listener) {
            var data: Any? = null
            try {
                // Extraction errors are swallowed. A null result, whether thrown or returned,
                // marks the data invalid, but onDataReceived still runs with it.
                data = DataIntent.extract(this)
            } catch (e: Exception) {
            }
            if (data == null) {
                skipDueToInvalid = true
            }

            try {
                (this as DataIntent.Listener).onDataReceived(data)
            } catch (e: ClassCastException) {
                (this as DataIntent.Listener).onDataReceived(null)
                // If the listener throws ClassCastException, it is called a second time with null
                // and the data counts as invalid.
                skipDueToInvalid = true
            }
        }

        // Invalid data skips initBaseData() only when the dialog is already dismissing, removing,
        // detached, or its activity is finishing. Otherwise initBaseData() still runs.
        if (skipDueToInvalid) {
            if (isDismiss || isRemoving || isDetached) {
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

    open fun initBaseData() {
        //default
    }

    /**
     * When an exit animation exists, it is applied on the main thread and the removal is posted to
     * the calling thread's looper. The window then closes with that animation, and isDismiss and
     * onDismiss() update afterwards.
     */
    override fun dismiss() {
        val frameConfiguration = configuration
        if (frameConfiguration != null) {
            val animationId = obtainAnimations()
            if (animationId != null) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    dialog?.window?.setWindowAnimations(animationId)
                }
                // 设置动画后延迟关闭
                Handler().post {
                    isDismiss = true
                    // A null fragmentManager means the fragment is not attached. Then only the
                    // flags and onDismiss() are updated.
                    if (fragmentManager != null) {
                        dismissAllowingStateLoss()
                    }
                    if (!isCallOnDismiss) {
                        isCallOnDismiss = true
                        onDismiss()
                    }
                }
                return
            }
            isDismiss = true
            if (fragmentManager != null) {
                dismissAllowingStateLoss()
            }
            if (!isCallOnDismiss) {
                isCallOnDismiss = true
                onDismiss()
            }
        } else {
            throw RuntimeException("请使用@Configuration注解")
        }
    }

    /**
     * Acts as the back key: the dialog closes unless obtainCancelable() is false.
     */
    fun backPressed() {
        (dialog as? ComponentDialog)?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Setting 0 clears the window animation, but dismiss() reapplies obtainAnimations() when it
     * returns a style.
     */
    fun clearExitAnimation() {
        dialog?.window?.setWindowAnimations(0)
    }

    open fun onDismiss() {
        //default
    }

    /**
     * @return 点击根布局时是否关闭，默认仅CommonTipsDialog关闭
     */
    open fun obtainClickRootDismiss(): Boolean {
        return this is CommonTipsDialog
    }

    /**
     * Commits with state loss allowed, so showing after onSaveInstanceState does not throw, but
     * the add can be lost if state is later restored.
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        //直接提交添加事务，不经过DialogFragment.show
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }


    /**
     * @return 默认可以取消，包括点击背部，除去升级弹窗情况
     */
    open fun obtainCancelable(): Boolean {
        return this !is CommonUpgradeDialog
    }

    open fun obtainSoftInputMode(): Int {
        // The keyboard stays hidden when the dialog opens unless a subclass overrides this.
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
    }

    /**
     * @return 为null时保持主题默认值
     */
    open fun obtainShadow(): Float? {
        return null
    }

    /**
     * @return 默认不实现的时候以系统标准动画赋予
     */
    @StyleRes
    open fun obtainAnimations(): Int? {
        return null
    }

    /**
     * Null yields a transparent window background in onViewCreated, not the theme's.
     */
    @ColorInt
    open fun getBackgroundColor(): Int? {
        return null
    }

    open fun applyContentInset(): Boolean {
        return this !is CalendarPickerDialog
    }

    /**
     * Only on removal or a finishing activity is this dialog's DataIntent.WAREHOUSE entry, keyed
     * by the "COURIER_ORDER" argument, removed under the map's lock. On other destruction, such as
     * recreation, the entry stays for the new instance, and -1 means no entry.
     */
    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        val finishing = activity != null && activity.isFinishing
        if (isRemoving || finishing) {
            arguments?.let {
                val packageId = it.getInt("COURIER_ORDER", -1)
                if (packageId != -1) {
                    val deliverables = DataIntent.WAREHOUSE
                    synchronized(deliverables) {
                        deliverables.remove(packageId)
                    }
                }
            }
        }
    }

    /**
     * Framework-driven closes, such as back, a touch outside or cancel, also reach onDismiss()
     * through the same guard.
     */
    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!isCallOnDismiss) {
            isCallOnDismiss = true
            onDismiss()
        }

    }

    /**
     * Only restored instances are checked. If their data is null or extraction throws, the dialog
     * is flagged and dismissed before any view work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null && this is DataIntent.Listener) {
            var data: Any?
            var skipDueToInvalid = false
            try {
                data = DataIntent.extract(this)
                if (data == null) {
                    skipDueToInvalid = true
                }
            } catch (e: Exception) {
                skipDueToInvalid = true
            }
            if (skipDueToInvalid) {
                skipDueToInvalidRestore = true
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Default dialog with the AppBottomSheetDefaultDialogTheme style. Back presses go through
     * dismiss() only when obtainCancelable() was true at creation, so the exit animation and
     * onDismiss() still apply.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val localDialog =
            ComponentDialog(requireContext(), R.style.AppBottomSheetDefaultDialogTheme)
        localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        localDialog.window!!.apply {
            WindowCompat.setDecorFitsSystemWindows(this, false)
            windowInsetsController = WeakReference(this, decorView)
        }

        val onBackPressedDispatcher = localDialog.onBackPressedDispatcher
        val obtainCancelable = obtainCancelable()
        onBackPressedDispatcher.addCallback(localDialog, object : OnBackPressedCallback(obtainCancelable) {
            override fun handleOnBackPressed() {
                dismiss()
            }
        })
        return localDialog
    }
}
