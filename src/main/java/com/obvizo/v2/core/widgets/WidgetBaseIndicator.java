/*
 * Binds one widget item to a recycler cell. The constructor copies the item's span width, rank
 * positions and group id into the indicator and builds the UI-parameter id from the view type and
 * group id. On refresh it sets the item's click listener and navbar rule on the cell view. After
 * refresh, a view implementing IWidgetDynamicCell is told to reload its data. The margin, border
 * and corner helpers cast the given parameters to WidgetCommonBaseUIParameters, so callers must
 * pass that type.
 */
package com.obvizo.v2.core.widgets;

import android.view.View;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.common.interfaces.IWidgetDynamicCell;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

public abstract class WidgetBaseIndicator extends GBRecyclerViewIndicator<View, Object, CommonListCellBaseUIParameters> {

    protected GBWidgetItem widgetItem;
    protected String uiParamId;

    public WidgetBaseIndicator(GBWidgetItem widgetItem){
        this.widgetItem = widgetItem;
        setViewWidth(widgetItem.getSpanWidth());
        // Uses the view type as it stands during construction. If getViewType returns 3 and the
        // group id is "g1", the id is "3g1".
        this.uiParamId = getViewType() + widgetItem.getGroupId();
        setRankPositionList(widgetItem.getGroupRankPosition());
        setRankChildListPosition(widgetItem.getGroupChildPosition());
        setGroupId(widgetItem.getGroupId());
    }

    @Override
    public String getUIParamsId() {
        return uiParamId;
    }

    @Override
    public void setViewType(int viewType) {
        super.setViewType(viewType);
        // Rebuilds the id after the view type changes. Without this, getUIParamsId would keep
        // returning the id made from the old type.
        this.uiParamId = getViewType() + widgetItem.getGroupId();
    }

    @Override
    public GBWidgetItem getObjectData() {
        return widgetItem;
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters cellUiParameters, int elementPosition, int columnPosition) {
        // The listener is set on every refresh, so a reused holder gets the listener of the item
        // it now shows.
        holder.itemView.setOnClickListener(widgetItem.getClickListener());

        if(holder.itemView instanceof WidgetUnderNavbarCommonCell) {
            ((WidgetUnderNavbarCommonCell) holder.itemView).initNavbarRules(getObjectData().getShouldBeginUnderNavbar());
        }
    }

    @Override
    public void onPostRefreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters cellUiParameters, int elementPosition, int columnPosition) {
        super.onPostRefreshCell(holder, adapter, cellUiParameters, elementPosition, columnPosition);

        // Runs after the parent's post-refresh work, so the dynamic cell reloads once the cell is
        // bound.
        if(holder.getView() instanceof IWidgetDynamicCell)
            ((IWidgetDynamicCell)holder.getView()).notifyDataSetChanged();
    }

    /**
     * A side border shows only when that side has a nonzero margin. The position and row-size
     * arguments are unused here but are available to overrides.
     */
    protected boolean showLeftBorder(WidgetCommonBaseUIParameters commonWidgetUIParams, int position, int nbCellsInRow) {
        return commonWidgetUIParams.mMarginLeft != 0;
    }

    protected boolean showRightBorder(WidgetCommonBaseUIParameters commonWidgetUIParams, int position, int nbCellsInRow) {
        return commonWidgetUIParams.mMarginRight != 0;
    }

    protected void manageMargins(WidgetCommonCell commonCell, CommonListCellBaseUIParameters cellUiParameters) {
        // Treats the cell as alone in its row: position 0 of 1 is both first and last, so both
        // side margins apply.
        manageMargins(commonCell, cellUiParameters, 0, 1);
    }

    protected void manageMargins(WidgetCommonCell commonCell, CommonListCellBaseUIParameters cellUiParameters, int position, int nbCellsInRow) {
        manageMargins(commonCell, cellUiParameters, position, nbCellsInRow, false);
    }

    /**
     * With a span width of exactly 1f, both side margins apply. Otherwise only the first cell in a
     * row gets the left margin and only the last gets the right. For three cells in a row,
     * position 0 gets left only, position 1 neither and position 2 right only. ignoreSideVals
     * zeroes both sides in every case, and top and bottom margins follow the item's own flags.
     */
    protected void manageMargins(WidgetCommonCell commonCell, CommonListCellBaseUIParameters cellUiParameters, int position, int nbCellsInRow, boolean ignoreSideVals) {
        WidgetCommonBaseUIParameters widgetUiParams = (WidgetCommonBaseUIParameters)cellUiParameters;

        int marginTop = widgetItem.getShouldApplyMarginTop() ? widgetUiParams.mMarginTop: 0;
        int marginBottom = widgetItem.getShouldApplyMarginBottom() ? widgetUiParams.mMarginBottom: 0;

        //Means the user asked to make this group span on 100% of the screen
        int margLeft = !ignoreSideVals ? widgetUiParams.mMarginLeft: 0;
        int margRight = !ignoreSideVals ? widgetUiParams.mMarginRight: 0;
        if(getObjectData().getSpanWidth() == 1f) {
            commonCell.setWidgetMargins(margLeft,
                    marginTop,
                    margRight,
                    marginBottom);
        } else {
            commonCell.setWidgetMargins(((position == 0) && !ignoreSideVals ? widgetUiParams.mMarginLeft: 0),
                    marginTop,
                    ((position + 1) == nbCellsInRow && !ignoreSideVals ? widgetUiParams.mMarginRight: 0),
                    marginBottom);
        }
    }


    protected void manageBorders(WidgetCommonCell commonCell, CommonListCellBaseUIParameters cellUiParameters) {
        manageBorders(commonCell, cellUiParameters, 0, 1);
    }

    protected void manageBorders(WidgetCommonCell commonCell, CommonListCellBaseUIParameters cellUiParameters, int position, int nbCellsInRow) {
        WidgetCommonBaseUIParameters widgetUiParams = (WidgetCommonBaseUIParameters)cellUiParameters;

        commonCell.showBorders(showLeftBorder(widgetUiParams, position, nbCellsInRow),
                widgetItem.getShowBorderTop(),
                showRightBorder(widgetUiParams, position, nbCellsInRow),
                widgetItem.getShowBorderBottom()
        );
    }

    /**
     * The background shape comes from the UI parameters. Which corners take it comes from the four
     * flags on the widget item.
     */
    protected void manageWidgetCorners(WidgetCommonCell commonCell, CommonListCellBaseUIParameters cellUiParameters) {
        WidgetCommonBaseUIParameters widgetUiParams = (WidgetCommonBaseUIParameters)cellUiParameters;
        commonCell.manageWidgetCorners(widgetUiParams.mBackgroundShape,
                widgetItem.getShouldApplyLeftCorners(),
                widgetItem.getShouldApplyTopCorners(),
                widgetItem.getShouldApplyRightCorners(),
                widgetItem.getShouldApplyBottomCorners()
        );
    }
}
