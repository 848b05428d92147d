/*
 * Binds one article to a highlight cell with an author avatar, in one of two layouts chosen when
 * the indicator is built. The grid layout uses a medium square thumbnail and puts padding on one
 * side, based on the column, to split two columns. The single layout uses an extra-large thumbnail
 * with a fixed image height. refreshCell reads both the cell's UI parameters and gridType to set
 * the text, the avatar placement, the image sizing, the padding, the alignment and the margins.
 * getUIParameters builds fresh parameters from the resource id and the widget's group id.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WCommonAvatarHighglightGridCell;
import com.obvizo.v2.core.widgets.common.views.WCommonAvatarHighglightGridCell.WCommonAvatarHighlightGridUIParameters;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;

public class GBWidgetArticleHighlightGridIndicator extends WidgetBaseIndicator {
    /**
     * GRID_CELL gives the two-column layout with square images, and UNEGRID_CELL gives the
     * full-width layout with a fixed image height; refreshCell branches on this value for the
     * thumbnail size, the side padding and the image sizing.
     */
    public enum ArticleHighlightGridType {
        GRID_CELL,
        UNEGRID_CELL;
    }

    /**
     * Set only in the constructor, so every row bound by this indicator uses the same layout.
     */
    private ArticleHighlightGridType gridType;

    public GBWidgetArticleHighlightGridIndicator(GBWidgetItem groupList, ArticleHighlightGridType gridType) {
        super(groupList);
        this.gridType = gridType;
    }


    @Override
    public View getViewCell(Context context, ViewGroup viewGroup) {
        // Initialize the cell
        return new WCommonAvatarHighglightGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParams) {
        ((WCommonAvatarHighglightGridCell)holder.itemView).initUI((WidgetCommonBaseUIParameters)uiParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters _uiParams, int position, int columnPosition) {
        super.refreshCell(holder, adapter, _uiParams, position, columnPosition);
        // Get cell displayed on screen
        WCommonAvatarHighglightGridCell cell = (WCommonAvatarHighglightGridCell)holder.itemView;
        // The cast relies on the adapter passing the WCommonAvatarHighlightGridUIParameters that
        // getUIParameters returns.
        WCommonAvatarHighlightGridUIParameters widgetUIParams = (WCommonAvatarHighlightGridUIParameters)_uiParams;

        // Set the article title
        boolean isArticleContentPremuim = getObjectData().getArticle().isAvailableForSubscription();
        if (isArticleContentPremuim) {
            // A configured title size of zero or less falls back to 20 for premium titles.
            int titleSize = _uiParams.mTitleFont.getSize() > 0 ? _uiParams.mTitleFont.getSize() : 20;
            cell.getItemTitleView().configurePremiumItem(titleSize, getObjectData().getArticle().getTitle());
        } else
            cell.getItemTitleView().configurePremiumItem(getObjectData().getArticle().getTitle());

        // Set the article infos (depending on the gbsetting "widgets.infoscontenttype")
        if (_uiParams.mShowInfos) {
            cell.getInfosTextView().setVisibility(View.VISIBLE);
            // The infos format here comes from mInfosContentType in the UI parameters. The other
            // article indicators read it from WidgetsSettings instead.
            cell.getInfosTextView().setText(getObjectData().getArticle().formatSubtitleWithInfosContentType(((WidgetCommonBaseUIParameters)_uiParams).mInfosContentType));
        } else {
            cell.getInfosTextView().setVisibility(View.GONE);
        }

        // Manage author avatar display
        boolean isAvatarHighlightViewType = (widgetUIParams.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL;
        if (widgetUIParams.mEnableAuthorAvatar) {
            // A centered layout draws the avatar above the text, and any other alignment draws the
            // side avatar; the next two lines leave exactly one of the two visible.
            AuthorDefaultAvatarView avatarView =  isAvatarHighlightViewType ? cell.getViewImageAvatarAbove() : cell.getViewImageAvatar();
            cell.getViewImageAvatar().setVisibility(isAvatarHighlightViewType ? View.GONE : View.VISIBLE);
            cell.getViewImageAvatarAbove().setVisibility(isAvatarHighlightViewType ? View.VISIBLE : View.GONE);
            avatarView.setAvatarUI(getObjectData().getArticle().getAuthorAvatarUrl(), getObjectData().getArticle().getAuthor());
        } else {
            // Hide the avatar
            cell.getViewImageAvatar().setVisibility(View.GONE);
            cell.getViewImageAvatarAbove().setVisibility(View.GONE);
        }

        if (_uiParams.mShowThumb) {
            cell.getViewImageBackground().setVisibility(View.VISIBLE);

            // GRID_CELL loads the medium thumbnail, and UNEGRID_CELL loads the extra-large one to
            // fill its wider image.
            GBImageLoader.Companion.init()
                               .url(gridType == ArticleHighlightGridType.GRID_CELL
                                       ? getObjectData().getArticle().getMediumThumbnailByDensity()
                                       : getObjectData().getArticle().getXLargeThumbnailByDensity())
                                       .displayInto(cell.getViewImageBackground())
                                       .defaultBitmap(widgetUIParams.mDefaultBitmap)
                                       .useCache()
                                       .addImagePlugin(new FadeDisplayImagePlugin())
                                       .loadImage();
        } else
            cell.getViewImageBackground().setVisibility(View.GONE);

        // Set widget bottom margin (2 rows)
        int bottomMargin = getObjectData().getShowBorderBottom() ? 0 : cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);

        // Set widget sides margins (2 columns)
        if (gridType == ArticleHighlightGridType.GRID_CELL) {
            int columnIntervalPosition = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
            // Column 0 is the left cell and any other position is treated as the right one. Each
            // gets the margin only on its inner side, so with a margin of 8px two neighbouring
            // cells are 16px apart.
            if (columnPosition == 0) {
                // left element : we apply a right padding
                cell.getWidgetContent().setPadding(0,0,columnIntervalPosition,bottomMargin);
            } else {
                // right element : we apply a left padding
                cell.getWidgetContent().setPadding(columnIntervalPosition,0,0,bottomMargin);
            }
        } else {
            // The single layout gets no side padding, only the bottom value.
            cell.getWidgetContent().setPadding(0,0,0,bottomMargin);
        }

        // Apply alignment to linear container and text components
        cell.getViewLinearContainer().setGravity(widgetUIParams.mContentAlignGravity);
        // The container takes the full gravity, while the title and infos views take only its
        // horizontal part, so their vertical placement is left to the container.
        cell.getItemTitleView().getTitleView().setGravity(widgetUIParams.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        cell.getInfosTextView().setGravity(widgetUIParams.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        // Apply text align
        cell.getItemTitleView().getTitleView().setTextAlignment(widgetUIParams.mTextAlign);
        cell.getInfosTextView().setTextAlignment(widgetUIParams.mTextAlign);

        // We need to adapt the cell parameters based on the grid type
        switch (gridType) {
            ///////////////////////
            //    UNEGRID CELL   //
            ///////////////////////
            case UNEGRID_CELL:
            {
                // Square sizing is turned off so the fixed height from the resource can apply. The
                // cast assumes the image sits in a FrameLayout, and the height is changed on the
                // same object that is then set back.
                cell.getViewImageBackground().setSquareSizeEnabled(false);
                ViewGroup.LayoutParams params = cell.getViewImageBackground().getLayoutParams();
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                frameParams.height = cell.getResources().getDimensionPixelSize(R.dimen.widget_podcast_highlight_unegrid_cell_height);
                cell.getViewImageBackground().setLayoutParams(params);
                cell.invalidate();

                break;
            }
            ///////////////////////
            //     GRID CELL     //
            ///////////////////////
            default:
            {
                // Square sizing with a WRAP_CONTENT height sizes the grid image. Each branch sets
                // both the square mode and the height, so neither depends on what the cell held
                // before.
                cell.getViewImageBackground().setSquareSizeEnabled(true);
                ViewGroup.LayoutParams params = cell.getViewImageBackground().getLayoutParams();
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                frameParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                cell.getViewImageBackground().setLayoutParams(params);
                cell.invalidate();
                break;
            }
        }

        // Manage margins
        manageMargins(cell,_uiParams, columnPosition,2,false);

        // A final invalidate redraws the cell after all the padding, gravity and layout parameter
        // changes above.
        cell.invalidate();
    }

    @Override
    public WCommonAvatarHighlightGridUIParameters getUIParameters(String resourcesId) {
        // Builds a new parameters object on every call from the resource id and this widget's
        // group id. The cast relies on generateWidgetParameters returning the same type it is
        // called on.
        return (WCommonAvatarHighlightGridUIParameters) new WCommonAvatarHighlightGridUIParameters().generateWidgetParameters(resourcesId, getObjectData().getGroupId());
    }

    @Override
    public GBWidgetArticle getObjectData() {
        return (GBWidgetArticle)super.getObjectData();
    }
}
