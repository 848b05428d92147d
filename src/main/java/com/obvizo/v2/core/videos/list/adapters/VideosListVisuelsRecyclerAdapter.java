/*
 * Binds each GBVideo among the list items to a row of the visual layout, with its title, the infos
 * line from VideosListInfos and its large thumbnail; any other item gets no indicator.
 */
package com.obvizo.v2.core.videos.list.adapters;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.cells.SectionListCell;
import com.obvizo.v2.core.common.views.cells.SectionListItemIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBVideo;

/**
 * The rows of the visual video list, one video a row: a wide picture above its title and infos.
 */
public class VideosListVisuelsRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    public VideosListVisuelsRecyclerAdapter(Context context, String sectionId) {
        // Uses default adapter configs, built fresh for each adapter.
        super(context, new GBBaseAdapterConfigs.Builder().build(), sectionId);
    }

    @Override
    protected GBRecyclerViewIndicator getIndicator(Object item) {
        return item instanceof GBVideo ? new VideoVisualIndicator((GBVideo) item) : null;
    }

    static class VideoVisualIndicator extends SectionListItemIndicator<GBVideo> {

        VideoVisualIndicator(GBVideo video) {
            super(video, R.layout.videos_list_visuels_cell, false);
        }

        @Override
        public void refreshCell(GBRecyclerViewHolder<SectionListCell> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
            SectionListCell cell = holder.getView();
            cell.getTitleView().setText(getObjectData().getTitle());
            // The infos line joins the author and the duration with a middle dot and drops
            // whichever is empty; a duration only counts when the video's length is above zero.
            cell.getInfosView().setText(VideosListInfos.format(getObjectData()));
            // Takes the large thumbnail, where the minimal and slideshow lists take the
            // extra-large one.
            DataManager.instance().loadItemImage(getObjectData().getLargeThumbnailByDensity(), cell.getImageView(), uiParameters.mDefaultBitmap, false, true, false);
        }
    }
}
