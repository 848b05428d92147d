/*
 * Shows one navigation element per full-width visual row, reusing the slideshow cell that
 * carousels and banners use. refreshCell fills the title, description, background image and button
 * from the element, and sets a minimum height that grows by the collapsed navbar height when the
 * row begins under it. Margins, borders and corners are applied last. getUIParameters builds the
 * widget's parameters with the first-level action button style. getObjectData narrows the item to
 * the navigation list data that refreshCell reads.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;
import com.obvizo.v2.core.widgets.navigation.views.WBannerNavigationSlideshowCell;

/**
 * Cell indicator used for WidgetNavigation on the Visual Design: one full-width visual row per
 * element, its image behind its title, description and button.<br/>
 */
public class GBWidgetListNavigationVisualIndicator extends WidgetBaseIndicator {

    public GBWidgetListNavigationVisualIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(final Context context, ViewGroup parent) {
        // The slideshow cell's constructor gives it match-parent width and height.
        WBannerNavigationSlideshowCell cell = new WBannerNavigationSlideshowCell(context);
        // A row of the list, not a page of a banner.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    @Override
    public void initCell(final GBRecyclerViewHolder gbRecyclerViewHolder, final CommonListCellBaseUIParameters cellUIParameters) {
        ((WBannerNavigationSlideshowCell) gbRecyclerViewHolder.itemView).initUI((WidgetCommonBaseUIParameters) cellUIParameters);
    }

    @Override
    public void refreshCell(final GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter originalAdapter, final CommonListCellBaseUIParameters cellBaseUIParameters, int position, int columnPosition) {
        // The base refresh runs first; the row's own settings follow it.
        super.refreshCell(gbRecyclerViewHolder, originalAdapter, cellBaseUIParameters, position, columnPosition);

        WBannerNavigationSlideshowCell row = (WBannerNavigationSlideshowCell) gbRecyclerViewHolder.itemView;
        // Each branch below sets visibility both ways, so a reused row keeps nothing from a
        // previous element.
        GBLinkNavigationElement element = getObjectData().getGbLinkNavigation();

        row.getViewTextTitle().setText(element.getTitle());
        row.getViewTextTitle().setVisibility(Utils.isStringNonNull(element.getTitle()) ? View.VISIBLE : View.GONE);
        row.getViewTextDescription().setText(element.getDescription());
        row.getViewTextDescription().setVisibility(Utils.isStringNonNull(element.getDescription()) ? View.VISIBLE : View.GONE);

        // INVISIBLE keeps the image's space when there is no valid background, so the row's layout
        // stays the same.
        if (element.getCellBackgroundImage() != null && element.getCellBackgroundImage().isValid()) {
            row.getViewImageBackground().setVisibility(View.VISIBLE);
            row.getViewImageBackground().setGBSettingsImage(element.getCellBackgroundImage(), false);
        } else {
            row.getViewImageBackground().setVisibility(View.INVISIBLE);
        }

        if (element.isButtonEnabled()) {
            row.getViewButton().setVisibility(View.VISIBLE);
            row.getViewButton().setText(element.getButtonTitle());
            // The button acts like a tap on the row.
            row.getViewButton().setOnClickListener(getObjectData().getClickListener());
        } else {
            row.getViewButton().setVisibility(View.GONE);
        }

        // A row beginning under the navbar is as much higher, so that its texts stay below it.
        int height = row.getResources().getDimensionPixelSize(R.dimen.widget_list_navigation_visual_height);
        // For example, a base height of 200 px with a 56 px collapsed navbar gives a minimum of
        // 256 px. The navbar height is read for the row's parent section.
        if (getObjectData().getShouldBeginUnderNavbar()) {
            height += NavbarUtils.getCollapsedNavbarHeight(getObjectData().getParentGroupSectionId());
        }
        // The minimum is set on the content, so borders and margins are added outside it.
        row.getContent().setMinimumHeight(height);

        // Margins, borders and corners come after the content height is set.
        manageMargins(row, cellBaseUIParameters);
        manageBorders(row, cellBaseUIParameters);
        manageWidgetCorners(row, cellBaseUIParameters);
    }

    @Override
    public WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters getUIParameters(final String groupId) {
        // The section id (named groupId here) and the widget's group id pick the settings.
        WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters parameters = new WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters()
                .generateWidgetParameters(groupId, getObjectData().getGroupId());
        // Same action button style as the carousel, looked up by the widget's group id.
        parameters.mActionButtonSettings = WidgetsSettings.getGbsettingsWidgetsWidgetsactionlevel1button(getObjectData().getGroupId());
        return parameters;
    }

    @Override
    public GBWidgetListNavigation getObjectData() {
        // The cast throws ClassCastException if the item holds other data.
        return (GBWidgetListNavigation) super.getObjectData();
    }
}
