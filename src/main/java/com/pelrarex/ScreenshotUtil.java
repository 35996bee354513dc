/*
 * Renders a view's current drawing into a bitmap of the view's own size, through one lazily
 * created shared instance; callers get null until the view has a nonzero size.
 */
package com.pelrarex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ScreenshotUtil {
    private static ScreenshotUtil instance;//actual instance of the singleton object

    /*method to return actual singleton object
     *
     * @return singleton object
     * */
    public static ScreenshotUtil getInstance() {
        if (instance == null) {
            instance = new ScreenshotUtil();
        }
        return instance;
    }

    /*Draws the view into a bitmap of the view's size
     *
     * @return the bitmap, or null while the view has not been laid out
     * */
    public Bitmap takeScreenshotForView(View view) {
        // Bitmap.createBitmap throws for a zero width or height, so this check turns that case
        // into a null result.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
