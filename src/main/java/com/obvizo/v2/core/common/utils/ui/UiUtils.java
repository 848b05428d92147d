package com.obvizo.v2.core.common.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.GBIcon;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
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

    public static int convertDpToPixel(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float convertPixelsToDp(float px) {
        return px / getDensity();
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Drops the cells that the list keeps for reuse, so that its adapter builds them afresh.
     */
    public static void reinitRecyclerView(RecyclerView recyclerView) {
        recyclerView.getRecycledViewPool().clear();
    }

    /**
     * Whether the section's content lies under its navbar. A section screen puts its content
     * below the navbar (SimpleNavbarFragment), so it never does; isWidget is the same for widgets.
     */
    public static boolean shouldContentStartUnderNavbar(String sectionId, boolean isWidget) {
        return false;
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
     * A rectangle of the gradient when it is enabled, else of the colour, with corners of radius
     * pixels.
     */
    public static Drawable generateRectangleGradientBackground(GBSettingsGradient gradient, int color, int radius) {
        if (gradient == null || !gradient.isEnabled()) {
            return createRectangleBackground(color, radius);
        }
        GradientDrawable rectangle = (GradientDrawable) gradient.generateDrawable();
        rectangle.setCornerRadius(radius);
        return rectangle;
    }

    /**
     * The background of a main (level 1) button, as GBButtonGlobalStyleHelper paints it: the
     * button settings hold no colour of their own.
     */
    public static Drawable createStyledBackground(Context context, GBSettingsButton button) {
        return createRectangleBackground(ContextCompat.getColor(context, R.color.button_main), convertDpToPixel(4));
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

    /**
     * Hides the keyboard of the activity's focused view, if any.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        if (focus == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * Lets the screen behind the activity show through its window.
     */
    public static void setActivityTransparent(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) activity.setTranslucent(true);
    }
}
