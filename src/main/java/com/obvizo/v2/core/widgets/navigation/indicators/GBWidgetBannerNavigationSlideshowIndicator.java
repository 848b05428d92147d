/*
 * Renders one navigation link of a GBWidgetListNavigation as a slideshow banner cell. getViewCell
 * creates a WBannerNavigationSlideshowCell and initCell styles it from common widget UI
 * parameters. refreshCell then fills it from the widget's link (title, description, background
 * image and action button) and limits the text lines according to the TypeView fixed at
 * construction. getObjectData narrows the base data to GBWidgetListNavigation, so the widget item
 * given to the constructor must be of that type and must carry a link, because refreshCell reads
 * the link without a null check.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;
import com.obvizo.v2.core.widgets.navigation.views.WBannerNavigationSlideshowCell;

/**
 * Cell indicator used for WidgetNavigation on the Banner Design<br/>
 */
public class GBWidgetBannerNavigationSlideshowIndicator extends WidgetBaseIndicator {

    /**
     * Chooses the text density of the banner: BIG_SLIDE allows two lines for the title and for the
     * description, SMALL_SLIDE allows one.
     */
    public enum TypeView {
        BIG_SLIDE,
        SMALL_SLIDE
    }

    /**
     * Set once by the constructor and read on every refresh; any value other than BIG_SLIDE,
     * including null, falls into the one-line branch.
     */
    private TypeView typeView;

    public GBWidgetBannerNavigationSlideshowIndicator(GBWidgetItem widgetItem, TypeView type) {
        super(widgetItem);
        this.typeView = type;
    }

    @Override
    public View getViewCell(final Context context, ViewGroup parent) {
        return new WBannerNavigationSlideshowCell(context);
    }

    @Override
    public void initCell(final GBRecyclerViewHolder GBRecyclerViewHolder, final CommonListCellBaseUIParameters cellUIParameters) {
        ((WBannerNavigationSlideshowCell)GBRecyclerViewHolder.itemView).initUI((WidgetCommonBaseUIParameters) cellUIParameters);
    }

    /**
     * Every visibility below is set in both branches, so a cell refreshed again for another link
     * never keeps the state of the previous one.
     */
    @Override
    public void refreshCell(final GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter originalAdapter, final CommonListCellBaseUIParameters cellBaseUIParameters, int position, int columnPosition) {
        super.refreshCell(gbRecyclerViewHolder, originalAdapter, cellBaseUIParameters, position, columnPosition);

        WBannerNavigationSlideshowCell banner = (WBannerNavigationSlideshowCell) gbRecyclerViewHolder.itemView;

        banner.getViewTextTitle().setText(getObjectData().getGbLinkNavigation().getTitle());
        banner.getViewTextDescription().setText(getObjectData().getGbLinkNavigation().getDescription());
        // The description is hidden only when it is null; an empty string still leaves the view
        // VISIBLE, showing no text.
        if(getObjectData().getGbLinkNavigation().getDescription() == null){
            banner.getViewTextDescription().setVisibility(View.GONE);
        }else{
            banner.getViewTextDescription().setVisibility(View.VISIBLE);
        }

        // manage Background image in cell
        if(getObjectData().getGbLinkNavigation().getCellBackgroundImage() != null &&
                getObjectData().getGbLinkNavigation().getCellBackgroundImage().isValid()) {

            banner.getViewImageBackground().setVisibility(View.VISIBLE);
            banner.getViewImageBackground().setGBSettingsImage(getObjectData().getGbLinkNavigation().getCellBackgroundImage(),false);
        }else{
            // INVISIBLE rather than GONE keeps the image view's space in the layout when there is
            // no valid background.
            banner.getViewImageBackground().setVisibility(View.INVISIBLE);
        }

        // manage button action
        if(getObjectData().getGbLinkNavigation().isButtonEnabled()){
            banner.getViewButton().setVisibility(View.VISIBLE);
            banner.getViewButton().setText(getObjectData().getGbLinkNavigation().getButtonTitle());
            // The button receives the widget-level click listener, not a listener specific to this
            // link.
            banner.getViewButton().setOnClickListener(getObjectData().getClickListener());
        }else{
            banner.getViewButton().setVisibility(View.GONE);
        }

        // Example: a BIG_SLIDE banner shows up to 2 lines each of title and description, while a
        // SMALL_SLIDE banner truncates both to 1.
        if(typeView == TypeView.BIG_SLIDE){
            banner.getViewTextTitle().setMaxLines(2);
            banner.getViewTextDescription().setMaxLines(2);
        }else{
            banner.getViewTextTitle().setMaxLines(1);
            banner.getViewTextDescription().setMaxLines(1);
        }

    }

    @Override
    public WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters getUIParameters(final String groupId) {
        WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters bannerParameters = new WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters()
                .generateWidgetParameters(groupId, getObjectData().getGroupId());
        // The widget parameters are generated from both the requested groupId and the widget's own
        // group id, but the level-1 action button settings come only from the widget's own group
        // id.
        bannerParameters.mActionButtonSettings = WidgetsSettings.getGbsettingsWidgetsWidgetsactionlevel1button(getObjectData().getGroupId());
        return bannerParameters;
    }

    /**
     * Narrows the return type so the refresh code can reach getGbLinkNavigation; the cast throws
     * ClassCastException if the widget item is another GBWidgetItem subtype.
     */
    @Override
    public GBWidgetListNavigation getObjectData() {
        return (GBWidgetListNavigation) super.getObjectData();
    }

}
