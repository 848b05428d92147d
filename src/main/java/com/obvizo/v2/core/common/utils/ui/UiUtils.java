package com.obvizo.v2.core.common.utils.ui;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.obvizo.v2.GBApplication;

/**
 * Screen and drawing helpers.
 */
public class UiUtils {

    private static float getDensity() {
        return GBApplication.getAppResources().getDisplayMetrics().density;
    }

    public static int convertDpToPixel(int dp) {
        return Math.round(dp * getDensity());
    }

    public static float convertPixelsToDp(float px) {
        return px / getDensity();
    }

    /**
     * The colour with its alpha multiplied by opacity (0 to 1).
     */
    public static int addOpacity(int color, float opacity) {
        int alpha = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, opacity)));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * A one-pixel bitmap of the colour, which image views stretch to any size.
     */
    public static Bitmap generateColorBitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
