/*
 * Checks the static readers of Settings and WidgetsSettings, both on widgets named in the bundled
 * settings and on small Jackson trees built by json. The cases cover fallbacks to defaults for
 * null nodes, absent keys and unparsable values. They also cover how settings strings map to enum
 * constants and numeric codes, and how shape, shadow, border and margin nodes parse into their
 * models. The tests share no state.
 */
package com.obvizo.v2.data;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.gbuikit.styles.GBUIShadow;
import com.obvizo.gbuikit.styles.GBUIShape;
import com.obvizo.v2.core.data.models.GBMargin;
import com.obvizo.v2.core.data.models.settings.GBSettingsBorder;
import com.obvizo.v2.core.data.models.settings.GBSettingsShadow;
import com.obvizo.v2.core.data.models.settings.GBSettingsShape;
import com.obvizo.v2.core.widgets.WidgetsSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the settings layer rests on, read through settings.json and WidgetsSettings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    /**
     * A fresh ObjectMapper per call; malformed text throws from readTree and fails the test.
     */
    private static JsonNode json(String text) throws Exception {
        return new ObjectMapper().readTree(text);
    }

    @Test
    public void absentNodesGiveTheDefaults() throws Exception {
        JsonNode node = json("{\"flag\": false, \"color\": \"not a colour\", \"empty\": \"\"}");
        // A null node yields the default given, with no exception.
        assertEquals(7, Settings.getInt(null, "size", 7));
        assertEquals("none", Settings.getString(node, "missing", "none"));
        // A colour string that does not parse, like the empty one on the next line, gives back the
        // default rather than throwing.
        assertEquals(Color.RED, Settings.getColor(node, "color", Color.RED));
        assertEquals(Color.RED, Settings.getColor(node, "empty", Color.RED));
        // A null node gives an empty array, not null, so callers can loop over the result without
        // a check.
        assertEquals(0, Settings.getStringArray(null, "elementsOrder").length);
        // a present boolean is an object child too: the legacy shapeOn* tests rely on it
        assertNotNull(Settings.getObject(node, "flag"));
        // an unknown widget takes every default of WidgetsSettings
        assertEquals(100, WidgetsSettings.getGbsettingsWidgetsCesuresummary("unknown"));
        assertTrue(WidgetsSettings.getGbsettingsWidgetsShowthumb("unknown"));
        assertEquals(GBUIShape.ShapeType.SHARP, WidgetsSettings.getGbsettingsWidgetsShape("unknown").getType());
        assertEquals("", Settings.getGbsettingsSectionsTitle("unknown"));
    }

    @Test
    public void widgetTypesAndTemplatesMapToTheirCodes() {
        assertEquals(1, WidgetsSettings.getGbsettingsWidgetsType("latestArticles"));
        // The numbers are the codes WidgetsSettings returns for these widgets of settings.json;
        // changing a widget's type or template there changes them.
        assertEquals(2, WidgetsSettings.getGbsettingsWidgetsTemplate("latestArticles"));
        assertEquals(2, WidgetsSettings.getGbsettingsWidgetsType("featuredVideos"));
        assertEquals(10, WidgetsSettings.getGbsettingsWidgetsTemplate("featuredVideos"));
        assertEquals(4, WidgetsSettings.getGbsettingsWidgetsType("nearbyPlaces"));
        assertEquals(18, WidgetsSettings.getGbsettingsWidgetsType("homeSeparator"));
        assertEquals(0, WidgetsSettings.getGbsettingsWidgetsTemplate("homeSeparator"));
    }

    @Test
    public void enumStringsMapToSettingsConstants() throws Exception {
        // Keys a to d hold a lower-case name, an upper-case constant name, an alignment and a
        // position string.
        JsonNode node = json("{\"a\": \"ratio43\", \"b\": \"GOLDEN_RATIO\", \"c\": \"center\", \"d\": \"diagonal\"}");
        assertEquals(SettingsConstants.ThumbFormat.RATIO_43, Settings.getThumbFormat(node, "a", null));
        // "GOLDEN_RATIO" maps as well as "ratio43" did, so both spellings reach a ThumbFormat
        // constant.
        assertEquals(SettingsConstants.ThumbFormat.GOLDEN_RATIO, Settings.getThumbFormat(node, "b", null));
        assertEquals(SettingsConstants.HorizontalAlign.CENTER, Settings.getHorizontalAlign(node, "c", null));
        // For the string "diagonal" the expected result is the default passed in, LEFT.
        assertEquals(SettingsConstants.ThumbPosition.LEFT, Settings.getThumbPosition(node, "d", SettingsConstants.ThumbPosition.LEFT));
        assertEquals(SettingsConstants.SeparatorType.PLAIN, WidgetsSettings.getGbsettingsWidgetsSeparatortype("latestArticles"));
    }

    @Test
    public void shapeShadowBorderAndMarginNodesParse() throws Exception {
        GBSettingsShape shape = WidgetsSettings.getGbsettingsWidgetsShape("nearbyPlaces");
        assertEquals(GBUIShape.ShapeType.ROUNDED, shape.getType());
        assertEquals(12, shape.getRadiusBasedOnType(false));
        // a widget without a shape takes the global one
        assertEquals(8, WidgetsSettings.getGbsettingsWidgetsShapeWithFallback("latestArticles").getRadius());
        // A lower-case type string is matched: "round" gives ROUND.
        assertEquals(GBUIShape.ShapeType.ROUND, new GBSettingsShape(json("{\"type\": \"round\"}")).getType());

        GBSettingsShadow shadow = new GBSettingsShadow(json("{\"enabled\": true, \"type\": \"custom\", \"position\": \"internal\","
                + " \"color\": \"#FF0000\", \"offset\": {\"x\": 2, \"y\": 3}, \"blur\": 5, \"opacity\": 0.5}"));
        assertTrue(shadow.isEnabled());
        assertEquals(GBUIShadow.ShadowLevels.CUSTOM, shadow.getType());
        assertEquals(GBUIShadow.ShadowPosition.INTERNAL, shadow.getPosition());
        // "#FF0000" parses to opaque red, 0xFFFF0000, which is Color.RED.
        assertEquals(Color.RED, shadow.getColor());
        assertEquals(3, shadow.getOffset().getY());
        // The 0.5 opacity carries through toGBUIShadow unchanged; the delta 0 asks for an exact
        // match.
        assertEquals(0.5f, shadow.toGBUIShadow().getOpacity(), 0f);
        // a shadow is Serializable: it travels whole, its offset with it
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(shadow);
        // readObject builds a new object. An offset class that is not Serializable would make
        // writeObject throw NotSerializableException, and a transient offset would come back null.
        Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(3, ((GBSettingsShadow) copy).getOffset().getY());

        GBSettingsBorder border = WidgetsSettings.getGbsettingsWidgetsBorder("nearbyPlaces");
        assertEquals(Color.parseColor("#DDDDDD"), border.getColor());
        assertEquals(1, border.getSize());
        // A border node naming only left: left is off, while top, not given, still reads true.
        border = new GBSettingsBorder(json("{\"left\": false}"));
        assertFalse(border.getLeft());
        assertTrue(border.getTop());

        // widget margin sides fall back to marginsWidget.mobile (dp, held in px)
        GBMargin margin = WidgetsSettings.getGbsettingsWidgetsMargin("latestArticles", true);
        assertEquals(16, margin.getMarginBottom());
        // latestArticles has no horizontal margins while nearbyPlaces, on the next line, does, so
        // both answers of hasHorizontalMargins are covered.
        assertFalse(margin.hasHorizontalMargins());
        assertTrue(WidgetsSettings.getGbsettingsWidgetsMargin("nearbyPlaces", true).hasHorizontalMargins());
    }
}
