package com.selmetia.selmetia.tools.image

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

/**
 * Cross-fades from the placeholder only for images that had to be waited for: a hit in the memory
 * cache is shown at once, anything fetched from disk or the network fades in.
 */
class WaitDrawableCrossFadeFactory @JvmOverloads constructor(private val duration: Int = DURATION) :
    TransitionFactory<Drawable> {

    private val transition by lazy { DrawableCrossFadeTransition(duration, true) }

    override fun build(dataSource: DataSource?, isFirstResource: Boolean): Transition<Drawable> {
        return if (dataSource == DataSource.MEMORY_CACHE) {
            NoTransition.get()
        } else {
            transition
        }
    }

    private companion object {
        const val DURATION = 300
    }
}
