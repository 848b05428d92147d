/*
 * Binds one article to a polaroid banner cell. getUIParameters builds parameters for the section
 * and the item's group, and initCell styles the cell with them. refreshCell then fills the title,
 * the optional subtitle and body, the image and the author avatar. The subtitle and body text are
 * written only when their flags are on, and their visibility is not changed here. The image and
 * the avatar are shown or hidden on every refresh.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerPolaroidCell;

public class GBWidgetArticleBannerPolaroidIndicator extends WidgetBaseIndicator {

	public GBWidgetArticleBannerPolaroidIndicator(GBWidgetItem widgetItem) {
		super(widgetItem);
	}

	@Override
	public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
		return new WArticleBannerPolaroidCell.UIParameters()
				.generateWidgetBannerParameters(
						sectionId,
						widgetItem.getGroupId()
				);
	}

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters cellParameters, int position, int columnPosition) {
        super.refreshCell(holder, adapter, cellParameters, position, columnPosition);

        WArticleBannerPolaroidCell cell = (WArticleBannerPolaroidCell)holder.itemView;
        // This cast relies on the parameters coming from getUIParameters, which returns this
        // UIParameters type.
        WArticleBannerPolaroidCell.UIParameters parameters =
                (WArticleBannerPolaroidCell.UIParameters)cellParameters;

        GBArticle article = getObjectData().getArticle();

        if(article.isAvailableForSubscription()){
            // A font size of zero or below keeps the default of 26; otherwise the int cast
            // truncates it, so 20.5 becomes 20.
            int titleSize = 26;
            if(cellParameters.mTitleFont.getSize() > 0){
                titleSize = (int) cellParameters.mTitleFont.getSize();
            }
            cell.mItemTitleView.configurePremiumItem(titleSize, article.getTitle());
        } else {
            cell.mItemTitleView.configurePremiumItem(article.getTitle());
        }

        if(parameters.mShowInfos) {
            // The info content type is read from settings only when the subtitle is wanted.
            String infoType = WidgetsSettings.getGbsettingsWidgetsInfoContentType(
                    widgetItem.getGroupId()
            );

            cell.mSubtitle.setText(article.formatSubtitleWithInfosContentType(infoType));
        }

        if(((WArticleBannerPolaroidCell.UIParameters)cellParameters).mShowText) {
            // The text content type for the item's group decides which article text fills the
            // body.
            String textType = WidgetsSettings.getGbsettingsWidgetsTextcontenttype(
                    widgetItem.getGroupId()
            );

            cell.mBody.setText(article.formatTextWithTextContentType(textType));
        }

        // The image is hidden when the extra-large thumbnail URL fails isStringNonNull; otherwise
        // it is shown and loaded with a fade-in.
        if(Utils.isStringNonNull(article.getXLargeThumbnailByDensity())){
            cell.mImage.setVisibility(View.VISIBLE);
            GBImageLoader.Companion.init()
                    .url(article.getXLargeThumbnailByDensity())
                    .displayInto(cell.mImage)
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();
        }else{
            cell.mImage.setVisibility(View.GONE);
        }

        if (parameters.mEnableAuthorAvatar){
            cell.mAuthorAvatar.setVisibility(View.VISIBLE);
            cell.mAuthorAvatar.setAvatarUI(
                    article.getAuthorAvatarUrl(),
                    article.getAuthor()
            );
        }else{
            cell.mAuthorAvatar.setVisibility(View.GONE);
        }
	}

	@Override
	public View getViewCell(Context context, ViewGroup parent) {
		return new WArticleBannerPolaroidCell(context);
	}

	@Override
	public void initCell(
			GBRecyclerViewHolder holder,
			CommonListCellBaseUIParameters uiParametersData
	) {
		// The cast holds for cells made by getViewCell, which always creates this type.
		WArticleBannerPolaroidCell cell =
				(WArticleBannerPolaroidCell)holder.itemView;

		cell.initUI(
				(WArticleBannerPolaroidCell.UIParameters)uiParametersData
		);
	}
	
	@Override
	public GBWidgetArticle getObjectData(){
		return (GBWidgetArticle) super.getObjectData();
	}
}
