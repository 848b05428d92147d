/*
 * Binds a GBWidgetVideo into a WVideoHighlightGridCell in one of two layouts, chosen at
 * construction by VideoHighlightGridType. refreshCell sets the title, info line, duration, author
 * avatar and thumbnail, then sets padding, alignment and image height according to the grid type
 * and the column. It finishes by calling the base class's manageMargins. getUIParameters builds
 * the WVideoHighlightGridUIParameters that refreshCell later casts the received parameters back
 * to.
 */
package com.obvizo.v2.core.widgets.content.videos.indicators;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoHighlightGridCell;

public class GBWidgetVideoHighlightGridIndicator extends WidgetBaseIndicator {

    /**
     * The type selects the thumbnail size, the side padding and how the background image's height
     * is set. GRID_CELL gives medium, square, column-padded cells; UNEGRID_CELL gives large
     * thumbnails at a fixed height.
     */
    public enum VideoHighlightGridType {
        GRID_CELL,
        UNEGRID_CELL
    }

    /**
     * gridType must not be null, because refreshCell switches on it and a switch on a null enum
     * throws NullPointerException.
     */
    private VideoHighlightGridType gridType;

    public GBWidgetVideoHighlightGridIndicator(GBWidgetItem data, final VideoHighlightGridType gridType) {
        super(data);
        this.gridType = gridType;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WVideoHighlightGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters params) {
        WVideoHighlightGridCell vhc = (WVideoHighlightGridCell) holder.itemView;
        vhc.initUI((WidgetCommonBaseUIParameters) params);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters cellUIParams, int itemPosition, int column) {
        super.refreshCell(holder, adapter, cellUIParams, itemPosition, column);

        WVideoHighlightGridCell cell = (WVideoHighlightGridCell) holder.itemView;
        WVideoHighlightGridCell.WVideoHighlightGridUIParameters params = (WVideoHighlightGridCell.WVideoHighlightGridUIParameters) cellUIParams;

        //----- Item title -----//
        if (getObjectData().getVideo().isAvailableForSubscription()) {
            // A configured title size of zero or less falls back to 20, so 0 gives 20 and 24 stays
            // 24.
            int titleFontSize = params.mTitleFont.getSize() > 0 ? params.mTitleFont.getSize() : 20;
            cell.getItemTitleView().configurePremiumItem(titleFontSize, getObjectData().getVideo().getTitle());
        } else {
            cell.getItemTitleView().configurePremiumItem(getObjectData().getVideo().getTitle());
        }

        //----- Info (subtitle) -----//
        if (cellUIParams.mShowInfos && getObjectData().getVideo().getNbViews() > -1) {
            cell.getViewTextInfos().setVisibility(View.VISIBLE);
            cell.getViewTextInfos().setText(getObjectData().getVideo().formatSubtitleWithInfosContentType(params.mInfosContentType));
        } else {
            cell.getViewTextInfos().setVisibility(View.GONE);
        }

        //----- Duration -----//
        if (getObjectData().getVideo().getLength() > 0 && Utils.isStringNonNull(getObjectData().getVideo().getDuration())) {
            cell.getViewTextDuration().setVisibility(View.VISIBLE);
            cell.getViewTextDuration().setText(getObjectData().getVideo().getDuration());
        } else {
            cell.getViewTextDuration().setVisibility(View.GONE);
        }

        //----- Image Avatar with Text -----//
        final boolean isTextCenterAlign = (params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL;
        // Centered text puts the avatar in the view above the text; other alignments use the side
        // avatar. The unused avatar view is set to GONE, so at most one avatar is visible.
        if (params.mEnableAuthorAvatar) {
            AuthorDefaultAvatarView viewAvatar = isTextCenterAlign ? cell.getViewImageAvatarAbove() : cell.getViewImageAvatar();
            cell.getViewImageAvatar().setVisibility(isTextCenterAlign ? View.GONE : View.VISIBLE);
            cell.getViewImageAvatarAbove().setVisibility(isTextCenterAlign ? View.VISIBLE : View.GONE);
            viewAvatar.setAvatarUI(
                    getObjectData().getVideo().getAuthorAvatarUrl(),
                    getObjectData().getVideo().getAuthor()
            );
        } else {
            cell.getViewImageAvatar().setVisibility(View.GONE);
            cell.getViewImageAvatarAbove().setVisibility(View.GONE);
        }

        //----- Image -----//
        if (cellUIParams.mShowThumb) {
            cell.getViewImageBackground().setVisibility(View.VISIBLE);
            // GRID_CELL loads the medium thumbnail and UNEGRID_CELL the large one, each with the
            // parameters' default bitmap.
            GBImageLoader.Companion
                    .init()
                    .url(gridType == VideoHighlightGridType.GRID_CELL ? getObjectData().getVideo().getMediumThumbnailByDensity() : getObjectData().getVideo().getLargeThumbnailByDensity())
                    .displayInto(cell.getViewImageBackground())
                    .defaultBitmap(params.mDefaultBitmap)
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();
        } else {
            cell.getViewImageBackground().setVisibility(View.GONE);
        }

        //----- Padding -----//
        int bottomPadding = getObjectData().getShowBorderBottom() ? 0 : cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);

        // The bottom padding is 0 when the item shows a bottom border and otherwise comes from a
        // dimension resource. In GRID_CELL, column 0 pads on its right and any other column on its
        // left, leaving a gap between side-by-side cells.
        if (gridType == VideoHighlightGridType.GRID_CELL) {
            int paddingSides = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
            if (column == 0) {
                cell.getWidgetContent().setPadding(0, 0, paddingSides, bottomPadding);
            } else {
                cell.getWidgetContent().setPadding(paddingSides, 0, 0, bottomPadding);
            }
        } else {
            // UNEGRID_CELL gets no side padding, only the bottom value.
            cell.getWidgetContent().setPadding(0, 0, 0, bottomPadding);
        }

        //----- align text view -----//
        cell.getViewLinearContainer().setGravity(params.mContentAlignGravity);
        cell.getItemTitleView().getTitleView().setGravity(params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        cell.getViewTextInfos().setGravity(params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        // Text alignment is set separately from gravity, on both the title and info views.
        cell.getItemTitleView().getTitleView().setTextAlignment(params.mTextAlign);
        cell.getViewTextInfos().setTextAlignment(params.mTextAlign);

        //----- Set background height -----//
        switch (gridType) {
            case UNEGRID_CELL:
                // UNEGRID_CELL turns off square sizing so that a fixed height, read from the
                // podcast unegrid dimension resource, takes effect.
                cell.getViewImageBackground().setSquareSizeEnabled(false);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cell.getViewImageBackground().getLayoutParams();
                lp.height = cell.getResources().getDimensionPixelSize(R.dimen.widget_podcast_highlight_unegrid_cell_height);
                cell.getViewImageBackground().setLayoutParams(lp);
                cell.invalidate();
                break;

            case GRID_CELL:
            default:
                // GRID_CELL and any other value turn square sizing back on with a wrap-content
                // height. Recycled cells therefore reset whatever height a previous type set.
                cell.getViewImageBackground().setSquareSizeEnabled(true);
                lp = (FrameLayout.LayoutParams) cell.getViewImageBackground().getLayoutParams();
                lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                cell.getViewImageBackground().setLayoutParams(lp);
                cell.invalidate();
                break;
        }

        // The base margin handling receives the real column index, 2 and false. The list card
        // indicator passes 0, 1 and true.
        manageMargins(cell, cellUIParams, column, 2, false);
        cell.invalidate();
    }

    @Override
    public WVideoHighlightGridCell.WVideoHighlightGridUIParameters getUIParameters(String attributes) {
        // The group id here is read from the data object rather than from widgetItem as in the
        // other indicators.
        return new WVideoHighlightGridCell.WVideoHighlightGridUIParameters().generateWidgetParameters(attributes, getObjectData().getGroupId());
    }

    @Override
    public GBWidgetVideo getObjectData() {
        // Narrows the base data object to GBWidgetVideo. The cast fails for other data types.
        return (GBWidgetVideo) super.getObjectData();
    }

}
