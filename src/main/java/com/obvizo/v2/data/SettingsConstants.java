package com.obvizo.v2.data;

import com.obvizo.v2.core.common.utils.ui.UiUtils;

/**
 * The enumerated values of the settings. In settings.json an enum value is written as its name
 * in any case, with or without the underscores: "ratio43", "RATIO_43" and "Ratio_43" all give
 * ThumbFormat.RATIO_43.
 */
public class SettingsConstants {

    public enum SeparatorType {NONE, PLAIN}

    public enum ThumbFormat {WIDE, SQUARE, RATIO_43, GOLDEN_RATIO}

    public enum ThumbPosition {LEFT, RIGHT}

    public enum HorizontalAlign {LEFT, CENTER, RIGHT}

    public enum BulletDisplayType {START_DATE}

    public enum DetailOpeningAnimationType {HORIZONTAL, COVER}

    /** How often a scheduled section (a live) is on air. */
    public enum ScheduleFrequency {SINGLE, DAILY, WEEKLY, MONTHLY}

    /** A module of the app; the settings' "modules" list names those that are on. */
    public enum ModuleType {ADS, BOOKMARK, EXTERNAL_STATS, FACEBOOK_STATS, SMART_PROFILE_STATS, FIREBASE_STATS, COUNTLY_STATS,
        APPS_FLYER_STATS, GEOFENCE, CHAT, PROFILE, PROFILE_COMMERCE, LOYALTY}

    /** The ad network that fills the native ads. */
    public enum AdType {ADMOB}

    /** The look of the walkthrough's pages. */
    public enum WalkthoughTemplateType {POLAROID, IMMERSIVE}

    /** The service of a section (its "service" setting). */
    public enum Service {PODCAST, WIDGETS, VIDEO, USERS, PHOTO, LOGIN, PROFILE}

    /** Where a cell's texts sit against its image. */
    public enum ContentPosition {BOTTOM_OF_IMAGE}

    /**
     * How the corners of a button follow its height.
     */
    public interface ButtonShapeRule {
        /** The corner radius of a button buttonHeight pixels tall, in pixels. */
        int getCornerRadius(int buttonHeight);
    }

    /** The buttons' default rule: corners of 4dp, whatever the height. */
    public static final ButtonShapeRule defaultButtonV2ShapeRule = buttonHeight -> UiUtils.convertDpToPixel(4);

    /**
     * The constant of type enumType that the settings string names; the default for a null or
     * unknown string.
     */
    public static <E extends Enum<E>> E fromString(Class<E> enumType, String value, E defaultValue) {
        if (value == null) return defaultValue;
        String name = value.replace("_", "");
        for (E constant : enumType.getEnumConstants()) {
            if (constant.name().replace("_", "").equalsIgnoreCase(name)) return constant;
        }
        return defaultValue;
    }
}
