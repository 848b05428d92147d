/*
 * Reads display settings for one widget out of the "widgets" object of the global settings JSON,
 * given the widget's address, which is its key under "widgets". Each public accessor finds the
 * widget node through getGbsettingsWidgets(address) and may step into a child object such as
 * "header", "cell", "player" or "dateBullet". It then either reads one field through a Settings
 * helper with an explicit default, or wraps the node in a settings model such as a font, shape,
 * shadow, background or button. The class declares no fields, so every call walks again from
 * Settings.getGbsettings() and sees whatever that returns at that moment. Private matchers turn
 * string codes for widget type, template, banner height, ad format and alignment into ints or
 * enums, with a fallback for unknown or missing values.
 */
package com.obvizo.v2.core.widgets;

import android.graphics.Color;
import android.view.Gravity;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.gbuikit.styles.GBUIShape;
import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.data.models.settings.GBSettingsBackground;
import com.obvizo.v2.core.data.models.settings.GBSettingsBorder;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.core.data.models.settings.GBSettingsEffectImage;
import com.obvizo.v2.core.data.models.settings.GBSettingsField;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.data.models.settings.GBSettingsMargin;
import com.obvizo.v2.core.data.models.settings.GBSettingsPadding;
import com.obvizo.v2.core.data.models.settings.GBSettingsShadow;
import com.obvizo.v2.core.data.models.settings.GBSettingsShape;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so callers never create it. Any two accessors called
 * with the same address read the same widget node, looked up again on each call.
 */
public class WidgetsSettings {

    /**
     * Retourne la bonne valeur de la constante suivant le type de widget
     *
     * @param root L'objet JSON germe.
     * @param jPath Le chemin JSON.
     * @return retourne l'indice de la constant parmis toutes celles liées aux widgets
     */
    private static int getWidgetType(JsonNode root, String jPath){
        // Each literal is compared with equals on the literal side, so matching is exact and
        // case-sensitive. A null or unrecognised type string falls through every branch to the
        // final else and gives 0. The catch also gives 0 if the lookup itself throws.
        try{
            // The lookup passes null as its default, so a missing "type" reaches the chain as null
            // and ends at 0 without any branch throwing.
            String type = Settings.getString(root, jPath, null);
            if ("GBWidgetTypeArticle".equals(type)){
                return 1;
            }else if ("GBWidgetTypeVideo".equals(type)){
                return 2;
            } else if ("GBWidgetTypeMap".equals(type)){
                // The codes do not follow branch order: Map returns 4, while Live, tested after
                // it, returns 3. When adding a type, check the numbers already used rather than
                // counting branches.
                return 4;
            } else if ("GBWidgetTypeLive".equals(type)){
                return 3;
            } else if ("GBWidgetTypeEvent".equals(type)){
                return 5;
            } else if ("GBWidgetTypeSound".equals(type)){
                return 7;
            } else if ("GBWidgetTypePhoto".equals(type)){
                return 6;
            } else if ("GBWidgetTypeUsers".equals(type)){
                return 8;
            } else if ("GBWidgetTypeNavigation".equals(type)){
                return 9;
            } else if ("GBWidgetTypeAds".equals(type)){
                return 11;
            } else if ("GBWidgetTypeNewsletter".equals(type)){
                return 10;
            } else if ("GBWidgetTypeSearch".equals(type)){
                return 17;
            } else if ("GBWidgetTypeCommerceproducts".equals(type)){
                return 14;
            } else if ("GBWidgetTypeCommercelegal".equals(type)){
                return 12;
            } else if ("GBWidgetTypeCommercesearch".equals(type)){
                return 13;
            } else if ("GBWidgetTypeCommercepromo".equals(type)){
                return 15;
            } else if ("GBWidgetTypeCommercecollectionslist".equals(type) || "GBWidgetTypeCommercecategories".equals(type)){
                // Two different JSON names share code 16, so callers cannot tell a collections
                // list from a categories widget by this value alone.
                return 16;
            } else if ("GBWidgetTypeSocial".equals(type)){
                return 19;
            } else if ("GBWidgetTypeSeparator".equals(type)){
                return 18;
            } else if ("GBWidgetTypeCustom".equals(type)){
                return 20;
            } else if ("GBWidgetTypePromosubscription".equals(type)){
                return 21;
            } else if ("GBWidgetTypeLegal".equals(type)){
                return 22;
            } else if ("GBWidgetTypeAbout".equals(type)){
                return 23;
            } else {
                // Any value not listed above, including the empty string, ends here and returns
                // the same 0 as a missing type.
                return 0;
            }
        }catch(Exception e){
            return 0;
        }
    }

    /**
     * Retourne le template de widgets suivant le type choisi
     *
     * @param root L'objet JSON germe.
     * @param jPath Le chemin JSON.
     * @return retourne l'indice de la constant parmis toutes celles liées aux widgets templates
     */
    private static int getWidgetTemplate(JsonNode root, String jPath) {
        // Uses the same scheme as getWidgetType: exact, case-sensitive equals against each
        // literal. A null template, an unknown name or a thrown exception all give 0.
        try {
            String template = Settings.getString(root, jPath, null);
            if ("GBWidgetContentTemplateTypeListUneClassic".equals(template)) {
                return 1;
            } else if ("GBWidgetContentTemplateTypeListSplit".equals(template)) {
                return 3;
            } else if ("GBWidgetContentTemplateTypeListCard".equals(template)) {
                return 4;
            } else if ("GBWidgetContentTemplateTypeListClassic".equals(template)) {
                return 2;
            } else if ("GBWidgetContentTemplateTypeListEdgeToEdge".equals(template)) {
                return 5;
            } else if ("GBWidgetContentTemplateTypeListVisual".equals(template)) {
                return 6;
            } else if ("GBWidgetContentTemplateTypeListVisualicon".equals(template)) {
                return 7;
            } else if ("GBWidgetContentTemplateTypeListGrid".equals(template)) {
                return 8;
            } else if ("GBWidgetContentTemplateTypeListGridicon".equals(template)) {
                return 9;
            } else if ("GBWidgetContentTemplateTypeBannerVisual".equals(template)) {
                return 10;
            } else if ("GBWidgetContentTemplateTypeBannerClassic".equals(template)) {
                // The numbering again differs from branch order here: BannerClassic gives 13, and
                // BannerMinimal and BannerPolaroid after it give 11 and 12.
                return 13;
            } else if ("GBWidgetContentTemplateTypeBannerMinimal".equals(template)) {
                return 11;
            } else if ("GBWidgetContentTemplateTypeBannerPolaroid".equals(template)) {
                return 12;
            } else if ("GBWidgetContentTemplateTypeHighlightGrid".equals(template)) {
                return 19;
            } else if ("GBWidgetContentTemplateTypeHighlightUneGrid".equals(template)) {
                return 18;
            } else if ("GBWidgetContentTemplateTypeMapView".equals(template)) {
                return 21;
            } else if ("GBWidgetNavigationTemplateTypeListVisual".equals(template)) {
                // The Navigation list templates reuse codes 6 to 9 of the Content list templates,
                // so both families render through the same index. The spellings differ in case,
                // for example "Visualicon" against "VisualIcon", and each family must send its own
                // exact spelling to match.
                return 6;
            } else if ("GBWidgetNavigationTemplateTypeListVisualIcon".equals(template)) {
                return 7;
            } else if ("GBWidgetNavigationTemplateTypeListGrid".equals(template)) {
                return 8;
            } else if ("GBWidgetNavigationTemplateTypeListGridIcon".equals(template)) {
                return 9;
            } else if ("GBWidgetNavigationTemplateTypeBannerSmallCarousel".equals(template)) {
                return 16;
            } else if ("GBWidgetNavigationTemplateTypeBannerBigCarousel".equals(template)) {
                return 17;
            } else if ("GBWidgetNavigationTemplateTypeBannerSmallSlideshow".equals(template)) {
                return 14;
            } else if ("GBWidgetNavigationTemplateTypeBannerBigSlideshow".equals(template)) {
                return 15;
            } else if ("GBWidgetNavigationTemplateTypeRemoteGrid".equals(template)) {
                return 20;
            } else if ("GBWidgetNewsletterTemplateTypeClassic".equals(template)) {
                return 22;
            } else if ("GBWidgetContentTemplateTypeListGridBanner".equals(template)) {
                return 23;
            } else if ("GBWidgetNavigationTemplateTypeShortcuts".equals(template)) {
                return 25;
            } else if ("GBWidgetCustomTemplateTypeHTML".equals(template)) {
                return 26;
            } else if ("GBWidgetContentTemplateTypeGrenadineVisual".equals(template)) {
                return 27;
            } else if ("GBWidgetContentTemplateTypeCardGrenadine".equals(template)) {
                return 28;
            } else if ("GBWidgetContentTemplateTypeImmersiveCardGrenadine".equals(template)) {
                return 29;
            } else if ("GBWidgetContentTemplateTypeListGrenadine".equals(template)) {
                return 30;
            } else if ("GBWidgetNavigationTemplateTypeVisualShortcut".equals(template)) {
                return 31;
            } else if ("GBWidgetContentTemplateTypeListEnriched".equals(template)) {
                return 32;
            } else if ("GBWidgetContentTemplateTypeListCondensed".equals(template)) {
                return 33;
            } else if ("GBWidgetContentTemplateTypeBannerVisualCard".equals(template)) {
                // BannerVisualCard gives 35 and StoryImmersiveGrenadine after it gives 34, so the
                // last two codes are also out of branch order.
                return 35;
            } else if ("GBWidgetContentTemplateTypeStoryImmersiveGrenadine".equals(template)) {
                return 34;
            }
        } catch (Exception exception) {
            return 0;
        }

        // This is reached when the template string matched none of the literals, including when it
        // is null.
        return 0;
    }

    /**
     * Only the exact string "small" gives 1. Any other value, and a missing field read as null,
     * gives 0.
     */
    private static int getWidgetSlideshowBannerheight(JsonNode root, String jPath) {
        try {
            String bannerHeight = Settings.getString(root, jPath, null);
            if ("small".equals(bannerHeight)) {
                return 1;
            }
        } catch (Exception exception) {
            return 0;
        }

        return 0;
    }

    /**
     * Takes an already-read string rather than a node; at the call site below it receives the
     * campaign's Android "id" value. "admob" gives 2 and "dfp" gives 3. Anything else, including
     * null, gives 0, because equals on the literal side accepts a null argument.
     */
    private static int getWidgetAdNetwork(String adNetwork) {
        try {
            if ("admob".equals(adNetwork)) {
                return 2;
            } else if ("dfp".equals(adNetwork)) {
                return 3;
            }
        } catch (Exception exception) {
            return 0;
        }

        return 0;
    }

    private static int getWidgetAdsFormat(JsonNode type, String jPath) {
        try {
            String widgetAdsFormat = Settings.getString(type, jPath, null);
            // When the lookup returns null, String.contentEquals throws NullPointerException on
            // the null argument, and the catch turns that into 0, the same result as an unknown
            // format. "rectangle" gives 2 and "banner" gives 1.
            if ("rectangle".contentEquals(widgetAdsFormat)) {
                return 2;
            } else if ("banner".contentEquals(widgetAdsFormat)) {
                return 1;
            }
        } catch (Exception exception) {
            return 0;
        }

        return 0;
    }

    private static int getWidgetAdsType(JsonNode type, String jPath) {
        try {
            String widgetAdsType = Settings.getString(type, jPath, null);
            // Works like getWidgetAdsFormat: "external" gives 2, "internal" gives 1, and a missing
            // value goes through the NullPointerException and the catch to 0.
            if ("external".contentEquals(widgetAdsType)) {
                return 2;
            } else if ("internal".contentEquals(widgetAdsType)) {
                return 1;
            }
        } catch (Exception exception) {
            return 0;
        }

        return 0;
    }

    /**
     * Returns the WidgetsSettingsConstants enum, not the SettingsConstants one returned by the
     * Settings-based alignment accessors further down. "right" and "center" match exactly.
     * Anything else, null, or an exception swallowed by the empty catch, gives LEFT.
     */
    private static WidgetsSettingsConstants.HorizontalAlign getHorizontalAlign(JsonNode root, String jPath) {
        try {
            String value = Settings.getString(root, jPath, null);
            if ("right".equals(value)) {
                return WidgetsSettingsConstants.HorizontalAlign.RIGHT;
            } else if ("center".equals(value)) {
                return WidgetsSettingsConstants.HorizontalAlign.CENTER;
            }
        } catch (Exception e) {}

        return WidgetsSettingsConstants.HorizontalAlign.LEFT;
    }

    /**
     * Root of every lookup in this class: it fetches the "widgets" object from the global settings
     * on each call and keeps no copy.
     */
    private static JsonNode getGbsettingsWidgets() {
        return Settings.getObject(Settings.getGbsettings(), "widgets");
    }

    /**
     * Public entry point: the address is the key of one widget inside "widgets". Every other
     * accessor builds on the node this returns.
     */
    public static JsonNode getGbsettingsWidgets(String address) {
        return Settings.getObject(getGbsettingsWidgets(), address);
    }

    /**
     * Passes the field name "type" to the private matcher, so this returns the int code, with 0
     * for unknown or missing types.
     */
    public static int getGbsettingsWidgetsType(String widgetAddress) {
        return getWidgetType(getGbsettingsWidgets(widgetAddress), "type");
    }

    /**
     * Returns the int template code from the "template" field, with 0 when it is absent or
     * unrecognised.
     */
    public static int getGbsettingsWidgetsTemplate(String widgetAddress) {
        return getWidgetTemplate(getGbsettingsWidgets(widgetAddress), "template");
    }

    public static int getGbsettingsWidgetsBannerheight(String widgetAddress) {
        return getWidgetSlideshowBannerheight(getGbsettingsWidgets(widgetAddress), "bannerHeight");
    }

    /**
     * The text fields in this group default to the empty string, so callers get "" rather than
     * null when a widget omits them.
     */
    public static String getGbsettingsWidgetsMaintitle(String widgetAddress) {
        return Settings.getString(getGbsettingsWidgets(widgetAddress), "mainTitle", "");
    }

    public static String getGbsettingsWidgetsText(String widgetAddress) {
        return Settings.getString(getGbsettingsWidgets(widgetAddress), "text", "");
    }

    public static String getGbsettingsWidgetsPromotitle(String widgetAddress) {
        return Settings.getString(getGbsettingsWidgets(widgetAddress), "promoTitle", "");
    }

    public static String getGbsettingsWidgetsPromobannerSubtitle(String widgetAddress) {
        return Settings.getString(getGbsettingsWidgets(widgetAddress), "promoSubtitle", "");
    }

    public static boolean getGbsettingsWidgetsDistancedisabled(String widgetAddress) {
        return Settings.getBool(getGbsettingsWidgets(widgetAddress), "distanceDisabled", false);
    }

    public static String getGbsettingsWidgetsWebviewbaseurl(String widgetAddress) {
        // Unlike the text fields above, webViewBaseUrl and sectionId default to null, so callers
        // must check for null before using them.
        return Settings.getString(getGbsettingsWidgets(widgetAddress), "webViewBaseUrl", null);
    }

    public static String getGbsettingsWidgetsSectionid(String widgetAddress) {
        return Settings.getString(getGbsettingsWidgets(widgetAddress), "sectionId", null);
    }

    /**
     * The builder is given black and size 0 as defaults before build(). The title, subtitle, text
     * and "une" font accessors that follow all use this same pair.
     */
    public static GBSettingsFont getGbsettingsWidgetsTitlefont(String widgetAddress) {
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgets(widgetAddress), "titleFont"))
                .setDefaultColor(Color.BLACK).setDefaultSize(0).build();
    }

    public static GBSettingsFont getGbsettingsWidgetsSubtitlefont(String widgetAddress) {
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgets(widgetAddress), "subtitleFont"))
                .setDefaultColor(Color.BLACK).setDefaultSize(0).build();
    }

    public static GBSettingsFont getGbsettingsWidgetsTextfont(String widgetAddress) {
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgets(widgetAddress), "textFont"))
                .setDefaultColor(Color.BLACK).setDefaultSize(0).build();
    }

    public static GBSettingsFont getGbsettingsWidgetsUnetitlefont(String widgetAddress) {
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgets(widgetAddress), "uneTitleFont"))
                .setDefaultColor(Color.BLACK).setDefaultSize(0).build();
    }

    public static GBSettingsFont getGbsettingsWidgetsUnesubtitlefont(String widgetAddress) {
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgets(widgetAddress), "uneSubtitleFont"))
                .setDefaultColor(Color.BLACK).setDefaultSize(0).build();
    }

    public static GBSettingsFont getGbsettingsWidgetsUnedistancefont(String widgetAddress) {
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgets(widgetAddress), "uneDistanceFont"))
                .setDefaultColor(Color.BLACK).setDefaultSize(0).build();
    }

    public static GBSettingsFont getGbsettingsWidgetsUnetextfont(String widgetAddress) {
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgets(widgetAddress), "uneTextFont"))
                .setDefaultColor(Color.BLACK).setDefaultSize(0).build();
    }

    public static boolean getGbsettingsWidgetsShowthumb(String widgetAddress) {
        // The show* flags in this class mostly default to true, so an element stays visible unless
        // the widget JSON turns it off.
        return Settings.getBool(getGbsettingsWidgets(widgetAddress), "showThumb", true);
    }

    public static boolean getGbsettingsWidgetsShowinfos(String widgetAddress) {
        return Settings.getBool(getGbsettingsWidgets(widgetAddress), "showInfos", true);
    }

    public static int getGbsettingsWidgetsEffectimage(String widgetAddress) {
        // Unlike most accessors here, no default is passed; what a missing "effectImage" yields is
        // decided inside Settings.getImageEffect.
        return Settings.getImageEffect(getGbsettingsWidgets(widgetAddress), "effectImage");
    }

    public static boolean getGbsettingsWidgetsShowtext(String widgetAddress) {
        return Settings.getBool(getGbsettingsWidgets(widgetAddress), "showText", true);
    }

    public static float getGbsettingsWidgetsEffectimageopacity(String widgetAddress) {
        // When the widget gives no value, the image effect opacity defaults to 0.4.
        return Settings.getFloat(getGbsettingsWidgets(widgetAddress), "effectImageOpacity", 0.4f);
    }

    public static int getGbsettingsWidgetsCesuresummary(String widgetAddress) {
        // The summary cut length defaults to 100 when "cesureSummary" is absent.
        return Settings.getInt(getGbsettingsWidgets(widgetAddress), "cesureSummary", 100);
    }

    public static int getGbsettingsWidgetsWidgetbackgroundcolor(String widgetAddress) {
        // Colour and opacity are read as two separate fields, with defaults of transparent and 1.
        // Combining them is left to the caller, and the same holds for the cell pair below.
        return Settings.getColor(getGbsettingsWidgets(widgetAddress), "widgetBackgroundColor", Color.TRANSPARENT);
    }

    public static float getGbsettingsWidgetsWidgetbackgroundopacity(String widgetAddress) {
        return Settings.getFloat(getGbsettingsWidgets(widgetAddress), "widgetBackgroundOpacity", 1f);
    }

    public static int getGbsettingsWidgetsCellbackgroundcolor(String widgetAddress) {
        return Settings.getColor(getGbsettingsWidgets(widgetAddress), "cellBackgroundColor", Color.TRANSPARENT);
    }

    public static float getGbsettingsWidgetsCellbackgroundopacity(String widgetAddress) {
        return Settings.getFloat(getGbsettingsWidgets(widgetAddress), "cellBackgroundOpacity", 1f);
    }

    public static String getGbsettingsWidgetsActionbuttonTitle(String widgetAddress) {
        JsonNode actionButton = Settings.getObject(getGbsettingsWidgets(widgetAddress), "actionButton");
        // Reads "title" inside the "actionButton" object. The string "-1" is the default, so
        // callers compare against that text rather than null to detect a missing title.
        return Settings.getString(actionButton, "title", "-1");
    }

    public static String getGbsettingsWidgetsActionbuttontext(String widgetAddress) {
        // Java evaluates the default argument first, so Languages.getRegister() runs on every
        // call, even when "actionButtonText" is present.
        return Settings.getString(getGbsettingsWidgets(widgetAddress), "actionButtonText", Languages.getRegister());
    }

    public static GBSettingsGradient getGbsettingsWidgetsWidgetBackgroundcolorgradient(
            String widgetAddress) {
        JsonNode node = Settings.getObject(getGbsettingsWidgets(widgetAddress),
                "widgetBackgroundColorGradient");
        // The node is passed to GBSettingsGradient as returned, including when the widget has no
        // "widgetBackgroundColorGradient" object.
        return new GBSettingsGradient(node);
    }

    public static int getGbsettingsWidgetsBordercolor(String widgetAddress) {
        return Settings.getColor(getGbsettingsWidgets(widgetAddress), "borderColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsWidgetsSeparatorcolor(String widgetAddress) {
        // A widget without its own separator colour inherits the global one. That global value is
        // fetched on every call, because it is an argument.
        return Settings.getColor(getGbsettingsWidgets(widgetAddress), "separatorColor",
                Settings.getGbsettingsSeparatorcolor());
    }

    public static int getGbsettingsWidgetsSeparatorHeight(String widgetAddress) {
        return Settings.getInt(getGbsettingsWidgets(widgetAddress), "separatorHeight", 1);
    }

    public static SettingsConstants.SeparatorType getGbsettingsWidgetsSeparatortype(String widgetAddress) {
        // The separator type also falls back to the global setting. The header separator type
        // further down instead falls back to PLAIN.
        return Settings.getSeparatorType(getGbsettingsWidgets(widgetAddress), "separatorType", Settings.getGbsettingsSeparatortype());
    }

    public static String getGbsettingsWidgetsInfoContentType(String widgetAddress) {
        return Settings.getString(getGbsettingsWidgets(widgetAddress), "infosContentType", "");
    }

    public static String getGbsettingsWidgetsTextcontenttype(String widgetAddress) {
        return Settings.getString(getGbsettingsWidgets(widgetAddress), "textContentType", "");
    }

    public static JsonNode getGbsettingsWidgetsDefaultthumb(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "defaultThumb");
    }

    public static String getGbsettingsWidgetsDefaultthumbImageurl(String widgetAddress) {
        // Resolves the image URL from the "defaultThumb" object returned just above.
        return Settings.getImage3x(getGbsettingsWidgetsDefaultthumb(widgetAddress));
    }

    public static int getGbsettingsWidgetsDefaultThumbColor(String widgetAddress) {
        // Color.parseColor reads "#F1F1F1" as opaque RGB, so the default placeholder colour is a
        // light grey.
        return Settings.getColor(getGbsettingsWidgets(widgetAddress), "defaultThumbColor", Color.parseColor("#F1F1F1"));
    }

    public static SettingsConstants.ThumbFormat getGbsettingsWidgetsThumbformat(String widgetAddress) {
        // Reads the top-level "thumbFormat" with a WIDE default. getGbsettingsWidgetsThumbFormat
        // below reads "format" inside "thumb" with a RATIO_43 default, so the two can disagree for
        // the same widget.
        return Settings.getThumbFormat(getGbsettingsWidgets(widgetAddress), "thumbFormat", SettingsConstants.ThumbFormat.WIDE);
    }

    public static int getGbsettingsWidgetsNbitems(String widgetAddress) {
        // An "nbItems" value of 0 is the default when the widget does not set a count.
        return Settings.getInt(getGbsettingsWidgets(widgetAddress), "nbItems", 0);
    }

    public static JsonNode getGbsettingsWidgetsContentSource(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "contentSource");
    }

    /**
     * Resolves the section's content source from sectionUrl first, then hands it to
     * GBContentSource together with the widget's own "contentSource" node. That lets the widget
     * source build on the section one.
     */
    public static GBContentSource getGbsettingsWidgetsContentSourceObject(String widgetAddress, String sectionUrl) {
        GBContentSource sectionContentSource = Settings.getGbsettingsSectionsContentsourceObject(sectionUrl);
        JsonNode contentSourceNode = Settings.getObject(getGbsettingsWidgets(widgetAddress), "contentSource");
        return new GBContentSource(contentSourceNode, sectionContentSource);
    }

    public static JsonNode getGbsettingsWidgetsContentSourceParams(String widgetAddress) {
        return Settings
                .getObject(getGbsettingsWidgetsContentSource(widgetAddress), "params");
    }

    /**
     * The category index is read as a string, with "-1" as the default, from the "params" object
     * nested in "contentSource".
     */
    public static String getGbsettingsWidgetsContentSourceParamsCategoryindex(String widgetAddress) {
        return Settings.getString(getGbsettingsWidgetsContentSourceParams(widgetAddress), "category_index",
                "-1");
    }

    /**
     * Reads the widget's own "margin" node. It is paired below with the global "marginsWidget" →
     * "mobile" node when building GBSettingsMargin.
     */
    private static JsonNode getGbsettingsWidgetsMargin(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "margin");
    }

    private static JsonNode getGbsettingsMarginsWidget() {
        return Settings.getObject(Settings.getGbsettings(), "marginsWidget");
    }

    private static JsonNode getGbsettingsMarginsWidgetMobile() {
        return Settings.getObject(getGbsettingsMarginsWidget(), "mobile");
    }

    public static int getGbsettingsWidgetsPlayColor(String widgetAddress) {
        return Settings.getColor(getGbsettingsWidgets(widgetAddress), "playColor", Color.BLACK);
    }

    public static int getGbsettingsWidgetsDateColor(String widgetAddress) {
        return Settings.getColor(getGbsettingsWidgets(widgetAddress), "dateColor", Color.BLACK);
    }

    public static int getGbsettingsWidgetsDateBackgroundColor(String widgetAddress) {
        return Settings.getColor(getGbsettingsWidgets(widgetAddress), "dateBackgroundColor", Color.WHITE);
    }

    public static int getGbsettingsWidgetsUneDateColor(String widgetAddress) {
        return Settings.getColor(getGbsettingsWidgets(widgetAddress), "uneDateColor", Color.BLACK);
    }

    public static int getGbsettingsWidgetsUneDateBackgroundColor(String widgetAddress) {
        return Settings.getColor(getGbsettingsWidgets(widgetAddress), "uneDateBackgroundColor", Color.WHITE);
    }

    public static int getGbsettingsWidgetsOverlayColor(String address) {
        // "#99000000" is in the #AARRGGBB form that Color.parseColor accepts, so the default
        // overlay is black with alpha 0x99.
        return Settings.getColor(getGbsettingsWidgets(address), "overlayColor", Color.parseColor("#99000000"));
    }
    public static GBSettingsFont getGbsettingsWidgetsDistancefont(String widgetAddress) {
        // Unlike the other widget fonts, the distance font defaults to white rather than black.
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgets(widgetAddress), "distanceFont"))
                .setDefaultColor(Color.WHITE).setDefaultSize(0).build();
    }

    public static GBSettingsGradient getGbsettingsWidgetsEffectimagebackgroundcolorgradient(
            String widgetAddress) {
        return new GBSettingsGradient(Settings.getObject(getGbsettingsWidgets(widgetAddress),
                "effectImageBackgroundColorGradient"));
    }

    /**
     * The pager accessors below read "color", "onColor", "backgroundColor" and "backgroundOpacity"
     * from this "pager" object.
     */
    public static JsonNode getGbsettingsWidgetsPagerObject(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "pager");
    }

    public static int getGbsettingsWidgetsPagerColor(String widgetAddress) {
        return Settings.getColor(getGbsettingsWidgetsPagerObject(widgetAddress), "color", Color.WHITE);
    }

    public static int getGbsettingsWidgetsPagerOnColor(String widgetAddress) {
        return Settings.getColor(getGbsettingsWidgetsPagerObject(widgetAddress), "onColor", Color.WHITE);
    }

    public static int getGbsettingsWidgetsPagerBackgroundColor(String widgetAddress) {
        return Settings.getColor(getGbsettingsWidgetsPagerObject(widgetAddress), "backgroundColor", Color.TRANSPARENT);
    }

    public static float getGbsettingsWidgetsPagerBackgroundOpacity(String address) {
        return Settings.getFloat(getGbsettingsWidgetsPagerObject(address), "backgroundOpacity", 1);
    }

    public static String getGbsettingsWidgetsImmersivecardPagerAlign(String widgetAddress){
        // "pagerAlign" is read from the widget itself, not from the "pager" object, and defaults
        // to "bottom".
        return Settings.getString(getGbsettingsWidgets(widgetAddress),"pagerAlign", "bottom");
    }

    public static String getGbsettingsWidgetsContentAlign(String address) {
        // Returns the raw "contentAlign" string, null when absent. Both the gravity and the
        // text-align methods below parse it.
        return Settings.getString(getGbsettingsWidgets(address), "contentAlign", null);
    }

    public static SettingsConstants.HorizontalAlign getGbsettingsWidgetsHorizontalalign(String widgetAddress) {
        // Reads "horizontalAlign" through Settings and returns the SettingsConstants enum, with
        // LEFT as the default.
        return Settings.getHorizontalAlign(getGbsettingsWidgets(widgetAddress), "horizontalAlign", SettingsConstants.HorizontalAlign.LEFT);
    }

    /**
     * Reads "horizontalAlign", not "contentAlign", and maps LEFT to 5, CENTER to 4 and RIGHT to 6.
     * These are the same codes getGbsettingsWidgetsTextAlign produces for left, center and right.
     */
    public static int getGbsettingsWidgetsTextHorizontalalign(String address, int defaultValue){
        SettingsConstants.HorizontalAlign alignValue = Settings.getHorizontalAlign(getGbsettingsWidgets(address), "horizontalAlign", SettingsConstants.HorizontalAlign.LEFT);
        switch (alignValue){
            case LEFT:
                return 5;

            case CENTER:
                return 4;

            case RIGHT:
                return 6;

            // Reached only for an enum constant other than the three above. The caller's default
            // is then returned as given.
            default:
                return defaultValue;
        }
    }

    public static int getGbsettingsWidgetsContentAlignGravity(String address, int defaultValue){
        String contentAlignValue = getGbsettingsWidgetsContentAlign(address);

        // When the check on the string fails, the caller's default is returned untouched and no
        // gravity bits are computed.
        if(!Utils.isStringNonNull(contentAlignValue)){
            return defaultValue;
        }

        // These defaults apply to a value without an underscore. For example, "center" alone keeps
        // "top" and "left" and ends as TOP | START.
        String verticalAlign = "top", horizontalAlign = "left";

        // contentAlign is "<vertical>_<horizontal>"
        if(contentAlignValue.contains("_")){
            // The value is split at the first underscore only. "bottom_center" gives vertical
            // "bottom" and horizontal "center". "top_a_b" gives horizontal "a_b", which no case
            // matches.
            verticalAlign = contentAlignValue.substring(0, contentAlignValue.indexOf("_"));
            horizontalAlign = contentAlignValue.substring(contentAlignValue.indexOf("_") + 1);
        }

        int horizontalGravity;
        // "left" shares its branch with default, so any unrecognised horizontal part, such as
        // "a_b", gives START.
        switch (horizontalAlign){
            case "left":
            default:
                horizontalGravity = Gravity.START;
                break;

            case "right":
                horizontalGravity = Gravity.END;
                break;

            case "center":
                horizontalGravity = Gravity.CENTER_HORIZONTAL;
                break;
        }

        int verticalGravity;
        // "top" shares its branch with default, so an unknown vertical part such as "middle" gives
        // TOP.
        switch (verticalAlign){
            case "top":
            default:
                verticalGravity = Gravity.TOP;
                break;

            case "bottom":
                verticalGravity = Gravity.BOTTOM;
                break;

            case "center":
                verticalGravity = Gravity.CENTER_VERTICAL;
                break;
        }

        // The two gravities are OR-ed into one flag value. For example, "bottom_right" gives
        // Gravity.BOTTOM | Gravity.END.
        return verticalGravity | horizontalGravity;
    }

    /**
     * Uses only the horizontal half of "contentAlign". "bottom_right" gives 6, "top_center" gives
     * 4, and a value without an underscore stays "left" and gives 5.
     */
    public static int getGbsettingsWidgetsTextAlign(String address, int defaultValue){
        String contentAlignValue = getGbsettingsWidgetsContentAlign(address);
        if(!Utils.isStringNonNull(contentAlignValue)){
            return defaultValue;
        }

        String horizontalAlign = "left";
        if(contentAlignValue.contains("_")) {
            horizontalAlign = contentAlignValue.substring(contentAlignValue.indexOf("_") + 1);
        }

        int textAlign;
        switch (horizontalAlign){
            case "left":
            default:
                textAlign = 5;
                break;

            case "right":
                textAlign = 6;
                break;

            case "center":
                textAlign = 4;
                break;
        }

        return textAlign;
    }

    /**
     * Child object "highlight". The four highlight fonts below use the plain GBSettingsFont
     * constructor, so they get no builder defaults for colour or size.
     */
    private static JsonNode getGbsettingsWidgetsHighlight(String widgetAddress){
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "highlight");
    }

    public static String getGbsettingsWidgetsHighlightTitle(String widgetAddress){
        return Settings.getString(getGbsettingsWidgetsHighlight(widgetAddress), "title", "");
    }

    public static String getGbsettingsWidgetsHighlightDescription(String widgetAddress){
        return Settings.getString(getGbsettingsWidgetsHighlight(widgetAddress), "description", "");
    }

    public static GBSettingsFont getGbsettingsWidgetsHighlightUnetitlefont(String widgetAddress){
        return new GBSettingsFont(Settings.getObject(getGbsettingsWidgetsHighlight(widgetAddress), "uneTitleFont"));
    }

    public static GBSettingsFont getGbsettingsWidgetsHighlightUnesubtitlefont(String widgetAddress){
        return new GBSettingsFont(Settings.getObject(getGbsettingsWidgetsHighlight(widgetAddress), "uneSubtitleFont"));
    }

    public static GBSettingsFont getGbsettingsWidgetsHighlightTitlefont(String widgetAddress){
        return new GBSettingsFont(Settings.getObject(getGbsettingsWidgetsHighlight(widgetAddress), "titleFont"));
    }

    public static GBSettingsFont getGbsettingsWidgetsHighlightSubtitlefont(String widgetAddress){
        return new GBSettingsFont(Settings.getObject(getGbsettingsWidgetsHighlight(widgetAddress), "subtitleFont"));
    }

    /**
     * Child object "bannerMinimal". Its three fonts are also built with the plain constructor.
     */
    private static JsonNode getGbsettingsWidgetsBannerminimal(String widgetAddress){
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "bannerMinimal");

    }

    public static GBSettingsFont getGbsettingsWidgetsBannerminimalUnetitlefont(String widgetAddress){
        return new GBSettingsFont(Settings.getObject(getGbsettingsWidgetsBannerminimal(widgetAddress), "uneTitleFont"));
    }

    public static GBSettingsFont getGbsettingsWidgetsBannerminimalUnesubtitlefont(String widgetAddress){
        return new GBSettingsFont(Settings.getObject(getGbsettingsWidgetsBannerminimal(widgetAddress), "uneSubtitleFont"));
    }

    public static GBSettingsFont getGbsettingsWidgetsBannerminimalUnetextfont(String widgetAddress){
        return new GBSettingsFont(Settings.getObject(getGbsettingsWidgetsBannerminimal(widgetAddress), "uneTextFont"));
    }

    public static SettingsConstants.BulletDisplayType getGbsettingsWidgetsBulletdisplay(String address) {
        // No default is passed; the result for a missing "bulletDisplay" comes from
        // Settings.getEventBulletDisplay.
        return Settings.getEventBulletDisplay(getGbsettingsWidgets(address), "bulletDisplay");
    }

    public static GBSettingsMargin getGbsettingsWidgetsMargin(String address, boolean withNodeDefaultValue) {
        // The widget's own margin node is combined with the global "marginsWidget" → "mobile"
        // node. The caller's flag is forwarded to GBSettingsMargin unchanged.
        return new GBSettingsMargin(getGbsettingsWidgetsMargin(address), getGbsettingsMarginsWidgetMobile(), withNodeDefaultValue);
    }

    public static int getGbsettingsWidgetsPlayertintcolor(String widgetAddress) {
        return Settings.getColor(getGbsettingsWidgets(widgetAddress), "playerTintColor", Color.TRANSPARENT);
    }

    /**
     * Reads the same "defaultThumb" key as getGbsettingsWidgetsDefaultthumb, so both image URL
     * accessors return the same URL for a given widget.
     */
    private static JsonNode getGbsettingsWidgetsLivedefaultthumb(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "defaultThumb");
    }

    public static String getGbsettingsWidgetsLivedefaultthumbImageurl(String widgetAddress) {
        return Settings.getImage3x(getGbsettingsWidgetsLivedefaultthumb(widgetAddress));
    }

    public static String getGbsettingsWidgetsLiveoffdescription(String widgetAddress) {
        // The live-off description is a top-level widget field, while the live-off background
        // image is nested under "liveOff" → "backgroundImage".
        return Settings.getString(getGbsettingsWidgets(widgetAddress), "liveOffDescription", "");
    }

    private static JsonNode getGbsettingsWidgetsLiveoff(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "liveOff");
    }

    private static JsonNode getGbsettingsWidgetsLiveoffBackgroundimage(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgetsLiveoff(widgetAddress), "backgroundImage");
    }

    public static String getGbsettingsWidgetsLiveoffBackgroundImageurl(String widgetAddress) {
        return Settings.getImage3x(getGbsettingsWidgetsLiveoffBackgroundimage(widgetAddress));
    }

    public static JsonNode getGbsettingsWidgetsHighlightCellBackgroundImage(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgetsHighlight(widgetAddress), "cellBackgroundImage");
    }

    public static String getGbsettingsWidgetsHighlightCellBackgroundImageUrl(String widgetAddress) {
        // The highlight cell background image sits under "highlight". The accessor below reads
        // "cellBackgroundImage" directly on the widget, so the two are independent.
        return Settings.getImage3x(getGbsettingsWidgetsHighlightCellBackgroundImage(widgetAddress));
    }

    public static String getGbsettingsWidgetsCellBackgroundImageUrl(String address) {
        return Settings.getImage3x(Settings.getObject(getGbsettingsWidgets(address), "cellBackgroundImage"));
    }

    /**
     * Builds navigation elements in the order given by the "elementsOrder" string array. Each name
     * is looked up as a key inside the "elements" object, so the list follows that array, not the
     * JSON key order. A name listed twice produces two elements.
     */
    public static List<GBLinkNavigationElement> getGbsettingsWidgetsElements(String widgetAddress) {
        String[] elementNames = getGbsettingsWidgetListNavigationElements(widgetAddress);
        JsonNode root = Settings.getObject(getGbsettingsWidgets(widgetAddress), "elements");

        List<GBLinkNavigationElement> elements = new ArrayList<>();
        // Without an "elements" object the method returns an empty list rather than null, whatever
        // "elementsOrder" holds.
        if (root != null) {
            // When "elements" exists, the for-each reads the array directly, so "elementsOrder"
            // must yield an array here.
            for (String elt : elementNames) {
                // A name with no matching key still adds an element, built from whatever getObject
                // returns for it.
                elements.add(new GBLinkNavigationElement(Settings.getObject(root, elt)));
            }
        }
        return elements;
    }

    private static String[] getGbsettingsWidgetListNavigationElements(String widgetAddress) {
        return Settings.getStringArray(getGbsettingsWidgets(widgetAddress), "elementsOrder");
    }

    /**
     * A flat colour read from "actionButtonColor", with black as the default. The same
     * "actionButton" object is read in full by getGbsettingsWidgetsActionbutton below.
     */
    @Deprecated
    public static int getGbsettingsWidgetsActionButtonColor(String widgetAddress) {
        return Settings.getColor(getGbsettingsWidgets(widgetAddress), "actionButtonColor", Color.BLACK);
    }

    public static GBSettingsButton getGbsettingsWidgetsActionbutton(String widgetAddress) {
        // Wraps the whole "actionButton" object. getGbsettingsWidgetsActionbuttonTitle above reads
        // only its "title" field.
        return new GBSettingsButton(Settings.getObject(getGbsettingsWidgets(widgetAddress), "actionButton"));
    }

    public static GBSettingsButton getGbsettingsWidgetsSubscribebutton(String widgetAddress) {
        return new GBSettingsButton(Settings.getObject(getGbsettingsWidgets(widgetAddress), "subscribeButton"));
    }

    public static int getGbsettingsWidgetsIconColor(String widgetAddress) {
        return Settings.getColor(getGbsettingsWidgets(widgetAddress), "iconColor", Color.WHITE);
    }

    public static boolean getGbsettingsWidgetsNotvalid(String address) {
        return Settings.getBool(getGbsettingsWidgets(address), "notValid", false);
    }

    public static boolean getGbsettingsWidgetsShowAddress(String address) {
        return Settings.getBool(getGbsettingsWidgets(address), "showAddress", true);
    }

    /**
     * Toolbar colours come from this child object, while the "showToolbar" flag sits directly on
     * the widget and defaults to true.
     */
    private static JsonNode getGbsettingsWidgetsToolbar(String address) {
        return Settings.getObject(getGbsettingsWidgets(address), "toolbar");
    }

    public static boolean getGbsettingsWidgetsShowToolbar(String address) {
        return Settings.getBool(getGbsettingsWidgets(address), "showToolbar", true);
    }

    public static int getGbsettingsWidgetsToolbarBackgroundcolor(String address) {
        return Settings.getColor(getGbsettingsWidgetsToolbar(address), "backgroundColor", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsWidgetsToolbarIcons(String address) {
        return Settings.getObject(getGbsettingsWidgetsToolbar(address), "icons");
    }

    public static int getGbsettingsWidgetsToolbarIconsNormalcolor(String address) {
        // Both toolbar icon colours default to transparent when the "icons" object or its fields
        // are missing.
        return Settings.getColor(getGbsettingsWidgetsToolbarIcons(address), "normalColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsWidgetsToolbarIconsSelectedcolor(String address) {
        return Settings.getColor(getGbsettingsWidgetsToolbarIcons(address), "selectedColor", Color.TRANSPARENT);
    }

    public static boolean getGbsettingsWidgetsNotaggregate(String address) {
        return Settings.getBool(getGbsettingsWidgets(address), "notAggregate", false);
    }

    public static int getGbsettingsWidgetsLinkColor(String widgetAddress) {
        // The default is the title font colour. That font is built on every call before the
        // lookup, because Java evaluates arguments first. With no title font set, the chain ends
        // at the builder's black default.
        return Settings.getColor(getGbsettingsWidgets(widgetAddress), "linkColor", getGbsettingsWidgetsTitlefont(widgetAddress).getColor());
    }

    public static GBSettingsButton getGbsettingsWidgetsButton(String address) {
        return new GBSettingsButton(Settings.getObject(getGbsettingsWidgets(address), "button"));
    }

    public static String getGbsettingsWidgetsButtontitle(String address) {
        return Settings.getString(getGbsettingsWidgets(address), "buttonTitle", "");
    }

    public static boolean getGbsettingsWidgetsButtonenabled(String address) {
        // The button flag defaults to false, so a widget must enable its button explicitly. The
        // title defaults to "".
        return Settings.getBool(getGbsettingsWidgets(address), "buttonEnabled", false);
    }

    private static JsonNode getGbsettingsWidgetsButtonlink(String address) {
        return Settings.getObject(getGbsettingsWidgets(address), "buttonLink");
    }

    public static GBLinkNavigation getGbsettingsWidgetsButtonlinkLink(String address) {
        // The link comes from "buttonLink" → "link", two levels below the widget.
        return new GBLinkNavigation(Settings.getObject(getGbsettingsWidgetsButtonlink(address), "link"));
    }

    public static JsonNode getGbsettingsWidgetsTerms(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "terms");
    }

    public static boolean getGbsettingsWidgetsTermsLinkEnabled(String widgetAddress) {
        // Terms links are off unless "linkEnabled" is true inside the "terms" object.
        return Settings.getBool(getGbsettingsWidgetsTerms(widgetAddress), "linkEnabled", false);
    }

    public static GBLinkNavigation getGbsettingsWidgetsTermsNavigationLink(String widgetAddress) {
        return new GBLinkNavigation(Settings.getObject(getGbsettingsWidgetsTerms(widgetAddress), "link"));
    }

    public static JsonNode getGbsettingsWidgetsInfos(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "infos");
    }

    public static boolean getGbsettingsWidgetsInfosEnabled(String widgetAddress) {
        // Inside "infos", display defaults to on and the template to "".
        return Settings.getBool(getGbsettingsWidgetsInfos(widgetAddress), "enabled", true);
    }

    public static String getGbsettingsWidgetsInfosTemplate(String widgetAddress) {
        return Settings.getString(getGbsettingsWidgetsInfos(widgetAddress), "template", "");
    }

    public static JsonNode getGbsettingsWidgetsThumb(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "thumb");
    }

    public static GBSettingsBackground getGbsettingsWidgetsThumbBackground(String widgetAddress) {
        // Unlike the other background accessors, this one returns null when "thumb" has no
        // "background" object, so callers must check for null. The node is looked up twice: once
        // for the test and once to build.
        return Settings.getObject(getGbsettingsWidgetsThumb(widgetAddress), "background") != null ?
                new GBSettingsBackground(Settings.getObject(getGbsettingsWidgetsThumb(widgetAddress), "background")) : null;
    }

    public static JsonNode getGbsettingsWidgetsHeader(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "header");
    }

    public static boolean getGbsettingsWidgetsHeaderEnabled(String widgetAddress) {
        // The header is off by default, but once it is on, clicks are enabled unless
        // "clickEnabled" is false.
        return Settings.getBool(getGbsettingsWidgetsHeader(widgetAddress), "enabled", false);
    }

    public static boolean getGbsettingsWidgetsHeaderClickenabled(String widgetAddress) {
        return Settings.getBool(getGbsettingsWidgetsHeader(widgetAddress), "clickEnabled", true);
    }

    public static String getGbsettingsWidgetsHeaderTitle(String widgetAddress) {
        return Settings.getString(getGbsettingsWidgetsHeader(widgetAddress), "title", "");
    }

    public static GBSettingsFont getGbsettingsWidgetsHeaderFont(String widgetAddress) {
        // The header font uses the same black, size-0 builder defaults as the widget title font.
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgetsHeader(widgetAddress), "font"))
                .setDefaultColor(Color.BLACK).setDefaultSize(0).build();
    }

    public static WidgetsSettingsConstants.HorizontalAlign getGbsettingsWidgetsHeaderAlign(String widgetAddress) {
        // Uses the private string matcher, so the result is the WidgetsSettingsConstants enum.
        // Anything other than "right" or "center" gives LEFT.
        return getHorizontalAlign(getGbsettingsWidgetsHeader(widgetAddress), "align");
    }

    public static int getGbsettingsWidgetsHeaderBackgroundcolor(String widgetAddress) {
        return Settings.getColor(getGbsettingsWidgetsHeader(widgetAddress), "backgroundColor", Color.TRANSPARENT);
    }

    public static int getGbsettingsWidgetsHeaderSeparatorcolor(String widgetAddress) {
        return Settings.getColor(getGbsettingsWidgetsHeader(widgetAddress), "separatorColor", Color.TRANSPARENT);
    }

    public static SettingsConstants.SeparatorType getGbsettingsWidgetsHeaderSeparatortype(String widgetAddress) {
        // The header separator falls back to PLAIN, not to the global separator type used for the
        // widget separator.
        return Settings.getSeparatorType(getGbsettingsWidgetsHeader(widgetAddress), "separatorType", SettingsConstants.SeparatorType.PLAIN);
    }

    public static boolean getGbsettingsWidgetsEnableauthoravatar(String address) {
        return Settings.getBool(getGbsettingsWidgets(address), "enableAuthorAvatar", false);
    }

    public static boolean getGbsettingsWidgetsSpacingenabled(String widgetAddress) {
        return Settings.getBool(getGbsettingsWidgets(widgetAddress), "spacingEnabled", true);
    }

    private static JsonNode getGbsettingsWidgetsCampain(String address) {
        // The key is spelled "campain", and the JSON must use that spelling for any campaign
        // accessor to find data.
        return Settings.getObject(getGbsettingsWidgets(address), "campain");
    }

    private static JsonNode getGbsettingsWidgetsCampainAndroid(String address) {
        return Settings.getObject(getGbsettingsWidgetsCampain(address), "android");
    }

    public static int getGbsettingsWidgetsCampainAndroidFormat(String address) {
        // Reads "campain" → "android" → "format": 2 for "rectangle", 1 for "banner", 0 otherwise
        // or when missing.
        return getWidgetAdsFormat(getGbsettingsWidgetsCampainAndroid(address), "format");
    }

    public static int getGbsettingsWidgetsCampainIdasexternalAdnetwork(String address) {
        // The ad network code is derived from the Android "id" value: an id of exactly "admob"
        // gives 2 and "dfp" gives 3. Any other id gives 0.
        return getWidgetAdNetwork(getGbsettingsWidgetsCampainAndroidId(address));
    }

    public static String getGbsettingsWidgetsCampainAndroidId(String address) {
        return Settings.getString(getGbsettingsWidgetsCampainAndroid(address), "id", "");
    }

    public static int getGbsettingsWidgetsCampainAndroidType(String address) {
        // Reads "campain" → "android" → "type": 2 for "external", 1 for "internal", 0 otherwise or
        // when missing.
        return getWidgetAdsType(getGbsettingsWidgetsCampainAndroid(address), "type");
    }

    private static JsonNode getGbsettingsWidgetsDefaultmaparea(String address) {
        return Settings.getObject(getGbsettingsWidgets(address), "defaultMapArea");
    }

    public static float getGbsettingsWidgetsDefaultmapareaLat(String address) {
        // Latitude and longitude both default to -180 when "defaultMapArea" lacks them. Zoom
        // defaults to 17.
        return Settings.getFloat(getGbsettingsWidgetsDefaultmaparea(address), "lat", -180);
    }

    public static float getGbsettingsWidgetsDefaultmapareaLon(String address) {
        return Settings.getFloat(getGbsettingsWidgetsDefaultmaparea(address), "lon", -180);
    }

    public static int getGbsettingsWidgetsDefaultmapareaZoom(String address) {
        return Settings.getInt(getGbsettingsWidgetsDefaultmaparea(address), "zoom", 17);
    }

    public static int getGbsettingsWidgetsFieldbordercolor(String address) {
        // Color.parseColor reads "#a2a2a2" as an opaque grey, the default field border colour.
        return Settings.getColor(getGbsettingsWidgets(address), "fieldBorderColor", Color.parseColor("#a2a2a2"));
    }

    public static String getGbsettingsSectionsSectionurl(String address) {
        // Despite the "Sections" in its name, this reads "sectionUrl" from the widget node, and
        // returns null when it is absent.
        return Settings.getString(getGbsettingsWidgets(address), "sectionUrl", null);
    }

    public static int getGbsettingsWidgetsHeight(String widgetAddress) {
        // The height defaults to 120. A separate flag, "heightBasedOnImage", defaults to false.
        return Settings.getInt(getGbsettingsWidgets(widgetAddress), "height", 120);
    }

    public static boolean getGbsettingsWidgetsheightBasedOnImage(String widgetAddress) {
        return Settings.getBool(getGbsettingsWidgets(widgetAddress), "heightBasedOnImage", false);
    }

    public static boolean getGbsettingsWidgetsiframeDisabled(String widgetAddress) {
        return Settings.getBool(getGbsettingsWidgets(widgetAddress), "iframeDisabled", false);
    }

    public static boolean getGbsettingsWidgetsScriptDisabled(String widgetAddress) {
        return Settings.getBool(getGbsettingsWidgets(widgetAddress), "scriptDisabled", false);
    }

    public static boolean getGbsettingsWidgetsScrollEnabled(String widgetAddress) {
        return Settings.getBool(getGbsettingsWidgets(widgetAddress), "scrollEnabled", false);
    }

    private static JsonNode getGbsettingsWidgetsAutoscroll(String address) {
        return Settings.getObject(getGbsettingsWidgets(address), "autoScroll");
    }

    public static boolean getGbsettingsWidgetsAutoscrollEnabled(String address) {
        return Settings.getBool(getGbsettingsWidgetsAutoscroll(address), "enabled", false);
    }

    public static boolean getGbsettingsWidgetsAutoscrollEnabled(String address, Boolean defaultValue) {
        // Same lookup as the overload above, but the caller chooses the default instead of false.
        return Settings.getBool(getGbsettingsWidgetsAutoscroll(address), "enabled", defaultValue);
    }

    public static int getGbsettingsWidgetsAutoscrollDuration(String address) {
        // The auto-scroll duration defaults to 5 when "autoScroll" has no "duration".
        return Settings.getInt(getGbsettingsWidgetsAutoscroll(address), "duration", 5);
    }

    public static GBSettingsButton getGbsettingsWidgetsWidgetsactionlevel1button(String address) {
        return new GBSettingsButton(Settings.getObject(
                getGbsettingsWidgets(address), "widgetsActionLevel1Button"));
    }

    public static GBSettingsButton getGbsettingsWidgetsWidgetsactionlevel2button(String address) {
        return new GBSettingsButton(Settings.getObject(
                getGbsettingsWidgets(address), "widgetsActionLevel2Button"));
    }

    public static GBSettingsImage getGbsettingsWidgetsWidgetbackgroundimage(String address) {
        return new GBSettingsImage(Settings.getObject(getGbsettingsWidgets(address), "widgetBackgroundImage"));
    }

    public static boolean getGbsettingsWidgetsOpenExternal(String address) {
        return Settings.getBool(getGbsettingsWidgets(address), "openExternal", true);
    }

    public static boolean getGbsettingsWidgetsIsrtl(String address) {
        // Right-to-left defaults to the global isRTL setting, which is fetched on every call.
        return Settings.getBool(getGbsettingsWidgets(address), "isRTL", Settings.getGbsettingsIsrtl());
    }

    public static JsonNode getGbsettingsWidgetsFieldNode(String address) {
        return Settings.getObject(getGbsettingsWidgets(address), "field");
    }

    public static GBSettingsField getGbsettingsWidgetsField(String address) {
        // When the widget has no "field" object, the global design-component text field node is
        // used instead, so a GBSettingsField is always built.
        JsonNode node = getGbsettingsWidgetsFieldNode(address);

        if (node == null)
            node = Settings.getGbsettingsDesignComponentsTextFieldNode();

        return new GBSettingsField(node);
    }

    public static JsonNode getGbsettingsWidgetsShapeNode(String address) {
        return Settings.getObject(getGbsettingsWidgets(address), "shape");
    }

    /**
     * Returns the widget's "shape" node if present, otherwise the global shape node.
     */
    public static JsonNode getGbsettingsWidgetsShapeNodeWithFallback(String address) {
        JsonNode node = Settings.getObject(getGbsettingsWidgets(address), "shape");

        if (node == null) {
            node = Settings.getGbsettingsShape();
        }

        return node;
    }

    public static GBSettingsShape getGbsettingsWidgetsShapeWithFallback(String address) {
        // Wraps the shape node with global fallback and passes SHARP as the second argument. Each
        // call builds a new GBSettingsShape, so the legacy methods below can call setType on it
        // without affecting other callers.
        return new GBSettingsShape(getGbsettingsWidgetsShapeNodeWithFallback(address), GBUIShape.ShapeType.SHARP);
    }

    public static GBSettingsShape getGbsettingsWidgetsShape(String address) {
        // Same as above, but with no global fallback: a missing "shape" is passed through as
        // returned.
        return new GBSettingsShape(getGbsettingsWidgetsShapeNode(address), GBUIShape.ShapeType.SHARP);
    }

    public static GBSettingsShadow getGbsettingsWidgetsShadowWithFallback(String address) {
        // Takes the widget's "shadow" node, or the global shadow node when missing, and builds a
        // new GBSettingsShadow each call.
        JsonNode node = Settings.getObject(getGbsettingsWidgets(address), "shadow");

        if (node == null)
            node = Settings.getGbsettingsShadow();

        return new GBSettingsShadow(node);
    }

    public static JsonNode getGbsettingsWidgetsShadowNode(String address) {
        return Settings.getObject(getGbsettingsWidgets(address), "shadow");
    }

    public static GBSettingsShadow getGbsettingsWidgetsShadow(String address) {
        return new GBSettingsShadow(getGbsettingsWidgetsShadowNode(address));
    }

    private static JsonNode getGbsettingsWidgetsPaddingNode(String address) {
        return Settings.getObject(getGbsettingsWidgets(address), "padding");
    }

    public static GBSettingsPadding getGbsettingsWidgetsPadding(String address, boolean withDefaults) {
        // No parent padding node is passed here, only the widget's own "padding" and the caller's
        // defaults flag.
        return new GBSettingsPadding(getGbsettingsWidgetsPaddingNode(address), null, withDefaults);
    }

    public static int getGbsettingsWidgetsCellspacing(String address) {
        // "cellSpacing" here is a top-level field with default 0. getGbsettingsWidgetsCellSpacing
        // further down reads "spacing" inside "cell", with the global gutter as its default.
        return Settings.getInt(getGbsettingsWidgets(address), "cellSpacing", 0);
    }

    public static int getGbsettingsWidgetsCellPadding(String widgetAddress) {
        return Settings.getInt(getGbsettingsWidgets(widgetAddress), "cellPadding", 0);
    }

    private static JsonNode getGbsettingsWidgetsHeaderPaddingNode(String address) {
        return Settings.getObject(getGbsettingsWidgetsHeader(address), "padding");
    }

    public static GBSettingsPadding getGbsettingsWidgetsHeaderPadding(String address, boolean withDefaults) {
        return new GBSettingsPadding(getGbsettingsWidgetsHeaderPaddingNode(address), null, withDefaults);
    }

    public static JsonNode getGbsettingsWidgetsShapeOnWidgetNode(String widgetAddress) {
        // The same "shapeOnWidget" key is read as an object node here and as a boolean just below.
        // The legacy fallback methods test its presence with getObject and its value with getBool.
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "shapeOnWidget");
    }

    public static boolean getGbsettingsWidgetsShapeOnWidget(String address) {
        return Settings.getBool(getGbsettingsWidgets(address), "shapeOnWidget", false);
    }

    public static JsonNode getGbsettingsWidgetsShapeOnCellNode(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "shapeOnCell");
    }

    public static boolean getGbsettingsWidgetsShapeOnCell(String address) {
        return Settings.getBool(getGbsettingsWidgets(address), "shapeOnCell", false);
    }

    public static boolean getGbsettingsWidgetsShapeOnHeader(String address) {
        // The header flags have only boolean accessors; no legacy fallback method reads them here.
        return Settings.getBool(getGbsettingsWidgets(address), "shapeOnHeader", false);
    }

    public static JsonNode getGbsettingsWidgetsShadowOnWidgetNode(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "shadowOnWidget");
    }

    public static boolean getGbsettingsWidgetsShadowOnWidget(String address) {
        return Settings.getBool(getGbsettingsWidgets(address), "shadowOnWidget", false);
    }

    public static JsonNode getGbsettingsWidgetsShadowOnCellNode(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "shadowOnCell");
    }

    public static boolean getGbsettingsWidgetsShadowOnCell(String address) {
        return Settings.getBool(getGbsettingsWidgets(address), "shadowOnCell", false);
    }

    public static JsonNode getGbsettingsWidgetsShadowOnThumbnailNode(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "shadowOnThumbnail");
    }

    public static boolean getGbsettingsWidgetsShadowOnThumbnail(String address) {
        return Settings.getBool(getGbsettingsWidgets(address), "shadowOnThumbnail", false);
    }

    public static boolean getGbsettingsWidgetsShadowOnHeader(String address) {
        return Settings.getBool(getGbsettingsWidgets(address), "shadowOnHeader", false);
    }

    public static GBSettingsBorder getGbsettingsWidgetsHeaderBorder(String address) {
        return new GBSettingsBorder(Settings.getObject(getGbsettingsWidgetsHeader(address), "border"));
    }

    private static JsonNode getGbsettingsWidgetsHeaderMoreButton(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgetsHeader(widgetAddress), "moreButton");
    }

    public static boolean getGbsettingsWidgetsHeaderMoreButtonDisplay(String widgetAddress) {
        // The "more" button in the header is hidden unless "display" is true.
        return Settings.getBool(getGbsettingsWidgetsHeaderMoreButton(widgetAddress), "display", false);
    }

    public static GBSettingsFont getGbsettingsWidgetsHeaderMoreButtonTitleFont(String widgetAddress) {
        // No builder defaults are set, so colour and size come from GBSettingsFont's own defaults.
        // The infos, author and immersive card fonts below do the same.
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgetsHeaderMoreButton(widgetAddress), "titleFont")).build();
    }

    public static GBSettingsBorder getGbsettingsWidgetsBorder(String address) {
        return new GBSettingsBorder(Settings.getObject(getGbsettingsWidgets(address), "border"));
    }

    public static GBSettingsBorder getGbsettingsWidgetsCellBorder(String address) {
        return new GBSettingsBorder(Settings.getObject(getGbsettingsWidgets(address), "cellBorder"));
    }

    private static JsonNode getGbsettingsWidgetsNativeads(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "nativeAds");
    }

    public static boolean getGbsettingsWidgetsNativeadsEnabled(String widgetAddress) {
        // Native ads are off by default, with frequency 0 and index 2 when enabled but not
        // configured.
        return Settings.getBool(getGbsettingsWidgetsNativeads(widgetAddress), "enabled", false);
    }

    public static int getGbsettingsWidgetsNativeadsFrequency(String widgetAddress) {
        return Settings.getInt(getGbsettingsWidgetsNativeads(widgetAddress), "frequency", 0);
    }

    public static int getGbsettingsWidgetsNativeadsIndex(String widgetAddress) {
        return Settings.getInt(getGbsettingsWidgetsNativeads(widgetAddress), "index", 2);
    }

    public static GBSettingsFont getGbsettingsWidgetsInfosfont(String address) {
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgets(address), "infosFont")).build();
    }

    public static GBSettingsFont getGbsettingsWidgetsAuthorfont(String widgetAddress) {
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgets(widgetAddress), "authorFont")).build();
    }

    private static JsonNode getGbsettingsWidgetsActionicon(String widgetAddress){
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "actionIcon");
    }

    public static GBSettingsBackground getGbsettingsWidgetsActioniconBackground(String widgetAddress){
        // The action icon background defaults to black at 0.5 opacity when the JSON omits it.
        return GBSettingsBackground.Builder(Settings.getObject(getGbsettingsWidgetsActionicon(widgetAddress), "background")).setDefaultColor(Color.BLACK).setDefaultOpacity(.5f).build();
    }

    public static int getGbsettingsWidgetsActioniconColor(String widgetAddress){
        return Settings.getColor(getGbsettingsWidgetsActionicon(widgetAddress), "color", Color.WHITE);
    }

    public static int getGbsettingsWidgetsActioniconSelectedcolor(String widgetAddress){
        return Settings.getColor(getGbsettingsWidgetsActionicon(widgetAddress), "selectedColor", Color.WHITE);
    }

    public static JsonNode getGbsettingsWidgetsActioniconShapeNode(String widgetAddress){
        return Settings.getObject(getGbsettingsWidgetsActionicon(widgetAddress), "shape");
    }

    /**
     * Returns the caller's default instance itself when the widget has no action icon shape, so
     * changes the caller makes to the result also change that default object.
     */
    public static GBSettingsShape getGbsettingsWidgetsActioniconShapeWithDefault(String widgetAddress, GBSettingsShape defaultVal){
        JsonNode node = getGbsettingsWidgetsActioniconShapeNode(widgetAddress);

        if(node == null) {
            return defaultVal;
        } else {
            return new GBSettingsShape(node);
        }
    }

    private static JsonNode getGbsettingsWidgetsInfostop(String address) {
        return Settings.getObject(getGbsettingsWidgets(address), "infosTop");
    }

    public static boolean getGbsettingsWidgetsInfostopEnabled(String address) {
        // "infosTop", "infosBottom1", "infosBottom2" and "infosBottom" are separate child objects.
        // Each defaults to enabled with an empty template.
        return Settings.getBool(getGbsettingsWidgetsInfostop(address), "enabled", true);
    }

    public static String getGbsettingsWidgetsInfostopTemplate(String address) {
        return Settings.getString(getGbsettingsWidgetsInfostop(address), "template", "");
    }

    private static JsonNode getGbsettingsWidgetsInfosbottom1(String address) {
        return Settings.getObject(getGbsettingsWidgets(address), "infosBottom1");
    }

    public static boolean getGbsettingsWidgetsInfosbottom1Enabled(String address) {
        return Settings.getBool(getGbsettingsWidgetsInfosbottom1(address), "enabled", true);
    }

    public static String getGbsettingsWidgetsInfosbottom1Template(String address) {
        return Settings.getString(getGbsettingsWidgetsInfosbottom1(address), "template", "");
    }

    private static JsonNode getGbsettingsWidgetsInfosbottom2(String address) {
        return Settings.getObject(getGbsettingsWidgets(address), "infosBottom2");
    }

    public static boolean getGbsettingsWidgetsInfosbottom2Enabled(String address) {
        return Settings.getBool(getGbsettingsWidgetsInfosbottom2(address), "enabled", true);
    }

    public static String getGbsettingsWidgetsInfosbottom2Template(String address) {
        return Settings.getString(getGbsettingsWidgetsInfosbottom2(address), "template", "");
    }

    public static boolean getGbsettingsWidgetsShowAuthor(String widgetAddress) {
        return Settings.getBool(getGbsettingsWidgets(widgetAddress), "showAuthor", true);
    }

    public static boolean getGbsettingsWidgetsAuthoravatarenabled(String widgetAddress) {
        return Settings.getBool(getGbsettingsWidgets(widgetAddress), "authorAvatarEnabled", true);
    }

    public static String getGbsettingsWidgetsService(String widgetAddress) {
        return Settings.getString(getGbsettingsWidgets(widgetAddress), "service", "");
    }

    /**
     * Reads the same "shape" key as getGbsettingsWidgetsShapeNode, with the same result.
     */
    public static JsonNode getGbsettingsWidgetsShapeNodeNoDefault(String widgetAddress) {
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "shape");
    }

    /**
     * Child object "immersiveCard". Its fonts, action icon colours and image effect are all read
     * from inside it.
     */
    public static JsonNode getGbsettingsWidgetsImmersivecard (String address){
        return Settings.getObject(getGbsettingsWidgets(address), "immersiveCard");
    }

    public static GBSettingsFont getGbsettingsWidgetsImmersivecardInfosfont(String widgetAddress) {
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgetsImmersivecard(widgetAddress), "infosFont")).build();
    }

    public static GBSettingsFont getGbsettingsWidgetsImmersivecardTitlefont(String widgetAddress){
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgetsImmersivecard(widgetAddress), "titleFont")).build();
    }

    public static GBSettingsFont getGbsettingsWidgetsImmersivecardSubtitlefont(String widgetAddress){
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgetsImmersivecard(widgetAddress), "subtitleFont")).build();
    }

    public static GBSettingsFont getGbsettingsWidgetsImmersivecardTextfont(String widgetAddress) {
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgetsImmersivecard(widgetAddress), "textFont")).build();
    }

    public static GBSettingsFont getGbsettingsWidgetsImmersivecardAuthorfont(String widgetAddress){
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgetsImmersivecard(widgetAddress), "authorFont")).build();
    }

    private static JsonNode getGbsettingsWidgetsImmersivecardActionicon(String widgetAddress){
        return Settings.getObject(getGbsettingsWidgetsImmersivecard(widgetAddress), "actionIcon");
    }

    public static int getGbsettingsWidgetsImmersivecardActioniconColor(String widgetAddress){
        return Settings.getColor(getGbsettingsWidgetsImmersivecardActionicon(widgetAddress), "color", Color.WHITE);
    }

    public static int getGbsettingsWidgetsImmersivecardActioniconSelectedcolor(String widgetAddress){
        return Settings.getColor(getGbsettingsWidgetsImmersivecardActionicon(widgetAddress), "selectedColor", Color.WHITE);
    }

    public static GBSettingsEffectImage getGbsettingsWidgetsImmersivecardEffectimage(String address) {
        return new GBSettingsEffectImage(Settings.getObject(getGbsettingsWidgetsImmersivecard(address), "effectImage"));
    }

    public static JsonNode getGbsettingsWidgetsInfosbottom (String address){
        return Settings.getObject(getGbsettingsWidgets(address), "infosBottom");
    }

    public static boolean getGbsettingsWidgetsInfosbottomEnabled(String address) {
        return Settings.getBool(getGbsettingsWidgetsInfosbottom(address), "enabled", true);
    }

    public static String getGbsettingsWidgetsInfosbottomTemplate(String address) {
        return Settings.getString(getGbsettingsWidgetsInfosbottom(address), "template", "");
    }

    public static GBSettingsFont getGbsettingsWidgetsTimerfont(String address) {
        // The widget-level timer font defaults to black, while the player timer font below
        // defaults to transparent.
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgets(address), "timerFont")).setDefaultColor(Color.BLACK).setDefaultSize(0).build();
    }

    public static JsonNode getGbsettingsWidgetsPlayicon(String address){
        return Settings.getObject(getGbsettingsWidgets(address), "playIcon");
    }

    public static int getGbsettingsWidgetsPlayiconBackgroundcolor(String address){
        // The play icon has both a flat "backgroundColor", defaulting to black, and a separate
        // "background" node. Its icon colour defaults to transparent.
        return Settings.getColor(getGbsettingsWidgetsPlayicon(address), "backgroundColor", Color.BLACK);
    }

    public static JsonNode getGbsettingsWidgetsPlayiconBackgroundNode(String address){
        return Settings.getObject(getGbsettingsWidgetsPlayicon(address), "background");
    }

    public static int getGbsettingsWidgetsPlayiconColor(String address){
        return Settings.getColor(getGbsettingsWidgetsPlayicon(address), "color", Color.TRANSPARENT);
    }

    public static JsonNode getGbsettingsWidgetsPauseicon(String address){
        return Settings.getObject(getGbsettingsWidgets(address), "pauseIcon");
    }

    public static int getGbsettingsWidgetsPauseiconBackgroundcolor(String address){
        return Settings.getColor(getGbsettingsWidgetsPauseicon(address), "backgroundColor", Color.BLACK);
    }

    public static int getGbsettingsWidgetsPauseiconColor(String address){
        return Settings.getColor(getGbsettingsWidgetsPauseicon(address), "color", Color.TRANSPARENT);
    }

    private static JsonNode getGbsettingsWidgetsPlayer(String address){
        return Settings.getObject(getGbsettingsWidgets(address), "player");
    }

    public static GBSettingsFont getGbsettingsWidgetsPlayerTimerfont(String address){
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgetsPlayer(address), "timerFont")).setDefaultColor(Color.TRANSPARENT).setDefaultSize(0).build();
    }

    public static GBSettingsShape getGbsettingsWidgetsPlayerShape(String address) {
        // The player shape falls back to a shape built from the global shape node, passed as the
        // second argument.
        return new GBSettingsShape(Settings.getObject(getGbsettingsWidgetsPlayer(address), "shape"),
                new GBSettingsShape(Settings.getGbsettingsShape()));
    }

    public static JsonNode getGbsettingsWidgetsPlayerPlayicon(String address){
        return Settings.getObject(getGbsettingsWidgetsPlayer(address), "playIcon");
    }

    public static GBSettingsBackground getGbsettingsWidgetsPlayerPlayiconBackground(String address){
        // The player play icon background defaults to black at 0.5 opacity. The pause icon
        // background below falls back to it.
        return GBSettingsBackground.Builder(Settings.getObject(getGbsettingsWidgetsPlayerPlayicon(address), "background")).setDefaultColor(Color.BLACK).setDefaultOpacity(.5f).build();
    }

    public static int getGbsettingsWidgetsPlayerPlayiconColor(String address){
        return Settings.getColor(getGbsettingsWidgetsPlayerPlayicon(address), "color", Color.WHITE);
    }

    public static JsonNode getGbsettingsWidgetsPlayerPauseicon(String address){
        return Settings.getObject(getGbsettingsWidgetsPlayer(address), "pauseIcon");
    }

    public static int getGbsettingsWidgetsPlayerPauseiconColor(String address){
        // The pause colour falls back to the play colour, which falls back to white, giving the
        // chain pause.color → play.color → white.
        return Settings.getColor(getGbsettingsWidgetsPlayerPauseicon(address), "color", getGbsettingsWidgetsPlayerPlayiconColor(address));
    }

    public static GBSettingsBackground getGbsettingsWidgetsPlayerPauseiconBackground(String address){
        // The play icon background is passed as the fallback, so an unset pause background matches
        // the play background.
        return new GBSettingsBackground(Settings.getObject(getGbsettingsWidgetsPlayerPauseicon(address), "background"), getGbsettingsWidgetsPlayerPlayiconBackground(address));
    }

    public static boolean getGbsettingsWidgetsShowduration(String widgetAddress) {
        return Settings.getBool(getGbsettingsWidgets(widgetAddress), "showDuration", true);
    }

    public static boolean getGbsettingsWidgetsShowplayicon(String widgetAddress) {
        return Settings.getBool(getGbsettingsWidgets(widgetAddress), "showPlayIcon", true);
    }

    public static JsonNode getGbsettingsWidgetsDatebullet(String address) {
        return Settings.getObject(getGbsettingsWidgets(address), "dateBullet");
    }

    public static JsonNode getGbsettingsWidgetsDatebulletBackgroundNode(String address) {
        return Settings.getObject(getGbsettingsWidgetsDatebullet(address), "background");
    }

    public static int getGbsettingsWidgetsDatebulletBackgroundColor(String address) {
        // The date bullet background colour falls back to "dateColor", then to black. It does not
        // fall back to "dateBackgroundColor".
        return Settings.getColor(getGbsettingsWidgetsDatebulletBackgroundNode(address), "color", getGbsettingsWidgetsDateColor(address));
    }

    public static GBSettingsGradient getGbsettingsWidgetsDatebulletBackgroundColorgradient(String address) {
        return new GBSettingsGradient(Settings.getObject(getGbsettingsWidgetsDatebulletBackgroundNode(address), "colorGradient"));
    }

    public static GBSettingsFont getGbsettingsWidgetsDatebulletMainfont(String address) {
        // The main date text defaults to size 28, and the secondary font below to black at size
        // 18.
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgetsDatebullet(address), "mainFont")).setDefaultSize(28).build();
    }

    public static int getGbsettingsWidgetsDatebulletIconcolor(String address) {
        // The icon colour also falls back to "dateColor", not to the bullet background.
        return Settings.getColor(getGbsettingsWidgetsDatebullet(address), "iconColor", getGbsettingsWidgetsDateColor(address));
    }

    public static GBSettingsFont getGbsettingsWidgetsDatebulletSecondaryfont(String address) {
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgetsDatebullet(address), "secondaryFont")).setDefaultColor(Color.BLACK).setDefaultSize(18).build();
    }

    public static JsonNode getGbsettingsWidgetsDatebulletShapeNode(String address) {
        return Settings.getObject(getGbsettingsWidgetsDatebullet(address), "shape");
    }

    public static GBSettingsShape getGbsettingsWidgetsDatebulletShape(String address) {
        JsonNode node = getGbsettingsWidgetsDatebulletShapeNode(address);

        if (node == null) {
            // With no "shape" object, a fresh ROUND shape is returned, unlike the SHARP default
            // used for widget, cell and thumbnail shapes.
            GBSettingsShape tempShape = new GBSettingsShape();
            tempShape.setType(GBUIShape.ShapeType.ROUND);
            return tempShape;
        } else {
            return new GBSettingsShape(node);
        }
    }

    public static JsonNode getGbsettingsWidgetsUnedatebullet(String address) {
        return Settings.getObject(getGbsettingsWidgets(address), "uneDateBullet");
    }

    public static JsonNode getGbsettingsWidgetsUnedatebulletBackground(String address) {
        return Settings.getObject(getGbsettingsWidgetsUnedatebullet(address), "background");
    }

    public static int getGbsettingsWidgetsUnedatebulletBackgroundColor(String address) {
        // The "une" date bullet colours fall back to the plain "dateColor" as well, not to any
        // "une" colour.
        return Settings.getColor(getGbsettingsWidgetsUnedatebulletBackground(address), "color", getGbsettingsWidgetsDateColor(address));
    }

    public static GBSettingsGradient getGbsettingsWidgetsUnedatebulletBackgroundColorgradient(String address) {
        return new GBSettingsGradient(Settings.getObject(getGbsettingsWidgetsUnedatebulletBackground(address), "colorGradient"));
    }

    public static GBSettingsFont getGbsettingsWidgetsUnedatebulletMainfont(String address) {
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgetsUnedatebullet(address), "mainFont")).setDefaultSize(28).build();
    }

    public static int getGbsettingsWidgetsUnedatebulletIconcolor(String address) {
        return Settings.getColor(getGbsettingsWidgetsUnedatebullet(address), "iconColor", getGbsettingsWidgetsDateColor(address));
    }

    public static GBSettingsFont getGbsettingsWidgetsUnedatebulletSecondaryfont(String address) {
        return GBSettingsFont.Builder(Settings.getObject(getGbsettingsWidgetsUnedatebullet(address), "secondaryFont")).setDefaultColor(Color.BLACK).setDefaultSize(18).build();
    }

    public static GBSettingsShape getGbsettingsWidgetsUnedatebulletShape(String address) {
        // Same logic as the date bullet shape, but it looks the node up inline under
        // "uneDateBullet".
        JsonNode node = Settings.getObject(getGbsettingsWidgetsUnedatebullet(address), "shape");

        if (node == null) {
            GBSettingsShape tempShape = new GBSettingsShape();
            tempShape.setType(GBUIShape.ShapeType.ROUND);
            return tempShape;
        } else {
            return new GBSettingsShape(node);
        }
    }

    public static GBSettingsBackground getGbsettingsWidgetsDatebulletBackground(String address) {
        return new GBSettingsBackground(getGbsettingsWidgetsDatebulletBackgroundNode(address));
    }

    public static boolean getGbsettingsWidgetsShowdate(String widgetAddress) {
        return Settings.getBool(getGbsettingsWidgets(widgetAddress), "showDate", true);
    }

    public static SettingsConstants.ThumbFormat getGbsettingsWidgetsThumbFormat(String address) {
        // Reads "format" inside "thumb" with a RATIO_43 default, separate from the top-level
        // "thumbFormat" read above.
        return Settings.getThumbFormat(getGbsettingsWidgetsThumb(address), "format", SettingsConstants.ThumbFormat.RATIO_43);
    }

    public static SettingsConstants.ThumbPosition getGbsettingsSectionsThumbposition(String address) {
        // Reads "thumbPosition" from the widget node despite the "Sections" in the method name,
        // and defaults to LEFT.
        return Settings.getThumbPosition(getGbsettingsWidgets(address), "thumbPosition", SettingsConstants.ThumbPosition.LEFT);
    }

    public static boolean getGbsettingsWidgetsThumbnailpaddingenabled(String widgetAddress) {
        return Settings.getBool(getGbsettingsWidgets(widgetAddress), "thumbnailPaddingEnabled", true);
    }

    public static JsonNode getGbsettingsWidgetsShapeonthumbnailNode(String widgetAddress){
        return Settings.getObject(getGbsettingsWidgets(widgetAddress), "shapeOnThumbnail");
    }

    public static boolean getGbsettingsWidgetsShapeonthumbnail(String address) {
        // This flag defaults to true, while "shapeOnWidget" and "shapeOnCell" default to false.
        return Settings.getBool(getGbsettingsWidgets(address), "shapeOnThumbnail", true);
    }

    public static GBSettingsBackground getGbsettingsWidgetsBackground(String address) {
        return new GBSettingsBackground(Settings.getObject(getGbsettingsWidgets(address), "background"));
    }

    public static JsonNode getGbsettingsWidgetsCell(String address) {
        return Settings.getObject(getGbsettingsWidgets(address), "cell");
    }

    public static GBSettingsBackground getGbsettingsWidgetsCellBackground(String address) {
        return new GBSettingsBackground(Settings.getObject(getGbsettingsWidgetsCell(address), "background"));
    }

    public static int getGbsettingsWidgetsCellSpacing(String address) {
        // When "cell" has no "spacing", the global gutter is used, fetched on each call.
        return Settings.getInt(getGbsettingsWidgetsCell(address), "spacing", Settings.getGbsettingsGutter());
    }

    public static int getGbsettingsWidgetsNbcolumns(String address) {
        return Settings.getInt(getGbsettingsWidgets(address), "nbColumns", 1);
    }

    public static GBSettingsBackground getGbsettingsWidgetsHeaderBackground(String address) {
        return new GBSettingsBackground(Settings.getObject(getGbsettingsWidgetsHeader(address), "background"));
    }

    public static boolean getGbsettingsWidgetsCanStartBehindHeader(String address) {
        return Settings.getBool(getGbsettingsWidgets(address), "canStartBehindHeader", false);
    }

    public static GBSettingsShape getGbsettingsWidgetsShapeWithLegacyFallback(String address) {
        GBSettingsShape shape;

        // The presence of "shapeOnWidget" decides which path applies. When it is present, the
        // widget's "shape" (or the global shape) is used and the flag only decides whether it
        // keeps its type. When it is absent, only the widget's own "shape" is read, with no global
        // fallback.
        if (Settings.getObject(getGbsettingsWidgets(address), "shapeOnWidget") != null) {
            shape = getGbsettingsWidgetsShapeWithFallback(address);

            if (!getGbsettingsWidgetsShapeOnWidget(address)) {
                // With the flag false, the shape is forced to SHARP. For example, a global ROUND
                // shape with "shapeOnWidget": false ends up SHARP.
                shape.setType(GBUIShape.ShapeType.SHARP);
            }
        } else {
            shape = getGbsettingsWidgetsShape(address);
        }

        return shape;
    }

    public static GBSettingsShadow getGbsettingsWidgetsShadowWithLegacyFallback(String address) {
        GBSettingsShadow shadow;

        if (Settings.getObject(getGbsettingsWidgets(address), "shadowOnWidget") != null) {
            shadow = getGbsettingsWidgetsShadowWithFallback(address);

            // The shadow stays enabled only if it was enabled and the flag is true. An enabled
            // shadow with "shadowOnWidget": false is switched off.
            shadow.setEnabled(shadow.isEnabled() && getGbsettingsWidgetsShadowOnWidget(address));
        } else {
            shadow = getGbsettingsWidgetsShadow(address);
        }

        return shadow;
    }

    public static JsonNode getGbsettingsWidgetsCellShapeNode(String address) {
        return Settings.getObject(getGbsettingsWidgetsCell(address), "shape");
    }

    public static GBSettingsShape getGbsettingsWidgetsCellShape(String address) {
        return new GBSettingsShape(getGbsettingsWidgetsCellShapeNode(address), GBUIShape.ShapeType.SHARP);
    }

    public static JsonNode getGbsettingsWidgetsCellShadowNode(String address) {
        return Settings.getObject(getGbsettingsWidgetsCell(address), "shadow");
    }

    public static GBSettingsShadow getGbsettingsWidgetsCellShadow(String address) {
        return new GBSettingsShadow(getGbsettingsWidgetsCellShadowNode(address));
    }

    public static GBSettingsShape getGbsettingsWidgetsCellShapeWithLegacyFallback(String address) {
        GBSettingsShape shape;

        // On the "shapeOnCell" path, the widget-level "shape" with global fallback is used, not
        // "cell" → "shape". That cell node is read only when the flag is absent.
        if (Settings.getObject(getGbsettingsWidgets(address), "shapeOnCell") != null) {
            shape = getGbsettingsWidgetsShapeWithFallback(address);

            if (!getGbsettingsWidgetsShapeOnCell(address)) {
                shape.setType(GBUIShape.ShapeType.SHARP);
            }
        } else {
            // The cell path reads "cell" → "shape" with SHARP passed, and has no global fallback.
            shape = getGbsettingsWidgetsCellShape(address);
        }

        return shape;
    }

    public static GBSettingsShadow getGbsettingsWidgetsCellShadowWithLegacyFallback(String address) {
        GBSettingsShadow shadow;

        if (Settings.getObject(getGbsettingsWidgets(address), "shadowOnCell") != null) {
            // As for the widget, the cell's "shadowOnCell" path uses the widget-level shadow with
            // global fallback, and keeps it enabled only while the flag is true.
            shadow = getGbsettingsWidgetsShadowWithFallback(address);

            shadow.setEnabled(shadow.isEnabled() && getGbsettingsWidgetsShadowOnCell(address));
        } else {
            shadow = getGbsettingsWidgetsCellShadow(address);
        }

        return shadow;
    }

    public static JsonNode getGbsettingsWidgetsCellThumbnail(String address) {
        return Settings.getObject(getGbsettingsWidgetsCell(address), "thumbnail");
    }

    public static JsonNode getGbsettingsWidgetsCellThumbnailShapeNode(String address) {
        return Settings.getObject(getGbsettingsWidgetsCellThumbnail(address), "shape");
    }

    public static GBSettingsShape getGbsettingsWidgetsCellThumbnailShape(String address) {
        return new GBSettingsShape(getGbsettingsWidgetsCellThumbnailShapeNode(address), GBUIShape.ShapeType.SHARP);
    }

    public static JsonNode getGbsettingsWidgetsCellThumbnailShadowNode(String address) {
        return Settings.getObject(getGbsettingsWidgetsCellThumbnail(address), "shadow");
    }

    public static GBSettingsShadow getGbsettingsWidgetsCellThumbnailShadow(String address) {
        return new GBSettingsShadow(getGbsettingsWidgetsCellThumbnailShadowNode(address));
    }

    public static GBSettingsShape getGbsettingsWidgetsCellThumbnailShapeWithLegacyFallback(String address) {
        GBSettingsShape shape;

        // The "shapeOnThumbnail" path also uses the widget-level shape, otherwise "cell" →
        // "thumbnail" → "shape".
        if (Settings.getObject(getGbsettingsWidgets(address), "shapeOnThumbnail") != null) {
            shape = getGbsettingsWidgetsShapeWithFallback(address);

            // The shape is forced to SHARP only when the flag reads false; its accessor defaults
            // to true, unlike the widget and cell flags.
            if (!getGbsettingsWidgetsShapeonthumbnail(address)) {
                shape.setType(GBUIShape.ShapeType.SHARP);
            }
        } else {
            shape = getGbsettingsWidgetsCellThumbnailShape(address);
        }

        return shape;
    }

    public static GBSettingsShadow getGbsettingsWidgetsCellThumbnailShadowWithLegacyFallback(String address) {
        GBSettingsShadow shadow;

        if (Settings.getObject(getGbsettingsWidgets(address), "shadowOnThumbnail") != null) {
            shadow = getGbsettingsWidgetsShadowWithFallback(address);

            // The thumbnail shadow keeps its enabled state only while "shadowOnThumbnail" is true,
            // which defaults to false.
            shadow.setEnabled(shadow.isEnabled() && getGbsettingsWidgetsShadowOnThumbnail(address));
        } else {
            // Without the legacy key, the shadow comes from "cell" → "thumbnail" → "shadow" alone.
            shadow = getGbsettingsWidgetsCellThumbnailShadow(address);
        }

        return shadow;
    }
}
