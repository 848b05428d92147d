/*
 * Shows one navigation element per full-width row with its icon, title and subtitle, using the
 * icon grid tile with its square turned off. refreshCell passes the element and the parameters'
 * icon colour to bindElement, then applies the margins, borders and corners, and a divider under
 * each row but the last. bindElement is static and package-visible so the remote grid fills its
 * square tiles the same way. getUIParameters adds the icon colour to the widget's parameters,
 * which refreshCell reads back by casting.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationGridIconCell;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationGridIconCell.WNavigationGridIconUIParameters;

/**
 * Cell indicator used for WidgetNavigation on the Visual Icon Design: one full-width row per
 * element, with its icon, title and subtitle.<br/>
 */
public class GBWidgetListNavigationVisualIconIndicator extends WidgetBaseIndicator {

    /**
     * The widget item is handed to the base indicator, which getObjectData reads back.
     */
    public GBWidgetListNavigationVisualIconIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    /**
     * Each call makes a new tile view. refreshCell later turns its square off.
     */
    @Override
    public View getViewCell(final Context context, ViewGroup parent) {
        return new WListNavigationGridIconCell(context);
    }

    @Override
    public void initCell(final GBRecyclerViewHolder gbRecyclerViewHolder, final CommonListCellBaseUIParameters cellUIParameters) {
        ((WListNavigationGridIconCell) gbRecyclerViewHolder.itemView).initUI((WidgetCommonBaseUIParameters) cellUIParameters);
    }

    @Override
    public void refreshCell(final GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter originalAdapter, final CommonListCellBaseUIParameters cellBaseUIParameters, int position, int columnPosition) {
        // The base refresh runs before the row is filled.
        super.refreshCell(gbRecyclerViewHolder, originalAdapter, cellBaseUIParameters, position, columnPosition);

        WListNavigationGridIconCell row = (WListNavigationGridIconCell) gbRecyclerViewHolder.itemView;
        // The parameters must be the WNavigationGridIconUIParameters built by getUIParameters, or
        // the cast throws.
        bindElement(row, getObjectData().getGbLinkNavigation(), ((WNavigationGridIconUIParameters) cellBaseUIParameters).mIconColor);
        // A row, not a square tile.
        row.getViewSquareLayoutContainer().setSquareSizeEnabled(false);

        // Margins, borders and corners come after the content is set.
        manageMargins(row, cellBaseUIParameters);
        manageBorders(row, cellBaseUIParameters);
        manageWidgetCorners(row, cellBaseUIParameters);
        // Passing !isLastItem() gives, for example, dividers under rows 1 and 2 of three rows, and
        // none under row 3.
        row.showBottomDivider(!getObjectData().isLastItem());
    }

    /**
     * Shows an element in an icon tile: its title, subtitle and icon (tinted with iconColor unless
     * the icon is coloured), hiding what it lacks. The tile has no button.
     */
    static void bindElement(WListNavigationGridIconCell tile, GBLinkNavigationElement element, int iconColor) {
        tile.getViewTextTitle().setText(element.getTitle());
        tile.getViewTextTitle().setVisibility(Utils.isStringNonNull(element.getTitle()) ? View.VISIBLE : View.GONE);
        tile.getViewTextSubtitle().setText(element.getDescription());
        tile.getViewTextSubtitle().setVisibility(Utils.isStringNonNull(element.getDescription()) ? View.VISIBLE : View.GONE);

        ImageView icon = tile.getViewImageIcon();
        // An element with no icon, or an icon without an image, gives null here and hides the icon
        // below.
        GBSettingsImage image = element.getIcon() != null ? element.getIcon().getImage() : null;
        if (image != null && Utils.isStringNonNull(image.getImageUrl())) {
            icon.setVisibility(View.VISIBLE);
            // The bitmap comes from DataManager, looked up by the image URL.
            icon.setImageBitmap(DataManager.instance().getSettingsBitmap(image.getImageUrl()));
            if (image.isColored()) {
                // A transparent colour with the default filter mode leaves the pixels unchanged.
                // This clears any tint a reused tile still carries.
                icon.setColorFilter(Color.TRANSPARENT);
            } else {
                // SRC_IN keeps the icon's alpha and replaces its colour, so the shape is filled
                // with iconColor.
                icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            }
        } else {
            icon.setVisibility(View.GONE);
        }
        // The button is hidden every time, whatever the element holds.
        tile.getViewButton().setVisibility(View.GONE);
    }

    @Override
    public WNavigationGridIconUIParameters getUIParameters(final String groupId) {
        // The section id and the widget's group id pick the settings, the icon colour among them.
        return new WNavigationGridIconUIParameters().generateWidgetParameters(groupId, getObjectData().getGroupId());
    }

    @Override
    public GBWidgetListNavigation getObjectData() {
        return (GBWidgetListNavigation) super.getObjectData();
    }
}
