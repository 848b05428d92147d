package com.obvizo.v2.data;

import android.content.Context;
import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.settings.GBSettingsBackground;
import com.obvizo.v2.core.data.models.settings.GBSettingsBorder;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.core.data.models.settings.GBSettingsField;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsShadow;
import com.obvizo.v2.core.data.models.settings.GBSettingsShape;
import com.obvizo.v2.core.data.models.settings.GBSettingsWalkthroughStep;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app settings: one JSON document, assets/settings.json, loaded once at start. Every getter
 * returns its default when the root, the parent node or the key is absent, so callers can chain
 * getObject freely.
 */
public class Settings {

    private static final String SETTINGS_FILE = "settings.json";

    private static JsonNode sGbsettings;

    public static void init(Context context) {
        if (sGbsettings != null) return;
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            sGbsettings = new ObjectMapper().readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + SETTINGS_FILE, e);
        }
    }

    public static JsonNode getGbsettings() {
        return sGbsettings;
    }

    // ==========================================================================================
    // Generic readers
    // ==========================================================================================

    /**
     * Any present child, value nodes included (presence tests rely on it); null for JSON null.
     */
    public static JsonNode getObject(JsonNode node, String key) {
        if (node == null || key == null) return null;
        JsonNode child = node.get(key);
        return child == null || child.isNull() ? null : child;
    }

    public static String getString(JsonNode node, String key, String defaultValue) {
        JsonNode child = getObject(node, key);
        return child != null && child.isValueNode() ? child.asText() : defaultValue;
    }

    public static boolean getBool(JsonNode node, String key, boolean defaultValue) {
        JsonNode child = getObject(node, key);
        return child != null ? child.asBoolean(defaultValue) : defaultValue;
    }

    public static int getInt(JsonNode node, String key, int defaultValue) {
        JsonNode child = getObject(node, key);
        return child != null ? child.asInt(defaultValue) : defaultValue;
    }

    public static float getFloat(JsonNode node, String key, float defaultValue) {
        JsonNode child = getObject(node, key);
        return child != null ? (float) child.asDouble(defaultValue) : defaultValue;
    }

    /**
     * Colours are hex strings, "#RRGGBB" or "#AARRGGBB"; an unreadable one gives the default.
     */
    public static int getColor(JsonNode node, String key, int defaultValue) {
        String value = getString(node, key, null);
        if (value == null) return defaultValue;
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            return defaultValue;
        }
    }

    /**
     * An image node holds its URL under "3x".
     */
    public static String getImage3x(JsonNode imageNode) {
        return getString(imageNode, "3x", null);
    }

    /**
     * The effect code drawn over an image; 0 is no effect.
     */
    public static int getImageEffect(JsonNode node, String key) {
        return getInt(node, key, 0);
    }

    public static String[] getStringArray(JsonNode node, String key) {
        JsonNode array = getObject(node, key);
        if (array == null || !array.isArray()) return new String[0];
        String[] values = new String[array.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.get(i).asText();
        }
        return values;
    }

    public static SettingsConstants.SeparatorType getSeparatorType(JsonNode node, String key, SettingsConstants.SeparatorType defaultValue) {
        return SettingsConstants.fromString(SettingsConstants.SeparatorType.class, getString(node, key, null), defaultValue);
    }

    public static SettingsConstants.ThumbFormat getThumbFormat(JsonNode node, String key, SettingsConstants.ThumbFormat defaultValue) {
        return SettingsConstants.fromString(SettingsConstants.ThumbFormat.class, getString(node, key, null), defaultValue);
    }

    public static SettingsConstants.ThumbPosition getThumbPosition(JsonNode node, String key, SettingsConstants.ThumbPosition defaultValue) {
        return SettingsConstants.fromString(SettingsConstants.ThumbPosition.class, getString(node, key, null), defaultValue);
    }

    public static SettingsConstants.HorizontalAlign getHorizontalAlign(JsonNode node, String key, SettingsConstants.HorizontalAlign defaultValue) {
        return SettingsConstants.fromString(SettingsConstants.HorizontalAlign.class, getString(node, key, null), defaultValue);
    }

    public static SettingsConstants.BulletDisplayType getEventBulletDisplay(JsonNode node, String key) {
        return SettingsConstants.fromString(SettingsConstants.BulletDisplayType.class, getString(node, key, null),
                SettingsConstants.BulletDisplayType.START_DATE);
    }

    // ==========================================================================================
    // Globals
    // ==========================================================================================

    public static String getGbsettingsHomeSectionId() {
        return getString(sGbsettings, "homeSectionId", null);
    }

    /**
     * The root URL of the content server; content URLs relative to it are made absolute.
     */
    public static String getGbsettingsContentServerUrl() {
        return getString(getObject(sGbsettings, "contentServer"), "url", "");
    }

    public static int getGbsettingsSeparatorcolor() {
        return getColor(sGbsettings, "separatorColor", Color.LTGRAY);
    }

    public static SettingsConstants.SeparatorType getGbsettingsSeparatortype() {
        return getSeparatorType(sGbsettings, "separatorType", SettingsConstants.SeparatorType.PLAIN);
    }

    public static boolean getGbsettingsIsrtl() {
        return getBool(sGbsettings, "isRTL", false);
    }

    public static int getGbsettingsGutter() {
        return getInt(sGbsettings, "gutter", 0);
    }

    public static JsonNode getGbsettingsShape() {
        return getObject(sGbsettings, "shape");
    }

    public static JsonNode getGbsettingsShadow() {
        return getObject(sGbsettings, "shadow");
    }

    /**
     * Whether the module is on: the root "modules" list names it (e.g. "ads").
     */
    public static boolean isModulePresent(SettingsConstants.ModuleType moduleType) {
        for (String module : getStringArray(sGbsettings, "modules")) {
            if (SettingsConstants.fromString(SettingsConstants.ModuleType.class, module, null) == moduleType) return true;
        }
        return false;
    }

    public static JsonNode getGbsettingsDesignComponentsTextFieldNode() {
        return getObject(getObject(sGbsettings, "designComponents"), "textField");
    }

    // ==========================================================================================
    // Sections
    // ==========================================================================================

    private static JsonNode getGbsettingsSections(String sectionId) {
        return getObject(getObject(sGbsettings, "sections"), sectionId);
    }

    public static String getGbsettingsSectionsTitle(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "title", "");
    }

    /**
     * Whether the section reads right to left; the app's setting by default.
     */
    public static boolean getGbsettingsSectionsIsrtl(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "isRTL", getGbsettingsIsrtl());
    }

    /**
     * How many pictures of an item a slideshow of the section shows (slideshowLimit); 0, the
     * default, shows them all.
     */
    public static int getGbsettingsSectionsSlideshowLimit(String sectionId) {
        return getInt(getGbsettingsSections(sectionId), "slideshowLimit", 0);
    }

    /**
     * Colours of the section's action icons (toolbar buttons), off and on.
     */
    public static int getGbsettingsSectionsActionIconColor(String sectionId) {
        return getColor(getObject(getGbsettingsSections(sectionId), "actionIcon"), "color", Color.GRAY);
    }

    public static int getGbsettingsSectionsActionIconSelectedColor(String sectionId) {
        return getColor(getObject(getGbsettingsSections(sectionId), "actionIcon"), "selectedColor", Color.DKGRAY);
    }

    /**
     * Whether the button (such as "iconComments" or "iconFavoris") shows in the toolbar of the
     * section's details: sections.&lt;id&gt;.details.toolbar.&lt;button&gt;, off by default.
     */
    public static boolean getGbsettingsSectionDetailsToolbarButtonEnabled(String sectionId, String button) {
        return getBool(getObject(getObject(getGbsettingsSections(sectionId), "details"), "toolbar"), button, false);
    }

    /**
     * The service of the section ("podcast", ...); null for a service the enum does not name.
     */
    public static SettingsConstants.Service getGbsettingsSectionsService(String sectionId) {
        return SettingsConstants.fromString(SettingsConstants.Service.class, getString(getGbsettingsSections(sectionId), "service", null), null);
    }

    /**
     * The widgets that a section of service "widgets" shows, in their order (sections.&lt;id&gt;.widgets,
     * widget ids); empty when none.
     */
    public static String[] getGbsettingsSectionsWidgets(String sectionId) {
        return getStringArray(getGbsettingsSections(sectionId), "widgets");
    }

    /**
     * How a detail screen opened from the section comes in: from the side by default.
     */
    public static SettingsConstants.DetailOpeningAnimationType getGbsettingsSectionsDetailopeninganimation(String sectionId) {
        return SettingsConstants.fromString(SettingsConstants.DetailOpeningAnimationType.class,
                getString(getGbsettingsSections(sectionId), "detailOpeningAnimation", null),
                SettingsConstants.DetailOpeningAnimationType.HORIZONTAL);
    }

    /**
     * Whether the ads module may put native ads in the section's lists: yes unless the section
     * turns them off (nativeAds.enabled).
     */
    public static boolean getGbsettingsSectionsNativeadsEnabled(String sectionId) {
        return getBool(getObject(getGbsettingsSections(sectionId), "nativeAds"), "enabled", true);
    }

    public static GBContentSource getGbsettingsSectionsContentsourceObject(String sectionId) {
        return new GBContentSource(getObject(getGbsettingsSections(sectionId), "contentSource"), null);
    }

    /**
     * A section's subsections: an array of {"title", "ids", "contentSource"}; null when none.
     */
    public static JsonNode getGbsettingsSectionsSubsections(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "subsections");
    }

    private static JsonNode getGbsettingsSectionsSubsection(String sectionId, int index) {
        JsonNode subsections = getGbsettingsSectionsSubsections(sectionId);
        return subsections != null ? subsections.get(index) : null;
    }

    public static GBContentSource getGbsettingsSectionsSubsectionsContentsourceObject(String sectionId, int index) {
        return new GBContentSource(getObject(getGbsettingsSectionsSubsection(sectionId, index), "contentSource"), null);
    }

    /**
     * The group ids of a subsection, put in place of "[GROUP]" in its requests.
     */
    public static String getGbsettingsSectionsSubsectionsIds(String sectionId, int index) {
        return getString(getGbsettingsSectionsSubsection(sectionId, index), "ids", "");
    }

    // ==========================================================================================
    // Section scheduling (when a live section is on air)
    // ==========================================================================================

    private static JsonNode getGbsettingsSectionsScheduling(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "scheduling");
    }

    public static boolean getGbsettingsSectionsSchedulingEnabled(String sectionId) {
        return getBool(getGbsettingsSectionsScheduling(sectionId), "enabled", false);
    }

    /**
     * Dates are "yyyy-MM-dd", hours "HH:mm" (Paris time).
     */
    public static String getGbsettingsSectionsSchedulingBeginningDate(String sectionId) {
        return getString(getGbsettingsSectionsScheduling(sectionId), "beginningDate", "");
    }

    public static String getGbsettingsSectionsSchedulingBeginningHour(String sectionId) {
        return getString(getGbsettingsSectionsScheduling(sectionId), "beginningHour", "00:00");
    }

    public static String getGbsettingsSectionsSchedulingEndDate(String sectionId) {
        return getString(getGbsettingsSectionsScheduling(sectionId), "endDate", "");
    }

    public static String getGbsettingsSectionsSchedulingEndHour(String sectionId) {
        return getString(getGbsettingsSectionsScheduling(sectionId), "endHour", "00:00");
    }

    public static SettingsConstants.ScheduleFrequency getGbsettingsSectionsSchedulingFrequency(String sectionId) {
        return SettingsConstants.fromString(SettingsConstants.ScheduleFrequency.class,
                getString(getGbsettingsSectionsScheduling(sectionId), "frequency", null),
                SettingsConstants.ScheduleFrequency.SINGLE);
    }

    /**
     * The days of the week of a weekly schedule, numbered as Calendar does (1 is Sunday).
     */
    public static Integer[] getGbsettingsSectionsSchedulingDayweek(String sectionId) {
        JsonNode days = getObject(getGbsettingsSectionsScheduling(sectionId), "dayweek");
        if (days == null || !days.isArray()) return new Integer[0];
        Integer[] values = new Integer[days.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = days.get(i).asInt();
        }
        return values;
    }

    public static int getGbsettingsSectionsSchedulingDaymonth(String sectionId) {
        return getInt(getGbsettingsSectionsScheduling(sectionId), "daymonth", 1);
    }

    // ==========================================================================================
    // Section detail pages (place detail)
    // ==========================================================================================

    private static JsonNode getGbsettingsSectionsDetail(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "detail");
    }

    /**
     * The page background colour, "backgroundColor" at the root; white by default.
     */
    public static int getGbsettingsBackgroundcolor() {
        return getColor(sGbsettings, "backgroundColor", Color.WHITE);
    }

    /**
     * The colour laid over content that needs a subscription ("restrictedContent").
     */
    public static int getGbsettingsRestrictedContentObstrusiveBackgroundColor() {
        return getColor(getObject(sGbsettings, "restrictedContent"), "obstrusiveBackgroundColor", Color.WHITE);
    }

    private static int getGbsettingsSectionsMargin(String sectionId, String side, boolean inPx) {
        int margin = getInt(getObject(getGbsettingsSections(sectionId), "margin"), side, 0);
        return inPx ? UiUtils.convertDpToPixel(margin) : margin;
    }

    /**
     * The section's margins ("margin": {"left", "top", "right", "bottom"}, in dp), in pixels
     * when inPx.
     */
    public static int getGbsettingsSectionsMarginLeft(String sectionId, boolean inPx) {
        return getGbsettingsSectionsMargin(sectionId, "left", inPx);
    }

    public static int getGbsettingsSectionsMarginTop(String sectionId, boolean inPx) {
        return getGbsettingsSectionsMargin(sectionId, "top", inPx);
    }

    public static int getGbsettingsSectionsMarginRight(String sectionId, boolean inPx) {
        return getGbsettingsSectionsMargin(sectionId, "right", inPx);
    }

    public static int getGbsettingsSectionsMarginBottom(String sectionId, boolean inPx) {
        return getGbsettingsSectionsMargin(sectionId, "bottom", inPx);
    }

    /**
     * The section's shape, else the global one.
     */
    public static GBSettingsShape getGbsettingsSectionsShape(String sectionId) {
        JsonNode node = getObject(getGbsettingsSections(sectionId), "shape");
        return new GBSettingsShape(node != null ? node : getGbsettingsShape());
    }

    public static int getGbsettingsSectionsSeparatorcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "separatorColor", getGbsettingsSeparatorcolor());
    }

    public static SettingsConstants.SeparatorType getGbsettingsSectionsSeparatortype(String sectionId) {
        return getSeparatorType(getGbsettingsSections(sectionId), "separatorType", getGbsettingsSeparatortype());
    }

    // ==========================================================================================
    // List sections (video, user, sound and photo lists)
    // ==========================================================================================

    /**
     * The section's template ("minimal", "grid", ...); "" when none.
     */
    public static String getGbsettingsSectionsTemplate(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "template", "");
    }

    /**
     * The sorting put in place of "[SORT]" in the section's requests; "" when none.
     */
    public static String getGbsettingsSectionsSorting(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "sorting", "");
    }

    /**
     * The colour of the "load more" text and spinner of the lists ("loadMore.textColor").
     */
    public static int getGbsettingsLoadmoreTextcolor() {
        return getColor(getObject(sGbsettings, "loadMore"), "textColor", Color.DKGRAY);
    }

    /**
     * Whether the section shows subsections: yes when it has some, unless subsectionsEnabled is false.
     */
    public static boolean getGbsettingsSectionsSubsectionsEnabled(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "subsectionsEnabled", getGbsettingsSectionsSubsectionsCount(sectionId) > 0);
    }

    public static int getGbsettingsSectionsSubsectionsCount(String sectionId) {
        JsonNode subsections = getGbsettingsSectionsSubsections(sectionId);
        return subsections != null && subsections.isArray() ? subsections.size() : 0;
    }

    private static JsonNode getGbsettingsSectionsMinimal(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "minimal");
    }

    /**
     * The minimal template: whether its pages show dots, in what colours (minimal.showPager,
     * pagerOnColor, pagerBackgroundColor, pagerBackgroundOpacity), and its mode.
     */
    public static boolean getGbsettingsSectionsMinimalShowpager(String sectionId) {
        return getBool(getGbsettingsSectionsMinimal(sectionId), "showPager", true);
    }

    public static int getGbsettingsSectionsMinimalPagerOncolor(String sectionId) {
        return getColor(getGbsettingsSectionsMinimal(sectionId), "pagerOnColor", Color.WHITE);
    }

    public static int getGbsettingsSectionsMinimalPagerBackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsMinimal(sectionId), "pagerBackgroundColor", Color.BLACK);
    }

    public static float getGbsettingsSectionsMinimalPagerBackgroundopacity(String sectionId) {
        return getFloat(getGbsettingsSectionsMinimal(sectionId), "pagerBackgroundOpacity", 0f);
    }

    public static CommonConstants.MinimalMode getGbsettingsSectionsMinimalMode(String sectionId) {
        return SettingsConstants.fromString(CommonConstants.MinimalMode.class, getString(getGbsettingsSectionsMinimal(sectionId), "mode", null),
                CommonConstants.MinimalMode.FULLSCREEN);
    }

    /**
     * The same setting as getGbsettingsSectionsSeparatorcolor, as the sound list spells it.
     */
    public static int getGbsettingsSectionsSeparatorColor(String sectionId) {
        return getGbsettingsSectionsSeparatorcolor(sectionId);
    }

    /**
     * The section's own background colour, else the page's.
     */
    public static int getGbsettingsSectionsBackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "backgroundColor", getGbsettingsBackgroundcolor());
    }

    public static GBSettingsFont getGbsettingsSectionsTextfont(String sectionId) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSections(sectionId), "textFont")).setDefaultColor(Color.DKGRAY).setDefaultSize(12).build();
    }

    public static GBSettingsFont getGbsettingsSectionsTimerFont(String sectionId) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSections(sectionId), "timerFont")).setDefaultColor(Color.DKGRAY).setDefaultSize(11).build();
    }

    /**
     * Which lines of a sound cell show (infosBottomEnabled, infosBottom2Enabled) and whether its
     * toolbar does (showToolbar); all on by default.
     */
    public static boolean getGbsettingsSectionsInfosBottomenabled(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "infosBottomEnabled", true);
    }

    public static boolean getGbsettingsSectionsInfosBottom2enabled(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "infosBottom2Enabled", true);
    }

    public static boolean getGbsettingsSectionsShowToolbar(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "showToolbar", true);
    }

    /**
     * The play and pause buttons of the section's sounds (playIcon, pauseIcon: color,
     * backgroundColor); transparent when not set.
     */
    public static int getGbsettingsSectionsPlayIconColor(String sectionId) {
        return getColor(getObject(getGbsettingsSections(sectionId), "playIcon"), "color", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsPlayIconBackgroundColor(String sectionId) {
        return getColor(getObject(getGbsettingsSections(sectionId), "playIcon"), "backgroundColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsPauseIconColor(String sectionId) {
        return getColor(getObject(getGbsettingsSections(sectionId), "pauseIcon"), "color", Color.TRANSPARENT);
    }

    public static int getGbsettingsSectionsPauseIconBackgroundColor(String sectionId) {
        return getColor(getObject(getGbsettingsSections(sectionId), "pauseIcon"), "backgroundColor", Color.TRANSPARENT);
    }

    /**
     * The background of the section's placeholder thumbnails; none when not set.
     */
    public static GBSettingsBackground getGbsettingsSectionsThumbBackground(String sectionId) {
        JsonNode node = getObject(getGbsettingsSections(sectionId), "thumbBackground");
        return node != null ? new GBSettingsBackground(node) : null;
    }

    /**
     * The border of the section's cells (border: color, size in dp); none by default.
     */
    public static int getGbsettingsSectionsBorderColor(String sectionId) {
        return getColor(getObject(getGbsettingsSections(sectionId), "border"), "color", 0);
    }

    public static int getGbsettingsSectionsBorderSize(String sectionId, boolean inPx) {
        int size = getInt(getObject(getGbsettingsSections(sectionId), "border"), "size", 0);
        return inPx ? UiUtils.convertDpToPixel(size) : size;
    }

    /**
     * The info line of an Instagram-like photo row: a template of tags ([DATE], [AUTHOR], ...).
     */
    public static String getGbsettingsSectionsInstagramInfosContentType(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "instagramInfosContentType", "[DATE]");
    }

    /**
     * Whether the section's comments are Disqus threads (disqus.enabled, disqus.shortname).
     */
    public static boolean getGbsettingsSectionsDisqusenabled(String sectionId) {
        return getBool(getObject(getGbsettingsSections(sectionId), "disqus"), "enabled", false);
    }

    public static String getGbsettingsSectionsDisqusshortname(String sectionId) {
        return getString(getObject(getGbsettingsSections(sectionId), "disqus"), "shortname", "");
    }

    /**
     * The date badge of an event list: its border, background and font, and which date it shows.
     */
    public static GBSettingsBorder getGbsettingsSectionsDateborder(String sectionId) {
        return new GBSettingsBorder(getObject(getGbsettingsSections(sectionId), "dateBorder"));
    }

    public static GBSettingsBackground getGbsettingsSectionsDatebackground(String sectionId) {
        return new GBSettingsBackground(getObject(getGbsettingsSections(sectionId), "dateBackground"));
    }

    public static GBSettingsFont getGbsettingsSectionsDatefont(String sectionId) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSections(sectionId), "dateFont")).build();
    }

    public static SettingsConstants.BulletDisplayType getGbsettingsSectionsBulletDisplay(String sectionId) {
        return getEventBulletDisplay(getGbsettingsSections(sectionId), "bulletDisplay");
    }

    /**
     * The background colour of the section's navbar ("navbar": {"backgroundColor"}), else the
     * page background colour.
     */
    public static int getGbsettingsSectionsNavbarBackgroundcolor(String sectionId) {
        return getColor(getObject(getGbsettingsSections(sectionId), "navbar"), "backgroundColor", getGbsettingsBackgroundcolor());
    }

    public static boolean getGbsettingsSectionDistancedisabled(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "distanceDisabled", false);
    }

    public static boolean getGbsettingsSectionDisableGlobalMargins(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "disableGlobalMargins", false);
    }

    /**
     * The background colour of the detail content; 0 (none) by default.
     */
    public static int getGbsettingsSectionDetailListbackgroundcolor(String sectionId) {
        return getColor(getGbsettingsSectionsDetail(sectionId), "listBackgroundColor", 0);
    }

    public static float getGbsettingsSectionDetailListbackgroundopacity(String sectionId) {
        return getFloat(getGbsettingsSectionsDetail(sectionId), "listBackgroundOpacity", 1f);
    }

    public static int getGbsettingsSectionDetailBorderColor(String sectionId) {
        return getColor(getObject(getGbsettingsSectionsDetail(sectionId), "border"), "color", 0);
    }

    public static int getGbsettingsSectionDetailBorderSize(String sectionId, boolean inPx) {
        int size = getInt(getObject(getGbsettingsSectionsDetail(sectionId), "border"), "size", 0);
        return inPx ? UiUtils.convertDpToPixel(size) : size;
    }

    /**
     * The detail's shadow, else the global one.
     */
    public static GBSettingsShadow getGbsettingsSectionsDetailShadowWithFallback(String sectionId) {
        JsonNode node = getObject(getGbsettingsSectionsDetail(sectionId), "shadow");
        return new GBSettingsShadow(node != null ? node : getGbsettingsShadow());
    }

    public static GBSettingsFont getGbsettingsSectionsDetailTitleFont(String sectionId) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetail(sectionId), "titleFont")).setDefaultSize(22).build();
    }

    public static GBSettingsFont getGbsettingsSectionsDetailSubtitleFont(String sectionId) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetail(sectionId), "subtitleFont"))
                .setDefaultColor(Color.DKGRAY).setDefaultSize(14).build();
    }

    public static GBSettingsFont getGbsettingsSectionsDetailTextfont(String sectionId) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSectionsDetail(sectionId), "textFont")).setDefaultSize(16).build();
    }

    /**
     * CSS added to the detail's HTML; null when none.
     */
    public static String getGbsettingsSectionDetailCustomcss(String sectionId) {
        return getString(getGbsettingsSectionsDetail(sectionId), "customCss", null);
    }

    /**
     * The colour of the links of the detail's HTML; 0 when not set.
     */
    public static int getGbsettingsSectionDetailLinkcolor(String sectionId) {
        return getColor(getGbsettingsSectionsDetail(sectionId), "linkColor", 0);
    }

    public static boolean getGbsettingsSectionDetailSeeRouteButtonDisabled(String sectionId) {
        return getBool(getGbsettingsSectionsDetail(sectionId), "seeRouteButtonDisabled", false);
    }

    /**
     * The style of the place's route button.
     */
    public static GBSettingsButton getGbsettingsSectionDetailSeeroutebutton(String sectionId) {
        return new GBSettingsButton(getObject(getGbsettingsSectionsDetail(sectionId), "seeRouteButton"));
    }

    /**
     * The style of the place's mail, phone and website buttons.
     */
    public static GBSettingsButton getGbsettingsSectionDetailGrenadineActionbutton(String sectionId) {
        return new GBSettingsButton(getObject(getGbsettingsSectionsDetail(sectionId), "grenadineActionButton"));
    }

    // ==========================================================================================
    // Walkthrough and geofences
    // ==========================================================================================

    private static JsonNode getGbsettingsWalkthrough() {
        return getObject(sGbsettings, "walkthrough");
    }

    /**
     * Whether the start shows the walkthrough over the home section ("walkthrough.enabled").
     */
    public static boolean getGbsettingsWalkthroughEnabled() {
        return getBool(getGbsettingsWalkthrough(), "enabled", false);
    }

    public static SettingsConstants.WalkthoughTemplateType getGbsettingsWalkthroughTemplate() {
        return SettingsConstants.fromString(SettingsConstants.WalkthoughTemplateType.class,
                getString(getGbsettingsWalkthrough(), "template", null), SettingsConstants.WalkthoughTemplateType.IMMERSIVE);
    }

    public static GBSettingsBackground getGbsettingsWalkthroughBackground() {
        return new GBSettingsBackground(getObject(getGbsettingsWalkthrough(), "background"));
    }

    /**
     * The keys of "walkthrough.steps", in the order the pages show them.
     */
    public static String[] getGbsettingsWalkthroughStepsorder() {
        return getStringArray(getGbsettingsWalkthrough(), "stepsOrder");
    }

    public static GBSettingsWalkthroughStep getGbsettingsWalkthroughSteps(String key) {
        return new GBSettingsWalkthroughStep(getObject(getObject(getGbsettingsWalkthrough(), "steps"), key));
    }

    public static boolean getGbsettingsWalkthroughSkipbuttonenabled() {
        return getBool(getGbsettingsWalkthrough(), "skipButtonEnabled", false);
    }

    public static GBSettingsButton getGbsettingsWalkthroughSkipbutton() {
        return new GBSettingsButton(getObject(getGbsettingsWalkthrough(), "skipButton"));
    }

    public static GBSettingsButton getGbsettingsWalkthroughNextbutton() {
        return new GBSettingsButton(getObject(getGbsettingsWalkthrough(), "nextButton"));
    }

    /**
     * The logo's URL ("logoImage", an image node); "" when none, then the title shows.
     */
    public static String getGbsettingsWalkthroughLogoImageurl() {
        String url = getImage3x(getObject(getGbsettingsWalkthrough(), "logoImage"));
        return url == null ? "" : url;
    }

    public static String getGbsettingsWalkthroughTitle() {
        return getString(getGbsettingsWalkthrough(), "title", "");
    }

    public static GBSettingsFont getGbsettingsWalkthroughTitlefont() {
        return new GBSettingsFont(getObject(getGbsettingsWalkthrough(), "titleFont"));
    }

    public static int getGbsettingsWalkthroughPagerOncolor() {
        return getColor(getGbsettingsWalkthrough(), "pagerOnColor", Color.WHITE);
    }

    /**
     * The geofences of the geofence module: [{"id", "latitude", "longitude", "radius" (metres)}].
     */
    public static JsonNode getGbsettingsGeofences() {
        return getObject(sGbsettings, "geofences");
    }

    // ==========================================================================================
    // Users: the user API, the login and the profile settings
    // ==========================================================================================

    /**
     * The user API's address (userApi.url), its calls appended (login, profile, ...).
     */
    public static String getGbsettingsUserApiUrl() {
        return getString(getObject(sGbsettings, "userApi"), "url", "");
    }

    /**
     * The Apple sign-in service's address (appleSignin.url).
     */
    public static String getGbsettingsAppleSigninUrl() {
        return getString(getObject(sGbsettings, "appleSignin"), "url", "");
    }

    /**
     * Whether the login screens offer to skip the sign-in (login.skipEnabled).
     */
    public static boolean getGbsettingsLoginSkipenabled() {
        return getBool(getObject(sGbsettings, "login"), "skipEnabled", false);
    }

    public static int getGbsettingsSectionsOverlaycolor(String sectionId) {
        return getColor(getGbsettingsSections(sectionId), "overlayColor", Color.WHITE);
    }

    /**
     * Whether the section hides the deletion of the account (disableUnsubscribe).
     */
    public static boolean getGbsettingsSectionsDisableunsubscribe(String sectionId) {
        return getBool(getGbsettingsSections(sectionId), "disableUnsubscribe", false);
    }

    public static GBSettingsFont getGbsettingsSectionsTitlefont(String sectionId) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSections(sectionId), "titleFont"))
                .setDefaultColor(Color.DKGRAY).setDefaultSize(18).build();
    }

    public static GBSettingsFont getGbsettingsSectionsInfosfont(String sectionId) {
        return GBSettingsFont.Builder(getObject(getGbsettingsSections(sectionId), "infosFont"))
                .setDefaultColor(Color.DKGRAY).setDefaultSize(16).build();
    }

    /**
     * The style of the section's edit fields (editField), the design components' text field by
     * default.
     */
    public static GBSettingsField getGbsettingsSectionsEditField(String sectionId) {
        JsonNode node = getObject(getGbsettingsSections(sectionId), "editField");
        return new GBSettingsField(node != null ? node : getGbsettingsDesignComponentsTextFieldNode());
    }

    public static GBSettingsButton getGbsettingsSectionsEditPasswordbutton(String sectionId) {
        return new GBSettingsButton(getObject(getGbsettingsSections(sectionId), "editPasswordButton"));
    }
}
