/*
 * Builds a podcast list row by inflating its layout into the base cell's content container and
 * keeping its thumbnail, title, play button and outer container in fields once findViews has run.
 * initUI styles these views from the podcast parameters, so the fields must be bound before it
 * runs. Callers reach the views through the getters to fill them, and call updateSoundControlIcon
 * whenever the player's status changes.
 */
package com.obvizo.v2.core.widgets.content.podcast.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.music.PlayerStatus;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * Classic podcast row: the thumbnail, the title and the play button, whose glyph shows pause
 * while the row's sound plays.
 */
public class WPodcastListClassicCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_podcast_list_classic_cell;

    private View            mLayoutContainer;
    private GBImageView     mImage;
    private ItemTitleView   mItemTitleView;
    private GBImageView     mPlayButton;

    public WPodcastListClassicCell(Context context) {
        super(context);

        // Attaching to mContent puts the row's views under the base cell's content container,
        // where the findViewById calls in findViews look for them.
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mLayoutContainer = findViewById(R.id.cell_layout_container);
        mImage = findViewById(R.id.cell_image);
        mItemTitleView = findViewById(R.id.cell_title);
        mPlayButton = findViewById(R.id.cell_play_button);
    }

    /**
     * An overload rather than an override: it takes the podcast parameters type and runs the base
     * styling first.
     */
    public void initUI(WPodcastListClassicCellUIParameters params) {
        super.initUI(params);

        mImage.setGBSettingsShape(params.mThumbShape);

        mItemTitleView.initWidgetUI(params.mWidgetId);
        // The title is capped at three lines and ends with an ellipsis, at a base size of 17 sp
        // before the widget's title font is applied.
        mItemTitleView.getTitleView().setMaxLines(3);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        mItemTitleView.getTitleView().setTextSize(17);
        mItemTitleView.getTitleView().setGBSettingsFont(params.mTitleFont);
    }

    /**
     * Pause shows while the sound plays or loads; the button takes no tap while it loads.
     */
    public void updateSoundControlIcon(PlayerStatus playerStatus) {
        // Traced: PLAYING gives selected and enabled, LOADING gives selected but disabled, and any
        // other status gives unselected and enabled.
        mPlayButton.setSelected(playerStatus == PlayerStatus.PLAYING || playerStatus == PlayerStatus.LOADING);
        mPlayButton.setEnabled(playerStatus != PlayerStatus.LOADING);
    }

    public ItemTitleView getViewTextTitle() {
        return mItemTitleView;
    }

    /**
     * The play button itself is returned, so it is the view a caller wires the play tap to.
     */
    public View getViewPlayContainer() {
        return mPlayButton;
    }

    public ImageView getViewImageThumb() {
        return mImage;
    }

    public View getViewLayoutContainer() {
        return mLayoutContainer;
    }

    /**
     * Parameters of the row: the widget's, plus the header's background colour.
     */
    public static class WPodcastListClassicCellUIParameters extends WidgetCommonBaseUIParameters {

        /**
         * Filled per widget id when the parameters are generated.
         */
        public int mHeaderBackgroundColor;

        @Override
        public WPodcastListClassicCellUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // The base fields are filled first, and the method returns this so that a call can be
            // chained.
            super.generateWidgetParameters(sectionId, widgetId);
            mHeaderBackgroundColor = WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(widgetId);
            return this;
        }
    }
}
