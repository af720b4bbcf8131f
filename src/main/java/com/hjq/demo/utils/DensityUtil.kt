/*
 * Converts dp to whole pixels by scaling with the screen density and rounding, so 10 dp at density
 * 2.75 gives 28.
 */
package com.hjq.demo.utils

import android.content.Context

/**
 * Converts density-independent pixels to pixels.
 */
object DensityUtil {

    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun dip2px(context: Context, dp: Int): Int = dip2px(context, dp.toFloat())
}
