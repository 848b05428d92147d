/*
 * Renders one navigation link of a GBWidgetListNavigation as a grid cell in the default design:
 * title, description, background image and an optional action button. refreshCell also places the
 * cell within its column. A unique item becomes a half-screen square with no padding. Other items
 * get side padding toward the neighbouring column when spacing is enabled. The last item's content
 * is made invisible, corners are clipped to an outline when the widget background color is 0, and
 * isViewAllowedReuse answers false. The border overrides keep left and right borders on the outer
 * columns only.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.gbuikit.utils.GBUiUtils;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.settings.GBUISettingsHelper;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationGridCell;

/**
 * Cell for WidgetNavigation on the Default Design<br/>
 */
public class GBWidgetListNavigationGridIndicator extends WidgetBaseIndicator {

    public GBWidgetListNavigationGridIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(final Context context, ViewGroup parent) {
        return new WListNavigationGridCell(context);
    }

    @Override
    public void initCell(final GBRecyclerViewHolder GBRecyclerViewHolder, final CommonListCellBaseUIParameters cellUIParameters) {
        ((WListNavigationGridCell)GBRecyclerViewHolder.itemView).initUI((WidgetCommonBaseUIParameters) cellUIParameters);
    }

    @Override
    public void refreshCell(final GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter originalAdapter, final CommonListCellBaseUIParameters cellBaseUIParameters, int position, int columnPosition) {
        WListNavigationGridCell gridCell = (WListNavigationGridCell) gbRecyclerViewHolder.itemView;
        super.refreshCell(gbRecyclerViewHolder, originalAdapter, cellBaseUIParameters, position, columnPosition);

        String titleText = getObjectData().getGbLinkNavigation().getTitle();
        gridCell.getViewTextTitle().setText(titleText);
        // The text is set even when it will be hidden; visibility follows Utils.isStringNonNull
        // and becomes GONE whenever that check fails.
        gridCell.getViewTextTitle().setVisibility(Utils.isStringNonNull(titleText) ? View.VISIBLE : View.GONE);

        String description = getObjectData().getGbLinkNavigation().getDescription();
        gridCell.getViewTextDescription().setText(description);
        gridCell.getViewTextDescription().setVisibility(Utils.isStringNonNull(description) ? View.VISIBLE : View.GONE);

        // Bottom spacing in pixels: 0 when the widget shows a bottom border, otherwise the
        // highlight cell bottom-margin dimension.
        int marginBottom = getObjectData().getShowBorderBottom() ? 0 : gridCell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);

        // The cast requires the WListNavigationGridUIParameters type; its mSpacingEnabled and
        // mWidgetBackgroundColor drive the padding and corner branches below.
        WListNavigationGridCell.WListNavigationGridUIParameters gridUiParameters = (WListNavigationGridCell.WListNavigationGridUIParameters) cellBaseUIParameters;

        //Store the spacing state
        final boolean isSpaceActivated = gridUiParameters.mSpacingEnabled;

        // apply margins to display borders
        gridCell.applyMargins((WidgetCommonBaseUIParameters) cellBaseUIParameters, true, widgetItem.getShouldApplyMarginTop(), widgetItem.getShouldApplyMarginBottom());

        // Branch order matters: a unique item ignores spacing and always ends with zero padding.
        if (getObjectData().isUnique()) {
            // Manage size in case of unique item
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gridCell.getContent().getLayoutParams();
            // Example: on a 720 px wide screen a unique item's content becomes 360 × 360 px.
            params.width = UiUtils.getScreenWidth(gridCell.getContext()) / 2;
            params.height = params.width;
            gridCell.getContent().setLayoutParams(params);
            gridCell.getWidgetContent().setPadding(0, 0, 0, 0);

        } else if (isSpaceActivated) {
            // When columnPosition is 0 the spacing goes on the right; otherwise it goes on the left.
            // Two neighbouring cells therefore sit 2 × spacing apart.
            final int spacing = gridCell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);

            // Example: with 8 px spacing and a 12 px bottom margin, a first-column cell gets
            // padding (0, 0, 8, 12) and the next cell gets (8, 0, 0, 12). Every column after the
            // first takes the left-padding branch.
            if (columnPosition == 0) {
                gridCell.getWidgetContent().setPadding(0, 0, spacing, widgetItem.getShowBorderBottom() ? 0 : marginBottom);
            } else {
                gridCell.getWidgetContent().setPadding(spacing, 0, 0, widgetItem.getShowBorderBottom() ? 0 : marginBottom);
            }
        } else {
            // Padding is reset explicitly so that a cell refreshed after having spacing does not
            // keep it.
            gridCell.getWidgetContent().setPadding(0, 0, 0, 0);
        }

        // Only the title gets an explicit two-line limit; the description keeps whatever limit the
        // view already has.
        gridCell.getViewTextTitle().setMaxLines(2);

        // manage Background image in cell
        if (getObjectData().getGbLinkNavigation().getCellBackgroundImage() != null &&
                getObjectData().getGbLinkNavigation().getCellBackgroundImage().isValid()) {
            gridCell.getViewImageBackground().setVisibility(View.VISIBLE);
            gridCell.getViewImageBackground().setGBSettingsImage(getObjectData().getGbLinkNavigation().getCellBackgroundImage(), false);
        }else{
            // INVISIBLE keeps the background image's layout space when there is no valid image.
            gridCell.getViewImageBackground().setVisibility(View.INVISIBLE);
        }

        // manage button action
        if(getObjectData().getGbLinkNavigation().isButtonEnabled()){
            gridCell.getViewButton().setVisibility(View.VISIBLE);
            gridCell.getViewButton().setText(getObjectData().getGbLinkNavigation().getButtonTitle());
            // The button receives the widget-level click listener, not one specific to this link.
            gridCell.getViewButton().setOnClickListener(getObjectData().getClickListener());
        }else{
            gridCell.getViewButton().setVisibility(View.GONE);
        }

        // Only the last item's content is made INVISIBLE; its slot in the grid keeps its space.
        if(widgetItem.isLastItem()){
            gridCell.getContent().setVisibility(View.INVISIBLE);
        }

        if(widgetItem instanceof GBWidgetListNavigation){
            // A widget background color of 0 takes priority over the unique check. The image
            // container is clipped to a rounded outline built from mBackgroundShape on all four
            // corners, and no other corner handling runs.
            if(gridUiParameters.mWidgetBackgroundColor == 0){
                // If it's a translucid version, creates an Outline in order to clip the image by a rounded rect
                gridCell.getImageContainer().setClipToOutline(true);
                gridCell.getImageContainer().setOutlineProvider(GBUiUtils.INSTANCE.createShapeOutlineProvider(gridCell.getContext(), GBUISettingsHelper.INSTANCE.buildGBUIShape(cellBaseUIParameters.mBackgroundShape), true, true, true, true));
            }
            else if(!((GBWidgetListNavigation) widgetItem).isUnique()) {
                manageWidgetCorners(gridCell, cellBaseUIParameters);
            } else {
                gridCell.manageContentCorners(cellBaseUIParameters.mBackgroundShape, true, true, true, true);
            }
        }

    }

    /**
     * Answers false for every item; refreshCell only ever sets the content to INVISIBLE for the
     * last item and never sets it back to VISIBLE.
     */
    @Override
    public boolean isViewAllowedReuse() {
        return false;
    }

    @Override
    public WListNavigationGridCell.WListNavigationGridUIParameters getUIParameters(final String groupId) {
        WListNavigationGridCell.WListNavigationGridUIParameters gridUIParameters = new WListNavigationGridCell.WListNavigationGridUIParameters()
                .generateWidgetParameters(groupId, getObjectData().getGroupId());
        return gridUIParameters;
    }

    @Override
    public GBWidgetListNavigation getObjectData() {
        return (GBWidgetListNavigation) super.getObjectData();
    }

    /**
     * Both conditions must hold. Example with 2 columns: position 0 can show a left border, but
     * position 1 cannot, whatever the base decides.
     */
    @Override
    protected boolean showLeftBorder(WidgetCommonBaseUIParameters uiParameters, int position, int numberOfColumn) {
        return super.showLeftBorder(uiParameters, position, numberOfColumn) &&
                // only the first column shows a left border
                (position == 0 );
    }

    /**
     * Example with 3 columns: only position 2 can show a right border; with 0 columns the check
     * compares against -1, so no non-negative position qualifies.
     */
    @Override
    protected boolean showRightBorder(WidgetCommonBaseUIParameters uiParameters, int position, int numberOfColumn) {
        return super.showRightBorder(uiParameters, position, numberOfColumn) &&
                // only the last column shows a right border
                (position == numberOfColumn - 1);
    }
}
