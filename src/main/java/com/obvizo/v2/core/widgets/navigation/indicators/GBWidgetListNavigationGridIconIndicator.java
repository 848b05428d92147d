/*
 * Renders one navigation link of a GBWidgetListNavigation as a grid cell with an optional tinted
 * icon. refreshCell fills the title, subtitle and icon from the link, then sizes the cell. An item
 * flagged unique becomes a square half the screen wide with all corners shaped. Other items use
 * the square container, a right divider in the first column and the base corner rules. Margins,
 * borders, the bottom divider and the background are re-applied on every refresh, and the last
 * item's background is left transparent.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationGridIconCell;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationGridIconCell.WNavigationGridIconUIParameters;

/**
 * Cell indicator used for WidgetNavigationGridIcon on the Horizon Design<br/>
 */
public class GBWidgetListNavigationGridIconIndicator extends WidgetBaseIndicator {

    public GBWidgetListNavigationGridIconIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public WListNavigationGridIconCell getViewCell(final Context context, ViewGroup parent) {
        return new WListNavigationGridIconCell(context);
    }

    @Override
    public void initCell(final GBRecyclerViewHolder GBRecyclerViewHolder, final CommonListCellBaseUIParameters cellUIParameters) {
        ((WListNavigationGridIconCell)GBRecyclerViewHolder.itemView).initUI((WidgetCommonBaseUIParameters) cellUIParameters);
    }

    @Override
    public void refreshCell(final GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter originalAdapter, final CommonListCellBaseUIParameters cellBaseUIParameters, int position, int columnPosition) {
        super.refreshCell(gbRecyclerViewHolder, originalAdapter, cellBaseUIParameters, position, columnPosition);

        WListNavigationGridIconCell grid = (WListNavigationGridIconCell) gbRecyclerViewHolder.itemView;
        // The parameters must be WNavigationGridIconUIParameters, or the cast fails; mIconColor is
        // read from them for the icon tint.
        WNavigationGridIconUIParameters gridUIParameters = (WNavigationGridIconUIParameters) cellBaseUIParameters;

        // Manage Title Background
        if(Utils.isStringNonNull(getObjectData().getGbLinkNavigation().getTitle())) {
            grid.getViewTextTitle().setVisibility(View.VISIBLE);
            grid.getViewTextTitle().setText(getObjectData().getGbLinkNavigation().getTitle());
        }else{
            grid.getViewTextTitle().setVisibility(View.GONE);
        }

        // Manage Subtitle Background
        if(Utils.isStringNonNull(getObjectData().getGbLinkNavigation().getDescription())) {
            grid.getViewTextSubtitle().setVisibility(View.VISIBLE);
            grid.getViewTextSubtitle().setText(getObjectData().getGbLinkNavigation().getDescription());
        }else{
            grid.getViewTextSubtitle().setVisibility(View.GONE);
        }

        // The icon is shown only when the link has an icon, the icon has image settings and the
        // image URL passes Utils.isStringNonNull; every other case hides it with GONE.
        if (getObjectData().getGbLinkNavigation().getIcon() != null) {
            GBSettingsImage imageSettings = getObjectData().getGbLinkNavigation().getIcon().getImage();
            if (imageSettings != null && Utils.isStringNonNull(imageSettings.getImageUrl())) {
                grid.getViewImageIcon().setVisibility(View.VISIBLE);

                // Data -> manage the bitmap icon
                grid.getViewImageIcon().setImageBitmap(DataManager.instance().getSettingsBitmap(imageSettings.getImageUrl()));

                // manage imageRemote is Color
                if (imageSettings.isColored()) {
                    // A colored image keeps its own colors; the TRANSPARENT filter replaces any
                    // tint a previous refresh of this view may have applied.
                    grid.getViewImageIcon().setColorFilter(Color.TRANSPARENT);
                } else {
                    // SRC_IN keeps only the icon's alpha and paints it in mIconColor, giving a
                    // one-color silhouette.
                    grid.getViewImageIcon().setColorFilter(gridUIParameters.mIconColor, PorterDuff.Mode.SRC_IN);
                }
            }else{
                grid.getViewImageIcon().setVisibility(View.GONE);
            }
        }else{
            grid.getViewImageIcon().setVisibility(View.GONE);
        }

        // The button is always hidden in this design, whatever the link's button settings say.
        grid.getViewButton().setVisibility(View.GONE);
        if(getObjectData().isUnique()) {
            // Manage size in case of unique item
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) grid.getContent().getLayoutParams();
            // Example: on a 1080 px wide screen a unique item's content becomes 540 × 540 px;
            // integer division drops the odd pixel on a 1081 px screen.
            params.width = UiUtils.getScreenWidth(grid.getContext()) / 2;
            params.height = params.width;
            grid.getContent().setLayoutParams(params);
        }else{
            final RelativeLayout.LayoutParams paramsContainer = (RelativeLayout.LayoutParams) grid.getViewSquareLayoutContainer().getLayoutParams();
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) grid.getViewSquareLayoutContainer().getLayoutParams();
            // Non-unique cells take their proportions from the square container with square sizing
            // switched on, so only the height is set here, to WRAP_CONTENT.
            grid.getViewSquareLayoutContainer().setSquareSizeEnabled(true);

            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            grid.getViewSquareLayoutContainer().setLayoutParams(params);
            // The right divider is drawn only when columnPosition is 0.
            grid.showRightDivider(columnPosition == 0);
        }
        grid.invalidate();

        // Re-apply margins to display borders
        grid.applyMargins((WidgetCommonBaseUIParameters) cellBaseUIParameters, true, widgetItem.getShouldApplyMarginTop(), widgetItem.getShouldApplyMarginBottom());
        // All four borders are switched off after applyMargins, leaving the dividers as the only
        // separators in this design.
        grid.showBorders(false, false, false, false);

        // Separator for the border bottom
        grid.showBottomDivider(!getObjectData().getShowBorderBottom());

        // Only the last item gets a transparent content background; every other cell takes
        // mCellBackgroundColor, set in both branches so refreshed cells do not keep the previous
        // color.
        if(widgetItem.isLastItem()){
            grid.getContent().setBackgroundColor(Color.TRANSPARENT);
        }else{
            grid.getContent().setBackgroundColor(cellBaseUIParameters.mCellBackgroundColor);
        }

        // The instanceof check guards the cast; unique items always get all four corners shaped
        // from mBackgroundShape, while the others go through the base class's manageWidgetCorners.
        if(widgetItem instanceof GBWidgetListNavigation){
            if(!((GBWidgetListNavigation) widgetItem).isUnique()) {
                manageWidgetCorners(grid, cellBaseUIParameters);
            } else {
                grid.manageContentCorners(cellBaseUIParameters.mBackgroundShape, true, true, true, true);
            }
        }
    }

    /**
     * Builds new parameters on every call from the requested group and the widget's own group id.
     */
    @Override
    public WNavigationGridIconUIParameters getUIParameters(final String groupId) {
        WNavigationGridIconUIParameters gridUIParameters = new WNavigationGridIconUIParameters()
                .generateWidgetParameters(groupId, getObjectData().getGroupId());
        return gridUIParameters;
    }

    /**
     * Narrows to GBWidgetListNavigation; this throws ClassCastException when the widget item is
     * another type.
     */
    @Override
    public GBWidgetListNavigation getObjectData() {
        return (GBWidgetListNavigation) super.getObjectData();
    }

}
