/*
 * Checks that BaseStatusBar takes the full exact width it is given, stays zero high until window
 * insets arrive, and then takes the top system inset as its height.
 */
package com.pelrarex

import android.graphics.Insets
import android.view.View.MeasureSpec
import android.view.WindowInsets
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseStatusBarTest {

    @Test
    fun takesFullWidthAndTopInsetOnceInsetsArrive() {
        val bar = BaseStatusBar(startApp())
        val width = MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY)
        val height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        bar.measure(width, height)
        assertEquals(320, bar.measuredWidth)
        assertEquals(0, bar.measuredHeight)

        val insets = WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 50, 0, 0)).build()
        bar.dispatchApplyWindowInsets(insets)
        // forceLayout is needed because measure skips remeasuring when the specs match the last
        // call, which would keep the old zero height.
        bar.forceLayout()
        bar.measure(width, height)
        assertEquals(320, bar.measuredWidth)
        assertEquals(50, bar.measuredHeight)
    }
}
