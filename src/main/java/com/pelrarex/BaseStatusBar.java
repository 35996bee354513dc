package com.pelrarex;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

/**
 * 占位状态栏，使状态栏透明情况 内容不顶到状态栏
 *
 */
public class BaseStatusBar extends View {

    private int mStatusBarHeight;

    /**
     * Instantiates a new base status bar.
     *
     * @param context the context
     */
    public BaseStatusBar(Context context) {
        this(context, null);

    }

    /**
     * Instantiates a new base status bar.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public BaseStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The height is the status bar's own, read from the top inset.
            mStatusBarHeight = insets.getSystemWindowInsetTop();

            // Consuming the insets stops them from being dispatched any further.
            return insets.consumeSystemWindowInsets();
        }
        return insets;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full width offered; the height stays 0 until insets arrive, and always stays 0
        // below Lollipop.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mStatusBarHeight);
    }

    /**
     * Dp to px int.
     *
     * @param dip the dip
     * @return the int
     */
    private int dpToPx(float dip) {
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }
}
