/*
 * Fills a VisualCardMetaCell from the widget item's GBItem. The cell wraps its content.
 * getUIParameters takes the widget item's universal parameters rather than the section's, and
 * initCell casts them to visual card parameters. refreshCell runs the base widget refresh first,
 * then sets thumb format, top and bottom infos, title, thumbnail, and finally lets the universal
 * helper refresh the cell.
 */
package com.obvizo.v2.core.sounds.list.indicators;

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
 * Visual card of a sound (127): the sound's thumbnail, top infos, title and bottom infos, sized
 * by the item's universal helper.
 */
public class SoundListVisualCardsIndicator extends WidgetBaseIndicator {

    public SoundListVisualCardsIndicator(GBWidgetItem widgetItem) {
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
        ((VisualCardMetaCell) holder.itemView).initUI((VisualCardMetaCell.VisualCardMetaCellUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        // The base widget refresh runs first, so the settings below are applied after it.
        super.refreshCell(holder, adapter, uiParameters, position, columnPosition);
        VisualCardMetaCell cell = (VisualCardMetaCell) holder.itemView;
        VisualCardMetaCell.VisualCardMetaCellUIParameters params = (VisualCardMetaCell.VisualCardMetaCellUIParameters) uiParameters;
        GBItem sound = widgetItem.getGBData();

        cell.applyThumbFormat(widgetItem.getSpecificWidth(), params.mThumbFormat);
        // The top infos show only when both flags are true: withInfoTop true with the feature
        // disabled gives GONE. The text is set either way.
        cell.mInfosTopView.setVisibility(params.getWithInfoTop() && params.getMInfosTopEnabled() ? View.VISIBLE : View.GONE);
        cell.mInfosTopView.setText(sound.replaceTagsInString(params.getMInfosTopTemplate()));
        // Items available for subscription use the overload that also takes the title font size;
        // other items pass only the title.
        if (sound.isAvailableForSubscription()) {
            cell.mTitleView.configurePremiumItem(params.mTitleFont.getSize(), sound.getTitle());
        } else {
            cell.mTitleView.configurePremiumItem(sound.getTitle());
        }
        cell.mInfosBottomView.setVisibility(params.getWithInfoBottom() && params.getMInfosBottomEnabled() ? View.VISIBLE : View.GONE);
        cell.mInfosBottomView.setText(sound.replaceTagsInString(params.getMInfosBottomTemplate()));
        GBImageLoader.Companion.init().url(sound.getLargeThumbnailByDensity()).displayInto(cell.mImage)
                .defaultBitmap(params.mDefaultBitmap).useCache().loadImage();

        // The helper runs last, so where it sets the same views as above, its values are the ones
        // that stay.
        widgetItem.getUniversalIndicatorHelper().refreshCell(cell, widgetItem, params);
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        return widgetItem.getUniversalUIParameters();
    }
}
