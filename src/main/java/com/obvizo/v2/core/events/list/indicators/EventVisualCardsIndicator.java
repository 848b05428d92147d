/*
 * Binds an event item to a visual card in a recycler list. getViewCell creates a wrap-content
 * VisualCardMetaCell and initCell leaves it as is. refreshCell does all the work on each bind: it
 * fills the card from the item's GBItem with the widget's universal UI parameters, loads the
 * thumbnail, then passes the card to the item's universal helper.
 */
package com.obvizo.v2.core.events.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.meta.visual.VisualCardMetaCell;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;

/**
 * Visual card of an event (126): the item's data (setGBData, as the visual-card loaders set it)
 * fills the card as the article cards are filled, then the item's universal helper sizes it.
 */
public class EventVisualCardsIndicator extends WidgetBaseIndicator {

    public EventVisualCardsIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public VisualCardMetaCell getViewCell(Context context, ViewGroup parent) {
        VisualCardMetaCell cell = new VisualCardMetaCell(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParameters) {
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(holder, adapter, uiParameters, position, columnPosition);
        VisualCardMetaCell cell = (VisualCardMetaCell) holder.itemView;
        // Holds only while getUIParameters returns visual-card parameters; any other type makes
        // this cast throw ClassCastException.
        VisualCardMetaCell.VisualCardMetaCellUIParameters params = (VisualCardMetaCell.VisualCardMetaCellUIParameters) uiParameters;
        GBItem event = widgetItem.getGBData();

        // initUI comes first: it sets the fonts and shows or hides the lines by the with* flags,
        // which the next lines then narrow.
        cell.initUI(params);
        cell.applyThumbFormat(widgetItem.getSpecificWidth(), params.mThumbFormat);
        // Both conditions must hold: for example, withInfoTop true but infos-top disabled in the
        // widget settings gives GONE.
        cell.mInfosTopView.setVisibility(params.getWithInfoTop() && params.getMInfosTopEnabled() ? View.VISIBLE : View.GONE);
        cell.mInfosTopView.setText(event.replaceTagsInString(params.getMInfosTopTemplate()));
        // Items open to subscription use the two-argument form with the title font's size; other
        // items pass only the title.
        if (event.isAvailableForSubscription()) {
            cell.mTitleView.configurePremiumItem(params.mTitleFont.getSize(), event.getTitle());
        } else {
            cell.mTitleView.configurePremiumItem(event.getTitle());
        }
        cell.mInfosBottomView.setVisibility(params.getWithInfoBottom() && params.getMInfosBottomEnabled() ? View.VISIBLE : View.GONE);
        cell.mInfosBottomView.setText(event.replaceTagsInString(params.getMInfosBottomTemplate()));
        GBImageLoader.Companion.init().url(event.getLargeThumbnailByDensity()).displayInto(cell.mImage)
                .defaultBitmap(params.mDefaultBitmap).useCache().loadImage();

        // Runs last, after the content is set, so the helper works on the filled card.
        widgetItem.getUniversalIndicatorHelper().refreshCell(cell, widgetItem, params);
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        // The sectionId is not used: every section gets the widget's universal parameters.
        return widgetItem.getUniversalUIParameters();
    }
}
