/*
 * Binds a place (GBMaps) to an immersive banner card and wires its bookmark button. refreshCell
 * fills the top and bottom infos from the widget's templates, the title, an optional address with
 * a tinted location icon, the distance and the image. The bookmark click reads and changes the
 * favourites in DataManager, then redraws the icon from the new state. getUIParameters builds a
 * new parameter object from the widget's group id on each call instead of reading one stored on
 * the item.
 */
package com.obvizo.v2.core.widgets.content.maps.indicators;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.feedback.ImmersiveFeedbackManager;
import com.obvizo.v2.core.common.feedback.data.FeedbackConstants;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
import com.obvizo.v2.core.widgets.content.maps.views.WMapImmersiveCardBannerCell;

/**
 * Immersive card of a place in a banner (111): the place's image with, over it, the distance, the
 * bookmark toggle, the infos, the title and the address.
 */
public class GBWidgetMapImmersiveCardBannerIndicator extends WidgetBaseIndicator {

    public GBWidgetMapImmersiveCardBannerIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public WMapImmersiveCardBannerCell getViewCell(Context context, ViewGroup parent) {
        return new WMapImmersiveCardBannerCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParameters) {
        ((WMapImmersiveCardBannerCell) holder.itemView).initUI((WMapImmersiveCardBannerCell.WMapImmersiveCardBannerCellUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(holder, adapter, uiParameters, position, columnPosition);
        final WMapImmersiveCardBannerCell cell = (WMapImmersiveCardBannerCell) holder.itemView;
        final WMapImmersiveCardBannerCell.WMapImmersiveCardBannerCellUIParameters params = (WMapImmersiveCardBannerCell.WMapImmersiveCardBannerCellUIParameters) uiParameters;
        // widgetItem is cast straight to GBWidgetMap; an item of any other type would throw
        // ClassCastException.
        final GBMaps place = ((GBWidgetMap) widgetItem).getPlace();

        // The template text is set even when the view is hidden; only the visibility follows the
        // setting.
        cell.getMInfosTopView().setVisibility(params.getMInfosTopEnabled() ? View.VISIBLE : View.GONE);
        cell.getMInfosTopView().setText(place.replaceTagsInString(params.getMInfosTopTemplate()));
        if (place.isAvailableForSubscription()) {
            cell.getMTitleView().configurePremiumItem(params.mTitleFont.getSize(), place.getTitle());
        } else {
            cell.getMTitleView().configurePremiumItem(place.getTitle());
        }
        cell.getMInfosBottom1View().setVisibility(params.getMInfosBottom1Enabled() ? View.VISIBLE : View.GONE);
        cell.getMInfosBottom1View().setText(place.replaceTagsInString(params.getMInfosBottom1Template()));

        // The address block needs both the toolbar-style setting and a valid address string;
        // otherwise the whole container, icon included, is GONE.
        if (params.getMShowAddress() && Utils.isStringValid(place.getAddress())) {
            cell.getMBottomInfoContainer().setVisibility(View.VISIBLE);
            // The location icon is drawn in the text font's colour and set as the view's
            // background drawable.
            cell.getMBottomInfoIcon().setBackground(new BitmapDrawable(cell.getResources(),
                    UiUtils.generateSettingsColoredIconBitmap("location", params.mTextFont.getColor())));
            cell.getMBottomInfoText().setText(place.getAddress());
        } else {
            cell.getMBottomInfoContainer().setVisibility(View.GONE);
        }

        // A subscription place outside the full version never shows its distance.
        if (Utils.isStringValid(place.getDistanceString()) && !WidgetsSettings.getGbsettingsWidgetsDistancedisabled(widgetItem.getGroupId())
                && !(place.isAvailableForSubscription() && !place.isFullVersion())) {
            // Shows only if the distance string is valid, distance is not disabled for the
            // widget's group, and the place is not a subscription item outside its full version.
            cell.getMDistance().setVisibility(View.VISIBLE);
            cell.getMDistance().setText(place.getDistanceString());
        } else {
            cell.getMDistance().setVisibility(View.GONE);
        }

        // The action icon toggles the place in the favourites.
        if (params.getMShowToolbar()) {
            // The listener is set again on each bind, replacing the one a recycled card held, so
            // the click always acts on this place and cell.
            cell.getMImageActionIcon().setVisibility(View.VISIBLE);
            showBookmarkIcon(cell, place);
            cell.getMImageActionIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImmersiveFeedbackManager.INSTANCE.performFeedback(FeedbackConstants.FeedbackName.ACTIONTOOLBAR, view);
                    // The favourite state is read at click time, so a change made elsewhere after
                    // binding is still toggled correctly.
                    if (DataManager.instance().isFavorite(place)) {
                        DataManager.instance().deleteFavorite(place);
                    } else {
                        // Only adding a favourite is tracked in the stats; removing one is not.
                        DataManager.instance().addFavorite(place, widgetItem.getParentGroupSectionId());
                        StatsManager.getInstance().trackItemFavorite(place, widgetItem.getParentGroupSectionId(), place.getThumbnail());
                    }
                    // Redrawn after the change so the icon matches the new favourite state.
                    showBookmarkIcon(cell, place);
                }
            });
        } else {
            cell.getMImageActionIcon().setVisibility(View.GONE);
        }

        // Unlike the event rows, no fade plugin is added to this load.
        GBImageLoader.Companion.init().url(place.getXLargeThumbnailByDensity()).displayInto(cell.getMImage())
                .defaultBitmap(params.mDefaultBitmap).useCache().loadImage();
    }

    /**
     * Picks the remove icon when the place is already a favourite and the add icon otherwise.
     */
    private static void showBookmarkIcon(WMapImmersiveCardBannerCell cell, GBMaps place) {
        cell.getMImageActionIcon().setImageBitmap(UiUtils.generateSettingsIconBitmap(
                DataManager.instance().isFavorite(place) ? "bookmark_remove" : "bookmark_add"));
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        // Keyed by the group id, not the item's own id, so all cards of one widget read the same
        // settings.
        return new WMapImmersiveCardBannerCell.WMapImmersiveCardBannerCellUIParameters().generateWidgetParameters(sectionId, widgetItem.getGroupId());
    }
}
