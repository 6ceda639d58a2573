package com.selmetia.selmetia.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton

/**
 * Stands in for the shape button of an outside view library: a button whose background is a
 * rounded fill, with a second fill while pressed, set in code through shapeDrawableBuilder.
 */
class ShapeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    val shapeDrawableBuilder = ShapeDrawableBuilder(this)
}

/**
 * Builds the background of its view. Every setter redraws it at once; without a pressed color the
 * pressed state keeps the normal fill.
 */
class ShapeDrawableBuilder(private val view: View) {

    private var solidColor = 0
    private var cornersRadius = 0

    var pressedSolidColor: Int? = null
        set(value) {
            field = value
            intoBackground()
        }

    fun setSolidColor(color: Int): ShapeDrawableBuilder {
        solidColor = color
        intoBackground()
        return this
    }

    fun setCornersRadius(radius: Int): ShapeDrawableBuilder {
        cornersRadius = radius
        intoBackground()
        return this
    }

    private fun shape(color: Int) = GradientDrawable().apply {
        setColor(color)
        cornerRadius = cornersRadius.toFloat()
    }

    private fun intoBackground() {
        view.background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), shape(pressedSolidColor ?: solidColor))
            addState(intArrayOf(), shape(solidColor))
        }
    }
}
