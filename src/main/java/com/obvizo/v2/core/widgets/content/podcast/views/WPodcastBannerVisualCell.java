/*
 * Lays out a visual podcast card and drives its play button from the player's status. The
 * constructor inflates the layout into mContent, and findViews keeps references to the views.
 * initUI sizes the content from the screen width, shapes it, makes the image 4:3 of that width,
 * styles the title and pads the info block. updateSoundControlIcon turns a PlayerStatus into the
 * button's selected and enabled states, and the getters hand the views to the code that fills
 * them.
 */
package com.obvizo.v2.core.widgets.content.podcast.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.music.PlayerStatus;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Visual podcast banner card, 90% of the screen wide: a 4:3 image with the play button on it,
 * whose glyph shows pause while the card's sound plays, then the title and the infos.
 */
public class WPodcastBannerVisualCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_podcast_banner_visual_cell;

    private GBImageView     mImage;
    private ItemTitleView   mItemTitleView;
    private GBTextView      mSubtitle;
    private ViewGroup       mInfosContainer;
    private GBImageView     mPlayButton;

    public WPodcastBannerVisualCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mImage = findViewById(R.id.cell_image);
        mItemTitleView = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mInfosContainer = findViewById(R.id.cell_infos_container);
        mPlayButton = findViewById(R.id.cell_play_button);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        // A 1080 px wide screen gives 972; the cast truncates any fraction.
        final int width = (int) (UiUtils.getScreenWidth(getContext()) * 0.90);
        // The cast needs mContent to sit in a FrameLayout.
        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        contentParams.width = width;
        mContent.setLayoutParams(contentParams);

        // The content background is shaped before the image gets its own rules.
        applyContentBackgroundShape(params);
        mImage.setGBSettingsShapeWithRules(params, SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE);
        // Integer math: 972 * 3 / 4 = 729 px.
        mImage.getLayoutParams().height = width * 3 / 4;
        mImage.requestLayout();

        mItemTitleView.initWidgetUI(params.mWidgetId);
        // Titles longer than two lines end in an ellipsis, at size 18.
        mItemTitleView.getTitleView().setMaxLines(2);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        mItemTitleView.getTitleView().setTextSize(18);
        mItemTitleView.getTitleView().setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);

        // Horizontal padding only when the cell has a background of its own.
        final int padding = UiUtilsExtKt.getDynamicGutter(params.mCommonGutter, GutterType.NORMAL, true);
        // With a background color both sides get the gutter; with a transparent one, only the top
        // and bottom do.
        final int sidePadding = params.mCellBackgroundColor != Color.TRANSPARENT ? padding : 0;
        mInfosContainer.setPadding(sidePadding, padding, sidePadding, padding);
    }

    /**
     * Pause shows while the sound plays or loads; the button takes no tap while it loads.
     */
    public void updateSoundControlIcon(PlayerStatus playerStatus) {
        // Any other status, STOPPED included, clears the selection.
        mPlayButton.setSelected(playerStatus == PlayerStatus.PLAYING || playerStatus == PlayerStatus.LOADING);
        // Every status except LOADING leaves the button tappable.
        mPlayButton.setEnabled(playerStatus != PlayerStatus.LOADING);
    }

    public ItemTitleView getViewTextTitle() {
        return mItemTitleView;
    }

    public View getViewPlayContainer() {
        return mPlayButton;
    }

    public TextView getViewTextSubtitle() {
        return mSubtitle;
    }

    public ImageView getViewImageThumbnail() {
        return mImage;
    }

    /**
     * Parameters of the visual banner card: the widget's, as a banner reads them.
     */
    public static class WidgetPodcastBannerVisualCellUIParams extends WidgetCommonBaseUIParameters {
    }
}
