/*
 * Builds the newsletter block by inflating its layout into the inherited mContent container.
 * initUI sets the header title, the outlined address field, the styled subscribe button and the
 * terms text from the block's parameters. The indicator reaches these views through the getters to
 * add padding and click handling, so initUI sets only their look and content. The nested parameter
 * class reads every setting from the widget's settings, including the service URL that receives
 * the addresses. findViews must have filled the fields before initUI runs.
 */
package com.obvizo.v2.core.widgets.content.newsletter.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.buttons.GBButtonGlobalStyleHelper;
import com.obvizo.v2.core.common.views.buttons.GBButtonIcon;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.Settings;

/**
 * Newsletter block: its own header title, the address field, the subscribe button and the terms
 * line. The indicator sends the address and follows the terms link.
 */
public class WNewsletterClassicCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_newsletter_classic_cell;

    private GBTextView      mHeaderTitle;
    private EditText        mField;
    private GBButtonIcon    mSubscribeButton;
    private GBTextView      mTerms;

    public WNewsletterClassicCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mHeaderTitle = findViewById(R.id.newsletter_header_title);
        mField = findViewById(R.id.newsletter_field);
        mSubscribeButton = findViewById(R.id.newsletter_subscribe_button);
        mTerms = findViewById(R.id.newsletter_terms);
    }

    /**
     * This overloads the base initUI with the narrower parameter type and runs the base version
     * first.
     */
    public void initUI(WNewsletterCellUIparams params) {
        super.initUI(params);

        // Header
        mHeaderTitle.setGBSettingsFont(params.mHeaderFont);
        mHeaderTitle.setText(params.mHeaderTitle);
        // The title shows only when the header is enabled and the title passes
        // Utils.isStringValid. An enabled header without a title stays GONE and takes no space.
        mHeaderTitle.setVisibility(params.mHeaderEnabled && Utils.isStringValid(params.mHeaderTitle) ? VISIBLE : GONE);

        // Field: a plain box drawn in the field border colour
        GradientDrawable fieldBackground = new GradientDrawable();
        // A new drawable is built on each call, with a white fill and a 1dp stroke converted to
        // pixels in the configured border colour.
        fieldBackground.setColor(Color.WHITE);
        fieldBackground.setStroke(UiUtils.convertDpToPixel(1), params.mFieldBorderColor);
        mField.setBackground(fieldBackground);

        // Subscribe button
        GBButtonGlobalStyleHelper.startHelperButton(mSubscribeButton).styleButtonWithLevel(1, params.mSubscribeButton);
        // The label is set after the styling call, so any text that styling applied is replaced by
        // the app string.
        mSubscribeButton.getTextView().setText(R.string.newsletter_subscribe);

        // Terms
        mTerms.setGBSettingsFont(params.mSubtitleFont);
        mTerms.setText(params.mTerms);
        // The terms line is hidden when its text does not pass Utils.isStringValid.
        mTerms.setVisibility(Utils.isStringValid(params.mTerms) ? VISIBLE : GONE);
    }

    public GBTextView getHeaderTitleView() {
        return mHeaderTitle;
    }

    public EditText getField() {
        return mField;
    }

    /**
     * It is typed as a plain View because the indicator only attaches a click listener to it.
     */
    public View getSubscribeButton() {
        return mSubscribeButton;
    }

    public GBTextView getTermsView() {
        return mTerms;
    }

    /**
     * Parameters of the newsletter block: the widget's, its header, field, button and terms, and
     * the newsletter service the addresses go to.
     */
    public static class WNewsletterCellUIparams extends WidgetCommonBaseUIParameters {

        public boolean mHeaderEnabled;
        public String mHeaderTitle;
        /**
         * This is initialised so a font object exists before generateWidgetParameters runs.
         */
        public GBSettingsFont mHeaderFont = new GBSettingsFont();
        /**
         * This is a colour int, used for the field's stroke.
         */
        public int mFieldBorderColor;
        /**
         * It is handed to the button style helper at level 1.
         */
        public GBSettingsButton mSubscribeButton;
        /**
         * Only the "text" entry of the terms setting is kept here.
         */
        public String mTerms;
        /**
         * When this is true the indicator makes the terms line open mTermsLink; otherwise it
         * removes the listener.
         */
        public boolean mTermsLinkEnabled;
        public GBLinkNavigation mTermsLink;
        /**
         * The indicator resolves this through DataManager.getItemsAbsoluteUrl on each click.
         */
        public String mService;

        @Override
        public WNewsletterCellUIparams generateWidgetParameters(String sectionId, String widgetId) {
            // The base class fills the inherited fields that initUI reads, such as mSubtitleFont
            // and mWidgetId.
            super.generateWidgetParameters(sectionId, widgetId);
            mHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(widgetId);
            mHeaderTitle = WidgetsSettings.getGbsettingsWidgetsHeaderTitle(widgetId);
            mHeaderFont = WidgetsSettings.getGbsettingsWidgetsHeaderFont(widgetId);
            mFieldBorderColor = WidgetsSettings.getGbsettingsWidgetsFieldbordercolor(widgetId);
            mSubscribeButton = WidgetsSettings.getGbsettingsWidgetsSubscribebutton(widgetId);
            // The "text" key is read from the terms setting, with "" returned when it is missing.
            mTerms = Settings.getString(WidgetsSettings.getGbsettingsWidgetsTerms(widgetId), "text", "");
            mTermsLinkEnabled = WidgetsSettings.getGbsettingsWidgetsTermsLinkEnabled(widgetId);
            mTermsLink = WidgetsSettings.getGbsettingsWidgetsTermsNavigationLink(widgetId);
            mService = WidgetsSettings.getGbsettingsWidgetsService(widgetId);
            return this;
        }
    }
}
