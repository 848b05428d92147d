/*
 * Binds a GBWidgetVideo into a WVideoListCardCell whose card view type is fixed when the indicator
 * is constructed. initCell applies the UI parameters and that card type to each new cell.
 * refreshCell then sets the title, subtitle, description and extra-large thumbnail, and finishes
 * with the base class's margin and border handling. Which info and text content appear is read
 * from the widget settings for the item's group.
 */
package com.obvizo.v2.core.widgets.content.videos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoListCardCell;

public class GBWidgetVideoListCardIndicator extends WidgetBaseIndicator {

    /**
     * The card type is applied only in initCell, not in refreshCell, so a cell keeps the type it
     * was given when it was initialised.
     */
    private WVideoListCardCell.CardViewType cardViewType;

    public GBWidgetVideoListCardIndicator(GBWidgetItem data, final WVideoListCardCell.CardViewType cardViewType) {
        super(data);
        this.cardViewType = cardViewType;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WVideoListCardCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters params) {
        WVideoListCardCell cell = (WVideoListCardCell) holder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) params);
        cell.setCurrentCardViewType(cardViewType);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters cellUIParams, int itemPosition, int column) {
        super.refreshCell(holder, adapter, cellUIParams, itemPosition, column);

        WVideoListCardCell cell = (WVideoListCardCell) holder.itemView;
        WVideoListCardCell.UIParameters params = (WVideoListCardCell.UIParameters) cellUIParams;

        //----- Title -----//
        String title = getObjectData().getVideo().getTitle();
        if (getObjectData().getVideo().isAvailableForSubscription()) {
            // The fallback size is the title text-size dimension in pixels, converted with
            // UiUtils.convertPixelsToDp. A configured size above zero overrides it; a configured
            // size of 0 uses the converted dimension.
            int defaultSize = (int) UiUtils.convertPixelsToDp(holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.widget_podcast_list_card_title_textsize));
            int fontSize = params.mUneTitleFont.getSize() > 0 ? params.mUneTitleFont.getSize() : defaultSize;
            cell.getItemTitleView().configurePremiumItem(fontSize, title);
        } else {
            cell.getItemTitleView().configurePremiumItem(title);
        }

        //----- Subtitle -----//
        String subTitle = getObjectData().getVideo().formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));
        // A hidden subtitle is set to INVISIBLE, not GONE, so it keeps its space in the card. When
        // shown, it is set even if the formatted string is empty.
        if (cellUIParams.mShowInfos) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(subTitle);
        } else {
            cell.getViewTextSubtitle().setVisibility(View.INVISIBLE);
        }

        //----- Info (desc) -----//
        String idxString = getObjectData().getVideo().formatTextWithTextContentType(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getGroupId()));
        // The description is formatted before the flag is checked, but it is only displayed when
        // mShowText is set.
        if (params.mShowText) {
            cell.getViewTextInfos().setVisibility(View.VISIBLE);
            cell.getViewTextInfos().setText(idxString);
        } else {
            cell.getViewTextInfos().setVisibility(View.GONE);
        }

        //----- Image -----//
        GBImageLoader.Companion
                .init()
                .url(getObjectData().getVideo().getXLargeThumbnailByDensity())
                .displayInto(cell.getViewImageThumbnail())
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        // Margins are always computed as column 0 of a single column with the final flag true,
        // whatever column the cell is bound in.
        manageMargins(cell, cellUIParams, 0, 1, true);
        // Borders are applied after margins with the same parameters.
        manageBorders(cell, cellUIParams);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String attributes) {
        // The card parameters are generated from the attributes string and the widget item's group
        // id.
        return new WVideoListCardCell.UIParameters().generateWidgetParameters(attributes, widgetItem.getGroupId());
    }

    @Override
    public GBWidgetVideo getObjectData() {
        // Narrows the base data object to GBWidgetVideo. The cast fails for other data types.
        return (GBWidgetVideo) super.getObjectData();
    }

}
