package com.obvizo.v2.core.common.utils.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.GBIcon;
import com.obvizo.v2.data.SettingsConstants;

import java.util.Locale;

/**
 * Screen and drawing helpers.
 */
public class UiUtils {

    private static float getDensity() {
        return GBApplication.getAppResources().getDisplayMetrics().density;
    }

    /**
     * The width of the screen, in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The height of the screen, in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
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
     * A disc of the colour, as the background of a round button.
     */
    public static Drawable createOvalBackground(int color) {
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(color);
        return oval;
    }

    /**
     * A rectangle of the colour with corners of radius pixels, as the background of a badge.
     */
    public static Drawable createRectangleBackground(int color, int radius) {
        GradientDrawable rectangle = new GradientDrawable();
        rectangle.setColor(color);
        rectangle.setCornerRadius(radius);
        return rectangle;
    }

    /**
     * The drawable tinted with the colour; mutated first, so other drawables of the same
     * resource keep their colour.
     */
    public static Drawable createColoredDrawable(Drawable drawable, int color) {
        Drawable colored = drawable.mutate();
        colored.setTint(color);
        return colored;
    }

    /**
     * A one-pixel bitmap of the colour, which image views stretch to any size.
     */
    public static Bitmap generateColorBitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * The settings icon of that name (assets/icons/NAME.png) painted in the colour. Null when
     * absent.
     */
    public static Bitmap generateSettingsColoredIconBitmap(String iconName, int color) {
        return DataManager.instance().getSettingsIcon(new GBIcon(iconName, color));
    }

    /**
     * The settings icon of that name (assets/icons/NAME.png) as drawn. Null when absent.
     */
    public static Bitmap generateSettingsIconBitmap(String iconName) {
        return DataManager.instance().getSettingsBitmap("icons/" + iconName + ".png");
    }

    /**
     * The colour as a CSS value, e.g. "rgba(255, 0, 0, 1.00)".
     */
    public static String colorForCss(int color) {
        return String.format(Locale.US, "rgba(%d, %d, %d, %.2f)", Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255f);
    }

    /**
     * The CSS border style of a separator type.
     */
    public static String borderTypeForCss(SettingsConstants.SeparatorType separatorType) {
        return separatorType == SettingsConstants.SeparatorType.NONE ? "none" : "solid";
    }
}
