package com.selmetia.selmetia.tools.ext

import androidx.fragment.app.Fragment
import com.selmetia.selmetia.utils.UMStatistics

/**
 * The fragment's statistics helper, made once per fragment (see UMStatisticsExtKt).
 */
fun Fragment.statistics(): UMStatistics = UMStatisticsExtKt.statistics(this)
