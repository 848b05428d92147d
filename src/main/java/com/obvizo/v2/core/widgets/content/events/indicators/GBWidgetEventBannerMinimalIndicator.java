/*
 * Binds one event to a page of the minimal banner. getUIParameters builds banner parameters of the
 * article minimal cell's type from the group id, and getViewCell creates the event cell. initCell
 * styles that cell with the parameters, and refreshCell fills it on each bind after the base
 * refresh. The casts in refreshCell and initCell assume the holder's view came from getViewCell
 * and the parameters came from getUIParameters.
 */
package com.obvizo.v2.core.widgets.content.events.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerMinimalCell;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;
import com.obvizo.v2.core.widgets.content.events.views.WEventBannerMinimalCell;

/**
 * Binds an event to a full-screen page of the minimal banner (39): the image, the title, the
 * infos and the text.
 */
public class GBWidgetEventBannerMinimalIndicator extends WidgetBaseIndicator {

    public GBWidgetEventBannerMinimalIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // Settings are keyed by the item's group id, so items of one group read the same banner
        // settings.
        return new WArticleBannerMinimalCell.UIParameters().generateWidgetBannerParameters(sectionId, widgetItem.getGroupId());
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter,
                            CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        // The base refresh runs first, and the event fields are written over the views after it.
        super.refreshCell(holder, adapter, uiParams, position, columnPosition);

        WEventBannerMinimalCell cell = (WEventBannerMinimalCell) holder.itemView;
        WArticleBannerMinimalCell.UIParameters params = (WArticleBannerMinimalCell.UIParameters) uiParams;
        GBEvent event = getObjectData().getEvent();

        // Subscription items get the premium title with an explicit size: the title font size when
        // positive, otherwise 26. For example, size 0 gives 26 and size 30 gives 30.
        if (event.isAvailableForSubscription())
            cell.mItemTitleView.configurePremiumItem(params.mTitleFont.getSize() > 0 ? params.mTitleFont.getSize() : 26, event.getTitle());
        else
            cell.mItemTitleView.configurePremiumItem(event.getTitle());

        String subtitle = event.formatSubtitleWithInfosContentType(params.mInfosContentType);
        cell.mSubtitle.setText(subtitle);
        // The subtitle is shown only when infos are enabled and the formatted subtitle passes
        // isStringNonNull. Otherwise it collapses.
        cell.mSubtitle.setVisibility(params.mShowInfos && Utils.isStringNonNull(subtitle) ? View.VISIBLE : View.GONE);

        // Events show no author: the text always takes the full width.
        String text = event.formatTextWithTextContentType(params.mTextContentType);
        cell.mBody.setText(text);
        // The body shows only when text is enabled and the formatted text passes isStringNonNull.
        cell.mBody.setVisibility(params.mShowText && Utils.isStringNonNull(text) ? View.VISIBLE : View.GONE);
        cell.mBodyNextToAvatar.setVisibility(View.GONE);
        cell.mAuthorAvatarView.setVisibility(View.GONE);

        // No default bitmap is passed here. The density-matched extra-large thumbnail loads with
        // the cache enabled and fades in.
        GBImageLoader.Companion.init()
                .url(event.getXLargeThumbnailByDensity())
                .displayInto(cell.mImage)
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        // Margins come from the banner parameters and are set again on each bind.
        cell.setWidgetMargins(params.mMarginLeft, params.mMarginTop, params.mMarginRight, params.mMarginBottom);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventBannerMinimalCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParams) {
        ((WEventBannerMinimalCell) holder.itemView).initUI((WArticleBannerMinimalCell.UIParameters) uiParams);
    }

    @Override
    public GBWidgetEvent getObjectData() {
        // This narrows the base item. The cast holds only when the indicator was built with a
        // GBWidgetEvent.
        return (GBWidgetEvent) super.getObjectData();
    }
}
