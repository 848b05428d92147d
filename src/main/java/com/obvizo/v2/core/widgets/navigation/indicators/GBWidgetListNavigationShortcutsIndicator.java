/*
 * Renders one navigation link of a GBWidgetListNavigation as a row in a shortcuts list.
 * refreshCell sets the title, then runs the base border, margin and corner helpers, treating the
 * list as a single column. It shows a bottom separator on every row except the last. getObjectData
 * narrows the widget data to GBWidgetListNavigation, so the widget item given to the constructor
 * must be of that type.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationShortcutsCell;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationShortcutsCell.WListNavigationShortcutsUIParameters;

/**
 * Cell indicator used for WidgetNavigation on the Shortcuts Design<br/>
 */
public class GBWidgetListNavigationShortcutsIndicator extends WidgetBaseIndicator {

    public GBWidgetListNavigationShortcutsIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(final Context context, ViewGroup parent) {
        return new WListNavigationShortcutsCell(context);
    }

    @Override
    public void initCell(final GBRecyclerViewHolder<View> GBRecyclerViewHolder, final CommonListCellBaseUIParameters cellUIParameters) {
        ((WListNavigationShortcutsCell)GBRecyclerViewHolder.itemView).initUI((WidgetCommonBaseUIParameters) cellUIParameters);
    }

    @Override
    public void refreshCell(final GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter originalAdapter, final CommonListCellBaseUIParameters cellBaseUIParameters, int position, int columnPosition) {
        super.refreshCell(gbRecyclerViewHolder, originalAdapter, cellBaseUIParameters, position, columnPosition);

        WListNavigationShortcutsCell shortcuts = (WListNavigationShortcutsCell) gbRecyclerViewHolder.itemView;
        WListNavigationShortcutsUIParameters shortcutsUIParameters = (WListNavigationShortcutsUIParameters) cellBaseUIParameters;

        // The title is written only when Utils.isStringValid accepts it; otherwise the view keeps
        // whatever text it already holds.
        if(Utils.isStringValid(getObjectData().getGbLinkNavigation().getTitle())){
            shortcuts.getTitle().setText(getObjectData().getGbLinkNavigation().getTitle());
        }

        manageBorders(shortcuts, shortcutsUIParameters);

        // Passing 1 as the column count makes the base helper compute margins as for a
        // single-column list.
        manageMargins(shortcuts, shortcutsUIParameters, position, 1, false);

        manageWidgetCorners(shortcuts, shortcutsUIParameters);

        // The separator is set in both branches on each refresh, so a row that becomes the last
        // one does not keep a separator from an earlier binding.
        if(getObjectData().isLastItem()){
            shortcuts.showBottomSeparator(false);
        }else {
            shortcuts.showBottomSeparator(true);
        }
    }

    /**
     * Builds new parameters on every call from the requested group and the widget's own group id.
     */
    @Override
    public WListNavigationShortcutsUIParameters getUIParameters(final String groupId) {
        WListNavigationShortcutsUIParameters shortcutsUIParameters = new WListNavigationShortcutsUIParameters()
                .generateWidgetParameters(groupId, getObjectData().getGroupId());
        return shortcutsUIParameters;
    }

    /**
     * Narrows to GBWidgetListNavigation; the cast throws ClassCastException for any other widget
     * item type.
     */
    @Override
    public GBWidgetListNavigation getObjectData() {
        return (GBWidgetListNavigation) super.getObjectData();
    }

}
