/*
 * Binds each GBVideo among the list items to one page of the minimal layout, with its title, an
 * infos line built by VideosListInfos and its extra-large thumbnail. The mode given at
 * construction is handed to every page and chooses between a gutter frame and none.
 */
package com.obvizo.v2.core.videos.list.adapters;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.cells.SectionListCell;
import com.obvizo.v2.core.common.views.cells.SectionListItemIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBVideo;

/**
 * The pages of the minimal video list, one video a page: its picture, title and infos, over the
 * whole page (FULLSCREEN) or framed by the gutter (FRAMED).
 */
public class VideosListMinimalRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    /**
     * Fixed for the adapter's life and shared by every page.
     */
    private final CommonConstants.MinimalMode mMinimalMode;

    public VideosListMinimalRecyclerAdapter(Context context, GBBaseAdapterConfigs configs, String sectionId, CommonConstants.MinimalMode minimalMode) {
        super(context, configs, sectionId);
        mMinimalMode = minimalMode;
    }

    @Override
    protected GBRecyclerViewIndicator getIndicator(Object item) {
        // Other item types get no indicator (null).
        return item instanceof GBVideo ? new VideoPageIndicator((GBVideo) item, mMinimalMode) : null;
    }

    static class VideoPageIndicator extends SectionListItemIndicator<GBVideo> {

        private final CommonConstants.MinimalMode mMode;

        VideoPageIndicator(GBVideo video, CommonConstants.MinimalMode mode) {
            super(video, R.layout.videos_list_minimal_cell, true);
            mMode = mode;
        }

        @Override
        public void refreshCell(GBRecyclerViewHolder<SectionListCell> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
            SectionListCell cell = holder.getView();
            // Only FRAMED gets the normal gutter, while any other mode, null included, gets 0; the
            // padding is set on every refresh, so a recycled cell never keeps an old frame.
            int frame = mMode == CommonConstants.MinimalMode.FRAMED ? UiUtilsExtKt.getDynamicGutterOf(uiParameters.mCommonGutter, GutterType.NORMAL, true) : 0;
            cell.setPadding(frame, frame, frame, frame);
            cell.getTitleView().setText(getObjectData().getTitle());
            // With author "Studio" and a length above zero whose duration reads "3:05", the line
            // is "Studio · 3:05"; with no author it is "3:05", and with length 0 it is "Studio".
            cell.getInfosView().setText(VideosListInfos.format(getObjectData()));
            DataManager.instance().loadItemImage(getObjectData().getXLargeThumbnailByDensity(), cell.getImageView(), uiParameters.mDefaultBitmap, false, true, false);
        }
    }
}
