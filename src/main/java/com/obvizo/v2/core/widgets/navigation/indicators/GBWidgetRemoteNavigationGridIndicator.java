/*
 * Lays every element of a remote grid out in one list cell as square icon tiles, NB_COLUMNS per
 * row. refreshCell empties the vertical grid, applies the widget's margins as padding, and builds
 * a horizontal row every NB_COLUMNS elements. Each tile is made by createTile, filled through the
 * shared bindElement of the visual icon indicator, and opens its own element's link when tapped.
 * getUIParameters supplies the icon colour that refreshCell reads back by casting.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetRemoteGridNavigation;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationGridIconCell;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationGridIconCell.WNavigationGridIconUIParameters;

import java.util.List;

/**
 * Cell indicator used for WidgetNavigation on the Remote Grid Design: one cell holding every
 * element as square icon tiles, two per row. The item has no click listener: each tile opens its
 * own element's link.<br/>
 */
public class GBWidgetRemoteNavigationGridIndicator extends WidgetBaseIndicator {

    /**
     * Tiles per row. The row split and the last-row filler are both based on this number.
     */
    private static final int NB_COLUMNS = 2;

    public GBWidgetRemoteNavigationGridIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(final Context context, ViewGroup parent) {
        // A plain vertical LinearLayout holds the rows; it has no borders or corners of its own.
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return grid;
    }

    @Override
    public void initCell(final GBRecyclerViewHolder gbRecyclerViewHolder, final CommonListCellBaseUIParameters cellUIParameters) {
        // The tiles are made, and set up, at each refresh.
    }

    @Override
    public void refreshCell(final GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter originalAdapter, final CommonListCellBaseUIParameters cellBaseUIParameters, int position, int columnPosition) {
        // The base refresh runs before the tiles are rebuilt.
        super.refreshCell(gbRecyclerViewHolder, originalAdapter, cellBaseUIParameters, position, columnPosition);

        LinearLayout grid = (LinearLayout) gbRecyclerViewHolder.itemView;
        WNavigationGridIconUIParameters parameters = (WNavigationGridIconUIParameters) cellBaseUIParameters;
        // Tiles are removed first, so a reused cell does not stack the tiles of an earlier bind.
        grid.removeAllViews();
        // The widget's margins become the grid's padding, so the tiles sit inside them.
        grid.setPadding(parameters.mMarginLeft, parameters.mMarginTop, parameters.mMarginRight, parameters.mMarginBottom);

        List<GBLinkNavigationElement> elements = getObjectData().getListLinkNavigations();
        LinearLayout row = null;
        // An empty list adds no rows, and row stays null, which the check below handles.
        for (int index = 0; index < elements.size(); index++) {
            // For example, with 5 elements, rows start at indexes 0, 2 and 4, giving three rows,
            // the last holding one tile.
            if (index % NB_COLUMNS == 0) {
                row = new LinearLayout(grid.getContext());
                grid.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Zero width with weight 1 gives every tile an equal share of its row.
            row.addView(createTile(grid.getContext(), parameters, elements.get(index)), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        // An odd last row keeps its tile at half width.
        if (row != null && elements.size() % NB_COLUMNS != 0) {
            // The filler has zero height and weight 1, so it only takes the missing tile's width.
            row.addView(new View(grid.getContext()), new LinearLayout.LayoutParams(0, 0, 1f));
        }
    }

    private View createTile(Context context, WNavigationGridIconUIParameters parameters, final GBLinkNavigationElement element) {
        WListNavigationGridIconCell tile = new WListNavigationGridIconCell(context);
        // initUI sets the fonts and direction before bindElement fills the texts.
        tile.initUI(parameters);
        GBWidgetListNavigationVisualIconIndicator.bindElement(tile, element, parameters.mIconColor);
        // Square here, unlike the same tile used as a row by the visual icon indicator.
        tile.getViewSquareLayoutContainer().setSquareSizeEnabled(true);
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The element is captured per tile, so each tile opens its own link with the
                // tapped view's context.
                GBLinkNavigationController.openLinkNavigation(v.getContext(), element.getLink(), false);
            }
        });
        return tile;
    }

    @Override
    public WNavigationGridIconUIParameters getUIParameters(final String groupId) {
        // Builds parameters with the icon colour that refreshCell and createTile read.
        return new WNavigationGridIconUIParameters().generateWidgetParameters(groupId, getObjectData().getGroupId());
    }

    @Override
    public GBWidgetRemoteGridNavigation getObjectData() {
        // The cast throws ClassCastException if the item holds other data.
        return (GBWidgetRemoteGridNavigation) super.getObjectData();
    }
}
