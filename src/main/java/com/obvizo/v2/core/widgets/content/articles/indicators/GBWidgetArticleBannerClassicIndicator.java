/*
 * Binds one article to a classic banner cell in a widget list. getViewCell creates the cell, and
 * initCell styles it with the widget's UI parameters. refreshCell then fills the title, subtitle
 * and thumbnail for the current article and pads the widget content by a dynamic gutter. The UI
 * parameters are the item's stored widget parameters; they are not built per section.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerClassicCell;

public class GBWidgetArticleBannerClassicIndicator extends WidgetBaseIndicator {

	public GBWidgetArticleBannerClassicIndicator(GBWidgetItem widgetItem) {
		super(widgetItem);
	}

	@Override
	public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
		return getObjectData().getWidgetUiParameters();
	}

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters cellParameters, int position, int columnPosition) {
		super.refreshCell(holder, adapter, cellParameters, position, columnPosition);
		
		// The holder's item view must be the cell made by getViewCell, or this cast fails.
		WArticleBannerClassicCell cell = (WArticleBannerClassicCell)holder.itemView;

		GBArticle article = getObjectData().getArticle();
		
		// Subscription articles pass the title font size to the title view as an extra argument;
		// other articles use the shorter call.
		if (article.isAvailableForSubscription()){
			cell.mItemTitleView.configurePremiumItem(cellParameters.mTitleFont.getSize(), article.getTitle(), true);
		}else{
			cell.mItemTitleView.configurePremiumItem(article.getTitle(), true);
		}
		
		// The info content type, read for the item's group id, decides which article fields make
		// up the subtitle.
		String infoType = WidgetsSettings.getGbsettingsWidgetsInfoContentType(
				widgetItem.getGroupId()
		);
		String subtitle =
				article.formatSubtitleWithInfosContentType(infoType);
		
		// The text is set even when empty; the visibility check that follows hides the subtitle
		// when isStringValid rejects it.
		cell.mSubtitle.setText(subtitle);
		
        //Set / hide subtitle
        if (Utils.isStringValid(subtitle)) {
            cell.mSubtitle.setVisibility(View.VISIBLE);
        } else {
            cell.mSubtitle.setVisibility(View.GONE);
        }
        
        //Thumbnail
        if (cellParameters.mShowThumb){
        	// The thumbnail is requested only when thumbnails are shown, with the default bitmap
        	// from the parameters and a fade-in; otherwise the image is set GONE and no request is
        	// made.
        	cell.mImage.setVisibility(View.VISIBLE);
        	GBImageLoader.Companion.init()
        	.url(article.getMediumThumbnailByDensity())
        	.displayInto(cell.mImage)
        	.defaultBitmap(cellParameters.mDefaultBitmap)
        	.useCache()
        	.addImagePlugin(new FadeDisplayImagePlugin())
        	.loadImage();
        }else
        	cell.mImage.setVisibility(View.GONE);
        
        // A single gutter, derived from the common gutter with the NORMAL type, pads the widget
        // content. The right side always gets it, and each other side gets zero unless its item
        // flag is set.
        int gutter =
				UiUtilsExtKt.getDynamicGutter(
						cellParameters.mCommonGutter,
						GutterType.NORMAL,
						true
		);
        cell.setWidgetPadding(
				widgetItem.getShowBorderTop() ? gutter : 0,
				getObjectData().getShouldApplyPaddingTop() ? gutter : 0,
				gutter,
				getObjectData().getShouldApplyPaddingBottom() ? gutter : 0
		);
	}

	@Override
	public View getViewCell(Context context, ViewGroup parent) {
		return new WArticleBannerClassicCell(context);
	}

	@Override
	public void initCell(
			GBRecyclerViewHolder holder,
			CommonListCellBaseUIParameters uiParametersData) {
		
		WArticleBannerClassicCell cell = (WArticleBannerClassicCell)holder.itemView;
		// The cast expects the widget-type parameters that getUIParameters returns.
		cell.initUI((WidgetCommonBaseUIParameters)uiParametersData);
		
	}
	
	@Override
	public GBWidgetArticle getObjectData(){
		return (GBWidgetArticle) super.getObjectData();
	}
}
