package com.obvizo.v2.core.widgets.content.videos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.grenadine.visual.indicators.VisualGrenadineSlideshowIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoVisualCardsCell;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * Visual card of a video (110): its thumbnail in the slideshow with the duration (when the widget
 * shows it) and the play icon over it, the infos, the title, the author and the toolbar. The
 * toolbar's bookmark adds or removes the video from the favourites; its comment button opens the
 * video, as a tap on the card does.
 */
public class GBWidgetVideoVisualCardsIndicator extends WidgetBaseIndicator {

    public GBWidgetVideoVisualCardsIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public WVideoVisualCardsCell getViewCell(Context context, ViewGroup parent) {
        return new WVideoVisualCardsCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParameters) {
        ((WVideoVisualCardsCell) holder.itemView).initUI((WVideoVisualCardsCell.WVideoVisualCardsCellUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(holder, adapter, uiParameters, position, columnPosition);
        final WVideoVisualCardsCell cell = (WVideoVisualCardsCell) holder.itemView;
        final WVideoVisualCardsCell.WVideoVisualCardsCellUIParameters params = (WVideoVisualCardsCell.WVideoVisualCardsCellUIParameters) uiParameters;
        final GBVideo video = ((GBWidgetVideo) widgetItem).getVideo();

        ArrayList<GBRecyclerViewIndicator> pictures = new ArrayList<>();
        pictures.add(new VisualGrenadineSlideshowIndicator(video.getXLargeThumbnailByDensity(), params.mDefaultBitmap));
        cell.getMSlideshow().addIndicators(pictures);

        // The duration shows when the widget shows durations and the video has one.
        if (params.getMShowDuration() && video.getLength() > 0 && Utils.isStringNonNull(video.getDuration())) {
            cell.mDuration.setVisibility(View.VISIBLE);
            cell.mDuration.setText(video.getDuration());
        } else {
            cell.mDuration.setVisibility(View.GONE);
        }

        cell.mInfosTopView.setVisibility(params.getMInfosTopEnabled() ? View.VISIBLE : View.GONE);
        cell.mInfosTopView.setText(video.replaceTagsInString(params.getMInfosTopTemplate()));
        if (video.isAvailableForSubscription()) {
            cell.mTitleView.configurePremiumItem(params.mTitleFont.getSize(), video.getTitle());
        } else {
            cell.mTitleView.configurePremiumItem(video.getTitle());
        }
        cell.mInfosBottom1View.setVisibility(params.getMInfosBottomEnabled() ? View.VISIBLE : View.GONE);
        cell.mInfosBottom1View.setText(video.replaceTagsInString(params.getMInfosBottomTemplate()));

        // The author's name, then the second bottom infos.
        String authorAndInfos = params.getMShowAuthor() && Utils.isStringNonNull(video.getAuthor()) ? video.getAuthor() : "";
        if (params.getMInfosBottom2Enabled()) {
            String infos = video.replaceTagsInString(params.getMInfosBottom2Template());
            authorAndInfos = authorAndInfos.isEmpty() ? infos : authorAndInfos + " · " + infos;
        }
        cell.mAuthorNameAndInfosBottom2View.setGBSettingsFont(params.getMAuthorFont());
        cell.mAuthorNameAndInfosBottom2View.setText(authorAndInfos);
        if (params.getMShowAuthor() && params.getMAuthorAvatarEnabled()) {
            cell.mAuthorAvatarView.setAvatarUI(video.getAuthorAvatarUrl(), video.getAuthor());
        }

        cell.mToolbarView.setFavoriteSelected(DataManager.instance().isFavorite(video));
        cell.mToolbarView.setBookmarkListener(item -> {
            if (DataManager.instance().isFavorite(video)) {
                DataManager.instance().deleteFavorite(video);
            } else {
                DataManager.instance().addFavorite(video, params.getParentWidgetSectionId());
            }
            // Read back from the favourites, so the toggle shows what was kept.
            item.setSelected(DataManager.instance().isFavorite(video));
            return Unit.INSTANCE;
        });
        cell.mToolbarView.setCommentListener(item -> {
            cell.performClick();
            return Unit.INSTANCE;
        });
    }

    /**
     * The card's toolbar and slideshow read the settings of the card's section: the adapter of a
     * banner is given the widget's id instead.
     */
    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        return new WVideoVisualCardsCell.WVideoVisualCardsCellUIParameters(widgetItem.getGroupId(), widgetItem.getParentGroupSectionId());
    }
}
