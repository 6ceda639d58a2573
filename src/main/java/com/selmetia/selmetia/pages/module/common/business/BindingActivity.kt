package com.selmetia.selmetia.pages.module.common.business

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import component.utilities.android.DisplayUtils
import java.lang.reflect.ParameterizedType

/**
 * Activity whose content is the binding VB, made by VB's static inflate(LayoutInflater). Subclasses
 * set their views up in init; back goes through onBackClick.
 */
abstract class BindingActivity<VB : Any> : SelmeTiaActivity() {

    lateinit var binding: VB

    abstract fun init(savedInstanceState: Bundle?)

    /** Back (key or gesture); closes the screen unless overridden. */
    open fun onBackClick() {
        callFinish()
    }

    fun callFinish() {
        finish()
    }

    fun Int.dpInt(): Int = DisplayUtils.dp2px(this)

    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        // VB is the first type argument of the subclass's superclass.
        @Suppress("UNCHECKED_CAST")
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        // The project's bindings keep their root in a field, the generated ones behind getRoot().
        val root = runCatching { type.getField("root").get(binding) }.getOrNull()
            ?: type.getMethod("getRoot").invoke(binding)
        return root as View
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackClick()
            }
        })
        init(savedInstanceState)
    }
}
