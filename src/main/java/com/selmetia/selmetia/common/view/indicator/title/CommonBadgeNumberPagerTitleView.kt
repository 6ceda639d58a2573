/*
 * Builds a MagicIndicator tab title as a horizontal row that holds a title text and a numeric
 * badge text. setData fills both texts and hides the badge when its count is null. The navigator
 * drives the IPagerTitleView callbacks: onSelected and onDeselected snap both texts to the
 * selected or normal colors and toggle bold, while onEnter and onLeave pass the swipe fraction to
 * Trace.eval for in-between colors.
 */
package com.selmetia.selmetia.common.view.indicator.title

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.tracing.Trace

import com.selmetia.selmetia.R

import component.utilities.android.DisplayUtils

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class CommonBadgeNumberPagerTitleView constructor(context: Context) : LinearLayoutCompat(context),
        IPagerTitleView {

    /**
     * Right margin in pixels that getLayoutParams adds to every tab, converted from 20dp.
     */
    val spaceWith = DisplayUtils.dp2px(20f)

    /**
     * Each color setter paints its view at once, whatever the selection state, until the next
     * selection callback repaints it.
     */
    var titleNormalColor: Int = context.getColor(R.color.textContentSecondary)
        set(value) {
            field = value
            titleView.setTextColor(value)
        }

    var titleSelectedColor: Int = context.getColor(R.color.textTitle)
        set(value) {
            field = value
            titleView.setTextColor(value)
        }

    var budgeNormalColor: Int = context.getColor(R.color.textContentSecondary)
        set(value) {
            field = value
            budgeTextView.setTextColor(value)
        }

    var budgeSelectedColor: Int = context.getColor(R.color.textTitle)
        set(value) {
            field = value
            budgeTextView.setTextColor(value)
        }

    /**
     * When this is false, the selection callbacks leave the title typeface untouched.
     */
    var enableTitleBold = true

    val titleView: AppCompatTextView = AppCompatTextView(context)
    val budgeTextView: AppCompatTextView = AppCompatTextView(context)

    init {

        this.orientation = HORIZONTAL
        this.gravity = Gravity.CENTER

        titleView.gravity = Gravity.CENTER
        titleView.setTextSize(14f)
        titleView.setTextColor(titleNormalColor)
        this.addView(titleView)

        budgeTextView.gravity = Gravity.CENTER
        budgeTextView.setTextSize(11f)
        budgeTextView.setTextColor(budgeNormalColor)
        this.addView(budgeTextView)

        (budgeTextView.layoutParams as ViewGroup.MarginLayoutParams).let { layoutParams ->
            layoutParams.leftMargin = DisplayUtils.dp2px(4f)
            // Reassigning the params applies the 4dp gap; addView into this LinearLayoutCompat
            // gave the badge margin-capable params, so the cast holds.
            budgeTextView.layoutParams = layoutParams
        }
    }

    /**
     * Runs on every read and sets the right margin on whatever params the parent supplied, so the
     * spacing survives reassignment; super must hold MarginLayoutParams or the cast fails.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return (super.getLayoutParams() as ViewGroup.MarginLayoutParams).also { layoutParams ->
            layoutParams.rightMargin = spaceWith
        }
    }

    /**
     * The margin is in pixels, unlike the dp-based default set in init.
     */
    fun setBudgetMarginLeft(margin: Int) {
        budgeTextView.apply {
            (this.layoutParams as ViewGroup.MarginLayoutParams).let { layoutParams ->
                layoutParams.leftMargin = margin
                this.layoutParams = layoutParams
            }
        }
    }

    fun setTitleSize(size: Float) {
        titleView.setTextSize(size)
    }

    fun setBudgeTextSize(size: Float) {
        budgeTextView.setTextSize(size)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        titleView.setTextColor(titleSelectedColor)
        budgeTextView.setTextColor(budgeSelectedColor)
        if (enableTitleBold)
            // A null typeface with a style asks for the default family in that style.
            titleView.setTypeface(null, Typeface.BOLD)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        // Colors go in selected-first here and normal-first in onEnter, so a leaving tab and an
        // entering tab get mirrored inputs for the same fraction.
        titleView.setTextColor(Trace.eval(titleSelectedColor, leavePercent, titleNormalColor))
        budgeTextView.setTextColor(Trace.eval(budgeSelectedColor, leavePercent, budgeNormalColor))
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        titleView.setTextColor(titleNormalColor)
        budgeTextView.setTextColor(budgeNormalColor)
        if (enableTitleBold)
            titleView.setTypeface(null, Typeface.NORMAL)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        titleView.setTextColor(Trace.eval(titleNormalColor, enterPercent, titleSelectedColor))
        budgeTextView.setTextColor(Trace.eval(budgeNormalColor, enterPercent, budgeSelectedColor))
    }

    /**
     * Value holder for setData; equality and hash use title and badgeText. The no-arg constructor
     * leaves title unset, so equals, hashCode or toString throw
     * UninitializedPropertyAccessException until title is assigned.
     */
    class DATA() {
        lateinit var title: String
        var badgeText: Int? = null

        constructor(title: String, badgeText: Int?) : this() {
            this.title = title
            this.badgeText = badgeText
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DATA) return false

            if (title != other.title) return false
            if (badgeText != other.badgeText) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            // A null badge hashes like 0, so DATA("A", null) and DATA("A", 0) share a hash but are
            // not equal.
            result = 31 * result + (badgeText ?: 0)
            return result
        }

        override fun toString(): String {
            return "DATA(title=$title, badgeText=$badgeText)"
        }
    }

    fun setData(data: DATA) {
        data.let {
            titleView.text = it.title
            // Null hides the badge and clears its text; a number such as 5 shows the badge as "5".
            it.badgeText.let { redCount ->
                if (redCount == null) {
                    budgeTextView.setVisibility(GONE)
                    budgeTextView.text = ""
                } else {
                    budgeTextView.setVisibility(VISIBLE)
                    budgeTextView.text = redCount.toString()
                }
            }
        }
    }
}
