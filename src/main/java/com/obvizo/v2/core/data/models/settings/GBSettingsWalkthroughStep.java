/*
 * Holds one walkthrough page, read once from its node into final fields: two texts, an image URL,
 * nested settings models for the background, the fonts, the title gradient and the skip and next
 * buttons, and the pager colour. The getters only return these fields.
 */
package com.obvizo.v2.core.data.models.settings;

import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

/**
 * A page of the walkthrough ("walkthrough.steps.<key>"): its image, title and description, and
 * the colours the walkthrough takes while it shows (background, title, buttons, pager dots).
 */
public class GBSettingsWalkthroughStep {

    private final String mTitle;
    private final String mDescription;
    private final String mImageUrl;
    private final GBSettingsBackground mBackground;
    private final GBSettingsFont mTitleFont;
    private final GBSettingsFont mDescriptionFont;
    private final GBSettingsGradient mTitleFontGradient;
    private final GBSettingsButton mSkipButton;
    private final GBSettingsButton mNextButton;
    private final int mPagerOnColor;

    public GBSettingsWalkthroughStep(JsonNode step) {
        // "" is the fallback passed for an absent title or description.
        mTitle = Settings.getString(step, "title", "");
        mDescription = Settings.getString(step, "description", "");
        mImageUrl = Settings.getImage3x(Settings.getObject(step, "image"));
        // Each nested model is constructed unconditionally from its sub-node, so its getter never
        // returns null even when the step lacks that key; the model's own constructor decides what
        // an absent sub-node yields.
        mBackground = new GBSettingsBackground(Settings.getObject(step, "background"));
        mTitleFont = new GBSettingsFont(Settings.getObject(step, "titleFont"));
        mDescriptionFont = new GBSettingsFont(Settings.getObject(step, "descriptionFont"));
        mTitleFontGradient = new GBSettingsGradient(Settings.getObject(step, "titleFontGradient"));
        mSkipButton = new GBSettingsButton(Settings.getObject(step, "skipButton"));
        mNextButton = new GBSettingsButton(Settings.getObject(step, "nextButton"));
        // White is the fallback passed when the step sets no pagerOnColor.
        mPagerOnColor = Settings.getColor(step, "pagerOnColor", Color.WHITE);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    /** The step's image URL; null when the step has none. */
    public String getImageUrl() {
        return mImageUrl;
    }

    public GBSettingsBackground getBackground() {
        return mBackground;
    }

    public GBSettingsFont getTitleFont() {
        return mTitleFont;
    }

    public GBSettingsFont getDescriptionFont() {
        return mDescriptionFont;
    }

    public GBSettingsGradient getTitleFontGradient() {
        return mTitleFontGradient;
    }

    public GBSettingsButton getSkipButton() {
        return mSkipButton;
    }

    public GBSettingsButton getNextButton() {
        return mNextButton;
    }

    public int getPagerOnColor() {
        return mPagerOnColor;
    }
}
