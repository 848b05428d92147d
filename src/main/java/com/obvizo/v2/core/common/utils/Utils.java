package com.obvizo.v2.core.common.utils;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.content.GBItemPhoto;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsShape;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the app.
 */
public class Utils {

    /**
     * True from Android 11 (API 30) on.
     */
    public static boolean has_API30() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R;
    }

    /**
     * True for a non-empty string.
     */
    public static boolean isStringNonNull(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * True for a string that holds more than blanks.
     */
    public static boolean isStringValid(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /**
     * True when every string holds more than blanks.
     */
    public static boolean areStringValid(String... values) {
        for (String value : values) {
            if (!isStringValid(value)) return false;
        }
        return true;
    }

    /**
     * True when the string holds a space, a tab, a line break or another white space.
     */
    public static boolean containsWhiteSpace(String value) {
        return value != null && value.matches("(?s).*\\s.*");
    }

    /**
     * The row of the item at position in a grid of nbColumns columns, 0 for the first row.
     */
    public static int calculateRawPositionOfItem(int position, int nbColumns) {
        return position / nbColumns;
    }

    // ==========================================================================================
    // HTML of the detail pages
    // ==========================================================================================

    private static final Pattern IFRAME_PATTERN = Pattern.compile("<iframe[^>]*>.*?</iframe>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern YOUTUBE_IFRAME_PATTERN = Pattern.compile("<iframe(?=[^>]*youtube)", Pattern.CASE_INSENSITIVE);
    private static final Pattern VIDEO_PATTERN = Pattern.compile("<video(?![^>]*\\scontrols)", Pattern.CASE_INSENSITIVE);

    /**
     * The line breaks of a content become HTML line breaks.
     */
    public static String formatNewLinesInContent(String content) {
        return content.replace("\r\n", "\n").replace("\n", "<br/>");
    }

    /**
     * Each iframe goes in a div of class "iframe", which the template sizes.
     */
    public static String encapsulateIframes(String html) {
        Matcher matcher = IFRAME_PATTERN.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, Matcher.quoteReplacement("<div class=\"iframe\">" + matcher.group() + "</div>"));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * YouTube iframes may play full screen.
     */
    public static String handleYoutubeIframe(String html, String sectionId) {
        return YOUTUBE_IFRAME_PATTERN.matcher(html).replaceAll("<iframe allowfullscreen");
    }

    /**
     * HTML5 videos get their controls, so they can be started in the page.
     */
    public static String replaceHtml5VideosScript(String sectionId, String html) {
        return VIDEO_PATTERN.matcher(html).replaceAll("<video controls");
    }

    /**
     * The @font-face rule of a font file; empty without a family or a file.
     */
    public static String fontFaceCss(String fontType, String urlFont) {
        if (!isStringValid(fontType) || !isStringValid(urlFont)) return "";
        return "@font-face { font-family: '" + fontType + "'; src: url('" + urlFont + "'); }";
    }

    /**
     * The CSS declarations of a settings font, aligned to align ("left" or "right").
     */
    public static String fontCss(GBSettingsFont font, String align) {
        StringBuilder css = new StringBuilder();
        css.append("color: ").append(UiUtils.colorForCss(font.getColor())).append("; ");
        if (font.getSize() > 0) {
            css.append("font-size: ").append(font.getSize()).append("px; ");
        }
        if (isStringValid(font.getFontType())) {
            css.append("font-family: '").append(font.getFontType()).append("'; ");
        }
        css.append("text-align: ").append(align).append(";");
        return css.toString();
    }

    public static String getLTRBlockquoteFormat() {
        return "border-left: 3px solid; padding-left: 10px; margin-left: 0;";
    }

    public static String getRTLBlockquoteFormat() {
        return "border-right: 3px solid; padding-right: 10px; margin-right: 0;";
    }

    /**
     * The CSS that cuts the images of a detail to the shape.
     */
    public static String generateDetailImagesShapeCss(List<GBItemPhoto> images, GBSettingsShape shape) {
        String radius;
        switch (shape.getType()) {
            case SHARP: radius = "0"; break;
            case ROUND: radius = "50%"; break;
            default: radius = shape.getRadius() + "px";
        }
        return "img { border-radius: " + radius + "; }";
    }
}
