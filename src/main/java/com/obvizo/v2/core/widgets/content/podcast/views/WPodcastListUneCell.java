/*
 * Builds the lead cell of a podcast une list by inflating its layout into the base cell's content
 * container, with its fields bound by findViews. initUI sizes the image from the screen width and
 * styles the title and subtitle. It needs the visual parameters subtype, which carries the une
 * title font. Callers fill the views through the getters and switch the play glyph through
 * updateSoundControlIcon.
 */
package com.obvizo.v2.core.widgets.content.podcast.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.music.PlayerStatus;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * First podcast of a une list: a 16:9 image with the play button on it, the title in the une
 * font and the infos.
 */
public class WPodcastListUneCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_podcast_list_une_cell;

    private GBImageView     mImage;
    private ItemTitleView   mItemTitleView;
    private GBTextView      mSubtitle;
    private GBImageView     mPlayButton;

    public WPodcastListUneCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mImage = findViewById(R.id.cell_image);
        mItemTitleView = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mPlayButton = findViewById(R.id.cell_play_button);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        // Integer arithmetic drops the fraction. For example, a width of 1080 gives 1080 * 9 / 16
        // = 607. requestLayout makes the new height take effect.
        mImage.getLayoutParams().height = UiUtils.getScreenWidth(getContext()) * 9 / 16;
        mImage.requestLayout();

        mItemTitleView.initWidgetUI(params.mWidgetId);
        mItemTitleView.getTitleView().setMaxLines(3);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        mItemTitleView.getTitleView().setTextSize(22);
        // This cast throws ClassCastException unless the caller passes
        // WidgetPodcastListVisualUIParams, even though the declared type is the base one.
        GBSettingsFont uneTitleFont = ((WidgetPodcastListVisualUIParams) params).mUneTitleFont;
        // The une font is used only when its size is positive. Otherwise the title falls back to
        // the widget's ordinary title font.
        mItemTitleView.getTitleView().setGBSettingsFont(uneTitleFont.getSize() > 0 ? uneTitleFont : params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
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
     * The play button itself is the view callers attach the play tap to.
     */
    public View getViewPlayContainer() {
        return mPlayButton;
    }

    public TextView getViewTextSubtitle() {
        return mSubtitle;
    }

    public ImageView getViewImageView() {
        return mImage;
    }

    /**
     * Parameters of the une cell: the widget's, plus its une title font.
     */
    public static class WidgetPodcastListVisualUIParams extends WidgetCommonBaseUIParameters {

        /**
         * The default instance keeps the field non-null, so the size check in initUI works even
         * before generateWidgetParameters runs.
         */
        public GBSettingsFont mUneTitleFont = new GBSettingsFont();

        @Override
        public WidgetPodcastListVisualUIParams generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            // This is read by widget id after the base parameters are filled, and it replaces the
            // default font.
            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
            return this;
        }
    }
}
