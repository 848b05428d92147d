/*
 * Binds one article to a minimal banner cell. getUIParameters builds parameters for the section
 * and the item's group, and initCell styles the cell with them. refreshCell then shows or hides
 * the title, subtitle, body text, image and author avatar for the current article and applies the
 * margins from the parameters. Each optional part is set either visible or GONE on every refresh,
 * so a reused cell keeps no visibility left over from an earlier article. The body has two text
 * slots, and the avatar flag and the content gravity choose between them.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.Gravity;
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
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerMinimalCell;

public class GBWidgetArticleBannerMinimalIndicator extends WidgetBaseIndicator {

    public GBWidgetArticleBannerMinimalIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // Each call builds a fresh UIParameters object from the section id and the item's group
        // id.
        return new WArticleBannerMinimalCell.UIParameters()
                .generateWidgetBannerParameters(
                        sectionId,
                        widgetItem.getGroupId()
                );
    }

    @Override
    public void refreshCell(
            GBRecyclerViewHolder holder,
            GBBaseRecyclerAdapter adapter,
            CommonListCellBaseUIParameters cellParameters,
            int position,
            int columnPosition) {

        super.refreshCell(
                holder,
                adapter,
                cellParameters,
                position,
                columnPosition
        );

        WArticleBannerMinimalCell cell =
                (WArticleBannerMinimalCell)holder.itemView;

        // This cast relies on the parameters coming from getUIParameters, which returns this
        // UIParameters type.
        WArticleBannerMinimalCell.UIParameters parameters =
                (WArticleBannerMinimalCell.UIParameters)cellParameters;

        GBArticle article = getObjectData().getArticle();

        // When isStringNonNull rejects the title, the whole title view is hidden.
        if(Utils.isStringNonNull(article.getTitle())){
            cell.mItemTitleView.setVisibility(View.VISIBLE);

            if (article.isAvailableForSubscription()){
                // A font size of zero or below keeps the default of 26; otherwise the size is
                // truncated, so 18.7 becomes 18.
                int titleSize = 26;
                if(cellParameters.mTitleFont.getSize() > 0){
                    titleSize = (int) cellParameters.mTitleFont.getSize();
                }
                cell.mItemTitleView.configurePremiumItem(titleSize, article.getTitle());
            }else{
                cell.mItemTitleView.configurePremiumItem(article.getTitle());
            }
        }else{
            cell.mItemTitleView.setVisibility(View.GONE);
        }

        String infoType = WidgetsSettings.getGbsettingsWidgetsInfoContentType(
                widgetItem.getGroupId()
        );

        String subtitle = article.formatSubtitleWithInfosContentType(infoType);


        // The subtitle shows only when infos are enabled and the formatted text passes
        // isStringNonNull.
        if(parameters.mShowInfos && Utils.isStringNonNull(subtitle)){
            cell.mSubtitle.setVisibility(View.VISIBLE);
            cell.mSubtitle.setText(subtitle);
        }else{
            cell.mSubtitle.setVisibility(View.GONE);
        }

        String textType = WidgetsSettings.getGbsettingsWidgetsTextcontenttype(
                widgetItem.getGroupId()
        );

        String text = article.formatTextWithTextContentType(textType);

        if(parameters.mShowText && Utils.isStringNonNull(text)){
            // Every LEFT bit (0x03) must be set. So Gravity.START (0x00800003) counts as left,
            // while CENTER (0x11) and RIGHT (0x05) do not, since masking either gives 0x01.
            if(parameters.mEnableAuthorAvatar &&
                    (parameters.mContentAlignGravity & Gravity.LEFT) == Gravity.LEFT){
                // With an avatar beside left-aligned content, the text moves to the slot next to
                // the avatar and the normal body is hidden, so only one slot ever shows the text.
                cell.mBody.setVisibility(View.GONE);
                cell.mBodyNextToAvatar.setVisibility(View.VISIBLE);
                cell.mBodyNextToAvatar.setText(text);
            }else{
                cell.mBody.setVisibility(View.VISIBLE);
                cell.mBody.setText(text);
                cell.mBodyNextToAvatar.setVisibility(View.GONE);
            }
        } else {
            cell.mBody.setVisibility(View.GONE);
            cell.mBodyNextToAvatar.setVisibility(View.GONE);
        }

        // The image is shown for every article, with no check on the URL and no default bitmap.
        cell.mImage.setVisibility(View.VISIBLE);
        GBImageLoader.Companion.init()
                .url(article.getXLargeThumbnailByDensity())
                .displayInto(cell.mImage)
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        // When enabled, the avatar gets the author's avatar URL and name; when disabled, it is
        // hidden.
        if (parameters.mEnableAuthorAvatar){
            cell.mAuthorAvatarView.setVisibility(View.VISIBLE);
            cell.mAuthorAvatarView.setAvatarUI(
                    article.getAuthorAvatarUrl(),
                    article.getAuthor()
            );
        } else {
            cell.mAuthorAvatarView.setVisibility(View.GONE);
        }

        // All four margins from the parameters become the cell's padding through setWidgetMargins.
        cell.setWidgetMargins(
                parameters.mMarginLeft,
                parameters.mMarginTop,
                parameters.mMarginRight,
                parameters.mMarginBottom
        );
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WArticleBannerMinimalCell(context);
    }

    @Override
    public void initCell(
            GBRecyclerViewHolder holder,
            CommonListCellBaseUIParameters uiParametersData
    ) {
        WArticleBannerMinimalCell cell =
                (WArticleBannerMinimalCell)holder.itemView;

        cell.initUI(
                (WArticleBannerMinimalCell.UIParameters)uiParametersData
        );
    }

    @Override
    public GBWidgetArticle getObjectData(){
        return (GBWidgetArticle) super.getObjectData();
    }
}
