package com.obvizo.v2.data;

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
